/*
 * An empty type held by each travel plan entry's description field.
 */
package tw.com.solroro.mobilefpc.crm.FPC_TravelPlan.Model;

public class Description{//Json的Object
}

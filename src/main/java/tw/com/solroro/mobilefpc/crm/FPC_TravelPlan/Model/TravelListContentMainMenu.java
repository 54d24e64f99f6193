/*
 * Pairs a result string with one TravelListContent; data stays null until assigned.
 */
package tw.com.solroro.mobilefpc.crm.FPC_TravelPlan.Model;

public class TravelListContentMainMenu{

	public String result		 ="";
	public TravelListContent data;
}

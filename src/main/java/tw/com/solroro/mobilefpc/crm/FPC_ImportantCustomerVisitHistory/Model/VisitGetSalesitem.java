/*
 * Serializable entry pairing an IADAT string with an int DLQTY starting at 0.
 */
package tw.com.solroro.mobilefpc.crm.FPC_ImportantCustomerVisitHistory.Model;

import java.io.Serializable;

public class VisitGetSalesitem implements Serializable {

    public String IADAT = "";
    public int DLQTY = 0;

}

/*
 * Serializable group with a PDID1 string, a TRANSPORT_CHANGE list of items that starts empty, and
 * an isClick flag that starts false.
 */
package tw.com.solroro.mobilefpc.crm.FPC_ImportantCustomerVisitHistory.Model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class VisitGetSalesMenu implements Serializable {

    public String PDID1 = "";
    public List<VisitGetSalesitem> TRANSPORT_CHANGE = new ArrayList<>();
    public Boolean isClick = false;
}

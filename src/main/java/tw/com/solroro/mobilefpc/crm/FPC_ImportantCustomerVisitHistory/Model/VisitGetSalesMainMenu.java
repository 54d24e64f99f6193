/*
 * Serializable wrapper pairing a result string with a list of sales menus, which is empty rather
 * than null at construction.
 */
package tw.com.solroro.mobilefpc.crm.FPC_ImportantCustomerVisitHistory.Model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class VisitGetSalesMainMenu implements Serializable {

    public String result = "";
    public List<VisitGetSalesMenu> data = new ArrayList<>();
}

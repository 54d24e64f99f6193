/*
 * Holds a list of SalesOrderMenu entries, which starts empty, and a result string, which starts
 * null.
 */
package tw.com.solroro.mobilefpc.crm.FPC_Sales_order.Model;

import java.util.ArrayList;
import java.util.List;

public class SalesOrderMainMenu {
    public List<SalesOrderMenu> data = new ArrayList<>();
    public String result;
}

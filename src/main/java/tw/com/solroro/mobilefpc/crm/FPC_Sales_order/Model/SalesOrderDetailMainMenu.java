/*
 * Wraps one detail payload in data, with a result string; both fields start null.
 */
package tw.com.solroro.mobilefpc.crm.FPC_Sales_order.Model;

public class SalesOrderDetailMainMenu {
    public SalesOrderDetailMenu data;
    public String result;
}

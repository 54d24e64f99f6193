/*
 * Pairs one Record, which starts null, with its itemMenu lines, which start as an empty list.
 */
package tw.com.solroro.mobilefpc.crm.FPC_Sales_order.Model;

import java.util.ArrayList;
import java.util.List;

public class SalesOrderDetailMenu {
    public List<itemMenu> itemList = new ArrayList<>();
    public Record record;
}

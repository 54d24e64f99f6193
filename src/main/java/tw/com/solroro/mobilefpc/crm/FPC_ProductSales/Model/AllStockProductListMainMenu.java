/*
 * Root of the stock variant of the product tree: a result string, an int Level1Position starting
 * at 0, and StockLevel1 nodes. Those hold StockLevel2 nodes, which in turn hold StockLevel3
 * product records. data starts as an empty list.
 */
package tw.com.solroro.mobilefpc.crm.FPC_ProductSales.Model;

import java.util.ArrayList;
import java.util.List;

public class AllStockProductListMainMenu {
    public String result;
    public int Level1Position;
    public List<StockLevel1> data;

    public AllStockProductListMainMenu() {
        super();
        this.result = "";
        this.Level1Position = 0;
        this.data = new ArrayList<>();
    }
}

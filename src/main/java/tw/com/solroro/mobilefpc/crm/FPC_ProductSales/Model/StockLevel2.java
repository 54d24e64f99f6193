/*
 * Second tier of the stock tree; unlike Level2, its productList holds StockLevel3 records instead
 * of plain strings.
 */
package tw.com.solroro.mobilefpc.crm.FPC_ProductSales.Model;

import java.util.ArrayList;
import java.util.List;

public class StockLevel2 {

    public String sub;
    public Double qty;
    public Boolean Level2Check;
    public List<StockLevel3> productList;

    public StockLevel2() {
        super();
        this.sub = "";
        this.qty = 0.0;
        this.Level2Check = false;
        this.productList = new ArrayList<StockLevel3>();
    }

}

/*
 * First tier of the stock tree, shaped like Level1 but holding StockLevel2 children, with a main
 * label, int codes, quantity and check flag.
 */
package tw.com.solroro.mobilefpc.crm.FPC_ProductSales.Model;

import java.util.ArrayList;
import java.util.List;

public class StockLevel1 {

    public String main;

    public int mainCate;

    public int mainType;

    public Double qty;

    public Boolean Level1Check;

    public List<StockLevel2> subList;

    public StockLevel1() {
        super();
        this.main = "";
        this.mainCate = 0;
        this.mainType = 0;
        this.qty = 0.0;
        this.Level1Check = false;
        this.subList = new ArrayList<StockLevel2>();
    }
}

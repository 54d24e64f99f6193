/*
 * Second tier of the product tree: a sub label, a boxed quantity and check flag, and product name
 * strings.
 */
package tw.com.solroro.mobilefpc.crm.FPC_ProductSales.Model;

import java.util.ArrayList;

public class Level2 {

    public String sub;
    public Double qty;
    public Boolean Level2Check;
    /**
     * Declared as ArrayList, not List, so assigning another List type here will not compile.
     */
    public ArrayList<String> productList;

    public Level2() {
        super();
        this.sub = "";
        this.qty = 0.0;
        this.Level2Check = false;
        this.productList = new ArrayList<String>();
    }

}

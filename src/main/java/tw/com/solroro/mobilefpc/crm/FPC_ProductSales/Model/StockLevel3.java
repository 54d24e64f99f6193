/*
 * Leaf of the stock tree giving one product's name, its PLD string and a Double quantity starting
 * at 0.0.
 */
package tw.com.solroro.mobilefpc.crm.FPC_ProductSales.Model;

public class StockLevel3 {

    public String product;
    public String PLD;
    public Double qty;

    public StockLevel3() {
        super();
        this.product = "";
        this.PLD = "";
        this.qty = 0.0;
    }
}

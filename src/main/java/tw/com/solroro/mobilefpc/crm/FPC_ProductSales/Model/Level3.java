/*
 * Holds a single title string, empty by default.
 */
package tw.com.solroro.mobilefpc.crm.FPC_ProductSales.Model;

public class Level3 {

    public String titleName;

    public Level3() {
        super();
        this.titleName = "";
    }

}

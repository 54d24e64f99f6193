/*
 * Contact fields for one entry in a product's sales list, all strings defaulting to empty;
 * personalimage is held as a string like the rest.
 */
package tw.com.solroro.mobilefpc.crm.FPC_SalesCount.Model;

import java.io.Serializable;

public class FPCSearchProductsListMenuSaleslist implements Serializable {
    public String name = "";
    public String englishName = "";
    public String salesType = "";
    public String job = "";
    public String phone = "";
    public String email = "";
    public String area = "";
    public String product = "";
    public String personalimage = "";
}

/*
 * One item line. Its strings start empty and its three quantity fields are boxed Doubles that
 * start at 0.0.
 */
package tw.com.solroro.mobilefpc.crm.FPC_Sales_order.Model;

public class itemMenu {
    public String id = "";
    public String gcrm_it = "";
    /**
     * Because the quantity fields are boxed, they can be set to null, and unboxing a null throws.
     */
    public Double gcrm_acdlqty = 0.0;
    public Double gcrm_aoqty = 0.0;
    public String gcrm_pdno = "";
    public String gcrm_pkty = "";
    public Double gcrm_qty = 0.0;
    public String gcrm_used = "";
    public String gcrm_ref_uomid = "";
    public String gcrm_dsr = "";
}

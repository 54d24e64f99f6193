/*
 * Flat summary row in which every field is a string that starts empty. Fields such as
 * gcrm_ref_accountid and gcrm_salid are plain strings here, while Record holds them as objects.
 */
package tw.com.solroro.mobilefpc.crm.FPC_Sales_order.Model;

public class SalesOrderMenu {
    public String gcrm_salcfmbno = "";
    public String gcrm_extrm = "";
    public String gcrm_expport = "";
    public String gcrm_dstport = "";
    public String gcrm_onboddat = "";
    /**
     * ownerIdName and OwnerId are two separate strings.
     */
    public String ownerIdName = "";
    public String gcrm_salmnm = "";
    public String gcrm_div = "";
    public String gcrm_syncerpdat = "";
    public String id = "";
    public String gcrm_aodat = "";
    public String gcrm_cuno = "";
    public String gcrm_ref_accountid = "";
    public String gcrm_name = "";
    public String OwnerId = "";
    public String gcrm_salid = "";
    public String gcrm_adcuno = "";
    public String gcrm_aontino = "";
}

/*
 * Reference to a related account by id, logical name and display name; each starts as an empty
 * string.
 */
package tw.com.solroro.mobilefpc.crm.FPC_Businessreport.Model;

public class Businessreportrecord_gcrm_account {
    public String Id;                                           //帳戶名稱
    public String LogicalName;                                  //account
    public String Name;

    public Businessreportrecord_gcrm_account(){
        Id              = "";
        LogicalName     = "";
        Name            = "";
    }

}

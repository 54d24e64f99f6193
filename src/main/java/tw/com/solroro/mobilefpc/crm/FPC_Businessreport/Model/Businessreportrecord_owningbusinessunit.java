/*
 * Business-unit reference by id, logical name and display name, each starting empty, used for four
 * reference fields in Businessreportrecord.
 */
package tw.com.solroro.mobilefpc.crm.FPC_Businessreport.Model;

public class Businessreportrecord_owningbusinessunit {
    public String Id;                                           //商業單位
    public String LogicalName;
    public String Name;

    public Businessreportrecord_owningbusinessunit(){
        Id              = "";
        LogicalName     = "";
        Name            = "";
    }

}

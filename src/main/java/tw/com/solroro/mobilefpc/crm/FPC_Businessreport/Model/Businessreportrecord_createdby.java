/*
 * Reference to the record's creator by id, logical name and display name, each starting empty.
 */
package tw.com.solroro.mobilefpc.crm.FPC_Businessreport.Model;

public class Businessreportrecord_createdby {
    public String Id;
    public String LogicalName;
    public String Name;

    public Businessreportrecord_createdby(){
        Id              = "";
        LogicalName     = "";
        Name            = "";
    }

}

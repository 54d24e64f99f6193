/*
 * Reference to the record owner by id, logical name and display name, each starting as an empty
 * string.
 */
package tw.com.solroro.mobilefpc.crm.FPC_Businessreport.Model;

public class Businessreportrecord_ownerid {
    public String Id;                                           //經銷商員工
    public String LogicalName;
    public String Name;

    public Businessreportrecord_ownerid(){
        Id              = "";
        LogicalName     = "";
        Name            = "";
    }

}

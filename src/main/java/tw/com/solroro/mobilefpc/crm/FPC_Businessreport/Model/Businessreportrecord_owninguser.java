/*
 * Holds public Id, LogicalName and Name strings, each initialized empty.
 */
package tw.com.solroro.mobilefpc.crm.FPC_Businessreport.Model;

public class Businessreportrecord_owninguser {
    public String Id = "";
    public String LogicalName = "";
    public String Name = "";
}

/*
 * Holds four public strings, Id, LogicalName, Name and DetailName, each starting as empty.
 */
package tw.com.solroro.mobilefpc.crm.FPC_Businessreport.Model;

public class Salesreportrecord_salespersonid {
    public String Id = "";
    public String LogicalName = "";
    public String Name = "";
    public String DetailName = "";
}

/*
 * One reader entry with four string fields, each starting empty.
 */
package tw.com.solroro.mobilefpc.crm.FPC_Businessreport.Model;

public class BusinessreportReaderListMenu {
    public String HumanId = "";
    public String HumanName = "";
    public String OrgUnitName = "";
    public String ExtDutName = "";
}

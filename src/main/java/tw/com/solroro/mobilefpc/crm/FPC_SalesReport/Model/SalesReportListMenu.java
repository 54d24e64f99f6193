/*
 * Carries one report entry as a flat set of string fields. Each field starts as an empty string,
 * so a field that is never assigned reads as blank instead of null.
 */
package tw.com.solroro.mobilefpc.crm.FPC_SalesReport.Model;

public class SalesReportListMenu {
    public String id = "";
    public String title = "";
    public String owner = "";
    public String motifyTime = "";
    public String businessunit = "";
    public String personalimage = "";
    public String notesID = "";
    public String gcrm_cuabr = "";
    public String gcrm_frmkd2 = "";
    public String gcrm_vhno ="";
    public String FullName = "";
    public String CreatedOn= "";
    public String CreatedBy= "";
    public String gcrm_mrkpt= "";
    public String gcrm_salid= "";
}

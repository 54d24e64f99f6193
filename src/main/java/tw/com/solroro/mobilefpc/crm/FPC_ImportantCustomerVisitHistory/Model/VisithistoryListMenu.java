/*
 * One row of the visit history list: id, title, owner, times, business unit, image, company fields
 * and notes id. Each is a string that starts empty, so a fresh row never holds null.
 */
package tw.com.solroro.mobilefpc.crm.FPC_ImportantCustomerVisitHistory.Model;

public class VisithistoryListMenu {

    public String id = "";
    public String title = "";
    public String owner = "";
    public String motifyTime = "";
    public String businessunit = "";
    public String personalimage = "";
    public String visitStartTime = "";
    public String visitEndTime = "";
    public String coname = "";
    public String coid = "";
    public String notesID = "";
    public String CreatedByName = "";

}

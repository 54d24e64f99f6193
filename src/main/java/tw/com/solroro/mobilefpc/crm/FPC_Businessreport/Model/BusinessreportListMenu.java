/*
 * One row of the report list. Strings default to empty and isReader to false, and readCount is
 * held as a string rather than a number.
 */
package tw.com.solroro.mobilefpc.crm.FPC_Businessreport.Model;

public class BusinessreportListMenu {
    public String id                = "";
    public String title             = "";
    public String owner             = "";
    public String motifyTime        = "";
    public String businessunit      = "";
    public String readCount         = "";
    public String personalimage     = "";
    public String notesID           = "";
    public Boolean isReader = false;
}

/*
 * One created report entry as returned after creation; every field starts as an empty string
 * rather than null.
 */
package tw.com.solroro.mobilefpc.crm.FPC_Businessreport.Model;

public class BusinessreportCreateSuccessMenu {
    public String id                        = "";
    public String title                     = "";
    public String owner                     = "";
    public String motifyTime                = "";
    public String businessunit              = "";
    public String personalimage             = "";
    public String notesID                   = "";
}

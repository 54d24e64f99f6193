/*
 * Response wrapper pairing a result string with a single created report entry.
 */
package tw.com.solroro.mobilefpc.crm.FPC_Businessreport.Model;

public class BusinessreportCreateSuccessMainMenu {
    public String result;
    public BusinessreportCreateSuccessMenu data;
}

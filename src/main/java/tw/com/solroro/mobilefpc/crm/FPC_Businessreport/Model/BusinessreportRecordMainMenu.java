/*
 * Response wrapper pairing a result string with one full report detail.
 */
package tw.com.solroro.mobilefpc.crm.FPC_Businessreport.Model;

public class BusinessreportRecordMainMenu {
    public String result;
    public BusinessreportRecordMenu data;
}

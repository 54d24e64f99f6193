/*
 * Response wrapper pairing a result string with the entry returned after a photo is sent.
 */
package tw.com.solroro.mobilefpc.crm.FPC_Businessreport.Model;

public class BusinessreportPhotoSendSuccessMainMenu {
    public String result;
    public BusinessreportPhotoSendSuccessMenu data;
}

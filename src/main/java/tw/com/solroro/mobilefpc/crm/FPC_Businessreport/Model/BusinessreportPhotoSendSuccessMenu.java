/*
 * Entry returned after a photo upload; all six fields start as empty strings.
 */
package tw.com.solroro.mobilefpc.crm.FPC_Businessreport.Model;

public class BusinessreportPhotoSendSuccessMenu {
    public String ownerid               = "";
    public String subject               = "";
    public String noteText              = "";
    public String fileName              = "";
    public String modieftime            = "";
    public String id                    = "";
}

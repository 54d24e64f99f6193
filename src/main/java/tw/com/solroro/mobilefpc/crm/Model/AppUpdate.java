/*
 * Adds two download URLs and an update comment string to the result inherited from BaseJson.
 */
package tw.com.solroro.mobilefpc.crm.Model;

public class AppUpdate extends BaseJson {
    public String storeAppURL = "";
    public String webDownloadAppURL = "";
    public String updateComment = "";
}

/*
 * Holds one attachment string and its URL, both starting as empty strings.
 */
package tw.com.solroro.mobilefpc.crm.FPC_Store_Data.Model;

public class attachmentNew {
    public String attachment = "";
    public String attachmenturl = "";
}

/*
 * Serializable reference to a comment by id, logical name and display name, each starting empty.
 */
package tw.com.solroro.mobilefpc.crm.FPC_Businessreport.Model;

import java.io.Serializable;

public class Businessreportpost_commentID implements Serializable {
    public String Id;
    public String LogicalName;
    public String Name;

    public Businessreportpost_commentID(){
        Id              = "";
        LogicalName     = "";
        Name            = "";
    }
}

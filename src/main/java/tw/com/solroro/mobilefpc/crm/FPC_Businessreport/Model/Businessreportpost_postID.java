/*
 * Serializable reference to a post by id, logical name and display name, each starting empty.
 */
package tw.com.solroro.mobilefpc.crm.FPC_Businessreport.Model;

import java.io.Serializable;

public class Businessreportpost_postID implements Serializable {
    public String Id;
    public String LogicalName;
    public String Name;

    public Businessreportpost_postID(){
        Id              = "";
        LogicalName     = "";
        Name            = "";
    }

}

/*
 * Serializable reference to a like by id, logical name and display name, each starting empty.
 */
package tw.com.solroro.mobilefpc.crm.FPC_Businessreport.Model;

import java.io.Serializable;

public class Businessreportpost_postLikeID implements Serializable {
    public String Id;
    public String LogicalName;
    public String Name;

    public Businessreportpost_postLikeID(){
        Id              = "";
        LogicalName     = "";
        Name            = "";
    }

}

/*
 * Serializable user reference by id, logical name and display name, each starting as an empty
 * string.
 */
package tw.com.solroro.mobilefpc.crm.FPC_Businessreport.Model;

import java.io.Serializable;

public class Businessreportpost_createUserID implements Serializable {
    public String Id;
    public String LogicalName;
    public String Name;

    public Businessreportpost_createUserID(){
        Id              = "";
        LogicalName     = "";
        Name            = "";
    }

}

package tw.com.solroro.mobilefpc.crm.FPC_Businessreport.Model;

/**
 * Post reference triple; fields default to empty strings.
 */
public class Businessreportpost_postID {
    public String Id;
    public String LogicalName;
    public String Name;

    public Businessreportpost_postID(){
        Id              = "";
        LogicalName     = "";
        Name            = "";
    }

}

package tw.com.solroro.mobilefpc.crm.FPC_Businessreport.Model;

/**
 * Reference triple of Id, LogicalName and Name, all defaulting empty.
 */
public class Businessreportpost_commentID {
    public String Id;
    public String LogicalName;
    public String Name;

    public Businessreportpost_commentID(){
        Id              = "";
        LogicalName     = "";
        Name            = "";
    }
}

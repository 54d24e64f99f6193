package tw.com.solroro.mobilefpc.crm.FPC_Businessreport.Model;

/**
 * One like; both references stay null when absent, having no constructor defaults.
 */
public class Businessreportpost_likeList {
    public Businessreportpost_postLikeID postLikeID;
    public Businessreportpost_createUserID createUserID;
}

/*
 * One like entry linking a like ID, its creating user and a workflow user; only Nt gets a default,
 * and all three references start null.
 */
package tw.com.solroro.mobilefpc.crm.FPC_Businessreport.Model;

public class BusinessreportListLikeListitem {
    public String Nt;
    public Businessreportpost_createUserID reportLikeID;
    public Businessreportpost_createUserID createUserID;
    public BusinessreportReaderListMenu workflowUser;

    public BusinessreportListLikeListitem(){
        Nt              = "";
    }

}

/*
 * One like entry holding three object fields with no initializer, so each one is null until
 * assigned.
 */
package tw.com.solroro.mobilefpc.crm.FPC_ImportantCustomerVisitHistory.Model;

public class Visithistorypost_likeList {
    public Visithistorypost_createUserID createUserID;
    public Visithistorypost_postLikeID postLikeID;
    public Visithistorypost_workflowUser workflowUser;
}

/*
 * One comment on a post: creator and comment references that start null, text and creation time
 * strings, and an isOwner flag set to false.
 */
package tw.com.solroro.mobilefpc.crm.FPC_ImportantCustomerVisitHistory.Model;

public class Visithistorypost_commentList {

    public Visithistorypost_createUserID createUserID;
    public Visithistorypost_commentID commentID;
    public String  text= "";
    public String  createTime ="";

    public Boolean isOwner = false;


}

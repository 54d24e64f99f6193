/*
 * Post reference with Id, LogicalName and Name strings, all empty at first.
 */
package tw.com.solroro.mobilefpc.crm.FPC_ImportantCustomerVisitHistory.Model;

public class Visithistorypost_postID {

    public String Id = "";
    public String LogicalName = "";
    public String Name = "";
}

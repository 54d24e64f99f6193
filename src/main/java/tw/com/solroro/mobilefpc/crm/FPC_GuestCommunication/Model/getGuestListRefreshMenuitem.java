/*
 * Holds one grouped guest item's id, name and type, all empty by default.
 */
package tw.com.solroro.mobilefpc.crm.FPC_GuestCommunication.Model;

public class getGuestListRefreshMenuitem
{
    public String id="";
    public String name="";
    public String type="";
}

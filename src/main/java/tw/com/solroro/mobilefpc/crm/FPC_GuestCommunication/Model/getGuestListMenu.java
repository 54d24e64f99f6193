/*
 * Holds one guest's id, name and type, each defaulting to empty.
 */
package tw.com.solroro.mobilefpc.crm.FPC_GuestCommunication.Model;

public class getGuestListMenu
{
        public String id="";
        public String name="";
        public String type= "";
}

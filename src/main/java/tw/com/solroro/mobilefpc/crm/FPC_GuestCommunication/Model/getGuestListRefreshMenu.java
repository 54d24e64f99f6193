/*
 * Groups guest items under a single type string; item starts as an empty list.
 */
package tw.com.solroro.mobilefpc.crm.FPC_GuestCommunication.Model;

import java.util.ArrayList;
import java.util.List;

public class getGuestListRefreshMenu
{
    public String type="";
    public List<getGuestListRefreshMenuitem> item=new ArrayList<getGuestListRefreshMenuitem>();

}

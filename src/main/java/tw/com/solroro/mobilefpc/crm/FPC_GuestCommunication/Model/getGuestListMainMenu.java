/*
 * Response wrapper holding a result string (null by default), a flat guest list in data, and guest
 * lists grouped by type.
 */
package tw.com.solroro.mobilefpc.crm.FPC_GuestCommunication.Model;

import java.util.ArrayList;
import java.util.List;

public class getGuestListMainMenu
{
    public String result;

    public List<getGuestListMenu> data = new ArrayList<getGuestListMenu>();

    public List<getGuestListRefreshMenu> type = new ArrayList<getGuestListRefreshMenu>();
}

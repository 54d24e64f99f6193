/*
 * Serializable wrapper pairing a result string, null by default, with a list of communication
 * entries that starts empty.
 */
package tw.com.solroro.mobilefpc.crm.FPC_GuestCommunication.Model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class getCommunicationListMainMenu implements Serializable
{
    public String result;

    public List<getCommunicationListMenu> data = new ArrayList<getCommunicationListMenu>();
}

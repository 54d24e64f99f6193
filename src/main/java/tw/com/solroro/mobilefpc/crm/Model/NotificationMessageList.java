/*
 * BaseJson reply that carries an ArrayList of NotificationMessage entries, empty by default.
 */
package tw.com.solroro.mobilefpc.crm.Model;

import java.util.ArrayList;

public class NotificationMessageList extends BaseJson {
	public ArrayList<NotificationMessage> data =new ArrayList<>();
}

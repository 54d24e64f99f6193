/*
 * Holds only the count of unread notifications, which starts at zero.
 */
package tw.com.solroro.mobilefpc.crm.Model;

public class Notification {
    public int unreadNotifications = 0;
}

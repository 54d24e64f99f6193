/*
 * One notification: an id, a type and type text, a message, a raw jsondata string, a read flag and
 * a boxed timestamp that stays null until set.
 */
package tw.com.solroro.mobilefpc.crm.Model;

public class NotificationMessage {
  public int nid= 0;
  public String type = "";
  public String typeText = "";
  public String message = "";
  public String jsondata = "";
  public Long timestamp;
  public Boolean isRead = false;
}

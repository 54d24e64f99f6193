/*
 * Push payload kept as plain strings, all empty by default: device and user ids, the aid, alert,
 * sound and vibrate settings, message and push types, icon, names, push key, report details, BU
 * and motifyTime.
 */
package tw.com.solroro.mobilefpc.crm.Model;

public class Notificationjsondata {
    public String DEVICE_OS_ID = "";
    public String alert = "";
    public String aid = "";
    public String sound = "";
    public String vibrate = "";
    public String messageType = "";
    public String icon = "";
    public String pushType = "";
    public String ownerName = "";
    public String reportID = "";
    public String USER_ID = "";
    public String toUserName = "";
    public String pushKey = "";
    public String reportSubject = "";
    public String reportOwnerName = "";
    public String BU = "";
    public String motifyTime = "";
}

/*
 * Home reply built on BaseJson, holding a Notification, the menu groups, two app URLs and a flag
 * for refreshing the push token.
 */
package tw.com.solroro.mobilefpc.crm.Model;

import java.util.ArrayList;
import java.util.List;

public class MainMenu extends BaseJson {
    public Notification notification;
    public List<Menu> menu = new ArrayList<>();
    public String storeAppURL = "";
    public String webDownloadAppURL = "";
    public Boolean pushTokenNeedRefreshFlag = false;
}

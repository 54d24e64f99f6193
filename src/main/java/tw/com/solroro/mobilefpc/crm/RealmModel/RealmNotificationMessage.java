/*
 * Defines a Realm model with an int nid, an account string and a Boolean read flag. Its accessors
 * follow the generated proxy interface, and the constructor sets defaults through the setters
 * after injecting the proxy context.
 */
package tw.com.solroro.mobilefpc.crm.RealmModel;

import io.realm.RealmNotificationMessageRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

//紀錄通知訊息是否點閱過，預設false
public class RealmNotificationMessage extends RealmObject implements RealmNotificationMessageRealmProxyInterface {
    /**
     * Not a primary key, so Realm allows several rows with the same nid.
     */
    public int nid;
    public String account;
    public Boolean isRead;

    public int realmGet$nid() {
        return nid;
    }

    public String realmGet$account() {
        return account;
    }

    public Boolean realmGet$isRead() {
        return isRead;
    }

    public void realmSet$nid(int nid) {
        this.nid = nid;
    }

    public void realmSet$account(String account) {
        this.account = account;
    }

    public void realmSet$isRead(Boolean isRead) {
        this.isRead = isRead;
    }


    /**
     * Starts nid at 0 and account at an empty string, routed through the setters so a managed
     * proxy stores them.
     */
    public  RealmNotificationMessage(){
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$nid(0);
        realmSet$account("");
        realmSet$isRead(false);

    }

}

/*
 * Defines a Realm model keyed by the uuid primary key that groups three lists: product keyword
 * entries, store entries and notification read flags. Its accessors follow the generated proxy
 * interface, and the constructor sets defaults through the setters after injecting the proxy
 * context.
 */
package tw.com.solroro.mobilefpc.crm.RealmModel;

import io.realm.RealmKeyWordMainMenuRealmProxyInterface;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

public class RealmKeyWordMainMenu extends RealmObject implements RealmKeyWordMainMenuRealmProxyInterface {

    /**
     * Realm enforces uniqueness, and each new instance starts with an empty uuid, so two unchanged
     * instances would share one key.
     */
    @PrimaryKey
    public String uuid;
    public RealmList<RealmKeyWordMenu> keyWordMenuRealmList;
    public RealmList<RealmKeyWordForStoreMenu> keyWordMenuForStoreRealmList;
    public RealmList<RealmNotificationMessage> RealmNotificationMessageList;

    public String realmGet$uuid() {
        return uuid;
    }

    /**
     * The element types match the generated proxy interface, so callers need no cast.
     */
    public RealmList<RealmNotificationMessage> realmGet$RealmNotificationMessageList() {
        return RealmNotificationMessageList;
    }

    public RealmList<RealmKeyWordForStoreMenu> realmGet$keyWordMenuForStoreRealmList() {
        return keyWordMenuForStoreRealmList;
    }

    public RealmList<RealmKeyWordMenu> realmGet$keyWordMenuRealmList() {
        return keyWordMenuRealmList;
    }

    public void realmSet$uuid(String uuid) {
        this.uuid = uuid;
    }

    /**
     * The setters take a raw RealmList, so the element type is not checked when a list is
     * assigned.
     */
    public void realmSet$RealmNotificationMessageList(RealmList RealmNotificationMessageList) {
        this.RealmNotificationMessageList = RealmNotificationMessageList;
    }

    public void realmSet$keyWordMenuForStoreRealmList(RealmList keyWordMenuForStoreRealmList) {
        this.keyWordMenuForStoreRealmList = keyWordMenuForStoreRealmList;
    }

    public void realmSet$keyWordMenuRealmList(RealmList keyWordMenuRealmList) {
        this.keyWordMenuRealmList = keyWordMenuRealmList;
    }


    /**
     * Each list starts as a new unmanaged RealmList, so getters on a fresh object return an empty
     * list rather than null.
     */
    public RealmKeyWordMainMenu(){
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$uuid("");
        realmSet$keyWordMenuRealmList(new RealmList<RealmKeyWordMenu>());
        realmSet$keyWordMenuForStoreRealmList(new RealmList<RealmKeyWordForStoreMenu>());
        realmSet$RealmNotificationMessageList(new RealmList<RealmNotificationMessage>());
    }


}

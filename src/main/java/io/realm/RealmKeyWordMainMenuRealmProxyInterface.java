/*
 * Declares the accessor pairs for a keyword main-menu record. Each value is read through a
 * realmGet$ method and written through a realmSet$ method of the same type: a uuid string, plus
 * three RealmLists of keyword menus, keyword-for-store menus and notification messages.
 */
package io.realm;


public interface RealmKeyWordMainMenuRealmProxyInterface {
    public String realmGet$uuid();
    public void realmSet$uuid(String value);
    /**
     * The list accessors pass whole RealmList values, so each setter takes a complete list of the
     * same element type.
     */
    public RealmList<tw.com.solroro.mobilefpc.crm.RealmModel.RealmKeyWordMenu> realmGet$keyWordMenuRealmList();
    public void realmSet$keyWordMenuRealmList(RealmList<tw.com.solroro.mobilefpc.crm.RealmModel.RealmKeyWordMenu> value);
    public RealmList<tw.com.solroro.mobilefpc.crm.RealmModel.RealmKeyWordForStoreMenu> realmGet$keyWordMenuForStoreRealmList();
    public void realmSet$keyWordMenuForStoreRealmList(RealmList<tw.com.solroro.mobilefpc.crm.RealmModel.RealmKeyWordForStoreMenu> value);
    public RealmList<tw.com.solroro.mobilefpc.crm.RealmModel.RealmNotificationMessage> realmGet$RealmNotificationMessageList();
    public void realmSet$RealmNotificationMessageList(RealmList<tw.com.solroro.mobilefpc.crm.RealmModel.RealmNotificationMessage> value);
}

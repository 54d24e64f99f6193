/*
 * Declares getter and setter pairs for a notification message's int nid, account string and boxed
 * Boolean isRead, which may hold null.
 */
package io.realm;


public interface RealmNotificationMessageRealmProxyInterface {
    public int realmGet$nid();
    public void realmSet$nid(int value);
    public String realmGet$account();
    public void realmSet$account(String value);
    public Boolean realmGet$isRead();
    public void realmSet$isRead(Boolean value);
}

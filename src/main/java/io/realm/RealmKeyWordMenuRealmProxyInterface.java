/*
 * Declares getter and setter pairs for four string fields of a keyword menu entry: ProductName,
 * Depart, Quality and account.
 */
package io.realm;


public interface RealmKeyWordMenuRealmProxyInterface {
    public String realmGet$ProductName();
    public void realmSet$ProductName(String value);
    public String realmGet$Depart();
    public void realmSet$Depart(String value);
    public String realmGet$Quality();
    public void realmSet$Quality(String value);
    public String realmGet$account();
    public void realmSet$account(String value);
}

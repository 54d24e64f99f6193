/*
 * Defines a Realm model for one keyword row with four string columns and no primary key. Its
 * accessors follow the generated proxy interface, and the constructor injects the proxy context
 * before setting every column to an empty string through the setters.
 */
package tw.com.solroro.mobilefpc.crm.RealmModel;

import io.realm.RealmKeyWordMenuRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

public class RealmKeyWordMenu extends RealmObject implements RealmKeyWordMenuRealmProxyInterface {
    public String ProductName;
    public String Depart;
    public String Quality;
    public String account;

    public String realmGet$ProductName() {
        return ProductName;
    }

    public String realmGet$Depart() {
        return Depart;
    }

    public String realmGet$Quality() {
        return Quality;
    }

    public String realmGet$account() {
        return account;
    }

    public void realmSet$ProductName(String ProductName) {
        this.ProductName = ProductName;
    }

    public void realmSet$Depart(String Depart) {
        this.Depart = Depart;
    }

    public void realmSet$Quality(String Quality) {
        this.Quality = Quality;
    }

    public void realmSet$account(String account) {
        this.account = account;
    }

/**
 * Defaults go through the setters so a managed proxy writes them to its columns; afterwards no
 * column is null.
 */
public RealmKeyWordMenu(){
    if (this instanceof RealmObjectProxy) {
        ((RealmObjectProxy) this).realm$injectObjectContext();
    }
    realmSet$ProductName("");
    realmSet$Depart("");
    realmSet$Quality("");
    realmSet$account("");

}

}

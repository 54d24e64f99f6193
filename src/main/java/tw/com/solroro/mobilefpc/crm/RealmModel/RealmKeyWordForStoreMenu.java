/*
 * Defines a Realm model object for one store entry, with public fields and realmGet$/realmSet$
 * accessors that implement the generated proxy interface. When Realm manages an instance, a proxy
 * subclass overrides these accessors so reads and writes go to the database instead of the Java
 * fields. The constructor first injects the proxy's object context and then sets every default
 * through the setters, so the defaults reach the right storage whether or not the object is
 * managed. The class declares no primary key, so Realm accepts several rows with identical values.
 */
package tw.com.solroro.mobilefpc.crm.RealmModel;

import io.realm.RealmKeyWordForStoreMenuRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

public class RealmKeyWordForStoreMenu extends RealmObject implements RealmKeyWordForStoreMenuRealmProxyInterface {
    /**
     * String columns are nullable in Realm, but the constructor sets each one to an empty string,
     * so a fresh object holds no nulls.
     */
    public String account;
    public String uniqueid;
    public String storeaddressorig;
    public String storetype;
    public String storeid;
    public String storename;
    public String storearea;
    public String branchname;
    public String storeaddress;
    public String storephonenumberorig;
    public String storephonenumber;
    public String storecontact;
    public String storecontactnumber;
    public String companycontact;
    public String companycontactnumber;
    public String startdate;
    public String enddate;
    public String lastmodifier;
    public String descriptions;
    public String badge;
    public String target;
    public String attachment;
    public String attachmenturl;
    public String Logo;
    /**
     * A boxed Double, so the column can store null; it starts at 0.0 until it is set.
     */
    public Double latitude;
    public Double longitude;
    /**
     * Primitive int columns cannot hold null; like and unlike both start at 0.
     */
    public int like;
    public int unlike;
    /**
     * A boxed Boolean, so null is allowed; the constructor starts both disable and Delete at
     * false.
     */
    public Boolean disable;
    public Boolean Delete;
    /**
     * Separate from latitude and longitude, with its own column and default of 0.0.
     */
    public Double mylat;
    public Double mylng;

    /**
     * Each getter returns its field directly on an unmanaged object; on a managed proxy the
     * override reads the stored column instead.
     */
    public String realmGet$account() {
        return account;
    }

    public String realmGet$uniqueid() {
        return uniqueid;
    }

    public String realmGet$storeaddressorig() {
        return storeaddressorig;
    }

    public String realmGet$storetype() {
        return storetype;
    }

    public String realmGet$storeid() {
        return storeid;
    }

    public String realmGet$storename() {
        return storename;
    }

    public String realmGet$storearea() {
        return storearea;
    }

    public String realmGet$branchname() {
        return branchname;
    }

    public String realmGet$storeaddress() {
        return storeaddress;
    }

    public String realmGet$storephonenumberorig() {
        return storephonenumberorig;
    }

    public String realmGet$storephonenumber() {
        return storephonenumber;
    }

    public String realmGet$storecontact() {
        return storecontact;
    }

    public String realmGet$storecontactnumber() {
        return storecontactnumber;
    }

    public String realmGet$companycontact() {
        return companycontact;
    }

    public String realmGet$companycontactnumber() {
        return companycontactnumber;
    }

    public String realmGet$startdate() {
        return startdate;
    }

    public String realmGet$enddate() {
        return enddate;
    }

    public String realmGet$lastmodifier() {
        return lastmodifier;
    }

    public String realmGet$descriptions() {
        return descriptions;
    }

    public String realmGet$badge() {
        return badge;
    }

    public String realmGet$target() {
        return target;
    }

    public String realmGet$attachment() {
        return attachment;
    }

    public String realmGet$attachmenturl() {
        return attachmenturl;
    }

    public String realmGet$Logo() {
        return Logo;
    }

    public Double realmGet$latitude() {
        return latitude;
    }

    public Double realmGet$longitude() {
        return longitude;
    }

    /**
     * Returns the primitive value, so it never needs unboxing and cannot throw on null.
     */
    public int realmGet$like() {
        return like;
    }

    public int realmGet$unlike() {
        return unlike;
    }

    public Boolean realmGet$disable() {
        return disable;
    }

    public Boolean realmGet$Delete() {
        return Delete;
    }

    public Double realmGet$mylat() {
        return mylat;
    }

    public Double realmGet$mylng() {
        return mylng;
    }

    /**
     * Each setter writes its field on an unmanaged object; a managed proxy's override writes the
     * column and needs an open write transaction.
     */
    public void realmSet$account(String account) {
        this.account = account;
    }

    public void realmSet$uniqueid(String uniqueid) {
        this.uniqueid = uniqueid;
    }

    public void realmSet$storeaddressorig(String storeaddressorig) {
        this.storeaddressorig = storeaddressorig;
    }

    public void realmSet$storetype(String storetype) {
        this.storetype = storetype;
    }

    public void realmSet$storeid(String storeid) {
        this.storeid = storeid;
    }

    public void realmSet$storename(String storename) {
        this.storename = storename;
    }

    public void realmSet$storearea(String storearea) {
        this.storearea = storearea;
    }

    public void realmSet$branchname(String branchname) {
        this.branchname = branchname;
    }

    public void realmSet$storeaddress(String storeaddress) {
        this.storeaddress = storeaddress;
    }

    public void realmSet$storephonenumberorig(String storephonenumberorig) {
        this.storephonenumberorig = storephonenumberorig;
    }

    public void realmSet$storephonenumber(String storephonenumber) {
        this.storephonenumber = storephonenumber;
    }

    public void realmSet$storecontact(String storecontact) {
        this.storecontact = storecontact;
    }

    public void realmSet$storecontactnumber(String storecontactnumber) {
        this.storecontactnumber = storecontactnumber;
    }

    public void realmSet$companycontact(String companycontact) {
        this.companycontact = companycontact;
    }

    public void realmSet$companycontactnumber(String companycontactnumber) {
        this.companycontactnumber = companycontactnumber;
    }

    public void realmSet$startdate(String startdate) {
        this.startdate = startdate;
    }

    public void realmSet$enddate(String enddate) {
        this.enddate = enddate;
    }

    public void realmSet$lastmodifier(String lastmodifier) {
        this.lastmodifier = lastmodifier;
    }

    public void realmSet$descriptions(String descriptions) {
        this.descriptions = descriptions;
    }

    public void realmSet$badge(String badge) {
        this.badge = badge;
    }

    public void realmSet$target(String target) {
        this.target = target;
    }

    public void realmSet$attachment(String attachment) {
        this.attachment = attachment;
    }

    public void realmSet$attachmenturl(String attachmenturl) {
        this.attachmenturl = attachmenturl;
    }

    public void realmSet$Logo(String Logo) {
        this.Logo = Logo;
    }

    public void realmSet$latitude(Double latitude) {
        this.latitude = latitude;
    }

    public void realmSet$longitude(Double longitude) {
        this.longitude = longitude;
    }

    /**
     * Takes a primitive, so null cannot be passed for this column.
     */
    public void realmSet$like(int like) {
        this.like = like;
    }

    public void realmSet$unlike(int unlike) {
        this.unlike = unlike;
    }

    public void realmSet$disable(Boolean disable) {
        this.disable = disable;
    }

    public void realmSet$Delete(Boolean Delete) {
        this.Delete = Delete;
    }

    public void realmSet$mylat(Double mylat) {
        this.mylat = mylat;
    }

    public void realmSet$mylng(Double mylng) {
        this.mylng = mylng;
    }


    /**
     * The object context must be injected before any setter runs, so that a proxy's overridden
     * setters have a Realm to write into.
     */
    public RealmKeyWordForStoreMenu(){
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // Defaults go through the setters rather than direct field assignment, so a managed proxy
        // stores them in its columns.
        realmSet$account("");
        realmSet$uniqueid("");
        realmSet$storeaddressorig("");
        realmSet$storetype("");

        realmSet$storeid("");
        realmSet$storename("");
        realmSet$storearea("");
        realmSet$branchname("");

        realmSet$storeaddress("");
        realmSet$storephonenumberorig("");
        realmSet$storephonenumber("");
        realmSet$storecontact("");

        realmSet$storecontactnumber("");
        realmSet$companycontact("");
        realmSet$companycontactnumber("");
        realmSet$startdate("");

        realmSet$enddate("");
        realmSet$lastmodifier("");
        realmSet$descriptions("");
        realmSet$badge("");

        realmSet$target("");
        realmSet$attachment("");
        realmSet$attachmenturl("");
        realmSet$Logo("");


        // The four coordinates start at 0.0, the two counters at 0, and the two flags at false.
        realmSet$latitude(0.0);
        realmSet$longitude(0.0);
        realmSet$mylat(0.0);
        realmSet$mylng(0.0);
        realmSet$like(0);

        realmSet$unlike(0);
        realmSet$disable(false);
        realmSet$Delete(false);

    }


}

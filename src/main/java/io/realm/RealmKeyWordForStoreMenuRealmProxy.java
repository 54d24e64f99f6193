/*
 * Binds the RealmKeyWordForStoreMenu model to one row of the "class_RealmKeyWordForStoreMenu"
 * table, which has 32 columns: 24 nullable strings, four nullable doubles, two non-nullable ints
 * (like, unlike) and two nullable booleans (disable, Delete). validateTable checks the stored
 * table against that shape and returns a nested ColumnInfo that maps each field name to its real
 * column index. realm$injectObjectContext gives each proxy that ColumnInfo and its row, and every
 * realmGet$/realmSet$ accessor reads or writes the row through them. Static helpers bring data in
 * and out: JSON objects and streams, copying an unmanaged object in, bulk native insertion and
 * detached copies. equals and hashCode identify a proxy by Realm path, table name and row index.
 */
package io.realm;

import android.annotation.TargetApi;
import android.util.JsonReader;
import android.util.JsonToken;

import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.SharedRealm;
import io.realm.internal.Table;
import io.realm.log.RealmLog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import tw.com.solroro.mobilefpc.crm.RealmModel.RealmKeyWordForStoreMenu;

/**
 * Subclass of the model that stands in for a managed object: each realmGet$/realmSet$ method
 * replaces plain field access with a read or write on one table row, and RealmObjectProxy exposes
 * the ProxyState that holds that row. The constructor is package-private, so instances come from
 * inside the io.realm package. The static methods cover schema checks, JSON import, copying, bulk
 * insertion and detaching for this model.
 */
public class RealmKeyWordForStoreMenuRealmProxy extends RealmKeyWordForStoreMenu
        implements RealmObjectProxy, RealmKeyWordForStoreMenuRealmProxyInterface {

    /**
     * Column-index table for this model, with one long per field, filled by looking each field
     * name up in the actual table so the accessors never assume a column position. The 32 passed
     * to super is the number of columns registered below. It must stay equal to the number of
     * addColumnDetails calls, the count that validateTable expects and the size of FIELD_NAMES.
     */
    static final class RealmKeyWordForStoreMenuColumnInfo extends ColumnInfo {
        /**
         * Each *Index field holds the position of its named column as resolved at construction. It
         * starts at 0 until the constructor or copy assigns it, so a field added here but not
         * assigned in both places would point at the first column.
         */
        long accountIndex;
        long uniqueidIndex;
        long storeidIndex;
        long storetypeIndex;
        long storenameIndex;
        long storeareaIndex;
        long branchnameIndex;
        long storeaddressorigIndex;
        long storeaddressIndex;
        long storephonenumberorigIndex;
        long storephonenumberIndex;
        long storecontactIndex;
        long storecontactnumberIndex;
        long companycontactIndex;
        long companycontactnumberIndex;
        long startdateIndex;
        long enddateIndex;
        long lastmodifierIndex;
        long descriptionsIndex;
        long badgeIndex;
        long targetIndex;
        long attachmentIndex;
        long attachmenturlIndex;
        long LogoIndex;
        long latitudeIndex;
        long longitudeIndex;
        long mylatIndex;
        long mylngIndex;
        long likeIndex;
        long unlikeIndex;
        long disableIndex;
        long DeleteIndex;

        /**
         * Resolves each of the 32 columns by name in the given table and records its expected
         * RealmFieldType with the index. validateTable builds one of these before it checks names,
         * types and nullability, and the nullability checks read the indices set here.
         */
        RealmKeyWordForStoreMenuColumnInfo(SharedRealm realm, Table table) {
            super(32);
            this.accountIndex = addColumnDetails(table, "account", RealmFieldType.STRING);
            this.uniqueidIndex = addColumnDetails(table, "uniqueid", RealmFieldType.STRING);
            this.storeidIndex = addColumnDetails(table, "storeid", RealmFieldType.STRING);
            this.storetypeIndex = addColumnDetails(table, "storetype", RealmFieldType.STRING);
            this.storenameIndex = addColumnDetails(table, "storename", RealmFieldType.STRING);
            this.storeareaIndex = addColumnDetails(table, "storearea", RealmFieldType.STRING);
            this.branchnameIndex = addColumnDetails(table, "branchname", RealmFieldType.STRING);
            this.storeaddressorigIndex = addColumnDetails(table, "storeaddressorig", RealmFieldType.STRING);
            this.storeaddressIndex = addColumnDetails(table, "storeaddress", RealmFieldType.STRING);
            this.storephonenumberorigIndex = addColumnDetails(table, "storephonenumberorig", RealmFieldType.STRING);
            this.storephonenumberIndex = addColumnDetails(table, "storephonenumber", RealmFieldType.STRING);
            this.storecontactIndex = addColumnDetails(table, "storecontact", RealmFieldType.STRING);
            this.storecontactnumberIndex = addColumnDetails(table, "storecontactnumber", RealmFieldType.STRING);
            this.companycontactIndex = addColumnDetails(table, "companycontact", RealmFieldType.STRING);
            this.companycontactnumberIndex = addColumnDetails(table, "companycontactnumber", RealmFieldType.STRING);
            this.startdateIndex = addColumnDetails(table, "startdate", RealmFieldType.STRING);
            this.enddateIndex = addColumnDetails(table, "enddate", RealmFieldType.STRING);
            this.lastmodifierIndex = addColumnDetails(table, "lastmodifier", RealmFieldType.STRING);
            this.descriptionsIndex = addColumnDetails(table, "descriptions", RealmFieldType.STRING);
            this.badgeIndex = addColumnDetails(table, "badge", RealmFieldType.STRING);
            this.targetIndex = addColumnDetails(table, "target", RealmFieldType.STRING);
            this.attachmentIndex = addColumnDetails(table, "attachment", RealmFieldType.STRING);
            this.attachmenturlIndex = addColumnDetails(table, "attachmenturl", RealmFieldType.STRING);
            this.LogoIndex = addColumnDetails(table, "Logo", RealmFieldType.STRING);
            // These four columns are DOUBLE and their accessors use boxed Double, so a null cell
            // can surface as Java null rather than a number.
            this.latitudeIndex = addColumnDetails(table, "latitude", RealmFieldType.DOUBLE);
            this.longitudeIndex = addColumnDetails(table, "longitude", RealmFieldType.DOUBLE);
            this.mylatIndex = addColumnDetails(table, "mylat", RealmFieldType.DOUBLE);
            this.mylngIndex = addColumnDetails(table, "mylng", RealmFieldType.DOUBLE);
            // like and unlike are INTEGER columns backed by Java int; validateTable requires them
            // to be non-nullable, which matches a primitive that cannot hold null.
            this.likeIndex = addColumnDetails(table, "like", RealmFieldType.INTEGER);
            this.unlikeIndex = addColumnDetails(table, "unlike", RealmFieldType.INTEGER);
            // disable and Delete are BOOLEAN columns exposed as boxed Boolean, so each holds one
            // of three states: true, false or null.
            this.disableIndex = addColumnDetails(table, "disable", RealmFieldType.BOOLEAN);
            this.DeleteIndex = addColumnDetails(table, "Delete", RealmFieldType.BOOLEAN);
        }

        /**
         * Copy constructor: the base class receives the source and the mutability flag, then
         * copy(src, this) transfers all 32 indices, so the new instance resolves the same columns
         * as src.
         */
        RealmKeyWordForStoreMenuColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new RealmKeyWordForStoreMenuColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final RealmKeyWordForStoreMenuColumnInfo src = (RealmKeyWordForStoreMenuColumnInfo) rawSrc;
            final RealmKeyWordForStoreMenuColumnInfo dst = (RealmKeyWordForStoreMenuColumnInfo) rawDst;
            dst.accountIndex = src.accountIndex;
            dst.uniqueidIndex = src.uniqueidIndex;
            dst.storeidIndex = src.storeidIndex;
            dst.storetypeIndex = src.storetypeIndex;
            dst.storenameIndex = src.storenameIndex;
            dst.storeareaIndex = src.storeareaIndex;
            dst.branchnameIndex = src.branchnameIndex;
            dst.storeaddressorigIndex = src.storeaddressorigIndex;
            dst.storeaddressIndex = src.storeaddressIndex;
            dst.storephonenumberorigIndex = src.storephonenumberorigIndex;
            dst.storephonenumberIndex = src.storephonenumberIndex;
            dst.storecontactIndex = src.storecontactIndex;
            dst.storecontactnumberIndex = src.storecontactnumberIndex;
            dst.companycontactIndex = src.companycontactIndex;
            dst.companycontactnumberIndex = src.companycontactnumberIndex;
            dst.startdateIndex = src.startdateIndex;
            dst.enddateIndex = src.enddateIndex;
            dst.lastmodifierIndex = src.lastmodifierIndex;
            dst.descriptionsIndex = src.descriptionsIndex;
            dst.badgeIndex = src.badgeIndex;
            dst.targetIndex = src.targetIndex;
            dst.attachmentIndex = src.attachmentIndex;
            dst.attachmenturlIndex = src.attachmenturlIndex;
            dst.LogoIndex = src.LogoIndex;
            dst.latitudeIndex = src.latitudeIndex;
            dst.longitudeIndex = src.longitudeIndex;
            dst.mylatIndex = src.mylatIndex;
            dst.mylngIndex = src.mylngIndex;
            dst.likeIndex = src.likeIndex;
            dst.unlikeIndex = src.unlikeIndex;
            dst.disableIndex = src.disableIndex;
            dst.DeleteIndex = src.DeleteIndex;
        }
    }

    /**
     * Built once when the class initializes. createExpectedObjectSchemaInfo reads no other static
     * field, so its place ahead of the FIELD_NAMES block does not change the result.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();
    /**
     * Per-instance index table, assigned only in realm$injectObjectContext; every accessor
     * dereferences it, so none of them may run before injection.
     */
    private RealmKeyWordForStoreMenuColumnInfo columnInfo;
    /**
     * Holds the Realm, row, default-value flag and excluded fields for this proxy. It has no
     * initializer, so a value assigned during superclass construction is not reset when this
     * class's own field initializers run.
     */
    private ProxyState<RealmKeyWordForStoreMenu> proxyState;
    /**
     * Field names in schema order, shared by every caller of getFieldNames.
     */
    private static final List<String> FIELD_NAMES;
    static {
        // Filled in the same order as the schema builder and the ColumnInfo constructor. Wrapping
        // the list as unmodifiable makes add or remove calls by getFieldNames callers throw
        // UnsupportedOperationException instead of altering the shared list.
        List<String> fieldNames = new ArrayList<>();
        fieldNames.add("account");
        fieldNames.add("uniqueid");
        fieldNames.add("storeid");
        fieldNames.add("storetype");
        fieldNames.add("storename");
        fieldNames.add("storearea");
        fieldNames.add("branchname");
        fieldNames.add("storeaddressorig");
        fieldNames.add("storeaddress");
        fieldNames.add("storephonenumberorig");
        fieldNames.add("storephonenumber");
        fieldNames.add("storecontact");
        fieldNames.add("storecontactnumber");
        fieldNames.add("companycontact");
        fieldNames.add("companycontactnumber");
        fieldNames.add("startdate");
        fieldNames.add("enddate");
        fieldNames.add("lastmodifier");
        fieldNames.add("descriptions");
        fieldNames.add("badge");
        fieldNames.add("target");
        fieldNames.add("attachment");
        fieldNames.add("attachmenturl");
        fieldNames.add("Logo");
        fieldNames.add("latitude");
        fieldNames.add("longitude");
        fieldNames.add("mylat");
        fieldNames.add("mylng");
        fieldNames.add("like");
        fieldNames.add("unlike");
        fieldNames.add("disable");
        fieldNames.add("Delete");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Only realm$injectObjectContext assigns proxyState, so it must already have run during
     * superclass construction; otherwise this line throws NullPointerException. Marking
     * construction finished moves every setter from the direct Table path to the checked Row path.
     */
    RealmKeyWordForStoreMenuRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Binds this proxy to the Realm, row and options that the current thread placed in the
     * thread-local object context. The null check lets it take effect at most once per instance,
     * so a second call keeps the first binding and does not pick up a later context.
     */
    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }
        // The context is per thread, so the code that prepares it and the construction that reads
        // it must run on the same thread for the realm and row read here to belong to this object.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        // The cast assumes the context carries this model's ColumnInfo; a context prepared for
        // another model fails here with ClassCastException.
        this.columnInfo = (RealmKeyWordForStoreMenuColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<RealmKeyWordForStoreMenu>(this);
        // The four values below are read from the context once, at injection; a later change to
        // the thread-local context does not reach this proxy.
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // The accept-default flag decides whether setters called before construction finishes
        // write anything. copy passes false to createObjectInternal and the JSON-object import
        // passes true, which sets this flag for the proxy that call produces.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Getter for account. checkIfValid runs first, so a proxy whose Realm can no longer be used
     * fails before touching the row. The value is read by the index injected into columnInfo, not
     * by a fixed column number.
     */
    @SuppressWarnings("cast")
    public String realmGet$account() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.accountIndex);
    }

    /**
     * Setter for account. The branch depends on whether the constructor has reached
     * setConstructionFinished, and every setter below repeats the same shape.
     */
    public void realmSet$account(String value) {
        // Before construction finishes, the write goes to the row's Table with the row index and a
        // trailing true that marks it as a default value, and no validity check runs on this path.
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // Null takes the setNull branch and returns, so setString is never handed null. The
            // column accepts null because validateTable requires every String column to be
            // nullable.
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.accountIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.accountIndex, row.getIndex(), value, true);
            return;
        }

        // After construction, writes use the Row once checkIfValid passes. For example,
        // realmSet$account("a01") calls Row.setString(accountIndex, "a01"), and
        // realmSet$account(null) calls Row.setNull(accountIndex).
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.accountIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.accountIndex, value);
        }
    }

    /**
     * Getter for uniqueid. Unlike the Double and Boolean getters there is no isNull test here, so
     * a null cell is returned as whatever getString yields for it.
     */
    @SuppressWarnings("cast")
    public String realmGet$uniqueid() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.uniqueidIndex);
    }

    /**
     * Setter for uniqueid. When the context rejected default values, a call made while still under
     * construction returns without writing, and the cell keeps the value the row was created with.
     */
    public void realmSet$uniqueid(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.uniqueidIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.uniqueidIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.uniqueidIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.uniqueidIndex, value);
        }
    }

    /**
     * Getter for storeid. Each call reads the row at that moment, so two calls return different
     * values if the same row is written through another proxy in between.
     */
    @SuppressWarnings("cast")
    public String realmGet$storeid() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.storeidIndex);
    }

    /**
     * Setter for storeid. In copy, the proxy's constructor has already finished when this runs, so
     * the checked Row path is taken and must run inside the write transaction that created the
     * row.
     */
    public void realmSet$storeid(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.storeidIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.storeidIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.storeidIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.storeidIndex, value);
        }
    }

    /**
     * Getter for storetype. toString calls each String getter up to twice, once for the null test
     * and once for the value, so the validity check and the row read both repeat.
     */
    @SuppressWarnings("cast")
    public String realmGet$storetype() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.storetypeIndex);
    }

    /**
     * Setter for storetype. The direct-Table branch applies only while isUnderConstruction is
     * true, which ends when the proxy constructor calls setConstructionFinished.
     */
    public void realmSet$storetype(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.storetypeIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.storetypeIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.storetypeIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.storetypeIndex, value);
        }
    }

    /**
     * Getter for storename. insert and insertOrUpdate call realmGet$ through the interface on
     * objects that may be plain unmanaged models; Java dispatch then runs the model's own method
     * rather than this one.
     */
    @SuppressWarnings("cast")
    public String realmGet$storename() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.storenameIndex);
    }

    /**
     * Setter for storename. The JSON-object import calls this with the JSON string, or with null
     * when the key holds JSON null; a key that is absent leads to no call at all.
     */
    public void realmSet$storename(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.storenameIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.storenameIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.storenameIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.storenameIndex, value);
        }
    }

    /**
     * Getter for storearea. createDetachedCopy reads through this getter and writes into a fresh
     * unmanaged model, so the detached value is a snapshot from the moment of copying.
     */
    @SuppressWarnings("cast")
    public String realmGet$storearea() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.storeareaIndex);
    }

    /**
     * Setter for storearea. A failing checkIfValid throws before the Row is touched, so a failed
     * call writes nothing to this cell.
     */
    public void realmSet$storearea(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.storeareaIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.storeareaIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.storeareaIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.storeareaIndex, value);
        }
    }

    /**
     * Getter for branchname. equals and hashCode ignore this and every other stored value and
     * compare only where the row lives.
     */
    @SuppressWarnings("cast")
    public String realmGet$branchname() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.branchnameIndex);
    }

    /**
     * Setter for branchname. Under construction with defaults accepted, a non-null value goes to
     * Table.setString(branchnameIndex, rowIndex, value, true).
     */
    public void realmSet$branchname(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.branchnameIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.branchnameIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.branchnameIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.branchnameIndex, value);
        }
    }

    /**
     * Getter for storeaddressorig, read from the column registered as "storeaddressorig". That
     * column has its own index, separate from the "storeaddress" column read by the next getter.
     */
    @SuppressWarnings("cast")
    public String realmGet$storeaddressorig() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.storeaddressorigIndex);
    }

    /**
     * Setter for storeaddressorig. It writes this column alone; storeaddress is a separate cell
     * and is left as it was.
     */
    public void realmSet$storeaddressorig(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.storeaddressorigIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.storeaddressorigIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.storeaddressorigIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.storeaddressorigIndex, value);
        }
    }

    /**
     * Getter for storeaddress. copyOrUpdate returns a managed object from this same Realm
     * unchanged, so reads after that call still go through this proxy's row.
     */
    @SuppressWarnings("cast")
    public String realmGet$storeaddress() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.storeaddressIndex);
    }

    /**
     * Setter for storeaddress. On a finished proxy, realmSet$storeaddress(null) clears the cell
     * with Row.setNull, and the cell then reads back as null.
     */
    public void realmSet$storeaddress(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.storeaddressIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.storeaddressIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.storeaddressIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.storeaddressIndex, value);
        }
    }

    /**
     * Getter for storephonenumberorig. The value is stored and returned as a String, so this code
     * parses and formats nothing.
     */
    @SuppressWarnings("cast")
    public String realmGet$storephonenumberorig() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.storephonenumberorigIndex);
    }

    /**
     * Setter for storephonenumberorig. The String is stored exactly as passed; for example,
     * "02-1234" keeps its dash and its leading zero.
     */
    public void realmSet$storephonenumberorig(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.storephonenumberorigIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.storephonenumberorigIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.storephonenumberorigIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.storephonenumberorigIndex, value);
        }
    }

    /**
     * Getter for storephonenumber. Its column is separate from storephonenumberorig, with its own
     * index in columnInfo.
     */
    @SuppressWarnings("cast")
    public String realmGet$storephonenumber() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.storephonenumberIndex);
    }

    /**
     * Setter for storephonenumber. The JSON-object import passes the result of json.getString
     * here, so whatever that call returns for the JSON value is what is stored.
     */
    public void realmSet$storephonenumber(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.storephonenumberIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.storephonenumberIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.storephonenumberIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.storephonenumberIndex, value);
        }
    }

    /**
     * Getter for storecontact. Like the other getters, it fails in checkIfValid once the owning
     * Realm can no longer be used.
     */
    @SuppressWarnings("cast")
    public String realmGet$storecontact() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.storecontactIndex);
    }

    /**
     * Setter for storecontact. insert and insertOrUpdate never call setters on the rows they
     * create; they write through Table.native* directly, so logic added to a setter would not run
     * on those paths.
     */
    public void realmSet$storecontact(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.storecontactIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.storecontactIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.storecontactIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.storecontactIndex, value);
        }
    }

    /**
     * Getter for storecontactnumber. The column is a STRING, so a value such as "0912" keeps its
     * leading zero.
     */
    @SuppressWarnings("cast")
    public String realmGet$storecontactnumber() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.storecontactnumberIndex);
    }

    /**
     * Setter for storecontactnumber. The stream JSON import sets the value on an unmanaged model
     * instead; the row receives it only when copyToRealm stores that model.
     */
    public void realmSet$storecontactnumber(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.storecontactnumberIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.storecontactnumberIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.storecontactnumberIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.storecontactnumberIndex, value);
        }
    }

    /**
     * Getter for companycontact; it reads the cell at companycontactIndex after the validity
     * check, and a null cell is not converted to anything else.
     */
    @SuppressWarnings("cast")
    public String realmGet$companycontact() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.companycontactIndex);
    }

    /**
     * Setter for companycontact. Repeated calls overwrite the cell, so the last write wins and no
     * earlier value is kept.
     */
    public void realmSet$companycontact(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.companycontactIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.companycontactIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.companycontactIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.companycontactIndex, value);
        }
    }

    /**
     * Getter for companycontactnumber; this is a text column like the contact number above, with
     * its own index.
     */
    @SuppressWarnings("cast")
    public String realmGet$companycontactnumber() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.companycontactnumberIndex);
    }

    /**
     * Setter for companycontactnumber. A null value needs no special handling beyond the setNull
     * branch, because validateTable has already required this column to be nullable.
     */
    public void realmSet$companycontactnumber(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.companycontactnumberIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.companycontactnumberIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.companycontactnumberIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.companycontactnumberIndex, value);
        }
    }

    /**
     * Getter for startdate. The value is kept as a plain String; this class does no date parsing
     * or validation.
     */
    @SuppressWarnings("cast")
    public String realmGet$startdate() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.startdateIndex);
    }

    /**
     * Setter for startdate. Any String is accepted, including one that is not shaped like a date,
     * and nothing compares it with enddate.
     */
    public void realmSet$startdate(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.startdateIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.startdateIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.startdateIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.startdateIndex, value);
        }
    }

    /**
     * Getter for enddate. It reads its own column; the value is stored and returned as text with
     * no date handling.
     */
    @SuppressWarnings("cast")
    public String realmGet$enddate() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.enddateIndex);
    }

    /**
     * Setter for enddate. It is independent of startdate, so setting one never changes the other.
     */
    public void realmSet$enddate(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.enddateIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.enddateIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.enddateIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.enddateIndex, value);
        }
    }

    /**
     * Getter for lastmodifier; it is read by name-resolved index like every column, so a change in
     * column order within the file does not move it.
     */
    @SuppressWarnings("cast")
    public String realmGet$lastmodifier() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.lastmodifierIndex);
    }

    /**
     * Setter for lastmodifier. This code stamps nothing automatically; the cell changes only when
     * a value is passed here or written by insert.
     */
    public void realmSet$lastmodifier(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.lastmodifierIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.lastmodifierIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.lastmodifierIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.lastmodifierIndex, value);
        }
    }

    /**
     * Getter for descriptions. The value is returned in full, with no trimming or length limit in
     * this class.
     */
    @SuppressWarnings("cast")
    public String realmGet$descriptions() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.descriptionsIndex);
    }

    /**
     * Setter for descriptions. During construction with defaults rejected, this call is skipped,
     * so copy relies on its own later call to put the source value in.
     */
    public void realmSet$descriptions(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.descriptionsIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.descriptionsIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.descriptionsIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.descriptionsIndex, value);
        }
    }

    /**
     * Getter for badge. It is a String column, so it is returned as text even when the stored
     * value consists of digits.
     */
    @SuppressWarnings("cast")
    public String realmGet$badge() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.badgeIndex);
    }

    /**
     * Setter for badge. Under construction, the null and non-null cases both return right after
     * their Table write, so the checked path below never runs twice for one call.
     */
    public void realmSet$badge(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.badgeIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.badgeIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.badgeIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.badgeIndex, value);
        }
    }

    /**
     * Getter for target. It reads the cell at targetIndex after the validity check; a null cell
     * stays null.
     */
    @SuppressWarnings("cast")
    public String realmGet$target() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.targetIndex);
    }

    /**
     * Setter for target. Once construction has finished, writing through this proxy requires a
     * valid Realm; checkIfValid throws first otherwise.
     */
    public void realmSet$target(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.targetIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.targetIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.targetIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.targetIndex, value);
        }
    }

    /**
     * Getter for attachment; it is stored as text and returned unchanged.
     */
    @SuppressWarnings("cast")
    public String realmGet$attachment() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.attachmentIndex);
    }

    /**
     * Setter for attachment. The value passes through as given; for example, null clears the cell
     * and any String replaces it.
     */
    public void realmSet$attachment(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.attachmentIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.attachmentIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.attachmentIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.attachmentIndex, value);
        }
    }

    /**
     * Getter for attachmenturl. It is plain text; nothing here fetches or checks the address it
     * holds.
     */
    @SuppressWarnings("cast")
    public String realmGet$attachmenturl() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.attachmenturlIndex);
    }

    /**
     * Setter for attachmenturl. It is written to its own column, separate from attachment; setting
     * one leaves the other unchanged.
     */
    public void realmSet$attachmenturl(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.attachmenturlIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.attachmenturlIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.attachmenturlIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.attachmenturlIndex, value);
        }
    }

    /**
     * Getter for Logo. The column and JSON key are spelled "Logo" with a capital L, and
     * JSONObject.has and the stream name match are case-sensitive, so a "logo" key is not read
     * into this column.
     */
    @SuppressWarnings("cast")
    public String realmGet$Logo() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.LogoIndex);
    }

    /**
     * Setter for Logo. The null handling and the two construction paths are the same as for the
     * other String setters, keyed by LogoIndex.
     */
    public void realmSet$Logo(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.LogoIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.LogoIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.LogoIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.LogoIndex, value);
        }
    }

    /**
     * Getter for latitude. isNull is tested first because getDouble yields a primitive that cannot
     * express null, so a null cell is detected separately and returned as null.
     */
    @SuppressWarnings("cast")
    public Double realmGet$latitude() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.latitudeIndex)) {
            return null;
        }
        return (java.lang.Double) proxyState.getRow$realm().getDouble(columnInfo.latitudeIndex);
    }

    /**
     * Setter for latitude. A non-null Double is unboxed into setDouble, so 25.04 is stored as
     * 25.04; null goes to setNull in both the construction path and the checked path.
     */
    public void realmSet$latitude(Double value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.latitudeIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setDouble(columnInfo.latitudeIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.latitudeIndex);
        } else {
            proxyState.getRow$realm().setDouble(columnInfo.latitudeIndex, value);
        }
    }

    /**
     * Getter for longitude. The cast to java.lang.Double boxes the primitive result of getDouble;
     * a null cell returns before reaching it.
     */
    @SuppressWarnings("cast")
    public Double realmGet$longitude() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.longitudeIndex)) {
            return null;
        }
        return (java.lang.Double) proxyState.getRow$realm().getDouble(columnInfo.longitudeIndex);
    }

    /**
     * Setter for longitude. The boxed parameter lets callers clear the cell with null, which a
     * primitive double parameter could not express.
     */
    public void realmSet$longitude(Double value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.longitudeIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setDouble(columnInfo.longitudeIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.longitudeIndex);
        } else {
            proxyState.getRow$realm().setDouble(columnInfo.longitudeIndex, value);
        }
    }

    /**
     * Getter for mylat. It follows the same isNull-then-getDouble order as latitude, keyed by
     * mylatIndex.
     */
    @SuppressWarnings("cast")
    public Double realmGet$mylat() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.mylatIndex)) {
            return null;
        }
        return (java.lang.Double) proxyState.getRow$realm().getDouble(columnInfo.mylatIndex);
    }

    /**
     * Setter for mylat. copy passes the source's boxed value straight in, so a null on the source
     * stays null here.
     */
    public void realmSet$mylat(Double value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.mylatIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setDouble(columnInfo.mylatIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.mylatIndex);
        } else {
            proxyState.getRow$realm().setDouble(columnInfo.mylatIndex, value);
        }
    }

    /**
     * Getter for mylng. Without the isNull test, a null cell could not be told apart from a stored
     * number, because getDouble returns a plain double.
     */
    @SuppressWarnings("cast")
    public Double realmGet$mylng() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.mylngIndex)) {
            return null;
        }
        return (java.lang.Double) proxyState.getRow$realm().getDouble(columnInfo.mylngIndex);
    }

    /**
     * Setter for mylng. Under construction with defaults accepted, a value goes to
     * Table.setDouble(mylngIndex, rowIndex, value, true).
     */
    public void realmSet$mylng(Double value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.mylngIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setDouble(columnInfo.mylngIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.mylngIndex);
        } else {
            proxyState.getRow$realm().setDouble(columnInfo.mylngIndex, value);
        }
    }

    /**
     * Getter for like. The 64-bit value from getLong is narrowed to int, so a stored 4294967297
     * comes back as 1. There is no null test because the column is non-nullable.
     */
    @SuppressWarnings("cast")
    public int realmGet$like() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.likeIndex);
    }

    /**
     * Setter for like. The int widens to long for storage, and there is no null branch because a
     * primitive cannot be null. Under construction with defaults accepted, it writes through
     * Table.setLong with the default flag.
     */
    public void realmSet$like(int value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.likeIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.likeIndex, value);
    }

    /**
     * Getter for unlike. It is narrowed from long to int in the same way as like.
     */
    @SuppressWarnings("cast")
    public int realmGet$unlike() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.unlikeIndex);
    }

    /**
     * Setter for unlike. Nothing restricts the value; for example, realmSet$unlike(-1) stores -1.
     */
    public void realmSet$unlike(int value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.unlikeIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.unlikeIndex, value);
    }

    /**
     * Getter for disable. The isNull check comes first, so callers see null, true or false and
     * must unbox with care.
     */
    @SuppressWarnings("cast")
    public Boolean realmGet$disable() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.disableIndex)) {
            return null;
        }
        return (java.lang.Boolean) proxyState.getRow$realm().getBoolean(columnInfo.disableIndex);
    }

    /**
     * Setter for disable. A null value clears the cell, which validateTable allows because it
     * requires this BOOLEAN column to be nullable.
     */
    public void realmSet$disable(Boolean value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.disableIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setBoolean(columnInfo.disableIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.disableIndex);
        } else {
            proxyState.getRow$realm().setBoolean(columnInfo.disableIndex, value);
        }
    }

    /**
     * Getter for Delete. The capitalised name is the exact column and JSON key; a null cell comes
     * back as null, not false.
     */
    @SuppressWarnings("cast")
    public Boolean realmGet$Delete() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.DeleteIndex)) {
            return null;
        }
        return (java.lang.Boolean) proxyState.getRow$realm().getBoolean(columnInfo.DeleteIndex);
    }

    /**
     * Setter for Delete. Its two paths match disable's, keyed by DeleteIndex.
     */
    public void realmSet$Delete(Boolean value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.DeleteIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setBoolean(columnInfo.DeleteIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.DeleteIndex);
        } else {
            proxyState.getRow$realm().setBoolean(columnInfo.DeleteIndex, value);
        }
    }

    /**
     * Declares the schema this model expects: one property per field, in the same order as
     * FIELD_NAMES, each with its RealmFieldType and three flags. The last flag is true only for
     * like and unlike, the two columns that validateTable rejects when they are nullable.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // The builder takes the class name without the "class_" prefix that getTableName and
        // validateTable use for the table.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("RealmKeyWordForStoreMenu");
        builder.addProperty("account", RealmFieldType.STRING, false, false, false);
        builder.addProperty("uniqueid", RealmFieldType.STRING, false, false, false);
        builder.addProperty("storeid", RealmFieldType.STRING, false, false, false);
        builder.addProperty("storetype", RealmFieldType.STRING, false, false, false);
        builder.addProperty("storename", RealmFieldType.STRING, false, false, false);
        builder.addProperty("storearea", RealmFieldType.STRING, false, false, false);
        builder.addProperty("branchname", RealmFieldType.STRING, false, false, false);
        builder.addProperty("storeaddressorig", RealmFieldType.STRING, false, false, false);
        builder.addProperty("storeaddress", RealmFieldType.STRING, false, false, false);
        builder.addProperty("storephonenumberorig", RealmFieldType.STRING, false, false, false);
        builder.addProperty("storephonenumber", RealmFieldType.STRING, false, false, false);
        builder.addProperty("storecontact", RealmFieldType.STRING, false, false, false);
        builder.addProperty("storecontactnumber", RealmFieldType.STRING, false, false, false);
        builder.addProperty("companycontact", RealmFieldType.STRING, false, false, false);
        builder.addProperty("companycontactnumber", RealmFieldType.STRING, false, false, false);
        builder.addProperty("startdate", RealmFieldType.STRING, false, false, false);
        builder.addProperty("enddate", RealmFieldType.STRING, false, false, false);
        builder.addProperty("lastmodifier", RealmFieldType.STRING, false, false, false);
        builder.addProperty("descriptions", RealmFieldType.STRING, false, false, false);
        builder.addProperty("badge", RealmFieldType.STRING, false, false, false);
        builder.addProperty("target", RealmFieldType.STRING, false, false, false);
        builder.addProperty("attachment", RealmFieldType.STRING, false, false, false);
        builder.addProperty("attachmenturl", RealmFieldType.STRING, false, false, false);
        builder.addProperty("Logo", RealmFieldType.STRING, false, false, false);
        builder.addProperty("latitude", RealmFieldType.DOUBLE, false, false, false);
        builder.addProperty("longitude", RealmFieldType.DOUBLE, false, false, false);
        builder.addProperty("mylat", RealmFieldType.DOUBLE, false, false, false);
        builder.addProperty("mylng", RealmFieldType.DOUBLE, false, false, false);
        // like and unlike are the two entries whose last flag differs from every other property.
        builder.addProperty("like", RealmFieldType.INTEGER, false, false, true);
        builder.addProperty("unlike", RealmFieldType.INTEGER, false, false, true);
        builder.addProperty("disable", RealmFieldType.BOOLEAN, false, false, false);
        builder.addProperty("Delete", RealmFieldType.BOOLEAN, false, false, false);
        return builder.build();
    }

    /**
     * Returns the single instance built at class initialization; callers share it.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Checks the existing table against this model and returns the resolved ColumnInfo, or throws
     * RealmMigrationNeededException with the Realm path at the first mismatch. The order is: table
     * present, column count, no primary key, then presence, type and nullability for each field in
     * schema order. Only the first problem found is reported.
     */
    public static RealmKeyWordForStoreMenuColumnInfo validateTable(SharedRealm sharedRealm, boolean allowExtraColumns){
        // The table name carries the "class_" prefix; without the table there is nothing to check,
        // so this fails first.
        if (!sharedRealm.hasTable("class_RealmKeyWordForStoreMenu")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "The 'RealmKeyWordForStoreMenu' class is missing from the schema for this Realm.");
        }
        Table table = sharedRealm.getTable("class_RealmKeyWordForStoreMenu");
        // Any count other than 32 is examined; for example, 30 columns always throws, and 32
        // passes even if a column is misnamed, which the per-field checks below catch.
        final long columnCount = table.getColumnCount();
        if (columnCount != 32) {
            if (columnCount < 32) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field count is less than expected - expected 32 but was " + columnCount);
            }
            // With more than 32 columns, allowExtraColumns decides the outcome: true logs, for
            // example "expected 32 but was 34", and continues, while false throws.
            if (allowExtraColumns) {
                RealmLog.debug("Field count is more than expected - expected 32 but was %1$d", columnCount);
            } else {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field count is more than expected - expected 32 but was " + columnCount);
            }
        }
        // Maps every column name to its type, extra columns included; the checks below look fields
        // up by name, so column order in the file does not matter.
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        for (long i = 0; i < columnCount; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // Built before the per-field checks because the nullability tests need the indices it
        // resolves.
        final RealmKeyWordForStoreMenuColumnInfo columnInfo = new RealmKeyWordForStoreMenuColumnInfo(sharedRealm, table);

        // This model declares no primary key, so any primary key on the table throws, naming the
        // column that holds it.
        if (table.hasPrimaryKey()) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Primary Key defined for field " + table.getColumnName(table.getPrimaryKey()) + " was removed.");
        }

        // The three checks here (the name exists, the type is STRING, the column is nullable)
        // repeat for each field. For example, a table with 32 columns where "account" is named
        // "acct" passes the count check and fails here.
        if (!columnTypes.containsKey("account")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'account' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("account") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'account' in existing Realm file.");
        }
        // String columns must accept null, matching the setters that call setNull for a null
        // value.
        if (!table.isColumnNullable(columnInfo.accountIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'account' is required. Either set @Required to field 'account' or migrate using RealmObjectSchema.setNullable().");
        }

        if (!columnTypes.containsKey("uniqueid")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'uniqueid' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("uniqueid") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'uniqueid' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.uniqueidIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'uniqueid' is required. Either set @Required to field 'uniqueid' or migrate using RealmObjectSchema.setNullable().");
        }

        if (!columnTypes.containsKey("storeid")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'storeid' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("storeid") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'storeid' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.storeidIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'storeid' is required. Either set @Required to field 'storeid' or migrate using RealmObjectSchema.setNullable().");
        }

        if (!columnTypes.containsKey("storetype")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'storetype' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("storetype") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'storetype' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.storetypeIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'storetype' is required. Either set @Required to field 'storetype' or migrate using RealmObjectSchema.setNullable().");
        }

        if (!columnTypes.containsKey("storename")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'storename' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("storename") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'storename' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.storenameIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'storename' is required. Either set @Required to field 'storename' or migrate using RealmObjectSchema.setNullable().");
        }

        if (!columnTypes.containsKey("storearea")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'storearea' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("storearea") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'storearea' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.storeareaIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'storearea' is required. Either set @Required to field 'storearea' or migrate using RealmObjectSchema.setNullable().");
        }

        if (!columnTypes.containsKey("branchname")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'branchname' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("branchname") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'branchname' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.branchnameIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'branchname' is required. Either set @Required to field 'branchname' or migrate using RealmObjectSchema.setNullable().");
        }

        if (!columnTypes.containsKey("storeaddressorig")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'storeaddressorig' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("storeaddressorig") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'storeaddressorig' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.storeaddressorigIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'storeaddressorig' is required. Either set @Required to field 'storeaddressorig' or migrate using RealmObjectSchema.setNullable().");
        }

        if (!columnTypes.containsKey("storeaddress")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'storeaddress' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("storeaddress") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'storeaddress' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.storeaddressIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'storeaddress' is required. Either set @Required to field 'storeaddress' or migrate using RealmObjectSchema.setNullable().");
        }

        if (!columnTypes.containsKey("storephonenumberorig")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'storephonenumberorig' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("storephonenumberorig") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'storephonenumberorig' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.storephonenumberorigIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'storephonenumberorig' is required. Either set @Required to field 'storephonenumberorig' or migrate using RealmObjectSchema.setNullable().");
        }

        if (!columnTypes.containsKey("storephonenumber")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'storephonenumber' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("storephonenumber") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'storephonenumber' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.storephonenumberIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'storephonenumber' is required. Either set @Required to field 'storephonenumber' or migrate using RealmObjectSchema.setNullable().");
        }

        if (!columnTypes.containsKey("storecontact")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'storecontact' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("storecontact") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'storecontact' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.storecontactIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'storecontact' is required. Either set @Required to field 'storecontact' or migrate using RealmObjectSchema.setNullable().");
        }

        if (!columnTypes.containsKey("storecontactnumber")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'storecontactnumber' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("storecontactnumber") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'storecontactnumber' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.storecontactnumberIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'storecontactnumber' is required. Either set @Required to field 'storecontactnumber' or migrate using RealmObjectSchema.setNullable().");
        }

        if (!columnTypes.containsKey("companycontact")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'companycontact' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("companycontact") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'companycontact' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.companycontactIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'companycontact' is required. Either set @Required to field 'companycontact' or migrate using RealmObjectSchema.setNullable().");
        }

        if (!columnTypes.containsKey("companycontactnumber")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'companycontactnumber' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("companycontactnumber") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'companycontactnumber' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.companycontactnumberIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'companycontactnumber' is required. Either set @Required to field 'companycontactnumber' or migrate using RealmObjectSchema.setNullable().");
        }

        if (!columnTypes.containsKey("startdate")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'startdate' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("startdate") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'startdate' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.startdateIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'startdate' is required. Either set @Required to field 'startdate' or migrate using RealmObjectSchema.setNullable().");
        }

        if (!columnTypes.containsKey("enddate")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'enddate' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("enddate") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'enddate' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.enddateIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'enddate' is required. Either set @Required to field 'enddate' or migrate using RealmObjectSchema.setNullable().");
        }

        if (!columnTypes.containsKey("lastmodifier")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'lastmodifier' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("lastmodifier") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'lastmodifier' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.lastmodifierIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'lastmodifier' is required. Either set @Required to field 'lastmodifier' or migrate using RealmObjectSchema.setNullable().");
        }

        if (!columnTypes.containsKey("descriptions")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'descriptions' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("descriptions") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'descriptions' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.descriptionsIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'descriptions' is required. Either set @Required to field 'descriptions' or migrate using RealmObjectSchema.setNullable().");
        }

        if (!columnTypes.containsKey("badge")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'badge' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("badge") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'badge' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.badgeIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'badge' is required. Either set @Required to field 'badge' or migrate using RealmObjectSchema.setNullable().");
        }

        if (!columnTypes.containsKey("target")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'target' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("target") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'target' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.targetIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'target' is required. Either set @Required to field 'target' or migrate using RealmObjectSchema.setNullable().");
        }

        if (!columnTypes.containsKey("attachment")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'attachment' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("attachment") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'attachment' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.attachmentIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'attachment' is required. Either set @Required to field 'attachment' or migrate using RealmObjectSchema.setNullable().");
        }

        if (!columnTypes.containsKey("attachmenturl")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'attachmenturl' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("attachmenturl") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'attachmenturl' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.attachmenturlIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'attachmenturl' is required. Either set @Required to field 'attachmenturl' or migrate using RealmObjectSchema.setNullable().");
        }

        if (!columnTypes.containsKey("Logo")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'Logo' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("Logo") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'Logo' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.LogoIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'Logo' is required. Either set @Required to field 'Logo' or migrate using RealmObjectSchema.setNullable().");
        }

        // Double fields get the same three checks, with DOUBLE as the type; they too must be
        // nullable because their accessors use boxed Double.
        if (!columnTypes.containsKey("latitude")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'latitude' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("latitude") != RealmFieldType.DOUBLE) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'Double' for field 'latitude' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.latitudeIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'latitude' does not support null values in the existing Realm file. Either set @Required, use the primitive type for field 'latitude' or migrate using RealmObjectSchema.setNullable().");
        }

        if (!columnTypes.containsKey("longitude")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'longitude' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("longitude") != RealmFieldType.DOUBLE) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'Double' for field 'longitude' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.longitudeIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'longitude' does not support null values in the existing Realm file. Either set @Required, use the primitive type for field 'longitude' or migrate using RealmObjectSchema.setNullable().");
        }

        if (!columnTypes.containsKey("mylat")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'mylat' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("mylat") != RealmFieldType.DOUBLE) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'Double' for field 'mylat' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.mylatIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'mylat' does not support null values in the existing Realm file. Either set @Required, use the primitive type for field 'mylat' or migrate using RealmObjectSchema.setNullable().");
        }

        if (!columnTypes.containsKey("mylng")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'mylng' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("mylng") != RealmFieldType.DOUBLE) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'Double' for field 'mylng' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.mylngIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'mylng' does not support null values in the existing Realm file. Either set @Required, use the primitive type for field 'mylng' or migrate using RealmObjectSchema.setNullable().");
        }

        // like gets the presence and type checks with INTEGER as the type; its nullability test
        // below is reversed.
        if (!columnTypes.containsKey("like")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'like' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("like") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'int' for field 'like' in existing Realm file.");
        }
        // A nullable INTEGER column is rejected here, because the int accessors have no way to
        // return or store null.
        if (table.isColumnNullable(columnInfo.likeIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'like' does support null values in the existing Realm file. Use corresponding boxed type for field 'like' or migrate using RealmObjectSchema.setNullable().");
        }

        if (!columnTypes.containsKey("unlike")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'unlike' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("unlike") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'int' for field 'unlike' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.unlikeIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'unlike' does support null values in the existing Realm file. Use corresponding boxed type for field 'unlike' or migrate using RealmObjectSchema.setNullable().");
        }

        // Boolean fields require BOOLEAN and must be nullable, matching the boxed Boolean
        // accessors.
        if (!columnTypes.containsKey("disable")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'disable' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("disable") != RealmFieldType.BOOLEAN) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'Boolean' for field 'disable' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.disableIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'disable' does not support null values in the existing Realm file. Either set @Required, use the primitive type for field 'disable' or migrate using RealmObjectSchema.setNullable().");
        }

        if (!columnTypes.containsKey("Delete")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'Delete' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("Delete") != RealmFieldType.BOOLEAN) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'Boolean' for field 'Delete' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.DeleteIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'Delete' does not support null values in the existing Realm file. Either set @Required, use the primitive type for field 'Delete' or migrate using RealmObjectSchema.setNullable().");
        }

        // Reached only after all 32 fields pass; the returned indices are the ones that accessors
        // and the insert methods then rely on.
        return columnInfo;
    }

    /**
     * Returns the shared unmodifiable list of the 32 field names in schema order.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Returns the prefixed table name; it is the same string validateTable looks for, so the two
     * must change together.
     */
    public static String getTableName() {
        return "class_RealmKeyWordForStoreMenu";
    }

    /**
     * Creates one managed object and fills it from a JSONObject key by key; the object must be
     * created inside a write transaction, because it adds a row. Keys that are absent leave the
     * column as created, JSON null sets null, and other values go through the model's setters.
     * Keys the model does not know are ignored, because only the 32 field names are looked up.
     */
    public static RealmKeyWordForStoreMenu createOrUpdateUsingJsonObject(Realm realm,
        JSONObject json, boolean update)
        throws JSONException {
        // The row is created before any key is read, with defaults accepted and no excluded
        // fields; an exception further down leaves this row in place, with the fields set so far.
        final RealmKeyWordForStoreMenu obj = realm.createObjectInternal(RealmKeyWordForStoreMenu.class, true,
            Collections.<String>emptyList());
        // has() tells a missing key apart from an explicit JSON null, so {"account":null} clears
        // the cell, while a JSON object without "account" leaves it untouched.
        if (json.has("account")) {
            if (json.isNull("account")) {
                ((RealmKeyWordForStoreMenuRealmProxyInterface) obj).realmSet$account(null);
            } else {
                ((RealmKeyWordForStoreMenuRealmProxyInterface) obj).realmSet$account((String) json.getString("account"));
            }
        }
        if (json.has("uniqueid")) {
            if (json.isNull("uniqueid")) {
                ((RealmKeyWordForStoreMenuRealmProxyInterface) obj).realmSet$uniqueid(null);
            } else {
                ((RealmKeyWordForStoreMenuRealmProxyInterface) obj).realmSet$uniqueid((String) json.getString("uniqueid"));
            }
        }
        if (json.has("storeid")) {
            if (json.isNull("storeid")) {
                ((RealmKeyWordForStoreMenuRealmProxyInterface) obj).realmSet$storeid(null);
            } else {
                ((RealmKeyWordForStoreMenuRealmProxyInterface) obj).realmSet$storeid((String) json.getString("storeid"));
            }
        }
        if (json.has("storetype")) {
            if (json.isNull("storetype")) {
                ((RealmKeyWordForStoreMenuRealmProxyInterface) obj).realmSet$storetype(null);
            } else {
                ((RealmKeyWordForStoreMenuRealmProxyInterface) obj).realmSet$storetype((String) json.getString("storetype"));
            }
        }
        if (json.has("storename")) {
            if (json.isNull("storename")) {
                ((RealmKeyWordForStoreMenuRealmProxyInterface) obj).realmSet$storename(null);
            } else {
                ((RealmKeyWordForStoreMenuRealmProxyInterface) obj).realmSet$storename((String) json.getString("storename"));
            }
        }
        if (json.has("storearea")) {
            if (json.isNull("storearea")) {
                ((RealmKeyWordForStoreMenuRealmProxyInterface) obj).realmSet$storearea(null);
            } else {
                ((RealmKeyWordForStoreMenuRealmProxyInterface) obj).realmSet$storearea((String) json.getString("storearea"));
            }
        }
        if (json.has("branchname")) {
            if (json.isNull("branchname")) {
                ((RealmKeyWordForStoreMenuRealmProxyInterface) obj).realmSet$branchname(null);
            } else {
                ((RealmKeyWordForStoreMenuRealmProxyInterface) obj).realmSet$branchname((String) json.getString("branchname"));
            }
        }
        if (json.has("storeaddressorig")) {
            if (json.isNull("storeaddressorig")) {
                ((RealmKeyWordForStoreMenuRealmProxyInterface) obj).realmSet$storeaddressorig(null);
            } else {
                ((RealmKeyWordForStoreMenuRealmProxyInterface) obj).realmSet$storeaddressorig((String) json.getString("storeaddressorig"));
            }
        }
        if (json.has("storeaddress")) {
            if (json.isNull("storeaddress")) {
                ((RealmKeyWordForStoreMenuRealmProxyInterface) obj).realmSet$storeaddress(null);
            } else {
                ((RealmKeyWordForStoreMenuRealmProxyInterface) obj).realmSet$storeaddress((String) json.getString("storeaddress"));
            }
        }
        if (json.has("storephonenumberorig")) {
            if (json.isNull("storephonenumberorig")) {
                ((RealmKeyWordForStoreMenuRealmProxyInterface) obj).realmSet$storephonenumberorig(null);
            } else {
                ((RealmKeyWordForStoreMenuRealmProxyInterface) obj).realmSet$storephonenumberorig((String) json.getString("storephonenumberorig"));
            }
        }
        if (json.has("storephonenumber")) {
            if (json.isNull("storephonenumber")) {
                ((RealmKeyWordForStoreMenuRealmProxyInterface) obj).realmSet$storephonenumber(null);
            } else {
                ((RealmKeyWordForStoreMenuRealmProxyInterface) obj).realmSet$storephonenumber((String) json.getString("storephonenumber"));
            }
        }
        if (json.has("storecontact")) {
            if (json.isNull("storecontact")) {
                ((RealmKeyWordForStoreMenuRealmProxyInterface) obj).realmSet$storecontact(null);
            } else {
                ((RealmKeyWordForStoreMenuRealmProxyInterface) obj).realmSet$storecontact((String) json.getString("storecontact"));
            }
        }
        if (json.has("storecontactnumber")) {
            if (json.isNull("storecontactnumber")) {
                ((RealmKeyWordForStoreMenuRealmProxyInterface) obj).realmSet$storecontactnumber(null);
            } else {
                ((RealmKeyWordForStoreMenuRealmProxyInterface) obj).realmSet$storecontactnumber((String) json.getString("storecontactnumber"));
            }
        }
        if (json.has("companycontact")) {
            if (json.isNull("companycontact")) {
                ((RealmKeyWordForStoreMenuRealmProxyInterface) obj).realmSet$companycontact(null);
            } else {
                ((RealmKeyWordForStoreMenuRealmProxyInterface) obj).realmSet$companycontact((String) json.getString("companycontact"));
            }
        }
        if (json.has("companycontactnumber")) {
            if (json.isNull("companycontactnumber")) {
                ((RealmKeyWordForStoreMenuRealmProxyInterface) obj).realmSet$companycontactnumber(null);
            } else {
                ((RealmKeyWordForStoreMenuRealmProxyInterface) obj).realmSet$companycontactnumber((String) json.getString("companycontactnumber"));
            }
        }
        if (json.has("startdate")) {
            if (json.isNull("startdate")) {
                ((RealmKeyWordForStoreMenuRealmProxyInterface) obj).realmSet$startdate(null);
            } else {
                ((RealmKeyWordForStoreMenuRealmProxyInterface) obj).realmSet$startdate((String) json.getString("startdate"));
            }
        }
        if (json.has("enddate")) {
            if (json.isNull("enddate")) {
                ((RealmKeyWordForStoreMenuRealmProxyInterface) obj).realmSet$enddate(null);
            } else {
                ((RealmKeyWordForStoreMenuRealmProxyInterface) obj).realmSet$enddate((String) json.getString("enddate"));
            }
        }
        if (json.has("lastmodifier")) {
            if (json.isNull("lastmodifier")) {
                ((RealmKeyWordForStoreMenuRealmProxyInterface) obj).realmSet$lastmodifier(null);
            } else {
                ((RealmKeyWordForStoreMenuRealmProxyInterface) obj).realmSet$lastmodifier((String) json.getString("lastmodifier"));
            }
        }
        if (json.has("descriptions")) {
            if (json.isNull("descriptions")) {
                ((RealmKeyWordForStoreMenuRealmProxyInterface) obj).realmSet$descriptions(null);
            } else {
                ((RealmKeyWordForStoreMenuRealmProxyInterface) obj).realmSet$descriptions((String) json.getString("descriptions"));
            }
        }
        if (json.has("badge")) {
            if (json.isNull("badge")) {
                ((RealmKeyWordForStoreMenuRealmProxyInterface) obj).realmSet$badge(null);
            } else {
                ((RealmKeyWordForStoreMenuRealmProxyInterface) obj).realmSet$badge((String) json.getString("badge"));
            }
        }
        if (json.has("target")) {
            if (json.isNull("target")) {
                ((RealmKeyWordForStoreMenuRealmProxyInterface) obj).realmSet$target(null);
            } else {
                ((RealmKeyWordForStoreMenuRealmProxyInterface) obj).realmSet$target((String) json.getString("target"));
            }
        }
        if (json.has("attachment")) {
            if (json.isNull("attachment")) {
                ((RealmKeyWordForStoreMenuRealmProxyInterface) obj).realmSet$attachment(null);
            } else {
                ((RealmKeyWordForStoreMenuRealmProxyInterface) obj).realmSet$attachment((String) json.getString("attachment"));
            }
        }
        if (json.has("attachmenturl")) {
            if (json.isNull("attachmenturl")) {
                ((RealmKeyWordForStoreMenuRealmProxyInterface) obj).realmSet$attachmenturl(null);
            } else {
                ((RealmKeyWordForStoreMenuRealmProxyInterface) obj).realmSet$attachmenturl((String) json.getString("attachmenturl"));
            }
        }
        if (json.has("Logo")) {
            if (json.isNull("Logo")) {
                ((RealmKeyWordForStoreMenuRealmProxyInterface) obj).realmSet$Logo(null);
            } else {
                ((RealmKeyWordForStoreMenuRealmProxyInterface) obj).realmSet$Logo((String) json.getString("Logo"));
            }
        }
        // Double fields read through json.getDouble; the null case is handled before it, because
        // getDouble does not return null.
        if (json.has("latitude")) {
            if (json.isNull("latitude")) {
                ((RealmKeyWordForStoreMenuRealmProxyInterface) obj).realmSet$latitude(null);
            } else {
                ((RealmKeyWordForStoreMenuRealmProxyInterface) obj).realmSet$latitude((double) json.getDouble("latitude"));
            }
        }
        if (json.has("longitude")) {
            if (json.isNull("longitude")) {
                ((RealmKeyWordForStoreMenuRealmProxyInterface) obj).realmSet$longitude(null);
            } else {
                ((RealmKeyWordForStoreMenuRealmProxyInterface) obj).realmSet$longitude((double) json.getDouble("longitude"));
            }
        }
        if (json.has("mylat")) {
            if (json.isNull("mylat")) {
                ((RealmKeyWordForStoreMenuRealmProxyInterface) obj).realmSet$mylat(null);
            } else {
                ((RealmKeyWordForStoreMenuRealmProxyInterface) obj).realmSet$mylat((double) json.getDouble("mylat"));
            }
        }
        if (json.has("mylng")) {
            if (json.isNull("mylng")) {
                ((RealmKeyWordForStoreMenuRealmProxyInterface) obj).realmSet$mylng(null);
            } else {
                ((RealmKeyWordForStoreMenuRealmProxyInterface) obj).realmSet$mylng((double) json.getDouble("mylng"));
            }
        }
        // like has no null form, so JSON null throws IllegalArgumentException. Every field earlier
        // in this method has already been written to the row by then.
        if (json.has("like")) {
            if (json.isNull("like")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'like' to null.");
            } else {
                ((RealmKeyWordForStoreMenuRealmProxyInterface) obj).realmSet$like((int) json.getInt("like"));
            }
        }
        // unlike follows the same rule; {"unlike":null} throws even when "like" was valid.
        if (json.has("unlike")) {
            if (json.isNull("unlike")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'unlike' to null.");
            } else {
                ((RealmKeyWordForStoreMenuRealmProxyInterface) obj).realmSet$unlike((int) json.getInt("unlike"));
            }
        }
        // Boolean fields read through json.getBoolean, after the null check.
        if (json.has("disable")) {
            if (json.isNull("disable")) {
                ((RealmKeyWordForStoreMenuRealmProxyInterface) obj).realmSet$disable(null);
            } else {
                ((RealmKeyWordForStoreMenuRealmProxyInterface) obj).realmSet$disable((boolean) json.getBoolean("disable"));
            }
        }
        if (json.has("Delete")) {
            if (json.isNull("Delete")) {
                ((RealmKeyWordForStoreMenuRealmProxyInterface) obj).realmSet$Delete(null);
            } else {
                ((RealmKeyWordForStoreMenuRealmProxyInterface) obj).realmSet$Delete((boolean) json.getBoolean("Delete"));
            }
        }
        // Returns the managed object created at the start, now holding every key present in the
        // JSON.
        return obj;
    }

    /**
     * Parses one JSON object from a stream into an unmanaged model, then stores it with
     * copyToRealm; until that final call no row exists. Field names may appear in any order, and a
     * repeated name overwrites the earlier value.
     */
    @TargetApi(11)
    public static RealmKeyWordForStoreMenu createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // A plain model instance collects the values, so nothing is written to the Realm if
        // parsing throws part-way.
        final RealmKeyWordForStoreMenu obj = new RealmKeyWordForStoreMenu();
        // The stream must be positioned at an object; beginObject and the matching endObject
        // bracket the loop.
        reader.beginObject();
        // Each pass reads one name and must consume exactly one value, or the next nextName call
        // finds the reader out of step.
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("account")) {
                // A null token is consumed with skipValue before the setter receives null, so the
                // reader moves past the value just as nextString would.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((RealmKeyWordForStoreMenuRealmProxyInterface) obj).realmSet$account(null);
                } else {
                    ((RealmKeyWordForStoreMenuRealmProxyInterface) obj).realmSet$account((String) reader.nextString());
                }
            } else if (name.equals("uniqueid")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((RealmKeyWordForStoreMenuRealmProxyInterface) obj).realmSet$uniqueid(null);
                } else {
                    ((RealmKeyWordForStoreMenuRealmProxyInterface) obj).realmSet$uniqueid((String) reader.nextString());
                }
            } else if (name.equals("storeid")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((RealmKeyWordForStoreMenuRealmProxyInterface) obj).realmSet$storeid(null);
                } else {
                    ((RealmKeyWordForStoreMenuRealmProxyInterface) obj).realmSet$storeid((String) reader.nextString());
                }
            } else if (name.equals("storetype")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((RealmKeyWordForStoreMenuRealmProxyInterface) obj).realmSet$storetype(null);
                } else {
                    ((RealmKeyWordForStoreMenuRealmProxyInterface) obj).realmSet$storetype((String) reader.nextString());
                }
            } else if (name.equals("storename")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((RealmKeyWordForStoreMenuRealmProxyInterface) obj).realmSet$storename(null);
                } else {
                    ((RealmKeyWordForStoreMenuRealmProxyInterface) obj).realmSet$storename((String) reader.nextString());
                }
            } else if (name.equals("storearea")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((RealmKeyWordForStoreMenuRealmProxyInterface) obj).realmSet$storearea(null);
                } else {
                    ((RealmKeyWordForStoreMenuRealmProxyInterface) obj).realmSet$storearea((String) reader.nextString());
                }
            } else if (name.equals("branchname")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((RealmKeyWordForStoreMenuRealmProxyInterface) obj).realmSet$branchname(null);
                } else {
                    ((RealmKeyWordForStoreMenuRealmProxyInterface) obj).realmSet$branchname((String) reader.nextString());
                }
            } else if (name.equals("storeaddressorig")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((RealmKeyWordForStoreMenuRealmProxyInterface) obj).realmSet$storeaddressorig(null);
                } else {
                    ((RealmKeyWordForStoreMenuRealmProxyInterface) obj).realmSet$storeaddressorig((String) reader.nextString());
                }
            } else if (name.equals("storeaddress")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((RealmKeyWordForStoreMenuRealmProxyInterface) obj).realmSet$storeaddress(null);
                } else {
                    ((RealmKeyWordForStoreMenuRealmProxyInterface) obj).realmSet$storeaddress((String) reader.nextString());
                }
            } else if (name.equals("storephonenumberorig")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((RealmKeyWordForStoreMenuRealmProxyInterface) obj).realmSet$storephonenumberorig(null);
                } else {
                    ((RealmKeyWordForStoreMenuRealmProxyInterface) obj).realmSet$storephonenumberorig((String) reader.nextString());
                }
            } else if (name.equals("storephonenumber")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((RealmKeyWordForStoreMenuRealmProxyInterface) obj).realmSet$storephonenumber(null);
                } else {
                    ((RealmKeyWordForStoreMenuRealmProxyInterface) obj).realmSet$storephonenumber((String) reader.nextString());
                }
            } else if (name.equals("storecontact")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((RealmKeyWordForStoreMenuRealmProxyInterface) obj).realmSet$storecontact(null);
                } else {
                    ((RealmKeyWordForStoreMenuRealmProxyInterface) obj).realmSet$storecontact((String) reader.nextString());
                }
            } else if (name.equals("storecontactnumber")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((RealmKeyWordForStoreMenuRealmProxyInterface) obj).realmSet$storecontactnumber(null);
                } else {
                    ((RealmKeyWordForStoreMenuRealmProxyInterface) obj).realmSet$storecontactnumber((String) reader.nextString());
                }
            } else if (name.equals("companycontact")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((RealmKeyWordForStoreMenuRealmProxyInterface) obj).realmSet$companycontact(null);
                } else {
                    ((RealmKeyWordForStoreMenuRealmProxyInterface) obj).realmSet$companycontact((String) reader.nextString());
                }
            } else if (name.equals("companycontactnumber")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((RealmKeyWordForStoreMenuRealmProxyInterface) obj).realmSet$companycontactnumber(null);
                } else {
                    ((RealmKeyWordForStoreMenuRealmProxyInterface) obj).realmSet$companycontactnumber((String) reader.nextString());
                }
            } else if (name.equals("startdate")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((RealmKeyWordForStoreMenuRealmProxyInterface) obj).realmSet$startdate(null);
                } else {
                    ((RealmKeyWordForStoreMenuRealmProxyInterface) obj).realmSet$startdate((String) reader.nextString());
                }
            } else if (name.equals("enddate")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((RealmKeyWordForStoreMenuRealmProxyInterface) obj).realmSet$enddate(null);
                } else {
                    ((RealmKeyWordForStoreMenuRealmProxyInterface) obj).realmSet$enddate((String) reader.nextString());
                }
            } else if (name.equals("lastmodifier")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((RealmKeyWordForStoreMenuRealmProxyInterface) obj).realmSet$lastmodifier(null);
                } else {
                    ((RealmKeyWordForStoreMenuRealmProxyInterface) obj).realmSet$lastmodifier((String) reader.nextString());
                }
            } else if (name.equals("descriptions")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((RealmKeyWordForStoreMenuRealmProxyInterface) obj).realmSet$descriptions(null);
                } else {
                    ((RealmKeyWordForStoreMenuRealmProxyInterface) obj).realmSet$descriptions((String) reader.nextString());
                }
            } else if (name.equals("badge")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((RealmKeyWordForStoreMenuRealmProxyInterface) obj).realmSet$badge(null);
                } else {
                    ((RealmKeyWordForStoreMenuRealmProxyInterface) obj).realmSet$badge((String) reader.nextString());
                }
            } else if (name.equals("target")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((RealmKeyWordForStoreMenuRealmProxyInterface) obj).realmSet$target(null);
                } else {
                    ((RealmKeyWordForStoreMenuRealmProxyInterface) obj).realmSet$target((String) reader.nextString());
                }
            } else if (name.equals("attachment")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((RealmKeyWordForStoreMenuRealmProxyInterface) obj).realmSet$attachment(null);
                } else {
                    ((RealmKeyWordForStoreMenuRealmProxyInterface) obj).realmSet$attachment((String) reader.nextString());
                }
            } else if (name.equals("attachmenturl")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((RealmKeyWordForStoreMenuRealmProxyInterface) obj).realmSet$attachmenturl(null);
                } else {
                    ((RealmKeyWordForStoreMenuRealmProxyInterface) obj).realmSet$attachmenturl((String) reader.nextString());
                }
            } else if (name.equals("Logo")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((RealmKeyWordForStoreMenuRealmProxyInterface) obj).realmSet$Logo(null);
                } else {
                    ((RealmKeyWordForStoreMenuRealmProxyInterface) obj).realmSet$Logo((String) reader.nextString());
                }
            } else if (name.equals("latitude")) {
                // Double fields use reader.nextDouble once the null token has been ruled out.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((RealmKeyWordForStoreMenuRealmProxyInterface) obj).realmSet$latitude(null);
                } else {
                    ((RealmKeyWordForStoreMenuRealmProxyInterface) obj).realmSet$latitude((double) reader.nextDouble());
                }
            } else if (name.equals("longitude")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((RealmKeyWordForStoreMenuRealmProxyInterface) obj).realmSet$longitude(null);
                } else {
                    ((RealmKeyWordForStoreMenuRealmProxyInterface) obj).realmSet$longitude((double) reader.nextDouble());
                }
            } else if (name.equals("mylat")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((RealmKeyWordForStoreMenuRealmProxyInterface) obj).realmSet$mylat(null);
                } else {
                    ((RealmKeyWordForStoreMenuRealmProxyInterface) obj).realmSet$mylat((double) reader.nextDouble());
                }
            } else if (name.equals("mylng")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((RealmKeyWordForStoreMenuRealmProxyInterface) obj).realmSet$mylng(null);
                } else {
                    ((RealmKeyWordForStoreMenuRealmProxyInterface) obj).realmSet$mylng((double) reader.nextDouble());
                }
            } else if (name.equals("like")) {
                // For like, the null is consumed and then IllegalArgumentException is thrown;
                // because no row exists yet, nothing reaches the Realm.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'like' to null.");
                } else {
                    ((RealmKeyWordForStoreMenuRealmProxyInterface) obj).realmSet$like((int) reader.nextInt());
                }
            } else if (name.equals("unlike")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'unlike' to null.");
                } else {
                    ((RealmKeyWordForStoreMenuRealmProxyInterface) obj).realmSet$unlike((int) reader.nextInt());
                }
            } else if (name.equals("disable")) {
                // Boolean fields use reader.nextBoolean; null is handled with skipValue, as for
                // the other nullable fields.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((RealmKeyWordForStoreMenuRealmProxyInterface) obj).realmSet$disable(null);
                } else {
                    ((RealmKeyWordForStoreMenuRealmProxyInterface) obj).realmSet$disable((boolean) reader.nextBoolean());
                }
            } else if (name.equals("Delete")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((RealmKeyWordForStoreMenuRealmProxyInterface) obj).realmSet$Delete(null);
                } else {
                    ((RealmKeyWordForStoreMenuRealmProxyInterface) obj).realmSet$Delete((boolean) reader.nextBoolean());
                }
            } else {
                // Unknown names have their whole value skipped, nested objects or arrays included,
                // so extra keys do not break parsing.
                reader.skipValue();
            }
        }
        // endObject closes the object opened before the loop; the stream is then positioned after
        // this object.
        reader.endObject();
        // The collected values reach the Realm here; the returned object is the managed one, not
        // the local instance.
        return realm.copyToRealm(obj);
    }

    /**
     * Returns a managed object for the given one. A managed object from the same Realm file on the
     * same thread is returned as it is, and one from another thread is rejected. Anything else
     * goes to copy, unless the cache already holds a copy made in this pass.
     */
    public static RealmKeyWordForStoreMenu copyOrUpdate(Realm realm, RealmKeyWordForStoreMenu object,
        boolean update,
        Map<RealmModel, RealmObjectProxy> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            // Only proxies that are bound to a Realm take part in these checks; an unmanaged
            // object skips straight to the cache lookup.
            if (proxy.realmGet$proxyState().getRealm$realm() != null) {
                // Comparing thread ids stops objects from Realm instances on another thread from
                // being copied in.
                if (proxy.realmGet$proxyState().getRealm$realm().threadId  != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // Same thread and same Realm path means the object already lives here, so it is
                // returned without copying.
                if (proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps source objects to the copies already made in this pass; a hit returns
        // that copy, so a repeated source yields a single row.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (RealmKeyWordForStoreMenu) cachedRealmObject;
        } else {
            return copy(realm, object, update, cache);
        }
    }

    /**
     * Creates a managed object and copies all 32 values from newObject into it through the
     * interface's getters and setters. The object is created with defaults rejected, so the only
     * values written are the ones copied here.
     */
    public static RealmKeyWordForStoreMenu copy(Realm realm, RealmKeyWordForStoreMenu newObject,
        boolean update,
        Map<RealmModel, RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (RealmKeyWordForStoreMenu) cachedRealmObject;
        } else {
            // rejectDefaultValues to protect unspecified fields from being filled with default values.
            RealmKeyWordForStoreMenu realmObject = realm.createObjectInternal(RealmKeyWordForStoreMenu.class, false,
                Collections.<String>emptyList());
            // The source is cached before its values are copied, so a later lookup of the same
            // object in this pass finds the managed copy at once.
            cache.put(newObject, (RealmObjectProxy) realmObject);
            ((RealmKeyWordForStoreMenuRealmProxyInterface) realmObject).realmSet$account(((RealmKeyWordForStoreMenuRealmProxyInterface) newObject).realmGet$account());
            ((RealmKeyWordForStoreMenuRealmProxyInterface) realmObject).realmSet$uniqueid(((RealmKeyWordForStoreMenuRealmProxyInterface) newObject).realmGet$uniqueid());
            ((RealmKeyWordForStoreMenuRealmProxyInterface) realmObject).realmSet$storeid(((RealmKeyWordForStoreMenuRealmProxyInterface) newObject).realmGet$storeid());
            ((RealmKeyWordForStoreMenuRealmProxyInterface) realmObject).realmSet$storetype(((RealmKeyWordForStoreMenuRealmProxyInterface) newObject).realmGet$storetype());
            ((RealmKeyWordForStoreMenuRealmProxyInterface) realmObject).realmSet$storename(((RealmKeyWordForStoreMenuRealmProxyInterface) newObject).realmGet$storename());
            ((RealmKeyWordForStoreMenuRealmProxyInterface) realmObject).realmSet$storearea(((RealmKeyWordForStoreMenuRealmProxyInterface) newObject).realmGet$storearea());
            ((RealmKeyWordForStoreMenuRealmProxyInterface) realmObject).realmSet$branchname(((RealmKeyWordForStoreMenuRealmProxyInterface) newObject).realmGet$branchname());
            ((RealmKeyWordForStoreMenuRealmProxyInterface) realmObject).realmSet$storeaddressorig(((RealmKeyWordForStoreMenuRealmProxyInterface) newObject).realmGet$storeaddressorig());
            ((RealmKeyWordForStoreMenuRealmProxyInterface) realmObject).realmSet$storeaddress(((RealmKeyWordForStoreMenuRealmProxyInterface) newObject).realmGet$storeaddress());
            ((RealmKeyWordForStoreMenuRealmProxyInterface) realmObject).realmSet$storephonenumberorig(((RealmKeyWordForStoreMenuRealmProxyInterface) newObject).realmGet$storephonenumberorig());
            ((RealmKeyWordForStoreMenuRealmProxyInterface) realmObject).realmSet$storephonenumber(((RealmKeyWordForStoreMenuRealmProxyInterface) newObject).realmGet$storephonenumber());
            ((RealmKeyWordForStoreMenuRealmProxyInterface) realmObject).realmSet$storecontact(((RealmKeyWordForStoreMenuRealmProxyInterface) newObject).realmGet$storecontact());
            ((RealmKeyWordForStoreMenuRealmProxyInterface) realmObject).realmSet$storecontactnumber(((RealmKeyWordForStoreMenuRealmProxyInterface) newObject).realmGet$storecontactnumber());
            ((RealmKeyWordForStoreMenuRealmProxyInterface) realmObject).realmSet$companycontact(((RealmKeyWordForStoreMenuRealmProxyInterface) newObject).realmGet$companycontact());
            ((RealmKeyWordForStoreMenuRealmProxyInterface) realmObject).realmSet$companycontactnumber(((RealmKeyWordForStoreMenuRealmProxyInterface) newObject).realmGet$companycontactnumber());
            ((RealmKeyWordForStoreMenuRealmProxyInterface) realmObject).realmSet$startdate(((RealmKeyWordForStoreMenuRealmProxyInterface) newObject).realmGet$startdate());
            ((RealmKeyWordForStoreMenuRealmProxyInterface) realmObject).realmSet$enddate(((RealmKeyWordForStoreMenuRealmProxyInterface) newObject).realmGet$enddate());
            ((RealmKeyWordForStoreMenuRealmProxyInterface) realmObject).realmSet$lastmodifier(((RealmKeyWordForStoreMenuRealmProxyInterface) newObject).realmGet$lastmodifier());
            ((RealmKeyWordForStoreMenuRealmProxyInterface) realmObject).realmSet$descriptions(((RealmKeyWordForStoreMenuRealmProxyInterface) newObject).realmGet$descriptions());
            ((RealmKeyWordForStoreMenuRealmProxyInterface) realmObject).realmSet$badge(((RealmKeyWordForStoreMenuRealmProxyInterface) newObject).realmGet$badge());
            ((RealmKeyWordForStoreMenuRealmProxyInterface) realmObject).realmSet$target(((RealmKeyWordForStoreMenuRealmProxyInterface) newObject).realmGet$target());
            ((RealmKeyWordForStoreMenuRealmProxyInterface) realmObject).realmSet$attachment(((RealmKeyWordForStoreMenuRealmProxyInterface) newObject).realmGet$attachment());
            ((RealmKeyWordForStoreMenuRealmProxyInterface) realmObject).realmSet$attachmenturl(((RealmKeyWordForStoreMenuRealmProxyInterface) newObject).realmGet$attachmenturl());
            ((RealmKeyWordForStoreMenuRealmProxyInterface) realmObject).realmSet$Logo(((RealmKeyWordForStoreMenuRealmProxyInterface) newObject).realmGet$Logo());
            ((RealmKeyWordForStoreMenuRealmProxyInterface) realmObject).realmSet$latitude(((RealmKeyWordForStoreMenuRealmProxyInterface) newObject).realmGet$latitude());
            ((RealmKeyWordForStoreMenuRealmProxyInterface) realmObject).realmSet$longitude(((RealmKeyWordForStoreMenuRealmProxyInterface) newObject).realmGet$longitude());
            ((RealmKeyWordForStoreMenuRealmProxyInterface) realmObject).realmSet$mylat(((RealmKeyWordForStoreMenuRealmProxyInterface) newObject).realmGet$mylat());
            ((RealmKeyWordForStoreMenuRealmProxyInterface) realmObject).realmSet$mylng(((RealmKeyWordForStoreMenuRealmProxyInterface) newObject).realmGet$mylng());
            ((RealmKeyWordForStoreMenuRealmProxyInterface) realmObject).realmSet$like(((RealmKeyWordForStoreMenuRealmProxyInterface) newObject).realmGet$like());
            ((RealmKeyWordForStoreMenuRealmProxyInterface) realmObject).realmSet$unlike(((RealmKeyWordForStoreMenuRealmProxyInterface) newObject).realmGet$unlike());
            ((RealmKeyWordForStoreMenuRealmProxyInterface) realmObject).realmSet$disable(((RealmKeyWordForStoreMenuRealmProxyInterface) newObject).realmGet$disable());
            ((RealmKeyWordForStoreMenuRealmProxyInterface) realmObject).realmSet$Delete(((RealmKeyWordForStoreMenuRealmProxyInterface) newObject).realmGet$Delete());
            // Returns the new managed object; the source object is left as it was.
            return realmObject;
        }
    }

    /**
     * Writes one object into a new row through native Table calls, bypassing the proxy setters,
     * and returns the row index; the cache records object to index. Null String, Double and
     * Boolean values are skipped, so those cells keep what createRow gave them.
     */
    public static long insert(Realm realm, RealmKeyWordForStoreMenu object, Map<RealmModel, Long> cache) {
        // An object already managed by this Realm file is not written again; its existing row
        // index is returned, and the cache is left unchanged.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        // The native table pointer and the schema's ColumnInfo are fetched once and used for all
        // the writes below.
        long tableNativePtr = realm.getTable(RealmKeyWordForStoreMenu.class).getNativePtr();
        RealmKeyWordForStoreMenuColumnInfo columnInfo = (RealmKeyWordForStoreMenuColumnInfo) realm.schema.getColumnInfo(RealmKeyWordForStoreMenu.class);
        // The new row index goes into the cache before any value is written.
        long rowIndex = OsObject.createRow(realm.getTable(RealmKeyWordForStoreMenu.class));
        cache.put(object, rowIndex);
        String realmGet$account = ((RealmKeyWordForStoreMenuRealmProxyInterface) object).realmGet$account();
        // A non-null value is written with a trailing false, the opposite of the flag the setters
        // pass while under construction; a null value leads to no write at all.
        if (realmGet$account != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.accountIndex, rowIndex, realmGet$account, false);
        }
        String realmGet$uniqueid = ((RealmKeyWordForStoreMenuRealmProxyInterface) object).realmGet$uniqueid();
        if (realmGet$uniqueid != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.uniqueidIndex, rowIndex, realmGet$uniqueid, false);
        }
        String realmGet$storeid = ((RealmKeyWordForStoreMenuRealmProxyInterface) object).realmGet$storeid();
        if (realmGet$storeid != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.storeidIndex, rowIndex, realmGet$storeid, false);
        }
        String realmGet$storetype = ((RealmKeyWordForStoreMenuRealmProxyInterface) object).realmGet$storetype();
        if (realmGet$storetype != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.storetypeIndex, rowIndex, realmGet$storetype, false);
        }
        String realmGet$storename = ((RealmKeyWordForStoreMenuRealmProxyInterface) object).realmGet$storename();
        if (realmGet$storename != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.storenameIndex, rowIndex, realmGet$storename, false);
        }
        String realmGet$storearea = ((RealmKeyWordForStoreMenuRealmProxyInterface) object).realmGet$storearea();
        if (realmGet$storearea != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.storeareaIndex, rowIndex, realmGet$storearea, false);
        }
        String realmGet$branchname = ((RealmKeyWordForStoreMenuRealmProxyInterface) object).realmGet$branchname();
        if (realmGet$branchname != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.branchnameIndex, rowIndex, realmGet$branchname, false);
        }
        String realmGet$storeaddressorig = ((RealmKeyWordForStoreMenuRealmProxyInterface) object).realmGet$storeaddressorig();
        if (realmGet$storeaddressorig != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.storeaddressorigIndex, rowIndex, realmGet$storeaddressorig, false);
        }
        String realmGet$storeaddress = ((RealmKeyWordForStoreMenuRealmProxyInterface) object).realmGet$storeaddress();
        if (realmGet$storeaddress != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.storeaddressIndex, rowIndex, realmGet$storeaddress, false);
        }
        String realmGet$storephonenumberorig = ((RealmKeyWordForStoreMenuRealmProxyInterface) object).realmGet$storephonenumberorig();
        if (realmGet$storephonenumberorig != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.storephonenumberorigIndex, rowIndex, realmGet$storephonenumberorig, false);
        }
        String realmGet$storephonenumber = ((RealmKeyWordForStoreMenuRealmProxyInterface) object).realmGet$storephonenumber();
        if (realmGet$storephonenumber != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.storephonenumberIndex, rowIndex, realmGet$storephonenumber, false);
        }
        String realmGet$storecontact = ((RealmKeyWordForStoreMenuRealmProxyInterface) object).realmGet$storecontact();
        if (realmGet$storecontact != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.storecontactIndex, rowIndex, realmGet$storecontact, false);
        }
        String realmGet$storecontactnumber = ((RealmKeyWordForStoreMenuRealmProxyInterface) object).realmGet$storecontactnumber();
        if (realmGet$storecontactnumber != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.storecontactnumberIndex, rowIndex, realmGet$storecontactnumber, false);
        }
        String realmGet$companycontact = ((RealmKeyWordForStoreMenuRealmProxyInterface) object).realmGet$companycontact();
        if (realmGet$companycontact != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.companycontactIndex, rowIndex, realmGet$companycontact, false);
        }
        String realmGet$companycontactnumber = ((RealmKeyWordForStoreMenuRealmProxyInterface) object).realmGet$companycontactnumber();
        if (realmGet$companycontactnumber != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.companycontactnumberIndex, rowIndex, realmGet$companycontactnumber, false);
        }
        String realmGet$startdate = ((RealmKeyWordForStoreMenuRealmProxyInterface) object).realmGet$startdate();
        if (realmGet$startdate != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.startdateIndex, rowIndex, realmGet$startdate, false);
        }
        String realmGet$enddate = ((RealmKeyWordForStoreMenuRealmProxyInterface) object).realmGet$enddate();
        if (realmGet$enddate != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.enddateIndex, rowIndex, realmGet$enddate, false);
        }
        String realmGet$lastmodifier = ((RealmKeyWordForStoreMenuRealmProxyInterface) object).realmGet$lastmodifier();
        if (realmGet$lastmodifier != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.lastmodifierIndex, rowIndex, realmGet$lastmodifier, false);
        }
        String realmGet$descriptions = ((RealmKeyWordForStoreMenuRealmProxyInterface) object).realmGet$descriptions();
        if (realmGet$descriptions != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.descriptionsIndex, rowIndex, realmGet$descriptions, false);
        }
        String realmGet$badge = ((RealmKeyWordForStoreMenuRealmProxyInterface) object).realmGet$badge();
        if (realmGet$badge != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.badgeIndex, rowIndex, realmGet$badge, false);
        }
        String realmGet$target = ((RealmKeyWordForStoreMenuRealmProxyInterface) object).realmGet$target();
        if (realmGet$target != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.targetIndex, rowIndex, realmGet$target, false);
        }
        String realmGet$attachment = ((RealmKeyWordForStoreMenuRealmProxyInterface) object).realmGet$attachment();
        if (realmGet$attachment != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.attachmentIndex, rowIndex, realmGet$attachment, false);
        }
        String realmGet$attachmenturl = ((RealmKeyWordForStoreMenuRealmProxyInterface) object).realmGet$attachmenturl();
        if (realmGet$attachmenturl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.attachmenturlIndex, rowIndex, realmGet$attachmenturl, false);
        }
        String realmGet$Logo = ((RealmKeyWordForStoreMenuRealmProxyInterface) object).realmGet$Logo();
        if (realmGet$Logo != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.LogoIndex, rowIndex, realmGet$Logo, false);
        }
        Double realmGet$latitude = ((RealmKeyWordForStoreMenuRealmProxyInterface) object).realmGet$latitude();
        if (realmGet$latitude != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.latitudeIndex, rowIndex, realmGet$latitude, false);
        }
        Double realmGet$longitude = ((RealmKeyWordForStoreMenuRealmProxyInterface) object).realmGet$longitude();
        if (realmGet$longitude != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.longitudeIndex, rowIndex, realmGet$longitude, false);
        }
        Double realmGet$mylat = ((RealmKeyWordForStoreMenuRealmProxyInterface) object).realmGet$mylat();
        if (realmGet$mylat != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.mylatIndex, rowIndex, realmGet$mylat, false);
        }
        Double realmGet$mylng = ((RealmKeyWordForStoreMenuRealmProxyInterface) object).realmGet$mylng();
        if (realmGet$mylng != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.mylngIndex, rowIndex, realmGet$mylng, false);
        }
        // like and unlike are written unconditionally, because their ints cannot be null; an unset
        // field on the source writes its current int value.
        Table.nativeSetLong(tableNativePtr, columnInfo.likeIndex, rowIndex, ((RealmKeyWordForStoreMenuRealmProxyInterface) object).realmGet$like(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.unlikeIndex, rowIndex, ((RealmKeyWordForStoreMenuRealmProxyInterface) object).realmGet$unlike(), false);
        Boolean realmGet$disable = ((RealmKeyWordForStoreMenuRealmProxyInterface) object).realmGet$disable();
        if (realmGet$disable != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.disableIndex, rowIndex, realmGet$disable, false);
        }
        Boolean realmGet$Delete = ((RealmKeyWordForStoreMenuRealmProxyInterface) object).realmGet$Delete();
        if (realmGet$Delete != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.DeleteIndex, rowIndex, realmGet$Delete, false);
        }
        // Returns the index of the row created above.
        return rowIndex;
    }

    /**
     * Bulk form of insert, with the same per-object writes. Objects already in the cache are
     * skipped, so an iterator yielding a, b, a creates two rows. Each element is cast to
     * RealmKeyWordForStoreMenu, so an element of another model type throws ClassCastException.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        // Pointer and ColumnInfo are fetched once for the whole loop rather than once per object.
        long tableNativePtr = realm.getTable(RealmKeyWordForStoreMenu.class).getNativePtr();
        RealmKeyWordForStoreMenuColumnInfo columnInfo = (RealmKeyWordForStoreMenuColumnInfo) realm.schema.getColumnInfo(RealmKeyWordForStoreMenu.class);
        RealmKeyWordForStoreMenu object = null;
        while (objects.hasNext()) {
            object = (RealmKeyWordForStoreMenu) objects.next();
            // The cache check is what stops a repeated object from getting a second row.
            if(!cache.containsKey(object)) {
                // Managed objects of this Realm file are recorded with their existing index and
                // skipped, so a later repeat of them is skipped too.
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                // Each new object gets its own row, and the row index is cached before its values
                // are written.
                long rowIndex = OsObject.createRow(realm.getTable(RealmKeyWordForStoreMenu.class));
                cache.put(object, rowIndex);
                String realmGet$account = ((RealmKeyWordForStoreMenuRealmProxyInterface) object).realmGet$account();
                if (realmGet$account != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.accountIndex, rowIndex, realmGet$account, false);
                }
                String realmGet$uniqueid = ((RealmKeyWordForStoreMenuRealmProxyInterface) object).realmGet$uniqueid();
                if (realmGet$uniqueid != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.uniqueidIndex, rowIndex, realmGet$uniqueid, false);
                }
                String realmGet$storeid = ((RealmKeyWordForStoreMenuRealmProxyInterface) object).realmGet$storeid();
                if (realmGet$storeid != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.storeidIndex, rowIndex, realmGet$storeid, false);
                }
                String realmGet$storetype = ((RealmKeyWordForStoreMenuRealmProxyInterface) object).realmGet$storetype();
                if (realmGet$storetype != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.storetypeIndex, rowIndex, realmGet$storetype, false);
                }
                String realmGet$storename = ((RealmKeyWordForStoreMenuRealmProxyInterface) object).realmGet$storename();
                if (realmGet$storename != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.storenameIndex, rowIndex, realmGet$storename, false);
                }
                String realmGet$storearea = ((RealmKeyWordForStoreMenuRealmProxyInterface) object).realmGet$storearea();
                if (realmGet$storearea != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.storeareaIndex, rowIndex, realmGet$storearea, false);
                }
                String realmGet$branchname = ((RealmKeyWordForStoreMenuRealmProxyInterface) object).realmGet$branchname();
                if (realmGet$branchname != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.branchnameIndex, rowIndex, realmGet$branchname, false);
                }
                String realmGet$storeaddressorig = ((RealmKeyWordForStoreMenuRealmProxyInterface) object).realmGet$storeaddressorig();
                if (realmGet$storeaddressorig != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.storeaddressorigIndex, rowIndex, realmGet$storeaddressorig, false);
                }
                String realmGet$storeaddress = ((RealmKeyWordForStoreMenuRealmProxyInterface) object).realmGet$storeaddress();
                if (realmGet$storeaddress != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.storeaddressIndex, rowIndex, realmGet$storeaddress, false);
                }
                String realmGet$storephonenumberorig = ((RealmKeyWordForStoreMenuRealmProxyInterface) object).realmGet$storephonenumberorig();
                if (realmGet$storephonenumberorig != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.storephonenumberorigIndex, rowIndex, realmGet$storephonenumberorig, false);
                }
                String realmGet$storephonenumber = ((RealmKeyWordForStoreMenuRealmProxyInterface) object).realmGet$storephonenumber();
                if (realmGet$storephonenumber != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.storephonenumberIndex, rowIndex, realmGet$storephonenumber, false);
                }
                String realmGet$storecontact = ((RealmKeyWordForStoreMenuRealmProxyInterface) object).realmGet$storecontact();
                if (realmGet$storecontact != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.storecontactIndex, rowIndex, realmGet$storecontact, false);
                }
                String realmGet$storecontactnumber = ((RealmKeyWordForStoreMenuRealmProxyInterface) object).realmGet$storecontactnumber();
                if (realmGet$storecontactnumber != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.storecontactnumberIndex, rowIndex, realmGet$storecontactnumber, false);
                }
                String realmGet$companycontact = ((RealmKeyWordForStoreMenuRealmProxyInterface) object).realmGet$companycontact();
                if (realmGet$companycontact != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.companycontactIndex, rowIndex, realmGet$companycontact, false);
                }
                String realmGet$companycontactnumber = ((RealmKeyWordForStoreMenuRealmProxyInterface) object).realmGet$companycontactnumber();
                if (realmGet$companycontactnumber != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.companycontactnumberIndex, rowIndex, realmGet$companycontactnumber, false);
                }
                String realmGet$startdate = ((RealmKeyWordForStoreMenuRealmProxyInterface) object).realmGet$startdate();
                if (realmGet$startdate != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.startdateIndex, rowIndex, realmGet$startdate, false);
                }
                String realmGet$enddate = ((RealmKeyWordForStoreMenuRealmProxyInterface) object).realmGet$enddate();
                if (realmGet$enddate != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.enddateIndex, rowIndex, realmGet$enddate, false);
                }
                String realmGet$lastmodifier = ((RealmKeyWordForStoreMenuRealmProxyInterface) object).realmGet$lastmodifier();
                if (realmGet$lastmodifier != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.lastmodifierIndex, rowIndex, realmGet$lastmodifier, false);
                }
                String realmGet$descriptions = ((RealmKeyWordForStoreMenuRealmProxyInterface) object).realmGet$descriptions();
                if (realmGet$descriptions != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.descriptionsIndex, rowIndex, realmGet$descriptions, false);
                }
                String realmGet$badge = ((RealmKeyWordForStoreMenuRealmProxyInterface) object).realmGet$badge();
                if (realmGet$badge != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.badgeIndex, rowIndex, realmGet$badge, false);
                }
                String realmGet$target = ((RealmKeyWordForStoreMenuRealmProxyInterface) object).realmGet$target();
                if (realmGet$target != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.targetIndex, rowIndex, realmGet$target, false);
                }
                String realmGet$attachment = ((RealmKeyWordForStoreMenuRealmProxyInterface) object).realmGet$attachment();
                if (realmGet$attachment != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.attachmentIndex, rowIndex, realmGet$attachment, false);
                }
                String realmGet$attachmenturl = ((RealmKeyWordForStoreMenuRealmProxyInterface) object).realmGet$attachmenturl();
                if (realmGet$attachmenturl != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.attachmenturlIndex, rowIndex, realmGet$attachmenturl, false);
                }
                String realmGet$Logo = ((RealmKeyWordForStoreMenuRealmProxyInterface) object).realmGet$Logo();
                if (realmGet$Logo != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.LogoIndex, rowIndex, realmGet$Logo, false);
                }
                Double realmGet$latitude = ((RealmKeyWordForStoreMenuRealmProxyInterface) object).realmGet$latitude();
                if (realmGet$latitude != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.latitudeIndex, rowIndex, realmGet$latitude, false);
                }
                Double realmGet$longitude = ((RealmKeyWordForStoreMenuRealmProxyInterface) object).realmGet$longitude();
                if (realmGet$longitude != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.longitudeIndex, rowIndex, realmGet$longitude, false);
                }
                Double realmGet$mylat = ((RealmKeyWordForStoreMenuRealmProxyInterface) object).realmGet$mylat();
                if (realmGet$mylat != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.mylatIndex, rowIndex, realmGet$mylat, false);
                }
                Double realmGet$mylng = ((RealmKeyWordForStoreMenuRealmProxyInterface) object).realmGet$mylng();
                if (realmGet$mylng != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.mylngIndex, rowIndex, realmGet$mylng, false);
                }
                // The ints are written without a null check, as in the single-object insert.
                Table.nativeSetLong(tableNativePtr, columnInfo.likeIndex, rowIndex, ((RealmKeyWordForStoreMenuRealmProxyInterface) object).realmGet$like(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.unlikeIndex, rowIndex, ((RealmKeyWordForStoreMenuRealmProxyInterface) object).realmGet$unlike(), false);
                Boolean realmGet$disable = ((RealmKeyWordForStoreMenuRealmProxyInterface) object).realmGet$disable();
                if (realmGet$disable != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.disableIndex, rowIndex, realmGet$disable, false);
                }
                Boolean realmGet$Delete = ((RealmKeyWordForStoreMenuRealmProxyInterface) object).realmGet$Delete();
                if (realmGet$Delete != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.DeleteIndex, rowIndex, realmGet$Delete, false);
                }
            }
        }
    }

    /**
     * Like the single-object insert, except that null String, Double and Boolean values are
     * written as explicit nulls with nativeSetNull instead of being skipped. The model has no
     * primary key to match, so each unmanaged object gets a new row here as well.
     */
    public static long insertOrUpdate(Realm realm, RealmKeyWordForStoreMenu object, Map<RealmModel, Long> cache) {
        // Objects already managed by this Realm file return their current row index, with no
        // write.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        long tableNativePtr = realm.getTable(RealmKeyWordForStoreMenu.class).getNativePtr();
        RealmKeyWordForStoreMenuColumnInfo columnInfo = (RealmKeyWordForStoreMenuColumnInfo) realm.schema.getColumnInfo(RealmKeyWordForStoreMenu.class);
        // The cache is updated with the fresh row before its values are set.
        long rowIndex = OsObject.createRow(realm.getTable(RealmKeyWordForStoreMenu.class));
        cache.put(object, rowIndex);
        String realmGet$account = ((RealmKeyWordForStoreMenuRealmProxyInterface) object).realmGet$account();
        if (realmGet$account != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.accountIndex, rowIndex, realmGet$account, false);
        } else {
            // The null branch clears the cell explicitly, so the row ends up matching the source
            // field by field.
            Table.nativeSetNull(tableNativePtr, columnInfo.accountIndex, rowIndex, false);
        }
        String realmGet$uniqueid = ((RealmKeyWordForStoreMenuRealmProxyInterface) object).realmGet$uniqueid();
        if (realmGet$uniqueid != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.uniqueidIndex, rowIndex, realmGet$uniqueid, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.uniqueidIndex, rowIndex, false);
        }
        String realmGet$storeid = ((RealmKeyWordForStoreMenuRealmProxyInterface) object).realmGet$storeid();
        if (realmGet$storeid != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.storeidIndex, rowIndex, realmGet$storeid, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.storeidIndex, rowIndex, false);
        }
        String realmGet$storetype = ((RealmKeyWordForStoreMenuRealmProxyInterface) object).realmGet$storetype();
        if (realmGet$storetype != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.storetypeIndex, rowIndex, realmGet$storetype, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.storetypeIndex, rowIndex, false);
        }
        String realmGet$storename = ((RealmKeyWordForStoreMenuRealmProxyInterface) object).realmGet$storename();
        if (realmGet$storename != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.storenameIndex, rowIndex, realmGet$storename, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.storenameIndex, rowIndex, false);
        }
        String realmGet$storearea = ((RealmKeyWordForStoreMenuRealmProxyInterface) object).realmGet$storearea();
        if (realmGet$storearea != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.storeareaIndex, rowIndex, realmGet$storearea, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.storeareaIndex, rowIndex, false);
        }
        String realmGet$branchname = ((RealmKeyWordForStoreMenuRealmProxyInterface) object).realmGet$branchname();
        if (realmGet$branchname != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.branchnameIndex, rowIndex, realmGet$branchname, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.branchnameIndex, rowIndex, false);
        }
        String realmGet$storeaddressorig = ((RealmKeyWordForStoreMenuRealmProxyInterface) object).realmGet$storeaddressorig();
        if (realmGet$storeaddressorig != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.storeaddressorigIndex, rowIndex, realmGet$storeaddressorig, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.storeaddressorigIndex, rowIndex, false);
        }
        String realmGet$storeaddress = ((RealmKeyWordForStoreMenuRealmProxyInterface) object).realmGet$storeaddress();
        if (realmGet$storeaddress != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.storeaddressIndex, rowIndex, realmGet$storeaddress, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.storeaddressIndex, rowIndex, false);
        }
        String realmGet$storephonenumberorig = ((RealmKeyWordForStoreMenuRealmProxyInterface) object).realmGet$storephonenumberorig();
        if (realmGet$storephonenumberorig != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.storephonenumberorigIndex, rowIndex, realmGet$storephonenumberorig, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.storephonenumberorigIndex, rowIndex, false);
        }
        String realmGet$storephonenumber = ((RealmKeyWordForStoreMenuRealmProxyInterface) object).realmGet$storephonenumber();
        if (realmGet$storephonenumber != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.storephonenumberIndex, rowIndex, realmGet$storephonenumber, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.storephonenumberIndex, rowIndex, false);
        }
        String realmGet$storecontact = ((RealmKeyWordForStoreMenuRealmProxyInterface) object).realmGet$storecontact();
        if (realmGet$storecontact != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.storecontactIndex, rowIndex, realmGet$storecontact, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.storecontactIndex, rowIndex, false);
        }
        String realmGet$storecontactnumber = ((RealmKeyWordForStoreMenuRealmProxyInterface) object).realmGet$storecontactnumber();
        if (realmGet$storecontactnumber != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.storecontactnumberIndex, rowIndex, realmGet$storecontactnumber, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.storecontactnumberIndex, rowIndex, false);
        }
        String realmGet$companycontact = ((RealmKeyWordForStoreMenuRealmProxyInterface) object).realmGet$companycontact();
        if (realmGet$companycontact != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.companycontactIndex, rowIndex, realmGet$companycontact, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.companycontactIndex, rowIndex, false);
        }
        String realmGet$companycontactnumber = ((RealmKeyWordForStoreMenuRealmProxyInterface) object).realmGet$companycontactnumber();
        if (realmGet$companycontactnumber != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.companycontactnumberIndex, rowIndex, realmGet$companycontactnumber, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.companycontactnumberIndex, rowIndex, false);
        }
        String realmGet$startdate = ((RealmKeyWordForStoreMenuRealmProxyInterface) object).realmGet$startdate();
        if (realmGet$startdate != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.startdateIndex, rowIndex, realmGet$startdate, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.startdateIndex, rowIndex, false);
        }
        String realmGet$enddate = ((RealmKeyWordForStoreMenuRealmProxyInterface) object).realmGet$enddate();
        if (realmGet$enddate != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.enddateIndex, rowIndex, realmGet$enddate, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.enddateIndex, rowIndex, false);
        }
        String realmGet$lastmodifier = ((RealmKeyWordForStoreMenuRealmProxyInterface) object).realmGet$lastmodifier();
        if (realmGet$lastmodifier != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.lastmodifierIndex, rowIndex, realmGet$lastmodifier, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.lastmodifierIndex, rowIndex, false);
        }
        String realmGet$descriptions = ((RealmKeyWordForStoreMenuRealmProxyInterface) object).realmGet$descriptions();
        if (realmGet$descriptions != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.descriptionsIndex, rowIndex, realmGet$descriptions, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.descriptionsIndex, rowIndex, false);
        }
        String realmGet$badge = ((RealmKeyWordForStoreMenuRealmProxyInterface) object).realmGet$badge();
        if (realmGet$badge != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.badgeIndex, rowIndex, realmGet$badge, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.badgeIndex, rowIndex, false);
        }
        String realmGet$target = ((RealmKeyWordForStoreMenuRealmProxyInterface) object).realmGet$target();
        if (realmGet$target != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.targetIndex, rowIndex, realmGet$target, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.targetIndex, rowIndex, false);
        }
        String realmGet$attachment = ((RealmKeyWordForStoreMenuRealmProxyInterface) object).realmGet$attachment();
        if (realmGet$attachment != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.attachmentIndex, rowIndex, realmGet$attachment, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.attachmentIndex, rowIndex, false);
        }
        String realmGet$attachmenturl = ((RealmKeyWordForStoreMenuRealmProxyInterface) object).realmGet$attachmenturl();
        if (realmGet$attachmenturl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.attachmenturlIndex, rowIndex, realmGet$attachmenturl, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.attachmenturlIndex, rowIndex, false);
        }
        String realmGet$Logo = ((RealmKeyWordForStoreMenuRealmProxyInterface) object).realmGet$Logo();
        if (realmGet$Logo != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.LogoIndex, rowIndex, realmGet$Logo, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.LogoIndex, rowIndex, false);
        }
        Double realmGet$latitude = ((RealmKeyWordForStoreMenuRealmProxyInterface) object).realmGet$latitude();
        if (realmGet$latitude != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.latitudeIndex, rowIndex, realmGet$latitude, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.latitudeIndex, rowIndex, false);
        }
        Double realmGet$longitude = ((RealmKeyWordForStoreMenuRealmProxyInterface) object).realmGet$longitude();
        if (realmGet$longitude != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.longitudeIndex, rowIndex, realmGet$longitude, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.longitudeIndex, rowIndex, false);
        }
        Double realmGet$mylat = ((RealmKeyWordForStoreMenuRealmProxyInterface) object).realmGet$mylat();
        if (realmGet$mylat != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.mylatIndex, rowIndex, realmGet$mylat, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.mylatIndex, rowIndex, false);
        }
        Double realmGet$mylng = ((RealmKeyWordForStoreMenuRealmProxyInterface) object).realmGet$mylng();
        if (realmGet$mylng != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.mylngIndex, rowIndex, realmGet$mylng, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.mylngIndex, rowIndex, false);
        }
        // like and unlike have no null branch, because their values are ints.
        Table.nativeSetLong(tableNativePtr, columnInfo.likeIndex, rowIndex, ((RealmKeyWordForStoreMenuRealmProxyInterface) object).realmGet$like(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.unlikeIndex, rowIndex, ((RealmKeyWordForStoreMenuRealmProxyInterface) object).realmGet$unlike(), false);
        Boolean realmGet$disable = ((RealmKeyWordForStoreMenuRealmProxyInterface) object).realmGet$disable();
        if (realmGet$disable != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.disableIndex, rowIndex, realmGet$disable, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.disableIndex, rowIndex, false);
        }
        Boolean realmGet$Delete = ((RealmKeyWordForStoreMenuRealmProxyInterface) object).realmGet$Delete();
        if (realmGet$Delete != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.DeleteIndex, rowIndex, realmGet$Delete, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.DeleteIndex, rowIndex, false);
        }
        // Returns the index of the row created for this object.
        return rowIndex;
    }

    /**
     * Bulk form of insertOrUpdate: per object, the same cache skip and same-Realm shortcut as the
     * bulk insert, then explicit nulls for null fields. Each element is cast to
     * RealmKeyWordForStoreMenu before use.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        long tableNativePtr = realm.getTable(RealmKeyWordForStoreMenu.class).getNativePtr();
        RealmKeyWordForStoreMenuColumnInfo columnInfo = (RealmKeyWordForStoreMenuColumnInfo) realm.schema.getColumnInfo(RealmKeyWordForStoreMenu.class);
        RealmKeyWordForStoreMenu object = null;
        while (objects.hasNext()) {
            object = (RealmKeyWordForStoreMenu) objects.next();
            // A repeated object is handled once; the cache already holds its row index.
            if(!cache.containsKey(object)) {
                // Already-managed objects of this Realm file are mapped to their existing row and
                // skipped.
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                long rowIndex = OsObject.createRow(realm.getTable(RealmKeyWordForStoreMenu.class));
                cache.put(object, rowIndex);
                String realmGet$account = ((RealmKeyWordForStoreMenuRealmProxyInterface) object).realmGet$account();
                if (realmGet$account != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.accountIndex, rowIndex, realmGet$account, false);
                } else {
                    // Null fields are cleared with nativeSetNull, the same as in the single-object
                    // form.
                    Table.nativeSetNull(tableNativePtr, columnInfo.accountIndex, rowIndex, false);
                }
                String realmGet$uniqueid = ((RealmKeyWordForStoreMenuRealmProxyInterface) object).realmGet$uniqueid();
                if (realmGet$uniqueid != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.uniqueidIndex, rowIndex, realmGet$uniqueid, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.uniqueidIndex, rowIndex, false);
                }
                String realmGet$storeid = ((RealmKeyWordForStoreMenuRealmProxyInterface) object).realmGet$storeid();
                if (realmGet$storeid != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.storeidIndex, rowIndex, realmGet$storeid, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.storeidIndex, rowIndex, false);
                }
                String realmGet$storetype = ((RealmKeyWordForStoreMenuRealmProxyInterface) object).realmGet$storetype();
                if (realmGet$storetype != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.storetypeIndex, rowIndex, realmGet$storetype, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.storetypeIndex, rowIndex, false);
                }
                String realmGet$storename = ((RealmKeyWordForStoreMenuRealmProxyInterface) object).realmGet$storename();
                if (realmGet$storename != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.storenameIndex, rowIndex, realmGet$storename, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.storenameIndex, rowIndex, false);
                }
                String realmGet$storearea = ((RealmKeyWordForStoreMenuRealmProxyInterface) object).realmGet$storearea();
                if (realmGet$storearea != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.storeareaIndex, rowIndex, realmGet$storearea, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.storeareaIndex, rowIndex, false);
                }
                String realmGet$branchname = ((RealmKeyWordForStoreMenuRealmProxyInterface) object).realmGet$branchname();
                if (realmGet$branchname != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.branchnameIndex, rowIndex, realmGet$branchname, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.branchnameIndex, rowIndex, false);
                }
                String realmGet$storeaddressorig = ((RealmKeyWordForStoreMenuRealmProxyInterface) object).realmGet$storeaddressorig();
                if (realmGet$storeaddressorig != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.storeaddressorigIndex, rowIndex, realmGet$storeaddressorig, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.storeaddressorigIndex, rowIndex, false);
                }
                String realmGet$storeaddress = ((RealmKeyWordForStoreMenuRealmProxyInterface) object).realmGet$storeaddress();
                if (realmGet$storeaddress != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.storeaddressIndex, rowIndex, realmGet$storeaddress, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.storeaddressIndex, rowIndex, false);
                }
                String realmGet$storephonenumberorig = ((RealmKeyWordForStoreMenuRealmProxyInterface) object).realmGet$storephonenumberorig();
                if (realmGet$storephonenumberorig != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.storephonenumberorigIndex, rowIndex, realmGet$storephonenumberorig, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.storephonenumberorigIndex, rowIndex, false);
                }
                String realmGet$storephonenumber = ((RealmKeyWordForStoreMenuRealmProxyInterface) object).realmGet$storephonenumber();
                if (realmGet$storephonenumber != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.storephonenumberIndex, rowIndex, realmGet$storephonenumber, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.storephonenumberIndex, rowIndex, false);
                }
                String realmGet$storecontact = ((RealmKeyWordForStoreMenuRealmProxyInterface) object).realmGet$storecontact();
                if (realmGet$storecontact != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.storecontactIndex, rowIndex, realmGet$storecontact, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.storecontactIndex, rowIndex, false);
                }
                String realmGet$storecontactnumber = ((RealmKeyWordForStoreMenuRealmProxyInterface) object).realmGet$storecontactnumber();
                if (realmGet$storecontactnumber != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.storecontactnumberIndex, rowIndex, realmGet$storecontactnumber, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.storecontactnumberIndex, rowIndex, false);
                }
                String realmGet$companycontact = ((RealmKeyWordForStoreMenuRealmProxyInterface) object).realmGet$companycontact();
                if (realmGet$companycontact != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.companycontactIndex, rowIndex, realmGet$companycontact, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.companycontactIndex, rowIndex, false);
                }
                String realmGet$companycontactnumber = ((RealmKeyWordForStoreMenuRealmProxyInterface) object).realmGet$companycontactnumber();
                if (realmGet$companycontactnumber != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.companycontactnumberIndex, rowIndex, realmGet$companycontactnumber, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.companycontactnumberIndex, rowIndex, false);
                }
                String realmGet$startdate = ((RealmKeyWordForStoreMenuRealmProxyInterface) object).realmGet$startdate();
                if (realmGet$startdate != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.startdateIndex, rowIndex, realmGet$startdate, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.startdateIndex, rowIndex, false);
                }
                String realmGet$enddate = ((RealmKeyWordForStoreMenuRealmProxyInterface) object).realmGet$enddate();
                if (realmGet$enddate != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.enddateIndex, rowIndex, realmGet$enddate, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.enddateIndex, rowIndex, false);
                }
                String realmGet$lastmodifier = ((RealmKeyWordForStoreMenuRealmProxyInterface) object).realmGet$lastmodifier();
                if (realmGet$lastmodifier != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.lastmodifierIndex, rowIndex, realmGet$lastmodifier, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.lastmodifierIndex, rowIndex, false);
                }
                String realmGet$descriptions = ((RealmKeyWordForStoreMenuRealmProxyInterface) object).realmGet$descriptions();
                if (realmGet$descriptions != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.descriptionsIndex, rowIndex, realmGet$descriptions, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.descriptionsIndex, rowIndex, false);
                }
                String realmGet$badge = ((RealmKeyWordForStoreMenuRealmProxyInterface) object).realmGet$badge();
                if (realmGet$badge != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.badgeIndex, rowIndex, realmGet$badge, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.badgeIndex, rowIndex, false);
                }
                String realmGet$target = ((RealmKeyWordForStoreMenuRealmProxyInterface) object).realmGet$target();
                if (realmGet$target != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.targetIndex, rowIndex, realmGet$target, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.targetIndex, rowIndex, false);
                }
                String realmGet$attachment = ((RealmKeyWordForStoreMenuRealmProxyInterface) object).realmGet$attachment();
                if (realmGet$attachment != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.attachmentIndex, rowIndex, realmGet$attachment, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.attachmentIndex, rowIndex, false);
                }
                String realmGet$attachmenturl = ((RealmKeyWordForStoreMenuRealmProxyInterface) object).realmGet$attachmenturl();
                if (realmGet$attachmenturl != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.attachmenturlIndex, rowIndex, realmGet$attachmenturl, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.attachmenturlIndex, rowIndex, false);
                }
                String realmGet$Logo = ((RealmKeyWordForStoreMenuRealmProxyInterface) object).realmGet$Logo();
                if (realmGet$Logo != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.LogoIndex, rowIndex, realmGet$Logo, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.LogoIndex, rowIndex, false);
                }
                Double realmGet$latitude = ((RealmKeyWordForStoreMenuRealmProxyInterface) object).realmGet$latitude();
                if (realmGet$latitude != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.latitudeIndex, rowIndex, realmGet$latitude, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.latitudeIndex, rowIndex, false);
                }
                Double realmGet$longitude = ((RealmKeyWordForStoreMenuRealmProxyInterface) object).realmGet$longitude();
                if (realmGet$longitude != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.longitudeIndex, rowIndex, realmGet$longitude, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.longitudeIndex, rowIndex, false);
                }
                Double realmGet$mylat = ((RealmKeyWordForStoreMenuRealmProxyInterface) object).realmGet$mylat();
                if (realmGet$mylat != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.mylatIndex, rowIndex, realmGet$mylat, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.mylatIndex, rowIndex, false);
                }
                Double realmGet$mylng = ((RealmKeyWordForStoreMenuRealmProxyInterface) object).realmGet$mylng();
                if (realmGet$mylng != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.mylngIndex, rowIndex, realmGet$mylng, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.mylngIndex, rowIndex, false);
                }
                // The int fields are written directly, as elsewhere.
                Table.nativeSetLong(tableNativePtr, columnInfo.likeIndex, rowIndex, ((RealmKeyWordForStoreMenuRealmProxyInterface) object).realmGet$like(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.unlikeIndex, rowIndex, ((RealmKeyWordForStoreMenuRealmProxyInterface) object).realmGet$unlike(), false);
                Boolean realmGet$disable = ((RealmKeyWordForStoreMenuRealmProxyInterface) object).realmGet$disable();
                if (realmGet$disable != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.disableIndex, rowIndex, realmGet$disable, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.disableIndex, rowIndex, false);
                }
                Boolean realmGet$Delete = ((RealmKeyWordForStoreMenuRealmProxyInterface) object).realmGet$Delete();
                if (realmGet$Delete != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.DeleteIndex, rowIndex, realmGet$Delete, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.DeleteIndex, rowIndex, false);
                }
            }
        }
    }

    /**
     * Builds an unmanaged copy of realmObject that holds its 32 values. currentDepth and maxDepth
     * limit recursion, and cache entries record the smallest depth at which each object was
     * copied. For example, depth 0 with maxDepth 0 returns a copy, while depth 1 with maxDepth 0
     * returns null.
     */
    public static RealmKeyWordForStoreMenu createDetachedCopy(RealmKeyWordForStoreMenu realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        // A null input or a depth beyond maxDepth yields null rather than a copy.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // The cache is keyed by the managed source; its entry holds the unmanaged copy and the
        // depth at which it was made.
        CacheData<RealmModel> cachedObject = (CacheData) cache.get(realmObject);
        RealmKeyWordForStoreMenu unmanagedObject;
        // On first sight, a new unmanaged model is created and cached at this depth before its
        // values are filled in.
        if (cachedObject == null) {
            unmanagedObject = new RealmKeyWordForStoreMenu();
            cache.put(realmObject, new CacheData(currentDepth, unmanagedObject));
        } else {
            // A copy made at the same depth or a shallower one is reused as it is; for example, a
            // copy cached at depth 2 and requested again at depth 3 is returned unchanged.
            if (currentDepth >= cachedObject.minDepth) {
                return (RealmKeyWordForStoreMenu) cachedObject.object;
            }
            // Requested at a shallower depth than before (for example cached at 2, now at 1), the
            // same instance is reused, its recorded depth lowered to 1, and its values copied
            // again below.
            unmanagedObject = (RealmKeyWordForStoreMenu) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        ((RealmKeyWordForStoreMenuRealmProxyInterface) unmanagedObject).realmSet$account(((RealmKeyWordForStoreMenuRealmProxyInterface) realmObject).realmGet$account());
        ((RealmKeyWordForStoreMenuRealmProxyInterface) unmanagedObject).realmSet$uniqueid(((RealmKeyWordForStoreMenuRealmProxyInterface) realmObject).realmGet$uniqueid());
        ((RealmKeyWordForStoreMenuRealmProxyInterface) unmanagedObject).realmSet$storeid(((RealmKeyWordForStoreMenuRealmProxyInterface) realmObject).realmGet$storeid());
        ((RealmKeyWordForStoreMenuRealmProxyInterface) unmanagedObject).realmSet$storetype(((RealmKeyWordForStoreMenuRealmProxyInterface) realmObject).realmGet$storetype());
        ((RealmKeyWordForStoreMenuRealmProxyInterface) unmanagedObject).realmSet$storename(((RealmKeyWordForStoreMenuRealmProxyInterface) realmObject).realmGet$storename());
        ((RealmKeyWordForStoreMenuRealmProxyInterface) unmanagedObject).realmSet$storearea(((RealmKeyWordForStoreMenuRealmProxyInterface) realmObject).realmGet$storearea());
        ((RealmKeyWordForStoreMenuRealmProxyInterface) unmanagedObject).realmSet$branchname(((RealmKeyWordForStoreMenuRealmProxyInterface) realmObject).realmGet$branchname());
        ((RealmKeyWordForStoreMenuRealmProxyInterface) unmanagedObject).realmSet$storeaddressorig(((RealmKeyWordForStoreMenuRealmProxyInterface) realmObject).realmGet$storeaddressorig());
        ((RealmKeyWordForStoreMenuRealmProxyInterface) unmanagedObject).realmSet$storeaddress(((RealmKeyWordForStoreMenuRealmProxyInterface) realmObject).realmGet$storeaddress());
        ((RealmKeyWordForStoreMenuRealmProxyInterface) unmanagedObject).realmSet$storephonenumberorig(((RealmKeyWordForStoreMenuRealmProxyInterface) realmObject).realmGet$storephonenumberorig());
        ((RealmKeyWordForStoreMenuRealmProxyInterface) unmanagedObject).realmSet$storephonenumber(((RealmKeyWordForStoreMenuRealmProxyInterface) realmObject).realmGet$storephonenumber());
        ((RealmKeyWordForStoreMenuRealmProxyInterface) unmanagedObject).realmSet$storecontact(((RealmKeyWordForStoreMenuRealmProxyInterface) realmObject).realmGet$storecontact());
        ((RealmKeyWordForStoreMenuRealmProxyInterface) unmanagedObject).realmSet$storecontactnumber(((RealmKeyWordForStoreMenuRealmProxyInterface) realmObject).realmGet$storecontactnumber());
        ((RealmKeyWordForStoreMenuRealmProxyInterface) unmanagedObject).realmSet$companycontact(((RealmKeyWordForStoreMenuRealmProxyInterface) realmObject).realmGet$companycontact());
        ((RealmKeyWordForStoreMenuRealmProxyInterface) unmanagedObject).realmSet$companycontactnumber(((RealmKeyWordForStoreMenuRealmProxyInterface) realmObject).realmGet$companycontactnumber());
        ((RealmKeyWordForStoreMenuRealmProxyInterface) unmanagedObject).realmSet$startdate(((RealmKeyWordForStoreMenuRealmProxyInterface) realmObject).realmGet$startdate());
        ((RealmKeyWordForStoreMenuRealmProxyInterface) unmanagedObject).realmSet$enddate(((RealmKeyWordForStoreMenuRealmProxyInterface) realmObject).realmGet$enddate());
        ((RealmKeyWordForStoreMenuRealmProxyInterface) unmanagedObject).realmSet$lastmodifier(((RealmKeyWordForStoreMenuRealmProxyInterface) realmObject).realmGet$lastmodifier());
        ((RealmKeyWordForStoreMenuRealmProxyInterface) unmanagedObject).realmSet$descriptions(((RealmKeyWordForStoreMenuRealmProxyInterface) realmObject).realmGet$descriptions());
        ((RealmKeyWordForStoreMenuRealmProxyInterface) unmanagedObject).realmSet$badge(((RealmKeyWordForStoreMenuRealmProxyInterface) realmObject).realmGet$badge());
        ((RealmKeyWordForStoreMenuRealmProxyInterface) unmanagedObject).realmSet$target(((RealmKeyWordForStoreMenuRealmProxyInterface) realmObject).realmGet$target());
        ((RealmKeyWordForStoreMenuRealmProxyInterface) unmanagedObject).realmSet$attachment(((RealmKeyWordForStoreMenuRealmProxyInterface) realmObject).realmGet$attachment());
        ((RealmKeyWordForStoreMenuRealmProxyInterface) unmanagedObject).realmSet$attachmenturl(((RealmKeyWordForStoreMenuRealmProxyInterface) realmObject).realmGet$attachmenturl());
        ((RealmKeyWordForStoreMenuRealmProxyInterface) unmanagedObject).realmSet$Logo(((RealmKeyWordForStoreMenuRealmProxyInterface) realmObject).realmGet$Logo());
        ((RealmKeyWordForStoreMenuRealmProxyInterface) unmanagedObject).realmSet$latitude(((RealmKeyWordForStoreMenuRealmProxyInterface) realmObject).realmGet$latitude());
        ((RealmKeyWordForStoreMenuRealmProxyInterface) unmanagedObject).realmSet$longitude(((RealmKeyWordForStoreMenuRealmProxyInterface) realmObject).realmGet$longitude());
        ((RealmKeyWordForStoreMenuRealmProxyInterface) unmanagedObject).realmSet$mylat(((RealmKeyWordForStoreMenuRealmProxyInterface) realmObject).realmGet$mylat());
        ((RealmKeyWordForStoreMenuRealmProxyInterface) unmanagedObject).realmSet$mylng(((RealmKeyWordForStoreMenuRealmProxyInterface) realmObject).realmGet$mylng());
        ((RealmKeyWordForStoreMenuRealmProxyInterface) unmanagedObject).realmSet$like(((RealmKeyWordForStoreMenuRealmProxyInterface) realmObject).realmGet$like());
        ((RealmKeyWordForStoreMenuRealmProxyInterface) unmanagedObject).realmSet$unlike(((RealmKeyWordForStoreMenuRealmProxyInterface) realmObject).realmGet$unlike());
        ((RealmKeyWordForStoreMenuRealmProxyInterface) unmanagedObject).realmSet$disable(((RealmKeyWordForStoreMenuRealmProxyInterface) realmObject).realmGet$disable());
        ((RealmKeyWordForStoreMenuRealmProxyInterface) unmanagedObject).realmSet$Delete(((RealmKeyWordForStoreMenuRealmProxyInterface) realmObject).realmGet$Delete());
        // Returns the unmanaged copy; changes to it do not reach the source row.
        return unmanagedObject;
    }

    /**
     * Renders every field as "{name:value}", comma-separated inside "RealmKeyWordForStoreMenu =
     * proxy[...]". For example, the result starts "RealmKeyWordForStoreMenu =
     * proxy[{account:a01},{uniqueid:null},". An object that is no longer valid yields "Invalid
     * object" without reading the row.
     */
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // The validity test comes first, because every getter below would otherwise throw in
        // checkIfValid.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("RealmKeyWordForStoreMenu = proxy[");
        stringBuilder.append("{account:");
        // A null value is printed as the text "null"; a non-null value costs a second getter call
        // for the append.
        stringBuilder.append(realmGet$account() != null ? realmGet$account() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{uniqueid:");
        stringBuilder.append(realmGet$uniqueid() != null ? realmGet$uniqueid() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{storeid:");
        stringBuilder.append(realmGet$storeid() != null ? realmGet$storeid() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{storetype:");
        stringBuilder.append(realmGet$storetype() != null ? realmGet$storetype() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{storename:");
        stringBuilder.append(realmGet$storename() != null ? realmGet$storename() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{storearea:");
        stringBuilder.append(realmGet$storearea() != null ? realmGet$storearea() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{branchname:");
        stringBuilder.append(realmGet$branchname() != null ? realmGet$branchname() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{storeaddressorig:");
        stringBuilder.append(realmGet$storeaddressorig() != null ? realmGet$storeaddressorig() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{storeaddress:");
        stringBuilder.append(realmGet$storeaddress() != null ? realmGet$storeaddress() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{storephonenumberorig:");
        stringBuilder.append(realmGet$storephonenumberorig() != null ? realmGet$storephonenumberorig() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{storephonenumber:");
        stringBuilder.append(realmGet$storephonenumber() != null ? realmGet$storephonenumber() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{storecontact:");
        stringBuilder.append(realmGet$storecontact() != null ? realmGet$storecontact() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{storecontactnumber:");
        stringBuilder.append(realmGet$storecontactnumber() != null ? realmGet$storecontactnumber() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{companycontact:");
        stringBuilder.append(realmGet$companycontact() != null ? realmGet$companycontact() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{companycontactnumber:");
        stringBuilder.append(realmGet$companycontactnumber() != null ? realmGet$companycontactnumber() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{startdate:");
        stringBuilder.append(realmGet$startdate() != null ? realmGet$startdate() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{enddate:");
        stringBuilder.append(realmGet$enddate() != null ? realmGet$enddate() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{lastmodifier:");
        stringBuilder.append(realmGet$lastmodifier() != null ? realmGet$lastmodifier() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{descriptions:");
        stringBuilder.append(realmGet$descriptions() != null ? realmGet$descriptions() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{badge:");
        stringBuilder.append(realmGet$badge() != null ? realmGet$badge() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{target:");
        stringBuilder.append(realmGet$target() != null ? realmGet$target() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{attachment:");
        stringBuilder.append(realmGet$attachment() != null ? realmGet$attachment() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{attachmenturl:");
        stringBuilder.append(realmGet$attachmenturl() != null ? realmGet$attachmenturl() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{Logo:");
        stringBuilder.append(realmGet$Logo() != null ? realmGet$Logo() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{latitude:");
        // Doubles are appended as objects, so 25.04 prints as 25.04 and a null cell prints as
        // "null".
        stringBuilder.append(realmGet$latitude() != null ? realmGet$latitude() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{longitude:");
        stringBuilder.append(realmGet$longitude() != null ? realmGet$longitude() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mylat:");
        stringBuilder.append(realmGet$mylat() != null ? realmGet$mylat() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mylng:");
        stringBuilder.append(realmGet$mylng() != null ? realmGet$mylng() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{like:");
        // The ints are appended directly, with no null check.
        stringBuilder.append(realmGet$like());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{unlike:");
        stringBuilder.append(realmGet$unlike());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{disable:");
        stringBuilder.append(realmGet$disable() != null ? realmGet$disable() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{Delete:");
        stringBuilder.append(realmGet$Delete() != null ? realmGet$Delete() : "null");
        stringBuilder.append("}");
        // The closing bracket follows the last field, which has no trailing comma.
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Exposes the ProxyState set at injection; the copy and insert methods use it to tell managed
     * objects apart and to read their Realm and row.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Hashes where the row lives, not what it holds: the Realm path, the table name and the row
     * index, combined as 31 * result + part starting from 17. Equal proxies by equals therefore
     * get equal hashes, because both methods use the same three parts.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        // Null path or table name contributes 0, so the method does not throw on a missing name.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // The 64-bit index is folded into 32 bits by XOR with its high half; for example, 5 stays
        // 5, and 4294967296 folds to 1.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they share Realm path, table name and row index; field values are
     * not compared.
     */
    @Override
    public boolean equals(Object o) {
        // The same reference is equal without reading any state.
        if (this == o) return true;
        // Requires the exact same class, so a plain model or a subclass instance is never equal to
        // a proxy.
        if (o == null || getClass() != o.getClass()) return false;

        RealmKeyWordForStoreMenuRealmProxy aRealmKeyWordForStoreMenu = (RealmKeyWordForStoreMenuRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aRealmKeyWordForStoreMenu.proxyState.getRealm$realm().getPath();
        // The path test handles null on either side; two null paths count as equal.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aRealmKeyWordForStoreMenu.proxyState.getRow$realm().getTable().getName();
        // The table name test follows the same null rules as the path test.
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Row index is compared last, once file and table are known to match.
        if (proxyState.getRow$realm().getIndex() != aRealmKeyWordForStoreMenu.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }

}

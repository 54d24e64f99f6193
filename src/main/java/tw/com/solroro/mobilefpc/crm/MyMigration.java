/*
 * Upgrades the Realm schema from oldVersion in steps: each block handles one version and
 * increments oldVersion so the next block runs in the same call. Version 0 needs no schema change;
 * version 1 adds account fields to two keyword classes, creates the notification-record class, and
 * links a list of it to RealmKeyWordMainMenu.
 */
package tw.com.solroro.mobilefpc.crm;

import android.util.Log;

import io.realm.DynamicRealm;
import io.realm.RealmMigration;
import io.realm.RealmSchema;

public class MyMigration implements RealmMigration {
    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
        Log.d("MainApplication", "Realm Version : " + oldVersion + " , " + newVersion);
        RealmSchema schema = realm.getSchema();

        if (oldVersion == 0) {
            oldVersion++;
        }

        if (oldVersion == 1) {
            schema.get("RealmKeyWordMenu").addField("account", String.class);
            schema.get("RealmKeyWordForStoreMenu").addField("account", String.class);

            schema.create("RealmNotificationMessage");
            schema.get("RealmNotificationMessage").addField("isRead", Boolean.class);
            schema.get("RealmNotificationMessage").addField("account", String.class);
            // nid is made required right after being added, while isRead and account stay
            // nullable.
            schema.get("RealmNotificationMessage").addField("nid", Integer.class).setNullable("nid", false);

            schema.get("RealmKeyWordMainMenu").addRealmListField("RealmNotificationMessageList",schema.get("RealmNotificationMessage"));


            oldVersion++;
        }
    }
}

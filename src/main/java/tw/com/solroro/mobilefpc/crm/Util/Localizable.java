/*
 * Looks up a localized string resource by id, using the Resources of the application instance held
 * in the static App.sInstance.
 */
package tw.com.solroro.mobilefpc.crm.Util;

import android.content.res.Resources;

import tw.com.solroro.mobilefpc.crm.App;

public class Localizable {

    public static String valueOf(int keyInt) {
        Resources res = App.sInstance.getResources();
        return res.getString(keyInt);
    }


}

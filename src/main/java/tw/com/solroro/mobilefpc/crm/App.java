/*
 * Application subclass that sets up process-wide state when the app starts and holds it in static
 * fields for the other screens. onCreate opens the "DATA" preferences, reads the device ID and
 * locale, and configures Realm; the push-token accessors and checkPlayServices depend on the
 * static sp and sInstance it sets, so they must not be called before onCreate has run.
 * LoginActivity reads these statics to build its login request. ForegroundCheckTask checks on a
 * background thread whether this app's process is in the foreground.
 */
package tw.com.solroro.mobilefpc.crm;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import androidx.multidex.MultiDex;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.util.List;

import tw.com.solroro.mobilefpc.crm.Util.JSONKey;

/**
 * The static fields below are set once per process: some at class load from BuildConfig and Build,
 * others in onCreate.
 */
public class App extends Application {

    //資料共用SharedPreference
    public static SharedPreferences sp;
    //實作pushToken
    public static String _pushToken = "";
    public static String _JPushToken = "";
    public static App sInstance;
    public static String appVersion = BuildConfig.VERSION_NAME;
    public static int platformNumber = 1;
    public static String deviceOSVersion = Build.VERSION.RELEASE;
    Context context;
    public static String modelName = Build.MODEL;
    /**
     * Filled in onCreate from Settings.Secure.ANDROID_ID and sent as the device ID at login.
     */
    public static String deviceAppUUID = "";
    public static String plant ="";
    public static String plantUnit = "";
    public static boolean isDebugMode = false;
    public static String locale = "";
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex must be installed while the base context is attached, before onCreate, so that
        // classes in secondary dex files can load on older platforms.
        MultiDex.install(this);
    }

    /**
     * Returns the in-memory token when it has one; otherwise loads it from preferences (an empty
     * default) and caches it. sp must already be set by onCreate.
     */
    public static String getPushToken(){
        if(_pushToken.equals("")) {
            _pushToken = sp.getString(JSONKey.pushToken, "");
            sp.edit().putString(JSONKey.pushToken, _pushToken).apply();
        }
        return _pushToken;
    }

    /**
     * Keeps memory and preferences in step, so a later process start can get the token back
     * through getPushToken.
     */
    public static void setPushToken(String pushToken){
        _pushToken = pushToken;
        sp.edit().putString(JSONKey.pushToken, _pushToken).apply();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        // Other methods read through this shared instance, so it has to be assigned before
        // anything calls getPushToken, setPushToken or checkPlayServices.
        sp = getSharedPreferences("DATA", MODE_PRIVATE);
        deviceAppUUID = Settings.Secure.getString(sInstance.getContentResolver(), Settings.Secure.ANDROID_ID);
        locale = sInstance.getResources().getConfiguration().locale.toString();

        // Realm.init has to run before any Realm configuration is built or used.
        Realm.init(this);
        //Realm
        RealmConfiguration config = new RealmConfiguration
                .Builder()
                .schemaVersion(2)
                .migration(new MyMigration())
                .build();
        // schemaVersion 2 with MyMigration means Realm files saved under an older schema version
        // go through MyMigration on first open, instead of failing with a migration error.
        Realm.setDefaultConfiguration(config);
    }

    //檢查Google Play服務是否可用
    public static boolean checkPlayServices() {
        // Uses sInstance, so onCreate must have run. Any result other than SUCCESS returns false;
        // the log line is written only when the error is one the user cannot resolve.
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(App.sInstance);
        if (resultCode != ConnectionResult.SUCCESS) {
            if (!GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                Log.i("ContentValues", "This device is not supported.");
            }
            return false;
        }
        return true;
    }

    public static void initJpush() {
    }

    /**
     * Run with execute(context). The first Context argument is required because doInBackground
     * reads params[0].
     */
    public static class ForegroundCheckTask extends AsyncTask<Context, Void, Boolean> {

        @Override
        protected Boolean doInBackground(Context... params) {
            final Context context = params[0].getApplicationContext();
            return isAppOnForeground(context);
        }

        /**
         * Returns true only when some running process has exactly this package's name and
         * IMPORTANCE_FOREGROUND. A null process list counts as not in the foreground.
         */
        private boolean isAppOnForeground(Context context) {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
            if (appProcesses == null) {
                return false;
            }
            final String packageName = context.getPackageName();
            for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
                if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND && appProcess.processName.equals(packageName)) {
                    return true;
                }
            }
            return false;
        }
    }
}

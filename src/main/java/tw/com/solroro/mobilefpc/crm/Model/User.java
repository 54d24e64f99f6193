/*
 * Keeps session and display settings in static fields that mirror entries in the App.sp
 * preferences. Each setter updates the field and saves the value with apply(). Most getters reload
 * from preferences only while the field still holds its default and then write the same value
 * back, so a value already in memory wins. The tracking name and the access token are read again
 * on every call. clearAllData resets every field and stored entry to its default.
 */
package tw.com.solroro.mobilefpc.crm.Model;

import android.content.Context;
import android.content.SharedPreferences;

import tw.com.solroro.mobilefpc.crm.App;
import tw.com.solroro.mobilefpc.crm.Util.JSONKey;

public class User {
    /**
     * These are in-memory copies of stored values; for the lazily read ones, an empty string or 0
     * means the value has not been loaded yet.
     */
    private static String _accessToken = "";
    private static String _refreshToken = "";
    private static String _account = "";
    private static String _name = "";
    private static String _FPCTracking = "";
    /**
     * _Token is only scratch space while an access token is migrated, and it is set back to empty
     * when that ends.
     */
    private static String _Token = "";
    private static int _aid = 0;
    /**
     * wordSize is public, so code can change it without saving it; getwordSize reloads from
     * preferences only while it equals 1.5f.
     */
    public static float wordSize = 1.5f;
    public static Boolean isCovid19 = false;
    private static Boolean newUIForReportGPS = true;
    public static String getTrackingfunctionName() {
        // Reads the stored value on every call and replaces what is in memory; if the stored value
        // is empty, the second read and the write keep it empty.
        _FPCTracking = App.sp.getString("FPCTracking", "");
        if (_FPCTracking.equals("")) {
            _FPCTracking = App.sp.getString("FPCTracking", "");
            App.sp.edit().putString("FPCTracking", _FPCTracking).apply();
        }
        return _FPCTracking;
    }

    public static void setTrackingfunctionName(String sFPCTracking) {
        _FPCTracking = sFPCTracking;
        App.sp.edit().putString("FPCTracking", sFPCTracking).apply();
    }

    public static void setCovid19(Boolean isCovid19) {
        User.isCovid19 = isCovid19;
        App.sp.edit().putBoolean("isCovid19", isCovid19).apply();
    }

    public static Boolean getCovid19() {
        // Reloads only while the value is false, so once it is true it stays true in memory until
        // setCovid19(false) or clearAllData; the null check lets the method run before App.sp
        // exists, and then it returns false.
        if (!isCovid19 && App.sp != null) {
                isCovid19 = App.sp.getBoolean("isCovid19",false);
                App.sp.edit().putBoolean("isCovid19", isCovid19).apply();
        }
        return isCovid19;
    }

    public static void setnewUIForReportGPS(Boolean newUIForReportGPS){
            User.newUIForReportGPS = newUIForReportGPS;
            App.sp.edit().putBoolean("newUIForReportGPS", User.newUIForReportGPS).apply();
    }
    public static Boolean getnewUIForReportGPS(){
        // Works like getCovid19 but with true as the default: it reloads only while the value is
        // true, so a false value stays in memory.
        if (newUIForReportGPS && App.sp != null) {
            newUIForReportGPS = App.sp.getBoolean("newUIForReportGPS",true);
            App.sp.edit().putBoolean("newUIForReportGPS", newUIForReportGPS).apply();
        }
        return newUIForReportGPS;
    }

    public static Float getwordSize() {
        // For example, with wordSize at 1.5f and 2.0f stored, the call loads 2.0f and later calls
        // skip the read; if 1.5f itself is stored, every call reads it again.
        if (wordSize == 1.5f && App.sp != null) {
            wordSize = App.sp.getFloat("WordSize",1.5f);
            App.sp.edit().putFloat("WordSize", wordSize).apply();
        }
        return wordSize;
    }
    public static void setwordSize(Float fwordSize) {
        wordSize = fwordSize;
        App.sp.edit().putFloat("WordSize",fwordSize).apply();
    }
    public static String getAccessToken() {
        // The value is read again each time, so a stored token always replaces the one in memory.
        _accessToken = App.sp.getString(JSONKey.accessToken, "");

        // Migrate a token left in the legacy "titanium" preferences
        if (_accessToken.equals("") && _Token.equals("")) {
            // The old key is overwritten with an empty string, so a later call finds nothing to
            // move; if both stores are empty, an empty token is written and returned.
            SharedPreferences oldSp = App.sInstance.getSharedPreferences("titanium", Context.MODE_PRIVATE);
            _Token = oldSp.getString(JSONKey.Token, "");
            _accessToken = _Token;
            App.sp.edit().putString(JSONKey.accessToken, _accessToken).apply();
            oldSp.edit().putString(JSONKey.Token, "").apply();
            _Token = "";
        }
        return _accessToken;
    }

    public static void setAccessToken(String accessToken) {
        _accessToken = accessToken;
        App.sp.edit().putString(JSONKey.accessToken, accessToken).apply();
    }

    public static String getRefreshToken() {
        // The same lazy pattern serves the account, name and aid: each is read once while the
        // field is empty or 0 and then returned from memory.
        if (_refreshToken.equals("")) {
            _refreshToken = App.sp.getString(JSONKey.refreshToken, "");
            App.sp.edit().putString(JSONKey.refreshToken, _refreshToken).apply();
        }
        return _refreshToken;
    }

    public static void setRefreshToken(String refreshToken) {
        _refreshToken = refreshToken;
        App.sp.edit().putString(JSONKey.refreshToken, refreshToken).apply();
    }

    public static String getAccount() {
        if (_account.equals("")) {
            _account = App.sp.getString(JSONKey.account, "");
            App.sp.edit().putString(JSONKey.account, _account).apply();
        }
        return _account;
    }

    public static void setAccount(String account) {
        _account = account;
        App.sp.edit().putString(JSONKey.account, account).apply();
    }

    public static String getName() {
        if (_name.equals("")) {
            _name = App.sp.getString(JSONKey.name, "");
            App.sp.edit().putString(JSONKey.name, _name).apply();
        }
        return _name;
    }

    public static void setName(String name) {
        _name = name;
        App.sp.edit().putString(JSONKey.name, name).apply();
    }

    public static int getAid() {
        if (_aid == 0) {
            _aid = App.sp.getInt(JSONKey.aid, 0);
            App.sp.edit().putInt(JSONKey.aid, _aid).apply();
        }
        return _aid;
    }

    public static void setAid(int aid) {
        _aid = aid;
        App.sp.edit().putInt(JSONKey.aid, aid).apply();
    }

    /**
     * The fields are reset before the writes below, so those writes store the defaults; the
     * titanium preferences are not touched, so a later getAccessToken with an empty token looks
     * there again.
     */
    public static void clearAllData() {
        // 清除資料
        _accessToken = "";
        _refreshToken = "";
        _account = "";
        _name = "";
        _FPCTracking = "";
        _aid = 0;
        wordSize = 1.5f;
        isCovid19 = false;
        newUIForReportGPS = true;

        // Each key uses its own editor and apply(), which updates the in-memory preferences at
        // once and writes them to disk in the background.
        App.sp.edit().putString(JSONKey.accessToken, _accessToken).apply();
        App.sp.edit().putString(JSONKey.refreshToken, _refreshToken).apply();
        App.sp.edit().putString(JSONKey.account, _account).apply();
        App.sp.edit().putString(JSONKey.name, _name).apply();
        App.sp.edit().putString("FPCTracking", _FPCTracking).apply();
        App.sp.edit().putBoolean("isCovid19",isCovid19).apply();
        App.sp.edit().putBoolean("newUIForReportGPS",newUIForReportGPS).apply();
        App.sp.edit().putInt(JSONKey.aid, _aid).apply();
        App.sp.edit().putFloat("WordSize", wordSize).apply();
    }

}

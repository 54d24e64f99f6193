/*
 * Lists result-code strings, each equal to its own field name, such as SUCCESS and TOKEN_EXPIRED.
 * As in JSONKey, none of them is final.
 */
package tw.com.solroro.mobilefpc.crm.Util;

public class Result {
    static public String SUCCESS = "SUCCESS";
    static public String NO_ACCOUNT = "NO_ACCOUNT";
    static public String ACCOUNT_DISABLED = "ACCOUNT_DISABLED";
    static public String TOKEN_EXPIRED = "TOKEN_EXPIRED";
    static public String TOKEN_INVALID = "TOKEN_INVALID";
    static public String LOGIN_FAILED = "LOGIN_FAILED";
    static public String APP_UPDATE_TIP = "APP_UPDATE_TIP";
    static public String APP_FORCE_UPDATE = "APP_FORCE_UPDATE";
}

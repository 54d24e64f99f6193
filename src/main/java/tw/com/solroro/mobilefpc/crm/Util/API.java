/*
 * Holds the table of server endpoint URLs and the one form-POST helper that calls them. Most URLs
 * are serverHost plus a path, and serverHost can be moved to another scheme and host through a
 * system property read by host(). The rest pass their own full URL through host(). post() sends
 * the caller's key/value pairs along with the stored access token and the app version, then routes
 * the reply to the ResponseCallback's response, failure or processException according to the
 * server's result code. When the server reports an expired token, post() first exchanges the
 * refresh token for a new token pair, stores it in User, and then repeats the original request
 * with the same arguments.
 */
package tw.com.solroro.mobilefpc.crm.Util;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import tw.com.solroro.mobilefpc.crm.App;
import tw.com.solroro.mobilefpc.crm.Interface.ResponseCallback;
import tw.com.solroro.mobilefpc.crm.Model.AppUpdate;
import tw.com.solroro.mobilefpc.crm.Model.BaseJson;
import tw.com.solroro.mobilefpc.crm.Model.TokenExchange;
import tw.com.solroro.mobilefpc.crm.Model.User;

public class API {
    /**
     * Static fields are initialised in textual order, so serverHost must stay above every field
     * that concatenates it; a field placed above this line would see null and build "nullapi/...".
     * host() runs only once, during class initialisation, so setting the system property after API
     * is first touched has no effect on any URL here.
     */
    private static String serverHost = host("https://server.example/mobilefpc/"); //實體站台用URL
    private static String hostname = "server.example"; //實體站台用HOSTNAME

    /**
     * With the system property mobilefpc.server set (e.g. "http://127.0.0.1:8080"), the scheme and
     * host of url are replaced by it and the path stays; without it url is returned as written.
     */
    public static String host(String url) {
        String server = System.getProperty("mobilefpc.server");
        return server == null ? url : url.replaceFirst("^https?://[^/]+", server);
    }

    public static String personalPhotoUrl = serverHost + "api/mobileFPCFile/photo/";
    /**
     * Built from its own full URL rather than from serverHost, but still passed through host(), so
     * it follows the same override as the serverHost-based fields.
     */
    public static String FilePhotoUrl = host("https://server.example/mobilefpc/api/mobileFPCFile/file/");

    public static String login = serverHost + "api/common/login";
    public static String logout = serverHost + "api/common/logout";
    public static String tokenExchange = serverHost + "api/common/tokenExchange";
    public static String mainMenu = serverHost + "api/common/mainMenu";
    public static String notification = serverHost + "api/common/notification";
    public static String updateDeviceInformation = serverHost + "api/common/updateDeviceInformation";
    public static String deleteNotification = serverHost + "api/common/deleteNotification";
    public static String getDisposableToken = serverHost + "api/common/getDisposableToken";
    public static String getAndroidAppWebLink = serverHost + "api/common/getAndroidAppWebLink";
    /**
     * This path is not under the /mobilefpc/ prefix, so it cannot be built from serverHost and
     * instead calls host() directly; DynamicForm.getFormList works the same way.
     */
    public static String getExtensionTable = host("https://server.example/appPermission/getExtensionTable");
    public static String getMessage = serverHost + "api/common/getMessage";
    public static String sendMessage = serverHost + "api/common/sendMessage";

    /**
     * The nested classes only group URL constants by server module. Each class is initialised on
     * first access, which initialises API first, so each class always sees a finished serverHost.
     */
    public static class EmployeeData {
        public static String searchContacts = serverHost + "api/FPC_CONTACTS/Contacts/searchContacts";
        public static String getAddressBook = serverHost + "api/FPC_CONTACTS/Contacts/getAddressBook";
        public static String addAddressBookFavorite = serverHost + "api/FPC_CONTACTS/Contacts/addAddressBookFavorite";
        public static String deleteAddressBookFavorite = serverHost + "api/FPC_CONTACTS/Contacts/deleteAddressBookFavorite";
    }

    public static class StoreData {
        public static String getStoreListByType = serverHost + "api/Contract_store/ContractStore/getStoreListByType";
        public static String getStoreListByType2 = serverHost + "api/Contract_store/ContractStore/getStoreListByType2";
        public static String getStoreByID2 = serverHost + "api/Contract_store/ContractStore/getStoreByID2";
    }

    public static class TravelerData{
        public static String getBusinessTripByNow = serverHost + "api/CRM_MVCWebAPI/businesstrip/getBusinessTripByNow";
        public static String createGPSLocation = serverHost + "api/CRM_MVCWebAPI/businesstrip/createGPSLocation";
    }

    public static class homeTracking {
        public static String getGPSList = serverHost + "api/FPC_CONTACTS/homeTracking/getGPSList";
        public static String createHomeLocation = serverHost + "api/FPC_CONTACTS/homeTracking/createHomeLocation";
        public static String createGPSLocation = serverHost + "api/FPC_CONTACTS/homeTracking/createGPSLocation";
        public static String deleteGPSLocation = serverHost + "api/FPC_CONTACTS/homeTracking/deleteGPSLocation";
    }

    public static class BusinessreportData {
        public static String getList = serverHost + "api/CRM_MVCWebAPI/businessreport/getList";
        public static String getListByTime = serverHost + "api/CRM_MVCWebAPI/businessreport/getListByTime";
        public static String searchListByTime = serverHost + "api/CRM_MVCWebAPI/businessreport/searchListByTime";
        public static String searchListByKeywords = serverHost + "api/CRM_MVCWebAPI/businessreport/searchListByKeywords";
        public static String getRecord = serverHost + "api/CRM_MVCWebAPI/businessreport/getRecord";
        public static String downloadAnnotation = serverHost + "api/CRM_MVCWebAPI/businessreport/downloadAnnotation";
        public static String deleteRecord = serverHost + "api/CRM_MVCWebAPI/businessreport/deleteRecord";
        public static String createRecord = serverHost + "api/CRM_MVCWebAPI/businessreport/createRecord";
        public static String uploadAnnotation = serverHost + "api/CRM_MVCWebAPI/businessreport/uploadAnnotation";
        public static String deleteAnnotation = serverHost + "api/CRM_MVCWebAPI/businessreport/deleteAnnotation";
        public static String getReadersList = serverHost + "api/CRM_MVCWebAPI/businessreport/getReadersList";
    }

    public static class socialwall {
        public static String createPost = serverHost + "api/CRM_MVCWebAPI/socialwall/createPost";
        public static String deletePost = serverHost + "api/CRM_MVCWebAPI/socialwall/deletePost";
        public static String createPostComment = serverHost + "api/CRM_MVCWebAPI/socialwall/createPostComment";
        public static String deletePostComment = serverHost + "api/CRM_MVCWebAPI/socialwall/deletePostComment";
        public static String switchPostLike = serverHost + "api/CRM_MVCWebAPI/socialwall/switchPostLike";
        public static String switchReportLike = serverHost + "api/CRM_MVCWebAPI/socialwall/switchReportLike";
    }

    public static class Contacts {
        public static String uploadPersonalPhoto = serverHost + "api/FPC_CONTACTS/Contacts/uploadPersonalPhoto";
        public static String getPersonalInformationData = serverHost + "api/FPC_CONTACTS/Contacts/getPersonalInformationData";
        public static String updatePersonalPhone = serverHost + "api/FPC_CONTACTS/Contacts/updatePersonalPhone";
        public static String updatePersonalEMail = serverHost + "api/FPC_CONTACTS/Contacts/updatePersonalEMail";
        public static String updateCompanyEMail = serverHost + "api/FPC_CONTACTS/Contacts/updateCompanyEMail";
    }

    public static class Contract_store {
        public static String gettradecenterlist = serverHost + "api/Contract_store/abroadtradecenter/gettradecenterlist";
    }

    public static class nodeapi {
        public static String getShipCostSearchOptions = serverHost + "api/nodeapi/getShipCostSearchOptions";
        public static String getShipCostData = serverHost + "api/nodeapi/getShipCostData";
        public static String getAllProductList = serverHost + "api/nodeapi/getAllProductList";
        public static String getRealtimeStockData = serverHost + "api/nodeapi/getRealtimeStockData";
        public static String getProductSituation2 = serverHost + "api/nodeapi/getProductSituation2";
        public static String searchCustomer = serverHost + "api/nodeapi/searchCustomer";
    }

    public static class VisitHistory {
        public static String getVisitHistoryContent = serverHost + "api/CRM_MVCWebAPI/VisitHistory/getVisitHistoryContent";
        public static String getVisitHistoryList = serverHost + "api/CRM_MVCWebAPI/VisitHistory/getVisitHistoryList";
        public static String searchVisitHistoryList = serverHost + "api/CRM_MVCWebAPI/VisitHistory/searchVisitHistoryList";
    }

    public static class Customer {
        public static String getSales = serverHost + "api/CRM_MVCWebAPI/Customer/getSales";
        public static String searchCustomerList = serverHost + "api/CRM_MVCWebAPI/Customer/searchCustomerList";
        public static String getCustomer = serverHost + "api/CRM_MVCWebAPI/Customer/getCustomer";
    }

    public static class MarketPrice {
        public static String getLatestPrice3 = serverHost + "api/FPC_CONTACTS/MarketPrice/getLatestPrice3";
        public static String getPriceTrend4 = serverHost + "api/FPC_CONTACTS/MarketPrice/getPriceTrend4";
    }

    public static class ProductSales {
        public static String searchProducts = serverHost + "api/FPC_CONTACTS/ProductSales/searchProducts";
    }

    public static class DynamicForm {
        public static String getFormList = host("https://server.example/rtcapi/getFormList");
    }

    public static class GuestCommunication {
        public static String getGuestList = serverHost + "api/CRM_MVCWebAPI/GuestCommunication/getGuestList";
        public static String getCommunicationList = serverHost + "api/CRM_MVCWebAPI/GuestCommunication/getCommunicationList";
    }

    public static class SalesReport {
        public static String getInternalSalesReportList = serverHost + "api/CRM_MVCWebAPI/SalesReport/getInternalSalesReportList";
        public static String getExternalSalesReportList = serverHost + "api/CRM_MVCWebAPI/SalesReport/getExternalSalesReportList";
        public static String getRecord = serverHost + "api/CRM_MVCWebAPI/SalesReport/getRecord";
    }

    public static class CountrySituation {
        public static String getCountryList = serverHost + "api/CRM_MVCWebAPI/CountrySituation/getCountryList";
    }

    public static class TravelPlan {
        public static String getTravelPlanList = serverHost + "api/CRM_MVCWebAPI/TravelPlan/getTravelPlanList";
        public static String getTravelPlanContent = serverHost + "api/CRM_MVCWebAPI/TravelPlan/getTravelPlanContent";
    }


    public static class productstock {
        public static String getStockSearchItems = serverHost + "api/CRM_MVCWebAPI/productstock/getStockSearchItems";
        public static String getstock3 = serverHost + "api/CRM_MVCWebAPI/productstock/getstock3";
    }

    public static class orders {
        public static String getAboradOrderList = serverHost + "api/CRM_MVCWebAPI/orders/getAboradOrderList";
        public static String getAbroadOrderRecord = serverHost + "api/CRM_MVCWebAPI/orders/getAbroadOrderRecord";
        public static String getInternalOrderList = serverHost + "api/CRM_MVCWebAPI/orders/getInternalOrderList";
        public static String getInternalOrderRecord = serverHost + "api/CRM_MVCWebAPI/orders/getInternalOrderRecord";
        public static String searchInternalOrderList = serverHost + "api/CRM_MVCWebAPI/orders/searchInternalOrderList";
        public static String searchAboradOrderList = serverHost + "api/CRM_MVCWebAPI/orders/searchAboradOrderList";
    }

    public static class manufacturereport {
        public static String getReportFiles = serverHost + "api/manufacturereport/getReportFiles";
    }

    public static class bonusreport {
        public static String getReportFiles = serverHost + "api/bonusreport/getReportFiles";
    }

    public static class manufacturesalereport {
        public static String getReportFiles = serverHost + "api/manufacturesalereport/getReportFiles";
    }

    public static class qualityreport {
        public static String getReportFiles = serverHost + "api/qualityreport/getReportFiles";
    }

    public static class businesstrip {
        public static String getGoogleAddress = serverHost + "api/CRM_MVCWebAPI/businesstrip/getGoogleAddress";
        public static String getAddressData = serverHost + "api/CRM_MVCWebAPI/businesstrip/getAddressData";
    }

    public static class PushNotification {
        public static String pushNotes = serverHost + "api/FPC_CONTACTS/PushNotification/pushNotes";
    }

    /**
     * Unlike the other fields, these values end in "/" and are used as base paths rather than as
     * complete endpoints.
     */
    public static class MANUFACTURE_CLOUD {
        public static String manufacturesalereport = serverHost + "api/manufacturesalereport/public/";
        public static String manufacturereport = serverHost + "api/manufacturereport/public/";
        public static String bonusreport = serverHost + "api/bonusreport/public/";
        public static String qualityreport = serverHost + "api/qualityreport/public/";
    }

    /**
     * Seconds. A single value applies to the connect, write and read timeouts of every client that
     * post() builds.
     */
    private static int timeout = 60;

    /**
     * Sends an asynchronous form POST to url and returns at once. parameter is a flat key/value
     * array: an even index holds a key and the next index its value, so {"id","7","page","2"}
     * sends id=7 and page=2. Every callback on rc runs on OkHttp's background thread, not on the
     * thread that called post().
     */
    public static void post(String url, String[] parameter, ResponseCallback rc) {
        // With an odd length the last key has no value. The error is logged and the method returns
        // without calling any rc method, so the caller receives no callback at all.
        if (parameter.length % 2 != 0) {
            Log.e(API.class.getSimpleName(), "Parameter Error");
            return;
        }

        // A new client is built for each call, so the timeouts are read from the timeout field
        // every time a request is made.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(timeout, TimeUnit.SECONDS)
                .writeTimeout(timeout, TimeUnit.SECONDS)
                .readTimeout(timeout, TimeUnit.SECONDS).build();
        FormBody.Builder formBody = new FormBody.Builder();
        // The token is read from User at the moment the form is built. This is why a retry after a
        // token exchange carries the newly stored token. When the stored token is an empty string,
        // the field is left out.
        if (!User.getAccessToken().equals(""))
            formBody.add(JSONKey.accessToken, User.getAccessToken());
        // The app version is always taken from App. The loop below skips any appVersion pair the
        // caller passes, so the form never carries two values for that key.
        formBody.add(JSONKey.appVersion, App.appVersion);
        for (int i = 0; i < parameter.length; i += 2) {
            if (!parameter[i].equals(JSONKey.appVersion)) {
                formBody.add(parameter[i], parameter[i + 1]);
            }
        }

        Request request = new Request.Builder().url(url).post(formBody.build()).build();
        // enqueue() returns immediately. Exactly one of onFailure or onResponse then runs on a
        // worker thread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Covers connection errors and timeouts, where no HTTP response was received.
                rc.failure();
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The whole body is read into memory, and the HTTP status code is never checked. A
                // non-2xx reply whose body is JSON therefore goes through the same result-code
                // dispatch as a normal reply.
                String body = response.body().string();
                // Dispatch is by the first character alone. A body that starts with neither "{"
                // nor "[", including an empty one, is reported through rc.failure().
                String firstWord = body.isEmpty() ? "" : body.substring(0, 1);
                final String result;
                // An object body is parsed into BaseJson only to read its result field. The
                // callers' own models are parsed later from the raw body.
                if (firstWord.equals("{")) {
                    Gson gson = new Gson();
                    BaseJson baseJson = gson.fromJson(body, BaseJson.class);
                    result = baseJson.result;
                    // On success the caller receives the unparsed body string and deserialises it
                    // into its own type.
                    if (result.equals(Result.SUCCESS)) {
                        rc.response(body);
                    } else if (result.equals(Result.TOKEN_EXPIRED)) {
                        // The exchange itself goes through post(), so it also carries the current
                        // access token and app version, and its reply is routed by this same
                        // dispatch. Its refresh token and device ID are read from User and App
                        // when this line runs.
                        API.post(tokenExchange, new String[]{JSONKey.refreshToken, User.getRefreshToken(), JSONKey.deviceID, App.deviceAppUUID},
                                new ResponseCallback() {
                                    @Override
                                    public void response(String result) {
                                        Gson gsonTE = new Gson();
                                        BaseJson baseJsonTE = gsonTE.fromJson(result, BaseJson.class);
                                        String resultTE = baseJsonTE.result;
                                        // The new tokens are stored before the retry. The retry's
                                        // post() reads User.getAccessToken() when it builds its
                                        // form, so reversing this order would resend the expired
                                        // token.
                                        if (resultTE.equals(Result.SUCCESS)) {
                                            TokenExchange tokenExchange = gsonTE.fromJson(result, TokenExchange.class);
                                            User.setAccessToken(tokenExchange.accessToken);
                                            User.setRefreshToken(tokenExchange.refreshToken);
                                            // Retries with the original url and parameter array.
                                            // Each of its three callbacks forwards unchanged to
                                            // rc, so the caller sees one outcome for the whole
                                            // exchange-and-retry sequence.
                                            API.post(url, parameter, new ResponseCallback() {
                                                @Override
                                                public void failure() {
                                                    rc.failure();
                                                }

                                                @Override
                                                public void response(String result) {
                                                    rc.response(result);
                                                }

                                                @Override
                                                public void processException(String result, Object data) {
                                                    rc.processException(result, data);
                                                }
                                            });
                                        } else {
                                            //TOKEN執行時發生其他例外狀況，將接到結果及資料傳給使用者處理
                                            rc.processException(resultTE, baseJsonTE);
                                        }
                                    }

                                    @Override
                                    public void failure() {
                                        // A network failure during the token exchange is reported
                                        // to the caller as a failure of the original request.
                                        rc.failure();
                                    }

                                    @Override
                                    public void processException(String result, Object data) {
                                        //TOKEN執行時連接伺服器失敗時，將錯誤結果及資料傳給使用者處理
                                        rc.processException(result, data);
                                    }
                                });
                    } else if (result.equals(Result.TOKEN_INVALID)) {
                        //TOKEN改變的內容傳給使用者做處理
                        rc.processException(Result.TOKEN_INVALID, result);
                    } else if (result.equals(Result.APP_FORCE_UPDATE)) {
                        // For both update codes, the same body is parsed again as AppUpdate and
                        // passed as the data argument, so the caller can read the update details
                        // from it.
                        AppUpdate appUpdate = gson.fromJson(body, AppUpdate.class);
                        rc.processException(Result.APP_FORCE_UPDATE, appUpdate);
                    } else if (result.equals(Result.APP_UPDATE_TIP)) {
                        AppUpdate appUpdate = gson.fromJson(body, AppUpdate.class);
                        rc.processException(Result.APP_UPDATE_TIP, appUpdate);
                    } else {
                        //其他情況的回傳
                        rc.processException(result, baseJson);
                    }
                } else if (firstWord.equals("[")) {
                    // Gson throws JsonSyntaxException when a top-level JSON array is read into an
                    // object class such as BaseJson. That exception is caught below and reported
                    // to rc as failure.
                    Gson gson = new Gson();
                    BaseJson baseJson;
                    try {
                        baseJson = gson.fromJson(body, BaseJson.class);
                    } catch (JsonSyntaxException e) {
                        rc.failure();
                        return;
                    }
                    // From here the routing of result codes repeats the object branch above.
                    result = baseJson.result;
                    if (result.equals(Result.SUCCESS)) {
                        rc.response(body);
                    } else if (result.equals(Result.TOKEN_EXPIRED)) {
                        API.post(tokenExchange, new String[]{JSONKey.refreshToken, User.getRefreshToken(), JSONKey.deviceID, App.deviceAppUUID},
                                new ResponseCallback() {
                                    @Override
                                    public void response(String result) {
                                        Gson gsonTE = new Gson();
                                        BaseJson baseJsonTE = gsonTE.fromJson(result, BaseJson.class);
                                        String resultTE = baseJsonTE.result;
                                        if (resultTE.equals(Result.SUCCESS)) {
                                            TokenExchange tokenExchange = gsonTE.fromJson(result, TokenExchange.class);
                                            User.setAccessToken(tokenExchange.accessToken);
                                            User.setRefreshToken(tokenExchange.refreshToken);
                                            API.post(url, parameter, new ResponseCallback() {
                                                @Override
                                                public void failure() {
                                                    rc.failure();
                                                }

                                                @Override
                                                public void response(String result) {
                                                    rc.response(result);
                                                }

                                                @Override
                                                public void processException(String result, Object data) {
                                                    rc.processException(result, data);
                                                }
                                            });
                                        } else {
                                            //TOKEN執行時發生其他例外狀況，將接到結果及資料傳給使用者處理
                                            rc.processException(resultTE, baseJsonTE);
                                        }
                                    }

                                    @Override
                                    public void failure() {
                                    }

                                    @Override
                                    public void processException(String result, Object data) {
                                        //TOKEN執行時連接伺服器失敗時，將錯誤結果及資料傳給使用者處理
                                        rc.processException(result, data);
                                    }
                                });
                    } else if (result.equals(Result.TOKEN_INVALID)) {
                        //TOKEN改變的內容傳給使用者做處理
                        rc.processException(Result.TOKEN_INVALID, result);
                    } else if (result.equals(Result.APP_FORCE_UPDATE)) {
                        AppUpdate appUpdate = gson.fromJson(body, AppUpdate.class);
                        rc.processException(Result.APP_FORCE_UPDATE, appUpdate);
                    } else if (result.equals(Result.APP_UPDATE_TIP)) {
                        AppUpdate appUpdate = gson.fromJson(body, AppUpdate.class);
                        rc.processException(Result.APP_UPDATE_TIP, appUpdate);
                    } else {
                        //其他情況的回傳
                        rc.processException(result, baseJson);
                    }
                } else {
                    // Covers any body starting with neither "{" nor "[". For example, an HTML
                    // error page beginning with "<" ends up here.
                    rc.failure();
                }
            }
        });
    }
}

/*
 * Shows the notification list for the current account and routes a tapped notification to the
 * screen it refers to. Pages come from the notification API keyed by nid: nid 0 loads the newest
 * page, and reaching the list bottom requests the page after the last shown nid. After each load
 * and on every resume, a message is flagged read when the first RealmKeyWordMainMenu row holds a
 * record with the same nid and account, and a tap adds such a record in a Realm transaction. The
 * static Click flag admits one tap until a route resets it, and Refresh picks between rebuilding
 * and refreshing the adapter.
 */
package tw.com.solroro.mobilefpc.crm;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import io.realm.Realm;
import io.realm.RealmResults;

import org.json.JSONException;
import org.json.JSONObject;

import tw.com.solroro.FPCDynamicForm.DynamicForm;
import tw.com.solroro.mobilefpc.crm.Adapter.NotificationAdapter;
import tw.com.solroro.mobilefpc.crm.FPC_Businessreport.FPCBusinessreportList;
import tw.com.solroro.mobilefpc.crm.FPC_GuestCommunication.FPCGetGuestList;
import tw.com.solroro.mobilefpc.crm.FPC_HomeTracking.FPCHomeTracking;
import tw.com.solroro.mobilefpc.crm.FPC_ImportantCustomerVisitHistory.FPCVisitHistoryList;
import tw.com.solroro.mobilefpc.crm.FPC_SalesReport.FPCSalesReportList;
import tw.com.solroro.mobilefpc.crm.FPC_Traveler_Psition.FPCTravelerPosition;
import tw.com.solroro.mobilefpc.crm.Interface.ResponseCallback;
import tw.com.solroro.mobilefpc.crm.Model.NotificationMessage;
import tw.com.solroro.mobilefpc.crm.Model.NotificationMessageList;
import tw.com.solroro.mobilefpc.crm.Model.User;
import tw.com.solroro.mobilefpc.crm.RealmModel.RealmKeyWordMainMenu;
import tw.com.solroro.mobilefpc.crm.RealmModel.RealmNotificationMessage;
import tw.com.solroro.mobilefpc.crm.UI.CommonActivity;
import tw.com.solroro.mobilefpc.crm.Util.API;
import tw.com.solroro.mobilefpc.crm.Util.JSONKey;
import tw.com.solroro.mobilefpc.crm.Util.Localizable;

public class NotificationActivity extends CommonActivity {
    /**
     * Static, so it is shared by every instance; onResume and FromMessage set it to true, and
     * onCreate sets it to false just before the first load so that load builds the adapter.
     */
    public static Boolean Refresh = false;
    /**
     * Static tap lock: the click handler acts only while this is false and then sets it to true;
     * each route in FromMessage, a JSON error and onResume set it back to false.
     */
    public static Boolean Click = false;
    /**
     * Static query result for all RealmKeyWordMainMenu rows; only the row at index 0 is read for
     * stored read records and written on a tap.
     */
    public static RealmResults<RealmKeyWordMainMenu> KeyWordList;
    private RecyclerView recyclerView;
    private NotificationAdapter notificationAdapter;
    /**
     * Messages on screen: the first-page load replaces its data list, bottom-of-list loads append
     * to it, and the adapter is constructed from this object.
     */
    private NotificationMessageList notificationMessageList = new NotificationMessageList();
    /**
     * True while an older-page request is in flight; set before the request and cleared on the UI
     * thread in each of its three callbacks, so scrolling sends one request at a time.
     */
    private boolean loadingOldMessage = false;
    Context context;
    Intent intent;


    /**
     * Launch extras copied in onCreate, each empty when the intent lacks it; mode equal to
     * FromMessage makes onCreate route straight away using the FromMessage fields.
     */
    public String mode = "";
    public String FromMessagetype = "";
    public String FromMessagereportID = "";
    public String FromMessagelink = "";
    public String FromMessagetitle = "";

    /**
     * link and reportID are overwritten from a tapped message's jsondata; jsondata keeps the
     * launch extra and is read only by the FPC_DYNAMIC_FORM branch of FromMessage.
     */
    public String link = "";
    public String reportID = "";
    public String jsondata = "";


    @Override
    protected void onResume() {
        super.onResume();
        // Releases the tap lock when the user comes back from a screen opened by a tap.
        Click = false;
        Refresh = true;
        if (KeyWordList != null && KeyWordList.size() != 0) {
            if (KeyWordList.get(0).realmGet$RealmNotificationMessageList() == null || KeyWordList.get(0).realmGet$RealmNotificationMessageList().size() == 0) {
                //RealmNotificationMessageList 為空
            } else {

                // Marks messages read against the stored records, because a tap since the last
                // load may have added one. Each message is compared with every record: a message
                // with nid 42 becomes read only if some record has nid 42 and the current account,
                // and a record with nid 42 but another account leaves it unchanged. The loop only
                // ever sets isRead to true, so several records for one nid do no harm.
                for (int i = 0; i < notificationMessageList.data.size(); i++) {
                    for (int j = 0; j < KeyWordList.get(0).realmGet$RealmNotificationMessageList().size(); j++) {
                        if (notificationMessageList.data.get(i).nid == KeyWordList.get(0).realmGet$RealmNotificationMessageList().get(j).realmGet$nid() &&
                                User.getAccount().equals(KeyWordList.get(0).realmGet$RealmNotificationMessageList().get(j).realmGet$account())) {
                            //代表已讀
                            notificationMessageList.data.get(i).isRead = true;
                        }
                    }

                }
            }
        }
        // Null until the first-page response has built the adapter, so a resume before that skips
        // the refresh.
        if (notificationAdapter != null)
            notificationAdapter.refreshList();


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);

        context = NotificationActivity.this;

        intent = this.getIntent();
        // Missing extras become empty strings so later equals calls on these fields do not receive
        // null.
        if (intent.getStringExtra("mode") == null) mode = "";
        else
            mode = intent.getStringExtra("mode");
        if (intent.getStringExtra("type") == null) FromMessagetype = "";
        else
            FromMessagetype = intent.getStringExtra("type");
        if (intent.getStringExtra("reportID") == null) FromMessagereportID = "";
        else
            FromMessagereportID = intent.getStringExtra("reportID");
        if (intent.getStringExtra("link") == null) FromMessagelink = "";
        else
            FromMessagelink = intent.getStringExtra("link");
        if (intent.getStringExtra("title") == null) FromMessagetitle = "";
        else
            FromMessagetitle = intent.getStringExtra("title");
        if (intent.getStringExtra("jsondata") == null) jsondata = "";
        else
            jsondata = intent.getStringExtra("jsondata");


        getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.mipmap.background_menu_top));
        setTitle(Localizable.valueOf(R.string.prompt_message_center));

        //目前訊息中心關鍵字已經放在第一個
        MainActivity.realm = Realm.getDefaultInstance();
        // Stored in the static field that the resume logic, both load callbacks and the adapter
        // read.
        KeyWordList = MainActivity.realm.where(RealmKeyWordMainMenu.class).findAll();
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        Refresh = false;
        // nid 0 asks for the newest page, and the false flag makes the response create the adapter
        // rather than refresh one.
        getNotificationData(0, Refresh);
        // Launched from a push message: routes at once with the extras while the list loads in the
        // background.
        if (mode.equals("FromMessage")) {
            FromMessage(FromMessagetype, FromMessagereportID, FromMessagelink, FromMessagetitle);
        }

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (isSlideToBottom(recyclerView)) {
                    // Skips an empty list, which has no last nid to page from, and any scroll
                    // while an older page is still loading.
                    if (notificationMessageList.data.size() != 0 && !loadingOldMessage) {
                        loadingOldMessage = true;
                        Log.v("getNid", String.valueOf(notificationMessageList.data.get(notificationMessageList.data.size() - 1).nid));
                        // The nid of the last shown message is the cursor for the next page.
                        getOldMessageData(String.valueOf(notificationMessageList.data.get(notificationMessageList.data.size() - 1).nid));
                    }
                }
            }
        });
    }

    /**
     * Bottom is reached when the visible height plus the scroll offset covers the full content
     * height: with range 2000 and extent 800, an offset of 1200 sums to 2000 and returns true,
     * while 1199 returns false.
     */
    protected boolean isSlideToBottom(RecyclerView recyclerView) {
        if (recyclerView == null) return false;
        if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange())
            return true;
        return false;
    }

    /**
     * Sends the given nid to the same endpoint as the first load and appends the reply below the
     * current messages.
     */
    public void getOldMessageData(String nid) {
        API.post(API.notification, new String[]{JSONKey.nid, nid}, new ResponseCallback() {
            @Override
            public void failure() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        Toast.makeText(context, R.string.prompt_connection_failed_to_open, Toast.LENGTH_SHORT).show();
                        // Clearing the flag lets the next scroll to the bottom try again.
                        loadingOldMessage = false;
                    }
                });
                print("API Call fail");

            }

            @Override
            public void processException(String message, Object exception) {
                processExceptionMain(message, exception);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Cleared on the UI thread, the same thread that reads it in the scroll
                        // listener.
                        loadingOldMessage = false;
                    }
                });
            }

            @Override
            public void response(String response) {
                print(response);

                // Parsed before moving to the UI thread; the shown list itself is only changed
                // inside the Runnable.
                NotificationMessageList notificationMessageList1 = new Gson().fromJson(response, NotificationMessageList.class);

                //取得資料後需去判斷realm中有沒有相同nid+account的資料
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        for (int i = 0; i < notificationMessageList1.data.size(); i++) {
                            notificationMessageList.data.add(notificationMessageList1.data.get(i));
                        }
                        loadingOldMessage = false;

                        if (KeyWordList != null && KeyWordList.size() != 0) {
                            if (KeyWordList.get(0).realmGet$RealmNotificationMessageList() == null || KeyWordList.get(0).realmGet$RealmNotificationMessageList().size() == 0) {
                                //RealmNotificationMessageList 為空
                            } else {

                                // Rescans the whole list, not only the appended page, with the
                                // same nid-and-account rule as onResume.
                                for (int i = 0; i < notificationMessageList.data.size(); i++) {
                                    for (int j = 0; j < KeyWordList.get(0).realmGet$RealmNotificationMessageList().size(); j++) {
                                        if (notificationMessageList.data.get(i).nid == KeyWordList.get(0).realmGet$RealmNotificationMessageList().get(j).realmGet$nid() &&
                                                User.getAccount().equals(KeyWordList.get(0).realmGet$RealmNotificationMessageList().get(j).realmGet$account())) {
                                            //代表已讀
                                            notificationMessageList.data.get(i).isRead = true;
                                        }
                                    }

                                }
                            }
                        }
                        if (notificationAdapter != null)
                            notificationAdapter.refreshList();
                        Log.v("DatarefreshOK", "OK");
                    }
                });
            }
        });
    }

    /**
     * Loads a page for the given nid and either refreshes the adapter or builds it, depending on
     * refresh; onCreate and the FromMessage fallback both pass nid 0.
     */
    public void getNotificationData(int nid, Boolean refresh) {
        API.post(API.notification, new String[]{JSONKey.nid, String.valueOf(nid)}, new ResponseCallback() {
            @Override
            public void failure() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        Toast.makeText(context, R.string.prompt_connection_failed_to_open, Toast.LENGTH_SHORT).show();
                        hideProgressBar(context);
                    }
                });
                print("API Call fail");

            }

            @Override
            public void processException(String message, Object exception) {
                processExceptionMain(message, exception);
            }

            @Override
            public void response(String response) {
                print(response);

                NotificationMessageList notificationMessageList1 = new Gson().fromJson(response, NotificationMessageList.class);

                // Replaces rather than appends, so a reload drops any older pages added by
                // scrolling; this assignment runs on the callback thread before the UI Runnable.
                notificationMessageList.data = notificationMessageList1.data;
                //取得資料後需去判斷realm中有沒有相同nid+account的資料
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (KeyWordList != null && KeyWordList.size() != 0) {
                            if (KeyWordList.get(0).realmGet$RealmNotificationMessageList() == null || KeyWordList.get(0).realmGet$RealmNotificationMessageList().size() == 0) {
                                //RealmNotificationMessageList 為空
                            } else {
                                for (int i = 0; i < notificationMessageList.data.size(); i++) {
                                    for (int j = 0; j < KeyWordList.get(0).realmGet$RealmNotificationMessageList().size(); j++) {
                                        if (notificationMessageList.data.get(i).nid == KeyWordList.get(0).realmGet$RealmNotificationMessageList().get(j).realmGet$nid() &&
                                                User.getAccount().equals(KeyWordList.get(0).realmGet$RealmNotificationMessageList().get(j).realmGet$account())) {
                                            //代表已讀
                                            notificationMessageList.data.get(i).isRead = true;
                                        }
                                    }

                                }
                            }
                        }


                        // With refresh true the adapter is only refreshed, and nothing is built
                        // when it is still null.
                        if (refresh) {

                            if (notificationAdapter != null)
                                notificationAdapter.refreshList();

                        } else {
                            // First load: attaches a vertical layout and creates the adapter with
                            // tap and long-tap listeners, each reading the row position from the
                            // view's tag.
                            recyclerView.setLayoutManager(new LinearLayoutManager(context));
                            notificationAdapter = new NotificationAdapter(context, notificationMessageList, KeyWordList, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    int position = (int) view.getTag();
                                    print("Click index : " + position);
                                    print((notificationMessageList.data.get(position).nid));
                                    print((notificationMessageList.data.get(position).message));
                                    print((notificationMessageList.data.get(position).type));

                                    // Ignores taps until Click is cleared, so fast repeated taps
                                    // open one screen.
                                    if (!Click) {
                                        Click = true;
                                        NotificationMessage notificationMessage = notificationMessageList.data.get(position);
                                        try {
                                            // The read record is written only for messages with
                                            // non-empty jsondata, because the Realm write sits
                                            // inside this block.
                                            if (!notificationMessage.jsondata.equals("")) {
                                                JSONObject jsonObject = new JSONObject(notificationMessage.jsondata);

                                                // optString yields an empty string for a missing
                                                // key, so link and reportID come out empty rather
                                                // than null.
                                                if (jsonObject.optString("link") != null)
                                                    link = jsonObject.optString("link");
                                                else link = "";
                                                if (jsonObject.optString("reportID") != null)
                                                    reportID = jsonObject.optString("reportID");
                                                else reportID = "";


                                                // 將此筆訊息標記為已讀並存入realm
                                                MainActivity.realm.beginTransaction();
                                                // Appends a new record to the first keyword row's
                                                // list and fills it through the last index; a second
                                                // tap on the same message appends another record
                                                // with the same nid.
                                                if (KeyWordList != null && KeyWordList.size() != 0) {
                                                    if (KeyWordList.get(0).realmGet$RealmNotificationMessageList() != null) {
                                                        KeyWordList.get(0).realmGet$RealmNotificationMessageList().add(new RealmNotificationMessage());
                                                        KeyWordList.get(0).realmGet$RealmNotificationMessageList().get(KeyWordList.get(0).realmGet$RealmNotificationMessageList().size() - 1).realmSet$nid(notificationMessage.nid);
                                                        KeyWordList.get(0).realmGet$RealmNotificationMessageList().get(KeyWordList.get(0).realmGet$RealmNotificationMessageList().size() - 1).realmSet$account(User.getAccount());
                                                        KeyWordList.get(0).realmGet$RealmNotificationMessageList().get(KeyWordList.get(0).realmGet$RealmNotificationMessageList().size() - 1).realmSet$isRead(true);


                                                    }
                                                }
                                                // Committing makes the appended record visible to
                                                // the nid-and-account matching in later loads and in
                                                // onResume.
                                                MainActivity.realm.copyToRealmOrUpdate(KeyWordList);
                                                MainActivity.realm.commitTransaction();

                                            }

                                            // 動態表單以 tw.com.solroro.FPCDynamicForm.DynamicForm.createForm 開啟
                                            if (notificationMessage.type.equals("FPC_DYNAMIC_FORM")) {
                                                // The dynamic form needs a webURL key in jsondata.
                                                // Without it the JSONException is logged and
                                                // nothing opens.
                                                try {
                                                    JSONObject jsonObject = new JSONObject(notificationMessage.jsondata);
                                                    String url = jsonObject.getString("webURL");
                                                    DynamicForm.createForm(context, url, API.getDisposableToken, User.getAccessToken(), "mobilefpcToken");
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                    // Releases the tap lock since no screen opened.
                                                    Click = false;
                                                }
                                            } else
                                                FromMessage(notificationMessage.type, reportID, link, notificationMessage.typeText);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                            // Malformed jsondata skips both the Realm write and
                                            // the routing, so the lock is released here.
                                            Click = false;
                                        }

                                    }
                                }
                            }, new View.OnLongClickListener() {
                                @Override
                                public boolean onLongClick(View view) {
                                    // Long taps only log the position; returning true consumes the
                                    // event so no click follows.
                                    int position = (int) view.getTag();
                                    print("Long click index : " + position);
                                    return true;
                                }
                            });

                            recyclerView.setAdapter(notificationAdapter);
                            notificationAdapter.notifyDataSetChanged();
                        }

                    }
                });


            }
        });
    }

    //接收來自訊息的連結
    public void FromMessage(String Type, String ReportID, String link, String typeText) {
        // Chooses a screen from the message type string; the caller passes either a tapped
        // message's values or the launch extras.
        Log.v("getTypeis", Type);
        // Set before dispatching so that the fallback reload below only refreshes the adapter.
        Refresh = true;
        // WEB_LINK opens the link through the inherited web-view helper, passing typeText along
        // with it.
        if (Type.equals("WEB_LINK")) {
            //如果為WEB_LINK, 以link開啟網頁
            getDisposableTokenAndOpenWebView(typeText, link, "");
            Click = false;
        } else if (Type.equals("BUSINESS_REPORT_PUSH")) {
            Intent intent = new Intent();
            //將此頁面的資料帶入新頁面
            intent.setClass(context, FPCBusinessreportList.class);
            // The four report branches start their list screen in FromMessage mode with a fixed
            // title and the report ID.
            intent.putExtra("mode", "FromMessage");
            intent.putExtra("titleName", "\u5e02\u5834\u62d3\u5c55\u53ca\u5546\u60c5\u8cc7\u8a0a");
            intent.putExtra("reportID", ReportID);

            startActivity(intent);
            Click = false;
        } else if (Type.equals("SALES_REPORT_PUSH")) {
            Intent intent = new Intent();
            //將此頁面的資料帶入新頁面
            intent.setClass(context, FPCSalesReportList.class);
            intent.putExtra("mode", "FromMessage");
            intent.putExtra("titleName", "\u71df\u696d\u6d3b\u52d5\u5831\u544a");
            intent.putExtra("reportID", ReportID);

            startActivity(intent);
            Click = false;
        } else if (Type.equals("VISIT_HISTORY_PUSH")) {
            Intent intent = new Intent();
            //將此頁面的資料帶入新頁面
            intent.setClass(context, FPCVisitHistoryList.class);
            intent.putExtra("mode", "FromMessage");
            intent.putExtra("titleName", "\u91cd\u8981\u5ba2\u6236\u62dc\u8a2a\u5c65\u6b77");
            intent.putExtra("reportID", ReportID);

            startActivity(intent);
            Click = false;
        } else if (Type.equals("GUEST_BUSINESS_COMMUNICATION_PUSH")) {
            Intent intent = new Intent();
            //將此頁面的資料帶入新頁面
            intent.setClass(context, FPCGetGuestList.class);
            intent.putExtra("mode", "FromMessage");
            intent.putExtra("titleName", "\u4f86\u8cd3\u696d\u52d9\u4ea4\u6d41");
            intent.putExtra("reportID", ReportID);

            startActivity(intent);
            Click = false;
        } else if (Type.equals("ABROAD_TRAVEL_PUSH")) {
            Intent intent = new Intent();
            //將此頁面的資料帶入新頁面
            intent.setClass(context, FPCTravelerPosition.class);

            // The travel and home-tracking screens get only a title, with no mode or report ID.
            intent.putExtra("titleName", "\u51fa\u5dee\u4eba\u54e1\u4f4d\u7f6e");
            startActivity(intent);
            Click = false;

        }else if (Type.equals("FPC_HOME_TRACKING")) {
            Intent intent = new Intent();
            //將此頁面的資料帶入新頁面
            intent.setClass(context, FPCHomeTracking.class);

            intent.putExtra("titleName", "\u5c45\u5bb6\u9632\u75ab\u5b9a\u4f4d");
            startActivity(intent);
            Click = false;

        } else if (Type.equals("FPC_DYNAMIC_FORM")) {
            try {
                // Reads webURL from the launch jsondata field, not from a tapped message; a tap on
                // this type is handled in the click listener instead.
                JSONObject jsonObject = new JSONObject(jsondata);
                String url = jsonObject.getString("webURL");
                DynamicForm.createForm(context, url, API.getDisposableToken, User.getAccessToken(), "mobilefpcToken");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // Any other type reloads the newest page, which with Refresh true updates the existing
            // adapter.
            getNotificationData(0, Refresh);
            Click = false;
        }

    }

}

/*
 * Shows the signed-in user's home grid of function tiles and sends each tile click to the matching
 * screen, web view or dynamic form. onCreate sends users with no access token (and not coming from
 * the login screen) to LoginActivity; otherwise it stores the push token, seeds a default Realm
 * keyword record if none exists, and calls getMainMenu(false). getMainMenu posts to the menu API,
 * parses the JSON into MainMenu with Gson and replaces the static menuObj. It then builds the
 * grid, or with refresh true only updates it, through updateMenuListUI, which turns the function
 * groups into section headers. onResume fetches the menu again with refresh true and acts on the
 * one-shot WidgetType value. Static fields hold state shared by these callbacks: menuObj,
 * sections, refreshData and WidgetType.
 */
package tw.com.solroro.mobilefpc.crm;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;

import io.realm.Realm;
import io.realm.RealmResults;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import tw.com.solroro.FPCDynamicForm.DynamicForm;
import tw.com.solroro.mobilefpc.crm.Adapter.MenuListAdapter;
import tw.com.solroro.mobilefpc.crm.FPCShipCost.FPCShipCostMainList;
import tw.com.solroro.mobilefpc.crm.FPCTradeCenter.FPCTradecenterlist;
import tw.com.solroro.mobilefpc.crm.FPC_Businessreport.FPCBusinessreportList;
import tw.com.solroro.mobilefpc.crm.FPC_CountrySituation.FPCgetCountryList;
import tw.com.solroro.mobilefpc.crm.FPC_Customer_Data.FPCCustomerList;
import tw.com.solroro.mobilefpc.crm.FPC_EMPLOYEE_DATA.FPCEmployeeData;
import tw.com.solroro.mobilefpc.crm.FPC_GuestCommunication.FPCGetGuestList;
import tw.com.solroro.mobilefpc.crm.FPC_HomeTracking.FPCHomeTracking;
import tw.com.solroro.mobilefpc.crm.FPC_ImportantCustomerVisitHistory.FPCVisitHistoryList;
import tw.com.solroro.mobilefpc.crm.FPC_MarketPrice.FPCMarketPriceList;
import tw.com.solroro.mobilefpc.crm.FPC_ProductSales.FPCAllProductsList;
import tw.com.solroro.mobilefpc.crm.FPC_ProductSales.FPCSearchProductsList;
import tw.com.solroro.mobilefpc.crm.FPC_SalesCount.SalesCountActivity;
import tw.com.solroro.mobilefpc.crm.FPC_SalesReport.FPCSalesReportList;
import tw.com.solroro.mobilefpc.crm.FPC_Sales_order.FPCSalesOrderList;
import tw.com.solroro.mobilefpc.crm.FPC_Store_Data.FPCStoreMainList;
import tw.com.solroro.mobilefpc.crm.FPC_Tracking.FPCTracking;
import tw.com.solroro.mobilefpc.crm.FPC_TravelPlan.FPCgetTravelPlanList;
import tw.com.solroro.mobilefpc.crm.FPC_Traveler_Psition.FPCTravelerPosition;
import tw.com.solroro.mobilefpc.crm.FPC_reportFile.FPCReportFileList;
import tw.com.solroro.mobilefpc.crm.Interface.OnMenuItemClickListener;
import tw.com.solroro.mobilefpc.crm.Interface.OnSectionListItemClickListener;
import tw.com.solroro.mobilefpc.crm.Interface.ResponseCallback;
import tw.com.solroro.mobilefpc.crm.Model.Functions;
import tw.com.solroro.mobilefpc.crm.Model.MainMenu;
import tw.com.solroro.mobilefpc.crm.Model.User;
import tw.com.solroro.mobilefpc.crm.RealmModel.RealmKeyWordForStoreMenu;
import tw.com.solroro.mobilefpc.crm.RealmModel.RealmKeyWordMainMenu;
import tw.com.solroro.mobilefpc.crm.UI.CommonActivity;
import tw.com.solroro.mobilefpc.crm.UI.SectionedGridRecyclerViewAdapter;
import tw.com.solroro.mobilefpc.crm.UI.WebViewActivity;
import tw.com.solroro.mobilefpc.crm.Util.API;
import tw.com.solroro.mobilefpc.crm.Util.JSONKey;

/**
 * The static fields below outlive any single instance while the process runs, so a new
 * MainActivity starts with whatever menu, sections and widget type an earlier one left behind.
 */
public class MainActivity  extends CommonActivity {

    /**
     * Name of the private SharedPreferences file that ReadWordSizeData opens into the static
     * settings field.
     */
    private static final String data = "DATA";
    private static  final String WordSize = "WordSize";
    private static  final String is_ture = "is_ture";

    /**
     * Recomputed from scratch on every menu response: true when any function in any group has the
     * code FPC_TRACKING, and copied into User.setCovid19 afterwards.
     */
    public static boolean hasCovid19Track;
    public static boolean refreshData;
    /**
     * Rebuilt by updateMenuListUI as one Section per function group, each starting at the grid
     * position of that group's first tile.
     */
    public static List<SectionedGridRecyclerViewAdapter.Section> sections = new ArrayList<>();
    private RecyclerView mRecyclerView;
    private SectionedGridRecyclerViewAdapter mSectionedAdapter;
    private MenuListAdapter mMenuListAdapter;
    /**
     * Grid column counts; getMainMenu and onCreate pick one from the current screen orientation
     * when they create the GridLayoutManager.
     */
    private int iconCountInLandscape = 5;
    private int iconCountInPortrait = 3;
    /**
     * Read from the launching intent's extras in onCreate; while true, the menu loads even if no
     * access token is stored yet.
     */
    private boolean isFromLoginActivity = false;
    /**
     * Makes the first menu response report device details once per instance; later responses skip
     * it unless the server asks for a push token refresh.
     */
    private boolean isDeviceUpdated = false;
    private TextView txtCount;
    /**
     * Default instance written into Realm by onCreate when no RealmKeyWordMainMenu rows exist yet.
     */
    public static RealmKeyWordForStoreMenu keyWordForStoreMenu = new RealmKeyWordForStoreMenu();
    public static RealmKeyWordMainMenu KeyWordMainMenu = new RealmKeyWordMainMenu();
    PermissionCheck permissionCheck = new PermissionCheck();
    CreatePackage createPackage = new CreatePackage();
    /**
     * The last tile clicked, saved so onRequestPermissionsResult can run it again once the file
     * permission result arrives.
     */
    Functions functions ;
    Intent intent;
    /**
     * Set from the "FromWidget" extra in onCreate, or "" when the extra is absent. The values
     * "FPCQRCode" and "FPCReturnLocation" trigger actions in onResume and are reset to "" once
     * acted on, so each fires once.
     */
    public static String WidgetType = "";
    Context context;


    public static RealmResults<RealmKeyWordMainMenu> KeyWordList;
    public static RealmResults<RealmKeyWordForStoreMenu> KeyWordForStoreList;
    /**
     * Opened only on the signed-in path of onCreate.
     */
    public static Realm realm;
    public static SharedPreferences settings;

    /**
     * Replaced by every successful menu response; the update dialog in setClickFunction reads
     * storeAppURL from it.
     */
    public static MainMenu menuObj = new MainMenu();

    public void ReadWordSizeData() {
        // The prefs object is assigned before User.getwordSize is called, so it is ready when the
        // word size is read.
        settings = getSharedPreferences(data, MODE_PRIVATE);
        User.wordSize = User.getwordSize();
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.v("ActivityLife","onStop");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.v("ActivityLife","onDestroy");
    }

    @Override
    protected void onResume() {
        super.onResume();

        Log.v("ActivityLife","onResume");
        // Continues when the user came from the login screen or a token is stored; otherwise only
        // logs, because onCreate has already sent the user to the login screen.
        if (isFromLoginActivity || !User.getAccessToken().equals("")) {

            Log.v("ActivityLife","getMainMenu");


            // The scanner opens only when the camera check returns true. If it returns false,
            // WidgetType keeps "FPCQRCode", so a later onResume tries again.
            if (WidgetType.equals("FPCQRCode") && permissionCheck.PermissionCheckCamera(this)) {
                WidgetType = "";
                Intent intent = new Intent();
                intent.setClass(this, QRCodeScanner2.class);
                intent.putExtra("titleName", "QRCode掃瞄器");
                startActivity(intent);
            }

            // refresh true makes the response only update the existing adapters. On a first launch
            // onCreate has already called getMainMenu(false), so two menu requests go out.
            getMainMenu(true);

            // The request above is asynchronous, so this tests the tracking flag stored in User by
            // an earlier response, not by the one just sent.
            if(User.getCovid19() && WidgetType.equals("FPCReturnLocation"))
            {
                WidgetType = "";
                Intent Intent = new Intent();
                Intent.putExtra("titleName", User.getTrackingfunctionName());
                Intent.putExtra("FromWidgetOpenMap", "true");
                Intent.setClass(this, FPCTracking.class );
                startActivity(Intent);
            }


        } else {
            Log.v("ActivityLife","null");

        }


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int id = item.getItemId();
        // Each id is tested in turn, and every path still passes the item to the superclass.
        if (id == R.id.setting_menu_item) {
            Intent intent = new Intent();
            intent.setClass(getApplicationContext(), SettingActivity.class);
            startActivity(intent);
        }


        if (id == R.id.qrcode)
        {
            // The scanner opens here only when the check passes. onRequestPermissionsResult also
            // opens it when the camera request code comes back granted.
            if (permissionCheck.PermissionCheckCamera(this)) {
                Intent intent = new Intent();
                intent.setClass(getApplicationContext(), QRCodeScanner2.class);
                intent.putExtra("titleName", "QRCode掃瞄器");
                startActivity(intent);
            }
        }
        if (id == R.id.notification_menu_item) {
            Intent intent = new Intent();
            intent.setClass(getApplicationContext(), NotificationActivity.class);
            startActivity(intent);

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main_activity, menu);
        // The notification item uses a custom action view. Taps on its inner button go to the
        // listener set below, not to onOptionsItemSelected, so that listener opens
        // NotificationActivity as well.
        RelativeLayout menuItem = (RelativeLayout)menu.findItem(R.id.notification_menu_item).getActionView();
        RelativeLayout action_button = (RelativeLayout)menuItem.findViewById(R.id.notification_button_view);
        // Kept for the unread badge. It stays null until this menu has been inflated, which is why
        // getMainMenu checks it before updating the badge.
        txtCount = (TextView)menuItem.findViewById(R.id.txtCount);
        action_button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getApplicationContext(), NotificationActivity.class);
                startActivity(intent);
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    @SuppressLint("ResourceType")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
//      set Layout
        setContentView(R.layout.activity_main);
        Log.v("ActivityLife","onCreate");
        context = this;
        // The launching intent is kept in a field; its "FromWidget" extra decides WidgetType just
        // below.
        intent = getIntent();

        if(intent.getStringExtra("FromWidget") == null)
            WidgetType = "";
        else
            WidgetType =  intent.getStringExtra("FromWidget");

        // Shown while the menu loads; hideProgressBar in the menu callbacks hides it again.
        CreateProgressBar(context);

        Log.v("getisWidget",WidgetType);

        // Must start as false so updateMenuListUI checks that the adapters exist before handing
        // them the new sections and items. It becomes true after the first menu click and is never reset in this class.
        refreshData = false;
        // Word size is loaded before any tiles are built.
        ReadWordSizeData();
        createPackage.CreatePackage(this);

//      initializeApp default Application This is FCM
        FirebaseApp.initializeApp(this);
        getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.mipmap.background_menu_top));

        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // When the app is opened from the return-location widget, the grid is built at once from
        // whatever the static menuObj holds, so tiles can appear before the new request returns.
        if(WidgetType.equals("FPCReturnLocation"))
        {
            int orientation = getResources().getConfiguration().orientation;
            GridLayoutManager glm;
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                glm = new GridLayoutManager(this, iconCountInLandscape);
            } else {
                glm = new GridLayoutManager(this, iconCountInPortrait);
            }

            mRecyclerView.setLayoutManager(glm);
            // Every tile click marks refreshData, saves the item for permission replays and
            // dispatches it.
            mMenuListAdapter = new MenuListAdapter(this, menuObj.menu, new OnMenuItemClickListener() {
                @Override
                public void onClick(int position, Functions functionItem) {
                    refreshData = true;
                    functions = functionItem;
                    setClickFunction(functionItem);
                }
            });

            // Typed array sized to the current sections, used only so toArray returns a Section
            // array.
            SectionedGridRecyclerViewAdapter.Section[] dummy = new SectionedGridRecyclerViewAdapter.Section[sections.size()];
            // Section headers use the main_menu_header layout and its text view; header clicks do
            // nothing.
            mSectionedAdapter = new SectionedGridRecyclerViewAdapter(this, R.layout.main_menu_header, R.id.menu_header_text, mRecyclerView, mMenuListAdapter, new OnSectionListItemClickListener() {
                @Override
                public void onClick(View view, String sectionTitle, int sectionPosition, int sectionCount) {
                }
            });
            mSectionedAdapter.setSections(sections.toArray(dummy));
            mRecyclerView.setAdapter(mSectionedAdapter);
            updateMenuListUI(menuObj);
        }
        // FCM token: getToken can return null before registration finishes, and then an empty push
        // token is stored instead.
        final FirebaseInstanceId instanceId = FirebaseInstanceId.getInstance();

        if (instanceId != null) {
            /*Using only Google Token for FCM*/
            final String token = instanceId.getToken();
            Log.i("FCM", "FCMTokenGet: " + token);
            if (token != null) {
                App.setPushToken(token);
            } else {
                App.setPushToken("");
            }
        }

        // isFromLoginActivity stays false when the intent has no extras or no such key.
        if (getIntent() != null && getIntent().getExtras() != null) {
            isFromLoginActivity = getIntent().getExtras().getBoolean("isFromLoginActivity");
        }



//      Not logged in: open the login page instead
        if (!isFromLoginActivity && User.getAccessToken().equals("")) {
            Intent intent = new Intent();
            intent.setClass(this, LoginActivity.class);
            startActivity(intent);
            finish();
        } else {

            // Asks the system to rebuild the options menu, which runs onCreateOptionsMenu again
            // and sets txtCount.
            invalidateOptionsMenu();
            User.getwordSize();

            realm = Realm.getDefaultInstance();

            KeyWordList = realm.where(RealmKeyWordMainMenu.class).findAll();


            // Seeds Realm only when the table is empty, so existing keyword rows are never
            // overwritten here.
            if(KeyWordList.size() == 0 ){
                realm.beginTransaction();
                realm.copyToRealmOrUpdate(KeyWordMainMenu);
                realm.commitTransaction();
            }



            // refresh false makes the response create a new layout manager and new adapters before
            // filling them.
            getMainMenu(false);

        }


    }


    /**
     * Dispatch order: a non-empty webURL wins over functionCode. Type 3 opens a dynamic form that
     * gets its token from the disposable-token endpoint. Type 4 opens WebViewActivity directly
     * with the URL. Any other type first fetches a disposable token and then opens the web view.
     * With an empty webURL the function code picks a screen, and each screen gets functionName as
     * "titleName". For example, a code of FPC_TRACKING with webURL "" opens FPCTracking.
     */
    public void setClickFunction(Functions functionItem){

        Log.v("getFunction",functionItem.functionCode);
        Log.v("getFunction",functionItem.webURL);

        if (!functionItem.webURL.equals("")) {
            if (functionItem.type == 3) {
                DynamicForm.createForm(context, functionItem.webURL, API.getDisposableToken,
                        User.getAccessToken(), "mobilefpcToken");
            } else if (functionItem.type == 4) {

                Intent intent = new Intent();
                intent.setClass(App.sInstance, WebViewActivity.class);
                intent.putExtra("url", functionItem.webURL);
                intent.putExtra("title", functionItem.functionName);
                intent.putExtra("menuItemUUID", functionItem.uuid);
                startActivity(intent);
            } else
                getDisposableTokenAndOpenWebView(functionItem.functionName,
                        functionItem.webURL, functionItem.uuid);
        } else {

            // Several codes map to the same screen here and in the branches below, so a new alias
            // only needs another equals test in the same condition.
            if (functionItem.functionCode.equals("SALESCLOUD_BUSINESS_TRIP_LOCATION") || functionItem.functionCode.equals("FPC_BUSINESS_TRIP_LOCATION")) {
                Intent intent = new Intent();
                intent.setClass(getApplicationContext(), FPCTravelerPosition.class);
                intent.putExtra("titleName", functionItem.functionName);
                startActivity(intent);
            } else if (functionItem.functionCode.equals("FPC_EMPLOYEE_DATA")) {
                Intent intent = new Intent();
                intent.setClass(getApplicationContext(), FPCEmployeeData.class);
                intent.putExtra("titleName", functionItem.functionName);
                startActivity(intent);
            } else if (functionItem.functionCode.equals("FPC_SPECIAL_STORE")) {
                Intent intent = new Intent();
                intent.setClass(getApplicationContext(), FPCStoreMainList.class);
                intent.putExtra("titleName", functionItem.functionName);
                startActivity(intent);
            } else if (functionItem.functionCode.equals("SALESCLOUD_MARKET_REPORT")) {
                Intent intent = new Intent();
                intent.setClass(getApplicationContext(), FPCBusinessreportList.class);
                intent.putExtra("titleName", functionItem.functionName);
                startActivity(intent);
            } else if (functionItem.functionCode.equals("SALESCLOUD_IMPORTANT_CUSTOMER")) {
                Intent intent = new Intent();
                intent.putExtra("titleName", functionItem.functionName);
                intent.setClass(getApplicationContext(), FPCVisitHistoryList.class);
                startActivity(intent);
            } else if (functionItem.functionCode.equals("SALESCLOUD_EMBASSY") || functionItem.functionCode.equals("FPC_EMBASSY") || functionItem.functionCode.equals("APPUSER_FPC_EMBASSY")) {
                Intent intent = new Intent();
                intent.setClass(getApplicationContext(), FPCTradecenterlist.class);
                intent.putExtra("titleName", functionItem.functionName);
                startActivity(intent);
            } else if (functionItem.functionCode.equals("SALESCLOUD_SHIPPING_FEE")) {
                Intent intent = new Intent();
                intent.putExtra("titleName", functionItem.functionName);
                intent.setClass(getApplicationContext(), FPCShipCostMainList.class);
                startActivity(intent);
            } else if (functionItem.functionCode.equals("SALESCLOUD_RAW_MATERIALS") || functionItem.functionCode.equals("FPC_RAW_MATERIALS")) {
                Intent intent = new Intent();
                intent.putExtra("titleName", functionItem.functionName);
                intent.setClass(getApplicationContext(), FPCMarketPriceList.class);
                startActivity(intent);
            } else if (functionItem.functionCode.equals("SALESCLOUD_CUSTOMER_DATA")) {
                // The customer list also receives a fixed mode string.
                Intent intent = new Intent();
                intent.putExtra("titleName", functionItem.functionName);
                intent.putExtra("mode", "客戶資料");
                intent.setClass(getApplicationContext(), FPCCustomerList.class);
                startActivity(intent);
            } else if (functionItem.functionCode.equals("SALESCLOUD_PRODUCT_SALES") || functionItem.functionCode.equals("FPC_PRODUCT_SALES") || functionItem.functionCode.equals("APPUSER_FPC_PRODUCT_SALES")) {
                Intent intent = new Intent();
                intent.putExtra("titleName", functionItem.functionName);
                intent.setClass(getApplicationContext(), FPCSearchProductsList.class);
                startActivity(intent);
            } else if (functionItem.functionCode.equals("SALESCLOUD_GUEST_COMMUNICATION")) {
                Intent intent = new Intent();
                intent.putExtra("titleName", functionItem.functionName);
                intent.setClass(getApplicationContext(), FPCGetGuestList.class);
                startActivity(intent);
            } else if (functionItem.functionCode.equals("SALESCLOUD_SALES_REPORT")) {
                Intent intent = new Intent();
                intent.putExtra("titleName", functionItem.functionName);
                intent.setClass(getApplicationContext(), FPCSalesReportList.class);
                startActivity(intent);
            } else if (functionItem.functionCode.equals("SALESCLOUD_COUNTRY_SITUATION")) {
                Intent intent = new Intent();
                intent.putExtra("titleName", functionItem.functionName);
                intent.setClass(getApplicationContext(), FPCgetCountryList.class);
                startActivity(intent);
            } else if (functionItem.functionCode.equals("SALESCLOUD_TRIP_PLAN")) {
                Intent intent = new Intent();
                intent.putExtra("titleName", functionItem.functionName);
                intent.setClass(getApplicationContext(), FPCgetTravelPlanList.class);
                startActivity(intent);
            } else if (functionItem.functionCode.equals("SALESCLOUD_SALE_STATISTIC")) {
                // The statistics screen receives an empty mode.
                Intent intent = new Intent();
                intent.putExtra("titleName", functionItem.functionName);
                intent.putExtra("mode", "");
                intent.setClass(getApplicationContext(), SalesCountActivity.class);
                startActivity(intent);
            } else if (functionItem.functionCode.equals("SALESCLOUD_REALTIME_STOCK")) {
                // The function code itself is passed as mode, so the target screen can tell which
                // menu entry opened it.
                Intent intent = new Intent();
                intent.putExtra("titleName", functionItem.functionName);
                intent.putExtra("mode", functionItem.functionCode);
                intent.setClass(getApplicationContext(), FPCAllProductsList.class);
                startActivity(intent);
            } else if (functionItem.functionCode.equals("SALESCLOUD_INTERNAL_ORDER") || functionItem.functionCode.equals("SALESCLOUD_ABROAD_ORDER")) {
                Intent intent = new Intent();
                intent.putExtra("titleName", functionItem.functionName);
                intent.putExtra("mode", functionItem.functionCode);
                intent.setClass(getApplicationContext(), FPCSalesOrderList.class);
                startActivity(intent);
            } else if (functionItem.functionCode.equals("SALESCLOUD_GLOBAL_TRANSPORT")) {
                // No screen for this function; nothing happens
            } else if (functionItem.functionCode.equals("MANUFACTURE_PRODUCTION_REPORT") || functionItem.functionCode.equals("MANUFACTURE_BONUS_REPORT") || functionItem.functionCode.equals("MANUFACTURE_SALE_REPORT")||functionItem.functionCode.equals("MANUFACTURE_QUALITY_REPORT")) {
                // These four report codes share one list screen. The code goes under the key
                // "Mode" (capital M), unlike the "mode" key in the branches above, and the item's
                // level is passed as well.
                Intent intent = new Intent();
                intent.putExtra("titleName", functionItem.functionName);
                intent.putExtra("Mode", functionItem.functionCode);
                intent.putExtra("level", functionItem.level);
                intent.setClass(getApplicationContext(), FPCReportFileList.class);
                startActivity(intent);
            } else if (functionItem.functionCode.equals("FPC_HOME_TRACKING")) {
                // 取得系統定位服務
                LocationManager locationManager = (LocationManager) this.getSystemService(this.LOCATION_SERVICE);
                boolean gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                boolean networkEnabled = locationManager
                        .isProviderEnabled(LocationManager.NETWORK_PROVIDER);
                if (!gpsEnabled || !networkEnabled) {
                    Toast.makeText(context, " 請開啟 GPS 或 網路Wifi ", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("titleName", functionItem.functionName);
                    intent.setClass(getApplicationContext(), FPCHomeTracking.class);
                    startActivity(intent);
                }
            }else if (functionItem.functionCode.equals("FPC_TRACKING")) {
                Intent intent = new Intent();
                intent.putExtra("titleName", functionItem.functionName);
                intent.setClass(getApplicationContext(), FPCTracking.class);
                startActivity(intent);
            } else if (functionItem.functionCode.equals("FPC_POWER_BI_APP")) {
                // Starts the app with this package name when it is installed. Otherwise its store
                // page URL opens with ACTION_VIEW.
                final String POWER_BI_PACKAGE = "com.microsoft.powerbim";
                PackageManager pm = getPackageManager();
                Intent powerBI = pm.getLaunchIntentForPackage(POWER_BI_PACKAGE);
                if (powerBI == null) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    Uri content_url = Uri.parse("https://play.google.com/store/apps/details?id=com.microsoft.powerbim&hl=zh_TW");
                    intent.setData(content_url);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent();
                    // Not null here, because the null case was handled above; the launcher
                    // category is added before it starts.
                    intent = pm.getLaunchIntentForPackage(POWER_BI_PACKAGE);
                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                    startActivity(intent);
                }
            } else {
                // Any code not matched above ends here. The dialog offers to update the app, and
                // "yes" opens menuObj.storeAppURL from the latest menu response.
                new AlertDialog.Builder(context).setTitle("提示訊息").setMessage("您的App需要更新才能使用這個功能，是否要更新App？").setPositiveButton("是", (DialogInterface dialog, int which) -> {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    Uri content_url = Uri.parse(menuObj.storeAppURL);
                    intent.setData(content_url);
                    startActivity(intent);

                }).setNegativeButton("否", (dialog, which) -> dialog.dismiss()).show();
            }
        }

    }

    /**
     * Same provider check as the home-tracking branch, but with no screen to open: nothing happens
     * when both providers are on. The context argument is used only for the toast.
     */
    public void openGPS(Context context){
        // 取得系統定位服務
        LocationManager locationManager = (LocationManager) this.getSystemService(this.LOCATION_SERVICE);
        boolean gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean networkEnabled = locationManager
                .isProviderEnabled(LocationManager.NETWORK_PROVIDER);

        if(!gpsEnabled || !networkEnabled) {
            Toast.makeText(context, " 請開啟 GPS 或 網路Wifi ", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent( Settings.ACTION_LOCATION_SOURCE_SETTINGS );
            startActivity(intent);
        }
    }

    /**
     * Posted to the UI thread because the caller runs inside an API callback. A count above zero
     * is shown as text; zero or less hides the badge with INVISIBLE, which keeps its space in the
     * layout.
     */
    private void updateNotificationBadge(int unreadNotifications) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (String.valueOf(unreadNotifications) != null) {
                    if (unreadNotifications > 0) {
                        txtCount.setVisibility(View.VISIBLE);
                        txtCount.setText(String.valueOf(unreadNotifications));
                    } else {
                        //-----count=0-----
                        txtCount.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });
    }

    /**
     * refresh chooses between updating the adapters already in place (true) and creating a new
     * layout manager and adapters (false).
     */
    public void getMainMenu(Boolean refresh) {
        Log.v("getAccessToken",User.getAccessToken());

        // No request parameters are sent; the result arrives through one of the three callbacks
        // below.
        API.post(API.mainMenu, new String[]{}, new ResponseCallback() {

            @Override
            public void processException(String className, Object e) {
                processExceptionMain(className, e);
            }

            @Override
            public void failure() {
                // On failure only the progress bar is hidden, so the previous menu stays on
                // screen.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgressBar(context);
                    }
                });
                print("API Call fail");
            }

            @Override
            public void response(String returnData) {
                print(returnData);
                    Gson gson = new Gson();
                    // The static menuObj is replaced before the grid is touched, so tile clicks
                    // and the update dialog already see the new menu.
                    MainMenu mainMenu = gson.fromJson(returnData, MainMenu.class);
                    menuObj = mainMenu;

                    // Reset before scanning every function of every group. If several entries have
                    // the code FPC_TRACKING, funName ends with the last one's name. Example: one
                    // group holding {X, FPC_TRACKING named "Track"} gives a flag of true and a
                    // funName of "Track".
                    hasCovid19Track = false;
                    String funName = "";
                    for(int i=0 ; i<mainMenu.menu.size() ;i++) {
                        for (int j = 0; j < mainMenu.menu.get(i).functions.size(); j++) {
                            if (mainMenu.menu.get(i).functions.get(j).functionCode.equals("FPC_TRACKING")) {
                                funName = mainMenu.menu.get(i).functions.get(j).functionName;
                                hasCovid19Track = true;
                            }
                        }
                    }

                // The flag is set before the call, so later responses in this instance skip it.
                if (!isDeviceUpdated) {
                    isDeviceUpdated = true;
                    updateDeviceInformation();
                }

                // The badge is updated only once the options menu exists; otherwise txtCount is
                // still null.
                if (txtCount != null) {
                    updateNotificationBadge(MainActivity.menuObj.notification.unreadNotifications);
                }

                // When the server asks for it, the instance ID is deleted and a new token is
                // fetched. A non-null token is stored and device details are sent again. An
                // IOException is only printed, and the old stored token is kept.
                if (menuObj.pushTokenNeedRefreshFlag) {
                    final FirebaseInstanceId instanceId = FirebaseInstanceId.getInstance();
                    try {
                        instanceId.deleteInstanceId();
                        final String token = instanceId.getToken();
                        Log.i("FCM", "FCM Registration Token: " + token);

                        if (token != null) {
                            App.setPushToken(token);
                            updateDeviceInformation();
                        }
                    } catch (final IOException e) {
                        e.printStackTrace();
                    }
                }

                Log.v("ActivityLife", String.valueOf(hasCovid19Track));
                Log.v("ActivityLife","isWidget:"+ WidgetType);
                // Stored in User so onResume can check tracking before the next response arrives.
                User.setCovid19(hasCovid19Track);
                User.setTrackingfunctionName(funName);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Runs on the UI thread because it builds views and adapters.
                        if(refresh){
                            updateMenuListUI(mainMenu);
                        }else{

                            int orientation = getResources().getConfiguration().orientation;
                            GridLayoutManager glm;
                            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                                glm = new GridLayoutManager(MainActivity.this, iconCountInLandscape);
                            } else {
                                glm = new GridLayoutManager(MainActivity.this, iconCountInPortrait);
                            }

                            mRecyclerView.setLayoutManager(glm);


                            mMenuListAdapter = new MenuListAdapter(MainActivity.this, menuObj.menu, new OnMenuItemClickListener() {
                                @Override
                                public void onClick(int position, Functions functionItem) {
                                    refreshData = true;
                                    functions = functionItem;
                                    setClickFunction(functionItem);
                                }
                            });

                            // Snapshot of the static sections at this moment, for the first
                            // setSections call.
                            SectionedGridRecyclerViewAdapter.Section[] dummy = new SectionedGridRecyclerViewAdapter.Section[sections.size()];
                            mSectionedAdapter = new SectionedGridRecyclerViewAdapter(MainActivity.this, R.layout.main_menu_header, R.id.menu_header_text, mRecyclerView, mMenuListAdapter, new OnSectionListItemClickListener() {
                                @Override
                                public void onClick(View view, String sectionTitle, int sectionPosition, int sectionCount) {
                                }
                            });
                            mSectionedAdapter.setSections(sections.toArray(dummy));
                            mRecyclerView.setAdapter(mSectionedAdapter);
                            // Runs on the UI thread, and runOnUiThread called from that thread
                            // runs its task at once. So these two updates apply in order, and the
                            // adapters end up with the parsed menu's sections and items.
                            updateMenuListUI(new MainMenu());
                            updateMenuListUI(mainMenu);

                        }


                    }
                });

            }
        });
    }
    /**
     * Turns menu groups into sections: each group adds a Section at the running tile count, then
     * adds its function count. Example: groups with 3, 2 and 4 functions give sections starting at
     * 0, 3 and 5. The parameter hides the static menuObj field, and the lock is taken on the
     * object passed in.
     */
    private void updateMenuListUI(MainMenu menuObj) {
        synchronized (menuObj) {

            // A new list is assigned to the static field instead of clearing it, so arrays already
            // taken from the old list are unchanged.
            sections = new ArrayList<>();
            int startPosition = 0;

            for (int i = 0; i < menuObj.menu.size(); i++) {
                tw.com.solroro.mobilefpc.crm.Model.Menu menu = menuObj.menu.get(i);
                String name = menu.functionGroupName;

                sections.add(new SectionedGridRecyclerViewAdapter.Section(startPosition, name));
                startPosition += menu.functions.size();
            }
            // Sized after the loop so toArray fills it with exactly the new sections.
            SectionedGridRecyclerViewAdapter.Section[] dummy = new SectionedGridRecyclerViewAdapter.Section[sections.size()];

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The new sections and items go to the adapters. The null check is made only
                    // while refreshData is false.
                    if (refreshData || mSectionedAdapter != null) {
                        mSectionedAdapter.setSections(sections.toArray(dummy));
                        mMenuListAdapter.updateMenuList(menuObj.menu);
                        mSectionedAdapter.notifyDataSetChanged();
                    }
                    // Hidden whether or not the adapters were updated.
                    hideProgressBar(context);
                }
            });
        }
    }

    /**
     * Parameters are a flat array of alternating key and value: platform number, current push
     * token, an empty JPush token, model, OS version, device ID, locale and debug flag. The
     * response is only printed, and a failure changes no state.
     */
    private void updateDeviceInformation() {

        API.post(API.updateDeviceInformation, new String[]{
                JSONKey.platformNumber, String.valueOf(App.platformNumber),
                JSONKey.pushToken, App.getPushToken(),
                JSONKey.JPushToken, "",
                JSONKey.model, App.modelName,
                JSONKey.OSVersion, App.deviceOSVersion,
                JSONKey.deviceID, App.deviceAppUUID,
                JSONKey.locale, App.locale,
                JSONKey.isDebugMode, String.valueOf(App.isDebugMode)

        }, new ResponseCallback() {

            @Override
            public void processException(String className, Object e) {
                processExceptionMain(className, e);
            }

            @Override
            public void failure() {
                print("API Call fail");
            }

            @Override
            public void response(String returnData) {
                print(returnData);
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Code 1 replays the last clicked menu item held in functions, and code 2 opens the
        // scanner. For code 1, an empty grantResults array falls through to the else branch and
        // proceeds as if granted. For code 2 it is treated as not granted.
        if (requestCode == PermissionCheck.REQUEST_FILE_PERMISSION) {
            if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {

                // A denied file permission only shows the settings dialog; the saved tile is not
                // opened.
                permisionDialog("檔案存取");
            } else {
                setClickFunction(functions);
            }
        } else if (requestCode == PermissionCheck.REQUEST_CAMERA_PERMISSION) {
            if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                permisionDialog("相機");
            } else {
                // Granted camera permission opens the same scanner screen as the menu and widget
                // paths.
                Intent intent = new Intent();
                intent.setClass(getApplicationContext(), QRCodeScanner2.class);
                intent.putExtra("titleName", "QRCode掃瞄器");
                startActivity(intent);
            }
        }
    }
    /**
     * Builds a dialog that cannot be cancelled, with the permission name placed inside the
     * message. The positive button opens this app's details page in system settings, built from
     * "package:" plus the package name; the negative button only closes the dialog.
     */
    public void permisionDialog(String text) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("訊息提示");
        builder.setMessage("請開啟『"+text+"』權限才可以使用此項功能");
        builder.setIcon(R.mipmap.ic_launcher);
        builder.setCancelable(false);
        builder.setPositiveButton("前往設定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.parse("package:" + getPackageName())));
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

}

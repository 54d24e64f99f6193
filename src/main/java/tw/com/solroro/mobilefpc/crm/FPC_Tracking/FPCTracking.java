/*
 * Displays one day's location-report list fetched from the server and drives both manual and
 * automatic reporting. Startup and every date change call getGPSListData, whose response becomes
 * element 0 of homeTrackingList; setAdapter then builds the rows and marks the list as loaded, and
 * only after that does the auto-report switch act. With the switch on,
 * LocationMonitorServiceTracking runs and a local broadcast receiver compares each location fix
 * with the weekday and time tables of the last response. On a match it checks today's count, posts
 * a new location, reloads today and posts a notification. Public static flags carry auto-mode and
 * reload state across lifecycle callbacks and activity instances, and ReturnLocationMode tells the
 * permission callback which action to resume.
 */
package tw.com.solroro.mobilefpc.crm.FPC_Tracking;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

import tw.com.solroro.mobilefpc.crm.Adapter.TrackingAdapter;
import tw.com.solroro.mobilefpc.crm.AskGPSOpen;
import tw.com.solroro.mobilefpc.crm.CreatePackage;
import tw.com.solroro.mobilefpc.crm.FPC_Tracking.Model.FPCTrackingMainMenu;
import tw.com.solroro.mobilefpc.crm.Interface.ResponseCallback;
import tw.com.solroro.mobilefpc.crm.MainActivity;
import tw.com.solroro.mobilefpc.crm.Model.BaseJson;
import tw.com.solroro.mobilefpc.crm.Model.User;
import tw.com.solroro.mobilefpc.crm.R;
import tw.com.solroro.mobilefpc.crm.UI.CommonActivity;
import tw.com.solroro.mobilefpc.crm.UI.WebViewActivity;
import tw.com.solroro.mobilefpc.crm.Util.API;
import tw.com.solroro.mobilefpc.crm.Util.JSONKey;

/**
 * Plays two roles: a list screen for the current day, and a read-only "oldData" view when started
 * with that mode extra. Several fields are public static, so they outlive any single instance. A
 * new instance started from a notification sees the values the previous instance left behind.
 */
public class FPCTracking extends CommonActivity {

    /**
     * Built by initBroadcast and registered with LocalBroadcastManager when auto reporting starts.
     * Because it is static, each initBroadcast call replaces the stored instance. Unregistering in
     * the switch-off path removes whichever receiver is stored at that moment.
     */
    public static BroadcastReceiver receiver;

    RecyclerView recyclerView;
    LinearLayout AutoReturnLayout;
    LinearLayout DateLayout;
    LinearLayout ReturnLayout;
    LinearLayout ListLayout;
    LinearLayout NoDataLayout;
    Calendar calendar;
    TrackingAdapter TrackingAdapter;
    /**
     * Every successful load replaces this with a new one-element list holding the parsed response.
     * All readers take get(0), so anything that reads it before the first load completes has no
     * data to work with.
     */
    public ArrayList<FPCTrackingMainMenu> homeTrackingList;
    Context context;
    Intent intent;
    public String titleName = "";
    private IntentFilter mIntentFilter;
    /**
     * Shows the date in yyyy/MM/dd form. Several paths read it back and replace slashes with
     * dashes to rebuild the yyyy-MM-dd form the server expects.
     */
    TextView tvDate;
    /**
     * ToHour, ToMin, ToSec and ToDay are filled by the location receiver from the current clock.
     * They are then compared as strings against the server's time and weekday tables.
     */
    String ToHour = "";
    /**
     * Request code for both permission helpers. onRequestPermissionsResult acts only on results
     * that carry this code.
     */
    private final static int ACCESS_FINE_LOCATION    = 16;
    public static final int REQUEST_PERMISSIONS_REQUEST_CODE = 34;
    String ToMin = "";
    String ToSec = "";
    String ToDay = "";
    CreatePackage createPackage = new CreatePackage();
    /**
     * Holds a yyyy-MM-dd date saved just before this screen opens another one. onResume reloads
     * that date and then clears the field, so an empty string means no date is pending.
     */
    public static String ClcickFunctionAndSaveDate = "";
    /**
     * Partial wake lock named "PostLocationService". onCreate acquires it, and so does each start
     * of auto reporting. The switch-off path, the "no report today" branch of the receiver and
     * onDestroy release it.
     */
    public PowerManager.WakeLock wakeLock;
    /**
     * Today's date in yyyy-MM-dd form, fixed when onCreate runs. The permission-granted auto path
     * loads this date.
     */
    public CharSequence currentDate;
    public String selectDate = "";
    public String lat = "";
    public String lon = "";
    public String mode = "";
    /**
     * Makes the server's loadingFinishTipMessage toast appear at most once per activity instance,
     * however many loads follow.
     */
    public Boolean ShowMessageloadingFinishTipMessage= false;
    /**
     * Becomes true only inside setAdapter. Until then the switch listener reverts every toggle,
     * because the auto path reads the response held in homeTrackingList.
     */
    public Boolean ListDataLoadIsFinish = false;
    /**
     * Holds "Auto", "BySelf" or "DataDetail", set just before the permission checks. After a
     * grant, onRequestPermissionsResult resumes whichever action was interrupted.
     */
    public String ReturnLocationMode = "";
    /**
     * Row index saved when a detail tap has to wait for a permission prompt. The DataDetail branch
     * of onRequestPermissionsResult uses it once permission is granted.
     */
    public int SelectDataDetailPosition = 0;



    public AskGPSOpen askGPSOpen = new AskGPSOpen();



    /**
     * Sent as the gpsDataMode parameter. getGPSListData sets it to "9" while isAutoInBackGround is
     * true and to "1" otherwise.
     */
    public String gpsDataModeValue = "1";
    public String onlyNearByCovid19ListValue = "false";//設定為false固定為false
    public String isWidget = "";


    /**
     * When true, the next non-refresh load updates the existing adapter instead of building a new
     * one. It also skips the one-time tip toast. Every non-refresh load resets it to false.
     */
    public static Boolean Day21BackRefresh = false;
    /**
     * Guards detail opening. It is set to true just before FPCTrackPositionDetail is launched, and
     * while it stays true, row taps and the DataDetail permission path open nothing.
     */
    public static Boolean Click = false;
    public static Boolean RefreshAddressClick2 = false;
    /**
     * Set to true after a successful automatic report and in onStop. onResume consumes it by
     * resetting it to false and reloading today, unless a saved date in ClcickFunctionAndSaveDate
     * takes priority.
     */
    public static Boolean isReportOk2 = false;
    /**
     * If true when onResume runs, the activity finishes instead of reloading. onCreate and every
     * non-refresh load reset it to false.
     */
    public static Boolean firstGetAddress2 = false;
    /**
     * Whether automatic reporting is on. The switch is resynced to it in onResume, onPause and
     * onStop. The receiver ignores fixes while it is false, and the "AUTOReturn" intent extra can
     * set it at creation.
     */
    public static Boolean AUTOReturn2 = false;
    /**
     * Whether LocationMonitorServiceTracking has already been started. The switch and permission
     * paths check it to choose between starting the service and registering the receiver, or just
     * re-arming the flags and the wake lock.
     */
    public static boolean mAlreadyStartedService2 = false;
    static Notification.Builder notificationBuilder2 = null;
    /**
     * Static counter used as the PendingIntent request code and as the base for one-shot
     * notification ids. Starting at 1, the first sendNotification posts id 2 and leaves the
     * counter at 2. The next call posts id 3, so one-shot notifications never reuse id 1, which
     * the ongoing notification holds.
     */
    private static int notificationIDCounter = 1;
    /**
     * True from onStop until the next onResume or onDestroy. While it is true, list loads ask the
     * server for gpsDataMode "9".
     */
    public static Boolean isAutoInBackGround = false;
    /**
     * A non-empty "FromWidgetOpenMap" extra makes onCreate go straight to the manual report flow
     * instead of loading the list.
     */
    public String FromWidgetOpenMap = "";

    /**
     * The olddata item saves the shown date so that onResume reloads it on return. It then opens
     * FPCTracking21 in "oldData" mode, titled from the response's subDaysButtonTitle, which
     * requires a list to have been loaded.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.olddata: {
                ClcickFunctionAndSaveDate = tvDate.getText().toString().replace("/","-");
                Intent intent = new Intent(FPCTracking.this, FPCTracking21.class);
                intent.putExtra("mode", "oldData");
                intent.putExtra("titleName", homeTrackingList.get(0).data.subDaysButtonTitle);
                startActivity(intent);
        }

        }

        // Returns false for every item, including after handling olddata, so the framework
        // continues its own menu handling.
        return false;
    }


    /**
     * Retitles the first menu item from the loaded response. setAdapter calls
     * invalidateOptionsMenu, which brings this method back after each rebuild. Before the first
     * load the list is null and the default title stays.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        if(homeTrackingList!=null)
        {
            MenuItem item = menu.getItem(0);
            item.setTitle(homeTrackingList.get(0).data.subDaysButtonTitle);
        }

        return super.onPrepareOptionsMenu(menu);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_tracking, menu);
        // In "oldData" mode the first menu item is hidden. onCreate calls invalidateOptionsMenu
        // after reading the mode so that this check sees it.
        if (mode != null) {
            if (mode.equals("oldData")) {
                MenuItem item = menu.getItem(0);
                item.setVisible(false);
            }
        }
        return super.onCreateOptionsMenu(menu);
    }


    /**
     * Clears the background flag so later loads from other paths use mode "1", and releases the
     * wake lock only if it is currently held.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        isAutoInBackGround = false;
        if (wakeLock != null && wakeLock.isHeld())
            wakeLock.release();
        Log.v("getCycircle", "onDestroy");
    }

    @Override
    protected void onStart() {
        Log.v("getCycircle", "onStart");
        super.onStart();
    }

    /**
     * Order matters here. The foreground flag is cleared first so that any reload below requests
     * mode "1". After that the method either finishes (firstGetAddress2) or reloads the saved or
     * current day, and finally resyncs the switch.
     */
    @Override
    protected void onResume() {
        super.onResume();
        isAutoInBackGround = false;


        Log.v("getCycircle", "onResume");

        if (firstGetAddress2) {
            finish();
        }
        else {



            RefreshAddressClick2 = false;

            // A saved date from an outgoing navigation wins over the isReportOk2 reload. The field
            // is cleared right after use so that a later resume does not reload it again.
            if (!ClcickFunctionAndSaveDate.equals("")) {
                getGPSListData(ClcickFunctionAndSaveDate, false);
                ClcickFunctionAndSaveDate = "";
            } else {
                // Reached after onStop or a successful automatic report. It resets the date
                // display to today and reloads today's list as a full rebuild (refresh false).
                if (isReportOk2) {
                    isReportOk2 = false;
                    Calendar calendar = Calendar.getInstance();
                    CharSequence Day = DateFormat.format("yyyy/MM/dd", calendar.getTime());
                    CharSequence ReturnDateOrigial = DateFormat.format("yyyy-MM-dd", calendar.getTime());
                    tvDate.setText(Day);
                    getGPSListData(String.valueOf(ReturnDateOrigial), false);
                }
            }

        }

        // setChecked invokes the switch's change listener whenever the checked state actually
        // changes. Resyncing to AUTOReturn2 here can therefore run the listener's start or stop
        // logic.
        ReturnSwitch2.setChecked(AUTOReturn2);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.v("getCycircle", "onPause");
        ReturnSwitch2.setChecked(AUTOReturn2);
    }

    /**
     * Marks the screen as backgrounded so that loads request mode "9". It also sets isReportOk2,
     * so coming back reloads today unless a saved date is pending.
     */
    @Override
    protected void onStop() {
        super.onStop();
        Log.v("getCycircle", "onStop");
        ReturnSwitch2.setChecked(AUTOReturn2);
        isAutoInBackGround = true;
        isReportOk2 =true;
    }

    /**
     * Static handle to the switch. The receiver and the lifecycle methods use it to reflect
     * AUTOReturn2.
     */
    public static Switch ReturnSwitch2;
    /**
     * Reads the mode, title and auto-mode extras, binds the views, takes the wake lock, picks the
     * initial action (widget report or today's list), and finally wires the switch and the date
     * picker. The switch listener is attached after its initial setChecked, so restoring the state
     * does not trigger it.
     */
    @SuppressLint("InvalidWakeLockTag")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tracking);
        Log.v("getCycircle", "onCreate");
        context = FPCTracking.this;
        intent = getIntent();

        // "oldData" is the mode the menu and the adapter branch on. Any other non-null value is
        // kept as is, and a missing extra becomes an empty string, so later equals calls on mode
        // never see null.
        if (intent.getStringExtra("mode") != null) {


            mode = intent.getStringExtra("mode");

            // Rebuilds the menu so that onCreateOptionsMenu can hide the first item once the mode
            // is known.
            invalidateOptionsMenu();

        } else {
            mode = "";
        }

        if (intent.getStringExtra("titleName") != null) {
            titleName = intent.getStringExtra("titleName");
        } else {
            titleName = "";
        }
        // Boolean.valueOf accepts only "true", ignoring case, so any other string turns auto mode
        // off. The notifications in this class put the string "true".
        if (intent.getStringExtra("AUTOReturn") != null) {
            AUTOReturn2 = Boolean.valueOf(intent.getStringExtra("AUTOReturn"));


        }
        // Set by the ongoing notification's intent, so a reopened screen knows the service is
        // already running and does not start it again.
        if (intent.getStringExtra("mAlreadyStartedService") != null) {
            mAlreadyStartedService2 = Boolean.valueOf(intent.getStringExtra("mAlreadyStartedService"));
        }
        calendar = Calendar.getInstance();

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        tvDate = (TextView) findViewById(R.id.tvDate);
        AutoReturnLayout = (LinearLayout) findViewById(R.id.AutoReturnLayout);
        DateLayout = (LinearLayout) findViewById(R.id.DateLayout);
        ReturnLayout = (LinearLayout) findViewById(R.id.ReturnLayout);
        ListLayout = (LinearLayout) findViewById(R.id.ListLayout);
        NoDataLayout = (LinearLayout) findViewById(R.id.NoDataLayout);
        ReturnSwitch2 = (Switch) findViewById(R.id.ReturnSwitch);
        setTitle(titleName);
        getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.backgroundcolor));
        CreateProgressBar(context);
        // Cleared on every creation so that the first onResume does not finish this new instance.
        firstGetAddress2 = false;



        // Taps on the report row do nothing until a successful non-refresh load installs the real
        // listener in getGPSListData.
        ReturnLayout.setOnClickListener(null);


        // Keeps the display on while this screen is visible, alongside the partial wake lock
        // below.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        //下面是解決自動定位的部分 防夾斷



        PowerManager mgr = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // ON_AFTER_RELEASE combined with a partial lock. The lock is acquired immediately, and if
        // newWakeLock returned null, acquiring is skipped.
        wakeLock = mgr.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "PostLocationService");

        if (wakeLock != null)
            wakeLock.acquire();

        // 初始化物件
        createPackage.CreatePackage(this);
        // Today's date in the server form yyyy-MM-dd. The switch listener captures this local, so
        // automatic starts always load the date the activity was created on.
        CharSequence Day = DateFormat.format("yyyy-MM-dd", Calendar.getInstance().getTime());
        currentDate = Day;
        // "oldData" hides the date label, the report row, the date picker row and the auto-report
        // row. Only the list remains.
        if (mode != null) {
            if (mode.equals("oldData")) {
                tvDate.setVisibility(View.GONE);
                ReturnLayout.setVisibility(View.GONE);
                DateLayout.setVisibility(View.GONE);
                AutoReturnLayout.setVisibility(View.GONE);
            }
        }
        // Shows the dashed form for a moment. getGPSListData rewrites the text with slashes as
        // soon as it runs.
        tvDate.setText(Day);
        if (intent.getStringExtra("FromWidgetOpenMap") != null) {
            FromWidgetOpenMap = intent.getStringExtra("FromWidgetOpenMap");

        } else {
            FromWidgetOpenMap = "";
        }

        // The widget path clears MainActivity.WidgetType and starts a manual report without
        // loading any list. The other path also clears it and loads today.
        if (!FromWidgetOpenMap.equals("")) {
            MainActivity.WidgetType = "";
            ReturnLocationFunctionClick();
        } else {
            MainActivity.WidgetType = "";
            getGPSListData(String.valueOf(Day), false);
        }

        if (intent.getStringExtra("AUTOReturn") != null) {
            AUTOReturn2 = Boolean.valueOf(intent.getStringExtra("AUTOReturn"));
        }
        // Applied before the listener is attached, so restoring the saved state does not run the
        // start or stop logic.
        ReturnSwitch2.setChecked(AUTOReturn2);
        ReturnSwitch2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @RequiresApi(api = Build.VERSION_CODES.KITKAT_WATCH)
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Until setAdapter has run, every toggle is undone. The nested setChecked puts the
                // switch back to its previous state.
                if (ListDataLoadIsFinish) {

                    // If location services are off, the toggle is reverted and the user is asked
                    // to enable them. Otherwise the mode is set to "Auto", so that a permission
                    // grant can resume this start.
                    if (askGPSOpen.getMyGPS(FPCTracking.this)) {
                        ReturnLocationMode = "Auto";
                        // 在Android 6.0以前只要AndroidManifest.xml有包含使用該權限那麼當安裝這支app時便已經允許此權限
                        // 不過還是要做一下查詢使用者是否禁止該權限
                        // 如果不是回傳 0 便代表授權也代表使用者沒有禁止此權限,不是則代表此權限被使用者拒絕
                        if (ActivityCompat.checkSelfPermission(FPCTracking.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                            // 使用請求權限，request permission.
                            // 呼叫requestPermission並且帶入請求權限與requestCode
                            requestLocationPermission();
                        }

                        // check permission.
                        if (ActivityCompat.checkSelfPermission(FPCTracking.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                            // 使用請求權限
                            // request permission.
                            // 呼叫requestPermission並且帶入請求權限與requestCode
                            requestLocationPermission();
                        } else {
                            // The service is started only when the checks above end with coarse
                            // permission granted. If fine permission is missing, a request is made
                            // and the code below can still run.
                            if (isChecked) {

                                // Reloads the capture-time day as a refresh, replacing the adapter
                                // data in place. This is allowed because ListDataLoadIsFinish
                                // proves the adapter exists.
                                getGPSListData(String.valueOf(Day), true);

                                // If the service already runs, only the flags and the wake lock
                                // are re-armed, plus the ongoing notification before Android O.
                                // Otherwise the service is started: as a foreground service on O
                                // and later, as a plain service before O.
                                if (mAlreadyStartedService2) {

                                    AUTOReturn2 = isChecked;
                                    mAlreadyStartedService2 = true;
                                    wakeLock.acquire();
                                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                                        sendNotificationTop();
                                    }

                                } else {

                                    AUTOReturn2 = isChecked;
                                    wakeLock.acquire();
                                    Intent mIntent = new Intent(context, LocationMonitorServiceTracking.class);
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                        context.startForegroundService(mIntent);
                                    } else {
                                        context.startService(mIntent);
                                    }
                                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                                        sendNotificationTop();
                                    }

                                    mAlreadyStartedService2 = true;
                                    // initBroadcast must run before registerReceiver, because it
                                    // assigns both the receiver and mIntentFilter.
                                    initBroadcast();
                                    LocalBroadcastManager.getInstance(context).registerReceiver(receiver, mIntentFilter);
                                }


                                // A tip toast appears only when the server flags today's check
                                // count, supplies a non-empty message, and the screen is not in
                                // "oldData" mode.
                                if (homeTrackingList.get(0).data.isTodayAutoReportHTGPSCheckTimes == true && !homeTrackingList.get(0).data.autoReportHTGPSTipMessage.equals("") && !mode.equals("oldData")) {


                                    Toast.makeText(context, homeTrackingList.get(0).data.autoReportHTGPSTipMessage, Toast.LENGTH_SHORT).show();


                                }
                            } else {

                                // Turning off releases the wake lock, stops the service if it was
                                // started, and clears the started flag.
                                AUTOReturn2 = isChecked;
                                wakeLock.release();
                                if (mAlreadyStartedService2)
                                    stopService(new Intent(context, LocationMonitorServiceTracking.class));

                                mAlreadyStartedService2 = false;


                                // mAlreadyStartedService2 was set to false on the line above, so
                                // this condition holds every time and the receiver is always
                                // unregistered here.
                                if (mAlreadyStartedService2 != true || AUTOReturn2 != true) {
                                    LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
                                }


                            }
                        }
                    } else {
                        ReturnSwitch2.setChecked(!isChecked);
                        askGPSOpen.askGpsOpen(FPCTracking.this);
                    }
                } else {
                    ReturnSwitch2.setChecked(!isChecked);
                }
            }
        });


        DateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                DataSelect();

            }
        });


    }

    String mYear = "";
    String mMonth = "";
    String mDay = "";

    //點選日期
    public void DataSelect() {
        mYear = String.valueOf(calendar.get(Calendar.YEAR));
        mMonth = String.valueOf(calendar.get(Calendar.MONTH));
        mDay = String.valueOf(calendar.get(Calendar.DATE));
        String SelectTime[] = {""};

        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {


            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int date) {
                String Date_M;
                String Date_D;
                // Converts the picker's zero-based month and zero-pads both parts. For example,
                // month index 2 and day 5 give "03" and "05". The label then shows year/03/05 and
                // the request uses year-03-05.
                month = month + 1;
                if (month >= 10) {
                    Date_M = String.valueOf(month);
                } else {
                    Date_M = "0" + String.valueOf(month);
                }
                if (date >= 10) {
                    Date_D = String.valueOf(date);
                } else {
                    Date_D = "0" + String.valueOf(date);
                }
                tvDate.setText(year + "/" + Date_M + "/" + Date_D);
                getGPSListData(year + "-" + Date_M + "-" + Date_D, false);

            }
        }, Integer.valueOf(mYear), Integer.valueOf(mMonth), Integer.valueOf(mDay)).show();
    }

    /**
     * Takes a yyyy-MM-dd date and shows it with slashes, for example yyyy-MM-dd becomes
     * yyyy/MM/dd. It then shows the progress bar and posts getGPSList. refresh true updates the
     * existing adapter in place, while false rebuilds the adapter and installs the report-row
     * listener.
     */
    private void getGPSListData(final String Date, final Boolean refresh) {
        tvDate.setText(Date.replace("-","/"));

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ShowProgressBar(context);
            }
        });

        // Background loads, such as those caused by an automatic report while the screen is
        // stopped, request mode "9". Foreground loads request mode "1".
        if (isAutoInBackGround) {
            gpsDataModeValue = "9";
        } else {
            gpsDataModeValue = "1";
        }

        // The parameter array alternates key and value: date, isPublicReportMode "true",
        // gpsDataMode and onlyNearByCovid19List.
        API.post(API.homeTracking.getGPSList,
                new String[]{
                        JSONKey.date, Date,
                        JSONKey.isPublicReportMode, "true",
                        JSONKey.gpsDataMode, gpsDataModeValue,
                        JSONKey.onlyNearByCovid19List, onlyNearByCovid19ListValue
                }

                , new ResponseCallback() {
                    // On a transport failure, shows the connection-failed toast and hides the
                    // spinner. The list keeps its previous contents.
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

                    // processExceptionMain runs first, on the callback thread. On the UI thread a
                    // "NOT_MANAGED_USER" result adds a one-button dialog, and every error result
                    // switches to the no-data layout.
                    @Override
                    public void processException(final String result, final Object Obj) {
                        processExceptionMain(result,Obj);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                if (result.equals("NOT_MANAGED_USER")) {

                                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                    builder.setTitle("訊息提示");
                                    builder.setMessage("您不是需要回報定位的人員");
                                    builder.setIcon(R.mipmap.ic_launcher);
                                    builder.setCancelable(false);
                                    builder.setPositiveButton("確認",

                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int whichButton) {
                                                    dialog.dismiss();
                                                }
                                            });


                                    AlertDialog alert;
                                    alert = builder.create();

                                    alert.show();

                                }
                                ListLayout.setVisibility(View.GONE);
                                NoDataLayout.setVisibility(View.VISIBLE);
                                hideProgressBar(context);
                            }
                        });
                        Log.v("getresult:", result);
                    }

                    @Override
                    public void response(String result) {
                        print(result);
                        Log.v("getData:", result);
                        // Parses on the callback thread and hands the model to the UI thread. All
                        // view and list changes happen in the Runnable below.
                        final FPCTrackingMainMenu homeTrackingMainMenu  = new Gson().fromJson(result, FPCTrackingMainMenu.class);
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {

                                // Outside "oldData", an empty gpsList shows the no-data layout. In
                                // "oldData" mode the list layout is always shown, since those rows
                                // come from gpsSubDaysList.
                                if (!mode.equals("oldData")) {

                                    if (homeTrackingMainMenu.data.gpsList.size() == 0) {
                                        ListLayout.setVisibility(View.GONE);
                                        NoDataLayout.setVisibility(View.VISIBLE);

                                    } else {
                                        ListLayout.setVisibility(View.VISIBLE);
                                        NoDataLayout.setVisibility(View.GONE);
                                    }
                                } else {
                                    ListLayout.setVisibility(View.VISIBLE);
                                    NoDataLayout.setVisibility(View.GONE);
                                }


                                if (homeTrackingMainMenu.data != null) {

                                    // In refresh mode only the data is swapped into the adapter
                                    // that already exists. The report-row listener and the tip
                                    // toast are left untouched.
                                    if (refresh) {
                                        homeTrackingList = new ArrayList<>();
                                        homeTrackingList.add(homeTrackingMainMenu);


                                        TrackingAdapter.updateReceiptsList(homeTrackingList);
                                    } else {

                                        firstGetAddress2 = false;
                                        homeTrackingList = new ArrayList<>();
                                        homeTrackingList.add(homeTrackingMainMenu);

                                        // Day21BackRefresh lets a returning flow update the
                                        // current adapter instead of replacing it. Both branches
                                        // reset the flag, so it affects only one load.
                                        if (Day21BackRefresh) {
                                            Day21BackRefresh = false;
                                            TrackingAdapter.updateReceiptsList(homeTrackingList);
                                        } else {
                                            Day21BackRefresh = false;
                                            //如果有提醒提示訊息
                                            if (!homeTrackingList.get(0).data.loadingFinishTipMessage.equals("") && ShowMessageloadingFinishTipMessage == false) {
                                                ShowMessageloadingFinishTipMessage = true;
                                                if(!mode.equals("oldData")) {

                                                    Toast.makeText(context, homeTrackingList.get(0).data.loadingFinishTipMessage, Toast.LENGTH_SHORT).show();

                                                }
                                            }


                                            setAdapter(homeTrackingList);

                                        }

                                        // Stores the server's UI choice in User.
                                        // ReturnLocationFunctionClick and the permission callback
                                        // read it from there to choose between the map screen and
                                        // the plain report screen.
                                        User.setnewUIForReportGPS(homeTrackingList.get(0).data.newUIForReportGPS);

                                        // 回報定位
                                        ReturnLayout.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {

                                                ReturnLocationFunctionClick();

                                            }
                                        });

                                    }


                                    // The spinner is hidden only inside the non-null data branch.
                                    hideProgressBar(context);
                                    Log.v("debugData", "d3");
                                }
                            }
                        });

                    }
                });
    }
    /**
     * Starts a manual report. It checks location services, records "BySelf" for the permission
     * callback, and once coarse permission is granted opens a report screen. With the new UI flag
     * it saves the shown date for the next onResume and picks the map screen when Google Play
     * services reports SUCCESS, or the plain screen otherwise. Without the flag it opens the plain
     * screen and saves no date.
     */
    public void  ReturnLocationFunctionClick()
    {
        Log.v("debugData", "d4");
        if (askGPSOpen.getMyGPS(FPCTracking.this)) {


            CharSequence ReturnDateOrigial = DateFormat.format("yyyy-MM-dd", Calendar.getInstance().getTime());

            ReturnLocationMode = "BySelf";
            // 在Android 6.0以前只要AndroidManifest.xml有包含使用該權限那麼當安裝這支app時便已經允許此權限
            // 不過還是要做一下查詢使用者是否禁止該權限
            // 如果不是回傳 0 便代表授權也代表使用者沒有禁止此權限,不是則代表此權限被使用者拒絕
            if (ActivityCompat.checkSelfPermission(FPCTracking.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                // 使用請求權限，request permission.
                // 呼叫requestPermission並且帶入請求權限與requestCode
                requestLocationPermission();
            }

            // check permission.
            if (ActivityCompat.checkSelfPermission(FPCTracking.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                // 使用請求權限
                // request permission.
                // 呼叫requestPermission並且帶入請求權限與requestCode
                requestLocationPermission();
            } else {
                if (User.getnewUIForReportGPS())
                {
                    ClcickFunctionAndSaveDate = tvDate.getText().toString().replace("/","-");
                    int isGooglePayServiceExist = 0;
                    isGooglePayServiceExist = GoogleApiAvailability.getInstance()
                            .isGooglePlayServicesAvailable(this);
                    // isGooglePlayServicesAvailable returns ConnectionResult.SUCCESS only when
                    // Play services is usable. Any other code, such as missing or outdated, takes
                    // the screen without a map.
                    if (isGooglePayServiceExist != ConnectionResult.SUCCESS) {
                        //沒有Google Play Service

                        MainActivity.WidgetType = "";
                        Intent intent = new Intent();
                        intent.putExtra("mode", "HomeTrackin_PositionReturn");
                        intent.putExtra("MapType", "FPCTracking");
                        intent.setClass(context, FPCReturnPositionNoHome.class);
                        startActivity(intent);

                    } else {
                        Log.v("debugData", "d1");
                        //有Google Play Service
                        //開啟地圖
                        MainActivity.WidgetType = "";
                        Intent intent = new Intent();
                        intent.putExtra("mode", "returnPositionByMap");
                        intent.putExtra("MapType", "FPCTracking");
                        intent.setClass(FPCTracking.this, FPCTrackingByMap_Type2.class);
                        startActivity(intent);
                    }
                }
                else
                {
                    Intent intent = new Intent();
                    intent.putExtra("mode", "HomeTrackin_PositionReturn");
                    intent.putExtra("MapType", "FPCTracking");
                    intent.setClass(context, FPCReturnPositionNoHome.class);
                    startActivity(intent);
                }
            }
        } else {
            askGPSOpen.askGpsOpen(FPCTracking.this);
        }
    }

    /**
     * Marks the list as loaded, builds a TrackingAdapter over the given list with one shared click
     * listener, and attaches it. invalidateOptionsMenu then lets onPrepareOptionsMenu retitle the
     * menu from the new data.
     */
    public void setAdapter(final ArrayList<FPCTrackingMainMenu> homeTrackingList) {
        ListDataLoadIsFinish = true;
        TrackingAdapter = new TrackingAdapter(context, homeTrackingList, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter stores each row's position in the view tag. The same index selects
                // the entry in gpsList, or in gpsSubDaysList in "oldData" mode.
                final int position = (int) v.getTag();
                print("Click index : " + position);


                // The delete icon asks for confirmation and then calls DeleteGPS with the uuid
                // read from gpsList at this position.
                if (v.getId() == R.id.imDelete) {
                    //設定顯示訊息
                    AlertDialog.Builder builder = new AlertDialog.Builder(FPCTracking.this);
                    builder.setTitle("訊息提示");
                    builder.setMessage("確定刪除此定位紀錄？");
                    builder.setIcon(R.mipmap.ic_launcher);
                    builder.setCancelable(false);
                    builder.setPositiveButton("確定",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {


                                    DeleteGPS(FPCTracking.this.homeTrackingList.get(0).data.gpsList.get(position).uuid);

                                }
                            });
                    builder.setNegativeButton("取消",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    dialog.dismiss();
                                }
                            });


                    AlertDialog alert;


                    alert = builder.create();


                    alert.show();


                }

                // Tapping the row body saves the shown date for onResume. It then opens either a
                // web map or the native detail screen, depending on whether Play services is
                // available.
                if (v.getId() == R.id.layout1) {

                    ClcickFunctionAndSaveDate = tvDate.getText().toString().replace("/","-");


                    int isGooglePayServiceExist = 0;
                    isGooglePayServiceExist = GoogleApiAvailability.getInstance()
                            .isGooglePlayServicesAvailable(FPCTracking.this);
                    if (isGooglePayServiceExist != ConnectionResult.SUCCESS) {
                        //沒有Google Play Service，以網頁地圖顯示

                        String lat;
                        String lon;
                        String FPCurl;
                        // Builds a query of the form
                        // "latitude=1.5&longitude=2.5&covidFlag=true&timestamp=<createTimestamp>"
                        // from the selected entry and appends it to the host-mapped page address.
                        if (mode.equals("oldData")) {
                            lat = "latitude=" + String.valueOf(FPCTracking.this.homeTrackingList.get(0).data.gpsSubDaysList.get(position).latitude);
                            lon = "longitude=" + String.valueOf(FPCTracking.this.homeTrackingList.get(0).data.gpsSubDaysList.get(position).longitude);

                            FPCurl = API.host("https://maps.example/COVIDGPS/userLocation.html?")
                                    + lat + "&" + lon + "&covidFlag=true" + "&timestamp=" + String.valueOf(FPCTracking.this.homeTrackingList.get(0).data.gpsSubDaysList.get(position).createTimestamp);
                        } else {
                            lat = "latitude=" + String.valueOf(FPCTracking.this.homeTrackingList.get(0).data.gpsList.get(position).latitude);
                            lon = "longitude=" + String.valueOf(FPCTracking.this.homeTrackingList.get(0).data.gpsList.get(position).longitude);

                            FPCurl = API.host("https://maps.example/COVIDGPS/userLocation.html?")
                                    + lat + "&" + lon + "&covidFlag=true" + "&timestamp=" + String.valueOf(FPCTracking.this.homeTrackingList.get(0).data.gpsList.get(position).createTimestamp);
                        }
                        Intent intent = new Intent();
                        intent.setClass(FPCTracking.this, WebViewActivity.class);
                        intent.putExtra("url", FPCurl);
                        intent.putExtra("title", "地圖");
                        startActivity(intent);

                    } else {
                        // The native path records "DataDetail" and the row index before the
                        // permission checks, so that a grant can reopen the same entry from
                        // onRequestPermissionsResult.
                        if (askGPSOpen.getMyGPS(FPCTracking.this)) {
                            ReturnLocationMode = "DataDetail";
                            SelectDataDetailPosition = position;
                            // 在Android 6.0以前只要AndroidManifest.xml有包含使用該權限那麼當安裝這支app時便已經允許此權限
                            // 不過還是要做一下查詢使用者是否禁止該權限
                            // 如果不是回傳 0 便代表授權也代表使用者沒有禁止此權限,不是則代表此權限被使用者拒絕
                            if (ActivityCompat.checkSelfPermission(FPCTracking.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                                // 使用請求權限，request permission.
                                // 呼叫requestPermission並且帶入請求權限與requestCode
                                requestLocationPermission();
                            }

                            // check permission.
                            if (ActivityCompat.checkSelfPermission(FPCTracking.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                                // 使用請求權限
                                // request permission.
                                // 呼叫requestPermission並且帶入請求權限與requestCode
                                requestLocationPermission();
                            } else {

                                // Click blocks repeated launches. Once it is true, further taps
                                // here do nothing.
                                if (!Click) {
                                    Click = true;

                                    selectDate = tvDate.getText().toString().replace("/","-");
                                    Log.v("getselectDate", selectDate);


                                    // Passes the entry's coordinates and timestamp plus mode,
                                    // SelectDate (yyyy-MM-dd) and the row index. The source list
                                    // follows the same "oldData" rule as the web map above.
                                    Intent intent = new Intent(context, FPCTrackPositionDetail.class);
                                    if (mode.equals("oldData")) {
                                        intent.putExtra("lat", FPCTracking.this.homeTrackingList.get(0).data.gpsSubDaysList.get(position).latitude);
                                        intent.putExtra("lng", FPCTracking.this.homeTrackingList.get(0).data.gpsSubDaysList.get(position).longitude);
                                        intent.putExtra("createTimestamp", FPCTracking.this.homeTrackingList.get(0).data.gpsSubDaysList.get(position).createTimestamp);
                                    } else {
                                        intent.putExtra("lat", FPCTracking.this.homeTrackingList.get(0).data.gpsList.get(position).latitude);
                                        intent.putExtra("lng", FPCTracking.this.homeTrackingList.get(0).data.gpsList.get(position).longitude);
                                        intent.putExtra("createTimestamp", FPCTracking.this.homeTrackingList.get(0).data.gpsList.get(position).createTimestamp);
                                    }
                                    intent.putExtra("mode",mode);
                                    intent.putExtra("SelectDate",selectDate);
                                    intent.putExtra("selectposition",position);

                                    startActivity(intent);



                                }
                            }
                        } else {
                            askGPSOpen.askGpsOpen(FPCTracking.this);
                        }
                    }

                }
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(TrackingAdapter);
        TrackingAdapter.notifyDataSetChanged();
        invalidateOptionsMenu();
    }

    //抓今日GPSList長度
    private void getTodayGPSListCount(final String Date, final String latitude, final String longitude) {


        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ShowProgressBar(context);
            }
        });
        API.post(API.homeTracking.getGPSList
                , new String[]{
                        JSONKey.date, Date,
                        JSONKey.isPublicReportMode, "true",
                        JSONKey.gpsDataMode, "1"
                        ,JSONKey.onlyNearByCovid19List, onlyNearByCovid19ListValue
                }

                , new ResponseCallback() {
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
                    public void processException(final String result, final Object Obj) {
                        // The error path only hides the spinner. No report is posted and the list
                        // view is unchanged.
                        processExceptionMain(result,Obj);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                hideProgressBar(context);
                            }
                        });
                        Log.v("getresult:", result);
                    }

                    @Override
                    public void response(String result) {
                        print(result);
                        Log.v("getData:", result);
                        final FPCTrackingMainMenu homeTrackingMainMenu  = new Gson().fromJson(result, FPCTrackingMainMenu.class);
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                if (homeTrackingMainMenu.data != null) {

                                    // Strict less-than: an entry count equal to the maximum stops
                                    // further automatic posts for the day.
                                    if (homeTrackingMainMenu.data.gpsList.size() <homeTrackingMainMenu.data.todayAutoReportHTGPSMaxCheckTimes) {
                                        //如果還在次數內

                                        API.post(API.homeTracking.createGPSLocation, new String[]{
                                                        JSONKey.latitude, latitude,//輸入資料
                                                        JSONKey.longitude, longitude,//輸入資料
                                                        JSONKey.isAutoReport, "true",//標示為系統自動回報
                                                }
                                                , new ResponseCallback() {
                                                    @Override
                                                    public void failure() {
                                                        runOnUiThread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                hideProgressBar(context);
                                                            }
                                                        });
                                                    }

                                                    @Override
                                                    public void processException(final String result, final Object Obj) {
                                                        runOnUiThread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                hideProgressBar(context);
                                                            }
                                                        });
                                                    }

                                                    @Override
                                                    public void response(final String data) {
                                                        Log.v("getData:", data);
                                                        runOnUiThread(new Runnable() {
                                                            @Override
                                                            public void run() {

                                                                // org.json's get throws JSONException when the
                                                                // "result" key is missing. That is caught below, so
                                                                // such a reply only prints a stack trace. Any value
                                                                // other than "SUCCESS" is ignored.
                                                                JSONObject jObject2 = null;
                                                                try {
                                                                    jObject2 = new JSONObject(data);
                                                                    if (jObject2.get("result").equals("SUCCESS")) {

                                                                        Log.v("getDataHomeTracking", data);
                                                                        // After a successful post, isReportOk2 is set, today
                                                                        // is reloaded as a full rebuild, and a one-shot
                                                                        // notification is posted.
                                                                        isReportOk2 = true;
                                                                        final Calendar calendar = Calendar.getInstance();
                                                                        CharSequence Day = DateFormat.format("yyyy/MM/dd", calendar.getTime());
                                                                        CharSequence ReturnDateOrigial = DateFormat.format("yyyy-MM-dd", calendar.getTime());

                                                                        tvDate.setText(Day);
                                                                        getGPSListData(String.valueOf(ReturnDateOrigial), false);




                                                                                sendNotification();


                                                                    }
                                                                } catch (JSONException e) {
                                                                    e.printStackTrace();
                                                                }


                                                            }
                                                        });
                                                    }
                                                });
                                        /**
                                         * 到此地方自動回報回結束
                                         */
                                    }

                                    // Runs right after the create request is sent, not after it
                                    // completes. The nested callbacks hide the spinner again when
                                    // they finish.
                                    hideProgressBar(context);
                                }
                            }
                        });

                    }
                });
    }

    //刪除此筆GPS
    private void DeleteGPS(final String uuid) {


        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ShowProgressBar(context);
            }
        });
        API.post(API.homeTracking.deleteGPSLocation
                , new String[]{
                        JSONKey.uuid, uuid

                }

                , new ResponseCallback() {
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
                    public void processException(final String result, final Object Obj) {
                        processExceptionMain(result,Obj);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                hideProgressBar(context);
                            }
                        });
                        Log.v("getresult:", result);
                    }

                    @Override
                    public void response(String result) {
                        print(result);
                        Log.v("getData:", result);
                        final BaseJson baseJson = new Gson().fromJson(result, BaseJson.class);
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                // Only "SUCCESS" triggers the toast and reload. Other results
                                // leave the list as it was.
                                if (baseJson.result.equals("SUCCESS")) {
                                    final Calendar calendar = Calendar.getInstance();
                                    CharSequence Day = DateFormat.format("yyyy/MM/dd", calendar.getTime());
                                    CharSequence ReturnDateOrigial = DateFormat.format("yyyy-MM-dd", calendar.getTime());
                                    Toast.makeText(context, "刪除成功", Toast.LENGTH_SHORT).show();
                                    tvDate.setText(Day);
                                    getGPSListData(String.valueOf(ReturnDateOrigial),true);
                                }

                            }
                        });

                    }
                });
    }

    /**
     * Each coordinate is divided by 1E6 before Location.distanceBetween, so the inputs are
     * microdegrees: 25030000 becomes 25.03 degrees. results[0] is the distance in metres.
     */
    public double getDistance(double lat0, double lng0, double lat1, double lng1){
        float[] results = new float[3];
        Location.distanceBetween(lat0/1E6, lng0/1E6, lat1/1E6, lng1/1E6, results);
        return results[0];
    }




    /**
     * 請求權限
     * Start location permission request.
     */

    private void requestLocationPermission() {
        // Requests fine and coarse location together under code 16. The answer arrives in
        // onRequestPermissionsResult, where only the first result, for fine location, is checked.
        ActivityCompat.requestPermissions(FPCTracking.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.ACCESS_COARSE_LOCATION}, ACCESS_FINE_LOCATION);
    }

    /**
     * 請求權限
     */
    private void requestLocationPermissionAPI30() {
        // Same request with background location added, under the same code 16.
        ActivityCompat.requestPermissions(FPCTracking.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION}, ACCESS_FINE_LOCATION);
    }
    /**
     * Acts only on code 16 with a non-empty result array; an empty array, as when the request is
     * interrupted, changes nothing. If fine location is granted, it resumes the action named by
     * ReturnLocationMode. If denied, it shows the settings dialog.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT_WATCH)
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.v("getPerstatus", String.valueOf(requestCode));
        Log.v("getPerstatus1", String.valueOf(grantResults.length));

        if (requestCode == ACCESS_FINE_LOCATION) {
            if (grantResults.length != 0) {
                if( grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    // Permission is granted. Continue the action or workflow
                    // in your app.
                    if (ReturnLocationMode.equals("Auto")) {
                        // Mirrors the switch-on path, but loads currentDate and forces AUTOReturn2
                        // to true without changing the switch. It also shows no tip toast.
                        getGPSListData(String.valueOf(currentDate), true);
                        if (mAlreadyStartedService2) {

                            AUTOReturn2 = true;
                            mAlreadyStartedService2 = true;
                            wakeLock.acquire();
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                                sendNotificationTop();
                            }

                        } else {

                            AUTOReturn2 = true;
                            wakeLock.acquire();
                            Intent mIntent = new Intent(context, LocationMonitorServiceTracking.class);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                context.startForegroundService(mIntent);
                            } else {
                                context.startService(mIntent);
                            }
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                                sendNotificationTop();
                            }

                            mAlreadyStartedService2 = true;
                            initBroadcast();
                            LocalBroadcastManager.getInstance(context).registerReceiver(receiver, mIntentFilter);

                        }

                    } else if (ReturnLocationMode.equals("BySelf")) {
                        // Repeats the manual-report routing from ReturnLocationFunctionClick, with
                        // a fresh location-services check. This path does not save the shown date
                        // and does not clear MainActivity.WidgetType.
                        if( User.getnewUIForReportGPS())
                        {
                            if (askGPSOpen.getMyGPS(this)) {
                                int isGooglePayServiceExist = 0;
                                isGooglePayServiceExist = GoogleApiAvailability.getInstance()
                                        .isGooglePlayServicesAvailable(this);
                                if (isGooglePayServiceExist != ConnectionResult.SUCCESS) {
                                    //沒有Google Play Service

                                    Intent intent = new Intent();
                                    intent.putExtra("mode", "HomeTrackin_PositionReturn");
                                    intent.putExtra("MapType", "FPCTracking");
                                    intent.setClass(context, FPCReturnPositionNoHome.class);
                                    startActivity(intent);

                                } else {
                                    //有Google Play Service
                                    //開啟地圖

                                    Intent intent = new Intent();
                                    intent.putExtra("mode", "returnPositionByMap");
                                    intent.putExtra("MapType", "FPCTracking");
                                    intent.setClass(this, FPCTrackingByMap_Type2.class);
                                    startActivity(intent);
                                }
                            } else {
                                askGPSOpen.askGpsOpen(FPCTracking.this);
                            }

                        }
                        else
                        {
                            if (askGPSOpen.getMyGPS(this)) {

                                Intent intent = new Intent();
                                intent.putExtra("mode", "HomeTrackin_PositionReturn");
                                intent.putExtra("MapType", "FPCTracking");
                                intent.setClass(context, FPCReturnPositionNoHome.class);
                                startActivity(intent);

                            } else {
                                askGPSOpen.askGpsOpen(FPCTracking.this);
                            }
                        }
                    } else if (ReturnLocationMode.equals("DataDetail")) {
                        //開啟定位明細


                        if (!Click) {
                            Click = true;

                            selectDate = tvDate.getText().toString().replace("/","-");
                            Log.v("getselectDate", selectDate);

                            if(mode.equals("oldData"))
                            {
                                Intent intent = new Intent(context, FPCTrackPositionDetail.class);
                                intent.putExtra("lat", homeTrackingList.get(0).data.gpsSubDaysList.get(SelectDataDetailPosition).latitude);
                                intent.putExtra("lng", homeTrackingList.get(0).data.gpsSubDaysList.get(SelectDataDetailPosition).longitude);
                                intent.putExtra("createTimestamp", homeTrackingList.get(0).data.gpsSubDaysList.get(SelectDataDetailPosition).createTimestamp);
                                intent.putExtra("mode",mode);
                                intent.putExtra("SelectDate",selectDate);
                                intent.putExtra("selectposition",SelectDataDetailPosition);
                                startActivity(intent);

                            }
                            else
                            {
                                Intent intent = new Intent(context, FPCTrackPositionDetail.class);
                                intent.putExtra("lat", homeTrackingList.get(0).data.gpsList.get(SelectDataDetailPosition).latitude);
                                intent.putExtra("lng", homeTrackingList.get(0).data.gpsList.get(SelectDataDetailPosition).longitude);
                                intent.putExtra("createTimestamp", homeTrackingList.get(0).data.gpsList.get(SelectDataDetailPosition).createTimestamp);
                                intent.putExtra("mode",mode);
                                intent.putExtra("SelectDate",selectDate);
                                intent.putExtra("selectposition",SelectDataDetailPosition);
                                startActivity(intent);

                            }

                        }

                    }

                }else{
                    // Permission is denied.
                    // 若之前已取消授權或政策禁止APP獲取此權限，則開啟設定授權視窗
                    permisionDialog("位置");
                }
            }
        }
    }

    /**
     * Reports a fix for today: formats today as yyyy-MM-dd and passes it with the coordinates to
     * getTodayGPSListCount, which applies the daily limit.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT_WATCH)
    private void ReturnLocation(final String latitude, final String longitude) {


        CharSequence ReturnDateOrigial = DateFormat.format("yyyy-MM-dd", Calendar.getInstance().getTime());
        getTodayGPSListCount(ReturnDateOrigial.toString(), latitude, longitude);


    }

    /**
     * Posts a one-shot, auto-cancelling notification after a successful automatic report. Tapping
     * it reopens this activity with CLEAR_TOP and AUTOReturn "true". Each call uses a new id, so
     * these notifications pile up rather than replace each other.
     */
    private void sendNotification() {
        context = FPCTracking.this;
        Intent intent = new Intent(this, FPCTracking.class);
        intent.putExtra("titleName", "疫情定位回報");
        intent.putExtra("AUTOReturn", "true");
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_UPDATE_CURRENT with a request code that matches an earlier, equal intent updates
        // that PendingIntent's extras instead of creating a second one.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, notificationIDCounter,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);


        notificationBuilder2 = new Notification.Builder(this)
                .setSmallIcon(R.drawable.push_icon)//就推播訊息訊方框會出現的圖片
                .setContentTitle(getResources().getString(R.string.app_name))//推播主旨
                .setAutoCancel(true)
                .setContentText("防疫自動回報定位資料已送出")//推播內容
                .setSound(defaultSoundUri);
        if (pendingIntent != null) {
            notificationBuilder2.setContentIntent(pendingIntent);
        }


        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // From Android O a notification must name a channel. Calling createNotificationChannel
        // again with the existing "track_channel" id is accepted, so this runs on every call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel("track_channel", "MOBILEFPCTrack", NotificationManager.IMPORTANCE_HIGH);
            notificationBuilder2.setChannelId("track_channel");//使與channel id為相同

            notificationManager.createNotificationChannel(notificationChannel);
        }
        notificationManager.notify(notificationIDCounter+1, notificationBuilder2.build());
        notificationIDCounter++;
    }



    @RequiresApi(api = Build.VERSION_CODES.KITKAT_WATCH)//API ＝ 20，才可使用
    @SuppressLint("NewApi")
    private void sendNotificationTop() {



        context = FPCTracking.this;
        Intent intent = new Intent(this, FPCTracking.class);
        intent.putExtra("titleName", "疫情定位回報");
        intent.putExtra("AUTOReturn", "true");
        // Marks the service as running, so a screen reopened from this notification only re-arms
        // the flags instead of starting the service again.
        intent.putExtra("mAlreadyStartedService", "true");
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, notificationIDCounter,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);



        Intent stopReceive = new Intent(this, TrackingAlarmReceiver.class);
        stopReceive.setAction("tw.com.solroro.mobilefpc.crm.CLOSE2");
        stopReceive.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        PendingIntent pendingStopIntent = PendingIntent.getBroadcast(this, 0,
                stopReceive, PendingIntent.FLAG_UPDATE_CURRENT);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);


        notificationBuilder2 = new Notification.Builder(this)
                .setSmallIcon(R.drawable.push_icon)//就推播訊息訊方框會出現的圖片
                .setContentTitle(getResources().getString(R.string.app_name))//推播主旨
                .addAction(new Notification.Action(R.mipmap.icon_cancel_button_blue,
                        "關閉自動回報功能",
                        pendingStopIntent))
                .setColor(Color.RED)
                .setAutoCancel(false)
                .setContentText("防疫自動回報功能執行中...")//推播內容
                .setSound(defaultSoundUri)
                .setOngoing(true);

        //如果有點及卡片內容
        if (pendingStopIntent != null) {
            // Two content intents are set in a row and the second overwrites the first. Tapping
            // the card opens the activity, and stopping is available only through the action
            // button.
            notificationBuilder2.setContentIntent(pendingStopIntent);
        }

        if (pendingIntent != null) {
            notificationBuilder2.setContentIntent(pendingIntent);
        }


        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel("track_channel", "MOBILEFPCTrack", NotificationManager.IMPORTANCE_HIGH);
            notificationBuilder2.setChannelId("track_channel");//使與channel id為相同

            notificationManager.createNotificationChannel(notificationChannel);
        }
        // Fixed id 1 lets later calls replace this ongoing notification in place.
        notificationManager.notify(1, notificationBuilder2.build());
    }

    // 1.將兩點的經緯度轉成弧度
    static double deg2rad(double degrees) {
        // Degrees to radians: 180 degrees becomes pi.
        return degrees / 180.0 * Math.PI;
    }

    // 將弧度轉回經緯度
    static double rad2deg(double radians) {
        return radians * 180.0 / Math.PI;
    }

    // 計算兩點的距離
    public double distance(double lat1, double lon1, double lat2, double lon2) {
        double theta = lon1 - lon2;
        double dist = Math.acos(Math.sin(deg2rad(lat1))
                * Math.sin(deg2rad(lat2)) + Math.cos(deg2rad(lat1))
                * Math.cos(deg2rad(lat2)) * Math.cos(deg2rad(theta)));
        dist = rad2deg(dist);
        dist = dist * 60 * 1.1515;
        return dist;
    }



    /**
     * Creates the receiver and the filter for
     * LocationMonitorServiceTracking.ACTION_LOCATION_BROADCAST. Callers must run this before
     * registerReceiver, since both objects come from here.
     */
    public  void initBroadcast()
    {
        receiver = new BroadcastReceiver() {



            @SuppressLint("LongLogTag")
            @RequiresApi(api = Build.VERSION_CODES.KITKAT_WATCH)
            @Override
            public void onReceive(Context context, Intent intent) {


                final String latitudeValue;
                final String longitudeValue;
                // Get extra data included in the Intent
                latitudeValue = intent.getStringExtra("extra_latitude");
                longitudeValue = intent.getStringExtra("extra_longitude");
                // Broadcasts missing either coordinate extra are ignored. While AUTOReturn2 is
                // false a fix is only logged.
                if(latitudeValue != null && longitudeValue != null)
                {
                    if(AUTOReturn2) {

                        try {
                            // Coordinates of exactly "0.0" and "0.0" are treated as no fix and are
                            // not reported.
                            if(latitudeValue.equals("0.0") && longitudeValue.equals("0.0"))
                            {

                                Log.v("getDataHomeTracking", "fail");
                            }
                            else
                            {

                                final Calendar calendar = Calendar.getInstance();
                                // The "HH:mm:ss E" pattern puts the hour at 0–2, the minute at 3–5
                                // and the second at 6–8. For example, "14:30:01 Mon" gives "14",
                                // "30" and "01"; the weekday text after position 8 is not read.
                                CharSequence time = DateFormat.format("HH:mm:ss E", calendar.getTime());
                                Log.v("getTime", String.valueOf(time));
                                Log.v("getTimeH", String.valueOf(time.toString().substring(0, 2)));
                                Log.v("getTimeM", String.valueOf(time.toString().substring(3, 5)));
                                Log.v("getTimeS", String.valueOf(time.toString().substring(6, 8)));
                                Log.v("getTimeD", String.valueOf(calendar.get(Calendar.DAY_OF_WEEK)));
                                ToHour = String.valueOf(time.toString().substring(0, 2));
                                ToMin = String.valueOf(time.toString().substring(3, 5));
                                ToSec = String.valueOf(time.toString().substring(6, 8));

                                Log.v("getDataHomeTracking", "lat:" + latitudeValue + "  lon:" + longitudeValue);

                                // The weekday is taken from the calendar, whatever the device
                                // language. The result is Monday = "1" through Sunday = "7".
                                int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
                                ToDay = String.valueOf(dayOfWeek == Calendar.SUNDAY ? 7 : dayOfWeek - 1);

                                Log.v("getDataHomeTracking", "ToHour:" + ToHour + "  ToMin:" + ToMin + "  ToSec:" + ToSec + "  ToDay:" + ToDay);

                                // With a weekday table, the report fires only on a listed day. An
                                // entry "HHmm" such as "0930" matches when the clock reads 09:30
                                // and the second is exactly "01". With no time table, the report
                                // fires at minute "00", second "01" of each hour. An empty weekday
                                // table skips the day check.
                                if (homeTrackingList.get(0).data.autoReportWeekTable.size() != 0) {

                                    for (int count = 0; count < homeTrackingList.get(0).data.autoReportWeekTable.size(); count++) {

                                        if (homeTrackingList.get(0).data.autoReportWeekTable.get(count).equals(ToDay)) {

                                            if (homeTrackingList.get(0).data.autoReportTimeTable.size() != 0) {

                                                for (int c2 = 0; c2 < homeTrackingList.get(0).data.autoReportTimeTable.size(); c2++) {

                                                    if (homeTrackingList.get(0).data.autoReportTimeTable.get(c2).substring(0, 2).equals(ToHour) && homeTrackingList.get(0).data.autoReportTimeTable.get(c2).substring(2, 4).equals(ToMin) && ToSec.equals("01")) {


                                                        ReturnLocation(String.valueOf(latitudeValue),  String.valueOf(longitudeValue));

                                                        Log.v("getDataHomeTrackingReturn", "ToHour:" + homeTrackingList.get(0).data.autoReportTimeTable.get(c2).substring(0, 2) + "  ToMin:" + homeTrackingList.get(0).data.autoReportTimeTable.get(c2).substring(2, 4) + "  ToSec:" + ToSec);

                                                        // Stops at the first matching time entry, so one fix
                                                        // sends at most one report here.
                                                        break;

                                                    }

                                                }

                                            } else {

                                                if (time.toString().substring(3, 5).equals("00") && time.toString().substring(6, 8).equals("01")) {


                                                    ReturnLocation(String.valueOf(latitudeValue),  String.valueOf(longitudeValue));
                                                }



                                            }


                                            // Once today's entry is found, the loop ends before
                                            // reaching the stop branch below, even when the match
                                            // is the last entry.
                                            break;
                                        }

                                        // Reached only when the last entry has been checked
                                        // without a match. For example, with the table
                                        // ["1","3","5"] and ToDay "2", the check at index 2 turns
                                        // auto mode off. setChecked(false) runs the switch
                                        // listener if the switch was on, and this branch also
                                        // stops the service and shows a toast.
                                        if (count >= homeTrackingList.get(0).data.autoReportWeekTable.size() - 1) {

                                            AUTOReturn2 = false;
                                            ReturnSwitch2.setChecked(AUTOReturn2);
                                            wakeLock.release();
                                            stopService(new Intent(context, LocationMonitorServiceTracking.class));

                                            mAlreadyStartedService2 = false;
                                            Toast.makeText(context,"今日不需要回報",Toast.LENGTH_SHORT).show();
                                        }

                                    }



                                } else {

                                    if (homeTrackingList.get(0).data.autoReportTimeTable.size() != 0) {

                                        // Unlike the weekday path, this loop does not break, so
                                        // every entry matching the current minute triggers its own
                                        // report.
                                        for (int c2 = 0; c2 < homeTrackingList.get(0).data.autoReportTimeTable.size(); c2++) {

                                            if (homeTrackingList.get(0).data.autoReportTimeTable.get(c2).substring(0, 2).equals(ToHour) && homeTrackingList.get(0).data.autoReportTimeTable.get(c2).substring(2, 4).equals(ToMin) && ToSec.equals("01")) {


                                                ReturnLocation(String.valueOf(latitudeValue),  String.valueOf(longitudeValue));

                                            }


                                        }


                                    } else {

                                        if (time.toString().substring(3, 5).equals("00") && time.toString().substring(6, 8).equals("01")) {

                                            ReturnLocation(String.valueOf(latitudeValue),  String.valueOf(longitudeValue));

                                        }

                                    }

                                }
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }



                    }
                    else
                    {

                        Log.v("getDataHomeTracking","close");
                    }


                }


            }
        };
        // Matches only the action that LocationMonitorServiceTracking defines for its location
        // broadcasts.
        mIntentFilter = new IntentFilter(LocationMonitorServiceTracking.ACTION_LOCATION_BROADCAST);
    }

    /**
     * Cannot-proceed dialog for a denied permission, with the permission name inserted into the
     * message. Its positive button opens this app's system details page, built from a "package:"
     * URI, where the user can grant the permission.
     */
    public void permisionDialog(String permissionName) {
//設定顯示訊息
        AlertDialog.Builder builder = new AlertDialog.Builder(FPCTracking.this);
        builder.setTitle("訊息提示");
        builder.setMessage("請開啟『"+ permissionName +"』權限才可以使用此項功能");
        builder.setIcon(R.mipmap.ic_launcher);
        builder.setCancelable(false);
        builder.setPositiveButton("前往設定",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getPackageName()));
                        startActivity(intent);
                    }
                });
        builder.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }
                });
        AlertDialog alert;
        alert = builder.create();
        alert.show();
    }
}

/*
 * Shows the GPS points reported for one day next to a saved home location, and lets the user pick
 * a date, report a position by hand, reset the home location and switch automatic reporting on or
 * off. Each load posts the getGPSList request, parses the reply with Gson into homeTrackingList,
 * and the click handlers, the permission callback and the location receiver all read that list.
 * Switching auto mode on starts LocationMonitorService and registers a local receiver. Each
 * location broadcast is checked against the server's week and time tables, and a matching slot
 * calls ReturnLocation, which posts the position, reloads the list and shows a notification with
 * the distance from home. Static flags carry state across activity instances and through onResume.
 */
package tw.com.solroro.mobilefpc.crm.FPC_HomeTracking;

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
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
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

import com.google.gson.Gson;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

import tw.com.solroro.mobilefpc.crm.Adapter.HomeTrackingAdapter;
import tw.com.solroro.mobilefpc.crm.CreatePackage;
import tw.com.solroro.mobilefpc.crm.FPCReturnPosition;
import tw.com.solroro.mobilefpc.crm.FPC_HomeTracking.Model.FPCHomeTrackingMainMenu;
import tw.com.solroro.mobilefpc.crm.Interface.ResponseCallback;
import tw.com.solroro.mobilefpc.crm.R;
import tw.com.solroro.mobilefpc.crm.UI.CommonActivity;
import tw.com.solroro.mobilefpc.crm.Util.API;
import tw.com.solroro.mobilefpc.crm.Util.JSONKey;

/**
 * Every action that needs location records a ReturnLocationMode string before it checks
 * permissions, so onRequestPermissionsResult can replay that same action once the user grants
 * access.
 */
public class FPCHomeTracking extends CommonActivity {
    Context context;
    Intent intent;
    public String titleName = "";
    private SharedPreferences settings;
    Calendar calendar;
    /**
     * This is a static reference to the auto-report switch. It is set from AUTOReturn at creation
     * and in onResume, onPause and onStop. The location receiver turns it off on a day with no
     * reporting.
     */
    public static Switch ReturnSwitch;

    TextView tvAddress,tvAddressInfo,tvAddressTitle,tvDate;
    RecyclerView recyclerView;
    HomeTrackingAdapter homeTrackingAdapter;
    /**
     * Each load in this class replaces this list with a one-element list holding the parsed reply
     * for the date on screen. Every handler reads index 0, so it must have been loaded before any
     * handler runs.
     */
    public ArrayList<FPCHomeTrackingMainMenu> homeTrackingList;
    /**
     * Holds today's reply, whatever date is on screen. It is used only to count today's points
     * into todayMaxCheckTimes.
     */
    public ArrayList<FPCHomeTrackingMainMenu> todayhomeTrackingList;

    LinearLayout DateLayout,LocationLayout,ListLayout,NoDataLayout,ReturnLayout;

    /**
     * These are taken from the calendar captured in onCreate, which is never advanced, so the date
     * picker opens on the day the activity was created.
     */
    String mDay,mMonth,mYear;
    /**
     * The receiver fills these from the current time: hour, minute and second as two-digit
     * strings, and the weekday as "1" for Monday through "7" for Sunday.
     */
    String ToHour = "",ToMin = "",ToSec = "",ToDay = "";
    /**
     * RefreshAddressClick stops the set-home screen from being opened twice and is cleared in
     * onResume. isReportOk is set after a successful report so onResume reloads today.
     * firstGetAddress is set when the server has no home address so that onResume closes this
     * screen. AUTOReturn records whether auto reporting is on.
     */
    public static Boolean   Click = false,RefreshAddressClick = false,isReportOk = false,firstGetAddress = false,AUTOReturn = false;
    /**
     * ACCESS_FINE_LOCATION below is a request code, not a permission name.
     * requestLocationPermission sends it, and onRequestPermissionsResult matches on it.
     */
    public static final int REQUEST_PERMISSIONS_REQUEST_CODE = 34;
    private static final int ACCESS_FINE_LOCATION = 16;
    CreatePackage createPackage = new CreatePackage();

    /**
     * These are the SharedPreferences file name and key that saveData writes the auto-report flag
     * under.
     */
    private static final String is_ture = "is_ture";
    private static final String data = "DATA";

    /**
     * True while this class has started LocationMonitorService. Switch-on uses it to choose
     * between starting the service and registering the receiver, or only taking the wake lock
     * again.
     */
    public static boolean mAlreadyStartedService = false;
    public CharSequence todayDate;
    /**
     * ReturnLocationMode takes one of "Auto", "DataDetail", "HomeLocation", "BySelf" or
     * "HomeRefresh", and each names the action to resume after a permission grant.
     */
    public String selectDate = "",lat = "",lon = "",ReturnLocationMode = "";
    /**
     * Created by initBroadcast, registered with LocalBroadcastManager when auto mode starts the
     * service, and unregistered on switch-off.
     */
    public static BroadcastReceiver receiver;
    /**
     * Index of the tapped row, kept so the "DataDetail" action can open that row's point after a
     * permission grant.
     */
    public int SelectDataDetailPosition = 0;
    IntentFilter intentFilter;
    /**
     * Serves as the PendingIntent request code and, plus one, as the ID of each report
     * notification, so reports do not overwrite one another. For example, the first report uses ID
     * 2 and leaves the counter at 2, and the next report uses ID 3. The ongoing status
     * notification keeps ID 1.
     */
    private static int notificationIDCounter = 1;
    /**
     * Shared by both notification methods. Each call builds a new builder before it is used.
     */
    static Notification.Builder notificationBuilder = null;
    /**
     * A partial wake lock, which is reference counted by default. It is acquired in onCreate and
     * on each switch-on, so every acquire needs its own release: on switch-off, on a day with no
     * reporting, or in onDestroy.
     */
    public PowerManager.WakeLock wakeLock;
    /**
     * Number of points in today's reply. ReturnLocation and sendNotificationTop compare it with
     * the server's daily maximum.
     */
    public static int todayMaxCheckTimes = 0;

    /**
     * The lint suppression covers the wake lock tag passed to newWakeLock.
     */
    @SuppressLint("InvalidWakeLockTag")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hometracking);
        context = this;
        intent = getIntent();
        // Captured once here. DataSelect reads it for the picker's starting date.
        calendar = Calendar.getInstance();


        recyclerView = findViewById(R.id.recyclerView);
        tvAddress = findViewById(R.id.tvAddress);
        tvAddressInfo = findViewById(R.id.tvAddressInfo);
        tvAddressTitle = findViewById(R.id.tvAddressTitle);
        tvAddressTitle.setTextColor(Color.BLUE);
        tvDate = findViewById(R.id.tvDate);

        DateLayout = findViewById(R.id.DateLayout);
        ReturnLayout = findViewById(R.id.ReturnLayout);
        ListLayout = findViewById(R.id.ListLayout);
        NoDataLayout = findViewById(R.id.NoDataLayout);
        LocationLayout = findViewById(R.id.LocationLayout);
        ReturnSwitch = findViewById(R.id.ReturnSwitch);



        // Notifications reopen this activity with a fixed titleName extra, so the title is also
        // set on that path.
        titleName = intent.getStringExtra("titleName");
        setTitle(titleName);
        getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.backgroundcolor));
        CreateProgressBar(context);
        // The flag is static, so a value left by an earlier instance would otherwise make onResume
        // finish this new one straight away.
        firstGetAddress = false;

        // ReturnLayout does nothing until a full list load installs its click listener.
        ReturnLayout.setOnClickListener(null);

        // Keeps the screen on while this activity is in front. The wake lock below keeps the CPU
        // running after the screen goes off.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        PowerManager pm = (PowerManager)getSystemService(Context.POWER_SERVICE);
        // ON_AFTER_RELEASE keeps the screen lit briefly after the lock is released.
        wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "PostLocationService");
        if (wakeLock != null) {
            // This acquire is the count that onDestroy releases.
            wakeLock.acquire();  //喚醒手機
        }


        createPackage.CreatePackage(this);

        Calendar now = Calendar.getInstance();
        // Two formats of the same day: slashes for the text on screen, dashes for the API's date
        // parameter.
        CharSequence charSequence1= DateFormat.format("yyyy/MM/dd", now.getTime());
        todayDate= DateFormat.format("yyyy-MM-dd", now.getTime());
        tvDate.setText(charSequence1);
        // A non-refresh load, so the adapter and the layout click listeners are built from this
        // reply.
        getGPSListData(String.valueOf(todayDate),false);

        // Boolean.valueOf returns true only for "true" in any case. When the extra is absent, the
        // static value from an earlier instance is kept.
        if(intent.getStringExtra("AUTOReturn") != null)
        {
            AUTOReturn = Boolean.valueOf(intent.getStringExtra("AUTOReturn"));
        }

        // Set before the listener is attached, so restoring the state here does not start the
        // service.
        ReturnSwitch.setChecked(AUTOReturn);

        ReturnSwitch.setOnCheckedChangeListener
                (new CompoundButton.OnCheckedChangeListener() {
                    @RequiresApi(api = Build.VERSION_CODES.KITKAT_WATCH)
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, final boolean b) {

                        // Recorded first so that a permission grant resumes the auto-start path.
                        ReturnLocationMode = "Auto";
                        int permissionState;
                        permissionState = ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);
                        // Each missing permission sends its own request, and the branch that acts
                        // depends only on the coarse-location result.
                        if (permissionState != PackageManager.PERMISSION_GRANTED) {
                            requestLocationPermission();
                        }

                        permissionState = ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION);
                        if (permissionState != PackageManager.PERMISSION_GRANTED) {
                            requestLocationPermission();
                        }

                        else {

                            // Turning on: refresh today's list, then either reuse the running
                            // service or start it.
                            if(b)
                            {
                                // refresh true updates the existing adapter in place and may show
                                // the server's tip toast.
                                getGPSListData(String.valueOf(todayDate),true);
                                // The service already runs and the receiver is already registered,
                                // so only the wake lock count and, before Android O, the status
                                // notification are renewed.
                                if (mAlreadyStartedService) {
                                    AUTOReturn = b;
                                    mAlreadyStartedService = true;
                                    wakeLock.acquire();  //喚醒手機
                                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                                        sendNotificationTop();
                                    }
                                } else {
                                    AUTOReturn = b;
                                    wakeLock.acquire();  //喚醒手機
                                    // On Android O and later, startForegroundService requires the
                                    // started service to call startForeground promptly. Below O
                                    // this activity posts the ongoing notification itself.
                                    Intent intent = new Intent(context, LocationMonitorService.class);
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                        context.startForegroundService(intent);
                                    } else {
                                        context.startService(intent);
                                    }
                                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                                        sendNotificationTop();
                                    }
                                    mAlreadyStartedService = true;
                                    //Register receiver
                                    initBroadcast();
                                    // initBroadcast, called just before, creates both receiver and
                                    // intentFilter, so it must come first.
                                    LocalBroadcastManager.getInstance(context).registerReceiver(receiver, intentFilter);
                                }
                            }
                            else
                            {
                                // Turning off: clear the flag, release the wake lock, stop the
                                // service and drop the receiver.
                                AUTOReturn = b;
                                // Releases one count of the wake lock taken in onCreate or on an
                                // earlier switch-on. After onDestroy has released the onCreate count,
                                // AlarmReceiver can still turn this switch off.
                                if (wakeLock.isHeld()) {
                                    wakeLock.release();  //釋放手機
                                }
                                if (mAlreadyStartedService) {
                                    Intent intentService = new Intent(context, LocationMonitorService.class);
                                    stopService(intentService);
                                }
                                // Cleared whether or not a service had been running.
                                mAlreadyStartedService = false;
                                // With mAlreadyStartedService just set false, this condition holds
                                // on every switch-off, so the receiver is unregistered each time.
                                if (!mAlreadyStartedService || !AUTOReturn)
                                {
                                    //Unregister broadcast
                                    LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
                                }

                            }
                        }
                    }
                });

        // Tapping the date row opens the picker, and choosing a day reloads the list for it.
        DateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DataSelect();
            }
        });

    }

    /**
     * Stores the auto-report flag in a private preferences file. commit() writes synchronously on
     * the calling thread.
     */
    public void saveData(Boolean AUTOReturn) {
        settings = getSharedPreferences(data, Context.MODE_PRIVATE); // 專用模式存入
        settings.edit()
                .putBoolean(is_ture, AUTOReturn)
                .commit();
    }

    /**
     * Shows a date picker, then reloads the list for the chosen day in both display and API
     * formats.
     */
    public void DataSelect()
    {
        // Calendar.MONTH is zero-based, as is the month the picker takes, so it is passed through
        // unchanged.
        mYear = String.valueOf(calendar.get(Calendar.YEAR));
        mMonth = String.valueOf(calendar.get(Calendar.MONTH));
        mDay = String.valueOf(calendar.get(Calendar.DATE));


        final String[] Date = {""};

        DatePickerDialog datePickerDialog = new DatePickerDialog(context,new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int mYear, int mMonth, int mDay) {
                // The picker returns a zero-based month. For example, month index 2 and day 5
                // become "03" and "05", which is shown with slashes and sent with dashes.
                int month=mMonth+1;
                String dis_month;
                String dis_date;
                if(month >= 10)
                {
                    dis_month = String.valueOf(month);
                }
                else
                {
                    dis_month = "0"+String.valueOf(month);
                }
                if(mDay >= 10)
                {
                    dis_date = String.valueOf(mDay);
                }
                else
                {
                    dis_date = "0"+String.valueOf(mDay);
                }
                tvDate.setText(mYear+"/"+dis_month + "/" +dis_date);

                // A non-refresh load, so a new adapter and new click listeners are built for the
                // chosen day.
                getGPSListData(mYear+"-"+dis_month + "-" +dis_date,false);
            }
        }, Integer.valueOf(mYear), Integer.valueOf(mMonth), Integer.valueOf(mDay));
        datePickerDialog.show();
    }

    /**
     * Loads the GPS list for the given day. It first fires a separate request for today so that
     * todayMaxCheckTimes stays current for whatever day is viewed. Both requests show and hide the
     * progress bar independently, and their replies may arrive in either order. With refresh true
     * and an adapter already present, only the adapter's data is replaced.
     */
    private void getGPSListData(String date,final Boolean refresh) {

        // Today's date is built fresh here and does not use todayDate from onCreate.
        getTodayGPSListData(String.valueOf(DateFormat.format("yyyy-MM-dd", Calendar.getInstance().getTime())));

        // The dashed API date is turned back into the slashed display form.
        tvDate.setText(date.replace("-","/"));
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ShowProgressBar(context);
            }
        });
        // The callback posts all of its view work through runOnUiThread.
        API.post(API.homeTracking.getGPSList, new String[]{JSONKey.date, date}, new ResponseCallback() {
            @Override
            public void response(final String result) {
                print(result);
                Log.v("getData:",result);

                Gson gson = new Gson();
                // Gson maps the reply's JSON fields onto the model. The fields read below are
                // data, address, gpsList and the table and message fields.
                final FPCHomeTrackingMainMenu homeTrackingMainMenu = gson.fromJson(result, FPCHomeTrackingMainMenu.class);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {


                        // A null data object or an empty gpsList shows the no-data layout. The
                        // address check below still runs when data is present but the list is
                        // empty.
                        if(homeTrackingMainMenu.data == null || homeTrackingMainMenu.data.gpsList.size() == 0)
                        {
                            ListLayout.setVisibility(View.GONE);
                            NoDataLayout.setVisibility(View.VISIBLE);
                        }
                        else
                        {
                            ListLayout.setVisibility(View.VISIBLE);
                            NoDataLayout.setVisibility(View.GONE);
                        }
                        if(homeTrackingMainMenu.data != null) {

                            // An empty home address prompts the user to set one. The dialog cannot
                            // be cancelled by touching outside it, so the user must pick a button.
                            if(homeTrackingMainMenu.data.address.equals(""))
                            {
                                // Set so that when the user comes back from the set-home screen,
                                // onResume finishes this activity instead of showing stale data.
                                firstGetAddress = true;
                                hideProgressBar(context);
                                AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
                                alertDialog.setTitle("訊息提示");
                                alertDialog.setMessage("請設定住家位置");
                                alertDialog.setIcon(R.mipmap.ic_launcher);
                                alertDialog.setCancelable(false);
                                alertDialog.setPositiveButton("確認", new DialogInterface.OnClickListener() {

                                    public void onClick(DialogInterface dialog, int which) {
                                        // If the guard is already set, the tap does nothing and
                                        // the dialog stays open until onResume clears the flag.
                                        if(!RefreshAddressClick) {
                                            RefreshAddressClick = true;
                                            Intent intent = new Intent();
                                            intent.putExtra("mode", "HomeTracking_refresh");
                                            intent.setClass(context, FPCReturnPosition.class);
                                            startActivity(intent);
                                            dialog.dismiss();
                                        }
                                    }
                                });

                                // Cancelling closes this screen, because the list is useless
                                // without a home location.
                                alertDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        firstGetAddress = false;
                                        finish();
                                    }
                                });
                                alertDialog.create().show();
                            }
                            else
                            {
                                // Refresh path. It needs homeTrackingAdapter from an earlier
                                // non-refresh load. Without one, the full load below runs instead.
                                if(refresh && homeTrackingAdapter != null)
                                {
                                    // The click listeners read the homeTrackingList field, not a
                                    // captured copy, so they see this new list without being
                                    // reinstalled.
                                    homeTrackingList = new ArrayList<FPCHomeTrackingMainMenu>();
                                    homeTrackingList.add(homeTrackingMainMenu);
                                    homeTrackingAdapter.updateReceiptsList(homeTrackingList);

                                    // The tip is shown only when the server flags today's
                                    // auto-report check and also sends a non-empty message.
                                    if(homeTrackingList.get(0).data.isTodayAutoReportHTGPSCheckTimes && (!homeTrackingList.get(0).data.autoReportHTGPSTipMessage.equals("")) )
                                    {
                                        Toast.makeText(context, homeTrackingList.get(0).data.autoReportHTGPSTipMessage, Toast.LENGTH_SHORT).show();
                                    }
                                }
                                else
                                {
                                    // Full load: a new adapter, a new layout manager and new click
                                    // listeners are installed on every non-refresh call.
                                    firstGetAddress = false;
                                    homeTrackingList = new ArrayList<FPCHomeTrackingMainMenu>();
                                    homeTrackingList.add(homeTrackingMainMenu);

                                    if( (!homeTrackingList.get(0).data.loadingFinishTipMessage.equals("")) )
                                    {
                                        Toast.makeText(context, homeTrackingList.get(0).data.loadingFinishTipMessage, Toast.LENGTH_SHORT).show();
                                    }

                                    // The adapter gets this single listener for its rows. It tells
                                    // rows apart by the view's tag and ID.
                                    homeTrackingAdapter = new HomeTrackingAdapter(context, homeTrackingList, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {

                                            // The row position is read from the view's tag. It
                                            // indexes gpsList of the one reply in the list.
                                            final int index = (int) view.getTag();
                                            print("Click index : " + index);

                                            // Only clicks on layout1 do anything. Other views
                                            // sharing this listener are ignored.
                                            if (view.getId() == R.id.layout1) {

                                                ReturnLocationMode = "DataDetail";
                                                SelectDataDetailPosition = index;
                                                int permissionState;
                                                permissionState = ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);
                                                if (permissionState != PackageManager.PERMISSION_GRANTED) {
                                                    requestLocationPermission();
                                                }

                                                permissionState = ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION);
                                                if (permissionState != PackageManager.PERMISSION_GRANTED) {
                                                    requestLocationPermission();
                                                }

                                                else {

                                                    // The date is rebuilt from the text on screen, so it
                                                    // matches the day whose list is shown.
                                                    selectDate = tvDate.getText().toString().replace("/", "-");
                                                    Log.v("getselectDate", selectDate);

                                                    Intent intent = new Intent(context, FPCHomeTrackPositionDetail.class);
                                                    // The coordinates and timestamp are read from the
                                                    // shown reply at the tapped index.
                                                    intent.putExtra("lat", homeTrackingList.get(0).data.gpsList.get(index).latitude);
                                                    intent.putExtra("lng", homeTrackingList.get(0).data.gpsList.get(index).longitude);
                                                    intent.putExtra("createTimestamp", homeTrackingList.get(0).data.gpsList.get(index).createTimestamp);
                                                    intent.putExtra("SelectDate", selectDate);
                                                    intent.putExtra("selectposition", index);
                                                    startActivity(intent);
                                                }
                                            }
                                        }
                                    });

                                    // A new layout manager is set on every full load along with
                                    // the new adapter.
                                    recyclerView.setLayoutManager(new LinearLayoutManager(context));
                                    recyclerView.setAdapter(homeTrackingAdapter);
                                    homeTrackingAdapter.notifyDataSetChanged();
                                    // The header shows the server's home address from this reply.
                                    tvAddress.setText(homeTrackingList.get(0).data.address);

                                    // Opens the map screen in "LocationCheck" mode with the home
                                    // coordinates and address from the current reply.
                                    LocationLayout.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {

                                            ReturnLocationMode = "HomeLocation";
                                            int permissionState;
                                            permissionState = ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);
                                            if (permissionState != PackageManager.PERMISSION_GRANTED) {
                                                requestLocationPermission();
                                            }

                                            permissionState = ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION);
                                            if (permissionState != PackageManager.PERMISSION_GRANTED) {
                                                requestLocationPermission();
                                            }

                                            else {

                                                Intent intent = new Intent(context, FPCHomeTrackingByMap.class);
                                                intent.putExtra("mode", "LocationCheck");
                                                intent.putExtra("homeLatitude", homeTrackingList.get(0).data.homeLatitude);
                                                intent.putExtra("homeLongitude", homeTrackingList.get(0).data.homeLongitude);
                                                intent.putExtra("address", homeTrackingList.get(0).data.address);
                                                startActivity(intent);
                                            }
                                        }
                                    });

                                    // Manual report. It opens FPCReturnPosition in
                                    // "HomeTrackin_PositionReturn" mode with the home coordinates,
                                    // or sends the user to the location settings screen.
                                    ReturnLayout.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {


                                            ReturnLocationMode = "BySelf";
                                            int permissionState;
                                            permissionState = ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);
                                            if (permissionState != PackageManager.PERMISSION_GRANTED) {
                                                requestLocationPermission();
                                            }

                                            permissionState = ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION);
                                            if (permissionState != PackageManager.PERMISSION_GRANTED) {
                                                requestLocationPermission();
                                            }

                                            else {

                                                // Both the GPS and the network provider must be
                                                // enabled, since the test uses &&. If either is off,
                                                // the toast and the location settings screen appear
                                                // instead.
                                                boolean fromGps = false; //check if gps location service is on
                                                boolean fromNetwork = false; //check if network location service is on

                                                LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                                                fromGps = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
                                                fromNetwork = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

                                                if (fromGps && fromNetwork) {
                                                    Intent intent = new Intent();
                                                    intent.putExtra("mode", "HomeTrackin_PositionReturn");
                                                    intent.putExtra("hometrackinglat", homeTrackingList.get(0).data.homeLatitude);
                                                    intent.putExtra("hometrackinglng", homeTrackingList.get(0).data.homeLongitude);
                                                    intent.putExtra("homeaddress", homeTrackingList.get(0).data.address);
                                                    intent.setClass(context, FPCReturnPosition.class);
                                                    startActivity(intent);
                                                } else {
                                                    Toast.makeText(context, " 請開啟 GPS 或 網路Wifi ", Toast.LENGTH_SHORT).show();
                                                    Intent intent_gps = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                                    startActivity(intent_gps);
                                                }
                                            }
                                        }
                                    });
                                }

                                // Only logs the two values compared by ReturnLocation, today's
                                // count and the server maximum.
                                Log.v("getMaxTime1",String.valueOf(todayMaxCheckTimes));
                                Log.v("getMaxTime2",String.valueOf(homeTrackingList.get(0).data.todayAutoReportHTGPSMaxCheckTimes));

                                hideProgressBar(context);
                            }
                        } else {
                            // A reply without data only hides the progress bar. The empty-list
                            // layout was already set above.
                            hideProgressBar(context);
                        }
                    }
                });
            }
            // result carries the server's error code. Two codes get dialogs, and every code ends
            // with the no-data layout and the progress bar hidden.
            @Override
            public void processException(final String result,Object exception) {
                processExceptionMain(result,exception);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // "NOT_MANAGED_USER": an information dialog says this user does not need
                        // to report, and the screen stays open.
                        if(result.equals("NOT_MANAGED_USER"))
                        {
                            AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
                            alertDialog.setTitle("訊息提示");
                            alertDialog.setMessage("您不是需要回報定位的人員");
                            alertDialog.setIcon(R.mipmap.ic_launcher);
                            alertDialog.setCancelable(false);
                            alertDialog.setPositiveButton("確認", new DialogInterface.OnClickListener() {

                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });

                            alertDialog.create().show();
                        }
                        else if(result.equals("NO_HOME_ADDRESS"))
                        {
                            // "NO_HOME_ADDRESS" takes the same set-home path as an empty address
                            // in a normal reply.
                            firstGetAddress = true;
                            hideProgressBar(context);
                            AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
                            alertDialog.setTitle("訊息提示");
                            alertDialog.setMessage("請設定住家位置");
                            alertDialog.setIcon(R.mipmap.ic_launcher);
                            alertDialog.setCancelable(false);
                            alertDialog.setPositiveButton("確認", new DialogInterface.OnClickListener() {

                                public void onClick(DialogInterface dialog, int which) {
                                    if(!RefreshAddressClick) {
                                        RefreshAddressClick = true;
                                        Intent intent = new Intent();
                                        intent.putExtra("mode", "HomeTracking_refresh");
                                        intent.setClass(context, FPCReturnPosition.class);
                                        startActivity(intent);
                                        dialog.dismiss();
                                    }
                                }
                            });

                            alertDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    firstGetAddress = false;
                                    finish();
                                }
                            });
                            alertDialog.create().show();
                        }
                        // These run after either dialog, and also for codes with no dialog.
                        ListLayout.setVisibility(View.GONE);
                        NoDataLayout.setVisibility(View.VISIBLE);

                        hideProgressBar(context);
                    }
                });

                Log.v("getresult:",result);
            }
            // Network failure: a toast, with the views left as they were.
            @Override
            public void failure() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context,R.string.prompt_connection_failed_to_open, Toast.LENGTH_SHORT).show();
                        hideProgressBar(context);
                    }
                });
                print("API Call fail");
            }
        });
    }

    /**
     * Fetches today's list only to count its points into todayMaxCheckTimes. It does not touch the
     * list views. It still shows the set-home dialog when the address is empty, and on an error
     * code it only hides the progress bar.
     */
    private void getTodayGPSListData(String date) {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ShowProgressBar(context);
            }
        });
        // Same endpoint and parameter as getGPSListData, so today is fetched twice when today is
        // the day on screen.
        API.post(API.homeTracking.getGPSList, new String[]{JSONKey.date, date}, new ResponseCallback() {
            @Override
            public void response(final String result) {
                print(result);
                Log.v("getData:",result);

                Gson gson = new Gson();
                final FPCHomeTrackingMainMenu homeTrackingMainMenu = gson.fromJson(result, FPCHomeTrackingMainMenu.class);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Nothing is recorded when data is null, so todayMaxCheckTimes keeps its
                        // earlier value.
                        if(homeTrackingMainMenu.data != null) {

                            if(homeTrackingMainMenu.data.address.equals(""))
                            {
                                firstGetAddress = true;
                                hideProgressBar(context);
                                AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
                                alertDialog.setTitle("訊息提示");
                                alertDialog.setMessage("請設定住家位置");
                                alertDialog.setIcon(R.mipmap.ic_launcher);
                                alertDialog.setCancelable(false);
                                alertDialog.setPositiveButton("確認", new DialogInterface.OnClickListener() {

                                    public void onClick(DialogInterface dialog, int which) {
                                        if(!RefreshAddressClick) {
                                            RefreshAddressClick = true;
                                            Intent intent = new Intent();
                                            intent.putExtra("mode", "HomeTracking_refresh");
                                            intent.setClass(context, FPCReturnPosition.class);
                                            startActivity(intent);
                                            dialog.dismiss();
                                        }
                                    }
                                });

                                alertDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        firstGetAddress = false;
                                        finish();
                                    }
                                });
                                alertDialog.create().show();
                            }
                            else
                            {

                                todayhomeTrackingList = new ArrayList<FPCHomeTrackingMainMenu>();
                                todayhomeTrackingList.add(homeTrackingMainMenu);

                                // For example, with 3 points today and a server maximum of 4, one
                                // more automatic report is allowed. With 4 points, ReturnLocation
                                // posts nothing and refreshes the status notification instead.
                                todayMaxCheckTimes = todayhomeTrackingList.get(0).data.gpsList.size();

                                hideProgressBar(context);
                            }
                        }
                    }
                });
            }
            // Error codes only hide the progress bar here. The dialogs come from getGPSListData.
            @Override
            public void processException(final String result,Object exception) {
                processExceptionMain(result,exception);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgressBar(context);
                    }
                });

                Log.v("getresult:",result);
            }
            @Override
            public void failure() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context,R.string.prompt_connection_failed_to_open, Toast.LENGTH_SHORT).show();
                        hideProgressBar(context);
                    }
                });
                print("API Call fail");
            }
        });
    }

    /**
     * Takes coordinates scaled by one million, since each is divided by 1E6 first, so 25000000
     * means 25.0 degrees. It returns the distance in metres.
     */
    public double getDistance (double lat1, double lng1, double lat2, double lng2)
    {
        float []result = new float[3];
        Location.distanceBetween(lat1 / 1E6, lng1 / 1E6, lat2 / 1E6, lng2 / 1E6, result);

        // distanceBetween writes the distance into index 0 and bearings into 1 and 2. Only the
        // distance is returned.
        return result[0];
    }


    /**
     * Adds the menu that holds the refresh-home-address item.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_hometracking, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Handles the refresh-address item. It records "HomeRefresh", checks permissions, requires
     * both location providers, then opens the set-home screen once until onResume clears the
     * guard.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.refreshAddress) {
            ReturnLocationMode = "HomeRefresh";
            int permissionState;
            permissionState = ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
            if (permissionState != PackageManager.PERMISSION_GRANTED) {
                requestLocationPermission();
            }

            permissionState = ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);
            if (permissionState != PackageManager.PERMISSION_GRANTED) {
                requestLocationPermission();
            }

            else {

                boolean fromGps = false; //check if gps location service is on
                boolean fromNetwork = false; //check if network location service is on

                LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                fromGps = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
                fromNetwork = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

                if (fromGps && fromNetwork) {
                    // RefreshAddressClick blocks a second launch while the set-home screen is
                    // already open.
                    if(!RefreshAddressClick) {
                        RefreshAddressClick = true;
                        Intent intent = new Intent();
                        intent.putExtra("mode", "HomeTracking_refresh");
                        intent.setClass(context, FPCReturnPosition.class);
                        startActivity(intent);
                    }
                } else {
                    Toast.makeText(context, " 請開啟 GPS 或 網路Wifi ", Toast.LENGTH_SHORT).show();
                    Intent intent_gps = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivity(intent_gps);
                }
            }
        }

        // Returning false reports the item as unhandled, so the framework keeps dispatching it.
        return false;
    }

    /**
     * Releases one wake lock count. Counts taken by switch-on stay held until switch-off releases
     * them.
     */
    @Override
    protected void onDestroy(){
        // Releasing a reference-counted lock that is not held throws, hence the isHeld check.
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();  //釋放手機
        }
        super.onDestroy();
    }

    /**
     * Runs when returning from the set-home, report or map screens. It closes, reloads or only
     * re-syncs the switch, depending on the static flags.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // firstGetAddress was set when no home address existed, so returning from the set-home
        // prompt closes this screen.
        if(firstGetAddress)
        {
            finish();
        }
        else
        {
            // Clearing the guard lets the set-home screen be opened again.
            RefreshAddressClick = false;
            // Set by a successful report. The list is reloaded for today whatever day was shown.
            if(isReportOk)
            {
                isReportOk = false;
                Calendar now = Calendar.getInstance();
                CharSequence charSequence1= DateFormat.format("yyyy/MM/dd", now.getTime());
                CharSequence charSequence2= DateFormat.format("yyyy-MM-dd", now.getTime());
                tvDate.setText(charSequence1);
                getGPSListData(String.valueOf(charSequence2),false);

            }
        }

        // setChecked fires the listener only when the state changes, so an AUTOReturn changed
        // elsewhere runs the start or stop path here.
        ReturnSwitch.setChecked(AUTOReturn);

    }

    @Override
    protected void onPause() {
        super.onPause();

        // Same re-sync as onResume, applied when the activity pauses.
        ReturnSwitch.setChecked(AUTOReturn);
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Same re-sync as onResume, applied when the activity stops.
        ReturnSwitch.setChecked(AUTOReturn);
    }

    /**
     * Always asks for both fine and coarse location together under request code 16. The reply
     * arrives in onRequestPermissionsResult.
     */
    private void requestLocationPermission(){
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.ACCESS_COARSE_LOCATION}, ACCESS_FINE_LOCATION);
    }

    /**
     * Replays the action recorded in ReturnLocationMode once fine location is granted, or offers
     * the app settings screen when it is denied.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT_WATCH)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        Log.v("getPerstatus", String.valueOf(requestCode));
        Log.v("getPerstatus1", String.valueOf(grantResults.length));

        if(requestCode == ACCESS_FINE_LOCATION) {
            // An empty result array comes back when the request was interrupted, and then nothing
            // happens.
            if (grantResults.length != 0 ) {
                // Only the first entry, fine location, is checked. Coarse location is not looked
                // at here.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // Mirrors switch-on, but sets AUTOReturn to true whatever the switch shows.
                    if(ReturnLocationMode.equals("Auto"))
                    {
                        getGPSListData(String.valueOf(todayDate),true);
                        if (mAlreadyStartedService) {
                            AUTOReturn = true;
                            mAlreadyStartedService = true;
                            wakeLock.acquire();  //喚醒手機
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                                sendNotificationTop();
                            }
                        } else {

                            AUTOReturn = true;
                            wakeLock.acquire();  //喚醒手機
                            Intent intent = new Intent(context, LocationMonitorService.class);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                context.startForegroundService(intent);
                            } else {
                                context.startService(intent);
                            }
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                                sendNotificationTop();
                            }
                            mAlreadyStartedService = true;
                            //Register receiver
                            initBroadcast();
                            LocalBroadcastManager.getInstance(context).registerReceiver(receiver, intentFilter);
                        }
                    }
                    else if(ReturnLocationMode.equals("HomeRefresh"))
                    {
                        // Same provider check and guard as the menu handler.
                        boolean fromGps = false; //check if gps location service is on
                        boolean fromNetwork = false; //check if network location service is on

                        LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                        fromGps = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
                        fromNetwork = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

                        if (fromGps && fromNetwork) {
                            if(!RefreshAddressClick) {
                                RefreshAddressClick = true;
                                Intent intent = new Intent();
                                intent.putExtra("mode", "HomeTracking_refresh");
                                intent.setClass(context, FPCReturnPosition.class);
                                startActivity(intent);
                            }
                        } else {
                            Toast.makeText(context, " 請開啟 GPS 或 網路Wifi ", Toast.LENGTH_SHORT).show();
                            Intent intent_gps = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            startActivity(intent_gps);
                        }
                    }
                    else if(ReturnLocationMode.equals("DataDetail"))
                    {
                        // Uses the row index stored when the row was tapped, because the click
                        // handler returned before the grant.
                        selectDate = tvDate.getText().toString().replace("/", "-");
                        Log.v("getselectDate", selectDate);

                        Intent intent = new Intent(context, FPCHomeTrackPositionDetail.class);
                        intent.putExtra("lat", homeTrackingList.get(0).data.gpsList.get(SelectDataDetailPosition).latitude);
                        intent.putExtra("lng", homeTrackingList.get(0).data.gpsList.get(SelectDataDetailPosition).longitude);
                        intent.putExtra("createTimestamp", homeTrackingList.get(0).data.gpsList.get(SelectDataDetailPosition).createTimestamp);
                        intent.putExtra("SelectDate", selectDate);
                        intent.putExtra("selectposition", SelectDataDetailPosition);
                        startActivity(intent);
                    }
                    else if(ReturnLocationMode.equals("BySelf"))
                    {
                        boolean fromGps = false; //check if gps location service is on
                        boolean fromNetwork = false; //check if network location service is on

                        LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                        fromGps = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
                        fromNetwork = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

                        if (fromGps && fromNetwork) {
                            Intent intent = new Intent();
                            intent.putExtra("mode", "HomeTrackin_PositionReturn");
                            intent.putExtra("hometrackinglat", homeTrackingList.get(0).data.homeLatitude);
                            intent.putExtra("hometrackinglng", homeTrackingList.get(0).data.homeLongitude);
                            intent.putExtra("homeaddress", homeTrackingList.get(0).data.address);
                            intent.setClass(context, FPCReturnPosition.class);
                            startActivity(intent);
                        } else {
                            Toast.makeText(context, " 請開啟 GPS 或 網路Wifi ", Toast.LENGTH_SHORT).show();
                            Intent intent_gps = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            startActivity(intent_gps);
                        }
                    }
                    else if(ReturnLocationMode.equals("HomeLocation"))
                    {
                        Intent intent = new Intent(context, FPCHomeTrackingByMap.class);
                        intent.putExtra("mode", "LocationCheck");
                        intent.putExtra("homeLatitude", homeTrackingList.get(0).data.homeLatitude);
                        intent.putExtra("homeLongitude", homeTrackingList.get(0).data.homeLongitude);
                        intent.putExtra("address", homeTrackingList.get(0).data.address);
                        startActivity(intent);
                    }

                }
                else
                {

                    // Denied: the dialog's first button opens this app's details page in system
                    // settings, and the second only closes it.
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
                    alertDialog.setTitle("訊息提示");
                    alertDialog.setMessage("請開啟必要權限才可以使用此項功能");
                    alertDialog.setIcon(R.mipmap.ic_launcher);
                    alertDialog.setCancelable(false);
                    alertDialog.setPositiveButton("前往設定", new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int which) {
                            Intent appintent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getPackageName()));
                            startActivity(appintent);
                        }
                    });

                    alertDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

                    alertDialog.create().show();
                }
            }
        }
    }






    /**
     * Posts a reported position only while today's count is below the server's daily maximum.
     * Otherwise it refreshes the status notification, which then shows that the limit was reached.
     * todayMaxCheckTimes is not changed here. The reload after a successful post recounts it
     * through getTodayGPSListData.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT_WATCH)
    private void ReturnLocation(final String lat,final String lon)
    {
        Log.v("getMaxTime1",String.valueOf(todayMaxCheckTimes));
        Log.v("getMaxTime2",String.valueOf(homeTrackingList.get(0).data.todayAutoReportHTGPSMaxCheckTimes));


        // For example, with a maximum of 3 and 2 points today, the position is posted. The reload
        // then counts 3, so the next matching slot takes the other branch.
        if(todayMaxCheckTimes < homeTrackingList.get(0).data.todayAutoReportHTGPSMaxCheckTimes) {
            API.post(API.homeTracking.createGPSLocation, new String[]{JSONKey.latitude, lat, JSONKey.longitude, lon}, new ResponseCallback() {

                @Override
                public void response(final String result) {

                    Log.v("getData:", result);
                    Gson gson = new Gson();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                JSONObject jsonRootObject = new JSONObject(result);
                                // Only a "result" of "SUCCESS" acts. Other results, error codes
                                // and failures are dropped without notice. A missing key throws
                                // JSONException, which is caught below.
                                if (jsonRootObject.get("result").equals("SUCCESS")) {
                                    Log.v("getDataHomeTracking", result);

                                    // Also makes the next onResume reload today.
                                    isReportOk = true;
                                    Calendar now = Calendar.getInstance();
                                    CharSequence charSequence1= DateFormat.format("yyyy/MM/dd", now.getTime());
                                    CharSequence charSequence2= DateFormat.format("yyyy-MM-dd", now.getTime());
                                    tvDate.setText(charSequence1);
                                    // A non-refresh load, so the adapter and click listeners are
                                    // rebuilt from the new reply.
                                    getGPSListData(String.valueOf(charSequence2),false);

                                    // Home coordinates come from the list as it was before the
                                    // reload, since the reload has not answered yet.
                                    sendNotification(lat,lon,homeTrackingList.get(0).data.homeLatitude,homeTrackingList.get(0).data.homeLongitude);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }

                // Error codes from the report request are ignored.
                @Override
                public void processException(final String result, Object exception) {


                }

                // Network failures of the report request are ignored.
                @Override
                public void failure() {

                }
            });
        }
        else
        {
            sendNotificationTop();
        }
    }

    /**
     * Posts one notification per successful report, giving the rounded distance in metres between
     * the reported point and home. Tapping it reopens this activity.
     */
    private void sendNotification(String lat,String lon,String lat1,String lon1) {

        DecimalFormat dec = new DecimalFormat("#");

        // distance() returns statute miles, and multiplying by 1.609344 gives kilometres.
        // Double.valueOf throws NumberFormatException on a non-numeric coordinate string.
        double km = distance(Double.valueOf(lat1), Double.valueOf(lon1), Double.valueOf(lat), Double.valueOf(lon)) * 1.609344;
        // Now in metres. For example, 0.5 miles gives 0.804672 km, then 804.672 m, and the "#"
        // pattern formats that as "805".
        km = km * 1000;

        context = this;

        Intent intent = new Intent(context, FPCHomeTracking.class);
        intent.putExtra("titleName", "防疫定位");
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The counter is also the request code, so each report's PendingIntent is kept apart from
        // earlier ones.
        PendingIntent contentIntent = PendingIntent.getActivity(this,
                notificationIDCounter, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        notificationBuilder = new Notification.Builder(this)
                .setSmallIcon(R.drawable.push_icon)
                .setContentTitle(getResources().getString(R.string.app_name))
                .setContentText("自動回報定位資料已送出，距離約"+dec.format(km)+"公尺")
                .setAutoCancel(true)
                .setSound(soundUri);
        if (contentIntent != null) {
            notificationBuilder.setContentIntent(contentIntent);
        }
        NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Android O and later require a channel. Creating one that already exists with the same ID
        // does not add a second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(
                    "hometrack_channel", "HomeTrackChannel", NotificationManager.IMPORTANCE_HIGH);
            notificationBuilder.setChannelId("hometrack_channel");
            nm.createNotificationChannel(channel);
        }
        nm.notify(notificationIDCounter + 1, notificationBuilder.build());
        // Incremented after notify, so the next report uses the next ID.
        notificationIDCounter++;
    }


    /**
     * Shows or updates the ongoing auto-report status notification under fixed ID 1. Its action
     * button broadcasts the CLOSE action to AlarmReceiver. It reads homeTrackingList, so a load
     * must have finished first.
     */
    @SuppressLint("NewApi")
    @RequiresApi(api = Build.VERSION_CODES.KITKAT_WATCH)
    private void sendNotificationTop() {
        context = this;

        Intent intent = new Intent(context, FPCHomeTracking.class);
        intent.putExtra("titleName", "防疫定位");
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent contentIntent = PendingIntent.getActivity(this,
                notificationIDCounter, intent, PendingIntent.FLAG_UPDATE_CURRENT);


        // The close button's broadcast goes to AlarmReceiver, and per the switch listener
        // comments, that can switch auto mode off.
        Intent close = new Intent(this, AlarmReceiver.class);

        close.setAction("tw.com.solroro.mobilefpc.crm.CLOSE");
        close.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent closeIntent = PendingIntent.getBroadcast(this, 0,
                close, PendingIntent.FLAG_UPDATE_CURRENT);

        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // Ongoing and not auto-cancelled, so it stays until it is replaced or cancelled elsewhere.
        notificationBuilder = new Notification.Builder(this)
                .setSmallIcon(R.drawable.push_icon)
                .setContentTitle(getResources().getString(R.string.app_name))
                .addAction(new Notification.Action(R.mipmap.icon_cancel_button_blue,"關閉自動回報功能", closeIntent))
                .setColor(Color.RED)
                .setAutoCancel(false)
                .setOngoing(true);

        // Under the limit, the text says reporting is running and a sound plays. At the limit, the
        // title is replaced with the limit message and no text or sound is set.
        if(todayMaxCheckTimes < homeTrackingList.get(0).data.todayAutoReportHTGPSMaxCheckTimes) {
            notificationBuilder.setContentText("防疫自動回報功能執行中...");
            notificationBuilder.setSound(soundUri);
        }
        else
        {
            notificationBuilder.setContentTitle("防疫自動回報功能已達今日限定次數");
        }

        if (closeIntent != null) {
            notificationBuilder.setContentIntent(closeIntent);
        }
        // The later call replaces the earlier one, so tapping the body opens this activity, and
        // only the action button sends the close broadcast.
        if (contentIntent != null) {
            notificationBuilder.setContentIntent(contentIntent);
        }

        NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(
                    "hometrack_channel", "HomeTrackChannel", NotificationManager.IMPORTANCE_HIGH);
            notificationBuilder.setChannelId("hometrack_channel");
            nm.createNotificationChannel(channel);
        }
        // The fixed ID makes each call replace the previous status notification.
        nm.notify(1, notificationBuilder.build());
    }

    /**
     * Spherical law of cosines in degrees. The central angle in degrees times 60 gives nautical
     * miles, and times 1.1515 gives statute miles. For example, two points one degree of latitude
     * apart on one meridian give acos(cos 1°) = 1°, so 60 × 1.1515 = 69.09 miles.
     */
    public double distance(double lat1, double lon1, double lat2, double lon2) {
        double theta = lon1 - lon2;
        double dist = Math.sin(deg2rad(lat1)) * Math.sin(deg2rad(lat2))
                + Math.cos(deg2rad(lat1)) * Math.cos(deg2rad(lat2))
                * Math.cos(deg2rad(theta));
        dist = Math.acos(dist);
        dist = rad2deg(dist);
        dist = dist * 60 * 1.1515;

        return (dist);
    }

    /**
     * For example, 180 degrees gives π.
     */
    static double deg2rad(double degrees) {

        return degrees / 180.0 * Math.PI;
    }

    /**
     * For example, π gives 180 degrees.
     */
    static double rad2deg(double radians) {
        return radians * 180.0 / Math.PI;
    }

    /**
     * Creates the receiver and its filter. It must run before the LocalBroadcastManager
     * registration that follows each call. Each call replaces the static receiver, so the last one
     * created is the one unregistered on switch-off.
     */
    public void initBroadcast(){
        // Each broadcast from the location service is a candidate report. It is posted only when
        // auto mode is on, a fix exists, today is a report day and the current time matches a slot
        // at second 01.
        receiver = new BroadcastReceiver() {
            @SuppressLint("LongLogTag")
            @RequiresApi(api = Build.VERSION_CODES.KITKAT_WATCH)
            @Override
            public void onReceive(Context context, Intent intent) {
                // The service sends coordinates as strings under these extra keys.
                String lat = intent.getStringExtra("extra_latitude");
                String lon = intent.getStringExtra("extra_longitude");

                // A broadcast missing either coordinate is ignored.
                if((lat != null) && (lon != null))
                {
                    if(AUTOReturn)
                    {
                        // A missing permission triggers a request, and the later grant replays
                        // whatever ReturnLocationMode was last set. The check below still goes on.
                        int permissionState;
                        permissionState = ActivityCompat.checkSelfPermission(FPCHomeTracking.this, Manifest.permission.ACCESS_FINE_LOCATION);
                        if (permissionState != PackageManager.PERMISSION_GRANTED) {
                            requestLocationPermission();
                        }

                        permissionState = ActivityCompat.checkSelfPermission(FPCHomeTracking.this, Manifest.permission.ACCESS_COARSE_LOCATION);
                        if (permissionState != PackageManager.PERMISSION_GRANTED) {
                            requestLocationPermission();
                        }
                        try {
                            // Exact string "0.0" for both coordinates is treated as no fix, and
                            // nothing is reported.
                            if (lat.equals("0.0") && lon.equals("0.0")) {

                                Log.v("getDataHomeTracking", "fail");
                            } else {

                                // The hour, minute and second are read at fixed offsets 0–2, 3–5
                                // and 6–8; the weekday comes from the calendar.
                                CharSequence charSequence = DateFormat.format("HH:mm:ss E", Calendar.getInstance().getTime());
                                Log.v("getTime", String.valueOf(charSequence));
                                Log.v("getTimeH", String.valueOf(charSequence.toString().substring(0, 2)));
                                Log.v("getTimeM", String.valueOf(charSequence.toString().substring(3, 5)));
                                Log.v("getTimeS", String.valueOf(charSequence.toString().substring(6, 8)));
                                Log.v("getTimeD", String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_WEEK)));

                                ToHour = String.valueOf(charSequence.toString().substring(0, 2));
                                ToMin = String.valueOf(charSequence.toString().substring(3, 5));
                                ToSec = String.valueOf(charSequence.toString().substring(6, 8));

                                Log.v("getDataHomeTracking", "lat:" + lat + "  lon:" + lon);

                                // Monday through Sunday map to "1" through "7", matching the
                                // server's week table, whatever the device language.
                                int dayOfWeek = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
                                // DAY_OF_WEEK counts Sunday as 1 and Monday as 2. So Monday gives
                                // 2 − 1 = 1, and Sunday takes the special case and gives 7.
                                ToDay = String.valueOf(dayOfWeek == Calendar.SUNDAY ? 7 : dayOfWeek - 1);

                                Log.v("getDataHomeTracking", "ToHour:" + ToHour + "  ToMin:" + ToMin + "  ToSec:" + ToSec + "  ToDay:" + ToDay);

                                //每周回報天数不为空
                                if (homeTrackingList.get(0).data.autoReportWeekTable.size() != 0) {
                                    for (int i = 0; i < homeTrackingList.get(0).data.autoReportWeekTable.size(); i++) {
                                        if (homeTrackingList.get(0).data.autoReportWeekTable.get(i).equals(ToDay)) {
                                            // No time table means a report at the top of every
                                            // hour. It happens only when a broadcast arrives
                                            // during second 01 of minute 00.
                                            if (homeTrackingList.get(0).data.autoReportTimeTable.size() == 0) {
                                                if (ToMin.equals("00") && ToSec.equals("01")) {
                                                    ReturnLocation(String.valueOf(lat), String.valueOf(lon));
                                                }
                                                break;
                                            } else {
                                                // Each entry is read as "HHmm". For example, "0930"
                                                // fires on a broadcast at 09:30:01. Another second
                                                // in that minute does not fire it.
                                                for (int j = 0; j < homeTrackingList.get(0).data.autoReportTimeTable.size(); j++) {
                                                    if (homeTrackingList.get(0).data.autoReportTimeTable.get(j).substring(0, 2).equals(ToHour) && homeTrackingList.get(0).data.autoReportTimeTable.get(j).substring(2, 4).equals(ToMin) && ToSec.equals("01")) {
                                                        ReturnLocation(String.valueOf(lat), String.valueOf(lon));

                                                        Log.v("getDataHomeTrackingReturn", "ToHour:" + homeTrackingList.get(0).data.autoReportTimeTable.get(j).substring(0, 2) + "  ToMin:" + homeTrackingList.get(0).data.autoReportTimeTable.get(j).substring(2, 4) + "  ToSec:" + ToSec);
                                                        break;
                                                    }
                                                }
                                                // Stops scanning the week table once today matched,
                                                // even when no time slot fit.
                                                break;
                                            }
                                        } else {
                                            // Reached only when the last entry also failed to
                                            // match, so it runs once per broadcast on a day with
                                            // no reporting.
                                            if (i == homeTrackingList.get(0).data.autoReportWeekTable.size() - 1) {
                                                //今日不须回报
                                                AUTOReturn = false;
                                                // When the switch was on, this fires its listener,
                                                // which, with coarse location granted, also stops
                                                // the service and unregisters this receiver.
                                                ReturnSwitch.setChecked(AUTOReturn);
                                                // The switch's listener may already have released it.
                                                if (wakeLock.isHeld()) {
                                                    wakeLock.release();  //釋放手機
                                                }
                                                // The service is stopped here directly as well,
                                                // whatever the listener did.
                                                Intent intentService = new Intent(context, LocationMonitorService.class);
                                                stopService(intentService);
                                                mAlreadyStartedService = false;

                                                Toast.makeText(context, "今日不需要回報", Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    }
                                } else {
                                    // With no week table, every day uses the same time rules as
                                    // above.
                                    if (homeTrackingList.get(0).data.autoReportTimeTable.size() == 0) {
                                        if (charSequence.toString().substring(3, 5).equals("00") && charSequence.toString().substring(6, 8).equals("01")) {
                                            ReturnLocation(String.valueOf(lat), String.valueOf(lon));
                                        }
                                    } else {
                                        // Unlike the week-table branch, this loop has no break, so
                                        // each matching entry posts once. Two identical entries
                                        // would post twice.
                                        for (int i = 0; i < homeTrackingList.get(0).data.autoReportTimeTable.size(); i++) {
                                            if (homeTrackingList.get(0).data.autoReportTimeTable.get(i).substring(0, 2).equals(ToHour) && homeTrackingList.get(0).data.autoReportTimeTable.get(i).substring(2, 4).equals(ToMin) && ToSec.equals("01")) {
                                                ReturnLocation(String.valueOf(lat), String.valueOf(lon));
                                            }
                                        }
                                    }

                                }
                            }
                        } catch (Exception e) {
                            // Any exception is printed and that broadcast is dropped, for example
                            // a StringIndexOutOfBoundsException from a time entry shorter than
                            // four characters.
                            e.printStackTrace();
                        }
                    }
                    else
                    {
                        Log.v("getDataHomeTracking", "close");
                    }
                }
            }
        };
        // Only broadcasts carrying the service's location action reach the receiver.
        intentFilter = new IntentFilter(LocationMonitorService.ACTION_LOCATION_BROADCAST);
    }
}

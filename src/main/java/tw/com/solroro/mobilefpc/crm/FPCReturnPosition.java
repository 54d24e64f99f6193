/*
 * Drives a screen that reads the device position, turns it into an address through a server
 * lookup, and lets the user report that position or save it as a home location. Control starts in
 * onResume, which calls openGPS; openGPS shows two progress ticks one second apart, polls
 * updateStat until it yields a non-zero latitude, then branches on the mode extra. Address results
 * flow from getAddress into dialog or one of the two custom dialogs, whose buttons call
 * ReturnLocation or HomeTracking_refresh to post to the server, restart polling, open the map
 * screen, or finish. The flags AlreadyGetPosition and backHome, together with the shared Handler,
 * decide whether polling restarts on resume and whether queued steps may still show dialogs.
 * Static fields carry state to and from the home-tracking, map and traveler screens.
 */
package tw.com.solroro.mobilefpc.crm;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;

import com.google.gson.Gson;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import tw.com.solroro.mobilefpc.crm.FPC_HomeTracking.FPCHomeTracking;
import tw.com.solroro.mobilefpc.crm.FPC_HomeTracking.FPCHomeTrackingByMap;
import tw.com.solroro.mobilefpc.crm.FPC_Traveler_Psition.FPCTravelerPosition;
import tw.com.solroro.mobilefpc.crm.FPC_Traveler_Psition.Model.getGoogleAddressMainMenu;
import tw.com.solroro.mobilefpc.crm.Interface.ResponseCallback;
import tw.com.solroro.mobilefpc.crm.UI.CommonActivity;
import tw.com.solroro.mobilefpc.crm.Util.API;
import tw.com.solroro.mobilefpc.crm.Util.JSONKey;

/**
 * The screen keeps its whole flow state in instance fields, so every dialog, Handler step and
 * server callback below reads and writes the same mode, coordinates and progress flags.
 */
public class FPCReturnPosition extends CommonActivity {
    TextView tvfinish,tvStatus;
    ImageView imFinish,imWifiSuccess,imGPSSuccess,imLocationSuccess;
    Intent intent;
    LocationListener mLocationListener;
    LocationManager mLocationManager;
    private Location location;
    /**
     * Written by the location listener on each delivered location; set back to 0.0 when the
     * listener receives a null location.
     */
    Double MyLatitude = 0.0, MyLongitude = 0.0;
    /**
     * Hold the last result of updateStat and are exactly what it returns. They start non-zero, so
     * if the listener was never created (no location permission in onCreate) updateStat skips all
     * provider work and returns these starting values unchanged.
     */
    private double initlat = 25.0402555, initlng = 121.512377;
    /**
     * Rebuilt on every address response as a one-element list holding the parsed lookup result.
     */
    ArrayList<getGoogleAddressMainMenu> GoogleAddress;
    /**
     * mode comes from the intent and is "" when the extra is absent, so the many mode.equals calls
     * never see null; best is the provider name chosen by the latest updateStat call.
     */
    private String mode,best;
    Context context;
    List<Address> addressList;
    public final String LM_GPS = LocationManager.GPS_PROVIDER;
    public final String LM_NETWORK = LocationManager.NETWORK_PROVIDER;
    /**
     * Home coordinates from the intent, left as "" when absent. In HomeTrackin_PositionReturn mode
     * they are parsed with Double.valueOf for the distance, so that mode needs numeric strings
     * here.
     */
    private String hometrackinglat = "",hometrackinglng="";
    public String homeaddress = "";
    LinearLayout addressLayout;
    /**
     * Static, so it outlives this instance; onResume acts on it at most once per setting by
     * clearing it before anything else.
     */
    public static Boolean HomeTrackingFromMap = false;
    /**
     * Static map coordinates; onResume and the HomeTracking_refresh_ByMap branch of openGPS send
     * these, not the device position, to the address lookup.
     */
    public static String latitudeHomeTrackByMap = "";
    public static String longitudeHomeTrackByMap = "";
    /**
     * Static guard: onCreate clears it and onDestroy sets it, and the position dialogs are shown
     * only while it is false.
     */
    public static Boolean backHome = false;
    /**
     * Read from the intent with a default of 0 when the extra is absent.
     */
    public int MaxCheckTimes = 0;


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the listener so the platform stops delivering locations to this activity;
        // nulling the manager makes openGPS and updateStat fetch a new one.
        if (mLocationManager != null && mLocationListener != null) {
            mLocationManager.removeUpdates(mLocationListener);
            mLocationManager = null;
        }
        // Setting backHome and then dropping every queued runnable stops the tick steps, polling
        // retries and delayed ReturnLocation calls from touching views of a destroyed screen.
        backHome = true;
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops location updates while the screen is in the background; polling fetches the
        // manager again on the next openGPS, so resuming works even though it is nulled here.
        if (mLocationManager != null && mLocationListener != null) {
            mLocationManager.removeUpdates(mLocationListener);
            mLocationManager = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Polling restarts on every resume unless a position dialog has set AlreadyGetPosition.
        // Clearing the handler first keeps two openGPS chains from running at once, for example
        // when coming back from the map screen while a retry is still queued.
        if(!AlreadyGetPosition){
            handler.removeCallbacksAndMessages(null);
            openGPS(context);
        }
        // The flag is cleared before anything else so it is handled once. When the listener
        // exists, the custom dialog still on screen is dismissed and an address lookup runs for
        // the static map coordinates, which leads back into dialog.
        if(HomeTrackingFromMap){
            HomeTrackingFromMap = false;
            if (mLocationListener != null) {
                hideProgressBar(context);
                // customDialog must already exist here; it is created by
                // getHomeTracking_refreshDialog or getHomeTrackin_PositionReturnDialog, whose
                // btMap button opens the map screen.
                customDialog.dismiss();
                LocationSuccess = true;
                imLocationSuccess.setVisibility(View.VISIBLE);
                getAddress(latitudeHomeTrackByMap,longitudeHomeTrackByMap);
                HomeTrackingFromMap = false;
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceSrate) {
        super.onCreate(savedInstanceSrate);
        setContentView(R.layout.activity_fpcreturn_position);
        context = this;
        intent = getIntent();
        MaxCheckTimes = intent.getIntExtra("MaxCheckTimes", 0);

        // Normalises a missing mode to "" so every later string comparison works without null
        // checks.
        if(intent.getStringExtra("mode") == null){
            mode = "";
        }else {
            mode = intent.getStringExtra("mode");
        }

        if(intent.getStringExtra("hometrackinglat") != null){
            hometrackinglat = intent.getStringExtra("hometrackinglat");
        }

        if(intent.getStringExtra("hometrackinglng") != null){
            hometrackinglng = intent.getStringExtra("hometrackinglng");
        }

        if(intent.getStringExtra("homeaddress") != null){
            homeaddress = intent.getStringExtra("homeaddress");
        }

        // The progress bar stays up from creation until a dialog or server callback hides it.
        CreateProgressBar(context);
        ShowProgressBar(context);
        // ActionBar 背景顏色
        getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.backgroundcolor));
        setTitle("回報定位");
        imWifiSuccess = (ImageView) findViewById(R.id.imWifiSuccess);
        imGPSSuccess = (ImageView) findViewById(R.id.imGPSSuccess);
        imLocationSuccess = (ImageView) findViewById(R.id.imLocationSuccess);
        imFinish = (ImageView) findViewById(R.id.imFinish);
        tvStatus = (TextView) findViewById(R.id.tvStatus);
        tvfinish = (TextView) findViewById(R.id.tvfinish);
        addressLayout = (LinearLayout) findViewById(R.id.addressLayout);

        // Exact match only: HomeTracking_refresh gets the home-location text, while every other
        // mode, including HomeTracking_refresh_ByMap, gets the report text.
        if(mode.equals("HomeTracking_refresh")){
            tvfinish.setText("設定住家位置成功");
        }else {
            tvfinish.setText("回報成功");
        }

        // The address row is hidden only in HomeTrackin_PositionReturn mode, where the position
        // dialog shows a distance to home instead of an address.
        if(mode.equals("HomeTrackin_PositionReturn")){
            addressLayout.setVisibility(View.GONE);
        }else {
            addressLayout.setVisibility(View.VISIBLE);
        }

        // backHome is static, so an earlier instance's onDestroy may have left it true; it and the
        // position flags are reset for this screen before polling starts in onResume.
        backHome = false;
        AlreadySendPosition = false;
        AlreadyGetPosition = false;
        /** 取得系統定位服務 */
        mLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        // Without either location permission, onCreate returns before the listener is built.
        // mLocationListener then stays null, which makes updateStat skip all provider calls and
        // makes the address and home-location callbacks skip their final UI steps.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return ;
        }

        // The listener's main job is to be the target of requestLocationUpdates in updateStat;
        // each delivered location is stored in MyLatitude and MyLongitude.
        mLocationListener = new LocationListener() {

            @Override
            public void onLocationChanged(Location location) {
                if (location != null) {
                    MyLatitude= location.getLatitude();
                    MyLongitude = location.getLongitude();
                } else {
                    MyLatitude = 0.0d;
                    MyLongitude = 0.0d;
                    Toast.makeText(context, "Yourcurrent location is temporarily unavailable.",
                            Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        };
    }
    // 取得定位資訊
    public double[] updateStat() {
        // Returns null when neither permission is granted; openGPS repeats the same check right
        // before calling, so it never indexes a null array.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        // With no listener the whole block is skipped and the current initlat and initlng are
        // returned as they are.
        if (mLocationListener != null) {
            // Fetched again because onPause and onDestroy null the field.
            mLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            /** 建立定位條件 */
            Criteria criteria = new Criteria();
            // getBestProvider with true considers only enabled providers, so best names a provider
            // that is on, or is null when none matches these criteria.
            criteria.setAccuracy(Criteria.ACCURACY_COARSE);
            criteria.setPowerRequirement(Criteria.POWER_LOW);
            best = (mLocationManager.getBestProvider(criteria, true));
            // With no provider enabled there is no fix to read or request; the next openGPS then
            // opens the location settings.
            if (best == null) {
                initlat = 0.0d;
                initlng = 0.0d;
                return new double[]{initlat, initlng};
            }
            // Model-specific path: it differs from the general one only in the network-cached
            // case, where it requests GPS updates once instead of looping.
            if (Build.MODEL.equals("HTC Hero")) {
                // Each branch first checks which provider already has a cached location, requests
                // updates every 2000 ms with no minimum distance, then reads the cached location
                // of best, which need not be the provider just checked.
                if (mLocationManager
                        .getLastKnownLocation(LocationManager.GPS_PROVIDER) != null) {
                    mLocationManager.requestLocationUpdates(best,
                            2 * 1000, 0, mLocationListener);
                    location = mLocationManager.getLastKnownLocation(best);
                    if (location != null) {
                        initlat = location.getLatitude();
                        initlng = location.getLongitude();
                    } else {
                        // A zero result means no position yet; openGPS treats a zero latitude as a
                        // reason to poll again.
                        initlat = 0.0d;
                        initlng = 0.0d;
                    }
                } else if (mLocationManager
                        .getLastKnownLocation(LocationManager.NETWORK_PROVIDER) != null) {
                    mLocationManager.requestLocationUpdates(
                            LocationManager.GPS_PROVIDER, 2 * 1000, 0,
                            mLocationListener);
                    location = mLocationManager.getLastKnownLocation(best);
                    if (location != null) {
                        initlat = location.getLatitude();
                        initlng = location.getLongitude();
                    } else {
                        initlat = 0.0d;
                        initlng = 0.0d;
                    }
                } else {
                    // No cached location anywhere: updates are started so one can arrive, and
                    // zeros are returned so openGPS retries two seconds later.
                    mLocationManager.requestLocationUpdates(best,
                            2 * 1000, 0, mLocationListener);
                    initlat = 0.0d;
                    initlng = 0.0d;
                }
            } else if (mLocationManager
                    .getLastKnownLocation(LocationManager.GPS_PROVIDER) != null) {
                mLocationManager.requestLocationUpdates(best,
                        2 * 1000, 0, mLocationListener);
                location = mLocationManager.getLastKnownLocation(best);
                if (location != null) {
                    initlat = location.getLatitude();
                    initlng = location.getLongitude();
                } else {
                    initlat = 0.0d;
                    initlng = 0.0d;
                }
            } else if (mLocationManager
                    .getLastKnownLocation(LocationManager.NETWORK_PROVIDER) != null) {
                // Re-requests GPS updates and re-reads best's cached location in a tight loop on
                // the calling thread. iCount starts at 0, and on the pass where it reaches 1000
                // the cached network location replaces whatever was read, so best is read at most
                // 1001 times.
                location = null;
                int iCount = 0;
                // 最多重試 1000 次，之後改用網路定位的最後位置
                while (location == null) {
                    mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 2 * 1000, 0, mLocationListener);
                    location = mLocationManager.getLastKnownLocation(best);

                    // The network provider had a cached location when this branch was chosen,
                    // which is why it is the fallback that ends the loop.
                    if (iCount == 1000) {
                        location = mLocationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                        break;
                    }
                    iCount++;
                }
                // Uses whichever location ended the loop, either best's cached one or the network
                // one from the final pass.
                initlat = location.getLatitude();
                initlng = location.getLongitude();
            } else {
                // Same as the no-cache case above: start updates, report zeros, let openGPS poll
                // again.
                mLocationManager.requestLocationUpdates(best,
                        2 * 1000, 0, mLocationListener);
                initlat = 0.0d;
                initlng = 0.0d;
            }
        }
        // Example: with a cached GPS location at latitude 25.03 and longitude 121.56 the result is
        // {25.03, 121.56}; with no cached location it is {0.0, 0.0}.
        return new double[]{initlat, initlng};
    }

    // 檢查定位服務是否開啟，開啟後依序更新定位狀態並取得位置
    public void openGPS(Context context){
        /** 取得系統定位服務 */
        mLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // getSystemService may give null; without a manager nothing is scheduled and the progress
        // bar stays shown.
        if(mLocationManager != null){
            boolean gpsEnabled = mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            boolean networkEnabled = mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            // With both providers off, the location settings screen is opened and this screen
            // finishes at once, so no polling is ever scheduled.
            if (!gpsEnabled && !networkEnabled) {
                Toast.makeText(context, " 請開啟 GPS 和 網路", Toast.LENGTH_SHORT).show();
                Intent intent=new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivity(intent);
                finish();
            }else {
                // First delayed step: after 1000 ms the Wi-Fi tick is shown; the nested step waits
                // another 1000 ms, shows the GPS tick and reads the position, so each polling
                // round takes about two seconds.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        WifiSuccess = true;
                        imWifiSuccess.setVisibility(View.VISIBLE);
                        Log.d("tag", "WIFI定位");
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                GPSSuccess = true;
                                imGPSSuccess.setVisibility(View.VISIBLE);

                                // Needed because updateStat returns null without permission and
                                // the indexing below would throw.
                                if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                                    return;
                                }
                                // Only the latitude is tested, so {0.0, 121.5} still counts as no
                                // position. Every updateStat call below re-requests updates and
                                // re-reads the cache, so the values logged and used come from
                                // separate reads.
                                if (updateStat()[0] != 0) {
                                    Log.v("getLATLon",String.valueOf(updateStat()[0]));
                                    Log.v("getLATLon",String.valueOf(updateStat()[1]));
                                    if(mode.equals("HomeTrackin_PositionReturn")){

                                        // Skips the dialog once the screen has been destroyed.
                                        if(!backHome){
                                            // Setting AlreadyGetPosition keeps onResume from
                                            // restarting polling while the distance dialog is up,
                                            // for example after returning from the map screen.
                                            AlreadyGetPosition = true;
                                            DecimalFormat df = new DecimalFormat("#");
                                            // distance returns statute miles; times 1.609344 gives
                                            // kilometres and times 1000 gives metres. Example: 0.5
                                            // miles is 804.672 m, which the "#" pattern formats as
                                            // the integer "805".
                                            double MKm = distance(Double.valueOf(hometrackinglat), Double.valueOf(hometrackinglng), updateStat()[0],  updateStat()[1]) * 1.609344 * 1000;
                                            // country and city are the fields, so they hold the
                                            // latest address lookup and are "" if none has run on
                                            // this screen.
                                            getHomeTrackin_PositionReturnDialog("returnPositionByMap","您距離住家位置約：\n"+df.format(MKm)+"公尺",mode,country,city,homeaddress,String.valueOf(updateStat()[0]),String.valueOf(updateStat()[1]));
                                        }
                                    }else if(mode.equals("HomeTracking_refresh_ByMap")){
                                        if (mLocationListener != null) {
                                            hideProgressBar(context);
                                            LocationSuccess = true;
                                            imLocationSuccess.setVisibility(View.VISIBLE);
                                            getAddress(latitudeHomeTrackByMap, longitudeHomeTrackByMap);
                                        }
                                    }else {
                                        getAddress(String.valueOf(updateStat()[0]), String.valueOf(updateStat()[1]));
                                    }
                                } else {
                                    // Zero latitude: a new openGPS round is queued, repeating both
                                    // ticks every two seconds until a position arrives or onResume
                                    // or onDestroy clears the handler.
                                    openGPS(context);
                                    Log.v("getLocation","定位中...");
                                }

                            }
                        }, 1000);
                    }
                }, 1000);
            }
        }
    }

    /**
     * Hides the progress bar and presents the looked-up address. The two refresh modes get the
     * custom home-location dialog; every other mode gets a non-cancelable alert with report,
     * update-again and cancel buttons.
     */
    public void dialog(String mode,String country,String city, String address,String latitude,String longitude) {
        hideProgressBar(context);
        // After onDestroy has set backHome, a late lookup result shows nothing.
        if(!backHome){
            // mode = HomeTracking_refresh , HomeTracking_refresh_ByMap
            if(mode.equals("HomeTracking_refresh") || mode.equals("HomeTracking_refresh_ByMap")){
                // Setting AlreadyGetPosition stops onResume from restarting polling while the
                // dialog is open, for example while the map screen is in front.
                AlreadyGetPosition = true;
                getHomeTracking_refreshDialog("setAddressByMap","您的位置定位在：\n"+address,mode,country,city,address,latitude,longitude);
            }else {
                // 其他 mode
                AlreadyGetPosition = true;
                // The alert cannot be dismissed by back or outside taps, so the user must choose
                // one of its buttons.
                AlertDialog.Builder AlertDialogBuilder = new AlertDialog.Builder(this);
                AlertDialogBuilder.setTitle("提示訊息");
                AlertDialogBuilder.setMessage("您的位置定位在：\n" + address);
                AlertDialogBuilder.setIcon(R.mipmap.ic_launcher);
                AlertDialogBuilder.setCancelable(false);
                // The report button dismisses the alert at once and sends the position 1000 ms
                // later, marking the finish tick and clearing AlreadyGetPosition.
                AlertDialogBuilder.setPositiveButton("回報", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Uses the values this dialog was built with, so the reported
                                // coordinates are exactly the ones that were looked up.
                                ReturnLocation(mode,country,city,address,latitude,longitude);
                                Finish =true;
                                AlreadyGetPosition = false;
                                imFinish.setVisibility(View.VISIBLE);
                                Log.d("tag", "地址取得");
                            }
                        }, 1000);
                        dialog.dismiss();
                    }
                });
                // Shows the progress bar, then in a queued step clears the location tick and
                // starts a new polling round; AlreadyGetPosition stays true during that round.
                AlertDialogBuilder.setNegativeButton("再次更新位置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ShowProgressBar(context);
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                LocationSuccess = false;
                                imLocationSuccess.setVisibility(View.GONE);
                                openGPS(context);
                            }
                        }, 0);
                        dialog.dismiss();
                    }
                });
                // Cancel closes the screen without sending anything.
                AlertDialogBuilder.setNeutralButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                        AlreadyGetPosition = false;
                        dialog.dismiss();
                    }
                });
                AlertDialogBuilder.create().show();
            }
        }
    }

    /**
     * Chooses the endpoint and payload by mode, posts, then reports the outcome in a
     * non-cancelable dialog; server failure only shows a toast and hides the progress bar, with no
     * retry.
     */
    private void ReturnLocation(String mode,String country,String city,String address,String latitude,String longitude){
        // Home-tracking reports send only the coordinates; the address fields are not part of this
        // request.
        if(mode.equals("HomeTrackin_PositionReturn")){
            ShowProgressBar(context);
            API.post(API.homeTracking.createGPSLocation ,new String[]{
                            JSONKey.latitude, latitude,
                            JSONKey.longitude, longitude
                    }, new ResponseCallback() {
                        @Override
                        public void response(final String result) {
                            print(result);
                            Log.v("getData:", result);
                            // 2. 將JSON字串轉成物件
                            Gson gson = new Gson();
                            try {
                                JSONObject json = new JSONObject(result);
                                // JSONObject.get throws JSONException when "result" is absent;
                                // that is caught below and only logged. A "result" value other
                                // than SUCCESS shows the failure dialog.
                                if(json.get("result").equals("SUCCESS")){
                                    // The isFinishing check avoids building a dialog for a closing
                                    // screen, and runOnUiThread puts the dialog work on the UI
                                    // thread whichever thread delivers the response.
                                    if (!isFinishing())
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                hideProgressBar(FPCReturnPosition.this);
                                                AlertDialog.Builder AlertDialogBuilder = new AlertDialog.Builder(FPCReturnPosition.this);
                                                AlertDialogBuilder.setTitle("提示訊息");
                                                AlertDialogBuilder.setMessage("回報完成");
                                                AlertDialogBuilder.setIcon(R.mipmap.ic_launcher);
                                                AlertDialogBuilder.setCancelable(false);
                                                AlertDialogBuilder.setPositiveButton("確定", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        // Confirming marks all progress flags, sets the
                                                        // static FPCHomeTracking.isReportOk, then finishes
                                                        // the screen.
                                                        Finish = true;
                                                        LocationSuccess = true;
                                                        AlreadyGetPosition = false;
                                                        imLocationSuccess.setVisibility(View.VISIBLE);
                                                        imFinish.setVisibility(View.VISIBLE);
                                                        FPCHomeTracking.isReportOk = true;
                                                        finish();
                                                        dialog.dismiss();
                                                    }
                                                });
                                                AlertDialogBuilder.create().show();
                                            }
                                        });
                                }else {
                                    // On a non-SUCCESS result the dialog only closes itself and
                                    // the screen stays open, so the user can report again.
                                    if (!isFinishing())
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                hideProgressBar(FPCReturnPosition.this);
                                                AlertDialog.Builder AlertDialogBuilder = new AlertDialog.Builder(FPCReturnPosition.this);
                                                AlertDialogBuilder.setTitle("提示訊息");
                                                AlertDialogBuilder.setMessage("回報失敗，請檢查GPS與網路狀態後再操作一次");
                                                AlertDialogBuilder.setIcon(R.mipmap.ic_launcher);
                                                AlertDialogBuilder.setCancelable(false);
                                                AlertDialogBuilder.setPositiveButton("確定", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        dialog.dismiss();
                                                    }
                                                });
                                                AlertDialogBuilder.create().show();
                                            }
                                        });
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }


                        }

                        @Override
                        public void failure(){
                            // Transport failure: shows a toast and hides the progress bar; the
                            // activity stays open with no automatic retry.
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
                        public void processException(String response, Object ex) {
                            // Exception handling is delegated to processExceptionMain with the raw
                            // response and exception.
                            processExceptionMain(response,ex);
                            Log.v("getresult:", response);
                        }
                    }

            );
        }else {
            // All other modes send the full address as well as the coordinates, using the country,
            // city and address passed in from the lookup.
            ShowProgressBar(context);
            API.post(API.TravelerData.createGPSLocation ,new String[]{
                            JSONKey.country, country,
                            JSONKey.city, city,
                            JSONKey.address, address,
                            JSONKey.latitude, latitude,
                            JSONKey.longitude, longitude
                    }, new ResponseCallback() {
                        @Override
                        public void response(final String result) {
                            print(result);
                            Log.v("getData:", result);
                            // 2. 將JSON字串轉成物件
                            Gson gson = new Gson();
                            try {
                                JSONObject json = new JSONObject(result);
                                if(json.get("result").equals("SUCCESS")){
                                    if (!isFinishing())
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                hideProgressBar(FPCReturnPosition.this);
                                                AlertDialog.Builder AlertDialogBuilder = new AlertDialog.Builder(FPCReturnPosition.this);
                                                AlertDialogBuilder.setTitle("提示訊息");
                                                AlertDialogBuilder.setMessage("回報完成");
                                                AlertDialogBuilder.setIcon(R.mipmap.ic_launcher);
                                                AlertDialogBuilder.setCancelable(false);
                                                AlertDialogBuilder.setPositiveButton("確定", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        // Confirming sets the static
                                                        // FPCTravelerPosition_Data_Refresh flag before
                                                        // finishing.
                                                        FPCTravelerPosition.FPCTravelerPosition_Data_Refresh = true;
                                                        finish();
                                                        dialog.dismiss();
                                                    }
                                                });
                                                AlertDialogBuilder.create().show();
                                            }
                                        });
                                }else {
                                    if (!isFinishing())
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                hideProgressBar(FPCReturnPosition.this);
                                                AlertDialog.Builder AlertDialogBuilder = new AlertDialog.Builder(FPCReturnPosition.this);
                                                AlertDialogBuilder.setTitle("提示訊息");
                                                AlertDialogBuilder.setMessage("回報失敗，請檢查GPS與網路狀態後再操作一次");
                                                AlertDialogBuilder.setIcon(R.mipmap.ic_launcher);
                                                AlertDialogBuilder.setCancelable(false);
                                                AlertDialogBuilder.setPositiveButton("確定", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        dialog.dismiss();
                                                    }
                                                });
                                                AlertDialogBuilder.create().show();
                                            }
                                        });
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }


                        }

                        @Override
                        public void failure(){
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
                        public void processException(String response, Object ex) {
                            processExceptionMain(response,ex);
                            Log.v("getresult:", response);
                        }
                    }

            );
        }


    }

    /**
     * Posts the coordinates to the address lookup and, while the screen is alive, stores the
     * returned country, city and address in the fields and passes them to dialog along with the
     * unchanged coordinate strings.
     */
    private void getAddress(final String getlat, final String getlon){
        ShowProgressBar(context);
        API.post(API.businesstrip.getAddressData ,new String[]{
                        JSONKey.latitude, getlat,
                        JSONKey.longitude, getlon
                }, new ResponseCallback() {
                    @Override
                    public void response(final String result) {
                        print(result);
                        Log.v("getData111:", result);
                        // 2. 將JSON字串轉成物件
                        Gson gson = new Gson();
                        // The body is parsed before the empty check below, and GoogleAddress
                        // always ends up as a one-element list; its entry is read only when the
                        // body is non-empty.
                        getGoogleAddressMainMenu GoogleAddressMainMenu = gson.fromJson(result, getGoogleAddressMainMenu.class);
                        GoogleAddress = new ArrayList<>();
                        GoogleAddress.add(GoogleAddressMainMenu);

                        // Nothing is shown for an empty body or a finishing screen, and the
                        // progress bar is then left as it was.
                        if (!result.equals("") && !isFinishing()){
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Each postDelayed with 0 ms queues its step behind work
                                    // already waiting on the main thread instead of running it
                                    // inline.
                                    handler.postDelayed(new Runnable() {
                                        public void run() {
                                            // The fields are updated before dialog is called, so a
                                            // later distance dialog in openGPS uses this lookup's
                                            // country and city.
                                            country = GoogleAddress.get(0).data.country;
                                            city = GoogleAddress.get(0).data.city;
                                            address = GoogleAddress.get(0).data.address;

                                            handler.postDelayed(new Runnable() {
                                                public void run() {
                                                    // The result is shown only when the listener exists,
                                                    // which holds only if location permission was
                                                    // granted in onCreate.
                                                    if (mLocationListener != null) {
                                                        hideProgressBar(context);
                                                        LocationSuccess = true;
                                                        imLocationSuccess.setVisibility(View.VISIBLE);
                                                        // The original coordinate strings are forwarded, so
                                                        // what is reported matches the coordinates that were
                                                        // looked up, not a newer reading.
                                                        dialog(mode,country,city,address,getlat, getlon);
                                                    }
                                                }
                                            }, 0);
                                        }
                                    }, 0);
                                }
                            });
                        }
                    }

                    @Override
                    public void failure(){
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
                    public void processException(String response, Object ex) {
                        processExceptionMain(response,ex);
                        Log.v("getresult:", response);
                    }
                }

        );
    }

    /**
     * Saves the chosen position as the home location. A SUCCESS result shows a confirmation; API.post
     * hands any other result to processException, which hides the progress bar and shows it.
     */
    private void HomeTracking_refresh(final String mode, final String country,final String city, final String address,final String latitude,final String longitude){
        ShowProgressBar(context);
        // Sends the full address together with the coordinates as the new home location.
        API.post(API.homeTracking.createHomeLocation  ,new String[]{
                        JSONKey.country, country,
                        JSONKey.city, city,
                        JSONKey.address, address,
                        JSONKey.latitude, latitude,
                        JSONKey.longitude, longitude
                }, new ResponseCallback() {
                    @Override
                    public void response(final String result) {
                        print(result);
                        Log.v("getData111:", result);
                        // 2. 將JSON字串轉成物件
                        Gson gson = new Gson();
                        try {
                            JSONObject json = new JSONObject(result);
                            // Only a SUCCESS result while the screen is still alive leads to the
                            // confirmation; a missing "result" key throws and is only logged.
                            if(json.get("result").equals("SUCCESS")){
                                if (!isFinishing()){
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The confirmation appears 1000 ms after the response
                                            // and only if the listener exists.
                                            handler.postDelayed(new Runnable() {
                                                public void run() {
                                                    if (mLocationListener != null) {
                                                        hideProgressBar(context);
                                                        LocationSuccess = true;
                                                        imLocationSuccess.setVisibility(View.VISIBLE);
                                                        AlertDialog.Builder AlertDialogBuilder = new AlertDialog.Builder(FPCReturnPosition.this);
                                                        AlertDialogBuilder.setTitle("提示訊息");
                                                        AlertDialogBuilder.setMessage("設定完成");
                                                        AlertDialogBuilder.setIcon(R.mipmap.ic_launcher);
                                                        AlertDialogBuilder.setCancelable(false);
                                                        AlertDialogBuilder.setPositiveButton("確定", new DialogInterface.OnClickListener() {
                                                            @Override
                                                            public void onClick(DialogInterface dialog, int which) {
                                                                // Confirming sets isReportOk and clears
                                                                // RefreshAddressClick and firstGetAddress on
                                                                // FPCHomeTracking, marks this screen finished and
                                                                // closes it.
                                                                FPCHomeTracking.isReportOk = true;
                                                                FPCHomeTracking.RefreshAddressClick = false;
                                                                FPCHomeTracking.firstGetAddress = false;
                                                                Finish = true;
                                                                AlreadyGetPosition = false;
                                                                imFinish.setVisibility(View.VISIBLE);
                                                                finish();
                                                                dialog.dismiss();
                                                            }
                                                        });
                                                        AlertDialogBuilder.create().show();
                                                    }
                                                }
                                            }, 1000);
                                        }
                                    });
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void failure(){
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Transport failure only shows a toast and hides the progress bar;
                                // the home location is not retried.
                                Toast.makeText(context, R.string.prompt_connection_failed_to_open, Toast.LENGTH_SHORT).show();
                                hideProgressBar(context);
                            }
                        });
                        print("API Call fail");
                    }

                    @Override
                    public void processException(String response, Object ex) {
                        processExceptionMain(response,ex);
                        Log.v("getresult:", response);
                    }
                }

        );
    }

    /**
     * Progress flags set as each tick appears: Wi-Fi and GPS after the first and second delays of
     * a polling round, location once an address is shown, finish once a report is sent.
     */
    public Boolean WifiSuccess = false;
    public Boolean GPSSuccess = false;
    public Boolean LocationSuccess = false;
    public Boolean Finish = false;
    public Boolean AlreadySendPosition = false;
    /**
     * True while a position dialog is up; onResume then leaves polling alone instead of starting a
     * new openGPS round.
     */
    public Boolean AlreadyGetPosition = false;
    /**
     * Created with the no-argument constructor on the thread that builds the activity, the main
     * thread, so every delayed step runs there; onResume and onDestroy clear its whole queue.
     */
    Handler handler = new Handler();

    /**
     * Latest address lookup results; filled by getAddress and read by the distance dialog in
     * openGPS.
     */
    public String country = "",city = "", address = "",latitude = "",longitude = "";
    /**
     * The custom dialog most recently built; onResume dismisses it when a map result arrives.
     */
    CustomListViewDialog customDialog ;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A single denied entry turns isPermissionOk false; an empty result array leaves it
        // unchanged.
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                isPermissionOk = false;
            }
        }

        // The explanation alert cannot be dismissed without its button, which sets isPermissionOk
        // back to true for the next result.
        if (!isPermissionOk) {
            AlertDialog.Builder AlertDialogBuilder = new AlertDialog.Builder(this);
            AlertDialogBuilder.setTitle("訊息提示");
            AlertDialogBuilder.setMessage("請允許範例App所需要的權限（如儲存空間，相機等），" +
                    "方可使用該功能\n\n如您先前按下拒絕並永不再詢問\n\n請至裝置設定處的應用程式內開啟App相關所需要的權限");
            AlertDialogBuilder.setIcon(R.mipmap.ic_launcher);
            AlertDialogBuilder.setCancelable(false);
            AlertDialogBuilder.setPositiveButton("確認", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    isPermissionOk = true;
                    dialog.dismiss();
                }
            });
            AlertDialogBuilder.create().show();
        }
    }

    /**
     * Starts true and turns false only inside onRequestPermissionsResult.
     */
    public Boolean isPermissionOk = true;

    /**
     * Spherical law of cosines giving the great-circle distance in statute miles. Example: two
     * points one degree of latitude apart on the same meridian give theta 0, a cosine term of
     * cos(1°), an arc of 1°, and 60 × 1.1515 ≈ 69.09 miles, about 111,190 m after the caller's
     * conversion.
     */
    public double distance(double lat1, double lon1, double lat2, double lon2)
    {
        double theta = lon1 - lon2;
        // Cosine of the central angle between the two points, built from both latitudes and the
        // longitude difference theta.
        double dist = Math.sin(deg2rad(lat1)) * Math.sin(deg2rad(lat2)) + Math.cos(deg2rad(lat1))
                * Math.cos(deg2rad(lat2)) * Math.cos(deg2rad(theta));
        // Arc length in degrees, times 60 nautical miles per degree, times 1.1515 statute miles
        // per nautical mile.
        dist = rad2deg(Math.acos(dist)) * 60 * 1.1515;
        return dist;
    }
    /**
     * Degrees to radians, for example 180 to π and 90 to π/2.
     */
    static double deg2rad(double deg)
    {
        return deg / 180.0 * Math.PI;
    }
    /**
     * Radians back to degrees, for example π to 180.
     */
    static double rad2deg(double rad)
    {
        return rad * 180.0 / Math.PI;
    }


    /**
     * Non-cancelable dialog for the home-location modes; its message is built from address, and
     * its buttons save the home location, start a new polling round, open the map screen or close
     * the screen.
     */
    public void getHomeTracking_refreshDialog(final String Action, final String msg,final String mode,final String country,final String city, final String address,final String latitude,final String longitude){
        customDialog = new CustomListViewDialog(this, "您的位置定位在：\n"+address,Action,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Saving shows the progress bar, marks the location tick in a queued step
                        // and posts the home location through HomeTracking_refresh.
                        if( v.getId() == R.id.btSetAddress){
                            ShowProgressBar(context);
                            handler.postDelayed(new Runnable() {
                                public void run() {
                                    LocationSuccess = true;
                                    imLocationSuccess.setVisibility(View.VISIBLE);
                                    HomeTracking_refresh(mode,country,city,address,latitude,longitude);
                                }
                            }, 0);
                            customDialog.dismiss();
                        }
                        // Refreshing hides the location tick and starts a new polling round;
                        // AlreadyGetPosition stays true, so onResume will not start a second
                        // round.
                        if( v.getId() == R.id.btRefreshAddress){
                            ShowProgressBar(context);
                            handler.postDelayed(new Runnable() {
                                public void run() {
                                    LocationSuccess = false;
                                    imLocationSuccess.setVisibility(View.GONE);
                                    openGPS(context);
                                }
                            }, 0);
                            customDialog.dismiss();
                        }
                        // The map screen gets Action as its mode and the looked-up coordinates as
                        // the home coordinates; this dialog stays open, for onResume to dismiss
                        // when a map result arrives.
                        if(v.getId() == R.id.btMap){
                            Intent intent = new Intent(context, FPCHomeTrackingByMap.class);
                            intent.putExtra("mode",Action);
                            intent.putExtra("homeLatitude",latitude);
                            intent.putExtra("homeLongitude",longitude);
                            startActivity(intent);
                        }
                        // Cancel closes the screen and clears the static RefreshAddressClick flag
                        // on FPCHomeTracking.
                        if( v.getId() == R.id.Cancel){
                            finish();
                            AlreadyGetPosition = false;
                            FPCHomeTracking.RefreshAddressClick = false;
                            customDialog.dismiss();
                        }

                    }
                });
        // Cancellation is turned off after show(), so back presses and outside taps cannot close
        // the dialog.
        customDialog.show();
        customDialog.setCanceledOnTouchOutside(false);
        customDialog.setCancelable(false);
    }


    /**
     * Dialog for reporting a position relative to home; msg carries the distance text built in
     * openGPS, and the buttons match the home-location dialog except that saving sends a report.
     */
    public void getHomeTrackin_PositionReturnDialog(final String Action, final String msg,final String mode,final String country,final String city, final String address,final String latitude,final String longitude){
        customDialog = new CustomListViewDialog(this, msg,Action,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reporting waits 1000 ms before calling ReturnLocation, which shows its
                        // own progress bar; this dialog closes at once.
                        if( v.getId() == R.id.btSetAddress){
                            handler.postDelayed(new Runnable() {
                                public void run() {
                                    ReturnLocation(mode,country,city,address,latitude,longitude);
                                    Finish =true;
                                    AlreadyGetPosition = false;
                                    imFinish.setVisibility(View.VISIBLE);
                                    Log.d("tag", "地址取得");
                                }
                            }, 1000);
                            customDialog.dismiss();
                        }
                        if( v.getId() == R.id.btRefreshAddress){
                            ShowProgressBar(context);
                            handler.postDelayed(new Runnable() {
                                public void run() {
                                    LocationSuccess = false;
                                    imLocationSuccess.setVisibility(View.GONE);
                                    openGPS(context);
                                }
                            }, 0);
                            customDialog.dismiss();
                        }
                        // The map screen gets the stored home coordinates and, as Mylat and Mylng,
                        // the reported position plus its address.
                        if(v.getId() == R.id.btMap){
                            Log.v("getDataFromMap",Action);
                            Log.v("getDataFromMap",  hometrackinglat);
                            Log.v("getDataFromMap",  hometrackinglng);
                            Intent intent = new Intent(context, FPCHomeTrackingByMap.class);
                            intent.putExtra("mode",Action);
                            intent.putExtra("address",address);
                            intent.putExtra("homeLatitude",  hometrackinglat);
                            intent.putExtra("homeLongitude", hometrackinglng);
                            intent.putExtra("Mylat",latitude);
                            intent.putExtra("Mylng",longitude);

                            startActivity(intent);
                        }
                        // Cancel closes the screen and clears the static RefreshAddressClick flag,
                        // the same as in the home-location dialog.
                        if( v.getId() == R.id.Cancel){
                            finish();
                            AlreadyGetPosition = false;
                            FPCHomeTracking.RefreshAddressClick = false;
                            customDialog.dismiss();
                        }

                    }
                });
        // As above, cancellation is turned off after show() so only the buttons can close the
        // dialog.
        customDialog.show();
        customDialog.setCanceledOnTouchOutside(false);
        customDialog.setCancelable(false);
    }

}

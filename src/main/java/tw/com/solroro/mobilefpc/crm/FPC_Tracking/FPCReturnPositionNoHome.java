/*
 * Reports the device's position, either as a location report or as a new home position, while
 * stepping through status icons on screen. onResume starts openGPS, which waits twice 1000 ms,
 * reads coordinates through updateStat and retries until the latitude is non-zero. The mode extra
 * then picks the path: a home-tracking return dialog with raw coordinates, a server
 * reverse-geocode in getAddress that leads to dialog(), or the map-chosen coordinates held in
 * static fields. The user's choice in those dialogs reaches ReturnLocation or
 * HomeTracking_refresh, which post to the server and show a result dialog. State is shared through
 * the listener's latest fix, the step flags with their icons, and static flags read or written
 * across screens, such as backHome and several FPCTracking fields.
 */
package tw.com.solroro.mobilefpc.crm.FPC_Tracking;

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
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.lifecycle.Lifecycle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.gson.Gson;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import tw.com.solroro.mobilefpc.crm.AskGPSOpen;
import tw.com.solroro.mobilefpc.crm.FPC_Tracking.Model.FPCReturnPositionMainMenu;
import tw.com.solroro.mobilefpc.crm.FPC_Traveler_Psition.FPCTravelerPosition;
import tw.com.solroro.mobilefpc.crm.FPC_Traveler_Psition.Model.getGoogleAddressMainMenu;
import tw.com.solroro.mobilefpc.crm.Interface.ResponseCallback;
import tw.com.solroro.mobilefpc.crm.R;
import tw.com.solroro.mobilefpc.crm.UI.CommonActivity;
import tw.com.solroro.mobilefpc.crm.UI.WebViewActivity;
import tw.com.solroro.mobilefpc.crm.Util.API;
import tw.com.solroro.mobilefpc.crm.Util.JSONKey;

/**
 * Extends CommonActivity, whose progress-bar helpers, print, processExceptionMain and
 * getDisposableTokenAndOpenWebView are used throughout. Each network step shows the progress bar
 * before posting and hides it in the failure callback and on the success paths.
 */
public class FPCReturnPositionNoHome extends CommonActivity {
    /**
     * Provider names that updateStat tests for a last-known fix before deciding which provider to
     * register the listener on.
     */
    final public String LM_GPS = LocationManager.GPS_PROVIDER;
    final public String LM_NETWORK = LocationManager.NETWORK_PROVIDER;
    /**
     * Step flags paired with the four check icons. AlreadyGetPosition is set once a position
     * dialog is about to show, and while it is true onResume does not start openGPS again.
     */
    public Boolean WifiSuccess = false, GPSSuccess = false, LocationSuccess = false, Finish = false, AlreadySendPosition = false, AlreadyGetPosition = false;
    LinearLayout addressLayout;
    LocationManager mLocationManager;
    Context context;
    ImageView imWifiSuccess, imGPSSuccess, imLocationSuccess, imFinish;
    /**
     * Holds the last CustomListViewDialog_NoHome built by the two dialog methods; onResume's map
     * branch dismisses it, so one of those methods must have run first.
     */
    CustomListViewDialog_NoHome customDialog;
    /**
     * location holds the last fix read in updateStat and best the provider chosen there; both are
     * overwritten on every pass.
     */
    private Location location;
    private String best;
    LocationListener mLocationListener;
    /**
     * Rebuilt in each getAddress reply around the single parsed response, so index 0 is its only
     * entry.
     */
    ArrayList<getGoogleAddressMainMenu> GoogleAddress;
    List<Address> addressList;
    Handler handler = new Handler();
    public String country = "", city = "", address = "", latitude = "", longitude = "";
    /**
     * Cached result of updateStat. It is returned unchanged when mLocationListener is null, so it
     * keeps its last value, or 0 on a fresh instance.
     */
    private double initlat = 0, initlng = 0;//經緯度暫存
    /**
     * Home coordinates from the intent extras, forwarded unchanged to the map screen as
     * homeLatitude and homeLongitude.
     */
    private String hometrackinglat = "", hometrackinglng = "";
    public String homeaddress = "";
    TextView tvStatus, tvfinish;
    /**
     * Static, so they outlive this instance. backHome turns true in onDestroy and false in
     * onCreate and blocks position dialogs after destruction; HomeTrackingFromMap is consumed and
     * cleared in onResume.
     */
    public static Boolean HomeTrackingFromMap = false, backHome = false;
    /**
     * Coordinates used by onResume's map branch and by the HomeTracking_refresh_ByMap mode in
     * openGPS in place of the device fix.
     */
    public static String latitudeHomeTrackByMap = "", longitudeHomeTrackByMap = "";
    Intent intent;
    /**
     * Starts true, drops to false on any denied result in onRequestPermissionsResult, and is
     * restored only when the user confirms the warning.
     */
    public Boolean isPermissionOk = true;
    public int MaxCheckTimes = 0;
    public AskGPSOpen askGPSOpen = new AskGPSOpen();
    public String SMSMessage = "";
    /**
     * Filled only by ReturnLocation, and only when SMSMessage is non-empty; NoHealthDialog reads
     * index 1.
     */
    public String[] SMSMessagelist;
    /**
     * mode selects the flow, with "HomeTracking_refresh", "HomeTracking_refresh_ByMap" and
     * "HomeTrackin_PositionReturn" tested by name; modeQRCode equal to "FromQRCode" sends the
     * return flow straight to the map screen.
     */
    private String mode, modeQRCode;
    /**
     * Latest fix from mLocationListener, reset to 0.0 on a null location. updateStat falls back to
     * it when no last-known reading is available.
     */
    Double MyLatitude = 0.0, MyLongitude = 0.0;
    /**
     * The default "" matches neither "QRCode" nor "FPCTracking", so a successful home-tracking
     * report then shows no follow-up dialog.
     */
    public String MapType = "";

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // onPause runs before this and already removed the updates and cleared the field, so the
        // null check prevents a second removeUpdates on a null manager.
        if (mLocationManager != null) {
            mLocationManager.removeUpdates(mLocationListener);
            mLocationManager = null;
        }
        // Marks the screen as gone so that pending position-return and dialog() steps skip their
        // dialogs; onCreate of the next instance sets it false again.
        backHome = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops location updates while the screen is not visible. openGPS and updateStat fetch the
        // manager again, and openGPS's second stage returns early unless the screen is resumed.
        if (mLocationManager != null) {
            mLocationManager.removeUpdates(mLocationListener);
            mLocationManager = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Starts the check sequence on the first resume and after any path that reset
        // AlreadyGetPosition; while a position dialog is up, returning from another screen does
        // not restart it.
        if (!AlreadyGetPosition) {
            openGPS(context);
        }

        // Consumes the map-chosen coordinates: the pending custom dialog is dismissed, the
        // location icon shown, and getAddress looks up the static coordinates, which ends in
        // dialog(). The flag is cleared before the listener check, so without location permission
        // the map result is dropped.
        if (HomeTrackingFromMap) {
            HomeTrackingFromMap = false;
            if (mLocationListener != null) {
                hideProgressBar(context);
                customDialog.dismiss();
                LocationSuccess = true;
                imLocationSuccess.setVisibility(View.VISIBLE);
                getAddress(latitudeHomeTrackByMap, longitudeHomeTrackByMap);
                HomeTrackingFromMap = false;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fpcreturn_position);
        context = this;
        intent = getIntent();
        // Missing string extras become "" so that the later equals calls never see null; MapType
        // and SMSMessage instead keep their "" field defaults when absent.
        MaxCheckTimes = intent.getIntExtra("MaxCheckTimes", 0);

        if (intent.getStringExtra("modeQRCode") == null) {
            modeQRCode = "";
        } else {
            modeQRCode = intent.getStringExtra("modeQRCode");
        }

        if (intent.getStringExtra("mode") == null) {
            mode = "";
        } else {
            mode = intent.getStringExtra("mode");
        }

        if (intent.getStringExtra("hometrackinglat") == null) {
            hometrackinglat = "";
        } else {
            hometrackinglat = intent.getStringExtra("hometrackinglat");
        }
        if (intent.getStringExtra("hometrackinglng") == null) {
            hometrackinglng = "";
        } else {
            hometrackinglng = intent.getStringExtra("hometrackinglng");
        }
        if (intent.getStringExtra("homeaddress") == null) {
            homeaddress = "";
        } else {
            homeaddress = intent.getStringExtra("homeaddress");
        }

        if (intent.getStringExtra("MapType") != null) {
            MapType = intent.getStringExtra("MapType");
        }

        if (intent.getStringExtra("SMSMessage") != null) {
            SMSMessage = intent.getStringExtra("SMSMessage");
        }

        // The progress bar stays up through the check sequence and is hidden when a reply or
        // dialog arrives.
        CreateProgressBar(context);
        ShowProgressBar(context);

        getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.backgroundcolor));
        setTitle("回報定位");
        imWifiSuccess = (ImageView) findViewById(R.id.imWifiSuccess);
        imGPSSuccess = (ImageView) findViewById(R.id.imGPSSuccess);
        imLocationSuccess = (ImageView) findViewById(R.id.imLocationSuccess);
        imFinish = (ImageView) findViewById(R.id.imFinish);
        tvStatus = (TextView) findViewById(R.id.tvStatus);
        tvfinish = (TextView) findViewById(R.id.tvfinish);
        addressLayout = (LinearLayout) findViewById(R.id.addressLayout);

        // Only the exact mode "HomeTracking_refresh" gets the home-set success text; the _ByMap
        // variant falls through to the report text.
        if (mode.equals("HomeTracking_refresh")) {
            tvfinish.setText("設定住家位置成功");
        } else {
            tvfinish.setText("回報成功");
        }

        // The address panel is hidden for the home-tracking return, whose dialog shows raw
        // coordinates instead of an address.
        if (mode.equals("HomeTrackin_PositionReturn")) {
            addressLayout.setVisibility(View.GONE);
        } else {
            addressLayout.setVisibility(View.VISIBLE);
        }

        // Reset per instance because backHome is static and may still be true from an earlier
        // destroyed instance.
        backHome = false;
        AlreadySendPosition = false;
        AlreadyGetPosition = false;

        //   Step.2 初始化LocationManager
        mLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Without either location permission the empty branch leaves mLocationListener null. That
        // null gates later steps: updateStat returns its cached pair, while onResume's map branch
        // and getAddress's reply skip their UI.
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
        } else {
            //  Step.3 準備好位置要呼叫的方法
            mLocationListener = new LocationListener() {
                //當Provider位置有變時自動呼叫
                @Override
                public void onLocationChanged(Location location) {
                    // A null fix zeroes the cache, so updateStat's fallbacks then read 0, which
                    // openGPS treats as having no position yet.
                    if (location != null) {
                        MyLatitude = location.getLatitude();
                        MyLongitude = location.getLongitude();
                    } else {
                        MyLatitude = 0.0;
                        MyLongitude = 0.0;
                        Toast.makeText(context, "Your" + "current location is temporarily unavailable.", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {

                }

                // 當選擇中的Provider啟用時呼叫
                @Override
                public void onProviderEnabled(String provider) {
                }

                // 當選擇中的Provider停用時呼叫
                @Override
                public void onProviderDisabled(String provider) {
                }
            };

            //   Step.4 如果GPS或網路位置有變，Listener會收到通知
            //「位置提供者」、「系統偵測位置的時間間隔」、「移動距離多少更新位置」、「位置改變的監聽者」
            mLocationManager.requestLocationUpdates(LM_GPS, 0, 0, mLocationListener);
        }

    }

    /**
     * Returns {latitude, longitude}, with 0 meaning "no position yet". It returns null only when
     * neither fine nor coarse location permission is granted; openGPS checks the same permissions
     * first, so it never gets null. Every call also registers mLocationListener again with a 2000
     * ms interval, except when no provider is enabled, which gives 0.
     */
    public double[] updateStat() {
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return null;
        } else {
            if (mLocationListener != null) {
                // Fetched again because onPause may have set the field to null.
                mLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                // The true argument of getBestProvider limits the choice to enabled providers, so
                // a null result means none is enabled.
                Criteria criteria = new Criteria();
                criteria.setAccuracy(Criteria.ACCURACY_COARSE);
                criteria.setPowerRequirement(Criteria.POWER_LOW);
                best = mLocationManager.getBestProvider(criteria, true);
                if (best == null) {
                    return new double[]{0, 0};
                }

                // On one device model, matched by exact Build.MODEL text, a null last-known fix
                // from the best provider falls back to the listener's MyLatitude/MyLongitude;
                // other models use 0 in their GPS branch.
                if (Build.MODEL.equals("HTC Hero")) {
                    // The branch is chosen by which provider has a last-known fix, but the
                    // coordinates come from the best provider's last fix, which may differ from
                    // the provider tested.
                    if (mLocationManager.getLastKnownLocation(LM_GPS) != null) {
                        mLocationManager.requestLocationUpdates(best, 2000, 0, mLocationListener);
                        location = mLocationManager.getLastKnownLocation(best);
                        if (location != null) {
                            initlat = location.getLatitude();
                            initlng = location.getLongitude();
                        } else {
                            if (MyLatitude != 0) {
                                initlat = MyLatitude;
                            } else {
                                initlat = 0;
                            }
                            if (MyLongitude != 0) {
                                initlng = MyLongitude;
                            } else {
                                initlng = 0;
                            }
                        }

                    } else if (mLocationManager.getLastKnownLocation(LM_NETWORK) != null) {
                        // In the network branch the updates are requested from GPS rather than
                        // from best.
                        mLocationManager.requestLocationUpdates(LM_GPS, 2000, 0, mLocationListener);
                        location = mLocationManager.getLastKnownLocation(best);
                        if (location != null) {
                            initlat = location.getLatitude();
                            initlng = location.getLongitude();
                        } else {
                            if (MyLatitude != 0) {
                                initlat = MyLatitude;
                            } else {
                                initlat = 0;
                            }
                            if (MyLongitude != 0) {
                                initlng = MyLongitude;
                            } else {
                                initlng = 0;
                            }
                        }

                    } else {
                        // Neither provider has a last-known fix, so the coordinates come only from
                        // the listener cache, which stays 0 until onLocationChanged has run.
                        mLocationManager.requestLocationUpdates(best, 2000, 0, mLocationListener);
                        location = mLocationManager.getLastKnownLocation(best);
                        if (MyLatitude != 0) {
                            initlat = MyLatitude;
                        } else {
                            initlat = 0;
                        }
                        if (MyLongitude != 0) {
                            initlng = MyLongitude;
                        } else {
                            initlng = 0;
                        }
                    }

                } else {
                    // A null best-provider fix gives 0 here, which makes openGPS try again after
                    // another 2000 ms.
                    if (mLocationManager.getLastKnownLocation(LM_GPS) != null) {
                        mLocationManager.requestLocationUpdates(best, 2000, 0, mLocationListener);
                        location = mLocationManager.getLastKnownLocation(best);
                        if (location != null) {
                            initlat = location.getLatitude();
                            initlng = location.getLongitude();
                        } else {
                            initlat = 0;
                            initlng = 0;
                        }

                    } else if (mLocationManager.getLastKnownLocation(LM_NETWORK) != null) {
                        // location is a field, so it is cleared first and the loop then polls
                        // the best provider. times++ compares
                        // the old value, so the break comes on the 1001st pass and falls back to
                        // the last network reading, which the condition above found non-null.
                        short times = 0;
                        location = null;
                        while (location == null) {
                            mLocationManager.requestLocationUpdates(LM_GPS, 2000, 0, mLocationListener);
                            location = mLocationManager.getLastKnownLocation(best);
                            if (times++ == 1000) {
                                location = mLocationManager.getLastKnownLocation(LM_NETWORK);
                                break;
                            }
                        }
                        initlat = location.getLatitude();
                        initlng = location.getLongitude();
                    } else {
                        // Same fallback as the device-specific branch: only the listener cache is
                        // used, 0 until a fix has arrived.
                        mLocationManager.requestLocationUpdates(best, 2000, 0, mLocationListener);
                        if (MyLatitude != 0) {
                            initlat = MyLatitude;
                        } else {
                            initlat = 0;
                        }
                        if (MyLongitude != 0) {
                            initlng = MyLongitude;
                        } else {
                            initlng = 0;
                        }
                    }
                }

                return new double[]{initlat, initlng};

            }
        }
        // Reached only when mLocationListener is null, that is when permission was missing in
        // onCreate; it returns the cached pair without registering any listener.
        return new double[]{initlat, initlng};
    }

    /**
     * Runs in two 1000 ms stages, so the first coordinate read happens about 2000 ms after the
     * call. If updateStat() gives a latitude of exactly 0, the method calls itself again and
     * repeats every 2000 ms until a non-zero latitude arrives or the screen is no longer resumed,
     * and then onResume starts it again; the longitude is not tested. When
     * getMyGPS reports GPS as off, the user is asked to turn it on and this activity finishes at
     * once, without waiting for the answer.
     */
    public void openGPS(Context context) {
        //   Step.2 初始化LocationManager  Criteria
        mLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (mLocationManager != null) {
            if (askGPSOpen.getMyGPS(FPCReturnPositionNoHome.this)) {
                //1.Wifi狀態
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Set once the first 1000 ms have passed, without any connectivity test;
                        // it only advances the on-screen steps.
                        WifiSuccess = true;
                        imWifiSuccess.setVisibility(View.VISIBLE);//Wifi狀態測試完成
                        Log.d("tag", "WIFI定位");

                        //2.GPS狀態定位完成取得經緯度
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Clearing AlreadyGetPosition before stopping lets onResume start
                                // a fresh chain when the screen comes back.
                                if (!getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                                    AlreadyGetPosition = false;
                                    return;
                                }
                                // Without permission the empty branch ends the chain with no retry
                                // and no message.
                                if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                                } else {
                                    // Each updateStat call registers the listener again and reads
                                    // anew, so the latitude tested here and the values logged and
                                    // shown below come from separate reads and may differ.
                                    if (updateStat()[0] != 0) {
                                        GPSSuccess = true;
                                        imGPSSuccess.setVisibility(View.VISIBLE);//GPS狀態測試完成
                                        Log.v("getLATLon", String.valueOf(updateStat()[0]));
                                        Log.v("getLATLon", String.valueOf(updateStat()[1]));

                                        //3.定位狀態完成
                                        if (mode.equals("HomeTrackin_PositionReturn")) {//回報歸位
                                            // backHome is static and true once this instance is
                                            // destroyed, so a late callback shows no dialog.
                                            // Setting AlreadyGetPosition stops onResume from
                                            // restarting the chain while the dialog is up.
                                            if (!backHome) {
                                                AlreadyGetPosition = true;

                                                DecimalFormat df = new DecimalFormat("#");
                                                // country and city are the fields, still "" unless
                                                // an earlier getAddress set them, and address
                                                // receives homeaddress from the extras. The
                                                // home-tracking report sends only coordinates and
                                                // the SMS text anyway.
                                                getHomeTrackin_PositionReturnDialog("returnPositionByMap", "您的位置在：\n\n緯度:" + String.valueOf(updateStat()[0]) + "\n經度:" + String.valueOf(updateStat()[1]),
                                                        mode, country, city,
                                                        homeaddress, String.valueOf(updateStat()[0]), String.valueOf(updateStat()[1]));
                                            }

                                        } else if (mode.equals("HomeTracking_refresh_ByMap")) {
                                            // The device fix only gates this step; the address
                                            // lookup uses the static map coordinates, which are ""
                                            // unless assigned before.
                                            if (mLocationListener != null) {
                                                hideProgressBar(context);
                                                LocationSuccess = true;
                                                imLocationSuccess.setVisibility(View.VISIBLE);
                                                getAddress(latitudeHomeTrackByMap, longitudeHomeTrackByMap);
                                            }

                                        } else {
                                            // Other modes look up the device fix; getAddress's
                                            // reply then opens dialog().
                                            getAddress(String.valueOf(updateStat()[0]), String.valueOf(updateStat()[1]));
                                        }
                                    } else {
                                        // Zero latitude: openGPS is entered again and waits
                                        // another 2000 ms. A real fix whose latitude is exactly
                                        // 0.0 is treated the same way.
                                        openGPS(context);
                                        Log.v("getLocation", "定位中...");
                                    }

                                }
                            }
                        }, 1000);
                    }
                }, 1000);
            } else {//如果手機GPS失敗后再次詢問是否開啟GPS
                askGPSOpen.askGpsOpen(FPCReturnPositionNoHome.this);
                finish();
            }
        }
    }

    /**
     * Shows the position confirmation. The two home-refresh modes get the custom dialog through
     * getHomeTracking_refreshDialog, every other mode gets a three-button alert. The parameters
     * shadow the fields of the same names, so the buttons use the values passed in. Once backHome
     * is true nothing is shown, though the progress bar is still hidden.
     */
    public void dialog(String mode, String country, String city, String address, String latitude, String longitude) {
        hideProgressBar(context);
        if (!backHome) {
            if (mode.equals("HomeTracking_refresh") || mode.equals("HomeTracking_refresh_ByMap")) {
                // Set before the dialog shows so that onResume, for example on return from the map
                // screen, does not start openGPS again.
                AlreadyGetPosition = true;
                getHomeTracking_refreshDialog("setAddressByMap", "您的位置定位在：\n" + address,
                        mode, country, city, address, latitude, longitude);
            } else {
                AlreadyGetPosition = true;
                AlertDialog.Builder builder = new AlertDialog.Builder(FPCReturnPositionNoHome.this);
                builder.setTitle("提示訊息");
                builder.setMessage("您的位置定位在：\n" + address);
                builder.setIcon(R.mipmap.ic_launcher);
                builder.setCancelable(false);
                builder.setPositiveButton("回報", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Finish, the icon and the reset of AlreadyGetPosition happen 1000 ms
                        // after the tap, right after ReturnLocation starts its request, not when
                        // the server answers.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ReturnLocation(mode, country, city, address, latitude, longitude, SMSMessage);
                                Finish = true;
                                AlreadyGetPosition = false;
                                imFinish.setVisibility(View.VISIBLE);//顯示回報成功
                                Log.d("tag", "地址取得");
                            }
                        }, 1000);
                        dialogInterface.dismiss();
                    }
                });
                // Clears the location step and restarts the two-stage check; AlreadyGetPosition
                // stays true until a later step resets it.
                builder.setNegativeButton("再次更新位置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        ShowProgressBar(context);
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                LocationSuccess = false;
                                imLocationSuccess.setVisibility(View.GONE);
                                openGPS(context);
                            }
                        }, 0);
                        dialogInterface.dismiss();
                    }
                });
                builder.setNeutralButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // finish() only schedules the close, so the flag reset and dismiss below
                        // still run.
                        finish();
                        AlreadyGetPosition = false;
                        dialogInterface.dismiss();
                    }
                });
                builder.create().show();
            }
        }
    }

    /**
     * Final dialog after a successful home-tracking report: Title becomes the message text and
     * Messages the SMS body. OK records the report in FPCTracking's static fields, the date
     * formatted as yyyy-MM-dd from the device clock.
     */
    public void NoHealthDialog(String Title, String Messages) {
        AlertDialog.Builder builder = new AlertDialog.Builder(FPCReturnPositionNoHome.this);
        builder.setTitle("提示訊息");
        builder.setMessage(Title);
        builder.setIcon(R.mipmap.ic_launcher);
        builder.setCancelable(false);
        builder.setPositiveButton("確定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                FPCTracking.firstGetAddress2 = false;
                FPCTracking.isReportOk2 = true;

                FPCTracking.ClcickFunctionAndSaveDate = DateFormat.format("yyyy-MM-dd", Calendar.getInstance().getTime()).toString();
                // The "smsto" tests ignore case, but SMSMessagelist came from splitting the
                // original text. With no "smsto" at all, the button only closes the dialog and the
                // activity stays open. Only "smsto:1922:" with 1922 as the number segment opens the
                // SMS composer; any other smsto text gets the warning dialog and then finish().
                if (SMSMessage.toString().toLowerCase().contains("smsto")) {
                    // The && stops before SMSMessagelist[1] is read when "smsto:1922:" is absent,
                    // so a one-part list is never indexed here. Example: "a:smsto:1922:b" passes
                    // the text test but splits into ["a", "smsto", "1922:b"], so index 1 is
                    // "smsto" and the warning shows.
                    if (SMSMessage.toString().toLowerCase().contains("smsto:1922:") && SMSMessagelist[1].equals("1922")) {
                        // The URI is rebuilt from index 1, which equals "1922" here, and Messages,
                        // the text after the second colon, becomes the body.
                        Intent smsIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + SMSMessagelist[1]));
                        smsIntent.putExtra("sms_body", Messages);
                        startActivity(smsIntent);
                        dialogInterface.dismiss();
                        finish();
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(FPCReturnPositionNoHome.this);
                        builder.setTitle("訊息提示");
                        builder.setMessage("此實聯制QRCode號碼不是1922，請注意是否為詐騙");
                        builder.setIcon(R.mipmap.ic_launcher);
                        builder.setCancelable(false);
                        builder.setPositiveButton("確認", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                finish();
                                dialogInterface.dismiss();
                            }
                        });
                        builder.create().show();
                    }

                }

            }
        });

        builder.create().show();
    }

    /**
     * Offered after a successful home-tracking report when the server asks for the health form.
     * Both buttons record the report in FPCTracking's static fields and finish; the first also
     * opens Url through the inherited token-and-web-view helper.
     */
    public void EditHealthDialog(String Title, String Url) {
        AlertDialog.Builder builder = new AlertDialog.Builder(FPCReturnPositionNoHome.this);
        builder.setTitle("提示訊息");
        builder.setMessage(Title);
        builder.setIcon(R.mipmap.ic_launcher);
        builder.setCancelable(false);
        builder.setPositiveButton("填寫健康聲明表", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                FPCTracking.firstGetAddress2 = false;
                FPCTracking.isReportOk2 = true;

                FPCTracking.ClcickFunctionAndSaveDate = DateFormat.format("yyyy-MM-dd", Calendar.getInstance().getTime()).toString();
                // finish() does not stop this method, so the web view is still opened after the
                // close is requested.
                finish();

                getDisposableTokenAndOpenWebView("健康申明表", Url, "");
            }
        });


        builder.setNegativeButton("不用了", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                FPCTracking.firstGetAddress2 = false;
                FPCTracking.isReportOk2 = true;

                FPCTracking.ClcickFunctionAndSaveDate = DateFormat.format("yyyy-MM-dd", Calendar.getInstance().getTime()).toString();
                finish();
            }
        });

        builder.create().show();
    }

    /**
     * 回報地址資料
     */
    private void ReturnLocation(String mode, String country, String city, String address, String latitude,
                                String longitude, String SMSMessage) {
        // A non-empty SMSMessage is split on ':' and index 2 is sent, or "" when there are fewer
        // than three parts. Example: "smsto:1922:text" gives ["smsto", "1922", "text"],
        // so "text" is sent, colons after the second one included. SMSMessagelist is kept for
        // NoHealthDialog, which reads index 1.
        String SenSMSMessage = "";
        if (!SMSMessage.equals("")) {
            SMSMessagelist = SMSMessage.split(":", 3);
            for (int i = 0; i <= SMSMessagelist.length - 1; i++) {
                Log.v("SMSMessage", SMSMessagelist[i]);
            }
            SenSMSMessage = SMSMessagelist.length > 2 ? SMSMessagelist[2] : "";
        } else {
            SenSMSMessage = "";
        }

        // Home-tracking returns post only the coordinates and the SMS text; every other mode posts
        // the full address to the traveler endpoint. Both mark the report as manual with
        // isAutoReport "false".
        if (mode.equals("HomeTrackin_PositionReturn")) {
            ShowProgressBar(context);
            // SenSMSMessage is reassigned above, so it is not effectively final; this copy lets
            // the anonymous callback read it.
            String finalSenSMSMessage = SenSMSMessage;
            // The array is read as alternating key and value entries.
            API.post(API.homeTracking.createGPSLocation, new String[]{
                            JSONKey.latitude, latitude,
                            JSONKey.longitude, longitude,
                            JSONKey.messageTo1922, SenSMSMessage,
                            JSONKey.isAutoReport, "false",


                    }, new ResponseCallback() {
                        @Override
                        public void failure() {
                            // A failed connection only shows a toast and hides the progress bar;
                            // the position dialog is already dismissed, so no retry is offered
                            // here.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(context, R.string.prompt_connection_failed_to_open, Toast.LENGTH_SHORT).show();
                                    hideProgressBar(context);
                                }
                                //在主執行緒中顯示需要運行的內容
                            });
                            print("API Call fail");
                        }

                        @Override
                        public void processException(String result, Object data) {
                            processExceptionMain(result, data);
                            Log.v("getresult:", result);
                        }

                        @Override
                        public void response(String getData) {
                            print(getData);
                            Log.v("getData:", getData);
                            Gson gson = new Gson();
                            FPCReturnPositionMainMenu fpcReturnPositionMainMenu = gson.fromJson(getData, FPCReturnPositionMainMenu.class);
                            // Gson maps the reply into FPCReturnPositionMainMenu; result must
                            // equal "SUCCESS" exactly. Anything else shows the failure alert,
                            // which only dismisses itself and leaves the screen open.
                            if (fpcReturnPositionMainMenu.result.equals("SUCCESS")) {
                                // Skips all UI when the activity is already closing.
                                if (!isFinishing()) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            hideProgressBar(FPCReturnPositionNoHome.this);
                                            Finish = true;
                                            LocationSuccess = true;
                                            AlreadyGetPosition = false;
                                            imLocationSuccess.setVisibility(View.VISIBLE);
                                            imFinish.setVisibility(View.VISIBLE);

                                            FPCTracking.isReportOk2 = true;

                                            // MapType from the extras picks the follow-up:
                                            // "QRCode" goes straight to NoHealthDialog,
                                            // "FPCTracking" lets the server flag
                                            // isShowHealthQuestionaireFormButton decide whether
                                            // the health form is offered, and any other value
                                            // shows nothing more.
                                            if (MapType.equals("QRCode")) {
                                                NoHealthDialog("回報完成", finalSenSMSMessage);
                                            } else if (MapType.equals("FPCTracking")) {
                                                if (!fpcReturnPositionMainMenu.data.isShowHealthQuestionaireFormButton) {
                                                    NoHealthDialog("回報完成", finalSenSMSMessage);
                                                } else {
                                                    EditHealthDialog("回報完成，是否要填寫健康聲明表？", fpcReturnPositionMainMenu.data.healthQuestionaireFormURL);

                                                }
                                            }

                                        }
                                    });

                                }
                            } else {
                                if (!isFinishing()) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            hideProgressBar(FPCReturnPositionNoHome.this);
                                            AlertDialog.Builder builder = new AlertDialog.Builder(FPCReturnPositionNoHome.this);
                                            builder.setTitle("提示訊息");
                                            builder.setMessage("回報失敗，請檢查GPS與網路狀態後再操作一次");
                                            builder.setIcon(R.mipmap.ic_launcher);
                                            builder.setCancelable(false);
                                            builder.setPositiveButton("確定", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialogInterface, int i) {
                                                    dialogInterface.dismiss();
                                                }
                                            });
                                            builder.create().show();
                                        }
                                    });

                                }
                            }
                        }
                    }
            );
        } else {
            ShowProgressBar(context);
            API.post(API.TravelerData.createGPSLocation, new String[]{

                            JSONKey.country, country,
                            JSONKey.city, city,
                            JSONKey.address, address,
                            JSONKey.latitude, latitude,
                            JSONKey.longitude, longitude,
                            JSONKey.isAutoReport, "false",

                    }, new ResponseCallback() {
                        @Override
                        public void failure() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(context, R.string.prompt_connection_failed_to_open, Toast.LENGTH_SHORT).show();
                                    hideProgressBar(context);
                                }
                                //在主執行緒中顯示需要運行的內容
                            });
                            print("API Call fail");
                        }

                        @Override
                        public void processException(String result, Object data) {
                            processExceptionMain(result, data);
                            Log.v("getresult:", result);
                        }

                        @Override
                        public void response(String getData) {
                            print(getData);
                            Log.v("getData:", getData);
                            Gson gson = new Gson();

                            try {
                                // Parsed with org.json here. A reply that is not JSON or lacks
                                // "result" throws JSONException, which is only printed, so neither
                                // dialog appears and the progress bar stays up.
                                JSONObject jsonObject = new JSONObject(getData);
                                // get returns an Object; the equals test holds only when "result"
                                // is the string "SUCCESS".
                                if (jsonObject.get("result").equals("SUCCESS")) {

                                    if (!isFinishing()) {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {

                                                hideProgressBar(FPCReturnPositionNoHome.this);
                                                AlertDialog.Builder builder = new AlertDialog.Builder(FPCReturnPositionNoHome.this);
                                                builder.setTitle("提示訊息");
                                                String messagetoreceipt = "回報完成";
                                                builder.setMessage(messagetoreceipt);
                                                builder.setIcon(R.mipmap.ic_launcher);
                                                builder.setCancelable(false);
                                                // OK sets FPCTravelerPosition's static refresh flag
                                                // before closing this screen.
                                                builder.setPositiveButton("確定", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialogInterface, int i) {
                                                        FPCTravelerPosition.FPCTravelerPosition_Data_Refresh = true;
                                                        finish();
                                                        dialogInterface.dismiss();

                                                    }
                                                });
                                                builder.create().show();

                                            }
                                        });

                                    }
                                } else {
                                    if (!isFinishing()) {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                hideProgressBar(FPCReturnPositionNoHome.this);
                                                AlertDialog.Builder builder = new AlertDialog.Builder(FPCReturnPositionNoHome.this);
                                                builder.setTitle("提示訊息");
                                                builder.setMessage("回報失敗，請檢查GPS與網路狀態後再操作一次");
                                                builder.setIcon(R.mipmap.ic_launcher);
                                                builder.setCancelable(false);
                                                builder.setPositiveButton("確定", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialogInterface, int i) {
                                                        dialogInterface.dismiss();
                                                    }
                                                });
                                                builder.create().show();
                                            }
                                        });

                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
            );
        }
    }

    /**
     * 重新取得地址
     */
    private void getAddress(String getlat, String getlon) {
        // The address lookup goes through the server. The reply's data.country, city and address
        // are copied into the fields, and then dialog() is shown with the same latitude and
        // longitude strings that were passed in.
        ShowProgressBar(context);
        API.post(API.businesstrip.getAddressData, new String[]{
                        JSONKey.latitude, getlat,
                        JSONKey.longitude, getlon,
                }, new ResponseCallback() {
                    @Override
                    public void failure() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(context, R.string.prompt_connection_failed_to_open, Toast.LENGTH_SHORT).show();
                                hideProgressBar(context);
                            }
                            //在主執行緒中顯示需要運行的內容
                        });
                        print("API Call fail");
                    }

                    @Override
                    public void processException(String result, Object data) {
                        processExceptionMain(result, data);
                        Log.v("getresult:", result);
                    }

                    @Override
                    public void response(String getData) {
                        print(getData);
                        Log.v("getData111:", getData);
                        Gson gson = new Gson();

                        // The reply is parsed before the empty-string test. Only a non-empty reply
                        // on a live activity reaches the UI, so an empty one leaves the progress
                        // bar up.
                        getGoogleAddressMainMenu getAddress = gson.fromJson(getData, getGoogleAddressMainMenu.class);
                        GoogleAddress = new ArrayList<>();
                        GoogleAddress.add(getAddress);

                        if (!getData.equals("") && !isFinishing()) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Two nested zero-delay posts queue the field update and the
                                    // dialog as separate main-thread messages, behind work already
                                    // queued.
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            country = GoogleAddress.get(0).data.country;
                                            city = GoogleAddress.get(0).data.city;
                                            address = GoogleAddress.get(0).data.address;

                                            handler.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // Without the location listener the fields are still
                                                    // updated, but no dialog appears and the progress
                                                    // bar stays.
                                                    if (mLocationListener != null) {
                                                        hideProgressBar(context);
                                                        LocationSuccess = true;
                                                        imLocationSuccess.setVisibility(View.VISIBLE);
                                                        // Passes the field mode, not a parameter, so
                                                        // dialog() branches on the mode from the intent.
                                                        dialog(mode, country, city, address, getlat, getlon);
                                                    }
                                                }
                                            }, 0);

                                        }
                                    }, 0);

                                }
                            });


                        }
                    }
                }

        );
    }

    //設定住家位置
    private void HomeTracking_refresh(String mode, String country, String city, String address, String latitude,
                                      String longitude) {
        // Saves the chosen position as the home location. Only result "SUCCESS" on a live activity
        // goes on, after a 1000 ms delay, to the "設定完成" dialog, whose OK updates FPCTracking's
        // static flags and closes the screen; other results show no message.
        ShowProgressBar(context);
        API.post(API.homeTracking.createHomeLocation, new String[]{
                        JSONKey.country, country,
                        JSONKey.city, city,
                        JSONKey.address, address,
                        JSONKey.latitude, latitude,
                        JSONKey.longitude, longitude,
                }, new ResponseCallback() {
                    @Override
                    public void failure() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(context, R.string.prompt_connection_failed_to_open, Toast.LENGTH_SHORT).show();
                                hideProgressBar(context);
                            }
                            //在主執行緒中顯示需要運行的內容
                        });
                        print("API Call fail");
                    }

                    @Override
                    public void processException(String result, Object data) {
                        processExceptionMain(result, data);
                        Log.v("getresult:", result);
                    }

                    @Override
                    public void response(String getData) {
                        print(getData);
                        Log.v("getData111:", getData);

                        Gson gson = new Gson();
                        try {
                            JSONObject jsonObject = new JSONObject(getData);
                            // As in ReturnLocation, a malformed reply or a missing "result" ends
                            // in the catch below, which only prints.
                            if (jsonObject.get("result").equals("SUCCESS")) {
                                if (!isFinishing()) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            handler.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (mLocationListener != null) {
                                                        hideProgressBar(context);
                                                        LocationSuccess = true;
                                                        imLocationSuccess.setVisibility(View.VISIBLE);

                                                        AlertDialog.Builder builder = new AlertDialog.Builder(FPCReturnPositionNoHome.this);
                                                        builder.setTitle("提示訊息");
                                                        String messagetoreceipt = "設定完成";
                                                        builder.setMessage(messagetoreceipt);
                                                        builder.setIcon(R.mipmap.ic_launcher);
                                                        builder.setCancelable(false);
                                                        builder.setPositiveButton("確定", new DialogInterface.OnClickListener() {
                                                            @Override
                                                            public void onClick(DialogInterface dialogInterface, int i) {


                                                                FPCTracking.isReportOk2 = true;
                                                                FPCTracking.RefreshAddressClick2 = false;
                                                                FPCTracking.firstGetAddress2 = false;
                                                                Finish = true;
                                                                AlreadyGetPosition = false;
                                                                imFinish.setVisibility(View.VISIBLE);
                                                                finish();
                                                                dialogInterface.dismiss();

                                                            }
                                                        });
                                                        builder.create().show();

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
                }

        );
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull final String permissions[], @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any value other than PERMISSION_GRANTED counts as a denial. An empty grantResults,
        // as when the request is interrupted, shows nothing.
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                isPermissionOk = false;
            }
        }
        if (!isPermissionOk) {
            AlertDialog.Builder builder = new AlertDialog.Builder(FPCReturnPositionNoHome.this);
            builder.setTitle("訊息提示");
            String messagetoreceipt = "請允許行動範例App所需要的權限（如儲存空間，相機等），方可使用該功能\n\n如您先前按下拒絕並永不再詢問\n\n請至裝置設定處的應用程式內開啟App相關所需要的權限";
            builder.setMessage(messagetoreceipt);
            builder.setIcon(R.mipmap.ic_launcher);
            builder.setCancelable(false);
            builder.setPositiveButton("確認", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // Reset only when the user confirms, so the next permission result is judged
                    // afresh.
                    isPermissionOk = true;
                    dialogInterface.dismiss();
                }
            });
            builder.create().show();
        }
    }

    /**
     * Great-circle distance by the spherical law of cosines, in statute miles: the central angle
     * in degrees times 60 gives nautical miles, times 1.1515 gives statute miles.
     */
    public double distance(double lat1, double lng1, double lat2, double lng2) {
        double theta = lng1 - lng2;
        double dist = Math.acos(Math.sin(deg2rad(lat1)) * Math.sin(deg2rad(lat2)) + Math.cos(deg2rad(lat1)) * Math.cos(deg2rad(lat2)) * Math.cos(deg2rad(theta)));

        dist = rad2deg(dist);
        // Example: (0, 0) to (0, 1) gives theta 1 and an angle of exactly 1 degree, so 1 × 60 ×
        // 1.1515 = 69.09.
        dist = dist * 60 * 1.1515;

        return (dist);
    }

    /*將十進位轉換成弧度*/
    static double deg2rad(double deg) {
        //將角度經緯度做弧度值的轉換
        return (deg / 180.0 * Math.PI);
    }

    /*將弧度化為角度*/
    static double rad2deg(double rad) {
        //來取得經緯度間的直線距離,180/pi=57.2957795
        return (rad * 180 / Math.PI);
    }

    /**
     * Custom dialog for setting the home position. mode is the dialog's own mode string,
     * "setAddressByMap" when called from dialog(), and is forwarded to the map screen; EditMode is
     * the activity mode sent to HomeTracking_refresh. Back presses and outside taps are disabled,
     * so one of its buttons must end it.
     */
    public void getHomeTracking_refreshDialog(String mode, String title, String EditMode, String country, String city,
                                              String address, String Latitude, String Longitude) {

        customDialog = new CustomListViewDialog_NoHome(this, "您的位置定位在：\n" + address,
                mode,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Buttons are told apart by view id. Each branch dismisses the dialog
                        // except the map button, which leaves it open.
                        if (v.getId() == R.id.btSetAddress) {
                            ShowProgressBar(context);
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    LocationSuccess = true;
                                    imLocationSuccess.setVisibility(View.VISIBLE);
                                    HomeTracking_refresh(EditMode, country, city, address, Latitude, Longitude);
                                }
                            }, 0);
                            customDialog.dismiss();
                        }
                        if (v.getId() == R.id.btRefreshAddress) {
                            ShowProgressBar(context);
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    LocationSuccess = false;
                                    imLocationSuccess.setVisibility(View.GONE);

                                    openGPS(context);
                                }
                            }, 0);
                            customDialog.dismiss();
                        }
                        if (v.getId() == R.id.btMap) {
                            // Without usable Google Play services the map is a web page in
                            // WebViewActivity, its address built by API.host from a fixed path
                            // plus latitude and longitude query parameters; otherwise the native
                            // FPCTrackingByMap screen opens.
                            if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) != ConnectionResult.SUCCESS) {
                                String mapLatitude = "latitude=" + Latitude;
                                String mapLongitude = "longitude=" + Longitude;

                                String url = API.host("https://maps.example/COVIDGPS/userLocation.html?") + mapLatitude + "&" + mapLongitude;
                                Intent intent = new Intent();
                                intent.setClass(FPCReturnPositionNoHome.this, WebViewActivity.class);
                                intent.putExtra("url", url);
                                intent.putExtra("title", "地圖");
                                startActivity(intent);

                            } else {
                                Intent intent = new Intent(context, FPCTrackingByMap.class);
                                intent.putExtra("mode", mode);
                                intent.putExtra("homeLatitude", Latitude);
                                intent.putExtra("homeLongitude", Longitude);
                                startActivity(intent);
                            }

                        }
                        // Cancel also clears FPCTracking.RefreshAddressClick2 and
                        // AlreadyGetPosition; finish() only schedules the close, so these still
                        // run.
                        if (v.getId() == R.id.Cancel) {
                            finish();
                            AlreadyGetPosition = false;
                            FPCTracking.RefreshAddressClick2 = false;
                            customDialog.dismiss();
                        }
                    }
                });
        // show() runs before the cancel settings, which still apply to later back presses and
        // outside taps.
        customDialog.show();
        customDialog.setCanceledOnTouchOutside(false);
        customDialog.setCancelable(false);
    }

    /**
     * Handles the home-tracking return once a position is read. From a QR code the dialog is
     * skipped: the map screen opens with the home and current coordinates, and this activity
     * finishes at once. Otherwise a custom dialog shows title, the coordinate text built in
     * openGPS, and its confirm button sends ReturnMode, the activity mode, to ReturnLocation.
     */
    public void getHomeTrackin_PositionReturnDialog(String mode, String title, String ReturnMode,
                                                    String country, String city, String address, String Latitude,
                                                    String Longitude) {
        if (modeQRCode.equals("FromQRCode")) {
            Intent intent = new Intent(context, FPCTrackingByMap.class);
            intent.putExtra("mode", mode);
            intent.putExtra("address", address);
            intent.putExtra("homeLatitude", hometrackinglat);
            intent.putExtra("homeLongitude", hometrackinglng);
            intent.putExtra("Mylat", Latitude);
            intent.putExtra("Mylng", Longitude);

            startActivity(intent);
            finish();

        } else {
            customDialog = new CustomListViewDialog_NoHome(this, title,
                    mode,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // No progress bar is shown during the 1000 ms delay; ReturnLocation
                            // shows its own. Finish and the icon are set when the report
                            // succeeds.
                            if (v.getId() == R.id.btSetAddress) {
                                // AlreadyGetPosition is cleared at the same time, so a later
                                // resume may start a new check sequence.
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        ReturnLocation(ReturnMode, country, city, address, Latitude, Longitude, SMSMessage);
                                        AlreadyGetPosition = false;
                                        Log.d("tag", "地址取得");
                                    }
                                }, 1000);
                                customDialog.dismiss();
                            }
                            if (v.getId() == R.id.btRefreshAddress) {
                                ShowProgressBar(context);
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        LocationSuccess = false;
                                        imLocationSuccess.setVisibility(View.GONE);
                                        openGPS(context);
                                    }
                                }, 0);
                                customDialog.dismiss();
                            }
                            if (v.getId() == R.id.btMap) {
                                if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) != ConnectionResult.SUCCESS) {
                                    String mapLatitude = "latitude=" + Latitude;
                                    String mapLongitude = "longitude=" + Longitude;

                                    String url = API.host("https://maps.example/COVIDGPS/userLocation.html?") + mapLatitude + "&" + mapLongitude;
                                    Intent intent = new Intent();
                                    intent.setClass(FPCReturnPositionNoHome.this, WebViewActivity.class);
                                    intent.putExtra("url", url);
                                    intent.putExtra("title", "地圖");
                                    startActivity(intent);
                                } else {
                                    Log.v("getDataFromMap", mode);
                                    Log.v("getDataFromMap", hometrackinglat);
                                    Log.v("getDataFromMap", hometrackinglng);

                                    // Unlike the refresh dialog, this map intent also carries the
                                    // address and both coordinate pairs: home from the extras as
                                    // homeLatitude/homeLongitude, and the current fix as
                                    // Mylat/Mylng.
                                    Intent intent = new Intent(context, FPCTrackingByMap.class);
                                    intent.putExtra("mode", mode);
                                    intent.putExtra("address", address);
                                    intent.putExtra("homeLatitude", hometrackinglat);
                                    intent.putExtra("homeLongitude", hometrackinglng);
                                    intent.putExtra("Mylat", Latitude);
                                    intent.putExtra("Mylng", Longitude);

                                    startActivity(intent);

                                }

                            }
                            // Same cancel handling as the refresh dialog: the screen closes and
                            // the position and refresh flags are cleared.
                            if (v.getId() == R.id.Cancel) {
                                finish();
                                AlreadyGetPosition = false;
                                FPCTracking.RefreshAddressClick2 = false;
                                customDialog.dismiss();
                            }
                        }
                    });
            customDialog.show();
            customDialog.setCanceledOnTouchOutside(false);
            customDialog.setCancelable(false);
        }
    }
}

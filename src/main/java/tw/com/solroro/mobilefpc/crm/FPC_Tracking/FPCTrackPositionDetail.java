/*
 * Shows one tracked location on a Google Map together with the other points of the chosen day and
 * with patient points, and lists those points in a RecyclerView kept in step with the map.
 * onCreate reads the selected point, date and mode from the Intent and requests the map.
 * onMapReady installs the marker-tap handler and calls getGPSListData, whose reply starts
 * getAllCovid19Data and then runs SetCovidList, getMyMarkerData, addMarkerMap and setAdapter to
 * draw the markers and rebuild the list. The selection lives in the static lat, lng,
 * selectposition and createTimestamp, which marker taps and row taps update before the map is
 * cleared and redrawn. menuMapList rows follow the order of the active GPS list (gpsSubDaysList in
 * "oldData" mode, gpsList otherwise), so a row index and a list index name the same point.
 */
package tw.com.solroro.mobilefpc.crm.FPC_Tracking;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.view.animation.Interpolator;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import tw.com.solroro.mobilefpc.crm.Adapter.CustomInfoWindowAdapter;
import tw.com.solroro.mobilefpc.crm.Adapter.TrackPositionDetailAdapter;
import tw.com.solroro.mobilefpc.crm.FPC_Tracking.Model.FPCTrackingGPSMainMenu;
import tw.com.solroro.mobilefpc.crm.FPC_Tracking.Model.FPCTrackingMainMenu;
import tw.com.solroro.mobilefpc.crm.FPC_Traveler_Psition.Model.FPCGpsLocatimeData;
import tw.com.solroro.mobilefpc.crm.Interface.ResponseCallback;
import tw.com.solroro.mobilefpc.crm.R;
import tw.com.solroro.mobilefpc.crm.UI.CommonActivity;
import tw.com.solroro.mobilefpc.crm.Util.API;
import tw.com.solroro.mobilefpc.crm.Util.JSONKey;

/**
 * Implements OnMapReadyCallback so that getMapAsync in onCreate calls back onMapReady once the map
 * exists.
 */
public class FPCTrackPositionDetail extends CommonActivity implements OnMapReadyCallback {
    public static Location location;
    public GoogleMap mMap;
    /**
     * Coordinates of the selected point. They start from the Intent extras and change on row taps
     * and on taps of non-patient markers; being static, they are shared by every instance of the
     * class.
     */
    public static Double lat = 0.0, lng = 0.0;
    Intent intent;
    /**
     * Timestamp of the selected point, formatted as yyyy/MM/dd HH:mm:ss for the snippet of the
     * highlighted marker.
     */
    public static long createTimestamp = 0;
    /**
     * Index of the selected point in the active GPS list; it is handed to the adapter and used to
     * scroll the list.
     */
    public static int selectposition = 0;
    Context context;
    private Marker marker;
    private Runnable mAnimation;
    RecyclerView recyclerView;
    TextView tvSwitch;
    LinearLayout recyclerViewLayout, CovidSwitchlayout, DataOpenOrCloselayout;
    TrackPositionDetailAdapter menuAdapter;
    ImageView imOpenOrClose;
    //我的定位
    public static Double mylat = 0.0, mylng = 0.0;
    LocationManager locationManager;
    LocationListener locationListener;
    public final String LM_GPS = LocationManager.GPS_PROVIDER;
    public final String LM_NETWORK = LocationManager.NETWORK_PROVIDER;
    public String[] LocationSpinner;

    public String SelectDate = "";
    public String getmode = "";
    /**
     * One row per point of the active GPS list, in the same order. addMarkerMap replaces it with a
     * new list on every redraw, and isClick marks the selected row.
     */
    public ArrayList<FPCGpsLocatimeData> menuMapList = new ArrayList<>();
    /**
     * Holds the single parsed response at index 0. It is null until the first reply that carries
     * data, and every drawing method reads get(0).
     */
    public ArrayList<FPCTrackingMainMenu> homeTrackingList;
    /**
     * NearByCovid19Mode true draws patient markers from onlyNearByCovid19List, and false draws
     * them from AllCovid19List. isDataOpen records whether the list panel is shown.
     */
    public Boolean mode = false, NearByCovid19Mode = true, isDataOpen = true;
    /**
     * Sent as gpsDataMode: "1" by default, "2" in oldData mode and "3" while getAllCovid19Data
     * runs. Both requests share it, so getGPSListData resets it first.
     */
    public String gpsDataModeValue = "";
    public String onlyNearByCovid19ListValue = "true";
    /**
     * Patient list from the first request, sent with onlyNearByCovid19List "true"; AllCovid19List
     * comes from the second request, sent with "false".
     */
    public List<FPCTrackingGPSMainMenu> onlyNearByCovid19List = new ArrayList<>();
    public List<FPCTrackingGPSMainMenu> AllCovid19List = new ArrayList<>();
    Switch CovidSwitch;
    /**
     * The no-argument Handler binds to the looper of the constructing thread, which for an
     * activity is the main thread.
     */
    private final Handler mHandler = new Handler();

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Acts only if onPause has not already removed the updates, because onPause nulls
        // locationManager after removing them.
        if (locationManager != null) {
            locationManager.removeUpdates(locationListener); // 當離開該Activity的時候，要記得移除呼叫的方法
            locationManager = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops updates from both providers. Only onCreate calls openGPS, so this class does not
        // request them again on resume.
        if (locationManager != null) {
            locationManager.removeUpdates(locationListener); // 當離開該Activity的時候，要記得移除呼叫的方法
            locationManager = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The view fields stay null when onCreate returned early for lack of location permission,
        // and the listeners below need them bound.
        if (DataOpenOrCloselayout == null) {
            return;
        }

        DataOpenOrCloselayout.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("UseCompatLoadingForDrawables")
            @Override
            public void onClick(View view) {
                // Shown panel uses the down icon, hidden panel uses the up icon.
                isDataOpen = !isDataOpen;
                if (isDataOpen) {
                    imOpenOrClose.setImageResource(R.drawable.down);
                    recyclerViewLayout.setVisibility(View.VISIBLE);
                } else {
                    imOpenOrClose.setImageResource(R.drawable.up);
                    recyclerViewLayout.setVisibility(View.GONE);
                }
            }
        });

        CovidSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Flips the mode instead of reading isChecked, then sets the switch to
                // !NearByCovid19Mode. Example: mode true and the user checks the switch, so mode
                // becomes false and setChecked(true) matches the current state, so the listener
                // does not fire again. The switch stays checked exactly when all patients are
                // shown, as long as both start in step.
                NearByCovid19Mode = !NearByCovid19Mode;
                CovidSwitch.setChecked(!NearByCovid19Mode);
                // Redraws with the other patient list and keeps the current zoom; SetCovidList
                // reads homeTrackingList.get(0), so a loaded response must exist first.
                SetCovidList(false);
            }
        });
    }

    @SuppressLint("MissingPermission")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_track_position_detail);
        FPCTracking21.Click = FPCTracking.Click = false;
        context = this;
        intent = getIntent();
        // The caller must pass lat and lng as decimal strings; a missing or malformed extra makes
        // parseDouble throw.
        lat = Double.parseDouble(intent.getStringExtra("lat"));
        lng = Double.parseDouble(intent.getStringExtra("lng"));
        // A missing mode becomes "", so the later equals checks never meet null.
        if (intent.getStringExtra("mode") != null) {
            getmode = intent.getStringExtra("mode");
        } else {
            getmode = "";
        }

        if (getmode.equals("oldData")) {
            gpsDataModeValue = "2";
        } else {
            gpsDataModeValue = "1";
        }
        // SelectDate is sent as the date of both requests; selectposition and createTimestamp
        // default to 0 when the extras are missing.
        SelectDate = intent.getStringExtra("SelectDate");
        selectposition = intent.getIntExtra("selectposition", 0);
        createTimestamp = intent.getLongExtra("createTimestamp", 0);
        // Without either location permission the rest of onCreate is skipped: no views are bound
        // and no map is requested.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        } else {
            // openGPS may call finish() when both providers are off, but onCreate still runs to
            // its end.
            openGPS(context);
        }
        ActionBar actionBar = getSupportActionBar();
        actionBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.backgroundcolor));
        // The progress bar stays until getMyMarkerData, a failure or an error reply hides it.
        CreateProgressBar(context);
        ShowProgressBar(context);
        setTitle("位置");

        imOpenOrClose = (ImageView) findViewById(R.id.imOpenOrClose);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        tvSwitch = (TextView) findViewById(R.id.tvSwitch);
        CovidSwitchlayout = (LinearLayout) findViewById(R.id.CovidSwitchlayout);
        DataOpenOrCloselayout = (LinearLayout) findViewById(R.id.DataOpenOrCloselayout);
        recyclerViewLayout = (LinearLayout) findViewById(R.id.recyclerViewLayout);
        CovidSwitch = (Switch) findViewById(R.id.CovidSwitch);

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        // The map loads asynchronously; drawing and the first request start in onMapReady.
        mapFragment.getMapAsync(FPCTrackPositionDetail.this);
        menuMapList = new ArrayList<>();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Stored for every later method, since all drawing goes through mMap.
        mMap = googleMap;
        CustomInfoWindowAdapter adapter = new CustomInfoWindowAdapter(this);
        mMap.setInfoWindowAdapter(adapter);
        googleMap.clear();
        // The same permission check; returning here skips the marker listener and the data load.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        //顯示地圖的樣式種類(道路圖、衛星圖、地形圖)
        mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        // A tap clears the map, redraws every marker except those at the tapped position, syncs
        // the list, and adds a highlighted marker at that position.
        mMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @SuppressLint("UseCompatLoadingForDrawables")
            @Override
            public boolean onMarkerClick(Marker marker) {
                //點擊地圖上的Marker 回傳Marker位置
                LatLng MarklatLng = marker.getPosition();
                // The snippet is read before clear() because the tapped marker is removed with all
                // the others.
                String MarklatLngString = marker.getSnippet();
                mMap.clear();
                // Besides redrawing, addMarkerMap replaces menuMapList with fresh rows whose
                // isClick is false.
                addMarkerMap(MarklatLng);
                Boolean isPatientMarker = false;
                //更新資料
                for (int i = 0; i < menuMapList.size(); i++) {
                    menuMapList.get(i).isClick = false;
                }
                int onPosition = 0;
                List<FPCTrackingGPSMainMenu> INDATAList = new ArrayList<>();
                // Picks the same list addMarkerMap used, so index i here is row i of menuMapList.
                if (getmode.equals("oldData")) {
                    INDATAList = homeTrackingList.get(0).data.gpsSubDaysList;
                } else {
                    INDATAList = homeTrackingList.get(0).data.gpsList;
                }

                for (int i = 0; i < INDATAList.size(); i++) {
                    LatLng latLng = new LatLng(Double.parseDouble(INDATAList.get(i).latitude), Double.parseDouble(INDATAList.get(i).longitude));
                    // Exact comparison works because markers and this check both parse the same
                    // strings. Each match flags its row and moves the selection; with duplicate
                    // positions the last match sets selectposition and createTimestamp. A patient
                    // marker with no GPS match leaves the selection unchanged.
                    if (MarklatLng.latitude == latLng.latitude && MarklatLng.longitude == latLng.longitude) {
                        menuAdapter.refreshSelectPosioiton(i);
                        menuMapList.get(i).isClick = !menuMapList.get(i).isClick;
                        selectposition = i;
                        createTimestamp = INDATAList.get(i).createTimestamp;
                    }
                }
                // The adapter is given the current list because addMarkerMap replaced the field
                // with a new one.
                menuAdapter.updateReceiptsList(menuMapList);
                for (int i = 0; i < menuMapList.size(); i++) {
                    if (menuMapList.get(i).isClick) {
                        recyclerView.scrollToPosition(i);
                    }
                }

                // isPatientMarker becomes true when the tapped position matches a patient entry. The
                // last match gives onPosition, and with it the distance shown in the snippet.
                for (int i = 0; i < homeTrackingList.get(0).data.covid19PatientsList.size(); i++) {
                    if (MarklatLng.latitude == Double.parseDouble(homeTrackingList.get(0).data.covid19PatientsList.get(i).latitude) &&
                            MarklatLng.longitude == Double.parseDouble(homeTrackingList.get(0).data.covid19PatientsList.get(i).longitude)) {
                        onPosition = i;
                        isPatientMarker = true;
                    }
                }

                // Only a non-patient tap becomes the new lat/lng used by later redraws. When a
                // patient sits at the same coordinates as a GPS point, this branch is skipped even
                // though the loop above already moved selectposition.
                if (isPatientMarker == false) {
                    lat = MarklatLng.latitude;
                    lng = MarklatLng.longitude;

                    MarkerOptions mapMarkerOptions = new MarkerOptions();
                    // Reuses the tapped marker's snippet, which addMarkerMap set to the formatted
                    // date.
                    mapMarkerOptions.position(MarklatLng).title("定位時間").snippet(MarklatLngString).icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_map_user_active));
                    marker = mMap.addMarker(mapMarkerOptions);
                    marker.showInfoWindow();
                } else {
                    Boolean isGPSModel = false;
                    marker = mMap.addMarker(new MarkerOptions().position(MarklatLng).title("確診者足跡").snippet(homeTrackingList.get(0).data.covid19PatientsList.get(onPosition).distance).icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_map_covid_active)));
                    marker.showInfoWindow();
                }
                // Returning false lets the map also apply its default marker-click behaviour.
                return false;
            }
        });

        getGPSListData(SelectDate, true);
    }


    /**
     * Requests updates from both the GPS and the network provider with 0 ms minimum time and 0 m
     * minimum distance. MyLocationListener has empty callbacks, so the updates change no state
     * here. When neither provider is enabled, it shows a toast, opens the system location settings
     * and finishes the activity.
     */
    public void openGPS(Context context) {
        // 取得系統定位服務
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        // 實作一個LocationListener物件
        locationListener = new MyLocationListener();

        // 檢查是否擁有定位權限
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        // 設定定位監聽
        locationManager.requestLocationUpdates(LM_GPS, 0, 0, locationListener);
        locationManager.requestLocationUpdates(LM_NETWORK, 0, 0, locationListener);

        // 取得是否開啟GPS定位
        boolean GPS = locationManager.isProviderEnabled(LM_GPS);
        // 取得是否網路定位
        boolean NETWORK = locationManager.isProviderEnabled(LM_NETWORK);
        // Both inner branches show the same toast, open the same settings screen and finish.
        if (!GPS && !NETWORK) {
            // 兩種方法都沒開啟
            if (!GPS) {
                Toast.makeText(context, " 請開啟 GPS ", Toast.LENGTH_SHORT).show();
                // 顯示設定GPS定位的Activity
                startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                finish();
            } else {
                Toast.makeText(context, " 請開啟 GPS ", Toast.LENGTH_SHORT).show();
                // 顯示設定GPS定位的Activity
                startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                finish();
            }
        }
    }

    /**
     * A null MarklatLng draws every marker; otherwise markers whose LatLng equals it are skipped
     * so the caller can draw that one highlighted. menuMapList is always reset, and stays empty
     * while homeTrackingList is null.
     */
    public void addMarkerMap(LatLng MarklatLng) {
        menuMapList = new ArrayList<>();
        if (homeTrackingList != null) {

            // Patient markers carry the distance as snippet and the tag "0".
            if (homeTrackingList.get(0).data.covid19PatientsList.size() != 0) {
                for (int i = 0; i < homeTrackingList.get(0).data.covid19PatientsList.size(); i++) {
                    LatLng latLng = new LatLng(Double.parseDouble(homeTrackingList.get(0).data.covid19PatientsList.get(i).latitude), Double.parseDouble(homeTrackingList.get(0).data.covid19PatientsList.get(i).longitude));
                    if (MarklatLng == null) {
                        marker = mMap.addMarker(new MarkerOptions().position(latLng).title("確診者足跡").snippet(homeTrackingList.get(0).data.covid19PatientsList.get(i).distance).icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_map_covid)));
                        marker.setTag("0");
                    } else {
                        if (!latLng.equals(MarklatLng)) {
                            marker = mMap.addMarker(new MarkerOptions().position(latLng).title("確診者足跡").snippet(homeTrackingList.get(0).data.covid19PatientsList.get(i).distance).icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_map_covid)));
                            marker.setTag("0");
                        }
                    }
                }
            }
            // Formats millisecond timestamps for both the marker snippets and the row text.
            @SuppressLint("SimpleDateFormat")
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
            // In oldData mode the rows and markers come from gpsSubDaysList, otherwise from
            // gpsList.
            if (getmode.equals("oldData")) {
                if (homeTrackingList.get(0).data.gpsSubDaysList.size() != 0) {
                    for (int i = 0; i < homeTrackingList.get(0).data.gpsSubDaysList.size(); i++) {
                        // Row i is built from point i, which keeps list rows and GPS indexes
                        // aligned.
                        String date = formatter.format(homeTrackingList.get(0).data.gpsSubDaysList.get(i).createTimestamp);
                        menuMapList.add(new FPCGpsLocatimeData(false, date, homeTrackingList.get(0).data.gpsSubDaysList.get(i).latitude, homeTrackingList.get(0).data.gpsSubDaysList.get(i).longitude));
                        LatLng latLng = new LatLng(Double.parseDouble(homeTrackingList.get(0).data.gpsSubDaysList.get(i).latitude), Double.parseDouble(homeTrackingList.get(0).data.gpsSubDaysList.get(i).longitude));
                        if (MarklatLng == null) {
                            marker = mMap.addMarker(new MarkerOptions().position(latLng).title("定位時間").snippet(date).icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_map_user)));
                            marker.setTag("0");
                        } else {
                            if (!latLng.equals(MarklatLng)) {
                                marker = mMap.addMarker(new MarkerOptions().position(latLng).title("定位時間").snippet(date).icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_map_user)));
                                marker.setTag("0");
                            }
                        }
                    }

                    // Runs only when the list is non-empty, adding two plain markers at the stored
                    // lat/lng, one with its info window open. Example: three points with point 1
                    // selected and passed in: the loop draws points 0 and 2, these lines add two
                    // markers at point 1, and the caller adds the highlighted one on top.
                    LatLng latLng = new LatLng(lat, lng);
                    String date = formatter.format(createTimestamp);
                    mMap.addMarker(new MarkerOptions().position(latLng).title("定位時間").snippet(date).icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_map_user))).showInfoWindow();
                    marker = mMap.addMarker(new MarkerOptions().position(latLng).title("定位時間").snippet(date).icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_map_user)));
                    marker.setTag("0");
                }
            } else {
                // Same steps as the oldData branch, over gpsList.
                if (homeTrackingList.get(0).data.gpsList.size() != 0) {
                    for (int i = 0; i < homeTrackingList.get(0).data.gpsList.size(); i++) {
                        String date = formatter.format(homeTrackingList.get(0).data.gpsList.get(i).createTimestamp);
                        menuMapList.add(new FPCGpsLocatimeData(false, date, homeTrackingList.get(0).data.gpsList.get(i).latitude, homeTrackingList.get(0).data.gpsList.get(i).longitude));
                        LatLng latLng = new LatLng(Double.parseDouble(homeTrackingList.get(0).data.gpsList.get(i).latitude), Double.parseDouble(homeTrackingList.get(0).data.gpsList.get(i).longitude));
                        if (MarklatLng == null) {
                            marker = mMap.addMarker(new MarkerOptions().position(latLng).title("定位時間").snippet(date).icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_map_user)));
                            marker.setTag("0");
                        } else {
                            if (!latLng.equals(MarklatLng)) {
                                marker = mMap.addMarker(new MarkerOptions().position(latLng).title("定位時間").snippet(date).icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_map_user)));
                                marker.setTag("0");
                            }
                        }
                    }

                    // As in the oldData branch, two plain markers at the stored selection follow
                    // the loop.
                    LatLng latLng = new LatLng(lat, lng);
                    String date = formatter.format(createTimestamp);
                    mMap.addMarker(new MarkerOptions().position(latLng).title("定位時間").snippet(date).icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_map_user))).showInfoWindow();
                    marker = mMap.addMarker(new MarkerOptions().position(latLng).title("定位時間").snippet(date).icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_map_user)));
                    marker.setTag("0");
                }
            }
        }
    }

    // 實作LocationListener介面
    private class MyLocationListener implements LocationListener {

        /**
         * The callbacks are empty; the location updates are requested but not used here.
         */
        @Override
        public void onLocationChanged(Location location) {
            // 當地點改變時

        }

        @Override
        public void onProviderDisabled(String s) {
            // 當GPS定位功能關閉時

        }

        @Override
        public void onProviderEnabled(String s) {
            // 當GPS定位功能開啟時

        }

        @Override
        public void onStatusChanged(String s, int status, Bundle bundle) {
            // 定位狀態改變時

        }
    }

    /**
     * Builds a new adapter from the current selectposition and menuMapList on every redraw. A row
     * tap redraws the map around that row's point and keeps the current zoom.
     */
    public void setAdapter() {
        menuAdapter = new TrackPositionDetailAdapter(context, selectposition, menuMapList, new View.OnClickListener() {
            @SuppressLint("UseCompatLoadingForDrawables")
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onClick(View view) {
                // The adapter must tag each row view with its Integer index; another tag type
                // makes this cast throw.
                int index = (int) view.getTag();
                print("Click index : " + index);
                // Reapplies the patient list chosen by the switch, because addMarkerMap below
                // draws from covid19PatientsList.
                if (NearByCovid19Mode) {
                    homeTrackingList.get(0).data.covid19PatientsList = new ArrayList<>();
                    homeTrackingList.get(0).data.covid19PatientsList = onlyNearByCovid19List;
                    invalidateOptionsMenu();
                } else {
                    homeTrackingList.get(0).data.covid19PatientsList = new ArrayList<>();
                    homeTrackingList.get(0).data.covid19PatientsList = AllCovid19List;
                    invalidateOptionsMenu();
                }

                menuAdapter.refreshSelectPosioiton(index);
                for (int i = 0; i < menuMapList.size(); i++) {
                    menuMapList.get(i).isClick = false;
                }
                // Flags only the tapped row after clearing all the others.
                menuMapList.get(index).isClick = !menuMapList.get(index).isClick;
                // The camera is read before clear() so that the redraw keeps the user's zoom.
                CameraPosition cameraPosition = mMap.getCameraPosition();
                if (getmode.equals("oldData")) {
                    // The point's coordinates and timestamp become the new selection. addMarkerMap
                    // skips that exact point so the highlighted marker can go on top.
                    LatLng latLng = new LatLng(Double.parseDouble(homeTrackingList.get(0).data.gpsSubDaysList.get(index).latitude), Double.parseDouble(homeTrackingList.get(0).data.gpsSubDaysList.get(index).longitude));
                    lat = Double.parseDouble(homeTrackingList.get(0).data.gpsSubDaysList.get(index).latitude);
                    lng = Double.parseDouble(homeTrackingList.get(0).data.gpsSubDaysList.get(index).longitude);
                    selectposition = index;
                    createTimestamp = homeTrackingList.get(0).data.gpsSubDaysList.get(index).createTimestamp;
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                    String date = formatter.format(homeTrackingList.get(0).data.gpsSubDaysList.get(index).createTimestamp);
                    mMap.clear();
                    addMarkerMap(latLng);
                    mMap.addMarker(new MarkerOptions().position(latLng).title("定位時間").snippet(date).icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_map_user_active))).showInfoWindow();
                    mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, cameraPosition.zoom));
                    //更新資料
                    menuAdapter.notifyDataSetChanged();
                } else {
                    // Same steps as the oldData branch, over gpsList.
                    LatLng latLng = new LatLng(Double.parseDouble(homeTrackingList.get(0).data.gpsList.get(index).latitude), Double.parseDouble(homeTrackingList.get(0).data.gpsList.get(index).longitude));
                    lat = Double.parseDouble(homeTrackingList.get(0).data.gpsList.get(index).latitude);
                    lng = Double.parseDouble(homeTrackingList.get(0).data.gpsList.get(index).longitude);
                    selectposition = index;
                    createTimestamp = homeTrackingList.get(0).data.gpsList.get(index).createTimestamp;
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                    String date = formatter.format(homeTrackingList.get(0).data.gpsList.get(index).createTimestamp);
                    mMap.clear();
                    addMarkerMap(latLng);
                    mMap.addMarker(new MarkerOptions().position(latLng).title("定位時間").snippet(date).icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_map_user_active))).showInfoWindow();
                    mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, cameraPosition.zoom));
                    //更新資料
                    menuAdapter.notifyDataSetChanged();
                }
            }
        }, new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Logs the index and returns true, which consumes the long press.
                int index = (int) view.getTag();
                print("Long click index : " + index);
                return true;
            }
        });
        // 把Adapter設定給RecyclerView
        recyclerView.setAdapter(menuAdapter);
        //更新資料
        menuAdapter.notifyDataSetChanged();
    }

    /**
     * Clears the map, draws all markers around the stored selection, adds the highlighted marker
     * and rebuilds the list. MoveCamera true centres at zoom 15, false keeps the current zoom.
     * Both orientation branches do the same; any other orientation value draws nothing but still
     * hides the progress bar.
     */
    private void getMyMarkerData(Boolean MoveCamera) {
        Configuration mConfiguration = this.getResources().getConfiguration(); //获取设置的配置信息
        int ori = mConfiguration.orientation; //获取屏幕方向
        if (ori == Configuration.ORIENTATION_LANDSCAPE) {
            mMap.clear();
            LatLng latLng_bed = new LatLng((lat), lng);
            addMarkerMap(latLng_bed);
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
            String date = formatter.format(createTimestamp);
            mMap.addMarker(new MarkerOptions().position(latLng_bed).title("定位時間").snippet(date).icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_map_user_active))).showInfoWindow();
            if (MoveCamera) {
                mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng_bed, 15));
            } else {
                CameraPosition cameraPosition = mMap.getCameraPosition();
                mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng_bed, cameraPosition.zoom));
            }
            // A new layout manager and adapter are set on every redraw, then the list scrolls to
            // the selected row.
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            setAdapter();
            //跳到 選取第幾筆資料
            recyclerView.scrollToPosition(selectposition);
        } else if (ori == Configuration.ORIENTATION_PORTRAIT) {
            mMap.clear();
            LatLng latLng_bed = new LatLng((lat), lng);
            addMarkerMap(latLng_bed);
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
            String date = formatter.format(createTimestamp);
            mMap.addMarker(new MarkerOptions().position(latLng_bed).title("定位時間").snippet(date).icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_map_user_active))).showInfoWindow();
            if (MoveCamera) {
                mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng_bed, 15));
            } else {
                CameraPosition cameraPosition = mMap.getCameraPosition();
                mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng_bed, cameraPosition.zoom));
            }
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            setAdapter();
            //跳到 選取第幾筆資料
            recyclerView.scrollToPosition(selectposition);
        }
        hideProgressBar(context);
    }

    /**
     * Requests the GPS points and the nearby patients for the date. On a reply with data, it
     * stores the response and draws through SetCovidList.
     */
    private void getGPSListData(String getDate, Boolean MoveCamera) {
        // Resets both shared request values, since getAllCovid19Data overwrites them with "false"
        // and "3".
        onlyNearByCovid19ListValue = "true";
        if (getmode.equals("oldData")) {
            gpsDataModeValue = "2";
        } else {
            gpsDataModeValue = "1";
        }
        // runOnUiThread runs at once on the main thread and posts the runnable otherwise.
        runOnUiThread(new Runnable() {
            public void run() {
                ShowProgressBar(context);
            }
        });
        Log.v("getdate", getDate);
        Log.v("getdate", "true");
        Log.v("getdate", gpsDataModeValue);
        Log.v("getdate", onlyNearByCovid19ListValue);
        // The parameter array alternates key and value: date, isPublicReportMode, gpsDataMode,
        // onlyNearByCovid19List.
        API.post(API.homeTracking.getGPSList, new String[]{JSONKey.date, getDate, JSONKey.isPublicReportMode, "true", JSONKey.gpsDataMode, gpsDataModeValue, JSONKey.onlyNearByCovid19List, onlyNearByCovid19ListValue}, new ResponseCallback() {
            @Override
            public void failure() {
                // The callback may arrive off the main thread, so the toast and the progress bar
                // are handled through runOnUiThread.
                FPCTrackPositionDetail.this.runOnUiThread(new Runnable() {
                    @SuppressLint("UseCompatLoadingForDrawables")
                    @Override
                    public void run() {
                        Toast.makeText(context, R.string.prompt_connection_failed_to_open, Toast.LENGTH_SHORT).show();
                        hideProgressBar(context);
                    }
                });
                print("API Call fail");
            }

            @SuppressLint("RestrictedApi")
            @Override
            public void processException(final String result, Object response) {
                // The shared handling in CommonActivity runs first. NOT_MANAGED_USER then shows a
                // dialog that cannot be cancelled and has one button that closes it;
                // NO_HOME_ADDRESS adds nothing.
                FPCTrackPositionDetail.this.processExceptionMain(result, response);

                FPCTrackPositionDetail.this.runOnUiThread(new Runnable() {
                    public void run() {
                        if (result.equals("NOT_MANAGED_USER")) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                            builder.setTitle("訊息提示");
                            builder.setMessage("您不是需要回報定位的人員");
                            builder.setIcon(R.mipmap.ic_launcher);
                            //設定對話視窗圖示
                            builder.setCancelable(false);
                            //設定對話框是否可由使用者取消
                            builder.setPositiveButton("確認",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog,
                                                            int which) {
                                            dialog.dismiss();
                                        }
                                    });
                            builder.create().show();
                        } else if (result.equals("NO_HOME_ADDRESS")) {

                        }
                        hideProgressBar(context);
                    }
                });
                Log.v("getresult:", result);
            }

            @Override
            public void response(final String response) {
                print(response);
                Log.v("getData:", response);
                Gson gson = new Gson();
                // JSON is parsed on the callback thread; only the view work is moved to the main
                // thread.
                FPCTrackingMainMenu homeTrackingMainMenu = gson.fromJson(response, FPCTrackingMainMenu.class);
                FPCTrackPositionDetail.this.runOnUiThread(new Runnable() {
                    public void run() {
                        // A response without data only hides the progress bar.
                        hideProgressBar(context);
                        if (homeTrackingMainMenu.data != null) {
                            // Replaces the previous response, so get(0) is always the latest
                            // reply.
                            homeTrackingList = new ArrayList<>();
                            homeTrackingList.add(homeTrackingMainMenu);
                            onlyNearByCovid19List = homeTrackingMainMenu.data.covid19PatientsList;
                            // Starts the second request without waiting for it. SetCovidList runs
                            // right away, and AllCovid19List keeps its earlier contents (empty at
                            // first) until that reply arrives.
                            getAllCovid19Data(SelectDate);
                            SetCovidList(MoveCamera);
                            invalidateOptionsMenu();
                        }
                    }
                });
            }
        });
    }

    /**
     * Fetches the full patient list with gpsDataMode "3" and onlyNearByCovid19List "false". Its
     * reply only stores AllCovid19List; the map shows it at the next SetCovidList or row tap with
     * the switch in all-patients mode.
     */
    private void getAllCovid19Data(String getDate) {
        gpsDataModeValue = "3";
        onlyNearByCovid19ListValue = "false";
        runOnUiThread(new Runnable() {
            public void run() {
                ShowProgressBar(context);
            }
        });
        API.post(API.homeTracking.getGPSList, new String[]{JSONKey.date, getDate, JSONKey.isPublicReportMode, "true", JSONKey.gpsDataMode, gpsDataModeValue, JSONKey.onlyNearByCovid19List, onlyNearByCovid19ListValue}, new ResponseCallback() {
            @Override
            public void failure() {
                FPCTrackPositionDetail.this.runOnUiThread(new Runnable() {
                    @SuppressLint("UseCompatLoadingForDrawables")
                    @Override
                    public void run() {
                        Toast.makeText(context, R.string.prompt_connection_failed_to_open, Toast.LENGTH_SHORT).show();
                        hideProgressBar(context);
                    }
                });
                print("API Call fail");
            }

            @SuppressLint("RestrictedApi")
            @Override
            public void processException(final String result, Object response) {
                FPCTrackPositionDetail.this.processExceptionMain(result, response);

                FPCTrackPositionDetail.this.runOnUiThread(new Runnable() {
                    public void run() {
                        hideProgressBar(context);
                    }
                });
                Log.v("getresult:", result);
            }

            @Override
            public void response(final String response) {
                print(response);
                Log.v("getData:", response);
                Gson gson = new Gson();
                FPCTrackingMainMenu homeTrackingMainMenu = gson.fromJson(response, FPCTrackingMainMenu.class);
                FPCTrackPositionDetail.this.runOnUiThread(new Runnable() {
                    public void run() {
                        // The progress bar is hidden here only when data is present; failure and
                        // processException hide it on their own paths.
                        if (homeTrackingMainMenu.data != null) {
                            hideProgressBar(context);
                            AllCovid19List = homeTrackingMainMenu.data.covid19PatientsList;
                            invalidateOptionsMenu();
                        }
                    }
                });
            }
        });
    }

    /**
     * Puts the list object chosen by the switch into the response, replacing the empty list
     * assigned just before, then redraws map and list through getMyMarkerData.
     */
    public void SetCovidList(Boolean MoveCamera) {
        if (NearByCovid19Mode) {
            homeTrackingList.get(0).data.covid19PatientsList = new ArrayList<>();
            homeTrackingList.get(0).data.covid19PatientsList = onlyNearByCovid19List;
            getMyMarkerData(MoveCamera);
            invalidateOptionsMenu();
        } else {
            homeTrackingList.get(0).data.covid19PatientsList = new ArrayList<>();
            homeTrackingList.get(0).data.covid19PatientsList = AllCovid19List;
            getMyMarkerData(MoveCamera);
            invalidateOptionsMenu();
        }
    }

    /**
     * Bounces a marker by shifting its anchor upward and letting a BounceInterpolator bring it
     * back to rest over mDuration milliseconds from mStart.
     */
    private static class BounceAnimation implements Runnable {
        private final long mStart;
        private final long mDuration;
        private final Marker mMarker;
        private final Handler mHandler;
        private final Interpolator mInterpolator;

        private BounceAnimation(long start, long duration, Marker marker, Handler handler) {
            mStart = start;
            mDuration = duration;
            mMarker = marker;
            mHandler = handler;
            mInterpolator = new BounceInterpolator();
        }

        @Override
        public void run() {
            // Example: elapsed 0 gives interpolation 0, so t is 1 and the anchor's vertical value
            // is 2.2, raising the marker by 1.2 of its height. Once the interpolation reaches 1, t
            // is 0 and the anchor is back at 1.0.
            long elapsed = SystemClock.uptimeMillis() - mStart;
            float t = Math.max(1 - mInterpolator.getInterpolation((float) elapsed / mDuration), 0);
            mMarker.setAnchor(0.5f, 1.0f + 1.2f * t);

            if (t > 0.0) {
                // Reposts itself every 16 ms, about one frame at 60 frames per second, until t
                // reaches 0.
                mHandler.postDelayed(this, 16);
            }
        }
    }
}

/*
 * Shows one day's location track on a Google Map, with a list of the same points laid out in a
 * linear list or a two- or three-column grid depending on mode and screen orientation. onCreate
 * reads the selected point, date, list position and timestamp from the launching Intent into
 * static fields, starts location updates and asks the map fragment for its map. onMapReady keeps
 * the map, reads the last known device location and calls getGPSListData, which posts the date to
 * the server. A successful response is parsed with Gson, wrapped as the only element of
 * homeTrackingList and drawn by getData. getData places markers for covid19PatientsList and
 * gpsList, moves the camera, and builds a HomeTrackPositionDetailAdapter whose click handlers
 * re-centre the map on the tapped point.
 */
package tw.com.solroro.mobilefpc.crm.FPC_HomeTracking;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import tw.com.solroro.mobilefpc.crm.Adapter.CustomInfoWindowAdapter;
import tw.com.solroro.mobilefpc.crm.Adapter.HomeTrackPositionDetailAdapter;
import tw.com.solroro.mobilefpc.crm.FPC_HomeTracking.Model.FPCHomeTrackingMainMenu;
import tw.com.solroro.mobilefpc.crm.FPC_Traveler_Psition.Model.FPCGpsLocatimeData;
import tw.com.solroro.mobilefpc.crm.Interface.ResponseCallback;
import tw.com.solroro.mobilefpc.crm.R;
import tw.com.solroro.mobilefpc.crm.UI.CommonActivity;
import tw.com.solroro.mobilefpc.crm.Util.API;
import tw.com.solroro.mobilefpc.crm.Util.JSONKey;

/**
 * Implements OnMapReadyCallback so the map fragment hands the GoogleMap back through onMapReady;
 * no marker or list work happens before that callback.
 */
public class FPCHomeTrackPositionDetail_old extends CommonActivity
        implements OnMapReadyCallback {
    ImageView imChangeMode;
    Context context;
    Intent intent;
    /**
     * Null until onMapReady runs; getData dereferences it without a check, and the only shown path
     * to getData starts inside onMapReady, which keeps that order.
     */
    public GoogleMap mMap;
    LocationListener locationListener;
    /**
     * Provider name constants used both for requesting updates and for reading the last known
     * location, so GPS and network stay paired in the same order.
     */
    public final String LM_GPS = LocationManager.GPS_PROVIDER;
    public final String LM_NETWORK = LocationManager.NETWORK_PROVIDER;
    LocationManager locationManager;
    /**
     * Static, so the last known fix read in onMapReady is shared by every instance of this
     * activity.
     */
    public static Location location;
    /**
     * Date string from the Intent, sent unchanged as the date parameter of the GPS list request.
     */
    public String SelectDate = "";
    /**
     * Rows for the linear layout only; getData appends to it and does not clear it first.
     */
    public ArrayList<FPCGpsLocatimeData> menuList = new ArrayList<FPCGpsLocatimeData>();
    /**
     * Rows for both grid layouts; re-created empty in onCreate, then appended to by getData, and
     * its isClick flags are rewritten by the grid click handlers.
     */
    public ArrayList<FPCGpsLocatimeData> menuMapList = new ArrayList<FPCGpsLocatimeData>();
    HomeTrackPositionDetailAdapter homeTrackPositionDetailAdapter;
    /**
     * Coordinates of the point chosen on the previous screen, parsed from the Intent; the grid
     * branches centre the camera here instead of on the last track point.
     */
    public static Double lat = 0.0;
    public static Double lng = 0.0;
    /**
     * Milliseconds value from the Intent, formatted as the title of the highlighted marker in the
     * grid branches; defaults to 0 when the extra is absent.
     */
    public static long createTimestamp = 0;
    /**
     * List position from the Intent, passed to each adapter and used as the tag of the highlighted
     * marker.
     */
    public static int selectposition = 0;
    public static Double mylat = 0.0;
    public static Double mylng = 0.0;
    /**
     * Stays null until a response with non-null data and a non-empty address arrives; it then
     * holds exactly one element, which is why getData always reads get(0).
     */
    public ArrayList<FPCHomeTrackingMainMenu> homeTrackingList;
    public static int MaxTag, minTag;
    /**
     * Holds only the most recently added marker, overwritten on every addMarker call in getData.
     */
    private Marker marker;
    /**
     * Chooses the layout in getData: true gives the linear list, false picks a grid by
     * orientation; with the initial false value and the toggle icon hidden in onCreate, the grid
     * path is taken.
     */
    public Boolean mode = false;
    RecyclerView recyclerView;

    public String[] LocationSpinner;
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (locationManager != null) {
            // Uses the same listener instance that openGPS registered, since removeUpdates matches
            // by listener.
            locationManager.removeUpdates(locationListener);
            locationManager = null;//刪除定位員
        }
    }

    @Override
    protected void onPause(){
        // Releases location updates whenever the screen leaves the foreground and nulls the
        // manager, so onDestroy skips its own removal afterwards.
        super.onPause();
        if (locationManager != null) {
            locationManager.removeUpdates(locationListener);
            locationManager = null;
        }
    }

    @Override
    protected void onResume() {
        // Does not call openGPS again, so once onPause has run no further location updates are
        // registered for this instance.
        super.onResume();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fpctraveler_position_detail);
        // Resets the static Click flag on FPCHomeTracking as soon as this screen is created.
        FPCHomeTracking.Click=false;
        context = this;
        intent = getIntent();
        // The lat and lng extras must be present numeric strings: Double.parseDouble throws a
        // NullPointerException on a missing extra and a NumberFormatException on text such as
        // "abc".
        lat = Double.parseDouble(intent.getStringExtra("lat"));
        lng = Double.parseDouble(intent.getStringExtra("lng"));
        SelectDate = intent.getStringExtra("SelectDate");
        // Missing extras fall back to 0 for both the position and the timestamp.
        selectposition = intent.getIntExtra("selectposition", 0);
        createTimestamp = intent.getLongExtra("createTimestamp", 0);
        // Without fine or coarse location permission onCreate returns here, before openGPS, the
        // action bar, the progress bar and getMapAsync, so onMapReady never fires and no data is
        // requested; no permission request is made from this screen.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // Runs before getMapAsync so locationManager is already assigned when onMapReady reads
        // last known locations from it.
        openGPS(context);

        getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(
                R.drawable.backgroundcolor));

        //設置初始畫面為loading模式
        CreateProgressBar(context);
        // The spinner stays visible until one of the response, failure or exception paths of
        // getGPSListData, or the end of getData, hides it.
        ShowProgressBar(context);
        //改變標題
        setTitle("位置");

        imChangeMode = findViewById(R.id.imChangeMode);
        // 設置DOM
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        // Use the SupportMapFragment to display the map.
        ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map))
                .getMapAsync(this);


        // Gives each instance a fresh grid list so rows left from an earlier screen are not shown.
        menuMapList=new ArrayList<FPCGpsLocatimeData>();
        imChangeMode.setImageResource(R.mipmap.mark_icon_circular_wall_clock);
        // The mode switch icon is hidden, so nothing on this screen changes mode from its initial
        // value.
        imChangeMode.setVisibility(View.GONE);

    }
    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        // Marker info windows are drawn by CustomInfoWindowAdapter, so titles and snippets set in
        // getData are shown in that custom layout.
        CustomInfoWindowAdapter customInfoWindowAdapter = new CustomInfoWindowAdapter(this);
        mMap.setInfoWindowAdapter(customInfoWindowAdapter);
        // Starts from an empty map; getData clears it again before drawing.
        mMap.clear();
        // Same permission gate as onCreate; it is required before getLastKnownLocation can be
        // called.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        // GPS fix is preferred; the network fix is read only when GPS has no cached location, and
        // if neither has one, location, mylat and mylng keep their earlier values.
        if (locationManager.getLastKnownLocation(LM_GPS) != null) {
            location = locationManager.getLastKnownLocation(LM_GPS);
            mylat = location.getLatitude();
            mylng = location.getLongitude();
            if (mylat != 0 && mylng > 0) {
            }

        } else if (locationManager.getLastKnownLocation(LM_NETWORK) != null) {
            location = locationManager.getLastKnownLocation(LM_NETWORK);
            mylat = location.getLatitude();
            mylng = location.getLongitude();
            if (mylat != 0 && mylng > 0) {
            }
        }
        mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);

        // Data is loaded only after the map exists, because getData draws straight onto mMap.
        getGPSListData(SelectDate);
    }

    /**
     * Creates the manager and listener, registers both providers and, if neither provider is
     * enabled, sends the user to the system location settings and closes this screen.
     */
    public void openGPS(Context context) {
        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE); //取得系統定位服務
        locationListener = new MyLocationListener();                    //設置定位資訊變更工具

        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        // A minimum time of 0 ms and distance of 0 m ask for updates as often as the provider
        // delivers them.
        locationManager.requestLocationUpdates(LM_GPS, 0, (float) 0, locationListener);          //將系統定位服務與定位資訊更新工具連接
        locationManager.requestLocationUpdates(LM_NETWORK, 0, (float) 0, locationListener);          //將系統定位服務與定位資訊更新工具連接

        Boolean isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        Boolean isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        // When both providers are off the toast is shown, location settings are opened and finish
        // ends this activity, so the user has to come back to the screen after enabling location.
        if (!isGPSEnabled && !isNetworkEnabled) {
            // no provider is enabled
            if (!isGPSEnabled) {
                Toast.makeText(context, " 請開啟 GPS ", Toast.LENGTH_SHORT).show();
                startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                finish();
            } else {

                Toast.makeText(context, " 請開啟 GPS ", Toast.LENGTH_SHORT).show();
                startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                finish();

            }
        }

    }

    /**
     * Receives the updates requested in openGPS, but every callback has an empty body; the
     * position used by this screen comes from getLastKnownLocation in onMapReady.
     */
    private class MyLocationListener implements LocationListener {   //繼承LocationListener須實現方法，這些方法在位置發生改變是系統調用
        @Override
        public void onLocationChanged(Location location) {

        }                //位置發生改變是調用

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }     //定位方式狀態改變是調用

        @Override
        public void onProviderEnabled(String provider) {

        }                  //位置方式開啟時呼叫

        @Override
        public void onProviderDisabled(String provider) {
        }                 //位置方式關閉時呼叫
    }

    /**
     * Redraws the map and rebuilds the list from homeTrackingList.get(0). linear true gives a
     * LinearLayoutManager over menuList; false picks a 3-column grid in landscape or a 2-column
     * grid in portrait over menuMapList, and any other orientation value only clears the map. With
     * no list or no GPS points the camera goes to a fixed coordinate at zoom 15.
     */
    private void getData(Boolean linear) {
        // Every new row starts unselected.
        Boolean isClick = false;
        if (linear == true) {
            mMap.clear();
            if (homeTrackingList != null) {
                // Patient points get the diagnosed icon and their distance as the snippet; their
                // tags are indexes into covid19PatientsList, so they can share values with GPS
                // marker tags.
                if (homeTrackingList.get(0).data.covid19PatientsList.size() != 0) {
                    for (int i = 0; i < homeTrackingList.get(0).data.covid19PatientsList.size(); i++) {
                        // Latitude and longitude arrive as strings and are parsed here; a
                        // non-numeric value throws and stops the whole redraw.
                        LatLng patientPoint = new LatLng(Double.parseDouble(homeTrackingList.get(0).data.covid19PatientsList.get(i).latitude), Double.parseDouble(homeTrackingList.get(0).data.covid19PatientsList.get(i).longitude));
                        marker = mMap.addMarker(new MarkerOptions().position(patientPoint).title("確診者足跡").snippet(homeTrackingList.get(0).data.covid19PatientsList.get(i).distance).icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_diagnosed)));
                        marker.setTag(i);
                    }
                }
                if (homeTrackingList.get(0).data.gpsList.size() != 0) {
                    for (int i = 0; i < homeTrackingList.get(0).data.gpsList.size(); i++) {
                        // A new formatter is built for each point; the pattern gives titles such
                        // as 2021/05/17 08:30:00 in the device time zone.
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                        String timestamp = formatter.format(homeTrackingList.get(0).data.gpsList.get(i).createTimestamp);
                        // Each GPS point also becomes a row, in server order, with the same
                        // formatted time used as the marker title.
                        menuList.add(new FPCGpsLocatimeData(isClick, formatter.format(homeTrackingList.get(0).data.gpsList.get(i).createTimestamp), homeTrackingList.get(0).data.gpsList.get(i).latitude, homeTrackingList.get(0).data.gpsList.get(i).longitude));

                        LatLng gpsPoint = new LatLng(Double.parseDouble(homeTrackingList.get(0).data.gpsList.get(i).latitude), Double.parseDouble(homeTrackingList.get(0).data.gpsList.get(i).longitude));
                        marker = mMap.addMarker(new MarkerOptions().position(gpsPoint).title(timestamp).icon(BitmapDescriptorFactory.fromResource(R.mipmap.map_icon_personnel_location)));
                        marker.setTag(i);
                    }
                    // The camera target is the last GPS point: with 8 points it reads index 7.
                    LatLng gpsPoint = new LatLng(Double.parseDouble(homeTrackingList.get(0).data.gpsList.get(homeTrackingList.get(0).data.gpsList.size() - 1).latitude), Double.parseDouble(homeTrackingList.get(0).data.gpsList.get(homeTrackingList.get(0).data.gpsList.size() - 1).longitude));

                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                    String timestamp = formatter.format(homeTrackingList.get(0).data.gpsList.get(homeTrackingList.get(0).data.gpsList.size() - 1).createTimestamp);
                    // This marker opens its info window at once; the next line adds another marker
                    // at the same spot, and that second one is the one tagged with the last index
                    // and kept in marker.
                    mMap.addMarker(new MarkerOptions().position(gpsPoint).title(timestamp).icon(BitmapDescriptorFactory.fromResource(R.mipmap.map_icon_personnel_location))).showInfoWindow();
                    marker = mMap.addMarker(new MarkerOptions().position(gpsPoint).title(timestamp).icon(BitmapDescriptorFactory.fromResource(R.mipmap.map_icon_personnel_location)));
                    marker.setTag(homeTrackingList.get(0).data.gpsList.size() - 1);
                    //設定移動攝影機的位置
                    mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(gpsPoint, 15));
                } else {
                    // Fallback centre used when the response has no GPS points.
                    LatLng gpsPoint = new LatLng(23.5, 121.0);
                    mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(gpsPoint, 15));
                }
            } else {
                // Same fallback when homeTrackingList is still null.
                LatLng gpsPoint = new LatLng(23.5, 121.0);
                mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(gpsPoint, 15));
            }
            // In the linear layout the click and long-click handlers only log the tag index; they
            // do not move the map or change selection.
            homeTrackPositionDetailAdapter = new HomeTrackPositionDetailAdapter(context, selectposition, menuList, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int index = (int) view.getTag();
                    print("Click index : " + index);
                }
            }, new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    int index = (int) view.getTag();
                    print("Long click index : " + index);
                    return true;
                }
            });

            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.setAdapter(homeTrackPositionDetailAdapter);
            homeTrackPositionDetailAdapter.notifyDataSetChanged();
        } else {
            // Layout choice depends on the orientation at the time of the call; rotating
            // afterwards does not re-run this code from within this class.
            Configuration configuration = getResources().getConfiguration();
            if (configuration.orientation == configuration.ORIENTATION_LANDSCAPE) {
                // Clears patient, track and highlight markers before redrawing, so repeat calls do
                // not stack markers.
                mMap.clear();
                if (homeTrackingList != null) {
                    if (homeTrackingList.get(0).data.covid19PatientsList.size() != 0) {
                        for (int i = 0; i < homeTrackingList.get(0).data.covid19PatientsList.size(); i++) {
                            LatLng patientPoint = new LatLng(Double.parseDouble(homeTrackingList.get(0).data.covid19PatientsList.get(i).latitude), Double.parseDouble(homeTrackingList.get(0).data.covid19PatientsList.get(i).longitude));
                            marker = mMap.addMarker(new MarkerOptions().position(patientPoint).title("確診者足跡").snippet(homeTrackingList.get(0).data.covid19PatientsList.get(i).distance).icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_diagnosed)));
                            marker.setTag(i);
                        }
                    }
                    if (homeTrackingList.get(0).data.gpsList.size() != 0) {
                        for (int i = 0; i < homeTrackingList.get(0).data.gpsList.size(); i++) {
                            SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                            String timestamp = formatter.format(homeTrackingList.get(0).data.gpsList.get(i).createTimestamp);
                            menuMapList.add(new FPCGpsLocatimeData(isClick, formatter.format(homeTrackingList.get(0).data.gpsList.get(i).createTimestamp), homeTrackingList.get(0).data.gpsList.get(i).latitude, homeTrackingList.get(0).data.gpsList.get(i).longitude));
                            LatLng gpsPoint = new LatLng(Double.parseDouble(homeTrackingList.get(0).data.gpsList.get(i).latitude), Double.parseDouble(homeTrackingList.get(0).data.gpsList.get(i).longitude));
                            marker = mMap.addMarker(new MarkerOptions().position(gpsPoint).title(timestamp).icon(BitmapDescriptorFactory.fromResource(R.mipmap.map_icon_personnel_location)));
                            marker.setTag(i);
                        }
                        // Unlike the linear branch, the camera goes to the point passed in the
                        // Intent, titled with the Intent timestamp; with createTimestamp 0 the
                        // title is the epoch instant in the local zone.
                        LatLng gpsPoint = new LatLng(lat, lng);
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                        String timestamp = formatter.format(createTimestamp);
                        mMap.addMarker(new MarkerOptions().position(gpsPoint).title(timestamp).icon(BitmapDescriptorFactory.fromResource(R.mipmap.map_icon_personnel_location))).showInfoWindow();
                        marker = mMap.addMarker(new MarkerOptions().position(gpsPoint).title(timestamp).icon(BitmapDescriptorFactory.fromResource(R.mipmap.map_icon_personnel_location)));
                        // Tagged with the incoming list position so the highlighted marker matches
                        // the row the previous screen had selected.
                        marker.setTag(selectposition);
                        //設定移動攝影機的位置
                        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(gpsPoint, 15));
                    } else {
                        LatLng gpsPoint = new LatLng(23.5, 121.0);
                        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(gpsPoint, 15));
                    }
                } else {
                    LatLng gpsPoint = new LatLng(23.5, 121.0);
                    mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(gpsPoint, 15));
                }

//横向设置GridLayoutManager

                GridLayoutManager gridLayoutManager = new GridLayoutManager(FPCHomeTrackPositionDetail_old.this, 3);//这里的3是指跨度为3，即占3个GridView所占的空间
                // Every row takes one column, so three rows share each grid line in landscape.
                gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        return 1;//这里的跨度设置跟按钮所占空间有关，当pos为4保持和pos为1一样一行为3个GridView
                    }
                });
                recyclerView.setLayoutManager(gridLayoutManager);

                // Landscape rows move the map to the tapped point and mark only that row as
                // clicked.
                homeTrackPositionDetailAdapter = new HomeTrackPositionDetailAdapter(context, selectposition, menuMapList, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int index = (int) view.getTag();
                        print("Click index : " + index);
                        // Clears every row first so at most one row is marked afterwards.
                        for (int i = 0; i < menuMapList.size(); i++) {
                            menuMapList.get(i).isClick = false;

                        }
                        // The view tag counts from the end of the list: with 5 rows, tag 0 selects
                        // row 4 and tag 4 selects row 0. Because every flag was just set false,
                        // this toggle always leaves the chosen row true.
                        menuMapList.get(menuMapList.size()-1-index).isClick = menuMapList.get(menuMapList.size()-1-index).isClick ? false : true;
                        // Reads coordinates from gpsList with the same reversed index, so the
                        // tapped row and the map point refer to the same position from the end.
                        LatLng gpsPoint = new LatLng(Double.parseDouble(homeTrackingList.get(0).data.gpsList.get(homeTrackingList.get(0).data.gpsList.size() -1-index).latitude), Double.parseDouble(homeTrackingList.get(0).data.gpsList.get(homeTrackingList.get(0).data.gpsList.size() -1 - index).longitude));
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                        String timestamp = formatter.format(homeTrackingList.get(0).data.gpsList.get(homeTrackingList.get(0).data.gpsList.size() -1- index).createTimestamp);
                        // Each click adds a new marker with its info window open; markers from
                        // earlier clicks remain because the map is not cleared here.
                        mMap.addMarker(new MarkerOptions().position(gpsPoint).title(timestamp).icon(BitmapDescriptorFactory.fromResource(R.mipmap.map_icon_personnel_location))).showInfoWindow();
                        //設定移動攝影機的位置
                        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(gpsPoint, 15));

                        // Redraws rows so the new isClick flags show.
                        homeTrackPositionDetailAdapter.notifyDataSetChanged();
                    }
                }, new View.OnLongClickListener() {

                    @Override
                    public boolean onLongClick(View view) {
                        int index = (int) view.getTag();
                        print("Long click index : " + index);
                        return true;
                    }
                });
                recyclerView.setAdapter(homeTrackPositionDetailAdapter);
                homeTrackPositionDetailAdapter.notifyDataSetChanged();
            } else if (configuration.orientation == configuration.ORIENTATION_PORTRAIT) {
                // Portrait repeats the landscape drawing, centring on the Intent point and
                // timestamp.
                mMap.clear();
                if (homeTrackingList != null) {
                    if (homeTrackingList.get(0).data.covid19PatientsList.size() != 0) {
                        for (int i = 0; i < homeTrackingList.get(0).data.covid19PatientsList.size(); i++) {
                            LatLng patientPoint = new LatLng(Double.parseDouble(homeTrackingList.get(0).data.covid19PatientsList.get(i).latitude), Double.parseDouble(homeTrackingList.get(0).data.covid19PatientsList.get(i).longitude));
                            marker = mMap.addMarker(new MarkerOptions().position(patientPoint).title("確診者足跡").snippet(homeTrackingList.get(0).data.covid19PatientsList.get(i).distance).icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_diagnosed)));
                            marker.setTag(i);
                        }
                    }
                    if (homeTrackingList.get(0).data.gpsList.size() != 0) {
                        for (int i = 0; i < homeTrackingList.get(0).data.gpsList.size(); i++) {
                            SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                            String timestamp = formatter.format(homeTrackingList.get(0).data.gpsList.get(i).createTimestamp);
                            menuMapList.add(new FPCGpsLocatimeData(isClick, formatter.format(homeTrackingList.get(0).data.gpsList.get(i).createTimestamp), homeTrackingList.get(0).data.gpsList.get(i).latitude, homeTrackingList.get(0).data.gpsList.get(i).longitude));
                            LatLng gpsPoint = new LatLng(Double.parseDouble(homeTrackingList.get(0).data.gpsList.get(i).latitude), Double.parseDouble(homeTrackingList.get(0).data.gpsList.get(i).longitude));
                            marker = mMap.addMarker(new MarkerOptions().position(gpsPoint).title(timestamp).icon(BitmapDescriptorFactory.fromResource(R.mipmap.map_icon_personnel_location)));
                            marker.setTag(i);
                        }
                        LatLng gpsPoint = new LatLng(lat, lng);
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                        String timestamp = formatter.format(createTimestamp);
                        mMap.addMarker(new MarkerOptions().position(gpsPoint).title(timestamp).icon(BitmapDescriptorFactory.fromResource(R.mipmap.map_icon_personnel_location))).showInfoWindow();
                        marker = mMap.addMarker(new MarkerOptions().position(gpsPoint).title(timestamp).icon(BitmapDescriptorFactory.fromResource(R.mipmap.map_icon_personnel_location)));
                        marker.setTag(selectposition);
                        //設定移動攝影機的位置
                        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(gpsPoint, 15));
                    } else {
                        LatLng gpsPoint = new LatLng(23.5, 121.0);
                        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(gpsPoint, 15));
                    }
                } else {
                    LatLng gpsPoint = new LatLng(23.5, 121.0);
                    mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(gpsPoint, 15));
                }

                GridLayoutManager gridLayoutManager = new GridLayoutManager(FPCHomeTrackPositionDetail_old.this, 2);//这里的2是指跨度为2
                // Every row takes one of the two columns in portrait.
                gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        return 1;
                    }
                });
                recyclerView.setLayoutManager(gridLayoutManager);

                homeTrackPositionDetailAdapter = new HomeTrackPositionDetailAdapter(context, selectposition, menuMapList, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int index = (int) view.getTag();
                        print("Click index : " + index);

                        // The portrait handler also passes the reversed index to the adapter's
                        // refreshSelectPosioiton before updating the flags; the landscape handler
                        // does not make this call.
                        homeTrackPositionDetailAdapter.refreshSelectPosioiton(menuMapList.size() - 1 - index);
                        for (int i = 0; i < menuMapList.size(); i++) {
                            menuMapList.get(i).isClick = false;

                        }
                        // Same from-the-end mapping as the landscape handler: with 3 rows, tag 2
                        // selects row 0, and the chosen row always ends up true.
                        menuMapList.get(menuMapList.size()-1-index).isClick = menuMapList.get(menuMapList.size()-1-index).isClick ? false : true;
                        LatLng gpsPoint = new LatLng(Double.parseDouble(homeTrackingList.get(0).data.gpsList.get(homeTrackingList.get(0).data.gpsList.size() -1-index).latitude), Double.parseDouble(homeTrackingList.get(0).data.gpsList.get(homeTrackingList.get(0).data.gpsList.size() -1 - index).longitude));
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                        String timestamp = formatter.format(homeTrackingList.get(0).data.gpsList.get(homeTrackingList.get(0).data.gpsList.size() -1- index).createTimestamp);
                        mMap.addMarker(new MarkerOptions().position(gpsPoint).title(timestamp).icon(BitmapDescriptorFactory.fromResource(R.mipmap.map_icon_personnel_location))).showInfoWindow();
                        //設定移動攝影機的位置
                        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(gpsPoint, 15));

                        homeTrackPositionDetailAdapter.notifyDataSetChanged();
                    }
                }, new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        int index = (int) view.getTag();
                        print("Long click index : " + index);
                        return true;
                    }
                });
                // The adapter is set only after the layout manager, so rows are laid out in the
                // two-column grid from the first pass.
                recyclerView.setAdapter(homeTrackPositionDetailAdapter);
                homeTrackPositionDetailAdapter.notifyDataSetChanged();
            }
        }
        // Reached on every path through getData, including the orientation that matches neither
        // branch, so the spinner is always hidden after a redraw.
        hideProgressBar(context);
    }
    /**
     * Sends the date to the GPS list endpoint and routes the reply: failure shows a toast, a known
     * exception code shows a dialog, and a response either prompts for a home address or stores
     * the data and calls getData. UI work in the callbacks is wrapped in runOnUiThread so it runs
     * on the main thread whichever thread calls back.
     */
    private void getGPSListData(String date) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ShowProgressBar(context);
            }
        });


        // Parameters are given as a flat key/value array, here the single pair date key and the
        // date string.
        API.post(API.homeTracking.getGPSList, new String[]{JSONKey.date, date}, new ResponseCallback() {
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

            @Override
            public void processException(final String result, Object o) {
                // processExceptionMain runs first for every code; the dialogs below handle only
                // the two codes tested here, and any other code just hides the spinner.
                processExceptionMain(result, o);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // result is dereferenced directly, so a null result would throw here.
                        if (result.equals("NOT_MANAGED_USER")) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                            builder.setTitle("訊息提示");
                            builder.setMessage("您不是需要回報定位的人員");
                            builder.setIcon(R.mipmap.ic_launcher);
                            // Non-cancelable, so the dialog closes only through its button; this
                            // one dismisses and leaves the screen open.
                            builder.setCancelable(false);

                            builder.setPositiveButton("確認", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });

                            builder.create().show();
                        }else if(result.equals("NO_HOME_ADDRESS")){
                            // For a missing home address the dialog button also finishes the
                            // activity.
                            hideProgressBar(context);
                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                            builder.setTitle("訊息提示");
                            builder.setMessage("請設定住家位置");
                            builder.setIcon(R.mipmap.ic_launcher);
                            builder.setCancelable(false);

                            builder.setPositiveButton("確認", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    finish();
                                }
                            });

                            builder.create().show();
                        }
                        // Runs after either dialog or for any other code, so the spinner never
                        // stays up after an exception result.
                        hideProgressBar(context);
                    }
                });
                Log.v("getresult:",result);

            }

            @Override
            public void response(String result) {
                print(result);
                Log.v("getData:",result);

                // Parsed on the calling thread before switching to the UI thread; the final local
                // lets the Runnable read the result.
                final FPCHomeTrackingMainMenu homeTrackingMainMenu = new Gson().fromJson(result, FPCHomeTrackingMainMenu.class);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // When data is null nothing is drawn and only the progress bar is hidden.
                        if (homeTrackingMainMenu.data != null) {
                            // An empty address gets the same finish-on-confirm dialog as the
                            // NO_HOME_ADDRESS code, and nothing is drawn.
                            if (homeTrackingMainMenu.data.address.equals("")) {
                                hideProgressBar(context);
                                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                builder.setTitle("訊息提示");
                                builder.setMessage("請設定住家位置");
                                builder.setIcon(R.mipmap.ic_launcher);
                                builder.setCancelable(false);

                                builder.setPositiveButton("確認", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        finish();
                                    }
                                });

                                builder.create().show();
                            } else {
                                hideProgressBar(context);
                                // A new list is built on each response, so homeTrackingList always
                                // holds just this one element when getData reads get(0).
                                homeTrackingList = new ArrayList<FPCHomeTrackingMainMenu>();
                                homeTrackingList.add(homeTrackingMainMenu);

                                // Draws with the current mode, which with its initial false value
                                // picks the grid layout for the current orientation.
                                getData(mode);

                            }
                        } else {
                            hideProgressBar(context);
                        }
                    }
                });
            }
        });
    }

}

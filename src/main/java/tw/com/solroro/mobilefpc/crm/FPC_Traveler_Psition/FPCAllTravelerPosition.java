/*
 * Shows the latest positions of a list of travelers, passed in through the intent extra
 * "gpsCollection", as markers on a Google Map with a tappable grid of the same entries below it.
 * onCreate reads the list, checks location permission, registers location updates through openGPS,
 * shows a progress bar and requests the map asynchronously. onMapReady installs the custom info
 * window adapter, stores the device's last known fix in static fields, then calls getData. getData
 * builds the markers and the grid, with three columns in landscape and two in portrait, then hides
 * the progress bar. Location updates are removed on pause or destroy.
 */
package tw.com.solroro.mobilefpc.crm.FPC_Traveler_Psition;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import tw.com.solroro.mobilefpc.crm.Adapter.CustomInfoWindowAdapter;
import tw.com.solroro.mobilefpc.crm.Adapter.TravelerAllPositionAdapter;
import tw.com.solroro.mobilefpc.crm.FPC_Traveler_Psition.Model.FPCAllLastGpsLocatimeData;
import tw.com.solroro.mobilefpc.crm.FPC_Traveler_Psition.Model.FPCGpsLocatimeData;
import tw.com.solroro.mobilefpc.crm.R;
import tw.com.solroro.mobilefpc.crm.UI.CommonActivity;

public class FPCAllTravelerPosition extends CommonActivity implements OnMapReadyCallback {
    Context context;
    Intent intent;
    ImageView imChangeMode;
    /**
     * Holds the most recently added marker from the getData loops; each marker's tag is its index
     * in gpsCollectionDataArrayList.
     */
    private Marker marker;
    public GoogleMap mMap;
    public String[] LocationSpinner;
    /**
     * Static, so it is shared across instances; it is set in onMapReady from the GPS or network
     * provider's cached fix.
     */
    public static Location location;
    LocationManager locationManager;
    LocationListener locationListener;
    RecyclerView recyclerView;
    TravelerAllPositionAdapter travelerAllPositionAdapter;
    public static int MaxTag;
    public static int minTag;
    /**
     * Null when the intent carries no "gpsCollection" extra. Its order defines the indices used as
     * marker tags and as the grid items' view tags, and its isClick flags drive the grid's
     * selected state.
     */
    public List<FPCAllLastGpsLocatimeData> gpsCollectionDataArrayList;
    public final String LM_GPS = LocationManager.GPS_PROVIDER;
    public final String LM_NETWORK = LocationManager.NETWORK_PROVIDER;
    /**
     * mylat and mylng are overwritten in onMapReady only when a cached fix exists; otherwise they
     * keep their previous static values, starting at 0.0.
     */
    public static Double lat = 0.0, lng = 0.0, mylat = 0.0, mylng = 0.0;
    public ArrayList<FPCGpsLocatimeData> menuList = new ArrayList<FPCGpsLocatimeData>();
    /**
     * getData fills this in portrait only, with one entry per traveler holding false, the
     * formatted time, and the raw latitude and longitude strings.
     */
    public ArrayList<FPCGpsLocatimeData> menuMapList = new ArrayList<FPCGpsLocatimeData>();
    /**
     * Passed unchanged to every TravelerAllPositionAdapter this activity creates.
     */
    public Boolean mode=true;

    /**
     * Every callback is empty. The activity reads positions through getLastKnownLocation in
     * onMapReady rather than from these updates.
     */
    private class MyLocationListener implements LocationListener {
        @Override
        public void onLocationChanged(Location loc) {

        }

        @Override
        public void onProviderDisabled(String provider) {

        }

        @Override
        public void onProviderEnabled(String provider) {

        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }
    }

    /**
     * The null check covers two cases: onCreate returned before openGPS because permission was
     * missing, or onPause already unregistered the listener and cleared the field.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(locationManager!=null){
            locationManager.removeUpdates(locationListener);
            locationManager=null;
        }
    }

    /**
     * Unregisters the listener from openGPS and clears the manager. onResume does not register it
     * again, so no updates arrive after the first pause.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if(locationManager!=null){
            locationManager.removeUpdates(locationListener);
            locationManager=null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_fpctraveler_position_detail);
        context = this;
        intent = getIntent();
        // A missing extra leaves the list null, and getData then only centres the camera without
        // adding markers.
        if(((List<FPCAllLastGpsLocatimeData>) getIntent().getSerializableExtra("gpsCollection"))!=null){
            gpsCollectionDataArrayList = (List<FPCAllLastGpsLocatimeData>) getIntent().getSerializableExtra("gpsCollection");
        }else{
            gpsCollectionDataArrayList = null;
        }
        // Without either location permission onCreate returns here, before openGPS and before the
        // map is requested, so onMapReady never runs for this instance.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // openGPS may call finish() when both providers are off; the rest of onCreate still runs
        // afterwards.
        openGPS(context);
        getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.backgroundcolor));
        CreateProgressBar(context);
        // The progress bar stays visible until getData calls hideProgressBar at the end of the map
        // callback.
        ShowProgressBar(context);
        setTitle("地圖");
        imChangeMode = (ImageView) findViewById(R.id.imChangeMode);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        imChangeMode.setVisibility(View.GONE);
        // Obtain the SupportMapFragment and get notified when the map is ready to be used.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        // The map is delivered later through onMapReady, which is where all markers and the grid
        // are built.
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        CustomInfoWindowAdapter customInfoWindowAdapter = new CustomInfoWindowAdapter(FPCAllTravelerPosition.this);
        mMap.setInfoWindowAdapter(customInfoWindowAdapter);
        // Clears any markers before the permission check, so a map reaching the early return below
        // is left empty.
        mMap.clear();
        // getLastKnownLocation requires one of these permissions, so the same guard as in onCreate
        // is repeated before it.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // Reuses the manager from openGPS unless onPause has set it to null, in which case a fresh
        // system service is fetched.
        LocationManager lm = locationManager != null ? locationManager : (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // GPS is preferred. The network provider's cached fix is used only when GPS has none, and
        // when neither has one the static coordinates are left unchanged.
        if (lm.getLastKnownLocation(LM_GPS) != null) {
            // 取得上次已知的最佳位置
            location = lm.getLastKnownLocation(LM_GPS);
            mylat = location.getLatitude();
            mylng = location.getLongitude();
            if (mylat != 0 && mylng > 0) {
            }
        } else if (lm.getLastKnownLocation(LM_NETWORK) != null) {
            // 取得上次已知的最佳位置
            location = lm.getLastKnownLocation(LM_NETWORK);
            mylat = location.getLatitude();
            mylng = location.getLongitude();

            if (mylat != 0 && mylng > 0) {
            }
        }
        mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        getData();

    }

    /**
     * Registers the listener on both providers with a minimum time of 0 ms and a minimum distance
     * of 0 m, so updates are requested as often as each provider delivers them. The provider check
     * runs after registration.
     */
    public void openGPS(Context context) {
        //#1 取得系統定位服務
        locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);

        locationListener = new MyLocationListener();
        locationManager.requestLocationUpdates(LM_GPS, 0, 0, locationListener);
        locationManager.requestLocationUpdates(LM_NETWORK, 0, 0, locationListener);

        boolean isGPSEnabled = locationManager.isProviderEnabled(LM_GPS);
        boolean isNetworkEnabled = locationManager.isProviderEnabled(LM_NETWORK);

        // This block runs only when both providers are disabled; one enabled provider is enough to
        // stay on this screen.
        if (!isGPSEnabled && !isNetworkEnabled) {
            // 無法定位：提示使用者開啟GPS定位功能，並直接開啟GPS設定畫面
            if (!isGPSEnabled) {
                // 顯示訊息通知使用者若要獲得較佳的定位
                // 這時可以直接開啟GPS設定書面
                Toast.makeText(context, " 請開啟 GPS ", Toast.LENGTH_SHORT).show();
                startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                // Closes this screen after opening the system location settings, so enabling
                // location there returns the user to the previous screen rather than here.
                finish();
            } else {
                // 顯示訊息通知使用者若要獲得較佳的定位
                // 這時可以直接開啟GPS設定書面
                Toast.makeText(context, " 請開啟 GPS ", Toast.LENGTH_SHORT).show();
                startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                finish();
            }
        }
    }

    /**
     * Chooses the layout from the current orientation. An orientation that is neither landscape
     * nor portrait adds no markers and sets no adapter, but it still hides the progress bar.
     */
    private void getData() {
        final Configuration mConfiguration = this.getResources().getConfiguration(); //获取设置的配置信息

        if (mConfiguration.orientation == mConfiguration.ORIENTATION_LANDSCAPE) {
            // 当前为横屏
            mMap.clear();
            if(gpsCollectionDataArrayList!=null){
                if(gpsCollectionDataArrayList.size()!=0){
                    for (int i = 0; i < gpsCollectionDataArrayList.size(); i++) {
                        // The coordinates are strings parsed with Double.parseDouble; a null or
                        // non-numeric value throws and stops the loop.
                        LatLng latLng = new LatLng(Double.parseDouble(gpsCollectionDataArrayList.get(i).latitude), Double.parseDouble(gpsCollectionDataArrayList.get(i).longitude));
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                        // timesTamp is parsed as epoch milliseconds and formatted in the device's
                        // default time zone as "yyyy-MM-dd HH:mm".
                        String timestamp = simpleDateFormat.format(Long.valueOf(gpsCollectionDataArrayList.get(i).timesTamp));
                        // The snippet packs time, city and address on three lines separated by
                        // "\n", for the info window adapter set in onMapReady.
                        marker = mMap.addMarker(new MarkerOptions()
                                .position(latLng)
                                .title(gpsCollectionDataArrayList.get(i).Name)
                                .snippet(timestamp+"\n"+gpsCollectionDataArrayList.get(i).city+"\n"+gpsCollectionDataArrayList.get(i).address)
                                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.map_icon_personnel_location)));
                        marker.setTag(i);
                    }
                    // The camera goes to the fixed point (23.5, 121) at zoom 3 in all three cases,
                    // whether or not any markers were added.
                    LatLng latLng = new LatLng(23.5, 121);
                    mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, (float) (3)));
                }else{
                    LatLng latLng = new LatLng(23.5, 121);
                    mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, (float) (3)));
                }

            }else{
                LatLng latLng = new LatLng(23.5, 121);
                mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, (float) (3)));
            }

            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
            // Every item spans one cell, so each item fills one of the three columns.
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return 1;
                }
            });
            recyclerView.setLayoutManager(gridLayoutManager);
            // The adapter holds the same list object, so the isClick changes made in the click
            // handler show up after notifyDataSetChanged.
            travelerAllPositionAdapter = new TravelerAllPositionAdapter(context,mode,gpsCollectionDataArrayList, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Expects the adapter to set an Integer index on each item view as its tag;
                    // any other tag would fail the cast.
                    int index = (Integer) v.getTag();
                    print("Click index : " + index);
                    // Clears every flag first. The toggle below then always sets the tapped item
                    // to true, leaving exactly one item selected.
                    for (int i = 0; i < gpsCollectionDataArrayList.size(); i++) {
                        gpsCollectionDataArrayList.get(i).isClick = false;
                    }
                    gpsCollectionDataArrayList.get(index).isClick = !gpsCollectionDataArrayList.get(index).isClick;
                    LatLng latLng = new LatLng(Double.parseDouble(gpsCollectionDataArrayList.get(index).latitude), Double.parseDouble(gpsCollectionDataArrayList.get(index).longitude));
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    String timestamp = simpleDateFormat.format(Long.valueOf(gpsCollectionDataArrayList.get(index).timesTamp));
                    // Adds a marker at the tapped traveler's position and opens its info window
                    // right away. Zoom 5 is closer than the overview's zoom 3.
                    mMap.addMarker(new MarkerOptions()
                            .position(latLng)
                            .title(gpsCollectionDataArrayList.get(index).Name)
                            .snippet(timestamp+"\n"+gpsCollectionDataArrayList.get(index).city+"\n"+gpsCollectionDataArrayList.get(index).address)
                            .icon(BitmapDescriptorFactory.fromResource(R.mipmap.map_icon_personnel_location))).showInfoWindow();
                    mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, (float) (5)));
                    travelerAllPositionAdapter.notifyDataSetChanged();
                }
            }, new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int index = (Integer) v.getTag();
                    print("Long click index : " + index);
                    // Returning true consumes the long press, so no click follows it; the handler
                    // only logs the index.
                    return true;
                }
            });
            recyclerView.setAdapter(travelerAllPositionAdapter);
            travelerAllPositionAdapter.notifyDataSetChanged();

        } else if (mConfiguration.orientation == mConfiguration.ORIENTATION_PORTRAIT) {
            // 当前为竖屏
            mMap.clear();
            if(gpsCollectionDataArrayList!=null){
                if(gpsCollectionDataArrayList.size()!=0){
                    for (int i = 0; i < gpsCollectionDataArrayList.size(); i++) {

                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                        String timestamp = simpleDateFormat.format(Long.valueOf(gpsCollectionDataArrayList.get(i).timesTamp));
                        // The entry uses the same formatted timestamp string that goes into the
                        // marker snippet below.
                        menuMapList.add(new FPCGpsLocatimeData(false,timestamp,gpsCollectionDataArrayList.get(i).latitude,gpsCollectionDataArrayList.get(i).longitude));
                        LatLng latLng = new LatLng(Double.parseDouble(gpsCollectionDataArrayList.get(i).latitude), Double.parseDouble(gpsCollectionDataArrayList.get(i).longitude));
                        marker = mMap.addMarker(new MarkerOptions()
                                .position(latLng)
                                .title(gpsCollectionDataArrayList.get(i).Name)
                                .snippet(timestamp+"\n"+gpsCollectionDataArrayList.get(i).city+"\n"+gpsCollectionDataArrayList.get(i).address)
                                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.map_icon_personnel_location)));

                        marker.setTag(i);
                    }
                    LatLng latLng = new LatLng(23.5, 121);
                    mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, (float) (3)));
                }else{
                    LatLng latLng = new LatLng(23.5, 121);
                    mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, (float) (3)));
                }

            }else{
                LatLng latLng = new LatLng(23.5, 121);
                mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, (float) (3)));
            }
            // Portrait uses two columns of single-span items, against three in landscape.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return 1;
                }
            });
            recyclerView.setLayoutManager(gridLayoutManager);
            travelerAllPositionAdapter = new TravelerAllPositionAdapter(context,mode,gpsCollectionDataArrayList, new View.OnClickListener() {
                @SuppressLint("SimpleDateFormat")
                @Override
                public void onClick(View v) {
                    int index = (Integer) v.getTag();
                    print("Click index : " + index);
                    for (int i = 0; i < gpsCollectionDataArrayList.size(); i++) {
                        gpsCollectionDataArrayList.get(i).isClick = false;
                    }
                    // As in landscape, clearing all flags first makes this toggle always end true.
                    gpsCollectionDataArrayList.get(index).isClick = !gpsCollectionDataArrayList.get(index).isClick;
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    String timestamp= simpleDateFormat.format(Long.valueOf(gpsCollectionDataArrayList.get(index).timesTamp));
                    LatLng latLng = new LatLng(Double.parseDouble(gpsCollectionDataArrayList.get(index).latitude), Double.parseDouble(gpsCollectionDataArrayList.get(index).longitude));
                    mMap.addMarker(new MarkerOptions()
                            .position(latLng)
                            .title(gpsCollectionDataArrayList.get(index).Name)
                            .snippet(timestamp+"\n"+gpsCollectionDataArrayList.get(index).city+"\n"+gpsCollectionDataArrayList.get(index).address)
                            .icon(BitmapDescriptorFactory.fromResource(R.mipmap.map_icon_personnel_location))).showInfoWindow();
                    mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, (float) (5)));
                    travelerAllPositionAdapter.notifyDataSetChanged();
                }
            }, new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int index = (Integer) v.getTag();
                    print("Long click index : " + index);
                    return true;
                }
            });
            recyclerView.setAdapter(travelerAllPositionAdapter);
            travelerAllPositionAdapter.notifyDataSetChanged();
        }
        // Runs after either orientation branch, which ends the indicator started in onCreate.
        hideProgressBar(context);
    }
}

/*
 * An activity that shows one person's tracked GPS points for a chosen date on a Google Map, next
 * to a grid list of timestamped rows. onCreate reads the selected point, mode, date, row index and
 * timestamp from the launching intent, starts location updates and requests the map. onMapReady
 * installs the marker-click listener and fetches the GPS list; the parsed response goes into
 * homeTrackingList, and getData then draws markers through addMarkerMap and builds the list
 * adapter. addMarkerMap rebuilds menuMapList so that row i matches entry i of the mode's source
 * list (gpsSubDaysList for "oldData", gpsList otherwise). Both marker clicks and row clicks depend
 * on that index alignment to link rows with map points.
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
import android.os.Handler;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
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
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import tw.com.solroro.mobilefpc.crm.Adapter.CustomInfoWindowAdapter;
import tw.com.solroro.mobilefpc.crm.Adapter.TrackPositionDetailAdapter;
import tw.com.solroro.mobilefpc.crm.FPC_Tracking.FPCTracking;
import tw.com.solroro.mobilefpc.crm.FPC_Tracking.Model.FPCTrackingMainMenu;
import tw.com.solroro.mobilefpc.crm.FPC_Traveler_Psition.Model.FPCGpsLocatimeData;
import tw.com.solroro.mobilefpc.crm.Interface.ResponseCallback;
import tw.com.solroro.mobilefpc.crm.R;
import tw.com.solroro.mobilefpc.crm.UI.CommonActivity;
import tw.com.solroro.mobilefpc.crm.Util.API;
import tw.com.solroro.mobilefpc.crm.Util.JSONKey;

public class FPCHomeTrackPositionDetail extends CommonActivity implements OnMapReadyCallback {
    Context context;
    Intent intent;
    /**
     * Assigned only in onMapReady, so every drawing method must run after the map is ready.
     */
    public GoogleMap mMap;
    /**
     * Null until a response with non-null data arrives, and then it holds exactly one element;
     * every reader uses get(0).
     */
    public ArrayList<FPCTrackingMainMenu> homeTrackingList;

    LocationManager locationManager;
    LocationListener locationListener;

    private Runnable mAnimation;

    ImageView imChangeMode;

    RecyclerView recyclerView;

    public String[] LocationSpinner;

    private  Marker marker;

    public static int MaxTag;
    public static int minTag;

    TrackPositionDetailAdapter TrackPositionDetailAdapter;

    /**
     * Static, so the selected point from the last launch is shared by all instances; it is parsed
     * from the intent in onCreate and drawn as the highlighted marker in getData and addMarkerMap.
     */
    public static Double lat = 0.0D;
    public static Double lng = 0.0D;
    public static Location location;
    /**
     * These strings equal the platform's GPS and network provider names, so getLastKnownLocation
     * can take them in place of the LocationManager constants.
     */
    public final String LM_GPS = "gps";
    public final String LM_NETWORK = "network";

    /**
     * Sent unchanged as the date parameter of the GPS list request.
     */
    public String SelectDate = "";

    public static long createTimestamp =0;
    public String getmode = "";

    public ArrayList<Marker> MarkerList = new ArrayList<>();
    public ArrayList<FPCGpsLocatimeData> menuList = new ArrayList<>();
    /**
     * Rows shown by the adapter. Each addMarkerMap call replaces it with a new list, and entry i
     * always describes entry i of the current mode's source list.
     */
    public ArrayList<FPCGpsLocatimeData> menuMapList = new ArrayList<>();
    public Boolean mode = false;

    public int isMarkerClick = -1;
    /**
     * Row index from the intent. It is used to pick the initial highlighted row, the scroll
     * position and the snippet in selectedDistance.
     */
    public static int selectposition = 0;

    /**
     * Filled in onMapReady from the last known GPS fix, or the network fix when GPS has none; both
     * stay 0.0 when neither provider has a fix.
     */
    public static Double mylat = 0.0D;
    public static Double mylng = 0.0D;


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulling the field after removeUpdates means that when onPause has already run, this
        // check fails and removeUpdates is not called a second time.
        if (this.locationManager != null) {
            this.locationManager.removeUpdates(this.locationListener);
            this.locationManager = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // onResume does not call openGPS, so after a pause no location updates are registered
        // again.
        if (this.locationManager != null){
            locationManager.removeUpdates(this.locationListener);
            this.locationManager = null;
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
        FPCTracking.Click = false;
        context = FPCHomeTrackPositionDetail.this;
        intent = getIntent();
        // The lat and lng extras must be present and numeric, because parseDouble throws on null
        // or malformed text before anything else is set up.
        lat =  Double.parseDouble(intent.getStringExtra("lat"));
        lng =  Double.parseDouble(intent.getStringExtra("lng"));
        // A missing mode extra becomes an empty string, which every later check treats the same as
        // any value other than "oldData", selecting gpsList.
        if (intent.getStringExtra("mode") != null) {
            getmode =  intent.getStringExtra("mode");
        }else{
            getmode =  "";
        }
        SelectDate =  intent.getStringExtra("SelectDate");
        selectposition =  intent.getIntExtra("selectposition",0);
        createTimestamp =  intent.getLongExtra("createTimestamp",0);
        // Without fine or coarse location permission the method stops here, after the layout is
        // set, so no map is requested and no data is loaded.
        if(ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED ){
            return;
        }
        // openGPS has to run before getMapAsync, because onMapReady reads last known locations
        // from the locationManager that openGPS creates.
        openGPS(context);
        getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.backgroundcolor));
        CreateProgressBar(context);
        ShowProgressBar(context);
        setTitle("位置");
        imChangeMode = (ImageView) findViewById(R.id.imChangeMode);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        SupportMapFragment mapFragment =
                (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        // The map arrives later through onMapReady, which starts the data request; nothing can be
        // drawn before that callback.
        mapFragment.getMapAsync(this);
        menuMapList = new ArrayList<>();
        imChangeMode.setImageResource(R.mipmap.mark_icon_circular_wall_clock);
        imChangeMode.setVisibility(View.GONE);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {


        mMap = googleMap;
        CustomInfoWindowAdapter customInfoWindow = new CustomInfoWindowAdapter(this);
        mMap.setInfoWindowAdapter(customInfoWindow);
        mMap.clear();

        if(ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED ){
            return;
        }
        // GPS is preferred. The network provider is queried only when GPS has no cached fix, and
        // the values only fill mylat, mylng and location.
        if(locationManager.getLastKnownLocation(LM_GPS) != null) {

            location = locationManager.getLastKnownLocation(LM_GPS);
            mylat =  location.getLatitude();
            mylng=  location.getLongitude();

            if (mylat != 0 && mylng != 0) {
            }
        }else   if(locationManager.getLastKnownLocation(LM_NETWORK) != null) {
            location = locationManager.getLastKnownLocation(LM_NETWORK);
            mylat =  location.getLatitude();
            mylng=  location.getLongitude();
            if (mylat != 0 && mylng != 0) {
            }
        }
        mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        // Set a listener for marker click.
        mMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                LatLng mMarkerPoint = marker.getPosition();
                String showData = marker.getSnippet();
                // The map is cleared and then rebuilt by addMarkerMap, which leaves out the list
                // markers at the clicked point so that an active-icon marker can be drawn there
                // below.
                mMap.clear();
                addMarkerMap(mMarkerPoint);
                boolean isCheck = false;
                for(int i = 0 ; i < menuMapList.size(); i++){
                    menuMapList.get(i).isClick = false;
                }
                // Rows are matched by exact equality between the clicked marker's position and
                // each entry of the mode's source list parsed again from its string. A row is
                // selected only when both coordinates are identical.
                for(int j = 0 ; j < menuMapList.size() ; j++){
                    LatLng rowPoint = getmode.equals("oldData") ? new LatLng(Double.parseDouble(homeTrackingList.get(0).data.gpsSubDaysList.get(j).latitude),Double.parseDouble(homeTrackingList.get(0).data.gpsSubDaysList.get(j).longitude)) : new LatLng(Double.parseDouble(homeTrackingList.get(0).data.gpsList.get(j).latitude),Double.parseDouble(homeTrackingList.get(0).data.gpsList.get(j).longitude));
                    if(mMarkerPoint.latitude == rowPoint.latitude&& mMarkerPoint.longitude == rowPoint.longitude){
                        TrackPositionDetailAdapter.refreshSelectPosioiton(j);
                        menuMapList.get(j).isClick = !menuMapList.get(j).isClick;
                    }
                }
                // The adapter receives the list that addMarkerMap has just created, because the
                // field no longer refers to the list the adapter was built with.
                TrackPositionDetailAdapter.updateReceiptsList(menuMapList);
                // When several rows share the clicked coordinates, each is scrolled to in turn, so
                // the last matching row ends up in view.
                for (int k = 0; k < menuMapList.size(); k++) {
                    if(menuMapList.get(k).isClick){
                        recyclerView.scrollToPosition(k);
                    }
                }
                int pos = 0;
                // Exact coordinate equality finds the covid19PatientsList entry at the clicked
                // point; with duplicates, pos keeps the last matching index.
                for(int i = 0 ; i <homeTrackingList.get(0).data.covid19PatientsList.size() ; i++){
                    if(mMarkerPoint.latitude == Double.parseDouble(homeTrackingList.get(0).data.covid19PatientsList.get(i).latitude)&&mMarkerPoint.longitude == Double.parseDouble(homeTrackingList.get(0).data.covid19PatientsList.get(i).longitude)){
                        isCheck = true;
                        pos = i;
                    }
                }

                // The title depends on whether the clicked point equals the home coordinates
                // exactly; in both cases the snippet is copied from the clicked marker.
                if(mMarkerPoint.latitude == Double.parseDouble(homeTrackingList.get(0).data.homeLatitude) && mMarkerPoint.longitude == Double.parseDouble(homeTrackingList.get(0).data.homeLongitude)){
                    Marker  homeMarker = mMap.addMarker(new MarkerOptions().position(mMarkerPoint).title("住家位置").snippet(showData).icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_map_user_active)));
                    homeMarker.showInfoWindow();
                }else {
                    Marker  homeMarker = mMap.addMarker(new MarkerOptions().position(mMarkerPoint).title("定位時間").snippet(showData).icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_map_user_active)));
                    homeMarker.showInfoWindow();
                }
                // The patient marker is added and shown after the position marker, so its info
                // window is the one left open, since the map shows one info window at a time.
                if(isCheck) {
                    Marker Covid19Marker = mMap.addMarker(new MarkerOptions().position(mMarkerPoint).title("確診者足跡").snippet(homeTrackingList.get(0).data.covid19PatientsList.get(pos).distance).icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_map_covid_active)));
                    Covid19Marker.showInfoWindow();
                }
                // Returning false leaves the map's default marker-click handling enabled.
                return false;
            }
        });
        // The request starts only after the listener is installed, so markers drawn from the
        // response can be clicked at once.
        getGPSListData(SelectDate);
    }
    /**
     * Registers the listener with both providers and sends the user to the system location
     * settings when neither provider is enabled.
     */
    public void openGPS(Context context) {
        locationManager = (LocationManager)this.getSystemService(Context.LOCATION_SERVICE);
        locationListener = new MyLocationListener();
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // A minimum time and distance of 0 ask for every update the provider produces.
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, this.locationListener);
        locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, this.locationListener);
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        // If either provider is enabled, the method ends here; the branches below run only when
        // both are off, then show a toast, open the location settings screen and finish this
        // activity.
        if(gps||network) {
            return;
        }
        if(!gps) {
            Toast.makeText(context, " 請開啟 GPS ", Toast.LENGTH_SHORT).show();
            Intent viewIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            startActivity(viewIntent);
            finish();
        }else{
            Toast.makeText(context, " 請開啟 GPS ", Toast.LENGTH_SHORT).show();
            Intent viewIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            startActivity(viewIntent);
            finish();
        }
    }

    final private Handler mHandler = new Handler();
    /**
     * Draws the home marker, every patient marker, the list markers and the intent's point. A
     * non-null mMarkerPoint leaves out the list markers at exactly that position, and the caller
     * draws its own highlighted marker there. Rebuilding menuMapList here is what keeps row
     * indexes aligned with the source list.
     */
    public void addMarkerMap(LatLng mMarkerPoint){
        // The list is replaced before any check, so without data menuMapList stays empty and the
        // adapter shows no rows.
        menuMapList = new ArrayList<>();
        // With no data yet, only the camera moves, to the fixed point 23.5, 121 at zoom 15.
        if(homeTrackingList != null){

            LatLng homeMarkerPoint = new LatLng(Double.parseDouble(homeTrackingList.get(0).data.homeLatitude),Double.parseDouble(homeTrackingList.get(0).data.homeLongitude));

            // Opening this info window is temporary, because later markers in this method open
            // their own windows and the map keeps only the last one open.
            Marker  homeMarker = mMap.addMarker(new MarkerOptions().position(homeMarkerPoint).title("住家位址").snippet(homeTrackingList.get(0).data.address).icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_map_user)));
            homeMarker.showInfoWindow();

            // Each patient entry becomes a marker tagged "0" with its distance as the snippet,
            // using the inactive patient icon.
            if(homeTrackingList.get(0).data.covid19PatientsList.size() != 0){
                for(int i = 0  ;i < homeTrackingList.get(0).data.covid19PatientsList.size() ; i++){
                    LatLng mCovidMarkerPoint = new LatLng(Double.parseDouble(homeTrackingList.get(0).data.covid19PatientsList.get(i).latitude),Double.parseDouble(homeTrackingList.get(0).data.covid19PatientsList.get(i).longitude));
                    if(mMarkerPoint == null){
                        marker = mMap.addMarker(new MarkerOptions().position(mCovidMarkerPoint).title("確診者足跡").snippet(homeTrackingList.get(0).data.covid19PatientsList.get(i).distance).icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_map_covid)));
                        marker.setTag("0");
                    } else {
                        if(mCovidMarkerPoint != mMarkerPoint){
                            marker = mMap.addMarker(new MarkerOptions().position(mCovidMarkerPoint).title("確診者足跡").snippet(homeTrackingList.get(0).data.covid19PatientsList.get(i).distance).icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_map_covid)));
                            marker.setTag("0");
                        }
                    }
                }
            }
            // "oldData" draws gpsSubDaysList and any other mode draws gpsList; the two branches
            // are otherwise identical.
            if(getmode.equals("oldData")){
                if(homeTrackingList.get(0).data.gpsSubDaysList.size() != 0){
                    for(int i = 0  ; i < homeTrackingList.get(0).data.gpsSubDaysList.size() ;i++){
                        // createTimestamp is formatted as yyyy/MM/dd HH:mm:ss in the device's
                        // default time zone, and the same text is used for the row label and the
                        // marker title.
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                        String dateString = formatter.format(homeTrackingList.get(0).data.gpsSubDaysList.get(i).createTimestamp);
                        // The row is added before the skip test below, so points that get no
                        // marker here still keep their row and the index alignment holds.
                        menuMapList.add(new FPCGpsLocatimeData(false,dateString,homeTrackingList.get(0).data.gpsSubDaysList.get(i).latitude,homeTrackingList.get(0).data.gpsSubDaysList.get(i).longitude));
                        LatLng TravelerMarkerPoint = new LatLng(Double.parseDouble(homeTrackingList.get(0).data.gpsSubDaysList.get(i).latitude),Double.parseDouble(homeTrackingList.get(0).data.gpsSubDaysList.get(i).longitude));
                        if(mMarkerPoint == null){
                            marker = mMap.addMarker(new MarkerOptions().position(TravelerMarkerPoint).title(dateString).snippet(homeTrackingList.get(0).data.gpsSubDaysList.get(i).distance).icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_map_user)));
                            marker.setTag("0");
                        } else {
                            // LatLng.equals compares coordinates, so every entry at exactly the
                            // given position is left out; for example, with entries at (25.0,
                            // 121.5) twice and mMarkerPoint (25.0, 121.5), neither gets a marker.
                            if(!TravelerMarkerPoint.equals(mMarkerPoint)){
                                marker = mMap.addMarker(new MarkerOptions().position(TravelerMarkerPoint).title(dateString).snippet(homeTrackingList.get(0).data.gpsSubDaysList.get(i).distance).icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_map_user)));
                                marker.setTag("0");
                            }
                        }
                    }
                    // The intent's point is drawn only when the source list has entries, with
                    // createTimestamp as the snippet; it is added as two markers at the same
                    // position.
                    LatLng TravelerMarkerPoint = new LatLng(lat,lng);
                    String dateString = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(createTimestamp);

                    Marker  TravelerMarker = mMap.addMarker(new MarkerOptions().position(TravelerMarkerPoint).title("定位時間").snippet(dateString).icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_map_user)));
                    TravelerMarker.showInfoWindow();
                    marker = mMap.addMarker(new MarkerOptions().position(TravelerMarkerPoint).title("定位時間").snippet(dateString).icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_map_user)));
                    marker.setTag("0");
                }else {
                    // With an empty source list the camera moves to 23.5, 121 at zoom 15 and the
                    // intent's point is not drawn; getData then moves the camera to the intent's
                    // point anyway.
                    LatLng TravelerMarkerPoint = new LatLng(23.5,121);
                    mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(TravelerMarkerPoint, 15));
                }
            }else{
                if(homeTrackingList.get(0).data.gpsList.size() != 0){
                    for(int i = 0  ; i < homeTrackingList.get(0).data.gpsList.size() ;i++){
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                        String dateString = formatter.format(homeTrackingList.get(0).data.gpsList.get(i).createTimestamp);
                        menuMapList.add(new FPCGpsLocatimeData(false,dateString,homeTrackingList.get(0).data.gpsList.get(i).latitude,homeTrackingList.get(0).data.gpsList.get(i).longitude));
                        LatLng TravelerMarkerPoint = new LatLng(Double.parseDouble(homeTrackingList.get(0).data.gpsList.get(i).latitude),Double.parseDouble(homeTrackingList.get(0).data.gpsList.get(i).longitude));
                        if(mMarkerPoint == null){
                            marker = mMap.addMarker(new MarkerOptions().position(TravelerMarkerPoint).title(dateString).snippet(homeTrackingList.get(0).data.gpsList.get(i).distance).icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_map_user)));
                            marker.setTag("0");
                        } else {
                            if(!TravelerMarkerPoint.equals(mMarkerPoint)){
                                marker = mMap.addMarker(new MarkerOptions().position(TravelerMarkerPoint).title(dateString).snippet(homeTrackingList.get(0).data.gpsList.get(i).distance).icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_map_user)));
                                marker.setTag("0");
                            }
                        }
                    }
                    LatLng TravelerMarkerPoint = new LatLng(lat,lng);
                    String dateString = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(createTimestamp);

                    Marker  TravelerMarker = mMap.addMarker(new MarkerOptions().position(TravelerMarkerPoint).title("定位時間").snippet(dateString).icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_map_user)));
                    TravelerMarker.showInfoWindow();
                    marker = mMap.addMarker(new MarkerOptions().position(TravelerMarkerPoint).title("定位時間").snippet(dateString).icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_map_user)));
                    marker.setTag("0");
                }else {
                    LatLng TravelerMarkerPoint = new LatLng(23.5,121);
                    mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(TravelerMarkerPoint, 15));
                }
            }
        }else {
            LatLng TravelerLatLngPoint = new LatLng(23.5,121);
            mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(TravelerLatLngPoint, 15));
        }
    }

    /**
     * Moves a marker's anchor from a raised position down to its base along a bounce curve, by
     * re-posting itself on the handler about every 16 ms.
     */
    private static class BounceAnimation implements Runnable {
        private final long mDuration;
        private final long mStart;
        private final Interpolator mInterpolator;
        private final Marker mMarker;
        private final Handler mHandler;

        private BounceAnimation(final long start, final long duration, final Marker marker, final Handler handler) {
            mStart = start;
            mDuration = duration;
            mMarker = marker;
            mHandler = handler;
            mInterpolator = new BounceInterpolator();
        }

        @Override
        public void run() {
            final long elapsed = SystemClock.uptimeMillis() - mStart;
            // t starts at 1 when elapsed is 0 and reaches 0 once elapsed reaches mDuration, where
            // the bounce interpolation is at or above 1; the max keeps t from going negative.
            final float t = Math.max(1 - mInterpolator.getInterpolation((float) elapsed / mDuration), 0);
            //Set the anchor
            mMarker.setAnchor(0.5f, 1.0f + 1.2f * t);
            // Once t reaches 0 nothing is posted again, so the last frame leaves the anchor at
            // exactly 1.0.
            if (t > 0.0) { // Post again 16ms later.
                mHandler.postDelayed(this, 16);
            }
        }
        }

    private class MyLocationListener implements LocationListener
    {
        public void onLocationChanged(Location location)
        {
        }
        public void onProviderDisabled(String provider)
        {

        }

        public void onProviderEnabled(String provider)
        {

        }

        public void onStatusChanged(String provider, int i, Bundle b)
        {

        }
    }

    /**
     * Creates a new adapter over the current menuMapList and attaches it, so this must run after
     * addMarkerMap has rebuilt that list.
     */
    public void setAdapter(){
        TrackPositionDetailAdapter = new TrackPositionDetailAdapter( context, selectposition, menuMapList, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter must set each row view's tag to an Integer row index; any other tag
                // type makes this cast throw.
                int index = (int) v.getTag();
                print("Click index : " + index);
                TrackPositionDetailAdapter.refreshSelectPosioiton(index);
                for(int i = 0 ; i < menuMapList.size(); i++){
                    menuMapList.get(i).isClick = false;
                }
                // All flags are cleared first, so after the toggle exactly this row is marked
                // clicked.
                menuMapList.get(index).isClick = !menuMapList.get(index).isClick;
                if(getmode.equals("oldData")){
                    // The row index is used directly on the source list, which only works because
                    // addMarkerMap builds menuMapList in the same order.
                    LatLng TravelerLatLng = new LatLng(Double.parseDouble(homeTrackingList.get(0).data.gpsSubDaysList.get(index).latitude),Double.parseDouble(homeTrackingList.get(0).data.gpsSubDaysList.get(index).longitude));
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                    String dateString = formatter.format(homeTrackingList.get(0).data.gpsSubDaysList.get(index).createTimestamp);
                    // After clearing, addMarkerMap redraws everything except the list markers at
                    // the tapped point and replaces menuMapList with a new, all-false list.
                    mMap.clear();
                    addMarkerMap(TravelerLatLng);
                    // Added after addMarkerMap, so this active marker's info window is the one
                    // left open, and the camera then centres on it at zoom 15.
                    Marker TravelerLatLngMarker = mMap.addMarker(new MarkerOptions().position(TravelerLatLng).title(dateString).snippet(homeTrackingList.get(0).data.gpsSubDaysList.get(index).distance).icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_map_user_active)));
                    TravelerLatLngMarker.showInfoWindow();
                    mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(TravelerLatLng, 15));
                    TrackPositionDetailAdapter.notifyDataSetChanged();
                }else {
                    LatLng TravelerLatLng = new LatLng(Double.parseDouble(homeTrackingList.get(0).data.gpsList.get(index).latitude),Double.parseDouble(homeTrackingList.get(0).data.gpsList.get(index).longitude));
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                    String dateString = formatter.format(homeTrackingList.get(0).data.gpsList.get(index).createTimestamp);
                    mMap.clear();
                    addMarkerMap(TravelerLatLng);
                    Marker TravelerLatLngMarker = mMap.addMarker(new MarkerOptions().position(TravelerLatLng).title(dateString).snippet(homeTrackingList.get(0).data.gpsList.get(index).distance).icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_map_user_active)));
                    TravelerLatLngMarker.showInfoWindow();
                    mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(TravelerLatLng, 15));
                    TrackPositionDetailAdapter.notifyDataSetChanged();
                }
            }
        }, new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int index = (int) v.getTag();
                print("Long click index : " + index);
                // Returning true consumes the long press, so the row's click handler does not also
                // run.
                return true;
            }
        });
        recyclerView.setAdapter(TrackPositionDetailAdapter);
        TrackPositionDetailAdapter.notifyDataSetChanged();
    }


    /**
     * Draws the map around the intent's point and builds the grid list, with the column count set
     * by the current screen orientation.
     */
    private void getData() {
        Configuration config = getResources().getConfiguration();
        // Landscape uses three columns and portrait two; every item has span size 1, so a row
        // holds exactly that many items.
        if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mMap.clear();
            LatLng mMarkerPoint = new LatLng(lat,lng);
            // addMarkerMap runs before setAdapter so that the adapter receives the rebuilt
            // menuMapList.
            addMarkerMap(mMarkerPoint);
            String dateString = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(createTimestamp);
            // selectposition indexes the mode's source list here.
            Marker  MarkerPoint = mMap.addMarker(new MarkerOptions().position(mMarkerPoint).title(dateString).snippet(selectedDistance()).icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_map_user_active)));
            MarkerPoint.showInfoWindow();
            mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(mMarkerPoint, 15));
            GridLayoutManager gridLayoutManager = new GridLayoutManager( context,3);
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int i) {
                    return 1;
                }
            });
            recyclerView.setLayoutManager(gridLayoutManager);
            setAdapter();
            recyclerView.scrollToPosition(selectposition);
        }else if(config.orientation == Configuration.ORIENTATION_PORTRAIT) {
            mMap.clear();
            LatLng mMarkerPoint = new LatLng(lat,lng);
            addMarkerMap(mMarkerPoint);
            String dateString = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(createTimestamp);
            Marker  MarkerPoint = mMap.addMarker(new MarkerOptions().position(mMarkerPoint).title(dateString).snippet(selectedDistance()).icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_map_user_active)));
            MarkerPoint.showInfoWindow();
            mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(mMarkerPoint, 15));

            GridLayoutManager gridLayoutManager = new GridLayoutManager( context, 2);
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int i) {
                    return 1;
                }
            });
            recyclerView.setLayoutManager(gridLayoutManager);
            setAdapter();
            recyclerView.scrollToPosition(selectposition);
        }
        // Called in every branch, so the progress bar shown when the request started is always
        // hidden.
        hideProgressBar(  context );
    }
    /**
     * Returns the distance of the row at selectposition in the current mode's list. An index at or
     * past the end gives null, so with three entries and selectposition 3 the marker gets no
     * snippet.
     */
    private String selectedDistance() {
        if (getmode.equals("oldData")) {
            return selectposition < homeTrackingList.get(0).data.gpsSubDaysList.size() ? homeTrackingList.get(0).data.gpsSubDaysList.get(selectposition).distance : null;
        }
        return selectposition < homeTrackingList.get(0).data.gpsList.size() ? homeTrackingList.get(0).data.gpsList.get(selectposition).distance : null;
    }
    /**
     * Shows the progress bar, posts the date to the GPS list endpoint and handles the outcome on
     * the UI thread; every path ends by hiding the progress bar.
     */
    private void getGPSListData( String Date) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ShowProgressBar(context);
            }
        });
        // The parameters are flat key/value pairs: the date under JSONKey.date and the text "true"
        // under JSONKey.isPublicReportMode.
        API.post(API.homeTracking.getGPSList, new String[]{JSONKey.date,Date,
                        JSONKey.isPublicReportMode,"true"},
                new ResponseCallback() {
                    @Override
                    public void response(String result) {
                        print(result);
                        Log.v("getData:",result);
                        Gson gson = new Gson();
                        // Parsing runs on the callback's thread; only storing the result and
                        // drawing move to the UI thread, which owns the map and views.
                        final FPCTrackingMainMenu homeTrackingMainMenu = gson.fromJson(result, FPCTrackingMainMenu.class);
                        FPCHomeTrackPositionDetail.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // When data is null nothing is stored or drawn and only the
                                // progress bar is hidden.
                                if (homeTrackingMainMenu.data != null) {
                                    hideProgressBar(  context );
                                    // A fresh one-element list replaces any earlier response, so
                                    // getData and the click handlers always see the latest data at
                                    // index 0.
                                    homeTrackingList = new ArrayList<>();
                                    homeTrackingList.add(homeTrackingMainMenu);
                                    getData();
                                } else {
                                    hideProgressBar(  context );
                                }
                            }
                        });
                    }
                    @Override
                    public void processException(final String result, Object returnDetail) {
                        // Shared exception handling runs first, then the codes below are checked
                        // on the UI thread.
                        processExceptionMain(result, returnDetail);

                        FPCHomeTrackPositionDetail.this.runOnUiThread(new Runnable() {
                            public void run() {
                                // "NOT_MANAGED_USER" opens a dialog that cannot be cancelled, with
                                // one button that only dismisses it; "NO_HOME_ADDRESS" gets no
                                // extra handling.
                                if(result.equals("NOT_MANAGED_USER")){
                                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                    builder.setTitle("訊息提示");
                                    builder.setMessage("您不是需要回報定位的人員");
                                    builder.setIcon(R.mipmap.ic_launcher);
                                    builder.setCancelable(false);
                                    builder.setPositiveButton("確認", new DialogInterface.OnClickListener(){
                                        @Override
                                        public void onClick(DialogInterface dialog, int which)
                                        {
                                            //點擊「確認」按鈕後
                                            dialog.dismiss();
                                        }
                                    });
                                    builder.create().show();
                                }else if(result.equals("NO_HOME_ADDRESS")){

                                }
                                hideProgressBar(  context );
                            }
                        });
                        Log.v("getresult:",result);
                    }
                    @Override
                    public void failure() {
                        FPCHomeTrackPositionDetail.this.runOnUiThread(new Runnable() {
                            public void run() {
                                // A connection failure shows a short toast and leaves the map and
                                // list as they were.
                                Toast.makeText(context, R.string.prompt_connection_failed_to_open, Toast.LENGTH_SHORT).show();
                                hideProgressBar(  context );
                            }
                        });
                        print("API Call fail");
                    }
                });
    }
}

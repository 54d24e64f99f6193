/*
 * Shows a set of contact records (unit name, country, area, phone, fax, email, website, address,
 * coordinates) fetched from a server, both as a list sorted by distance from the device and as
 * markers on a Google map. Once location permission is granted, a last known fix or a location
 * listener supplies non-zero coordinates. That triggers getData, which parses and sorts the
 * response and hands it to a list adapter. A keyword watcher filters the records into a separate
 * search list, and the List and Map tabs switch views, with getMapData drawing markers and
 * choosing the record shown in the map panel. Three one-element lists hold shared state: the full
 * list, the search result and the map selection, each wrapping one holder whose data list carries
 * the records. The tabs and the keyword box stay disabled until the first server response arrives.
 */
package tw.com.solroro.mobilefpc.crm.FPCTradeCenter;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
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

import java.util.ArrayList;

import tw.com.solroro.mobilefpc.crm.Adapter.CustomInfoWindowAdapter;
import tw.com.solroro.mobilefpc.crm.Adapter.TradeCenterListAdapter;
import tw.com.solroro.mobilefpc.crm.CreatePackage;
import tw.com.solroro.mobilefpc.crm.FPCTradeCenter.Model.FPCTradeCenterListMainMenu;
import tw.com.solroro.mobilefpc.crm.FPCTradeCenter.Model.FPCTradeCenterListMenu;
import tw.com.solroro.mobilefpc.crm.Interface.ResponseCallback;
import tw.com.solroro.mobilefpc.crm.Model.User;
import tw.com.solroro.mobilefpc.crm.R;
import tw.com.solroro.mobilefpc.crm.UI.CommonActivity;
import tw.com.solroro.mobilefpc.crm.Util.API;

/**
 * Activity that receives its GoogleMap through onMapReady once the map fragment is ready. The
 * progress bar, print, exception and web view helpers it calls without qualification are inherited
 * from CommonActivity.
 */
public class FPCTradecenterlist extends CommonActivity implements OnMapReadyCallback {

    /**
     * Its input type stays TYPE_NULL until a response with at least one record arrives, so no text
     * can be typed before there is a list to filter.
     */
    EditText etKeyWord;
    /**
     * searchCount shows the count inside a full sentence, while tvCount shows the bare number;
     * both are rewritten whenever the shown list changes.
     */
    TextView searchCount, tvCount;
    TextView tvList, tvMap;
    RecyclerView ListRecyclerView, MapRecyclerView;
    /**
     * List and Map are the two content containers, swapped between VISIBLE and GONE; ListLayout
     * and MapLayout are the tab buttons that do the swapping.
     */
    LinearLayout List, Map, ListLayout, MapLayout;
    public String[] LocationSpinner;


    public final String LM_GPS = LocationManager.GPS_PROVIDER;
    public final String LM_NETWORK = LocationManager.NETWORK_PROVIDER;
    LocationManager locationManager;
    LocationListener locationListener;
    /**
     * Request codes passed to requestPermissions. onRequestPermissionsResult does not tell them
     * apart, so a denial in any of these requests leads to the same dialog.
     */
    static final private int ACCESS_FINE_LOCATION = 16;
    private static final int REQUEST_CALL_PERMISSION = 12;
    private static final int REQUEST_FILE_PERMISSION = 5;
    /**
     * The same action string as Intent.ACTION_CALL, which dials at once and so is only used after
     * CALL_PHONE has been checked.
     */
    private static final String CALL = ("android.intent.action.CALL");
    Context context;
    public GoogleMap mMap;
    private Marker marker;
    /**
     * Static, so the last coordinates outlive this activity instance; a latitude or longitude of
     * exactly 0.00 is treated throughout as "no fix yet".
     */
    public static Location location;
    public static Double mylat = 0.00;
    public static Double mylng = 0.00;
    /**
     * Holds either "List" or "Map"; it is compared with equals and is also passed to every adapter
     * that is built.
     */
    public String Mode = "List";
    /**
     * Created while the activity is constructed on the main thread, so the delayed search
     * runnables run on the UI thread and may touch views directly.
     */
    Handler handler = new Handler();
    Intent intent;
    /**
     * True while a keyword filter is in effect; the search, the tab clicks and getData's map
     * branch set or clear it.
     */
    public Boolean FromKey = false;
    /**
     * Gates both tab click listeners; getData sets it after any response, empty or not, but not
     * after a failed call.
     */
    public Boolean loadDataIsOk = false;
    TradeCenterListAdapter tradeCenterListAdapter;
    /**
     * A one-element list whose holder's data contains every record, sorted nearest first after a
     * load; it stays empty until a response with records arrives, and the location listener tests
     * that emptiness.
     */
    public ArrayList<FPCTradeCenterListMainMenu> fpcTradeCenterListMainMenus;
    /**
     * The keyword results in the same one-holder shape; when its data is non-empty, a row index in
     * the list dialog refers to this list rather than the full one.
     */
    public static ArrayList<FPCTradeCenterListMainMenu> fpcTradeCenterListMainMenusByKey;
    /**
     * Element 0 of this holder's data is the record that the map panel's call, mail and website
     * buttons act on.
     */
    public static ArrayList<FPCTradeCenterListMainMenu> fpcTradeCenterListMainMenusByMap;
    public static int MaxTag, minTag;
    /**
     * Starts true, is cleared by any denied result and is set back to true once the permission
     * dialog is confirmed.
     */
    public Boolean isPermissionOk = true;

    CreatePackage createPackage = new CreatePackage();


    @Override
    protected void onDestroy() {
        // After onPause the manager is normally already null, so this branch only runs when the
        // activity is destroyed without pausing first.
        super.onDestroy();
        /*移除註冊*/
        if (locationManager != null) {
            locationManager.removeUpdates(locationListener);
            locationManager = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        /*移除註冊*/
        if (locationManager != null) {
            locationManager.removeUpdates(locationListener);
            // Setting the manager to null is what lets onResume, which checks for null, register
            // the updates again.
            locationManager = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Updates removed in onPause, or never started while permission was pending, start here.
        if (locationManager == null && ActivityCompat.checkSelfPermission(this.getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // Uses the context field, which onCreate assigns before the first onResume.
            openGPS(context);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tradecenterlist);
        // Keeps the soft keyboard hidden on entry, since the keyword box is not usable until data
        // loads.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        context = this;
        intent = getIntent();
        getSupportActionBar().setBackgroundDrawable(this.getResources().getDrawable(R.mipmap.background_menu_top));
        CreateProgressBar(context);
        // The caller may supply a screen title as an extra; without it the default title stays.
        if (intent.getStringExtra("titleName") != null) {
            setTitle(intent.getStringExtra("titleName"));
        }
        // Each request asks for fine and coarse location together, so both can be granted in one
        // system dialog.
        if (ActivityCompat.checkSelfPermission(this.getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            requestLocationPermission();
        }
        // Without coarse location, permission is requested and GPS is not started; startup then
        // continues in onResume or onRequestPermissionsResult.
        if (ActivityCompat.checkSelfPermission(this.getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            requestLocationPermission();
        } else {
            createPackage.CreatePackage(this);
            openGPS(context);
        }
        // getMapAsync returns at once and calls onMapReady later; getMapData relies on mMap having
        // been set by then.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
        etKeyWord = (EditText) findViewById(R.id.etKeyWord);
        searchCount = (TextView) findViewById(R.id.searchCount);
        tvCount = (TextView) findViewById(R.id.tvCount);
        tvList = findViewById(R.id.tvList);
        tvMap = findViewById(R.id.tvMap);
        List = (LinearLayout) findViewById(R.id.List);
        ListRecyclerView = (RecyclerView) findViewById(R.id.ListRecyclerView);
        MapRecyclerView = (RecyclerView) findViewById(R.id.MapRecyclerView);
        Map = (LinearLayout) findViewById(R.id.Map);
        ListLayout = findViewById(R.id.ListLayout);
        MapLayout = findViewById(R.id.MapLayout);
        // The tabs stay inert until getData's response sets them clickable again.
        ListLayout.setClickable(false);
        MapLayout.setClickable(false);
        etKeyWord.setInputType(InputType.TYPE_NULL);
        // Updates registered earlier in onCreate are delivered on the main thread only after
        // onCreate returns, so this empty list already exists when the listener first checks its
        // size.
        fpcTradeCenterListMainMenus = new ArrayList<>();

        // A GPS fix is preferred and the network fix is the fallback. If neither provider has a
        // fix, or the coordinates are zero, nothing loads here and the listener starts the load on
        // its first usable fix.
        if (locationManager != null) {
            if (locationManager.getLastKnownLocation(LM_GPS) != null) {
                location = locationManager.getLastKnownLocation(LM_GPS);
                mylat = location.getLatitude();
                mylng = location.getLongitude();
                // For example, a fix at 25.03, 121.56 passes and loads data, while a fix with
                // latitude 0.0 does not.
                if (mylat != 0.00 && mylng != 0.00) {
                    getData();
                }
            } else {
                if (locationManager.getLastKnownLocation(LM_NETWORK) != null) {
                    location = locationManager.getLastKnownLocation(LM_NETWORK);
                    mylat = location.getLatitude();
                    mylng = location.getLongitude();
                    if (mylat != 0.00 && mylng != 0.00) {
                        getData();
                    }
                }
            }
        }

        TextWatcher watchInput = new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Log.v("watchInput0:", s.toString());
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The progress bar shown on each edit is hidden either by InitialListadapter when
                // the list is rebuilt or, for a non-empty keyword, right after the search is
                // posted.
                ShowProgressBar(context);
                Log.v("watchInput1:", s.toString());

            }

            public void afterTextChanged(Editable s) {
                Log.v("watchInput2:", s.toString());
                // An empty keyword restores the full list instead of running a search.
                if (s.toString().equals("")) {
                    // Each edit posts its own runnable after 500 ms; none are removed, so every
                    // edit's runnable runs in turn.
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            FromKey = false;
                            // A fresh, empty search holder makes the list dialog and fullListIndex
                            // treat row indexes as full-list positions again.
                            fpcTradeCenterListMainMenusByKey = new ArrayList<>();
                            FPCTradeCenterListMainMenu fpcTradeCenterListMainMenu = new FPCTradeCenterListMainMenu();
                            fpcTradeCenterListMainMenusByKey.add(fpcTradeCenterListMainMenu);

                            if (fpcTradeCenterListMainMenus != null) {
                                InitialListadapter(fpcTradeCenterListMainMenus);
                                // When the full list has no holder the count is left as it was.
                                if (fpcTradeCenterListMainMenus.size() != 0) {
                                    if (fpcTradeCenterListMainMenus.get(0).data != null) {
                                        tvCount.setText(String.valueOf(fpcTradeCenterListMainMenus.get(0).data.size()));
                                    } else {
                                        tvCount.setText("0");
                                    }
                                }
                            }
                        }
                    }, 500);

                } else {
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            // The result list is rebuilt from scratch on each run, so only records
                            // matching the current keyword remain.
                            fpcTradeCenterListMainMenusByKey = new ArrayList<>();
                            FPCTradeCenterListMainMenu fpcTradeCenterListMainMenu = new FPCTradeCenterListMainMenu();
                            fpcTradeCenterListMainMenusByKey.add(fpcTradeCenterListMainMenu);

                            if (fpcTradeCenterListMainMenus != null) {
                                if (fpcTradeCenterListMainMenus.size() != 0) {
                                    if (fpcTradeCenterListMainMenus.get(0).data != null) {
                                        // 以名稱、國家或地區比對關鍵字
                                        for (int i = 0; i < fpcTradeCenterListMainMenus.get(0).data.size(); i++) {
                                            // Matching uses case-sensitive contains, and the
                                            // else-if chain adds each record at most once. For the
                                            // keyword "Tai", a unit named "Taipei Office" is added
                                            // by the first test, a unit named "Osaka" whose
                                            // country is "Taiwan" is added by the second, and a
                                            // record matching both is still added once.
                                            if (fpcTradeCenterListMainMenus.get(0).data.get(i).unitname.contains(s.toString())) {
                                                DataByKey(i);
                                            } else if (fpcTradeCenterListMainMenus.get(0).data.get(i).country.contains(s.toString())) {
                                                DataByKey(i);
                                            } else if (fpcTradeCenterListMainMenus.get(0).data.get(i).area.contains(s.toString())) {
                                                DataByKey(i);
                                            }
                                        }
                                    }
                                }
                            }


                            // With zero matches the adapter still switches to the empty result
                            // list, and both counts read 0.
                            if (fpcTradeCenterListMainMenusByKey != null) {
                                if (fpcTradeCenterListMainMenusByKey.size() != 0) {
                                    if (fpcTradeCenterListMainMenusByKey.get(0).data != null) {
                                        searchCount.setText("共有 " + String.valueOf(fpcTradeCenterListMainMenusByKey.get(0).data.size()) + " 項結果");
                                        tvCount.setText(String.valueOf(fpcTradeCenterListMainMenusByKey.get(0).data.size()));
                                        FromKey = true;
                                        InitialListadapter(fpcTradeCenterListMainMenusByKey);
                                    }
                                }
                            }
                        }

                    }, 500);
                    // This runs as soon as the search is posted, so the bar is hidden about 500 ms
                    // before the results appear.
                    hideProgressBar(context);
                }
            }
        };
        etKeyWord.addTextChangedListener(watchInput);

        ListLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loadDataIsOk) {
                    // Clicking the tab that is already active does nothing, which keeps the
                    // current adapter and selection.
                    if (!Mode.equals("List")) {
                        Mode = "List";
                        List.setVisibility(View.VISIBLE);
                        Map.setVisibility(View.GONE);
                        if (fpcTradeCenterListMainMenusByMap != null) {
                            // getData puts the same holder object in both the search and map
                            // lists. Until either list is replaced, giving this holder a new data
                            // list also empties the search data.
                            fpcTradeCenterListMainMenusByMap.get(0).data = new ArrayList<>();
                        }
                        // The list view counts as filtered only if earlier search results are
                        // still present.
                        if (fpcTradeCenterListMainMenusByKey != null && fpcTradeCenterListMainMenusByKey.get(0).data.size() != 0) {
                            FromKey = true;
                        } else {
                            FromKey = false;
                        }
                    }
                }
            }
        });

        MapLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loadDataIsOk) {
                    if (!Mode.equals("Map")) {
                        Mode = "Map";
                        List.setVisibility(View.GONE);
                        Map.setVisibility(View.VISIBLE);
                        // Entering the map with a keyword typed marks the filter as active, even
                        // though getMapData draws markers for the full list.
                        if (etKeyWord.getText().toString().equals("")) {
                            FromKey = false;
                        } else {
                            FromKey = true;
                        }
                        // A tag of -1 asks getMapData to draw a marker for every record and select
                        // the first one.
                        getMapData(-1);
                    }
                }
            }
        });


    }

    /**
     * Registers one listener with both providers; when neither provider is enabled it opens the
     * system location settings and closes this screen.
     */
    public void openGPS(Context context) {
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        locationListener = new MyLocationListener();
        // A minimum time and distance of 0 deliver every update. The callbacks arrive on the main
        // thread's looper because this is called from the main thread.
        locationManager.requestLocationUpdates(LM_GPS, 0, 0, locationListener);
        locationManager.requestLocationUpdates(LM_NETWORK, 0, 0, locationListener);
        boolean gpsprovider = locationManager.isProviderEnabled(LM_GPS);
        boolean networkprovider = locationManager.isProviderEnabled(LM_NETWORK);
        // A toast asks the user to turn on GPS before the settings screen opens and finish() ends
        // the activity.
        if (gpsprovider == false && networkprovider == false) {
            if (!gpsprovider) {
                Toast.makeText(context, " 請開啟 GPS ", Toast.LENGTH_SHORT).show();
                startActivity(new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                finish();
            }else {
                Toast.makeText(context, " 請開啟 GPS ", Toast.LENGTH_SHORT).show();
                startActivity(new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                finish();
            }
        }
    }

    /**
     * Listens for fixes from both providers; only onLocationChanged does any work.
     */
    private class MyLocationListener implements LocationListener {

        @Override
        public void onLocationChanged(Location location) {
            // Writes the shared static coordinates that getData's distance sort reads.
            mylat = location.getLatitude();
            mylng = location.getLongitude();
            if (mylat != 0.00 && mylng != 0.00) {
                // An empty full list means no load has succeeded yet. Until one does, every fix
                // with non-zero coordinates starts another getData call, including after a failed
                // call.
                if (fpcTradeCenterListMainMenus.size() == 0) {
                    getData();
                }
            }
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


    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        // Marker info windows are drawn by this adapter instead of the map's default title and
        // snippet window.
        CustomInfoWindowAdapter adapter = new CustomInfoWindowAdapter(this);
        mMap.setInfoWindowAdapter(adapter);
        // Starts from an empty map; markers are only added later by getMapData.
        mMap.clear();

        // Without either location permission no last known fix is read; the map type and the
        // marker click listener are still set.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // No last known fix is available without permission.
        } else if (locationManager != null) {
            // The fix read here only refreshes the static coordinates; the camera is positioned
            // later by getMapData.
            if (locationManager.getLastKnownLocation(LM_GPS) != null) {
                location = locationManager.getLastKnownLocation(LM_GPS);
                mylat = location.getLatitude();
                mylng = location.getLongitude();
                if (mylat != 0) {
                    if (mylng > 0){
                    }

                }
            } else {
                if (locationManager.getLastKnownLocation(LM_NETWORK) != null) {
                    location = locationManager.getLastKnownLocation(LM_NETWORK);
                    mylat = location.getLatitude();
                    mylng = location.getLongitude();
                    if (mylat != 0) {
                        if (mylng > 0){

                        }

                    }
                }
            }
        }
        mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        mMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // The tag is the record's index in the full list, set by getMapData for each
                // marker it adds.
                int index = (int) marker.getTag();
                // A new list replaces the field, so the map panel's click handler, which reads the
                // field, acts on the clicked record. updateMapList hands the same new list to the
                // current adapter.
                fpcTradeCenterListMainMenusByMap = new ArrayList<>();
                FPCTradeCenterListMainMenu fpcTradeCenterListMainMenu = new FPCTradeCenterListMainMenu();
                fpcTradeCenterListMainMenusByMap.add(fpcTradeCenterListMainMenu);
                FPCTradeCenterListMenu fpcTradeCenterListMenu = new FPCTradeCenterListMenu();
                fpcTradeCenterListMainMenusByMap.get(0).data.add(fpcTradeCenterListMenu);
                fpcTradeCenterListMainMenusByMap.get(0).data.get(0).id = fpcTradeCenterListMainMenus.get(0).data.get(index).id;
                fpcTradeCenterListMainMenusByMap.get(0).data.get(0).unitname = fpcTradeCenterListMainMenus.get(0).data.get(index).unitname;
                fpcTradeCenterListMainMenusByMap.get(0).data.get(0).country = fpcTradeCenterListMainMenus.get(0).data.get(index).country;
                fpcTradeCenterListMainMenusByMap.get(0).data.get(0).contact = fpcTradeCenterListMainMenus.get(0).data.get(index).contact;
                fpcTradeCenterListMainMenusByMap.get(0).data.get(0).phone = fpcTradeCenterListMainMenus.get(0).data.get(index).phone;
                fpcTradeCenterListMainMenusByMap.get(0).data.get(0).fax = fpcTradeCenterListMainMenus.get(0).data.get(index).fax;
                fpcTradeCenterListMainMenusByMap.get(0).data.get(0).email = fpcTradeCenterListMainMenus.get(0).data.get(index).email;
                fpcTradeCenterListMainMenusByMap.get(0).data.get(0).address = fpcTradeCenterListMainMenus.get(0).data.get(index).address;
                fpcTradeCenterListMainMenusByMap.get(0).data.get(0).uniturl = fpcTradeCenterListMainMenus.get(0).data.get(index).uniturl;
                fpcTradeCenterListMainMenusByMap.get(0).data.get(0).area = fpcTradeCenterListMainMenus.get(0).data.get(index).area;
                fpcTradeCenterListMainMenusByMap.get(0).data.get(0).longitude = fpcTradeCenterListMainMenus.get(0).data.get(index).longitude;
                fpcTradeCenterListMainMenusByMap.get(0).data.get(0).latitude = fpcTradeCenterListMainMenus.get(0).data.get(index).latitude;
                tradeCenterListAdapter.updateMapList(fpcTradeCenterListMainMenusByMap);
                Log.v("MapSIze:", String.valueOf(fpcTradeCenterListMainMenusByMap.get(0).data.size()));
                // Returning false lets the map's default behaviour run as well, so the camera
                // centres on the marker and its info window opens.
                return false;
            }
        });

    }

    public void getData() {
        ShowProgressBar(context);
        // Posts with no parameters; response, failure and processException each handle one outcome
        // of the call.
        API.post(API.Contract_store.gettradecenterlist, new String[0], new ResponseCallback() {
            @Override
            public void response(final String responseBody) {
                print(responseBody);
                Log.v("getData:", responseBody);
                Gson gson = new Gson();
                FPCTradeCenterListMainMenu fpcTradeCenterListMainMenu;
                // The whole body is parsed into one holder, whose data list carries the records.
                fpcTradeCenterListMainMenu = gson.fromJson(responseBody, FPCTradeCenterListMainMenu.class);
                // When there are no records, only the counts are set to 0 and the tabs are
                // enabled; the keyword box stays disabled.
                if (fpcTradeCenterListMainMenu.data.size() != 0) {
                    fpcTradeCenterListMainMenus = new ArrayList<>();
                    fpcTradeCenterListMainMenus.add(fpcTradeCenterListMainMenu);
                    FPCTradeCenterListMainMenu fpcTradeCenterListMainMenuByKey = new FPCTradeCenterListMainMenu();
                    fpcTradeCenterListMainMenusByKey = new ArrayList<>();
                    // The search list and the map list receive the same holder instance here, so
                    // entries added through one are visible through the other until either list is
                    // replaced.
                    fpcTradeCenterListMainMenusByKey.add(fpcTradeCenterListMainMenuByKey);
                    fpcTradeCenterListMainMenusByMap = new ArrayList<>();
                    fpcTradeCenterListMainMenusByMap.add(fpcTradeCenterListMainMenuByKey);
                    /*依與目前位置的距離排序*/
                    if (fpcTradeCenterListMainMenus != null) {
                        if (fpcTradeCenterListMainMenus.size() != 0) {
                            if (fpcTradeCenterListMainMenus.get(0).data != null) {
                                if (fpcTradeCenterListMainMenus.get(0).data.size() != 0) {
                                    // Bubble sort, ascending by distance from the current
                                    // coordinates. With distances 5, 2 and 9 km, the pass with i=2
                                    // swaps the first two, giving 2, 5, 9, and the pass with i=1
                                    // finds nothing to swap.
                                    for (int i = fpcTradeCenterListMainMenus.get(0).data.size() - 1; i > 0; i--) {
                                        for (int t = 0; t < i; t++) {
                                            // Both distances are recomputed for every comparison;
                                            // a list of n records makes n(n-1)/2 comparisons, for
                                            // example 45 for 10 records.
                                            Double tDis, nextDis;
                                            tDis = getDistance(mylat, mylng, fpcTradeCenterListMainMenus.get(0).data.get(t).latitude, fpcTradeCenterListMainMenus.get(0).data.get(t).longitude);
                                            nextDis = getDistance(mylat, mylng, fpcTradeCenterListMainMenus.get(0).data.get(t + 1).latitude, fpcTradeCenterListMainMenus.get(0).data.get(t + 1).longitude);
                                            // The comparison is strict, so records at equal
                                            // distance keep the order the server sent them in.
                                            if (tDis > nextDis) {
                                                FPCTradeCenterListMenu farther = new FPCTradeCenterListMenu();
                                                farther = fpcTradeCenterListMainMenus.get(0).data.get(t);
                                                fpcTradeCenterListMainMenus.get(0).data.set(t, fpcTradeCenterListMainMenus.get(0).data.get(t + 1));
                                                fpcTradeCenterListMainMenus.get(0).data.set(t + 1, farther);
                                            }
                                        }
                                    }
                                }

                            }
                        }
                    }
                    // View updates are wrapped in runOnUiThread so they happen on the UI thread,
                    // wherever the callback itself runs.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (fpcTradeCenterListMainMenus.size() != 0) {
                                if (fpcTradeCenterListMainMenus.get(0).data != null) {
                                    if (fpcTradeCenterListMainMenus.get(0).data.size() != 0) {
                                        // Typing in the keyword box becomes possible only now,
                                        // once there is at least one record to filter.
                                        etKeyWord.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_IME_MULTI_LINE);
                                        if (Mode.equals("List")) {
                                            searchCount.setText("共有 " + String.valueOf(fpcTradeCenterListMainMenus.get(0).data.size()) + " 項結果");
                                            tvCount.setText(String.valueOf(fpcTradeCenterListMainMenus.get(0).data.size()));
                                            List.setVisibility(View.VISIBLE);
                                            Map.setVisibility(View.GONE);
                                            InitialListadapter(fpcTradeCenterListMainMenus);

                                        } else {
                                            // This branch runs when a reload happens while the map
                                            // is showing. It calls tradeCenterListAdapter, so it
                                            // relies on an adapter built by an earlier load; the
                                            // search is reset and all markers are redrawn.
                                            List.setVisibility(View.GONE);
                                            Map.setVisibility(View.VISIBLE);
                                            tradeCenterListAdapter.updateReceiptsList(fpcTradeCenterListMainMenus);
                                            FromKey = false;
                                            fpcTradeCenterListMainMenusByKey = new ArrayList<>();
                                            FPCTradeCenterListMainMenu fpcTradeCenterListMainMenu = new FPCTradeCenterListMainMenu();
                                            fpcTradeCenterListMainMenusByKey.add(fpcTradeCenterListMainMenu);
                                            getMapData(-1);
                                        }
                                    } else {
                                        searchCount.setText("共有 " + String.valueOf(0) + " 項結果");
                                        tvCount.setText(String.valueOf(0));
                                    }
                                }
                            }
                            hideProgressBar(context);
                            // Set even when the UI branches above changed nothing, so the tabs
                            // work after any response that arrived.
                            loadDataIsOk = true;
                            ListLayout.setClickable(true);
                            MapLayout.setClickable(true);
                        }
                    });
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            searchCount.setText("共有 " + String.valueOf(0) + " 項結果");
                            tvCount.setText(String.valueOf(0));
                            hideProgressBar(context);
                            loadDataIsOk = true;
                            ListLayout.setClickable(true);
                            MapLayout.setClickable(true);
                        }
                    });

                }
            }

            @Override
            public void failure() {
                // The tabs stay unclickable and the full list stays empty, so the next usable
                // location fix triggers another getData.
                FPCTradecenterlist.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        Toast.makeText(context, R.string.prompt_connection_failed_to_open, Toast.LENGTH_SHORT).show();
                        hideProgressBar(context);
                    }
                });
                print("API Call fail");
            }

            @Override
            public void processException(String result, Object exception) {
                // Delegates to the inherited handler; unlike the other outcomes it neither hides
                // the progress bar nor enables the tabs here.
                processExceptionMain(result, exception);
                Log.v("getresult:", result);
            }
        });
    }

    /**
     * Copies every field of the full-list record at position into a new entry appended to the
     * search result. The search list must already hold its holder at element 0.
     */
    public void DataByKey(int position) {
        // A new object is built field by field, so assigning fields on the search entry later
        // leaves the full-list record unchanged.
        FPCTradeCenterListMenu fpcTradeCenterListMenu = new FPCTradeCenterListMenu();
        fpcTradeCenterListMenu.id = fpcTradeCenterListMainMenus.get(0).data.get(position).id;
        fpcTradeCenterListMenu.unitname = fpcTradeCenterListMainMenus.get(0).data.get(position).unitname;
        fpcTradeCenterListMenu.country = fpcTradeCenterListMainMenus.get(0).data.get(position).country;
        fpcTradeCenterListMenu.contact = fpcTradeCenterListMainMenus.get(0).data.get(position).contact;
        fpcTradeCenterListMenu.phone = fpcTradeCenterListMainMenus.get(0).data.get(position).phone;
        fpcTradeCenterListMenu.fax = fpcTradeCenterListMainMenus.get(0).data.get(position).fax;
        fpcTradeCenterListMenu.email = fpcTradeCenterListMainMenus.get(0).data.get(position).email;
        fpcTradeCenterListMenu.address = fpcTradeCenterListMainMenus.get(0).data.get(position).address;
        fpcTradeCenterListMenu.uniturl = fpcTradeCenterListMainMenus.get(0).data.get(position).uniturl;
        fpcTradeCenterListMenu.area = fpcTradeCenterListMainMenus.get(0).data.get(position).area;
        fpcTradeCenterListMenu.longitude = fpcTradeCenterListMainMenus.get(0).data.get(position).longitude;
        fpcTradeCenterListMenu.latitude = fpcTradeCenterListMainMenus.get(0).data.get(position).latitude;
        fpcTradeCenterListMainMenusByKey.get(0).data.add(fpcTradeCenterListMenu);
    }

    private void getMapData(int tag) {

        // All earlier markers are removed first, so each call shows only the markers it adds.
        mMap.clear();
        if (fpcTradeCenterListMainMenus != null) {
            if (fpcTradeCenterListMainMenus.size() != 0) {
                if (tag == -1) {
                    for (int i = 0; i < fpcTradeCenterListMainMenus.get(0).data.size(); i++) {
                        LatLng point = new LatLng(fpcTradeCenterListMainMenus.get(0).data.get(i).latitude, fpcTradeCenterListMainMenus.get(0).data.get(i).longitude);
                        marker = mMap.addMarker(new MarkerOptions()
                                .position(point)
                                .title(fpcTradeCenterListMainMenus.get(0).data.get(i).unitname)
                                .snippet("[tel：" + fpcTradeCenterListMainMenus.get(0).data.get(i).phone + "]"
                                        + "\n"
                                        + fpcTradeCenterListMainMenus.get(0).data.get(i).address)
                                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.map_icon_personnel_location)));
                        // Read back by the marker click listener as an index into the full list.
                        marker.setTag(i);
                    }
                    // Element 0 is the nearest record after getData's sort; zoom 5 shows a wide
                    // region around it.
                    LatLng point = new LatLng(fpcTradeCenterListMainMenus.get(0).data.get(0).latitude, fpcTradeCenterListMainMenus.get(0).data.get(0).longitude);
                    mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(point, 5)); // Set Camera in Map
                    FPCTradeCenterListMenu fpcTradeCenterListMenu = new FPCTradeCenterListMenu();
                    // Element 0 is filled after the append, and it is the appended entry only when
                    // the data list was empty before; the List tab empties it.
                    fpcTradeCenterListMainMenusByMap.get(0).data.add(fpcTradeCenterListMenu);
                    fpcTradeCenterListMainMenusByMap.get(0).data.get(0).id = fpcTradeCenterListMainMenus.get(0).data.get(0).id;
                    fpcTradeCenterListMainMenusByMap.get(0).data.get(0).unitname = fpcTradeCenterListMainMenus.get(0).data.get(0).unitname;
                    fpcTradeCenterListMainMenusByMap.get(0).data.get(0).country = fpcTradeCenterListMainMenus.get(0).data.get(0).country;
                    fpcTradeCenterListMainMenusByMap.get(0).data.get(0).contact = fpcTradeCenterListMainMenus.get(0).data.get(0).contact;
                    fpcTradeCenterListMainMenusByMap.get(0).data.get(0).phone = fpcTradeCenterListMainMenus.get(0).data.get(0).phone;
                    fpcTradeCenterListMainMenusByMap.get(0).data.get(0).fax = fpcTradeCenterListMainMenus.get(0).data.get(0).fax;
                    fpcTradeCenterListMainMenusByMap.get(0).data.get(0).email = fpcTradeCenterListMainMenus.get(0).data.get(0).email;
                    fpcTradeCenterListMainMenusByMap.get(0).data.get(0).address = fpcTradeCenterListMainMenus.get(0).data.get(0).address;
                    fpcTradeCenterListMainMenusByMap.get(0).data.get(0).uniturl = fpcTradeCenterListMainMenus.get(0).data.get(0).uniturl;
                    fpcTradeCenterListMainMenusByMap.get(0).data.get(0).area = fpcTradeCenterListMainMenus.get(0).data.get(0).area;
                    fpcTradeCenterListMainMenusByMap.get(0).data.get(0).longitude = fpcTradeCenterListMainMenus.get(0).data.get(0).longitude;
                    fpcTradeCenterListMainMenusByMap.get(0).data.get(0).latitude = fpcTradeCenterListMainMenus.get(0).data.get(0).latitude;
                    // The map panel is rebuilt over the full list, while the detail buttons read
                    // the map selection prepared above.
                    MapRecyclerView.setLayoutManager(new LinearLayoutManager(context));
                    InitialMapadapter(fpcTradeCenterListMainMenus);
                } else {
                    // The tag must be a full-list index; the list dialog converts search positions
                    // through fullListIndex before calling here.
                    LatLng point = new LatLng(fpcTradeCenterListMainMenus.get(0).data.get(tag).latitude, fpcTradeCenterListMainMenus.get(0).data.get(tag).longitude);
                    marker = mMap.addMarker(new MarkerOptions()
                            .position(point)
                            .title(fpcTradeCenterListMainMenus.get(0).data.get(tag).unitname)
                            .snippet("[tel：" + fpcTradeCenterListMainMenus.get(0).data.get(tag).phone + "]"
                                    + "\n"
                                    + fpcTradeCenterListMainMenus.get(0).data.get(tag).address)
                            .icon(BitmapDescriptorFactory.fromResource(R.mipmap.map_icon_personnel_location)));
                    marker.setTag(tag);

                    LatLng point1 = new LatLng(fpcTradeCenterListMainMenus.get(0).data.get(tag).latitude, fpcTradeCenterListMainMenus.get(0).data.get(tag).longitude);
                    mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(point1, 5)); // Set Camera in Map
                    FPCTradeCenterListMenu fpcTradeCenterListMenu = new FPCTradeCenterListMenu();
                    fpcTradeCenterListMainMenusByMap.get(0).data.add(fpcTradeCenterListMenu);
                    fpcTradeCenterListMainMenusByMap.get(0).data.get(0).id = fpcTradeCenterListMainMenus.get(0).data.get(tag).id;
                    fpcTradeCenterListMainMenusByMap.get(0).data.get(0).unitname = fpcTradeCenterListMainMenus.get(0).data.get(tag).unitname;
                    fpcTradeCenterListMainMenusByMap.get(0).data.get(0).country = fpcTradeCenterListMainMenus.get(0).data.get(tag).country;
                    fpcTradeCenterListMainMenusByMap.get(0).data.get(0).contact = fpcTradeCenterListMainMenus.get(0).data.get(tag).contact;
                    fpcTradeCenterListMainMenusByMap.get(0).data.get(0).phone = fpcTradeCenterListMainMenus.get(0).data.get(tag).phone;
                    fpcTradeCenterListMainMenusByMap.get(0).data.get(0).fax = fpcTradeCenterListMainMenus.get(0).data.get(tag).fax;
                    fpcTradeCenterListMainMenusByMap.get(0).data.get(0).email = fpcTradeCenterListMainMenus.get(0).data.get(tag).email;
                    fpcTradeCenterListMainMenusByMap.get(0).data.get(0).address = fpcTradeCenterListMainMenus.get(0).data.get(tag).address;
                    fpcTradeCenterListMainMenusByMap.get(0).data.get(0).uniturl = fpcTradeCenterListMainMenus.get(0).data.get(tag).uniturl;
                    fpcTradeCenterListMainMenusByMap.get(0).data.get(0).area = fpcTradeCenterListMainMenus.get(0).data.get(tag).area;
                    fpcTradeCenterListMainMenusByMap.get(0).data.get(0).longitude = fpcTradeCenterListMainMenus.get(0).data.get(tag).longitude;
                    fpcTradeCenterListMainMenusByMap.get(0).data.get(0).latitude = fpcTradeCenterListMainMenus.get(0).data.get(tag).latitude;
                    MapRecyclerView.setLayoutManager(new LinearLayoutManager(context));
                    InitialMapadapter(fpcTradeCenterListMainMenus);
                }

            } else {
                // With no records the camera is centred on latitude and longitude 0 at zoom 1, a
                // whole-world view.
                LatLng point1 = new LatLng(0, 0);
                mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(point1, 1));
            }

        } else {
            LatLng point1 = new LatLng(0, 0);
            mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(point1, 1));
        }
        // Hides the bar on every path, including those that drew nothing.
        hideProgressBar(context);
    }


    /**
     * Returns meters between two points. For example, 25.0,121.0 and 26.0,121.0 are about 111 km
     * apart, and only the order of such values matters to getData's sort.
     */
    public double getDistance(double lat1, double lng1, double lat2, double lng2) {
        // distanceBetween needs room for three values: the distance and the initial and final
        // bearings.
        float[] result = new float[3];
        // Every coordinate is measured as degrees. Only result[0], the distance in meters, is
        // returned, and callers use it just to compare two rows.
        Location.distanceBetween(lat1, lng1, lat2, lng2, result);
        return result[0];
    }

    public void InitialMapadapter(ArrayList<FPCTradeCenterListMainMenu> fpcTradeCenterListMainMenus) {
        tradeCenterListAdapter = new TradeCenterListAdapter(context, fpcTradeCenterListMainMenus, fpcTradeCenterListMainMenusByMap, Mode, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The view tag selects the action: 2 dials, 5 composes an email and 6 opens the
                // website; every other tag is only logged.
                int position = (int) v.getTag();

                print("Click index : " + position);
                if (position == 2) {
                    if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        // Only the permission request is made; after it is granted nothing dials,
                        // and the button has to be tapped again.
                        requestCallPermission();
                    } else {
                        createPackage.CreatePackage(FPCTradecenterlist.this);
                        // Every action in this panel uses element 0 of the map selection, which is
                        // either the last marker clicked or the record getMapData chose.
                        if (!fpcTradeCenterListMainMenusByMap.get(0).data.get(0).phone.equals("")) {
                            Intent intent = new Intent(CALL, Uri.parse("tel:" + fpcTradeCenterListMainMenusByMap.get(0).data.get(0).phone));
                            startActivity(intent);
                        } else {
                            Toast.makeText(context, "尚未設定電話資料", Toast.LENGTH_LONG).show();
                        }
                    }
                } else if (position == 5) {
                    if (!fpcTradeCenterListMainMenusByMap.get(0).data.get(0).email.equals("")) {
                        // Both read and write storage permission must be granted before an email
                        // is composed; if either is missing, both are requested.
                        if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            requestFilePermission();
                        } else {
                            if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                requestFilePermission();
                            } else {
                                createPackage.CreatePackage(FPCTradecenterlist.this);
                                Intent it = new Intent();
                                it.setAction(Intent.ACTION_SENDTO);
                                it.setData(Uri.parse("mailto:" + fpcTradeCenterListMainMenusByMap.get(0).data.get(0).email));
                                // The body is a label, blank lines, then the signed-in account and
                                // name joined by an underscore, so account A and name B end in
                                // "From A_B".
                                it.putExtra(Intent.EXTRA_TEXT, "Contacts：" + "\n\n\n\n\n"
                                        + "From " + User.getAccount() + "_" + User.getName());
                                // SENDTO with a mailto address is started only if some installed
                                // activity handles it; otherwise a dialog says no mail app is set
                                // up.
                                if (context.getPackageManager().queryIntentActivities(it, PackageManager.MATCH_DEFAULT_ONLY).size() > 0) {
                                    startActivity(it);
                                } else {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(FPCTradecenterlist.this);
                                    builder.setTitle("提示訊息");
                                    builder.setMessage("沒有設定可供使用的郵件應用程式");
                                    builder.setIcon(R.mipmap.ic_launcher);
                                    builder.setCancelable(false);
                                    builder.setPositiveButton("確定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });
                                    AlertDialog alert = builder.create();
                                    alert.show();
                                }
                            }
                        }
                    } else {
                        Toast.makeText(context, "尚未設定Email資料", Toast.LENGTH_LONG).show();
                    }
                } else if (position == 6) {
                    if (!fpcTradeCenterListMainMenusByMap.get(0).data.get(0).uniturl.equals("")) {
                        // The unit name and URL go to the inherited
                        // getDisposableTokenAndOpenWebView, with an empty third argument.
                        getDisposableTokenAndOpenWebView(
                                fpcTradeCenterListMainMenusByMap.get(0).data.get(0).unitname,
                                fpcTradeCenterListMainMenusByMap.get(0).data.get(0).uniturl, "");
                    } else {
                        Toast.makeText(context, "尚未設定網站資料", Toast.LENGTH_LONG).show();
                    }
                }
            }
        }, new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int position = (int) v.getTag();
                print("Long click index : " + position);
                // Returning true consumes the long press, so no click follows it.
                return true;
            }
        });
        // Attached to the map panel's recycler; the list recycler keeps its own adapter instance
        // until InitialListadapter replaces the shared field.
        MapRecyclerView.setAdapter(tradeCenterListAdapter);
        tradeCenterListAdapter.notifyDataSetChanged();
        hideProgressBar(context);
    }

    /**
     * Builds the list adapter over the given list, either the full list or the search result; the
     * tag of a clicked view is a row index in that list.
     */
    public void InitialListadapter(ArrayList<FPCTradeCenterListMainMenu> list) {

        tradeCenterListAdapter = new TradeCenterListAdapter(context, list, fpcTradeCenterListMainMenusByMap, Mode, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                int position = (int) v.getTag();
                print("Click index : " + position);
                // Only taps on the row view with id layout1 open the action dialog; taps on other
                // views are only logged.
                if (v.getId() == R.id.layout1) {
                    // The dialog's which value is the position in this array: 0 call, 1 mail, 2
                    // website, 3 show on map.
                    String[] action = {"播打電話", "傳送信件", "查看網站", "查詢位置與資料"};
                    AlertDialog.Builder builder = new AlertDialog.Builder(FPCTradecenterlist.this);
                    builder.setTitle("執行動作");
                    builder.setIcon(R.mipmap.ic_launcher);
                    builder.setCancelable(false);
                    builder.setItems(action, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            if (which == 0) {
                                if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                    requestCallPermission();
                                } else {
                                    createPackage.CreatePackage(FPCTradecenterlist.this);
                                    // Non-empty search results mean the list shows them, so the
                                    // row index is read from them; otherwise it indexes the full
                                    // list.
                                    if (fpcTradeCenterListMainMenusByKey.get(0).data.size() != 0) {

                                        if (!fpcTradeCenterListMainMenusByKey.get(0).data.get(position).phone.equals("")) {
                                            // The stored number is dialled with a leading plus, so
                                            // a stored 886212345678 becomes tel:+886212345678.
                                            Intent intent = new Intent(CALL, Uri.parse("tel:+" + fpcTradeCenterListMainMenusByKey.get(0).data.get(position).phone));
                                            startActivity(intent);
                                        } else {
                                            Toast.makeText(context, "尚未設定電話資料", Toast.LENGTH_LONG).show();
                                        }
                                    } else {
                                        if (!fpcTradeCenterListMainMenus.get(0).data.get(position).phone.equals("")) {
                                            Intent intent = new Intent(CALL, Uri.parse("tel:+" + fpcTradeCenterListMainMenus.get(0).data.get(position).phone));
                                            startActivity(intent);
                                        } else {
                                            Toast.makeText(context, "尚未設定電話資料", Toast.LENGTH_LONG).show();
                                        }
                                    }

                                }
                            } else if (which == 1) {
                                // Same choice of list as for calling; an empty address gives a
                                // toast before any permission is checked.
                                if (fpcTradeCenterListMainMenusByKey.get(0).data.size() != 0) {
                                    if (!fpcTradeCenterListMainMenusByKey.get(0).data.get(position).email.equals("")) {
                                        if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                            requestFilePermission();
                                        } else {
                                            if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                                requestFilePermission();
                                            } else {
                                                createPackage.CreatePackage(FPCTradecenterlist.this);
                                                Intent it = new Intent();
                                                it.setAction(Intent.ACTION_SENDTO);
                                                it.setData(Uri.parse("mailto:" + fpcTradeCenterListMainMenusByKey.get(0).data.get(position).email));
                                                it.putExtra(Intent.EXTRA_TEXT, "Contacts：" + "\n\n\n\n\n"
                                                        + "From " + User.getAccount() + "_" + User.getName());
                                                if (context.getPackageManager().queryIntentActivities(it, PackageManager.MATCH_DEFAULT_ONLY).size() > 0) {
                                                    startActivity(it);
                                                } else {
                                                    AlertDialog.Builder builder = new AlertDialog.Builder(FPCTradecenterlist.this);
                                                    builder.setTitle("提示訊息");
                                                    builder.setMessage("沒有設定可供使用的郵件應用程式");
                                                    builder.setIcon(R.mipmap.ic_launcher);
                                                    builder.setCancelable(false);
                                                    builder.setPositiveButton("確定", new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            dialog.dismiss();
                                                        }
                                                    });
                                                    AlertDialog alert = builder.create();
                                                    alert.show();
                                                }

                                            }
                                        }
                                    } else {
                                        Toast.makeText(context, "尚未設定Email資料", Toast.LENGTH_LONG).show();
                                    }

                                } else {
                                    if (!fpcTradeCenterListMainMenus.get(0).data.get(position).email.equals("")) {
                                        if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                            requestFilePermission();
                                        } else {
                                            if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                                requestFilePermission();
                                            } else {
                                                createPackage.CreatePackage(FPCTradecenterlist.this);
                                                Intent it = new Intent();
                                                it.setAction(Intent.ACTION_SENDTO);
                                                it.setData(Uri.parse("mailto:" + fpcTradeCenterListMainMenus.get(0).data.get(position).email));
                                                it.putExtra(Intent.EXTRA_TEXT, "Contacts：" + "\n\n\n\n\n"
                                                        + "From " + User.getAccount() + "_" + User.getName());
                                                if (context.getPackageManager().queryIntentActivities(it, PackageManager.MATCH_DEFAULT_ONLY).size() > 0) {
                                                    startActivity(it);
                                                } else {
                                                    AlertDialog.Builder builder = new AlertDialog.Builder(FPCTradecenterlist.this);
                                                    builder.setTitle("提示訊息");
                                                    builder.setMessage("沒有設定可供使用的郵件應用程式");
                                                    builder.setIcon(R.mipmap.ic_launcher);
                                                    builder.setCancelable(false);
                                                    builder.setPositiveButton("確定", new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            dialog.dismiss();
                                                        }
                                                    });
                                                    AlertDialog alert = builder.create();
                                                    alert.show();
                                                }

                                            }
                                        }
                                    } else {
                                        Toast.makeText(context, "尚未設定Email資料", Toast.LENGTH_LONG).show();
                                    }
                                }
                            } else if (which == 2) {
                                // The website action picks its list the same way and needs a
                                // non-empty URL.
                                if (fpcTradeCenterListMainMenusByKey.get(0).data.size() != 0) {
                                    if (!fpcTradeCenterListMainMenusByKey.get(0).data.get(position).uniturl.equals("")) {
                                        getDisposableTokenAndOpenWebView(
                                                fpcTradeCenterListMainMenusByKey.get(0).data.get(position).unitname,
                                                fpcTradeCenterListMainMenusByKey.get(0).data.get(position).uniturl, "");
                                    } else {
                                        Toast.makeText(context, "尚未設定網站資料", Toast.LENGTH_LONG).show();
                                    }
                                } else {
                                    if (!fpcTradeCenterListMainMenus.get(0).data.get(position).uniturl.equals("")) {
                                        getDisposableTokenAndOpenWebView(
                                                fpcTradeCenterListMainMenus.get(0).data.get(position).unitname,
                                                fpcTradeCenterListMainMenus.get(0).data.get(position).uniturl, "");
                                    } else {
                                        Toast.makeText(context, "尚未設定網站資料", Toast.LENGTH_LONG).show();
                                    }
                                }
                            } else if (which == 3) {
                                // Switches straight to the map without the tab's loadDataIsOk
                                // check; a search row is converted to its full-list index so the
                                // single marker and selection match the tapped record.
                                Mode = "Map";
                                List.setVisibility(View.GONE);
                                Map.setVisibility(View.VISIBLE);
                                getMapData(fullListIndex(position));
                            }
                        }
                    });
                    // The positive button here only closes the dialog, because
                    // builder.setCancelable(false) disables dismissing it by tapping outside.
                    builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    AlertDialog alert = builder.create();
                    alert.show();
                }
            }
        }, new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int position = (int) v.getTag();
                print("Long click index : " + position);
                return true;
            }
        });
        // The adapter is attached after notifyDataSetChanged, so the recycler draws from the
        // adapter's data when it is attached.
        ListRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        tradeCenterListAdapter.notifyDataSetChanged();
        ListRecyclerView.setAdapter(tradeCenterListAdapter);
        hideProgressBar(context);
    }


    private void requestCallPermission() {

        ActivityCompat.requestPermissions(FPCTradecenterlist.this,
                new String[]{Manifest.permission.CALL_PHONE},
                REQUEST_CALL_PERMISSION);
    }

    /**
     * Converts a row index of the shown list into a full-list index. With search results [id 7, id
     * 3] and position 1, it looks up id 3 and returns where id 3 sits in the full list, say 0.
     */
    private int fullListIndex(int position) {
        // Without search results the list shows the full list, so the position already is a
        // full-list index.
        if (fpcTradeCenterListMainMenusByKey == null || fpcTradeCenterListMainMenusByKey.get(0).data.size() == 0) {
            return position;
        }
        FPCTradeCenterListMenu item = fpcTradeCenterListMainMenusByKey.get(0).data.get(position);
        for (int i = 0; i < fpcTradeCenterListMainMenus.get(0).data.size(); i++) {
            // Ids are compared as strings, which works whether the id field is numeric or text;
            // the first record with that id wins.
            if (String.valueOf(fpcTradeCenterListMainMenus.get(0).data.get(i).id).equals(String.valueOf(item.id))) {
                return i;
            }
        }
        // An id missing from the full list falls back to the unconverted position.
        return position;
    }

    private void requestFilePermission() {

        // Both storage permissions are asked for together, because the mail actions need both.
        ActivityCompat.requestPermissions(FPCTradecenterlist.this,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE},
                REQUEST_FILE_PERMISSION);
    }

    private void requestLocationPermission() {

        // The location request uses its own request code, but the result handler treats all
        // request codes alike.
        ActivityCompat.requestPermissions(FPCTradecenterlist.this,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION},
                ACCESS_FINE_LOCATION);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        for (int i = 0; i < grantResults.length; i++) {
            // A cancelled request delivers an empty array, which leaves the flag as it was and
            // shows no dialog.
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                isPermissionOk = false;
            }
        }
        if (isPermissionOk == false) {
            AlertDialog.Builder builder = new AlertDialog.Builder(FPCTradecenterlist.this);
            builder.setTitle("訊息提示");
            builder.setMessage("請允許行動範例App所需要的權限（如儲存空間，相機等），方可使用該功能\n\n如您先前按下拒絕並永不再詢問\n\n請至裝置設定處的應用程式內開啟App相關所需要的權限");
            builder.setIcon(R.mipmap.ic_launcher);
            builder.setCancelable(false);
            builder.setPositiveButton("確認", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Confirming the dialog asks again only for location, whichever request the
                    // denial came from.
                    if (ActivityCompat.checkSelfPermission(FPCTradecenterlist.this.getApplicationContext(),
                            Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        requestLocationPermission();
                    }
                    if (ActivityCompat.checkSelfPermission(FPCTradecenterlist.this.getApplicationContext(),
                            Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        requestLocationPermission();
                    } else {
                        // Once coarse location is granted, updates are registered, through
                        // openGPS when none are.
                        createPackage.CreatePackage(FPCTradecenterlist.this);
                        // A manager that still exists gets the listener registered with both
                        // providers again, and a missing one is created by openGPS.
                        if (locationManager != null) {
                            locationManager.requestLocationUpdates(LM_GPS, 0, 0, locationListener);
                            locationManager.requestLocationUpdates(LM_NETWORK, 0, 0, locationListener);
                        } else {
                            openGPS(context);
                        }
                    }
                    // Reset so that the next result is judged on its own grants.
                    isPermissionOk = true;
                    dialog.dismiss();
                }
            });
            AlertDialog alert = builder.create();
            alert.show();
        }
    }
}

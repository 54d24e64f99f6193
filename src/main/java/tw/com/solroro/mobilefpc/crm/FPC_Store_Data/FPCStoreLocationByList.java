/*
 * Lists the stores of one type that a backend call returns, filtered either to those within 30 km
 * of the device or to one chosen area. onCreate registers GPS and network location updates, reads
 * the storeType and Logo extras and, once a nonzero position is known, calls getData. getData
 * parses the reply with Gson into storeLocationDataMainMenus, builds the nearby subset in
 * storeLocationDataMainMenusByKey and hands it to setAdapter for the RecyclerView. The area dialog
 * rebuilds that subset from the same cached list, without a new request. Location updates are
 * registered in onCreate and onResume and removed in onPause and onDestroy, and the static Click
 * flag blocks repeated screen launches until onResume clears it.
 */
package tw.com.solroro.mobilefpc.crm.FPC_Store_Data;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.util.ArrayList;

import tw.com.solroro.mobilefpc.crm.Adapter.StoreLocationByListAdapter;
import tw.com.solroro.mobilefpc.crm.FPC_Store_Data.Model.StoreLocationDataItem;
import tw.com.solroro.mobilefpc.crm.FPC_Store_Data.Model.StoreLocationDataMainMenu;
import tw.com.solroro.mobilefpc.crm.FPC_Store_Data.Model.StoreLocationDataMenu;
import tw.com.solroro.mobilefpc.crm.Interface.ResponseCallback;
import tw.com.solroro.mobilefpc.crm.R;
import tw.com.solroro.mobilefpc.crm.UI.CommonActivity;
import tw.com.solroro.mobilefpc.crm.Util.API;
import tw.com.solroro.mobilefpc.crm.Util.JSONKey;

/**
 * Extends CommonActivity, whose progress-bar helpers, print and processExceptionMain are used here
 * for loading state, logging and error handling.
 */
public class FPCStoreLocationByList extends CommonActivity {

    Context context;
    Intent intent;
    /**
     * Static, so it is shared across instances; it is assigned only in onCreate from a last known
     * location, because the listener's own parameter of the same name shadows it.
     */
    public static Location location;
    /**
     * Set to null whenever updates are removed, so onResume can use null to tell that it must
     * register again.
     */
    LocationManager locationManager;
    /**
     * Stays null when onCreate returns early for lack of location permission, which also stops
     * onResume from registering updates.
     */
    LocationListener locationListener;

    public String storeType = "";
    public String Logo = "";
    RecyclerView recyclerView;
    StoreLocationByListAdapter storeLocationByListAdapter;
    /**
     * Full list from the last non-empty server reply, held as a one-element list whose element 0
     * carries data.storeList; it stays null until such a reply arrives, and the location listener
     * uses that null to keep requesting.
     */
    public ArrayList<StoreLocationDataMainMenu> storeLocationDataMainMenus;
    /**
     * Filtered view built from element 0 of storeLocationDataMainMenus, either by distance or by
     * area; it is rebuilt from scratch on every filter, never edited in place.
     */
    public ArrayList<StoreLocationDataMainMenu> storeLocationDataMainMenusByKey;
    TextView tvKeyValue, tvCount;
    LinearLayout recyclerViewLayout, KeyLayout;
    ImageView imKeyValueMenu;
    /**
     * Static guard against double taps: set true when the map or detail screen is started and
     * reset in onResume, so at most one launch happens per visit to this screen.
     */
    public static Boolean Click = false;


    public final String LM_GPS=LocationManager.GPS_PROVIDER;
    public final String LM_NETWORK=LocationManager.NETWORK_PROVIDER;

    /**
     * 0.0 stands for "no fix yet"; getData is only called once both values are nonzero.
     */
    public Double mylat=0.0,mylng=0.0;


    @Override
    protected void onDestroy() {
        // Removing updates here as well as in onPause leaves no listener registered after the
        // activity is gone; the null check skips the call when onPause already did it.
        super.onDestroy();
        if(locationManager!=null){
            locationManager.removeUpdates(locationListener);
            locationManager = null;
        }
    }
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case R.id.maplist:
                // With Click already true, the tap is ignored until onResume clears the flag
                // again.
                if (!Click) {
                    Click = true;
                    Intent intent = new Intent();
                    // The map screen gets the same storeType and Logo extras this screen received.
                    intent.putExtra("storeType", storeType);
                    intent.putExtra("Logo", Logo);
                    intent.setClass(getApplicationContext(), FPCStoreLocationByMap.class);
                    startActivity(intent);
                }
                break;
            default:
        }

        // Every item, handled or not, is still passed to the superclass, which may act on it too.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_store_data, menu);

        // The menu from menu_store_data supplies the maplist item handled in
        // onOptionsItemSelected.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning here, whether from the map or detail screen, re-enables the item and menu
        // taps.
        Click = false;
        // Registers again only after onPause cleared the manager and only when onCreate created
        // the listener; on the first resume after onCreate the manager is still set, so updates
        // are not registered twice.
        if(locationManager==null && locationListener!=null){
            locationManager=(LocationManager)this.getSystemService(LOCATION_SERVICE);
            // A 1000 ms minimum interval and 0 m minimum distance, for both providers, so fixes
            // from either one reach the same listener.
            locationManager.requestLocationUpdates(LM_GPS, 1000, 0, locationListener);
            locationManager.requestLocationUpdates(LM_NETWORK, 1000, 0, locationListener);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Updates stop while the screen is not in the foreground and resume in onResume.
        if(locationManager!=null){
            locationManager.removeUpdates(locationListener);
            locationManager = null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fpcstore_location_bylist);

        context = this;
        // Needs at least one of fine or coarse location permission; with neither, onCreate ends
        // after setContentView, so no views are looked up, no extras read and no data requested.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        locationManager=(LocationManager)this.getSystemService(LOCATION_SERVICE);

        // One listener serves both providers; it stores each new position and calls getData while
        // no list has been cached.
        locationListener = new MyLocationListener();//註冊監聽函式
        locationManager.requestLocationUpdates(LM_GPS, 1000, 0, locationListener);
        locationManager.requestLocationUpdates(LM_NETWORK, 1000, 0, locationListener);//之後可對locationListener解除監聽

        // May finish this activity and open the system location settings when both providers are
        // off; the rest of onCreate still runs.
        openGPS(context);
        intent = getIntent();

        // storeType is both the screen title and the parameter of the backend request; Logo is
        // later parsed as an integer in setAdapter.
        storeType = intent.getStringExtra("storeType");
        Logo = intent.getStringExtra("Logo");
        setTitle(storeType);
        getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.backgroundcolor));
        // The progress bar shown here is hidden only by the getData callbacks, so it stays up
        // until a request completes or fails.
        CreateProgressBar(context);
        ShowProgressBar(context);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerViewLayout = (LinearLayout) findViewById(R.id.recyclerViewLayout);
        KeyLayout = (LinearLayout) findViewById(R.id.KeyLayout);
        tvKeyValue = (TextView) findViewById(R.id.tvKeyValue);
        tvCount = (TextView) findViewById(R.id.tvCount);

        imKeyValueMenu = (ImageView) findViewById(R.id.imKeyValueMenu);
        // GPS is tried first; the network provider is used only when GPS has no last known
        // location.
        if(locationManager.getLastKnownLocation(LM_GPS)!=null){
            location = locationManager.getLastKnownLocation(LM_GPS);
            mylat = location.getLatitude();
            mylng = location.getLongitude();

            // A position exactly at zero latitude and zero longitude, or with either one zero,
            // counts as unknown, and the request waits for the listener instead.
            if(mylat != 0 && mylng != 0){
                getData(storeType);
            }

        }else
        if(locationManager.getLastKnownLocation(LM_NETWORK)!=null){
            location=locationManager.getLastKnownLocation(LM_NETWORK);
            mylat = location.getLatitude();
            mylng = location.getLongitude();

            if(mylat != 0 && mylng != 0){
                getData(storeType);
            }
        }

        // Index 0 is the "nearby" option filtered by distance; indexes 1 to 23 are area names
        // compared exactly, with equals, to each store's storearea.
        LocationSpinner = new String[24];
        LocationSpinner[0] = "在我附近的";
        LocationSpinner[1] = "基隆市";
        LocationSpinner[2] = "新北市";
        LocationSpinner[3] = "台北市";
        LocationSpinner[4] = "桃園市";
        LocationSpinner[5] = "新竹市";
        LocationSpinner[6] = "台中市";
        LocationSpinner[7] = "台南市";
        LocationSpinner[8] = "嘉義市";
        LocationSpinner[9] = "高雄市";
        LocationSpinner[10] = "新竹縣";
        LocationSpinner[11] = "宜蘭縣";
        LocationSpinner[12] = "苗栗縣";
        LocationSpinner[13] = "彰化縣";
        LocationSpinner[14] = "雲林縣";
        LocationSpinner[15] = "嘉義縣";
        LocationSpinner[16] = "南投縣";
        LocationSpinner[17] = "花蓮縣";
        LocationSpinner[18] = "屏東縣";
        LocationSpinner[19] = "台東縣";
        LocationSpinner[20] = "澎湖縣";
        LocationSpinner[21] = "金門縣";
        LocationSpinner[22] = "馬祖列島";
        LocationSpinner[23] = "大陸地區";

        // Tapping the key row opens a picker built from LocationSpinner; the choice filters the
        // cached list locally and never calls the server.
        KeyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(FPCStoreLocationByList.this);
                builder.setTitle("搜尋選項");
                builder.setIcon(R.mipmap.ic_launcher);
                // Not cancelable, so the dialog closes only through an item or the cancel button.
                builder.setCancelable(false);
                builder.setItems(LocationSpinner, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The chosen label is shown even when no cached list exists and nothing
                        // else changes.
                        tvKeyValue.setText(LocationSpinner[which]);
                        // Choice 0 rebuilds the nearby subset the same way getData's reply does;
                        // any other choice filters by area name.
                        if (which == 0) {
                            storeLocationDataMainMenusByKey = new ArrayList<StoreLocationDataMainMenu>();
                            storeLocationDataMainMenusByKey.add(new StoreLocationDataMainMenu());
                            storeLocationDataMainMenusByKey.get(0).data = new StoreLocationDataMenu();
                            // The braceless ifs nest, so the else below belongs to the storeList
                            // size check: a null or empty outer list or a null data element leaves
                            // the count and the list as they were, and only an empty storeList
                            // sets the count to 0.
                            if (storeLocationDataMainMenus != null)
                                if(storeLocationDataMainMenus.size() != 0)
                                    if(storeLocationDataMainMenus.get(0).data != null)
                                if(storeLocationDataMainMenus.get(0).data.storeList.size() != 0) {
                                    Log.v("getDisKMMylat", String.valueOf(mylat));
                                    Log.v("getDisKMMylng", String.valueOf(mylng));
                                    if(storeLocationDataMainMenus.get(0).data.storeList.size() != 0){
                                        for (int j = 0; j < storeLocationDataMainMenus.get(0).data.storeList.size(); j++) {
                                            // Stores with null latitude or longitude are skipped,
                                            // and the && keeps getDistance from being called for
                                            // them; the test amounts to kilometres below 30, as
                                            // traced at getDistance.
                                            if(storeLocationDataMainMenus.get(0).data.storeList.get(j).latitude != null && storeLocationDataMainMenus.get(0).data.storeList.get(j).longitude != null && (getDistance(storeLocationDataMainMenus.get(0).data.storeList.get(j).latitude,storeLocationDataMainMenus.get(0).data.storeList.get(j).longitude,mylat,mylng) * 1000 ) < 30){
                                                // Each match is copied field by field into a fresh
                                                // item, so the filtered list never shares item
                                                // objects with the cached one.
                                                storeLocationDataMainMenusByKey.get(0).data.storeList.add(new StoreLocationDataItem());
                                                storeLocationDataMainMenusByKey.get(0).data.storeList.get(storeLocationDataMainMenusByKey.get(0).data.storeList.size()-1).uniqueid = storeLocationDataMainMenus.get(0).data.storeList.get(j).uniqueid;
                                                storeLocationDataMainMenusByKey.get(0).data.storeList.get(storeLocationDataMainMenusByKey.get(0).data.storeList.size()-1).storeid = storeLocationDataMainMenus.get(0).data.storeList.get(j).storeid;
                                                storeLocationDataMainMenusByKey.get(0).data.storeList.get(storeLocationDataMainMenusByKey.get(0).data.storeList.size()-1).storename = storeLocationDataMainMenus.get(0).data.storeList.get(j).storename;
                                                storeLocationDataMainMenusByKey.get(0).data.storeList.get(storeLocationDataMainMenusByKey.get(0).data.storeList.size()-1).descriptions = storeLocationDataMainMenus.get(0).data.storeList.get(j).descriptions;
                                                storeLocationDataMainMenusByKey.get(0).data.storeList.get(storeLocationDataMainMenusByKey.get(0).data.storeList.size()-1).badge = storeLocationDataMainMenus.get(0).data.storeList.get(j).badge;
                                                storeLocationDataMainMenusByKey.get(0).data.storeList.get(storeLocationDataMainMenusByKey.get(0).data.storeList.size()-1).target = storeLocationDataMainMenus.get(0).data.storeList.get(j).target;
                                                storeLocationDataMainMenusByKey.get(0).data.storeList.get(storeLocationDataMainMenusByKey.get(0).data.storeList.size()-1).enddate = storeLocationDataMainMenus.get(0).data.storeList.get(j).enddate;
                                                storeLocationDataMainMenusByKey.get(0).data.storeList.get(storeLocationDataMainMenusByKey.get(0).data.storeList.size()-1).storephonenumberorig = storeLocationDataMainMenus.get(0).data.storeList.get(j).storephonenumberorig;
                                                storeLocationDataMainMenusByKey.get(0).data.storeList.get(storeLocationDataMainMenusByKey.get(0).data.storeList.size()-1).storephonenumber = storeLocationDataMainMenus.get(0).data.storeList.get(j).storephonenumber;
                                                storeLocationDataMainMenusByKey.get(0).data.storeList.get(storeLocationDataMainMenusByKey.get(0).data.storeList.size()-1).storeaddress = storeLocationDataMainMenus.get(0).data.storeList.get(j).storeaddress;
                                                storeLocationDataMainMenusByKey.get(0).data.storeList.get(storeLocationDataMainMenusByKey.get(0).data.storeList.size()-1).latitude = storeLocationDataMainMenus.get(0).data.storeList.get(j).latitude;
                                                storeLocationDataMainMenusByKey.get(0).data.storeList.get(storeLocationDataMainMenusByKey.get(0).data.storeList.size()-1).longitude = storeLocationDataMainMenus.get(0).data.storeList.get(j).longitude;
                                                Log.v("getDisKM", storeLocationDataMainMenus.get(0).data.storeList.get(j).storename);
                                            }
                                        }
                                    }
                                    // The count line reports the size of the filtered list, which
                                    // can be 0 while the list still gets replaced with an empty
                                    // adapter.
                                    tvCount.setText("共有 " + String.valueOf(storeLocationDataMainMenusByKey.get(0).data.storeList.size()) + " 項結果");
                                    setAdapter(storeLocationDataMainMenusByKey);
                                }else{
                                    // The adapter is not replaced on this path, so the rows from
                                    // the previous filter stay visible under a count of 0.
                                    tvCount.setText("共有 " + String.valueOf(0) + " 項結果");
                                }
                            }else {
                            // Same null and size guards and the same dangling-else binding as the
                            // nearby branch above.
                            storeLocationDataMainMenusByKey = new ArrayList<StoreLocationDataMainMenu>();
                            storeLocationDataMainMenusByKey.add(new StoreLocationDataMainMenu());
                            storeLocationDataMainMenusByKey.get(0).data = new StoreLocationDataMenu();
                            if (storeLocationDataMainMenus != null)
                                if(storeLocationDataMainMenus.size() != 0)
                                    if(storeLocationDataMainMenus.get(0).data != null)
                                if(storeLocationDataMainMenus.get(0).data.storeList.size() != 0) {
                                    for (int j = 0; j < storeLocationDataMainMenus.get(0).data.storeList.size(); j++) {
                                        // Exact string match: a store whose storearea is null or
                                        // spelled differently from the label never matches, for
                                        // example "臺北市" against "台北市".
                                        if (LocationSpinner[which].equals(storeLocationDataMainMenus.get(0).data.storeList.get(j).storearea)) {
                                            storeLocationDataMainMenusByKey.get(0).data.storeList.add(new StoreLocationDataItem());
                                            storeLocationDataMainMenusByKey.get(0).data.storeList.get(storeLocationDataMainMenusByKey.get(0).data.storeList.size() - 1).uniqueid = storeLocationDataMainMenus.get(0).data.storeList.get(j).uniqueid;
                                            storeLocationDataMainMenusByKey.get(0).data.storeList.get(storeLocationDataMainMenusByKey.get(0).data.storeList.size() - 1).storeid = storeLocationDataMainMenus.get(0).data.storeList.get(j).storeid;
                                            storeLocationDataMainMenusByKey.get(0).data.storeList.get(storeLocationDataMainMenusByKey.get(0).data.storeList.size() - 1).storename = storeLocationDataMainMenus.get(0).data.storeList.get(j).storename;
                                            storeLocationDataMainMenusByKey.get(0).data.storeList.get(storeLocationDataMainMenusByKey.get(0).data.storeList.size() - 1).descriptions = storeLocationDataMainMenus.get(0).data.storeList.get(j).descriptions;
                                            storeLocationDataMainMenusByKey.get(0).data.storeList.get(storeLocationDataMainMenusByKey.get(0).data.storeList.size() - 1).badge = storeLocationDataMainMenus.get(0).data.storeList.get(j).badge;
                                            storeLocationDataMainMenusByKey.get(0).data.storeList.get(storeLocationDataMainMenusByKey.get(0).data.storeList.size() - 1).target = storeLocationDataMainMenus.get(0).data.storeList.get(j).target;
                                            storeLocationDataMainMenusByKey.get(0).data.storeList.get(storeLocationDataMainMenusByKey.get(0).data.storeList.size() - 1).enddate = storeLocationDataMainMenus.get(0).data.storeList.get(j).enddate;
                                            storeLocationDataMainMenusByKey.get(0).data.storeList.get(storeLocationDataMainMenusByKey.get(0).data.storeList.size() - 1).storephonenumberorig = storeLocationDataMainMenus.get(0).data.storeList.get(j).storephonenumberorig;
                                            storeLocationDataMainMenusByKey.get(0).data.storeList.get(storeLocationDataMainMenusByKey.get(0).data.storeList.size() - 1).storephonenumber = storeLocationDataMainMenus.get(0).data.storeList.get(j).storephonenumber;
                                            storeLocationDataMainMenusByKey.get(0).data.storeList.get(storeLocationDataMainMenusByKey.get(0).data.storeList.size() - 1).storeaddress = storeLocationDataMainMenus.get(0).data.storeList.get(j).storeaddress;
                                            storeLocationDataMainMenusByKey.get(0).data.storeList.get(storeLocationDataMainMenusByKey.get(0).data.storeList.size() - 1).latitude = storeLocationDataMainMenus.get(0).data.storeList.get(j).latitude;
                                            storeLocationDataMainMenusByKey.get(0).data.storeList.get(storeLocationDataMainMenusByKey.get(0).data.storeList.size() - 1).longitude = storeLocationDataMainMenus.get(0).data.storeList.get(j).longitude;
                                            Log.v("getDisKM", storeLocationDataMainMenus.get(0).data.storeList.get(j).storename);
                                        }
                                    }
                                    // For example, 5 stores with storearea equal to the chosen
                                    // label give "共有 5 項結果" and a list of those 5.
                                    tvCount.setText("共有 " + String.valueOf(storeLocationDataMainMenusByKey.get(0).data.storeList.size()) + " 項結果");
                                    setAdapter(storeLocationDataMainMenusByKey);
                                }else{
                                    tvCount.setText("共有 " + String.valueOf(0) + " 項結果");
                                }
                            }
                        // Dismissed after any choice, including one that found no cached data.
                        dialog.dismiss();
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            }
        });
    }

    /**
     * Filled in onCreate and read by the dialog both for its rows and for the label and area name
     * matched by index.
     */
    public String[] LocationSpinner;

    /**
     * Posts storeType to the store-list endpoint and, on a non-empty reply, caches it and shows
     * the nearby subset; it can run more than once, since onCreate and the location listener both
     * call it while no list is cached.
     */
    private void getData(String type) {


        // The request body is given as a flat key/value pair array: the storeType key followed by
        // the type value.
        API.post(API.StoreData.getStoreListByType2, new String[]{JSONKey.storeType, type}, new ResponseCallback() {
            @Override
            public void failure() {
                // The toast and the hiding of the progress bar are posted with runOnUiThread so
                // they run on the main thread.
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
            public void processException(String msg, Object obj) {
                // Exceptions go to CommonActivity's shared handler; the progress bar is not hidden
                // on this path.
                processExceptionMain(msg, obj);
                Log.v("getresult:", msg);
            }

            @Override
            public void response(String result) {
                print(result);
                Log.v("getData:", result);
                Gson gson = new Gson();
                // Assumes the reply is JSON in the StoreLocationDataMainMenu shape with a
                // data.storeList array, since data and storeList are read before any null check.
                final StoreLocationDataMainMenu storeLocationDataMainMenu = gson.fromJson(result, StoreLocationDataMainMenu.class);
                // Only a non-empty list is cached; after an empty reply storeLocationDataMainMenus
                // keeps its old value, so while it is still null each later location fix sends
                // another request.
                if (storeLocationDataMainMenu.data.storeList.size() != 0)
                {
                    // The cache is replaced before the posted Runnable reads it, so the UI code
                    // sees this reply's data.
                    storeLocationDataMainMenus = new ArrayList<StoreLocationDataMainMenu>();
                    storeLocationDataMainMenus.add(storeLocationDataMainMenu);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if(storeLocationDataMainMenus.size() != 0)
                                if(storeLocationDataMainMenus.get(0).data != null)
                                if(storeLocationDataMainMenus.get(0).data.storeList.size() != 0) {

                                    // The nearby subset is always the first view after loading,
                                    // whatever label the key row shows.
                                    storeLocationDataMainMenusByKey = new ArrayList<StoreLocationDataMainMenu>();
                                    storeLocationDataMainMenusByKey.add(new StoreLocationDataMainMenu());
                                    storeLocationDataMainMenusByKey.get(0).data = new StoreLocationDataMenu();
                                    // Uses the mylat and mylng current when the Runnable runs,
                                    // which may be newer than those at request time.
                                    Log.v("getDisKMMylat", String.valueOf(mylat));
                                    Log.v("getDisKMMylng", String.valueOf(mylng));
                                    if(storeLocationDataMainMenus.get(0).data.storeList.size() != 0){
                                        for (int i = 0; i < storeLocationDataMainMenus.get(0).data.storeList.size(); i++) {
                                            if(storeLocationDataMainMenus.get(0).data.storeList.get(i).latitude != null && storeLocationDataMainMenus.get(0).data.storeList.get(i).longitude != null){
                                                // Filters against the device position, with the same
                                                // 30 km rule as the dialog's nearby option.
                                                if((getDistance(storeLocationDataMainMenus.get(0).data.storeList.get(i).latitude,storeLocationDataMainMenus.get(0).data.storeList.get(i).longitude,mylat,mylng) * 1000 ) < 30){
                                                    storeLocationDataMainMenusByKey.get(0).data.storeList.add(new StoreLocationDataItem());
                                                    storeLocationDataMainMenusByKey.get(0).data.storeList.get(storeLocationDataMainMenusByKey.get(0).data.storeList.size()-1).uniqueid = storeLocationDataMainMenus.get(0).data.storeList.get(i).uniqueid;
                                                    storeLocationDataMainMenusByKey.get(0).data.storeList.get(storeLocationDataMainMenusByKey.get(0).data.storeList.size()-1).storeid = storeLocationDataMainMenus.get(0).data.storeList.get(i).storeid;
                                                    storeLocationDataMainMenusByKey.get(0).data.storeList.get(storeLocationDataMainMenusByKey.get(0).data.storeList.size()-1).storename = storeLocationDataMainMenus.get(0).data.storeList.get(i).storename;
                                                    storeLocationDataMainMenusByKey.get(0).data.storeList.get(storeLocationDataMainMenusByKey.get(0).data.storeList.size()-1).descriptions = storeLocationDataMainMenus.get(0).data.storeList.get(i).descriptions;
                                                    storeLocationDataMainMenusByKey.get(0).data.storeList.get(storeLocationDataMainMenusByKey.get(0).data.storeList.size()-1).badge = storeLocationDataMainMenus.get(0).data.storeList.get(i).badge;
                                                    storeLocationDataMainMenusByKey.get(0).data.storeList.get(storeLocationDataMainMenusByKey.get(0).data.storeList.size()-1).target = storeLocationDataMainMenus.get(0).data.storeList.get(i).target;
                                                    storeLocationDataMainMenusByKey.get(0).data.storeList.get(storeLocationDataMainMenusByKey.get(0).data.storeList.size()-1).enddate = storeLocationDataMainMenus.get(0).data.storeList.get(i).enddate;
                                                    storeLocationDataMainMenusByKey.get(0).data.storeList.get(storeLocationDataMainMenusByKey.get(0).data.storeList.size()-1).storephonenumberorig = storeLocationDataMainMenus.get(0).data.storeList.get(i).storephonenumberorig;
                                                    storeLocationDataMainMenusByKey.get(0).data.storeList.get(storeLocationDataMainMenusByKey.get(0).data.storeList.size()-1).storephonenumber = storeLocationDataMainMenus.get(0).data.storeList.get(i).storephonenumber;
                                                    storeLocationDataMainMenusByKey.get(0).data.storeList.get(storeLocationDataMainMenusByKey.get(0).data.storeList.size()-1).storeaddress = storeLocationDataMainMenus.get(0).data.storeList.get(i).storeaddress;
                                                    storeLocationDataMainMenusByKey.get(0).data.storeList.get(storeLocationDataMainMenusByKey.get(0).data.storeList.size()-1).latitude = storeLocationDataMainMenus.get(0).data.storeList.get(i).latitude;
                                                    storeLocationDataMainMenusByKey.get(0).data.storeList.get(storeLocationDataMainMenusByKey.get(0).data.storeList.size()-1).longitude = storeLocationDataMainMenus.get(0).data.storeList.get(i).longitude;
                                                }
                                            }
                                        }
                                    }
                                    // The count is the number of stores within range, which can be
                                    // 0 even when the server returned stores.
                                    tvCount.setText("共有 " + String.valueOf(storeLocationDataMainMenusByKey.get(0).data.storeList.size()) + " 項結果");
                                    setAdapter(storeLocationDataMainMenusByKey);
                                }else{
                                    // Reached only if the cached list was found empty inside the
                                    // Runnable; the earlier size check makes this rare.
                                    tvCount.setText("共有 " + String.valueOf(0) + " 項結果");
                                }
                            // Hidden after the Runnable's other UI work.
                            hideProgressBar(context);
                        }
                    });
                } else
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // An empty storeList from the server shows a count of 0 and leaves the
                            // cache untouched.
                            tvCount.setText("共有 " + String.valueOf(0) + " 項結果");
                            hideProgressBar(context);
                        }
                    });
            }
        });
    }

    /**
     * When both the GPS and network providers are disabled, it shows a toast, opens the system
     * location settings and finishes this activity; if either provider is enabled it does nothing.
     */
    public void openGPS(Context context) {

        boolean gpsState = locationManager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER);//gps的狀態
        boolean networkState = locationManager.isProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER);//網絡的狀態

        // The inner test is reached only when gpsState is false, so the first branch is the one
        // that runs.
        if (!gpsState && !networkState) {
            if (!gpsState) {
                Toast.makeText(context, " 請開啟 GPS ", Toast.LENGTH_SHORT).show();
                //跳轉到位置GPS位置頁面
                startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                // Finishing means the user must open this screen again after enabling location;
                // onDestroy then removes the updates registered in onCreate.
                finish();
            } else {
                Toast.makeText(context, " 請開啟 GPS ", Toast.LENGTH_SHORT).show();
                startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                finish();
            }
        }
    }

    /**
     * Returns results[0] from Location.distanceBetween, which is in meters, divided by 1e6. Only the first element
     * of the three-element array is read.
     */
    public double getDistance(double latA, double lngA, double latB, double lngB) {
        //計算兩點之間缐距離
        float[] results=new float[3];
        // The measured distance is divided by 1e6, and callers pass raw latitude and
        // longitude values. Callers multiply the returned value by 1000 before comparing it with
        // 30.
        Location.distanceBetween(latA, lngA, latB, lngB, results);

        // Worked example: a store 12,500 m away gives 12500 / 1e6 = 0.0125, and the caller's *
        // 1000 makes 12.5, below 30, so it is kept; 45,000 m becomes 45 and is dropped, so the
        // cut-off is 30 km.
        return results[0] / 1e6;
    }

    /**
     * 設定RecyclerView
     */
    private void setAdapter(final ArrayList<StoreLocationDataMainMenu> data) {

        // Logo must be a decimal integer string, or Integer.valueOf throws; a new adapter is built
        // on every call, over whatever list is passed in.
        storeLocationByListAdapter = new StoreLocationByListAdapter(context, Integer.valueOf(Logo), data, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter is expected to tag each clickable view with its row index into
                // data.get(0).data.storeList, so the index refers to the list passed in here, not
                // the cached full list.
                int index = (int) v.getTag();
                print("Click index : " + data.get(0).data.storeList.get(index).storename);

                // Only layout1 clicks open the detail screen; clicks on other tagged views are
                // only logged by the print call above.
                switch (v.getId()) {
                    case R.id.layout1:
                        if (!Click) {
                            Click = true;
                            Intent intent = new Intent();
                            intent.setClass(context, FPCStoreLocationByListDetail.class);
                            Log.v("getuniqueid", data.get(0).data.storeList.get(index).uniqueid);
                            intent.putExtra("uniqueid", data.get(0).data.storeList.get(index).uniqueid);
                            intent.putExtra("storeid", data.get(0).data.storeList.get(index).storeid);
                            intent.putExtra("storename", data.get(0).data.storeList.get(index).storename);
                            intent.putExtra("descriptions", data.get(0).data.storeList.get(index).descriptions);
                            intent.putExtra("badge", data.get(0).data.storeList.get(index).badge);
                            intent.putExtra("target", data.get(0).data.storeList.get(index).target);
                            intent.putExtra("enddate", data.get(0).data.storeList.get(index).enddate);
                            intent.putExtra("storephonenumberorig", data.get(0).data.storeList.get(index).storephonenumberorig);
                            intent.putExtra("storeaddress", data.get(0).data.storeList.get(index).storeaddress);
                            // All coordinates go to the detail screen as strings, the device
                            // position from mylat and mylng and the store's from its latitude and
                            // longitude.
                            intent.putExtra("mylat", String.valueOf(mylat));
                            intent.putExtra("mylng", String.valueOf(mylng));
                            intent.putExtra("storelat", String.valueOf(data.get(0).data.storeList.get(index).latitude));
                            intent.putExtra("storelng", String.valueOf(data.get(0).data.storeList.get(index).longitude));
                            intent.putExtra("Logo", Logo);
                            startActivity(intent);
                        }
                        break;
                }
            }
        }, new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Long clicks only log the index and return true, which consumes the event.
                int index = (int) v.getTag();
                print("Long click index : " + index);
                return true;
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Adds the divider only the first time, since setAdapter runs again on each filter and
        // each added decoration would draw another line.
        if (recyclerView.getItemDecorationCount() == 0)
            recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(storeLocationByListAdapter);
        // The adapter is brand new and was just attached, so this refresh only repeats the initial
        // binding.
        storeLocationByListAdapter.notifyDataSetChanged();

    }

    /**
     * Inner class, so it writes straight to the activity's mylat and mylng, which the distance
     * filters and the detail extras read.
     */
    private class MyLocationListener implements LocationListener {
        @Override
        public void onLocationChanged(Location location) {
            mylat=location.getLatitude();
            mylng=location.getLongitude();
            // A fix with a zero latitude or longitude changes the stored position but does not
            // trigger a request.
            if(mylat != 0 && mylng != 0) {
                // Requests only while no list is cached; after the first non-empty reply, new
                // fixes update the position without reloading or re-filtering.
                if(storeLocationDataMainMenus == null)
                    getData(storeType);
            }
            // 當GPS LOCATION改變時
        }

        /**
         * The provider callbacks do nothing, so turning a provider off after onCreate shows no
         * prompt; openGPS checks only once, at creation.
         */
        @Override
        public void onProviderDisabled(String provider) {
            // 當GPS provider被Disable的話
        }

        @Override
        public void onProviderEnabled(String provider) {
            // 當GPS provider被Enable的話
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            // 當GPS provider狀態被改變的話
        }
    }
}

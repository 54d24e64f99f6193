/*
 * Shows the stores of one store type as markers on a Google map and lets the user narrow them to
 * those near the device or to one city or county. onCreate reads the store type and logo from the
 * launching intent, asks for the map and fills the 24 filter labels. onMapReady takes the device's
 * last known position and calls getData, which requests the store list and draws the stores within
 * 30 km. onResume wires a dialog that redraws the map for the chosen filter. The full server list
 * is kept in storeLocationDataMainMenus, and each redraw rebuilds storeLocationDataMainMenusByKey,
 * whose indices become marker tags so that tapping an info window can find its store and open
 * FPCStoreLocationByListDetail.
 */
package tw.com.solroro.mobilefpc.crm.FPC_Store_Data;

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
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;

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

import tw.com.solroro.mobilefpc.crm.FPC_Store_Data.Model.StoreLocationDataItem;
import tw.com.solroro.mobilefpc.crm.FPC_Store_Data.Model.StoreLocationDataMainMenu;
import tw.com.solroro.mobilefpc.crm.FPC_Store_Data.Model.StoreLocationDataMenu;
import tw.com.solroro.mobilefpc.crm.Interface.ResponseCallback;
import tw.com.solroro.mobilefpc.crm.R;
import tw.com.solroro.mobilefpc.crm.UI.CommonActivity;
import tw.com.solroro.mobilefpc.crm.Util.API;
import tw.com.solroro.mobilefpc.crm.Util.JSONKey;

/**
 * The progress-bar helpers, print and processExceptionMain called below are not declared in this
 * class and are inherited through CommonActivity; OnMapReadyCallback makes this activity the
 * receiver of getMapAsync in onCreate.
 */
public class FPCStoreLocationByMap extends CommonActivity implements OnMapReadyCallback {
    Context context;
    public GoogleMap mMap;
    Intent intent;
    /**
     * Taken from the launching intent and sent as the storeType value of the store-list request;
     * it is null if the intent carried no such extra.
     */
    public String storeType = "";
    /**
     * Only forwarded unchanged to the detail screen when a store's info window is tapped.
     */
    public String Logo = "";
    /**
     * Holds the last non-empty server reply as a single wrapper element whose data.storeList has
     * every returned store; it stays null until a reply with at least one store arrives, and both
     * filters read from it.
     */
    public  ArrayList<StoreLocationDataMainMenu> storeLocationDataMainMenus;
    /**
     * The currently drawn subset, again as one wrapper element; every rebuild goes with
     * mMap.clear(), so a store marker's tag is always its index in element 0's storeList.
     */
    public  ArrayList<StoreLocationDataMainMenu> storeLocationDataMainMenusByKey;
    public static int minTag;
    public static int MaxTag;
    /**
     * Scratch reference to the marker just added, kept only so its tag can be set.
     */
    private Marker marker;
    /**
     * The last known fix read in onMapReady; static, so it is shared by every instance of this
     * activity.
     */
    public static Location location;
    /**
     * Static scratch values that are overwritten with each store's coordinates while markers are
     * built.
     */
    public static Double lat = 0.0;
    public static Double lng = 0.0;
    /**
     * The device position used for distance filtering, for the "my position" marker and for the
     * detail screen; 0.0 means no fix has been read yet. These are set only in onMapReady, because
     * the location listener does nothing with updates.
     */
    public static Double mylat = 0.0;
    public static Double mylng = 0.0;
    /**
     * Labels for the filter dialog, filled in onCreate: index 0 selects the nearby filter, and
     * every other label is compared exactly with each store's storearea.
     */
    public String[] LocationSpinner;
    TextView tvKeyValue;
    LinearLayout KeyLayout;
    /**
     * Created in onMapReady and set back to null when updates are removed; the null checks in
     * onPause and onDestroy rely on this so that removeUpdates runs at most once per registration.
     */
    LocationManager locationManager;
    LocationListener locationListener;
    @Override
    protected void onDestroy() {
        // Removes location updates if onPause has not already done so.
        super.onDestroy();
        // Null when onMapReady never ran, for example after the permission check failed, or when
        // onPause already removed the listener.
        if (locationManager != null) {
            locationManager.removeUpdates(locationListener);
            locationManager = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops GPS and network updates while the screen is hidden; onResume does not register
        // them again, and only onMapReady does.
        if (locationManager != null) {
            locationManager.removeUpdates(locationListener);
            locationManager = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // KeyLayout is still null when onCreate returned early because neither location permission
        // was granted, so in that case no filter dialog is wired.
        if (KeyLayout == null) {
            return;
        }
        // Runs on every resume and replaces the previous click listener, so only one dialog
        // handler is ever attached.
        KeyLayout.setOnClickListener(new View.OnClickListener()
       {
           @Override
           public void onClick (View view){
               AlertDialog.Builder builder = new AlertDialog.Builder(FPCStoreLocationByMap.this);
               builder.setTitle("搜尋選項");
               builder.setIcon(R.mipmap.ic_launcher);
               builder.setCancelable(false);//防止用戶點擊返回鍵
               // The items are the 24 labels, and which is the tapped label's index in
               // LocationSpinner.
               builder.setItems(LocationSpinner, new DialogInterface.OnClickListener() {

                   @Override
                   public void onClick(DialogInterface dialog, int which) {
                       //將選中的項目賦予TextView
                       tvKeyValue.setText(LocationSpinner[which]);
                       // Index 0 keeps stores within 30 km of mylat/mylng; any other index keeps
                       // stores whose storearea equals the tapped label.
                       if (which == 0) {
                           // stores within range of the current position
                           mMap.clear();
                           // The drawn list is rebuilt from an empty wrapper in the same step as
                           // the map is cleared, which keeps marker tags and list indices in step.
                           storeLocationDataMainMenusByKey = new ArrayList<>();
                           storeLocationDataMainMenusByKey.add(new StoreLocationDataMainMenu());
                           storeLocationDataMainMenusByKey.get(0).data = new StoreLocationDataMenu();

                           // Nothing is drawn unless a reply with stores has been loaded; if none
                           // has, the map stays cleared.
                           if (storeLocationDataMainMenus != null && storeLocationDataMainMenus.size() != 0 && storeLocationDataMainMenus.get(0).data != null && storeLocationDataMainMenus.get(0).data.storeList.size() != 0) {
                               Log.v("getDisKMMylat", String.valueOf(mylat));
                               Log.v("getDisKMMylng", String.valueOf(mylng));
                               if (storeLocationDataMainMenus.get(0).data.storeList.size() != 0) {
                                   for (int i = 0; i < storeLocationDataMainMenus.get(0).data.storeList.size(); i++) {
                                       // Stores without both coordinates are never copied, so
                                       // every item in the drawn list has a latitude and a
                                       // longitude.
                                       if (storeLocationDataMainMenus.get(0).data.storeList.get(i).latitude != null && storeLocationDataMainMenus.get(0).data.storeList.get(i).longitude != null) {
                                           double storelat = storeLocationDataMainMenus.get(0).data.storeList.get(i).latitude;
                                           double storelng = storeLocationDataMainMenus.get(0).data.storeList.get(i).longitude;
                                           // getDistance returns metres divided by 1E6, so
                                           // multiplying by 1000 gives kilometres; for example a
                                           // store 12,345 m away gives 0.012345 × 1000 = 12.345,
                                           // which is under 30 and is kept.
                                           double getDisKM = getDistance(storelat, storelng, mylat, mylng) * 1000;
                                           if (getDisKM < 30) {
                                               // Each kept store is copied field by field into a
                                               // new item that is always the last element, hence
                                               // the size() - 1 index; storearea is not among the
                                               // copied fields.
                                               storeLocationDataMainMenusByKey.get(0).data.storeList.add(new StoreLocationDataItem());
                                               storeLocationDataMainMenusByKey.get(0).data.storeList.get(storeLocationDataMainMenusByKey.get(0).data.storeList.size() - 1).uniqueid = storeLocationDataMainMenus.get(0).data.storeList.get(i).uniqueid;
                                               storeLocationDataMainMenusByKey.get(0).data.storeList.get(storeLocationDataMainMenusByKey.get(0).data.storeList.size() - 1).storeid = storeLocationDataMainMenus.get(0).data.storeList.get(i).storeid;
                                               storeLocationDataMainMenusByKey.get(0).data.storeList.get(storeLocationDataMainMenusByKey.get(0).data.storeList.size() - 1).storename = storeLocationDataMainMenus.get(0).data.storeList.get(i).storename;
                                               storeLocationDataMainMenusByKey.get(0).data.storeList.get(storeLocationDataMainMenusByKey.get(0).data.storeList.size() - 1).descriptions = storeLocationDataMainMenus.get(0).data.storeList.get(i).descriptions;
                                               storeLocationDataMainMenusByKey.get(0).data.storeList.get(storeLocationDataMainMenusByKey.get(0).data.storeList.size() - 1).badge = storeLocationDataMainMenus.get(0).data.storeList.get(i).badge;
                                               storeLocationDataMainMenusByKey.get(0).data.storeList.get(storeLocationDataMainMenusByKey.get(0).data.storeList.size() - 1).target = storeLocationDataMainMenus.get(0).data.storeList.get(i).target;
                                               storeLocationDataMainMenusByKey.get(0).data.storeList.get(storeLocationDataMainMenusByKey.get(0).data.storeList.size() - 1).enddate = storeLocationDataMainMenus.get(0).data.storeList.get(i).enddate;
                                               storeLocationDataMainMenusByKey.get(0).data.storeList.get(storeLocationDataMainMenusByKey.get(0).data.storeList.size() - 1).storephonenumberorig = storeLocationDataMainMenus.get(0).data.storeList.get(i).storephonenumberorig;
                                               storeLocationDataMainMenusByKey.get(0).data.storeList.get(storeLocationDataMainMenusByKey.get(0).data.storeList.size() - 1).storephonenumber = storeLocationDataMainMenus.get(0).data.storeList.get(i).storephonenumber;
                                               storeLocationDataMainMenusByKey.get(0).data.storeList.get(storeLocationDataMainMenusByKey.get(0).data.storeList.size() - 1).storeaddress = storeLocationDataMainMenus.get(0).data.storeList.get(i).storeaddress;
                                               storeLocationDataMainMenusByKey.get(0).data.storeList.get(storeLocationDataMainMenusByKey.get(0).data.storeList.size() - 1).latitude = storeLocationDataMainMenus.get(0).data.storeList.get(i).latitude;
                                               storeLocationDataMainMenusByKey.get(0).data.storeList.get(storeLocationDataMainMenusByKey.get(0).data.storeList.size() - 1).longitude = storeLocationDataMainMenus.get(0).data.storeList.get(i).longitude;
                                               Log.v("getDisKM", storeLocationDataMainMenus.get(0).data.storeList.get(i).storename);
                                           }
                                       }
                                   }
                               }
                               if (storeLocationDataMainMenus.size() != 0 && storeLocationDataMainMenus.get(0).data != null && storeLocationDataMainMenus.get(0).data.storeList.size() != 0) {
                                   // Each store marker's tag is its loop index, which the
                                   // info-window handler uses to look up the store in the drawn
                                   // list.
                                   for (int i = 0; i < storeLocationDataMainMenusByKey.get(0).data.storeList.size(); i++) {
                                       if (storeLocationDataMainMenusByKey.get(0).data.storeList.get(i).longitude != null && storeLocationDataMainMenusByKey.get(0).data.storeList.get(i).latitude != null) {
                                           lng = storeLocationDataMainMenusByKey.get(0).data.storeList.get(i).longitude;
                                           lat = storeLocationDataMainMenusByKey.get(0).data.storeList.get(i).latitude;
                                           LatLng storelatlng = new LatLng(lat, lng);
                                           marker = mMap.addMarker(new MarkerOptions().position(storelatlng).title(storeLocationDataMainMenusByKey.get(0).data.storeList.get(i).storename).snippet(storeLocationDataMainMenusByKey.get(0).data.storeList.get(i).storeaddress).icon(BitmapDescriptorFactory.fromResource(R.mipmap.map_icon_store)));
                                           marker.setTag(i);
                                       }
                                   }
                               }
                               // The "my position" marker and the camera move happen only when at
                               // least one store lies within 30 km; with none, the map is left
                               // empty.
                               if (storeLocationDataMainMenusByKey.size() != 0 && storeLocationDataMainMenusByKey.get(0).data != null && storeLocationDataMainMenusByKey.get(0).data.storeList.size() != 0) {
                                   LatLng mylatlng = new LatLng(mylat, mylng);
                                   // Tag -1 marks the device-position marker, so the info-window
                                   // handler opens no detail screen for it.
                                   marker = mMap.addMarker(new MarkerOptions().position(mylatlng).title("我的位置").icon(BitmapDescriptorFactory.fromResource(R.mipmap.map_icon_personnel_location)));
                                   marker.setTag(-1);
                                   // Zoom level 12 centred on the device frames the 30 km radius
                                   // roughly around the user.
                                   mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(mylatlng, 12));
                               }
                               mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                           }
                       } else {
                           // Area filter: same rebuild as above, but a store's membership depends
                           // on its storearea instead of its distance.
                           mMap.clear();
                           storeLocationDataMainMenusByKey = new ArrayList<>();
                           storeLocationDataMainMenusByKey.add(new StoreLocationDataMainMenu());
                           storeLocationDataMainMenusByKey.get(0).data = new StoreLocationDataMenu();
                           if (storeLocationDataMainMenus != null && storeLocationDataMainMenus.size() != 0 && storeLocationDataMainMenus.get(0).data != null && storeLocationDataMainMenus.get(0).data.storeList.size() != 0) {
                               for (int i = 0; i < storeLocationDataMainMenus.get(0).data.storeList.size(); i++) {
                                   // This is an exact string match, so a store whose storearea is
                                   // null or spelled differently from the label is never shown for
                                   // any area.
                                   if (LocationSpinner[which].equals(storeLocationDataMainMenus.get(0).data.storeList.get(i).storearea)) {
                                       storeLocationDataMainMenusByKey.get(0).data.storeList.add(new StoreLocationDataItem());
                                       storeLocationDataMainMenusByKey.get(0).data.storeList.get(storeLocationDataMainMenusByKey.get(0).data.storeList.size() - 1).uniqueid = storeLocationDataMainMenus.get(0).data.storeList.get(i).uniqueid;
                                       storeLocationDataMainMenusByKey.get(0).data.storeList.get(storeLocationDataMainMenusByKey.get(0).data.storeList.size() - 1).storeid = storeLocationDataMainMenus.get(0).data.storeList.get(i).storeid;
                                       storeLocationDataMainMenusByKey.get(0).data.storeList.get(storeLocationDataMainMenusByKey.get(0).data.storeList.size() - 1).storename = storeLocationDataMainMenus.get(0).data.storeList.get(i).storename;
                                       storeLocationDataMainMenusByKey.get(0).data.storeList.get(storeLocationDataMainMenusByKey.get(0).data.storeList.size() - 1).descriptions = storeLocationDataMainMenus.get(0).data.storeList.get(i).descriptions;
                                       storeLocationDataMainMenusByKey.get(0).data.storeList.get(storeLocationDataMainMenusByKey.get(0).data.storeList.size() - 1).badge = storeLocationDataMainMenus.get(0).data.storeList.get(i).badge;
                                       storeLocationDataMainMenusByKey.get(0).data.storeList.get(storeLocationDataMainMenusByKey.get(0).data.storeList.size() - 1).target = storeLocationDataMainMenus.get(0).data.storeList.get(i).target;
                                       storeLocationDataMainMenusByKey.get(0).data.storeList.get(storeLocationDataMainMenusByKey.get(0).data.storeList.size() - 1).enddate = storeLocationDataMainMenus.get(0).data.storeList.get(i).enddate;
                                       storeLocationDataMainMenusByKey.get(0).data.storeList.get(storeLocationDataMainMenusByKey.get(0).data.storeList.size() - 1).storephonenumberorig = storeLocationDataMainMenus.get(0).data.storeList.get(i).storephonenumberorig;
                                       storeLocationDataMainMenusByKey.get(0).data.storeList.get(storeLocationDataMainMenusByKey.get(0).data.storeList.size() - 1).storephonenumber = storeLocationDataMainMenus.get(0).data.storeList.get(i).storephonenumber;
                                       storeLocationDataMainMenusByKey.get(0).data.storeList.get(storeLocationDataMainMenusByKey.get(0).data.storeList.size() - 1).storeaddress = storeLocationDataMainMenus.get(0).data.storeList.get(i).storeaddress;
                                       storeLocationDataMainMenusByKey.get(0).data.storeList.get(storeLocationDataMainMenusByKey.get(0).data.storeList.size() - 1).latitude = storeLocationDataMainMenus.get(0).data.storeList.get(i).latitude;
                                       storeLocationDataMainMenusByKey.get(0).data.storeList.get(storeLocationDataMainMenusByKey.get(0).data.storeList.size() - 1).longitude = storeLocationDataMainMenus.get(0).data.storeList.get(i).longitude;
                                       Log.v("getDisKM", storeLocationDataMainMenus.get(0).data.storeList.get(i).storename);
                                   }
                               }
                               if (storeLocationDataMainMenus.size() != 0 && storeLocationDataMainMenus.get(0).data != null && storeLocationDataMainMenus.get(0).data.storeList.size() != 0) {
                                   // Unlike the nearby branch, items here are copied without
                                   // checking coordinates, so this null check is what keeps stores
                                   // without coordinates off the map.
                                   for (int i = 0; i < storeLocationDataMainMenusByKey.get(0).data.storeList.size(); i++) {
                                       if (storeLocationDataMainMenusByKey.get(0).data.storeList.get(i).longitude != null && storeLocationDataMainMenusByKey.get(0).data.storeList.get(i).latitude != null) {
                                           lng = storeLocationDataMainMenusByKey.get(0).data.storeList.get(i).longitude;
                                           lat = storeLocationDataMainMenusByKey.get(0).data.storeList.get(i).latitude;
                                           LatLng storelatlng = new LatLng(lat, lng);
                                           marker = mMap.addMarker(new MarkerOptions().position(storelatlng).title(storeLocationDataMainMenusByKey.get(0).data.storeList.get(i).storename).snippet(storeLocationDataMainMenusByKey.get(0).data.storeList.get(i).storeaddress).icon(BitmapDescriptorFactory.fromResource(R.mipmap.map_icon_store)));
                                           marker.setTag(i);
                                       }
                                   }
                               }
                               if (storeLocationDataMainMenusByKey.size() != 0 && storeLocationDataMainMenusByKey.get(0).data != null) {
                                   if (storeLocationDataMainMenusByKey.get(0).data.storeList.size() != 0) {
                                       // The camera goes to the first matching store rather than
                                       // to the user; if that store lacks coordinates, the
                                       // position marker and camera move are both skipped.
                                       if (storeLocationDataMainMenusByKey.get(0).data.storeList.get(0).latitude != null && storeLocationDataMainMenusByKey.get(0).data.storeList.get(0).longitude != null) {
                                           LatLng firststorelatlng = new LatLng(storeLocationDataMainMenusByKey.get(0).data.storeList.get(0).latitude, storeLocationDataMainMenusByKey.get(0).data.storeList.get(0).longitude);
                                           LatLng mylatlng = new LatLng(mylat, mylng);
                                           marker = mMap.addMarker(new MarkerOptions().position(mylatlng).title("我的位置").icon(BitmapDescriptorFactory.fromResource(R.mipmap.map_icon_personnel_location)));
                                           marker.setTag(-1);
                                           mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(firststorelatlng, 12));
                                       }
                                   } else {
                                       // no store in the chosen area: show the whole of Taiwan
                                       LatLng taiwanlatlng = new LatLng(23.5, 121.0);
                                       // When no store matches, only the device-position marker is
                                       // drawn; the camera centres at 23.5, 121.0 with zoom 5 so
                                       // the whole island is visible, and a toast says the area
                                       // has no stores.
                                       LatLng mylatlng = new LatLng(mylat, mylng);
                                       marker = mMap.addMarker(new MarkerOptions().position(mylatlng).title("我的位置").icon(BitmapDescriptorFactory.fromResource(R.mipmap.map_icon_personnel_location)));
                                       marker.setTag(-1);
                                       mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(taiwanlatlng, 5));
                                       Toast.makeText(context, "該縣市無特約廠商" , Toast.LENGTH_LONG).show();
                                   }
                               }
                               mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                           }
                       }
                       // Closes the dialog after either branch; the TextView already shows the
                       // chosen label.
                       dialog.dismiss();//關閉dialog
                   }
               });

               // Cancel only closes the dialog; the label text and the map stay as they were.
               builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

               builder.create().show();
           }

        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView runs before the permission check, so the layout shows even when the
        // method returns early.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fpcstore_location_by_map);
        context = this;
        // If neither fine nor coarse location is granted, the method returns here without asking
        // for permission; the map is then never requested and the filter views stay unset.
        if (ActivityCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        intent = getIntent();
        // Both extras may be null when the launching intent omits them; storeType is sent to the
        // server as is.
        storeType = intent.getStringExtra("storeType");
        Logo = intent.getStringExtra("Logo");
        setTitle("地圖");
        getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.backgroundcolor));
        // The progress bar stays up until getData's reply is handled or onMapReady finds no fix.
        CreateProgressBar(context);
        ShowProgressBar(context);
        KeyLayout = findViewById(R.id.KeyLayout);
        tvKeyValue = findViewById(R.id.tvKeyValue);
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        // onMapReady is called later with the map; only from then on can mMap be used by the
        // filter dialog.
        mapFragment.getMapAsync(this);
        // The array has 24 slots, and every slot is filled below; index 0 is the nearby option
        // that the dialog handler treats differently.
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
    }


    /**
     * Manipulates the map once available.
     * This callback is triggered when the map is ready to be used.
     * Here the current location is read, the store data is requested and the info window
     * click listener is set.
     * If Google Play services is not installed on the device, the user will be prompted to install
     * it inside the SupportMapFragment. This method will only be triggered once the user has
     * installed Google Play services and returned to the app.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Kept in a field because getData, the filter dialog and the info-window listener all draw
        // on this map.
        mMap = googleMap;
        mMap.clear();
        // Checked again because requestLocationUpdates and getLastKnownLocation require a location
        // permission.
        if (ActivityCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
               ActivityCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);//建立中介者
        // Its callbacks are empty, so the registration below keeps the providers active but never
        // changes mylat/mylng.
        locationListener = new MyLocationListener() ;
        //設定多久更新資訊 // 1/1000= 1秒    // 距離多少更新 1= 1米
        locationManager.requestLocationUpdates(LM_GPS, 0, 0, locationListener);
        // Register the listener with the Location Manager to receive network location updates.
        // 設定多久更新資訊 // 1/1000= 1秒    // 距離多少更新 1= 1米
        locationManager.requestLocationUpdates(LM_NETWORK, 0, 0, locationListener);
        // If both providers are off, this opens the location settings screen but does not wait, so
        // the reads below still use whatever last fix exists.
        openGPS(context);
        // A GPS fix is preferred and the network fix is used only when GPS has none; each provider
        // is queried twice, once to test and once to read.
        if (locationManager.getLastKnownLocation(LM_GPS) != null) {
            location = locationManager.getLastKnownLocation(LM_GPS);
            mylat = location.getLatitude();//Latitude = 緯度
            mylng = location.getLongitude();//Longitude =經度
            // A latitude or longitude of exactly 0 counts as no fix, so getData is not called.
            if (mylat != 0 && mylng != 0)
            {
                getData(storeType);
            }
        } else if (locationManager.getLastKnownLocation(LM_NETWORK) != null)
        {
            location = locationManager.getLastKnownLocation(LM_NETWORK);
            mylat = location.getLatitude();//Latitude = 緯度
            mylng = location.getLongitude();//Longitude =經度
            if (mylat != 0 && mylng != 0)
            {
                getData(storeType);
            }
        } else {
            hideProgressBar(context); // no fix: no stores to ask for
        }

        // Tapping a marker's info window either does nothing but log (device marker) or opens the
        // detail screen for that store.
        mMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
            @Override
            public void onInfoWindowClick(Marker marker) {
                // Every marker this class adds carries an Integer tag: -1 for the device position,
                // otherwise an index into the drawn list.
                int markertag = (int) marker.getTag();
                if (markertag == -1) {
                    Log.v("getMarkerData1", String.valueOf(marker.getId()));
                    Log.v("getMarkerData2", String.valueOf(marker.getPosition()));
                    Log.v("getMarkerData3", String.valueOf(marker.getTag()));
                } else {
                    Log.v("getMarkerData1", String.valueOf(marker.getId()));
                    Log.v("getMarkerData2", String.valueOf(marker.getPosition()));
                    Log.v("getMarkerData3", String.valueOf(marker.getTag()));
                    // The tag is used as an index into the current drawn list, which is valid
                    // because the map is cleared whenever that list is rebuilt.
                    Log.v("getMarkerData4", storeLocationDataMainMenusByKey.get(0).data.storeList.get(markertag).storename);
                    Log.v("getMarkerData5", storeLocationDataMainMenusByKey.get(0).data.storeList.get(markertag).uniqueid);
                    Intent intent = new Intent();
                    intent.setClass(context, FPCStoreLocationByListDetail.class);
                    // Store fields are passed as string extras; the coordinates and the device
                    // position are turned into strings with String.valueOf, and Logo is forwarded
                    // unchanged.
                    intent.putExtra("uniqueid", storeLocationDataMainMenusByKey.get(0).data.storeList.get(markertag).uniqueid);
                    intent.putExtra("storeid", storeLocationDataMainMenusByKey.get(0).data.storeList.get(markertag).storeid);
                    intent.putExtra("storename", storeLocationDataMainMenusByKey.get(0).data.storeList.get(markertag).storename);
                    intent.putExtra("descriptions", storeLocationDataMainMenusByKey.get(0).data.storeList.get(markertag).descriptions);
                    intent.putExtra("badge", storeLocationDataMainMenusByKey.get(0).data.storeList.get(markertag).badge);
                    intent.putExtra("target", storeLocationDataMainMenusByKey.get(0).data.storeList.get(markertag).target);
                    intent.putExtra("enddate", storeLocationDataMainMenusByKey.get(0).data.storeList.get(markertag).enddate);
                    intent.putExtra("storephonenumberorig", storeLocationDataMainMenusByKey.get(0).data.storeList.get(markertag).storephonenumberorig);
                    intent.putExtra("storeaddress", storeLocationDataMainMenusByKey.get(0).data.storeList.get(markertag).storeaddress);
                    intent.putExtra("mylat", String.valueOf(mylat));
                    intent.putExtra("mylng", String.valueOf(mylng));
                    intent.putExtra("storelat", String.valueOf(storeLocationDataMainMenusByKey.get(0).data.storeList.get(markertag).latitude));
                    intent.putExtra("storelng", String.valueOf(storeLocationDataMainMenusByKey.get(0).data.storeList.get(markertag).longitude));
                    intent.putExtra("Logo", Logo);
                    startActivity(intent);
                }
            }
        });


    }

    /**
     * Posts one request keyed by storeType and handles three outcomes: failure shows a toast,
     * processException goes to the inherited handler, and response parses the stores and draws
     * those within 30 km of mylat/mylng.
     */
    private void getData(String storesType) {
        // Clears the map before the request is sent, so it stays empty until the reply is drawn.
        mMap.clear();
        // The request body is built from a key/value pair: the JSONKey.storeType key followed by
        // the store type value.
        API.post(API.StoreData.getStoreListByType2, new String[]{JSONKey.storeType, storesType}, new ResponseCallback() {

            @Override
            public void failure() {
                // Toasts and the progress bar touch views, so they are posted to the UI thread.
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
            public void processException(String result, Object ex)
            {
                // The inherited handler gets the raw result and the exception object; this class
                // only logs the result afterwards.
                processExceptionMain(result, ex);
                Log.v("getresult:", result);
            }

            @Override
            public void response(String response) {
                print(response);
                Log.v("getData:", response);
                Gson gson = new Gson();
                // The whole reply is parsed into one wrapper; the next line reads data.storeList
                // without a null check.
                StoreLocationDataMainMenu storeLocationDataMainMenu = gson.fromJson(response, StoreLocationDataMainMenu.class);
                // An empty store list only hides the progress bar, and any earlier full list and
                // markers remain in the fields.
                if (storeLocationDataMainMenu.data.storeList.size() != 0) {
                    // The full list is replaced with a single-element list holding this reply,
                    // which the filter dialog later reads.
                    storeLocationDataMainMenus = new ArrayList<StoreLocationDataMainMenu>();
                    storeLocationDataMainMenus.add(storeLocationDataMainMenu);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The same 30 km rule as the dialog's nearby option: items are copied
                            // into a new drawn list, and the map was already cleared by getData.
                            if (storeLocationDataMainMenus.size() != 0 && storeLocationDataMainMenus.get(0).data != null && storeLocationDataMainMenus.get(0).data.storeList.size() != 0) {
                                storeLocationDataMainMenusByKey = new ArrayList<>();
                                storeLocationDataMainMenusByKey.add(new StoreLocationDataMainMenu());
                                storeLocationDataMainMenusByKey.get(0).data = new StoreLocationDataMenu();
                                Log.v("getDisKMMylat", String.valueOf(mylat));
                                Log.v("getDisKMMylng", String.valueOf(mylng));
                                if (storeLocationDataMainMenus.get(0).data.storeList.size() != 0) {
                                    for (int i = 0; i < storeLocationDataMainMenus.get(0).data.storeList.size(); i++) {
                                        if (storeLocationDataMainMenus.get(0).data.storeList.get(i).latitude != null && storeLocationDataMainMenus.get(0).data.storeList.get(i).longitude != null) {
                                            double storelat = storeLocationDataMainMenus.get(0).data.storeList.get(i).latitude;
                                            double storelng = storeLocationDataMainMenus.get(0).data.storeList.get(i).longitude;
                                            double getDisKM = getDistance(storelat, storelng, mylat, mylng) * 1000;
                                            // Kilometre threshold; see the worked example in the
                                            // dialog's nearby branch.
                                            if (getDisKM < 30) {
                                                storeLocationDataMainMenusByKey.get(0).data.storeList.add(new StoreLocationDataItem());
                                                storeLocationDataMainMenusByKey.get(0).data.storeList.get(storeLocationDataMainMenusByKey.get(0).data.storeList.size() - 1).uniqueid = storeLocationDataMainMenus.get(0).data.storeList.get(i).uniqueid;
                                                storeLocationDataMainMenusByKey.get(0).data.storeList.get(storeLocationDataMainMenusByKey.get(0).data.storeList.size() - 1).storeid = storeLocationDataMainMenus.get(0).data.storeList.get(i).storeid;
                                                storeLocationDataMainMenusByKey.get(0).data.storeList.get(storeLocationDataMainMenusByKey.get(0).data.storeList.size() - 1).storename = storeLocationDataMainMenus.get(0).data.storeList.get(i).storename;
                                                storeLocationDataMainMenusByKey.get(0).data.storeList.get(storeLocationDataMainMenusByKey.get(0).data.storeList.size() - 1).descriptions = storeLocationDataMainMenus.get(0).data.storeList.get(i).descriptions;
                                                storeLocationDataMainMenusByKey.get(0).data.storeList.get(storeLocationDataMainMenusByKey.get(0).data.storeList.size() - 1).badge = storeLocationDataMainMenus.get(0).data.storeList.get(i).badge;
                                                storeLocationDataMainMenusByKey.get(0).data.storeList.get(storeLocationDataMainMenusByKey.get(0).data.storeList.size() - 1).target = storeLocationDataMainMenus.get(0).data.storeList.get(i).target;
                                                storeLocationDataMainMenusByKey.get(0).data.storeList.get(storeLocationDataMainMenusByKey.get(0).data.storeList.size() - 1).enddate = storeLocationDataMainMenus.get(0).data.storeList.get(i).enddate;
                                                storeLocationDataMainMenusByKey.get(0).data.storeList.get(storeLocationDataMainMenusByKey.get(0).data.storeList.size() - 1).storephonenumberorig = storeLocationDataMainMenus.get(0).data.storeList.get(i).storephonenumberorig;
                                                storeLocationDataMainMenusByKey.get(0).data.storeList.get(storeLocationDataMainMenusByKey.get(0).data.storeList.size() - 1).storephonenumber = storeLocationDataMainMenus.get(0).data.storeList.get(i).storephonenumber;
                                                storeLocationDataMainMenusByKey.get(0).data.storeList.get(storeLocationDataMainMenusByKey.get(0).data.storeList.size() - 1).storeaddress = storeLocationDataMainMenus.get(0).data.storeList.get(i).storeaddress;
                                                storeLocationDataMainMenusByKey.get(0).data.storeList.get(storeLocationDataMainMenusByKey.get(0).data.storeList.size() - 1).latitude = storeLocationDataMainMenus.get(0).data.storeList.get(i).latitude;
                                                storeLocationDataMainMenusByKey.get(0).data.storeList.get(storeLocationDataMainMenusByKey.get(0).data.storeList.size() - 1).longitude = storeLocationDataMainMenus.get(0).data.storeList.get(i).longitude;
                                            }
                                        }
                                    }
                                }

                                if (storeLocationDataMainMenusByKey.size() != 0 && storeLocationDataMainMenusByKey.get(0).data != null && storeLocationDataMainMenusByKey.get(0).data.storeList.size() != 0) {
                                    // No null check is needed here, because only stores with both
                                    // coordinates were copied into the drawn list.
                                    for (int i = 0; i < storeLocationDataMainMenusByKey.get(0).data.storeList.size(); i++) {
                                        lng = storeLocationDataMainMenusByKey.get(0).data.storeList.get(i).longitude;
                                        lat = storeLocationDataMainMenusByKey.get(0).data.storeList.get(i).latitude;
                                        LatLng storelatlng = new LatLng(lat, lng);
                                        marker = mMap.addMarker(new MarkerOptions().position(storelatlng).title(storeLocationDataMainMenusByKey.get(0).data.storeList.get(i).storename).snippet(storeLocationDataMainMenusByKey.get(0).data.storeList.get(i).storeaddress).icon(BitmapDescriptorFactory.fromResource(R.mipmap.map_icon_store)));
                                        marker.setTag(i);
                                    }
                                }
                                // Here the device marker is always added and the camera always
                                // centres on the device at zoom 12, even when no store lies within
                                // 30 km.
                                LatLng mylatlng = new LatLng(mylat, mylng);
                                marker = mMap.addMarker(new MarkerOptions().position(mylatlng).title("我的位置").icon(BitmapDescriptorFactory.fromResource(R.mipmap.map_icon_personnel_location)));
                                marker.setTag(-1);
                                mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(mylatlng, 12));
                                mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                            }
                            // Hidden after drawing, whether or not any store passed the filter.
                            hideProgressBar(context);
                        }
                    });
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hideProgressBar(context);
                        }
                    });
                }
            }
        });
    }

    /**
     * When both the GPS and network providers are disabled, this shows a toast and opens the
     * system location settings; if either provider is on, it does nothing.
     */
    public void openGPS(Context context) {
        boolean ok = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean okNetwork = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        if (!ok && !okNetwork) {
            if (ok == false) {
                Toast.makeText(context, " 請開啟 GPS ", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivity(intent);
            } else {
                Toast.makeText(context, " 請開啟 GPS ", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivity(intent);
            }
        }
    }

    /**
     * Returns metres / 1E6, so callers that multiply by 1000 get kilometres; for example 45,000 m
     * → 0.045 → 45, which fails the under-30 test.
     */
    public double getDistance(double lat1, double lng1, double lat2, double lng2) {
        float[] results = new float[3];
        // The measured distance is divided by 1E6. distanceBetween writes the
        // distance in metres into results[0] and the bearings into results[1] and results[2].
        // Callers multiply the returned value by 1000 and compare it with 30.
        Location.distanceBetween(lat1, lng1, lat2, lng2, results);
        return results[0] / 1E6;
    }

    /**
     * Provider names used when registering for updates and reading the last known fix; they are
     * assigned in the constructor, which is the only place a final field can be set without an
     * initializer.
     */
    public final String LM_GPS;
    public final String LM_NETWORK;

    /**
     * Android creates activities through this no-argument constructor, so the provider names are
     * set before onMapReady uses them.
     */
    public FPCStoreLocationByMap() {
        // 宣告GPS定位
        LM_GPS = LocationManager.GPS_PROVIDER;
        // 宣告網路定位
        LM_NETWORK = LocationManager.NETWORK_PROVIDER;
    }

    LocationManager mLocation = null;

    /*
     * 定義位置改變事件
     */
    private class MyLocationListener implements LocationListener {
        /**
         * Incoming fixes are ignored; the device position comes only from the last known fix read
         * in onMapReady.
         */
        public void onLocationChanged(Location location) {
        }

        public void onProviderEnabled(String provider) {
            // 當指定的定位資訊可用時狀態改變會呼叫此function
        }

        public void onProviderDisabled(String provider) {
            // 當指定的定位資訊不能用時狀態改變會呼叫此function
        }

        public void onStatusChanged(String provider, int status, Bundle extras) {
            // 當指定的提供者狀態改變時呼叫
        }

    }
}

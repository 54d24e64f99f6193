/*
 * Shows a Google map in one of three modes chosen by the mode extra. returnPositionByMap marks
 * both the home and the current position, and LocationCheck marks only home. Any other mode
 * centres on home and keeps a flag over the map centre; after confirmation, a menu item hands the
 * centre's coordinates back through static fields of FPCReturnPosition and finishes. onCreate
 * parses the coordinate extras into static doubles and requests the map, and onMapReady, called
 * later, draws according to mode. Without either location permission, onCreate returns before the
 * map is requested, so nothing is drawn.
 */
package tw.com.solroro.mobilefpc.crm.FPC_HomeTracking;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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

import java.util.ArrayList;

import tw.com.solroro.mobilefpc.crm.FPCReturnPosition;
import tw.com.solroro.mobilefpc.crm.FPC_Traveler_Psition.Model.getGoogleAddressMainMenu;
import tw.com.solroro.mobilefpc.crm.R;
import tw.com.solroro.mobilefpc.crm.UI.CommonActivity;

public class FPCHomeTrackingByMap extends CommonActivity
        implements OnMapReadyCallback
{

    public static int MaxTag=0,minTag=0;
    /**
     * Static, so they outlive the activity: an extra that is missing or empty leaves the value
     * from an earlier launch, or 0.0 if none was ever set.
     */
    public static Double Mylat = 0.0;
    public static Double Mylng = 0.0;
    public static Double Homelat = 0.0;
    public static Double Homelng = 0.0;
    public GoogleMap mMap;
    private Marker marker;
    public String[] LocationSpinner;

    public String storeType = "", Logo = "";

    LinearLayout KeyLayout;
    ImageView imPositionFlag;
    TextView tvKeyValue;
    /**
     * Set from the mode extra in onCreate; an absent extra keeps the empty string, which falls
     * into the picking branch of onMapReady and onCreateOptionsMenu.
     */
    public  String mode = "";
    Context context;
    public final String LM_GPS = LocationManager.GPS_PROVIDER;
    public final String LM_NETWORK = LocationManager.NETWORK_PROVIDER;

    //------home address
    public String homeaddress = "";
    public String country = "";
    public String city = "";
    public String address = "";
    public String latitude = "";
    public String longitude = "";

    Intent intent;

    ArrayList<getGoogleAddressMainMenu> GoogleAddress;

    Handler handler = new Handler();


    /**
     * Returns false whether or not the item was handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {


        // The picked point is the camera target, which is the map centre under imPositionFlag.
        // The item does nothing until onMapReady has set mMap.
        if(item.getItemId()==R.id.getaddress && mMap != null){
            // Coordinates pass as strings through String.valueOf, so 25.033 becomes "25.033", and
            // are stored unchanged in FPCReturnPosition.
            getAddress(String.valueOf(mMap.getCameraPosition().target.latitude), String.valueOf(mMap.getCameraPosition().target.longitude));
        }




        return  false;
    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {

        // The pick item is inflated only outside the two display modes, so R.id.getaddress exists
        // only when the centre flag is meant for picking.
        if(!mode.equals("returnPositionByMap")&&!mode.equals("LocationCheck"))
        {

            getMenuInflater().inflate(R.menu.menu_hometracking_by_map, menu);
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();


    }

    @Override
    protected void onPause()
    {
        super.onPause();


    }


    @Override
    protected void onResume()
    {
        super.onResume();

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_fpchometracking_by_map);
        context = this;


        intent = getIntent();

        // Each coordinate is parsed only when its extra is non-null and non-empty; Double.valueOf
        // throws NumberFormatException on any other non-numeric text.
        if (intent.getStringExtra("homeLatitude") != null && !intent.getStringExtra("homeLatitude").equals(""))
            Homelat = Double.valueOf(intent.getStringExtra("homeLatitude"));
        if (intent.getStringExtra("homeLongitude") != null && !intent.getStringExtra("homeLongitude").equals(""))
            Homelng = Double.valueOf(intent.getStringExtra("homeLongitude"));
        if (intent.getStringExtra("Mylat") != null && !intent.getStringExtra("Mylat").equals(""))
            Mylat = Double.valueOf(intent.getStringExtra("Mylat"));
        if (intent.getStringExtra("Mylng") != null && !intent.getStringExtra("Mylng").equals(""))
            Mylng = Double.valueOf(intent.getStringExtra("Mylng"));
        // Used only as the snippet under the home marker in the two display modes.
        if(intent.getStringExtra("address") != null)
            homeaddress = intent.getStringExtra("address");
        if(intent.getStringExtra("mode") != null)
            mode = intent.getStringExtra("mode");
        // Returns early when neither fine nor coarse location is granted; the title, views and map
        // below are then never set up, and mMap stays null.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)
        {
            return;
        }

        intent = getIntent();
        storeType = intent.getStringExtra("storeType");
        Logo = intent.getStringExtra("Logo");
        setTitle("地圖");
        getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.backgroundcolor));

        CreateProgressBar(context);
        KeyLayout = (LinearLayout) findViewById(R.id.KeyLayout);
        tvKeyValue = (TextView) findViewById(R.id.tvKeyValue);
        imPositionFlag = (ImageView) findViewById(R.id.imPositionFlag);

        // returnPositionByMap hides the flag here, and LocationCheck hides it later in onMapReady,
        // so only the picking mode keeps it.
        if(mode.equals("returnPositionByMap"))
            imPositionFlag.setVisibility(View.GONE);
        else
            imPositionFlag.setVisibility(View.VISIBLE);


        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        // The map loads asynchronously; onMapReady receives it and is the first place mMap is set.
        mapFragment.getMapAsync(this);


    }


    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Removes any markers before drawing those for the current mode.
        mMap = googleMap;
        mMap.clear();


        // Same permission check as onCreate; if it fails, nothing is drawn, though mMap is already
        // set.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)
        {
            return;
        }






        if(mode.equals("returnPositionByMap")){

            // Both markers use the static coordinates parsed in onCreate; any that were never set
            // sit at 0.0, 0.0.
            LatLng home = new LatLng(Homelat, Homelng);
            LatLng Mylocation = new LatLng(Mylat, Mylng);

            mMap.addMarker(new MarkerOptions()
                    .position(home)
                    .title("住家位址")
                    .snippet(homeaddress)
                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.map_icon_store))).showInfoWindow();



            mMap.addMarker(new MarkerOptions()
                    .position(Mylocation)
                    .title("目前位址")
                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.map_icon_personnel_location))).showInfoWindow();


            // The camera centres on the current position at zoom 15, a street-level view. Maps
            // shows one info window at a time, so this later marker's window stays open.
            mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(Mylocation, 15));
            mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        }
        else if(mode.equals("LocationCheck"))
        {
            // Hidden again here because onCreate shows the flag in every mode except
            // returnPositionByMap.
            imPositionFlag.setVisibility(View.GONE);
            LatLng home = new LatLng(Homelat, Homelng);
            mMap.addMarker(new MarkerOptions()
                    .position(home)
                    .title("住家位址")
                    .snippet(homeaddress)
                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.map_icon_store))).showInfoWindow();

            mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(home, 15));
            mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        }
        else {
            // Picking mode adds no marker and only moves the camera to home, so the centre flag
            // starts over the home point.
            LatLng home = new LatLng(Homelat, Homelng);

            mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(home, 15));
            mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        }



        mMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
            @Override
            public void onInfoWindowClick(Marker marker) {

            }
        });


    }



    /**
     * Divides each argument by 1e6 first, so it expects coordinates scaled by a million: 25033000
     * becomes 25.033 degrees. Location.distanceBetween fills results[0] with the distance in
     * metres, which is returned.
     */
    public double getDistance(double lat1, double lng1, double lat2, double lng2)
    {
        double lat1Value = lat1 / 1e6;
        double lng1Value = lng1 / 1e6;
        double lat2Value = lat2 / 1e6;
        double lng2Value = lng2 / 1e6;

        float[] results = new float[3];
        Location.distanceBetween(lat1Value, lng1Value, lat2Value, lng2Value, results);
        return results[0];
    }



    /**
     * Asks the user to confirm the chosen point. The coordinates reach other code only through
     * FPCReturnPosition's static fields, which are set when the confirm button is pressed.
     * setCancelable(false) leaves the two buttons as the only way to close the dialog.
     */
    private void getAddress(String getlat, String getlon)
    {
        ShowProgressBar(context);
        hideProgressBar(context);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("提示訊息");
        builder.setMessage("確定選擇此位置嗎？");
        builder.setIcon(R.mipmap.ic_launcher);
        builder.setCancelable(false);
        builder.setPositiveButton("確定", new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int which)
            {
                ShowProgressBar(context);
                // finish only schedules teardown, so the static writes below still run, and
                // HomeTrackingFromMap is set true together with the two coordinate strings.
                FPCHomeTrackingByMap.this.finish();
                FPCReturnPosition.HomeTrackingFromMap = true;
                FPCReturnPosition.latitudeHomeTrackByMap = getlat;
                FPCReturnPosition.longitudeHomeTrackByMap = getlon;
                dialog.dismiss();
            }
        });
        builder.setNeutralButton("取消", new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int whichButton)
            {
                // Cancel only closes the dialog, leaving FPCReturnPosition unchanged and the map
                // open for another pick.
                dialog.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

}

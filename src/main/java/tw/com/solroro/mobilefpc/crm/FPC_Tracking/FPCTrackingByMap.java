/*
 * Shows a Google map that the user can use to view a location or to pick one, and hands a picked
 * point back through static fields of FPCReturnPosition. onCreate copies the home and current
 * coordinates, the address and the mode from the launching intent into fields. The coordinates go
 * into static fields, so when an extra is missing, a value from an earlier launch stays in use.
 * onCreate then asks for the map asynchronously, and onMapReady centres the camera by mode. In
 * modes other than returnPositionByMap and LocationCheck, the menu's getaddress item takes the
 * camera target and, once the user confirms, writes it to FPCReturnPosition and closes.
 */
package tw.com.solroro.mobilefpc.crm.FPC_Tracking;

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

public class FPCTrackingByMap extends CommonActivity implements OnMapReadyCallback {
    Context context;
    public GoogleMap mMap;
    private Marker marker;
    Intent intent;

    public String storeType = "";
    /**
     * Static, so these survive across instances of this activity. onCreate overwrites one only
     * when its intent extra is non-empty; otherwise the last value is kept, which starts at 0.0.
     */
    public static Double Mylat = 0.0;
    public static Double Mylng = 0.0;
    public static Double Homelat = 0.0;
    public static Double Homelng = 0.0;

    public String Logo = "";
    public String mode = "";
    public String[] LocationSpinner;
    public static int MaxTag, minTag;

    public final String LM_GPS = LocationManager.GPS_PROVIDER;
    public final String LM_NETWORK = LocationManager.NETWORK_PROVIDER;
    ArrayList<getGoogleAddressMainMenu> GoogleAddress;

    public String homeaddress = "", country = "", city = "", address = "", latitude = "", longitude = "";

    TextView tvKeyValue;
    LinearLayout KeyLayout;
    ImageView imPositionFlag;
    Handler handler = new Handler();

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only getaddress is handled. The point passed on is the camera target (the map centre),
        // not the device location, and nothing happens before onMapReady has set mMap.
        switch (item.getItemId()) {
            case R.id.getaddress:
                if (mMap != null) {
                    getAddress(String.valueOf(mMap.getCameraPosition().target.latitude), String.valueOf(mMap.getCameraPosition().target.longitude));
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Read after onCreate has set mode. These two modes get no menu, so they offer no way to
        // pick a point.
        if (mode.equals("returnPositionByMap") || mode.equals("LocationCheck")) {
            //居家回報不會需要toolbar
        }else{
            getMenuInflater().inflate(R.menu.menu_hometracking_by_map, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * 關閉Activity
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    public Boolean isSelect = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fpchometracking_by_map);
        context = this;
        intent = getIntent();

        // Each extra is parsed only when it is present and non-empty. For example, homeLatitude
        // "25.03" sets Homelat to 25.03. Text that is not a number makes Double.valueOf throw
        // NumberFormatException.
        if (intent.getStringExtra("homeLatitude") != null && !intent.getStringExtra("homeLatitude").equals("")) {
            Homelat = Double.valueOf(intent.getStringExtra("homeLatitude"));
        }
        if (intent.getStringExtra("homeLongitude") != null && !intent.getStringExtra("homeLongitude").equals("")) {
            Homelng = Double.valueOf(intent.getStringExtra("homeLongitude"));
        }

        if (intent.getStringExtra("Mylat") != null && !intent.getStringExtra("Mylat").equals("")) {
            Mylat = Double.valueOf(intent.getStringExtra("Mylat"));
        }
        if (intent.getStringExtra("Mylng") != null && !intent.getStringExtra("Mylng").equals("")) {
            Mylng = Double.valueOf(intent.getStringExtra("Mylng"));
        }
        if (intent.getStringExtra("address") != null) {
            homeaddress = intent.getStringExtra("address");
        }
        if (intent.getStringExtra("mode") != null) {
            mode = intent.getStringExtra("mode");
        }
        // Android 6.0 EMUI權限保護
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        intent = getIntent();
        storeType = intent.getStringExtra("storeType");
        Logo = intent.getStringExtra("Logo");
        setTitle("地圖");
        getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.backgroundcolor));
        CreateProgressBar(context);

        KeyLayout = (LinearLayout) findViewById(R.id.KeyLayout);
        tvKeyValue =  (TextView) findViewById(R.id.tvKeyValue);
        imPositionFlag = (ImageView) findViewById(R.id.imPositionFlag);
        //居家回報，隱藏中心定位點
        if (mode.equals("returnPositionByMap")){
            imPositionFlag.setVisibility(View.GONE);
        }else{
            imPositionFlag.setVisibility(View.VISIBLE);
        }

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        // The map is delivered later through onMapReady, so mMap stays null until then.
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        // Removes any markers before the mode's camera and markers are set.
        mMap.clear();
        mMap.setMyLocationEnabled(true);

        // Android 6.0 EMUI權限保護
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // returnPositionByMap drops a marker at the current position (Mylat, Mylng), opens its
        // info window and centres there at zoom 15. The other two modes centre on the home
        // coordinates at zoom 15 with no marker.
        if (mode.equals("returnPositionByMap")){
            LatLng home = new LatLng(Homelat,Homelng);
            LatLng my = new LatLng(Mylat,Mylng);
            mMap.addMarker(new MarkerOptions()
                    .position(my)//设置位置（经纬度）
                    .title("目前位置")//设置标题
                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_map_user_active)//设置图标
                    )
            ).showInfoWindow();
            mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(my, 15));
            mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        }else if (mode.equals("LocationCheck")){
            imPositionFlag.setVisibility(View.GONE);
            LatLng home = new LatLng(Homelat,Homelng);
            mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(home, 15));
            mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        }else{
            LatLng home = new LatLng(Homelat,Homelng);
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
     * Method to calculate the distance between two points given in microdegrees.
     */
    public double getDistance(double mlat, double mlng, double storelat, double storelng) {
        float[] results = new float[3];
        // Each argument is divided by 1E6 to turn microdegrees into degrees; for example, 25030000
        // becomes 25.03. Location.distanceBetween writes the distance in metres into results[0].
        Location.distanceBetween(mlat / 1E6, mlng / 1E6, storelat / 1E6, storelng / 1E6, results);
        return results[0];
    }

    /**
     * The coordinates arrive as text from the camera target. Nothing is returned unless the user
     * confirms, and the dialog can't be dismissed by back or an outside touch because it is not
     * cancelable.
     */
    private void getAddress(String getlat, String getlon) {
        ShowProgressBar(context);
        hideProgressBar(context);
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("提示訊息");
        builder.setMessage("確定選擇此位置嗎？");
        builder.setIcon(R.mipmap.ic_launcher);
        builder.setCancelable(false);
        builder.setPositiveButton("確定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //返回相關資料(Intent、變數...)
                ShowProgressBar(context);
                // finish() only asks for the activity to close, so the static fields below are
                // still set within this click handler, before the previous screen comes back.
                finish();

                // Marks that the two strings set next hold a point picked on this map.
                FPCReturnPosition.HomeTrackingFromMap = true;
                FPCReturnPosition.latitudeHomeTrackByMap = getlat;
                FPCReturnPosition.longitudeHomeTrackByMap = getlon;
                dialog.dismiss();
            }
        });
        builder.setNeutralButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        //参数都设置完成了，创建并显示出来
        builder.create().show();
    }


}

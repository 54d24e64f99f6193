/*
 * Shows a map that polls the device's last known location every 500 ms, marks it, and lets the
 * user report that position to the server by tapping ReturnLayout. onCreate reads the intent
 * extras, returns early unless a location permission is granted, binds the views and requests the
 * map asynchronously. onMapReady then centres on a fixed start point and starts a Runnable that
 * calls initLocationCallback and reposts itself until onDestroy removes it. initLocationCallback
 * fills Mylat/Mylng and sets isGetLatLnt, which the tap handler needs before it confirms and calls
 * ReturnLocation. On SUCCESS, NoHealthDialog or EditHealthDialog resets Clickable, writes static
 * fields on FPCTracking, and may finish the screen or open an SMS composer.
 */
package tw.com.solroro.mobilefpc.crm.FPC_Tracking;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateFormat;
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

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Calendar;

import tw.com.solroro.mobilefpc.crm.FPC_Tracking.Model.FPCReturnPositionMainMenu;
import tw.com.solroro.mobilefpc.crm.FPC_Traveler_Psition.Model.getGoogleAddressMainMenu;
import tw.com.solroro.mobilefpc.crm.Interface.ResponseCallback;
import tw.com.solroro.mobilefpc.crm.R;
import tw.com.solroro.mobilefpc.crm.UI.CommonActivity;
import tw.com.solroro.mobilefpc.crm.Util.API;
import tw.com.solroro.mobilefpc.crm.Util.JSONKey;

public class FPCTrackingByMap_Type2 extends CommonActivity implements OnMapReadyCallback {
//region 參數
    public String storeType = "";
    public String Logo = "";
    /**
     * mode hides imPositionFlag and the options menu in specific modes; MapType "QRCode" or
     * "FPCTracking" selects the report flow and the success dialog. These fields default to "" so
     * the equals calls on them still work when an extra is absent.
     */
    public String mode = "";
    public String MapType = "";
    public String isWidget = "";
    /**
     * Raw QR text. ReturnLocation and NoHealthDialog read it as colon-separated pieces, for
     * example "smsto:1922:body".
     */
    public String SMSMessage = "";

    ArrayList<getGoogleAddressMainMenu> GoogleAddress;

    ImageView imPositionFlag;

    Intent intent;

    /**
     * The four bounds hold the visible map's south-west and north-east corners. onMapReady and the
     * camera-move listener write them, and initLocationCallback reads them to decide whether a new
     * fix is off screen and the camera must follow.
     */
    public static Double mapSouthLat = 0.0;
    public static Double mapSouthLon = 0.0;
    public static Double mapNorthLat = 0.0;
    public static Double mapNorthLon = 0.0;
    public static int minTag = 0;
    public static int MaxTag = 0;

    public final String LM_GPS = LocationManager.GPS_PROVIDER;
    public final String LM_NETWORK = LocationManager.NETWORK_PROVIDER;
    /**
     * Mylat/Mylng hold the latest non-zero fix, and 0.0 in either means no usable fix.
     * Taiwanlat/Taiwanlng are only the first camera target, shown at zoom 7.5.
     */
    public Double Mylng=0.0, Mylat =0.0, Taiwanlng=120.95868615173565, Taiwanlat=23.683699393673987;
    public String homeaddress = "", country = "", city = "", address = "";
    public String latitude="", longitude ="";

    /**
     * Created on the thread that builds the activity, so the polling Runnable and its map and view
     * updates run on that same thread.
     */
    Handler handler = new Handler();

    /**
     * FirstMove makes only the first fix zoom in to level 15. FinishtMove blocks a second
     * recentring animation while one is still running.
     */
    public Boolean FirstMove = true, FinishtMove = false;

    /**
     * Only initLocationCallback sets this to true, after a non-zero fix. A later null or zero fix
     * resets Mylat/Mylng but leaves this true, which is why the confirm buttons check the
     * coordinates again.
     */
    private boolean isGetLatLnt = false; //是否已取得經緯度

    LinearLayout ReturnLayout, KeyLayout, Toastlayout;
    TextView  tvReturn, tvToast, tvKeyValue, tvComment;

    public Boolean Clickable = true;

    /**
     * ReturnLocation fills this only when the SMS text is non-empty. NoHealthDialog reads index 1
     * only after the same "smsto:1922:" test, so the split has already run by then.
     */
    public String[] SMSMessagelist;
    public String[] LocationSpinner;

    /**
     * Created in onMapReady. The polling Runnable is first posted there too, so getLastLocation
     * never runs before this is set.
     */
    private FusedLocationProviderClient fusedLocationClient;

    public GoogleMap mMap;
    /**
     * One options object is reused for every fix. Each poll changes its position and calls
     * addMarker, which creates a new Marker.
     */
    public MarkerOptions marker;

    Context context;

//endregion

//region onOptionsItemSelected/onCreateOptionsMenu/onDestroy/onPause/onResume/onCreate/onMapReady
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The item id is read and discarded. Returning false leaves every menu item unhandled
        // here.
        item.getItemId();
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        if (mode.equals("returnPositionByMap") || mode.equals("LocationCheck")) {
        } else {
            getMenuInflater().inflate((R.menu.menu_hometracking_by_map), menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        // Drops the pending poll. Without this the Runnable would keep reposting itself and keep
        // querying location and the map after the activity is gone.
        handler.removeCallbacks(runnable);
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fpchometracking_by_map_2);

        context = this;

        intent = getIntent();

        // Each extra is assigned only when present, so missing extras keep the "" defaults used by
        // the equals and contains checks below.
        if (intent.getStringExtra("mode") != null) {
            mode = intent.getStringExtra("mode");
        }
        if (intent.getStringExtra("SMSMessage") != null) {
            SMSMessage = intent.getStringExtra("SMSMessage");
        }
        if (intent.getStringExtra("MapType") != null) {
            MapType = intent.getStringExtra("MapType");
        }

        //判斷權限是否有打開，有的話執行onMapReady
        if (ActivityCompat.checkSelfPermission(context,
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(context,
                Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Without either permission the method stops before getMapAsync and the click listener
            // are set. onMapReady, and with it setMyLocationEnabled, is therefore only reached
            // when a location permission is granted.
            return;
        }

        //取出傳入的值
        intent = getIntent();
        // Unlike mode, SMSMessage and MapType, these two extras have no null guard, so they are
        // null when absent.
        storeType = intent.getStringExtra("storeType");
        Logo = intent.getStringExtra("Logo");

        isGetLatLnt = false;

        setTitle("回報定位");
        // 設定ActionBar的顏色
        getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.backgroundcolor));

        //呼叫建立Progress函式
        CreateProgressBar(context);

        //region 關聯

        Toastlayout = (LinearLayout) findViewById(R.id.Toastlayout);
        ReturnLayout = (LinearLayout) findViewById(R.id.ReturnLayout);
        KeyLayout  = (LinearLayout) findViewById(R.id.KeyLayout);

        tvToast = (TextView) findViewById(R.id.tvToast);
        tvKeyValue = (TextView) findViewById(R.id.tvKeyValue);
        tvReturn = (TextView) findViewById(R.id.tvReturn);
        tvComment = (TextView) findViewById(R.id.tvComment);

        imPositionFlag  = (ImageView) findViewById(R.id.imPositionFlag);

        // Only the returnPositionByMap mode hides the position flag. Every other mode, including
        // an empty mode, shows it.
        if(mode.equals("returnPositionByMap")){
            imPositionFlag.setVisibility(View.GONE);
        }else{
            imPositionFlag.setVisibility(View.VISIBLE);
        }

        if(MapType.equals("QRCode"))
        {
            tvComment.setText("回報定位並發送實聯制簡訊至1922");
        }
        else
        {
            tvComment.setText("點擊回報目前位置");
        }

        //endregion

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        // onMapReady arrives later on the main thread, after onCreate returns. By then the
        // MarkerOptions below exists and the views are bound.
        mapFragment.getMapAsync(this);

        // 創建 MarkerOptions 對象
        marker = new MarkerOptions();

        ReturnLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Clickable stops a second tap from sending a second report while a dialog or
                // request is pending. The cancel button, the zero-coordinate branch, API failure, a
                // server error and the success dialogs set it back to true. isGetLatLnt keeps the
                // button inert until a non-zero fix has arrived.
                if(isGetLatLnt && Clickable){
                    Clickable = false;
                    //region QRCode

                    if(MapType.equals("QRCode"))
                    {
                        // The test is case-insensitive. Text without "smsto", such as the empty
                        // default, reports nothing, and Clickable is simply restored.
                        if(SMSMessage.toString().toLowerCase().contains("smsto"))
                        {
                            // For example, "SMSTO:1922:hi" lowercases to a match and gets the
                            // confirmation. "smsto:1999:hi" gets the warning dialog, whose only
                            // button closes the screen.
                            if(SMSMessage.toString().toLowerCase().contains("smsto:1922:"))
                            {
                                AlertDialog.Builder builder = new AlertDialog.Builder(FPCTrackingByMap_Type2.this);
                                builder.setTitle("訊息提示");
                                builder.setMessage("確定回報定位？（請先確認目前位置是否正確再回報）");
                                builder.setIcon(R.mipmap.ic_launcher);
                                builder.setCancelable(false);
                                //確定按鈕
                                builder.setPositiveButton("確定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // isGetLatLnt can stay true after a later poll resets the
                                        // coordinates to 0.0, so this second check stops a zero
                                        // position from being posted.
                                        if(Mylat != 0.0 && Mylng != 0.0){
                                            ReturnLocation(String.valueOf(Mylat), String.valueOf(Mylng), SMSMessage);
                                            Log.v("getMyLocation", String.valueOf(Mylat));
                                            Log.v("getMyLocation2", String.valueOf(Mylng));
                                        } else {
                                            Clickable = true;
                                        }
                                    }
                                });
                                //取消按鈕
                                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Clickable = true;
                                        dialog.dismiss();
                                    }
                                });
                                AlertDialog dialog = builder.create();
                                dialog.show();
                            }
                            else
                            {
                                // Shown when the QR text names another number. Its only button
                                // finishes the activity instead of restoring Clickable.
                                AlertDialog.Builder builder = new AlertDialog.Builder(FPCTrackingByMap_Type2.this);
                                builder.setTitle("訊息提示");
                                builder.setMessage("此實聯制QRCode號碼不是1922，請注意是否為詐騙");
                                builder.setIcon(R.mipmap.ic_launcher);
                                builder.setCancelable(false);
                                //確定按鈕
                                builder.setPositiveButton("確認", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        finish();
                                        dialog.dismiss();
                                    }
                                });
                                AlertDialog dialog = builder.create();
                                dialog.show();
                            }
                        }
                        else
                        {
                            Clickable = true;
                        }
                    }
                    //endregion
                    else
                    {
                        // Used for any MapType other than "QRCode". SMSMessage is still passed on,
                        // and it is usually "" here, so the report carries an empty message.
                        AlertDialog.Builder builder = new AlertDialog.Builder(FPCTrackingByMap_Type2.this);
                        builder.setTitle("訊息提示");
                        builder.setMessage("確定回報定位？（請先確認目前位置是否正確再回報）");
                        builder.setIcon(R.mipmap.ic_launcher);
                        builder.setCancelable(false);
                        //確定按鈕
                        builder.setPositiveButton("確定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if(Mylat != 0.0 && Mylng != 0.0){
                                    ReturnLocation(String.valueOf(Mylat), String.valueOf(Mylng), SMSMessage);
                                    Log.v("getMyLocation", String.valueOf(Mylat));
                                    Log.v("getMyLocation2", String.valueOf(Mylng));
                                } else {
                                    Clickable = true;
                                }
                            }
                        });
                        //取消按鈕
                        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Clickable = true;
                                dialog.dismiss();
                            }
                        });
                        AlertDialog dialog = builder.create();
                        dialog.show();
                    }
                }

            }
        });
    }

//region 初始地圖建立
    @Override
    public void onMapReady(GoogleMap googleMap) {

        // 取得fusedLocationClient物件的實體
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        mMap = googleMap;

        // 需要位置權限
        mMap.setMyLocationEnabled(true);

        //region 隱藏定位按鈕
        mMap.getUiSettings().setMyLocationButtonEnabled(false);
        //endregion

        mapSouthLat = mMap.getProjection().getVisibleRegion().latLngBounds.southwest.latitude;
        mapSouthLon = mMap.getProjection().getVisibleRegion().latLngBounds.southwest.longitude;
        mapNorthLat = mMap.getProjection().getVisibleRegion().latLngBounds.northeast.latitude;
        mapNorthLon = mMap.getProjection().getVisibleRegion().latLngBounds.northeast.longitude;

        LatLng Taiwan = new LatLng(Taiwanlat, Taiwanlng);
        mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        // GoogleMap.MAP_TYPE_NONE → 不顯示地圖
        // GoogleMap.MAP_TYPE_NORMAL → 一般的地圖
        // GoogleMap.MAP_TYPE_SATELLITE → 空照圖
        // GoogleMap.MAP_TYPE_HYBRID → 空照混合圖
        // GoogleMap.MAP_TYPE_TERRAIN → 地形圖
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(Taiwan, 7.5f));

        // 每500毫秒取得1次目前位置
        handler.postDelayed(runnable,500);
    }
//endregion

    //endregion


    //region  api 請求服務
    private void ReturnLocation(String lat, String lng, String sms)
    {
        ShowProgressBar(context);
        final String finalSMS;
        // sms must be non-null. The callers pass SMSMessage, whose default is "".
        if(!(sms.equals("")))
        {
            SMSMessagelist=SMSMessage.split(":", 3);
            for (int i = 0; i < SMSMessagelist.length; i++)
            {
                Log.v("SMSMessage", SMSMessagelist[i]);
            }
            // The split runs on the SMSMessage field, not on the sms parameter; both callers pass
            // that same field, so they agree. For "smsto:1922:abc" the pieces are
            // ["smsto","1922","abc"], and index 2 is the body sent as messageTo1922. All text
            // after the second colon lands here, colons included. A message with fewer than two
            // colons has no index 2.
            finalSMS = SMSMessagelist[2];
        }
        else
        {
            finalSMS="";
        }

        // The payload is a flat array of alternating key and value entries. isAutoReport is always
        // "false" on this path.
        API.post(API.homeTracking.createGPSLocation, new String[]{
                JSONKey.latitude, lat,
                JSONKey.longitude, lng,
                JSONKey.messageTo1922, finalSMS,
                JSONKey.isAutoReport, "false"
        }, new ResponseCallback() {
            @Override
            public void failure() {
                // Toast, progress bar and flag updates go through runOnUiThread, so they land on
                // the UI thread whichever thread invokes the callback.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context, "定位回報失敗，請檢查您的網路狀態是否開啟", Toast.LENGTH_SHORT).show();
                        hideProgressBar(context);
                        Clickable = true;
                    }
                });
                print("API Call fail");

            }

            @Override
            public void processException(String str, Object exceptionName) {
                // Clickable is reset directly here, without runOnUiThread, so another tap can
                // start a new report.
                processExceptionMain(str, exceptionName);
                Clickable = true;
                Log.v("getresult:",str);
            }

            @Override
            public void response(final String result) {
                print( result );

                Log.v("getData:", result );
                FPCReturnPositionMainMenu fpcReturnPositionMainMenu =
                        new Gson().fromJson(result, FPCReturnPositionMainMenu.class);
                // Only the exact string "SUCCESS" counts as success. Any other value takes the
                // error-dialog branch below.
                if(fpcReturnPositionMainMenu.result.equals("SUCCESS"))
                {

                    //region 回報成功
                    if(!isFinishing())
                    {
                        runOnUiThread(new Runnable() {
                            public void run() {

                                hideProgressBar(context);

                                // QRCode always gets the plain dialog. FPCTracking asks the
                                // server's isShowHealthQuestionaireFormButton flag. Any other
                                // MapType only hides the progress bar.
                                if(MapType.equals("QRCode"))
                                {
                                    // finalSMS is the same body that was posted as messageTo1922,
                                    // so the SMS composer is prefilled with it.
                                    NoHealthDialog("回報完成", finalSMS);
                                }
                                else if(MapType.equals("FPCTracking"))
                                {
                                    //若不顯示健康聲明表按鈕狀態為假 提示回報完成即可
                                    if (fpcReturnPositionMainMenu.data.isShowHealthQuestionaireFormButton == false) {
                                        NoHealthDialog("回報完成", finalSMS);
                                    }
                                    else //問問看要不要填寫
                                    {
                                        // The server-supplied form URL is passed through for
                                        // EditHealthDialog to open.
                                        EditHealthDialog("回報完成，是否要填寫健康聲明表？", fpcReturnPositionMainMenu.data.healthQuestionaireFormURL);

                                    }
                                }



                            }
                        });
                    }
                    //endregion

                }
                else
                {
                    if(!isFinishing())
                    {
                        // The server answered with a non-SUCCESS result. The dialog's only button
                        // just dismisses it.
                        runOnUiThread(new Runnable() {
                            public void run() {

                                hideProgressBar(FPCTrackingByMap_Type2.this);
                                AlertDialog.Builder builder= new AlertDialog.Builder(FPCTrackingByMap_Type2.this);
                                builder.setTitle("提示訊息");
                                builder.setMessage("回報失敗，請檢查GPS與網路狀態後再操作一次");
                                builder.setIcon(R.mipmap.ic_launcher);
                                builder.setCancelable(false);

                                //確定按鈕
                                builder.setPositiveButton("確定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();

                                    }
                                });
                                AlertDialog dialog=builder.create();
                                dialog.show();

                            }
                        });
                    }

                }
            }//end_response

        });
    }
    //endregion

    //region  回報成功無健康聲明表
    public void NoHealthDialog(String message, final String SMS) {

        // Non-cancelable, so the positive button is the only way out. That button restores
        // Clickable and records the report on FPCTracking.
        AlertDialog.Builder builder = new AlertDialog.Builder(FPCTrackingByMap_Type2.this);
        builder.setTitle("提示訊息");
        builder.setMessage(message);
        builder.setIcon(R.mipmap.ic_launcher);
        builder.setCancelable(false);

        //確定按鈕
        builder.setPositiveButton("確定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Clickable = true;
                FPCTracking.firstGetAddress2 = false;
                FPCTracking.isReportOk2 = true;
                // Stores today's date as a four-digit year, two-digit month and two-digit day
                // joined by hyphens.
                FPCTracking.ClcickFunctionAndSaveDate = DateFormat.format("yyyy-MM-dd", Calendar.getInstance().getTime()).toString();

                // With no "smsto" in the QR text, as in the usual FPCTracking flow, the dialog
                // just closes and the screen stays open for another report.
                if(SMSMessage.toString().toLowerCase().contains("smsto")){
                    //region SMSMessage有內容，是1922，執行SMS
                    if(SMSMessage.toString().toLowerCase().contains("smsto:1922:") && SMSMessagelist[1].equals("1922")){

                        // ACTION_SENDTO with an smsto: URI and the sms_body extra opens an SMS app
                        // addressed to 1922 with the body filled in. The user still has to send
                        // it.
                        Intent sIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + SMSMessagelist[1]));
                        sIntent.putExtra("sms_body", SMS);
                        startActivity(sIntent);

                        dialog.dismiss();

                        finish();

                    }else //不是1922
                    {
                        // Same warning as in the tap handler. Its only button closes the screen.
                        AlertDialog.Builder builder = new AlertDialog.Builder(FPCTrackingByMap_Type2.this);
                        builder.setTitle("訊息提示");
                        builder.setMessage("此實聯制QRCode號碼不是1922，請注意是否為詐騙");
                        builder.setIcon(R.mipmap.ic_launcher);
                        builder.setCancelable(false);
                        //確定按鈕
                        builder.setPositiveButton("確認", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                                dialog.dismiss();
                            }
                        });
                        AlertDialog dialog2 = builder.create();
                        dialog2.show();
                    }

                    //endregion
                }

            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();

    }
    //endregion

//region  回報成功有健康聲明表
    public void EditHealthDialog(String message, final String Url) {

        // Both buttons reset Clickable and write the same three FPCTracking fields, and both
        // finish the activity. Only the positive button also opens the form URL.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示訊息");
        builder.setMessage(message);
        builder.setIcon(R.mipmap.ic_launcher);
        builder.setCancelable(false);

        //確定按鈕
        builder.setPositiveButton("填寫健康聲明表", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Clickable = true;
                FPCTracking.firstGetAddress2 = false;
                FPCTracking.isReportOk2 = true;
                FPCTracking.ClcickFunctionAndSaveDate = DateFormat.format("yyyy-MM-dd", Calendar.getInstance().getTime()).toString();

                // finish() only schedules the close, so the call below still runs and opens the
                // form under the title "健康聲明表".
                finish();
                getDisposableTokenAndOpenWebView("健康聲明表", Url, "");
                //開啟填寫系統

            }
        });

        builder.setNegativeButton("不用了", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                Clickable = true;
                FPCTracking.firstGetAddress2 = false;
                FPCTracking.isReportOk2 = true;
                FPCTracking.ClcickFunctionAndSaveDate = DateFormat.format("yyyy-MM-dd", Calendar.getInstance().getTime()).toString();

                finish();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();

    }
//endregion


    //region 取定位
    private void initLocationCallback() {
        // 使用lastLocation方法取得目前位置

        fusedLocationClient.getLastLocation()
                .addOnSuccessListener(this, new OnSuccessListener<Location>() {
                    @Override
                    public void onSuccess(Location location) {
                        if (location != null) {
                            Log.v("getMyLocation", String.valueOf(location.getLatitude()));
                            Log.v("getMyLocation2", String.valueOf(location.getLongitude()));

                            // An exact 0.0 in either coordinate is treated the same as a missing
                            // location.
                            if(location.getLatitude() != 0.0 && location.getLongitude() != 0.0){
                                Mylat = location.getLatitude();
                                Mylng = location.getLongitude();

                                // Toastlayout is the no-location notice. It is hidden while a fix
                                // is valid and shown again by the two else branches below.
                                Toastlayout.setVisibility(View.GONE);

                                LatLng sydneyMyPosition = new LatLng(location.getLatitude(), location.getLongitude());
                                // Showing the new marker's info window closes the one shown
                                // before. The close listener below then removes that older marker,
                                // so normally only the newest marker stays on the map.
                                mMap.addMarker(marker
                                        .position(sydneyMyPosition)
                                        .icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_map_user_active))
                                        .title("目前位置")
                                ).showInfoWindow();
                                mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                                // GoogleMap.MAP_TYPE_NONE → 不顯示地圖
                                // GoogleMap.MAP_TYPE_NORMAL → 一般的地圖
                                // GoogleMap.MAP_TYPE_SATELLITE → 空照圖
                                // GoogleMap.MAP_TYPE_HYBRID → 空照混合圖
                                // GoogleMap.MAP_TYPE_TERRAIN → 地形圖

                                mMap.setOnInfoWindowCloseListener(new GoogleMap.OnInfoWindowCloseListener() {
                                    @Override
                                    public void onInfoWindowClose(Marker marker) {
                                        marker.hideInfoWindow();
                                        marker.setTitle("");
                                        marker.remove();
                                    }
                                });

                                isGetLatLnt = true;

                                // Reinstalled on every good fix, replacing the previous listener.
                                // It keeps the four static bounds in step with the camera as it
                                // moves.
                                mMap.setOnCameraMoveListener(new GoogleMap.OnCameraMoveListener() {
                                    @Override
                                    public void onCameraMove() {
                                        mapSouthLat = mMap.getProjection().getVisibleRegion().latLngBounds.southwest.latitude;
                                        mapSouthLon = mMap.getProjection().getVisibleRegion().latLngBounds.southwest.longitude;
                                        mapNorthLat = mMap.getProjection().getVisibleRegion().latLngBounds.northeast.latitude;
                                        mapNorthLon = mMap.getProjection().getVisibleRegion().latLngBounds.northeast.longitude;
                                    }
                                });

                                // The first good fix zooms in to level 15 over 1000 ms. When the
                                // animation ends, the camera recentres at the current zoom only if
                                // the point lies outside the stored bounds.
                                if (FirstMove) {
                                    FirstMove = false;
                                    mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(sydneyMyPosition, 15), 1000, new GoogleMap.CancelableCallback() {
                                        @Override
                                        public void onFinish() {
                                            CameraPosition cameraPosition1 = mMap.getCameraPosition();
                                            if (sydneyMyPosition.longitude < mapSouthLon || sydneyMyPosition.latitude < mapSouthLat || sydneyMyPosition.longitude > mapNorthLon || sydneyMyPosition.latitude > mapNorthLat) {
                                                mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(sydneyMyPosition, cameraPosition1.zoom));
                                            }
                                        }

                                        @Override
                                        public void onCancel() {

                                        }
                                    });
                                } else {
                                    // Later fixes move the camera only when the point leaves the
                                    // stored bounds. For example, bounds at latitude 24.0 to 24.1
                                    // and a fix at 24.2 trigger a 500 ms recentre that keeps the
                                    // current zoom.
                                    CameraPosition cameraPosition = mMap.getCameraPosition();
                                    if (sydneyMyPosition.longitude < mapSouthLon || sydneyMyPosition.latitude < mapSouthLat || sydneyMyPosition.longitude > mapNorthLon || sydneyMyPosition.latitude > mapNorthLat) {
                                        // Only one follow animation runs at a time. Both onFinish
                                        // and onCancel clear the flag, so an interrupted animation
                                        // does not block the next one.
                                        if (!FinishtMove) {
                                            FinishtMove = true;
                                            mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(sydneyMyPosition, cameraPosition.zoom), 500, new GoogleMap.CancelableCallback() {
                                                @Override
                                                public void onFinish() {
                                                    FinishtMove = false;
                                                }

                                                @Override
                                                public void onCancel() {
                                                    FinishtMove = false;
                                                }
                                            });
                                        }
                                    }


                                }

                            }
                            else
                            {
                                // A zero coordinate clears the stored position and shows the
                                // notice. The old marker stays, and isGetLatLnt keeps its value.
                                Mylat = 0.0;
                                Mylng = 0.0;
                                Toastlayout.setVisibility(View.VISIBLE);
                            }
                        }
                        else
                        {
                            // Same handling when getLastLocation returns no location at all.
                            Mylat = 0.0;
                            Mylng = 0.0;
                            Toastlayout.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }
    //endregion

    //region 定時取定位
    Runnable runnable = new Runnable() {
        // Runs on the handler's thread, so initLocationCallback and the map calls it triggers run
        // there too.
        @Override
        public void run() {
            //每500毫秒取得一次目前位置
            initLocationCallback();
            //要在500毫秒後繼續執行此排程的話，必須要再postDelayed
            handler.postDelayed(runnable,500); // 500 毫秒後執行 runnable
        }
    };
    //endregion
}

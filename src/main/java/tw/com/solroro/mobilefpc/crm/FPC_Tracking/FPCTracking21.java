/*
 * Shows one day's list of recorded GPS locations fetched from the server, lets the user delete an
 * entry, and opens a chosen entry on a map. onCreate reads the launch extras, prepares the views
 * and requests today's list; getGPSListData posts that request and, on the UI thread, builds or
 * refreshes the adapter whose click listener drives deletion and map opening. DeleteGPS removes
 * one entry by uuid and then reloads through getGPSListData with its refresh flag set. Map opening
 * falls back to a web page when Google Play services are unavailable; otherwise it goes through a
 * GPS check and the location-permission flow, which onRequestPermissionsResult resumes from the
 * saved ReturnLocationMode and SelectDataDetailPosition.
 */
package tw.com.solroro.mobilefpc.crm.FPC_Tracking;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Calendar;

import tw.com.solroro.mobilefpc.crm.Adapter.Tracking21Adapter;
import tw.com.solroro.mobilefpc.crm.AskGPSOpen;
import tw.com.solroro.mobilefpc.crm.CreatePackage;
import tw.com.solroro.mobilefpc.crm.FPC_Tracking.Model.FPCTrackingMainMenu;
import tw.com.solroro.mobilefpc.crm.Interface.ResponseCallback;
import tw.com.solroro.mobilefpc.crm.Model.BaseJson;
import tw.com.solroro.mobilefpc.crm.R;
import tw.com.solroro.mobilefpc.crm.UI.CommonActivity;
import tw.com.solroro.mobilefpc.crm.UI.WebViewActivity;
import tw.com.solroro.mobilefpc.crm.Util.API;
import tw.com.solroro.mobilefpc.crm.Util.JSONKey;

/**
 * Activity state is shared between the network callbacks, the adapter's click listener and the
 * permission callback, so the selected row and the current list are kept in fields rather than
 * passed along.
 */
public class FPCTracking21 extends CommonActivity {
    public String titleName = "";
    Context context;
    Intent intent;
    CreatePackage createPackage = new CreatePackage();
    RecyclerView recyclerView;
    /**
     * Rebuilt on every successful load with exactly one element, the whole parsed response; row
     * positions from the adapter index into element 0's data.gpsSubDaysList.
     */
    public ArrayList<FPCTrackingMainMenu> homeTrackingList;
    /**
     * Replaced with a new instance on each map request, so it only lives as long as one GPS check.
     */
    public AskGPSOpen askGPSOpen;
    //返回
    LinearLayout ReturnLayout;
    LinearLayout DateLayout;
    //自動返回
    LinearLayout AutoReturnLayout;
    //列表
    LinearLayout ListLayout;
    //無資料
    LinearLayout NoDataLayout;
    public CharSequence s;
    /**
     * Built from the displayed date by turning "yyyy/MM/dd" into "yyyy-MM-dd", the same shape as
     * the request date, and passed to the detail screen.
     */
    public String selectDate = "";
    //目前日期
    Calendar c;
    TextView tvDate;
    String mMonth, mYear, mDay;
    public String lat = "";
    public String lon = "";
    /**
     * Taken from the "mode" extra, or "" when absent, so later equals calls never see null;
     * "oldData" hides the date controls and is the only mode in which a granted permission result
     * continues on to the map.
     */
    public String mode = "";
    /**
     * Set to "DataDetail" before a permission request, so onRequestPermissionsResult knows a row
     * was waiting to be opened.
     */
    public String ReturnLocationMode = "";
    /**
     * Row index saved at click time, because the permission callback has no view to read the
     * position from.
     */
    public int SelectDataDetailPosition = 0;
    /**
     * The field shares its class's name; in an expression such as
     * Tracking21Adapter.updateReceiptsList the field takes precedence, so that is an instance
     * call. It stays null until the first load with bDelete false.
     */
    Tracking21Adapter Tracking21Adapter;
    //GPS資料模式
    public String gpsDataModeValue = "2";
    //僅回傳新冠足跡的模式值
    public String onlyNearByCovid19ListValue = "false";
    /**
     * Request code 16, shared by both permission-request methods, so their results land in the
     * same switch case.
     */
    private static final int ACCESS_FINE_LOCATION = 16;
    /**
     * Static, so the flag is shared by every instance of this activity; while it is true, taps and
     * permission results do not start another detail screen.
     */
    public static Boolean Click = false;

    /**
     * Reads the item id but acts on nothing and returns false, so the selection is reported as not
     * handled here.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        item.getItemId();

        return false;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
       return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * These lifecycle overrides only delegate to the superclass and add no behaviour of their own.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @SuppressLint("InvalidWakeLockTag")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tracking);

        context = this;

        intent = getIntent();

        // A missing extra becomes "", which keeps mode non-null for the equals checks in the click
        // and permission paths.
        if (intent.getStringExtra("mode") != null) {
            mode = intent.getStringExtra("mode");
            // Rebuilds the options menu once a mode is known, so menu preparation can see it.
            invalidateOptionsMenu();

        } else {
            mode = "";
        }

        // titleName falls back to "" so setTitle below never receives null.
        if (intent.getStringExtra("titleName") != null) {
            titleName = intent.getStringExtra("titleName");

        } else {
            titleName = "";
        }

        // Static fields on FPCTracking are reset each time this screen is created.
        FPCTracking.firstGetAddress2 = false;
        FPCTracking.isReportOk2 = true;

        FPCTracking.Day21BackRefresh = true;

        c = Calendar.getInstance();

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        tvDate = (TextView) findViewById(R.id.tvDate);

        //返回
        ReturnLayout = (LinearLayout) findViewById(R.id.ReturnLayout);

        DateLayout = (LinearLayout) findViewById(R.id.DateLayout);

        //自動返回
        AutoReturnLayout = (LinearLayout) findViewById(R.id.AutoReturnLayout);

        //列表
        ListLayout = (LinearLayout) findViewById(R.id.ListLayout);

        //無資料
        NoDataLayout = (LinearLayout) findViewById(R.id.NoDataLayout);

        setTitle(titleName);
        getSupportActionBar().setBackgroundDrawable(this.getResources().getDrawable(R.drawable.backgroundcolor));

        // The progress bar has to exist before getGPSListData calls ShowProgressBar on it.
        CreateProgressBar(context);

        createPackage.CreatePackage(this);

        Calendar myCal = Calendar.getInstance();


        // One instant formatted twice: the dash form is sent to the server, the slash form is
        // shown to the user.
        CharSequence requestDate = DateFormat.format("yyyy-MM-dd", myCal.getTime());
        CharSequence displayDate = DateFormat.format("yyyy/MM/dd", myCal.getTime());

        //今日日期
       tvDate.setText(displayDate);

            // In "oldData" mode the date, return and auto-return controls are hidden, leaving only
            // the list.
            if (mode != null && mode.equals("oldData")) {
            tvDate.setVisibility(View.GONE);
            ReturnLayout.setVisibility(View.GONE);
            DateLayout.setVisibility(View.GONE);
            AutoReturnLayout.setVisibility(View.GONE);
        }

        // The first load passes false, so the adapter is created and attached rather than updated.
        getGPSListData(String.valueOf(requestDate), false);
    }

    /**
     * Posts the date and the three mode flags, then updates the views from the callback. With
     * bDelete true it hands the new list to the existing adapter; with false it builds a new
     * adapter and listener. Every view change is wrapped in runOnUiThread before it touches a
     * widget.
     */
    private void getGPSListData(String date, Boolean bDelete) {
        //顯示資料在讀取
        runOnUiThread(new Runnable() {
            public void run() {
                ShowProgressBar(context);
            }
        });

        // Flat array of alternating key and value entries: date, public-report flag "true", GPS
        // data mode and the list filter.
        String[] params = new String[]{JSONKey.date, date, JSONKey.isPublicReportMode, String.valueOf(true), JSONKey.gpsDataMode, gpsDataModeValue,JSONKey.onlyNearByCovid19List, onlyNearByCovid19ListValue};
        API.post(API.homeTracking.getGPSList, params, new ResponseCallback() {
            @Override
            public void failure() {
                //顯示資料在讀取關閉
                runOnUiThread(new Runnable() {
                    public void run() {
                        // On connection failure the current list stays as it is; only a toast
                        // appears and the spinner is hidden.
                        Toast.makeText(context, R.string.prompt_connection_failed_to_open, Toast.LENGTH_SHORT).show();
                        hideProgressBar(context);
                    }
                });
                print("API Call fail");

            }

            @Override
            public void processException(String result, Object e) {
                // After the shared handler runs, an error dialog is shown and the screen switches
                // to the no-data panel.
                processExceptionMain(result, e);
                //顯示資料在讀取關閉
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setTitle("訊息提示");
                        builder.setMessage("錯誤");
                        builder.setIcon(R.mipmap.ic_launcher);
                        builder.setCancelable(false);
                        builder.setPositiveButton("確認", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();

                            }
                        });

                        AlertDialog alertDialog = builder.create();
                        alertDialog.show();
                        ListLayout.setVisibility(View.GONE);
                        NoDataLayout.setVisibility(View.VISIBLE);
                        hideProgressBar(context);
                    }
                });
                Log.v("getresult:", result);
            }

            @Override
            public void response(final String result) {
                print(result);
                Log.v("getData:", result);

                Gson gson = new Gson();
                // Parsed off the UI thread; Gson throws JsonSyntaxException here if the body is
                // not valid JSON for this model.
                FPCTrackingMainMenu homeTrackingMainMenu = gson.fromJson(result, FPCTrackingMainMenu.class);

                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        //列表顯示
                        ListLayout.setVisibility(View.VISIBLE);
                        //無資料隱藏
                        NoDataLayout.setVisibility(View.GONE);

                        // With null data the list panel is still made visible and the adapter is
                        // left untouched; only the spinner is hidden.
                        if (homeTrackingMainMenu.data != null) {
                            // Refresh path after a delete; it relies on the adapter built by an
                            // earlier load with bDelete false.
                            if (bDelete) {
                                homeTrackingList = new ArrayList<FPCTrackingMainMenu>();
                                homeTrackingList.add(homeTrackingMainMenu);
                                Tracking21Adapter.updateReceiptsList(homeTrackingList);

                            } else {
                                homeTrackingList = new ArrayList<FPCTrackingMainMenu>();
                                homeTrackingList.add(homeTrackingMainMenu);

                                // One listener serves every row and tells actions apart by the
                                // clicked view's id.
                                Tracking21Adapter = new Tracking21Adapter(context, homeTrackingList, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The row's tag is read as its position and must be an
                                        // Integer.
                                        final int position = (Integer) v.getTag();

                                        print("Click index : " + position);

                                        //刪除
                                        if (v.getId() == R.id.imDelete) {
                                            AlertDialog.Builder builder = new AlertDialog.Builder(FPCTracking21.this);
                                            builder.setTitle("訊息提示");
                                            builder.setMessage("確定刪除此定位紀錄？");
                                            builder.setIcon(R.mipmap.ic_launcher);
                                            builder.setCancelable(false);
                                            builder.setPositiveButton("確定", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialogInterface, int i) {
                                                    // Deletes the record at the tapped position by its
                                                    // uuid; the list is reloaded only after the server
                                                    // confirms.
                                                    DeleteGPS(homeTrackingList.get(0).data.gpsSubDaysList.get(position).uuid);
                                                }
                                            });
                                            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialogInterface, int i) {
                                                    dialogInterface.dismiss();
                                                }
                                            });
                                            AlertDialog alertDialog = builder.create();
                                            alertDialog.show();
                                        }

                                        //item點擊
                                        if (v.getId() == R.id.layout1) {
                                            //初始化地圖前先判斷有沒有Google Service
                                            int iResult = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(FPCTracking21.this);

                                            //建置地圖存在
                                            boolean mbMapBuilt = true;

                                            //建置MAP
                                            if (iResult != ConnectionResult.SUCCESS) {
                                                //無Google MAP服務不建置
                                                mbMapBuilt = false;
                                            }

                                            //無Google服務時改以網頁顯示地圖
                                            if (!mbMapBuilt){
                                                // Without Google Play services the location is shown
                                                // in WebViewActivity, with latitude, longitude and
                                                // timestamp appended as query parameters to the
                                                // address built by API.host.
                                                String mapParams1 ="latitude=" + homeTrackingList.get(0).data.gpsSubDaysList.get(position).latitude;
                                                String mapParams2 ="longitude=" + homeTrackingList.get(0).data.gpsSubDaysList.get(position).longitude;
                                                String mapParams3 ="timestamp=" + homeTrackingList.get(0).data.gpsSubDaysList.get(position).createTimestamp;

                                                String url = API.host("https://maps.example/COVIDGPS/userLocation.html?") +  mapParams1 + "&" + mapParams2 + "&covidFlag=true&" + mapParams3;

                                                Intent intent = new Intent();
                                                intent.setClass(FPCTracking21.this, WebViewActivity.class);
                                                intent.putExtra("url", url);
                                                intent.putExtra("title","地圖");
                                                startActivity(intent);
                                            }else{
                                            //檢查GPS有否開啟
                                            askGPSOpen = new AskGPSOpen();
                                            // The detail screen is opened only when GPS is on;
                                            // otherwise the user is asked to turn it on and the
                                            // tap ends there.
                                            boolean isGPSOpen = askGPSOpen.getMyGPS(FPCTracking21.this);

                                            if (isGPSOpen) {
                                                // Saved before any permission request so the result
                                                // callback can resume with the same row.
                                                ReturnLocationMode = "DataDetail";
                                                SelectDataDetailPosition = position;

                                                //取得權限(位置)
                                                if (ActivityCompat.checkSelfPermission(FPCTracking21.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                                                    // If fine location is missing, both location
                                                    // permissions are requested.
                                                    requestLocationPermission();

                                                }
                                                // This second check decides whether the detail
                                                // opens: it launches whenever coarse location is
                                                // granted and Click is false, whatever the
                                                // fine-location request above returns. With both
                                                // permissions missing, the request is made twice.
                                                if (ActivityCompat.checkSelfPermission(FPCTracking21.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                                                    requestLocationPermission();

                                                } else if (!Click) {
                                                    // Set before startActivity so a second tap does not
                                                    // open a second detail screen.
                                                    Click = true;

                                                    // The slash date shown on screen becomes the dash
                                                    // form, matching the request date.
                                                    selectDate = tvDate.getText().toString().replace("/", "-");
                                                    Log.v("getselectDate", selectDate);

                                                    // The detail screen receives the row's coordinates
                                                    // and timestamp, the current mode, the date and the
                                                    // row index.
                                                    Intent intent = new Intent(context, FPCTrackPositionDetail.class);
                                                    intent.putExtra("lat", homeTrackingList.get(0).data.gpsSubDaysList.get(position).latitude);
                                                    intent.putExtra("lng", homeTrackingList.get(0).data.gpsSubDaysList.get(position).longitude);
                                                    intent.putExtra("createTimestamp", homeTrackingList.get(0).data.gpsSubDaysList.get(position).createTimestamp);
                                                    intent.putExtra("mode", mode);
                                                    intent.putExtra("SelectDate", selectDate);
                                                    intent.putExtra("selectposition", position);
                                                    startActivity(intent);
                                                }

                                            } else {
                                                // The GPS prompt is left to AskGPSOpen; the row is
                                                // not reopened automatically afterwards.
                                                askGPSOpen.askGpsOpen(FPCTracking21.this);

                                            }
                                        }
                                    }

                                }
                            });

                                // Layout manager and adapter are attached only on a fresh load;
                                // refreshes reuse them.
                                recyclerView.setLayoutManager(new LinearLayoutManager(context));
                                recyclerView.setAdapter(Tracking21Adapter);
                                Tracking21Adapter.notifyDataSetChanged();
                            }
                        }
                        // Reached on every successful response, including null data, so the
                        // spinner always closes on this path.
                        hideProgressBar(context);
                   }

                });
            }
        });
    }

    /**
     * Sends the uuid to the delete endpoint. Only a result of "SUCCESS" triggers a reload; any
     * other result does nothing further on screen.
     */
    private void DeleteGPS(String uuid){
        //顯示資料在讀取
        runOnUiThread(new Runnable() {
            public void run() {
                ShowProgressBar(context);
            }
        });
        String[] params = new String[]{JSONKey.uuid, uuid };
        API.post(API.homeTracking.deleteGPSLocation, params, new ResponseCallback() {
            @Override
            public void failure() {
                //顯示資料在讀取關閉
                runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(context, R.string.prompt_connection_failed_to_open, Toast.LENGTH_SHORT).show();
                        hideProgressBar(context);
                    }
                });
                print("API Call fail");

            }

            @Override
            public void processException(String result, Object e) {
                processExceptionMain(result, e);
                //顯示資料在讀取關閉
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                       // A processing exception only closes the spinner; the list keeps showing
                       // the deleted entry.
                       hideProgressBar(context);
                    }
                });
                Log.v("getresult:", result);
            }

            @Override
            public void response(final String result) {
                print(result);
                Log.v("getData:", result);
                Gson gson = new Gson();
                // BaseJson only supplies the result field that is checked here.
                BaseJson MainMenu =gson.fromJson(result, BaseJson.class);
                runOnUiThread(new Runnable() {
                    public void run() {
                        if (MainMenu.result.equals("SUCCESS")) {
                            Calendar myCal = Calendar.getInstance();

                            CharSequence displayDate = DateFormat.format("yyyy/MM/dd", myCal.getTime());
                            CharSequence requestDate = DateFormat.format("yyyy-MM-dd", myCal.getTime());

                            Toast.makeText(context, "刪除成功", Toast.LENGTH_SHORT).show();
                            // The date is reset to today before reloading, so the reloaded list is
                            // always today's list.
                            tvDate.setText(displayDate);
                            //重新載入
                            getGPSListData(String.valueOf(requestDate), true);
                        }
                    }
                });
            }
        });
    }

    /**
     * Asks for fine and coarse location together under request code 16.
     */
    private void requestLocationPermission() {
        ActivityCompat.requestPermissions(FPCTracking21.this, new String[]{
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION},
                ACCESS_FINE_LOCATION);
    }

    /**
     * Same as requestLocationPermission but also asks for background location, under the same
     * request code, so the same switch case handles the answer.
     */
    private void requestLocationPermissionAPI30() {
        ActivityCompat.requestPermissions(FPCTracking21.this, new String[]{
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_BACKGROUND_LOCATION},
                ACCESS_FINE_LOCATION);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT_WATCH)
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.v("getPerstatus", String.valueOf(requestCode));
        Log.v("getPerstatus1", String.valueOf(grantResults.length));
        // Only request code 16 is handled; any other code falls through with no action.
        switch (requestCode) {
            case ACCESS_FINE_LOCATION:
                // The result arrays are empty when the request is interrupted, so nothing happens
                // in that case.
                if (grantResults.length != 0) {
                    // Index 0 is fine location, the first permission in both request arrays; its
                    // denial leads to the settings dialog.
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                            // Proceeds only when a row click stored "DataDetail" before the
                            // request.
                            if (!ReturnLocationMode.equals("") && ReturnLocationMode.equals("DataDetail")) {
                                if (!Click) {

                                    selectDate = tvDate.getText().toString().replace("/", "-");
                                    Log.v("getselectDate", selectDate);

                                    // Only "oldData" mode continues to the map here; in other
                                    // modes a granted result opens nothing on its own.
                                    if (mode.equals("oldData")) {
                                        Click = true;
                                        //初始化地圖前先判斷有沒有Google Service
                                        int iResult = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this);

                                        //建置地圖存在
                                        boolean mbMapBuilt = true;

                                        //建置MAP
                                        if (iResult != ConnectionResult.SUCCESS) {
                                            //無Google MAP服務不建置
                                            mbMapBuilt = false;
                                        }

                                        //無Google服務時改以網頁顯示地圖
                                        if (!mbMapBuilt){
                                            // Uses the row index saved at click time, read against
                                            // the current homeTrackingList.
                                            String mapParams1 ="latitude=" + homeTrackingList.get(0).data.gpsSubDaysList.get(SelectDataDetailPosition).latitude;
                                            String mapParams2 ="longitude=" + homeTrackingList.get(0).data.gpsSubDaysList.get(SelectDataDetailPosition).longitude;
                                            String mapParams3 ="timestamp=" + homeTrackingList.get(0).data.gpsSubDaysList.get(SelectDataDetailPosition).createTimestamp;

                                            String url = API.host("https://maps.example/COVIDGPS/userLocation.html?") +  mapParams1 + "&" + mapParams2 + "&covidFlag=true&" + mapParams3;

                                            Intent intent = new Intent();
                                            intent.setClass(FPCTracking21.this, WebViewActivity.class);
                                            intent.putExtra("url", url);
                                            intent.putExtra("title","地圖");
                                            startActivity(intent);
                                        }else {
                                            //檢查GPS有否開啟
                                            askGPSOpen = new AskGPSOpen();
                                            // GPS is checked again because the permission dialog
                                            // may have taken any amount of time.
                                            boolean isGPSOpen = askGPSOpen.getMyGPS(this);

                                            if (isGPSOpen) {
                                                Intent intent = new Intent(context, FPCTrackPositionDetail.class);
                                                intent.putExtra("lat", homeTrackingList.get(0).data.gpsSubDaysList.get(SelectDataDetailPosition).latitude);
                                                intent.putExtra("lng", homeTrackingList.get(0).data.gpsSubDaysList.get(SelectDataDetailPosition).longitude);
                                                intent.putExtra("createTimestamp", homeTrackingList.get(0).data.gpsSubDaysList.get(SelectDataDetailPosition).createTimestamp);
                                                intent.putExtra("mode", mode);
                                                intent.putExtra("SelectDate", selectDate);
                                                intent.putExtra("selectposition", SelectDataDetailPosition);
                                                startActivity(intent);

                                            } else {
                                                askGPSOpen.askGpsOpen(this);

                                            }
                                        }
                                    }
                                }
                            }

                    } else {
                        // Denial of fine location offers a shortcut to this app's settings page,
                        // naming the permission in the message.
                        permisionDialog("位置");
                    }
                }
        }
    }

    /**
     * Non-cancelable dialog: the positive button opens this app's system details page through a
     * "package:" URI; the negative button only dismisses it.
     */
    public void permisionDialog(String permission) {
        AlertDialog.Builder builder = new AlertDialog.Builder(FPCTracking21.this);
        builder.setTitle("訊息提示");
        builder.setMessage("請開啟『" + permission + "』權限才可以使用此項功能");
        builder.setIcon(R.mipmap.ic_launcher);
        builder.setCancelable(false);
        builder.setPositiveButton("前往設定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                //直接轉入系統設定
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getPackageName()));

                startActivity(intent);

            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Spherical law of cosines: the central angle in degrees times 60 gives nautical miles, and
     * times 1.1515 gives statute miles. For example, (0,0) to (0,1) gives theta = -1, dist = cos(1
     * degree), acos returns 1 degree, and 1 * 60 * 1.1515 = 69.09.
     */
    public double distance(double lat1, double lon1, double lat2, double lon2) {

        double theta = lon1 - lon2;

        // Cosine of the angle between the two points as seen from the earth's centre; theta is the
        // longitude difference, and its sign does not matter because cosine is even.
        double dist = Math.sin(deg2rad(lat1)) * Math.sin(deg2rad(lat2)) + Math.cos(deg2rad(lat1)) * Math.cos(deg2rad(lat2)) * Math.cos(deg2rad(theta));

        dist = Math.acos(dist);

        dist = rad2deg(dist);

        // 60 nautical miles per degree of arc, then 1.1515 statute miles per nautical mile.
        dist = dist * 60 * 1.1515;

        return (dist);

    }

    /*:: This function converts decimal degrees to radians : =*/

    static double deg2rad(double deg) {

        // Multiplies by pi/180, so 180 becomes pi.
        return (deg / 180.0 * Math.PI);

    }

    /*:: This function converts radians to decimal degrees : =*/

    static double rad2deg(double rad) {

        // Inverse of deg2rad: pi becomes 180.
        return (rad * 180.0 / Math.PI);

    }

}

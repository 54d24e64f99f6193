/*
 * Shows the business trips that are active now, each with its owner and the GPS points that owner
 * has reported. The screen also opens a map of everyone's latest point, a screen for reporting
 * one's own position, and a detail screen for one trip. getData posts getBusinessTripByNow and
 * parses the JSON with Gson into fpctraveler, the full set. DataByKey copies chosen entries into
 * fpctravelerByKey, the ordered or keyword-filtered list that TravelerPositionAdapter shows. Menu
 * and row actions go ahead only when location permission is held. Otherwise ReturnLocationMode
 * records the pending action so onRequestPermissionsResult can finish it. The static Click flag
 * blocks a second launch until onResume clears it.
 */
package tw.com.solroro.mobilefpc.crm.FPC_Traveler_Psition;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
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

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;

import tw.com.solroro.mobilefpc.crm.Adapter.TravelerPositionAdapter;
import tw.com.solroro.mobilefpc.crm.CreatePackage;
import tw.com.solroro.mobilefpc.crm.FPCReturnPosition;
import tw.com.solroro.mobilefpc.crm.FPC_Traveler_Psition.Model.FPCAllLastGpsLocatimeData;
import tw.com.solroro.mobilefpc.crm.FPC_Traveler_Psition.Model.FPCTravelerPositionDataMainMenu;
import tw.com.solroro.mobilefpc.crm.FPC_Traveler_Psition.Model.FPCTravelerPositionDataMenu;
import tw.com.solroro.mobilefpc.crm.FPC_Traveler_Psition.Model.FPCTravelerPositionDataOwnerID;
import tw.com.solroro.mobilefpc.crm.FPC_Traveler_Psition.Model.FPCTravelerPositionGpsCollectionData;
import tw.com.solroro.mobilefpc.crm.Interface.ObjectCallback;
import tw.com.solroro.mobilefpc.crm.Interface.ResponseCallback;
import tw.com.solroro.mobilefpc.crm.Model.User;
import tw.com.solroro.mobilefpc.crm.R;
import tw.com.solroro.mobilefpc.crm.UI.CommonActivity;
import tw.com.solroro.mobilefpc.crm.Util.API;

public class FPCTravelerPosition extends CommonActivity {
    Intent intent;
    public ObjectCallback callback;
    String titlename = "";
    Context context;
    /**
     * Read and cleared in onResume. When it is true, the trips are fetched again and the current
     * keyword filter is applied to the new data, without leaving the screen.
     */
    public static Boolean FPCTravelerPosition_Data_Refresh = false;//資料是否有更新
    TextView searchCount,tvCount;
    EditText etKeyWord;
    LinearLayout searchBackgroundLayout,positionLayout,keywordLayout,
            recyclerViewLayout,SearchLayout;
    RecyclerView recyclerView;
    /**
     * A list with one holder element. Its data list has the rows that are shown, in display order.
     * Row tags from the adapter and SelectDataDetailPosition index into
     * fpctravelerByKey.get(0).data, not into fpctraveler.
     */
    public static ArrayList<FPCTravelerPositionDataMainMenu> fpctravelerByKey;
    /**
     * Holds at most one parsed response, at index 0. Every filter pass rebuilds from this full
     * set, so deleting keyword characters widens the results again.
     */
    public ArrayList<FPCTravelerPositionDataMainMenu> fpctraveler;
    /**
     * Stays false until a response with a non-null data list has been handled, so menu actions
     * chosen before that do nothing.
     */
    public Boolean DataLoadIsOk = false;
    public TravelerPositionAdapter travelerpositionadapter;
    private TextWatcher keyWordWatcher;
    public Boolean isPermissionOk = true;
    /**
     * Launch guard shared by the map, detail and permission-callback paths. It is set when a
     * screen is started and reset in onResume, so a fast double tap opens only one screen.
     */
    public static Boolean Click = false;
    /**
     * Built again on each map launch from the final gpsCollection entry of each trip that has
     * reports. It is sent to FPCAllTravelerPosition as the "gpsCollection" extra.
     */
    public ArrayList<FPCAllLastGpsLocatimeData> allLastGpsLocatime;
    CreatePackage createPackage = new CreatePackage();
    /**
     * One of "maplist", "returnPosition" or "DataDetail". It is set before the permission checks,
     * so the permission result can resume the action the user picked.
     */
    public String ReturnLocationMode = "";
    /**
     * Used only as the request code of the combined location permission request.
     * onRequestPermissionsResult checks it to recognise its own result.
     */
    private static final int ACCESS_FINE_LOCATION = 16;
    /**
     * Index of the tapped row in fpctravelerByKey.get(0).data. It is saved so a "DataDetail"
     * action can open the same row after a permission prompt.
     */
    public int SelectDataDetailPosition = 0;//記錄點選項目

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_traveler_position, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Map action. It is recorded as "maplist" first, so a permission prompt raised below still
        // leads to the map once access is granted.
        if(id==R.id.maplist){//地圖
            ReturnLocationMode= "maplist";

            if (DataLoadIsOk){
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    requestLocationPermission();
                }

                // Only the coarse check decides whether to go on now. When it is missing, the
                // permission callback continues the action instead.
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    requestLocationPermission();
                } else {
                    if (!Click){
                        Click = true;
                        allLastGpsLocatime = new ArrayList<>();
                        // The size check in the loop condition means an empty fpctraveler gives an
                        // empty list, and the map still opens. For example, trips A (3 points), B
                        // (none) and C (1 point) give two entries: A's third point and C's only
                        // point.
                        for (int i=0; fpctraveler.size()!=0 && i<fpctraveler.get(0).data.size(); i++){
                            if (fpctraveler.get(0).data.get(i).gpsCollection.size() != 0){
                                // The final element is taken as the owner's latest report. For a
                                // list of 3 points, getLast is 2.
                                int getLast = fpctraveler.get(0).data.get(i).gpsCollection.size()-1;
                                allLastGpsLocatime.add(new FPCAllLastGpsLocatimeData(false,fpctraveler.get(0).data.get(i).gpsCollection.get(getLast).country
                                        ,fpctraveler.get(0).data.get(i).gpsCollection.get(getLast).city,fpctraveler.get(0).data.get(i).gpsCollection.get(getLast).address
                                        ,fpctraveler.get(0).data.get(i).gpsCollection.get(getLast).longitude,fpctraveler.get(0).data.get(i).gpsCollection.get(getLast).latitude
                                        ,fpctraveler.get(0).data.get(i).ownerID.Name,fpctraveler.get(0).data.get(i).gpsCollection.get(getLast).locateTime
                                        ,fpctraveler.get(0).data.get(i).gpsCollection.get(getLast).timestamp));
                                Log.v("getDataaddress",fpctraveler.get(0).data.get(i).ownerID.Name);
                                Log.v("getDataaddress",fpctraveler.get(0).data.get(i).gpsCollection.get(getLast).address);
                                Log.v("getDataaddress",fpctraveler.get(0).data.get(i).gpsCollection.get(getLast).longitude);
                                Log.v("getDataaddress",fpctraveler.get(0).data.get(i).gpsCollection.get(getLast).latitude);
                            }
                        }
                        Intent intent = new Intent();
                        // The ArrayList goes in as a Serializable extra, so every
                        // FPCAllLastGpsLocatimeData element has to serialise for the launch to
                        // work.
                        intent.putExtra("gpsCollection",allLastGpsLocatime);
                        intent.setClass(context, FPCAllTravelerPosition.class);
                        startActivity(intent);
                    }
                }
            }
        }

        // Return-position action. After the same permission steps it opens FPCReturnPosition with
        // no extras.
        if(id==R.id.returnPosition){//我要回報
            ReturnLocationMode= "returnPosition";
            if (DataLoadIsOk){

                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    requestLocationPermission();
                }

                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    requestLocationPermission();
                } else {
                    Intent intent = new Intent();
                    intent.setClass(context, FPCReturnPosition.class);
                    startActivity(intent);
                }
            }
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    protected void onResume(){
        super.onResume();
        // Clearing the guard here lets rows and the map be opened again after the user comes back
        // from a launched screen.
        Click = false;
        /**更新資料*/
        if (FPCTravelerPosition_Data_Refresh){
            FPCTravelerPosition_Data_Refresh = false;
            if (travelerpositionadapter == null){
                // No adapter yet, so the first load is run again to build it.
                getData();
            }else {
            // This refresh path reuses the existing adapter through updateReceiptsList instead of
            // creating a new one. The first row-click listener therefore stays attached.
            ShowProgressBar(context);
            API.post(API.TravelerData.getBusinessTripByNow, new String[]{}, new ResponseCallback() {
                @Override
                public void failure() {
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
                public void processException(String methodName, Object exception) {
                    processExceptionMain(methodName,exception);
                    Log.v("getresult:",methodName);
                }
                @Override
                public void response(String responseString) {
                    print(responseString);
                    Log.v("getData:",responseString);
                    // The lists are built and the views changed inside runOnUiThread.
                    final FPCTravelerPositionDataMainMenu m = new Gson().fromJson(responseString, FPCTravelerPositionDataMainMenu.class);
                    // A response with no trips leaves the old lists in place. The else branch only
                    // reshows the count of the current filtered list.
                    if (m != null && m.data != null && m.data.size() != 0){
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The lists are replaced on the UI thread, so the adapter and the
                                // keyword watcher never see them half built.
                                fpctraveler = new ArrayList<FPCTravelerPositionDataMainMenu>();
                                fpctraveler.add(m);
                                fpctravelerByKey = new ArrayList<>();
                                fpctravelerByKey.add(new FPCTravelerPositionDataMainMenu());
                                if (fpctraveler.size()!=0 && fpctraveler.get(0).data != null ){
                                    if (fpctraveler.get(0).data.size() != 0){
                                        searchBackgroundLayout.setVisibility(View.GONE);
                                        recyclerViewLayout.setVisibility(View.VISIBLE);
                                        fpctravelerByKey = new ArrayList<>();
                                        fpctravelerByKey.add(new FPCTravelerPositionDataMainMenu());
                                        // The keyword already in the box is applied to the new
                                        // data. The refreshed list then matches what the user
                                        // typed, and an empty box gives the same three-pass
                                        // ordering as getData.
                                        if (etKeyWord.getText().toString().equals("")){
                                            if (fpctraveler != null && fpctraveler.size()!=0 && fpctraveler.get(0).data != null && fpctraveler.get(0).data.size() != 0){
                                                for (int i=0; i<fpctraveler.get(0).data.size(); i++){
                                                    if (fpctraveler.get(0).data.get(i).ownerID.Id.equals(User.getAccount())){
                                                        DataByKey(i);//自己的統編
                                                    }
                                                }

                                                for (int i=0; i<fpctraveler.get(0).data.size(); i++){
                                                    if (fpctraveler.get(0).data.get(i).gpsCollection.size() != 0 && !fpctraveler.get(0).data.get(i).ownerID.Id.equals(User.getAccount())){
                                                        DataByKey(i);//有回報的其他員工
                                                    }
                                                }

                                                for (int i=0; i<fpctraveler.get(0).data.size(); i++){
                                                    if (fpctraveler.get(0).data.get(i).gpsCollection.size() == 0 && !fpctraveler.get(0).data.get(i).ownerID.Id.equals(User.getAccount())){
                                                        DataByKey(i);//沒有回報的其他員工
                                                    }
                                                }
                                            }
                                        }else {
                                            if (fpctraveler != null && fpctraveler.size()!=0 && fpctraveler.get(0).data != null && fpctraveler.get(0).data.size() != 0){
                                                for (int i=0; i<fpctraveler.get(0).data.size(); i++){
                                                    // The else-if chain adds a trip at most once, even
                                                    // when the keyword is in several of its fields. For
                                                    // example, "North" in both location and subject
                                                    // still gives one row. contains is case-sensitive.
                                                    if (fpctraveler.get(0).data.get(i).ownerID.Name.contains(etKeyWord.getText().toString())){
                                                        DataByKey(i);
                                                    }else if (fpctraveler.get(0).data.get(i).ownerID.Id.contains(etKeyWord.getText().toString())){
                                                        DataByKey(i);
                                                    }else if (fpctraveler.get(0).data.get(i).location.contains(etKeyWord.getText().toString())){
                                                        DataByKey(i);
                                                    }else if (fpctraveler.get(0).data.get(i).businessunit.contains(etKeyWord.getText().toString())){
                                                        DataByKey(i);
                                                    }else if (fpctraveler.get(0).data.get(i).startTime.contains(etKeyWord.getText().toString())){
                                                        DataByKey(i);
                                                    }else if (fpctraveler.get(0).data.get(i).endTime.contains(etKeyWord.getText().toString())){
                                                        DataByKey(i);
                                                    }else if (fpctraveler.get(0).data.get(i).subject.contains(etKeyWord.getText().toString())){
                                                        DataByKey(i);
                                                    }else if (fpctraveler.get(0).data.get(i).description.contains(etKeyWord.getText().toString())){
                                                        DataByKey(i);
                                                    }else if (fpctraveler.get(0).data.get(i).departmentNo.contains(etKeyWord.getText().toString())){
                                                        DataByKey(i);
                                                    }else if (fpctraveler.get(0).data.get(i).memo.contains(etKeyWord.getText().toString())){
                                                        DataByKey(i);
                                                    }
                                                }
                                            }
                                        }


                                        // The count label and the badge both show the size of the
                                        // filtered list. For example, 2 matches out of 7 trips
                                        // show 2, not 7.
                                        if (fpctravelerByKey!= null && fpctravelerByKey.size()!=0 && fpctravelerByKey.get(0).data != null){
                                            if (fpctravelerByKey.get(0).data.size() != 0){
                                                searchCount.setText("共有 " + String.valueOf(fpctravelerByKey.get(0).data.size()) + " 項結果");
                                                tvCount.setText(String.valueOf(fpctravelerByKey.get(0).data.size()));
                                                if (travelerpositionadapter != null){
                                                    travelerpositionadapter.updateReceiptsList(fpctravelerByKey);
                                                }
                                            }else {
                                                searchCount.setText("共有 " + "0" + " 項結果");
                                                tvCount.setText("0");
                                                travelerpositionadapter.updateReceiptsList(fpctravelerByKey);
                                            }
                                        }
                                    }else {
                                        searchCount.setText("共有 " + String.valueOf(fpctravelerByKey.get(0).data.size()) + " 項結果");
                                        tvCount.setText(String.valueOf(fpctravelerByKey.get(0).data.size()));
                                    }

                                }
                                DataLoadIsOk = true;
                                hideProgressBar(context);
                            }
                        });
                    }else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                DataLoadIsOk = true;
                                searchCount.setText("共有 " + String.valueOf(fpctravelerByKey.get(0).data.size()) + " 項結果");
                                tvCount.setText(String.valueOf(fpctravelerByKey.get(0).data.size()));
                                hideProgressBar(context);
                            }
                        });

                    }
                }
            });
            }
        }
        /**關鍵字搜尋*/
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                Log.v("watchInput0:",charSequence.toString());
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The progress bar is shown on each change and hidden at the end of
                // afterTextChanged, so it covers the rebuild for each keystroke.
                ShowProgressBar(context);
                Log.v("watchInput1:",charSequence.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // A new holder is created on every change. The filter always starts from the full
                // set in fpctraveler and never narrows the previous result.
                fpctravelerByKey = new ArrayList<>();
                fpctravelerByKey.add(new FPCTravelerPositionDataMainMenu());
                // An empty box restores the default order instead of matching every row, because
                // an empty keyword would be contained in every field.
                if (editable.toString().equals("")){
                    if (fpctraveler != null && fpctraveler.size()!=0 && fpctraveler.get(0).data != null && fpctraveler.get(0).data.size() != 0){
                        for (int i=0; i<fpctraveler.get(0).data.size(); i++){
                            if (fpctraveler.get(0).data.get(i).ownerID.Id.equals(User.getAccount())){
                                DataByKey(i);//自己的統編
                            }
                        }

                        for (int i=0; i<fpctraveler.get(0).data.size(); i++){
                            if (fpctraveler.get(0).data.get(i).gpsCollection.size() != 0 && !fpctraveler.get(0).data.get(i).ownerID.Id.equals(User.getAccount())){
                                DataByKey(i);//有回報的其他員工
                            }
                        }

                        for (int i=0; i<fpctraveler.get(0).data.size(); i++){
                            if (fpctraveler.get(0).data.get(i).gpsCollection.size() == 0 && !fpctraveler.get(0).data.get(i).ownerID.Id.equals(User.getAccount())){
                                DataByKey(i);//沒有回報的其他員工
                            }
                        }
                    }
                }else {
                    if (fpctraveler != null && fpctraveler.size()!=0 && fpctraveler.get(0).data != null && fpctraveler.get(0).data.size() != 0){
                        // The fields are tried in a fixed order: name, id, location, business
                        // unit, start and end time, subject, description, department and memo. The
                        // first match adds the trip.
                        for (int i=0; i<fpctraveler.get(0).data.size(); i++){
                            if (fpctraveler.get(0).data.get(i).ownerID.Name.contains(editable.toString())){
                                DataByKey(i);
                            }else if (fpctraveler.get(0).data.get(i).ownerID.Id.contains(editable.toString())){
                                DataByKey(i);
                            }else if (fpctraveler.get(0).data.get(i).location.contains(editable.toString())){
                                DataByKey(i);
                            }else if (fpctraveler.get(0).data.get(i).businessunit.contains(editable.toString())){
                                DataByKey(i);
                            }else if (fpctraveler.get(0).data.get(i).startTime.contains(editable.toString())){
                                DataByKey(i);
                            }else if (fpctraveler.get(0).data.get(i).endTime.contains(editable.toString())){
                                DataByKey(i);
                            }else if (fpctraveler.get(0).data.get(i).subject.contains(editable.toString())){
                                DataByKey(i);
                            }else if (fpctraveler.get(0).data.get(i).description.contains(editable.toString())){
                                DataByKey(i);
                            }else if (fpctraveler.get(0).data.get(i).departmentNo.contains(editable.toString())){
                                DataByKey(i);
                            }else if (fpctraveler.get(0).data.get(i).memo.contains(editable.toString())){
                                DataByKey(i);
                            }
                        }
                    }
                }
                // Shown: the size of the filtered list, then the adapter gets the new holder so
                // the RecyclerView redraws.
                searchCount.setText("共有 " + String.valueOf(fpctravelerByKey.get(0).data.size()) + " 項結果");
                tvCount.setText(String.valueOf(fpctravelerByKey.get(0).data.size()));
                travelerpositionadapter.updateReceiptsList(fpctravelerByKey);
                hideProgressBar(context);
            }
        };
        // onResume runs each time the screen returns, so the previous watcher is removed first.
        // Otherwise each return would add another watcher, and every keystroke would rebuild the
        // list several times.
        if (keyWordWatcher != null){
            etKeyWord.removeTextChangedListener(keyWordWatcher);
        }
        keyWordWatcher = watcher;
        etKeyWord.addTextChangedListener(watcher);

        // The position panel opens FPCReturnPosition straight away. The listener is set again on
        // each onResume and replaces the one before.
        positionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {//我要回報
                Intent intent = new Intent();
                intent.setClass(context, FPCReturnPosition.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fpctraveler_position);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN); //默認隱藏鍵盤
        // context is stored before CreateProgressBar and getData, because both they and the API
        // callbacks use it.
        context = this;
        intent = getIntent();
        titlename = intent.getStringExtra("titleName");//取得titleName
        getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.backgroundcolor));//自訂抬頭顏色
        CreateProgressBar(context);

        setTitle(titlename);
        // The views are looked up before getData runs, because the response callback writes to
        // them.
        etKeyWord = (EditText)findViewById(R.id.etKeyWord);
        searchCount = (TextView)findViewById(R.id.searchCount);
        tvCount = (TextView)findViewById(R.id.tvCount);
        recyclerView = (RecyclerView)findViewById(R.id.recyclerView);
        searchBackgroundLayout = (LinearLayout)findViewById(R.id.searchBackgroundLayout);
        recyclerViewLayout = (LinearLayout)findViewById(R.id.recyclerViewLayout);
        positionLayout = (LinearLayout)findViewById(R.id.positionLayout);
        SearchLayout = (LinearLayout)findViewById(R.id.SearchLayout);
        keywordLayout = (LinearLayout)findViewById(R.id.keywordLayout);
        // Starting with an empty list lets the map loop's size check pass safely before any data
        // has arrived.
        fpctraveler = new ArrayList<>();
        createPackage.CreatePackage(this);

        getData();
    }

    /**
     * Returns quietly only when both the GPS and the network providers are on. If either is off, a
     * prompt is shown and the system location settings open.
     */
    public void openGPS(Context context){
        LocationManager locationManager = (LocationManager)getSystemService(Context.LOCATION_SERVICE);
        boolean isGPSProvider = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean isNetWorkProvider = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        if (isGPSProvider == true && isNetWorkProvider == true) {
            return;
        }else {
            Toast.makeText(context," 請開啟 GPS 或 網路Wifi ",Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            startActivity(intent);
        }
    }

    /**
     * Loads the current business trips and builds the list, counts and adapter. A null response
     * object or a null data list only hides the progress bar.
     */
    public void getData(){
        // The progress bar stays up until one of the callback paths hides it.
        ShowProgressBar(context);
        API.post(API.TravelerData.getBusinessTripByNow, new String[]{}, new ResponseCallback() {
            @Override
            public void failure() {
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
            public void processException(String methodName, Object exception) {
                processExceptionMain(methodName,exception);
                Log.v("getresult:",methodName);
            }
            @Override
            public void response(String responseString) {
                print(responseString);
                Log.v("getData:",responseString);
                FPCTravelerPositionDataMainMenu m = new Gson().fromJson(responseString, FPCTravelerPositionDataMainMenu.class);
                // A null parse result or a null data list only hides the progress bar.
                // DataLoadIsOk stays false, so the menu actions keep doing nothing.
                if (m != null && m.data != null){
                    if (m.data.size() != 0){
                        // Both lists are assigned on the callback thread before the UI runnable is
                        // posted. The runnable then fills fpctravelerByKey through DataByKey.
                        fpctraveler = new ArrayList<FPCTravelerPositionDataMainMenu>();
                        fpctraveler.add(m);
                        fpctravelerByKey = new ArrayList<>();
                        fpctravelerByKey.add(new FPCTravelerPositionDataMainMenu());
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (fpctraveler != null && fpctraveler.size()!=0 && fpctraveler.get(0) != null && fpctraveler.get(0).data != null ){
                                    if (fpctraveler.get(0).data.size() != 0){
                                        keywordLayout.setVisibility(View.VISIBLE);
                                        // The total count is shown here. It equals the filtered
                                        // size, because the three passes below together place
                                        // every trip exactly once.
                                        searchCount.setText("共有 " + String.valueOf(fpctraveler.get(0).data.size()) + " 項結果");
                                        tvCount.setText(String.valueOf(fpctraveler.get(0).data.size()));
                                        searchBackgroundLayout.setVisibility(View.GONE);
                                        recyclerViewLayout.setVisibility(View.VISIBLE);
                                        //判斷有沒有是自己的統編
                                        for (int i=0; i<fpctraveler.get(0).data.size(); i++){
                                            // First pass: trips whose owner id equals the
                                            // logged-in account. Second pass: other people's trips
                                            // with at least one report. Third pass: other people's
                                            // trips with none. For example, [A other/no reports, B
                                            // own, C other/2 reports] is shown as B, C, A.
                                            if (fpctraveler.get(0).data.get(i).ownerID.Id.equals(User.getAccount())){
                                                DataByKey(i);//自己的統編
                                            }
                                        }

                                        for (int i=0; i<fpctraveler.get(0).data.size(); i++){
                                            if (fpctraveler.get(0).data.get(i).gpsCollection.size() != 0 && !fpctraveler.get(0).data.get(i).ownerID.Id.equals(User.getAccount())){
                                                DataByKey(i);//有回報的其他員工
                                            }
                                        }

                                        for (int i=0; i<fpctraveler.get(0).data.size(); i++){
                                            if (fpctraveler.get(0).data.get(i).gpsCollection.size() == 0 && !fpctraveler.get(0).data.get(i).ownerID.Id.equals(User.getAccount())){
                                                DataByKey(i);//沒有回報的其他員工
                                            }
                                        }

                                        // The adapter is created only here, on the first load that
                                        // has data. Later refreshes and keyword changes hand it a
                                        // new list through updateReceiptsList.
                                        travelerpositionadapter = new TravelerPositionAdapter(context, fpctravelerByKey, new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                // The tag is the row's index in
                                                // fpctravelerByKey.get(0).data, so it stays valid
                                                // only while that filtered list is the one shown.
                                                int index = (int)view.getTag();
                                                print("Click index : " + index);
                                                ReturnLocationMode = "DataDetail";
                                                SelectDataDetailPosition = index;
                                                if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                                                    requestLocationPermission();
                                                }

                                                // As in the menu, going on now depends on the coarse
                                                // check. When it is missing, the action and the
                                                // index saved above are resumed in
                                                // onRequestPermissionsResult.
                                                if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                                                    requestLocationPermission();
                                                } else {
                                                    if (!Click){
                                                        Click = true;
                                                        Intent intent = new Intent();
                                                        intent.putExtra("subject",fpctravelerByKey.get(0).data.get(index).subject);
                                                        // The detail screen gets the address of the final
                                                        // report, or a placeholder text when the owner has
                                                        // not reported yet. It also receives the whole point
                                                        // list as the "gpsCollection" extra.
                                                        if (fpctravelerByKey.get(0).data.get(index).gpsCollection.size()!=0){
                                                            intent.putExtra("address",fpctravelerByKey.get(0).data.get(index).gpsCollection.get(fpctravelerByKey.get(0).data.get(index).gpsCollection.size()-1).address);
                                                        }else {
                                                            intent.putExtra("address","尚未回報位置");
                                                        }
                                                        intent.putExtra("startTime",fpctravelerByKey.get(0).data.get(index).startTime);
                                                        intent.putExtra("endTime",fpctravelerByKey.get(0).data.get(index).endTime);
                                                        intent.putExtra("description",fpctravelerByKey.get(0).data.get(index).description);
                                                        intent.putExtra("memo",fpctravelerByKey.get(0).data.get(index).memo);
                                                        intent.putExtra("gpsCollection",(Serializable) fpctravelerByKey.get(0).data.get(index).gpsCollection);
                                                        intent.setClass(context, FPCTravelerPositionDetail.class);
                                                        startActivity(intent);
                                                    }
                                                }
                                            }
                                        }, new View.OnLongClickListener() {
                                            @Override
                                            public boolean onLongClick(View view) {
                                                // A long press only logs the index. Returning true
                                                // consumes the event, so no normal click follows.
                                                int index = (int)view.getTag();
                                                print("Long click index : " + index);
                                                return true;
                                            }
                                        });
                                        // The layout manager is set together with the adapter,
                                        // because the RecyclerView draws nothing without one.
                                        recyclerView.setLayoutManager(new LinearLayoutManager(context));
                                        recyclerView.setAdapter(travelerpositionadapter);
                                    }else {
                                        searchCount.setText("共有 " + String.valueOf(fpctravelerByKey.get(0).data.size()) + " 項結果");
                                        tvCount.setText(String.valueOf(fpctravelerByKey.get(0).data.size()));
                                    }
                                }
                                // Set after the list is built, so the menu actions never read a
                                // half-filled fpctraveler.
                                DataLoadIsOk = true;
                                hideProgressBar(context);
                            }
                        });
                    }else {
                        // The response parsed but had no trips. A holder is created if there is
                        // none yet, so the count labels can be set, and loading is marked done.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                DataLoadIsOk = true;
                                if (fpctravelerByKey == null){
                                    fpctravelerByKey = new ArrayList<>();
                                    fpctravelerByKey.add(new FPCTravelerPositionDataMainMenu());
                                }
                                searchCount.setText("共有 " + String.valueOf(fpctravelerByKey.get(0).data.size()) + " 項結果");
                                tvCount.setText(String.valueOf(fpctravelerByKey.get(0).data.size()));
                                hideProgressBar(context);
                            }
                        });

                    }
                }else {
                    // Nothing usable was parsed. The progress bar is the only thing changed.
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
     * Copies the trip at index i of fpctraveler, including its owner and every GPS point, into a
     * new row. The row is appended to the end of fpctravelerByKey.get(0).data, so the order of
     * calls sets the display order. The holder's data list and the new row's gpsCollection are
     * added to without being created here, so the model types must supply them.
     */
    public void DataByKey(int i){
        FPCTravelerPositionDataMenu data = new FPCTravelerPositionDataMenu();
        data.isCancel = fpctraveler.get(0).data.get(i).isCancel;
        data.subject = fpctraveler.get(0).data.get(i).subject;
        data.startTime = fpctraveler.get(0).data.get(i).startTime;
        data.endTime = fpctraveler.get(0).data.get(i).endTime;
        data.startDate = fpctraveler.get(0).data.get(i).startDate;
        data.endDate = fpctraveler.get(0).data.get(i).endDate;
        data.location = fpctraveler.get(0).data.get(i).location;
        data.departmentNo = fpctraveler.get(0).data.get(i).departmentNo;
        data.description = fpctraveler.get(0).data.get(i).description;
        data.businessunit = fpctraveler.get(0).data.get(i).businessunit;
        data.businessTripType = fpctraveler.get(0).data.get(i).businessTripType;
        data.businessTripSource = fpctraveler.get(0).data.get(i).businessTripSource;
        data.reasonNo = fpctraveler.get(0).data.get(i).reasonNo;
        data.managerName = fpctraveler.get(0).data.get(i).managerName;
        data.managerTitle = fpctraveler.get(0).data.get(i).managerTitle;
        data.sqno = fpctraveler.get(0).data.get(i).sqno;
        data.EMPID = fpctraveler.get(0).data.get(i).EMPID;
        data.offtype = fpctraveler.get(0).data.get(i).offtype;
        data.personalimage = fpctraveler.get(0).data.get(i).personalimage;
        data.memo = fpctraveler.get(0).data.get(i).memo;
        // A new owner object is built so the row does not share its owner with the full set.
        data.ownerID = new FPCTravelerPositionDataOwnerID();
        data.ownerID.Name = fpctraveler.get(0).data.get(i).ownerID.Name;
        data.ownerID.Id = fpctraveler.get(0).data.get(i).ownerID.Id;
        data.ownerID.LogicalName = fpctraveler.get(0).data.get(i).ownerID.LogicalName;

        // The points are copied in their original order, so the final element is still the last
        // report everywhere the last one is read.
        if (fpctraveler.get(0).data.get(i).gpsCollection.size() != 0){
            for (int a=0; a<fpctraveler.get(0).data.get(i).gpsCollection.size(); a++){
                FPCTravelerPositionGpsCollectionData gPS = new FPCTravelerPositionGpsCollectionData();
                gPS.city = fpctraveler.get(0).data.get(i).gpsCollection.get(a).city;
                gPS.address = fpctraveler.get(0).data.get(i).gpsCollection.get(a).address;
                gPS.country = fpctraveler.get(0).data.get(i).gpsCollection.get(a).country;
                gPS.latitude = fpctraveler.get(0).data.get(i).gpsCollection.get(a).latitude;
                gPS.longitude = fpctraveler.get(0).data.get(i).gpsCollection.get(a).longitude;
                gPS.locateTime = fpctraveler.get(0).data.get(i).gpsCollection.get(a).locateTime;
                gPS.timestamp = fpctraveler.get(0).data.get(i).gpsCollection.get(a).timestamp;
                data.gpsCollection.add(gPS);
            }
        }

        fpctravelerByKey.get(0).data.add(data);
    }


    /**
     * Both location permissions are asked for in one request under code 16. The answer arrives in
     * onRequestPermissionsResult, which finishes the pending action.
     */
    private void requestLocationPermission() {
        // Request the permission. The result will be received in onRequestPermissionResult().
        ActivityCompat.requestPermissions(this, new String[]
                        {Manifest.permission.ACCESS_FINE_LOCATION,
                         Manifest.permission.ACCESS_COARSE_LOCATION},
                ACCESS_FINE_LOCATION);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.v("getPerstatus",String.valueOf(requestCode)); // 值是16
        Log.v("getPerstatus1",String.valueOf(grantResults.length)); //值是兩個權限的數量
        // Results for other request codes are ignored. An empty result array, which can come from
        // an interrupted prompt, does nothing.
        if (requestCode == ACCESS_FINE_LOCATION) {
            if (grantResults.length != 0){
                // Only index 0, fine location, is checked, matching the order of the request. For
                // example, [GRANTED, DENIED] goes ahead.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    LocationManager locationManager = (LocationManager)getSystemService(Context.LOCATION_SERVICE);
                    boolean isGPSProvider = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                    boolean isNetWorkProvider = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
                    // Both providers must be on before any screen is opened. If either is off, the
                    // user is sent to the location settings and the pending action is dropped.
                    if (isGPSProvider == true && isNetWorkProvider == true) {
                        // The same map build as in onOptionsItemSelected, behind the same Click
                        // guard, so granting permission opens the map once.
                        if (ReturnLocationMode.equals("maplist")){
                            if (!Click){
                                Click = true;
                                allLastGpsLocatime = new ArrayList<>();
                                for (int i=0; fpctraveler.size()!=0 && i<fpctraveler.get(0).data.size(); i++){
                                    if (fpctraveler.get(0).data.get(i).gpsCollection.size() != 0){
                                        int getLast = fpctraveler.get(0).data.get(i).gpsCollection.size()-1;
                                        allLastGpsLocatime.add(new FPCAllLastGpsLocatimeData(false,fpctraveler.get(0).data.get(i).gpsCollection.get(getLast).country
                                                ,fpctraveler.get(0).data.get(i).gpsCollection.get(getLast).city,fpctraveler.get(0).data.get(i).gpsCollection.get(getLast).address
                                                ,fpctraveler.get(0).data.get(i).gpsCollection.get(getLast).longitude,fpctraveler.get(0).data.get(i).gpsCollection.get(getLast).latitude
                                                ,fpctraveler.get(0).data.get(i).ownerID.Name,fpctraveler.get(0).data.get(i).gpsCollection.get(getLast).locateTime
                                                ,fpctraveler.get(0).data.get(i).gpsCollection.get(getLast).timestamp));
                                        Log.v("getDataaddress",fpctraveler.get(0).data.get(i).ownerID.Name);
                                        Log.v("getDataaddress",fpctraveler.get(0).data.get(i).gpsCollection.get(getLast).address);
                                        Log.v("getDataaddress",fpctraveler.get(0).data.get(i).gpsCollection.get(getLast).longitude);
                                        Log.v("getDataaddress",fpctraveler.get(0).data.get(i).gpsCollection.get(getLast).latitude);
                                    }
                                }
                                Intent intent = new Intent();
                                intent.putExtra("gpsCollection",allLastGpsLocatime);
                                intent.setClass(context, FPCAllTravelerPosition.class);
                                startActivity(intent);
                            }
                        }else if (ReturnLocationMode.equals("returnPosition")){
                            Intent intent = new Intent();
                            intent.setClass(context, FPCReturnPosition.class);
                            startActivity(intent);
                        }else if (ReturnLocationMode.equals("DataDetail")){
                            if (!Click){
                                Click = true;
                                Intent intent = new Intent();
                                intent.putExtra("subject",fpctravelerByKey.get(0).data.get(SelectDataDetailPosition).subject);
                                if (fpctravelerByKey.get(0).data.get(SelectDataDetailPosition).gpsCollection.size()!=0){
                                    intent.putExtra("address",fpctravelerByKey.get(0).data.get(SelectDataDetailPosition).gpsCollection.get(fpctravelerByKey.get(0).data.get(SelectDataDetailPosition).gpsCollection.size()-1).address);
                                }else {
                                    intent.putExtra("address","尚未回報位置");
                                }
                                intent.putExtra("startTime",fpctravelerByKey.get(0).data.get(SelectDataDetailPosition).startTime);
                                intent.putExtra("endTime",fpctravelerByKey.get(0).data.get(SelectDataDetailPosition).endTime);
                                intent.putExtra("description",fpctravelerByKey.get(0).data.get(SelectDataDetailPosition).description);
                                intent.putExtra("memo",fpctravelerByKey.get(0).data.get(SelectDataDetailPosition).memo);
                                intent.putExtra("gpsCollection",(Serializable) fpctravelerByKey.get(0).data.get(SelectDataDetailPosition).gpsCollection);
                                intent.setClass(context, FPCTravelerPositionDetail.class);
                                startActivity(intent);
                            }
                        }
                    }else {
                        Toast.makeText(context," 請開啟 GPS 或 網路Wifi ",Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivity(intent);
                    }
                }else {
                    // A denial shows a dialog that cannot be dismissed by tapping outside it. The
                    // user must choose to open the settings or cancel.
                    AlertDialog.Builder aBuilder =
                            new AlertDialog.Builder(this);
                    aBuilder.setTitle("訊息提示");
                    aBuilder.setMessage("請開啟必要權限才可以使用此項功能");
                    aBuilder.setIcon(R.mipmap.ic_launcher);
                    aBuilder.setCancelable(false);
                    // Opens this app's details page in the system settings, from the package name,
                    // where permissions can be granted by hand.
                    aBuilder.setPositiveButton("前往設定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            startActivity(new Intent("android.settings.APPLICATION_DETAILS_SETTINGS",
                                    Uri.parse("package:" + getPackageName())));
                        }
                    });
                    aBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    AlertDialog aDialog = aBuilder.create();
                    aDialog.show();
                }
            }
        }
    }
}

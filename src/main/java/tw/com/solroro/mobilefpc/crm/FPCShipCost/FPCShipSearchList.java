/*
 * Shows a list of shipping-cost options of one kind (the Mode extra), fetched from the server, and
 * lets the user filter it by keyword and pick one entry, whose name and id go into static fields
 * of FPCShipCostMainList before the screen closes. onCreate reads the extras, works out
 * DSTLISTNumber and calls getData. Each response is parsed into fpcShipCostMainMenus, refreshes
 * the per-mode list fields and builds a new adapter over them. The text watcher, attached in
 * onResume and removed in onPause, filters those lists 500 ms after each edit and calls getData
 * again; KeySearch tells the next response whether to keep the filtered lists.
 */
package tw.com.solroro.mobilefpc.crm.FPCShipCost;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import tw.com.solroro.mobilefpc.crm.Adapter.FPCShipCostListAdapter;
import tw.com.solroro.mobilefpc.crm.FPCShipCost.Model.FPCShipCostCYKD;
import tw.com.solroro.mobilefpc.crm.FPCShipCost.Model.FPCShipCostEXP2DSTPORTItem;
import tw.com.solroro.mobilefpc.crm.FPCShipCost.Model.FPCShipCostEXPPORT;
import tw.com.solroro.mobilefpc.crm.FPCShipCost.Model.FPCShipCostMainMenu;
import tw.com.solroro.mobilefpc.crm.FPCShipCost.Model.FPCShipCostPDID;
import tw.com.solroro.mobilefpc.crm.FPCShipCost.Model.FPCShipCostSHIPCO;
import tw.com.solroro.mobilefpc.crm.Interface.ResponseCallback;
import tw.com.solroro.mobilefpc.crm.R;
import tw.com.solroro.mobilefpc.crm.UI.CommonActivity;
import tw.com.solroro.mobilefpc.crm.Util.API;
import tw.com.solroro.mobilefpc.crm.Util.JSONKey;

public class FPCShipSearchList extends CommonActivity {

    LinearLayout ListRecyclerViewLayout,KeyWordInputLayout;
    RecyclerView ListRecyclerView;
    FPCShipCostListAdapter fpcShipCostListAdapter;
    TextView searchCount,tvCount;
    EditText etKeyWord;
    Context context;
    Intent intent;
    /**
     * Created with the no-argument constructor while the activity is built on the main thread, so
     * the posted filter and restore runnables run on the main thread and may touch the views
     * directly.
     */
    Handler handler =new Handler();
    TextWatcher watchInput;

    /**
     * Selects which server list this screen shows and which FPCShipCostMainList fields a click
     * fills: PDID, EXPPORT, CYKD, SHIPCO or DSTPORT. Any other value matches no branch, so nothing
     * is counted, filtered or selected.
     */
    public String Mode = "";
    /**
     * Static, so its value is shared by every instance of this activity and is overwritten each
     * time onCreate runs.
     */
    public static String getExport = "";
    public List<FPCShipCostMainMenu> SearchData;
    /**
     * The per-mode lists are what the adapter is given and what click positions index into, so
     * each one must match, item for item, the list on screen for its mode.
     */
    public List<FPCShipCostPDID> getPDIDData;
    public List<FPCShipCostCYKD> getCYKDData;
    /**
     * Replaced on each getData response by a new one-element list holding the parsed response; the
     * filters and restores always read element 0.
     */
    public ArrayList<FPCShipCostMainMenu> fpcShipCostMainMenus;
    public List<FPCShipCostEXPPORT> getEXPPORTData;
    public List<FPCShipCostSHIPCO> getSHIPCOData;
    public List<FPCShipCostEXP2DSTPORTItem> getEXP2DSTPORTData;
    /**
     * Set to true by a non-empty keyword and back to false when the keyword is cleared.
     * While it is true, getData's responses after the first keep the filtered lists instead of
     * replacing them with the full server lists.
     */
    public Boolean KeySearch = false;
    /**
     * Picks which entry of listEXP2DSTPORT supplies the destination ports; set once in onCreate
     * and used by the response, the filter and the restore.
     */
    public int DSTLISTNumber = 0;
    

    @Override
    protected void onResume() {
        super.onResume();


        // A new watcher object is built on every resume; onPause removes the watcher held in this
        // field, so only one is attached at a time.
        watchInput = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Log.v("watchInput0:",s.toString());

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.v("watchInput1:",s.toString());


            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.v("watchInput2:",s.toString());
                // Runs on every edit, including each character typed, so several delayed runnables
                // can be pending together.
                ShowProgressBar(context);
                // An empty field means the keyword was cleared; any other text, even a single
                // space, is treated as a search.
                if (!s.toString().equals("")) {
                    KeySearch = true;


                    // Filtering runs 500 ms later on the main thread and reads s at that time. It
                    // uses fpcShipCostMainMenus and the adapter, which getData's response sets, so
                    // until the first response has been shown it tries again 500 ms later.
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            if (fpcShipCostListAdapter == null) {
                                if (!isDestroyed()) handler.postDelayed(this, 500);
                                return;
                            }


                            // The chain compares Mode with fixed strings, so a Mode outside these
                            // five leaves the lists and counts as they were.
                            if (Mode.equals("PDID")){
                                getPDIDData = new ArrayList<>();

                                // Matching is a case-sensitive substring test on name: with names
                                // "KEELUNG" and "KAOHSIUNG", keyword "KE" keeps only "KEELUNG",
                                // and "ke" keeps neither.
                                for (int i = 0;i<fpcShipCostMainMenus.get(0).data.listPDID.size();i++){
                                    if (fpcShipCostMainMenus.get(0).data.listPDID.get(i).name.contains(s.toString())){
                                        // Each match is copied into a new item holding only name
                                        // and id, so the filtered list does not share item objects
                                        // with the server response.
                                        FPCShipCostPDID fpcShipCostPDID = new FPCShipCostPDID();
                                        fpcShipCostPDID.name = fpcShipCostMainMenus.get(0).data.listPDID.get(i).name;
                                        fpcShipCostPDID.id = fpcShipCostMainMenus.get(0).data.listPDID.get(i).id;
                                        getPDIDData.add(fpcShipCostPDID);

                                    }

                                }

                                // The refetch answers later. Because KeySearch is true by then,
                                // that response keeps this filtered list and builds its new
                                // adapter over it, so the filter stays on screen.
                                getData();

                                searchCount.setText("共有 "+String.valueOf(getPDIDData.size())+" 項結果");
                                tvCount.setText(String.valueOf(getPDIDData.size()));
                                // The counts and the adapter are updated straight away from the
                                // filtered list, before the refetch above has answered.
                                fpcShipCostListAdapter.updatePDIDList(getPDIDData);
                            }else if (Mode.equals("EXPPORT")){
                                getEXPPORTData = new ArrayList<>();

                                for (int i = 0;i<fpcShipCostMainMenus.get(0).data.listEXPPORT.size();i++){
                                    if (fpcShipCostMainMenus.get(0).data.listEXPPORT.get(i).name.contains(s.toString())){
                                        FPCShipCostEXPPORT fpcShipCostEXPPORT = new FPCShipCostEXPPORT();
                                        fpcShipCostEXPPORT.name = fpcShipCostMainMenus.get(0).data.listEXPPORT.get(i).name;
                                        fpcShipCostEXPPORT.id = fpcShipCostMainMenus.get(0).data.listEXPPORT.get(i).id;
                                        getEXPPORTData.add(fpcShipCostEXPPORT);
                                    }

                                }

                                getData();

                                searchCount.setText("共有 "+String.valueOf(getEXPPORTData.size())+" 項結果");
                                tvCount.setText(String.valueOf(getEXPPORTData.size()));
                                fpcShipCostListAdapter.updateEXPPORTList(getEXPPORTData);
                            }else if (Mode.equals("CYKD")){
                                getCYKDData = new ArrayList<>();

                                for (int i = 0;i<fpcShipCostMainMenus.get(0).data.listCYKD.size();i++){
                                    if (fpcShipCostMainMenus.get(0).data.listCYKD.get(i).name.contains(s.toString())){
                                        FPCShipCostCYKD fpcShipCostCYKD = new FPCShipCostCYKD();
                                        fpcShipCostCYKD.name = fpcShipCostMainMenus.get(0).data.listCYKD.get(i).name;
                                        fpcShipCostCYKD.id = fpcShipCostMainMenus.get(0).data.listCYKD.get(i).id;
                                        getCYKDData.add(fpcShipCostCYKD);
                                    }

                                }

                                getData();

                                searchCount.setText("共有 "+String.valueOf(getCYKDData.size())+" 項結果");
                                tvCount.setText(String.valueOf(getCYKDData.size()));
                                fpcShipCostListAdapter.updateCYKDList(getCYKDData);
                            }else if (Mode.equals("SHIPCO")){
                                getSHIPCOData = new ArrayList<>();

                                for (int i = 0;i<fpcShipCostMainMenus.get(0).data.listSHIPCO.size();i++){
                                    if (fpcShipCostMainMenus.get(0).data.listSHIPCO.get(i).name.contains(s.toString())){
                                        FPCShipCostSHIPCO fpcShipCostSHIPCO = new FPCShipCostSHIPCO();
                                        fpcShipCostSHIPCO.name = fpcShipCostMainMenus.get(0).data.listSHIPCO.get(i).name;
                                        fpcShipCostSHIPCO.id = fpcShipCostMainMenus.get(0).data.listSHIPCO.get(i).id;
                                        getSHIPCOData.add(fpcShipCostSHIPCO);
                                    }

                                }

                                getData();

                                searchCount.setText("共有 "+String.valueOf(getSHIPCOData.size())+" 項結果");
                                tvCount.setText(String.valueOf(getSHIPCOData.size()));
                                fpcShipCostListAdapter.updateSHIPCOList(getSHIPCOData);
                            }else if (Mode.equals("DSTPORT")){
                                getEXP2DSTPORTData = new ArrayList<>();

                                // Only the destination list at DSTLISTNumber is searched, so the
                                // server list needs at least DSTLISTNumber + 1 entries.
                                for (int i = 0;i<fpcShipCostMainMenus.get(0).data.listEXP2DSTPORT.get(DSTLISTNumber).dstportlist.size();i++){
                                    if (fpcShipCostMainMenus.get(0).data.listEXP2DSTPORT.get(DSTLISTNumber).dstportlist.get(i).name.contains(s.toString())){
                                        FPCShipCostEXP2DSTPORTItem fpcShipCostEXP2DSTPORTItem = new FPCShipCostEXP2DSTPORTItem();
                                        fpcShipCostEXP2DSTPORTItem.name = fpcShipCostMainMenus.get(0).data.listEXP2DSTPORT.get(DSTLISTNumber).dstportlist.get(i).name;
                                        fpcShipCostEXP2DSTPORTItem.id = fpcShipCostMainMenus.get(0).data.listEXP2DSTPORT.get(DSTLISTNumber).dstportlist.get(i).id;
                                        getEXP2DSTPORTData.add(fpcShipCostEXP2DSTPORTItem);
                                    }

                                }

                                getData();

                                searchCount.setText("共有 "+String.valueOf(getEXP2DSTPORTData.size())+" 項結果");
                                tvCount.setText(String.valueOf(getEXP2DSTPORTData.size()));
                                fpcShipCostListAdapter.updateEXP2DSTPORTList(getEXP2DSTPORTData);
                            }



                        }
                    }, 500);

                    // Runs right after scheduling, so the bar is hidden before the delayed filter
                    // has run.
                    hideProgressBar(context);
                }else {
                    // Cleared before the restore is posted, so the response to the restore's
                    // getData points the per-mode fields back at the full server lists.
                    KeySearch = false;
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            // Before the first response there is nothing to restore; that
                            // response shows the full list.
                            if (fpcShipCostListAdapter == null) return;

                            if (Mode.equals("PDID")) {
                                // The adapter shows the full list at once; the getData response
                                // then rebuilds the adapter, and the per-mode fields point at
                                // these full lists again.
                                getData();
                                fpcShipCostListAdapter.updatePDIDList(fpcShipCostMainMenus.get(0).data.listPDID);
                                searchCount.setText("共有 "+String.valueOf(fpcShipCostMainMenus.get(0).data.listPDID.size())+" 項結果");
                                tvCount.setText(String.valueOf(fpcShipCostMainMenus.get(0).data.listPDID.size()));
                            }else if (Mode.equals("EXPPORT")){
                                getData();
                                fpcShipCostListAdapter.updateEXPPORTList(fpcShipCostMainMenus.get(0).data.listEXPPORT);
                                searchCount.setText("共有 "+String.valueOf(fpcShipCostMainMenus.get(0).data.listEXPPORT.size())+" 項結果");
                                tvCount.setText(String.valueOf(fpcShipCostMainMenus.get(0).data.listEXPPORT.size()));
                            }else if (Mode.equals("CYKD")){
                                getData();
                                fpcShipCostListAdapter.updateCYKDList(fpcShipCostMainMenus.get(0).data.listCYKD);
                                searchCount.setText("共有 "+String.valueOf(fpcShipCostMainMenus.get(0).data.listCYKD.size())+" 項結果");
                                tvCount.setText(String.valueOf(fpcShipCostMainMenus.get(0).data.listCYKD.size()));
                            }else if (Mode.equals("SHIPCO")){
                                getData();
                                fpcShipCostListAdapter.updateSHIPCOList(fpcShipCostMainMenus.get(0).data.listSHIPCO);
                                searchCount.setText("共有 "+String.valueOf(fpcShipCostMainMenus.get(0).data.listSHIPCO.size())+" 項結果");
                                tvCount.setText(String.valueOf(fpcShipCostMainMenus.get(0).data.listSHIPCO.size()));
                            }else if (Mode.equals("DSTPORT")){
                                getData();
                                // The full destination list for the same DSTLISTNumber is
                                // restored, matching what the first response showed.
                                fpcShipCostListAdapter.updateEXP2DSTPORTList(fpcShipCostMainMenus.get(0).data.listEXP2DSTPORT.get(DSTLISTNumber).dstportlist);
                                searchCount.setText("共有 "+String.valueOf(fpcShipCostMainMenus.get(0).data.listEXP2DSTPORT.get(DSTLISTNumber).dstportlist.size())+" 項結果");
                                tvCount.setText(String.valueOf(fpcShipCostMainMenus.get(0).data.listEXP2DSTPORT.get(DSTLISTNumber).dstportlist.size()));
                            }



                        }
                    }, 500);
                }
            }
        };
        // Listening starts only from onResume, which runs after onCreate has found etKeyWord.
        etKeyWord.addTextChangedListener(watchInput);

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Detaching on pause keeps repeated resumes from stacking watchers; runnables already
        // posted to the handler still run.
        etKeyWord.removeTextChangedListener(watchInput);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard from opening by itself when the screen appears.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.activity_fpcshipsearchlist);
        context = this;
        intent =getIntent();
        // The Mode extra must be present: getStringExtra returns null for a missing key, and every
        // Mode.equals call below needs a non-null value.
        Mode = intent.getStringExtra("Mode");
        // When Mode is DSTPORT the Export extra must also be present, because getExport.equals is
        // called on it below.
        getExport = intent.getStringExtra("Export");


        getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.backgroundcolor));

        // Created before the first request, since the response and failure paths call
        // hideProgressBar.
        CreateProgressBar(context);
        ListRecyclerViewLayout = (LinearLayout) findViewById(R.id.ListRecyclerViewLayout);

        searchCount = (TextView) findViewById(R.id.searchCount);
        tvCount = (TextView) findViewById(R.id.tvCount);

        etKeyWord = (EditText) findViewById(R.id.etKeyWord);
        ListRecyclerView = (RecyclerView) findViewById(R.id.ListRecyclerView);

        // Index of the destination port list for the chosen export port
        if (Mode.equals("DSTPORT")){
            // Only these five codes set an index; any other Export value leaves DSTLISTNumber at
            // its starting 0.
            if (getExport.equals("TXG")){
                DSTLISTNumber = 0;

            }else if (getExport.equals("KHH")){
                DSTLISTNumber = 1;
            }else if (getExport.equals("MAL")){
                DSTLISTNumber = 2;
            }else if (getExport.equals("KEL")){
                DSTLISTNumber = 3;
            }else if (getExport.equals("SUO")){
                DSTLISTNumber = 4;
            }
        }else {
            // Outside DSTPORT the index is still used by the response, which reads entry 0 of
            // listEXP2DSTPORT, so that entry must exist in every mode.
            DSTLISTNumber = 0;
        }

        // The first request; until its response arrives fpcShipCostListAdapter is null, and the
        // posted filter and restore runnables wait or return.
        getData();
    }

    /**
     * Requests the search options from the server and, on the UI thread, refreshes the lists and
     * counts and replaces the adapter. Each call ends with a new adapter, so any earlier updates
     * are lost unless the per-mode fields already hold the wanted lists.
     */
    private void getData(){

        // The only request parameter is the API version key paired with "v2".
        API.post(API.nodeapi.getShipCostSearchOptions,new String[]{JSONKey.apiVersion,"v2"},new ResponseCallback() {
            @Override
            public void failure() {
                // The callback may not run on the main thread, so the toast and progress-bar
                // change are posted to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context,R.string.prompt_connection_failed_to_open, Toast.LENGTH_SHORT).show();
                        hideProgressBar(context);
                    }
                });

                print("API Call fail");
            }

            @Override
            public void processException(String errorString, Object error) {
                // Exceptions go to the shared handler in CommonActivity; nothing on this screen is
                // reset, so the list keeps showing its last contents.
                processExceptionMain(errorString,error);
                Log.v("getresult:",errorString);

            }

            @Override
            public void response(String result) {
                print(result);
                Log.v("getData:",result);
                // The whole JSON body is parsed into a single FPCShipCostMainMenu; the code below
                // reads data.listPDID, listCYKD, listEXPPORT, listSHIPCO and listEXP2DSTPORT from
                // it.
                FPCShipCostMainMenu fpcShipCostMainMenu = new Gson().fromJson(result,FPCShipCostMainMenu.class);
                // The field is replaced before the UI-thread block runs, so a filter that runs
                // after this point reads the new response.
                fpcShipCostMainMenus = new ArrayList<>();
                fpcShipCostMainMenus.add(fpcShipCostMainMenu);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if (fpcShipCostMainMenus.size() != 0){
                            // Only while no keyword is entered, and for the first response, do the
                            // per-mode fields point at the full server lists, and only then are the
                            // counts set here.
                            if (!KeySearch || fpcShipCostListAdapter == null){
                                getPDIDData = new ArrayList<>();
                                // The field now refers to the server's own list object, not a
                                // copy, so adapter updates and clicks use the same list that
                                // fpcShipCostMainMenus holds.
                                getPDIDData = fpcShipCostMainMenus.get(0).data.listPDID;

                                getCYKDData = new ArrayList<>();
                                getCYKDData = fpcShipCostMainMenus.get(0).data.listCYKD;

                                getEXPPORTData = new ArrayList<>();
                                getEXPPORTData = fpcShipCostMainMenus.get(0).data.listEXPPORT;

                                getSHIPCOData = new ArrayList<>();
                                getSHIPCOData = fpcShipCostMainMenus.get(0).data.listSHIPCO;

                                getEXP2DSTPORTData = new ArrayList<>();
                                // Evaluated whatever the mode, so listEXP2DSTPORT must hold an
                                // entry at DSTLISTNumber in every response.
                                getEXP2DSTPORTData = fpcShipCostMainMenus.get(0).data.listEXP2DSTPORT.get(DSTLISTNumber).dstportlist;


                                // Counts are written here only in the full-list case; while a
                                // keyword is active they keep the filtered numbers set by the
                                // filter.
                                if (Mode.equals("PDID")){
                                    searchCount.setText("共有 "+String.valueOf(fpcShipCostMainMenus.get(0).data.listPDID.size())+" 項結果");
                                    tvCount.setText(String.valueOf(fpcShipCostMainMenus.get(0).data.listPDID.size()));
                                }else if (Mode.equals("EXPPORT")){
                                    searchCount.setText("共有 "+String.valueOf(fpcShipCostMainMenus.get(0).data.listEXPPORT.size())+" 項結果");
                                    tvCount.setText(String.valueOf(fpcShipCostMainMenus.get(0).data.listEXPPORT.size()));
                                }else if (Mode.equals("CYKD")){
                                    searchCount.setText("共有 "+String.valueOf(fpcShipCostMainMenus.get(0).data.listCYKD.size())+" 項結果");
                                    tvCount.setText(String.valueOf(fpcShipCostMainMenus.get(0).data.listCYKD.size()));
                                }else if (Mode.equals("SHIPCO")){
                                    searchCount.setText("共有 "+String.valueOf(fpcShipCostMainMenus.get(0).data.listSHIPCO.size())+" 項結果");
                                    tvCount.setText(String.valueOf(fpcShipCostMainMenus.get(0).data.listSHIPCO.size()));
                                }else if (Mode.equals("DSTPORT")){
                                    searchCount.setText("共有 "+String.valueOf(fpcShipCostMainMenus.get(0).data.listEXP2DSTPORT.get(DSTLISTNumber).dstportlist.size())+" 項結果");
                                    tvCount.setText(String.valueOf(fpcShipCostMainMenus.get(0).data.listEXP2DSTPORT.get(DSTLISTNumber).dstportlist.size()));
                                }
                            }

                            // A new adapter is built on every response from whatever the per-mode
                            // fields hold at that moment, filtered or full.
                            fpcShipCostListAdapter = new FPCShipCostListAdapter(context,Mode,fpcShipCostMainMenus,getPDIDData,getCYKDData,getEXPPORTData,getSHIPCOData,getEXP2DSTPORTData, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The adapter must tag each clickable row with its Integer
                                    // position; the cast to int fails for any other tag type.
                                    int index = (int) v.getTag();
                                    print("Click index : " + index);
                                    // Only clicks on the layout1 view select an entry; clicks
                                    // reported for other views are ignored.
                                    if(v.getId() == R.id.layout1){

                                         if(Mode.equals("PDID")){
                                            // The chosen name and id are copied into static fields
                                            // of FPCShipCostMainList and this screen closes; index
                                            // refers to the per-mode list as it was when the
                                            // adapter was built.
                                            FPCShipCostMainList.PDID = getPDIDData.get(index).name;
                                            FPCShipCostMainList.PDIDId = getPDIDData.get(index).id;
                                             FPCShipSearchList.this.finish();
                                        }else if (Mode.equals("EXPPORT")){
                                             FPCShipCostMainList.Export = getEXPPORTData.get(index).name;
                                             FPCShipCostMainList.ExportId = getEXPPORTData.get(index).id;
                                             FPCShipSearchList.this.finish();
                                        }else if (Mode.equals("CYKD")){
                                             FPCShipCostMainList.CYKD = getCYKDData.get(index).name;
                                             FPCShipCostMainList.CYKDId = getCYKDData.get(index).id;
                                             FPCShipSearchList.this.finish();
                                        }else if (Mode.equals("SHIPCO")){
                                             FPCShipCostMainList.ShipName = getSHIPCOData.get(index).name;
                                             FPCShipCostMainList.ShipNameId = getSHIPCOData.get(index).id;
                                             FPCShipSearchList.this.finish();
                                        }else if (Mode.equals("DSTPORT")){
                                             FPCShipCostMainList.DSTPORT = getEXP2DSTPORTData.get(index).name;
                                             FPCShipCostMainList.DSTPORTId = getEXP2DSTPORTData.get(index).id;
                                             FPCShipSearchList.this.finish();
                                        }
                                    }
                                }
                            }, new View.OnLongClickListener() {
                                @Override
                                public boolean onLongClick(View v) {
                                    // Returning false leaves the long press unconsumed, so no
                                    // long-click action takes place.
                                    return false;
                                }
                            });

                            // A new layout manager is set with every new adapter, so the list
                            // scrolls back to the top after each response.
                            ListRecyclerView.setLayoutManager(new LinearLayoutManager(context));
                            ListRecyclerView.setAdapter(fpcShipCostListAdapter);
                            hideProgressBar(context);

                        }

                    }
                });

            }
        });
    }

    /**
     * Builds the same adapter and click handling as getData's response, from the current per-mode
     * fields, and hides the progress bar. The fields must be set and fpcShipCostMainMenus filled
     * before it is called.
     */
    public void initAdapter() {
        fpcShipCostListAdapter = new FPCShipCostListAdapter(context,Mode,fpcShipCostMainMenus,getPDIDData,getCYKDData,getEXPPORTData,getSHIPCOData,getEXP2DSTPORTData, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = (int) v.getTag();
                print("Click index : " + index);
                if(v.getId() == R.id.layout1){

                    if(Mode.equals("PDID")){
                        FPCShipCostMainList.PDID = getPDIDData.get(index).name;
                        FPCShipCostMainList.PDIDId = getPDIDData.get(index).id;
                        FPCShipSearchList.this.finish();
                    }else if (Mode.equals("EXPPORT")){
                        FPCShipCostMainList.Export = getEXPPORTData.get(index).name;
                        FPCShipCostMainList.ExportId = getEXPPORTData.get(index).id;
                        FPCShipSearchList.this.finish();
                    }else if (Mode.equals("CYKD")){
                        FPCShipCostMainList.CYKD = getCYKDData.get(index).name;
                        FPCShipCostMainList.CYKDId = getCYKDData.get(index).id;
                        FPCShipSearchList.this.finish();
                    }else if (Mode.equals("SHIPCO")){
                        FPCShipCostMainList.ShipName = getSHIPCOData.get(index).name;
                        FPCShipCostMainList.ShipNameId = getSHIPCOData.get(index).id;
                        FPCShipSearchList.this.finish();
                    }else if (Mode.equals("DSTPORT")){
                        FPCShipCostMainList.DSTPORT = getEXP2DSTPORTData.get(index).name;
                        FPCShipCostMainList.DSTPORTId = getEXP2DSTPORTData.get(index).id;
                        FPCShipSearchList.this.finish();
                    }
                }
            }
        }, new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return false;
            }
        });

        // Setting the layout manager again here, as in the response, resets the scroll position.
        ListRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        ListRecyclerView.setAdapter(fpcShipCostListAdapter);
        hideProgressBar(context);
    }

}

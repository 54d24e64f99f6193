/*
 * Fetches and shows the readers of one business report. onCreate reads the title, mode and report
 * GUID from the launching Intent, creates the progress bar and calls getData, which posts the GUID
 * to the readers-list API. The JSON reply is parsed with Gson into
 * BusinessreportReaderListMainMenu, wrapped as the single element of readlist and handed to
 * BusinessreportReadListAdapter on the UI thread. Item clicks and long clicks only log the tapped
 * index. Both response branches and the failure path hide the progress bar, while processException
 * goes to processExceptionMain.
 */
package tw.com.solroro.mobilefpc.crm.FPC_Businessreport;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.util.ArrayList;

import tw.com.solroro.mobilefpc.crm.Adapter.BusinessreportReadListAdapter;
import tw.com.solroro.mobilefpc.crm.FPC_Businessreport.Model.BusinessreportReaderListMainMenu;
import tw.com.solroro.mobilefpc.crm.Interface.ResponseCallback;
import tw.com.solroro.mobilefpc.crm.R;
import tw.com.solroro.mobilefpc.crm.UI.CommonActivity;
import tw.com.solroro.mobilefpc.crm.Util.API;
import tw.com.solroro.mobilefpc.crm.Util.JSONKey;

public class FPCBusinessreportReadList extends CommonActivity {

    Intent intent;
    Context context;
    RecyclerView recyclerView;
    LinearLayout recyclerViewLayout;
    BusinessreportReadListAdapter readListAdapter;
    public String titleName = "";
    public String Mode = "";
    public String id = "";

    ArrayList<BusinessreportReaderListMainMenu> readlist = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fpcbusinessreport_read_list);
        // Resets the shared static FPCBusinessreportList.Click flag as soon as this screen is
        // created, before any data is requested.
        FPCBusinessreportList.Click = false;

        context = this;
        intent = getIntent();
        titleName = intent.getStringExtra("titleName");
        Mode = intent.getStringExtra("Mode");
        // The report GUID comes from the objGUID extra and is the only value sent with the
        // request; getStringExtra returns null if the extra is absent.
        id = intent.getStringExtra("objGUID");
        setTitle(titleName);

        getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.backgroundcolor));

        recyclerView = findViewById(R.id.recyclerView);
        recyclerViewLayout = findViewById(R.id.recyclerViewLayout);

        // CreateProgressBar has to run before getData, because getData shows the bar at once.
        CreateProgressBar(context);
        getData();

    }

    private void getData(){
        ShowProgressBar(context);
        // The String array is a key-value pair: JSONKey.objGUID followed by the report id.
        API.post(API.BusinessreportData.getReadersList,
                new String[]{JSONKey.objGUID,id},
                new ResponseCallback() {
                    @Override
                    public void response(String responseString){
                        print(responseString);
                        Log.v("getData:",responseString);
                        Gson gson = new Gson();
                        BusinessreportReaderListMainMenu mainMenu = gson.fromJson(responseString, BusinessreportReaderListMainMenu.class);
                        // Gson returns null for an empty body, and that case or an empty data list
                        // only hides the bar; no adapter is set and the list stays blank.
                        if(mainMenu == null || mainMenu.data == null || mainMenu.data.size() == 0){
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    hideProgressBar(context);
                                }
                            });
                        }else {
                            // The whole response becomes the single element of a fresh list, so
                            // three readers give readlist.size() 1 and readlist.get(0).data.size()
                            // 3.
                            readlist = new ArrayList<>();
                            readlist.add(mainMenu);

                            // View work goes through runOnUiThread because Android lets only the
                            // main thread touch views.
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    if(readlist.size() != 0
                                            && readlist.get(0).data != null
                                            && readlist.get(0).data.size() != 0) {

                                        readListAdapter = new BusinessreportReadListAdapter(context, readlist, new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                // The adapter must tag each item view with an
                                                // Integer index; a missing or non-Integer tag throws
                                                // at this cast.
                                                int index = (int) view.getTag();
                                                print("Click index : " + index);
                                            }
                                        }, new View.OnLongClickListener() {
                                            @Override
                                            public boolean onLongClick(View view) {
                                                int index = (int) view.getTag();
                                                print("Long click index : " + index);
                                                // Returning true consumes the long press, so no
                                                // ordinary click is dispatched for the same touch.
                                                return true;
                                            }
                                        });

                                        // Each successful response installs a new adapter together
                                        // with a new layout manager.
                                        recyclerView.setLayoutManager(new LinearLayoutManager(context));
                                        recyclerView.setAdapter(readListAdapter);
                                    }
                                    // This runs even when the check above fails, so the bar is
                                    // dismissed after every parsed response.
                                    hideProgressBar(context);
                                }
                            });
                        }
                    }
                    @Override
                    public void failure() {
                        runOnUiThread(new Runnable() {
                            public void run() {
                                // A failed call shows a short connection-failed toast and hides
                                // the bar, both on the UI thread.
                                Toast.makeText(context, R.string.prompt_connection_failed_to_open, Toast.LENGTH_SHORT).show();
                                hideProgressBar(context);
                            }
                        });
                        print("API Call fail");
                    }

                    @Override
                    public void processException(String failResponseString, Object exception) {
                        // Handling is left to processExceptionMain from CommonActivity, and the
                        // raw response is also logged.
                        processExceptionMain(failResponseString, exception);
                        Log.v("getresult:",failResponseString);
                    }
                });
    }

}

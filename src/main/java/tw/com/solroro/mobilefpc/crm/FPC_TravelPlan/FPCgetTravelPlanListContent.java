/*
 * Shows one travel plan. onCreate copies the fields passed by the list screen (id, name, subject,
 * place, dates, phone and title) and calls getData. getData posts the id under JSONKey.objGUID and
 * parses the reply into a TravelListContentMainMenu. If the reply has data, the intent's values
 * overwrite the matching fields of that data, and a GetTravelPlanListAdapter in "Content" mode
 * shows it. The progress bar is shown before the request and hidden on the empty, success and
 * failure paths.
 */
package tw.com.solroro.mobilefpc.crm.FPC_TravelPlan;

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

import tw.com.solroro.mobilefpc.crm.Adapter.GetTravelPlanListAdapter;
import tw.com.solroro.mobilefpc.crm.FPC_TravelPlan.Model.TravelListContentMainMenu;
import tw.com.solroro.mobilefpc.crm.FPC_TravelPlan.Model.TravelPlanListMainMenu;
import tw.com.solroro.mobilefpc.crm.Interface.ResponseCallback;
import tw.com.solroro.mobilefpc.crm.R;
import tw.com.solroro.mobilefpc.crm.UI.CommonActivity;
import tw.com.solroro.mobilefpc.crm.Util.API;
import tw.com.solroro.mobilefpc.crm.Util.JSONKey;

public class FPCgetTravelPlanListContent extends CommonActivity {

    Context context;

    /**
     * The row's pid from the list screen, sent as the request's key value. It and the fields below
     * are null when their extra is absent.
     */
    public String id = "";
    public String phone = "";
    public String name = "";
    public String subject = "";
    public String place = "";
    /**
     * The list screen has already cut this and eDate to their first ten characters.
     */
    public String sDate = "";
    public String eDate = "";
    public String titlename = "";
    /**
     * Static and separate from the list screen's flag; onResume resets it each time this screen
     * returns to the foreground.
     */
    public static Boolean Click = false;
    public ArrayList<TravelPlanListMainMenu> MainListMainMenus;
    /**
     * Null until a reply with data arrives; after that it holds exactly one element, the parsed
     * reply.
     */
    public ArrayList<TravelListContentMainMenu> MainContentListMainMenus;
    RecyclerView recyclerView;
    LinearLayout recyclerViewLayout;
    Intent intent;
    GetTravelPlanListAdapter travelPlanListAdapter;

    @Override
    protected void onResume() {
        super.onResume();
        Click = false;
    }

    /*
     * On Create method. 建立Activity上的所有元件，並顯示在螢幕上。
     *
     * @param savedInstanceState -- 引用前一個instance所儲存下來的資料
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // call the parent method
        super.onCreate(savedInstanceState);

        // Corresponding layout file
        setContentView(R.layout.activity_fpcstore_main_list);

        context = this;

        intent = getIntent();

        titlename = intent.getStringExtra("titleName");

        id = intent.getStringExtra("id");

        phone = intent.getStringExtra("phone");

        name = intent.getStringExtra("name");

        subject = intent.getStringExtra("subject");

        place = intent.getStringExtra("place");

        sDate = intent.getStringExtra("sDate");

        eDate = intent.getStringExtra("eDate");

        MainListMainMenus = new ArrayList<>();

        setTitle(titlename);

        getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.backgroundcolor));

        CreateProgressBar(context); // 建立 Progress Bar

        recyclerView = findViewById(R.id.recyclerView);

        recyclerViewLayout = findViewById(R.id.recyclerViewLayout);

        // The id read from the intent is passed in explicitly and becomes the request's only
        // argument.
        getData(id);
    }

    // 取得API資料
    private void getData(String id) {

        ShowProgressBar(context);   // 顯示 Progress Bar

        // The argument array carries the key JSONKey.objGUID followed by the id.
        API.post(API.TravelPlan.getTravelPlanContent, new String[]{JSONKey.objGUID, id}, new ResponseCallback() {
            @Override
            public void response(String getdata) {
                print(getdata);
                Log.v("getContentData:", getdata);
                TravelListContentMainMenu MainMenu = new Gson().fromJson(getdata, TravelListContentMainMenu.class);

                // 判斷有資料
                if (MainMenu.data != null) {

                    // Replaced on each reply, so the adapter never sees an element from an earlier
                    // call.
                    MainContentListMainMenus = new ArrayList<>();

                    MainContentListMainMenus.add(MainMenu);

                    // View changes go through runOnUiThread, so they happen on the UI thread
                    // whichever thread delivers the callback.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (MainContentListMainMenus.size() != 0) {

                                if (MainContentListMainMenus.get(0).data != null) {

                                    // These six fields are overwritten with the intent's values,
                                    // so the screen shows what the tapped list row showed; an
                                    // absent extra turns its field into null.
                                    MainContentListMainMenus.get(0).data.name = name;
                                    MainContentListMainMenus.get(0).data.subject = subject;
                                    MainContentListMainMenus.get(0).data.place = place;
                                    MainContentListMainMenus.get(0).data.sDate = sDate;
                                    MainContentListMainMenus.get(0).data.eDate = eDate;
                                    MainContentListMainMenus.get(0).data.phone = phone;

                                    // "Content" mode gets a null plan list, so the adapter reads
                                    // MainContentListMainMenus.
                                    travelPlanListAdapter = new GetTravelPlanListAdapter(context, "Content",
                                            null, MainContentListMainMenus,
                                            new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    // Taps here only log the row index taken from the
                                                    // view tag, which the adapter stores as an Integer.
                                                    int index = (Integer) v.getTag(); // 使用Tag做為RecyclerView的Index
                                                    print("Click index : " + index);
                                                }
                                            }, new View.OnLongClickListener() {
                                        @Override
                                        public boolean onLongClick(View v) {
                                            int index = (Integer) v.getTag();
                                            print("Long click index : " + index);
                                            // Returning true consumes the long press, so no click
                                            // follows it.
                                            return true;
                                        }
                                    });

                                    recyclerView.setLayoutManager(new LinearLayoutManager(context));
                                    recyclerView.setAdapter(travelPlanListAdapter);
                                    travelPlanListAdapter.notifyDataSetChanged();

                                    // Hidden only after the adapter is attached, so the spinner
                                    // covers the whole load.
                                    hideProgressBar(context); // 關閉 Progress Bar
                                }

                            } else {

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        hideProgressBar(context); // 關閉 Progress Bar
                                    }
                                });

                            }
                        }
                    });
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A reply without data leaves the list empty and just removes the
                            // spinner.
                            hideProgressBar(context); // 關閉 Progress Bar
                        }
                    });
                }

            }

            @Override
            public void processException(String getresult, Object obj) {
                // Error handling is delegated to the shared base-class routine, and the result is
                // then logged.
                processExceptionMain(getresult, obj);
                Log.v("getresult:", getresult);
            }

            @Override
            public void failure() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A failed call shows a short toast and hides the progress bar on the UI
                        // thread.
                        Toast.makeText(context, R.string.prompt_connection_failed_to_open, Toast.LENGTH_SHORT).show();
                        hideProgressBar(context); // 關閉 Progress Bar
                    }
                });
                print("API Call fail");
            }
        });
    }
}

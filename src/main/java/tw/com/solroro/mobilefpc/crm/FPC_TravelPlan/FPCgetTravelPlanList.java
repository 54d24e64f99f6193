/*
 * Shows the travel plan list. onCreate reads the title from the intent, sets up the progress bar
 * and views, and calls getData. getData posts a request with no parameters and parses the JSON
 * reply with Gson into one TravelPlanListMainMenu, kept as the only element of MainListMainMenus.
 * When rows arrive, a GetTravelPlanListAdapter in "List" mode fills the RecyclerView. Tapping a
 * row opens FPCgetTravelPlanListContent with that row's fields, and the Gante menu item opens
 * GanteActivity with the whole list once loading has succeeded. A static Click flag blocks
 * repeated launches until onResume clears it.
 */
package tw.com.solroro.mobilefpc.crm.FPC_TravelPlan;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import tw.com.solroro.mobilefpc.crm.Adapter.GetTravelPlanListAdapter;
import tw.com.solroro.mobilefpc.crm.FPC_TravelPlan.Model.TravelPlanListMainMenu;
import tw.com.solroro.mobilefpc.crm.Interface.ResponseCallback;
import tw.com.solroro.mobilefpc.crm.R;
import tw.com.solroro.mobilefpc.crm.UI.CommonActivity;
import tw.com.solroro.mobilefpc.crm.Util.API;

public class FPCgetTravelPlanList extends CommonActivity {

    /**
     * The activity itself, set in onCreate and used by the callbacks below for the adapter, toasts
     * and progress-bar calls.
     */
    Context context;

    /**
     * Comes from the "titleName" extra and is passed to setTitle; it is null if the extra is
     * absent.
     */
    public String titlename = "";
    /**
     * Becomes true only on the UI thread, after the adapter is attached with at least one row;
     * until then the Gante menu item does nothing.
     */
    public Boolean DataLoadIsOk = false;
    /**
     * Holds at most one element, the parsed reply; its data list holds the rows, so a row index
     * taken from a view tag indexes get(0).data.
     */
    public List<TravelPlanListMainMenu> MainListMainMenus;
    RecyclerView recyclerView;
    LinearLayout recyclerViewLayout;
    Intent intent;
    GetTravelPlanListAdapter travelPlanListAdapter;
    /**
     * Static, so it is shared by every instance of this activity and is separate from the flag in
     * FPCgetTravelPlanListContent. It is set when a screen is launched and cleared in onResume, so
     * a second tap before returning starts nothing.
     */
    public static Boolean Click = false;

    /**
     * Take care of the Gante menu item being clicked.
     *
     * @param item item
     * @return the return value
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Get the ID of the click event.
        int id = item.getItemId();

        switch (id) {
            // Action for an item on the menu that is clicked.
            case R.id.Gante:

                // Both checks must pass: data must be loaded, and no launch may be pending since
                // the last onResume.
                if (DataLoadIsOk) {
                    if (!Click) {
                        Click = true;
                        Intent i = new Intent();
                        // The field always holds an ArrayList, so the cast succeeds; its elements
                        // must also be serializable when the extra is written.
                        i.putExtra("Data", (Serializable) MainListMainMenus);
                        i.setClass(context, GanteActivity.class);
                        startActivity(i);
                    }
                }
                break;
        }

        // Every item, Gante included, falls through to the parent's handling and returns its
        // result.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Loads the menu of this Activity.
     *
     * @param menu menu
     * @return the return value
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_travelplan, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing the flag here re-enables row taps and the Gante item when the user comes back
        // from a launched screen.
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

        // Starts as an empty list, so the field is never null before a reply arrives.
        MainListMainMenus = new ArrayList<>();

        setTitle(titlename);

        getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.backgroundcolor));

        CreateProgressBar(context); // 建立 Progress Bar

        recyclerView = findViewById(R.id.recyclerView);

        recyclerViewLayout = findViewById(R.id.recyclerViewLayout);

        // Reset here so the Gante item stays inert until this activity's own request succeeds.
        DataLoadIsOk = false;

        getData();
    }

    // 取得API資料
    private void getData() {

        ShowProgressBar(context);   // 顯示 Progress Bar

        // The empty argument array sends no parameters. The reply reaches one of three callbacks:
        // response with the body, processException, or failure.
        API.post(API.TravelPlan.getTravelPlanList, new String[]{}, new ResponseCallback() {
            @Override
            public void response(String getdata) {
                print(getdata);
                Log.v("getData:", getdata);
                TravelPlanListMainMenu MainMenu = new Gson().fromJson(getdata, TravelPlanListMainMenu.class);

                // 判斷有資料
                if (MainMenu.data.size() != 0) {

                    // A fresh list replaces the earlier one, so a repeated reply does not add a
                    // second element.
                    MainListMainMenus = new ArrayList<>();

                    MainListMainMenus.add(MainMenu);

                    // View and progress-bar changes go through runOnUiThread, so they run on the
                    // UI thread whichever thread delivers the callback.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (MainListMainMenus.size() != 0) {

                                if (MainListMainMenus.get(0).data != null) {
                                    if (MainListMainMenus.get(0).data.size() != 0) {

                                        // "List" mode gets the plan list and a null content list;
                                        // the content screen passes the opposite pair.
                                        travelPlanListAdapter = new GetTravelPlanListAdapter(context, "List", MainListMainMenus, null,
                                                new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        // The adapter stores each row's position as the
                                                        // clicked view's tag; the cast expects an Integer
                                                        // there.
                                                        int index = (Integer) v.getTag(); // 使用Tag做為RecyclerView的Index
                                                        print("Click index : " + index);

                                                        // Only taps on layout1 open a screen; taps on other
                                                        // views just log the index.
                                                        switch (v.getId()) {

                                                            case R.id.layout1:
                                                                if (!Click) {
                                                                    Click = true;
                                                                    Intent i = new Intent();
                                                                    // loginName is sent as both the title and the name.
                                                                    i.putExtra("titleName", MainListMainMenus.get(0).data.get(index).loginName);
                                                                    i.putExtra("id", MainListMainMenus.get(0).data.get(index).pid);
                                                                    i.putExtra("name", MainListMainMenus.get(0).data.get(index).loginName);
                                                                    i.putExtra("subject", MainListMainMenus.get(0).data.get(index).subject);
                                                                    i.putExtra("place", MainListMainMenus.get(0).data.get(index).place);
                                                                    // sDate and eDate must be at least ten characters
                                                                    // long; only their first ten characters reach the
                                                                    // content screen.
                                                                    i.putExtra("sDate", MainListMainMenus.get(0).data.get(index).sDate.substring(0, 10));
                                                                    i.putExtra("eDate", MainListMainMenus.get(0).data.get(index).eDate.substring(0, 10));
                                                                    i.putExtra("phone", MainListMainMenus.get(0).data.get(index).phoneNum);
                                                                    i.setClass(getApplicationContext(), FPCgetTravelPlanListContent.class);
                                                                    startActivity(i);
                                                                }
                                                                break;
                                                        }
                                                    }
                                                }, new View.OnLongClickListener() {
                                            @Override
                                            public boolean onLongClick(View v) {
                                                int index = (Integer) v.getTag();
                                                print("Long click index : " + index);
                                                // Returning true consumes the long press, so no
                                                // normal click fires after it.
                                                return true;
                                            }
                                        });

                                        recyclerView.setLayoutManager(new LinearLayoutManager(context));
                                        recyclerView.setAdapter(travelPlanListAdapter);
                                        travelPlanListAdapter.notifyDataSetChanged();

                                        hideProgressBar(context); // 關閉 Progress Bar

                                        // Set only after the adapter is attached and the progress
                                        // bar is hidden, so the Gante item never sees a half-built
                                        // list.
                                        DataLoadIsOk = true;
                                    }
                                }

                            } else {

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        hideProgressBar(context); // 關閉 Progress Bar

                                        DataLoadIsOk = true;
                                    }
                                });

                            }
                        }
                    });
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hideProgressBar(context); // 關閉 Progress Bar
                        }
                    });
                }
            }

            @Override
            public void processException(String getresult, Object obj) {
                // Error handling is delegated to the shared base-class routine before the result
                // is logged.
                processExceptionMain(getresult, obj);
                Log.v("getresult:", getresult);
            }

            @Override
            public void failure() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A failed call shows a short toast and hides the progress bar on the UI
                        // thread; data and DataLoadIsOk stay unchanged.
                        Toast.makeText(context, R.string.prompt_connection_failed_to_open, Toast.LENGTH_SHORT).show();
                        hideProgressBar(context); // 關閉 Progress Bar
                    }
                });
                print("API Call fail");
            }
        });
    }
}

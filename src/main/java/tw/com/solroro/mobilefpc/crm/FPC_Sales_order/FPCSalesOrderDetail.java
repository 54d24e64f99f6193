/*
 * Shows the detail of one sales order. onCreate reads the title, mode and order id from the
 * launching intent, picks the abroad or internal order-record endpoint from the mode, and calls
 * getData. getData shows a progress bar, posts the id, and parses the JSON reply with Gson into
 * one SalesOrderDetailMainMenu. When that reply's item list is non-empty, it binds the reply to a
 * SalesOrderDataDetailAdapter in a vertical RecyclerView. The response and failure callbacks hide
 * the progress bar on the UI thread.
 */
package tw.com.solroro.mobilefpc.crm.FPC_Sales_order;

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

import tw.com.solroro.mobilefpc.crm.Adapter.SalesOrderDataDetailAdapter;
import tw.com.solroro.mobilefpc.crm.FPC_Sales_order.Model.SalesOrderDetailMainMenu;
import tw.com.solroro.mobilefpc.crm.Interface.ResponseCallback;
import tw.com.solroro.mobilefpc.crm.R;
import tw.com.solroro.mobilefpc.crm.UI.CommonActivity;
import tw.com.solroro.mobilefpc.crm.Util.API;
import tw.com.solroro.mobilefpc.crm.Util.JSONKey;

public class FPCSalesOrderDetail extends CommonActivity {
    LinearLayout recyclerViewLayout;
    RecyclerView recyclerView;
    public ArrayList<SalesOrderDetailMainMenu> salesOrderDetailMainMenus;
    public SalesOrderDataDetailAdapter salesOrderDataDetailAdapter;
    public String titleName = "";
    public String mode = "";
    Context context;
    Intent intent;
    public String id = "";
    /**
     * Static, so it outlives this activity; when mode matches neither known value, the endpoint
     * from the previous request (or empty on first use) is reused.
     */
    public static String getAPI = "";
    public static Boolean Click = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fpcsales_order_detail);
        context = FPCSalesOrderDetail.this;
        intent = getIntent();
        titleName = intent.getStringExtra("titleName");
        mode = intent.getStringExtra("mode");
        id = intent.getStringExtra("id");
        // Raises the list screen's static flag that a detail view was opened; the search screen
        // sets it back to false before launching a new search.
        FPCSalesOrderList.DetailModel = true;

        setTitle(titleName);
        getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.backgroundcolor));

        CreateProgressBar(context);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerViewLayout = findViewById(R.id.recyclerViewLayout);

        // mode must be present in the launching intent, since equals is called on it directly;
        // only these two values choose an endpoint.
        if (mode.equals("SALESCLOUD_ABROAD_ORDER")) {
            getAPI = API.orders.getAbroadOrderRecord;
        } else if (mode.equals("SALESCLOUD_INTERNAL_ORDER")) {
            getAPI = API.orders.getInternalOrderRecord;
        }
        getData(getAPI);
    }

    /**
     * apiName is the endpoint chosen in onCreate; the request carries only the order id, under the
     * objGUID key.
     */
    private void getData(final String apiName) {

        ShowProgressBar(context);

        API.post(apiName, new String[]{JSONKey.objGUID, id}, new ResponseCallback() {
            @Override
            public void response(final String jsonData) {
                print(jsonData);
                Log.v("getjsonData:", jsonData);
                SalesOrderDetailMainMenu salesOrderDetailMainMenu = new Gson().fromJson(jsonData, SalesOrderDetailMainMenu.class);
                // The reply is expected to contain data.itemList; with an empty item list nothing
                // is bound and only the progress bar is hidden, so the screen stays blank.
                if (salesOrderDetailMainMenu.data.itemList.size() != 0) {
                    salesOrderDetailMainMenus = new ArrayList<>();
                    // The adapter takes a list, so the single parsed reply becomes a one-element
                    // list.
                    salesOrderDetailMainMenus.add(salesOrderDetailMainMenu);
                    // Adapter creation and RecyclerView setup go through runOnUiThread because
                    // they touch views from inside the network callback.
                    runOnUiThread(new Runnable() {
                        public void run() {
                            salesOrderDataDetailAdapter = new SalesOrderDataDetailAdapter(context, salesOrderDetailMainMenus, mode,
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Both listeners read the row index from the view's
                                            // tag as an Integer and only log it.
                                            int index = (Integer) v.getTag(); // Get the index of the menu
                                            print("Click index : " + index);
                                        }
                                    },
                                    new View.OnLongClickListener() {
                                        @Override
                                        public boolean onLongClick(View v) {
                                            int index = (Integer) v.getTag(); // Get the index of the menu
                                            print("Long click index : " + index);
                                            return true;
                                        }
                                    });
                            recyclerView.setLayoutManager(new LinearLayoutManager(context));
                            recyclerView.setAdapter(salesOrderDataDetailAdapter);
                            salesOrderDataDetailAdapter.notifyDataSetChanged();
                            hideProgressBar(context);
                        }
                    });
                } else {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            hideProgressBar(context);
                        }
                    });
                }
            }

            @Override
            public void failure() {
                // On failure, a connection-failed toast is shown and the progress bar is cleared,
                // both on the UI thread.
                runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(context, R.string.prompt_connection_failed_to_open, Toast.LENGTH_SHORT).show();
                        hideProgressBar(context);
                    }
                });

                print("API Call fail");
            }

            @Override
            public void processException(String title, Object e) {
                // Exception details go to the inherited processExceptionMain, then the title is
                // logged.
                processExceptionMain(title, e);
                Log.v("getresult:", title);
            }
        });
    }
}

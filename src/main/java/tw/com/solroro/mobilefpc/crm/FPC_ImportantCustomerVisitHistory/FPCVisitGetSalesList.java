/*
 * Screen that fetches a customer's purchase records and lets the user pick rows before opening a
 * statistics screen. onCreate reads div, salid, cuno and titleName from the launching Intent, then
 * getData posts them to API.Customer.getSales. The JSON reply is parsed into one
 * VisitGetSalesMainMenu and shown through FPCGetSalesListAdapter. Tapping a row's status area
 * toggles its isClick flag and adjusts isClickCount. invalidateOptionsMenu then makes
 * onPrepareOptionsMenu retitle the first menu item. Choosing that item starts FPCVisitGetSalesData
 * with the parsed list and a flag saying whether nothing is selected.
 */
package tw.com.solroro.mobilefpc.crm.FPC_ImportantCustomerVisitHistory;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.util.ArrayList;

import tw.com.solroro.mobilefpc.crm.Adapter.FPCGetSalesListAdapter;
import tw.com.solroro.mobilefpc.crm.FPC_ImportantCustomerVisitHistory.Model.VisitGetSalesMainMenu;
import tw.com.solroro.mobilefpc.crm.Interface.ResponseCallback;
import tw.com.solroro.mobilefpc.crm.R;
import tw.com.solroro.mobilefpc.crm.UI.CommonActivity;
import tw.com.solroro.mobilefpc.crm.Util.API;
import tw.com.solroro.mobilefpc.crm.Util.JSONKey;

public class FPCVisitGetSalesList extends CommonActivity{
    Context context;
    public String div = "";
    public String salid = "";
    public String cuno = "";
    public String titleName = "";
    RecyclerView recyclerView;
    Intent intent;
    Handler handler = new Handler();
    public ArrayList<VisitGetSalesMainMenu> visitGetSalesMainMenus;
    FPCGetSalesListAdapter fpcGetSalesListAdapter;
    /**
     * Number of rows whose isClick is currently true. It is kept in step with the flags by the row
     * click handler, and zero means "no selection, count everything".
     */
    public int isClickCount = 0;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the calculate item launches the statistics screen; every item still falls through
        // to the superclass handler.
        if (item.getItemId() == R.id.calculate) {
            Intent intent = new Intent();
            intent.setClass(getApplicationContext(),FPCVisitGetSalesData.class);
            // Hands over the same one-element list the adapter displays, so the row isClick flags
            // set on this screen travel with it.
            intent.putExtra("visitGetSalesMainMenus",visitGetSalesMainMenus);
            // With zero selected rows the target is told to total everything ("true"); otherwise
            // "false", so it can work from the flagged rows only.
            if (isClickCount == 0) {
                intent.putExtra("AllCalculate","true");
            }else {
                intent.putExtra("AllCalculate","false");
            }
            startActivity(intent);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Runs again after each invalidateOptionsMenu call. The first menu item's title reflects
        // the selection, e.g. three selected rows give "統計(3)".
        if (isClickCount == 0) {
            menu.getItem(0).setTitle("統計全部");
        }else {
            menu.getItem(0).setTitle("統計(" + String.valueOf(isClickCount) + ")");
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_visit_history_getsales,menu);
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fpcvisit_get_sales);
        context = this;


        getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.backgroundcolor));
        intent = getIntent();
        titleName = intent.getStringExtra("titleName");
        div = intent.getStringExtra("div");
        salid = intent.getStringExtra("salid");
        cuno = intent.getStringExtra("cuno");
        setTitle("購買量");

        recyclerView = findViewById(R.id.recyclerView);
        setTitle(titleName);
        // The progress bar must exist before getData calls ShowProgressBar on it.
        CreateProgressBar(context);             //產生進度條
        getData();                              //取得資料
    }

    private void getData() {
        ShowProgressBar(context);
        // Parameters go as a flat key/value array: each JSONKey name is followed by its value from
        // the Intent.
        API.post(API.Customer.getSales, new String[]{JSONKey.div, div, JSONKey.salid, salid, JSONKey.cuno,cuno}, new ResponseCallback() {
            @Override
            public void failure() {
                // UI work in the callback is posted to the main thread with runOnUiThread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context,R.string.prompt_connection_failed_to_open,Toast.LENGTH_SHORT).show();
                        hideProgressBar(context);
                    }
                });

                print("API Call fail");
            }

            @Override
            public void processException(String processName, final Object exception) {
                // Exceptions are passed to the shared CommonActivity handler; the progress bar is
                // not hidden on this path.
                processExceptionMain(processName,exception);
                Log.v("getresult:",processName);
            }

            @Override
            public void response(final String data) {
                print(data);             //列印出獲取的訊息
                Log.v("getData:",data);  //列印出獲取的訊息

                Gson gson = new Gson();
                // The whole reply maps to a single object whose data list holds the rows. Wrapping
                // it in a one-element list is why the handlers below always index get(0).
                VisitGetSalesMainMenu visitGetSalesMainMenu = gson.fromJson(data, VisitGetSalesMainMenu.class);
                // A fresh list replaces any earlier result, so a repeated fetch never appends to
                // old data.
                visitGetSalesMainMenus = new ArrayList<>();
                visitGetSalesMainMenus.add(visitGetSalesMainMenu);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        fpcGetSalesListAdapter = new FPCGetSalesListAdapter(context, visitGetSalesMainMenus, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The view tag is cast to int as the row position in data; a
                                // missing or non-Integer tag would throw here.
                                int index = (int) v.getTag();
                                switch (v.getId()) {
                                    case R.id.imStatusLayout:
                                        // Flips the row's selection, refreshes the list, then
                                        // moves the count to match. With two rows selected,
                                        // tapping a third gives 3; tapping it again gives 2.
                                        visitGetSalesMainMenus.get(0).data.get(index).isClick = !visitGetSalesMainMenus.get(0).data.get(index).isClick;
                                        fpcGetSalesListAdapter.update();
                                        if (visitGetSalesMainMenus.get(0).data.get(index).isClick) {
                                            isClickCount = isClickCount + 1;
                                        } else {
                                            isClickCount = isClickCount - 1;
                                        }
                                        // Forces onPrepareOptionsMenu so the menu title shows the
                                        // new count.
                                        invalidateOptionsMenu();
                                        break;
                                    default:
                                        break;
                                }
                            }
                        }, new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View v) {
                                int index = (int) v.getTag();
                                print("Long click index : " + index);
                                // Returning true consumes the long press, so no ordinary click
                                // follows it; it only logs the index.
                                return true;
                            }
                        });

                        // Layout manager and adapter are attached only once data has arrived, and
                        // the progress bar is hidden in the same main-thread step.
                        recyclerView.setLayoutManager(new LinearLayoutManager(context));
                        recyclerView.setAdapter(fpcGetSalesListAdapter);
                        hideProgressBar(context);
                    }
                });
            }
        });
    }
}

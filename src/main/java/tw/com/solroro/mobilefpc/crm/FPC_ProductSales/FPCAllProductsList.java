/*
 * Shows a product catalogue in a three-level expandable list and picks its data source from the
 * mode extra. onCreate stores the mode in the static AllProductmode, then makes either the
 * realtime-stock request or the sorted all-products request. Each request shows the progress bar
 * first; a non-empty reply builds the matching adapter on the UI thread, and that setup hides the
 * bar again. The same static mode decides whether the options menu, and with it the
 * advanced-search item, is inflated, and it is handed on to both adapters.
 */
package tw.com.solroro.mobilefpc.crm.FPC_ProductSales;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.Toast;

import com.google.gson.Gson;

import tw.com.solroro.mobilefpc.crm.FPC_ProductSales.Model.AllProductListMainMenu;
import tw.com.solroro.mobilefpc.crm.FPC_ProductSales.Model.AllStockProductListMainMenu;
import tw.com.solroro.mobilefpc.crm.FPC_SalesCloud_Realtime_Stock.AdavanceSelect;
import tw.com.solroro.mobilefpc.crm.Interface.ResponseCallback;
import tw.com.solroro.mobilefpc.crm.R;
import tw.com.solroro.mobilefpc.crm.UI.CommonActivity;
import tw.com.solroro.mobilefpc.crm.Util.API;
import tw.com.solroro.mobilefpc.crm.Util.JSONKey;

public class FPCAllProductsList extends CommonActivity {

    Context context;
    Intent intent;
    public String titleName = "";
    private ExpandableListView expandableListView;
    /**
     * Static guard against opening the advanced search twice; it becomes true on launch and this
     * class never sets it back to false, so other code must reset it before the item works again.
     */
    public static Boolean Click = false;
    /**
     * Static so that onCreateOptionsMenu and both adapters see the mode read in onCreate; a newer
     * instance of this screen overwrites it.
     */
    public static String AllProductmode = "";

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // In this class the AdvancedSelect item is inflated only in SALESCLOUD_REALTIME_STOCK
        // mode, so only that mode reaches this branch.
        if (item.getItemId() == R.id.AdvancedSelect){
            if(!Click) {
                Click = true;
                // Opens the advanced search with empty product, department and quality filters in
                // choiceSelect mode.
                Intent intent = new Intent();
                intent.putExtra("titleName", "進階查詢");
                intent.putExtra("getProductName", "");
                intent.putExtra("getDepart", "");
                intent.putExtra("getQuality", "");
                intent.putExtra("mode","choiceSelect");
                intent.setClass(context, AdavanceSelect.class);
                startActivity(intent);
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Depends on onCreate having already set AllProductmode; other modes add no items of their own
     * here.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        if (AllProductmode.equals("SALESCLOUD_REALTIME_STOCK")){
            getMenuInflater().inflate(R.menu.menu_salescloud_realtime_stock, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expan_list_three_level_text);
        context = this;
        intent = getIntent();
        titleName = intent.getStringExtra("titleName");
        // The mode extra is required: getStringExtra returns null when it is absent, and the
        // equals calls below would then throw.
        AllProductmode = intent.getStringExtra("mode");
        setTitle(titleName);
        getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.backgroundcolor));
        CreateProgressBar(context);

        // One request is made per creation; any mode other than SALESCLOUD_REALTIME_STOCK falls
        // back to the full product list.
        if (AllProductmode.equals("SALESCLOUD_REALTIME_STOCK")) {
            getRealtimeProductData();
        } else {
            getAllProductData();
        }
    }

    /**
     * Requests realtime stock with an empty parameter array; the progress bar shown here is hidden
     * on failure, on an empty reply, or by setUpStockAdapter.
     */
    private void getRealtimeProductData() {
        ShowProgressBar(context);
        API.post(API.nodeapi.getRealtimeStockData,new String[]{},new ResponseCallback() {
            @Override
            public void failure() {
                // The callback need not arrive on the main thread, so the toast and the progress
                // bar are touched only through runOnUiThread.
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
            public void processException(String getresult,Object data) {
                processExceptionMain(getresult,data);
                Log.v("getresult:", getresult);
            }

            @Override
            public void response(String getData) {
                print(getData);
                Log.v("getData:", getData.toString());
                // Gson maps the JSON body onto AllStockProductListMainMenu; Data is never
                // reassigned, which lets the Runnable below capture it.
                AllStockProductListMainMenu Data = new Gson().fromJson(getData, AllStockProductListMainMenu.class);//解析主要資料類別
                // An empty data list only hides the progress bar, leaving the list view without an
                // adapter.
                if (Data.data.size()!=0) {//判斷是否存在資料
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setUpStockAdapter(Data);
                        }
                    });
                } else {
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

    private void getAllProductData(){
        ShowProgressBar(context);
        // Same flow as getRealtimeProductData, but against getAllProductList, with the parameter
        // array holding JSONKey.sort followed by "true".
        API.post(API.nodeapi.getAllProductList,new String[]{JSONKey.sort,"true"},new ResponseCallback() {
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
            public void processException(String getresult,Object data) {
                processExceptionMain(getresult,data);
                Log.v("getresult:", getresult);
            }

            @Override
            public void response(String getData) {
                print(getData);
                Log.v("getData:", getData.toString());
                AllProductListMainMenu Data = new Gson().fromJson(getData, AllProductListMainMenu.class);//解析主要資料類別
                if (Data.data.size()!=0) {//判斷是否存在資料
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setUpAdapter(Data);
                        }
                    });
                } else {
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
     * Runs on the UI thread with a non-empty reply; the click listener changes flags on the same
     * AllProductListdata object the adapter was given.
     */
    private void setUpAdapter(AllProductListMainMenu AllProductListdata) {
        expandableListView = (ExpandableListView)findViewById(R.id.expandible_listview);
        ThreeLevelListAdapter adapter = new ThreeLevelListAdapter(context,AllProductListdata,AllProductmode);
        expandableListView.setAdapter(adapter);
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int Position, long id) {
                // A click flips the group's Level1Check, and when it turns false every Level2Check
                // in that group's subList is cleared; for example, a group whose three sub-items
                // are true ends with all three false.
                AllProductListdata.data.get(Position).Level1Check = !AllProductListdata.data.get(Position).Level1Check;
                if(!AllProductListdata.data.get(Position).Level1Check){
                    for(int i=0;i<AllProductListdata.data.get(Position).subList.size();i++){
                        AllProductListdata.data.get(Position).subList.get(i).Level2Check = false;
                    }
                }
                // collapseGroup runs first, then returning false leaves the click to the list's
                // default expand and collapse handling.
                expandableListView.collapseGroup(Position);
                return false;
            }
        });
        hideProgressBar(context);
    }

    /**
     * Same as setUpAdapter, but for the stock model, with the same Level1Check and Level2Check
     * rules and StockThreeLevelListAdapter.
     */
    private void setUpStockAdapter(AllStockProductListMainMenu AllStockProductListdata) {
        expandableListView = (ExpandableListView)findViewById(R.id.expandible_listview);
        StockThreeLevelListAdapter adapter = new StockThreeLevelListAdapter(this,AllStockProductListdata,AllProductmode);
        expandableListView.setAdapter(adapter);
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int Position, long id) {
                AllStockProductListdata.data.get(Position).Level1Check = !AllStockProductListdata.data.get(Position).Level1Check;
                if(!AllStockProductListdata.data.get(Position).Level1Check){
                    for(int i=0;i<AllStockProductListdata.data.get(Position).subList.size();i++){
                        AllStockProductListdata.data.get(Position).subList.get(i).Level2Check = false;
                    }
                }
                expandableListView.collapseGroup(Position);
                return false;
            }
        });
        hideProgressBar(context);
    }

}

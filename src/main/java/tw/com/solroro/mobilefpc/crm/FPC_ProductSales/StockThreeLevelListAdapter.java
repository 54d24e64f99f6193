/*
 * Feeds a three-level stock list to an ExpandableListView. Each entry of mainMenu.data becomes a
 * top row showing its name and its quantity in whole thousands. That row's single child is a
 * nested SecondLevelExpandableListView filled by StockSecondLevelAdapter. Tapping a level-2 row
 * flips its Level2Check flag. Tapping a product under it acts on the mode given at construction:
 * it either posts a product search and opens FPCProductHumanList with the results, or opens
 * AdavanceSelect directly. A product tap only acts while the shared FPCSearchProductsList.Click
 * flag is false, and it shows a spinner overlay, held in a static field, that each branch then
 * hides again.
 */
package tw.com.solroro.mobilefpc.crm.FPC_ProductSales;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import tw.com.solroro.mobilefpc.crm.FPC_ProductSales.Model.AllStockProductListMainMenu;
import tw.com.solroro.mobilefpc.crm.FPC_ProductSales.Model.FPCSearchProductsListMainMenu;
import tw.com.solroro.mobilefpc.crm.FPC_SalesCloud_Realtime_Stock.AdavanceSelect;
import tw.com.solroro.mobilefpc.crm.GlobalData;
import tw.com.solroro.mobilefpc.crm.Interface.ResponseCallback;
import tw.com.solroro.mobilefpc.crm.R;
import tw.com.solroro.mobilefpc.crm.Util.API;
import tw.com.solroro.mobilefpc.crm.Util.JSONKey;

public class StockThreeLevelListAdapter extends BaseExpandableListAdapter {

    private Context context;
    /**
     * Holds the last non-empty search response wrapped in a one-element list. It is replaced on
     * each such response and sent as the "saleslist" extra.
     */
    public List<FPCSearchProductsListMainMenu> searchDataMainMenus;
    /**
     * This field is static, so it holds the mode passed to the most recent constructor. Each
     * instance reads its own mode from adapterMode.
     */
    public static String mode;
    private String adapterMode;
    private ViewGroup layout;
    /**
     * Shared by every instance of this class. It points at the spinner made by the latest
     * CreateProgressBar call, whichever instance made it.
     */
    public static ProgressBar ProgressBar;

    AllStockProductListMainMenu mainMenu;
    String[] parentHeaders;
    List<String[]> secondLevel;
    List<LinkedHashMap<String, String[]>> data;
    GlobalData globalData;


    public StockThreeLevelListAdapter(Context context,
                                      AllStockProductListMainMenu mainMenu, String mode) {
        this.context = context;
        this.mainMenu = mainMenu;
        this.mode = mode;
        this.adapterMode = mode;


    }

    @Override
    public int getGroupCount() {
        // One top-level row per entry in mainMenu.data, so mainMenu and its data list must be
        // non-null before the view asks for counts.
        return mainMenu.data.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every top-level row has exactly one child, which is the whole nested list for that row
        // built in getChildView.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupPosition;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Positions double as group objects and ids, so the ids stay stable only while the order
        // of mainMenu.data stays fixed.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rlGroup = inflater.inflate(R.layout.stockrow_first, null);
        TextView rowNameText = (TextView) rlGroup.findViewById(R.id.rowParentText);
        TextView rowNameTextqty = (TextView) rlGroup.findViewById(R.id.rowParentqty);

        String mainTitle = mainMenu.data.get(groupPosition).main;

        rowNameText .setText(mainTitle);

        // quantity shown in metric tons
        double qty= Math.floor(mainMenu.data.get(groupPosition).qty.doubleValue()/1000.0);
        // The quantity is divided by 1000 and floored. For example, 12345.6 becomes 12.3456, then
        // 12, shown as "12 MT". A value of 999 shows "0 MT", and -500 floors to -1.
        int qtyTons = (int)qty;

        rowNameText.setTextColor(Color.parseColor("#0066FF"));
        rowNameTextqty.setText(String.valueOf((qtyTons))+" MT");
        rowNameTextqty.setTextColor(Color.parseColor("#0066FF"));
        rowNameText.setTextSize(globalData.GD.worsize_18_get());
        rowNameTextqty.setTextSize(globalData.GD.worsize_18_get());



        return rlGroup;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // A new nested list and adapter are built on every call. The listeners below capture
        // groupPosition, so each one reads the matching entry of mainMenu.data.
        final SecondLevelExpandableListView secondLevelELV = new SecondLevelExpandableListView(context);
        secondLevelELV.setAdapter(new StockSecondLevelAdapter(context, mainMenu.data.get(groupPosition), adapterMode));
        secondLevelELV.setGroupIndicator(null);
        secondLevelELV.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int level2Position, long id){

                // Flips Level2Check on the tapped level-2 entry of the model itself, so the value
                // outlives the nested list being rebuilt.
                mainMenu.data.get(groupPosition).subList.get(level2Position).Level2Check =
                        !mainMenu.data.get(groupPosition).subList.get(level2Position).Level2Check;



                secondLevelELV.collapseGroup(level2Position);
                // Collapsing here and then returning false hands the click on to the list's own
                // expand/collapse handling, which then sees the group as collapsed.
                return false;
            }
        });

        secondLevelELV.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int level2Position, int productPosition, long id)
            {
                // Click is a static flag on FPCSearchProductsList. While it is true, a tap skips
                // every branch and just returns false. This adapter only ever sets it to true.
                if (!FPCSearchProductsList.Click){
                    //防連點
                    FPCSearchProductsList.Click = true;
                    // Each accepted tap replaces the previous overlay on top of the window root.
                    // The context must be an Activity, or the cast throws.
                    CreateProgressBar(context);
                    ShowProgressBar(context);

                    // adapterMode is this instance's own copy, so a later adapter built with
                    // another mode does not change which branch runs here.
                    if(adapterMode.equals("ProductSales")) {
                        // Posts the tapped product's name, taken from the level-3 productList
                        // entry, as the search pattern.
                        API.post(API.ProductSales.searchProducts,
                                new String[]{JSONKey.pattern, mainMenu.data.get(groupPosition).subList.get(level2Position).productList.get(productPosition).product},
                                new ResponseCallback() {
                                    @Override
                                    public void response(String result) {
                                        Log.v("getData:", result);

                                        FPCSearchProductsListMainMenu searchProductListMainMenu =
                                                new Gson().fromJson(result, FPCSearchProductsListMainMenu.class);
                                        // Only a response with at least one entry opens the next
                                        // screen. An empty data list just hides the spinner.
                                        if (searchProductListMainMenu.data.size() != 0) {
                                            searchDataMainMenus = new ArrayList<>();
                                            searchDataMainMenus.add(searchProductListMainMenu);
                                            if (searchDataMainMenus.size() != 0 && searchDataMainMenus.get(0).data != null) {
                                                if (searchDataMainMenus.get(0).data.size() != 0) {
                                                    final Intent intent2 = new Intent();
                                                    // The next screen gets the level-1 title, the
                                                    // one-element result list, position "0" and Mode
                                                    // "All". The search results themselves travel inside
                                                    // saleslist.
                                                    intent2.putExtra("titleName", mainMenu.data.get(groupPosition).main);
                                                    intent2.putExtra("saleslist", (Serializable) searchDataMainMenus);
                                                    intent2.putExtra("position", String.valueOf(0));
                                                    intent2.putExtra("Mode", "All");
                                                    intent2.setClass(context, FPCProductHumanList.class);
                                                    context.startActivity(intent2);
                                                    hideProgressBar(context);
                                                } else {
                                                    hideProgressBar(context);
                                                }
                                            }
                                        } else {
                                            hideProgressBar(context);
                                        }

                                    }

                                    @Override
                                    public void failure() {
                                        hideProgressBar(context);
                                    }

                                    @Override
                                    public void processException(String errorTitle, Object data)
                                    {
                                        hideProgressBar(context);
                                    }
                                });
                    }else if(adapterMode.equals("SALESCLOUD_REALTIME_STOCK")) {
                        // Realtime-stock mode makes no request. It opens AdavanceSelect with the
                        // product as both getProductName and titleName and with empty getDepart
                        // and getQuality extras, so the spinner is hidden right after it was
                        // shown.
                        Intent intent = new Intent();
                        intent.putExtra("getProductName", mainMenu.data.get(groupPosition).subList.get(level2Position).productList.get(productPosition).product);
                        intent.putExtra("getDepart", "");
                        intent.putExtra("getQuality", "");
                        intent.putExtra("mode", "startSelect");
                        intent.putExtra("titleName", mainMenu.data.get(groupPosition).subList.get(level2Position).productList.get(productPosition).product);
                        intent.setClass(context, AdavanceSelect.class);
                        context.startActivity(intent);
                        hideProgressBar(context);
                    }else{
                        // Any other mode only hides the spinner again.
                        hideProgressBar(context);
                    }
                }

                // Returning false reports the click as not handled, whichever branch ran.
                return false;
            }
        });
        return secondLevelELV;
    }

    /**
     * Builds a hidden, small, indeterminate spinner centred in a full-size RelativeLayout and adds
     * it to the window's root view. Before that, it removes the RelativeLayout added by the
     * previous call from wherever that layout was attached.
     */
    protected void CreateProgressBar(Context context) {
        // Remove the overlay added by the previous call before adding a new one.
        if (ProgressBar != null && ProgressBar.getParent() instanceof View
                && ((View) ProgressBar.getParent()).getParent() instanceof ViewGroup) {
            View oldOverlay = (View) ProgressBar.getParent();
            ((ViewGroup) oldOverlay.getParent()).removeView(oldOverlay);
        }
        //找現在的window
        layout = (ViewGroup) ((Activity) context).findViewById(android.R.id.content).getRootView();

        ProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        ProgressBar.setIndeterminate(true); //重複
        ProgressBar.setVisibility(View.GONE);//設定隱藏

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,//可以延伸的大小
                RelativeLayout.LayoutParams.MATCH_PARENT);//可以延伸的大小

        RelativeLayout rl = new RelativeLayout(context);//設定顯示圈圈內容
        rl.setGravity(Gravity.CENTER);//置中
        rl.addView(ProgressBar);//將圈圈放入設定內容
        layout.addView(rl, params);//將設定結果放入現在的顯示頁面
    }

    /**
     * Reads the static field with no null check, so CreateProgressBar must have run first. The
     * child click handler always calls it just before.
     */
    protected static void ShowProgressBar(Context context) {
        ProgressBar.setVisibility(View.VISIBLE);
    }//顯示進度條

    protected static void hideProgressBar(Context context) {
        // API.post calls back on an OkHttp thread, so the bar is hidden on the main thread.
        final ProgressBar bar = ProgressBar;
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Hides the bar that was captured when hideProgressBar was called. A newer bar
                // made by a later CreateProgressBar before this runs is left as it is.
                bar.setVisibility(View.GONE);
            }
        });
    }//隱藏進度條
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

}

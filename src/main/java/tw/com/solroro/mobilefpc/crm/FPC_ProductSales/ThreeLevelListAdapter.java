/*
 * Drives a three-level product list in an ExpandableListView. Each entry of mainMenu.data is a top
 * row showing its name and an arrow chosen from Level1Check. That row's single child is a nested
 * SecondLevelExpandableListView filled by SecondLevelAdapter. Tapping a level-2 row flips its
 * Level2Check. Tapping a product acts on the static mode: it either posts a product search and
 * opens FPCProductHumanList with the results, or opens AdavanceSelect. The shared
 * FPCSearchProductsList.Click flag blocks repeated taps. A spinner overlay kept in a static field
 * is shown during the search and hidden by its callbacks.
 */
package tw.com.solroro.mobilefpc.crm.FPC_ProductSales;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import tw.com.solroro.mobilefpc.crm.FPC_ProductSales.Model.AllProductListMainMenu;
import tw.com.solroro.mobilefpc.crm.FPC_ProductSales.Model.FPCSearchProductsListMainMenu;
import tw.com.solroro.mobilefpc.crm.FPC_SalesCloud_Realtime_Stock.AdavanceSelect;
import tw.com.solroro.mobilefpc.crm.GlobalData;
import tw.com.solroro.mobilefpc.crm.Interface.ResponseCallback;
import tw.com.solroro.mobilefpc.crm.R;
import tw.com.solroro.mobilefpc.crm.Util.API;
import tw.com.solroro.mobilefpc.crm.Util.JSONKey;

public class ThreeLevelListAdapter extends BaseExpandableListAdapter {

    private Context context;
    /**
     * Holds the last non-empty search response wrapped in a one-element list. It is replaced on
     * each such response and sent as the "saleslist" extra.
     */
    public List<FPCSearchProductsListMainMenu> searchDataMainMenus;
    /**
     * Static, so every instance reads the mode passed to the most recently built
     * ThreeLevelListAdapter. That applies both to click handling and to the SecondLevelAdapter
     * each instance builds.
     */
    public static String mode;
    private ViewGroup layout;
    /**
     * One spinner shared by all instances. It is replaced only when CreateProgressBar runs in a
     * window that does not already hold it.
     */
    public static ProgressBar ProgressBar;

    AllProductListMainMenu mainMenu;
    String[] parentHeaders;
    List<String[]> secondLevel;
    List<LinkedHashMap<String, String[]>> data;

    GlobalData globalData;

    public ThreeLevelListAdapter(Context context,
                                 AllProductListMainMenu mainMenu, String mode) {
        this.context = context;
        this.mainMenu = mainMenu;

        this.mode = mode;


    }

    @Override
    public int getGroupCount() {
        // One top-level row per entry in mainMenu.data, so mainMenu and its data list must be
        // non-null before the view asks for counts.
        return mainMenu.data.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every top-level row has exactly one child, which is the whole nested list built in
        // getChildView.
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

        View rlGroup = inflater.inflate(R.layout.row_first, null);
        TextView rowNameText = (TextView) rlGroup.findViewById(R.id.rowParentText);
        ImageView imOpen = (ImageView) rlGroup.findViewById(R.id.imOpen);

        // Level1Check picks the arrow image: true shows down and false shows up. This adapter
        // reads the flag but never changes it.
        if(mainMenu.data.get(groupPosition).Level1Check == true) {
            imOpen.setImageResource(R.drawable.down);
        }
        else {
            imOpen.setImageResource(R.drawable.up);
        }

        rowNameText.setText(mainMenu.data.get(groupPosition).main);
        rowNameText.setTextSize(globalData.GD.worsize_18_get());
        return rlGroup;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // A new nested list and adapter are built on every call. The listeners capture
        // groupPosition, so each one reads the matching entry of mainMenu.data.
        final SecondLevelExpandableListView secondLevelELV = new SecondLevelExpandableListView(context);
        secondLevelELV.setAdapter(new SecondLevelAdapter(context, mainMenu.data.get(groupPosition), mode));
        secondLevelELV.setGroupIndicator(null);
        secondLevelELV.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override

            public boolean onGroupClick(ExpandableListView parent, View v, int level2Position, long id) {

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

        secondLevelELV.setOnChildClickListener(
                new ExpandableListView.OnChildClickListener() {
                    @Override
                    public boolean onChildClick(ExpandableListView parent, View v,
                                                int level2Position,
                                                int productPosition,
                                                long id) {
                        // The first tap in a window adds a full-screen overlay to its root. The context
                        // has to be an Activity for the cast to succeed.
                        CreateProgressBar(context);
                        //防連點
                        if (!FPCSearchProductsList.Click) {
                            // The flag is set before any request, so a repeated tap during the
                            // call is ignored. This adapter clears it only when the request fails
                            // or finds nothing.
                            FPCSearchProductsList.Click = true;

                            // Only the search branch shows the spinner. The other branches hide a
                            // spinner that this tap never showed.
                            if (mode.equals("ProductSales")) {
                                ShowProgressBar(context);
                                // The level-3 productList entry is itself the pattern, because the
                                // entries here are plain strings rather than objects with a
                                // product field.
                                API.post(API.ProductSales.searchProducts,
                                        new String[]{
                                                JSONKey.pattern,
                                                mainMenu.data.get(groupPosition).subList.get(level2Position).productList.get(productPosition)},
                                        new ResponseCallback() {
                                            @Override
                                            public void response(String result) {
                                                Log.v("getData:", result);
                                                // The spinner is hidden before parsing, so it goes
                                                // away whether or not the response holds any
                                                // results.
                                                hideProgressBar(context);
                                                FPCSearchProductsListMainMenu searchProductListMainMenu =
                                                        new Gson().fromJson(result, FPCSearchProductsListMainMenu.class);
                                                // data is checked for null as well as for size, so a
                                                // missing list and an empty list both count as
                                                // nothing found.
                                                if (searchProductListMainMenu.data != null && searchProductListMainMenu.data.size() != 0) {
                                                    searchDataMainMenus = new ArrayList<>();
                                                    searchDataMainMenus.add(searchProductListMainMenu);
                                                    if (searchDataMainMenus.size() != 0 && searchDataMainMenus.get(0).data != null) {
                                                        if (searchDataMainMenus.get(0).data.size() != 0) {
                                                            final Intent intent2 = new Intent();
                                                            // The next screen gets the level-1 title, the
                                                            // one-element result list, position "0" and Mode
                                                            // "All". After this success Click stays true.
                                                            intent2.putExtra("titleName", mainMenu.data.get(groupPosition).main);
                                                            intent2.putExtra("saleslist", (Serializable) searchDataMainMenus);
                                                            intent2.putExtra("position", String.valueOf(0));
                                                            intent2.putExtra("Mode", "All");
                                                            intent2.setClass(context, FPCProductHumanList.class);
                                                            context.startActivity(intent2);
                                                        }
                                                    }
                                                } else {
                                                    FPCSearchProductsList.Click = false;
                                                }
                                            }

                                            @Override
                                            public void failure() {
                                                hideProgressBar(context);
                                                // Clearing Click lets the next tap send a new
                                                // request. Both error callbacks hide the spinner
                                                // first and then clear the flag.
                                                FPCSearchProductsList.Click = false;
                                            }

                                            @Override
                                            public void processException(String errorTitle, Object data)
                                            {
                                                hideProgressBar(context);
                                                FPCSearchProductsList.Click = false;
                                            }
                                        });
                            } else if (mode.equals("SALESCLOUD_REALTIME_STOCK")) {
                                // Realtime-stock mode makes no request. It opens AdavanceSelect
                                // with the product string as both getProductName and titleName and
                                // with empty getDepart and getQuality extras, and Click stays true
                                // afterwards.
                                Intent intent = new Intent();
                                intent.putExtra("getProductName", mainMenu.data.get(groupPosition).subList.get(level2Position).productList.get(productPosition));
                                intent.putExtra("getDepart", "");
                                intent.putExtra("getQuality", "");
                                intent.putExtra("mode", "startSelect");
                                intent.putExtra("titleName", mainMenu.data.get(groupPosition).subList.get(level2Position).productList.get(productPosition));
                                intent.setClass(context, AdavanceSelect.class);
                                context.startActivity(intent);
                                hideProgressBar(context);
                            }else{
                                // Any other mode only hides the spinner, and Click stays true.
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
     * Unless this window already holds the bar, builds a hidden small spinner, centres it in a
     * MATCH_PARENT RelativeLayout, and adds it above the window content. The static field is
     * then repointed to this bar.
     */
    protected void CreateProgressBar(Context context) {
        //找現在的window
        layout = (ViewGroup) ((Activity) context).findViewById(android.R.id.content).getRootView();
        // An attached bar's getRootView is its window's top view, so a match means this window
        // already holds the overlay and it is reused. A bar from another window fails this check,
        // and a new one is added here while the old one stays in its own window.
        if (ProgressBar != null && ProgressBar.getRootView() == layout) {
            return;
        }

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

    protected static void ShowProgressBar(Context context) {
        // Reads the static field with no null check. The child click handler always calls
        // CreateProgressBar before this runs.
        ProgressBar.setVisibility(View.VISIBLE);
    }//顯示進度條

    protected static void hideProgressBar(Context context) {
        // API.post calls back on an OkHttp thread, so the bar is hidden on the main thread.
        final ProgressBar bar = ProgressBar;
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Hides the bar that was captured when hideProgressBar was called, even if the
                // static field has since been repointed to a bar in another window.
                bar.setVisibility(View.GONE);
            }
        });
    }//隱藏進度條

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

}

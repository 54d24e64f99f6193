/*
 * Shows the latest market prices as an expandable list, grouped by product and filtered to one
 * kind at a time. onCreate binds the views and calls getData, which posts a request and then, on
 * the main thread, parses the JSON reply into marketPriceListMainMenus and collects the distinct
 * kind labels into SpinnerData. getData then calls SearchData with a fixed kind label. SearchData
 * rebuilds Search_marketPriceListMainMenus with one group per distinct typeProd of that kind, each
 * group holding as children every record with that typeProd, and binds new adapters to both the
 * expandable list and the hidden RecyclerView. The kind picker set up in onResume calls SearchData
 * again with the chosen label, and tapping a child row opens a period picker that launches
 * FPCMarketPriceTrend.
 */
package tw.com.solroro.mobilefpc.crm.FPC_MarketPrice;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.util.ArrayList;

import tw.com.solroro.mobilefpc.crm.Adapter.FPCMarketPriceListAdapter;
import tw.com.solroro.mobilefpc.crm.FPC_MarketPrice.Model.FPCMarketPriceListMainMenu;
import tw.com.solroro.mobilefpc.crm.FPC_MarketPrice.Model.FPCMarketPriceListMenu;
import tw.com.solroro.mobilefpc.crm.GlobalData;
import tw.com.solroro.mobilefpc.crm.Interface.ResponseCallback;
import tw.com.solroro.mobilefpc.crm.R;
import tw.com.solroro.mobilefpc.crm.UI.CommonActivity;
import tw.com.solroro.mobilefpc.crm.Util.API;

/**
 * Every list below holds exactly one FPCMarketPriceListMainMenu, and the records live in that
 * element's data list, so the code always goes through get(0).data.
 */
public class FPCMarketPriceList extends CommonActivity {
    /**
     * Set to this activity in onCreate and passed to the progress-bar helpers, toasts and
     * adapters.
     */
    Context context;
    Intent intent;
    public String titleName = "";
    RecyclerView recyclerView;
    TextView tvCount, tvCount2, tvKeyValue;
    LinearLayout KeyLayout;
    /**
     * SpinnerData holds the distinct typeKindCHT labels offered by the kind picker and is filled
     * by getData. SpinnerTrendData holds the six period labels and is rebuilt on each child-row
     * tap.
     */
    public String[] SpinnerData, SpinnerTrendData;
    /**
     * The parsed reply, added as the only element. Its data list is the full record set that every
     * search and child grouping is read from.
     */
    public  ArrayList<FPCMarketPriceListMainMenu> marketPriceListMainMenus;
    /**
     * The current search result. Each entry of element 0's data list is a group record for one
     * typeProd, whose Childdata holds the rows shown under it. SearchData replaces the whole list.
     */
    public  ArrayList<FPCMarketPriceListMainMenu> Search_marketPriceListMainMenus;
    /**
     * One record per distinct typeKindCHT, in order of first appearance, used only to build
     * SpinnerData.
     */
    public  ArrayList<FPCMarketPriceListMainMenu> SpinnerData_marketPriceListMainMenus;
    /**
     * Recreated on every SearchData call and set on recyclerView, which onCreate hides.
     */
    FPCMarketPriceListAdapter fpcMarketPriceListAdapter;
    /**
     * Static, so one copy is shared by all instances of this activity. Search_AlreadyHave and
     * Spinner_AlreadyHave serve as the "duplicate found" flags for the dedupe loops in SearchData
     * and getData. Each loop resets its flag only after it has skipped a duplicate, so the flag
     * must be false when a check starts.
     */
    public static Boolean Search_AlreadyHave = false, Spinner_AlreadyHave = false, ListChange = false;
    /**
     * The visible list. SearchData gives it a fresh ExpandableListAdapter for each search.
     */
    ExpandableListView EXPANListView;

    /**
     * Installs the kind-picker listener on every resume, replacing the previous one, so it always
     * reads the current SpinnerData field.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The options come from SpinnerData, which getData fills only after the server reply has
        // been processed.
        KeyLayout.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                // The dialog is built on each tap, so it always shows the SpinnerData array that
                // exists at that moment.
                AlertDialog.Builder adb = new AlertDialog.Builder(FPCMarketPriceList.this);
                //设置对话框标题
                adb.setTitle("搜尋選項");
                //设置对话框图标
                adb.setIcon(R.mipmap.ic_launcher);
                //设置参数可控制对话框不能取消
                adb.setCancelable(false);
                //设置对话框的选项内容
                adb.setItems(SpinnerData, new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int which)
                    {
                        // Setting the label first is redundant with SearchData, which sets
                        // tvKeyValue again from its first result, or from the name when there is
                        // no result. Both paths give the same text.
                        tvKeyValue.setText(SpinnerData[which]);
                        SearchData(SpinnerData[which]);
                        dialog.dismiss();
                    }
                });
                //设置对话框的取消按钮
                adb.setNegativeButton("取消", new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int which)
                    {
                        dialog.dismiss();
                    }
                });
                adb.create().show();
            }
        });
    }

    /**
     * The view lookups must come before getData, because its callbacks write to tvCount, tvCount2,
     * tvKeyValue, recyclerView and EXPANListView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fpcmarket_price_list);
        //顯示任務bar的標題
        context = this;
        intent = this.getIntent();
        // The caller passes the screen title as the "titleName" extra. If the extra is absent,
        // getStringExtra returns null.
        titleName = intent.getStringExtra("titleName");
        FPCMarketPriceList.this.setTitle(titleName);

        getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.backgroundcolor));//上色
        // Creates the progress bar that ShowProgressBar and hideProgressBar in getData and
        // SearchData later show and hide. It must run before those calls.
        CreateProgressBar(context);
        EXPANListView = (ExpandableListView) findViewById(R.id.EXPANListView);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        tvCount = (TextView) findViewById(R.id.tvCount);
        tvCount2 = (TextView) findViewById(R.id.tvCount2);
        tvKeyValue = (TextView) findViewById(R.id.tvKeyValue);
        KeyLayout = (LinearLayout) findViewById(R.id.KeyLayout);
        // Only the expandable list is shown. The RecyclerView still gets an adapter on each search
        // but stays hidden.
        recyclerView.setVisibility(View.GONE);
        EXPANListView.setVisibility(View.VISIBLE);
        tvKeyValue.setTextSize(GlobalData.GD.worsize_20_get());
        getData();
    }

    /**
     * Shows the progress bar, then posts the price request. The reply is handled in the callbacks,
     * so this method returns before any data exists. The progress bar is hidden on failure or once
     * the response has been bound.
     */
    private void getData(){
        ShowProgressBar(context);

        // The empty String array means the request carries no parameters.
        API.post(API.MarketPrice.getLatestPrice3, new String[] {
        }, new ResponseCallback() {
            @Override
            public void failure() {
                // Posted to the main thread so the toast and the progress-bar change happen on the
                // UI thread, whichever thread the callback arrives on.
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
            public void processException(String message, Object object) {
                // Delegates to the shared handler in CommonActivity and logs the message. This
                // path does not hide the progress bar here.
                processExceptionMain(message, object);
                Log.v("getresult:", message);
            }

            @Override
            public void response(final String response) {
                print(response);
                Log.v("getData:", response);
                // The whole reply body maps to one FPCMarketPriceListMainMenu. Its data list
                // supplies every record used below, and the loops call equals on typeKindCHT and
                // typeProd, so each record needs both fields non-null.
                FPCMarketPriceListMainMenu menu = new Gson().fromJson(response, FPCMarketPriceListMainMenu.class);

                // All three lists are recreated on each reply, so a second reply replaces the
                // earlier results rather than adding to them.
                marketPriceListMainMenus = new ArrayList<>();
                Search_marketPriceListMainMenus = new ArrayList<>();
                SpinnerData_marketPriceListMainMenus = new ArrayList<>();
                marketPriceListMainMenus.add(menu);
                // The rest of the processing runs on the main thread because it ends by updating
                // TextViews and binding adapters.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // A new empty menu becomes the single element. The loops call data.size()
                        // on it straight away, so they depend on its data list starting out empty
                        // rather than null.
                        FPCMarketPriceListMainMenu searchMenu = new FPCMarketPriceListMainMenu();
                        Search_marketPriceListMainMenus.add(searchMenu);
                        SpinnerData_marketPriceListMainMenus.add(new FPCMarketPriceListMainMenu());
                        // Copies every record whose typeKindCHT equals that of the first record,
                        // field by field, into new FPCMarketPriceListMenu objects. Both branches
                        // do the same copy. Unlike SearchData, this pass does not dedupe by
                        // typeProd. When data is empty the loop does not run, so get(0) on it is
                        // never reached.
                        for (int i = 0; i < marketPriceListMainMenus.get(0).data.size(); i++) {
                            if (marketPriceListMainMenus.get(0).data.get(i).typeKindCHT.equals(marketPriceListMainMenus.get(0).data.get(0).typeKindCHT)) {
                                if (Search_marketPriceListMainMenus.get(0).data.size() != 0) {
                                    FPCMarketPriceListMenu menu = new FPCMarketPriceListMenu();
                                    Search_marketPriceListMainMenus.get(0).data.add(menu);
                                    Search_marketPriceListMainMenus.get(0).data.get(Search_marketPriceListMainMenus.get(0).data.size() - 1).typeKind = marketPriceListMainMenus.get(0).data.get(i).typeKind;
                                    Search_marketPriceListMainMenus.get(0).data.get(Search_marketPriceListMainMenus.get(0).data.size() - 1).typeProd = marketPriceListMainMenus.get(0).data.get(i).typeProd;
                                    Search_marketPriceListMainMenus.get(0).data.get(Search_marketPriceListMainMenus.get(0).data.size() - 1).typeArea = marketPriceListMainMenus.get(0).data.get(i).typeArea;
                                    Search_marketPriceListMainMenus.get(0).data.get(Search_marketPriceListMainMenus.get(0).data.size() - 1).typeCycle = marketPriceListMainMenus.get(0).data.get(i).typeCycle;
                                    Search_marketPriceListMainMenus.get(0).data.get(Search_marketPriceListMainMenus.get(0).data.size() - 1).dataTimestamp = marketPriceListMainMenus.get(0).data.get(i).dataTimestamp;
                                    Search_marketPriceListMainMenus.get(0).data.get(Search_marketPriceListMainMenus.get(0).data.size() - 1).dataHigh = marketPriceListMainMenus.get(0).data.get(i).dataHigh;
                                    Search_marketPriceListMainMenus.get(0).data.get(Search_marketPriceListMainMenus.get(0).data.size() - 1).dataLow = marketPriceListMainMenus.get(0).data.get(i).dataLow;
                                    Search_marketPriceListMainMenus.get(0).data.get(Search_marketPriceListMainMenus.get(0).data.size() - 1).dataClose = marketPriceListMainMenus.get(0).data.get(i).dataClose;
                                    Search_marketPriceListMainMenus.get(0).data.get(Search_marketPriceListMainMenus.get(0).data.size() - 1).typeKindCHT = marketPriceListMainMenus.get(0).data.get(i).typeKindCHT;
                                    Search_marketPriceListMainMenus.get(0).data.get(Search_marketPriceListMainMenus.get(0).data.size() - 1).typeProdCHT = marketPriceListMainMenus.get(0).data.get(i).typeProdCHT;
                                    Search_marketPriceListMainMenus.get(0).data.get(Search_marketPriceListMainMenus.get(0).data.size() - 1).typeAreaCHT = marketPriceListMainMenus.get(0).data.get(i).typeAreaCHT;
                                    Search_marketPriceListMainMenus.get(0).data.get(Search_marketPriceListMainMenus.get(0).data.size() - 1).typeCycleCHT = marketPriceListMainMenus.get(0).data.get(i).typeCycleCHT;
                                    Search_marketPriceListMainMenus.get(0).data.get(Search_marketPriceListMainMenus.get(0).data.size() - 1).diffPrice = marketPriceListMainMenus.get(0).data.get(i).diffPrice;
                                    Search_marketPriceListMainMenus.get(0).data.get(Search_marketPriceListMainMenus.get(0).data.size() - 1).extraInformation = marketPriceListMainMenus.get(0).data.get(i).extraInformation;
                                    Search_marketPriceListMainMenus.get(0).data.get(Search_marketPriceListMainMenus.get(0).data.size() - 1).dataSource = marketPriceListMainMenus.get(0).data.get(i).dataSource;
                                    // 把搜尋資料存在Search_marketPriceListMainMenu
                                } else {
                                    FPCMarketPriceListMenu menu = new FPCMarketPriceListMenu();
                                    Search_marketPriceListMainMenus.get(0).data.add(menu);
                                    Search_marketPriceListMainMenus.get(0).data.get(Search_marketPriceListMainMenus.get(0).data.size() - 1).typeKind = marketPriceListMainMenus.get(0).data.get(i).typeKind;
                                    Search_marketPriceListMainMenus.get(0).data.get(Search_marketPriceListMainMenus.get(0).data.size() - 1).typeProd = marketPriceListMainMenus.get(0).data.get(i).typeProd;
                                    Search_marketPriceListMainMenus.get(0).data.get(Search_marketPriceListMainMenus.get(0).data.size() - 1).typeArea = marketPriceListMainMenus.get(0).data.get(i).typeArea;
                                    Search_marketPriceListMainMenus.get(0).data.get(Search_marketPriceListMainMenus.get(0).data.size() - 1).typeCycle = marketPriceListMainMenus.get(0).data.get(i).typeCycle;
                                    Search_marketPriceListMainMenus.get(0).data.get(Search_marketPriceListMainMenus.get(0).data.size() - 1).dataTimestamp = marketPriceListMainMenus.get(0).data.get(i).dataTimestamp;
                                    Search_marketPriceListMainMenus.get(0).data.get(Search_marketPriceListMainMenus.get(0).data.size() - 1).dataHigh = marketPriceListMainMenus.get(0).data.get(i).dataHigh;
                                    Search_marketPriceListMainMenus.get(0).data.get(Search_marketPriceListMainMenus.get(0).data.size() - 1).dataLow = marketPriceListMainMenus.get(0).data.get(i).dataLow;
                                    Search_marketPriceListMainMenus.get(0).data.get(Search_marketPriceListMainMenus.get(0).data.size() - 1).dataClose = marketPriceListMainMenus.get(0).data.get(i).dataClose;
                                    Search_marketPriceListMainMenus.get(0).data.get(Search_marketPriceListMainMenus.get(0).data.size() - 1).typeKindCHT = marketPriceListMainMenus.get(0).data.get(i).typeKindCHT;
                                    Search_marketPriceListMainMenus.get(0).data.get(Search_marketPriceListMainMenus.get(0).data.size() - 1).typeProdCHT = marketPriceListMainMenus.get(0).data.get(i).typeProdCHT;
                                    Search_marketPriceListMainMenus.get(0).data.get(Search_marketPriceListMainMenus.get(0).data.size() - 1).typeAreaCHT = marketPriceListMainMenus.get(0).data.get(i).typeAreaCHT;
                                    Search_marketPriceListMainMenus.get(0).data.get(Search_marketPriceListMainMenus.get(0).data.size() - 1).typeCycleCHT = marketPriceListMainMenus.get(0).data.get(i).typeCycleCHT;
                                    Search_marketPriceListMainMenus.get(0).data.get(Search_marketPriceListMainMenus.get(0).data.size() - 1).diffPrice = marketPriceListMainMenus.get(0).data.get(i).diffPrice;
                                    Search_marketPriceListMainMenus.get(0).data.get(Search_marketPriceListMainMenus.get(0).data.size() - 1).extraInformation = marketPriceListMainMenus.get(0).data.get(i).extraInformation;
                                    Search_marketPriceListMainMenus.get(0).data.get(Search_marketPriceListMainMenus.get(0).data.size() - 1).dataSource = marketPriceListMainMenus.get(0).data.get(i).dataSource;
                                    //如果沒有資料則在Search_marketPriceListMainMenu新增一筆
                                }
                            }
                        }
                        // Builds the distinct kind list in first-seen order. For kinds A, A, B:
                        // i=0 finds the list empty and adds A. At i=1, j=0 matches and sets the
                        // flag, the add is skipped and the flag is reset. At i=2 nothing matches,
                        // so B is added, giving [A, B].
                        for (int i = 0; i < marketPriceListMainMenus.get(0).data.size(); i++) {
                            if (SpinnerData_marketPriceListMainMenus.get(0).data.size() != 0) {
                                for (int j = 0; j < SpinnerData_marketPriceListMainMenus.get(0).data.size(); j++) {
                                    // The inner loop does not break, so the flag only records
                                    // whether any entry matched. The static flag is never cleared
                                    // before the scan, so it relies on the reset after the
                                    // previous duplicate.
                                    if (SpinnerData_marketPriceListMainMenus.get(0).data.get(j).typeKindCHT.equals(marketPriceListMainMenus.get(0).data.get(i).typeKindCHT)) {
                                        Spinner_AlreadyHave = true; //如果Spinner有重複資料就true
                                    }
                                }
                                // A copy of the whole record is added, although only typeKindCHT
                                // is later read from this list.
                                if (!Spinner_AlreadyHave) {//如果Spinner沒有重複資料就執行
                                    FPCMarketPriceListMenu menu = new FPCMarketPriceListMenu();
                                    SpinnerData_marketPriceListMainMenus.get(0).data.add(menu);
                                    SpinnerData_marketPriceListMainMenus.get(0).data.get(SpinnerData_marketPriceListMainMenus.get(0).data.size() - 1).typeKind = marketPriceListMainMenus.get(0).data.get(i).typeKind;
                                    SpinnerData_marketPriceListMainMenus.get(0).data.get(SpinnerData_marketPriceListMainMenus.get(0).data.size() - 1).typeProd = marketPriceListMainMenus.get(0).data.get(i).typeProd;
                                    SpinnerData_marketPriceListMainMenus.get(0).data.get(SpinnerData_marketPriceListMainMenus.get(0).data.size() - 1).typeArea = marketPriceListMainMenus.get(0).data.get(i).typeArea;
                                    SpinnerData_marketPriceListMainMenus.get(0).data.get(SpinnerData_marketPriceListMainMenus.get(0).data.size() - 1).typeCycle = marketPriceListMainMenus.get(0).data.get(i).typeCycle;
                                    SpinnerData_marketPriceListMainMenus.get(0).data.get(SpinnerData_marketPriceListMainMenus.get(0).data.size() - 1).dataTimestamp = marketPriceListMainMenus.get(0).data.get(i).dataTimestamp;
                                    SpinnerData_marketPriceListMainMenus.get(0).data.get(SpinnerData_marketPriceListMainMenus.get(0).data.size() - 1).dataHigh = marketPriceListMainMenus.get(0).data.get(i).dataHigh;
                                    SpinnerData_marketPriceListMainMenus.get(0).data.get(SpinnerData_marketPriceListMainMenus.get(0).data.size() - 1).dataLow = marketPriceListMainMenus.get(0).data.get(i).dataLow;
                                    SpinnerData_marketPriceListMainMenus.get(0).data.get(SpinnerData_marketPriceListMainMenus.get(0).data.size() - 1).dataClose = marketPriceListMainMenus.get(0).data.get(i).dataClose;
                                    SpinnerData_marketPriceListMainMenus.get(0).data.get(SpinnerData_marketPriceListMainMenus.get(0).data.size() - 1).typeKindCHT = marketPriceListMainMenus.get(0).data.get(i).typeKindCHT;
                                    SpinnerData_marketPriceListMainMenus.get(0).data.get(SpinnerData_marketPriceListMainMenus.get(0).data.size() - 1).typeProdCHT = marketPriceListMainMenus.get(0).data.get(i).typeProdCHT;
                                    SpinnerData_marketPriceListMainMenus.get(0).data.get(SpinnerData_marketPriceListMainMenus.get(0).data.size() - 1).typeAreaCHT = marketPriceListMainMenus.get(0).data.get(i).typeAreaCHT;
                                    SpinnerData_marketPriceListMainMenus.get(0).data.get(SpinnerData_marketPriceListMainMenus.get(0).data.size() - 1).typeCycleCHT = marketPriceListMainMenus.get(0).data.get(i).typeCycleCHT;
                                    SpinnerData_marketPriceListMainMenus.get(0).data.get(SpinnerData_marketPriceListMainMenus.get(0).data.size() - 1).diffPrice = marketPriceListMainMenus.get(0).data.get(i).diffPrice;
                                    SpinnerData_marketPriceListMainMenus.get(0).data.get(SpinnerData_marketPriceListMainMenus.get(0).data.size() - 1).extraInformation = marketPriceListMainMenus.get(0).data.get(i).extraInformation;
                                    SpinnerData_marketPriceListMainMenus.get(0).data.get(SpinnerData_marketPriceListMainMenus.get(0).data.size() - 1).dataSource = marketPriceListMainMenus.get(0).data.get(i).dataSource;
                                } else {
                                    // The reset runs only on a skipped duplicate. It is what keeps
                                    // the flag false for the next record's check.
                                    Spinner_AlreadyHave = false;
                                }
                            } else {
                                // The first record always starts the distinct list, with no
                                // duplicate check and no change to the flag.
                                FPCMarketPriceListMenu menu = new FPCMarketPriceListMenu();
                                SpinnerData_marketPriceListMainMenus.get(0).data.add(menu);
                                SpinnerData_marketPriceListMainMenus.get(0).data.get(SpinnerData_marketPriceListMainMenus.get(0).data.size() - 1).typeKind = marketPriceListMainMenus.get(0).data.get(i).typeKind;
                                SpinnerData_marketPriceListMainMenus.get(0).data.get(SpinnerData_marketPriceListMainMenus.get(0).data.size() - 1).typeProd = marketPriceListMainMenus.get(0).data.get(i).typeProd;
                                SpinnerData_marketPriceListMainMenus.get(0).data.get(SpinnerData_marketPriceListMainMenus.get(0).data.size() - 1).typeArea = marketPriceListMainMenus.get(0).data.get(i).typeArea;
                                SpinnerData_marketPriceListMainMenus.get(0).data.get(SpinnerData_marketPriceListMainMenus.get(0).data.size() - 1).typeCycle = marketPriceListMainMenus.get(0).data.get(i).typeCycle;
                                SpinnerData_marketPriceListMainMenus.get(0).data.get(SpinnerData_marketPriceListMainMenus.get(0).data.size() - 1).dataTimestamp = marketPriceListMainMenus.get(0).data.get(i).dataTimestamp;
                                SpinnerData_marketPriceListMainMenus.get(0).data.get(SpinnerData_marketPriceListMainMenus.get(0).data.size() - 1).dataHigh = marketPriceListMainMenus.get(0).data.get(i).dataHigh;
                                SpinnerData_marketPriceListMainMenus.get(0).data.get(SpinnerData_marketPriceListMainMenus.get(0).data.size() - 1).dataLow = marketPriceListMainMenus.get(0).data.get(i).dataLow;
                                SpinnerData_marketPriceListMainMenus.get(0).data.get(SpinnerData_marketPriceListMainMenus.get(0).data.size() - 1).dataClose = marketPriceListMainMenus.get(0).data.get(i).dataClose;
                                SpinnerData_marketPriceListMainMenus.get(0).data.get(SpinnerData_marketPriceListMainMenus.get(0).data.size() - 1).typeKindCHT = marketPriceListMainMenus.get(0).data.get(i).typeKindCHT;
                                SpinnerData_marketPriceListMainMenus.get(0).data.get(SpinnerData_marketPriceListMainMenus.get(0).data.size() - 1).typeProdCHT = marketPriceListMainMenus.get(0).data.get(i).typeProdCHT;
                                SpinnerData_marketPriceListMainMenus.get(0).data.get(SpinnerData_marketPriceListMainMenus.get(0).data.size() - 1).typeAreaCHT = marketPriceListMainMenus.get(0).data.get(i).typeAreaCHT;
                                SpinnerData_marketPriceListMainMenus.get(0).data.get(SpinnerData_marketPriceListMainMenus.get(0).data.size() - 1).typeCycleCHT = marketPriceListMainMenus.get(0).data.get(i).typeCycleCHT;
                                SpinnerData_marketPriceListMainMenus.get(0).data.get(SpinnerData_marketPriceListMainMenus.get(0).data.size() - 1).diffPrice = marketPriceListMainMenus.get(0).data.get(i).diffPrice;
                                SpinnerData_marketPriceListMainMenus.get(0).data.get(SpinnerData_marketPriceListMainMenus.get(0).data.size() - 1).extraInformation = marketPriceListMainMenus.get(0).data.get(i).extraInformation;
                                SpinnerData_marketPriceListMainMenus.get(0).data.get(SpinnerData_marketPriceListMainMenus.get(0).data.size() - 1).dataSource = marketPriceListMainMenus.get(0).data.get(i).dataSource;
                            }
                        }//若第一筆資料就放入SpinnerData_marketPriceListMainMenus
                        // Copies the distinct kind labels into a plain array, because
                        // AlertDialog.Builder.setItems takes a CharSequence array.
                        SpinnerData = new String[SpinnerData_marketPriceListMainMenus.get(0).data.size()];
                        for (int i = 0; i < SpinnerData_marketPriceListMainMenus.get(0).data.size(); i++) {
                            SpinnerData[i] = SpinnerData_marketPriceListMainMenus.get(0).data.get(i).typeKindCHT;
                        }
                        // These counts and the fixed label are overwritten by the SearchData call
                        // below, which sets all three TextViews from its own result.
                        tvCount.setText(String.format("共有 %s 項結果", String.valueOf(Search_marketPriceListMainMenus.get(0).data.size())));
                        //顯示搜尋結果的項目數量
                        tvCount2.setText(String.valueOf(Search_marketPriceListMainMenus.get(0).data.size()));
                        //顯示選的spinner選項
                        tvKeyValue.setText("泛用塑膠");

                        // Gives each copied record, as Childdata, every record that has the same
                        // typeProd. The grouping compares typeProd only.
                        // Search_marketPriceListMainMenus is replaced a few lines later, so this
                        // structure is discarded.
                        for (int i = 0; i < Search_marketPriceListMainMenus.get(0).data.size(); i++) {
                            for (int j = 0; j < marketPriceListMainMenus.get(0).data.size(); j++) {
                                if (marketPriceListMainMenus.get(0).data.get(j).typeProd.equals(Search_marketPriceListMainMenus.get(0).data.get(i).typeProd)) {
                                    FPCMarketPriceListMenu Childmenu = new FPCMarketPriceListMenu();
                                    Search_marketPriceListMainMenus.get(0).data.get(i).Childdata.add(Childmenu);
                                    Search_marketPriceListMainMenus.get(0).data.get(i).Childdata.get(Search_marketPriceListMainMenus.get(0).data.get(i).Childdata.size() - 1).typeKind = marketPriceListMainMenus.get(0).data.get(j).typeKind;
                                    Search_marketPriceListMainMenus.get(0).data.get(i).Childdata.get(Search_marketPriceListMainMenus.get(0).data.get(i).Childdata.size() - 1).typeProd = marketPriceListMainMenus.get(0).data.get(j).typeProd;
                                    Search_marketPriceListMainMenus.get(0).data.get(i).Childdata.get(Search_marketPriceListMainMenus.get(0).data.get(i).Childdata.size() - 1).typeArea = marketPriceListMainMenus.get(0).data.get(j).typeArea;
                                    Search_marketPriceListMainMenus.get(0).data.get(i).Childdata.get(Search_marketPriceListMainMenus.get(0).data.get(i).Childdata.size() - 1).typeCycle = marketPriceListMainMenus.get(0).data.get(j).typeCycle;
                                    Search_marketPriceListMainMenus.get(0).data.get(i).Childdata.get(Search_marketPriceListMainMenus.get(0).data.get(i).Childdata.size() - 1).dataTimestamp = marketPriceListMainMenus.get(0).data.get(j).dataTimestamp;
                                    Search_marketPriceListMainMenus.get(0).data.get(i).Childdata.get(Search_marketPriceListMainMenus.get(0).data.get(i).Childdata.size() - 1).dataHigh = marketPriceListMainMenus.get(0).data.get(j).dataHigh;
                                    Search_marketPriceListMainMenus.get(0).data.get(i).Childdata.get(Search_marketPriceListMainMenus.get(0).data.get(i).Childdata.size() - 1).dataLow = marketPriceListMainMenus.get(0).data.get(j).dataLow;
                                    Search_marketPriceListMainMenus.get(0).data.get(i).Childdata.get(Search_marketPriceListMainMenus.get(0).data.get(i).Childdata.size() - 1).dataClose = marketPriceListMainMenus.get(0).data.get(j).dataClose;
                                    Search_marketPriceListMainMenus.get(0).data.get(i).Childdata.get(Search_marketPriceListMainMenus.get(0).data.get(i).Childdata.size() - 1).typeKindCHT = marketPriceListMainMenus.get(0).data.get(j).typeKindCHT;
                                    Search_marketPriceListMainMenus.get(0).data.get(i).Childdata.get(Search_marketPriceListMainMenus.get(0).data.get(i).Childdata.size() - 1).typeProdCHT = marketPriceListMainMenus.get(0).data.get(j).typeProdCHT;
                                    Search_marketPriceListMainMenus.get(0).data.get(i).Childdata.get(Search_marketPriceListMainMenus.get(0).data.get(i).Childdata.size() - 1).typeAreaCHT = marketPriceListMainMenus.get(0).data.get(j).typeAreaCHT;
                                    Search_marketPriceListMainMenus.get(0).data.get(i).Childdata.get(Search_marketPriceListMainMenus.get(0).data.get(i).Childdata.size() - 1).typeCycleCHT = marketPriceListMainMenus.get(0).data.get(j).typeCycleCHT;
                                    Search_marketPriceListMainMenus.get(0).data.get(i).Childdata.get(Search_marketPriceListMainMenus.get(0).data.get(i).Childdata.size() - 1).diffPrice = marketPriceListMainMenus.get(0).data.get(j).diffPrice;
                                    Search_marketPriceListMainMenus.get(0).data.get(i).Childdata.get(Search_marketPriceListMainMenus.get(0).data.get(i).Childdata.size() - 1).extraInformation = marketPriceListMainMenus.get(0).data.get(j).extraInformation;
                                    Search_marketPriceListMainMenus.get(0).data.get(i).Childdata.get(Search_marketPriceListMainMenus.get(0).data.get(i).Childdata.size() - 1).dataSource = marketPriceListMainMenus.get(0).data.get(j).dataSource;
                                }
                            }
                        }

                        // This must run before the adapter below is built. SearchData replaces
                        // Search_marketPriceListMainMenus, and the adapter binds to whichever list
                        // the field holds when it is created.
                        SearchData("泛用塑膠");

                        // The listener lambdas read the Search_marketPriceListMainMenus field when
                        // they fire, not a captured list, so an index always resolves against
                        // whatever list the field holds at click time.
                        fpcMarketPriceListAdapter = new FPCMarketPriceListAdapter(context, "List", Search_marketPriceListMainMenus
                                , new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The adapter is expected to store the row position in the clicked
                                // view's tag. The cast fails if the tag is not an Integer.
                                int index = (Integer) view.getTag();
                                switch (view.getId()) {
                                    case R.id.layoutItem: {
                                        Intent intent = new Intent();
                                        // The same "typeProdCHT typeProd" text that
                                        // ExpandableListAdapter shows as the group title becomes
                                        // the detail screen's title.
                                        intent.putExtra("titleName", Search_marketPriceListMainMenus.get(0).data.get(index).typeProdCHT + " " + Search_marketPriceListMainMenus.get(0).data.get(index).typeProd);
                                        intent.putExtra("typeProd", Search_marketPriceListMainMenus.get(0).data.get(index).typeProd);
                                        // The full parsed list goes along as the extra, so the
                                        // detail screen gets every record and not only the current
                                        // search.
                                        intent.putExtra("marketPriceListMainMenus", marketPriceListMainMenus);
                                        // 將Adapter-Item資料傳送出去
                                        intent.putExtra("tag", index);
                                        intent.setClass(getApplicationContext(), FPCMarketPriceListDetail.class);
                                        // 切換到下一個頁面

                                        startActivity(intent);
                                        break;
                                    }
                                }
                            }
                        }
                                , new View.OnLongClickListener() {
                            // Returning true consumes the long press, so no click is delivered
                            // after it. The only effect is a log line.
                            @Override
                            public boolean onLongClick(View view) {
                                int index = (Integer) view.getTag();
                                print("Long click index : " + index);
                                return true;
                            }
                        }
                        );
                        // Sets up the hidden RecyclerView. The visible list was already bound
                        // inside SearchData.
                        recyclerView.setLayoutManager(new LinearLayoutManager(context));
                        recyclerView.setAdapter(fpcMarketPriceListAdapter);
                        // Hidden last, after both adapters exist. SearchData above also showed and
                        // hid the progress bar on its own.
                        hideProgressBar(context);
                    }
                });
            }
        });
    }

    /**
     * Rebuilds the search result for one typeKindCHT and rebinds both lists. It reads
     * marketPriceListMainMenus, so it must not run before getData's reply has been parsed. The
     * method runs on the main thread because it updates views directly.
     */
    private void SearchData(String searchName) {
        ShowProgressBar(context);
        // A fresh list replaces the old result, so adapters built from the previous list keep
        // their old data until they are replaced below.
        Search_marketPriceListMainMenus = new ArrayList<>();
        FPCMarketPriceListMainMenu menu = new FPCMarketPriceListMainMenu();
        Search_marketPriceListMainMenus.add(menu);
        // Keeps the first record of each distinct typeProd within the chosen kind. For records (K,
        // P, X), (K, P, Y), (K, Q, X) and searchName K, the groups are P (copied from the first
        // record) and Q, so the count shown is 2.
        for (int i = 0; i < marketPriceListMainMenus.get(0).data.size(); i++) {
            if (marketPriceListMainMenus.get(0).data.get(i).typeKindCHT.equals(searchName)) {
                if (Search_marketPriceListMainMenus.get(0).data.size() != 0) {
                    // Sets the shared static flag if any kept group already has this typeProd. The
                    // scan does not break early.
                    for (int j = 0; j < Search_marketPriceListMainMenus.get(0).data.size(); j++) {
                        if (Search_marketPriceListMainMenus.get(0).data.get(j).typeProd.equals(marketPriceListMainMenus.get(0).data.get(i).typeProd)) {
                            Search_AlreadyHave =true;
                        }
                    }
                    // Adds a full field-by-field copy of the record, so later edits to the group
                    // never touch the parsed records.
                    if(!Search_AlreadyHave){
                        FPCMarketPriceListMenu PListMenu = new FPCMarketPriceListMenu();
                        Search_marketPriceListMainMenus.get(0).data.add(PListMenu);
                        Search_marketPriceListMainMenus.get(0).data.get(Search_marketPriceListMainMenus.get(0).data.size() - 1).typeKind = marketPriceListMainMenus.get(0).data.get(i).typeKind;
                        Search_marketPriceListMainMenus.get(0).data.get(Search_marketPriceListMainMenus.get(0).data.size() - 1).typeProd = marketPriceListMainMenus.get(0).data.get(i).typeProd;
                        Search_marketPriceListMainMenus.get(0).data.get(Search_marketPriceListMainMenus.get(0).data.size() - 1).typeArea = marketPriceListMainMenus.get(0).data.get(i).typeArea;
                        Search_marketPriceListMainMenus.get(0).data.get(Search_marketPriceListMainMenus.get(0).data.size() - 1).typeCycle = marketPriceListMainMenus.get(0).data.get(i).typeCycle;
                        Search_marketPriceListMainMenus.get(0).data.get(Search_marketPriceListMainMenus.get(0).data.size() - 1).dataTimestamp = marketPriceListMainMenus.get(0).data.get(i).dataTimestamp;
                        Search_marketPriceListMainMenus.get(0).data.get(Search_marketPriceListMainMenus.get(0).data.size() - 1).dataHigh = marketPriceListMainMenus.get(0).data.get(i).dataHigh;
                        Search_marketPriceListMainMenus.get(0).data.get(Search_marketPriceListMainMenus.get(0).data.size() - 1).dataLow = marketPriceListMainMenus.get(0).data.get(i).dataLow;
                        Search_marketPriceListMainMenus.get(0).data.get(Search_marketPriceListMainMenus.get(0).data.size() - 1).dataClose = marketPriceListMainMenus.get(0).data.get(i).dataClose;
                        Search_marketPriceListMainMenus.get(0).data.get(Search_marketPriceListMainMenus.get(0).data.size() - 1).typeKindCHT = marketPriceListMainMenus.get(0).data.get(i).typeKindCHT;
                        Search_marketPriceListMainMenus.get(0).data.get(Search_marketPriceListMainMenus.get(0).data.size() - 1).typeProdCHT = marketPriceListMainMenus.get(0).data.get(i).typeProdCHT;
                        Search_marketPriceListMainMenus.get(0).data.get(Search_marketPriceListMainMenus.get(0).data.size() - 1).typeAreaCHT = marketPriceListMainMenus.get(0).data.get(i).typeAreaCHT;
                        Search_marketPriceListMainMenus.get(0).data.get(Search_marketPriceListMainMenus.get(0).data.size() - 1).typeCycleCHT = marketPriceListMainMenus.get(0).data.get(i).typeCycleCHT;
                        Search_marketPriceListMainMenus.get(0).data.get(Search_marketPriceListMainMenus.get(0).data.size() - 1).diffPrice = marketPriceListMainMenus.get(0).data.get(i).diffPrice;
                        Search_marketPriceListMainMenus.get(0).data.get(Search_marketPriceListMainMenus.get(0).data.size() - 1).extraInformation = marketPriceListMainMenus.get(0).data.get(i).extraInformation;
                        Search_marketPriceListMainMenus.get(0).data.get(Search_marketPriceListMainMenus.get(0).data.size() - 1).dataSource = marketPriceListMainMenus.get(0).data.get(i).dataSource;
                    }else{
                        // Clears the flag only after a duplicate, so it starts false for the next
                        // record that matches the kind.
                        Search_AlreadyHave =false;
                    }
                } else {
                    // The first match always becomes a group without a duplicate check.
                    FPCMarketPriceListMenu PListMenu = new FPCMarketPriceListMenu();
                    Search_marketPriceListMainMenus.get(0).data.add(PListMenu);
                    Search_marketPriceListMainMenus.get(0).data.get(Search_marketPriceListMainMenus.get(0).data.size() - 1).typeKind = marketPriceListMainMenus.get(0).data.get(i).typeKind;
                    Search_marketPriceListMainMenus.get(0).data.get(Search_marketPriceListMainMenus.get(0).data.size() - 1).typeProd = marketPriceListMainMenus.get(0).data.get(i).typeProd;
                    Search_marketPriceListMainMenus.get(0).data.get(Search_marketPriceListMainMenus.get(0).data.size() - 1).typeArea = marketPriceListMainMenus.get(0).data.get(i).typeArea;
                    Search_marketPriceListMainMenus.get(0).data.get(Search_marketPriceListMainMenus.get(0).data.size() - 1).typeCycle = marketPriceListMainMenus.get(0).data.get(i).typeCycle;
                    Search_marketPriceListMainMenus.get(0).data.get(Search_marketPriceListMainMenus.get(0).data.size() - 1).dataTimestamp = marketPriceListMainMenus.get(0).data.get(i).dataTimestamp;
                    Search_marketPriceListMainMenus.get(0).data.get(Search_marketPriceListMainMenus.get(0).data.size() - 1).dataHigh = marketPriceListMainMenus.get(0).data.get(i).dataHigh;
                    Search_marketPriceListMainMenus.get(0).data.get(Search_marketPriceListMainMenus.get(0).data.size() - 1).dataLow = marketPriceListMainMenus.get(0).data.get(i).dataLow;
                    Search_marketPriceListMainMenus.get(0).data.get(Search_marketPriceListMainMenus.get(0).data.size() - 1).dataClose = marketPriceListMainMenus.get(0).data.get(i).dataClose;
                    Search_marketPriceListMainMenus.get(0).data.get(Search_marketPriceListMainMenus.get(0).data.size() - 1).typeKindCHT = marketPriceListMainMenus.get(0).data.get(i).typeKindCHT;
                    Search_marketPriceListMainMenus.get(0).data.get(Search_marketPriceListMainMenus.get(0).data.size() - 1).typeProdCHT = marketPriceListMainMenus.get(0).data.get(i).typeProdCHT;
                    Search_marketPriceListMainMenus.get(0).data.get(Search_marketPriceListMainMenus.get(0).data.size() - 1).typeAreaCHT = marketPriceListMainMenus.get(0).data.get(i).typeAreaCHT;
                    Search_marketPriceListMainMenus.get(0).data.get(Search_marketPriceListMainMenus.get(0).data.size() - 1).typeCycleCHT = marketPriceListMainMenus.get(0).data.get(i).typeCycleCHT;
                    Search_marketPriceListMainMenus.get(0).data.get(Search_marketPriceListMainMenus.get(0).data.size() - 1).diffPrice = marketPriceListMainMenus.get(0).data.get(i).diffPrice;
                    Search_marketPriceListMainMenus.get(0).data.get(Search_marketPriceListMainMenus.get(0).data.size() - 1).extraInformation = marketPriceListMainMenus.get(0).data.get(i).extraInformation;
                    Search_marketPriceListMainMenus.get(0).data.get(Search_marketPriceListMainMenus.get(0).data.size() - 1).dataSource = marketPriceListMainMenus.get(0).data.get(i).dataSource;
                }
            }
        }
        // tvCount shows the number of groups, that is the distinct products, not the number of
        // individual price rows.
        tvCount.setText(String.format("共有 %s 項結果", String.valueOf(Search_marketPriceListMainMenus.get(0).data.size())));
        tvCount2.setText(String.valueOf(Search_marketPriceListMainMenus.get(0).data.size()));
        // The label shown is taken from the first result, or from searchName when there is no
        // result.
        if (Search_marketPriceListMainMenus.get(0).data.size() != 0) {
            tvKeyValue.setText(Search_marketPriceListMainMenus.get(0).data.get(0).typeKindCHT);
        } else {
            tvKeyValue.setText(searchName);
        }
        // Adds, for each group, copies of every record in the full set whose typeProd matches, in
        // server order. These become the child rows. The match ignores typeKindCHT, so a record of
        // another kind with the same typeProd is also listed. With the example above, P gets
        // children for areas X and Y and Q gets one child.
        for (int i = 0; i < Search_marketPriceListMainMenus.get(0).data.size(); i++) {
            for (int j = 0; j < marketPriceListMainMenus.get(0).data.size(); j++) {
                if (marketPriceListMainMenus.get(0).data.get(j).typeProd.equals(Search_marketPriceListMainMenus.get(0).data.get(i).typeProd)) {
                    FPCMarketPriceListMenu Childmenu = new FPCMarketPriceListMenu();
                    Search_marketPriceListMainMenus.get(0).data.get(i).Childdata.add(Childmenu);
                    Search_marketPriceListMainMenus.get(0).data.get(i).Childdata.get(Search_marketPriceListMainMenus.get(0).data.get(i).Childdata.size() - 1).typeKind = marketPriceListMainMenus.get(0).data.get(j).typeKind;
                    Search_marketPriceListMainMenus.get(0).data.get(i).Childdata.get(Search_marketPriceListMainMenus.get(0).data.get(i).Childdata.size() - 1).typeProd = marketPriceListMainMenus.get(0).data.get(j).typeProd;
                    Search_marketPriceListMainMenus.get(0).data.get(i).Childdata.get(Search_marketPriceListMainMenus.get(0).data.get(i).Childdata.size() - 1).typeArea = marketPriceListMainMenus.get(0).data.get(j).typeArea;
                    Search_marketPriceListMainMenus.get(0).data.get(i).Childdata.get(Search_marketPriceListMainMenus.get(0).data.get(i).Childdata.size() - 1).typeCycle = marketPriceListMainMenus.get(0).data.get(j).typeCycle;
                    Search_marketPriceListMainMenus.get(0).data.get(i).Childdata.get(Search_marketPriceListMainMenus.get(0).data.get(i).Childdata.size() - 1).dataTimestamp = marketPriceListMainMenus.get(0).data.get(j).dataTimestamp;
                    Search_marketPriceListMainMenus.get(0).data.get(i).Childdata.get(Search_marketPriceListMainMenus.get(0).data.get(i).Childdata.size() - 1).dataHigh = marketPriceListMainMenus.get(0).data.get(j).dataHigh;
                    Search_marketPriceListMainMenus.get(0).data.get(i).Childdata.get(Search_marketPriceListMainMenus.get(0).data.get(i).Childdata.size() - 1).dataLow = marketPriceListMainMenus.get(0).data.get(j).dataLow;
                    Search_marketPriceListMainMenus.get(0).data.get(i).Childdata.get(Search_marketPriceListMainMenus.get(0).data.get(i).Childdata.size() - 1).dataClose = marketPriceListMainMenus.get(0).data.get(j).dataClose;
                    Search_marketPriceListMainMenus.get(0).data.get(i).Childdata.get(Search_marketPriceListMainMenus.get(0).data.get(i).Childdata.size() - 1).typeKindCHT = marketPriceListMainMenus.get(0).data.get(j).typeKindCHT;
                    Search_marketPriceListMainMenus.get(0).data.get(i).Childdata.get(Search_marketPriceListMainMenus.get(0).data.get(i).Childdata.size() - 1).typeProdCHT = marketPriceListMainMenus.get(0).data.get(j).typeProdCHT;
                    Search_marketPriceListMainMenus.get(0).data.get(i).Childdata.get(Search_marketPriceListMainMenus.get(0).data.get(i).Childdata.size() - 1).typeAreaCHT = marketPriceListMainMenus.get(0).data.get(j).typeAreaCHT;
                    Search_marketPriceListMainMenus.get(0).data.get(i).Childdata.get(Search_marketPriceListMainMenus.get(0).data.get(i).Childdata.size() - 1).typeCycleCHT = marketPriceListMainMenus.get(0).data.get(j).typeCycleCHT;
                    Search_marketPriceListMainMenus.get(0).data.get(i).Childdata.get(Search_marketPriceListMainMenus.get(0).data.get(i).Childdata.size() - 1).diffPrice = marketPriceListMainMenus.get(0).data.get(j).diffPrice;
                    Search_marketPriceListMainMenus.get(0).data.get(i).Childdata.get(Search_marketPriceListMainMenus.get(0).data.get(i).Childdata.size() - 1).extraInformation = marketPriceListMainMenus.get(0).data.get(j).extraInformation;
                    Search_marketPriceListMainMenus.get(0).data.get(i).Childdata.get(Search_marketPriceListMainMenus.get(0).data.get(i).Childdata.size() - 1).dataSource = marketPriceListMainMenus.get(0).data.get(j).dataSource;
                }
            }
        }
        // A new adapter on each search resets the expandable list, and previously expanded groups
        // come back collapsed. The searchName argument is stored by the adapter.
        ExpandableListAdapter expandableListAdapter = new ExpandableListAdapter(context, "List", Search_marketPriceListMainMenus, searchName);
        EXPANListView.setAdapter(expandableListAdapter);
        // Built with the same click and long-click handlers as in getData. The handlers read the
        // Search_marketPriceListMainMenus field when they fire.
        fpcMarketPriceListAdapter = new FPCMarketPriceListAdapter(context, "List", Search_marketPriceListMainMenus
                , new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The row position comes from the view tag set by FPCMarketPriceListAdapter. It
                // indexes the group list of the current search.
                int index = (Integer) view.getTag();
                switch (view.getId()) {
                    case R.id.layoutItem: {
                        Intent intent = new Intent();
                        intent.putExtra("titleName", Search_marketPriceListMainMenus.get(0).data.get(index).typeProdCHT + " " + Search_marketPriceListMainMenus.get(0).data.get(index).typeProd);
                        intent.putExtra("typeProd", Search_marketPriceListMainMenus.get(0).data.get(index).typeProd);
                        intent.putExtra("marketPriceListMainMenus", marketPriceListMainMenus);
                        // 將Adapter-Item資料傳送出去
                        intent.putExtra("tag", index);
                        intent.setClass(getApplicationContext(), FPCMarketPriceListDetail.class);
                        // 切換到下一個頁面

                        startActivity(intent);
                        break;
                    }
                }
            }
        }
                , new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                int index = (Integer) view.getTag();
                print("Long click index : " + index);
                return true;
            }
        }
        );

        // The RecyclerView gets a new adapter on each search even though it stays hidden.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(fpcMarketPriceListAdapter);
        // Pairs with the ShowProgressBar at the top. Every path through this method reaches it.
        hideProgressBar(context);
    }

    /**
     * Not static, so the child-row click handler can use the activity's SpinnerTrendData,
     * startActivity and getApplicationContext. Groups are the entries of data.get(0).data, and
     * children are each group's Childdata.
     */
    public class ExpandableListAdapter extends BaseExpandableListAdapter {

        private LayoutInflater inflater;
        ArrayList<FPCMarketPriceListMainMenu> data;
        Context context;
        private String mode;
        private String type;

        /**
         * Keeps a reference to the list it is given. SearchData always passes a newly built list
         * and never changes it afterwards, so the adapter's contents stay fixed.
         */
        public ExpandableListAdapter(Context context, String mode, ArrayList<FPCMarketPriceListMainMenu> data, String type) {
            this.context = context;
            this.mode = mode;
            this.data = data;
            this.type = type;
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return "";
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return ChildrenCount(groupPosition);
        }

        public int ChildrenCount(int groupPosition) {
            // Reads element 0 of the bound list, so the list must contain that single menu. The
            // groupPosition supplied by the ExpandableListView is within getGroupCount.
            return data.get(0).data.get(groupPosition).Childdata.size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return "";
        }

        @Override
        public int getGroupCount() {
            // One group per distinct typeProd kept by SearchData. An empty result gives zero
            // groups.
            return data.get(0).data.size();
        }

        @Override
        public long getGroupId(int groupPosition) {
            // The group id is its position.
            return groupPosition;
        }

        /**
         * Inflates a new row on every call without reusing convertView. Only the arrow icon, the
         * title text and its size change per row.
         */
        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            View view = inflater.inflate(R.layout.fpcmarketprice_list_item, null);
            ImageView Logo = (ImageView) view.findViewById(R.id.logo);
            ImageView imType = (ImageView) view.findViewById(R.id.imType);
            TextView tvname = (TextView) view.findViewById(R.id.tvName);
            // The arrow reflects the expanded state that the ExpandableListView passes in on each
            // redraw.
            if (isExpanded) {
                Logo.setImageResource(R.drawable.down);
            } else {
                Logo.setImageResource(R.drawable.up);
            }

            // The title is typeProdCHT followed by typeProd. The detail screen title that getData
            // and SearchData pass is built the same way.
            tvname.setText(data.get(0).data.get(groupPosition).typeProdCHT + " " + data.get(0).data.get(groupPosition).typeProd);
            tvname.setTextSize(GlobalData.GD.worsize_20_get());
            // The type icon in this shared row layout is always hidden in this list.
            imType.setVisibility(View.GONE);
            return view;
        }

        /**
         * Fills one price row from Childdata and wires its tap to the period picker. groupPosition
         * and childPosition are final so the click handlers can capture them.
         */
        @Override
        public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            View view = inflater.inflate(R.layout.fpcmarket_price_list_detail_item, null);
            final LinearLayout layout = (LinearLayout) view.findViewById(R.id.layout1);
            LinearLayout layoutTitle = (LinearLayout) view.findViewById(R.id.layoutTitle);
            final TextView tvTypeArea = (TextView) view.findViewById(R.id.tvtypeAreaCHT);
            final TextView tvDataTimestamp = (TextView) view.findViewById(R.id.tvdataTimestamp);
            final TextView tvDataLow = (TextView) view.findViewById(R.id.tvdataLow);
            final TextView tvDataHigh = (TextView) view.findViewById(R.id.tvdataHigh);
            final TextView tvDataClose = (TextView) view.findViewById(R.id.tvdataClose);
            final TextView tvDiffPrice = (TextView) view.findViewById(R.id.tvdiffPrice);
            final TextView tvExtraInformation = (TextView) view.findViewById(R.id.tvExtraInformation);
            final ImageView imFallRaise = (ImageView) view.findViewById(R.id.imFallRaise);
            // The child header is given a fixed blue background parsed from a hex color string.
            layoutTitle.setBackgroundColor(Color.parseColor("#4C97F7"));
            // Text sizes come from the app-wide GlobalData settings. Most fields use the size-18
            // value, and the extra-information line uses the size-12 value.
            tvTypeArea.setTextSize(GlobalData.GD.worsize_18_get());
            tvDataTimestamp.setTextSize(GlobalData.GD.worsize_18_get());
            tvDataLow.setTextSize(GlobalData.GD.worsize_18_get());
            tvDataHigh.setTextSize(GlobalData.GD.worsize_18_get());
            tvDataClose.setTextSize(GlobalData.GD.worsize_18_get());
            tvDiffPrice.setTextSize(GlobalData.GD.worsize_18_get());
            tvExtraInformation.setTextSize(GlobalData.GD.worsize_12_get());

            tvTypeArea.setText(data.get(0).data.get(groupPosition).Childdata.get(childPosition).typeAreaCHT);
            // Keeps only the first ten characters of the timestamp. A timestamp shorter than ten
            // characters would throw StringIndexOutOfBoundsException.
            tvDataTimestamp.setText(data.get(0).data.get(groupPosition).Childdata.get(childPosition).dataTimestamp.substring(0, 10));
            tvDataLow.setText(String.valueOf(data.get(0).data.get(groupPosition).Childdata.get(childPosition).dataLow));
            tvDataHigh.setText(String.valueOf(data.get(0).data.get(groupPosition).Childdata.get(childPosition).dataHigh));
            tvDataClose.setText(String.valueOf(data.get(0).data.get(groupPosition).Childdata.get(childPosition).dataClose));
            tvDiffPrice.setText(String.valueOf(data.get(0).data.get(groupPosition).Childdata.get(childPosition).diffPrice));
            // String.valueOf turns a null extraInformation into the text "null" rather than
            // throwing.
            tvExtraInformation.setText(String.valueOf(data.get(0).data.get(groupPosition).Childdata.get(childPosition).extraInformation));

            // Zero counts as a rise: a diffPrice of 0 shows the rise icon, and -1.5 shows the fall
            // icon.
            if (data.get(0).data.get(groupPosition).Childdata.get(childPosition).diffPrice >= 0) {
                imFallRaise.setImageResource(R.drawable.raw_amterial_change_rise);
            } else {
                imFallRaise.setImageResource(R.drawable.raw_amterial_change_fall);
            }
            // The handler reads the row from this adapter's own list, which stays fixed, so the
            // positions captured when the view was built keep pointing at the same record.
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The array is rebuilt in the activity field on each tap. The dialog's item
                    // callback reads it by index, so the labels and indexes always match.
                    SpinnerTrendData = new String[6];
                    SpinnerTrendData[0] = "近3個月";
                    SpinnerTrendData[1] = "近6個月";
                    SpinnerTrendData[2] = "近1年";
                    SpinnerTrendData[3] = "近2年";
                    SpinnerTrendData[4] = "近3年";
                    SpinnerTrendData[5] = "近5年";
                    // The dialog is titled with the row's area name and cannot be dismissed by
                    // back or outside touch, only by a choice or Cancel.
                    AlertDialog.Builder adb = new AlertDialog.Builder(FPCMarketPriceList.this);
                    //设置对话框标题
                    adb.setTitle(data.get(0).data.get(groupPosition).Childdata.get(childPosition).typeAreaCHT);
                    //设置对话框图标
                    adb.setIcon(R.mipmap.ic_launcher);
                    //设置参数可控制对话框不能取消
                    adb.setCancelable(false);
                    //设置对话框的选项内容
                    adb.setItems(SpinnerTrendData, new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int which)
                        {
                            // Passes the row's identifying fields, typeKind, typeProd, typeArea,
                            // typeCycle and dataSource, as separate extras. The title is built as
                            // typeProd, " - ", then the area name.
                            Intent intent = new Intent();
                            intent.putExtra("titleName", data.get(0).data.get(groupPosition).Childdata.get(childPosition).typeProd+ " - " + data.get(0).data.get(groupPosition).Childdata.get(childPosition).typeAreaCHT);
                            intent.putExtra("typeKind",data.get(0).data.get(groupPosition).Childdata.get(childPosition).typeKind);
                            intent.putExtra("typeProd",data.get(0).data.get(groupPosition).Childdata.get(childPosition).typeProd);
                            intent.putExtra("typeArea",data.get(0).data.get(groupPosition).Childdata.get(childPosition).typeArea);
                            intent.putExtra("typeCycle",data.get(0).data.get(groupPosition).Childdata.get(childPosition).typeCycle);
                            intent.putExtra("dataSource",data.get(0).data.get(groupPosition).Childdata.get(childPosition).dataSource);
                            intent.putExtra("extraInformation",data.get(0).data.get(groupPosition).Childdata.get(childPosition).extraInformation);
                            // The chosen label text itself is sent as choiceTime, not the index,
                            // so FPCMarketPriceTrend receives the label string.
                            intent.putExtra("choiceTime",SpinnerTrendData[which]);
                            intent.setClass(getApplicationContext(), FPCMarketPriceTrend.class);
                            startActivity(intent);
                            dialog.dismiss();
                        }
                    });
                    //设置对话框的取消按钮
                    adb.setNegativeButton("取消", new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int which)
                        {
                            dialog.dismiss();
                        }
                    });
                    adb.create().show();
                }
            });
            return view;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
    }
}

/*
 * Shows a sales order list fetched from a server in pages of 50 rows. The mode extra chooses
 * between the abroad and internal endpoints, and the getfunction extra chooses between a latest
 * list, a keyword search and a date search. onCreate copies the intent extras into fields and
 * binds the views. onResume then picks the endpoint and calls getData, getSearchDataByKeywords or
 * getSearchDataByDate; each loads page 1, builds a new adapter and installs one scroll listener.
 * Reaching the bottom calls getBeforeData, which appends the next page to the shared first list
 * element. The start and end date pickers fill two text views, and choosing an end date runs a
 * date search.
 */
package tw.com.solroro.mobilefpc.crm.FPC_Sales_order;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import tw.com.solroro.mobilefpc.crm.Adapter.SalesOrderListAdapter;
import tw.com.solroro.mobilefpc.crm.FPC_Businessreport.Model.BusinessreportPhoto;
import tw.com.solroro.mobilefpc.crm.FPC_Sales_order.Model.SalesOrderMainMenu;
import tw.com.solroro.mobilefpc.crm.Interface.ResponseCallback;
import tw.com.solroro.mobilefpc.crm.R;
import tw.com.solroro.mobilefpc.crm.UI.CommonActivity;
import tw.com.solroro.mobilefpc.crm.Util.API;
import tw.com.solroro.mobilefpc.crm.Util.JSONKey;

/**
 * The superclass chain supplies CreateProgressBar, ShowProgressBar, hideProgressBar, print and
 * processExceptionMain. Every request here shows the progress bar first, and its success and
 * failure paths hide it again on the UI thread.
 */
public class FPCSalesOrderList extends CommonActivity {

    /**
     * Comes from the titleName extra in onCreate and is passed straight to setTitle, with no
     * fallback when the extra is absent.
     */
    public String  titleName = "";
    public String  KeyWord = "";
    /**
     * Comes from the intent, and equals is called on it in onCreate and onResume, so the extra
     * must be present. Only "SALESCLOUD_ABROAD_ORDER" and "SALESCLOUD_INTERNAL_ORDER" lead to a
     * load; any other value shows an empty screen. It is also forwarded to the search and detail
     * screens.
     */
    public String  mode = "";

    /**
     * Assigned to this activity in onCreate, before any view, toast, dialog or progress bar call
     * uses it.
     */
    Context        context;
    Intent         intent;
    /**
     * Captured once in onCreate, so both date pickers always open on the day the activity was
     * created, not on a date picked earlier.
     */
    Calendar       c;
    EditText       etKeyWord;
    TextView       searchCount, tvStartDate, tvEndDate;
    RecyclerView   recyclerView;
    /**
     * Calendar fields are stored here as strings and turned back into ints with Integer.valueOf
     * when a picker is built.
     */
    String         mYear,mMonth,mDay;
    ImageView      imSearch;
    LinearLayout   searchBackgroundLayout,recyclerViewLayout,MenuLayout,KeyWordInputLayout,DateInputLayout
            ,StartDateLayout,EndDateLayout,KeyWordLayout,DateLayout;

    /**
     * A new adapter is built on every first-page load. getBeforeData only pushes the enlarged list
     * into whichever adapter is current.
     */
    SalesOrderListAdapter salesOrderListAdapter;

    /**
     * In the shown code this list holds either nothing or exactly one response object, at index 0.
     * Later pages are appended to that element's data list, so element 0's data is the whole list
     * on screen, and every count and index lookup reads it.
     */
    public  ArrayList<SalesOrderMainMenu> SalesOrdertListMainMenus;

    // API變數設定

    public static String   getAPI = "";
    /**
     * These values are sent with every list request. getfunction is "latest", "key" or "date", and
     * it decides both which first-page loader onResume calls and which branch getBeforeData takes
     * for later pages.
     */
    public  String         getrange = "all",
            getfunction = "latest",
            getpattern = "",
            getstartTime = "",
            getendTime = "";
    /**
     * The highest page asked for so far. Each first-page load resets it to 1, each bottom scroll
     * that passes the paging check raises it by one, and a failed page request lowers it again.
     */
    public  int            pageNumber = 1;


    // 傳值宣告
    public static Boolean Click = false;
    public static Boolean refresh = false;
    /**
     * These are static, so their values outlive any single instance of this activity, and onCreate
     * resets both to false. While DetailModel is true, onResume loads nothing. While SearchModel
     * is true, the latest list is not loaded and the search menu is not inflated.
     */
    public static Boolean SearchModel = false,DetailModel = false;

    Handler         handler = new Handler();
    /**
     * Replaced by a fresh empty list on every onResume.
     */
    public static ArrayList<BusinessreportPhoto> PhotoList = new ArrayList<BusinessreportPhoto>();

    /**
     * Opens the search screen with this screen's mode. The static Click flag blocks repeated
     * launches until onResume clears it.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Handle item selection
        if (item.getItemId() == R.id.SearchOrder && !Click)
        {
            // Set before startActivity, so a second tap that arrives before this activity pauses
            // does nothing.
            Click = true;
            Intent intent = new Intent();
            intent.putExtra("titleName", "查詢");
            intent.putExtra("mode", mode);
            intent.setClass(getApplicationContext(), FPCSalesOrderListSearch.class);
            startActivity(intent);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // The search menu is omitted in search mode. When SearchModel is true, only the superclass
        // menu remains.
        if (!SearchModel)
        {
            getMenuInflater().inflate(R.menu.menu_sales_order_list, menu);
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }

    /**
     * Runs on first display and again on each return from the search or detail screen. The list is
     * therefore reloaded from page 1 every time unless DetailModel is set, and any pages appended
     * by scrolling are dropped.
     */
    @Override
    protected void onResume()
    {
        super.onResume();

        // Re-enables row taps and the search menu once this screen is visible again.
        Click = false;
        PhotoList = new ArrayList<BusinessreportPhoto>();

        // 國外訂單清單讀取
        if (mode.equals("SALESCLOUD_ABROAD_ORDER"))
        {
            // 關鍵字查詢:
            if (getfunction.equals("key"))
            {
                if (!DetailModel)
                {
                    // This writes the static getAPI field, which getSearchDataByKeywords and later
                    // page requests read, so it must be set before the call on the next line.
                    getAPI = API.orders.searchAboradOrderList;

                    // getpattern holds the getpattern extra read in onCreate, or an empty string
                    // if that extra was missing.
                    getSearchDataByKeywords(getpattern);

                    // onCreate hides the result count, and it is shown here as soon as a load
                    // starts, so it reads the old text until the reply arrives.
                    searchCount.setVisibility(View.VISIBLE);
                }
            }

            // 單據日期查詢:
            else if(getfunction.equals("date"))
            {
                if (!DetailModel)
                {
                    // The date search reads the same static endpoint field, so it is set first
                    // here as well.
                    getAPI = API.orders.searchAboradOrderList;

                    getSearchDataByDate(getstartTime, getendTime);

                    searchCount.setVisibility(View.VISIBLE);
                }
            }

            // 最近瀏覽:
            else
            {
                // The latest list is loaded only when the screen is neither in search mode nor in
                // detail mode.
                if (!SearchModel && !DetailModel)
                {
                    getAPI = API.orders.getAboradOrderList;

                    // getData takes the endpoint as a parameter. That parameter shadows the static
                    // field, though both hold the same value here.
                    getData(getAPI);

                    searchCount.setVisibility(View.VISIBLE);
                }
            }
        }

        // 國內訂單清單讀取
        else if (mode.equals("SALESCLOUD_INTERNAL_ORDER"))
        {
            // 關鍵字查詢:
            if (getfunction.equals("key"))
            {
                if (!DetailModel)
                {
                    // The internal branch mirrors the abroad one; only the endpoint constants
                    // differ.
                    getAPI = API.orders.searchInternalOrderList;

                    getSearchDataByKeywords(getpattern);

                    searchCount.setVisibility(View.VISIBLE);
                }
            }

            // 單據日期查詢:
            else if(getfunction.equals("date"))
            {
                if (!DetailModel)
                {
                    getAPI = API.orders.searchInternalOrderList;

                    getSearchDataByDate(getstartTime, getendTime);

                    searchCount.setVisibility(View.VISIBLE);
                }
            }

            // 最近瀏覽:
            else
            {
                if (!SearchModel && !DetailModel)
                {
                    getAPI = API.orders.getInternalOrderList;

                    getData(getAPI);

                    searchCount.setVisibility(View.VISIBLE);
                }
            }
        }

        // The listeners are set again on every resume. setOnClickListener replaces the previous
        // listener, so taps are not handled twice.
        StartDateLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Clearing the end date means a date search runs only after a new end date is
                // picked, because that pick is what starts the search.
                tvEndDate.setText("");
                StartDataSelect();
            }
        });

        tvStartDate.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                tvEndDate.setText("");
                StartDataSelect();
            }
        });

        // The end date can be picked only after a start date exists, because the search that
        // follows reads both text views.
        EndDateLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // This compares against an empty string because the start view is empty at first
                // and also after the end view is cleared.
                if (tvStartDate.getText().toString().equals(""))
                {
                    // 單據結束日期-選擇日期
                    Toast.makeText(context, "請先選擇開始日期", Toast.LENGTH_LONG).show();
                }
                else
                {
                    EndDataSelect();
                }
            }
        });

        tvEndDate.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if (tvStartDate.getText().toString().equals(""))
                {
                    // 單據結束日期-選擇日期
                    Toast.makeText(context, "請先選擇開始日期", Toast.LENGTH_LONG).show();
                }
                else
                {
                    EndDataSelect();
                }
            }
        });
    }

    /**
     * 判斷RecyclerView是否滑動到底部
     */
    protected boolean isSlideToBottom(RecyclerView recyclerView)
    {
        // Each scroll listener calls this, and a null view counts as not at the bottom.
        if (recyclerView == null)
            return false;
        // The visible part reaches the end when its height plus its scroll offset covers the whole
        // content height. For example, a range of 5000, an extent of 1200 and an offset of 3800
        // gives 5000 >= 5000, which is true.
        if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange())
        {
            return true;
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard closed when the screen opens, even though the layout contains a
        // text field.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // The content view must be set before the findViewById calls below, or they return null.
        setContentView(R.layout.activity_businessreport_list);

        context = this;
        intent = getIntent();

        // These flags are static and may still hold values from an earlier instance, so they are
        // reset before onResume reads them.
        refresh = false;
        // 查詢模式:
        SearchModel = false;
        // 明細模式:
        DetailModel = false;

        // The picker's starting date is taken from this Calendar.
        c = Calendar.getInstance();
        new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
        // 判斷是否有進行參數代入,  條件１：依照查詢結果顯示清單
        if(intent.getStringExtra("getrange") != null && !intent.getStringExtra("getrange").equals(""))
        {
            getrange = intent.getStringExtra("getrange");
        }
        else
        {
            getrange = "all";
        }

        if(intent.getStringExtra("getfunction") != null && !intent.getStringExtra("getfunction").equals(""))
        {
            getfunction = intent.getStringExtra("getfunction");
        }
        else
        {
            getfunction = "latest";
        }

        if(intent.getStringExtra("getpattern") != null && !intent.getStringExtra("getpattern").equals(""))
        {
            getpattern = intent.getStringExtra("getpattern");
        }
        else
        {
            getpattern = "";
        }

        if(intent.getStringExtra("getstartTime") != null && !intent.getStringExtra("getstartTime").equals(""))
        {
            getstartTime = intent.getStringExtra("getstartTime");
        }
        else
        {
            getstartTime = "";
        }

        if(intent.getStringExtra("getendTime") != null && !intent.getStringExtra("getendTime").equals(""))
        {
            getendTime = intent.getStringExtra("getendTime");
        }
        else
        {
            getendTime = "";
        }

        // These three extras are taken with no fallback. A missing mode makes the equals checks
        // below throw.
        titleName = intent.getStringExtra("titleName");
        KeyWord = intent.getStringExtra("KeyWord");
        mode = intent.getStringExtra("mode");
        setTitle(titleName);
        // This assumes the theme provides a support action bar; getSupportActionBar returns null
        // when there is none.
        getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.backgroundcolor));

        // The progress bar must be created here, before onResume's first load calls
        // ShowProgressBar.
        CreateProgressBar(context);

        etKeyWord = (EditText) findViewById(R.id.etKeyWord);

        // 查詢按鈕
        imSearch = (ImageView) findViewById(R.id.imSearch);

        // 關鍵字->查詢結果
        searchCount = (TextView) findViewById(R.id.searchCount);

        tvStartDate = (TextView) findViewById(R.id.tvStartDate);
        tvEndDate = (TextView) findViewById(R.id.tvEndDate);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        // 查詢背景
        searchBackgroundLayout = (LinearLayout) findViewById(R.id.searchBackgroundLayout);
        // 清單背景
        recyclerViewLayout = (LinearLayout) findViewById(R.id.recyclerViewLayout);

        KeyWordLayout = (LinearLayout) findViewById(R.id.KeyWordLayout);
        DateLayout = (LinearLayout) findViewById(R.id.DateLayout);

        // 選單選擇
        MenuLayout = (LinearLayout) findViewById(R.id.MenuLayout);
        // 輸入關鍵字
        KeyWordInputLayout = (LinearLayout) findViewById(R.id.KeyWordInputLayout);
        // 日期輸入
        DateInputLayout = (LinearLayout) findViewById(R.id.DateInputLayout);

        StartDateLayout = (LinearLayout) findViewById(R.id.StartDateLayout);
        EndDateLayout = (LinearLayout) findViewById(R.id.EndDateLayout);

        // The menu, the keyword input and the result count stay hidden until a load in onResume
        // shows the count.
        MenuLayout.setVisibility(View.GONE);
        KeyWordInputLayout.setVisibility(View.GONE);
        searchCount.setVisibility(View.GONE);

        // 國外訂單清單讀取
        if (mode.equals("SALESCLOUD_ABROAD_ORDER"))
        {
            // Sets an initial endpoint for the mode. onResume overwrites it with the list or
            // search endpoint before each load.
            getAPI = API.orders.getAboradOrderList;  // 國外訂單清單串接
        }

        // 國內訂單清單讀取
        else if (mode.equals("SALESCLOUD_INTERNAL_ORDER"))
        {
            getAPI = API.orders.getInternalOrderList;  // 國內訂單清單串接
        }
    }

    /* -------------最近瀏覽清單 開始-----------------------------*/

    /**
     *訂單清單
     */
    private void getData(final String getAPI)
    {
        // Loads page 1 of the latest list and replaces whatever was held. On a non-empty reply, it
        // builds a new adapter and scroll listener for paging.
        ShowProgressBar(context);

        // Keys and values alternate in this array. No pattern or dates are sent, only the page,
        // the size, the range and the function.
        API.post(getAPI, new String[]{
                JSONKey.pageNumber, "1",
                JSONKey.pageSize, "50",
                JSONKey.range, getrange,
                JSONKey.function, getfunction,
        }, new ResponseCallback()
        {
            @Override
            public void failure()
            {
                // Toasts and view changes must run on the UI thread, so the failure path posts its
                // work. The list already on screen is left as it was.
                runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        Toast.makeText(context, R.string.prompt_connection_failed_to_open, Toast.LENGTH_SHORT).show();
                        hideProgressBar(context);
                    }
                });
                print("API Call fail");
            }

            @Override
            public void processException(final String result, final Object exception)
            {
                // Exception replies go to the shared handler. This path posts nothing here that
                // hides the progress bar.
                processExceptionMain(result, exception);
                Log.v("getresult:", result);
            }

            @Override
            public void response(final String result)
            {
                print(result);
                Log.v("getData:", result);

                // The reply is expected to carry a data array; with a null data, the size call
                // below would throw. An empty array goes to the no-results branch.
                SalesOrderMainMenu SalesOrdertListMainMenu = new Gson().fromJson(result, SalesOrderMainMenu.class);

                if (SalesOrdertListMainMenu.data.size() != 0)
                {
                    // A new single-element list replaces the old one, so pages appended by earlier
                    // scrolling are discarded.
                    SalesOrdertListMainMenus = new ArrayList<SalesOrderMainMenu>();
                    SalesOrdertListMainMenus.add(SalesOrdertListMainMenu);

                    runOnUiThread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            // This runs on the UI thread after the field was set on the callback
                            // thread, so the field is checked again before it is used.
                            if (SalesOrdertListMainMenus.size() != 0 && SalesOrdertListMainMenus.get(0).data != null)
                            {
                                if (SalesOrdertListMainMenus.get(0).data.size() != 0)
                                {
                                    //　共有幾項結果
                                    searchCount.setText("共有 " + String.valueOf(SalesOrdertListMainMenus.get(0).data.size()) + " 項結果");

                                    // 查詢背景隱藏
                                    searchBackgroundLayout.setVisibility(View.GONE);

                                    // 清單內容顯示
                                    recyclerViewLayout.setVisibility(View.VISIBLE);

                                    // Each row's tag holds its index in element 0's data list. The
                                    // listeners read that tag to find the order.
                                    salesOrderListAdapter = new SalesOrderListAdapter(context, SalesOrdertListMainMenus, new View.OnClickListener() {

                                        @Override
                                        public void onClick(View myView) {
                                            // 訂單點擊事件
                                            int index = (int) myView.getTag();
                                            print("Click index : " + index);
                                            // Only the first tap opens a detail screen. Click
                                            // stays true until onResume runs again.
                                            if (!Click) {
                                                Click = true;
                                                Intent intent = new Intent();
                                                // The detail screen gets the order's name as its
                                                // title, plus the order id and the current mode.
                                                intent.putExtra("titleName", SalesOrdertListMainMenus.get(0).data.get(index).gcrm_name);
                                                intent.putExtra("id", SalesOrdertListMainMenus.get(0).data.get(index).id);
                                                intent.putExtra("mode", mode);
                                                intent.setClass(getApplicationContext(), FPCSalesOrderDetail.class);
                                                startActivity(intent);
                                            }
                                        }
                                    }, new View.OnLongClickListener() {

                                        // A long press is consumed and logged and does nothing
                                        // else, and returning true keeps a click from also firing.
                                        @Override
                                        public boolean onLongClick(View myView) {
                                            // 訂單長按事件
                                            int index = (int) myView.getTag();
                                            print("Long click index : " + index);
                                            return true;
                                        }
                                    });

                                    // A fresh layout manager and adapter put the list back at its
                                    // first row.
                                    recyclerView.setLayoutManager(new LinearLayoutManager(context));
                                    recyclerView.setAdapter(salesOrderListAdapter);

                                    // 讀取下一頁
                                    pageNumber = 1;
                                    // Listeners from earlier loads are removed. Otherwise several
                                    // listeners would each ask for the next page on one scroll.
                                    recyclerView.clearOnScrollListeners();
                                    recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener()
                                    {
                                        @Override
                                        public void onScrollStateChanged(RecyclerView recyclerView, int newState)
                                        {
                                            super.onScrollStateChanged(recyclerView, newState);
                                        }

                                        @Override
                                        public void onScrolled(RecyclerView recyclerView, int dx, int dy)
                                        {
                                            super.onScrolled(recyclerView, dx, dy);
                                            // 是否滑动到最下方了
                                            if (isSlideToBottom(recyclerView))
                                            {
                                                // More pages are requested only while the held list
                                                // has 50 items, the page size, for every page asked
                                                // for so far. A full first page of 50 asks for page
                                                // 2, while a first page of 37 stops here. A pending
                                                // or short page keeps the list below that, so no
                                                // further page is asked for.
                                                if (SalesOrdertListMainMenus.size() != 0 && SalesOrdertListMainMenus.get(0).data.size() >= pageNumber * 50)
                                                {
                                                    pageNumber = pageNumber + 1;
                                                    // The endpoint is read from the static field at
                                                    // scroll time, and getfunction is read at scroll
                                                    // time as well, so the later page follows the
                                                    // current query mode.
                                                    getBeforeData(FPCSalesOrderList.getAPI, pageNumber, getfunction);
                                                }
                                            }
                                        }
                                    });
                                } else
                                {
                                    // 共有幾項結果
                                    searchCount.setText("共有 " + String.valueOf(SalesOrdertListMainMenus.get(0).data.size()) + " 項結果");
                                    // This branch is reached only when the parsed data is empty.
                                    // The outer check already sends empty replies to the else
                                    // branch below.
                                    Toast.makeText(context, "查無資料", Toast.LENGTH_SHORT).show();
                                }
                            }

                            hideProgressBar(context);
                        }
                    });
                }
                else
                {
                    // For an empty first page, the count shows zero. The list layout keeps
                    // whatever it showed before.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            //　共有幾項結果
                            searchCount.setText("共有 " + String.valueOf(0) + " 項結果");
                            Toast.makeText(context, "查無資料", Toast.LENGTH_SHORT).show();


                            hideProgressBar(context);
                        }
                    });

                }
            }
        });
    }


    /**
     *訂單清單翻下一頁
     */
    private void getBeforeData(final String getAPI, final int pageNumber, final String function)
    {
        // The pageNumber parameter shadows the field. On failure, the field is set to one less, so
        // the next bottom scroll retries the same page. For example, if a request for page 3
        // fails, the field returns to 2, the 100 rows held still satisfy 100 >= 2 * 50, and the
        // next scroll asks for page 3 again.
        ShowProgressBar(context);
        // 最近瀏覽
        if(function.equals("latest"))
        {
            // A latest page sends only paging, range and function, matching the first-page request
            // in getData.
            API.post(getAPI, new String[]{
                    JSONKey.pageSize, "50",
                    JSONKey.PageNumber, String.valueOf(pageNumber),
                    JSONKey.range, getrange,
                    JSONKey.function, getfunction
            }, new ResponseCallback() {
                @Override
                public void failure() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // This rolls the shared counter back to the last page that loaded.
                            FPCSalesOrderList.this.pageNumber = pageNumber - 1;
                            Toast.makeText(context, R.string.prompt_connection_failed_to_open, Toast.LENGTH_SHORT).show();
                            hideProgressBar(context);
                        }
                    });
                    print("API Call fail");
                }

                @Override
                public void processException(final String result, final Object exception) {
                    processExceptionMain(result, exception);
                    Log.v("getresult:", result);
                }

                @Override
                public void response(final String result) {
                    print(result);
                    Log.v("getOldData:", result);
                    // Declared final so the UI runnable can read it. As with the first page, the
                    // reply must carry a data array.
                    final SalesOrderMainMenu SalesOrdertListMainMenu = new Gson().fromJson(result, SalesOrderMainMenu.class);

                    if (SalesOrdertListMainMenu.data.size() != 0) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Rows are appended in server order to element 0's data list. The
                                // adapter then gets the same list object, and the count is
                                // recomputed from its size.
                                for (int j = 0; j < SalesOrdertListMainMenu.data.size(); j++) {
                                    SalesOrdertListMainMenus.get(0).data.add(SalesOrdertListMainMenu.data.get(j));
                                }
                                //Data更新
                                salesOrderListAdapter.updateReceiptsList(SalesOrdertListMainMenus);
                                //　共有幾項結果
                                searchCount.setText("共有 " + String.valueOf(SalesOrdertListMainMenus.get(0).data.size()) + " 項結果");
                                Log.v("DatarefreshOK", "OK");
                                hideProgressBar(context);
                            }
                        });
                    } else {
                        // An empty page leaves pageNumber raised, so the held count falls below
                        // pageNumber * 50 and no further page is requested. For example, with 100
                        // rows held, an empty page 3 gives 100 < 150.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                //　共有幾項結果
                                searchCount.setText("共有 " + String.valueOf(SalesOrdertListMainMenus.get(0).data.size()) + " 項結果");
                                hideProgressBar(context);
                            }
                        });

                    }

                }
            });
        }
        // 關鍵字查詢
        else if(function.equals("key"))
        {
            // A keyword page also sends the pattern. It is read from the field, which holds the
            // intent's pattern.
            API.post(getAPI, new String[]{
                    JSONKey.pageSize, "50",
                    JSONKey.PageNumber, String.valueOf(pageNumber),
                    JSONKey.range, getrange,
                    JSONKey.function, getfunction,
                    JSONKey.pattern, getpattern,
            }, new ResponseCallback() {
                @Override
                public void failure() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The same rollback as in the latest branch lets a failed keyword page
                            // be retried.
                            FPCSalesOrderList.this.pageNumber = pageNumber - 1;
                            Toast.makeText(context, R.string.prompt_connection_failed_to_open, Toast.LENGTH_SHORT).show();
                            hideProgressBar(context);
                        }
                    });
                    print("API Call fail");
                }

                @Override
                public void processException(final String result, final Object exception) {
                    processExceptionMain(result, exception);
                    Log.v("getresult:", result);
                }

                @Override
                public void response(final String result) {
                    print(result);
                    Log.v("getOldData:", result);
                    final SalesOrderMainMenu SalesOrdertListMainMenu = new Gson().fromJson(result, SalesOrderMainMenu.class);

                    if (SalesOrdertListMainMenu.data.size() != 0) {

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Appends the keyword page to the list on screen. The adapter
                                // update and the new count follow the same steps as the latest
                                // branch.
                                for (int j = 0; j < SalesOrdertListMainMenu.data.size(); j++) {

                                    SalesOrdertListMainMenus.get(0).data.add(SalesOrdertListMainMenu.data.get(j));
                                }
                                //Data更新
                                salesOrderListAdapter.updateReceiptsList(SalesOrdertListMainMenus);
                                //　共有幾項結果
                                searchCount.setText("共有 " + String.valueOf(SalesOrdertListMainMenus.get(0).data.size()) + " 項結果");
                                Log.v("DatarefreshOK", "OK");
                                hideProgressBar(context);
                            }
                        });

                    } else {
                        // An empty keyword page only refreshes the count, which stops further
                        // paging as in the latest branch.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                //　共有幾項結果
                                searchCount.setText("共有 " + String.valueOf(SalesOrdertListMainMenus.get(0).data.size()) + " 項結果");
                                hideProgressBar(context);
                            }
                        });

                    }

                }
            });
        }
        // 單據日期查詢
        else if(function.equals("date"))
        {
            // Later date pages send the start and end times stored in the fields, which hold the
            // dates of the last date search.
            API.post(getAPI, new String[]{
                    JSONKey.pageSize, "50",
                    JSONKey.PageNumber, String.valueOf(pageNumber),
                    JSONKey.range, getrange,
                    JSONKey.function, getfunction,
                    JSONKey.startTime, getstartTime,
                    JSONKey.endTime, getendTime
            }, new ResponseCallback() {
                @Override
                public void failure() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The same rollback applies to date pages.
                            FPCSalesOrderList.this.pageNumber = pageNumber - 1;
                            Toast.makeText(context, R.string.prompt_connection_failed_to_open, Toast.LENGTH_SHORT).show();
                            hideProgressBar(context);
                        }
                    });
                    print("API Call fail");
                }

                @Override
                public void processException(final String result, final Object exception) {
                    processExceptionMain(result, exception);
                    Log.v("getresult:", result);
                }

                @Override
                public void response(final String result) {
                    print(result);
                    Log.v("getOldData:", result);
                    final SalesOrderMainMenu SalesOrdertListMainMenu = new Gson().fromJson(result, SalesOrderMainMenu.class);

                    if (SalesOrdertListMainMenu.data.size() != 0) {

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Appends the date page to the list on screen and refreshes the
                                // adapter and the count as in the other branches.
                                for (int j = 0; j < SalesOrdertListMainMenu.data.size(); j++) {

                                    SalesOrdertListMainMenus.get(0).data.add(SalesOrdertListMainMenu.data.get(j));
                                }
                                //Data更新
                                salesOrderListAdapter.updateReceiptsList(SalesOrdertListMainMenus);
                                //　共有幾項結果
                                searchCount.setText("共有 " + String.valueOf(SalesOrdertListMainMenus.get(0).data.size()) + " 項結果");
                                Log.v("DatarefreshOK", "OK");
                                hideProgressBar(context);
                            }
                        });
                    } else {
                        // An empty date page ends paging through the same count rule.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                //　共有幾項結果
                                searchCount.setText("共有 " + String.valueOf(SalesOrdertListMainMenus.get(0).data.size()) + " 項結果");
                                hideProgressBar(context);
                            }
                        });

                    }

                }
            });
        }
    }

    /* -------------最近瀏覽清單 結束-----------------------------*/

    /**
     *訂單關鍵字清單
     */
    private void getSearchDataByKeywords(final String getpattern)
    {
        // Runs the first page of a keyword search against the endpoint that onResume stored in the
        // static getAPI field.
        ShowProgressBar(context);

        // The list is emptied before the request. While the reply is pending, the size check in
        // the scroll listener keeps paging from starting.
        SalesOrdertListMainMenus = new ArrayList<SalesOrderMainMenu>();

        // getAPI here is the static field, because this method has no parameter with that name.
        // The pattern comes from the parameter.
        API.post(getAPI, new String[]{
                JSONKey.pageNumber, "1",
                JSONKey.pageSize, "50",
                JSONKey.range, getrange,
                JSONKey.function, getfunction,
                JSONKey.pattern, getpattern,
        }, new ResponseCallback()
        {
            @Override
            public void failure()
            {
                runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        Toast.makeText(context, R.string.prompt_connection_failed_to_open, Toast.LENGTH_SHORT).show();
                        hideProgressBar(context);
                    }
                });
                print("API Call fail");
            }

            @Override
            public void processException(final String result, final Object exception)
            {
                processExceptionMain(result, exception);
                Log.v("getresult:", result);
            }

            @Override
            public void response(final String result)
            {
                print(result);
                Log.v("getSearchData:", result);
                SalesOrderMainMenu SalesOrdertListMainMenu = new Gson().fromJson(result, SalesOrderMainMenu.class);

                // The parsed reply must contain a data array. A non-empty one becomes the only
                // element of the freshly cleared list.
                if (SalesOrdertListMainMenu.data.size() != 0)
                {
                    SalesOrdertListMainMenus.add(SalesOrdertListMainMenu);

                    runOnUiThread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            if (SalesOrdertListMainMenus.size() != 0 && SalesOrdertListMainMenus.get(0).data != null)
                            {
                                if (SalesOrdertListMainMenus.get(0).data.size() != 0)
                                {
                                    //　共有幾項結果
                                    searchCount.setText("共有 " + String.valueOf(SalesOrdertListMainMenus.get(0).data.size()) + " 項結果");
                                    // 查詢背景隱藏
                                    searchBackgroundLayout.setVisibility(View.GONE);
                                    // 清單內容顯示
                                    recyclerViewLayout.setVisibility(View.VISIBLE);

                                    // Built the same way as in getData. Rows carry their index as
                                    // a tag, and a tap opens the detail screen once until onResume
                                    // resets Click.
                                    salesOrderListAdapter = new SalesOrderListAdapter(context, SalesOrdertListMainMenus, new View.OnClickListener()
                                    {
                                        @Override
                                        public void onClick(View myView)
                                        {
                                            // 訂單點擊事件
                                            int index = (int) myView.getTag();
                                            print("Click index : " + index);
                                            if (!Click)
                                            {
                                                Click = true;
                                                Intent intent = new Intent();
                                                intent.putExtra("titleName", SalesOrdertListMainMenus.get(0).data.get(index).gcrm_name);
                                                intent.putExtra("id", SalesOrdertListMainMenus.get(0).data.get(index).id);
                                                intent.putExtra("mode", mode);
                                                intent.setClass(getApplicationContext(), FPCSalesOrderDetail.class);
                                                startActivity(intent);
                                            }
                                        }
                                    }, new View.OnLongClickListener()
                                    {
                                        @Override
                                        public boolean onLongClick(View myView)
                                        {
                                            // 訂單長按事件
                                            int index = (int) myView.getTag();
                                            print("Long click index : " + index);
                                            return true;
                                        }
                                    });
                                    // A new layout manager and adapter start the search results at
                                    // the top.
                                    recyclerView.setLayoutManager(new LinearLayoutManager(context));

                                    recyclerView.setAdapter(salesOrderListAdapter);

                                    // 讀取下一頁
                                    pageNumber = 1;
                                    // Old listeners are dropped, so only this search's listener
                                    // can request pages.
                                    recyclerView.clearOnScrollListeners();
                                    recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener()
                                    {
                                        @Override
                                        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                                            super.onScrollStateChanged(recyclerView, newState);
                                        }

                                        @Override
                                        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                                            super.onScrolled(recyclerView, dx, dy);
                                            // 是否滑动到最下方了
                                            if (isSlideToBottom(recyclerView))
                                            {
                                                // Paging uses the rule above: more pages are asked
                                                // for only once 50 rows per requested page are held.
                                                if (SalesOrdertListMainMenus.size() != 0 && SalesOrdertListMainMenus.get(0).data.size() >= pageNumber * 50)
                                                {
                                                    pageNumber = pageNumber + 1;
                                                    // The static endpoint and the current getfunction
                                                    // are passed, so the "key" branch of getBeforeData
                                                    // sends the pattern again.
                                                    getBeforeData(getAPI, pageNumber, getfunction);
                                                }
                                            }
                                        }
                                    });
                                } else
                                {
                                    //　共有幾項結果
                                    searchCount.setText("共有 " + String.valueOf(SalesOrdertListMainMenus.get(0).data.size()) + " 項結果");
                                    Toast.makeText(context, "查無資料", Toast.LENGTH_SHORT).show();

                                }
                            }
                            hideProgressBar(context);
                        }
                    });
                }
                else
                {
                    // A search with no hits shows zero and hides the list layout, so the previous
                    // results disappear.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            //　共有幾項結果
                            searchCount.setText("共有 " + String.valueOf(0) + " 項結果");
                            Toast.makeText(context, "查無資料", Toast.LENGTH_SHORT).show();
                            recyclerViewLayout.setVisibility(View.GONE);
                            hideProgressBar(context);
                        }
                    });

                }
            }
        });
    }

    /**
     *訂單日期清單
     */
    private void getSearchDataByDate(final String getstartTime, final String getendTime)
    {
        // Runs the first page of a date search. Both onResume and the end-date picker call it.
        ShowProgressBar(context);
        // The range is stored in the fields because getBeforeData reads the fields, not these
        // parameters, when it asks for later date pages.
        this.getstartTime = getstartTime;
        this.getendTime = getendTime;

        // Cleared before the request, which stops paging until the reply has filled it.
        SalesOrdertListMainMenus = new ArrayList<SalesOrderMainMenu>();

        // The dates go out exactly as given. Text from the pickers has the form yyyy-MM-dd.
        API.post(getAPI, new String[]{
                JSONKey.pageNumber, "1",
                JSONKey.pageSize, "50",
                JSONKey.range, getrange,
                JSONKey.function, getfunction,
                JSONKey.startTime, getstartTime,
                JSONKey.endTime, getendTime
        }, new ResponseCallback()
        {
            @Override
            public void failure()
            {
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
            public void processException(final String result, final Object exception)
            {
                processExceptionMain(result, exception);
                Log.v("getresult:", result);
            }

            @Override
            public void response(final String result)
            {
                print(result);
                Log.v("getSearchData:", result);
                SalesOrderMainMenu SalesOrdertListMainMenu = new Gson().fromJson(result, SalesOrderMainMenu.class);

                // A non-empty data array becomes the list's only element, and an empty one takes
                // the zero-count branch.
                if (SalesOrdertListMainMenu.data.size() != 0)
                {
                    SalesOrdertListMainMenus.add(SalesOrdertListMainMenu);
                    runOnUiThread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            if (SalesOrdertListMainMenus.size() != 0 && SalesOrdertListMainMenus.get(0).data != null)
                            {
                                if (SalesOrdertListMainMenus.get(0).data.size() != 0)
                                {
                                    //　共有幾項結果
                                    searchCount.setText("共有 " + String.valueOf(SalesOrdertListMainMenus.get(0).data.size()) + " 項結果");
                                    // 查詢背景隱藏
                                    searchBackgroundLayout.setVisibility(View.GONE);
                                    // 清單內容顯示
                                    recyclerViewLayout.setVisibility(View.VISIBLE);
                                    // Same row handling as the other loaders, with the tag as the
                                    // index into element 0's data.
                                    salesOrderListAdapter = new SalesOrderListAdapter(context, SalesOrdertListMainMenus, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View myView) {
                                            // 訂單點擊事件
                                            int index = (int) myView.getTag();
                                            print("Click index : " + index);
                                            if (!Click) {
                                                Click = true;
                                                Intent intent = new Intent();
                                                intent.putExtra("titleName", SalesOrdertListMainMenus.get(0).data.get(index).gcrm_name);
                                                intent.putExtra("id", SalesOrdertListMainMenus.get(0).data.get(index).id);
                                                intent.putExtra("mode", mode);
                                                intent.setClass(getApplicationContext(), FPCSalesOrderDetail.class);
                                                startActivity(intent);
                                            }
                                        }
                                    }, new View.OnLongClickListener() {

                                        @Override
                                        public boolean onLongClick(View myView) {
                                            // 訂單長按事件
                                            int index = (int) myView.getTag();
                                            print("Long click index : " + index);
                                            return true;
                                        }
                                    });
                                    recyclerView.setLayoutManager(new LinearLayoutManager(context));
                                    recyclerView.setAdapter(salesOrderListAdapter);

                                    // 讀取下一頁
                                    pageNumber = 1;
                                    // Removing old listeners keeps one page request per bottom
                                    // scroll.
                                    recyclerView.clearOnScrollListeners();
                                    recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                                        @Override
                                        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                                            super.onScrollStateChanged(recyclerView, newState);
                                        }

                                        @Override
                                        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                                            super.onScrolled(recyclerView, dx, dy);
                                            // 是否滑动到最下方了
                                            if (isSlideToBottom(recyclerView)) {
                                                // The paging check is the same as above.
                                                // getBeforeData picks its branch from the current
                                                // getfunction, not from the fact that this was a
                                                // date search.
                                                if (SalesOrdertListMainMenus.size() != 0 && SalesOrdertListMainMenus.get(0).data.size() >= pageNumber * 50) {
                                                    pageNumber = pageNumber + 1;
                                                    getBeforeData(getAPI, pageNumber, getfunction);
                                                }
                                            }
                                        }
                                    });
                                } else
                                {
                                    //　共有幾項結果
                                    searchCount.setText("共有 " + String.valueOf(SalesOrdertListMainMenus.get(0).data.size()) + " 項結果");
                                }
                            }
                            hideProgressBar(context);
                        }
                    });
                }
                else
                {
                    // With no rows in range, the count shows zero and the list layout is hidden.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            //　共有幾項結果
                            searchCount.setText("共有 " + String.valueOf(0) + " 項結果");
                            recyclerViewLayout.setVisibility(View.GONE);
                            hideProgressBar(context);
                        }
                    });

                }
            }
        });
    }

    /**
     * refresh.
     */
    private void refreshData()
    {
        ShowProgressBar(context);
        API.post(API.BusinessreportData.getList, new String[]{
                JSONKey.pageSize, String.valueOf(SalesOrdertListMainMenus.get(0).data.size()),
                JSONKey.PageNumber, "1",
        }, new ResponseCallback() {
            @Override
            public void failure()
            {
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
            public void processException(final String result, final Object exception)
            {
                processExceptionMain(result, exception);
                Log.v("getresult:", result);
            }

            @Override
            public void response(final String result)
            {
                print(result);
                Log.v("getData:", result);
                SalesOrderMainMenu SalesOrdertListMainMenu = new Gson().fromJson(result, SalesOrderMainMenu.class);

                if (SalesOrdertListMainMenu.data.size() != 0)
                {
                    SalesOrdertListMainMenus = new ArrayList<SalesOrderMainMenu>();
                    SalesOrdertListMainMenus.add(SalesOrdertListMainMenu);

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (SalesOrdertListMainMenus.size() != 0 && SalesOrdertListMainMenus.get(0).data != null) {
                                if (SalesOrdertListMainMenus.get(0).data.size() != 0)
                                {
                                    //　共有幾項結果
                                    searchCount.setText("共有 " + String.valueOf(SalesOrdertListMainMenus.get(0).data.size()) + " 項結果");
                                    // 查詢背景隱藏
                                    searchBackgroundLayout.setVisibility(View.GONE);
                                    // 清單內容顯示
                                    recyclerViewLayout.setVisibility(View.VISIBLE);
                                    salesOrderListAdapter.refreshList(SalesOrdertListMainMenus);

                                } else
                                {
                                    //　共有幾項結果
                                    searchCount.setText("共有 " + String.valueOf(SalesOrdertListMainMenus.get(0).data.size()) + " 項結果");
                                }
                            }
                            hideProgressBar(context);
                        }
                    });
                }
                else
                {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            //　共有幾項結果
                            searchCount.setText("共有 " + String.valueOf(SalesOrdertListMainMenus.get(0).data.size()) + " 項結果");
                            hideProgressBar(context);
                        }
                    });

                }
            }
        });
    }

    /**
     * Opens a date picker on the Calendar captured in onCreate. Calendar.MONTH is zero-based,
     * which is what DatePickerDialog expects, so it is passed back unchanged.
     */
    public void StartDataSelect()
    {
        mYear = String.valueOf(c.get(Calendar.YEAR));
        mMonth = String.valueOf(c.get(Calendar.MONTH));
        mDay = String.valueOf(c.get(Calendar.DAY_OF_MONTH));
        final String strYearOfToday   = "";

        DatePickerDialog dpd = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener()
        {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
            {
                // The month is shifted from zero-based and padded to two digits, and so is the
                // day. For example, monthOfYear 2 and dayOfMonth 7 become "03" and "07", giving
                // year-03-07.
                String strMonthOfYear= "";
                String strDayOfMonthh = "";

                // 月
                if((monthOfYear + 1)>=10)
                {
                    strMonthOfYear=String.valueOf(monthOfYear + 1);
                }
                else
                {
                    strMonthOfYear="0"+String.valueOf(monthOfYear + 1);
                }

                // 日
                if(dayOfMonth>=10)
                {
                    strDayOfMonthh=String.valueOf(dayOfMonth);
                }
                else
                {
                    strDayOfMonthh="0"+String.valueOf(dayOfMonth);
                }

                //startTime
                tvStartDate.setText(
                        String.valueOf(year)
                                +"-"
                                +strMonthOfYear
                                +"-"
                                +strDayOfMonthh
                );
            }
        },Integer.valueOf(mYear),Integer.valueOf(mMonth),Integer.valueOf(mDay));
        // show returns at once. The start text changes only when the user confirms a date.
        dpd.show();
    }


    /**
     * Builds the same picker for the end date. Confirming it also starts a date search, so the end
     * listeners only call this once a start date exists.
     */
    public void EndDataSelect()
    {
        mYear = String.valueOf(c.get(Calendar.YEAR));
        mMonth = String.valueOf(c.get(Calendar.MONTH));
        mDay = String.valueOf(c.get(Calendar.DAY_OF_MONTH));
        final String strYearOfToday   = "";

        DatePickerDialog dpd = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener()
        {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
            {
                // Uses the same padding as the start picker, so both views hold yyyy-MM-dd text.
                String strMonthOfYear= "";
                String strDayOfMonthh = "";

                // 月
                if((monthOfYear + 1)>=10)
                {
                    strMonthOfYear=String.valueOf(monthOfYear + 1);
                }
                else
                {
                    strMonthOfYear="0"+String.valueOf(monthOfYear + 1);
                }

                // 日
                if(dayOfMonth>=10)
                {
                    strDayOfMonthh=String.valueOf(dayOfMonth);
                }
                else
                {
                    strDayOfMonthh="0"+String.valueOf(dayOfMonth);
                }

                //endTime
                tvEndDate.setText(
                        String.valueOf(year)
                                +"-"
                                +strMonthOfYear
                                +"-"
                                +strDayOfMonthh
                );
                // Reads both dates back from the views and runs a page-1 date search. That search
                // stores them in the fields for later pages, and no check compares the two dates.
                getSearchDataByDate(tvStartDate.getText().toString(),tvEndDate.getText().toString());
            }
        },Integer.valueOf(mYear),Integer.valueOf(mMonth),Integer.valueOf(mDay));
        dpd.show();
    }

}

/*
 * Runs a keyword search over customers and lets the user open a result. Tapping the search icon
 * hides the keyboard and calls getData, which picks its request by the mode extra: for "銷售交運統計" it
 * posts the keyword and access token with OkHttp, and for any other mode it posts through
 * API.post. In every branch the JSON reply is parsed with Gson into a one-element list, and an
 * empty placeholder goes into the other list so that CustomerListAdapter receives both; all view
 * changes run inside runOnUiThread. Tapping a row either opens SalesCountActivity directly or
 * calls getCustomerData, which fetches one record and opens FPCVisitHistoryCustomerData with its
 * fields as extras. The static Click flag blocks further row taps, and getCustomerData's callbacks
 * clear it.
 */
package tw.com.solroro.mobilefpc.crm.FPC_Customer_Data;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import tw.com.solroro.mobilefpc.crm.Adapter.CustomerListAdapter;
import tw.com.solroro.mobilefpc.crm.FPC_Customer_Data.Model.FPCCustomerDataMainMenu;
import tw.com.solroro.mobilefpc.crm.FPC_Customer_Data.Model.FPCSalesCustomerMainMenu;
import tw.com.solroro.mobilefpc.crm.FPC_ImportantCustomerVisitHistory.FPCVisitHistoryCustomerData;
import tw.com.solroro.mobilefpc.crm.FPC_ImportantCustomerVisitHistory.Model.VisitHistoryRecordMainMenu;
import tw.com.solroro.mobilefpc.crm.FPC_SalesCount.SalesCountActivity;
import tw.com.solroro.mobilefpc.crm.Interface.ResponseCallback;
import tw.com.solroro.mobilefpc.crm.Model.User;
import tw.com.solroro.mobilefpc.crm.R;
import tw.com.solroro.mobilefpc.crm.UI.CommonActivity;
import tw.com.solroro.mobilefpc.crm.Util.API;
import tw.com.solroro.mobilefpc.crm.Util.JSONKey;

/**
 * Extends CommonActivity, from which it uses CreateProgressBar, ShowProgressBar, hideProgressBar,
 * print and processExceptionMain. The fields below hold the views found in onCreate and the lists
 * from the last search, which the row click listeners read by position.
 */
public class FPCCustomerList extends CommonActivity {

    /**
     * Set to this activity in onCreate and used for Toasts, progress bar calls and building the
     * adapter and layout manager, including from inside network callbacks.
     */
    Context context;
    Intent intent;
    LinearLayout searchBackgroundLayout, recyclerViewLayout;
    EditText etKeyWord;
    ImageView imageView;
    RecyclerView recyclerView;
    /**
     * Copied from the "titleName" intent extra in onCreate; used as the screen title and passed on
     * unchanged to FPCVisitHistoryCustomerData by getCustomerData.
     */
    public String titleName = "";
    /**
     * Copied from the "mode" intent extra; getData calls mode.equals on it, so it must be non-null
     * before the first search. It chooses the request, the JSON model and what a row tap does.
     */
    public String mode = "";
    public String getAPI = "";
    public String key = "";
    TextView searchCount, tvCount;
    /**
     * Replaced by a new instance each time a search returns at least one record; a search with no
     * records leaves the old adapter attached but hides its layout.
     */
    CustomerListAdapter customerListAdapter;
    //查詢後的顧客資料
    public ArrayList<FPCCustomerDataMainMenu> searchDataMainMenus;
    //查詢後的顧客交易業績統計資料
    public ArrayList<FPCSalesCustomerMainMenu> searchSalesCustomerDataMainMenus;
    //進入頁面資料
    public ArrayList<VisitHistoryRecordMainMenu> CustomerData;
    /**
     * This flag is static, so every instance of this activity shares it and it survives the
     * activity being recreated. While it is true, taps on result rows are ignored. In this class
     * it is set back to false when getCustomerData finishes, whether or not it succeeds.
     */
    public static Boolean Click = false;
    Handler handler = new Handler();
    /**
     * Fetched in onCreate; the search icon's click handler checks it for null before hiding the
     * keyboard.
     */
    InputMethodManager im = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fpccustomer_list);
        // Keeps the system keyboard service so the search tap can close the keyboard before the
        // request starts.
        im = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));
        context = this;
        intent = getIntent();
        // getStringExtra returns null when the caller did not put the extra, so both fields can
        // end up null here.
        titleName = intent.getStringExtra("titleName");
        mode = intent.getStringExtra("mode");

        // This check only chooses what gets logged: the mode value when the extra exists,
        // otherwise the text "noData".
        if (intent.getStringExtra("mode") != null) {
            Log.v("getmode", mode);
        } else {
            Log.v("getmode", "noData");
        }

        // The screen title is whatever the caller passed in titleName.
        setTitle(titleName);
        getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.backgroundcolor));
        // Creates the progress bar once, before any ShowProgressBar or hideProgressBar call made
        // later by getData or getCustomerData.
        CreateProgressBar(context);

        searchCount = (TextView) findViewById(R.id.searchCount);
        tvCount = (TextView) findViewById(R.id.tvCount);
        etKeyWord = (EditText) findViewById(R.id.etKeyWord);
        searchBackgroundLayout = (LinearLayout) findViewById(R.id.searchBackgroundLayout);
        recyclerViewLayout = (LinearLayout) findViewById(R.id.recyclerViewLayout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        // The icon is the only place in this class that starts a search; there is no search on
        // text change or on the keyboard's action key.
        imageView = (ImageView) findViewById(R.id.imageView);
        // On each tap the keyboard is closed first and then getData starts a new request, so
        // repeated taps send repeated requests.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (im != null) {
                    // Uses the tapped icon's window token; HIDE_NOT_ALWAYS asks the input method
                    // to hide unless the keyboard was forced open.
                    im.hideSoftInputFromWindow(
                            v.getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                }
                // The field text is read at tap time and sent as typed; an empty field sends an
                // empty keyword.
                getData(etKeyWord.getText().toString());
            }
        });
    }


    //======取得資料======
    private void getData(String keyword) {
        //隱藏查詢無資料的圖片
        searchBackgroundLayout.setVisibility(View.GONE);

        //顯示進度條
        ShowProgressBar(context);

        // Requests for "銷售交運統計" go to a fixed searchCustomer address with the user's access token
        // and the keyword as form fields; every other mode goes through API.post with the keyword
        // under JSONKey.pattern. Before either request, the no-result background is hidden and the
        // progress bar is shown.
        if (mode.equals("銷售交運統計")) {

            //進行網路連接的方法
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(120L, TimeUnit.SECONDS)
                    .writeTimeout(120L, TimeUnit.SECONDS)
                    .readTimeout(120L, TimeUnit.SECONDS)
                    .build();

            // The address is passed through API.host before it is used as the request URL.
            String urlString = API.host("https://appcloud.example/mobileapp/api/nodeapi/searchCustomer");

            //帶入要進行post參數的資訊
            FormBody requestBody = new FormBody.Builder()
                    .add("accessToken", User.getAccessToken())
                    .add("keyword", keyword)
                    .build();

            // Builds a POST whose form body holds two fields, accessToken from
            // User.getAccessToken() and keyword.
            Request request = new Request.Builder()
                    .url(urlString)
                    .post(requestBody)
                    .build();

            // A new client with 120-second connect, write and read timeouts is built for every
            // search; enqueue returns at once and the reply comes back on an OkHttp background
            // thread.
            Call call = client.newCall(request);
            // Because these callbacks run off the UI thread, every view change below is wrapped in
            // runOnUiThread.
            call.enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // Reached on a network error or when onResponse gets a non-2xx status. Only a
                    // Toast is shown and the progress bar hidden; the count texts, lists and
                    // layouts stay as they were before the search.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(context, R.string.prompt_connection_failed_to_open, Toast.LENGTH_SHORT).show();
                            hideProgressBar(context);
                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {

                    // For a non-2xx status the failure handler runs and nothing after this block
                    // runs. The lists and the counts stay as they were.
                    if (!response.isSuccessful()) {
                        // The unread response is closed before reporting failure so its connection
                        // is released.
                        response.close();
                        // Calls this callback's own onFailure on the same thread with a new
                        // IOException built from the response text.
                        onFailure(call, new IOException("Unexpected" + response));
                        return;
                    }

                    // string() reads the whole body into memory and can be called only once per
                    // response; the full text is also logged.
                    String stringResponse = response.body().string();
                    Log.v("getData:", stringResponse);

                    Gson gson = new Gson();

                    // The JSON model depends on mode: FPCSalesCustomerMainMenu for "銷售交運統計",
                    // FPCCustomerDataMainMenu otherwise.
                    if (mode.equals("銷售交運統計")) {
                        FPCSalesCustomerMainMenu fpcSalesCustomerMainMenu = gson.fromJson(stringResponse, FPCSalesCustomerMainMenu.class);
                        // A reply whose data list has zero entries takes the else branch below,
                        // which writes zero counts and shows the no-result background.
                        if (fpcSalesCustomerMainMenu.data.size() != 0) {
                            //後台回傳有資料

                            searchSalesCustomerDataMainMenus = new ArrayList<>();
                            // The fields are reassigned here on the background thread; the
                            // Runnable below reads the fields, not local copies, when it later
                            // runs on the UI thread.
                            searchSalesCustomerDataMainMenus.add(fpcSalesCustomerMainMenu);
                            //為了讓下方Adapter不Null,添加一個新的searchDataMainMenus(直接塞入一個新的mainMenu)
                            searchDataMainMenus = new ArrayList<>();
                            searchDataMainMenus.add(new FPCCustomerDataMainMenu());

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (searchSalesCustomerDataMainMenus.size() != 0) {
                                        if (searchSalesCustomerDataMainMenus.get(0).data != null) {

                                            //搜尋相符則顯示內容
                                            //顧客若有資料代表搜尋有內容
                                            //改變搜尋到幾筆資料
                                            if (searchSalesCustomerDataMainMenus.get(0).data.size() != 0) {
                                                // The count comes from the sales result's data list:
                                                // with 3 records searchCount reads "共有 3 項結果" and
                                                // tvCount reads "3".
                                                searchCount.setText("共有 "+String.valueOf(searchSalesCustomerDataMainMenus.get(0).data.size())+" 項結果");
                                                tvCount.setText(String.valueOf(searchSalesCustomerDataMainMenus.get(0).data.size()));

                                                //搜尋有找到符合資料 隱藏查詢無資料的畫面
                                                searchBackgroundLayout.setVisibility(View.GONE);
                                                //顯示搜尋內容
                                                recyclerViewLayout.setVisibility(View.VISIBLE);

                                                // The adapter gets both lists and the mode together
                                                // with a click listener and a long-click listener;
                                                // it is rebuilt on every search that returns
                                                // records.
                                                customerListAdapter = new CustomerListAdapter(context, searchDataMainMenus, searchSalesCustomerDataMainMenus, mode, new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        //取得點擊項目的位置
                                                        int index = (int) v.getTag();
                                                        // The row position comes from the tapped view's tag,
                                                        // cast to int, and indexes data of the first list
                                                        // element.
                                                        print("Click index : " + index);

                                                        //判斷要使用哪一個模式，並顯示數據進入該模式
                                                        if (v.getId() == R.id.layout1 ||
                                                                v.getId() == R.id.layout ||
                                                                v.getId() == R.id.departLayout ||
                                                                v.getId() == R.id.ClickLayout ||
                                                                v.getId() == R.id.tvName ||
                                                                v.getId() == R.id.tvName2 ||
                                                                v.getId() == R.id.tvDepart) {
                                                            // Only taps on the listed view ids act, and only
                                                            // while Click is false; Click is set before the mode
                                                            // is checked, so it is set in both modes.
                                                            if (!Click) {
                                                                Click = true;
                                                                if (mode.equals("客戶資料")) {
                                                                    // Passes the tapped record's id to getCustomerData,
                                                                    // which fetches the full record and opens the detail
                                                                    // screen.
                                                                    getCustomerData(searchDataMainMenus.get(0).data.get(index).id);

                                                                } else if (mode.equals("銷售交運統計")) {

                                                                    Intent intent = new Intent();
                                                                    intent.putExtra("mode", "銷售交運統計");
                                                                    // The title joins CUABR and CUNO with full-width
                                                                    // parentheses: CUABR "ABC" and CUNO "1001" give
                                                                    // "ABC（1001）".
                                                                    intent.putExtra("titleName", searchSalesCustomerDataMainMenus.get(0).data.get(index).CUABR + "（" + searchSalesCustomerDataMainMenus.get(0).data.get(index).CUNO + "）");
                                                                    // div, salid and cuno all come from the same tapped
                                                                    // record as the title.
                                                                    intent.putExtra("div", searchSalesCustomerDataMainMenus.get(0).data.get(index).DIV);
                                                                    intent.putExtra("salid", searchSalesCustomerDataMainMenus.get(0).data.get(index).SALID);
                                                                    intent.putExtra("cuno", searchSalesCustomerDataMainMenus.get(0).data.get(index).CUNO);
                                                                    // The target class is set against the application
                                                                    // context, and the activity starts it from this
                                                                    // screen.
                                                                    intent.setClass(getApplicationContext(), SalesCountActivity.class);
                                                                    startActivity(intent);
                                                                }
                                                            }
                                                        }


                                                    }
                                                }, new View.OnLongClickListener() {
                                                    // The long-click listener only logs the position.
                                                    @Override
                                                    public boolean onLongClick(View v) {
                                                        //取得點擊項目的位置
                                                        int index = (int) v.getTag();
                                                        print("Long click index : " + index);


                                                        // Returning true marks the long press as handled, so
                                                        // no further handling follows it.
                                                        return true;
                                                    }
                                                });
                                                // A new LinearLayoutManager is set before the new
                                                // adapter on each successful search, giving a
                                                // vertical list.
                                                recyclerView.setLayoutManager(new LinearLayoutManager(context));
                                                recyclerView.setAdapter(customerListAdapter);
                                            } else {

                                                searchCount.setText("共有 "+String.valueOf(searchDataMainMenus.get(0).data.size())+" 項結果");
                                                tvCount.setText(String.valueOf(searchDataMainMenus.get(0).data.size()));

                                                //搜尋無相符資料，則顯示底色畫面及提示語
                                                searchBackgroundLayout.setVisibility(View.VISIBLE);

                                                recyclerViewLayout.setVisibility(View.GONE);
                                            }
                                        }
                                    }
                                    // The progress bar is hidden after the Runnable's branches
                                    // finish, whichever branch ran.
                                    hideProgressBar(context);
                                }
                            });
                        } else {
                            //後台沒有資料
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    // An empty reply shows "共有 0 項結果" and "0"; the old adapter is
                                    // not cleared, only its layout is hidden.
                                    searchCount.setText("共有 "+String.valueOf(0)+" 項結果");
                                    tvCount.setText(String.valueOf(0));

                                    //搜尋無相符資料，則顯示底色畫面及提示語
                                    searchBackgroundLayout.setVisibility(View.VISIBLE);

                                    recyclerViewLayout.setVisibility(View.GONE);
                                    hideProgressBar(context);
                                }
                            });
                        }
                    } else {
                        // For the customer model the roles of the lists swap: the real result goes
                        // into searchDataMainMenus and the sales list gets the placeholder.
                        FPCCustomerDataMainMenu fpcCustomerDataMainMenu = gson.fromJson(stringResponse, FPCCustomerDataMainMenu.class);

                        if (fpcCustomerDataMainMenu.data.size() != 0) {
                            //後台回傳有資料
                            // 添加一個新的searchSalesCustomerDataMainMenus
                            searchSalesCustomerDataMainMenus = new ArrayList<>();
                            // The placeholder sales menu keeps searchSalesCustomerDataMainMenus
                            // non-null and of size 1 for the adapter.
                            searchSalesCustomerDataMainMenus.add(new FPCSalesCustomerMainMenu());
                            searchDataMainMenus = new ArrayList<>();
                            searchDataMainMenus.add(fpcCustomerDataMainMenu);

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (searchDataMainMenus.size() != 0) {
                                        if (searchDataMainMenus.get(0).data != null) {

                                            //搜尋相符則顯示內容
                                            //顧客若有資料代表搜尋有內容
                                            //改變搜尋到幾筆資料
                                            if (searchDataMainMenus.get(0).data.size() != 0) {
                                                // The count is taken from the customer result's data
                                                // list, so 5 records show "共有 5 項結果" and "5".
                                                searchCount.setText("共有 "+String.valueOf(searchDataMainMenus.get(0).data.size())+" 項結果");
                                                tvCount.setText(String.valueOf(searchDataMainMenus.get(0).data.size()));

                                                //搜尋有找到符合資料 隱藏查詢無資料的畫面
                                                searchBackgroundLayout.setVisibility(View.GONE);
                                                //顯示搜尋內容
                                                recyclerViewLayout.setVisibility(View.VISIBLE);

                                                // This listener has the same structure as the one
                                                // above, but its "銷售交運統計" branch sends only the mode
                                                // extra.
                                                customerListAdapter = new CustomerListAdapter(context, searchDataMainMenus, searchSalesCustomerDataMainMenus, mode, new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        //取得點擊項目的位置
                                                        int index = (int) v.getTag();
                                                        print("Click index : " + index);

                                                        //判斷要使用哪一個模式，並顯示數據進入該模式
                                                        if (v.getId() == R.id.layout1 ||
                                                                v.getId() == R.id.layout ||
                                                                v.getId() == R.id.departLayout ||
                                                                v.getId() == R.id.ClickLayout ||
                                                                v.getId() == R.id.tvName ||
                                                                v.getId() == R.id.tvName2 ||
                                                                v.getId() == R.id.tvDepart) {
                                                            if (!Click) {
                                                                Click = true;
                                                                if (mode.equals("客戶資料")) {
                                                                    // Here searchDataMainMenus holds the parsed reply,
                                                                    // so index picks the tapped customer's id.
                                                                    getCustomerData(searchDataMainMenus.get(0).data.get(index).id);

                                                                } else if (mode.equals("銷售交運統計")) {

                                                                    // Opens SalesCountActivity with the mode extra
                                                                    // alone; no title, div, salid or cuno are added in
                                                                    // this copy.
                                                                    Intent intent = new Intent();
                                                                    intent.putExtra("mode", "銷售交運統計");
                                                                    intent.setClass(getApplicationContext(), SalesCountActivity.class);
                                                                    startActivity(intent);
                                                                }
                                                            }
                                                        }

                                                    }
                                                }, new View.OnLongClickListener() {
                                                    // Long press again only logs the position and
                                                    // consumes the event.
                                                    @Override
                                                    public boolean onLongClick(View v) {
                                                        //取得點擊項目的位置
                                                        int index = (int) v.getTag();
                                                        print("Long click index : " + index);


                                                        return true;
                                                    }
                                                });
                                                // Attaches the freshly built adapter, replacing
                                                // whatever the list showed before.
                                                recyclerView.setLayoutManager(new LinearLayoutManager(context));
                                                recyclerView.setAdapter(customerListAdapter);
                                            } else {

                                                searchCount.setText("共有 "+String.valueOf(searchDataMainMenus.get(0).data.size())+" 項結果");
                                                tvCount.setText(String.valueOf(searchDataMainMenus.get(0).data.size()));

                                                //搜尋無相符資料，則顯示底色畫面及提示語
                                                searchBackgroundLayout.setVisibility(View.VISIBLE);

                                                recyclerViewLayout.setVisibility(View.GONE);
                                            }
                                        }
                                    }
                                    // The progress bar is hidden at the end of the Runnable in
                                    // both the result and no-result paths.
                                    hideProgressBar(context);
                                }
                            });
                        } else {
                            //後台沒有資料
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Zero records: both counters show 0 and only the no-result
                                    // background is visible.
                                    searchCount.setText("共有 "+String.valueOf(0)+" 項結果");
                                    tvCount.setText(String.valueOf(0));

                                    //搜尋無相符資料，則顯示底色畫面及提示語
                                    searchBackgroundLayout.setVisibility(View.VISIBLE);

                                    recyclerViewLayout.setVisibility(View.GONE);
                                    hideProgressBar(context);
                                }
                            });
                        }
                    }
                }
            });


        } else {
            // Posts to the API.Customer.searchCustomerList endpoint with a key-value array holding
            // JSONKey.pattern and the keyword. The ResponseCallback has three outcomes: response
            // with the raw text, processException, and failure.
            API.post(API.Customer.searchCustomerList, new String[]{JSONKey.pattern, keyword}, new ResponseCallback() {
                @Override
                public void response(String result) {
                    // The raw reply is written both through print and Log.v before parsing.
                    print(result);
                    Log.v("getData:", result);
                    Gson gson = new Gson();
                    // Parsing follows the same mode split as the OkHttp branch, using the same two
                    // models.
                    if (mode.equals("銷售交運統計")) {

                        // Gson maps the reply text onto FPCSalesCustomerMainMenu; the check below
                        // reads its data list size.
                        FPCSalesCustomerMainMenu fpcSalesCustomerMainMenu = gson.fromJson(result, FPCSalesCustomerMainMenu.class);
                        if (fpcSalesCustomerMainMenu.data.size() != 0) {
                            //後台回傳有資料

                            searchSalesCustomerDataMainMenus = new ArrayList<>();
                            // The parsed sales reply becomes the only element of the sales list,
                            // which the click handler indexes with get(0).
                            searchSalesCustomerDataMainMenus.add(fpcSalesCustomerMainMenu);
                            //為了讓下方Adapter不Null,添加一個新的searchDataMainMenus(直接塞入一個新的mainMenu)
                            searchDataMainMenus = new ArrayList<>();
                            searchDataMainMenus.add(new FPCCustomerDataMainMenu());

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (searchSalesCustomerDataMainMenus.size() != 0) {
                                        if (searchSalesCustomerDataMainMenus.get(0).data != null) {

                                            //搜尋相符則顯示內容
                                            //顧客若有資料代表搜尋有內容
                                            //改變搜尋到幾筆資料
                                            if (searchSalesCustomerDataMainMenus.get(0).data.size() != 0) {
                                                searchCount.setText("共有 "+String.valueOf(searchSalesCustomerDataMainMenus.get(0).data.size())+" 項結果");
                                                tvCount.setText(String.valueOf(searchSalesCustomerDataMainMenus.get(0).data.size()));

                                                //搜尋有找到符合資料 隱藏查詢無資料的畫面
                                                searchBackgroundLayout.setVisibility(View.GONE);
                                                //顯示搜尋內容
                                                recyclerViewLayout.setVisibility(View.VISIBLE);

                                                // Same adapter set-up as above; in this copy the
                                                // sales tap sends div, salid and cuno but no
                                                // titleName.
                                                customerListAdapter = new CustomerListAdapter(context, searchDataMainMenus, searchSalesCustomerDataMainMenus, mode, new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        //取得點擊項目的位置
                                                        int index = (int) v.getTag();
                                                        print("Click index : " + index);

                                                        //判斷要使用哪一個模式，並顯示數據進入該模式
                                                        if (v.getId() == R.id.layout1 ||
                                                                v.getId() == R.id.layout ||
                                                                v.getId() == R.id.departLayout ||
                                                                v.getId() == R.id.ClickLayout ||
                                                                v.getId() == R.id.tvName ||
                                                                v.getId() == R.id.tvName2 ||
                                                                v.getId() == R.id.tvDepart) {
                                                            if (!Click) {
                                                                Click = true;
                                                                if (mode.equals("客戶資料")) {
                                                                    getCustomerData(searchDataMainMenus.get(0).data.get(index).id);

                                                                } else if (mode.equals("銷售交運統計")) {

                                                                    // The extras come from the tapped sales record at
                                                                    // the row's tag position.
                                                                    Intent intent = new Intent();
                                                                    intent.putExtra("mode", "銷售交運統計");
                                                                    intent.putExtra("div", searchSalesCustomerDataMainMenus.get(0).data.get(index).DIV);
                                                                    intent.putExtra("salid", searchSalesCustomerDataMainMenus.get(0).data.get(index).SALID);
                                                                    intent.putExtra("cuno", searchSalesCustomerDataMainMenus.get(0).data.get(index).CUNO);
                                                                    intent.setClass(getApplicationContext(), SalesCountActivity.class);
                                                                    startActivity(intent);
                                                                }
                                                            }
                                                        }


                                                    }
                                                }, new View.OnLongClickListener() {
                                                    @Override
                                                    public boolean onLongClick(View v) {
                                                        //取得點擊項目的位置
                                                        int index = (int) v.getTag();
                                                        print("Long click index : " + index);


                                                        return true;
                                                    }
                                                });
                                                // Sets the layout manager and then the adapter so
                                                // the new results are drawn.
                                                recyclerView.setLayoutManager(new LinearLayoutManager(context));
                                                recyclerView.setAdapter(customerListAdapter);
                                            } else {

                                                searchCount.setText("共有 "+String.valueOf(searchDataMainMenus.get(0).data.size())+" 項結果");
                                                tvCount.setText(String.valueOf(searchDataMainMenus.get(0).data.size()));

                                                //搜尋無相符資料，則顯示底色畫面及提示語
                                                searchBackgroundLayout.setVisibility(View.VISIBLE);

                                                recyclerViewLayout.setVisibility(View.GONE);
                                            }
                                        }
                                    }
                                    // Closes the progress bar once the views are updated.
                                    hideProgressBar(context);
                                }
                            });
                        } else {
                            //後台沒有資料
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    // When the reply has no records, the counts are set to 0 and
                                    // the no-result background replaces the list.
                                    searchCount.setText("共有 "+String.valueOf(0)+" 項結果");
                                    tvCount.setText(String.valueOf(0));

                                    //搜尋無相符資料，則顯示底色畫面及提示語
                                    searchBackgroundLayout.setVisibility(View.VISIBLE);

                                    recyclerViewLayout.setVisibility(View.GONE);
                                    hideProgressBar(context);
                                }
                            });
                        }
                    } else {
                        // Any mode other than "銷售交運統計" reads the reply as FPCCustomerDataMainMenu.
                        FPCCustomerDataMainMenu fpcCustomerDataMainMenu = gson.fromJson(result, FPCCustomerDataMainMenu.class);

                        if (fpcCustomerDataMainMenu.data.size() != 0) {
                            //後台回傳有資料
                            // 添加一個新的searchSalesCustomerDataMainMenus
                            searchSalesCustomerDataMainMenus = new ArrayList<>();
                            searchSalesCustomerDataMainMenus.add(new FPCSalesCustomerMainMenu());
                            searchDataMainMenus = new ArrayList<>();
                            // The parsed customer reply becomes element 0, which the count, the
                            // adapter and the tap handler all read.
                            searchDataMainMenus.add(fpcCustomerDataMainMenu);

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (searchDataMainMenus.size() != 0) {
                                        if (searchDataMainMenus.get(0).data != null) {

                                            //搜尋相符則顯示內容
                                            //顧客若有資料代表搜尋有內容
                                            //改變搜尋到幾筆資料
                                            if (searchDataMainMenus.get(0).data.size() != 0) {
                                                searchCount.setText("共有 "+String.valueOf(searchDataMainMenus.get(0).data.size())+" 項結果");
                                                tvCount.setText(String.valueOf(searchDataMainMenus.get(0).data.size()));

                                                //搜尋有找到符合資料 隱藏查詢無資料的畫面
                                                searchBackgroundLayout.setVisibility(View.GONE);
                                                //顯示搜尋內容
                                                recyclerViewLayout.setVisibility(View.VISIBLE);

                                                // Same listener pair as the other customer-model
                                                // copy; the "客戶資料" tap path fetches the customer by
                                                // id.
                                                customerListAdapter = new CustomerListAdapter(context, searchDataMainMenus, searchSalesCustomerDataMainMenus, mode, new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        //取得點擊項目的位置
                                                        int index = (int) v.getTag();
                                                        print("Click index : " + index);

                                                        //判斷要使用哪一個模式，並顯示數據進入該模式
                                                        if (v.getId() == R.id.layout1 ||
                                                                v.getId() == R.id.layout ||
                                                                v.getId() == R.id.departLayout ||
                                                                v.getId() == R.id.ClickLayout ||
                                                                v.getId() == R.id.tvName ||
                                                                v.getId() == R.id.tvName2 ||
                                                                v.getId() == R.id.tvDepart) {
                                                            if (!Click) {
                                                                Click = true;
                                                                // In "客戶資料" mode a tap fetches the record by id;
                                                                // Click stays true until getCustomerData's callback
                                                                // clears it.
                                                                if (mode.equals("客戶資料")) {
                                                                    getCustomerData(searchDataMainMenus.get(0).data.get(index).id);

                                                                } else if (mode.equals("銷售交運統計")) {

                                                                    // Opens SalesCountActivity carrying only the mode
                                                                    // extra.
                                                                    Intent intent = new Intent();
                                                                    intent.putExtra("mode", "銷售交運統計");
                                                                    intent.setClass(getApplicationContext(), SalesCountActivity.class);
                                                                    startActivity(intent);
                                                                }
                                                            }
                                                        }

                                                    }
                                                }, new View.OnLongClickListener() {
                                                    @Override
                                                    public boolean onLongClick(View v) {
                                                        //取得點擊項目的位置
                                                        int index = (int) v.getTag();
                                                        print("Long click index : " + index);


                                                        return true;
                                                    }
                                                });
                                                // Replaces the list's layout manager and adapter
                                                // with new instances for this search.
                                                recyclerView.setLayoutManager(new LinearLayoutManager(context));
                                                recyclerView.setAdapter(customerListAdapter);
                                            } else {

                                                searchCount.setText("共有 "+String.valueOf(searchDataMainMenus.get(0).data.size())+" 項結果");
                                                tvCount.setText(String.valueOf(searchDataMainMenus.get(0).data.size()));

                                                //搜尋無相符資料，則顯示底色畫面及提示語
                                                searchBackgroundLayout.setVisibility(View.VISIBLE);

                                                recyclerViewLayout.setVisibility(View.GONE);
                                            }
                                        }
                                    }
                                    // The progress bar shown at the start of getData is hidden
                                    // here after a successful parse.
                                    hideProgressBar(context);
                                }
                            });
                        } else {
                            //後台沒有資料
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Zero results: counters set to 0, background shown, list
                                    // layout hidden, progress bar hidden.
                                    searchCount.setText("共有 "+String.valueOf(0)+" 項結果");
                                    tvCount.setText(String.valueOf(0));

                                    //搜尋無相符資料，則顯示底色畫面及提示語
                                    searchBackgroundLayout.setVisibility(View.VISIBLE);

                                    recyclerViewLayout.setVisibility(View.GONE);
                                    hideProgressBar(context);
                                }
                            });
                        }
                    }
                }

                @Override
                public void processException(String result, Object exception) {
                    // Server-side exceptions are passed, with the raw result, to CommonActivity's
                    // processExceptionMain and then logged; this callback does not call
                    // hideProgressBar itself.
                    processExceptionMain(result, exception);
                    Log.v("getresult:", result);
                }

                @Override
                public void failure() {
                    // Connection failure shows a Toast and hides the progress bar on the UI
                    // thread; the earlier results stay on screen.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(context, R.string.prompt_connection_failed_to_open, Toast.LENGTH_SHORT).show();
                            hideProgressBar(context);
                        }
                    });
                    // Logged right after posting the Runnable, so it can appear before the Toast
                    // is shown.
                    print("API Call fail");
                }
            });
        }
    }

    //取得顧客資料
    private void getCustomerData(String objGuid) {
        //顯示進度條
        ShowProgressBar(context);
        // Sends the record id under JSONKey.objGUID to API.Customer.getCustomer after the progress
        // bar has been shown.
        API.post(API.Customer.getCustomer, new String[]{JSONKey.objGUID, objGuid}, new ResponseCallback() {
            @Override
            public void response(String result) {
                print(result);
                Log.v("getData:", result);
                Gson gson = new Gson();

                // The reply is parsed as VisitHistoryRecordMainMenu; the Runnable then reads
                // data.accountrecord from it.
                VisitHistoryRecordMainMenu visitHistoryRecordMainMenu = gson.fromJson(result, VisitHistoryRecordMainMenu.class);
                // CustomerData is replaced on each call with a one-element list holding this
                // reply, which the Runnable reads through get(0).
                CustomerData = new ArrayList<>();
                CustomerData.add(visitHistoryRecordMainMenu);
                // Every extra is copied from CustomerData.get(0).data.accountrecord. txntype is
                // optionSet at optionValue - 1, so optionValue counts from 1: a value of 2 picks
                // index 1. A value of 0 or one above the set size makes get throw inside this
                // Runnable, before startActivity, hideProgressBar and the Click reset run.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //intent跳轉
                        Intent intent = new Intent();
                        // The list screen's own title is passed on unchanged.
                        intent.putExtra("titleName", titleName);
                        //顧客基本資料
                        intent.putExtra("searchWord", CustomerData.get(0).data.accountrecord.gcrm_searchWord);
                        //交易種類
                        intent.putExtra("txntype", CustomerData.get(0).data.accountrecord.gcrm_txntype.optionSet.get(CustomerData.get(0).data.accountrecord.gcrm_txntype.optionValue - 1));
                        //交易對象
                        intent.putExtra("rfno", CustomerData.get(0).data.accountrecord.gcrm_rfno);
                        //對象編號
                        intent.putExtra("accountnumber", CustomerData.get(0).data.accountrecord.accountnumber);
                        //對象簡稱
                        intent.putExtra("cuabr", CustomerData.get(0).data.accountrecord.gcrm_cuabr);
                        //連絡電話
                        intent.putExtra("telephone1", CustomerData.get(0).data.accountrecord.telephone1);
                        //傳真
                        intent.putExtra("fax", CustomerData.get(0).data.accountrecord.fax);
                        //負責業務員
                        intent.putExtra("bos", CustomerData.get(0).data.accountrecord.gcrm_bos);
                        //聯絡人
                        intent.putExtra("magtit", CustomerData.get(0).data.accountrecord.gcrm_magtit);
                        //建檔日期
                        intent.putExtra("esdat", CustomerData.get(0).data.accountrecord.gcrm_esdat);
                        //起始年月
                        intent.putExtra("begexym", CustomerData.get(0).data.accountrecord.gcrm_begexym);
                        //終止年月
                        intent.putExtra("nrexym", CustomerData.get(0).data.accountrecord.gcrm_nrexym);
                        //地區
                        intent.putExtra("are", CustomerData.get(0).data.accountrecord.gcrm_are);
                        //國別
                        intent.putExtra("cnty", CustomerData.get(0).data.accountrecord.gcrm_cnty);

                        // cukd is copied under its own key with the other account fields; it has
                        // no label comment.
                        intent.putExtra("cukd", CustomerData.get(0).data.accountrecord.gcrm_cukd);
                        //公司地址
                        intent.putExtra("address1_composite", CustomerData.get(0).data.accountrecord.gcrm_address1);
                        //出貨地址
                        intent.putExtra("ckbaddress1_composite", CustomerData.get(0).data.accountrecord.gcrm_ckbaddress1);
                        //事業體
                        intent.putExtra("div", CustomerData.get(0).data.accountrecord.gcrm_div);
                        //銷售單位
                        intent.putExtra("salid", CustomerData.get(0).data.accountrecord.gcrm_salid);
                        //業務部門
                        intent.putExtra("deptId", CustomerData.get(0).data.accountrecord.deptId);
                        //業務部門名稱
                        intent.putExtra("deptName", CustomerData.get(0).data.accountrecord.deptName);
                        //負責業務名
                        intent.putExtra("ownerName", CustomerData.get(0).data.accountrecord.ownerName);

                        // All extras are strings or values taken straight from the record;
                        // FPCVisitHistoryCustomerData reads them by these keys.
                        intent.setClass(getApplicationContext(), FPCVisitHistoryCustomerData.class);
                        startActivity(intent);

                        // The progress bar is hidden and Click cleared only after startActivity,
                        // so no second row tap can start another fetch while this one is pending.
                        hideProgressBar(context);
                        Click = false;
                    }
                });
            }

            @Override
            public void processException(String result, Object exception) {
                // Click is cleared before delegating, so a row can be tapped again after a
                // server-side exception; processExceptionMain then handles the result.
                Click = false;
                processExceptionMain(result, exception);
                // The raw result is logged after the exception handling.
                Log.v("getresult:", result);
            }

            @Override
            public void failure() {
                // The Toast, hideProgressBar and the Click reset all run together on the UI
                // thread; until this Runnable runs, taps stay blocked.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context, R.string.prompt_connection_failed_to_open, Toast.LENGTH_SHORT).show();
                        hideProgressBar(context);
                        Click = false;
                    }
                });
                // Written from the callback's own thread, right after the UI work is posted.
                print("API Call fail");

            }
        });
    }

}

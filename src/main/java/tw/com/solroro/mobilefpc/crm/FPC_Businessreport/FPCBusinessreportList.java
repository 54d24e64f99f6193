/*
 * Shows a server-side list of business reports and lets the user narrow it by keyword or by a date
 * range. onCreate reads the launch extras, presets the range to the last 30 days and starts
 * background requests for the first 50 rows. One request only keeps a copy in
 * businessreportListMainMenusInitial, used to restore the list when the keyword is cleared. The
 * others fill businessreportListMainMenus and build or refresh the adapter. Runnable inner classes
 * post the API calls; their callbacks replace or extend the rows at index 0, then update counts
 * and adapter through runOnUiThread. Scrolling to the end pages in older rows under the
 * loadingBefore guard, keyword typing is debounced by 500 ms, and the static Click and refresh
 * flags block double launches and ask onResume to reload.
 */
package tw.com.solroro.mobilefpc.crm.FPC_Businessreport;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import tw.com.solroro.mobilefpc.crm.Adapter.BusinessreportListAdapter;
import tw.com.solroro.mobilefpc.crm.FPC_Businessreport.Model.BusinessreportListMainMenu;
import tw.com.solroro.mobilefpc.crm.FPC_Businessreport.Model.BusinessreportPhoto;
import tw.com.solroro.mobilefpc.crm.Interface.ResponseCallback;
import tw.com.solroro.mobilefpc.crm.Model.Notificationjsondata;
import tw.com.solroro.mobilefpc.crm.Model.User;
import tw.com.solroro.mobilefpc.crm.NotificationActivity;
import tw.com.solroro.mobilefpc.crm.R;
import tw.com.solroro.mobilefpc.crm.UI.CommonActivity;
import tw.com.solroro.mobilefpc.crm.Util.API;
import tw.com.solroro.mobilefpc.crm.Util.JSONKey;

/**
 * The progress-bar helpers, print and processExceptionMain used throughout are inherited, not
 * defined in this class.
 */
public class FPCBusinessreportList extends CommonActivity {

    /**
     * Both flags are static, so every instance of this screen shares them. Click is set to true
     * just before a child screen starts and back to false in onResume, so further taps during a
     * launch do nothing. refresh is cleared in onCreate; when onResume finds it true it triggers
     * one reload and clears it again.
     */
    public static Boolean Click, refresh = Click = false;
    /**
     * Filled from the launching intent's extras in onCreate, each falling back to an empty string
     * when the extra is absent. A non-empty FromFPCgetCountryList changes which request builds the
     * adapter, and KeyWord is emptied again once its search has started.
     */
    public String titleName = "", KeyWord="", mode="", reportID="", FromFPCgetCountryList="", jsondata = "";

    ImageView imSearch, TimeSearch;
    EditText etKeyWord;
    RecyclerView recyclerView;
    LinearLayout searchBackgroundLayout, recyclerViewLayout;
    /**
     * Static, and replaced with a new empty list on every onResume.
     */
    public static ArrayList<BusinessreportPhoto> PhotoList = new ArrayList<BusinessreportPhoto>();
    LinearLayout KeyWordInputLayout, DateInputLayout, StartDateLayout, EndDateLayout, KeyWordLayout, DateLayout;
    Context context;
    TextView searchCount, tvCountDate, tvCount, tvStartDate, tvEndDate, tvKeyWord, tvDate;
    /**
     * businessreportListMainMenus holds the rows on screen. The code only ever puts one parsed
     * response in it and reads the rows from get(0).data; searches replace it, while older-row
     * paging appends to the data of that one entry. businessreportListMainMenusInitial keeps the
     * first page from the private getData(), so the list can be put back when the keyword field is
     * emptied.
     */
    public ArrayList<BusinessreportListMainMenu> businessreportListMainMenus, businessreportListMainMenusInitial;
    /**
     * Holds the single notification parsed from the jsondata extra, or stays empty when that extra
     * is absent.
     */
    public ArrayList<Notificationjsondata> Notificationjasondata;
    BusinessreportListAdapter businessreportListAdapter;

    Intent intent;
    /**
     * Assigned once in onCreate and never moved afterwards, so both date pickers always open at
     * the date the screen was created.
     */
    java.util.Calendar c;
    String mYear, mMonth, mDay;
    /**
     * Built with no looper argument while the activity is constructed, so its posts run on the
     * main thread. It serves only the keyword debounce, which lets afterTextChanged drop all of
     * its pending work with one call.
     */
    Handler handler = new Handler();
    String endDate = "", startDate = "";
    /**
     * True while an older-rows request is in flight. The scroll listener sets it and every outcome
     * of getBeforeData clears it, so reaching the bottom again meanwhile starts no second request.
     */
    boolean loadingBefore = false;

    /**
     * Only the new-report item is handled. It opens FPCCreateBusinessreport with this screen's
     * title and the current user's name, guarded by Click so repeated taps before onResume start
     * it once. Every item, handled or not, is still passed to the superclass and its result
     * returned.
     */
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {

        switch (item.getItemId()) {

            case R.id.newreport:

                if (!Click) {
                    Click = true;
                    Intent intent = new Intent();
                    intent.putExtra("titleName", titleName);
                    intent.putExtra("Human", User.getName());
                    intent.setClass(getApplicationContext(), FPCCreateBusinessreport.class);
                    startActivity(intent);
                }
                break;

        }

        return super.onOptionsItemSelected(item);

    }

    /**
     * Inflates the menu that holds the new-report item handled in onOptionsItemSelected.
     */
    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {

        getMenuInflater().inflate(R.menu.menu_business_list, menu);

        return super.onCreateOptionsMenu(menu);

    }

    /**
     * Runs on every return to this screen. It releases the Click guard and attaches the click
     * listeners again; setting a click listener replaces the earlier one on that view rather than
     * adding a second.
     */
    @Override
    protected void onResume() {

        super.onResume();

        // Child screens are started with Click set, so coming back here makes the rows and the
        // menu item respond to taps again.
        Click = false;

        PhotoList = new ArrayList<>();
        // The keyword and date rows act as two tabs. Each shows its own input area and hides the
        // other; only visibility changes and no search runs.
        KeyWordLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                KeyWordInputLayout.setVisibility(View.VISIBLE);
                DateInputLayout.setVisibility(View.GONE);

            }
        });



        DateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                KeyWordInputLayout.setVisibility(View.GONE);
                DateInputLayout.setVisibility(View.VISIBLE);

            }
        });


        // The start-date row and its text both open the same start picker, so a tap anywhere on
        // the row works.
        StartDateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StartDataSelect();
            }
        });



        tvStartDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StartDataSelect();
            }
        });



        // Likewise, the end-date row and its text both open the end picker.
        EndDateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                EndDataSelect();
            }
        });



        tvEndDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                EndDataSelect();
            }
        });



        // Checks the start date first, then the end date, and shows a toast asking for whichever
        // is empty. When both are filled it runs getSearchDataByDate on a new thread, named after
        // the end date. The dates are sent as the yyyy-MM-dd text that onCreate and the pickers
        // wrote.
        TimeSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (tvStartDate.getText().toString().equals("")) {
                    Toast.makeText(context, "請輸入開始日期", Toast.LENGTH_SHORT).show();
                } else if (tvEndDate.getText().toString().equals("")) {
                    Toast.makeText(context, "請輸入結束日期", Toast.LENGTH_SHORT).show();
                } else if (tvStartDate.getText().toString().equals("") && tvEndDate.getText().toString().equals("")) {
                    Toast.makeText(context, "請輸入查詢日期區間", Toast.LENGTH_SHORT).show();
                } else {
                    FPCBusinessreportList.getSearchDataByDate getSearchDataByDate = new FPCBusinessreportList.getSearchDataByDate(tvStartDate.getText().toString(), tvEndDate.getText().toString());
                    new Thread(getSearchDataByDate, tvEndDate.getText().toString()).start();
                }

            }
        });




        // An empty keyword reloads the first 50 rows through the getData runnable, which also
        // builds a new adapter and scroll listener. Any other text runs a keyword search for that
        // text on its own thread.
        imSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (etKeyWord.getText().toString().equals("")) {
                    FPCBusinessreportList.getData getData = new FPCBusinessreportList.getData();
                    new Thread(getData, "thread 1").start();
                } else {
                    FPCBusinessreportList.getSearchDataByKeywords getSearchDataByKeywords = new FPCBusinessreportList.getSearchDataByKeywords(etKeyWord.getText().toString());
                    new Thread(getSearchDataByKeywords, etKeyWord.getText().toString()).start();
                    Log.v("watchInput2:", etKeyWord.getText().toString());
                }

            }
        });


        // Reruns the current keyword search if there is one. Otherwise, when rows are shown, it
        // reloads as many rows as are shown. An existing adapter is then handed the list as it
        // stands at this point.
        if (refresh) {
            // Cleared before reloading, so later resumes do nothing until the flag is set again.
            refresh = false;
            // A non-empty keyword wins over a plain reload, so the list on return still shows that
            // search's results.
            if (etKeyWord.getText().toString().length() != 0) {
                FPCBusinessreportList.getSearchDataByKeywords getSearchDataByKeywords = new FPCBusinessreportList.getSearchDataByKeywords(etKeyWord.getText().toString());
                new Thread(getSearchDataByKeywords, KeyWord).start();
            } else if (businessreportListMainMenus != null && businessreportListMainMenus.size() != 0) {
                refreshData();
            }

            // These run right after the requests have started, not after they finish; each
            // response hands the adapter its new rows again when it arrives.
            if (null != businessreportListAdapter) {
                businessreportListAdapter.refreshList(businessreportListMainMenus);
                businessreportListAdapter.notifyDataChange();
            }
        }

    }

    /**
     * Reports whether the list is scrolled to its end: the visible height plus the distance
     * already scrolled reaches the total content height. With content 2000, visible 800 and offset
     * 1200, 800 + 1200 >= 2000 gives true; a null view gives false.
     */
    protected boolean isSlideToBottom(RecyclerView recyclerView) {
        if (recyclerView == null) return false;
        if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset()
                >= recyclerView.computeVerticalScrollRange()) {
            return true;
        }
        return false;
    }

    /**
     * Reads the extras, binds the views, presets the date range and starts the first loads. The
     * keyword watcher is attached only after any preset keyword has been written. A launch from a
     * message then opens that report on top of this screen.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Keeps the soft keyboard closed when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.activity_businessreport_list);

        context = this;
        intent = getIntent();

        // Clears NotificationActivity's static Click flag and this screen's refresh flag, so a new
        // instance starts with no pending reload.
        NotificationActivity.Click = refresh = false;

        c = java.util.Calendar.getInstance();

        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd");
        final String date = sdf.format(c.getTime());

        // Each optional extra is copied into its field, falling back to an empty string when
        // absent, so the equals() checks made on these fields later never meet null.
        if (intent.getStringExtra("titleName") != null) {
            titleName = intent.getStringExtra("titleName");
        } else {
            titleName = "";
        }

        if (intent.getStringExtra("KeyWord") != null) {
            KeyWord = intent.getStringExtra("KeyWord");
        } else {
            KeyWord = "";
        }

        if (intent.getStringExtra("FromFPCgetCountryList") != null) {
            FromFPCgetCountryList = intent.getStringExtra("FromFPCgetCountryList");
        } else {
            FromFPCgetCountryList = "";
        }

        if (intent.getStringExtra("mode") != null) {
            mode = intent.getStringExtra("mode");
        } else {
            mode = "";
        }

        if (intent.getStringExtra("reportID") != null) {
            reportID = intent.getStringExtra("reportID");
        } else {
            reportID = "";
        }

        // When present, jsondata is parsed with Gson into one Notificationjsondata and kept as the
        // only element of Notificationjasondata. Otherwise the list is created empty, so it is
        // never null after this point.
        if (intent.getStringExtra("jsondata") != null) {
            jsondata = intent.getStringExtra("jsondata");
            Notificationjasondata = new ArrayList<>();
            Notificationjsondata notificationjsondata = new Gson().fromJson(jsondata, Notificationjsondata.class);
            Notificationjasondata.add(notificationjsondata);
        } else {
            jsondata = "";
            Notificationjasondata = new ArrayList<>();
        }

        setTitle(titleName);
        getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.backgroundcolor));
        // The progress bar is set up here, before getData() below first shows it.
        CreateProgressBar(context);

        etKeyWord = findViewById(R.id.etKeyWord);
        imSearch = findViewById(R.id.imSearch);
        TimeSearch = findViewById(R.id.TimeSearch);
        searchCount = findViewById(R.id.searchCount);
        tvCountDate = findViewById(R.id.tvCountDate);
        tvCount = findViewById(R.id.tvCount);
        tvStartDate = findViewById(R.id.tvStartDate);
        tvEndDate = findViewById(R.id.tvEndDate);
        tvKeyWord = findViewById(R.id.tvKeyWord);
        tvDate = findViewById(R.id.tvDate);
        recyclerView = findViewById(R.id.recyclerView);
        searchBackgroundLayout = findViewById(R.id.searchBackgroundLayout);
        recyclerViewLayout = findViewById(R.id.recyclerViewLayout);
        KeyWordLayout = findViewById(R.id.KeyWordLayout);
        DateLayout = findViewById(R.id.DateLayout);
        KeyWordInputLayout = findViewById(R.id.KeyWordInputLayout);
        DateInputLayout = findViewById(R.id.DateInputLayout);
        StartDateLayout = findViewById(R.id.StartDateLayout);
        EndDateLayout = findViewById(R.id.EndDateLayout);

        // Keyboard input to the keyword field stays off until the getData runnable gets rows back
        // and sets a text input type. Typing a keyword therefore waits for the first list to load.
        etKeyWord.setInputType(InputType.TYPE_NULL);

        // The end date defaults to today in yyyy-MM-dd, the same form the pickers write and the
        // date search sends.
        String date1 = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        tvEndDate.setText(date1);

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        java.util.Date getEndDate;
        try {
            // Parsing the formatted text gives local midnight of today. Subtracting 30 days' worth
            // of milliseconds from that gives the default start date.
            getEndDate = simpleDateFormat.parse(date1);
            long endTime = getEndDate.getTime();
            // 30 days in milliseconds
            long interval = 30L*24*60*60*1000;
            long beginTime = (endTime - interval);
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(beginTime);
            String tempYear = String.valueOf(cal.get(Calendar.YEAR));
            // Calendar.MONTH counts from 0, so 1 is added to get the calendar month.
            String tempMonth = String.valueOf(cal.get(Calendar.MONTH) + 1);
            String tempDay = String.valueOf(cal.get(Calendar.DAY_OF_MONTH));
            // Pads the month and day to two digits so the text matches yyyy-MM-dd: a month of 3
            // becomes 03 and a day of 7 becomes 07. Prefixing the char '0' still yields a String,
            // because the other operand is a String.
            if (Integer.valueOf(tempMonth) < 10) {
                tempMonth = '0' + tempMonth;
            }
            if (Integer.valueOf(tempDay) < 10) {
                tempDay = '0' + tempDay;
            }
            tvStartDate.setText(tempYear + "-" + tempMonth + "-" + tempDay);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // getData() fetches the first 50 rows only to keep them in
        // businessreportListMainMenusInitial and to show and hide the progress bar. The rows on
        // screen come from the separate requests below.
        getData();
        // A normal launch loads the first page through the getData runnable, which builds the
        // adapter and the paging scroll listener. A launch from FPCgetCountryList searches by the
        // passed keyword instead, and getSearchDataByKeywords builds the adapter itself because
        // FromFPCgetCountryList is non-empty. In that case, with no keyword, no list request
        // starts here.
        if (FromFPCgetCountryList.equals("")) {
            FPCBusinessreportList.getData getData = new FPCBusinessreportList.getData();
            new Thread(getData, "thread 1").start();
        } else {
            if (KeyWord != null && !KeyWord.equals("")) {
                // Written before the TextWatcher is attached below, so showing the keyword does
                // not also schedule a debounced second search.
                etKeyWord.setText(KeyWord);
                FPCBusinessreportList.getSearchDataByKeywords getSearchDataByKeywords = new FPCBusinessreportList.getSearchDataByKeywords(KeyWord);
                new Thread(getSearchDataByKeywords, KeyWord).start();
                // Cleared once its search has started, so the field no longer holds the launch
                // keyword.
                KeyWord = "";
            }
        }

        // Debounces the keyword field. Each change cancels everything pending on handler and posts
        // new work 500 ms later, so only the last edit in a burst takes effect. Typing three
        // letters less than 500 ms apart runs one search, for the three-letter text.
        TextWatcher fieldValidatorTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Log.v("watchInput0:", s.toString());
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.v("watchInput1:", s.toString());
            }

            @Override
            public void afterTextChanged(final Editable s) {
                Log.v("watchInput2:", s.toString());
                handler.removeCallbacksAndMessages(null);
                // Non-empty text starts a keyword search on a new thread once the field has been
                // still for 500 ms.
                if (!s.toString().equals("")) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            FPCBusinessreportList.getSearchDataByKeywords getSearchDataByKeywords = new FPCBusinessreportList.getSearchDataByKeywords(s.toString());
                            new Thread(getSearchDataByKeywords, s.toString()).start();
                        }
                    }, 500);
                } else {
                    // Emptied text puts back the first page kept in
                    // businessreportListMainMenusInitial and shows its row count. None of this
                    // runs while no adapter has been built.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (null != businessreportListAdapter) {
                                businessreportListMainMenus = new ArrayList<>();
                                // Assigns the same list object rather than a copy. Rows that
                                // getBeforeData later appends therefore go into the initial copy
                                // as well.
                                businessreportListMainMenus = businessreportListMainMenusInitial;
                                businessreportListAdapter.refreshList(businessreportListMainMenus);
                                tvCount.setText(String.valueOf(businessreportListMainMenus.get(0).data.size()));
                                tvCountDate.setText(String.valueOf(businessreportListMainMenus.get(0).data.size()));
                            }

                        }
                    }, 500);
                }
            }
        };
        etKeyWord.addTextChangedListener(fieldValidatorTextWatcher);

        // A launch from a message opens the record screen for reportID straight away, with owner
        // "false". It starts after the list requests have begun, and this list stays beneath it.
        if (mode.equals("FromMessage")) {
            Intent intent = new Intent();
            intent.putExtra("titleName", titleName);
            intent.putExtra("title", titleName);
            intent.putExtra("id", reportID);
            intent.putExtra("owner", "false");
            intent.putExtra("Mode", "Business");
            intent.setClass(getApplicationContext(), FPCBusinessreportListRecord.class);
            startActivity(intent);
        }

    }

    /**
     * Requests page 1 with a page size of 50. When rows come back, the response becomes the only
     * entry of businessreportListMainMenusInitial. It never touches the visible list or the
     * adapter. Every outcome except processException hides the progress bar it shows at the start.
     */
    private void getData() {

        ShowProgressBar(context);
        // Parameters are passed as one array of alternating key and value strings, here page size
        // 50 and page number 1.
        API.post(
                API.BusinessreportData.getList,
                new String[] {
                        JSONKey.pageSize, "50",
                        JSONKey.PageNumber, "1"

                },
                new ResponseCallback() {

                    @Override
                    public void response(final String json) {

                        print(json);
                        Log.v("getData:", json);

                        // Gson maps the JSON body onto BusinessreportListMainMenu, whose data list
                        // holds the rows.
                        final BusinessreportListMainMenu businessreportListMainMenu =
                                new Gson().fromJson(json, BusinessreportListMainMenu.class);

                        // An empty page leaves businessreportListMainMenusInitial as it was.
                        if (businessreportListMainMenu.data.size() != 0) {

                            businessreportListMainMenusInitial = new ArrayList<>();
                            businessreportListMainMenusInitial.add(businessreportListMainMenu);

                            // View changes go through runOnUiThread, so they run on the main
                            // thread whichever thread delivers the response.
                            runOnUiThread(new Runnable() {

                                @Override
                                public void run() {


                                    hideProgressBar(context);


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

                    // A failed call shows the connection-failed toast and hides the progress bar;
                    // the lists stay as they were.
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

                    // Passes the raw response and the exception to processExceptionMain, then logs
                    // the response text.
                    @Override
                    public void processException(final String responseString, Object exception) {
                        processExceptionMain(responseString, exception);
                        Log.v("getresult:", responseString);
                    }
        });

    }

    /**
     * Reloads from page 1 with the page size set to the number of rows now held, so rows brought
     * in by scroll paging are fetched again in one request. With 100 rows held after one
     * older-page load, it asks for one page of 100. It expects businessreportListMainMenus to have
     * an entry, which its onResume caller checks, and an adapter to exist when rows come back.
     */
    private void refreshData() {

        API.post(
                API.BusinessreportData.getList,
                new String[] {
                        JSONKey.pageSize, String.valueOf(businessreportListMainMenus.get(0).data.size()),
                        JSONKey.PageNumber, "1"

                },
                new ResponseCallback() {

                    @Override
                    public void response(final String json) {

                        print(json);
                        Log.v("getData:", json);

                        final BusinessreportListMainMenu businessreportListMainMenu =
                                new Gson().fromJson(json, BusinessreportListMainMenu.class);

                        // Rows returned: the held list is replaced by this response and handed to
                        // the existing adapter, and the list area is made visible.
                        if (businessreportListMainMenu.data.size() != 0) {

                            businessreportListMainMenus = new ArrayList<>();
                            businessreportListMainMenus.add(businessreportListMainMenu);

                            runOnUiThread(new Runnable() {

                                @Override
                                public void run() {

                                    if (businessreportListMainMenus.size() != 0) {
                                        if (businessreportListMainMenus.get(0).data != null) {
                                            if (businessreportListMainMenus.get(0).data.size() != 0) {

                                                // searchCount shows the total inside a sentence,
                                                // while tvCountDate and tvCount show the bare
                                                // number.
                                                searchCount.setText("共有 " + String.valueOf(businessreportListMainMenus.get(0).data.size()) + " 項結果");
                                                tvCountDate.setText(String.valueOf(businessreportListMainMenus.get(0).data.size()));
                                                tvCount.setText(String.valueOf(businessreportListMainMenus.get(0).data.size()));

                                                searchBackgroundLayout.setVisibility(View.GONE);
                                                recyclerViewLayout.setVisibility(View.VISIBLE);
                                                businessreportListAdapter.refreshList(businessreportListMainMenus);

                                            } else {

                                                searchCount.setText("共有 " + String.valueOf(businessreportListMainMenus.get(0).data.size()) + " 項結果");
                                                tvCountDate.setText(String.valueOf(businessreportListMainMenus.get(0).data.size()));
                                                tvCount.setText(String.valueOf(businessreportListMainMenus.get(0).data.size()));

                                            }
                                        }
                                    }

                                }
                            });

                        } else {

                            // With no rows returned the held list is not replaced, so the counts
                            // shown are those of the rows already on screen.
                            runOnUiThread(new Runnable() {

                                @Override
                                public void run() {

                                    searchCount.setText("共有 " + String.valueOf(businessreportListMainMenus.get(0).data.size()) + " 項結果");
                                    tvCountDate.setText(String.valueOf(businessreportListMainMenus.get(0).data.size()));
                                    tvCount.setText(String.valueOf(businessreportListMainMenus.get(0).data.size()));

                                }

                            });
                        }
                    }

                    // Failure only shows the toast; the list and the adapter keep their rows.
                    @Override
                    public void failure() {
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                Toast.makeText(context, R.string.prompt_connection_failed_to_open, Toast.LENGTH_SHORT).show();
                            }

                        });

                        print("API Call fail");

                    }

                    @Override
                    public void processException(final String responseString, Object exception) {
                        processExceptionMain(responseString, exception);
                        Log.v("getresult:", responseString);
                    }
                });

    }

    /**
     * Loads page 1 with 50 rows into businessreportListMainMenus. When rows arrive it builds a
     * fresh adapter, attaches it and replaces the scroll listener with one that pages in older
     * rows. onCreate and the search button with an empty keyword start it on its own thread, so
     * each run drops the previous adapter and whatever state it held.
     */
    public class getData implements Runnable {

        @Override
        public void run() {

            synchronized (this) {

                API.post(
                        API.BusinessreportData.getList,
                        new String[] {
                                JSONKey.pageSize, "50",
                                JSONKey.PageNumber, "1"

                        },
                        new ResponseCallback() {

                            @Override
                            public void response(final String json) {

                                print(json);
                                Log.v("getData:", json);

                                final BusinessreportListMainMenu businessreportListMainMenu =
                                        new Gson().fromJson(json, BusinessreportListMainMenu.class);

                                // The response becomes the only entry of
                                // businessreportListMainMenus before the UI work is posted, so the
                                // posted code reads the new rows.
                                if (businessreportListMainMenu.data.size() != 0) {

                                    businessreportListMainMenus = new ArrayList<>();
                                    businessreportListMainMenus.add(businessreportListMainMenu);

                                    runOnUiThread(new Runnable() {

                                        @Override
                                        public void run() {

                                            if (businessreportListMainMenus.size() != 0) {
                                                if (businessreportListMainMenus.get(0).data != null) {
                                                    if (businessreportListMainMenus.get(0).data.size() != 0) {

                                                        // Allows typing in the keyword field again, which
                                                        // onCreate switched off, now that there is a list to
                                                        // search.
                                                        etKeyWord.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_IME_MULTI_LINE);

                                                        searchCount.setText("共有 " + String.valueOf(businessreportListMainMenus.get(0).data.size()) + " 項結果");
                                                        tvCountDate.setText(String.valueOf(businessreportListMainMenus.get(0).data.size()));
                                                        tvCount.setText(String.valueOf(businessreportListMainMenus.get(0).data.size()));

                                                        searchBackgroundLayout.setVisibility(View.GONE);
                                                        recyclerViewLayout.setVisibility(View.VISIBLE);

                                                        // The adapter receives the same list object this
                                                        // screen holds, so changes made here to a row's
                                                        // fields appear after notifyDataChange.
                                                        businessreportListAdapter = new BusinessreportListAdapter(
                                                                context,
                                                                businessreportListMainMenus,
                                                                new View.OnClickListener() {
                                                                    @Override
                                                                    public void onClick(final View view) {

                                                                        // The adapter stores each row's position in its view
                                                                        // tag, which indexes get(0).data directly.
                                                                        int index = (int) view.getTag();
                                                                        print("Click index : " + index);

                                                                        // A tap on the picture, the no-picture placeholder
                                                                        // or layout1 opens the record screen with the row's
                                                                        // title, id and owner, guarded by Click like the
                                                                        // menu item.
                                                                        if ((view.getId() == R.id.no_picture
                                                                                || view.getId() == R.id.picture
                                                                                || view.getId() == R.id.layout1)
                                                                                && !Click) {

                                                                            Click = true;
                                                                            Intent intent = new Intent();
                                                                            intent.putExtra("titleName", titleName);
                                                                            intent.putExtra("title", businessreportListMainMenus.get(0).data.get(index).title);
                                                                            intent.putExtra("id", businessreportListMainMenus.get(0).data.get(index).id);
                                                                            intent.putExtra("owner", businessreportListMainMenus.get(0).data.get(index).owner);
                                                                            intent.putExtra("Mode", "Business");
                                                                            intent.setClass(getApplicationContext(), FPCBusinessreportListRecord.class);
                                                                            startActivity(intent);

                                                                            // readCount is held as a string, so it is parsed,
                                                                            // incremented and written back, and only while
                                                                            // isReader is false: "4" becomes "5" on the first
                                                                            // tap and stays 5 after that. The row is then marked
                                                                            // read and the adapter redrawn, all without another
                                                                            // server call.
                                                                            if (businessreportListMainMenus.get(0).data.get(index).isReader == false) {
                                                                                businessreportListMainMenus.get(0).data.get(index).readCount = String.valueOf(Integer.valueOf(businessreportListMainMenus.get(0).data.get(index).readCount) + 1);
                                                                            }
                                                                            businessreportListMainMenus.get(0).data.get(index).isReader = true;
                                                                            businessreportListAdapter.notifyDataChange();

                                                                        }

                                                                        // A tap on the read-list area opens
                                                                        // FPCBusinessreportReadList for this report's id
                                                                        // under a fixed title text, also guarded by Click.
                                                                        if (view.getId() == R.id.readListlayout && !Click) {
                                                                            Click = true;
                                                                            Intent intent = new Intent();
                                                                            intent.putExtra("titleName", "已讀人員清單");
                                                                            intent.putExtra("Mode", "Business");
                                                                            intent.putExtra("objGUID", businessreportListMainMenus.get(0).data.get(index).id);
                                                                            intent.setClass(getApplicationContext(), FPCBusinessreportReadList.class);
                                                                            startActivity(intent);
                                                                        }

                                                                    }
                                                                },
                                                                new View.OnLongClickListener() {
                                                                    // Long presses only log the index. Returning true
                                                                    // marks the event as consumed, so no tap follows the
                                                                    // long press.
                                                                    @Override
                                                                    public boolean onLongClick(final View view) {

                                                                        int index = (int) view.getTag();
                                                                        print("Long click index : " + index);
                                                                        return true;

                                                                    }
                                                                });

                                                        recyclerView.setLayoutManager(new LinearLayoutManager(context));
                                                        recyclerView.setAdapter(businessreportListAdapter);

                                                        // Clearing first keeps a single paging listener even
                                                        // when this runnable runs again on the same
                                                        // RecyclerView.
                                                        recyclerView.clearOnScrollListeners();
                                                        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                                                            @Override
                                                            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                                                                super.onScrollStateChanged(recyclerView, newState);
                                                            }

                                                            @Override
                                                            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                                                                super.onScrolled(recyclerView, dx, dy);

                                                                // Paging starts only when the list is scrolled to
                                                                // its end, holds at least 50 rows (the first page
                                                                // size) and no older-row request is running. The
                                                                // last row's motifyTime is sent with "before" as the
                                                                // point to continue from.
                                                                if (isSlideToBottom(recyclerView) && businessreportListMainMenus.size() != 0) {
                                                                    if (businessreportListMainMenus.get(0).data.size() >= 50 && !loadingBefore) {
                                                                        // Set on the main thread before the request thread
                                                                        // starts, so scroll events that arrive while the
                                                                        // request runs are ignored.
                                                                        loadingBefore = true;
                                                                        FPCBusinessreportList.getBeforeData getBeforeData = new FPCBusinessreportList.getBeforeData("before", businessreportListMainMenus.get(0).data.get(businessreportListMainMenus.get(0).data.size() - 1).motifyTime);
                                                                        new Thread(getBeforeData, businessreportListMainMenus.get(0).data.get(businessreportListMainMenus.get(0).data.size() - 1).motifyTime).start();
                                                                    }
                                                                }

                                                            }
                                                        });
                                                    } else {

                                                        searchCount.setText("共有 " + String.valueOf(businessreportListMainMenus.get(0).data.size()) + " 項結果");
                                                        tvCountDate.setText(String.valueOf(businessreportListMainMenus.get(0).data.size()));
                                                        tvCount.setText(String.valueOf(businessreportListMainMenus.get(0).data.size()));

                                                    }
                                                }
                                            }

                                        }
                                    });

                                } else {

                                    // No rows: the counts drop to 0, but
                                    // businessreportListMainMenus and any adapter are left as they
                                    // were.
                                    runOnUiThread(new Runnable() {

                                        @Override
                                        public void run() {

                                            searchCount.setText("共有 " + 0 + " 項結果");
                                            tvCountDate.setText("0");
                                            tvCount.setText("0");

                                        }

                                    });
                                }
                            }

                            // Failure shows the toast and changes nothing else.
                            @Override
                            public void failure() {
                                runOnUiThread(new Runnable() {

                                    @Override
                                    public void run() {
                                        Toast.makeText(context, R.string.prompt_connection_failed_to_open, Toast.LENGTH_SHORT).show();
                                    }

                                });

                                print("API Call fail");

                            }

                            @Override
                            public void processException(final String responseString, Object exception) {
                                processExceptionMain(responseString, exception);
                                Log.v("getresult:", responseString);
                            }
                        });

            }
        }
    }

    /**
     * Fetches up to 50 rows relative to a time cursor and appends them to the rows already held.
     * timeFunction and time are sent exactly as given; the scroll listener passes "before" and the
     * last row's motifyTime.
     */
    public class getBeforeData implements Runnable {

        String timeFunction = "", time = "";

        public getBeforeData(String timeFunction, String time) {
            this.timeFunction = timeFunction;
            this.time = time;
        }

        @Override
        public void run() {

            synchronized (this) {
                API.post(
                        API.BusinessreportData.getListByTime,
                        new String[]{
                                JSONKey.pageSize, "50",
                                JSONKey.PageNumber, "1",
                                JSONKey.timeFunction, timeFunction,
                                JSONKey.time, time
                        },
                        new ResponseCallback() {

                            @Override
                            public void response(final String json) {

                                print(json);

                                Log.v("getOldData:", json);

                                final BusinessreportListMainMenu businessreportListMainMenu =
                                        new Gson().fromJson(json, BusinessreportListMainMenu.class);

                                // Each returned row is appended to get(0).data inside the response
                                // callback, before the adapter update is posted, so the UI code
                                // sees the longer list. With 50 rows held and 50 returned, the
                                // counts then read 100.
                                if (businessreportListMainMenu.data.size() != 0) {

                                    for (int i = 0; i < businessreportListMainMenu.data.size(); i++) {

                                        businessreportListMainMenus.get(0).data.add(businessreportListMainMenu.data.get(i));

                                    }

                                    runOnUiThread(new Runnable() {

                                        @Override
                                        public void run() {

                                            // updateReceiptsList hands the adapter the grown list.
                                            // loadingBefore is cleared after that update, so the
                                            // next time the list reaches its end the following
                                            // page can load.
                                            businessreportListAdapter.updateReceiptsList(businessreportListMainMenus);
                                            loadingBefore = false;

                                            searchCount.setText("共有 " + String.valueOf(businessreportListMainMenus.get(0).data.size()) + " 項結果");
                                            tvCount.setText(String.valueOf(businessreportListMainMenus.get(0).data.size()));
                                            tvCountDate.setText(String.valueOf(businessreportListMainMenus.get(0).data.size()));

                                            Log.v("DatarefreshOK", "OK");

                                        }
                                    });
                                } else {

                                    // No older rows: the counts are written again unchanged and
                                    // loadingBefore is cleared, so a later scroll to the end asks
                                    // once more.
                                    runOnUiThread(new Runnable() {

                                        @Override
                                        public void run() {

                                            searchCount.setText("共有 " + String.valueOf(businessreportListMainMenus.get(0).data.size()) + " 項結果");
                                            tvCount.setText(String.valueOf(businessreportListMainMenus.get(0).data.size()));
                                            tvCountDate.setText(String.valueOf(businessreportListMainMenus.get(0).data.size()));
                                            loadingBefore = false;

                                        }

                                    });
                                }
                            }

                            // A failure also clears loadingBefore, so paging can be tried again.
                            @Override
                            public void failure() {
                                runOnUiThread(new Runnable() {

                                    @Override
                                    public void run() {
                                        Toast.makeText(context, R.string.prompt_connection_failed_to_open, Toast.LENGTH_SHORT).show();
                                        loadingBefore = false;
                                    }

                                });

                                print("API Call fail");

                            }

                            // Cleared first, so an exception reply does not leave paging blocked.
                            @Override
                            public void processException(final String responseString, Object exception) {
                                loadingBefore = false;
                                processExceptionMain(responseString, exception);
                                Log.v("getresult:", responseString);
                            }
                        });


            }

        }

    }

    /**
     * Runs a keyword search and replaces the shown rows with its results. It empties
     * businessreportListMainMenus before posting, so the held list has no entry until the reply
     * arrives. When FromFPCgetCountryList is empty, results go to the adapter built by the getData
     * runnable; otherwise this class builds its own adapter.
     */
    public class getSearchDataByKeywords implements Runnable {

        String keywords = "";

        public getSearchDataByKeywords(String keywords) {
            this.keywords = keywords;
        }

        @Override
        public void run() {
            synchronized (this) {

                businessreportListMainMenus = new ArrayList<>();

                API.post(
                        API.BusinessreportData.searchListByKeywords,
                        new String[]{
                                JSONKey.keywords, keywords
                        },
                        new ResponseCallback() {

                            @Override
                            public void response(final String json) {

                                print(json);


                                Log.v("getData:", json);

                                final BusinessreportListMainMenu businessreportListMainMenu =
                                        new Gson().fromJson(json, BusinessreportListMainMenu.class);

                                // Results: the response becomes the only entry, the counts are set
                                // and the list area is shown.
                                if (businessreportListMainMenu.data.size() != 0) {

                                    businessreportListMainMenus.add(businessreportListMainMenu);

                                    runOnUiThread(new Runnable() {

                                        @Override
                                        public void run() {

                                            if (businessreportListMainMenus.size() != 0) {
                                                if (businessreportListMainMenus.get(0).data != null) {
                                                    if (businessreportListMainMenus.get(0).data.size() != 0) {

                                                        searchCount.setText("共有 " + String.valueOf(businessreportListMainMenus.get(0).data.size()) + " 項結果");
                                                        tvCountDate.setText(String.valueOf(businessreportListMainMenus.get(0).data.size()));
                                                        tvCount.setText(String.valueOf(businessreportListMainMenus.get(0).data.size()));

                                                        searchBackgroundLayout.setVisibility(View.GONE);
                                                        recyclerViewLayout.setVisibility(View.VISIBLE);

                                                            // onCreate does not start the getData runnable for
                                                            // launches from FPCgetCountryList, so this is where
                                                            // their adapter and tap handling are created. Other
                                                            // launches already have an adapter to refresh.
                                                            if (FromFPCgetCountryList.equals("")) {

                                                                businessreportListAdapter.refreshList(businessreportListMainMenus);

                                                            } else {

                                                                // Tap, read-list and long-press handling match the
                                                                // adapter built in the getData runnable, including
                                                                // the Click guard and the local read-count bump.
                                                                businessreportListAdapter = new BusinessreportListAdapter(
                                                                        context,
                                                                        businessreportListMainMenus,
                                                                        new View.OnClickListener() {
                                                                            @Override
                                                                            public void onClick(final View view) {

                                                                                int index = (int) view.getTag();
                                                                                print("Click index : " + index);

                                                                                if ((view.getId() == R.id.no_picture
                                                                                        || view.getId() == R.id.picture
                                                                                        || view.getId() == R.id.layout1)
                                                                                        && !Click) {

                                                                                    Click = true;
                                                                                    Intent intent = new Intent();
                                                                                    intent.putExtra("titleName", titleName);
                                                                                    intent.putExtra("title", businessreportListMainMenus.get(0).data.get(index).title);
                                                                                    intent.putExtra("id", businessreportListMainMenus.get(0).data.get(index).id);
                                                                                    intent.putExtra("owner", businessreportListMainMenus.get(0).data.get(index).owner);
                                                                                    intent.putExtra("Mode", "Business");
                                                                                    intent.setClass(getApplicationContext(), FPCBusinessreportListRecord.class);
                                                                                    startActivity(intent);

                                                                                    if (businessreportListMainMenus.get(0).data.get(index).isReader == false) {
                                                                                        businessreportListMainMenus.get(0).data.get(index).readCount = String.valueOf(Integer.valueOf(businessreportListMainMenus.get(0).data.get(index).readCount) + 1);
                                                                                    }
                                                                                    businessreportListMainMenus.get(0).data.get(index).isReader = true;
                                                                                    businessreportListAdapter.notifyDataChange();

                                                                                }

                                                                                if (view.getId() == R.id.readListlayout && !Click) {
                                                                                    Click = true;
                                                                                    Intent intent = new Intent();
                                                                                    intent.putExtra("titleName", "已讀人員清單");
                                                                                    intent.putExtra("Mode", "Business");
                                                                                    intent.putExtra("objGUID", businessreportListMainMenus.get(0).data.get(index).id);
                                                                                    intent.setClass(getApplicationContext(), FPCBusinessreportReadList.class);
                                                                                    startActivity(intent);
                                                                                }

                                                                            }
                                                                        },
                                                                        new View.OnLongClickListener() {
                                                                            @Override
                                                                            public boolean onLongClick(final View view) {

                                                                                int index = (int) view.getTag();
                                                                                print("Long click index : " + index);
                                                                                return true;

                                                                            }
                                                                        });

                                                                // Only the layout manager and adapter are set here.
                                                                // Older-row paging works only if the getData
                                                                // runnable has attached its scroll listener to this
                                                                // RecyclerView.
                                                                recyclerView.setLayoutManager(new LinearLayoutManager(context));
                                                                recyclerView.setAdapter(businessreportListAdapter);

                                                            }

                                                    } else {

                                                        searchCount.setText("共有 " + String.valueOf(businessreportListMainMenus.get(0).data.size()) + " 項結果");
                                                        tvCount.setText(String.valueOf(businessreportListMainMenus.get(0).data.size()));
                                                        tvCountDate.setText(String.valueOf(businessreportListMainMenus.get(0).data.size()));

                                                        businessreportListAdapter.refreshList(businessreportListMainMenus);

                                                    }
                                                }
                                            }

                                        }
                                    });

                                } else {

                                    // No results: the counts go to 0 and any adapter gets the
                                    // now-empty list, so the previous rows disappear from view.
                                    runOnUiThread(new Runnable() {

                                        @Override
                                        public void run() {

                                            searchCount.setText("共有 " + 0 + " 項結果");
                                            tvCount.setText("0");
                                            tvCountDate.setText("0");

                                            if (null != businessreportListAdapter) businessreportListAdapter.refreshList(businessreportListMainMenus);

                                        }

                                    });
                                }
                            }

                            // Failure shows the toast only. businessreportListMainMenus stays as
                            // the empty list made before the request, and the adapter is not told.
                            @Override
                            public void failure() {
                                runOnUiThread(new Runnable() {

                                    @Override
                                    public void run() {
                                        Toast.makeText(context, R.string.prompt_connection_failed_to_open, Toast.LENGTH_SHORT).show();
                                    }

                                });

                                print("API Call fail");

                            }

                            @Override
                            public void processException(final String responseString, Object exception) {
                                processExceptionMain(responseString, exception);
                                Log.v("getresult:", responseString);
                            }
                        });
            }
        }
    }

    /**
     * Searches between a start and an end date given as yyyy-MM-dd text and replaces the shown
     * rows with the results, the same way the keyword search does. It never builds an adapter;
     * when none exists yet, only the counts and visibility change.
     */
    public class getSearchDataByDate implements Runnable {

        String StartTime = "", EndTime = "";

        public getSearchDataByDate(String StartTime, String EndTime) {
            this.StartTime = StartTime;
            this.EndTime = EndTime;
        }

        @Override
        public void run() {
            synchronized (this) {

                businessreportListMainMenus = new ArrayList<>();

                API.post(
                        API.BusinessreportData.searchListByTime,
                        new String[]{
                                JSONKey.startTime, StartTime,
                                JSONKey.endTime, EndTime
                        },
                        new ResponseCallback() {

                            @Override
                            public void response(final String json) {

                                print(json);

                                Log.v("getData:", json);

                                final BusinessreportListMainMenu businessreportListMainMenu =
                                        new Gson().fromJson(json, BusinessreportListMainMenu.class);

                                // Results: the response becomes the only entry, the counts are
                                // set, the list area is shown and any existing adapter gets the
                                // new rows.
                                if (businessreportListMainMenu.data.size() != 0) {

                                    businessreportListMainMenus.add(businessreportListMainMenu);

                                    runOnUiThread(new Runnable() {

                                        @Override
                                        public void run() {

                                            if (businessreportListMainMenus.size() != 0) {
                                                if (businessreportListMainMenus.get(0).data != null) {
                                                    if (businessreportListMainMenus.get(0).data.size() != 0) {

                                                        searchCount.setText("共有 " + String.valueOf(businessreportListMainMenus.get(0).data.size()) + " 項結果");
                                                        tvCount.setText(String.valueOf(businessreportListMainMenus.get(0).data.size()));
                                                        tvCountDate.setText(String.valueOf(businessreportListMainMenus.get(0).data.size()));
                                                        searchBackgroundLayout.setVisibility(View.GONE);
                                                        recyclerViewLayout.setVisibility(View.VISIBLE);

                                                        if (null != businessreportListAdapter) businessreportListAdapter.refreshList(businessreportListMainMenus);

                                                    } else {

                                                        searchCount.setText("共有 " + String.valueOf(businessreportListMainMenus.get(0).data.size()) + " 項結果");
                                                        tvCount.setText(String.valueOf(businessreportListMainMenus.get(0).data.size()));
                                                        tvCountDate.setText(String.valueOf(businessreportListMainMenus.get(0).data.size()));

                                                        businessreportListAdapter.refreshList(businessreportListMainMenus);

                                                    }
                                                }
                                            }

                                        }
                                    });

                                } else {

                                    // No results: the counts go to 0 and any adapter gets the
                                    // empty list, clearing the rows on screen.
                                    runOnUiThread(new Runnable() {

                                        @Override
                                        public void run() {

                                            searchCount.setText("共有 " + 0 + " 項結果");
                                            tvCount.setText("0");
                                            tvCountDate.setText("0");

                                            if (null != businessreportListAdapter) businessreportListAdapter.refreshList(businessreportListMainMenus);

                                        }

                                    });
                                }
                            }

                            // Failure shows the toast only. The held list stays empty from before
                            // the request, and the adapter is not told.
                            @Override
                            public void failure() {
                                runOnUiThread(new Runnable() {

                                    @Override
                                    public void run() {
                                        Toast.makeText(context, R.string.prompt_connection_failed_to_open, Toast.LENGTH_SHORT).show();
                                    }

                                });

                                print("API Call fail");

                            }

                            @Override
                            public void processException(final String responseString, Object exception) {
                                processExceptionMain(responseString, exception);
                                Log.v("getresult:", responseString);
                            }
                        });
            }
        }
    }

    /**
     * Opens a date picker at the date held in c and writes the choice to tvStartDate as
     * yyyy-MM-dd. A choice on or after the current end date is replaced by the end date.
     */
    public void StartDataSelect() {
        mYear = String.valueOf(c.get(java.util.Calendar.YEAR)); // 年
        // Calendar.MONTH is 0-based, the same base DatePickerDialog takes, so it is passed through
        // unchanged.
        mMonth = String.valueOf(c.get(java.util.Calendar.MONTH));// 月
        mDay = String.valueOf(c.get(java.util.Calendar.DAY_OF_MONTH));// 日

        new DatePickerDialog(context , new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(final android.widget.DatePicker view, final int year,
                                  final int monthOfYear, final int dayOfMonth) {
                // monthOfYear arrives 0-based: a March pick comes in as 2, becomes 3 and is padded
                // to 03, and a day of 5 becomes 05.
                int i = monthOfYear + 1, j = dayOfMonth;
                String mon = "", day = "", date = "";

                if (i >= 10) {
                    mon = String.valueOf(i);
                } else {
                    mon = "0" + String.valueOf(i);
                }

                if (j >= 10) {
                    day = String.valueOf(j);
                } else {
                    day = "0" + String.valueOf(j);
                }

                try {
                    if (!tvEndDate.getText().toString().equals("")) {
                        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd");
                        java.util.Date date1 = sdf.parse(String.valueOf(year) + "-" + mon + "-" + day);
                        java.util.Date date2 = sdf.parse(tvEndDate.getText().toString());
                        // Comparing parsed times keeps a picked start from lying after the end;
                        // when both dates are equal the written text is the same either way.
                        if (date1.getTime() >= date2.getTime()) {
                            tvStartDate.setText(tvEndDate.getText().toString());
                        } else {
                            tvStartDate.setText(String.valueOf(year) + "-" + mon + "-" + day);
                        }
                    } else {
                        // With no end date set, the pick is used as is.
                        tvStartDate.setText(String.valueOf(year) + "-" + mon + "-" + day);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }

            }
        }, Integer.valueOf(mYear), Integer.valueOf(mMonth),
                Integer.valueOf(mDay)).show();

    }

    /**
     * Uses the same picker and padding as StartDataSelect, but writes the chosen date to tvEndDate
     * without comparing it to the start date.
     */
    public void EndDataSelect() {
        mYear = String.valueOf(c.get(java.util.Calendar.YEAR)); // 年
        mMonth = String.valueOf(c.get(java.util.Calendar.MONTH));// 月
        mDay = String.valueOf(c.get(java.util.Calendar.DAY_OF_MONTH));// 日

        new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(final android.widget.DatePicker view, final int year, final int monthOfYear,
                                  final int dayOfMonth) {
                int i = monthOfYear + 1, j = dayOfMonth;
                String mon = "", day = "", date = "";

                if (i >= 10) {
                    mon = String.valueOf(i);
                } else {
                    mon = "0" + String.valueOf(i);
                }

                if (j >= 10) {
                    day = String.valueOf(j);
                } else {
                    day = "0" + String.valueOf(j);
                }

                // Written as yyyy-MM-dd, the form getSearchDataByDate sends and StartDataSelect
                // parses for its comparison.
                tvEndDate.setText(String.valueOf(year) + "-" + mon + "-" + day);
            }
        }, Integer.valueOf(mYear), Integer.valueOf(mMonth),
                Integer.valueOf(mDay)).show();

    }

}

/*
 * Shows the server's visit-history records in a list, lets the user narrow it by keyword or by a
 * start and end date, loads older records when the list is scrolled to its end, and opens a
 * record's detail screen on tap. onCreate sets the default dates (today, and 30 days earlier) and
 * starts the first-page request twice: a getData Runnable on a new thread builds the adapter and
 * shows the rows, and the private getData() keeps an untouched snapshot and unlocks keyword
 * typing. Keyword and date searches run as Runnables on new threads, and their results are applied
 * on the UI thread. Each search takes the next searchSerial value, and its result is dropped if a
 * later search or a keyword reset has started since. businessreportListMainMenus is the shared
 * state: the adapter, the item click listener, the scroll pager and every search read or replace
 * it.
 */
package tw.com.solroro.mobilefpc.crm.FPC_ImportantCustomerVisitHistory;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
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

import tw.com.solroro.mobilefpc.crm.Adapter.VisithistoryListAdapter;
import tw.com.solroro.mobilefpc.crm.FPC_Businessreport.Model.BusinessreportPhoto;
import tw.com.solroro.mobilefpc.crm.FPC_ImportantCustomerVisitHistory.Model.VisithistoryListMainMenu;
import tw.com.solroro.mobilefpc.crm.Interface.ResponseCallback;
import tw.com.solroro.mobilefpc.crm.Model.Notificationjsondata;
import tw.com.solroro.mobilefpc.crm.R;
import tw.com.solroro.mobilefpc.crm.UI.CommonActivity;
import tw.com.solroro.mobilefpc.crm.Util.API;
import tw.com.solroro.mobilefpc.crm.Util.JSONKey;

public class FPCVisitHistoryList extends CommonActivity {
    /**
     * Filled from intent extras in onCreate. When an extra is absent each falls back to an empty
     * string, so calls such as mode.equals never meet null.
     */
    public String titleName = "";
    public String mode = "";
    public String jsondata = "";
    public String reportID = "";
    Context context;
    /**
     * Static list that is replaced with a new empty list on every onResume.
     */
    public static ArrayList<BusinessreportPhoto> PhotoList = new ArrayList<>();
    Intent intent;
    /**
     * Holds the single Notificationjsondata parsed from the jsondata extra, or stays empty when
     * that extra is absent.
     */
    public ArrayList<Notificationjsondata> Notificationjasondata;
    ImageView imSearch, TimeSearch;
    EditText etKeyWord;
    RecyclerView recyclerView;
    LinearLayout searchBackgroundLayout, recyclerViewLayout;
    LinearLayout KeyWordLayout, DateLayout, KeyWordInputLayout, DateInputLayout, StartDateLayout, EndDateLayout;
    /**
     * Static guard so that one tap opens only one record screen. The item click listener sets it
     * when it starts the record activity, and onResume clears it when this screen is shown again.
     */
    public static Boolean Click = false;
    TextView searchCount, tvCount, tvCountDate, tvKeyWord, tvDate, tvStartDate, tvEndDate;
    /**
     * Static, so it can be set without a reference to this activity. onResume clears it and asks
     * the adapter to redraw, which needs the adapter to have been built already.
     */
    public static Boolean refresh = false;

    /**
     * Built and replaced by the getData Runnable on each successful non-empty load. Searches and
     * paging only push new lists into it, and most of those calls don't check for null.
     */
    VisithistoryListAdapter businessreportListAdapter;
    /**
     * The list the adapter is showing. It is null until the first load, and after that it holds at
     * most one element, whose data field carries the rows. Searches replace it, the getData
     * Runnable replaces it, and getBeforeData appends to its first element's data.
     */
    public ArrayList<VisithistoryListMainMenu> businessreportListMainMenus;
    /**
     * Snapshot of the first page taken by the private getData(). It is put back when the keyword
     * box is cleared.
     */
    public ArrayList<VisithistoryListMainMenu> businessreportListMainMenusInitial;
    /**
     * Created as the activity is constructed on the main thread, so the delayed Runnables posted
     * by the keyword watcher run on the UI thread.
     */
    Handler handler = new Handler();
    /**
     * True while a getBeforeData request is in flight, so repeated scroll events at the bottom
     * start only one older-page request. Each outcome clears it: success, empty reply, failure or
     * exception. It is volatile because the exception callback clears it outside the UI-thread
     * Runnables.
     */
    volatile boolean loadingBefore = false;
    /**
     * Increases by one for each keyword or date search created and for each keyword reset. A
     * search applies its reply only if its own serial still equals this value. For example, if it
     * is 4, typing "a" then "ab" creates searches 5 and 6, and a late reply for "a" is dropped
     * because 5 != 6.
     */
    int searchSerial = 0;
    InputMethodManager im = null;

    /**
     * Taken once in onCreate and never moved. Both date pickers therefore open on the day this
     * screen was created, not on the date currently shown.
     */
    Calendar c;
    /**
     * Rewritten each time a picker opens. They hold the year, the zero-based month and the day of
     * c as strings.
     */
    String mDay, mMonth, mYear;

    /**
     * Every listener is assigned again on each resume, so each view keeps exactly one handler of
     * each kind.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Clearing Click here lets a list item open a record again after the user comes back from
        // a record screen.
        Click = false;
        PhotoList = new ArrayList<>();

        // The keyword and date tabs show one input row and hide the other, so only one search form
        // is visible at a time.
        KeyWordLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KeyWordInputLayout.setVisibility(View.VISIBLE);
                DateInputLayout.setVisibility(View.GONE);
            }
        });

        DateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KeyWordInputLayout.setVisibility(View.GONE);
                DateInputLayout.setVisibility(View.VISIBLE);
            }
        });

        StartDateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StartDataSelect();
            }
        });

        tvStartDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StartDataSelect();
            }
        });

        // The end date can be picked from this row only once a start date has been picked.
        // Otherwise a toast asks for the start date first.
        EndDateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (tvStartDate.getText().toString().equals("")){
                    Toast.makeText(context,"請先選擇開始日期", Toast.LENGTH_LONG).show();
                }else {
                    EndDataSelect();
                }
            }
        });

        tvEndDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EndDataSelect();
            }
        });

        imSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A keyboard shown with SHOW_FORCED stays up.
                im.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                // With an empty keyword the button reloads the first page through the getData
                // Runnable, which also builds a new adapter. With text, it starts a keyword search
                // that takes the next searchSerial value.
                if (etKeyWord.getText().toString().equals("")) {
                    getData datathread = new getData();
                    Thread thread = new Thread(datathread, "thread 1");
                    thread.start();
                } else {
                    Log.v("watchInput2:", etKeyWord.getText().toString());
                    getSearchDataByKeywords datathread = new getSearchDataByKeywords(etKeyWord.getText().toString());
                    Thread thread = new Thread(datathread, etKeyWord.getText().toString());
                    thread.start();
                }
            }
        });

        TimeSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both date texts must be non-empty before a search starts. They are sent in the
                // yyyy-MM-dd form the pickers write.
                if (tvStartDate.getText().toString().equals("")) {
                    Toast.makeText(context, "請輸入開始日期", Toast.LENGTH_SHORT).show();
                } else if (tvEndDate.getText().toString().equals("")) {
                    Toast.makeText(context, "請輸入結束日期", Toast.LENGTH_SHORT).show();
                } else if (tvStartDate.getText().toString().equals("") && tvEndDate.getText().toString().equals("")) {
                    Toast.makeText(context, "請輸入查詢日期區間", Toast.LENGTH_SHORT).show();
                } else {
                    // Building the search here on the UI thread takes the next searchSerial value.
                    // Any keyword or date search still in flight is then ignored when its reply
                    // arrives.
                    getSearchDataByDate datathread = new getSearchDataByDate(tvStartDate.getText().toString(), tvEndDate.getText().toString());
                    Thread thread = new Thread(datathread, tvEndDate.getText().toString());
                    thread.start();
                }
            }
        });

        // This handles the static refresh flag. It is reset before the redraw, so the redraw
        // happens once per setting.
        if (refresh) {
            refresh = false;
            businessreportListAdapter.notifyDataChange();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard closed when the screen opens, even though the keyword box is in
        // the layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.activity_businessreport_list);

        // Used by the search button to close the keyboard before a search starts.
        im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        context = this;
        intent = getIntent();
        c = Calendar.getInstance();
        String today = (new SimpleDateFormat("yyyy-MM-dd")).format(c.getTime());

        // Missing extras become empty strings here, so later checks like
        // mode.equals("FromMessage") are simply false instead of throwing.
        if (intent.getStringExtra("mode") == null) {
            this.mode = "";
        } else {
            this.mode = intent.getStringExtra("mode");
        }

        if (intent.getStringExtra("reportID") == null) {
            this.reportID = "";
        } else {
            this.reportID = intent.getStringExtra("reportID");
        }

        // The jsondata extra is parsed by Gson into one Notificationjsondata and wrapped in a
        // one-element list. Without the extra, the list is left empty.
        if (intent.getStringExtra("jsondata") != null) {
            this.jsondata = intent.getStringExtra("jsondata");
            Notificationjasondata = new ArrayList<>();
            Notificationjsondata m = new Gson().fromJson(this.jsondata, Notificationjsondata.class);
            Notificationjasondata.add(m);
        } else {
            this.jsondata = "";
            Notificationjasondata = new ArrayList<>();
        }

        if (intent.getStringExtra("titleName") == null) {
            this.titleName = "";
        } else {
            this.titleName = intent.getStringExtra("titleName");
        }

        setTitle(titleName);
        getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.backgroundcolor));

        CreateProgressBar(context);

        etKeyWord = (EditText) findViewById(R.id.etKeyWord);
        imSearch = (ImageView) findViewById(R.id.imSearch);
        TimeSearch = (ImageView) findViewById(R.id.TimeSearch);
        searchCount = (TextView) findViewById(R.id.searchCount);
        tvCount = (TextView) findViewById(R.id.tvCount);
        tvCountDate = (TextView) findViewById(R.id.tvCountDate);
        tvStartDate = (TextView) findViewById(R.id.tvStartDate);
        tvEndDate = (TextView) findViewById(R.id.tvEndDate);
        tvKeyWord = (TextView) findViewById(R.id.tvKeyWord);
        tvDate = (TextView) findViewById(R.id.tvDate);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        searchBackgroundLayout = (LinearLayout) findViewById(R.id.searchBackgroundLayout);
        recyclerViewLayout = (LinearLayout) findViewById(R.id.recyclerViewLayout);
        KeyWordLayout = (LinearLayout) findViewById(R.id.KeyWordLayout);
        DateLayout = (LinearLayout) findViewById(R.id.DateLayout);
        KeyWordInputLayout = (LinearLayout) findViewById(R.id.KeyWordInputLayout);
        DateInputLayout = (LinearLayout) findViewById(R.id.DateInputLayout);
        StartDateLayout = (LinearLayout) findViewById(R.id.StartDateLayout);
        EndDateLayout = (LinearLayout) findViewById(R.id.EndDateLayout);

        // keyword input stays disabled until the initial list has loaded
        etKeyWord.setInputType(InputType.TYPE_NULL);

        // The end date defaults to today in yyyy-MM-dd form, so the date search can run without
        // the user picking anything.
        String currentDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        tvEndDate.setText(currentDate);

        try {
            // Parsing the formatted date gives local midnight of today, so the subtraction below
            // starts from the start of the day.
            Date currentdate = new SimpleDateFormat("yyyy-MM-dd").parse(currentDate);
            long time = currentdate.getTime(); //Returns the number of milliseconds since January 1, 1970, 00:00:00 GMT
            // oneday is 86,400,000 ms. Because of the L suffix, 30 * oneday is computed as a long,
            // 2,592,000,000 ms, a value that would overflow an int.
            long oneday = 24 * 60 * 60 * 1000L;
            long day30 = 30 * oneday;
            long datetime = time - day30;

            Calendar mCalendar1 = Calendar.getInstance();
            mCalendar1.setTimeInMillis(datetime);
            String Y = String.valueOf(mCalendar1.get(Calendar.YEAR));
            // Calendar.MONTH is zero-based, so one is added to get the calendar month number.
            String M = String.valueOf(mCalendar1.get(Calendar.MONTH) + 1);
            String D = String.valueOf(mCalendar1.get(Calendar.DAY_OF_MONTH));
            // Month and day are padded to two digits to match the yyyy-MM-dd form the pickers and
            // the date search use. For example, month 3 becomes "03" and day 7 becomes "07".
            if (Integer.valueOf(M) < 10) {
                M = "0" + M;
            }
            if (Integer.valueOf(D) < 10) {
                D = "0" + D;
            }
            tvStartDate.setText(Y + "-" + M + "-" + D);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // First of two first-page requests. This one runs on its own thread, builds the adapter
        // and fills the list.
        getData datathread = new getData();
        Thread thread = new Thread(datathread, "thread 1");
        thread.start();

        // Second request for the same first page. It keeps the snapshot used when the keyword is
        // cleared and enables typing in the keyword box.
        getData();

        // When started from a message, this opens the record screen for reportID straight away,
        // with owner passed as the string "false". The list keeps loading underneath.
        if (mode.equals("FromMessage")) {
            Intent intent = new Intent();
            intent.putExtra("titleName", titleName);
            intent.putExtra("title", titleName);
            intent.putExtra("id", reportID);
            intent.putExtra("owner", "false");
            intent.setClass(getApplicationContext(), FPCVisitHistoryListRecord.class);
            startActivity(intent);
        }

        // Searches as the user types. The first two callbacks only log the text.
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence s, int start, int count, int after) {
                Log.v("watchInput0:", s.toString());
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.v("watchInput1:", s.toString());
            }

            @Override
            public void afterTextChanged(final Editable s) {
                Log.v("watchInput2:", s.toString());

                // Each change with text posts its own search 500 ms later, and earlier posts are
                // not cancelled. Because each search takes the next serial when it is created,
                // only the last one's reply updates the list.
                if (!s.toString().equals("")) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            getSearchDataByKeywords datathread = new getSearchDataByKeywords(s.toString());
                            Thread thread = new Thread(datathread, s.toString());
                            thread.start();
                        }
                    }, 500);
                } else {
                    // Clearing the box restores the first-page snapshot after 500 ms. This is
                    // skipped until the adapter exists.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (businessreportListAdapter != null) {
                                // Bumping the serial makes any search still in flight drop its
                                // reply, so the restored list is not overwritten.
                                searchSerial++;
                                businessreportListMainMenus = new ArrayList<>();
                                if (businessreportListAdapter != null) {
                                    // The snapshot list itself is assigned, not a copy. Rows that
                                    // getBeforeData later appends also end up in the snapshot.
                                    businessreportListMainMenus = businessreportListMainMenusInitial;
                                    businessreportListAdapter.refreshList(businessreportListMainMenus);
                                    // Reads element 0 of the snapshot, so the private getData()
                                    // must have loaded a non-empty first page before this runs.
                                    tvCount.setText(String.valueOf(businessreportListMainMenus.get(0).data.size()));
                                    tvCountDate.setText(String.valueOf(businessreportListMainMenus.get(0).data.size()));
                                }
                            }
                        }
                    }, 500);
                }
            }
        };
        etKeyWord.addTextChangedListener(textWatcher);
    }

    /**
     * Requests page 1 with page size 50 while the progress bar is shown. It never touches the
     * adapter. It only stores the snapshot and unlocks the keyword box.
     */
    private void getData() {
        ShowProgressBar(context);
        API.post(API.VisitHistory.getVisitHistoryList, new String[]{JSONKey.pageNumber, "1", JSONKey.pageSize, "50"}, new ResponseCallback() {
            @Override
            public void failure() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context, R.string.prompt_connection_failed_to_open,
                                Toast.LENGTH_SHORT).show();
                        hideProgressBar(context);
                    }
                });
                print("API Call fail");
            }

            @Override
            public void response(String jsonString) {
                print(jsonString);
                Log.v("getData:", jsonString);
                VisithistoryListMainMenu m = new Gson().fromJson(jsonString, VisithistoryListMainMenu.class);

                if (m.data.size() != 0) {
                    Log.v("getDataSize1:", String.valueOf(m.data.size()));
                    // A new snapshot list is made on each successful load, holding the parsed
                    // reply as its only element.
                    businessreportListMainMenusInitial = new ArrayList<>();
                    businessreportListMainMenusInitial.add(m);

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The keyword box accepts text only from here on. If the first page
                            // comes back empty, it stays at TYPE_NULL.
                            etKeyWord.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_IME_MULTI_LINE);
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

            @Override
            public void processException(String error, Object exception) {
                processExceptionMain(error, exception);
                Log.v("getresult:", error);
            }
        });
    }

    /**
     * Fetches page 1 (size 50) again and pushes it into the existing adapter instead of building a
     * new one, so the adapter must already exist. It also updates the three count labels.
     */
    private void refreshData() {
        ShowProgressBar(context);
        API.post(API.VisitHistory.getVisitHistoryList, new String[]{JSONKey.pageNumber, "1", JSONKey.pageSize, "50"}, new ResponseCallback() {
            @Override
            public void failure() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context, R.string.prompt_connection_failed_to_open,
                                Toast.LENGTH_SHORT).show();
                        hideProgressBar(context);
                    }
                });
                print("API Call fail");
            }

            @Override
            public void response(String jsonString) {
                print(jsonString);
                Log.v("getData:", jsonString);
                VisithistoryListMainMenu m = new Gson().fromJson(jsonString, VisithistoryListMainMenu.class);

                if (m.data.size() != 0) {
                    Log.v("getDataSize2:", String.valueOf(m.data.size()));
                    businessreportListMainMenus = new ArrayList<>();
                    businessreportListMainMenus.add(m);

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
                                        businessreportListAdapter.refreshList(businessreportListMainMenus);
                                    } else {
                                        searchCount.setText("共有 " + String.valueOf(businessreportListMainMenus.get(0).data.size()) + " 項結果");
                                        tvCount.setText(String.valueOf(0));
                                        tvCountDate.setText(String.valueOf(0));
                                    }
                                }
                            }
                            hideProgressBar(context);
                        }
                    });
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            searchCount.setText("共有 " + String.valueOf(businessreportListMainMenus.get(0).data.size()) + " 項結果");
                            tvCount.setText(String.valueOf(0));
                            tvCountDate.setText(String.valueOf(0));
                            hideProgressBar(context);
                        }
                    });
                }
            }

            @Override
            public void processException(String error, Object exception) {
                processExceptionMain(error, exception);
                Log.v("getresult:", error);
            }
        });
    }

    /**
     * The list is at the bottom when the visible height (extent) plus the scrolled distance
     * (offset) reaches the full content height (range). For example, 800 + 1200 >= 2000 is true. A
     * null view counts as not at the bottom.
     */
    protected boolean isSlideToBottom(RecyclerView recyclerView) {
        if (recyclerView == null) return false;
        if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange())
            return true;
        return false;
    }

    /**
     * Opens a date picker for the start date, starting from the date in c.
     */
    public void StartDataSelect() {
        mYear = String.valueOf(c.get(Calendar.YEAR));
        // Passed to DatePickerDialog as zero-based, which is the form both Calendar and the dialog
        // use.
        mMonth = String.valueOf(c.get(Calendar.MONTH));
        mDay = String.valueOf(c.get(Calendar.DAY_OF_MONTH));
        String ResultDate = "";
        DatePickerDialog datePickerDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                // The picked month comes back zero-based. It is shifted and padded: index 2 gives
                // "03", and day 5 gives "05".
                int displayMonth = month + 1;
                String sMonth;
                if (displayMonth >= 10) {
                    sMonth = String.valueOf(displayMonth);
                } else {
                    sMonth = "0" + String.valueOf(displayMonth);
                }
                String sDay;
                if (day >= 10) {
                    sDay = String.valueOf(day);
                } else {
                    sDay = "0" + String.valueOf(day);
                }

                try {
                    // When an end date is set, a start on or after it is replaced by the end date.
                    // The start therefore never comes after the end, and picking exactly the end
                    // date gives the same text either way.
                    if (!tvEndDate.getText().toString().equals("")){
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        Date StartDate = sdf.parse(String.valueOf(year) + "-" + sMonth + "-" + sDay);
                        Date EndDate = sdf.parse(tvEndDate.getText().toString());
                        if (StartDate.getTime() >= EndDate.getTime()){
                            tvStartDate.setText(tvEndDate.getText().toString());
                        }else {
                            tvStartDate.setText(String.valueOf(year) + "-" + sMonth + "-" + sDay);
                        }
                    }else {
                        tvStartDate.setText(String.valueOf(year) + "-" + sMonth + "-" + sDay);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }, Integer.valueOf(mYear).intValue(), Integer.valueOf(mMonth).intValue(), Integer.valueOf(mDay).intValue());
        datePickerDialog.show();
    }

    /**
     * Opens a date picker for the end date, starting from c. The chosen date is written as is,
     * with no check against the start date.
     */
    public void EndDataSelect() {
        mYear = String.valueOf(c.get(Calendar.YEAR));
        mMonth = String.valueOf(c.get(Calendar.MONTH));
        mDay = String.valueOf(c.get(Calendar.DAY_OF_MONTH));
        String ResultDate = "";
        DatePickerDialog datePickerDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                int displayMonth = month + 1;
                String sMonth;
                if (displayMonth >= 10) {
                    sMonth = String.valueOf(displayMonth);
                } else {
                    sMonth = "0" + String.valueOf(displayMonth);
                }
                String sDay;
                if (day >= 10) {
                    sDay = String.valueOf(day);
                } else {
                    sDay = "0" + String.valueOf(day);
                }

                // Written as zero-padded yyyy-MM-dd, the same form the start date and the date
                // search use.
                tvEndDate.setText(String.valueOf(year) + "-" + sMonth + "-" + sDay);
            }
        }, Integer.valueOf(mYear).intValue(), Integer.valueOf(mMonth).intValue(), Integer.valueOf(mDay).intValue());
        datePickerDialog.show();
    }

    /**
     * Loads page 1 (size 50), replaces businessreportListMainMenus with it, and builds a new
     * adapter with click and scroll handling. It runs at startup and whenever the search button is
     * pressed with an empty keyword.
     */
    public class getData implements Runnable {

        @Override
        public void run() {
            synchronized (this) {
                API.post(API.VisitHistory.getVisitHistoryList, new String[]{JSONKey.pageNumber, "1", JSONKey.pageSize, "50"}, new ResponseCallback() {
                    @Override
                    public void failure() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(context, R.string.prompt_connection_failed_to_open,
                                        Toast.LENGTH_SHORT).show();
                                hideProgressBar(context);
                            }
                        });
                        print("API Call fail");
                    }

                    @Override
                    public void response(String jsonString) {
                        print(jsonString);
                        Log.v("getData:", jsonString);

                        VisithistoryListMainMenu m = new Gson().fromJson(jsonString, VisithistoryListMainMenu.class);
                        // An empty first page only zeroes the count labels. The adapter and scroll
                        // listener are then left as they were, or not created at all.
                        if (m.data.size() != 0) {
                            Log.v("getDataSize1:", String.valueOf(m.data.size()));
                            businessreportListMainMenus = new ArrayList<>();
                            businessreportListMainMenus.add(m);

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
                                                // set up the RecyclerView
                                                businessreportListAdapter = new VisithistoryListAdapter(context, businessreportListMainMenus, new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {
                                                        // The tapped row's tag is cast to int and used as
                                                        // its index into the first element's data.
                                                        int index = (int) view.getTag();
                                                        print("Click index : " + index);

                                                        // Click stays true until onResume, so a second quick
                                                        // tap does not start a second record screen.
                                                        if (!Click) {
                                                            Click = true;
                                                            Intent it = new Intent();
                                                            it.putExtra("titleName", businessreportListMainMenus.get(0).data.get(index).coname);
                                                            it.putExtra("title", businessreportListMainMenus.get(0).data.get(index).title);
                                                            it.putExtra("id", businessreportListMainMenus.get(0).data.get(index).id);
                                                            // The owner value of the row is passed on as is. The
                                                            // FromMessage path in onCreate passes the string
                                                            // "false" instead.
                                                            it.putExtra("owner", businessreportListMainMenus.get(0).data.get(index).owner);
                                                            it.setClass(getApplicationContext(), FPCVisitHistoryListRecord.class);
                                                            startActivity(it);
                                                        }
                                                    }
                                                }, new View.OnLongClickListener() {
                                                    @Override
                                                    public boolean onLongClick(View view) {
                                                        int index = (int) view.getTag();
                                                        print("Long click index : " + index);
                                                        return true;
                                                    }
                                                });

                                                recyclerView.setLayoutManager(new LinearLayoutManager(context));
                                                recyclerView.setAdapter(businessreportListAdapter);
                                                businessreportListAdapter.notifyDataChange();

                                                // Removing the old scroll listeners first keeps one
                                                // pager attached when this Runnable runs again, so a
                                                // single scroll cannot start two older-page loads.
                                                recyclerView.clearOnScrollListeners();
                                                recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                                                    @Override
                                                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                                                        super.onScrollStateChanged(recyclerView, newState);
                                                    }

                                                    @Override
                                                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                                                        super.onScrolled(recyclerView, dx, dy);
                                                        // load the next page once the list reaches its end
                                                        if (isSlideToBottom(recyclerView)) {
                                                            // Paging starts only when the shown list holds at
                                                            // least 50 rows (the page size), and not while an
                                                            // earlier older-page request is running.
                                                            if (!loadingBefore && businessreportListMainMenus.size() != 0 && businessreportListMainMenus.get(0).data.size() >= 50) {
                                                                loadingBefore = true;
                                                                // The last row's motifyTime is sent with "before" to
                                                                // fetch the next rows. For example, with 50 rows it
                                                                // sends row 49's time. After 50 more are appended,
                                                                // the next scroll sends row 99's time.
                                                                getBeforeData datathread = new getBeforeData("before", businessreportListMainMenus.get(0).data.get(businessreportListMainMenus.get(0).data.size() - 1).motifyTime);
                                                                Thread thread = new Thread(datathread, businessreportListMainMenus.get(0).data.get(businessreportListMainMenus.get(0).data.size() - 1).motifyTime);
                                                                thread.start();
                                                            }
                                                        }
                                                    }
                                                });
                                            } else {
                                                // A reply whose first element has no rows zeroes the
                                                // counts and leaves any existing adapter untouched.
                                                searchCount.setText("共有 " + String.valueOf(0) + " 項結果");
                                                tvCount.setText(String.valueOf(0));
                                                tvCountDate.setText(String.valueOf(0));
                                            }
                                        }
                                    }
                                }
                            });

                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    searchCount.setText("共有 " + String.valueOf(0) + " 項結果");
                                    tvCount.setText(String.valueOf(0));
                                    tvCountDate.setText(String.valueOf(0));
                                }
                            });
                        }
                    }

                    @Override
                    public void processException(String error, Object exception) {
                        processExceptionMain(error, exception);
                        Log.v("getresult:", error);
                    }
                });
            }
        }
    }

    /**
     * Fetches one more page of rows relative to a time value (here "before" the last row's
     * motifyTime) and appends them to the shown list.
     */
    public class getBeforeData implements Runnable {
        String timeFunction = "";
        String time = "";

        public getBeforeData(String timeFunction, String time) {
            this.timeFunction = timeFunction;
            this.time = time;
        }

        @Override
        public void run() {
            synchronized (this) {
                // Sends page size 50 and page 1 together with timeFunction and time. The key names
                // are used exactly as JSONKey defines them.
                API.post(API.VisitHistory.getVisitHistoryList, new String[]{JSONKey.pageSize, "50", JSONKey.PageNumber, "1", JSONKey.timeFunction, timeFunction, JSONKey.time, time}, new ResponseCallback() {
                    @Override
                    public void failure() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                loadingBefore = false;
                                Toast.makeText(context, R.string.prompt_connection_failed_to_open,
                                        Toast.LENGTH_SHORT).show();
                                hideProgressBar(context);
                            }
                        });
                        print("API Call fail");
                    }

                    @Override
                    public void response(String jsonString) {
                        print(jsonString);
                        Log.v("getOldData:", jsonString);
                        VisithistoryListMainMenu m = new Gson().fromJson(jsonString, VisithistoryListMainMenu.class);
                        if (m.data.size() != 0) {
                            // Rows are added one at a time to the data list of the current
                            // businessreportListMainMenus, in reply order, before moving to the UI
                            // thread.
                            for (int i=0; i<m.data.size(); i++){
                                businessreportListMainMenus.get(0).data.add(m.data.get(i));
                            }
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The adapter is given the grown list, and the counts show the
                                    // new total. For example, 50 rows plus a 50-row reply shows
                                    // 100.
                                    businessreportListAdapter.updateReceiptsList(businessreportListMainMenus);
                                    searchCount.setText("共有 " + String.valueOf(businessreportListMainMenus.get(0).data.size()) + " 項結果");
                                    tvCount.setText(String.valueOf(businessreportListMainMenus.get(0).data.size()));
                                    tvCountDate.setText(String.valueOf(businessreportListMainMenus.get(0).data.size()));
                                    Log.v("DatarefreshOK","OK");
                                    loadingBefore = false;
                                    hideProgressBar(context);
                                }
                            });
                        } else {
                            // An empty reply leaves the rows unchanged and only clears the flag.
                            // The list still holds 50 or more rows, so reaching the bottom again
                            // sends the same request.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    loadingBefore = false;
                                    searchCount.setText("共有 " + String.valueOf(businessreportListMainMenus.get(0).data.size()) + " 項結果");
                                    tvCount.setText(String.valueOf(businessreportListMainMenus.get(0).data.size()));
                                    tvCountDate.setText(String.valueOf(businessreportListMainMenus.get(0).data.size()));
                                    hideProgressBar(context);
                                }
                            });
                        }
                    }

                    @Override
                    public void processException(String error, Object exception) {
                        // Cleared here as well as in the other outcomes, so an error does not stop
                        // paging for good.
                        loadingBefore = false;
                        processExceptionMain(error, exception);
                        Log.v("getresult:", error);
                    }
                });
            }
        }
    }

    /**
     * Replaces the displayed list with the server's matches for the keyword, sent as pattern. The
     * new empty list is made before the request, so when nothing matches the adapter is refreshed with
     * that empty list.
     */
    public class getSearchDataByKeywords implements Runnable {
        /**
         * The text sent to the server under JSONKey.pattern.
         */
        String keywords = "";
        /**
         * This search's own value of searchSerial, compared when the reply arrives.
         */
        int serial;

        public getSearchDataByKeywords(String keywords) {
            this.keywords = keywords;
            // Taken when the object is created, not when the thread runs. Creation order therefore
            // decides which search counts as the latest.
            this.serial = ++searchSerial;
        }

        @Override
        public void run() {
            synchronized (this) {
                // Filled with the parsed reply only when it has rows. Each search object has its
                // own list.
                final ArrayList<VisithistoryListMainMenu> result = new ArrayList<>();
                API.post(API.VisitHistory.searchVisitHistoryList, new String[]{JSONKey.pattern, keywords}, new ResponseCallback() {
                    @Override
                    public void failure() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(context, R.string.prompt_connection_failed_to_open,
                                        Toast.LENGTH_SHORT).show();
                                hideProgressBar(context);
                            }
                        });
                        print("API Call fail");
                    }

                    @Override
                    public void response(String jsonString) {
                        print(jsonString);
                        Log.v("getData:", jsonString);
                        VisithistoryListMainMenu m = new Gson().fromJson(jsonString, VisithistoryListMainMenu.class);
                        if (m.data.size() != 0) {
                            result.add(m);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // A newer search or a keyword reset has started since this one
                                    // was created, so this reply is ignored and the list and
                                    // counts stay as they are.
                                    if (serial != searchSerial) {
                                        return;
                                    }
                                    businessreportListMainMenus = result;
                                    if (businessreportListMainMenus.size() != 0) {
                                        if (businessreportListMainMenus.get(0).data != null) {
                                            if (businessreportListMainMenus.get(0).data.size() != 0) {
                                                searchCount.setText("共有 " + String.valueOf(businessreportListMainMenus.get(0).data.size()) + " 項結果");
                                                tvCount.setText(String.valueOf(businessreportListMainMenus.get(0).data.size()));
                                                tvCountDate.setText(String.valueOf(businessreportListMainMenus.get(0).data.size()));
                                                searchBackgroundLayout.setVisibility(View.GONE);
                                                recyclerViewLayout.setVisibility(View.VISIBLE);
                                                // Calls refreshList without a null check, so the
                                                // adapter must exist. The date search checks it
                                                // first.
                                                businessreportListAdapter.refreshList(businessreportListMainMenus);
                                            } else {
                                                searchCount.setText("共有 " + String.valueOf(0) + " 項結果");
                                                tvCount.setText(String.valueOf(0));
                                                tvCountDate.setText(String.valueOf(0));
                                                businessreportListAdapter.refreshList(businessreportListMainMenus);
                                            }
                                        }
                                    }
                                    hideProgressBar(context);
                                }
                            });
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (serial != searchSerial) {
                                        return;
                                    }
                                    businessreportListMainMenus = result;
                                    searchCount.setText("共有 " + String.valueOf(0) + " 項結果");
                                    tvCount.setText(String.valueOf(0));
                                    tvCountDate.setText(String.valueOf(0));
                                    // No matches: the empty result list becomes the shown list and
                                    // the adapter is refreshed with it, so the rows disappear and
                                    // all counts read 0.
                                    businessreportListAdapter.refreshList(businessreportListMainMenus);
                                    hideProgressBar(context);
                                }
                            });
                        }
                    }

                    @Override
                    public void processException(String error, Object exception) {
                        processExceptionMain(error, exception);
                        Log.v("getresult:", error);
                    }
                });
            }
        }
    }

    /**
     * Replaces the shown list with the server's matches between the two yyyy-MM-dd dates. It
     * follows the same serial rule as the keyword search.
     */
    public class getSearchDataByDate implements Runnable {
        String StartTime = "", EndTime = "";
        int serial;

        public getSearchDataByDate(String StartTime, String EndTime) {
            this.StartTime = StartTime;
            this.EndTime = EndTime;
            // The serial is taken when the object is created, here in the TimeSearch click handler
            // on the UI thread.
            this.serial = ++searchSerial;
        }

        @Override
        public void run() {
            synchronized (this) {
                final ArrayList<VisithistoryListMainMenu> result = new ArrayList<>();
                // Uses the same search endpoint as the keyword search, sending startTime and
                // endTime instead of a pattern.
                API.post(API.VisitHistory.searchVisitHistoryList, new String[]{JSONKey.startTime, StartTime, JSONKey.endTime, EndTime}, new ResponseCallback() {
                    @Override
                    public void failure() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(context, R.string.prompt_connection_failed_to_open,
                                        Toast.LENGTH_SHORT).show();
                                hideProgressBar(context);
                            }
                        });
                        print("API Call fail");
                    }

                    @Override
                    public void response(String jsonString) {
                        print(jsonString);
                        Log.v("getData:", jsonString);
                        VisithistoryListMainMenu m = new Gson().fromJson(jsonString, VisithistoryListMainMenu.class);
                        if (m.data.size() != 0) {
                            result.add(m);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // A newer search or a keyword reset has taken the serial
                                    // since, so this reply is dropped without touching the list or
                                    // the counts.
                                    if (serial != searchSerial) {
                                        return;
                                    }
                                    businessreportListMainMenus = result;
                                    if (businessreportListMainMenus.size() != 0) {
                                        if (businessreportListMainMenus.get(0).data != null) {
                                            if (businessreportListMainMenus.get(0).data.size() != 0) {
                                                searchCount.setText("共有 " + String.valueOf(businessreportListMainMenus.get(0).data.size()) + " 項結果");
                                                tvCount.setText(String.valueOf(businessreportListMainMenus.get(0).data.size()));
                                                tvCountDate.setText(String.valueOf(businessreportListMainMenus.get(0).data.size()));
                                                searchBackgroundLayout.setVisibility(View.GONE);
                                                recyclerViewLayout.setVisibility(View.VISIBLE);
                                                // The adapter is checked first, so a date search
                                                // that returns before the first load has built the
                                                // adapter still updates the counts without failing.
                                                if (businessreportListAdapter != null) {
                                                    businessreportListAdapter.refreshList(businessreportListMainMenus);
                                                }
                                            } else {
                                                searchCount.setText("共有 " + String.valueOf(0) + " 項結果");
                                                tvCount.setText(String.valueOf(0));
                                                tvCountDate.setText(String.valueOf(0));
                                                if (businessreportListAdapter != null) {
                                                    businessreportListAdapter.refreshList(businessreportListMainMenus);
                                                }
                                            }
                                        }
                                    }
                                    hideProgressBar(context);
                                }
                            });
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (serial != searchSerial) {
                                        return;
                                    }
                                    // No rows: the empty result becomes the shown list, and the
                                    // counts are set to 0.
                                    businessreportListMainMenus = result;
                                    searchCount.setText("共有 0 項結果");
                                    tvCount.setText(String.valueOf(0));
                                    tvCountDate.setText(String.valueOf(0));
                                    if (businessreportListAdapter != null) {
                                        businessreportListAdapter.refreshList(businessreportListMainMenus);
                                    }
                                    hideProgressBar(context);
                                }
                            });
                        }
                    }

                    @Override
                    public void processException(String error, Object exception) {
                        processExceptionMain(error, exception);
                        Log.v("getresult:", error);
                    }
                });
            }
        }
    }
}

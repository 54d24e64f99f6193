/*
 * Shows a list of sales reports fetched from the API, with a range picker that switches between an
 * internal and an external report endpoint. onCreate reads the intent extras, selects the internal
 * endpoint and loads page 1 through getData. getData builds the adapter and a scroll listener;
 * reaching the bottom calls getBeforeData, which appends the next page to the same ListMainMenus
 * wrapper. onResume attaches the range picker and, while the static refresh flag is set, reloads
 * page 1 through refreshData into the adapter that getData built. Model, Click and refresh are
 * static, so their values outlive any single instance of this screen.
 */
package tw.com.solroro.mobilefpc.crm.FPC_SalesReport;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import tw.com.solroro.mobilefpc.crm.Adapter.SalesReportListAdapter;
import tw.com.solroro.mobilefpc.crm.FPC_Businessreport.FPCBusinessreportListRecord;
import tw.com.solroro.mobilefpc.crm.FPC_Businessreport.Model.BusinessreportPhoto;
import tw.com.solroro.mobilefpc.crm.FPC_SalesReport.Model.SalesReportListMainMenu;
import tw.com.solroro.mobilefpc.crm.Interface.ResponseCallback;
import tw.com.solroro.mobilefpc.crm.Model.Notificationjsondata;
import tw.com.solroro.mobilefpc.crm.R;
import tw.com.solroro.mobilefpc.crm.UI.CommonActivity;
import tw.com.solroro.mobilefpc.crm.Util.API;
import tw.com.solroro.mobilefpc.crm.Util.JSONKey;

public class FPCSalesReportList extends CommonActivity {

    /**
     * Endpoint of the current range. getBeforeData reads it at scroll time, so pages come from
     * whatever range the picker last set. onCreate resets it to the internal endpoint each time.
     */
    public static String Model = API.SalesReport.getInternalSalesReportList;
    /**
     * Replaced with a new empty list on every onResume.
     */
    public static ArrayList<BusinessreportPhoto> PhotoList = new ArrayList<>();
    public String titleName = "";
    public String mode = "";
    public String jsondata = "";
    public String reportID = "";
    /**
     * Holds one SalesReportListMainMenu at index 0, and that wrapper's data list is the rows
     * shown. getData and refreshData replace the field with a new wrapper, and getBeforeData
     * appends to it. It stays null until a first load returns rows.
     */
    public ArrayList<SalesReportListMainMenu> ListMainMenus;
    /**
     * Filled in onCreate: one entry parsed from the jsondata extra when present, otherwise empty.
     */
    public ArrayList<Notificationjsondata> Notificationjasondata;
    public String[] SpinnerData;
    /**
     * Set by the first row tap that opens a record and cleared in onResume. Further taps before
     * this screen resumes start nothing.
     */
    public static Boolean Click = false;
    /**
     * Takes Click's value when the class loads, which is false. onResume reloads only while it is
     * true and clears it first, so each time it is set leads to exactly one reload.
     */
    public static Boolean refresh = Click;
    /**
     * Last page number requested. It is reset to 1 on the first load and on each range switch, and
     * incremented just before each getBeforeData call.
     */
    public int Page = 1;
    Context context;
    ImageView imKeyValueMenu;
    TextView tvCount;
    TextView tvCount2;
    TextView tvKeyValue;
    RecyclerView recyclerView;
    LinearLayout recyclerViewLayout;
    LinearLayout KeyLayout;
    Intent intent;
    SalesReportListAdapter salesReportListAdapter;
    Handler handler = new Handler();
    Calendar c;
    String mYear, mMonth, mDay;
    InputMethodManager im = null;

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing the tap guard here lets a row open a record again once this screen is back in
        // front.
        Click = false;
        FPCSalesReportList.PhotoList = new ArrayList<>();
        // The click listener is reassigned on every resume, replacing the previous one. Tapping
        // KeyLayout opens a non-cancelable dialog listing the two ranges.
        KeyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SpinnerData = new String[]{"內銷", "外銷"};
                AlertDialog.Builder build = new AlertDialog.Builder(FPCSalesReportList.this);
                build.setTitle("搜尋範圍");
                build.setIcon(R.mipmap.ic_launcher);
                build.setCancelable(false);
                build.setItems(SpinnerData, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        tvKeyValue.setText(SpinnerData[which]);
                        // Choosing a range does four things: shows its label, resets Page to 1,
                        // points the static Model at that range's endpoint, and reloads through
                        // getData. getData builds a fresh adapter and scroll listener.
                        if (SpinnerData[which].equals("內銷")) {
                            Page = 1;
                            Model = API.SalesReport.getInternalSalesReportList;
                            getData(Model);
                        } else if (SpinnerData[which].equals("外銷")) {
                            Page = 1;
                            Model = API.SalesReport.getExternalSalesReportList;
                            getData(Model);
                        }
                        dialog.dismiss();
                    }
                });
                // Cancel only closes the dialog; the range, Model, Page and list stay as they
                // were.
                build.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                build.create().show();
            }
        });
        // Reloads page 1 of the current Model through refreshData, which reuses the existing
        // adapter instead of building a new one.
        if (refresh) {
            refresh = false;
            refreshData(Model);
        }
    }

    /**
     * Returns true when the visible extent plus the scroll offset reaches the total scroll range,
     * so the end of the content is in view. For example, extent 800 plus offset 1200 reaches a
     * range of 2000, giving true; offset 1100 gives false. A null view gives false.
     */
    protected boolean isSlideToBottom(RecyclerView recyclerView) {
        if (recyclerView == null) return false;
        if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange())
            return true;
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN); //hide keyboard until tap textEdit
        setContentView(R.layout.activity_fpcsalesreport_list);
        im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        context = FPCSalesReportList.this;
        intent = getIntent();
        c = Calendar.getInstance();
        SimpleDateFormat simpleFormat = new SimpleDateFormat("yyyy-MM-dd");
        String fmDate = simpleFormat.format(c.getTime());
        // Each missing extra becomes an empty string, so mode.equals below and the putExtra calls
        // always get a non-null value.
        if (intent.getStringExtra("mode") == null) {
            mode = "";
        } else {
            mode = intent.getStringExtra("mode");
        }
        if (intent.getStringExtra("reportID") == null) {
            reportID = "";
        } else {
            reportID = intent.getStringExtra("reportID");
        }
        // When present, the jsondata extra is parsed with Gson into one Notificationjsondata,
        // which becomes the only entry of the list.
        if (intent.getStringExtra("jsondata") == null) {
            jsondata = "";
            Notificationjasondata = new ArrayList<>();
        } else {
            jsondata = intent.getStringExtra("jsondata");
            Notificationjasondata = new ArrayList<>();
            Gson gson = new Gson();
            Notificationjasondata.add(gson.fromJson(jsondata, Notificationjsondata.class));
        }
        if (intent.getStringExtra("titleName") == null) {
            titleName = "";
        } else {
            titleName = intent.getStringExtra("titleName");
        }
        setTitle(titleName);
        getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.backgroundcolor));
        CreateProgressBar(context);
        imKeyValueMenu = (ImageView) findViewById(R.id.imKeyValueMenu);
        tvCount = (TextView) findViewById(R.id.tvCount);
        tvCount2 = (TextView) findViewById(R.id.tvCount2);
        tvKeyValue = (TextView) findViewById(R.id.tvKeyValue);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerViewLayout = (LinearLayout) findViewById(R.id.recyclerViewLayout);
        KeyLayout = (LinearLayout) findViewById(R.id.KeyLayout);
        // The screen always opens on the internal range, whatever the static Model held before,
        // with the label set to match.
        tvKeyValue.setText("內銷");
        Model = API.SalesReport.getInternalSalesReportList;
        Page = 1;
        getData(Model);
        // When mode is "FromMessage", the record named by reportID opens at once on top of this
        // screen, with owner "false" and Mode "SalesReport". The getData call above still
        // completes behind it.
        if (mode.equals("FromMessage")) {
            Intent intent = new Intent();
            intent.putExtra("titleName", titleName);
            intent.putExtra("title", titleName);
            intent.putExtra("id", reportID);
            intent.putExtra("owner", "false");
            intent.putExtra("Mode", "SalesReport");
            intent.setClass(this.getApplicationContext(), FPCBusinessreportListRecord.class);
            startActivity(intent);
        }
    }

    /**
     * Always requests pageNumber "1" with pageSize "50", whatever Page holds, and shows the
     * progress bar until a callback hides it. When rows come back, it makes the parsed response
     * the only element of a new ListMainMenus. It then builds a new adapter, layout manager and
     * scroll listener on the UI thread. When no rows come back, it empties the rows of any earlier
     * list instead.
     */
    private void getData(String Model) {
        ShowProgressBar(context);
        API.post(Model, new String[]{JSONKey.pageNumber, "1",
                JSONKey.pageSize, "50"
        }, new ResponseCallback() {
            @Override
            public void response(String result) {
                print(result);
                Log.v("getData:", result);
                Gson gson = new Gson();
                // Parsing runs on the callback's thread; only view updates are posted through
                // runOnUiThread.
                SalesReportListMainMenu Info = gson.fromJson(result, SalesReportListMainMenu.class);
                if (Info.data.size() != 0) {
                    Log.v("getDataSize1:", String.valueOf(Info.data.size()));
                    ListMainMenus = new ArrayList<>();
                    ListMainMenus.add(Info);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (ListMainMenus.size() != 0 && ListMainMenus.get(0).data != null) {
                                if (ListMainMenus.get(0).data.size() != 0) {
                                    // Both counters show the rows loaded so far, e.g. 50 after one
                                    // full page.
                                    tvCount.setText("共有 " + String.valueOf(ListMainMenus.get(0).data.size()) + " 項結果");
                                    tvCount2.setText(String.valueOf(ListMainMenus.get(0).data.size()));
                                    salesReportListAdapter = new SalesReportListAdapter(context, ListMainMenus, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            // The view's tag is taken as the row position and used
                                            // to index into data.
                                            int position = (Integer) view.getTag();
                                            print("Click index : " + position);
                                            if (Click == false) {
                                                Click = true;
                                                Intent intent = new Intent();
                                                intent.putExtra("titleName", titleName);
                                                // The record screen receives the tapped row's title,
                                                // id and owner, plus this screen's titleName and
                                                // Mode "SalesReport".
                                                intent.putExtra("title", ListMainMenus.get(0).data.get(position).title);
                                                intent.putExtra("id", ListMainMenus.get(0).data.get(position).id);
                                                intent.putExtra("owner", ListMainMenus.get(0).data.get(position).owner);
                                                intent.putExtra("Mode", "SalesReport");
                                                intent.setClass(FPCSalesReportList.this.getApplicationContext(), FPCBusinessreportListRecord.class);
                                                startActivity(intent);
                                            }
                                        }
                                    }, new View.OnLongClickListener() {
                                        @Override
                                        public boolean onLongClick(View view) {
                                            int position = (Integer) view.getTag();
                                            print("Long click index : " + position);
                                            // A long click only logs the position; returning true
                                            // consumes it, so no ordinary click follows.
                                            return true;
                                        }
                                    });
                                    recyclerView.setLayoutManager(new LinearLayoutManager(context));
                                    recyclerView.setAdapter(salesReportListAdapter);
                                    // Clearing first keeps a rebuilt list from carrying an older
                                    // scroll listener alongside the new one. Otherwise each bottom
                                    // reach would start one page request per listener.
                                    recyclerView.clearOnScrollListeners();
                                    recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

                                        @Override
                                        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                                            super.onScrollStateChanged(recyclerView, newState);
                                        }

                                        @Override
                                        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                                            super.onScrolled(recyclerView, dx, dy);
                                            // load the next page once the list is scrolled to the bottom
                                            if (isSlideToBottom(recyclerView))
                                            {
                                                if (ListMainMenus.size() != 0) {
                                                    // Checks the total rows loaded, not the size of the
                                                    // last page. With 50 rows, reaching the bottom asks
                                                    // for page 2; a first load of 30 rows never asks for
                                                    // more.
                                                    if (ListMainMenus.get(0).data.size() >= 50) {
                                                        Page = Page + 1;
                                                        Log.v("getLastTime", ListMainMenus.get(0).data.get(ListMainMenus.get(0).data.size() - 1).motifyTime);
                                                        // Uses the static Model rather than a captured
                                                        // value, so the page comes from the range selected
                                                        // at the moment of scrolling.
                                                        getBeforeData(FPCSalesReportList.Model, String.valueOf(Page));
                                                    }
                                                }
                                            }
                                        }
                                    });
                                } else {
                                    tvCount.setText("共有 " + String.valueOf(ListMainMenus.get(0).data.size()) + " 項結果");
                                    tvCount2.setText(String.valueOf(0));
                                }
                            }
                            hideProgressBar(context);
                        }
                    });
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // When an earlier load filled ListMainMenus, its rows are cleared,
                            // so the list and both counters show 0.
                            if (ListMainMenus != null) {
                                ListMainMenus.get(0).data.clear();
                                if (salesReportListAdapter != null) {
                                    salesReportListAdapter.notifyDataChange();
                                }
                            }
                            tvCount.setText("共有 " + String.valueOf(ListMainMenus == null ? 0 : ListMainMenus.get(0).data.size()) + " 項結果");
                            tvCount2.setText(String.valueOf(0));
                            hideProgressBar(context);
                        }
                    });
                }
            }

            @Override
            public void processException(String exceptionMessage, Object EventClass) {
                // Server errors are passed to processExceptionMain from CommonActivity and logged;
                // the list and counters are left unchanged here.
                processExceptionMain(exceptionMessage, EventClass);
                Log.v("getresult:", exceptionMessage);
            }

            @Override
            public void failure() {
                // On a failed call, a connection toast is shown and the progress bar is hidden on
                // the UI thread. ListMainMenus and the adapter keep their previous contents.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context, R.string.prompt_connection_failed_to_open, Toast.LENGTH_SHORT).show();
                        hideProgressBar(context);
                    }
                });
                print("API Call fail");
            }
        });
    }

    /**
     * Requests page Parameter of the given endpoint with pageSize 50 and appends any returned rows
     * to the list captured in asked. The adapter is then updated and both counters show the
     * combined total. For example, 50 rows plus a second page of 50 shows 100.
     */
    private void getBeforeData(String Model, String Parameter) {
        ShowProgressBar(context);
        // The list this page is asked for; a range switched meanwhile replaces ListMainMenus.
        final ArrayList<SalesReportListMainMenu> asked = ListMainMenus;
        API.post(Model, new String[]{JSONKey.PageNumber, Parameter,
                JSONKey.pageSize, "50"
        }, new ResponseCallback() {
            @Override
            public void response(String result) {
                print(result);
                Log.v("getOldData:", result);
                Gson gson = new Gson();
                SalesReportListMainMenu Info = gson.fromJson(result, SalesReportListMainMenu.class);
                if (Info.data.size() != 0) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            for (int i = 0; i < Info.data.size(); i++) {
                                // Appends to the list inside the single wrapper at index 0,
                                // on the UI thread that the adapter reads it from, and only to
                                // the list the page was asked for. The adapter already holds
                                // ListMainMenus, so updateReceiptsList shows the combined rows.
                                asked.get(0).data.add(Info.data.get(i));
                            }
                            // Hands the adapter the current ListMainMenus field, which is the same
                            // object as asked unless the range was switched while the request was
                            // running.
                            salesReportListAdapter.updateReceiptsList(ListMainMenus);
                            tvCount.setText("共有 " + String.valueOf(ListMainMenus.get(0).data.size()) + " 項結果");
                            tvCount2.setText(String.valueOf(ListMainMenus.get(0).data.size()));
                            Log.v("DatarefreshOK", "OK");
                            hideProgressBar(context);
                        }
                    });
                } else {
                    // An empty page leaves the loaded rows in place. tvCount keeps the loaded
                    // total, e.g. 100, while tvCount2 is set to 0.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tvCount.setText("共有 " + String.valueOf(ListMainMenus.get(0).data.size()) + " 項結果");
                            tvCount2.setText(String.valueOf(0));
                            hideProgressBar(context);
                        }
                    });
                }
            }

            @Override
            public void processException(String exceptionMessage, Object EventClass) {
                // Same error path as getData: the shared handler plus a log line.
                processExceptionMain(exceptionMessage, EventClass);
                Log.v("getresult:", exceptionMessage);
            }

            @Override
            public void failure() {
                // A failed page request leaves Page already incremented, and the rows stay as
                // loaded.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context, R.string.prompt_connection_failed_to_open, Toast.LENGTH_SHORT).show();
                        hideProgressBar(context);
                    }
                });
                print("API Call fail");
            }
        });
    }

    /**
     * Sends the same page 1 request as getData. When rows come back, the new wrapper goes to the
     * existing adapter through refreshList instead of a newly built adapter and scroll listener.
     * The listener attached by getData stays in place and reads the replaced ListMainMenus field
     * on later scrolls. When no rows come back, only the counters change and the rows on screen
     * stay.
     */
    private void refreshData(String Model) {
        ShowProgressBar(context);
        API.post(Model, new String[]{JSONKey.pageNumber, "1",
                JSONKey.pageSize, "50"
        }, new ResponseCallback() {
            @Override
            public void response(String result) {
                print(result);
                Log.v("getData:", result);
                Gson gson = new Gson();
                SalesReportListMainMenu Info = gson.fromJson(result, SalesReportListMainMenu.class);
                if (Info.data.size() != 0) {
                    Log.v("getDataSize2:", String.valueOf(Info.data.size()));
                    // The field is swapped before the UI runnable runs, so that runnable and the
                    // old scroll listener both see the new wrapper.
                    ListMainMenus = new ArrayList<>();
                    ListMainMenus.add(Info);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (ListMainMenus.size() != 0 && ListMainMenus.get(0).data != null) {
                                if (ListMainMenus.get(0).data.size() != 0) {
                                    tvCount.setText("共有 " + String.valueOf(ListMainMenus.get(0).data.size()) + " 項結果");
                                    tvCount2.setText(String.valueOf(ListMainMenus.get(0).data.size()));
                                    // Page is not reset here, so a later bottom reach continues
                                    // from the page number reached before the refresh.
                                    salesReportListAdapter.refreshList(ListMainMenus);
                                } else {
                                    tvCount.setText("共有 " + String.valueOf(ListMainMenus.get(0).data.size()) + " 項結果");
                                    tvCount2.setText(String.valueOf(0));
                                }
                            }
                            hideProgressBar(context);
                        }
                    });
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // When nothing has been loaded yet, ListMainMenus is null and the
                            // count shows 0 without reading it.
                            tvCount.setText("共有 " + String.valueOf(ListMainMenus == null ? 0 : ListMainMenus.get(0).data.size()) + " 項結果");
                            tvCount2.setText(String.valueOf(0));
                            hideProgressBar(context);
                        }
                    });
                }
            }

            @Override
            public void processException(String exceptionMessage, Object EventClass) {
                // Errors use the shared handler; the rows on screen stay as they were.
                processExceptionMain(exceptionMessage, EventClass);
                Log.v("getresult:", exceptionMessage);
            }

            @Override
            public void failure() {
                // A connection failure shows the toast and hides the progress bar, leaving the
                // list and counters unchanged.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context, R.string.prompt_connection_failed_to_open, Toast.LENGTH_SHORT).show();
                        hideProgressBar(context);
                    }
                });
                print("API Call fail");
            }
        });
    }
}

/*
 * Shows a list of report files for one of four report modes named by the launching Intent, and
 * downloads and opens a file the user taps. onCreate reads the Mode, title and level extras, puts
 * the matching list endpoint into getAPI and calls getData. getData posts to that endpoint, parses
 * the JSON with Gson into one FileReportMainMenu held at index 0 of filelist, and binds a
 * ReportFileListAdapter. In production mode the rows first pass through initData and initialList,
 * which copy into Choicefilelist only the entries whose type code matches the category chosen in
 * the dialog. A tap on a document row builds a download URL from the mode's cloud base plus the
 * entry uuid and calls downloadFile, which checks storage permissions, fetches the file with
 * OkHttp into the app folder and opens it through a FileProvider URI.
 */
package tw.com.solroro.mobilefpc.crm.FPC_reportFile;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import okio.BufferedSink;
import okio.Okio;

import tw.com.solroro.mobilefpc.crm.Adapter.ReportFileListAdapter;
import tw.com.solroro.mobilefpc.crm.CreatePackage;
import tw.com.solroro.mobilefpc.crm.FPC_Businessreport.FPCBusinessreportList;
import tw.com.solroro.mobilefpc.crm.FPC_reportFile.Model.FileReportMainMenu;
import tw.com.solroro.mobilefpc.crm.FPC_reportFile.Model.FileReportMenu;
import tw.com.solroro.mobilefpc.crm.Interface.ResponseCallback;
import tw.com.solroro.mobilefpc.crm.R;
import tw.com.solroro.mobilefpc.crm.UI.CommonActivity;
import tw.com.solroro.mobilefpc.crm.Util.API;

/**
 * Relies on CommonActivity for the progress bar helpers, print, processExceptionMain and
 * getDisposableTokenAndOpenWebView.
 */
public class FPCReportFileList extends CommonActivity {
    /**
     * Read from the "titleName" extra in onCreate and used as the activity title.
     */
    public String titleName = "";
    /**
     * Read from the "Mode" extra and compared with equals in onCreate, the menu, the click
     * handlers and getData, so the extra must be present. It picks the endpoint, the visible menu
     * item and the download base.
     */
    public String Mode = "";
    RecyclerView recyclerView;
    LinearLayout recyclerViewLayout;
    LinearLayout SpinnerLayout;
    TextView tvName;
    /**
     * Rebuilt each time the category dialog opens. Indices 0 to 3 hold the four category labels
     * that initData maps to type codes.
     */
    public String[] SpinnerData;
    /**
     * Current category label. It starts at the first label, so the production list first shows
     * only type "D" entries.
     */
    public String ChoiceType = "日報";
    /**
     * Endpoint posted by getData, chosen from Mode in onCreate.
     */
    public String getAPI = "";

    Context context;
    Intent intent;
    ReportFileListAdapter fileListAdapter;
    /**
     * Full server result: one FileReportMainMenu at index 0 whose data list holds the rows. It is
     * replaced on each non-empty response.
     */
    ArrayList<FileReportMainMenu> filelist = new ArrayList<>();
    /**
     * Filtered copy used only in production mode, with the same one-element shape as filelist.
     * initialList rebuilds it.
     */
    ArrayList<FileReportMainMenu> Choicefilelist = new ArrayList<>();
    /**
     * Static, so it is shared by every instance of this screen. It is reset in onCreate and set
     * true only after a non-empty response, and while false the category dialog will not open.
     */
    public static Boolean ClickAble = false;
    private static final int REQUEST_FILE_PERMISSION = 5;//writeFile配對碼
    CreatePackage createPackage = new CreatePackage();
    /**
     * From the "level" extra, default 0. A value above zero shows the settings item in modes other
     * than production and bonus.
     */
    public int level = 0;


    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Handle action bar item clicks here.
        int id = item.getItemId();
        // FileReport is made visible only in production and bonus modes, and each of those opens
        // its own chart page. It passes a title and an API.host address to the inherited web view
        // helper.
        if(id == R.id.FileReport)
        {
            if (Mode.equals("MANUFACTURE_PRODUCTION_REPORT")) {
                getDisposableTokenAndOpenWebView("生產報表圖表", API.host("https://appcloud.example/PRE_CAPACITY/PRE_CAPACITY.aspx"),"");
            }
            else if (Mode.equals("MANUFACTURE_BONUS_REPORT")){
                getDisposableTokenAndOpenWebView("效獎報表圖表", API.host("https://appcloud.example/PRE_BONUS/PRE_BONUS.aspx"),"");
            }
        }
        // FileSet is shown only outside production and bonus modes, when level > 0. Here it opens
        // a settings page for sale and quality modes, and for any other mode the tap falls through
        // to super.
        if(id == R.id.FileSet)
        {
            if (Mode.equals("MANUFACTURE_SALE_REPORT")) {
                getDisposableTokenAndOpenWebView("產銷報表設定", API.host("https://appcloud.example/appwebsite/ProductionCapacity.aspx?token="),"");
            }
            else if (Mode.equals("MANUFACTURE_QUALITY_REPORT")){
                getDisposableTokenAndOpenWebView("品質績效報表設定", API.host("https://appcloud.example/appwebsite/QualityPerformance.aspx?token="),"");
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_report_file, menu);
        // Visibility rule: production and bonus modes show only FileReport. Other modes show only
        // FileSet when level > 0, and neither item otherwise.
        if (Mode.equals("MANUFACTURE_PRODUCTION_REPORT") || Mode.equals("MANUFACTURE_BONUS_REPORT")) {
            menu.findItem(R.id.FileReport).setVisible(true);
            menu.findItem(R.id.FileSet).setVisible(false);
        }
        else {
            if (level > 0)
            {
                menu.findItem(R.id.FileSet).setVisible(true);
                menu.findItem(R.id.FileReport).setVisible(false);
            }
            else
            {
                menu.findItem(R.id.FileSet).setVisible(false);
                menu.findItem(R.id.FileReport).setVisible(false);
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fpcreportfile_list);
        // Resets both static click flags so this screen's category dialog stays disabled until its
        // own data has loaded.
        FPCBusinessreportList.Click = false;
        ClickAble = false;
        context = this;
        intent = getIntent();
        titleName = intent.getStringExtra("titleName");
        Mode = intent.getStringExtra("Mode");
        level = intent.getIntExtra("level", 0);
        // Rebuilds the options menu now that Mode and level have been read, since
        // onCreateOptionsMenu decides visibility from both.
        invalidateOptionsMenu();
        FPCReportFileList.this.setTitle(titleName);
        getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.backgroundcolor));


        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerViewLayout = (LinearLayout) findViewById(R.id.recyclerViewLayout);
        SpinnerLayout = (LinearLayout) findViewById(R.id.SpinnerLayout);
        tvName = (TextView) findViewById(R.id.tvName);
        CreateProgressBar(context);

        // Only production mode shows the category selector. The other three modes hide it and list
        // every entry unfiltered.
        if (Mode.equals("MANUFACTURE_PRODUCTION_REPORT")) { //產量產能生產報表
            getAPI = API.manufacturereport.getReportFiles;
            SpinnerLayout.setVisibility(View.VISIBLE);
        }
        else if (Mode.equals("MANUFACTURE_BONUS_REPORT")) { //效獎報表
            getAPI = API.bonusreport.getReportFiles;
            SpinnerLayout.setVisibility(View.GONE);
        }
        else if (Mode.equals("MANUFACTURE_SALE_REPORT")) { //產銷報表
            getAPI = API.manufacturesalereport.getReportFiles;
            SpinnerLayout.setVisibility(View.GONE);
        }
        else if (Mode.equals("MANUFACTURE_QUALITY_REPORT")) { //品質績效報表
            getAPI = API.qualityreport.getReportFiles;
            SpinnerLayout.setVisibility(View.GONE);
        }
        // Asynchronous. The list appears only when the API callback fires, and ClickAble turns
        // true there.
        getData();

        SpinnerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //類別選擇視窗
                if (ClickAble) {
                    SpinnerData = new String[4];
                    SpinnerData[0] = "日報";
                    SpinnerData[1] = "月報";
                    SpinnerData[2] = "季報";
                    SpinnerData[3] = "年報";
                    AlertDialog.Builder builder = new AlertDialog.Builder(FPCReportFileList.this);
                    builder.setTitle("類別");
                    builder.setIcon(R.mipmap.ic_launcher);
                    builder.setCancelable(false);
                    // Choosing a row shows its label, stores it in ChoiceType and rebuilds the
                    // filtered list through initData. The negative button only closes the dialog
                    // and leaves the current filter in place.
                    builder.setItems(SpinnerData, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            tvName.setText(SpinnerData[which]);
                            if (SpinnerData[which].equals("日報")) {
                                ChoiceType = "日報";
                            } else if (SpinnerData[which].equals("月報")) {
                                ChoiceType = "月報";
                            } else if (SpinnerData[which].equals("季報")) {
                                ChoiceType = "季報";
                            } else if (SpinnerData[which].equals("年報")) {
                                ChoiceType = "年報";
                            }
                            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false) {
                                @Override
                                public boolean canScrollVertically() {
                                    return false;
                                }
                            };
                            recyclerView.setLayoutManager(linearLayoutManager);
                            initData(ChoiceType);
                            dialog.dismiss();
                        }
                    });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.create().show();
                }
            }
        });
    }

    //設定RecyclerView相關資訊
    private void initData(String Type) {
        // Filters the loaded rows by category and binds a fresh adapter over the result. The label
        // maps to a type code, so the third label gives "S", and initialList fills Choicefilelist.
        // The click handler below indexes Choicefilelist, so it must be the same list the adapter
        // displays.
        ShowProgressBar(context);
        Choicefilelist = new ArrayList<>();
        Choicefilelist.add(new FileReportMainMenu());
        if (Type.equals("日報")) {
            initialList("D");
        }
        else if (Type.equals("月報")) {
            initialList("M");
        }
        else if (Type.equals("季報")) {
            initialList("S");
        }
        else if (Type.equals("年報")) {
            initialList("Y");
        }

        fileListAdapter = new ReportFileListAdapter(context, Choicefilelist, Mode, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tag is cast to int, so the adapter must tag each row view with its position
                // in data of entry 0.
                final int index = (int) view.getTag();
                print("Click index : " + index);
                if (view.getId() == R.id.layout1) { //item的點擊事件
                    // Only names containing one of these extensions are downloaded; other rows do
                    // nothing on tap. The test uses contains, so a match can occur anywhere in the
                    // name, and "a.docx" already passes the ".doc" check.
                    if (Choicefilelist.get(0).data.get(index).filename.contains(".pdf")
                            || Choicefilelist.get(0).data.get(index).filename.contains(".doc")
                            || Choicefilelist.get(0).data.get(index).filename.contains(".docx")
                            || Choicefilelist.get(0).data.get(index).filename.contains(".txt")
                            || Choicefilelist.get(0).data.get(index).filename.contains(".xlsx")
                            || Choicefilelist.get(0).data.get(index).filename.contains(".xlsm")
                            || Choicefilelist.get(0).data.get(index).filename.contains(".xlt")
                            || Choicefilelist.get(0).data.get(index).filename.contains(".pptx")
                            || Choicefilelist.get(0).data.get(index).filename.contains(".ppt")
                            || Choicefilelist.get(0).data.get(index).filename.contains(".pptm")) {
                        String getDownloadUrl = "";
                        if (Mode.equals("MANUFACTURE_PRODUCTION_REPORT")) { //產量產能生產報表
                            // The URL is the mode's cloud base with the entry uuid appended
                            // directly, with no separator added between them.
                            getDownloadUrl = API.MANUFACTURE_CLOUD.manufacturereport + Choicefilelist.get(0).data.get(index).uuid;
                        }
                        else if (Mode.equals("MANUFACTURE_BONUS_REPORT")) { //效獎報表
                            getDownloadUrl = API.MANUFACTURE_CLOUD.bonusreport + Choicefilelist.get(0).data.get(index).uuid;
                        }
                        else if (Mode.equals("MANUFACTURE_SALE_REPORT")) { //產銷報表
                            getDownloadUrl = API.MANUFACTURE_CLOUD.manufacturesalereport + Choicefilelist.get(0).data.get(index).uuid;
                        }
                        else if (Mode.equals("MANUFACTURE_QUALITY_REPORT")) { //品質績效報表
                            getDownloadUrl = API.MANUFACTURE_CLOUD.qualityreport + Choicefilelist.get(0).data.get(index).uuid;
                        }
                        Log.v("getDownloadUrl", getDownloadUrl);
                        String downloadPath = CreatePackage.File;
                        String filename = Choicefilelist.get(0).data.get(index).filename;
                        downloadFile(getDownloadUrl,downloadPath, filename);
                    }
                }
            }
        }, new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                final int index = (int) view.getTag();
                print("Long click index : " + index);
                // Returning true consumes the long press, so no click event follows it.
                return true;
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        fileListAdapter.notifyDataChange();
        recyclerView.setAdapter(fileListAdapter);
        // Filtering and binding run synchronously on the UI thread, so the progress bar shown at
        // the start is hidden within the same call.
        hideProgressBar(context);
    }

    //類別選擇
    public void initialList(String type) {
        // Copies every entry whose type equals the code into a new one-element Choicefilelist,
        // field by field, so the filtered rows are separate FileReportMenu objects. For example,
        // data types [D, M, D] with code "D" give two rows in their original order. Requires
        // filelist to hold an entry at index 0.
        Choicefilelist = new ArrayList<>();
        Choicefilelist.add(new FileReportMainMenu());
        for (int i = 0; i < filelist.get(0).data.size(); i++) {
            if (filelist.get(0).data.get(i).type.equals(type)) {
                // Each matching row is appended first, then filled through index size()-1, which
                // is the element just added.
                Choicefilelist.get(0).data.add(new FileReportMenu());
                Choicefilelist.get(0).data.get(Choicefilelist.get(0).data.size()-1).fid = filelist.get(0).data.get(i).fid;
                Choicefilelist.get(0).data.get(Choicefilelist.get(0).data.size()-1).type = filelist.get(0).data.get(i).type;
                Choicefilelist.get(0).data.get(Choicefilelist.get(0).data.size()-1).year = filelist.get(0).data.get(i).year;
                Choicefilelist.get(0).data.get(Choicefilelist.get(0).data.size()-1).season = filelist.get(0).data.get(i).season;
                Choicefilelist.get(0).data.get(Choicefilelist.get(0).data.size()-1).month = filelist.get(0).data.get(i).month;
                Choicefilelist.get(0).data.get(Choicefilelist.get(0).data.size()-1).day = filelist.get(0).data.get(i).day;
                Choicefilelist.get(0).data.get(Choicefilelist.get(0).data.size()-1).filename = filelist.get(0).data.get(i).filename;
                Choicefilelist.get(0).data.get(Choicefilelist.get(0).data.size()-1).uuid = filelist.get(0).data.get(i).uuid;
                Choicefilelist.get(0).data.get(Choicefilelist.get(0).data.size()-1).size = filelist.get(0).data.get(i).size;
                Choicefilelist.get(0).data.get(Choicefilelist.get(0).data.size()-1).timestamp = filelist.get(0).data.get(i).timestamp;
                Choicefilelist.get(0).data.get(Choicefilelist.get(0).data.size()-1).uploaddate = filelist.get(0).data.get(i).uploaddate;
            }
        }
    }

    private void getData() {
        ShowProgressBar(context);
        // Posts with no parameters. Every callback routes view work through runOnUiThread.
        API.post(getAPI, new String[]{}, new ResponseCallback() {
            @Override
            public void failure() {
                runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(context, R.string.prompt_connection_failed_to_open, Toast.LENGTH_SHORT).show();
                        hideProgressBar(context);
                    }
                });

                print("API Call fail");
            }

            @Override
            public void processException(String result, Object object) {
                // Error results go to the shared CommonActivity handler, and the raw result is
                // logged.
                processExceptionMain(result, object);
                Log.v("getresult:", result);
            }

            @Override
            public void response(String string) {
                print(string);
                Log.v("getData:", string);
                // The whole body is parsed as one FileReportMainMenu, whose data list is the set
                // of file rows.
                FileReportMainMenu fileReportmenu = new Gson().fromJson(string, FileReportMainMenu.class);
                // On an empty result only the progress bar is hidden. filelist and ClickAble keep
                // their earlier values, so on first load the category dialog stays disabled.
                if (fileReportmenu.data.size() == 0) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            hideProgressBar(context);
                        }
                    });
                    return;
                }
                // The fields are replaced before the UI runnable is posted, and the runnable reads
                // filelist when it runs.
                filelist = new ArrayList<>();
                Choicefilelist = new ArrayList<>();
                filelist.add(fileReportmenu);
                runOnUiThread(new Runnable() {
                    public void run() {
                        // Rechecks the list on the UI thread before anything touches index 0.
                        if (filelist.size() == 0 || filelist.get(0).data == null || filelist.get(0).data.size() == 0) {
                            hideProgressBar(context);
                            return;
                        }
                        ClickAble = true;
                        if (Mode.equals("MANUFACTURE_PRODUCTION_REPORT")) { //產量產能生產報表
                            // Production mode filters through initData using the current
                            // ChoiceType, which on first load is the first label, type "D".
                            initData(ChoiceType);
                        }
                        else {
                            // The other modes bind filelist unfiltered. They use the same
                            // extension and URL rules as initData but index into filelist instead
                            // of Choicefilelist.
                            fileListAdapter = new ReportFileListAdapter(context, filelist, Mode, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    final int index = (int) view.getTag();
                                    print("Click index : " + index);
                                    if (view.getId() == R.id.layout1) {
                                        if (filelist.get(0).data.get(index).filename.contains(".pdf")
                                                || filelist.get(0).data.get(index).filename.contains(".doc")
                                                || filelist.get(0).data.get(index).filename.contains(".docx")
                                                || filelist.get(0).data.get(index).filename.contains(".txt")
                                                || filelist.get(0).data.get(index).filename.contains(".xlsx")
                                                || filelist.get(0).data.get(index).filename.contains(".xlsm")
                                                || filelist.get(0).data.get(index).filename.contains(".xlt")
                                                || filelist.get(0).data.get(index).filename.contains(".pptx")
                                                || filelist.get(0).data.get(index).filename.contains(".ppt")
                                                || filelist.get(0).data.get(index).filename.contains(".pptm")) {
                                            String getDownloadUrl = "";
                                            if (Mode.equals("MANUFACTURE_PRODUCTION_REPORT")) { //產量產能生產報表
                                                getDownloadUrl = API.MANUFACTURE_CLOUD.manufacturereport +filelist.get(0).data.get(index).uuid;
                                            }
                                            else if (Mode.equals("MANUFACTURE_BONUS_REPORT")) { //效獎報表
                                                getDownloadUrl = API.MANUFACTURE_CLOUD.bonusreport + filelist.get(0).data.get(index).uuid;
                                            }
                                            else if (Mode.equals("MANUFACTURE_SALE_REPORT")) { //產銷報表
                                                getDownloadUrl = API.MANUFACTURE_CLOUD.manufacturesalereport + filelist.get(0).data.get(index).uuid;
                                            }
                                            else if (Mode.equals("MANUFACTURE_QUALITY_REPORT")) { //品質績效報表
                                                getDownloadUrl = API.MANUFACTURE_CLOUD.qualityreport + filelist.get(0).data.get(index).uuid;
                                            }
                                            Log.v("getDownloadUrl", getDownloadUrl);
                                            String downloadPath = CreatePackage.File;
                                            String filename = filelist.get(0).data.get(index).filename;
                                            downloadFile(getDownloadUrl, downloadPath, filename);
                                        }
                                    }
                                }
                            }, new View.OnLongClickListener()

                            {
                                @Override
                                public boolean onLongClick(View view) {
                                    final int index = (int) view.getTag();
                                    print("Long click index : " + index);
                                    return true;
                                }
                            });
                            recyclerView.setLayoutManager(new LinearLayoutManager(context));
                            fileListAdapter.notifyDataChange();
                            recyclerView.setAdapter(fileListAdapter);
                        }
                        // Hides the progress bar for both branches. In production mode initData
                        // has already hidden it.
                        hideProgressBar(context);
                    }
                });
            }
        });
    }

    //下載檔案
    private void downloadFile(String URL, String File, String filename) {
        // Both read and write storage permissions are needed. If either is missing, both are
        // requested and this call returns without downloading.
        if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) { //沒有讀取SD記憶體權限
            requestFilePermission();
            return;
        }
        if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) { //沒有寫入SD記憶體權限
            requestFilePermission();
            return;
        }
        // Prepares the app download folder, then reads its path from the static CreatePackage.File
        // after that call has run.
        createPackage.CreatePackage(FPCReportFileList.this);
        final String path = CreatePackage.File;
        Log.v("getpath", path);
        // Rejects names that resolve outside the folder, such as "../x.pdf", before any network
        // request is made.
        if (!isInsideFolder(new File(path), new File(path, filename))) {
            Log.i("DOWNLOAD", "download failed");
            return;
        }
        ShowProgressBar(context);
        Toast.makeText(context, "載入中...", Toast.LENGTH_SHORT).show();
        // The start time is kept only to log the total download time.
        final long startTime = System.currentTimeMillis();
        Log.i("DOWNLOAD", "startTime=" + startTime);
        Request request = new Request.Builder().url(URL).build();
        // A new client is made for each download. enqueue delivers the callbacks off the UI
        // thread, so toasts and progress changes are posted with runOnUiThread.
        OkHttpClient client = new OkHttpClient();
        final Call call = client.newCall(request);
        call.enqueue(new Callback()

        {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                Log.i("DOWNLOAD", "download failed");
                runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(context, R.string.prompt_connection_failed_to_open, Toast.LENGTH_SHORT).show();
                        hideProgressBar(context);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                BufferedSink sink = null;
                boolean success = false;
                try {
                    // A non-2xx status is turned into an exception, so it follows the same catch
                    // path and leaves success false.
                    if (!response.isSuccessful()) {
                        throw new IOException("Unexpected code " + response.code());
                    }
                    // Streams the whole body into path/filename. Okio.sink on a File replaces any
                    // existing file of the same name.
                    sink = Okio.buffer(Okio.sink(new File(path, filename)));
                    sink.writeAll(response.body().source());
                    sink.close();
                    Log.i("DOWNLOAD", "download success");
                    Log.i("DOWNLOAD", "totalTime=" + (System.currentTimeMillis() - startTime));
                    success = true;
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.i("DOWNLOAD", "download failed");
                } finally {
                    // Runs on both paths: it closes the response and the sink and hides the
                    // progress bar. After a failed write no toast is shown, unlike onFailure.
                    response.close();
                    if (sink != null) {
                        sink.close();
                    }
                    runOnUiThread(new Runnable() {
                        public void run() {
                            hideProgressBar(context);
                        }
                    });
                    if (!success) {
                        return;
                    }
                    File file = new File(path, "");
                    File photoFile = new File(file, filename);
                    // The file must lie under a path this FileProvider authority declares, or
                    // getUriForFile throws IllegalArgumentException.
                    Uri contentUri = FileProvider.getUriForFile(context, "tw.com.solroro.mobilefpc.crm.provider", photoFile);
                    Log.v("getcontentUri", String.valueOf(contentUri));
                    Intent pdfOpenintent = new Intent();
                    pdfOpenintent.setAction(pdfOpenintent.ACTION_VIEW);
                    pdfOpenintent.setData(contentUri);
                    // Grants the receiving viewer read access to the content URI. The intent
                    // carries the URI but sets no MIME type.
                    pdfOpenintent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivity(pdfOpenintent);
                }
            }
        });
    }

    /**
     * Compares canonical paths, so "..", "." and symbolic links are resolved before the prefix
     * test. For example, base "/a/b" with target "/a/b/../c/x.pdf" gives "/a/b/" against
     * "/a/c/x.pdf", which returns false.
     */
    private static boolean isInsideFolder(File base, File target) {
        try {
            String basePath = base.getCanonicalPath();
            // The trailing separator stops a sibling folder matching by prefix: base "/a/b" would
            // otherwise accept "/a/bc/x.pdf".
            if (!basePath.endsWith(File.separator)) {
                basePath = basePath + File.separator;
            }
            return target.getCanonicalPath().startsWith(basePath);
        } catch (IOException e) {
            // A path that cannot be resolved is treated as outside the folder.
            return false;
        }
    }

    private void requestFilePermission() {
        // Asks for both storage permissions in one request tagged with REQUEST_FILE_PERMISSION.
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_FILE_PERMISSION);
    }
}

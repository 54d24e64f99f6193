/*
 * Shows a country list: on creation it posts to API.CountrySituation.getCountryList, parses the
 * JSON with Gson into one FPCgetCountryListMainMenu and binds its data rows to a RecyclerView
 * through GetCountryListAdapter. Clicks are routed by view id: a logo tap opens
 * FPCBusinessreportList with a keyword built from the row's country and keyword, and a filelayout
 * tap checks storage permissions and then downloads the row's first annotation with OkHttp. A
 * downloaded file is saved under CreatePackage.File and handed to a viewer through FileProvider.
 * The static Click flag lets only one logo tap through until onResume clears it, and permission
 * results raise a dialog when anything was denied.
 */
package tw.com.solroro.mobilefpc.crm.FPC_CountrySituation;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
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
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import okio.BufferedSink;
import okio.Okio;

import tw.com.solroro.mobilefpc.crm.Adapter.GetCountryListAdapter;
import tw.com.solroro.mobilefpc.crm.CreatePackage;
import tw.com.solroro.mobilefpc.crm.FPC_Businessreport.FPCBusinessreportList;
import tw.com.solroro.mobilefpc.crm.FPC_CountrySituation.Model.FPCgetCountryListMainMenu;
import tw.com.solroro.mobilefpc.crm.Interface.ResponseCallback;
import tw.com.solroro.mobilefpc.crm.R;
import tw.com.solroro.mobilefpc.crm.UI.CommonActivity;
import tw.com.solroro.mobilefpc.crm.Util.API;

public class FPCgetCountryList extends CommonActivity {


    GetCountryListAdapter countryListAdapter;
    Context context;
    RecyclerView recyclerView;
    LinearLayout recyclerViewLayout;
    /**
     * Rebuilt by each successful response to hold exactly one parsed menu, so every lookup goes
     * through get(0).data.
     */
    public ArrayList<FPCgetCountryListMainMenu> MainListMainMenus;
    /**
     * Static, so it is shared by every instance; set by the first logo tap and cleared only in
     * onResume, which makes later taps return early.
     */
    public static Boolean Click = false;
    Intent intent;
    public String titlename = "";
    CreatePackage createPackage = new CreatePackage();
    /**
     * Request code given to requestPermissions for the storage permission pair.
     */
    private static final int REQUEST_FILE_PERMISSION = 5;
    /**
     * Becomes false when any grant result is denied and returns to true only when the dialog's
     * confirm button is pressed.
     */
    Boolean isPermissionOk = true;

    @Override
    protected void onResume() {
        super.onResume();

        // Clearing the flag here re-enables logo taps once the user comes back from the opened
        // report list.
        Click = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fpcstore_main_list);
        context = this;
        intent = getIntent();
        titlename = intent.getStringExtra("titleName");
        MainListMainMenus = new ArrayList<>();


        setTitle(titlename);
        getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.backgroundcolor));
        // The progress bar is created here, before getData calls ShowProgressBar.
        CreateProgressBar(context);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerViewLayout = findViewById(R.id.recyclerViewLayout);
        // Called after the views are looked up, because the response handler sets the adapter on
        // recyclerView.
        getData();

    }


    /**
     * Shows the progress bar, posts with no parameters and handles three outcomes: a response is
     * parsed and bound on the UI thread, failure shows a toast, and exceptions go to
     * processExceptionMain.
     */
    private void getData() {
        ShowProgressBar(context);
        API.post(API.CountrySituation.getCountryList, new String[]{}, new ResponseCallback() {
            @Override
            public void response(String getresult) {
                print(getresult);
                Log.v("getData:", getresult);
                Gson gson = new Gson();
                FPCgetCountryListMainMenu mainMenus = gson.fromJson(getresult, FPCgetCountryListMainMenu.class);

                // An empty data list hides the progress bar and stops, so any adapter bound
                // earlier is left as it was.
                if (mainMenus.data.size() == 0) {
                    hideProgressBar(context);
                    return;
                }
                // A fresh list with this single response; the adapter and click handlers index its
                // data by row position.
                MainListMainMenus = new ArrayList<>();
                MainListMainMenus.add(mainMenus);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (MainListMainMenus.size() != 0) {

                            if (MainListMainMenus.get(0).data == null || MainListMainMenus.get(0).data.size() == 0) {
                                return;
                            }

                            // The adapter gets the list and both listeners; a clicked view's tag
                            // is read back as the row index into data.
                            countryListAdapter = new GetCountryListAdapter(context, MainListMainMenus, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    // The tag must be an Integer holding the row's position in
                                    // MainListMainMenus.get(0).data.
                                    int index = (Integer) v.getTag();
                                    print("Click index : " + index);
                                    int id = v.getId();

                                    if (v.getId() == R.id.logo) {
                                        // Only the first tap passes; further taps return until
                                        // onResume resets Click, so one tap opens one report list.
                                        if (!Click) {
                                            Click = true;
                                        } else {
                                            return;
                                        }

                                        String compareitem;
                                        // A null keyword still leaves a trailing space: country
                                        // "Japan" gives "Japan ", and with keyword "auto" it gives
                                        // "Japan auto".
                                        if(MainListMainMenus.get(0).data.get(index).keyword==null){
                                            compareitem = MainListMainMenus.get(0).data.get(index).country + " ";
                                        }else{
                                            compareitem = MainListMainMenus.get(0).data.get(index).country + " " +
                                                    MainListMainMenus.get(0).data.get(index).keyword;
                                        }

                                        Intent intent = new Intent();
                                        intent.setClass(context, FPCBusinessreportList.class);
                                        // The extras pass the string "true" as a flag, the
                                        // combined keyword and a fixed title for the opened list.
                                        intent.putExtra("FromFPCgetCountryList"
                                                , "true");
                                        intent.putExtra("KeyWord"
                                                , compareitem);
                                        intent.putExtra("titleName", "市場拓展及商情資訊");
                                        startActivity(intent);




                                    }
                                    // File taps need both storage permissions; when either is
                                    // missing, both are requested and the tap ends, so the user
                                    // has to tap again after granting.
                                    if (v.getId() == R.id.filelayout) {

                                        if (ActivityCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                            // 無權限，向使用者請求
                                            requestFilePermission();
                                            return;
                                        }
                                        if (ActivityCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                            requestFilePermission();
                                            return;
                                        }

                                        // Called before CreatePackage.File is read as the save
                                        // directory below.
                                        createPackage.CreatePackage(FPCgetCountryList.this);


                                        // Only the first annotation is used: its id is appended to
                                        // API.FilePhotoUrl for the URL and its fileName names the
                                        // saved file; with no annotations a toast is shown.
                                        if (MainListMainMenus.get(0).data.get(index).annotation.size() != 0) {
                                            String filePath = API.FilePhotoUrl + MainListMainMenus.get(0).data.get(index).annotation.get(0).id;
                                            String fileName = MainListMainMenus.get(0).data.get(index).annotation.get(0).fileName;
                                            downloadFile(filePath, CreatePackage.File, fileName);
                                        } else {
                                            Toast.makeText(FPCgetCountryList.this.context, "目前無檔案", Toast.LENGTH_SHORT).show();
                                        }

                                    }

                                }
                            }, new View.OnLongClickListener() {
                                @Override
                                public boolean onLongClick(View v) {
                                    // Long clicks only log the index; returning true consumes the
                                    // event so no normal click follows.
                                    int index = (Integer) v.getTag();
                                    print("Long click index : " + index);
                                    return true;
                                }
                            });
                            // The layout manager and adapter are replaced on every successful
                            // response, then the progress bar is hidden.
                            recyclerView.setLayoutManager(new LinearLayoutManager(context));
                            recyclerView.setAdapter(countryListAdapter);
                            countryListAdapter.notifyDataSetChanged();
                            hideProgressBar(context);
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

            @Override
            public void failure() {
                // Toast and progress bar calls are posted to the UI thread because this callback
                // may not run on it.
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
            public void processException(String exceptionMessage, Object errorResponse) {
                processExceptionMain(exceptionMessage, errorResponse);
                Log.v("getresult:", exceptionMessage);
            }
        });
    }

    /**
     * Shows the progress bar, checks permissions, validates the target path, then downloads
     * asynchronously; the file is opened only when the body has been fully written.
     */
    private void downloadFile(String url, String saveDir, String fileName) {
        //建立進度條
        ShowProgressBar(this.context);
        Toast.makeText(FPCgetCountryList.this.context, "載入中...", Toast.LENGTH_SHORT).show();
        // Kept so a successful download can log the elapsed totalTime.
        final long startTime = System.currentTimeMillis();
        Log.i("DOWNLOAD", "startTime=" + startTime);
        // The same two permission checks as the click handler; when one is missing, permissions
        // are requested and nothing is written.
        if (ActivityCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // 無權限，向使用者請求
            requestFilePermission();
            return;
        }
        if (ActivityCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // 無權限，向使用者請求
            requestFilePermission();
            return;
        }
        createPackage.CreatePackage(this);
        final String Apppath = CreatePackage.File;
        Log.v("getpath", Apppath);
        // Rejects a fileName that resolves outside the save folder: with Apppath "/a/b" and
        // fileName "../c.pdf" the canonical path "/a/c.pdf" lacks the prefix "/a/b/", so the
        // method returns here.
        if (!isInsideFolder(new File(Apppath, ""), new File(Apppath, fileName))) {
            Log.i("DOWNLOAD", "download failed");
            hideProgressBar(this.context);
            return;
        }
        Request request = new Request.Builder().url(url).build();
        OkHttpClient client = new OkHttpClient();
        //非同步執行
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                Log.i("DOWNLOAD", "download failed");
                //关闭进度条
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgressBar(FPCgetCountryList.this.context);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                BufferedSink bufferedSink = null;
                boolean success = false;
                try {
                    // A non-2xx status throws into the catch block, which leaves success false.
                    if (!response.isSuccessful()) {
                        throw new IOException("Unexpected code " + response.code());
                    }
                    // Okio.sink on a File opens it without append, so an existing file with the
                    // same name is overwritten by the whole body.
                    bufferedSink = Okio.buffer(Okio.sink(new File(Apppath, fileName)));
                    bufferedSink.writeAll(response.body().source());
                    // A second close on the same Okio buffered sink has no effect, so the close in
                    // finally only matters when writing failed partway.
                    bufferedSink.close();
                    success = true;
                    Log.i("DOWNLOAD", "download success");
                    Log.i("DOWNLOAD", "totalTime=" + (System.currentTimeMillis() - startTime));
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.i("DOWNLOAD", "download failed");
                } finally {
                    // Closing the response releases the connection whether the download succeeded
                    // or not.
                    response.close();
                    if (bufferedSink != null) {
                        bufferedSink.close();
                    }


                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hideProgressBar(FPCgetCountryList.this.context);
                        }
                    });
                    // Returning from finally after a failure skips opening the viewer; the
                    // progress bar has already been scheduled to hide.
                    if (!success) {
                        return;
                    }

                    File file = new File(Apppath, "");
                    File files = new File(file, fileName);

                    // The authority must match a FileProvider declared for the app whose paths
                    // cover Apppath, otherwise getUriForFile throws IllegalArgumentException.
                    Uri contentUri = FileProvider.getUriForFile(FPCgetCountryList.this.context, "tw.com.solroro.mobilefpc.crm.provider",
                            files);
                    Log.v("getcontentUri", String.valueOf(contentUri));
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(contentUri);
                    // Without this flag the receiving viewer could not read the content URI.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivity(intent);
                }

            }
        });
    }

    /**
     * Canonical paths resolve ".." and symbolic links before comparing, and the trailing separator
     * keeps "/a/bc" from counting as inside "/a/b"; an IOException counts as outside.
     */
    private static boolean isInsideFolder(File folder, File file) {
        try {
            String base = folder.getCanonicalPath();
            String path = file.getCanonicalPath();
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return path.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Both storage permissions are requested together; the answer arrives in
     * onRequestPermissionsResult.
     */
    private void requestFilePermission() {
        //未取得該權限
        ActivityCompat.requestPermissions(FPCgetCountryList.this, new String[]
                {
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                }, REQUEST_FILE_PERMISSION);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // A single denied entry sets the flag; an empty grantResults array, as when the request is
        // cancelled, leaves it unchanged.
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                isPermissionOk = false;
            }
        }
        // The dialog cannot be cancelled, so its confirm button is the only path that sets
        // isPermissionOk back to true for the next result.
        if (!isPermissionOk) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("訊息提示");
            builder.setMessage("請允許行動範例App所需要的權限（如儲存空間，相機等），方可使用該功能" + "\n\n"
                    + "如您先前按下拒絕並永不再詢問" + "\n\n"
                    + "請至裝置設定處的應用程式內開啟App相關所需要的權限");
            builder.setIcon(R.mipmap.ic_launcher);
            builder.setCancelable(false);
            builder.setPositiveButton("確認", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    isPermissionOk = true;
                    dialog.dismiss();
                }
            });
            builder.create().show();
        }
    }


}

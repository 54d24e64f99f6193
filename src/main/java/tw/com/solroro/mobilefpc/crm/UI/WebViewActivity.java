/*
 * Shows a web page in a WebView and connects the page to the camera, gallery, file picker,
 * location and file downloads. The page comes from the "url" extra, or else from the "link" in the
 * "jsondata" extra, which is passed to getDisposableToken; the URL that call returns is then
 * loaded. A file input in the page stores its WebView callback in mUploadMessage or
 * uploadMessageAboveL and opens a dialog to choose capture or picking. That callback stays pending
 * until onActivityResult or cancelFileChooser answers it and clears it. Permission requests use
 * shared request codes, so onRequestPermissionsResult can resume the camera, video, upload or
 * download step that was blocked.
 */
package tw.com.solroro.mobilefpc.crm.UI;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import okio.BufferedSink;
import okio.Okio;

import org.json.JSONException;
import org.json.JSONObject;

import tw.com.solroro.mobilefpc.crm.CreatePackage;
import tw.com.solroro.mobilefpc.crm.Interface.ObjectCallback;
import tw.com.solroro.mobilefpc.crm.PermissionCheck;
import tw.com.solroro.mobilefpc.crm.QRCodeScanner2;
import tw.com.solroro.mobilefpc.crm.R;

/**
 * Activity that hosts the WebView. It builds on CommonActivity for the progress bar helpers and
 * for getDisposableToken.
 */
public class WebViewActivity extends CommonActivity {

    /**
     * Set to this in onCreate. Toasts, the progress bar helpers and FileProvider calls use it.
     */
    Context context;
    WebView webview;
    /**
     * Taken from the "url" extra, with "" when the extra is missing. An empty value makes onCreate
     * fall back to the "jsondata" extra.
     */
    private String url = "";
    /**
     * Static hand-off slot for a URL. onResume loads any non-empty value and then resets it to "",
     * so each value is loaded only once.
     */
    public static String FromWebViewQRCodeGetUrl = "";
    /**
     * Together with the static fileurl and filepath, this remembers the last requested download.
     * After the storage permission is granted, onRequestPermissionsResult can then call
     * downloadFile again with the same arguments.
     */
    public static String DownloadFileName = "";
    /**
     * One fixed value of this id always hides the first menu item. The same value makes the page
     * scroll back to ScrollY while and after it loads.
     */
    private String menuItemUUID = "";
    /**
     * Holds the URI most recently read by afterChosePic. That method returns it even when copying
     * the image fails.
     */
    Uri uri = null;
    /**
     * Copy of webview.canGoBack(), refreshed in onResume and onPageFinished. onCreateOptionsMenu
     * reads it to decide whether the first menu item is shown.
     */
    private Boolean cangoback = false;
    /**
     * Single-URI callback from the openFileChooser hooks. A WebView file request must be answered
     * exactly once, with null meaning cancelled, so every path that answers it also sets this
     * field back to null.
     */
    private ValueCallback<Uri> mUploadMessage = null;

    /**
     * Multi-URI callback from onShowFileChooser. It follows the same answer-once-then-clear rule
     * as mUploadMessage, and every answering path checks it first.
     */
    private ValueCallback<Uri[]> uploadMessageAboveL = null;

    /**
     * Activity request code for the image chooser and onActivityResultAboveL. It is kept apart
     * from the codes 1 to 4 that onActivityResult handles.
     */
    private static final int FILE_CHOOSER_RESULT_CODE = 10000;

    /**
     * Once this is true, onProgressChanged stops showing and hiding the progress bar. It becomes
     * true after the first load reaches 100 percent or after a configuration change.
     */
    public Boolean loadstate =false;
    /**
     * Permission request code for the storage permissions. onRequestPermissionsResult uses it to
     * resume an upload or a download.
     */
    private static final int REQUEST_FILE_PERMISSION = 5;
    /**
     * Vertical scroll offset recorded in onPageStarted. jumpToY restores it for the fixed menu
     * item id.
     */
    private int ScrollY =0;

    /**
     * Marking loading as finished here keeps onProgressChanged from showing the progress bar again
     * after a configuration change.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        loadstate = true;
        super.onConfigurationChanged(newConfig);
    }

    /**
     * The back item steps through WebView history and does nothing when there is none. The QR item
     * opens the scanner only if permissionCheck.PermissionCheckCamera returns true, and it passes
     * mode "FromWebView".
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.backweb){
            if (webview.canGoBack()) {
                webview.goBack();
            }
        } else  if (id == R.id.webqrcode){
            if (permissionCheck.PermissionCheckCamera(this)) {
                Intent intent = new Intent();
                intent.setClass(this.getApplicationContext(), QRCodeScanner2.class);
                intent.putExtra("titleName", "QRCode掃瞄器");
                intent.putExtra("mode", "FromWebView");
                startActivity(intent);
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The fixed menu item id always hides the first item. For other pages that item is visible
     * only while cangoback is true; invalidateOptionsMenu calls in onResume and onPageFinished
     * rebuild the menu here.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.menu_web_menu, menu);

        if (menuItemUUID.equals("c6fa5f75-c633-11ea-8c43-005056870805")) {
            menu.getItem(0).setVisible(false);
        } else {
            if (cangoback) {
                menu.getItem(0).setVisible(true);
            } else {
                menu.getItem(0).setVisible(false);
            }
        }

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Loads a URL left in FromWebViewQRCodeGetUrl, for example after the scanner opened from the
     * menu returns. It then clears the slot and refreshes cangoback so the menu matches the
     * current history.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (!FromWebViewQRCodeGetUrl.equals("")) {
            webview.loadUrl(FromWebViewQRCodeGetUrl);
            FromWebViewQRCodeGetUrl = "";
        } else {
            FromWebViewQRCodeGetUrl = "";
        }

        if(webview != null){
            if (webview.canGoBack()) {
                cangoback = true;
            } else {
                cangoback = false;
            }
        }

        invalidateOptionsMenu();

    }

    /**
     * Saves the WebView history with the activity state. onCreate skips its first loadUrl when
     * savedInstanceState is non-null, so the restored page is not replaced.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (webview != null) {
            webview.saveState(outState);
        }
    }

    /**
     * Restores the history saved in onSaveInstanceState into the existing WebView.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (webview != null) {
            webview.restoreState(savedInstanceState);
        }
    }

    /**
     * Reads the "url", "title", "menuItemUUID" and "jsondata" extras, using "" for any that are
     * missing. It then sets up the WebView and loads either the direct URL or the one obtained
     * from the JSON link.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);

        context = this;
        getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.backgroundcolor));
        super.CreateProgressBar(this);

        if (getIntent().getExtras().getString("url") == null) {
            url = "";
        } else {
            url = getIntent().getExtras().getString("url");
            Log.v("getUrlIs", url);
        }

        String title = null;
        if (getIntent().getExtras().getString("title") == null) {
            title = "";
        } else {
            title = getIntent().getExtras().getString("title");
        }

        if (getIntent().getExtras().getString("menuItemUUID") == null) {
            menuItemUUID = "";
        } else {
            menuItemUUID = getIntent().getExtras().getString("menuItemUUID");
        }

        // title is never null at this point, because a missing extra already became "".
        if (title != null) {
            setTitle(title);
        }

        // Defaults to "", so the branch below always runs when url is empty. An empty or malformed
        // value makes new JSONObject throw, and the catch then leaves the page unloaded.
        String jsondata = "";
        if (getIntent().getExtras().getString("jsondata") != null) {
            jsondata = getIntent().getExtras().getString("jsondata");
        }

        // JavaScript, zoom, wide viewport and geolocation are turned on. LOAD_NO_CACHE makes every
        // load go to the network, and the geolocation database lives in the app's private
        // "database" directory.
        this.webview = (WebView) findViewById(R.id.webview);
        WebSettings webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);        // 開啟縮放功能
        webSettings.setBuiltInZoomControls(true); // 開啟縮放控制項
        webSettings.setDisplayZoomControls(false);  // 不顯示控制項
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true); //縮放至螢幕的大小
        webSettings.setGeolocationEnabled(true); //支援gps定位
        webSettings.setGeolocationDatabasePath(getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath());
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        webview.setWebViewClient(new WebViewClient());
        // Page downloads go to MyWebViewDownLoadListener, which stores the request in the static
        // fields and calls downloadFile.
        webview.setDownloadListener(new MyWebViewDownLoadListener());

        // When the activity is recreated, the state restored by onRestoreInstanceState is used
        // instead of loading the URL again.
        if (!url.equals("")) {
            if (savedInstanceState == null) {
                webview.loadUrl(url); // 載入網址
            }
        } else if (jsondata != null) {

            try {
                JSONObject jsonObject = new JSONObject(jsondata);
                // The JSON must contain both "link" and "title". If either is missing, getString
                // throws JSONException and the catch below handles it.
                final String Url = jsonObject.getString("link");
                setTitle(jsonObject.getString("title"));
                // The returned URL is loaded through runOnUiThread because WebView methods have to
                // be called on the UI thread. The savedInstanceState check again avoids
                // overwriting restored history.
                getDisposableToken(Url, new ObjectCallback() {
                    @Override
                    public void returnObject(final Object url) {
                        WebViewActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (savedInstanceState == null) {
                                    webview.loadUrl((String)url);
                                }
                            }
                        });

                    }
                });


            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        // This client replaces the one set earlier. It tracks the starting URL, the scroll
        // position, the back state and location permission for each page load.
        webview.setWebViewClient(new WebViewClient() {

            // URL of the load that is in progress. shouldOverrideUrlLoading and the "Gps" check in
            // onPageFinished both compare against it.
            private String startUrl;

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                startUrl = url;
                // Records the current scroll position before the new content replaces it, so
                // jumpToY can return to it.
                ScrollY = view.getScrollY();

            }

            // Refreshes cangoback and the menu after every finished load. It also restores the
            // scroll position for the fixed menu item id.
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if(webview != null){
                    if (webview.canGoBack()) {
                        cangoback = true;
                    } else {
                        cangoback = false;
                    }
                }
                invalidateOptionsMenu();

                if (menuItemUUID.equals("c6fa5f75-c633-11ea-8c43-005056870805")) {
                    jumpToY(ScrollY);
                }


                // Pages whose starting URL contains "Gps" request location permission. Each
                // missing permission calls requestLocationPermission, which asks for both fine and
                // coarse location; a grant later reloads the page.
                if(startUrl.contains("Gps")) {
                    if (ActivityCompat.checkSelfPermission(WebViewActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        requestLocationPermission();
                    }
                    if (ActivityCompat.checkSelfPermission(WebViewActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        requestLocationPermission();
                    }

                }
            }

            // Before the first page starts, or when the URL equals the one already loading, the
            // default handling applies. Any other URL is loaded in this same WebView, and
            // returning true stops the default handling.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (startUrl == null || startUrl.equals(url)) return super.shouldOverrideUrlLoading(view, url);
                view.loadUrl(url);
                return true;
            }
        });

        // Reports progress and handles file inputs and location prompts from the page.
        webview.setWebChromeClient(new WebChromeClient() {
             @Override
             public void onProgressChanged(WebView view, int progress) {

                 // For the fixed menu item id, every progress update schedules a scroll to
                 // ScrollY. Both branches do this, so the position is applied again while the page
                 // grows.
                 if (menuItemUUID.equals("c6fa5f75-c633-11ea-8c43-005056870805")) {
                     if (view.getProgress() == 100) {
                         jumpToY(ScrollY);
                     } else {
                         jumpToY(ScrollY);
                     }
                 }

                 // The bar shows for each progress update below 100 and hides at 100. Because
                 // loadstate then stays true, later navigations in this activity show no bar.
                 if (!loadstate)
                 {
                    if (progress == 100){
                        hideProgressBar(context);
                        loadstate = true;
                    } else {
                        ShowProgressBar(context);
                    }

                 }
             }

             // These openFileChooser overloads have no @Override. They follow the signatures that
             // pre-Lollipop WebViews call by name for file inputs, and each stores the single-URI
             // callback and opens the chooser dialog.
             public void openFileChooser(ValueCallback<Uri> uploadMsg) {

                 mUploadMessage = uploadMsg;

                 selectImage(uploadMsg, null);

             }

             public void openFileChooser(ValueCallback uploadMsg, String acceptType) {

                 mUploadMessage = uploadMsg;

                 selectImage(uploadMsg, null);

             }

             public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {

                 mUploadMessage = uploadMsg;

                 selectImage(uploadMsg, null);

             }

             // Returning true means this activity now owns filePathCallback. It must therefore
             // answer it later through onActivityResult, the Cancel button or cancelFileChooser.
             @Override

             public boolean onShowFileChooser(WebView webView,  ValueCallback<Uri[]> filePathCallback,FileChooserParams fileChooserParams) {

                 uploadMessageAboveL = filePathCallback;

                 selectImage(null, filePathCallback);

                 return true;

             }

             // Asks the user whether the origin may use location. invoke(origin, allow, false)
             // applies the answer for this request without telling WebView to remember it.
             @Override
             public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
                 new AlertDialog.Builder(WebViewActivity.this)
                         .setTitle("訊息提示")
                         .setMessage(origin + " 要求使用您的位置")
                         .setCancelable(false)
                         .setPositiveButton("允許", new DialogInterface.OnClickListener() {
                             @Override
                             public void onClick(DialogInterface dialog, int which) {
                                 callback.invoke(origin, true, false);
                             }
                         })
                         .setNegativeButton("拒絕", new DialogInterface.OnClickListener() {
                             @Override
                             public void onClick(DialogInterface dialog, int which) {
                                 callback.invoke(origin, false, false);
                             }
                         })
                         .create().show();
                 super.onGeolocationPermissionsShowPrompt(origin, callback);
             }
         });
    }

    /**
     * Scrolls after a 300 ms delay so the page has time to lay out first. The horizontal position
     * is reset to 0.
     */
    private void jumpToY (final int yLocation) {
            webview.postDelayed(new Runnable() {
            @Override
            public void run() {
                webview.scrollTo(0,yLocation);
            }
        }, 300);
    }

    /**
     * Below KitKat it uses GET_CONTENT for images; otherwise it uses ACTION_PICK on the external
     * image store inside a chooser. The result arrives under FILE_CHOOSER_RESULT_CODE.
     */
    private void openImageChooserActivity() {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {

            Intent i = new Intent(Intent.ACTION_GET_CONTENT);

            i.setType("image/*");

            startActivityForResult(i, FILE_CHOOSER_RESULT_CODE);

        } else {

            Intent i = new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

            startActivityForResult(Intent.createChooser(i, null),
                    FILE_CHOOSER_RESULT_CODE);

        }

    }

    /**
     * Permission request code for the camera when video is chosen. onRequestPermissionsResult uses
     * it to call openVideo instead of openCarcme.
     */
    public static final int TYPE_REQUEST_PERMISSION = 3;

    /**
     * CreatePackage(this) is called before every capture, upload and download. Its PHOTO and VIDEO
     * fields give the folders where captures are saved.
     */
    CreatePackage createPackage = new CreatePackage();
    /**
     * Exactly one of the two callbacks is non-null, depending on which WebChromeClient hook called
     * this. The dialog cannot be dismissed by tapping outside, so the user must pick an item or
     * press Cancel, and either way the callback gets an answer.
     */
    private void selectImage(ValueCallback<Uri> uploadMsg, ValueCallback<Uri[]> filePathCallback) {

        createPackage.CreatePackage(this);

        String[] items = new String[]{"拍照", "錄影", "選擇照片", "選擇檔案"};


        new AlertDialog.Builder(this)

                .setCancelable(false)

                .setNegativeButton("取消", new DialogInterface.OnClickListener() {

                    @TargetApi(Build.VERSION_CODES.LOLLIPOP)

                    @Override

                    public void onClick(DialogInterface dialog, int which) {

                        // Cancel answers whichever callback is pending, which releases the page's
                        // file input. The multi-URI callback gets parseResult with no intent, and
                        // the single-URI callback gets whatever cameraUri currently holds.
                        mUploadMessage = uploadMsg;

                        uploadMessageAboveL = filePathCallback;

                        if (uploadMessageAboveL != null) {

                            uploadMessageAboveL.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(Activity.RESULT_OK, null));

                            uploadMessageAboveL = null;

                        } else if (mUploadMessage != null) {

                            mUploadMessage.onReceiveValue(cameraUri);

                            mUploadMessage = null;

                        }

                        dialog.dismiss();

                    }

                })

                .setItems(items, new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int item) {

                        // The case numbers follow the order of the items array: 0 photo, 1 video,
                        // 2 gallery, 3 any file.
                        switch (item) {

                            case 0:

                                // Without the camera permission, camera and storage permissions
                                // are requested with REQUEST_CAMERA_PERMISSION. The callback
                                // stored by the WebChromeClient hook stays pending until
                                // onRequestPermissionsResult reopens the camera or cancels.
                                if (ContextCompat.checkSelfPermission(WebViewActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {

                                    ActivityCompat.requestPermissions(WebViewActivity.this,

                                            new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},

                                            REQUEST_CAMERA_PERMISSION);

                                } else {

                                    mUploadMessage = uploadMsg;

                                    uploadMessageAboveL = filePathCallback;

                                    openCarcme();

                                }

                                break;

                            case 1:
                                // Same check as for photos, but with TYPE_REQUEST_PERMISSION, so a
                                // grant leads to openVideo.
                                if (ContextCompat.checkSelfPermission(WebViewActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {

                                    ActivityCompat.requestPermissions(WebViewActivity.this,

                                            new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},

                                            TYPE_REQUEST_PERMISSION);

                                } else {

                                    mUploadMessage = uploadMsg;

                                    uploadMessageAboveL = filePathCallback;

                                    openVideo();

                                }

                                break;

                            // Picking from the gallery asks for no runtime permission here. The
                            // result arrives under request code 1.
                            case 2:

                                mUploadMessage = uploadMsg;

                                uploadMessageAboveL = filePathCallback;

                                chosePic();

                                break;
                            // UploadFile checks the storage permissions itself and requests them
                            // if they are missing.
                            case 3:

                                mUploadMessage = uploadMsg;

                                uploadMessageAboveL = filePathCallback;

                                UploadFile();

                                break;

                        }

                    }

                }).create().show();

    }


    /**
     * Both branches build the same GET_CONTENT image intent with multiple selection allowed. The
     * picked images return to onActivityResult under request code 1.
     */
    private void chosePic() {//此方法系統相簿 选完图片会回调 onActivityResult
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {

            Intent i = new Intent(Intent.ACTION_GET_CONTENT);

            i.setType("image/*");
            i.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);

            startActivityForResult(Intent.createChooser(i, null), 1);

        } else {
            Intent intent=new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);//可以選取多照片
            startActivityForResult(Intent.createChooser(intent, null), 1);
        }
    }

    /**
     * Content URI of the file the camera or video recorder writes into. It is set in openCarcme or
     * openVideo and read in onActivityResult, where it becomes the answer for codes 2 and 3.
     */
    static Uri cameraUri;

    /**
     * Checks read storage, write storage and camera permission in that order. If any is missing,
     * it calls PermissionCheckCamera and returns without launching the camera.
     */
    public void openCarcme() {
        if(ActivityCompat.checkSelfPermission(this.getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE)!= PackageManager.PERMISSION_GRANTED) {
            permissionCheck.PermissionCheckCamera(this);
            return;
        }
        else if(ActivityCompat.checkSelfPermission(this.getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)!= PackageManager.PERMISSION_GRANTED) {
            permissionCheck.PermissionCheckCamera(this);
            return;
        }
        else if(ActivityCompat.checkSelfPermission(this.getApplicationContext(), Manifest.permission.CAMERA)!= PackageManager.PERMISSION_GRANTED) {
            permissionCheck.PermissionCheckCamera(this);
            return;
        }

        createPackage.CreatePackage(this);


        // A random UUID gives each capture its own file name, photo_<uuid>.jpg, so earlier
        // captures are not overwritten.
        UUID uuid = UUID.randomUUID();

        Log.v("getPathis:", CreatePackage.PHOTO + "/" + "photo_" + uuid + ".jpg");
        File Picture = new File(CreatePackage.PHOTO + "/" + "photo_" + uuid + ".jpg");

        String iamgeuuid = "photo_" + uuid + ".jpg";
        // Uses the FileProvider authority "<package>.provider". The camera app receives a content
        // URI instead of a file path.
        Uri imageUri = FileProvider.getUriForFile(context, getPackageName() + ".provider", Picture);
        Intent it = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        cameraUri = imageUri;
        // setFlags replaces all flags with the write grant, which the camera app needs to write
        // into cameraUri.
        it.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        it.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);

        // Request code 2 marks a photo capture in onActivityResult.
        startActivityForResult(it, 2);


    }

    /**
     * Creates a target .mp4 file in CreatePackage.VIDEO and records through ACTION_VIDEO_CAPTURE.
     * The result arrives under request code 3.
     */
    public void openVideo(){
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        File file = null;

        // If the file cannot be created, the pending callback is answered with null and no
        // recorder is started.
        try {
            file = createVideoFile(CreatePackage.VIDEO);
        } catch (IOException f) {
            f.printStackTrace();
            cancelFileChooser();
            return;
        }

        if (file != null) {
            String ImgFilePth = file.getAbsolutePath();
                Uri videoUrl = FileProvider.getUriForFile(this, getPackageName() + ".provider", new File(ImgFilePth));
                Log.v("videoUrl:",String.valueOf(videoUrl));
                cameraUri = videoUrl;
                // From API 20 a FileProvider content URI is passed. Older versions get a plain
                // file URI for the same path.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
                } else {
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(ImgFilePth)));
                }
        }

        startActivityForResult(intent, 3);

    }

    /**
     * Checks the storage permissions first and requests them if missing. Once granted,
     * onRequestPermissionsResult calls this again while a callback is still pending.
     */
    public void UploadFile() {

        if (ActivityCompat.checkSelfPermission(this.getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestFilePermission();
            return;
        } else if (ActivityCompat.checkSelfPermission(this.getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestFilePermission();
            return;
        }

        createPackage.CreatePackage(this);

        // Both branches open the same picker for any MIME type with multiple selection. The result
        // arrives under REQUEST_SELECT_FILE.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {

            Intent i = new Intent(Intent.ACTION_GET_CONTENT);

            i.setType("*/*");
            i.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);

            startActivityForResult(Intent.createChooser(i, null), REQUEST_SELECT_FILE);

        } else {
            Intent intent=new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("*/*");
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);//可以選取多個檔案
            startActivityForResult(Intent.createChooser(intent, null), REQUEST_SELECT_FILE);
        }


    }

    /**
     * Answers the pending WebView callback based on the request code: 1 gallery, 2 photo, 3 video,
     * REQUEST_SELECT_FILE any file.
     */
    @Override

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
            if (requestCode == 2) {
                if (resultCode == RESULT_OK) {
                    if (mUploadMessage == null) {

                        Log.v("getUri", String.valueOf(cameraUri));


                        Uri[] converterUrl = new Uri[1];
                        converterUrl[0] = cameraUri;
                        uploadMessageAboveL.onReceiveValue(converterUrl);
                        uploadMessageAboveL = null;

                    } else {
                        if (uploadMessageAboveL == null) {

                            Log.v("getUri", String.valueOf(cameraUri));
                            mUploadMessage.onReceiveValue(cameraUri);
                            mUploadMessage = null;

                        }
                    }
                } else {
                    // When the capture is cancelled, parseResult with a non-OK code gives null,
                    // which tells WebView that no file was chosen.
                    if (null != uploadMessageAboveL) {

                        uploadMessageAboveL.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, intent));
                        uploadMessageAboveL = null;
                    } else if (null != mUploadMessage) {
                        mUploadMessage.onReceiveValue(cameraUri);
                        mUploadMessage = null;
                    }
                }

            } else if (requestCode == 1) {
                // Several picked items arrive as ClipData and are copied in order; for example,
                // three images become a Uri[3]. A single pick without ClipData goes through
                // parseResult, which reads getData or gives null on cancel.
                Uri imageUri;
                if (null != uploadMessageAboveL) {
                    if (null != uploadMessageAboveL) {
                        Uri[] resultsData = null;

                        ClipData clipImag = intent != null ? intent.getClipData() : null;
                        if (clipImag!=null) {
                            Log.v("clipData","is not null");
                            int numSelectedImages=clipImag.getItemCount();
                            if (numSelectedImages > 0) {
                                resultsData = new Uri[numSelectedImages];
                                for (int i = 0; i < numSelectedImages; i++) {
                                    resultsData[i] = clipImag.getItemAt(i).getUri();
                                }

                                uploadMessageAboveL.onReceiveValue(resultsData);
                                uploadMessageAboveL = null;
                            }
                        } else {

                            uploadMessageAboveL.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, intent));
                            uploadMessageAboveL = null;
                        }

                    }
                } else if (null != mUploadMessage) {
                    // The single-URI callback receives null on cancel or when no intent came back.
                    // Otherwise it receives the picked data URI.
                    imageUri = (intent == null || resultCode != Activity.RESULT_OK) ? null : intent.getData();
                    mUploadMessage.onReceiveValue(imageUri);
                    mUploadMessage = null;
                }
            } else if (requestCode == 3) {
                // Video results follow the same rules as the photo results, using the cameraUri
                // set by openVideo.
                if (resultCode == RESULT_OK) {
                    if (mUploadMessage == null) {

                        Log.v("getUri", String.valueOf(cameraUri));


                        Uri[] converterUrl = new Uri[1];
                        converterUrl[0] = cameraUri;
                        uploadMessageAboveL.onReceiveValue(converterUrl);
                        uploadMessageAboveL = null;

                    } else {
                        if (uploadMessageAboveL == null) {

                            Log.v("getUri", String.valueOf(cameraUri));
                            mUploadMessage.onReceiveValue(cameraUri);
                            mUploadMessage = null;

                        }
                    }
                } else {
                    if (null != uploadMessageAboveL) {

                        uploadMessageAboveL.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, intent));
                        uploadMessageAboveL = null;
                    } else if (null != mUploadMessage) {
                        mUploadMessage.onReceiveValue(cameraUri);
                        mUploadMessage = null;
                    }
                }

            } else if (requestCode == REQUEST_SELECT_FILE)
            {
                // File picks are handled the same way as gallery picks: ClipData for several
                // items, and parseResult or getData for one.
                Uri imageUri;
                if (null != uploadMessageAboveL) {
                    if (null != uploadMessageAboveL) {
                        Uri[] resultsData = null;

                        ClipData clipImag = intent != null ? intent.getClipData() : null;
                        if (clipImag!=null) {
                            Log.v("clipData","is not null");
                            int numSelectedImages=clipImag.getItemCount();
                            if (numSelectedImages > 0) {
                                resultsData = new Uri[numSelectedImages];
                                for (int i = 0; i < numSelectedImages; i++) {
                                    resultsData[i] = clipImag.getItemAt(i).getUri();
                                }

                                uploadMessageAboveL.onReceiveValue(resultsData);
                                uploadMessageAboveL = null;
                            }
                        } else {

                            uploadMessageAboveL.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, intent));
                            uploadMessageAboveL = null;
                        }

                    }
                } else if (null != mUploadMessage) {
                    imageUri = (intent == null || resultCode != Activity.RESULT_OK) ? null : intent.getData();
                    mUploadMessage.onReceiveValue(imageUri);
                    mUploadMessage = null;
                }

            }

    }

    /**
     * Resolves the picked URI to a file path and decodes the image at one quarter of its width and
     * height. It then writes it as JPEG quality 80 to a photo_<uuid>.jpg in the app's photo
     * folder. It returns the original picked URI, not the copy.
     */
    private Uri afterChosePic(Intent data, int Mode) {
        Log.v("captureMode:","相簿");

        if (data != null) {
            try {
                uri = data.getData();

                UUID uuid = UUID.randomUUID();

                String path = Environment.getExternalStorageDirectory().getAbsolutePath();

                String realPathFromUri = getRealPathFromUri(context, uri,Mode);
                String destinationPath = path + "/Android/data/tw.com.solroro.mobilefpc.crm/photo/" + "photo_" + uuid + ".jpg";
                File file = new File(realPathFromUri);
                Log.v("getUriData2", destinationPath);

                // The first decode with inJustDecodeBounds reads only the size. inSampleSize 4
                // then makes the real decode smaller, so a 4000x3000 image becomes 1000x750.
                BitmapFactory.Options options = new BitmapFactory.Options();

                options.inJustDecodeBounds = true;

                BitmapFactory.decodeFile(file.getAbsolutePath(), options);
                options.inJustDecodeBounds = false;
                options.inSampleSize = 4;
                Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
                FileInputStream fis = new FileInputStream(file);

                FileOutputStream stream = new FileOutputStream(destinationPath, false);

                if (bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream)) {
                    stream.write(0);
                    fis.close();
                    stream.close();
                }
                Log.v("getUriData3", String.valueOf(uri));


            }
            catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }


        }
        // I/O errors are only logged. The caller still gets the picked URI, or the previous value
        // of uri when data is null.
        return uri;


    }

    /**
     * Handles only FILE_CHOOSER_RESULT_CODE while a multi-URI callback is pending. It answers with
     * the ClipData URIs, or with the single data string when present, or with null when cancelled.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {
        if (requestCode != FILE_CHOOSER_RESULT_CODE || uploadMessageAboveL == null)
            return;

        Uri[] results = null;
        if (resultCode == Activity.RESULT_OK) {
            if (intent != null) {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                if (clipData != null) {

                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                // A non-null data string replaces any ClipData array with one URI.
                if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};
            }
        }
        uploadMessageAboveL.onReceiveValue(results);
        uploadMessageAboveL = null;

    }

    /**
     * The action bar's up arrow behaves like the system back button.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;

    }

    private class MyWebViewDownLoadListener implements DownloadListener {
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {

            String filedata;
            Log.v("getURL", url);
            // Every character after the final slash becomes the file name, so a URL ending in "/"
            // gives an empty name.
            String[] imgUrl = url.split("/");

            filedata = imgUrl[imgUrl.length - 1];
            String path = Environment.getExternalStorageDirectory().getAbsolutePath();
            // These static fields let onRequestPermissionsResult repeat the download after the
            // storage permission is granted.
            fileurl = url;
            filepath = path;
            DownloadFileName = filedata;

            Log.v("getFileData",fileurl + "_" + filepath + "_" + DownloadFileName);
            downloadFile(url, path, filedata);
        }

    }

    /**
     * Storage root and URL of the last download request. They are set by the download listener and
     * read by onRequestPermissionsResult.
     */
    public static String filepath = "";
    public static String fileurl = "";

    /**
     * These two checks compare the URI authority with the system Downloads and Media document
     * providers.
     */
    private static boolean isDownloadsDocument(Uri uri) {
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    private static boolean isMediaDocument(Uri uri) {
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }

    /**
     * From KitKat on, document URIs need special handling. Older versions query the content URI
     * directly.
     */
    public static String getRealPathFromUri(Context context, Uri uri, int Mode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return getRealPathFromUriAboveApi19(context, uri, Mode);
        } else {
            return getRealPathFromUriBelowAPI19(context, uri, Mode);
        }
    }

    private static String getRealPathFromUriBelowAPI19(Context context, Uri uri, int Mode) {
        return getDataColumn(context, uri, null, null,Mode);
    }

    /**
     * Returns a file path for a URI, or null when the URI type is not handled.
     */
    @SuppressLint("NewApi")
    private static String getRealPathFromUriAboveApi19(Context context, Uri uri, int Mode) {
        String filePath = null;
        // A media document id looks like "image:42". The part after the colon, "42", is matched
        // against _ID in the external images table, so only image documents resolve.
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String wholeID = DocumentsContract.getDocumentId(uri);

            if (isMediaDocument(uri)) {
                String id = wholeID.split(":")[1];
                String selection = MediaStore.Images.Media._ID + "=?";
                String[] selectionArgs = {id};
                filePath = getDataColumn(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection, selectionArgs,Mode);
            } else if (isDownloadsDocument(uri)) {
                // A download document id is parsed as a number and appended to the public
                // downloads URI. An id that is not numeric throws NumberFormatException.
                Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(wholeID));
                filePath = getDataColumn(context, contentUri, null, null,Mode);
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            // A plain content URI is queried directly, and a file URI already contains the path.
            filePath = getDataColumn(context, uri, null, null,Mode);
        } else if ("file".equals(uri.getScheme())) {
            filePath = uri.getPath();
        }
        return filePath;
    }

    /**
     * Reads the DATA column of the first matching row. The result is null when no row matches or
     * the query throws, and the cursor is always closed in finally.
     */
    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs, int Mode) {
        String path = null;
        String[] projection = new String[]{MediaStore.Images.Media.DATA};
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                int column_index = cursor.getColumnIndexOrThrow(projection[0]);
                path = cursor.getString(column_index);


            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing in finally releases the cursor even after an exception.
            if (cursor != null) {
                cursor.close();
            }
        }
        return path;
    }

    /**
     * The name prefix is VIDEO_ plus the current local time as yyyyMMdd_HHmmss. The directory is
     * created first if it does not exist.
     */
    public static File createVideoFile(String videoPath) throws IOException {
        String timeStam = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String fileName = "VIDEO_" + timeStam;
        File storageDir = new File(videoPath);
        if (!storageDir.exists()) {
            storageDir.mkdirs();
        }
        // createTempFile adds a random number between the prefix and ".mp4", so two recordings in
        // the same second still get different names.
        return File.createTempFile(fileName, ".mp4",
                storageDir);
    }

    /**
     * Activity request code for the any-file picker. It follows codes 1 to 3 used for gallery,
     * photo and video.
     */
    private static final int REQUEST_SELECT_FILE = 4;

    /**
     * Creates an empty file at the given path if none exists. An IOException is only logged, and
     * the File object is returned either way.
     */
    public File createFile(String Filename)
    {
        File file = new File(Filename);

        try{
            file.createNewFile();
        }
        catch (IOException f) {
            f.printStackTrace();
        }
        return file;
    }

    /**
     * Permission request code for the camera when a photo is chosen. Permission codes and activity
     * result codes are separate, so this value can also be used as activity code 1.
     */
    private final static int REQUEST_CAMERA_PERMISSION = 1;
    /**
     * Decides camera access for the QR menu item. It is also called when openCarcme finds a
     * permission missing.
     */
    public PermissionCheck permissionCheck = new PermissionCheck();

    /**
     * Downloads files with known extensions into the app's download folder and opens them. Any
     * other URL is handed to an external app with ACTION_VIEW.
     */
    private void downloadFile(final String fileUrl, String destinationDir, final String fileName) {

        // If a storage permission is missing, it requests both and returns.
        // onRequestPermissionsResult then calls this again using the static fields.
        if (ActivityCompat.checkSelfPermission(this.getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestFilePermission();
            return;
        } else if (ActivityCompat.checkSelfPermission(this.getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestFilePermission();
            return;
        }

        Toast.makeText(context,fileName,Toast.LENGTH_SHORT).show();
        Toast.makeText(context,"loadding...",Toast.LENGTH_SHORT).show();
        final long startTime = System.currentTimeMillis();
        Log.i("DOWNLOAD", "startTime=" + startTime);
        createPackage.CreatePackage(this);

        // The folders are created one level at a time, parent first, because mkdir does not create
        // missing parents.
        File file1 = new File(destinationDir + "/Android/data/tw.com.solroro.mobilefpc.crm");
        File file2 = new File(destinationDir + "/Android/data/tw.com.solroro.mobilefpc.crm/photo");
        File file3 = new File(destinationDir + "/Android/data/tw.com.solroro.mobilefpc.crm/download");

        if (!file1.exists())
            file1.mkdir();

        if (!file2.exists())
            file2.mkdir();

        if (!file3.exists()) {
            file3.mkdir();
        }

        final String Apppath = destinationDir + "/Android/data/tw.com.solroro.mobilefpc.crm/download";

        Log.v("getpath",Apppath);

        // The extension test is a case-insensitive suffix match on the file name. For example,
        // "Report.PDF" is downloaded here, while "report.pdf?x=1" goes to the external viewer
        // branch.
        if (fileName.toLowerCase().endsWith("mpg") || fileName.toLowerCase().endsWith("mp4") ||
                fileName.toLowerCase().endsWith("mp3") || fileName.toLowerCase().endsWith("bmp") ||
                fileName.toLowerCase().endsWith("gif") || fileName.toLowerCase().endsWith("jpg") ||
                fileName.toLowerCase().endsWith("png") || fileName.toLowerCase().endsWith("txt") ||
                fileName.toLowerCase().endsWith("pdf") || fileName.toLowerCase().endsWith("docx") ||
                fileName.toLowerCase().endsWith("doc") || fileName.toLowerCase().endsWith("xlsx") ||
                fileName.toLowerCase().endsWith("xls") || fileName.toLowerCase().endsWith("pptx") ||
                fileName.toLowerCase().endsWith("ppt") || fileName.toLowerCase().endsWith("apk")
        )
        {
            // enqueue runs the request on an OkHttp background thread, so onCreate and the UI are
            // not blocked.
            final Request request = new Request.Builder().url(fileUrl).build();
            final Call call = new OkHttpClient().newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    e.printStackTrace();
                    Log.i("DOWNLOAD", "download failed");
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    BufferedSink sink = null;
                    boolean success = false;
                    try {
                        // A non-2xx response is turned into an IOException, so it takes the same
                        // failure path as a network error.
                        if (!response.isSuccessful()) {
                            throw new IOException("HTTP " + response.code());
                        }
                        // Writes the whole response body to download/<fileName>, replacing any
                        // file that already has that name.
                        sink = Okio.buffer(Okio.sink(new File(Apppath, fileName)));
                        sink.writeAll(response.body().source());
                        sink.close();
                        success = true;
                        Log.i("DOWNLOAD", "download success");
                        Log.i("DOWNLOAD", "totalTime=" + (System.currentTimeMillis() - startTime));

                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.i("DOWNLOAD", "download failed");

                    } finally {
                        // The response is closed whatever happens. The viewer opens only after a
                        // successful write.
                        response.close();
                        if (sink != null) {
                            sink.close();
                        }
                        File dir = new File (Apppath, "");
                        File file = new File(dir, fileName);

                        // Failed downloads and URLs ending in ".apk" stop here, so those files are
                        // saved without being opened.
                        if (!success || fileUrl.endsWith(".apk")) {
                            return;
                        }

                        // The saved file is shared through the FileProvider with a read grant, so
                        // the app chosen for the view intent can read it.
                        Uri contentUri = FileProvider.getUriForFile(context, "tw.com.solroro.mobilefpc.crm.provider", file);
                        Log.v("getcontentUri",String.valueOf(contentUri));
                        Intent intent2 = new Intent();
                        intent2.setAction(Intent.ACTION_VIEW);
                        intent2.setData(contentUri);
                        intent2.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        startActivity(intent2);

                    }
                }
            });
        }
        else {
            // FLAG_ACTIVITY_NEW_TASK starts the external viewer in its own task.
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(fileUrl));
            startActivity(intent);
        }

    }

    /**
     * Only the first grant result is checked. For example, if the camera is granted but storage is
     * denied, openCarcme still runs, finds storage missing and calls PermissionCheckCamera.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT_WATCH)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.v("getPerstatus", String.valueOf(requestCode));
        Log.v("getPerstatus1" ,String.valueOf(grantResults.length));
        // Location: a denial shows the settings dialog, and a grant reloads the page so it can ask
        // for location again.
        if (requestCode == ACCESS_FINE_LOCATION) {
            if (grantResults.length != 0){
                if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    permisionDialog("位置");
                } else {
                    webview.reload();
                }
            }

        } else if (requestCode == REQUEST_FILE_PERMISSION) {
            // Storage: a denial shows the dialog and cancels any pending file input. A grant
            // retries UploadFile if a callback is pending, or else repeats the remembered
            // download.
            if (grantResults.length != 0){
                if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    permisionDialog("檔案存取");
                    cancelFileChooser();
                } else if (uploadMessageAboveL != null || mUploadMessage != null) {
                    UploadFile();
                } else {

                    Log.v("getFileData",fileurl + "_" + filepath + "_" + DownloadFileName);
                    downloadFile(fileurl,filepath,DownloadFileName);
                }
            }
        } else if (requestCode == REQUEST_CAMERA_PERMISSION || requestCode == TYPE_REQUEST_PERMISSION) {

            // Camera: a denial shows the dialog and cancels the pending input. A grant reopens the
            // camera for REQUEST_CAMERA_PERMISSION or the video recorder for
            // TYPE_REQUEST_PERMISSION.
            if (grantResults.length != 0){
                if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    permisionDialog("相機");
                    cancelFileChooser();

                } else if (requestCode == REQUEST_CAMERA_PERMISSION) {
                    openCarcme();
                } else {
                    openVideo();
                }
            }
        }
    }

    /**
     * Explains which permission the feature needs, with the label passed in, and offers to open
     * this app's settings page.
     */
    public void permisionDialog(String Permision){

        AlertDialog.Builder builder = new AlertDialog.Builder(WebViewActivity.this);
        builder.setTitle("訊息提示");
        builder.setMessage("請開啟『" + Permision + "』權限才可以使用此項功能");
        builder.setIcon(R.mipmap.ic_launcher);
        builder.setCancelable(false);
        builder.setPositiveButton("前往設定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The "package:" URI makes the settings screen open directly on this app.
                startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,Uri.parse("package:" + getPackageName())));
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

    /**
     * The multi-URI callback takes priority. Answering null tells WebView the selection was
     * cancelled, which frees the page's file input for another try.
     */
    private void cancelFileChooser() {
        if (uploadMessageAboveL != null) {
            uploadMessageAboveL.onReceiveValue(null);
            uploadMessageAboveL = null;
        } else if (mUploadMessage != null) {
            mUploadMessage.onReceiveValue(null);
            mUploadMessage = null;
        }
    }

    /**
     * Requests write and read storage together. The result comes back under
     * REQUEST_FILE_PERMISSION.
     */
    private void requestFilePermission() {
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE},
                REQUEST_FILE_PERMISSION);

    }
    /**
     * Permission request code for location. requestLocationPermission uses it, and
     * onRequestPermissionsResult checks for it.
     */
    private final static int ACCESS_FINE_LOCATION = 16;
    private void requestLocationPermission() {
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION},
                ACCESS_FINE_LOCATION);

    }

}

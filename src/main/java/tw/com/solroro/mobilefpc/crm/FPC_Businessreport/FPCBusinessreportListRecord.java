package tw.com.solroro.mobilefpc.crm.FPC_Businessreport;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.BufferedSink;
import okio.Okio;

import tw.com.solroro.mobilefpc.crm.Adapter.BusinessreportRecordAdapter;
import tw.com.solroro.mobilefpc.crm.CreatePackage;
import tw.com.solroro.mobilefpc.crm.FPC_Businessreport.Model.BusinessreportPhotoSendSuccessMainMenu;
import tw.com.solroro.mobilefpc.crm.FPC_Businessreport.Model.BusinessreportRecordMainMenu;
import tw.com.solroro.mobilefpc.crm.FPC_Businessreport.Model.Businessreportannotation;
import tw.com.solroro.mobilefpc.crm.FPC_Businessreport.Model.Businessreportpost;
import tw.com.solroro.mobilefpc.crm.FPC_Businessreport.Model.Businessreportpost_commentList;
import tw.com.solroro.mobilefpc.crm.FPC_Businessreport.Model.Businessreportpost_createUserID;
import tw.com.solroro.mobilefpc.crm.FPC_Businessreport.Model.Businessreportpost_postID;
import tw.com.solroro.mobilefpc.crm.FPC_ImportantCustomerVisitHistory.Model.VisitHistoryRecordMainMenu;
import tw.com.solroro.mobilefpc.crm.Interface.ResponseCallback;
import tw.com.solroro.mobilefpc.crm.Model.User;
import tw.com.solroro.mobilefpc.crm.R;
import tw.com.solroro.mobilefpc.crm.UI.CommonActivity;
import tw.com.solroro.mobilefpc.crm.Util.API;
import tw.com.solroro.mobilefpc.crm.Util.CopyFile;
import tw.com.solroro.mobilefpc.crm.Util.JSONKey;
import tw.com.solroro.mobilefpc.crm.Util.RealPathUtil;

public class FPCBusinessreportListRecord extends CommonActivity {
    TextView tvTitle;
    ImageView imDelete;
    /**
     * Helper whose CreatePackage(activity) call runs before each capture, gallery pick, file pick
     * and download. The directories used afterwards are read from its static fields
     * CreatePackage.PHOTO and CreatePackage.File.
     */
    CreatePackage createPackage = new CreatePackage();
    Context context;
    /**
     * Filled from intent extras in onCreate. id is the record GUID used by every reload and by
     * deleteRecord. Mode picks endpoints and ID fields: "SalesReport" and "Business" load data,
     * and "Visit" only changes how the title is chosen. titleName becomes the action bar title.
     */
    public String titleName = "",title = "",id = "",Mode = "";
    //refresh Data
    BusinessreportRecordAdapter businessreportRecordAdapter;
    Intent intent;
    ArrayList<Long> list;
    /**
     * Replaced by a fresh one-element list on every upload response; index 0 holds the parsed
     * result that SendPhoto checks for "SUCCESS".
     */
    public ArrayList<BusinessreportPhotoSendSuccessMainMenu> photosuccessMainMenus;
    public ArrayList<Bitmap> getPhoto = new ArrayList<>();
    private String mCurrentPhotoPath = "";
    public static int TouchCount = 0;
    public static Boolean Creater = false;

    /**
     * Camera, Photo and UploadFile get click listeners in onResume that start the same three flows
     * as the action menu dialog.
     */
    LinearLayout recyclerViewLayout, ToolBoxLayout, Camera, Photo, UploadFile;

    /**
     * Back asks for confirmation only while OpenSave is set, that is, while picked attachments are
     * not yet uploaded. Back is always consumed; every other key goes to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(OpenSave){
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("提示訊息");
                builder.setMessage("尚未儲存新增的附件檔案，確定取消儲存並退回上一頁？");
                builder.setIcon(R.mipmap.ic_launcher);
                builder.setCancelable(false);

                // OpenSave is static and outlives this instance, so it is cleared before finish;
                // otherwise the next instance of this screen would start with the Save item
                // visible.
                builder.setPositiveButton("確定",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        OpenSave = false;
                        dialog.dismiss();
                        finish();
                    }
                });

                builder.setNegativeButton("取消",new DialogInterface.OnClickListener(){
                    public void onClick(DialogInterface dialoginterface, int i){
                        dialoginterface.dismiss();
                    }
                });
                builder.create().show();
            }else{
                finish();
            }
        }
        // Returning true for back keeps the default back handling from finishing the activity, so
        // the screen closes only through the dialog or the direct finish above.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }
    /**
     * The array order is the contract with the dialog listener below: index 0 starts the camera, 1
     * the gallery and 2 the file picker.
     */
    public String[] action;
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // This item is visible only when isCreater is true (see onCreateOptionsMenu), so only
            // the record owner can add attachments this way.
            case R.id.action:
                action = new String[3];
                action[0] = "拍照";
                action[1] = "上傳照片";
                action[2] = "上傳檔案";

                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("功能選擇");
                builder.setIcon(R.mipmap.ic_launcher);
                builder.setCancelable(false);

                builder.setItems(action,new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the index of the tapped entry in action; any index other than 0
                        // or 1 falls through to the file picker.
                        if (which == 0){
                            cameraForPhoto();
                        }else if (which == 1){
                            UpPhotoForPhoto();
                        }else{
                            UploadFile();
                        }
                        dialog.dismiss();
                    }
                }).setNegativeButton("取消",new DialogInterface.OnClickListener(){
                    public void onClick(DialogInterface dialoginterface, int i){
                        dialoginterface.dismiss();
                    }
                });

                builder.create().show();
                break;
            // Save uploads every annotation still flagged uploadannotation, meaning picked locally
            // but not yet on the server.
            case R.id.save:
                progress.setCancelable(false);
                progress.setMessage("上傳進度... 0 %");
                progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progress.show();
                // OpenSave is cleared and the menu rebuilt before the requests start, which hides
                // Save while uploads are in flight; SendPhoto's network-failure path shows it
                // again for the owner.
                OpenSave = false;
                invalidateOptionsMenu();
                // AllSize is added to here, not reset; it goes back to zero in SendPhoto's
                // completion dialog or after a network failure. Example: two pending attachments raise AllSize by 2.0, and
                // each successful response raises alreadySendPhoto by one.
                for (int i = 0; i < businessreportRecordMainMenus.get(0).data.annotation.size(); i++) {
                    if (businessreportRecordMainMenus.get(0).data.annotation.get(i).uploadannotation ) {
                        AllSize = AllSize + 1;
                    }
                }
                // With no pending annotation, the completion dialog appears directly and no
                // request is sent.
                if (AllSize != 0) {
                    for (int i = 0; i < businessreportRecordMainMenus.get(0).data.annotation.size(); i++) {
                        if (businessreportRecordMainMenus.get(0).data.annotation.get(i).uploadannotation ) {
                            // The target GUID depends on Mode: the sales report ID in SalesReport
                            // mode, otherwise the business report ID. Each call is a separate
                            // asynchronous request; completion is detected only through the shared
                            // counters, not by call order.
                            SendPhoto(Mode.equals("SalesReport") ? businessreportRecordMainMenus.get(0).data.salesreportrecord.gcrm_salesreportid : businessreportRecordMainMenus.get(0).data.record.gcrm_businessreportid, businessreportRecordMainMenus.get(0).data.annotation.get(i).subject, businessreportRecordMainMenus.get(0).data.annotation.get(i).noteText, businessreportRecordMainMenus.get(0).data.annotation.get(i).localUrl, businessreportRecordMainMenus.get(0).data.annotation.get(i).fileName);
                        }
                    }
                } else {
                    new AlertDialog.Builder(this)
                            .setTitle("提示訊息")
                            .setMessage("儲存完成")
                            .setPositiveButton("確定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    progress.setMessage("上傳進度... 100 %");
                                    progress.dismiss();
                                    dialog.dismiss();
                                }
                            })
                            .create().show();
                }
                break;
        }


        // The superclass result is returned for every item, including the two handled above.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Visibility is driven by the static flags OpenSave and isCreater. Code that changes them
        // calls invalidateOptionsMenu, which makes Android call this method again to rebuild the
        // menu.
        getMenuInflater().inflate(R.menu.menu_business_list_record, menu);
        if (OpenSave) {
            menu.findItem(R.id.save).setVisible(true);
        } else {
            menu.findItem(R.id.save).setVisible(false);
        }
        if (isCreater){
            menu.findItem(R.id.action).setVisible(true);
        }else{
            menu.findItem(R.id.action).setVisible(false);
        }
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Always a one-element list; index 0 is the record currently shown. getData and refreshData
     * replace it with a new list on each load, and the adapter receives it either in its
     * constructor or through refreshBusiness.
     */
    public ArrayList<BusinessreportRecordMainMenu> businessreportRecordMainMenus;
    public ArrayList<BusinessreportRecordMainMenu> arrangeRecord;
    RecyclerView recyclerView;

    @Override
    protected void onResume() {
        super.onResume();
        // Listeners are set again on every resume. Setting a click listener replaces the previous
        // one, so repeated resumes do not stack handlers.
        imDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(FPCBusinessreportListRecord.this)
                        .setTitle("提示訊息")
                        .setMessage("確定刪除此篇文章？")
                        .setPositiveButton("確定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Deletes the whole record identified by the intent's id; on
                                // success deleteRecord closes this screen.
                                deleteRecord(id);
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .create().show();
            }
        });
        Camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cameraForPhoto();
            }
        });
        Photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UpPhotoForPhoto();
            }
        });
        UploadFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UploadFile();
            }
        });
    }

    public ArrayList<VisitHistoryRecordMainMenu> VisithistoryRecordMainMenus;

    private DisplayMetrics mPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.activity_fpcbusinessreport_list_detail);
        context = this;
        intent = getIntent();
        getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.backgroundcolor));
        // CreateProgressBar prepares the indicator driven by ShowProgressBar and hideProgressBar.
        // The ProgressDialog created next is separate and only shows upload percentages.
        CreateProgressBar(context);
        progress = new ProgressDialog(context);
        titleName = intent.getStringExtra("titleName");
        title = intent.getStringExtra("title");
        id = intent.getStringExtra("id");
        Mode = intent.getStringExtra("Mode");

        tvTitle = (TextView)findViewById(R.id.tvTitle);
        imDelete = (ImageView)findViewById(R.id.imDelete);
        recyclerView = (RecyclerView)findViewById(R.id.recyclerView);

        recyclerViewLayout = (LinearLayout)findViewById(R.id.recyclerViewLayout);
        ToolBoxLayout = (LinearLayout)findViewById(R.id.ToolBoxLayout);
        Camera = (LinearLayout)findViewById(R.id.Camera);
        Photo = (LinearLayout)findViewById(R.id.Photo);
        UploadFile = (LinearLayout)findViewById(R.id.UploadFile);

        // Fills mPhone with the default display's metrics.
        mPhone = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(mPhone);

        // actioncapture is the intent action cameraForPhoto uses to launch the camera.
        actioncapture = MediaStore.ACTION_IMAGE_CAPTURE;
        actionphoto = Intent.ACTION_GET_CONTENT;

        setTitle(titleName);

        //call getData method
        if (id != null) {
            // A null or empty id skips loading, and so does a Mode other than the two below; the
            // list and adapter then stay unset.
            if (!id.equals("")) {
                Log.v("getid", id);
                if(Mode.equals("SalesReport")){
                    // reload true makes getData build the adapter; every later reload depends on
                    // that adapter existing.
                    getData(API.SalesReport.getRecord, id,true);
                }else if(Mode.equals("Business")){
                    getData(API.BusinessreportData.getRecord, id,true);
                }
            }
        }
    }

    /**
     * Text typed for a new post and for a reply. Clicking btNewMessage or btReplyMessage sends
     * only when the text is not empty, and a successful send sets the matching string back to "".
     */
    public static String BusinessMessage = "";
    public static String ReplyBusinessMessage = "";
    /**
     * Loads the record for GUID from url and reshapes it for the adapter. Parsing runs on the
     * callback thread and the reshaping on the UI thread. With reload true it waits 1000 ms, then
     * creates a new adapter, sets ownership flags and hides the indicator. With false it hands the
     * new list to the existing adapter, so false needs an earlier call with true.
     */
    private void getData(final String url, final String GUID,final Boolean reload) {
        ShowProgressBar(context);
        // The request array alternates keys and values; here it holds one pair, the record GUID.
        API.post(url, new String[]{
                JSONKey.objGUID, GUID
        }, new ResponseCallback() {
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

            @Override
            public void processException(String result, Object data) {
                processExceptionMain(result,data);
                Log.v("getresult:",result);
            }

            @Override
            public void response(String result) {
                print(result);
                Log.v("getData:",result);
                // Gson maps the whole response into one BusinessreportRecordMainMenu, which is
                // wrapped in a new list; the previous list object is dropped.
                BusinessreportRecordMainMenu getresult = new Gson().fromJson(result,BusinessreportRecordMainMenu.class);
                businessreportRecordMainMenus = new ArrayList<>();
                businessreportRecordMainMenus.add(getresult);
                // The reshaping runs on the UI thread because the same list is read by the adapter
                // while it draws.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // annotations not created by the report owner are shown as posts
                        for (int i = 0; i < businessreportRecordMainMenus.get(0).data.annotation.size(); i++){
                            // Each annotation not created by the report owner is copied into a new
                            // post. The owner name becomes the author, the annotation id becomes
                            // the post Id, modieftime becomes createTime, text and localUrl are
                            // empty, and the like and comment lists are empty. isCreater false
                            // tells the delete handler to call deleteAnnotation rather than
                            // deletePost for it.
                            if (!businessreportRecordMainMenus.get(0).data.annotation.get(i).isCreater){
                                Businessreportpost addpost = new Businessreportpost();
                                businessreportRecordMainMenus.get(0).data.post.add(addpost);
                                businessreportRecordMainMenus.get(0).data.post.get(businessreportRecordMainMenus.get(0).data.post.size()-1).createUserID = new Businessreportpost_createUserID();
                                businessreportRecordMainMenus.get(0).data.post.get(businessreportRecordMainMenus.get(0).data.post.size()-1).createUserID.Name = businessreportRecordMainMenus.get(0).data.annotation.get(i).owner;
                                businessreportRecordMainMenus.get(0).data.post.get(businessreportRecordMainMenus.get(0).data.post.size()-1).postID = new Businessreportpost_postID();
                                businessreportRecordMainMenus.get(0).data.post.get(businessreportRecordMainMenus.get(0).data.post.size()-1).Id = businessreportRecordMainMenus.get(0).data.annotation.get(i).id;
                                businessreportRecordMainMenus.get(0).data.post.get(businessreportRecordMainMenus.get(0).data.post.size()-1).createTime = businessreportRecordMainMenus.get(0).data.annotation.get(i).modieftime;
                                businessreportRecordMainMenus.get(0).data.post.get(businessreportRecordMainMenus.get(0).data.post.size()-1).fileName = businessreportRecordMainMenus.get(0).data.annotation.get(i).fileName;
                                businessreportRecordMainMenus.get(0).data.post.get(businessreportRecordMainMenus.get(0).data.post.size()-1).isOwner = businessreportRecordMainMenus.get(0).data.annotation.get(i).isOwner;
                                businessreportRecordMainMenus.get(0).data.post.get(businessreportRecordMainMenus.get(0).data.post.size()-1).text = "";
                                businessreportRecordMainMenus.get(0).data.post.get(businessreportRecordMainMenus.get(0).data.post.size()-1).localUrl = "";
                                businessreportRecordMainMenus.get(0).data.post.get(businessreportRecordMainMenus.get(0).data.post.size()-1).likeList = new ArrayList<>();
                                businessreportRecordMainMenus.get(0).data.post.get(businessreportRecordMainMenus.get(0).data.post.size()-1).commentList = new ArrayList<>();
                                businessreportRecordMainMenus.get(0).data.post.get(businessreportRecordMainMenus.get(0).data.post.size()-1).isCreater = false;
                            }
                        }
                        ArrayList<Businessreportannotation> annotationlist = new ArrayList<>();
                        // Walking backwards keeps only creator annotations, and in reverse server
                        // order: creator annotations A, B, C come out as C, B, A.
                        for (int i = businessreportRecordMainMenus.get(0).data.annotation.size()-1; i >= 0; i--){
                            if (businessreportRecordMainMenus.get(0).data.annotation.get(i).isCreater){
                                Businessreportannotation record = new Businessreportannotation();
                                annotationlist.add(businessreportRecordMainMenus.get(0).data.annotation.get(i));
                            }
                        }
                        // After this assignment the annotation list holds only creator
                        // annotations. The others now exist only as posts, so the row math below
                        // counts annotation rows from this filtered list.
                        businessreportRecordMainMenus.get(0).data.annotation = new ArrayList<>();
                        businessreportRecordMainMenus.get(0).data.annotation = annotationlist;

                        // Bubble sort of posts by createTime in ascending order, parsed as
                        // "yyyy-MM-dd HH:mm:ss". Example: a post at 10:05 ahead of one at 09:30 on
                        // the same day is swapped, so 09:30 comes first. If a pair fails to parse,
                        // the error is logged, that pair is left unswapped and sorting continues.
                        for(int i = businessreportRecordMainMenus.get(0).data.post.size()-1; i > 0; i--){
                            for(int j = 0; j < i; j++)
                                try {
                                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                    Date dt1 = formatter.parse(businessreportRecordMainMenus.get(0).data.post.get(j).createTime);
                                    Date dt2 = formatter.parse(businessreportRecordMainMenus.get(0).data.post.get(j+1).createTime);
                                    if (dt1.getTime() > dt2.getTime()) {
                                        Businessreportpost temp = new Businessreportpost();
                                        temp = businessreportRecordMainMenus.get(0).data.post.get(j);
                                        businessreportRecordMainMenus.get(0).data.post.set(j, businessreportRecordMainMenus.get(0).data.post.get(j+1 ));
                                        businessreportRecordMainMenus.get(0).data.post.set(j+1 , temp);
                                    }
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                        }

                        // Comments inside a post are bubble sorted newest first, because the test
                        // here is "<" rather than ">". The comment delete handler reverses the row
                        // index to match this order.
                        for(int i = businessreportRecordMainMenus.get(0).data.post.size()-1; i > 0; i--){
                            //CommentList
                            for(int k = businessreportRecordMainMenus.get(0).data.post.get(i).commentList.size()-1; k > 0; k--){
                                for(int j = 0; j < k; j++)
                                    try {
                                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                        Date dt1 = formatter.parse(businessreportRecordMainMenus.get(0).data.post.get(i).commentList.get(j).createTime);
                                        Date dt2 = formatter.parse(businessreportRecordMainMenus.get(0).data.post.get(i).commentList.get(j+1).createTime);
                                        if (dt1.getTime() < dt2.getTime()) {
                                            Businessreportpost_commentList temp = new Businessreportpost_commentList();
                                            temp = businessreportRecordMainMenus.get(0).data.post.get(i).commentList.get(j);
                                            businessreportRecordMainMenus.get(0).data.post.get(i).commentList.set(j,businessreportRecordMainMenus.get(0).data.post.get(i).commentList.get(j+1));
                                            businessreportRecordMainMenus.get(0).data.post.get(i).commentList.set(j+1,temp);
                                        }
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                            }

                        }
                        //refresh UI
                        if(reload) {
                            // The Handler was created on the main thread, so this runnable also
                            // runs on the UI thread, 1000 ms after the data is ready.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // SalesReport and Visit show the title passed in the intent;
                                    // any other Mode shows the record's gcrm_name.
                                    if (Mode.equals("SalesReport") || Mode.equals("Visit")) {
                                        tvTitle.setText(title);
                                    } else {
                                        tvTitle.setText(businessreportRecordMainMenus.get(0).data.record.gcrm_name);
                                    }
                                    // The adapter receives ownership as a string:
                                    // String.valueOf(gcrm_reporter) in Business mode, "true" or
                                    // "false" from salesreportrecord.isOwner in SalesReport mode,
                                    // and "" otherwise.
                                    String isOwner = "";
                                    if (Mode.equals("Business")) {
                                        isOwner = String.valueOf(businessreportRecordMainMenus.get(0).data.record.gcrm_reporter);
                                    } else if (Mode.equals("SalesReport")) {
                                        isOwner = String.valueOf(businessreportRecordMainMenus.get(0).data.salesreportrecord.isOwner);
                                    }
                                    // One click listener serves every clickable view in the list
                                    // and tells them apart by view id. Each view's tag holds its
                                    // row position, and the branches below turn that position back
                                    // into an annotation, post or comment index.
                                    businessreportRecordAdapter = new BusinessreportRecordAdapter(context, isOwner, Mode, 0, businessreportRecordMainMenus, null, null, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Row position of the tapped view. Rows 0 and 1 come
                                            // before the annotations, so annotation k sits at row
                                            // k + 2.
                                            int i = (int) v.getTag();
                                            Log.v("Click index : ",String.valueOf(i));
                                            Log.v("annotationSize:",String.valueOf(businessreportRecordMainMenus.get(0).data.annotation.size()));
                                            // This delete button removes the whole record, exactly
                                            // like the header delete icon.
                                            if(v.getId() == R.id.DeleteLayout){
                                                new AlertDialog.Builder(FPCBusinessreportListRecord.this)
                                                        .setTitle("提示訊息")
                                                        .setMessage("確定刪除此篇文章？")
                                                        .setPositiveButton("確定", new DialogInterface.OnClickListener() {
                                                            @Override
                                                            public void onClick(DialogInterface dialog, int which) {
                                                                deleteRecord(id);
                                                            }
                                                        })
                                                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                                            @Override
                                                            public void onClick(DialogInterface dialog, int which) {
                                                                dialog.dismiss();
                                                            }
                                                        })
                                                        .create().show();
                                            }
                                            // Row layout used by the post handlers: posts start at
                                            // row annotations + 2 (2 when there are none). Each
                                            // post takes one post row, one row per comment, then
                                            // one reply row at postRow + comments + 1. Example:
                                            // one annotation and a first post with two comments
                                            // gives post row 3, comment rows 4 and 5, reply row 6,
                                            // and the next post starts at 7. A tag of 6 flips that
                                            // post's reply flag.
                                            if(v.getId() == R.id.btReply){
                                                int postRow = 0;
                                                if(businessreportRecordMainMenus.get(0).data.annotation.size() == 0){
                                                    postRow = 2;
                                                }else{
                                                    postRow = businessreportRecordMainMenus.get(0).data.annotation.size() + 2;
                                                }
                                                for(int k = 0; k < businessreportRecordMainMenus.get(0).data.post.size(); k++){
                                                    Log.v("getPositionClick:",String.valueOf(businessreportRecordMainMenus.get(0).data.post.get(k).commentList.size() + postRow + 1));
                                                    Log.v("getPositionClick2:",String.valueOf((int) (v.getTag())));
                                                    if((int) (v.getTag()) == businessreportRecordMainMenus.get(0).data.post.get(k).commentList.size() + postRow + 1){
                                                        businessreportRecordMainMenus.get(0).data.post.get(k).reply = !businessreportRecordMainMenus.get(0).data.post.get(k).reply;
                                                    }
                                                    // Moves postRow to the next post's first row: one
                                                    // post row, its comments, and one reply row.
                                                    postRow = postRow + businessreportRecordMainMenus.get(0).data.post.get(k).commentList.size() + 2;
                                                    Log.v("getPositionClick3:",String.valueOf(businessreportRecordMainMenus.get(0).data.post.get(k).reply));
                                                }
                                                // Redraws the list so the reply box opens or closes
                                                // for the post whose flag was flipped.
                                                businessreportRecordAdapter.updateReceiptsList();
                                            }
                                            // Cancel sits in the same reply row and uses the same
                                            // mapping, so it flips the flag back and closes the
                                            // box.
                                            if(v.getId() == R.id.btCancel) {
                                                int postRow = 0;
                                                if (businessreportRecordMainMenus.get(0).data.annotation.size() == 0) {
                                                    postRow = 2;
                                                } else {
                                                    postRow = businessreportRecordMainMenus.get(0).data.annotation.size() + 2;
                                                }
                                                for (int k = 0; k < businessreportRecordMainMenus.get(0).data.post.size(); k++) {
                                                    Log.v("getPositionClick:", String.valueOf(businessreportRecordMainMenus.get(0).data.post.get(k).commentList.size() + postRow + 1));
                                                    Log.v("getPositionClick2:", String.valueOf((int) (v.getTag())));
                                                    if ((int) (v.getTag()) == businessreportRecordMainMenus.get(0).data.post.get(k).commentList.size() + postRow + 1) {
                                                        businessreportRecordMainMenus.get(0).data.post.get(k).reply = !businessreportRecordMainMenus.get(0).data.post.get(k).reply;
                                                    }
                                                    postRow = postRow + businessreportRecordMainMenus.get(0).data.post.get(k).commentList.size() + 2;
                                                    Log.v("getPositionClick3:", String.valueOf(businessreportRecordMainMenus.get(0).data.post.get(k).reply));
                                                }
                                                businessreportRecordAdapter.updateReceiptsList();
                                            }
                                            // A new post goes to the record id, with LogicalName
                                            // taken from record in Business mode or from
                                            // salesreportrecord in SalesReport mode; empty text
                                            // sends nothing.
                                            if(v.getId() == R.id.btNewMessage) {
                                                if (!BusinessMessage.equals("")) {
                                                    if(Mode.equals("Business")) {
                                                        sendMessage(id, BusinessMessage, businessreportRecordMainMenus.get(0).data.record.LogicalName);
                                                    }else if(Mode.equals("SalesReport")){
                                                        sendMessage(id, BusinessMessage, businessreportRecordMainMenus.get(0).data.salesreportrecord.LogicalName);
                                                    }
                                                }
                                            }
                                            // The reply button sits in a reply row. The matching
                                            // post's Id is the comment target, and
                                            // ReplyBusinessMessage is sent only when it is not
                                            // empty.
                                            if(v.getId() == R.id.btReplyMessage) {
                                                int postRow = 0;
                                                if(businessreportRecordMainMenus.get(0).data.annotation.size() == 0){
                                                    postRow = 2;
                                                }else{
                                                    postRow = businessreportRecordMainMenus.get(0).data.annotation.size() + 2;
                                                }
                                                for(int k = 0; k < businessreportRecordMainMenus.get(0).data.post.size(); k++){
                                                    if ((int) (v.getTag()) == businessreportRecordMainMenus.get(0).data.post.get(k).commentList.size() + postRow + 1) {
                                                        if (!ReplyBusinessMessage.equals("")) {
                                                            if (Mode.equals("Business")) {
                                                                sendCommentMessage(businessreportRecordMainMenus.get(0).data.post.get(k).Id, ReplyBusinessMessage, businessreportRecordMainMenus.get(0).data.record.LogicalName);
                                                            } else if (Mode.equals("SalesReport")) {
                                                                sendCommentMessage(businessreportRecordMainMenus.get(0).data.post.get(k).Id, ReplyBusinessMessage, businessreportRecordMainMenus.get(0).data.salesreportrecord.LogicalName);
                                                            }
                                                        }
                                                    }
                                                    postRow = postRow + businessreportRecordMainMenus.get(0).data.post.get(k).commentList.size() + 2;
                                                }

                                            }
                                            // An annotation row is tapped: the annotation index is
                                            // i - 2. Example: tag 3 means annotation 1. The checks
                                            // use contains, so a name with ".docx" also matches
                                            // ".doc". Names matching any listed extension are
                                            // downloaded and opened; other files are treated as
                                            // images and open in PhotoView by id, but only if
                                            // already uploaded, because a pending item has no
                                            // server id.
                                            if(v.getId() == R.id.annotationlayout1){
                                                if (businessreportRecordMainMenus.get(0).data.annotation.get(i-2).fileName.contains(".pdf") || businessreportRecordMainMenus.get(0).data.annotation.get(i-2).fileName.contains(".doc") || businessreportRecordMainMenus.get(0).data.annotation.get(i-2).fileName.contains(".docx") || businessreportRecordMainMenus.get(0).data.annotation.get(i-2).fileName.contains(".txt") || businessreportRecordMainMenus.get(0).data.annotation.get(i-2).fileName.contains(".xlsx") || businessreportRecordMainMenus.get(0).data.annotation.get(i-2).fileName.contains(".xlsm")|| businessreportRecordMainMenus.get(0).data.annotation.get(i-2).fileName.contains(".xlt")|| businessreportRecordMainMenus.get(0).data.annotation.get(i-2).fileName.contains(".pptx")|| businessreportRecordMainMenus.get(0).data.annotation.get(i-2).fileName.contains(".ppt")|| businessreportRecordMainMenus.get(0).data.annotation.get(i-2).fileName.contains(".pptm")) {
                                                    // The download address is API.FilePhotoUrl followed
                                                    // by the annotation id. The file name is kept in the
                                                    // static DownloadFileName and used as the local file
                                                    // name.
                                                    String url = API.FilePhotoUrl + businessreportRecordMainMenus.get(0).data.annotation.get(i-2).id;
                                                    DownloadFileName = businessreportRecordMainMenus.get(0).data.annotation.get(i-2).fileName;
                                                    downloadFile(url, CreatePackage.File, DownloadFileName);
                                                }else{
                                                    if (!businessreportRecordMainMenus.get(0).data.annotation.get(i-2).uploadannotation) {
                                                        Intent intent = new Intent(FPCBusinessreportListRecord.this, PhotoView.class);
                                                        intent.putExtra("imageUrl", businessreportRecordMainMenus.get(0).data.annotation.get(i-2).id);
                                                        startActivity(intent);
                                                    }
                                                }
                                            }
                                            // A file row inside a post. Read permission is checked
                                            // first; if it is missing, the request is shown and
                                            // nothing downloads. The tapped position must equal a
                                            // post's first row (postRow) to select that post's
                                            // file.
                                            if(v.getId() == R.id.FileLayout){
                                                if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                                    requestFilePermission();
                                                    return;
                                                }
                                                createPackage.CreatePackage(FPCBusinessreportListRecord.this);
                                                int postRow = 0;
                                                if(businessreportRecordMainMenus.get(0).data.annotation.size() == 0){
                                                    postRow = 2;
                                                }else{
                                                    postRow = businessreportRecordMainMenus.get(0).data.annotation.size() + 2;
                                                }
                                                for(int j=0; j < businessreportRecordMainMenus.get(0).data.post.size(); j++){
                                                    if(i == postRow){
                                                        String url = API.FilePhotoUrl + businessreportRecordMainMenus.get(0).data.post.get(j).Id;
                                                        DownloadFileName = businessreportRecordMainMenus.get(0).data.post.get(j).fileName;
                                                        downloadFile(url, CreatePackage.File, DownloadFileName);
                                                    }
                                                    postRow = postRow + businessreportRecordMainMenus.get(0).data.post.get(j).commentList.size() + 2;
                                                }
                                            }
                                            // A photo inside a post is matched by the post's first
                                            // row and opened in PhotoView using the post Id as the
                                            // image key.
                                            if(v.getId() == R.id.imPhoto){
                                                int postRow = 0;
                                                if(businessreportRecordMainMenus.get(0).data.annotation.size() == 0){
                                                    postRow = 2;
                                                }else{
                                                    postRow = businessreportRecordMainMenus.get(0).data.annotation.size() + 2;
                                                }
                                                for(int j=0; j < businessreportRecordMainMenus.get(0).data.post.size(); j++){
                                                    if(i == postRow){
                                                        Intent intent = new Intent(FPCBusinessreportListRecord.this, PhotoView.class);
                                                        intent.putExtra("imageUrl", businessreportRecordMainMenus.get(0).data.post.get(j).Id);
                                                        startActivity(intent);
                                                    }
                                                    postRow = postRow + businessreportRecordMainMenus.get(0).data.post.get(j).commentList.size() + 2;
                                                }
                                            }
                                            // A like inside a post is matched by the post row and
                                            // toggled on the server; switchLike then reloads the
                                            // record.
                                            if(v.getId() == R.id.LikeLayout){
                                                int postRow = 0;
                                                if(businessreportRecordMainMenus.get(0).data.annotation.size() == 0){
                                                    postRow = 2;
                                                }else{
                                                    postRow = businessreportRecordMainMenus.get(0).data.annotation.size() + 2;
                                                }
                                                for(int j=0; j < businessreportRecordMainMenus.get(0).data.post.size(); j++){
                                                    if(i == postRow){
                                                        switchLike(businessreportRecordMainMenus.get(0).data.post.get(j).Id, "Post");
                                                    }
                                                    postRow = postRow + businessreportRecordMainMenus.get(0).data.post.get(j).commentList.size() + 2;
                                                }
                                            }
                                            // The like on the report header always sends
                                            // data.record.gcrm_businessreportid with LikeMode
                                            // "Report".
                                            if(v.getId() == R.id.ReportLikeLayout){
                                                switchLike(businessreportRecordMainMenus.get(0).data.record.gcrm_businessreportid, "Report");
                                            }
                                            // Post delete is matched by the post row. postIndex is
                                            // copied into a final so the dialog callback can use
                                            // it later. Posts built from annotations (isCreater
                                            // false) are removed with deleteAnnotation, real posts
                                            // with deletePost.
                                            if(v.getId() == R.id.imPostDelete){
                                                int postRow = 0;
                                                if(businessreportRecordMainMenus.get(0).data.annotation.size() == 0){
                                                    postRow = 2;
                                                }else{
                                                    postRow = businessreportRecordMainMenus.get(0).data.annotation.size() + 2;
                                                }
                                                for(int j=0; j < businessreportRecordMainMenus.get(0).data.post.size(); j++){
                                                    if(i == postRow){
                                                        final int postIndex = j;
                                                        new AlertDialog.Builder(FPCBusinessreportListRecord.this)
                                                                .setTitle("提示訊息")
                                                                .setMessage("確定刪除此則留言？")
                                                                .setPositiveButton("確定", new DialogInterface.OnClickListener() {
                                                                    @Override
                                                                    public void onClick(DialogInterface dialog, int which) {
                                                                        if(!businessreportRecordMainMenus.get(0).data.post.get(postIndex).isCreater){
                                                                            deleteAnnotation(businessreportRecordMainMenus.get(0).data.post.get(postIndex).Id);
                                                                        }else{
                                                                            deletePost(businessreportRecordMainMenus.get(0).data.post.get(postIndex).Id);
                                                                        }

                                                                    }
                                                                })
                                                                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                                                    @Override
                                                                    public void onClick(DialogInterface dialog, int which) {
                                                                        dialog.dismiss();
                                                                    }
                                                                })
                                                                .create().show();
                                                    }
                                                    postRow = postRow + businessreportRecordMainMenus.get(0).data.post.get(j).commentList.size() + 2;
                                                }
                                            }
                                            // Comment rows lie strictly between a post's row and
                                            // its reply row: postRow < i < postRow + comments + 1.
                                            // Example: a post at row 3 with two comments accepts i
                                            // of 4 and 5 only.
                                            if(v.getId() == R.id.imCommentDelete){
                                                int postRow = 0;
                                                if(businessreportRecordMainMenus.get(0).data.annotation.size() == 0){
                                                    postRow = 2;
                                                }else{
                                                    postRow = businessreportRecordMainMenus.get(0).data.annotation.size() + 2;
                                                }
                                                for(int k=0; k < businessreportRecordMainMenus.get(0).data.post.size(); k++){
                                                    if(i > postRow && i < postRow + businessreportRecordMainMenus.get(0).data.post.get(k).commentList.size() + 1){
                                                        // Copied into finals because the dialog callback
                                                        // runs later and anonymous classes can only capture
                                                        // effectively final locals. postRow keeps changing as
                                                        // the loop goes on.
                                                        final int postFirstRow = postRow;
                                                        final int postIndex = k;
                                                        new AlertDialog.Builder(FPCBusinessreportListRecord.this)
                                                                .setTitle("提示訊息")
                                                                .setMessage("確定刪除此則留言？")
                                                                .setPositiveButton("確定", new DialogInterface.OnClickListener() {
                                                                    @Override
                                                                    public void onClick(DialogInterface dialog, int which) {
                                                                        // The display row is mirrored into the list index
                                                                        // size - 1 - (i - postFirstRow - 1). Example: two
                                                                        // comments and postFirstRow 3 give i = 4 → index 1
                                                                        // and i = 5 → index 0. The comment's commentID.Id is
                                                                        // what gets deleted.
                                                                        deletePostComment(businessreportRecordMainMenus.get(0).data.post.get(postIndex).commentList.get(businessreportRecordMainMenus.get(0).data.post.get(postIndex).commentList.size()-1-(i-postFirstRow-1)).commentID.Id);
                                                                    }
                                                                })
                                                                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                                                    @Override
                                                                    public void onClick(DialogInterface dialog, int which) {
                                                                        dialog.dismiss();
                                                                    }
                                                                })
                                                                .create().show();
                                                    }
                                                    postRow = postRow + businessreportRecordMainMenus.get(0).data.post.get(k).commentList.size() + 2;
                                                }
                                            }
                                            // Deleting an attachment row, index i - 2. A pending
                                            // attachment (uploadannotation true) is only removed
                                            // from the local list, with no request. An uploaded
                                            // one is deleted on the server after confirmation, and
                                            // the record is then reloaded.
                                            if (v.getId() == R.id.imDelete) {
                                                if (businessreportRecordMainMenus.get(0).data.annotation.get(i - 2).uploadannotation) {
                                                    businessreportRecordMainMenus.get(0).data.annotation.remove(i - 2);
                                                    businessreportRecordAdapter.updateReceiptsList();
                                                } else {
                                                    new AlertDialog.Builder(FPCBusinessreportListRecord.this)
                                                            .setTitle("提示訊息")
                                                            .setMessage("確定刪除此附件檔案？")
                                                            .setPositiveButton("確定", new DialogInterface.OnClickListener() {
                                                                @Override
                                                                public void onClick(DialogInterface dialog, int which) {
                                                                    deleteAnnotation(businessreportRecordMainMenus.get(0).data.annotation.get(i - 2).id);
                                                                }
                                                            })
                                                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                                                @Override
                                                                public void onClick(DialogInterface dialog, int which) {
                                                                    dialog.dismiss();
                                                                }
                                                            })
                                                            .create().show();
                                                }
                                            }
                                            // The same three attachment flows can also be started
                                            // from buttons inside the list rows.
                                            if (v.getId() == R.id.Camera) {
                                                cameraForPhoto();
                                            }
                                            if (v.getId() == R.id.Photo) {
                                                UpPhotoForPhoto();
                                            }
                                            if (v.getId() == R.id.UploadFile) {
                                                UploadFile();
                                            }
                                        }
                                    }, new View.OnLongClickListener() {
                                        // Long clicks are consumed by returning true and only
                                        // logged, so no click follows.
                                        @Override
                                        public boolean onLongClick(View v) {
                                            int i = (int) v.getTag();
                                            print("Long click index : " + i);
                                            return true;
                                        }
                                    }, new View.OnFocusChangeListener() {
                                        // Focus changes in list rows are ignored.
                                        @Override
                                        public void onFocusChange(View v, boolean hasFocus) {
                                        }
                                    }, new View.OnTouchListener() {
                                        // Returning false leaves touch events to the views' normal
                                        // handling, so clicks still fire.
                                        @Override
                                        public boolean onTouch(View v, MotionEvent event) {
                                            return false;
                                        }
                                    });
                                    // A new adapter and layout manager are set every time getData
                                    // runs with reload true.
                                    recyclerView.setLayoutManager(new LinearLayoutManager(context));
                                    recyclerView.setAdapter(businessreportRecordAdapter);
                                    businessreportRecordAdapter.updateReceiptsList();


                                    // isCreater comes from the record's isOwner flag for the
                                    // current Mode and is static. It controls the action menu
                                    // item, and it decides whether picking an attachment shows
                                    // Save and whether a failed upload shows Save again.
                                    if (Mode.equals("SalesReport")) {
                                        if (businessreportRecordMainMenus.get(0).data.salesreportrecord.isOwner) {
                                            isCreater = true;
                                            invalidateOptionsMenu();
                                        } else {
                                            isCreater = false;
                                            invalidateOptionsMenu();
                                        }
                                    } else if (Mode.equals("Business")) {
                                        if (businessreportRecordMainMenus.get(0).data.record.isOwner) {
                                            isCreater = true;
                                            invalidateOptionsMenu();
                                        } else {
                                            isCreater = false;
                                            invalidateOptionsMenu();
                                        }
                                    }
                                    // The indicator shown at the start of getData is hidden only
                                    // after the delayed rebuild finishes.
                                    hideProgressBar(context);
                                }
                            }, 1000);
                        }else{
                            // Without reload, the existing adapter gets the new list and redraws;
                            // the title, ownership flags and menu are not recomputed.
                            businessreportRecordAdapter.refreshBusiness(businessreportRecordMainMenus);
                            businessreportRecordAdapter.updateReceiptsList();
                            hideProgressBar(context);
                        }
                    }
                });
            }

        });
    }

    /**
     * Shows the Save item: OpenSave is set to true and the menu is rebuilt through
     * onCreateOptionsMenu.
     */
    public void refreshMenu(){
        OpenSave = true;
        invalidateOptionsMenu();
    }

    /**
     * Created during construction on the main thread, so the work getData posts to it runs on the
     * UI thread.
     */
    Handler handler = new Handler();

    /**
     * Reloads the record after a post, comment, like or delete. It repeats getData's reshaping
     * (annotations to posts, post and comment sorting) and always hands the result to the existing
     * adapter, which must already have been built by getData with reload true.
     */
    private void refreshData(final String url, final String GUID) {
        ShowProgressBar(context);
        API.post(url, new String[]{
                JSONKey.objGUID, GUID
        }, new ResponseCallback() {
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

            @Override
            public void processException(String result, Object data) {
                processExceptionMain(result,data);
                Log.v("getresult:",result);
            }

            @Override
            public void response(String result) {
                print(result);
                Log.v("getData:",result);
                // A new list object replaces the old one; refreshBusiness below gives the adapter
                // this same list so the adapter and the click handlers index the same data.
                BusinessreportRecordMainMenu getresult = new Gson().fromJson(result,BusinessreportRecordMainMenu.class);
                businessreportRecordMainMenus = new ArrayList<>();
                businessreportRecordMainMenus.add(getresult);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // annotations not created by the report owner are shown as posts
                        for (int i = 0; i < businessreportRecordMainMenus.get(0).data.annotation.size(); i++){
                            if (!businessreportRecordMainMenus.get(0).data.annotation.get(i).isCreater){
                                Businessreportpost addpost = new Businessreportpost();
                                businessreportRecordMainMenus.get(0).data.post.add(addpost);
                                businessreportRecordMainMenus.get(0).data.post.get(businessreportRecordMainMenus.get(0).data.post.size()-1).createUserID = new Businessreportpost_createUserID();
                                businessreportRecordMainMenus.get(0).data.post.get(businessreportRecordMainMenus.get(0).data.post.size()-1).createUserID.Name = businessreportRecordMainMenus.get(0).data.annotation.get(i).owner;
                                businessreportRecordMainMenus.get(0).data.post.get(businessreportRecordMainMenus.get(0).data.post.size()-1).postID = new Businessreportpost_postID();
                                businessreportRecordMainMenus.get(0).data.post.get(businessreportRecordMainMenus.get(0).data.post.size()-1).Id = businessreportRecordMainMenus.get(0).data.annotation.get(i).id;
                                businessreportRecordMainMenus.get(0).data.post.get(businessreportRecordMainMenus.get(0).data.post.size()-1).createTime = businessreportRecordMainMenus.get(0).data.annotation.get(i).modieftime;
                                businessreportRecordMainMenus.get(0).data.post.get(businessreportRecordMainMenus.get(0).data.post.size()-1).fileName = businessreportRecordMainMenus.get(0).data.annotation.get(i).fileName;
                                businessreportRecordMainMenus.get(0).data.post.get(businessreportRecordMainMenus.get(0).data.post.size()-1).isOwner = businessreportRecordMainMenus.get(0).data.annotation.get(i).isOwner;
                                businessreportRecordMainMenus.get(0).data.post.get(businessreportRecordMainMenus.get(0).data.post.size()-1).text = "";
                                businessreportRecordMainMenus.get(0).data.post.get(businessreportRecordMainMenus.get(0).data.post.size()-1).localUrl = "";
                                businessreportRecordMainMenus.get(0).data.post.get(businessreportRecordMainMenus.get(0).data.post.size()-1).likeList = new ArrayList<>();
                                businessreportRecordMainMenus.get(0).data.post.get(businessreportRecordMainMenus.get(0).data.post.size()-1).commentList = new ArrayList<>();
                                businessreportRecordMainMenus.get(0).data.post.get(businessreportRecordMainMenus.get(0).data.post.size()-1).isCreater = false;
                            }
                        }
                        ArrayList<Businessreportannotation> annotationlist = new ArrayList<>();
                        for (int i = businessreportRecordMainMenus.get(0).data.annotation.size()-1; i >= 0; i--){
                            if (businessreportRecordMainMenus.get(0).data.annotation.get(i).isCreater){
                                Businessreportannotation record = new Businessreportannotation();
                                annotationlist.add(businessreportRecordMainMenus.get(0).data.annotation.get(i));
                            }
                        }
                        businessreportRecordMainMenus.get(0).data.annotation = new ArrayList<>();
                        businessreportRecordMainMenus.get(0).data.annotation = annotationlist;

                        for(int i = businessreportRecordMainMenus.get(0).data.post.size()-1; i > 0; i--){
                            for(int j = 0; j < i; j++)
                                try {
                                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                    Date dt1 = formatter.parse(businessreportRecordMainMenus.get(0).data.post.get(j).createTime);
                                    Date dt2 = formatter.parse(businessreportRecordMainMenus.get(0).data.post.get(j+1).createTime);
                                    if (dt1.getTime() > dt2.getTime()) {
                                        Businessreportpost temp = new Businessreportpost();
                                        temp = businessreportRecordMainMenus.get(0).data.post.get(j);
                                        businessreportRecordMainMenus.get(0).data.post.set(j, businessreportRecordMainMenus.get(0).data.post.get(j+1 ));
                                        businessreportRecordMainMenus.get(0).data.post.set(j+1 , temp);
                                    }
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                        }
                        for(int i = businessreportRecordMainMenus.get(0).data.post.size()-1; i > 0; i--){
                            //CommentList
                            for(int k = businessreportRecordMainMenus.get(0).data.post.get(i).commentList.size()-1; k > 0; k--){
                                // Same descending comment sort as in getData, so row positions
                                // here match the mapping used by the click handlers.
                                for(int j = 0; j < k; j++) {
                                    try {
                                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                        Date dt1 = formatter.parse(businessreportRecordMainMenus.get(0).data.post.get(i).commentList.get(j).createTime);
                                        Date dt2 = formatter.parse(businessreportRecordMainMenus.get(0).data.post.get(i).commentList.get(j+1).createTime);
                                        if (dt1.getTime() < dt2.getTime()) {
                                            Businessreportpost_commentList temp = new Businessreportpost_commentList();
                                            temp = businessreportRecordMainMenus.get(0).data.post.get(i).commentList.get(j);
                                            businessreportRecordMainMenus.get(0).data.post.get(i).commentList.set(j,businessreportRecordMainMenus.get(0).data.post.get(i).commentList.get(j+1));
                                            businessreportRecordMainMenus.get(0).data.post.get(i).commentList.set(j+1,temp);

                                        }
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                        }

                        businessreportRecordAdapter.refreshBusiness(businessreportRecordMainMenus);
                        businessreportRecordAdapter.updateReceiptsList();
                        hideProgressBar(context);
                    }
                });
            }

        });
    }

    /**
     * Creates a post on the record with the given text, using the createPost endpoint with
     * objGUID, text and logicalName. On success it reloads through refreshData for the current
     * Mode and clears BusinessMessage.
     */
    public void sendMessage(String objGuid, String message, String logicalName) {

        ShowProgressBar(context);
        API.post(API.socialwall.createPost, new String[]{
                JSONKey.objGUID, objGuid,
                JSONKey.text, message,
                JSONKey.logicalName, logicalName
        }, new ResponseCallback() {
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

            @Override
            public void processException(String result, Object data) {
                processExceptionMain(result,data);
                Log.v("getresult:",result);
            }

            @Override
            public void response(String result) {
                print(result);
                Log.v("getData:",result);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The reload endpoint follows Mode; any other Mode skips the reload.
                        if(Mode.equals("SalesReport")){
                            refreshData(API.SalesReport.getRecord,id);
                        }else if(Mode.equals("Business")){
                            refreshData(API.BusinessreportData.getRecord,id);
                        }

                        // Cleared only after a successful response, so text from a failed send is
                        // kept.
                        BusinessMessage = "";
                        hideProgressBar(context);
                    }
                });
            }

        });
    }

    /**
     * Adds a comment to a post: objGuid is the post Id. On success the record reloads and
     * ReplyBusinessMessage is cleared.
     */
    public void sendCommentMessage(String objGuid, String message, String logicalName) {

        ShowProgressBar(context);
        API.post(API.socialwall.createPostComment, new String[]{
                JSONKey.objGUID, objGuid,
                JSONKey.text, message,
                JSONKey.logicalName, logicalName
        }, new ResponseCallback() {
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

            @Override
            public void processException(String result, Object data) {
                processExceptionMain(result,data);
                Log.v("getresult:",result);
            }

            @Override
            public void response(String result) {
                print(result);
                Log.v("getData:",result);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(Mode.equals("SalesReport")){
                            refreshData(API.SalesReport.getRecord,id);
                        }else if(Mode.equals("Business")){
                            refreshData(API.BusinessreportData.getRecord,id);
                        }

                        ReplyBusinessMessage = "";
                        hideProgressBar(context);
                    }
                });
            }

        });
    }

    /**
     * Toggles a like on the server. LikeMode "Report" selects the report-like endpoint and "Post"
     * the post-like endpoint, and objGuid is sent as the only parameter. On success the record
     * reloads.
     */
    public void switchLike(String objGuid, String LikeMode){
        ShowProgressBar(context);
        String Url = "";
        // Only these two LikeMode values are mapped to an endpoint; any other value leaves Url as
        // "".
        if(LikeMode.equals("Report")) {
            Url = API.socialwall.switchReportLike;
        }else if(LikeMode.equals("Post")){
            Url = API.socialwall.switchPostLike;
        }
        API.post(Url, new String[]{
                JSONKey.objGUID, objGuid
        }, new ResponseCallback() {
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

            @Override
            public void processException(String result, Object data) {
                processExceptionMain(result,data);
                Log.v("getresult:",result);
            }

            @Override
            public void response(String result) {
                print(result);
                Log.v("getData:",result);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(Mode.equals("SalesReport")){
                            refreshData(API.SalesReport.getRecord,id);
                        }else if(Mode.equals("Business")){
                            refreshData(API.BusinessreportData.getRecord,id);
                        }

                        hideProgressBar(context);
                    }
                });
            }

        });
    }

    /**
     * Deletes the record through the BusinessreportData endpoint for every Mode. On success it
     * closes this screen and sets the static FPCBusinessreportList.refresh flag.
     */
    public void deleteRecord(String objGuid) {

        ShowProgressBar(context);
        API.post(API.BusinessreportData.deleteRecord, new String[]{
                JSONKey.objGUID, objGuid
        }, new ResponseCallback() {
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

            @Override
            public void processException(String result, Object data) {
                processExceptionMain(result,data);
                Log.v("getresult:",result);
            }

            @Override
            public void response(String result) {
                print(result);
                Log.v("getData:",result);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                        FPCBusinessreportList.refresh = true;
                        hideProgressBar(context);
                    }
                });
            }

        });
    }

    /**
     * Deletes a real post (isCreater true) by its Id, then reloads the record.
     */
    public void deletePost(String objGuid) {

        ShowProgressBar(context);
        API.post(API.socialwall.deletePost, new String[]{
                JSONKey.objGUID, objGuid
        }, new ResponseCallback() {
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

            @Override
            public void processException(String result, Object data) {
                processExceptionMain(result,data);
                Log.v("getresult:",result);
            }

            @Override
            public void response(String result) {
                print(result);
                Log.v("getData:",result);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(Mode.equals("SalesReport")){
                            refreshData(API.SalesReport.getRecord,id);
                        }else if(Mode.equals("Business")){
                            refreshData(API.BusinessreportData.getRecord,id);
                        }
                        hideProgressBar(context);
                    }
                });
            }

        });
    }

    /**
     * Deletes one comment by its commentID.Id, then reloads the record.
     */
    public void deletePostComment(String objGuid) {

        ShowProgressBar(context);
        API.post(API.socialwall.deletePostComment, new String[]{
                JSONKey.objGUID, objGuid
        }, new ResponseCallback() {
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

            @Override
            public void processException(String result, Object data) {
                processExceptionMain(result,data);
                Log.v("getresult:",result);
            }

            @Override
            public void response(String result) {
                print(result);
                Log.v("getData:",result);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(Mode.equals("SalesReport")){
                            refreshData(API.SalesReport.getRecord,id);
                        }else if(Mode.equals("Business")){
                            refreshData(API.BusinessreportData.getRecord,id);
                        }
                        hideProgressBar(context);
                    }
                });
            }

        });
    }

    /**
     * Deletes an annotation by id on the server. It is used for owner attachments and for posts
     * built from non-creator annotations, whose post Id is the annotation id.
     */
    public void deleteAnnotation(String objGuid) {

        ShowProgressBar(context);
        API.post(API.BusinessreportData.deleteAnnotation, new String[]{
                JSONKey.objGUID, objGuid
        }, new ResponseCallback() {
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

            @Override
            public void processException(String result, Object data) {
                processExceptionMain(result,data);
                Log.v("getresult:",result);
            }

            @Override
            public void response(String result) {
                print(result);
                Log.v("getData:",result);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(Mode.equals("SalesReport")){
                            refreshData(API.SalesReport.getRecord,id);
                        }else if(Mode.equals("Business")){
                            refreshData(API.BusinessreportData.getRecord,id);
                        }
                        hideProgressBar(context);
                    }
                });
            }

        });
    }


    /**
     * Set each time the record loads with reload true. Read by onCreateOptionsMenu, by
     * onActivityResult before showing Save, and by SendPhoto's failure path.
     */
    public static Boolean isCreater = false;
    /**
     * Upload counters shared by every SendPhoto call. Progress is alreadySendPhoto / AllSize *
     * 100, and both counters return to 0.0 when the completion dialog is confirmed or when an
     * upload fails on the network. Being
     * Double, the division keeps fractions: with AllSize 3.0, successive successes show 33.33,
     * 66.67 and then 100.
     */
    public static Double AllSize = 0.0, alreadySendPhoto = 0.0;

    /**
     * Uploads one local file as an attachment of record objGuid. The multipart form holds the
     * access token, objGUID, subject, noteText and the file under uploadfile, named photoName.
     * Each call builds its own client with 300-second connect, write and read timeouts and runs
     * asynchronously. Completion is tracked through the static counters, so several calls may be
     * in flight at once.
     */
    public void SendPhoto(final String objGuid, String subject, String noteText, String dir, final String photoName) {

        ShowProgressBar(context);

        String photoUrl = dir;
        Log.v("MyaccessTokenFile:", photoUrl);

        // dir is a local filesystem path, as stored in localUrl.
        File file = new File(photoUrl);
        Log.v("MyaccessTokenFile:", file.getAbsolutePath());

        OkHttpClient mHttpClient = new OkHttpClient.Builder()
                .connectTimeout(300, TimeUnit.SECONDS)
                .writeTimeout(300, TimeUnit.SECONDS)
                .readTimeout(300, TimeUnit.SECONDS).build();

        // The file is sent as application/octet-stream. Its contents are read when the request
        // body is written, not here.
        final RequestBody fileBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);

        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart(JSONKey.accessToken, User.getAccessToken())
                .addFormDataPart(JSONKey.objGUID, objGuid)
                .addFormDataPart(JSONKey.subject, subject)
                .addFormDataPart(JSONKey.noteText, noteText)
                .addFormDataPart(JSONKey.uploadfile, photoName, fileBody)
                .build();

        final Request request = new Request.Builder().url(API.host("https://appcloud.example/app/api/CRM_MVCWebAPI/businessreport/uploadAnnotation")).post(requestBody).build();
        // enqueue calls back on an OkHttp worker thread, which is why every UI change below is
        // wrapped in runOnUiThread.
        mHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
            // A network failure resets both counters and closes the progress dialog; the owner
            // gets the Save item back.
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        progress.dismiss();
                        AllSize = alreadySendPhoto = 0.0;
                        if (isCreater) {
                            OpenSave = true;
                            invalidateOptionsMenu();
                        }
                        hideProgressBar(context);
                        Toast.makeText(context, "上傳檔案失敗，請檢查您的網路連線狀態", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                // The body is read as a string on the worker thread, before handing off to the UI
                // thread.
                final String data = response.body().string();
                Log.v("SnedPhotoResult", data);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only the exact result "SUCCESS" counts toward progress; any other result
                        // shows the error dialog.
                        BusinessreportPhotoSendSuccessMainMenu getresult = new Gson().fromJson(data, BusinessreportPhotoSendSuccessMainMenu.class);
                        photosuccessMainMenus = new ArrayList<>();
                        photosuccessMainMenus.add(getresult);
                        if (photosuccessMainMenus.get(0).result.equals("SUCCESS")) {
                            alreadySendPhoto = alreadySendPhoto + 1;
                            Double percent = alreadySendPhoto / AllSize * 100;
                            // The dialog appears once the success count reaches the expected
                            // total. Example: with AllSize 2.0, the first success shows 50 % and
                            // the second reaches 100 and opens the dialog.
                            if (percent >= 100) {

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        progress.dismiss();
                                        new AlertDialog.Builder(FPCBusinessreportListRecord.this)
                                                .setTitle("提示訊息")
                                                .setMessage("儲存完成")
                                                .setPositiveButton("確定", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        // Confirming resets the counters and the Save state,
                                                        // then reloads without rebuilding the adapter, so
                                                        // the server's copy replaces the local pending
                                                        // entries.
                                                        AllSize = alreadySendPhoto = 0.0;
                                                        OpenSave = false;
                                                        invalidateOptionsMenu();
                                                        if (Mode.equals("SalesReport")) {
                                                            getData(API.SalesReport.getRecord, id,false);
                                                        } else if (Mode.equals("Business")) {
                                                            getData(API.BusinessreportData.getRecord, id,false);
                                                        }
                                                        dialog.dismiss();
                                                    }
                                                })
                                                .create().show();
                                        hideProgressBar(context);
                                    }
                                });
                            } else {
                                // "##.##" prints at most two decimals and drops trailing zeros: 1
                                // of 6 gives "16.67" and 1 of 2 gives "50".
                                progress.setMessage("上傳進度... " + new DecimalFormat("##.##").format(percent) + " %");
                            }
                        } else {
                            // On a non-success result the error dialog shows and both the progress
                            // dialog and indicator close.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    new AlertDialog.Builder(FPCBusinessreportListRecord.this)
                                            .setTitle("提示訊息")
                                            .setMessage("上傳附件檔案發生錯誤")
                                            .setPositiveButton("確定", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                }
                                            })
                                            .create().show();
                                    progress.dismiss();
                                    hideProgressBar(context);
                                }
                            });
                        }
                        Log.v("SendPhotoIsOk:", data);
                    }
                });
            }
        });
    }


    /**
     * Created in onCreate; shown while uploads run, with the percentage in its message.
     */
    public ProgressDialog progress;
    /**
     * Static flag meaning there are picked attachments not yet uploaded. It decides Save
     * visibility and whether back asks for confirmation.
     */
    public static Boolean OpenSave = false;

    //handle photo dir
    String mTmpFilePath;
    /**
     * Camera target file set by cameraForPhoto and read when the camera result (request code 1)
     * arrives.
     */
    private File file;
    /**
     * Path and name of the most recent pick. They are copied into the new annotation or post entry
     * created in onActivityResult.
     */
    public String photoUrl = "", photofilename = "";
    public static String DownloadFileName = "";

    /**
     * Handles the results of the three pickers: request 1 for the camera, REQUEST_SELECT_FILE and
     * REQUEST_SELECT_PHOTO. Each result becomes either a pending annotation when the user owns the
     * record, waiting for Save, or a new post that starts uploading at once.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.v("CodeData:", String.valueOf(resultCode));
        Log.v("CodeData2:", String.valueOf(requestCode));

        // Directories are prepared before any file is read or written below.
        createPackage.CreatePackage(FPCBusinessreportListRecord.this);
        // A cancelled picker adds nothing, but super.onActivityResult still runs at the end.
        if (resultCode != Activity.RESULT_CANCELED) {
            //拍照
            if (requestCode == 1) {
                // Only the owner gets the Save item, because only the owner's picks are held back
                // as pending annotations.
                if (isCreater) {
                    OpenSave = true;
                    invalidateOptionsMenu();
                }

                Log.v("captureMode:", "拍照");
                // Parsing a plain absolute path gives a URI whose toString returns that same path,
                // so photoUrl is a filesystem path.
                Uri uri = Uri.parse(file.getAbsolutePath());
                Log.v("captureMode:", uri.toString());
                photoUrl = uri.toString();
                photofilename = filename;

                // Two-pass decode: the first pass reads only the image bounds. The second decodes
                // with inSampleSize 4, so each side is a quarter and a 4000×3000 photo becomes
                // 1000×750. The result is re-encoded as JPEG quality 80 over the camera file, so
                // the upload sends the smaller image.
                BitmapFactory.Options opdecodeFile = new BitmapFactory.Options();
                opdecodeFile.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(photoUrl, opdecodeFile);
                opdecodeFile.inJustDecodeBounds = false;
                opdecodeFile.inSampleSize = 4;
                Bitmap bitmapdecodeFile = BitmapFactory.decodeFile(photoUrl, opdecodeFile);
                File file1 = new File(photoUrl);
                FileOutputStream fos = null;
                try {
                    fos = new FileOutputStream(file1);
                    // The stream is flushed and closed only when compress returns true.
                    if (bitmapdecodeFile.compress(Bitmap.CompressFormat.JPEG, 80, fos)) {
                        fos.flush();
                        fos.close();
                    }
                } catch (FileNotFoundException e1) {
                    e1.printStackTrace();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }

                // Same "yyyy-MM-dd HH:mm:ss" pattern the post sort parses, so the new entry can be
                // sorted on the next reload.
                CharSequence s = DateFormat.format("yyyy-MM-dd HH:mm:ss", Calendar.getInstance().getTime());
                if (Mode.equals("Business")) {
                    // For the owner, the capture becomes a pending annotation and only redraws;
                    // nothing is uploaded until Save.
                    if (businessreportRecordMainMenus.get(0).data.record.isOwner) {
                        businessreportRecordMainMenus.get(0).data.annotation.add(new Businessreportannotation());
                        businessreportRecordMainMenus.get(0).data.annotation.get(businessreportRecordMainMenus.get(0).data.annotation.size() - 1).fileName = photofilename;
                        businessreportRecordMainMenus.get(0).data.annotation.get(businessreportRecordMainMenus.get(0).data.annotation.size() - 1).localUrl = photoUrl;
                        businessreportRecordMainMenus.get(0).data.annotation.get(businessreportRecordMainMenus.get(0).data.annotation.size() - 1).modieftime = s.toString();
                        businessreportRecordMainMenus.get(0).data.annotation.get(businessreportRecordMainMenus.get(0).data.annotation.size() - 1).isOwner = true;
                        businessreportRecordMainMenus.get(0).data.annotation.get(businessreportRecordMainMenus.get(0).data.annotation.size() - 1).uploadannotation = true;

                        businessreportRecordAdapter.notifyDataSetChanged();
                    } else {
                        // For other users, the capture is appended as a post authored by the
                        // current user and uploaded right away.
                        businessreportRecordMainMenus.get(0).data.post.add(new Businessreportpost());
                        businessreportRecordMainMenus.get(0).data.post.get(businessreportRecordMainMenus.get(0).data.post.size() - 1).createUserID = new Businessreportpost_createUserID();
                        businessreportRecordMainMenus.get(0).data.post.get(businessreportRecordMainMenus.get(0).data.post.size() - 1).createUserID.Name = User.getName();

                        businessreportRecordMainMenus.get(0).data.post.get(businessreportRecordMainMenus.get(0).data.post.size() - 1).text = "";
                        businessreportRecordMainMenus.get(0).data.post.get(businessreportRecordMainMenus.get(0).data.post.size() - 1).fileName = photofilename;
                        businessreportRecordMainMenus.get(0).data.post.get(businessreportRecordMainMenus.get(0).data.post.size() - 1).localUrl = photoUrl;
                        businessreportRecordMainMenus.get(0).data.post.get(businessreportRecordMainMenus.get(0).data.post.size() - 1).createTime = s.toString();
                        businessreportRecordMainMenus.get(0).data.post.get(businessreportRecordMainMenus.get(0).data.post.size() - 1).isOwner = true;
                        // uploadannotation true is what the counting and sending loops below look
                        // for.
                        businessreportRecordMainMenus.get(0).data.post.get(businessreportRecordMainMenus.get(0).data.post.size() - 1).uploadannotation = true;

                        progress.setCancelable(false);
                        progress.setMessage("上傳進度... 0 %");
                        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                        progress.show();
                        // AllSize grows by the number of posts flagged uploadannotation in the
                        // list at this moment.
                        for (int i = 0; i < businessreportRecordMainMenus.get(0).data.post.size(); i++) {
                            if (businessreportRecordMainMenus.get(0).data.post.get(i).uploadannotation == true) {
                                AllSize = AllSize + 1;
                            }
                        }
                        if (AllSize != 0) {
                            for (int i = 0; i < businessreportRecordMainMenus.get(0).data.post.size(); i++) {
                                if (businessreportRecordMainMenus.get(0).data.post.get(i).uploadannotation == true) {
                                    // Post uploads go to the business report ID with empty subject
                                    // and note text.
                                    SendPhoto(businessreportRecordMainMenus.get(0).data.record.gcrm_businessreportid, "", "", businessreportRecordMainMenus.get(0).data.post.get(i).localUrl, businessreportRecordMainMenus.get(0).data.post.get(i).fileName);
                                }
                            }
                        } else {
                            new AlertDialog.Builder(this)
                                    .setTitle("提示訊息")
                                    .setMessage("上傳完成")
                                    .setPositiveButton("確定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            progress.setMessage("上傳進度... 100 %");
                                            progress.dismiss();
                                            dialog.dismiss();
                                            businessreportRecordAdapter.notifyDataSetChanged();
                                        }
                                    })
                                    .create().show();
                        }
                    }
                } else if (Mode.equals("SalesReport")) {
                    // SalesReport mode repeats the Business branch, but ownership comes from
                    // salesreportrecord.isOwner and uploads target the sales report ID.
                    if (businessreportRecordMainMenus.get(0).data.salesreportrecord.isOwner) {
                        businessreportRecordMainMenus.get(0).data.annotation.add(new Businessreportannotation());
                        businessreportRecordMainMenus.get(0).data.annotation.get(businessreportRecordMainMenus.get(0).data.annotation.size() - 1).fileName = photofilename;
                        businessreportRecordMainMenus.get(0).data.annotation.get(businessreportRecordMainMenus.get(0).data.annotation.size() - 1).localUrl = photoUrl;
                        businessreportRecordMainMenus.get(0).data.annotation.get(businessreportRecordMainMenus.get(0).data.annotation.size() - 1).modieftime = s.toString();
                        businessreportRecordMainMenus.get(0).data.annotation.get(businessreportRecordMainMenus.get(0).data.annotation.size() - 1).isOwner = true;
                        businessreportRecordMainMenus.get(0).data.annotation.get(businessreportRecordMainMenus.get(0).data.annotation.size() - 1).uploadannotation = true;

                        businessreportRecordAdapter.notifyDataSetChanged();
                    } else {
                        businessreportRecordMainMenus.get(0).data.post.add(new Businessreportpost());
                        businessreportRecordMainMenus.get(0).data.post.get(businessreportRecordMainMenus.get(0).data.post.size() - 1).createUserID = new Businessreportpost_createUserID();
                        businessreportRecordMainMenus.get(0).data.post.get(businessreportRecordMainMenus.get(0).data.post.size() - 1).createUserID.Name = User.getName();
                        businessreportRecordMainMenus.get(0).data.post.get(businessreportRecordMainMenus.get(0).data.post.size() - 1).text = "";
                        businessreportRecordMainMenus.get(0).data.post.get(businessreportRecordMainMenus.get(0).data.post.size() - 1).fileName = photofilename;
                        businessreportRecordMainMenus.get(0).data.post.get(businessreportRecordMainMenus.get(0).data.post.size() - 1).localUrl = photoUrl;
                        businessreportRecordMainMenus.get(0).data.post.get(businessreportRecordMainMenus.get(0).data.post.size() - 1).createTime = s.toString();
                        businessreportRecordMainMenus.get(0).data.post.get(businessreportRecordMainMenus.get(0).data.post.size() - 1).isOwner = true;
                        businessreportRecordMainMenus.get(0).data.post.get(businessreportRecordMainMenus.get(0).data.post.size() - 1).uploadannotation = true;

                        progress.setCancelable(false);
                        progress.setMessage("上傳進度... 0 %");
                        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                        progress.show();
                        for (int i = 0; i < businessreportRecordMainMenus.get(0).data.post.size(); i++) {
                            if (businessreportRecordMainMenus.get(0).data.post.get(i).uploadannotation == true) {
                                AllSize = AllSize + 1;
                            }
                        }
                        if (AllSize != 0) {
                            for (int i = 0; i < businessreportRecordMainMenus.get(0).data.post.size(); i++) {
                                if (businessreportRecordMainMenus.get(0).data.post.get(i).uploadannotation == true) {
                                    SendPhoto(businessreportRecordMainMenus.get(0).data.salesreportrecord.gcrm_salesreportid, "", "", businessreportRecordMainMenus.get(0).data.post.get(i).localUrl, businessreportRecordMainMenus.get(0).data.post.get(i).fileName);
                                }
                            }
                        } else {
                            new AlertDialog.Builder(this)
                                    .setTitle("提示訊息")
                                    .setMessage("上傳完成")
                                    .setPositiveButton("確定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            progress.setMessage("上傳進度... 100 %");
                                            progress.dismiss();
                                            dialog.dismiss();
                                            businessreportRecordAdapter.notifyDataSetChanged();
                                        }
                                    })
                                    .create().show();
                        }
                    }
                }
            } else if (requestCode == REQUEST_SELECT_FILE) {
                if (isCreater) {
                    OpenSave = true;
                    invalidateOptionsMenu();
                }
                //選擇檔案
                Log.v("captureMode:", "檔案");
                // A null Intent, meaning no file was returned, adds nothing.
                if (data != null) {
                    // Sets mTmpFilePath from the picked URI; the checks below read it.
                    handleFileResult(data);
                    // A file whose path cannot be resolved (mTmpFilePath null) adds nothing.
                    if (mTmpFilePath == null) {
                        return;
                    }
                    // The entry's timestamp is formatted here with the "kk" hour field.
                    CharSequence s = DateFormat.format("yyyy-MM-dd kk:mm:ss", Calendar.getInstance().getTime());
                    // The name is the part after the last '/': "/storage/docs/plan.pdf" gives
                    // "plan.pdf".
                    photoUrl = mTmpFilePath;
                    Log.v("captureMode:", "+" + photoUrl);
                    photofilename = mTmpFilePath != null ? mTmpFilePath.substring(mTmpFilePath.lastIndexOf("/") + 1, mTmpFilePath.length()) : "";

                    if (Mode.equals("Business")) {
                        Log.v("Business1", photoUrl);
                        // Picked files follow the same split as captures: the owner gets a pending
                        // annotation and other users get a post uploaded immediately. Files keep
                        // their own name and are not recompressed.
                        if (businessreportRecordMainMenus.get(0).data.record.isOwner) {
                            businessreportRecordMainMenus.get(0).data.annotation.add(new Businessreportannotation());
                            businessreportRecordMainMenus.get(0).data.annotation.get(businessreportRecordMainMenus.get(0).data.annotation.size() - 1).fileName = photofilename;
                            businessreportRecordMainMenus.get(0).data.annotation.get(businessreportRecordMainMenus.get(0).data.annotation.size() - 1).localUrl = photoUrl;
                            businessreportRecordMainMenus.get(0).data.annotation.get(businessreportRecordMainMenus.get(0).data.annotation.size() - 1).modieftime = s.toString();
                            businessreportRecordMainMenus.get(0).data.annotation.get(businessreportRecordMainMenus.get(0).data.annotation.size() - 1).isOwner = true;
                            businessreportRecordMainMenus.get(0).data.annotation.get(businessreportRecordMainMenus.get(0).data.annotation.size() - 1).uploadannotation = true;
                            Log.v("Business2", businessreportRecordMainMenus.get(0).data.annotation.get(businessreportRecordMainMenus.get(0).data.annotation.size() - 1).localUrl);
                            businessreportRecordAdapter.notifyDataSetChanged();
                        } else {
                            businessreportRecordMainMenus.get(0).data.post.add(new Businessreportpost());
                            businessreportRecordMainMenus.get(0).data.post.get(businessreportRecordMainMenus.get(0).data.post.size() - 1).createUserID = new Businessreportpost_createUserID();
                            businessreportRecordMainMenus.get(0).data.post.get(businessreportRecordMainMenus.get(0).data.post.size() - 1).createUserID.Name = User.getName();
                            businessreportRecordMainMenus.get(0).data.post.get(businessreportRecordMainMenus.get(0).data.post.size() - 1).text = "";
                            businessreportRecordMainMenus.get(0).data.post.get(businessreportRecordMainMenus.get(0).data.post.size() - 1).fileName = photofilename;
                            businessreportRecordMainMenus.get(0).data.post.get(businessreportRecordMainMenus.get(0).data.post.size() - 1).localUrl = photoUrl;
                            businessreportRecordMainMenus.get(0).data.post.get(businessreportRecordMainMenus.get(0).data.post.size() - 1).createTime = s.toString();
                            businessreportRecordMainMenus.get(0).data.post.get(businessreportRecordMainMenus.get(0).data.post.size() - 1).isOwner = true;
                            businessreportRecordMainMenus.get(0).data.post.get(businessreportRecordMainMenus.get(0).data.post.size() - 1).uploadannotation = true;
                            Log.v("Business3", businessreportRecordMainMenus.get(0).data.post.get(businessreportRecordMainMenus.get(0).data.post.size() - 1).localUrl);

                            progress.setCancelable(false);
                            progress.setMessage("上傳進度... 0 %");
                            progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                            progress.show();
                            for (int i = 0; i < businessreportRecordMainMenus.get(0).data.post.size(); i++) {
                                if (businessreportRecordMainMenus.get(0).data.post.get(i).uploadannotation == true) {
                                    AllSize = AllSize + 1;
                                }
                            }
                            if (AllSize != 0) {
                                for (int i = 0; i < businessreportRecordMainMenus.get(0).data.post.size(); i++) {
                                    if (businessreportRecordMainMenus.get(0).data.post.get(i).uploadannotation == true) {
                                        Log.v("Business4", businessreportRecordMainMenus.get(0).data.post.get(i).localUrl);
                                        SendPhoto(businessreportRecordMainMenus.get(0).data.record.gcrm_businessreportid, "", "", businessreportRecordMainMenus.get(0).data.post.get(i).localUrl, businessreportRecordMainMenus.get(0).data.post.get(i).fileName);
                                    }
                                }
                            } else {
                                new AlertDialog.Builder(this)
                                        .setTitle("提示訊息")
                                        .setMessage("上傳完成")
                                        .setPositiveButton("確定", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                progress.setMessage("上傳進度... 100 %");
                                                progress.dismiss();
                                                dialog.dismiss();
                                                businessreportRecordAdapter.notifyDataSetChanged();
                                            }
                                        })
                                        .create().show();
                            }
                        }
                    } else if (Mode.equals("SalesReport")) {
                        if (businessreportRecordMainMenus.get(0).data.salesreportrecord.isOwner) {
                            businessreportRecordMainMenus.get(0).data.annotation.add(new Businessreportannotation());
                            businessreportRecordMainMenus.get(0).data.annotation.get(businessreportRecordMainMenus.get(0).data.annotation.size() - 1).fileName = photofilename;
                            businessreportRecordMainMenus.get(0).data.annotation.get(businessreportRecordMainMenus.get(0).data.annotation.size() - 1).localUrl = photoUrl;
                            businessreportRecordMainMenus.get(0).data.annotation.get(businessreportRecordMainMenus.get(0).data.annotation.size() - 1).modieftime = s.toString();
                            businessreportRecordMainMenus.get(0).data.annotation.get(businessreportRecordMainMenus.get(0).data.annotation.size() - 1).isOwner = true;
                            businessreportRecordMainMenus.get(0).data.annotation.get(businessreportRecordMainMenus.get(0).data.annotation.size() - 1).uploadannotation = true;
                            businessreportRecordAdapter.notifyDataSetChanged();
                        } else {
                            businessreportRecordMainMenus.get(0).data.post.add(new Businessreportpost());
                            businessreportRecordMainMenus.get(0).data.post.get(businessreportRecordMainMenus.get(0).data.post.size() - 1).createUserID = new Businessreportpost_createUserID();
                            businessreportRecordMainMenus.get(0).data.post.get(businessreportRecordMainMenus.get(0).data.post.size() - 1).createUserID.Name = User.getName();
                            businessreportRecordMainMenus.get(0).data.post.get(businessreportRecordMainMenus.get(0).data.post.size() - 1).text = "";
                            businessreportRecordMainMenus.get(0).data.post.get(businessreportRecordMainMenus.get(0).data.post.size() - 1).fileName = photofilename;
                            businessreportRecordMainMenus.get(0).data.post.get(businessreportRecordMainMenus.get(0).data.post.size() - 1).localUrl = photoUrl;
                            businessreportRecordMainMenus.get(0).data.post.get(businessreportRecordMainMenus.get(0).data.post.size() - 1).createTime = s.toString();
                            businessreportRecordMainMenus.get(0).data.post.get(businessreportRecordMainMenus.get(0).data.post.size() - 1).isOwner = true;
                            businessreportRecordMainMenus.get(0).data.post.get(businessreportRecordMainMenus.get(0).data.post.size() - 1).uploadannotation = true;

                            progress.setCancelable(false);
                            progress.setMessage("上傳進度... 0 %");
                            progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                            progress.show();
                            for (int i = 0; i < businessreportRecordMainMenus.get(0).data.post.size(); i++) {
                                if (businessreportRecordMainMenus.get(0).data.post.get(i).uploadannotation == true) {
                                    AllSize = AllSize + 1;
                                }
                            }
                            if (AllSize != 0) {
                                for (int i = 0; i < businessreportRecordMainMenus.get(0).data.post.size(); i++) {
                                    if (businessreportRecordMainMenus.get(0).data.post.get(i).uploadannotation == true) {
                                        SendPhoto(businessreportRecordMainMenus.get(0).data.salesreportrecord.gcrm_salesreportid, "", "", businessreportRecordMainMenus.get(0).data.post.get(i).localUrl, businessreportRecordMainMenus.get(0).data.post.get(i).fileName);
                                    }
                                }
                            } else {
                                new AlertDialog.Builder(this)
                                        .setTitle("提示訊息")
                                        .setMessage("上傳完成")
                                        .setPositiveButton("確定", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                progress.setMessage("上傳進度... 100 %");
                                                progress.dismiss();
                                                dialog.dismiss();
                                                businessreportRecordAdapter.notifyDataSetChanged();
                                            }
                                        })
                                        .create().show();
                            }
                        }
                    }
                    // Redraws after either branch, including when Mode matched neither case.
                    businessreportRecordAdapter.notifyDataSetChanged();
                }
            } else if (requestCode == REQUEST_SELECT_PHOTO) {
                if (isCreater) {
                    OpenSave = true;
                    invalidateOptionsMenu();
                }
                //選擇相簿
                Log.v("captureMode:", "相簿");
                //incoming Intent
                if (data != null) {
                    try {
                        handleFileResult(data);

                        String uuid = UUID.randomUUID().toString();
                        // A random UUID gives each copy a distinct name, so repeated picks do not
                        // overwrite each other.
                        String newfile = CreatePackage.PHOTO + "/" + "photo_" + uuid + ".jpg";
                        File file = new File(mTmpFilePath);
                        Log.v("captureMode:", newfile);

                        BitmapFactory.Options opdecodeFile = new BitmapFactory.Options();
                        opdecodeFile.inJustDecodeBounds = true;
                        BitmapFactory.decodeFile(file.getAbsolutePath(), opdecodeFile);
                        opdecodeFile.inJustDecodeBounds = false;
                        opdecodeFile.inSampleSize = 4;
                        Bitmap bitmapdecodeFile = BitmapFactory.decodeFile(file.getAbsolutePath(), opdecodeFile);
                        InputStream in = new FileInputStream(file);
                        FileOutputStream out = new FileOutputStream(newfile, false);
                        boolean isOK = bitmapdecodeFile.compress(Bitmap.CompressFormat.JPEG, 80, out);
                        // The entry is added only when compression succeeded; otherwise the pick
                        // is dropped.
                        if (isOK) {
                            out.write(0);
                            in.close();
                            out.close();

                            CharSequence s = DateFormat.format("yyyy-MM-dd HH:mm:ss", Calendar.getInstance().getTime());
                            photoUrl = newfile;
                            // The stored name uses the same UUID as the copied file, so the
                            // uploaded name matches the local one.
                            photofilename = "photo_" + uuid + ".jpg";

                            if (Mode.equals("Business")) {
                                if (businessreportRecordMainMenus.get(0).data.record.isOwner) {
                                    businessreportRecordMainMenus.get(0).data.annotation.add(new Businessreportannotation());
                                    businessreportRecordMainMenus.get(0).data.annotation.get(businessreportRecordMainMenus.get(0).data.annotation.size() - 1).fileName = photofilename;
                                    businessreportRecordMainMenus.get(0).data.annotation.get(businessreportRecordMainMenus.get(0).data.annotation.size() - 1).localUrl = photoUrl;
                                    businessreportRecordMainMenus.get(0).data.annotation.get(businessreportRecordMainMenus.get(0).data.annotation.size() - 1).modieftime = s.toString();
                                    businessreportRecordMainMenus.get(0).data.annotation.get(businessreportRecordMainMenus.get(0).data.annotation.size() - 1).isOwner = true;
                                    businessreportRecordMainMenus.get(0).data.annotation.get(businessreportRecordMainMenus.get(0).data.annotation.size() - 1).uploadannotation = true;

                                    businessreportRecordAdapter.notifyDataSetChanged();
                                } else {
                                    businessreportRecordMainMenus.get(0).data.post.add(new Businessreportpost());
                                    businessreportRecordMainMenus.get(0).data.post.get(businessreportRecordMainMenus.get(0).data.post.size() - 1).createUserID = new Businessreportpost_createUserID();
                                    businessreportRecordMainMenus.get(0).data.post.get(businessreportRecordMainMenus.get(0).data.post.size() - 1).createUserID.Name = User.getName();
                                    businessreportRecordMainMenus.get(0).data.post.get(businessreportRecordMainMenus.get(0).data.post.size() - 1).text = "";
                                    businessreportRecordMainMenus.get(0).data.post.get(businessreportRecordMainMenus.get(0).data.post.size() - 1).fileName = photofilename;
                                    businessreportRecordMainMenus.get(0).data.post.get(businessreportRecordMainMenus.get(0).data.post.size() - 1).localUrl = photoUrl;
                                    businessreportRecordMainMenus.get(0).data.post.get(businessreportRecordMainMenus.get(0).data.post.size() - 1).createTime = s.toString();
                                    businessreportRecordMainMenus.get(0).data.post.get(businessreportRecordMainMenus.get(0).data.post.size() - 1).isOwner = true;
                                    businessreportRecordMainMenus.get(0).data.post.get(businessreportRecordMainMenus.get(0).data.post.size() - 1).uploadannotation = true;

                                    progress.setCancelable(false);
                                    progress.setMessage("上傳進度... 0 %");
                                    progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                                    progress.show();
                                    for (int i = 0; i < businessreportRecordMainMenus.get(0).data.post.size(); i++) {
                                        if (businessreportRecordMainMenus.get(0).data.post.get(i).uploadannotation == true) {
                                            AllSize = AllSize + 1;
                                        }
                                    }
                                    if (AllSize != 0) {
                                        for (int i = 0; i < businessreportRecordMainMenus.get(0).data.post.size(); i++) {
                                            if (businessreportRecordMainMenus.get(0).data.post.get(i).uploadannotation == true) {
                                                SendPhoto(businessreportRecordMainMenus.get(0).data.record.gcrm_businessreportid, "", "", businessreportRecordMainMenus.get(0).data.post.get(i).localUrl, businessreportRecordMainMenus.get(0).data.post.get(i).fileName);
                                            }
                                        }
                                    } else {
                                        new AlertDialog.Builder(this)
                                                .setTitle("提示訊息")
                                                .setMessage("上傳完成")
                                                .setPositiveButton("確定", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        progress.setMessage("上傳進度... 100 %");
                                                        progress.dismiss();
                                                        dialog.dismiss();
                                                        // The no-pending branch reloads the record without
                                                        // rebuilding the adapter.
                                                        if (Mode.equals("SalesReport")) {
                                                            getData(API.SalesReport.getRecord, id, false);
                                                        } else if (Mode.equals("Business")) {
                                                            getData(API.BusinessreportData.getRecord, id, false);
                                                        }
                                                    }
                                                })
                                                .create().show();
                                    }
                                }
                            } else if (Mode.equals("SalesReport")) {
                                if (businessreportRecordMainMenus.get(0).data.salesreportrecord.isOwner) {
                                    businessreportRecordMainMenus.get(0).data.annotation.add(new Businessreportannotation());
                                    businessreportRecordMainMenus.get(0).data.annotation.get(businessreportRecordMainMenus.get(0).data.annotation.size() - 1).fileName = photofilename;
                                    businessreportRecordMainMenus.get(0).data.annotation.get(businessreportRecordMainMenus.get(0).data.annotation.size() - 1).localUrl = photoUrl;
                                    businessreportRecordMainMenus.get(0).data.annotation.get(businessreportRecordMainMenus.get(0).data.annotation.size() - 1).modieftime = s.toString();
                                    businessreportRecordMainMenus.get(0).data.annotation.get(businessreportRecordMainMenus.get(0).data.annotation.size() - 1).isOwner = true;
                                    businessreportRecordMainMenus.get(0).data.annotation.get(businessreportRecordMainMenus.get(0).data.annotation.size() - 1).uploadannotation = true;

                                    businessreportRecordAdapter.notifyDataSetChanged();
                                } else {
                                    businessreportRecordMainMenus.get(0).data.post.add(new Businessreportpost());
                                    businessreportRecordMainMenus.get(0).data.post.get(businessreportRecordMainMenus.get(0).data.post.size() - 1).createUserID = new Businessreportpost_createUserID();
                                    businessreportRecordMainMenus.get(0).data.post.get(businessreportRecordMainMenus.get(0).data.post.size() - 1).createUserID.Name = User.getName();
                                    businessreportRecordMainMenus.get(0).data.post.get(businessreportRecordMainMenus.get(0).data.post.size() - 1).text = "";
                                    businessreportRecordMainMenus.get(0).data.post.get(businessreportRecordMainMenus.get(0).data.post.size() - 1).fileName = photofilename;
                                    businessreportRecordMainMenus.get(0).data.post.get(businessreportRecordMainMenus.get(0).data.post.size() - 1).localUrl = photoUrl;
                                    businessreportRecordMainMenus.get(0).data.post.get(businessreportRecordMainMenus.get(0).data.post.size() - 1).createTime = s.toString();
                                    businessreportRecordMainMenus.get(0).data.post.get(businessreportRecordMainMenus.get(0).data.post.size() - 1).isOwner = true;
                                    businessreportRecordMainMenus.get(0).data.post.get(businessreportRecordMainMenus.get(0).data.post.size() - 1).uploadannotation = true;

                                    progress.setCancelable(false);
                                    progress.setMessage("上傳進度... 0 %");
                                    progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                                    progress.show();
                                    for (int i = 0; i < businessreportRecordMainMenus.get(0).data.post.size(); i++) {
                                        if (businessreportRecordMainMenus.get(0).data.post.get(i).uploadannotation == true) {
                                            AllSize = AllSize + 1;
                                        }
                                    }
                                    if (AllSize != 0) {
                                        for (int i = 0; i < businessreportRecordMainMenus.get(0).data.post.size(); i++) {
                                            if (businessreportRecordMainMenus.get(0).data.post.get(i).uploadannotation == true) {
                                                SendPhoto(businessreportRecordMainMenus.get(0).data.salesreportrecord.gcrm_salesreportid, "", "", businessreportRecordMainMenus.get(0).data.post.get(i).localUrl, businessreportRecordMainMenus.get(0).data.post.get(i).fileName);
                                            }
                                        }
                                    } else {
                                        new AlertDialog.Builder(this)
                                                .setTitle("提示訊息")
                                                .setMessage("上傳完成")
                                                .setPositiveButton("確定", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        progress.setMessage("上傳進度... 100 %");
                                                        progress.dismiss();
                                                        dialog.dismiss();
                                                        if (Mode.equals("SalesReport")) {
                                                            getData(API.SalesReport.getRecord, id, false);
                                                        } else if (Mode.equals("Business")) {
                                                            getData(API.BusinessreportData.getRecord, id, false);
                                                        }
                                                    }
                                                })
                                                .create().show();
                                    }
                                }
                            }
                        }
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // Runs for every result, cancelled or not, after the handling above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Creates an empty file at filePath and returns its File object. If the file already exists,
     * createNewFile leaves it as is; an IOException is only logged and the File is still returned.
     */
    public File createFile(String filePath) {
        File file = new File(filePath);
        try {
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }

    /**
     * Downloads url into a file named fileName in CreatePackage.File, then opens it with
     * ACTION_VIEW through a FileProvider URI. If read or write storage permission is missing, it
     * requests it and returns; the user has to tap again after granting. The target directory is
     * read from CreatePackage.File after CreatePackage runs.
     */
    private void  downloadFile(final String url, final String directory, final String fileName) {
        ShowProgressBar(context);
        Toast.makeText(context, "載入中...", Toast.LENGTH_SHORT).show();
        // Start time kept only to log the total download time.
        final long startTime = System.currentTimeMillis();
        Log.i("DOWNLOAD","startTime="+startTime);
        //檢查是否有檔案權限
        if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            hideProgressBar(context);
            requestFilePermission();
            return;
        } else if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            hideProgressBar(context);
            requestFilePermission();
            return;
        } else {
            createPackage.CreatePackage(this);
            String path = CreatePackage.File;
            Log.v("getpath", path);
            // A plain GET using a default client, without the long timeouts SendPhoto sets.
            final Request request = new Request.Builder().url(url).build();
            final Call call =new OkHttpClient().newCall(request);
            call.enqueue(new okhttp3.Callback() {
                public void onFailure(Call call, IOException e) {
                    e.printStackTrace();
                    Log.i("DOWNLOAD","download failed");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hideProgressBar(context);
                            Toast.makeText(context, R.string.prompt_connection_failed_to_open, Toast.LENGTH_SHORT).show();
                        }
                    });
                }

                public void onResponse(Call call, Response response) throws IOException {
                    BufferedSink sink = null;
                    // fileName comes from server data, so the resolved target is checked before
                    // anything is written.
                    File target = new File(path, fileName);
                    // A name such as "../x" resolves outside the download directory and is
                    // refused: the response is closed, the indicator hidden, and nothing is
                    // written.
                    if (!isInsideDirectory(new File(path), target)) {
                        response.close();
                        Log.i("DOWNLOAD","download failed");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                hideProgressBar(context);
                            }
                        });
                        return;
                    }

                    boolean success = false;
                    try {
                        // A non-2xx status is thrown into the catch below, so no file is created
                        // for it.
                        if (!response.isSuccessful()) {
                            throw new IOException("Unexpected code " + response.code());
                        }
                        // Streams the whole body to disk and replaces any existing file of the
                        // same name.
                        sink = Okio.buffer(Okio.sink(target));
                        sink.writeAll(response.body().source());
                        sink.close();
                        success = true;
                        Log.i("DOWNLOAD","download success");
                        Log.i("DOWNLOAD","totalTime="+ (System.currentTimeMillis() - startTime));

                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.i("DOWNLOAD","download failed");
                    } finally {
                        response.close();
                        // Closes the sink again when it was opened; close on an Okio buffered sink
                        // that is already closed returns without effect.
                        if (sink != null) {
                            sink.close();
                        }

                        // Runs whether the write succeeded or not: the progress bar is hidden. The
                        // viewer is launched only after a full download.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                hideProgressBar(context);

                            }
                        });
                        // After a failed download only the indicator is hidden; the viewer is not
                        // started.
                        if (!success) {
                            return;
                        }

                        File internalPathFile = new File(path, "");
                        File file = new File(internalPathFile, fileName);
                        // The file is exposed through the FileProvider authority given here, and
                        // FLAG_GRANT_READ_URI_PERMISSION lets the chosen viewer read it.
                        Uri contentUri = FileProvider.getUriForFile(context, "tw.com.solroro.mobilefpc.crm.provider", file);
                        Log.v("getcontentUri", String.valueOf(contentUri));
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(contentUri);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        startActivity(intent);
                    }
                }
            });
        }
    }

    /**
     * Compares canonical paths, which resolve "." and ".." and symbolic links. The separator is
     * appended to the base so a sibling such as "/data/files2" does not pass as inside
     * "/data/files".
     */
    private static boolean isInsideDirectory(File directory, File target) throws IOException {
        String base = directory.getCanonicalPath();
        if (!base.endsWith(File.separator)) {
            base = base + File.separator;
        }
        return target.getCanonicalPath().startsWith(base);
    }

    private static final int CAMERA = 0X42;

    /**
     * Starts the camera writing into a new file. Read, write and camera permissions are all
     * required; if any is missing, all three are requested and the method returns, and
     * onRequestPermissionsResult does not restart the capture.
     */
    public void cameraForPhoto() {


        //檢查是否有檔案與相機權限
        if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestCameraPermission();
            return;
        } else if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestCameraPermission();
            return;
        } else if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            requestCameraPermission();
            return;
        } else {
            createPackage.CreatePackage(this);
            String uuid = UUID.randomUUID().toString();
            String photoFileName = "photo_" + uuid + ".jpg";
            // file and the static filename must be set before launching, because the camera result
            // handler reads them to find and name the photo.
            file = new File(CreatePackage.PHOTO + "/" + photoFileName);
            filename = photoFileName;

            // The camera app receives a content URI from this app's FileProvider, letting it write
            // into the package photo directory.
            Uri contentUri = FileProvider.getUriForFile(context, getPackageName() + ".provider", file);
            Intent it = new Intent(actioncapture);
            it.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);
            // handled as the camera result in onActivityResult
            startActivityForResult(it, 1);
        }
    }

    /**
     * Set in onCreate; cameraForPhoto builds its intent from actioncapture.
     */
    private String actioncapture,actionphoto;
    static String PhotoView;
    static String filename = "";
    private static final int REQUEST_FILE_PERMISSION = 5;
    private static final int REQUEST_FILE_PERMISSION_FOR_DOWNLOAD = 15;
    private static final int REQUEST_PHOTO_PERMISSION = 9;
    private static final int REQUEST_RECORD_VIDEO = 6;
    private static final int REQUEST_RECORD_VIDEO_PERMISSION = 11;
    private static final int REQUEST_SELECT_MULTIPLE_PHOTO_PERMISSION = 8;
    private static final int REQUEST_SELECT_VIDEO = 7;
    private static final int REQUEST_VIDEO_PERMISSION = 10;

    private static final int PHOTO = 99;

    /**
     * Request codes matched in onActivityResult: 2 for the file picker and 3 for the gallery, with
     * the camera using the literal 1. Permission request codes form a separate space, so
     * REQUEST_CAMERA_PERMISSION sharing the value 1 does not collide.
     */
    private static final int REQUEST_SELECT_FILE = 2;
    private static final int REQUEST_TAKE_PHOTO = 4;
    private static final int REQUEST_SELECT_PHOTO = 3;

    /**
     * Opens the gallery for one image, local only, with the result handled as
     * REQUEST_SELECT_PHOTO. Read and write permission are required first; if either is missing,
     * they are requested and nothing opens.
     */
    public void UpPhotoForPhoto() {
        //檢查是否有檔案權限
        if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestFilePermission();
            return;
        } else if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestFilePermission();
            return;
        } else {
            createPackage.CreatePackage(this);
            Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            i.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
            startActivityForResult(i, REQUEST_SELECT_PHOTO);
        }
    }

    /**
     * Opens a chooser for any file type, local only, with the result handled as
     * REQUEST_SELECT_FILE. Read and write permission are required first.
     */
    public void UploadFile() {

        //檢查是否有檔案權限
        if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestFilePermission();
            return;
        } else if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestFilePermission();
            return;
        } else {
            createPackage.CreatePackage(this);
            Intent i = new Intent(Intent.ACTION_GET_CONTENT).setType("*/*");
            i.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
            startActivityForResult(Intent.createChooser(i, "選擇檔案"), REQUEST_SELECT_FILE);
        }
    }

    //顯示要求檔案權限
    private void requestFilePermission() {
        // Requests both storage permissions under REQUEST_FILE_PERMISSION; the result only decides
        // whether the explanation dialog appears.
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE
                        , Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_FILE_PERMISSION);
    }

    private static final int REQUEST_CAMERA_PERMISSION = 1;

    /**
     * Requests camera and both storage permissions together under REQUEST_CAMERA_PERMISSION.
     */
    private void requestCameraPermission() {
        ActivityCompat.requestPermissions(this,
                new String[]{
                        Manifest.permission.CAMERA
                        , Manifest.permission.WRITE_EXTERNAL_STORAGE
                        , Manifest.permission.READ_EXTERNAL_STORAGE
                }, REQUEST_CAMERA_PERMISSION);
    }

    /**
     * Becomes false once any requested permission is denied, and goes back to true only when the
     * explanation dialog is confirmed.
     */
    Boolean isPermissionOk = true;

    @Override
    public void onRequestPermissionsResult(
            int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //進行權限查核
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                isPermissionOk = false;
            }
        }

        // Shows an explanation dialog telling the user to allow the permissions, including through
        // the system settings. The action that needed them is not retried.
        if (!isPermissionOk) {
            AlertDialog.Builder builder = new AlertDialog.Builder(FPCBusinessreportListRecord.this);
            builder.setTitle("訊息提示");
            builder.setMessage("請允許範例App所需要的權限（如儲存空間，相機等），方可使用該功能\n\n如您先前按下拒絕並永不再詢問\n\n請至裝置設定處的應用程式內開啟App相關所需要的權限");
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

    /**
     * Turns the picked URI into a local path in mTmpFilePath. content URIs go through
     * CopyFile.handleRemoteFile on KitKat and later and through RealPathUtil below it; other
     * schemes always go through RealPathUtil. If an IOException occurs, mTmpFilePath is left as it
     * was.
     */
    private void handleFileResult(Intent data) {
        //檔案管理員
        Uri uri = data.getData();
        //判斷是不是雲端檔案
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            try {
                //Android >= 4.4
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    mTmpFilePath = CopyFile.handleRemoteFile(uri, getApplicationContext());
                    //Android < 4.4
                } else {
                    mTmpFilePath = RealPathUtil.getRealPath(this, uri);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            //Download | Media | External Storage
            mTmpFilePath = RealPathUtil.getRealPath(this, uri);
        }
    }
}

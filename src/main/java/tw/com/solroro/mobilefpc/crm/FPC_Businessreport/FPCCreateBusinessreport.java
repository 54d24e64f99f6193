/*
 * An Android screen for composing a business report with attachments and publishing it. The
 * report's subject, category, person, date and content live in static fields. Attachments live in
 * the shared list FPCBusinessreportList.PhotoList, which a RecyclerView adapter displays. The
 * capture, photo and upload-file buttons each check storage permissions first, then launch the
 * camera, the gallery or a file chooser, and onActivityResult appends each result to that list.
 * The CreateReport menu item validates the static fields and calls createRecord; on a SUCCESS
 * reply it either finishes at once or calls SendPhoto once per attachment with the new record's
 * id. SendPhoto counts successful uploads against AllSize to show a percentage, and the final
 * success dialog clears the static fields.
 */
package tw.com.solroro.mobilefpc.crm.FPC_Businessreport;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import tw.com.solroro.mobilefpc.crm.Adapter.BusinessCreateRecordReportAdapter;
import tw.com.solroro.mobilefpc.crm.CreatePackage;
import tw.com.solroro.mobilefpc.crm.FPC_Businessreport.Model.BusinessreportCreateSuccessMainMenu;
import tw.com.solroro.mobilefpc.crm.FPC_Businessreport.Model.BusinessreportPhoto;
import tw.com.solroro.mobilefpc.crm.FPC_Businessreport.Model.BusinessreportPhotoSendSuccessMainMenu;
import tw.com.solroro.mobilefpc.crm.Interface.ResponseCallback;
import tw.com.solroro.mobilefpc.crm.Model.User;
import tw.com.solroro.mobilefpc.crm.R;
import tw.com.solroro.mobilefpc.crm.UI.CommonActivity;
import tw.com.solroro.mobilefpc.crm.Util.API;
import tw.com.solroro.mobilefpc.crm.Util.CopyFile;
import tw.com.solroro.mobilefpc.crm.Util.JSONKey;
import tw.com.solroro.mobilefpc.crm.Util.RealPathUtil;

/**
 * Progress-bar helpers (CreateProgressBar, ShowProgressBar, hideProgressBar), print and
 * processExceptionMain come from CommonActivity; CreateProgressBar must run in onCreate before the
 * others are used.
 */
public class FPCCreateBusinessreport extends CommonActivity
{
    /**
     * onActivityResult dispatches on these codes, but the camera launcher passes the literal 1,
     * so changing REQUEST_CAMERA_PERMISSION means changing the matching literal in cameraForPhoto
     * too. The camera capture result arrives under REQUEST_CAMERA_PERMISSION because it shares
     * the value 1.
     */
    private static final int REQUEST_CAMERA_PERMISSION = 1;
    /**
     * Its result goes to the file branch of onActivityResult, which adds a list entry tagged
     * "file".
     */
    private static final int REQUEST_SELECT_FILE = 2;
    /**
     * Its result goes to the gallery branch, which re-encodes the picked image into a new JPEG
     * before listing it.
     */
    private static final int REQUEST_SELECT_PHOTO = 3;
    /**
     * Only identifies the permission request; onRequestPermissionsResult treats every request code
     * the same way.
     */
    private static final int REQUEST_FILE_PERMISSION = 5;
    private static final int REQUEST_PHOTO_PERMISSION = 9;

    /**
     * Filled from the "titleName" intent extra in onCreate.
     */
    public String titleName = "";

    RecyclerView recyclerView;
    BusinessCreateRecordReportAdapter businessCreateRecordReportAdapter;

    /**
     * Captured once in onCreate, so the date picker always opens on the date the screen was
     * created, not the date of the tap.
     */
    Calendar c;
    /**
     * Rebuilt on each category tap; the chosen position maps to Categoryid as position + 1, so the
     * third entry gives 3.
     */
    public String[] CategoryList;

    Context context;
    private DisplayMetrics mPhone;
    private String actioncapture;
    private String actionphoto;
    /**
     * Set by cameraForPhoto and read back in the camera branch of onActivityResult. Because it is
     * static, it belongs to the class rather than to one activity instance.
     */
    private static File file;
    private String mCurrentPhotoPath = "";
    /**
     * Path and name of the most recent attachment; each activity result overwrites them before
     * building its list entry.
     */
    public String photoUrl = "";
    public String photofilename = "";
    /**
     * mTmpFilePath is written only by handleFileResult; if that method catches an IOException, the
     * previous value stays in place. mYear, mMonth and mDay hold the calendar fields as strings
     * for the date picker.
     */
    String mTmpFilePath,mYear,mMonth,mDay;
    LinearLayout capture, photo, uploadfile;
    Intent intent;
    public ArrayList<String> keyList = new ArrayList<>();
    /**
     * Becomes false when any permission in a result is denied, and goes back to true only when the
     * user confirms the explanation dialog.
     */
    Boolean isPermissionOk = true;
    public ProgressDialog progress;
    /**
     * Each of these two lists is recreated per response and holds just the one parsed reply, read
     * back at index 0.
     */
    public ArrayList<BusinessreportCreateSuccessMainMenu> successMainMenus;
    public ArrayList<BusinessreportPhotoSendSuccessMainMenu> photosuccessMainMenus;
    /**
     * CreatePackage(this) is called before every capture or pick; the photo paths below are built
     * from its static PHOTO directory.
     */
    CreatePackage createPackage = new CreatePackage();


    /**
     * The form fields are static, so their values survive between openings of this screen within
     * the process until a completion dialog clears them. The CreateReport check calls equals("")
     * on each of them, so each must be non-null at that point.
     */
    public static String Category = "";

    public static String Title = "";

    public static String Human = "";

    /**
     * Built by the date picker as year-month-day with two-digit month and day; month index 2 and
     * day 5 give "-03-05".
     */
    public static String Date = "";

    public static String Content = "";

    /**
     * 1 to 4 from the category dialog, reset to 0 on completion; createRecord receives it as a
     * string in reportClass.
     */
    public static int Categoryid;

    /**
     * Name of the pending camera file; cameraForPhoto sets it, and the camera result copies it
     * into photofilename.
     */
    static String filename = "";

    static String PhotoView;

    /**
     * Upload progress counters for one report. Both are set before the uploads start, and reset
     * again in the final success dialog of SendPhoto.
     */
    public static Double AllSize = 0.0;
    public static Double alreadySendPhoto = 0.0;
    public static int multiplier ;

    /**
     * The CreateReport branch has no return of its own; after showing its dialog it falls through
     * to the home check and finally to super.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();
        if (id == R.id.CreateReport) {

            // A fresh list on each tap keeps labels from an earlier tap from piling up in the
            // message.
            keyList = new ArrayList<>();

            if(Title.equals("")) {
                keyList.add("主題名稱");
            }
            if(Category.equals("")) {
                keyList.add("文章類別");
            }
            if(Human.equals("")) {
                keyList.add("人員姓名");
            }
            if(Date.equals("")) {
                keyList.add("文章日期");
            }
            if(Content.equals("")) {
                keyList.add("文章內容");
            }

            // If, say, Title and Date are empty, the message lists the two matching labels in
            // check order, one per line.
            if (keyList.size() != 0){
                String AttMsg="";
                for (int i=0;i<keyList.size();i++){
                    AttMsg +=keyList.get(i)+ "\n";
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("提示訊息");
                builder.setMessage("以下資料尚未填寫：\n"+AttMsg);
                builder.setIcon(R.mipmap.ic_launcher);
                builder.setCancelable(false);

                builder.setPositiveButton("確定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                    }
                });
                builder.create().show();
            }else {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("提示訊息");
                builder.setMessage("確定發佈文章？");
                builder.setIcon(R.mipmap.ic_launcher);
                builder.setCancelable(false);

                builder.setPositiveButton("確定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Keywords are always sent as an empty string, and the category goes as
                        // its numeric id rather than its label.
                        createRecord(Title,Human, Date, "", String.valueOf(Categoryid) ,Content );
                        dialog.dismiss();

                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                    }
                });
                builder.create().show();
            }
        }
        // The up arrow asks for confirmation before finish() and returns true so the event is
        // consumed here.
        if (item.getItemId() == android.R.id.home) {

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("提示訊息");
            builder.setMessage("確定取消編輯退回上一頁？");
            builder.setIcon(R.mipmap.ic_launcher);
            builder.setCancelable(false);

            builder.setPositiveButton("確定", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();

                    finish();
                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();

                }
            });
            builder.create().show();

            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // 取得選單元件
        MenuInflater inflater = getMenuInflater();
        // 解析選單的定義
        inflater.inflate(R.menu.menu_business_create_report, menu);
        return super.onCreateOptionsMenu(menu);

    }

    /**
     * Returns true for every key code, so no key event reaches the default handling; only Back
     * opens the discard dialog.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("提示訊息");
            builder.setMessage("確定取消編輯退回上一頁？");
            builder.setIcon(R.mipmap.ic_launcher);
            builder.setCancelable(false);
            builder.setPositiveButton("確定", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    finish();
                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();

                }
            });
            builder.create().show();
        }
        return true;
    }

    /**
     * The listeners are attached again on every resume, replacing the previous ones on the views
     * found in onCreate.
     */
    @Override
    protected void onResume() {
        super.onResume();
        capture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If either storage permission is missing, requestFilePermission asks for both and
                // the camera is not launched; the user has to tap again after granting.
                int permissionCheck = ActivityCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.READ_EXTERNAL_STORAGE);
                if(permissionCheck != PackageManager.PERMISSION_GRANTED)//查看是否已獲取到權限
                {
                    requestFilePermission();//權限申請
                } else
                    {
                    int permissionCheck2 = ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (permissionCheck2 != PackageManager.PERMISSION_GRANTED)//查看是否已獲取到權限
                    {
                        requestFilePermission();//權限申請
                    } else {
                        // The camera path also needs CAMERA, which cameraForPhoto checks itself.
                        createPackage.CreatePackage(FPCCreateBusinessreport.this);
                        cameraForPhoto();
                            }

                }
            }
        });

        // Same two-step storage check as the camera button, but it leads to the gallery picker.
        photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int permissionCheck = ActivityCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.READ_EXTERNAL_STORAGE);
                if(permissionCheck != PackageManager.PERMISSION_GRANTED)//查看是否已獲取到權限
                {
                    requestFilePermission();//權限申請
                } else
                    {
                    int permissionCheck2 = ActivityCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (permissionCheck2 != PackageManager.PERMISSION_GRANTED)//查看是否已獲取到權限
                    {
                        requestFilePermission();//權限申請
                    } else {
                        createPackage.CreatePackage(FPCCreateBusinessreport.this);
                        UpPhotoForPhoto();
                            }

                }

            }
        });
        // Same storage check, leading to the any-type file chooser.
        uploadfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int permissionCheck = ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE);
                if(permissionCheck != PackageManager.PERMISSION_GRANTED)//查看是否已獲取到權限
                {
                    requestFilePermission();//權限申請
                } else
                {
                    int permissionCheck2 = ActivityCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (permissionCheck2 != PackageManager.PERMISSION_GRANTED)//查看是否已獲取到權限
                    {
                        requestFilePermission();//權限申請
                    } else {
                        createPackage.CreatePackage(FPCCreateBusinessreport.this);
                        UploadFile();
                    }

                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard closed when the form first opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.activity_fpccreate_businessreport);
        c = Calendar.getInstance();
        context = this;
        intent = getIntent();
        titleName = intent.getStringExtra("titleName");
        // Preloads the person's name; the value comes straight from the extra, which may be
        // absent.
        Human = intent.getStringExtra("Human");
        setTitle("新增文章");
        getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.backgroundcolor));

        // Sets up the CommonActivity progress bar used by ShowProgressBar and hideProgressBar; the
        // separate ProgressDialog below shows the upload percentage text.
        CreateProgressBar(context);
        progress = new ProgressDialog(context);

        capture = (LinearLayout) findViewById(R.id.capture);
        photo = (LinearLayout) findViewById(R.id.photo);
        uploadfile = (LinearLayout) findViewById(R.id.uploadfile);
        recyclerView = findViewById(R.id.recyclerView);

        mPhone = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(mPhone);
        // The capture action string is used by cameraForPhoto to build the camera intent.
        actioncapture = "android.media.action.IMAGE_CAPTURE";
        actionphoto = "android.intent.action.GET_CONTENT";

        // The adapter renders the shared static PhotoList, so attachments added or removed here
        // change that list directly; both listeners expect each clickable view's tag to hold its
        // adapter position.
        businessCreateRecordReportAdapter = new BusinessCreateRecordReportAdapter(context, FPCBusinessreportList.PhotoList,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tag must be an Integer; the cast fails for any view whose tag is
                        // unset or of another type.
                        final int index = (int) v.getTag();

                        print("Click index : " + index);

                        // Any of the three category views opens the same chooser.
                        if(v.getId() == R.id.tvCategoryLayout || v.getId() == R.id.tvCategoryContent || v.getId() == R.id.imCategoryContent) {

                            CategoryList = new String[4];
                            CategoryList[0] = "市場分析";
                            CategoryList[1] = "文章分享";
                            CategoryList[2] = "技術服務";
                            CategoryList[3] = "其他";
                            AlertDialog.Builder builder_tran = new AlertDialog.Builder(FPCCreateBusinessreport.this);
                            builder_tran.setTitle("功能選擇");
                            builder_tran.setIcon(R.mipmap.ic_launcher);
                            builder_tran.setCancelable(false);
                            builder_tran.setItems(CategoryList,
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog,
                                                            int which) {
                                            Categoryid = which+1;
                                            Category = CategoryList[which];
                                            // Redraws the list so the row shows the chosen
                                            // category.
                                            businessCreateRecordReportAdapter.updateReceiptsList();
                                            dialog.dismiss();

                                        }
                                    });
                            builder_tran.setNegativeButton("取消",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog,
                                                            int which) {

                                            dialog.dismiss();

                                        }
                                    });
                            builder_tran.create().show();
                        }
                        // Any of the three date views opens the picker.
                        if(v.getId() == R.id.tvDateLayout || v.getId() == R.id.tvDateContent || v.getId() == R.id.imDateContent) {
                            mYear = String.valueOf(c.get(Calendar.YEAR)); // 取出西元年4位數字
                            // Kept zero-based because DatePickerDialog also takes a zero-based
                            // month, so it is passed back unchanged.
                            mMonth = String.valueOf(c.get(Calendar.MONTH)); // Calendar月份是從0開始算的
                            mDay = String.valueOf(c.get(Calendar.DAY_OF_MONTH)); // 取出月份天數

                            // The strings are parsed back into ints with Integer.valueOf for the
                            // dialog constructor.
                            String[] date = new String[]{mYear,mMonth,mDay};

                            new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
                                // 日期格式
                                @Override
                                public void onDateSet(DatePicker view, int year,
                                                      int monthOfYear, int dayOfMonth) {
                                    // The picker reports months from 0, so 1 is added before
                                    // padding: index 8 becomes 9, then "09"; index 11 becomes "12"
                                    // with no padding.
                                    monthOfYear += 1;
                                    String monthtext,daytext;
                                    monthtext=(monthOfYear >= 10) ? String.valueOf(monthOfYear) : "0"+String.valueOf(monthOfYear);
                                    daytext=(dayOfMonth >= 10) ? String.valueOf(dayOfMonth) : "0"+String.valueOf(dayOfMonth);
                                    Date = (String.valueOf(year) + "-" + monthtext + "-" + daytext);
                                    businessCreateRecordReportAdapter.updateReceiptsList();
                                }
                            }, Integer.valueOf(date[0]), Integer.valueOf(date[1]),
                                    Integer.valueOf(date[2])).show();
                        }
                        if(v.getId() == R.id.imDelete)
                        {
                            // Attachment rows sit five positions after their PhotoList index, so
                            // tag 5 removes entry 0; this offset has to match the adapter's row
                            // layout.
                            FPCBusinessreportList.PhotoList.remove(index-5);
                            businessCreateRecordReportAdapter.updateReceiptsList();
                        }

                    }
                },
                new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // A long click only logs the position and returns true, so it does not
                        // also fire a normal click.
                        final int index = (int) v.getTag();

                        print("Long click index : " + index);

                        return true;
                    }
                }
        );
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(businessCreateRecordReportAdapter);


    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        String captureMode = "";
        Log.v("CodeData:", String.valueOf(resultCode));
        Log.v("CodeData2:", String.valueOf(requestCode));
        // Only cancelled pickers and captures are skipped. RESULT_OK (-1) and user-defined codes
        // pass.
        if (resultCode != RESULT_CANCELED) {
            // The camera wrote its picture to the file cameraForPhoto passed in EXTRA_OUTPUT, so
            // the result Intent is not read here.
            if (requestCode == REQUEST_CAMERA_PERMISSION) {
                captureMode = "拍照";
                Log.v("captureMode:", captureMode);

                // Parsing a plain absolute path and calling toString gives back the same path
                // string, which is then used as a file path.
                photoUrl=Uri.parse(file.getAbsolutePath()).toString();
                photofilename = filename;

                // The first decode reads only the image size. The second decodes with inSampleSize
                // 4, shrinking each side to a quarter, so 4000x3000 becomes 1000x750.
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(photoUrl, options);
                options.inJustDecodeBounds = false;
                options.inSampleSize = 4;
                Bitmap bitmap = BitmapFactory.decodeFile(photoUrl, options);
                // The re-encoded JPEG at quality 80 goes back into the same file; decoding
                // finishes before the output stream opens.
                File localFile = new File(photoUrl);
                try {
                    FileOutputStream outputStream = new FileOutputStream(localFile);
                    if(bitmap != null && bitmap.compress(Bitmap.CompressFormat.JPEG,80,outputStream)){
                        outputStream.flush();
                        outputStream.close();
                    }

                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // The same timestamp pattern is used for all three attachment kinds.
                CharSequence time = DateFormat.format("yyyy-MM-dd kk:mm:ss", Calendar.getInstance().getTime());
                // Camera shots are listed with type "photo" and empty values in the first two
                // constructor arguments.
                FPCBusinessreportList.PhotoList.add(new BusinessreportPhoto("", "", photofilename, time.toString(), photoUrl, null,"photo"));
                businessCreateRecordReportAdapter.updateReceiptsList();

            } else if (requestCode == REQUEST_SELECT_FILE) {
                captureMode = "檔案";
                Log.v("captureMode:", captureMode);
                // If no Intent comes back, nothing is added.
                if (data != null) {
                    handleFileResult(data);

                    CharSequence time = DateFormat.format("yyyy-MM-dd kk:mm:ss", Calendar.getInstance().getTime());
                    photoUrl=mTmpFilePath;
                    Log.v("captureMode:", "+"+photoUrl);

                    // The name is what follows the last slash, so "/a/b/report.pdf" gives
                    // "report.pdf". A path without a slash gives lastIndexOf -1 + 1 = 0, i.e. the
                    // whole string, and a null path gives "".
                    photofilename = (mTmpFilePath != null) ? mTmpFilePath.substring(mTmpFilePath.lastIndexOf("/")+1,mTmpFilePath.length()) : "" ;

                    FPCBusinessreportList.PhotoList.add(new BusinessreportPhoto("", "", photofilename, time.toString(), photoUrl, null,"file"));
                    businessCreateRecordReportAdapter.updateReceiptsList();
                }
            } else if (requestCode == REQUEST_SELECT_PHOTO) {
                captureMode = "相簿";
                Log.v("captureMode:", captureMode);
                if (data != null) {
                    try {

                        handleFileResult(data);

                        // A random UUID keeps each gallery copy's file name unique, so picking the
                        // same image twice gives two separate files.
                        String PhotoIdName = UUID.randomUUID().toString();
                        String SourePath = mTmpFilePath;
                        // The picked image is re-encoded into the PHOTO directory; the original
                        // stays as it is.
                        String PhotoUrl = CreatePackage.PHOTO + "/photo_" + PhotoIdName + ".jpg";
                        File localFile = new File(SourePath);
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inJustDecodeBounds = true;
                        BitmapFactory.decodeFile(localFile.getAbsolutePath(), options);
                        options.inJustDecodeBounds = false;
                        options.inSampleSize = 4;
                        // Same quarter-size decode as the camera branch.
                        Bitmap bitmap = BitmapFactory.decodeFile(localFile.getAbsolutePath(), options);
                        FileInputStream fis = new FileInputStream(localFile);

                        // The append flag false truncates any existing file at that path.
                        FileOutputStream fos = new FileOutputStream(PhotoUrl, false);
                        // The entry is listed only if the bitmap decoded and compressed; otherwise
                        // nothing is added and no message is shown.
                        if(bitmap != null && bitmap.compress(Bitmap.CompressFormat.JPEG,80,fos)) {

                            fos.write(0);
                            fis.close();
                            fos.close();
                            CharSequence time = DateFormat.format("yyyy-MM-dd kk:mm:ss", Calendar.getInstance().getTime());
                            photoUrl = PhotoUrl;
                            photofilename = "photo_" + PhotoIdName + ".jpg";
                            FPCBusinessreportList.PhotoList.add(new BusinessreportPhoto("", "", photofilename, time.toString(), photoUrl, null,"photo"));
                            businessCreateRecordReportAdapter.updateReceiptsList();

                        }
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        // Forwarded after handling, whatever the request or result code.
        super.onActivityResult(requestCode, resultCode, data);
    }

	/**
	 * Builds a directory-and-prefix temp file whose name starts with VIDEO_ and the current local
	 * time in yyyyMMdd_HHmmss form, and ends in .mp4.
	 */
	public static File createVideoFile(String VideoDir) throws IOException{

		// Create a video file name
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
		String videoFileName = "VIDEO_" + timeStamp;

        File dir = new File(VideoDir);
        // mkdirs creates any missing parent directories; its return value is not checked, so a
        // failure shows up as an IOException from createTempFile.
        if(!dir.exists()) dir.mkdirs();

        // createTempFile inserts a random part between prefix and suffix, so two calls in the same
        // second still get distinct files.
        return File.createTempFile(
				videoFileName,  /* prefix */
                ".mp4",         /* suffix */
                dir             /* directory */
        );
	}


    /**
     * Posts the report fields. On SUCCESS it hands off to SendPhoto for each attachment; ERROR,
     * parse errors, processException and failure each end the progress display in their own way.
     * The UI work in the callbacks goes through runOnUiThread.
     */
    public void createRecord(final String subject, String reporter, String reportDate, String keywords, String reportClass, String content) {


        // Both indicators are shown: the CommonActivity bar and the ProgressDialog, which starts
        // at "0 %" and is later updated by SendPhoto.
        ShowProgressBar(context);

        progress.setCancelable(false);
        progress.setMessage("上傳進度... 0 %");
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progress.show();

        // The array alternates key and value, so each JSONKey constant is directly followed by its
        // value.
        API.post(API.BusinessreportData.createRecord,
                new String[]{
                        JSONKey.subject, subject,
                        JSONKey.reporter, reporter,
                        JSONKey.reportDate, reportDate,
                        JSONKey.keywords, keywords,
                        JSONKey.reportClass, reportClass,
                        JSONKey.content, content,



                }, new ResponseCallback() {
                    @Override
                    public void response(String responseStr) {

                        print(responseStr);
                        Log.v("getData:",responseStr);
                        try {
                            // The response must contain a "data" object. Without one,
                            // JSONException is thrown before the result check, and an error is
                            // shown.
                            JSONObject data = new JSONObject(responseStr).getJSONObject("data");

                            Gson gs = new Gson();
                            // Gson maps the full reply onto the menu class; its result field picks
                            // the branch below and its data.id identifies the new record.
                            BusinessreportCreateSuccessMainMenu SendOk = gs.fromJson(responseStr, BusinessreportCreateSuccessMainMenu.class); // 加入資料

                            successMainMenus = new ArrayList<BusinessreportCreateSuccessMainMenu>();
                            successMainMenus.add(SendOk);
                            // Only the values ERROR and SUCCESS lead to a branch.
                            if(successMainMenus.get(0).result.equals("ERROR"))
                            {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(context, "發生錯誤", Toast.LENGTH_SHORT).show();
                                        hideProgressBar(context);
                                    }
                                });


                            }else if(successMainMenus.get(0).result.equals("SUCCESS"))
                            {


                                // With no attachments, the record is complete and the done dialog
                                // opens at once.
                                if(FPCBusinessreportList.PhotoList.size() == 0)
                                {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            new AlertDialog.Builder(FPCCreateBusinessreport.this)
                                                    .setTitle("提示訊息")
                                                    .setMessage("新增完成")
                                                    .setPositiveButton("確定", new DialogInterface.OnClickListener() {
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            // Sets the list screen's refresh flag before
                                                            // leaving.
                                                            FPCBusinessreportList.refresh = true;
                                                            // finish() only schedules the close, so the static
                                                            // fields below are still cleared in this same click
                                                            // handler.
                                                            finish();

                                                            Title = "";

                                                            Human = "";

                                                            Date = "";

                                                            Categoryid = 0;

                                                            Category = "";

                                                            Content = "";
                                                            dialog.dismiss();

                                                        }
                                                    }).create().show();

                                            hideProgressBar(context);
                                        }
                                    });

                                }else {
                                    // The total is fixed before any upload starts; with 3
                                    // attachments each success adds one third of the bar.
                                    AllSize = (double)FPCBusinessreportList.PhotoList.size();
                                    alreadySendPhoto = 0.0;
                                    // Every upload is started right away with its own asynchronous
                                    // call, so completions may arrive in any order.
                                    for (int i = 0; i < FPCBusinessreportList.PhotoList.size(); i++) {
                                        // The record id from the create reply ties each attachment
                                        // to the report, sent as objGUID.
                                        SendPhoto(successMainMenus.get(0).data.id, FPCBusinessreportList.PhotoList.get(i).Subject, FPCBusinessreportList.PhotoList.get(i).NoteText, FPCBusinessreportList.PhotoList.get(i).Url, FPCBusinessreportList.PhotoList.get(i).FileName);
                                    }
                                }

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(context, "發生錯誤", Toast.LENGTH_SHORT).show();
                                    hideProgressBar(context);
                                    progress.dismiss();
                                }
                            });
                        }

                    }


                    @Override
                    public void processException(String getresult, Object data) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                progress.dismiss();
                            }
                        });
                        processExceptionMain(getresult, data);
                        Log.v("getresult:", getresult);
                    }


                    @Override
                    public void failure() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(context, R.string.prompt_connection_failed_to_open, Toast.LENGTH_SHORT).show();
                                hideProgressBar(context);
                                progress.dismiss();
                            }
                        });
                        print("API Call fail");
                    }
                });

    }

    /**
     * Uploads one attachment as a multipart form with the access token, record id, subject, note
     * text and file. The reply is parsed on the UI thread, and each success there advances the
     * shared counters toward completion.
     */
    public void SendPhoto(final String objGUID,final String subject,final String noteText, final String Url, final String fileName){

        // Called once per attachment, so ShowProgressBar may run several times for one report.
        ShowProgressBar(context);
        Log.v("MyaccessTokenKey:", JSONKey.accessToken);
        Log.v("MyaccessTokenFile:", Url);

        File img_file = new File(Url);

        // A new client per upload, with 5 * 60 = 300 seconds for connect, write and read each.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(5 * 60, TimeUnit.SECONDS)
                .writeTimeout(5 * 60, TimeUnit.SECONDS)
                .readTimeout(5 * 60, TimeUnit.SECONDS)
                .build();
        //建立request Body
        final RequestBody file_body = RequestBody.create(MediaType.parse("application/octet-stream"), img_file);

        //建立RequestBody
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart(JSONKey.accessToken, User.getAccessToken())
                .addFormDataPart(JSONKey.objGUID,objGUID)
                .addFormDataPart(JSONKey.subject,subject)
                .addFormDataPart(JSONKey.noteText,noteText)
                .addFormDataPart(JSONKey.uploadfile,fileName, file_body)
                .build();

        Request request = new Request.Builder()
                .url(API.host("https://appcloud.example/mobile/api/CRM_MVCWebAPI/businessreport/uploadAnnotation"))
                .post(body)
                .build();

        // enqueue runs the call off the UI thread, so both callbacks post their UI work back with
        // runOnUiThread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context, "上傳檔案失敗，請檢查您的網路連線狀態", Toast.LENGTH_SHORT).show();
                        hideProgressBar(context);
                        progress.dismiss();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException
            {

                // string() reads and closes the body, so it can be read only once; the text is
                // captured here before switching threads.
                final String getData = response.body().string();
                Log.v("getJson",getData);

                // Counting and parsing happen on the UI thread, so increments from uploads
                // finishing at the same time run one after another.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        Gson gs = new Gson();
                        BusinessreportPhotoSendSuccessMainMenu SendOk;
                        try {
                            SendOk = gs.fromJson(getData, BusinessreportPhotoSendSuccessMainMenu.class); // 加入資料
                        } catch (JsonSyntaxException e) {
                            SendOk = null; // an error page: shown as a failed upload below
                        }

                        photosuccessMainMenus = new ArrayList<BusinessreportPhotoSendSuccessMainMenu>();
                        photosuccessMainMenus.add(SendOk);
                        // Comparing from the literal side keeps this working when the result field
                        // is missing and comes out null.
                        if(SendOk != null && "SUCCESS".equals(SendOk.result))
                        {
                            alreadySendPhoto++;
                            // With AllSize 3, successes give 33.33…, 66.66… and then 100.
                            final Double NowPercent =(alreadySendPhoto / AllSize) * 100;

                            // Reaching 100 means every attachment has reported success.
                            if (NowPercent >= 100) {

                                // Already on the UI thread, so this Runnable runs straight away.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        progress.dismiss();
                                        new AlertDialog.Builder(FPCCreateBusinessreport.this)
                                                .setTitle("提示訊息")
                                                .setMessage("新增完成")
                                                .setPositiveButton("確定", new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        FPCBusinessreportList.refresh = true;
                                                        finish();

                                                        Title = "";

                                                        Human = "";

                                                        Date = "";

                                                        Categoryid = 0;

                                                        Category = "";

                                                        Content = "";

                                                        // The counters are reset here too, after a fully
                                                        // successful batch.
                                                        AllSize = 0.0;
                                                        alreadySendPhoto = 0.0;
                                                        dialog.dismiss();

                                                    }
                                                }).create().show();

                                        hideProgressBar(context);
                                    }
                                });
                            } else {
                                // Up to two decimals with no padding: 33.333 shows as "33.33" and
                                // 50.0 as "50".
                                DecimalFormat df = new DecimalFormat("##.##");

                                final String percent = df.format(NowPercent);


                                 progress.setMessage("上傳進度... " + percent + " %");

                            }

                        }else
                        {

                            // A failed or unparsable reply shows the error dialog and removes both
                            // progress indicators; uploads still in flight keep running and report
                            // on their own.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    new AlertDialog.Builder(FPCCreateBusinessreport.this)
                                            .setTitle("提示訊息")
                                            .setMessage("上傳附件檔案發生錯誤")
                                            .setPositiveButton("確定", new DialogInterface.OnClickListener() {
                                                // The button needs no action: AlertDialog buttons
                                                // dismiss the dialog by default.
                                                public void onClick(DialogInterface dialog, int which) {
                                                }
                                            }).create().show();

                                    hideProgressBar(context);
                                    progress.dismiss();
                                }
                            });

                        }
                        Log.v("SendPhotoIsOk:",getData);

                    }
                });
            }
        });

    }


    /**
     * Needs read storage, write storage and CAMERA; if any is missing, requestCameraPermission
     * asks for all three and nothing is launched.
     */
    public void cameraForPhoto()
    {
        int permissionCheck = ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE);
        if(permissionCheck != PackageManager.PERMISSION_GRANTED)//查看是否已獲取到權限
        {
            requestCameraPermission();//権限申請
        } else
        {
            int permissionCheck2 = ActivityCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (permissionCheck2 != PackageManager.PERMISSION_GRANTED)//查看是否已獲取到權限
            {
                requestCameraPermission();//權限申請
            } else
            {
                int permissionCheck3 = ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA);
                if (permissionCheck3 != PackageManager.PERMISSION_GRANTED)//查看是否已獲取到權限
                {
                    requestCameraPermission();//權限申請
                } else
                {
                    // The directory is created before the new file's path is built inside it.
                    createPackage.CreatePackage(FPCCreateBusinessreport.this);
                    String photoflName = UUID.randomUUID().toString();
                    // A fresh UUID name per shot keeps repeated captures from overwriting each
                    // other.
                    file = new File(CreatePackage.PHOTO + "/photo_" + photoflName + ".jpg");
                    filename = "photo_" + photoflName + ".jpg";
                    // The authority is the package name plus ".provider", which has to match a
                    // FileProvider declared for this app and cover the PHOTO directory.
                    Uri imageUri = FileProvider.getUriForFile(context, getPackageName() +".provider", file);
                    Intent capture = new Intent(actioncapture);
                    // With EXTRA_OUTPUT the camera writes the full-size image to this file instead
                    // of returning it in the result.
                    capture.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                    startActivityForResult(capture, 1);
                }
            }
        }

    }


    /**
     * Opens the gallery image picker once both storage permissions are held; otherwise it asks for
     * them under REQUEST_PHOTO_PERMISSION and returns.
     */
    public void UpPhotoForPhoto()
    {
        int permissionCheck = ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE);
        if(permissionCheck != PackageManager.PERMISSION_GRANTED)//查看是否已獲取到權限
        {
            requestPhotoPermission();//権限申請
        } else
        {
            int permissionCheck2 = ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (permissionCheck2 != PackageManager.PERMISSION_GRANTED)//查看是否已獲取到權限
            {
                requestPhotoPermission();//權限申請
            } else {
                createPackage.CreatePackage(this);
                Intent intent_up = new Intent(Intent.ACTION_PICK,
                        android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // Asks pickers to offer only images already on the device.
                intent_up.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
                startActivityForResult(intent_up, REQUEST_SELECT_PHOTO);
            }
        }
    }

    /**
     * Opens the system chooser for any file once both storage permissions are held; otherwise it
     * asks for them and returns.
     */
    public void UploadFile()
    {
        int permissionCheck = ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE);
        if(permissionCheck != PackageManager.PERMISSION_GRANTED)//查看是否已獲取到權限
        {
           requestFilePermission();//権限申請
        }
        else
            {
            int permissionCheck2 = ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (permissionCheck2 != PackageManager.PERMISSION_GRANTED) {
                requestFilePermission();//権限申請
            } else
                {
                    createPackage.CreatePackage(this);
                    Intent intent_up = new Intent(Intent.ACTION_GET_CONTENT).setType("*/*");
                    intent_up.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
                    // Any MIME type is accepted, limited to files on the device.
                    startActivityForResult(Intent.createChooser(intent_up, "選擇檔案"), REQUEST_SELECT_FILE);
            }
        }
    }

    /**
     * Asks for the same two storage permissions as requestFilePermission; only the request code
     * differs.
     */
    private void requestPhotoPermission() {
        ActivityCompat.requestPermissions(FPCCreateBusinessreport.this,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                REQUEST_PHOTO_PERMISSION);
    }

    private void requestFilePermission() {
        ActivityCompat.requestPermissions(FPCCreateBusinessreport.this,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                REQUEST_FILE_PERMISSION);
    }

    /**
     * Requests the camera and storage permissions.
     */
    private void requestCameraPermission() {

            // Its code equals the camera capture request code, but permission results arrive in
            // onRequestPermissionsResult, not in onActivityResult.
            ActivityCompat.requestPermissions(FPCCreateBusinessreport.this,
                    new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                    REQUEST_CAMERA_PERMISSION);

    }

    /**
     * Handles every request code the same way. It only explains denials; a granted request does
     * not relaunch the action, so the user taps the button again.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // One denied entry is enough to set the flag; an empty result array leaves it unchanged.
        for (int i = 0; i < grantResults.length; i++) {
            if(grantResults[i] != PackageManager.PERMISSION_GRANTED){
                isPermissionOk = false;
            }
        }

        // The dialog is not cancelable, so only its confirm button closes it and resets the flag.
        if(isPermissionOk== false){

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("訊息提示");
        builder.setMessage("請允許行動塑App所需要的權限（如儲存空間，相機等），方可使用該功能\n\n如您先前按下拒絕並永不再詢問\n\n請至裝置設定處的應用程式內開啟App相關所需要的權限");
        builder.setIcon(R.mipmap.ic_launcher);
        builder.setCancelable(false);

        builder.setPositiveButton("確認", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                isPermissionOk = true;
                dialog.dismiss();
            }
        });
        builder.create().show();
    }
    }

    /**
     * Resolves a picked Uri to a readable path in mTmpFilePath. Content Uris are copied locally by
     * CopyFile on API 19 and above, and everything else goes through RealPathUtil. The Intent must
     * carry a Uri, since getScheme is called on it directly.
     */
    private void handleFileResult(Intent data) {
        Uri fileUri = data.getData();
        // The scheme check ignores case.
        if(ContentResolver.SCHEME_CONTENT.equalsIgnoreCase(fileUri.getScheme())){
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    mTmpFilePath = CopyFile.handleRemoteFile(fileUri, getApplicationContext());

                } else {
                    mTmpFilePath = RealPathUtil.getRealPath(FPCCreateBusinessreport.this, fileUri);
                }
            } catch (IOException e) {
                // On failure mTmpFilePath keeps whatever the previous pick left there.
                e.printStackTrace();
            }
        }else {
            mTmpFilePath = RealPathUtil.getRealPath(FPCCreateBusinessreport.this, fileUri);
        }
    }

}

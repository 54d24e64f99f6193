/*
 * Shows one employee's contact details, received as intent extras, as a tappable list from which
 * the user can dial, send a note or mail that person, and marks the person as a favorite on the
 * server. onCreate copies the extras into the public string fields, loads the photo or an initial
 * badge, and starts the favorite lookup. onResume then packs those same fields into a single-entry
 * searchPersonalData list that EmployeeDetailDataAdapter renders. Row taps arrive in one listener
 * that switches on the view tag, checks runtime permissions and launches the dial, note or mail
 * screen. The star icon listener and the three server calls share the isAddFavorite flag, which
 * they set or restore.
 */
package tw.com.solroro.mobilefpc.crm.FPC_EMPLOYEE_DATA;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import tw.com.solroro.mobilefpc.crm.Adapter.EmployeeDetailDataAdapter;
import tw.com.solroro.mobilefpc.crm.CircleImageTransformation;
import tw.com.solroro.mobilefpc.crm.CreatePackage;
import tw.com.solroro.mobilefpc.crm.FPC_EMPLOYEE_DATA.Model.FavoriteListMainMenu;
import tw.com.solroro.mobilefpc.crm.FPC_EMPLOYEE_DATA.Model.SearchContactsMainMenu;
import tw.com.solroro.mobilefpc.crm.FPC_EMPLOYEE_DATA.Model.SearchContactsMenu;
import tw.com.solroro.mobilefpc.crm.Interface.ResponseCallback;
import tw.com.solroro.mobilefpc.crm.R;
import tw.com.solroro.mobilefpc.crm.UI.CommonActivity;
import tw.com.solroro.mobilefpc.crm.Util.API;
import tw.com.solroro.mobilefpc.crm.Util.JSONKey;
import tw.com.solroro.mobilefpc.crm.getCircleDrawable;

public class FPCEmployeeDetailData extends CommonActivity {

    Context context;
    Intent intent;

    ImageView logo, PictureBacground,imFavorites;
    TextView personalNameText,tvAccountAndName;
    RelativeLayout picture,no_picture;

    /**
     * Filled from intent extras in onCreate, so these empty defaults are replaced by whatever
     * getStringExtra returns, which is null for a missing key.
     */
    public String name = "", account = "", position = "", departName = "", externalPhone = "", internalPhone = "", personalPhone = "", companyEMail = "", personalEMail = "", personalImage = "";
    /**
     * Whether the shown account is in the user's favorites. getFavoriteData sets it, the star tap
     * flips it before the add or delete request, and a failed request puts it back.
     */
    public Boolean isAddFavorite = false;

    EmployeeDetailDataAdapter employeeDetailDataAdapter;
    RecyclerView recyclerView;
    LinearLayout recyclerViewLayout;

    /**
     * Holds one SearchContactsMainMenu whose data list holds one SearchContactsMenu; every click
     * branch reads entry 0 of both.
     */
    public ArrayList<SearchContactsMainMenu> searchPersonalData = new ArrayList<>();
    /**
     * Each getFavoriteData response is appended here, and only entry 0 is read.
     */
    public ArrayList<FavoriteListMainMenu> FavoriteList = new ArrayList<>();

    /**
     * Set to false by any denied permission result, and back to true only when the user confirms
     * the explanation dialog.
     */
    public Boolean isPermissionOk = true;

    CreatePackage createPackage= new CreatePackage();

    private static final int REQUEST_CALL_PERMISSION = 12;
    /**
     * Raw action string for placing a call directly rather than opening the dialer, which is why
     * the phone rows check CALL_PHONE first.
     */
    private static final String CALL = "android.intent.action.CALL";

    private static final int REQUEST_FILE_PERMISSION = 5;

    @Override
    protected void onResume() {
        super.onResume();
        // Builds the adapter data from the fields set in onCreate, which runs before the first
        // onResume, so the values are already present here.
        searchPersonalData.add(new SearchContactsMainMenu());
        searchPersonalData.get(0).data = new ArrayList<>();
        searchPersonalData.get(0).data.add(new SearchContactsMenu());
        searchPersonalData.get(0).data.get(0).name = name;
        searchPersonalData.get(0).data.get(0).account = account;
        searchPersonalData.get(0).data.get(0).position = position;
        searchPersonalData.get(0).data.get(0).departName = departName;
        searchPersonalData.get(0).data.get(0).externalPhone = externalPhone;
        searchPersonalData.get(0).data.get(0).internalPhone = internalPhone;
        searchPersonalData.get(0).data.get(0).personalPhone = personalPhone;
        searchPersonalData.get(0).data.get(0).companyEMail = companyEMail;
        searchPersonalData.get(0).data.get(0).personalEMail = personalEMail;



        // The adapter receives a click and a long-click listener; each row view carries its row
        // index as an Integer tag, which both listeners cast back.
        employeeDetailDataAdapter = new EmployeeDetailDataAdapter(context, searchPersonalData
                , new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //點擊事件
                int index = (Integer) v.getTag();
                print("Click index : " + index);

                // Company number row: the tap acts only when the row text is non-empty and both
                // externalPhone and internalPhone are non-empty; with either number empty, nothing
                // happens.
                if (index == 2) {
                    // 公司分機


                    String detailText = ((TextView)v.findViewById(R.id.tvDetail)).getText().toString();

                    if (!detailText.equals("")){
                        if (!searchPersonalData.get(0).data.get(0).externalPhone.equals("")&&!searchPersonalData.get(0).data.get(0).internalPhone.equals(""))
                        {
                            // If CALL_PHONE is missing, the permission is requested and the
                            // handler returns; the call is not retried after a grant, so the user
                            // taps the row again.
                            int isOk = ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CALL_PHONE) ;

                            if (isOk!= PackageManager.PERMISSION_GRANTED) {
                                requestCallPermission();
                                return;
                            }

                            // Runs after the permission check passes and before the call intent is
                            // built.
                            createPackage.CreatePackage(FPCEmployeeDetailData.this);

                            if (searchPersonalData.get(0).data.get(0).externalPhone != null && !searchPersonalData.get(0).data.get(0).externalPhone.equals("")) {
                                if (searchPersonalData.get(0).data.get(0).internalPhone != null && !searchPersonalData.get(0).data.get(0).internalPhone.equals("")) {
                                    // With internalPhone "12345678" and externalPhone "0227001234"
                                    // the URI is "tel:0227001234,5678": characters 4 to 7 of the
                                    // internal number follow a comma, which the dialer treats as a
                                    // pause before sending them. Shorter internal numbers dial the
                                    // external number alone.
                                    if (searchPersonalData.get(0).data.get(0).internalPhone.length() >= 8) {
                                        // 分機號碼長度長於後四碼(內線號碼)
                                        Intent callIntent = new Intent(CALL, Uri.parse("tel:" + searchPersonalData.get(0).data.get(0).externalPhone + "," + searchPersonalData.get(0).data.get(0).internalPhone.substring(4, 8)));
                                        startActivity(callIntent);
                                    } else {
                                        // 分機號碼只有後四碼(內線號碼)
                                        Intent callIntent = new Intent(CALL, Uri.parse("tel:" + searchPersonalData.get(0).data.get(0).externalPhone));
                                        startActivity(callIntent);
                                    }
                                } else
                                    Toast.makeText(context, "此人員資料設定未完整", Toast.LENGTH_SHORT).show();
                            } else
                                Toast.makeText(context, "此人員資料設定未完整", Toast.LENGTH_SHORT).show();
                        }
                    }
                    else
                        Toast.makeText(context, "尚未設定電話資料", Toast.LENGTH_LONG).show();
                } else if (index == 3) {
                    // 個人分機

                    String detailText = ((TextView)v.findViewById(R.id.tvDetail)).getText().toString();

                    if (!detailText.equals("")){
                        // Personal number row needs only personalPhone to be non-empty and follows
                        // the same permission check as the company row.
                        if (!searchPersonalData.get(0).data.get(0).personalPhone.equals(""))
                        {
                            int isOk = ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CALL_PHONE) ;

                            if (isOk!= PackageManager.PERMISSION_GRANTED) {
                                requestCallPermission();
                                return;
                            }

                            createPackage.CreatePackage(FPCEmployeeDetailData.this);

                            Intent callIntent = new Intent(CALL, Uri.parse("tel:" + searchPersonalData.get(0).data.get(0).personalPhone));
                            startActivity(callIntent);
                        }
                    }
                    else
                        Toast.makeText(context, "尚未設定電話資料", Toast.LENGTH_LONG).show();
                } else if (index == 4) {
                    // 立即通訊
                    Intent intent = new Intent();
                    // Opens FPCEmployeeSendNotes, passing the account as userID and the name as
                    // userName; this row has no empty-text or permission check.
                    intent.putExtra("userID", searchPersonalData.get(0).data.get(0).account);
                    intent.putExtra("userName", searchPersonalData.get(0).data.get(0).name);
                    intent.setClass(getApplicationContext(), FPCEmployeeSendNotes.class);
                    startActivity(intent);
                } else if (index == 5) {
                    // 信箱(公司)

                    String detailText = ((TextView)v.findViewById(R.id.tvDetail)).getText().toString();

                    if (!detailText.equals("")) {
                        // Both storage permissions must be granted before mailing; if either is
                        // missing, requestFilePermission asks for both and the handler returns.
                        int isReadOk = ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE);
                        if (isReadOk != PackageManager.PERMISSION_GRANTED) {
                            requestFilePermission();
                            return;
                        } else {
                            int isWriteOk = ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
                            if (isWriteOk != PackageManager.PERMISSION_GRANTED) {
                                requestFilePermission();
                                return;
                            }
                        }

                        createPackage.CreatePackage(FPCEmployeeDetailData.this);

                        // When isMailClientPresent finds no app, a non-cancelable dialog whose
                        // single button dismisses it is shown instead of the mail intent.
                        if (isMailClientPresent(context)) {
                            Intent sendEmail = new Intent();
                            sendEmail.setAction(Intent.ACTION_SENDTO);
                            // ACTION_SENDTO with a mailto: URI opens a compose screen addressed to
                            // the company mail; the message itself is written in the chosen app.
                            sendEmail.setData(Uri.parse("mailto:" + searchPersonalData.get(0).data.get(0).companyEMail));
                            startActivity(sendEmail);
                        } else {
                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                            builder.setTitle("提示訊息");
                            builder.setMessage("沒有設定可供使用的郵件應用程式");
                            builder.setIcon(R.mipmap.ic_launcher);
                            builder.setCancelable(false);
                            builder.setPositiveButton("確定",new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            builder.create().show();
                        }
                    }
                    else
                        Toast.makeText(context, "尚未設定信箱資料", Toast.LENGTH_LONG).show();
                } else if (index == 6) {
                    // 信箱(個人)

                    String detailText = ((TextView)v.findViewById(R.id.tvDetail)).getText().toString();


                    // Same flow as the company mail row, but addressed to personalEMail.
                    if (!detailText.equals("")) {
                        int isReadOk = ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE);
                        if (isReadOk != PackageManager.PERMISSION_GRANTED) {
                            requestFilePermission();
                            return;
                        } else {
                            int isWriteOk = ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
                            if (isWriteOk != PackageManager.PERMISSION_GRANTED) {
                                requestFilePermission();
                                return;
                            }
                        }
                        createPackage.CreatePackage(FPCEmployeeDetailData.this);

                        if (isMailClientPresent(context)) {
                            Intent sendEmail = new Intent();
                            sendEmail.setAction(Intent.ACTION_SENDTO);
                            sendEmail.setData(Uri.parse("mailto:" + searchPersonalData.get(0).data.get(0).personalEMail));
                            startActivity(sendEmail);
                        } else {
                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                            builder.setTitle("提示訊息");
                            builder.setMessage("沒有設定可供使用的郵件應用程式");
                            builder.setIcon(R.mipmap.ic_launcher);
                            builder.setCancelable(false);
                            builder.setPositiveButton("確定",new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            builder.create().show();
                        }
                    }
                    else
                        Toast.makeText(context, "尚未設定信箱資料", Toast.LENGTH_LONG).show();
                }
            }
        }, new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                //長按事件
                int index = (Integer) v.getTag();
                print("Long click index : " + index);
                // Long press only logs the index; returning true consumes the event, so no click
                // follows it.
                return true;
            }
        });
        // The layout manager and a new adapter are set on every resume, replacing the previous
        // adapter.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(employeeDetailDataAdapter);
        employeeDetailDataAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fpcemployee_detail_data);


        // The activity is kept as the context used by toasts, dialogs, Picasso and the adapter.
        context = this;
        intent = getIntent();

        // These ten extras feed the title, photo, favorite calls and the list built in onResume.
        name = intent.getStringExtra("name");
        account = intent.getStringExtra("account");
        position = intent.getStringExtra("position");
        departName = intent.getStringExtra("departName");
        externalPhone = intent.getStringExtra("externalPhone");
        internalPhone = intent.getStringExtra("internalPhone");
        personalPhone = intent.getStringExtra("personalPhone");
        companyEMail = intent.getStringExtra("companyEMail");
        personalEMail = intent.getStringExtra("personalEMail");
        personalImage = intent.getStringExtra("personalImage");

        setTitle(name);
        getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.backgroundcolor));
        CreateProgressBar(context);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerViewLayout = (LinearLayout) findViewById(R.id.recyclerViewLayout);


        picture = (RelativeLayout) findViewById(R.id.picture);
        no_picture = (RelativeLayout) findViewById(R.id.no_picture);
        personalNameText = (TextView) findViewById(R.id.personalNameText);

        tvAccountAndName = (TextView) findViewById(R.id.tvAccountAndName);

        imFavorites = (ImageView) findViewById(R.id.imFavorites);

        logo = (ImageView) findViewById(R.id.logo);
        PictureBacground = (ImageView) findViewById(R.id.PictureBacground);//背景大頭貼

        // Asynchronous; the star icon is updated when the response arrives, not here.
        getFavoriteData();

        // With a photo key, the picture layout is shown and the circular photo is loaded into
        // logo. Otherwise the no-picture layout shows the first character of name on a circle
        // drawable, so a name "Wang" gives "W".
        if (!personalImage.equals(""))
        {
            picture.setVisibility(View.VISIBLE);
            no_picture.setVisibility(View.GONE);

            // 隨機參數避免取得快取的舊圖
            String Url_API = UUID.randomUUID().toString();
            // The URL is API.personalPhotoUrl plus the key, ".jpg?" and a fresh UUID; the image is
            // center-cropped, fitted to the view and circle-transformed.
            Picasso.with(context).load(API.personalPhotoUrl + personalImage + ".jpg?"+Url_API).centerCrop().fit().transform(new CircleImageTransformation()).into(logo);
        }
        else
        {
            picture.setVisibility(View.GONE);
            no_picture.setVisibility(View.VISIBLE);
            getCircleDrawable getCircleDrawable = new getCircleDrawable();
            personalNameText.setBackground(getCircleDrawable.getCircleDrawable(name.substring(0,1)));
            personalNameText.setText(name.substring(0,1));
        }

        // The tap flips isAddFavorite first and then sends the matching add or delete request for
        // this account; those requests change the icon only on a SUCCESS reply.
        imFavorites.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isAddFavorite==true)//已加入最愛清單
                {//從最愛清單移除
                    isAddFavorite=false;
                    deleteFavoriteData(account);
                }
                else
                {//加入最愛清單
                    isAddFavorite=true;
                    addFavoriteData(account);
                }

            }
        });

        // Loads the same photo again into the background image with its own random query string,
        // so it is fetched separately from the logo.
        if (personalImage != null && !personalImage.equals(""))//新增背景人頭貼
        {
            String Url_API = UUID.randomUUID().toString();
            Picasso.with(context).load(API.personalPhotoUrl + personalImage + ".jpg?"+Url_API).centerCrop().fit().transform(new CircleImageTransformation()).into(PictureBacground);
        }

        // Shows the account and name on two lines.
        tvAccountAndName.setText(account + "\n" + name);
    }

    /**
     * Posts getAddressBook with no parameters, parses the reply into FavoriteListMainMenu and
     * marks this account as a favorite if any entry's noteID equals it.
     */
    private void getFavoriteData() {
        ShowProgressBar(context);
        // The callbacks are not assumed to run on the main thread, so toasts and view changes are
        // wrapped in runOnUiThread.
        API.post(API.EmployeeData.getAddressBook, new String[]{}, new ResponseCallback() {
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
            public void processException(String Flag,Object exception) {
                processExceptionMain(Flag,exception);
            }

            @Override
            public void response(String result) {
                print(result);
                Log.v("getData:", result);

                Gson gson = new Gson();
                FavoriteListMainMenu favoriteListMainMenu = gson.fromJson(result, FavoriteListMainMenu.class);
                // Because responses are appended and entry 0 is read, the first response loaded is
                // the one examined.
                FavoriteList.add(favoriteListMainMenu);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // With an empty data list neither icon is set, so the star keeps the image
                        // from the layout.
                        if(FavoriteList.get(0).data.size()!=0)//至少有加入到我的最愛
                        {
                            for(int i=0;i<FavoriteList.get(0).data.size();i++)
                            {//遍巡所有曾加入到我的最愛的清單
                                // The loop only ever sets the flag to true and never clears it, so
                                // one matching noteID is enough.
                                if(FavoriteList.get(0).data.get(i).noteID.equals(account))
                                {//有人資被加入到我的最愛清單中
                                    //設定已加入最愛的狀態為啟動
                                    isAddFavorite=true;
                                }
                            }

                            if(isAddFavorite==true)//已加入最愛清單
                                imFavorites.setImageResource(R.mipmap.btn_add_favorites);
                            else
                                imFavorites.setImageResource(R.mipmap.btn_not_add_favorites);
                        }

                        hideProgressBar(context);
                    }
                });
            }
        });
    }

    private void addFavoriteData(String account) {
        ShowProgressBar(context);
        // Parameters are passed as alternating key and value strings, here favoriteAccount
        // followed by the account.
        API.post(API.EmployeeData.addAddressBookFavorite, new String[]{JSONKey.favoriteAccount, account}, new ResponseCallback() {
            @Override
            public void failure() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The star tap set the flag to true before this request, so a connection
                        // failure restores it to false.
                        isAddFavorite=false;
                        Toast.makeText(context, R.string.prompt_connection_failed_to_open, Toast.LENGTH_SHORT).show();
                        hideProgressBar(context);
                    }
                });

                print("API Call fail");
            }

            @Override
            public void processException(String Flag,Object exception) {
                // The exception path restores the flag the same way before handing the exception
                // to processExceptionMain.
                isAddFavorite=false;
                processExceptionMain(Flag,exception);
            }

            @Override
            public void response(String result) {
                print(result);
                Log.v("getData:", result);

                Gson gson = new Gson();
                FavoriteListMainMenu data = gson.fromJson(result, FavoriteListMainMenu.class);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only a result of "SUCCESS" changes the icon and shows the toast; the
                        // flag keeps the value the tap gave it either way.
                        if(data.result.equals("SUCCESS"))
                        {
                            //加入我的最愛成功
                            imFavorites.setImageResource(R.mipmap.btn_add_favorites);
                            // Sets the favorites list screen's static flag so that screen reloads
                            // its data.
                            FPCEmployeeFavoriteList.reFresh=true;
                            Toast.makeText(context, "已加入我的最愛", Toast.LENGTH_SHORT).show();
                        }
                        hideProgressBar(context);
                    }
                });
            }
        });
    }

    private void deleteFavoriteData(String account) {
        ShowProgressBar(context);
        // Mirrors addFavoriteData against deleteAddressBookFavorite, with the same favoriteAccount
        // key and account value.
        API.post(API.EmployeeData.deleteAddressBookFavorite, new String[]{JSONKey.favoriteAccount, account}, new ResponseCallback() {
            @Override
            public void failure() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The star tap cleared the flag before this request, so a connection
                        // failure sets it back to true.
                        isAddFavorite=true;
                        Toast.makeText(context, R.string.prompt_connection_failed_to_open, Toast.LENGTH_SHORT).show();
                        hideProgressBar(context);
                    }
                });

                print("API Call fail");
            }

            @Override
            public void processException(String Flag,Object exception) {
                // The exception path restores the flag to true as well.
                isAddFavorite=true;
                processExceptionMain(Flag,exception);
            }

            @Override
            public void response(String result) {
                print(result);
                Log.v("getData:", result);

                Gson gson = new Gson();
                FavoriteListMainMenu data = gson.fromJson(result, FavoriteListMainMenu.class);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only a "SUCCESS" result switches the icon to the not-added image.
                        if(data.result.equals("SUCCESS"))
                        {
                            //從我的最愛移除成功
                            imFavorites.setImageResource(R.mipmap.btn_not_add_favorites);
                            FPCEmployeeFavoriteList.reFresh=true;//要求重新取得最愛清單
                            Toast.makeText(context, "已移除我的最愛", Toast.LENGTH_SHORT).show();
                        }

                        hideProgressBar(context);
                    }
                });
            }
        });
    }


    /**
     * CALL_PHONE is requested under code 12. The result handler does not
     * distinguish the codes.
     */
    private void requestCallPermission(){
        String[] permission = new String[1];
        permission[0] = Manifest.permission.CALL_PHONE;
        ActivityCompat.requestPermissions(this,
                permission,
                REQUEST_CALL_PERMISSION);

    }


    /**
     * Asks for write and read storage in a single prompt under request code 5; the mail rows call
     * it when either permission is missing.
     */
    private void requestFilePermission(){
        String[] permission = new String[2];
        permission[0] = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        permission[1] = Manifest.permission.READ_EXTERNAL_STORAGE;
        ActivityCompat.requestPermissions(this,
                permission,
                REQUEST_FILE_PERMISSION);
    }



    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // A single denied entry is enough to show the dialog; an empty grantResults array leaves
        // the flag as it was.
        for(int i = 0;i<grantResults.length;i++)
        {
            if(grantResults[i] != PackageManager.PERMISSION_GRANTED)
            {
                isPermissionOk = false;
            }
        }

        if (isPermissionOk == false)
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("訊息提示");
            builder.setMessage("請允許行動範例App所需要的權限（如儲存空間，相機等），方可使用該功能\n\n如您先前按下拒絕並永不再詢問\n\n請至裝置設定處的應用程式內開啟App相關所需要的權限");
            builder.setIcon(R.mipmap.ic_launcher);
            builder.setCancelable(false);
            builder.setPositiveButton("確認",new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Resetting the flag here lets the next permission result be judged on its
                    // own.
                    isPermissionOk = true;
                    dialog.dismiss();
                }
            });
            builder.create().show();
        }

    }


    /**
     * Asks the package manager for activities that accept ACTION_SEND with type text/html; a
     * non-empty list counts as a mail app being present.
     */
    public static boolean isMailClientPresent(Context context){
        Intent mail = new Intent(Intent.ACTION_SEND);
        mail.setType("text/html");
        List list = context.getPackageManager().queryIntentActivities(mail, 0);
        return list.size() != 0;
    }
}

/*
 * Shows the detail screen for one store whose fields arrive as extras in the launching Intent.
 * onCreate copies those extras into string fields, binds the views, opens a Realm and sends a
 * by-ID request whose response fills the attachment names and the RecyclerView adapter. onResume
 * writes the fields into the text views, wires the phone and navigation rows, and recomputes the
 * favorite flag by scanning the first RealmKeyWordMainMenu's store list for an entry with this
 * uniqueid and the current account. Tapping the favorite row adds or removes such an entry inside
 * a Realm transaction, keeping isAddFavorite and the heart icon in step with the stored list. The
 * phone row goes through requestPermission before callPhone, and onDestroy closes the Realm opened
 * in onCreate.
 */
package tw.com.solroro.mobilefpc.crm.FPC_Store_Data;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import io.realm.Realm;
import io.realm.RealmResults;

import java.io.File;
import java.util.ArrayList;

import tw.com.solroro.mobilefpc.crm.Adapter.StoreLocationByListDetailAdapter;
import tw.com.solroro.mobilefpc.crm.FPC_Store_Data.Model.StoreLocationDataByIDMainMenu;
import tw.com.solroro.mobilefpc.crm.Interface.ResponseCallback;
import tw.com.solroro.mobilefpc.crm.MainActivity;
import tw.com.solroro.mobilefpc.crm.Model.User;
import tw.com.solroro.mobilefpc.crm.R;
import tw.com.solroro.mobilefpc.crm.RealmModel.RealmKeyWordForStoreMenu;
import tw.com.solroro.mobilefpc.crm.RealmModel.RealmKeyWordMainMenu;
import tw.com.solroro.mobilefpc.crm.UI.CommonActivity;
import tw.com.solroro.mobilefpc.crm.Util.API;
import tw.com.solroro.mobilefpc.crm.Util.JSONKey;

public class FPCStoreLocationByListDetail extends CommonActivity {
    RecyclerView recyclerView;
    LinearLayout recyclerViewLayout, PhoneLayout, AddressLayout, FavoriteLayout, FavoriteMenuLayout, FileLayout;
    StoreLocationByListDetailAdapter storeLocationByListDetailAdapter;
    Context context;
    Intent intent;
    TextView tvtitle, tvDetail, tvDocument, tvHuman, tvEndDate;
    ImageView imFavorite, imFile;
    /**
     * Null until a by-ID response arrives with at least one store; it then holds exactly that one
     * parsed response, and every click handler reads its element 0.
     */
    public ArrayList<StoreLocationDataByIDMainMenu> storeLocationDataMainMenus;
    /**
     * These defaults are replaced in onCreate by getStringExtra results, which are null for
     * missing extras; an empty storelat or storelng later means the store cannot be navigated to.
     */
    public String uniqueid = "", storename = "", storeid = "", descriptions = "", badge = "", target = "", enddate = "", replaceNumber = "", storephonenumberorig = "", storeaddress = ""
            , mylat = "", mylng = "", storelat = "", storelng = "", Logo = "";
    public Boolean isAddFavorite = false;
    /**
     * Static and set in onCreate from MainActivity.realm; every favorite read and write uses only
     * element 0, so at least one RealmKeyWordMainMenu row must already exist.
     */
    public static RealmResults<RealmKeyWordMainMenu> KeyWordList;
    /**
     * Opened by this activity in onCreate, shared through MainActivity.realm, and closed in
     * onDestroy.
     */
    private Realm detailRealm;
    /**
     * Passed to requestPermissions; onRequestPermissionsResult does not compare it, so any
     * request's result goes through the same check.
     */
    public int REQUEST_CODE_ASK_CALL_PHONE = 1;
    private static final String MAP = "android.intent.action.";
    /**
     * ACTION_CALL dials without showing the dialer first, which is why the CALL_PHONE permission
     * is requested before callPhone runs.
     */
    private static final String CALL = "android.intent.action.CALL";
    /**
     * Turns false when any requested permission is denied and back to true only when the user
     * confirms the notice dialog.
     */
    public Boolean isPermissionOk = true;
    /**
     * Attachment display names, index-aligned with attachmentNew of the first store, so a dialog
     * choice can index straight into that list; null until a response with attachments arrives.
     */
    public String[] file;

    @Override
    protected void onResume() {
        super.onResume();
        tvtitle.setText(storename);
        tvDetail.setText(descriptions);
        tvDocument.setText(badge);
        tvHuman.setText(target);
        tvEndDate.setText(enddate);
        PhoneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check is for a single space, not an empty string. The value tested is
                // already normalized by onCreate, with dashes removed and '#' turned into ','.
                if (storephonenumberorig.equals(" ")) {
                    Toast.makeText(context, "此特約商店無提供電話撥打，或請查看優惠內容", Toast.LENGTH_LONG).show();
                } else {
                    requestPermission();
                }
            }
        });
        AddressLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the store coordinates are checked; mylat and mylng must still be numeric
                // strings, because Double.valueOf throws NumberFormatException on empty or
                // non-numeric text.
                if (!storelat.equals("") && !storelng.equals("")) {
                    double mylat2 = Double.valueOf(mylat);
                    double mylng2 = Double.valueOf(mylng);
                    double storelat2 = Double.valueOf(storelat);
                    double storelng2 = Double.valueOf(storelng);
                    // Example: mylat "25.03", mylng "121.56", storelat "25.05", storelng "121.52"
                    // builds saddr=25.03,121.56&daddr=25.05,121.52; the doubles print through
                    // Double.toString, so "25" becomes 25.0.
                    String data1 = "saddr=" + mylat2 + "," + mylng2;
                    String data2 = "daddr=" + storelat2 + "," + storelng2;
                    Uri uri = Uri.parse("http://maps.google.com/maps?" + data1 + "&" + data2);
                    Intent intent = new Intent(android.content.Intent.ACTION_VIEW, uri);
                    // Pins the Intent to the Google Maps activity rather than letting the system
                    // choose a handler; without that app installed startActivity throws
                    // ActivityNotFoundException.
                    intent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
                    startActivity(intent);
                } else {
                    Toast.makeText(context, "此店家無法進行定位導航", Toast.LENGTH_LONG).show();
                }
            }
        });
        // Reset before the scan so that a store removed from favorites while this screen was
        // paused shows the empty heart.
        isAddFavorite = false;
        // Linear scan over the stored favorites; any single entry matching both uniqueid and the
        // logged-in account sets the flag, and later matches change nothing.
        for (int i = 0; i < KeyWordList.get(0).realmGet$keyWordMenuForStoreRealmList().size(); i++) {
            if (uniqueid.equals(KeyWordList.get(0).realmGet$keyWordMenuForStoreRealmList().get(i).realmGet$uniqueid())
                    && User.getAccount().equals(KeyWordList.get(0).realmGet$keyWordMenuForStoreRealmList().get(i).realmGet$account())) {
                isAddFavorite = true;
            }
        }
        if (isAddFavorite) {
            imFavorite.setImageResource(R.mipmap.icon_lovers_heart_fill_pink);
        } else {
            imFavorite.setImageResource(R.mipmap.icon_lovers_heart_white);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fpcstore_detail_list_item);
        context = this;
        intent = getIntent();
        uniqueid = intent.getStringExtra("uniqueid");
        storeid = intent.getStringExtra("storeid");
        storename = intent.getStringExtra("storename");
        descriptions = intent.getStringExtra("descriptions");
        badge = intent.getStringExtra("badge");
        target = intent.getStringExtra("target");
        enddate = intent.getStringExtra("enddate");
        // Keeps only characters 0 to 9 of the end date; a missing extra throws
        // NullPointerException and a value shorter than ten characters throws
        // StringIndexOutOfBoundsException.
        enddate = enddate.substring(0, 10);
        Logo = intent.getStringExtra("Logo");
        replaceNumber = intent.getStringExtra("storephonenumberorig");
        // Phone normalization example: "02-1234-5678#123" becomes "0212345678" then
        // "0212345678,123"; the comma is the dialer's pause character, so the part after '#' is
        // sent after the main number connects.
        replaceNumber = replaceNumber.replace("-", "");
        storephonenumberorig = replaceNumber.replace("#", ",");
        storeaddress = intent.getStringExtra("storeaddress");
        mylat = intent.getStringExtra("mylat");
        mylng = intent.getStringExtra("mylng");
        storelat = intent.getStringExtra("storelat");
        storelng = intent.getStringExtra("storelng");
        setTitle(storename);
        getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.backgroundcolor));
        CreateProgressBar(context);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerViewLayout = (LinearLayout) findViewById(R.id.recyclerViewLayout);
        PhoneLayout = (LinearLayout) findViewById(R.id.PhoneLayout);
        AddressLayout = (LinearLayout) findViewById(R.id.AddressLayout);
        FavoriteLayout = (LinearLayout) findViewById(R.id.FavoriteLayout);
        FavoriteMenuLayout = (LinearLayout) findViewById(R.id.FavoriteMenuLayout);
        FileLayout = (LinearLayout) findViewById(R.id.FileLayout);
        tvtitle = (TextView) findViewById(R.id.tvtitle);
        tvDetail = (TextView) findViewById(R.id.tvDetail);
        tvDocument = (TextView) findViewById(R.id.tvDocument);
        tvHuman = (TextView) findViewById(R.id.tvHuman);
        tvEndDate = (TextView) findViewById(R.id.tvEndDate);
        imFavorite = (ImageView) findViewById(R.id.imFavorite);
        imFile = (ImageView) findViewById(R.id.imFile);
        // The default Realm opened here is also stored in MainActivity.realm, and the favorite
        // code below goes through that shared reference, so both must stay the same instance while
        // this screen is open.
        detailRealm = Realm.getDefaultInstance();
        MainActivity.realm = detailRealm;
        // A live RealmResults over every RealmKeyWordMainMenu row, so writes committed through the
        // same Realm show up in it without a new query.
        KeyWordList = MainActivity.realm.where(RealmKeyWordMainMenu.class).findAll();
        // Runs after the views are bound because the response callback shows or hides FileLayout
        // and fills recyclerView.
        getFileData(uniqueid);
        FavoriteMenuLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag decides the direction of the toggle: true means remove this store's
                // entry for the current account, false means append a new one.
                if (isAddFavorite) {
                    isAddFavorite = false;
                    MainActivity.realm.beginTransaction();
                    // Realm list changes must happen inside the open transaction. The logged-in
                    // account's entries whose uniqueid matches this store are dropped from the favorites list.
                    for (int i = 0; i < KeyWordList.get(0).realmGet$keyWordMenuForStoreRealmList().size(); i++) {
                        if (KeyWordList.get(0).realmGet$keyWordMenuForStoreRealmList().get(i).realmGet$uniqueid().equals(uniqueid)
                                && User.getAccount().equals(KeyWordList.get(0).realmGet$keyWordMenuForStoreRealmList().get(i).realmGet$account())) {
                            KeyWordList.get(0).realmGet$keyWordMenuForStoreRealmList().remove(i);
                        }
                    }
                    // Writes the managed results back inside the open transaction before commit,
                    // which persists the removal.
                    MainActivity.realm.copyToRealmOrUpdate(KeyWordList);
                    MainActivity.realm.commitTransaction();
                    imFavorite.setImageResource(R.mipmap.icon_lovers_heart_white);
                    Toast.makeText(context, "已移除我的最愛", Toast.LENGTH_SHORT).show();
                } else {
                    isAddFavorite = true;
                    // Opened before the try so the catch below can always cancel it.
                    MainActivity.realm.beginTransaction();
                    try {
                    // Appends a blank entry; each following line works on the last element of the
                    // list, which is the entry just appended, so the setters write into the stored
                    // copy.
                    KeyWordList.get(0).realmGet$keyWordMenuForStoreRealmList().add(new RealmKeyWordForStoreMenu());
                    KeyWordList.get(0).realmGet$keyWordMenuForStoreRealmList().get(KeyWordList.get(0).realmGet$keyWordMenuForStoreRealmList().size() - 1).realmSet$account(User.getAccount());
                    KeyWordList.get(0).realmGet$keyWordMenuForStoreRealmList().get(KeyWordList.get(0).realmGet$keyWordMenuForStoreRealmList().size() - 1).realmSet$uniqueid(uniqueid);
                    KeyWordList.get(0).realmGet$keyWordMenuForStoreRealmList().get(KeyWordList.get(0).realmGet$keyWordMenuForStoreRealmList().size() - 1).realmSet$storename(storename);
                    KeyWordList.get(0).realmGet$keyWordMenuForStoreRealmList().get(KeyWordList.get(0).realmGet$keyWordMenuForStoreRealmList().size() - 1).realmSet$storeid(storeid);
                    KeyWordList.get(0).realmGet$keyWordMenuForStoreRealmList().get(KeyWordList.get(0).realmGet$keyWordMenuForStoreRealmList().size() - 1).realmSet$descriptions(descriptions);
                    KeyWordList.get(0).realmGet$keyWordMenuForStoreRealmList().get(KeyWordList.get(0).realmGet$keyWordMenuForStoreRealmList().size() - 1).realmSet$badge(badge);
                    KeyWordList.get(0).realmGet$keyWordMenuForStoreRealmList().get(KeyWordList.get(0).realmGet$keyWordMenuForStoreRealmList().size() - 1).realmSet$target(target);
                    KeyWordList.get(0).realmGet$keyWordMenuForStoreRealmList().get(KeyWordList.get(0).realmGet$keyWordMenuForStoreRealmList().size() - 1).realmSet$enddate(enddate);
                    KeyWordList.get(0).realmGet$keyWordMenuForStoreRealmList().get(KeyWordList.get(0).realmGet$keyWordMenuForStoreRealmList().size() - 1).realmSet$storephonenumberorig(storephonenumberorig);
                    KeyWordList.get(0).realmGet$keyWordMenuForStoreRealmList().get(KeyWordList.get(0).realmGet$keyWordMenuForStoreRealmList().size() - 1).realmSet$storeaddress(storeaddress);
                    // Parsing the four coordinates can throw NumberFormatException, for example
                    // when storelat is an empty string for a store without a location; that is a
                    // RuntimeException and lands in the catch below.
                    KeyWordList.get(0).realmGet$keyWordMenuForStoreRealmList().get(KeyWordList.get(0).realmGet$keyWordMenuForStoreRealmList().size() - 1).realmSet$mylat(Double.valueOf(mylat));
                    KeyWordList.get(0).realmGet$keyWordMenuForStoreRealmList().get(KeyWordList.get(0).realmGet$keyWordMenuForStoreRealmList().size() - 1).realmSet$mylng(Double.valueOf(mylng));
                    KeyWordList.get(0).realmGet$keyWordMenuForStoreRealmList().get(KeyWordList.get(0).realmGet$keyWordMenuForStoreRealmList().size() - 1).realmSet$latitude(Double.valueOf(storelat));
                    KeyWordList.get(0).realmGet$keyWordMenuForStoreRealmList().get(KeyWordList.get(0).realmGet$keyWordMenuForStoreRealmList().size() - 1).realmSet$longitude(Double.valueOf(storelng));
                    KeyWordList.get(0).realmGet$keyWordMenuForStoreRealmList().get(KeyWordList.get(0).realmGet$keyWordMenuForStoreRealmList().size() - 1).realmSet$Logo(Logo);
                    MainActivity.realm.copyToRealmOrUpdate(KeyWordList);
                    MainActivity.realm.commitTransaction();
                    } catch (RuntimeException e) {
                        // Cancelling rolls back the appended entry and any fields already set, and
                        // restoring the flag keeps the icon and the list consistent after a failed
                        // add.
                        MainActivity.realm.cancelTransaction();
                        isAddFavorite = false;
                        Toast.makeText(context, "無法加入我的最愛", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    imFavorite.setImageResource(R.mipmap.icon_lovers_heart_fill_pink);
                    Toast.makeText(context, "已加入我的最愛", Toast.LENGTH_SHORT).show();
                }
            }
        });
        FileLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Built again on each tap from the current file array, which is filled only when
                // the response lists at least one attachment.
                AlertDialog.Builder builder = new AlertDialog.Builder(FPCStoreLocationByListDetail.this);
                builder.setTitle("附件檔案列表");
                // Item 0 starts checked; tapping any row opens it at once, and which is also the
                // index into attachmentNew because file was filled in the same order.
                builder.setSingleChoiceItems(file, 0, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The address is the API.host result followed by the chosen attachment's
                        // attachmenturl, opened with ACTION_VIEW so any app that handles the link
                        // can show it.
                        Uri uri = Uri.parse(API.host("https://store-files.example/storeAttachment/") + storeLocationDataMainMenus.get(0).data.store.get(0).attachmentNew.get(which).attachmenturl);
                        Log.v("getStoreFile", uri.toString());
                        Intent intent = new Intent(android.content.Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    }
                });
                builder.show();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes only the instance this activity opened in onCreate.
        if (detailRealm != null) {
            detailRealm.close();
        }
    }

    /**
     * Returns without dialing when the permission has to be requested; onRequestPermissionsResult
     * never calls callPhone, so after granting, the user taps the phone row again.
     */
    private void requestPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int callphone = ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE);
            if (callphone != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, REQUEST_CODE_ASK_CALL_PHONE);
                return;
            } else {
                // Creates the app folder and its photo and download subfolders under the external
                // storage root; mkdir creates only one level, so the parent must come first for
                // the two children to succeed.
                File sdDir = Environment.getExternalStorageDirectory();
                String path = sdDir.getAbsolutePath();
                Log.v("getpath", path);
                File file = new File(path + "/Android/data/tw.com.solroro.mobilefpc.crm");
                File file2 = new File(path + "/Android/data/tw.com.solroro.mobilefpc.crm/photo");
                File file3 = new File(path + "/Android/data/tw.com.solroro.mobilefpc.crm/download");
                if (!file.exists()) {
                    file.mkdir();
                }
                if (!file2.exists()) {
                    file2.mkdir();
                }
                if (!file3.exists()) {
                    file3.mkdir();
                }
                //執行連接功能
                callPhone();
            }
        } else {
            // Below API 23 permissions are granted at install time, so this branch makes the same
            // folders and dials at once.
            File sdDir = Environment.getExternalStorageDirectory();//獲取跟目錄
            String path = sdDir.getAbsolutePath();
            Log.v("getpath", path);
            File file = new File(path + "/Android/data/tw.com.solroro.mobilefpc.crm");
            File file2 = new File(path + "/Android/data/tw.com.solroro.mobilefpc.crm/photo");
            File file3 = new File(path + "/Android/data/tw.com.solroro.mobilefpc.crm/download");
            if (!file.exists()) {
                file.mkdir();
            }
            if (!file2.exists()) {
                file2.mkdir();
            }
            if (!file3.exists()) {
                file3.mkdir();
            }
            callPhone();
        }
    }

    //開啟撥號
    private void callPhone() {
        // Builds a tel URI from the normalized number; the empty strings around it add nothing.
        startActivity(new Intent(CALL, Uri.parse("tel:" + "" + storephonenumberorig + ""))); //用intent啟動撥打電話
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                isPermissionOk = false;
            }
        }
        if (!isPermissionOk) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("訊息提示");
            builder.setMessage("請允許行動範例App所需要的權限（如儲存空間，相機等），方可使用該功能\n\n如您先前按下拒絕並永不再詢問\n\n請至裝置設定處的應用程式內開啟App相關所需要的權限");
            builder.setIcon(R.mipmap.ic_launcher);
            // Not cancelable, so the only way out is the confirm button, which also resets the
            // flag for the next request.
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
     * Shows the progress bar, then posts the store's GUID. The failure and success callbacks
     * switch to the UI thread through runOnUiThread before touching views, and every path that
     * ends in failure or a parsed response hides the progress bar.
     */
    private void getFileData(String uniqueid) {
        CreateProgressBar(context);
        ShowProgressBar(context);
        API.post(API.StoreData.getStoreByID2, new String[]{JSONKey.objGUID, uniqueid}, new ResponseCallback() {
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
                processExceptionMain(result, data);
                Log.v("getresult:", result);
            }

            @Override
            public void response(String response) {
                print(response);
                Log.v("getData:", response);
                Gson gson = new Gson();
                // Parses the whole body into one StoreLocationDataByIDMainMenu; the size check
                // below reads data.store directly, so the response must carry both a data object
                // and a store list.
                StoreLocationDataByIDMainMenu storeLocationDataMainMenu = gson.fromJson(response, StoreLocationDataByIDMainMenu.class);
                // An empty store list only hides the progress bar; storeLocationDataMainMenus and
                // file then stay null and no adapter is set.
                if (storeLocationDataMainMenu.data.store.size() != 0) {
                    storeLocationDataMainMenus = new ArrayList<>();
                    storeLocationDataMainMenus.add(storeLocationDataMainMenu);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            //如果附件檔案有資料
                            if (storeLocationDataMainMenus.size() != 0 && storeLocationDataMainMenus.get(0).data != null && storeLocationDataMainMenus.get(0).data.store.size() != 0) {
                                // The attachment row is shown only when the first store has
                                // attachments, and file gets one name per attachment in the same
                                // order.
                                if (storeLocationDataMainMenus.get(0).data.store.get(0).attachmentNew.size() != 0) {
                                    FileLayout.setVisibility(View.VISIBLE);
                                    file = new String[storeLocationDataMainMenus.get(0).data.store.get(0).attachmentNew.size()];
                                    //取的附件檔案名稱
                                    for (int j=0;j<storeLocationDataMainMenus.get(0).data.store.get(0).attachmentNew.size();j++){
                                        file[j]=storeLocationDataMainMenus.get(0).data.store.get(0).attachmentNew.get(j).attachment;
                                    }
                                } else {
                                    FileLayout.setVisibility(View.GONE);
                                }
                            }
                            // Called for every response with at least one store, whether or not it
                            // has attachments.
                            setAdapter(storeLocationDataMainMenus);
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
        });
    }

    private void setAdapter(ArrayList<StoreLocationDataByIDMainMenu> arrayList) {
        // The adapter gets both listeners; each view's tag carries an index, and only taps on the
        // four file-related view ids open an attachment.
        storeLocationByListDetailAdapter = new StoreLocationByListDetailAdapter(context, arrayList, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = (int) v.getTag();
                if (v.getId() == R.id.FileLayout || v.getId() == R.id.File || v.getId() == R.id.imFile || v.getId() == R.id.tvFileName) {
                    // The tag is treated as one-based here: tag 1 opens attachmentNew element 0,
                    // tag 2 element 1.
                    Uri uri = Uri.parse(API.host("https://store-files.example/storeAttachment/") + storeLocationDataMainMenus.get(0).data.store.get(0).attachmentNew.get(index - 1).attachmenturl);
                    Log.v("getStoreFile", uri.toString());
                    Intent intent = new Intent(android.content.Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }
            }
        }, new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Long clicks only log the index; returning true consumes the event so no normal
                // click follows.
                int index = (int) v.getTag();
                print("Long click index : " + index);
                return true;
            }
        });
        // Layout manager and divider are set before the adapter so the first layout pass already
        // uses the vertical list with separators.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(storeLocationByListDetailAdapter);
        storeLocationByListDetailAdapter.notifyDataSetChanged();
    }
}

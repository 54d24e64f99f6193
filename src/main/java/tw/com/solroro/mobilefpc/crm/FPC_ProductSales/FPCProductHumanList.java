/*
 * Lists the salespeople attached to one product and lets the user contact each of them. The intent
 * supplies a title, a Mode and a serialized saleslist; in Search mode it also supplies a position
 * string that selects the product row. Every lookup goes through the first list element, its data
 * entry at getposition, and the tapped index read from the view tag. Tapping a row opens a dialog
 * offering mail, phone and, for people with an account, an in-app message. Each choice checks for
 * missing contact data or a permission before starting another activity.
 */
package tw.com.solroro.mobilefpc.crm.FPC_ProductSales;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import tw.com.solroro.mobilefpc.crm.Adapter.FPCProductHumanListAdapter;
import tw.com.solroro.mobilefpc.crm.FPC_ProductSales.Message.SendMessageActivity;
import tw.com.solroro.mobilefpc.crm.FPC_ProductSales.Model.FPCSearchProductsListMainMenu;
import tw.com.solroro.mobilefpc.crm.FPC_ProductSales.Model.FPCSearchProductsListMenuSaleslist;
import tw.com.solroro.mobilefpc.crm.R;
import tw.com.solroro.mobilefpc.crm.UI.CommonActivity;

public class FPCProductHumanList extends CommonActivity {

    Context context;
    Intent intent;
    RecyclerView recyclerView;
    FPCProductHumanListAdapter fpcProductHumanListAdapter;
    /**
     * Mode decides whether the position extra is read and whether the shared progress bar is
     * hidden.
     */
    public String titleName = "",Mode = "";
    public List<FPCSearchProductsListMainMenu>  searchDataMainMenus;
    /**
     * Index into the data of the first list element; it stays 0 unless Mode is Search.
     */
    public int getposition = 0;
    /**
     * Dialog choices; their order matches the which values handled in the item listener.
     */
    public String[] SpinnerData;
    /**
     * ACTION_CALL places the call directly instead of opening a dialer, which is why CALL_PHONE is
     * checked before use.
     */
    private static final String CALL = "android.intent.action.CALL";
    /**
     * Request codes that the permission requests below are tagged with.
     */
    private static final int REQUEST_CALL_PERMISSION = 12;
    private static final int REQUEST_FILE_PERMISSION= 5;
    LinearLayout recyclerViewLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fpcproduct_human_list);
        context = this;
        intent = getIntent();
        // Resets the static Click guard of FPCSearchProductsList as soon as this screen is
        // created.
        FPCSearchProductsList.Click = false;
        titleName = intent.getStringExtra("titleName");
        Mode = intent.getStringExtra("Mode");
        if(Mode.equals("Search")){
            // The position arrives as a string; a missing or non-numeric value makes
            // Integer.valueOf throw.
            getposition = Integer.valueOf(intent.getStringExtra("position"));
        }
        // Unchecked cast of the serialized extra; the code below needs at least one element and
        // reads only element 0.
        searchDataMainMenus = (List<FPCSearchProductsListMainMenu>) getIntent().getSerializableExtra("saleslist");
        setTitle(titleName);
        getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.backgroundcolor));
        CreateProgressBar(context);


        recyclerView = findViewById(R.id.recyclerView);

        // Outside Search mode, the progress bar that ThreeLevelListAdapter holds in a static field
        // is hidden here if one has been set.
        if(!Mode.equals("Search")){
            if(ThreeLevelListAdapter.ProgressBar != null) {
                ThreeLevelListAdapter.ProgressBar.setVisibility(View.GONE);
            }
        }

        fpcProductHumanListAdapter = new FPCProductHumanListAdapter(context,getposition,searchDataMainMenus, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The view tag is read as the index into the saleslist of the selected product.
                int i = (int) v.getTag();
                print("Click index : " + i);

                // Only clicks on layout1 open the contact dialog; other views only log their
                // index.
                if (v.getId() == R.id.layout1) {
                    // An empty account drops the third choice, so which equals 2 can only arrive
                    // for people who have an account.
                    if(searchDataMainMenus.get(0).data.get(getposition).saleslist.get(i).account.equals("")){
                        SpinnerData = new String[2];
                        SpinnerData[0] = "寄信";
                        SpinnerData[1] = "打電話";
                    }else{
                        SpinnerData = new String[3];
                        SpinnerData[0] = "寄信";
                        SpinnerData[1] = "打電話";
                        SpinnerData[2] = "傳送訊息";
                    }
                    AlertDialog.Builder builder = new AlertDialog.Builder(FPCProductHumanList.this);
                    builder.setTitle(searchDataMainMenus.get(0).data.get(getposition).saleslist.get(i).name);
                    builder.setIcon(R.mipmap.ic_launcher);
                    builder.setCancelable(false);
                    builder.setItems(SpinnerData, new DialogInterface.OnClickListener() { //添加选择列表
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (which == 0) {
                                // A null or empty email stops here with a toast, and no mail
                                // intent is built.
                                if(searchDataMainMenus.get(0).data.get(getposition).saleslist.get(i).email == null || searchDataMainMenus.get(0).data.get(getposition).saleslist.get(i).email.equals("")){
                                    Toast.makeText(context, "尚未設定信箱資料", Toast.LENGTH_LONG).show();
                                }else {
                                    //判斷權限
                                    if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                        //申請權限
                                        requestFilePermission();
                                    }
                                    // If either storage permission is missing they are requested,
                                    // and the mail is opened on this tap either way.
                                    else if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

                                        //申請權限
                                        requestFilePermission();
                                    }

                                    //開啟信件
                                    Intent email = new Intent();
                                    // ACTION_SENDTO with a mailto URI addressed to the person's
                                    // email reaches only apps that handle mailto.
                                    email.setAction(Intent.ACTION_SENDTO);
                                    email.setData(Uri.parse("mailto:" + searchDataMainMenus.get(0).data.get(getposition).saleslist.get(i).email));//將要傳送的信件內容放入intent中
                                    // Checking for a handler first keeps startActivity from
                                    // throwing ActivityNotFoundException; an empty result shows an
                                    // explanatory dialog instead.
                                    final List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(
                                            email, PackageManager.MATCH_DEFAULT_ONLY
                                    );
                                    if(list.size()>0){
                                        startActivity(email);
                                    }else{
                                        AlertDialog.Builder builder1 = new AlertDialog.Builder(FPCProductHumanList.this);
                                        builder1.setTitle("提示訊息");
                                        builder1.setMessage("沒有設定可供使用的郵件應用程式");
                                        builder1.setIcon(R.mipmap.ic_launcher);
                                        builder1.setCancelable(false);
                                        builder1.setPositiveButton("確定", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        });
                                        AlertDialog alert = builder1.create();
                                        alert.show();
                                    }
                                }
                            } else if (which == 1){
                                if(searchDataMainMenus.get(0).data.get(getposition).saleslist.get(i).phone == null || searchDataMainMenus.get(0).data.get(getposition).saleslist.get(i).phone.equals("")){
                                    Toast.makeText(context, "尚未設定電話資料", Toast.LENGTH_LONG).show();
                                }else {
                                    // Without CALL_PHONE the permission is requested and the
                                    // handler returns, so no call is placed and the toast and
                                    // explicit dismiss below are skipped; the user must choose
                                    // again after granting.
                                    if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                        //申請權限
                                        requestCallPermission();
                                        return;
                                    }
                                    // A raw '#' would start the URI fragment and cut off the rest
                                    // of the number, so it becomes ',', for example 0212345678#123
                                    // becomes 0212345678,123.
                                    String phoneNumber = searchDataMainMenus.get(0).data.get(getposition).saleslist.get(i).phone.replace("#", ",");
                                    Intent dial = new Intent(CALL, Uri.parse("tel:" + phoneNumber));
                                    startActivity(dial);
                                }
                                // Shown after a placed call and also after the missing-phone
                                // toast.
                                Toast.makeText(context, "選擇打電話", Toast.LENGTH_SHORT).show();
                            } else if (which == 2){

                                // Opens the messaging screen with the person's name and account as
                                // extras.
                                Intent intent = new Intent(FPCProductHumanList.this,SendMessageActivity.class);
                                intent.putExtra("name",searchDataMainMenus.get(0).data.get(getposition).saleslist.get(i).name);
                                intent.putExtra("targetAccount",searchDataMainMenus.get(0).data.get(getposition).saleslist.get(i).account);
                                startActivity(intent);
                            }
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
        }, new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Long clicks only log the index and return true to consume the event.
                int i = (int) v.getTag();
                print("Long click index : " + i);
                return true;
            }

        });

        // setAdapter binds the initial data; the notifyDataSetChanged that follows triggers a full
        // bind of the same data.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(fpcProductHumanListAdapter);
        fpcProductHumanListAdapter.notifyDataSetChanged();
    }


    private void requestCallPermission() {
        // Asks for CALL_PHONE together with the CALL_PRIVILEGED permission string under
        // REQUEST_CALL_PERMISSION; this class does not retry the call when the answer comes back.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE,"android.permission.CALL_PRIVILEGED"}, REQUEST_CALL_PERMISSION);
    }
    private void requestFilePermission() {
        // Asks for both storage permissions under REQUEST_FILE_PERMISSION; the mail intent is
        // built whatever the answer.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_FILE_PERMISSION);
    }
}

/*
 * Shows a screen of eight fixed store categories in a vertical list and opens a location list for
 * the tapped category. onCreate loads the layout, reads the title from the launching intent and
 * finds the list view, and then onResume rebuilds the category list and adapter each time the
 * screen comes back. A tap checks location permissions and asks for them if needed. Otherwise it
 * creates app folders on external storage and starts the location screen with the category name
 * and icon id. The static Click flag blocks repeat taps until the next onResume, and the
 * permission result shows a notice when anything is denied.
 */
package tw.com.solroro.mobilefpc.crm.FPC_Store_Data;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;

import tw.com.solroro.mobilefpc.crm.Adapter.StoreMainListAdapter;
import tw.com.solroro.mobilefpc.crm.FPC_Store_Data.Model.StoreMainListMainMenu;
import tw.com.solroro.mobilefpc.crm.R;
import tw.com.solroro.mobilefpc.crm.UI.CommonActivity;

public class FPCStoreMainList extends CommonActivity {
    Context context;
    public ArrayList<StoreMainListMainMenu> storeMainListMainMenus;
    /**
     * Static, so every instance of this screen shares it. The first tap sets it, and it is cleared
     * in onResume or after a permission request, so other taps do nothing while the next screen
     * opens.
     */
    public static Boolean Click=false;
    //防連點用的
    RecyclerView recyclerView;
    LinearLayout recyclerViewLayout;
    StoreMainListAdapter storeMainListAdapter;
    Intent intent;
    public String titlename="";
    /**
     * Request code sent with the permission request; onRequestPermissionsResult never compares it,
     * so any permission result reaching this screen is handled the same way.
     */
    private static final int ACCESS_FINE_LOCATION = 0x10;
    /**
     * Starts true and turns false when any requested permission is denied. It goes back to true
     * only after the notice dialog is confirmed.
     */
    public Boolean isPermissionOk=true;
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The favorites item opens the favorites list; super is still called afterward, so the
        // returned value always comes from the base class.
        if (item.getItemId()==R.id.not_add_favorites){
            Intent intent = new Intent();
            intent.setClass(getApplicationContext(),FPCStoreFavoriteList.class);
            startActivity(intent);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_employee_data, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared here so that coming back from the location screen lets taps through again.
        Click=false;
        // Built fresh on every resume, replacing the empty list from onCreate. The order of the
        // adds fixes each category's position, which the click handler uses as an index into this
        // list.
        storeMainListMainMenus=new ArrayList<>();
        storeMainListMainMenus.add(new StoreMainListMainMenu("餐飲","餐廳/料理/咖啡/小吃",R.mipmap.store_icon_01));
        storeMainListMainMenus.add(new StoreMainListMainMenu("食品","食品材料行/烘焙坊",R.mipmap.store_icon_02));
        storeMainListMainMenus.add(new StoreMainListMainMenu("飯店","觀光飯店/溫泉會館/商旅",R.mipmap.store_icon_03));
        storeMainListMainMenus.add(new StoreMainListMainMenu("旅遊","休閒農場/遊樂園/景點",R.mipmap.store_icon_04));
        storeMainListMainMenus.add(new StoreMainListMainMenu("運動","運動用品/健身房",R.mipmap.store_icon_05));
        storeMainListMainMenus.add(new StoreMainListMainMenu("汽車","汽車/機車/保養",R.mipmap.store_icon_06));
        storeMainListMainMenus.add(new StoreMainListMainMenu("文教","幼兒園/補習班",R.mipmap.store_icon_07));
        storeMainListMainMenus.add(new StoreMainListMainMenu("其它","日常用品/雜貨/家具/更多",R.mipmap.store_icon_08));
        storeMainListAdapter= new StoreMainListAdapter(context, storeMainListMainMenus, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter must store the row position as an Integer tag, or this cast throws.
                int position = (int) v.getTag();
                print("Click index : " + position);
                if (!Click){
                    Click=true;
                    if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION)
                            != PackageManager.PERMISSION_GRANTED) {
                        requestLocationPermission();
                        // Cleared after asking, so a later tap can try again once the user has
                        // answered the system prompt.
                        Click=false;
                    }
                    if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION)
                            != PackageManager.PERMISSION_GRANTED) {
                        requestLocationPermission();
                        Click=false;
                    }
                    else{
                        String getpath = Environment.getExternalStorageDirectory().getAbsolutePath();
                        Log.v("getpath", getpath);
                        File f = new File(getpath + "/Android/data/tw.com.solroro.mobilefpc.crm");
                        File ff = new File(getpath + "/Android/data/tw.com.solroro.mobilefpc.crm/photo");
                        File fs = new File(getpath + "/Android/data/tw.com.solroro.mobilefpc.crm/download");
                        // mkdir creates only one level, so the app folder must exist before its
                        // photo and download subfolders are made; folders that already exist are
                        // left alone.
                        if (!f.exists()) {
                            f.mkdir();
                        }
                        if (!ff.exists()) {
                            ff.mkdir();
                        }
                        if (!fs.exists()) {
                            fs.mkdir();
                        }
                        Intent intent = new Intent();
                        intent.setClass(context, FPCStoreLocationByList.class);
                        // storeType carries the category name, for example 餐飲 for position 0. Logo
                        // carries its mipmap resource id turned into a string, so a receiver that
                        // needs the int must parse it back.
                        intent.putExtra("storeType",storeMainListMainMenus.get(position).GroupName);
                        intent.putExtra("Logo",String.valueOf(storeMainListMainMenus.get(position).Logo));
                        startActivity(intent);
                    }
                }
            }
        }, new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int position = (int) v.getTag();
                print("Long click index : " + position);
                // Returning true consumes the long press, so the click handler does not also run
                // for it.
                return true;
            }
        });
        recyclerView .setLayoutManager(new LinearLayoutManager(context));
        // onResume runs every time the screen reappears, and this check stops a new divider from
        // stacking onto the list on each visit.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        }
        recyclerView.setAdapter(storeMainListAdapter);
        storeMainListAdapter.notifyDataSetChanged();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fpcstore_main_list);
        // context and recyclerView are set here because onResume, which always runs after
        // onCreate, depends on both.
        context=this;
        intent=getIntent();
        titlename=intent.getStringExtra("titleName");
        storeMainListMainMenus=new ArrayList<>();
        setTitle(titlename);
        getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.backgroundcolor));
        CreateProgressBar(context);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerViewLayout = (LinearLayout) findViewById(R.id.recyclerViewLayout);
    }
    private void requestLocationPermission() {
        // Both location permissions are asked for in one prompt, and the answer arrives in
        // onRequestPermissionsResult.
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                ACCESS_FINE_LOCATION);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode_, String[] permissions, int[] grantResults){
        super.onRequestPermissionsResult(requestCode_, permissions, grantResults);
        // One denied entry is enough to show the notice; an empty grantResults array leaves the
        // flag as it was.
        for(int i = 0 ; i < grantResults.length ; i++){
            if(grantResults[i] != PackageManager.PERMISSION_GRANTED){
                isPermissionOk=false;
            }
        }
        if(!isPermissionOk){
            androidx.appcompat.app.AlertDialog.Builder alertDialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(this);
            alertDialogBuilder.setTitle("訊息提示");
            alertDialogBuilder.setMessage("請允許行動範例App所需要的權限（如儲存空間，相機等），方可使用該功能\n\n如您先前按下拒絕並永不再詢問\n\n請至裝置設定處的應用程式內開啟App相關所需要的權限");
            alertDialogBuilder.setIcon(R.mipmap.ic_launcher);
            // Not cancelable, so the only way out is the confirm button, which also resets
            // isPermissionOk for the next request.
            alertDialogBuilder.setCancelable(false);
            alertDialogBuilder.setPositiveButton("確認",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            isPermissionOk = true;
                            dialog.dismiss();
                        }
                    });
            androidx.appcompat.app.AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();
        }
    }
}

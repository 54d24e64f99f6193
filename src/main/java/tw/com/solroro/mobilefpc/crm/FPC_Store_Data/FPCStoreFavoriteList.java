/*
 * Lists the stores saved in Realm as favorites and lets the user mark and remove them. onCreate
 * opens the default Realm, stores it in MainActivity.realm and loads every RealmKeyWordMainMenu
 * into the static KeyWordList. onResume builds the adapter, whose click listener either opens a
 * detail screen for a row or toggles that row's Delete flag. The static Management flag switches
 * the options menu between normal and management items: Cancel clears the flags, and Delete
 * removes the flagged rows after the user confirms. Only the store list of the first
 * RealmKeyWordMainMenu is read or changed.
 */
package tw.com.solroro.mobilefpc.crm.FPC_Store_Data;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;

import tw.com.solroro.mobilefpc.crm.Adapter.StoreFavoriteListAdapter;
import tw.com.solroro.mobilefpc.crm.FPC_Store_Data.Model.StoreMainListMainMenu;
import tw.com.solroro.mobilefpc.crm.MainActivity;
import tw.com.solroro.mobilefpc.crm.R;
import tw.com.solroro.mobilefpc.crm.RealmModel.RealmKeyWordMainMenu;
import tw.com.solroro.mobilefpc.crm.UI.CommonActivity;

public class FPCStoreFavoriteList extends CommonActivity {

    LinearLayout recyclerViewLayout;
    public static Boolean Click = false;
    /**
     * While this is true, menu items 1 and 2 are shown and item 0 is hidden. Because the field is
     * static, its value is shared across instances of this activity.
     */
    public static Boolean Management = false;
    /**
     * Live results set in onCreate. Only index 0 is used, so get(0) throws if no
     * RealmKeyWordMainMenu exists.
     */
    public static RealmResults<RealmKeyWordMainMenu> KeyWordList;
    StoreFavoriteListAdapter storeFavoriteListAdapter;
    RecyclerView recyclerView;
    Context context;
    Intent intent;

    public String titlename = "";
    /**
     * The Realm opened in onCreate and closed in onDestroy. Every transaction here goes through
     * MainActivity.realm, which refers to this same instance.
     */
    private Realm ownRealm;
    public ArrayList<StoreMainListMainMenu> storeMainListMainMenus;


    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {//在Navigation建立東西更動的時候
        // The menu items are chosen by position in the inflated menu, so reordering the menu
        // resource changes which item shows in each mode.
        if (Management == true)
        {
            menu.getItem(1).setVisible(true);
            menu.getItem(2).setVisible(true);
            menu.getItem(0).setVisible(false);
        }
        else
        {
            menu.getItem(1).setVisible(false);
            menu.getItem(2).setVisible(false);
            menu.getItem(0).setVisible(true);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {//每個menu獨立出來的操作

        // The three ids are checked in separate if blocks, and each case then still reaches the
        // superclass call at the end.
        int id = item.getItemId();
        if (id == R.id.management)
        {
            Management = true;
            // Calling invalidateOptionsMenu makes onPrepareOptionsMenu run again, so the visible
            // items follow the new Management value.
            invalidateOptionsMenu();
            storeFavoriteListAdapter.notifyDataChanged();
        }

        if (id == R.id.Cancel)
        {
            Management = false;
            invalidateOptionsMenu();

            // Clears every Delete flag inside one transaction. The inner test flips a flag only
            // when it is true, so every flag ends false.
            MainActivity.realm.beginTransaction();
            for (int j = 0; j < KeyWordList.get(0).realmGet$keyWordMenuForStoreRealmList().size(); j++) {
                if (KeyWordList.get(0).realmGet$keyWordMenuForStoreRealmList().get(j).realmGet$Delete() == true) {
                    KeyWordList.get(0).realmGet$keyWordMenuForStoreRealmList().get(j).realmSet$Delete(
                            !KeyWordList.get(0).realmGet$keyWordMenuForStoreRealmList().get(j).realmGet$Delete());
                }
            }
            MainActivity.realm.copyToRealmOrUpdate(KeyWordList);
            MainActivity.realm.commitTransaction();

            storeFavoriteListAdapter.notifyDataChanged();
        }

        if (id == R.id.Delete)
        {
            // Nothing is removed until the user confirms. The negative button only dismisses the
            // dialog, so Management stays true and the flags stay set.
            AlertDialog.Builder builder = new AlertDialog.Builder(FPCStoreFavoriteList.this)
                    .setTitle("提示訊息")
                    .setMessage("確定移除？")
                    .setPositiveButton("確定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            Management = false;
                            invalidateOptionsMenu();
                            MainActivity.realm.beginTransaction();

                            // Removing an entry shifts the later entries down. For example, with
                            // flags [true, true, false], index 0 is removed, j steps back to 0,
                            // the new first entry is removed, and the remaining false entry is
                            // kept.
                            for (int j = 0; j < KeyWordList.get(0).realmGet$keyWordMenuForStoreRealmList().size(); j++) {
                                if(KeyWordList.get(0).realmGet$keyWordMenuForStoreRealmList().get(j).realmGet$Delete() == true){
                                    KeyWordList.get(0).realmGet$keyWordMenuForStoreRealmList().remove(j);
                                    // the next item has shifted into this index
                                    j--;
                                }

                            }
                            MainActivity.realm.copyToRealmOrUpdate(KeyWordList);
                            MainActivity.realm.commitTransaction();

                            storeFavoriteListAdapter.notifyDataChanged();
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            builder.show();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_employee_favorite_delete, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The adapter and its listeners are rebuilt on every resume, so the list binds again to
        // KeyWordList after returning from the detail screen.
        storeFavoriteListAdapter = new StoreFavoriteListAdapter(context, KeyWordList, new View.OnClickListener() {
            public void onClick(View v) {
                // The adapter must tag each clickable view with an Integer row index; a missing or
                // non-Integer tag makes this cast fail.
                int idx = (Integer) v.getTag();
                print("Click index : " + idx);

                //若為刪除選項阻擋進入詳細資料內
                if (v.getId() == R.id.layout1)
                {
                    // Copies the tapped row's fields into extras for FPCStoreLocationByListDetail.
                    // The coordinate values are converted to strings with String.valueOf before
                    // being added.
                    Intent intent = new Intent();
                    intent.setClass(context, FPCStoreLocationByListDetail.class);
                    intent.putExtra("uniqueid", KeyWordList.get(0).realmGet$keyWordMenuForStoreRealmList().get(idx).realmGet$uniqueid());
                    intent.putExtra("storeid", KeyWordList.get(0).realmGet$keyWordMenuForStoreRealmList().get(idx).realmGet$storeid());
                    intent.putExtra("storename", KeyWordList.get(0).realmGet$keyWordMenuForStoreRealmList().get(idx).realmGet$storename());
                    intent.putExtra("descriptions", KeyWordList.get(0).realmGet$keyWordMenuForStoreRealmList().get(idx).realmGet$descriptions());
                    intent.putExtra("badge", KeyWordList.get(0).realmGet$keyWordMenuForStoreRealmList().get(idx).realmGet$badge());
                    intent.putExtra("target", KeyWordList.get(0).realmGet$keyWordMenuForStoreRealmList().get(idx).realmGet$target());
                    intent.putExtra("enddate", KeyWordList.get(0).realmGet$keyWordMenuForStoreRealmList().get(idx).realmGet$enddate());
                    intent.putExtra("storephonenumberorig", KeyWordList.get(0).realmGet$keyWordMenuForStoreRealmList().get(idx).realmGet$storephonenumberorig());
                    intent.putExtra("storeaddress", KeyWordList.get(0).realmGet$keyWordMenuForStoreRealmList().get(idx).realmGet$storeaddress());
                    intent.putExtra("mylat", String.valueOf(KeyWordList.get(0).realmGet$keyWordMenuForStoreRealmList().get(idx).realmGet$mylat()));
                    intent.putExtra("mylng", String.valueOf(KeyWordList.get(0).realmGet$keyWordMenuForStoreRealmList().get(idx).realmGet$mylng()));
                    intent.putExtra("storelat", String.valueOf(KeyWordList.get(0).realmGet$keyWordMenuForStoreRealmList().get(idx).realmGet$latitude()));
                    intent.putExtra("storelng", String.valueOf(KeyWordList.get(0).realmGet$keyWordMenuForStoreRealmList().get(idx).realmGet$longitude()));
                    intent.putExtra("Logo", KeyWordList.get(0).realmGet$keyWordMenuForStoreRealmList().get(idx).realmGet$Logo());
                    startActivity(intent);
                }

                if (v.getId() == R.id.DeleteLayout)
                {
                    // Flips only the tapped row's Delete flag, marking or unmarking it for the
                    // later Delete action.
                    MainActivity.realm.beginTransaction();
                    KeyWordList.get(0).realmGet$keyWordMenuForStoreRealmList().get(idx).realmSet$Delete(
                            !KeyWordList.get(0).realmGet$keyWordMenuForStoreRealmList().get(idx).realmGet$Delete());
                    MainActivity.realm.copyToRealmOrUpdate(KeyWordList);
                    MainActivity.realm.commitTransaction();

                    storeFavoriteListAdapter.notifyDataChanged();
                }
            }
        }, new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int idx = (Integer) v.getTag();
                print("Long click index : " + idx);
                // Returning true consumes the long press, so it only logs the index and triggers
                // no click.
                return true;
            }
        });
        // A new LinearLayoutManager is created on each resume along with the new adapter.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(storeFavoriteListAdapter);
        storeFavoriteListAdapter.notifyDataSetChanged();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fpcstore_main_list);
        context = this;
        intent = getIntent();

        storeMainListMainMenus = new ArrayList<>();

        setTitle("我的最愛清單");
        getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.backgroundcolor));
        CreateProgressBar(context);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerViewLayout = (LinearLayout) findViewById(R.id.recyclerViewLayout);

        // The Realm must be opened and stored in MainActivity.realm before the query below,
        // because the query and every later transaction use MainActivity.realm.
        ownRealm = Realm.getDefaultInstance();
        MainActivity.realm = ownRealm;
        KeyWordList = MainActivity.realm.where(RealmKeyWordMainMenu.class).findAll();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes only the instance this activity opened, and skips it if it is already closed.
        if (ownRealm != null && !ownRealm.isClosed()) {
            ownRealm.close();
        }
    }

}

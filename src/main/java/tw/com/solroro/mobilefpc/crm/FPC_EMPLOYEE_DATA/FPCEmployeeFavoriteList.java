/*
 * Loads a list of favorite employee entries from the address-book service and shows it in a
 * RecyclerView, opening a detail screen when a row is tapped. getFavoriteData posts the request,
 * parses the reply with Gson into a FavoriteListMainMenu, stores it as the single element of
 * FavoriteList, and builds or refreshes the adapter on the UI thread. The static Management flag
 * switches the screen into a selection mode: the options menu swaps its items, row taps toggle
 * each entry's Delete flag, and a confirmed Delete sends one delete request per marked entry, with
 * each success reloading the list. The static reFresh flag makes onResume reload the list, and a
 * non-empty reply then goes into the existing adapter instead of a new one.
 */
package tw.com.solroro.mobilefpc.crm.FPC_EMPLOYEE_DATA;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.util.ArrayList;

import tw.com.solroro.mobilefpc.crm.Adapter.EmployeeFavoriteListAdapter;
import tw.com.solroro.mobilefpc.crm.FPC_EMPLOYEE_DATA.Model.FavoriteListMainMenu;
import tw.com.solroro.mobilefpc.crm.Interface.ResponseCallback;
import tw.com.solroro.mobilefpc.crm.R;
import tw.com.solroro.mobilefpc.crm.UI.CommonActivity;
import tw.com.solroro.mobilefpc.crm.Util.API;
import tw.com.solroro.mobilefpc.crm.Util.JSONKey;

public class FPCEmployeeFavoriteList extends CommonActivity {

    EmployeeFavoriteListAdapter favoriteListAdapter;
    RecyclerView recyclerView;
    Context context;
    Intent intent;
    LinearLayout recyclerViewLayout;
    /**
     * Static, so its value outlives this activity instance. When it is true at onResume the list
     * is reloaded, and a non-empty reply goes through refreshList on the current adapter rather
     * than building a new one; onCreate resets it to false.
     */
    public static Boolean reFresh = false;
    /**
     * Static selection-mode switch read by onPrepareOptionsMenu and by the row click listener. It
     * is reset to false in onCreate, when Cancel is chosen, and when a delete is confirmed.
     */
    public static Boolean Management = false;


    //選單
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Relies on item positions from the inflated menu resource: position 0 is shown only
        // outside management mode, and positions 1 and 2 only inside it, so the menu needs at
        // least three items. Each invalidateOptionsMenu call after Management changes re-runs this
        // method.
        if (Management) {
            menu.getItem(1).setVisible(true);
            menu.getItem(2).setVisible(true);
            menu.getItem(0).setVisible(false);
        } else {
            menu.getItem(1).setVisible(false);
            menu.getItem(2).setVisible(false);
            menu.getItem(0).setVisible(true);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        // Entering management mode needs an adapter, so the item is ignored until a first load has
        // built one; notifyDataChanged redraws the rows under the new mode.
        if (id == R.id.management && favoriteListAdapter != null) {
            Management = true;
            invalidateOptionsMenu();
            favoriteListAdapter.notifyDataChanged();
        }
        // Leaving management mode clears every Delete mark, so a later selection starts empty. The
        // inner test only flips flags that are true, so each flag ends false.
        if (id == R.id.Cancel) {
            Management = false;
            invalidateOptionsMenu();
            for (int i = 0; i < FavoriteList.get(0).data.size(); i++) {
                if (FavoriteList.get(0).data.get(i).Delete) {
                    FavoriteList.get(0).data.get(i).Delete = !FavoriteList.get(0).data.get(i).Delete;
                }

            }

            favoriteListAdapter.notifyDataChanged();
        }
        // Deletion waits for confirmation in a dialog; choosing 取消 only dismisses it and keeps
        // both the marks and management mode.
        if (id == R.id.Delete) {
            new AlertDialog.Builder(this)
                    .setTitle("提示訊息")
                    .setMessage("確定移除？")
                    .setPositiveButton("確定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            Management = false;
                            invalidateOptionsMenu();
                            // Sends one deleteFavoriteData request per marked entry, keyed by its
                            // noteID, and sends nothing when no entry is marked. Each successful
                            // delete reloads the whole list, so two marked entries mean two
                            // requests and two reloads.
                            for (int i2 = 0; i2 < FavoriteList.get(0).data.size(); i2++) {

                                if (FavoriteList.get(0).data.get(i2).Delete) {
                                    deleteFavoriteData(FavoriteList.get(0).data.get(i2).noteID);
                                }

                            }
                            favoriteListAdapter.notifyDataChanged();
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                            // 按下"取消"的按鈕程式

                            dialogInterface.dismiss();
                        }
                    })
                    .show();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_employee_favorite_delete, menu);
        return super.onCreateOptionsMenu(menu);
    }


    /**
     * Title taken from the launching intent's titleName extra and set on the action bar in
     * onCreate.
     */
    public String titleName = "";

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads only when reFresh was set; otherwise resuming keeps the list and adapter already
        // shown.
        if (reFresh) {
            //重載入
            getFavoriteData();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fpcbusinessreport_read_list);
        FPCEmployeeData.Click = false;
        context = FPCEmployeeFavoriteList.this;
        intent = this.getIntent();
        titleName = intent.getStringExtra("titleName");
        setTitle(titleName);
        getSupportActionBar().setBackgroundDrawable(this.getResources().getDrawable(R.drawable.backgroundcolor));
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerViewLayout = (LinearLayout) findViewById(R.id.recyclerViewLayout);
        CreateProgressBar(context);

        // Both flags are static and keep the values left by earlier instances, so they are cleared
        // here. Each new screen then starts outside management mode, and its first load builds a
        // fresh adapter.
        Management = false;
        reFresh = false;
        getFavoriteData();
    }

    /**
     * Holds at most one element, the parsed reply at index 0, whose data field is the row list.
     * Each reply replaces the whole ArrayList instead of changing it in place, and the adapter
     * receives the new list through its constructor, refreshList or updateReceiptsList.
     */
    public ArrayList<FavoriteListMainMenu> FavoriteList = new ArrayList<>();

    private void getFavoriteData() {
        // The progress bar covers the request and is hidden on the UI thread in both the failure
        // and the response paths.
        ShowProgressBar(context);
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
            public void processException(String api, Object error) {
                processExceptionMain(api, error);
            }

            @Override
            public void response(String JSON) {
                print(JSON);
                Log.v("getDataFavorite:", JSON);
                // Parsing and the list swap happen in the callback itself. Only the view work is
                // posted with runOnUiThread, so it runs on the main thread whatever thread
                // delivers the reply.
                FavoriteListMainMenu data = new Gson().fromJson(JSON, FavoriteListMainMenu.class);
                FavoriteList = new ArrayList<>();
                FavoriteList.add(data);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A non-empty list gets full click handling. An empty reply still gets a
                        // new adapter, so the RecyclerView is bound to it, but its listeners only
                        // log the position.
                        if (FavoriteList.get(0).data.size() != 0) {
                            // A reload started from onResume pushes the new list into the existing
                            // adapter and clears the flag, so an adapter from an earlier load must
                            // already exist.
                            if (reFresh) {
                                reFresh = false;

                                favoriteListAdapter.refreshList(FavoriteList);
                            } else {


                                favoriteListAdapter = new EmployeeFavoriteListAdapter(context, FavoriteList, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Each clickable view must carry its row position as an
                                        // Integer tag, which indexes FavoriteList.get(0).data.
                                        int position = (int) v.getTag();
                                        print("Click index : " + position);
                                        if (v.getId() == R.id.layout1) {

                                            // In management mode a tap on the row toggles its
                                            // Delete mark instead of opening the detail screen.
                                            if (Management) {
                                                FavoriteList.get(0).data.get(position).Delete = !FavoriteList.get(0).data.get(position).Delete;
                                                favoriteListAdapter.notifyDataChanged();
                                            } else {
                                                // Extra keys do not match the field names: account
                                                // carries noteID, position carries dutyName,
                                                // externalPhone carries mainPhone and internalPhone
                                                // carries phone, so the detail screen has to read
                                                // these keys.
                                                Intent intent = new Intent();
                                                intent.putExtra("name", FavoriteList.get(0).data.get(position).name);
                                                intent.putExtra("account", FavoriteList.get(0).data.get(position).noteID);
                                                intent.putExtra("position", FavoriteList.get(0).data.get(position).dutyName);
                                                intent.putExtra("departName", FavoriteList.get(0).data.get(position).departName);
                                                intent.putExtra("externalPhone", FavoriteList.get(0).data.get(position).mainPhone);
                                                intent.putExtra("internalPhone", FavoriteList.get(0).data.get(position).phone);
                                                intent.putExtra("personalPhone", FavoriteList.get(0).data.get(position).personalPhone);
                                                intent.putExtra("companyEMail", FavoriteList.get(0).data.get(position).companyEMail);
                                                intent.putExtra("personalEMail", FavoriteList.get(0).data.get(position).personalEMail);
                                                intent.putExtra("personalImage", FavoriteList.get(0).data.get(position).personalimage);
                                                intent.setClass(getApplicationContext(), FPCEmployeeDetailData.class);
                                                startActivity(intent);
                                            }

                                        }
                                        // The DeleteLayout view toggles the mark in either mode.
                                        // It is a separate if, so it is checked independently of
                                        // layout1.
                                        if (v.getId() == R.id.DeleteLayout) {
                                            FavoriteList.get(0).data.get(position).Delete = !FavoriteList.get(0).data.get(position).Delete;
                                            favoriteListAdapter.notifyDataChanged();
                                        }


                                    }
                                }, new View.OnLongClickListener() {
                                    public boolean onLongClick(View v) {
                                        int position = (int) v.getTag();
                                        print("Long click index : " + position);
                                        return true;
                                    }
                                });
                                // Every non-refresh load attaches a fresh layout manager and
                                // adapter, replacing the previous ones.
                                recyclerView.setLayoutManager(new LinearLayoutManager(context));
                                recyclerView.setAdapter(favoriteListAdapter);
                            }
                        } else {
                            favoriteListAdapter = new EmployeeFavoriteListAdapter(context, FavoriteList, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    int position = (int) v.getTag();
                                    print("Click index : " + position);
                                }
                            }, new View.OnLongClickListener() {
                                public boolean onLongClick(View v) {
                                    int position = (int) v.getTag();
                                    print("Long click index : " + position);
                                    return true;
                                }
                            });
                            recyclerView.setLayoutManager(new LinearLayoutManager(context));
                            recyclerView.setAdapter(favoriteListAdapter);
                        }
                        hideProgressBar(context);
                    }
                });
            }
        });
    }


    /**
     * Sends the same request and parses it the same way as getFavoriteData, but only pushes a
     * non-empty reply into the existing adapter through updateReceiptsList. It never creates an
     * adapter, so one must already exist, and an empty reply leaves the old rows on screen.
     */
    private void RefreshFavoriteData() {
        ShowProgressBar(context);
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
            public void processException(String api, Object error) {
                processExceptionMain(api, error);
            }

            @Override
            public void response(String JSON) {
                print(JSON);
                Log.v("getData:", JSON);
                FavoriteListMainMenu data = new Gson().fromJson(JSON, FavoriteListMainMenu.class);
                FavoriteList = new ArrayList<>();
                FavoriteList.add(data);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (FavoriteList.get(0).data.size() != 0) {
                            favoriteListAdapter.updateReceiptsList(FavoriteList);
                        }
                        hideProgressBar(context);
                    }
                });
            }
        });
    }


    /**
     * Asks the server to remove one favorite. The params array alternates key and value, here
     * favoriteAccount mapped to the entry's noteID.
     */
    private void deleteFavoriteData(String noteID) {
        ShowProgressBar(context);

        API.post(API.EmployeeData.deleteAddressBookFavorite, new String[]{JSONKey.favoriteAccount, noteID}, new ResponseCallback() {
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
            public void processException(String api, Object error) {
                processExceptionMain(api, error);
            }

            @Override
            public void response(String JSON) {
                print(JSON);
                Log.v("getData:", JSON);
                // The reply is parsed with the list model only to read its result field. Exactly
                // "SUCCESS" triggers a full reload through getFavoriteData; any other result
                // leaves the list unchanged and shows no message.
                FavoriteListMainMenu data = new Gson().fromJson(JSON, FavoriteListMainMenu.class);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (data.result.equals("SUCCESS")) {
                            getFavoriteData();
                        }
                        hideProgressBar(context);
                    }
                });
            }
        });
    }


}

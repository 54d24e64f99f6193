/*
 * Looks up stock by product, plant and quality and shows the result as a three-level tree.
 * onCreate does one of two things: it calls getStockData at once with the extras, or it calls
 * getSearchItems to fill three spinners, whose button then calls getStockData. Each successful
 * query goes through saveKeyWord, which appends it to the Realm history list held by the first
 * RealmKeyWordMainMenu and rebuilds the history view through setKeyWordList. The Realm instance
 * opened in onCreate is shared by these methods and closed in onDestroy. Network callbacks arrive
 * off the UI thread, so every view change is posted with runOnUiThread.
 */
package tw.com.solroro.mobilefpc.crm.FPC_SalesCloud_Realtime_Stock;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;
import tellh.com.recyclertreeview_lib.TreeNode;
import tellh.com.recyclertreeview_lib.TreeViewAdapter;
import tw.com.solroro.mobilefpc.crm.Adapter.KeyWordListAdapter;
import tw.com.solroro.mobilefpc.crm.FPC_ProductSales.FPCAllProductsList;
import tw.com.solroro.mobilefpc.crm.FPC_ProductSales.FPCSearchProductsList;
import tw.com.solroro.mobilefpc.crm.FPC_SalesCloud_Realtime_Stock.bean.first;
import tw.com.solroro.mobilefpc.crm.FPC_SalesCloud_Realtime_Stock.bean.second;
import tw.com.solroro.mobilefpc.crm.FPC_SalesCloud_Realtime_Stock.bean.third;
import tw.com.solroro.mobilefpc.crm.FPC_SalesCloud_Realtime_Stock.model.StockSearchItemsMainMenu;
import tw.com.solroro.mobilefpc.crm.FPC_SalesCloud_Realtime_Stock.model.getstock3MainMenu;
import tw.com.solroro.mobilefpc.crm.FPC_SalesCloud_Realtime_Stock.viewbinder.FirstNodeBinder;
import tw.com.solroro.mobilefpc.crm.FPC_SalesCloud_Realtime_Stock.viewbinder.SecondNodeBinder;
import tw.com.solroro.mobilefpc.crm.FPC_SalesCloud_Realtime_Stock.viewbinder.ThirdNodeBinder;
import tw.com.solroro.mobilefpc.crm.Interface.ResponseCallback;
import tw.com.solroro.mobilefpc.crm.MainActivity;
import tw.com.solroro.mobilefpc.crm.Model.User;
import tw.com.solroro.mobilefpc.crm.R;
import tw.com.solroro.mobilefpc.crm.RealmModel.RealmKeyWordMainMenu;
import tw.com.solroro.mobilefpc.crm.RealmModel.RealmKeyWordMenu;
import tw.com.solroro.mobilefpc.crm.UI.CommonActivity;
import tw.com.solroro.mobilefpc.crm.Util.API;
import tw.com.solroro.mobilefpc.crm.Util.JSONKey;

/**
 * The advanced stock query. In mode "choiceSelect" the user picks product, plant (Depart) and
 * quality from the server's search items; in mode "startSelect" the extras fill them and the query
 * runs at once. Each query is kept in the account's keyword history, whose rows run it again.
 */
public class AdavanceSelect extends CommonActivity {

    Context context;
    Intent intent;
    /**
     * These start as empty strings, but onCreate overwrites them with the extras, which are null
     * when an extra is absent.
     */
    public String titleName = "", mode = "", getProductName = "", getDepart = "", getQuality = "";
    LinearLayout selectLayout;
    Spinner spProduct, spDepart, spQuality;
    Button btSelect;
    TextView searchCount;
    RecyclerView recyclerView, keywordRecyclerView;
    KeyWordListAdapter keyWordListAdapter;
    /**
     * Live results of every RealmKeyWordMainMenu; only element 0 is read, and its list holds the
     * history rows of all accounts together.
     */
    public RealmResults<RealmKeyWordMainMenu> KeyWordList;
    /**
     * Set by the getSearchItems response; its data.product, data.plant and data.quality lists feed
     * the three spinners.
     */
    public StockSearchItemsMainMenu searchItems;
    private TreeViewAdapter adapter;
    /**
     * Replaced with a fresh list on each setTree call, so a new query never adds to the previous
     * tree.
     */
    List<TreeNode> nodes = new ArrayList<>();
    private Realm realm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adavance_select);
        context = this;
        intent = getIntent();
        titleName = intent.getStringExtra("titleName");
        mode = intent.getStringExtra("mode");
        getProductName = intent.getStringExtra("getProductName");
        getDepart = intent.getStringExtra("getDepart");
        getQuality = intent.getStringExtra("getQuality");
        // The lists that open this screen set their tap guards; they are cleared once it is open.
        FPCAllProductsList.Click = false;
        FPCSearchProductsList.Click = false;
        setTitle(titleName);
        getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.backgroundcolor));
        CreateProgressBar(context);

        selectLayout = (LinearLayout) findViewById(R.id.selectLayout);
        spProduct = (Spinner) findViewById(R.id.spProduct);
        spDepart = (Spinner) findViewById(R.id.spDepart);
        spQuality = (Spinner) findViewById(R.id.spQuality);
        btSelect = (Button) findViewById(R.id.btSelect);
        searchCount = (TextView) findViewById(R.id.searchCount);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        keywordRecyclerView = (RecyclerView) findViewById(R.id.keywordRecyclerView);

        // Opened before setKeyWordList reads KeyWordList, and kept open for the whole screen
        // because saveKeyWord and the delete icon write through it.
        realm = Realm.getDefaultInstance();
        KeyWordList = realm.where(RealmKeyWordMainMenu.class).findAll();
        setKeyWordList();

        btSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position 0 of each list is "全部", sent as an empty filter.
                getStockData(choice(spProduct), choice(spDepart), choice(spQuality));
            }
        });

        // In startSelect mode the spinners are never filled and their layout is hidden, so only
        // the result tree and the history are shown.
        if (mode.equals("startSelect")) {
            selectLayout.setVisibility(View.GONE);
            getStockData(getProductName, getDepart, getQuality);
        } else {
            getSearchItems();
        }
    }

    @Override
    protected void onDestroy() {
        // Closed before super; saveKeyWord checks realm.isClosed() because a response posted to
        // the UI thread can arrive after this.
        realm.close();
        super.onDestroy();
    }

    /**
     * Position 0 ("全部") and -1 (nothing selected) both give an empty filter. For example, product
     * items ["A","B"] become ["全部","A","B"], and position 2 returns "B".
     */
    private static String choice(Spinner spinner) {
        return spinner.getSelectedItemPosition() <= 0 ? "" : (String) spinner.getSelectedItem();
    }

    /**
     * The items go into a new list behind "全部", so every spinner position is one more than the
     * item's index in the server list.
     */
    private void fill(Spinner spinner, List<String> items) {
        List<String> choices = new ArrayList<>();
        choices.add("全部");
        choices.addAll(items);
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, choices);
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(arrayAdapter);
    }

    /** The history rows of this account; a row runs its query again, its delete icon removes it. */
    private void setKeyWordList() {
        // The adapter counts only the logged-in account's rows, so it is handed just those.
        final RealmList<RealmKeyWordMenu> keyWords = new RealmList<>();
        // keyWords is a separate in-memory list holding only this account's rows, so adapter
        // positions index keyWords and not the stored list.
        for (RealmKeyWordMenu keyWord : KeyWordList.get(0).realmGet$keyWordMenuRealmList()) {
            if (keyWord.realmGet$account().equals(User.getAccount())) {
                keyWords.add(keyWord);
            }
        }
        keyWordListAdapter = new KeyWordListAdapter(context, keyWords, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is cast to an index into keyWords, the filtered list; removal then goes
                // by object, which still finds the row in the full stored list.
                int idx = (Integer) v.getTag();
                print("Click index : " + idx);
                RealmKeyWordMenu keyWord = keyWords.get(idx);
                if (v.getId() == R.id.imDelete) {
                    realm.beginTransaction();
                    KeyWordList.get(0).realmGet$keyWordMenuRealmList().remove(keyWord);
                    realm.copyToRealmOrUpdate(KeyWordList);
                    realm.commitTransaction();
                    // The list is rebuilt from the stored data so the deleted row disappears and
                    // the remaining positions are renumbered.
                    setKeyWordList();
                } else {
                    // A history query that succeeds reaches saveKeyWord, which finds the same four
                    // values and adds nothing.
                    getStockData(keyWord.realmGet$ProductName(), keyWord.realmGet$Depart(), keyWord.realmGet$Quality());
                }
            }
        }, new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int idx = (Integer) v.getTag();
                print("Long click index : " + idx);
                return true;
            }
        });
        keywordRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        keywordRecyclerView.setAdapter(keyWordListAdapter);
    }

    /** Adds the query to the account's history unless it is there already. */
    private void saveKeyWord(String productName, String depart, String quality) {
        // Returns for responses that arrive after onDestroy has closed the instance.
        if (realm.isClosed()) {
            return;
        }
        // A row counts as a duplicate only when product, plant, quality and account all match, so
        // the same query from another account is stored as a separate row.
        for (RealmKeyWordMenu keyWord : KeyWordList.get(0).realmGet$keyWordMenuRealmList()) {
            if (keyWord.realmGet$ProductName().equals(productName) && keyWord.realmGet$Depart().equals(depart)
                    && keyWord.realmGet$Quality().equals(quality) && keyWord.realmGet$account().equals(User.getAccount())) {
                return;
            }
        }
        RealmKeyWordMenu keyWord = new RealmKeyWordMenu();
        keyWord.realmSet$ProductName(productName);
        keyWord.realmSet$Depart(depart);
        keyWord.realmSet$Quality(quality);
        keyWord.realmSet$account(User.getAccount());
        realm.beginTransaction();
        // The new row goes after the existing entries of the shared list, inside the transaction.
        KeyWordList.get(0).realmGet$keyWordMenuRealmList().add(keyWord);
        realm.copyToRealmOrUpdate(KeyWordList);
        realm.commitTransaction();
        setKeyWordList();
    }

    private void getSearchItems() {
        // The spinner stays until the response or failure handler hides it; processExceptionMain
        // hides it on the other results.
        ShowProgressBar(context);
        API.post(API.productstock.getStockSearchItems, new String[]{}, new ResponseCallback() {
            @Override
            public void response(String result) {
                print(result);
                // Parsing happens on the callback's thread, and only the spinner filling is posted
                // to the UI thread.
                searchItems = new Gson().fromJson(result, StockSearchItemsMainMenu.class);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        fill(spProduct, searchItems.data.product);
                        fill(spDepart, searchItems.data.plant);
                        fill(spQuality, searchItems.data.quality);
                        hideProgressBar(context);
                    }
                });
            }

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
            public void processException(String result, Object exception) {
                processExceptionMain(result, exception);
                Log.v("getresult:", result);
            }
        });
    }

    private void getStockData(final String productName, final String depart, final String quality) {
        ShowProgressBar(context);
        // Parameters go as key/value pairs: product name, plant (from depart) and quality. An
        // empty value is the "全部" choice.
        API.post(API.productstock.getstock3, new String[]{JSONKey.productName, productName, JSONKey.plant, depart, JSONKey.quality, quality}, new ResponseCallback() {
            @Override
            public void response(String result) {
                print(result);
                final getstock3MainMenu stock = new Gson().fromJson(result, getstock3MainMenu.class);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The query is saved only after a successful response, before the tree is
                        // built, so failed or rejected queries never enter the history.
                        saveKeyWord(productName, depart, quality);
                        setTree(stock);
                        hideProgressBar(context);
                    }
                });
            }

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
            public void processException(String result, Object exception) {
                processExceptionMain(result, exception);
                Log.v("getresult:", result);
            }
        });
    }

    /** Product (second), then plant (third), then each lot (first), all shown open. */
    private void setTree(getstock3MainMenu stock) {
        // Grouping compares each row only with the previous one. For example, rows
        // (P1,A),(P1,A),(P1,B),(P2,A) give P1 with plant A holding two lots and plant B holding
        // one, then P2 with A holding one. A product that comes back after another product, as in
        // (P1,A),(P2,A),(P1,A), gets a second P1 node.
        nodes = new ArrayList<>();
        TreeNode productNode = null, plantNode = null;
        for (int i = 0; i < stock.data.size(); i++) {
            if (productNode == null || !((second) productNode.getContent()).productName.equals(stock.data.get(i).fpc_dsr)) {
                productNode = new TreeNode<>(new second(stock.data.get(i).fpc_dsr));
                // toggle opens each new node, so every group is shown expanded.
                productNode.toggle();
                nodes.add(productNode);
                // A new product always starts a new plant node, even when the plant name equals
                // the last one.
                plantNode = null;
            }
            if (plantNode == null || !((third) plantNode.getContent()).plantName.equals(stock.data.get(i).fpc_pld)) {
                plantNode = new TreeNode<>(new third(stock.data.get(i).fpc_pld));
                plantNode.toggle();
                productNode.addChild(plantNode);
            }
            // Each data row becomes exactly one leaf under the current plant node.
            plantNode.addChild(new TreeNode<>(new first(stock.data.get(i).fpc_pld, stock.data.get(i).fpc_dsr, stock.data.get(i).fpc_loc,
                    stock.data.get(i).fpc_lno, stock.data.get(i).fpc_pkid, stock.data.get(i).fpc_gd, stock.data.get(i).fpc_un, stock.data.get(i).fpc_qty)));
        }
        // The count is the number of data rows (lots), not the number of products or plants.
        searchCount.setText("共有 " + String.valueOf(stock.data.size()) + " 項結果");
        adapter = new TreeViewAdapter(nodes, Arrays.asList(new ThirdNodeBinder(), new SecondNodeBinder(), new FirstNodeBinder()));
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
    }
}

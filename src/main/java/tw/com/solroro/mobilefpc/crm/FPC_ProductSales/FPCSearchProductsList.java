/*
 * Searches products by keyword and lists the matches. Tapping the image button hides the keyboard
 * and calls getData, which posts the keyword to the search endpoint and parses the reply with Gson
 * into one FPCSearchProductsListMainMenu. That object becomes the single element of
 * searchDataMainMenus. On the UI thread, getData then fills the count views and a RecyclerView, or
 * shows the empty-state background instead. Tapping a row opens FPCProductHumanList with the whole
 * list and the tapped index, gated by the static Click flag. The options menu opens
 * FPCAllProductsList in ProductSales mode.
 */
package tw.com.solroro.mobilefpc.crm.FPC_ProductSales;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.util.ArrayList;

import tw.com.solroro.mobilefpc.crm.Adapter.SearchProductsListAdapter;
import tw.com.solroro.mobilefpc.crm.FPC_ProductSales.Model.FPCSearchProductsListMainMenu;
import tw.com.solroro.mobilefpc.crm.Interface.ResponseCallback;
import tw.com.solroro.mobilefpc.crm.R;
import tw.com.solroro.mobilefpc.crm.UI.CommonActivity;
import tw.com.solroro.mobilefpc.crm.Util.API;
import tw.com.solroro.mobilefpc.crm.Util.JSONKey;

public class FPCSearchProductsList extends CommonActivity{

    Context context;
    LinearLayout recyclerViewLayout, searchBackgroundLayout;
    RecyclerView recyclerView;
    TextView searchCount, tvCount;
    EditText etKeyWord;
    ImageView imageView;
    InputMethodManager im = null;
    public String titleName = "";
    Intent intent;
    public SearchProductsListAdapter searchProductsListAdapter;
    /**
     * When getData fills this list it holds exactly one element, the whole parsed response; rows
     * are that element's data entries, so row index i maps to get(0).data.get(i).
     */
    public ArrayList<FPCSearchProductsListMainMenu> searchDataMainMenus;
    /**
     * Static, so every instance shares it: a row tap starts FPCProductHumanList only while this is
     * false, then sets it to true, so later taps on any instance are ignored until other code sets
     * it back to false.
     */
    public static Boolean Click = false;

    /**
     * Only the SearchProduct item starts an activity, yet every item, that one included, is still
     * passed on to super.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.SearchProduct) {
            Intent intentsearch = new Intent();
            intentsearch.putExtra("titleName","產品列表");
            intentsearch.putExtra("mode", "ProductSales");
            intentsearch.setClass(getApplicationContext(), FPCAllProductsList.class);
            startActivity(intentsearch);
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    public boolean onPrepareOptionsMenu(Menu menu)
    {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu Menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_search_product_list, Menu);
        return super.onCreateOptionsMenu(Menu);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fpcsearch_products_list);

        // Kept for the search button, which uses it to hide the soft keyboard before searching.
        im = (InputMethodManager) getSystemService(this.INPUT_METHOD_SERVICE);

        context = this;
        intent = getIntent();
        // The title comes from the launching intent's titleName extra; if that extra is absent, it
        // is null and the title is set to null.
        titleName = intent.getStringExtra("titleName");
        this.setTitle(titleName);
        getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.backgroundcolor));

        // The progress bar is built once here, so getData can show it before the request and hide
        // it in the reply and failure paths.
        CreateProgressBar(context);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        searchCount =(TextView) findViewById(R.id.searchCount);
        tvCount =(TextView) findViewById(R.id.tvCount);
        etKeyWord = (EditText) findViewById(R.id.etKeyWord);
        imageView = (ImageView) findViewById(R.id.imageView);
        searchBackgroundLayout = (LinearLayout)findViewById(R.id.searchBackgroundLayout);
        recyclerViewLayout = (LinearLayout)findViewById(R.id.recyclerViewLayout);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Both the focused view and its window token are checked because
                // hideSoftInputFromWindow needs a token; with nothing focused, the keyboard step
                // is skipped.
                if (im != null && FPCSearchProductsList.this.getCurrentFocus() != null) {
                    if (FPCSearchProductsList.this.getCurrentFocus().getWindowToken() != null) {
                        im.hideSoftInputFromWindow(FPCSearchProductsList.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }

                // Only an exactly empty keyword is refused with a toast; a keyword of spaces such
                // as "  " is not equal to "" and is sent as is.
                if (!etKeyWord.getText().toString().equals("")) {
                    getData(etKeyWord.getText().toString());
                }else {
                    Toast.makeText(FPCSearchProductsList.this, "請輸入關鍵字", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Hides the empty-state background and shows the progress bar, then posts pattern under the
     * JSONKey.pattern key; the callbacks below change views only inside runOnUiThread.
     */
    private void getData( String pattern) {
        searchBackgroundLayout.setVisibility(View.GONE);
        ShowProgressBar(context);
        API.post(API.ProductSales.searchProducts, new String[]{JSONKey.pattern, pattern}, new ResponseCallback() {
            @Override
            public void response(String result) {
                print(result);
                Log.v("getData:", result);

                // The whole reply maps to one FPCSearchProductsListMainMenu, whose data list holds
                // the matched products.
                final FPCSearchProductsListMainMenu searchDataMainMenu = new Gson().fromJson(result, FPCSearchProductsListMainMenu.class); // 結果

                // An empty or missing data list shows a count of 0, brings back the empty-state
                // background and hides the list.
                if(searchDataMainMenu.data != null && searchDataMainMenu.data.size() != 0)
                {
                    searchDataMainMenus = new ArrayList<>();
                    searchDataMainMenus.add(searchDataMainMenu);

                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {

                            if (searchDataMainMenus.size() != 0) {
                                if (searchDataMainMenus.get(0).data != null) {
                                    if (searchDataMainMenus.get(0).data.size() != 0) {
                                        // With 3 matches, searchCount reads 共有 3 項結果 and tvCount
                                        // reads 3.
                                        searchCount.setText("共有 " + String.valueOf(searchDataMainMenus.get(0).data.size()) + " 項結果");
                                        tvCount.setText(String.valueOf(searchDataMainMenus.get(0).data.size()));
                                        searchBackgroundLayout.setVisibility(View.GONE);
                                        recyclerViewLayout.setVisibility(View.VISIBLE);
                                        // A new adapter is built for every successful search and
                                        // replaces the previous one; it receives the one-element
                                        // list plus a tap listener and a long-tap listener.
                                        searchProductsListAdapter = new SearchProductsListAdapter(context, searchDataMainMenus, new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // The row's position is read from the view tag, so
                                                // the adapter must set an Integer tag on each
                                                // clickable row view.
                                                int index = (Integer) v.getTag();
                                                print("Click index : " + index);

                                                if(FPCSearchProductsList.Click==false) {
                                                    FPCSearchProductsList.Click = true;
                                                    Intent intent = new Intent();
                                                    intent.putExtra("titleName", searchDataMainMenus.get(0).data.get(index).name);
                                                    // The whole list goes as a Serializable extra, so
                                                    // its elements must be serializable for
                                                    // startActivity to succeed; the position travels as
                                                    // a String, e.g. "2" for the third row.
                                                    intent.putExtra("saleslist", searchDataMainMenus);
                                                    intent.putExtra("position", String.valueOf(index));
                                                    intent.putExtra("Mode", "Search");
                                                    intent.setClass(getApplicationContext(), FPCProductHumanList.class);
                                                    startActivity(intent);
                                                }
                                            }
                                        }, new View.OnLongClickListener() {
                                            @Override
                                            public boolean onLongClick(View v) {

                                                // Long taps only log the index and return true,
                                                // which consumes the event so no normal tap follows.
                                                int index  =   (Integer)v.getTag();
                                                print("Long click index : "+ index);
                                                return true;
                                            }
                                        });
                                        // A fresh LinearLayoutManager is attached on each search,
                                        // together with the new adapter.
                                        recyclerView.setLayoutManager(new LinearLayoutManager(context));
                                        recyclerView.setAdapter(searchProductsListAdapter);
                                        searchProductsListAdapter.notifyDataSetChanged();
                                    } else {
                                        searchCount.setText("共有 " + String.valueOf(searchDataMainMenus.get(0).data.size()) + " 項結果");
                                        tvCount.setText(String.valueOf(0));
                                        searchBackgroundLayout.setVisibility(View.VISIBLE);
                                        recyclerViewLayout.setVisibility(View.GONE);
                                    }
                                }
                            }
                            // Runs after the branches above, so the bar closes once the reply has
                            // been drawn.
                            hideProgressBar(context);
                        }
                    });
                }else {
                    // Runs when data is null or empty; earlier results, if any, stay in the
                    // adapter, but their layout is hidden.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            searchCount.setText("共有 " + String.valueOf(0) + " 項結果");
                            tvCount.setText(String.valueOf(0));
                            searchBackgroundLayout.setVisibility(View.VISIBLE);
                            recyclerViewLayout.setVisibility(View.GONE);
                            hideProgressBar(context);
                        }
                    });
                }
            }

            @Override
            public void failure() {
                // On a failed call only a toast is shown and the bar hidden; the empty-state
                // background hidden at the start of getData stays hidden, and previous results
                // keep their visibility.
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
            public void processException(String json, Object exception) {
                // The exception and raw JSON go to the shared processExceptionMain handler, and
                // the JSON is then logged.
                processExceptionMain(json, exception);
                Log.v("getresult:", json);
            }
        });
    }
}

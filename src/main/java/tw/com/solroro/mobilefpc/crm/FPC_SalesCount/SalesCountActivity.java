/*
 * Shows sales and delivery quantity statistics as a three-level expandable tree: groups, then
 * sub-groups, then product rows. onCreate reads the launch extras, sets the static sort and calls
 * getData. getData posts an access-token form with OkHttp and parses the JSON reply with Gson into
 * AllData. On success it sets ClickAble and calls initData on the UI thread; initData rewrites the
 * column headers for the current sort and builds TreeNode lists for a TreeViewAdapter in the
 * RecyclerView. For 內外銷, initData first merges internalNewList and abroadNewList into
 * inoutsideDataSection1, and the SpinnerLayout dialog rebuilds the tree for a new sort from the
 * cached AllData without another request.
 */
package tw.com.solroro.mobilefpc.crm.FPC_SalesCount;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import tellh.com.recyclertreeview_lib.TreeNode;
import tellh.com.recyclertreeview_lib.TreeViewAdapter;

import tw.com.solroro.mobilefpc.crm.FPC_Customer_Data.FPCCustomerList;
import tw.com.solroro.mobilefpc.crm.FPC_SalesCount.Model.FPCInAndOutMainListMenu;
import tw.com.solroro.mobilefpc.crm.FPC_SalesCount.Model.FPCInAndOutProductListMenu;
import tw.com.solroro.mobilefpc.crm.Util.API;
import tw.com.solroro.mobilefpc.crm.FPC_SalesCount.Model.FPCInAndOutSubListMenu;
import tw.com.solroro.mobilefpc.crm.FPC_SalesCount.Model.FPCgetProductSituationMainMenu;
import tw.com.solroro.mobilefpc.crm.FPC_SalesCount.bean.inoutsidefirst;
import tw.com.solroro.mobilefpc.crm.FPC_SalesCount.bean.inoutsidesecond;
import tw.com.solroro.mobilefpc.crm.FPC_SalesCount.bean.inoutsidethird;
import tw.com.solroro.mobilefpc.crm.FPC_SalesCount.bean.insidefirst;
import tw.com.solroro.mobilefpc.crm.FPC_SalesCount.bean.insidesecond;
import tw.com.solroro.mobilefpc.crm.FPC_SalesCount.bean.insidethird;
import tw.com.solroro.mobilefpc.crm.FPC_SalesCount.bean.outsidefirst;
import tw.com.solroro.mobilefpc.crm.FPC_SalesCount.bean.outsidesecond;
import tw.com.solroro.mobilefpc.crm.FPC_SalesCount.bean.outsidethird;
import tw.com.solroro.mobilefpc.crm.FPC_SalesCount.viewbinder.InsideFirstNodeBinder;
import tw.com.solroro.mobilefpc.crm.FPC_SalesCount.viewbinder.InsideSecondNodeBinder;
import tw.com.solroro.mobilefpc.crm.FPC_SalesCount.viewbinder.InsideThirdNodeBinder;
import tw.com.solroro.mobilefpc.crm.FPC_SalesCount.viewbinder.outFirstNodeBinder;
import tw.com.solroro.mobilefpc.crm.FPC_SalesCount.viewbinder.outInsideFirstNodeBinder;
import tw.com.solroro.mobilefpc.crm.FPC_SalesCount.viewbinder.outInsideSecondNodeBinder;
import tw.com.solroro.mobilefpc.crm.FPC_SalesCount.viewbinder.outInsideThirdNodeBinder;
import tw.com.solroro.mobilefpc.crm.FPC_SalesCount.viewbinder.outSecondNodeBinder;
import tw.com.solroro.mobilefpc.crm.FPC_SalesCount.viewbinder.outThirdNodeBinder;
import tw.com.solroro.mobilefpc.crm.GlobalData;
import tw.com.solroro.mobilefpc.crm.Model.User;
import tw.com.solroro.mobilefpc.crm.R;
import tw.com.solroro.mobilefpc.crm.UI.CommonActivity;

/**
 * CreateProgressBar, ShowProgressBar and hideProgressBar are not declared here and are inherited
 * through CommonActivity. They wrap each load: shown when getData starts, hidden on every
 * completion path.
 */
public class SalesCountActivity extends CommonActivity {

    /**
     * findView passes each of these two scroll views to the other through setScrollView, so the
     * content strip and the title strip hold references to each other.
     */
    private MyHorizontalScrollView content_horsv, title_horsv;
    RecyclerView recyclerView;
    LinearLayout SpinnerLayout;
    private ExpandableListView left_container_listview;
    public ExpandableListView right_container_listview;

    /**
     * tvName shows the chosen sort. initData sets the text and visibility of tvTitle0 to tvTitle6
     * per sort: 內銷 shows five columns, 外銷 six and 內外銷 all seven.
     */
    TextView tvName, tvTitle0, tvTitle1, tvTitle2, tvTitle3, tvTitle4, tvTitle5, tvTitle6;


    /**
     * Holds exactly one parsed reply, at index 0, which initData reads. It is replaced on the
     * OkHttp callback thread in getData and read on the UI thread, including later from the sort
     * dialog. It stays null until the first successful response.
     */
    public List<FPCgetProductSituationMainMenu> AllData;
    /**
     * inoutsideDataSection1 is created fresh on each 內外銷 pass of initData. It holds the merged
     * group rows, each with nested subList and productList rows carrying domestic, export and
     * total values.
     */
    public List<FPCInAndOutMainListMenu> inoutsideDataSection1, inoutsideDataSection2, inoutsideDataSection3;

    Context context;
    Intent intent;
    /**
     * All five are overwritten in onCreate from Intent extras. getStringExtra gives null for an
     * absent extra, and onCreate and onCreateOptionsMenu call mode.equals, so the launching Intent
     * must carry mode. In 銷售交運統計 mode, salid must be present as well.
     */
    public String titleName = "", mode = "", salid = "", div = "", cuno = "";
    /**
     * Selects which branch initData takes and which header set and binders it uses. Every
     * assignment in this class uses one of the three literals 內銷, 外銷 or 內外銷. Being static, it
     * keeps its value across instances in the same process.
     */
    public static String sort = "內銷";
    /**
     * ClickAble gates the sort dialog. onCreate sets it false, and it becomes true only after a
     * reply with non-null data. InterSameData and AbourSameData are scratch flags for the two 內外銷
     * de-duplication loops and are reset to false after each match.
     */
    public static Boolean InterSameData = false, AbourSameData = false, ClickAble = false;
    /**
     * Rebuilt with three entries on every SpinnerLayout click. The dialog's item index which
     * indexes into it directly.
     */
    public String[] SpinnerData;

    public Boolean allSearch = false;
    ScrollView scrollview;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Opens FPCCustomerList with titleName 客戶搜尋 and mode 銷售交運統計. The menu holding this item is
        // inflated only when this screen's own mode is not 銷售交運統計.
        if (id == R.id.CustomerSelect) {
            Intent intent = new Intent();
            intent.putExtra("titleName", "客戶搜尋");
            intent.putExtra("mode", "銷售交運統計");
            intent.setClass(getApplicationContext(), FPCCustomerList.class);
            startActivity(intent);
        }

        // Every item, including CustomerSelect after starting the list, still falls through to the
        // superclass, and its result is returned.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // In 銷售交運統計 mode no menu is inflated, so the customer-select action only appears in the
        // mode that shows the sort spinner.
        if(!(mode.equals("銷售交運統計"))){
            getMenuInflater().inflate(R.menu.menu_salescount, menu);
        }


        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after onCreate; it only logs the current
        // orientation.
        getConfigurationInfo();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sales_count);
        context = SalesCountActivity.this;
        intent = getIntent();
        // These extras drive both the request body in getData and the branch choice below.
        this.titleName = intent.getStringExtra("titleName");
        this.mode = intent.getStringExtra("mode");
        this.div = intent.getStringExtra("div");
        this.salid = intent.getStringExtra("salid");
        this.cuno = intent.getStringExtra("cuno");

        setTitle(titleName);
        getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.backgroundcolor));
        // This must run before getData, because the first thing getData does is call
        // ShowProgressBar on the same context.
        this.CreateProgressBar(context);
        // findView must run before the mode branch, which touches SpinnerLayout and tvName.
        findView();
        // Both static flags are cleared so the sort dialog stays inert until this instance's own
        // data has arrived.
        ClickAble = FPCCustomerList.Click = false;

        // In 銷售交運統計 mode, salid chooses the sort. N gives 外銷 and M gives 內銷. Any other value
        // leaves sort at whatever a previous instance set, or at 內銷 if none has run. The spinner
        // is hidden, so the user cannot change the sort in this mode.
        if (mode.equals("銷售交運統計")) {
            SpinnerLayout.setVisibility(View.GONE);
            if (salid.equals("N")) {
                sort = "外銷";
            } else if (salid.equals("M")) {
                sort = "內銷";
            }
            getData();
        } else {
            // In the other mode the spinner is shown and both the label and sort are reset to 內銷.
            // Each opening therefore starts on the domestic view regardless of the static sort
            // left by earlier screens.
            SpinnerLayout.setVisibility(View.VISIBLE);
            tvName.setText("內銷");
            sort = "內銷";
            getData();
        }


        // Taps are ignored until ClickAble is true, so initData cannot be reached from here with a
        // null AllData.
        SpinnerLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                if (ClickAble) {
                    SpinnerData = new String[3];
                    SpinnerData[0] = "內銷";
                    SpinnerData[1] = "外銷";
                    SpinnerData[2] = "內外銷";
                    AlertDialog.Builder builder = new AlertDialog.Builder(SalesCountActivity.this);
                    builder.setTitle("類別");
                    builder.setIcon(R.mipmap.ic_launcher);
                    // Because the dialog cannot be cancelled, it closes only through an item
                    // choice or the 取消 button.
                    builder.setCancelable(false);
                    builder.setItems(SpinnerData, new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int which) {
                            // The options and the literals tested below are identical. For
                            // example, choosing index 2 sets tvName to 內外銷 and sort to 內外銷.
                            tvName.setText(SpinnerData[which]);
                            if (SpinnerData[which].equals("內銷")) {
                                sort = "內銷";
                            } else if (SpinnerData[which].equals("外銷")) {
                                sort = "外銷";
                            } else if (SpinnerData[which].equals("內外銷")) {
                                sort = "內外銷";
                            }

                            LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false) {
                                public boolean canScrollVertically() {

                                    return false;
                                }

                            };

                            recyclerView.setLayoutManager(layoutManager);
                            // Rebuilds the tree for the new sort from the cached reply; no network
                            // call is made on a sort change.
                            initData(AllData);
                            dialog.dismiss();
                        }

                    });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).create().show();
                }
            }
        });
    }

    /**
     * Binds the views used by initData and the sort dialog, and applies one shared text size to
     * the label and all seven headers.
     */
    private void findView() {

        content_horsv = (MyHorizontalScrollView) (findViewById(R.id.content_horsv));
        title_horsv = (MyHorizontalScrollView) (findViewById(R.id.title_horsv));
        content_horsv.setScrollView(title_horsv);
        title_horsv.setScrollView(content_horsv);


        right_container_listview = (ExpandableListView) findViewById(R.id.right_container_listview);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);


        SpinnerLayout = (LinearLayout) findViewById(R.id.SpinnerLayout);
        tvName = (TextView) findViewById(R.id.tvName);
        tvTitle0 = (TextView) findViewById(R.id.tvTitle0);
        tvTitle1 = (TextView) findViewById(R.id.tvTitle1);
        tvTitle2 = (TextView) findViewById(R.id.tvTitle2);
        tvTitle3 = (TextView) findViewById(R.id.tvTitle3);
        tvTitle4 = (TextView) findViewById(R.id.tvTitle4);
        tvTitle5 = (TextView) findViewById(R.id.tvTitle5);
        tvTitle6 = (TextView) findViewById(R.id.tvTitle6);


        // Every header and the label take the same value from GlobalData.GD.worsize_14_get, so
        // changing that one getter rescales all eight.
        tvName.setTextSize(GlobalData.GD.worsize_14_get());
        tvTitle0.setTextSize(GlobalData.GD.worsize_14_get());
        tvTitle1.setTextSize(GlobalData.GD.worsize_14_get());
        tvTitle2.setTextSize(GlobalData.GD.worsize_14_get());
        tvTitle3.setTextSize(GlobalData.GD.worsize_14_get());
        tvTitle4.setTextSize(GlobalData.GD.worsize_14_get());
        tvTitle5.setTextSize(GlobalData.GD.worsize_14_get());
        tvTitle6.setTextSize(GlobalData.GD.worsize_14_get());


    }


    /**
     * Loads the statistics asynchronously. It builds a fresh client with 120-second connect, write
     * and read timeouts, posts a form and hands the parsed reply to initData on the UI thread.
     */
    private void getData() {

        this.ShowProgressBar(context);
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(120, TimeUnit.SECONDS)
                .writeTimeout(120, TimeUnit.SECONDS)
                .readTimeout(120, TimeUnit.SECONDS)
                .build();

        FormBody formBody = null;

        // In 銷售交運統計 mode the form carries div, salid and cuno from the Intent along with the
        // token. The other mode sends only the token.
        if (mode.equals("銷售交運統計")) {
            formBody = new FormBody.Builder()
                    .add("accessToken", User.getAccessToken())
                    .add("div", this.div)
                    .add("salid", this.salid)
                    .add("cuno", this.cuno)
                    .build();
        } else {
            formBody = new FormBody.Builder()
                    .add("accessToken", User.getAccessToken())
                    .build();
        }

        Request request = new Request.Builder()
                .url(API.host("https://api.example/mobile/api/nodeapi/getProductSituation2"))
                .post(formBody)
                .build();
        // enqueue runs the call off the main thread, and both callbacks arrive on an OkHttp worker
        // thread. Every view update, toast and progress-bar call below is therefore wrapped in
        // runOnUiThread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // On a connection failure the user gets a toast, the progress bar is
                        // hidden, and ClickAble stays false.
                        Toast.makeText(context, R.string.prompt_connection_failed_to_open, Toast.LENGTH_SHORT).show();
                        hideProgressBar(context);
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // isSuccessful is true only for HTTP status codes 200 to 299.
                if (response.isSuccessful()) {
                    // The body can be consumed only once, so it is read into a string and reused
                    // for both parsing and logging.
                    final String jsonget = response.body().string();
                    final FPCgetProductSituationMainMenu FPCgetProductSituationMainMenu = new Gson().fromJson(jsonget, FPCgetProductSituationMainMenu.class);
                    // AllData is replaced, not appended to, so initData's json.get(0) always sees
                    // the newest reply.
                    AllData = new ArrayList<FPCgetProductSituationMainMenu>();
                    AllData.add(FPCgetProductSituationMainMenu);
                    Log.v("jsonget", jsonget);
                    // When data is null, only the progress bar is hidden. ClickAble stays false and
                    // initData is not reached.
                    if (FPCgetProductSituationMainMenu.data != null) {

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // ClickAble is set in the same UI step that builds the tree, so
                                // the dialog only becomes active once a tree exists.
                                ClickAble = true;
                                initData(AllData);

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

                } else {
                    // For a non-2xx status the response is closed and hiding the progress bar is
                    // queued before the IOException is thrown out of the callback.
                    response.close();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hideProgressBar(context);
                        }
                    });
                    throw new IOException("Unexpected" + response);
                }
            }
        });
    }

    /**
     * Sets the headers for sort, rebuilds nodes from json.get(0).data, and attaches a new
     * TreeViewAdapter. The header order within each branch matches the order in which the same
     * branch passes quantity fields into its row beans.
     */
    private void initData(List<FPCgetProductSituationMainMenu> json) {

        if (sort.equals("內銷")) {
            tvTitle0.setText("產品");
            tvTitle1.setText("客戶");
            tvTitle2.setText("受訂量(MT)");
            tvTitle3.setText("已交量(MT)");
            tvTitle4.setText("目標量(MT)");
            tvTitle0.setVisibility(View.VISIBLE);
            tvTitle1.setVisibility(View.VISIBLE);
            tvTitle2.setVisibility(View.VISIBLE);
            tvTitle3.setVisibility(View.VISIBLE);
            tvTitle4.setVisibility(View.VISIBLE);
            tvTitle5.setVisibility(View.GONE);
            tvTitle6.setVisibility(View.GONE);
        } else if (sort.equals("外銷")) {
            tvTitle0.setText("產品");
            tvTitle1.setText("客戶");
            tvTitle2.setText("當月已交量(MT)");
            tvTitle3.setText("當月目標量(MT)");
            tvTitle4.setText("SC已交量(MT)");
            tvTitle5.setText("SC受訂量(MT)");
            tvTitle0.setVisibility(View.VISIBLE);
            tvTitle1.setVisibility(View.VISIBLE);
            tvTitle2.setVisibility(View.VISIBLE);
            tvTitle3.setVisibility(View.VISIBLE);
            tvTitle4.setVisibility(View.VISIBLE);
            tvTitle5.setVisibility(View.VISIBLE);
            tvTitle6.setVisibility(View.GONE);
        } else if (sort.equals("內外銷")) {
            tvTitle0.setText("產品");
            tvTitle1.setText("客戶");
            tvTitle2.setText("內銷已交(MT)");
            tvTitle3.setText("外銷已交(MT)");
            tvTitle4.setText("合計已交(MT)");
            tvTitle5.setText("當月月標量(MT)");
            tvTitle6.setText("達成率");
            tvTitle0.setVisibility(View.VISIBLE);
            tvTitle1.setVisibility(View.VISIBLE);
            tvTitle2.setVisibility(View.VISIBLE);
            tvTitle3.setVisibility(View.VISIBLE);
            tvTitle4.setVisibility(View.VISIBLE);
            tvTitle5.setVisibility(View.VISIBLE);
            tvTitle6.setVisibility(View.VISIBLE);

        }

        // nodes is replaced on every call, so switching sort discards the previous tree rather
        // than adding to it.
        nodes = new ArrayList<>();
        if (sort.equals("內銷")) {
            // Domestic tree: each internalNewList entry becomes a top node, each of its subList
            // entries a child, and each productList entry a grandchild. The two upper levels pass
            // an empty string in the customer position, and only product rows carry CUABR.
            for (int i = 0; i < json.get(0).data.internalNewList.size(); i++) {
                String test1 = json.get(0).data.internalNewList.get(i).main;
                String test1ACD = json.get(0).data.internalNewList.get(i).ACAOQ;
                String test1ACDQTY = json.get(0).data.internalNewList.get(i).ACDLQTY;
                String test1MMOBJ = json.get(0).data.internalNewList.get(i).MMOBJ;
                insidefirst insidefirst = new insidefirst(test1, "", test1ACD, test1ACDQTY, test1MMOBJ);
                TreeNode treeNode = new TreeNode<>(insidefirst);
                nodes.add(treeNode);
                for (int x = 0; x < json.get(0).data.internalNewList.get(i).subList.size(); x++) {
                    String test2 = json.get(0).data.internalNewList.get(i).subList.get(x).sub;
                    String test2ACD = json.get(0).data.internalNewList.get(i).subList.get(x).ACAOQ;
                    String test2ACDQTY = json.get(0).data.internalNewList.get(i).subList.get(x).ACDLQTY;
                    String test2MMOBJ = json.get(0).data.internalNewList.get(i).subList.get(x).MMOBJ;
                    insidesecond insidesecond = new insidesecond(test2, "", test2ACD, test2ACDQTY, test2MMOBJ);
                    treeNode.addChild(new TreeNode<>(insidesecond));
                    for (int y = 0; y < json.get(0).data.internalNewList.get(i).subList.get(x).productList.size(); y++) {
                        // This fetches child x, which is the node added for index x just above,
                        // because children are appended in x order. For example, when x is 1, the
                        // second addChild produced child index 1.
                        TreeNode treeNodeSecond = (TreeNode) treeNode.getChildList().get(x);
                        String test3 = json.get(0).data.internalNewList.get(i).subList.get(x).productList.get(y).PDNO;
                        String test3CUABR = json.get(0).data.internalNewList.get(i).subList.get(x).productList.get(y).CUABR;
                        String test3ACD = json.get(0).data.internalNewList.get(i).subList.get(x).productList.get(y).ACAOQ;
                        String test3ACDQTY = json.get(0).data.internalNewList.get(i).subList.get(x).productList.get(y).ACDLQTY;
                        String test3MMOBJ = json.get(0).data.internalNewList.get(i).subList.get(x).productList.get(y).MMOBJ;
                        insidethird insidethird = new insidethird(test3, test3CUABR, test3ACD, test3ACDQTY, test3MMOBJ);
                        treeNodeSecond.addChild(new TreeNode<>(insidethird));

                    }

                }

            }
        } else if (sort.equals("外銷")) {

            // Export tree, with the same three-level shape as the domestic one. The values are
            // passed in the order ACDLQTY_MONTH, MMOBJ, ACDLQTY, SCQTY, which is the order of the
            // 外銷 headers tvTitle2 to tvTitle5.
            for (int i = 0; i < json.get(0).data.abroadNewList.size(); i++) {
                String test1 = json.get(0).data.abroadNewList.get(i).main;
                String test1ACD = json.get(0).data.abroadNewList.get(i).ACDLQTY_MONTH;
                String test1MMOBJ = json.get(0).data.abroadNewList.get(i).MMOBJ;
                String test1SCACD = json.get(0).data.abroadNewList.get(i).ACDLQTY;
                String test1SCAO = json.get(0).data.abroadNewList.get(i).SCQTY;
                outsidefirst outsidefirst = new outsidefirst(test1, "", test1ACD, test1MMOBJ, test1SCACD, test1SCAO);
                TreeNode treeNode = new TreeNode<>(outsidefirst);
                nodes.add(treeNode);
                for (int x = 0; x < json.get(0).data.abroadNewList.get(i).subList.size(); x++) {
                    String test2 = json.get(0).data.abroadNewList.get(i).subList.get(x).sub;
                    String test2ACD = json.get(0).data.abroadNewList.get(i).subList.get(x).ACDLQTY_MONTH;
                    String test2MMOBJ = json.get(0).data.abroadNewList.get(i).subList.get(x).MMOBJ;
                    String test2SCACD = json.get(0).data.abroadNewList.get(i).subList.get(x).ACDLQTY;
                    String test2SCAO = json.get(0).data.abroadNewList.get(i).subList.get(x).SCQTY;
                    outsidesecond outsidesecond = new outsidesecond(test2, "", test2ACD, test2MMOBJ, test2SCACD, test2SCAO);
                    treeNode.addChild(new TreeNode<>(outsidesecond));
                    for (int y = 0; y < json.get(0).data.abroadNewList.get(i).subList.get(x).productList.size(); y++) {
                        TreeNode treeNodeSecond = (TreeNode) treeNode.getChildList().get(x);
                        String test3 = json.get(0).data.abroadNewList.get(i).subList.get(x).productList.get(y).PDNO;
                        String test3CUABR = json.get(0).data.abroadNewList.get(i).subList.get(x).productList.get(y).CUABR;
                        String test3ACD = json.get(0).data.abroadNewList.get(i).subList.get(x).productList.get(y).ACDLQTY_MONTH;
                        String test3MMOBJ = json.get(0).data.abroadNewList.get(i).subList.get(x).productList.get(y).MMOBJ;
                        String test3SCACD = json.get(0).data.abroadNewList.get(i).subList.get(x).productList.get(y).ACDLQTY;
                        String test3SCAO = json.get(0).data.abroadNewList.get(i).subList.get(x).productList.get(y).SCQTY;
                        outsidethird outsidethird = new outsidethird(test3, test3CUABR, test3ACD, test3MMOBJ, test3SCACD, test3SCAO);
                        treeNodeSecond.addChild(new TreeNode<>(outsidethird));
                    }

                }

            }
        } else if (sort.equals("內外銷")) {
            // Merge phase one pairs every domestic group with every export group whose main is
            // equal. Each pair yields one merged row holding domestic ACDLQTY, export
            // ACDLQTY_MONTH, their sum, the summed MMOBJ target and a percentage rate.
            inoutsideDataSection1 = new ArrayList<>();
            for (int i = 0; i < json.get(0).data.internalNewList.size(); i++) {
                for (int z = 0; z < json.get(0).data.abroadNewList.size(); z++) {
                    if (json.get(0).data.internalNewList.get(i).main.equals(json.get(0).data.abroadNewList.get(z).main)) {
                        // The quantities are parsed with Integer.valueOf, so a quantity that is
                        // null or not a plain integer, such as 12.5, throws out of initData.
                        // Example: a domestic 30 plus an export 10 gives 40.
                        String TestAllAcd = String.valueOf(Integer.valueOf(json.get(0).data.internalNewList.get(i).ACDLQTY) + Integer.valueOf(json.get(0).data.abroadNewList.get(z).ACDLQTY_MONTH));
                        String TestAllMmobj = String.valueOf(Integer.valueOf(json.get(0).data.internalNewList.get(i).MMOBJ) + Integer.valueOf(json.get(0).data.abroadNewList.get(z).MMOBJ));
                        String s = "0";
                        // The rate is computed only when both totals are non-zero, which rules out
                        // division by zero; otherwise it stays 0. The cast truncates: 40 over 60
                        // gives 66.66, shown as 66, and 40 over 0 gives 0.
                        if (!TestAllAcd.equals("0") && !TestAllMmobj.equals("0")) {
                            s = String.valueOf((int) ((Double.valueOf(TestAllAcd) / Double.valueOf(TestAllMmobj)) * 100));
                        }
                        inoutsideDataSection1.add(new FPCInAndOutMainListMenu(json.get(0).data.internalNewList.get(i).main, "", json.get(0).data.internalNewList.get(i).ACDLQTY, json.get(0).data.abroadNewList.get(z).ACDLQTY_MONTH, TestAllAcd, TestAllMmobj, s));
                        for (int x = 0; x < json.get(0).data.internalNewList.get(i).subList.size(); x++) {
                            for (int x1 = 0; x1 < json.get(0).data.abroadNewList.get(z).subList.size(); x1++) {
                                // Sub-groups are paired by equal sub name, and each pair is
                                // appended to the merged row just added, which is always the last
                                // entry of inoutsideDataSection1.
                                if (json.get(0).data.internalNewList.get(i).subList.get(x).sub.equals(json.get(0).data.abroadNewList.get(z).subList.get(x1).sub)) {
                                    String SubTestAllAcd = String.valueOf(Integer.valueOf(json.get(0).data.internalNewList.get(i).subList.get(x).ACDLQTY) + Integer.valueOf(json.get(0).data.abroadNewList.get(z).subList.get(x1).ACDLQTY_MONTH));
                                    String SubTestAllMmobj = String.valueOf(Integer.valueOf(json.get(0).data.internalNewList.get(i).subList.get(x).MMOBJ) + Integer.valueOf(json.get(0).data.abroadNewList.get(z).subList.get(x1).MMOBJ));
                                    String s1 = "0";
                                    if (!SubTestAllAcd.equals("0") && !SubTestAllMmobj.equals("0")) {
                                        s1 = String.valueOf((int) ((Double.valueOf(SubTestAllAcd) / Double.valueOf(SubTestAllMmobj)) * 100));
                                    }
                                    inoutsideDataSection1.get(inoutsideDataSection1.size() - 1).subList.add(new FPCInAndOutSubListMenu(json.get(0).data.internalNewList.get(i).subList.get(x).sub, "", json.get(0).data.internalNewList.get(i).subList.get(x).ACDLQTY, json.get(0).data.abroadNewList.get(z).subList.get(x1).ACDLQTY_MONTH, SubTestAllAcd, SubTestAllMmobj, s1));

                                }
                                // These loops run for every x and x1 pair, but the condition below
                                // repeats the sub-name test. Only products under a matched sub
                                // pair, with equal PDNO, are added, and they go to the last sub
                                // row, which is the one appended for that same pair.
                                for (int x2 = 0; x2 < json.get(0).data.internalNewList.get(i).subList.get(x).productList.size(); x2++) {
                                    for (int x3 = 0; x3 < json.get(0).data.abroadNewList.get(z).subList.get(x1).productList.size(); x3++) {
                                        if (json.get(0).data.internalNewList.get(i).subList.get(x).sub.equals(json.get(0).data.abroadNewList.get(z).subList.get(x1).sub) && json.get(0).data.internalNewList.get(i).subList.get(x).productList.get(x2).PDNO.equals(json.get(0).data.abroadNewList.get(z).subList.get(x1).productList.get(x3).PDNO)) {
                                            String ProTestAllAcd = String.valueOf(Integer.valueOf(json.get(0).data.internalNewList.get(i).subList.get(x).productList.get(x2).ACDLQTY) + Integer.valueOf(json.get(0).data.abroadNewList.get(z).subList.get(x1).productList.get(x3).ACDLQTY_MONTH));
                                            String ProTestAllMmobj = String.valueOf(Integer.valueOf(json.get(0).data.internalNewList.get(i).subList.get(x).productList.get(x2).MMOBJ) + Integer.valueOf(json.get(0).data.abroadNewList.get(z).subList.get(x1).productList.get(x3).MMOBJ));
                                            String s2 = "0";
                                            if (!ProTestAllAcd.equals("0") && !ProTestAllMmobj.equals("0")) {
                                                s2 = String.valueOf((int) ((Double.valueOf(ProTestAllAcd) / Double.valueOf(ProTestAllMmobj)) * 100));
                                            }
                                            inoutsideDataSection1.get(inoutsideDataSection1.size() - 1).subList.get(inoutsideDataSection1.get(inoutsideDataSection1.size() - 1).subList.size() - 1).productList.add(new FPCInAndOutProductListMenu(json.get(0).data.internalNewList.get(i).subList.get(x).productList.get(x2).PDNO, json.get(0).data.internalNewList.get(i).subList.get(x).productList.get(x2).CUABR, json.get(0).data.internalNewList.get(i).subList.get(x).productList.get(x2).ACDLQTY, json.get(0).data.abroadNewList.get(z).subList.get(x1).productList.get(x3).ACDLQTY_MONTH, ProTestAllAcd, ProTestAllMmobj, s2));

                                        }

                                    }

                                }
                            }
                        }
                    }


                }
            }
            // Phase two adds domestic groups that phase one did not merge, with 0 in the export
            // column. The scan also covers rows added earlier in this loop, so a repeated main in
            // internalNewList is added only once.
            for (int i = 0; i < json.get(0).data.internalNewList.size(); i++) {
                for (int x = 0; x < inoutsideDataSection1.size(); x++) {
                    if (json.get(0).data.internalNewList.get(i).main.equals(inoutsideDataSection1.get(x).main)) {
                        // One match is enough to skip this group, so the scan stops early. The
                        // flag is cleared in the else branch below before the next group is
                        // checked.
                        InterSameData = true;
                        break;
                    }
                }
                if (InterSameData == false) {
                    // Parsing and re-formatting normalises the text, for example 007 becomes 7. It
                    // also makes a non-integer value throw here, just as in the merge above.
                    String TestAllAcd = String.valueOf(Integer.valueOf(json.get(0).data.internalNewList.get(i).ACDLQTY));
                    String TestAllMmobj = String.valueOf(Integer.valueOf(json.get(0).data.internalNewList.get(i).MMOBJ));
                    String s10 = "0";
                    if (!TestAllAcd.equals("0") && !TestAllMmobj.equals("0")) {
                        s10 = String.valueOf((int) ((Double.valueOf(TestAllAcd) / Double.valueOf(TestAllMmobj)) * 100));
                    }
                    inoutsideDataSection1.add(new FPCInAndOutMainListMenu(json.get(0).data.internalNewList.get(i).main, "", json.get(0).data.internalNewList.get(i).ACDLQTY, "0", TestAllAcd, TestAllMmobj, s10));
                    for (int x = 0; x < json.get(0).data.internalNewList.get(i).subList.size(); x++) {

                        String SubTestAllAcd = String.valueOf(Integer.valueOf(json.get(0).data.internalNewList.get(i).subList.get(x).ACDLQTY));
                        String SubTestAllMmobj = String.valueOf(Integer.valueOf(json.get(0).data.internalNewList.get(i).subList.get(x).MMOBJ));
                        String s11 = "0";
                        if (!SubTestAllAcd.equals("0") && !SubTestAllMmobj.equals("0")) {
                            s11 = String.valueOf((int) ((Double.valueOf(SubTestAllAcd) / Double.valueOf(SubTestAllMmobj)) * 100));
                        }
                        inoutsideDataSection1.get(inoutsideDataSection1.size() - 1).subList.add(new FPCInAndOutSubListMenu(json.get(0).data.internalNewList.get(i).subList.get(x).sub, "", json.get(0).data.internalNewList.get(i).subList.get(x).ACDLQTY, "0", SubTestAllAcd, SubTestAllMmobj, s11));
                        for (int x2 = 0; x2 < json.get(0).data.internalNewList.get(i).subList.get(x).productList.size(); x2++) {

                            String ProTestAllAcd = String.valueOf(Integer.valueOf(json.get(0).data.internalNewList.get(i).subList.get(x).productList.get(x2).ACDLQTY));
                            String ProTestAllMmobj = String.valueOf(Integer.valueOf(json.get(0).data.internalNewList.get(i).subList.get(x).productList.get(x2).MMOBJ));
                            String s12 = "0";
                            if (!ProTestAllAcd.equals("0") && !ProTestAllMmobj.equals("0")) {
                                s12 = String.valueOf((int) ((Double.valueOf(ProTestAllAcd) / Double.valueOf(ProTestAllMmobj)) * 100));
                            }
                            inoutsideDataSection1.get(inoutsideDataSection1.size() - 1).subList.get(inoutsideDataSection1.get(inoutsideDataSection1.size() - 1).subList.size() - 1).productList.add(new FPCInAndOutProductListMenu(json.get(0).data.internalNewList.get(i).subList.get(x).productList.get(x2).PDNO, json.get(0).data.internalNewList.get(i).subList.get(x).productList.get(x2).CUABR, json.get(0).data.internalNewList.get(i).subList.get(x).productList.get(x2).ACDLQTY, "0", ProTestAllAcd, ProTestAllMmobj, s12));

                        }
                    }


                } else if (InterSameData == true) {
                    InterSameData = false;
                }
            }
            // Phase three adds export groups whose main is not yet present from phase one or two,
            // with 0 in the domestic column.
            for (int z = 0; z < json.get(0).data.abroadNewList.size(); z++) {
                for (int x = 0; x < inoutsideDataSection1.size(); x++) {
                    if (json.get(0).data.abroadNewList.get(z).main.equals(inoutsideDataSection1.get(x).main)) {
                        AbourSameData = true;
                        break;
                    }
                }
                if (AbourSameData == false) {
                    String TestAllAcd = String.valueOf(Integer.valueOf(json.get(0).data.abroadNewList.get(z).ACDLQTY_MONTH));
                    String TestAllMmobj = String.valueOf(Integer.valueOf(json.get(0).data.abroadNewList.get(z).MMOBJ));
                    String s13 = "0";
                    if (!TestAllAcd.equals("0") && !TestAllMmobj.equals("0")) {
                        s13 = String.valueOf((int) ((Double.valueOf(TestAllAcd) / Double.valueOf(TestAllMmobj)) * 100));
                    }
                    inoutsideDataSection1.add(new FPCInAndOutMainListMenu(json.get(0).data.abroadNewList.get(z).main, "", "0", json.get(0).data.abroadNewList.get(z).ACDLQTY_MONTH, TestAllAcd, TestAllMmobj, s13));
                    for (int x = 0; x < json.get(0).data.abroadNewList.get(z).subList.size(); x++) {
                        String SubTestAllAcd = String.valueOf(Integer.valueOf(json.get(0).data.abroadNewList.get(z).subList.get(x).ACDLQTY_MONTH));
                        String SubTestAllMmobj = String.valueOf(Integer.valueOf(json.get(0).data.abroadNewList.get(z).subList.get(x).MMOBJ));
                        String s14 = "0";
                        if (!SubTestAllAcd.equals("0") && !SubTestAllMmobj.equals("0")) {
                            s14 = String.valueOf((int) ((Double.valueOf(SubTestAllAcd) / Double.valueOf(SubTestAllMmobj)) * 100));
                        }
                        inoutsideDataSection1.get(inoutsideDataSection1.size() - 1).subList.add(new FPCInAndOutSubListMenu(json.get(0).data.abroadNewList.get(z).subList.get(x).sub, "", "0", json.get(0).data.abroadNewList.get(z).subList.get(x).ACDLQTY_MONTH, SubTestAllAcd, SubTestAllMmobj, s14));
                        for (int x2 = 0; x2 < json.get(0).data.abroadNewList.get(z).subList.get(x).productList.size(); x2++) {
                            String ProTestAllAcd = String.valueOf(Integer.valueOf(json.get(0).data.abroadNewList.get(z).subList.get(x).productList.get(x2).ACDLQTY_MONTH));
                            String ProTestAllMmobj = String.valueOf(Integer.valueOf(json.get(0).data.abroadNewList.get(z).subList.get(x).productList.get(x2).MMOBJ));
                            String s15 = "0";
                            if (!ProTestAllAcd.equals("0") && !ProTestAllMmobj.equals("0")) {
                                s15 = String.valueOf((int) ((Double.valueOf(ProTestAllAcd) / Double.valueOf(ProTestAllMmobj)) * 100));
                            }
                            inoutsideDataSection1.get(inoutsideDataSection1.size() - 1).subList.get(inoutsideDataSection1.get(inoutsideDataSection1.size() - 1).subList.size() - 1).productList.add(new FPCInAndOutProductListMenu(json.get(0).data.abroadNewList.get(z).subList.get(x).productList.get(x2).PDNO, json.get(0).data.abroadNewList.get(z).subList.get(x).productList.get(x2).CUABR, "0", json.get(0).data.abroadNewList.get(z).subList.get(x).productList.get(x2).ACDLQTY_MONTH, ProTestAllAcd, ProTestAllMmobj, s15));

                        }
                    }


                } else if (AbourSameData == true) {
                    AbourSameData = false;
                }
            }
            // This maps the merged rows onto the seven 內外銷 columns by position: domestic
            // delivered, export delivered, total delivered, total target, then rate. The
            // argument order is what has to line up with tvTitle2 to tvTitle6.
            for (int i = 0; i < inoutsideDataSection1.size(); i++) {
                String test1 = inoutsideDataSection1.get(i).main;
                String test1ACD = inoutsideDataSection1.get(i).ACDLQTY;
                String test1AcdMonth = inoutsideDataSection1.get(i).ACDLQTY_MONTH;
                String test1AllAcd = inoutsideDataSection1.get(i).AllACD;
                String test1AllMmobj = inoutsideDataSection1.get(i).AllMMOBJ;
                String test1Rate = inoutsideDataSection1.get(i).rate;
                // Merged group and sub rows pass an empty customer value, and only product rows
                // below carry CUABR.
                inoutsidefirst inoutsidefirst = new inoutsidefirst(test1, "", test1ACD, test1AcdMonth, test1AllAcd, test1AllMmobj, test1Rate);
                TreeNode treeNode = new TreeNode<>(inoutsidefirst);
                nodes.add(treeNode);
                for (int x = 0; x < inoutsideDataSection1.get(i).subList.size(); x++) {
                    String test2 = inoutsideDataSection1.get(i).subList.get(x).sub;
                    String test2ACD = inoutsideDataSection1.get(i).subList.get(x).ACDLQTY;
                    String test2AcdMonth = inoutsideDataSection1.get(i).subList.get(x).ACDLQTY_MONTH;
                    String test2AllAcd = inoutsideDataSection1.get(i).subList.get(x).AllACD;
                    String test2AllMmobj = inoutsideDataSection1.get(i).subList.get(x).AllMMOBJ;
                    String test2Rate = inoutsideDataSection1.get(i).subList.get(x).rate;
                    inoutsidesecond inoutsidesecond = new inoutsidesecond(test2, "", test2ACD, test2AcdMonth, test2AllAcd, test2AllMmobj, test2Rate);
                    treeNode.addChild(new TreeNode<>(inoutsidesecond));
                    for (int y = 0; y < inoutsideDataSection1.get(i).subList.get(x).productList.size(); y++) {
                        // Same index invariant as in the domestic branch: child x is the sub node
                        // just appended for index x.
                        TreeNode treeNodeSecond = (TreeNode) treeNode.getChildList().get(x);
                        String test3 = inoutsideDataSection1.get(i).subList.get(x).productList.get(y).PDNO;
                        String test3CUABR = inoutsideDataSection1.get(i).subList.get(x).productList.get(y).CUABR;
                        String test3ACD = inoutsideDataSection1.get(i).subList.get(x).productList.get(y).ACDLQTY;
                        String test3AcdMonth = inoutsideDataSection1.get(i).subList.get(x).productList.get(y).ACDLQTY_MONTH;
                        String test3AllAcd = inoutsideDataSection1.get(i).subList.get(x).productList.get(y).AllACD;
                        String test3AllMmobj = inoutsideDataSection1.get(i).subList.get(x).productList.get(y).AllMMOBJ;
                        String test3Rate = inoutsideDataSection1.get(i).subList.get(x).productList.get(y).rate;
                        inoutsidethird inoutsidethird = new inoutsidethird(test3, test3CUABR, test3ACD, test3AcdMonth, test3AllAcd, test3AllMmobj, test3Rate);
                        treeNodeSecond.addChild(new TreeNode<>(inoutsidethird));

                    }

                }
            }

        }

        // A fresh layout manager is set on every build, before the adapter is attached.
        recyclerView.setLayoutManager(new LinearLayoutManager(SalesCountActivity.this));
        // The binder set is chosen by the same sort test as node building, so the beans and
        // binders always come from the same branch. Since sort only holds these three literals,
        // one branch always assigns adapter.
        if (sort.equals("內銷")) {
            adapter = new TreeViewAdapter(nodes,
                    Arrays.asList(new InsideThirdNodeBinder(), new InsideSecondNodeBinder(), new InsideFirstNodeBinder()));
        } else if (sort.equals("外銷")) {
            adapter = new TreeViewAdapter(nodes,
                    Arrays.asList(new outThirdNodeBinder(), new outSecondNodeBinder(), new outFirstNodeBinder()));
        } else if (sort.equals("內外銷")) {
            adapter = new TreeViewAdapter(nodes,
                    Arrays.asList(new outInsideThirdNodeBinder(), new outInsideSecondNodeBinder(), new outInsideFirstNodeBinder()));

        }
        // onClick returns false after its getHeight calls, and onToggle has an empty body, so
        // neither callback changes any field of this activity.
        adapter.setOnTreeNodeListener(new TreeViewAdapter.OnTreeNodeListener() {
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean onClick(TreeNode node, RecyclerView.ViewHolder holder) {

                node.getHeight();
                node.getHeight();
                node.getHeight();

                return false;
            }

            @Override
            public void onToggle(boolean isExpand, RecyclerView.ViewHolder holder) {
            }
        });

        recyclerView.setAdapter(adapter);

        // On the load path this is where the progress bar shown at the start of getData is hidden
        // after a successful reply.
        this.hideProgressBar(context);


    }

    private List<String> leftlList;
    /**
     * Replaced with a new adapter on every initData call.
     */
    private TreeViewAdapter adapter;
    List<TreeNode> nodes = new ArrayList<>();

    /**
     * Returns whether the list holds an element equal to arr, using List.contains.
     */
    public static boolean useList(List el, String arr) {
        return el.contains(arr);
    }

    /**
     * 监听屏幕方向
     *
     */
    private void getConfigurationInfo() {

        // Reads the orientation and prints a message for landscape or portrait. Any other value
        // prints nothing, and no layout is changed.
        Configuration mConfiguration = this.getResources().getConfiguration(); //获取设置的配置信息
        int ori = mConfiguration.orientation; //获取屏幕方向
        if (ori == Configuration.ORIENTATION_LANDSCAPE) {

            System.out.println("现在是横屏");
        }
        if (ori == Configuration.ORIENTATION_PORTRAIT) {
            System.out.println("现在是竖屏");
        }
    }

}

/*
 * Shows the price rows of one product. It receives a list of main menus through the launching
 * Intent and copies, from the first menu's data only, the entries whose typeProd equals the passed
 * typeProd. The copies go into a new one-menu list that is bound to a RecyclerView through
 * FPCMarketPriceListAdapter in "Detail" mode. Tapping a row's layout1 opens a dialog of six time
 * ranges, and picking one starts FPCMarketPriceTrend with that row's area, kind, product and the
 * chosen range label. A long click only prints the row index.
 */
package tw.com.solroro.mobilefpc.crm.FPC_MarketPrice;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import tw.com.solroro.mobilefpc.crm.Adapter.FPCMarketPriceListAdapter;
import tw.com.solroro.mobilefpc.crm.FPC_MarketPrice.Model.FPCMarketPriceListMainMenu;
import tw.com.solroro.mobilefpc.crm.FPC_MarketPrice.Model.FPCMarketPriceListMenu;
import tw.com.solroro.mobilefpc.crm.R;
import tw.com.solroro.mobilefpc.crm.UI.CommonActivity;

public class FPCMarketPriceListDetail extends CommonActivity {

    Context context;

    public List<FPCMarketPriceListMainMenu> marketPriceListMainMenus;

    public  ArrayList<FPCMarketPriceListMainMenu>  NewDetailMainMenus;
    public String titleName = "";
    public  String typeProd = "";
    public String tag = "";
    public String [] SpinnerData ;
    /**
     * Refers to the same list object as marketPriceListMainMenus, since the cast copies nothing;
     * it is what the filter loop reads.
     */
    public ArrayList<FPCMarketPriceListMainMenu> DetailMainMenus;

    FPCMarketPriceListAdapter fpcMarketPriceListAdapter;
    RecyclerView recyclerView;
    Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fpcmarket_price_list_detail);
        context = this;
        intent = getIntent();
        // getStringExtra gives null for an absent key; typeProd is only used as the argument to
        // equals, so a null value matches no row.
        titleName = intent.getStringExtra("titleName") ;
        typeProd = intent.getStringExtra("typeProd") ;
        tag = intent.getStringExtra("tag") ;

        // The extra is read twice, and the cast to ArrayList requires the deserialized list to
        // really be an ArrayList, otherwise a ClassCastException is thrown.
        if((List<FPCMarketPriceListMainMenu>)getIntent().getSerializableExtra("marketPriceListMainMenus") != null){
            marketPriceListMainMenus = (List<FPCMarketPriceListMainMenu>)getIntent().getSerializableExtra("marketPriceListMainMenus");
            DetailMainMenus = (ArrayList)marketPriceListMainMenus;
        }else{
            marketPriceListMainMenus = null;
        }

        getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.backgroundcolor));

        //建立Loading圖示
        CreateProgressBar(context);

        setTitle(titleName);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // Starts with a single empty main menu whose data the loop appends to, so a new
        // FPCMarketPriceListMainMenu must come with a non-null data list.
        NewDetailMainMenus = new ArrayList<>();

        FPCMarketPriceListMainMenu newMainMenu = new FPCMarketPriceListMainMenu();
        NewDetailMainMenus.add(newMainMenu);
        // Only element 0 of the incoming list is scanned, so it must hold at least one menu. With
        // rows of typeProd A, B, A and typeProd A, two rows are copied in their original order.
        for (int i = 0 ; i < DetailMainMenus.get(0).data.size(); i++ ){

            if(DetailMainMenus.get(0).data.get(i).typeProd.equals(typeProd)){

                // Each match becomes a new object with its fields copied one by one, so the
                // adapter's rows are separate from the incoming ones; any field not listed keeps
                // the new object's default.
                FPCMarketPriceListMenu newmenu = new  FPCMarketPriceListMenu();
                NewDetailMainMenus.get(0).data.add(newmenu);
                NewDetailMainMenus.get(0).data.get(NewDetailMainMenus.get(0).data.size()-1).typeKind = DetailMainMenus.get(0).data.get(i).typeKind;
                NewDetailMainMenus.get(0).data.get(NewDetailMainMenus.get(0).data.size()-1).typeProd = DetailMainMenus.get(0).data.get(i).typeProd;
                NewDetailMainMenus.get(0).data.get(NewDetailMainMenus.get(0).data.size()-1).typeArea = DetailMainMenus.get(0).data.get(i).typeArea;
                NewDetailMainMenus.get(0).data.get(NewDetailMainMenus.get(0).data.size()-1).typeCycle = DetailMainMenus.get(0).data.get(i).typeCycle;
                NewDetailMainMenus.get(0).data.get(NewDetailMainMenus.get(0).data.size()-1).dataTimestamp = DetailMainMenus.get(0).data.get(i).dataTimestamp;
                NewDetailMainMenus.get(0).data.get(NewDetailMainMenus.get(0).data.size()-1).dataHigh = DetailMainMenus.get(0).data.get(i).dataHigh;
                NewDetailMainMenus.get(0).data.get(NewDetailMainMenus.get(0).data.size()-1).dataLow = DetailMainMenus.get(0).data.get(i).dataLow;
                NewDetailMainMenus.get(0).data.get(NewDetailMainMenus.get(0).data.size()-1).dataClose = DetailMainMenus.get(0).data.get(i).dataClose;
                NewDetailMainMenus.get(0).data.get(NewDetailMainMenus.get(0).data.size()-1).typeKindCHT = DetailMainMenus.get(0).data.get(i).typeKindCHT;
                NewDetailMainMenus.get(0).data.get(NewDetailMainMenus.get(0).data.size()-1).typeProdCHT = DetailMainMenus.get(0).data.get(i).typeProdCHT;
                NewDetailMainMenus.get(0).data.get(NewDetailMainMenus.get(0).data.size()-1).typeAreaCHT = DetailMainMenus.get(0).data.get(i).typeAreaCHT;
                NewDetailMainMenus.get(0).data.get(NewDetailMainMenus.get(0).data.size()-1).typeCycleCHT = DetailMainMenus.get(0).data.get(i).typeCycleCHT;
                NewDetailMainMenus.get(0).data.get(NewDetailMainMenus.get(0).data.size()-1).diffPrice = DetailMainMenus.get(0).data.get(i).diffPrice;
            }
        }

        // The listeners read the row position from the clicked view's tag as an Integer, so the
        // adapter has to tag every view it wires them to.
        fpcMarketPriceListAdapter = new FPCMarketPriceListAdapter(context, "Detail", NewDetailMainMenus,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        final int position = (Integer) view.getTag();

                        // Only layout1 is handled; clicks on any other view id do nothing.
                        switch (view.getId()) {
                            case R.id.layout1:
                                // Rebuilt on each tap; the dialog's which indexes into it, and the
                                // label itself is sent as choiceTime, so picking the third item
                                // passes "近1年".
                                SpinnerData = new String[6];
                                SpinnerData[0] = "近3個月";
                                SpinnerData[1] = "近6個月";
                                SpinnerData[2] = "近1年";
                                SpinnerData[3] = "近2年";
                                SpinnerData[4] = "近3年";
                                SpinnerData[5] = "近5年";

                                AlertDialog.Builder builder = new AlertDialog.Builder(FPCMarketPriceListDetail.this);
                                builder.setTitle(NewDetailMainMenus.get(0).data.get(position).typeAreaCHT);
                                builder.setIcon(R.mipmap.ic_launcher);
                                // Back and taps outside the dialog do not close it; only an item
                                // or the cancel button does.
                                builder.setCancelable(false);
                                builder.setItems(SpinnerData, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // A local Intent that shadows the field; position is
                                        // captured from the row that was tapped.
                                        Intent intent = new Intent();
                                        intent.putExtra("titleName",NewDetailMainMenus.get(0).data.get(position).typeAreaCHT);
                                        intent.putExtra("typeKind" , NewDetailMainMenus.get(0).data.get(position).typeKind  ) ;
                                        intent.putExtra("typeProd" ,NewDetailMainMenus.get(0).data.get(position).typeProd  ) ;
                                        intent.putExtra("typeArea" ,NewDetailMainMenus.get(0).data.get(position).typeArea ) ;
                                        intent.putExtra("choiceTime" ,SpinnerData[which]) ;
                                        intent.setClass(getApplicationContext(), FPCMarketPriceTrend.class);
                                        startActivity(intent);
                                        dialog.dismiss();
                                    }
                                });

                                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });

                                AlertDialog alert = builder.create();
                                alert.show();

                                break;
                        }
                    }
                },
                new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        // Returning true consumes the long click, so it does not also act as a
                        // normal click on the row.
                        final int position = (Integer) view.getTag();//取得Tag位置
                        print("Long click index : " + position);
                        return true;
                    }
                });

        // A vertical linear layout, so the rows are listed in the order in which the filter loop
        // copied them.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(fpcMarketPriceListAdapter);


    }
}

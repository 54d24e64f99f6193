/*
 * Shows two groups of twelve monthly quantity cells, each with a total, filled from a serialized
 * list of sales menus passed in the launching Intent. onCreate reads the "AllCalculate" and
 * "visitGetSalesMainMenus" extras, binds the TextViews and sets their font sizes from the GD
 * sizes. onResume then zeroes the counters, sums DLQTY across the data rows of the first menu, and
 * writes each sum, divided by 1000, into its cell. The "AllCalculate" value decides whether every
 * row is summed or only rows with isClick set. Android runs onCreate before onResume, so the views
 * and the list are in place when the sums are written, and each return to the screen recomputes
 * them from the same list.
 */
package tw.com.solroro.mobilefpc.crm.FPC_ImportantCustomerVisitHistory;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import tw.com.solroro.mobilefpc.crm.Adapter.FPCGetSalesListAdapter;
import tw.com.solroro.mobilefpc.crm.FPC_ImportantCustomerVisitHistory.Model.VisitGetSalesMainMenu;
import tw.com.solroro.mobilefpc.crm.GlobalData;
import tw.com.solroro.mobilefpc.crm.R;
import tw.com.solroro.mobilefpc.crm.UI.CommonActivity;

/**
 * Keeps the twenty-six counters in fields between lifecycle calls, and onResume rebuilds them from
 * visitGetSalesMainMenus on each resume.
 */
public class FPCVisitGetSalesData extends CommonActivity {

    Context context;
    /**
     * Filled from the Intent in onCreate. Only element 0 is read, and each of its data rows needs
     * at least 24 TRANSPORT_CHANGE entries because onResume reads indexes 0 to 23.
     */
    public List<VisitGetSalesMainMenu> visitGetSalesMainMenus;
    FPCGetSalesListAdapter fpcGetSalesListAdapter ;
    Intent intent;
    /**
     * Set from the "AllCalculate" extra. onResume sums all rows for "true" and only clicked rows
     * for "false", and changes no view text for any other value.
     */
    public String AllCalculate= "";
    /**
     * Value cells for the first group, filled from lastCount1 to lastCount12 after division by
     * 1000. The label views tvLast1 to tvLastTotal below are only resized here, and no text is set
     * on them in this class.
     */
    TextView tvLast1Value,tvLast2Value,tvLast3Value,tvLast4Value,tvLast5Value,tvLast6Value
            ,tvLast7Value,tvLast8Value,tvLast9Value,tvLast10Value,tvLast11Value
            ,tvLast12Value,tvLastTotalValue;
    TextView tvLast1,tvLast2,tvLast3,tvLast4,tvLast5,tvLast6
            ,tvLast7,tvLast8,tvLast9,tvLast10,tvLast11,tvLast12,tvLastTotal;
    /**
     * Value cells for the second group, filled from ThisCount1 to ThisCount12. tvTitleLast and
     * tvTitleThis below get the larger size from worsize_18_get.
     */
    TextView tvThis1Value,tvThis2Value,tvThis3Value,tvThis4Value,tvThis5Value,tvThis6Value
            ,tvThis7Value,tvThis8Value,tvThis9Value,tvThis10Value,tvThis11Value
            ,tvThis12Value,tvThisTotalValue;
    TextView tvThis1,tvThis2,tvThis3,tvThis4,tvThis5,tvThis6
            ,tvThis7,tvThis8,tvThis9,tvThis10,tvThis11,tvThis12,tvThisTotal,tvTitleLast,tvTitleThis;
    RecyclerView recyclerView;
    Handler handler = new Handler();
    public int isClickCount = 0;
    /**
     * Raw DLQTY sums for TRANSPORT_CHANGE indexes 0 to 11, one per cell. lastCountTotal holds the
     * already divided total, so it is on a different scale from the monthly fields.
     */
    public int lastCount1 = 0 ,lastCount2 = 0,lastCount3 = 0, lastCount4 = 0, lastCount5 = 0 ,
            lastCount6 = 0,lastCount7 = 0,lastCount8 = 0,lastCount9 = 0,lastCount10 = 0,
            lastCount11 = 0,lastCount12 = 0,lastCountTotal = 0;


    /**
     * Works like the last counters but is fed from TRANSPORT_CHANGE indexes 12 to 23, so index 12
     * goes to ThisCount1 and index 23 to ThisCount12.
     */
    public int ThisCount1 = 0 ,ThisCount2 = 0,ThisCount3 = 0, ThisCount4 = 0, ThisCount5 = 0 ,
            ThisCount6 = 0,ThisCount7 = 0,ThisCount8 = 0,ThisCount9 = 0,ThisCount10 = 0,
            ThisCount11 = 0,ThisCount12 = 0,ThisCountTotal = 0;

    GlobalData globalData;
    /**
     * Recomputes both groups each time the Activity comes to the foreground, including the first
     * time right after onCreate. The totals are not cleared with the other counters because both
     * branches assign them outright.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // start from zero so repeated resumes do not add the same data again
        lastCount1 = lastCount2 = lastCount3 = lastCount4 = lastCount5 = lastCount6 = lastCount7
                = lastCount8 = lastCount9 = lastCount10 = lastCount11 = lastCount12 = 0;
        ThisCount1 = ThisCount2 = ThisCount3 = ThisCount4 = ThisCount5 = ThisCount6 = ThisCount7
                = ThisCount8 = ThisCount9 = ThisCount10 = ThisCount11 = ThisCount12 = 0;
        // Both branches run the same sums and writes and differ only in the isClick test of the
        // second. Both need visitGetSalesMainMenus to be non-null with at least one element.
        if(AllCalculate.equals("true")){
            // Walks every data row of the first menu. With zero rows all counters stay 0 and every
            // cell and total shows 0.
            for(int i = 0; i < visitGetSalesMainMenus.get(0).data.size(); i++){
                //取值
                lastCount1 = lastCount1 + visitGetSalesMainMenus.get(0).data.get(i).TRANSPORT_CHANGE.get(0).DLQTY;
                lastCount2 = lastCount2 + visitGetSalesMainMenus.get(0).data.get(i).TRANSPORT_CHANGE.get(1).DLQTY;
                lastCount3 = lastCount3 + visitGetSalesMainMenus.get(0).data.get(i).TRANSPORT_CHANGE.get(2).DLQTY;
                lastCount4 = lastCount4 + visitGetSalesMainMenus.get(0).data.get(i).TRANSPORT_CHANGE.get(3).DLQTY;
                lastCount5 = lastCount5 + visitGetSalesMainMenus.get(0).data.get(i).TRANSPORT_CHANGE.get(4).DLQTY;
                lastCount6 = lastCount6 + visitGetSalesMainMenus.get(0).data.get(i).TRANSPORT_CHANGE.get(5).DLQTY;
                lastCount7 = lastCount7 + visitGetSalesMainMenus.get(0).data.get(i).TRANSPORT_CHANGE.get(6).DLQTY;
                lastCount8 = lastCount8 + visitGetSalesMainMenus.get(0).data.get(i).TRANSPORT_CHANGE.get(7).DLQTY;
                lastCount9 = lastCount9 + visitGetSalesMainMenus.get(0).data.get(i).TRANSPORT_CHANGE.get(8).DLQTY;
                lastCount10 = lastCount10 + visitGetSalesMainMenus.get(0).data.get(i).TRANSPORT_CHANGE.get(9).DLQTY;
                lastCount11 = lastCount11 + visitGetSalesMainMenus.get(0).data.get(i).TRANSPORT_CHANGE.get(10).DLQTY;
                lastCount12 = lastCount12 + visitGetSalesMainMenus.get(0).data.get(i).TRANSPORT_CHANGE.get(11).DLQTY;
                // Index 12 starts the second group. Moving the boundary between 11 and 12 would
                // shift every cell of both groups.
                ThisCount1 = ThisCount1 + visitGetSalesMainMenus.get(0).data.get(i).TRANSPORT_CHANGE.get(12).DLQTY;
                ThisCount2 = ThisCount2 + visitGetSalesMainMenus.get(0).data.get(i).TRANSPORT_CHANGE.get(13).DLQTY;
                ThisCount3 = ThisCount3 + visitGetSalesMainMenus.get(0).data.get(i).TRANSPORT_CHANGE.get(14).DLQTY;
                ThisCount4 = ThisCount4 + visitGetSalesMainMenus.get(0).data.get(i).TRANSPORT_CHANGE.get(15).DLQTY;
                ThisCount5 = ThisCount5 + visitGetSalesMainMenus.get(0).data.get(i).TRANSPORT_CHANGE.get(16).DLQTY;
                ThisCount6 = ThisCount6 + visitGetSalesMainMenus.get(0).data.get(i).TRANSPORT_CHANGE.get(17).DLQTY;
                ThisCount7 = ThisCount7 + visitGetSalesMainMenus.get(0).data.get(i).TRANSPORT_CHANGE.get(18).DLQTY;
                ThisCount8 = ThisCount8 + visitGetSalesMainMenus.get(0).data.get(i).TRANSPORT_CHANGE.get(19).DLQTY;
                ThisCount9 = ThisCount9 + visitGetSalesMainMenus.get(0).data.get(i).TRANSPORT_CHANGE.get(20).DLQTY;
                ThisCount10 = ThisCount10 + visitGetSalesMainMenus.get(0).data.get(i).TRANSPORT_CHANGE.get(21).DLQTY;
                ThisCount11 = ThisCount11 + visitGetSalesMainMenus.get(0).data.get(i).TRANSPORT_CHANGE.get(22).DLQTY;
                ThisCount12 = ThisCount12 + visitGetSalesMainMenus.get(0).data.get(i).TRANSPORT_CHANGE.get(23).DLQTY;
            }

            // The total divides the raw sum once, so it can differ from adding the shown cells.
            // Two months of 1500 each show 1 and 1, but the total is 3000/1000 = 3.
            lastCountTotal = (lastCount1+lastCount2+lastCount3+lastCount4+lastCount5+lastCount6
                    +lastCount7+lastCount8+lastCount9+lastCount10+lastCount11+lastCount12)/1000;

            ThisCountTotal = (ThisCount1+ThisCount2+ThisCount3+ThisCount4+ThisCount5+ThisCount6
                    +ThisCount7+ThisCount8+ThisCount9+ThisCount10+ThisCount11+ThisCount12)/1000;


            // Integer division drops the remainder, so a sum of 2999 shows 2 and any sum from 0 to
            // 999 shows 0.
            tvLast1Value.setText(String.valueOf(lastCount1/1000));
            tvLast2Value.setText(String.valueOf(lastCount2/1000));
            tvLast3Value.setText(String.valueOf(lastCount3/1000));
            tvLast4Value.setText(String.valueOf(lastCount4/1000));
            tvLast5Value.setText(String.valueOf(lastCount5/1000));
            tvLast6Value.setText(String.valueOf(lastCount6/1000));
            tvLast7Value.setText(String.valueOf(lastCount7/1000));
            tvLast8Value.setText(String.valueOf(lastCount8/1000));
            tvLast9Value.setText(String.valueOf(lastCount9/1000));
            tvLast10Value.setText(String.valueOf(lastCount10/1000));
            tvLast11Value.setText(String.valueOf(lastCount11/1000));
            tvLast12Value.setText(String.valueOf(lastCount12/1000));
            // lastCountTotal was divided when it was computed, so it is written unchanged.
            tvLastTotalValue.setText(String.valueOf(lastCountTotal));


            // The second group is divided and formatted the same way, index by index, and
            // ThisCountTotal is written unchanged.
            tvThis1Value.setText(String.valueOf(ThisCount1/1000));
            tvThis2Value.setText(String.valueOf(ThisCount2/1000));
            tvThis3Value.setText(String.valueOf(ThisCount3/1000));
            tvThis4Value.setText(String.valueOf(ThisCount4/1000));
            tvThis5Value.setText(String.valueOf(ThisCount5/1000));
            tvThis6Value.setText(String.valueOf(ThisCount6/1000));
            tvThis7Value.setText(String.valueOf(ThisCount7/1000));
            tvThis8Value.setText(String.valueOf(ThisCount8/1000));
            tvThis9Value.setText(String.valueOf(ThisCount9/1000));
            tvThis10Value.setText(String.valueOf(ThisCount10/1000));
            tvThis11Value.setText(String.valueOf(ThisCount11/1000));
            tvThis12Value.setText(String.valueOf(ThisCount12/1000));
            tvThisTotalValue.setText(String.valueOf(ThisCountTotal));

        }else if(AllCalculate.equals("false")){
        //點選時
            //先判斷有沒有被點開
            for(int i = 0; i < visitGetSalesMainMenus.get(0).data.size(); i++){
                // Only rows whose isClick flag is set contribute. If no row has it set, every
                // counter stays 0 and every cell and total shows 0.
                if(visitGetSalesMainMenus.get(0).data.get(i).isClick){
                    //取值
                    lastCount1 = lastCount1 + visitGetSalesMainMenus.get(0).data.get(i).TRANSPORT_CHANGE.get(0).DLQTY;
                    lastCount2 = lastCount2 + visitGetSalesMainMenus.get(0).data.get(i).TRANSPORT_CHANGE.get(1).DLQTY;
                    lastCount3 = lastCount3 + visitGetSalesMainMenus.get(0).data.get(i).TRANSPORT_CHANGE.get(2).DLQTY;
                    lastCount4 = lastCount4 + visitGetSalesMainMenus.get(0).data.get(i).TRANSPORT_CHANGE.get(3).DLQTY;
                    lastCount5 = lastCount5 + visitGetSalesMainMenus.get(0).data.get(i).TRANSPORT_CHANGE.get(4).DLQTY;
                    lastCount6 = lastCount6 + visitGetSalesMainMenus.get(0).data.get(i).TRANSPORT_CHANGE.get(5).DLQTY;
                    lastCount7 = lastCount7 + visitGetSalesMainMenus.get(0).data.get(i).TRANSPORT_CHANGE.get(6).DLQTY;
                    lastCount8 = lastCount8 + visitGetSalesMainMenus.get(0).data.get(i).TRANSPORT_CHANGE.get(7).DLQTY;
                    lastCount9 = lastCount9 + visitGetSalesMainMenus.get(0).data.get(i).TRANSPORT_CHANGE.get(8).DLQTY;
                    lastCount10 = lastCount10 + visitGetSalesMainMenus.get(0).data.get(i).TRANSPORT_CHANGE.get(9).DLQTY;
                    lastCount11 = lastCount11 + visitGetSalesMainMenus.get(0).data.get(i).TRANSPORT_CHANGE.get(10).DLQTY;
                    lastCount12 = lastCount12 + visitGetSalesMainMenus.get(0).data.get(i).TRANSPORT_CHANGE.get(11).DLQTY;
                    ThisCount1 = ThisCount1 + visitGetSalesMainMenus.get(0).data.get(i).TRANSPORT_CHANGE.get(12).DLQTY;
                    ThisCount2 = ThisCount2 + visitGetSalesMainMenus.get(0).data.get(i).TRANSPORT_CHANGE.get(13).DLQTY;
                    ThisCount3 = ThisCount3 + visitGetSalesMainMenus.get(0).data.get(i).TRANSPORT_CHANGE.get(14).DLQTY;
                    ThisCount4 = ThisCount4 + visitGetSalesMainMenus.get(0).data.get(i).TRANSPORT_CHANGE.get(15).DLQTY;
                    ThisCount5 = ThisCount5 + visitGetSalesMainMenus.get(0).data.get(i).TRANSPORT_CHANGE.get(16).DLQTY;
                    ThisCount6 = ThisCount6 + visitGetSalesMainMenus.get(0).data.get(i).TRANSPORT_CHANGE.get(17).DLQTY;
                    ThisCount7 = ThisCount7 + visitGetSalesMainMenus.get(0).data.get(i).TRANSPORT_CHANGE.get(18).DLQTY;
                    ThisCount8 = ThisCount8 + visitGetSalesMainMenus.get(0).data.get(i).TRANSPORT_CHANGE.get(19).DLQTY;
                    ThisCount9 = ThisCount9 + visitGetSalesMainMenus.get(0).data.get(i).TRANSPORT_CHANGE.get(20).DLQTY;
                    ThisCount10 = ThisCount10 + visitGetSalesMainMenus.get(0).data.get(i).TRANSPORT_CHANGE.get(21).DLQTY;
                    ThisCount11 = ThisCount11 + visitGetSalesMainMenus.get(0).data.get(i).TRANSPORT_CHANGE.get(22).DLQTY;
                    ThisCount12 = ThisCount12 + visitGetSalesMainMenus.get(0).data.get(i).TRANSPORT_CHANGE.get(23).DLQTY;
                }

            }

            // Applies the same single division as the first branch, over the clicked rows only, so
            // the same mismatch with the shown cells can occur.
            lastCountTotal = (lastCount1+lastCount2+lastCount3+lastCount4+lastCount5+lastCount6
                    +lastCount7+lastCount8+lastCount9+lastCount10+lastCount11+lastCount12)/1000;

            ThisCountTotal = (ThisCount1+ThisCount2+ThisCount3+ThisCount4+ThisCount5+ThisCount6
                    +ThisCount7+ThisCount8+ThisCount9+ThisCount10+ThisCount11+ThisCount12)/1000;


            // Writes the clicked-row sums into the same cells the first branch uses, replacing
            // whatever an earlier resume put there.
            tvLast1Value.setText(String.valueOf(lastCount1/1000));
            tvLast2Value.setText(String.valueOf(lastCount2/1000));
            tvLast3Value.setText(String.valueOf(lastCount3/1000));
            tvLast4Value.setText(String.valueOf(lastCount4/1000));
            tvLast5Value.setText(String.valueOf(lastCount5/1000));
            tvLast6Value.setText(String.valueOf(lastCount6/1000));
            tvLast7Value.setText(String.valueOf(lastCount7/1000));
            tvLast8Value.setText(String.valueOf(lastCount8/1000));
            tvLast9Value.setText(String.valueOf(lastCount9/1000));
            tvLast10Value.setText(String.valueOf(lastCount10/1000));
            tvLast11Value.setText(String.valueOf(lastCount11/1000));
            tvLast12Value.setText(String.valueOf(lastCount12/1000));
            tvLastTotalValue.setText(String.valueOf(lastCountTotal));


            tvThis1Value.setText(String.valueOf(ThisCount1/1000));
            tvThis2Value.setText(String.valueOf(ThisCount2/1000));
            tvThis3Value.setText(String.valueOf(ThisCount3/1000));
            tvThis4Value.setText(String.valueOf(ThisCount4/1000));
            tvThis5Value.setText(String.valueOf(ThisCount5/1000));
            tvThis6Value.setText(String.valueOf(ThisCount6/1000));
            tvThis7Value.setText(String.valueOf(ThisCount7/1000));
            tvThis8Value.setText(String.valueOf(ThisCount8/1000));
            tvThis9Value.setText(String.valueOf(ThisCount9/1000));
            tvThis10Value.setText(String.valueOf(ThisCount10/1000));
            tvThis11Value.setText(String.valueOf(ThisCount11/1000));
            tvThis12Value.setText(String.valueOf(ThisCount12/1000));
            tvThisTotalValue.setText(String.valueOf(ThisCountTotal));

        }
    }

    /**
     * Reads the launch extras, sets the title, binds the views and sizes their text. The sums are
     * left to onResume, which Android calls after this method returns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fpcvisit_get_salesdata);
        context = this;

        // Needs the Activity theme to supply an action bar, since getSupportActionBar returns null
        // when there is none.
        getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.backgroundcolor));
        intent = getIntent();
        //取值
        AllCalculate = intent.getStringExtra("AllCalculate");
        // The list arrives as a Serializable extra and is cast, unchecked, to
        // List<VisitGetSalesMainMenu>. A missing extra leaves the field null.
        if(getIntent().getSerializableExtra("visitGetSalesMainMenus") != null){
            visitGetSalesMainMenus = (List<VisitGetSalesMainMenu>) getIntent()
                    .getSerializableExtra("visitGetSalesMainMenus");
        }else{
            visitGetSalesMainMenus = null;
        }
        // A fixed title shared by both groups. The cell values come from onResume.
        setTitle("購買量(MT)");

        // Each lookup must match an id in activity_fpcvisit_get_salesdata, which setContentView
        // loaded above. Calling findViewById before that call would return null for these ids.
        recyclerView = findViewById(R.id.recyclerView);
        tvLast1Value = findViewById(R.id.tvLast1Value);
        tvLast2Value= findViewById(R.id.tvLast2Value);
        tvLast3Value= findViewById(R.id.tvLast3Value);
        tvLast4Value= findViewById(R.id.tvLast4Value);
        tvLast5Value= findViewById(R.id.tvLast5Value);
        tvLast6Value= findViewById(R.id.tvLast6Value);
        tvLast7Value= findViewById(R.id.tvLast7Value);
        tvLast8Value= findViewById(R.id.tvLast8Value);
        tvLast9Value= findViewById(R.id.tvLast9Value);
        tvLast10Value= findViewById(R.id.tvLast10Value);
        tvLast11Value= findViewById(R.id.tvLast11Value);
        tvLast12Value= findViewById(R.id.tvLast12Value);
        tvLastTotalValue =  findViewById(R.id.tvLastTotalValue);


        tvLast1= findViewById(R.id.tvLast1);
        tvLast2= findViewById(R.id.tvLast2);
        tvLast3= findViewById(R.id.tvLast3);
        tvLast4= findViewById(R.id.tvLast4);
        tvLast5= findViewById(R.id.tvLast5);
        tvLast6= findViewById(R.id.tvLast6);
        tvLast7= findViewById(R.id.tvLast7);
        tvLast8= findViewById(R.id.tvLast8);
        tvLast9= findViewById(R.id.tvLast9);
        tvLast10= findViewById(R.id.tvLast10);
        tvLast11= findViewById(R.id.tvLast11);
        tvLast12= findViewById(R.id.tvLast12);
        tvLastTotal= findViewById(R.id.tvLastTotal);

        tvThis1Value= findViewById(R.id.tvThis1Value);
        tvThis2Value = findViewById(R.id.tvThis2Value);
        tvThis3Value = findViewById(R.id.tvThis3Value);
        tvThis4Value = findViewById(R.id.tvThis4Value);
        tvThis5Value = findViewById(R.id.tvThis5Value);
        tvThis6Value = findViewById(R.id.tvThis6Value);
        tvThis7Value = findViewById(R.id.tvThis7Value);
        tvThis8Value = findViewById(R.id.tvThis8Value);
        tvThis9Value = findViewById(R.id.tvThis9Value);
        tvThis10Value = findViewById(R.id.tvThis10Value);
        tvThis11Value = findViewById(R.id.tvThis11Value);
        tvThis12Value = findViewById(R.id.tvThis12Value);
        tvThisTotalValue = findViewById(R.id.tvThisTotalValue);



        tvThis1= findViewById(R.id.tvThis1);
        tvThis2= findViewById(R.id.tvThis2);
        tvThis3= findViewById(R.id.tvThis3);
        tvThis4= findViewById(R.id.tvThis4);
        tvThis5= findViewById(R.id.tvThis5);
        tvThis6= findViewById(R.id.tvThis6);
        tvThis7= findViewById(R.id.tvThis7);
        tvThis8= findViewById(R.id.tvThis8);
        tvThis9= findViewById(R.id.tvThis9);
        tvThis10= findViewById(R.id.tvThis10);
        tvThis11= findViewById(R.id.tvThis11);
        tvThis12= findViewById(R.id.tvThis12);
        tvThisTotal = findViewById(R.id.tvThisTotal);

        tvTitleLast = findViewById(R.id.tvTitleLast);
        tvTitleThis = findViewById(R.id.tvTitleThis);


        // Each label and value cell gets the size returned by worsize_14_get through
        // globalData.GD. The one-argument setTextSize treats that number as scaled pixels, so the
        // system font scale also applies.
        tvLast1.setTextSize(globalData.GD.worsize_14_get());
        tvLast2.setTextSize(globalData.GD.worsize_14_get());
        tvLast3.setTextSize(globalData.GD.worsize_14_get());
        tvLast4.setTextSize(globalData.GD.worsize_14_get());
        tvLast5.setTextSize(globalData.GD.worsize_14_get());
        tvLast6.setTextSize(globalData.GD.worsize_14_get());
        tvLast7.setTextSize(globalData.GD.worsize_14_get());
        tvLast8.setTextSize(globalData.GD.worsize_14_get());
        tvLast9.setTextSize(globalData.GD.worsize_14_get());
        tvLast10.setTextSize(globalData.GD.worsize_14_get());
        tvLast11.setTextSize(globalData.GD.worsize_14_get());
        tvLast12.setTextSize(globalData.GD.worsize_14_get());
        tvLastTotal.setTextSize(globalData.GD.worsize_14_get());


        tvLast1Value.setTextSize(globalData.GD.worsize_14_get());
        tvLast2Value.setTextSize(globalData.GD.worsize_14_get());
        tvLast3Value.setTextSize(globalData.GD.worsize_14_get());
        tvLast4Value.setTextSize(globalData.GD.worsize_14_get());
        tvLast5Value.setTextSize(globalData.GD.worsize_14_get());
        tvLast6Value.setTextSize(globalData.GD.worsize_14_get());
        tvLast7Value.setTextSize(globalData.GD.worsize_14_get());
        tvLast8Value.setTextSize(globalData.GD.worsize_14_get());
        tvLast9Value.setTextSize(globalData.GD.worsize_14_get());
        tvLast10Value.setTextSize(globalData.GD.worsize_14_get());
        tvLast11Value.setTextSize(globalData.GD.worsize_14_get());
        tvLast12Value.setTextSize(globalData.GD.worsize_14_get());
        tvLastTotalValue.setTextSize(globalData.GD.worsize_14_get());

        tvThis1.setTextSize(globalData.GD.worsize_14_get());
        tvThis2.setTextSize(globalData.GD.worsize_14_get());
        tvThis3.setTextSize(globalData.GD.worsize_14_get());
        tvThis4.setTextSize(globalData.GD.worsize_14_get());
        tvThis5.setTextSize(globalData.GD.worsize_14_get());
        tvThis6.setTextSize(globalData.GD.worsize_14_get());
        tvThis7.setTextSize(globalData.GD.worsize_14_get());
        tvThis8.setTextSize(globalData.GD.worsize_14_get());
        tvThis9.setTextSize(globalData.GD.worsize_14_get());
        tvThis10.setTextSize(globalData.GD.worsize_14_get());
        tvThis11.setTextSize(globalData.GD.worsize_14_get());
        tvThis12.setTextSize(globalData.GD.worsize_14_get());
        tvThisTotal.setTextSize(globalData.GD.worsize_14_get());

        tvThis1Value.setTextSize(globalData.GD.worsize_14_get());
        tvThis2Value.setTextSize(globalData.GD.worsize_14_get());
        tvThis3Value.setTextSize(globalData.GD.worsize_14_get());
        tvThis4Value.setTextSize(globalData.GD.worsize_14_get());
        tvThis4Value.setTextSize(globalData.GD.worsize_14_get());
        tvThis5Value.setTextSize(globalData.GD.worsize_14_get());
        tvThis6Value.setTextSize(globalData.GD.worsize_14_get());
        tvThis7Value.setTextSize(globalData.GD.worsize_14_get());
        tvThis8Value.setTextSize(globalData.GD.worsize_14_get());
        tvThis9Value.setTextSize(globalData.GD.worsize_14_get());
        tvThis10Value.setTextSize(globalData.GD.worsize_14_get());
        tvThis11Value.setTextSize(globalData.GD.worsize_14_get());
        tvThis12Value.setTextSize(globalData.GD.worsize_14_get());
        tvThisTotalValue.setTextSize(globalData.GD.worsize_14_get());


        // The two group titles use worsize_18_get instead of the cell size, so they are sized
        // apart from the cells.
        tvTitleLast.setTextSize(globalData.GD.worsize_18_get());
        tvTitleThis.setTextSize(globalData.GD.worsize_18_get());
        // Runs last in onCreate, after every view has been bound and sized, and receives this
        // Activity as its Context.
        CreateProgressBar(context);

    }


}

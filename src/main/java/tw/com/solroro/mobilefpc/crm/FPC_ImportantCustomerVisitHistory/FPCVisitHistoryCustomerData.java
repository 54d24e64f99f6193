/*
 * Builds a read-only card from the string extras of the launching Intent. For each FIELDS pair,
 * onCreate adds one horizontal row to CustomerLayout: a grey label and a darker value, sized from
 * GlobalData's text sizes. The department row is prefixed with the deptId extra. The sales button
 * copies four extras into a new Intent for FPCVisitGetSalesList, using cuabr as that screen's
 * title.
 */
package tw.com.solroro.mobilefpc.crm.FPC_ImportantCustomerVisitHistory;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import tw.com.solroro.mobilefpc.crm.GlobalData;
import tw.com.solroro.mobilefpc.crm.R;
import tw.com.solroro.mobilefpc.crm.UI.CommonActivity;

/**
 * A customer's data card, opened from FPCCustomerList with the customer's fields as extras. Each
 * field shows under its label; 購買量 opens FPCVisitGetSalesList for the customer's div, salid and
 * cuno (its account number).
 */
public class FPCVisitHistoryCustomerData extends CommonActivity {
    /**
     * The extras shown, each with its label, in the order FPCCustomerList puts them.
     */
    static final String[][] FIELDS = {
            {"searchWord", "公司"}, {"txntype", "交易種類"}, {"rfno", "交易對象"}, {"accountnumber", "對象編號"},
            {"cuabr", "對象簡稱"}, {"telephone1", "連絡電話"}, {"fax", "傳真"}, {"bos", "負責業務員"},
            {"magtit", "聯絡人"}, {"esdat", "建檔日期"}, {"begexym", "起始年月"}, {"nrexym", "終止年月"},
            {"are", "地區"}, {"cnty", "國別"}, {"cukd", "客戶類別"}, {"address1_composite", "公司地址"},
            {"ckbaddress1_composite", "出貨地址"}, {"div", "事業體"}, {"salid", "銷售單位"},
            {"deptName", "業務部門"}, {"ownerName", "負責業務名"}};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fpcvisit_history_customer_data);
        // Declared final because the click listener below reads it after onCreate has returned.
        final Intent intent = getIntent();
        setTitle(intent.getStringExtra("titleName"));
        getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.backgroundcolor));

        LinearLayout customerLayout = (LinearLayout) findViewById(R.id.CustomerLayout);
        for (String[] field : FIELDS) {
            // An extra that was not sent gives null, and TextView shows a null text as empty.
            String value = intent.getStringExtra(field[0]);
            if (field[0].equals("deptName")) {
                // Example: deptId "A1" and deptName "Sales" give "A1.Sales". A missing deptId
                // still yields the literal prefix "null." because of string concatenation.
                value = intent.getStringExtra("deptId") + "." + value;
            }
            LinearLayout row = new LinearLayout(this);
            row.setPadding(0, 8, 0, 8);
            TextView label = new TextView(this);
            label.setText(field[1]);
            label.setTextColor(0xFF888888);
            label.setTextSize(GlobalData.GD.worsize_14_get());
            // Both columns use width 0 with weights 1 and 2, so the label gets one third of the
            // row's width and the value two thirds, whatever the text lengths.
            row.addView(label, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            TextView text = new TextView(this);
            text.setText(value);
            text.setTextColor(0xFF333333);
            text.setTextSize(GlobalData.GD.worsize_16_get());
            row.addView(text, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 2));
            customerLayout.addView(row);
        }

        findViewById(R.id.btSales).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sales = new Intent();
                sales.putExtra("titleName", intent.getStringExtra("cuabr"));
                sales.putExtra("div", intent.getStringExtra("div"));
                sales.putExtra("salid", intent.getStringExtra("salid"));
                // cuno takes the accountnumber extra, the same value shown in the 對象編號 row.
                sales.putExtra("cuno", intent.getStringExtra("accountnumber"));
                sales.setClass(getApplicationContext(), FPCVisitGetSalesList.class);
                startActivity(sales);
            }
        });
    }
}

/*
 * Builds the sales order search form and launches FPCSalesOrderList with the chosen criteria. Two
 * dialogs set the range code (getrange) and the search function (getfunction), and they toggle
 * which input row is visible. Date pickers fill the start and end text views in yyyy-MM-dd form.
 * The search button checks that a range and a function label are shown and that the matching input
 * is filled. It then copies the criteria, plus the mode from the launching intent, into intent
 * extras, after setting the list's static SearchModel true and DetailModel false.
 */
package tw.com.solroro.mobilefpc.crm.FPC_Sales_order;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import tw.com.solroro.mobilefpc.crm.R;
import tw.com.solroro.mobilefpc.crm.UI.CommonActivity;

public class FPCSalesOrderListSearch extends CommonActivity {
    LinearLayout RangeLayout,FunctionLayout,KeyWordInputLayout, DateInputLayout,StartDateLayout,EndDateLayout;
    TextView tvRange, tvFunction, tvSearch, tvStartDate, tvEndDate;
    EditText etKeyWord;
    ImageView imRange, imFunction;
    Context context;
    Intent intent;
    public String titleName = "";
    /**
     * Range code sent as getrange; defaults to "all", which the range dialog also assigns for its
     * third entry.
     */
    public String getrange = "all";
    /**
     * Function code sent as getfunction: "latest", "key" or "date", chosen in the function dialog
     * and set again by the search button.
     */
    public String getfunction = "latest";
    /**
     * Keyword sent as getpattern; set by a keyword search and cleared only by a latest search.
     */
    public String getpattern = "";
    /**
     * Start and end dates as yyyy-MM-dd text, copied from the date views by a date search; a
     * latest search empties both.
     */
    public String getstartTime = "";
    public String getendTime = "";
    public String mode = "";
    /**
     * Dialog labels; the click handlers map them back to codes by comparing text, so a label
     * changed here must be changed in those comparisons too.
     */
    public String [] SpinnerDataRange, SpinnerDataFunction;
    /**
     * Taken once in onCreate, so both date pickers open on the day the screen was created, not
     * today if the screen has stayed open.
     */
    Calendar calendar ;
    String mYear;
    String mMonth;
    String mDay;
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fpcsales_order_list_search);
        context = FPCSalesOrderListSearch.this;
        intent = getIntent();
        titleName = intent.getStringExtra("titleName");
        mode = intent.getStringExtra("mode");
        calendar = Calendar.getInstance();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        String strDate = formatter.format(calendar.getTime());
        // Clears the list screen's static Click flag whenever the search form is created.
        FPCSalesOrderList.Click = false;

        setTitle(titleName);
        getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.backgroundcolor));

        CreateProgressBar(context);

        // Index order matches the range dialog's items; the handler matches the first three labels
        // by text and sends any other to "businessunitunfinished".
        SpinnerDataRange = new String[4];
        SpinnerDataRange[0] = "個人訂單";
        SpinnerDataRange[1] = "未交貨完成的個人訂單";
        SpinnerDataRange[2] = "事業部訂單";
        SpinnerDataRange[3] = "未交貨完成的事業部訂單";

        // The function handler matches the first two labels by text; anything else becomes a date
        // search.
        SpinnerDataFunction = new String[3];
        SpinnerDataFunction[0] = "最新訂單";
        SpinnerDataFunction[1] = "關鍵字";
        SpinnerDataFunction[2] = "日期區間";

        tvSearch = findViewById(R.id.tvSearch);
        tvStartDate = findViewById(R.id.tvStartDate);
        tvEndDate = findViewById(R.id.tvEndDate);
        tvRange = findViewById(R.id.tvRange);
        tvFunction = findViewById(R.id.tvFunction);
        etKeyWord = findViewById(R.id.etKeyWord);
        imRange = findViewById(R.id.imRange);
        imFunction = findViewById(R.id.imFunction);
        RangeLayout = findViewById(R.id.RangeLayout);
        FunctionLayout = findViewById(R.id.FunctionLayout);
        KeyWordInputLayout = findViewById(R.id.KeyWordInputLayout);
        DateInputLayout = findViewById(R.id.DateInputLayout);
        StartDateLayout = findViewById(R.id.StartDateLayout);
        EndDateLayout = findViewById(R.id.EndDateLayout);

        RangeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(FPCSalesOrderListSearch.this);
                builder.setTitle("請選擇動作");
                builder.setIcon(R.mipmap.ic_launcher);
                //設定點選之外的地方不能取消dialog
                builder.setCancelable(false);
                // whichButton is the tapped item's index in SpinnerDataRange; its label goes into
                // tvRange, which the search button later checks for emptiness.
                builder.setItems(SpinnerDataRange, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        //更改狀態
                        tvRange.setText(SpinnerDataRange[whichButton]);
                        // Mapping example: tapping the second item sets getrange to
                        // "myunfinished"; the fourth falls to the else branch.
                        if (SpinnerDataRange[whichButton].equals("個人訂單")){
                            getrange = "my";
                        }else if (SpinnerDataRange[whichButton].equals("未交貨完成的個人訂單")){
                            getrange = "myunfinished";
                        }else if (SpinnerDataRange[whichButton].equals("事業部訂單")){
                            getrange = "all";
                        }else{
                            getrange = "businessunitunfinished";
                        }
                        //要記得關閉dialog
                        dialog.dismiss();
                    }
                });

                // Cancel closes the dialog without touching tvRange or getrange, so the previous
                // choice stands.
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface,
                                        int whichButton) {
                        dialogInterface.dismiss();
                    }
                });
                builder.create().show();
            }
        });
        FunctionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(FPCSalesOrderListSearch.this);
                builder.setTitle("請選擇動作");
                builder.setIcon(R.mipmap.ic_launcher);
                //設定點選之外的地方不能取消dialog
                builder.setCancelable(false);
                builder.setItems(SpinnerDataFunction, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        //更改狀態
                        tvFunction.setText(SpinnerDataFunction[whichButton]);
                        // Besides setting the code, each choice shows only its own input row:
                        // latest hides both rows, keyword shows the keyword row, date shows the
                        // date row.
                        if (SpinnerDataFunction[whichButton].equals("最新訂單")){
                            getfunction = "latest";
                            KeyWordInputLayout.setVisibility(View.GONE);
                            DateInputLayout.setVisibility(View.GONE);
                        }else if (SpinnerDataFunction[whichButton].equals("關鍵字")){
                            getfunction = "key";
                            KeyWordInputLayout.setVisibility(View.VISIBLE);
                            DateInputLayout.setVisibility(View.GONE);
                        }else{
                            getfunction = "date";
                            DateInputLayout.setVisibility(View.VISIBLE);
                            KeyWordInputLayout.setVisibility(View.GONE);
                        }
                        //要記得關閉dialog
                        dialog.dismiss();
                    }
                });

                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface,
                                        int whichButton) {
                        dialogInterface.dismiss();
                    }
                });
                builder.create().show();
            }
        });


        // Checks run in order: range label, function label, then the branch for the shown function
        // label; each failing check shows a toast and starts nothing.
        tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tvRange.getText().toString().equals("")){
                    Toast.makeText(context,"請選擇查詢範圍",Toast.LENGTH_SHORT).show();
                }
                else if (tvFunction.getText().toString().equals("")){
                    Toast.makeText(context,"請選擇查詢選項",Toast.LENGTH_SHORT).show();
                }
                else if (!tvRange.getText().toString().equals("") && tvFunction.getText().toString().equals("最新訂單")){
                    getfunction = "latest";
                    getpattern = "";
                    getstartTime = "";
                    getendTime = "";
                    // The list screen's static flags are set before startActivity, marking this
                    // launch as a search and clearing the flag the detail screen raises.
                    FPCSalesOrderList.SearchModel = true;
                    FPCSalesOrderList.DetailModel = false;
                    // Each launch opens a new list screen with a fixed results title and the
                    // criteria as string extras.
                    Intent intent = new Intent();
                    intent.putExtra("titleName", "查詢結果");
                    intent.putExtra("getrange", getrange);
                    intent.putExtra("getfunction", getfunction);
                    intent.putExtra("getpattern", getpattern);
                    intent.putExtra("getstartTime", getstartTime);
                    intent.putExtra("getendTime", getendTime);
                    intent.putExtra("mode", mode);
                    intent.setClass(getApplicationContext(),FPCSalesOrderList.class);
                    startActivity(intent);
                }
                else if (tvFunction.getText().toString().equals("關鍵字")){
                    // An empty keyword is rejected; otherwise the typed text becomes getpattern,
                    // while getstartTime and getendTime keep whatever they last held.
                    if (etKeyWord.getText().toString().equals("")) {
                        Toast.makeText(context,"請輸入關鍵字",Toast.LENGTH_SHORT).show();
                    } else {
                        getfunction = "key";
                        getpattern = etKeyWord.getText().toString();
                        FPCSalesOrderList.SearchModel = true;
                        FPCSalesOrderList.DetailModel = false;
                        Intent intent = new Intent();
                        intent.putExtra("titleName", "查詢結果");
                        intent.putExtra("getrange", getrange);
                        intent.putExtra("getfunction", getfunction);
                        intent.putExtra("getpattern", getpattern);
                        intent.putExtra("getstartTime", getstartTime);
                        intent.putExtra("getendTime", getendTime);
                        intent.putExtra("mode", mode);
                        intent.setClass(getApplicationContext(),FPCSalesOrderList.class);
                        startActivity(intent);
                    }
                }
                else if (tvFunction.getText().toString().equals("日期區間")){
                    // Rejected only when both dates are blank. Picking a start clears the end, and
                    // an end needs a start, so a set start with a blank end passes and sends an
                    // empty end time.
                    if (tvStartDate.getText().toString().equals("") && tvEndDate.getText().toString().equals("")) {
                        Toast.makeText(context,"請輸入日期區間",Toast.LENGTH_SHORT).show();
                    } else {
                        getfunction = "date";
                        getstartTime = tvStartDate.getText().toString();
                        getendTime= tvEndDate.getText().toString();
                        FPCSalesOrderList.SearchModel = true;
                        FPCSalesOrderList.DetailModel = false;
                        Intent intent = new Intent();
                        intent.putExtra("titleName", "查詢結果");
                        intent.putExtra("getrange", getrange);
                        intent.putExtra("getfunction", getfunction);
                        intent.putExtra("getpattern", getpattern);
                        intent.putExtra("getstartTime", getstartTime);
                        intent.putExtra("getendTime", getendTime);
                        intent.putExtra("mode", mode);
                        intent.setClass(getApplicationContext(),FPCSalesOrderList.class);
                        startActivity(intent);
                    }
                }
            }
        });

        // Choosing a start date, from the row or the text, first clears the end date, so the end
        // is always picked after the current start.
        StartDateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvEndDate.setText("");
                StartDataSelect();
            }
        });
        tvStartDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvEndDate.setText("");
                StartDataSelect();
            }
        });
        // The end picker opens only once a start date is shown; otherwise a long toast asks for
        // the start date first.
        EndDateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tvStartDate.getText().toString().equals("")){
                    Toast.makeText(context,"請先選擇開始日期",Toast.LENGTH_LONG).show();
                }else{
                    EndDataSelect();
                }
            }
        });
        tvEndDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tvStartDate.getText().toString().equals("")){
                    Toast.makeText(context,"請先選擇開始日期",Toast.LENGTH_LONG).show();
                }else{
                    EndDataSelect();
                }
            }
        });
    }
    /**
     * Opens a date picker preset to the calendar captured in onCreate and writes the choice into
     * tvStartDate as yyyy-MM-dd.
     */
    public void StartDataSelect(){
        //取得年月日的方法
        mYear = String.valueOf(calendar.get(Calendar.YEAR));
        // Calendar.MONTH is zero-based, as is the month DatePickerDialog expects, so the value
        // passes through the string round trip unchanged.
        mMonth = String.valueOf(calendar.get(Calendar.MONTH));
        mDay = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));

        final String[] getYMD = {""};
        DatePickerDialog DatePick = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                // The picker reports a zero-based month, so one is added before display; month
                // index 2 becomes 3.
                month += 1;
                // A single-digit month or day gets a leading zero: month 3 gives "03", day 5 gives
                // "05", and day 12 stays "12".
                String strMonth = month >= 10 ? String.valueOf(month) : "0" + String.valueOf(month);
                String strDay = dayOfMonth >= 10 ? String.valueOf(dayOfMonth) : "0" + String.valueOf(dayOfMonth);
                tvStartDate.setText(String.valueOf(year) + "-" + strMonth + "-" + strDay);

            }
        }, Integer.valueOf(mYear).intValue(), Integer.valueOf(mMonth).intValue(), Integer.valueOf(mDay).intValue());
        DatePick.show();
    }

    /**
     * Works like StartDataSelect but writes into tvEndDate; it is reached only when a start date
     * is already shown.
     */
    public void EndDataSelect(){
        //取得年月日的方法
        mYear = String.valueOf(calendar.get(Calendar.YEAR));
        mMonth = String.valueOf(calendar.get(Calendar.MONTH));
        mDay = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));

        final String[] getYMD = {""};
        DatePickerDialog DatePick = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                month += 1;
                String strMonth = month >= 10 ? String.valueOf(month) : "0" + String.valueOf(month);
                String strDay = dayOfMonth >= 10 ? String.valueOf(dayOfMonth) : "0" + String.valueOf(dayOfMonth);
                tvEndDate.setText(String.valueOf(year) + "-" + strMonth + "-" + strDay);

            }
        }, Integer.valueOf(mYear).intValue(), Integer.valueOf(mMonth).intValue(), Integer.valueOf(mDay).intValue());
        DatePick.show();
    }

}

/*
 * Shows a price-trend screen: it reads filter values from the launching Intent, works out a start
 * date from a relative period choice, posts the filters as a form to a price-trend endpoint, and
 * shows the returned rows in a RecyclerView and as a line chart of closing prices. onCreate fills
 * the fields and calls getData, whose OkHttp callback parses the reply into
 * marketPriceTrendMainMenus and then, on the UI thread, builds the list adapter and calls
 * setChart1Data. The chart, the table and the tap marker all read the same element 0 of that list,
 * using each row's index as the chart's x value.
 */
package tw.com.solroro.mobilefpc.crm.FPC_MarketPrice;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.google.gson.Gson;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import tw.com.solroro.mobilefpc.crm.Adapter.FPCShipCostDetailDataAdapter;
import tw.com.solroro.mobilefpc.crm.FPCShipCost.Model.FPCShipCostDetailDataMainMenu;
import tw.com.solroro.mobilefpc.crm.FPC_MarketPrice.Model.FPCMarketPriceTrendMainMenu;
import tw.com.solroro.mobilefpc.crm.Model.User;
import tw.com.solroro.mobilefpc.crm.R;
import tw.com.solroro.mobilefpc.crm.UI.CommonActivity;
import tw.com.solroro.mobilefpc.crm.Util.API;

/**
 * Activity whose fields are filled in onCreate and then read by the network callback, the chart
 * setup and the marker.
 */
public class FPCMarketPriceTrend extends CommonActivity {

    RecyclerView recyclerView;
    FPCShipCostDetailDataAdapter fpcShipCostDetailDataAdapter;
    Intent intent;
    /**
     * onCreate replaces any missing Intent extra with "", so every value later added to the
     * request form is a non-null string; startTime stays "" if choiceTime matches none of the
     * known periods.
     */
    public String jason = "", typeKind = "", typeProd = "", typeArea = "", startTime = "", endTime = "", choiceTime = "", titleName = "", typeCycle = "", dataSource = "", extraInformation = "";
    /**
     * Nothing in this class adds to this list, so the adapter gets it empty next to the market
     * list.
     */
    public ArrayList<FPCShipCostDetailDataMainMenu> fpcShipCostDetailDataMainMenus = new ArrayList<>();
    /**
     * Replaced as a whole on each successful response and then holds one element, the parsed
     * reply; every reader uses get(0).data.
     */
    public ArrayList<FPCMarketPriceTrendMainMenu> marketPriceTrendMainMenus = new ArrayList<>();
    Context context;
    TextView tv1, tv2, tv3, tv4;
    /**
     * Built with the activity on the main thread, so runnables posted here, like the failure
     * toasts, run on the UI thread.
     */
    Handler handler = new Handler();
    /**
     * timeEnd is today's local midnight in milliseconds; timeStart is that value moved back by the
     * chosen number of days.
     */
    long timeStart, timeEnd;
    Calendar calendar;
    int year, month, day;
    /**
     * Static so they can be read in setChart1Data; set in onCreate, which runs before that method
     * can be called.
     */
    public static Configuration configuration;
    public static int l, p;

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * The tap marker, which looks up its text by the highlighted entry's x index.
     */
    CustomMarkerView mv;
    LineChart chart1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fpcshipdetaildata);
        context = this;

        // Each extra below falls back to "" when absent, keeping the logged and posted values
        // non-null.
        intent = this.getIntent();
        if (intent.getStringExtra("typeKind") != null) {
            typeKind = intent.getStringExtra("typeKind");
        } else {
            typeKind = "";
        }

        if (intent.getStringExtra("typeProd") != null) {
            typeProd = intent.getStringExtra("typeProd");
        } else {
            typeProd = "";
        }

        if (intent.getStringExtra("typeArea") != null) {
            typeArea = intent.getStringExtra("typeArea");
        } else {
            typeArea = "";
        }

        if (intent.getStringExtra("choiceTime") != null) {
            choiceTime = intent.getStringExtra("choiceTime");
        } else {
            choiceTime = "";
        }

        if (intent.getStringExtra("titleName") != null) {
            titleName = intent.getStringExtra("titleName");
        } else {
            titleName = "";
        }

        if (intent.getStringExtra("typeCycle") != null) {
            typeCycle = intent.getStringExtra("typeCycle");
        } else {
            typeCycle = "";
        }

        if (intent.getStringExtra("dataSource") != null) {
            dataSource = intent.getStringExtra("dataSource");
        } else {
            dataSource = "";
        }

        if (intent.getStringExtra("extraInformation") != null) {
            extraInformation = intent.getStringExtra("extraInformation");
        } else {
            extraInformation = "";
        }

        Log.v("getData1", typeKind);
        Log.v("getData2", typeProd);
        Log.v("getData3", typeArea);
        Log.v("getData4", choiceTime);
        Log.v("getData5", titleName);
        Log.v("getData6", typeCycle);
        Log.v("getData7", dataSource);
        Log.v("getData8", extraInformation);

        // endTime is formatted as yyyy-MM-dd and parsed back, which drops the time of day, so
        // timeEnd is local midnight of today.
        Calendar today = Calendar.getInstance();
        endTime = new SimpleDateFormat("yyyy-MM-dd").format(today.getTime());
        Log.v("getTimeEndStamp_today", String.valueOf(endTime));

        try {
            timeEnd = new SimpleDateFormat("yyyy-MM-dd").parse(endTime).getTime();
            Log.v("getTimeEndStamp", String.valueOf(timeEnd));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // 依選擇的區間往回推算起始日期（以天數 * 秒數計算）
        switch (choiceTime) {
            // Months are counted as 30 days and years as 360: 90 * 24 * 60 * 60 = 7,776,000
            // seconds. Even the largest product, 1800 days = 155,520,000 seconds, fits in an int,
            // and since timeEnd is whole days the divide and multiply by 1000 lose nothing.
            case "近3個月":
                timeStart = (timeEnd / 1000 - 90 * 24 * 60 * 60) * 1000;
                calendar = Calendar.getInstance();
                calendar.setTimeInMillis(timeStart);
                year = calendar.get(Calendar.YEAR);
                month = calendar.get(Calendar.MONTH);
                day = calendar.get(Calendar.DATE);
                // Calendar.MONTH is zero-based, hence the + 1; month and day are not zero-padded,
                // so a start on the fifth of March ends in "-3-5", unlike endTime's "yyyy-MM-dd"
                // form.
                startTime = String.valueOf(year) + "-" + String.valueOf(month + 1) + "-" + String.valueOf(day);
                Log.v("getcoiceTime", String.valueOf(startTime));
                break;
            case "近6個月":
                timeStart = (timeEnd / 1000 - 180 * 24 * 60 * 60) * 1000;
                Log.v("getTimeStartStamp", String.valueOf(timeStart));
                calendar = Calendar.getInstance();
                calendar.setTimeInMillis(timeStart);
                year = calendar.get(Calendar.YEAR);
                month = calendar.get(Calendar.MONTH);
                day = calendar.get(Calendar.DATE);
                startTime = String.valueOf(year) + "-" + String.valueOf(month + 1) + "-" + String.valueOf(day);
                Log.v("getcoiceTime", String.valueOf(startTime));
                break;
            // A "year" here is 360 days, so the start lands a few days later than the same date
            // one calendar year back.
            case "近1年":
                timeStart = (timeEnd / 1000 - 360 * 24 * 60 * 60) * 1000;
                calendar = Calendar.getInstance();
                calendar.setTimeInMillis(timeStart);
                year = calendar.get(Calendar.YEAR);
                month = calendar.get(Calendar.MONTH);
                day = calendar.get(Calendar.DATE);
                startTime = String.valueOf(year) + "-" + String.valueOf(month + 1) + "-" + String.valueOf(day);
                Log.v("getcoiceTime", String.valueOf(startTime));
                break;
            case "近2年":
                timeStart = (timeEnd / 1000 - 720 * 24 * 60 * 60) * 1000;
                calendar = Calendar.getInstance();
                calendar.setTimeInMillis(timeStart);
                year = calendar.get(Calendar.YEAR);
                month = calendar.get(Calendar.MONTH);
                day = calendar.get(Calendar.DATE);
                startTime = String.valueOf(year) + "-" + String.valueOf(month + 1) + "-" + String.valueOf(day);
                Log.v("getcoiceTime", String.valueOf(startTime));
                break;
            case "近3年":
                timeStart = (timeEnd / 1000 - 1080 * 24 * 60 * 60) * 1000;
                calendar = Calendar.getInstance();
                calendar.setTimeInMillis(timeStart);
                year = calendar.get(Calendar.YEAR);
                month = calendar.get(Calendar.MONTH);
                day = calendar.get(Calendar.DATE);
                startTime = String.valueOf(year) + "-" + String.valueOf(month + 1) + "-" + String.valueOf(day);
                Log.v("getcoiceTime", String.valueOf(startTime));
                break;
            // 1800 days, five 360-day years.
            case "近5年":
                timeStart = (timeEnd / 1000 - 1800 * 24 * 60 * 60) * 1000;
                calendar = Calendar.getInstance();
                calendar.setTimeInMillis(timeStart);
                year = calendar.get(Calendar.YEAR);
                month = calendar.get(Calendar.MONTH);
                day = calendar.get(Calendar.DATE);
                startTime = String.valueOf(year) + "-" + String.valueOf(month + 1) + "-" + String.valueOf(day);
                Log.v("getcoiceTime", String.valueOf(startTime));
                break;

        }



        getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.backgroundcolor));
        // The progress bar has to exist before getData calls ShowProgressBar.
        CreateProgressBar(context);

        setTitle(titleName);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        tv1 = findViewById(R.id.tv1);
        tv2 = findViewById(R.id.tv2);
        tv3 = findViewById(R.id.tv3);
        tv4 = findViewById(R.id.tv4);

        tv1.setText("日期");
        tv2.setText("最低");
        tv3.setText("最高");
        tv4.setText("收盤");

        // getData returns at once. Its UI work is posted to the main thread, which is busy running
        // this method, so the chart, configuration, l and p set below are ready before
        // setChart1Data runs.
        getData();


        // l and p hold the two orientation constants that setChart1Data compares
        // configuration.orientation against.
        configuration = getResources().getConfiguration();
        l = Configuration.ORIENTATION_LANDSCAPE;
        p = Configuration.ORIENTATION_PORTRAIT;

        chart1 = findViewById(R.id.chart1);
        chart1.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        chart1.getAxisRight().setEnabled(false);//隱藏右側Y軸

        //去除折线图后面的描述
        chart1.setDescription(null);
        chart1.setDrawGridBackground(false);
        // setChart1Data sets this back to false once data arrives.
        chart1.getXAxis().setAvoidFirstLastClipping(true);

        chart1.setTouchEnabled(true); // 設置是否可以觸摸
        chart1.setDragEnabled(true);// 是否可以拖拽
        chart1.setScaleEnabled(true);// 是否可以縮放
        chart1.setPinchZoom(true);

        chart1.getXAxis().setDrawGridLines(true);
        chart1.getXAxis().enableGridDashedLine(10f, 10f, 0f);

        chart1.getAxis(YAxis.AxisDependency.LEFT).setTextSize(14f);//調整左邊y軸字體大小
        chart1.getXAxis().setTextSize(10f); //調整x軸字體大小

        // The marker reads marketPriceTrendMainMenus, so it only has text once a response has
        // filled that list.
        mv = new CustomMarkerView(context, R.layout.chart_markview);
        chart1.setMarker(mv);

    }

    /**
     * Posts the filter fields and the user's access token as a form to the price-trend endpoint
     * with 120-second connect, write and read timeouts, then fills the table and the chart from
     * the reply or shows a toast on failure or empty data.
     */
    private void getData() {

        Log.v("getTimeStart", startTime);
        Log.v("getTimeEnd", endTime);

        // OkHttpClient is an HTTP & HTTP/2 client that's designed to be efficient by default
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(120, TimeUnit.SECONDS)
                .writeTimeout(120, TimeUnit.SECONDS)
                .readTimeout(120, TimeUnit.SECONDS).build();

        // Every path of the callback below hides this bar again: network failure, HTTP error, data
        // and no data.
        ShowProgressBar(context);
        // Data to be passed to the body of the HTTP request
        FormBody formBody = new FormBody.Builder()
                .add("accessToken", User.getAccessToken())
                .add("typeKind", typeKind)
                .add("typeProd", typeProd)
                .add("typeArea", typeArea)
                .add("startTime", startTime)
                .add("endTime", endTime)
                .add("typeCycle", typeCycle)
                .add("dataSource", dataSource)
                .build();

        // Building a POST request for Service
        Request request = new Request.Builder()
                .url(API.MarketPrice.getPriceTrend4)
                .post(formBody)
                .build();

        // Asynchronous client
        okHttpClient.newCall(request).enqueue(new Callback() {
            // Runs on an OkHttp worker thread, so the toast is posted through handler instead of
            // being shown directly.
            @Override
            public void onFailure(Call call, final IOException e) {

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        hideProgressBar(context);
                        Toast.makeText(context, "Failed to read data, please check your connection", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                // The body is read and logged before the status check, so error replies are logged
                // too; string() consumes the body, so it is read only this once.
                String result = response.body().string();
                Log.v("getJson", result);
                if (!response.isSuccessful()) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            hideProgressBar(context);
                            Toast.makeText(context, "Failed to read data, please try again later", Toast.LENGTH_SHORT).show();
                        }
                    });
                    // The toast is posted before the throw, so the user still sees it while the
                    // exception leaves the callback.
                    throw new IOException("Unexpected" + response);
                } else {

                    // The whole reply maps to one object; it is wrapped in a one-element list
                    // because the adapter and the chart code take the list form.
                    FPCMarketPriceTrendMainMenu fpcMarketPriceTrendMainMenu = new Gson().fromJson(result, FPCMarketPriceTrendMainMenu.class);
                    marketPriceTrendMainMenus = new ArrayList<>();
                    marketPriceTrendMainMenus.add(fpcMarketPriceTrendMainMenu);

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            // The list always has one element here, so the data size decides: an
                            // empty data array gives the "No data" toast and leaves the chart and
                            // table untouched.
                            if (marketPriceTrendMainMenus.size() != 0 && marketPriceTrendMainMenus.get(0).data.size() != 0) {

                                fpcShipCostDetailDataAdapter = new FPCShipCostDetailDataAdapter(context, "0", "Market", fpcShipCostDetailDataMainMenus, marketPriceTrendMainMenus, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // The row's view tag is expected to hold its index as an
                                        // Integer, which the cast unboxes.
                                        int index = (int) view.getTag();
                                        print("Click index : " + index);
                                    }
                                }, new View.OnLongClickListener() {
                                    @Override
                                    public boolean onLongClick(View v) {
                                        return false;
                                    }
                                });

                                //圖表X軸資料
                                List<String> data = new ArrayList<>();
                                // The first ten characters of each timestamp, its date part,
                                // become the x-axis label; label i matches the Entry with x = i
                                // built in setChart1Data.
                                for (int i = 0; i < marketPriceTrendMainMenus.get(0).data.size(); i++) {
                                    data.add(marketPriceTrendMainMenus.get(0).data.get(i).dataTimestamp.substring(0, 10));
                                }
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
                                // The date of the last row, passed along with the labels.
                                String lastdate = String.valueOf(marketPriceTrendMainMenus.get(0).data.get(marketPriceTrendMainMenus.get(0).data.size() - 1).dataTimestamp.substring(0, 10));

                                chart1.setVisibility(View.VISIBLE);
                                setChart1Data(data, lastdate);
                                recyclerView.setLayoutManager(new LinearLayoutManager(context));
                                recyclerView.setAdapter(fpcShipCostDetailDataAdapter);

                                hideProgressBar(context);
                            } else {
                                hideProgressBar(context);
                                Toast.makeText(context, "No data", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Draws the closing prices of marketPriceTrendMainMenus as a filled line, labels the x-axis
     * with xData by index, sets a label count by orientation and fits the left y-axis to the
     * data's range with 10 units of margin on each side.
     */
    public void setChart1Data(final List<String> xData, final String lastdate) {

        //x軸資料
        chart1.getXAxis().setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {

                // The axis value is truncated to an index, so 2.7 shows label 2; indexes outside
                // xData, as at the padded axis edges, get an empty label.
                int newxdata = (int) value;
                if (xData.size() > newxdata && newxdata >= 0) {
                    return xData.get(newxdata);
                } else {
                    return "";
                }
            }

            @Override
            public int getDecimalDigits() {
                return 0;
            }
        });

        //Y軸資料
        List<Entry> y = new ArrayList<>();
        // Entry x is the row index and y the closing price, which lets the formatter and the
        // marker map x back to a row.
        for (int i = 0; i < marketPriceTrendMainMenus.get(0).data.size(); i++) {
            y.add(new Entry(i, marketPriceTrendMainMenus.get(0).data.get(i).dataClose.floatValue()));
        }

        LineDataSet set1 = new LineDataSet(y, "");
        // 255 is fully opaque, so the fill under the line is drawn at the fill color's own alpha.
        set1.setFillAlpha(255);

        set1.setDrawCircleHole(false);
        set1.setDrawCircles(false);

        set1.setColor(Color.parseColor("#f0000000")); //線條顏色
        set1.setCircleColor(Color.parseColor("#00DDDD"));//點的顏色
        set1.setLineWidth(2f);
        set1.setDrawFilled(true);
        set1.setFillColor(Color.parseColor("#00DDDD")); //用色塊來塗滿線面底色 範例:區間線
        set1.setDrawValues(false);

        LineData data = new LineData(set1);

        // The two branches differ only in the forced label count, 5 in landscape and 4 in
        // portrait; data is attached to the chart only when the orientation is one of these two.
        if (configuration.orientation == l) {

            chart1.setData(data);
            // At most 100 x units show at once, so with more than 101 rows the user drags to see
            // the rest.
            chart1.setVisibleXRangeMaximum(100f);
            chart1.getXAxis().setLabelCount(5, true);
            chart1.invalidate();

            chart1.animateXY(1000, 1000);
            chart1.fitScreen(); //重置縮放成原始大小并取消任何矩陣變換
            // Overrides the true set in onCreate, so the first and last labels may be cut at the
            // chart's edges.
            chart1.getXAxis().setAvoidFirstLastClipping(false);

            chart1.setMinOffset(30);  //圖表資訊空隙

        }

        if (configuration.orientation == p) {

            chart1.setData(data);
            chart1.setVisibleXRangeMaximum(100f);
            chart1.getXAxis().setLabelCount(4, true);
            chart1.invalidate();
            chart1.animateXY(1000, 1000);
            chart1.fitScreen(); //重置縮放成原始大小并取消任何矩陣變換
            chart1.getXAxis().setAvoidFirstLastClipping(false);

            chart1.setMinOffset(30);  //圖表資訊空隙
        }


        // The loop scans all closes for the range; with closes 95, 120 and 101 the left axis is
        // set from 85 to 130.
        float ymax = marketPriceTrendMainMenus.get(0).data.get(0).dataClose.floatValue(); //用來裝最大值，預設值為第一筆資料。

        float ymin = marketPriceTrendMainMenus.get(0).data.get(0).dataClose.floatValue(); //用來裝最小值，預設值為第一筆資料。

        for (int i = 0; i < marketPriceTrendMainMenus.get(0).data.size(); i++) {
            if (marketPriceTrendMainMenus.get(0).data.get(i).dataClose > ymax)
                ymax = marketPriceTrendMainMenus.get(0).data.get(i).dataClose.floatValue();

            if (marketPriceTrendMainMenus.get(0).data.get(i).dataClose < ymin)
                ymin = marketPriceTrendMainMenus.get(0).data.get(i).dataClose.floatValue();
        }

        // Without this the axis could be pulled down to 0 and flatten the line.
        chart1.getAxis(YAxis.AxisDependency.LEFT).setStartAtZero(false);//是否從0開始
        chart1.getAxis(YAxis.AxisDependency.LEFT).setAxisMinValue(ymin - 10.0F);
        chart1.getAxis(YAxis.AxisDependency.LEFT).setAxisMaxValue(ymax + 10.0F);

    }


    /**
     * Marker shown on tap: it writes the row's date and rounded close into tvMarkView and is drawn
     * centred above the touched point by the inner MarkerView's draw.
     */
    public class CustomMarkerView extends MarkerView implements IMarker {

        private TextView tvMarkView;

        public CustomMarkerView(Context context, int layoutResource) {
            super(context, layoutResource);
            tvMarkView = (TextView) findViewById(R.id.tvMarkView);
        }

        @Override
        public void refreshContent(Entry e, Highlight highlight) {
            // Logs the tapped position counted from 1.
            Log.v("ClickX:", String.valueOf(highlight.getX() + 1));

            SimpleDateFormat sdf2 = new SimpleDateFormat("MM/dd");
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");

            // e.getX() is the row index set in setChart1Data, so the same row gives the date
            // (first ten characters of its timestamp) and the close, rounded to a whole number:
            // 101.6 shows as 102.
            String s = "日期：" + marketPriceTrendMainMenus.get(0).data.get((int) e.getX()).dataTimestamp.substring(0, 10) + "\n" + "收盤：" + String.valueOf(Math.round(marketPriceTrendMainMenus.get(0).data.get((int) e.getX()).dataClose));
            tvMarkView.setText(s);
        }

        /**
         * A marker 120 px wide gives -60, centring it on the point.
         */
        public int getXOffset(float xpos) {
            // this will center the marker-view horizontally
            return -(getWidth() / 2);
        }

        /**
         * Moving up by the full height puts the marker's bottom edge on the point.
         */
        public int getYOffset(float ypos) {
            // this will cause the marker-view to be above the selected value
            return -getHeight();
        }

        /**
         * Offsets are applied by draw(Canvas, float, float) through getXOffset and getYOffset
         * instead.
         */
        @Override
        public MPPointF getOffset() {
            return null;
        }

        @Override
        public MPPointF getOffsetForDrawingAtPoint(float posX, float posY) {
            return null;
        }
    }

    /**
     * RelativeLayout base for the marker: it inflates chart_markview into itself, sizes itself
     * once, and draws itself at a chart point moved by the subclass's offsets.
     */
    public abstract class MarkerView extends RelativeLayout {
        public MarkerView(Context context, int layoutResource) {
            super(context);
            this.setupLayoutResource(R.layout.chart_markview);
        }

        private void setupLayoutResource(int layoutResource) {
            // With this as root and attach on, inflate returns this, so the next lines measure and
            // lay out the marker itself; the unspecified measure gives its natural size, which
            // getWidth and getHeight later report to the offsets.
            View inflated = LayoutInflater.from(this.getContext()).inflate(layoutResource, this);
            inflated.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            inflated.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            inflated.layout(0, 0, inflated.getMeasuredWidth(), inflated.getMeasuredHeight());
        }

        /**
         * Point (200, 300) with a 120 by 50 marker draws it at (140, 250); the canvas is
         * translated back afterwards so later chart drawing is not moved.
         */
        public void draw(Canvas canvas, float posx, float posy) {
            float x = posx + (float) this.getXOffset(posx);
            float y = posy + (float) this.getYOffset(posy);
            canvas.translate(x, y);
            this.draw(canvas);
            canvas.translate(-x, -y);
        }

        /**
         * Hooks the subclass supplies: the offsets used by draw and the text refresh for a
         * highlighted entry.
         */
        public abstract int getYOffset(float ypos);

        public abstract int getXOffset(float xpos);

        public abstract void refreshContent(Entry entry, Highlight highlight);
    }
}

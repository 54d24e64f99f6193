/*
 * Shows sea-freight cost details for one set of filters passed in through the launching Intent, as
 * a table in a RecyclerView and a line chart of average prices. onCreate copies the Intent extras
 * into fields, prepares the header and the chart, and calls getData, which posts those fields with
 * the user's access token through OkHttp. Gson parses the JSON reply into one main-menu object
 * that replaces fpcShipCostDetailDataMainMenus. On the UI thread, its listData rows get
 * alternating group flags and feed the adapter, while graphData feeds setChart1Data and the tap
 * marker. The marker reads graphData by the entry's x value, so chart x positions and list indexes
 * must stay equal.
 */
package tw.com.solroro.mobilefpc.crm.FPCShipCost;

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
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import tw.com.solroro.mobilefpc.crm.Adapter.FPCShipCostDetailDataAdapter;
import tw.com.solroro.mobilefpc.crm.FPCShipCost.Model.FPCShipCostDetailDataMainMenu;
import tw.com.solroro.mobilefpc.crm.FPCShipCost.Model.FPCShipCostDetailDataMenu_listData;
import tw.com.solroro.mobilefpc.crm.FPC_MarketPrice.Model.FPCMarketPriceTrendMainMenu;
import tw.com.solroro.mobilefpc.crm.Model.User;
import tw.com.solroro.mobilefpc.crm.R;
import tw.com.solroro.mobilefpc.crm.UI.CommonActivity;
import tw.com.solroro.mobilefpc.crm.Util.API;

public class FPCShipCostDetailData extends CommonActivity {

    Context context;
    public String jason = "";
    /**
     * Filter values read from the Intent; each falls back to an empty string when its extra is
     * absent and is sent unchanged as a form field.
     */
    public String SHIPCO = "";
    public String DSTPORT = "";
    public String PDID = "";
    public String EXPPORT = "";
    public String CYKD = "";
    /**
     * Unit defaults to "0" and is passed only to the adapter, never to the request.
     */
    public String Unit = "";

    LineChart chart1;

    CustomMarkerView mv;

    RecyclerView recyclerView;
    FPCShipCostDetailDataAdapter fpcShipCostDetailDataAdapter;
    /**
     * After a reply this holds exactly one element, because each response replaces the list with a
     * new one holding the parsed object; all later code reads index 0.
     */
    public ArrayList<FPCShipCostDetailDataMainMenu> fpcShipCostDetailDataMainMenus
            = new ArrayList<>();
    /**
     * Nothing in this class adds to this list, so the adapter receives it empty.
     */
    public ArrayList<FPCMarketPriceTrendMainMenu> marketPriceTrendMainMenus
            = new ArrayList<>();

    LinearLayout layoutTitle;
    ImageView im1,im2,im3,im4;
    TextView tv1,tv2,tv3,tv4;
    /**
     * These are static, so every instance shares them; onCreate sets them, and setChart1Data reads
     * them to choose the label count.
     */
    public static Configuration configuration;
    public static int l, p;
    /**
     * The activity creates this Handler on the main thread, so runnables posted from the network
     * callback run on the UI thread.
     */
    Handler handler = new Handler();
    Intent intent;

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fpcshipdetaildata);
        context = this;

        intent = getIntent();
        if (intent.getStringExtra("SHIPCO") == null){
            SHIPCO = "";
        }else {
            SHIPCO = intent.getStringExtra("SHIPCO");
        }
        if (intent.getStringExtra("DSTPORT") == null){
            DSTPORT = "";
        }else {
            DSTPORT = intent.getStringExtra("DSTPORT");
        }
        if (intent.getStringExtra("PDID") == null){
            PDID = "";
        }else {
            PDID = intent.getStringExtra("PDID");
        }
        if (intent.getStringExtra("EXPPORT") == null){
            EXPPORT = "";
        }else {
            EXPPORT = intent.getStringExtra("EXPPORT");
        }
        if (intent.getStringExtra("CYKD") == null){
            CYKD = "";
        }else {
            CYKD = intent.getStringExtra("CYKD");
        }
        // An empty Unit is treated like a missing one, so an extra of "" becomes "0".
        if (intent.getStringExtra("Unit") == null||intent.getStringExtra("Unit").equals("")){
            Unit = "0";
        }else {
            Unit = intent.getStringExtra("Unit");
        }

        getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.backgroundcolor));

        CreateProgressBar(context);
        setTitle("海運費用");

        recyclerView = findViewById(R.id.recyclerView);
        layoutTitle = findViewById(R.id.layoutTitle);
        im1 = findViewById(R.id.im1);
        im2 = findViewById(R.id.im2);
        im3 = findViewById(R.id.im3);
        im4 = findViewById(R.id.im4);
        tv1 = findViewById(R.id.tv1);
        tv2 = findViewById(R.id.tv2);
        tv3 = findViewById(R.id.tv3);
        tv4 = findViewById(R.id.tv4);

        layoutTitle.setBackgroundColor(Color.parseColor("#DDDDDD"));
        im1.setImageResource(R.drawable.raw_shipcost_inquiry_date);
        im2.setImageResource(R.drawable.raw_shipcost_company);
        im3.setImageResource(R.drawable.raw_shipcost_price);
        im4.setImageResource(R.drawable.raw_shipcost_unit_price);

        // The request runs asynchronously and its UI work is posted to the main thread, which is
        // still busy in onCreate. So configuration, l, p and chart1 are set before the reply is
        // handled, even though they are assigned after this call.
        getData();

        configuration = getResources().getConfiguration();
        l = Configuration.ORIENTATION_LANDSCAPE;
        p = Configuration.ORIENTATION_PORTRAIT;

        chart1 = findViewById(R.id.chart1);

        chart1.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        chart1.getAxisRight().setEnabled(false);
        chart1.setDescription(null);
        chart1.setDrawGridBackground(false);

        // setChart1Data turns this off again once data is attached.
        chart1.getXAxis().setAvoidFirstLastClipping(true);

        chart1.setTouchEnabled(true);
        chart1.setDragEnabled(true);
        chart1.setScaleEnabled(true);
        chart1.setPinchZoom(true);

        chart1.getXAxis().setDrawGridLines(true);
        chart1.getXAxis().enableGridDashedLine(10, 10, 0);

        chart1.getAxis(YAxis.AxisDependency.LEFT).setTextSize(14);
        chart1.getXAxis().setTextSize(10);

        // The marker appears over a tapped point; CustomMarkerView supplies its text.
        mv = new CustomMarkerView(context, R.layout.chart_markview);
        chart1.setMarker(mv);
    }

    private void getData() {
        // Each call builds a new client with 120-second connect, write and read timeouts.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(120, TimeUnit.SECONDS)
                .writeTimeout(120, TimeUnit.SECONDS)
                .readTimeout(120, TimeUnit.SECONDS)
                .build();

        // The success, error-status and network-failure paths each end in hideProgressBar.
        ShowProgressBar(context);
        Log.v("getKey", SHIPCO);
        Log.v("getKey", DSTPORT);
        Log.v("getKey", PDID);
        Log.v("getKey", EXPPORT);
        Log.v("getKey", CYKD);

        // All five filters are sent even when empty, together with the current access token.
        RequestBody body = new FormBody.Builder()
                .add("accessToken", User.getAccessToken())
                .add("SHIPCO", SHIPCO)
                .add("DSTPORT", DSTPORT)
                .add("PDID", PDID)
                .add("EXPPORT", EXPPORT)
                .add("CYKD", CYKD)
                .build();

        Request request = new Request.Builder()
                .url(API.host("https://appcloud.example/mobileapp/api/nodeapi/getShipCostData"))
                .post(body)
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // This runs on the main thread through handler, because the Toast and the
                        // progress bar must be touched from the UI thread.
                        Toast.makeText(context, "Failed to read data, please check your " +
                                "connection", Toast.LENGTH_SHORT).show();
                        hideProgressBar(context);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response)
                    throws IOException {
                // The body is read before the status check so that the raw reply, error pages
                // included, is logged. An OkHttp body can be consumed only once, so jsonData is
                // the only copy.
                final String jsonData = response.body().string();
                Log.v("getShipdetail", jsonData);
                // An error status is handled as a failed request.
                if (!response.isSuccessful()) {
                    onFailure(call, new IOException("Unexpected" + response));
                    return;
                }
                // Parsing and the list swap run on the OkHttp thread; the runnable below reads the
                // result through the field.
                final FPCShipCostDetailDataMainMenu mainMenu =
                        new Gson().fromJson(jsonData, FPCShipCostDetailDataMainMenu.class);
                fpcShipCostDetailDataMainMenus = new ArrayList<>();
                fpcShipCostDetailDataMainMenus.add(mainMenu);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // The table and the chart are built only when listData is non-empty.
                        // graphData must then hold at least one point, because the last point and
                        // setChart1Data both index into it.
                        if (fpcShipCostDetailDataMainMenus.get(0).data.listData.size() != 0) {
                            // Walk the list from the end and toggle the group flag each time the date changes
                            Boolean used = false;
                            // Each pass compares row size-i with the row before it, size-(i+1),
                            // and sets that earlier row's isGroup, flipping the flag first when
                            // the CLODAT dates differ. For CLODAT A, A, B, C at indexes 0 to 3:
                            // index 2 becomes true (C vs B), index 1 false (B vs A), index 0 false
                            // (A vs A). The last row is never assigned and keeps its parsed value.
                            for (int i = 1; i < fpcShipCostDetailDataMainMenus.get(0).data.listData.size(); i++) {
                                if (i < fpcShipCostDetailDataMainMenus.get(0).data.listData.size()) {
                                    if (!fpcShipCostDetailDataMainMenus.get(0).data.listData.get
                                            (fpcShipCostDetailDataMainMenus.get(0).data.listData
                                                    .size() - i).CLODAT.equals
                                            (fpcShipCostDetailDataMainMenus.get(0).data.listData.get
                                                    (fpcShipCostDetailDataMainMenus.get(0).data.listData.size() - (i + 1)).CLODAT)) {
                                        used = !used;
                                        fpcShipCostDetailDataMainMenus.get(0).data.listData.get
                                                (fpcShipCostDetailDataMainMenus.get(0).data.listData
                                                        .size() - (i + 1)).isGroup = used;
                                    } else {
                                        fpcShipCostDetailDataMainMenus.get(0).data.listData.get
                                                (fpcShipCostDetailDataMainMenus.get(0).data.listData
                                                        .size() - (i + 1)).isGroup = used;
                                    }
                                }
                            }

                            // The adapter receives the Unit value, the fixed type "Ship" and both
                            // lists, and is attached to the RecyclerView only after the chart is
                            // set up.
                            fpcShipCostDetailDataAdapter = new FPCShipCostDetailDataAdapter(context,Unit,
                                    "Ship",
                                    fpcShipCostDetailDataMainMenus,
                                    marketPriceTrendMainMenus,
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            // Rows are expected to carry their Integer position as
                                            // the view tag; a click only prints it.
                                            int index = (int) view.getTag();
                                            print("Click index : " + index);

                                        }
                                    },
                                    new View.OnLongClickListener() {
                                        @Override
                                        public boolean onLongClick(View v) {
                                            // Returning false leaves the long press unconsumed.
                                            return false;
                                        }
                                    });

                            // One label per graphData point, in the same order, so an entry with x
                            // value i shows the label xData.get(i).
                            List<String> xData = new ArrayList<String>();
                            for (int i = 0; i < fpcShipCostDetailDataMainMenus.get(0).data.graphData.size(); i++) {
                                xData.add(fpcShipCostDetailDataMainMenus.get(0).data.graphData.get(i).CLODAT);
                            }
                            SimpleDateFormat ft1 = new SimpleDateFormat("yyyy/MM/dd");
                            String xMax = String.valueOf(fpcShipCostDetailDataMainMenus.get(0)
                                    .data.graphData.get(fpcShipCostDetailDataMainMenus.get(0).data
                                    .graphData.size() - 1).CLODAT);
                            chart1.setVisibility(View.VISIBLE);
                            setChart1Data(xData, xMax);

                            recyclerView.setLayoutManager(new LinearLayoutManager(context));
                            recyclerView.setAdapter(fpcShipCostDetailDataAdapter);
                        }
                        // This runs whether or not rows came back, so an empty reply leaves the
                        // table and chart as the layout defines them.
                        hideProgressBar(context);
                    }
                });
            }
        });

    }

    /**
     * Builds the line from graphData with the index as x and AVG as y, formats x labels through
     * xData, and pads the y range around the data.
     */
    public void setChart1Data(final List<String> xData, String xMax) {
        chart1.getXAxis().setValueFormatter(new IAxisValueFormatter() {

            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // The cast truncates toward zero: 2.7 shows xData.get(2), -0.5 shows xData.get(0),
                // and -1.2 or any index past the end shows an empty label.
                int index = (int) value;
                if (xData.size() > index && index >= 0) {
                    return xData.get(index);
                } else {
                    return "";
                }
            }

            @Override
            public int getDecimalDigits() {
                return 0;
            }
        });

        List<Entry> e = new ArrayList<>();
        for (int i = 0; i < fpcShipCostDetailDataMainMenus.get(0).data.graphData.size(); i++) {
            e.add(new Entry(i, fpcShipCostDetailDataMainMenus.get(0).data.graphData.get(i).AVG));
        }

        // The line is drawn as a filled light-cyan area, without circles or value text.
        LineDataSet set1 = new LineDataSet(e, "");
        set1.setFillAlpha(255);
        set1.setDrawCircleHole(false);
        set1.setDrawCircles(false);
        set1.setColor(Color.parseColor("#99FFFF"));
        set1.setCircleColor(Color.parseColor("#99FFFF"));
        set1.setLineWidth(2f);
        set1.setDrawFilled(true);
        set1.setFillColor(Color.parseColor("#99FFFF"));
        set1.setDrawValues(false);
        LineData data = new LineData(set1);

        // Data is attached only when the orientation is landscape or portrait. The two branches
        // differ only in label count, 5 versus 4, and forcing the count spaces the labels evenly.
        if (configuration.orientation == l) {
            chart1.setData(data);
            chart1.setVisibleXRangeMaximum(100);
            chart1.getXAxis().setLabelCount(5, true);
            chart1.invalidate();
            chart1.animateXY(1000, 1000);
            // fitScreen resets any zoom or drag left over from earlier data.
            chart1.fitScreen();
            // This overrides the true set in onCreate.
            chart1.getXAxis().setAvoidFirstLastClipping(false);
            chart1.setMinOffset(30f);
        }

        if (configuration.orientation == p) {
            chart1.setData(data);
            chart1.setVisibleXRangeMaximum(100);
            chart1.getXAxis().setLabelCount(4, true);
            chart1.invalidate();
            chart1.animateXY(1000, 1000);
            chart1.fitScreen();
            chart1.getXAxis().setAvoidFirstLastClipping(false);
            chart1.setMinOffset(30f);
        }

        //set Y Axis Data
        float ymax = fpcShipCostDetailDataMainMenus.get(0).data.graphData.get(0).AVG;
        float ymin = fpcShipCostDetailDataMainMenus.get(0).data.graphData.get(0).AVG;
        // Scans every point for the lowest and highest AVG, then pads the axis by 10 units on each
        // side. For example, averages 1200, 1350 and 1280 give an axis from 1190 to 1360.
        for (int i = 0; i < fpcShipCostDetailDataMainMenus.get(0).data.graphData.size(); i++) {
            if (fpcShipCostDetailDataMainMenus.get(0).data.graphData.get(i).AVG > ymax) {
                ymax = fpcShipCostDetailDataMainMenus.get(0).data.graphData.get(i).AVG;
            }
            if (fpcShipCostDetailDataMainMenus.get(0).data.graphData.get(i).AVG < ymin) {
                ymin = fpcShipCostDetailDataMainMenus.get(0).data.graphData.get(i).AVG;
            }
        }
        // Without this the axis would be pulled down to zero, flattening the line when prices are
        // large.
        chart1.getAxis(YAxis.AxisDependency.LEFT).setStartAtZero(false);
        chart1.getAxis(YAxis.AxisDependency.LEFT).setAxisMinValue(ymin - 10);
        chart1.getAxis(YAxis.AxisDependency.LEFT).setAxisMaxValue(ymax + 10);

        chart1.setVisibility(View.VISIBLE);

    }

    /**
     * Draws a tap popup with the date and rounded average of the touched point, and meets
     * IMarker's draw(Canvas, float, float) through the inner MarkerView below.
     */
    public class CustomMarkerView extends MarkerView implements IMarker {

        private TextView tvMarkView;

        public CustomMarkerView(Context context, int layoutResource) {
            super(context, layoutResource);

            // Found among the views inflated by the MarkerView constructor.
            tvMarkView = findViewById(R.id.tvMarkView);

        }

        @Override
        public void refreshContent(Entry entry, Highlight highlight) {

            // Logs a one-based position for the highlighted point.
            Log.v("ClickX:", String.valueOf(highlight.getX() + 1));
            SimpleDateFormat ft0 = new SimpleDateFormat("MM/dd");
            SimpleDateFormat ft = new SimpleDateFormat("HH:mm");

            // entry.getX() is the list index because entries were built with x = i. Math.round
            // turns the float average into a whole number, so 1234.5 shows 1235.
            String dataPoint = "日期：" + fpcShipCostDetailDataMainMenus.get(0).data.graphData
                    .get((int) entry.getX()).CLODAT
                    + "\n" + "價格：" + String.valueOf(Math.round(fpcShipCostDetailDataMainMenus
                    .get(0).data.graphData.get((int) entry.getX()).AVG));

            tvMarkView.setText(dataPoint);
        }

        @Override
        public int getXOffset(float xpos) {
            // Shifting left by half the width centres the marker over the point.
            return -(getWidth() / 2);
        }

        @Override
        public int getYOffset(float ypos) {
            // Shifting up by the full height puts the marker's bottom edge on the point.
            return -getHeight();
        }

        @Override
        public MPPointF getOffset() {
            // Positioning is done in MarkerView.draw through getXOffset and getYOffset rather than
            // through these two methods.
            return null;
        }

        @Override
        public MPPointF getOffsetForDrawingAtPoint(float posX, float posY) {
            return null;
        }
    }

    /**
     * A RelativeLayout that measures and lays out its own content, because it is handed to the
     * chart without being attached to a window, so no parent ever measures it.
     */
    public abstract class MarkerView extends RelativeLayout {

        public MarkerView(Context context, int layoutResource) {
            super(context);
            // Inflates chart_markview whatever layoutResource is passed.
            setupLayoutResource(R.layout.chart_markview);
        }

        private void setupLayoutResource(int layoutResource) {

            View inflated = LayoutInflater.from(getContext()).inflate(layoutResource, this);

            inflated.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            // Measuring with UNSPECIFIED lets the content take its natural size. The layout call
            // then fixes getWidth and getHeight, which the offset methods use, instead of leaving
            // them at zero.
            inflated.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));

            inflated.layout(0, 0,
                    inflated.getMeasuredWidth(),
                    inflated.getMeasuredHeight());
        }

        public void draw(Canvas canvas, float posX, float posY) {
            // take offsets into consideration
            float ofsetX = posX + getXOffset(posX);
            float ofsetY = posY + getYOffset(posY);

            // translate to the correct position and draw
            canvas.translate(ofsetX, ofsetY);
            draw(canvas);
            // Translating back restores the canvas, so later chart drawing is not shifted.
            canvas.translate(-ofsetX, -ofsetY);
        }

        /**
         * Subclasses fill in the content before each draw and supply the offsets that draw
         * applies.
         */
        public abstract void refreshContent(Entry e, Highlight highlight);

        public abstract int getXOffset(float ofsetX);

        public abstract int getYOffset(float ofsetY);
    }

}

/*
 * onCreate reads the "Data" intent extra, sets a month column to half the screen width and a day
 * to a 31st of that, builds the twelve-month header row, then turns each entry into a MyTask and
 * passes it to addProgress. The header and the bars use the same arithmetic: month columns count
 * from the current month and sit after a name column half a month wide. The fields start, end,
 * startMonth and endMonth carry each bar's position between calls. onCreate must set startMonth
 * and endMonth before calling addProgress, which sets start and end through renwuTime.
 */
package tw.com.solroro.mobilefpc.crm.FPC_TravelPlan;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import tw.com.solroro.mobilefpc.crm.FPC_TravelPlan.Model.TravelPlanListMainMenu;
import tw.com.solroro.mobilefpc.crm.GlobalData;
import tw.com.solroro.mobilefpc.crm.R;
import tw.com.solroro.mobilefpc.crm.UI.CommonActivity;

/**
 * Draws one row per trip from the first list in the "Data" extra: a name cell, then a red bar
 * placed by month column and day of month.
 */
public class GanteActivity extends CommonActivity{
    private Context context;
    private int monthWidth;//每个月的宽度
    private int dayWidth;//每个天的宽度
    private LinearLayout llshijian;
    private LinearLayout llprogress;
    /**
     * Every getTimeData call overwrites these, so afterwards they hold the last month it
     * generated.
     */
    String year="";
    String month="";
    String day="";
    public List<TravelPlanListMainMenu> MainListMainMenus;
    /**
     * Per-bar values: start and end are days of month, and startMonth and endMonth are column
     * offsets from the current month.
     */
    int start = 0;
    int end = 0;
    int startMonth = 0;
    int endMonth = 0;
    Intent intent;
    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_gante);
        this.context = this;
        intent = getIntent();

        // An extra that is not a List throws ClassCastException here; element types are checked
        // only when listMyTask reads them.
        if ((List<TravelPlanListMainMenu>)getIntent().getSerializableExtra("Data") != null) {
            MainListMainMenus = (List<TravelPlanListMainMenu>)getIntent().getSerializableExtra("Data");
        } else {
            MainListMainMenus = null;
        }

        this.setTitle("總覽表");
		getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.backgroundcolor));

        // Two month columns fit on one screen. On a screen 1080 px wide, monthWidth is 540 and
        // dayWidth is 540/31 = 17 after integer division, so 31 days span 527 px.
        monthWidth = getPinMuWidth()/2;
        //一个月的宽度除以天数得出
        dayWidth = monthWidth/31;
        llshijian = (LinearLayout) findViewById(R.id.llshijian);
        llprogress = (LinearLayout) findViewById(R.id.llprogress);
        addTextView();
        List<MyTask> list=listMyTask();
        //添加进度条
        for (int i = 0; i < list.size(); i++) {
            // monthIndex gives 0 for the current month, 1 for the next and negative values for
            // earlier months; addProgress reads these two fields, so they must be set before it
            // runs.
            startMonth = monthIndex(list.get(i).startTask);
            endMonth = monthIndex(list.get(i).endTask);
            addProgress(list.get(i).startCount,list.get(i).endCount,list.get(i).jindu,list.get(i).Name);
        }
    }

    //显示时间
    private void addTextView(){
        // Starting at i = -1 adds the name header before the twelve month cells. getTimeData is
        // rebuilt at each check and gives the same labels. The row spans 12.5 month widths, which
        // is 6.25 screen widths.
        for (int i = -1; i <getTimeData().size() ; i++) {
            TextView textView = new TextView(context);
            llshijian.addView(textView);
            textView.setTextSize(20);
            if (i==-1){
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
                layoutParams.width = monthWidth/2;
                layoutParams.height = dip2px(context, 30);
                textView.setLayoutParams(layoutParams);
                textView.setGravity(Gravity.CENTER);
                textView.setText("出差人");

            }else {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
                layoutParams.width = monthWidth;
                layoutParams.height = dip2px(context, 30);
                textView.setLayoutParams(layoutParams);
                textView.setGravity(Gravity.CENTER);
                textView.setText(getTimeData().get(i) + "");
            }
            // In Java -1 % 2 is -1, so the name header gets #DDDDDD, the first month #CECECE, and
            // the colours then alternate.
            if (i % 2 == 0) {
                textView.setBackgroundColor(Color.parseColor("#CECECE"));
            } else {
                textView.setBackgroundColor(Color.parseColor("#DDDDDD"));
            }
        }
    }

    //获取从当前月份起12个月的年/月
    private List<String> getTimeData(){
        List<String> list_year= new ArrayList<String>();
        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR)+"";
        // Calendar.MONTH is zero-based, so the first +1 in the loop gives the current month as 1
        // to 12 and the list starts at the current month.
        month = calendar.get(Calendar.MONTH)+"";
        day = calendar.get(Calendar.DATE)+"";

        for (int i = 0; i < 12; i++) {
            month = (Integer.valueOf(month)+1 )+"";
            // After December the month wraps to 1 and the year goes up; starting in November gives
            // /11, /12, then /1 of the next year, with months left unpadded.
            if(Integer.valueOf(month) > 12) {
                month = String.valueOf(1);
                year =  (Integer.valueOf(year)+1 ) + "";
            }
            list_year.add(year + "/" + month);

            Log.v("SetDate",year + "/" + month);
        }
        return list_year;
    }

    //把起止日期的日数记到 start / end
    private void renwuTime(int start1, int end1){
        List<String> time_year = getTimeData();
        // start1 and end1 are copied into start and end only when they lie in 0 to 31; any other
        // value leaves the field holding the previous bar's value.
        for (int i = 0; i <= 31; i++) {
            if (i == start1){
                start = i;
            }
            if (i == end1){
                end = i;
            }
        }
    }

    //把 "yyyy/MM" 换算成相对当前月份的月份列序号
    private int monthIndex(String yearMonth){
        Calendar calendar = Calendar.getInstance();
        String[] parts = yearMonth.split("/");
        // The year difference times 12, plus the month minus the 1-based current month. If the
        // current month is March, "nextYear/02" gives 12 + 2 - 3 = 11.
        return (Integer.valueOf(parts[0]) - calendar.get(Calendar.YEAR)) * 12
                + Integer.valueOf(parts[1]) - (calendar.get(Calendar.MONTH) + 1);
    }

    //添加进度条
    //startCount---起始位置，endCount---终止位置，(起始位置和终止位置必须要首先比较大小)
    private void addProgress(int startCount,int endCount,String jindu,String Name) {
        //建立relative布局 可以自由摆放布局的位置
        RelativeLayout relativeLayout = new RelativeLayout(context);
        llprogress.addView(relativeLayout);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) relativeLayout.getLayoutParams();
        layoutParams.height = dip2px(context, 90);
        renwuTime(startCount,endCount);
        //两个节点相差的天数 由于刚好包括端点，需要加一天
        int shu = end-start+1;
        TextView textView = new TextView(context);
        relativeLayout.addView(textView);

        RelativeLayout.LayoutParams relParam = (RelativeLayout.LayoutParams) textView.getLayoutParams();
        relParam.height = dip2px(context, 90);
        relParam.width = monthWidth/2;
        relParam.leftMargin =0 * monthWidth;
        textView.setLayoutParams(relParam);

        textView.setText(Name);
        textView.setBackgroundColor(Color.LTGRAY);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.BLACK);
        textView.setTextSize(20);

        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(linearLayout.VERTICAL);
        relativeLayout.addView(linearLayout);
        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) linearLayout.getLayoutParams();
        layoutParams1.height = dip2px(context, 90);
        layoutParams1.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        // The offset adds the month column to the day of month. Day 5 of the first month with
        // dayWidth 17 and monthWidth 540 gives 4*17 + 270 = 338 px.
        layoutParams1.leftMargin = (startMonth * monthWidth) + ((start - 1) * dayWidth)+ (monthWidth/2);
        linearLayout.setLayoutParams(layoutParams1);
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);
        //可以设置一个红色的进度条作为效果

        TextView textView1 = new TextView(context);
        linearLayout.addView(textView1);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) textView1.getLayoutParams();
        params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        // Width is the days covered plus the whole months between. Days 5 to 7 of one month: 3*17
        // = 51 px. Day 28 to day 3 of the next month: (3-28+1)*17 + 540 = 132 px.
        params.width = shu*dayWidth + (endMonth - startMonth) * monthWidth;
        textView1.setLayoutParams(params);
        textView1.setBackgroundColor(Color.RED);
        textView1.setGravity(Gravity.CENTER_VERTICAL);

        TextView textView2 = new TextView(context);
        linearLayout.addView(textView2);

        LinearLayout.LayoutParams params3 = (LinearLayout.LayoutParams) textView2.getLayoutParams();
        params3.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        params3.width = LinearLayout.LayoutParams.MATCH_PARENT;
        textView2.setLayoutParams(params3);
        textView2.setText(jindu);
        textView2.setBackgroundColor(Color.WHITE);
        textView2.setGravity(Gravity.CENTER_VERTICAL);
        // Size comes from the GlobalData setting, not the fixed 20 used by the other cells.
        textView2.setTextSize(GlobalData.GD.worsize_18_get());
        //进度条上,可以设置一个文本，作为进度条辅助
    }


    /*** 获得出差人datas
     */
    private List<MyTask> listMyTask(){
        List<MyTask> list=new ArrayList<MyTask>();
        // Only element 0 of the extra list is drawn; a null or empty extra makes this line throw.
        for (int i = 0; i < MainListMainMenus.get(0).data.size(); i++) {
            MyTask myTask=new MyTask();
            // sDate and eDate must begin with yyyy-MM-dd. Characters 0-7 become the "yyyy/MM" key,
            // 8-10 the day number and 5-10 the "MM/dd" label. Shorter strings throw
            // StringIndexOutOfBoundsException and a non-numeric day throws NumberFormatException.
            String start_date = MainListMainMenus.get(0).data.get(i).sDate.substring(0,7).replace("-","/");
            String end_date = MainListMainMenus.get(0).data.get(i).eDate.substring(0,7).replace("-","/");
            myTask.startTask = start_date;
            myTask.endTask =  end_date;
            int start_time_int = Integer.valueOf(MainListMainMenus.get(0).data.get(i).sDate.substring(8,10));
            int end_time_int = Integer.valueOf(MainListMainMenus.get(0).data.get(i).eDate.substring(8,10));
            myTask.startCount=start_time_int;
            myTask.endCount=end_time_int;
            String start_date_show = MainListMainMenus.get(0).data.get(i).sDate.substring(5,10).replace("-","/");
            String end_date_show = MainListMainMenus.get(0).data.get(i).eDate.substring(5,10).replace("-","/");
            // The label reads [loginName]MM/dd~MM/dd, with place following directly.
            myTask.jindu = "[" + MainListMainMenus.get(0).data.get(i).loginName + "]" + start_date_show + "~" + end_date_show + MainListMainMenus.get(0).data.get(i).place;
            myTask.Name = MainListMainMenus.get(0).data.get(i).loginName;
            list.add(myTask);
        }
        return list;
    }

    //动态获取屏幕 宽度
    private int getPinMuWidth(){
        WindowManager windowManager = getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(outMetrics);
        int width = outMetrics.widthPixels;
        int height = outMetrics.heightPixels;
        return width;
    }

    //动态获取屏幕 高度
    private int getPinMuHeight(){
        WindowManager windowManager = getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();

        windowManager.getDefaultDisplay().getMetrics(outMetrics);
        int width = outMetrics.widthPixels;
        int height = outMetrics.heightPixels;
        return height;
    }

    //dp转px
    public static int dip2px(Context context, float dpValue) {
        // Scales by display density and truncates; 30 dp at density 3 is 90 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, context.getResources().getDisplayMetrics());
    }

    //根据手机的分辨率从 px(像素) 的单位 转成为 dp
    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to nearest; 100 px at density 3 gives 33.83, which
        // becomes 33.
        return (int) (pxValue / scale + 0.5f);
    }
}

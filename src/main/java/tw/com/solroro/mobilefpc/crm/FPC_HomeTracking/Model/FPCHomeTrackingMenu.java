/*
 * Plain data holder for one home-tracking screen's state. It holds the home location and address,
 * auto-report limits and tip texts, and the GPS records as FPCHomeTrackingGPSMainMenu items. The
 * records come in a full list, a day-filtered subset and a separate list of infection-area points.
 * Each list field starts as an empty ArrayList.
 */
package tw.com.solroro.mobilefpc.crm.FPC_HomeTracking.Model;

import java.util.ArrayList;
import java.util.List;

public class FPCHomeTrackingMenu {
    public String country = "";                 //國家
    public String city = "";                    //城市
    public String address = "";                 //地址
    public String homeLatitude = "";            //家裡的緯度
    public String homeLongitude = "";           //家裡的經度
    public Boolean isTodayAutoReportHTGPSCheckTimes = false;        //是否有達到自動回報家庭足跡的次數
    public int todayAutoReportHTGPSMaxCheckTimes = 0;               //今天達到自動回報家庭足跡的次數
    public String autoReportHTGPSTipMessage = "";                   //自動回報家庭足跡達到指定的次數提示訊息
    public String loadingFinishTipMessage = "";                     //完成資料讀取後的提示內容
    public String subDaysButtonTitle = "";                          //卡片顯示天數的按鈕
    /**
     * Because the list starts empty rather than null, code looping over it without a filled value
     * runs zero times instead of throwing.
     */
    public List<FPCHomeTrackingGPSMainMenu> gpsList = new ArrayList<>();                //顯示的記錄內容
    public List<FPCHomeTrackingGPSMainMenu> gpsSubDaysList = new ArrayList<>();         //依據選擇的提示內容而去除的記錄資料
    public List<FPCHomeTrackingGPSMainMenu> covid19PatientsList = new ArrayList<>();    //濃厚感染區的資料
    public List<String> autoReportWeekTable = new ArrayList<>();         //系統所設定的有動作的星期列表
    public List<String> autoReportTimeTable = new ArrayList<>();          //系統所設定的有動作的區間列表
}

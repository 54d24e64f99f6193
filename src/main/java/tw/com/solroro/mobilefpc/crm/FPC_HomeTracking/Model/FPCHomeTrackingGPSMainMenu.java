/*
 * Plain data holder for one recorded GPS point: its coordinates, when it was taken (as text and as
 * a timestamp), its distance from home, location names, a selection flag and a free-text note.
 */
package tw.com.solroro.mobilefpc.crm.FPC_HomeTracking.Model;

public class FPCHomeTrackingGPSMainMenu {
    public String latitude="";                  //緯度
    public String longitude="";                 //經度
    public String createDate="";                //紀錄的時間
    public String distance="";                  //與家的相對距離
    public long createTimestamp=0;              //紀錄時間的timestamp
    public Boolean isClick= false;              //是否有點擊?
    public String country="";                   //國家
    public String city="";                      //城市
    public String numericDistance="";           //數字距離
    public String comment = "";                 //GPS 的註記
}

/*
 * Holds one bar: "yyyy/MM" start and end month keys, days of month, label text and name.
 */
package tw.com.solroro.mobilefpc.crm.FPC_TravelPlan;

//出差任务数据类
public class MyTask {
    public String startTask="";
    public int startCount=0;
    public String endTask="";
    public int endCount=0;
    public String jindu="";
    public String Name = "";
}

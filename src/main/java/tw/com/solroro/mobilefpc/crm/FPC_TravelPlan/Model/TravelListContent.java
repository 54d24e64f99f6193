package tw.com.solroro.mobilefpc.crm.FPC_TravelPlan.Model;

import java.util.ArrayList;
import java.util.List;

public class TravelListContent{//檔頭資料
	public String name		 ="";//帳號顯示名稱
	public String subject	 ="";//事由
	public String place		 ="";//地點
	public String sDate 	 ="";//出差起日
	public String eDate 	 ="";//出差迄日
	public String phone 	 ="";//分機/手機號碼
	/**
	 * Both lists start empty, so they are non-null unless replaced.
	 */
	public List<SlaveList> slaveList = new ArrayList<SlaveList>();//從屬人員
	public List<TaskList> taskList = new ArrayList<TaskList>();//出差時間清單
}

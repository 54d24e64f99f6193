/*
 * A plain record of string fields for one person, all defaulting to empty.
 */
package tw.com.solroro.mobilefpc.crm.FPC_TravelPlan.Model;

public class SlaveList {
	public String pid		 ="";
	public String Sid		 ="";
	public String humanId	 ="";//帳號
	public String humanName  ="";//帳號顯示名稱
	public String unit 		 ="";//部門(下拉選)
}

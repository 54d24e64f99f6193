/*
 * A plain record of one trip leg: ids, place, date strings, task text and an int sort key.
 */
package tw.com.solroro.mobilefpc.crm.FPC_TravelPlan.Model;

public class TaskList{//出差時間陣列
	public String pid		 ="";
	public String Sid		 ="";
	public String place		 ="";
	public String sDate		 ="";
	public String eDate		 ="";
	public String task		 ="";
	public int sort;
}

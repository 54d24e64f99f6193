/*
 * One serializable plan entry. GanteActivity reads the yyyy-MM-dd prefixes of sDate and eDate, and
 * uses loginName and place for each bar's label and name cell.
 */
package tw.com.solroro.mobilefpc.crm.FPC_TravelPlan.Model;

import java.io.Serializable;

public class TravelPlanListMenu implements Serializable{
	public String pid		 ="";
	public String subject	 ="";//主旨
	public String place		 ="";//地點
	public String sDate 	 ="";//出差起日
	public String eDate 	 ="";//出差迄日
	public String loginId	 ="";//填單人帳號
	public String phoneNum   ="";//分機/手機
	public String unit 		 ="";
	public String loginName	 ="";
	public Description description;//Description的物件
	
}

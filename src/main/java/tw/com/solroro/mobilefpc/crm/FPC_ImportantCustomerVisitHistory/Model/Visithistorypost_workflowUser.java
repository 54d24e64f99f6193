/*
 * Holds one employee's id, name, department and job title as public strings that default to empty.
 */
package tw.com.solroro.mobilefpc.crm.FPC_ImportantCustomerVisitHistory.Model;

public class Visithistorypost_workflowUser {
    public String HumanId = "";  //員工ID
    public String HumanName = "";//員工姓名
    public String OrgUnitName = "";//部門
    public String ExtDutName = "";//職稱
}

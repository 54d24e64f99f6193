/*
 * One customer row: id, name, account number, composite address, and owning department id and
 * name.
 */
package tw.com.solroro.mobilefpc.crm.FPC_Customer_Data.Model;

public class FPCCustomerDataMenu {

    public String id = "";
    public String name = "";
    public String accountnumber = "";
    public String address1_composite = "";
    public String deptId = "";
    public String deptName = "";

}

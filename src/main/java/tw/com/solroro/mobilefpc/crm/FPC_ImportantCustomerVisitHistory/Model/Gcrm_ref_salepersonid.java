/*
 * Reference with Id, LogicalName, Name and DetailName, each initialised to empty.
 */
package tw.com.solroro.mobilefpc.crm.FPC_ImportantCustomerVisitHistory.Model;

public class Gcrm_ref_salepersonid {

    public String Id = "";
    public String LogicalName = "";
    public String Name = "";
    public String DetailName = "";
}

/*
 * Plain holder of an Id, LogicalName and Name, each defaulting to empty.
 */
package tw.com.solroro.mobilefpc.crm.FPC_Sales_order.Model;

public class Createdby {
    public String Id = "";
    public String LogicalName = "";
    public String Name = "";
}

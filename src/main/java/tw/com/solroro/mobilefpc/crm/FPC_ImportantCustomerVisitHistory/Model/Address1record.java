/*
 * One address record holding text parts, an int addressnumber starting at 0, timestamps and nested
 * references that start null. Latitude and longitude are stored as strings defaulting to empty,
 * not as numbers.
 */
package tw.com.solroro.mobilefpc.crm.FPC_ImportantCustomerVisitHistory.Model;

public class Address1record {


    public String line1 = "";
    public int addressnumber = 0;
    public String customeraddressid = "";
    public String composite = "";
    public String latitude = "";
    public String objecttypecode = "";
    public String postalcode = "";
    public String longitude = "";
    public String stateorprovince = "";
    public Createdby createdby;
    public Modifiedby modifiedby;
    public Ownerid ownerid;
    public Owningbusinessunit owningbusinessunit;
    public Owninguser owninguser;
    public Parentid parentid;

    public String modifiedon = "";
    public String createdon = "";


    public String LogicalName = "";



}

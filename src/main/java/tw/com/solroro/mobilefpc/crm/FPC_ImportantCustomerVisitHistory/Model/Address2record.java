/*
 * Second address record with option codes for address type, freight terms and shipping method,
 * plus the same references, ids, addressnumber and timestamps as Address1record, but no street or
 * coordinate fields. Its option types are Addresstypecode, Freighttermscode and
 * Shippingmethodcode, not the Address2_ prefixed ones.
 */
package tw.com.solroro.mobilefpc.crm.FPC_ImportantCustomerVisitHistory.Model;

public class Address2record {


    public Addresstypecode addresstypecode;
    public Freighttermscode freighttermscode;
    public Shippingmethodcode shippingmethodcode;
    public Createdby createdby;
    public Modifiedby modifiedby;
    public Ownerid ownerid;
    public Owningbusinessunit owningbusinessunit;
    public Owninguser owninguser;
    public Parentid parentid;

    public String customeraddressid = "";
    public String objecttypecode = "";
    public int addressnumber = 0;
    public String modifiedon = "";
    public String createdon = "";

    public String LogicalName = "";



}

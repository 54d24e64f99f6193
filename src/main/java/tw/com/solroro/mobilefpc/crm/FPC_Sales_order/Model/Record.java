/*
 * Holds the fields of one record. Most are strings that start empty, timezoneruleversionnumber is
 * an int that starts at zero, and the rest point to small holder objects, either with Id,
 * LogicalName and Name or with optionValue and optionSet. SalesOrderDetailMenu pairs one Record
 * with its item lines.
 */
package tw.com.solroro.mobilefpc.crm.FPC_Sales_order.Model;

public class Record {
    public String gcrm_onboddat = "";
    public String gcrm_cukd = "";
    public String gcrm_reqdat = "";
    /**
     * This field and the other object-typed fields start null, unlike the string fields that start
     * empty. Any code that reads a nested value such as statuscode.optionValue must check for null
     * first.
     */
    public Createdby createdby;
    public Gcrm_ref_accountid gcrm_ref_accountid;
    public Gcrm_salid gcrm_salid;
    public String createdon = "";
    public String gcrm_guid = "";
    public String gcrm_extrm = "";
    public String gcrm_salmnm = "";
    public String modifiedon = "";
    public String gcrm_aodat = "";
    public String gcrm_div = "";
    public String gcrm_name = "";
    /**
     * This is the only primitive field, so it reads as 0 when no value has been set.
     */
    public int timezoneruleversionnumber = 0;
    public String gcrm_it = "";
    public String gcrm_abroadorderid = "";
    public String gcrm_expcnty = "";
    public String gcrm_remark = "";
    public String gcrm_dstport = "";
    public Statuscode statuscode;
    public String gcrm_salare = "";
    public tw.com.solroro.mobilefpc.crm.FPC_ImportantCustomerVisitHistory.Model.Ownerid ownerid;
    public String gcrm_co = "";
    public String gcrm_rsid = "";
    public String gcrm_expport = "";
    public String gcrm_cuno = "";
    public String gcrm_lcno = "";
    public String gcrm_lcedat = "";
    public String gcrm_syncerpdat = "";
    public String LogicalName = "";
    public tw.com.solroro.mobilefpc.crm.FPC_ImportantCustomerVisitHistory.Model.Gcrm_creationsource gcrm_creationsource;
    public Gcrm_ref_salesconfirmid gcrm_ref_salesconfirmid;
    public String gcrm_salcfmbno = "";
    public String gcrm_dlsite = "";
    public tw.com.solroro.mobilefpc.crm.FPC_ImportantCustomerVisitHistory.Model.Owningbusinessunit owningbusinessunit;
    public String gcrm_adcuno = "";
    public String gcrm_enddat = "";
    public String gcrm_crmk = "";
    public Modifiedby modifiedby;
    public String gcrm_xend = "";
    public String gcrm_crps = "";
    public String gcrm_aontino = "";
    public Statecode statecode;
    public tw.com.solroro.mobilefpc.crm.FPC_ImportantCustomerVisitHistory.Model.Owninguser owninguser;
}

/*
 * Flat record of one account, built from nested option-code and reference objects followed by
 * scalar strings, flags, address parts and coordinates. The nested object fields have no
 * initializer, so they stay null until assigned, and a reader must check them before use. Every
 * String starts as empty, every Boolean as false and the numbers as 0, so a fresh record's scalars
 * are never null unless null is assigned later.
 */
package tw.com.solroro.mobilefpc.crm.FPC_ImportantCustomerVisitHistory.Model;

public class Accountrecord {

    /**
     * From here to territorycode, two shapes are mixed: option codes (an int optionValue plus a
     * string list) and references (Id, LogicalName and Name strings). All of these fields start
     * null.
     */
    public Accountclassificationcode accountclassificationcode;
    public Accountratingcode accountratingcode;
    public Address2_addresstypecode address2_addresstypecode;
    public Address2_freighttermscode address2_freighttermscode;
    public Address2_shippingmethodcode address2_shippingmethodcode;
    public Businesstypecode businesstypecode;
    public Createdby createdby;
    public Customersizecode customersizecode;
    public Gcrm_creationsource gcrm_creationsource;
    public Gcrm_ref_businessunitid gcrm_ref_businessunitid;
    public Gcrm_txntype gcrm_txntype;
    public Modifiedby modifiedby;
    /**
     * The field is spelled ownerId with a capital I, unlike the lowercase ownerid in
     * Address1record and Address2record, so code that maps fields by name must use this exact
     * spelling.
     */
    public Ownerid ownerId;
    public Owningbusinessunit  owningbusinessunit;
    public Owninguser owninguser;
    public Preferredcontactmethodcode preferredcontactmethodcode;
    public Primarycontactid primarycontactid;
    public Shippingmethodcode shippingmethodcode;
    public Statecode statecode;
    public Statuscode statuscode;
    public Territorycode territorycode;

    /**
     * Plain string fields default to the empty string, so string methods can be called on a fresh
     * record without a null check.
     */
    public String accountid = "";
    public String accountnumber = "";

    public String name = "";

    public String gcrm_accountguid = "";
    public String gcrm_nrexym = "";
    public String gcrm_begexym = "";
    public String gcrm_kindat = "";
    public String gcrm_ocp = "";
    public String gcrm_ckbzipadr = "";
    public String gcrm_ckbaddress1 = "";
    public String gcrm_ckbzip = "";
    public String gcrm_ckbadr = "";
    public String gcrm_copwchlbx = "";
    public String gcrm_coadr = "";
    public String gcrm_co = "";
    public String gcrm_salid = "";
    public String gcrm_syncerpdat = "";
    public String gcrm_cozipadr = "";
    public String gcrm_cucy = "";
    public String gcrm_cuabr = "";
    public String gcrm_cukd = "";
    public String gcrm_txdat = "";
    public String gcrm_div = "";
    public String gcrm_cnty = "";
    public String gcrm_are = "";
    public String gcrm_bos = "";
    public String gcrm_esdat = "";
    /**
     * timezoneruleversionnumber is the only primitive int among the scalars, so it can never hold
     * null.
     */
    public int timezoneruleversionnumber = 0;
    public String gcrm_coctm = "";
    public String gcrm_address1 = "";
    public String gcrm_cozip = "";
    /**
     * Flags are boxed Boolean defaulting to false; if null is assigned, using one directly in a
     * condition throws on unboxing.
     */
    public Boolean donotphone = false;
    public Boolean fpc_importantco = false;
    public Boolean donotpostalmail = false;
    public Boolean donotemail = false;
    public Boolean donotbulkemail = false;
    public Boolean donotsendmm = false;
    public Boolean donotfax = false;
    public Boolean donotbulkpostalmail = false;
    public Boolean creditonhold = false;
    public Boolean participatesinworkflow = false;
    public Boolean merged = false;



    public String address1_addressid = "";
    public String address1_line1 = "";
    public String address1_postalcode = "";
    public String address1_stateorprovince = "";
    public String address1_composite = "";
    /**
     * Coordinates are boxed Double starting at 0.0, while Address1record keeps latitude and
     * longitude as strings. A fresh record therefore reports the position 0.0, 0.0 rather than
     * having no position at all.
     */
    public Double address1_latitude = 0.0;
    public Double address1_longitude = 0.0;
    public String gcrm_add1_latlng = "";

    public String address2_addressid = "";
    public String telephone1 = "";
    public String fax = "";
    public String gcrm_googlemap = "";


    public String createdon = "";
    public String modifiedon = "";

    /**
     * LogicalName is capitalised, unlike the other scalar names here, and matches the field name
     * used in the reference types.
     */
    public String LogicalName = "";
    public String deptId = "";
    public String deptName = "";
    public String ownerName = "";

    public String gcrm_searchWord = "";
    public String gcrm_magtit = "";
    public String gcrm_rfno = "";


}

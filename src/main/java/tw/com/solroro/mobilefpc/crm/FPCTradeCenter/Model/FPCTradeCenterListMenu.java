/*
 * One trade-center entry whose contact and location fields start as empty strings, with latitude
 * and longitude starting at 0.0 and the isClick selection flag at false.
 */
package tw.com.solroro.mobilefpc.crm.FPCTradeCenter.Model;

public class FPCTradeCenterListMenu {
    public Boolean isClick      = false;

    public String id            = "";
    public String unitname      = "";
    public String country       = "";
    public String contact       = "";
    public String phone         = "";
    public String fax           = "";
    public String email         = "";
    public String address       = "";
    public String uniturl       = "";
    public String area          = "";
    public Double latitude      = 0.0;
    public Double longitude      = 0.0;

}

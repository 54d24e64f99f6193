/*
 * Holds one key-customer visit record as plain public fields, mostly strings that default to
 * empty. The nested-object fields such as statecode, ownerid and gcrm_co start as null until
 * something assigns them.
 */
package tw.com.solroro.mobilefpc.crm.FPC_ImportantCustomerVisitHistory.Model;

public class Visithistoryrecord {
    public String gcrm_visitendtime  = "";  //拜訪結束日期
    public String gcrm_infomation  = "";  //新進資訊
    public String gcrm_importcovisitresumeid  = "";  // 關注重點拜訪紀錄編號
    public String gcrm_visitstarttime  = "";  // 拜訪開始日期
    public String createdon = "";  //建立於
    public int timezoneruleversionnumber = 0;  //時區
    public String gcrm_name  = "";  //關注重點拜訪紀錄名稱
    public String gcrm_response  = "";
    public String modifiedon  = "";  //修改於
    public Statecode statecode;     //狀態說明
    public Createdby createdby;     //建立者
    public Modifiedby modifiedby;   //修改者
    public Ownerid ownerid;     // 負責人
    /**
     * A boxed Boolean that starts as false rather than null, so unboxing it is safe until
     * something sets it to null.
     */
    public Boolean isOwner = false;//登入者是否為訪談人員
    public Statuscode statuscode;   //狀態列
    public Owningbusinessunit owningbusinessunit; // 據點
    public Gcrm_co gcrm_co;         //客戶名稱
    public Gcrm_ref_salepersonid gcrm_ref_salepersonid; // 上游業務員
    public String LogicalName = "";
}

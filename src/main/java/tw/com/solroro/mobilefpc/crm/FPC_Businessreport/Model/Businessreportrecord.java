/*
 * Full field set for one business report record: mostly gcrm_-prefixed strings, nested reference
 * objects for account, owner, creator, business unit, status and salesperson, a like count, a like
 * list and an integer read count. The constructor fills every String with an empty string, the
 * three ints with 0, isOwner and isLiker with false and likeList with an empty list. Every nested
 * reference object stays null until it is assigned or deserialized, so code reading something like
 * ownerid.Name needs its own null check.
 */
package tw.com.solroro.mobilefpc.crm.FPC_Businessreport.Model;

import java.util.ArrayList;
import java.util.List;

public class Businessreportrecord {
    public Boolean isOwner;
    /**
     * A plain int, so it reads 0 rather than null when never set.
     */
    public int timezoneruleversionnumber;
    public String gcrm_sbj;
    public Businessreportrecord_gcrm_account gcrm_account;
    public String gcrm_prwpesidno;
    public Businessreportrecord_ownerid ownerid;
    public String gcrm_mgr;
    public String gcrm_salid;
    public Businessreportrecord_owninguser owninguser;
    public Businessreportrecord_createdby createdby;
    /**
     * Businessreportrecord_owningbusinessunit is the type for four fields here:
     * gcrm_ref_businessunitid, owningbusinessunit, createby and modifiedby.
     */
    public Businessreportrecord_owningbusinessunit gcrm_ref_businessunitid;
    public String gcrm_cuabr;
    public Businessreportrecord_gcrm_subjecttype gcrm_subjecttype;
    public String gcrm_dpnm;
    public String gcrm_div;
    public String gcrm_filtm;
    public Businessreportrecord_statuscode statuscode;
    public String gcrm_syncerpdat;
    public String modifiedon;
    public String createdon;
    public Businessreportrecord_owningbusinessunit owningbusinessunit;
    public Businessreportrecord_statecode statecode;
    /**
     * createby is a separate field from createdby above and uses the business-unit type instead of
     * Businessreportrecord_createdby.
     */
    public Businessreportrecord_owningbusinessunit createby;
    public String gcrm_reporter;
    public String gcrm_vhno;
    public String gcrm_pscoutm;
    public Businessreportrecord_owningbusinessunit modifiedby;
    public String gcrm_comt;
    public String gcrm_tmsite;
    public String gcrm_dp2;
    public String gcrm_prwpes;
    public String gcrm_cuno;
    public String gcrm_mgridno;
    public String gcrm_co;
    public Gcrm_ref_salesperson_mgridno gcrm_ref_salesperson_mgridno;
    public String gcrm_salesreportid;
    public String gcrm_salesreportguid;
    public String LogicalName;
    public String gcrm_mrkpt;
    public String gcrm_frmkd2;
    public String gcrm_dp2nm;
    public String gcrm_dp;

    public String gcrm_name;
    public int likeCount;// 點讚數
    public Boolean isLiker;// 按過讚
    /**
     * Entries are BusinessreportListLikeListitem; after construction the list is empty rather than
     * null and can be iterated directly.
     */
    public List<BusinessreportListLikeListitem> likeList;
    /**
     * The read count is an int here, unlike the string readCount in BusinessreportListMenu.
     */
    public int gcrm_reads;
    public Salesreportrecord_salespersonid gcrm_ref_salespersonid;
    public String gcrm_contents;
    public String gcrm_reportdate;
    public String gcrm_contents_text;
    public String gcrm_keywords;
    public String gcrm_mobilefield2;
    public String gcrm_businessreportid;

    /**
     * The order of these assignments has no effect; the reference-typed fields other than likeList
     * are left untouched and therefore null.
     */
    public Businessreportrecord(){
        isOwner                 = false;
        timezoneruleversionnumber = 0;
        gcrm_sbj            = "";                             //主旨
        gcrm_prwpesidno     = "";                             //業代身分證號碼
        gcrm_mgr            = "";                             //市場經理人- 完整名稱
        gcrm_salid          = "";                             //是否輻群區
        gcrm_cuabr          = "";                             //經銷商員工-簡碼
        gcrm_dpnm           = "";                             //通路行政區-名稱
        gcrm_div            = "";                             //M/P/S-業務處名稱
        gcrm_filtm          = "";                             //每日填寫工時
        gcrm_syncerpdat     = "";                             //異動日期
        modifiedon          = "";                             //日報修改時間
        createdon           = "";                             //建立日期
        gcrm_reporter       = "";                             //填寫人-全名
        gcrm_vhno           = "";                             //車行代號-業代資料關閉
        gcrm_pscoutm        = "";                             //每日開車時間
        gcrm_comt           = "";                             //業代/經銷商所發現的市場資訊
        gcrm_tmsite         = "";                             //是否9:30 臨時現場
        gcrm_dp2            = "";                             //經銷商
        gcrm_prwpes         = "";                             //經銷商員簡碼/姓名
        gcrm_cuno           = "";                             //經銷商員-編號
        gcrm_mgridno        = "";                             //上層主管ID
        gcrm_co             = "";                             //訪查區
        gcrm_salesreportid  = "";
        gcrm_salesreportguid = "";
        LogicalName         = "";
        gcrm_mrkpt          = "";                             //市場狀況說明
        gcrm_frmkd2         = "";
        gcrm_dp2nm          = "";                             //經銷商-AR-名稱
        gcrm_dp             = "";                             //通路廣播L2

        gcrm_name           = "";
        likeCount           = 0;
        isLiker          = false;
        likeList         = new ArrayList<BusinessreportListLikeListitem>();
        gcrm_reads          = 0;
        gcrm_contents       = "";
        gcrm_reportdate     = "";
        gcrm_contents_text  = "";
        gcrm_keywords       = "";
        gcrm_mobilefield2   = "";
        gcrm_businessreportid = "";
    }
}

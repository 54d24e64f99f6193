/*
 * Export port option: a code plus its Chinese display name.
 */
package tw.com.solroro.mobilefpc.crm.FPCShipCost.Model;

public class FPCShipCostEXPPORT {
    public String id = "";//EXPPORT代號
    public String name = "";//EXPPORT中文名稱
}

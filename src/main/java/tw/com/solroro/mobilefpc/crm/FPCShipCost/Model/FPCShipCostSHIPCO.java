/*
 * Ship company option: a code plus its English display name.
 */
package tw.com.solroro.mobilefpc.crm.FPCShipCost.Model;

public class FPCShipCostSHIPCO {
    public String id="";//SHIPCO代號
    public String name="";//SHIPCO英文名稱
}

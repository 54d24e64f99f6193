/*
 * Destination port option: a code plus its English display name.
 */
package tw.com.solroro.mobilefpc.crm.FPCShipCost.Model;

public class FPCShipCostDSTPORT {
    public String id="";//目的港代號
    public String name="";//目的港英文名稱
}

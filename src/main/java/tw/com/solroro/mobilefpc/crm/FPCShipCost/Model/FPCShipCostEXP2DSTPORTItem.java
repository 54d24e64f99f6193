/*
 * Destination port entry inside an export-to-destination mapping: code and name.
 */
package tw.com.solroro.mobilefpc.crm.FPCShipCost.Model;

public class FPCShipCostEXP2DSTPORTItem {
    public String id = "";// DSTPORT代號
    public String name = "";//DSTPORT名稱
}

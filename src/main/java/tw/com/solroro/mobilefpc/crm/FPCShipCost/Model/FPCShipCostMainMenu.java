/*
 * Gson target for the whole options response: result text plus option data.
 */
package tw.com.solroro.mobilefpc.crm.FPCShipCost.Model;

public class FPCShipCostMainMenu {
    public String result;
    public FPCShipCostData data;
}

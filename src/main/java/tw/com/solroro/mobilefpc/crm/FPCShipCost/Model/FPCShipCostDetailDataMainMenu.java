/*
 * Wrapper whose data field holds the cost detail lists.
 */
package tw.com.solroro.mobilefpc.crm.FPCShipCost.Model;

public class FPCShipCostDetailDataMainMenu {
    public FPCShipCostDetailDataMenu data;
}

/*
 * Pairs a result string with one FPCHomeTrackingMenu payload in the data field.
 */
package tw.com.solroro.mobilefpc.crm.FPC_HomeTracking.Model;

public class FPCHomeTrackingMainMenu {
    public String result = "";
    public FPCHomeTrackingMenu data;
}

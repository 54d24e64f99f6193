/*
 * Response wrapper for tracking data: a payload plus a result string.
 */
package tw.com.solroro.mobilefpc.crm.FPC_Tracking.Model;

public class FPCTrackingMainMenu {

    public FPCTrackingMenu data;

    public String result = "";
}

/*
 * Response wrapper for a return-position request: a payload plus a result string.
 */
package tw.com.solroro.mobilefpc.crm.FPC_Tracking.Model;

public class FPCReturnPositionMainMenu {

    public FPCReturnPositionMenu data;

    public String result = "";
}

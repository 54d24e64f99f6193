/*
 * One GPS record: its id, coordinates, time, distance and place text, plus flags for whether it
 * was clicked and may be deleted, and a comment.
 */
package tw.com.solroro.mobilefpc.crm.FPC_Tracking.Model;

public class FPCTrackingGPSMainMenu {

    public String uuid = "";
    public String latitude = "";
    public String longitude = "";
    public String createDate = "";
    public String distance = "";
    public long createTimestamp = 0;

    public Boolean isClick = false;
    public Boolean isDeletable = false;

    public String country = "";
    public String city = "";
    public String address = "";

    public String numericDistance = "";
    public String comment = "";
}

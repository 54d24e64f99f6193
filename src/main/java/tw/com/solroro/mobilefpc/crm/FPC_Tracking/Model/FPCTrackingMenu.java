/*
 * Payload for the tracking screen. It holds the home location and address, settings and tip texts
 * for automatic GPS reports, and three lists of GPS records. It also holds the weekday and time
 * tables for automatic reports. Every field starts with a non-null default, so a reply that omits
 * a field still leaves an empty list or string.
 */
package tw.com.solroro.mobilefpc.crm.FPC_Tracking.Model;

import java.util.ArrayList;
import java.util.List;

public class FPCTrackingMenu {

    public String country = "";
    public String city = "";
    public String address = "";
    public String homeLatitude = "";
    public String homeLongitude = "";
    public Boolean newUIForReportGPS = false;
    public Boolean isTodayAutoReportHTGPSCheckTimes = false;
    public int todayAutoReportHTGPSMaxCheckTimes = 0;
    public String autoReportHTGPSTipMessage = "";
    public String loadingFinishTipMessage = "";
    public String subDaysButtonTitle = "";
    public List<FPCTrackingGPSMainMenu> gpsList = new ArrayList<>();
    public List<FPCTrackingGPSMainMenu> gpsSubDaysList = new ArrayList<>();
    public List<FPCTrackingGPSMainMenu> covid19PatientsList = new ArrayList<>();
    public List<String> autoReportWeekTable = new ArrayList<>();
    public List<String> autoReportTimeTable = new ArrayList<>();
}

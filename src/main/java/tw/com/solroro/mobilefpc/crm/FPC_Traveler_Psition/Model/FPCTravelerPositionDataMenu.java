/*
 * Describes one trip entry: subject, start and end date and time strings, location, department,
 * business and manager details, identifiers, an image string and a memo, plus its GPS points and
 * an owner record.
 */
package tw.com.solroro.mobilefpc.crm.FPC_Traveler_Psition.Model;

import java.util.ArrayList;
import java.util.List;

public class FPCTravelerPositionDataMenu {
    public String subject = "";
    public String startTime = "";
    public String endTime = "";
    public String startDate = "";
    public String endDate = "";
    public String location = "";
    public String departmentNo = "";
    public String description = "";
    public String businessunit = "";
    public String businessTripType = "";
    public String businessTripSource = "";
    public String reasonNo = "";
    public String managerName = "";
    public String managerTitle = "";
    public String sqno = "";
    public String EMPID = "";
    public String personalimage = "";
    public String memo = "";
    /**
     * Starts as an empty list, so it can be iterated without a null check until something replaces
     * it.
     */
    public List<FPCTravelerPositionGpsCollectionData> gpsCollection = new ArrayList<>();
    /**
     * ownerID and isCancel have no initializer and stay null until set, and offtype stays zero;
     * unboxing a null isCancel throws.
     */
    public FPCTravelerPositionDataOwnerID ownerID;
    public Boolean isCancel;
    public int offtype;
}

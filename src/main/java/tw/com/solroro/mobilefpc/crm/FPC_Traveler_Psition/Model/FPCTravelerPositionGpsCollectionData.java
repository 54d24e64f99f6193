/*
 * Serializable GPS point of a trip entry, holding place text, string coordinates, locate time,
 * Name, an isClick flag and a long timestamp, which default to empty, false or zero.
 */
package tw.com.solroro.mobilefpc.crm.FPC_Traveler_Psition.Model;

import java.io.Serializable;

public class FPCTravelerPositionGpsCollectionData implements Serializable {
    public Boolean isClick = false;
    public String country = "";
    public String city = "";
    public String address = "";
    public String longitude = "";
    public String latitude = "";
    public String locateTime = "";
    public String Name = "";
    public long timestamp = 0;
}

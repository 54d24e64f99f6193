/*
 * Serializable record for one located point, holding place text, coordinates as strings, a Name, a
 * locate time string, a numeric timesTamp and an isClick flag.
 */
package tw.com.solroro.mobilefpc.crm.FPC_Traveler_Psition.Model;

import java.io.Serializable;

public class FPCAllLastGpsLocatimeData implements Serializable {
    public Boolean isClick = false;
    public String country = "";
    public String city = "";
    public String address = "";
    public String longitude = "";
    public String latitude = "";
    public String Name = "";
    public String locateTime = "";
    public long timesTamp = 0;

    /**
     * Copies each argument straight into the field of the same position, with no parsing or
     * checks, so a null argument replaces the empty-string default.
     */
    public  FPCAllLastGpsLocatimeData(Boolean isClick,String country,String city,String address,String longitude,String latitude,String Name,String locateTime,long timesTamp)
    {
        this.isClick = isClick;
        this.country = country;
        this.city = city;
        this.address = address;
        this.longitude = longitude;
        this.latitude = latitude;
        this.Name = Name;
        this.locateTime = locateTime;
        this.timesTamp = timesTamp;
    }
}

/*
 * Serializable record that pairs a Data string with Lat and Lng strings and an isClick flag, built
 * through its four-argument constructor.
 */
package tw.com.solroro.mobilefpc.crm.FPC_Traveler_Psition.Model;

import java.io.Serializable;

public class FPCGpsLocatimeData implements Serializable {
    public Boolean isClick = false;
    public String  Data = "";
    public  String  Lat = "";
    public  String  Lng = "";

    public  FPCGpsLocatimeData(Boolean isClick,String Data,String Lat,String Lng)
    {
        this.isClick = isClick;
        this.Data = Data;
        this.Lat = Lat;
        this.Lng = Lng;
    }
}

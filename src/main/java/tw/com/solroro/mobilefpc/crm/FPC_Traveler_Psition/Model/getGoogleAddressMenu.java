/*
 * Flattened address of a point: country, city, address text, latitude and longitude as strings,
 * and a locate time, all empty by default.
 */
package tw.com.solroro.mobilefpc.crm.FPC_Traveler_Psition.Model;

public class getGoogleAddressMenu {
    public String country = "";
    public String city = "";
    public String address = "";
    public String latitude = "";
    public String longitude = "";
    public String locateTime = "";
}

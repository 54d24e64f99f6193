/*
 * Holds latitude and longitude as boxed doubles that start at 0.0 rather than null.
 */
package tw.com.solroro.mobilefpc.crm.FPC_Traveler_Psition.Model;

public class getGoogleAddressLocation {
    public Double lat = 0.0;
    public Double lng = 0.0;
}

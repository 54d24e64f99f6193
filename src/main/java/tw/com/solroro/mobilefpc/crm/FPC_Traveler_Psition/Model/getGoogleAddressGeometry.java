/*
 * Wraps the location of one result; the field has no initializer, so it is null until set.
 */
package tw.com.solroro.mobilefpc.crm.FPC_Traveler_Psition.Model;

public class getGoogleAddressGeometry {
    public getGoogleAddressLocation location;
}

/*
 * One lookup result, made of its address parts, a formatted address, a place_id and a geometry;
 * the address parts start as an empty list, while geometry stays null until set.
 */
package tw.com.solroro.mobilefpc.crm.FPC_Traveler_Psition.Model;

import java.util.ArrayList;
import java.util.List;

public class getGoogleAddressResults {
    public List<getGoogleAddressAddress_components> address_components = new ArrayList<>();
    public String formatted_address = "";
    public String place_id = "";
    public getGoogleAddressGeometry geometry;
}

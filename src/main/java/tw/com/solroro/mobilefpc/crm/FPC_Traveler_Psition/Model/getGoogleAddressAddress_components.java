/*
 * One address part of a lookup result, with a long and a short name and a list of type strings
 * that starts empty.
 */
package tw.com.solroro.mobilefpc.crm.FPC_Traveler_Psition.Model;

import java.util.ArrayList;
import java.util.List;

public class getGoogleAddressAddress_components {
    public String long_name = "";
    public String short_name = "";
    public List<String> types = new ArrayList<>();
}

/*
 * Top-level lookup reply, made of a status string and a results list that starts empty rather than
 * null.
 */
package tw.com.solroro.mobilefpc.crm.FPC_Traveler_Psition.Model;

import java.util.ArrayList;
import java.util.List;

public class getGoogleAddressData {
    public String status = "";
    public List<getGoogleAddressResults> results = new ArrayList<>();
}

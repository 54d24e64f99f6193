/*
 * Wraps a result string with a list of FPCTravelerPositionDataMenu entries, and that list starts
 * empty rather than null.
 */
package tw.com.solroro.mobilefpc.crm.FPC_Traveler_Psition.Model;

import java.util.ArrayList;
import java.util.List;

public class FPCTravelerPositionDataMainMenu {
    public String result = "";
    public List<FPCTravelerPositionDataMenu> data = new ArrayList<>();
}

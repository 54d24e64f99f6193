/*
 * Top-level reply holding a result string and a list of FPCgetCountryListMenu entries.
 */
package tw.com.solroro.mobilefpc.crm.FPC_CountrySituation.Model;

import java.util.ArrayList;
import java.util.List;

public class FPCgetCountryListMainMenu {

    public String result = "";
    public List<FPCgetCountryListMenu> data = new ArrayList<FPCgetCountryListMenu>();

}

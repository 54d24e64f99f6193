/*
 * A result string and a list of getstock3Menu records, both starting empty rather than null.
 */
package tw.com.solroro.mobilefpc.crm.FPC_SalesCloud_Realtime_Stock.model;

import java.util.ArrayList;
import java.util.List;

public class getstock3MainMenu {
    public String result = "";
    public List<getstock3Menu> data = new ArrayList<>();
}

/*
 * Response wrapper holding a result string and a list of trade-center entries, which starts empty
 * rather than null.
 */
package tw.com.solroro.mobilefpc.crm.FPCTradeCenter.Model;

import java.util.ArrayList;
import java.util.List;

public class FPCTradeCenterListMainMenu {
    public String result = "";
    public List<FPCTradeCenterListMenu> data = new ArrayList<>();
}

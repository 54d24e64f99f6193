/*
 * Maps one export port code to its list of destination port options.
 */
package tw.com.solroro.mobilefpc.crm.FPCShipCost.Model;

import java.util.ArrayList;
import java.util.List;

public class FPCShipCostEXP2DSTPORT {
    public String expport = "";//出口港代號
    public List<FPCShipCostEXP2DSTPORTItem> dstportlist = new ArrayList<>();//目的港資料
}

/*
 * Top-level price trend reply: a result string and the list of trend points.
 */
package tw.com.solroro.mobilefpc.crm.FPC_MarketPrice.Model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FPCMarketPriceTrendMainMenu implements Serializable {
    public String result = "";
    public List<FPCMarketPriceTrendMenu> data = new ArrayList<>();
}

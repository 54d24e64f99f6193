/*
 * Top-level market price list reply: a result string plus the list of price rows it carries.
 */
package tw.com.solroro.mobilefpc.crm.FPC_MarketPrice.Model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FPCMarketPriceListMainMenu implements Serializable {
    public String result = "";
    public List<FPCMarketPriceListMenu> data = new ArrayList<>();
}

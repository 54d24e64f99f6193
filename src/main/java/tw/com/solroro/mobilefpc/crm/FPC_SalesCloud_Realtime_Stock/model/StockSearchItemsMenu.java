/*
 * Three public string lists that start empty rather than null, so they can be iterated without a
 * null check unless one is replaced.
 */
package tw.com.solroro.mobilefpc.crm.FPC_SalesCloud_Realtime_Stock.model;

import java.util.ArrayList;
import java.util.List;

public class StockSearchItemsMenu {
    public List<String> product = new ArrayList<>();
    public List<String> quality = new ArrayList<>();
    public List<String> plant = new ArrayList<>();
}

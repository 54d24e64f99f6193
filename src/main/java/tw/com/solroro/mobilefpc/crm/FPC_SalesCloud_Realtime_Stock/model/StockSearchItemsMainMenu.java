/*
 * A result string, empty by default, plus a StockSearchItemsMenu payload that stays null until
 * set.
 */
package tw.com.solroro.mobilefpc.crm.FPC_SalesCloud_Realtime_Stock.model;

public class StockSearchItemsMainMenu {
    public String result = "";
    public StockSearchItemsMenu data;
}

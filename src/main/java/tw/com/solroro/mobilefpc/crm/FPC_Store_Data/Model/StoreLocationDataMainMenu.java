/*
 * Pairs a result string with a data payload holding store records.
 */
package tw.com.solroro.mobilefpc.crm.FPC_Store_Data.Model;

public class StoreLocationDataMainMenu {
    public String result;
    public StoreLocationDataMenu data;
}

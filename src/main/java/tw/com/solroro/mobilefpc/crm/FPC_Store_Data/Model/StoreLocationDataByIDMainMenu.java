/*
 * Pairs a result string with a data payload holding store records.
 */
package tw.com.solroro.mobilefpc.crm.FPC_Store_Data.Model;

public class StoreLocationDataByIDMainMenu {
    public String result;
    public StoreLocationDataByIDMenu data;
}

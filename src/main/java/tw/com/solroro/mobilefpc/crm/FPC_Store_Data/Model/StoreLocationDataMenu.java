/*
 * Wraps the store record list under storeList, which starts out empty.
 */
package tw.com.solroro.mobilefpc.crm.FPC_Store_Data.Model;

import java.util.ArrayList;
import java.util.List;

public class StoreLocationDataMenu {
    public List<StoreLocationDataItem> storeList=new ArrayList<>();
}

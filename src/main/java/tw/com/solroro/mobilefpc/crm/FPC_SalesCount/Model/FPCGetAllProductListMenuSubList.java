/*
 * Innermost menu level: a sub label and the product strings under it, empty by default.
 */
package tw.com.solroro.mobilefpc.crm.FPC_SalesCount.Model;

import java.util.ArrayList;
import java.util.List;

public class FPCGetAllProductListMenuSubList {
    public String sub = "";
    public List<String> productList = new ArrayList<>();
}

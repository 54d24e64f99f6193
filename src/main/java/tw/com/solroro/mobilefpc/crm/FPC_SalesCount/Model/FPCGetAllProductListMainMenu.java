/*
 * Top of a three-level product menu: a result string plus rows whose sub-lists end in plain
 * product strings.
 */
package tw.com.solroro.mobilefpc.crm.FPC_SalesCount.Model;

import java.util.ArrayList;
import java.util.List;

public class FPCGetAllProductListMainMenu {
    public String result = "";
    public List<FPCGetAllProductListMenu> data = new ArrayList<>();
}

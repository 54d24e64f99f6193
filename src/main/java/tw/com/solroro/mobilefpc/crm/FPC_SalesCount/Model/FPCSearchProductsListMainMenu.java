/*
 * Search result holder: a result string and the matching product entries. Serializable requires
 * every nested type to be Serializable too, which each one here is.
 */
package tw.com.solroro.mobilefpc.crm.FPC_SalesCount.Model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FPCSearchProductsListMainMenu implements Serializable {
    public String result = "";
    public List<FPCSearchProductsListMenu> data = new ArrayList<>();
}

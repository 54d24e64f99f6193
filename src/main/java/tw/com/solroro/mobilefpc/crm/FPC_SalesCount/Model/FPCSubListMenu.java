/*
 * Middle level of the product situation lists: a sub label, figure strings and the
 * FPCProductListMenu rows beneath it.
 */
package tw.com.solroro.mobilefpc.crm.FPC_SalesCount.Model;

import java.util.ArrayList;
import java.util.List;

//子列表  供別
public class FPCSubListMenu {
    public String sub = "";
    public String MMOBJ = "";
    public String ACDLQTY = "";
    public String ACAOQ = "";
    public String STDUN = "";
    public String SCQTY = "";
    public String ACDLQTY_MONTH ="";
    public List<FPCProductListMenu> productList = new ArrayList<>();
}

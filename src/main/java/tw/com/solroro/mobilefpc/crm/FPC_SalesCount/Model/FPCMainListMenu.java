/*
 * Top row of the product situation lists: a main label, its figures kept as strings, and the
 * FPCSubListMenu rows under it.
 */
package tw.com.solroro.mobilefpc.crm.FPC_SalesCount.Model;

import java.util.ArrayList;
import java.util.List;

//每一列
public class FPCMainListMenu {
    public String main = "";
    public String MMOBJ = "";
    public String SCQTY = "";
    public String ACDLQTY = "";
    public String ACDLQTY_MONTH = "";
    public String STDUN = "";
    public String ACAOQ = "";
    public List<FPCSubListMenu> subList = new ArrayList<>();
}

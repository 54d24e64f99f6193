/*
 * One menu row: a main label and its sub-lists, starting empty rather than null.
 */
package tw.com.solroro.mobilefpc.crm.FPC_SalesCount.Model;

import java.util.ArrayList;
import java.util.List;

//每一列
public class FPCGetAllProductListMenu {
    public String main = "";
    public List<FPCGetAllProductListMenuSubList> subList = new ArrayList<>();
}

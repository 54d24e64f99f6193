/*
 * One product entry with name, feature and use text, plus lists of sales and technician contacts,
 * both empty by default.
 */
package tw.com.solroro.mobilefpc.crm.FPC_SalesCount.Model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FPCSearchProductsListMenu implements Serializable {
    public String name = "";
    public String feature = "";
    public String use = "";
    public List<FPCSearchProductsListMenuSaleslist> saleslist = new ArrayList<>();
    public List<FPCSearchProductsListMenuTechnicianlist> technicianlist = new ArrayList<>();
}

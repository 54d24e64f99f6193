/*
 * Holds a result string and a list of report entries, both initialised empty.
 */
package tw.com.solroro.mobilefpc.crm.FPC_SalesReport.Model;

import java.util.ArrayList;
import java.util.List;

public class SalesReportListMainMenu {
    public String result = "";
    public List<SalesReportListMenu> data = new ArrayList<>();
}

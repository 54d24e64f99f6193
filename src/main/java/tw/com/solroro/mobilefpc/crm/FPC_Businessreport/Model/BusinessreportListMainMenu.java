/*
 * Report-list response: a result string and a list of report rows that starts empty.
 */
package tw.com.solroro.mobilefpc.crm.FPC_Businessreport.Model;

import java.util.ArrayList;
import java.util.List;

public class BusinessreportListMainMenu {
    public String result;
    public List<BusinessreportListMenu> data = new ArrayList<>();
}

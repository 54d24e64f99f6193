/*
 * Readers-list response: a result string and reader entries, which FPCBusinessreportReadList wraps
 * as a one-element list.
 */
package tw.com.solroro.mobilefpc.crm.FPC_Businessreport.Model;

import java.util.ArrayList;
import java.util.List;

public class BusinessreportReaderListMainMenu {
    public String result;
    public List<BusinessreportReaderListMenu> data = new ArrayList<>();
}

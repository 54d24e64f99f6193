/*
 * Holds an int optionValue starting at zero and an initially empty optionSet list.
 */
package tw.com.solroro.mobilefpc.crm.FPC_Sales_order.Model;

import java.util.ArrayList;
import java.util.List;

public class Gcrm_salid {
    public int optionValue = 0;
    public List<String> optionSet = new ArrayList<>();
}

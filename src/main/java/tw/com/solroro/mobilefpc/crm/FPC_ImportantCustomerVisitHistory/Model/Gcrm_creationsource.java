/*
 * Option code whose int value starts at 0 and whose string list starts empty.
 */
package tw.com.solroro.mobilefpc.crm.FPC_ImportantCustomerVisitHistory.Model;

import java.util.ArrayList;
import java.util.List;

public class Gcrm_creationsource {

    public int optionValue = 0;
    public List<String> optionSet = new ArrayList<>();

}

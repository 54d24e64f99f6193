/*
 * Reply wrapper pairing a result string with a list of FPCSalesCustomerMenu rows.
 */
package tw.com.solroro.mobilefpc.crm.FPC_Customer_Data.Model;

import java.util.ArrayList;
import java.util.List;

public class FPCSalesCustomerMainMenu {

    public String result = "";
    public List<FPCSalesCustomerMenu> data = new ArrayList<FPCSalesCustomerMenu>();

}

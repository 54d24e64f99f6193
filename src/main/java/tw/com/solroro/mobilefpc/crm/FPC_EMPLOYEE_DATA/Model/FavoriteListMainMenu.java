/*
 * Response wrapper holding a result string and the favourite-contact rows, with data starting as
 * an empty list rather than null.
 */
package tw.com.solroro.mobilefpc.crm.FPC_EMPLOYEE_DATA.Model;

import java.util.ArrayList;
import java.util.List;

public class FavoriteListMainMenu {
    public String result;
    public List<FavoriteListMenu> data;
    public FavoriteListMainMenu() {
        this.data = new ArrayList<>();
    }
}

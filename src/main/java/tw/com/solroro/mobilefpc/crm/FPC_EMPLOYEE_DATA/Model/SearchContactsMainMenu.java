/*
 * Wraps a contact-search response as a result string plus the matching rows, with data preset to
 * an empty list instead of null.
 */
package tw.com.solroro.mobilefpc.crm.FPC_EMPLOYEE_DATA.Model;

import java.util.ArrayList;
import java.util.List;

public class SearchContactsMainMenu {
    public String result;
    public List<SearchContactsMenu> data;
    public SearchContactsMainMenu() {
        this.data = new ArrayList<>();
    }
}

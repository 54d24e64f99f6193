/*
 * Wrapper of a result string and a list of list entries; the constructor makes the list empty,
 * while result stays null.
 */
package tw.com.solroro.mobilefpc.crm.FPC_ImportantCustomerVisitHistory.Model;

import java.util.ArrayList;
import java.util.List;

public class VisithistoryListMainMenu {

    public VisithistoryListMainMenu() {
        this.data = new ArrayList<>();
    }

    public String result;
    public List<VisithistoryListMenu> data;

}

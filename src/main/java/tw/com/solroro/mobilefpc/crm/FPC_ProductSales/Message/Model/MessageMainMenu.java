/*
 * Response holder pairing a result string with a list of MessageMenu entries in data.
 */
package tw.com.solroro.mobilefpc.crm.FPC_ProductSales.Message.Model;

import java.util.List;

public class MessageMainMenu {

    public String result;
    public List<MessageMenu> data;

    public MessageMainMenu() {
        this.result = "";
    }
}

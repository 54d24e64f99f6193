/*
 * One message entry made of a Boolean isSelf flag, a sender name, a long timestamp and the message
 * text; the constructor sets each field to false, empty or zero so a fresh entry holds no nulls.
 */
package tw.com.solroro.mobilefpc.crm.FPC_ProductSales.Message.Model;

public class MessageMenu {

    public Boolean isSelf;
    public String name;
    public long timestamp;
    public String message;

    public MessageMenu() {
        this.isSelf = false;
        this.name = "";
        this.timestamp = 0;
        this.message = "";
    }
}

/*
 * Wrapper of a result string and one record menu, which starts null.
 */
package tw.com.solroro.mobilefpc.crm.FPC_ImportantCustomerVisitHistory.Model;

public class VisitHistoryRecordMainMenu {
    public String result = "";
    public VisitHistoryRecordMenu data;
}

/*
 * Groups one visit history record with its two addresses, its account record, and lists of
 * annotations and posts.
 */
package tw.com.solroro.mobilefpc.crm.FPC_ImportantCustomerVisitHistory.Model;

import java.util.ArrayList;
import java.util.List;

public class VisitHistoryRecordMenu {

    /**
     * Only the two lists are created here; result and the four record fields stay null until they
     * are filled.
     */
    public VisitHistoryRecordMenu() {
        this.annotation= new ArrayList<>();
        this.post= new ArrayList<>();
    }

    public String result;
    public Visithistoryrecord visithistoryrecord;
    public Address1record address1record;
    public Address2record address2record;
    public Accountrecord accountrecord;
    public List<Visithistoryannotation> annotation;
    public List<Visithistorypost> post;



}

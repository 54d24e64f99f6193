package tw.com.solroro.mobilefpc.crm.FPC_ImportantCustomerVisitHistory;

import android.os.Bundle;

import tw.com.solroro.mobilefpc.crm.UI.CommonActivity;

/**
 * One visit-history record, opened from FPCVisitHistoryList. Its content comes later.
 */
public class FPCVisitHistoryListRecord extends CommonActivity {
    /**
     * Drafts of the message and the reply being typed, kept by BusinessreportRecordAdapter.
     */
    public static String VisitMessage = "";
    public static String ReplyVisitMessage = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}

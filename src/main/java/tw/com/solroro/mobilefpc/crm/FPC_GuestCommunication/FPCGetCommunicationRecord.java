package tw.com.solroro.mobilefpc.crm.FPC_GuestCommunication;

import android.os.Bundle;

import tw.com.solroro.mobilefpc.crm.UI.CommonActivity;

/**
 * One guest-communication record, opened from FPCGetCommunicationList. Its content comes later.
 */
public class FPCGetCommunicationRecord extends CommonActivity {
    /**
     * Drafts of the message and the reply being typed, kept by BusinessreportRecordAdapter.
     */
    public static String CommunicationMessage = "";
    public static String ReplyCommunicationMessage = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}

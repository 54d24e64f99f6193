package tw.com.solroro.mobilefpc.crm.FPC_ImportantCustomerVisitHistory;

import android.os.Bundle;

import tw.com.solroro.mobilefpc.crm.UI.CommonActivity;

/**
 * A customer's data card, opened from FPCCustomerList. Its content comes later.
 */
public class FPCVisitHistoryCustomerData extends CommonActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}

package tw.com.solroro.mobilefpc.crm.FPC_SalesCloud_Realtime_Stock;

import android.os.Bundle;

import tw.com.solroro.mobilefpc.crm.UI.CommonActivity;

/**
 * The advanced stock query, opened from the product lists. Its content comes later.
 */
public class AdavanceSelect extends CommonActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}

package tw.com.solroro.mobilefpc.crm.FPC_Traveler_Psition;

import android.os.Bundle;

import tw.com.solroro.mobilefpc.crm.UI.CommonActivity;

/**
 * Detail of one business trip, opened from FPCTravelerPosition. Its content comes later.
 */
public class FPCTravelerPositionDetail extends CommonActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}

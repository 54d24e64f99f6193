/*
 * Sets up a map screen layout with the shared action bar background and title. It creates the
 * progress bar but never shows it, and it attaches no map callback or data.
 */
package tw.com.solroro.mobilefpc.crm.FPC_Traveler_Psition;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import tw.com.solroro.mobilefpc.crm.R;
import tw.com.solroro.mobilefpc.crm.UI.CommonActivity;

public class FPCTravelerMap extends CommonActivity {
    Context context;
    Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_fpctraveler_map);
        context = this;
        intent = getIntent();

        getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.backgroundcolor));
        // CreateProgressBar only builds the indicator; nothing in this class calls
        // ShowProgressBar.
        CreateProgressBar(context);
        setTitle("地圖");

    }

}

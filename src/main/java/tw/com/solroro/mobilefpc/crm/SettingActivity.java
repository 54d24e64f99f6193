package tw.com.solroro.mobilefpc.crm;

import android.os.Bundle;

import tw.com.solroro.mobilefpc.crm.UI.CommonActivity;

/**
 * The settings screen opened from the main menu's setting item. Its content comes later.
 */
public class SettingActivity extends CommonActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}

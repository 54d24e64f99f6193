/*
 * Checks a fresh launch: the package's launch intent resolves to MainActivity, which starts
 * LoginActivity and finishes itself, and the login screen opened with that same intent shows its
 * title and button texts from string resources.
 */
package tw.com.solroro.mobilefpc.crm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;

/**
 * In paused looper mode, main-thread tasks run only when the looper is idled, which setup() does
 * for each lifecycle step.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class AppStartTest {

    @Test
    public void launcherWithoutTokenHandsOnToLogin() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(App.sInstance.getPackageName());
        Intent resolved = App.sInstance.getPackageManager().getLaunchIntentForPackage(App.sInstance.getPackageName());
        assertEquals(MainActivity.class.getName(), resolved.getComponent().getClassName());
        try (ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, launch).setup()) {
            // Takes the intent MainActivity started and uses it unchanged to build LoginActivity,
            // as the system would.
            Intent next = shadowOf(main.get()).getNextStartedActivity();
            assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
            assertTrue(main.get().isFinishing());
            try (ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class, next).setup()) {
                TextView title = login.get().findViewById(R.id.login_title);
                Button button = login.get().findViewById(R.id.login_button);
                // Compared against the resources rather than literals, so the check holds in any
                // locale the resources cover.
                assertEquals(login.get().getString(R.string.action_login), title.getText().toString());
                assertEquals(login.get().getString(R.string.action_start_login), button.getText().toString());
            }
        }
    }
}

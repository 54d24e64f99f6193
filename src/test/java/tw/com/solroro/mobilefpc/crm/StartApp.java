/*
 * Runs the app for a person to look at rather than checking it. It starts the server, sets a
 * location and grants location permissions, launches the app and logs in with the account and
 * password from system properties, falling back to AppRun's defaults. It then prints the menu and
 * saves screenshots, and stops after printing the toast if login does not finish. With open set to
 * a function name, it taps that tile, waits up to five seconds for a screen to start and three
 * more before its screenshot.
 */
package tw.com.solroro.mobilefpc.crm;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;
import tw.com.solroro.mobilefpc.crm.Model.Functions;
import tw.com.solroro.mobilefpc.crm.Model.Menu;

/**
 * The start (README): the stand-in server, the launcher activity, login with -Daccount/-Dpassword,
 * the menu printed, a default position (-Dlat/-Dlng), a PNG of each screen under target/screens/, and with -Dopen=NAME that tile's screen.
 * Not a test: run it with  mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class StartApp {

    @Test
    public void start() {
        System.out.println("stand-in server: " + AppRun.server().baseUrl);
        // lat and lng fall back to defaults when unset; a value that is not numeric makes
        // Double.parseDouble throw.
        AppRun.position(Double.parseDouble(System.getProperty("lat", "25.0478")), Double.parseDouble(System.getProperty("lng", "121.5319")));
        shadowOf(App.sInstance).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        new java.io.File(android.os.Environment.getExternalStorageDirectory(), "Android/data").mkdirs(); // as on a phone's shared storage
        LoginActivity login = (LoginActivity) AppRun.next(AppRun.launch());
        System.out.println("screen: " + AppRun.screenshot(login, "login"));
        AppRun.type(login, System.getProperty("account", AppRun.ACCOUNT), System.getProperty("password", AppRun.PASSWORD));
        // Login either finishes, on success, or leaves a toast, on refusal; waiting on either one
        // keeps each outcome from blocking.
        AppRun.idleUntil(() -> login.isFinishing() || ShadowToast.getTextOfLatestToast() != null);
        if (!login.isFinishing()) {
            System.out.println("login: " + ShadowToast.getTextOfLatestToast());
            return;
        }
        MainActivity main = AppRun.menuShown((MainActivity) AppRun.next(login));
        RecyclerView grid = main.findViewById(R.id.recyclerView);
        AppRun.idleUntil(() -> iconsShown(grid));
        // Positions follow the grid: each group takes one cell for its heading and then one cell
        // per function, so the first heading is 0 and its first function is 1.
        int position = 0;
        Integer open = null;
        for (Menu group : MainActivity.menuObj.menu) {
            System.out.println(group.functionGroupName);
            position++;
            for (Functions function : group.functions) {
                System.out.println("  " + function.functionName);
                // When open is unset, equals(null) is false and open stays null; if two functions
                // share the name, the later one wins.
                if (function.functionName.equals(System.getProperty("open"))) open = position;
                position++;
            }
        }
        System.out.println("screen: " + AppRun.screenshot(main, "menu"));
        if (open != null) {
            // Clearing earlier started activities ensures the peek below sees only what this tap
            // starts.
            shadowOf(main).clearNextStartedActivities();
            AppRun.tile(grid, open).performClick();
            long openDeadline = System.currentTimeMillis() + 5000; // web tiles start their page after the server's reply
            // Stops on a started activity or after 5 seconds; the null check below covers a tile
            // that started nothing.
            AppRun.idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null || System.currentTimeMillis() > openDeadline);
            Activity screen = AppRun.next(main);
            if (screen != null) {
                long loadDeadline = System.currentTimeMillis() + 3000;
                // Idles for a fixed 3 seconds so the screen's own loading can happen before the
                // screenshot.
                AppRun.idleUntil(() -> System.currentTimeMillis() > loadDeadline);
                System.out.println("screen: " + AppRun.screenshot(screen, "open"));
            }
        }
    }

    /**
     * True once every shown child with an icon view has a drawable; children without one are
     * skipped, and an empty grid counts as ready.
     */
    private static boolean iconsShown(RecyclerView grid) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            View icon = grid.getChildAt(i).findViewById(R.id.icon_image);
            if (icon != null && ((android.widget.ImageView) icon).getDrawable() == null) return false;
        }
        return true;
    }
}

/*
 * Robolectric tests cover the traveller-position screens: the list of staff on a trip, a person's
 * detail with their reports, reporting one's own position, and a map of everyone's last report.
 * setUp grants both location permissions and puts the device at a fixed coordinate before each
 * test. Expected dates are built with day, relative to today, so the server's data has to be
 * relative to the run date as well. The helpers map, dialog and back wait on or drive the paused
 * main looper, since callbacks, dialogs and reloads only happen when it is idled.
 */
package tw.com.solroro.mobilefpc.crm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tw.com.solroro.mobilefpc.crm.AppRun.idleUntil;

import android.Manifest;
import android.app.Activity;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import tw.com.solroro.mobilefpc.crm.FPC_Traveler_Psition.FPCAllTravelerPosition;
import tw.com.solroro.mobilefpc.crm.FPC_Traveler_Psition.FPCTravelerPosition;
import tw.com.solroro.mobilefpc.crm.FPC_Traveler_Psition.FPCTravelerPositionDetail;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class TravelerPositionTest {
    @Before
    public void setUp() {
        AppRun.server();
        // The permissions are granted before any screen opens, so neither the list nor the report
        // screen stops at a permission request.
        shadowOf(App.sInstance).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // AppRun.position sets the location the app will read; a test can call it again to move
        // the device, as the reporting test does.
        AppRun.position(25.0478, 121.5319);
    }

    private static FPCTravelerPosition openList() {
        FPCTravelerPosition list = (FPCTravelerPosition) AppRun.openTile(AppRun.logIn(AppRun.ACCOUNT, AppRun.PASSWORD), "出差人員位置");
        idleUntil(() -> list.DataLoadIsOk);
        return list;
    }

    /** The date days from today, as the screens show it. */
    static String day(int days) {
        // LocalDate.toString gives the ISO form yyyy-MM-dd, the same form the rows show before the
        // time.
        return LocalDate.now().plusDays(days).toString();
    }

    /** The map of a screen's SupportMapFragment. */
    static GoogleMap map(Activity screen) {
        SupportMapFragment fragment = (SupportMapFragment) ((FragmentActivity) screen).getSupportFragmentManager().findFragmentById(R.id.map);
        // A one-element array lets the lambda hand the map out, since a lambda can only capture
        // effectively final locals.
        GoogleMap[] map = new GoogleMap[1];
        fragment.getMapAsync(m -> map[0] = m);
        // getMapAsync delivers the map through a callback that runs on the main looper, so the
        // looper is idled until the map arrives.
        idleUntil(() -> map[0] != null);
        return map[0];
    }

    @Test
    public void tileListsStaffOnATripAndARowShowsThePersonsTripAndPlaces() {
        FPCTravelerPosition list = openList();
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        List<String> texts = AppRun.texts(rows);
        // Oneself first (whatever one has reported), then those who reported, then the others.
        assertTrue(texts.get(0).startsWith("|王小明|塑膠事業部|"));
        // The second and third rows carry a last report, while the fourth has none and shows
        // 尚未回報位置 in both the time and the address field.
        assertEquals(List.of(
                "|陳美玲|化纖事業部|" + day(-1) + " 08:45|印尼 雅加達|雅加達中區蘇迪曼大道 52 號",
                "|張家瑜|化纖事業部|" + day(-2) + " 10:00|日本 大阪|大阪市北區梅田 3-1",
                "|林志豪|塑膠事業部|尚未回報位置|泰國 曼谷|尚未回報位置"), texts.subList(1, 4));
        rows.scrollToPosition(0);
        AppRun.screenshot(list, "traveler-list");

        AppRun.tile(rows, 1).performClick();
        FPCTravelerPositionDetail detail = (FPCTravelerPositionDetail) AppRun.next(list);
        RecyclerView fields = detail.findViewById(R.id.recyclerView);
        // The detail fills its field list after loading, so the first child view marks the data as
        // shown.
        idleUntil(() -> fields.getChildCount() > 0);
        assertEquals(List.of("出差目的|印尼展覽", "目前位置|雅加達中區蘇迪曼大道 52 號", "開始時間|" + day(-3) + " 08:00",
                "結束時間|" + day(2) + " 18:00", "出差說明|參加雅加達塑膠展", "備註|"), AppRun.texts(fields));
        // ListRecyclerView lists the person's reports, each with its time, city and address.
        assertEquals(List.of(day(-1) + " 08:45  雅加達 雅加達中區蘇迪曼大道 52 號", day(-3) + " 18:10  雅加達 雅加達中區蘇迪曼大道 52 號"),
                AppRun.texts(detail.<RecyclerView>findViewById(R.id.ListRecyclerView)));
        fields.scrollToPosition(0);
        AppRun.screenshot(detail, "traveler-detail");
    }

    /** Waits for a shown dialog whose message holds text, and returns it. */
    static AlertDialog dialog(String text) {
        // The latest dialog is read again on each check because it can change while waiting, and
        // the message test keeps an earlier dialog from matching.
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()
                && message((AlertDialog) ShadowDialog.getLatestDialog()).contains(text));
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static String message(AlertDialog dialog) {
        TextView message = dialog.findViewById(android.R.id.message);
        // A dialog without a message view yields an empty string, so dialog keeps waiting instead
        // of failing on null.
        return message == null ? "" : message.getText().toString();
    }

    /** The screen comes back to the front, as when the one it opened closes. */
    static void back(Activity screen) {
        // Pausing and then resuming runs onResume as a real return to the front would; the
        // reporting test relies on this to reload the list.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(screen);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(screen);
    }

    @Test
    public void reportingOnesPositionSendsTheResolvedPlaceAndTheListShowsIt() {
        // The device is moved before the list opens, so the report screen resolves this coordinate
        // to the address that the first dialog must show.
        AppRun.position(10.7772, 106.7011);
        FPCTravelerPosition list = openList();
        list.findViewById(R.id.positionLayout).performClick();
        FPCReturnPosition report = (FPCReturnPosition) AppRun.next(list);
        // The first dialog shows the resolved address; its positive button sends the report, and a
        // second dialog then confirms it.
        dialog("胡志明市第一郡阮惠大道 88 號").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AlertDialog done = dialog("回報完成");
        AppRun.screenshot(report, "traveler-report");
        done.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleUntil(report::isFinishing);
        // DataLoadIsOk is cleared by hand, so that the wait below sees the reload caused by coming
        // back and not the first load.
        list.DataLoadIsOk = false;
        back(list);
        idleUntil(() -> list.DataLoadIsOk);
        // The report is dated today, and the time is matched only by pattern because the minute
        // depends on when the test runs.
        String now = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        String own = AppRun.texts(list.<RecyclerView>findViewById(R.id.recyclerView)).get(0);
        assertTrue(own, own.matches("\\|王小明\\|塑膠事業部\\|" + now + " \\d\\d:\\d\\d\\|越南 胡志明市\\|胡志明市第一郡阮惠大道 88 號"));
    }

    @Test
    public void mapHasAMarkerPerPersonWithReports() {
        FPCTravelerPosition list = openList();
        shadowOf(list).clickMenuItem(R.id.maplist);
        FPCAllTravelerPosition all = (FPCAllTravelerPosition) AppRun.next(list);
        GoogleMap map = map(all);
        // Markers appear only after both the map and the data are ready, so an empty list means
        // the data has not loaded yet.
        idleUntil(() -> !map.getMarkers().isEmpty());
        List<String> markers = new ArrayList<>();
        for (Marker m : map.getMarkers()) markers.add(m.getTitle() + "|" + m.getSnippet());
        // One marker per person who has reported, at the last report (林志豪 has none).
        assertEquals(3, markers.size());
        // The own marker's snippet depends on what the account last reported, so only its title is
        // checked.
        assertTrue(markers.get(0).startsWith("王小明|"));
        assertEquals(List.of(
                "陳美玲|" + day(-1) + " 08:45\n雅加達\n雅加達中區蘇迪曼大道 52 號",
                "張家瑜|" + day(-2) + " 10:00\n大阪\n大阪市北區梅田 3-1"), markers.subList(1, 3));
        AppRun.screenshot(all, "traveler-map");
    }

    @Test
    public void withNobodyOnATripTheListCountsNoneAndTheMapOpensEmpty() {
        // The field is static, so without this a value left by an earlier test in the same JVM
        // would still be there.
        FPCTravelerPosition.fpctravelerByKey = null; // as in a fresh process
        AppRun.server().passTime(Duration.ofDays(5).toMillis()); // every seeded trip has ended
        try {
            FPCTravelerPosition list = openList();
            assertEquals("共有 0 項結果", list.<TextView>findViewById(R.id.searchCount).getText().toString());
            shadowOf(list).clickMenuItem(R.id.maplist);
            // Here AppRun.next(list) is the map screen; no cast is needed because map takes any
            // Activity.
            GoogleMap map = map(AppRun.next(list));
            assertTrue(map.getMarkers().isEmpty());
        } finally {
            // Time is moved back in finally, so that a failing assertion does not leave later
            // tests five days ahead.
            AppRun.server().passTime(-Duration.ofDays(5).toMillis());
        }
    }
}

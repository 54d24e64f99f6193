/*
 * Robolectric tests of the epidemic location-report tile: the day's report list, reporting on the
 * map screen or the plain screen, deleting reports, the previous days' list, the health-form link
 * and automatic reporting by a location service. Every test begins with location permission
 * granted and the phone at a fixed position, then opens the tile with open, which waits until the
 * list has loaded. Dialogs, back navigation and map lookup come from TravelerPositionTest; list
 * rows, the position dialog and moving or timing the phone come from HomeTrackingTest. The default
 * time zone is saved when the test instance is built and restored after each test.
 */
package tw.com.solroro.mobilefpc.crm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tw.com.solroro.mobilefpc.crm.AppRun.idleUntil;
import static tw.com.solroro.mobilefpc.crm.TravelerPositionTest.back;
import static tw.com.solroro.mobilefpc.crm.TravelerPositionTest.dialog;

import android.Manifest;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;
import tw.com.solroro.mobilefpc.crm.FPC_Tracking.FPCReturnPositionNoHome;
import tw.com.solroro.mobilefpc.crm.FPC_Tracking.FPCTrackPositionDetail;
import tw.com.solroro.mobilefpc.crm.FPC_Tracking.FPCTracking21;
import tw.com.solroro.mobilefpc.crm.FPC_Tracking.FPCTracking;
import tw.com.solroro.mobilefpc.crm.FPC_Tracking.FPCTrackingByMap;
import tw.com.solroro.mobilefpc.crm.FPC_Tracking.FPCTrackingByMap_Type2;
import tw.com.solroro.mobilefpc.crm.FPC_Tracking.LocationMonitorServiceTracking;
import tw.com.solroro.mobilefpc.crm.FPC_Tracking.Model.FPCTrackingGPSMainMenu;
import tw.com.solroro.mobilefpc.crm.Model.User;
import tw.com.solroro.mobilefpc.crm.UI.WebViewActivity;

/**
 * The PAUSED looper means that service callbacks, loads and dialogs only advance while a test
 * idles the looper, through idleUntil or idleFor.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class TrackingTest {
    @Before
    public void setUp() {
        AppRun.server();
        shadowOf(App.sInstance).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        AppRun.position(25.0478, 121.5319);
    }

    /**
     * Logs in and opens the 疫情定位回報 tile, then waits for the screen's ListDataLoadIsFinish flag, so
     * row counts read afterwards reflect the loaded list.
     */
    static FPCTracking open(String account, String password) {
        FPCTracking tracking = (FPCTracking) AppRun.openTile(AppRun.logIn(account, password), "疫情定位回報");
        idleUntil(() -> tracking.ListDataLoadIsFinish);
        return tracking;
    }

    /** Reports now on the map screen and answers the health-form question with the given button. */
    static FPCTrackingByMap_Type2 reportOnTheMap(FPCTracking tracking, int healthButton) {
        // Tapping ReturnLayout on the tile starts the map report screen; the cast holds only when
        // the new reporting UI is the one chosen.
        tracking.findViewById(R.id.ReturnLayout).performClick();
        FPCTrackingByMap_Type2 report = (FPCTrackingByMap_Type2) AppRun.next(tracking);
        GoogleMap map = TravelerPositionTest.map(report);
        // The report is only sent after the map shows a marker for the phone, so the tap below
        // reports a known position.
        idleUntil(() -> !map.getMarkers().isEmpty()); // the phone's position is shown
        report.findViewById(R.id.ReturnLayout).performClick();
        // Confirming the report raises the health-form question. Its negative button only finishes
        // the screen, while the positive one also opens the form in a web view.
        dialog("確定回報定位？").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        dialog("是否要填寫健康聲明表？").getButton(healthButton).performClick();
        // The helper returns when the report screen is finishing, which is when the report has
        // been answered.
        idleUntil(report::isFinishing);
        return report;
    }

    @Test
    public void tileListsTheDaysReportsAndAReportMadeNowAfterReload() {
        FPCTracking tracking = open(AppRun.ACCOUNT, AppRun.PASSWORD);
        // The menu's tracking function is kept for the widgets and the QR scanner.
        assertTrue(User.getCovid19());
        assertEquals("疫情定位回報", User.getTrackingfunctionName());
        // The count is taken before reporting, so the new row is found at index before whatever
        // the day's seeded reports are.
        int before = HomeTrackingTest.rows(tracking).size();
        // The position is moved before reporting, so the new row can be told apart by its
        // coordinates, 25.05 , 121.53.
        AppRun.position(25.0500, 121.5300);
        reportOnTheMap(tracking, AlertDialog.BUTTON_NEGATIVE);
        // Going back to the tile reloads its list, which is why the wait below expects exactly one
        // more row.
        back(tracking);
        idleUntil(() -> HomeTrackingTest.rows(tracking).size() == before + 1);
        String row = HomeTrackingTest.rows(tracking).get(before);
        // A row reads time|coordinates|warning, and the warning is empty here because this
        // position is not close to a case's place.
        assertTrue(row, row.matches("\\d\\d:\\d\\d:\\d\\d\\|25.05 , 121.53\\|"));
        AppRun.screenshot(tracking, "tracking");

        // Tapping the new row opens its detail map. Besides the report's own marker, the map shows
        // a case's footprint, so the test waits for more than one marker.
        AppRun.tile(tracking.findViewById(R.id.recyclerView), before).performClick();
        FPCTrackPositionDetail detail = (FPCTrackPositionDetail) AppRun.next(tracking);
        GoogleMap map = TravelerPositionTest.map(detail);
        idleUntil(() -> map.getMarkers().size() > 1);
        List<String> markers = new ArrayList<>();
        for (Marker m : map.getMarkers()) markers.add(m.getTitle() + "|" + m.getPosition().latitude + "," + m.getPosition().longitude);
        // contains is used because the marker order is not asserted, only that both the footprint
        // at 25.0335,121.565 and the report at 25.05,121.53 appear.
        assertTrue(markers.toString(), markers.contains("確診者足跡|25.0335,121.565") && markers.contains("定位時間|25.05,121.53"));
        AppRun.screenshot(detail, "tracking-detail");
    }

    @Test
    public void theReturnPositionWidgetOpensTheReportScreenAtOnce() {
        AppRun.logIn(AppRun.ACCOUNT, AppRun.PASSWORD);
        // The new-UI flag is set by hand so the widget path picks the map report screen, as it
        // would after the list had once been loaded.
        User.setnewUIForReportGPS(true); // as an earlier load of the list stored it
        // The extra FromWidgetOpenMap set to "true" makes the tile start the report screen as soon
        // as it opens, without any tap.
        Intent intent = new Intent(App.sInstance, FPCTracking.class).putExtra("titleName", "疫情定位回報").putExtra("FromWidgetOpenMap", "true");
        FPCTracking tracking = AppRun.open(FPCTracking.class, intent);
        Intent report = shadowOf(tracking).getNextStartedActivity();
        assertEquals(FPCTrackingByMap_Type2.class.getName(), report.getComponent().getClassName());
        // The MapType extra tells the report screen that it was opened from FPCTracking.
        assertEquals("FPCTracking", report.getStringExtra("MapType"));
    }

    @Test
    public void aReportOnThePlainScreenIsListedAndDeletingItRemovesIt() {
        // Account B234567 has no reports for the day, which the assert below confirms, so its
        // report is the only row.
        FPCTracking tracking = open("B234567", "sales88");
        int before = HomeTrackingTest.rows(tracking).size();
        assertEquals(0, before);
        // This position is about 49 m from a case's place, which yields the warning checked after
        // the report.
        AppRun.position(25.0331, 121.5652);
        tracking.findViewById(R.id.ReturnLayout).performClick();
        // With this account, ReturnLayout opens the plain report screen rather than the map
        // screen.
        FPCReturnPositionNoHome report = (FPCReturnPositionNoHome) AppRun.next(tracking);
        // The position dialog shows the current latitude and longitude on two lines, and the same
        // dialog is used again after the map is closed.
        Dialog where = HomeTrackingTest.positionDialog("緯度:25.0331\n經度:121.5652");
        where.findViewById(R.id.btMap).performClick();
        FPCTrackingByMap onMap = (FPCTrackingByMap) AppRun.next(report);
        Marker here = TravelerPositionTest.map(onMap).getMarkers().get(0);
        // The map opened from the dialog marks the current position, titled 目前位置, at the reported
        // coordinates.
        assertEquals("目前位置|25.0331,121.5652", here.getTitle() + "|" + here.getPosition().latitude + "," + here.getPosition().longitude);
        onMap.finish();
        back(report);
        where.findViewById(R.id.btSetAddress).performClick();
        // btSetAddress sends the report, and 回報完成 confirms it.
        dialog("回報完成").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        back(tracking);
        idleUntil(() -> HomeTrackingTest.rows(tracking).size() == before + 1);
        // Reported next to a case's place two days ago, the report carries the warning.
        assertTrue(HomeTrackingTest.rows(tracking).get(before), HomeTrackingTest.rows(tracking).get(before).endsWith("|25.0331 , 121.5652|曾與確診者足跡相距約 49 公尺"));

        RecyclerView list = tracking.findViewById(R.id.recyclerView);
        // The delete icon sits on each row, and it is confirmed through a dialog before the row is
        // deleted.
        AppRun.tile(list, before).findViewById(R.id.imDelete).performClick();
        dialog("確定刪除此定位紀錄？").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleUntil(() -> "刪除成功".equals(ShadowToast.getTextOfLatestToast()));
        // That was the day's only report: the screen shows that there are none.
        idleUntil(() -> tracking.findViewById(R.id.NoDataLayout).isShown() && !list.isShown());
    }

    @Test
    public void afterADeleteTheNextDeleteRemovesTheRowShown() {
        FPCTracking tracking = open(AppRun.ACCOUNT, AppRun.PASSWORD);
        int before = HomeTrackingTest.rows(tracking).size();
        // Two reports at different latitudes add two rows after the day's existing ones.
        for (double lat : new double[] {25.05, 25.06}) {
            AppRun.position(lat, 121.53);
            reportOnTheMap(tracking, AlertDialog.BUTTON_NEGATIVE);
            back(tracking);
        }
        idleUntil(() -> HomeTrackingTest.rows(tracking).size() == before + 2);
        RecyclerView list = tracking.findViewById(R.id.recyclerView);
        // Each delete removes the row tapped, also once the list has been reloaded by the one before.
        for (int left = before + 1; left >= before; left--) {
            // The row at index before is tapped on each pass: after the first delete the list
            // reloads, and the second new row moves up to that index.
            AppRun.tile(list, before).findViewById(R.id.imDelete).performClick();
            dialog("確定刪除此定位紀錄？").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // The loop variable is copied into an effectively final local so the lambda can
            // capture it; for example, the first pass waits for before + 1 rows and the second for
            // before.
            int now = left;
            idleUntil(() -> HomeTrackingTest.rows(tracking).size() == now);
        }
    }

    @Test
    public void previousDaysScreenListsTheSeededDays() {
        FPCTracking tracking = open(AppRun.ACCOUNT, AppRun.PASSWORD);
        // The options menu item olddata opens the screen with the previous 14 days.
        shadowOf(tracking).clickMenuItem(R.id.olddata);
        FPCTracking21 days = (FPCTracking21) AppRun.next(tracking);
        idleUntil(() -> days.<RecyclerView>findViewById(R.id.recyclerView).getAdapter() != null);
        assertEquals("前14天紀錄", days.getTitle().toString());
        // TravelerPositionTest.day gives dates with dashes, and the rows show them with slashes,
        // so the dashes are replaced before comparing.
        String d1 = TravelerPositionTest.day(-1).replace("-", "/"), d3 = TravelerPositionTest.day(-3).replace("-", "/");
        // The rows run from the oldest day to the newest and by time within a day; only the 18:00
        // report, near a case's place, carries the 69 m warning.
        assertEquals(List.of(d3 + " 13:00:00|25.0478 , 121.5319|", d1 + " 09:00:00|25.0478 , 121.5319|",
                d1 + " 18:00:00|25.0330 , 121.5654|曾與確診者足跡相距約 69 公尺"), HomeTrackingTest.rows(days));
        AppRun.screenshot(days, "tracking-previous-days");
        days.finish();
        back(tracking);
        // Coming back from the previous days makes the tile refresh. The test waits until
        // Day21BackRefresh is cleared, so it does not end while that refresh is still running.
        idleUntil(() -> !FPCTracking.Day21BackRefresh);
    }

    @Test
    public void healthFormButtonOpensTheFormWithAOneTimeToken() {
        FPCTracking tracking = open(AppRun.ACCOUNT, AppRun.PASSWORD);
        FPCTrackingByMap_Type2 report = reportOnTheMap(tracking, AlertDialog.BUTTON_POSITIVE);
        // The form is opened only after a one-time token has been fetched, so the test waits until
        // an activity has been started.
        idleUntil(() -> shadowOf(report).peekNextStartedActivity() != null);
        Intent web = shadowOf(report).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("健康聲明表", web.getStringExtra("title"));
        // The URL must end in the healthform page with a mobilefpcToken query parameter made of
        // word characters.
        assertTrue(web.getStringExtra("url"), web.getStringExtra("url").matches(".*/web/healthform\\.html\\?mobilefpcToken=\\w+"));
    }

    @Test
    public void withAutomaticReportingOnALocationChangePostsAReportAndTheCloseActionStopsTheService() throws Exception {
        FPCTracking tracking = open(AppRun.ACCOUNT, AppRun.PASSWORD);
        // The count is taken from the gpsList of the first entry in homeTrackingList, which is
        // where the automatic report is expected to arrive.
        int before = tracking.homeTrackingList.get(0).data.gpsList.size();
        // Checking the static switch starts LocationMonitorServiceTracking. Robolectric records
        // the start without running the service, so the test builds it from the same intent and
        // runs onCreate and onStartCommand itself.
        FPCTracking.ReturnSwitch2.setChecked(true);
        Intent started = shadowOf(App.sInstance).getNextStartedService();
        assertEquals(LocationMonitorServiceTracking.class.getName(), started.getComponent().getClassName());
        ServiceController<LocationMonitorServiceTracking> service =
                Robolectric.buildService(LocationMonitorServiceTracking.class, started).create().startCommand(0, 1);

        // The clock reads 13:00:01, a time of the account's report table.
        HomeTrackingTest.moveTo(25.0600, 121.5200);
        // atReportTime waits at 13:00:01 until the list has one more report; the report is posted
        // at the position set just before.
        HomeTrackingTest.atReportTime(13, 0, 1, () -> tracking.homeTrackingList.get(0).data.gpsList.size() == before + 1);
        FPCTrackingGPSMainMenu posted = tracking.homeTrackingList.get(0).data.gpsList.get(before);
        assertEquals("25.06,121.52", posted.latitude + "," + posted.longitude);
        assertFalse(posted.isDeletable); // an automatic report

        NotificationManager notes = (NotificationManager) App.sInstance.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification id 1 is the service's running notification, and its first action is the one
        // that turns automatic reporting off.
        Notification running = shadowOf(notes).getNotification(1);
        assertEquals("關閉自動回報功能", running.actions[0].title.toString());
        // Sending that action's PendingIntent clears AUTOReturn2, stops the service and unchecks
        // the switch, all three of which are checked below.
        running.actions[0].actionIntent.send();
        idleUntil(() -> !FPCTracking.AUTOReturn2);
        assertEquals(LocationMonitorServiceTracking.class.getName(), shadowOf(App.sInstance).getNextStoppedService().getComponent().getClassName());
        assertFalse(FPCTracking.ReturnSwitch2.isChecked());
        // The controller's service is destroyed at the end, because the stop request only recorded
        // a stopped service without running its teardown.
        service.destroy();
    }

    @Test
    public void automaticReportingGoesOnWhileThePhonesLocationIsOffAndStopsWhenThePermissionIsWithdrawn() {
        open(AppRun.ACCOUNT, AppRun.PASSWORD);
        FPCTracking.ReturnSwitch2.setChecked(true);
        ServiceController<LocationMonitorServiceTracking> service = Robolectric.buildService(LocationMonitorServiceTracking.class,
                shadowOf(App.sInstance).getNextStartedService()).create().startCommand(0, 1);
        LocationManager location = (LocationManager) App.sInstance.getSystemService(Context.LOCATION_SERVICE);
        // With location turned off, the service keeps looking for a provider, so after three
        // seconds automatic reporting is still on.
        shadowOf(location).setLocationEnabled(false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)); // the service looks for a provider each second
        assertTrue(FPCTracking.AUTOReturn2);
        // Location is turned back on first, so that the only cause of the stop below is the
        // withdrawn permission.
        shadowOf(location).setLocationEnabled(true);
        // The location permission is withdrawn in the phone's settings: the service stops itself.
        shadowOf(App.sInstance).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // Two seconds give the service's once-a-second check time to see the missing permission
        // and call stopSelf.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        // ReturnSwitch2 is a static field, and it is unchecked here before the service controller
        // is destroyed.
        FPCTracking.ReturnSwitch2.setChecked(false);
        service.destroy();
    }

    @After
    public void tearDown() {
        // Restores the zone captured when this test instance was built, so a test that changes the
        // default zone does not affect the tests after it.
        TimeZone.setDefault(zone);
    }

    /**
     * JUnit builds a new instance for each test method, so this field holds the zone as it was
     * before that test ran.
     */
    private final TimeZone zone = TimeZone.getDefault();
}

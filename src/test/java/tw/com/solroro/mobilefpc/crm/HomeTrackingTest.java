/*
 * Tests the home-tracking screens: setting a home position, reporting the phone's position against
 * it, listing a chosen day's reports and showing one on a map, and the automatic report service
 * behind the screen's switch. setUp grants the location permissions and places the phone with
 * AppRun.position; tests then move the phone through the shadow LocationManager. Dialog and back
 * helpers come from TravelerPositionTest. For the service tests, clockAt shifts the default time
 * zone so the phone's clock reads a report time, and tearDown restores the zone saved when JUnit
 * built the test instance.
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
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import tw.com.solroro.mobilefpc.crm.FPC_HomeTracking.FPCHomeTrackPositionDetail;
import tw.com.solroro.mobilefpc.crm.FPC_HomeTracking.FPCHomeTracking;
import tw.com.solroro.mobilefpc.crm.FPC_HomeTracking.FPCHomeTrackingByMap;
import tw.com.solroro.mobilefpc.crm.FPC_HomeTracking.LocationMonitorService;
import tw.com.solroro.mobilefpc.crm.FPC_HomeTracking.Model.FPCHomeTrackingGPSMainMenu;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class HomeTrackingTest {
    @Before
    public void setUp() {
        AppRun.server();
        // Granted on the application before any screen opens; one service test withdraws them
        // later.
        shadowOf(App.sInstance).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // The starting position, the same point as the default account's home, so a report made
        // from here reads 0 metres.
        AppRun.position(25.0478, 121.5319);
    }

    /** Waits for the position dialog (the custom one with tvInfo) whose text holds text, and returns it. */
    static Dialog positionDialog(String text) {
        // Checks for tvInfo so that plain alert dialogs, which lack it, are passed over, and
        // checks the text so that a position dialog shown earlier is not taken for the newer one.
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tvInfo) instanceof TextView
                && ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvInfo)).getText().toString().contains(text));
        return ShadowDialog.getLatestDialog();
    }

    static FPCHomeTracking open(String account, String password) {
        return (FPCHomeTracking) AppRun.openTile(AppRun.logIn(account, password), "居家防疫定位");
    }

    static List<String> rows(Activity screen) {
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        return AppRun.texts(list);
    }

    @Test
    public void withoutAHomeTheScreenAsksForItAndShowsTheHomeSetOnTheMap() {
        // This account has no home set, so the screen first asks for one.
        FPCHomeTracking tracking = open("B234567", "sales88");
        dialog("請設定住家位置").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleUntil(() -> shadowOf(tracking).peekNextStartedActivity() != null);
        // The positive button starts the position screen, which is waited for before AppRun.next
        // reads it.
        FPCReturnPosition set = (FPCReturnPosition) AppRun.next(tracking);
        // The phone is at Taipei station; the home is set on the map instead.
        positionDialog("台北市中山區南京東路二段 201 號").findViewById(R.id.btMap).performClick();
        // btMap opens the map picker; the camera is moved onto the new home before the getaddress
        // menu item and its confirmation.
        FPCHomeTrackingByMap byMap = (FPCHomeTrackingByMap) AppRun.next(set);
        GoogleMap map = TravelerPositionTest.map(byMap);
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(25.0331, 121.5652), 15));
        shadowOf(byMap).clickMenuItem(R.id.getaddress);
        dialog("確定選擇此位置嗎？").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleUntil(byMap::isFinishing);
        // Once the picker finishes, back returns to the position screen, whose dialog now shows
        // the chosen point's address.
        back(set);
        positionDialog("台北市信義區松高路 11 號").findViewById(R.id.btSetAddress).performClick();
        dialog("設定完成").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleUntil(set::isFinishing);
        back(tracking);
        // With the setting confirmed and the position screen closed, the tracking screen is
        // expected to show the new home's address.
        TextView address = tracking.findViewById(R.id.tvAddress);
        idleUntil(() -> address.getText().toString().equals("台北市信義區松高路 11 號"));
        AppRun.screenshot(tracking, "hometracking");
    }

    @Test
    public void aPositionReportShowsInTodaysList() {
        FPCHomeTracking tracking = open(AppRun.ACCOUNT, AppRun.PASSWORD);
        TextView address = tracking.findViewById(R.id.tvAddress);
        idleUntil(() -> address.getText().toString().equals("台北市中山區南京東路二段 201 號"));
        // Moving north by 0.0022 degrees of latitude, at about 111 km per degree, is about 245 m,
        // the distance the dialog is expected to show.
        AppRun.position(25.0500, 121.5319);
        tracking.findViewById(R.id.ReturnLayout).performClick();
        FPCReturnPosition report = (FPCReturnPosition) AppRun.next(tracking);
        positionDialog("您距離住家位置約：\n245公尺").findViewById(R.id.btSetAddress).performClick();
        dialog("回報完成").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleUntil(report::isFinishing);
        back(tracking);
        // The list is read again each round until its last row carries the new fix, whose latitude
        // shows as 25.05.
        idleUntil(() -> tracking.findViewById(R.id.ListLayout).isShown() && rows(tracking).size() > 0
                && rows(tracking).get(rows(tracking).size() - 1).contains("25.05 , 121.5319"));
        String today = new SimpleDateFormat("yyyy/MM/dd").format(new Date());
        String row = rows(tracking).get(rows(tracking).size() - 1);
        // Today's date as the list formats it, then any time; "|", "[" and "]" are escaped because
        // the fields are joined by "|" and the coordinates are bracketed.
        assertTrue(row, row.matches(today + " \\d\\d:\\d\\d:\\d\\d\\|距離住家約 245 公尺\\|\\[ 25.05 , 121.5319 \\]"));
        AppRun.screenshot(tracking, "hometracking-list");
    }

    @Test
    public void locatingAgainShowsTheNewNetworkFix() {
        // GPS is on but has no fix yet, so the position comes from the network provider.
        LocationManager manager = (LocationManager) App.sInstance.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
        FPCHomeTracking tracking = open(AppRun.ACCOUNT, AppRun.PASSWORD);
        TextView address = tracking.findViewById(R.id.tvAddress);
        idleUntil(() -> address.getText().toString().equals("台北市中山區南京東路二段 201 號"));
        tracking.findViewById(R.id.ReturnLayout).performClick();
        AppRun.next(tracking);
        // The first fix is the starting point, 0 metres from home; the network fix is then moved
        // north and the refresh button asks for a new one.
        Dialog first = positionDialog("您距離住家位置約：\n0公尺");
        Location moved = new Location(LocationManager.NETWORK_PROVIDER);
        moved.setLatitude(25.0500);
        moved.setLongitude(121.5319);
        shadowOf(manager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, moved);
        first.findViewById(R.id.btRefreshAddress).performClick();
        positionDialog("您距離住家位置約：\n245公尺");
    }

    @Test
    public void turningLocationOffWhileLocatingOpensTheLocationSettings() {
        LocationManager manager = (LocationManager) App.sInstance.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
        // With neither provider holding a fix, the screen is still locating when location is
        // turned off.
        shadowOf(manager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, null);
        FPCHomeTracking tracking = open(AppRun.ACCOUNT, AppRun.PASSWORD);
        TextView address = tracking.findViewById(R.id.tvAddress);
        idleUntil(() -> address.getText().toString().equals("台北市中山區南京東路二段 201 號"));
        tracking.findViewById(R.id.ReturnLayout).performClick();
        FPCReturnPosition report = (FPCReturnPosition) AppRun.next(tracking);
        // Still locating, the phone's location is turned off.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Three seconds of looper time pass before location goes off. The screen is then expected
        // to finish and start the location source settings.
        shadowOf(manager).setLocationEnabled(false);
        idleUntil(report::isFinishing);
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(report).getNextStartedActivity().getAction());
    }

    @Test
    public void anotherDayListsItsReportsAndAReportShowsOnTheMap() {
        FPCHomeTracking tracking = open(AppRun.ACCOUNT, AppRun.PASSWORD);
        TextView address = tracking.findViewById(R.id.tvAddress);
        idleUntil(() -> address.getText().toString().equals("台北市中山區南京東路二段 201 號"));
        tracking.findViewById(R.id.DateLayout).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        LocalDate yesterday = LocalDate.now().minusDays(1);
        // DatePicker months count from zero, so the month value is lowered by one.
        picker.updateDate(yesterday.getYear(), yesterday.getMonthValue() - 1, yesterday.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // LocalDate prints yyyy-MM-dd, which with slashes matches the list's date format.
        String day = yesterday.toString().replace("-", "/");
        idleUntil(() -> rows(tracking).size() == 2 && rows(tracking).get(0).startsWith(day));
        // The second report carries a fourth field with the distance to a confirmed case's
        // footprint.
        assertEquals(List.of(day + " 09:00:00|距離住家約 0 公尺|[ 25.0478 , 121.5319 ]",
                day + " 18:00:00|距離住家約 3755 公尺|[ 25.0330 , 121.5654 ]|曾與確診者足跡相距約 69 公尺"), rows(tracking));

        AppRun.tile(tracking.findViewById(R.id.recyclerView), 1).performClick();
        FPCHomeTrackPositionDetail detail = (FPCHomeTrackPositionDetail) AppRun.next(tracking);
        GoogleMap map = TravelerPositionTest.map(detail);
        // The home and footprint markers come first; the report's time marker is looked for
        // anywhere in the list.
        idleUntil(() -> map.getMarkers().size() > 1);
        List<String> markers = new ArrayList<>();
        for (Marker m : map.getMarkers()) markers.add(m.getTitle() + "|" + m.getSnippet());
        assertEquals(List.of("住家位址|台北市中山區南京東路二段 201 號", "確診者足跡|與您的足跡相距約 69 公尺"), markers.subList(0, 2));
        assertTrue(markers.contains("定位時間|" + day + " 18:00:00"));
        AppRun.screenshot(detail, "hometracking-detail");
    }

    @Test
    public void withTheSwitchOnALocationChangePostsAReportAndTheCloseActionStopsTheService() throws Exception {
        FPCHomeTracking tracking = open(AppRun.ACCOUNT, AppRun.PASSWORD);
        TextView address = tracking.findViewById(R.id.tvAddress);
        idleUntil(() -> address.getText().toString().equals("台北市中山區南京東路二段 201 號"));
        // The first tracking entry holds the GPS reports, and its size now is what the new report
        // is counted against.
        int before = tracking.homeTrackingList.get(0).data.gpsList.size();
        // Checking the static ReturnSwitch makes the app request LocationMonitorService, as the
        // next assertion shows.
        FPCHomeTracking.ReturnSwitch.setChecked(true);
        Intent started = shadowOf(App.sInstance).getNextStartedService();
        assertEquals(LocationMonitorService.class.getName(), started.getComponent().getClassName());
        // Robolectric records a service start without running it, so the service is built from the
        // recorded Intent, created, and sent a start command with flags 0 and start id 1.
        ServiceController<LocationMonitorService> service = Robolectric.buildService(LocationMonitorService.class, started).create().startCommand(0, 1);

        // The phone's clock reads 13:00:01 (a time of the account's report table) and the phone moves.
        moveTo(25.0400, 121.5400);
        atReportTime(13, 0, 1, () -> tracking.homeTrackingList.get(0).data.gpsList.size() == before + 1);
        FPCHomeTrackingGPSMainMenu posted = tracking.homeTrackingList.get(0).data.gpsList.get(before);
        assertEquals("25.04,121.54", posted.latitude + "," + posted.longitude);

        NotificationManager notes = (NotificationManager) App.sInstance.getSystemService(Context.NOTIFICATION_SERVICE);
        // The running service's notification has id 1; sending its first action's PendingIntent
        // turns automatic reporting off.
        Notification running = shadowOf(notes).getNotification(1);
        assertEquals("關閉自動回報功能", running.actions[0].title.toString());
        running.actions[0].actionIntent.send();
        idleUntil(() -> !FPCHomeTracking.AUTOReturn);
        // Turning off clears the static AUTOReturn flag, stops the service and unchecks the
        // switch.
        assertEquals(LocationMonitorService.class.getName(), shadowOf(App.sInstance).getNextStoppedService().getComponent().getClassName());
        assertFalse(FPCHomeTracking.ReturnSwitch.isChecked());
        // Ends the service the test built by hand.
        service.destroy();
    }

    @Test
    public void withTheSwitchOnTheServiceOutlastsLocationTurnedOffAndStopsWhenThePermissionIsWithdrawn() {
        FPCHomeTracking tracking = open(AppRun.ACCOUNT, AppRun.PASSWORD);
        TextView address = tracking.findViewById(R.id.tvAddress);
        idleUntil(() -> address.getText().toString().equals("台北市中山區南京東路二段 201 號"));
        int before = tracking.homeTrackingList.get(0).data.gpsList.size();
        FPCHomeTracking.ReturnSwitch.setChecked(true);
        ServiceController<LocationMonitorService> service = Robolectric.buildService(LocationMonitorService.class,
                shadowOf(App.sInstance).getNextStartedService()).create().startCommand(0, 1);
        LocationManager manager = (LocationManager) App.sInstance.getSystemService(Context.LOCATION_SERVICE);
        // The phone's location is turned off for a few seconds, then on again, and the phone moves.
        shadowOf(manager).setLocationEnabled(false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        shadowOf(manager).setLocationEnabled(true);
        moveTo(25.0400, 121.5400);
        // The report still arrives after location was off and on again, so the service kept
        // running through the gap.
        atReportTime(13, 0, 1, () -> tracking.homeTrackingList.get(0).data.gpsList.size() == before + 1);
        // The location permission is withdrawn in the phone's settings: the service stops itself.
        shadowOf(App.sInstance).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // Two seconds of looper time give the service a chance to act on the withdrawn permission.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        // ReturnSwitch is static, so it is unchecked before the test ends.
        FPCHomeTracking.ReturnSwitch.setChecked(false);
        service.destroy();
    }

    /** The phone moves: its GPS and network providers report the new position. */
    static void moveTo(double lat, double lng) {
        // Each provider gets its own Location stamped with the current wall-clock time, and each
        // is delivered through the shadow LocationManager.
        for (String provider : new String[] {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            Location moved = new Location(provider);
            moved.setLatitude(lat);
            moved.setLongitude(lng);
            moved.setTime(System.currentTimeMillis());
            shadowOf((LocationManager) App.sInstance.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(moved);
        }
    }

    /**
     * Lets the service's next location broadcast arrive while the phone's clock reads the given
     * time, until posted holds; a busy machine can let that second pass, so it is tried again.
     */
    static void atReportTime(int hour, int minute, int second, BooleanSupplier posted) {
        // Up to five tries. Each sets the clock, idles one looper second, then polls for up to
        // three real seconds, idling 10 ms of looper time and sleeping 10 ms between checks so
        // work on other threads moves on in real time.
        for (int attempt = 0; attempt < 5; attempt++) {
            clockAt(hour, minute, second);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            long end = System.currentTimeMillis() + 3000;
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
                if (posted.getAsBoolean()) return;
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            }
        }
        // Five tries without a report fail the test.
        throw new AssertionError("no report posted");
    }

    /**
     * Sets the phone's time zone so that its clock reads the given time now, on today's UTC date,
     * the date the screen asked for before.
     */
    static void clockAt(int hour, int minute, int second) {
        long now = java.time.Instant.now().toEpochMilli(), day = 86400000L;
        // Milliseconds from midnight to the target time, plus 300; for 13:00:01 that is (13 × 60 +
        // 0) × 60 + 1 = 46801 s, so 46,801,300 ms.
        long wanted = ((hour * 60L + minute) * 60 + second) * 1000 + 300;
        // now % day is milliseconds since UTC midnight. At 7,200,000 (02:00:00 UTC) the offset is
        // (46,801,300 − 7,200,000) / 1000 = 39,601 s, because integer division drops the 300 ms,
        // and the local clock then reads 13:00:01.
        long offset = (wanted - now % day) / 1000;
        long abs = Math.abs(offset);
        // The id spells the offset as sign, hours, minutes and seconds; 39,601 s gives
        // GMT+11:00:01.
        String id = String.format("GMT%s%02d:%02d:%02d", offset < 0 ? "-" : "+", abs / 3600, abs / 60 % 60, abs % 60);
        // The offset is under a day in seconds, so the offset times 1000 stays within an int.
        TimeZone.setDefault(new SimpleTimeZone((int) offset * 1000, id));
    }

    @After
    public void tearDown() {
        // Puts back the zone saved before the test, since clockAt changes the JVM-wide default.
        TimeZone.setDefault(zone);
    }

    /**
     * Initialized when JUnit builds the instance for each test, before setUp, so it holds the zone
     * in effect before any clockAt call.
     */
    private final TimeZone zone = TimeZone.getDefault();
}

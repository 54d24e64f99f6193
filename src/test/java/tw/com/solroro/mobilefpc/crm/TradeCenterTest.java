/*
 * Robolectric tests of the overseas-office (駐外單位) list. They cover its order by distance from the
 * phone, the map's markers, info windows and detail rows, and loading after a permission prompt.
 * They also cover the per-row action dialog for calling, mailing, opening the office's page and
 * locating it on the map, the keyword search, and the screen's behaviour with location turned off.
 * Most tests open the screen through open, which logs in, taps the tile and waits for the
 * loadDataIsOk flag. Tests that start with different permissions or providers open the tile
 * themselves instead.
 */
package tw.com.solroro.mobilefpc.crm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tw.com.solroro.mobilefpc.crm.AppRun.idleUntil;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;
import com.google.android.gms.maps.model.Marker;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;
import tw.com.solroro.mobilefpc.crm.FPCTradeCenter.FPCTradecenterlist;
import tw.com.solroro.mobilefpc.crm.UI.WebViewActivity;

/**
 * With the looper in PAUSED mode, loads and map callbacks only run while idleUntil idles the
 * looper.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class TradeCenterTest {
    @Before
    public void setUp() {
        AppRun.server();
        shadowOf(App.sInstance).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // All distances, and with them the list's order, are measured from this position.
        AppRun.position(25.0478, 121.5319); // Taipei Main Station
    }

    private static FPCTradecenterlist open() {
        FPCTradecenterlist list = (FPCTradecenterlist) AppRun.openTile(AppRun.logIn(AppRun.ACCOUNT, AppRun.PASSWORD), "駐外單位");
        // Waits for the screen's loadDataIsOk flag, which is set once the offices have been
        // loaded.
        idleUntil(() -> list.loadDataIsOk);
        return list;
    }

    @Test
    public void listsTheCentresNearestFirstAndMarksEachOnTheMap() {
        FPCTradecenterlist list = open();
        RecyclerView rows = list.findViewById(R.id.ListRecyclerView);
        List<String> names = new ArrayList<>();
        // Field 1 of each row is the office's name; for example, the first row's fields are its
        // label, name, head, phone and two empty fields.
        for (String row : AppRun.texts(rows)) names.add(row.split("\\|")[1]);
        // Nearest first from Taipei: Shanghai, then Hanoi, Tokyo, Bangkok, Düsseldorf and Los
        // Angeles.
        assertEquals(List.of("中國上海聯絡處", "越南河內辦事處", "日本東京辦事處", "泰國曼谷辦事處", "德國杜塞道夫辦事處", "美國洛杉磯辦事處"), names);
        assertEquals("中|中國上海聯絡處|王建國 處長|86-21-5555-0166||", AppRun.texts(rows).get(0));
        rows.scrollToPosition(0);
        AppRun.screenshot(list, "tradecenter-list");

        // MapLayout switches to the map, whose six markers follow the list's order, so marker 2 is
        // Tokyo.
        list.findViewById(R.id.MapLayout).performClick();
        List<Marker> markers = list.mMap.getMarkers();
        assertEquals(6, markers.size());
        Marker tokyo = markers.get(2);
        // The info window holds the name, then the phone in brackets and the address on a second
        // line.
        assertEquals(List.of("日本東京辦事處", "[tel：81-3-5555-0123]\n東京都千代田區丸之內二丁目4番1號"),
                AppRun.texts(list.mMap.getInfoWindowAdapter().getInfoContents(tokyo)));

        // A marker click opens its info window and fills MapRecyclerView with that office's
        // details. The wait is on the view's height, because the rows are only there for texts to
        // read once it has been laid out.
        list.mMap.performMarkerClick(tokyo);
        assertTrue(tokyo.isInfoWindowShown());
        RecyclerView details = list.findViewById(R.id.MapRecyclerView);
        idleUntil(() -> details.getHeight() > 0);
        assertEquals(List.of("區域|東北亞", "國家|日本", "電話號碼|81-3-5555-0123", "傳真|81-3-5555-0124",
                "地址|東京都千代田區丸之內二丁目4番1號", "電子郵件|tokyo@tradecenter.example",
                "官方網站|" + AppRun.server().baseUrl + "/web/tradecenter/tokyo.html"), AppRun.texts(details));
        details.scrollToPosition(0);
        AppRun.screenshot(list, "tradecenter-map");
    }

    @Test
    public void onFirstLaunchTheLocationGrantedAtThePromptLoadsTheList() {
        // Permission is denied at first, so opening the tile raises the system prompt instead of
        // loading the list.
        shadowOf(App.sInstance).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        FPCTradecenterlist list = (FPCTradecenterlist) AppRun.openTile(AppRun.logIn(AppRun.ACCOUNT, AppRun.PASSWORD), "駐外單位");
        // Pausing the activity stands for the prompt covering the screen, and granting the
        // permission before the resume stands for the user allowing it.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(list); // the system's prompt comes up
        shadowOf(App.sInstance).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(list);
        LocationManager manager = (LocationManager) App.sInstance.getSystemService(Context.LOCATION_SERVICE);
        // The last known GPS location is sent again as a new fix; the list only loads once a fix
        // arrives after the resume.
        shadowOf(manager).simulateLocation(manager.getLastKnownLocation(LocationManager.GPS_PROVIDER)); // the next fix
        idleUntil(() -> list.loadDataIsOk);
        assertEquals("共有 6 項結果", list.<TextView>findViewById(R.id.searchCount).getText().toString());
    }

    /** Taps the list row at position and picks the action at which in the dialog it opens. */
    private static void act(FPCTradecenterlist list, int position, int which) {
        AppRun.tile(list.findViewById(R.id.ListRecyclerView), position).findViewById(R.id.layout1).performClick();
        ListView actions = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // performItemClick takes the row view, the position and the id; no view is passed, and
        // which serves as both the position and the id.
        actions.performItemClick(null, which, which);
    }

    @Test
    public void aCentreIsDialledMailedAndItsPageOpenedWithAOneTimeToken() throws Exception {
        shadowOf(App.sInstance).grantPermissions(Manifest.permission.CALL_PHONE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        FPCTradecenterlist list = open();
        // Row 1 is the Hanoi office, and with CALL_PHONE granted its number is dialled directly.
        act(list, 1, 0);
        Intent call = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:+84-24-5555-0177", call.getDataString());

        act(list, 1, 1);
        // With no app able to take a mailto intent, the screen shows a dialog instead of starting
        // one.
        assertEquals("沒有設定可供使用的郵件應用程式", // no mail app yet
                ShadowDialog.getLatestDialog().<TextView>findViewById(android.R.id.message).getText().toString());
        ComponentName mailApp = new ComponentName("com.example.mail", "com.example.mail.Compose");
        ShadowPackageManager packages = shadowOf(App.sInstance.getPackageManager());
        // A fake activity with an ACTION_SENDTO filter for the mailto scheme in the default
        // category lets the same mail action resolve on the next try.
        packages.addActivityIfNotPresent(mailApp);
        IntentFilter mailto = new IntentFilter(Intent.ACTION_SENDTO);
        mailto.addCategory(Intent.CATEGORY_DEFAULT);
        mailto.addDataScheme("mailto");
        packages.addIntentFilterForActivity(mailApp, mailto);
        act(list, 1, 1);
        Intent mail = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:hanoi@tradecenter.example", mail.getDataString());
        // The mail body holds an empty Contacts section followed by a From line built from the
        // logged-in account.
        assertEquals("Contacts：\n\n\n\n\nFrom A123456_王小明", mail.getStringExtra(Intent.EXTRA_TEXT));

        act(list, 1, 2);
        // The page is opened only after a one-time token has been fetched, so the test waits for
        // the started activity.
        idleUntil(() -> shadowOf(list).peekNextStartedActivity() != null);
        Intent web = shadowOf(list).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("越南河內辦事處", web.getStringExtra("title"));
        String url = web.getStringExtra("url");
        assertTrue(url, url.startsWith(AppRun.server().baseUrl + "/web/tradecenter/hanoi.html?mobilefpcToken="));
        // Fetching the page confirms that the server serves the Hanoi office's page at that
        // tokenised URL.
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("<h1>越南河內辦事處</h1>"));
        }
    }

    @Test
    public void locatingASearchHitShowsThatCentreOnTheMap() {
        FPCTradecenterlist list = open();
        // Typing in the keyword field filters the list, and the wait ends when only the Tokyo
        // office's row is left.
        list.<EditText>findViewById(R.id.etKeyWord).setText("日本");
        RecyclerView rows = list.findViewById(R.id.ListRecyclerView);
        idleUntil(() -> rows.getAdapter().getItemCount() == 1);
        // Action 3 on the single remaining row shows only that office on the map, with a single
        // marker.
        act(list, 0, 3);
        List<String> titles = new ArrayList<>();
        for (Marker m : list.mMap.getMarkers()) titles.add(m.getTitle());
        assertEquals(List.of("日本東京辦事處"), titles);
    }

    @Test
    public void withLocationOffTheScreenAsksToTurnItOn() {
        LocationManager manager = (LocationManager) App.sInstance.getSystemService(Context.LOCATION_SERVICE);
        // With both the GPS and the network provider off, opening the tile shows the " 請開啟 GPS "
        // toast, starts the location settings screen and finishes the activity.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        FPCTradecenterlist list = (FPCTradecenterlist) AppRun.openTile(AppRun.logIn(AppRun.ACCOUNT, AppRun.PASSWORD), "駐外單位");
        assertEquals(" 請開啟 GPS ", ShadowToast.getTextOfLatestToast());
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(list).getNextStartedActivity().getAction());
        assertTrue(list.isFinishing());
    }
}

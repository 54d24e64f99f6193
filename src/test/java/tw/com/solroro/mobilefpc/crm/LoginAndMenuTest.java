/*
 * Robolectric tests that drive the app against the local server returned by AppRun.server(). They
 * cover login with a wrong and then a right password, the menu grid and its notification badge,
 * and access-token expiry and exchange. They also cover how ResponseCallback receives failures,
 * logout on an unknown token, version-gated update dialogs, and which screen each menu tile
 * starts. Most steps go through AppRun helpers that launch activities, type into them and idle the
 * paused main looper until a condition holds. Tests that shift the server clock or overwrite the
 * statics API.tokenExchange and App.appVersion set them back, since User and those statics outlive
 * a single test.
 */
package tw.com.solroro.mobilefpc.crm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tw.com.solroro.mobilefpc.crm.AppRun.ACCOUNT;
import static tw.com.solroro.mobilefpc.crm.AppRun.PASSWORD;
import static tw.com.solroro.mobilefpc.crm.AppRun.idleUntil;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.view.View;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import standin.StandInServer;
import tw.com.solroro.mobilefpc.crm.FPCShipCost.FPCShipCostMainList;
import tw.com.solroro.mobilefpc.crm.FPCTradeCenter.FPCTradecenterlist;
import tw.com.solroro.mobilefpc.crm.FPC_Businessreport.FPCBusinessreportList;
import tw.com.solroro.mobilefpc.crm.FPC_CountrySituation.FPCgetCountryList;
import tw.com.solroro.mobilefpc.crm.FPC_Customer_Data.FPCCustomerList;
import tw.com.solroro.mobilefpc.crm.FPC_EMPLOYEE_DATA.FPCEmployeeData;
import tw.com.solroro.mobilefpc.crm.FPC_GuestCommunication.FPCGetGuestList;
import tw.com.solroro.mobilefpc.crm.FPC_HomeTracking.FPCHomeTracking;
import tw.com.solroro.mobilefpc.crm.FPC_ImportantCustomerVisitHistory.FPCVisitHistoryList;
import tw.com.solroro.mobilefpc.crm.FPC_MarketPrice.FPCMarketPriceList;
import tw.com.solroro.mobilefpc.crm.FPC_ProductSales.FPCAllProductsList;
import tw.com.solroro.mobilefpc.crm.FPC_ProductSales.FPCSearchProductsList;
import tw.com.solroro.mobilefpc.crm.FPC_SalesCount.SalesCountActivity;
import tw.com.solroro.mobilefpc.crm.FPC_SalesReport.FPCSalesReportList;
import tw.com.solroro.mobilefpc.crm.FPC_Sales_order.FPCSalesOrderList;
import tw.com.solroro.mobilefpc.crm.FPC_Store_Data.FPCStoreMainList;
import tw.com.solroro.mobilefpc.crm.FPC_Tracking.FPCTracking;
import tw.com.solroro.mobilefpc.crm.FPC_TravelPlan.FPCgetTravelPlanList;
import tw.com.solroro.mobilefpc.crm.FPC_Traveler_Psition.FPCTravelerPosition;
import tw.com.solroro.mobilefpc.crm.FPC_reportFile.FPCReportFileList;
import tw.com.solroro.mobilefpc.crm.Interface.ResponseCallback;
import tw.com.solroro.mobilefpc.crm.Model.Functions;
import tw.com.solroro.mobilefpc.crm.Model.Menu;
import tw.com.solroro.mobilefpc.crm.Model.User;
import tw.com.solroro.mobilefpc.crm.UI.WebViewActivity;
import tw.com.solroro.mobilefpc.crm.Util.API;

/**
 * With a paused looper, posted work runs only when the test idles it, which is why every wait goes
 * through idleUntil. Native graphics mode lets AppRun.screenshot render real pixels.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class LoginAndMenuTest {
    /**
     * Gives each test the server's base URL and lets it move the server clock with passTime.
     */
    private StandInServer server;

    @Before
    public void setUp() {
        server = AppRun.server();
    }

    /** The texts the grid shows, header and tile names in order, scrolling through it all. */
    private static List<String> gridTexts(RecyclerView grid) {
        // Walks every adapter position rather than only the laid-out children, because AppRun.tile
        // returns the view bound at any position.
        List<String> texts = new ArrayList<>();
        for (int p = 0; p < grid.getAdapter().getItemCount(); p++) {
            // Header rows carry menu_header_text and function tiles carry tvFunctionName, so the
            // header id is tried first and a null falls back to the tile id; a row with neither
            // would fail with a NullPointerException on the next line.
            TextView text = AppRun.tile(grid, p).findViewById(R.id.menu_header_text);
            if (text == null) text = AppRun.tile(grid, p).findViewById(R.id.tvFunctionName);
            texts.add(text.getText().toString());
        }
        return texts;
    }

    @Test
    public void wrongPasswordFailsAndRightOneOpensTheServersMenu() {
        // With no saved token, launching the app moves on to the login screen, which AppRun.next
        // returns as the next started activity.
        LoginActivity login = (LoginActivity) AppRun.next(AppRun.launch());
        AppRun.type(login, ACCOUNT, "not-the-password");
        // A rejected password shows only this toast, so the test waits for its exact text before
        // checking that the screen stayed open and no token was kept.
        idleUntil(() -> "驗證失敗，帳號或密碼錯誤".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertEquals("", User.getAccessToken());

        AppRun.type(login, ACCOUNT, PASSWORD);
        // A successful login finishes LoginActivity before the menu is started, so waiting for
        // isFinishing ensures AppRun.next sees MainActivity.
        idleUntil(login::isFinishing);
        MainActivity main = AppRun.menuShown((MainActivity) AppRun.next(login));
        assertEquals("王小明", User.getName());
        List<String> texts = gridTexts(main.findViewById(R.id.recyclerView));
        // The grid opens with a group header followed by that group's first two tiles, and it ends
        // with the last group's final three entries.
        assertEquals(List.of("業務雲", "出差人員位置", "市場拓展及商情資訊"), texts.subList(0, 3));
        assertEquals(List.of("網頁服務", "公告欄", "請假申請"), texts.subList(texts.size() - 3, texts.size()));
        assertTrue(texts.containsAll(List.of("台塑企業", "員工通訊錄", "製造雲", "品質報表")));
        // The grid holds 4 group headers plus 36 function tiles.
        assertEquals(4 + 36, texts.size());
        // the notification badge counts this account's unread notifications (each menu load sets it)
        main.getMainMenu(true);
        idleUntil(() -> "2".equals(shadowOf(main).getOptionsMenu().findItem(R.id.notification_menu_item)
                .getActionView().<TextView>findViewById(R.id.txtCount).getText().toString()));
        AppRun.screenshot(main, "menu");
    }

    @Test
    public void expiredTokenIsExchangedAndTheMenuStillLoads() {
        AppRun.logIn(ACCOUNT, PASSWORD);
        String before = User.getAccessToken();
        // Moving the server clock one unit past TOKEN_LIFETIME makes the saved token expired by
        // the time the menu is requested. The app must exchange it for a new token (checked by
        // assertNotEquals) and still load all 40 rows.
        server.passTime(StandInServer.TOKEN_LIFETIME + 1);
        MainActivity main = AppRun.menuShown(AppRun.launch());
        assertNotEquals(before, User.getAccessToken());
        assertEquals(4 + 36, main.<RecyclerView>findViewById(R.id.recyclerView).getAdapter().getItemCount());
        // Later tests expect the server clock where it started, so the shift is reversed.
        server.passTime(-(StandInServer.TOKEN_LIFETIME + 1)); // the server's clock back, for the tests that follow
    }

    @Test
    public void aReplyThatIsNotJsonAndAFailedTokenExchangeEachReachTheCallersFailure() throws IOException {
        AppRun.logIn(ACCOUNT, PASSWORD);
        // A copy-on-write list is used because callbacks can be appended on a thread other than
        // the one polling the list in idleUntil.
        List<String> outcomes = new CopyOnWriteArrayList<>();
        ResponseCallback caller = new ResponseCallback() {
            public void response(String json) { outcomes.add("response"); }
            public void failure() { outcomes.add("failure"); }
            // Records the result string, so a reply routed here instead of to failure would show
            // up in the assertion.
            public void processException(String result, Object data) { outcomes.add(result); }
        };
        // The server answers an unknown path with 404 and an empty body, and that non-JSON reply
        // must reach failure() rather than response().
        API.post(server.baseUrl + "/mobilefpc/api/no-such-call", new String[] {}, caller); // 404, empty body
        idleUntil(() -> !outcomes.isEmpty());
        assertEquals(List.of("failure"), outcomes);

        String exchange = API.tokenExchange;
        try {
            // Pointing the exchange at a port where nothing listens makes the token exchange fail.
            // Combined with the expired token on the next line, the mainMenu post therefore cannot
            // recover and must report a second failure.
            API.tokenExchange = "http://localhost:" + AppRun.closedPort() + "/tokenExchange";
            server.passTime(StandInServer.TOKEN_LIFETIME + 1);
            API.post(API.mainMenu, new String[] {}, caller);
            idleUntil(() -> outcomes.size() == 2);
            assertEquals(List.of("failure", "failure"), outcomes);
        } finally {
            API.tokenExchange = exchange;
            server.passTime(-(StandInServer.TOKEN_LIFETIME + 1));
        }
    }

    @Test
    public void invalidTokenLeadsBackToLogin() {
        AppRun.logIn(ACCOUNT, PASSWORD);
        // A token the server does not recognise makes the menu screen finish, start LoginActivity
        // and clear the stored token.
        User.setAccessToken("no-such-token");
        MainActivity main = AppRun.launch();
        idleUntil(main::isFinishing);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("", User.getAccessToken());
    }

    @Test
    public void olderBuildsAreOfferedTheUpdateAndTheOldestMustTakeIt() {
        AppRun.logIn(ACCOUNT, PASSWORD);
        try {
            // 6.5.0 is older than the current version but not below the required minimum, so the
            // update dialog can be cancelled. Its negative button closes it and leaves the menu
            // open.
            App.appVersion = "6.5.0";
            MainActivity tip = AppRun.launch();
            idleUntil(() -> ShadowDialog.getLatestDialog() != null);
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(shadowOf(dialog).isCancelable());
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
            idleUntil(() -> !dialog.isShowing());
            assertFalse(tip.isFinishing());

            // 5.9.0 falls below the minimum, so the dialog cannot be cancelled and names 6.8.9.
            // Its positive button opens the server's download page and finishes the activity.
            App.appVersion = "5.9.0";
            MainActivity force = AppRun.launch();
            // getLatestDialog still returns the first, dismissed dialog until the new one appears,
            // so the wait compares against it.
            idleUntil(() -> ShadowDialog.getLatestDialog() != dialog);
            AlertDialog forced = (AlertDialog) ShadowDialog.getLatestDialog();
            assertFalse(shadowOf(forced).isCancelable());
            assertEquals("此版本已停止服務，請更新至 6.8.9", forced.<TextView>findViewById(android.R.id.message).getText().toString());
            forced.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            idleUntil(force::isFinishing);
            assertEquals(server.baseUrl + "/app/download.html", shadowOf(force).getNextStartedActivity().getDataString());
        } finally {
            // Put back in finally so later launches compare the real build version.
            App.appVersion = BuildConfig.VERSION_NAME;
        }
    }

    @Test
    public void everyTileStartsItsScreenWithItsName() {
        // Maps each function code that opens a native screen to the activity class the tile must
        // start. Several codes share one screen; for example, the three embassy codes all open
        // FPCTradecenterlist.
        Map<String, Class<?>> screens = Map.ofEntries(
                Map.entry("SALESCLOUD_BUSINESS_TRIP_LOCATION", FPCTravelerPosition.class),
                Map.entry("FPC_BUSINESS_TRIP_LOCATION", FPCTravelerPosition.class),
                Map.entry("FPC_EMPLOYEE_DATA", FPCEmployeeData.class),
                Map.entry("FPC_SPECIAL_STORE", FPCStoreMainList.class),
                Map.entry("SALESCLOUD_MARKET_REPORT", FPCBusinessreportList.class),
                Map.entry("SALESCLOUD_IMPORTANT_CUSTOMER", FPCVisitHistoryList.class),
                Map.entry("SALESCLOUD_EMBASSY", FPCTradecenterlist.class),
                Map.entry("FPC_EMBASSY", FPCTradecenterlist.class),
                Map.entry("APPUSER_FPC_EMBASSY", FPCTradecenterlist.class),
                Map.entry("SALESCLOUD_SHIPPING_FEE", FPCShipCostMainList.class),
                Map.entry("SALESCLOUD_RAW_MATERIALS", FPCMarketPriceList.class),
                Map.entry("FPC_RAW_MATERIALS", FPCMarketPriceList.class),
                Map.entry("SALESCLOUD_CUSTOMER_DATA", FPCCustomerList.class),
                Map.entry("SALESCLOUD_PRODUCT_SALES", FPCSearchProductsList.class),
                Map.entry("FPC_PRODUCT_SALES", FPCSearchProductsList.class),
                Map.entry("APPUSER_FPC_PRODUCT_SALES", FPCSearchProductsList.class),
                Map.entry("SALESCLOUD_GUEST_COMMUNICATION", FPCGetGuestList.class),
                Map.entry("SALESCLOUD_SALES_REPORT", FPCSalesReportList.class),
                Map.entry("SALESCLOUD_COUNTRY_SITUATION", FPCgetCountryList.class),
                Map.entry("SALESCLOUD_TRIP_PLAN", FPCgetTravelPlanList.class),
                Map.entry("SALESCLOUD_SALE_STATISTIC", SalesCountActivity.class),
                Map.entry("SALESCLOUD_REALTIME_STOCK", FPCAllProductsList.class),
                Map.entry("SALESCLOUD_INTERNAL_ORDER", FPCSalesOrderList.class),
                Map.entry("SALESCLOUD_ABROAD_ORDER", FPCSalesOrderList.class),
                Map.entry("MANUFACTURE_PRODUCTION_REPORT", FPCReportFileList.class),
                Map.entry("MANUFACTURE_BONUS_REPORT", FPCReportFileList.class),
                Map.entry("MANUFACTURE_SALE_REPORT", FPCReportFileList.class),
                Map.entry("MANUFACTURE_QUALITY_REPORT", FPCReportFileList.class),
                Map.entry("FPC_HOME_TRACKING", FPCHomeTracking.class),
                Map.entry("FPC_TRACKING", FPCTracking.class));
        // Both location providers are switched on before any tile is tapped, including the
        // position and tracking tiles.
        LocationManager location = (LocationManager) App.sInstance.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(location).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        MainActivity main = AppRun.logIn(ACCOUNT, PASSWORD);
        RecyclerView grid = main.findViewById(R.id.recyclerView);
        int position = 0;
        // Walks the server's menu in grid order: each group takes one header position, then one
        // position per function. The running position therefore equals the adapter index of the
        // tile being tapped, and the final assertion checks that the walk covered every row.
        for (Menu group : MainActivity.menuObj.menu) {
            position++; // the group's header
            for (Functions function : group.functions) {
                View cell = AppRun.tile(grid, position++);
                // Cleared before each tap so the intents read below belong only to this tile.
                shadowOf(main).clearNextStartedActivities();
                assertEquals(function.functionName, cell.<TextView>findViewById(R.id.tvFunctionName).getText().toString());
                cell.performClick();
                String code = function.functionCode;
                // A tile of type 4 or with a non-empty webURL opens WebViewActivity, which starts
                // only after an asynchronous step, hence the wait. Type 3 tiles are titled 動態表單.
                // Only type 4 passes webURL unchanged; the others append to it, which is why the
                // check is startsWith.
                if (function.type == 4 || !function.webURL.isEmpty()) {
                    idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
                    Intent web = shadowOf(main).getNextStartedActivity();
                    assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
                    assertEquals(function.type == 3 ? "動態表單" : function.functionName, web.getStringExtra("title"));
                    assertEquals(function.type == 4, web.getStringExtra("url").equals(function.webURL));
                    assertTrue(web.getStringExtra("url").startsWith(function.webURL));
                } else if (screens.containsKey(code)) {
                    Intent next = shadowOf(main).getNextStartedActivity();
                    assertEquals(code, screens.get(code).getName(), next.getComponent().getClassName());
                    assertEquals(code, function.functionName, next.getStringExtra("titleName"));
                } else if (code.equals("FPC_POWER_BI_APP")) {
                    Intent store = shadowOf(main).getNextStartedActivity();
                    assertEquals(Intent.ACTION_VIEW, store.getAction());
                    assertTrue(store.getDataString().contains("id=com.microsoft.powerbim"));
                } else if (code.equals("SALESCLOUD_GLOBAL_TRANSPORT")) {
                    assertNull(shadowOf(main).getNextStartedActivity());
                } else {
                    // a function this build cannot open: the dialog offers the app's update link
                    AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
                    assertTrue(dialog.isShowing());
                    // The click's handler runs only after the looper is idled, which is why the
                    // idle call comes before the download-page intent is read.
                    dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
                    shadowOf(android.os.Looper.getMainLooper()).idle();
                    assertEquals(server.baseUrl + "/app/download.html", shadowOf(main).getNextStartedActivity().getDataString());
                }
            }
        }
        assertEquals(grid.getAdapter().getItemCount(), position);
    }
}

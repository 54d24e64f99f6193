/*
 * Tests the message centre and push handling. The list shows the newest messages, marks read ones,
 * and appends the next page when scrolled to the end. Tapping a row routes to the matching screen
 * and marks the message read on the server. An incoming FCM message posts a system notification
 * whose tap reopens the centre with the message's extras, and a refreshed push token is logged.
 * The helpers open the centre from the menu's notification item and read each row's text with its
 * read mark.
 */
package tw.com.solroro.mobilefpc.crm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tw.com.solroro.mobilefpc.crm.AppRun.idleUntil;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLog;
import standin.StandInServer;
import tw.com.solroro.mobilefpc.crm.FPC_Businessreport.FPCBusinessreportList;
import tw.com.solroro.mobilefpc.crm.FPC_GuestCommunication.FPCGetGuestList;
import tw.com.solroro.mobilefpc.crm.FPC_HomeTracking.FPCHomeTracking;
import tw.com.solroro.mobilefpc.crm.FPC_ImportantCustomerVisitHistory.FPCVisitHistoryList;
import tw.com.solroro.mobilefpc.crm.FPC_SalesReport.FPCSalesReportList;
import tw.com.solroro.mobilefpc.crm.FPC_Traveler_Psition.FPCTravelerPosition;
import tw.com.solroro.mobilefpc.crm.Push.FCMInstanceIdService;
import tw.com.solroro.mobilefpc.crm.Push.FCMService;
import tw.com.solroro.mobilefpc.crm.UI.WebViewActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class NotificationTest {
    private StandInServer server;

    @Before
    public void setUp() {
        server = AppRun.server();
    }

    /** Taps the menu's notification item and waits for the first page. */
    private static NotificationActivity openList(MainActivity main) {
        shadowOf(main).clickMenuItem(R.id.notification_menu_item);
        NotificationActivity list = (NotificationActivity) AppRun.next(main);
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        idleUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0);
        return list;
    }

    /** Each row's message, marked when the row shows it was read. */
    private static List<String> messages(RecyclerView rows) {
        List<String> messages = new ArrayList<>();
        for (int p = 0; p < rows.getAdapter().getItemCount(); p++) {
            View row = AppRun.tile(rows, p);
            // A row counts as read when its tvRead marker is visible, and "(已讀)" is then appended
            // to its text.
            String read = row.findViewById(R.id.tvRead).getVisibility() == View.VISIBLE ? "(已讀)" : "";
            messages.add(((TextView) row.findViewById(R.id.tvDes)).getText() + read);
        }
        return messages;
    }

    @Test
    public void menuItemListsTheNewestMessagesAndTheEndOfTheListAppendsTheNextPage() {
        NotificationActivity list = openList(AppRun.logIn(AppRun.ACCOUNT, AppRun.PASSWORD));
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // The first page holds 8 messages.
        assertEquals(8, rows.getAdapter().getItemCount());
        // Scrolling to the end triggers the next-page load. Scrolling up one pixel and back
        // repeats the end-of-list event while that page is still loading, and the test then checks
        // that only one page of 4 was appended, giving 12 rows rather than 16.
        rows.scrollBy(0, 10000); // scrolled to the end, and again before the next page has come
        rows.scrollBy(0, -1);
        rows.scrollBy(0, 1);
        // idleUntil keeps running looper work until 500 ms of wall-clock time have passed, giving
        // a second, duplicate page a chance to arrive if the list requested one.
        long settled = System.currentTimeMillis() + 500;
        idleUntil(() -> System.currentTimeMillis() > settled);
        assertEquals(12, rows.getAdapter().getItemCount());
        // Only the two newest messages start unread.
        assertEquals(List.of("王大同發佈了新的商情報告", "越南分公司營業活動報告已上傳",
                "請假申請表單已開放填寫(已讀)", "三菱化學來訪交流紀錄已建立(已讀)", "陳美玲已抵達雅加達(已讀)",
                "請回報今日居家定位(已讀)", "十二月份營業活動報告已上傳(已讀)", "南亞塑膠拜訪紀錄已更新(已讀)"),
                messages(rows).subList(0, 8));
        rows.scrollToPosition(0);
        AppRun.screenshot(list, "notification-list");

        assertEquals(List.of("ABS 原料報價週報(已讀)", "十一月份營業活動報告已上傳(已讀)", "台灣化纖客戶拜訪紀錄已更新(已讀)",
                "年終尾牙活動報名開始(已讀)"), messages(rows).subList(8, 12));
    }

    @Test
    public void aTapOpensTheMessagesScreenAndTheMessageIsShownReadWhenTheListOpensAgain() {
        MainActivity main = AppRun.logIn(AppRun.ACCOUNT, AppRun.PASSWORD);
        NotificationActivity list = openList(main);
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // Each entry is a row position, the screen its tap must start, and the reportID that
        // screen receives. A null reportID means neither reportID nor the FromMessage mode is
        // passed.
        Object[][] routes = {
                {0, FPCBusinessreportList.class, "BR-2026-031"}, {1, FPCSalesReportList.class, "SR-2025-VN"},
                {3, FPCGetGuestList.class, "GC-2026-015"}, {4, FPCTravelerPosition.class, null},
                {5, FPCHomeTracking.class, null}, {7, FPCVisitHistoryList.class, "VH-0842"}};
        for (Object[] route : routes) {
            AppRun.tile(rows, (int) route[0]).performClick();
            Intent started = shadowOf(list).getNextStartedActivity();
            assertEquals(((Class<?>) route[1]).getName(), started.getComponent().getClassName());
            assertEquals(route[2], started.getStringExtra("reportID"));
            assertEquals(route[2] == null ? null : "FromMessage", started.getStringExtra("mode"));
        }
        // the dynamic form opens its page with a one-time token
        shadowOf(list).clearNextStartedActivities();
        AppRun.tile(rows, 2).performClick();
        idleUntil(() -> shadowOf(list).peekNextStartedActivity() != null);
        Intent form = shadowOf(list).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), form.getComponent().getClassName());
        assertTrue(form.getStringExtra("url").startsWith(server.baseUrl + "/web/leave.html?mobilefpcToken="));

        // Reopening the centre reloads the list from the server, where the tapped rows 0 and 1 are
        // now marked read.
        NotificationActivity again = openList(main);
        assertEquals(List.of("王大同發佈了新的商情報告(已讀)", "越南分公司營業活動報告已上傳(已讀)"),
                messages(again.findViewById(R.id.recyclerView)).subList(0, 2));
    }

    @Test
    public void aPushPostsANotificationWhoseTapOpensTheMessageCentreANonJsonPayloadPostsNoneAndANewTokenIsLogged() {
        FCMService service = Robolectric.buildService(FCMService.class).create().get();
        NotificationManager manager = (NotificationManager) App.sInstance.getSystemService(Context.NOTIFICATION_SERVICE);
        // A payload that is not JSON results in no posted notification.
        service.onMessageReceived(new RemoteMessage(Map.of("message", "新表單", "payload", "not json")));
        assertEquals(0, shadowOf(manager).getAllNotifications().size());

        String form = server.baseUrl + "/web/leave.html";
        service.onMessageReceived(new RemoteMessage(Map.of("message", "請填寫年度請假申請表",
                "payload", "{\"android\":{\"link\":\"\",\"pushType\":\"FPC_DYNAMIC_FORM\",\"reportID\":\"DF-2026-07\","
                        + "\"reportSubject\":\"請假申請\",\"jsondata\":{\"webURL\":\"" + form + "\"}}}")));
        // The well-formed payload posts one notification, whose content text is the push's message
        // field.
        Notification posted = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("請填寫年度請假申請表", shadowOf(posted).getContentText().toString());
        Intent tap = shadowOf(posted.contentIntent).getSavedIntent();
        assertEquals(NotificationActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("FPC_DYNAMIC_FORM", tap.getStringExtra("type"));
        assertEquals("DF-2026-07", tap.getStringExtra("reportID"));
        // jsondata is the payload's inner object serialized again, with each '/' in the URL
        // written as '\/'.
        assertEquals("{\"webURL\":\"" + form.replace("/", "\\/") + "\"}", tap.getStringExtra("jsondata"));

        // a new push token is handed to FCMInstanceIdService, which logs it
        Robolectric.buildService(FCMInstanceIdService.class).create().get().onTokenRefresh();
        // The refreshed token is expected as the first log entry under the tag "Refreshed token:
        // ".
        assertEquals(FirebaseInstanceId.getInstance().getToken(), ShadowLog.getLogsForTag("Refreshed token: ").get(0).msg);

        // the tap, once logged in, opens the form that jsondata names
        MainActivity main = AppRun.logIn(AppRun.ACCOUNT, AppRun.PASSWORD);
        shadowOf(main).clearNextStartedActivities();
        // Opening the centre with the notification's saved intent after logging in reads jsondata
        // and starts the form at its webURL, with a one-time token appended.
        Activity centre = AppRun.open(NotificationActivity.class, tap);
        idleUntil(() -> shadowOf(centre).peekNextStartedActivity() != null);
        assertTrue(shadowOf(centre).getNextStartedActivity().getStringExtra("url").startsWith(form + "?mobilefpcToken="));
    }
}

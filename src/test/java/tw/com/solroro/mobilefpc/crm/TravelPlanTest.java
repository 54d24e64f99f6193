/*
 * Robolectric tests drive the travel-plan screens through the app: each test logs in through
 * AppRun, opens the 出差計畫 tile or a screen by intent, waits with idleUntil until data has arrived,
 * and compares the joined texts of rows with expected strings. The list screen leads to a content
 * screen when a row is tapped and to a Gantt screen through its menu. A plan id the server does
 * not know must leave the content list without an adapter and show the server's answer in a toast.
 * With the looper PAUSED, nothing runs on the main thread until a test idles it, which is why
 * every check waits first.
 */
package tw.com.solroro.mobilefpc.crm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static tw.com.solroro.mobilefpc.crm.AppRun.idleUntil;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import java.util.Calendar;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;
import tw.com.solroro.mobilefpc.crm.FPC_TravelPlan.FPCgetTravelPlanList;
import tw.com.solroro.mobilefpc.crm.FPC_TravelPlan.FPCgetTravelPlanListContent;
import tw.com.solroro.mobilefpc.crm.FPC_TravelPlan.GanteActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class TravelPlanTest {
    @Before
    public void setUp() {
        AppRun.server();
    }

    /** Logs in, taps the 出差計畫 tile and waits until the list it opens has loaded. */
    private static FPCgetTravelPlanList openList(String account, String password) {
        FPCgetTravelPlanList list = (FPCgetTravelPlanList) AppRun.openTile(AppRun.logIn(account, password), "出差計畫");
        // The list sets DataLoadIsOk once its load has finished; asserting before that would read
        // an empty RecyclerView, because the paused looper has not yet handled the response.
        idleUntil(() -> list.DataLoadIsOk);
        return list;
    }

    @Test
    public void tileListsTheAccountsPlansAndARowShowsItsTasksAndMembers() {
        FPCgetTravelPlanList list = openList(AppRun.ACCOUNT, AppRun.PASSWORD);
        RecyclerView plans = list.findViewById(R.id.recyclerView);
        assertEquals(List.of(
                "越南客戶拜訪|王小明|塑膠事業部|胡志明市|2026-03-02 ~ 2026-03-06",
                "印尼展覽|陳美玲|化纖事業部|雅加達|2026-03-16 ~ 2026-03-20",
                "泰國市場調查|王小明|塑膠事業部|曼谷|2026-04-07 ~ 2026-04-10"), AppRun.texts(plans));
        AppRun.screenshot(list, "travelplan-list");

        // Position 1 is the second plan, so the content screen's title below is that plan's
        // applicant rather than the logged-in account's own name.
        AppRun.tile(plans, 1).performClick();
        FPCgetTravelPlanListContent content = (FPCgetTravelPlanListContent) AppRun.next(list);
        RecyclerView rows = content.findViewById(R.id.recyclerView);
        // The content screen attaches its adapter only after its data arrives, so a non-null
        // adapter marks the end of loading.
        idleUntil(() -> rows.getAdapter() != null);
        assertEquals("陳美玲", content.getTitle().toString());
        assertEquals(List.of(
                "申請人|陳美玲|主旨|印尼展覽|地點|雅加達|開始日期|2026-03-16|結束日期|2026-03-20|電話|0912-345-678",
                "出差內容",
                "(1)2026-03-16 ~ 2026-03-20|雅加達|參加塑膠展",
                "參加人員",
                "塑膠事業部|王小明",
                "化纖事業部|張家瑜"), AppRun.texts(rows));
        // Returning to the top makes the screenshot start from the first row, whatever position
        // reading the rows left the list at.
        rows.scrollToPosition(0);
        AppRun.screenshot(content, "travelplan-content");
    }

    @Test
    public void ganttDrawsEachPlansTravellerAndBar() {
        FPCgetTravelPlanList list = openList("B234567", "sales88");
        shadowOf(list).clickMenuItem(R.id.Gante);
        GanteActivity gantt = (GanteActivity) AppRun.next(list);
        LinearLayout rows = gantt.findViewById(R.id.llprogress);
        // Two rows are expected for this account, one per plan in llprogress.
        assertEquals(2, rows.getChildCount());
        // Each month column is half the screen wide and a day is a 31st of it, both by integer
        // division; for example, at 1080 px a month is 540 px and a day is 17 px.
        int monthWidth = gantt.getResources().getDisplayMetrics().widthPixels / 2, dayWidth = monthWidth / 31;
        Calendar now = Calendar.getInstance(); // the month columns start at this month
        // The columns begin at the current month, so March 2026 lies this many columns to the
        // right; for example, a run in January 2026 gives 0*12 + 3 - 1 = 2.
        int march = (2026 - now.get(Calendar.YEAR)) * 12 + 3 - (now.get(Calendar.MONTH) + 1); // March 2026's column
        String[][] expected = {{"陳美玲", "[陳美玲]03/16~03/20雅加達", "16"}, {"陳美玲", "[陳美玲]03/23~03/27大阪", "23"}};
        for (int i = 0; i < expected.length; i++) {
            ViewGroup row = (ViewGroup) rows.getChildAt(i);
            ViewGroup bar = (ViewGroup) row.getChildAt(1);
            assertEquals(List.of(expected[i][0], "", expected[i][1]), AppRun.texts(row));
            // Each expected trip spans five days inclusive, so the bar's first child is five day
            // widths wide.
            assertEquals(5 * dayWidth, bar.getChildAt(0).getWidth());
            // The left edge is the month's column plus one day width for each day before the
            // start, plus half a month; with 540 px months, 17 px days and march = 2, a start on
            // the 16th gives 2*540 + 15*17 + 270 = 1605.
            assertEquals(march * monthWidth + (Integer.parseInt(expected[i][2]) - 1) * dayWidth + monthWidth / 2, bar.getLeft());
        }
        AppRun.screenshot(gantt, "travelplan-gantt");
    }

    @Test
    public void unknownPlanShowsTheServersAnswer() {
        AppRun.logIn(AppRun.ACCOUNT, AppRun.PASSWORD);
        // The content screen is opened directly with an id the server has no plan for, which skips
        // the list.
        Intent intent = new Intent(App.sInstance, FPCgetTravelPlanListContent.class).putExtra("titleName", "王小明").putExtra("id", "TP-999");
        FPCgetTravelPlanListContent content = AppRun.open(FPCgetTravelPlanListContent.class, intent);
        idleUntil(() -> "伺服器回應：NO_DATA".equals(ShadowToast.getTextOfLatestToast()));
        // After the server's NO_DATA answer the adapter stays unset, so no rows are shown.
        assertNull(content.<RecyclerView>findViewById(R.id.recyclerView).getAdapter());
    }
}

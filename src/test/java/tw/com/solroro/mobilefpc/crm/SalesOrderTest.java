/*
 * Drives the sales-order screens under Robolectric against the server that AppRun.server starts
 * before each test. Each test logs in, opens a menu tile, waits until the list's RecyclerView has
 * an adapter, and then checks row texts, the count label and the detail screen that a row opens.
 * The helpers loaded, count and open share one pattern: act, then idle the paused main looper
 * until an adapter exists, because rows only appear after a server reply. The tests cover paging
 * (50 rows, then 55), reloading after leaving the search screen, export-order shipping fields, and
 * keyword search with and without matches.
 */
package tw.com.solroro.mobilefpc.crm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static tw.com.solroro.mobilefpc.crm.AppRun.idleUntil;

import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;
import tw.com.solroro.mobilefpc.crm.FPC_Sales_order.FPCSalesOrderDetail;
import tw.com.solroro.mobilefpc.crm.FPC_Sales_order.FPCSalesOrderList;
import tw.com.solroro.mobilefpc.crm.FPC_Sales_order.FPCSalesOrderListSearch;

/**
 * Paused looper mode runs nothing posted to the main thread until it is idled, so every wait goes
 * through idleUntil instead of asserting straight after a click.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class SalesOrderTest {
    @Before
    public void setUp() {
        AppRun.server();
    }

    /**
     * Returns the same list once its RecyclerView has an adapter; checking any earlier would find
     * an empty view.
     */
    private static FPCSalesOrderList loaded(FPCSalesOrderList list) {
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        idleUntil(() -> rows.getAdapter() != null);
        return list;
    }

    /**
     * Reads the searchCount label exactly as shown, so assertions compare the whole sentence, such
     * as "共有 50 項結果".
     */
    private static String count(FPCSalesOrderList list) {
        return list.<TextView>findViewById(R.id.searchCount).getText().toString();
    }

    /**
     * Clicks the row at the given position, takes the activity that click started through
     * AppRun.next, and waits for the detail's own RecyclerView adapter before returning it.
     */
    private static FPCSalesOrderDetail open(FPCSalesOrderList list, int row) {
        AppRun.tile(list.findViewById(R.id.recyclerView), row).performClick();
        FPCSalesOrderDetail detail = (FPCSalesOrderDetail) AppRun.next(list);
        RecyclerView rows = detail.findViewById(R.id.recyclerView);
        idleUntil(() -> rows.getAdapter() != null);
        return detail;
    }

    @Test
    public void internalOrdersOfTheDivisionComeAPageAtATimeAndARowShowsItsItems() {
        FPCSalesOrderList list = loaded((FPCSalesOrderList) AppRun.openTile(AppRun.logIn(AppRun.ACCOUNT, AppRun.PASSWORD), "國內訂單"));
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // Page one holds 50 rows, so rows 0 and 49 are its first and last; each row's texts are
        // joined with "|" in view order, and empty texts are kept.
        assertEquals("共有 50 項結果", count(list));
        assertEquals("T|IO2612055|2026-12-16|[T1001]台豐塑膠工業||讚", String.join("|", AppRun.texts(AppRun.tile(rows, 0))));
        assertEquals("T|IO2609006|2026-09-09|[T1005]鴻益塑膠製品||讚", String.join("|", AppRun.texts(AppRun.tile(rows, 49))));
        AppRun.screenshot(list, "salesorder-internal");

        // Reaching row 49 through AppRun.tile above loads the next page, which adds 5 rows for 55
        // in all; the count label follows.
        idleUntil(() -> rows.getAdapter().getItemCount() == 55);
        assertEquals("共有 55 項結果", count(list));
        assertEquals("T|IO2608001|2026-08-30|[T1005]鴻益塑膠製品||讚", String.join("|", AppRun.texts(AppRun.tile(rows, 54))));

        FPCSalesOrderDetail detail = open(list, 0);
        List<String> shown = AppRun.texts(detail.<RecyclerView>findViewById(R.id.recyclerView));
        assertEquals("IO2612055", detail.getTitle().toString());
        // The detail is a single RecyclerView of label|value rows: six header fields first, the
        // closing flag at index 10, and from index 14 the item section, which is a heading, a
        // column header, then one numbered row per product with its ordered and delivered amounts.
        assertEquals(List.of("接單人員|王小明", "訂單編號|IO2612055", "客戶名稱|台豐塑膠工業", "客戶編號|T1001", "客戶類別|加工廠", "交貨地點|桃園市觀音區"),
                shown.subList(0, 6));
        assertEquals("結案|N", shown.get(10));
        assertEquals(List.of("訂單明細|", "產品|受訂量|累交量", "1. S-65|10.0 MT|5.0 MT", "2. S-70|8.0 MT|8.0 MT"), shown.subList(14, 18));
    }

    @Test
    public void backOnTheListItsFirstPageIsLoadedAgainAndThenTheNext() {
        FPCSalesOrderList list = loaded((FPCSalesOrderList) AppRun.openTile(AppRun.logIn(AppRun.ACCOUNT, AppRun.PASSWORD), "國內訂單"));
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // Touching the last row of page one loads page two, so the adapter holds 55 rows before
        // the search screen is visited.
        AppRun.tile(rows, 49);
        idleUntil(() -> rows.getAdapter().getItemCount() == 55);
        // Kept so the wait below can see that resuming the list installs a new adapter instead of
        // refilling this one.
        RecyclerView.Adapter<?> before = rows.getAdapter();
        // the search screen is opened and left without a search
        shadowOf(list).clickMenuItem(R.id.SearchOrder);
        // Pauses the list, finishes the search activity unused and resumes the list by hand, which
        // is how backing out is reproduced here; the resume is what reloads.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(list);
        AppRun.next(list).finish();
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(list);
        idleUntil(() -> rows.getAdapter() != before);
        // After the reload only page one is present again, and reaching its end fetches page two a
        // second time rather than skipping it.
        assertEquals("共有 50 項結果", count(list));
        AppRun.tile(rows, 49);
        idleUntil(() -> rows.getAdapter().getItemCount() == 55);
        assertEquals("T|IO2608001|2026-08-30|[T1005]鴻益塑膠製品||讚", String.join("|", AppRun.texts(AppRun.tile(rows, 54))));
    }

    @Test
    public void abroadOrdersShowTheirShippingAndItems() {
        FPCSalesOrderList list = loaded((FPCSalesOrderList) AppRun.openTile(AppRun.logIn(AppRun.ACCOUNT, AppRun.PASSWORD), "國外訂單"));
        assertEquals(List.of("V|EO2612003|2026-12-11|[V2001]越南新亞塑膠||讚", "I|EO2612002|2026-12-04|[I3001]印尼萬通化學||讚",
                "J|EO2611009|2026-11-20|[J4001]大阪樹脂商事||讚"), AppRun.texts(list.<RecyclerView>findViewById(R.id.recyclerView)));
        FPCSalesOrderDetail detail = open(list, 0);
        List<String> shown = AppRun.texts(detail.<RecyclerView>findViewById(R.id.recyclerView));
        // Export orders add three shipping rows at indices 11 to 13, just before the item section,
        // which starts at index 14 as it does for domestic orders.
        assertEquals(List.of("交易條件|CIF", "出口港|KHH", "目的港|VNSGN", "訂單明細|", "產品|受訂量|累交量",
                "1. PP-3015|40.0 MT|0.0 MT", "2. S-65|20.0 MT|20.0 MT"), shown.subList(11, 18));
        AppRun.screenshot(detail, "salesorder-detail");
    }

    @Test
    public void searchByPatternListsOnlyTheMatchingOrdersOrNone() {
        FPCSalesOrderList list = loaded((FPCSalesOrderList) AppRun.openTile(AppRun.logIn(AppRun.ACCOUNT, AppRun.PASSWORD), "國內訂單"));
        shadowOf(list).clickMenuItem(R.id.SearchOrder);
        FPCSalesOrderListSearch search = (FPCSalesOrderListSearch) AppRun.next(list);
        // A search is set through two pickers (range, then function) and a keyword; tvSearch then
        // starts a new list activity for the result.
        search.findViewById(R.id.RangeLayout).performClick();
        AppRun.pick("個人訂單");
        search.findViewById(R.id.FunctionLayout).performClick();
        AppRun.pick("關鍵字");
        search.<EditText>findViewById(R.id.etKeyWord).setText("宏昌");
        search.findViewById(R.id.tvSearch).performClick();
        FPCSalesOrderList found = loaded((FPCSalesOrderList) AppRun.next(search));
        assertEquals("查詢結果", found.getTitle().toString());
        // orderNumbers keeps only each row's second field, so this checks which orders match and
        // their newest-first order, ignoring the other columns.
        assertEquals(List.of("IO2612049", "IO2611044", "IO2611034", "IO2610029", "IO2610019", "IO2609014", "IO2609004"),
                orderNumbers(found));
        AppRun.screenshot(search, "salesorder-search");

        // The same search screen is reused: only the keyword changes, and tapping search again
        // starts another list.
        search.<EditText>findViewById(R.id.etKeyWord).setText("台塑石化");
        search.findViewById(R.id.tvSearch).performClick();
        FPCSalesOrderList none = (FPCSalesOrderList) AppRun.next(search);
        // With no match the list gets a toast and a zero count but never an adapter, so it waits
        // on the toast instead of using loaded, whose condition would never hold.
        idleUntil(() -> "查無資料".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("共有 0 項結果", count(none));
        assertNull(none.<RecyclerView>findViewById(R.id.recyclerView).getAdapter());
    }

    /**
     * Splits each row on a literal "|" (escaped, because split takes a regex) and keeps field 1; a
     * row with no "|" would throw ArrayIndexOutOfBoundsException.
     */
    private static List<String> orderNumbers(FPCSalesOrderList list) {
        List<String> numbers = new ArrayList<>();
        for (String row : AppRun.texts(list.<RecyclerView>findViewById(R.id.recyclerView))) numbers.add(row.split("\\|")[1]);
        return numbers;
    }
}

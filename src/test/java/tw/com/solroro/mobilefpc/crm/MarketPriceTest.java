/*
 * Tests the raw-material price screens against server data whose newest weekly price in each
 * series is dated today. They cover the expandable list of products with one row per area,
 * switching category through a picker, the trend screen for a chosen span with its table and
 * chart, and the product detail screen. Each test logs in and opens the list by tile name through
 * openList, which waits for the asynchronously loaded adapter.
 */
package tw.com.solroro.mobilefpc.crm;

import static org.junit.Assert.assertEquals;
import static tw.com.solroro.mobilefpc.crm.AppRun.idleUntil;

import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import tw.com.solroro.mobilefpc.crm.FPC_MarketPrice.FPCMarketPriceList;
import tw.com.solroro.mobilefpc.crm.FPC_MarketPrice.FPCMarketPriceListDetail;
import tw.com.solroro.mobilefpc.crm.FPC_MarketPrice.FPCMarketPriceTrend;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class MarketPriceTest {
    /** The newest weekly price of every seeded series is dated the server's today. */
    private static final String TODAY = LocalDate.now().toString();

    @Before
    public void setUp() {
        AppRun.server();
    }

    /**
     * The expandable adapter is set only after the server replies, so the list is returned once
     * that adapter exists.
     */
    private static FPCMarketPriceList openList(String tile) {
        FPCMarketPriceList list = (FPCMarketPriceList) AppRun.openTile(AppRun.logIn(AppRun.ACCOUNT, AppRun.PASSWORD), tile);
        ExpandableListView groups = list.findViewById(R.id.EXPANListView);
        idleUntil(() -> groups.getExpandableListAdapter() != null);
        return list;
    }

    /** Each group's name followed by its children's texts, as the expanded list shows them. */
    private static List<String> groups(FPCMarketPriceList list) {
        ExpandableListView view = list.findViewById(R.id.EXPANListView);
        ExpandableListAdapter adapter = view.getExpandableListAdapter();
        List<String> shown = new ArrayList<>();
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            // Group views are built as expanded and their texts joined with "|". Each child line
            // is indented two spaces, so a group and its rows read as one flat list.
            shown.add(String.join("|", AppRun.texts(adapter.getGroupView(g, true, null, view))));
            for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                shown.add("  " + String.join("|", AppRun.texts(adapter.getChildView(g, c, false, null, view))));
            }
        }
        return shown;
    }

    @Test
    public void listShowsEachProductsLatestPricesAndTheirChange() {
        FPCMarketPriceList list = openList("原料行情");
        // The list opens on this category before any pick.
        assertEquals("泛用塑膠", list.<TextView>findViewById(R.id.tvKeyValue).getText().toString());
        // Each child row reads area, date, two price bounds, a closing value, the signed change
        // from the previous week and the unit. For example, the South-East Asia PVC row rose by
        // 20.0 and the PP row fell by 10.0.
        assertEquals(List.of(
                "聚氯乙烯 PVC",
                "  中國CFR|" + TODAY + "|670|685|680.0|0.0|USD/MT",
                "  東南亞CFR|" + TODAY + "|865|875|870.0|20.0|USD/MT",
                "聚乙烯 PE",
                "  中國CFR|" + TODAY + "|1105|1115|1110.0|0.0|USD/MT",
                "聚丙烯 PP",
                "  中國CFR|" + TODAY + "|915|935|920.0|-10.0|USD/MT"), groups(list));
        // Group 0 is expanded only so the screenshot shows its rows.
        list.<ExpandableListView>findViewById(R.id.EXPANListView).expandGroup(0);
        AppRun.screenshot(list, "marketprice-list");

        // Tapping the category box opens a chooser. Picking another category replaces the whole
        // list with that category's single product and area row.
        list.findViewById(R.id.KeyLayout).performClick();
        AppRun.pick("石化原料");
        assertEquals(List.of("苯乙烯 SM", "  中國CFR|" + TODAY + "|1115|1140|1125.0|20.0|USD/MT"), groups(list));
    }

    @Test
    public void aPricesTrendHoldsJustThePointsOfTheChosenSpan() {
        // This tile name opens the same FPCMarketPriceList screen.
        FPCMarketPriceList list = openList("原料價格");
        ExpandableListView view = list.findViewById(R.id.EXPANListView);
        // Builds the view for the first group's second child, the South-East Asia row, and taps it
        // to open the span chooser.
        View southEastAsia = view.getExpandableListAdapter().getChildView(0, 1, false, null, view);
        southEastAsia.findViewById(R.id.layout1).performClick();
        AppRun.pick("近3個月");
        FPCMarketPriceTrend trend = (FPCMarketPriceTrend) AppRun.next(list);
        RecyclerView rows = trend.findViewById(R.id.recyclerView);
        idleUntil(() -> rows.getAdapter() != null);
        assertEquals("PVC - 東南亞CFR", trend.getTitle().toString());
        // 90 days back from today: the 13 newest weekly prices, newest first
        List<String> shown = AppRun.texts(rows);
        // Weekly prices dated 0 to 12 weeks back fall within 90 days, since 12 × 7 = 84. The
        // 13-week price at 91 days does not, giving 13 rows.
        assertEquals(13, shown.size());
        assertEquals("日期|最低|最高|收盤", String.join("|", AppRun.texts(trend.<View>findViewById(R.id.layoutTitle))));
        assertEquals(TODAY + "|865.0|875.0|870.0", shown.get(0));
        assertEquals(LocalDate.now().minusWeeks(12) + "|805.0|825.0|815.0", shown.get(12));
        LineChart chart = trend.findViewById(R.id.chart1);
        List<Float> closes = new ArrayList<>();
        // Collects each chart entry's y value, the weekly close.
        for (Entry e : chart.getData().getDataSets().get(0).getEntries()) closes.add(e.getY());
        // The chart runs oldest first, the reverse of the table. Its first close of 815 matches
        // the 12-week-old row, and its last close of 870 matches today's row.
        assertEquals(List.of(815f, 815f, 815f, 820f, 830f, 835f, 825f, 820f, 840f, 830f, 840f, 850f, 870f), closes);
        // Scrolled back to the top so the screenshot starts at the newest row.
        rows.scrollToPosition(0);
        AppRun.screenshot(trend, "marketprice-trend");
    }

    @Test
    public void aProductsDetailListsItsPricesInEveryArea() {
        FPCMarketPriceList list = openList("原料行情");
        // the screen keeps this product list hidden behind the expandable one; its row still opens the detail
        RecyclerView products = list.findViewById(R.id.recyclerView);
        // The hidden list is never laid out, so no row view exists. A holder for position 0 is
        // created and bound by hand before its item is tapped.
        RecyclerView.ViewHolder row = products.getAdapter().createViewHolder(products, products.getAdapter().getItemViewType(0));
        products.getAdapter().bindViewHolder(row, 0);
        row.itemView.findViewById(R.id.layoutItem).performClick();
        FPCMarketPriceListDetail detail = (FPCMarketPriceListDetail) AppRun.next(list);
        assertEquals("聚氯乙烯 PVC", detail.getTitle().toString());
        // Detail rows repeat the list's area, date and price fields but end with an empty unit
        // field.
        assertEquals(List.of("中國CFR|" + TODAY + "|670|685|680.0|0.0|", "東南亞CFR|" + TODAY + "|865|875|870.0|20.0|"),
                AppRun.texts(detail.<RecyclerView>findViewById(R.id.recyclerView)));
    }
}

/*
 * Robolectric tests for the customer search list and the screens reached from it: the customer
 * card, its product list and a product's sales figures. A further test covers the sales-shipment
 * statistics tree, which can be narrowed to one customer picked through the same customer list.
 * The type and search helpers drive the search field, and figures reads TextViews looked up by
 * resource name. Each test logs in with AppRun.ACCOUNT and AppRun.PASSWORD and then opens a tile
 * by its label.
 */
package tw.com.solroro.mobilefpc.crm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static tw.com.solroro.mobilefpc.crm.AppRun.idleUntil;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import tw.com.solroro.mobilefpc.crm.FPC_Customer_Data.FPCCustomerList;
import tw.com.solroro.mobilefpc.crm.FPC_ImportantCustomerVisitHistory.FPCVisitGetSalesData;
import tw.com.solroro.mobilefpc.crm.FPC_ImportantCustomerVisitHistory.FPCVisitGetSalesList;
import tw.com.solroro.mobilefpc.crm.FPC_ImportantCustomerVisitHistory.FPCVisitHistoryCustomerData;
import tw.com.solroro.mobilefpc.crm.FPC_SalesCount.SalesCountActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class CustomerTest {
    /**
     * Runs AppRun.server() before each test.
     */
    @Before
    public void setUp() {
        AppRun.server();
    }

    /** Types the words into the list's search field and taps the search icon. */
    private static void type(FPCCustomerList list, String words) {
        EditText keyword = list.findViewById(R.id.etKeyWord);
        shadowOf(list).setCurrentFocus(keyword); // the user taps the field to type
        keyword.setText(words);
        // The search starts from the icon at R.id.imageView.
        list.findViewById(R.id.imageView).performClick();
    }

    /** Searches and waits for the rows. */
    private static RecyclerView search(FPCCustomerList list, String words) {
        type(list, words);
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // This waits only for an adapter, not for rows, so a search with no matches still returns.
        idleUntil(() -> rows.getAdapter() != null);
        return rows;
    }

    @Test
    public void aPatternListsTheMatchingCustomersWhoseCardLeadsToTheirSalesAndASalesData() {
        FPCCustomerList list = (FPCCustomerList) AppRun.openTile(AppRun.logIn(AppRun.ACCOUNT, AppRun.PASSWORD), "客戶資料");
        // A search for 鋼鐵 finds nothing. The wait is on the count text, because no rows appear to
        // wait for.
        type(list, "鋼鐵");
        idleUntil(() -> "共有 0 項結果".equals(list.<TextView>findViewById(R.id.searchCount).getText().toString()));
        RecyclerView rows = search(list, "塑膠");
        // Each row reads name|customer code|department, for the three customers matching 塑膠.
        assertEquals(List.of("宏昌塑膠工業股份有限公司|C10023|P210.塑膠內銷一課", "西貢塑膠包裝有限公司|C20011|P320.塑膠外銷二課",
                "金源塑膠股份有限公司|C10102|P210.塑膠內銷一課"), AppRun.texts(rows));
        AppRun.screenshot(list, "customer-list");

        AppRun.tile(rows, 0).performClick();
        // Row 0 is 宏昌. Peeking waits for the card without consuming the intent that AppRun.next
        // then reads.
        idleUntil(() -> shadowOf(list).peekNextStartedActivity() != null);
        FPCVisitHistoryCustomerData card = (FPCVisitHistoryCustomerData) AppRun.next(list);
        // The card's texts alternate label and value in layout order, joined by "|".
        assertEquals("公司|宏昌|交易種類|客戶|交易對象|R-10023|對象編號|C10023|對象簡稱|宏昌塑膠|連絡電話|03-4837-2210|傳真|03-4837-2219"
                + "|負責業務員|A123456|聯絡人|李淑芬 採購經理|建檔日期|2008-05-12|起始年月|2008-06|終止年月|2027-12|地區|北區|國別|台灣"
                + "|客戶類別|加工廠|公司地址|桃園市觀音區工業三路12號|出貨地址|桃園市觀音區工業三路12號 2號倉|事業體|P1|銷售單位|M"
                + "|業務部門|P210.塑膠內銷一課|負責業務名|王小明", String.join("|", AppRun.texts((View) card.findViewById(R.id.CustomerLayout))));
        AppRun.screenshot(card, "customer-card");

        // btSales opens the product list titled with the customer's short name, 宏昌塑膠.
        card.findViewById(R.id.btSales).performClick();
        FPCVisitGetSalesList sales = (FPCVisitGetSalesList) AppRun.next(card);
        RecyclerView products = sales.findViewById(R.id.recyclerView);
        idleUntil(() -> products.getAdapter() != null);
        assertEquals("宏昌塑膠", sales.getTitle().toString());
        assertEquals(List.of("S-65", "PR-440"), AppRun.texts(products));
        // Taps the status area of the second product, PR-440, before choosing the calculate menu
        // item that opens FPCVisitGetSalesData.
        AppRun.tile(products, 1).findViewById(R.id.imStatusLayout).performClick();
        shadowOf(sales).clickMenuItem(R.id.calculate);
        FPCVisitGetSalesData data = (FPCVisitGetSalesData) AppRun.next(sales);
        // The expected totals equal the sums of the listed months: 51+65=116 and
        // 20+29+61+33+48+55+54=300.
        assertEquals(List.of("51", "65", "116", "20", "29", "61", "33", "48", "55", "54", "300"), figures(data, "tvLast9Value", "tvLast11Value",
                "tvLastTotalValue", "tvThis1Value", "tvThis3Value", "tvThis5Value", "tvThis7Value", "tvThis9Value", "tvThis10Value", "tvThis11Value", "tvThisTotalValue"));
        AppRun.screenshot(data, "customer-salesdata");
    }

    @Test
    public void theSearchIconSearchesWhenNoViewHasFocus() {
        FPCCustomerList list = (FPCCustomerList) AppRun.openTile(AppRun.logIn(AppRun.ACCOUNT, AppRun.PASSWORD), "客戶資料");
        list.<EditText>findViewById(R.id.etKeyWord).setText("塑膠");
        list.findViewById(R.id.imageView).performClick(); // no view holds focus
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        idleUntil(() -> rows.getAdapter() != null);
        // Three results, the same count the first test finds for 塑膠.
        assertEquals("共有 3 項結果", list.<TextView>findViewById(R.id.searchCount).getText().toString());
    }

    /**
     * Resolves each name with getIdentifier and returns the texts in the order the names are
     * given. A name that is not found resolves to 0 and matches no view.
     */
    private static List<String> figures(Activity activity, String... ids) {
        List<String> texts = new ArrayList<>();
        for (String id : ids) {
            texts.add(activity.<TextView>findViewById(activity.getResources().getIdentifier(id, "id", activity.getPackageName())).getText().toString());
        }
        return texts;
    }

    @Test
    public void statisticsShowTheServersTotalsOfAllCustomersOrOfTheOneChosenAndTheHeaderScrollsWithTheTable() {
        SalesCountActivity stats = (SalesCountActivity) AppRun.openTile(AppRun.logIn(AppRun.ACCOUNT, AppRun.PASSWORD), "銷售交運統計");
        RecyclerView tree = stats.findViewById(R.id.recyclerView);
        idleUntil(() -> tree.getAdapter() != null);
        // Collapsed, only the two top groups show, each as name|customer|three figures.
        assertEquals(List.of("PVC||200|185|200", "化學品||20|20|30"), AppRun.texts(tree));
        // Tapping row 0 opens PVC, which makes row 1 懸浮級PVC粉 for the second tap. Each ">" marks
        // one level deeper.
        AppRun.tile(tree, 0).performClick();
        AppRun.tile(tree, 1).performClick();
        // Parent rows add up their children: 53+24+65=142 for 懸浮級PVC粉, and 142+58=200 for PVC.
        assertEquals(List.of("PVC||200|185|200", "> 懸浮級PVC粉||142|131|150", ">> S-65|宏昌塑膠|53|44|50", ">> S-60|永順管業|24|22|30",
                ">> S-65|永順管業|65|65|70", "> 糊狀PVC||58|54|50", "化學品||20|20|30"), AppRun.texts(tree));
        AppRun.screenshot(stats, "salescount");

        HorizontalScrollView header = stats.findViewById(R.id.title_horsv);
        // Scrolling the table to x=200 must move the header to the same offset.
        stats.<HorizontalScrollView>findViewById(R.id.content_horsv).scrollTo(200, 0);
        assertEquals(200, header.getScrollX());

        // The CustomerSelect menu item reuses FPCCustomerList. Tapping a result opens a new
        // SalesCountActivity for that customer.
        shadowOf(stats).clickMenuItem(R.id.CustomerSelect);
        FPCCustomerList list = (FPCCustomerList) AppRun.next(stats);
        RecyclerView rows = search(list, "佳雅");
        assertEquals(List.of("佳雅化學|C20034|"), AppRun.texts(rows));
        AppRun.tile(rows, 0).performClick();
        SalesCountActivity one = (SalesCountActivity) AppRun.next(list);
        RecyclerView exports = one.findViewById(R.id.recyclerView);
        idleUntil(() -> exports.getAdapter() != null);
        // For one customer the title reads name（code）, the second column header changes and each
        // row carries four figures instead of three.
        assertEquals("佳雅化學（C20034）", one.getTitle().toString());
        assertEquals("當月已交量(MT)", one.<TextView>findViewById(R.id.tvTitle2).getText().toString());
        assertEquals(List.of("PVC||76|70|378|436", "化學品||29|30|274|318"), AppRun.texts(exports));
        AppRun.screenshot(one, "salescount-customer");
    }
}

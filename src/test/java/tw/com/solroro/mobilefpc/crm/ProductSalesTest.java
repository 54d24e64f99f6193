/*
 * Tests the product-sales screens. Keyword search lists matching products, and each product lists
 * its sales people. A dialog on a person offers mail, a phone call or a chat. The tests also cover
 * the product tree, the real-time stock tree with its lot query, the advanced stock query and its
 * per-account history, and chat messages that only the addressed account receives. The helpers
 * search and open a product's people, choose a dialog entry, and read chat rows, lot rows, history
 * rows and visible progress indicators.
 */
package tw.com.solroro.mobilefpc.crm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tw.com.solroro.mobilefpc.crm.AppRun.idleUntil;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import tw.com.solroro.mobilefpc.crm.FPC_ProductSales.FPCAllProductsList;
import tw.com.solroro.mobilefpc.crm.FPC_ProductSales.FPCProductHumanList;
import tw.com.solroro.mobilefpc.crm.FPC_ProductSales.FPCSearchProductsList;
import tw.com.solroro.mobilefpc.crm.FPC_ProductSales.Message.SendMessageActivity;
import tw.com.solroro.mobilefpc.crm.FPC_SalesCloud_Realtime_Stock.AdavanceSelect;
import tw.com.solroro.mobilefpc.crm.Model.User;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class ProductSalesTest {
    @Before
    public void setUp() {
        AppRun.server();
    }

    /** Searches the pattern from the 產銷人員 tile and opens the product at position. */
    private static FPCProductHumanList people(FPCSearchProductsList search, String pattern, int position) {
        ((EditText) search.findViewById(R.id.etKeyWord)).setText(pattern);
        search.findViewById(R.id.imageView).performClick();
        RecyclerView products = search.findViewById(R.id.recyclerView);
        idleUntil(() -> products.getAdapter() != null);
        AppRun.tile(products, position).performClick();
        return (FPCProductHumanList) AppRun.next(search);
    }

    /** Taps a person and picks the choice at which in the dialog that opens. */
    private static void choose(FPCProductHumanList people, int person, int which) {
        AppRun.tile(people.findViewById(R.id.recyclerView), person).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, which, which);
    }

    /** The chat's messages, each marked as sent (送) or received (收). */
    private static List<String> chat(SendMessageActivity chat) {
        RecyclerView list = chat.findViewById(R.id.recycler_view);
        List<String> rows = new ArrayList<>();
        for (int p = 0; p < list.getAdapter().getItemCount(); p++) {
            View row = AppRun.tile(list, p);
            rows.add((row.findViewById(R.id.avatar_image) == null ? "送:" : "收:") + ((android.widget.TextView) row.findViewById(R.id.message_text)).getText());
        }
        return rows;
    }

    /** The spinners shown in view and its children. */
    private static int spinners(View view) {
        if (view.getVisibility() != View.VISIBLE) return 0;
        int count = view instanceof ProgressBar ? 1 : 0;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            count += spinners(((ViewGroup) view).getChildAt(i));
        }
        return count;
    }

    /**
     * Waits until the lot query's results are bound, then returns the same screen so calls can be
     * chained.
     */
    private static AdavanceSelect queried(AdavanceSelect select) {
        RecyclerView tree = select.findViewById(R.id.recyclerView);
        idleUntil(() -> tree.getAdapter() != null);
        return select;
    }

    private static List<String> lots(AdavanceSelect select) {
        return AppRun.texts((RecyclerView) select.findViewById(R.id.recyclerView));
    }

    private static List<String> history(AdavanceSelect select) {
        return AppRun.texts((RecyclerView) select.findViewById(R.id.keywordRecyclerView));
    }

    @Test
    public void aPatternListsTheMatchingProductsAndAProductShowsItsPeople() {
        FPCSearchProductsList search = (FPCSearchProductsList) AppRun.openTile(AppRun.logIn(AppRun.ACCOUNT, AppRun.PASSWORD), "產銷人員");
        FPCProductHumanList people = people(search, "pp", 0);
        // Each result row shows the product name and its description, with the uses on a second
        // line.
        assertEquals(List.of("PP 1120|高流動、剛性佳\n射出成型家電外殼、日用品", "PP 3015|耐衝擊共聚物\n汽車保險桿、工具箱"),
                AppRun.texts((RecyclerView) search.findViewById(R.id.recyclerView)));
        AppRun.screenshot(search, "productsales-search");

        RecyclerView rows = people.findViewById(R.id.recyclerView);
        assertEquals("PP 1120", people.getTitle().toString());
        // The first field is empty for the first person and a single character for the second. The
        // remaining fields are name, role, phone, mail address and region.
        assertEquals(List.of("|王小明 Ming Wang|sales 內銷|0912-345-678|a123456@fpc.example|北區",
                "陳|陳美玲 Meiling Chen|sales 外銷|0933-222-111|b234567@fpc.example|東南亞"), AppRun.texts(rows));
        AppRun.screenshot(people, "productsales-people");

        // With CALL_PHONE granted, the call choice starts ACTION_CALL with a tel: URI built from
        // the person's number.
        shadowOf(people.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        choose(people, 1, 1);
        Intent call = shadowOf(people).getNextStartedActivity();
        assertEquals("android.intent.action.CALL", call.getAction());
        assertEquals("tel:0933-222-111", call.getDataString());

        // The mail intent resolves only after mailApp registers an activity for it. The storage
        // permissions are granted here, and the next test shows that mail opens without them too.
        Intent mail = mailApp(people);
        shadowOf(people.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        choose(people, 1, 0);
        assertEquals(mail.getDataString(), shadowOf(people).getNextStartedActivity().getDataString());
    }

    /** Installs a mail app for b234567's address and returns the intent that reaches it. */
    static Intent mailApp(FPCProductHumanList people) {
        Intent mail = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:b234567@fpc.example"));
        ResolveInfo mailApp = new ResolveInfo();
        mailApp.activityInfo = new ActivityInfo();
        mailApp.activityInfo.packageName = "example.mail";
        mailApp.activityInfo.name = "example.mail.Compose";
        shadowOf(people.getPackageManager()).addResolveInfoForIntent(mail, mailApp);
        return mail;
    }

    @Test
    public void mailOpensWithoutTheStoragePermissions() {
        FPCSearchProductsList search = (FPCSearchProductsList) AppRun.openTile(AppRun.logIn(AppRun.ACCOUNT, AppRun.PASSWORD), "產銷人員");
        FPCProductHumanList people = people(search, "pp", 0);
        Intent mail = mailApp(people);
        choose(people, 1, 0);
        assertEquals(mail.getDataString(), shadowOf(people).getNextStartedActivity().getDataString());
    }

    @Test
    public void anEmptyPatternAsksForOneAndAnUnknownOneFindsNothing() {
        FPCSearchProductsList search = (FPCSearchProductsList) AppRun.openTile(AppRun.logIn(AppRun.ACCOUNT, AppRun.PASSWORD), "產銷人員");
        // An empty keyword only shows the prompt toast and sends no search.
        search.findViewById(R.id.imageView).performClick();
        assertEquals("請輸入關鍵字", ShadowToast.getTextOfLatestToast());
        ((EditText) search.findViewById(R.id.etKeyWord)).setText("尼龍");
        search.findViewById(R.id.imageView).performClick();
        TextView count = search.findViewById(R.id.searchCount);
        // A keyword that matches nothing reports 0 results, shows the empty-state background and
        // hides the list.
        idleUntil(() -> count.getText().toString().equals("共有 0 項結果"));
        assertEquals(View.VISIBLE, search.findViewById(R.id.searchBackgroundLayout).getVisibility());
        assertEquals(View.GONE, search.findViewById(R.id.recyclerViewLayout).getVisibility());
    }

    @Test
    public void theProductTreeOpensAProductsPeople() {
        FPCSearchProductsList search = (FPCSearchProductsList) AppRun.openTile(AppRun.logIn(AppRun.ACCOUNT, AppRun.PASSWORD), "產品窗口");
        shadowOf(search).clickMenuItem(R.id.SearchProduct);
        FPCAllProductsList products = (FPCAllProductsList) AppRun.next(search);
        ExpandableListView tree = products.findViewById(R.id.expandible_listview);
        idleUntil(() -> tree.getExpandableListAdapter() != null);
        assertEquals(List.of("化工原料", "塑膠原料"), GuestCommunicationTest.rows(tree));
        // Each top-level child is itself an ExpandableListView for the next level. Expanding both
        // of its groups lists groups marked > and products marked >>.
        ExpandableListView second = (ExpandableListView) tree.getExpandableListAdapter().getChildView(1, 0, true, null, tree);
        second.expandGroup(0);
        second.expandGroup(1);
        assertEquals(List.of("> 高密度聚乙烯 HDPE", ">> HDPE 9001", "> 聚丙烯 PP", ">> PP 1120", ">> PP 3015"), GuestCommunicationTest.rows(second));

        // Position 1 of the expanded inner list is HDPE 9001, whose people screen shows a single
        // person.
        second.performItemClick(null, 1, 0);
        idleUntil(() -> shadowOf(products).peekNextStartedActivity() != null);
        FPCProductHumanList people = (FPCProductHumanList) AppRun.next(products);
        assertEquals(List.of("林|林志豪 Chihhao Lin|sales 內銷|0922-888-555|c345678@fpc.example|中區"),
                AppRun.texts((RecyclerView) people.findViewById(R.id.recyclerView)));
    }

    @Test
    public void stockTileShowsTheSummedTreeAndAProductRowQueriesItsLots() {
        FPCAllProductsList stock = (FPCAllProductsList) AppRun.openTile(AppRun.logIn(AppRun.ACCOUNT, AppRun.PASSWORD), "即時庫存");
        ExpandableListView tree = stock.findViewById(R.id.expandible_listview);
        idleUntil(() -> tree.getExpandableListAdapter() != null);
        // Each tree row carries a stock total. At the inner level, PP's 141 MT is the sum of its
        // products' 100 and 41 MT.
        assertEquals(List.of("塑膠原料|207 MT", "化工原料|120 MT"), GuestCommunicationTest.rows(tree));
        ExpandableListView second = (ExpandableListView) tree.getExpandableListAdapter().getChildView(0, 0, true, null, tree);
        second.expandGroup(0);
        second.expandGroup(1);
        assertEquals(List.of(">聚丙烯 PP|141 MT", ">>PP 1120|100 MT", ">>PP 3015|41 MT", ">高密度聚乙烯 HDPE|65 MT", ">>HDPE 9001|65 MT"), GuestCommunicationTest.rows(second));
        tree.expandGroup(0);
        AppRun.screenshot(stock, "stock-tree");

        // Position 1 here is PP 1120. Tapping it opens the lot query for that product across all
        // plants.
        second.performItemClick(null, 1, 0);
        AdavanceSelect select = queried((AdavanceSelect) AppRun.next(stock));
        // Results list the product header, then each plant's header followed by its lot rows of
        // plant, location, product, weight, packing, grade and lot number.
        assertEquals(List.of("PP 1120||||||", "麥寮廠||||||",
                "麥寮廠|A01|PP 1120|52.0 MT|25KG袋|A級|L2603001", "麥寮廠|A02|PP 1120|18.5 MT|太空袋|B級|L2603002",
                "仁武廠||||||", "仁武廠|C11|PP 1120|30.0 MT|25KG袋|A級|L2602017"), lots(select));
        // The query is saved to history with an empty plant field.
        assertTrue(history(select).contains("PP 1120||"));
    }

    @Test
    public void aSecondTapOnAStockProductLeavesNoSpinner() {
        FPCAllProductsList stock = (FPCAllProductsList) AppRun.openTile(AppRun.logIn(AppRun.ACCOUNT, AppRun.PASSWORD), "即時庫存");
        ExpandableListView tree = stock.findViewById(R.id.expandible_listview);
        idleUntil(() -> tree.getExpandableListAdapter() != null);
        ExpandableListView second = (ExpandableListView) tree.getExpandableListAdapter().getChildView(0, 0, true, null, tree);
        second.expandGroup(0);
        // Tapping twice before the next screen opens must still leave no visible progress bar on
        // the stock screen.
        second.performItemClick(null, 1, 0);
        second.performItemClick(null, 1, 0);
        queried((AdavanceSelect) AppRun.next(stock));
        assertEquals(0, spinners(stock.getWindow().getDecorView()));
    }

    @Test
    public void anAdvancedQueryShowsOnlyThatStockAndItsHistoryRowRunsItAgain() {
        FPCAllProductsList stock = (FPCAllProductsList) AppRun.openTile(AppRun.logIn(AppRun.ACCOUNT, AppRun.PASSWORD), "即時庫存");
        idleUntil(() -> ((ExpandableListView) stock.findViewById(R.id.expandible_listview)).getExpandableListAdapter() != null);
        shadowOf(stock).clickMenuItem(R.id.AdvancedSelect);
        AdavanceSelect select = (AdavanceSelect) AppRun.next(stock);
        Spinner product = select.findViewById(R.id.spProduct), plant = select.findViewById(R.id.spDepart);
        idleUntil(() -> product.getAdapter() != null);
        // Position 1 of each spinner selects the product and plant asserted below.
        product.setSelection(1);
        plant.setSelection(1);
        assertEquals("PP 1120", product.getSelectedItem());
        assertEquals("麥寮廠", plant.getSelectedItem());
        select.findViewById(R.id.btSelect).performClick();
        List<String> expected = List.of("PP 1120||||||", "麥寮廠||||||",
                "麥寮廠|A01|PP 1120|52.0 MT|25KG袋|A級|L2603001", "麥寮廠|A02|PP 1120|18.5 MT|太空袋|B級|L2603002");
        assertEquals(expected, lots(queried(select)));
        AppRun.screenshot(select, "stock-advanced");

        shadowOf(stock).clickMenuItem(R.id.AdvancedSelect);
        AdavanceSelect again = (AdavanceSelect) AppRun.next(stock);
        // Opening the advanced query again shows the previous query in history as product and
        // plant. Tapping that row reruns it and reports the 2 lots.
        int row = history(again).indexOf("PP 1120|麥寮廠|");
        assertTrue(row >= 0);
        AppRun.tile(again.findViewById(R.id.keywordRecyclerView), row).performClick();
        assertEquals(expected, lots(queried(again)));
        assertEquals("共有 2 項結果", ((TextView) again.findViewById(R.id.searchCount)).getText().toString());

        // After clearing the stored user and logging in as another account, that account's history
        // is empty, so history is kept per account.
        User.clearAllData();
        FPCAllProductsList other = (FPCAllProductsList) AppRun.openTile(AppRun.logIn("B234567", "sales88"), "即時庫存");
        idleUntil(() -> ((ExpandableListView) other.findViewById(R.id.expandible_listview)).getExpandableListAdapter() != null);
        shadowOf(other).clickMenuItem(R.id.AdvancedSelect);
        assertEquals(List.of(), history((AdavanceSelect) AppRun.next(other)));
    }

    @Test
    public void aMessageToASalesPersonIsReadOnThatPersonsSideOnly() {
        FPCSearchProductsList search = (FPCSearchProductsList) AppRun.openTile(AppRun.logIn(AppRun.ACCOUNT, AppRun.PASSWORD), "產銷人員");
        FPCProductHumanList people = people(search, "PP 1120", 0);
        // Choice 2 on the second person opens the chat with them.
        choose(people, 1, 2);
        SendMessageActivity chat = (SendMessageActivity) AppRun.next(people);
        RecyclerView messages = chat.findViewById(R.id.recycler_view);
        idleUntil(() -> messages.getAdapter() != null);
        ((EditText) chat.findViewById(R.id.etContent)).setText("PP 1120 下週可否出貨 20 噸？");
        chat.findViewById(R.id.btSend).performClick();
        idleUntil(() -> messages.getAdapter().getItemCount() == 1);
        assertEquals(List.of("送:PP 1120 下週可否出貨 20 噸？"), chat(chat));
        AppRun.screenshot(chat, "productsales-chat");

        // The second account opens the same product and chooses person 0, the first account's
        // user. Its chat shows the sent text as received.
        User.clearAllData();
        search = (FPCSearchProductsList) AppRun.openTile(AppRun.logIn("B234567", "sales88"), "產銷人員");
        choose(people(search, "PP 1120", 0), 0, 2);
        SendMessageActivity reply = (SendMessageActivity) AppRun.next(people);
        idleUntil(() -> ((RecyclerView) reply.findViewById(R.id.recycler_view)).getAdapter() != null);
        assertEquals("王小明", reply.getTitle().toString());
        assertEquals(List.of("收:PP 1120 下週可否出貨 20 噸？"), chat(reply));

        // A chat with a third account holds none of the messages above.
        Intent other = new Intent(App.sInstance, SendMessageActivity.class).putExtra("name", "林志豪").putExtra("targetAccount", "C345678");
        SendMessageActivity elsewhere = AppRun.open(SendMessageActivity.class, other);
        idleUntil(() -> ((RecyclerView) elsewhere.findViewById(R.id.recycler_view)).getAdapter() != null);
        assertEquals(List.of(), chat(elsewhere));
    }
}

/*
 * Drives the employee directory screens end to end: log in, open the 員工通訊錄 tile, type a pattern,
 * then read the result rows or follow a row to the detail, favourites and notes screens. The tests
 * share the search, people and dialog helpers. Every wait goes through idleUntil because the
 * paused looper runs posted work and replies only when a test idles it. Rows are flattened into
 * strings joined by "|", so a whole list is compared in one assertion.
 */
package tw.com.solroro.mobilefpc.crm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tw.com.solroro.mobilefpc.crm.AppRun.idleUntil;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ComponentName;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import tw.com.solroro.mobilefpc.crm.FPC_EMPLOYEE_DATA.FPCEmployeeData;
import tw.com.solroro.mobilefpc.crm.FPC_EMPLOYEE_DATA.FPCEmployeeDetailData;
import tw.com.solroro.mobilefpc.crm.FPC_EMPLOYEE_DATA.FPCEmployeeFavoriteList;
import tw.com.solroro.mobilefpc.crm.FPC_EMPLOYEE_DATA.FPCEmployeeSendNotes;
import tw.com.solroro.mobilefpc.crm.Model.User;

/**
 * NATIVE graphics mode draws views for real, and PAUSED looper mode leaves posted work queued
 * until the main looper is idled.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class EmployeeDirectoryTest {
    @Before
    public void setUp() {
        AppRun.server();
    }

    /** Logs in, taps the 員工通訊錄 tile and types pattern into the search field. */
    private static FPCEmployeeData search(String pattern) {
        // Each call logs in afresh with the shared account; the cast fails at once if the tile
        // opens some other activity.
        FPCEmployeeData search = (FPCEmployeeData) AppRun.openTile(AppRun.logIn(AppRun.ACCOUNT, AppRun.PASSWORD), "員工通訊錄");
        ((EditText) search.findViewById(R.id.etKeyWord)).setText(pattern);
        RecyclerView rows = search.findViewById(R.id.recyclerView);
        // The wait needs an adapter and at least one laid-out row, so this helper only suits
        // patterns that match someone; the no-match case is reached by retyping after it returns.
        idleUntil(() -> rows.getAdapter() != null && rows.getChildCount() > 0);
        return search;
    }

    /** Each row's name, position, account, department and internal phone. */
    private static List<String> people(RecyclerView rows) {
        List<String> people = new ArrayList<>();
        // Loops over the adapter's item count rather than the laid-out children, taking each row's
        // view from AppRun.tile.
        for (int p = 0; p < rows.getAdapter().getItemCount(); p++) {
            View row = AppRun.tile(rows, p);
            List<String> texts = new ArrayList<>();
            for (int id : new int[] {R.id.tvName, R.id.tvPosition, R.id.tvAccount, R.id.tvDepartName, R.id.tvInternalPhone}) {
                texts.add(((TextView) row.findViewById(id)).getText().toString());
            }
            // An empty TextView still adds an empty field, so every row yields five "|"-joined
            // fields in the id array's order.
            people.add(String.join("|", texts));
        }
        return people;
    }

    /** The screen's (androidx) dialog. */
    private static AlertDialog dialog() {
        // Waits for the newest dialog to be showing; because of the cast, a framework AlertDialog
        // in place of the androidx one would fail here with a ClassCastException.
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void aTypedPatternListsJustTheMatchingPeopleWithTheirPhotos() {
        FPCEmployeeData search = search("塑膠");
        RecyclerView rows = search.findViewById(R.id.recyclerView);
        assertEquals(List.of("王小明|業務專員|A123456|塑膠事業部|27125101", "林志豪|課長|D456789|塑膠事業部|27125120",
                "劉怡君|助理|J901234|塑膠事業部|27125133"), people(rows));
        assertEquals("共有 3 項結果", search.<TextView>findViewById(R.id.searchCount).getText().toString());
        ImageView photo = AppRun.tile(rows, 0).findViewById(R.id.logo);
        // The photo is set after the row binds, so the test waits for a drawable instead of
        // checking at once.
        idleUntil(() -> photo.getDrawable() != null);
        assertEquals("林", AppRun.tile(rows, 1).<TextView>findViewById(R.id.personalNameText).getText().toString());
        AppRun.screenshot(search, "employee-search");

        ((EditText) search.findViewById(R.id.etKeyWord)).setText("財務");
        // Retyping starts a new search; with no rows to wait for, the wait is on the count text,
        // after which the empty-state background must be visible.
        idleUntil(() -> search.<TextView>findViewById(R.id.searchCount).getText().toString().equals("共有 0 項結果"));
        assertEquals(View.VISIBLE, search.findViewById(R.id.searchBackgroundLayout).getVisibility());
    }

    @Test
    public void theDetailCallsMailsAndAddsAFavouriteThatTheFavouritesListShowsAndRemoves() {
        FPCEmployeeData search = search("化纖");
        AppRun.tile(search.findViewById(R.id.recyclerView), 0).performClick();
        FPCEmployeeDetailData detail = (FPCEmployeeDetailData) AppRun.next(search);
        assertEquals("陳美玲", detail.getTitle().toString());
        RecyclerView items = detail.findViewById(R.id.recyclerView);
        // Waits for the detail's FavoriteList field to hold one entry and for its item rows to be
        // laid out before any item is tapped.
        idleUntil(() -> detail.FavoriteList.size() == 1 && items.getChildCount() > 0);
        AppRun.screenshot(detail, "employee-detail");

        shadowOf(detail.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppRun.tile(items, 2).performClick();
        Intent call = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // Item 2 dials the office line with the extension after a comma, the pause a dialler waits
        // before sending the digits that follow.
        assertEquals("tel:02-27122211,6203", call.getDataString());
        ComponentName mailApp = new ComponentName("com.example.mail", "com.example.mail.Compose");
        shadowOf(detail.getPackageManager()).addActivityIfNotPresent(mailApp);
        // Registers an activity that answers ACTION_SEND for text/html, so the package manager can
        // resolve a mail app before item 5 is tapped.
        shadowOf(detail.getPackageManager()).addIntentFilterForActivity(mailApp, newFilter());
        AppRun.tile(items, 5).performClick();
        Intent mail = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:b234567@fpc.example", mail.getDataString());

        detail.findViewById(R.id.imFavorites).performClick();
        idleUntil(() -> "已加入我的最愛".equals(ShadowToast.getTextOfLatestToast()));

        // Robolectric does not bring the earlier activity back on its own, so the search screen is
        // resumed directly before its menu is used.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(search); // back on the search screen
        shadowOf(search).clickMenuItem(R.id.not_add_favorites);
        // The menu item with id not_add_favorites is the one that opens the favourites list, as
        // the cast confirms.
        FPCEmployeeFavoriteList favorites = (FPCEmployeeFavoriteList) AppRun.next(search);
        RecyclerView rows = favorites.findViewById(R.id.recyclerView);
        idleUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1);
        assertEquals(List.of("陳美玲|業務經理|B234567|化纖事業部|27126203"), people(rows));
        AppRun.tile(rows, 0).performClick();
        // Tapping a favourite starts a screen carrying that person's account in the "account"
        // extra.
        assertEquals("B234567", shadowOf(favorites).getNextStartedActivity().getStringExtra("account"));
        AppRun.screenshot(favorites, "employee-favorites");

        // Deleting takes steps in order: management mode, marking the row through its
        // DeleteLayout, the Delete menu item, then the dialog's positive button.
        shadowOf(favorites).clickMenuItem(R.id.management);
        AppRun.tile(rows, 0).findViewById(R.id.DeleteLayout).performClick();
        shadowOf(favorites).clickMenuItem(R.id.Delete);
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> rows.getAdapter().getItemCount() == 0);
    }

    /**
     * Builds the filter ACTION_SEND, type text/html, default category. addDataType declares a
     * checked exception for malformed MIME types, which this literal is not, so the exception is
     * wrapped in an AssertionError rather than declared.
     */
    private static IntentFilter newFilter() {
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        try {
            filter.addDataType("text/html");
        } catch (IntentFilter.MalformedMimeTypeException e) {
            throw new AssertionError(e);
        }
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        return filter;
    }

    @Test
    public void aNoteSentFromTheDetailReachesTheRecipientsMessageList() {
        FPCEmployeeData search = search("B234567");
        AppRun.tile(search.findViewById(R.id.recyclerView), 0).performClick();
        FPCEmployeeDetailData detail = (FPCEmployeeDetailData) AppRun.next(search);
        RecyclerView items = detail.findViewById(R.id.recyclerView);
        idleUntil(() -> items.getChildCount() > 0);
        AppRun.tile(items, 4).performClick();
        FPCEmployeeSendNotes notes = (FPCEmployeeSendNotes) AppRun.next(detail);
        ((EditText) notes.findViewById(R.id.etTitle)).setText("越南報價");
        ((EditText) notes.findViewById(R.id.etDetail)).setText("請於週五前回覆 PVC 報價");
        AppRun.screenshot(notes, "employee-notes");
        notes.findViewById(R.id.SendLayout).performClick();
        assertEquals("傳送完成", dialog().<TextView>findViewById(android.R.id.message).getText().toString());
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(notes::isFinishing);

        User.clearAllData();
        // Clearing the stored user first makes this a fresh login as the note's recipient, whose
        // messages are then read.
        MainActivity main = AppRun.logIn("B234567", "sales88");
        shadowOf(main).clickMenuItem(R.id.notification_menu_item);
        NotificationActivity list = (NotificationActivity) AppRun.next(main);
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        idleUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0);
        List<String> row = AppRun.texts(AppRun.tile(rows, 0));
        assertEquals("Notes：王小明", row.get(0));
        // Text 0 of the row is the sender label, and text 2 is the title and body joined by a
        // newline.
        assertEquals("越南報價\n請於週五前回覆 PVC 報價", row.get(2));
    }

    @Test
    public void theVoiceButtonEndsInTheScreensFailureText() {
        FPCEmployeeData search = (FPCEmployeeData) AppRun.openTile(AppRun.logIn(AppRun.ACCOUNT, AppRun.PASSWORD), "員工通訊錄");
        search.findViewById(R.id.imageView).performClick();
        assertEquals("請對麥克風說出欲搜尋的關鍵字", ShadowToast.getTextOfLatestToast());
        EditText field = search.findViewById(R.id.etKeyWord);
        // The outcome arrives later in the search field; both its opening and its mention of an
        // unreachable speech service are checked.
        idleUntil(() -> field.getText().length() > 0);
        assertTrue(field.getText().toString(), field.getText().toString().startsWith(
                "Intent failed with Canceled. Did you enter your Language Understanding subscription?"));
        assertTrue(field.getText().toString().contains("no speech service is reachable"));
    }
}

/*
 * Exercises the guest-communication screens: guests grouped by type in an expandable list, a
 * guest's communications, and a communication's record with its posts and picture. Screens are
 * reached from the 來賓業務交流 tile after a login, or opened straight from an Intent with the extras a
 * push or a calling screen passes. The rows helper flattens the expandable list into strings.
 * communications and firstRecord wait for a screen's adapter before handing it back, so tests read
 * only bound lists.
 */
package tw.com.solroro.mobilefpc.crm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tw.com.solroro.mobilefpc.crm.AppRun.idleUntil;

import android.content.Intent;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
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
import tw.com.solroro.mobilefpc.crm.FPC_Businessreport.PhotoView;
import tw.com.solroro.mobilefpc.crm.FPC_GuestCommunication.FPCGetCommunicationList;
import tw.com.solroro.mobilefpc.crm.FPC_GuestCommunication.FPCGetCommunicationRecord;
import tw.com.solroro.mobilefpc.crm.FPC_GuestCommunication.FPCGetGuestList;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class GuestCommunicationTest {
    @Before
    public void setUp() {
        AppRun.server();
    }

    /** The rows the expandable list shows: groups and their guests, each row's texts joined by "|". */
    static List<String> rows(ExpandableListView list) {
        ListAdapter rows = list.getAdapter();
        List<String> texts = new ArrayList<>();
        // Walks the flat adapter, where headers and the guests of expanded groups are interleaved,
        // and builds each row with getView(p, null, list) instead of reading on-screen views.
        for (int p = 0; p < rows.getCount(); p++) texts.add(String.join("|", AppRun.texts(rows.getView(p, null, list))));
        return texts;
    }

    private static FPCGetCommunicationList communications(FPCGetCommunicationList list) {
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // Waits only for an adapter to be set, then returns the same activity so calls can be
        // chained.
        idleUntil(() -> rows.getAdapter() != null);
        return list;
    }

    @Test
    public void tileShowsTheGuestsByTypeAndAGuestListsItsCommunications() {
        FPCGetGuestList guests = (FPCGetGuestList) AppRun.openTile(AppRun.logIn(AppRun.ACCOUNT, AppRun.PASSWORD), "來賓業務交流");
        ExpandableListView list = guests.findViewById(R.id.EXPANListView);
        idleUntil(() -> list.getExpandableListAdapter() != null);
        // Each type header comes before its own guests, in adapter order.
        assertEquals(List.of("團體", "台灣區塑膠工業同業公會", "越南包材採購團", "個人", "林建宏 經理", "公司", "日商三和化學", "其他", "工研院材化所"), rows(list));
        AppRun.screenshot(guests, "guest-list");

        // Flat position 1 is the first guest under the first header; no view is passed, only the
        // position and id.
        list.performItemClick(null, 1, 0);
        FPCGetCommunicationList communications = communications((FPCGetCommunicationList) AppRun.next(guests));
        assertEquals("台灣區塑膠工業同業公會", communications.getTitle().toString());
        // Each communication row gives its subject and its date.
        assertEquals(List.of("公會塑膠原料季報座談|2026-03-05", "環保回收料標準討論|2026-04-12"),
                AppRun.texts((RecyclerView) communications.findViewById(R.id.recyclerView)));
        AppRun.screenshot(communications, "guest-communications");
    }

    @Test
    public void aKeywordRetypedWithinHalfASecondOfClearingKeepsTheListFiltered() {
        FPCGetGuestList guests = (FPCGetGuestList) AppRun.openTile(AppRun.logIn(AppRun.ACCOUNT, AppRun.PASSWORD), "來賓業務交流");
        ExpandableListView list = guests.findViewById(R.id.EXPANListView);
        idleUntil(() -> list.getExpandableListAdapter() != null);
        Editable keyword = guests.<EditText>findViewById(R.id.etKeyWord).getText();
        // Types, clears and retypes with no idling in between, so all three changes happen before
        // any queued work or reply is run.
        keyword.append("越南");
        keyword.clear();
        keyword.append("越南");
        long end = System.currentTimeMillis() + 1000;
        idleUntil(() -> System.currentTimeMillis() > end); // every answer is back by then
        // Headers stay even with no matches, so the filtered list is the four headers with just
        // the one matching guest under the first.
        assertEquals(List.of("團體", "越南包材採購團", "個人", "公司", "其他"), rows(list));
        assertEquals("共有 1 項結果", guests.<TextView>findViewById(R.id.searchCount).getText().toString());
    }

    /** From the tile: the first guest's first communication. */
    private static FPCGetCommunicationRecord firstRecord() {
        FPCGetGuestList guests = (FPCGetGuestList) AppRun.openTile(AppRun.logIn(AppRun.ACCOUNT, AppRun.PASSWORD), "來賓業務交流");
        ExpandableListView list = guests.findViewById(R.id.EXPANListView);
        idleUntil(() -> list.getExpandableListAdapter() != null);
        // Takes the same path as the tile test: the first guest, then its first communication, and
        // waits for the record's adapter before returning.
        list.performItemClick(null, 1, 0);
        FPCGetCommunicationList communications = communications((FPCGetCommunicationList) AppRun.next(guests));
        AppRun.tile(communications.findViewById(R.id.recyclerView), 0).performClick();
        FPCGetCommunicationRecord record = (FPCGetCommunicationRecord) AppRun.next(communications);
        RecyclerView rows = record.findViewById(R.id.recyclerView);
        idleUntil(() -> rows.getAdapter() != null);
        return record;
    }

    @Test
    public void aCommunicationsRecordShowsTheServersContentAndItsPictureOpens() {
        FPCGetCommunicationRecord record = firstRecord();
        RecyclerView rows = record.findViewById(R.id.recyclerView);
        List<String> texts = AppRun.texts(rows);
        // AppRun.texts gives one string per row, label and value in turn; row 1 holds the
        // communication's fields and row 2 the attached file's.
        assertEquals("交流資訊|公會說明第一季 PVC 與 PE 進口量，會員關心東南亞低價料源，請業務提供本公司交期與價格走勢。|建立人|王小明|建立時間|2026-03-05 09:00", texts.get(1));
        assertEquals("主旨|座談會照片|備註|公會會議室|檔案名稱|meeting.png|修改時間|2026-03-05 15:20:00", texts.get(2));
        // Scrolls to the top so the screenshot starts at the first row.
        rows.scrollToPosition(0);
        AppRun.screenshot(record, "guest-record");

        // The attachment's annotation layout opens PhotoView and passes the record's value AN001
        // in the extra named imageUrl.
        AppRun.tile(rows, 2).findViewById(R.id.annotationlayout1).performClick();
        Intent photo = shadowOf(record).getNextStartedActivity();
        assertEquals(PhotoView.class.getName(), photo.getComponent().getClassName());
        assertEquals("AN001", photo.getStringExtra("imageUrl"));
    }

    @Test
    public void aCommentAddedToARecordShowsAfterItReloads() {
        FPCGetCommunicationRecord record = firstRecord();
        RecyclerView rows = record.findViewById(R.id.recyclerView);
        // Row 4 is the existing comment and row 5 holds the reply controls; btReply is tapped
        // before etContent is filled, and btReplyMessage sends it.
        assertEquals("|王小明|謝謝，價格走勢下週補上。|2026-03-06 11:00:00", AppRun.texts(rows).get(4));
        AppRun.tile(rows, 5).findViewById(R.id.btReply).performClick();
        ((EditText) AppRun.tile(rows, 5).findViewById(R.id.etContent)).setText("公會另詢 PE 報價，已轉交陳經理。");
        AppRun.tile(rows, 5).findViewById(R.id.btReplyMessage).performClick();
        // After the reload there are eight rows. The new comment takes row 4 and pushes the
        // earlier one to row 5; its time isn't fixed, so only its start is matched.
        idleUntil(() -> rows.getAdapter().getItemCount() == 8);
        List<String> texts = AppRun.texts(rows);
        assertTrue(texts.get(4).startsWith("|王小明|公會另詢 PE 報價，已轉交陳經理。|"));
        assertEquals("|王小明|謝謝，價格走勢下週補上。|2026-03-06 11:00:00", texts.get(5));
        // Row 3 is scrolled into view so the screenshot shows the posts.
        rows.scrollToPosition(3);
        AppRun.screenshot(record, "guest-record-posts");
    }

    @Test
    public void aPushsReportIdOpensThatGuestsCommunications() {
        AppRun.logIn(AppRun.ACCOUNT, AppRun.PASSWORD);
        Intent push = new Intent(App.sInstance, FPCGetGuestList.class).putExtra("titleName", "來賓業務交流")
                .putExtra("mode", "FromMessage").putExtra("reportID", "G004");
        // Mode FromMessage with a reportID makes the guest list go straight on to that guest's
        // communications, which AppRun.next picks up.
        FPCGetCommunicationList communications = communications((FPCGetCommunicationList) AppRun.next(AppRun.open(FPCGetGuestList.class, push)));
        assertEquals(List.of("PTA 長約續約洽談|2026-01-28"), AppRun.texts((RecyclerView) communications.findViewById(R.id.recyclerView)));
    }

    @Test
    public void anUnknownGuestListsNoCommunications() {
        AppRun.logIn(AppRun.ACCOUNT, AppRun.PASSWORD);
        // The list is opened directly with an id that has no communications, without going through
        // the guest list.
        Intent intent = new Intent(App.sInstance, FPCGetCommunicationList.class).putExtra("titleName", "訪客").putExtra("id", "G999");
        FPCGetCommunicationList list = AppRun.open(FPCGetCommunicationList.class, intent);
        View progress = AppRun.spinner(list);
        assertTrue(progress instanceof ProgressBar);
        idleUntil(() -> progress.getVisibility() == View.GONE); // the reply came and was handled
        // The spinner going away marks the reply as handled; no adapter is ever set, so the list
        // shows nothing.
        assertNull(list.<RecyclerView>findViewById(R.id.recyclerView).getAdapter());
    }
}

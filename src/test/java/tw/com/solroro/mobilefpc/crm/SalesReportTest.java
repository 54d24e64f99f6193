/*
 * Tests the sales-report list and the record screen it opens, which is the business-report record
 * activity, against the server that AppRun.server starts. openList, range and openRow each act and
 * then idle until the relevant RecyclerView has rows; text and BusinessReportTest.row read single
 * rows of a record. The list has two ranges, chosen by position 0 or 1 in a dialog, and switching
 * back to position 0 restarts paging at page one. The tests cover list contents and paging,
 * commenting, attaching and deleting a photo, and opening a record straight from a push intent's
 * report id.
 */
package tw.com.solroro.mobilefpc.crm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static tw.com.solroro.mobilefpc.crm.AppRun.idleUntil;

import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import tw.com.solroro.mobilefpc.crm.FPC_Businessreport.FPCBusinessreportListRecord;
import tw.com.solroro.mobilefpc.crm.FPC_SalesReport.FPCSalesReportList;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class SalesReportTest {
    @Before
    public void setUp() {
        AppRun.server();
    }

    /**
     * Waits for at least one row, not just an adapter, so callers can read rows at once.
     */
    static FPCSalesReportList openList() {
        FPCSalesReportList list = (FPCSalesReportList) AppRun.openTile(AppRun.logIn(AppRun.ACCOUNT, AppRun.PASSWORD), "營業活動報告");
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        idleUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0);
        return list;
    }

    /** Switches the list to 內銷 or 外銷 as the range dialog does, and waits until it shows count rows. */
    static void range(FPCSalesReportList list, int which, int count) {
        list.findViewById(R.id.KeyLayout).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, which, which);
        // Idling lets the dialog's click handler run and start the new load before the wait for
        // the expected row count.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        idleUntil(() -> rows.getAdapter().getItemCount() == count);
    }

    /**
     * Same pattern as the list: click the row, take the record activity it started, and wait until
     * the record's RecyclerView has rows.
     */
    static FPCBusinessreportListRecord openRow(FPCSalesReportList list, int position) {
        AppRun.tile(list.findViewById(R.id.recyclerView), position).performClick();
        FPCBusinessreportListRecord record = (FPCBusinessreportListRecord) AppRun.next(list);
        RecyclerView rows = record.findViewById(R.id.recyclerView);
        idleUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0);
        return record;
    }

    @Test
    public void bothListsShowTheirReportsAndARowOpensItsRecord() {
        FPCSalesReportList list = openList();
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // Page one of range 0 holds 50 reports; a row's texts are an initial, the reporter, a
        // timestamp, a department and a subject, and the initial can be empty, as in row 0.
        assertEquals(50, rows.getAdapter().getItemCount());
        assertEquals(List.of("|王小明|2026-12-11 15:30:00|塑膠事業部 業務一課|PVC管材用粉年度合約",
                "陳|陳美玲|2026-12-10 10:00:00|化工事業部 海外業務課|ABS射出流痕改善追蹤"), AppRun.texts(rows).subList(0, 2));
        AppRun.tile(rows, 0);
        AppRun.screenshot(list, "salesreport-list");
        // Switching to range 1 (3 rows) and back to range 0 resets the list to page one, so
        // touching row 49 afterwards fetches page two.
        range(list, 1, 3);
        range(list, 0, 50); // back to 內銷: page 1 again, so the next scroll adds page 2
        AppRun.tile(rows, 49);
        idleUntil(() -> rows.getAdapter().getItemCount() > 50);
        // The set size proves that all 54 rows are distinct, so page two (4 rows) was appended
        // rather than page one repeated; adapter and label agree.
        assertEquals(54, new java.util.HashSet<>(AppRun.texts(rows)).size());
        assertEquals(54, rows.getAdapter().getItemCount());
        assertEquals("共有 54 項結果", ((TextView) list.findViewById(R.id.tvCount)).getText().toString());

        range(list, 1, 3);
        assertEquals(List.of("陳|陳美玲|2026-12-09 16:00:00|化工事業部 海外業務課|越南PVC粉首批訂單",
                "林|林志豪|2026-12-06 11:00:00|塑膠事業部 市場企劃課|印度薄膜廠LLDPE詢價",
                "黃|黃淑芬|2026-12-02 09:30:00|化纖事業部 業務二課|泰國汽車零件PP樣品"), AppRun.texts(rows));
        // In a record, row 0 holds the header fields, read here by view id, and row 1 holds the
        // description and countermeasure texts with their headings.
        FPCBusinessreportListRecord record = openRow(list, 1);
        assertEquals("印度薄膜廠LLDPE詢價", ((TextView) record.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals(List.of("Mumbai Films Ltd.", "I30042", "12/06 孟買", "印度薄膜廠LLDPE詢價"),
                List.of(text(record, 0, R.id.tvOptionValue), text(record, 0, R.id.tvOwner), text(record, 0, R.id.tvReporter), text(record, 0, R.id.tvGcrm_accountName)));
        assertEquals(List.of("說明", "客戶比較中東報價，要求降價3%。", "處理對策", "提出分批交貨方案取代降價。"), AppRun.texts(BusinessReportTest.row(record, 1)));
        AppRun.tile(record.findViewById(R.id.recyclerView), 0);
        AppRun.screenshot(record, "salesreport-record");
    }

    @Test
    public void aCommentOnASalesReportShowsAfterReload() {
        FPCSalesReportList list = openList();
        range(list, 1, 3);
        // In this record, row 2 shows the existing comment and row 4 holds the reply box; posting
        // reloads the record to 7 rows.
        FPCBusinessreportListRecord record = openRow(list, 0); // 越南PVC粉首批訂單: one post with one comment
        RecyclerView rows = record.findViewById(R.id.recyclerView);
        assertEquals("恭喜！出貨船期確認後請通知物流課。", text(record, 2, R.id.tvContent));
        ((EditText) BusinessReportTest.row(record, 4).findViewById(R.id.etContent)).setText("物流課已預留一月艙位。");
        BusinessReportTest.row(record, 4).findViewById(R.id.btReplyMessage).performClick();
        idleUntil(() -> rows.getAdapter().getItemCount() == 7);
        // After the reload the new comment sits at row 3, ahead of the existing one now at row 4,
        // and texts 1 and 2 of each row are author and content.
        assertEquals(List.of("王小明", "物流課已預留一月艙位。"), AppRun.texts(BusinessReportTest.row(record, 3)).subList(1, 3));
        assertEquals(List.of("陳美玲", "好的，船期定了馬上通知。"), AppRun.texts(BusinessReportTest.row(record, 4)).subList(1, 3));
    }

    @Test
    public void theOwnersAttachmentIsSavedOnTheirSalesReport() throws java.io.IOException {
        // Prepares storage for the picture file; the Photo click starts an activity for a result,
        // which is answered with a URI to a green picture.
        BusinessReportTest.storage();
        FPCBusinessreportListRecord record = openRow(openList(), 0); // PVC管材用粉年度合約, 王小明's own
        RecyclerView rows = record.findViewById(R.id.recyclerView);
        // The count before the photo is kept, so that deleting the uploaded attachment can be
        // checked by the count coming back to it.
        int count = rows.getAdapter().getItemCount();
        record.findViewById(R.id.Photo).performClick();
        android.content.Intent gallery = shadowOf(record).getNextStartedActivityForResult().intent;
        shadowOf(record).receiveResult(gallery, android.app.Activity.RESULT_OK,
                new android.content.Intent().setData(android.net.Uri.fromFile(BusinessReportTest.picture(android.graphics.Color.GREEN))));
        // After saving and confirming, the record reloads; row 2 becomes the server's attachment,
        // whose subject is no longer focusable in touch mode, which is what the next wait detects.
        shadowOf(record).clickMenuItem(R.id.save); // uploads to the sales report's id
        idleUntil(() -> "儲存完成".equals(BusinessReportTest.message()));
        BusinessReportTest.confirm();
        idleUntil(() -> !BusinessReportTest.row(record, 2).findViewById(R.id.tvSubject).isFocusableInTouchMode()); // the server's attachment
        // Deleting asks for confirmation; once it is confirmed, the row count falls back to what
        // it was before the photo.
        BusinessReportTest.row(record, 2).findViewById(R.id.imDelete).performClick();
        BusinessReportTest.confirm();
        idleUntil(() -> rows.getAdapter().getItemCount() == count);
    }

    @Test
    public void aPushsReportIdOpensThatSalesReport() {
        // Logs in, then starts the list directly with the extras a push carries; with mode
        // FromMessage the list starts the record for reportID itself, without any row being
        // tapped.
        AppRun.logIn(AppRun.ACCOUNT, AppRun.PASSWORD);
        // as NotificationActivity.FromMessage starts the list for a SALES_REPORT_PUSH
        android.content.Intent push = new android.content.Intent(App.sInstance, FPCSalesReportList.class).putExtra("mode", "FromMessage")
                .putExtra("titleName", "營業活動報告").putExtra("reportID", "SR-E003");
        FPCSalesReportList list = AppRun.open(FPCSalesReportList.class, push);
        FPCBusinessreportListRecord record = (FPCBusinessreportListRecord) AppRun.next(list);
        RecyclerView rows = record.findViewById(R.id.recyclerView);
        idleUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0);
        // The option-value field identifies which report was loaded.
        assertEquals("Rayong Auto Parts", text(record, 0, R.id.tvOptionValue));
    }

    /**
     * BusinessReportTest.row gives the record's row view at position, and the TextView with id is
     * read from it.
     */
    static String text(FPCBusinessreportListRecord record, int position, int id) {
        return ((TextView) BusinessReportTest.row(record, position).findViewById(id)).getText().toString();
    }
}

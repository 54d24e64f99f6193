/*
 * Robolectric tests cover the important-customer visit history: a paged list that appends the next
 * page when scrolled to its end, text and date-range searches, a record screen with a photo,
 * replies, likes and deletion, and opening a visit from a pushed message. openList waits for the
 * first page of 50 rows. The helpers row and visits turn rows into comparable strings, and pick
 * sets dates through the picker dialogs. Every wait goes through idleUntil because the main looper
 * is paused, so server answers and adapter updates only land when it is idled.
 */
package tw.com.solroro.mobilefpc.crm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static tw.com.solroro.mobilefpc.crm.AppRun.idleUntil;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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
import tw.com.solroro.mobilefpc.crm.FPC_ImportantCustomerVisitHistory.FPCVisitHistoryList;
import tw.com.solroro.mobilefpc.crm.FPC_ImportantCustomerVisitHistory.FPCVisitHistoryListRecord;
import tw.com.solroro.mobilefpc.crm.FPC_ImportantCustomerVisitHistory.PhotoView;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class VisitHistoryTest {
    @Before
    public void setUp() {
        AppRun.server();
    }

    /** Logs in, taps the tile and waits until the first page has loaded. */
    private static FPCVisitHistoryList openList() {
        FPCVisitHistoryList list = (FPCVisitHistoryList) AppRun.openTile(AppRun.logIn(AppRun.ACCOUNT, AppRun.PASSWORD), "重要客戶拜訪履歷");
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // The wait is for exactly 50 rows, not just any adapter, so that the whole first page is
        // in before the test reads it.
        idleUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 50);
        return list;
    }

    /** A row's texts after the author's initial, which shows only when there is no photo. */
    private static String row(RecyclerView rows, int position) {
        List<String> texts = AppRun.texts(AppRun.tile(rows, position));
        // The first text of every row is dropped, so rows with and without a photo compare the
        // same way.
        return String.join("|", texts.subList(1, texts.size()));
    }

    /** Each row's customer and subject. */
    private static List<String> visits(RecyclerView rows) {
        List<String> visits = new ArrayList<>();
        for (String row : AppRun.texts(rows)) {
            // The regex keeps the last two |-separated fields, the customer and the subject; for
            // example, a|b|宏昌|年度合約 becomes 宏昌|年度合約.
            visits.add(row.replaceAll(".*\\|([^|]*\\|[^|]*)$", "$1"));
        }
        return visits;
    }

    /** Picks a date in the dialog that tapping view opens. */
    private static void pick(TextView view, int year, int month, int day) {
        view.performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months count from 0, so month - 1 turns the calendar month the caller
        // passes into that index; for example, 10 becomes 9.
        dialog.updateDate(year, month - 1, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the positive button's listener write the date into view before the caller
        // goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void tileListsTheNewestVisitsAndScrollingToTheEndAppendsTheNextPage() {
        FPCVisitHistoryList list = openList();
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // Row 0 is the newest visit and row 49 the oldest on the first page, so the list runs
        // newest first.
        assertEquals("陳美玲|2026-11-27 14:00:00|塑膠事業部|宏昌塑膠工業股份有限公司|年度合約續約洽談", row(rows, 0));
        assertEquals("王小明|2026-07-03 14:49:00|塑膠事業部|金源塑膠股份有限公司|市場行情交流", row(rows, 49));
        AppRun.screenshot(list, "visithistory-list");
        // Reaching row 49 brings the list's end into view, which requests the next page; 55 rows
        // means the 5 older visits were appended.
        idleUntil(() -> rows.getAdapter().getItemCount() == 55);
        // tvCount follows the appended total, not just the size of the first page.
        assertEquals("55", ((TextView) list.findViewById(R.id.tvCount)).getText().toString());
        assertEquals("王小明|2026-06-18 17:04:00|塑膠事業部|宏昌塑膠工業股份有限公司|品質客訴處理", row(rows, 54));
        // 王小明 has a photo on the server, 陳美玲 has none and shows her initial
        idleUntil(() -> AppRun.tile(rows, 54).<ImageView>findViewById(R.id.logo).getDrawable() instanceof BitmapDrawable);
        // Row 0's author has no photo, so its picture view is GONE and the initial shows instead.
        assertEquals(View.GONE, AppRun.tile(rows, 0).findViewById(R.id.picture).getVisibility());
    }

    @Test
    public void scrollingToTheEndAgainBeforeTheOlderPageArrivesAppendsItOnce() {
        FPCVisitHistoryList list = openList();
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // Reaching row 49 brings the list to its end, which already requests the older page.
        AppRun.tile(rows, 49);
        rows.scrollBy(0, -10); // a little back up and to the end again, while the older page is on its way
        rows.scrollBy(0, 10);
        // A fixed second of wall time replaces a condition, because the test must show that a
        // second append never comes rather than wait for one that does.
        long end = System.currentTimeMillis() + 1000;
        idleUntil(() -> System.currentTimeMillis() > end); // every answer is back by then
        // Appending the page twice would give 60 rows; 55 shows the page that was already on its
        // way was taken only once.
        assertEquals(55, rows.getAdapter().getItemCount());
        assertEquals("55", ((TextView) list.findViewById(R.id.tvCount)).getText().toString());
    }

    @Test
    public void aTextSearchAndADateRangeListOnlyTheMatchingVisits() {
        FPCVisitHistoryList list = openList();
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        ((EditText) list.findViewById(R.id.etKeyWord)).setText("佳雅");
        // Nine visits match the keyword, listed in the same newest-first order as the full list.
        idleUntil(() -> rows.getAdapter().getItemCount() == 9);
        assertEquals(List.of("佳雅化學印尼公司|價格調整說明", "佳雅化學印尼公司|市場行情交流", "佳雅化學印尼公司|旺季備貨需求確認",
                "佳雅化學印尼公司|新產品試料說明", "佳雅化學印尼公司|付款條件討論", "佳雅化學印尼公司|價格調整說明",
                "佳雅化學印尼公司|市場行情交流", "佳雅化學印尼公司|旺季備貨需求確認", "佳雅化學印尼公司|新產品試料說明"), visits(rows));
        assertEquals("9", ((TextView) list.findViewById(R.id.tvCount)).getText().toString());

        pick(list.findViewById(R.id.tvEndDate), 2026, 10, 10);
        pick(list.findViewById(R.id.tvStartDate), 2026, 10, 1);
        // The picked range is sent when TimeSearch is tapped.
        list.findViewById(R.id.TimeSearch).performClick();
        idleUntil(() -> rows.getAdapter().getItemCount() == 4);
        // The four results come from different customers, so the keyword typed earlier no longer
        // narrows the list.
        assertEquals(List.of("西貢塑膠包裝有限公司|技術服務拜訪", "永順管業股份有限公司|付款條件討論",
                "宏昌塑膠工業股份有限公司|新廠產能參訪", "金源塑膠股份有限公司|市場行情交流"), visits(rows));
    }

    @Test
    public void aRowsRecordShowsTheVisitAndItsPhotoAndReloadsAfterAReplyALikeAndADeletion() {
        FPCVisitHistoryList list = openList();
        // Row 0 is the newest visit, and the assertions below describe its record.
        AppRun.tile(list.findViewById(R.id.recyclerView), 0).performClick();
        FPCVisitHistoryListRecord record = (FPCVisitHistoryListRecord) AppRun.next(list);
        RecyclerView rows = record.findViewById(R.id.recyclerView);
        idleUntil(() -> rows.getAdapter() != null);
        assertEquals("年度合約續約洽談", record.<TextView>findViewById(R.id.tvTitle).getText().toString());
        List<String> texts = AppRun.texts(rows);
        // Each entry joins a row's views with |, so a view without text leaves an empty field, as
        // after 標題.
        assertEquals("標題||主旨|年度合約續約洽談|公司|宏昌|業務員|陳美玲|開始日期|2026-11-27 09:00|結束日期|2026-11-27 11:00", texts.get(0));
        assertEquals("拜訪資訊|客戶下季 PVC 用量預估增加一成。|客戶回應|提供明年度合約草案，下週回覆。|聯絡人|PVC 管材與膠布加工，月用量約 300 噸。"
                + "|公司電話|03-4837-2210|公司地址|桃園市觀音區工業三路12號", texts.get(1));
        assertEquals("主旨|現場照片|備註|新產線押出機|檔案名稱|現場照片.png|修改時間|2026-11-27 15:10:00", texts.get(2));
        // Rows 4 and 5 are the existing reply and the reply input row; row 3 is not checked.
        assertEquals(List.of("|王小明|已確認為 2 噸。|2026-11-27 16:20:00", "回覆||送出|取消"), texts.subList(4, 6));
        rows.scrollToPosition(0);
        AppRun.screenshot(record, "visithistory-record");

        // Tapping the annotation area of the photo row opens PhotoView.
        AppRun.tile(rows, 2).findViewById(R.id.annotationlayout1).performClick();
        PhotoView photo = (PhotoView) AppRun.next(record);
        ImageView image = photo.findViewById(R.id.photoview);
        idleUntil(() -> image.getDrawable() instanceof BitmapDrawable);
        // The 48 px width confirms that the served image was decoded into the view.
        assertEquals(48, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());

        // btReply opens the input in row 5 and btReplyMessage sends it; the record reloads and
        // grows from 9 rows to 10.
        AppRun.tile(rows, 5).findViewById(R.id.btReply).performClick();
        ((EditText) AppRun.tile(rows, 5).findViewById(R.id.etContent)).setText("下週一出貨。");
        AppRun.tile(rows, 5).findViewById(R.id.btReplyMessage).performClick();
        idleUntil(() -> rows.getAdapter().getItemCount() == 10);
        // The new reply's time depends on when the test runs, so the last field of row 5 is cut
        // off before comparing.
        assertEquals(List.of("|王小明|已確認為 2 噸。|2026-11-27 16:20:00", "|王小明|下週一出貨。"),
                List.of(AppRun.texts(rows).get(4), AppRun.texts(rows).get(5).replaceAll("\\|[^|]*$", "")));

        // a like on 林志豪's post counts one more; the reply's author deletes it
        AppRun.tile(rows, 7).findViewById(R.id.LikeLayout).performClick();
        // Field 7 of row 7 holds the like count, which the tap raises to 2.
        idleUntil(() -> AppRun.texts(AppRun.tile(rows, 7)).get(7).equals("2"));
        // Row 5 is now the new reply, so its delete icon removes it once the dialog is confirmed,
        // which brings the record back to 9 rows.
        AppRun.tile(rows, 5).findViewById(R.id.imCommentDelete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> rows.getAdapter().getItemCount() == 9);
    }

    @Test
    public void aPushedVisitOpensItsRecordAndAnUnknownVisitShowsTheServersAnswer() {
        AppRun.logIn(AppRun.ACCOUNT, AppRun.PASSWORD);
        // With mode FromMessage the list screen opens a record for reportID at once, which is why
        // AppRun.next yields the record screen.
        Intent intent = new Intent(App.sInstance, FPCVisitHistoryList.class).putExtra("mode", "FromMessage")
                .putExtra("titleName", "重要客戶拜訪履歷").putExtra("reportID", "VH-9999");
        FPCVisitHistoryListRecord record = (FPCVisitHistoryListRecord) AppRun.next(AppRun.open(FPCVisitHistoryList.class, intent));
        idleUntil(() -> "伺服器回應：NO_DATA".equals(ShadowToast.getTextOfLatestToast()));
        // The unknown reportID leaves the record's adapter unset after the server's NO_DATA
        // answer.
        assertNull(record.<RecyclerView>findViewById(R.id.recyclerView).getAdapter());
    }
}

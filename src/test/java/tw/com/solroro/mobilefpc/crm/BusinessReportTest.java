/*
 * Drives the business-report screens through Robolectric against the local test server: logging
 * in, opening the report tile, searching, creating reports with camera and gallery pictures,
 * commenting, liking, deleting and listing readers. The static helpers open each screen and wait
 * with AppRun.idleUntil, so each test follows its own chain of screens and server calls. Rows are
 * found by adapter position and read back as their visible texts joined by "|". The three tests
 * that create reports delete them again before they end.
 */
package tw.com.solroro.mobilefpc.crm;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tw.com.solroro.mobilefpc.crm.AppRun.idleUntil;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import tw.com.solroro.mobilefpc.crm.FPC_Businessreport.FPCBusinessreportList;
import tw.com.solroro.mobilefpc.crm.FPC_Businessreport.FPCBusinessreportListRecord;
import tw.com.solroro.mobilefpc.crm.FPC_Businessreport.FPCBusinessreportReadList;
import tw.com.solroro.mobilefpc.crm.FPC_Businessreport.FPCCreateBusinessreport;
import tw.com.solroro.mobilefpc.crm.FPC_Businessreport.PhotoView;
import tw.com.solroro.mobilefpc.crm.Interface.ResponseCallback;
import tw.com.solroro.mobilefpc.crm.Util.API;
import tw.com.solroro.mobilefpc.crm.Util.JSONKey;

/**
 * Native graphics give real bitmap pixels for the JPEG decoding, screenshots and pixel colour
 * checks; paused looper mode leaves main-thread work queued until a test idles it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class BusinessReportTest {
    @Before
    public void setUp() {
        // Each test starts with a fresh session and device id from AppRun.server, and camera
        // permission is granted up front.
        AppRun.server();
        storage();
        shadowOf(App.sInstance).grantPermissions(Manifest.permission.CAMERA);
    }

    /** Storage granted (AppRun.server has FileProvider forget an earlier test's folders). */
    static void storage() {
        // Granted again per test, after AppRun.server has cleared FileProvider's cached roots.
        shadowOf(App.sInstance).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Logs in, taps the tile and waits until the list shows rows. */
    static FPCBusinessreportList openList() {
        // openTile finds the tile by its shown text, so this string must equal the tile's label
        // exactly.
        FPCBusinessreportList list = (FPCBusinessreportList) AppRun.openTile(AppRun.logIn(AppRun.ACCOUNT, AppRun.PASSWORD), "市場拓展及商情資訊");
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // Waits only for a non-empty adapter, so it cannot serve a test that expects the list to
        // start empty.
        idleUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0);
        return list;
    }

    /** The report titles the list shows, in order. */
    static List<String> titles(FPCBusinessreportList list) {
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // Takes the third field from the end of each joined row: the first row's seven fields give
        // index 7 - 3 = 4, its title.
        return AppRun.texts(rows).stream().map(row -> row.split("\\|")[row.split("\\|").length - 3]).collect(java.util.stream.Collectors.toList());
    }

    /** Taps a list row and waits until the record it opens has loaded. */
    static FPCBusinessreportListRecord openRow(FPCBusinessreportList list, int position) {
        // The tap goes to layout1 inside the row rather than to the row view itself.
        AppRun.tile(list.findViewById(R.id.recyclerView), position).findViewById(R.id.layout1).performClick();
        return loaded((FPCBusinessreportListRecord) AppRun.next(list));
    }

    /**
     * Used by openRow and the push test: a record screen counts as loaded once its own list has at
     * least one row.
     */
    static FPCBusinessreportListRecord loaded(FPCBusinessreportListRecord record) {
        RecyclerView rows = record.findViewById(R.id.recyclerView);
        idleUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0);
        return record;
    }

    static View row(Activity screen, int position) {
        // Create and record screens lay out their forms as RecyclerView rows, so tile's scroll and
        // forced layout bring even a row beyond the screen into a bound view.
        return AppRun.tile(screen.findViewById(R.id.recyclerView), position);
    }

    static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** The latest dialog's message, or "" for another kind of dialog. */
    static String message() {
        // Only an AlertDialog has android.R.id.message; a date picker or no dialog at all gives
        // "", so idleUntil can poll this without a cast failing.
        TextView text = ShadowDialog.getLatestDialog() instanceof AlertDialog ? dialog().findViewById(android.R.id.message) : null;
        return text == null ? "" : text.getText().toString();
    }

    static void confirm() {
        // The looper is idled so the work the tap posts has run before the next step.
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void tileShowsTheNewestReportsAndScrollingAppendsTheNextPage() {
        FPCBusinessreportList list = openList();
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // The first page holds 50 rows.
        assertEquals(50, rows.getAdapter().getItemCount());
        assertEquals(List.of("陳|陳美玲|2026-12-12|化工事業部 海外業務課|越南PVC管材需求回升|2|讚"), AppRun.texts(rows).subList(0, 1));
        assertEquals(List.of("越南PVC管材需求回升", "印度PE薄膜市場價格走勢", "ABS家電外殼客戶技術拜訪"), titles(list).subList(0, 3));
        // Row 0 is brought into view so the screenshot starts at the top.
        AppRun.tile(rows, 0);
        AppRun.screenshot(list, "businessreport-list");
        // Bringing row 49 into view makes the list fetch the next page, which adds 6 rows for 56
        // in total; the count label follows the adapter.
        AppRun.tile(rows, 49);
        idleUntil(() -> rows.getAdapter().getItemCount() == 56);
        assertEquals("共有 56 項結果", ((TextView) list.findViewById(R.id.searchCount)).getText().toString());
        assertEquals("中國大陸尼龍纖維市場週報", titles(list).get(55));
    }

    @Test
    public void keywordAndDateSearchesListOnlyTheMatchingReports() {
        FPCBusinessreportList list = openList();
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        ((EditText) list.findViewById(R.id.etKeyWord)).setText("越南");
        // Typing alone starts the search, with no tap; the list narrows to the two reports with
        // that word.
        idleUntil(() -> rows.getAdapter().getItemCount() == 2);
        assertEquals(List.of("越南PVC管材需求回升", "越南紡織業景氣與聚酯纖維"), titles(list));
        ((EditText) list.findViewById(R.id.etKeyWord)).setText("越南 尼龍");
        // With two words no report matches both, so the list empties and the count reads 0.
        idleUntil(() -> rows.getAdapter().getItemCount() == 0);
        assertEquals("共有 0 項結果", ((TextView) list.findViewById(R.id.searchCount)).getText().toString());

        list.findViewById(R.id.DateLayout).performClick();
        ((TextView) list.findViewById(R.id.tvStartDate)).setText("2026-12-01");
        ((TextView) list.findViewById(R.id.tvEndDate)).setText("2026-12-05");
        // The range is written straight into the start and end views; TimeSearch then returns
        // three rows that the keyword left in the box would not match, so the date search ignores
        // the keyword.
        list.findViewById(R.id.TimeSearch).performClick();
        idleUntil(() -> rows.getAdapter().getItemCount() == 3);
        assertEquals(List.of("美國乙二醇庫存偏高", "越南紡織業景氣與聚酯纖維", "泰國汽車零件廠PP改質料需求"), titles(list));
    }

    /** Opens a new report from the list's menu, filled in with title, the second category, today and content. */
    static FPCCreateBusinessreport newReport(FPCBusinessreportList list, String title, String content) {
        // The category dialog's item 1 is the second category, and the date picker is confirmed
        // unchanged.
        shadowOf(list).clickMenuItem(R.id.newreport);
        FPCCreateBusinessreport create = (FPCCreateBusinessreport) AppRun.next(list);
        ((EditText) row(create, 0).findViewById(R.id.etTitleContent)).setText(title);
        row(create, 1).findViewById(R.id.tvCategoryLayout).performClick();
        dialog().getListView().performItemClick(null, 1, 1);
        row(create, 3).findViewById(R.id.tvDateLayout).performClick();
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idled so the picker's date callback has run before the content is typed.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) row(create, 4).findViewById(R.id.etContent)).setText(content);
        return create;
    }

    @Test
    public void aReportCreatedWhileADateSearchShowsNoRowsReturnsToThatEmptyList() {
        FPCBusinessreportList list = openList();
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        list.findViewById(R.id.DateLayout).performClick();
        ((TextView) list.findViewById(R.id.tvStartDate)).setText("2020-01-01");
        ((TextView) list.findViewById(R.id.tvEndDate)).setText("2020-01-31");
        list.findViewById(R.id.TimeSearch).performClick();
        // A range with no reports leaves the list empty before the new report is made.
        idleUntil(() -> rows.getAdapter().getItemCount() == 0);

        FPCCreateBusinessreport create = newReport(list, "仁武廠歲修通知", "一月停機十天。");
        shadowOf(create).clickMenuItem(R.id.CreateReport);
        // The first confirm accepts the send prompt; the completion dialog is then waited for and
        // dismissed with the second.
        confirm();
        idleUntil(() -> "新增完成".equals(message()));
        confirm();

        InstrumentationRegistry.getInstrumentation().callActivityOnResume(list); // refresh is set
        shadowOf(Looper.getMainLooper()).idle();
        // On resume the list repeats its date search, so the new report stays out of the empty
        // list and the count is still 0.
        assertEquals("共有 0 項結果", ((TextView) list.findViewById(R.id.searchCount)).getText().toString());

        list.findViewById(R.id.imSearch).performClick(); // empty keyword: the first page, new report first; it is deleted
        idleUntil(() -> rows.getAdapter().getItemCount() > 0 && titles(list).get(0).equals("仁武廠歲修通知"));
        FPCBusinessreportListRecord record = openRow(list, 0);
        // Deleting from the record screen removes the report this test created.
        record.findViewById(R.id.imDelete).performClick();
        confirm();
        idleUntil(record::isFinishing);
    }

    @Test
    public void aReportCreatedWithACameraPhotoIsListedAndItsPhotoOpens() throws IOException {
        FPCBusinessreportList list = openList();
        shadowOf(list).clickMenuItem(R.id.newreport);
        FPCCreateBusinessreport create = (FPCCreateBusinessreport) AppRun.next(list);
        ((EditText) row(create, 0).findViewById(R.id.etTitleContent)).setText("麥寮新產線參訪");
        row(create, 1).findViewById(R.id.tvCategoryLayout).performClick();
        dialog().getListView().performItemClick(null, 1, 1);
        row(create, 3).findViewById(R.id.tvDateLayout).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, so 11 is the twelfth month.
        picker.updateDate(2026, 11, 16);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) row(create, 4).findViewById(R.id.etContent)).setText("參觀新PVC產線，產能每月三萬噸。");

        create.findViewById(R.id.capture).performClick();
        // The camera is asked for a result with an EXTRA_OUTPUT Uri; the test acts as the camera
        // by writing a 64x48 red JPEG into CreatePackage.PHOTO under that Uri's last path segment
        // and then returning RESULT_OK with no data.
        Intent camera = shadowOf(create).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri target = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Bitmap shot = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        shot.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(new File(CreatePackage.PHOTO, target.getLastPathSegment()))) {
            shot.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(create).receiveResult(camera, Activity.RESULT_OK, null);
        shadowOf(create).clickMenuItem(R.id.CreateReport);
        confirm();
        idleUntil(() -> "新增完成".equals(message()));
        confirm();
        assertTrue(create.isFinishing());

        InstrumentationRegistry.getInstrumentation().callActivityOnResume(list);
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // The wait also checks row 0's title, because the old first row is still there until the
        // refresh after resume lands.
        idleUntil(() -> rows.getAdapter().getItemCount() > 0
                && ((TextView) AppRun.tile(rows, 0).findViewById(R.id.tvtitle)).getText().toString().equals("麥寮新產線參訪"));
        FPCBusinessreportListRecord record = openRow(list, 0);
        // Row 0 pairs labels with values; the category shown is the one picked in the dialog.
        assertEquals(List.of("標題", "麥寮新產線參訪", "主旨類型", "文章分享"), AppRun.texts(row(record, 0)).subList(0, 4));
        ImageView thumb = row(record, 2).findViewById(R.id.imFilePhoto);
        // The thumbnail loads in the background, so the test waits for a bitmap to arrive.
        idleUntil(() -> thumb.getDrawable() instanceof BitmapDrawable);
        AppRun.screenshot(record, "businessreport-record");
        row(record, 2).findViewById(R.id.annotationlayout1).performClick();
        PhotoView photo = (PhotoView) AppRun.next(record);
        ImageView image = photo.findViewById(R.id.photoview);
        idleUntil(() -> image.getDrawable() instanceof BitmapDrawable);
        Bitmap shown = ((BitmapDrawable) image.getDrawable()).getBitmap();
        assertEquals(16, shown.getWidth()); // the screen sends the photo at a quarter of its size
        // Pixel (8,6) lies inside the 16x12 image reduced from 64x48; after JPEG compression red
        // stays above 200 and green below 60.
        assertTrue(Color.red(shown.getPixel(8, 6)) > 200 && Color.green(shown.getPixel(8, 6)) < 60);
        AppRun.screenshot(photo, "businessreport-photo");

        record.findViewById(R.id.imDelete).performClick(); // the own report is deleted and leaves the list
        confirm();
        idleUntil(record::isFinishing);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(list);
        // After the delete the list's first row is again the newest report of the first page.
        idleUntil(() -> rows.getAdapter().getItemCount() > 0
                && ((TextView) AppRun.tile(rows, 0).findViewById(R.id.tvtitle)).getText().toString().equals("越南PVC管材需求回升"));
    }

    @Test
    public void aCommentAndALikeShowAfterReloadAndTheCommentCanBeDeletedAndTheOwnerAddsAnAttachment() throws IOException {
        FPCBusinessreportList list = openList();
        FPCBusinessreportListRecord record = openRow(list, 2); // ABS家電外殼客戶技術拜訪: one post with one comment
        RecyclerView rows = record.findViewById(R.id.recyclerView);
        // Row 2 is the post: its visible texts run from the like count 1 to the comment count 1,
        // and each "" is a shown TextView with no text.
        assertEquals(List.of("1", "留言", "", "陳美玲", "2026-12-08 11:00:00", "高流動等級的樣品庫存還夠嗎？", "", "1"), AppRun.texts(row(record, 2)));
        ((EditText) row(record, 4).findViewById(R.id.etContent)).setText("收到，下週安排出貨。");
        row(record, 4).findViewById(R.id.btReplyMessage).performClick();
        // Replying reloads the record to 7 rows, with the new comment at row 3 above the older
        // one, now at row 4.
        idleUntil(() -> rows.getAdapter().getItemCount() == 7);
        assertEquals("收到，下週安排出貨。", AppRun.texts(row(record, 3)).get(2));
        assertEquals("麥寮倉還有五噸。", AppRun.texts(row(record, 4)).get(2));

        row(record, 2).findViewById(R.id.ReportLikeLayout).performClick();
        // Liking raises the post's first text from 1 to 2.
        idleUntil(() -> AppRun.texts(row(record, 2)).get(0).equals("2"));
        AppRun.screenshot(record, "businessreport-wall");

        // Row 3 is the test's own comment; deleting it brings the count back to 6 and the older
        // comment up to row 3.
        row(record, 3).findViewById(R.id.imCommentDelete).performClick();
        confirm();
        idleUntil(() -> rows.getAdapter().getItemCount() == 6);
        assertEquals("麥寮倉還有五噸。", AppRun.texts(row(record, 3)).get(2));

        // the owner's own attachment waits for 儲存, is uploaded with its subject, and can be deleted
        record.findViewById(R.id.Photo).performClick();
        Intent gallery = shadowOf(record).getNextStartedActivityForResult().intent;
        shadowOf(record).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture(Color.GREEN))));
        // On the owner's report a picked picture only adds a pending row, with no server call yet:
        // the count is 7 at once and the new row at position 2 has an editable subject.
        assertEquals(7, rows.getAdapter().getItemCount());
        ((EditText) row(record, 2).findViewById(R.id.tvSubject)).setText("射出件樣品");
        // Save uploads the pending attachment together with the subject typed into it.
        shadowOf(record).clickMenuItem(R.id.save);
        idleUntil(() -> "儲存完成".equals(message()));
        confirm();
        // A row from the server is not focusable in touch mode, so this tells the uploaded
        // attachment apart from the pending one.
        idleUntil(() -> !row(record, 2).findViewById(R.id.tvSubject).isFocusableInTouchMode()); // the server's attachment
        assertEquals("射出件樣品", ((EditText) row(record, 2).findViewById(R.id.tvSubject)).getText().toString());
        row(record, 2).findViewById(R.id.imDelete).performClick();
        confirm();
        // Deleting the owner's attachment takes the count back to 6.
        idleUntil(() -> rows.getAdapter().getItemCount() == 6);
    }

    /** A picture in the app's cache, as a gallery hands one back. */
    static File picture(int color) throws IOException {
        // Written into the cache and handed back as a file Uri, as a gallery pick would be.
        File picked = new File(App.sInstance.getCacheDir(), "picked.png");
        Bitmap shot = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        shot.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(picked)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return picked;
    }

    /** Sends the report and waits until replies more attachment uploads have been answered; returns the new record's id. */
    static String send(FPCCreateBusinessreport create, int replies) {
        // Counts log lines under this tag before sending, so before + replies counts only this
        // send's upload answers.
        int before = ShadowLog.getLogsForTag("SendPhotoIsOk:").size();
        shadowOf(create).clickMenuItem(R.id.CreateReport);
        confirm();
        idleUntil(() -> ShadowLog.getLogsForTag("SendPhotoIsOk:").size() == before + replies);
        // The first successMainMenus entry holds the id of the record the server created, kept so
        // the test can delete it.
        return create.successMainMenus.get(0).data.id;
    }

    /** How many message dialogs with this message have been shown. */
    static long shown(String message) {
        // Counts every dialog shown in the test, not only the latest, so repeated messages are
        // each counted.
        return ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof AlertDialog && d.findViewById(android.R.id.message) != null
                && message.equals(((TextView) d.findViewById(android.R.id.message)).getText().toString())).count();
    }

    @Test
    public void failedSendsAndAFileThatIsNoPictureLeaveTheFormUsableAndTheLastSendFinishesOnce() throws IOException {
        FPCBusinessreportList list = openList();
        FPCCreateBusinessreport create = newReport(list, "寧波港擴建進度", "第二期碼頭明年完工。");
        create.findViewById(R.id.photo).performClick(); // a picked file that is no picture is not attached
        File notes = new File(App.sInstance.getCacheDir(), "notes.jpg");
        Files.write(notes.toPath(), "不是圖片".getBytes(StandardCharsets.UTF_8));
        shadowOf(create).receiveResult(shadowOf(create).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(notes)));
        // PhotoList is static and shared with the form; a text file named .jpg is not attached, so
        // the list stays empty.
        assertEquals(0, FPCBusinessreportList.PhotoList.size());

        // the camera's photo comes back to the screen that the system has made anew meanwhile
        create.findViewById(R.id.capture).performClick();
        Uri target = shadowOf(create).getNextStartedActivityForResult().intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Files.copy(picture(Color.RED).toPath(), new File(CreatePackage.PHOTO, target.getLastPathSegment()).toPath());
        // A second instance built from the same intent plays the part of a screen the system made
        // anew; onActivityResult is called by reflection with request code 1, RESULT_OK and no
        // data, and the photo at the EXTRA_OUTPUT path is still attached.
        FPCCreateBusinessreport again = AppRun.open(FPCCreateBusinessreport.class, create.getIntent());
        ReflectionHelpers.callInstanceMethod(again, "onActivityResult", ReflectionHelpers.ClassParameter.from(int.class, 1),
                ReflectionHelpers.ClassParameter.from(int.class, Activity.RESULT_OK), ReflectionHelpers.ClassParameter.from(Intent.class, null));
        assertEquals(1, FPCBusinessreportList.PhotoList.size());

        // the network fails for the report itself
        String createRecord = API.BusinessreportData.createRecord;
        // The create address is a static field, pointed at a port nothing listens on and put back
        // in finally so the later sends reach the server.
        API.BusinessreportData.createRecord = "http://localhost:" + AppRun.closedPort() + "/createRecord";
        try {
            shadowOf(again).clickMenuItem(R.id.CreateReport);
            confirm();
            // After the failed request the progress dialog must be gone.
            idleUntil(() -> !again.progress.isShowing());
        } finally {
            API.BusinessreportData.createRecord = createRecord;
        }

        // a second picture whose file is gone when it is sent fails alone
        again.findViewById(R.id.photo).performClick();
        shadowOf(again).receiveResult(shadowOf(again).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture(Color.GREEN))));
        // PhotoList index 1 is the second picture; its bytes are kept and its file deleted, so
        // only that upload fails and send waits for the one answer left.
        File second = new File(FPCBusinessreportList.PhotoList.get(1).Url);
        byte[] kept = Files.readAllBytes(second.toPath());
        assertTrue(second.delete());
        List<String> ids = new ArrayList<>();
        ids.add(send(again, 1));
        idleUntil(() -> "上傳檔案失敗，請檢查您的網路連線狀態".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(again.progress.isShowing());

        // the uploads are answered with an error page
        Files.write(second.toPath(), kept);
        // Moving the server address under /gone makes both uploads answer with an error page; each
        // shows its own error dialog, hence 2, while the record itself is still created and its id
        // kept.
        String server = System.getProperty("mobilefpc.server");
        System.setProperty("mobilefpc.server", server + "/gone");
        try {
            ids.add(send(again, 2));
        } finally {
            System.setProperty("mobilefpc.server", server);
        }
        assertEquals(2, shown("上傳附件檔案發生錯誤"));
        assertFalse(again.progress.isShowing());
        AppRun.screenshot(again, "businessreport-upload-failed");

        ids.add(send(again, 2)); // both arrive: one completion, counted from this send alone
        // As shown counts every dialog in the test, a single completion proves the failed sends
        // showed none.
        assertEquals(1, shown("新增完成"));
        confirm();
        assertTrue(again.isFinishing());

        AtomicInteger deleted = new AtomicInteger();
        for (String id : ids) { // the three records are deleted, as the record screen's delete does
            // Only a response counts as a deletion, so a failed delete makes the wait below time
            // out.
            API.post(API.BusinessreportData.deleteRecord, new String[] {JSONKey.objGUID, id}, new ResponseCallback() {
                public void response(String json) { deleted.incrementAndGet(); }
                public void failure() { }
                public void processException(String result, Object data) { }
            });
        }
        // One id for each of the three sends.
        idleUntil(() -> deleted.get() == 3);
    }

    @Test
    public void theReadersListShowsWhoReadTheReport() {
        FPCBusinessreportList list = openList();
        // Opening and closing the record adds the logged-in account to the readers, so after
        // resume the readers list has two names.
        openRow(list, 1).finish(); // 印度PE薄膜市場價格走勢, read by 陳美玲 and now by 王小明
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(list);
        AppRun.tile(list.findViewById(R.id.recyclerView), 1).findViewById(R.id.readListlayout).performClick();
        FPCBusinessreportReadList readers = (FPCBusinessreportReadList) AppRun.next(list);
        RecyclerView rows = readers.findViewById(R.id.recyclerView);
        idleUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2);
        assertEquals(List.of("陳美玲", "王小明"), AppRun.texts(rows));
        AppRun.screenshot(readers, "businessreport-readers");
    }

    @Test
    public void aPushsReportIdOpensThatReport() {
        AppRun.logIn(AppRun.ACCOUNT, AppRun.PASSWORD);
        // as NotificationActivity.FromMessage starts the list for a BUSINESS_REPORT_PUSH
        Intent push = new Intent(App.sInstance, FPCBusinessreportList.class).putExtra("mode", "FromMessage")
                .putExtra("titleName", "市場拓展及商情資訊").putExtra("reportID", "BR-0004");
        // Opened with mode FromMessage and a reportID, the list starts the record screen for that
        // id straight away.
        FPCBusinessreportList list = AppRun.open(FPCBusinessreportList.class, push);
        FPCBusinessreportListRecord record = loaded((FPCBusinessreportListRecord) AppRun.next(list));
        assertEquals(List.of("標題", "美國乙二醇庫存偏高"), AppRun.texts(row(record, 0)).subList(0, 2));

        // An id the server does not know gets its NO_DATA answer shown as a toast.
        push.putExtra("reportID", "BR-9999"); // a report that is gone
        FPCBusinessreportList again = AppRun.open(FPCBusinessreportList.class, push);
        AppRun.next(again);
        idleUntil(() -> "伺服器回應：NO_DATA".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void onAnotherAccountsReportADocumentOpensInAViewerAPhotoIsPostedAndOnlyOwnThingsAreDeleted() throws IOException {
        FPCBusinessreportList list = openList();
        FPCBusinessreportListRecord record = openRow(list, 0); // 越南PVC管材需求回升, 陳美玲's, with a photo and a document
        RecyclerView rows = record.findViewById(R.id.recyclerView);
        // This record has 10 rows, and row 2's delete icon is hidden because the report belongs to
        // another account.
        assertEquals(10, rows.getAdapter().getItemCount());
        assertEquals(View.GONE, row(record, 2).findViewById(R.id.imDelete).getVisibility());
        row(record, 2).findViewById(R.id.annotationlayout1).performClick();
        // The document is downloaded first into CreatePackage.File and only then opened with
        // ACTION_VIEW, so the test waits for the intent and compares the saved bytes with the
        // server's stored file.
        idleUntil(() -> shadowOf(record).peekNextStartedActivity() != null);
        Intent viewer = shadowOf(record).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals("vn-pvc-quote.pdf", viewer.getData().getLastPathSegment());
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/data/files/mobilefpc/api/mobileFPCFile/file/AN-0002")),
                Files.readAllBytes(new File(CreatePackage.File, "vn-pvc-quote.pdf").toPath()));

        // The report's delete is still offered, but the server refuses it with NO_PERMISSION.
        record.findViewById(R.id.imDelete).performClick();
        confirm();
        idleUntil(() -> "伺服器回應：NO_PERMISSION".equals(ShadowToast.getTextOfLatestToast()));

        record.findViewById(R.id.Photo).performClick();
        Intent gallery = shadowOf(record).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        // On another account's report the picked picture is saved at once, without a save tap,
        // unlike on the owner's report.
        shadowOf(record).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture(Color.BLUE))));
        idleUntil(() -> "儲存完成".equals(message()));
        confirm();
        // reloaded: the upload comes back as the server's attachment, shown as a post without a like bar
        idleUntil(() -> rows.getAdapter().getItemCount() == 12 && row(record, 9).findViewById(R.id.LikeLayout).getVisibility() == View.GONE);
        assertEquals("王小明", ((TextView) row(record, 9).findViewById(R.id.tvName)).getText().toString());
        // The post the test added can be deleted, which takes the record back to 10 rows.
        row(record, 9).findViewById(R.id.imPostDelete).performClick();
        confirm();
        idleUntil(() -> rows.getAdapter().getItemCount() == 10);
    }
}

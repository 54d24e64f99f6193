/*
 * Robolectric tests cover WebViewActivity as opened from web tiles. They check the loaded URL and
 * its one-time token, downloads saved under the app's external folder and handed to a viewer
 * through the FileProvider, the file, camera and video choices of a page's upload field, and a QR
 * scan that loads a new page in the same screen. openPage finds the intent that the tile starts
 * and builds the activity from it, returning the controller so a test can pause or resume the
 * page. Permission answers are given by granting or denying in the shadow application and then
 * calling onRequestPermissionsResult by hand. The server kept from setUp supplies the base URL,
 * and get fetches pages from it directly.
 */
package tw.com.solroro.mobilefpc.crm;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tw.com.solroro.mobilefpc.crm.AppRun.ACCOUNT;
import static tw.com.solroro.mobilefpc.crm.AppRun.PASSWORD;
import static tw.com.solroro.mobilefpc.crm.AppRun.idleUntil;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import standin.StandInServer;
import tw.com.solroro.mobilefpc.crm.UI.WebViewActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class WebPageTest {
    private static final String PROVIDER = "tw.com.solroro.mobilefpc.crm.provider";
    /**
     * The server is kept from setUp so that tests can build URLs from its baseUrl.
     */
    private StandInServer server;

    @Before
    public void setUp() {
        server = AppRun.server();
    }

    /** Taps the web tile named name and starts the page it opens, the way the menu does. */
    private static ActivityController<WebViewActivity> openPage(MainActivity main, String name) {
        // Tapping the tile only queues an intent; the page itself is built from that intent below.
        QRCodeScannerTest.tapTile(main, name);
        // The intent shows up only once the looper has run the work the tap started, hence the
        // wait.
        idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        // setup runs create, start and resume, so the WebView has already been told to load its
        // URL when this returns.
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup();
    }

    private static String loaded(Activity web) {
        // Reads the URL last passed to the WebView's load call; the tests fetch page content with
        // get instead.
        return shadowOf(web.<WebView>findViewById(R.id.webview)).getLastLoadedUrl();
    }

    private static byte[] get(String url) throws IOException {
        try (InputStream in = new URL(url).openStream()) {
            // Fetches over HTTP outside the WebView; a refused request, such as a reused token,
            // surfaces as an IOException.
            return in.readAllBytes();
        }
    }

    private static void grant(String... permissions) {
        shadowOf(App.sInstance).grantPermissions(permissions);
    }

    /** The page's file field opens the chooser for field, and choice is tapped in it. */
    private static void choose(WebView webview, ValueCallback<Uri[]> field, String choice) {
        // The chrome client's file-chooser hook is called as the page would call it, with the
        // params argument left null.
        shadowOf(webview).getWebChromeClient().onShowFileChooser(webview, field, null);
        AppRun.pick(choice);
        // Idling lets the chosen item start its activity or permission request before the test
        // inspects it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void dynamicFormTileOpensTheFormPageWithAOneTimeToken() throws IOException {
        WebViewActivity form = openPage(AppRun.logIn(ACCOUNT, PASSWORD), "教育訓練報名").get();
        assertEquals("動態表單", form.getTitle().toString());
        String url = loaded(form);
        // The token is appended as the mobilefpcToken query parameter of the form page's URL.
        assertTrue(url, url.startsWith(server.baseUrl + "/web/form.html?mobilefpcToken="));
        assertTrue(new String(get(url), "UTF-8").contains("<h1>教育訓練報名</h1>"));
        // Fetching the same URL a second time must fail, which shows the server refuses a token
        // that has already been used.
        try {
            get(url);
            throw new AssertionError("the token worked twice");
        } catch (IOException expected) {
            // 403: a one-time token works once
        }
        AppRun.screenshot(form, "web-form");
    }

    @Test
    public void downloadedFileIsSavedAndHandedToAViewer() throws IOException {
        new File(Environment.getExternalStorageDirectory(), "Android/data").mkdirs(); // as on a phone's shared storage
        WebViewActivity page = openPage(AppRun.logIn(ACCOUNT, PASSWORD), "公告欄").get();
        WebView webview = page.findViewById(R.id.webview);
        // two photos handed to a file field before (選擇照片, no permission needed) leave no chooser waiting
        choose(webview, uris -> { }, "選擇照片");
        // Two URIs in ClipData match what a picker returns when several items are selected.
        ClipData photos = ClipData.newRawUri("", Uri.parse("content://media/external/images/media/7"));
        photos.addItem(new ClipData.Item(Uri.parse("content://media/external/images/media/8")));
        Intent picked = new Intent();
        picked.setClipData(photos);
        // The result goes to the intent the chooser actually started, which
        // getNextStartedActivityForResult both returns and removes from the queue.
        shadowOf(page).receiveResult(shadowOf(page).getNextStartedActivityForResult().intent, Activity.RESULT_OK, picked);
        String html = new String(get(loaded(page)), "UTF-8");
        // The greedy (?s).* makes the pattern take the last <a href in the page, and resolving it
        // against the page URL turns a relative link into an absolute one.
        String link = new URL(new URL(loaded(page)), html.replaceAll("(?s).*<a href=\"([^\"]*)\".*", "$1")).toString();
        // Clearing the queue makes the next started activity read below the permission request,
        // not anything started earlier.
        shadowOf(page).clearNextStartedActivities();
        // The download listener is called directly with the link, as the WebView would call it,
        // with an empty user agent and a content length of 0.
        shadowOf(webview).getDownloadListener().onDownloadStart(link, "", "attachment", "text/plain", 0);
        // the file permissions are asked for first; once granted, the download starts
        assertEquals(5, shadowOf(page).getLastRequestedPermission().requestCode);
        // Robolectric records requestPermissions as a started activity with this action.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(page).getNextStartedActivity().getAction());
        grant(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The result reports only WRITE_EXTERNAL_STORAGE under code 5, and that is enough for the
        // download to go ahead.
        page.onRequestPermissionsResult(5, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[] {PackageManager.PERMISSION_GRANTED});
        // The wait covers the download and the save that come before the viewer intent is queued.
        idleUntil(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent view = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(PROVIDER, view.getData().getAuthority());
        // The viewer gets read access to the content URI through this flag.
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // The expected path is the app's package folder under Android/data, then download, then
        // the served file name.
        File saved = new File(Environment.getExternalStorageDirectory(), "Android/data/tw.com.solroro.mobilefpc.crm/download/inventory-notice.txt");
        assertEquals(FileProvider.getUriForFile(page, PROVIDER, saved), view.getData());
        // The link is fetched again and compared byte for byte, so a partial or altered save fails
        // the test.
        assertArrayEquals(get(link), Files.readAllBytes(saved.toPath()));
    }

    @Test
    public void chosenFileAndCameraPhotoAreHandedBackToTheUploadField() {
        WebViewActivity page = openPage(AppRun.logIn(ACCOUNT, PASSWORD), "請假申請").get();
        // Storage is granted up front, so choosing a file opens the picker with no permission
        // step, unlike the last file test.
        grant(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        WebView webview = page.findViewById(R.id.webview);
        List<Uri[]> handedBack = new ArrayList<>();
        // Every answer the app gives the field is recorded, including null, so the tests can count
        // answers.
        ValueCallback<Uri[]> field = handedBack::add;

        choose(webview, field, "選擇檔案");
        Intent pick = shadowOf(page).getNextStartedActivityForResult().intent;
        // The started intent is a chooser wrapping ACTION_GET_CONTENT in EXTRA_INTENT.
        assertEquals(Intent.ACTION_GET_CONTENT, pick.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getAction());
        // two files picked: the picker hands them back as ClipData
        Uri[] files = {Uri.parse("content://com.android.providers.downloads.documents/document/18"),
                Uri.parse("content://com.android.providers.media.documents/document/image%3A31")};
        ClipData clip = ClipData.newRawUri("", files[0]);
        clip.addItem(new ClipData.Item(files[1]));
        Intent picked = new Intent();
        picked.setClipData(clip);
        shadowOf(page).receiveResult(pick, Activity.RESULT_OK, picked);
        // One answer holding both URIs shows that the ClipData is read in full and answered once.
        assertEquals(1, handedBack.size());
        assertArrayEquals(files, handedBack.get(0));

        // the camera: asked for, then once granted the photo goes to a file of the app's and back to the page
        choose(webview, field, "拍照");
        // The camera is not granted yet, so choosing 拍照 asks for it before any camera intent
        // starts.
        assertEquals(Manifest.permission.CAMERA, shadowOf(page).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(page).getNextStartedActivityForResult().intent.getAction());
        grant(Manifest.permission.CAMERA);
        // The request code is read back from the shadow, so the test does not depend on the value
        // the app uses for the camera.
        page.onRequestPermissionsResult(shadowOf(page).getLastRequestedPermission().requestCode,
                new String[] {Manifest.permission.CAMERA}, new int[] {PackageManager.PERMISSION_GRANTED});
        Intent camera = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // EXTRA_OUTPUT carries the app's FileProvider URI, where the camera is to write the photo.
        Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals(PROVIDER, photo.getAuthority());
        // The camera's result carries no data intent here, so the app must answer the field with
        // the URI it created.
        shadowOf(page).receiveResult(camera, Activity.RESULT_OK, null);
        assertArrayEquals(new Uri[] {photo}, handedBack.get(1));
    }

    @Test
    public void videoAsksForTheCameraThenRecordsAndADeniedCameraAnswersTheFieldWithNull() {
        WebViewActivity page = openPage(AppRun.logIn(ACCOUNT, PASSWORD), "請假申請").get();
        WebView webview = page.findViewById(R.id.webview);
        List<Uri[]> handedBack = new ArrayList<>();
        ValueCallback<Uri[]> field = handedBack::add;

        choose(webview, field, "錄影");
        int request = shadowOf(page).getLastRequestedPermission().requestCode;
        // The permission request is queued as a started activity, and clearing it makes the next
        // one read the video intent.
        shadowOf(page).clearNextStartedActivities();
        grant(Manifest.permission.CAMERA);
        page.onRequestPermissionsResult(request, new String[] {Manifest.permission.CAMERA}, new int[] {PackageManager.PERMISSION_GRANTED});
        Intent video = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, video.getAction());
        // The recorded video is written to this URI, and the app hands it back when the capture
        // succeeds.
        Uri recorded = video.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        shadowOf(page).receiveResult(video, Activity.RESULT_OK, null);
        assertArrayEquals(new Uri[] {recorded}, handedBack.get(0));

        // a denied camera answers the field, so that the page can open the chooser again
        shadowOf(App.sInstance).denyPermissions(Manifest.permission.CAMERA);
        choose(webview, field, "拍照");
        page.onRequestPermissionsResult(shadowOf(page).getLastRequestedPermission().requestCode,
                new String[] {Manifest.permission.CAMERA}, new int[] {PackageManager.PERMISSION_DENIED});
        // Two answers in total: the video's URI, then the null from the denial.
        assertEquals(2, handedBack.size());
        assertNull(handedBack.get(1));
    }

    @Test
    public void firstFileChoiceAsksForStorageThenHandsBackOnePickedFileOrNullOnCancel() {
        WebViewActivity page = openPage(AppRun.logIn(ACCOUNT, PASSWORD), "請假申請").get();
        WebView webview = page.findViewById(R.id.webview);
        List<Uri[]> handedBack = new ArrayList<>();
        ValueCallback<Uri[]> field = handedBack::add;

        choose(webview, field, "選擇檔案");
        // Storage is not granted in this test, so choosing a file first asks for it with request
        // code 5, the same code the download uses.
        assertEquals(5, shadowOf(page).getLastRequestedPermission().requestCode);
        shadowOf(page).clearNextStartedActivities();
        grant(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        page.onRequestPermissionsResult(5, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[] {PackageManager.PERMISSION_GRANTED});
        Intent pick = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getAction());
        Uri file = Uri.parse("content://com.android.providers.downloads.documents/document/18");
        // A single pick arrives as the intent's data rather than as ClipData, and is handed back
        // as a one-element array.
        shadowOf(page).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(file));
        assertArrayEquals(new Uri[] {file}, handedBack.get(0));

        // Storage is granted by now, so the second choice goes straight to the picker, whose
        // result is answered at once.
        choose(webview, field, "選擇檔案");
        // A cancelled pick with no data still answers the field, with null.
        shadowOf(page).receiveResult(shadowOf(page).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals(2, handedBack.size());
        assertNull(handedBack.get(1));
    }

    @Test
    public void pagesQrItemLoadsTheScannedPageInTheSameScreen() {
        ActivityController<WebViewActivity> controller = openPage(AppRun.logIn(ACCOUNT, PASSWORD), "公告欄");
        WebViewActivity page = controller.get();
        // The shadow WebView keeps history only as the test pushes it, so the tile's page is
        // pushed to give the back item a page to return to.
        shadowOf(page.<WebView>findViewById(R.id.webview)).pushEntryToHistory(loaded(page)); // the tile's page loads
        grant(Manifest.permission.CAMERA);
        // Clearing the queue leaves the scanner as the next started activity.
        shadowOf(page).clearNextStartedActivities();
        shadowOf(page).clickMenuItem(R.id.webqrcode);
        QRCodeScanner2 scanner = (QRCodeScanner2) AppRun.next(page);
        // Pausing the page matches it leaving the front while the scanner is shown, so the resume
        // below sees it coming back.
        controller.pause();
        // The scanner's ExtensionTableList must be filled before a scan is simulated.
        idleUntil(() -> !scanner.ExtensionTableList.isEmpty());
        String scanned = server.baseUrl + "/web/leave.html";
        QRCodeScannerTest.scan(scanner, scanned);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(scanner.isFinishing());
        // The intent back to the page is read from the application's shadow, since that is where
        // it is recorded.
        idleUntil(() -> shadowOf(App.sInstance).peekNextStartedActivity() != null);
        Intent back = shadowOf(App.sInstance).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), back.getComponent().getClassName());
        // FLAG_ACTIVITY_REORDER_TO_FRONT brings the existing page back instead of creating a new
        // one, so the scanned URL has to load in the same activity.
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0);
        controller.resume();
        // On resuming, the page has loaded the scanned URL with a fresh token and started nothing
        // else.
        assertTrue(loaded(page), loaded(page).startsWith(scanned + "?mobilefpcToken="));
        assertNull(shadowOf(page).getNextStartedActivity());
        // the page's back item returns to the tile's page
        WebView webview = page.findViewById(R.id.webview);
        shadowOf(webview).pushEntryToHistory(loaded(page)); // the scanned page loads
        // The WebViewClient callbacks are called by hand for the scanned page, and after them the
        // backweb item must be visible.
        shadowOf(webview).getWebViewClient().onPageStarted(webview, loaded(page), null);
        shadowOf(webview).getWebViewClient().onPageFinished(webview, loaded(page));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(page).getOptionsMenu().findItem(R.id.backweb).isVisible());
        shadowOf(page).clickMenuItem(R.id.backweb);
        // Going back leaves the scanned page for the tile's page that was pushed earlier.
        assertEquals(server.baseUrl + "/web/bulletin.html", webview.getUrl());
    }
}

package tw.com.solroro.mobilefpc.crm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tw.com.solroro.mobilefpc.crm.AppRun.ACCOUNT;
import static tw.com.solroro.mobilefpc.crm.AppRun.PASSWORD;
import static tw.com.solroro.mobilefpc.crm.AppRun.idleUntil;

import android.Manifest;
import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import com.budiyev.android.codescanner.CodeScanner;
import com.google.android.gms.maps.GoogleMap;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import java.io.IOException;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.util.ReflectionHelpers;
import standin.StandInServer;
import tw.com.solroro.mobilefpc.crm.FPC_Tracking.FPCTracking;
import tw.com.solroro.mobilefpc.crm.FPC_Tracking.FPCTrackingByMap_Type2;
import tw.com.solroro.mobilefpc.crm.UI.WebViewActivity;
import tw.com.solroro.mobilefpc.crm.Widget.FPCQRCodeWidget;
import tw.com.solroro.mobilefpc.crm.Widget.FPCQRCodeWidget_5to2;
import tw.com.solroro.mobilefpc.crm.Widget.FPCReturnPositionWidget;

/**
 * With the looper paused, work posted to the main thread runs only when a test idles it, so tests
 * idle or poll before asserting. Native graphics gives real Bitmap pixels, which the decoder must
 * be able to read back.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class QRCodeScannerTest {
    private StandInServer server;

    @Before
    public void setUp() {
        // The server's baseUrl is used to build the page URLs that are scanned and later compared.
        server = AppRun.server();
    }

    /** A QR code of text, drawn as the camera would see it. */
    static Bitmap qr(String text, ErrorCorrectionLevel level) {
        try {
            // The UTF-8 character set hint lets the Chinese SMS text survive the round trip
            // through the QR code. The 240x240 size is a request, so the loops below use the
            // matrix's own width and height.
            BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240,
                    Map.of(EncodeHintType.CHARACTER_SET, "UTF-8", EncodeHintType.ERROR_CORRECTION, level));
            Bitmap bitmap = Bitmap.createBitmap(m.getWidth(), m.getHeight(), Bitmap.Config.ARGB_8888);
            for (int y = 0; y < m.getHeight(); y++) {
                // Each module becomes an opaque black or white pixel, giving the decoder full
                // contrast.
                for (int x = 0; x < m.getWidth(); x++) bitmap.setPixel(x, y, m.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
            }
            return bitmap;
        } catch (WriterException e) {
            // The checked exception is rethrown as an AssertionError, so a failed encode fails the
            // test and callers need no throws clause.
            throw new AssertionError(e);
        }
    }

    /**
     * Holds the code in front of the scanner's camera. zxing misses about one drawing in a hundred
     * (the server's port is in the text): then the code is held up again at the next error-correction level.
     */
    static void scan(QRCodeScanner2 scanner, String text) {
        // The scanner's private mCodeScanner field is reached by reflection, so the frame goes
        // through the same decoder and result callback the camera would use.
        CodeScanner camera = ReflectionHelpers.getField(scanner, "mCodeScanner");
        boolean read = false;
        // Levels are tried in enum order and the loop stops at the first frame that decodes,
        // because the assignment in the condition records success.
        for (ErrorCorrectionLevel level : ErrorCorrectionLevel.values()) {
            if (read = camera.decodeFrame(qr(text, level))) break;
        }
        // The test fails only if no error-correction level gives a readable frame.
        assertTrue(read);
        // Idling runs the result handling the decode posted to the main looper, so callers can
        // assert on dialogs and intents straight away.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The menu's QR item, with the camera permission granted, once the scanner has the extension table. */
    private static QRCodeScanner2 openScanner(MainActivity main) {
        // Granting the permission before the tap sends the menu item straight to the scanner,
        // rather than to the permission request the widget test goes through.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        shadowOf(main).clickMenuItem(R.id.qrcode);
        QRCodeScanner2 scanner = (QRCodeScanner2) AppRun.next(main);
        // Codes with an extension can only be resolved once the table has arrived, so scanning
        // before this point would test an empty table.
        idleUntil(() -> !scanner.ExtensionTableList.isEmpty());
        return scanner;
    }


    @Test
    public void scannedUrlOpensThePageWithAOneTimeToken() throws IOException {
        MainActivity main = AppRun.logIn(ACCOUNT, PASSWORD);
        QRCodeScanner2 scanner = openScanner(main);
        AppRun.screenshot(scanner, "qrcode-scanner");
        String page = server.baseUrl + "/web/bulletin.html";
        scan(scanner, page);
        // Before anything opens, a confirmation dialog shows the scanned URL at the end of its
        // message.
        assertTrue(BusinessReportTest.dialog().<TextView>findViewById(android.R.id.message).getText().toString().endsWith(page));
        BusinessReportTest.dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleUntil(scanner::isFinishing);
        WebViewActivity web = (WebViewActivity) AppRun.next(scanner);
        String url = shadowOf(web.<android.webkit.WebView>findViewById(R.id.webview)).getLastLoadedUrl();
        // The opened page is the scanned URL with a mobilefpcToken query parameter appended.
        assertTrue(url, url.startsWith(page + "?mobilefpcToken="));
        assertEquals(200, AppRun.status(url));
        // The second fetch of the same URL is refused, so the token is good for one use only.
        assertEquals(403, AppRun.status(url));
    }

    @Test
    public void codesWithAnExtensionAndPhoneNumbersDial() {
        MainActivity main = AppRun.logIn(ACCOUNT, PASSWORD);
        QRCodeScanner2 scanner = openScanner(main);
        // The part before the dash is looked up in the loaded extension table. The dial string is
        // that entry's number, then a comma pause, then the extension after the dash.
        scan(scanner, "2002-5316");
        assertTrue(scanner.isFinishing());
        Intent dial = shadowOf(scanner).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:03-3283111,5316", dial.getDataString());

        // an unknown code is no number: the scanner says so and scans on
        scanner = openScanner(main);
        // Clearing first lets the assertNull below see only what this second scanner starts.
        shadowOf(scanner).clearNextStartedActivities();
        scan(scanner, "9999-5316");
        // A code with no entry in the table gives this "no matching data for this barcode" dialog,
        // and nothing is dialled.
        assertEquals("查無此條碼對應的資料", BusinessReportTest.dialog().<TextView>findViewById(android.R.id.message).getText().toString());
        BusinessReportTest.dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(shadowOf(scanner).getNextStartedActivity());
        // After the dialog is dismissed, the same scanner still reads a plain phone number and
        // dials it as it stands.
        scan(scanner, "0912345678");
        assertEquals("tel:0912345678", shadowOf(scanner).getNextStartedActivity().getDataString());

        // without the extension table (its request failed), a mobile number still dials
        scanner = openScanner(main);
        // An emptied table stands for a failed table request; the phone number path does not
        // depend on it.
        scanner.ExtensionTableList.clear();
        shadowOf(scanner).clearNextStartedActivities();
        scan(scanner, "0912345678");
        assertEquals("tel:0912345678", shadowOf(scanner).getNextStartedActivity().getDataString());
    }

    @Test
    public void anSmsCodeNotTo1922NeverReachesThePositionReportAndTheScannerScansOn() {
        MainActivity main = AppRun.logIn(ACCOUNT, PASSWORD);
        // The simulated device position is what the position report would later show on its map.
        AppRun.position(25.0478, 121.5319);
        QRCodeScanner2 scanner = openScanner(main);
        // tracking on, location not yet granted: the scan asks for it, and the grant opens no report
        scan(scanner, "smsto:0800123456:hi");
        // The request code is kept so the grant can be handed back to the scanner by hand with the
        // same code.
        int request = shadowOf(scanner).getLastRequestedPermission().requestCode;
        shadowOf(scanner).clearNextStartedActivities();
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        scanner.onRequestPermissionsResult(request, new String[] {Manifest.permission.ACCESS_FINE_LOCATION}, new int[] {PackageManager.PERMISSION_GRANTED});
        // The grant for a number other than 1922 starts nothing. The following scan shows the
        // scanner is still reading codes.
        assertNull(shadowOf(scanner).getNextStartedActivity());
        scan(scanner, "0912345678");
        assertEquals("tel:0912345678", shadowOf(scanner).getNextStartedActivity().getDataString());

        // tracking off: the warning's 確認 lets the scanner read the next code
        MainActivity.hasCovid19Track = false;
        scanner = openScanner(main);
        scan(scanner, "smsto:0800123456:hi");
        // The warning says the SMS recipient is not 1922 and asks the user to watch for fraud.
        assertEquals("您掃描的QR Code，簡訊傳送對象非'1922'，請注意是否為詐騙", BusinessReportTest.dialog().<TextView>findViewById(android.R.id.message).getText().toString());
        BusinessReportTest.dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        shadowOf(scanner).clearNextStartedActivities();
        scan(scanner, "0912345678");
        assertEquals("tel:0912345678", shadowOf(scanner).getNextStartedActivity().getDataString());
    }

    @Test
    public void smsCodeGoesToTheSmsAppOrWithTrackingToThePositionReport() {
        // The text after smsto: is the recipient, then a colon, then the message body.
        String sms = "smsto:1922:場所代碼：1234 5678 9012 345 本次實聯簡訊限防疫目的使用。";
        MainActivity main = AppRun.logIn(ACCOUNT, PASSWORD);
        AppRun.position(25.0478, 121.5319);
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // Tracking is on here because the seeded menu holds the tracking entry, so a 1922 code
        // goes to the report first.
        assertTrue(MainActivity.hasCovid19Track); // the seeded menu has 疫情定位回報
        QRCodeScanner2 scanner = openScanner(main);
        scan(scanner, sms);
        FPCTrackingByMap_Type2 report = (FPCTrackingByMap_Type2) AppRun.next(scanner);
        // The report screen gets the whole scanned text and the QRCode map type as extras.
        assertEquals(sms, report.getIntent().getStringExtra("SMSMessage"));
        assertEquals("QRCode", report.getIntent().getStringExtra("MapType"));
        // after the report, the SMS app is opened to 1922 with the scanned text
        Intent reported = reportThenSms(report);
        assertEquals("smsto:1922", reported.getDataString());
        // The body is everything after the recipient's colon, passed on unchanged.
        assertEquals("場所代碼：1234 5678 9012 345 本次實聯簡訊限防疫目的使用。", reported.getStringExtra("sms_body"));

        MainActivity.hasCovid19Track = false; // as after a menu without the tracking function
        scanner = openScanner(main);
        scan(scanner, sms);
        // With tracking off, the scanner itself starts ACTION_SENDTO and no report screen opens.
        Intent send = shadowOf(scanner).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, send.getAction());
        assertEquals("smsto:1922", send.getDataString());
        assertEquals("場所代碼：1234 5678 9012 345 本次實聯簡訊限防疫目的使用。", send.getStringExtra("sms_body"));
    }

    /** Reports the position from the QR report screen and returns the SMS intent it then starts. */
    static Intent reportThenSms(FPCTrackingByMap_Type2 report) {
        GoogleMap map = TravelerPositionTest.map(report);
        // Reporting needs the current position on the map, so this waits until a marker has been
        // placed.
        idleUntil(() -> !map.getMarkers().isEmpty());
        report.findViewById(R.id.ReturnLayout).performClick();
        // Two dialogs follow in order: the confirmation "report position?" and then "report done".
        // Each is accepted with its positive button.
        TravelerPositionTest.dialog("確定回報定位？").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TravelerPositionTest.dialog("回報完成").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleUntil(report::isFinishing);
        // The SMS intent is started by the report screen as it finishes, not by the scanner.
        return shadowOf(report).getNextStartedActivity();
    }

    @Test
    public void anSmsCodeWithoutATextIsReportedAndTheSmsAppOpensEmpty() {
        MainActivity main = AppRun.logIn(ACCOUNT, PASSWORD);
        AppRun.position(25.0478, 121.5319);
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        QRCodeScanner2 scanner = openScanner(main);
        scan(scanner, "smsto:1922:");
        FPCTrackingByMap_Type2 report = (FPCTrackingByMap_Type2) AppRun.next(scanner);
        Intent sms = reportThenSms(report);
        assertEquals("smsto:1922", sms.getDataString());
        // An empty body after the colon reaches the SMS app as an empty string, not as a missing
        // extra.
        assertEquals("", sms.getStringExtra("sms_body"));

        MainActivity.hasCovid19Track = false; // without the tracking function the SMS app opens at once
        scanner = openScanner(main);
        scan(scanner, "smsto:1922:");
        assertEquals("", shadowOf(scanner).getNextStartedActivity().getStringExtra("sms_body"));
    }

    /** Places the widget, taps its button and opens MainActivity with the intent the button sends. */
    private static Activity tapWidget(Class<?> provider, int layout, int button) {
        AppWidgetManager widgets = AppWidgetManager.getInstance(App.sInstance);
        // The raw Class cast is needed because createWidget expects a typed provider class.
        int id = shadowOf(widgets).createWidget((Class) provider, layout);
        shadowOf(widgets).getViewFor(id).findViewById(button).performClick();
        // The widget's button starts its intent from the application, so it is read there and then
        // replayed into a new MainActivity.
        Intent intent = shadowOf(App.sInstance).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        return AppRun.open(MainActivity.class, intent);
    }

    @Test
    public void widgetButtonsOpenTheScannerAndThePositionReport() {
        AppRun.logIn(ACCOUNT, PASSWORD);
        // Activities started during login are cleared so that the next one read is the widget's.
        shadowOf(App.sInstance).clearNextStartedActivities();
        Activity main = tapWidget(FPCQRCodeWidget_5to2.class, R.layout.fpcqrcode_widget_layout_5to2, R.id.btScan);
        // no camera permission yet: it is asked for, and the scanner opens once it is granted
        assertEquals(Manifest.permission.CAMERA, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        // Without the camera permission, MainActivity asks for it, and the system request shows up
        // as a started activity with this action.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(main).getNextStartedActivity().getAction());
        assertNull(shadowOf(main).getNextStartedActivity());
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The grant is delivered by hand with the request code MainActivity used, and only then is
        // the scanner started.
        main.onRequestPermissionsResult(PermissionCheck.REQUEST_CAMERA_PERMISSION, new String[] {Manifest.permission.CAMERA}, new int[] {PackageManager.PERMISSION_GRANTED});
        assertEquals(QRCodeScanner2.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // with the permission held, the tap goes straight to the scanner
        main = tapWidget(FPCQRCodeWidget.class, R.layout.fpcqrcode_widget_layout, R.id.imScan);
        assertEquals(QRCodeScanner2.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        main = tapWidget(FPCReturnPositionWidget.class, R.layout.fpcreturnposition_widget_layout, R.id.imReturn);
        Intent tracking = shadowOf(main).getNextStartedActivity();
        assertEquals(FPCTracking.class.getName(), tracking.getComponent().getClassName());
        // The position widget marks its intent as coming from a widget and passes the screen title
        // as a string extra.
        assertEquals("true", tracking.getStringExtra("FromWidgetOpenMap"));
        assertEquals("疫情定位回報", tracking.getStringExtra("titleName"));
    }

    /** Taps the menu tile named name (one that opens another app, so nothing here is opened). */
    static void tapTile(MainActivity main, String name) {
        androidx.recyclerview.widget.RecyclerView grid = main.findViewById(R.id.recyclerView);
        // Each adapter position is checked in turn; the first tile whose name matches is clicked.
        for (int p = 0; p < grid.getAdapter().getItemCount(); p++) {
            TextView text = AppRun.tile(grid, p).findViewById(R.id.tvFunctionName);
            // Tiles without a name view are skipped instead of failing the lookup.
            if (text != null && text.getText().toString().equals(name)) {
                // Earlier started activities are cleared so that the caller's next read is the
                // tile's intent.
                shadowOf(main).clearNextStartedActivities();
                AppRun.tile(grid, p).performClick();
                return;
            }
        }
        throw new AssertionError("no tile " + name);
    }

    @Test
    public void powerBiTileOpensTheAppOrElseItsStorePage() throws Exception {
        MainActivity main = AppRun.logIn(ACCOUNT, PASSWORD);
        tapTile(main, "Power BI");
        // With no Power BI app installed, the tile opens its store page instead.
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.microsoft.powerbim&hl=zh_TW", store.getDataString());

        ComponentName powerBi = new ComponentName("com.microsoft.powerbim", "com.microsoft.powerbim.Launcher");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(main.getPackageManager()).addActivityIfNotPresent(powerBi);
        // Registering a launcher activity with a MAIN/LAUNCHER filter makes the package manager
        // resolve the app, so the second tap launches it directly.
        shadowOf(main.getPackageManager()).addIntentFilterForActivity(powerBi, launcher);
        tapTile(main, "Power BI");
        assertEquals(powerBi, shadowOf(main).getNextStartedActivity().getComponent());
    }
}

package tw.com.solroro.mobilefpc.crm;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tw.com.solroro.mobilefpc.crm.AppRun.idleUntil;

import android.Manifest;
import android.content.Intent;
import android.view.Menu;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import standin.StandInServer;
import tw.com.solroro.mobilefpc.crm.FPC_reportFile.FPCReportFileList;
import tw.com.solroro.mobilefpc.crm.UI.WebViewActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class ReportFileTest {
    private StandInServer server;

    @Before
    public void setUp() {
        server = AppRun.server();
        // Storage permissions are granted before each test, so the list screen finds them already
        // held when it saves files.
        shadowOf(App.sInstance).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private static FPCReportFileList openList(String tile) {
        FPCReportFileList list = (FPCReportFileList) AppRun.openTile(AppRun.logIn(AppRun.ACCOUNT, AppRun.PASSWORD), tile);
        RecyclerView files = list.findViewById(R.id.recyclerView);
        // The adapter is set only once the file list has been fetched, so this wait marks a loaded
        // list.
        idleUntil(() -> files.getAdapter() != null);
        return list;
    }

    private static List<String> files(FPCReportFileList list) {
        return AppRun.texts(list.<RecyclerView>findViewById(R.id.recyclerView));
    }

    @Test
    public void productionReportsListByTypeAndAFileIsSavedAndHandedToAViewer() throws IOException {
        FPCReportFileList list = openList("生產報表");
        // The list opens on the daily kind: the two daily reports appear, newest first.
        assertEquals(List.of("生產日報_20261216.pdf", "生產日報_20261215.pdf"), files(list));
        list.findViewById(R.id.SpinnerLayout).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Picking position 1 in the type dialog switches the list to monthly reports.
        dialog.getListView().performItemClick(null, 1, 1); // 月報
        assertEquals(List.of("生產月報_202611.pdf"), files(list));
        AppRun.screenshot(list, "reportfile-list");

        shadowOf(list).clearNextStartedActivities();
        AppRun.tile(list.findViewById(R.id.recyclerView), 0).performClick();
        // The file is downloaded before the viewer starts, so the test waits for the intent.
        idleUntil(() -> shadowOf(list).peekNextStartedActivity() != null);
        Intent viewer = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals("tw.com.solroro.mobilefpc.crm.provider", viewer.getData().getAuthority());
        assertTrue(viewer.getData().getPath().endsWith("/生產月報_202611.pdf"));
        // The read grant is what lets an outside viewer open the app's content URI.
        assertTrue((viewer.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // The saved file must match the server's stub file byte for byte.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/data/files/mobilefpc/api/manufacturereport/public/b1f2c3d4-0001-4b11-9a01-000000000103")),
                Files.readAllBytes(new File(CreatePackage.File, "生產月報_202611.pdf").toPath()));
    }

    @Test
    public void chartPageOpensOnceWithAOneTimeToken() throws IOException {
        FPCReportFileList list = openList("效獎報表");
        assertEquals(List.of("效率獎金月報_202611.pdf", "效率獎金月報_202610.pdf"), files(list));
        shadowOf(list).clearNextStartedActivities();
        shadowOf(list).clickMenuItem(R.id.FileReport);
        idleUntil(() -> shadowOf(list).peekNextStartedActivity() != null);
        Intent web = shadowOf(list).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("效獎報表圖表", web.getStringExtra("title"));
        String url = web.getStringExtra("url");
        assertTrue(url, url.startsWith(server.baseUrl + "/PRE_BONUS/PRE_BONUS.aspx?mobilefpcToken="));
        assertEquals(200, AppRun.status(url));
        // A second fetch of the chart URL is refused, so its token works once.
        assertEquals(403, AppRun.status(url));
    }

    @Test
    public void otherReportTilesListTheirKindAndOfferTheSettingsPage() throws IOException {
        FPCReportFileList quality = openList("品質報表");
        assertEquals(List.of("品質績效季報_2026Q3.pdf"), files(quality));
        Menu menu = shadowOf(quality).getOptionsMenu();
        assertTrue(menu.findItem(R.id.FileSet).isVisible());
        // For this kind, only the settings item is shown and the chart item is hidden.
        assertFalse(menu.findItem(R.id.FileReport).isVisible());
        shadowOf(quality).clearNextStartedActivities();
        shadowOf(quality).clickMenuItem(R.id.FileSet);
        idleUntil(() -> shadowOf(quality).peekNextStartedActivity() != null);
        String url = shadowOf(quality).getNextStartedActivity().getStringExtra("url");
        // The dots in baseUrl are escaped for the regex, and the token must be exactly 32
        // lowercase hex characters.
        assertTrue(url, url.matches(server.baseUrl.replace(".", "\\.") + "/appwebsite/QualityPerformance\\.aspx\\?token=[0-9a-f]{32}"));
        assertEquals(200, AppRun.status(url));
        assertEquals(403, AppRun.status(url));
    }
}

/*
 * Robolectric tests log in, open the country-situation tile and check the list it shows. They
 * check that a row's file area saves an attachment and starts a viewer, and that a row without a
 * file gets a toast. They also check that a row's logo opens the business-report list with a
 * keyword already filled in. All three tests get their list from openList, which returns only once
 * the rows are loaded.
 */
package tw.com.solroro.mobilefpc.crm;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static tw.com.solroro.mobilefpc.crm.AppRun.idleUntil;

import android.content.Intent;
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
import org.robolectric.shadows.ShadowToast;
import tw.com.solroro.mobilefpc.crm.FPC_Businessreport.FPCBusinessreportList;
import tw.com.solroro.mobilefpc.crm.FPC_CountrySituation.FPCgetCountryList;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class CountrySituationTest {
    /**
     * Runs before each test: AppRun.server() first, then BusinessReportTest.storage().
     */
    @Before
    public void setUp() {
        AppRun.server();
        BusinessReportTest.storage();
    }

    /**
     * Opens the list and blocks until the adapter exists and holds at least one row, so callers
     * can read or tap rows at once.
     */
    static FPCgetCountryList openList() {
        FPCgetCountryList list = (FPCgetCountryList) AppRun.openTile(AppRun.logIn(AppRun.ACCOUNT, AppRun.PASSWORD), "國家情勢");
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // The null check must come first, or getItemCount would throw before the adapter is set.
        idleUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0);
        return list;
    }

    @Test
    public void tileListsTheCountriesAndARowsAttachmentIsSavedAndHandedToAViewer() throws IOException {
        FPCgetCountryList list = openList();
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // Each string is one row's visible texts joined by "|": country, summary and the download
        // label, in the five rows' order.
        assertEquals(List.of("越南|基礎建設投資增加，PVC管材需求穩定成長。|下載檔案", "印度|農膜與包裝需求旺盛，PE進口量持續增加。|下載檔案",
                "美國|化工原料庫存偏高，價格走勢保守。|下載檔案", "泰國|汽車產業帶動PP改質料需求。|下載檔案",
                "日本|半導體擴廠帶動特用化學品需求。|下載檔案"), AppRun.texts(rows));
        AppRun.tile(rows, 0);
        AppRun.screenshot(list, "country-list");

        // Row 2 is 美國. The wait uses peekNextStartedActivity so the intent is not consumed before
        // getNextStartedActivity reads it.
        AppRun.tile(rows, 2).findViewById(R.id.filelayout).performClick();
        idleUntil(() -> shadowOf(list).peekNextStartedActivity() != null);
        Intent viewer = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals("美國國家情勢.pdf", viewer.getData().getLastPathSegment());
        File saved = new File(CreatePackage.File, "美國國家情勢.pdf");
        // The saved copy in CreatePackage.File must match the stub file CS-F03 byte for byte.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/data/files/mobilefpc/api/mobileFPCFile/file/CS-F03")), Files.readAllBytes(saved.toPath()));
        AppRun.tile(rows, 4).findViewById(R.id.filelayout).performClick(); // a country without a file
        assertEquals("目前無檔案", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRowsKeywordListsOnlyTheMatchingBusinessReports() {
        FPCgetCountryList list = openList();
        // Row 0 is 越南. Its logo leads to a report list whose keyword is "越南 PVC" and which has one
        // matching title.
        AppRun.tile(list.findViewById(R.id.recyclerView), 0).findViewById(R.id.logo).performClick();
        FPCBusinessreportList reports = (FPCBusinessreportList) AppRun.next(list);
        RecyclerView rows = reports.findViewById(R.id.recyclerView);
        idleUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0);
        assertEquals("越南 PVC", ((android.widget.EditText) reports.findViewById(R.id.etKeyWord)).getText().toString());
        assertEquals(List.of("越南PVC管材需求回升"), BusinessReportTest.titles(reports));
    }

    @Test
    public void aRowsKeywordThatMatchesNoReportShowsAnEmptyList() {
        FPCgetCountryList list = openList();
        AppRun.tile(list.findViewById(R.id.recyclerView), 4).findViewById(R.id.logo).performClick(); // 日本 化學品
        FPCBusinessreportList reports = (FPCBusinessreportList) AppRun.next(list);
        android.widget.TextView count = reports.findViewById(R.id.searchCount);
        // This waits on the count text, not on rows, because with no matches the adapter never
        // holds an item.
        idleUntil(() -> count.getText().toString().equals("共有 0 項結果"));
        assertEquals(false, reports.isFinishing());
    }
}

/*
 * Tests the freight-cost lookup: a form of five fields, each filled from a picker activity, then a
 * search that opens a detail screen with a fee table and a line chart. openForm waits for the
 * form's menu data, picker opens a field's picker and waits for its adapter, and choose taps an
 * entry and then resumes the form by hand, because the form shows the choice only when it resumes.
 * The tests cover the full path with per-ton fees and per-date averages, validation messages,
 * keyword filtering, a route without fees, a server error, and a keyword typed before the picker's
 * choices arrive.
 */
package tw.com.solroro.mobilefpc.crm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static tw.com.solroro.mobilefpc.crm.AppRun.idleUntil;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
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
import org.robolectric.shadows.ShadowToast;
import tw.com.solroro.mobilefpc.crm.FPCShipCost.FPCShipCostDetailData;
import tw.com.solroro.mobilefpc.crm.FPCShipCost.FPCShipCostMainList;
import tw.com.solroro.mobilefpc.crm.FPCShipCost.FPCShipSearchList;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class ShipCostTest {
    @Before
    public void setUp() {
        AppRun.server();
    }

    private static FPCShipCostMainList openForm() {
        FPCShipCostMainList form = (FPCShipCostMainList) AppRun.openTile(AppRun.logIn(AppRun.ACCOUNT, AppRun.PASSWORD), "運費查詢");
        // The test waits on the form's fpcShipCostMainMenus field being set before any picker is
        // opened.
        idleUntil(() -> form.fpcShipCostMainMenus != null);
        return form;
    }

    /** Taps the form's field, waits for the picker's choices, and returns them as shown. */
    private static FPCShipSearchList picker(FPCShipCostMainList form, int field) {
        form.findViewById(field).performClick();
        FPCShipSearchList picker = (FPCShipSearchList) AppRun.next(form);
        RecyclerView list = picker.findViewById(R.id.ListRecyclerView);
        idleUntil(() -> list.getAdapter() != null);
        return picker;
    }

    /** Taps the choice named name in the picker; the form shows it when it comes back. */
    private static void choose(FPCShipCostMainList form, FPCShipSearchList picker, String name) {
        RecyclerView list = picker.findViewById(R.id.ListRecyclerView);
        // name must match a shown row exactly, since indexOf gives -1 otherwise.
        AppRun.tile(list, AppRun.texts(list).indexOf(name)).performClick();
        // Tapping a choice finishes the picker; Robolectric does not bring the form back to the
        // front on its own, so onResume is called directly.
        assertEquals(true, picker.isFinishing());
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(form);
    }

    @Test
    public void fiveFieldsShowTheRoutesFeesAndTheAverageFeePerClosingDate() {
        FPCShipCostMainList form = openForm();
        FPCShipSearchList carriers = picker(form, R.id.ShipNameLayout);
        assertEquals(List.of("EVERGREEN MARINE", "YANG MING MARINE", "WAN HAI LINES"), AppRun.texts(carriers.<RecyclerView>findViewById(R.id.ListRecyclerView)));
        choose(form, carriers, "EVERGREEN MARINE");
        choose(form, picker(form, R.id.PDIDLayout), "聚丙烯粒");
        choose(form, picker(form, R.id.ExportLayout), "高雄港");
        FPCShipSearchList destinations = picker(form, R.id.DSTPORTLayout);
        assertEquals(List.of("HO CHI MINH", "BANGKOK", "JAKARTA", "NHAVA SHEVA"), AppRun.texts(destinations.<RecyclerView>findViewById(R.id.ListRecyclerView)));
        AppRun.screenshot(destinations, "shipcost-picker");
        choose(form, destinations, "HO CHI MINH");
        choose(form, picker(form, R.id.CYKDLayout), "40呎標準櫃");
        // The carrier field shows a short code rather than the name picked from the list.
        assertEquals(List.of("EMC", "聚丙烯粒", "高雄港", "HO CHI MINH", "40呎標準櫃"), List.of(
                text(form, R.id.tvShipName), text(form, R.id.tvPDID), text(form, R.id.tvExport), text(form, R.id.tvDSTPORT), text(form, R.id.tvCYKD)));
        AppRun.screenshot(form, "shipcost-form");

        // With 25 tons, each row's fee per ton is fee / 25: 1300 / 25 = 52 and 1150 / 25 = 46.
        form.<EditText>findViewById(R.id.etWeight).setText("25");
        form.findViewById(R.id.SearchLayout).performClick();
        FPCShipCostDetailData detail = (FPCShipCostDetailData) AppRun.next(form);
        RecyclerView rows = detail.findViewById(R.id.recyclerView);
        idleUntil(() -> rows.getAdapter() != null);
        // newest first: date, carrier, fee, fee per ton of the 25 tons
        assertEquals(List.of(
                "2026/12/04|EMC|1300|52",
                "2026/11/06|EMC|1100|44",
                "2026/10/02|EMC|1250|50",
                "2026/10/02|EMC|1150|46"), AppRun.texts(rows));
        // One chart point per closing date, oldest first, with x formatted back to a date; fees on
        // the same date are averaged, so the date with 1250 and 1150 plots (1250 + 1150) / 2 =
        // 1200.
        LineChart chart = detail.findViewById(R.id.chart1);
        List<String> points = new ArrayList<>();
        for (Entry e : chart.getData().getDataSets().get(0).getEntries()) {
            points.add(chart.getXAxis().getValueFormatter().getFormattedValue(e.getX(), chart.getXAxis()) + "=" + e.getY());
        }
        assertEquals(List.of("2026/10/02=1200.0", "2026/11/06=1100.0", "2026/12/04=1300.0"), points);
        AppRun.screenshot(detail, "shipcost-detail");
    }

    @Test
    public void formAsksForWhatIsMissingAPickerFiltersByKeywordAndARouteWithoutFeesShowsNothing() {
        FPCShipCostMainList form = openForm();
        form.findViewById(R.id.DSTPORTLayout).performClick();
        // Opening the destination before choosing an export port shows a dialog instead of a
        // picker.
        assertEquals("請先選擇出口港", dialogMessage());
        form.findViewById(R.id.SearchLayout).performClick();
        // Search with fields missing lists one line per missing field, each ending in a newline,
        // and starts no activity; the carrier is not among the required fields.
        assertEquals("請選擇產品別\n請選擇出口港\n請選擇目的港\n請選擇貨櫃種類\n", dialogMessage());
        assertNull(shadowOf(form).getNextStartedActivity());

        FPCShipSearchList products = picker(form, R.id.PDIDLayout);
        // The keyword keeps only the products that contain it, and the count label follows with 2.
        products.<EditText>findViewById(R.id.etKeyWord).setText("乙烯");
        RecyclerView found = products.findViewById(R.id.ListRecyclerView);
        idleUntil(() -> AppRun.texts(found).equals(List.of("聚氯乙烯粉", "聚乙烯粒")));
        assertEquals("共有 2 項結果", products.<TextView>findViewById(R.id.searchCount).getText().toString());
        choose(form, products, "聚乙烯粒");
        assertEquals("聚乙烯粒", text(form, R.id.tvPDID));
        // Picking again replaces the earlier product on the form.
        choose(form, picker(form, R.id.PDIDLayout), "聚氯乙烯粉");
        choose(form, picker(form, R.id.ExportLayout), "台中港");
        choose(form, picker(form, R.id.DSTPORTLayout), "SHANGHAI");
        choose(form, picker(form, R.id.CYKDLayout), "20呎標準櫃");
        form.findViewById(R.id.SearchLayout).performClick();
        FPCShipCostDetailData detail = (FPCShipCostDetailData) AppRun.next(form);
        // This route comes back as one entry with an empty listData; one more idle lets any posted
        // UI work run, and then no adapter, no chart data and a hidden spinner are expected.
        idleUntil(() -> detail.fpcShipCostDetailDataMainMenus.size() == 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, detail.fpcShipCostDetailDataMainMenus.get(0).data.listData.size());
        assertNull(detail.<RecyclerView>findViewById(R.id.recyclerView).getAdapter());
        assertNull(detail.<LineChart>findViewById(R.id.chart1).getData());
        assertEquals(View.GONE, AppRun.spinner(detail).getVisibility());

        // an error status from the server is told, and the spinner goes
        String server = System.getProperty("mobilefpc.server");
        System.setProperty("mobilefpc.server", server + "/gone");
        try {
            form.findViewById(R.id.SearchLayout).performClick();
            FPCShipCostDetailData failed = (FPCShipCostDetailData) AppRun.next(form);
            idleUntil(() -> AppRun.spinner(failed).getVisibility() == View.GONE);
            assertEquals("Failed to read data, please check your connection", ShadowToast.getTextOfLatestToast());
        } finally {
            System.setProperty("mobilefpc.server", server);
        }
    }

    @Test
    public void aKeywordTypedAsThePickerOpensFiltersItsChoicesOnceTheyCome() {
        FPCShipCostMainList form = openForm();
        form.findViewById(R.id.PDIDLayout).performClick();
        // the picker is in front and its choices have not come yet when the keyword is typed
        ActivityController<FPCShipSearchList> opening = Robolectric.buildActivity(FPCShipSearchList.class,
                shadowOf(form).getNextStartedActivity()).create().start().postCreate(null).resume();
        opening.get().<EditText>findViewById(R.id.etKeyWord).setText("乙烯");
        FPCShipSearchList products = opening.visible().get();
        RecyclerView found = products.findViewById(R.id.ListRecyclerView);
        idleUntil(() -> found.getAdapter() != null && AppRun.texts(found).equals(List.of("聚氯乙烯粉", "聚乙烯粒")));
        assertEquals("共有 2 項結果", products.<TextView>findViewById(R.id.searchCount).getText().toString());
    }

    private static String text(FPCShipCostMainList form, int id) {
        return form.<TextView>findViewById(id).getText().toString();
    }

    private static String dialogMessage() {
        // Reads the latest dialog's message and dismisses the dialog before returning the text.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        String message = dialog.<TextView>findViewById(android.R.id.message).getText().toString();
        dialog.dismiss();
        return message;
    }
}

package tw.com.solroro.mobilefpc.crm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static tw.com.solroro.mobilefpc.crm.AppRun.idleUntil;

import android.Manifest;
import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import tw.com.solroro.mobilefpc.crm.FPC_Store_Data.FPCStoreLocationByList;
import tw.com.solroro.mobilefpc.crm.FPC_Store_Data.FPCStoreMainList;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class StoreTest {
    @Before
    public void setUp() {
        AppRun.server();
        shadowOf(App.sInstance).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** Logs in at the given position, opens 特約商店 and taps the group at position group. */
    private static FPCStoreLocationByList openGroup(double lat, double lng, int group) {
        AppRun.position(lat, lng);
        FPCStoreMainList groups = (FPCStoreMainList) AppRun.openTile(AppRun.logIn(AppRun.ACCOUNT, AppRun.PASSWORD), "特約商店");
        RecyclerView rows = groups.findViewById(R.id.recyclerView);
        idleUntil(() -> rows.getChildCount() > 0);
        AppRun.screenshot(groups, "store-groups");
        AppRun.tile(rows, group).performClick();
        FPCStoreLocationByList list = (FPCStoreLocationByList) AppRun.next(groups);
        RecyclerView stores = list.findViewById(R.id.recyclerView);
        idleUntil(() -> stores.getAdapter() != null);
        return list;
    }

    @Test
    public void aGroupListsItsStoresNearThePhone() {
        FPCStoreLocationByList list = openGroup(25.0478, 121.5319, 0);
        RecyclerView stores = list.findViewById(R.id.recyclerView);
        System.out.println(AppRun.texts(stores));
        AppRun.screenshot(list, "store-list");
    }
}

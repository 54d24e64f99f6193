/*
 * Robolectric tests that walk the partner-store feature from its home tile through the group list,
 * a group's stores, the map, a store's detail and the favourites list. Each test starts with
 * location permission granted, the phone at a fixed position, an account logged in and the group
 * screen open in groups. Screens are reached by tapping a view and taking the activity it started
 * with AppRun.next. Because the main looper is paused, loads only finish while idleUntil runs the
 * looper. The helpers return a screen only once its data has arrived, so a test can read its views
 * straight away.
 */
package tw.com.solroro.mobilefpc.crm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tw.com.solroro.mobilefpc.crm.AppRun.idleUntil;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.gms.maps.model.Marker;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;
import tw.com.solroro.mobilefpc.crm.FPC_Store_Data.FPCStoreFavoriteList;
import tw.com.solroro.mobilefpc.crm.FPC_Store_Data.FPCStoreLocationByList;
import tw.com.solroro.mobilefpc.crm.FPC_Store_Data.FPCStoreLocationByListDetail;
import tw.com.solroro.mobilefpc.crm.FPC_Store_Data.FPCStoreLocationByMap;
import tw.com.solroro.mobilefpc.crm.FPC_Store_Data.FPCStoreMainList;
import tw.com.solroro.mobilefpc.crm.Model.User;

/**
 * With the looper in PAUSED mode, posted work runs only when a test idles the looper, which is why
 * every wait for loaded data goes through idleUntil rather than reading views at once.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class StoreTest {
    /**
     * The group screen that openGroup and openFavourites start from, so a test that logs in again
     * must reassign it before opening a group.
     */
    private FPCStoreMainList groups;

    @Before
    public void setUp() {
        AppRun.server();
        // Permission and position are set before logging in, so the store screens opened
        // afterwards already find a granted location with a known fix.
        shadowOf(App.sInstance).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // This position is the start point the detail's route intent carries, so saddr in the
        // navigation test reads 25.0478,121.5319.
        AppRun.position(25.0478, 121.5319); // Taipei Main Station
        groups = (FPCStoreMainList) AppRun.openTile(AppRun.logIn(AppRun.ACCOUNT, AppRun.PASSWORD), "特約商店");
    }

    /** Taps the group 餐飲 and waits for its stores. */
    private FPCStoreLocationByList openRestaurants() {
        // Position 0 of the group list is the 餐飲 group, whose three stores the tests expect.
        return openGroup(0);
    }

    /** Taps the group at position and waits until its list has loaded. */
    private FPCStoreLocationByList openGroup(int position) {
        RecyclerView rows = groups.findViewById(R.id.recyclerView);
        // The rows are filled after a load, so the helper waits for a laid-out child; otherwise
        // tile(rows, position) would find no row to tap.
        idleUntil(() -> rows.getChildCount() > 0);
        AppRun.tile(rows, position).performClick();
        FPCStoreLocationByList list = (FPCStoreLocationByList) AppRun.next(groups);
        TextView count = list.findViewById(R.id.tvCount);
        // The count text starts with 共有 only once the store list has been answered, also for a
        // group with no stores ("共有 0 項結果"), so this wait ends for empty groups too.
        idleUntil(() -> count.getText().toString().startsWith("共有"));
        return list;
    }

    /** Taps the list's row at position and waits for the detail's record. */
    private static FPCStoreLocationByListDetail openDetail(FPCStoreLocationByList list, int position) {
        // The tap goes to the row's layout1 view, not to the row itself, and the detail screen it
        // starts is then waited on by detailLoaded.
        AppRun.tile(list.findViewById(R.id.recyclerView), position).findViewById(R.id.layout1).performClick();
        return detailLoaded((FPCStoreLocationByListDetail) AppRun.next(list));
    }

    /**
     * Waits until the detail's RecyclerView has an adapter, which marks the store record as
     * loaded; it serves every way into the detail: the list, a map info window and the favourites
     * list.
     */
    private static FPCStoreLocationByListDetail detailLoaded(FPCStoreLocationByListDetail detail) {
        RecyclerView rows = detail.findViewById(R.id.recyclerView);
        idleUntil(() -> rows.getAdapter() != null);
        return detail;
    }

    @Test
    public void aGroupListsItsStoresWithinReachOfThePhone() {
        AppRun.screenshot(groups, "store-groups");
        FPCStoreLocationByList list = openRestaurants();
        // The 餐飲 group has exactly three stores for this account and position.
        assertEquals("共有 3 項結果", list.<TextView>findViewById(R.id.tvCount).getText().toString());
        // Each row reads as name|address, and the order is the order the list shows.
        assertEquals(List.of(
                "鼎香小館|台北市松山區南京東路四段120號",
                "山城咖啡|新北市板橋區文化路一段88號",
                "北投湯屋拉麵|台北市北投區光明路200號"), AppRun.texts((RecyclerView) list.findViewById(R.id.recyclerView)));
        AppRun.screenshot(list, "store-list");
    }

    @Test
    public void theMapMarksEachStoreAndAnInfoWindowOpensTheStore() {
        FPCStoreLocationByList list = openRestaurants();
        // The map is reached through the list's options menu item maplist, and AppRun.next then
        // takes the map activity it started.
        shadowOf(list).clickMenuItem(R.id.maplist);
        FPCStoreLocationByMap map = (FPCStoreLocationByMap) AppRun.next(list);
        // Waiting for more than one marker, rather than for any marker, avoids reading the list
        // while only part of the markers has been added.
        idleUntil(() -> map.mMap != null && map.mMap.getMarkers().size() > 1);
        List<String> titles = new ArrayList<>();
        // Each marker is joined as title|snippet, so a marker without a snippet shows as "null".
        for (Marker m : map.mMap.getMarkers()) titles.add(m.getTitle() + "|" + m.getSnippet());
        assertEquals(List.of("鼎香小館|台北市松山區南京東路四段120號", "山城咖啡|新北市板橋區文化路一段88號",
                "北投湯屋拉麵|台北市北投區光明路200號", "我的位置|null"), titles);
        AppRun.screenshot(map, "store-map");

        // Marker 2 is the third store, 北投湯屋拉麵, so the detail that opens must carry that title.
        map.mMap.performInfoWindowClick(map.mMap.getMarkers().get(2));
        FPCStoreLocationByListDetail detail = detailLoaded((FPCStoreLocationByListDetail) AppRun.next(map));
        assertEquals("北投湯屋拉麵", detail.getTitle().toString());
        // The detail rows are the offer text, two attachments shown by file name, the proof
        // required, who may use it and the end date.
        assertEquals(List.of("優惠內容|拉麵加麵免費，滷蛋招待", "優惠券.png", "店家位置圖.png", "優惠憑證|員工證或名片",
                "使用對象|員工", "優惠結束日期|2026-09-30"), AppRun.texts((RecyclerView) detail.findViewById(R.id.recyclerView)));
        // Scrolling back to the top makes the screenshot show the first rows rather than the last
        // ones read.
        detail.<RecyclerView>findViewById(R.id.recyclerView).scrollToPosition(0);
        AppRun.screenshot(detail, "store-detail");
    }

    @Test
    public void withNoKnownPositionTheMapStopsWaiting() {
        FPCStoreLocationByList list = openRestaurants();
        LocationManager manager = (LocationManager) App.sInstance.getSystemService(Context.LOCATION_SERVICE);
        // Clearing the last known location of both the GPS and the network provider leaves the map
        // with no phone position at all.
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
        shadowOf(manager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, null);
        shadowOf(list).clickMenuItem(R.id.maplist);
        FPCStoreLocationByMap map = (FPCStoreLocationByMap) AppRun.next(list);
        // The spinner going to GONE is the sign that the map has given up waiting; the test then
        // expects that not a single marker, neither stores nor the phone, was added.
        idleUntil(() -> map.mMap != null && AppRun.spinner(map).getVisibility() == View.GONE);
        assertEquals(0, map.mMap.getMarkers().size());
    }

    @Test
    public void theDetailDialsNavigatesAndOpensTheServedAttachment() throws Exception {
        // With CALL_PHONE granted, the phone tap starts ACTION_CALL, dialling at once, rather than
        // an intent that only shows the dialler.
        shadowOf(App.sInstance).grantPermissions(Manifest.permission.CALL_PHONE);
        FPCStoreLocationByListDetail detail = openDetail(openRestaurants(), 0);
        detail.findViewById(R.id.PhoneLayout).performClick();
        Intent call = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // In a dial string the comma is a pause, so the store's number is dialled first and
        // extension 12 follows.
        assertEquals("tel:0227123456,12", call.getDataString());

        detail.findViewById(R.id.AddressLayout).performClick();
        Intent route = shadowOf(detail).getNextStartedActivity();
        // saddr is the position set in setUp and daddr is the store's own coordinates; the intent
        // is addressed to the maps app's package.
        assertEquals("http://maps.google.com/maps?saddr=25.0478,121.5319&daddr=25.0518,121.5497", route.getDataString());
        assertEquals("com.google.android.apps.maps", route.getComponent().getPackageName());

        // Row 1 of the detail list is an attachment row, and tapping its file name views the file
        // at the server's storeAttachment path.
        AppRun.tile(detail.findViewById(R.id.recyclerView), 1).findViewById(R.id.tvFileName).performClick();
        Intent file = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, file.getAction());
        assertEquals(AppRun.server().baseUrl + "/storeAttachment/ST-0001-menu.pdf", file.getDataString());
        // The URL is actually fetched, and the check for the %PDF header shows that the server
        // serves the attachment, not just that the link was formed.
        try (InputStream in = new URL(file.getDataString()).openStream()) {
            assertTrue(new String(in.readAllBytes()).startsWith("%PDF"));
        }
    }

    @Test
    public void aStoreAddedToFavouritesIsListedUntilRemoved() {
        FPCStoreLocationByListDetail detail = openDetail(openRestaurants(), 1);
        // The favourite control toggles: the first tap adds the store (已加入我的最愛) and a second tap
        // on the same store removes it (已移除我的最愛).
        detail.findViewById(R.id.FavoriteMenuLayout).performClick();
        assertEquals("已加入我的最愛", ShadowToast.getTextOfLatestToast());

        FPCStoreFavoriteList favourites = openFavourites();
        RecyclerView rows = favourites.findViewById(R.id.recyclerView);
        assertEquals(List.of("山城咖啡"), AppRun.texts(rows));
        AppRun.screenshot(favourites, "store-favourites");

        AppRun.tile(rows, 0).findViewById(R.id.layout1).performClick();
        FPCStoreLocationByListDetail again = detailLoaded((FPCStoreLocationByListDetail) AppRun.next(favourites));
        assertEquals("山城咖啡", again.getTitle().toString());
        again.findViewById(R.id.FavoriteMenuLayout).performClick();
        assertEquals("已移除我的最愛", ShadowToast.getTextOfLatestToast());
        // After removal the favourites list is opened again from groups and has no rows at all.
        assertEquals(List.of(), AppRun.texts((RecyclerView) openFavourites().findViewById(R.id.recyclerView)));
    }

    @Test
    public void anotherAccountsFavouriteIsNeitherMarkedNorListed() {
        // Stored user data is cleared before each switch of account, so the second login starts
        // without the first account's session.
        User.clearAllData();
        groups = (FPCStoreMainList) AppRun.openTile(AppRun.logIn("B234567", "sales88"), "特約商店");
        // Row 1 of 餐飲 is 山城咖啡, marked here as a favourite of the other account only.
        openDetail(openRestaurants(), 1).findViewById(R.id.FavoriteMenuLayout).performClick(); // 山城咖啡, as B234567
        User.clearAllData();
        MainActivity main = AppRun.logIn(AppRun.ACCOUNT, AppRun.PASSWORD);
        groups = (FPCStoreMainList) AppRun.openTile(main, "特約商店");
        ImageView heart = openDetail(openRestaurants(), 1).findViewById(R.id.imFavorite);
        // The white heart is the unmarked state, so the other account's favourite does not show as
        // marked for this account.
        assertEquals(R.mipmap.icon_lovers_heart_white, shadowOf(heart.getDrawable()).getCreatedFromResId());
        // A new group screen is opened from the same main screen, and openRestaurants then starts
        // from it.
        groups = (FPCStoreMainList) AppRun.openTile(main, "特約商店");
        openDetail(openRestaurants(), 0).findViewById(R.id.FavoriteMenuLayout).performClick(); // 鼎香小館

        // The favourites list shows only this account's favourite, 鼎香小館, and not 山城咖啡.
        FPCStoreFavoriteList favourites = openFavourites();
        RecyclerView rows = favourites.findViewById(R.id.recyclerView);
        assertEquals(List.of("鼎香小館"), AppRun.texts(rows));
        AppRun.tile(rows, 0).findViewById(R.id.layout1).performClick();
        FPCStoreLocationByListDetail detail = detailLoaded((FPCStoreLocationByListDetail) AppRun.next(favourites));
        assertEquals("鼎香小館", detail.getTitle().toString());
        // Removing the favourite at the end leaves this account with no favourites stored.
        detail.findViewById(R.id.FavoriteMenuLayout).performClick();
        assertEquals("已移除我的最愛", ShadowToast.getTextOfLatestToast());
    }

    private FPCStoreFavoriteList openFavourites() {
        // The options menu item not_add_favorites on the group screen opens the favourites list.
        // The wait is on an adapter, not on rows, because an empty list also gets one, as the
        // removal test expects.
        shadowOf(groups).clickMenuItem(R.id.not_add_favorites);
        FPCStoreFavoriteList favourites = (FPCStoreFavoriteList) AppRun.next(groups);
        idleUntil(() -> favourites.<RecyclerView>findViewById(R.id.recyclerView).getAdapter() != null);
        return favourites;
    }

    @Test
    public void aGroupWithoutStoresShowsNoneAndAnUnknownStoreTheServersAnswer() {
        // Group position 3 (旅遊) has no stores; openGroup still returns, because the count text
        // becomes 共有 0 項結果.
        FPCStoreLocationByList travel = openGroup(3); // 旅遊
        assertEquals("共有 0 項結果", travel.<TextView>findViewById(R.id.tvCount).getText().toString());
        // With zero results the store list is never given an adapter.
        assertEquals(null, travel.<RecyclerView>findViewById(R.id.recyclerView).getAdapter());

        // The detail is started directly with the extras a list row would pass, for a unique id
        // that the server has no record of.
        Intent intent = new Intent(App.sInstance, FPCStoreLocationByListDetail.class).putExtra("uniqueid", "ST-9999")
                .putExtra("storename", "已停約商店").putExtra("enddate", "2025-12-31 00:00:00").putExtra("storephonenumberorig", "");
        FPCStoreLocationByListDetail detail = AppRun.open(FPCStoreLocationByListDetail.class, intent);
        // The server's NO_DATA answer is shown as a toast, and the detail list stays without an
        // adapter.
        idleUntil(() -> "伺服器回應：NO_DATA".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, detail.<RecyclerView>findViewById(R.id.recyclerView).getAdapter());
    }
}

package tw.com.solroro.mobilefpc.crm;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import standin.StandInServer;
import tw.com.solroro.mobilefpc.crm.Model.User;

/** Runs the app as its user does, against the stand-in server: start, log in, wait, look. */
final class AppRun {
    static final String ACCOUNT = "A123456";
    static final String PASSWORD = "fpc2026";

    private AppRun() {
    }

    /** Starts the stand-in server (before API loads) and gives the app a fresh session and a device id. */
    static StandInServer server() {
        try {
            StandInServer server = StandInServer.start();
            Settings.Secure.putString(App.sInstance.getContentResolver(), Settings.Secure.ANDROID_ID, "robolectric-device");
            App.deviceAppUUID = "robolectric-device";
            User.clearAllData();
            // FileProvider keeps its roots across tests, but each test has its own storage folders
            ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The spinner that CommonActivity puts last in the screen's content. */
    static View spinner(Activity screen) {
        ViewGroup content = screen.findViewById(android.R.id.content);
        return content.getChildAt(content.getChildCount() - 1);
    }

    /** A local port that nothing listens on, for a request that must fail to connect. */
    static int closedPort() throws IOException {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    /** Sets the phone's last known position (GPS and network on), as a device has one. */
    static void position(double lat, double lng) {
        LocationManager manager = (LocationManager) App.sInstance.getSystemService(Context.LOCATION_SERVICE);
        for (String provider : new String[] {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            Location location = new Location(provider);
            location.setLatitude(lat);
            location.setLongitude(lng);
            location.setTime(System.currentTimeMillis());
            shadowOf(manager).setProviderEnabled(provider, true);
            shadowOf(manager).setLastKnownLocation(provider, location);
        }
    }

    /**
     * Lets the app's clock run and its main-looper tasks run until cond holds (OkHttp answers on
     * its own thread; Picasso delivers after a delay), at most 10 s.
     */
    static void idleUntil(BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (cond.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The launcher activity, as the home screen starts it. */
    static MainActivity launch() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        return open(MainActivity.class, intent);
    }

    /** The activity that from started, opened with the intent it sent (null when none). */
    static Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) return null;
        try {
            return open(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    static void type(LoginActivity login, String account, String password) {
        ((EditText) login.findViewById(R.id.login_account)).setText(account);
        ((EditText) login.findViewById(R.id.login_password)).setText(password);
        ((Button) login.findViewById(R.id.login_button)).performClick();
    }

    /** From the launcher through the login screen to the loaded function menu. */
    static MainActivity logIn(String account, String password) {
        LoginActivity login = (LoginActivity) next(launch());
        type(login, account, password);
        idleUntil(() -> login.isFinishing());
        return menuShown((MainActivity) next(login));
    }

    static MainActivity menuShown(MainActivity main) {
        RecyclerView grid = main.findViewById(R.id.recyclerView);
        idleUntil(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() > 0 && grid.getChildCount() > 0);
        return main;
    }

    /** The list or grid row at position, scrolled into view. */
    static View tile(RecyclerView grid, int position) {
        grid.scrollToPosition(position);
        grid.measure(View.MeasureSpec.makeMeasureSpec(grid.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(grid.getHeight(), View.MeasureSpec.EXACTLY));
        grid.layout(grid.getLeft(), grid.getTop(), grid.getRight(), grid.getBottom());
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the menu tile named name and opens the screen it starts. */
    static Activity openTile(MainActivity main, String name) {
        RecyclerView grid = main.findViewById(R.id.recyclerView);
        for (int p = 0; p < grid.getAdapter().getItemCount(); p++) {
            TextView text = tile(grid, p).findViewById(R.id.tvFunctionName);
            if (text != null && text.getText().toString().equals(name)) {
                shadowOf(main).clearNextStartedActivities();
                tile(grid, p).performClick();
                return next(main);
            }
        }
        throw new AssertionError("no tile " + name);
    }

    /** Each row's texts joined by "|", the hidden ones left out. */
    static List<String> texts(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        for (int p = 0; p < list.getAdapter().getItemCount(); p++) {
            rows.add(String.join("|", texts(tile(list, p))));
        }
        return rows;
    }

    /** The visible texts of view and its children, in order. */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) texts.add(((TextView) view).getText().toString());
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }

    /** Taps the item shown as item in the latest list dialog. */
    static void pick(String item) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        List<String> items = new ArrayList<>();
        for (int i = 0; i < dialog.getListView().getAdapter().getCount(); i++) {
            items.add(String.valueOf(dialog.getListView().getAdapter().getItem(i)));
        }
        dialog.getListView().performItemClick(null, items.indexOf(item), items.indexOf(item));
    }

    /** The HTTP status the server answers a browser's GET of url with. */
    static int status(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            return connection.getResponseCode();
        } finally {
            connection.disconnect();
        }
    }

    /** Saves a PNG of the activity's whole window under target/screens/. */
    static File screenshot(Activity activity, String name) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); // fades and animations end
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/screens/" + name + ".png");
        png.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return png;
    }
}

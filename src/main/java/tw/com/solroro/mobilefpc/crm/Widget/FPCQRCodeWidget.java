/*
 * Home-screen widget. On each update it inflates fpcqrcode_widget_layout and sets both btScan and
 * imScan to open MainActivity with the extra "FromWidget" set to "FPCQRCode". The other lifecycle
 * callbacks only print their name and then defer to AppWidgetProvider.
 */
package tw.com.solroro.mobilefpc.crm.Widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.RemoteViews;

import tw.com.solroro.mobilefpc.crm.MainActivity;
import tw.com.solroro.mobilefpc.crm.R;

/**
 * Implementation of App Widget functionality.
 */
public class FPCQRCodeWidget extends AppWidgetProvider {

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        System.out.println("onUpdate");

        RemoteViews remoteView = new RemoteViews(context.getPackageName(), R.layout.fpcqrcode_widget_layout);

        // Both calls yield equal PendingIntents (same intent, request code 0), so tapping either
        // view starts MainActivity the same way.
        remoteView.setOnClickPendingIntent(R.id.btScan, getPendingIntent(context, "FPCQRCode",0));
        remoteView.setOnClickPendingIntent(R.id.imScan, getPendingIntent(context, "FPCQRCode",0));

        // One RemoteViews is pushed to every id in appWidgetIds, so all placed instances share the
        // same layout and click targets.
        appWidgetManager.updateAppWidget( appWidgetIds, remoteView);
        super.onUpdate(context, appWidgetManager, appWidgetIds);
    }

    private PendingIntent getPendingIntent(Context context, String type, int requestCode) {
        Intent intent = new Intent(context, MainActivity.class);
        // NEW_TASK is required to start an activity from a non-activity context. CLEAR_TASK
        // empties the task first, so MainActivity starts as a fresh root.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("FromWidget", type);

        // FLAG_UPDATE_CURRENT reuses any matching PendingIntent and replaces its extras. The 2to2
        // and 5to2 QR widgets build the same intent with request code 0, so all three share one
        // PendingIntent.
        return PendingIntent.getActivity(context, requestCode , intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }


    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        System.out.println("onDeleted");
        super.onDeleted(context, appWidgetIds);
    }

    @Override
    public void onDisabled(Context context) {
        System.out.println("onDisabled");
        super.onDisabled(context);
    }

    @Override
    public void onEnabled(Context context) {
        System.out.println("onEnabled");
        super.onEnabled(context);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.v("hx", "onReceive");
        // The base onReceive dispatches the update, delete, enable and disable broadcasts to the
        // methods above. Without it, none of them would run.
        super.onReceive(context, intent);
    }
}

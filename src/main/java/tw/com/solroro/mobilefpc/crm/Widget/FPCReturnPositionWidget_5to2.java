/*
 * Home-screen widget that uses the fpcreturnposition_widget_layout_5to2 layout. On each update,
 * btReturn and imReturn are set to open MainActivity with "FromWidget" set to "FPCReturnLocation".
 * The remaining lifecycle callbacks only log before deferring to AppWidgetProvider.
 */
package tw.com.solroro.mobilefpc.crm.Widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import tw.com.solroro.mobilefpc.crm.MainActivity;
import tw.com.solroro.mobilefpc.crm.R;

public class FPCReturnPositionWidget_5to2 extends AppWidgetProvider {
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        System.out.println("onUpdate");

        RemoteViews remoteView = new RemoteViews(context.getPackageName(), R.layout.fpcreturnposition_widget_layout_5to2);

        // Shares request code 1 and the same intent with the other return widgets, so all resolve
        // to one PendingIntent, separate from the code-0 QR ones.
        remoteView.setOnClickPendingIntent(R.id.btReturn, getPendingIntent(context, "FPCReturnLocation", 1));
        remoteView.setOnClickPendingIntent(R.id.imReturn, getPendingIntent(context, "FPCReturnLocation", 1));

        // All placed instances receive this single RemoteViews.
        appWidgetManager.updateAppWidget( appWidgetIds, remoteView);
        super.onUpdate(context, appWidgetManager, appWidgetIds);
    }

    private PendingIntent getPendingIntent(Context context, String type, int requestCode) {
        Intent intent = new Intent(context, MainActivity.class);
        // NEW_TASK is required outside an activity. CLEAR_TASK drops the existing task so that
        // MainActivity becomes its root.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("FromWidget", type);

        // FLAG_UPDATE_CURRENT updates the extras of an existing matching PendingIntent rather than
        // adding another.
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
        // Delegating here lets AppWidgetProvider dispatch broadcasts to onUpdate, onDeleted,
        // onEnabled and onDisabled.
        super.onReceive(context, intent);
    }
}

/*
 * Handles the close action fired from the tracking notification's button. On that action it turns
 * the automatic report flag off, stops LocationMonitorService, detaches FPCHomeTracking's location
 * receiver and cancels notification 1 on versions below O. It then moves the screen's switch to
 * off if the switch exists; any other action only produces a log line.
 */
package tw.com.solroro.mobilefpc.crm.FPC_HomeTracking;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class AlarmReceiver extends BroadcastReceiver {


    /**
     * Must equal the action set on the cancel intent built in LocationMonitorService, or onReceive
     * ignores the broadcast.
     */
    private static final String CLOSE_ACTION = "tw.com.solroro.mobilefpc.crm.CLOSE";



    @Override
    public void onReceive(Context context, Intent intent) {
          Log.v("shuffTest", "I Arrived!!!!");
        //用action来判断是否是自己的广播
        if(CLOSE_ACTION.equals(intent.getAction())){



            // With AUTOReturn false, the service's runnable logs and stops reposting on its next
            // tick instead of rescheduling.
            FPCHomeTracking.AUTOReturn=false;
            FPCHomeTracking.mAlreadyStartedService=false;

            //將前景服務關閉
            Intent stopIntent=new Intent(context,LocationMonitorService.class);
            stopIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.stopService(stopIntent);



            // Detaches the receiver from the local broadcast manager that sendMessageToUI posts
            // location updates through.
            LocalBroadcastManager.getInstance(context).unregisterReceiver(FPCHomeTracking.receiver);

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                NotificationManager manager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
                manager.cancel(1);
            }

            // The switch is static and may be null when the screen was never built;
            // setChecked(false) shows the feature as off.
            if(FPCHomeTracking.ReturnSwitch!=null)
            {
                FPCHomeTracking.ReturnSwitch.setChecked(FPCHomeTracking.AUTOReturn);
            }


        }

    }

}

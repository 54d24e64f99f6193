/*
 * Handles the broadcast from the tracking notification's close action. It turns FPCTracking's auto
 * reporting off, stops LocationMonitorServiceTracking and unregisters FPCTracking.receiver from
 * local broadcasts, then brings the on-screen switch into line.
 */
package tw.com.solroro.mobilefpc.crm.FPC_Tracking;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class TrackingAlarmReceiver extends BroadcastReceiver {

    private static final String CLOSE_ACTION="tw.com.solroro.mobilefpc.crm.CLOSE2";//宣告字串常數，動作代號

    @Override
    public void onReceive(Context context, Intent intent) {//覆寫接收方法
        Log.v("shuffTest","Track I Arrived!!!!");
        String action=intent.getAction();
        Log.v("shuffTest",action);
        // Any other action is ignored.
        if(CLOSE_ACTION.equals(action)){//判斷動作
            // The service's loop checks this flag on every run, so once it is false, any run still
            // pending does not post itself again.
            FPCTracking.AUTOReturn2 = false;//結束全域變數AUTOReturn2的廣播
            FPCTracking.mAlreadyStartedService2 = false;
            Intent service=new Intent(context,LocationMonitorServiceTracking.class);//判斷為要關閉服務
            service.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.stopService(service);//終止服務
            LocalBroadcastManager.getInstance(context).unregisterReceiver(FPCTracking.receiver);
            //從LocalBroadcastManager的receiver清單移除FPCTracking.receiver
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                NotificationManager notMgr= (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);//通知顯示器
                notMgr.cancel(1);//取消發送通知
            }
            // Passing AUTOReturn2, now false, turns the switch off. The null check covers the case
            // where the screen's switch was never created.
            if(FPCTracking.ReturnSwitch2!=null)//防呆，如果switch沒被按開就按下LocationMonitorService的按鈕
                FPCTracking.ReturnSwitch2.setChecked(FPCTracking.AUTOReturn2);

        }
    }
}

/*
 * Keeps a location listener registered and, once a second while FPCHomeTracking.AUTOReturn is
 * true, re-requests updates and broadcasts the latest coordinates inside the app. The listener
 * writes the static latitude and longitude strings and the handler runnable reads them, so a
 * broadcast carries the last fix, or "0.0" before any fix. onStartCommand registers the listener
 * and starts the chain, the chain ends when AUTOReturn turns false, and onDestroy removes the
 * updates. On O and later, onCreate puts the service in the foreground with notification 1, whose
 * close button goes to AlarmReceiver. A missing location permission makes the service stop itself.
 */
package tw.com.solroro.mobilefpc.crm.FPC_HomeTracking;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import tw.com.solroro.mobilefpc.crm.R;

public class LocationMonitorService extends Service
{

    /**
     * No separator is added, giving
     * "tw.com.solroro.mobilefpc.crm.FPC_HomeTracking.LocationMonitorServiceLocationBroadcast".
     * Receivers must match this exact string.
     */
    public  static final String ACTION_LOCATION_BROADCAST = LocationMonitorService.class.getName() + "LocationBroadcast";
    /**
     * Keys for the latitude and longitude strings in each broadcast from sendMessageToUI.
     */
    public static final String EXTRA_LATITUDE = "extra_latitude";
    public static final String EXTRA_LONGITUDE = "extra_longitude";
    /**
     * Written by the listener and broadcast by the runnable; they are static and public, so they
     * keep their last value for the life of the process.
     */
    public static   String latitude = "0.0";
    public static   String longitude = "0.0";

    private final static String TAG = "GetFPC_HomeTracking";
    private final static String data = "DATA";
    private final static String is_ture = "is_ture";


    private static final int ACCESS_FINE_LOCATION = 16;

    private SharedPreferences settings;

    /**
     * Set on each start and each tick; onDestroy removes updates through it and then nulls it.
     */
    LocationManager mLocationManager;
    /**
     * Created when the service is constructed, on the main thread, so the runnable also runs
     * there.
     */
    private Handler handler = new Handler();

    //---------------------notification的設置----------------------------



    private static int notificationIDCounter = 1;
    Notification.Builder notificationBuilder = null;


    /**
     * Removing updates stops the system calling mLocationListener after the service is gone; the
     * null check covers a service destroyed before any manager was set.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();


        // Only below O; from O on, notification 1 belongs to startForeground in
        // setForegroundNotification.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
            manager.cancel(1);
        }


        if (mLocationManager != null) {
            mLocationManager.removeUpdates(mLocationListener);
            mLocationManager = null;
        }

    }

    @Override
    public void onCreate() {
        super.onCreate();


        // The foreground notification is set up once per instance, here, before the first
        // onStartCommand.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            setForegroundNotification();
        }

    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        if (mLocationListener != null) {
            mLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            Criteria criteria = new Criteria();                             //資訊提供者選取標準
            criteria.setAccuracy(Criteria.ACCURACY_COARSE);                 //設置位置準確度
            criteria.setPowerRequirement(Criteria.POWER_LOW);               //設置省電模式
            // With false, getBestProvider may return a disabled provider, unlike the per-tick
            // lookup, which asks for enabled ones only.
            String strProvider = mLocationManager.getBestProvider(criteria, false);
            // Both fine and coarse permission are required here; missing either stops the service,
            // and START_NOT_STICKY keeps the system from recreating it.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                requestLocationPermission();
                return START_NOT_STICKY;
            }
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                requestLocationPermission();
                return START_NOT_STICKY;
            }


            // Asks for updates at most every 2000 ms with a 0 m distance threshold, so fixes
            // arrive even when the device does not move.
            mLocationManager.requestLocationUpdates(strProvider, 2000, 0, mLocationListener);

        }
        // The first tick runs after 1 s. START_STICKY asks the system to recreate the service
        // after it is killed, calling this method again with a null intent, which this method does
        // not read.
        handler.postDelayed(runnable, 1000);
        return START_STICKY;
    }



    /**
     * Local broadcast: only receivers registered in this process with LocalBroadcastManager for
     * ACTION_LOCATION_BROADCAST get it, and both values travel as strings.
     */
    private void sendMessageToUI(String lat, String lng)
    {
        Log.d("GetFPC_HomeTracking","Sending info...");
        Intent intent = new Intent(ACTION_LOCATION_BROADCAST);
        intent.putExtra(EXTRA_LATITUDE, lat);
        intent.putExtra(EXTRA_LONGITUDE, lng);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }
    /**
     * On each tick while AUTOReturn is true, checks permissions, re-registers the listener with
     * the best enabled provider, broadcasts the stored coordinates and posts itself again.
     * Requesting updates again with the same listener replaces its earlier request. When
     * AUTOReturn is false, it only logs and does not repost, which ends the chain while the
     * service keeps running.
     */
    Runnable runnable = new Runnable()
    {

        @Override
        public void run()
        {
            if(FPCHomeTracking.AUTOReturn)
            {
                if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    requestLocationPermission();
                    return;
                }
                if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    requestLocationPermission();
                    return;
                }
                if (mLocationListener != null)
                {
                    mLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                    Criteria criteria = new Criteria();                             //資訊提供者選取標準
                    criteria.setAccuracy(Criteria.ACCURACY_COARSE);                 //設置位置準確度
                    criteria.setPowerRequirement(Criteria.POWER_LOW);               //設置省電模式
                    // true limits the choice to enabled providers. If none is enabled, strProvider
                    // is null and no updates are requested on this tick.
                    String strProvider = mLocationManager.getBestProvider(criteria, true);
                    if (strProvider != null) {
                        mLocationManager.requestLocationUpdates(strProvider, 2000, 0, mLocationListener);
                    }
                    // Sends whatever the listener stored last, which may be an old fix, or "0.0"
                    // when none has arrived yet.
                    sendMessageToUI(latitude, longitude);
                    // 每秒重新排程，持續回報位置
                    handler.postDelayed(runnable, 1000);
                }
            }
            else{

                Log.v("getDataHomeTracking","close");
            }

        }
    };


    /**
     * 位置監聽事件
     */
    LocationListener mLocationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) { //當地點改變時
            if (location != null) {												//當地點改變
                Log.d(TAG, "== location != null");

                // String.valueOf gives the double's usual text form, so 25.0339 becomes "25.0339",
                // which the next tick broadcasts.
                latitude = String.valueOf(location.getLatitude()); //取得經緯度
                longitude = String.valueOf(location.getLongitude());


            }
            else{

                Log.d(TAG, "== location == null");
                // A null location resets both values to "0.0", so the next broadcast reports 0.0,
                // 0.0.
                latitude = "0.0";
                longitude = "0.0";

            }

        }

        @Override
        public void onProviderDisabled(String provider) {
            // Provider被disable時觸發此函數，比如GPS被關閉
            Log.v("GpsStatus", "onProviderDisabled:" + provider);
        }

        @Override
        public void onProviderEnabled(String provider) {
            //  Provider被enable時觸發此函數，比如GPS被打開
            Log.v("GpsStatus", "onProviderEnabled:" + provider);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            // Provider的狀態在可用、暫時不可用和無服務三個狀態直接切換時觸發此函數

            Log.v("GpsStatus", "onStatusChanged:" + provider);
        }
    };


    /**
     * Returns null because the service is only started, never bound.
     */
    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Callers return right after this, so no updates are requested on that call or tick.
     */
    private void requestLocationPermission() {
        // A service has no activity to ask from, and without the permission it cannot locate: it
        // stops, and the screen asks when it starts the service again.
        stopSelf();
    }


    /**
     * Posts notification 1 twice: startForeground shows the first, and notify with the same id
     * then replaces it with the version that has the close action and tap target.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private void setForegroundNotification() {



            //建立 notification channel，老版本的 Android id 可以放空字串，但新版後將無效會出現找不到的錯誤
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            String channelId = "fore_channel";
            String channelName = "channel_1";
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel notificationChannel = new  NotificationChannel(channelId, channelName, importance);
            notificationManager.createNotificationChannel(notificationChannel);

        Uri defaultSoundUri= RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        Notification notification = new Notification.Builder(this)
                .setChannelId(channelId)
                .setSmallIcon(R.drawable.push_icon)
                .setContentTitle(getResources().getString(R.string.app_name))
                .setContentText("防疫自動回報功能啟動中...")
                .setSound(defaultSoundUri)
                .build();


            //啟用 Foreground Service
            startForeground(1, notification);

        Uri defaultSoundUri2= RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        notificationBuilder = new Notification.Builder(this)
                .setSmallIcon(R.drawable.push_icon)
                .setContentTitle(getResources().getString(R.string.app_name))
                .setContentText("防疫自動回報功能執行中...")
                .setAutoCancel(true)
                .setSound(defaultSoundUri2);


        // Explicit intent to AlarmReceiver, whose CLOSE_ACTION must equal this action; request
        // code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and updates it.
        Intent cancelIntent=new Intent(this,AlarmReceiver.class);
        cancelIntent.setAction("tw.com.solroro.mobilefpc.crm.CLOSE");  //向AlamReceiver傳遞一個關閉的廣播
        cancelIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent actionPendingIntent=PendingIntent.getBroadcast(this,0,cancelIntent,PendingIntent.FLAG_UPDATE_CURRENT);





        // Tapping the notification opens FPCHomeTracking; CLEAR_TOP brings an existing instance
        // forward by finishing the activities above it.
        Intent intentMain = new Intent(LocationMonitorService.this, FPCHomeTracking.class);
        intentMain.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        //點選後啟動的Activity
        PendingIntent pending = PendingIntent.getActivity(LocationMonitorService.this, 0, intentMain, PendingIntent.FLAG_UPDATE_CURRENT);

        //設置Notification的ContentIntent
        notification.contentIntent = pending;

        // The first notification was already shown, so its contentIntent field only carries the
        // tap target into this builder; 0xffff0000 is opaque red in ARGB.
        notificationBuilder.addAction(R.mipmap.icon_cancel_button_blue,"關閉自動回報功能" ,actionPendingIntent).setColor(0xffff0000);

        //ContentIntent
        notificationBuilder.setContentIntent(notification.contentIntent);


        NotificationManager notificationManager2 = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        // Same id as the channel created above, so this call updates that channel: the name
        // changes, but an existing channel's importance can only be lowered, so IMPORTANCE_HIGH
        // does not raise it.
        NotificationChannel mChannel = new NotificationChannel(channelId,
                "MOBILEFPCForeground", NotificationManager.IMPORTANCE_HIGH);

        //建立Notification
        notificationBuilder.setChannelId(channelId);

        notificationManager2.createNotificationChannel(mChannel);

        // Id 1 matches the foreground notification, so this replaces it in place; the cancel(1)
        // calls elsewhere target the same id.
        notificationManager2.notify(1, notificationBuilder.build());





    }
}

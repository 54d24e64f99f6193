/*
 * Runs as a started service that keeps reading the device location and broadcasts it within the
 * app. onStartCommand registers mLocationListener with the best coarse, low-power provider and
 * posts runnable after one second. Each run registers the listener again, broadcasts the stored
 * latitude and longitude strings, and posts itself again while FPCTracking.AUTOReturn2 is true.
 * The listener only stores each fix in static fields, so broadcasts repeat the last value until a
 * new fix arrives. On Android O and later it runs in the foreground with a notification whose
 * close action reaches TrackingAlarmReceiver, which stops the service; a missing location
 * permission also stops it.
 */
package tw.com.solroro.mobilefpc.crm.FPC_Tracking;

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
import android.graphics.Color;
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

public class LocationMonitorServiceTracking extends Service {

    /**
     * Action of the local broadcast. Receivers read the coordinates as strings under
     * EXTRA_LATITUDE and EXTRA_LONGITUDE.
     */
    public static final String ACTION_LOCATION_BROADCAST = LocationMonitorServiceTracking.class.getName() + "LocationBroadcast";
    public static final String EXTRA_LATITUDE = "extra_latitude";
    public static final String EXTRA_LONGITUDE = "extra_longitude";
    private static final int ACCESS_FINE_LOCATION = 16;
    private static int notificationIDCounter = 1;
    private static final String TAG = "GetFPC_HomeTracking";
    private static final String data = "DATA";
    private static final String is_ture = "is_ture";
    private Handler handler = new Handler();
    private SharedPreferences settings;
    Notification.Builder notificationBuilder = null;
    /**
     * Static and kept as text. They hold "0.0" until the first fix and again whenever the listener
     * gets a null location, so "0.0" is what gets broadcast until a fix arrives.
     */
    public static String latitude = "0.0";
    public static String longitude = "0.0";
    LocationManager mLocationManager;//引用系統服務的參考


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the one-second loop; otherwise runnable would keep posting itself and registering
        // the listener after the service is gone.
        handler.removeCallbacks(runnable);
        // Notification id 1 is the one setForegroundNotification uses. On O and later it belongs
        // to startForeground; below O it is cancelled here.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            mNotificationManager.cancel(1);
        }
        if (mLocationManager != null) {
            // Unregisters the listener so no fixes arrive after the service ends.
            mLocationManager.removeUpdates(mLocationListener);//從服務清單刪除此Listener
            mLocationManager = null;//結束服務
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Must happen in onCreate so that startForeground is called soon after the service starts,
        // as Android O and later require for foreground services.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            setForegroundNotification();
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        if (mLocationListener != null) {
            mLocationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);//取得服務
            Criteria criteria = new Criteria();//取得基本設定Criteria.class
            criteria.setAccuracy(Criteria.ACCURACY_COARSE);//設定最佳狀態
            criteria.setPowerRequirement(Criteria.POWER_LOW);//設定最省電
            // With enabledOnly false, the chosen provider may be switched off. The runnable asks
            // with true instead and skips registering when none is on.
            String provider = mLocationManager.getBestProvider(criteria, false);//取得的提供者
            // Android 6.0 EMUI權限保護
            if (ActivityCompat.checkSelfPermission(LocationMonitorServiceTracking.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                requestLocationPermission();
                return START_NOT_STICKY;
            }
            // Android 6.0 EMUI權限保護
            if (ActivityCompat.checkSelfPermission(LocationMonitorServiceTracking.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                requestLocationPermission();
                return START_NOT_STICKY;
            }
            // Asks for a fix every 2000 ms with no minimum distance. Fixes arrive through
            // mLocationListener on the calling thread's looper.
            mLocationManager.requestLocationUpdates(provider, 2000, 0, mLocationListener);//獲得系統受動Location的時間
        }

        // Starts the loop; each run of runnable posts the next one.
        handler.postDelayed(runnable, 1000);

        // After a kill the system recreates the service and calls this again with a null intent.
        return START_STICKY;
    }

    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // The loop ends when this flag is false at the time of a run, or when onDestroy
            // removes the runnables already posted.
            if (FPCTracking.AUTOReturn2) {
                // Android 6.0 EMUI權限保護
                if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    // Returning before the repost ends the loop as well as stopping the service.
                    requestLocationPermission();
                    return;
                }
                // Android 6.0 EMUI權限保護
                if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    requestLocationPermission();
                    return;
                }
                if (mLocationListener != null) {
                    mLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);//取得服務
                    Criteria criteria = new Criteria();//取得基本設定Criteria.class
                    criteria.setAccuracy(Criteria.ACCURACY_COARSE);//設定最佳狀態
                    criteria.setPowerRequirement(Criteria.POWER_LOW);//設定最省電
                    // With enabledOnly true, this is null when no matching provider is on. Then
                    // only the registration is skipped, and the stored coordinates are still
                    // broadcast.
                    String provider = mLocationManager.getBestProvider(criteria, true);//取得的提供者

                    if (provider != null) {
                        mLocationManager.requestLocationUpdates(provider, 2000, 0, mLocationListener);
                    }
                    // Sends the stored values, the latest fix or "0.0", once per second whether or
                    // not a new fix came in.
                    sendMessageToUI(latitude,longitude);
                    handler.postDelayed(runnable, 1000);
                }
            } else {
                Log.v("getDataHomeTracking", "close");
            }
        }
    };

    LocationListener mLocationListener=new LocationListener() {//可由LocationManager物件.requestLocationUpdates(provider,10000,0,mLocationListener)實作，參數10000是每10秒更新一次
        @Override
        public void onLocationChanged(Location location) {//獲得系統定位
            //生命週期中Location會不斷改變
            if (location != null) {
                Log.d(TAG, "== location != null");
                // Stored as Double text; for example, 25.0330 becomes "25.033".
                latitude = String.valueOf(location.getLatitude());
                longitude = String.valueOf(location.getLongitude());
            } else {
                Log.d(TAG, "== location == null");
                latitude = "0.0";
                longitude = "0.0";
            }
        }
        @Override
        public void onProviderDisabled(String provider) {
            Log.v("GpsStatus", "onProviderDisabled:" + provider);
        }
        @Override
        public void onProviderEnabled(String provider) {
            Log.v("GpsStatus", "onProviderEnabled:" + provider);
        }
        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            Log.v("GpsStatus", "onStatusChanged:" + provider);
        }
    };


    /**
     * 取得使用者座標資料並廣播
     *
     * @param latitude  座標緯度
     * @param longitude 座標經度
     */
    private void sendMessageToUI(String latitude, String longitude) {
        Log.d(TAG, "Sending info...");

        // A local broadcast reaches only receivers registered with LocalBroadcastManager in this
        // process, such as FPCTracking.receiver, which TrackingAlarmReceiver unregisters.
        Intent intent = new Intent(ACTION_LOCATION_BROADCAST);
        intent.putExtra(EXTRA_LATITUDE, latitude);
        intent.putExtra(EXTRA_LONGITUDE, longitude);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * 請求定位權限權限
     */
    private void requestLocationPermission() {
        // A service has no activity to ask from, and without the permission it cannot locate: it
        // stops, and the screen asks when it starts the service again.
        stopSelf();
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void setForegroundNotification() {
        // Both notifications below use this channel id. Creating a channel whose id already exists
        // does not make a second channel.
        String channelid = "fore_channel2";
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        NotificationChannel channel = new NotificationChannel(channelid, "channel_2", NotificationManager.IMPORTANCE_DEFAULT);
        manager.createNotificationChannel(channel);

        Uri sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        Notification note = new Notification.Builder(this)
                .setChannelId(channelid)
                .setSmallIcon(R.drawable.push_icon)
                .setContentTitle(getResources().getString(R.string.app_name))
                .setContentText("防疫自動回報功能啟動中...")
                .setSound(sound)
                .build();

        // The notify call below reuses id 1, so its notification replaces this one as the
        // foreground notification.
        startForeground(1, note);

        notificationBuilder = new Notification.Builder(this)
                .setSmallIcon(R.drawable.push_icon)
                .setContentTitle(getResources().getString(R.string.app_name))
                .setContentText("防疫自動回報功能執行中...")
                .setAutoCancel(true)
                .setSound(sound);
        // Its action string matches CLOSE_ACTION in TrackingAlarmReceiver, which turns auto
        // reporting off and stops this service.
        Intent button_intent = new Intent(this, TrackingAlarmReceiver.class);
        button_intent.setAction("tw.com.solroro.mobilefpc.crm.CLOSE2");
        button_intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent button_close = PendingIntent.getBroadcast(this, 0, button_intent, PendingIntent.FLAG_UPDATE_CURRENT);

        // Tapping the notification opens FPCTracking with AUTOReturn set to "true".
        // FLAG_UPDATE_CURRENT updates the extras of an existing PendingIntent with request code 0.
        Intent it = new Intent(this, FPCTracking.class);//执行的activity
        it.putExtra("titleName", "疫情定位回報");//传参数
        it.putExtra("AUTOReturn", "true");//传参数
        it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pi = PendingIntent.getActivity(this, 0, it,
                PendingIntent.FLAG_UPDATE_CURRENT);//获得可延迟执行的intent
        note.contentIntent = pi;

        notificationBuilder.addAction(R.mipmap.icon_cancel_button_blue, "關閉自動回報功能", button_close)
                .setColor(Color.RED);
        // The tap intent comes from note.contentIntent, the FPCTracking PendingIntent built just
        // above.
        notificationBuilder.setContentIntent(note.contentIntent);
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationChannel notificationChannel = new NotificationChannel(channelid, "MOBILEFPCForeground2", NotificationManager.IMPORTANCE_HIGH);
        notificationBuilder.setChannelId(channelid);
        notificationManager.createNotificationChannel(notificationChannel);
        notificationManager.notify(1, notificationBuilder.build());//發出通知
    }

}

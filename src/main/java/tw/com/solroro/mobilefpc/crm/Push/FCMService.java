/*
 * Handles incoming Firebase Cloud Messaging data messages and turns each one into a system
 * notification. onMessageReceived sets MainActivity's refresh flag, briefly wakes the screen,
 * unwraps and parses the "payload" entry as JSON, and copies its values into the instance fields.
 * It then calls sendNotification, which posts a notification whose tap opens NotificationActivity
 * or MainActivity with those values as extras. sendNotification reads jsondata from the field
 * rather than from a parameter, so the field must be filled before the call. The static
 * notificationIDCounter gives each posted notification a fresh ID and PendingIntent request code,
 * so earlier notifications stay in place.
 */
package tw.com.solroro.mobilefpc.crm.Push;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.util.Log;

import androidx.annotation.RequiresApi;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.concurrent.ExecutionException;

import org.json.JSONException;
import org.json.JSONObject;

import tw.com.solroro.mobilefpc.crm.App;
import tw.com.solroro.mobilefpc.crm.MainActivity;
import tw.com.solroro.mobilefpc.crm.NotificationActivity;
import tw.com.solroro.mobilefpc.crm.R;

public class FCMService extends FirebaseMessagingService {
    private static final String TAG = "FCMService";
    /**
     * Filled in onMessageReceived and passed to setSound by the builders that play an alert.
     */
    Uri defaultSoundUri = null;
    /**
     * Channel that every posted message notification uses on Android 8.0 and later.
     */
    private String channelID = "mobilefpcchannel";
    /**
     * These fields are overwritten on each message and read by the notification builders; jsondata
     * in particular reaches the Intent only through this field.
     */
    String message = "";
    String type = "";
    String title = "";
    String reportID = "";
    String link = "";
    String jsondata = "";
    /**
     * Static, so the count is shared by every instance in the process. It serves both as the
     * notification ID and as the PendingIntent request code, and it grows by one after each
     * notify.
     */
    private static int notificationIDCounter = 1;
    /**
     * Rebuilt on every notification call, so a value from an earlier message never carries over.
     */
    Notification.Builder notificationBuilder = null;
    public Context context;
	/*
	 * App is alive時 , Push Notification會送到此
	 * App被kill後 , Push Notification會送到status bar , Intent會帶Push Notification的資訊到此
	 */

    @SuppressLint("WrongThread")
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Set before any parsing, so MainActivity is flagged for a refresh even when the payload
        // fails to parse.
        MainActivity.refreshData=true;
        defaultSoundUri = RingtoneManager
                .getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        Log.d(TAG, "Message data payload: " + remoteMessage.getData());

        // FULL_WAKE_LOCK with ACQUIRE_CAUSES_WAKEUP turns the screen on when the message arrives,
        // and ON_AFTER_RELEASE keeps it lit briefly after release.
        PowerManager pm = (PowerManager)getSystemService(POWER_SERVICE);
        PowerManager.WakeLock wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK |
                PowerManager.ACQUIRE_CAUSES_WAKEUP |
                PowerManager.ON_AFTER_RELEASE,

                "WakeLock");
        // The lock times out on its own after 1000 ms, so it may already be released by the time
        // the check at the end runs.
        wakeLock.acquire(1000);
        String targetURl="";
        // The payload wraps the real object under an "android" key. For {"android":{"link":"a"}},
        // the replace leaves {"link":"a"}}, and dropping the last character gives {"link":"a"}.
        // replace removes every occurrence of the prefix, not just the first.
        if (remoteMessage.getData().get("payload")!=null){
            targetURl = remoteMessage.getData().get("payload").replace("{\"android\":","");
            targetURl=targetURl.substring(0,targetURl.length()-1);
        }

        // If "payload" is missing, targetURl stays empty and the JSONObject constructor throws
        // JSONException, so no notification is posted for that message.
        JSONObject jsonData= null;
        try {
            jsonData = new JSONObject(targetURl);

            // The message text comes from the top-level data map, not from the parsed payload
            // object.
            if(remoteMessage.getData().get("message")!=null)
                message = remoteMessage.getData().get("message");
            else message="";
            // optString returns an empty string for a missing key, so any absent payload key
            // leaves its field empty.
            if(jsonData.optString("link")!=null)
                link = jsonData.optString("link");
            else link="";
            if(jsonData.optString("pushType")!=null)
                type = jsonData.optString("pushType");
            else type="";
            if(jsonData.optString("reportID")!=null)
                reportID = jsonData.optString("reportID");
            else reportID="";
            if(jsonData.optString("reportSubject")!=null)
                title = jsonData.optString("reportSubject");
            else title="";
            if(jsonData.optString("jsondata")!=null)
                jsondata = jsonData.optString("jsondata");
            else jsondata="";

            // useAlert is true here, so the notification plays the default notification sound.
            sendNotification(message, type, reportID, link, title, true);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        // 檢查App是否在前景
        try {
            // Runs the foreground check and blocks this thread on get() until the task completes.
            new App.ForegroundCheckTask().execute(getApplicationContext()).get().booleanValue();
        }
        catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }

        // release() on a lock that is no longer held throws a RuntimeException, so the timed-out
        // case from the acquire call is checked first.
        if (wakeLock != null) {
            if (wakeLock.isHeld()) {
                wakeLock.release();
            }
        }

    }
    /**
     *如果要在前景顯示的render
     * 僅限於Android8.0後 , app在 foreground時, 可以用setForegroundNotification(setForegroundNotification->startForeground)取代setForeground, 在status bar上才會顯示訊息
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private void setForegroundNotification( final String message, final String type, final String reportID, final String link, final String title, final boolean useAlert) {
        // Posts a placeholder notification on its own channel through startForeground with ID 1.
        // It then builds the real notification and removes the placeholder with
        // stopForeground(true) before posting the real one on channelID.
        String channelId = "access_log_channel";
        String channelName = "channel_1";



        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationChannel mNotificationChannel =  new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT);
        notificationManager.createNotificationChannel(mNotificationChannel);

        Notification notification = new Notification.Builder(this)
                .setChannelId(channelId)
                .setSmallIcon(R.drawable.push_icon)
                .setContentTitle(getResources().getString(R.string.app_name))
                .setContentText(message)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .build();
        // Start foreground service.
        startForeground(1, notification);

        // The real notification is built separately from the placeholder; the placeholder is used
        // only to carry the PendingIntent in its contentIntent field.
        notificationBuilder = new Notification.Builder(this)
            .setSmallIcon(R.drawable.push_icon)
            .setContentTitle(getResources().getString(R.string.app_name))
            .setContentText(message)
            .setAutoCancel(true)
            .setSound(defaultSoundUri);



        // A null type falls to the else branch, which opens MainActivity with no extras.
        if(type != null) {
            // On this path FPC_DYNAMIC_FORM opens MainActivity with jsondata, while
            // sendNotification sends the same type to NotificationActivity.
            if (type.equals("FPC_DYNAMIC_FORM")) {
                Intent intent = new Intent(this, MainActivity.class);
                intent.putExtra("jsondata", jsondata);
                intent.putExtra("mode", "FromMessage");
                intent.putExtra("type", type);
                intent.putExtra("reportID", reportID);
                intent.putExtra("link", link);
                intent.putExtra("title", title);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // The counter is the request code, so each message gets its own PendingIntent and
                // FLAG_UPDATE_CURRENT cannot overwrite the extras of an earlier notification.
                notification.contentIntent = PendingIntent.getActivity(this, notificationIDCounter, intent, PendingIntent.FLAG_UPDATE_CURRENT);

            } else {

                Intent intent = new Intent(this, NotificationActivity.class);
                intent.putExtra("mode", "FromMessage");
                intent.putExtra("type", type);
                intent.putExtra("reportID", reportID);
                intent.putExtra("link", link);
                intent.putExtra("title", title);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP );
                notification.contentIntent = PendingIntent.getActivity(this, notificationIDCounter, intent, PendingIntent.FLAG_UPDATE_CURRENT);

            }
        }
        else {
            Intent intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP );
            notification.contentIntent = PendingIntent.getActivity(this, notificationIDCounter, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        // Copies the chosen PendingIntent from the placeholder onto the real builder before the
        // placeholder is removed.
        notificationBuilder.setContentIntent(notification.contentIntent);

        // Stop foreground service and remove the notification.
        stopForeground(true);

        //在Android8.0之後, 一定要給NotificationChannel, CHANNEL_ID可自訂字串
        NotificationManager notificationManager2 = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Creating a channel whose ID already exists does not change its importance, so
        // IMPORTANCE_HIGH applies only when the channel is first created.
        NotificationChannel channel = new NotificationChannel(channelID, "MOBILEFPC", NotificationManager.IMPORTANCE_HIGH);
        notificationBuilder.setChannelId(channelID);
        notificationManager2.createNotificationChannel(channel);


        // The ID is read before the increment, so the notification ID matches the request code
        // used for its PendingIntent.
        notificationManager2.notify(notificationIDCounter , notificationBuilder.build());
        notificationIDCounter++;
    }

    /**
     * Create and show a simple notification containing the received message.
     *
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void sendNotification( final String message, final String type, final String reportID, final String link, final String title, final boolean useAlert) {
        // Stays null only if no branch below assigns it; every branch does, so the null checks
        // further down always pass.
        PendingIntent pendingIntent = null;
        // Stores this service in the public context field.
        context=this;
        Intent intent;
        if(type != null) {
            // Both non-null branches open NotificationActivity. Only this branch adds jsondata.
            if (type.equals("FPC_DYNAMIC_FORM")) {
                intent = new Intent(this, NotificationActivity.class);
                intent.putExtra("jsondata", jsondata);
                intent.putExtra("mode", "FromMessage");
                intent.putExtra("type", type);
                intent.putExtra("reportID", reportID);
                intent.putExtra("link", link);
                intent.putExtra("title", title);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP );
                // With the counter as request code, the first message gets request code 1 and the
                // second gets 2. Tapping the first still delivers its own reportID and link,
                // because FLAG_UPDATE_CURRENT replaces extras only on a PendingIntent with a
                // matching request code.
                pendingIntent = PendingIntent.getActivity(this, notificationIDCounter, intent, PendingIntent.FLAG_UPDATE_CURRENT);

            } else {
                intent = new Intent(this, NotificationActivity.class);
                intent.putExtra("mode", "FromMessage");
                intent.putExtra("type", type);
                intent.putExtra("reportID", reportID);
                intent.putExtra("link", link);
                intent.putExtra("title", title);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP );
                pendingIntent = PendingIntent.getActivity(this, notificationIDCounter, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            }
        }
        else {
            // A null type opens MainActivity with no extras; CLEAR_TOP drops any activities above
            // an existing MainActivity.
            intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP );
            pendingIntent = PendingIntent.getActivity(this, notificationIDCounter, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        //依訊息是否為空分開處理
        if(message.equals("") == false)
        {
            // useAlert decides only whether the default sound is attached; title, icon, text and
            // auto-cancel are the same either way.
            if(useAlert)
            {
                notificationBuilder = new Notification.Builder(this)
                        .setSmallIcon(R.drawable.push_icon)
                        .setContentTitle(getResources().getString(R.string.app_name))
                        .setContentText(message)
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri);
                if(pendingIntent != null)
                    notificationBuilder.setContentIntent(pendingIntent);
            }
            else
            {
                notificationBuilder = new Notification.Builder(this)
                        .setSmallIcon(R.drawable.push_icon)
                        .setContentTitle(getResources().getString(R.string.app_name))
                        .setContentText(message)
                        .setAutoCancel(true);
                if(pendingIntent != null)
                    notificationBuilder.setContentIntent(pendingIntent);
            }

            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            //在Android8.0之後, 一定要給NotificationChannel, CHANNEL_ID可自訂字串
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Channels exist only from Android 8.0 on, so older devices skip this block and
                // post without a channel.
                NotificationChannel channel = new NotificationChannel(channelID, "MOBILEFPC", NotificationManager.IMPORTANCE_HIGH);
                notificationBuilder.setChannelId(channelID);
                notificationManager.createNotificationChannel(channel);
            }

            // Posts under the current counter value, then advances it so the next message gets a
            // new ID and request code.
            notificationManager.notify(notificationIDCounter , notificationBuilder.build());
            notificationIDCounter++;
        }
        else
        {
            // An empty message still produces a notification, built the same way as above with
            // empty content text.
            if(useAlert)
            {
                notificationBuilder = new Notification.Builder(this)
                        .setSmallIcon(R.drawable.push_icon)
                        .setContentTitle(getResources().getString(R.string.app_name))
                        .setContentText(message)
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri);

                if(pendingIntent != null)
                    notificationBuilder.setContentIntent(pendingIntent);
            }
            else
            {
                notificationBuilder = new Notification.Builder(this)
                        .setSmallIcon(R.drawable.push_icon)
                        .setContentTitle(getResources().getString(R.string.app_name))
                        .setContentText(message)
                        .setAutoCancel(true);

                if(pendingIntent != null)
                    notificationBuilder.setContentIntent(pendingIntent);

            }

            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            //在Android8.0之後, 一定要給NotificationChannel, CHANNEL_ID可自訂字串
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel(channelID, "MOBILEFPC", NotificationManager.IMPORTANCE_HIGH);
                notificationBuilder.setChannelId(channelID);
                notificationManager.createNotificationChannel(channel);
            }


            // Same numbering rule as the non-empty branch, so both branches share one ID sequence.
            notificationManager.notify(notificationIDCounter, notificationBuilder.build());
            notificationIDCounter++;
        }
    }

    /**
     * Static and public, so one value is shared process-wide; it starts as an empty string.
     */
    public static String badge = "";

}

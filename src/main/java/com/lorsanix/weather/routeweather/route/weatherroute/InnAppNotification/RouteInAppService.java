/*
 * Receives Firebase Cloud Messaging messages and turns each data payload into a system
 * notification. On API 26 and above, where a channel is required, the work goes to
 * RouteInAppHelper; on older versions sendNotificationRoute builds it here, incrementing a stored
 * badge counter and giving each notification its own id, so messages stack instead of replacing
 * one another.
 */
package com.lorsanix.weather.routeweather.route.weatherroute.InnAppNotification;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.lorsanix.weather.routeweather.route.weatherroute.Activities.SplashActivity;
import com.lorsanix.weather.routeweather.route.weatherroute.R;

import java.util.Map;

public class RouteInAppService extends FirebaseMessagingService {

    /**
     * Static counter for pre-API-26 notification ids; it starts at 1, so the first id used is 2,
     * and it restarts whenever the process does because it is not saved.
     */
    public static int ROUTE_NOTIFICATION_ID = 1;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        // NotificationChannel exists only from API 26, so older versions take the channel-less
        // path below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            RouteInAppHelper routeInApphelper = new RouteInAppHelper(getBaseContext());
            routeInApphelper.getNotificationRoute(remoteMessage.getData());
        }else {
            sendNotificationRoute(remoteMessage.getData());
        }
    }

    private void sendNotificationRoute(Map<String, String> data) {
        // The badge count persists across restarts in this preferences file: a first message reads
        // 0 and stores 1; apply writes the change asynchronously.
        SharedPreferences sharedPreferences = getSharedPreferences("NotificationBadgeCount", Context.MODE_PRIVATE);
        int badgeCount = sharedPreferences.getInt("count", 0);
        // Increment badge count
        badgeCount++;
        // Save incremented count
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("count", badgeCount);
        editor.apply();
        // The same id serves as PendingIntent request code and notification id, giving each
        // notification its own PendingIntent and its own slot.
        int id = ++ROUTE_NOTIFICATION_ID;

        String title = null;
        String shortDescription = null;
        String longDescription = null;

        if (data != null) {
            if (!data.isEmpty()) {
                title = data.get("title");
                shortDescription = data.get("short_desc");
                longDescription = data.get("long_desc");
            }
        }


        Intent intent = new Intent(this, SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // FLAG_ONE_SHOT lets this PendingIntent fire only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, id, intent,
                PendingIntent.FLAG_ONE_SHOT);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        // setAutoCancel(true) dismisses the notification when tapped; only title and short_desc
        // are shown here.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.low_temperature_min)
                .setContentTitle(title)
                .setContentText(shortDescription)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        notificationManager.notify(id, notificationBuilder.build());
    }

}

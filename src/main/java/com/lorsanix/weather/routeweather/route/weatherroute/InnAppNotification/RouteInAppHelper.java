/*
 * Builds and posts a push notification through a notification channel, the path RouteInAppService
 * takes on API 26 and above. The constructor registers the channel first, so getNotificationRoute
 * can post to it straight away; the NotificationManager is fetched once and cached for both steps.
 * getNotificationRoute takes title, short_desc and long_desc from the message data and shows them
 * with a tap target that relaunches SplashActivity.
 */
package com.lorsanix.weather.routeweather.route.weatherroute.InnAppNotification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;

import com.lorsanix.weather.routeweather.route.weatherroute.Activities.SplashActivity;
import com.lorsanix.weather.routeweather.route.weatherroute.R;

import java.util.Map;

public class RouteInAppHelper extends ContextWrapper {


    private static final String ROUTE_CHANNEL_ID =
            "com.lorsanix.weather.routeweather.route.weatherroute";
    private static final String ROUTE_CHANNEL_NAME = "Demo Studio";

    /**
     * Cached on the first getManager call and reused afterwards.
     */
    NotificationManager manager;
    Bitmap logo;

    public RouteInAppHelper(Context base) {
        super(base);
        createChannelsRoute();
    }


    /**
     * Runs on every construction; registering an existing channel id again does not create a
     * duplicate channel.
     */
    private void createChannelsRoute(){
        NotificationChannel notificationChannel = new NotificationChannel(ROUTE_CHANNEL_ID,ROUTE_CHANNEL_NAME,NotificationManager.IMPORTANCE_DEFAULT);
        notificationChannel.enableLights(true);
        notificationChannel.enableVibration(true);
        notificationChannel.setLightColor(Color.GREEN);

        notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);

        getManager().createNotificationChannel(notificationChannel);
    }

    public NotificationManager getManager(){
        if (manager == null)
            manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        return manager;
    }


    public void getNotificationRoute(Map<String, String> data) {

        String title = null;
        String shortDescription = null;
        String longDescription = null;



        // With null or empty data all three texts stay null and the notification is still posted,
        // just without text.
        if (data != null){
            if (!data.isEmpty()) {
                title = data.get("title");
                shortDescription = data.get("short_desc");
                longDescription = data.get("long_desc");

            }
        }



        Intent intent = new Intent(this, SplashActivity.class);
        // CLEAR_TASK together with NEW_TASK removes the existing task and starts SplashActivity as
        // its new root.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Fixed request code 1 with FLAG_UPDATE_CURRENT reuses one PendingIntent. FLAG_IMMUTABLE
        // is the mutability that API 31+ requires.
        PendingIntent pendingIntent = PendingIntent.getActivity(RouteInAppHelper.this, 1,
                intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        Uri defaultSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);


        // setAutoCancel(false) keeps the notification showing after it is tapped.
        Notification.Builder notificationBuilder = new Notification.Builder(getApplicationContext(), ROUTE_CHANNEL_ID)
                .setContentTitle(title)
                .setContentText(shortDescription)
                .setStyle(new Notification.BigTextStyle().bigText(longDescription))
                .setSmallIcon(R.drawable.low_temperature_min)
                .setSound(defaultSound)
                .setContentIntent(pendingIntent)
                .setAutoCancel(false);

        // The fixed id 1 means each new message replaces the previous notification instead of
        // adding another.
        getManager().notify(1,notificationBuilder.build());
    }

}

/*
 * Checks that a push message turns into a notification. The service is built and created first.
 * Then onMessageReceived gets a message with title, short and long texts. The test reads back the
 * notification posted under id 1: its title, text and big text, and the activity its content
 * intent targets.
 */
package com.lorsanix.weather.routeweather.route.weatherroute;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.google.firebase.messaging.RemoteMessage;
import com.lorsanix.weather.routeweather.route.weatherroute.Activities.SplashActivity;
import com.lorsanix.weather.routeweather.route.weatherroute.InnAppNotification.RouteInAppService;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.HashMap;
import java.util.Map;

/** A push message becomes a notification that opens the app. */
public class PushTest extends AppTest {

    @Test
    public void messageIsNotifiedAndOpensTheApp() {
        Map<String, String> data = new HashMap<>();
        data.put("title", "Storm ahead");
        data.put("short_desc", "Rain on your route");
        data.put("long_desc", "Heavy rain between Paris and Pisa this evening.");
        // create() runs the service's onCreate before the message is handed over, the way the
        // system would run them.
        Robolectric.buildService(RouteInAppService.class).create().get().onMessageReceived(new RemoteMessage(data));

        NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        // Only id 1 is read, so a notification posted under another id would give null here and
        // fail the next line.
        Notification notification = shadowOf(manager).getNotification(1);
        assertEquals("Storm ahead", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Rain on your route", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("Heavy rain between Paris and Pisa this evening.", notification.extras.getString(Notification.EXTRA_BIG_TEXT));
        // The content intent must name the splash screen, so tapping the notification starts the
        // app from its launcher screen.
        assertEquals(SplashActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}

/*
 * Checks the daily reminder. A click on the notify button must show the time picker, and onTimeSet
 * is then called directly the way the picker would call it. The alarm must fall within the next
 * day for a time already passed, and at 07:30 for a morning time. The chosen time must persist
 * across a new screen. Firing the alarm must post the "Prepare your day" notification with an Open
 * action that starts the splash screen.
 */
package com.lorsanix.weather.routeweather.route.weatherroute;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.lorsanix.weather.routeweather.route.weatherroute.Activities.SettingNotification;
import com.lorsanix.weather.routeweather.route.weatherroute.Activities.SplashActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;

/** The daily reminder: picking a time saves it and schedules the notification. */
public class ReminderTest extends AppTest {

    @Test
    public void pickedTimeIsSavedShownAndNotified() throws Exception {
        SettingNotification settings = open(new Intent(app(), SettingNotification.class));
        settings.findViewById(R.id.btnNotify).performClick();
        // "Timepickerdialog" is the tag under which the picker fragment must be added. Waiting for
        // it confirms the click showed the picker before times are fed in by hand.
        idleUntil(() -> settings.getSupportFragmentManager().findFragmentByTag("Timepickerdialog") != null);

        ShadowAlarmManager alarms = shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE));
        // A time already past today is set for tomorrow.
        Calendar now = Calendar.getInstance();
        // The current hour and minute with zero seconds is a time at or just before now.
        settings.onTimeSet(null, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), 0);
        long next = alarms.getNextScheduledAlarm().triggerAtTime;
        // 24 * 3600 * 1000 is 86,400,000 ms. The alarm must be later than now and no more than one
        // day ahead.
        assertTrue(next > now.getTimeInMillis() && next <= now.getTimeInMillis() + 24 * 3600 * 1000L);

        settings.onTimeSet(null, 7, 30, 0);
        assertEquals("07:30 AM", text(settings, R.id.setTime));
        // A second, fresh SettingNotification must show the same text, so the picked time is
        // stored and not only held by the first screen.
        assertEquals("07:30 AM", text(open(new Intent(app(), SettingNotification.class)), R.id.setTime));

        // The latest call to onTimeSet, for 07:30, must have replaced the earlier alarm as the
        // next one due.
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.triggerAtTime);
        assertEquals(7, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, at.get(Calendar.MINUTE));

        // Sending the alarm's pending intent delivers the broadcast that posts the notification.
        // The wait below lets the main looper run that delivery.
        alarm.operation.send();
        NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        idleUntil(() -> !shadowOf(manager).getAllNotifications().isEmpty());
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Prepare your day", notification.extras.getString(Notification.EXTRA_TITLE));
        // Actions are read by position: the second must be Open, and the first must at least carry
        // an intent.
        Notification.Action open = notification.actions[1];
        assertEquals("Open", open.title);
        Intent opens = shadowOf(open.actionIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), opens.getComponent().getClassName());
        assertNotNull(notification.actions[0].actionIntent);
    }
}

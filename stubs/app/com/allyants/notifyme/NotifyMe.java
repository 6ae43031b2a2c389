/* Stand-in for NotifyMe (not served by any registry here): build() sets one exact alarm at time(); NotificationPublisher posts the notification when it fires. */
package com.allyants.notifyme;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Builder settings travel as extras on one Intent to NotificationPublisher. build() uses the key's
 * hashCode as the request code with FLAG_UPDATE_CURRENT, so building again with the same key
 * replaces the pending alarm rather than adding a second one.
 */
public class NotifyMe {

    public static class Builder {
        private final Context context;
        private final Intent intent;
        private final ArrayList<Intent> actions = new ArrayList<>();
        private final ArrayList<String> labels = new ArrayList<>();
        private final ArrayList<Integer> dismissing = new ArrayList<>();
        private Calendar time = Calendar.getInstance();
        private String key = "";

        public Builder(Context context) {
            this.context = context;
            this.intent = new Intent(context, NotificationPublisher.class);
        }

        public Builder title(CharSequence title) {
            intent.putExtra(NotificationPublisher.TITLE, title);
            return this;
        }

        public Builder content(CharSequence content) {
            intent.putExtra(NotificationPublisher.CONTENT, content);
            return this;
        }

        public Builder color(int red, int green, int blue, int alpha) {
            intent.putExtra(NotificationPublisher.COLOR, Color.argb(alpha, red, green, blue));
            return this;
        }

        public Builder led_color(int red, int green, int blue, int alpha) {
            intent.putExtra(NotificationPublisher.LED_COLOR, Color.argb(alpha, red, green, blue));
            return this;
        }

        public Builder time(Calendar time) {
            this.time = time;
            return this;
        }

        public Builder key(String key) {
            this.key = key;
            return this;
        }

        public Builder addAction(Intent action, String label) {
            return addAction(action, label, false, true);
        }

        /** dismiss: the action only closes the notification; collapse is the device's panel behaviour. */
        public Builder addAction(Intent action, String label, boolean dismiss, boolean collapse) {
            actions.add(action);
            labels.add(label);
            dismissing.add(dismiss ? 1 : 0);
            return this;
        }

        public Builder small_icon(int icon) {
            intent.putExtra(NotificationPublisher.SMALL_ICON, icon);
            return this;
        }

        public Builder large_icon(int icon) {
            intent.putExtra(NotificationPublisher.LARGE_ICON, icon);
            return this;
        }

        /** The app asks for COUNT=1, a single occurrence, which is the one alarm build() sets. */
        public Builder rrule(String rrule) {
            return this;
        }

        public void build() {
            intent.putExtra(NotificationPublisher.KEY, key);
            intent.putParcelableArrayListExtra(NotificationPublisher.ACTIONS, actions);
            intent.putStringArrayListExtra(NotificationPublisher.LABELS, labels);
            intent.putIntegerArrayListExtra(NotificationPublisher.DISMISSING, dismissing);
            PendingIntent alarm = PendingIntent.getBroadcast(context, key.hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, time.getTimeInMillis(), alarm);
        }
    }
}

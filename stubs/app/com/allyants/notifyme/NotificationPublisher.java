/* Stand-in for NotifyMe's receiver (not served by any registry here): posts the scheduled notification, and closes it for a dismiss action. */
package com.allyants.notifyme;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import java.util.ArrayList;

public class NotificationPublisher extends BroadcastReceiver {
    static final String TITLE = "notifyme.title", CONTENT = "notifyme.content", COLOR = "notifyme.color",
            LED_COLOR = "notifyme.led_color", SMALL_ICON = "notifyme.small_icon", LARGE_ICON = "notifyme.large_icon",
            KEY = "notifyme.key", ACTIONS = "notifyme.actions", LABELS = "notifyme.labels",
            DISMISSING = "notifyme.dismissing", DISMISS = "notifyme.DISMISS";
    private static final String CHANNEL = "notifyme";

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        int id = String.valueOf(intent.getStringExtra(KEY)).hashCode();
        if (DISMISS.equals(intent.getAction())) {
            manager.cancel(id);
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, "Reminders", NotificationManager.IMPORTANCE_DEFAULT));
        }
        int color = intent.getIntExtra(COLOR, 0);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL)
                .setContentTitle(intent.getCharSequenceExtra(TITLE))
                .setContentText(intent.getCharSequenceExtra(CONTENT))
                .setSmallIcon(intent.getIntExtra(SMALL_ICON, android.R.drawable.ic_dialog_info))
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), intent.getIntExtra(LARGE_ICON, 0)))
                .setColor(color)
                .setLights(intent.getIntExtra(LED_COLOR, color), 1000, 1000)
                .setAutoCancel(true);
        ArrayList<Intent> actions = intent.getParcelableArrayListExtra(ACTIONS);
        ArrayList<String> labels = intent.getStringArrayListExtra(LABELS);
        ArrayList<Integer> dismissing = intent.getIntegerArrayListExtra(DISMISSING);
        for (int i = 0; actions != null && i < actions.size(); i++) {
            PendingIntent action;
            if (dismissing.get(i) == 1) {
                Intent dismiss = new Intent(context, NotificationPublisher.class).setAction(DISMISS).putExtra(KEY, intent.getStringExtra(KEY));
                action = PendingIntent.getBroadcast(context, id + i, dismiss, PendingIntent.FLAG_UPDATE_CURRENT);
            } else {
                Intent open = new Intent(actions.get(i)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                action = PendingIntent.getActivity(context, id + i, open, PendingIntent.FLAG_UPDATE_CURRENT);
            }
            builder.addAction(0, labels.get(i), action);
        }
        manager.notify(id, builder.build());
    }
}

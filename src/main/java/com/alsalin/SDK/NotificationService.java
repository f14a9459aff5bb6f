/*
 * SDKManager's messages arrive through the Messenger that onBind returns and are handled one at a
 * time on the main thread. Scheduling registers an AlarmManager broadcast to NotificationReceiver,
 * keyed by the notification id. Cancelling rebuilds that pending intent to remove the alarm, and
 * also clears any notification already shown. onStartCommand only passes the activity and icon on
 * to NotificationReceiver.
 */
package com.alsalin.SDK;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

/**
 * Keeps the game's local notifications, as SDKManager's messages ask: what 0 schedules one
 * countDown seconds ahead, 1 cancels one, -1 turns them all on (arg1 1) or off (arg1 0). The
 * switch is kept in the preferences, so it lasts across restarts.
 */
public class NotificationService extends Service {
    private static final String PREFS = "NotificationService";
    private static final String PUSH_ON = "push_on";

    private final Messenger messenger = new Messenger(new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    schedule((Bundle) msg.obj);
                    break;
                case 1:
                    cancel(((Bundle) msg.obj).getInt("id"));
                    break;
                case -1:
                    // Only arg1 == 1 turns notifications on; any other value turns them off. apply
                    // updates the in-memory value at once, so isPushOn sees it straight away.
                    getSharedPreferences(PREFS, MODE_PRIVATE).edit().putBoolean(PUSH_ON, msg.arg1 == 1).apply();
                    break;
            }
        }
    });

    static boolean isPushOn(Context context) {
        return context.getSharedPreferences(PREFS, MODE_PRIVATE).getBoolean(PUSH_ON, true);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The activity that a notification opens and its icon, as SDKManager starts the service.
        if (intent != null && intent.hasExtra("clazz_name")) {
            NotificationReceiver.init(intent.getStringExtra("clazz_name"), intent.getIntExtra("icon_id", 0));
        }
        // Asks the system to recreate the service after it is killed. It then calls onStartCommand
        // with a null intent, which the check above skips.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return messenger.getBinder();
    }

    private PendingIntent alarm(int id, Bundle notification) {
        Intent intent = new Intent(this, NotificationReceiver.class);
        if (notification != null) {
            intent.putExtras(notification);
        }
        // The request code is the notification id, and intents that differ only in extras match as
        // the same pending intent. So cancel's extra-less copy finds the scheduled alarm, and a
        // second schedule with that id replaces the first.
        return PendingIntent.getBroadcast(this, id, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    private void schedule(Bundle notification) {
        if (!isPushOn(this)) {
            return;
        }
        // Multiplying by a long keeps large counts from overflowing int: countDown 3600 gives
        // 3,600,000 ms from now. A missing countDown reads as 0, which means now.
        long at = System.currentTimeMillis() + notification.getInt("countDown") * 1000L;
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        alarmManager.set(AlarmManager.RTC_WAKEUP, at, alarm(notification.getInt("id"), notification));
    }

    private void cancel(int id) {
        ((AlarmManager) getSystemService(ALARM_SERVICE)).cancel(alarm(id, null));
        ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancel(id);
    }
}

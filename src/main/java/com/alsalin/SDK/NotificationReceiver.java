/*
 * Turns a fired alarm into a notification: NotificationService's alarm intent carries id, title
 * and content, which onReceive reads back. The activity and icon come from static fields that init
 * fills, so they hold only in the process where init ran. The push switch is checked again on
 * delivery, so an alarm set before notifications were turned off shows nothing.
 */
package com.alsalin.SDK;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

/**
 * Shows a notification that NotificationService scheduled, under its id, opening the game's
 * activity; none while notifications are off.
 */
public class NotificationReceiver extends BroadcastReceiver {
    private static final String CHANNEL_ID = "game";
    private static String className;
    private static int iconId;

    /**
     * The activity that a notification opens, and its small icon.
     */
    public static void init(String className, int iconId) {
        NotificationReceiver.className = className;
        NotificationReceiver.iconId = iconId;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Without className there is no activity to open, so the alarm is dropped silently.
        if (!NotificationService.isPushOn(context) || className == null) {
            return;
        }
        // A missing id reads as 0. notify and the pending intent both use this id, so a later
        // alarm with the same id replaces the one already shown.
        int id = intent.getIntExtra("id", 0);
        String content = intent.getStringExtra("content");
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, CHANNEL_ID, NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        // NEW_TASK is needed to start an activity from a receiver's context.
        Intent open = new Intent().setClassName(context, className)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        builder.setSmallIcon(iconId)
                .setContentTitle(intent.getStringExtra("title"))
                .setContentText(content)
                .setStyle(new Notification.BigTextStyle().bigText(content))
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(context, id, open, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        manager.notify(id, builder.build());
    }
}

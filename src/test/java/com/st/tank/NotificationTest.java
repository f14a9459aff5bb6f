/*
 * Checks local notifications. notify schedules an alarm for the given delay in seconds, and firing
 * that alarm posts a notification with the given id, title, text and icon that opens TankActivity.
 * cancelNotification removes both shown and pending ones. The "change_push_state" game event
 * switches scheduling off and on again.
 */
package com.st.tank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;

import com.alsalin.SDK.SDKManager;
import com.bribenex.sdk.mi.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;

public class NotificationTest extends StartedGame {

    /**
     * The Robolectric shadow of the system alarm service, which lets the test read and fire
     * scheduled alarms.
     */
    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
    }

    private Notification shown(int id) {
        return shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id);
    }

    @Test
    public void aNotificationIsScheduledShownAndCancelled() {
        enterGame();
        long now = System.currentTimeMillis();
        // The delay is in seconds, so 60 becomes an alarm near now + 60,000 ms; the 5 s margin
        // covers the time spent before scheduling.
        SDKManager.notify(7, "title", "text", 60);
        idle();

        ShadowAlarmManager.ScheduledAlarm alarm = alarms().peekNextScheduledAlarm();
        assertTrue(Math.abs(alarm.getTriggerAtMs() - (now + 60_000)) < 5_000);
        // Firing the alarm is what posts notification 7 with its title, text, icon and an intent
        // that opens TankActivity.
        alarms().fireAlarm(alarm);
        idle();
        Notification notification = shown(7);
        assertEquals("title", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("text", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(R.drawable.notification_icon, notification.getSmallIcon().getResId());
        assertEquals(new ComponentName(activity, TankActivity.class),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent());

        SDKManager.notify(8, "later", "text", 120);
        // Cancelling removes both the shown notification 7 and the still-pending alarm for 8, so
        // no alarm is left.
        SDKManager.cancelNotification(7);
        SDKManager.cancelNotification(8);
        idle();
        assertNull(shown(7));
        assertNull(alarms().peekNextScheduledAlarm());
    }

    @Test
    public void thePushStateTurnsNotificationsOffAndOn() {
        enterGame();
        // A JSON state of false turns pushes off, and notify then schedules nothing.
        SDKManager.dispatchGameEvent("change_push_state", "{\"state\":false}");
        SDKManager.notify(7, "title", "text", 60);
        idle();
        assertNull(alarms().peekNextScheduledAlarm());

        // A value that is not JSON, like "off", leaves notifications off rather than turning them
        // back on.
        SDKManager.dispatchGameEvent("change_push_state", "off");
        SDKManager.notify(7, "title", "text", 60);
        idle();
        assertNull(alarms().peekNextScheduledAlarm());

        // {"state":true} turns them back on, after which exactly one alarm is scheduled.
        SDKManager.dispatchGameEvent("change_push_state", "{\"state\":true}");
        SDKManager.notify(7, "title", "text", 60);
        idle();
        assertEquals(1, alarms().getScheduledAlarms().size());
    }
}

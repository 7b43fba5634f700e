/*
 * Fires the soonest scheduled alarm on the shadow alarm manager and checks the notification the
 * receiver posts. With the time at hour 12, Oven (13:00, Daily, id 1) comes before Kettle (14:00).
 * So the notification must carry Oven's title, open the home screen on tap and launch the alarm
 * screen full-screen with id 1.
 */
package com.norrivex.safehome;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.norrivex.safehome.home.HomeActivity;
import com.norrivex.safehome.notification.NotificationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class AlarmReceiverTest {

    @Test
    public void aFiredAlarmPostsTheAppliancesNotification() {
        Context app = Phone.setUp();
        Phone.setLocalTime(12);
        Phone.add("Kettle", 14, 0, 0, false);
        Phone.add("Oven", 13, 0, 1, false);
        ShadowAlarmManager alarms = Phone.alarms(app);
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        // Runs any work that the fired broadcast left queued on the main looper before the
        // notification is read.
        shadowOf(Looper.getMainLooper()).idle();

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // 1002 is the notification id the test expects for this appliance.
        Notification notification = shadowOf(manager).getNotification(1002);
        assertEquals("Oven", notification.extras.getString(Notification.EXTRA_TITLE));
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(HomeActivity.class.getName(), open.getComponent().getClassName());
        Intent alarmScreen = shadowOf(notification.fullScreenIntent).getSavedIntent();
        assertEquals(NotificationActivity.class.getName(), alarmScreen.getComponent().getClassName());
        assertEquals(1, alarmScreen.getIntExtra("id", -1));
    }
}

/*
 * Checks which appliance AlarmManagerCustom schedules next, with the local time at hour 12. Days
 * are numbered 1 to 7, and the day after d is d % 7 + 1, so 7 wraps to 1. Each case adds
 * appliances with Phone.add, then uses assertAlarm to check the receiver, name, id, day and hour
 * of the earliest pending alarm.
 */
package com.norrivex.safehome;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.norrivex.safehome.alarm.AlarmManagerCustom;
import com.norrivex.safehome.alarm.AlarmReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class AlarmManagerCustomTest {

    private Context app;

    @Before
    public void setUp() {
        app = Phone.setUp();
        Phone.setLocalTime(12);
    }

    /**
     * Reschedules, then reads the intent of the earliest pending alarm. Only the date and hour of
     * its time are compared with today plus daysOn, so minutes such as Iron's 8:30 go unchecked.
     */
    private void assertAlarm(String name, int id, int daysOn, int hour) {
        new AlarmManagerCustom(app).resetAlarmsAndStartNewestAlarm();
        Intent intent = shadowOf(Phone.alarms(app).peekNextScheduledAlarm().operation).getSavedIntent();
        assertEquals(AlarmReceiver.class.getName(), intent.getComponent().getClassName());
        assertEquals(name, intent.getStringExtra("appliance_name"));
        assertEquals(id, intent.getIntExtra("id", -1));
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, daysOn);
        day.set(Calendar.HOUR_OF_DAY, hour);
        assertEquals(String.format("%tF %<tH", day), String.format("%tF %<tH", Phone.nextAlarm(app)));
    }

    @Test
    public void schedulesTheSoonestApplianceStillDueToday() {
        int today = Phone.today();
        // For example, today 7 gives tomorrow 1.
        int tomorrow = today % 7 + 1;
        // Past (9:00, Once) has gone by at noon, and Late (16:00) and Tomorrow (13:00 on the next
        // day) are later, so Soon at 14:00 today, id 3, wins.
        Phone.add("Past", 9, 0, 0, false);
        Phone.add("Late", 16, 0, 0, false);
        Phone.add("Tomorrow", 13, 0, 3, false, tomorrow);
        Phone.add("Soon", 14, 0, 3, false, today);
        assertAlarm("Soon", 3, 0, 14);
    }

    @Test
    public void withNothingDueTodayTakesTheFirstOfTheFollowingDays() {
        int tomorrow = Phone.today() % 7 + 1;
        int dayAfter = tomorrow % 7 + 1;
        Phone.add("Fan", 7, 0, 3, false, dayAfter);
        Phone.add("Dryer", 8, 0, 3, false, dayAfter);
        // Nothing remains today. A Once appliance matches every day, so Kettle at 9:00 tomorrow
        // comes before anything on the day after.
        Phone.add("Kettle", 9, 0, 0, false);
        assertAlarm("Kettle", 2, 1, 9);

        // Iron at 8:30 tomorrow then beats Kettle's 9:00 on the same day.
        Phone.add("Iron", 8, 30, 3, false, tomorrow);
        assertAlarm("Iron", 3, 1, 8);
    }

    @Test
    public void skipsDaysWithNothingToRing() {
        // For example, today 5 gives (5 + 2) % 7 + 1 = 1, three days on; the empty days between
        // are passed over.
        int inThreeDays = (Phone.today() + 2) % 7 + 1;
        Phone.add("Dryer", 8, 0, 3, false, inThreeDays);
        assertAlarm("Dryer", 0, 3, 8);
    }

    @Test
    public void aTimeThatHasPassedThisWeekRingsNextWeek() {
        int today = Phone.today();
        // Today's 9:00 has passed, so the same weekday next week, 7 days on, is chosen.
        Phone.add("Iron", 9, 0, 3, false, today);
        assertAlarm("Iron", 0, 7, 9);
        // (today + 5) % 7 + 1 is six days on, so Dryer at 10:00 comes before Iron's next week.
        Phone.add("Dryer", 10, 0, 3, false, (today + 5) % 7 + 1);
        assertAlarm("Dryer", 1, 6, 10);
    }
}

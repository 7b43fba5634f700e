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

    private void assertAlarm(String name, int id, int day, int hour) {
        new AlarmManagerCustom(app).resetAlarmsAndStartNewestAlarm();
        Intent intent = shadowOf(Phone.alarms(app).peekNextScheduledAlarm().operation).getSavedIntent();
        assertEquals(AlarmReceiver.class.getName(), intent.getComponent().getClassName());
        assertEquals(name, intent.getStringExtra("appliance_name"));
        assertEquals(id, intent.getIntExtra("id", -1));
        Calendar at = Phone.nextAlarm(app);
        assertEquals(day, (at.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1);
        assertEquals(hour, at.get(Calendar.HOUR_OF_DAY));
    }

    @Test
    public void schedulesTheSoonestApplianceStillDueToday() {
        int today = Phone.today();
        int tomorrow = today % 7 + 1;
        Phone.add("Past", 9, 0, 0, false);
        Phone.add("Late", 16, 0, 0, false);
        Phone.add("Tomorrow", 13, 0, 3, false, tomorrow);
        Phone.add("Soon", 14, 0, 3, false, today);
        assertAlarm("Soon", 3, today, 14);
    }

    @Test
    public void withNothingDueTodayTakesTheFirstOfTheFollowingDays() {
        int tomorrow = Phone.today() % 7 + 1;
        int dayAfter = tomorrow % 7 + 1;
        Phone.add("Fan", 7, 0, 3, false, dayAfter);
        Phone.add("Dryer", 8, 0, 3, false, dayAfter);
        Phone.add("Kettle", 9, 0, 0, false);
        assertAlarm("Kettle", 2, tomorrow, 9);

        Phone.add("Iron", 8, 30, 3, false, tomorrow);
        assertAlarm("Iron", 3, tomorrow, 8);
    }

    @Test
    public void skipsDaysWithNothingToRing() {
        int inThreeDays = (Phone.today() + 2) % 7 + 1;
        Phone.add("Dryer", 8, 0, 3, false, inThreeDays);
        assertAlarm("Dryer", 0, inThreeDays, 8);
    }
}

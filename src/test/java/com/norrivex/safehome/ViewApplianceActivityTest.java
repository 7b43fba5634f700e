/*
 * Drives ViewApplianceActivity on appliances made through the add screen. The tests check the
 * shown fields, that the on switch stores its state in Realm and cancels or sets the alarm, that
 * the delete row shows only for Once, and that Edit hands the id on and finishes. They also check
 * that viewing and then editing give back every Realm instance they take. Each test starts from
 * Phone.setUp with the local time moved to about 12:30.
 */
package com.norrivex.safehome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import com.norrivex.safehome.common.model.ApplianceModel;
import com.norrivex.safehome.edit.appliance.EditApplianceActivity;
import com.norrivex.safehome.view.appliance.ViewApplianceActivity;

import io.realm.Realm;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class ViewApplianceActivityTest {

    private Context app;

    @Before
    public void setUp() {
        app = Phone.setUp();
        // At about 12:30 local time, a 14:00 reminder falls later the same day, so it is the next
        // alarm and the remaining time starts with 1 hours.
        Phone.setLocalTime(12);
    }

    private static ViewApplianceActivity open(int id) {
        // The id extra picks the appliance; the tests expect the add screen to give ids 0, 1 and
        // so on in the order the appliances are added.
        return Robolectric.buildActivity(ViewApplianceActivity.class, new Intent().putExtra("id", id)).setup().get();
    }

    private static String text(ViewApplianceActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheApplianceAndItsSwitchStoresTheStateAndReschedules() {
        // Repeat position 0 is shown as Once, and the deleteAfter value true is shown as Yes.
        Phone.add("Heater", 14, 0, 0, true);
        ViewApplianceActivity screen = open(0);
        assertEquals("Heater", text(screen, R.id.nameInput));
        assertEquals("14:00", text(screen, R.id.time));
        assertEquals("Once", text(screen, R.id.repeat));
        assertEquals("Default", text(screen, R.id.ringtone));
        assertEquals("Yes", text(screen, R.id.deleteText));
        assertTrue(text(screen, R.id.remainingTime).startsWith("Reminder in 1 hours "));
        Switch on = screen.findViewById(R.id.onSwitch);
        assertTrue(on.isChecked());
        assertEquals(14, Phone.nextAlarm(app).get(Calendar.HOUR_OF_DAY));

        Phone.click(on);
        // heater is read again after the second click without a new query, so the test expects the
        // switch to change this same stored object.
        ApplianceModel heater = Realm.getDefaultInstance().where(ApplianceModel.class).equalTo("id", 0).findFirst();
        assertFalse(heater.getOnState());
        assertEquals("", text(screen, R.id.remainingTime));
        assertNull(Phone.alarms(app).peekNextScheduledAlarm());

        Phone.click(on);
        assertTrue(heater.getOnState());
        assertEquals(14, Phone.nextAlarm(app).get(Calendar.HOUR_OF_DAY));
    }

    @Test
    public void showsTheDeleteRowForOnceOnly() {
        Phone.add("Lamp", 16, 0, 0, false);
        // Position 1 is a repeating choice, and the screen hides the delete row for it.
        Phone.add("Fan", 16, 0, 1, false);
        assertEquals("No", text(open(0), R.id.deleteText));
        assertEquals(View.GONE, open(1).findViewById(R.id.delete_after).getVisibility());
    }

    @Test
    public void editOpensTheEditScreenForTheAppliance() {
        Phone.add("Lamp", 16, 0, 0, false);
        Phone.add("Fan", 16, 0, 1, false);
        ViewApplianceActivity screen = open(1);
        shadowOf(screen).clickMenuItem(R.id.action_edit);
        Intent edit = shadowOf(screen).getNextStartedActivity();
        assertEquals(EditApplianceActivity.class.getName(), edit.getComponent().getClassName());
        // Edit passes the same id on to the edit screen and closes the view screen.
        assertEquals(1, edit.getIntExtra("id", -1));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void viewingAndEditingGiveBackTheirRealm() {
        Phone.add("Heater", 14, 0, 0, true);
        // Taking and giving back one instance leaves the open count where it was, while the kept
        // reference lets the last line test whether the store is closed.
        Realm realm = Realm.getDefaultInstance();
        realm.close();
        ActivityController<ViewApplianceActivity> view = Robolectric
                .buildActivity(ViewApplianceActivity.class, new Intent().putExtra("id", 0)).setup();
        shadowOf(view.get()).clickMenuItem(R.id.action_edit);
        Intent edit = shadowOf(view.get()).getNextStartedActivity();
        // Pause, stop and destroy run the view screen's closing code, as after the finish() seen
        // in the edit test.
        view.pause().stop().destroy();
        ActivityController<EditApplianceActivity> editor = Robolectric.buildActivity(EditApplianceActivity.class, edit).setup();
        // Saving with no changes still runs the editor's write path, whose Realm use must also be
        // given back.
        shadowOf(editor.get()).clickMenuItem(R.id.action_save);
        editor.pause().stop().destroy();
        // The store hands out one shared instance and counts opens, so where throws only when
        // every getDefaultInstance made while adding, viewing and editing has been closed again.
        assertThrows(IllegalStateException.class, () -> realm.where(ApplianceModel.class));
    }
}

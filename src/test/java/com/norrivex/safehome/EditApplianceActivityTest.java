/*
 * Opens the edit screen for a stored appliance by its int "id" extra and checks the form it loads
 * and what a save writes back, including the rescheduled alarm. The time is set to hour 12 before
 * each test, and stored reads an appliance by id from the default Realm.
 */
package com.norrivex.safehome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Switch;
import android.widget.TextView;

import com.norrivex.safehome.common.model.ApplianceModel;
import com.norrivex.safehome.edit.appliance.EditApplianceActivity;

import io.realm.Realm;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Arrays;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class EditApplianceActivityTest {

    private Context app;

    @Before
    public void setUp() {
        app = Phone.setUp();
        Phone.setLocalTime(12);
    }

    private static EditApplianceActivity open(int id) {
        return Robolectric.buildActivity(EditApplianceActivity.class, new Intent().putExtra("id", id)).setup().get();
    }

    private static ApplianceModel stored(int id) {
        return Realm.getDefaultInstance().where(ApplianceModel.class).equalTo("id", id).findFirst();
    }

    @Test
    public void loadsTheApplianceAndSavesEveryChangedField() throws Exception {
        // Kettle is the first row, so its id is 0, with Once and the delete flag set, which the
        // loaded switch must reflect.
        Phone.add("Kettle", 7, 0, 0, true);
        EditApplianceActivity screen = open(0);
        TextView name = screen.findViewById(R.id.nameInput);
        assertEquals("Kettle", name.getText().toString());
        assertEquals("07:00", ((TextView) screen.findViewById(R.id.time)).getText().toString());
        assertTrue(((Switch) screen.findViewById(R.id.deleteSwitch)).isChecked());

        name.setText("Big kettle");
        Phone.setTime(screen, 15, 10);
        Phone.click(screen.findViewById(R.id.setRepeat));
        // Choice 1 is Daily: all seven days are stored and the delete flag is cleared, since it is
        // kept for Once only.
        Phone.chooseRepeat(1);
        Phone.pickRingtone(screen, Uri.parse("content://media/internal/audio/media/3"));
        Phone.pickImage(screen, R.id.image, Phone.makeImage(300, 300));
        // A valid save finishes the screen.
        shadowOf(screen).clickMenuItem(R.id.action_save);

        assertTrue(screen.isFinishing());
        ApplianceModel kettle = stored(0);
        assertEquals("Big kettle", kettle.getApplianceName());
        assertEquals("15:10", kettle.getTimer());
        assertEquals(15, kettle.getHours());
        assertEquals(10, kettle.getMinutes());
        assertEquals("Daily", kettle.getRepeat());
        assertEquals(Arrays.asList(1, 2, 3, 4, 5, 6, 7), kettle.getRepeatDays());
        assertFalse(kettle.getDeleteAfter());
        assertEquals("content://media/internal/audio/media/3", kettle.getRingtoneUri());
        // The picked picture is expected in the files directory under the stored name.
        assertTrue(new File(app.getFilesDir(), kettle.getImage()).exists());
        // With the clock at noon, 15:10 today is the next alarm.
        Calendar at = Phone.nextAlarm(app);
        assertEquals(15, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(10, at.get(Calendar.MINUTE));
    }

    @Test
    public void monToFriStoresTheFiveWorkdays() {
        Phone.add("Iron", 7, 0, 1, false);
        EditApplianceActivity screen = open(0);
        Phone.click(screen.findViewById(R.id.setRepeat));
        // Choice 2 turns a Daily appliance into the five workdays 1 to 5.
        Phone.chooseRepeat(2);
        shadowOf(screen).clickMenuItem(R.id.action_save);
        assertEquals(Arrays.asList(1, 2, 3, 4, 5), stored(0).getRepeatDays());
    }

    @Test
    public void keepsItsOwnNameAndPictureButRefusesAnothersName() throws Exception {
        Phone.add("Kettle", 7, 0, 0, false);
        Phone.add("Oven", 8, 0, 0, false);
        // Oven has id 1 as the second appliance saved.
        EditApplianceActivity screen = open(1);
        Phone.pickImage(screen, R.id.image, Phone.makeImage(300, 300));
        // Oven's own name does not count as taken, so this save passes.
        shadowOf(screen).clickMenuItem(R.id.action_save);
        assertTrue(screen.isFinishing());
        String picture = stored(1).getImage();
        assertNotNull(picture);

        screen = open(1);
        // Saving again without a new pick keeps the same stored picture name.
        shadowOf(screen).clickMenuItem(R.id.action_save);
        assertTrue(screen.isFinishing());
        assertEquals(picture, stored(1).getImage());

        screen = open(1);
        ((TextView) screen.findViewById(R.id.nameInput)).setText("Kettle");
        // The name Kettle belongs to id 0, so the rename is refused, the screen stays open and the
        // stored name is unchanged.
        shadowOf(screen).clickMenuItem(R.id.action_save);
        assertFalse(screen.isFinishing());
        assertEquals("Oven", stored(1).getApplianceName());

        ((TextView) screen.findViewById(R.id.nameInput)).setText("");
        // An empty name is refused on the edit screen too.
        shadowOf(screen).clickMenuItem(R.id.action_save);
        assertFalse(screen.isFinishing());
    }
}

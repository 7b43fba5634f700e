/*
 * Drives the add screen through Robolectric and checks what it stores in Realm and what alarm it
 * schedules. Each test starts from Phone.setUp with the time set through Phone.setLocalTime(12),
 * so a 14:45 alarm lies later the same day. Phone.add takes a name, hour, minute, repeat choice,
 * delete flag and, for a custom repeat, day numbers, as the stored values it is checked against
 * show.
 */
package com.norrivex.safehome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.TextView;

import com.norrivex.safehome.add.appliance.AddApplianceActivity;
import com.norrivex.safehome.common.model.ApplianceModel;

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
public class AddApplianceActivityTest {

    private Context app;

    @Before
    public void setUp() {
        app = Phone.setUp();
        Phone.setLocalTime(12);
    }

    /**
     * Reads through the default Realm, so it sees what the screen committed; it yields null when
     * no appliance has that name.
     */
    private static ApplianceModel stored(String name) {
        return Realm.getDefaultInstance().where(ApplianceModel.class).equalTo("applianceName", name).findFirst();
    }

    @Test
    public void savesTheFormAndSchedulesItsAlarm() throws Exception {
        AddApplianceActivity screen = Robolectric.buildActivity(AddApplianceActivity.class).setup().get();
        ((TextView) screen.findViewById(R.id.nameInput)).setText("Iron");
        Phone.setTime(screen, 14, 45);
        assertEquals("14:45", ((TextView) screen.findViewById(R.id.time)).getText().toString());
        // Only the whole hours are checked: from hour 12 to 14:45 is 2 hours and some minutes.
        assertTrue(((TextView) screen.findViewById(R.id.remainingTime)).getText().toString().startsWith("Reminder in 2 hours "));
        Phone.click(screen.findViewById(R.id.setRepeat));
        // Choice 2 is expected to read "Mon to Fri" and store days 1 to 5, and a repeating choice
        // hides the delete switch.
        Phone.chooseRepeat(2);
        Phone.pickRingtone(screen, Uri.parse("content://media/internal/audio/media/2"));
        assertEquals("2", ((TextView) screen.findViewById(R.id.ringtone)).getText().toString());
        assertEquals("Mon to Fri", ((TextView) screen.findViewById(R.id.repeat)).getText().toString());
        assertFalse(screen.findViewById(R.id.deleteSwitch).isShown());
        File picked = Phone.makeImage(400, 200);
        Phone.pickImage(screen, R.id.image, picked);
        Phone.waitForPicture((ImageView) screen.findViewById(R.id.image));
        assertTrue(((ImageView) screen.findViewById(R.id.image)).getDrawable() instanceof BitmapDrawable);

        // Saving from the menu is expected to finish the screen only when the form passes its
        // checks.
        shadowOf(screen).clickMenuItem(R.id.action_save);

        assertTrue(screen.isFinishing());
        ApplianceModel iron = stored("Iron");
        // The first appliance saved into an empty store gets id 0.
        assertEquals(0, (int) iron.getId());
        assertEquals("14:45", iron.getTimer());
        assertEquals(14, iron.getHours());
        assertEquals(45, iron.getMinutes());
        assertEquals(Arrays.asList(1, 2, 3, 4, 5), iron.getRepeatDays());
        assertEquals("content://media/internal/audio/media/2", iron.getRingtoneUri());
        assertEquals("2", iron.getRingtone());
        assertTrue(iron.getOnState());
        Bitmap kept = BitmapFactory.decodeFile(new File(app.getFilesDir(), iron.getImage()).getPath());
        // The 4:3 crop keeps the 400x200 picture's full height: 200 * 4 / 3 = 266.67, kept as 266
        // wide.
        assertEquals(266, kept.getWidth());
        assertEquals(200, kept.getHeight());
        // The next scheduled alarm is today at 14:45, which noon has not passed.
        Calendar at = Phone.nextAlarm(app);
        assertEquals(14, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(45, at.get(Calendar.MINUTE));
    }

    @Test
    public void numbersAppliancesFromZero() {
        Phone.add("Kettle", 7, 0, 0, false);
        Phone.add("Oven", 8, 0, 1, false);
        assertEquals(0, (int) stored("Kettle").getId());
        assertEquals(1, (int) stored("Oven").getId());
        // Repeat choice 0 is stored as the single day 0 and choice 1 as all seven days 1 to 7.
        // Without a picked ringtone, the default alarm sound's URI is stored.
        assertEquals(Arrays.asList(0), stored("Kettle").getRepeatDays());
        assertEquals(Arrays.asList(1, 2, 3, 4, 5, 6, 7), stored("Oven").getRepeatDays());
        assertEquals(Phone.ALARM_SOUND.toString(), stored("Kettle").getRingtoneUri());
    }

    @Test
    public void keepsTheDeleteFlagForOnceOnly() {
        // The delete flag survives only with choice 0, which is Once. Fan chose 1, so its flag is
        // stored false even though true was asked.
        Phone.add("Heater", 7, 0, 0, true);
        Phone.add("Fan", 7, 0, 1, true);
        assertTrue(stored("Heater").getDeleteAfter());
        assertFalse(stored("Fan").getDeleteAfter());
    }

    @Test
    public void storesTheCheckedDaysOfACustomRepeat() {
        // Choice 3 is the custom repeat: the day numbers passed, here 1 and 7, are stored as given
        // and the repeat reads "Custom".
        Phone.add("Dryer", 9, 5, 3, false, 1, 7);
        assertEquals("Custom", stored("Dryer").getRepeat());
        assertEquals(Arrays.asList(1, 7), stored("Dryer").getRepeatDays());
    }

    @Test
    public void refusesAnEmptyNameAnEmptyTimeAndATakenName() {
        AddApplianceActivity screen = Robolectric.buildActivity(AddApplianceActivity.class).setup().get();
        // An empty form is refused and the screen stays open.
        shadowOf(screen).clickMenuItem(R.id.action_save);
        assertFalse(screen.isFinishing());
        ((TextView) screen.findViewById(R.id.nameInput)).setText("Kettle");
        // A name without a time is refused as well, and nothing is written.
        shadowOf(screen).clickMenuItem(R.id.action_save);
        assertFalse(screen.isFinishing());
        assertNull(stored("Kettle"));

        Phone.add("Kettle", 7, 0, 0, false);
        // A second "Kettle" is refused even though its time differs, leaving one row with its hour
        // 7.
        assertFalse(Phone.add("Kettle", 9, 0, 0, false).isFinishing());
        assertEquals(1, Realm.getDefaultInstance().where(ApplianceModel.class).findAll().size());
        assertEquals(7, stored("Kettle").getHours());
    }

    @Test
    public void aPickThatIsNoImageChangesNothing() throws Exception {
        AddApplianceActivity screen = Robolectric.buildActivity(AddApplianceActivity.class).setup().get();
        ImageView image = screen.findViewById(R.id.image);
        // The placeholder drawable is kept so the test can prove that a failed pick leaves the
        // view untouched.
        Object placeholder = image.getDrawable();
        File text = new File(app.getCacheDir(), "notes.txt");
        java.nio.file.Files.write(text.toPath(), "not a picture".getBytes());
        // A text file decodes to no picture, so neither the view nor the saved image name changes.
        Phone.pickImage(screen, R.id.image, text);
        assertEquals(placeholder, image.getDrawable());
        ((TextView) screen.findViewById(R.id.nameInput)).setText("Lamp");
        Phone.setTime(screen, 9, 5);
        shadowOf(screen).clickMenuItem(R.id.action_save);
        assertNotNull(stored("Lamp"));
        // Saving still works without a picture, and the image name stays null.
        assertNull(stored("Lamp").getImage());
    }
}

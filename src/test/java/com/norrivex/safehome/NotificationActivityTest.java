/*
 * Opens the alarm screen for stored appliances and checks three things: the ringtone plays,
 * Dismiss stops it and finishes the screen, and the store and next alarm are right afterwards.
 * Every MediaPlayer the shadow creates is collected, so the test can inspect the one behind the
 * ringtone.
 */
package com.norrivex.safehome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.widget.Switch;
import android.widget.TextView;

import com.norrivex.safehome.add.appliance.AddApplianceActivity;
import com.norrivex.safehome.common.model.ApplianceModel;
import com.norrivex.safehome.notification.NotificationActivity;

import io.realm.Realm;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NotificationActivityTest {

    private Context app;
    /**
     * Filled by the create listener in setUp; the newest entry is taken as the ringtone's player.
     */
    private final List<MediaPlayer> players = new ArrayList<>();

    @Before
    public void setUp() {
        app = Phone.setUp();
        Phone.setLocalTime(12);
        // Registered for each test, so every player created while the screen starts is recorded.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
    }

    /** Opens the alarm screen for the appliance, checks that it rings, then taps Dismiss. */
    private void ringAndDismiss(int id, String name) {
        NotificationActivity screen = Robolectric
                .buildActivity(NotificationActivity.class, new Intent().putExtra("id", id)).setup().get();
        assertEquals(name, ((TextView) screen.findViewById(R.id.name)).getText().toString());
        // The screen's ringtone is expected to be the last player created.
        MediaPlayer sound = players.get(players.size() - 1);
        assertTrue(sound.isPlaying());
        Phone.click(screen.findViewById(R.id.dismiss));
        // After Dismiss, the player must be in the shadow's END state, not merely paused.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(sound).getState());
        assertTrue(screen.isFinishing());
    }

    private static ApplianceModel stored(int id) {
        return Realm.getDefaultInstance().where(ApplianceModel.class).equalTo("id", id).findFirst();
    }

    @Test
    public void ringsAndDeletesAOnceApplianceMarkedSoWithItsPicture() throws Exception {
        // Heater is saved through the real add screen so it has a picture file; it gets id 0 and
        // Lamp gets id 1.
        AddApplianceActivity add = Robolectric.buildActivity(AddApplianceActivity.class).setup().get();
        ((TextView) add.findViewById(R.id.nameInput)).setText("Heater");
        Phone.setTime(add, 13, 0);
        ((Switch) add.findViewById(R.id.deleteSwitch)).setChecked(true);
        Phone.pickImage(add, R.id.image, Phone.makeImage(400, 300));
        // Saved with no repeat picked and the delete switch on; the later checks expect the flag
        // to be kept.
        shadowOf(add).clickMenuItem(R.id.action_save);
        Phone.add("Lamp", 16, 0, 1, false);
        File picture = new File(app.getFilesDir(), stored(0).getImage());
        assertTrue(picture.exists());

        ringAndDismiss(0, "Heater");

        // A Once appliance with the delete flag is removed along with its picture file, and Lamp
        // at 16:00 becomes the next alarm.
        assertNull(stored(0));
        assertFalse(picture.exists());
        assertEquals(16, Phone.nextAlarm(app).get(Calendar.HOUR_OF_DAY));
    }

    @Test
    public void switchesOffAOnceApplianceAndLeavesARepeatingOneOn() {
        Phone.add("Kettle", 13, 0, 0, false);
        Phone.add("Oven", 14, 0, 1, false);
        Phone.add("Lamp", 16, 0, 0, false);
        // Kettle is Once without the delete flag, so it stays stored but switched off, and Oven at
        // 14:00 is next.
        ringAndDismiss(0, "Kettle");
        assertFalse(stored(0).getOnState());
        assertEquals(14, Phone.nextAlarm(app).get(Calendar.HOUR_OF_DAY));

        // Oven repeats, so it stays on. The clock has not moved from noon, so its 14:00 today is
        // still the next alarm.
        ringAndDismiss(1, "Oven");
        assertTrue(stored(1).getOnState());
        assertEquals(14, Phone.nextAlarm(app).get(Calendar.HOUR_OF_DAY));
    }
}

package com.norrivex.safehome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.widget.TextView;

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
    private final List<MediaPlayer> players = new ArrayList<>();

    @Before
    public void setUp() {
        app = Phone.setUp();
        Phone.setLocalTime(12);
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
    }

    /** Opens the alarm screen for the appliance, then taps Dismiss. */
    private NotificationActivity ringAndDismiss(int id) {
        NotificationActivity screen = Robolectric
                .buildActivity(NotificationActivity.class, new Intent().putExtra("id", id)).setup().get();
        MediaPlayer sound = players.get(players.size() - 1);
        assertTrue(sound.isPlaying());
        Phone.click(screen.findViewById(R.id.dismiss));
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(sound).getState());
        assertTrue(screen.isFinishing());
        return screen;
    }

    private static ApplianceModel stored(int id) {
        return Realm.getDefaultInstance().where(ApplianceModel.class).equalTo("id", id).findFirst();
    }

    @Test
    public void showsTheApplianceRingsAndDeletesAOnceOneMarkedSo() throws Exception {
        Phone.add("Heater", 13, 0, 0, true);
        Phone.add("Lamp", 16, 0, 1, false);
        NotificationActivity screen = Robolectric
                .buildActivity(NotificationActivity.class, new Intent().putExtra("id", 0)).setup().get();
        assertEquals("Heater", ((TextView) screen.findViewById(R.id.name)).getText().toString());
        screen.finish();

        File picture = new File(app.getFilesDir(), "heater.jpg");
        assertTrue(picture.createNewFile());
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        stored(0).setImage("heater.jpg");
        realm.commitTransaction();
        ringAndDismiss(0);

        assertNull(stored(0));
        assertFalse(picture.exists());
        assertEquals(16, Phone.nextAlarm(app).get(Calendar.HOUR_OF_DAY));
    }

    @Test
    public void switchesOffAOnceApplianceAndLeavesARepeatingOneOn() {
        Phone.add("Kettle", 13, 0, 0, false);
        Phone.add("Oven", 14, 0, 1, false);
        Phone.add("Lamp", 16, 0, 0, false);
        ringAndDismiss(0);
        assertFalse(stored(0).getOnState());
        assertEquals(14, Phone.nextAlarm(app).get(Calendar.HOUR_OF_DAY));

        ringAndDismiss(1);
        assertTrue(stored(1).getOnState());
        assertEquals(14, Phone.nextAlarm(app).get(Calendar.HOUR_OF_DAY));
    }
}

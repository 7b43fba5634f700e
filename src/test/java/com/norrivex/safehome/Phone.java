package com.norrivex.safehome;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;

import com.norrivex.safehome.add.appliance.AddApplianceActivity;
import com.squareup.picasso.PicassoProvider;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.Calendar;
import java.util.TimeZone;

/**
 * The phone's part that Robolectric leaves out (a default alarm sound that can play, Picasso's
 * provider started as the system starts the manifest's providers), and what a user's hands do.
 */
public final class Phone {

    public static final Uri ALARM_SOUND = Uri.parse("content://media/internal/audio/media/1");

    private Phone() {
    }

    public static Context setUp() {
        Context app = RuntimeEnvironment.getApplication();
        Settings.System.putString(app.getContentResolver(), Settings.System.ALARM_ALERT, ALARM_SOUND.toString());
        addSound(app, ALARM_SOUND);
        ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_RING, 5, 0);
        Robolectric.setupContentProvider(PicassoProvider.class, app.getPackageName() + ".com.squareup.picasso");
        return app;
    }

    public static void addSound(Context app, Uri sound) {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, sound), new ShadowMediaPlayer.MediaInfo(30000, 0));
    }

    /** Moves the time zone so that it is now about hour:30 here, far from a change of day. */
    public static void setLocalTime(int hour) {
        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        int offset = Math.floorMod(hour * 60 + 30 - utc.get(Calendar.HOUR_OF_DAY) * 60 - utc.get(Calendar.MINUTE), 1440);
        if (offset > 720) offset -= 1440;
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%s%02d:%02d", offset < 0 ? "-" : "+",
                Math.abs(offset) / 60, Math.abs(offset) % 60)));
    }

    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Fills the add screen as a user does; repeat is a position in R.array.repeat, and Custom
     * checks the given days (Monday is 1).
     */
    public static AddApplianceActivity add(String name, int hour, int minute, int repeat, boolean deleteAfter,
                                           int... customDays) {
        AddApplianceActivity screen = Robolectric.buildActivity(AddApplianceActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.nameInput)).setText(name);
        setTime(screen, hour, minute);
        click(screen.findViewById(R.id.setRepeat));
        chooseRepeat(repeat, customDays);
        ((Switch) screen.findViewById(R.id.deleteSwitch)).setChecked(deleteAfter);
        shadowOf(screen).clickMenuItem(R.id.action_save);
        return screen;
    }

    public static void setTime(Activity screen, int hour, int minute) {
        click(screen.findViewById(R.id.setTime));
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(hour, minute);
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** Answers the open repeat dialog. */
    public static void chooseRepeat(int item, int... customDays) {
        AlertDialog repeat = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(repeat).clickOnItem(item);
        if (item == 3) {
            AlertDialog days = ShadowAlertDialog.getLatestAlertDialog();
            for (int day : customDays) shadowOf(days).clickOnItem(day - 1);
            click(days.getButton(DialogInterface.BUTTON_POSITIVE));
        }
        click(repeat.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** Today's day, numbered as the app numbers it: Monday is 1, Sunday 7. */
    public static int today() {
        return (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1;
    }

    /** The trigger time of the alarm that is set now. */
    public static Calendar nextAlarm(Context app) {
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarms(app).peekNextScheduledAlarm().getTriggerAtMs());
        return at;
    }

    /** Picks a sound in the system's ringtone picker that the screen opened. */
    public static void pickRingtone(Activity screen, Uri sound) {
        addSound(screen, sound);
        click(screen.findViewById(R.id.setRingtone));
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, sound));
    }

    /** A width x height picture, as a file the user could pick. */
    public static File makeImage(int width, int height) throws IOException {
        File file = File.createTempFile("picked", ".png", RuntimeEnvironment.getApplication().getCacheDir());
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Taps the screen's picture, picks the file in the system's picker and crops it. */
    public static void pickImage(Activity screen, int pictureId, File picked) {
        click(screen.findViewById(pictureId));
        ShadowActivity.IntentForResult crop = shadowOf(screen).getNextStartedActivityForResult();
        Activity cropScreen = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
        Intent pick = shadowOf(cropScreen).getNextStartedActivityForResult().intent;
        shadowOf(cropScreen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        shadowOf(screen).receiveResult(crop.intent, shadowOf(cropScreen).getResultCode(), shadowOf(cropScreen).getResultIntent());
    }

    /** Runs the main thread until Picasso has put a picture into the view. */
    public static void waitForPicture(ImageView view) throws InterruptedException {
        for (int i = 0; i < 500 && !(view.getDrawable() instanceof android.graphics.drawable.BitmapDrawable); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    public static ShadowAlarmManager alarms(Context app) {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }
}

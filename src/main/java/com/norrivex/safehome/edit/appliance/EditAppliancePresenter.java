/*
 * Holds the editing state for one appliance and writes it back to Realm. setView must come first:
 * it opens the Realm and resets the day selection, ringtone and repeat position. setInitialData
 * then loads the record by id, fills the form and copies its hours, minutes, ringtone and repeat
 * days into fields. The repeat, custom-day, time and ringtone pickers update those fields and send
 * display text to the activity. editData checks the name, stores the image, writes every field in
 * one transaction on its own Realm instance and then resets the alarms.
 */
package com.norrivex.safehome.edit.appliance;

import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;

import com.norrivex.safehome.R;
import com.norrivex.safehome.alarm.AlarmManagerCustom;
import com.norrivex.safehome.common.ImageHandler;
import com.norrivex.safehome.common.model.ApplianceModel;

import io.realm.Realm;
import io.realm.RealmList;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

class EditAppliancePresenter {

    private Uri pickedAlarmUri;
    /**
     * Seven flags for custom days, where index i stands for day number i + 1 in daysOfWeek.
     */
    private boolean[] selectedDays;
    private EditApplianceActivity editApplianceView;
    /**
     * Day numbers the reminder repeats on: 0 alone for Once, otherwise numbers from 1 to 7.
     */
    private List<Integer> daysOfWeek;
    private int hours;
    private int minutes;
    private int repeatListPosition;
    private boolean[] localChecks;
    private Realm realm;
    ApplianceModel applianceItemModel;
    static final int RINGTONE_REQUEST = 999;

    public void setView(EditApplianceActivity editApplianceActivity) {
        this.editApplianceView = editApplianceActivity;
        realm = Realm.getDefaultInstance();
        repeatListPosition = 0;
        selectedDays = new boolean[7];
        pickedAlarmUri = null;
        daysOfWeek = new ArrayList<>();
    }

    void setInitialData(int id) {
        applianceItemModel = realm.where(ApplianceModel.class)
                .equalTo("id", id)
                .findFirst();
        editApplianceView.loadDataInViews(applianceItemModel);
        // The stored URI string is parsed so the picker can preselect it and editData can save it
        // back unchanged.
        pickedAlarmUri = Uri.parse(applianceItemModel.getRingtoneUri());
        hours = applianceItemModel.getHours();
        minutes = applianceItemModel.getMinutes();
        daysOfWeek.addAll(applianceItemModel.getRepeatDays());

        // Maps the stored repeat text to its position in the repeat dialog; any other text keeps
        // position 0 from setView.
        switch (applianceItemModel.getRepeat()) {
            case "Once":
                repeatListPosition = 0;
                break;
            case "Daily":
                repeatListPosition = 1;
                break;
            case "Mon to Fri":
                repeatListPosition = 2;
                break;
            case "Custom":
                repeatListPosition = 3;
                break;
        }
        if (!daysOfWeek.isEmpty()) {
            for (int day : daysOfWeek) {
                // Day 0 marks a one-time reminder and has no custom flag; day 3, for example, sets
                // selectedDays[2].
                if (day != 0) {
                    selectedDays[day - 1] = true;
                }
            }
        }
    }

    boolean editData(int id, String applianceName, Uri image, String repeat, String ringtone, Boolean deleteAfter, String timeString) {

        String imageName = null;

        Realm mRealm = Realm.getDefaultInstance();
        ApplianceModel checkModel = mRealm.where(ApplianceModel.class)
                .equalTo("applianceName", applianceName)
                .findFirst();
        // A match with the same id is the record being edited keeping its own name, which is
        // allowed.
        if (checkModel != null) {
            if (checkModel.getId() != id) {
                editApplianceView.showSnackBar("An appliance with that name is already added!");
                mRealm.close();
                return false;
            }
        }

        if (image != null) {
            final String imagePath = image.getPath();
            // Keeps only the part after the last slash, so a path like cache/crops/pic.jpg yields
            // pic.jpg, the name that loadImageFromStorage later resolves.
            imageName = imagePath.substring(imagePath.lastIndexOf("/") + 1, imagePath.length());
            ImageHandler imageHandler = new ImageHandler(editApplianceView);
            imageHandler.saveImage(imageName, imagePath);
        }

        // Only one-time reminders can be deleted after firing.
        if (!repeat.equals("Once")) {
            deleteAfter = false;
        }

        // With no ringtone chosen or stored, the device's default alarm sound is saved.
        if (pickedAlarmUri == null) {
            pickedAlarmUri = RingtoneManager.getActualDefaultRingtoneUri(editApplianceView, RingtoneManager.TYPE_ALARM);
        }

        RealmList<Integer> newDays = new RealmList<>();
        newDays.addAll(daysOfWeek);
        mRealm.beginTransaction();
        ApplianceModel editModel = mRealm.where(ApplianceModel.class)
                .equalTo("id", id)
                .findFirst();
        editModel.setApplianceName(applianceName);
        editModel.setRepeat(repeat);
        editModel.setDeleteAfter(deleteAfter);
        editModel.setTimer(timeString);
        editModel.setHours(hours);
        editModel.setMinutes(minutes);
        // Saving always switches the reminder back on.
        editModel.setOnState(true);
        editModel.setRingtone(ringtone);
        editModel.setRingtoneUri(pickedAlarmUri.toString());
        editModel.setRepeatDays(newDays);
        //do not reset image if nothing is picked
        if (image != null) {
            editModel.setImage(imageName);
        }
        mRealm.copyToRealmOrUpdate(editModel);
        mRealm.commitTransaction();

        AlarmManagerCustom alarmManagerCustom = new AlarmManagerCustom(editApplianceView);
        // Runs only once the commit has gone through.
        alarmManagerCustom.resetAlarmsAndStartNewestAlarm();
        mRealm.close();
        return true;
    }

    void closeRealm() {
        // Gives back the instance that setView opened.
        realm.close();
    }

    void showRepeatDialog() {
        // A one-element array lets the lambdas change the choice; repeatListPosition changes only
        // on OK, so Cancel keeps the old choice.
        final int[] selected = {repeatListPosition};

        AlertDialog.Builder builder = new AlertDialog.Builder(editApplianceView);
        builder.setSingleChoiceItems(R.array.repeat, repeatListPosition, (dialog, which) -> {
            selected[0] = which;
            // Position 3 opens the custom-day dialog at once; its result lands in selectedDays,
            // which the OK handler below reads.
            if (which == 3) {
                showCustomDialog();
            }
        });
        builder.setPositiveButton("OK", (dialog, which) -> {
            repeatListPosition = selected[0];

            // A new list replaces the old days for every choice; Mon to Fri, for example, gives
            // [1, 2, 3, 4, 5].
            daysOfWeek = new ArrayList<>();
            if (repeatListPosition == 0) {
                daysOfWeek.add(0);
            }
            if (repeatListPosition == 1) {
                for (int i = 1; i <= 7; i++) {
                    daysOfWeek.add(i);
                }
            }
            if (repeatListPosition == 2) {
                for (int i = 1; i <= 5; i++) {
                    daysOfWeek.add(i);
                }
            }
            // The flag at position i becomes day i + 1, so flags set at positions 0 and 2 give [1,
            // 3].
            if (repeatListPosition == 3 && selectedDays.length > 0) {
                int i = 0;
                for (boolean day : selectedDays) {
                    i++;
                    if (day) {
                        daysOfWeek.add(i);
                    }
                }
            }

            // The display text comes from the same array at the chosen position, which is the text
            // setInitialData maps back to a position.
            String string = editApplianceView.getResources().getStringArray(R.array.repeat)[repeatListPosition];
            editApplianceView.setRepeatText(string);
        });
        builder.setNegativeButton("Cancel", (dialog, which) -> {
            //nothing
        });
        builder.show();
    }

    private void showCustomDialog() {
        // Checks are edited on a copy so that Cancel leaves selectedDays unchanged; OK copies them
        // back.
        localChecks = Arrays.copyOf(selectedDays, selectedDays.length);

        AlertDialog.Builder builder = new AlertDialog.Builder(editApplianceView);
        builder.setMultiChoiceItems(R.array.days, localChecks, (dialog, which, isChecked) -> {
            localChecks[which] = isChecked;
        });
        builder.setPositiveButton("OK", (dialog, which) -> {
            selectedDays = Arrays.copyOf(localChecks, localChecks.length);
        });
        builder.setNegativeButton("Cancel", (dialog, which) -> {
            //nothing
        });
        builder.show();
    }

    void showRingtoneDialog() {
        Uri alarmUri = RingtoneManager.getActualDefaultRingtoneUri(editApplianceView, RingtoneManager.TYPE_ALARM);
        Intent ringTone = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
        ringTone.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_ALARM);
        ringTone.putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE, "Select Ringtone");
        ringTone.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_SILENT, false);
        ringTone.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_DEFAULT, true);
        // Preselects the current choice, or the device's default alarm when none is known.
        if (pickedAlarmUri != null) {
            ringTone.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, pickedAlarmUri);
        } else {
            ringTone.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, alarmUri);
        }
        editApplianceView.startActivityForResult(ringTone, RINGTONE_REQUEST);
    }

    void showTimePicker() {
        TimePickerDialog.OnTimeSetListener onTimeSetListener = (timePicker, selectedHour, selectedMinute) -> {

            hours = selectedHour;
            minutes = selectedMinute;
            String hour = String.valueOf(selectedHour);
            String minute = String.valueOf(selectedMinute);

            String timeSet;
            // Pads each part to two digits, so 7 and 5 give "07:05".
            if (selectedHour < 10)
                hour = "0" + hour;
            if (selectedMinute < 10)
                minute = "0" + minute;

            timeSet = hour + ":" + minute;

            editApplianceView.setTimeText(timeSet);

            /**Time remaining in reminder*/
            Calendar cal = Calendar.getInstance();
            SimpleDateFormat format = new SimpleDateFormat("HH:mm");
            // These locals hold the current time and shadow the fields, which were already set
            // above.
            int hours = cal.get(Calendar.HOUR_OF_DAY);
            int minutes = cal.get(Calendar.MINUTE);
            String currentHour = String.valueOf(hours);
            String currentMinute = String.valueOf(minutes);
            String timeOfDay = currentHour + ":" + currentMinute;

            Date d1 = null, d2 = null;
            try {
                d1 = format.parse(timeOfDay);
                d2 = format.parse(timeSet);
            } catch (ParseException e1) {
                e1.printStackTrace();
            }

            // Both times parse onto the same day, so a target earlier than now moves forward a
            // day: at 22:15 with 07:30 chosen, diff is minus 14 h 45 min, and adding 24 h gives 9
            // h 15 min.
            long diff = d2.getTime() - d1.getTime();
            if (diff < 0) {
                diff += 24 * 60 * 60 * 1000L;
            }
            // Splits the millisecond difference into whole hours and the minutes left over.
            long diffHours = diff / (60 * 60 * 1000) % 24;
            long diffMinutes = diff / (60 * 1000) % 60;

            String remaining = "Reminder in " + diffHours + " hours " + diffMinutes + " minutes";
            editApplianceView.setRemainingTime(remaining);
            System.out.println("HOURS : " + diffHours);
            System.out.println("MINUTES : " + diffMinutes);
        };

        TimePickerDialog timePickerDialog = new TimePickerDialog(editApplianceView,
                onTimeSetListener, hours, minutes, true);
        timePickerDialog.setTitle("Select time?");
        timePickerDialog.show();
    }

    void setPickedRingtone(Intent data) {
        // Called only for a RESULT_OK picker result; the title of the picked sound becomes the
        // ringtone text.
        pickedAlarmUri = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
        Ringtone sound = RingtoneManager.getRingtone(editApplianceView, pickedAlarmUri);
        editApplianceView.setRingtoneText(sound.getTitle(editApplianceView));
    }
}

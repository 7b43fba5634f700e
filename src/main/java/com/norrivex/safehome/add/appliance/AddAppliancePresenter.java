/*
 * Holds the state of one add-appliance form and runs its dialogs: the repeat choice with a custom
 * day picker, the alarm ringtone picker and a 24-hour time picker, each writing its result back to
 * AddApplianceActivity. The repeat dialog turns the chosen position into daysOfWeek. The time
 * picker stores hours and minutes and shows the time left until the reminder, and the ringtone
 * result sets pickedAlarmUri. saveData reads these fields together with the form values, creates
 * one ApplianceModel in Realm and reschedules alarms. setView must run first, because it creates
 * selectedDays and daysOfWeek.
 */
package com.norrivex.safehome.add.appliance;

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

class AddAppliancePresenter {

    /**
     * The last picked time; both start at 0, so the first picker opens at 00:00.
     */
    private int hours, minutes;
    private int repeatListPosition;
    /**
     * selectedDays holds the confirmed custom days in list order; localChecks is the working copy
     * the day dialog edits, copied back only on OK.
     */
    private boolean[] selectedDays, localChecks;
    /**
     * Day numbers for the alarm: {0} for position 0, 1 to 7 for position 1, 1 to 5 for position 2,
     * or the 1-based indices of checked days for position 3.
     */
    private List<Integer> daysOfWeek;
    private Uri pickedAlarmUri;

    private AddApplianceActivity addApplianceView;
    /**
     * Equal to the activity's constant, which its onActivityResult checks.
     */
    static final int RINGTONE_REQUEST = 999;

    void setView (AddApplianceActivity addApplianceActivity){
        this.addApplianceView = addApplianceActivity;
        repeatListPosition = 0;
        selectedDays = new boolean[7];
        pickedAlarmUri = null;
        daysOfWeek = new ArrayList<>();
        daysOfWeek.add(0);
    }

    void showRepeatDialog(){
        // A one-element array lets the lambdas update the tentative choice; repeatListPosition
        // changes only on OK, so Cancel keeps the earlier choice.
        final int[] repeatId = {repeatListPosition};
        AlertDialog.Builder builder = new AlertDialog.Builder(addApplianceView);
        builder.setSingleChoiceItems(R.array.repeat, repeatListPosition, (dialog, which) -> {
                    // The 'which' argument contains the index position
                    // of the selected item
                    repeatId[0] = which;
                    // Position 3 opens the day picker at once, while this dialog stays open.
                    if (which == 3) {
                        showCustomDialog();
                    }

                })
                .setPositiveButton("OK", (dialog, id) -> {
                    // Get the user's selection (WHICH is selected by integer)
                    repeatListPosition = repeatId[0];
                    // A fresh list on each OK means days from an earlier choice never carry over.
                    daysOfWeek = new ArrayList<>();
                    if (repeatListPosition == 0){
                        daysOfWeek.add(0);
                    }
                    if (repeatListPosition == 1){
                        for (int i = 1; i <= 7; i++){
                            daysOfWeek.add(i);
                        }
                    }
                    if (repeatListPosition == 2){
                        for (int i = 1; i <= 5; i++){
                            daysOfWeek.add(i);
                        }
                    }
                    if (repeatListPosition == 3){
                        if (selectedDays.length > 0){
                            int i=0;
                            // i is incremented before the check, so index 0 becomes day 1; checks
                            // at indices 0 and 4 give days 1 and 5.
                            for (boolean selectedDay : selectedDays) {
                                i++;
                                if (selectedDay) {
                                    daysOfWeek.add(i);
                                }
                            }
                        }
                    }
                    // Shows the repeat array entry at the chosen position; the activity uses that
                    // label to show or hide the delete switch.
                    addApplianceView.setRepeatText(addApplianceView.getResources().getStringArray(R.array.repeat)[repeatListPosition]);
                })
                .setNegativeButton("Cancel", (dialog, id) -> {
                    // User cancelled the dialog
                });
        builder.show();
    }

    private void showCustomDialog(){

        // Working on a copy means Cancel leaves selectedDays unchanged.
        localChecks = Arrays.copyOf(selectedDays, selectedDays.length);
        AlertDialog.Builder builder = new AlertDialog.Builder(addApplianceView);
        builder.setMultiChoiceItems(R.array.days, localChecks, (dialog, which, isChecked) -> {
                    localChecks[which] = isChecked;
                })
                .setPositiveButton("OK", (dialog, id) -> {
                    // Get the user's selected items
                    selectedDays = Arrays.copyOf(localChecks, localChecks.length);
                })
                .setNegativeButton("Cancel", (dialog, id) -> {
                    // User cancelled the dialog
                });

        builder.show();
    }

    void showRingtoneDialog(){

        // The system's default alarm sound is preselected when no ringtone has been picked on this
        // screen yet.
        Uri currentRingtoneUri = RingtoneManager.getActualDefaultRingtoneUri(addApplianceView , RingtoneManager.TYPE_ALARM);

        final Intent ringtoneIntent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
        ringtoneIntent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_ALARM);
        ringtoneIntent.putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE, "Select Ringtone");
        ringtoneIntent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_SILENT, false);
        ringtoneIntent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_DEFAULT, true);
        if(pickedAlarmUri != null) {
            ringtoneIntent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, pickedAlarmUri);
        }
        else
        {
            ringtoneIntent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, currentRingtoneUri);
        }
        // Started from the activity so that the result arrives in its onActivityResult.
        addApplianceView.startActivityForResult(ringtoneIntent, RINGTONE_REQUEST);
    }

    void setPickedRingtone(Intent data){
        // The picked Uri is kept for saveData, and its title is shown in the ringtone row.
        pickedAlarmUri = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
        Ringtone ringtone = RingtoneManager.getRingtone(addApplianceView, pickedAlarmUri);
        addApplianceView.setRingtoneText(ringtone.getTitle(addApplianceView));
    }

    void showTimePicker(){

        TimePickerDialog.OnTimeSetListener timeSetListener = (timePicker, selectedHour, selectedMinute) -> {
            hours = selectedHour;
            minutes = selectedMinute;

            // Pads single digits, so hour 7 and minute 5 become "07:05".
            String hoursString = String.valueOf(hours);
            String minutesString = String.valueOf(minutes);
            if (hours < 10){
                hoursString = "0"+hoursString;
            }
            if (minutes < 10){
                minutesString = "0"+minutesString;
            }
            String timer = hoursString + ":" + minutesString;

            addApplianceView.setTimeText(timer);
            Calendar nowCalendar = Calendar.getInstance();
            String currentTime;
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
            int currentHour = nowCalendar.get(Calendar.HOUR_OF_DAY);
            int currentMinute = nowCalendar.get(Calendar.MINUTE);
            // Not zero-padded, for example "9:5"; parsing with HH:mm still reads it as 09:05.
            currentTime = currentHour + ":" + currentMinute;
            Date pickedTime = null;
            Date currentTimeDate = null;

            try {
                // Both strings parse to times on the same reference date, so their difference is
                // an offset within one day.
                currentTimeDate = sdf.parse(currentTime);
                pickedTime = sdf.parse(timer);
            } catch (ParseException e) {
                e.printStackTrace();
            }


            long timeDifference = pickedTime.getTime() - currentTimeDate.getTime();


            // A negative difference means the picked time has already passed today, so a day is
            // added: now 22:30 and picked 06:15 give -16h15m, plus 24h = 7h45m.
            if (timeDifference < 0){
                timeDifference = 24*60*60*1000 + timeDifference;
            }

            // These locals shadow the fields, which keep the picked time. 7h45m is 27,900,000 ms:
            // divided by 3,600,000 gives 7, and divided by 60,000 gives 465, which is 45 after %
            // 60.
            long hours = timeDifference/3600000 % 24;
            long minutes = (timeDifference/60000 % 60);

            addApplianceView.setRemainingTime("Reminder in "+hours+" hours "+minutes+" minutes");
            System.out.println("HOURS : "+hours);
            System.out.println("MINUTES : "+minutes);
        };
        // Opens at the last picked time in 24-hour mode.
        TimePickerDialog timePickerDialog = new TimePickerDialog(addApplianceView, timeSetListener, hours, minutes, true);
        timePickerDialog.setTitle("Select time?");
        timePickerDialog.show();
    }

    /**
     * Returns false only when the name is already taken; otherwise it saves and returns true.
     */
    boolean saveData(String name, Uri imageUri, String repeat, String ringtone, Boolean deleteAfterOccurring, String timer){

        Realm realm = Realm.getDefaultInstance();
        // Uniqueness is an exact match on the name, checked before anything is written.
        ApplianceModel exists = realm.where(ApplianceModel.class).equalTo("applianceName", name).findFirst();
        if (exists != null){
            addApplianceView.showSnackBar("An appliance with that name is already added!");
            // The Realm instance is closed on both return paths.
            realm.close();
            return false;
        }
        for (String file : addApplianceView.fileList()){
            System.out.println("FILE : "+file);
        }

        String imageName = null;
        // The image is saved under the last segment of the crop Uri's path, so a/b/c.jpg gives
        // c.jpg; the model stores only that name.
        if (imageUri != null) {
            String path = imageUri.getPath();
            imageName = path.substring(path.lastIndexOf("/") + 1, path.length());
            ImageHandler imageHandler = new ImageHandler(addApplianceView);
            imageHandler.saveImage(imageName, path);
        }

        int id;
        try {
            // The new id is the highest existing id plus one; with no rows, max returns null,
            // intValue throws, and the first id becomes 0.
            id = realm.where(ApplianceModel.class).max("id").intValue() + 1;
        } catch(Exception e) {
            id = 0;
        }

        // When no ringtone was picked, the system default alarm Uri is stored.
        if (pickedAlarmUri == null){
            pickedAlarmUri = RingtoneManager.getActualDefaultRingtoneUri(addApplianceView , RingtoneManager.TYPE_ALARM);
        }

        Boolean deleteAfterOccurringState;

        // Delete-after applies only to one-off reminders; any other repeat value stores false.
        if (repeat.equals("Once")) deleteAfterOccurringState = deleteAfterOccurring;
        else deleteAfterOccurringState = false;

        RealmList<Integer> realmList = new RealmList<>();
        // Copies the current day numbers into the list the model will keep.
        realmList.addAll(daysOfWeek);

        // All fields are set inside one transaction and committed together.
        realm.beginTransaction();

        ApplianceModel applianceModel = realm.createObject(ApplianceModel.class, id);
        applianceModel.setApplianceName(name);
        applianceModel.setRepeat(repeat);
        applianceModel.setDeleteAfter(deleteAfterOccurringState);
        applianceModel.setTimer(timer);
        // Stores the presenter's picked hours and minutes alongside the timer text.
        applianceModel.setHours(hours);
        applianceModel.setMinutes(minutes);
        applianceModel.setRingtone(ringtone);
        applianceModel.setRingtoneUri(pickedAlarmUri.toString());
        applianceModel.setImage(imageName);
        applianceModel.setOnState(true);
        applianceModel.setRepeatDays(realmList);

        realm.commitTransaction();

        // Runs after the commit, so rescheduling sees the new appliance.
        new AlarmManagerCustom(addApplianceView).resetAlarmsAndStartNewestAlarm();
        realm.close();
        return true;
    }

}

/*
 * Loads an appliance record from Realm by id, pushes its values into the view, and keeps the
 * stored on-state and the countdown text in step with the switch. setView must be called first,
 * since it opens the Realm instance that setData, saveAlarmOnState and closeRealm use. setData
 * must run before setAlarm and editAppliance, which rely on the loaded record.
 */
package com.norrivex.safehome.view.appliance;

import android.content.Intent;

import com.norrivex.safehome.alarm.AlarmManagerCustom;
import com.norrivex.safehome.common.model.ApplianceModel;
import com.norrivex.safehome.edit.appliance.EditApplianceActivity;

import io.realm.Realm;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class ViewAppliancePresenter {
    ViewApplianceActivity viewApplianceView;
    ApplianceModel applianceItemModel;
    private Realm realm;

    public void setView(ViewApplianceActivity viewApplianceView) {
        this.viewApplianceView = viewApplianceView;
        realm = Realm.getDefaultInstance();
    }

    public void setData(int modelId) {
        applianceItemModel = realm.where(ApplianceModel.class).equalTo("id", modelId).findFirst();
        viewApplianceView.loadDataInViews(applianceItemModel);

        if (applianceItemModel.getOnState()){
            calculateTimeRemaining(applianceItemModel.getTimer());
        }
    }

    /**
     * Both times are parsed with the same HH:mm format, so they land on the same day and only the
     * time of day differs.
     */
    private void calculateTimeRemaining(String timer){
        //Calculate the time left until the appliance timer goes off
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");

        int hr = calendar.get(Calendar.HOUR_OF_DAY);
        int min = calendar.get(Calendar.MINUTE);

        Date currentTime = null;
        Date alarmTime = null;
        try {
            currentTime = simpleDateFormat.parse(String.valueOf(hr) + ":" + String.valueOf(min));
            alarmTime = simpleDateFormat.parse(timer);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long diff = alarmTime.getTime() - currentTime.getTime();
        // A negative diff means the timer time has already passed today, so a day is added. At
        // 22:30 with a timer of 06:15 the diff is minus 16h15m, which becomes 7h45m and is shown
        // as 7 hours 45 minutes.
        if(diff<0)
            diff+=(1000*60*60*24);
        long diffHours = diff / (60 * 60 * 1000) % 24;
        long diffMinutes = diff / (60 * 1000) % 60;
        viewApplianceView.setRemainingTime("Reminder in " + diffHours + " hours " + diffMinutes + " minutes");

    }

    void setAlarm(boolean isChecked) {
        //Event is chained to onSwitch for turning the alarm on/off
        if (isChecked) {
            calculateTimeRemaining(applianceItemModel.getTimer());
        } else {
            viewApplianceView.setRemainingTime("");

        }
        // The state is saved whether the switch went on or off, after the text has been updated.
        saveAlarmOnState(isChecked);
    }

    private void saveAlarmOnState(boolean isChecked) {
        realm.beginTransaction();
        // Reads the record again by id inside the transaction and sets the flag on that managed
        // object.
        ApplianceModel applianceModel = realm.where(ApplianceModel.class).equalTo("id", applianceItemModel.getId()).findFirst();
        applianceModel.setOnState(isChecked);
        realm.copyToRealmOrUpdate(applianceModel);
        realm.commitTransaction();

        AlarmManagerCustom alarmManagerCustom = new AlarmManagerCustom(viewApplianceView);
        // Runs after the commit, so any Realm read it makes sees the new on-state.
        alarmManagerCustom.resetAlarmsAndStartNewestAlarm();
    }

    void editAppliance() {
        Intent intent = new Intent(viewApplianceView, EditApplianceActivity.class);
        intent.putExtra("id", applianceItemModel.getId());
        viewApplianceView.startActivity(intent);
    }

    void closeRealm() {
        // Gives back the instance that setView opened.
        realm.close();
    }
}

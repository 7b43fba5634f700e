/*
 * Realm-persisted record of one appliance and its alarm settings: name, display order, image,
 * ringtone, repeat mode and days, time of day, and whether it is switched on. AlarmManagerCustom
 * queries the onState, hours and minutes fields by name as strings, so renaming those fields
 * breaks its queries.
 */
package com.norrivex.safehome.common.model;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;

public class ApplianceModel extends RealmObject{

    @PrimaryKey @Index
    int id;
    @Index
    private String applianceName;
    @Index
    private int order;
    private String timer;
    private String image;
    /**
     * The scheduler compares this with "Once"; any other value makes repeatDays decide the days.
     */
    private String repeat;
    private String ringtone;
    private String ringtoneUri;
    private boolean deleteAfter = false;
    /**
     * Compared with Calendar.HOUR_OF_DAY by the scheduler, so it is read as 24-hour time.
     */
    private int hours;
    private int minutes;
    /**
     * Days numbered Monday = 1 to Sunday = 7, matched against the scheduler's converted current
     * day.
     */
    private RealmList<Integer> repeatDays;
    /**
     * Only appliances with this set to true are scheduled.
     */
    private boolean onState;


    /**
     * Realm needs a public no-argument constructor to build managed objects.
     */
    public ApplianceModel() {
    }

    public Integer getId() {
        return id;
    }

    public String getApplianceName() {
        return applianceName;
    }

    public Integer getOrder() {
        return order;
    }

    public String getTimer() {
        return timer;
    }

    public String getImage() {
        return image;
    }

    public String getRepeat() {
        return repeat;
    }

    public boolean getDeleteAfter() {
        return deleteAfter;
    }


    public void setApplianceName(String applianceName) {
        this.applianceName = applianceName;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setTimer(String timer) {
        this.timer = timer;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setRepeat(String repeat) {
        this.repeat = repeat;
    }

    public void setDeleteAfter(boolean deleteAfter) {
        this.deleteAfter = deleteAfter;
    }

    public String getRingtone() {
        return ringtone;
    }

    public void setRingtone(String ringtone) {
        this.ringtone = ringtone;
    }

    public String getRingtoneUri() {
        return ringtoneUri;
    }

    public void setRingtoneUri(String ringtoneUri) {
        this.ringtoneUri = ringtoneUri;
    }

    public int getHours() {
        return hours;
    }

    public void setHours(int hours) {
        this.hours = hours;
    }

    public int getMinutes() {
        return minutes;
    }

    public void setMinutes(int minutes) {
        this.minutes = minutes;
    }

    public RealmList<Integer> getRepeatDays() {
        return repeatDays;
    }

    public void setRepeatDays(RealmList<Integer> repeatDays) {
        this.repeatDays = repeatDays;
    }

    public boolean getOnState() {
        return onState;
    }

    public void setOnState(boolean onState) {
        this.onState = onState;
    }
}

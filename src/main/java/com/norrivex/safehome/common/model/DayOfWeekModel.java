/*
 * Realm-persisted record pairing a primary-key id with one day-of-week number; only the day has a
 * getter and setter.
 */
package com.norrivex.safehome.common.model;

import io.realm.RealmObject;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;

public class DayOfWeekModel extends RealmObject {

    @PrimaryKey @Index
    int id;
    private int dayOfWeek;


    public DayOfWeekModel(){}

    public int getDayOfWeek() {
        return dayOfWeek;
    }

    public void setDayOfWeek(int dayOfWeek) {
        this.dayOfWeek = dayOfWeek;
    }
}

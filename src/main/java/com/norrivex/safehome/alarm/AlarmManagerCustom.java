/*
 * Finds the earliest upcoming alarm among switched-on appliances stored in Realm and registers one
 * exact wake-up alarm for it with the system AlarmManager. resetAlarmsAndStartNewestAlarm queries
 * the appliances that are on, sorted by hour and then minute, and takes the first one still due
 * today. If none is due today, it hands the search to getNextAlarm, which walks through later
 * days. Both paths store the broadcast PendingIntent in alarmIntent before calling setAlarm, which
 * schedules that field. The Realm opened by the constructor is closed at the end of the reset, so
 * one instance serves one reset.
 */
package com.norrivex.safehome.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.norrivex.safehome.common.model.ApplianceModel;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.Calendar;

public class AlarmManagerCustom {

    /**
     * Opened in the constructor and closed at the end of resetAlarmsAndStartNewestAlarm; the query
     * results are used before that close.
     */
    private Realm realm;
    private AlarmManager alarmMgr;
    /**
     * Set just before every setAlarm call, which schedules whatever this holds.
     */
    private PendingIntent alarmIntent;
    private Context mContext;

    public AlarmManagerCustom(Context mContext){
        this.mContext = mContext;
        setUp();
        realm = Realm.getDefaultInstance();
    }

    private void setUp(){
        alarmMgr = (AlarmManager)mContext.getSystemService(Context.ALARM_SERVICE);
    }

    public void resetAlarmsAndStartNewestAlarm(){
        Calendar calendar = Calendar.getInstance();
        // Monday-based day numbering: Monday = 1 ... Sunday = 7
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        // Example: Tuesday is Calendar 3, which gives 2; Sunday is Calendar 1, so it is mapped to
        // 7 separately.
        if(dayOfWeek != Calendar.SUNDAY){
            dayOfWeek = dayOfWeek - 1;
        }
        else{
            dayOfWeek = 7;
        }
        int hours = calendar.get(Calendar.HOUR_OF_DAY);
        int minutes = calendar.get(Calendar.MINUTE);
        System.out.println("CURRENT TIME IS : " + dayOfWeek + " : " +hours +":"+minutes);
        // Holds only switched-on appliances, earliest time of day first, so any list built from
        // them in loop order starts with the soonest.
        RealmResults<ApplianceModel> onAppliances = realm.where(ApplianceModel.class).equalTo("onState", true).sort("hours", Sort.ASCENDING, "minutes", Sort.ASCENDING).findAll();
        if (!onAppliances.isEmpty()){
            RealmList<ApplianceModel> appliancesForTheDay = new RealmList<>();
            for(ApplianceModel appliance:onAppliances){
                // A one-off appliance counts for today whatever its repeat days are, as long as
                // its time has not passed; a time in the current minute still counts.
                if(appliance.getRepeat().equals("Once")){
                    if(appliance.getHours()>hours){
                        appliancesForTheDay.add(appliance);
                    }
                    if(appliance.getHours() == hours && appliance.getMinutes()>=minutes){
                        appliancesForTheDay.add(appliance);
                    }
                }
                else{
                    // Breaking after the first match keeps an appliance from being added twice
                    // when its repeat days list today more than once.
                    for(int day:appliance.getRepeatDays()){
                        System.out.println("REPEAT DAY : " + day);
                        System.out.println("DAY OF WEEK: "+ dayOfWeek);
                        System.out.println("REPEAT DAY FOR " + appliance.getApplianceName() +" : "+appliance.getRepeatDays());
                        if(day == dayOfWeek){
                            if(appliance.getHours()>hours){
                                appliancesForTheDay.add(appliance);
                                break;
                            }
                            if(appliance.getHours() == hours && appliance.getMinutes()>=minutes){
                                appliancesForTheDay.add(appliance);
                                break;
                            }
                        }
                    }
                }
            }
            if(!appliancesForTheDay.isEmpty()){
                // Entries keep the sorted order, so the first is the soonest still due today.
                // Example: at 14:30, entries at 09:00, 14:45 and 18:00 leave 14:45 and 18:00, and
                // 14:45 is chosen.
                ApplianceModel newestAppliance = appliancesForTheDay.first();
                System.out.println("ALARM SET AT : " + newestAppliance.getHours() + ":"+ newestAppliance.getMinutes());
                Intent intent = new Intent(mContext, AlarmReceiver.class);
                intent.putExtra("id", newestAppliance.getId());
                intent.putExtra("appliance_name", newestAppliance.getApplianceName());
                // Request code 0 with FLAG_CANCEL_CURRENT cancels the pending intent made by an
                // earlier reset, so only the newest alarm stays live; AlarmReceiver reads the id
                // and appliance_name extras.
                alarmIntent = PendingIntent.getBroadcast(mContext, 0, intent,PendingIntent.FLAG_CANCEL_CURRENT);
                setAlarm(newestAppliance, dayOfWeek);
            }
            else{
                getNextAlarm(onAppliances, dayOfWeek);
            }
        }
        else{
            // With no appliance on, the alarm that an earlier call set to AlarmReceiver is cancelled.
            alarmMgr.cancel(PendingIntent.getBroadcast(mContext, 0, new Intent(mContext, AlarmReceiver.class), 0));
        }
        // Each caller builds a new scheduler for one reset, so the instance that the constructor
        // opened is given back here.
        realm.close();
    }

    /**
     * Advances one day (Sunday 7 wraps to Monday 1), picks the earliest appliance for that day,
     * and recurses day by day until some appliance matches. The time of day is not compared here,
     * because any time on a later day lies ahead. A one-off appliance matches the very next day,
     * so when one exists the search ends after one step.
     */
    private void getNextAlarm(RealmResults<ApplianceModel> onAppliances, int dayOfWeek){
        if (dayOfWeek == 7){
            dayOfWeek = 1;
        }
        else{
            dayOfWeek +=1;
        }
        RealmList<ApplianceModel> appliancesForTheDay = new RealmList<>();
        for(ApplianceModel appliance:onAppliances){
            if (appliance.getRepeat().equals("Once")){
                appliancesForTheDay.add(appliance);
            }
            else{
                for(int day:appliance.getRepeatDays()){
                    if(day == dayOfWeek){
                        appliancesForTheDay.add(appliance);
                        break;
                    }
                }
            }
        }
        if(!appliancesForTheDay.isEmpty()){
            ApplianceModel newestAppliance = appliancesForTheDay.first();
            System.out.println("ALARM SET AT : " + newestAppliance.getHours() + ":"+ newestAppliance.getMinutes());
            Intent intent = new Intent(mContext, AlarmReceiver.class);
            intent.putExtra("id", newestAppliance.getId());
            intent.putExtra("appliance_name", newestAppliance.getApplianceName());
            alarmIntent = PendingIntent.getBroadcast(mContext, 0, intent,PendingIntent.FLAG_CANCEL_CURRENT);
            setAlarm(newestAppliance, dayOfWeek);
        }
        else {
            getNextAlarm(onAppliances, dayOfWeek);
        }

    }

    /**
     * Turns the Monday-based day back into Calendar numbering and schedules alarmIntent for that
     * weekday at the appliance's hour and minute. Example: 7 becomes Calendar.SUNDAY (1), and 3,
     * Wednesday, becomes 4, Calendar.WEDNESDAY.
     */
    private void setAlarm(ApplianceModel newestAppliance, int dayOfWeek){
        // Back to Calendar's Sunday-based numbering
        if(dayOfWeek == 7){
            dayOfWeek = Calendar.SUNDAY;
        }
        else{
            dayOfWeek +=1;
        }

        Calendar calendar = Calendar.getInstance();
        long now = System.currentTimeMillis();
        calendar.setTimeInMillis(now);
        // The weekday is first set within the current week, keeping the current seconds and
        // milliseconds, so the current minute is not in the past; a time that has passed (an
        // earlier day, or today's weekday reached a week on) moves on by seven days.
        calendar.set(Calendar.DAY_OF_WEEK, dayOfWeek);
        calendar.set(Calendar.HOUR_OF_DAY, newestAppliance.getHours());
        calendar.set(Calendar.MINUTE, newestAppliance.getMinutes());
        if(calendar.getTimeInMillis() < now){
            calendar.add(Calendar.DAY_OF_MONTH, 7);
        }
        // From API 23 the alarm can fire exactly even while the device idles in Doze; API 21 and
        // 22 use an exact alarm; older versions use set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            alarmMgr.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), alarmIntent);
        }
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            alarmMgr.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), alarmIntent);
        }
        else{
            alarmMgr.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), alarmIntent);
        }
    }


}

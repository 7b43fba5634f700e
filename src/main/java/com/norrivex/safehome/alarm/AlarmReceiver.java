/*
 * Handles the broadcast from the scheduled appliance alarm. It reads the appliance id and name
 * that AlarmManagerCustom put in the intent and posts a notification titled with that name.
 * Tapping the notification opens HomeActivity, while its full-screen intent opens
 * NotificationActivity with the id.
 */
package com.norrivex.safehome.alarm;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.norrivex.safehome.R;
import com.norrivex.safehome.home.HomeActivity;
import com.norrivex.safehome.notification.NotificationActivity;

public class AlarmReceiver extends BroadcastReceiver{

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        // getInt gives 0 when the id key is absent.
        int id = extras.getInt("id");
        String applianceName = extras.getString("appliance_name");
        System.out.println("APPLIANCE NAME : " + applianceName);
        System.out.println("Alarm Triggered");
        PendingIntent mPendingIntent = PendingIntent.getActivity(context, 0,
                new Intent(context, HomeActivity.class),
                PendingIntent.FLAG_UPDATE_CURRENT);
        Intent fullScreenIntent = new Intent(context, NotificationActivity.class);
        fullScreenIntent.putExtra("id", id);
        // FLAG_CANCEL_CURRENT replaces any earlier pending intent for request code 1, so the id
        // extra comes from this alarm.
        PendingIntent fullScreenPendingIntent = PendingIntent.getActivity(context, 1,
                fullScreenIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        NotificationCompat.Builder mNotifyBuilder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(applianceName)
                .setContentText("An appliance requires your attention!")
                .setContentIntent(mPendingIntent)
                .setFullScreenIntent(fullScreenPendingIntent, true)
                .setAutoCancel(true);
        final NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if(mNotificationManager != null){
            // The fixed notification id 1002 makes each alarm's notification replace the previous
            // one instead of adding another.
            mNotificationManager.notify(1002,mNotifyBuilder.build());
        }
    }
}

package com.norrivex.safehome.notification;

import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;

import com.norrivex.safehome.alarm.AlarmManagerCustom;
import com.norrivex.safehome.common.ImageHandler;
import com.norrivex.safehome.common.model.ApplianceModel;

import io.realm.Realm;

/**
 * Plays the fired appliance's ringtone; on dismiss it settles a "Once" appliance and schedules the
 * next alarm.
 */
class NotificationPresenter {

    private NotificationActivity notificationView;
    private Realm realm;
    private ApplianceModel applianceItemModel;
    private Ringtone ringtone;

    void setView(NotificationActivity notificationActivity) {
        this.notificationView = notificationActivity;
        realm = Realm.getDefaultInstance();
    }

    void setData(int modelId) {
        applianceItemModel = realm.where(ApplianceModel.class).equalTo("id", modelId).findFirst();
        notificationView.loadDataInViews(applianceItemModel);
        ringtone = RingtoneManager.getRingtone(notificationView, Uri.parse(applianceItemModel.getRingtoneUri()));
        ringtone.play();
    }

    /**
     * AlarmManagerCustom matches a "Once" appliance on any day, so one that has rung is deleted
     * (where its delete-after flag is set) or switched off. A repeating one stays as it is.
     */
    void dismiss() {
        ringtone.stop();
        if (applianceItemModel.getRepeat().equals("Once")) {
            realm.beginTransaction();
            if (applianceItemModel.getDeleteAfter()) {
                new ImageHandler(notificationView).deleteImage(applianceItemModel.getImage());
                applianceItemModel.deleteFromRealm();
            } else {
                applianceItemModel.setOnState(false);
            }
            realm.commitTransaction();
        }
        new AlarmManagerCustom(notificationView).resetAlarmsAndStartNewestAlarm();
    }

    void closeRealm() {
        // Gives back the instance that setView opened.
        realm.close();
    }
}

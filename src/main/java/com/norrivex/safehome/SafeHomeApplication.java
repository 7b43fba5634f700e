package com.norrivex.safehome;

import android.app.Application;

import io.realm.Realm;

/**
 * Opens the appliance store once, before any screen or receiver asks for Realm.
 */
public class SafeHomeApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Realm.init(this);
    }
}

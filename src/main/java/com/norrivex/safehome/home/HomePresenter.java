package com.norrivex.safehome.home;

import android.content.Intent;

import com.norrivex.safehome.add.appliance.AddApplianceActivity;
import com.norrivex.safehome.common.model.ApplianceModel;
import com.norrivex.safehome.view.appliance.ViewApplianceActivity;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the stored appliances for the list and opens the add and view screens.
 */
class HomePresenter {

    private HomeActivity homeView;
    private Realm realm;
    private RealmResults<ApplianceModel> appliances;

    void setView(HomeActivity homeActivity) {
        this.homeView = homeActivity;
        realm = Realm.getDefaultInstance();
    }

    /**
     * One row for each appliance, its name and its time, in the order of the results that
     * viewAppliance reads by position.
     */
    void loadAppliances() {
        appliances = realm.where(ApplianceModel.class).findAll();
        List<String> rows = new ArrayList<>();
        for (ApplianceModel appliance : appliances) {
            rows.add(appliance.getApplianceName() + "  " + appliance.getTimer());
        }
        homeView.showAppliances(rows);
    }

    void addAppliance() {
        homeView.startActivity(new Intent(homeView, AddApplianceActivity.class));
    }

    void viewAppliance(int position) {
        Intent intent = new Intent(homeView, ViewApplianceActivity.class);
        // The same "id" extra key that the view screen reads.
        intent.putExtra("id", appliances.get(position).getId());
        homeView.startActivity(intent);
    }

    void closeRealm() {
        // Gives back the instance that setView opened.
        realm.close();
    }
}

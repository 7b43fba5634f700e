/*
 * Lists every stored appliance as a text row and routes the add menu item and row taps to
 * HomePresenter. The presenter owns the Realm instance and the query results. It is attached in
 * onCreate, refilled in onResume and closes its Realm in onDestroy, so the rows and the results
 * that positions index into come from the same query.
 */
package com.norrivex.safehome.home;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnItemClick;

import com.norrivex.safehome.BaseActivity;
import com.norrivex.safehome.R;

import java.util.List;

/**
 * The launcher screen: lists the stored appliances and leads to adding one and to viewing one.
 */
public class HomeActivity extends BaseActivity {

    @BindView(R.id.applianceList)
    ListView applianceList;

    HomePresenter homePresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        ButterKnife.bind(this);
        homePresenter = new HomePresenter();
        // setView opens the Realm that loadAppliances needs, so it has to run before the first
        // onResume.
        homePresenter.setView(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Listed afresh each time, so what the other screens added, changed or deleted shows.
        homePresenter.loadAppliances();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the Realm instance that setView opened; the presenter must not be used after
        // this.
        homePresenter.closeRealm();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.home, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_add) {
            homePresenter.addAppliance();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @OnItemClick(R.id.applianceList)
    public void applianceClicked(int position) {
        // The position counts rows in the last loaded list, which matches the presenter's results
        // one to one.
        homePresenter.viewAppliance(position);
    }

    public void showAppliances(List<String> rows) {
        // A new adapter replaces the old one on each load, so the rows shown are exactly the
        // latest list.
        applianceList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
    }
}

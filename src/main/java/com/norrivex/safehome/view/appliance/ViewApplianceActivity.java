/*
 * Shows one appliance record, whose id comes in the launching intent's "id" extra, and lets the
 * user toggle its timer or open the editor. The activity owns the views and hands the logic to a
 * ViewAppliancePresenter. onCreate binds the views, wires up the presenter and asks it to load the
 * record, and the presenter calls back into loadDataInViews and setRemainingTime. Flipping the
 * switch goes through the presenter, which saves the on-state and updates the countdown text. The
 * presenter's Realm instance is closed in onDestroy, so setView must have run before that.
 */
package com.norrivex.safehome.view.appliance;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norrivex.safehome.BaseActivity;
import com.norrivex.safehome.R;
import com.norrivex.safehome.common.model.ApplianceModel;
import com.squareup.picasso.Picasso;

import java.io.File;

public class ViewApplianceActivity extends BaseActivity {

    /**
     * Stays 0 when the activity is started without extras, and 0 is then looked up like any other
     * id.
     */
    int modelId;
    ViewAppliancePresenter viewAppliancePresenter;
    @BindView(R.id.nameInput)
    TextView nameInput;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.repeat)
    TextView repeat;
    @BindView(R.id.ringtone)
    TextView ringtone;
    @BindView(R.id.deleteText)
    TextView deleteText;
    @BindView(R.id.delete_after)
    LinearLayout deleteAfter;
    @BindView(R.id.remainingTime)
    TextView remainingTimeView;
    @BindView(R.id.image)
    ImageView applianceImage;
    @BindView(R.id.onSwitch)
    Switch onSwitch;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_appliance);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Must follow setContentView, since binding looks up the views in the inflated layout.
        ButterKnife.bind(this);
        viewAppliancePresenter = new ViewAppliancePresenter();
        viewAppliancePresenter.setView(this);


        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            modelId = bundle.getInt("id");
        }
        // Runs before the switch listener is attached, so the setChecked call inside
        // loadDataInViews does not trigger a save or an alarm reset.
        viewAppliancePresenter.setData(modelId);

        //Switch used for turning the alarm on/off.
        onSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            viewAppliancePresenter.setAlarm(isChecked);
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        viewAppliancePresenter.closeRealm();
    }

    public void loadDataInViews(ApplianceModel applianceModel) {
        nameInput.setText(applianceModel.getApplianceName());
        repeat.setText(applianceModel.getRepeat());
        ringtone.setText(applianceModel.getRingtone());
        // The delete-after row only applies to one-time timers, so for any other repeat value the
        // whole row is hidden.
        if (applianceModel.getRepeat().equals("Once")) {
            if (applianceModel.getDeleteAfter()){
                deleteText.setText("Yes");
            }else {
                deleteText.setText("No");
            }
        } else {
            deleteAfter.setVisibility(View.GONE);
        }
        time.setText(
                applianceModel.getTimer()
        );
        if (!TextUtils.isEmpty(applianceModel.getImage())) {
            loadImageFromStorage(applianceModel.getImage());
        }
        onSwitch.setChecked(applianceModel.getOnState());
    }

    private void loadImageFromStorage(String imagePath) {

        // The stored image name is relative to the app's internal files directory, and fit with
        // centerCrop scales it to fill the ImageView.
        Picasso.get()
                .load(new File(getFilesDir().getAbsolutePath() + "/" + imagePath))
                .fit()
                .centerCrop()
                .into(applianceImage);
    }

    public void setRemainingTime(String remainingTimeStr) {
        remainingTimeView.setText(remainingTimeStr);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.view_appliance, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        if (id == R.id.action_edit) {
            viewAppliancePresenter.editAppliance();
            // Finishing here removes this screen, so leaving the editor does not return to it.
            finish();
            return true;
        } else if (id == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}

/*
 * The alarm screen reads the appliance id from the launching intent and lets NotificationPresenter
 * load the matching appliance and start its ringtone. It shows that appliance's name and picture
 * when the presenter calls loadDataInViews back. Dismiss hands control to the presenter, which
 * stops the sound and updates the store before the screen finishes. The presenter's Realm is
 * closed in onDestroy.
 */
package com.norrivex.safehome.notification;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norrivex.safehome.BaseActivity;
import com.norrivex.safehome.R;
import com.norrivex.safehome.common.model.ApplianceModel;
import com.squareup.picasso.Picasso;

import java.io.File;

/**
 * The alarm screen for the appliance in the int "id" extra: shows it and plays its ringtone until
 * Dismiss is tapped.
 */
public class NotificationActivity extends BaseActivity {

    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.image)
    ImageView applianceImage;

    /**
     * Stays 0 when the intent carries no extras, and getInt also returns 0 for a missing key, so
     * either case looks up the appliance with id 0.
     */
    int modelId;
    NotificationPresenter notificationPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        ButterKnife.bind(this);
        notificationPresenter = new NotificationPresenter();
        notificationPresenter.setView(this);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            modelId = bundle.getInt("id");
        }
        // Must come after setView, which opens the Realm that the lookup uses; the presenter calls
        // loadDataInViews from inside this call.
        notificationPresenter.setData(modelId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        notificationPresenter.closeRealm();
    }

    public void loadDataInViews(ApplianceModel applianceModel) {
        name.setText(applianceModel.getApplianceName());
        // Without a stored file name, the layout's own image is left in place.
        if (!TextUtils.isEmpty(applianceModel.getImage())) {
            Picasso.get()
                    .load(new File(getFilesDir().getAbsolutePath() + "/" + applianceModel.getImage()))
                    .fit()
                    .centerCrop()
                    .into(applianceImage);
        }
    }

    @OnClick(R.id.dismiss)
    public void dismissClicked() {
        // The presenter stops the ringtone and settles the stored appliance while its Realm is
        // still open, before finish leads to onDestroy.
        notificationPresenter.dismiss();
        finish();
    }
}

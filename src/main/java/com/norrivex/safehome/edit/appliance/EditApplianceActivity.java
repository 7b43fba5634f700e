/*
 * Edits one stored appliance reminder. onCreate reads the record id from the intent extras, binds
 * the views and hands them to EditAppliancePresenter, which loads the record and fills the form
 * through loadDataInViews. Clicks on the time, repeat and ringtone rows go to the presenter, which
 * writes the chosen text back through the set...Text methods. The picture is picked and cropped
 * here in the activity. Saving runs checkInputs, which reads the form and passes it to the
 * presenter's editData, and the screen closes only when that returns true.
 */
package com.norrivex.safehome.edit.appliance;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norrivex.safehome.BaseActivity;
import com.norrivex.safehome.R;
import com.norrivex.safehome.common.model.ApplianceModel;
import com.squareup.picasso.Picasso;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;

public class EditApplianceActivity extends BaseActivity {

    @BindView(R.id.image) ImageView applianceImage;
    @BindView(R.id.nameInput) EditText nameInput;
    @BindView(R.id.deleteSwitch) Switch deleteSwitch;
    @BindView(R.id.time) TextView time;
    @BindView(R.id.remainingTime) TextView remainingTimeView;
    @BindView(R.id.repeat) TextView repeat;
    @BindView(R.id.ringtone) TextView ringtone;
    private String applianceName;
    private String timeString;
    private String repeatString;
    private String ringtoneString;
    private Boolean deleteState;
    /**
     * Set only after a successful crop; while it is null, editData keeps the image already stored
     * for the record.
     */
    Uri imageUri;
    int modelId;
    EditAppliancePresenter editAppliancePresenter;
    /**
     * Must stay equal to the presenter's own RINGTONE_REQUEST, since the presenter starts the
     * picker with its value and onActivityResult matches against this one.
     */
    static final int RINGTONE_REQUEST = 999;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_appliance);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Without extras, modelId stays 0 and the presenter looks up id 0.
            modelId = bundle.getInt("id");
        }
        // Binding comes before the presenter is made because setInitialData calls loadDataInViews,
        // which writes into these views.
        ButterKnife.bind(this);

        editAppliancePresenter = new EditAppliancePresenter();
        // setView must run before setInitialData, because it opens the Realm and creates the day
        // list that setInitialData fills.
        editAppliancePresenter.setView(this);
        editAppliancePresenter.setInitialData(modelId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the Realm instance the presenter opened in setView.
        editAppliancePresenter.closeRealm();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.edit_appliance, menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_save) {
            checkInputs();
            return true;
        } else if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Checks run in order, name first and then time; the first empty one shows a message, takes
     * focus and stops the save.
     */
    private void checkInputs() {

        applianceName  = nameInput.getText().toString();

        if (TextUtils.isEmpty(applianceName)) {
            showSnackBar("Please enter name for the appliance!");
            nameInput.requestFocus();
            return;
        }

        timeString = time.getText().toString();

        if (TextUtils.isEmpty(timeString)) {
            showSnackBar("Please enter time for the reminder!");
            time.requestFocus();
            return;
        }
        repeatString = repeat.getText().toString();
        ringtoneString = ringtone.getText().toString();
        deleteState = deleteSwitch.isChecked();

        // editData returns false when another appliance already has this name, so the screen then
        // stays open with that message shown.
        if (editAppliancePresenter.editData(modelId, applianceName, imageUri, repeatString, ringtoneString, deleteState, timeString)) {
            finish();
        }
    }

    @OnClick(R.id.setRepeat)
    public void setRepeatClicked() {
        editAppliancePresenter.showRepeatDialog();
    }

    @OnClick(R.id.setRingtone)
    public void setRingtoneClicked() {
        editAppliancePresenter.showRingtoneDialog();
    }

    @OnClick(R.id.setTime)
    public void setTimeClicked() {
        editAppliancePresenter.showTimePicker();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Picker results other than RESULT_OK, such as a cancel, leave the current ringtone as it
        // is.
        if (requestCode == RINGTONE_REQUEST && resultCode == RESULT_OK) {
            editAppliancePresenter.setPickedRingtone(data);
        }
        if (requestCode  == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            // Only a successful crop replaces the picture. An error keeps it and shows why.
            if (resultCode == RESULT_OK) {
                Uri resultUri = result.getUri();
                loadImage(resultUri);
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Exception error = result.getError();
                showSnackBar("Could not crop the picture: " + error.getMessage());
            }
        }
    }

    private void loadImage(Uri resultUri) {
        // Storing the URI here is what makes the next save copy in the new picture.
        imageUri = resultUri;
        Picasso.get().load(resultUri).fit().centerCrop().into(applianceImage);
    }

    @OnClick(R.id.image)
    public void imageClicked() {
        // The 4:3 crop result comes back in onActivityResult under
        // CROP_IMAGE_ACTIVITY_REQUEST_CODE.
        CropImage.activity()
                .setCropShape(CropImageView.CropShape.RECTANGLE)
                .setAspectRatio(4,3)
                .setGuidelines(CropImageView.Guidelines.ON)
                .start(this);
    }

    public void setRepeatText(String string) {
        repeat.setText(string);
        // The delete-after switch applies only to one-time reminders, so any other repeat text,
        // such as "Daily", hides it.
        if (!string.equals("Once")) {
            deleteSwitch.setVisibility(View.GONE);
        } else {
            deleteSwitch.setVisibility(View.VISIBLE);
        }
    }

    public void setTimeText(String string) {
        time.setText(string);
    }

    public void setRingtoneText(String string) {
        ringtone.setText(string);
    }

    public void setRemainingTime(String string) {
        remainingTimeView.setText(string);
    }
    public void loadDataInViews(ApplianceModel applianceModel) {
        nameInput.setText(applianceModel.getApplianceName());
        setRepeatText(applianceModel.getRepeat());
        ringtone.setText(applianceModel.getRingtone());
        deleteSwitch.setChecked(applianceModel.getDeleteAfter());
        time.setText(applianceModel.getTimer());
        // An empty or null image name means no picture is stored, so the layout's own image stays
        // in place.
        if (!TextUtils.isEmpty(applianceModel.getImage())) {
            loadImageFromStorage(applianceModel.getImage());
        }
    }

    private void loadImageFromStorage(String path) {
        // The stored image is a bare file name, the same form editData produces, resolved here
        // against the app's files directory.
        Picasso.get().load(new File(getFilesDir().getAbsolutePath() + "/" + path)).fit().centerCrop().into(applianceImage);
    }
}

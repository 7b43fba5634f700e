/*
 * Screen for entering a new appliance reminder. Tapping a row opens the repeat, ringtone or time
 * dialog that AddAppliancePresenter runs, and the presenter writes the chosen values back through
 * the set...Text methods here. Tapping the image starts a 4:3 crop; the cropped picture's Uri is
 * kept in imageUri and shown with Picasso. The save menu action reads the fields, checks the name
 * and time, and hands everything to the presenter's saveData. onCreate must give the presenter
 * this view through setView before any click handler runs.
 */
package com.norrivex.safehome.add.appliance;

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
import com.squareup.picasso.Picasso;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

public class AddApplianceActivity extends BaseActivity {

    @BindView(R.id.nameInput)
    EditText nameInput;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.repeat)
    TextView repeat;
    @BindView(R.id.ringtone)
    TextView ringtone;
    @BindView(R.id.deleteSwitch)
    Switch deleteSwitch;
    @BindView(R.id.remainingTime)
    TextView remainingTimeView;
    @BindView(R.id.image)
    ImageView applianceImage;


    private String applianceName, timeString, repeatString, ringtoneString;
    private Boolean deleteState;

    /**
     * Null until a crop succeeds, so saveData receives null when no picture was chosen.
     */
    Uri imageUri;

    AddAppliancePresenter addAppliancePresenter;
    /**
     * The presenter starts the picker with its own constant, and onActivityResult compares against
     * this one, so the two must stay equal (both are 999).
     */
    static final int RINGTONE_REQUEST = 999;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_appliance);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Must follow setContentView, or the bound views would not exist yet.
        ButterKnife.bind(this);

        // setView also resets the presenter's repeat choice to the first list entry with day list
        // {0}, clears the custom days and forgets any picked ringtone.
        addAppliancePresenter = new AddAppliancePresenter();
        addAppliancePresenter.setView(this);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.add_appliance, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.action_save:
                // Save leaves the screen open; only checkInputs decides whether to finish.
                checkInputs();
                return true;
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * A missing name or time shows a message, focuses that field and keeps the screen open.
     * Otherwise the data goes to the presenter, and the screen closes once it is saved; a taken name
     * keeps it open.
     */
    private void checkInputs(){
        applianceName = nameInput.getText().toString();
        if (TextUtils.isEmpty(applianceName)) {
            showSnackBar("Please enter name for the appliance!");
            nameInput.requestFocus();
            return;
        }

        // Only the time picker fills this field, so an empty value means no time has been picked
        // yet.
        timeString = time.getText().toString();

        if (TextUtils.isEmpty(timeString)) {
            showSnackBar("Please enter time for the reminder!");
            time.requestFocus();
            return;
        }

        repeatString = repeat.getText().toString();

        ringtoneString = ringtone.getText().toString();

        // The switch value is passed even when the switch is hidden; saveData ignores it unless
        // the repeat text is "Once".
        deleteState = deleteSwitch.isChecked();

        if (addAppliancePresenter.saveData(applianceName, imageUri, repeatString, ringtoneString, deleteState, timeString)) {
            finish();
        }
    }

    @OnClick(R.id.setRepeat)
    public void setRepeatClicked() {
        addAppliancePresenter.showRepeatDialog();
    }

    @OnClick(R.id.setRingtone)
    public void setRingtoneClicked() {
        addAppliancePresenter.showRingtoneDialog();
    }

    @OnClick(R.id.setTime)
    public void setTimeClicked() {
        addAppliancePresenter.showTimePicker();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Check which request we're responding to
        if (requestCode == RINGTONE_REQUEST) {
            // Make sure the request was successful
            if (resultCode == RESULT_OK) {
                // data is read only when resultCode is RESULT_OK, so cancelling the picker keeps
                // the earlier ringtone.
                addAppliancePresenter.setPickedRingtone(data);
            }
        }
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                Uri resultUri = result.getUri();
                loadImage(resultUri);
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Exception error = result.getError();
                // The message text comes from the crop library's exception.
                showSnackBar("Could not crop the picture: " + error.getMessage());
            }
        }
    }

    /**
     * Stores the Uri before loading it, so a later save uses the latest crop; fit and centerCrop
     * scale the picture to fill the ImageView.
     */
    private void loadImage(Uri resultUri){
        imageUri = resultUri;
        Picasso.get()
                .load(resultUri)
                .fit()
                .centerCrop()
                .into(applianceImage);
    }

    @OnClick(R.id.image)
    public void imageClicked() {
        // Opens the crop screen with a fixed 4:3 rectangle and guidelines; its result returns to
        // onActivityResult under the crop request code.
        CropImage.activity().setCropShape(CropImageView.CropShape.RECTANGLE)
                .setAspectRatio(4,3).setGuidelines(CropImageView.Guidelines.ON)
                .start(this);
    }

    /**
     * Shows the repeat label and shows the delete-after switch only for the exact string "Once";
     * any other label hides it.
     */
    public void setRepeatText(String string){
        repeat.setText(string);
        if (!string.equals("Once")){
            deleteSwitch.setVisibility(View.GONE);}
        else {
            deleteSwitch.setVisibility(View.VISIBLE);
        }
    }

    public void setTimeText(String string){
        time.setText(string);
    }

    public void setRingtoneText(String string){
        ringtone.setText(string);
    }

    /**
     * Receives text such as "Reminder in 7 hours 45 minutes", built by the presenter's time
     * picker.
     */
    public void setRemainingTime (String remainingTime){
        remainingTimeView.setText(remainingTime);
    }

}

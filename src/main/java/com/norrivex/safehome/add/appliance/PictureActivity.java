/*
 * A screen whose single image opens the cropper when tapped, for a rectangular 4:3 pick. The crop
 * library returns to onActivityResult, and only that method updates the view with the cropped
 * result.
 */
package com.norrivex.safehome.add.appliance;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norrivex.safehome.BaseActivity;
import com.norrivex.safehome.R;
import com.squareup.picasso.Picasso;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

/**
 * Shows a picture that is picked and cropped when its image is tapped.
 */
public class PictureActivity extends BaseActivity {

    @BindView(R.id.imageView)
    ImageView imageView;

    PicturePresenter picturePresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture);
        ButterKnife.bind(this);
        // The presenter is made and given this activity before anything else can call on it.
        picturePresenter = new PicturePresenter();
        picturePresenter.setView(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a finished crop changes the picture. A cancelled crop or any other request code
        // leaves the current image as it is.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE && resultCode == RESULT_OK) {
            // fit with centerInside scales the whole cropped picture to lie within the view
            // without cutting any of it off.
            Picasso.get().load(CropImage.getActivityResult(data).getUri()).fit().centerInside().into(imageView);
        }
    }

    @OnClick(R.id.imageView)
    public void imageClicked() {
        // The same 4:3 crop as the add screen's picture.
        CropImage.activity().setCropShape(CropImageView.CropShape.RECTANGLE)
                .setAspectRatio(4,3).setGuidelines(CropImageView.Guidelines.ON)
                .start(this);
    }
}

// Stands in for the image cropper library's CropImageView (see CropImage.java): its option types.
package com.theartofdev.edmodo.cropper;

public final class CropImageView {

    private CropImageView() {
    }

    public enum CropShape {
        RECTANGLE
    }

    public enum Guidelines {
        ON
    }
}

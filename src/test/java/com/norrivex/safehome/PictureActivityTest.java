/*
 * Checks that tapping PictureActivity's picture sends a 400x200 image through the system picker
 * and the crop screen, and that the picture Picasso then shows is cut to a 4:3 width-to-height
 * ratio.
 */
package com.norrivex.safehome;

import static org.junit.Assert.assertEquals;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.norrivex.safehome.add.appliance.PictureActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PictureActivityTest {

    @Test
    public void tappingThePicturePicksCropsAndShowsIt() throws Exception {
        Phone.setUp();
        PictureActivity screen = Robolectric.buildActivity(PictureActivity.class).setup().get();
        ImageView image = screen.findViewById(R.id.imageView);
        Phone.pickImage(screen, R.id.imageView, Phone.makeImage(400, 200));
        Phone.waitForPicture(image);
        BitmapDrawable shown = (BitmapDrawable) image.getDrawable();
        // The crop keeps the full height of this wide image: 400*3 = 1200 is more than 200*4 =
        // 800, so width becomes 200*4/3 = 266 by integer division, and 266/200 = 1.33 lies within
        // 0.01 of 4/3.
        assertEquals(4.0 / 3, (double) shown.getBitmap().getWidth() / shown.getBitmap().getHeight(), 0.01);
    }
}

/*
 * Resolves the launcher intent through the package manager, loads the class it names and starts
 * that activity with Robolectric. It then prints the non-empty text of the visible text views in
 * the window, walking the view tree depth first and skipping hidden branches.
 */
package com.norrivex.safehome;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as the launcher does, through the manifest's MAIN/LAUNCHER entry, and prints
 * what its screen shows. Not a test: the README's start command runs it alone.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void start() throws Exception {
        Context app = Phone.setUp();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> screen =
                Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(screen, launcher).setup().get();
        // Runs any work queued on the main looper during start-up before the view tree is read.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Started " + screen.getName() + "; its screen shows:");
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        // A hidden view is skipped together with all its children, even visible ones.
        if (view.getVisibility() != View.VISIBLE) return;
        // Empty labels are skipped; a Button, being a TextView, has its text printed too.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            // Children are visited in index order, so the output follows the view tree depth
            // first.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}

/*
 * Base activity that gives its subclasses a self-reference, a snackbar helper and a keyboard
 * hider. showSnackBar hides the soft keyboard first so that the bar is not shown under it.
 */
package com.norrivex.safehome;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

public class BaseActivity extends AppCompatActivity {
    /**
     * Assigned in onCreate, so it stays null until a subclass has called super.onCreate.
     */
    public BaseActivity baseActivity;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        baseActivity = this;
    }

    public void showSnackBar(String msg){
        hideKeyboard();

        Snackbar snackbar;
        // Anchors to the first child of the content frame, so setContentView must have run before
        // this call or getChildAt(0) returns null.
        snackbar = Snackbar.make(((ViewGroup) this.findViewById(android.R.id.content)).getChildAt(0), msg, Snackbar.LENGTH_INDEFINITE);
        // The 3000 ms duration replaces LENGTH_INDEFINITE, so the bar closes by itself after three
        // seconds unless Dismiss is tapped first.
        snackbar.setDuration(3000);
        snackbar.setAction("Dismiss", v -> snackbar.dismiss()).setActionTextColor(Color.RED).show();
    }

    public void hideKeyboard() {
        View view = this.getCurrentFocus();
        // With no focused view there is no window token to hide the keyboard from, so nothing is
        // done.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

}

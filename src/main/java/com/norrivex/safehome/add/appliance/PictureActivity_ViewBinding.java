/*
 * Binds PictureActivity's imageView field and routes its clicks to imageClicked through a
 * debouncing listener. unbind clears the field and the listener, and it throws if called a second
 * time.
 */
package com.norrivex.safehome.add.appliance;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norrivex.safehome.R;

public class PictureActivity_ViewBinding implements Unbinder {
  private PictureActivity target;

  private View view2131296373;

  @UiThread
  public PictureActivity_ViewBinding(PictureActivity target) {
    // Searches the whole window, so it must run after the activity has set its content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PictureActivity_ViewBinding(final PictureActivity target, View source) {
    this.target = target;

    View view;
    // The view is found once, cast to ImageView for the field, and kept so that its listener can
    // be detached on unbind.
    view = Utils.findRequiredView(source, R.id.imageView, "field 'imageView' and method 'imageClicked'");
    target.imageView = Utils.castView(view, R.id.imageView, "field 'imageView'", ImageView.class);
    view2131296373 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.imageClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PictureActivity target = this.target;
    // The first unbind sets target to null, so a repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;

    // Removing the listener drops its reference to the activity.
    view2131296373.setOnClickListener(null);
    view2131296373 = null;
  }
}

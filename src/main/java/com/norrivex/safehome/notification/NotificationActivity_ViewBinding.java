/*
 * Finds the name text, the picture and the dismiss button in the activity's view tree. It assigns
 * the first two to the activity's fields and routes dismiss taps to dismissClicked. The button is
 * kept so that unbind can detach its listener once the fields are cleared.
 */
package com.norrivex.safehome.notification;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norrivex.safehome.R;

/**
 * Links NotificationActivity's fields and its dismissClicked handler; unbind undoes both.
 */
public class NotificationActivity_ViewBinding implements Unbinder {
  private NotificationActivity target;

  /**
   * Kept only so that unbind can remove the click listener set on the dismiss button.
   */
  private View view2131296330;

  @UiThread
  public NotificationActivity_ViewBinding(NotificationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NotificationActivity_ViewBinding(final NotificationActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with the quoted description when the view is missing or is of another
    // type.
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.applianceImage = Utils.findRequiredViewAsType(source, R.id.image, "field 'applianceImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.dismiss, "method 'dismissClicked'");
    view2131296330 = view;
    // DebouncingOnClickListener drops a click that follows another too closely, so a quick double
    // tap runs dismissClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dismissClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationActivity target = this.target;
    // Calling unbind again throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.applianceImage = null;

    view2131296330.setOnClickListener(null);
    view2131296330 = null;
  }
}

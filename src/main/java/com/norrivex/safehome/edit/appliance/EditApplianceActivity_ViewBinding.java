/*
 * Links EditApplianceActivity's annotated fields and click methods to the views of its layout, and
 * later undoes that link. The constructor looks up each view by id and assigns the fields. It
 * installs click listeners that call imageClicked, setRepeatClicked, setRingtoneClicked and
 * setTimeClicked. It keeps each clicked view in a field so that unbind can remove the listener and
 * drop every reference.
 */
package com.norrivex.safehome.edit.appliance;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norrivex.safehome.R;

public class EditApplianceActivity_ViewBinding implements Unbinder {
  private EditApplianceActivity target;

  /**
   * These views are kept only so that unbind can detach their click listeners.
   */
  private View view2131296372;

  private View view2131296445;

  private View view2131296446;

  private View view2131296447;

  @UiThread
  public EditApplianceActivity_ViewBinding(EditApplianceActivity target) {
    // Without an explicit root view, lookups search the activity's whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditApplianceActivity_ViewBinding(final EditApplianceActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails at bind time if the id is absent or the view has another type, so
    // a layout change shows up at once rather than as a null later.
    target.nameInput = Utils.findRequiredViewAsType(source, R.id.nameInput, "field 'nameInput'", EditText.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.repeat = Utils.findRequiredViewAsType(source, R.id.repeat, "field 'repeat'", TextView.class);
    target.ringtone = Utils.findRequiredViewAsType(source, R.id.ringtone, "field 'ringtone'", TextView.class);
    target.deleteSwitch = Utils.findRequiredViewAsType(source, R.id.deleteSwitch, "field 'deleteSwitch'", Switch.class);
    target.remainingTimeView = Utils.findRequiredViewAsType(source, R.id.remainingTime, "field 'remainingTimeView'", TextView.class);
    // The image view is both a field and a click target, so it is found once and then cast.
    view = Utils.findRequiredView(source, R.id.image, "field 'applianceImage' and method 'imageClicked'");
    target.applianceImage = Utils.castView(view, R.id.image, "field 'applianceImage'", ImageView.class);
    view2131296372 = view;
    // DebouncingOnClickListener drops a click that arrives right after another, so a double tap
    // does not start two croppers or dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.imageClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.setRepeat, "method 'setRepeatClicked'");
    view2131296445 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setRepeatClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.setRingtone, "method 'setRingtoneClicked'");
    view2131296446 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setRingtoneClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.setTime, "method 'setTimeClicked'");
    view2131296447 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setTimeClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditApplianceActivity target = this.target;
    // Clearing target first makes a second unbind fail with this exception instead of working on
    // nulls.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameInput = null;
    target.time = null;
    target.repeat = null;
    target.ringtone = null;
    target.deleteSwitch = null;
    target.remainingTimeView = null;
    target.applianceImage = null;

    // Removing the listeners lets the views drop the anonymous listeners, which hold the activity.
    view2131296372.setOnClickListener(null);
    view2131296372 = null;
    view2131296445.setOnClickListener(null);
    view2131296445 = null;
    view2131296446.setOnClickListener(null);
    view2131296446 = null;
    view2131296447.setOnClickListener(null);
    view2131296447 = null;
  }
}

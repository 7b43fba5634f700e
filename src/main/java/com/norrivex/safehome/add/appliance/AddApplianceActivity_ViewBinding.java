/*
 * Binds AddApplianceActivity's annotated fields to views in its layout and wires four click
 * targets to the activity's handler methods through debouncing listeners. The one-argument
 * constructor searches the activity's whole decor view. Each clickable view is kept in a field so
 * that unbind can detach its listener. unbind also clears the activity's view fields, and it may
 * run only once.
 */
package com.norrivex.safehome.add.appliance;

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

public class AddApplianceActivity_ViewBinding implements Unbinder {
  private AddApplianceActivity target;

  private View view2131296372;

  private View view2131296445;

  private View view2131296446;

  private View view2131296447;

  @UiThread
  public AddApplianceActivity_ViewBinding(AddApplianceActivity target) {
    // Searching the decor view covers the whole window, including the content set by
    // setContentView, so binding must come after it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddApplianceActivity_ViewBinding(final AddApplianceActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type; the
    // description string names the field in that error.
    target.nameInput = Utils.findRequiredViewAsType(source, R.id.nameInput, "field 'nameInput'", EditText.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.repeat = Utils.findRequiredViewAsType(source, R.id.repeat, "field 'repeat'", TextView.class);
    target.ringtone = Utils.findRequiredViewAsType(source, R.id.ringtone, "field 'ringtone'", TextView.class);
    target.deleteSwitch = Utils.findRequiredViewAsType(source, R.id.deleteSwitch, "field 'deleteSwitch'", Switch.class);
    target.remainingTimeView = Utils.findRequiredViewAsType(source, R.id.remainingTime, "field 'remainingTimeView'", TextView.class);
    // The image is both a bound field and a click target, so it is found once, cast for the field,
    // and then given its listener.
    view = Utils.findRequiredView(source, R.id.image, "field 'applianceImage' and method 'imageClicked'");
    target.applianceImage = Utils.castView(view, R.id.image, "field 'applianceImage'", ImageView.class);
    view2131296372 = view;
    // The debouncing listener drops repeated clicks that arrive in quick succession, so a double
    // tap does not start two crop screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.imageClicked();
      }
    });
    // Only a method is bound to this view, so it is kept just to detach its listener later.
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
    AddApplianceActivity target = this.target;
    // The first call sets target to null, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields means the activity no longer holds its old views.
    target.nameInput = null;
    target.time = null;
    target.repeat = null;
    target.ringtone = null;
    target.deleteSwitch = null;
    target.remainingTimeView = null;
    target.applianceImage = null;

    // Detaching each listener removes its reference back to the activity.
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

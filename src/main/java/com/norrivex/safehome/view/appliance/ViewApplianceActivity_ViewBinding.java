/*
 * Wires each annotated view field of ViewApplianceActivity to the matching view in a layout, and
 * clears those fields again on unbind. Each field is found by id and checked against its declared
 * type, and the quoted field name is used in the error raised when a view is missing.
 */
package com.norrivex.safehome.view.appliance;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norrivex.safehome.R;

public class ViewApplianceActivity_ViewBinding implements Unbinder {
  private ViewApplianceActivity target;

  @UiThread
  public ViewApplianceActivity_ViewBinding(ViewApplianceActivity target) {
    // Searches the whole window through its decor view, so the content layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ViewApplianceActivity_ViewBinding(ViewApplianceActivity target, View source) {
    // The target is kept only so that unbind can clear the same activity's fields.
    this.target = target;

    target.nameInput = Utils.findRequiredViewAsType(source, R.id.nameInput, "field 'nameInput'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.repeat = Utils.findRequiredViewAsType(source, R.id.repeat, "field 'repeat'", TextView.class);
    target.ringtone = Utils.findRequiredViewAsType(source, R.id.ringtone, "field 'ringtone'", TextView.class);
    target.deleteText = Utils.findRequiredViewAsType(source, R.id.deleteText, "field 'deleteText'", TextView.class);
    target.remainingTimeView = Utils.findRequiredViewAsType(source, R.id.remainingTime, "field 'remainingTimeView'", TextView.class);
    target.applianceImage = Utils.findRequiredViewAsType(source, R.id.image, "field 'applianceImage'", ImageView.class);
    target.onSwitch = Utils.findRequiredViewAsType(source, R.id.onSwitch, "field 'onSwitch'", Switch.class);
    target.deleteAfter = Utils.findRequiredViewAsType(source, R.id.delete_after, "field 'deleteAfter'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewApplianceActivity target = this.target;
    // A second unbind call fails instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references to its views.
    target.nameInput = null;
    target.time = null;
    target.repeat = null;
    target.ringtone = null;
    target.deleteText = null;
    target.remainingTimeView = null;
    target.applianceImage = null;
    target.onSwitch = null;
    target.deleteAfter = null;
  }
}

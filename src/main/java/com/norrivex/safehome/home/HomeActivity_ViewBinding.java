/*
 * Looks up the appliance list in the activity's view tree, stores it in the activity's field and
 * forwards item clicks to applianceClicked with the row position. It keeps the list view itself so
 * that unbind can detach the listener after clearing the field.
 */
package com.norrivex.safehome.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norrivex.safehome.R;

/**
 * Links HomeActivity's applianceList field and applianceClicked handler; unbind undoes both.
 */
public class HomeActivity_ViewBinding implements Unbinder {
  private HomeActivity target;

  /**
   * Held only so that unbind can remove the item click listener set here.
   */
  private View view2131296290;

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target) {
    // Without an explicit root, lookups start at the window's decor view, which holds the whole
    // content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted description when the layout has no view with this id.
    view = Utils.findRequiredView(source, R.id.applianceList, "field 'applianceList' and method 'applianceClicked'");
    target.applianceList = Utils.castView(view, R.id.applianceList, "field 'applianceList'", ListView.class);
    view2131296290 = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // Only the position is passed on; the parent, the clicked view and the row id are dropped.
        target.applianceClicked(p2);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeActivity target = this.target;
    // A second unbind throws rather than clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.applianceList = null;

    ((AdapterView<?>) view2131296290).setOnItemClickListener(null);
    view2131296290 = null;
  }
}

/*
 * Looks up HomeView's button views in a source layout by id and stores them in the target's
 * fields, then clears those fields again on unbind. Each instance can be unbound only once.
 */
package com.garmedor.android.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garmedor.android.R;

public class HomeView_ViewBinding<T extends HomeView> implements Unbinder {
  protected T target;

  @UiThread
  public HomeView_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredView throws if the id is missing from the source layout, so a layout without any
    // of these seven buttons fails at bind time.
    target.mPreferences = Utils.findRequiredView(source, R.id.butPreferences, "field 'mPreferences'");
    target.mCalendar = Utils.findRequiredView(source, R.id.butHomeCalendar, "field 'mCalendar'");
    target.mContacts = Utils.findRequiredView(source, R.id.butHomeContacts, "field 'mContacts'");
    target.mShows = Utils.findRequiredView(source, R.id.butHomeShows, "field 'mShows'");
    target.mProducts = Utils.findRequiredView(source, R.id.butProducts, "field 'mProducts'");
    // The news and logout views are also cast to Button, because HomeView calls setText on the
    // news button.
    target.mNews = Utils.findRequiredViewAsType(source, R.id.butNews, "field 'mNews'", Button.class);
    target.logout = Utils.findRequiredViewAsType(source, R.id.butLogout, "field 'logout'", Button.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // A second unbind hits this check, since the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPreferences = null;
    target.mCalendar = null;
    target.mContacts = null;
    target.mShows = null;
    target.mProducts = null;
    target.mNews = null;
    target.logout = null;

    this.target = null;
  }
}

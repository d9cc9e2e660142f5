/*
 * Butter Knife view binding for EditShowUrlActivity. The constructor finds the show URL editor and
 * the title bar in the source view and stores them in the activity's fields. Unbind clears those
 * fields and the target.
 */
package com.garmedor.android.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garmedor.android.R;
import com.garmedor.android.ui.view.ShowUrlEditView;
import com.garmedor.android.ui.widget.TitleBar;

public class EditShowUrlActivity_ViewBinding<T extends EditShowUrlActivity> implements Unbinder {
  protected T target;

  @UiThread
  public EditShowUrlActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // field name goes into that error.
    target.showUrl = Utils.findRequiredViewAsType(source, R.id.showUrlEditView, "field 'showUrl'", ShowUrlEditView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleBar'", TitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.showUrl = null;
    target.titleBar = null;

    this.target = null;
  }
}

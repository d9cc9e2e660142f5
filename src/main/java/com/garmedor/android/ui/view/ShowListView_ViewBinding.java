/*
 * Binds a ShowListView's empty-state layout and its list from the inflated view tree into the
 * target's fields, and clears both again on unbind, after which this binding cannot be reused.
 */
package com.garmedor.android.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garmedor.android.R;

public class ShowListView_ViewBinding<T extends ShowListView> implements Unbinder {
  protected T target;

  @UiThread
  public ShowListView_ViewBinding(T target, View source) {
    this.target = target;

    // The id is looked up under source and cast to the given class; the quoted field name only
    // labels the error raised when the view is absent.
    target.mEmpty = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'mEmpty'", LinearLayout.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.showListView, "field 'mListView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, because the first one nulls target at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEmpty = null;
    target.mListView = null;

    this.target = null;
  }
}

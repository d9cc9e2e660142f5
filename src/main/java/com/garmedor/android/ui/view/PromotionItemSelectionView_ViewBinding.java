/*
 * Butter Knife binding for PromotionItemSelectionView. The constructor finds the required ListView
 * with id android.R.id.list in the source view and stores it in the target's field. unbind()
 * clears that field and lets go of the target.
 */
package com.garmedor.android.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garmedor.android.R;

public class PromotionItemSelectionView_ViewBinding<T extends PromotionItemSelectionView> implements Unbinder {
  protected T target;

  @UiThread
  public PromotionItemSelectionView_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the source holds no view with that id, or if the view found is not a ListView.
    target.mListView = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'mListView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind() lands here, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mListView = null;

    this.target = null;
  }
}

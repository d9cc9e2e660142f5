/*
 * Fills ShowUrlEditView's prefix and urlEditable fields from a source view at construction,
 * throwing if a required id is missing or has the wrong type. unbind clears both fields, and a
 * second unbind throws because target is nulled after the first.
 */
package com.garmedor.android.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garmedor.android.R;

public class ShowUrlEditView_ViewBinding<T extends ShowUrlEditView> implements Unbinder {
  protected T target;

  @UiThread
  public ShowUrlEditView_ViewBinding(T target, View source) {
    this.target = target;

    target.prefix = Utils.findRequiredViewAsType(source, R.id.showUrlPrefix, "field 'prefix'", TextView.class);
    target.urlEditable = Utils.findRequiredViewAsType(source, R.id.showUrlEditable, "field 'urlEditable'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.prefix = null;
    target.urlEditable = null;

    this.target = null;
  }
}

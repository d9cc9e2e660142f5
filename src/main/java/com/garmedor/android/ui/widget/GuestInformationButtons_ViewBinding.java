/*
 * Assigns GuestInformationButtons' three button fields from a source view and sets them back to
 * null on unbind. That class's onFinishInflate binds to itself, so the source view is the button
 * container.
 */
package com.garmedor.android.ui.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garmedor.android.R;

public class GuestInformationButtons_ViewBinding<T extends GuestInformationButtons> implements Unbinder {
  protected T target;

  @UiThread
  public GuestInformationButtons_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when an id is absent or the view is not a Button, so a layout
    // lacking any of these ids fails at bind time.
    target.mDeleteGuestButton = Utils.findRequiredViewAsType(source, R.id.deleteGuestButton, "field 'mDeleteGuestButton'", Button.class);
    target.mConvertToIOButton = Utils.findRequiredViewAsType(source, R.id.convertToIOButton, "field 'mConvertToIOButton'", Button.class);
    target.mSubmitOrder = Utils.findRequiredViewAsType(source, R.id.submitOrder, "field 'mSubmitOrder'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mDeleteGuestButton = null;
    target.mConvertToIOButton = null;
    target.mSubmitOrder = null;

    this.target = null;
  }
}

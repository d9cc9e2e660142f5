/*
 * Binds a SendReceiptContainer's button, date text and date row from a source view, routes button
 * clicks to handlePress, and undoes all of this in unbind. The constructor fails when any required
 * id is absent from the source. The click listener is a debouncing one, so several rapid taps
 * trigger one call. unbind may be called only once; a second call throws because target has
 * already been cleared.
 */
package com.garmedor.android.ui.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.garmedor.android.R;

public class SendReceiptContainer_ViewBinding<T extends SendReceiptContainer> implements Unbinder {
  protected T target;

  private View sendReceiptButtonView;

  @UiThread
  public SendReceiptContainer_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.sendReceiptButton, "field 'sendReceiptButton' and method 'handlePress'");
    target.sendReceiptButton = Utils.castView(view, R.id.sendReceiptButton, "field 'sendReceiptButton'", Button.class);
    // Kept here so unbind can still remove the click listener after the target's field is nulled.
    sendReceiptButtonView = view;
    InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handlePress();
      }
    });
    target.sendReceiptDate = Utils.findRequiredViewAsType(source, R.id.sendReceiptDate, "field 'sendReceiptDate'", TextView.class);
    target.dateLayout = Utils.findRequiredViewAsType(source, R.id.dateLayout, "field 'dateLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.sendReceiptButton = null;
    target.sendReceiptDate = null;
    target.dateLayout = null;

    // The listener is cleared through the same InstrumentationCallbacks call that set it.
    InstrumentationCallbacks.setOnClickListenerCalled(sendReceiptButtonView, null);
    sendReceiptButtonView = null;

    this.target = null;
  }
}

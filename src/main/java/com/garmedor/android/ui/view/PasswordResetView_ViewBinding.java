/*
 * Binds PasswordResetView's email field and send button from a source view, and routes send clicks
 * through a debouncing listener to the target's onClick. unbind clears those references and the
 * click listener.
 */
package com.garmedor.android.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.garmedor.android.R;

public class PasswordResetView_ViewBinding<T extends PasswordResetView> implements Unbinder {
  protected T target;

  /**
   * The send button is kept separately so that unbind can detach its listener even after
   * target.buttonSend has been nulled.
   */
  private View buttonSendView;

  @UiThread
  public PasswordResetView_ViewBinding(final T target, View source) {
    this.target = target;

    target.emailEdit = Utils.findRequiredViewAsType(source, R.id.emailEdit, "field 'emailEdit'", EditText.class);
    View view;
    // The button is looked up once as a plain View and then cast to Button, so a non-Button at
    // this id fails here with the field description.
    view = Utils.findRequiredView(source, R.id.buttonSend, "field 'buttonSend' and method 'onClick'");
    target.buttonSend = Utils.castView(view, R.id.buttonSend, "field 'buttonSend'", Button.class);
    buttonSendView = view;
    // DebouncingOnClickListener drops clicks that arrive before the previous click's reset has
    // run, which keeps rapid taps from sending several reset requests.
    InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.emailEdit = null;
    target.buttonSend = null;

    // Passing null removes the click listener, so a late tap cannot call onClick on a view that
    // has been unbound.
    InstrumentationCallbacks.setOnClickListenerCalled(buttonSendView, null);
    buttonSendView = null;

    this.target = null;
  }
}

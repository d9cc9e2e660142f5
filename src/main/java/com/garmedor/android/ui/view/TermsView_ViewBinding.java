/*
 * Butter Knife view binding that fills TermsView's WebView and two button fields from a source
 * view and clears them in unbind.
 */
package com.garmedor.android.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garmedor.android.R;

public class TermsView_ViewBinding<T extends TermsView> implements Unbinder {
  protected T target;

  @UiThread
  public TermsView_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or of another type, so onFinishInflate's later use
    // of these fields needs a matching layout.
    target.termsWebView = Utils.findRequiredViewAsType(source, R.id.termsURL, "field 'termsWebView'", WebView.class);
    target.accept = Utils.findRequiredViewAsType(source, R.id.accept, "field 'accept'", Button.class);
    target.decline = Utils.findRequiredViewAsType(source, R.id.decline, "field 'decline'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.termsWebView = null;
    target.accept = null;
    target.decline = null;

    // Dropping the target makes a repeated unbind throw above.
    this.target = null;
  }
}

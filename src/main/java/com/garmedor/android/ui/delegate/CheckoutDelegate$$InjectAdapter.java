/*
 * Dagger binding with no dependencies; each get() builds a new CheckoutDelegate because the
 * binding is not marked as a singleton.
 */
package com.garmedor.android.ui.delegate;

import dagger.internal.Binding;

/**
 * InjectAdapter for Dagger.
 */
public final class CheckoutDelegate$$InjectAdapter extends Binding<CheckoutDelegate> {

  public CheckoutDelegate$$InjectAdapter() {
    super("com.garmedor.android.ui.delegate.CheckoutDelegate", "members/com.garmedor.android.ui.delegate.CheckoutDelegate", false, CheckoutDelegate.class);
  }

  @Override
  public CheckoutDelegate get() {
    CheckoutDelegate result = new CheckoutDelegate();
    return result;
  }

}

/*
 * Lets Dagger create AndroidKitCreditAnalyticsProvider through its no-argument constructor. With
 * no dependencies there is nothing to attach, and each get call returns a new instance.
 */
package com.garmedor.android.model.provider;

import dagger.internal.Binding;

/**
 * A {@code Binding} of {@code com.garmedor.android.model.provider.AndroidKitCreditAnalyticsProvider}.
 */
public final class AndroidKitCreditAnalyticsProvider$$InjectAdapter extends Binding<AndroidKitCreditAnalyticsProvider> {

  public AndroidKitCreditAnalyticsProvider$$InjectAdapter() {
    // The false flag marks the binding as not a singleton.
    super("com.garmedor.android.model.provider.AndroidKitCreditAnalyticsProvider", "members/com.garmedor.android.model.provider.AndroidKitCreditAnalyticsProvider", false, AndroidKitCreditAnalyticsProvider.class);
  }

  /**
   * Used internally to provide instances for objects.
   */
  @Override
  public AndroidKitCreditAnalyticsProvider get() {
    AndroidKitCreditAnalyticsProvider result = new AndroidKitCreditAnalyticsProvider();
    return result;
  }

}

/*
 * Records kit-credit analytics: each method starts an AnalyticsBuilder, sets the kit-credit
 * category and one action constant, and finishes with done().
 */
package com.garmedor.android.model.provider;

import com.garmedor.android.analytics.AnalyticsBuilder;
import com.garmedor.android.analytics.AnalyticsReference;
import com.garmedor.android.data.KitCreditAnalyticsProvider;

import javax.inject.Inject;

public class AndroidKitCreditAnalyticsProvider implements KitCreditAnalyticsProvider {


  @Inject public AndroidKitCreditAnalyticsProvider() {

  }

  @Override public void promoSelected() {
    AnalyticsBuilder.start().category(AnalyticsReference.CATEGORY_KIT_CREDIT).action(AnalyticsReference.KIT_CREDIT_PARENT).done();
  }

  /**
   * The error case records the KIT_CREDIT_PARENT_COHOST action.
   */
  @Override public void promoSelectedError() {
  AnalyticsBuilder.start().category(AnalyticsReference.CATEGORY_KIT_CREDIT).action(AnalyticsReference.KIT_CREDIT_PARENT_COHOST).done();
  }

  /**
   * The two option methods differ only in their action constant, KIT_CREDIT_SELECTED_25 or
   * KIT_CREDIT_SELECTED_50.
   */
  @Override public void select25Option() {
 AnalyticsBuilder.start().category(AnalyticsReference.CATEGORY_KIT_CREDIT).action(AnalyticsReference.KIT_CREDIT_SELECTED_25).done();
  }

  @Override public void select50Option() {
  AnalyticsBuilder.start().category(AnalyticsReference.CATEGORY_KIT_CREDIT).action(AnalyticsReference.KIT_CREDIT_SELECTED_50).done();
  }
}

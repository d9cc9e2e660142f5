/*
 * Stores the guest id from the bundle when a loader is requested, then returns null in place of a
 * loader; its finish and reset callbacks do nothing.
 */
package com.garmedor.android.model.provider.callback;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.garmedor.android.view.PromotionStar;
import com.squareup.otto.Bus;

import javax.inject.Inject;

public class GuestPromotionCallback implements LoaderManager.LoaderCallbacks<PromotionStar> {

  protected Bus mEventBus;
  /**
   * Holds -1 until onCreateLoader stores the bundle's "showGuestId", and nothing in this class
   * reads it.
   */
  protected long mGuestID = -1;
  protected Context mContext;

  @Inject GuestPromotionCallback(Context pContext, Bus pEventBus) {
    this.mContext = pContext;
    this.mEventBus = pEventBus;
  }

  @Override public Loader<PromotionStar> onCreateLoader(int loaderId, Bundle bundle) {
    // id to populate
    this.mGuestID = bundle.getLong("showGuestId");
    return null;
  }

  @Override public void onLoadFinished(Loader<PromotionStar> promotionStarLoader,
      PromotionStar promotion) {
  }

  @Override public void onLoaderReset(Loader<PromotionStar> promotionStarLoader) {
  }
}

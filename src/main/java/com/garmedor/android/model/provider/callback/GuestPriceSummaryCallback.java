/*
 * Computes one guest's price summary on a background loader and posts it on the bus as a
 * PriceSummaryUpdate tagged with that guest's id. onCreateLoader takes the id from the bundle,
 * PriceSummaryLoader hands the work to PriceSummaryLogic, and onLoadFinished posts only non-null
 * results. The static isGuestHosting query is also called by GuestItemsCallback when it bounds
 * half-price items.
 */
package com.garmedor.android.model.provider.callback;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.garmedor.android.data.event.PriceSummaryUpdate;
import com.garmedor.android.data.model.PriceSummary;
import com.garmedor.android.model.ModelDescriptor;
import com.garmedor.android.model.UriDatabaseHelper;
import com.garmedor.android.model.entity.ShowGuest;
import com.garmedor.android.model.provider.UriCode;
import com.garmedor.android.model.provider.UriTargetLoader;
import com.garmedor.android.model.provider.callback.summary.PriceSummaryLogic;
import com.garmedor.android.model.sqlite.SqlColumn;
import com.garmedor.android.util.Utils;
import com.squareup.otto.Bus;

import javax.inject.Inject;

public class GuestPriceSummaryCallback implements LoaderManager.LoaderCallbacks<PriceSummary> {

  protected Bus mEventBus;
  protected Context mContext;
  protected long mGuestID;

  private static class PriceSummaryLoader extends UriTargetLoader<PriceSummary> {

    protected ContentResolver mResolver;
    protected long mGuestID;
    protected Context mContext;

    PriceSummaryLoader(Context pContext, long pGuestID) {
      // The base class is given a null target, since loadInBackground computes the result itself.
      super(pContext, null);
      this.mGuestID = pGuestID;
      this.mContext = pContext;
      // The payment summary shortcut URI is stored as this loader's observed URI in the base class
      // field.
      this.mObserved = UriCode.SHORTCUT_PAYMENT_SUMMARY.getAuthUri(UriDatabaseHelper.AUTHORITY);
    }

    @Override
    public PriceSummary loadInBackground() {
      return new PriceSummaryLogic(this.getContext(), this.mGuestID).loadInBackground();
    }
  }


  @Inject
  GuestPriceSummaryCallback(Context pContext, Bus pEventBus) {
    this.mEventBus = pEventBus;
    this.mContext = pContext;
  }

  /**
   * Queries the guest row for its host and co-host flags; when no cursor or no row comes back, the
   * result is false.
   */
  public static boolean isGuestHosting(ContentResolver pResolver, long pGuestID) {
    Uri aTargetUri = ModelDescriptor.getUri(ShowGuest.class.getSimpleName());
    String[] aProjection = Utils.getProjection(new SqlColumn[] { ShowGuest.GuestCol.ISHOST,
        ShowGuest.GuestCol.ISCOHOST });
    String[] aSelectionArgs = { Long.toString(pGuestID) };
    Cursor aCursor =  pResolver.query(aTargetUri, aProjection, ShowGuest.GuestCol.ID+"=?", aSelectionArgs, null);
    if((aCursor != null) && aCursor.moveToFirst()) {
      try {
        // A true flag in either column is enough: host 0 and co-host 1 sum to 1, which is greater
        // than 0.
        return (aCursor.getInt(0) + aCursor.getInt(1))>0;
      } finally {
        aCursor.close();
      }
    } else {
      if(aCursor != null) {
        aCursor.close();
      }
    }
    return false;
  }

  @Override
  public Loader<PriceSummary> onCreateLoader(int loaderId, Bundle bundle) {
    // id to populate
    this.mGuestID = bundle.getLong("showGuestId");
    return new PriceSummaryLoader(this.mContext, this.mGuestID);
  }

  @Override
  public void onLoadFinished(Loader<PriceSummary> priceSummaryLoader, PriceSummary priceSummary) {
    if (priceSummary != null) {
      // The update carries the guest id from the latest onCreateLoader call.
      this.mEventBus.post(new PriceSummaryUpdate(this.mGuestID, priceSummary));
    }
  }

  @Override
  public void onLoaderReset(Loader<PriceSummary> priceSummaryLoader) {
  }
}

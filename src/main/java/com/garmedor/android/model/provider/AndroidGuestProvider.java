/*
 * Answers guest-related requests from the data layer by dispatching on the class of the request.
 * Update requests go to AndroidUpdateDelegate, data requests restart a Loader whose callback comes
 * from AndroidLoaderCallbacks, and two cases start background work directly. The two nested
 * factories wrap AsyncTask work: one totals the free-product value of the guest's show hosts and
 * posts it on the Otto Bus, and the other writes the use-show-date flag on the guest's order
 * through the ContentResolver. Receipts are sent by starting RestService with the guest's order
 * id.
 */
package com.garmedor.android.model.provider;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;

import com.garmedor.android.data.GuestProvider;
import com.garmedor.android.data.event.ConvertToIO;
import com.garmedor.android.data.event.GuestDetailUpdate;
import com.garmedor.android.data.event.GuestEvent;
import com.garmedor.android.data.event.GuestIOCheck;
import com.garmedor.android.data.event.GuestItemsEvent;
import com.garmedor.android.data.event.GuestPaymentUpdate;
import com.garmedor.android.data.event.GuestPromotionEvent;
import com.garmedor.android.data.event.GuestSetShippingUpdate;
import com.garmedor.android.data.event.GuestShippingUpdate;
import com.garmedor.android.data.event.InterestsUpdate;
import com.garmedor.android.data.event.PriceSummaryUpdate;
import com.garmedor.android.data.event.UpdateComplete;
import com.garmedor.android.data.event.UsedFPVEvent;
import com.garmedor.android.data.model.Guest;
import com.garmedor.android.data.model.Interests;
import com.garmedor.android.data.model.PriceSummary;
import com.garmedor.android.data.model.ShipToLocation;
import com.garmedor.android.model.LoaderID;
import com.garmedor.android.model.ModelDescriptor;
import com.garmedor.android.model.entity.Order;
import com.garmedor.android.model.entity.Show;
import com.garmedor.android.model.entity.ShowGuest;
import com.garmedor.android.model.entity.ShowType;
import com.garmedor.android.model.net.RestService;
import com.garmedor.android.model.provider.callback.summary.PriceSummaryLogic;
import com.garmedor.android.model.provider.helper.AndroidLoaderCallbacks;
import com.garmedor.android.model.provider.helper.AndroidUpdateDelegate;
import com.garmedor.android.model.provider.helper.IOValidation;
import com.garmedor.android.model.provider.helper.ValidationFactory;
import com.squareup.otto.Bus;

import java.math.BigDecimal;

import javax.inject.Inject;

public class AndroidGuestProvider implements GuestProvider {

  /**
   * Collaborators stored by the injected constructor; nothing in this class replaces them
   * afterwards.
   */
  protected LoaderManager mManager;
  protected AndroidLoaderCallbacks mCallbacks;
  protected AndroidUpdateDelegate mUpdateDelegate;
  protected FPVUsedTaskFactory mFPVUsed;
  protected ValidationFactory mValidation;
  protected UseShowDateUpdateFactory mShowDateUpdate;
  protected Context context;
  protected IOValidation mIOValidation;

  @Inject
  AndroidGuestProvider(LoaderManager pManager, AndroidLoaderCallbacks pCallbacks,
                       AndroidUpdateDelegate pUpdateDelegate, ValidationFactory pValidation,
                       IOValidation pIOValidation, FPVUsedTaskFactory pFPVUsed,
                       UseShowDateUpdateFactory pShowDateUpdate, Context context) {
    mFPVUsed = pFPVUsed;
    mCallbacks = pCallbacks;
    mManager = pManager;
    mUpdateDelegate = pUpdateDelegate;
    mValidation = pValidation;
    mIOValidation = pIOValidation;
    mShowDateUpdate = pShowDateUpdate;
    this.context = context;
  }

  /**
   * Dispatches on the exact runtime class, so a subclass of these request types falls through and
   * does nothing. The exception is InterestUpdate, which is matched with instanceof and so also
   * accepts its subclasses. A request of any other type is ignored.
   */
  @Override
  public <T extends GuestUpdateRequest> void updateRequest(T pRequest) {
    Class<?> aClass = pRequest.getClass();
    if (aClass == PriceSummary.SetTargets.SummaryUpdate.class) {
      PriceSummary.SetTargets.SummaryUpdate aUpdate = (PriceSummary.SetTargets.SummaryUpdate) pRequest;
      mUpdateDelegate.updatePrice(aUpdate);
    } else if (pRequest instanceof Interests.SetTargets.InterestUpdate) {
      Interests.SetTargets.InterestUpdate aUpdate = (Interests.SetTargets.InterestUpdate) pRequest;
      mUpdateDelegate.updateInterests(aUpdate);
    } else if (aClass == Guest.CheckoutUpdate.class) {
      Guest.CheckoutUpdate aTarget = (Guest.CheckoutUpdate) pRequest;
      mUpdateDelegate.updateGuest(aTarget);
    } else if (aClass == UpdateComplete.GuestDetailsUpdateRequest.class) {
      UpdateComplete.GuestDetailsUpdateRequest aRequest = (UpdateComplete.GuestDetailsUpdateRequest) pRequest;
      mUpdateDelegate.updateGuestDetails(aRequest);
    } else if (aClass == ShipToLocation.ShippingUpdate.class) {
      ShipToLocation.ShippingUpdate aUpdate = (ShipToLocation.ShippingUpdate) pRequest;
      mUpdateDelegate.updateShipping(aUpdate);
    } else if (aClass == ConvertToIO.Request.class) {
      mUpdateDelegate.processConvert((ConvertToIO.Request)pRequest);
    } else if (aClass == ShipToLocation.ShippingRemove.class) {
      mUpdateDelegate.removeCustomShipTos((ShipToLocation.ShippingRemove)pRequest);
    }
  }

  /**
   * Each event class maps to one LoaderID, and its ordinal is used as the loader id. restartLoader
   * drops any loader already under that id and starts a new one with this bundle, so a repeated
   * request reloads instead of reusing earlier results. GuestIOCheck and UsedFPVEvent skip the
   * LoaderManager and start their work directly; an unmatched class does nothing.
   */
  @Override
  public <T extends GuestEvent> void requestGuest(long pGuestID, Class<T> pClass) {
    Bundle aBundle = new Bundle();
    // The guest id reaches the loader in this bundle under the key showGuestId.
    aBundle.putLong("showGuestId", pGuestID);

    if (pClass == GuestPromotionEvent.class) {
      mManager.restartLoader(LoaderID.Promotions.ordinal(), aBundle, mCallbacks.getPromotionCallback());
    } else if (pClass == GuestPaymentUpdate.class) {
      mManager.restartLoader(LoaderID.PaymentItem.ordinal(), aBundle, mCallbacks.getPaymentItemCallback());
    } else if (pClass == PriceSummaryUpdate.class) {
      mManager.restartLoader(LoaderID.PriceSummary.ordinal(), aBundle, mCallbacks.getPriceSummaryCallback());
    } else if (pClass == GuestShippingUpdate.class) {
      mManager.restartLoader(LoaderID.Shipping.ordinal(), aBundle, mCallbacks.getShipToCallback());
    } else if (pClass == InterestsUpdate.class) {
      mManager.restartLoader(LoaderID.Interests.ordinal(), aBundle, mCallbacks.getInterestCallback());
    } else if (pClass == GuestDetailUpdate.class) {
      mManager.restartLoader(LoaderID.GuestDetails.ordinal(), aBundle, mCallbacks.getGuestDetailsUpdate());
    } else if (pClass == com.garmedor.android.data.event.GuestUpdate.class) {
      mManager.restartLoader(LoaderID.GuestInfo.ordinal(), aBundle, mCallbacks.getGuestCallback());
    } else if (pClass == GuestItemsEvent.class) {
      mManager.restartLoader(LoaderID.GuestItems.ordinal(), aBundle, mCallbacks.getItemCallback());
    } else if (pClass == GuestSetShippingUpdate.class) {
      mManager.restartLoader(LoaderID.SetShipping.ordinal(), aBundle, mCallbacks.getShippingSetUpdate());
    } else if (pClass == GuestIOCheck.class) {
      mIOValidation.execute(pGuestID);
    } else if (pClass == UsedFPVEvent.class) {
      mFPVUsed.postShowUsedFPVForGuest(pGuestID);
    }
  }

  @Override
  public void validatePastHost(String code, long pGuestID) {
    // The (Void) null cast makes execute receive a one-element varargs array holding null rather
    // than a null array.
    mValidation.getValidCheck(code, pGuestID).execute((Void) null);
  }

  @Override
  public void updateUseShowDate(long pGuestId, boolean pUseShowDate) {
    // Returns at once; the order row is written later on a background thread.
    mShowDateUpdate.postUpdate(pGuestId, pUseShowDate);
  }

  @Override
  public void sendReceipt(long guestId) {
    // This lookup runs on the caller's thread before the service is started.
    long orderId = ShowGuest.getOrder(context.getContentResolver(), guestId);
    Intent intent = new Intent(context, RestService.class);
    intent.setAction("com.garmedor.android.SendReceipt");
    // The intent carries the order id, not the guest id, under receiptId.
    intent.putExtra("receiptId", orderId);
    context.startService(intent);
  }

  protected static class FPVUsedTaskFactory {

    protected Context mContext;
    protected Bus mEventBus;

    @Inject
    FPVUsedTaskFactory(Context pContext, Bus pEventBus) {
      mContext = pContext;
      mEventBus = pEventBus;
    }

    /**
     * Looks up the guest's show, then builds a UsedFPVEvent for the guest id. For an INDIVIDUAL
     * show type the amount is 0.00; otherwise it is the host's free-product total plus the
     * co-host's when the show is co-hosted, so host 12.50 and co-host 7.25 give 19.75. The lookups
     * run in doInBackground, and the event is posted on the Bus in onPostExecute on the main
     * thread.
     */
    public void postShowUsedFPVForGuest(long pGuestID) {
      new AsyncTask<Long, Void, UsedFPVEvent>() {
        @Override
        protected UsedFPVEvent doInBackground(Long... params) {
          long aShowID = ShowGuest.getShow(mContext, params[0]);
          boolean isCoHosted = Show.isCohosted(mContext, aShowID);
          long aHost = Show.getHostId(mContext, aShowID);
          long aCoHost = Show.getCohostId(mContext, aShowID);

          UsedFPVEvent event;
          if (ShowType.getLogicType(mContext, Show.getShowTypeID(mContext, aShowID))
              == com.garmedor.android.data.model.Show.LogicType.INDIVIDUAL) {
            // setScale(2) gives 0.00 with two decimal places rather than a bare 0.
            event = new UsedFPVEvent(params[0], BigDecimal.ZERO.setScale(2));
          } else {

            PriceSummaryLogic aLoader = new PriceSummaryLogic(mContext, aHost);
            // loadInBackground is called directly on this worker thread, not through a
            // LoaderManager. Its result is cast to HostSummary, so a different summary type would
            // throw ClassCastException.
            PriceSummary.HostSummary aSummary = (PriceSummary.HostSummary) aLoader.loadInBackground();
            BigDecimal aTotal = aSummary.getFreeProductTotal();

            if (isCoHosted) {
              PriceSummaryLogic aLoader1 = new PriceSummaryLogic(mContext, aCoHost);
              aTotal = aTotal.add(((PriceSummary.HostSummary) aLoader1.loadInBackground()).getFreeProductTotal());
            }
            event = new UsedFPVEvent(params[0], aTotal);
          }
          return event;
        }

        @Override
        protected void onPostExecute(UsedFPVEvent pEvent) {
          super.onPostExecute(pEvent);
          if (pEvent != null) {
            mEventBus.post(pEvent);
          }
        }
      }.execute(pGuestID);
    }
  }

  protected static class UseShowDateUpdateFactory {

    protected ContentResolver mResolver;

    @Inject
    UseShowDateUpdateFactory(ContentResolver pResolver) {
      mResolver = pResolver;
    }

    /**
     * The task captures pGuestId but receives the flag through execute and reads it as params[0].
     * It looks up the guest's order, then sets that order's USESHOWDATE column with an update on
     * the OrderTable URI for that order, using no selection.
     */
    public void postUpdate(long pGuestId, boolean pUseShowDate) {
      new AsyncTask<Boolean, Void, Void>() {
        @Override
        protected Void doInBackground(Boolean... params) {
          long aOrder = ShowGuest.getOrder(mResolver, pGuestId);
          ContentValues aValues = new ContentValues();
          aValues.put(Order.OrderCol.USESHOWDATE.getColumnName(), params[0]);
          mResolver.update(ModelDescriptor.getUri("OrderTable", aOrder), aValues, null, null);
          return null;
        }
      }.execute(pUseShowDate);
    }
  }
}

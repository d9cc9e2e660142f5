/*
 * Loads the promotions for one show guest from that guest's order row and posts them as a
 * GuestPromotionEvent. onCreateLoader stores the guest ID from "showGuestId" and creates a
 * PromotionLoader that selects the order whose GUEST column matches. extractValue builds the
 * promotion list from the order's available promotions. It drops past-host promotions for guests
 * who are not past hosts. onLoadFinished posts only non-null events.
 */
package com.garmedor.android.model.provider.callback;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.garmedor.android.data.event.GuestPromotionEvent;
import com.garmedor.android.data.model.Promotion;
import com.garmedor.android.model.ModelDescriptor;
import com.garmedor.android.model.entity.Order;
import com.garmedor.android.model.entity.ShowGuest;
import com.garmedor.android.model.provider.CursorFedLoader;
import com.garmedor.android.model.provider.helper.GuestPromotionHelper;
import com.garmedor.android.model.sqlite.SqlColumn;
import com.garmedor.android.util.Utils;
import com.squareup.otto.Bus;

import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

public class PromotionCallback implements LoaderManager.LoaderCallbacks<GuestPromotionEvent>
{
    protected static class PromotionLoader extends CursorFedLoader<GuestPromotionEvent>
    {
        protected long mGuestID;

        protected PromotionLoader(Context pContext, long pGuestID)
        {
            super(pContext, ModelDescriptor.getUri("OrderTable"));
            mGuestID = pGuestID;
        }

        @Override
        protected String[] getProjection()
        {
            // extractValue reads index 2 of this projection, which is AVAILABLE_PROMOTIONS, so the
            // order of these columns matters.
            return Utils.getProjection(new SqlColumn[]{
                    Order.OrderCol.APPLIED_PROMO_CODES,
                    Order.OrderCol.APPLIED_PROMOTIONS,
                    Order.OrderCol.AVAILABLE_PROMOTIONS
            });
        }

        @Override
        protected String getSelection()
        {
            return Order.OrderCol.GUEST.getFQName() + "=?";
        }

        @Override
        protected String[] getSelectionArgs()
        {
            return new String[]{Long.toString(mGuestID)};
        }

        @Override
        public GuestPromotionEvent extractValue(Cursor pCursor)
        {
            GuestPromotionEvent aEvent;
            // Only the first matching order row is used. With no cursor or no row, the event
            // carries an empty promotion array and hasPastHostCode keeps its default.
            if (pCursor == null || !pCursor.moveToFirst())
                aEvent = new GuestPromotionEvent(mGuestID, new Promotion[0]);
            else
            {
                GuestPromotionHelper aHelper = new GuestPromotionHelper(getContext(), mGuestID, pCursor.getString(2));
                List<Promotion> aPromotions = aHelper.getPromotions();
                // The past-host check decides both the filtering below and the hasPastHostCode
                // flag on the event.
                boolean hasPastHost = ShowGuest.isPastHost(getContext().getContentResolver(), mGuestID);
                if (!hasPastHost)
                {
                    // remove promotions that aren't needed here
                    Iterator<Promotion> aIterator = aPromotions.iterator();

                    // Removal goes through the iterator so the list can shrink while it is walked.
                    // This needs the helper's list to support remove.
                    while (aIterator.hasNext())
                    {
                        Promotion aPromo = aIterator.next();
                        if (aPromo.getType() == Promotion.Type.PastHost)
                            aIterator.remove();
                    }
                }
                aEvent = new GuestPromotionEvent(mGuestID, aPromotions.toArray(new Promotion[aPromotions.size()]));
                aEvent.hasPastHostCode = hasPastHost;
            }
            return aEvent;
        }
    }

    protected Context mContext;
    protected Bus mEventBus;

    protected long mGuestID;

    @Inject
    PromotionCallback(Context pContext, Bus pEventBus)
    {
        mContext = pContext;
        mEventBus = pEventBus;
    }

    @Override
    public Loader<GuestPromotionEvent> onCreateLoader(int pId, Bundle pData)
    {
        // If the key is missing, getLong yields 0. The loader is given its own copy of the ID.
        mGuestID = pData.getLong("showGuestId");
        return new PromotionLoader(mContext, mGuestID);
    }

    @Override
    public void onLoadFinished(Loader<GuestPromotionEvent> pLoader, GuestPromotionEvent pPromoEvent)
    {
        if (pPromoEvent != null)
            mEventBus.post(pPromoEvent);
    }

    @Override
    public void onLoaderReset(Loader<GuestPromotionEvent> pLoader)
    {

    }

}

/*
 * Loads one guest in the background through the support LoaderManager. It reads the guest's joined
 * row with the show guest list's own row reader, then looks up direct shipping on the guest's
 * order with separate queries. onLoadFinished posts only when a guest was found.
 */
package com.garmedor.android.model.provider.callback;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.garmedor.android.data.event.GuestUpdate;
import com.garmedor.android.data.model.Guest;
import com.garmedor.android.model.ModelDescriptor;
import com.garmedor.android.model.entity.Order;
import com.garmedor.android.model.entity.ShowGuest;
import com.garmedor.android.model.provider.UriMultipleLoader;
import com.squareup.otto.Bus;

import javax.inject.Inject;

/**
 * Loads one guest (the same summary the show's guest list shows) and posts it on the event bus as
 * a GuestUpdate, with whether the guest's order ships direct and whether it has shipped.
 */
public class GuestCallback implements LoaderManager.LoaderCallbacks<GuestUpdate> {

    protected static class GuestLoader extends UriMultipleLoader<GuestUpdate> {

        protected final long mGuestID;

        /**
         * Never started: it only reads the guest row the way the show's guest list does, so a
         * guest shows the same status and icon in both.
         */
        protected final ShowGuestsCallback.ShowGuestsLoader mRowReader;

        GuestLoader(final Context pContext, final long pGuestID) {
            // The base loader gets the guest, order table and order item URIs, while
            // loadInBackground itself queries a join of the guest, order and totals tables.
            super(pContext, new Uri[] {
                    ModelDescriptor.getUri("ShowGuest", pGuestID),
                    ModelDescriptor.getUri("OrderTable"),
                    ModelDescriptor.getUri("OrderItem")
            });
            mGuestID = pGuestID;
            mRowReader = new ShowGuestsCallback.ShowGuestsLoader(pContext, 0);
        }

        @Override
        public GuestUpdate loadInBackground() {
            final ContentResolver aResolver = getContext().getContentResolver();
            // The projection comes from ShowGuestsLoader, so getSolidGuest finds each column at
            // the position it expects; the id is passed as a bound argument.
            final Cursor aCursor = aResolver.query(ModelDescriptor.getJoinUri("ShowGuest", "OrderTable", "OrderTotals"),
                    ShowGuestsCallback.ShowGuestsLoader.getProjection(), ShowGuest.GuestCol.ID.getFQName() + "=?",
                    new String[] { Long.toString(mGuestID) }, null);
            // A null cursor or a missing row yields null, which onLoadFinished treats as nothing
            // to post.
            if (aCursor == null) {
                return null;
            }
            final Guest aGuest;
            try {
                if (!aCursor.moveToFirst()) {
                    return null;
                }
                aGuest = mRowReader.getSolidGuest(aCursor);
            } finally {
                // The cursor is closed before the order lookups below, which run their own
                // queries.
                aCursor.close();
            }
            // Direct shipping comes from the guest's order through separate queries, not from the
            // joined row.
            final boolean aDirectShip = Order.isOrderDirectShip(aResolver, ShowGuest.getOrder(aResolver, mGuestID));
            // The shipped flag is derived from the status getSolidGuest read, not from a column of
            // its own.
            return new GuestUpdate(aGuest, aDirectShip, aGuest.getStatus() == Guest.Status.Shipped);
        }
    }

    protected Context mContext;

    protected Bus mEventBus;

    @Inject
    GuestCallback(final Context pContext, final Bus pEventBus) {
        mContext = pContext;
        mEventBus = pEventBus;
    }

    @Override
    public Loader<GuestUpdate> onCreateLoader(final int id, final Bundle args) {
        // args must not be null; a missing showGuestId key makes getLong return 0.
        return new GuestLoader(mContext, args.getLong("showGuestId"));
    }

    @Override
    public void onLoadFinished(final Loader<GuestUpdate> loader, final GuestUpdate data) {
        if (data != null) {
            mEventBus.post(data);
        }
    }

    @Override
    public void onLoaderReset(final Loader<GuestUpdate> loader) {}
}

/*
 * Loads the guest list of one show on a background thread and publishes it on the Otto event bus.
 * onCreateLoader reads the show id from the "showId" argument and creates a ShowGuestsLoader. That
 * loader queries a ShowGuest/OrderTable/OrderTotals join and turns each row into a Guest with a
 * derived icon and status. It wraps the guests in a ShowGuestsUpdate. onLoadFinished posts that
 * update only when it is non-null, so a show with no guest rows produces no event.
 */
package com.garmedor.android.model.provider.callback;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.garmedor.android.data.event.ShowGuestsUpdate;
import com.garmedor.android.data.model.Guest;
import com.garmedor.android.model.ModelDescriptor;
import com.garmedor.android.model.entity.Order;
import com.garmedor.android.model.entity.OrderTotals;
import com.garmedor.android.model.entity.ShowGuest;
import com.garmedor.android.model.provider.UriMultipleLoader;
import com.garmedor.android.model.sqlite.SqlColumn;
import com.garmedor.android.util.Utils;
import com.squareup.otto.Bus;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ShowGuestsCallback implements LoaderManager.LoaderCallbacks<ShowGuestsUpdate> {

    protected static class ShowGuestsLoader extends UriMultipleLoader<ShowGuestsUpdate> {

        protected long mShowID;

        protected ShowGuestsLoader(
                final Context pContext,
                final long pShowID) {
            // These three URIs go to the superclass. loadInBackground queries a separate join URI
            // built on its own.
            super(pContext, new Uri[] {
                    ModelDescriptor.getUri("ShowGuest", pShowID),
                    ModelDescriptor.getUri("OrderTable"),
                    ModelDescriptor.getUri("OrderItem")
            });

            mShowID = pShowID;
        }

        protected static String[] getProjection () {
            // The order of this array is the contract for getSolidGuest's index reads: 0 id, 1
            // first name, 2 last name, 3 host, 4 cohost, 5 icon, 6 checked out, 7 order quantity,
            // 8 order status, 9 sent receipt. Reordering or inserting columns shifts every one of
            // those reads.
            final SqlColumn[] aColumns = new SqlColumn[] {
                    ShowGuest.GuestCol.ID, ShowGuest.GuestCol.FIRSTNAME, ShowGuest.GuestCol.LASTNAME, ShowGuest.GuestCol.ISHOST,
                    ShowGuest.GuestCol.ISCOHOST, ShowGuest.GuestCol.ICON, Order.OrderCol.CHECKED_OUT, OrderTotals.OrderTotalsCol.OrderQuantity,
                    Order.OrderCol.STATUS, Order.OrderCol.SENT_RECEIPT
            };

            return Utils.getProjection(aColumns);
        }

        /**
         * The icon is decided first: a shipped order wins, a checked-out guest gets CheckedOut or
         * OutstandingBalance from a due-versus-paid comparison, and otherwise it is Nothing. The
         * status then follows the icon. Shipped maps to Shipped, any other checked-out guest maps
         * to CheckedOut, and the rest stay Open.
         */
        protected Guest getSolidGuest (final Cursor pCursor) {
            final Guest aGuest;

            final long aGuestID = pCursor.getLong(0);
            final boolean aIsPrimary = (pCursor.getInt(3) == 1);

            final boolean aIsCheckedOut = (pCursor.getInt(6) == 1);
            Guest.Icon aOrderStatus = Guest.Icon.Nothing;
            Guest.Status aStatus = Guest.Status.Open;

            // The stored status is compared by enum ordinal, so the integers in the column must
            // follow the order of Order.OrderStatus.
            if (pCursor.getInt(8) == Order.OrderStatus.SHIPPED.ordinal()) {
                aOrderStatus = Guest.Icon.Shipped;
            } else if (aIsCheckedOut) {
                // Only checked-out, unshipped guests trigger these two extra per-guest lookups.
                final BigDecimal aDue = ShowGuest.getTotalAmountDueForGuest(getContext(), aGuestID);
                final BigDecimal aPaid = ShowGuest.getTotalAmountPaidByGuest(getContext(), aGuestID);
                // compareTo ignores scale, so a due of 25.5 and a paid amount of 25.50 count as
                // settled. Any difference, overpayment included, gives OutstandingBalance.
                if (aPaid.compareTo(aDue) == 0) {
                    aOrderStatus = Guest.Icon.CheckedOut;
                } else {
                    aOrderStatus = Guest.Icon.OutstandingBalance;
                }
            }

            if (aOrderStatus == Guest.Icon.Shipped) {
                aStatus = Guest.Status.Shipped;
            } else if (aIsCheckedOut) {
                aStatus = Guest.Status.CheckedOut;
            }

            aGuest = Guest.create(
                    aGuestID,
                    pCursor.getString(1),
                    pCursor.getString(2),
                    (aIsPrimary || (pCursor.getInt(4) == 1)),
                    aIsPrimary,
                    (pCursor.getInt(5) == 1),
                    aStatus,
                    pCursor.getInt(7),
                    aOrderStatus,
                    pCursor.getString(9));

            return aGuest;
        }

        @Override
        public ShowGuestsUpdate loadInBackground () {
            // The method stays null when the query returns no cursor or no rows, and
            // onLoadFinished then posts nothing.
            ShowGuestsUpdate anUpdate = null;

            ContentResolver pResolver = getContext().getContentResolver();

            final String[] aProjection = getProjection();
            final String aSelection = ShowGuest.GuestCol.SHOW.getFQName() + "=?";
            final String[] aSelectionArgs = new String[] { Long.toString(mShowID) };
            // Hosts come first, then cohosts, then everyone else by first name ascending.
            final String aSort = ShowGuest.GuestCol.ISHOST.getFQName() + " desc, "
                    + ShowGuest.GuestCol.ISCOHOST.getFQName() + " desc, " + ShowGuest.GuestCol.FIRSTNAME.getFQName() + " asc";
            final Uri aTarget = ModelDescriptor.getJoinUri("ShowGuest", "OrderTable", "OrderTotals");

            final Cursor aCursor = pResolver.query(aTarget, aProjection, aSelection, aSelectionArgs, aSort);

            if (aCursor != null) {
                if (aCursor.moveToFirst()) {
                    final List<Guest> aGuestList = new ArrayList<Guest>(aCursor.getCount());

                    do {
                        final Guest aGuest = getSolidGuest (aCursor);

                        aGuestList.add(aGuest);
                    } while (aCursor.moveToNext());

                    final Guest[] aGuests = aGuestList.toArray(new Guest[aGuestList.size()]);
                    // The guest array is complete before the cursor is closed, so no row is read
                    // after closing.
                    aCursor.close();

                    anUpdate = new ShowGuestsUpdate(mShowID, aGuests);
                } else {
                    aCursor.close();
                }
            }

            return anUpdate;
        }
    }

    /**
     * Both fields are set once by the injected constructor and shared with every loader this
     * callback creates.
     */
    protected Context mContext;

    protected Bus mEventBus;

    @Inject
    ShowGuestsCallback (
            final Context pContext,
            final Bus pEventBus) {
        mContext = pContext;
        mEventBus = pEventBus;
    }

    /* (non-Javadoc)
     * @see android.support.v4.app.LoaderManager.LoaderCallbacks#onCreateLoader(int, android.os.Bundle)
     */
    @Override
    public Loader<ShowGuestsUpdate> onCreateLoader (
            final int id,
            final Bundle args) {
        // args must be non-null. A missing "showId" key makes Bundle.getLong return 0, and the
        // loader then queries show 0.
        final long aShowID = args.getLong("showId");
        return new ShowGuestsLoader (mContext, aShowID);
    }

    /* (non-Javadoc)
     * @see android.support.v4.app.LoaderManager.LoaderCallbacks#onLoadFinished(android.support.v4.content.Loader, java.lang.Object)
     */
    @Override
    public void onLoadFinished (
            final Loader<ShowGuestsUpdate> loader,
            final ShowGuestsUpdate data) {
        // A null result means no guests or no cursor, and in that case no event reaches bus
        // subscribers.
        if (data != null) {
            mEventBus.post(data);
        }
    }

    /* (non-Javadoc)
     * @see android.support.v4.app.LoaderManager.LoaderCallbacks#onLoaderReset(android.support.v4.content.Loader)
     */
    @Override
    public void onLoaderReset (
            final Loader<ShowGuestsUpdate> loader) {}

}

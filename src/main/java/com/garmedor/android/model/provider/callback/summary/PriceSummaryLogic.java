package com.garmedor.android.model.provider.callback.summary;

import android.content.ContentResolver;
import android.content.Context;

import com.garmedor.android.data.model.PriceSummary;
import com.garmedor.android.data.model.Show;
import com.garmedor.android.model.entity.Order;
import com.garmedor.android.model.entity.ShowGuest;
import com.garmedor.android.model.entity.ShowType;
import com.garmedor.android.model.provider.callback.GuestPriceSummaryCallback;
import com.garmedor.android.model.provider.cursor.SummaryGuestItemCursor;
import com.garmedor.android.model.provider.cursor.SummaryHostItemCursor;
import com.garmedor.android.model.provider.cursor.SummaryOrderCursor;
import com.garmedor.android.util.Utils;

/**
 * Calculates the price summary of a single show guest.
 */
public class PriceSummaryLogic  {
    protected Context mContext;
    protected long mGuestID;
    protected ContentResolver mResolver;

    /**
     * Create an instance of this class setup for a specific show guest.
     *
     * @param pContext Context use to get access to sql database.
     * @param pGuestID ID of the guest in question.
     */
    public PriceSummaryLogic(Context pContext, long pGuestID) {
        mGuestID = pGuestID;
        mContext = pContext;
    }

    protected Context getContext() {
        return mContext;
    }

    /**
     * Does all the calculation work; meant to be run off the main thread.
     * @return PriceSummary for the given guest.
     */
    public PriceSummary loadInBackground() {
        // The resolver is set here rather than in the constructor, so the private summary methods
        // only work once this has run.
        mResolver = getContext().getContentResolver();

        boolean aIsHosting = GuestPriceSummaryCallback.isGuestHosting(mResolver, mGuestID);
        // Individual-order logic wins over hosting: a hosting guest at an individual-order show
        // gets the plain guest summary.
        boolean aIsIO      = getLogic() == Show.LogicType.INDIVIDUAL;

        /**
         * Collect the information
         */
        SolidPriceSummary aSummary;
        if (aIsIO) {
            aSummary = getIOSummary();
        } else if (aIsHosting) {
            aSummary = getHostingSummary();
        } else {
            aSummary = getGuestSummary();
        }
        // Order-level figures are filled in on every branch, including the empty summary.
        populateOrderInformation(aSummary);
        // This is set last because none of the summary constructors take the guest ID.
        aSummary.mGuestID = mGuestID;

        return aSummary;
    }

    /**
     * @return Logic applicable currently to the show current being hosted by the
     *         consultant.
     */
    protected Show.LogicType getLogic() {
        // guest -> show -> show type -> logic type
        return ShowType.getLogicType(mContext,
                com.garmedor.android.model.entity.Show.getShowTypeID(mContext,
                        ShowGuest.getShow(mContext, mGuestID)));
    }

    /**
     * Find out the correctness of the individual order summary.
     * @return Order total from the reading of the database.
     */
    private SolidPriceSummary getIOSummary() {
        return getGuestSummary();
    }

    /**
     * Find out the correctness of the host'd order summary.
     * @return Order total from the reading of the database.
     */
    private SolidPriceSummary getHostingSummary() {
        SolidHostPriceSummary aSummary = new SolidHostPriceSummary();
        SummaryHostItemCursor aReader = new SummaryHostItemCursor(mResolver, getContext());
        aReader.getOrderTotals(mGuestID, aSummary);
        return aSummary;
    }

    /**
     * Find out the correctness of the plain guest.
     * @return Order total from the reading of the database.
     */
    private SolidPriceSummary getGuestSummary() {
        SolidGuestPriceSummary aSummary = new SolidGuestPriceSummary();

        SummaryGuestItemCursor aReader = new SummaryGuestItemCursor(mResolver);
        boolean aExists = aReader.getItemTotals(mGuestID, aSummary);
        // If the guest has no item rows, a bare summary is returned. Callers then get an object
        // that does not implement GuestSummary.
        if (! aExists)
            return getEmptyGuest();
        return aSummary;
    }

    /**
     * This will load the order information from the database into the given summary.
     * @param pSummary summary to fill in.
     */
    private void populateOrderInformation(SolidPriceSummary pSummary) {
        long aOrderID = ShowGuest.getOrder(getContext().getContentResolver(), mGuestID);
        // The order counts as online when the device is online or the guest's order is already
        // checked out. This choice decides which tax access the summary exposes.
        boolean aOnline = Utils.isUserOnline(getContext()) || Order.isShowGuestCheckedOut(getContext(), aOrderID);

        pSummary.setOnline(aOnline);

        SummaryOrderCursor aReader = new SummaryOrderCursor(mResolver, getContext(), aOnline);
        aReader.getPriceSummary(mGuestID, pSummary);
    }

    /**
     * @return Guest who shopped from the start with nothing in the cart.
     */
    private static SolidPriceSummary getEmptyGuest() {
        // Every amount stays zero and no onOrder data has been set yet.
        return new SolidPriceSummary();
    }
}

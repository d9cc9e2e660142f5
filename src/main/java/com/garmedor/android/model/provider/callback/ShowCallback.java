/*
 * Builds a show snapshot on a background loader and posts it on the event bus as a ShowUpdate.
 * onCreateLoader turns the loader id into a LoaderID, and only ShowDetail gets a DetailLoader; any
 * other id throws. The DetailLoader fills a SolidShow.Builder through separate content-resolver
 * queries: the show row and its tax rates, the show type's logic, and the host and cohost names.
 * It also sets a submit state from the show status, the guests' payment balance and whether the
 * start date has passed. A null result is not posted.
 */
package com.garmedor.android.model.provider.callback;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.garmedor.android.HostRewardRetriever;
import com.garmedor.android.data.event.ShowUpdate;
import com.garmedor.android.data.model.GuestInfo;
import com.garmedor.android.data.model.Show;
import com.garmedor.android.model.LoaderID;
import com.garmedor.android.model.ModelDescriptor;
import com.garmedor.android.model.UriDatabaseHelper;
import com.garmedor.android.model.entity.Order;
import com.garmedor.android.model.entity.ShowGuest;
import com.garmedor.android.model.entity.ShowType;
import com.garmedor.android.model.provider.UriCode;
import com.garmedor.android.model.provider.UriTargetLoader;
import com.garmedor.android.model.provider.helper.SolidShow;
import com.garmedor.android.model.sqlite.SqlColumn;
import com.garmedor.android.util.Utils;
import com.squareup.otto.Bus;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;

import javax.inject.Inject;

/**
 * Callback to retrieve the show from the database
 */
public class ShowCallback implements LoaderManager.LoaderCallbacks<Show> {

    protected Context mContext;
    protected Bus mEventBus;

    @Inject
    ShowCallback(Context pContext, Bus pEventBus) {
        mContext = pContext;
        mEventBus = pEventBus;
    }

    @Override
    public Loader<Show> onCreateLoader(int id, Bundle bundle) {
        // getLong returns 0 when the key is missing; the value is boxed here and unboxed again
        // when passed to DetailLoader.
        Long aShowID = bundle.getLong("showId");
        // The id is used as an ordinal into LoaderID, so an id outside the enum range throws
        // before the switch runs.
        LoaderID aLoaderID = LoaderID.values()[id];
        switch (aLoaderID) {
            case ShowDetail:
                return new DetailLoader(mContext, aShowID);
        }
        // Reached for every LoaderID other than ShowDetail.
        throw new IllegalAccessError(String.format("Loader for ID %s not available", id));
    }

    @Override
    public void onLoadFinished(Loader<Show> showLoader, Show show) {
        if (show != null) {
            mEventBus.post(new ShowUpdate(show));
        }
    }

    @Override
    public void onLoaderReset(Loader<Show> showLoader) {
        // no cleanup to do
    }

    // Loads the show details, its hosts and its submit state
    protected static class DetailLoader extends UriTargetLoader<Show> {

        protected long mShowId;

        public DetailLoader(Context pContext, long pShowId) {
            // The target is the detail shortcut URI under the provider authority; the show id is
            // kept separately for the queries.
            super(pContext, UriCode.SHORTCUT_SHOW_DETAIL.getAuthUri(UriDatabaseHelper.AUTHORITY));
            mShowId = pShowId;
        }

        @Override
        public Show loadInBackground() {
            SolidShow.Builder aShow = new SolidShow.Builder();

            // Base fields come first, then hosts; populateBaseShow also triggers the type lookup
            // and the submit-status check.
            populateBaseShow(aShow);
            populateHosts(aShow);

            return aShow.build();
        }

        /**
         * Reads this show's guests flagged as host or cohost. Cursor columns are 0 ISCOHOST, 1
         * ISHOST, 2 first name, 3 last name. A row with both flags counts as cohost because
         * ISCOHOST is tested first, and when several rows share a flag the last one read wins.
         */
        protected void populateHosts(SolidShow.Builder pShow) {
            ContentResolver aResolver = getContext().getContentResolver();
            Uri aTarget = ModelDescriptor.getUri("ShowGuest");

            String[] aProjection = Utils.getProjection(new SqlColumn[]{ShowGuest.GuestCol.ISCOHOST, ShowGuest.GuestCol.ISHOST, ShowGuest.GuestCol.FIRSTNAME, ShowGuest.GuestCol.LASTNAME});
            String aSelection = String.format("%s=? AND (%s=1 OR %s=1)", ShowGuest.GuestCol.SHOW, ShowGuest.GuestCol.ISCOHOST, ShowGuest.GuestCol.ISHOST);
            String[] aSelectionArgs = new String[]{Long.toString(mShowId)};

            Cursor aHosts = aResolver.query(aTarget, aProjection, aSelection, aSelectionArgs, null);
            if (aHosts != null && aHosts.moveToFirst()) {
                GuestInfo aHost = null;
                GuestInfo aCoHost = null;
                do {
                    String aFirstName = aHosts.getString(2);
                    String aLastName = aHosts.getString(3);
                    GuestInfo aTemp = GuestInfo.create(aFirstName, aLastName);
                    if (aHosts.getInt(0) == 1) {
                        aCoHost = aTemp;
                    } else if (aHosts.getInt(1) == 1) {
                        aHost = aTemp;
                    }
                }
                while (aHosts.moveToNext());

                // With a cohost the list holds host then cohost; otherwise it is a one-element
                // list with the host. The host entry is null if only a cohost row was returned.
                if (aCoHost != null) {
                    List<GuestInfo> aHostList = new ArrayList<>(2);
                    aHostList.add(aHost);
                    aHostList.add(aCoHost);
                    pShow.setGuests(aHostList);
                } else pShow.setGuests(Collections.singletonList(aHost));
                // The cursor is closed on both branches; when no host rows exist, no guests are
                // set on the builder.
                aHosts.close();
            } else if (aHosts != null) aHosts.close();
        }

        protected void populateBaseShow(SolidShow.Builder pShow) {
            ContentResolver aResolver = getContext().getContentResolver();
            // Single-row URI for this show. The reads below use projection positions: 0 number, 1
            // start, 2 end, 3 status, 4 name, 5 type id, 6 food tax, 7 sales tax.
            Uri aTarget = ModelDescriptor.getUri("Show", mShowId);
            String[] aProjection = Utils.getProjection(new SqlColumn[]{com.garmedor.android.model.entity.Show.ShowColumns.NUMBER,
                    com.garmedor.android.model.entity.Show.ShowColumns.STARTDATE,
                    com.garmedor.android.model.entity.Show.ShowColumns.ENDDATE,
                    com.garmedor.android.model.entity.Show.ShowColumns.STATUS,
                    com.garmedor.android.model.entity.Show.ShowColumns.NAME,
                    com.garmedor.android.model.entity.Show.ShowColumns.TYPEID,
                    com.garmedor.android.model.entity.Show.ShowColumns.FOODTAXPERCENT,
                    com.garmedor.android.model.entity.Show.ShowColumns.SALESTAXPERCENT});
            Cursor aShowCursor = aResolver.query(aTarget, aProjection, null, null, null);

            if (aShowCursor != null) {
                if (aShowCursor.moveToFirst()) {
                    pShow.setID(mShowId);
                    pShow.setNumber(aShowCursor.getInt(0));
                    pShow.setStartDate(getDate(aShowCursor.getLong(1)));
                    pShow.setEndDate(getDate(aShowCursor.getLong(2)));
                    pShow.setShowName(aShowCursor.getString(4));

                    // Stored percentages become fractions, so 8.25 becomes 0.0825. Dividing by 100
                    // always terminates, so no MathContext is needed.
                    BigDecimal aFoodTax = BigDecimal.valueOf(aShowCursor.getDouble(6)).divide(BigDecimal.valueOf(100L));
                    BigDecimal aSalesTax = BigDecimal.valueOf(aShowCursor.getDouble(7)).divide(BigDecimal.valueOf(100L));

                    pShow.setTaxRates(Show.createTaxRates(aSalesTax, aFoodTax));

                    // The stored integer is a ShowStatus ordinal; a value outside the enum range
                    // throws.
                    Show.ShowStatus aRealStatus = Show.ShowStatus.values()[aShowCursor.getInt(3)];
                    pShow.setStatus(aRealStatus);

                    // check the submit button state
                    Show.SubmitStatus aSubmitStatus;
                    // Submitted and shipped shows skip the balance and date checks, so
                    // getSubmitStatus and its reward lookup run only for other statuses.
                    if (aRealStatus == Show.ShowStatus.SUBMITTED || aRealStatus == Show.ShowStatus.SHIPPED) {
                        aSubmitStatus = Show.SubmitStatus.Submitted;
                    } else {
                        aSubmitStatus = getSubmitStatus();
                    }
                    pShow.setSubmitStatus(aSubmitStatus);

                    long aTypeUID = aShowCursor.getLong(5);
                    // The type id is read while the cursor is still open, and the cursor is closed
                    // afterwards.
                    populateTypeID(pShow, aTypeUID);
                    aShowCursor.close();
                } else {
                    aShowCursor.close();
                }
            }
        }

        // Looks up the logic type of the show's type
        protected void populateTypeID(SolidShow.Builder pShow, long pTypeUID) {
            ContentResolver aResolver = getContext().getContentResolver();
            String[] aProjection = Utils.getProjection(new SqlColumn[]{ShowType.ShowTypeColumns.LOGIC_TYPE});

            Cursor aType = aResolver.query(ModelDescriptor.getUri("ShowType", pTypeUID), aProjection, null, null, null);
            if (aType != null && aType.moveToFirst()) {
                // The stored value is a LogicType ordinal; when no type row is found, the logic
                // stays unset.
                pShow.setLogic(Show.LogicType.values()[aType.getInt(0)]);
                aType.close();
            } else if (aType != null) aType.close();
        }

        /**
         * Returns Ready only if no guest is out of balance and the current time is past the start
         * date; otherwise it returns NotReady.
         */
        protected Show.SubmitStatus getSubmitStatus() {

            // check if a reward is available, and if it is, award it
            HostRewardRetriever.getReward(getContext(), mShowId);


            // The start date is read again through the entity helper rather than reused from the
            // base-show query.
            long startDate = com.garmedor.android.model.entity.Show.getShowStartDate(getContext(), mShowId);
            // The balance check runs first. A show starting tomorrow with every guest balanced
            // still gets NotReady from the date test.
            if(guestPaymentsAreOutOfBalance() || !showAfterStartDate(startDate)){
                return Show.SubmitStatus.NotReady;
            }
            return Show.SubmitStatus.Ready;
        }

        /**
         * Turns epoch milliseconds into a Chicago-zone calendar for the builder's start and end
         * dates.
         */
        protected Calendar getDate(long pDate) {
            Calendar aDate = Calendar.getInstance();
            aDate.setTimeZone(TimeZone.getTimeZone("America/Chicago"));
            aDate.setTimeInMillis(pDate);
            return aDate;
        }

        /**
         * Walks the show's guest and order rows and stops at the first guest found out of balance;
         * a null or empty cursor gives false.
         */
        private boolean guestPaymentsAreOutOfBalance() {
            boolean guestPaymentsOutOfBalance = false;
            Uri orderURI = ModelDescriptor.getJoinUri("OrderTable", "ShowGuest");
            ContentResolver aResolver = getContext().getContentResolver();

            String[] projection = new String[] {ShowGuest.GuestCol.ID.getFQName(), Order.OrderCol.CHECKED_OUT.getFQName(), Order.OrderCol.STATUS.getFQName()};
            String selection = ShowGuest.GuestCol.SHOW.getFQName() + " = ?";
            String[] selectionArgs = new String[] {String.valueOf(mShowId)};

            Cursor showGuestCursor = aResolver.query(orderURI, projection, selection, selectionArgs, null);
            if(showGuestCursor != null) {
                // moveToNext from the cursor's starting position also visits the first row.
                while(showGuestCursor.moveToNext()) {
                    boolean isOrderCheckedOut = showGuestCursor.getInt(1) != 0;
                    boolean orderStatusShipped = (showGuestCursor.getInt(2) == Order.OrderStatus.SHIPPED.ordinal());
                    long showGuestId = showGuestCursor.getLong(0);
                    // The order id is looked up per guest through a separate query rather than
                    // read from the joined row.
                    long orderId = ShowGuest.getOrder(aResolver, showGuestId);
                    int shippableOrderQty = Order.getOrderQuantity(getContext(), orderId);
                    // A guest with shippable items whose order is neither checked out nor shipped
                    // fails the check before payments are compared.
                    if(shippableOrderQty > 0) {
                        if(!isOrderCheckedOut) {
                            if(!orderStatusShipped) {
                                guestPaymentsOutOfBalance = true;
                                break;
                            }
                        }
                    }

                    BigDecimal totalAmountDue = ShowGuest.getTotalAmountDueForGuest(getContext(), showGuestId);
                    BigDecimal totalAmountPaid = ShowGuest.getTotalAmountPaidByGuest(getContext(), showGuestId);
                    // compareTo ignores scale, so 10.0 paid against 10.00 due still counts as
                    // balanced.
                    if(totalAmountPaid.compareTo(totalAmountDue) != 0) {
                        guestPaymentsOutOfBalance = true;
                        break;
                    }
                }
            }
            // Runs after the loop, so the cursor is closed after either break as well.
            Utils.closeQuietly(showGuestCursor);
            return guestPaymentsOutOfBalance;
        }

        /**
         * Both calendars hold absolute instants, so time zones do not affect the result; a start
         * equal to the current moment counts as not after.
         */
        private boolean showAfterStartDate(long startDate) {
            Calendar current = Calendar.getInstance();
            Calendar start = Calendar.getInstance();
            start.setTimeInMillis(startDate);
            boolean afterStartDate = current.after(start);
            return afterStartDate;
        }
    }

}

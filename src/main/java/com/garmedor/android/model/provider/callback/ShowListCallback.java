/*
 * Loads shows whose start date is at or after a cutoff derived from a preference, and hands them
 * to a ShowListPresenter as a ShowListDirectUpdate that reads rows from the cursor only when
 * asked. onCreateLoader returns a ListCursorLoader, a CursorLoader set up on the
 * ShowType/Show/ShowTotals join. onLoadFinished wraps the resulting cursor in
 * ListLoader.DirectAccess, which builds a Show for one row on demand. onLoaderReset sends an
 * InvalidState update with zero shows. ShowListColumns fixes the column order that both loaders
 * project and that DirectAccess reads by ordinal. Nothing reaches the presenter until setPresenter
 * has been called.
 */
package com.garmedor.android.model.provider.callback;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;

import com.garmedor.android.data.event.ShowListDirectUpdate;
import com.garmedor.android.data.model.GuestInfo;
import com.garmedor.android.logic.ShowListPresenter;
import com.garmedor.android.model.ModelDescriptor;
import com.garmedor.android.model.TPCPreferenceManager;
import com.garmedor.android.model.entity.Show;
import com.garmedor.android.model.entity.ShowTotals;
import com.garmedor.android.model.entity.ShowType;
import com.garmedor.android.model.provider.CursorFedLoader;
import com.garmedor.android.model.sqlite.ColumnDescriptor;
import com.garmedor.android.model.sqlite.SqlColumn;
import com.garmedor.android.util.Utils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import javax.inject.Inject;

public class ShowListCallback implements LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * Builds a ShowListDirectUpdate straight from its cursor in extractValue, using the same
     * selection, arguments and sort as ListCursorLoader. Its DirectAccess class and static host
     * helpers are also used outside it.
     */
    protected static class ListLoader extends CursorFedLoader<ShowListDirectUpdate> {

        /**
         * The constant order is the projection order, so each constant's ordinal() is its cursor
         * column index. For example, Status is index 4. Adding or moving a constant shifts every
         * index read in DirectAccess and the host helpers.
         */
        protected enum ShowListColumns implements SqlColumn {
            Id(Show.ShowColumns.ID),
            StartDate(Show.ShowColumns.STARTDATE),
            EndDate(Show.ShowColumns.ENDDATE),
            Number(Show.ShowColumns.NUMBER),
            Status(Show.ShowColumns.STATUS),
            HostFirstName(ShowTotals.ShowTotalsCol.hostFirstName),
            HostLastName(ShowTotals.ShowTotalsCol.hostLastName),
            CohostFirstName(ShowTotals.ShowTotalsCol.cohostFirstName),
            CohostLastName(ShowTotals.ShowTotalsCol.cohostLastName),
            SalesTax(Show.ShowColumns.SALESTAXPERCENT),
            FoodTax(Show.ShowColumns.FOODTAXPERCENT),
            LogicType(ShowType.ShowTypeColumns.LOGIC_TYPE);

            /**
             * Each constant only delegates name, qualified name and type to the entity column it
             * wraps.
             */
            private final SqlColumn column;

            ShowListColumns(
                    SqlColumn column) {
                this.column = column;
            }

            @Override
            public String getColumnName () {
                return this.column.getColumnName();
            }

            @Override
            public String getFQName () {
                return this.column.getFQName();
            }

            @Override
            public ColumnDescriptor.ColumnType getColumnType () {
                return this.column.getColumnType();
            }
        }

        /**
         * Holds the cursor by reference, not a copy. Every getShow call moves that shared cursor,
         * so its position after a call is the last requested row.
         */
        protected static class DirectAccess implements ShowListDirectUpdate.ShowDirectAccess {

            protected Cursor mCursor;

            public DirectAccess(
                    final Cursor pCursor) {
                mCursor = pCursor;
            }

            /* (non-Javadoc)
             * @see com.garmedor.android.data.event.ShowListDirectUpdate.ShowDirectAccess#getCount()
             */
            @Override
            public int getCount () {
                return mCursor.getCount();
            }

            /* (non-Javadoc)
             * @see com.garmedor.android.data.event.ShowListDirectUpdate.ShowDirectAccess#getState()
             */
            @Override
            public ShowListDirectUpdate.ShowDirectAccess.State getState () {
                return ShowListDirectUpdate.ShowDirectAccess.State.Valid;
            }

            /* (non-Javadoc)
             * @see com.garmedor.android.data.event.ShowListDirectUpdate.ShowDirectAccess#getShow(int)
             */
            @Override
            public com.garmedor.android.data.model.Show getShow (int pPosition) {
                final com.garmedor.android.data.model.Show aShow;

                // Valid positions run from 0 to getCount() - 1.
                mCursor.moveToPosition(pPosition);

                final long aID = mCursor.getLong(ShowListColumns.Id.ordinal());
                final int aNumber = mCursor.getInt(ShowListColumns.Number.ordinal());

                final long aDate = mCursor.getLong(ShowListColumns.StartDate.ordinal());
                final int aStatus = mCursor.getInt(ShowListColumns.Status.ordinal());
                final int aLogicIndex = mCursor.getInt(ShowListColumns.LogicType.ordinal());
                final long aEndDate = mCursor.getLong(ShowListColumns.EndDate.ordinal());
                // The percentage is divided by 100: 8.25 becomes 0.0825. Dividing by 100 always
                // gives a terminating decimal, so divide without a MathContext cannot throw here.
                final BigDecimal aSalesTax = BigDecimal.valueOf(mCursor.getDouble(ShowListColumns.SalesTax.ordinal())).divide(BigDecimal.valueOf(100l));
                final BigDecimal aFoodTax = BigDecimal.valueOf(mCursor.getDouble(ShowListColumns.FoodTax.ordinal())).divide(BigDecimal.valueOf(100l));
                // The stored integer is used as an index into ShowStatus.values(), so stored
                // values must match the enum's declaration order. LogicType below follows the same
                // rule.
                final com.garmedor.android.data.model.Show.ShowStatus aRealStatus = com.garmedor.android.data.model.Show.ShowStatus.values()[aStatus];
                final com.garmedor.android.data.model.Show.TaxRates aRates = com.garmedor.android.data.model.Show.createTaxRates(aSalesTax, aFoodTax);

                final List<GuestInfo> aHosts = new ArrayList<GuestInfo>();
                // The host is always added, but the cohost is added only when getCoHost finds both
                // names. The list therefore holds one or two entries, with the host first.
                GuestInfo aInfo = ListLoader.getHost(mCursor);
                aHosts.add(aInfo);
                aInfo = ListLoader.getCoHost(mCursor);
                if (aInfo != null) {
                    aHosts.add(aInfo);
                }

                // Both calendars use a fixed time zone, so their date fields are read in that zone
                // no matter what the device's default zone is. The instant itself is the stored
                // millisecond value.
                final Calendar aStartDate = Calendar.getInstance();
                aStartDate.setTimeZone(TimeZone.getTimeZone("America/Chicago"));
                aStartDate.setTimeInMillis(aDate);

                final Calendar aEndCalendar = Calendar.getInstance();
                aEndCalendar.setTimeZone(TimeZone.getTimeZone("America/Chicago"));
                aEndCalendar.setTimeInMillis(aEndDate);
                final com.garmedor.android.data.model.Show.LogicType aLogicType = com.garmedor.android.data.model.Show.LogicType.values()[aLogicIndex];

                aShow = com.garmedor.android.data.model.Show.create(aID, aNumber, aStartDate, aEndCalendar, aRealStatus, aLogicType, aHosts, null, null, aRates);

                return aShow;
            }

        }

        public ListLoader(
                final Context pContext,
                final Uri pUri) {
            super(pContext, pUri);
        }

        @Override
        protected String[] getProjection () {
            return Utils.getProjection(ShowListColumns.values());
        }

        @Override
        protected String getSelection () {
            // Keeps shows starting at or after the single cutoff bound in getSelectionArgs.
            return Show.ShowColumns.STARTDATE + ">=?";
        }

        @Override
        protected String[] getSelectionArgs () {
            // The cutoff is the time in millis of the Calendar that Utils.updateSyncAmount returns
            // for the show-list amount preference. It is read on every call.
            final int aPreference = TPCPreferenceManager.getShowListAmount(getContext());
            return new String[] { Long.toString(Utils.updateSyncAmount(aPreference).getTimeInMillis()) };
        }

        @Override
        protected String getSort () {
            // Newest start date first.
            return "startDate DESC";
        }

        @Override
        public ShowListDirectUpdate extractValue (Cursor cursor) {
            final ShowListDirectUpdate anUpdate;

            // A null or empty cursor yields null instead of an update with zero rows.
            if (cursor != null && cursor.moveToFirst()) {
                anUpdate = new ShowListDirectUpdate(new DirectAccess(cursor));
            } else {
                anUpdate = null;
            }

            return anUpdate;
        }

        protected static GuestInfo getHost(final Cursor pCursor) {
            final String aFirst = pCursor.getString(ShowListColumns.HostFirstName.ordinal());
            final String aLast = pCursor.getString(ShowListColumns.HostLastName.ordinal());

            return GuestInfo.create(aFirst, aLast);
        }

        /**
         * Returns null unless both names are present. A first name of "Ann" with a null last name
         * means no cohost.
         */
        protected static GuestInfo getCoHost(final Cursor pCursor) {
            final String aFirst = pCursor.getString(ShowListColumns.CohostFirstName.ordinal());
            final String aLast = pCursor.getString(ShowListColumns.CohostLastName.ordinal());
            final GuestInfo anInfo;

            if (aFirst != null && aLast != null) {
                anInfo = GuestInfo.create(aFirst, aLast);
            } else {
                anInfo = null;
            }

            return anInfo;
        }

    }

    /**
     * Pushes its own getter results into CursorLoader's setters at construction. It is the loader
     * the callback actually creates.
     */
    protected static class ListCursorLoader extends CursorLoader {

        ListCursorLoader(final Context pContext) {
            super(pContext);

            // These overridable getters run inside the constructor. That works because they use
            // only getContext(), which super(pContext) has already set.
            setUri(getUri());
            setProjection(getProjection());
            setSelection(getSelection());
            setSelectionArgs(getSelectionArgs());
            setSortOrder(getSortOrder());
        }

        /**
         * @return the uri
         */
        @Override
        public Uri getUri() {
            return ModelDescriptor.getJoinUri("ShowType", "Show", "ShowTotals");
        }

        /**
         * @return the projection
         */
        @Override
        public String[] getProjection() {
            return Utils.getProjection(ListLoader.ShowListColumns.values());
        }

        /**
         * @return the selection
         */
        @Override
        public String getSelection() {
            return Show.ShowColumns.STARTDATE + ">=?";
        }

        /**
         * @return the selectionArgs
         */
        @Override
        public String[] getSelectionArgs() {
            // The constructor stores this value once, so a preference change only takes effect in
            // a newly created loader.
            final int aPreference = TPCPreferenceManager.getShowListAmount(getContext());
            return new String[] { Long.toString(Utils.updateSyncAmount(aPreference).getTimeInMillis()) };
        }

        /**
         * @return the sortOrder
         */
        @Override
        public String getSortOrder() {
            return "startDate DESC";
        }

        /* (non-Javadoc)
         * @see android.support.v4.content.CursorLoader#loadInBackground()
         */
        @Override
        public Cursor loadInBackground () {
            return super.loadInBackground();
        }

    }

    /**
     * Placeholder access object with zero rows, Invalid state and a null show for every position.
     * It lets the presenter drop rows from a cursor that is going away.
     */
    protected static class InvalidState implements ShowListDirectUpdate.ShowDirectAccess {

        /* (non-Javadoc)
         * @see com.garmedor.android.data.event.ShowListDirectUpdate.ShowDirectAccess#getCount()
         */
        @Override
        public int getCount () {
            return 0;
        }

        /* (non-Javadoc)
         * @see com.garmedor.android.data.event.ShowListDirectUpdate.ShowDirectAccess#getState()
         */
        @Override
        public ShowListDirectUpdate.ShowDirectAccess.State getState () {
            return ShowListDirectUpdate.ShowDirectAccess.State.Invalid;
        }

        /* (non-Javadoc)
         * @see com.garmedor.android.data.event.ShowListDirectUpdate.ShowDirectAccess#getShow(int)
         */
        @Override
        public com.garmedor.android.data.model.Show getShow (int pPosition) {
            return null;
        }

    }

    protected Context mContext;

    /**
     * Null until setPresenter is called. Until then, finished loads and resets are dropped.
     */
    protected ShowListPresenter mPresenter;

    @Inject
    ShowListCallback (
            final Context pContext) {
        mContext = pContext;
    }

    /* (non-Javadoc)
     * @see android.support.v4.app.LoaderManager.LoaderCallbacks#onCreateLoader(int, android.os.Bundle)
     */
    @Override
    public Loader<Cursor> onCreateLoader (
            final int id,
            final Bundle args) {
        // id and args are ignored, and every loader runs the same query.
        return new ListCursorLoader(mContext);
    }

    /* (non-Javadoc)
     * @see android.support.v4.app.LoaderManager.LoaderCallbacks#onLoadFinished(android.support.v4.content.Loader, java.lang.Object)
     */
    @Override
    public void onLoadFinished (final Loader<Cursor> loader, final Cursor pUpdate) {
        // Unlike extractValue, an empty cursor is still delivered here, as a Valid update with a
        // count of 0.
        if (pUpdate != null && mPresenter != null) {
            final ShowListDirectUpdate anUpdate = new ShowListDirectUpdate(new ListLoader.DirectAccess(pUpdate));
            mPresenter.onShowItems(anUpdate);
        }
    }

    /* (non-Javadoc)
     * @see android.support.v4.app.LoaderManager.LoaderCallbacks#onLoaderReset(android.support.v4.content.Loader)
     */
    @Override
    public void onLoaderReset (Loader<Cursor> loader) {
        if (mPresenter != null) {
            // After a reset the old cursor can no longer be read, so the presenter gets an object
            // that never touches it.
            final ShowListDirectUpdate anUpdate = new ShowListDirectUpdate(new InvalidState());
            mPresenter.onShowItems(anUpdate);
        }
    }

    /**
     * Takes effect for the next finished load or reset. No earlier result is replayed.
     */
    public void setPresenter (ShowListPresenter pPresenter) {
        mPresenter = pPresenter;
    }

}

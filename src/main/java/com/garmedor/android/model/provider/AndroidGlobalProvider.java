/*
 * Delivers global show data to presenters through an Otto event bus rather than by return values.
 * getShowLogic hands a loader callback to the LoaderManager. That callback queries the ShowType
 * content URI, turns each row into a ShowLogic and posts the array as a ShowLogicUpdate.
 * getExpressCheckout reads a stored boolean and posts an ExpressCheckoutUpdate at once. A
 * presenter sees either update only if register has subscribed it to the bus before the post
 * happens.
 */
package com.garmedor.android.model.provider;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.BaseColumns;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.garmedor.android.data.GlobalProvider;
import com.garmedor.android.data.event.ExpressCheckoutUpdate;
import com.garmedor.android.data.event.ShowLogicUpdate;
import com.garmedor.android.data.model.Show;
import com.garmedor.android.data.model.ShowLogic;
import com.garmedor.android.logic.ShowListPresenter;
import com.garmedor.android.model.LoaderID;
import com.garmedor.android.model.ModelDescriptor;
import com.garmedor.android.model.entity.ShowType;
import com.garmedor.android.model.sqlite.ColumnDescriptor;
import com.garmedor.android.model.sqlite.SqlColumn;
import com.garmedor.android.util.Utils;
import com.squareup.otto.Bus;

import javax.inject.Inject;

public class AndroidGlobalProvider implements GlobalProvider {

    // MbN* ----------------------------------------------------------------------------------------
    @Inject
    AndroidGlobalProvider(Bus pEventBus,
                          LoaderManager pLoaderManager,
                          LogicTypeCallback pCallback,
                          SharedPreferences pPreferences)
    {
        mEventBus = pEventBus;
        mLoaderManager = pLoaderManager;
        mCallback = pCallback;
        mPreferences = pPreferences;
    }

    // MI ------------------------------------------------------------------------------------------
    @Override
    public void getShowLogic() {
        // When a loader with this ID already exists, initLoader reuses it instead of starting a
        // new query. If that loader already holds data, the data is delivered to onLoadFinished
        // again. The args are null because onCreateLoader ignores them.
        mLoaderManager.initLoader(LoaderID.ShowType.ordinal(), null, mCallback);
    }

    @Override
    public void getExpressCheckout() {
        // A missing key yields false, so express checkout reads as off until the preference has
        // been written.
        boolean aCheckout = mPreferences.getBoolean("Express Enabled", false);

        mEventBus.post(new ExpressCheckoutUpdate(aCheckout));
    }

    @Override
    public void register(ShowListPresenter pPresenter) {
        // Otto finds the presenter's subscriber methods here. Posts made before this call are not
        // replayed to it.
        mEventBus.register(pPresenter);
    }

    @Override
    public void unregister(ShowListPresenter pPresenter) {
        mEventBus.unregister(pPresenter);
    }

// M -----------------------------------------------------------------------------------------------

    protected Bus mEventBus;
    protected LoaderManager mLoaderManager;
    protected LogicTypeCallback mCallback;
    protected SharedPreferences mPreferences;

    /**
     * Bridges the LoaderManager to the bus. It creates the ShowType loader on request and forwards
     * each finished result as a ShowLogicUpdate.
     */
    protected static class LogicTypeCallback implements LoaderManager.LoaderCallbacks<ShowLogic[]>
    {
        // MbN* ----------------------------------------------------------------------------------------
        @Inject
        LogicTypeCallback(Context pContext,
                          Bus pEventBus)
        {
            mContext = pContext;
            mEventBus = pEventBus;
        }

        // MI ------------------------------------------------------------------------------------------
        @Override
        public Loader<ShowLogic[]> onCreateLoader(int id, Bundle args) {
            // The id and args are ignored, so every loader this callback creates queries the same
            // ShowType URI.
            Uri aUri = ModelDescriptor.getUri("ShowType");

            return new LogicTypeLoader(mContext, aUri);
        }

        @Override
        public void onLoadFinished(Loader<ShowLogic[]> loader, ShowLogic[] data) {
            // This runs for every delivered result, including a redelivery after initLoader reuses
            // a loader. Subscribers can therefore receive the same array more than once.
            mEventBus.post(new ShowLogicUpdate(data));
        }

        /**
         * Nothing here keeps a reference to the array, so a reset has nothing to release.
         */
        @Override
        public void onLoaderReset(Loader<ShowLogic[]> loader) {

        }

// M -----------------------------------------------------------------------------------------------
        protected Context mContext;
        protected Bus mEventBus;

        /**
         * Supplies the ShowType projection and sort order, and converts the resulting cursor into
         * a ShowLogic array.
         */
        protected static class LogicTypeLoader extends CursorFedLoader<ShowLogic[]>
        {
            public LogicTypeLoader(Context pContext,
                                   Uri pUri)
            {
                super(pContext, pUri);
            }

            @Override
            protected String[] getProjection() {
                // extractValue reads columns by the enum's ordinal(), so the projection must
                // follow declaration order: name 0, prefix 1, id 2, logic type 3.
                return Utils.getProjection(ShowTypeColumns.values());
            }

            @Override
            protected String getSort() {
                // Ascending _ID gives a stable row order, so array positions follow id order.
                return BaseColumns._ID + " ASC";
            }

            @Override
            public ShowLogic[] extractValue(Cursor pCursor) {
                // The array is sized from the row count, so an empty cursor yields a zero-length
                // array rather than null.
                ShowLogic[] aLogicTypes = new ShowLogic[pCursor.getCount()];

                int i = 0;
                // Rewinding to before the first row makes the loop visit every row, whatever
                // position the cursor was left at.
                pCursor.moveToPosition(-1);
                while (pCursor.moveToNext())
                {
                    final String aName = pCursor.getString(ShowTypeColumns.LogicName.ordinal());
                    final String aPrefix = pCursor.getString(ShowTypeColumns.LogicPrefix.ordinal());
                    final long aTypeID = pCursor.getLong(ShowTypeColumns.LogicID.ordinal());
                    final int aLogicType = pCursor.getInt(ShowTypeColumns.LogicType.ordinal());

                    // Only the first character of the prefix selects the type. For example, "K…"
                    // maps to COOKING, while an unlisted letter maps to null. The prefix must be
                    // non-empty because charAt(0) is read.
                    aLogicTypes[i++] = ShowLogic.create(aName,
                                                        aTypeID,
                                                        getTypeFromPrefix(aPrefix.charAt(0)),
                            aLogicType);
                }

                // The cursor is closed once every row has been copied, so only the array leaves
                // this method.
                pCursor.close();

                return aLogicTypes;
            }

            /**
             * Matching is case-sensitive, so 'i' falls through to null like any other letter
             * without a case.
             */
            protected static Show.LogicType getTypeFromPrefix(final char pPrefix)
            {
                Show.LogicType retVal;

                switch (pPrefix)
                {
                    case 'I':
                    {
                        retVal = Show.LogicType.INDIVIDUAL;
                        break;
                    }
                    case 'C':
                    {
                        retVal = Show.LogicType.CATALOG;
                        break;
                    }
                    case 'K':
                    {
                        retVal = Show.LogicType.COOKING;
                        break;
                    }
                    case 'F':
                    {
                        retVal = Show.LogicType.FUNDRAISER;
                        break;
                    }
                    case 'B':
                    {
                        retVal = Show.LogicType.WEDDING;
                        break;
                    }
                    default:
                    {
                        retVal = null;
                        break;
                    }
                }

                return retVal;
            }

            /**
             * Each constant delegates to the matching ShowType column, so names, qualified names
             * and types come from the entity definition. Declaration order also serves as the
             * cursor column index.
             */
            protected enum ShowTypeColumns implements SqlColumn
            {
                LogicName(ShowType.ShowTypeColumns.NAME),
                LogicPrefix(ShowType.ShowTypeColumns.PREFIX),
                LogicID(ShowType.ShowTypeColumns.ID),
                LogicType(ShowType.ShowTypeColumns.LOGIC_TYPE);

                ShowTypeColumns(SqlColumn pColumn)
                {
                    mColumn = pColumn;
                }
                protected SqlColumn mColumn;

                @Override
                public String getColumnName() {
                    return mColumn.getColumnName();
                }

                @Override
                public String getFQName() {
                    return mColumn.getFQName();
                }

                @Override
                public ColumnDescriptor.ColumnType getColumnType() {
                    return mColumn.getColumnType();
                }
            }
        }
    }
}

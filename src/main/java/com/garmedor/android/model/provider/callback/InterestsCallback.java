/*
 * Loads a show guest's follow-up interests (three stored dates and a newsletter flag) and
 * publishes them on the event bus. onCreateLoader records the guest ID from the bundle and builds
 * an InterestLoader that queries that guest's row. extractValue turns the first row into a
 * SolidInterests with its dates parsed to epoch milliseconds. onLoadFinished then posts the result
 * as an InterestsUpdate tagged with the recorded ID.
 */
package com.garmedor.android.model.provider.callback;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.util.Log;

import com.garmedor.android.data.event.InterestsUpdate;
import com.garmedor.android.data.model.Interests;
import com.garmedor.android.model.ModelDescriptor;
import com.garmedor.android.model.provider.CursorFedLoader;
import com.squareup.otto.Bus;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import javax.inject.Inject;

public class InterestsCallback implements LoaderManager.LoaderCallbacks<Interests>
{

    protected Context mContext;

    protected Bus mEventBus;

    /**
     * Set by each onCreateLoader call and read in onLoadFinished, so a result is tagged with the
     * ID of the loader this callback created most recently.
     */
    protected long mGuestID;

    @Inject
    InterestsCallback(Context pContext, Bus pBus)
    {

        mContext = pContext;

        mEventBus = pBus;
    }

    @Override
    public Loader<Interests> onCreateLoader(int pId, Bundle pBundle)
    {

        mGuestID = pBundle.getLong("showGuestId");
        return new InterestLoader(mContext, mGuestID);
    }

    @Override
    public void onLoadFinished(Loader<Interests> pLoader, Interests pInterests)
    {

        // A null value means no guest row matched, and then nothing is posted.
        if (pInterests != null)
        {
            mEventBus.post(new InterestsUpdate(mGuestID, pInterests));
        }
    }

    @Override
    public void onLoaderReset(Loader<Interests> pLoader)
    {

    }

    protected static class InterestLoader extends CursorFedLoader<Interests>
    {

        protected long mShowGuestID;

        InterestLoader(Context pContext, long pShowGuestID)
        {
            super(pContext, ModelDescriptor.getUri("ShowGuest"));
            mShowGuestID = pShowGuestID;
        }

        @Override
        protected String[] getProjection()
        {

            return new String[] {
                    "learnMoreDate",
                    "futureBookingDate",
                    "potentialBookingDate",
                    "wantsNewsletter"
            };
        }

        @Override
        protected String getSelection()
        {

            // Matches the guest row by primary key, with the ID passed as a bound argument from
            // getSelectionArgs.
            return "_id = ?";
        }

        @Override
        protected String[] getSelectionArgs()
        {

            return new String[] { Long.toString(mShowGuestID) };
        }

        @Override
        public Interests extractValue(Cursor pCursor)
        {

            // No matching row yields null, which onLoadFinished drops.
            if (!pCursor.moveToFirst())
            {
                return null;
            }

            return new SolidInterests(pCursor, mShowGuestID);
        }

        protected static class SolidInterests implements Interests
        {

            /**
             * Each instance owns its formatters, so none is shared between objects. The
             * potential-booking date is stored only to month precision.
             */
            private final SimpleDateFormat yymmddSdf = new SimpleDateFormat("yyyy-MM-dd");
            private final SimpleDateFormat yymmSdf = new SimpleDateFormat("yyyy-MM");
            protected long mGuestID;

            protected long mLearnAbout;

            protected long mFutureShow;

            protected long mPotentialBooking;

            protected boolean mSendNewsLetter;

            public SolidInterests(Cursor pCursor, long pGuestID)
            {

                mGuestID = pGuestID;
                mLearnAbout = checkAndParse(pCursor.getString(0), yymmddSdf);

                mFutureShow = checkAndParse(pCursor.getString(1), yymmddSdf);

                mPotentialBooking = checkAndParse(pCursor.getString(2), yymmSdf);

                // Only the value 1 means yes; any other number gives false.
                mSendNewsLetter = pCursor.getInt(3) == 1;
            }

            @Override
            public long getGuestID()
            {

                return mGuestID;
            }

            @Override
            public long getLearnAbout()
            {

                return mLearnAbout;
            }

            @Override
            public long getFutureShow()
            {

                return mFutureShow;
            }

            @Override
            public long getPotentialBooking()
            {

                return mPotentialBooking;
            }

            @Override
            public boolean getSendNewsletter()
            {

                return mSendNewsLetter;
            }

        }

        /**
         * Returns 0 for null or empty text and also when parsing fails (the failure is logged), so
         * 0 stands for unset. A yyyy-MM string parses to midnight on the first day of that month
         * in the default time zone.
         */
        public static long checkAndParse(String pString, SimpleDateFormat pFormat)
        {

            long aTime = 0;
            if (!TextUtils.isEmpty(pString))
            {
                Calendar aCal = Calendar.getInstance();
                try
                {
                    aCal.setTime(pFormat.parse(pString));
                }
                catch (ParseException ex)
                {
                    Log.e("InterestCallback", "CheckAndParse", ex);
                    return aTime;
                }
                aTime = aCal.getTimeInMillis();
            }
            return aTime;
        }

    }

}

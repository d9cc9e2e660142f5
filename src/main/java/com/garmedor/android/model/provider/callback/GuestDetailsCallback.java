package com.garmedor.android.model.provider.callback;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.garmedor.android.data.event.GuestDetailUpdate;
import com.garmedor.android.data.model.GuestDetails;
import com.garmedor.android.model.ModelDescriptor;
import com.garmedor.android.model.entity.Order;
import com.garmedor.android.model.entity.ShowGuest;
import com.garmedor.android.model.entity.ShowGuest.GuestCol;
import com.garmedor.android.model.provider.UriTargetLoader;
import com.garmedor.android.view.Gender;
import com.garmedor.android.view.PreferredPhone;
import com.squareup.otto.Bus;

import javax.inject.Inject;

/**
 * Loads the editable details of one guest (names, email, gender, phones, address) and posts them
 * on the event bus as a GuestDetailUpdate, together with the guest's order "use show date" flag.
 */
public class GuestDetailsCallback implements LoaderManager.LoaderCallbacks<GuestDetailUpdate> {

    /**
     * Read by position in getGuestDetails, so the order here fixes the indexes used there.
     */
    protected static final GuestCol[] DETAIL_COLUMNS = {
            GuestCol.FIRSTNAME, GuestCol.MIDDLENAME, GuestCol.LASTNAME, GuestCol.PREFERREDNAME,
            GuestCol.EMAIL, GuestCol.CANCHANGEEMAIL, GuestCol.EMAILCHANGEMESSAGE, GuestCol.ICON,
            GuestCol.DAYPHONE, GuestCol.EVENINGPHONE, GuestCol.CELLPHONE, GuestCol.PREFERREDPHONE,
            GuestCol.ADDRESS1, GuestCol.ADDRESS2, GuestCol.ADDRESS3, GuestCol.CITY, GuestCol.STATE, GuestCol.ZIP
    };

    protected static class GuestDetailsLoader extends UriTargetLoader<GuestDetailUpdate> {

        protected long mGuestID;

        GuestDetailsLoader(final Context pContext, final long pGuestID) {
            super(pContext, ModelDescriptor.getUri("ShowGuest", pGuestID));
            mGuestID = pGuestID;
        }

        @Override
        public GuestDetailUpdate loadInBackground() {
            final ContentResolver aResolver = getContext().getContentResolver();
            final GuestDetails aDetails = getGuestDetails(aResolver, mGuestID);
            if (aDetails == null) {
                return null;
            }
            final boolean aUseShowDate = Order.useShowDate(aResolver, ShowGuest.getOrder(aResolver, mGuestID));
            return new GuestDetailUpdate(mGuestID, aDetails, aUseShowDate);
        }
    }

    protected Context mContext;

    protected Bus mEventBus;

    @Inject
    GuestDetailsCallback(final Context pContext, final Bus pEventBus) {
        mContext = pContext;
        mEventBus = pEventBus;
    }

    /**
     * The details of one ShowGuest row, or null when there is no such row. The icon column holds the
     * Gender ordinal and preferredPhone the PreferredPhone ordinal (-1, the default, for none set),
     * as AndroidUpdateDelegate.updateGuestDetails writes them.
     */
    public static GuestDetails getGuestDetails(final ContentResolver pResolver, final long pGuestID) {
        final String[] aProjection = new String[DETAIL_COLUMNS.length];
        for (int i = 0; i < aProjection.length; i++) {
            aProjection[i] = DETAIL_COLUMNS[i].getColumnName();
        }
        final Cursor aCursor = pResolver.query(ModelDescriptor.getUri("ShowGuest", pGuestID), aProjection, null, null, null);
        if (aCursor == null) {
            return null;
        }
        try {
            if (!aCursor.moveToFirst()) {
                return null;
            }
            return GuestDetails.create(pGuestID, aCursor.getString(0), aCursor.getString(1), aCursor.getString(2),
                    aCursor.getString(3), aCursor.getString(4), aCursor.getInt(5) == 1, aCursor.getString(6),
                    Gender.values()[aCursor.getInt(7)],
                    GuestDetails.createPhone(aCursor.getString(8), aCursor.getString(9), aCursor.getString(10),
                            getPreferredPhone(aCursor.getInt(11))),
                    GuestDetails.createAddress(aCursor.getString(12), aCursor.getString(13), aCursor.getString(14),
                            aCursor.getString(15), aCursor.getString(16), aCursor.getString(17)));
        } finally {
            aCursor.close();
        }
    }

    /**
     * A stored ordinal outside PreferredPhone (the column default -1) means none was chosen.
     */
    static PreferredPhone getPreferredPhone(final int pOrdinal) {
        final PreferredPhone[] aValues = PreferredPhone.values();
        return (pOrdinal >= 0 && pOrdinal < aValues.length) ? aValues[pOrdinal] : null;
    }

    @Override
    public Loader<GuestDetailUpdate> onCreateLoader(final int id, final Bundle args) {
        return new GuestDetailsLoader(mContext, args.getLong("showGuestId"));
    }

    @Override
    public void onLoadFinished(final Loader<GuestDetailUpdate> loader, final GuestDetailUpdate data) {
        // No event for a guest that no longer exists.
        if (data != null) {
            mEventBus.post(data);
        }
    }

    @Override
    public void onLoaderReset(final Loader<GuestDetailUpdate> loader) {}
}

package com.garmedor.android.model.provider.callback;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.garmedor.android.R;
import com.garmedor.android.data.event.ContactLookupEvent;
import com.garmedor.android.data.model.GuestDetails;
import com.garmedor.android.model.ModelDescriptor;
import com.garmedor.android.model.entity.Contact.ContactCol;
import com.garmedor.android.model.provider.UriTargetLoader;
import com.garmedor.android.view.Gender;
import com.squareup.otto.Bus;

/**
 * Loads the contact picked from the contact list (bundle key "contactID") as GuestDetails and posts
 * them on the event bus as a ContactLookupEvent, so a guest or individual order form can be filled
 * from it.
 */
public class ContactLookupCallback implements LoaderManager.LoaderCallbacks<ContactLookupEvent> {

    /**
     * Read by position in getDetailsFromContact, so the order here fixes the indexes used there.
     */
    protected static final ContactCol[] DETAIL_COLUMNS = {
            ContactCol.FIRSTNAME, ContactCol.MIDDLENAME, ContactCol.LASTNAME, ContactCol.PREFERREDNAME,
            ContactCol.EMAIL, ContactCol.ICON, ContactCol.DAYTIMEPHONE, ContactCol.EVENINGPHONE,
            ContactCol.CELLPHONE, ContactCol.PREFERREDPHONE, ContactCol.ADDRESS1, ContactCol.ADDRESS2,
            ContactCol.ADDRESS3, ContactCol.CITY, ContactCol.STATE, ContactCol.ZIP
    };

    protected static class ContactLookupLoader extends UriTargetLoader<ContactLookupEvent> {

        ContactLookupLoader(final Context pContext, final Uri pContact) {
            super(pContext, pContact);
        }

        @Override
        public ContactLookupEvent loadInBackground() {
            final GuestDetails aDetails = getDetailsFromContact(getContext().getContentResolver(), mQueryUri,
                    getContext().getString(R.string.message_email_update));
            return (aDetails == null) ? null : new ContactLookupEvent(aDetails);
        }
    }

    protected Bus mEventBus;

    protected Context mContext;

    public ContactLookupCallback(final Bus pEventBus, final Context pContext) {
        mEventBus = pEventBus;
        mContext = pContext;
    }

    /**
     * The details of the contact row at pContact, or null when there is none. A contact is not a
     * guest yet, so the guest id is the contact's id; its email stays editable and pEmailMessage is
     * the message kept with it. The icon column holds the Gender ordinal and preferredPhone the
     * PreferredPhone ordinal.
     */
    public static GuestDetails getDetailsFromContact(final ContentResolver pResolver, final Uri pContact,
                                                     final String pEmailMessage) {
        final String[] aProjection = new String[DETAIL_COLUMNS.length];
        for (int i = 0; i < aProjection.length; i++) {
            aProjection[i] = DETAIL_COLUMNS[i].getColumnName();
        }
        final Cursor aCursor = pResolver.query(pContact, aProjection, null, null, null);
        if (aCursor == null) {
            return null;
        }
        try {
            if (!aCursor.moveToFirst()) {
                return null;
            }
            return GuestDetails.create(Long.parseLong(pContact.getLastPathSegment()), aCursor.getString(0),
                    aCursor.getString(1), aCursor.getString(2), aCursor.getString(3), aCursor.getString(4), true,
                    pEmailMessage, Gender.values()[aCursor.getInt(5)],
                    GuestDetails.createPhone(aCursor.getString(6), aCursor.getString(7), aCursor.getString(8),
                            GuestDetailsCallback.getPreferredPhone(aCursor.getInt(9))),
                    GuestDetails.createAddress(aCursor.getString(10), aCursor.getString(11), aCursor.getString(12),
                            aCursor.getString(13), aCursor.getString(14), aCursor.getString(15)));
        } finally {
            aCursor.close();
        }
    }

    @Override
    public Loader<ContactLookupEvent> onCreateLoader(final int id, final Bundle args) {
        return new ContactLookupLoader(mContext, ModelDescriptor.getUri("Contact", args.getLong("contactID")));
    }

    @Override
    public void onLoadFinished(final Loader<ContactLookupEvent> loader, final ContactLookupEvent data) {
        if (data != null) {
            mEventBus.post(data);
        }
    }

    @Override
    public void onLoaderReset(final Loader<ContactLookupEvent> loader) {}
}

/*
 * Looks up a contact by email address on a background thread and posts the result to the event bus
 * on the main thread. request starts an AsyncTask that runs a case-insensitive query on the
 * Contact table. A match has its guest details loaded, and no match gives a response built from
 * null details. Either way, if the email equals the consultant's stored email the response is
 * replaced with the invalid one. onPostExecute then posts whichever response was chosen.
 */
package com.garmedor.android.model.provider.callback.contacts;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;

import com.garmedor.android.R;
import com.garmedor.android.data.event.contact.ContactDetailsByEmail;
import com.garmedor.android.data.model.GuestDetails;
import com.garmedor.android.model.ModelDescriptor;
import com.garmedor.android.model.entity.Contact;
import com.garmedor.android.model.provider.callback.ContactLookupCallback;
import com.squareup.otto.Bus;

import javax.inject.Inject;

public class ContactByEmailCallback {
    private Bus mEventBus;
    private Context mContext;
    private ContentResolver mResolver;

    @Inject
    ContactByEmailCallback(
            Bus pEventBus,
            Context pContext,
            ContentResolver pResolver
    ) {
        mEventBus = pEventBus;
        mContext = pContext;
        mResolver = pResolver;
    }

    public void request(final ContactDetailsByEmail.Request pRequest) {
        /**
         * We will be looking up the information in a background thread.
         */
        (new AsyncTask<ContactDetailsByEmail.Request, Void, ContactDetailsByEmail>() {
            private final String SELECTION = Contact.ContactCol.EMAIL + "=? COLLATE NOCASE";

            protected ContactDetailsByEmail doInBackground(ContactDetailsByEmail.Request... params) {
                // Only the first argument is read; request always executes the task with exactly
                // one request.
                ContactDetailsByEmail.Request aRequest = params[0];
                ContactDetailsByEmail aResponse;
                String[]    aSelectionArgs = { aRequest.email };
                // A null projection returns every column, which is why the ID is later read by the
                // ContactCol.ID enum ordinal rather than by column name.
                Cursor      aCursor = mResolver.query(ModelDescriptor.getUri("Contact"), null,SELECTION, aSelectionArgs, null);

                // did we find the guest
                if (aCursor.getCount() == 0) {
                    // No contact matched, so the consultant's own address gets the invalid
                    // response and any other address gets a response with null details.
                    if (isConsultantEmail(aRequest.email)) {
                        aResponse = ContactDetailsByEmail.getInvalid();
                    } else {
                        aResponse = ContactDetailsByEmail.get(null);
                    }
                } else {
                    // we found the guest, go load him up.
                    aCursor.moveToFirst();
                    // Reading by ordinal only works while the query's column order matches the
                    // ContactCol enum order.
                    long aID = aCursor.getLong(Contact.ContactCol.ID.ordinal());
                    GuestDetails aDetails = ContactLookupCallback.getDetailsFromContact(
                            mResolver, ModelDescriptor.getUri("Contact", aID),
                            mContext.getString(R.string.message_email_update));
                    aResponse = ContactDetailsByEmail.get(aDetails);

                    // This check runs after the details are loaded, so a consultant match
                    // overrides the found guest.
                    if (isConsultantEmail(aRequest.email)) {
                        // this is the net pc consultant, don't allow.
                        aResponse = ContactDetailsByEmail.getInvalid();
                    }
                }
                // Both branches reach this point, so the cursor is closed whether or not a contact
                // was found.
                aCursor.close();
                return aResponse;
            }

            @Override
            protected void onPostExecute(ContactDetailsByEmail contactDetailsByEmail) {
                super.onPostExecute(contactDetailsByEmail);
                // onPostExecute runs on the main thread, so subscribers receive the response
                // there.
                mEventBus.post(contactDetailsByEmail);
            }

            // Reads only the first ConsultantInfo row; a null cursor or an empty table leaves the
            // result false.
            protected boolean isConsultantEmail(String pEmail) {
                boolean aRet = false;

                Cursor consultantInfoCursor =
                        mContext.getContentResolver().query(
                                ModelDescriptor.getUri("ConsultantInfo"), null, null, null, null);

                if (consultantInfoCursor != null && consultantInfoCursor.moveToFirst()) {

                    String email  =
                            consultantInfoCursor.getString(consultantInfoCursor.getColumnIndex("email"));
                    // String.equals is case-sensitive, unlike the NOCASE contact query, so a
                    // consultant address typed in different case is not matched here.
                    if (email.equals(pEmail)) {
                        aRet = true;  // this is the net pc consultant, don't allow.
                    }
                }

                // Closes the cursor whenever it exists, whether or not a row was found.
                if(consultantInfoCursor != null) {
                    consultantInfoCursor.close(); // clean up.
                }
                return aRet;
            }
        }).execute(pRequest);
    }
}

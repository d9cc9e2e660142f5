/*
 * Thin ContactProvider that sends subscription calls to the Otto bus and hands email-lookup
 * requests to ContactByEmailCallback. Results reach callers only as bus events, not as return
 * values.
 */
package com.garmedor.android.model.provider;

import com.garmedor.android.data.ContactProvider;
import com.garmedor.android.data.event.contact.ContactDetailsByEmail;
import com.garmedor.android.model.provider.callback.contacts.ContactByEmailCallback;
import com.squareup.otto.Bus;

import javax.inject.Inject;

public class AndroidContactProvider implements ContactProvider {


    private Bus mEventBus;
    private ContactByEmailCallback mCallback;

    @Inject
    AndroidContactProvider(Bus pEventBus, ContactByEmailCallback pCallback) {
        mEventBus = pEventBus;
        mCallback = pCallback;
    }

    @Override
    public void register(Object pObject) {
        // Once registered, the object receives any bus event that matches one of its subscriber
        // methods.
        mEventBus.register(pObject);
    }

    @Override
    public void unregister(Object pObject) {
        mEventBus.unregister(pObject);
    }

    @Override
    public void request(ContactDetailsByEmail.Request pRequest) {
        mCallback.request(pRequest);
    }
}

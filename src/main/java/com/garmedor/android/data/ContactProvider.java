/*
 * Listener contract: register any object, request contact details by email, then unregister.
 */
package com.garmedor.android.data;

import com.garmedor.android.data.event.contact.ContactDetailsByEmail;

public interface ContactProvider {
    void register(Object pListener);
    void unregister(Object pListener);
    void request(ContactDetailsByEmail.Request pRequest);
}

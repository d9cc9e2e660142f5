/*
 * Adapts RestProcessor to the ContactGroup table and the mobile/contactGroups endpoint. The URI
 * builders append the server's version parameter to every request, and single-item requests also
 * add the id as a path segment. preProcessing sets the scheduler's interval from preferences.
 * process runs the base sync only while a user is logged in.
 */
package com.garmedor.android.model.net;

import android.content.Context;
import android.net.Uri;

import com.garmedor.android.Config;
import com.garmedor.android.Constants;
import com.garmedor.android.GarmeDorApplication;
import com.garmedor.android.model.ModelDescriptor;
import com.garmedor.android.model.TPCPreferenceManager;
import com.garmedor.android.model.sqlite.EntityDescriptor;

public class ContactGroupProcessor extends RestProcessor {

    public static final String NAME = "com.garmedor.android.ContactGroup";

    public ContactGroupProcessor(Context context, WebServices service, ModelDescriptor model,
            ProcessorScheduler scheduler) {
        super(context, service, model, scheduler);
    }

    @Override
    public EntityDescriptor getEntity() {
        return getModel().getEntity("ContactGroup");
    }

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    protected String getTable() {
        return "ContactGroup";
    }

    protected Uri getUri() {
        return Uri.parse(Config.get().getUrl() + "mobile/contactGroups");
    }

    @Override
    protected Uri uriForBatch() {
        // The batch asks only for groups changed since the scheduler's last recorded success for
        // this processor's NAME, so the scheduler owns the sync cursor here.
        return getUri().buildUpon()
                .appendQueryParameter("modifiedAfter",
                        String.valueOf(scheduler.getLastSuccessTime(getName())))
                .appendQueryParameter("version", Constants.VERSION_CONTACT_GROUPS_LIST).build();
    }

    @Override
    protected Uri uriForPost() {
        return getUri().buildUpon()
                .appendQueryParameter("version", Constants.VERSION_CONTACT_GROUPS).build();
    }

    @Override
    protected Uri uriForPut(long id) {
        // Put, delete and get all share one shape: id 42 gives the base URL followed by
        // mobile/contactGroups/42 and the contact-groups version parameter.
        return getUri().buildUpon().appendPath(String.valueOf(id))
                .appendQueryParameter("version", Constants.VERSION_CONTACT_GROUPS).build();
    }

    @Override
    protected Uri uriForDelete(long id) {
        return getUri().buildUpon().appendPath(String.valueOf(id))
                .appendQueryParameter("version", Constants.VERSION_CONTACT_GROUPS).build();
    }

    @Override
    protected Uri uriForGet(long id) {
        return getUri().buildUpon().appendPath(String.valueOf(id))
                .appendQueryParameter("version", Constants.VERSION_CONTACT_GROUPS).build();
    }

    @Override
    public void preProcessing() {
        // The preference value is multiplied by 1000 on the long side, so 300 becomes 300000 with
        // no int overflow.
        scheduler.setInterval(1000L * TPCPreferenceManager.getContactGroupsInterval(getContext()));
    }

    @Override
    public void process() throws RestService.UserAlert, RetryException, WebServices.AuthenticationException {
        boolean isLoggedIn = GarmeDorApplication.getUserManager().isUserLoggedIn();
        // A logged-out user makes process return silently, with no request and no exception.
        if (isLoggedIn){
            super.process();
        }
    }
}

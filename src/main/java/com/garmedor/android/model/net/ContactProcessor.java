/*
 * Adapts RestProcessor to the Contact table and the mobile/contacts endpoint, with versioned URIs
 * like the other processors. Its batch cursor lives in preferences rather than the scheduler.
 * preProcessing records the device time and sets the interval, and onSuccess saves that time as
 * the next modifiedAfter value. process runs the base sync only when the user is logged in and the
 * device is online. Each successful sync also calls setTimeout on the auth-timeout provider.
 * syncStart starts at zero, so preProcessing has to run before onSuccess for a real time to be
 * saved.
 */
package com.garmedor.android.model.net;

import android.content.Context;
import android.net.Uri;

import com.garmedor.android.Config;
import com.garmedor.android.Constants;
import com.garmedor.android.GarmeDorApplication;
import com.garmedor.android.data.AuthTimeoutProvider;
import com.garmedor.android.model.ModelDescriptor;
import com.garmedor.android.model.TPCPreferenceManager;
import com.garmedor.android.model.provider.AndroidAuthTimeoutProvder;
import com.garmedor.android.model.sqlite.EntityDescriptor;
import com.garmedor.android.util.Utils;

public class ContactProcessor extends RestProcessor {

    public static final String NAME = "com.garmedor.android.Contact";

    /**
     * A separate reference to the model passed to the base constructor, used by getEntity to look
     * up the Contact entity.
     */
    private final ModelDescriptor model;
    private AuthTimeoutProvider timeoutProvider;
    // Device time taken before the batch is requested, saved as the cursor when the sync succeeds.
    private long syncStart;
    public ContactProcessor(Context context, WebServices service, ModelDescriptor model, ProcessorScheduler scheduler) {
        super(context, service, model, scheduler);
        this.model = model;
        timeoutProvider = new AndroidAuthTimeoutProvder(context);
    }

    @Override
    public EntityDescriptor getEntity() {
        return model.getEntity("Contact");
    }

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    protected String getTable() {
        return "Contact";
    }

    protected Uri getUri() {
        return Uri.parse(Config.get().getUrl() + "mobile/contacts");
    }
    
    @Override
    protected Uri uriForBatch() {
        // The cursor is read from preferences, where onSuccess last stored it, so it moves forward
        // only after a sync succeeds.
        return getUri().buildUpon()
                .appendQueryParameter("modifiedAfter", Long.toString(TPCPreferenceManager.getContactSync(getContext())))
                .appendQueryParameter("version", Constants.VERSION_CONTACT_LIST).build();
    }

    @Override
    protected Uri uriForPost() {
        return getUri().buildUpon().appendQueryParameter("version", Constants.VERSION_CONTACT).build();
    }

    @Override
    protected Uri uriForPut(long id) {
        // Single-item URIs put the id as a path segment, so id 7 gives the base URL followed by
        // mobile/contacts/7 and the contact version parameter.
        return getUri().buildUpon().appendPath(String.valueOf(id))
                .appendQueryParameter("version", Constants.VERSION_CONTACT).build();
    }

    @Override
    protected Uri uriForDelete(long id) {
        return getUri().buildUpon().appendPath(String.valueOf(id))
                .appendQueryParameter("version", Constants.VERSION_CONTACT).build();
    }

    @Override
    protected Uri uriForGet(long id) {
        return getUri().buildUpon().appendPath(String.valueOf(id))
                .appendQueryParameter("version", Constants.VERSION_CONTACT).build();
    }
    
    @Override
    public void preProcessing() {
        syncStart = System.currentTimeMillis();
        // The interval preference is multiplied by 1000 in long arithmetic, so 60 becomes 60000.
        scheduler.setInterval(1000L * TPCPreferenceManager.getContactsInterval(getContext()));
    }
    
    @Override
    public void process() throws RestService.UserAlert, RetryException, WebServices.AuthenticationException {
        boolean isLoggedIn = GarmeDorApplication.getUserManager().isUserLoggedIn();
        boolean isNetworkConnected = Utils.isUserOnline(getContext());
        // Being logged out or offline skips the base sync silently, with no exception for the
        // caller.
        if (isLoggedIn && isNetworkConnected){
            super.process();
        }
    }
    
    @Override
    public void onSuccess() {
        super.onSuccess();
        // Saved after super.onSuccess, so the next batch asks only for contacts modified after
        // this batch was requested, including those changed while it ran.
        TPCPreferenceManager.setContactSync(getContext(), syncStart);
        // Runs only after the preference write, using the provider created in the constructor with
        // this processor's context.
        this.timeoutProvider.setTimeout();
    }

}

/*
 * Associates a wishlist with a show as a Treadmill machine and supplies the caller-side request
 * builder for it. A caller builds a Request with a wishlist id and show id, which populateIntent
 * writes as intent extras. modules turns that start intent into a Setup module whose providers
 * read the extras back and supply the API and resolver, and Dagger builds the machine from them.
 * work calls the backend first and touches local storage only after that succeeds. It returns an
 * intent with the success flag and wishlist id, which the receiver made in Request.start unpacks
 * into a RequestResponse.
 */
package com.garmedor.android.treadmill.machine;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.garmedor.android.model.entity.Show;
import com.garmedor.android.model.net.BaseHttpConfig;
import com.garmedor.android.scheduler.TreadmillScheduler;
import com.garmedor.android.treadmill.BaseRequest;
import com.garmedor.android.treadmill.Machine;
import com.garmedor.android.treadmill.TreadmillReceiver;
import com.garmedor.android.treadmill.TreadmillResponse;
import com.garmedor.webservices.WishlistApi;

import dagger.Module;
import dagger.Provides;

import java.io.IOException;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

import retrofit2.Response;
import retrofit2.Retrofit;

public class WishlistAssociateMachine implements Machine {

    private static final String SHOW_ID = "showId";
    private static final String WISHLIST_ID = "wishlistId";
    private static final String SUCCESS = "success";

    private WishlistApi api;
    private ContentResolver resolver;
    private String wishlistId;
    private long showId;

    /**
     * Returns a list of Dagger modules to inject configuration and any other variables.
     *
     * @param context Application context
     * @param intent  Machine start intent
     * @return Array of dagger modules
     */
    public static Object[] modules(Context context, Intent intent) {
        return new Object[]{
                new BaseHttpConfig(context),
                new WishlistAssociateMachine.Setup(intent)
        };
    }

    @Inject
    WishlistAssociateMachine(WishlistApi api, @Named(WISHLIST_ID) String wishlistId, @Named(SHOW_ID) long showId, ContentResolver resolver) {
        this.resolver = resolver;
        this.showId = showId;
        this.wishlistId = wishlistId;
        this.api = api;
    }

    @Override
    public Intent work() {
         // The local update runs only after the backend accepts, so local storage never records an
         // association the server rejected.
         boolean success = updateShowOnBackend();
         boolean localSuccess = false;
        if (success)
            localSuccess = updateShowAssociation();
        // A local failure is only logged: with backend true and local false, the returned intent
        // still reports success true.
        if (success && !localSuccess)
            Log.i("Wishlist Association", "Local storage of wishlist failed");

        return isSuccessful(success);
    }

    private boolean updateShowAssociation() {
        // Its boolean result is used only to decide whether to log.
        return Show.updateWishlist(showId, wishlistId, resolver);
    }

    /**
     * Performs a network call to associate the wishlist with the show's uid on the backend.
     */
    private boolean updateShowOnBackend() {
        boolean successful = false;
        try {
            // The backend is addressed by the show's uid, looked up from the local id, and sent as
            // a decimal string.
            long showUid = Show.getUidFromId(resolver, showId);
            // execute is synchronous, so work blocks its thread until the response or an
            // IOException arrives.
            Response<Void> response = api.associate(wishlistId,Long.toString(showUid)).execute();
            // A non-2xx reply makes isSuccessful false without throwing.
            successful =response.isSuccessful();
        } catch (IOException e) {
            // return failure
        }
        // An IOException from the call skips the assignment, so false is returned.
        return successful;
    }

    private Intent isSuccessful(boolean success) {
        // This fresh intent is the machine's result, read back by the receiver in Request.start.
        Intent message = new Intent();
        message.putExtra(SUCCESS, success);
        message.putExtra(WISHLIST_ID, wishlistId);
        return message;
    }

    @Module(
            addsTo = BaseHttpConfig.class,
            injects = WishlistAssociateMachine.class
    )
    public static class Setup {

        /**
         * Start intent whose extras the providers read; it is held for the module's lifetime.
         */
        private Intent intent;

        public Setup(Intent intent) {
            this.intent = intent;
        }

        @Provides
        @Named(SHOW_ID)
        public long showId() {
            // getExtras yields null when the intent has no extras, which would throw here; a
            // missing key alone gives 0.
            return intent.getExtras().getLong(SHOW_ID);
        }

        @Provides
        @Named(WISHLIST_ID)
        public String wishlistId() {
            // A missing key gives null, which then becomes the machine's wishlist id.
            return intent.getExtras().getString(WISHLIST_ID);
        }

        @Provides
        @Singleton
        public WishlistApi wishlistApi(Retrofit retrofit) {
            // @Singleton means the Retrofit proxy is created once per graph.
            return retrofit.create(WishlistApi.class);
        }

        @Provides
        @Singleton
        public ContentResolver resolver(Context context) {
            return context.getContentResolver();
        }
    }

    /**
     * Response returned by the receiver once the Treadmill has finished it's business.
     */
    public static class RequestResponse {
        /**
         * Protected so the receiver in Request can fill them directly.
         */
        protected boolean success;
        protected String wishlist;

        public boolean isSuccess() {
            return success;
        }

        public String getWishlist() {
            return wishlist;
        }
    }

    /**
     * Builds and launches a wishlist association request on a Treadmill.  This allows you to set the wishlist
     * and the show it is to be associated with.
     */
    public static class Request extends BaseRequest {

        /**
         * Unset fields stay null and 0 and are still written to the intent.
         */
        private String wishlistId;
        private long showId;

        protected Request(Context context) {
            super(context);
        }

        /**
         * Starts building a new wishlist association request.
         *
         * @param context Application context
         * @return Request
         */
        public static Request get(Context context) {
            return new Request(context);
        }

        public Request wishlistId(String wishlistId) {
            this.wishlistId = wishlistId;
            return this;
        }

        public Request showId(long showId) {
            this.showId = showId;
            return this;
        }

        /**
         * @see {@link BaseRequest#populateIntent(Intent)}
         */
        @Override
        protected void populateIntent(Intent intent) {
            intent.putExtra(WISHLIST_ID, wishlistId);
            intent.putExtra(SHOW_ID, showId);
        }

        /**
         * @see {@link BaseRequest#name}
         */
        @Override
        protected TreadmillScheduler.Machines name() {
            // Selects which machine the scheduler runs for this request.
            return TreadmillScheduler.Machines.WishlistAssociation;
        }

        /**
         * Starts the request, wrapping the given callback in a receiver that unpacks the result.
         */
        public TreadmillReceiver start(final TreadmillResponse<RequestResponse> receiver) {
            // Converts the result intent; a missing success extra reads as false.
            TreadmillReceiver<RequestResponse> treadmillReceiver = new TreadmillReceiver<RequestResponse>() {
                @Override
                public void onResponse(Context context, Intent intent) {
                    RequestResponse response = new RequestResponse();
                    response.success = intent.getBooleanExtra(SUCCESS, false);
                    response.wishlist = intent.getStringExtra(WISHLIST_ID);
                    receiver.response(response);
                }
            };
            // Delegates to the start overload that takes the wrapping TreadmillReceiver.
            return start(treadmillReceiver);
        }

    }

}

/*
 * Removes a show from the wishlist on the backend first and then, only if that call succeeded,
 * locally through the content resolver. The reply reports the backend result. Request puts the
 * show id into an intent and starts the job. Setup reads the id back and provides it with a
 * Retrofit WishlistApi and the context's ContentResolver. work runs the two updates and returns a
 * reply intent with a success flag, which the receiver from Request.start converts into a
 * RequestResponse. SHOW_ID and SUCCESS are the keys shared by the sending and receiving sides.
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

import dagger.Provides;

import java.io.IOException;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * {@link Machine} job to remove a show from someone's wishlist, both
 * on their phone and on the backend
 */
public class WishlistRemovalMachine implements Machine {
    private static final String SHOW_ID = "showId";
    private static final String SUCCESS = "success";
    private ContentResolver resolver;
    private WishlistApi api;
    private long showId;

    public static Object[] modules(Context context, Intent intent) {
        return new Object[]{new BaseHttpConfig(context), new Setup(intent)};
    }

    @Inject
    WishlistRemovalMachine(WishlistApi api, @Named(SHOW_ID) long showId, ContentResolver resolver) {
        this.resolver = resolver;
        this.showId = showId;
        this.api = api;
    }

    @Override
    public Intent work() {
        // The backend goes first; if it fails, the local record is left untouched.
        boolean success = updateShowOnBackend();
        boolean localSuccess = false;
        if (success) {
            localSuccess = updateShowWishlistRemoval();
        }
        // A local failure after backend success is only logged, and the reply still reports
        // success, because isSuccessful receives the backend result alone.
        if (success && !localSuccess) {
            Log.i("Wishlist Removal", "Local removal of wishlist failed");
        }
        return isSuccessful(success);
    }

    private boolean updateShowWishlistRemoval() {
        // Clears the show's wishlist value by writing an empty string for this id.
        return Show.updateWishlist(showId, "", resolver);
    }

    private boolean updateShowOnBackend() {
        boolean success = false;
        try {
            // api.remove takes the show's uid rather than the local id, so the id is first mapped
            // through the resolver; a uid of 42, for example, is sent as "42".
            long uid = Show.getUidFromId(resolver, showId);
            Response<Void> response = api.remove(Long.toString(uid)).execute();
            success = response.isSuccessful();
        } catch (IOException e) {
            // network failure is reported as an unsuccessful removal
        }

        return success;
    }

    /**
     * Builds the reply intent, whose only extra is the SUCCESS flag.
     */
    private Intent isSuccessful(final boolean success) {
        Intent message = new Intent();
        message.putExtra(SUCCESS, success);
        return message;
    }

    /**
     * Result object passed to the caller; its success field is set by the receiver in
     * Request.start.
     */
    public static class RequestResponse {
        protected boolean success;

        public boolean isSuccess() {
            return success;
        }
    }

    @dagger.Module(addsTo = BaseHttpConfig.class, injects = WishlistRemovalMachine.class)
    public static class Setup {
        private Intent intent;

        public Setup(Intent intent) {
            this.intent = intent;
        }

        @Provides
        @Named(SHOW_ID)
        public long showId() {
            // Request.populateIntent always puts SHOW_ID, so the extras are present; getLong
            // returns 0 if the key is absent.
            return intent.getExtras().getLong(SHOW_ID);
        }

        @Provides
        @Singleton
        public WishlistApi wishlistApi(Retrofit retrofit) {
            return retrofit.create(WishlistApi.class);
        }

        @Provides
        @Singleton
        public ContentResolver resolver(Context context) {
            return context.getContentResolver();
        }
    }

    public static class Request extends BaseRequest {
        private long showId;

        protected Request(Context context) {
            super(context);
        }

        public static Request get(Context context) {
            return new Request(context);
        }

        /**
         * If this is never called, the default of 0 is sent as the show id.
         */
        public Request showId(long showId) {
            this.showId = showId;
            return this;
        }

        @Override
        protected void populateIntent(Intent intent) {
            intent.putExtra(SHOW_ID, showId);
        }

        @Override
        protected TreadmillScheduler.Machines name() {
            return TreadmillScheduler.Machines.WishlistRemoval;
        }

        public TreadmillReceiver start(final TreadmillResponse<RequestResponse> receiver) {
            TreadmillReceiver<RequestResponse> treadmillReceiver = new TreadmillReceiver<RequestResponse>() {
                @Override
                public void onResponse(Context context, Intent intent) {
                    final RequestResponse response = new RequestResponse();
                    // Defaults to false when the extra is missing, so an absent flag reads as a
                    // failed removal.
                    response.success = intent.getBooleanExtra(SUCCESS, false);
                    receiver.response(response);
                }
            };
            return start(treadmillReceiver);
        }
    }
}

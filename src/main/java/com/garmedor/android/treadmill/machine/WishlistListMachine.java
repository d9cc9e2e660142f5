/*
 * Fetches the wishlist entries for an email from the backend in a background job and hands them
 * back to the caller as a list of strings. Request writes the email into an intent and starts the
 * job. SetupModule reads that email back out of the intent and supplies it, together with a
 * Retrofit-created WishlistApi, to the constructor. work then runs the call and stores the result
 * under LIST in a reply intent, which the receiver from Request.start turns back into a list.
 * EMAIL is the key shared by the request side and the module side.
 */
package com.garmedor.android.treadmill.machine;

import android.content.Context;
import android.content.Intent;

import com.garmedor.android.model.net.BaseHttpConfig;
import com.garmedor.android.scheduler.TreadmillScheduler;
import com.garmedor.android.treadmill.BaseRequest;
import com.garmedor.android.treadmill.Machine;
import com.garmedor.android.treadmill.TreadmillReceiver;
import com.garmedor.android.treadmill.TreadmillResponse;
import com.garmedor.webservices.WishlistApi;

import dagger.Provides;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

import retrofit2.Response;
import retrofit2.Retrofit;

public class WishlistListMachine implements Machine {
    private static final String EMAIL = "email";
    private static final String LIST = "wishlistList";
    private WishlistApi api;
    private String email;

    /**
     * Pairs the base HTTP configuration with a SetupModule bound to this intent, so injected
     * values come from the request that started the job.
     */
    public static Object[] modules(Context context, Intent intent) {
        return new Object[]{new BaseHttpConfig(context), new SetupModule(intent)};
    }

    @Inject
    public WishlistListMachine(@Named(EMAIL) String email, WishlistApi api) {
        this.email = email;
        this.api = api;
    }

    @Override
    public Intent work() {
        Intent intent = new Intent();
        try {
            // execute() runs the call synchronously, so work returns only after a response arrives
            // or an IOException is thrown.
            Response<List<String>> response = api.fetchLists(email).execute();
            // A non-2xx status, like the IOException below, produces an empty list rather than a
            // missing extra, so the receiver sees failure and an empty wishlist the same way.
            if (!response.isSuccessful()) {
                ArrayList<String> list = new ArrayList<>();
                intent.putStringArrayListExtra(LIST, list);
            } else {
                // The body is copied because putStringArrayListExtra accepts only an ArrayList.
                ArrayList<String> list = new ArrayList<>(response.body());
                intent.putStringArrayListExtra(LIST, list);
            }
        } catch (IOException e) {
            ArrayList<String> list = new ArrayList<>();
            intent.putStringArrayListExtra(LIST, list);
        }
        return intent;
    }

    public static class Request extends BaseRequest {
        String email;

        private Request(Context context) {
            super(context);
        }

        public static Request get(Context context) {
            return new Request(context);
        }

        /**
         * Fluent setter; the value reaches the job only through populateIntent.
         */
        public Request email(String email) {
            this.email = email;
            return this;
        }

        @Override
        protected void populateIntent(Intent intent) {
            intent.putExtra(EMAIL, email);
        }

        @Override
        protected TreadmillScheduler.Machines name() {
            return TreadmillScheduler.Machines.WishlistList;
        }

        public TreadmillReceiver start(final TreadmillResponse<List<String>> response) {
            TreadmillReceiver<List<String>> receiver = new TreadmillReceiver<List<String>>() {
                @Override
                public void onResponse(Context context, Intent intent) {
                    // work sets this extra on every path, so the list is present, though it may be
                    // empty.
                    ArrayList<String> list = intent.getStringArrayListExtra(LIST);
                    response.response(list);
                }
            };
            return start(receiver);
        }
    }

    @dagger.Module(addsTo = BaseHttpConfig.class, injects = WishlistListMachine.class)
    public static class SetupModule {
        private Intent intent;

        public SetupModule(Intent intent) {
            this.intent = intent;
        }

        @Provides
        @Singleton
        public WishlistApi wishlistApi(Retrofit retrofit) {
            return retrofit.create(WishlistApi.class);
        }

        @Provides
        @Named(EMAIL)
        public String email() {
            // Returns null if the request never called email(), since populateIntent then stores a
            // null extra.
            return intent.getStringExtra(EMAIL);
        }
    }
}

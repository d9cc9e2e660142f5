/*
 * Sends one password-reset request for the email carried in the scheduling Intent and reports the
 * result as a PasswordResetPresenter.ResponseType under the resetResponse extra. Request writes
 * the email under the shared EMAIL key, and create reads it back from that key, so the two stay in
 * step. work checks connectivity first and only then builds a Dagger graph and injects service, so
 * offline runs never touch the HTTP stack.
 */
package com.garmedor.android.treadmill.machine;

import android.content.Context;
import android.content.Intent;

import com.garmedor.android.config.AuthInterceptor;
import com.garmedor.android.logic.PasswordResetPresenter;
import com.garmedor.android.model.net.BaseHttpConfig;
import com.garmedor.android.scheduler.TreadmillScheduler;
import com.garmedor.android.treadmill.BaseRequest;
import com.garmedor.android.treadmill.Machine;
import com.garmedor.android.util.Utils;
import com.garmedor.webservices.PasswordResetService;

import dagger.ObjectGraph;

import java.io.IOException;

import javax.inject.Inject;
import javax.inject.Singleton;

import okhttp3.Interceptor;

import retrofit2.Response;
import retrofit2.Retrofit;

public class PasswordResetMachine implements Machine {

    /**
     * Public so receivers of the Intent from work can read the ResponseType stored under it.
     */
    public static final String RESET_RESPONSE = "resetResponse";
    private static final String EMAIL = "email";

    @Inject
    protected PasswordResetService service;

    protected Context context;

    private String email;

    public static PasswordResetMachine create(Intent intent, Context context) {
        PasswordResetMachine machine = new PasswordResetMachine(context);
        // getStringExtra returns null when the extra is absent, and that value is passed to
        // passwordReset as-is.
        machine.email = intent.getStringExtra(EMAIL);
        return machine;
    }

    private PasswordResetMachine(Context context) {
        this.context = context;
    }

    @Override
    public Intent work() {
        // Check the network state of the device
        if (!Utils.isUserOnline(context)) {
            return makeIntent(PasswordResetPresenter.ResponseType.Offline);
        } else {
            // A fresh graph on each call: SetupConfig's singleton providers are cached only within
            // this graph, so each run creates its own PasswordResetService.
            ObjectGraph realm = ObjectGraph.create(new BaseHttpConfig(context), new SetupConfig());
            realm.inject(this);
        }

        try {
            Response<Void> response;
            // execute blocks until the server answers or an IOException is thrown.
            response = service.passwordReset(email).execute();
            if (!response.isSuccessful()) {
                // Only unsuccessful responses reach this switch: 404 maps to FourOhFour, 409 to
                // FourOhNine, and any other status, for example 500, to Unknown.
                switch (response.code()) {
                    case 404:
                        return makeIntent(PasswordResetPresenter.ResponseType.FourOhFour);
                    case 409:
                        return makeIntent(PasswordResetPresenter.ResponseType.FourOhNine);
                    default:
                        return makeIntent(PasswordResetPresenter.ResponseType.Unknown);
                }
            }
        } catch (IOException e) {
            // Transport or conversion failures are not told apart from unexpected statuses; both
            // give Unknown.
            return makeIntent(PasswordResetPresenter.ResponseType.Unknown);
        }

        // The reset request succeeded
        return makeIntent(PasswordResetPresenter.ResponseType.Success);
    }

    /**
     * Every outcome goes through here, so the returned Intent always carries exactly one extra,
     * keyed RESET_RESPONSE.
     */
    private Intent makeIntent(final PasswordResetPresenter.ResponseType type) {
        Intent intent = new Intent();
        intent.putExtra(RESET_RESPONSE, type);
        return intent;
    }

    public static class Request extends BaseRequest {
        private String email;

        private Request(Context context) {
            super(context);
        }

        public static Request get(Context context) {
            return new Request(context);
        }

        /**
         * Builder-style setter returning this, so callers can chain
         * Request.get(context).email(address) before scheduling.
         */
        public Request email(String email) {
            this.email = email;
            return this;
        }

        @Override
        protected void populateIntent(Intent intent) {
            // Uses the same EMAIL key that create reads, which carries the address from the
            // request to the machine.
            intent.putExtra(EMAIL, email);
        }

        @Override
        protected TreadmillScheduler.Machines name() {
            return TreadmillScheduler.Machines.PasswordReset;
        }
    }

    /**
     * includes pulls BaseHttpConfig into the graph for Retrofit, and overrides lets getInterceptor
     * replace any AuthInterceptor binding from it.
     */
    @dagger.Module(includes = BaseHttpConfig.class, injects = PasswordResetMachine.class,
            overrides = true)
    public static class SetupConfig {

        @dagger.Provides
        @Singleton
        public PasswordResetService getPasswordResetService(Retrofit adapter) {
            return adapter.create(PasswordResetService.class);
        }

        @dagger.Provides
        @Singleton
        public AuthInterceptor getInterceptor() {
            // Pass-through interceptor: forwards the request unchanged and returns the chain's
            // response.
            return new AuthInterceptor() {
                @Override
                public okhttp3.Response intercept(final Interceptor.Chain chain) throws IOException {
                    return chain.proceed(chain.request());
                }
            };
        }
    }
}

/*
 * Dagger 1 library module that holds an Android Context and supplies three things: that Context
 * itself, a headers interceptor built from Constants.VERSION and the installer ID read through the
 * Context, and one shared AuthInterceptor.
 */
package com.garmedor.android.model.net;

import android.content.Context;

import com.garmedor.android.Constants;
import com.garmedor.android.config.AuthInterceptor;
import com.garmedor.android.model.TPCPreferenceManager;
import com.garmedor.android.model.net.retrofit.request.interceptor.TPCCustomHeadersRequestInterceptor;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module(library = true)
public class AuthConfig {
    private Context context;

    public AuthConfig(Context context) {
        this.context = context;
    }

    @Provides
    public Context getContext() {
        return context;
    }

    @Provides
    public TPCCustomHeadersRequestInterceptor headers(Context context) {
        return new TPCCustomHeadersRequestInterceptor(Constants.VERSION,
                TPCPreferenceManager.getInstallerID(context));
    }

    @Provides
    @Singleton
    public AuthInterceptor getRequestInterceptor() {
        return new AuthInterceptor();
    }
}

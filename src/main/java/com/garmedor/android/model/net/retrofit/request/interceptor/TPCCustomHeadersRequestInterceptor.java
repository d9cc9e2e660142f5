/*
 * Adds identifying headers to each outgoing OkHttp request and passes the rebuilt request on down
 * the chain. The platform, app version and install id are fixed when the interceptor is
 * constructed. The OS release and device model are read from Build on every call. The response is
 * returned unchanged.
 */
package com.garmedor.android.model.net.retrofit.request.interceptor;

import android.os.Build;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class TPCCustomHeadersRequestInterceptor implements Interceptor {

    public static final String ANDROID_VERSION = "android-version";
    public static final String DEVICE_VERSION = "device-model";

    public static final String TPC_VERSION_HEADER_KEY = "tpc-version";
    public static final String TPC_INSTALL_ID_HEADER_KEY = "tpc-install-id";
    public static final String TPC_PLATFORM_HEADER_KEY = "tpc-platform";
    public static final String TPC_PLATFORM_HEADER_VALUE = "android";

    private String mVersion;
    private String mInstallId;

    public TPCCustomHeadersRequestInterceptor(String version, String installerID) {
        mVersion = version;
        mInstallId = installerID;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder request = chain.request().newBuilder();
        // addHeader appends rather than replaces, so a request that already carries one of these
        // header names ends up with two values for it.
        request.addHeader(TPC_PLATFORM_HEADER_KEY, TPC_PLATFORM_HEADER_VALUE);
        request.addHeader(TPC_VERSION_HEADER_KEY, mVersion);
        request.addHeader(TPC_INSTALL_ID_HEADER_KEY, mInstallId);
        request.addHeader(ANDROID_VERSION, Build.VERSION.RELEASE);
        request.addHeader(DEVICE_VERSION, Build.MODEL);
        return chain.proceed(request.build());
    }
}

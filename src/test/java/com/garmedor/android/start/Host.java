package com.garmedor.android.start;

import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.OkUrlFactory;

import java.net.URL;

import hoststubs.AndroidKeyStoreProvider;

/**
 * What a device gives the app and the JVM under Robolectric does not: the AndroidKeyStore provider,
 * and an HttpURLConnection built on OkHttp, as Android's is (the JDK's own refuses to hand over the
 * body of a 401 answer to a request sent in streaming mode).
 */
public final class Host {
    private static boolean urlsInstalled;

    private Host() {
    }

    public static synchronized void install() {
        AndroidKeyStoreProvider.install();
        if (!urlsInstalled) {
            urlsInstalled = true;
            try {
                URL.setURLStreamHandlerFactory(new OkUrlFactory(new OkHttpClient()));
            } catch (Error alreadySetInThisJvm) {
                // Set by an earlier sandbox of this JVM.
            }
        }
    }
}

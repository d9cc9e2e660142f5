package com.garmedor.android;

import com.garmedor.android.config.HttpConfig;
import com.garmedor.android.util.Utils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import okhttp3.OkHttpClient;

/**
 * The backend settings. The server URL comes from the system property {@link #URL_PROPERTY} when
 * set (read on each call, so a test can point it at the server it starts), otherwise from the
 * serverUrl key of the config.properties asset. It always ends in '/', so callers append paths
 * such as "mobile/login" to it.
 */
public class Config {
    public static final String URL_PROPERTY = "garmedor.server.url";
    private static final String URL_KEY = "serverUrl";

    private static Config instance;

    private String assetUrl;

    public static synchronized Config get() {
        if (instance == null) {
            instance = new Config();
        }
        return instance;
    }

    /**
     * Read once, on first use, from the running application's assets.
     */
    private synchronized String getAssetUrl() {
        if (assetUrl == null) {
            assetUrl = readAssetUrl();
        }
        return assetUrl;
    }

    private static String readAssetUrl() {
        String url;
        InputStream is = null;
        try {
            is = GarmeDorApplication.getInstance().getAssets().open("config.properties");
            Properties prop = new Properties();
            prop.load(is);
            url = prop.getProperty(URL_KEY);
        } catch (IOException e) {
            throw new IllegalStateException("IOException reading config.properties");
        } finally {
            Utils.closeQuietly(is);
        }
        if (url == null || url.length() == 0) {
            throw new IllegalStateException(URL_KEY + " is not set in config.properties");
        }
        return url;
    }

    public String getUrl() {
        String url = System.getProperty(URL_PROPERTY);
        if (url == null || url.length() == 0) {
            url = getAssetUrl();
        }
        return url.endsWith("/") ? url : url + "/";
    }

    public OkHttpClient.Builder getDefaultClient() {
        return HttpConfig.getDefaultClient();
    }
}

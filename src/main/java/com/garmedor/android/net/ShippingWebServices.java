/*
 * Downloads the shipping plan from the configured server and stores it through the content
 * resolver. updateShippingValues reads the last stored hash with getCurrentHash and adds it to the
 * request when present. It hands the body of a 200 response to processStream, which parses it with
 * Gson into ShippingValues and saves it. Network and parse failures are printed and swallowed, so
 * callers get no signal, and the stored values stay as they were.
 */
package com.garmedor.android.net;

import android.content.ContentResolver;
import android.database.Cursor;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.stream.JsonReader;
import com.garmedor.android.Config;
import com.garmedor.android.model.TPCProvider;
import com.garmedor.android.model.entity.hostPlan.ShippingValues;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class ShippingWebServices {

    private static final int DEFAULT_TIMEOUT = 5 * 60 * 1000; //5 minute read timeout
    private static final int CONNECTION_TIMEOUT = 5000; //5 second connect timeout

    protected static final String PATH = "mobile/shippingPlan";
    protected static final String HASH_PATH = "mobile/shippingPlan?hash=%s";

    /**
     * Runs the whole request synchronously, so it has to be called off the main thread; both
     * callers in this package call it from a worker thread.
     */
    public static void updateShippingValues(ContentResolver pResolver) {
        try {
            String aCurrentHash = getCurrentHash(pResolver);
            String aPath;
            // With no stored hash the plain path is used; a stored hash of abc instead yields
            // mobile/shippingPlan?hash=abc.
            if (aCurrentHash == null){
                aPath = PATH;
            } else {
                aPath = String.format(HASH_PATH, aCurrentHash);
            }

            // The base URL and the path are joined with no separator, so the configured URL must
            // end with a slash for the path to land in the right place.
            URL aServicesUrl = new URL(String.format("%s%s", Config.get().getUrl(), aPath));
            HttpURLConnection aConnection = (HttpURLConnection) aServicesUrl.openConnection();
            aConnection.setConnectTimeout(CONNECTION_TIMEOUT);
            aConnection.setReadTimeout(DEFAULT_TIMEOUT);
            //Report the request to AppDynamics around each network step
            InstrumentationCallbacks.requestAboutToBeSent(aConnection);
            try {
                aConnection.connect();
                InstrumentationCallbacks.requestSent(aConnection);
            } catch (IOException e) {
                InstrumentationCallbacks.networkError(aConnection, e);
                throw e;
            }
            InputStream aInputStream = new BufferedInputStream(InstrumentationCallbacks.getInputStream(aConnection));
            try {
                InstrumentationCallbacks.requestAboutToBeSent(aConnection);
                int aResponse;
                try {
                    aResponse = aConnection.getResponseCode();
                    InstrumentationCallbacks.requestSent(aConnection);
                } catch (IOException e) {
                    InstrumentationCallbacks.networkError(aConnection, e);
                    throw e;
                }
                InstrumentationCallbacks.requestHarvestable(aConnection);
                // Only a 200 body is parsed; any other code leaves the stored shipping values
                // untouched.
                if (aResponse == HttpURLConnection.HTTP_OK){
                    processStream(aInputStream, pResolver);
                }
            } finally {
                aInputStream.close();
                aConnection.disconnect();
            }
        } catch (MalformedURLException ex){
            ex.printStackTrace();
        } catch (IOException ex){
            ex.printStackTrace();
        }
    }

    /**
     * Returns the first column of the first row of the shipping-hash URI, or null when the query
     * yields no rows, which makes the next request ask for the plain path.
     */
    protected static String getCurrentHash(ContentResolver pResolver){
        String aReturn = null;
        Cursor aCursor = pResolver.query(TPCProvider.UriMatches.ShippingHash.getUri(), null, null , null, null);
        try {
            if (aCursor.moveToFirst()) {
                aReturn = aCursor.getString(0);
            }
        } finally {
            aCursor.close();
        }
        return aReturn;
    }

    protected static void processStream(InputStream pInputStream, ContentResolver pResolver) {
        try {
            JsonReader aJsonReader = new JsonReader(new InputStreamReader(pInputStream, "UTF-8"));
            // Lenient mode lets Gson accept slightly malformed JSON, such as unquoted names,
            // instead of throwing.
            aJsonReader.setLenient(true);
            Gson aGson = new Gson();
            ShippingValues aShipping = aGson.fromJson(aJsonReader, ShippingValues.class);
            aJsonReader.close();
            pInputStream.close();
            // The save runs only after the parse returned, so a JsonParseException skips it and
            // keeps the previous values.
            ShippingValues.saveValues(aShipping, pResolver);
        } catch (IOException ex){
            ex.printStackTrace();
        } catch (JsonParseException ex){
            ex.printStackTrace();
        }
    }
}

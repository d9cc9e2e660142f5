/*
 * Checks HTTP responses for status 426 and, when it is found, passes an intent to
 * ForcedUpdateScheduler. One overload reads a Retrofit Response error body with Gson. The other
 * reads an HttpURLConnection error stream with a streaming JsonReader and reports the request
 * through AppDynamics instrumentation callbacks. Both copy the msg field of a JSON object into the
 * intent's message extra. Both schedule the intent even when parsing fails, and in that case the
 * extra is left unset.
 */
package com.garmedor.android.util.version;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.garmedor.android.scheduler.ForcedUpdateScheduler;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.util.HashMap;

import retrofit2.Response;

public class ForcedUpdater {
    public static final String MESSAGE = "message";
    public static final String TAG = ForcedUpdater.class.getName();
    public static final String RETRIEVAL_OF_RESPONSE_BODY_FAILED = "Retrieval of response body failed.";
    /**
     * HTTP 426 Upgrade Required.
     */
    public static final int UPDATE_REQUIRED = 426;
    public static final String MSG = "msg";

    public static void checkStatus(final Context context, final Response<?> response) {
        if (response != null && response.code() == UPDATE_REQUIRED) {
            final Intent intent = new Intent();
            try {
                // Any failure here is caught below and only logged, for example a missing error
                // body, a non-object body, or an absent or non-string msg.
                final String body = response.errorBody().string();
                final HashMap<?, ?> data = new Gson().fromJson(body, HashMap.class);
                final String value = (String) data.get(MSG);
                final String message = value.trim();
                if (message != null && !message.isEmpty()) {
                    intent.putExtra(MESSAGE, message);
                }
            } catch (final Exception e) {
                Log.e(TAG, RETRIEVAL_OF_RESPONSE_BODY_FAILED);
            } finally {
                // Runs in finally so the update is scheduled whether or not the body produced a
                // message.
                ForcedUpdateScheduler.get(context).getForcedUpdate(intent);
            }
        }
    }

    public static void checkStatus(final Context context, final HttpURLConnection urlConnection) {
        if (urlConnection != null) {
            try {
                // These callbacks report the request's progress to the AppDynamics agent: about to
                // be sent, sent, or failed. On failure the IOException is rethrown to the outer
                // handler.
                InstrumentationCallbacks.requestAboutToBeSent(urlConnection);
                int responseCode = 0;
                try {
                    // getResponseCode performs the request if it has not been made yet.
                    responseCode = urlConnection.getResponseCode();
                    InstrumentationCallbacks.requestSent(urlConnection);
                } catch (IOException e) {
                    InstrumentationCallbacks.networkError(urlConnection, e);
                    throw e;
                }
                InstrumentationCallbacks.requestHarvestable(urlConnection);
                if (responseCode == UPDATE_REQUIRED) {
                    final Intent intent = new Intent();
                    JsonReader reader = null;
                    try {
                        InputStream in;
                        in = InstrumentationCallbacks.getErrorStream(urlConnection);

                        reader = new JsonReader(new InputStreamReader(in, "UTF-8"));
                        String message = null;
                        // A top-level JSON object is expected. Fields other than msg are skipped,
                        // and if msg appears more than once the last value wins.
                        reader.beginObject();
                        while (reader.hasNext()) {
                            final String name = reader.nextName();
                            if (name.equals(MSG)) {
                                message = reader.nextString();
                            } else {
                                reader.skipValue();
                            }
                        }
                        reader.endObject();
                        if (message != null && !message.isEmpty()) {
                            intent.putExtra(MESSAGE, message);
                        }
                    } catch (final Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (reader != null) {
                            try {
                                reader.close();
                            } catch (final IOException ignored) {
                            }
                        }
                        // Scheduled after the reader is closed, with or without a message.
                        ForcedUpdateScheduler.get(context).getForcedUpdate(intent);
                    }
                }
            } catch (Exception e) {
                // Logs the rethrown IOException, or any other exception, instead of passing it to
                // the caller.
                Log.e(TAG, e.toString());
            }
        }
    }
}

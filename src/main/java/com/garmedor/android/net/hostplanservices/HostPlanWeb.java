/*
 * Downloads the host plan payload with OkHttp and parses it with Gson. The stored hash is sent as
 * a query parameter when present. The body of a 200 response is read line by line into one string
 * and unmarshalled into HostPlanPayload. A non-200 reply leaves that string empty, and the method
 * then returns null, which callers log and treat as nothing to save.
 */
package com.garmedor.android.net.hostplanservices;

import android.util.Log;

import com.appdynamics.eumagent.runtime.opaque.OkHttp3;
import com.google.gson.Gson;
import com.garmedor.android.Config;
import com.garmedor.android.model.entity.hostPlan.HostPlanPayload;

import java.io.BufferedReader;
import java.io.IOException;
import java.net.HttpURLConnection;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HostPlanWeb {
    private final static String TAG = HostPlanWeb.class.toString();
    private static final String HASH_KEY = "hash";
    private static final Gson gson = new Gson();

    public static HostPlanPayload getHostPlanData(String hash) {
        String path = "mobile/hostPlan";
        StringBuilder builder = new StringBuilder();

        OkHttpClient aClient = Config.get().getDefaultClient().build();
        String url = Config.get().getUrl() + path;
        // A null or empty hash requests the full plan with no query string.
        if(!(hash == null || hash.isEmpty())) {
            //There is a hash. Use it.
            url += "?" + HASH_KEY + "=" + hash;
        }

        try {
            //Report the request build to AppDynamics
            Request.Builder requestBuilder = new Request.Builder().url(url);
            // The Enter and Exit calls bracket build so the monitoring agent can record the
            // request.
            Object instrumentationState = OkHttp3.Request.Builder.build.Enter(requestBuilder);
            Request aGet = requestBuilder.build();
            OkHttp3.Request.Builder.build.Exit(requestBuilder, aGet, instrumentationState);

            Call aCall = aClient.newCall(aGet);

            // The try-with-resources block closes the response and its body on every path,
            // including a failed read.
            try (Response aResponse = aCall.execute()) {
            if (aResponse.code() == HttpURLConnection.HTTP_OK) {
                //Put the response in a BufferedReader
                BufferedReader input = new BufferedReader(aResponse.body().charStream());

                //Loop input and write to builder
                String line;
                // readLine drops line endings, so the lines are joined with no separator.
                while ((line = input.readLine()) != null) {
                    builder.append(line);
                }
            } else {
                Log.e(TAG, "Failed to download file");
            }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }


        // An empty builder, left by a non-200 reply or by an IOException thrown before any line
        // was read, makes Gson return null.
        HostPlanPayload payload = gson.fromJson(builder.toString(), HostPlanPayload.class);
        if(payload == null) {
            //Nothing was downloaded to unmarshal
            Log.e(TAG, "Tried to get host plan paylaod from " + url + " but the payload was null. This is probably a problem");
        }
        return payload;
    }
}

/*
 * Submits a show's payment information to the server and records the outcome on that show's local
 * row. handleExtras must run first, because it sets the show id, the credit-card flag and the JSON
 * body that doProcessing posts to the submit URL. The web services call then reports back through
 * handleSuccess, handleError or handleFailedConnection, and each of these writes to the same Show
 * row through the content resolver. A successful submission stores the order data, clears the
 * syncing flag and then starts a separate analytics request for the show.
 */
package com.garmedor.android.model.net;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.stream.JsonReader;
import com.garmedor.android.Config;
import com.garmedor.android.Constants;
import com.garmedor.android.GarmeDorApplication;
import com.garmedor.android.R;
import com.garmedor.android.model.ModelDescriptor;
import com.garmedor.android.model.entity.Show;
import com.garmedor.android.util.Utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class SubmitShowProcessor extends Processor implements WebServices.ResponseHandler {

    public final static String NAME = "com.garmedor.android.SubmitShow";
    private static final String TAG = "SubmitShowProcessor";

    private final Context context;
    private long showId;
    private JsonObject postData;
    private boolean paidWithCC;

    public SubmitShowProcessor(Context context, WebServices webservices, ProcessorScheduler processorScheduler) {
        super(context, webservices, processorScheduler);
        this.context = context;
    }

    @Override
    public WebServices.ResponseType doProcessing() throws WebServices.AuthenticationException {
        WebServices.ResponseType result;

        // When no user is logged in, no request is sent and NO_CONNECTION is returned, so none of
        // the handlers run and the Show row is left unchanged.
        if (!GarmeDorApplication.getUserManager().isUserLoggedIn()) {
            return WebServices.ResponseType.NO_CONNECTION;
        }

        // postData is built in handleExtras, so that call must come before this one.
        result = getWebservices().doRequest(getUri().toString(), "POST", postData.toString(), this);
        return result;
    }

    @Override
	public void preProcessing() {
    }

    @Override
	public void handleSuccess(int responseCode, InputStream responseData) {
        JsonReader reader = null;
        String error = null;
        Long submitDate = null;
        String orderNumber = null;
        String confEmail = null;

        try {
            reader = new JsonReader(new InputStreamReader(responseData, "UTF-8"));
            reader.beginObject();
            String name = null;

            // Reads the top-level object token by token: a NAME token remembers the key, and the
            // STRING or NUMBER value after it is kept only for the recognised keys. Any other
            // value, including nested objects and arrays, is skipped whole.
            while (reader.hasNext()) {
                switch (reader.peek()) {
                    case NAME:
                        name = reader.nextName();
                        break;
                    case STRING:
                        if (name.equals("error")) {
                            error = reader.nextString();
                        } else if (name.equals("orderNumber")) {
                            orderNumber = reader.nextString();
                        } else if (name.equals("confEmail")) {
                            confEmail = reader.nextString();
                        } else {
                            reader.skipValue();
                        }
                        break;
                    case NUMBER:
                        // submitDate counts only as a JSON number; a string under this key is
                        // skipped, which leaves submitDate null and makes the run a failure.
                        if (name.equals("submitDate")) {
                            submitDate = reader.nextLong();
                        } else {
                            reader.skipValue();
                        }
                        break;
                    default:
                        reader.skipValue();
                        break;
                }
            }

            reader.endObject();
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "Error parsing JSON", e);
        } catch (IOException e) {
            Log.e(TAG, "Error parsing JSON", e);
            error = "An unknown error occurred while syncing";
        } finally {
            Utils.closeQuietly(reader);
        }

        // A server "error" string wins even if other fields arrived, and a missing submitDate also
        // fails. For example, {"submitDate":123,"orderNumber":"A1"} stores 123 and "A1" with a
        // null confEmail.
        if (error != null) {
            Log.e(TAG, "got error of " + error);
            setSyncStatus(false, error);
        } else if (submitDate == null) {
            setSyncStatus(false, "An unknown error occurred while syncing");
        } else {
            setSubmissionData(submitDate, orderNumber, confEmail);
        }
    }
    
    /**
     * Centralizing update to isSyncing
     */
    public void setSyncStatus(Boolean isSyncing) {
    	setSyncStatus(isSyncing, null);
    }

    public void setSyncStatus(boolean isSyncing, String error) {
        ContentValues cv = new ContentValues();

        // Only a finished run records a result: with no error it stamps the current time as the
        // last successful sync, otherwise it saves the message. ISSYNCING is written on every
        // call.
        if (!isSyncing) {
            // we're not busy syncing
            if (error == null) {
                // this was a good run
                cv.put(Show.ShowColumns.LASTSUCCESSFULSYNC.toString(), System.currentTimeMillis());
                Log.i(TAG, "show submission successful");
            } else {
                // save error info
                cv.put(Show.ShowColumns.SYNCERROR.toString(), error);
                Log.i(TAG, "Show submission failed: "+error);
            }
        }

        cv.put(Show.ShowColumns.ISSYNCING.toString(), isSyncing);
        context.getContentResolver().update(ModelDescriptor.getLocalUri("Show", showId), cv, null, null);
    }

    public void setSubmissionData(long submitDate, String orderNumber, String confEmail) {
        ContentValues cv = new ContentValues();
        cv.put("submittedDate", submitDate);
        // The status is stored as the enum ordinal, so reordering the ShowStatus constants changes
        // what stored rows mean.
        cv.put("status", Show.ShowStatus.SUBMITTED.ordinal());
        cv.put("paidWithCC", paidWithCC);
        cv.put("confEmail", confEmail);
        cv.put(Show.ShowColumns.ORDERNUMBER.toString(), orderNumber);
        context.getContentResolver().update(ModelDescriptor.getLocalUri("Show", showId), cv, null, null);
        // Because no error is passed, this call also stamps LASTSUCCESSFULSYNC on the row.
        setSyncStatus(false);
        startShowAnalytics(orderNumber);
    }

    private void startShowAnalytics(String orderNumber) {
        // The action string matches one of the processor names that SimpleProcessorScheduler never
        // throttles, so the analytics run is not held back by the polling intervals.
        Intent intent = new Intent(getContext(), RestService.class);
        intent.setAction("com.garmedor.android.ShowAnalytics");
        intent.putExtra("orderNumber", orderNumber);
        intent.putExtra("showId", showId);
        getContext().startService(intent);
    }

    @Override
    public void handleError(int responseCode, InputStream responseData) {
        String response = Utils.convertStreamToString(responseData);
        Log.e(TAG, "TPC respnded with errorCode:" + responseCode + " and error: " + response);
        String errorMsg = null;
        try {
            // The error body is expected to be JSON holding an errorMsg string; unparseable text
            // or a missing key falls back to the generic message.
            JSONObject errorObject = new JSONObject(response);
            errorMsg = errorObject.getString("errorMsg");
        } catch(JSONException e) {
            Log.e(TAG, "Problem parsing tpc response: "+response);
        }
        if (errorMsg == null) {
            errorMsg = "An unknown error occurred while syncing";
        }
        setSyncStatus(false, errorMsg);
    }

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public void handleExtras(Bundle extras) {
        showId = extras.getLong("showId");
        paidWithCC = extras.getBoolean("paidWithCC", false);
        // paymentInformation must parse as a JSON object; it becomes the POST body sent by
        // doProcessing.
        postData = new JsonParser().parse(extras.getString("paymentInformation")).getAsJsonObject();
    }

    @Override
    public void handleFailedConnection() {
        setSyncStatus(false, context.getString(R.string.message_error_webservice));
    }

    protected Uri getUri() {
        // The path is appended directly to the configured base URL, and the submit version is sent
        // as a query parameter.
        return Uri.parse(Config.get().getUrl() + "mobile/submitShow").buildUpon()
                .appendQueryParameter("version", Constants.VERSION_SHOW_SUBMIT).build();
    }
}

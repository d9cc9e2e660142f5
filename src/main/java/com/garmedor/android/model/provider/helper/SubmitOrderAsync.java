/*
 * Submits one guest's order to the server on a background thread, waits for the related show to
 * re-sync, and reports the result to a GuestInformationPresenter. doInBackground injects the
 * Retrofit endpoint through a Dagger graph, looks up the show, order and order UID, then posts the
 * UID. A successful reply starts a show sync through RestService, and BusyWaitSync blocks the
 * worker until the show's last-successful-sync value changes or a sync error appears.
 * onPostExecute hands the status and message to the presenter.
 */
package com.garmedor.android.model.provider.helper;

import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;

import com.google.gson.Gson;
import com.garmedor.android.R;
import com.garmedor.android.logic.GuestInformationPresenter;
import com.garmedor.android.model.ModelDescriptor;
import com.garmedor.android.model.entity.Order;
import com.garmedor.android.model.entity.Show;
import com.garmedor.android.model.entity.ShowGuest;
import com.garmedor.android.model.net.BaseHttpConfig;
import com.garmedor.android.model.net.RestService;
import com.garmedor.android.model.sqlite.SqlColumn;
import com.garmedor.android.util.Utils;

import dagger.Module;
import dagger.ObjectGraph;
import dagger.Provides;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;
import javax.inject.Singleton;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Handles the submission of a single order for a guest in a show
 */
public class SubmitOrderAsync extends AsyncTask<Long, Void, SubmitOrderAsync.SubmitOrderReturn> {

    /**
     * Carries the outcome from the worker thread to onPostExecute; every path through
     * doInBackground sets status, while message may be null when the server reply has none.
     */
    public static class SubmitOrderReturn
    {
        public GuestInformationPresenter.OrderSubmitStatus status;
        public String message;
    }

    protected Context mContext;
    protected GuestInformationPresenter presenter;

    public SubmitOrderAsync(Context context, GuestInformationPresenter pPresenter)
    {
        mContext = context;
        presenter = pPresenter;
    }

    /**
     * Stays null until doInBackground injects it.
     */
    @Inject
    protected SubmitOrderEndpoint aEndpoint;


    protected SubmitOrderReturn doInBackground(Long... pParams)
    {
        // Builds a fresh graph on every run, so the singleton endpoint from Setup lives only for
        // this task; the injection must happen before submitOrder is called below.
        ObjectGraph.create(new BaseHttpConfig(mContext),
                Setup.class)
                .inject(SubmitOrderAsync.this);

        // The single parameter is a show-guest id, used to find the show to re-sync and the order
        // whose UID is sent; these lookups run even when the device is offline.
        long aShow  = ShowGuest.getShow(mContext, pParams[0]);
        long aOrder = ShowGuest.getOrder(mContext, pParams[0]);
        long aOrderUid = Order.getOrderUid(mContext, aOrder);

        SubmitOrderReturn aReturn;

        // Being offline is reported as a failed submission, with no network call and no sync.
        if ( !Utils.isUserOnline(mContext) )
        {
            aReturn = new SubmitOrderReturn();
            aReturn.status  = GuestInformationPresenter.OrderSubmitStatus.FailedSubmission;
            aReturn.message = mContext.getString(R.string.message_order_submit_offline_unavailable);
        }

        else {
            SubmitOrderRequest aRequest = new SubmitOrderRequest();
            // The server receives the order UID as a decimal string, for example 1057 becomes
            // "1057", and not the local order row id.
            aRequest.orderUID = Long.toString(aOrderUid);

            Response<SubmitOrderResponse> aResponse;
            try {
                // execute blocks until the reply arrives, which holds only this worker thread and
                // not the UI thread.
                aResponse = aEndpoint.submitOrder(aRequest).execute();

            } catch (IOException e) {
                aReturn = new SubmitOrderReturn();
                aReturn.status = GuestInformationPresenter.OrderSubmitStatus.FailedSubmission;
                aReturn.message = extractErrorMessage();
                // Returns early because aResponse has no value on this path.
                return aReturn;
            }

            // A non-2xx HTTP status takes its message from the error body, while a 2xx reply can
            // still report failure through its success flag.
            if (!aResponse.isSuccessful()) {
                aReturn = new SubmitOrderReturn();
                aReturn.status = GuestInformationPresenter.OrderSubmitStatus.FailedSubmission;
                aReturn.message = extractErrorMessage(aResponse);
            } else {
                SubmitOrderResponse aResp = aResponse.body();
                if (!aResp.success) {
                    aReturn = new SubmitOrderReturn();
                    aReturn.status = GuestInformationPresenter.OrderSubmitStatus.FailedSubmission;
                    aReturn.message = aResp.message;
                } else {
                    BusyWaitSync aSync = new BusyWaitSync(mContext);
                    aReturn = new SubmitOrderReturn();

                    if (aSync.syncId(aShow)) {
                        aReturn.status = GuestInformationPresenter.OrderSubmitStatus.Success;

                    }
                    else {
                        aReturn.status = GuestInformationPresenter.OrderSubmitStatus.SyncFailed;
                    }

                    // Success keeps the server's message, but SyncFailed replaces it, since the
                    // server reported success while the show sync did not complete.
                    if (aReturn.status == GuestInformationPresenter.OrderSubmitStatus.SyncFailed)
                        aReturn.message = mContext.getString(R.string.message_error_syncing_show);
                    else
                        aReturn.message = aResp.message;

                    if (aReturn.status == GuestInformationPresenter.OrderSubmitStatus.Success) {
                        startAnalyticsProcessor(aShow, aOrder, aOrderUid);
                    }
                }
            }
        }
        return aReturn;
    }

    protected void onPostExecute(SubmitOrderReturn pReturn)
    {
        super.onPostExecute(pReturn);
        // pReturn is never null here, because every branch of doInBackground builds one.
        presenter.onOrderSubmitted(pReturn.status, pReturn.message);
    }

    private void startAnalyticsProcessor(long showId, long orderId, long orderUid)
    {
        // Sends the show id, the order id and the order UID (the UID as a string under
        // orderNumber) to RestService with the analytics action.
        Intent aIntent = new Intent(mContext, RestService.class);
        aIntent.setAction("com.garmedor.android.ShowAnalytics");
        aIntent.putExtra("showId", showId);
        aIntent.putExtra("orderId", orderId);
        aIntent.putExtra("orderNumber", Long.toString(orderUid));
        mContext.startService(aIntent);
    }

    private String extractErrorMessage()
    {
        return mContext.getString(R.string.message_could_not_connect);
    }

    /**
     * Uses the trimmed error text from the parsed error body when it is not blank. A missing body,
     * unparsable JSON or a blank error all fall back to the could-not-connect message. For
     * example, "  Order closed " yields "Order closed", while "   " yields the fallback.
     */
    private String extractErrorMessage(Response<SubmitOrderResponse> pError)
    {
        String aMessage = "";

        try {
            Gson aGson = new Gson();
            // An empty body makes Gson return null, so the next line throws and the catch supplies
            // the fallback.
            SubmitOrderResponse aResponse = aGson.fromJson(pError.errorBody().string(), SubmitOrderResponse.class);
            String aStr = aResponse.error;
            if (aStr != null && aStr.trim().length() >= 1)
                aMessage = aStr.trim();
            else
                aMessage = mContext.getString(R.string.message_could_not_connect);
        }

        catch(Exception e) {
            aMessage = mContext.getString(R.string.message_could_not_connect);
        }

        return aMessage;
    }

    @Module(
            addsTo = BaseHttpConfig.class,
            injects = { SubmitOrderAsync.class }
    )
    public static class Setup
    {
        // Singleton keeps one endpoint proxy per object graph; the Retrofit it is built from comes
        // from BaseHttpConfig, the module this one is added to.
        @Provides @Singleton
        public SubmitOrderEndpoint submitOrderEndpoint(Retrofit pRetrofit)
        {
            return pRetrofit.create(SubmitOrderEndpoint.class);
        }
    }

    public static class SubmitOrderRequest
    {
        public String orderUID;
    }

    /**
     * Order response for GSON parsing
     */
    public static class SubmitOrderResponse
    {
        public boolean success;
        public String  message;
        public String  error;
    }

    interface SubmitOrderEndpoint
    {
        @POST("/mobile/submitOrder")
        Call<SubmitOrderResponse> submitOrder(@Body SubmitOrderRequest pRequest);
    }

    /**
     * Handles the intermediate of waiting for the sync to finish. It listens
     * for changes on the Order and Show tables.
     */
    public static class BusyWaitSync
    {
        /**
         * Synced and Failed end the wait in syncId; Syncing keeps it looping.
         */
        protected enum State
        {
            Failed, Syncing, Synced

        }

        protected Context mContext;
        /**
         * Set by the observer on whatever thread delivers notifications and read by the waiting
         * worker, hence atomic. It is cleared before each state check, so a change arriving during
         * a check causes one more check.
         */
        protected AtomicBoolean mUpdate = new AtomicBoolean(false);

        /**
         * The show's last successful sync value read before the sync is requested.
         */
        private String mPriorSync;

        public BusyWaitSync(Context pContext)
        {
            mContext = pContext;
        }

        /**
         * A null Handler means onChange is called directly instead of being posted to a Looper,
         * which the AsyncTask worker thread lacks.
         */
        ContentObserver aObserver = new ContentObserver(null) {
            @Override
            public boolean deliverSelfNotifications() {
                return false;
            }

            @Override
            public void onChange(boolean selfChange) {
                super.onChange(selfChange);
                Log.i("BusyWaitSync", "Observer hit");
                mUpdate.set(true);
            }

            @Override
            public void onChange(boolean selfChange, Uri uri) {
                // On Jelly Bean and later this two-argument form is called, and the default
                // forwards to onChange(selfChange), which sets the flag; older releases call the
                // one-argument form directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                    super.onChange(selfChange, uri);
            }
        };

        /**
         * Returns true once the show's last successful sync changes. It returns false if the sync, the query
         * fails or the thread is interrupted, and blocks until one of these happens.
         */
        public boolean syncId(long pShowId)
        {

            boolean aReturn = false;

            Log.i("SubmitBusy", "Register Observer");
            // Observers are registered before the baseline is read and the sync is requested, so a
            // change written by the sync cannot be missed.
            mContext.getContentResolver().registerContentObserver(ModelDescriptor.getUri("OrderTable"),
                    false,
                    aObserver);
            // The sync writes its outcome, a failure included, to the show's row.
            mContext.getContentResolver().registerContentObserver(ModelDescriptor.getUri("Show"), false, aObserver);

            // Discards any change noticed before this point, so only later writes wake the loop.
            mUpdate.set(false);

            long aShowUid = Show.getUidFromId(mContext, pShowId);
            // The baseline must be read before requestSync. If the show row has no value yet, it
            // is null, and any later non-null value counts as synced.
            mPriorSync = readLastSync(aShowUid);
            State aState;
            Log.i("SubmitBusy", "Requesting Sync " + pShowId);
            requestSync(pShowId);


            try {
                while(true)
                {
                    Log.i("SubmitBusy", "Start update wait");
                    // Polls the flag every 2000 ms, so a change is noticed up to two seconds late;
                    // with no timeout, the thread waits until a change, a final state or an
                    // interrupt.
                    while(!mUpdate.get())
                    {
                        Thread.sleep(2000);
                        Log.i("SubmitBusy", "Checking Update");
                    }
                    mUpdate.set(false);

                    Log.i("SubmitBusy", "Checking Synced State");
                    aState = isUidSynced(aShowUid);
                    Log.i("SubmitBusy", "State was " + aState);

                    // Syncing falls through and waits for the next change to the order or show table.
                    if (aState == State.Synced)
                        return true;
                    else if (aState == State.Failed) {
                        return false;
                    }
                }

            } catch (InterruptedException e) {
                // An interrupt ends the wait with false, which the caller reports as SyncFailed.
                e.printStackTrace();
            } finally {
                Log.i("SubmitBusy", "Clearing Observer");
                // Unregisters the observer on every exit path, including the returns inside the
                // loop.
                mContext.getContentResolver().unregisterContentObserver(aObserver);
            }

            return aReturn;
        }

        private String readLastSync(long pShowUid)
        {
            Cursor aCursor = mContext.getContentResolver().query(
                    ModelDescriptor.getUri("Show"),
                    Utils.getProjection(new SqlColumn[]{ Show.ShowColumns.LASTSUCCESSFULSYNC }),
                    Show.ShowColumns.UID + "=?",
                    new String[]{Long.toString(pShowUid)},
                    null
            );
            if (aCursor == null)
                return null;
            try {
                return aCursor.moveToFirst() ? aCursor.getString(0) : null;
            } finally {
                aCursor.close();
            }
        }

        protected void requestSync(long pShowID)
        {
            Intent aIntent = new Intent(mContext, RestService.class)
                    .setAction("com.garmedor.android.ShowSync")
                    .putExtra("showId", pShowID)
                    .putExtra("showUid", Show.getUidFromId(mContext, pShowID))
                    .putExtra("Priority", true);
            mContext.startService(aIntent);
        }

        /**
         * Checks to see if the UID is 'synced' by looking up the object in the Show table
         * associated with the UID. If no row is found yet, the show is still syncing.
         *
         * @param pShowUid the UID of the show to look up
         * @return Synced if the last successful sync changed, Failed if the query failed or a sync
         * error is set, otherwise Syncing.
         */
        protected State isUidSynced(long pShowUid)
        {
            Uri aUri = ModelDescriptor.getUri("Show");
            String[] aProjection = Utils.getProjection(new SqlColumn[]{
                    Show.ShowColumns.LASTSUCCESSFULSYNC,
                    Show.ShowColumns.SYNCERROR
            });

            Cursor aCursor = mContext.getContentResolver().query(
                    aUri,
                    aProjection,
                    Show.ShowColumns.UID + "=?",
                    new String[]{Long.toString(pShowUid)},
                    null
            );
            State aState;


            if (aCursor == null)
                aState = State.Failed;
            else
            {
                try
                {
                    // No row for the UID yet means the sync has not written one, so waiting
                    // continues.
                    if (aCursor.getCount() == 0)
                        aState = State.Syncing;
                    else
                    {
                        aCursor.moveToFirst();
                        String aLast  = aCursor.getString(0);
                        String aError = aCursor.getString(1);
                        // A changed, non-null last sync takes precedence over an error, so an old
                        // error left on the row cannot fail a successful sync. For example, prior
                        // "t1" and now "t2" gives Synced; still "t1" with error "timeout" gives
                        // Failed; still "t1" with a blank error gives Syncing.
                        if (aLast != null && !aLast.equals(mPriorSync))
                            aState = State.Synced;
                        else if (aError != null && aError.trim().length() > 0)
                            aState = State.Failed;
                        else
                            aState = State.Syncing;
                    }
                }
                finally
                {
                    aCursor.close();
                }

            }

            return aState;
        }

    }

}

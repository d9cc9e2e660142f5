/*
 * Runs background work behind an indeterminate, non-cancelable progress dialog. The dialog is
 * shown in onPreExecute and dismissed when the task completes or is cancelled. Subclasses supply
 * doInBackground, and the dialog is built in the constructor from the given Context.
 */
package com.garmedor.android.util.asynctasks;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.lang.ref.WeakReference;

public abstract class AsyncTaskWithProgressBar<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
    private static final String TAG = "AsyncTaskWithProgressBar";
    /**
     * Held weakly so that a pending task does not keep the Context alive, which means getContext
     * may return null.
     */
    private final WeakReference<Context> context;
    private final ProgressDialog progress;

    public AsyncTaskWithProgressBar(final Context context, final int message) {
        this(context, context.getString(message));
    }

    public AsyncTaskWithProgressBar(final Context context, final String message) {
        this.context = new WeakReference<>(context);

        progress = new ProgressDialog(context);
        progress.setIndeterminate(true);
        progress.setMessage(message);
        progress.setCancelable(false);
    }

    @Override
    protected void onPreExecute() {
        progress.show();
    }

    @Override
    protected void onCancelled() {
        dismissDialog();
    }

    @Override
    protected void onCancelled(final Result message) {
        // A cancellation that carries a result goes through onCancelled, so both cancellation
        // paths dismiss the dialog.
        onCancelled();
    }

    @Override
    protected void onPostExecute(final Result result) {
        dismissDialog();
    }

    private void dismissDialog() {
        try {
            if (progress.isShowing()) {
                progress.dismiss();
            }
        } catch (final IllegalArgumentException e) {
            Log.e(TAG, "", e);
        }
    }

    protected Context getContext() {
        return context.get();
    }
}

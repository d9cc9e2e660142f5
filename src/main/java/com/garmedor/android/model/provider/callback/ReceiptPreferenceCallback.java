/*
 * Loads one flag from the consultant record through a cursor loader and passes it to the
 * presenter. onCreateLoader builds a ConsultantLoader that queries the consultant content URI for
 * the isAutoSend column only. onLoadFinished reads that column from the first row and calls the
 * presenter's onAutoSendUpdate.
 */
package com.garmedor.android.model.provider.callback;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;

import com.garmedor.android.logic.ReceiptPreferencePresenter;
import com.garmedor.android.model.entity.ConsultantInfo;

/**
 * Used to asynch load consultant info and update our view
 */
public class ReceiptPreferenceCallback implements LoaderManager.LoaderCallbacks<Cursor> {

    Context context;
    ReceiptPreferencePresenter presenter;

    public ReceiptPreferenceCallback(Context context, ReceiptPreferencePresenter presenter) {
        this.context = context;
        this.presenter = presenter;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int i, Bundle bundle) {
        // The id and bundle are ignored, so every loader id given to this callback runs the same
        // consultant query.
        return new ConsultantLoader(context);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> cursorLoader, Cursor cursor) {
        // A null cursor or one with no rows calls nothing on the presenter, so the view keeps
        // whatever state it had.
        if (cursor != null && cursor.moveToFirst()) {
            // Column 0 is isAutoSend, the only projected column. Only a stored 1 counts as true,
            // so 0 or any other integer means off.
            boolean autoSend = (cursor.getInt(0) == 1) ? true : false;
            presenter.onAutoSendUpdate(autoSend);
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> cursorLoader) {

    }

    /**
     * Wrap a loader around our consultant info
     */
    protected static class ConsultantLoader extends CursorLoader {

        protected ConsultantLoader(Context context) {
            super(context);
            // Storing the URI and projection on the base CursorLoader gives it the target and
            // column to query when it loads.
            setUri(getUri());
            setProjection(getProjection());
        }

        @Override
        public Uri getUri() {
            return ConsultantInfo.getConsultantUri(getContext().getContentResolver());
        }

        @Override
        public String[] getProjection() {
            return new String[] {"isAutoSend"};
        }
    }

}

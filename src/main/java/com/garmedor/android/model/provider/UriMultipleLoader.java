/*
 * Base for loaders that cache a result of type T and reload when any of several content URIs
 * change. onStartLoading registers one observer on every URI, redelivers the cached value, and
 * forces a load if content changed or nothing is cached. onStopLoading and onReset remove the
 * observer. Subclasses supply loadInBackground and may return true from listenForDescendants to
 * watch child URIs.
 */
package com.garmedor.android.model.provider;

import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.content.AsyncTaskLoader;

public abstract class UriMultipleLoader<T> extends AsyncTaskLoader<T> {

    protected boolean mForceLoad = false;
    protected T mValue;

    protected Uri[] mUris;
    /**
     * new Handler() binds to the looper of the thread that creates the loader, so onChange runs
     * there. That thread must have a looper.
     */
    protected final ContentObserver mObserver = new ContentObserver(new Handler()) {
        @Override
        public boolean deliverSelfNotifications() {
            return true;
        }

        @Override
        public void onChange(boolean selfChange) {
            onContentChanged();
        }
    };

    protected UriMultipleLoader(Context context, Uri[] uris) {
        super(context);
        mUris = uris;
    }

    @Override
    public boolean takeContentChanged() {
        // Nothing here resets mForceLoad once onForceLoad sets it, so after the first forced load
        // this returns true and every later start reloads.
        return super.takeContentChanged() || mForceLoad;
    }

    @Override
    protected void onForceLoad() {
        super.onForceLoad();
        mForceLoad = true;
    }

    protected boolean listenForDescendants() {
        return false;
    }

    @Override
    protected void onStartLoading() {
        super.onStartLoading();
        // One observer object is registered once per URI, and a single unregister call removes it
        // from all of them.
        for(Uri uri : mUris) {
            getContext().getContentResolver().registerContentObserver(uri, listenForDescendants(), mObserver);
        }
        if (mValue != null) {
            deliverResult(mValue);
        }
        if (takeContentChanged() || mValue == null) {
            forceLoad();
        }
    }

    @Override
    protected void onStopLoading() {
        super.onStopLoading();
        getContext().getContentResolver().unregisterContentObserver(mObserver);
    }

    @Override
    protected void onReset() {
        super.onReset();
        getContext().getContentResolver().unregisterContentObserver(mObserver);
    }

    @Override
    public void deliverResult(T data) {
        super.deliverResult(data);
        // The data is cached after it is passed on, so a later onStartLoading can redeliver it at
        // once.
        mValue = data;
    }
}

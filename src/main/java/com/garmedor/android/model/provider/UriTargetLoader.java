/*
 * Caches a result of type T and reloads when one observed content URI changes. Both constructors
 * set the query and observed URIs to the same value. The context-only constructor leaves both
 * null, so no observer is registered and loads happen only when forced or when nothing is cached.
 * Subclasses supply loadInBackground and may widen observation through listenForDescendants.
 */
package com.garmedor.android.model.provider;

import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.content.AsyncTaskLoader;

public abstract class UriTargetLoader<T> extends AsyncTaskLoader<T> {

    protected boolean mForceLoad = false;
    protected T mValue;

    protected Uri mObserved;
    protected Uri mQueryUri;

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

    protected UriTargetLoader(Context context, Uri uri) {
        super(context);
        mQueryUri = uri;
        mObserved = uri;
    }

    protected UriTargetLoader(Context context) {
        this(context, null);
    }

    @Override
    public boolean takeContentChanged() {
        // onForceLoad sets mForceLoad and nothing here clears it, so once any load has been
        // forced, this stays true for the loader's lifetime.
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
        // This null check matches the ones in onStopLoading and onReset, so a loader without a URI
        // never touches the content resolver.
        if (mObserved != null) {
            getContext().getContentResolver().registerContentObserver(mObserved, listenForDescendants(), mObserver);
        }
        if (mValue != null) {
            deliverResult(mValue);
        }
        // Example: on the first start mValue is null, so a load is forced and mForceLoad becomes
        // true. On a later start the cached value is delivered first, then a reload still runs
        // because takeContentChanged returns true.
        if (takeContentChanged() || mValue == null) {
            forceLoad();
        }
    }

    @Override
    protected void onStopLoading() {
        super.onStopLoading();
        if (mObserved != null) {
            getContext().getContentResolver().unregisterContentObserver(mObserver);
        }
    }

    @Override
    protected void onReset() {
        super.onReset();
        if (mObserved != null) {
            getContext().getContentResolver().unregisterContentObserver(mObserver);
        }
    }

    @Override
    public void deliverResult(T data) {
        super.deliverResult(data);
        // The value is stored after delivery, so a restart can show it before the next load
        // finishes.
        mValue = data;
    }
}

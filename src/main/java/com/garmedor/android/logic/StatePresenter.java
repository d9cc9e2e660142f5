package com.garmedor.android.logic;

import com.garmedor.android.data.optimize.JavaBundle;

/**
 * A presenter that outlives its view and keeps its state across view changes. onLoad restores the
 * state once; subclasses check loaded and call super.onLoad last.
 */
public abstract class StatePresenter<V> {
    private V mView;
    protected boolean loaded = false;

    public void takeView(V pView) {
        mView = pView;
    }

    /** Drops the view only when it is the one held, so a newer view is not lost. */
    public void dropView(V pView) {
        if (mView == pView) {
            mView = null;
        }
    }

    public V getView() {
        return mView;
    }

    public void onLoad(JavaBundle savedInstance) {
        loaded = true;
    }

    public void onSave(JavaBundle outState) {
    }
}

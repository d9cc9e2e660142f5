package com.garmedor.android;

import android.os.Parcelable;

import flow.KeyParceler;

/**
 * Flow saves its history with the activity's state through this. Every screen key of the app is
 * Parcelable, so a key is its own parcelable form.
 */
public class MainKeyParceler implements KeyParceler {

    @Override
    public Parcelable toParcelable(Object key) {
        return (Parcelable) key;
    }

    @Override
    public Object toKey(Parcelable parcelable) {
        return parcelable;
    }
}

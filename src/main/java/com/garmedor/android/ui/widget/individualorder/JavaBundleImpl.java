/*
 * Adapts an android.os.Bundle to JavaBundle so that IOEntryView can pass its saved state to the
 * presenter. Each typed setter and getter calls the Bundle method of the same type and key, so the
 * Bundle's defaults for absent keys apply unchanged.
 */
package com.garmedor.android.ui.widget.individualorder;

import android.os.Bundle;

import com.garmedor.android.data.optimize.JavaBundle;

import java.util.Set;

/**
 * Lets the presenters, which know no Android types, save to and restore from an Android Bundle.
 * Every call goes straight through to the wrapped Bundle.
 */
public class JavaBundleImpl implements JavaBundle {
	protected final Bundle mBundle;

	public JavaBundleImpl(Bundle pBundle) {
		// Not null-checked; IOEntryView.onLoad passes null itself rather than wrapping a null
		// Bundle, since any call here would then fail.
		mBundle = pBundle;
	}

	@Override
	public void setBoolean(String pKey, boolean pValue) {
		mBundle.putBoolean(pKey, pValue);
	}

	@Override
	public boolean getBoolean(String pKey) {
		// False when the key is absent.
		return mBundle.getBoolean(pKey);
	}

	@Override
	public void setInt(String pKey, int pValue) {
		mBundle.putInt(pKey, pValue);
	}

	@Override
	public int getInt(String pKey) {
		// Zero when the key is absent.
		return mBundle.getInt(pKey);
	}

	@Override
	public void setLong(String pKey, long pValue) {
		mBundle.putLong(pKey, pValue);
	}

	@Override
	public long getLong(String pKey) {
		return mBundle.getLong(pKey);
	}

	@Override
	public void setDouble(String pKey, double pValue) {
		mBundle.putDouble(pKey, pValue);
	}

	@Override
	public void setString(String pKey, String pValue) {
		mBundle.putString(pKey, pValue);
	}

	@Override
	public String getString(String pKey) {
		// Null when the key is absent or holds another type.
		return mBundle.getString(pKey);
	}

	@Override
	public Object get(String pKey) {
		// Returns the stored value of any type, boxed, or null when absent.
		return mBundle.get(pKey);
	}

	@Override
	public Set<String> keySet() {
		// The Bundle's own key set, not a copy.
		return mBundle.keySet();
	}

	@Override
	public boolean containsKey(String pKey) {
		return mBundle.containsKey(pKey);
	}
}

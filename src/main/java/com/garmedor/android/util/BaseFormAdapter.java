/*
 * Base adapter for form fields that can check each field and copy field values into a
 * ContentValues keyed by column. Subclasses supply a title, key and optional validator for each
 * position. validate and addToContentValues read the value through getItem.
 */
package com.garmedor.android.util;

import android.content.ContentValues;
import android.widget.Adapter;
import android.widget.BaseAdapter;

import com.garmedor.android.ui.adapters.forms.Validator;
import com.garmedor.android.ui.fragment.FormFragment;

public abstract class BaseFormAdapter extends BaseAdapter implements Adapter {

	// Methods:
	public abstract String getTitle(int position);
	/**
	 * A null key marks a field that is not stored; addToContentValues skips it.
	 */
	public abstract String getKey(int position);
	public abstract Validator getValidator(int position);
	
	/**
	 * - Validates an item with its validator, if it has one
	 */
	public String validate(final int position, String prefix) {
		// A null prefix becomes empty, so the label passed to the validator is just the title.
		if(prefix == null) { prefix = ""; }
		Validator v = getValidator(position);
		if(v != null) {
			return v.validate(getItem(position), prefix + getTitle(position));
		}
		return null;
	}

	/**
	 * - Adds everything to the Content Values
	 */
	public void addAllToContentValues(ContentValues cv) {
		
		for(int i = 0; i < getCount(); i++) {
			addToContentValues(i, cv);
		}
		
	}

	/**
	 * - Puts the item at the given position into the Content Values
	 */
	public void addToContentValues(final int pos, ContentValues cv) {
		
		String k = getKey(pos);
		if (k != null) {
			
			Object v = getItem(pos);
			if (v == null) {
				cv.putNull(k);
			} else if (v instanceof Boolean) {
				cv.put(k, (Boolean) v);
			} else if (v instanceof Byte) {
				cv.put(k, (Byte) v);
			} else if (v instanceof Double) {
				cv.put(k, (Double) v);
			} else if (v instanceof Float) {
				cv.put(k, (Float) v);
			} else if (v instanceof Integer) {
				cv.put(k, (Integer) v);
			} else if (v instanceof Long) {
				cv.put(k, (Long) v);
			} else if (v instanceof Short) {
				cv.put(k, (Short) v);
			} else if (v instanceof String) {
				cv.put(k, (String) v);
			} else if (v instanceof byte[]) {
				cv.put(k, (byte[]) v);
			} else if (v instanceof FormFragment) {
				((FormFragment) v).addToContentValues(cv);
			} else if (v instanceof ContentValues) {
				// A nested ContentValues is merged in under its own keys, and the field's key is
				// not used in that case; the same holds for a FormFragment, which writes its own
				// values.
				cv.putAll((ContentValues) v);
			} else {
				// Any other value type throws, naming its class.
				throw new IllegalArgumentException("can't put "
						+ v.getClass().getName() + " in ContentValues.");
			}
		}
	}
}

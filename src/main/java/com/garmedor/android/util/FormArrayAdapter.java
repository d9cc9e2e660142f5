/*
 * Supplies form rows from a fixed array and their values from a ContentValues keyed by each row's
 * key. Before setData replaces the values, it compares what each row currently shows with the old
 * values and flags the rows that differ, so later binds leave user edits alone.
 */
package com.garmedor.android.util;

import android.content.ContentValues;
import android.content.Context;
import android.util.Log;

import com.garmedor.android.ui.adapters.forms.Validator;
import com.garmedor.android.ui.fragment.FormFragment;

import java.util.Map;

public abstract class FormArrayAdapter extends BaseFormAdapter {

	protected final Context context;
	protected final FormAdapterRow[] rows;
	protected final Map<FormAdapterRow, Validator> validators;
	/**
	 * One flag per row, set by setData and cleared only by resetAllUserModifiedFlags or clearData.
	 */
	protected final boolean[] userModified;
	
	protected ContentValues values;

	public FormArrayAdapter(Context context, FormAdapterRow[] rows, Map<FormAdapterRow, Validator> validators, ContentValues values) {
		this.context = context;
		this.rows = rows;
		this.values = values;
		this.validators = validators;
		this.userModified = new boolean[rows.length];
		
	}

	@Override
	public int getCount() {
		return rows.length;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public Validator getValidator(int position) {
		// Without a validator map, no row has a validator.
		return validators == null ? null : validators.get(rows[position]);
	}

	@Override
	public String getKey(int position) {
		return rows[position].getKey();
	}

	public Object getData(int position) {
		return values == null ? null : values.get(getKey(position));
	}

	public boolean getUserModified(int position) {
		return userModified[position];
	}
	
	public void resetAllUserModifiedFlags() {
		for(int i = 0; i < getCount(); ++i) {
			userModified[i] = false;
		}
	}

	@Override
	public String getTitle(int position) {
		int res = rows[position].getTitleResource();
		// A title resource of 0 means no title and gives an empty string.
		return res == 0 ? "" : context.getString(res);
	}

	public int getLayout(int position) {
		return rows[position].getLayout();
	}
	
	@Override
	public int getItemViewType(int position) {
		return rows[position].getType();
	}

	@Override
	public abstract int getViewTypeCount();

	protected Class<? extends FormFragment> getFragmentClass(int position) {
		return rows[position].getFragmentClass();
	}

	protected int getFragmentId(int position) {
		return rows[position].getFragmentContainerId();
	}

	protected Context getContext() {
		return context;
	}

	public void clearData() {
		// With values dropped, the next setData skips the comparison, so no row gets flagged.
		values = null;
		resetAllUserModifiedFlags();
	}

	public void setData(ContentValues data) {

		if(this.values != null) {
			// Must track which fields have been edited by the user... 
			// Because we do not want to lose manual data edits...
			for(int i = 0; i < getCount(); ++i) {

				// getItem reads the live widget value and creates the view first if needed.
				Object userUpdatedData = getItem(i);
				Object repopulationData = this.values.get(getKey(i));
				
				// Example: a row whose widget returns 12 while the old value was 10 gets flagged,
				// as does one returning null against a stored value; equal values leave the flag
				// unchanged.
				if ((userUpdatedData == null && repopulationData != null) 	// null check...
					|| (userUpdatedData != null && !userUpdatedData.equals(repopulationData))	// does old data match DB data?
					) {
						// Leave the user's data.  They must have edited it...
						// Record the fact that the user has edited this field...
						userModified[i] = true;					
				}
			}
		}
		
		this.values = data;
		
		// Only the value under the amount key is logged.
		String message = (this.values != null && this.values.containsKey("amount")) ? this.values.getAsString("amount") : "values is null";
		Log.i("FormArrayAdapter", message);
		
		// Subclasses such as FormAdapter rebind every row here, and flagged rows keep the values
		// they show.
		notifyDataSetChanged();
	}

}

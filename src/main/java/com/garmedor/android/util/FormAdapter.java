/*
 * Builds and binds one view per form row, choosing the widget from each row's type code, and reads
 * entered values back through getItem. Views are cached by position and never recycled, so each
 * row keeps its widget and user input for the adapter's lifetime. Fragment rows get a FrameLayout
 * container whose fragment is found or created, then attached by addFragmentsToActivity. A per-row
 * enabled flag is kept alongside and is reapplied whenever the data changes.
 */
package com.garmedor.android.util;

import android.content.ContentValues;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.garmedor.android.ui.adapters.forms.Validator;
import com.garmedor.android.ui.fragment.FormFragment;
import com.garmedor.android.ui.widget.FormCheckBox;
import com.garmedor.android.ui.widget.FormDate;
import com.garmedor.android.ui.widget.FormEditText;
import com.garmedor.android.ui.widget.FormHintSpinner;
import com.garmedor.android.ui.widget.NewFormTextView;

import java.util.Arrays;
import java.util.Map;

public class FormAdapter extends FormArrayAdapter {

	
	/**
	 * Needed for the support fragment manager and for posting the rebind to the UI thread.
	 */
	private final FragmentActivity activity;
	/**
	 * Fragments for TYPE_FRAGMENT rows, keyed by row position.
	 */
	private final SparseArray<FormFragment> fragments = new SparseArray<FormFragment>();
	/**
	 * One cached view per row, indexed by position and filled lazily by getView.
	 */
	protected final View[] views;
	/**
	 * Per-row enabled state, applied at bind time; not final because notifyDataSetChanged replaces
	 * the array.
	 */
	private boolean[] enabled;
	private static final String TAG = FormAdapter.class.getSimpleName();

	/**
	 * Row type codes returned by FormAdapterRow.getType; they run from 0 to 6, matching
	 * getViewTypeCount.
	 */
	public static final int TYPE_EDIT = 0;
	public static final int TYPE_DATE = 1;
	public static final int TYPE_FRAGMENT = 2;
	public static final int TYPE_LABEL = 3;
	public static final int TYPE_HINT_SPINNER = 4;
	public static final int TYPE_CHECKBOX = 5;
	public static final int TYPE_FORM_TEXT = 6;
	
	public FormAdapter(FragmentActivity context, FormAdapterRow[] rows, Map<FormAdapterRow, Validator> validators, ContentValues values) {
		super(context, rows, validators, values);
		this.views = new View[rows.length];
		this.activity = context;
		
		enabled = new boolean[getCount()];
		Arrays.fill(enabled, true);
	}
	
	@Override
	public Object getItem(int position) {
		// Reading a value needs the widget, so a row that has not been shown yet is created and
		// bound here first, with no parent.
		if (views[position] == null) {
			getView(position, null, null);
		}
		// The result type depends on the row: a millisecond value for dates, a Boolean for check
		// boxes, the fragment itself for fragment rows and null for labels.
		switch (getItemViewType(position)) {
			case TYPE_EDIT:
				return ((FormEditText)views[position]).getText();
			case TYPE_LABEL:
				return null;
			case TYPE_DATE:
				return ((FormDate)views[position]).getTimeInMillis();
			case TYPE_FRAGMENT:
				return fragments.get(position);
			case TYPE_HINT_SPINNER:
				return ((FormHintSpinner)views[position]).getSelected();
			case TYPE_CHECKBOX:
				return ((FormCheckBox)views[position]).isChecked();
			case TYPE_FORM_TEXT:
				return ((NewFormTextView)views[position]).getText().toString();		
		}
		
		return null;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {		
		// A supplied convertView is ignored; the cached view for this row is used, else a new
		// one.
		convertView = views[position];
		if (convertView == null) {
			convertView = createView(position, parent);
		}
		
		// Every call rebinds, so calling getView again refreshes a cached view from the current
		// data unless the row is flagged as user-modified.
		bindView(position, convertView);
		views[position] = convertView;
		return convertView;
	}

	@SuppressWarnings("unchecked")
	protected void bindView(int position, View view) {
		
		// Check to see if data has already been populated by the user from the UI...
		if(getUserModified(position)) {
			// User data has already been populated...
			// If we overwrite the values here, it'll result in user data being lost...
			// So skip...
			Log.v(TAG, "row " + position + " modified by user, skipping bindView");
		}
		else {
		
			// Values are written only when the stored data has the expected type, so a missing or
			// mismatched value leaves the widget unchanged.
			switch (getItemViewType(position)) {
				case TYPE_EDIT: {
					FormEditText view2 = (FormEditText) view;
					view2.setTitle(getTitle(position));
					
					Object obj = getData(position);
					if (obj != null && obj instanceof String)
					{
						view2.setText((String)obj);
					}
					
				} break;
				case TYPE_LABEL: {
					((TextView) view).setText(getTitle(position));
				} break;
				case TYPE_DATE: {
					FormDate view2 = (FormDate) view;
					view2.setTitle(getTitle(position));
					
					Object obj = getData(position);
					if (obj != null && obj instanceof Number)
					{
						view2.setTimeInMillis(((Number) obj).longValue());
					}
					
				} break;
				case TYPE_FRAGMENT: {
				} break;
				case TYPE_HINT_SPINNER: {
					FormHintSpinner view2 = (FormHintSpinner) view;
					view2.setSelection(String.valueOf(this.getData(position)));
					view2.setTitle(getTitle(position));
				} break;
				case TYPE_CHECKBOX: {
					FormCheckBox view2 = (FormCheckBox)view;
					// A non-Boolean value would throw ClassCastException here; null leaves the box
					// as it is.
					Boolean check = (Boolean)this.getData(position);
					if (check != null) {
						((FormCheckBox)view).setChecked(check);
					}
					view2.setTitle(getTitle(position));
				} break;
				case TYPE_FORM_TEXT: {
					NewFormTextView view2 = (NewFormTextView) view;
					view2.setLabel(getTitle(position));
					
					Object obj = getData(position);
					if (obj != null && obj instanceof String)
					{
						view2.setText((String)obj);
					}
					
				} break;
			}
			
			// Reached only for rows the user has not modified, so a modified row keeps its old
			// enabled state until its flag is reset.
			view.setEnabled(isEnabled(position));
		}
	}

	protected View createView(int position, ViewGroup parent) {
		// A layout resource of 0 means the row defines none, so the widget is built in code.
		if (getLayout(position) == 0)
			return createDefaultView(position, parent);
		else
			return inflateLayout(position, parent);
	}

	protected View inflateLayout(int position, ViewGroup parent) {
		return LayoutInflater.from(getContext()).inflate(getLayout(position), parent, false);
	}

	protected View createDefaultView(int position, ViewGroup parent) {
		View view = null;
		switch (getItemViewType(position)) {
			case TYPE_EDIT:
				view = new FormEditText(getContext());
				break;
			case TYPE_LABEL:
				view = new TextView(getContext());
				break;
			case TYPE_DATE:
				view = new FormDate(getContext());
				break;
			case TYPE_FRAGMENT: {
				view = new FrameLayout(getContext());
				FormFragment fragment;
				int id = getFragmentId(position);
				// Giving the container the row's fragment container id lets the fragment manager
				// find an existing fragment there, and lets addFragmentsToActivity add into it.
				view.setId(id);
				fragment = (FormFragment)activity.getSupportFragmentManager().findFragmentById(id);
				if (fragment == null) {
					try {
						// The fragment class needs an accessible no-argument constructor;
						// otherwise the error is only logged.
						fragment = getFragmentClass(position).newInstance();
					}
					catch (InstantiationException e) {
						Log.e(TAG, "", e);
					}
					catch (IllegalAccessException e) {
						Log.e(TAG, "", e);
					}
				}
				fragments.put(position, fragment);
			} break;
			case TYPE_HINT_SPINNER:
				view = new FormHintSpinner(getContext());
				break;		
			case TYPE_CHECKBOX:
				view = new FormCheckBox(getContext());
				break;
		}
		return view;
	}

	@Override
	public int getViewTypeCount() {
		// Must cover all seven type codes, 0 to 6, because Android uses getItemViewType as an
		// index below this count.
		return 7;
	}
	
	// Helper methods
	// ---------------------------------------------------------------------------------------------------------
		
	/**
	*  Adds any managed FormFragments to the activity
	*/
	public void addFragmentsToActivity() {
		FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
		for (int i = 0; i < fragments.size(); i++) {
			// keyAt gives the row position the fragment was stored under, which maps to its
			// container id.
			int type = fragments.keyAt(i);
			FormFragment fragment = fragments.get(type);
			int layout = getFragmentId(type);
			// Containers that already hold a fragment are skipped, so no second fragment is added
			// to them.
			if (activity.getSupportFragmentManager().findFragmentById(layout) == null) {
				ft.add(layout, fragment);
			}
		}
		ft.commit();
	}

	@Override
	public String validate(int position, String data) {
		
		switch(getItemViewType(position)) {
			// Fragment rows validate themselves, and the data string is not used for them.
			case TYPE_FRAGMENT: {
					FormFragment fragment = fragments.get(position);
					return fragment.validateForm();	
				}
			default:
				return super.validate(position, data);
		}
		
		
	}

	@Override
	public boolean isEnabled(int position) {
		return enabled[position];
	}

	public void setEnabled(int position, boolean value) {
		// Takes effect at the row's next bind, for example after notifyDataSetChanged.
		enabled[position] = value;
	}

	public void setAllEnabled(boolean value) {
		for (int i = 0; i < getCount(); i++) {
			enabled[i] = value;
		}
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		
		boolean[] copy = enabled;
		// The row array is fixed, so the size normally stays the same and this only copies the
		// flags; if the count grew, the new positions would start false.
		enabled = new boolean[getCount()];
		System.arraycopy(copy, 0, enabled, 0, Math.min(copy.length, enabled.length));
		
		// Rebinds every cached row, not only the visible ones, to push new data into all widgets;
		// it is posted to the UI thread because the views are changed there.
		activity.runOnUiThread(new Runnable() {
			@Override public void run() {
				for (int i = 0; i < getCount(); i++) {
					getView(i, null, null);  // this will bind views
				}
			}
		});
	}

}

/*
 * Builds a form row from an inflated layout that pairs a label with a Spinner, and forwards value,
 * selection, enabled and prompt calls to that spinner. Values come from a string-array resource, a
 * plain array or a cursor through the nested adapter, and each of these replaces the spinner's
 * adapter. Saved state is a Bundle that holds this layout's own state and the spinner's state
 * under separate keys, so restore only accepts the Bundle that save produced. A touch delegate
 * sized to the whole layout sends touches anywhere in the row to the spinner.
 */
package com.garmedor.android.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.widget.SimpleCursorAdapter;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.TouchDelegate;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.garmedor.android.R;

public class FormSpinner extends RelativeLayout {

	private static final String KEY_SELECTEDSTATE = "selectedState";
	private static final String KEY_SUPERSTATE = "superState";

	private final TextView labelTextView;
	protected final Spinner inputSpinner;

	/**
	 * Binds the single display column to android.R.id.text1 of the row layout, and uses the
	 * standard dropdown row for the open list.
	 */
	public static class FormSpinnerAdapter extends SimpleCursorAdapter implements SpinnerAdapter {
		private final String displayColumn;

		public FormSpinnerAdapter(final Context context, final int layout, final Cursor c, final String displayColumn) {
			super(context, layout, c, new String[] { displayColumn },
					new int[] { android.R.id.text1 }, 0);
			this.displayColumn = displayColumn;
			setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		}

		/**
		 * Moves the adapter's shared cursor to the position and reads the display column as a
		 * string, so the cursor is left at that position afterwards.
		 */
		public String getDisplayColumnValue(final int position) {
			final Cursor cursor = getCursor();
			cursor.moveToPosition(position);
			return cursor.getString(cursor.getColumnIndex(displayColumn));
		}
	}

	/**
	 * Set only by setCursor and setAdapter; the setValues overloads put array adapters on the
	 * spinner without touching this field.
	 */
	private FormSpinnerAdapter adapter;

	public FormSpinner(final Context context) {
		this(context, null);
	}

	public FormSpinner(final Context context, final AttributeSet attrs) {
		this(context, attrs, R.attr.formStyle);
	}

	public FormSpinner(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
		LayoutInflater.from(context).inflate(R.layout.form_spinner, this);
		labelTextView = (TextView) findViewById(R.id.formLabelTextView);
		inputSpinner = (Spinner) findViewById(R.id.formSpinner);
		// Title and prompt are read from the FormWidget styleable, and the spinner prompt falls
		// back to the title when no prompt attribute is given.
		final TypedArray attrsArray = context.obtainStyledAttributes(attrs, R.styleable.FormWidget);
		final String title = attrsArray.getString(3);
		final String prompt = attrsArray.getString(5);
		attrsArray.recycle();
		setTitle(title);
		inputSpinner.setPrompt(prompt != null ? prompt : title);
	}

	@Override
    public void setEnabled(final boolean enabled) {
		super.setEnabled(enabled);
		// Passes the state to the inner spinner as well, since disabling the parent layout alone
		// does not disable its children.
		inputSpinner.setEnabled(enabled);
	}

	@Override
	protected Parcelable onSaveInstanceState() {
		final Bundle b = new Bundle();
		b.putParcelable(KEY_SUPERSTATE, super.onSaveInstanceState());

		// The spinner's state is stored here because the dispatch overrides below stop children
		// from saving their own.
		b.putParcelable(KEY_SELECTEDSTATE, inputSpinner.onSaveInstanceState());
		return b;
	}

	@Override
	protected void onRestoreInstanceState(final Parcelable state) {
		// The cast expects the Bundle built in onSaveInstanceState; any other Parcelable fails
		// here.
		final Bundle bundle = (Bundle) state;
		super.onRestoreInstanceState(bundle.getParcelable(KEY_SUPERSTATE));

		inputSpinner.onRestoreInstanceState(bundle.getParcelable(KEY_SELECTEDSTATE));
	}

	// Only this view's own state is saved and restored automatically; the
	// children are not, the spinner's state is kept in the bundle above instead.
	@Override
	protected void dispatchSaveInstanceState(final SparseArray<Parcelable> container) {
		super.dispatchFreezeSelfOnly(container);
	}

	@Override
	protected void dispatchRestoreInstanceState(final SparseArray<Parcelable> container) {
		super.dispatchThawSelfOnly(container);
	}

	/**
	 * Reused on each size change and rewritten to cover the current width and height.
	 */
	final Rect bounds = new Rect();

	@Override
	protected void onSizeChanged (final int w, final int h, final int oldw, final int oldh){
		super.onSizeChanged(w,h, oldw,oldh);

		// Make the TouchDelegate fill the whole parent view.
		bounds.left = 0;
		bounds.top = 0;
		bounds.right = w;
		bounds.bottom = h;
		final TouchDelegate delegate = new TouchDelegate(bounds, inputSpinner);
		final FormSpinner parent = this;
		parent.setTouchDelegate(delegate);
	}

	public void setTitle(final CharSequence title) {
		labelTextView.setText(title);
	}

	public void setPrompt(final CharSequence prompt) {
		inputSpinner.setPrompt(prompt);
	}

	public void setValues(final int stringArrayId) {
		final ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getContext(), stringArrayId, R.layout.form_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		inputSpinner.setAdapter(adapter);
	}

	public void setValues(final CharSequence[] values) {
		final ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(getContext(), R.layout.form_spinner_item, values);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		inputSpinner.setAdapter(adapter);
	}

	/**
	 * The cursor is not closed or swapped by this view; setting a new one creates a new adapter
	 * each time.
	 */
	public void setCursor(final Cursor cursor, final String displayColumn) {
		// its up to the implementer to manage the cursor and make sure it isn't closed while its being used
		adapter = new FormSpinnerAdapter(getContext(), R.layout.form_spinner_item, cursor, displayColumn);
		inputSpinner.setAdapter(adapter);
	}

	public void setAdapter(final FormSpinnerAdapter adapter) {
		this.adapter = adapter;
		inputSpinner.setAdapter(this.adapter);
	}

	public void setOnItemSelectedListener(final AdapterView.OnItemSelectedListener listener) {
		inputSpinner.setOnItemSelectedListener(listener);
	}

	public void setSelection(final int position) {
		inputSpinner.setSelection(position);
	}

	/**
	 * Scans the adapter with equals on the given object and selects the first match; for items A,
	 * B, C, passing B selects 1, and a missing value leaves the selection unchanged. The argument
	 * must not be null.
	 */
	public void setSelection(final Object selection) {
		final SpinnerAdapter adapter = inputSpinner.getAdapter();
		final int length = adapter.getCount();
		for(int i = 0; i < length; i++){
			if(selection.equals(adapter.getItem(i))){
				inputSpinner.setSelection(i);
				break;
			}
		}
	}

	public Object getSelectedItem() {
		return inputSpinner.getSelectedItem();
	}

	public int getSelectedItemPosition() {
		return inputSpinner.getSelectedItemPosition();
	}

	/**
	 * Same scan as setSelection(Object), but it returns the first matching index, or -1 when no
	 * item matches.
	 */
	public int getSpecifiedItemPosition(final Object selection) {
		final SpinnerAdapter adapter = inputSpinner.getAdapter();
		final int length = adapter.getCount();
		for(int i = 0; i < length; i++){
			if(selection.equals(adapter.getItem(i))){
				return i;
			}
		}
		return -1;
	}

	public Adapter getAdapter() {
		return inputSpinner.getAdapter();
	}

	/**
	 * Unlike setEnabled, this changes only the spinner and leaves the layout's own enabled flag as
	 * it is.
	 */
	public void setSpinnerEnabled(final boolean enabled) {
		inputSpinner.setEnabled(enabled);
	}

}

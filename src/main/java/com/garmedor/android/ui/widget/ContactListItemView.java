/*
 * A contact list row that exposes its body view as a name TextView, with its body and header
 * layouts supplied through the superclass's resource hooks. newInstance returns this class below
 * Honeycomb and NewContactListItemView otherwise.
 */
package com.garmedor.android.ui.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.TextView;

import com.garmedor.android.R;

public class ContactListItemView extends ListItemDynamicHeader {
	protected final TextView mNameTextView;

	// Factory and constructors
	public static ContactListItemView newInstance( Context context ) {
		return (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) ? new ContactListItemView(context)
				: new NewContactListItemView(context);
	}

	public ContactListItemView(Context context) {
		super(context);
		// bodyView comes from the superclass and is cast here, so that view must be a TextView or
		// construction throws ClassCastException.
		mNameTextView = (TextView) bodyView;
	}

	public ContactListItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mNameTextView = (TextView) bodyView;
	}

	public ContactListItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mNameTextView = (TextView) bodyView;
	}

	// Get Methods
	public TextView getNameTextView() {
		return mNameTextView;
	}

	@Override
	protected int getBodyResource() {
		return R.layout.mycontacts_listitem;
	}

	@Override
	protected int getHeaderResource() {
		return R.layout.mycontacts_listitem_header;
	}
}

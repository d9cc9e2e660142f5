package com.garmedor.android.ui.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;

/**
 * Contact list row for Honeycomb and later: the same row, with the platform's activated
 * background so that the contact picked in a list with a choice mode stays highlighted.
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class NewContactListItemView extends ContactListItemView {

	public NewContactListItemView(Context context) {
		super(context);
		final TypedArray aArray = context.obtainStyledAttributes(new int[] { android.R.attr.activatedBackgroundIndicator });
		setBackgroundDrawable(aArray.getDrawable(0));
		aArray.recycle();
	}
}

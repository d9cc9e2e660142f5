/*
 * Describes one form row: its type code, title resource, optional layout, fragment class and
 * container id, and the key for its value.
 */
package com.garmedor.android.util;

import com.garmedor.android.ui.fragment.FormFragment;

public interface FormAdapterRow {

	public abstract Class<? extends FormFragment> getFragmentClass();

	public abstract int getType();

	public abstract int getTitleResource();

	public abstract int getLayout();

	public abstract int getFragmentContainerId();

	String getKey();

}

/*
 * Lets a screen turn its add action on or off and set the listener that runs when it is used.
 */
package com.garmedor.android.ui.fragment;

import android.view.View;

public interface ShowAddDelegate
{
	public void setAddEnabled(boolean pEnabled);
	public void setAddOnClick(View.OnClickListener pAdd);
}

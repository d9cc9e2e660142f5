/*
 * Setters a show list row implements for its text fields, plus a status icon chosen from the
 * nested ShowState values.
 */
package com.garmedor.android.view;

public interface ShowItemView {
	public enum ShowState {
		NoOrders,
		Future,
		Submitted,
		UnSubmitted,
		Shipped
	}
	
	void setShowDate(String date);
	void setShowNumber(String date);
	void setShowHosts(String date);
	void setShowName(String name);
	void setStatusIcon(ShowState show);
}

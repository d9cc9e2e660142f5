/*
 * Requests a show's date by show id, with GuestInformationPresenter register and unregister calls.
 */
package com.garmedor.android.data;

import com.garmedor.android.logic.GuestInformationPresenter;

public interface ShowDateProvider {
	void requestShowDate(long pShowId);
	
	void register(GuestInformationPresenter pPresenter);
	void unregister(GuestInformationPresenter pPresenter);
}

/*
 * Callbacks a guest icon view implements to show name, gender, activity and count.
 */
package com.garmedor.android.view;

public interface ShowGuestIcon {
	void setGuest(String guest);
	
	void setGuestMale(boolean isMale, boolean isInActive);
	
	void setGuestCount(String text);
}

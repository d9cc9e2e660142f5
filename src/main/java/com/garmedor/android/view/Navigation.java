/*
 * Declares the screen changes a host must provide: a generic request taking a NavigationEvent
 * marker, plus direct starts for guest, selection, promotion, home and catalog screens.
 */
package com.garmedor.android.view;

import com.garmedor.android.data.model.Promotion;

public interface Navigation {
	void request(NavigationEvent event);

    void startAddGuest(long showId);

    void startFPVSelection(long showId);
	
	void startPromotionSelection(Promotion promotion, long guestId);
	
	void startHomeScreen();
	
	void startProductCatalog();
	
	public interface NavigationEvent { }
}

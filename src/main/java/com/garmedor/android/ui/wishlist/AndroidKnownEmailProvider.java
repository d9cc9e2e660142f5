/*
 * Fixes the email from the graph's value named "email" when it is built. Callers can then request
 * wishlists without passing an email, while the request and receiver handling stays in
 * AndroidWishlistListProvider.
 */
package com.garmedor.android.ui.wishlist;

import android.content.Context;

import com.garmedor.android.data.WishlistListProvider;
import com.garmedor.android.treadmill.machine.WishlistListMachine;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * The wishlist list of the one email this screen was opened for.
 */
public class AndroidKnownEmailProvider extends AndroidWishlistListProvider implements WishlistListProvider.KnownEmail {

	private String email;

	@Inject
	AndroidKnownEmailProvider(@Named("email") String email, WishlistListMachine.Request request, Context context) {
		super(request, context);
		this.email = email;
	}

	@Override
	public void requestWishlists() {
		// Like any request, this does nothing while no callback is registered.
		requestWishlists(email);
	}
}

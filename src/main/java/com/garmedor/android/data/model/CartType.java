package com.garmedor.android.data.model;

/**
 * The carts a promotion applies to. The names match the backend's cart type names; the ordinals
 * are stored with promotions.
 */
public enum CartType {
	ShowGuest,
	ShowHost,
	ShowPastHost
}

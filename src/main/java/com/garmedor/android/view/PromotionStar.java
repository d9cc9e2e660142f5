/*
 * Enumerates the promotion status values a view can display, plus None.
 */
package com.garmedor.android.view;

public enum PromotionStar {
	NoPromotions,
	PromotionsOutStanding,
	AllClaimed,
	NotEligible,
    None
}

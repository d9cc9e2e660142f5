/*
 * Lists one constant per loader, so each has a distinct name and ordinal; adding constants at the
 * end leaves the ordinals of existing ones unchanged.
 */
package com.garmedor.android.model;

public enum LoaderID {
    ShowType,
    ShowList,
    ShowDetail,
    ShowSales,
    GuestItems,
    GuestPromotions,
    GuestInfo,
    Interests,
    Shipping,
    PriceSummary,
    PaymentItem,
    Promotions,
    ProductCategories,
    Product,
    GuestDetails,
    SetShipping,
    ContactLookupLoader,
    ShowGuests,
    NewsItems,
	PromotionLoader,
	PromotionSelectedLoader,
	ConsultantPowerupLoader,
	ReceiptPreferenceLoader,
	WishlistProductsLoader,
	WishlistSelectedLoader
}

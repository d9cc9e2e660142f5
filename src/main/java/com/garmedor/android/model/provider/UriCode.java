package com.garmedor.android.model.provider;

import android.content.UriMatcher;
import android.net.Uri;

import com.garmedor.android.model.GarmeDorProvider;

public enum UriCode {

    SHORTCUT_SHOW_DETAIL("showdetail", "Show", "ShowGuest", "ShowType"),

    SHORTCUT_SHOW_TOTALS("showtotals",
        "Show", "ShowGuest", "ShowType", "OrderItem"),

    SHORTCUT_GUEST_CART(
        "guestcart", "ShowGuest", "OrderTable",
        "OrderItem", "Product", "PriceRow"),

    SHORTCUT_SHIPPING_LIST("shippingBox", "ShipTo", "ShipToItem"),

    SHORTCUT_PAYMENT_SUMMARY("paymentSummary", "OrderItem", "Product");

    public static final String SHORTCUT_BASE = "shortcut";
    protected static final String WILDCARD = "%s/*";

    protected String[] mTables;
    protected String mPath;

    UriCode(String path, String... tables) {
        mPath = path;
        mTables = tables;
    }

    public String[] getTables() {
        return mTables;
    }

    public void addUri(UriMatcher matcher) {
        String wildCard = String.format(WILDCARD, mPath);
        matcher.addURI(GarmeDorProvider.PROVIDER_AUTHORITY, String.format("%s/%s", SHORTCUT_BASE, wildCard), ordinal());
    }

    public Uri getUri(String target) {
        String shortCut = String.format("%s/%s", SHORTCUT_BASE, mPath);
        return Uri.parse(String.format("content://%s/%s/%s", GarmeDorProvider.PROVIDER_AUTHORITY, shortCut, target));
    }

    public Uri getAuthUri(String authority) {
        String shortCut = String.format("%s/%s", SHORTCUT_BASE, mPath);
        // The last segment is left blank, so the URI ends with the path followed by a slash.
        return Uri.parse(String.format("content://%s/%s/%s", authority, shortCut, ""));
    }

}

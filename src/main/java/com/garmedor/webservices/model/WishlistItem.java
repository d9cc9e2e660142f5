/*
 * Wish list entry whose requested and purchased quantities are strings, not numbers.
 */
package com.garmedor.webservices.model;

public class WishlistItem {
    public String id;
    public String productUid;
    public String purchasedQuantity;
    public String requestedQuantity;
}

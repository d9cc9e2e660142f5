/*
 * Named and typed wish list that holds its WishlistItem entries.
 */
package com.garmedor.webservices.model;

import java.util.List;

public class WishListData {
    public List<WishlistItem> items;
    public String name;
    public String type;
}

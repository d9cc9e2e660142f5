/*
 * Holds one unshipped order item's code, name, prices, quantity and gift-wrap flags as public
 * fields.
 */
package com.garmedor.android.model;

public class UnshippedItem {

    public String code;
    public String name;
    public long orderItemId;
    public float price;
    public float effectivePrice;
    public float slashPrice;
    public int quantity;
    public boolean giftwrapable;
    public boolean giftwrapped;

}

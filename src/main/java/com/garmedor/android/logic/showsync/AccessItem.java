/*
 * Carries a product uid, an order item uid and a quantity as one entry of an InventoryAccess
 * request; with no setters, values are fixed at construction.
 */
package com.garmedor.android.logic.showsync;

public class AccessItem {
    private String productUid;
    private long orderItemUid;
    private int quantity;

    /**
     * Quantity stays at its default of 0 here.
     */
    public AccessItem(String productUid, long orderItemUid) {
        this.productUid = productUid;
        this.orderItemUid = orderItemUid;
    }

    public AccessItem(String productUid, long orderItemUid, int quantity) {
        this.productUid = productUid;
        this.orderItemUid = orderItemUid;
        this.quantity = quantity;
    }

    public String getProductUid() {
        return productUid;
    }

    public long getOrderItemUid() {
        return orderItemUid;
    }

    public int getQuantity() {
        return quantity;
    }
}

/*
 * Pairs a product uid with a quantity returned by InventoryAccess; the uid is fixed at
 * construction, while setQuantity can change the quantity later.
 */
package com.garmedor.android.logic.showsync;

public class InventoryItem {
    private String productUid;
    private int quantity;

    public InventoryItem(String productUid, int quantity) {
        this.productUid = productUid;
        this.quantity = quantity;
    }

    public String getProductId() {
        return productUid;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }
}

/*
 * Adds a quantity of a product to a wishlist; registered Callbacks receive an AddResponse holding
 * a success flag and the product uid.
 */
package com.garmedor.android.data;

public interface WishlistProductAdd {
    void addProduct(long quantity, String wishlistID, int productID);

    void register(Callback pCallback);

    void unregister(Callback pCallback);

    /**
     * Its fields are set only by the constructor, so a response never changes after it is created.
     */
    class AddResponse {
        private boolean success;
        private String productUid;

        public AddResponse(boolean success, String productUid) {
            this.success = success;
            this.productUid = productUid;
        }

        public boolean isSuccess() {
            return success;
        }

        public String getProductUid() {
            return productUid;
        }
    }

    interface Callback {
        void onAddComplete(AddResponse response);
    }
}

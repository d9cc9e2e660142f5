/*
 * Abstract product entry of a wishlist: item and product uids, code, name, wanted and owned
 * counts, and price. builder() returns the concrete builder, whose build() throws
 * IllegalStateException listing every property left unset, including the two counts, so every
 * getter of a built instance returns a non-null value.
 */
package com.garmedor.android.logic.wishlist;

import java.math.BigDecimal;

public abstract class WishlistProductInfo {
    public abstract String getWishlistItemUid();
    public abstract String getProductUid();
    public abstract String getCode();
    public abstract String getName();
    public abstract int getWants();
    public abstract int getHas();
    public abstract BigDecimal getPrice();

    public static Builder builder() {
        return new AutoValue_WishlistProductInfo.Builder();
    }

    public static abstract class Builder {
        public abstract Builder setWishlistItemUid(String wishlistItemUid);
        public abstract Builder setProductUid(String productUid);
        public abstract Builder setCode(String code);
        public abstract Builder setName(String name);
        public abstract Builder setWants(int wants);
        public abstract Builder setHas(int has);
        public abstract Builder setPrice(BigDecimal price);

        public abstract WishlistProductInfo build();
    }
}

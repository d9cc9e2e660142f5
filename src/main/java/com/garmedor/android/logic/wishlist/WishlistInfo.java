/*
 * Abstract metadata for a wishlist: id, name, type and product uids. builder() returns the
 * concrete builder, whose build() throws when any of the four is unset, so every getter of a built
 * instance returns a non-null value.
 */
package com.garmedor.android.logic.wishlist;

import java.util.List;

/**
 * Model class that represents the meta-information of a wishlist (as opposed to its contents)
 */
public abstract class WishlistInfo {
    public abstract String getId();
    public abstract String getName();
    public abstract WishlistType getType();
    public abstract List<String> getProductUids();

    public static Builder builder() {
        return new AutoValue_WishlistInfo.Builder();
    }

    public static abstract class Builder {
        public abstract Builder setId(String id);
        public abstract Builder setName(String name);
        public abstract Builder setType(WishlistType type);
        public abstract Builder setProductUids(List<String> productUids);

        public abstract WishlistInfo build();
    }
}

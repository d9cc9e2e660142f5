/*
 * Base for loaders that find the wishlist chosen for a show and report it to one registered
 * provider. It also holds a resolver that reads that wishlist id straight from the show record.
 */
package com.garmedor.android.ui.wishlist;

import android.content.ContentResolver;
import android.database.Cursor;

import com.garmedor.android.model.ModelDescriptor;

public abstract class WishlistSelectedLoader {
    protected AndroidWishlistSelectedProvider provider;

    public void register(AndroidWishlistSelectedProvider provider) {
        this.provider = provider;
    }

    public void unregister(AndroidWishlistSelectedProvider provider) {
        // Clears only when the same instance is passed, so an old provider cannot unregister a
        // newer one.
        if (this.provider == provider) {
            this.provider = null;
        }
    }

    public abstract void loadSelectedWishlist(long showId);

    public static class WishlistSelectedResolver {

        private ContentResolver resolver;

        public static WishlistSelectedResolver get(ContentResolver contentResolver) {
            WishlistSelectedResolver resolver = new WishlistSelectedResolver();
            resolver.resolver = contentResolver;
            return resolver;
        }

        /**
         * Reads the wishlistId column from the show's row. No cursor, no row, a null value or an
         * empty string all give null, so callers only need a null check.
         */
        public String getWishlistId(long showId) {
            String result = null;
            Cursor cursor =
                    resolver.query(
                            ModelDescriptor.getUri("Show", showId),
                            new String[]{"wishlistId"},
                            null, null, null);

            if (cursor != null) {
                if (! cursor.moveToNext()) {
                    cursor.close();
                }
                else {
                    String wishlistId = cursor.getString(0);
                    cursor.close();
                    if (wishlistId != null && ! wishlistId.equals("")) {
                        result = wishlistId;
                    }
                }
            }
            return result;
        }
    }
}

/*
 * Loader callbacks that build a ProductCategoryLoader for a show and post each non-null
 * ProductCategoryEvent it produces on the Otto bus. On a background thread, the loader reads the
 * top-level categories ordered by name. When ConsultantInfo.isWishlist is true, the loader first
 * asks the wishlist provider for the show's selected wishlist and blocks until its callback
 * answers. A wishlist that is found becomes an extra category whose title depends on the wishlist
 * type, and its id travels in the event. A missing cursor, no selected wishlist, or a failed or
 * interrupted wishlist request each yield an event without that part.
 */
package com.garmedor.android.model.provider.callback;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.garmedor.android.R;
import com.garmedor.android.data.WishlistContentProvider;
import com.garmedor.android.data.event.ProductCategoryEvent;
import com.garmedor.android.logic.wishlist.WishlistInfo;
import com.garmedor.android.logic.wishlist.WishlistType;
import com.garmedor.android.model.ModelDescriptor;
import com.garmedor.android.model.entity.ConsultantInfo;
import com.garmedor.android.model.entity.ProductCategory;
import com.garmedor.android.model.provider.UriTargetLoader;
import com.garmedor.android.treadmill.machine.WishlistContentsMachine;
import com.garmedor.android.ui.wishlist.AndroidWishlistContentProvider;
import com.garmedor.android.ui.wishlist.InlineWishlistContentsLoader;
import com.garmedor.android.ui.wishlist.WishlistSelectedLoader;
import com.squareup.otto.Bus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import javax.inject.Inject;

/**
 * Loader callbacks that load the product categories of a show and post them on the event bus.
 */
public class CategoryCallback implements LoaderManager.LoaderCallbacks<ProductCategoryEvent> {
    /**
     * The context creates loaders and wishlist providers, and mEventBus receives each finished
     * event.
     */
    protected Context mContext;

    protected Bus mEventBus;

    @Inject
    public CategoryCallback(Context pContext, Bus pEventBus) {
        mContext = pContext;
        mEventBus = pEventBus;
    }

    @Override
    public Loader<ProductCategoryEvent> onCreateLoader(int id, Bundle args) {
        // args must carry the show id under showId: Bundle.getLong returns 0 when the key is
        // absent, and null args throw. Each loader gets its own wishlist provider from
        // getProvider.
        ProductCategoryLoader loader = new ProductCategoryLoader(mContext, mContext.getContentResolver(), args.getLong("showId"),getProvider());
        return loader;
    }
    private AndroidWishlistContentProvider getProvider() {
        return new AndroidWishlistContentProvider(WishlistContentsMachine.Request.get(mContext),
                new InlineWishlistContentsLoader(mContext), mContext);
    }
    @Override
    public void onLoadFinished(Loader<ProductCategoryEvent> loader, ProductCategoryEvent data) {
        // A null result is not posted.
        if (data == null) {
            return;
        }
        mEventBus.post(data);
    }



    /**
     * Nothing from the loader's data is kept, so there is nothing to release on reset.
     */
    @Override
    public void onLoaderReset(Loader<ProductCategoryEvent> loader) {
    }

    /**
     * An asynchronous loader that queries the top-level product categories, plus the host's wishlist if any
     */
    protected static class ProductCategoryLoader extends UriTargetLoader<ProductCategoryEvent> {
        /**
         * Passed as the selection argument, so rows match when parent is SQL NULL or equals this
         * literal text.
         */
        private static final String ALL_CATEGORIES_ID = "null";
        /**
         * Sentinel compared by identity in addWishlist; it marks a failed or interrupted request
         * so that the polling loop can end.
         */
        private static final WishlistInfo FAILED_WISHLIST = WishlistInfo.builder()
                .setName("FAILED_WISHLIST")
                .setId("-1")
                .setProductUids(Collections.emptyList())
                .setType(WishlistType.REGISTRY)
                .build();
        /**
         * Answers wishlist requests through registered callbacks rather than return values.
         */
        private WishlistContentProvider wishlistContent;
        protected ContentResolver mResolver;
        /**
         * Show whose selected wishlist is looked up.
         */
        private long showId;

        @Inject
        ProductCategoryLoader(Context pContext, ContentResolver pResolver, long showId, WishlistContentProvider wishlistContent) {
            super(pContext, ModelDescriptor.getUri("ProductCategory"));
            this.wishlistContent = wishlistContent;
            mResolver = pResolver;
            this.showId = showId;
        }

        @Override
        public ProductCategoryEvent loadInBackground() {
            // put the local categories into the list.
            Uri uri = ModelDescriptor.getUri("ProductCategory");
            // %1$s repeats the same column name in both comparisons.
            String aSelection = String.format("%1$s IS NULL OR %1$s=?", "parent");
            String[] aProjection = new String[]{ProductCategory.ProductCategoryCol.ID.getFQName(), ProductCategory.ProductCategoryCol.NAME.getFQName()};
            Cursor aCursor = mResolver.query(uri, aProjection, aSelection, new String[]{ALL_CATEGORIES_ID},
                    ProductCategory.ProductCategoryCol.NAME.getColumnName() + " ASC");
            // A null cursor yields an empty category array and no wishlist id rather than a null
            // event.
            if (aCursor == null) {
                return new ProductCategoryEvent(new com.garmedor.android.data.model.ProductCategory[0], null);
            }

            List<com.garmedor.android.data.model.ProductCategory> aCategories = new ArrayList<com.garmedor.android.data.model.ProductCategory>();
            String wishlistId = null;
            try {
                // The wishlist step runs before the rows are read, so its category, if any, comes
                // first in the list; it sits inside the try so the cursor still closes when
                // addWishlist throws for an unhandled type.
                if (ConsultantInfo.isWishlist(mResolver)) {
                    wishlistId = addWishlist(aCategories);
                }

                // Rows arrive ordered by name ascending, which sets the order of the real
                // categories after any wishlist entry.
                while (aCursor.moveToNext()) {
                    aCategories.add(com.garmedor.android.data.model.ProductCategory.create(
                            aCursor.getLong(0), aCursor.getString(1)));
                }
            } finally {
                aCursor.close();
            }
            return new ProductCategoryEvent(aCategories.toArray(new com.garmedor.android.data.model.ProductCategory[aCategories.size()]), wishlistId);
        }

        /**
         * Returns the show's wishlist id after adding a wishlist category, or returns null and
         * adds nothing when no wishlist is selected or the request fails.
         */
        private String addWishlist(List<com.garmedor.android.data.model.ProductCategory> categories) {
            String wishlistId = getShowWishlist(showId);
            if (wishlistId == null) {
                return null;
            }
            final AtomicReference<WishlistInfo> infoReference = new AtomicReference<WishlistInfo>();
            WishlistContentProvider.Callback callback = new WishlistContentProvider.Callback() {
                @Override
                public void onWishlistContents(WishlistInfo info) {
                    infoReference.set(info);
                }

                @Override
                public void wishlistFailure(String wishlistId) {
                    infoReference.set(FAILED_WISHLIST);
                }
            };
            // The callback is registered before the request so that an early answer is not missed,
            // and it is unregistered only after the wait ends.
            wishlistContent.register(callback);
            wishlistContent.requestWishlistContents(wishlistId);
            waitUntilPopulated(infoReference);
            wishlistContent.unregister(callback);
            WishlistInfo info = infoReference.get();
            if (info == FAILED_WISHLIST) {
                return null;
            }
            String name;
            // REGISTRY and WISHLIST choose the title; any other type throws IllegalStateException.
            switch (info.getType()) {
                case REGISTRY:
                    name = getContext().getString(R.string.title_host_registry);
                    break;
                case WISHLIST:
                    name = getContext().getString(R.string.title_host_wishlist);
                    break;
                default:
                    throw new IllegalStateException("Type not handled " + info.getType());
            }
            categories.add(wishlistCategory(name));
            return wishlistId;
        }

        // blocks until the wishlist callback has delivered a result
        private void waitUntilPopulated(final AtomicReference<WishlistInfo> info) {
            // Polls every 100 ms until the callback sets a wishlist or the failure sentinel.
            // An interrupt ends the wait as a failure.
            while (info.get() == null) {
                try {
                    Thread.sleep(100l);
                } catch (InterruptedException ex) {
                    // Restoring the interrupt flag lets code further up see the interrupt, and
                    // compareAndSet keeps any result the callback set in the meantime.
                    Thread.currentThread().interrupt();
                    info.compareAndSet(null, FAILED_WISHLIST);
                    return;
                }
            }
        }

        /**
         * Looks up the wishlist id selected for the show; addWishlist treats a null id as no
         * wishlist.
         */
        private String getShowWishlist(long showId) {
            return WishlistSelectedLoader.WishlistSelectedResolver.get(getContext().getContentResolver()).getWishlistId(showId);
        }

        /**
         * Gives the entry the fixed WISHLIST_ID instead of a row id from the query.
         */
        private com.garmedor.android.data.model.ProductCategory wishlistCategory(String name) {
            return com.garmedor.android.data.model.ProductCategory.create(
                    com.garmedor.android.data.model.ProductCategory.WISHLIST_ID, name);
        }
    }
}

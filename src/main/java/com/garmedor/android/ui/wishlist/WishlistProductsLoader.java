/*
 * Loads the products on the wishlist for the current show through the support LoaderManager and
 * hands them, sorted by price, to a registered provider. requestProducts restarts the loader. Its
 * background task reads the show's wishlist id and fills a map of builders keyed by product id
 * from the wishlist rows. It then adds code, name and price from the product catalog as of the
 * show date. A failed lookup makes the result null, and onLoadFinished passes only non-null lists
 * on, so the provider keeps its last list in that case.
 */
package com.garmedor.android.ui.wishlist;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.garmedor.android.annotations.ShowID;
import com.garmedor.android.data.WishlistProductProvider;
import com.garmedor.android.logic.wishlist.WishlistProductInfo;
import com.garmedor.android.model.LoaderID;
import com.garmedor.android.model.entity.Order;
import com.garmedor.android.model.entity.PriceRow;
import com.garmedor.android.model.entity.Product;
import com.garmedor.android.model.entity.Show;
import com.garmedor.android.model.entity.ShowGuest;
import com.garmedor.android.model.entity.WishlistContents;
import com.garmedor.android.model.provider.UriTargetLoader;
import com.garmedor.android.model.provider.helper.ProductCatalogResolver;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import javax.inject.Inject;
import javax.inject.Named;

public class WishlistProductsLoader implements LoaderManager.LoaderCallbacks<List<WishlistProductInfo>> {

    /**
     * The id comes from the enum position, so reordering LoaderID changes the id this loader
     * registers under.
     */
    private static final int LOADER_ID = LoaderID.WishlistProductsLoader.ordinal();
    protected Context context;
    protected LoaderManager manager;
    protected AndroidWishlistProductProvider provider;
    protected long showId;
    protected long guestId;

    @Inject
    public WishlistProductsLoader(Context context, LoaderManager manager, @ShowID long showId, @Named("guestId") long guestId) {
        this.context = context;
        this.manager = manager;
        this.showId = showId;
        this.guestId = guestId;
    }

    /**
     * Only one provider is held; a second register replaces the first.
     */
    public void register(AndroidWishlistProductProvider provider) {
        this.provider = provider;
    }

    /**
     * Clears the provider only when the same instance is passed, so an old unregister cannot drop
     * a newer provider.
     */
    public void unregister(WishlistProductProvider provider) {
        if (this.provider == provider) {
            this.provider = null;
        }
    }

    public void requestProducts() {
        // restartLoader drops any running or finished load under this id and starts a fresh one,
        // so each call re-queries the data.
        manager.restartLoader(LOADER_ID, null, this);
    }

    @Override
    public Loader<List<WishlistProductInfo>> onCreateLoader(int id, Bundle args) {
        return new UriTargetLoader<List<WishlistProductInfo>>(context) {
            @Override
            public List<WishlistProductInfo> loadInBackground() {
                List<WishlistProductInfo> finalList;
                // A show with no wishlist id, whether missing or empty, gives a null result.
                String wishlistId =
                        WishlistSelectedLoader.WishlistSelectedResolver
                                .get(context.getContentResolver())
                                .getWishlistId(showId);

                if (wishlistId == null) {
                    finalList = null;
                }
                else {
                    Map<String, WishlistProductInfo.Builder> map = new HashMap<String, WishlistProductInfo.Builder>();

                    if (!populateWishlistInfo(map, wishlistId)) {
                        finalList = null;
                    }
                    else if (map.isEmpty()) {
                        finalList = new ArrayList<WishlistProductInfo>();
                    }
                    else {
                        // The show date is read before the catalog query because catalog prices
                        // are looked up as of that date.
                        Calendar showDate = getShowDate(getContext());
                        if (!populateProductInfo(map, showDate, getContext().getContentResolver())) {
                            finalList = null;
                        }
                        else {
                            finalList = new ArrayList<WishlistProductInfo>();
                            for (WishlistProductInfo.Builder builder : map.values()) {
                                finalList.add(builder.build());
                            }

                            // PriceComparator orders the list from highest to lowest price.
                            Collections.sort(finalList, new PriceComparator());
                        }
                    }
                }
                return finalList;
            }

        };
    }

    /**
     * Each wishlist row becomes a builder holding its product id, item id, and wanted and bought
     * counts. Rows that share a product id keep only the last one, since put replaces the earlier
     * entry.
     */
    private boolean populateWishlistInfo(Map<String, WishlistProductInfo.Builder> products,
                                         String wishlistID) {
        // Returns true when the cursor is not null, even if it has no rows. A null cursor returns
        // false, and the whole load then yields null.
        boolean b = false;
        Cursor cursor = WishlistContents.Resolver.get(context.getContentResolver()).query(wishlistID);
        if (cursor != null) {
            if (cursor.getCount() == 0) {
                cursor.close();
                b = true;
            }
            else {
                while (cursor.moveToNext()) {
                    WishlistProductInfo.Builder wishlist = WishlistProductInfo.builder();
                    String productId =
                            cursor.getString(cursor.getColumnIndex(WishlistContents.Cols.ProductId.getColumnName()));

                    wishlist.setProductUid(productId);
                    wishlist.setWishlistItemUid(
                            cursor.getString(cursor.getColumnIndex(WishlistContents.Cols.Uid.getColumnName())));
                    wishlist.setWants(
                            cursor.getInt(cursor.getColumnIndex(WishlistContents.Cols.RequestedQuantity.getColumnName())));
                    wishlist.setHas(
                            cursor.getInt(cursor.getColumnIndex(WishlistContents.Cols.PurchasedQuantity.getColumnName())));

                    products.put(productId, wishlist);
                }
                cursor.close();
                b = true;
            }
        }
        return b;
    }

    /**
     * Starts from the current time in the America/Chicago zone. It switches to the show start only
     * when both ids are set (not -1) and the guest's order is flagged to use the show date.
     */
    private Calendar getShowDate(Context context) {
        Calendar showDate = Calendar.getInstance(TimeZone.getTimeZone("America/Chicago"));
        if (guestId != -1 && showId != -1) {
            long aOrder = ShowGuest.getOrder(context.getContentResolver(), guestId);
            if (Order.useShowDate(context.getContentResolver(), aOrder))
                showDate.setTimeInMillis(Show.getShowStartDate(context, showId));
        }
        return showDate;
    }

    /**
     * Queries the catalog only for the product ids in the map and fills each matching builder.
     * Unlike the wishlist step, a readable cursor with zero rows returns false here, which turns
     * the whole load into null.
     */
    private boolean populateProductInfo(Map<String, WishlistProductInfo.Builder> products,
                                        Calendar showDate, ContentResolver resolver) {
        boolean b = false;
        Cursor cursor = ProductCatalogResolver.get(resolver)
                    .setShowDate(showDate)
                    .setIdList(new ArrayList<String>(products.keySet()))
                    .query();

        if (cursor != null) {
            if (cursor.getCount() == 0) {
                cursor.close();
            }
            else {
                while (cursor.moveToNext()) {
                    // The catalog id is read as a long and turned into a string to match the keys
                    // taken from the wishlist rows.
                    String productId =
                            Long.toString(cursor.getLong(cursor.getColumnIndex(Product.ProductCols.ID.getColumnName()))) ;
                    WishlistProductInfo.Builder wishlist = products.get(productId);
                    wishlist.setCode(
                            cursor.getString(cursor.getColumnIndex(Product.ProductCols.CODE.getColumnName())));
                    wishlist.setName(
                            cursor.getString(cursor.getColumnIndex(Product.ProductCols.NAME.getColumnName())));
                    // The price is rounded to two places with half-even rounding; for example,
                    // 12.345 becomes 12.34 and 12.355 becomes 12.36.
                    wishlist.setPrice(BigDecimal.valueOf(cursor.getDouble(cursor.getColumnIndex(PriceRow.PriceRowCol.PRICE.getColumnName()))).setScale(2, RoundingMode.HALF_EVEN));
                }
                cursor.close();
                b = true;
            }
        }
        return b;
    }

    @Override
    public void onLoadFinished(Loader<List<WishlistProductInfo>> loader, List<WishlistProductInfo> data) {
        // A null list from a failed lookup is not passed on, so the provider keeps showing its
        // previous list.
        if (provider != null && data != null) {
            provider.onProducts(data);
        }
    }

    @Override
    public void onLoaderReset(Loader<List<WishlistProductInfo>> loader) {
    }

    private static class PriceComparator implements Comparator<WishlistProductInfo> {
        @Override
        public int compare(WishlistProductInfo lhs, WishlistProductInfo rhs) {
            // Negating compareTo reverses the order: with prices 5.00 and 10.00 the call returns
            // 1, so 10.00 sorts first.
            return lhs.getPrice().compareTo(rhs.getPrice()) * -1;
        }
    }
}

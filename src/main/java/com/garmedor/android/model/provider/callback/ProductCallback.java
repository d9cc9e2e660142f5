/*
 * Builds the product list for a category or search and posts it as a ProductUpdate. onCreateLoader
 * copies the optional category, search text, show ID and guest ID from the bundle into a
 * ProductLoader and calls inventoryProvider.request(). The loader then picks a reference date and
 * runs the catalog query twice, once with split and once without. It filters each cursor by
 * availability and stop-sell windows, then merges the two lists. onLoadFinished posts the result
 * on the bus.
 */
package com.garmedor.android.model.provider.callback;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.garmedor.android.data.InventoryProvider;
import com.garmedor.android.data.event.ProductUpdate;
import com.garmedor.android.data.model.Product;
import com.garmedor.android.data.model.ProductCategory;
import com.garmedor.android.model.ModelDescriptor;
import com.garmedor.android.model.entity.Order;
import com.garmedor.android.model.entity.Show;
import com.garmedor.android.model.entity.ShowGuest;
import com.garmedor.android.model.provider.UriTargetLoader;
import com.garmedor.android.model.provider.helper.ProductCatalogResolver;
import com.garmedor.android.model.provider.helper.ProductSqlHelper;
import com.squareup.otto.Bus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import javax.inject.Inject;

public class ProductCallback implements LoaderManager.LoaderCallbacks<ProductUpdate>
{
    protected static class ProductLoader extends UriTargetLoader<ProductUpdate>
    {
        protected ProductCategory.ID mID;
        protected String mSearch = null;
        /**
         * A value of -1 means no show was given. It also disables the end-date check in
         * getProductListFromCursor.
         */
        protected long mShowID = -1;
        protected long mGuestId;

        ProductLoader(Context pContext)
        {
            super(pContext, ModelDescriptor.getUri("Product"));
        }

        @Override
        public ProductUpdate loadInBackground()
        {
            // The reference date defaults to now in a fixed time zone. It becomes the show's start
            // only when both a guest and a show are given and Order.useShowDate accepts the
            // guest's order.
            Calendar aShowDate = Calendar.getInstance(TimeZone.getTimeZone("America/Chicago"));
            if (mGuestId != -1 && mShowID != -1) {
                long aOrder = ShowGuest.getOrder(getContext().getContentResolver(), mGuestId);
                if (Order.useShowDate(getContext().getContentResolver(), aOrder))
                    aShowDate.setTimeInMillis(Show.getShowStartDate(getContext(), mShowID));
            }
            Cursor aCursor_with_split = ProductCatalogResolver.get(getContext().getContentResolver()).setCategory(mID).setSearch(mSearch)
                    .setShowDate(aShowDate)
                    .query();

            Cursor aCursor_no_split = ProductCatalogResolver.get(getContext().getContentResolver()).setCategory(mID).setSearch(mSearch)
                    .setShowDate(aShowDate)
                    .setSplit(false)
                    .query();

            List<Product> aProductList_with_split = getProductListFromCursor(aCursor_with_split, aShowDate);
            List<Product> aProductList_no_split = getProductListFromCursor(aCursor_no_split, aShowDate);

            // The no-split list comes first, so when the LinkedHashSet drops duplicates (by
            // Product equality) the no-split copy is kept in its position. Split-only products
            // follow, and each part keeps its own sort rather than one sort over the whole list.
            aProductList_no_split.addAll(aProductList_with_split);

            LinkedHashSet<Product> hs = new LinkedHashSet<com.garmedor.android.data.model.Product>();
            hs.addAll(aProductList_no_split);
            aProductList_no_split.clear();
            aProductList_no_split.addAll(hs);

            return new ProductUpdate(aProductList_no_split);
        }

        private List<Product> getProductListFromCursor(Cursor pCursor, Calendar pShowDate) {
            List<Product> aRetList;
            if (pCursor != null) {
                Map<String, Product> aProducts = new HashMap<String, Product>();
                ProductSqlHelper aHelper = ProductSqlHelper.create(pCursor);

                Product aProduct;
                while ((aProduct = aHelper.getNextProduct()) != null) {
                    // Only the first accepted row per product code is kept. A later row with the
                    // same code is still tested if an earlier one was rejected.
                    if (!aProducts.containsKey(aProduct.getCode())) {
                        // A product passes when the reference date is not past its end date and
                        // not before its start date; a null bound is open. The end-date check
                        // applies only when no show is given. For example, with no show, an end on
                        // day 5 and a reference on day 6, the product is dropped; with a show ID,
                        // the same product is kept.
                        if ((mShowID != -1 || aProduct.getAvailableDateEnd() == null || !pShowDate.after(aProduct.getAvailableDateEnd()))
                                && (aProduct.getAvailableDate() == null || !pShowDate.before(aProduct.getAvailableDate()))) {
                            // Stop-sell uses the actual current time, not the reference date. A
                            // product is kept if it has no stop-sell start, the start is not yet
                            // passed, or the end has been reached. For example, a start on day 1,
                            // an end on day 10 and now on day 5 excludes the product; now on day
                            // 10 keeps it.
                            Calendar aCurrentTime = Calendar.getInstance(TimeZone.getTimeZone("America/Chicago"));
                            // skip products currently within their stop-sell window
                            if (aProduct.getStopSellStartDate() == null ||
                                    !aCurrentTime.after(aProduct.getStopSellStartDate()) || (aProduct.getStopSellEndDate() != null && !aCurrentTime.before(aProduct.getStopSellEndDate())))
                                aProducts.put(aProduct.getCode(), aProduct);
                        }
                    }
                }
                // HashMap values have no set order, so the sort alone decides the list order. The
                // cursor is closed here after use.
                aRetList = new ArrayList<Product>(aProducts.values());
                Collections.sort(aRetList, new ProductLoader.PriceComparator());
                pCursor.close();
            } else {
                aRetList = new ArrayList<>();
            }
            return aRetList;
        }

        static class PriceComparator implements Comparator<Product>
        {

            @Override
            public int compare(Product pLhs, Product pRhs)
            {
                // Negating compareTo sorts by cost in descending order, most expensive first.
                return pLhs.getCost().compareTo(pRhs.getCost()) * -1;
            }
        }
    }

    protected Context mContext;
    protected Bus mEventBus;
    protected InventoryProvider inventoryProvider;

    @Inject
    ProductCallback(Context pContext, Bus pEventBus, InventoryProvider inventoryProvider)
    {
        mContext = pContext;
        mEventBus = pEventBus;
        this.inventoryProvider = inventoryProvider;
    }

    @Override
    public Loader<ProductUpdate> onCreateLoader(int pId, Bundle pData)
    {
        ProductLoader aLoader = new ProductLoader(mContext);
        if (pData.containsKey("productCategoryId"))
        {
            long aCategory = pData.getLong("productCategoryId");
            aLoader.mID = ProductCategory.createID(aCategory);
        }
        if (pData.containsKey("productSearch"))
        {
            aLoader.mSearch = pData.getString("productSearch");
        }
        aLoader.mShowID = pData.getLong("showId", -1);
        aLoader.mGuestId = pData.getLong("showGuestId",-1);

        // This is called on every loader creation, before the loader runs.
        inventoryProvider.request();

        return aLoader;
    }

    @Override
    public void onLoadFinished(Loader<ProductUpdate> pLoader, ProductUpdate pData)
    {
        mEventBus.post(pData);
    }

    @Override
    public void onLoaderReset(Loader<ProductUpdate> pLoader)
    {

    }
}

/*
 * Lists the product categories for one show and sends a tap either to a category or to the
 * wishlist. go() sets the view, registers on the bus, then requests categories for the show ID.
 * onCategories replaces the list and the wishlist ID and refreshes the view. unregister() detaches
 * from the bus.
 */
package com.garmedor.android.logic;

import com.garmedor.android.annotations.ShowID;
import com.garmedor.android.data.ProductProvider;
import com.garmedor.android.data.event.ProductCategoryEvent;
import com.garmedor.android.data.model.ProductCategory;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

public class ProductCategoryPresenter
        implements Presenter, SelfRegister {
    public interface ProductCategoryView {
        void setTitle(String pTitle);

        void setNew(boolean pNew);
    }

    public interface View {
        void refresh();

        void setPresenter(ProductCategoryPresenter pPresenter);
    }

    public interface CategorySelection {
        void selectCategory(ProductCategory.ID pID);
        void selectWishlistItems(String pWishlistId);
    }

    protected ProductProvider mProductProvider;
    protected View mView;
    protected Bus mEventBus;
    /**
     * Empty until the first event, so getCount is 0 and the view shows nothing.
     */
    protected ProductCategory[] mCategories = new ProductCategory[]{};
    protected CategorySelection mNavigation;

    private long showId;
    private String wishlistId;

    @Inject
    ProductCategoryPresenter(View pView, ProductProvider pProductProvider, CategorySelection pNavigation, Bus pEventBus, @ShowID long showId) {
        this.showId = showId;
        mProductProvider = pProductProvider;
        mNavigation = pNavigation;
        mView = pView;
        mEventBus = pEventBus;
    }

    @Override
    public void go() {
        mView.setPresenter(this);
        mEventBus.register(this);
        mProductProvider.requestCategories(showId);
    }

    @Override
    public void unregister() {
        mEventBus.unregister(this);
    }

    public int getCount() {
        return mCategories.length;
    }

    public void populate(int pPosition, ProductCategoryView pView) {
        ProductCategory aTarget = mCategories[pPosition];
        // The wishlist entry is flagged as new; every other category is not.
        if (aTarget.getID().equals(ProductCategory.WISHLIST_ID)) {
            pView.setNew(true);
        } else {
            pView.setNew(false);
        }
        pView.setTitle(aTarget.getName());
    }

    public void onItemSelect(int pPosition) {
        ProductCategory aTarget = mCategories[pPosition];
        if (aTarget.getID().equals(ProductCategory.WISHLIST_ID)) {
            // Passes the wishlist ID from the latest event; before any event it is still null.
            mNavigation.selectWishlistItems(wishlistId);
        } else {
            mNavigation.selectCategory(aTarget.getID());
        }
    }

    @Subscribe
    public void onCategories(ProductCategoryEvent pEvent) {
        mCategories = pEvent.categories;
        wishlistId = pEvent.wishlistId;
        mView.refresh();
    }
}

/*
 * Coordinates the category list, product grid and product detail screens. It receives category and
 * product selections and forwards them to the view along with the current show and guest IDs.
 * Quick-add requests go to the ProductProvider, and their results come back as QuickAddErrorEvent
 * on the bus. setGuest and setShowId should be called before any selection, or -1 is passed on.
 */
package com.garmedor.android.logic;

import com.garmedor.android.data.ProductProvider;
import com.garmedor.android.data.event.QuickAddErrorEvent;
import com.garmedor.android.data.model.Product;
import com.garmedor.android.data.model.ProductCategory;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

public class ProductDisplayPresenter
        implements Presenter, ProductCategoryPresenter.CategorySelection, ProductGridPresenter.ProductSelection, SelfRegister {
    /**
     * Category ID -1 stands for no chosen category; onBack restores it.
     */
    protected final static ProductCategory.ID ALL = ProductCategory.createID(-1);

    public interface View {
        void setPresenter(ProductDisplayPresenter pPresenter);

        void displayCategory();

        void displayGrid(ProductCategory.ID pCategoryID, String pQuery, long showId, long guestId);

        void displayProduct(Product.ID pProductID, long showId, long guestId);

        void displayError(String pError);

        void setSync();

        void setSearch(String pSearchString);
    }

    protected View mView;
    protected ProductProvider mProductProvider;
    protected Bus mEventBus;
    protected Navigation navigation;

    protected ProductCategory.ID mCurrentID = ALL;
    protected boolean initialized = false;
    protected long mGuestID = -1;
    protected long mShowId = -1;

    @Inject
    ProductDisplayPresenter(View pView, ProductProvider pProvider, Bus pEventBus, Navigation navigation) {
        mView = pView;
        mProductProvider = pProvider;
        mEventBus = pEventBus;
        this.navigation = navigation;
    }

    @Override
    public void go() {
        mEventBus.register(this);
        // Registration happens on every go(), but the view setup runs only the first time, so
        // returning to this presenter does not reset the screen to the category list.
        if (!initialized) {
            initialized = true;
            mView.setPresenter(this);
            mView.displayCategory();
        }
    }

    @Override
    public void selectCategory(ProductCategory.ID pID) {
        mCurrentID = pID;
        // The category is remembered so that later searches in onSearch stay within it; the
        // initial query is empty.
        mView.displayGrid(pID, "", mShowId, mGuestID);
    }

    @Override
    public void selectProduct(Product.ID pID) {
        mView.displayProduct(pID, mShowId, mGuestID);
    }

    @Override
    public void selectWishlistItems(String wishlistId) {
        navigation.startWishlist(wishlistId);
    }

    @Override
    public void unregister() {
        mEventBus.unregister(this);
    }

    @Subscribe
    public void errorListener(QuickAddErrorEvent pEvent) {
        // The added flag and the message are checked separately, so one event can both mark a sync
        // and show an error.
        if (pEvent.added) {
            mView.setSync();
        }
        // A null or empty message shows no error and leaves the search text alone.
        if (pEvent.message != null && !pEvent.message.equals("")) {
            mView.displayError(pEvent.message);
            mView.setSearch(pEvent.update);
        }
    }

    public void setGuest(final long pGuestID) {
        mGuestID = pGuestID;
    }

    public void setShowId(final long pShowId) {
        mShowId = pShowId;
    }

    public void onSearch(String pString) {
        mView.displayGrid(mCurrentID, pString, mShowId, mGuestID);
    }

    public void onBack() {
        mCurrentID = ALL;
    }

    public void onQuickAdd(final String pString) {
        // Without a guest (ID -1) a quick add is silently dropped.
        if (mGuestID != -1) {
            mProductProvider.request(new QuickAddErrorEvent.Request(pString, mGuestID));
        }
    }

    public interface Navigation {
        void startWishlist(String wishlistId);
    }
}

/*
 * Loads and shows the grid of products for one category, query, show and guest. The four setters
 * fill in those values, and go() must follow them because it reads them to build the ProductUpdate
 * request. go() registers on the bus, marks the view as loading and sends the request.
 * onProductUpdate replaces the list, sets the state to Empty or Loaded and refreshes. populate
 * fills one item view per position, and onItemSelect hands the product ID to the ProductSelection.
 */
package com.garmedor.android.logic;

import com.garmedor.android.data.ProductProvider;
import com.garmedor.android.data.event.ProductUpdate;
import com.garmedor.android.data.model.Product;
import com.garmedor.android.data.model.ProductCategory;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ProductGridPresenter
        implements Presenter, SelfRegister {
    public interface ProductItemView {
        void setBanner(Banner pBanner);

        void setCode(String pCode);

        void setName(String pName);

        void setCost(String pCost);

        void setID(Product.ID pID);

        void setAvailableDate(long pDate);

        void setStopSell(long pDate);

        static enum Banner {
            None,
            Low,
            SoldOut
        }
    }

    public interface View {
        enum LoadingState {
            Loading,
            Loaded,
            Empty
        }

        void refresh();

        void setLoadingState(LoadingState pState);

        void setPresenter(ProductGridPresenter pPresenter);
    }

    public interface ProductSelection {
        void selectProduct(Product.ID pProductID);
    }

    /**
     * Empty until the first update, so getCount is 0 while loading.
     */
    protected List<Product> mProducts = new ArrayList<Product>(0);
    protected String mQuery = "";
    protected Bus mEventBus;
    protected View mView;
    protected ProductProvider mProvider;
    protected NumberFormat mCurrency;
    protected ProductSelection mSelection;
    /**
     * Until the setters run, the request uses category -1, show -1, guest -1 and an empty query.
     */
    protected ProductCategory.ID mCurrentID = ProductCategory.createID(-1);
    protected long mShowId = -1;
    protected long mGuestId = -1;

    @Inject
    ProductGridPresenter(View pView, ProductProvider pProvider, NumberFormat pCurrency, ProductSelection pSelection,
                         Bus pEventBus) {
        mEventBus = pEventBus;
        mView = pView;
        mProvider = pProvider;
        mCurrency = pCurrency;
        mSelection = pSelection;
    }

    public void setCategory(ProductCategory.ID pCategoryID) {
        mCurrentID = pCategoryID;
    }

    public void setQuery(String pQuery) {
        mQuery = pQuery;
    }

    public void setShowID(long pShowId) {
        mShowId = pShowId;
    }

    public void setGuestId(long pGuestId) {
        mGuestId = pGuestId;
    }

    @Override
    public void go() {
        // Registering before the request is sent lets an update posted in reply reach
        // onProductUpdate.
        mEventBus.register(this);
        mView.setPresenter(this);
        mView.setLoadingState(View.LoadingState.Loading);
        mProvider.request(new ProductUpdate.Request(mQuery, mCurrentID, mShowId, mGuestId));
    }

    @Override
    public void unregister() {
        mEventBus.unregister(this);
    }

    @Subscribe
    public void onProductUpdate(ProductUpdate pUpdate) {
        mProducts = pUpdate.mProducts;
        // An empty result, such as a search with no matches, shows the Empty state instead of an
        // empty grid.
        if (mProducts.size() == 0)
            mView.setLoadingState(View.LoadingState.Empty);
        else
            mView.setLoadingState(View.LoadingState.Loaded);

        mView.refresh();
    }

    public int getCount() {
        return mProducts.size();
    }

    public void populate(int pPosition, ProductItemView pView) {
        Product aTarget = mProducts.get(pPosition);
        pView.setCode(aTarget.getCode());
        pView.setCost(mCurrency.format(aTarget.getCost()));
        pView.setName(aTarget.getName());
        pView.setID(aTarget.getProductID());
        // The available date must be set on every product; a missing stop-sell date is passed as
        // 0.
        pView.setAvailableDate(aTarget.getAvailableDate().getTimeInMillis());
        if (aTarget.getStopSellStartDate() == null) {
            pView.setStopSell(0);
        } else {
            pView.setStopSell(aTarget.getStopSellStartDate().getTimeInMillis());
        }
        pView.setBanner(getInventoryStatus(aTarget.getInventoryStatus()));
    }

    /**
     * Translates the product's inventory status into the matching banner one to one.
     */
    private ProductItemView.Banner getInventoryStatus(Product.InventoryStatus aTarget) {
        ProductItemView.Banner banner;
        switch (aTarget) {
            case None:
                banner = ProductItemView.Banner.None;
                break;
            case Low:
                banner = ProductItemView.Banner.Low;
                break;
            case SoldOut:
                banner = ProductItemView.Banner.SoldOut;
                break;
            default:
                // Any status outside the three handled ones throws, so a new InventoryStatus value
                // needs a case here.
                throw new IllegalStateException("Unhandled status: " + aTarget);
        }
        return banner;
    }

    public void onItemSelect(int pPosition) {
        // The position indexes the list from the latest onProductUpdate, so it must be below
        // getCount.
        Product aTarget = mProducts.get(pPosition);
        mSelection.selectProduct(aTarget.getProductID());
    }
}

/*
 * Drives a product picker for one promotion, or a half-price list when no promotion ID is given.
 * go() registers on the bus and asks for three things: the catalog and combo search, this guest's
 * current selections, and the network state. The subscriber methods fill in mLoaded[0] and
 * mLoaded[1], and getCount stays 0 until both are set. Rows are a flat list: when combos exist
 * there is a header, the combos, then a catalog header before the catalog products (shown only if
 * there are any). With no combos there are only products. A tap adds or removes a product through
 * the product provider and then posts a sync, or posts a manual special request when offline.
 */
package com.garmedor.android.logic;

import com.garmedor.android.annotations.GuestID;
import com.garmedor.android.data.DeviceProvider;
import com.garmedor.android.data.KitCreditAnalyticsProvider;
import com.garmedor.android.data.ProductProvider;
import com.garmedor.android.data.event.DeviceNetworkEvent;
import com.garmedor.android.data.event.PromotionDetailSearchEvent;
import com.garmedor.android.data.event.request.ManualSpecialRequest;
import com.garmedor.android.data.event.request.ProductForPromotionRequest;
import com.garmedor.android.data.event.request.PromotionProductSelectedEvent;
import com.garmedor.android.data.event.request.RemoveProductWithPromotionRequest;
import com.garmedor.android.data.event.request.SyncRequest;
import com.garmedor.android.data.model.Product;
import com.garmedor.android.data.model.Promotion;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Qualifier;

public class PromotionSelectionPresenter implements Presenter, SelfRegister {

    public interface Content {
        void setCode(String pCode);
        void setTitle(String pTitle);
        void setPrice(String pPrice);
        void setSelected(boolean pIsSelected);
    }

    public interface View {
        void setPresenter(PromotionSelectionPresenter pPresenter);
        void setTitle(Promotion.Type pType, String pName);
        void refresh();
        void setLoading(boolean pIsLoading);
        void setSelectedAndTotal(int pAsSelected, int pOfTotal);
        void displayError(Error pErrorType);
        void disableSelection();

        enum ViewItemType {SubHeader, Content}

        public static class Error {

            public enum Type {TooMany, AlreadySelected, FuturePicked}

            public Type type;
            public List<String> args;
        }

    }


    /**
     * Qualifier for the injected promotion ID; -1 means no promotion and switches to the
     * half-price request.
     */
    @Documented
    @Qualifier
    @Retention(RetentionPolicy.RUNTIME)
    public static @interface PromotionID {}

    protected Bus mEventBus;
    protected View mView;
    protected List<Product> mProductList;
    protected List<Product> mCombos;
    protected Promotion mPromotion;
    protected long mPromotionID = -1L;
    protected long mGuestID = -1L;
    protected ProductProvider mProductProvider;
    protected Calendar mShowStartDate;
    protected DeviceProvider mDeviceProvider;
    protected List<PromotionProductSelectedEvent.ItemAssociation> mRestricted;
    /**
     * The empty list that mProductList and mCombos point to while a search is pending.
     */
    protected List<Product> SHARED_ZERO;
    protected List<String> mSelectedProducts;
    protected NumberFormat mCurrencyFormat;
    /**
     * Index 0 marks promotion detail and products loaded, index 1 marks the guest's selections
     * loaded.
     */
    protected boolean[] mLoaded = new boolean[2];
    protected boolean mIsOnline = true;
    protected KitCreditAnalyticsProvider kitCreditProvider;

    @Inject
    PromotionSelectionPresenter(View pView,
                                Bus pEventBus,
                                NumberFormat pCurrencyFormat,
                                ProductProvider pProductProvider,
                                @PromotionID long pPromotionID,
                                @GuestID long pGuestID,
                                DeviceProvider pDeviceProvider,
                                Calendar pShowStartDate,
                                KitCreditAnalyticsProvider kitCredit) {
        mEventBus = pEventBus;
        mCurrencyFormat = pCurrencyFormat;
        mView = pView;
        mPromotionID = pPromotionID;
        mGuestID = pGuestID;
        mShowStartDate = pShowStartDate;
        mDeviceProvider = pDeviceProvider;
        ArrayList<Product> list = new ArrayList<Product>(0);
        SHARED_ZERO = list;
        mProductList = mCombos = list;
        mRestricted = new ArrayList<PromotionProductSelectedEvent.ItemAssociation>(0);
        mSelectedProducts = new ArrayList<String>(0);
        mProductProvider = pProductProvider;
        kitCreditProvider = kitCredit;
        mLoaded[0] = false;
        mLoaded[1] = false;
    }

    @Override
    public void go() {
        // Registering first means the subscriber methods are on the bus before any request is
        // issued.
        mEventBus.register(this);
        mView.setPresenter(this);
        mView.setLoading(true);
        mProductProvider.request(getRequest(""));
        mProductProvider.request(new PromotionProductSelectedEvent.Request(mGuestID, mPromotionID));
        mDeviceProvider.requestDevice(new DeviceNetworkEvent.Request());
    }

    @Override
    public void unregister() {
        mEventBus.unregister(this);
    }

    /**
     * Also switches the loading indicator off once both halves have arrived. With 2 combos and 3
     * products the count is 2 + 3 + 2 headers = 7.
     */
    public int getCount() {
        int aTotalCount = 0;
        if (mLoaded[0] && mLoaded[1]) {
            mView.setLoading(false);
            aTotalCount = mProductList.size() + mCombos.size();
            if (hasComboHeader()) {
                aTotalCount++;
            }
            if (hasCatalogHeader()) {
                aTotalCount++;
            }
        }
        return aTotalCount;
    }

    /**
     * Only the product half is reset, so the count drops to 0 until the new search result arrives,
     * while the selections stay.
     */
    public void onSearch(String pSearch) {
        mProductList = mCombos = SHARED_ZERO;
        mLoaded[0] = false;
        mView.setLoading(true);
        mView.refresh();
        mProductProvider.request(getRequest(pSearch));
    }

    /**
     * Uses the same layout as getProduct; with 2 combos and 3 products, 0 and 3 are sub-headers,
     * 1-2 are combos and 4-6 are catalog products.
     */
    public View.ViewItemType getViewType(int pPosition) {
        if (hasComboHeader()) {
            if (pPosition == 0) {
                return View.ViewItemType.SubHeader;
            }
            pPosition--;
        }
        if (hasComboHeader()) {
            if (mCombos.size() > pPosition) {
                return View.ViewItemType.Content;
            }
            pPosition -= mCombos.size();
        }
        return hasCatalogHeader()
                ? pPosition == 0
                ? View.ViewItemType.SubHeader
                : View.ViewItemType.Content
                : View.ViewItemType.Content;
    }

    /**
     * mPromotion is set only by onPromotionDetail, so this needs that event first; only
     * count-based promotions the guest is eligible for react to taps.
     */
    public void onItemSelected(int pPosition) {
        if (mPromotion.getValueType() == Promotion.ValueType.Integer && mPromotion.getState() != Promotion.State.NotEligible) {
            Product aProduct = getProduct(pPosition);

            if (mSelectedProducts.contains(aProduct.getCode())) {
                // Removing the last selected code of a real promotion also asks to drop the guest
                // from that promotion.
                boolean onlyOne = mSelectedProducts.size() == 1;
                boolean removeFromPromotion = mPromotionID != -1 && onlyOne;
                mProductProvider.request(
                        new RemoveProductWithPromotionRequest(
                                mGuestID,
                                mPromotionID,
                                aProduct.getProductID(),
                                removeFromPromotion
                )
                );

                requestSync();
            } else if (canAddItem() && !checkAndHandleRestrictions(aProduct)) {

                // Offline taps still go straight through when the loaded promotion's ID is -1 or
                // it is a KitCredit; otherwise a manual special request is posted for the product.
                if (mIsOnline || mPromotion.getID() == -1L || mPromotion.getType() == Promotion.Type.KitCredit) {
                    if(mPromotion.getType() == Promotion.Type.KitCredit){
                    	kitCreditAnalytics(aProduct);
                    }
                    mProductProvider.request(
                            new ProductForPromotionRequest(
                                    mGuestID,
                                    mPromotionID,
                                    aProduct.getProductID()
                            )
                    );
                    requestSync();
                } else {
                    mEventBus.post(new ManualSpecialRequest(aProduct.getProductID(), mPromotionID, mGuestID));
                }
            }
        }
    }

	/**
	 * Logs which option was picked: one fixed product code counts as select25Option and any other
	 * code as select50Option.
	 */
	private void kitCreditAnalytics(Product product) {
		if(product.getCode().equals("5231")){
			kitCreditProvider.select25Option();
		}else{
			kitCreditProvider.select50Option();
		}
		
	}

    public void populate(int pPosition, Content pContent) {
        Product aProduct = getProduct(pPosition);
        pContent.setTitle(aProduct.getName());
        pContent.setPrice(mCurrencyFormat.format(aProduct.getCost()));
        pContent.setCode(aProduct.getCode());
        pContent.setSelected(mSelectedProducts.contains(aProduct.getCode()));
    }

    /**
     * The promotion, title and both product lists come together from this one event.
     */
    @Subscribe
    public void onPromotionDetail(PromotionDetailSearchEvent pEvent) {
        mPromotion = pEvent.promotion;
        mView.setTitle(pEvent.promotion.getType(), pEvent.promotion.getName());
        mProductList = pEvent.productList;
        mCombos = pEvent.combos;
        mLoaded[0] = true;
        updateTitle();
        mView.refresh();
    }

    @Subscribe
    public void onPromotionItemSelected(PromotionProductSelectedEvent pEvent) {
        mSelectedProducts = pEvent.selectedCodes;
        mRestricted = pEvent.restrictedItems;
        // A guest who does not qualify can still browse, but the view is told to block selection.
        if (!pEvent.isQualified) {
            mView.disableSelection();
        }
        mLoaded[1] = true;
        updateTitle();
        mView.refresh();
    }

    @Subscribe
    public void onDeviceEvent(DeviceNetworkEvent pEvent) {
        mIsOnline = pEvent.isConnected;
    }

    public ProductProvider.ProductRequest getRequest(String pSearch) {
        return mPromotionID == -1
                ? new PromotionDetailSearchEvent.RequestHalfPrice(mGuestID, pSearch)
                : new PromotionDetailSearchEvent.RequestPromotion(mPromotionID, pSearch, mGuestID);
    }

    /**
     * Restricted items count as used, so 2 selected plus 1 restricted against a value of 3 shows 3
     * of 3.
     */
    protected void updateTitle() {
        if (mPromotion != null) {
            mView.setSelectedAndTotal(mSelectedProducts.size() + mRestricted.size(), (Integer) mPromotion.getValue());
        }
    }

    /**
     * The promotion value is read as an Integer limit. With a limit of 3, 2 selected and 1
     * restricted gives 3 <= 3, so adding is refused. A PastHost promotion with restricted items
     * reports the guests who hold them (FuturePicked); every other case reports the limit
     * (TooMany).
     */
    protected boolean canAddItem() {
        boolean canAdd;
        int aCount = (Integer) mPromotion.getValue();
        if (aCount <= mSelectedProducts.size() + mRestricted.size()) {
            View.Error aError = new View.Error();
            if (mPromotion.getType() == Promotion.Type.PastHost && mRestricted.size() > 0) {
                aError.type = View.Error.Type.FuturePicked;
                aError.args = new ArrayList<String>(mRestricted.size());
                for (PromotionProductSelectedEvent.ItemAssociation aItem : mRestricted) {
                    aError.args.add(aItem.guestName);
                }
            } else {
                aError.type = View.Error.Type.TooMany;
                aError.args = new ArrayList<String>(1);
                aError.args.add(Integer.toString((Integer) mPromotion.getValue()));
            }
            mView.displayError(aError);
            canAdd = false;
        } else {
            canAdd = true;
        }

        return canAdd;
    }

    /**
     * Returns true and shows AlreadySelected naming the guest when the product's code is held by a
     * restricted item; the half-price list (ID -1) skips this check.
     */
    protected boolean checkAndHandleRestrictions(Product pProduct) {
        if (mPromotionID == -1) {
            return false;
        }
        for (PromotionProductSelectedEvent.ItemAssociation aItem : mRestricted) {
            if (aItem.productCode.equals(pProduct.getCode())) {
                View.Error aError = new View.Error();
                aError.type = View.Error.Type.AlreadySelected;
                aError.args = new ArrayList<String>(1);
                aError.args.add(aItem.guestName);
                mView.displayError(aError);
                return true;
            }
        }
        return false;
    }

    protected boolean hasComboHeader() {
        return mCombos.size() != 0;
    }

    /**
     * A catalog header appears only when combos exist too; with no combos the products need no
     * header.
     */
    protected boolean hasCatalogHeader() {
        return hasComboHeader() && mProductList.size() != 0;
    }

    /**
     * Steps past the combo header, then the combos, then the catalog header; with 2 combos and 3
     * products, position 4 goes to 3, then 1, then 0, the first catalog product.
     */
    protected Product getProduct(int pPosition) {
        if (hasComboHeader()) {
            pPosition--;
            if (mCombos.size() > pPosition) {
                return mCombos.get(pPosition);
            }
            pPosition -= mCombos.size();
        }
        pPosition = hasCatalogHeader() ? pPosition - 1 : pPosition;
        return mProductList.get(pPosition);
    }

    protected void requestSync() {
        mEventBus.post(new SyncRequest());
    }

}

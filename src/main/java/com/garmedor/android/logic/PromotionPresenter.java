/*
 * Backs a promotions list screen for one guest in one show. go() starts the guest, show, used-FPV
 * and checkout requests, and the subscriber methods then fill shared state: the row list, the
 * co-host flag and the used FPV amount. The list adapter reads that state through getCount,
 * getType and both populate methods. Taps come back through onPromotionSelected and
 * onPastHostNumber, which go to navigation or validation unless the guest is checked out. getCount
 * stays 0 until the used FPV amount arrives, because currency rows show a remaining value computed
 * from it.
 */
package com.garmedor.android.logic;

import com.garmedor.android.annotations.GuestID;
import com.garmedor.android.annotations.ShowID;
import com.garmedor.android.data.DeviceProvider;
import com.garmedor.android.data.GuestCheckedOutProvider;
import com.garmedor.android.data.GuestProvider;
import com.garmedor.android.data.KitCreditAnalyticsProvider;
import com.garmedor.android.data.ShowProvider;
import com.garmedor.android.data.event.GuestPromotionEvent;
import com.garmedor.android.data.event.PastHostValidationEvent;
import com.garmedor.android.data.event.ShowUpdate;
import com.garmedor.android.data.event.UsedFPVEvent;
import com.garmedor.android.data.model.Promotion;
import com.garmedor.android.view.Navigation;
import com.garmedor.android.view.PromotionStar;
import com.squareup.otto.Subscribe;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class PromotionPresenter implements Presenter {

    public interface HeaderView {
        void setType(Promotion.Type pType);
    }

    public interface ItemView {
        void setIcon(PromotionStar pStar);
        void setItemValue(String pValue);
        void setTitle(String pCode);
    }

    public interface View {
        void setPresenter(PromotionPresenter pPresenter);
        void refresh();
        void showValidating(boolean pIsValidating);
        void displayPastHostEntry(boolean pPastHostAvail);
        void displayValidationError(String pMessage);
        void displayKitCreditError();
    }

    public enum ItemType {Header, Item, FreeProduct, Clear}

    /**
     * One list row; promotion and type both null is the Clear placeholder, a null promotion with a
     * type is a Header, and anything else is a promotion row.
     */
    static class ViewItem {
        Promotion promotion;
        Promotion.Type type;
    }

    protected View mView;
    protected GuestCheckedOutProvider mCheckoutProvider;
    protected GuestProvider mGuestProvider;
    protected ShowProvider mShowProvider;
    protected DeviceProvider mDeviceProvider;
    protected KitCreditAnalyticsProvider kitCreditProvider;
    protected List<ViewItem> mItemList = new ArrayList<ViewItem>(0);
    protected long mGuestID;
    protected long mShowID;
    protected String mValidatingNumber;
    protected NumberFormat mCurrency;
    protected Navigation mNavigation;
    /**
     * Scale 2 so a currency remaining value reads like 50.00 even before the real amount arrives.
     */
    protected BigDecimal mUsedFPV = BigDecimal.ZERO.setScale(2);
    protected boolean mFPVLoaded = false;
    protected boolean isCoHosted;
    protected boolean isCheckedOut = false;

    @Inject
    PromotionPresenter(View pView,
                       @GuestID long pGuest,
                       @ShowID long pShowID, 
                       GuestProvider pProvider,
                       NumberFormat pCurrency,
                       DeviceProvider pDeviceProvider,
                       ShowProvider pShowProvider, 
                       Navigation pNavigation,
                       GuestCheckedOutProvider pCheckoutProvider,
                       KitCreditAnalyticsProvider kitCredit) {
        mView = pView;
        mGuestProvider = pProvider;
        mDeviceProvider = pDeviceProvider;
        mNavigation = pNavigation;
        mShowProvider = pShowProvider;
        mCheckoutProvider = pCheckoutProvider;
        kitCreditProvider = kitCredit;
        mGuestID = pGuest;
        mShowID = pShowID;
        mCurrency = pCurrency;
    }

    /**
     * Resets the rows so a repeated go() shows nothing stale, then asks for guest promotions, the
     * show (for the co-host flag) and the used FPV amount; the answers arrive in the subscriber
     * methods below.
     */
    @Override
    public void go() {
        mItemList = new ArrayList<ViewItem>(0);
        mView.setPresenter(this);
        mView.refresh();
        mGuestProvider.requestGuest(mGuestID, GuestPromotionEvent.class);
        mShowProvider.requestShow(mShowID, ShowUpdate.class);
        mGuestProvider.requestGuest(mGuestID, UsedFPVEvent.class);
        // Registers with the checkout provider before asking it to check this guest.
        mCheckoutProvider.register(this);
        mCheckoutProvider.check(mGuestID);
    }
    
    public void unregister(){
    	mCheckoutProvider.unregister(this);
    }
    
    @Subscribe
    public void onPromotionState(GuestPromotionEvent pEvent) {
        // Replies for other guests are ignored; the past-host entry is offered only when the guest
        // has no past-host code yet.
        if (pEvent.guestID == mGuestID) {
            mItemList = getList(pEvent.promotions);
            mView.displayPastHostEntry(!pEvent.hasPastHostCode);
            mView.refresh();
        }
    }

    @Subscribe
    public void onPastHostValidation(PastHostValidationEvent pEvent) {
        // Only the reply for the number last sent through onPastHostNumber is used, so a reply for
        // an earlier number does not clear the spinner or show its error.
        if (mValidatingNumber != null && mValidatingNumber.equals(pEvent.pastHostNumber)) {
            mView.showValidating(false);
            if (pEvent.isValid) {
                mView.displayPastHostEntry(false);
            } else {
                mView.displayValidationError(pEvent.errorMessage);
            }
        }
    }

    @Subscribe
    public void onShowUpdate(ShowUpdate pEvent) {
        if (pEvent.show.getShowID() == mShowID) {
            // A show with more than one host counts as co-hosted, which changes how HostReward
            // currency and KitCredit taps behave.
            isCoHosted = pEvent.show.getHosts().size() > 1;
        }
    }
    
    @Subscribe
    public void onUsedFPV(UsedFPVEvent pUpdate) {
    	if (mGuestID == pUpdate.guestID) {
    		mUsedFPV = pUpdate.usedFPV;
    		// Setting the flag lets getCount report rows, since currency values need the used
    		// amount.
    		mFPVLoaded = true;
    		mView.refresh();
    	}
    }

    /**
     * While checked out, onPastHostNumber and onPromotionSelected do nothing.
     */
    public void onCheckedOut(boolean pIsCheckedOut) {
    	isCheckedOut = pIsCheckedOut;
    }

    public ItemType getType(int pPosition) {
        return getType(mItemList.get(pPosition));
    }

    /**
     * Zero until onUsedFPV has run, even when promotion rows are already built.
     */
    public int getCount() {
        return !mFPVLoaded ? 0 : mItemList.size();
    }

    /**
     * Only Header rows receive their type; other rows leave the view untouched.
     */
    public void populate(int pPosition, HeaderView pView) {
        ViewItem aItem = mItemList.get(pPosition);
        if (getType(aItem) == ItemType.Header) {
            pView.setType(aItem.type);
        }
    }

    /**
     * Expects a row that holds a promotion, because it reads its name at once; Header and Clear
     * rows have none. Only HostReward rows show a value, and KitCredit rows never show a star.
     */
    public void populate(int pPosition, ItemView pView) {
        ViewItem aItem = mItemList.get(pPosition);
        Promotion aTarget = aItem.promotion;
        pView.setTitle(aTarget.getName());
        switch (aTarget.getType()) {
            case HostReward:
                pView.setItemValue(formatValue(aTarget));
                pView.setIcon(getStar(aTarget.getState()));
                break;
            case KitCredit:
            	pView.setIcon(PromotionStar.None);
            	pView.setItemValue(null);
                break;
            default:
                pView.setIcon(getStar(aTarget.getState()));
                pView.setItemValue(null);
                break;
        }

    }

    /**
     * Remembers the number so onPastHostValidation can match the reply to it.
     */
    public void onPastHostNumber(String pNumber) {
    	if(!isCheckedOut){
	        mValidatingNumber = pNumber;
	        mView.showValidating(true);
	        mGuestProvider.validatePastHost(pNumber, mGuestID);
    	}
    }

    public void onPromotionSelected(int pPosition) {
    	if(!isCheckedOut){
	        ItemType aType = getType(pPosition);
	        // Header and Clear rows hold no promotion, so they are skipped before the row's
	        // promotion is read.
	        if (aType != ItemType.Header && aType != ItemType.Clear) {
	            Promotion aPromotion = mItemList.get(pPosition).promotion;
	            switch (aPromotion.getType()) {
	                case HostReward:
	                    // Currency rewards open FPV selection only in a co-hosted show, and
	                    // Integer rewards open product selection; any other HostReward tap does
	                    // nothing.
	                    if (aPromotion.getValueType() == Promotion.ValueType.Currency && isCoHosted) {
	                        startFPVSelection();
	                    }else if(aPromotion.getValueType() == Promotion.ValueType.Integer){
	                    	startSelection(aPromotion);
	                    }
	                    break;
	                case KitCredit:
	                	// In a co-hosted show KitCredit is refused with an error, and the
	                	// analytics provider logs the refusal instead of a selection.
	                	if(isCoHosted){
	                		kitCreditProvider.promoSelectedError();
	                		mView.displayKitCreditError();
	                	}else{
	                		kitCreditProvider.promoSelected();
	                		startSelection(aPromotion);
	                	}
	                	break;
	                case Guest:
	                case HostSpecial:
	                case PastHost:
	                case FeaturedProduct:
	                	startSelection(aPromotion);
	                    break;
	            }
	        }
    	}
    }

    protected void startSelection(Promotion pPromotion) {
        mNavigation.startPromotionSelection(pPromotion, mGuestID);
    }

    protected void startFPVSelection() {
        mNavigation.startFPVSelection(mGuestID);
    }

    
    /**
     * Integer values print as they are, Percent values are scaled to a whole percent, and Currency
     * values show both the earned amount and the amount left after mUsedFPV; any other value type
     * gives null.
     */
    protected String formatValue(Promotion<?> pTarget) {
        String aValue = null;
        switch (pTarget.getValueType()) {
            case Integer:
                aValue = pTarget.getValue().toString();
                break;
            case Percent:
                BigDecimal aPercent = (BigDecimal) pTarget.getValue();
                // 0.155 becomes 15.5 and rounds half up to 16, giving "16%".
                aPercent = aPercent.multiply(BigDecimal.valueOf(100)).setScale(0, RoundingMode.HALF_UP);
                aValue = aPercent.toString() + "%";
                break;
            case Currency:
                BigDecimal aRemaining = ((BigDecimal) pTarget.getValue()).subtract(mUsedFPV);
                // An earned value of 50.00 with 12.50 used gives "Earned $50.00 Remaining:
                // $37.50".
                aValue = String.format("Earned $%s Remaining: $%s", pTarget.getValue(), aRemaining);
                break;
        }
        return aValue;
    }

    protected ItemType getType(ViewItem pItem) {
    	ItemType type;
        if (pItem.promotion == null && pItem.type == null) type = ItemType.Clear;
        else{        	
        	if (pItem.promotion == null) type = ItemType.Header;
        	else{
        		// A HostReward in currency is its own row kind, FreeProduct; every other promotion
        		// row is an Item.
        		if (pItem.promotion.getType() == Promotion.Type.HostReward && pItem.promotion.getValueType() == Promotion.ValueType.Currency)
        			type = ItemType.FreeProduct;
        		else type = ItemType.Item;
        	}
        }
		return type;
    }

    /**
     * Claimed, NotEligible and UnClaimed each map to their own star, and every other state shows
     * NoPromotions.
     */
    protected PromotionStar getStar(Promotion.State pState) {
    	PromotionStar star;
        switch (pState) {
            case Claimed:
            	star = PromotionStar.AllClaimed;
            	break;
            case NotEligible:
            	star = PromotionStar.NotEligible;
            	break;
            case UnClaimed:
            	star = PromotionStar.PromotionsOutStanding;
            	break;
            default:
            	star = PromotionStar.NoPromotions;
        }
        return star;
    }

    /**
     * Builds rows in input order and inserts a header the first time each type appears, so [Guest
     * A, HostReward B, Guest C] becomes Header Guest, A, Header HostReward, B, C, and C sits under
     * the HostReward header.
     */
    protected List<ViewItem> getList(Promotion[] pPromotions) {
        List<ViewItem> aList;
        // With no promotions the list holds a single Clear row, so the list still has one row to
        // show.
        if (pPromotions.length == 0) {
            aList = new ArrayList<ViewItem>();
            ViewItem aItem = new ViewItem();
            aItem.promotion = null;
            aItem.type = null;
            aList.add(aItem);
        } else {
            List<Promotion.Type> aTypeList = new ArrayList<Promotion.Type>();
            aList = new ArrayList<ViewItem>();
            for (Promotion aPromotion : pPromotions) {
                // KitCredit promotions never get a header row, though each one still gets its own
                // item row.
                if (!aTypeList.contains(aPromotion.getType()) && aPromotion.getType() != Promotion.Type.KitCredit){
                    aTypeList.add(aPromotion.getType());
                    ViewItem aItem = new ViewItem();
                    aItem.type = aPromotion.getType();
                    aList.add(aItem);
                }
                ViewItem aHolder = new ViewItem();
                aHolder.type = aPromotion.getType();
                aHolder.promotion = aPromotion;
                aList.add(aHolder);
            }
        }
        return aList;
    }
    
}

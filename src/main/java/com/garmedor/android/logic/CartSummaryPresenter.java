/*
 * Computes and displays a guest's cart totals. go() requests the guest, the show, the device
 * network state and the consultant's direct-ship state. A guest update leads to a price summary
 * request, and that summary loads shipping, round-up and taxes into the shared mBase.
 * updateDisplay(BigDecimal) then adds subtotal, shipping and taxes, rounds to cents, adds the
 * round-up and posts a CartTotalUpdate. User edits change the same fields, send update requests
 * through the guest provider, and recompute taxes and the display; onSaveCart sends all of mBase
 * at once.
 */
package com.garmedor.android.logic;

import com.garmedor.android.annotations.GuestID;
import com.garmedor.android.annotations.ShowID;
import com.garmedor.android.data.ConsultantProvider;
import com.garmedor.android.data.DeviceProvider;
import com.garmedor.android.data.DirectShipProvider;
import com.garmedor.android.data.GuestProvider;
import com.garmedor.android.data.ShowProvider;
import com.garmedor.android.data.event.CartTotalUpdate;
import com.garmedor.android.data.event.ConsultantDirectShipState;
import com.garmedor.android.data.event.DeviceNetworkEvent;
import com.garmedor.android.data.event.FinalSubTotalUpdate;
import com.garmedor.android.data.event.GuestUpdate;
import com.garmedor.android.data.event.PriceSummaryUpdate;
import com.garmedor.android.data.event.ShowUpdate;
import com.garmedor.android.data.model.Guest;
import com.garmedor.android.data.model.PriceSummary;
import com.garmedor.android.data.model.Show;
import com.garmedor.android.view.ShowGuestIcon;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.NumberFormat;

import javax.inject.Inject;

public class CartSummaryPresenter implements Presenter{

    public interface View{
        void startSync(long pSEssionID);
        void setPreGrandSubTotal(String pSubTotal);
        void setRoundUpFromTheHeart(String pAmount, boolean pShowRound);
        void setShipping(String pAmount, boolean pTaxable);
        void setTaxAmount(String pFood, String pSales);
        void setGrandTotal(String pGrandTotal);
        void setTopArea(boolean pHost);
        void setShowShipping(boolean pShowToShow);
        void setOnlinePercentage(String pSalePercent, String pFoodPercent);
        void setOfflinePercentage(String pSalePercent, String pFoodPercent);
        void setPresenter(CartSummaryPresenter pPresenter);
        void setEditable(boolean pEditable);
        void setItemsEditable(boolean pEditable);
        void setGlobalEditable(boolean pEditable);
        void displayShippingOptions(boolean result);
    }

    protected Bus mEventBus;
    protected View mView;
    protected Guest mGuest;
    protected NumberFormat mCurrency;
    /**
     * When true, the round-up is recomputed on every display so the grand total lands on a whole
     * amount.
     */
    protected boolean mAutoRoundUp;
    protected BigDecimal mFoodPercentage;
    protected BigDecimal mSalesPercentage;
    protected BigDecimal mSalesTotal;
    protected BigDecimal mFoodTotal;
    protected boolean mShippingIsTaxable = true;
    protected GuestProvider mGuestProvider;
    /**
     * Holds the shipping, round-up, taxes, discount and shipping-destination flags that the
     * display reads; onSaveCart sends this whole object.
     */
    protected PriceSummary.SetTargets.BaseSave mBase = new PriceSummary.SetTargets.BaseSave();
    protected ShowGuestIcon mShowGuest;
    protected boolean mEditable = true;
    /**
     * Set once a show update has arrived; updateTopArea waits for both this and mGuest.
     */
    protected boolean ioCheck = false;
    protected Show.LogicType mType = Show.LogicType.INDIVIDUAL;
    protected ShowProvider mShowProvider;
    protected DeviceProvider mDeviceProvider;
    /**
     * True only while the device reports no network; it gates manual shipping edits and the sync
     * started in onShippingDirect.
     */
    protected boolean mEditableItems;
    /**
     * Stays zero until a FinalSubTotalUpdate for this guest arrives; every edit handler redisplays
     * from this value.
     */
    protected BigDecimal mSubTotal = BigDecimal.ZERO;
    protected boolean isDirectShip = false;
    protected boolean isDirectShipRequired = false;

    protected long mGuestID;
    protected long mShowID;

    /**
     * Starts at zero and is overwritten on each updateDisplay(BigDecimal) call; recalculateRoundUp
     * reads it.
     */
    protected BigDecimal mPreRoundUpTotal = mSubTotal;

    protected DirectShipProvider mDirectProvider;
    protected boolean isOrderDS = false;

    @Inject
    CartSummaryPresenter(View pView,
                         GuestProvider pGuestProvider,
                         ShowGuestIcon pShowGuestIcon,
                         NumberFormat pCurrency,
                         Bus pEventBus,
                         DeviceProvider pDeviceProvider,
                         ShowProvider pShowProvider,
                         @GuestID long pGuestID,
                         @ShowID long pShowID, DirectShipProvider pDirectShip){
        mDeviceProvider = pDeviceProvider;
        mEventBus = pEventBus;
        mView = pView;
        mCurrency = pCurrency;
        mGuestID = pGuestID;
        mShowID = pShowID;
        mGuestProvider = pGuestProvider;
        mShowProvider = pShowProvider;
        mShowGuest = pShowGuestIcon;
        mDirectProvider = pDirectShip;
        // Starting all four at zero makes updateTaxes produce zero taxes until offline tax data
        // arrives.
        mFoodPercentage = mSalesPercentage = mSalesTotal = mFoodTotal = BigDecimal.ZERO;
    }

    @Override
    public void go() {
        mView.setPresenter(this);
        mGuestProvider.requestGuest(mGuestID, GuestUpdate.class);
        mShowProvider.requestShow(mShowID, ShowUpdate.class);
        mDeviceProvider.requestDevice(new DeviceNetworkEvent.Request());
        mDirectProvider.register(this);
        mDirectProvider.requestConsultantDirectShip();
    }

    public void unregister(){
        // Counterpart to the register call in go().
        mDirectProvider.unregister(this);
    }

    @Subscribe
    public void onShowState(ShowUpdate pUpdate){
        mType = pUpdate.show.getLogicType();
        ioCheck = true;
        updateTopArea();
    }

    @Subscribe
    public void onGuestUpdate(GuestUpdate pUpdate){
        if(pUpdate.guest.getGuestID() == mGuestID) {
            // A direct-ship order means the items do not ship to the show.
            isOrderDS = pUpdate.directShip;
            mBase.mShipToShow = !isOrderDS;
            mGuest = pUpdate.guest;
            updateTopArea();
            updateGuestInfo(pUpdate.guest);
            // The price summary is requested only after mGuest is set, so the shipping display it
            // triggers can use the guest.
            mGuestProvider.requestGuest(mGuestID, PriceSummaryUpdate.class);
        }
    }

    @Subscribe
    public void onFinalSubtotal(FinalSubTotalUpdate pFinalSubTotal){
        // Subtotals for other guests are ignored.
        if(pFinalSubTotal.guestID == mGuestID) {
            mSubTotal = pFinalSubTotal.subTotal;
            updateDisplay(mSubTotal);
        }
    }

    @Subscribe
    public void onPriceSummary(PriceSummaryUpdate pUpdate){
        PriceSummary aPriceSummary = pUpdate.summary;
        // These values are copied again in updateDisplay(PriceSummary); the discount and the auto
        // round-up flag are set only here.
        mBase.shipping = aPriceSummary.getShipping();
        mBase.roundUp = aPriceSummary.getRoundUpTotal();
        mBase.orderDiscount = aPriceSummary.getSavings();
        mAutoRoundUp = aPriceSummary.getAutoRoundUp();
        updateDisplay(aPriceSummary);
    }

    @Subscribe
    public void onDeviceEvent(DeviceNetworkEvent pEvent){
        // Items are editable only while offline.
        mEditableItems = !pEvent.isConnected;
        mView.setItemsEditable(mEditableItems);
    }

    public void onConsultantDirectShip(ConsultantDirectShipState pState){
        isDirectShip = pState.directShip;
        // A null power-up leaves the previous required flag in place.
        if( pState.directShipPowerup != null )
            isDirectShipRequired = pState.directShipPowerup.equals( ConsultantProvider.PowerUps.DIRECT_SHIP_2 );
        updateShippingDisplay();
    }

    public void onShippingTaxable(boolean pTaxable){
        mShippingIsTaxable = pTaxable;
        mGuestProvider.updateRequest( PriceSummary.SetTargets.ShippingTaxable.getUpdate( mGuestID, pTaxable ) );
        updateTaxes();
        updateDisplay(mSubTotal);
    }

    public void onAutoRoundUp(boolean pAutoRoundUp){
        mAutoRoundUp = pAutoRoundUp;
        mGuestProvider.updateRequest( PriceSummary.SetTargets.AutoRoundUp.getUpdate( mGuestID, pAutoRoundUp ) );
        updateDisplay(mSubTotal);
    }

    public void onFoodPercentUpdate(String pPercent){
        // A percent string becomes a fraction at scale 6, e.g. "7.25" gives 0.072500; a
        // non-numeric string makes Double.parseDouble throw NumberFormatException.
        mFoodPercentage = BigDecimal.valueOf( Double.parseDouble( pPercent ) ).divide(BigDecimal.valueOf(100), 6, RoundingMode.HALF_EVEN);
        mGuestProvider.updateRequest(PriceSummary.SetTargets.OfflineFoodTax.getUpdate(mGuestID, mFoodPercentage));
        updateTaxes();
        updateDisplay(mSubTotal);
    }

    public void onSalesPercentUpdate(String pPercent){
        mSalesPercentage = BigDecimal.valueOf(Double.parseDouble(pPercent)).divide(BigDecimal.valueOf(100), 6, RoundingMode.HALF_EVEN);
        mGuestProvider.updateRequest(PriceSummary.SetTargets.OfflineSalesTax.getUpdate(mGuestID, mSalesPercentage));
        updateTaxes();
        updateDisplay(mSubTotal);
    }

    public void onShippingAmountUpdate(String pUpdate){
        // A manual shipping amount applies only while offline and is not sent here; it reaches the
        // provider only through onSaveCart.
        if(mEditableItems) {
            mBase.shipping = BigDecimal.valueOf(Double.parseDouble(pUpdate));
            updateTaxes();
            updateDisplay(mSubTotal);
        }
    }

    public void onRoundUpAmountUpdate(String pUpdate){
        // Sent at once, but when auto round-up is on, updateDisplay recalculates the round-up and
        // overwrites this amount.
        mBase.roundUp = BigDecimal.valueOf(Double.parseDouble(pUpdate));
        mGuestProvider.updateRequest( PriceSummary.SetTargets.RoundUp.getUpdate( mGuestID, mBase.roundUp ) );
        updateDisplay(mSubTotal);
    }

    public void onSaveCart(){
        mGuestProvider.updateRequest( PriceSummary.SetTargets.BaseSave.getUpdate( mGuestID, mBase ) );
    }

    public void onShippingDirect(boolean pDirect){
        // Acts only when shipping to the host is allowed and the request changes the state: with
        // mShipToShow true and pDirect true, it becomes false and a DirectShip true update is
        // sent.
        if(mBase.mShippingToHost && mBase.mShipToShow == pDirect) {
            mBase.mShipToShow = !pDirect;
            mGuestProvider.updateRequest( PriceSummary.SetTargets.DirectShip.getUpdate( mGuestID, pDirect ));
            // A sync is started only while offline.
            if(!mEditableItems){
                mView.startSync(mShowID);
            }
        }
    }

    public void disableEdits(){
        mEditable = false;
        mView.setGlobalEditable(false);
        mView.setItemsEditable(false);
        mView.setEditable(false);
    }

    protected void updateTopArea(){
        if(ioCheck && mGuest != null) {
            // Individual shows never show the host top area.
            if(mType == Show.LogicType.INDIVIDUAL) {
                mView.setTopArea(false);
            } else{
                mView.setTopArea( mGuest.isHosting() );
            }
        }
    }

    protected void updateDisplay(PriceSummary pSummary){
        if(pSummary != null){
            mBase.shipping = pSummary.getShipping();
            mBase.roundUp = pSummary.getRoundUpTotal();
            mBase.mShippingToHost = pSummary.isShippingToHost();
            updateTaxes( pSummary );
            updateDisplay(mSubTotal);
        }
    }

    protected void updateShippingDisplay(){
        mView.setShowShipping(mBase.mShipToShow);
        if(mGuest != null)
            mView.displayShippingOptions(mBase.mShippingToHost && !mGuest.isHosting() && isDirectShip && !isDirectShipRequired );
    }

    protected void updateDisplay(BigDecimal pSubTotal){
        // Example: a subtotal of 40.00, shipping of 5.00 and taxes of 0.50 and 2.63 give 48.13;
        // with auto round-up, 0.87 is added for a 49.00 grand total.
        BigDecimal aRunningTotal = pSubTotal;
        mView.setShipping(currency(mBase.shipping), mShippingIsTaxable);
        updateShippingDisplay();
        aRunningTotal = aRunningTotal.add(mBase.shipping);
        mView.setTaxAmount(currency(mBase.foodTaxes), currency(mBase.salesTaxes));
        aRunningTotal = aRunningTotal.add(mBase.foodTaxes.add(mBase.salesTaxes));
        // Rounding to cents before the round-up makes the remainder work on cents.
        aRunningTotal = aRunningTotal.setScale(2, RoundingMode.HALF_UP);
        mView.setPreGrandSubTotal(currency(aRunningTotal));
        mPreRoundUpTotal = aRunningTotal;
        if (mAutoRoundUp)
            recalculateRoundUp();

        boolean aDisplay = mAutoRoundUp;
        // When edits are disabled, the round-up row is always shown.
        if(!mEditable){
            aDisplay = true;
        }
        mView.setRoundUpFromTheHeart( currency( mBase.roundUp ), aDisplay );
        aRunningTotal = aRunningTotal.add( mBase.roundUp );
        mView.setGrandTotal( currency( aRunningTotal ) );
        // Every recalculation posts the new total on the bus.
        mEventBus.post( new CartTotalUpdate( aRunningTotal ) );
    }

    protected void recalculateRoundUp(){
        // For 48.13 the remainder is 0.13, giving a round-up of 0.87; a whole total such as 49.00
        // gives 0.
        BigDecimal aRemainder = mPreRoundUpTotal.remainder(BigDecimal.ONE);
        if(aRemainder.compareTo(BigDecimal.ZERO) == 0){
            mBase.roundUp = BigDecimal.ZERO;
        }
        else{
            mBase.roundUp = BigDecimal.ONE.subtract(aRemainder);
        }
        // Every recalculation also sends the new round-up to the provider.
        mGuestProvider.updateRequest( PriceSummary.SetTargets.RoundUp.getUpdate( mGuestID, mBase.roundUp ) );
    }

    protected void updateTaxes(PriceSummary pSummary){
        PriceSummary.TaxAccess aTax = pSummary.getTaxes();
        // Online summaries supply the tax amounts directly, while offline ones supply totals and
        // rates that are taxed here.
        if(aTax.getType() == PriceSummary.TaxType.Online) {
            updateOnline((PriceSummary.OnlineTaxAccess) aTax);
            updateOnlineTaxAmount( (PriceSummary.OnlineTaxAccess)aTax );
        }
        else{
            updateOffline( (PriceSummary.OfflineTaxAccess)aTax );
        }
    }

    private void updateOnlineTaxAmount( PriceSummary.OnlineTaxAccess pTaxes ){
        mSalesPercentage = pTaxes.getSalesPercentage();
        mFoodPercentage = pTaxes.getFoodPercentage();
        // Rates are stored as fractions and shown as percents, e.g. 0.0725 is shown as "7.25".
        BigDecimal aDisplaySales = mSalesPercentage.multiply(BigDecimal.valueOf(100));
        BigDecimal aDisplayFood = mFoodPercentage.multiply(BigDecimal.valueOf(100));
        mView.setOnlinePercentage(aDisplaySales.setScale(2, RoundingMode.HALF_UP).toString(), aDisplayFood.setScale(2, RoundingMode.HALF_UP).toString());
    }

    protected void updateOffline(PriceSummary.OfflineTaxAccess pTaxes){
        mFoodTotal = pTaxes.getFoodEndTotal();
        mSalesTotal = pTaxes.getSalesEndTotal();
        mSalesPercentage = pTaxes.getSalesPercentage();
        mFoodPercentage = pTaxes.getFoodPercentage();
        BigDecimal aDisplaySales = mSalesPercentage.multiply(BigDecimal.valueOf(100));
        BigDecimal aDisplayFood = mFoodPercentage.multiply(BigDecimal.valueOf(100));
        mView.setOfflinePercentage(aDisplaySales.setScale(2, RoundingMode.HALF_UP).toString(), aDisplayFood.setScale(2, RoundingMode.HALF_UP).toString());
        // Recomputes the taxes with the totals and rates just loaded.
        updateTaxes();
    }

    protected void updateTaxes(){
        // Food tax is left unrounded, unlike sales tax.
        mBase.foodTaxes = mFoodTotal.multiply(mFoodPercentage);
        BigDecimal aShippingTax = BigDecimal.ZERO;
        if(mShippingIsTaxable){
            // With no sales total, shipping is taxed at the food rate: 5.00 at 0.02 gives 0.10,
            // while at a sales rate of 0.0725 it gives 0.3625, rounded to 0.36.
            if(mSalesTotal.compareTo(BigDecimal.ZERO) == 0){
                aShippingTax = mBase.shipping.multiply(mFoodPercentage).setScale(2, RoundingMode.HALF_UP);
            }else {
                aShippingTax = mBase.shipping.multiply(mSalesPercentage).setScale(2, RoundingMode.HALF_UP);
            }
        }
        // The sales tax is rounded to cents before shipping tax is added: 36.25 × 0.0725 =
        // 2.628125, which becomes 2.63.
        mBase.salesTaxes = mSalesTotal.multiply(mSalesPercentage).setScale(2, BigDecimal.ROUND_HALF_UP).add(aShippingTax);
    }

    protected BigDecimal updateOnline(PriceSummary.OnlineTaxAccess pTaxes){
        mBase.foodTaxes = pTaxes.getFoodTax();
        mBase.salesTaxes = pTaxes.getSalesTax();
        // updateTaxes(PriceSummary) does not use the returned sum.
        return pTaxes.getFoodTax().add( pTaxes.getSalesTax() );
    }

    protected void updateGuestInfo(Guest pGuest){
        mShowGuest.setGuestMale(pGuest.isMale(), pGuest.isHosting());
        // Shows the first name and the last initial; an empty last name leaves it blank.
        mShowGuest.setGuest(String.format("%s %s", pGuest.getFirstName(), pGuest.getLastName().substring(0, Math.min(1, pGuest.getLastName().length()))));
        // Refreshes the shipping options now that a guest is known.
        updateShippingDisplay();
    }

    protected String currency(BigDecimal pValue){
        return mCurrency.format(pValue);
    }

}

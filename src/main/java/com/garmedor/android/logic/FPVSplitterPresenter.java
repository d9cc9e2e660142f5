/*
 * Splits a show's FPV total between host and co-host. go() requests the show's ShowFPVSplitEvent,
 * and onShowFPV stores the total, the current split and each side's item count. User edits arrive
 * as a slider percentage or as a typed amount for either side, and each recomputes the other side
 * so the two add up to the show total. checkValid zeroes any share whose side has no items and
 * shows a message; otherwise it sends the update, and the UpdateComplete reply closes the view.
 */
package com.garmedor.android.logic;

import com.garmedor.android.annotations.ShowID;
import com.garmedor.android.data.ShowProvider;
import com.garmedor.android.data.event.ShowFPVSplitEvent;
import com.squareup.otto.Subscribe;

import java.math.BigDecimal;
import java.text.NumberFormat;

import javax.inject.Inject;

public class FPVSplitterPresenter implements Presenter {

    //-----------------------------------------------------------------------------
    // Constants
    //-----------------------------------------------------------------------------
    protected static final BigDecimal SCALED_ZERO = BigDecimal.ZERO.setScale(2);

    //-----------------------------------------------------------------------------
    // View Interface
    //-----------------------------------------------------------------------------
    public static interface View {

        void setPresenter(FPVSplitterPresenter pPresenter);
        void setTotalFPV(String pTotal);
        void setValues(String pHost, String pCoHost);
        void displayEmptyCartMessage();
        void displayUpdatingFPVSplit();
        void dismiss();
    }

    //-----------------------------------------------------------------------------
    // Members
    //-----------------------------------------------------------------------------
    protected ShowProvider mShowProvider;
    /**
     * Item counts per side; checkValid rejects a nonzero share for a side whose count is 0.
     */
    protected int mHostItemTotal = 0;
    protected int mCoHostItemTotal = 0;

    protected long mShowId;
    protected BigDecimal mCoHostTotal = SCALED_ZERO;
    protected BigDecimal mHostTotal = SCALED_ZERO;
    protected BigDecimal mShowTotal = SCALED_ZERO;

    protected NumberFormat mCurrency;
    protected View mView;

    //-----------------------------------------------------------------------------
    // Constructor
    //-----------------------------------------------------------------------------
    @Inject
    FPVSplitterPresenter(@ShowID long pShowID,
        ShowProvider pShowProvider,
        View pView,
        NumberFormat pCurrency){

        mShowProvider = pShowProvider;
        mShowId = pShowID;

        mView = pView;
        mCurrency = pCurrency;
    }

    //-----------------------------------------------------------------------------
    // Methods
    //-----------------------------------------------------------------------------
    @Override
    public void go() {
        mView.setPresenter(this);
        mShowProvider.requestShow(mShowId, ShowFPVSplitEvent.class);
    }

    //-----------------------------------------------------------------------------
    // Gateway
    //-----------------------------------------------------------------------------
    @Subscribe
    public void onShowFPV(ShowFPVSplitEvent pEvent){
        // Host and co-host shares are taken from the event rather than derived, so the stored
        // split is shown unchanged.
        mView.setTotalFPV(mCurrency.format(pEvent.fpvValue));
        mShowTotal = pEvent.fpvValue;
        mHostItemTotal = pEvent.mHostItemTotal;
        mCoHostItemTotal = pEvent.mCoHostItemTotal;

        mHostTotal = pEvent.hostFPVTotal;
        mCoHostTotal = pEvent.coHostFPVTotal;
        updateDisplay();
    }

    @Subscribe
    public void onUpdateComplete(ShowFPVSplitEvent.UpdateComplete pComplete){
        mView.dismiss();
    }

    //-----------------------------------------------------------------------------
    // View Gateway
    //-----------------------------------------------------------------------------
    public void onPercentageUpdate(int pProgress){

        // valueOf(progress, 2) is progress / 100, e.g. 25 gives 0.25; with a total of 200.00 the
        // host gets 50.0000 and the co-host 150.0000.
        BigDecimal aPortion = BigDecimal.valueOf(pProgress, 2);
        mHostTotal = mShowTotal.multiply(aPortion);
        mCoHostTotal = mShowTotal.subtract(mHostTotal);

        mView.setValues(mCurrency.format(mHostTotal), mCurrency.format(mCoHostTotal));
    }

    public void onHostUpdate(String pHostValue){

        // Empty input is ignored so a cleared field leaves the last split; text the BigDecimal
        // constructor cannot parse makes it throw.
        if (pHostValue.length() != 0) {
            mHostTotal = new BigDecimal(pHostValue);
            // Caps the host share at the show total, e.g. 250 against 200.00 gives host 200.00 and
            // co-host 0.00.
            if (mHostTotal.compareTo(mShowTotal) > 0){
                mHostTotal = mShowTotal;
            }
            mCoHostTotal = mShowTotal.subtract(mHostTotal);

            updateDisplay();
        }
    }

    public void onCoHostUpdate(String pCoHostValue){

        if (pCoHostValue.length() != 0) {
            mCoHostTotal = new BigDecimal(pCoHostValue);
            // Same cap for the co-host side, after which the host gets the remainder.
            if (mCoHostTotal.compareTo(mShowTotal) > 0){
                mCoHostTotal = mShowTotal;
            }
            mHostTotal = mShowTotal.subtract(mCoHostTotal);

            updateDisplay();
        }
    }

    public void checkValid(){
        boolean displayError = false;
        // compareTo rather than equals so 0.00 and 0 both count as zero despite their different
        // scales.
        if (mHostItemTotal == 0 && mHostTotal.compareTo(BigDecimal.ZERO) != 0){
            mHostTotal = SCALED_ZERO;
            displayError = true;
        }
        if (mCoHostItemTotal == 0 && mCoHostTotal.compareTo(BigDecimal.ZERO) != 0){
            mCoHostTotal = SCALED_ZERO;
            displayError = true;
        }
        // When a share was zeroed, nothing is sent: the message and the corrected values are
        // shown, and the user can confirm again.
        if (displayError){
            mView.displayEmptyCartMessage();
            updateDisplay();
        } else {
            mShowProvider.updateShow(new ShowFPVSplitEvent.Update(mShowId, mHostTotal, mCoHostTotal));
            mView.displayUpdatingFPVSplit();
        }
    }

    //-----------------------------------------------------------------------------
    // View Updater
    //-----------------------------------------------------------------------------
    protected void updateDisplay(){
        // Formats both shares with the injected currency format; the total is set separately in
        // onShowFPV.
        mView.setValues(mCurrency.format(mHostTotal), mCurrency.format(mCoHostTotal));
    }
}

package com.garmedor.android.ui.widget;

import android.content.res.Resources;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garmedor.android.R;
import com.garmedor.android.data.model.ShipToLocation;
import com.garmedor.android.logic.GuestCartPresenter;
import com.garmedor.android.ui.adapters.CartItemAdapter;
import com.garmedor.android.util.Utils;
import com.garmedor.android.view.PromotionStar;
import com.squareup.otto.Bus;

import javax.inject.Inject;

/**
 * View for Guest Cart screens
 */
public class GuestCartView extends CartView implements GuestCartPresenter.GuestView {

    /** Bound Guest Name View */
    @BindView(R.id.showCartGuestSubheader)
    protected TextView  mGuestName;

    /** Bound Guest Total View */
    @BindView(R.id.showCartGuestSubheaderSubtotal)
    protected TextView  mGuestTotal;

    /** Item Count Summary */
    protected TextView  mItemTotal;

    /** Discount Summary */
    protected TextView mCartDiscount;

    /** Sub-Total Summary */
    protected TextView mCartSubTotal;

    /** Final Sub-Total */
    protected TextView mCartItemTotal;

    /** Bound Star Button */
    @BindView(R.id.promoButton)
    protected ImageButton mPromoStar;

    /**
     * Shown in place of mOldContainer once setGuestName runs; the two subheaders are never both
     * made visible here.
     */
    @BindView(R.id.showCartGuestSubheaderContainer)
    protected View mSplitContainer;

    /** Old Container View */
    @BindView(R.id.showCartSubheader)
    protected View mOldContainer;

    /** View for Guest Cart Summary */
    protected View mItemSummary;

    /** <code>true</code> if we're Hosting, <code>false</code> otherwise */
    protected boolean   mHosting = false;

    /** Is the user online */
    protected  boolean isOnline;

    /**
     * Kept here as well as handed to the superclass constructor.
     */
    protected Bus bus;

    /**
     * Inject Time Build
     *
     * @param pView
     *            View being used.
     * @param pAdapter
     *            Adapter for list items
     * @param pDelegate
     *            Delegate to interact with Guest
     */
    @Inject GuestCartView (View pView, CartItemAdapter pAdapter, SyncDelegate pDelegate, Bus bus) {
        super(pView, pAdapter, pDelegate, bus);
        ButterKnife.bind(this, pView);
        this.bus = bus;

        // Add Cart Summary View
        mSummary = LayoutInflater.from(mListView.getContext()).inflate(R.layout.line_summary, null);
        FrameLayout aTop = (FrameLayout) mSummary.findViewById(R.id.cartSummaryTop);
        // Passing aTop as the root attaches the guest summary inside the summary's top frame.
        LayoutInflater.from(mListView.getContext()).inflate(R.layout.cart_summary_guest, aTop);

        // Read once at construction. Later connectivity changes do not alter the star icons chosen
        // in setPromotionStar.
        isOnline = Utils.isUserOnline(pView.getContext());
    }

    @Override public void inflateFooters(LayoutInflater inflater) {
        // Not attached to the list here; handleStandard adds it as a footer. If the layout yields
        // null, the summary fields stay unset and the super call is skipped as well.
        mItemSummary = inflater.inflate(getFooterLayout(), mListView, false);
        if (mItemSummary != null) {
            // setItemCount, setItemSubTotal and setDiscount write to these fields, so they must
            // only run after this method.
            mItemTotal = (TextView) mItemSummary.findViewById(R.id.showCartItemCount);
            View mFooterSide = mItemSummary.findViewById(R.id.showCartSummary);
            mCartSubTotal = (TextView) mFooterSide.findViewById(R.id.showCartSubtotal);
            mCartDiscount = (TextView) mFooterSide.findViewById(R.id.showCartDiscount);
            mCartItemTotal = (TextView) mFooterSide.findViewById(R.id.showCartItemTotal);
            super.inflateFooters(inflater);
        }
    }

    /**
     * pName must be non-null because its length is read. mHosting is read at call time, so
     * setHosting has to come first for the underline to match.
     */
    @Override public void setGuestName (String pName) {
        mOldContainer.setVisibility(View.GONE);
        mSplitContainer.setVisibility(View.VISIBLE);
        Spannable aSpan = new SpannableString(pName);
        if (!mHosting) {
            // Inclusive at both ends so text inserted at either edge stays underlined.
            aSpan.setSpan(new UnderlineSpan(), 0, pName.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }
        mGuestName.setText(aSpan);
    }

    @Override public void setItemSubTotal(String pSubTotal) {
        mCartSubTotal.setText(getString(R.string.label_subtotal_with_price, pSubTotal));
    }

    @Override public void setSubTotal (String pSubTotal) {
        mGuestTotal.setText(getString(R.string.label_subtotal_with_price, pSubTotal));
    }

    @Override public void setItemCount (String pItemCount) {
        mItemTotal.setText(getString(R.string.label_footer_items, pItemCount));
    }

    /**
     * A null amount hides both the discount and final total lines. pTotal is only used when a
     * discount is present.
     */
    @Override public void setDiscount (String pDiscountAmount, String pTotal) {
        if (pDiscountAmount == null) {
            mCartDiscount.setVisibility(View.GONE);
            mCartItemTotal.setVisibility(View.GONE);
        } else {
            mCartDiscount.setVisibility(View.VISIBLE);
            mCartItemTotal.setVisibility(View.VISIBLE);
            mCartDiscount.setText(getString(R.string.label_footer_pasthost_discount, pDiscountAmount));
            mCartItemTotal.setText(getString(R.string.label_footer_items_total, pTotal));
            // Overwrites the guest subheader total, so a later setSubTotal call would replace this
            // discounted value.
            mGuestTotal.setText(getString(R.string.label_subtotal_with_price, pTotal));
        }
    }

    /**
     * AllClaimed uses one icon whatever the online state. Enum values not listed here leave the
     * current icon unchanged.
     */
    @Override public void setPromotionStar (PromotionStar pStar) {
        switch (pStar) {
            case AllClaimed:
                mPromoStar.setImageResource(R.drawable.ico_promo_star_claimed);
                break;
            case NoPromotions:
                if(isOnline){
                    mPromoStar.setImageResource(R.drawable.ico_promo_star_info);
                }else {
                    mPromoStar.setImageResource(R.drawable.ico_promo_star_offline_cart);
                }
                break;
            case PromotionsOutStanding:
                if(isOnline){
                    mPromoStar.setImageResource(R.drawable.ico_promo_star_eligible);
                }else {
                    mPromoStar.setImageResource(R.drawable.ico_promo_star_offline_eligible);
                }
                break;
        }
    }

    @Override public void displaySummary (boolean pDisplay) {
        if (pDisplay) {
            handleSummary();
        } else {
            handleStandard();
        }
    }

    @Override public void setShipping (ShipToLocation.ShipType pType) {
        // Types that no case matches keep the host label and the existing header background.
        int aTarget = R.string.label_host;
        switch (pType) {
            case Guest:
            // Custom gets the guest label and colour here; setCustomShippingText can then replace
            // only the text.
            case Custom:
                aTarget = R.string.label_guest;
                mShippingHeader.setBackgroundResource(R.color.LightBlue);
                break;
            case Host:
                aTarget = R.string.label_host;
                mShippingHeader.setBackgroundResource(R.color.Orange);
                break;
        }
        mShippingHeader.setText(getString(R.string.label_ship_to, getString(aTarget)));
    }

    @Override public void setCustomShippingText (String pName) {
        // Changes only the text; the background from setShipping stays.
        mShippingHeader.setText(getString(R.string.label_ship_to, pName));
    }

    @Override public void setItemsEnabled (boolean pEnabled) {
        mPromoStar.setEnabled(pEnabled);
    }

    /**
     * Sets the Send Receipt date and hide it if necessary
     *
     * @param sendReceipt   the date to display
     * @param isBalanced    true if the cart balances, false otherwise
     */
    @Override
    public void setSendReceipt(String sendReceipt, boolean isBalanced) {
        // Does nothing unless inSendReceipt is set. A null date is shown as an empty string.
        if(inSendReceipt) {
            String date;
            if(sendReceipt == null) {
                date = "";
            } else {
                date = sendReceipt;
            }

            mSendReceipt.setSendReceiptDate(date);

            if (!isBalanced) {
                // An unbalanced cart removes the header. A balanced one is only made visible here,
                // not added back.
                mHeaderHelper.removeHeaderView(mSendReceipt);
            } else {
                mSendReceipt.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Set the enabled state of the Send Receipt button
     *
     * @param enabled   true if enabled, false otherwise
     */
    @Override
    public void sendReceiptEnabled(boolean enabled) {
        mSendReceipt.setEnabled(enabled);
    }

    /**
     * Set if the View is in Hosting mode
     *
     * @param pHosting
     *      The hosting mode
     */
    public void setHosting (boolean pHosting) {
        mHosting = pHosting;
    }

    @Override protected void handleStandard () {
        // Captured before super.handleStandard() changes mState.
        CartView.FooterState aState = mState;
        super.handleStandard();
        // Only when footers were not already attached. The spacer is taken out and added back so
        // it stays below the item summary, e.g. list, summary, spacer.
        if (aState != FooterState.FootersAttached) {
            mHeaderHelper.removeFooterView(mFooterSpacer);
            mHeaderHelper.addFooterView(mItemSummary);
            mHeaderHelper.addFooterView(mFooterSpacer);
        }
    }

    @Override protected void handleSummary () {
        // Removed first so the item summary is not shown alongside the summary that
        // super.handleSummary() displays.
        mHeaderHelper.removeFooterView(mItemSummary);
        super.handleSummary();
    }

    /**
     * Gets a string for a given id, or empty string (as opposed to trowing exception)
     *
     * @param pID
     *            String Resource ID
     * @return Resolved String (or "" if not possible for unit test)
     */
    protected String getString (int pID, String pItems) {
        // Resolves through mGuestName, so it only works while the ButterKnife fields are bound.
        Resources aResource = mGuestName.getResources();
        return aResource == null ? "" : aResource.getString(pID, pItems);
    }

    /**
     * Gets a string for a given id, or empty string (as opposed to trowing exception)
     *
     * @param pID
     *            String Resource ID
     * @return Resolved String (or "" if not possible for unit test)
     */
    protected String getString (int pID) {
        Resources aResource = mGuestName.getResources();
        return aResource == null ? "" : aResource.getString(pID);
    }
}

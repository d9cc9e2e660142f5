package com.garmedor.android.ui.widget;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garmedor.android.R;
import com.garmedor.android.data.model.ShipToLocation;
import com.garmedor.android.logic.HostCartPresenter;
import com.garmedor.android.ui.adapters.CartItemAdapter;
import com.garmedor.android.util.Utils;
import com.garmedor.android.view.PromotionStar;
import com.squareup.otto.Bus;

import javax.inject.Inject;

/**
 * @class: HostCartView
 * @brief: displays total quantities of items and price information for a Host account.
 *
 * @details
 * View which displays the total quantities of items and price information for a Host account.
 * This could be for the Host or Co-Host.
 *
 */
public class HostCartView extends CartView implements HostCartPresenter.HostView {


  /**
   * These four fields are filled only by ButterKnife.bind in inflateFooters, so they stay null
   * until a footer has been inflated and bound. Setters that use them before then will throw.
   */
  @BindView(R.id.showCartItemCount)  protected TextView mItemTotal;
  @BindView(R.id.showCartSubtotal)   protected TextView mCartSubTotal;
  @BindView(R.id.showCartDiscount)   protected TextView mCartDiscount;
  @BindView(R.id.showCartItemTotal)  protected TextView mCartTotal;

  protected TextView mGuestSales;
  protected ImageButton mPromoStar;
  protected View mItemSummary;
  protected boolean mIsCoHost;

  /**
   * This is read once, in the constructor. Later changes in connectivity do not change which icons
   * setPromotionStar picks.
   */
  protected boolean isOnline;

    /**
     * A constructor for the HostCartView
     *
     * @param pView view
     * @param pAdapter adapter
     * @param pDelegate sync delegate
     * @param bus bus
     */
  @Inject
  HostCartView(View pView, CartItemAdapter pAdapter, SyncDelegate pDelegate, Bus bus) {
    // Java requires this call first. mListView, used below, is read after it returns.
    super(pView, pAdapter, pDelegate, bus);

    /*Initialize the promotion star box.*/
    mPromoStar = (ImageButton) pView.findViewById(R.id.promoButton);
    mGuestSales = (TextView) pView.findViewById(R.id.showCartSubheader);

    /*Inflate the summary views that are specific to this view(Host/Co-Host header).*/
    mSummary = LayoutInflater.from(mListView.getContext()).inflate(R.layout.line_summary, null);
    // The host header goes into the cartSummaryTop frame of line_summary. Passing aTop as the root
    // attaches it there.
    FrameLayout aTop = (FrameLayout) mSummary.findViewById(R.id.cartSummaryTop);
    LayoutInflater.from(mListView.getContext()).inflate(R.layout.cart_summary_host, aTop);

    isOnline = Utils.isUserOnline(pView.getContext());
  }

    /**
     * onCart view host and cohost have the same layout but with slightly different
     * text for their title, items in cart. So this function simplifies the
     * inflation of footers
     *
     * @param inflater inflater
     */
  @Override
  public void inflateFooters(LayoutInflater inflater) {
    // attachToRoot is false, so mListView only supplies layout params. The footer is added to the
    // list later, through mHeaderHelper in handleStandard.
    mItemSummary = inflater.inflate(getFooterLayout(), mListView, false);

      /*Only bind and attach the footers when the item summary was inflated.*/
    if (mItemSummary != null) {
      // This bind fills the four @BindView fields. It runs before super.inflateFooters, so those
      // fields are set when the superclass footer setup runs.
      ButterKnife.bind(this, mItemSummary);
      super.inflateFooters(inflater);
    }

  }

    /**
     * Sets the text for the guest Sales TextView
     * @param pSales guest Sales
     */
  @Override
  public void setGuestSales(String pSales) {
    // For example, a label "L" and sales "$5.00" give "L: $5.00".
    mGuestSales.setText(String.format("%s: %s", getString(R.string.label_guest_sales), pSales));
  }

    /**
     * Sets the value if the promo star button is enabled
     * @param pEnabled pEnable
     */
  @Override
  public void setItemsEnabled(boolean pEnabled) {
    mPromoStar.setEnabled(pEnabled);
  }

  @Override
    public void setDiscount(String pDiscount, String pTotal) {
        // Both values are needed. If either is null, the discount row and the total row are both
        // hidden.
        if (pDiscount != null && pTotal != null) {
            mCartDiscount.setVisibility(View.VISIBLE);
            mCartDiscount.setText(getString(R.string.label_footer_fpv_plus_pasthost_discount, pDiscount));
            mCartTotal.setVisibility(View.VISIBLE);
            mCartTotal.setText(getString(R.string.label_footer_items_total, pTotal));
        } else {
            mCartDiscount.setVisibility(View.GONE);
            mCartTotal.setVisibility(View.GONE);
        }
  }

    /**
     * Sets the value of the subtotal string.
     * @param pSubTotal sub total
     */
  @Override
  public void setItemSubTotal(String pSubTotal) {
    mCartSubTotal.setText(getString(R.string.label_subtotal_with_price, pSubTotal));
  }


    /**
     * Sets the items count text
     * @param pItemCount item count
     */

  @Override
  public void setItemCount(String pItemCount) {
    mItemTotal.setText(getString(R.string.label_footer_items, pItemCount));
  }

    /**
     * Sets the promotion star button
     * @param pStar star
     */
  @Override
  public void setPromotionStar(PromotionStar pStar) {

    // A null pStar throws NullPointerException at the enum switch. Only the first two states have
    // a separate offline icon.
    switch (pStar) {

      case NoPromotions:

        if (isOnline) {

          mPromoStar.setImageResource(R.drawable.ico_promo_star_info);

        } else {

          mPromoStar.setImageResource(R.drawable.ico_promo_star_offline_cart);
        }

        break;

      case PromotionsOutStanding:

        if (isOnline) {

          mPromoStar.setImageResource(R.drawable.ico_promo_star_eligible);

        } else {

          mPromoStar.setImageResource(R.drawable.ico_promo_star_offline_eligible);
        }

        break;

      case AllClaimed:

        mPromoStar.setImageResource(R.drawable.ico_promo_star_claimed);
        break;
    }

  }

    /**
     * Displays summary
     * @param pDisplay display summary
     */
  @Override
  public void displaySummary(boolean pDisplay) {

    if (pDisplay) {

      handleSummary();

    } else {

      handleStandard();
    }
  }

    /**
     * Sets the shipping type
     * @param pType ship type
     */
  @Override
  public void setShipping(ShipToLocation.ShipType pType) {

    /*Assign a default*/
    int aTarget = R.string.label_host;

    // A null pType throws here. Guest and Custom share a label and a colour. Any other type keeps
    // the host label and leaves the background as it was.
    switch (pType) {

      case Guest:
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

    /**
     * Sets the custom shipping text
     * @param pName name
     */
  @Override
  public void setCustomShippingText(String pName) {
    mShippingHeader.setText(getString(R.string.label_ship_to, pName));
  }

    /**
     * Displays with standard mode, attaching the item summary footer
     */
  @Override
  protected void handleStandard() {

    // The state is captured before super changes it. The item summary is added only if footers
    // were not already attached, so it is never added twice.
    FooterState aState = mState;

      /*Delegate back to super*/
    super.handleStandard();

    if (aState != FooterState.FootersAttached) {

      // The spacer is removed and added again so that it stays last, below the item summary.
      mHeaderHelper.removeFooterView(mFooterSpacer);
      mHeaderHelper.addFooterView(mItemSummary);
      mHeaderHelper.addFooterView(mFooterSpacer);
    }
  }

    /**
     * Mutator. Modifies the InSendReceipt state, based on passed in data
     * @param sendReceipt send receipt
     * @param isBalanced whether the cart is balanced
     */
  @Override
  public void setSendReceipt(String sendReceipt, boolean isBalanced) {

    // When inSendReceipt is false, this call does nothing. A null date is shown as an empty
    // string.
    if (inSendReceipt) { //If the caller has inSendReceipt set to true.

      String s = (sendReceipt == null) ? "" : sendReceipt;

      mSendReceipt.setSendReceiptDate(s);

      if (!isBalanced) {

        // When the cart is unbalanced, the header is removed rather than hidden. A later balanced
        // call only sets it visible and does not add it back.
        mHeaderHelper.removeHeaderView(mSendReceipt);

      } else {

        mSendReceipt.setVisibility(View.VISIBLE);
      }
    }
  }

    /**
     * Enables or disables the send button
     * @param enabled enabled
     */
  @Override
  public void sendReceiptEnabled(boolean enabled) {

    mSendReceipt.setEnabled(enabled);
  }

    /**
     * Displays with summary mode
     */
  @Override
  protected void handleSummary() {

      /*Remove this from items first, summary will attach it */
    mHeaderHelper.removeFooterView(mItemSummary);

      /*Delegate back to super*/
    super.handleSummary();
  }


    /**
     * Gets the title
     * @return the host or co-host cart title
     */
  protected String getTitle() {
    // mIsCoHost defaults to false, which selects the host title.
    return getString(mIsCoHost ? R.string.title_cohost_cart : R.string.title_host_cart);
  }

    /**
     * Gets the string
     * @param pID string id
     * @param pItems string
     * @return string
     */
  protected String getString(int pID, String pItems) {

    // This returns "" when no Resources are available, instead of throwing.
    Resources aResource = mListView.getResources();
    return aResource == null ? "" : aResource.getString(pID, pItems);
  }

    /**
     * Gets the string based on input
     * @param pID id
     * @return string
     */
  protected String getString(int pID) {

    Resources aResource = mListView.getResources();
    return aResource == null ? "" : aResource.getString(pID);
  }
}

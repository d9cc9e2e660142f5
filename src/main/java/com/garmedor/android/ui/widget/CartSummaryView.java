/*
 * Connects the cart summary widgets to a CartSummaryPresenter in both directions. The presenter
 * pushes formatted amounts and flags into the bound widgets through the View setters, and user
 * edits flow back through four UpdateWatcher text listeners and onCheckedChanged. The watchers
 * only exist after setPresenter, so any setter that touches a watcher field without a null check
 * needs setPresenter called first. Each programmatic write to a watched field raises that
 * watcher's mEditing flag, so the write is not reformatted and echoed back to the presenter.
 * Fragment work is deferred through the PauseHandler or a post to a widget.
 */
package com.garmedor.android.ui.widget;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garmedor.android.R;
import com.garmedor.android.logic.CartSummaryPresenter;
import com.garmedor.android.ui.PauseHandler;
import com.garmedor.android.ui.fragment.GuestPaymentFragment;
import com.garmedor.android.ui.fragment.HostPaymentFragment;
import com.garmedor.android.ui.fragment.SyncDialogFragment;

import java.text.NumberFormat;
import java.util.Currency;
import java.util.Locale;

import javax.inject.Inject;

public class CartSummaryView
  implements CartSummaryPresenter.View, CompoundButton.OnCheckedChangeListener
{
  @BindView(R.id.cartSummaryShippingType)
  protected View mSegmentedGroup;
  @BindView(R.id.shipping_taxable)
  protected CheckBox mShippingTaxable;
  protected UpdateWatcher mFoodWatcher;
  protected UpdateWatcher mSalesWatcher;
  protected UpdateWatcher mShippingWatcher;
  protected UpdateWatcher mRoundUpWatcher;
  @BindView(R.id.shipping_taxable_container)
  protected View mTaxableContainer;
  @BindView(R.id.taxWarning)
  protected TextView mTaxWarning;
  @BindView(R.id.cartSummaryShipWithShow)
  protected RadioButton mShipToHost;
  @BindView(R.id.cartSummaryShipToday)
  protected RadioButton mShipDirect;
  @BindView(R.id.autoRoundUpCheckbox)
  protected CheckBox mAutoRoundUp;
  @BindView(R.id.grandtotal)
  protected TextView mGrandTotal;
  @BindView(R.id.secondSubtotal)
  protected TextView mSubTotal;
  @BindView(R.id.salesTaxEdit)
  protected TextView mSalesTax;
  @BindView(R.id.foodTaxEdit)
  protected TextView mFoodTax;
  @BindView(R.id.foodTaxPercent)
  protected WrappedEditText mFoodPercentage;
  @BindView(R.id.foodTaxStatic)
  protected TextView mFoodPercent;
  @BindView(R.id.saleTaxPercent)
  protected WrappedEditText mSalesPercentage;
  @BindView(R.id.salesTaxStatic)
  protected TextView mSalesPercent;
  @BindView(R.id.shippingEdit)
  protected WrappedEditText mShippingEdit;
  @BindView(R.id.roundUpEdit)
  protected WrappedEditText mRoundup;
  /**
   * Guards setPresenter so the four watchers are created and attached only once. A later presenter
   * is stored in mPresenter, but the existing watchers keep the presenter they were built with.
   */
  protected boolean mWatchersSet;
  protected PauseHandler mHandler;
  /**
   * Set inside the deferred transaction in setTopArea, so only one payment fragment is ever added
   * to cartSummaryTop, however many times setTopArea is called.
   */
  protected boolean created = false;
  /**
   * Combined with the argument of setItemsEditable and applied to the ship radio buttons there.
   * Changing it alone updates no widget until setItemsEditable runs again.
   */
  protected boolean mGlobalEditable = true;
  protected FragmentManager mFragmentManager;
  protected CartSummaryPresenter mPresenter;
  /**
   * Currency symbol of the default locale, captured once at construction and stripped from
   * incoming amounts by removeCurrency.
   */
  protected String mCurrency;
  
  @Inject
  CartSummaryView(View pView, FragmentManager pFragmentManager, PauseHandler pHandler)
  {
    this.mFragmentManager = pFragmentManager;
    this.mHandler = pHandler;
    // Must come before the listener calls below, because the widget fields stay null until binding
    // fills them from pView.
    ButterKnife.bind(this, pView);
    this.mShipToHost.setOnCheckedChangeListener(this);
    this.mShipDirect.setOnCheckedChangeListener(this);
    this.mShippingTaxable.setOnCheckedChangeListener(this);
    this.mAutoRoundUp.setOnCheckedChangeListener(this);
    this.mCurrency = Currency.getInstance(Locale.getDefault()).getSymbol();
  }
  
  public void setTopArea(final boolean pIsHosting)
  {
    if (this.mFragmentManager != null)
    {
      // The transaction is wrapped in a Runnable, carried as the Message obj and handed to
      // mHandler, so that handler decides when it commits rather than this call.
      Message aMessage = Message.obtain();
      aMessage.obj = new Runnable()
      {
        public void run()
        {
          FragmentTransaction aTransaction = CartSummaryView.this.mFragmentManager.beginTransaction();
          // Checked when the Runnable runs, not when it is queued. If two calls are pending, only
          // the first to run adds a fragment, and its pIsHosting choice wins.
          if (!CartSummaryView.this.created)
          {
            CartSummaryView.this.created = true;
            aTransaction.add(R.id.cartSummaryTop, pIsHosting ? new HostPaymentFragment() : new GuestPaymentFragment());
            aTransaction.commit();
          }
        }
      };
      this.mHandler.sendMessage(aMessage);
    }
  }
  
  /**
   * Checking a radio button that was not already checked fires onCheckedChanged, so this also
   * reports the shipping choice back to the presenter when one is set.
   */
  public void setShowShipping(boolean pHomeShipping)
  {
    if (pHomeShipping) {
      this.mShipToHost.setChecked(true);
    } else {
      this.mShipDirect.setChecked(true);
    }
  }
  
  public void displayShippingOptions(boolean pDisplayed)
  {
    // 0 is View.VISIBLE and 8 is View.GONE, so hiding removes the group from the layout.
    this.mSegmentedGroup.setVisibility(pDisplayed ? 0 : 8);
  }
  
  public void setShipping(String pShipping, boolean pShippingTaxable)
  {
    // The watcher flag stays raised across the write so the new text is not reformatted and sent
    // back to the presenter as a user edit.
    this.mShippingWatcher.mEditing = true;
    String aReplacement = removeCurrency(pShipping);
    // Keeps the cursor the same distance from the end. Example: the field holds "12.34" with the
    // cursor at 5, and the new text "123.45" gives offset 1, so the cursor moves to 6. Math.max
    // keeps a shrinking text from producing a negative index.
    int aOffset = aReplacement.length() - this.mShippingEdit.getText().length();
    int aPosition = this.mShippingEdit.getSelectionEnd();
    this.mShippingEdit.setText(aReplacement);
    this.mShippingEdit.setSelection(Math.max(0, aPosition + aOffset));
    this.mShippingWatcher.mEditing = false;
  }
  
  public void setItemsEditable(boolean isEditable)
  {
    // Shipping is editable only when both this call and the global flag allow it. The same
    // combined value decides whether the taxable container and the tax warning are shown or gone.
    this.mShippingEdit.setEnabled((isEditable) && (this.mGlobalEditable));
    int visibility = 0;
    if ((isEditable) && (this.mGlobalEditable)) {
      visibility = 0;
    } else {
      visibility = 8;
    }
    this.mTaxableContainer.setVisibility(visibility);
    this.mTaxWarning.setVisibility(visibility);
    
    // Both percentage fields are made visible and reset to "0.00" on every call. The null checks
    // cover calls made before setPresenter, when no watcher is attached yet and the write fires
    // none.
    this.mFoodPercentage.setVisibility(0);
    if (this.mFoodWatcher != null) {
      this.mFoodWatcher.mEditing = true;
    }
    this.mFoodPercentage.setText("0.00");
    if (this.mFoodWatcher != null) {
      this.mFoodWatcher.mEditing = false;
    }
    this.mFoodPercent.setVisibility(0);
    
    this.mSalesPercentage.setVisibility(0);
    if (this.mSalesWatcher != null) {
      this.mSalesWatcher.mEditing = true;
    }
    this.mSalesPercentage.setText("0.00");
    if (this.mSalesWatcher != null) {
      this.mSalesWatcher.mEditing = false;
    }
    this.mSalesPercent.setVisibility(0);
    
    this.mShipDirect.setEnabled(this.mGlobalEditable);
    this.mShipToHost.setEnabled(this.mGlobalEditable);
  }
  
  public void setGlobalEditable(boolean isEditable)
  {
    this.mGlobalEditable = isEditable;
  }
  
  public void setEditable(boolean isEditable)
  {
    if (isEditable)
    {
      // Auto round up is hidden when not editable. setRoundUpFromTheHeart only updates that
      // checkbox while it is not gone.
      this.mRoundup.setEnabled(true);
      this.mAutoRoundUp.setVisibility(0);
    }
    else
    {
      this.mRoundup.setEnabled(false);
      this.mAutoRoundUp.setVisibility(8);
    }
  }
  
  public void setTaxAmount(String pFoodTax, String pSalesTax)
  {
    String foodTaxText = removeCurrency(pFoodTax);
    String salesTaxText = removeCurrency(pSalesTax);
    
    this.mFoodTax.setText(foodTaxText);
    this.mSalesTax.setText(salesTaxText);
  }
  
  public void setOfflinePercentage(String pSalesTax, String mFoodTax)
  {
    // Only rewrites a field whose text differs, which leaves the cursor alone for unchanged
    // values. Each write is bracketed by the watcher flag so it is not echoed to the presenter.
    if (!mFoodTax.equals(this.mFoodPercentage.getText().toString()))
    {
      this.mFoodWatcher.mEditing = true;
      this.mFoodPercentage.setText(mFoodTax);
      this.mFoodWatcher.mEditing = false;
    }
    if (!pSalesTax.equals(this.mSalesPercentage.getText().toString()))
    {
      this.mSalesWatcher.mEditing = true;
      this.mSalesPercentage.setText(pSalesTax);
      this.mSalesWatcher.mEditing = false;
    }
  }
  
  public void setPreGrandSubTotal(String pSubTotal)
  {
    this.mSubTotal.setText(pSubTotal);
  }
  
  public void setRoundUpFromTheHeart(String pHeart, boolean pAuto)
  {
    String aSet = removeCurrency(pHeart);
    if (!aSet.equals(mRoundup.getText().toString()))
    {
      this.mRoundUpWatcher.mEditing = true;
      this.mRoundup.setText(aSet);
      this.mRoundUpWatcher.mEditing = false;
    }
    // The checkbox is skipped while it is gone. When it is set, onCheckedChanged forwards the
    // change to the presenter.
    if (this.mAutoRoundUp.getVisibility() != 8) {
      this.mAutoRoundUp.setChecked(pAuto);
    }
    // Auto round up locks the manual amount: pAuto true disables the field, and false re-enables
    // it.
    this.mRoundup.setEnabled(!pAuto);
  }
  
  public void setGrandTotal(String pTotal)
  {
    this.mGrandTotal.setText(pTotal);
  }
  
  public void setPresenter(CartSummaryPresenter pPresenter)
  {
    this.mPresenter = pPresenter;
    if (!this.mWatchersSet)
    {
      this.mFoodWatcher = new UpdateWatcher(this.mPresenter, UpdateWatcher.Type.Food);
      this.mFoodPercentage.addTextChangedListener(this.mFoodWatcher);
      
      this.mSalesWatcher = new UpdateWatcher(this.mPresenter, UpdateWatcher.Type.Sales);
      this.mSalesPercentage.addTextChangedListener(this.mSalesWatcher);
      
      this.mShippingWatcher = new UpdateWatcher(this.mPresenter, UpdateWatcher.Type.Shipping);
      this.mShippingEdit.addTextChangedListener(this.mShippingWatcher);
      
      this.mRoundUpWatcher = new UpdateWatcher(this.mPresenter, UpdateWatcher.Type.RoundUp);
      this.mRoundup.addTextChangedListener(this.mRoundUpWatcher);
    }
    this.mWatchersSet = true;
  }
  
  public void setOnlinePercentage(String pSalesTax, String pFoodTax)
  {
    // When both rates are exactly "0.00", the labels and percentage fields are hidden. Otherwise
    // the rates are written and locked so the user cannot edit them, unlike the offline path.
    if ((pSalesTax.equalsIgnoreCase("0.00")) && (pFoodTax.equalsIgnoreCase("0.00")))
    {
      this.mFoodPercent.setVisibility(8);
      this.mFoodPercentage.setVisibility(8);
      this.mSalesPercent.setVisibility(8);
      this.mSalesPercentage.setVisibility(8);
    }
    else
    {
      this.mFoodWatcher.mEditing = true;
      this.mFoodPercentage.setText(pFoodTax);
      this.mFoodWatcher.mEditing = false;
      this.mSalesWatcher.mEditing = true;
      this.mSalesPercentage.setText(pSalesTax);
      this.mSalesWatcher.mEditing = false;
      
      this.mFoodPercentage.setCursorVisible(false);
      this.mFoodPercentage.setEnabled(false);
      this.mFoodPercentage.setFocusable(false);
      this.mFoodPercentage.setBackgroundColor(-1);
      
      this.mSalesPercentage.setCursorVisible(false);
      this.mSalesPercentage.setEnabled(false);
      this.mSalesPercentage.setFocusable(false);
      this.mSalesPercentage.setBackgroundColor(-1);
    }
  }
  
  public void startSync(final long pShowId)
  {
    // Posted to a widget's message queue so the dialog is added on the UI thread after the current
    // work finishes.
    this.mShipDirect.post(new Runnable()
    {
      public void run()
      {
        SyncDialogFragment aFragment = new SyncDialogFragment();
        // On dismissal the fragment tagged "Dialog" is looked up and removed. The null check
        // covers the case where it is already gone.
        aFragment.setOnDismiss(new Runnable()
        {
          public void run()
          {
            Fragment aFragment = CartSummaryView.this.mFragmentManager.findFragmentByTag("Dialog");
            if (aFragment != null) {
              CartSummaryView.this.mFragmentManager.beginTransaction().remove(aFragment).commit();
            }
          }
        });
        Bundle aBundle = new Bundle();
        // The show id reaches the dialog only through its arguments Bundle, under the showId key.
        aBundle.putLong("showId", pShowId);
        aFragment.setArguments(aBundle);
        FragmentTransaction aTransaction = CartSummaryView.this.mFragmentManager.beginTransaction();
        aTransaction.add(aFragment, "Dialog");
        aTransaction.commit();
      }
    });
  }
  
  public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked)
  {
    // Check changes that happen while mPresenter is null, such as before setPresenter, are
    // dropped.
    if (this.mPresenter != null) {
      switch (compoundButton.getId())
      {
        case R.id.cartSummaryShipWithShow: 
        case R.id.cartSummaryShipToday: 
          // Switching radio buttons fires once for the button being unchecked and once for the one
          // being checked, and only the checked one is reported. ShipToday sends true and
          // ShipWithShow sends false.
          if (isChecked) {
            this.mPresenter.onShippingDirect(compoundButton.getId() != R.id.cartSummaryShipWithShow);
          }
          break;
        case R.id.shipping_taxable: 
          this.mPresenter.onShippingTaxable(isChecked);
          break;
        case R.id.autoRoundUpCheckbox: 
          this.mPresenter.onAutoRoundUp(isChecked);
      }
    }
  }
  
  /**
   * Removes every occurrence of the locale currency symbol: "$12.34" becomes "12.34" when the
   * symbol is "$". A string without the symbol comes back unchanged.
   */
  protected String removeCurrency(String pString)
  {
    if (pString.contains(this.mCurrency)) {
      return pString.replace(this.mCurrency, "");
    }
    return pString;
  }
  
  /**
   * Treats every digit the user types as part of an amount in hundredths, writes the two-decimal
   * result back into the field, and reports it to the presenter method chosen by mType.
   */
  protected static class UpdateWatcher
    implements TextWatcher
  {
    protected CartSummaryPresenter mPresenter;
    protected UpdateWatcher.Type mType;
    /**
     * Raised while the watcher rewrites the text itself, and by the outer view around its
     * programmatic writes. This makes the watcher ignore the re-entrant afterTextChanged call that
     * a replace causes.
     */
    private boolean mEditing;
    private static final int mNumPlaces = 2;
    private NumberFormat mFormatter;
    
    public UpdateWatcher(CartSummaryPresenter pPresenter, UpdateWatcher.Type pType)
    {
      this.mPresenter = pPresenter;
      this.mType = pType;
      // Uses the default locale's number format, including its grouping separators. Those
      // separators are stripped again on the next edit, because only digits are kept.
      this.mFormatter = NumberFormat.getInstance();
      this.mFormatter.setMinimumFractionDigits(2);
      this.mFormatter.setMaximumFractionDigits(2);
    }
    
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
    
    public void onTextChanged(CharSequence s, int start, int before, int count) {}
    
    public void afterTextChanged(Editable s)
    {
      if (!this.mEditing)
      {
        this.mEditing = true;
        // Example: typing 5 after "1.23" gives "1.235", which becomes digits "1235", then 1235 /
        // 100 = 12.35, shown as "12.35". Deleting everything leaves no digits, parseDouble throws,
        // and the field is cleared.
        String digits = s.toString().replaceAll("\\D", "");
        try
        {
          double fraction = Math.pow(10.0D, 2.0D);
          double newVal = Double.parseDouble(digits) / fraction;
          String formatted = this.mFormatter.format(newVal);
          s.replace(0, s.length(), formatted);
        }
        catch (NumberFormatException e)
        {
          s.clear();
        }
        // An empty field is not reported, so the presenter never receives a blank amount from this
        // watcher.
        if (s.toString().equals(""))
        {
          this.mEditing = false;
        }
        else
        {
          switch (this.mType)
          {
            case Food: 
              this.mPresenter.onFoodPercentUpdate(s.toString());
              break;
            case Sales: 
              this.mPresenter.onSalesPercentUpdate(s.toString());
              break;
            case Shipping: 
              this.mPresenter.onShippingAmountUpdate(s.toString());
              break;
            case RoundUp: 
              this.mPresenter.onRoundUpAmountUpdate(s.toString());
          }
          this.mEditing = false;
        }
      }
    }
    
    protected static enum Type
    {
      Food,  Sales,  Shipping,  RoundUp;
      
      private Type() {}
    }
  }
}

/*
 * Shows and edits the money part of one guest's order: shipping, food tax, sales tax, a round-up
 * amount and the grand total. When the view is created, a host or guest delegate inflates the
 * layout and later turns the loaded row into a pre-tax subtotal. A loader joins the Show,
 * ShowGuest, OrderTable and OrderTotals rows for the guest and fills the fields. A background
 * OrderTaxes task then builds a TaxCalc that splits the taxable amounts into food and non-food,
 * and totals are computed again. Every edit to a money field or checkbox runs updateEditTotals,
 * and save writes the amounts to the order row and the flags to the guest row.
 */
package com.garmedor.android.ui.fragment.ordersummary;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garmedor.android.Constants;
import com.garmedor.android.R;
import com.garmedor.android.data.model.Show;
import com.garmedor.android.model.ModelDescriptor;
import com.garmedor.android.model.entity.Order;
import com.garmedor.android.model.entity.OrderItem;
import com.garmedor.android.model.entity.OrderTotals;
import com.garmedor.android.model.entity.Product;
import com.garmedor.android.model.entity.ShipToItem;
import com.garmedor.android.model.entity.ShowGuest;
import com.garmedor.android.model.sqlite.ColumnDescriptor;
import com.garmedor.android.model.sqlite.SqlColumn;
import com.garmedor.android.ui.widget.FormMoneyEditText;
import com.garmedor.android.ui.widget.FormMoneyPercentEditText;
import com.garmedor.android.util.AlertHelper;
import com.garmedor.android.util.DecimalTextWatcher;
import com.garmedor.android.util.ShowManager;
import com.garmedor.android.util.TaxCalc;
import com.garmedor.android.util.Utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Currency;
import java.util.Locale;

public class OrderSummaryFragment extends Fragment 
    implements LoaderManager.LoaderCallbacks<Cursor> {
  
  
  
  /**
   * Stays null until OrderTaxes finishes. While it is null, both tax rates apply to the pre-tax
   * subtotal plus shipping. Once it is set, the food rate applies to the food taxable amount, and
   * the sales rate applies to the non-food amount plus shipping when shipping is taxable.
   */
  protected TaxCalc mCalc;
  
  private static final String KEY_READONLY = "readonly";
  
  /**
   * Called from updateEditTotals only when the recomputed grand total differs from the previous
   * one.
   */
  public interface OnTotalUpdateListener {
    void onTotalUpdate(final double grandTotal);
  }
  
  /**
   * onCreateView supplies the layout whose view ids initializeViews looks up, setOrderGuid
   * receives the loaded order id, and updateOrderTotals returns the value this fragment keeps as
   * preTaxSubtotal.
   */
  public interface OrderSummaryDelegate {
    View onCreateView(LayoutInflater inflater, ViewGroup parent);

    void setOrderGuid(long orderId);

    double updateOrderTotals(Cursor cursor);
  }
  
  protected static final String TAG = null;
  
  private FrameLayout container;
  private OrderSummaryDelegate delegate;
  /**
   * A single instance is added to all four money edits, each time registered before that field's
   * UpdateWatcher.
   */
  protected final DecimalTextWatcher moneyWatcher = new DecimalTextWatcher(2, 10000.00);
  
  /**
   * -1 means not loaded yet. While guestId is -1 no loader is started, and save refuses to write.
   */
  protected long showId = -1;
  protected long guestId = -1;
  protected long orderId = -1;
  
  /**
   * Set from the XML attribute in onInflate or from saved state, and applied to the views by
   * setReadOnlyMode.
   */
  private boolean readOnly;
  
  protected FormMoneyEditText roundUpEdit;
  protected FormMoneyEditText shippingEdit;
  protected FormMoneyPercentEditText foodTaxEdit;
  protected FormMoneyPercentEditText salesTaxEdit;
  
  protected TextView preRoundupSubtotalView;
  protected TextView grandTotalView;
  
  protected RelativeLayout mShippingContainer;
  protected CheckBox shippingCheckbox;
  protected CheckBox autoRoundupCheckbox;
  /**
   * The shipping-taxable box only changes the sales tax base when mCalc is set, but it always
   * triggers a full recompute.
   */
  protected final CompoundButton.OnCheckedChangeListener mCheckboxListener =
      new CompoundButton.OnCheckedChangeListener(){
        

        @Override
        public void onCheckedChanged(CompoundButton pButtonView, boolean pIsChecked) {
          updateEditTotals();
          
        }

  };
  
  /**
   * preRoundupSubtotal plus the round-up amount, as last computed by updateEditTotals.
   */
  protected double grandTotal;
  protected double preTaxSubtotal;
  /**
   * Null until the first updateEditTotals call. Afterwards it is compared with the new value to
   * tell whether the subtotal moved.
   */
  private BigDecimal preRoundupSubtotal;
  /**
   * Null until the user toggles auto round-up. Once set, updateRUFTH prefers it over the flag
   * stored for the guest.
   */
  private Boolean ruftChecked;
  
  
  private OnTotalUpdateListener mTotalUpdateListener;

  /**
   * Saves the state to a bundle
   * 
   * @param outState
   *          the bundle the state is saved to
   */
  public void onSaveInstanceState(Bundle outState) {
    // The guest id is saved so that onActivityCreated can restart the loader for the same guest
    // after the fragment is recreated.
    outState.putLong("showGuestId", guestId);
    outState.putBoolean(KEY_READONLY, readOnly);
    super.onSaveInstanceState(outState);
  }

  /**
   * Needs the container created first, because the delegate inflates into it and the result
   * replaces whatever the container held. Hosting picks the host delegate, anything else the guest
   * delegate.
   */
  protected void initDelegate() {
    LayoutInflater inflater = LayoutInflater.from(getActivity());

    if(ShowManager.getInstance().isHosting()) {
      delegate = new HostSummaryDelegate(getActivity());
    } else {
      delegate = new GuestSummaryDelegate();
    }
    
    View view = delegate.onCreateView(inflater, container);
    
    initializeViews(view);
    
    container.removeAllViews();
    container.addView(view);
  }

  @Override
  public void onInflate(Activity activity, AttributeSet attrs, Bundle savedInstanceState) {
    super.onInflate(activity, attrs, savedInstanceState);

    final TypedArray styledAttrs = activity.obtainStyledAttributes(attrs, R.styleable.OrderSummary);
    // Reads index 0 of the OrderSummary styleable and defaults to false when the attribute is
    // absent.
    readOnly = styledAttrs.getBoolean(0, false);
    styledAttrs.recycle();
  }
  
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // The container must exist before initDelegate adds the inflated layout to it.
    this.container = new FrameLayout(getActivity());
    
    initDelegate();
    
    // This runs after initDelegate because setReadOnlyMode dereferences the edit fields. The
    // online check comes next so that it overrides the enabling done by read-only mode.
    setReadOnlyMode(readOnly);

    if(Utils.isUserOnline(getActivity())){
      // disable fields for guest that is online
      shippingEdit.setEnabled(false);
      foodTaxEdit.setEnabled(false);
      salesTaxEdit.setEnabled(false);
      
      mShippingContainer.setVisibility(View.GONE);      
    }
    
    return this.container;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

   
    // After recreation, processArgs restores the read-only mode and the guest id.
    if (savedInstanceState != null) {
      processArgs(savedInstanceState);
    }
    
    // fall back to the current guest of the show
    if (guestId == -1) {
    	guestId = ShowManager.getInstance().getCurrentGuest();
    }
    
    // Loader id 0. The guest id in args becomes the selection argument in onCreateLoader.
    if (guestId != -1) {
      // Logic for loading the Order and tax information
      Bundle args = new Bundle();
      args.putLong("showGuestId", guestId);
      getLoaderManager().initLoader(0, args, this);
    }
  }

  /**
   * Reapplies read-only mode, then disables the tax and shipping edits again when online, because
   * setReadOnlyMode may have just enabled them.
   */
  private void processArgs(Bundle args) {
    setReadOnlyMode(args.getBoolean(KEY_READONLY));
    if (Utils.isUserOnline(getActivity())) {
      // keep shipping and taxes disabled for a guest that is online
      shippingEdit.setEnabled(false);
      foodTaxEdit.setEnabled(false);
      salesTaxEdit.setEnabled(false);
    }
    guestId = args.getLong("showGuestId");

  }

  /**
   * The casts require the delegate's layout to have these ids with these widget types. Each money
   * field gets the shared moneyWatcher before the UpdateWatcher that recomputes totals.
   */
  private void initializeViews(View v) {
    shippingEdit =  (FormMoneyEditText) v.findViewById(R.id.shippingEdit);
    foodTaxEdit = (FormMoneyPercentEditText ) v.findViewById(R.id.foodTaxEdit);
    
    salesTaxEdit = (FormMoneyPercentEditText ) v.findViewById(R.id.salesTaxEdit);    

    roundUpEdit = (FormMoneyEditText) v.findViewById(R.id.roundUpEdit);
    autoRoundupCheckbox = (CheckBox) v.findViewById(R.id.autoRoundUpCheckbox);
    preRoundupSubtotalView = (TextView) v.findViewById(R.id.secondSubtotal);
    grandTotalView = (TextView) v.findViewById(R.id.grandtotal);
    mShippingContainer = (RelativeLayout) v.findViewById(R.id.shipping_taxable_container);
    shippingCheckbox = (CheckBox) v.findViewById(R.id.shipping_taxable);
    
    // In read-only mode the shipping-taxable box is hidden, so its checked state comes only from
    // the loaded row.
    if (readOnly) {
      mShippingContainer.setVisibility(View.GONE);
    }

    final UpdateWatcher updateWatcher = new UpdateWatcher();
    
    shippingEdit.addTextChangedListener(moneyWatcher);
    shippingEdit.addTextChangedListener(updateWatcher);
    
    foodTaxEdit.addTextChangedListener(moneyWatcher);
    foodTaxEdit.addTextChangedListener(updateWatcher);
    
    salesTaxEdit.addTextChangedListener(moneyWatcher);
    salesTaxEdit.addTextChangedListener(updateWatcher);

    shippingCheckbox.setOnCheckedChangeListener(mCheckboxListener);
    // When checked, the round-up is computed from the current pre-round-up subtotal and written
    // into the edit, which fires updateWatcher. Manual editing is disabled, the choice is
    // remembered in ruftChecked, and the flags and amount are written to the database at once.
    autoRoundupCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton pButtonView, boolean pIsChecked) {
        BigDecimal aRoundUp;
        
        if (pIsChecked) {
          aRoundUp = calculateRUFTH(preRoundupSubtotal);
          roundUpEdit.setText(aRoundUp.toString());
        } else {
          // When unchecked, the amount currently typed is kept and persisted as the round-up.
          aRoundUp = new BigDecimal(parseItemToAmount(roundUpEdit.getText().toString()));
        }
        
        roundUpEdit.setEnabled(!pIsChecked);
        ruftChecked = pIsChecked;
        
        updateRoundUpCheck(pIsChecked, aRoundUp);
      }
    });   
    roundUpEdit.addTextChangedListener(moneyWatcher);
    roundUpEdit.addTextChangedListener(updateWatcher);
    
    // The Done action only clears focus. Returning false leaves the event to default handling.
    roundUpEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
          v.clearFocus();
        }
        return false;
      }
    });
  }
  
  public void setOnTotalUpdateListener(final OnTotalUpdateListener pListener) {
    mTotalUpdateListener = pListener;
  }
  
  protected OnTotalUpdateListener getOnTotalUpdateListener() {
    return mTotalUpdateListener;
  }
  
  /**
   * Writes to two rows. The guest row gets the auto-round-up flag and the inverse of the
   * shipping-taxable box, because updateShippingTaxable reads 1 as not taxable. The order row gets
   * the round-up amount. It uses orderId, so it depends on onLoadFinished having run.
   */
  protected void updateRoundUpCheck(boolean pChecked, BigDecimal pRoundUp) {
    Context pContext = getActivity();
    
    ContentValues aValues = new ContentValues();
    aValues.put(ShowGuest.GuestCol.AUTOROUNDUP.getColumnName(), pChecked);
    aValues.put(ShowGuest.GuestCol.SHIPPINGTAXABLE.getColumnName(), !isShippingTaxable());
    
    pContext.getContentResolver().update(ModelDescriptor.getUri("ShowGuest", guestId), aValues, null, null);
    
    aValues = new ContentValues();
    aValues.put(Order.OrderCol.ROUND_UP_FROM_THE_HEART.getColumnName(), pRoundUp.doubleValue());
    
    pContext.getContentResolver().update(ModelDescriptor.getUri("OrderTable", orderId), aValues, null, null);
  }
  
  protected boolean isShippingTaxable() {
    return shippingCheckbox.isChecked();
  }
  
  /**
   * In editable mode the field text holds a percent rate and setDisplay shows the resulting dollar
   * amount. For example, a subtotal of 40 plus shipping of 10 with a 2 food rate gives 0.02 × 50 =
   * 1.00. With mCalc set, a food taxable amount of 30 at 2 gives 0.60, and a non-food amount of 20
   * plus taxable shipping of 10 at 6 gives 1.80.
   */
  protected double updateTaxes() {
    double foodTax;
    double salesTax;
    double aTotal;
    
    final double shippingCost = parseItemToAmount(shippingEdit.getText().toString());

    if (foodTaxEdit.isEnabled() && salesTaxEdit.isEnabled()) {
      if (mCalc == null) {
        aTotal = preTaxSubtotal + shippingCost;
        
        foodTax = (parseItemToAmount(foodTaxEdit.getText().toString()) / 100) * aTotal;
        foodTaxEdit.setDisplay(Utils.getMoneyString(foodTax));
  
        salesTax = (parseItemToAmount(salesTaxEdit.getText().toString()) / 100) * aTotal;
        salesTaxEdit.setDisplay(Utils.getMoneyString(salesTax));
      }
      else {
        foodTax = (parseItemToAmount(foodTaxEdit.getText().toString()) / 100) * mCalc.getFoodTaxable().doubleValue();
        
        salesTax = (parseItemToAmount(salesTaxEdit.getText().toString()) / 100.0);
        aTotal = mCalc.getNonFoodTaxable().doubleValue() + (isShippingTaxable() ? shippingCost : 0);
        
        salesTax = salesTax * aTotal;
        
        foodTaxEdit.setDisplay(Utils.getMoneyString(foodTax));
        salesTaxEdit.setDisplay(Utils.getMoneyString(salesTax));
      }
    }
    else {
      // taxes are not editable
      // so just consume the values
      foodTax = parseItemToAmount(foodTaxEdit.getText().toString());
      salesTax = parseItemToAmount(salesTaxEdit.getText().toString());
    }
    
    return foodTax + salesTax;
  }
  
  /**
   * Example: a subtotal of 40, shipping of 10 and taxes of 2.40 give 52.40. With auto round-up on,
   * the round-up is 0.60 and the grand total is 53.00. Calling setText on roundUpEdit re-enters
   * this method through updateWatcher. In that nested call the subtotal is unchanged, so the typed
   * value is used and the recursion stops.
   */
  public void updateEditTotals() {
    double oldTotal = grandTotal;
    final double shippingCost = parseItemToAmount(shippingEdit.getText().toString());
    double taxTotal = updateTaxes();
    BigDecimal aOldSubTotal = preRoundupSubtotal;
    
    // Rounded half-up to cents, so comparisons with the previous subtotal are made at two
    // decimals.
    preRoundupSubtotal = BigDecimal.valueOf(preTaxSubtotal + shippingCost + taxTotal);
    preRoundupSubtotal = preRoundupSubtotal.setScale(2, RoundingMode.HALF_UP);
    preRoundupSubtotalView.setText(Utils.getMoneyString(preRoundupSubtotal));

    BigDecimal aRoundUp = BigDecimal.ZERO;
    // An unchanged subtotal means the change came from the round-up field itself or from a
    // recompute, so the typed amount is honoured. A changed subtotal with auto off counts the
    // round-up as 0 in the total but leaves the field text as is.
    if ((aOldSubTotal != null) && (preRoundupSubtotal.compareTo(aOldSubTotal) == 0)) {
      aRoundUp = (new BigDecimal(parseItemToAmount(roundUpEdit.getText().toString()))).setScale(2, RoundingMode.HALF_UP);
    }
    else if (autoRoundupCheckbox.isChecked()) {
      aRoundUp = calculateRUFTH(preRoundupSubtotal);
      // Text is only set when it differs, which avoids a needless watcher callback.
      if(!roundUpEdit.getText().toString().equals(aRoundUp.toString()))
        roundUpEdit.setText(aRoundUp.toString());
    }
    
    grandTotal = preRoundupSubtotal.doubleValue() + aRoundUp.doubleValue();
    
    grandTotalView.setText(Utils.getMoneyString(grandTotal));
    
    
    if(getOnTotalUpdateListener() != null) {
      // This is an exact double comparison, so any change at all, even one below a cent, notifies
      // the listener.
      if(oldTotal != grandTotal)
        getOnTotalUpdateListener().onTotalUpdate(grandTotal);
    }
  }
  
  /**
   * Strips the US dollar symbol and parses the rest. Null, empty or unparsable text, such as text
   * containing thousands separators, gives 0.0. For example, "$12.50" gives 12.5.
   */
  private double parseItemToAmount(String item) {
    double amount = 0.0d;
    if (item != null) {
      final String symbol = Currency.getInstance(Locale.US).getSymbol(Locale.US);
      item = item.replace(symbol, "");

      try {
        amount = Double.parseDouble(item);
      } catch (NumberFormatException e) {
        // hit this if the item isn't parsable so just use the default value
      }
    }
    return amount;
  }
  
  
  /**
   * pFromLoadComplete is true when the order is checked out; in that case the stored amounts are
   * shown instead of the defaults.
   */
  protected double updateOrderTotals(Cursor cursor, final boolean pFromLoadComplete ) {
	  double ordertotals;
	  
	  ordertotals = delegate.updateOrderTotals(cursor);  
    
    updateTaxes(cursor, pFromLoadComplete );

    return ordertotals;
  }

  /**
   * Requires the views to be bound already. The auto round-up box is hidden rather than disabled,
   * and updateRUFTH relies on that visibility.
   */
  public void setReadOnlyMode(boolean readOnly) {
    this.readOnly = readOnly;
    shippingEdit.setEnabled(!readOnly);
    foodTaxEdit.setEnabled(!readOnly);
    salesTaxEdit.setEnabled(!readOnly);
    roundUpEdit.setEnabled(!readOnly);
    int aVisibility = readOnly ? View.GONE : View.VISIBLE;
    autoRoundupCheckbox.setVisibility(aVisibility);
  }
  
  /**
   * When offline and the order is not checked out, shipping is reset to a default and the round-up
   * text is normalized. Otherwise the stored values are copied. Each setText on these edits fires
   * updateWatcher and so recomputes totals.
   */
  protected void updateTaxes(Cursor cursor, final boolean pFromLoadComplete ) {
  
    
    if (!Utils.isUserOnline(getActivity()) && !pFromLoadComplete ) {
      parseItemToAmount(shippingEdit.getText().toString());
      double rufth = parseItemToAmount(roundUpEdit.getText().toString());
      
      
  	// defaulting code for Host
  	long orderId = cursor.getLong(PaymentCols.OrderId.ordinal());
  	ShipToItem.ShipType shipToType = Order.getTypeForOrder(getActivity()
  			  .getApplicationContext().getContentResolver(), orderId);
  			
  
  	// default shipping to zero if logic type is Individual
  	if (ShowManager.getInstance().getLogicType() == Show.LogicType.INDIVIDUAL) {
  	shippingEdit.setText(Utils.getMoneyString("0.00"));
  	} else if ((ShowManager.getInstance().getLogicType() != Show.LogicType.INDIVIDUAL) && (ShowManager.getInstance().isHost() || ShowManager.getInstance().isCohost())) {
  	shippingEdit.setText(Utils.getMoneyString("0.00"));	
  	} else if ((!ShowManager.getInstance().isHosting()) && shipToType == ShipToItem.ShipType.HOST) {
  	shippingEdit.setText(Utils.getMoneyString(Constants.SHIPPING_DISCOUNT_FOR_HOST));
  	} else if ((!ShowManager.getInstance().isHosting()) && shipToType != ShipToItem.ShipType.HOST) {
  	shippingEdit.setText(Utils.getMoneyString("0.00"));
  	} else
  	shippingEdit.setText(Utils.getMoneyString("0.00"));
  	
      // Rewrites the round-up amount through getMoneyString so it keeps the money formatting.
      roundUpEdit.setText(Utils.getMoneyString(rufth));
    } else {
      double shipping = cursor.getDouble(PaymentCols.ShippingCost.ordinal());
      shippingEdit.setText(Utils.getMoneyString(shipping));

      
      double salesTaxAmt = cursor.getDouble(PaymentCols.SalesTax.ordinal());
      String aSalesTax = Utils.getMoneyString(salesTaxAmt);
      // Enabled fields take the dollar amount through setDisplay, keeping the rate text. Disabled
      // ones take it as text, which is what updateTaxes reads in its non-editable branch.
      if (salesTaxEdit.isEnabled()) {
        salesTaxEdit.setDisplay(aSalesTax);
      }
      else {
        salesTaxEdit.setText(aSalesTax);
      }
      
      double foodTaxDollarAmount = cursor.getDouble(PaymentCols.Foodtax.ordinal());
      String aFoodTax = Utils.getMoneyString(foodTaxDollarAmount);
      if (foodTaxEdit.isEnabled()) {
        foodTaxEdit.setDisplay(aFoodTax);
      }
      else {
        foodTaxEdit.setText(aFoodTax);
      }
      
      
      double roundUp = cursor.getDouble(PaymentCols.Rufth.ordinal());
      roundUpEdit.setText(Utils.getMoneyString(roundUp));
    }
  }

  @Override
  public Loader<Cursor> onCreateLoader(int id, Bundle args) {
    Uri uri = ModelDescriptor.getJoinUri("Show", "ShowGuest", "OrderTable",
        "OrderTotals");
    return new CursorLoader(getActivity(), uri, Utils.getProjection(PaymentCols.values()),
        ShowGuest.GuestCol.ID.getFQName() + " = ?", new String[] { Long.toString(args
            .getLong("showGuestId")) }, null);
  }

  @Override
  public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
    // Only the first row is used. The order of steps matters: the subtotal first, then the
    // shipping flag, the totals and the round-up state.
    if (data != null && data.moveToFirst()) {
      showId = data.getLong(PaymentCols.ShowId.ordinal());
      orderId = data.getLong(PaymentCols.OrderId.ordinal());
      delegate.setOrderGuid(orderId);
      
      // Looked up by column name rather than by PaymentCols ordinal.
      int orderCheckedOut = data.getInt(data.getColumnIndex(Order.OrderCol.CHECKED_OUT.getColumnName()));
      
      preTaxSubtotal = updateOrderTotals(data, orderCheckedOut == 1 );
      updateShippingTaxable(data);
      updateEditTotals();
      updateRUFTH(data);
      
      // Each finished load starts a new task. onPostExecute runs on the UI thread, sets mCalc and
      // recomputes, so the displayed taxes switch to the food and non-food split.
      new OrderTaxes(orderId, showId, getActivity().getContentResolver(), getActivity()) {
        
        @Override
        protected void onPostExecute(TaxCalc result) {
          mCalc = result;
          
          updateEditTotals();
        }
        
      }.execute((Void)null);
    }
  }
  
  protected void updateShippingTaxable(final Cursor pCursor) {
    // The stored flag means not taxable, so 1 leaves the box unchecked. setChecked fires
    // mCheckboxListener and recomputes totals when the state changes.
    boolean aIsNonTaxable = pCursor.getInt(PaymentCols.ShippingTaxable.ordinal()) == 1;
    shippingCheckbox.setChecked(!aIsNonTaxable);
  }
  
  /**
   * Returns the amount needed to reach the next whole unit. For example, 52.40 has remainder 0.40,
   * giving 0.60, while 53.00 has remainder 0 and gives 0.00.
   */
  protected static BigDecimal calculateRUFTH(final BigDecimal pSubTotal) {
    BigDecimal aInitialRoundUp = pSubTotal.remainder(BigDecimal.ONE);
    
    if (aInitialRoundUp.compareTo(BigDecimal.ZERO) != 0) {
      aInitialRoundUp = BigDecimal.ONE.subtract(aInitialRoundUp);
    }
    
    return aInitialRoundUp.setScale(2, RoundingMode.HALF_UP);
  }
  
  /**
   * Applied only when the checkbox is visible, that is, not read-only. Calling setChecked fires
   * its listener, which recomputes the round-up and writes the flags and amount back.
   */
  private void updateRUFTH(Cursor data) {
    double roundUp = data.getDouble(PaymentCols.Rufth.ordinal());
    roundUpEdit.setText(Utils.getMoneyString(roundUp));

    if (ruftChecked != null) {
      if ((autoRoundupCheckbox.getVisibility() == View.VISIBLE) && 
          (autoRoundupCheckbox.isChecked() != ruftChecked)) {
        autoRoundupCheckbox.setChecked(ruftChecked);
        Log.e(TAG, "using saved Ruft check value:" + ruftChecked);
        // restore the value the user last chose over the one from the db
      }
    }
    else {
      // use the auto round-up flag stored for the guest
      int isRUFTHOn = data.getInt(PaymentCols.AutoRoundUp.ordinal());

      if ((autoRoundupCheckbox.getVisibility() == View.VISIBLE) && 
          (autoRoundupCheckbox.isChecked() != (isRUFTHOn == 1))) {
        autoRoundupCheckbox.setChecked(isRUFTHOn == 1);
      }
    }
  }

  @Override
  public void onLoaderReset(Loader<Cursor> loader) {
    // Ignore
  }

  /**
   * Saves information from the UI back to the database
   */
  public boolean save() {
    // Returns false without writing when no guest is known, and shows an error whose dismissal
    // finishes the activity.
    boolean isSuccess = true;
    
    if(guestId == -1) {
      isSuccess = false;
    
      // Notify the user and close the screen
     getActivity().runOnUiThread(new Runnable() {
        
        @Override
        public void run() {
          
          final AlertDialog aAlert = AlertHelper.createAlertMessage(getActivity(), getString(R.string.title_error), getString(R.string.message_reenter_information));
          aAlert.setOnDismissListener(new DialogInterface.OnDismissListener() {
            
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
              dialogInterface.dismiss();
              getActivity().finish();
            }
          });
          aAlert.show();
        }
      });
    }
    else {
      final double shippingCost = parseItemToAmount(shippingEdit.getText().toString());
      
      double foodTax;
      double salesTax;
      
      // The same tax arithmetic as updateTaxes, but without touching the displays. The values
      // stored are dollar amounts, not rates.
      if (foodTaxEdit.isEnabled() && salesTaxEdit.isEnabled()) {
        double aTotal = preTaxSubtotal + shippingCost;
        if (mCalc == null) {
          foodTax = (parseItemToAmount(foodTaxEdit.getText().toString()) / 100) * aTotal;
          salesTax = (parseItemToAmount(salesTaxEdit.getText().toString()) / 100) * aTotal;
        }
        else {
          foodTax = (parseItemToAmount(foodTaxEdit.getText().toString()) / 100) * mCalc.getFoodTaxable().doubleValue();
          
          salesTax = (parseItemToAmount(salesTaxEdit.getText().toString()) / 100.0);
          double aNonFoodSubtotal = mCalc.getNonFoodTaxable().doubleValue() + (isShippingTaxable() ? shippingCost : 0);
          
          salesTax = salesTax * aNonFoodSubtotal;
        }
      }
      else {
        // taxes are not editable
        // so just consume the values
        foodTax = parseItemToAmount(foodTaxEdit.getText().toString());
        salesTax = parseItemToAmount(salesTaxEdit.getText().toString());
      }
      double rufth = parseItemToAmount(roundUpEdit.getText().toString());
      
      ContentValues values = new ContentValues();
      // Column names are given as literal strings here, unlike the column enums used elsewhere.
      values.put("shippingCost", shippingCost);
      values.put("roundUpFromTheHeartAmount", rufth);
      values.put("foodTax", foodTax);
      values.put("salesTax", salesTax);
      
      Order.updateOrder(getActivity(), orderId, values);
      
      Context pContext = getActivity();
      
      boolean aUseAutoRUFTCheckbox = autoRoundupCheckbox.isChecked();
      
      values = new ContentValues();
      // The auto round-up flag is stored as 1 or 0. Shipping taxable is stored inverted, matching
      // updateShippingTaxable.
      values.put("autoRoundUp", aUseAutoRUFT(aUseAutoRUFTCheckbox));
      values.put("shippingTaxable", !isShippingTaxable());
      
      pContext.getContentResolver().update(ModelDescriptor.getUri("ShowGuest", guestId), values, null, null);
    }

    return isSuccess;
  }

  private int aUseAutoRUFT(boolean pCheckboxChecked) {
    return (pCheckboxChecked? 1 : 0);
  }
  
  /**
   * Recomputes totals on every character change, so a single keystroke can update the display and
   * notify the listener.
   */
  public class UpdateWatcher implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      // Ignore
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
      updateEditTotals();
    }

    @Override
    public void afterTextChanged(Editable editable) {
      // Ignore
    }
  }

  public double getGrandTotal() {
    return grandTotal;
  }

  public double getRoundUpTotal() {
    // Returns the current text as an amount, or 0 if it does not parse.
    return parseItemToAmount(roundUpEdit.getText().toString());
  }
  
  /**
   * @return the currently loaded order id
   */
  public long getOrderId() {
    return orderId;
  }
  
  /**
   * The ordinal is used as the cursor column index, so the order here must match the projection.
   * Reordering or inserting a constant shifts every index read through PaymentCols.
   */
  public enum PaymentCols implements SqlColumn {
    // values in the order they should appear
    ShowId(com.garmedor.android.model.entity.Show.ShowColumns.ID),
    OrderId(Order.OrderCol.ID),
    Rufth(Order.OrderCol.ROUND_UP_FROM_THE_HEART),
    SalesTax(Order.OrderCol.SALESTAX),
    Foodtax(Order.OrderCol.FOODTAX),
    ShippingCost(Order.OrderCol.SHIPPINGCOST),
    DiscountAmount(Order.OrderCol.ORDERDISCOUNTAMOUNT),
    DiscountPercent(Order.OrderCol.ORDERDISCOUNTPERCENT),
    Fpv(Order.OrderCol.HOST_FREE_PRODUCT_VALUE),
    ShowFPV(com.garmedor.android.model.entity.Show.ShowColumns.SHOWFPV),
    Subtotal(OrderTotals.OrderTotalsCol.SubTotal),
    IsCohost(ShowGuest.GuestCol.ISCOHOST),
    LasthostDate(ShowGuest.GuestCol.LASTHOSTDATE),
    CheckoutOut(Order.OrderCol.CHECKED_OUT),
    AutoRoundUp(ShowGuest.GuestCol.AUTOROUNDUP),
    ShippingTaxable(ShowGuest.GuestCol.SHIPPINGTAXABLE);

    private PaymentCols(SqlColumn col) {
      this.column = col;
    }

    private final SqlColumn column;

    @Override
    public String getColumnName() {
      return column.getColumnName();
    }

    @Override
    public String getFQName() {
      return column.getFQName();
    }

    @Override
    public ColumnDescriptor.ColumnType getColumnType() {
      return column.getColumnType();
    }
  }
  
  /**
   * Runs queries off the UI thread. It sums item effective prices into food and non-food totals,
   * reads the free product value and discount of the order, and packs them into a TaxCalc.
   */
  protected static class OrderTaxes extends AsyncTask<Void, Void, TaxCalc> {
    protected final long mOrderID;
    protected final ContentResolver mResolver;
    protected final Context mContext;
    protected final long mShowID;
    
    public OrderTaxes(long pOrderID, long pShowID, ContentResolver pResolver, final Context pContext) {
      mOrderID = pOrderID;
      mResolver = pResolver;
      mContext = pContext;
      mShowID = pShowID;
    }
    
    /**
     * BigDecimal.valueOf uses the double's shortest decimal string, so 1.005 becomes 1.005 and
     * then rounds half-up to 1.01.
     */
    protected static BigDecimal getScaled(double pValue) {
      return BigDecimal.valueOf(pValue).setScale(2, RoundingMode.HALF_UP);
    }
    
    /**
     * As with PaymentCols, ordinals index the projection. Food and EffectivePrice are the columns
     * this task reads.
     */
    protected enum ItemTypes implements SqlColumn {
      EffectivePrice(OrderItem.OrderItemCol.EFFECTIVE_PRICE),
      Quanity(OrderItem.OrderItemCol.QUANTITY),
      Food(Product.ProductCols.FOOD),
      NormalPrice(Product.ProductCols.PRICE),
      HalfPrice(Product.ProductCols.HALFPRICEITEM),
      AppliedPromo(OrderItem.OrderItemCol.APPLIEDPROMOTIONS);
      
      protected final SqlColumn mCol;
      
      private ItemTypes(SqlColumn pCol) {
        mCol = pCol;
      }

      @Override
      public String getColumnName() {
        return mCol.getColumnName();
      }

      @Override
      public String getFQName() {
        return mCol.getFQName();
      }

      @Override
      public ColumnDescriptor.ColumnType getColumnType() {
        return mCol.getColumnType();
      }
    }
    
    protected enum OrderData implements SqlColumn {
      FPV(Order.OrderCol.HOST_FREE_PRODUCT_VALUE),
      Discount(Order.OrderCol.ORDERDISCOUNTAMOUNT);
      
      protected final SqlColumn mCol;
      
      private OrderData(SqlColumn pCol) {
        mCol = pCol;
      }

      @Override
      public String getColumnName() {
        return mCol.getColumnName();
      }

      @Override
      public String getFQName() {
        return mCol.getFQName();
      }

      @Override
      public ColumnDescriptor.ColumnType getColumnType() {
        return mCol.getColumnType();
      }
    }

    @Override
    protected TaxCalc doInBackground(Void... pArgs) {
      BigDecimal aPantryTotal = getScaled(0);
      BigDecimal aNonPantryTotal = getScaled(0);
      BigDecimal aNonPantrySpecial = getScaled(0);
      BigDecimal aPantrySpecial = getScaled(0);
      
      Uri aTarget = ModelDescriptor.getJoinUri("OrderItem", "Product");
      Cursor aOrderItems = mResolver.query(aTarget, Utils.getProjection(ItemTypes.values()), OrderItem.OrderItemCol.ORDER + " = ?", new String[] {Long.toString(mOrderID)}, null);
      
      
      // The non-food special total is the sum of three order-level subtotals, rounded to cents.
      aNonPantrySpecial = aNonPantrySpecial
          .add(BigDecimal.valueOf(Order.getHostSpecialsSubtotal(mContext, mOrderID)))
          .add(BigDecimal.valueOf(Order.getPastHostSpecialsSubtotal(mContext, mOrderID)))
          .add(BigDecimal.valueOf(Order.getHalfPriceSubtotal(mContext, mOrderID)))
          .setScale(2, RoundingMode.HALF_UP);
      
      // Each item adds its effective price, rounded to cents, to the food total when Food is 1 and
      // to the non-food total otherwise.
      while (aOrderItems.moveToNext()) {
        final boolean isFood =  (aOrderItems.getInt(ItemTypes.Food.ordinal()) == 1);
        
          BigDecimal aEffective = getScaled(aOrderItems.getDouble(ItemTypes.EffectivePrice.ordinal()));
          
        if (isFood) {
          aPantryTotal = aPantryTotal.add(aEffective);
        }
        else {
          aNonPantryTotal = aNonPantryTotal.add(aEffective);
        }
      }
      
      if (aOrderItems != null) {
        aOrderItems.close();
      }
      
      aTarget = ModelDescriptor.getUri("OrderTable", mOrderID);
      Cursor aOrder = mResolver.query(aTarget, Utils.getProjection(OrderData.values()), null, null, null);
      
      BigDecimal aFPV = getScaled(0);
      BigDecimal aDiscount = getScaled(0);
      if (aOrder.moveToFirst()) {
        aFPV = getScaled(aOrder.getDouble(OrderData.FPV.ordinal()));
        
        BigDecimal aDiscountTotal = getScaled(aOrder.getDouble(OrderData.Discount.ordinal()));
        
        // Example: food 30 and non-food 50 with specials of 10 give 70. A free product value of 20
        // leaves 50. A discount total of 30 gives an amount of 10, and a ratio of 10 / 50 = 0.20.
        BigDecimal aTotalNoSpecial = aPantryTotal.add(aNonPantryTotal).subtract(aPantrySpecial).subtract(aNonPantrySpecial);
        BigDecimal aRemaingingSubTotal = aTotalNoSpecial.subtract(aFPV);
        BigDecimal aDiscountAmount;
        
        if (aDiscountTotal.compareTo(BigDecimal.ZERO) == 0) {
          aDiscountAmount = BigDecimal.ZERO;
        }
        else {
          aDiscountAmount = aDiscountTotal.subtract(aFPV);
        }
        
        // A non-positive remainder forces a zero ratio, which also avoids dividing by zero.
        if (aRemaingingSubTotal.compareTo(BigDecimal.valueOf(0)) <= 0) {
          aDiscount = BigDecimal.ZERO;
        }
        else {
          aDiscount = aDiscountAmount.divide(aRemaingingSubTotal, 2, RoundingMode.HALF_UP);
        }
      }
      
      aOrder.close();
      
      if(ShowManager.getInstance().isHost()) {
        // fetch the total sales for the show
        com.garmedor.android.model.entity.Show.getShowSalesTotal(mContext, mShowID, false);
        
        // For a host the discount ratio is always zero, whatever the order row held.
        aDiscount = BigDecimal.valueOf(0);
      }
      
      
      // The food flag is true for the pantry special and false for the non-pantry special.
      TaxCalc aCalc = new TaxCalc(aPantryTotal, aNonPantryTotal);
      aCalc.setSpecial(aPantrySpecial, true);
      aCalc.setSpecial(aNonPantrySpecial, false);
      aCalc.setDiscount(aDiscount);
      aCalc.setFPV(aFPV);
      
      return aCalc;
    }
  }
}

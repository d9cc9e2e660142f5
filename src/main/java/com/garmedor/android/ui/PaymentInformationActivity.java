/*
 * Edits one payment (a bill-to) for a show guest, using the fragment that matches the payment
 * type. The launch intent supplies the guest, an optional existing bill-to id, the payment-method
 * ordinal, a dragged flag and the order amount. updateLayout turns the ordinal into a fragment
 * through addBillToFragment. Form validation and saving are delegated to that fragment. The Done
 * button hides the keyboard and starts the save, and a successful save closes the screen. Removing
 * a payment deletes the bill-to row or, for a credit card, may only clear the form.
 */
package com.garmedor.android.ui;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.garmedor.android.R;
import com.garmedor.android.analytics.AnalyticsManager;
import com.garmedor.android.analytics.AnalyticsReference;
import com.garmedor.android.model.ModelDescriptor;
import com.garmedor.android.model.entity.BillTo;
import com.garmedor.android.model.entity.BillTo.BillToType;
import com.garmedor.android.ui.adapters.forms.Validator;
import com.garmedor.android.ui.fragment.billto.BillToFragment;
import com.garmedor.android.ui.fragment.billto.CashFragment;
import com.garmedor.android.ui.fragment.billto.CheckFragment;
import com.garmedor.android.ui.fragment.billto.CreditFragment;
import com.garmedor.android.ui.widget.FormSpinner;
import com.garmedor.android.ui.widget.TitleBar;
import com.garmedor.android.util.FormAdapter;
import com.garmedor.android.util.FormAdapterRow;

import java.util.Map;

public class PaymentInformationActivity extends FormActivity {

	private static final String TAG = "PaymentInformationActivity";

	private FormSpinner paymentMethodSpinner;
	private Button removePaymentButton;

	/**
	 * -1 means a new payment; any other value is an existing BillTo row, which enables the remove
	 * button.
	 */
	private long billToId = -1;
	private long guestId = -1;
	private TitleBar titleBar;
	private BillToFragment fragment;
	private double initialBalance;
	/**
	 * Decides, in addBillToFragment, whether the order amount is used as the starting balance for
	 * an existing bill-to.
	 */
	private boolean wasDragged;

	public PaymentInformationActivity() {
		// Starts with no form rows; this screen's fields all live in the bill-to fragment.
		super(new FormAdapterRow[0]);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.payment_information);
		paymentMethodSpinner = (FormSpinner) findViewById(R.id.creditCardEntryPaymentMethodSpinner);
		removePaymentButton = (Button) findViewById(R.id.removePaymentButton);
		int type = -1;

		Intent launchIntent = getIntent();
		guestId = launchIntent.getLongExtra("showGuestId", -1);
		billToId = launchIntent.getLongExtra("billToId", -1);
		// A type of -1, meaning no extra was given, leaves the screen without a fragment.
		type = launchIntent.getIntExtra("paymentMethod", -1);
		wasDragged = launchIntent.getBooleanExtra("wasDragged", false);
		initialBalance = launchIntent.getDoubleExtra("orderAmount", 0.00);
			
		setAdapters();
		intializeTitleBar();
		updateLayout(type);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.signOut) {
			logout();
		}
		return super.onOptionsItemSelected(item);
	}

	private void updateLayout(int type) {
		
		if (billToId != -1) {
			removePaymentButton.setVisibility(View.VISIBLE);
		} else {
			removePaymentButton.setVisibility(View.GONE);
		}

		if(type >= 0){
			// type is used as an ordinal, so it must be a valid index into BillToType.values().
			BillTo.BillToType billToType = BillTo.BillToType.values()[type];
			// && binds tighter than ||, so this reads as CHECK, or CREDIT_CARD with no bill-to
			// yet. Every branch hides the spinner and adds the fragment for billToType, so the
			// visible result is the same whichever branch runs.
			if(billToType == BillToType.CHECK ||billToType == BillToType.CREDIT_CARD && billToId == -1) {
				if (billToType == BillToType.CHECK) {
					paymentMethodSpinner.setVisibility(View.GONE);
					addBillToFragment(BillToType.CHECK);
				} else if (billToType == BillToType.CREDIT_CARD) {
					paymentMethodSpinner.setVisibility(View.GONE);
					addBillToFragment(BillToType.CREDIT_CARD);
				}
			} else {
				paymentMethodSpinner.setVisibility(View.GONE);
				addBillToFragment(billToType);
			}
		}
	}

	private void intializeTitleBar() {
		titleBar = (TitleBar) findViewById(R.id.titleBar);

		Button button = (Button) getLayoutInflater().inflate(R.layout.titlebar_button, titleBar, false);
		button.setText(R.string.button_done);
		InstrumentationCallbacks.setOnClickListenerCalled(button, doneListener);
		titleBar.setRightView(button);
	}

	@Override
	protected ViewGroup initializeFormLayout() {
		return null;
	}

	@Override
	protected void firstTimeInitialize(View view, FormAdapter adapter) {

	}

	@Override
	protected Map<FormAdapterRow, Validator> initializeValidators() {
		return null;
	}

	@Override
	protected String validateForm() {
		// Needs a fragment; it is set only when a valid type was passed at launch.
		return fragment.validateForm();
	}

	@Override
	protected long doSave(long id, ContentValues unusedValues) {
		// The fragment writes the data itself, synchronously, with the id it is given; the
		// returned -1 carries no row id.
		fragment.saveSynchronously(id);
		return -1;
	}

	@Override
	protected Cursor doLoad(long shouldBeZero) {
		return null;
	}

	@Override
	protected void onSaveFormComplete(long localId, boolean success, String message) {
		super.onSaveFormComplete(localId, success, message);
		// Stays open on failure so the user can correct the form.
		if (success) {
			finish();
		}
	}

	private final View.OnClickListener doneListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);   
			imm.hideSoftInputFromWindow(v.getWindowToken(),0);
			
			// The guest id is passed as the save id, and doSave hands that id on to the fragment.
			startSave(guestId);

		}
	};

	public void removePaymentButton(View view) {
		if (fragment instanceof CreditFragment) {
			// A credit form that clearIfNeeded clears only hides the button. Otherwise the stored
			// bill-to row is deleted and the screen closes.
			if (((CreditFragment) fragment).clearIfNeeded()) {
				removePaymentButton.setVisibility(View.GONE);
			} else {
				getContentResolver().delete(ModelDescriptor.getUri("BillTo"), "_id = ?", new String[]{Long.toString(billToId)});
				finish();
			}
		} else {
			getContentResolver().delete(ModelDescriptor.getUri("BillTo"), "_id = ?", new String[]{Long.toString(billToId)});
			finish();
		}
	}

	/**
	 * Reuses the remove button as a "Clear Form" action; removePaymentButton then takes the clear
	 * path for a credit fragment.
	 */
	public void displayClearPayment() {
		removePaymentButton.setVisibility(View.VISIBLE);
		removePaymentButton.setText("Clear Form");
	}
	/**
	 * Fills the adapters with the needed values
	 */
	private void setAdapters() {
		paymentMethodSpinner.setValues(R.array.payment_methods_swappable);
	}

	public void addBillToFragment(BillToType type){

		fragment=new CashFragment();

		double balance = 0;
		
		// An existing bill-to that was not dragged starts at 0; every other case starts at the
		// order amount. For example, billToId 7 with wasDragged false gives 0, while billToId -1
		// gives initialBalance.
		if(!wasDragged && billToId != -1) {
			balance = 0;
		} else {
			balance = initialBalance;
		}
		switch(type){
			// The cash, gift and not-yet-paid types share CashFragment, which receives the type;
			// only these three log a screen view.
			case CASH:
				AnalyticsManager.screen(AnalyticsReference.CASH);
				titleBar.setTitle(getString(R.string.title_cash));
				fragment = CashFragment.newInstance(guestId, billToId, balance, initialBalance, type);
				break;

			case CONSULTANT_GIFT:
				AnalyticsManager.screen(AnalyticsReference.CONSULTANT_GIFT);
				titleBar.setTitle(getString(R.string.title_gift));
				fragment = CashFragment.newInstance(guestId, billToId, balance,initialBalance, type);
				break;

			case NOT_YET_PAID:
				AnalyticsManager.screen(AnalyticsReference.NOT_YET_PAID);
				titleBar.setTitle(getString(R.string.title_not_paid));
				fragment = CashFragment.newInstance(guestId, billToId, balance,initialBalance, type);
				break;

			case CHECK:
				titleBar.setTitle(getString(R.string.title_check));
				fragment = CheckFragment.newInstance(guestId, billToId, balance,initialBalance, type);
				break;

			case CREDIT_CARD:
				titleBar.setTitle(getString(R.string.title_credit));
				fragment = CreditFragment.newInstance(guestId, billToId, balance,initialBalance, type);
				break;
		}

		// Fragments are tagged by type name. When one with that tag already exists, as after the
		// activity is recreated, it is kept, and the new instance is dropped without being
		// attached.
		BillToFragment existing = (BillToFragment) getSupportFragmentManager().findFragmentByTag(type.toString());
		if (existing == null) {

			getSupportFragmentManager().beginTransaction()
					.replace(R.id.fragmentContainer, fragment, type.toString()).commit();
		} else {
			// Points the field at the attached fragment so that validateForm and doSave act on the
			// form the user sees.
			fragment = existing;
		}
	}

}

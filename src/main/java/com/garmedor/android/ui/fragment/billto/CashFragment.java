/*
 * Cash bill-to form: a label row and a required amount row on top of BillToFragment. newInstance
 * packs the ids, amounts and type into the arguments the base class reads. The amount row is
 * validated as required and against overpayment, and its field gets the shared money text watcher
 * when the views are set up.
 */
package com.garmedor.android.ui.fragment.billto;

import android.content.ContentValues;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garmedor.android.R;
import com.garmedor.android.model.entity.BillTo;
import com.garmedor.android.ui.adapters.forms.Validator;
import com.garmedor.android.ui.fragment.FormFragment;
import com.garmedor.android.ui.widget.NewFormEditText;
import com.garmedor.android.util.FormAdapterRow;
import com.garmedor.android.util.FormsHelper;

import java.util.HashMap;
import java.util.Map;

public class CashFragment extends BillToFragment {

	public static CashFragment newInstance(long guestId, long billToId, double initialAmount, double toBePaid,
			BillTo.BillToType type) {
		// type must be non-null, since its ordinal is stored; a billToId of -1 makes the form
		// create a new record.
		CashFragment cashFragment = new CashFragment();
		Bundle args = new Bundle();
		args.putLong(KEY_BILLTO_ID, billToId);
		args.putLong(KEY_GUEST_ID, guestId);
		args.putDouble(KEY_INITIAL_AMOUNT, initialAmount);
		args.putDouble(KEY_TO_BE_PAID_AMOUNT, toBePaid);
		args.putInt(KEY_TYPE, type.ordinal());
		cashFragment.setArguments(args);

		return cashFragment;
	}

	/**
	 * Declaration order is row order: getRows returns values(), and initializeViews uses
	 * Amount.ordinal() as the adapter position of the amount field.
	 */
	public enum MyRows implements FormAdapterRow {
		AmountLabel(3, R.string.label_amount, R.layout.formrow_label_payment, null), 
		/**
		 * The key ties this row to the AMOUNT column, which the base class prefills, loads and
		 * saves; the label row's key is null.
		 */
		Amount(6, R.string.label_amount, R.layout.formrow_decimal_required, BillTo.BillToCol.AMOUNT.toString());

		private int layoutId = 0;
		private final int type;
		private final int titleResource;
		private String key;
		private Class<? extends FormFragment> fragment;
		private int containerId;
		
		MyRows(int type, int titleResource, int layout, String key) {
			this.type = type;
			this.titleResource = titleResource;
			this.layoutId = layout;
			this.key = key;
		}
		MyRows(int type, int titleResource, String key) {
			this.type = type;
			this.titleResource = titleResource;
			this.key = key;
		}
		MyRows(Class<? extends FormFragment> fragment, int containerId, int titleResource) {
			this.type = 2;
			this.fragment = fragment;
			this.titleResource = titleResource;
			this.containerId = containerId;
		}
		@Override
		public int getType() {
			return type;
		}
		@Override
		public int getTitleResource() {
			return titleResource;
		}
		@Override
		public int getLayout() {
			return layoutId;
		}
		@Override
		public String getKey() {
			return key;
		}
		@Override
		public Class<? extends FormFragment> getFragmentClass() {
			return fragment;
		}
		@Override
		public int getFragmentContainerId() {
			return containerId;
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = super.onCreateView(inflater, container, savedInstanceState);
		
		return v;
	}
	
	@Override
	protected Map<FormAdapterRow, Validator> initializeValidators() {
		Map<FormAdapterRow, Validator> validators = new HashMap<FormAdapterRow, Validator>();

		// MultipleValidator combines a required check with an overpayment check. The overpayment
		// check uses initialAmount, this fragment as the source of the original and to-be-paid
		// amounts, and a flag that is true only for a new record.
		Validator aValidator  = new FormsHelper.MultipleValidator(new Validator[]{new FormsHelper.RequiredValidator(getActivity()), new FormsHelper.OverpaymentValidator(getActivity(), initialAmount, this,  billToId==-1)});
		validators.put(MyRows.Amount, aValidator);
		return validators;
	}
	
	@Override
	protected void initializeViews(View layout) {
		((NewFormEditText) adapter.getView(MyRows.Amount.ordinal(), null, null)).addTextChangedListener(moneyWatcher);
	}
	
	@Override
	protected FormAdapterRow[] getRows() {
		return MyRows.values();
	}

	
	@Override
	protected void onSave(ContentValues values) {
	}
}

/*
 * Check bill-to form: like the cash form it has a label row and a required amount row with the
 * same validators and money watcher, and it adds a check number row. It reports the check screen
 * to analytics when its view is created. Before saving, it turns an empty check number into an
 * explicit null.
 */
package com.garmedor.android.ui.fragment.billto;

import android.content.ContentValues;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garmedor.android.R;
import com.garmedor.android.analytics.AnalyticsManager;
import com.garmedor.android.analytics.AnalyticsReference;
import com.garmedor.android.model.entity.BillTo;
import com.garmedor.android.ui.adapters.forms.Validator;
import com.garmedor.android.ui.fragment.FormFragment;
import com.garmedor.android.ui.widget.NewFormEditText;
import com.garmedor.android.util.FormAdapterRow;
import com.garmedor.android.util.FormsHelper;

import java.util.HashMap;
import java.util.Map;

public class CheckFragment extends BillToFragment {
	public static CheckFragment newInstance(long guestId, long billToId, double initialAmount, double toBePaid,
			BillTo.BillToType type) {
		// The arguments use the keys the base class reads; type must be non-null, since its
		// ordinal is stored.
		CheckFragment checkFragment = new CheckFragment();
		Bundle args = new Bundle();
		args.putLong(KEY_BILLTO_ID, billToId);
		args.putLong(KEY_GUEST_ID, guestId);
		args.putDouble(KEY_INITIAL_AMOUNT, initialAmount);
		args.putDouble(KEY_TO_BE_PAID_AMOUNT, toBePaid);
		args.putInt(KEY_TYPE, type.ordinal());
		checkFragment.setArguments(args);

		return checkFragment;
	}

	/**
	 * Row order matters: getRows returns values() and initializeViews uses Amount.ordinal() as the
	 * adapter position, so inserting a row before Amount shifts that position.
	 */
	public enum MyRows implements FormAdapterRow {
		AmountLabel(3, R.string.label_amount, R.layout.formrow_label_payment, null), 
		Amount(6, R.string.label_amount, R.layout.formrow_decimal_required, BillTo.BillToCol.AMOUNT.toString()),
		/**
		 * The check number row has no validator, so it can be saved empty.
		 */
		Number(0, R.string.label_check_number, R.layout.formrow_number, BillTo.BillToCol.CHECKNUMBER.toString());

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

		// Reported before the base class builds the form, on each view creation.
		AnalyticsManager.screen(AnalyticsReference.CHECK);

		View v = super.onCreateView(inflater, container, savedInstanceState);
		
		return v;
	}
	
	@Override
	protected Map<FormAdapterRow, Validator> initializeValidators() {
		Map<FormAdapterRow, Validator> validators = new HashMap<FormAdapterRow, Validator>();

		// The amount must be present and pass the overpayment check, which is built from
		// initialAmount, this fragment's original and to-be-paid amounts, and whether billToId is
		// -1.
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
		// an empty check number is stored as null
		if (TextUtils.isEmpty(values.getAsString(MyRows.Number.getKey()))) {
			values.putNull(MyRows.Number.getKey());
		}
	}
}

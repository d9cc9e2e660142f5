/*
 * Base form for one bill-to record of a guest; subclasses supply the rows, validators and extra
 * view setup. The arguments carry a guest id, a record id, an initial amount, an amount still to
 * pay and a type. onCreate builds the FormAdapter and onCreateView lays out the rows. A record id
 * of -1 means a new record with a prefilled amount; otherwise the record is loaded and its amount
 * adjusted in onLoadComplete. doSave inserts or updates through the content resolver and keeps the
 * new id, so later saves update.
 */
package com.garmedor.android.ui.fragment.billto;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.garmedor.android.model.ModelDescriptor;
import com.garmedor.android.model.entity.BillTo;
import com.garmedor.android.ui.adapters.forms.Validator;
import com.garmedor.android.ui.fragment.FormFragment;
import com.garmedor.android.util.DecimalTextWatcher;
import com.garmedor.android.util.FormAdapter;
import com.garmedor.android.util.FormAdapterRow;
import com.garmedor.android.util.FormsHelper;
import com.garmedor.android.util.Utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Map;

public abstract class BillToFragment extends FormFragment implements FormsHelper.OverpaymentValidator.OverpaymentValidatorInterface {
	
	public static final String KEY_GUEST_ID = "guestGuid";
	public static final String KEY_BILLTO_ID = "showGuid";
	public static final String KEY_INITIAL_AMOUNT = "initialAmount";
	public static final String KEY_TO_BE_PAID_AMOUNT = "toBePaidAmount";
	public static final String KEY_TYPE = "type";
	
	protected ViewGroup layout;
	
	protected BillTo.BillToType billToType;
	
	protected final DecimalTextWatcher moneyWatcher = new DecimalTextWatcher(2, 100000.0);
	
	protected FormAdapter adapter;
	
	protected double initialAmount;
	protected double originalAmount;
	protected double toBePaidAmount;
	
	/**
	 * -1 marks a record not yet stored and guestId -1 a guest not yet known; Bundle.getLong
	 * returns 0, not -1, for a missing key, so callers pass both ids explicitly.
	 */
	protected long billToId = -1;
	protected long guestId = -1;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Rows and validators come from the subclass, and the subclasses build their validators
		// from initialAmount and billToId, so those must already hold the argument values when
		// this runs.
		adapter = new FormAdapter(getActivity(), getRows(), initializeValidators(), savedValues);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		layout = new LinearLayout(getActivity());
		((LinearLayout)layout).setOrientation(LinearLayout.VERTICAL);
		// Each row view is created once and added in adapter order, so adapter position i matches
		// child i of the layout.
		for (int i = 0; i < adapter.getCount(); i++) {
			View view = adapter.getView(i, null, layout);
			layout.addView(view);
		}

		// Runs after all rows are added, so subclasses can reach row views by adapter position.
		initializeViews(layout);

		if (billToId != -1) {
			startLoad(getActivity(), billToId);
		} else {
			ContentValues values = new ContentValues();
			// A new record starts with the initial amount rounded half up to two places, e.g.
			// 12.345 becomes "12.35".
			values.put(BillTo.BillToCol.AMOUNT.toString(), BigDecimal.valueOf(initialAmount).setScale(2, RoundingMode.HALF_UP).toString());  
			adapter.setData(values);
		}
		return layout;
	}
	
	@Override
	protected void initFromBundle(Bundle arguments) {
		super.initFromBundle(arguments);
		guestId = arguments.getLong(KEY_GUEST_ID);
		billToId = arguments.getLong(KEY_BILLTO_ID);
		initialAmount = arguments.getDouble(KEY_INITIAL_AMOUNT);
		toBePaidAmount = arguments.getDouble(KEY_TO_BE_PAID_AMOUNT);
		// The type travels as an enum ordinal, so the enum's declaration order must stay fixed for
		// stored values to keep their meaning.
		billToType = BillTo.BillToType.values()[arguments.getInt(KEY_TYPE,-1)];
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		
		outState.putLong(KEY_GUEST_ID, guestId);
		outState.putLong(KEY_BILLTO_ID, billToId);
		outState.putDouble(KEY_INITIAL_AMOUNT, initialAmount);
		// billToType must be non-null here, since its ordinal is written.
		outState.putInt(KEY_TYPE, billToType.ordinal());
	}
	@Override
	public FormAdapter getAdapter() {
		return adapter;
	}
	
	@Override
	protected void doSave(long foreignKey, ContentValues values) {
		// A save without a guest is refused before anything is written.
		if (guestId == -1) {
			throw new IllegalArgumentException("guestId must be set before saving");
		} else {
			values.put(BillTo.BillToCol.GUEST.toString(), guestId);
		}
		
		if (billToType != null) {
			values.put(BillTo.BillToCol.BILLTOTYPE.toString(), billToType.ordinal());
		}
		
		onSave(values);
		// For a new record, the uri returned by insert is queried for its id, and billToId keeps
		// it, so the next save takes the update branch instead of inserting a second row.
		if (billToId == -1) {
			Uri uri = ModelDescriptor.getUri("BillTo");
			uri = getActivity().getContentResolver().insert(uri, values);
			Cursor cursor = getActivity().getContentResolver().query(uri, new String[] {BillTo.BillToCol.ID.toString()}, null, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				billToId = cursor.getLong(0);
			}
			Utils.closeQuietly(cursor);
		} else {
			Uri uri = ModelDescriptor.getUri("BillTo");
			// Only the row whose ID equals billToId is updated.
			getActivity().getContentResolver().update(uri, values, BillTo.BillToCol.ID+"=?", new String[] {Long.toString(billToId)});
		}
	}
	
	/**
	 * Place here any action to do before save (like adding missing values to the ContentValues)
	 */
	protected void onSave(ContentValues values) {
		// nothing here, but subclasses may do stuff here
	}
	
	@Override
	protected Cursor doLoad(Context context, long id, int type) {
		Uri uri = ModelDescriptor.getUri("BillTo");
		// The guest id is taken from the first row only; the cursor is returned open and
		// positioned on that row, and the caller owns it.
		Cursor cursor = context.getContentResolver().query(uri, null, BillTo.BillToCol.ID+" = ?", new String[] {Long.toString(id)}, null);
		if (cursor != null && cursor.moveToFirst()) {
			guestId = cursor.getLong(cursor.getColumnIndex(BillTo.BillToCol.GUEST.toString()));
		}
		return cursor;
	}
	
	protected abstract FormAdapterRow[] getRows();
	protected abstract Map<FormAdapterRow, Validator> initializeValidators();
	protected abstract void initializeViews(View layout);
	
	@Override
	public void onLoadComplete(ContentValues values) {
		originalAmount = values.getAsDouble(BillTo.BillToCol.AMOUNT.toString());
		
		// The shown amount is the stored amount plus the initial amount, falling back to the
		// stored amount when the sum is negative: stored 50 with initial 20 shows "70.00", and
		// stored 50 with initial -80 shows "50.00".
		double aDisplayAmount = originalAmount + initialAmount;
		
		if(aDisplayAmount < 0){
			aDisplayAmount = originalAmount;
		}
		
		values.put(BillTo.BillToCol.AMOUNT.toString(), BigDecimal.valueOf(aDisplayAmount).setScale(2, RoundingMode.HALF_UP).toString());
		super.onLoadComplete(values);
	}
	
	/**
	 * Together with getToBePaidAmount, this answers the overpayment validator that the subclasses
	 * build with this fragment.
	 */
	@Override
	public double getOriginalAmount() {
		return originalAmount;
	}
	
	@Override
	public double getToBePaidAmount(){
		return toBePaidAmount;
	}
}

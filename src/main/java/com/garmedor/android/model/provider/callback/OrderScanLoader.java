/*
 * Checks in the background whether any order linked to one show through its guests has SHIPPED
 * status. It queries the joined Show, ShowGuest and OrderTable URI for the status column only, and
 * stops at the first match.
 */
package com.garmedor.android.model.provider.callback;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.support.v4.content.AsyncTaskLoader;
import android.util.Log;

import com.garmedor.android.model.ModelDescriptor;
import com.garmedor.android.model.entity.Order;
import com.garmedor.android.model.entity.Show;

public class OrderScanLoader extends AsyncTaskLoader<Boolean> {


	public long mShowId;

	public static final String[] PROJECTION = {
			Order.OrderCol.STATUS.getFQName()
	};


	public OrderScanLoader(Context pContext, long pShowId) {
		super(pContext);

		mShowId = pShowId;
	}

	/**
	 * @see android.support.v4.content.AsyncTaskLoader#loadInBackground()
	 */
	@Override
	public Boolean loadInBackground() {

		Uri aTarget = ModelDescriptor.getJoinUri("Show", "ShowGuest", "OrderTable");

		Cursor aOrders = getContext().getContentResolver().query(aTarget, PROJECTION, Show.ShowColumns.ID.getFQName() + " =?",
				new String[]{Long.toString(mShowId)}, null);

		if(aOrders == null)
			return (false);
		try {
			while(aOrders.moveToNext()){
				// The stored integer is used as an ordinal into OrderStatus, so it must lie within
				// the enum's range. The finally block closes the cursor even when the loop returns
				// early.
				Order.OrderStatus aStatus = Order.OrderStatus.values()[aOrders.getInt(0)];

				Log.i("Tracker", "Status: " + aStatus);

				if(aStatus == Order.OrderStatus.SHIPPED){
					return (true);
				}
			}
		}
		finally {
			aOrders.close();
		}
		return (false);
	}
}

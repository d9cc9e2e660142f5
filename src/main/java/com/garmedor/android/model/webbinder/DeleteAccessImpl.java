/*
 * Lists, per entity table, the server uids queued for deletion in PendingWork for the show id
 * fixed at construction. Each getter passes its table name to getDeletes, which queries
 * PendingWork and returns the uids as decimal strings.
 */
package com.garmedor.android.model.webbinder;

import android.content.ContentResolver;
import android.database.Cursor;

import com.garmedor.android.logic.showsync.DeleteAccess;
import com.garmedor.android.model.ModelDescriptor;
import com.garmedor.android.model.entity.PendingWork;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class DeleteAccessImpl implements DeleteAccess {
	protected ContentResolver mResolver;
	protected long mShowId;
	protected static final String PENDING_LOOKUP = DataChangedAccessImpl.PENDING_LOOKUP;
	/**
	 * The delete type is matched by its enum ordinal as text, so reordering the PendingWorkType
	 * constants changes which rows match.
	 */
	protected static final String DELETE_LOOKUP = String.valueOf(PendingWork.PendingWorkType.DELETE.ordinal());

	@Inject
	public DeleteAccessImpl(final ContentResolver pResolver, final long pShowId) {
		this.mResolver = pResolver;
		this.mShowId = pShowId;
	}

	@Override
	public List<String> getGuest() {
		return getDeletes(this.mShowId, "ShowGuest");
	}

	@Override
	public List<String> getOrders() {
		return getDeletes(this.mShowId, "OrderTable");
	}

	@Override
	public List<String> getOrderItems() {
		return getDeletes(this.mShowId, "OrderItem");
	}

	@Override
	public List<String> getShipTos() {
		return getDeletes(this.mShowId, "ShipTo");
	}

	@Override
	public List<String> getShipItems() {
		return getDeletes(this.mShowId, "ShipToItem");
	}

	@Override
	public List<String> getBillTos() {
		return getDeletes(this.mShowId, "BillTo");
	}

	protected List<String> getDeletes(long pShowId, String pTable) {
		// The selection arguments bind in the order table, work type, show id, so PENDING_LOOKUP's
		// placeholders must take them in that order.
		final Cursor aCursor = this.mResolver.query(
				ModelDescriptor.getLocalUri("PendingWork"), new String[] { PendingWork.PendingWorkCol.UID.getFQName() },
				PENDING_LOOKUP, new String[] { pTable, DELETE_LOOKUP, Long.toString(pShowId) }, null);
		
		final List<String> aIdList;
		
		// A null cursor gives an empty list rather than null, so callers can iterate without a
		// check.
		if (aCursor == null)
			aIdList = new ArrayList<String>(0);
		else {
			aIdList = new ArrayList<String>(aCursor.getCount());
			
			while (aCursor.moveToNext()) {
				// Each uid is read as a long and turned back into decimal text.
				aIdList.add(Long.toString(aCursor.getLong(0)));
			}
			
			aCursor.close();
		}
		
		return aIdList;
	}
}

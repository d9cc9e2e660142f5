/*
 * Answers the UID sync logic's questions about which records belong to one show. Each getter
 * queries the ContentResolver with a join URI that starts at Show and walks down to the wanted
 * table. It reads only that table's UID column and filters rows by the show id given at
 * construction. All six getters share getItems, which copies the cursor column into a list of
 * strings.
 */
package com.garmedor.android.model.webbinder;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

import com.garmedor.android.logic.showsync.UidSyncLogic;
import com.garmedor.android.model.ModelDescriptor;
import com.garmedor.android.model.entity.BillTo;
import com.garmedor.android.model.entity.Order;
import com.garmedor.android.model.entity.OrderItem;
import com.garmedor.android.model.entity.ShipTo;
import com.garmedor.android.model.entity.ShipToItem;
import com.garmedor.android.model.entity.Show;
import com.garmedor.android.model.entity.ShowGuest;
import com.garmedor.android.model.sqlite.SqlColumn;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class UidLookupImpl implements UidSyncLogic.UidLookup {

    protected ContentResolver mResolver;
    /**
     * Show that every query is limited to; it is fixed for the life of the object.
     */
    protected long mShowId;

    @Inject
    UidLookupImpl(ContentResolver pResolver, long pShowId){
        mResolver = pResolver;
        mShowId = pShowId;
    }

    @Override
    public List<String> getGuestUids() {
        return getItems(ModelDescriptor.getJoinUri("Show", "ShowGuest"),ShowGuest.GuestCol.UID);
    }

    @Override
    public List<String> getBillToUids() {
        return getItems(ModelDescriptor.getJoinUri("Show", "ShowGuest", "BillTo"),BillTo.BillToCol.UID);
    }

    @Override
    public List<String> getOrderUids() {
        return getItems(ModelDescriptor.getJoinUri("Show", "ShowGuest", "OrderTable"),Order.OrderCol.UID);
    }

    @Override
    public List<String> getShipToUids() {
        return getItems(ModelDescriptor.getJoinUri("Show", "ShowGuest", "ShipTo"),ShipTo.ShipToCol.UID);
    }

    @Override
    public List<String> getOrderItemUids() {
        return getItems(ModelDescriptor.getJoinUri("Show", "ShowGuest", "OrderTable", "OrderItem"),OrderItem.OrderItemCol.UID);
    }

    @Override
    public List<String> getShipToItemUids() {
        return getItems(ModelDescriptor.getJoinUri("Show", "ShowGuest", "OrderTable", "OrderItem", "ShipToItem"),ShipToItem.ShipToItemCol.UID);
    }

    /**
     * Reusable fn to specifically - ONLY - fetch the requested id's from the database.
     */
    protected List<String> getItems(Uri pTarget, SqlColumn pColumn){
        List<String> aUids;
        // The projection holds a single fully qualified column, so getString(0) below reads the
        // UID. The selection binds the show id as a string argument; for example, show 42 is
        // passed as "42".
        Cursor aCursor = mResolver.query(pTarget, new String[]{pColumn.getFQName()}, Show.ShowColumns.ID.getFQName() + "=?",new String[]{Long.toString(mShowId)},null);
        // A null cursor and an empty cursor both produce an empty list, so callers never receive
        // null. The list is presized to the row count.
        if(aCursor != null && aCursor.getCount() !=0) {
            aUids = new ArrayList<String>(aCursor.getCount());
            while(aCursor.moveToNext())
                aUids.add(aCursor.getString(0));
            aCursor.close();
        }
        else{
            if(aCursor != null)
                aCursor.close();
            aUids = new ArrayList<String>(0);
        }
        return aUids;
    }
}

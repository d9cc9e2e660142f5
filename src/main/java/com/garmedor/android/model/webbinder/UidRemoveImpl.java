/*
 * Deletes rows by UID for the UID sync logic. Each public method names one table and its UID
 * column and hands them to removeItem, which issues a single ContentResolver delete against that
 * table's URI. Unlike the lookup queries, these deletes are not limited to a show; the UID alone
 * selects the rows.
 */
package com.garmedor.android.model.webbinder;

import android.content.ContentResolver;

import com.garmedor.android.logic.showsync.UidSyncLogic;
import com.garmedor.android.model.ModelDescriptor;
import com.garmedor.android.model.entity.BillTo;
import com.garmedor.android.model.entity.Order;
import com.garmedor.android.model.entity.OrderItem;
import com.garmedor.android.model.entity.ShipTo;
import com.garmedor.android.model.entity.ShipToItem;
import com.garmedor.android.model.entity.ShowGuest;
import com.garmedor.android.model.sqlite.SqlColumn;

import javax.inject.Inject;

public class UidRemoveImpl implements UidSyncLogic.UidRemove {

    protected ContentResolver mResolver;

    @Inject
    UidRemoveImpl(ContentResolver pResolver) {
        mResolver = pResolver;
    }

    @Override
    public void removeGuestUid(String pUid){
        removeItem(pUid, "ShowGuest", ShowGuest.GuestCol.UID);
    }

    @Override
    public void removeBillToUid(String pUid){
        removeItem(pUid, "BillTo", BillTo.BillToCol.UID);
    }

    @Override
    public void removeOrderUid(String pUid){
        removeItem(pUid, "OrderTable", Order.OrderCol.UID);
    }

    @Override
    public void removeShipToUid(String pUid){
        removeItem(pUid, "ShipTo", ShipTo.ShipToCol.UID);
    }

    @Override
    public void removeOrderItemUid(String pUid){
        removeItem(pUid, "OrderItem", OrderItem.OrderItemCol.UID);
    }

    @Override
    public void removeShipToItemUid(String pUid){
        removeItem(pUid, "ShipToItem", ShipToItem.ShipToItemCol.UID);
    }

    protected void removeItem(String pUid, String pTable, SqlColumn pColumn){
     // The bare column name is used because the URI addresses one table rather than a join. Every
     // row whose UID equals pUid is deleted, and nothing happens if none matches.
     mResolver.delete(ModelDescriptor.getUri(pTable), pColumn.getColumnName() + " =?" , new String[]{pUid});
    }
}

/*
 * Writes server entities into local tables through a ContentResolver: shows, guests, orders, order
 * items, ship-tos, ship-to items and bill-tos. Each save overload builds a one-shot SaveAction
 * subclass that names the table and its id and uid columns and supplies the values, and saveItem
 * then skips, updates or inserts the row. Child rows store their parent's local id, found from the
 * parent's server uid through caches kept for the life of the instance. So parents have to be
 * stored before children that refer to them, and an id once cached is reused without another
 * query.
 */
package com.garmedor.android.model.webbinder;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.garmedor.android.logic.showsync.DataSave;
import com.garmedor.android.model.ModelDescriptor;
import com.garmedor.android.model.entity.MobileUUID;
import com.garmedor.android.model.entity.ShowGuest;
import com.garmedor.android.model.sqlite.EntityDescriptor;
import com.garmedor.android.model.sqlite.Queryable;
import com.garmedor.webservices.model.BillTo;
import com.garmedor.webservices.model.Guest;
import com.garmedor.webservices.model.Order;
import com.garmedor.webservices.model.OrderItem;
import com.garmedor.webservices.model.ShipTo;
import com.garmedor.webservices.model.ShipToItem;
import com.garmedor.webservices.model.Show;

import java.util.HashMap;

import javax.inject.Inject;

public class DataSaveImpl implements DataSave {
	protected ContentResolver mResolver;
	
	/**
	 * Caches from a parent's server uid to its local row id, filled on first use by getIdFromUid.
	 * mGuestIdMap is shared by orders, ship-tos and bill-tos, and the other maps each serve one
	 * child type. For example, three orders of guest uid 42 cost one query, and the second and
	 * third read 42's id from the map.
	 */
	protected HashMap<Long, Long>	mShowIdMap;
	protected HashMap<Long, Long>	mGuestIdMap;
	protected HashMap<Long, Long>	mOrderIdMap;
	protected HashMap<Long, Long>	mOrderItemIdMap;
	protected HashMap<Long, Long>	mShipToIdMap;
	
	/**
	 * When hasHash reports true for an item, getValues returns null, so saveItem writes nothing
	 * and runs no further query.
	 */
	protected EntityDescriptor.HashLookup<Guest>		mGuestLookup;
	protected EntityDescriptor.HashLookup<OrderItem>	mOrderItemLookup;
	protected EntityDescriptor.HashLookup<ShipToItem>	mShipToItemLookup;
	protected EntityDescriptor.HashLookup<Order>		mOrderLookup;
	protected EntityDescriptor.HashLookup<BillTo>		mBillToLookup;
	protected EntityDescriptor.HashLookup<ShipTo>		mShipToLookup;
	protected EntityDescriptor.HashLookup<Show>			mShowLookup;
	
	@Inject
	public DataSaveImpl(final ContentResolver pResolver) {
		this.mResolver = pResolver;
		
		this.mShowIdMap = new HashMap<Long, Long>();
		this.mGuestIdMap = new HashMap<Long, Long>();
	    this.mOrderIdMap = new HashMap<Long, Long>();
	    this.mOrderItemIdMap = new HashMap<Long, Long>();
	    this.mShipToIdMap = new HashMap<Long, Long>();
		
		// All seven lookups and SaveAction share the one injected resolver.
		this.mGuestLookup = new ShowGuest.GuestHashLookup(pResolver);
		this.mOrderItemLookup = new com.garmedor.android.model.entity.OrderItem.OrderItemLookup(pResolver);
		this.mShipToItemLookup = new com.garmedor.android.model.entity.ShipToItem.ShipToItemLookup(pResolver);
		this.mOrderLookup = new com.garmedor.android.model.entity.Order.OrderLookup(pResolver);
		this.mBillToLookup = new com.garmedor.android.model.entity.BillTo.BillToLookup(pResolver);
		this.mShipToLookup = new com.garmedor.android.model.entity.ShipTo.ShipToLookup(pResolver);
		this.mShowLookup = new com.garmedor.android.model.entity.Show.ShowLookup(pResolver);
	}
	
	@Override
	public void save(Show pShow) {
		new SaveAction<Show>(this.mResolver, 
				"Show", 
				com.garmedor.android.model.entity.Show.ShowColumns.ID.getColumnName(), 
				com.garmedor.android.model.entity.Show.ShowColumns.UID.getColumnName()) {
			
			@Override
			protected ContentValues getValues(final Show pItem) {
				// A show has no parent, so when it is not skipped its values go through unchanged.
				return DataSaveImpl.this.mShowLookup.hasHash(pItem) ? null
						: com.garmedor.android.model.entity.Show.getValues(pItem);
			}

			@Override
			protected String getMobileUid(final Show pItem) {
				return pItem.mobileUID;
			}

			@Override
			protected long getUid(final Show pItem) {
				return pItem.uid;
			}
		}.saveItem(pShow);
	}
	
	@Override
	public void save(final Guest pShow) {
		new SaveAction<Guest>(this.mResolver, 
				"ShowGuest", 
				ShowGuest.GuestCol.ID.getColumnName(), 
				ShowGuest.GuestCol.UID.getColumnName()) {
			
			@Override
			protected ContentValues getValues(final Guest pItem) {
				ContentValues aValues;
				
				if (DataSaveImpl.this.mGuestLookup.hasHash(pItem))
					aValues = null;
				else {
					aValues = ShowGuest.getValues(pItem);
					
					// showUID must be decimal text for a long; null or other text makes
					// Long.parseLong throw NumberFormatException before anything is written for
					// this guest.
					final long aShowId = Long.parseLong(pItem.showUID);  
					long aId;
					
					if (DataSaveImpl.this.mShowIdMap.containsKey(aShowId)) {
						aId = DataSaveImpl.this.mShowIdMap.get(aShowId);
					}
					else {
						// this.mResolver here is SaveAction's field, which holds the same resolver
						// the outer class got.
						aId = com.garmedor.android.model.entity.Show.getIdFromUid(this.mResolver, aShowId);
						
						DataSaveImpl.this.mShowIdMap.put(aShowId, aId);
					}
					
					aValues.put(ShowGuest.GuestCol.SHOW.getColumnName(), aId);
					// Because the key is removed, an update leaves the stored icon column as it is
					// and an insert omits it.
					aValues.remove(ShowGuest.GuestCol.ICON.getColumnName()); // the icon is not saved from the server data
				}
				
				return aValues;
			}

			@Override
			protected String getMobileUid(final Guest pItem) {
				return pItem.mobileUID;
			}

			@Override
			protected long getUid(final Guest pItem) {
				return pItem.uid;
			}
		}.saveItem(pShow);
	}
	
	@Override
	public void save(final Order pShow) {
		new SaveAction<Order>(this.mResolver,
				"OrderTable", 
				com.garmedor.android.model.entity.Order.OrderCol.ID.getColumnName(), 
				com.garmedor.android.model.entity.Order.OrderCol.UID.getColumnName()) {
			
			@Override
			protected ContentValues getValues(final Order pItem) {
				ContentValues aValues;
				
				if (DataSaveImpl.this.mOrderLookup.hasHash(pItem))
					aValues = null;
				else {
					aValues = com.garmedor.android.model.entity.Order.getValues(pItem);
					// The local guest id resolved here goes into mGuestIdMap, where ship-to and
					// bill-to saves find it too.
					final long aGuest = Long.parseLong(pItem.guestUID);
					long aId;
					
					if (DataSaveImpl.this.mGuestIdMap.containsKey(aGuest))
						aId = DataSaveImpl.this.mGuestIdMap.get(aGuest);
					else {
						aId = ShowGuest.getIdFromUid(this.mResolver, aGuest);
						
						DataSaveImpl.this.mGuestIdMap.put(aGuest, aId);
					}
					
					aValues.put(com.garmedor.android.model.entity.Order.OrderCol.GUEST.getColumnName(), aId);
				}
				
				return aValues;
			}

			@Override
			protected String getMobileUid(final Order pItem) {
				return pItem.mobileUID;
			}

			@Override
			protected long getUid(final Order pItem) {
				return pItem.uid;
			}
		}.saveItem(pShow);
	}
	
	@Override
	public void save(final OrderItem pShow) {
		new SaveAction<OrderItem>(this.mResolver, 
				"OrderItem", 
				com.garmedor.android.model.entity.OrderItem.OrderItemCol.ID.getColumnName(), 
				com.garmedor.android.model.entity.OrderItem.OrderItemCol.UID.getColumnName()) {
			
			@Override
			protected ContentValues getValues(final OrderItem pItem) {
				ContentValues aValues;
				
				if (DataSaveImpl.this.mOrderItemLookup.hasHash(pItem))
						aValues = null;
				else {
					aValues = com.garmedor.android.model.entity.OrderItem.getValues(pItem);
					// The order must already be stored for getIdFromUid to reach its row, and
					// whatever it returns is cached for later items of the same order.
					final long aOrderUid = Long.parseLong(pItem.orderUID);
					long aId;
					
					if (DataSaveImpl.this.mOrderIdMap.containsKey(aOrderUid))
						aId = DataSaveImpl.this.mOrderIdMap.get(aOrderUid);
					else {
						aId = com.garmedor.android.model.entity.Order.getIdFromUid(this.mResolver, aOrderUid);
						
						DataSaveImpl.this.mOrderIdMap.put(aOrderUid, aId);
					}
					
					aValues.put(com.garmedor.android.model.entity.OrderItem.OrderItemCol.ORDER.getColumnName(), aId);
				}
				
				return aValues;
			}

			@Override
			protected String getMobileUid(final OrderItem pItem) {
				return pItem.mobileUID;
			}

			@Override
			protected long getUid(final OrderItem pItem) {
				return pItem.uid;
			}
		}.saveItem(pShow);
	}
	
	@Override
	public void save(final ShipTo pShow) {
		new SaveAction<ShipTo>(this.mResolver, 
				"ShipTo", 
				com.garmedor.android.model.entity.ShipTo.ShipToCol.ID.getColumnName(), 
				com.garmedor.android.model.entity.ShipTo.ShipToCol.UID.getColumnName()) {
			
			@Override
			protected ContentValues getValues(final ShipTo pItem) {
				ContentValues aValues;
				
				if (DataSaveImpl.this.mShipToLookup.hasHash(pItem))
					aValues = null;
				else {
					aValues = com.garmedor.android.model.entity.ShipTo.getValues(pItem);
					final long aGuestUid = Long.parseLong(pItem.guestUID);
					long aId;
					
					if (DataSaveImpl.this.mGuestIdMap.containsKey(aGuestUid))
						aId = DataSaveImpl.this.mGuestIdMap.get(aGuestUid);
					else {
						aId = ShowGuest.getIdFromUid(this.mResolver, aGuestUid);
						
						DataSaveImpl.this.mGuestIdMap.put(aGuestUid, aId);
					}
					
					aValues.put(com.garmedor.android.model.entity.ShipTo.ShipToCol.GUEST.getColumnName(), aId);
				}
				
				return aValues;
			}

			@Override
			protected String getMobileUid(final ShipTo pItem) {
				return pItem.mobileUID;
			}

			@Override
			protected long getUid(final ShipTo pItem) {
				return pItem.uid;
			}
		}.saveItem(pShow);
		
	}
	
	@Override
	public void save(final ShipToItem pShow) {
		new SaveAction<ShipToItem>(this.mResolver, 
				"ShipToItem", 
				com.garmedor.android.model.entity.ShipToItem.ShipToItemCol.ID.getColumnName(), 
				com.garmedor.android.model.entity.ShipToItem.ShipToItemCol.UID.getColumnName()) {
			
			@Override
			protected ContentValues getValues(final ShipToItem pItem) {
				ContentValues aValues;
				
				if (DataSaveImpl.this.mShipToItemLookup.hasHash(pItem))
					aValues = null;
				else {
					aValues = com.garmedor.android.model.entity.ShipToItem.getValues(pItem);
					// A ship-to item always gets its order item's local id; its ship-to link is
					// optional.
					final long aOrderItemUid = Long.parseLong(pItem.orderItemUID);
					long aOrderItemId;
					
					if (DataSaveImpl.this.mOrderItemIdMap.containsKey(aOrderItemUid))
						aOrderItemId = DataSaveImpl.this.mOrderItemIdMap.get(aOrderItemUid);
					else {
						aOrderItemId = com.garmedor.android.model.entity.OrderItem.getIdFromUid(this.mResolver, aOrderItemUid);
						
						DataSaveImpl.this.mOrderItemIdMap.put(aOrderItemUid, aOrderItemId);
					}
					
					aValues.put(com.garmedor.android.model.entity.ShipToItem.ShipToItemCol.ORDERITEM.getColumnName(), aOrderItemId);
					
					// With no shipToUID no ship-to id is added, so the SHIPTO column holds only
					// what ShipToItem.getValues put there, if anything.
					if (pItem.shipToUID != null) {
						final long aShipToUid = Long.parseLong(pItem.shipToUID);
						long aShipToId;
						
						if (DataSaveImpl.this.mShipToIdMap.containsKey(aShipToUid)) 
							aShipToId = DataSaveImpl.this.mShipToIdMap.get(aShipToUid);
						else {
							aShipToId = com.garmedor.android.model.entity.ShipTo.getIdFromUid(this.mResolver, aShipToUid);
							
							DataSaveImpl.this.mShipToIdMap.put(aShipToUid, aShipToId);
						}
						
						aValues.put(com.garmedor.android.model.entity.ShipToItem.ShipToItemCol.SHIPTO.getColumnName(), aShipToId);
					}
				}
				
				return aValues;
			}

			@Override
			protected String getMobileUid(final ShipToItem pItem) {
				return pItem.mobileUID;
			}

			@Override
			protected long getUid(final ShipToItem pItem) {
				return pItem.uid;
			}
		}.saveItem(pShow);
		
	}
	
	@Override
	public void save(final BillTo pShow) {
		new SaveAction<BillTo>(this.mResolver,
				"BillTo",
				com.garmedor.android.model.entity.BillTo.BillToCol.ID.getColumnName(),
				com.garmedor.android.model.entity.BillTo.BillToCol.UID.getColumnName()) {

			@Override
			protected ContentValues getValues(final BillTo pItem) {
				ContentValues aValues;

				if (DataSaveImpl.this.mBillToLookup.hasHash(pItem))
					aValues = null;
				else {
					aValues = com.garmedor.android.model.entity.BillTo.getValues(pItem);
					// Same guest resolution as for orders and ship-tos, through the shared
					// mGuestIdMap.
					final long aGuestUid = Long.parseLong(pItem.guestUID);
					long aGuestId;

					if (DataSaveImpl.this.mGuestIdMap.containsKey(aGuestUid))
						aGuestId = DataSaveImpl.this.mGuestIdMap.get(aGuestUid);
					else {
						aGuestId = ShowGuest.getIdFromUid(this.mResolver,
								aGuestUid);

						DataSaveImpl.this.mGuestIdMap.put(aGuestUid, aGuestId);
					}

					aValues.put(com.garmedor.android.model.entity.BillTo.BillToCol.GUEST.getColumnName(), aGuestId);
				}

				return aValues;
			}

			@Override
			protected String getMobileUid(final BillTo pItem) {
				return pItem.mobileUID;
			}

			@Override
			protected long getUid(final BillTo pItem) {
				return pItem.uid;
			}
		}.saveItem(pShow);
	}	
	
	/**
	 * Template for one save. Subclasses supply the values (null to skip), the mobile uid and the
	 * server uid, and saveItem chooses update or insert against the local uri of mTable. Each
	 * instance here is built for a single saveItem call.
	 */
	protected static abstract class SaveAction<T> {
		protected ContentResolver mResolver;
		protected String mTable;
		protected String mIdColumn;
		protected String mUidColumn;
		/**
		 * Used both as the column read back in update and as the key of the new hash inside the
		 * values. getValues has to put the hash under this key; otherwise getAsString gives null,
		 * the match fails and the update always runs.
		 */
		protected String mHashCode = "hashcode";
		
		public SaveAction(final ContentResolver pResolver, final String pTable, final String pIdColumn, final String pUidColumn) {
			this.mResolver = pResolver;
			this.mTable = pTable;
			this.mIdColumn = pIdColumn;
			this.mUidColumn = pUidColumn;
		}
		
		/**
		 * Reads the stored hash of the row whose uid column equals pUid and writes only when it
		 * differs. For example, stored "abc" against new "abc" returns without writing, while
		 * stored "abc" against new "abd" goes on to the update.
		 */
		protected void update(final Uri pUri, final ContentValues pValues, final long pUid) {
			final Cursor aCursor = this.mResolver.query(pUri, new String[] {this.mHashCode}, this.mUidColumn + "=?", new String[] {Long.toString(pUid)}, null);
			
			if (aCursor.getCount() == 0)
				aCursor.close();
			
			if (aCursor.moveToFirst()) { // if it moves to the first item
				if (aCursor.getString(0).equals(pValues.getAsString(this.mHashCode))) { // stored hash matches, nothing to update
					aCursor.close();
					
					return;
				}
				
				aCursor.close();
			}
			
			// The update touches every row with that uid, and only the columns present in pValues.
			this.mResolver.update(pUri, pValues, this.mUidColumn + "=?", new String[] {Long.toString(pUid)});
		}
		
		/**
		 * pValues is changed in place: the id column gets the value of Queryable.getTempId()
		 * before the insert.
		 */
		protected void insert(final Uri pUri, final ContentValues pValues) {
			pValues.put(this.mIdColumn, Queryable.getTempId());
			this.mResolver.insert(pUri, pValues);
		}
		
		protected abstract ContentValues getValues(final T pItem);
		
		protected abstract String getMobileUid(final T pItem);
		
		protected abstract long getUid(final T pItem);
		
		protected void saveItem(final T pItem) {
			// Values are built first, so an item the lookup skips costs no table query.
			final ContentValues aValues = getValues(pItem);
			if (aValues == null) return;
			final String aMobileUid = getMobileUid(pItem);
			Uri aShowUri;
			
			// With a mobile uid, MobileUUID.getMobileUID turns it into the number matched against
			// the uid column. This path only updates and never inserts.
			if (aMobileUid != null) {
				aShowUri = ModelDescriptor.getLocalUri(this.mTable);
				final long aNumber = MobileUUID.getMobileUID(this.mResolver, aMobileUid);
				
				update(aShowUri, aValues, aNumber);
			}
			else {
				aShowUri = ModelDescriptor.getLocalUri(this.mTable);
				final long aUid = getUid(pItem);
				final String[] aProjection = new String[] {this.mIdColumn};
				
				// Existence check by server uid: one or more rows leads to an update, none to an
				// insert. A null cursor leaves the item unsaved.
				final Cursor aLookup = this.mResolver.query(aShowUri, aProjection, this.mUidColumn + "=?", new String[] {Long.toString(aUid)}, null);
				
				if (aLookup != null) {
					final int aCount = aLookup.getCount();
					
					aLookup.close();
					
					if (aCount > 0)
						update(aShowUri, aValues, aUid);
					else {
						insert(aShowUri, aValues);
					}
				}
			}
		}
	}
}

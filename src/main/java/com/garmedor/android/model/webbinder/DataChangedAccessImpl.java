/*
 * Finds the locally stored records of a show that still have pending sync work, and loads them. It
 * queries the PendingWork content table for rows that match a table name, a work type and a show
 * id. POST rows count as adds and PUT rows as modifications. The id column of each matching row is
 * then passed to the matching entity loader on the shared ContentResolver. getShowHeader checks
 * adds and then modifications for a single show. The list getters each use an anonymous
 * EntityGather subclass whose getItem supplies the loader for one entity type.
 */
package com.garmedor.android.model.webbinder;

import android.content.ContentResolver;
import android.database.Cursor;

import com.garmedor.android.logic.showsync.DataChangedAccess;
import com.garmedor.android.model.ModelDescriptor;
import com.garmedor.android.model.entity.PendingWork;
import com.garmedor.android.model.entity.PendingWork.PendingWorkCol;
import com.garmedor.android.model.entity.PendingWork.PendingWorkType;
import com.garmedor.android.model.entity.ShowGuest;
import com.garmedor.webservices.model.BillTo;
import com.garmedor.webservices.model.Guest;
import com.garmedor.webservices.model.Order;
import com.garmedor.webservices.model.OrderItem;
import com.garmedor.webservices.model.ShipTo;
import com.garmedor.webservices.model.ShipToItem;
import com.garmedor.webservices.model.Show;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class DataChangedAccessImpl implements DataChangedAccess
{
	/**
	 * The three placeholders are bound in this order: table name, work type ordinal as text, and
	 * show id.
	 */
	public static final String PENDING_LOOKUP = PendingWorkCol.TABLE + "=? AND "
			+ PendingWorkCol.TYPE + "=? AND "
			+ PendingWorkCol.SHOWID + "=?";
	/**
	 * The type column is matched against the enum ordinal, so reordering the PendingWorkType
	 * constants would change which rows match.
	 */
	protected static final String POST_LOOKUP = String.valueOf( PendingWorkType.POST.ordinal() );
	protected static final String PUT_LOOKUP = String.valueOf( PendingWorkType.PUT.ordinal() );

	protected ContentResolver mResolver;

	@Inject
	public DataChangedAccessImpl( final ContentResolver pResolver )
	{
		mResolver = pResolver;
	}

	/**
	 * Returns null when neither query finds a row, and also when a cursor is null. Modifications
	 * are only queried when there are no adds, so the show is loaded at most once.
	 */
	public Show getShowHeader( final long pShowId )
	{
		final String aTable = Show.class.getSimpleName();

		Show aShow = null;
		Cursor addsCursor = getAdds( aTable, pShowId );

		if ( addsCursor != null && addsCursor.getCount() > 0 )
		{
			// The cursor only served as an existence check, so it is closed before the show is
			// loaded.
			addsCursor.close();

			aShow = com.garmedor.android.model.entity.Show.getShow( mResolver, pShowId );
		}
		else
		{
			if ( addsCursor != null )
				addsCursor.close();

			Cursor modsCursor = getMods( aTable, pShowId );

			if ( modsCursor != null && modsCursor.getCount() > 0 )
			{
				modsCursor.close();

				aShow = com.garmedor.android.model.entity.Show.getShow( mResolver, pShowId );
			}
			else
			{
				if ( modsCursor != null )
					modsCursor.close();
			}
		}

		return aShow;
	}

	public List<Guest> getShowGuests( final long pShowId )
	{
		// Pending rows for guests are looked up under the table name "ShowGuest", and each row id
		// is loaded with ShowGuest.getGuest.
		return new EntityGather<Guest>( ShowGuest.class.getSimpleName(), pShowId, mResolver )
		{

			@Override
			protected Guest getItem( final long pId )
			{
				return ShowGuest.getGuest( mResolver, pId );
			}
		}.getList();
	}

	public List<Order> getOrders( final long pShowID )
	{
		// Uses the literal "OrderTable" rather than the class name, because the lookup is a plain
		// string equality on the table column.
		return new EntityGather<Order>( "OrderTable", pShowID, mResolver )
		{

			@Override
			protected Order getItem( final long pId )
			{
				return com.garmedor.android.model.entity.Order.getOrder( mResolver, pId );
			}
		}.getList();
	}

	public List<OrderItem> getOrderItems( final long pShowID )
	{
		return new EntityGather<OrderItem>( OrderItem.class.getSimpleName(), pShowID, mResolver )
		{

			@Override
			protected OrderItem getItem( final long pId )
			{
				return com.garmedor.android.model.entity.OrderItem.getOrderItem( mResolver, pId );
			}
		}.getList();
	}

	public List<com.garmedor.webservices.model.ShipTo> getShipTos(	final long pShowID )
	{
		return new EntityGather<ShipTo>( ShipTo.class.getSimpleName(), pShowID, mResolver )
		{

			@Override
			protected ShipTo getItem( final long pId )
			{
				return com.garmedor.android.model.entity.ShipTo.getShipTo( mResolver, pId );
			}
		}.getList();
	}

	public List<ShipToItem> getShipItems( final long pShowID )
	{
		return new EntityGather<ShipToItem>( ShipToItem.class.getSimpleName(), pShowID, mResolver )
		{

			@Override
			protected ShipToItem getItem( final long pId )
			{
				return com.garmedor.android.model.entity.ShipToItem.getShipToItem( mResolver, pId );
			}
		}.getList();
	}

	public List<BillTo> getBillTos( final long pShowID )
	{
		return new EntityGather<BillTo>( BillTo.class.getSimpleName(), pShowID, mResolver )
		{

			@Override
			protected BillTo getItem( final long pId )
			{
				return com.garmedor.android.model.entity.BillTo.getBillTo( mResolver, pId );
			}
		}.getList();
	}

	/**
	 * Returns the raw cursor, which may be null; the caller owns it and must close it, as
	 * getShowHeader does.
	 */
	protected Cursor getAdds( final String pTableName, final long pShowId )
	{
		Cursor cursor = mResolver.query( ModelDescriptor.getLocalUri( PendingWork.class.getSimpleName() ),
						new String[] { PendingWorkCol.ID.getFQName() }, PENDING_LOOKUP,
						new String[] { pTableName, POST_LOOKUP, Long.toString( pShowId ) }, null );

		return cursor;
	}

	protected Cursor getMods( final String pTableName, final long pShowId )
	{
		Cursor cursor = mResolver.query( ModelDescriptor.getLocalUri( PendingWork.class.getSimpleName() ),
						new String[] { PendingWorkCol.ID.getFQName() }, PENDING_LOOKUP,
						new String[] { pTableName, PUT_LOOKUP, Long.toString( pShowId ) }, null );

		return cursor;
	}

	/**
	 * Template for building a show's pending-change list for one table. mTable and mShowId are
	 * fixed at construction, and subclasses only decide how one id becomes an item.
	 */
	protected static abstract class EntityGather<T>
	{
		protected String mTable;
		protected long mShowId;
		protected ContentResolver mResolver;

		public EntityGather( final String pTable, final long pShowID, final ContentResolver pResolver )
		{
			mTable = pTable;
			mShowId = pShowID;
			mResolver = pResolver;
		}

		protected abstract T getItem( long pId );

		/**
		 * Same query as the outer getAdds, but it uses the table stored in this gatherer.
		 */
		protected Cursor getAdds( final long pShowId )
		{
			Cursor cursor = mResolver.query( ModelDescriptor.getLocalUri( PendingWork.class.getSimpleName() ),
							new String[] { PendingWorkCol.ID.getFQName() }, PENDING_LOOKUP,
							new String[] { mTable, DataChangedAccessImpl.POST_LOOKUP, Long.toString( pShowId ) }, null );

			return cursor;
		}

		protected Cursor getMods( final long pShowId )
		{
			Cursor cursor = mResolver.query( ModelDescriptor.getLocalUri( PendingWork.class.getSimpleName() ),
							new String[] { PendingWorkCol.ID.getFQName() }, PENDING_LOOKUP,
							new String[] { mTable, DataChangedAccessImpl.PUT_LOOKUP, Long.toString( pShowId ) }, null );

			return cursor;
		}

		/**
		 * Collects adds first and then modifications, each in cursor order, and skips ids that
		 * load as null. An id that has both a POST row and a PUT row is added twice. For example,
		 * two POST rows and one PUT row give up to three items, with the two adds first.
		 */
		public List<T> getList()
		{
			List<T> aItemList = new ArrayList<T>();

			Cursor addsCursor = getAdds( mShowId );

			if ( addsCursor != null && addsCursor.getCount() > 0 )
			{
				// A fresh cursor starts before the first row, so moveToNext visits every row.
				while ( addsCursor.moveToNext() )
				{
					T aItem = getItem( addsCursor.getLong( 0 ) );
					if ( aItem != null )
						aItemList.add( aItem );
				}
			}

			Cursor modsCursor = getMods( mShowId );

			if ( modsCursor != null && modsCursor.getCount() > 0 )
			{
				while ( modsCursor.moveToNext() )
				{
					T aItem = getItem( modsCursor.getLong( 0 ) );
					if ( aItem != null )
						aItemList.add( aItem );
				}
			}

			// Both cursors stay open until both loops have finished, and are closed only here.
			if ( addsCursor != null )
			{
				addsCursor.close();
			}

			if ( modsCursor != null )
			{
				modsCursor.close();
			}

			return aItemList;
		}
	}
}

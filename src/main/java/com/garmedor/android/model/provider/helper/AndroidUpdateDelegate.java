/*
 * Applies update requests to the content provider: shipping choices, interest dates, checkout
 * state, guest details and removal of custom ship-tos. Price summaries are handed to
 * GuestPriceUpdate, and conversions go to an IOSplitAsync taken from the provider. Each public
 * method takes one request object and writes through the shared ContentResolver; the guest-details
 * path also posts an UpdateComplete on the bus. updateShipping reads the direct-ship power-up and
 * may set the order's direct-ship flag through updateOrderDirect. The static updateGuestDetails,
 * putPhone and putAddress only map a GuestDetails onto ContentValues keys and never touch the
 * provider.
 */
package com.garmedor.android.model.provider.helper;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.garmedor.android.R;
import com.garmedor.android.data.ConsultantProvider;
import com.garmedor.android.data.event.ConvertToIO;
import com.garmedor.android.data.event.UpdateComplete;
import com.garmedor.android.data.model.Guest;
import com.garmedor.android.data.model.GuestDetails;
import com.garmedor.android.data.model.Interests;
import com.garmedor.android.data.model.PriceSummary;
import com.garmedor.android.data.model.ShipToLocation;
import com.garmedor.android.model.ModelDescriptor;
import com.garmedor.android.model.entity.ConsultantInfo;
import com.garmedor.android.model.entity.Order;
import com.garmedor.android.model.entity.ShipTo;
import com.garmedor.android.model.entity.ShipToItem;
import com.garmedor.android.model.entity.ShowGuest;
import com.garmedor.android.model.provider.GuestPriceUpdate;
import com.garmedor.android.util.Utils;
import com.squareup.otto.Bus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import javax.inject.Inject;
import javax.inject.Provider;

public class AndroidUpdateDelegate
{
	/**
	 * Formatters for stored dates: the full day for learn-more and future booking, only the year
	 * and month for potential booking.
	 */
	private final SimpleDateFormat yymmddSdf = new SimpleDateFormat("yyyy-MM-dd");
	private final SimpleDateFormat yymmSdf = new SimpleDateFormat("yyyy-MM");
	
	protected ContentResolver mResolver;
	protected Context mContext;
	protected GuestPriceUpdate mPriceUpdate;
	protected Bus mEventBus;
	protected Provider<IOSplitAsync> mSplit;
	
	@Inject
	AndroidUpdateDelegate(Context pContext, ContentResolver pResolver, GuestPriceUpdate pPriceUpdate,
			Bus pEventBus, Provider<IOSplitAsync> pSplit)
	{
		this.mResolver = pResolver;
		this.mPriceUpdate = pPriceUpdate;
		this.mContext = pContext;
		this.mEventBus = pEventBus;
		this.mSplit = pSplit;
	}
	
	public void processConvert(ConvertToIO.Request pIOEvent)
	{
		// A new IOSplitAsync is requested from the provider on every call and then executed with
		// the request.
		mSplit.get().execute(pIOEvent);
	}
	
	public void updatePrice(PriceSummary.SetTargets.SummaryUpdate pUpdate)
	{
		this.mPriceUpdate.handlePriceSummary(pUpdate);
	}
	
	public void updateShipping(ShipToLocation.ShippingUpdate pUpdate)
	{
		// Holds the ship-to reference and ship type for every matching ShipToItem row; the
		// capacity of 1 is only an initial size and grows to fit both values.
		ContentValues aValues = new ContentValues(1);
		ShipToLocation.ShippingSet aValue = pUpdate.set;
		
		//An id of -1 means no ship to location is set
		if (aValue.id == -1L)
		{
			aValues.putNull(ShipToItem.ShipToItemCol.SHIPTO.getColumnName());
		}
		else
		{
			aValues.put(ShipToItem.ShipToItemCol.SHIPTO.getColumnName(), aValue.id);
		}
		
		// The ship type is stored as its enum ordinal, so reordering the ShipType constants would
		// change the meaning of rows already stored.
		aValues.put(ShipToItem.ShipToItemCol.SHIP_TYPE.getColumnName(), aValue.type.ordinal());
		
		//Get the ship to items of the guest's order items
		//We have to use a custom uri to join the right tables
		Cursor aCursor = mResolver.query(ModelDescriptor.getJoinUri("ShowGuest", "OrderTable", 
				"OrderItem", "ShipToItem"), 
				new String[]{ShipToItem.ShipToItemCol.ID.getFQName()}, ShowGuest.GuestCol.ID.getFQName() + "=?", 
				new String[]{Long.toString(pUpdate.guestID)}, null);
		
		// Builds a SQL IN list from the returned ids; rows 4, 7 and 9 give (4, 7, 9). The ids are
		// longs read from the cursor, so the text holds only numbers, commas and spaces.
		StringBuilder aSet = new StringBuilder("(");
		//Set from the query
		if (aCursor != null && aCursor.moveToFirst())
		{
			//Make the set
			aSet.append(Long.toString(aCursor.getLong(0)));
			while (aCursor.moveToNext())
			{
				aSet.append(String.format(", %s", Long.toString(aCursor.getLong(0))));
			}
			
			aCursor.close();
			aSet.append(")");
			
			//This will update all of the items which are attached to the correct shipping address
			mResolver.update(ModelDescriptor.getUri("ShipToItem"), aValues, 
					ShipToItem.ShipToItemCol.ID.getFQName() + " IN " + aSet.toString(), null);
			
			//Determine if I need to update the order
			ConsultantProvider.PowerUps aPower = ConsultantInfo.getDirectShip(mResolver);
			
			//This is null if we do not have directship
			if (aPower != null)
			{
				//We need to get the order id
				long aOrderId = ShowGuest.getOrder(mResolver, pUpdate.guestID);
				// Direct-ship rule: a custom address turns direct ship on, and a host address
				// turns it off unless the power-up is DIRECT_SHIP_2; any other type leaves the
				// order unchanged.
				Uri aTarget = ModelDescriptor.getUri("OrderTable", aOrderId);
				//If it is custom we want to have directship
				if (aValue.type == ShipToLocation.ShipType.Custom)
				{
					updateOrderDirect(aTarget, true);
				}
				else if ((aValue.type == ShipToLocation.ShipType.Host)
						&& (aPower != ConsultantProvider.PowerUps.DIRECT_SHIP_2))
				{
					//If we are hosting and the power is not DIRECT_SHIP_2
					updateOrderDirect(aTarget, false);
				}
			}
		}
		else if (aCursor != null)
		{
			// No matching ship-to items, so only the cursor is closed and neither the items nor
			// the order change; a null cursor skips everything.
			aCursor.close();
		}
	}
	
	protected void updateOrderDirect(Uri pTarget, boolean pDirectShip)
	{
		ContentValues aValues = new ContentValues();
		// Writes only the DIRECTSHIP column of the order row the URI points to; the URI already
		// carries the id, so no selection is passed.
		aValues.put(Order.OrderCol.DIRECTSHIP.getColumnName(), pDirectShip);
		mResolver.update(pTarget, aValues, null, null);
	}
	
	public void updateInterests(Interests.SetTargets.InterestUpdate pUpdate)
	{
		//Get the column of the item to update
		ContentValues aValues = new ContentValues(1);
		// The first switch picks the guest column for the target, and the second converts the
		// value into that column's format.
		String aCol = "";
		switch (pUpdate.target)
		{
			case Learn:
				aCol = ShowGuest.GuestCol.LEARNMOREDATE.getColumnName();
				break;
			case Booking:
				aCol = ShowGuest.GuestCol.POTENTIALBOOKINGDATE.getColumnName();
				break;
			case Future:
				aCol = ShowGuest.GuestCol.FUTUREBOOKINGDATE.getColumnName();
				break;
			case Newsletter:
				aCol = ShowGuest.GuestCol.WANTSNEWSLETTER.getColumnName();
				break;
		}
		
		switch (pUpdate.target)
		{
			case Learn:
			case Future:
			{
				//Comes in a a long for epoch time in milliseconds
				Calendar aCal = Calendar.getInstance();
				aCal.setTimeZone(TimeZone.getTimeZone("America/Chicago"));
				// Learn and Future updates carry epoch milliseconds and are cast to the long
				// variant; an update whose class does not match its target throws
				// ClassCastException here.
				Interests.SetTargets.InterestLongUpdate aUpdate = (Interests.SetTargets.InterestLongUpdate) pUpdate;
				aCal.setTimeInMillis(aUpdate.value);
				aValues.put(aCol, this.yymmddSdf.format(aCal.getTime()));
				break;
			}
			case Booking:
			{
				Calendar bCal = Calendar.getInstance();
				bCal.setTimeZone(TimeZone.getTimeZone("America/Chicago"));
				Interests.SetTargets.InterestLongUpdate aUpdate = (Interests.SetTargets.InterestLongUpdate) pUpdate;
				bCal.setTimeInMillis(aUpdate.value);
				// Booking keeps only the year and month, so two instants in the same month store
				// the same value.
				aValues.put(aCol, this.yymmSdf.format(bCal.getTime()));
				break;
			}
			case Newsletter:
			{
				Interests.SetTargets.InterestBooleanUpdate aUpdate = (Interests.SetTargets.InterestBooleanUpdate) pUpdate;
				aValues.put(aCol, (aUpdate.value) ? 1 : 0);
				break;
			}
		}
		
		this.mResolver.update(ModelDescriptor.getUri("ShowGuest"), aValues, "_id = ?", 
				new String[]{Long.toString(pUpdate.guestID)});
	}
	
	public void updateGuest(Guest.CheckoutUpdate pUpdate)
	{
		// Only an uncheckout does any work: the guest's order is looked up and reset through
		// Order.uncheckoutGuest, while a checkout request changes nothing here.
		Boolean aBool = pUpdate.checkedOut;
		if (!aBool)
		{
			long aOrderID = ShowGuest.getOrder(mResolver, pUpdate.guestID);
			Order.uncheckoutGuest(mContext, aOrderID);
		}
	}
	
	public void updateGuestDetails(UpdateComplete.GuestDetailsUpdateRequest pRequest)
	{
		// Null details means the guest is deleted rather than edited; in both cases an
		// UpdateComplete of type Guest for this id is posted at the end.
		if (pRequest.details == null)
		{
			ShowGuest.deleteShowGuest(mContext, pRequest.guestID);
		}
		else
		{
			GuestDetails aDetails = pRequest.details;
			//Put all the guest values
			ContentValues aValue = updateGuestDetails(aDetails);
			
			//Don't overwrite the original message.  Just suggest one if needed
			if (aDetails.getEmailMessage() == null)
			{
				aValue.put("messageCannotChangeEmail", mContext.getString(R.string.message_email_update));
			}
			
			Uri aTarget = ModelDescriptor.getUri("ShowGuest", pRequest.guestID);
			mResolver.update(aTarget, aValue, null, null);
			
			// The order row is written separately because useShowDate lives on the order, which is
			// found through the guest's order id.
			ContentValues aOrderValues = new ContentValues();
			aOrderValues.put(Order.OrderCol.USESHOWDATE.getColumnName(), pRequest.useShowDate);
			aTarget = ModelDescriptor.getUri("OrderTable", 
					ShowGuest.getOrder(mResolver, pRequest.guestID));
			
			mResolver.update(aTarget, aOrderValues, null, null);
		}
		
		mEventBus.post(new UpdateComplete(UpdateComplete.Type.Guest, pRequest.guestID));
	}
	
	public void removeCustomShipTos(ShipToLocation.ShippingRemove pRemove)
	{
		//Delete all ship tos of the guest
		long aGuestId = pRemove.guestID;
		
		//Get URI for query
		Uri aUri = ModelDescriptor.getJoinUri("ShipTo");
		
		//Get projection
		String[] aProjection = Utils.getProjection(ShipTo.ShipToCol.values());
		
		//Get the selection columns
		String aSelection = ShipTo.ShipToCol.GUEST.getFQName() + "=?";
		//Get selection arguments
		String[] aSelectionArgs = new String[]{Long.toString(aGuestId)};
		
		//Get the cursor
		Cursor aCursor = mResolver.query(aUri, aProjection, aSelection, aSelectionArgs, null);
		
		// The ids are collected first and the cursor is closed in finally before any delete runs,
		// so no delete happens while the cursor is open.
		List<Long> aIdList = new ArrayList<Long>();
		try
		{
			while (aCursor.moveToNext())
			{
				// The column index is the ordinal of ID, which matches only while the projection
				// lists columns in ShipToCol.values() order.
				aIdList.add(aCursor.getLong(ShipTo.ShipToCol.ID.ordinal()));
			}
		}
		finally
		{
			aCursor.close();
		}
		
		//Iterate through the id list and delete each shipto
		for (Long aId : aIdList)
		{
			mResolver.delete(ModelDescriptor.getUri("ShipTo", aId), null, null);
		}
	}
	
	/**
	 * Maps each GuestDetails field to its ShowGuest column key, with gender stored as its enum
	 * ordinal in the icon column and the preferred phone likewise as an ordinal. Being public and
	 * static, it lets callers build the same values without a delegate.
	 */
	public static ContentValues updateGuestDetails(GuestDetails pDetails)
	{
		//Put all the guest values
		ContentValues aValue = new ContentValues();
		aValue.put("firstName", pDetails.getFirstName());
		aValue.put("middleName", pDetails.getMiddleName());
		aValue.put("lastName", pDetails.getLastName());
		aValue.put("preferredName", pDetails.getPreferredName());
		aValue.put("email", pDetails.getEmail());
		aValue.put("icon", pDetails.getGender().ordinal());
		aValue.put("canChangeEmail", pDetails.isEmailEditable());
		
		putPhone(aValue, pDetails.getPhone());
		putAddress(aValue, pDetails.getAddress());
		
		return aValue;
	}
	
	protected static void putPhone(ContentValues pValues, GuestDetails.Phone pPhone)
	{
		pValues.put("dayPhone", pPhone.getDay());
		pValues.put("eveningPhone", pPhone.getEvening());
		pValues.put("cellPhone", pPhone.getCell());
		pValues.put("preferredPhone", pPhone.getPreferredPhone().ordinal());
	}
	
	protected static void putAddress(ContentValues pValues, GuestDetails.Address pDetails)
	{
		pValues.put("address1", pDetails.getAddress1());
		pValues.put("address2", pDetails.getAddress2());
		pValues.put("address3", pDetails.getAddress3());
		pValues.put("city", pDetails.getCity());
		pValues.put("state", pDetails.getState());
		pValues.put("zip", pDetails.getZip());
	}
}

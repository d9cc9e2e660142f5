/*
 * Checks a promo code entered for a show guest, applies it to the guest's order, and reports the
 * outcome on the Otto bus once the show has synced. The task from getValidCheck runs isValid off
 * the main thread; an invalid result is posted at once, while a valid one registers a
 * ValidationContentObserver on the show's local URI and starts a ShowSync service call. When the
 * show row changes and is no longer syncing, the observer runs a CheckPastHost task once, which
 * compares the order's first applied promo code with the entered code and posts the shared event,
 * retrying if the show is syncing again.
 */
package com.garmedor.android.model.provider.helper;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.garmedor.android.R;
import com.garmedor.android.data.event.PastHostValidationEvent;
import com.garmedor.android.model.ModelDescriptor;
import com.garmedor.android.model.entity.Order;
import com.garmedor.android.model.entity.Show;
import com.garmedor.android.model.entity.ShowGuest;
import com.garmedor.android.model.net.RestService;
import com.garmedor.android.util.Utils;
import com.squareup.otto.Bus;

import java.util.Calendar;
import java.util.TimeZone;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;

public class ValidationFactory
{
	protected Bus mEventBus;
	protected Context mContext;
	protected Resources mResources;
	protected ContentResolver mResolver;
	
	@Inject ValidationFactory(FragmentActivity pActivity, Bus pEventBus)
	{
		// Only the application context is stored; the activity itself is not referenced after
		// construction.
		mContext = pActivity.getApplicationContext();
		mEventBus = pEventBus;
		mResources = pActivity.getResources();
		mResolver = pActivity.getContentResolver();
	}
	
	/**
	 * pGuestID must not be null, because it is unboxed when passed to isValid. The caller must
	 * execute the returned task; it is not started here.
	 */
	public AsyncTask<Void,Void,CheckPastHost> getValidCheck(final String code, final Long pGuestID)
	{
		return new AsyncTask<Void, Void, CheckPastHost>()
		{
			@Override
			protected CheckPastHost doInBackground(Void... voids)
			{
				PastHostValidationEvent aEvent = isValid(code, pGuestID);
				return new CheckPastHost(code, pGuestID, aEvent, mResolver, mResources, mEventBus, mContext);
			}

			@Override
			protected void onPostExecute(CheckPastHost pPastHost)
			{
				super.onPostExecute(pPastHost);
				// A failed local check is reported immediately, and no sync is started.
				if (!pPastHost.mEvent.isValid)
				{
					mEventBus.post(pPastHost.mEvent);
				}
				else
				{
					// new Handler() binds to the looper of the thread running onPostExecute. The
					// CheckPastHost keeps the observer so it can unregister it once the check
					// ends.
					ValidationContentObserver aObserver = new ValidationContentObserver(new Handler(), pPastHost);
					pPastHost.setObserver(aObserver);
					long showId = ShowGuest.getShow(mContext, pGuestID);
					// Registered before the sync starts so the show row's change after syncing is
					// not missed; false limits notifications to this exact URI.
					mResolver.registerContentObserver(ModelDescriptor.getLocalUri("Show", showId), false, aObserver);
					
					mContext.startService(new Intent(mContext, RestService.class)
						.setAction("com.garmedor.android.ShowSync").putExtra("showId", showId));
				}

			}
		};
	}
	
	/**
	 * Returns an event that stays invalid unless every step succeeds. An empty code gives an
	 * invalid event with no error message and changes nothing; a code already in use puts the
	 * other promo's name into the error message. Otherwise the code is added to the guest's order,
	 * and the guest row and order are updated before the event is marked valid.
	 */
	protected PastHostValidationEvent isValid(String code, long guestId)
	{
		PastHostValidationEvent aEvent = new PastHostValidationEvent(code, false);
		if(code.length() > 0)
		{
			long showId = ShowGuest.getShow(mContext, guestId);
			String duplicatePromoName = Show.isPromoCodeInUse(mContext, showId, code);
			
			if(!TextUtils.isEmpty(duplicatePromoName))
			{
				aEvent.errorMessage = getResources().getString(R.string.message_duplicate_promo_code, duplicatePromoName);
			}
			else
			{
				Order.addPromoCode(mContext, Order.getGuestsOrderId(mContext, guestId), code);
	
				ContentValues values = new ContentValues();
				// lastHostDate becomes 13 calendar months from now, counted in the America/Chicago
				// zone; the stored value is epoch milliseconds.
				Calendar aCalendar = Calendar.getInstance(TimeZone.getTimeZone("America/Chicago"));
				aCalendar.add(Calendar.MONTH, 13);
				values.put("lastHostDate", aCalendar.getTimeInMillis());
				getContentResolver().update(ModelDescriptor.getUri("ShowGuest"), values, "_id = ?", new String[]{Long.toString(guestId)});
				
				long orderId = ShowGuest.getOrder(mContext, guestId);
				// Offline, the order goes through updateOfflineGuestPHD with no values; online,
				// its discount amount is cleared to null.
				if (!Utils.isUserOnline(mContext))
				{
					Order.updateOfflineGuestPHD(mContext, orderId, new ContentValues());
				}
				else
				{
					ContentValues discountAmount = new ContentValues();
					discountAmount.putNull(Order.OrderCol.ORDERDISCOUNTAMOUNT.toString());
					Order.updateOrder(mContext, orderId, discountAmount);
					
				}
				
				aEvent.isValid = true;
			}
		}
		return aEvent;
	}

	protected Resources getResources()
	{
		return mResources;
	}

	protected ContentResolver getContentResolver()
	{
		return mResolver;
	}
	
	/**
	 * Holds the pending CheckPastHost and starts it at most once. After starting it, mPastHost
	 * becomes null, so later notifications do nothing until CheckPastHost.onPostExecute installs a
	 * retry.
	 */
	protected static class ValidationContentObserver extends ContentObserver
	{
		protected CheckPastHost mPastHost;
		public ValidationContentObserver(Handler pHandler, CheckPastHost pPastHostCheck)
		{
			super(pHandler);
			mPastHost = pPastHostCheck;
		}
		
		@Override
		public synchronized void onChange(boolean selfChange)
		{
			super.onChange(selfChange);

			// Equivalent to mPastHost != null && !mPastHost.isSyncing(); while the show is still
			// syncing, the task is kept for the next change.
			if((mPastHost == null || !mPastHost.isSyncing()) && mPastHost != null)
			{
				mPastHost.execute((Void)null);
				mPastHost = null;
			}
		}
	}
	
	/**
	 * Confirms, once the show has synced, that the order's stored promo code matches the entered
	 * one, then posts mEvent. mEvent is the object built by isValid and is changed in place on a
	 * mismatch.
	 */
	protected static class CheckPastHost extends AsyncTask<Void, Void, PastHostValidationEvent>
	{
		protected String mCode;
		protected long mGuestID;
		protected Context mContext;
		protected Resources mResources;
		protected Bus mEventBus;
		protected ContentResolver mResolver;
		protected PastHostValidationEvent mEvent;
		protected ContentObserver mObserver;

		public CheckPastHost(String pCode, long pGuestID, PastHostValidationEvent pEvent, ContentResolver pResolver, Resources pResources, Bus pEventBus, Context pContext)
		{
			mCode = pCode;
			mContext = pContext;
			mResolver = pResolver;
			mGuestID = pGuestID;
			mEvent = pEvent;
			mResources = pResources;
			mEventBus = pEventBus;
		}
				
		public void setObserver(ContentObserver pObserver)
		{
			mObserver = pObserver;
		}
		
		@Override
		protected PastHostValidationEvent doInBackground(Void... voids)
		{
			PastHostValidationEvent aEvent = null;
			// Returns null while the show is syncing, and onPostExecute treats that as the signal
			// to retry.
			if(!isSyncing())
			{
				// Only the first code in the order's applied list is compared; a missing row or an
				// unreadable list gives "", which fails any non-empty code.
				if(getPromoCode().equals(mCode))
				{
					aEvent =  mEvent; 
				}
				else
				{
					mEvent.isValid = false;
					mEvent.errorMessage = mResources.getString(R.string.message_promo_code_invalid);
					aEvent =  mEvent;
				}
			}
			return aEvent;
		}

		@Override
		protected void onPostExecute(PastHostValidationEvent pastHostValidationEvent)
		{
			super.onPostExecute(pastHostValidationEvent);
			// A non-null result ends the check: the observer is unregistered and the event is
			// posted, valid or not.
			if (pastHostValidationEvent != null)
			{
				if (mObserver != null)
				{
					mResolver.unregisterContentObserver(mObserver);
				}
				mEventBus.post(mEvent);
			}
			else if (mObserver instanceof ValidationContentObserver)
			{
				// The show is syncing again, so a fresh task waits for its next change.
				CheckPastHost aRetry = new CheckPastHost(mCode, mGuestID, mEvent, mResolver, mResources, mEventBus, mContext);
				aRetry.setObserver(mObserver);
				// Locks the observer, the same monitor its synchronized onChange uses, so the swap
				// cannot interleave with a running onChange.
				synchronized (mObserver)
				{
					((ValidationContentObserver) mObserver).mPastHost = aRetry;
				}
				// Calling onChange directly rechecks now; if the show is still syncing, the retry
				// waits for the next real change.
				mObserver.onChange(false);
			}
		}
		
		/**
		 * Reads the sync flag by ShowColumns ordinal, so the Show table's column order must match
		 * that enum. A missing row counts as not syncing.
		 */
		protected boolean isSyncing()
		{
			long showId = ShowGuest.getShow(mContext, mGuestID);
			Cursor c = mResolver.query(ModelDescriptor.getLocalUri("Show", showId), null, null, null, null);
			try
			{
				if (c != null && c.moveToFirst())
				{
					return c.getInt(Show.ShowColumns.ISSYNCING.ordinal()) == 1;
				}
			}
			finally
			{
				if (c != null)
				{
					c.close();
				}
			}
			return false;
		}
		
		protected String getPromoCode()
		{
			String aCode = "";
			long aOrderID = ShowGuest.getOrder(mResolver, mGuestID);
			Cursor c = mResolver.query(ModelDescriptor.getUri("OrderTable", aOrderID), null, null, null, null);
			try
			{
				if (c != null && c.moveToFirst())
				{
					String aValue = c.getString(Order.OrderCol.APPLIED_PROMO_CODES.ordinal());
					if(aValue != null)
					{
						try
						{
							JSONArray aJSON = new JSONArray(aValue);
							// An empty array makes getString(0) throw JSONException, which is
							// caught here and leaves aCode as "".
							aCode = aJSON.getString(0);
						}
						catch (JSONException ex)
						{
							ex.printStackTrace();
						}
					}
				}
			}
			finally
			{
				if (c != null)
				{
					c.close();
				}
			}
			return aCode;
		}
	}
}

/*
 * Holds the nine loader callbacks injected through the constructor and hands each one out as a
 * support LoaderManager.LoaderCallbacks, typed with the result its loader produces. Callers can
 * pass that object to a LoaderManager without knowing the concrete callback class. This class sets
 * the callbacks only in its constructor, so each getter returns the same instance on every call.
 */
package com.garmedor.android.model.provider.helper;

import android.support.v4.app.LoaderManager;

import com.garmedor.android.data.event.GuestDetailUpdate;
import com.garmedor.android.data.event.GuestItemsEvent;
import com.garmedor.android.data.event.GuestPromotionEvent;
import com.garmedor.android.data.event.GuestSetShippingUpdate;
import com.garmedor.android.data.event.GuestUpdate;
import com.garmedor.android.data.model.Interests;
import com.garmedor.android.data.model.PaymentItem;
import com.garmedor.android.data.model.PriceSummary;
import com.garmedor.android.data.model.ShipToLocation;
import com.garmedor.android.model.provider.callback.GuestCallback;
import com.garmedor.android.model.provider.callback.GuestDetailsCallback;
import com.garmedor.android.model.provider.callback.GuestItemsCallback;
import com.garmedor.android.model.provider.callback.GuestPriceSummaryCallback;
import com.garmedor.android.model.provider.callback.GuestSetShippingCallback;
import com.garmedor.android.model.provider.callback.GuestShippingCallback;
import com.garmedor.android.model.provider.callback.InterestsCallback;
import com.garmedor.android.model.provider.callback.PaymentCallback;
import com.garmedor.android.model.provider.callback.PromotionCallback;

import javax.inject.Inject;

public class AndroidLoaderCallbacks
{
	/**
	 * Each field's declared type must implement LoaderCallbacks of the type its getter returns, or
	 * that getter would not compile; being protected, the fields are also visible to subclasses.
	 */
	protected GuestItemsCallback mCallback;
	protected GuestPriceSummaryCallback mPriceSummary;
	protected GuestCallback mGuestCallback;
	protected InterestsCallback mInterestCallback;
	protected GuestShippingCallback mShippingCallback;
	protected PaymentCallback mPaymentCallback;
	protected PromotionCallback mPromotionCallback;
	protected GuestSetShippingCallback mShippingSetCallback;
	protected GuestDetailsCallback mGuestDetailsCallback;
	
	
	@Inject
	AndroidLoaderCallbacks(GuestItemsCallback pCallback, 
			GuestCallback pGuestCallback, InterestsCallback pInterestCallback, GuestShippingCallback pShippingCallback,
			GuestPriceSummaryCallback pPriceSummary, PaymentCallback pPaymentCallback, PromotionCallback pPromotionCallback,
			GuestSetShippingCallback pShippingSetCallback, GuestDetailsCallback pGuestDetails)
	{
		this.mPriceSummary = pPriceSummary;
		this.mCallback = pCallback;
		this.mGuestCallback = pGuestCallback;
		this.mInterestCallback = pInterestCallback;
		this.mShippingCallback = pShippingCallback;
		this.mPaymentCallback = pPaymentCallback;
		this.mPromotionCallback = pPromotionCallback;
		this.mShippingSetCallback = pShippingSetCallback;
		this.mGuestDetailsCallback = pGuestDetails;
	}
	
	/**
	 * Returns the stored reference with no copy or null check; the other getters follow the same
	 * pattern for their own result types.
	 */
	public LoaderManager.LoaderCallbacks<GuestItemsEvent> getItemCallback()
	{
		return this.mCallback;
	}
	
	public LoaderManager.LoaderCallbacks<GuestUpdate> getGuestCallback()
	{
		return this.mGuestCallback;
	}		
	
	public LoaderManager.LoaderCallbacks<Interests> getInterestCallback()
	{
		return this.mInterestCallback;
	}
	
	/**
	 * The shipping and payment loaders yield arrays, ShipToLocation[] and PaymentItem[], rather
	 * than single objects.
	 */
	public LoaderManager.LoaderCallbacks<ShipToLocation[]> getShipToCallback()
	{
		return this.mShippingCallback;
	}
	
	public LoaderManager.LoaderCallbacks<PriceSummary> getPriceSummaryCallback()
	{
		return this.mPriceSummary;
	}
	
	public LoaderManager.LoaderCallbacks<PaymentItem[]> getPaymentItemCallback()
	{
		return this.mPaymentCallback;
	}
	
	public LoaderManager.LoaderCallbacks<GuestPromotionEvent> getPromotionCallback()
	{
		return this.mPromotionCallback;
	}
	
	public LoaderManager.LoaderCallbacks<GuestSetShippingUpdate> getShippingSetUpdate()
	{
		return this.mShippingSetCallback;
	}
	
	public LoaderManager.LoaderCallbacks<GuestDetailUpdate> getGuestDetailsUpdate()
	{
		return this.mGuestDetailsCallback;
	}		
}

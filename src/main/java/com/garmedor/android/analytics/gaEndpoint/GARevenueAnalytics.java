/*
 * Collects one purchase transaction. Its fields go on a purchase ProductAction, products join a
 * shared screen-view builder through GAProductAnalytics, and flush() attaches the action and sends
 * a single hit.
 */
package com.garmedor.android.analytics.gaEndpoint;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.analytics.ecommerce.ProductAction;
import com.garmedor.android.logic.analytics.RevenueAnalytics;

import java.math.BigDecimal;

public class GARevenueAnalytics implements RevenueAnalytics
{

	private Tracker tracker;
	private HitBuilders.ScreenViewBuilder screenBuilder;
	private ProductAction action;

	public GARevenueAnalytics(Tracker tracker)
	{
		this.tracker = tracker;
		this.screenBuilder = new HitBuilders.ScreenViewBuilder();
		action = new ProductAction(ProductAction.ACTION_PURCHASE);
	}


	@Override public void setTransactionId(String transactionId)
	{
		action.setTransactionId(transactionId);
	}


	@Override public void setTransactionRevenue(BigDecimal revenue)
	{
		action.setTransactionRevenue(revenue.doubleValue());
	}


	@Override public void setTransactionTax(BigDecimal tax)
	{
		action.setTransactionTax(tax.doubleValue());
	}


	@Override public void setTransactionShipping(BigDecimal shipping)
	{
		action.setTransactionShipping(shipping.doubleValue());
	}


	/**
	 * Each call returns a new product writer sharing this builder. Products must be flushed before
	 * this object's flush() to be included in the hit.
	 */
	@Override public ProductAnalytics addProduct()
	{
		return new GAProductAnalytics(screenBuilder);
	}


	/**
	 * The screen name is set on the tracker itself, so it also applies to later hits sent through
	 * the same tracker.
	 */
	@Override public void flush()
	{
		screenBuilder.setProductAction(action);
		tracker.setScreenName("Ecommerce");
		tracker.send(screenBuilder.build());
	}

}

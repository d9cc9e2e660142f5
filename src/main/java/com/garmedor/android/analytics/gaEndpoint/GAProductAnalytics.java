/*
 * Fills a Google Analytics ecommerce Product through chained setters. flush() attaches it to the
 * screen-view builder it was given.
 */
package com.garmedor.android.analytics.gaEndpoint;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.ecommerce.Product;
import com.garmedor.android.logic.analytics.RevenueAnalytics;

import java.math.BigDecimal;

public class GAProductAnalytics implements RevenueAnalytics.ProductAnalytics
{

	private Product product;
	private HitBuilders.ScreenViewBuilder productAction;

	public GAProductAnalytics(HitBuilders.ScreenViewBuilder productAction)
	{
		this.productAction = productAction;
		product = new Product();
	}


	@Override public RevenueAnalytics.ProductAnalytics setId(String id)
	{
		product.setId(id);
		return this;
	}


	@Override public RevenueAnalytics.ProductAnalytics setName(String name)
	{
		product.setName(name);
		return this;
	}


	@Override
	public RevenueAnalytics.ProductAnalytics setEffectivePrice(BigDecimal effectivePrice)
	{
		// The price is converted to double, so a value such as 19.99 is sent as the nearest
		// double.
		product.setPrice(effectivePrice.doubleValue());
		return this;
	}


	@Override public RevenueAnalytics.ProductAnalytics setQuantity(int quantity)
	{
		product.setQuantity(quantity);
		return this;
	}


	/**
	 * A product that is never flushed never reaches the hit. Flushing twice adds the same product
	 * object twice.
	 */
	@Override public void flush()
	{
		productAction.addProduct(product);
	}

}

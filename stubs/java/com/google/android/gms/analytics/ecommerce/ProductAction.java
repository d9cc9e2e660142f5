// Stand-in for Google Play Services analytics'
// com.google.android.gms.analytics.ecommerce.ProductAction (not served): the action of an
// ecommerce hit and its transaction fields.
package com.google.android.gms.analytics.ecommerce;

import java.util.HashMap;
import java.util.Map;

public class ProductAction {

	public static final String ACTION_PURCHASE = "purchase";

	private final Map<String, String> mParams = new HashMap<>();

	public ProductAction(String action) {
		mParams.put("&pa", action);
	}

	public ProductAction setTransactionId(String transactionId) {
		mParams.put("&ti", transactionId);
		return this;
	}

	public ProductAction setTransactionRevenue(double revenue) {
		mParams.put("&tr", Double.toString(revenue));
		return this;
	}

	public ProductAction setTransactionTax(double tax) {
		mParams.put("&tt", Double.toString(tax));
		return this;
	}

	public ProductAction setTransactionShipping(double shipping) {
		mParams.put("&ts", Double.toString(shipping));
		return this;
	}

	/** The action and its fields as hit parameters. */
	public Map<String, String> toParams() {
		return new HashMap<>(mParams);
	}
}

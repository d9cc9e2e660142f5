// Stand-in for Google Play Services analytics' com.google.android.gms.analytics.HitBuilders
// (not served): builds a hit as a map of measurement-protocol parameters.
package com.google.android.gms.analytics;

import com.google.android.gms.analytics.ecommerce.Product;
import com.google.android.gms.analytics.ecommerce.ProductAction;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {

	public static class HitBuilder<T extends HitBuilder> {
		protected final Map<String, String> mParams = new HashMap<>();
		private int mProducts;

		HitBuilder(String type) {
			mParams.put("&t", type);
		}

		@SuppressWarnings("unchecked")
		public T setCustomDimension(int index, String dimension) {
			mParams.put("&cd" + index, dimension);
			return (T) this;
		}

		@SuppressWarnings("unchecked")
		public T setCustomMetric(int index, float metric) {
			mParams.put("&cm" + index, Float.toString(metric));
			return (T) this;
		}

		@SuppressWarnings("unchecked")
		public T addProduct(Product product) {
			mProducts++;
			mParams.putAll(product.toParams("&pr" + mProducts));
			return (T) this;
		}

		@SuppressWarnings("unchecked")
		public T setProductAction(ProductAction action) {
			mParams.putAll(action.toParams());
			return (T) this;
		}

		public Map<String, String> build() {
			return new HashMap<>(mParams);
		}
	}

	public static class ScreenViewBuilder extends HitBuilder<ScreenViewBuilder> {
		public ScreenViewBuilder() {
			super("screenview");
		}
	}

	public static class EventBuilder extends HitBuilder<EventBuilder> {
		public EventBuilder() {
			super("event");
		}

		public EventBuilder setCategory(String category) {
			mParams.put("&ec", category);
			return this;
		}

		public EventBuilder setAction(String action) {
			mParams.put("&ea", action);
			return this;
		}

		public EventBuilder setLabel(String label) {
			mParams.put("&el", label);
			return this;
		}

		public EventBuilder setValue(long value) {
			mParams.put("&ev", Long.toString(value));
			return this;
		}
	}
}

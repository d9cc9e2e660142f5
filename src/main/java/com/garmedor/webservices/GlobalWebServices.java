/*
 * Retrofit endpoints for shared reference data such as promotions, charities, products, prices,
 * shipping and configuration. Each path carries a fixed version query built from VERSION, and each
 * call adds a hash query after it, so a request looks like /mobile/products?version=0&hash=value.
 * Retrofit leaves out a query parameter whose value is null, so passing null sends only the
 * version.
 */
package com.garmedor.webservices;

import com.garmedor.webservices.model.CharitiesGlobal;
import com.garmedor.webservices.model.Config;
import com.garmedor.webservices.model.HostPlanGlobal;
import com.garmedor.webservices.model.NewsItemGlobal;
import com.garmedor.webservices.model.PriceRowGlobal;
import com.garmedor.webservices.model.ProductCategoriesGlobal;
import com.garmedor.webservices.model.ProductGlobal;
import com.garmedor.webservices.model.PromotionsGlobal;
import com.garmedor.webservices.model.ShippingGlobal;
import com.garmedor.webservices.model.ShowTypesGlobal;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface GlobalWebServices {

	int VERSION = 0;
	/**
	 * ShowListAPI and ShowSync append this same suffix, so changing VERSION changes their paths
	 * too.
	 */
	String VERSION_PARAM = "?version="+VERSION;
	
	@GET("/mobile/promotions" + VERSION_PARAM)
	Call<PromotionsGlobal> getPromotions(@Query("hash") String hash);
	
	@GET("/mobile/charities" + VERSION_PARAM)
	Call<CharitiesGlobal> getCharities(@Query("hash") String hash);

	@GET("/mobile/productCategories" + VERSION_PARAM)
	Call<ProductCategoriesGlobal> getCategories(@Query("hash") String hash);

	@GET("/mobile/products" + VERSION_PARAM)
	Call<ProductGlobal> getProducts(@Query("hash") String hash);

	@GET("/mobile/newsItems" + VERSION_PARAM)
	Call<NewsItemGlobal> getNewsItems(@Query("hash") String hash);

	@GET("/mobile/hostPlan" + VERSION_PARAM)
	Call<HostPlanGlobal> getHostPlan(@Query("hash") String hash);

	@GET("/mobile/config" + VERSION_PARAM)
	Call<Config> getConfig(@Query("hash") String hash);

	@GET("/mobile/shippingPlan" + VERSION_PARAM)
	Call<ShippingGlobal> getShipping(@Query("hash") String hash);

	@GET("/mobile/showTypes" + VERSION_PARAM)
	Call<ShowTypesGlobal> getShowTypes(@Query("hash") String hash);

	@GET("/mobile/priceRows" + VERSION_PARAM)
	Call<PriceRowGlobal> getPriceRow(@Query("hash") String hash);

}

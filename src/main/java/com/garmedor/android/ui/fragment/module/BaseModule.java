/*
 * Dagger module built from one FragmentActivity. Context and LoaderManager are derived from the
 * activity binding, and ContentResolver from the Context binding, so every binding except Bus
 * traces back to mActivity.
 */
package com.garmedor.android.ui.fragment.module;

import android.content.ContentResolver;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;

import com.garmedor.android.ui.UpdatedCustomerInterests;
import com.garmedor.android.ui.UpdatedPaymentActivity;
import com.garmedor.android.ui.UpdatedPromotionSelectionActivity;
import com.garmedor.android.ui.UpdatedShippingActivity;
import com.squareup.otto.Bus;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module(
	library = true,
	injects = {
		UpdatedPaymentActivity.class,
		UpdatedShippingActivity.class,
		UpdatedCustomerInterests.class,
		UpdatedPromotionSelectionActivity.class
	}
)
public class BaseModule {
	protected FragmentActivity mActivity;
	
	public BaseModule(FragmentActivity pActivity) {
		this.mActivity = pActivity;
	}

	@Provides FragmentActivity getActivity() {
		return mActivity;
	}
	
	@Provides Context getContext(FragmentActivity pActivity) {
		// Returns the application context, not the activity, so the ContentResolver below is also
		// taken from the application context.
		return pActivity.getApplicationContext();
	}

	@Provides ContentResolver getResolver(Context pContext) {
		return pContext.getContentResolver();
	}

	@Provides LoaderManager getLoaderManager(FragmentActivity pActivity) {
		return pActivity.getSupportLoaderManager();
	}
	
	// @Singleton makes the graph create one Bus and reuse it for every injection; without it, each
	// request would get its own bus.
	@Provides @Singleton Bus getEventBus() {
		return new Bus();
	}
}

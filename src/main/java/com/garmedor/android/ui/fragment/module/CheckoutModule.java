/*
 * Child module of a ProviderModule graph that supplies the guest and show IDs fixed at
 * construction, CheckoutControl as the presenter's view, and one shared CheckoutDelegate.
 */
package com.garmedor.android.ui.fragment.module;

import com.garmedor.android.annotations.GuestID;
import com.garmedor.android.annotations.ShowID;
import com.garmedor.android.logic.CheckoutPresenter;
import com.garmedor.android.ui.delegate.CheckoutDelegate;
import com.garmedor.android.ui.delegate.ContextDelegate;
import com.garmedor.android.ui.widget.CheckoutControl;

import dagger.Module;
import dagger.Provides;

import javax.inject.Named;
import javax.inject.Singleton;

@Module(
	addsTo = ProviderModule.class,
	injects = { 
		CheckoutPresenter.class,
		CheckoutControl.CheckoutOptionsDelegate.class,
		ContextDelegate.class
	}
)
public class CheckoutModule {
	protected long mGuestID;
	protected long mShowId;

	public CheckoutModule(long pGuestID, long pShowID) {
		mGuestID = pGuestID;
		mShowId = pShowID;
	}

	@Provides CheckoutPresenter.View getView(CheckoutControl pControl) {
		return pControl;
	}
	
	// Wraps the unscoped CheckoutDelegate binding; @Singleton keeps the first resolved instance
	// for every later request of the named key.
	@Provides @Singleton @Named("Singleton") CheckoutDelegate getSolidDelegate(CheckoutDelegate pDelegate) {
		return pDelegate;
	}
	
	// Requesting the named key makes every CheckoutOptionsDelegate injection share that single
	// delegate.
	@Provides CheckoutControl.CheckoutOptionsDelegate getDelegate(@Named("Singleton") CheckoutDelegate pDelegate) {
		return pDelegate;
	}

	// Bound under the @GuestID-qualified Long key.
	@Provides @GuestID long getGuestID() {
		return mGuestID;
	}

	@Provides @ShowID long getShowID() {
		return mShowId;
	}
}

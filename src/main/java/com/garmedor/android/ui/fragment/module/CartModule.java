/*
 * Declares the Dagger modules for a cart screen. The outer module keeps the IDs, View and sync
 * delegate passed to its constructor and provides them along with the default locale, a currency
 * formatter and an item provider. The nested HostModule and GuestModule each add onto it, exposing
 * one concrete cart view under several view interfaces plus a CartPresenter.
 */
package com.garmedor.android.ui.fragment.module;

import android.view.View;

import com.garmedor.android.annotations.GuestID;
import com.garmedor.android.annotations.ShowID;
import com.garmedor.android.data.ItemProvider;
import com.garmedor.android.logic.CartPresenter;
import com.garmedor.android.logic.FooterPresenter;
import com.garmedor.android.logic.GuestCartPresenter;
import com.garmedor.android.logic.HostCartPresenter;
import com.garmedor.android.model.AndroidItemProvider;
import com.garmedor.android.ui.fragment.GuestCartFragment;
import com.garmedor.android.ui.widget.CartView;
import com.garmedor.android.ui.widget.GuestCartView;
import com.garmedor.android.ui.widget.HostCartView;

import dagger.Module;
import dagger.Provides;

import java.text.NumberFormat;
import java.util.Locale;

import javax.inject.Named;
import javax.inject.Singleton;

/**
 * addsTo means this module extends a graph that already holds ProviderModule's bindings; library =
 * true marks its bindings as optional to use.
 */
@Module(addsTo = ProviderModule.class, library = true)
public class CartModule {

	protected long mGuestID, mShowID;
	protected View mView;
	protected CartView.SyncDelegate mDelegate;

	public CartModule(long pGuestID, long pShowID, View pView, CartView.SyncDelegate pDelegate) {
		mGuestID = pGuestID;
		mShowID = pShowID;
		mView = pView;
		mDelegate = pDelegate;
	}

	public static final String MAIN_CART = "MainCart";

	@Provides
	public CartView.SyncDelegate getDelegate() {
		return mDelegate;
	}

	@Provides
	@GuestID
	public long getGuestID() {
		return mGuestID;
	}

	@Provides
	public View getView() {
		return mView;
	}

	@Provides
	public Locale getLocale() {
		return Locale.getDefault();
	}

	@Provides
	public NumberFormat getNumberFormat(Locale pLocale) {
		// For Locale.US, 3.5 prints as $3.50 and 0.456 as $0.46. The minimum of one integer digit
		// makes 0.5 print as $0.50.
		final NumberFormat aFormat = NumberFormat.getCurrencyInstance(pLocale);
		aFormat.setMinimumIntegerDigits(1);
		aFormat.setMaximumFractionDigits(2);
		aFormat.setMinimumFractionDigits(2);
		return aFormat;
	}

	@Provides
	@Singleton
	ItemProvider getProvider(AndroidItemProvider pProvider) {
		return pProvider;
	}

	@Module(injects = GuestCartFragment.class, addsTo = CartModule.class)
	public static class HostModule {

		public HostModule(long pShowID) {
			mShowId = pShowID;
		}

		protected long mShowId;

		@Provides
		@ShowID
		public long getShowID() {
			return mShowId;
		}

		@Provides
		@Singleton
		@Named(MAIN_CART)
		HostCartView getHostCartSingle(HostCartView pView) {
			return pView;
		}

		@Provides
		HostCartPresenter.HostView getHostView(@Named(MAIN_CART) HostCartView pView) {
			return pView;
		}

		@Provides
		@Named(MAIN_CART)
		CartView getCartView(@Named(MAIN_CART) HostCartView pView) {
			return pView;
		}

		@Provides
		FooterPresenter.FooterView getFooterView(@Named(MAIN_CART) HostCartView pView) {
			return pView;
		}

		@Provides
		CartPresenter.View getView(HostCartPresenter.HostView pBanner) {
			return pBanner;
		}

		@Provides
		CartPresenter getPresenter(HostCartPresenter pPresenter) {
			return pPresenter;
		}
	}

	@Module(injects = GuestCartFragment.class, addsTo = CartModule.class)
	public static class GuestModule {

		@Provides
		@Named(MAIN_CART)
		@Singleton
		GuestCartView getGuestCartView(GuestCartView pView) {
			return pView;
		}

		@Provides
		GuestCartPresenter.GuestView getGuestView(@Named(MAIN_CART) GuestCartView pView) {
			return pView;
		}

		@Provides
		CartPresenter.View getView(@Named(MAIN_CART) GuestCartView pView) {
			return pView;
		}

		@Provides
		@Named(MAIN_CART)
		CartView getCartView(@Named(MAIN_CART) GuestCartView pView) {
			return pView;
		}

		@Provides
		FooterPresenter.FooterView getFooterView(@Named(MAIN_CART) GuestCartView pView) {
			return pView;
		}

		@Provides
		CartPresenter getGuestPresenter(GuestCartPresenter pPresenter) {
			return pPresenter;
		}
	}
}

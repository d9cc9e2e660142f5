/*
 * Child module added to a CheckoutModule graph that supplies the TitleBar passed in and the
 * presenter's view binding.
 */
package com.garmedor.android.ui.fragment.module;

import com.garmedor.android.logic.CartTitlePresenter;
import com.garmedor.android.ui.view.CartTitleView;
import com.garmedor.android.ui.widget.TitleBar;

import dagger.Module;
import dagger.Provides;

@Module(
	addsTo = CheckoutModule.class,
	injects = { CartTitlePresenter.class }
)
public class CartTitleModule {
	protected TitleBar mTitleBar;

	public CartTitleModule(TitleBar pButton) {
		mTitleBar = pButton;
	}

	@Provides TitleBar getButton() {
		return mTitleBar;
	}

	// Binds CartTitlePresenter.View to a CartTitleView resolved by the graph, not to a stored
	// instance.
	@Provides CartTitlePresenter.View getView(CartTitleView pView) {
		return pView;
	}
}

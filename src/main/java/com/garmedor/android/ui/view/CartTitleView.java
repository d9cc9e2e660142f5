/*
 * Drives the right-hand button and the title text of a title bar on behalf of a cart presenter.
 * The constructor inflates a button into the bar. The presenter then sets the button mode through
 * setAction and the title through setCartTitle, and clicks reach it through onAction once
 * setPresenter has registered the listener. A title chosen for an individual cart stays in place
 * for every later title update.
 */
package com.garmedor.android.ui.view;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.garmedor.android.R;
import com.garmedor.android.analytics.AnalyticsManager;
import com.garmedor.android.analytics.AnalyticsReference;
import com.garmedor.android.logic.CartTitlePresenter;
import com.garmedor.android.ui.widget.TitleBar;

import javax.inject.Inject;

public class CartTitleView implements CartTitlePresenter.View, View.OnClickListener {

	protected Button           mButton;
	protected TitleBar         mTitleBar;
	protected CartTitlePresenter mPresenter;
	protected boolean          isCheckedOutDisplayed = false;
	protected boolean          isSticky              = false;
	/**
	 * Resource id of the sticky title; -1 means none has been chosen yet.
	 */
	protected int              mLastResource         = -1;



	@Inject
	CartTitleView( TitleBar pTitleBar ) {
		final LayoutInflater aInflater = LayoutInflater.from( pTitleBar.getContext() );
		// With attachToRoot false, the inflater uses the title bar only for layout params and
		// returns the button itself, which is then handed to setRightView.
		final Button aButton = ( Button ) aInflater.inflate( R.layout.titlebar_button, pTitleBar, false /* attachToRoot */);

		pTitleBar.setRightView( aButton );

		mTitleBar = pTitleBar;
		mButton = aButton;
	}



	@Override
	public void setAction( final Action pAction ) {
		// Only Checkout arms the analytics event in onClick. Gone hides the button without
		// changing its text, and any other action leaves visibility and text as they were.
		switch( pAction ) {
			case Checkout:
				mButton.setVisibility( View.VISIBLE );
				mButton.setText( R.string.button_checkout );
				isCheckedOutDisplayed = true;
				break;
			case Edit:
				mButton.setVisibility( View.VISIBLE );
				mButton.setText( R.string.button_edit );
				isCheckedOutDisplayed = false;
				break;
			case Gone:
				mButton.setVisibility( View.GONE );
				isCheckedOutDisplayed = false;
				break;
			default:
				isCheckedOutDisplayed = false;
				break;
		}
	}



	@Override
	public void setCartTitle( final CartTitle pTitle ) {
		mTitleBar.setTitle( getDisplayString( pTitle ) );
	}



	@Override
	public void setPresenter( final CartTitlePresenter pPresenter ) {
		mPresenter = pPresenter;

		// Registers this view as the button's click listener through the instrumentation helper,
		// after storing the presenter that onClick forwards to.
		InstrumentationCallbacks.setOnClickListenerCalled( mButton, this );
	}



	@Override
	public void onClick( final View pView ) {
		// The checkout analytics event is logged before the presenter handles the click, and only
		// while the button shows the checkout label.
		if ( isCheckedOutDisplayed ) {
			AnalyticsManager.event( AnalyticsReference.CATEGORY_CHECKOUT, AnalyticsReference.BEGIN_CHECKOUT );
		}
		mPresenter.onAction();
	}



	protected int getDisplayString( final CartTitle pTitle ) {
		// Once sticky, the stored id wins over the requested title: after Individual, a later
		// CoHost request still returns title_guest_cart.
		if ( isSticky && mLastResource != -1 ) {
			return mLastResource;
		}

		switch( pTitle ) {
			case CoHost:
				return R.string.title_cohost_cart;
			case Guest:
				return R.string.title_guest_cart;
			case Individual:
				isSticky = true;
				// Assignment and return in one step: records title_guest_cart as the sticky
				// resource and returns it.
				return mLastResource = R.string.title_guest_cart;
			default:
				// Any title not matched above gets title_host_cart.
				return R.string.title_host_cart;
		}
	}
}

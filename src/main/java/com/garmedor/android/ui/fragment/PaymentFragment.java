/*
 * Hosts the payment step of checkout. onCreateView inflates the cart summary layout and reads the
 * show and guest ids from the activity intent. It then builds one child graph for
 * CheckoutPresenter and the options-menu delegate, and a second with PaymentModule that injects
 * the presenters and the event bus. onResume registers the presenters and the fragment on the bus,
 * wires drag handling on the order form and starts the presenters; onPause undoes the
 * registrations. The title-bar button saves the cart, and a GuestPriceUpdate on the bus then opens
 * ShowGuestCartActivity.
 */
package com.garmedor.android.ui.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.doffman.dragarea.DragEvent;
import com.doffman.dragarea.OnDragListener;
import com.garmedor.android.R;
import com.garmedor.android.logic.CartSummaryPresenter;
import com.garmedor.android.logic.CheckoutPresenter;
import com.garmedor.android.logic.PaymentPresenter;
import com.garmedor.android.model.provider.GuestPriceUpdate;
import com.garmedor.android.ui.CheckoutPopover;
import com.garmedor.android.ui.GraphStep;
import com.garmedor.android.ui.PauseHandler;
import com.garmedor.android.ui.ShowGuestCartActivity;
import com.garmedor.android.ui.UpdatedPaymentActivity;
import com.garmedor.android.ui.delegate.ContextDelegate;
import com.garmedor.android.ui.fragment.module.CheckoutModule;
import com.garmedor.android.ui.fragment.module.PrettyNumberModule;
import com.garmedor.android.ui.fragment.module.ProviderModule;
import com.garmedor.android.ui.fragment.module.ShowGuestModule;
import com.garmedor.android.ui.view.SolidShowGuestIcon;
import com.garmedor.android.ui.widget.CarouselScrollView;
import com.garmedor.android.ui.widget.CartSummaryView;
import com.garmedor.android.ui.widget.DragActivity;
import com.garmedor.android.ui.widget.PaymentCarousel;
import com.garmedor.android.ui.widget.TitleBar;
import com.garmedor.android.ui.widget.ViewDragShadowBuilder;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import dagger.ObjectGraph;
import dagger.Provides;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

public class PaymentFragment extends Fragment implements View.OnClickListener
{
	protected View mPaymentBackground;

	/**
	 * Built once per view from this fragment's scroll view and root view, so its providers hand
	 * out views from a single inflation; addsTo names ProviderModule as the graph it extends.
	 */
	@dagger.Module(
		injects = PaymentFragment.class,
		addsTo = ProviderModule.class,
		includes = {
			ShowGuestModule.class, PrettyNumberModule.class, SolidShowGuestIcon.Module.class
		})
	protected static class PaymentModule
	{
		CarouselScrollView mScrollView;
		long mGuestID;
		TextView mView;
		protected View mSummaryView;

		// pView must be the inflated root holding remainingTotal and cartSummary; a missing id
		// leaves the matching field null, and remainingTotal must be a TextView or the cast
		// throws.
		PaymentModule(CarouselScrollView pScrollView, long pGuestID, View pView )
		{
			mScrollView = pScrollView;
			mGuestID = pGuestID;
			mView = ( TextView )pView.findViewById( R.id.remainingTotal);
			mSummaryView = pView.findViewById(R.id.cartSummary);
		}

		@Provides
		DragActivity getDrag( FragmentActivity pActivity )
		{
			// Requires the host to implement DragActivity; any other host throws
			// ClassCastException on the first request.
			return ( DragActivity )pActivity;
		}

		@Provides
		@Singleton
		CarouselScrollView getFrameLayout()
		{
			return mScrollView;
		}

		@Provides @Named( "remaining" )
		TextView getRemaining()
		{
			return mView;
		}

		@Provides @Singleton PaymentPresenter.View getView( PaymentCarousel pView )
		{
			return pView;
		}

		@Provides
		AlertDialog.Builder getBuilder( FragmentActivity pActivity )
		{
			return new AlertDialog.Builder(pActivity);
		}


		@Provides
		View getView()
		{
			return mSummaryView;
		}

		@Provides
		CartSummaryPresenter.View getView( CartSummaryView pView )
		{
			return pView;
		}

		@Provides
		PauseHandler getPauseHandler(FragmentActivity pActivity)
		{
			// Only these two hosts carry a PauseHandler; any other activity yields null.
			if(pActivity instanceof CheckoutPopover)
				return ((CheckoutPopover)pActivity).mPauseHandler;
			else if(pActivity instanceof UpdatedPaymentActivity)
				return ((UpdatedPaymentActivity)pActivity).mPauseHandler;
			else
				return null;
		}

		@Provides
		FragmentManager getManager( FragmentActivity pActivity )
		{
			return pActivity.getSupportFragmentManager();
		}
	}

	@Inject protected CartSummaryPresenter mCartSummary;
	@Inject protected PaymentPresenter mPaymentPresenter;
	@Inject protected Bus mEventBus;

	protected CheckoutPresenter mCheckout;
	protected ContextDelegate mCheckoutDelegate;
	protected GraphStep mGraph;
	protected CarouselScrollView mPaymentRound;
	/**
	 * Reacts only to action value 4, making the order form visible again after the long press hid
	 * it.
	 */
	OnDragListener mDragListener = new OnDragListener()
	{
		@Override
		public void onDrag(View view, DragEvent event)
		{
			if (event.getAction() == 4)
			{
				PaymentFragment.this.getView().findViewById( R.id.orderFormContainer ).setVisibility( View.VISIBLE );
			}
		}
	};

	/**
	 * mGraph is set only when the host implements GraphStep, yet onCreateView uses it without a
	 * check, so the host must implement it.
	 */
	@Override
	public void onAttach ( Context activity )
	{
		super.onAttach( activity );
		if ( activity instanceof GraphStep )
			mGraph = ( GraphStep )activity;
	}

	@Override
	public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
	{
		View aView = inflater.inflate(R.layout.cart_summary_container, container, false);
		// -1 is the fallback when the intent lacks an id, and it is passed to CheckoutModule,
		// PaymentModule and ShowGuestModule unchanged.
		long aGuestID = getActivity().getIntent().getLongExtra( "showGuestId", -1L);
		long aShowID = getActivity().getIntent().getLongExtra( "showId", -1L);

		TitleBar titleBar = ( TitleBar )aView.findViewById( R.id.titleBar );
		Button paymentButton = ( Button )inflater.inflate( R.layout.titlebar_button, titleBar, false );
		paymentButton.setText( R.string.button_save_cart);
		paymentButton.setOnClickListener( this );
		titleBar.setRightView(paymentButton);

		mPaymentRound = (CarouselScrollView) aView.findViewById(R.id.paymentRound);
		mPaymentBackground = aView.findViewById(R.id.paymentImage);
		// Two child graphs are built from the same parent: this one supplies the checkout
		// presenter and menu delegate, and the one below does field injection.
		ObjectGraph aCheckoutGraph = mGraph.getGraph().plus(new CheckoutModule(aGuestID, aShowID), new SolidShowGuestIcon.Module(aView.findViewById(R.id.guestBar)));
		mCheckout = aCheckoutGraph.get(CheckoutPresenter.class);
		mCheckoutDelegate = aCheckoutGraph.get(ContextDelegate.class);
		mCheckout.setCurrentScreen( CheckoutPresenter.View.Screens.Payment);
		// onCreateOptionsMenu uses mCheckoutDelegate, which is already set by the time
		// options-menu callbacks are enabled here.
		setHasOptionsMenu(true);

		// inject fills mCartSummary, mPaymentPresenter and mEventBus through
		// PaymentFragment$$InjectAdapter; every lifecycle method below relies on these fields
		// being set.
		mGraph.getGraph().plus(
				new PaymentModule( mPaymentRound, aGuestID, aView ),
				new SolidShowGuestIcon.Module(aView.findViewById(R.id.guestBar)),
				new ShowGuestModule(aShowID, aGuestID )).inject( this );

		final View aOrderForm = aView.findViewById( R.id.orderFormContainer );
		// A long press hides the form and starts a drag with a shadow of it; returning true
		// consumes the press.
		aOrderForm.setOnLongClickListener( new View.OnLongClickListener() {
			@Override
			public boolean onLongClick( View view )
			{
				aOrderForm.setVisibility( View.INVISIBLE );
				( ( DragActivity )getActivity() ).startDrag( null, new ViewDragShadowBuilder( view ));
				return true;
			}
		} );

		( ( DragActivity )getActivity() ).addDragListener( aOrderForm, mDragListener );

		return aView;
	}

	@Override
	public void onResume()
	{
		super.onResume();
		mEventBus.register( mPaymentPresenter );
		mEventBus.register( mCheckout );
		mEventBus.register( mCartSummary );

		// Exact class comparison, so a subclass of ShowGuestCartActivity keeps edits enabled.
		if( getActivity().getClass() == ShowGuestCartActivity.class )
		{
			mCartSummary.disableEdits();
		}

		// Registering the fragment lets onSaveComplete receive events; the drag listener is added
		// again on each resume because onPause removes every drag listener on the activity.
		mEventBus.register( this );
		( ( DragActivity )getActivity() ).addDragListener( getView().findViewById( R.id.orderFormContainer ), mDragListener );
		// Each presenter is started only after it and the fragment are subscribed on the bus.
		mPaymentPresenter.go();
		mCheckout.go();
		mCartSummary.go();
	}

	@Override
	public void onPause()
	{
		super.onPause();
		( ( DragActivity )getActivity() ).removeAllDragListeners();
		// Otto throws IllegalArgumentException when unregistering an object that is not
		// registered, so these calls rely on onResume having registered each one.
		mEventBus.unregister( mPaymentPresenter );
		mEventBus.unregister( mCheckout );
		mEventBus.unregister( mCartSummary );
		mCartSummary.unregister();
		mEventBus.unregister( this );
	}

	public void onSaveCart()
	{
		mCartSummary.onSaveCart();
	}

	@Override
	public void onClick(View v)
	{
		onSaveCart();
	}

	/**
	 * Runs for any GuestPriceUpdate posted between onResume and onPause. It reopens the cart
	 * screen with the same ids plus needToSync, and CLEAR_TOP removes activities above an existing
	 * ShowGuestCartActivity in the task.
	 */
	@Subscribe
	public void onSaveComplete( GuestPriceUpdate pUpdate )
	{
		Intent aIntent = new Intent( getActivity(), ShowGuestCartActivity.class );
		aIntent.putExtra("showGuestId", getActivity().getIntent().getLongExtra( "showGuestId", - 1L ) );
		aIntent.putExtra("showId", getActivity().getIntent().getLongExtra( "showId", - 1L ) );
		aIntent.putExtra("needToSync", true);
		aIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(aIntent);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater )
	{
		mCheckoutDelegate.createOptions(menu);
	}

	/**
	 * Reports every item as handled, whatever the delegate does with it.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		mCheckoutDelegate.pressOption(item);
		return true;
	}

	/**
	 * Call only while the fragment's view exists, since every lookup goes through getView().
	 */
	public void setSavings(String pTitle, String pSavings)
	{
		ButterKnife.findById( getView(), R.id.savingsLayout).setVisibility(View.VISIBLE);
		ButterKnife.findById( getView(), R.id.savingsHR).setVisibility(View.VISIBLE);
		TextView aTitle = ButterKnife.findById( getView(), R.id.totalSavingsTitle);
		TextView aSavings = ButterKnife.findById( getView(), R.id.totalSavings);
		aTitle.setText(pTitle);
		aSavings.setText(pSavings);
	}

	/**
	 * GONE rather than INVISIBLE, so the carousel and its background take no layout space while
	 * hidden.
	 */
	public void setCarouselVisible( boolean pVisible )
	{
		mPaymentRound.setVisibility(pVisible ? View.VISIBLE : View.GONE);
		mPaymentBackground.setVisibility(pVisible ? View.VISIBLE : View.GONE);
	}
}

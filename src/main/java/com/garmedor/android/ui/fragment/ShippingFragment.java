/*
 * Runs the shipping step of checkout. onCreateView inflates the layout and extends the host
 * activity's object graph with the setup, cart and guest-bar modules, using guest and show IDs
 * read from the activity intent. It then injects the bus and presenter and adds a further checkout
 * graph for the CheckoutPresenter and the menu delegate. onResume registers both presenters and
 * the fragment on the bus and starts them, and onPause undoes that, so bus events reach them only
 * while the fragment is resumed. The title-bar button checks the shipping data and either proceeds
 * to checkout or shows an alert.
 */
package com.garmedor.android.ui.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.garmedor.android.R;
import com.garmedor.android.analytics.AnalyticsManager;
import com.garmedor.android.analytics.AnalyticsReference;
import com.garmedor.android.data.event.ShippingEvent;
import com.garmedor.android.logic.CartPresenter;
import com.garmedor.android.logic.CheckoutPresenter;
import com.garmedor.android.logic.ShippingPresenter;
import com.garmedor.android.ui.AddShippingAddressActivity;
import com.garmedor.android.ui.GraphStep;
import com.garmedor.android.ui.delegate.ContextDelegate;
import com.garmedor.android.ui.fragment.module.CartModule;
import com.garmedor.android.ui.fragment.module.CheckoutModule;
import com.garmedor.android.ui.view.SolidShowGuestIcon;
import com.garmedor.android.ui.widget.DragActivity;
import com.garmedor.android.ui.widget.ShippingCartView;
import com.garmedor.android.ui.widget.TitleBar;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import dagger.ObjectGraph;
import dagger.Provides;

import javax.inject.Inject;
import javax.inject.Named;

public class ShippingFragment extends Fragment implements View.OnClickListener
{
	/**
	 * Set by mGraph.inject in onCreateView; null before then.
	 */
	@Inject
	protected Bus mEventBus;
	@Inject
	protected ShippingPresenter mPresenter;
	/**
	 * Taken from the checkout graph rather than injected, since CheckoutModule is added only in
	 * the second plus.
	 */
	protected CheckoutPresenter mCheckout;
	
	/**
	 * Set only when the host implements DragActivity; otherwise it stays null, and that null is
	 * passed to the guest-bar module.
	 */
	protected DragActivity mDrag;
	
	protected ContextDelegate mCheckoutDelegate;
	
	protected GraphStep mGraphStep;
	protected ObjectGraph mGraph;
	
	@Override
	public void onAttach(Context activity)
	{
		super.onAttach(activity);
		
		// Both casts are guarded here, but onCreateView later casts getActivity() to GraphStep
		// without a check.
		if(activity instanceof GraphStep)
			mGraphStep = (GraphStep) activity;
		if(activity instanceof DragActivity)
			mDrag = (DragActivity) activity;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		//track screen
		AnalyticsManager.screen(AnalyticsReference.SHIPPING);
		
		View aView = inflater.inflate(R.layout.shipping_list, container, false);
		// Each ID is -1 when the intent lacks that extra.
		long	aGuestID = getActivity().getIntent().getLongExtra("showGuestId", -1);
		long	aShowID = getActivity().getIntent().getLongExtra("showId", -1);
		
		//extend the activity graph with the shipping, cart and guest bar modules
		mGraph = ((GraphStep) getActivity()).getGraph().plus
		(
			new SetupModule(aView),
			new CartModule(aGuestID, aShowID, aView, null),
			new SolidShowGuestIcon.Module(aView.findViewById(R.id.guestBar), mDrag)
		);
		// Fills mPresenter and mEventBus; onResume and onClick depend on this having run.
		mGraph.inject(this);
		
		// Built on top of mGraph, so CheckoutModule can use the same bindings, including the
		// MainCart view.
		ObjectGraph aCheckoutGraph = mGraph.plus(new CheckoutModule(aGuestID, aShowID));
		mCheckout = aCheckoutGraph.get(CheckoutPresenter.class);		
		mCheckoutDelegate = aCheckoutGraph.get(ContextDelegate.class);
		mCheckout.setCurrentScreen(CheckoutPresenter.View.Screens.Shipping);
		
		//switch button to next
		TitleBar aBar = (TitleBar) aView.findViewById(R.id.titleBar);
		Button aButton = (Button) inflater.inflate(R.layout.titlebar_button, aBar, false);
		aButton.setText(R.string.button_payment);
		// Registers this fragment as the button's click listener through the instrumentation
		// helper, so onClick handles the payment button.
		InstrumentationCallbacks.setOnClickListenerCalled(aButton, this);
		
		aBar.setRightView(aButton);
		
		//make menu
		setHasOptionsMenu(true);
		
		return aView;
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		
		// Subscribers are registered before go, so events posted while the presenters start can be
		// delivered.
		mEventBus.register(mPresenter);
		mEventBus.register(mCheckout);
		mEventBus.register(this);
		mPresenter.go();
		mCheckout.go();
	}
	
	@Override
	public void onPause()
	{
		super.onPause();
		
		mPresenter.unregister();

		mEventBus.unregister(mPresenter);
		mEventBus.unregister(mCheckout);
		mEventBus.unregister(this);
	}
	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
	{
		super.onCreateOptionsMenu(menu, inflater);
		
		mCheckoutDelegate.createOptions(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		mCheckoutDelegate.pressOption(item);
		
		// Returns true for every item, so no item is reported back as unhandled.
		return true;
	}
	
	public void onClick(View pView)
	{
		// A valid result goes straight to checkout. For a host, any invalid result shows the
		// missing-address message. Otherwise the error picks the message: MissingItems also shows
		// the missing-address text, and other errors show nothing.
		ShippingPresenter.ValidStatus aValid = mPresenter.isValid();
		if(aValid.isValid())
			mCheckout.handleCheckout();
		else if(mPresenter.isHost())
			new AlertDialog.Builder(getActivity()).setMessage(R.string.message_individual_order_missing_address).setPositiveButton(R.string.button_okay, null).show();
		else
			switch(aValid.error())
			{
				case MissingItems: new AlertDialog.Builder(getActivity()).setMessage(R.string.message_individual_order_missing_address).setPositiveButton(R.string.button_okay, null).show(); break;
				case MissingInformation: new AlertDialog.Builder(getActivity()).setMessage(R.string.message_ship_to_missing_phone_number).setPositiveButton(R.string.button_okay, null).show(); break;
				case ShowLocation: new AlertDialog.Builder(getActivity()).setMessage(R.string.message_invalid_shipping_location).setPositiveButton(R.string.button_okay, null).show(); break;
				default: break;
			}
	}
	
	@Subscribe
	public void onShippingEvent(ShippingEvent pEvent)
	{
		Intent aAdd;
		// Both branches open the same activity; only the non-Add case passes shipToId from the
		// event's location.
		if(pEvent.type == ShippingEvent.Type.Add)
			aAdd = new Intent(getActivity(), AddShippingAddressActivity.class);
		else
		{
			aAdd = new Intent(getActivity(), AddShippingAddressActivity.class);
			aAdd.putExtra("shipToId", pEvent.location.getShipToID());
		}
		
		// The guest ID is passed for both adding and editing.
		aAdd.putExtra("showGuestId", pEvent.guestID);
		getActivity().startActivity(aAdd);
	}
	
	@dagger.Module
	(
		includes = {CartModule.class, SolidShowGuestIcon.Module.class},
		injects = {ShippingFragment.class}
	)
	protected static class SetupModule
	{
		protected View mMainView;
		
		protected SetupModule(View pMainView)
		{
			mMainView = pMainView;
		}
		
		// The cast fails at provision time when the activity is not a DragActivity.
		@Provides DragActivity getDrag(FragmentActivity pActivity) { return (DragActivity) pActivity; }
		
		// Exposes the unqualified ShippingCartView under the MainCart name that the next two
		// methods consume.
		@Provides @Named("MainCart") ShippingCartView getView(ShippingCartView pView) { return pView; }
		@Provides ShippingPresenter.ShippingView getShippingView(@Named("MainCart") ShippingCartView pView) { return pView; }
		@Provides CartPresenter.View getCartView(@Named("MainCart") ShippingCartView pView) { return pView; }
	}
}

/*
 * Hosts the checkout flow in a draggable activity that swaps the interest, shipping and payment
 * fragments in one container. onCreate builds an ObjectGraph for the show id from the intent,
 * injects the event bus and shows the starting screen; fragments reach the graph through getGraph.
 * While resumed it listens on the bus, and a payment request opens PaymentInformationActivity with
 * extras derived from that request.
 */
package com.garmedor.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.garmedor.android.R;
import com.garmedor.android.data.event.PaymentRequest;
import com.garmedor.android.data.model.PaymentItem;
import com.garmedor.android.logic.CheckoutPresenter;
import com.garmedor.android.model.entity.BillTo;
import com.garmedor.android.ui.fragment.PaymentFragment;
import com.garmedor.android.ui.fragment.ShippingFragment;
import com.garmedor.android.ui.fragment.ShowGuestInterestsFragment;
import com.garmedor.android.ui.fragment.module.BaseModule;
import com.garmedor.android.ui.fragment.module.ProviderModule;
import com.garmedor.android.ui.fragment.module.ShowGuestModule;
import com.garmedor.android.ui.widget.DragActivity;
import com.garmedor.android.ui.widget.HostPaymentView;
import com.garmedor.android.ui.widget.ViewDragShadowBuilder;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import dagger.ObjectGraph;

import javax.inject.Inject;

public class CheckoutPopover extends DragActivity implements GraphStep, View.OnLongClickListener, HostPaymentView.Delegate {
	public static final String SCREEN_EXTRA = "Screen";
	protected long mShowID;

	public PauseHandler mPauseHandler;

	@Inject protected Bus mEventBus;
	protected ObjectGraph mGraph;

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.main_swap);
		mPauseHandler = new PauseHandlerRunnable();
		// -1 stands for no show id and is still passed to ShowProviderModule.
		mShowID = getIntent().getLongExtra("showId", -1);

		// Setup adds injection of this activity on top of ProviderModule. inject must follow
		// create and come before onResume, which uses mEventBus.
		mGraph = ObjectGraph.create(new BaseModule(this), new ShowGuestModule.ShowProviderModule(mShowID), Setup.class);
		mGraph.inject(this);

		// After recreation the fragment manager restores the earlier fragment, so a new one is
		// added only on a first start.
		if (getSupportFragmentManager().findFragmentById(R.id.mainFragment) == null) {
			Fragment f;
			Bundle extras = getIntent().getExtras();
			if (extras.containsKey(SCREEN_EXTRA)) {
				// The extra must hold the exact name of a Screens constant; valueOf throws for any
				// other string.
				CheckoutPresenter.View.Screens toStart = CheckoutPresenter.View.Screens.valueOf(extras.getString(SCREEN_EXTRA));
				f = getFragment(toStart);
			} else
				f = getFragment(CheckoutPresenter.View.Screens.Interest);
			getSupportFragmentManager().beginTransaction().replace(R.id.mainFragment, f).commit();
		}
	}

	protected Fragment getFragment(CheckoutPresenter.View.Screens screen) {
		Fragment f;
		switch (screen) {
		case Shipping:
			f = new ShippingFragment();
			break;
		case Payment:
			f = new PaymentFragment();
			break;
		case Interest:
			f = new ShowGuestInterestsFragment();
			break;
		default:
			// Only the three listed screens are built; any other value fails here, while
			// updateScreen silently ignores it.
			throw new IllegalArgumentException("Screen not supported " + screen);
		}
		return f;
	}

	@Override protected void onResume() {
		super.onResume();
		mPauseHandler.resume();
		mEventBus.register(this);
	}

	@Override protected void onPause() {
		super.onPause();
		mPauseHandler.pause();
		mEventBus.unregister(this);
	}

	@Override protected boolean isDragEnabled() {
		return true;
	}

	public void updateScreen(CheckoutPresenter.View.Screens screen) {
		switch (screen) {
		case Shipping:
			// Each switch goes on the back stack, so Back returns to the previous checkout screen
			// instead of closing the activity.
			getSupportFragmentManager().beginTransaction().replace(R.id.mainFragment, new ShippingFragment()).addToBackStack("Shipping").commit();
			break;
		case Payment:
			getSupportFragmentManager().beginTransaction().replace(R.id.mainFragment, new PaymentFragment()).addToBackStack("Payment").commit();
			break;
		case Interest:
			getSupportFragmentManager().beginTransaction().replace(R.id.mainFragment, new ShowGuestInterestsFragment()).addToBackStack("Interest").commit();
			break;
		default:
			break;
		}
	}

	/**
	 * The bus calls this only while the activity is registered, between onResume and onPause.
	 */
	@Subscribe public void OnPaymentRequest(PaymentRequest paymentRequest) {
		Intent paymentIntent = new Intent(this, PaymentInformationActivity.class);
		paymentIntent.putExtra("showGuestId", paymentRequest.guestId);
		if(paymentRequest.billToId != 0)
			paymentIntent.putExtra("billToId", paymentRequest.billToId);
		paymentIntent.putExtra("paymentMethod", getMethodFromType(paymentRequest.type));
		// A negative balance with no bill-to (id 0) is sent as 0. For example, a balance of -5.00
		// with billToId 0 gives 0, while billToId 12 passes -5.0 on.
		if(paymentRequest.billToId == 0 && paymentRequest.currentBalance.doubleValue() < 0)
			paymentIntent.putExtra("orderAmount", 0);
		else
			paymentIntent.putExtra("orderAmount", paymentRequest.currentBalance.doubleValue());

		paymentIntent.putExtra("wasDragged", true);
		paymentIntent.putExtra("creditCardCount", 0);
		paymentIntent.putExtra("checkCount", 0);
		startActivity(paymentIntent);
	}

	/**
	 * Returns the ordinal of the matching BillToType, so the receiver must read it with the same
	 * enum order; reordering BillToType changes these numbers. Unlisted types map to 0.
	 */
	protected static int getMethodFromType(PaymentItem.PaymentType type) {
		int method = 0;
		switch (type) {
		case Cash:
			method = BillTo.BillToType.CASH.ordinal();
			break;
		case Credit:
			method = BillTo.BillToType.CREDIT_CARD.ordinal();
			break;
		case NotYetPaid:
			method = BillTo.BillToType.NOT_YET_PAID.ordinal();
			break;
		case Gift:
			method = BillTo.BillToType.CONSULTANT_GIFT.ordinal();
			break;
		case Check:
			method = BillTo.BillToType.CHECK.ordinal();
			break;
		default:
			method = 0;
			break;
		}
		return method;
	}

	@Override public ObjectGraph getGraph() {
		return mGraph;
	}

	@Override public boolean onLongClick(View v) {
		// No clip data is passed, so the drag carries only the shadow of the pressed view.
		// Returning true consumes the long press.
		startDrag(null, new ViewDragShadowBuilder(v));
		return true;
	}

	@Override public void setSavings(String savingsText, String orderSubtotalText) {
		Fragment f = getSupportFragmentManager().findFragmentById(R.id.mainFragment);
		// Savings are forwarded only while the payment screen is showing; otherwise the call has
		// no effect.
		if(f!=null && f instanceof PaymentFragment)
			((PaymentFragment)f).setSavings(savingsText, orderSubtotalText);
	}

	@dagger.Module(addsTo = ProviderModule.class, injects = { CheckoutPopover.class })
	public static class Setup { }

}

/*
 * Shows the customer interests screen for one show guest and hosts the checkout flow that starts
 * from it. onCreateView reads the guest and show ids from the host intent. It extends the
 * activity's graph once to inject the presenter and bus, and a second time to get the checkout
 * presenter and its menu delegate. onResume registers both presenters on the bus and starts them,
 * and onPause unregisters them. The title bar button and the options menu hand off to the checkout
 * objects.
 */
package com.garmedor.android.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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
import com.garmedor.android.logic.CheckoutPresenter;
import com.garmedor.android.logic.CustomerInterestPresenter;
import com.garmedor.android.ui.GraphStep;
import com.garmedor.android.ui.delegate.ContextDelegate;
import com.garmedor.android.ui.fragment.module.BaseViewModule;
import com.garmedor.android.ui.fragment.module.CheckoutModule;
import com.garmedor.android.ui.fragment.module.ShowGuestModule;
import com.garmedor.android.ui.view.SolidShowGuestIcon;
import com.garmedor.android.ui.widget.CustomerInterestView;
import com.garmedor.android.ui.widget.TitleBar;
import com.squareup.otto.Bus;

import dagger.ObjectGraph;

import javax.inject.Inject;

public class ShowGuestInterestsFragment extends Fragment {
    @Inject
    protected CustomerInterestPresenter mPresenter;
    @Inject
    protected Bus                       mEventBus;
    /**
     * Set only when the attached context is a GraphStep. onCreateView dereferences it for the
     * checkout graph, so the host must be one.
     */
    protected GraphStep                 mGraph;
    protected CheckoutPresenter         mCheckout;
    protected ContextDelegate           mCheckoutDelegate;
    
    @Override
    public void onAttach(Context pActivity) {
        super.onAttach(pActivity);
        if (pActivity instanceof GraphStep) {
            mGraph = (GraphStep) pActivity;
        }
    }
    
    @Override
    public View onCreateView(LayoutInflater pInflater, ViewGroup pContainer, Bundle savedInstanceState) {
        AnalyticsManager.screen(AnalyticsReference.CUSTOMER_INTERESTS);
        View aView = pInflater.inflate(R.layout.customer_interests_fragment, pContainer, false);
        
        TitleBar tb = (TitleBar) aView.findViewById(R.id.titleBar);
        Button shipping = (Button) pInflater.inflate(R.layout.titlebar_button, tb, false);
        shipping.setText(getString(R.string.button_shipping));
        InstrumentationCallbacks.setOnClickListenerCalled(shipping, shippingButton);
        tb.setRightView(shipping);
        
        // A missing extra yields -1, which is passed on unchanged to both the guest module and the
        // checkout module.
        long aGuestID = getActivity().getIntent().getLongExtra("showGuestId", -1L);
        
        ((GraphStep) getActivity()).getGraph()
                .plus(CustomerInterestView.SetupModule.class, new ShowGuestModule.GuestModule(aGuestID),
                        new BaseViewModule(aView), PresenterBind.class,
                        new SolidShowGuestIcon.Module(aView.findViewById(R.id.contactLayout))).inject(this);
        long aShowID = getActivity().getIntent().getLongExtra("showId", -1L);
        // Built on the activity's base graph, not on the graph used for injection above, so the
        // checkout objects see only CheckoutModule on top of it.
        ObjectGraph aCheckoutGraph = mGraph.getGraph().plus(new CheckoutModule(aGuestID, aShowID));
        mCheckout = aCheckoutGraph.get(CheckoutPresenter.class);
        mCheckoutDelegate = aCheckoutGraph.get(ContextDelegate.class);
        
        // Tells the checkout presenter which screen is showing before it is given the guest, and
        // before go runs in onResume.
        mCheckout.setCurrentScreen(CheckoutPresenter.View.Screens.Interest);
        
        mCheckout.updateGuest(aGuestID);
        // Needed so that onCreateOptionsMenu is called and the checkout delegate can add its
        // items.
        setHasOptionsMenu(true);
        return aView;
    }
    
    /**
     * Starts checkout when the title bar's shipping button is tapped. It is attached through the
     * instrumentation callback in onCreateView.
     */
    public final View.OnClickListener shippingButton = new View.OnClickListener() {
                                                          @Override
                                                          public void onClick(View pView) {
                                                              mCheckout.handleCheckout();
                                                          }
                                                      };
    
    @Override
    public void onResume() {
        super.onResume();
        // Both presenters are registered before go is called. onPause undoes only the
        // registration.
        mEventBus.register(mPresenter);
        mEventBus.register(mCheckout);
        mPresenter.go();
        mCheckout.go();
    }
    
    @Override
    public void onPause() {
        super.onPause();
        mEventBus.unregister(mPresenter);
        mEventBus.unregister(mCheckout);
    }
    
    @Override
    public void onCreateOptionsMenu(Menu pMenu, MenuInflater pInflater) {
        super.onCreateOptionsMenu(pMenu, pInflater);
        mCheckoutDelegate.createOptions(pMenu);
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem pItem) {
        mCheckoutDelegate.pressOption(pItem);
        // Every item is handed to the checkout delegate and reported as handled, so no later
        // handler sees menu selections.
        return true;
    }
    
    /**
     * Dagger module for the fragment's injection. It includes the interest-view setup and guest
     * modules, and through addsTo it expects the graph it extends to already hold
     * SolidShowGuestIcon.Module.
     */
    @dagger.Module(includes = {
                               CustomerInterestView.SetupModule.class, ShowGuestModule.GuestModule.class
    }, addsTo = SolidShowGuestIcon.Module.class, injects = ShowGuestInterestsFragment.class)
    public static class PresenterBind {}

}

/*
 * Shows one guest's cart and connects it to a presenter and view through Dagger. In onStart, the
 * first time only, it reads the show and guest ids and the hosting flags from its arguments and
 * extends the activity's object graph with a CartModule. It then injects itself through a host or
 * guest submodule. While resumed it registers itself and the presenter on the event bus, runs the
 * presenter once, and opens the promotion or guest-edit screens in response to events and clicks.
 */
package com.garmedor.android.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.garmedor.android.R;
import com.garmedor.android.analytics.AnalyticsManager;
import com.garmedor.android.analytics.AnalyticsReference;
import com.garmedor.android.data.event.PromotionSelectEvent;
import com.garmedor.android.logic.CartPresenter;
import com.garmedor.android.ui.GraphStep;
import com.garmedor.android.ui.UpdatedGuestActivity;
import com.garmedor.android.ui.UpdatedPromotionSelectionActivity;
import com.garmedor.android.ui.fragment.module.CartModule;
import com.garmedor.android.ui.widget.CartView;
import com.garmedor.android.ui.widget.GuestCartView;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import dagger.ObjectGraph;

import javax.inject.Inject;
import javax.inject.Named;

public class GuestCartFragment extends Fragment implements View.OnClickListener {
	/**
	 * Argument keys; isIO only matters when isHosting is also true.
	 */
	public static String IS_HOSTING = "isHosting";
    public static String IS_IO = "isIO";
	
    @Inject
	protected CartPresenter mPresenter;
    
    @Inject
    protected Bus mEventBus;
    
    @Inject @Named("MainCart")
    protected CartView mView;
	
    protected long mShowID;
    protected long mGuestID;
    protected boolean aHosting;

    /**
     * mClearedInit guards the one-time setup in onStart, and initCleared guards the single
     * presenter start in onResume; both stay set for the fragment's lifetime.
     */
    protected boolean mClearedInit = false;
    protected boolean initCleared = false;
    protected GraphStep mGraph;
    protected View mEnabledFlag;
	
	@Override
	public void onAttach( Context activity )
	{
		super.onAttach(activity);
		// The attached activity must implement GraphStep or this cast throws; it supplies the
		// object graph used in onStart.
		mGraph = (GraphStep)activity;
	}

	
	/* (non-Javadoc)
	 * @see android.support.v4.app.Fragment#onCreateView(android.view.LayoutInflater, android.view.ViewGroup, android.os.Bundle)
	 */
	@Override
	public View onCreateView(	LayoutInflater inflater, ViewGroup container,
								Bundle savedInstanceState )
	{
		return inflater.inflate(R.layout.show_cart, container, false);
	}
	
	/* (non-Javadoc)
	 * @see android.support.v4.app.Fragment#onStart()
	 */
	@Override
	public void onStart()
	{
		super.onStart();
		ObjectGraph aGraph = null;    

		if ( !mClearedInit ) {
		    
		    mShowID = getArguments().getLong("showId", -1);
		    mGuestID = getArguments().getLong("showGuestId", -1);
		    aHosting = getArguments().getBoolean( IS_HOSTING, false );
		    boolean isIO = getArguments().getBoolean( IS_IO, false );
		    
		    // Runs in onStart, after onCreateView, so getView is non-null; the activity must also
		    // implement CartView.SyncDelegate.
		    aGraph = mGraph.getGraph().plus( new CartModule( mGuestID, mShowID, getView(), (CartView.SyncDelegate)getActivity() ) );
		    

			mEnabledFlag = getView().findViewById( R.id.showCartSubheader );
			InstrumentationCallbacks.setOnClickListenerCalled(mEnabledFlag, this );
			InstrumentationCallbacks.setOnClickListenerCalled(getView().findViewById( R.id.showCartGuestSubheaderContainer ), this );
			// Hosting without IO injects through HostModule with the show id; any other case uses
			// GuestModule and passes the hosting flag to the view, which must then be a
			// GuestCartView.
			if ( aHosting && !isIO ) {
				aGraph.plus( new CartModule.HostModule( mShowID ) ).inject( this );
			} else {
				aGraph.plus( CartModule.GuestModule.class ).inject( this );
				((GuestCartView)mView).setHosting( aHosting );
			}
			mClearedInit = true;
			AnalyticsManager.screen(AnalyticsReference.CART);
		}
		
	}
	
	/* (non-Javadoc)
	 * @see android.support.v4.app.Fragment#onResume()
	 */
	@Override
	public void onResume()
	{
		super.onResume();
		// The bus registrations are paired with the unregistrations in onPause, so events reach
		// this fragment and its presenter only while it is resumed.
		mEventBus.register( mPresenter );
		mEventBus.register( this );
		
		if ( !initCleared ) {
            mPresenter.go();
			initCleared = true;
		}
	}
	
	@Override
	public void onPause()
	{	
		super.onPause();
		mEventBus.unregister( mPresenter );
		mEventBus.unregister( this );
	}
	
	/**
	 * Delivered by the event bus only while the fragment is resumed, and passes the guest's sales
	 * and ids to the promotion screen.
	 */
	@Subscribe
	public void onPromoStar( PromotionSelectEvent pEvent ) {
        Intent aIntent = new Intent( getActivity(), UpdatedPromotionSelectionActivity.class );
        
        aIntent.putExtra( "guestSales", pEvent.guestSales.doubleValue() );
        aIntent.putExtra( "showGuestId", pEvent.guestID );
        aIntent.putExtra( "showId", mShowID );
        
        getActivity().startActivityForResult( aIntent, 0 );
	}
	
	public void onPromoButton()
	{
		mView.onPromoStar();
	}

	@Override
	public void onClick(View v) {
		// Both subheaders route here; the guest editor opens only for a non-hosting cart whose
		// subheader is enabled.
		if ( !aHosting && mEnabledFlag.isEnabled() ) {
			// go to UpdatedGuestActivity
			Intent intent = new Intent(getActivity(), UpdatedGuestActivity.class);
			intent.putExtra("showGuestId", mGuestID);
			intent.putExtra("showId", mShowID );
			getActivity().startActivityForResult(intent, 1);					
		}
	}
}

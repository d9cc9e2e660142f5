/*
 * Shows one show guest's cart: reads the guest and show IDs from the launching intent, builds a
 * Dagger object graph for them, and places a guest carousel, a cart fragment and a summary control
 * fragment. The cart fragment is added only after the guest provider posts a GuestUpdate on the
 * Otto bus for the current guest, and a guest change resets that guard and requests again. The
 * activity listens on the bus only between onResume and onPause. Results from the product, catalog
 * and add-guest screens adjust the carousel selection or start a sync. Leaving by back or by the
 * dashboard button returns the current guest ID and carousel position to the caller.
 */
package com.garmedor.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.garmedor.android.Constants;
import com.garmedor.android.R;
import com.garmedor.android.analytics.AnalyticsManager;
import com.garmedor.android.analytics.AnalyticsReference;
import com.garmedor.android.data.GuestProvider;
import com.garmedor.android.data.event.GuestHoverEvent;
import com.garmedor.android.data.event.GuestItemsEvent;
import com.garmedor.android.data.event.GuestUpdate;
import com.garmedor.android.data.event.ProductEvent;
import com.garmedor.android.data.event.ShowSyncEvent;
import com.garmedor.android.logic.CartTitlePresenter;
import com.garmedor.android.logic.CheckoutPresenter;
import com.garmedor.android.model.entity.Show;
import com.garmedor.android.model.entity.ShowGuest;
import com.garmedor.android.model.entity.ShowType;
import com.garmedor.android.ui.delegate.ContextDelegate;
import com.garmedor.android.ui.fragment.GuestCarouselFragment;
import com.garmedor.android.ui.fragment.GuestCartFragment;
import com.garmedor.android.ui.fragment.GuestSummaryControlFragment;
import com.garmedor.android.ui.fragment.HostSummaryControlFragment;
import com.garmedor.android.ui.fragment.ShowDashboardFragment;
import com.garmedor.android.ui.fragment.SyncDialogFragment;
import com.garmedor.android.ui.fragment.UpdatedGuestCarouselFragment;
import com.garmedor.android.ui.fragment.module.BaseModule;
import com.garmedor.android.ui.fragment.module.CartTitleModule;
import com.garmedor.android.ui.fragment.module.CheckoutModule;
import com.garmedor.android.ui.fragment.module.ShowGuestModule;
import com.garmedor.android.ui.widget.CartView;
import com.garmedor.android.ui.widget.HostPaymentView;
import com.garmedor.android.ui.widget.ShowGuestIconView;
import com.garmedor.android.ui.widget.TitleBar;
import com.garmedor.android.util.Utils;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import dagger.ObjectGraph;

import javax.inject.Inject;

public class ShowGuestCartActivity extends FragmentActivity implements GraphStep, GuestCarouselFragment.GuestChangeListener, CartView.SyncDelegate, ShowGuestIconView.GuestUpdate, HostPaymentView.Delegate, UpdatedGuestCarouselFragment.HideAddGuest {

	protected ObjectGraph mGraph;
	protected Handler mHandler;
	/**
	 * -1 when the intent carries no guest; replaced whenever onGuestChange accepts a new guest.
	 */
	protected long mGuestID;
	protected long mShowID;
	
	protected MenuItem mGuestItem;
	
	@Inject
	protected GuestProvider mGuestProvider;
	protected CartTitlePresenter mCartTitle;
	@Inject protected Bus mEventBus;
	/**
	 * Shared by the catalog and product detail launches; onActivityResult does not branch on it.
	 */
	private static final int REQUEST_CODE_PRODUCT = 1;
	
	/**
	 * These actions only tag menu item intents so onOptionsItemSelected can tell the items apart;
	 * they are never used to start an activity.
	 */
	protected static final String ACTION_GOTO_HOST = "GoToHost";
	protected static final String ACTION_ADD_GUEST = "AddGuest";
	
	public View mSummaryView;
	protected static final String CONTROL_TAG = "Control";
	
    protected TitleBar mTitleBar;

	/**
	 * Set only when the cart fragment is built for a guest; controlSummary reads it to choose the
	 * host or guest control.
	 */
	protected boolean mIsHosting = false;
	public boolean isIO;
	protected UpdatedGuestCarouselFragment mGuestFragment;
	protected boolean isTablet = false;
	protected ContextDelegate mCheckoutDelegate;

	protected boolean mCanAddGuest = true;

	/**
	 * Saved in onSaveInstanceState so that a recreated activity does not open a second sync dialog
	 * for the same needToSync launch.
	 */
	protected boolean mHasSynced = false;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		InstrumentationCallbacks.onCreateCalled(this);
		super.onCreate(savedInstanceState);

		Utils.lockPortraitIfPhone(this);

		mGuestID = getIntent().getLongExtra("showGuestId", -1);
		mShowID = getIntent().getLongExtra("showId", -1);
		
		// mShowID must be read before this because the provider module is built with it, and
		// injection must happen before anything touches mGuestProvider or mEventBus.
		mGraph = ObjectGraph.create(new BaseModule(this), new ShowGuestModule.ShowProviderModule(mShowID));
		// Bound to the creating thread's looper; bus callbacks post fragment transactions through
		// it rather than running them inside the event dispatch.
		mHandler = new Handler(Looper.myLooper());
		mGraph.inject(this);
		
		setContentView(R.layout.show_cart_container);

		mTitleBar = (TitleBar)findViewById(R.id.titleBar);
		
		isTablet = getResources().getBoolean(R.bool.isTablet);
		
		// Child graph adds the guest and show IDs for checkout; the title presenter comes from a
		// further child that also has the title bar. Both are built with the starting guest ID,
		// and later guest changes reach the title through onGuestUpdate.
		ObjectGraph aCheckoutGraph = mGraph.plus(new CheckoutModule(mGuestID, mShowID));
		mCartTitle = aCheckoutGraph.plus(new CartTitleModule(mTitleBar)).get(CartTitlePresenter.class);
		mCheckoutDelegate = aCheckoutGraph.get(ContextDelegate.class);
		
		Button aButton = (Button)getLayoutInflater().inflate(R.layout.titlebar_button, mTitleBar, false);
		aButton.setText(R.string.button_dashboard);
		InstrumentationCallbacks.setOnClickListenerCalled(aButton, mShowDashboardListener);
		mTitleBar.setLeftView(aButton);
		
		long aShowTypeID = Show.getShowTypeID(this, mShowID);
		// True for shows whose logic type is INDIVIDUAL; the carousel is then told not to offer
		// adding guests, and controlSummary never picks the host control.
		isIO = ShowType.getLogicType(this, aShowTypeID) == com.garmedor.android.data.model.Show.LogicType.INDIVIDUAL;

		// The answer arrives as a GuestUpdate on the bus and is handled by onGuestUpdate, which
		// only receives events while the activity is registered.
		mGuestProvider.requestGuest(mGuestID, GuestUpdate.class);
		
		FragmentTransaction aTransaction = getSupportFragmentManager().beginTransaction();
				
		Bundle aBundle = new Bundle();
		aBundle.putLong("showGuestId", mGuestID);
		aBundle.putBoolean("AllowSync", true);
		aBundle.putBoolean("addGuest", !isIO);
		
		mGuestFragment = new UpdatedGuestCarouselFragment();
		mGuestFragment.setArguments(aBundle);		
		
		aTransaction.replace(R.id.guestCarouselContainer, mGuestFragment,"carousel");
		aTransaction.commit();
		
		// Example: on first launch savedInstanceState is null so this is false; after a rotation
		// that followed a sync it restores true and the block below is skipped.
		mHasSynced = savedInstanceState != null && savedInstanceState.getBoolean("hasSynced");
		
		if(getIntent().getExtras() != null && getIntent().getExtras().containsKey("needToSync") && getIntent().getExtras().getBoolean("needToSync") && !mHasSynced)
		{
			sync();
			mHasSynced = true;
		}
		
		setDashboard();
		Utils.addLegacyOverflowButton(getWindow());
		
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean("hasSynced", mHasSynced);
	}
	
	private void setDashboard()
	{
		// Only layouts that contain dashContainer get a dashboard; the fragment itself goes into
		// cartDashboard.
		if(findViewById(R.id.dashContainer) != null)
		{
			ShowDashboardFragment aFragment = new ShowDashboardFragment();
			aFragment.hideSearch();
			getSupportFragmentManager().beginTransaction().replace(R.id.cartDashboard, aFragment).commit(); 
		}	
	}
	
	@Override
	protected void onResume()
	{
		InstrumentationCallbacks.onResumeCalled(this);
		super.onResume();
		// Registered before the title presenter starts, and unregistered in onPause, so bus events
		// are handled only while resumed.
		mEventBus.register(this);
		
		mCartTitle.go();
	}
	
	@Override
	protected void onPause()
	{
		InstrumentationCallbacks.onPauseCalled(this);
		super.onPause();
		mEventBus.unregister(this);
		mCartTitle.unregister();
	}
	
	@Override
	public void onBackPressed()
	{
		// Returns the current guest and carousel position as RESULT_OK before finishing.
		Intent aData = new Intent();
		aData.putExtra("showGuestId", mGuestID);
		aData.putExtra("position", mGuestFragment.getSelection());
		setResult(RESULT_OK, aData);
		finish();
	}
	
	@Override
	public ObjectGraph getGraph()
	{
		return mGraph;
	}
	
	public void promoButton(View pView)
	{
		((GuestCartFragment)getSupportFragmentManager().findFragmentById(R.id.guestCartFragment)).onPromoButton();
	}
	
	public void searchButton(View pView)
	{
		AnalyticsManager.event(AnalyticsReference.CATEGORY_PRODUCT, AnalyticsReference.PRODUCT_BROWSE_SHOW);
		Intent intent = new Intent(this, UpdatedProductCatalogActivity.class);
        intent.putExtra("showId", mShowID);
        intent.putExtra("showGuestId", mGuestID);
        startActivityForResult(intent, REQUEST_CODE_PRODUCT);
	}

	/**
	 * Guards onGuestUpdate so only the first matching update per selected guest builds a cart
	 * fragment; onGuestChange clears it.
	 */
	boolean fired = false;
	
	@Subscribe
	public void onGuestUpdate(final GuestUpdate pUpdate)
	{
		
		// Example: with mGuestID 7, an update for guest 9 is ignored, the first update for 7
		// builds the cart, and further updates for 7 are ignored until the guest changes.
		if(!fired && pUpdate.guest.getGuestID() == mGuestID)
		{
			
			fired = true;
			
			mHandler.post(new Runnable() {
				@Override
				public void run() {			
			
					FragmentTransaction aTransaction = getSupportFragmentManager().beginTransaction();
					Fragment aFragment;
			
					aFragment = new GuestCartFragment();
					
					Bundle aBundle = new Bundle();
					aBundle.putLong("showGuestId", mGuestID);
					aBundle.putLong("showId", mShowID);
					// Recorded here because controlSummary later needs the hosting flag of the
					// guest whose cart is shown.
					mIsHosting = pUpdate.guest.isHosting();
					aBundle.putBoolean(GuestCartFragment.IS_HOSTING, mIsHosting);
					aBundle.putBoolean(GuestCartFragment.IS_IO, isIO);
					
					aFragment.setArguments(aBundle);
					aTransaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
					aTransaction.replace(R.id.guestCartFragment, aFragment,"guestCart");
					
					aTransaction.commit(); 
				}
			});
		}
	}
	
	@Subscribe
	public void onProductDisplay(final ProductEvent pEvent)
	{
		Intent intent = new Intent(this, ProductDetailActivity.class);
        intent.putExtra("productId", pEvent.id);
        // The show ID is looked up from the event's guest rather than taken from mShowID.
        intent.putExtra("showId", ShowGuest.getShow(getBaseContext(), pEvent.guestID));
        intent.putExtra("showGuestId", pEvent.guestID);
        startActivityForResult(intent, REQUEST_CODE_PRODUCT);
        overridePendingTransition(R.anim.slide_in_right, android.R.anim.fade_out);
	}
	
	@Subscribe
	public void onGuestChange(GuestHoverEvent pEvent)
	{
		onGuestChange(pEvent.guestID);
		
	}
	
	@Subscribe public void onSyncRequest(ShowSyncEvent.Request pRequest)
	{
		showSyncDialog(pRequest.showID);
	}
	
	@Override
	public void onGuestChange(final long guestID) {
		
		// Ignores a repeat of the current guest and the -1 "no guest" value. The ID is updated and
		// fired cleared before the new request, so the resulting GuestUpdate passes the guard in
		// onGuestUpdate.
		if(guestID != mGuestID && guestID != -1)
		{
		
			mGuestID = guestID;
			// Keeps the activity's intent in step with the selected guest.
			getIntent().putExtra("showGuestId", mGuestID);
			
			fired = false;
			
			mHandler.post(new Runnable() {
				
				@Override
				public void run()
				{
					// Drops the previous guest's summary control; a new one appears only when
					// controlSummary is next called.
					Fragment aControl = getSupportFragmentManager().findFragmentByTag(CONTROL_TAG);
					if(aControl != null)
					{
						FragmentTransaction aTransaction = getSupportFragmentManager().beginTransaction();
						aTransaction.remove(aControl);
						aTransaction.commit();
					}
				}
			});			
			
			mGuestProvider.requestGuest(mGuestID, GuestUpdate.class);		
			mCartTitle.onGuestUpdate(guestID);
		}
		

	}

	@Override
	public void sync()
	{
		showSyncDialog(mShowID);
	}
	
	@Override
	public void controlSummary(final View pView)
	{
		if(pView != null)
		{
			// Deferred through the view's message queue; a null view means no control fragment is
			// added.
			pView.post(new Runnable() {
				
				@Override
				public void run() {
					
					mSummaryView = pView;
					Fragment aControl = getSupportFragmentManager().findFragmentByTag(CONTROL_TAG);
					
					FragmentTransaction aTransaction = getSupportFragmentManager().beginTransaction();
					if(aControl != null)
					{
						aTransaction.remove(aControl);
					}
					
					Fragment aControl1;
					
					// Host control only for a hosting guest in a show that is not INDIVIDUAL;
					// every other case gets the guest control.
					if(mIsHosting && !isIO)
					{
						aControl1 = new HostSummaryControlFragment();
					}
					else
					{
						aControl1 = new GuestSummaryControlFragment();
					}
					
					Bundle aBundle = new Bundle();
					aBundle.putLong("showGuestId", mGuestID);
					aBundle.putLong("showId", mShowID);
					
					aControl1.setArguments(aBundle);
					
					// Added without a container, found only by CONTROL_TAG; the existing tagged
					// control is removed in the same transaction, so this path keeps one at a
					// time.
					aTransaction.add(aControl1, CONTROL_TAG);
					aTransaction.commit();
				}
			});			
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		if (data != null)
		{
			
			// Any result carrying showGuestId refreshes that guest in the carousel, including
			// add-guest results, which are also handled below.
			if(data.getExtras() != null && data.getExtras().containsKey("showGuestId"))
			{
				mGuestFragment.updateGuest(data.getLongExtra("showGuestId", -1));
			}
			
			// Online, a full sync dialog opens for the current show; offline, only the returned
			// guest's items are reloaded as a GuestItemsEvent, and nothing happens if no guest ID
			// came back.
			boolean aNeedToSync = data.getBooleanExtra("needToSync", false);
			if(aNeedToSync)
			{
				long aShowGuestID = data.getLongExtra("showGuestId", -1);
				if(Utils.isUserOnline(this))
				{
					showSyncDialog(mShowID);
				}
				else
				{
					if(aShowGuestID != -1)
					{
						mGuestProvider.requestGuest(aShowGuestID, GuestItemsEvent.class);
						
					}
	
				}
			}
			
			Bundle aBundle = data.getExtras();
			// A different Position moves the carousel there. If Position equals the current
			// selection and is -1, then the current selection is -1 too, so -1 is applied again;
			// other equal values leave the carousel alone.
			if(aBundle != null && aBundle.containsKey("Position"))
			{
				if(mGuestFragment.getSelection() != aBundle.getInt("Position"))
				{
					mGuestFragment.setSelectedPosition(aBundle.getInt("Position"));
				}
				else
				{
					if(aBundle.getInt("Position") == -1)
					{
						int aPosition = mGuestFragment.getSelection();
						if(aPosition != 0)
						{
							aPosition = -1;
						}
						mGuestFragment.setSelectedPosition(aPosition);
					}
				}
			}
			
			// 105 is the request code used when adding a guest
			if(requestCode == Constants.REQUEST_ADD_GUEST)
			{
				// -1 means the add-guest screen returned no guest.
				long aGuestID = data.getLongExtra("showGuestId", -1);
				if(aGuestID != -1)
				{
					mGuestFragment.updateGuest(aGuestID);
				}
			}
			
			
		}
	}
	
	/**
	 * Interface callbacks that this screen accepts but ignores.
	 */
	@Override
	public void updateGuest(String pName) {}
	
	@Override
	public void updateGuest(boolean isMale, boolean isHost) {}
	
	@Override
	public void updateGuestCount(String pCount) {}
	
	@Override
	public void setSavings(String pTitle, String pSavings) {}

	
	@Override
	public void setHideAddGuest(boolean pCanHideGuest) {
		// Stored as given: true makes the Add guest menu item visible in onPrepareOptionsMenu.
		mCanAddGuest = pCanHideGuest;
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{
		// The checkout delegate adds its items first; the add-guest item gets the fixed ID 1000 so
		// onPrepareOptionsMenu can find it again.
		mCheckoutDelegate.createOptions(menu);
		
		MenuItem aItem = menu.add(R.string.menu_goto_host);
		aItem.setIntent(new Intent(ACTION_GOTO_HOST));
		mGuestItem = menu.add(Menu.NONE, 1000, Menu.NONE, R.string.menu_add_guest);
		mGuestItem.setIntent(new Intent(ACTION_ADD_GUEST));
		return true;
	}
	
	@Override
	public boolean onPrepareOptionsMenu (Menu menu)
	{
		// Relies on onCreateOptionsMenu having set mGuestItem.
		menu.findItem(mGuestItem.getItemId()).setVisible(mCanAddGuest);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
		
		// Every selection is passed to the checkout delegate first, including the two items
		// handled below, and the method reports every item as handled.
		mCheckoutDelegate.pressOption(item);
		
		if(item.getIntent() != null && item.getIntent().getAction() != null)
		{
			if(item.getIntent().getAction().equals(ACTION_GOTO_HOST))
			{
				// Go to host selects carousel position 0.
				mGuestFragment.setSelectedPosition(0);
			}
			else if(item.getIntent().getAction().equals(ACTION_ADD_GUEST)) 
			{
				
				// The new guest comes back through onActivityResult under
				// Constants.REQUEST_ADD_GUEST.
				Intent intent = new Intent(this, UpdatedGuestActivity.class);
                intent.putExtra("showId", mShowID);
                startActivityForResult(intent, Constants.REQUEST_ADD_GUEST);
                
				
			}
		}
		return true;
	}
	
	public void openScreen(CheckoutPresenter.View.Screens pScreen) 
	{
		// Does nothing on layouts without cartCheckoutPopover.
		if(findViewById(R.id.cartCheckoutPopover) != null)
		{
			Intent aIntent = new Intent(this, CheckoutPopover.class);
			aIntent.putExtra("showGuestId", mGuestID);
			aIntent.putExtra("showId", mShowID);
			aIntent.putExtra("Screen", pScreen.toString());
			startActivity(aIntent);
		}
	}
	
	protected void showSyncDialog(long pShowID)
	{
		// The dialog is added as a headless fragment tagged "Dialog", and the dismiss callback
		// removes it by that tag.
		SyncDialogFragment aFragment = new SyncDialogFragment();
		aFragment.setOnDismiss(new Runnable()
		{
			@Override
			public void run()
			{
				// Skips the removal once the activity is finishing.
				if(!isFinishing())
				{
					getSupportFragmentManager().beginTransaction().remove(getSupportFragmentManager().findFragmentByTag("Dialog")).commit(); //$NON-NLS-1$
				}
			}
		});
		Bundle aBundle = new Bundle();
		aBundle.putLong("showId", pShowID);
		aFragment.setArguments(aBundle);
		FragmentTransaction aTransaction = getSupportFragmentManager().beginTransaction();
		aTransaction.add(aFragment, "Dialog"); //$NON-NLS-1$
		aTransaction.commit();
	}
	
	@Override
	protected void onDestroy() {

		super.onDestroy();
		InstrumentationCallbacks.onDestroyCalled(this);
	}

	
	@Override
	protected void onRestart() {

		super.onRestart();
		InstrumentationCallbacks.onRestartCalled(this);
	}

	
	@Override
	protected void onStart() {

		super.onStart();
		InstrumentationCallbacks.onStartCalled(this);
	}

	
	@Override
	protected void onStop() {

		super.onStop();
		InstrumentationCallbacks.onStopCalled(this);
	}
	
	/**
	 * Sets the same result as onBackPressed but does not finish; it starts the dashboard with
	 * FLAG_ACTIVITY_CLEAR_TOP, so an existing dashboard in the task is brought forward and the
	 * activities above it are cleared.
	 */
	protected View.OnClickListener mShowDashboardListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View pView)
		{
			Intent aData = new Intent();
			aData.putExtra("showGuestId", mGuestID);
			aData.putExtra("position", mGuestFragment.getSelection());
			setResult(RESULT_OK, aData);
			
			
			Intent aMover = new Intent(ShowGuestCartActivity.this, ShowListDashboardActivity.class);
			aMover.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

			aMover.putExtra("showID", mShowID);
			aMover.putExtra("showGuestId", mGuestID);			
			startActivity(aMover);
		}
	};
}

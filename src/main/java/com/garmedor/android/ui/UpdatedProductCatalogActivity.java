/*
 * Shows the product catalog for the show and guest passed in the launching intent, with a search
 * box, a quick-add button and, when a show id is present, a guest carousel fragment. onCreate
 * binds the views, builds an object graph from the base, provider, show and SetupModule modules,
 * injects itself and configures the Main presenter. onResume and onPause pair event-bus
 * registration with the presenter's go and unregister calls. Search text goes to the presenter on
 * the GO action or Enter, and guest hover events point the presenter at a new guest. The
 * Navigation the module provides starts the wishlist flow with request code 42, and an OK result
 * from that flow opens a sync dialog.
 */
package com.garmedor.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.garmedor.android.R;
import com.garmedor.android.analytics.AnalyticsBuilder;
import com.garmedor.android.analytics.AnalyticsManager;
import com.garmedor.android.analytics.AnalyticsReference;
import com.garmedor.android.annotations.ShowID;
import com.garmedor.android.data.event.GuestHoverEvent;
import com.garmedor.android.logic.ProductCategoryPresenter;
import com.garmedor.android.logic.ProductDisplayPresenter;
import com.garmedor.android.logic.ProductGridPresenter;
import com.garmedor.android.ui.fragment.SyncDialogFragment;
import com.garmedor.android.ui.fragment.UpdatedGuestCarouselFragment;
import com.garmedor.android.ui.fragment.module.BaseModule;
import com.garmedor.android.ui.fragment.module.ProviderModule;
import com.garmedor.android.ui.fragment.module.ShowGuestModule;
import com.garmedor.android.ui.view.ProductDisplayView;
import com.garmedor.android.ui.widget.DragActivity;
import com.garmedor.android.util.Syncable;
import com.garmedor.android.util.Utils;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import dagger.ObjectGraph;
import dagger.Provides;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

public class UpdatedProductCatalogActivity extends DragActivity implements GraphStep, Syncable, TextWatcher, TextView.OnEditorActionListener {
	@Inject protected Bus mEventBus;
	@SuppressWarnings("deprecation")
	@Inject @Named("Main") protected ProductDisplayPresenter mPresenter;
	@BindView(R.id.productSearchEditText) protected EditText mSearchBox;
	@BindView(R.id.quickAddButton) protected ImageButton mQuickAddButton;
	/**
	 * Created in onCreate and returned by getGraph, so getGraph returns null if called before
	 * onCreate.
	 */
	protected ObjectGraph mGraph;
	protected boolean mNeedToSync;
    /**
     * -1 means no show or guest was passed in the intent. The show id decides whether the carousel
     * is built and whether quick add can be shown.
     */
    private long showId = -1;
    private long guestId = -1;
    /**
     * Set only when a show id is present and null otherwise; onBackPressed checks for null.
     */
    private UpdatedGuestCarouselFragment guestCarousel;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.productcatalog);
		AnalyticsManager.screen(AnalyticsReference.CATALOG_LIST_SCREEN);
		Utils.lockPortraitIfPhone(this);
		
		// Bind views
		ButterKnife.bind(this);

		showId = getIntent().getLongExtra("showId", -1);
		guestId = getIntent().getLongExtra("showGuestId", -1);

		// ButterKnife.bind must run before this step because SetupModule receives mSearchBox,
		// which would otherwise still be null. The show and guest ids are read first for the same
		// reason.
		mGraph = ObjectGraph.create(
		        new BaseModule(this),
		        ProviderModule.class,
		        new ShowGuestModule.ShowProviderModule(showId),
		        new SetupModule(mSearchBox, guestId));
		// Fills mEventBus and mPresenter; every later use of either in onCreate depends on this
		// call.
		mGraph.inject(this);

		// Set the search box
		mSearchBox.addTextChangedListener(this);
		mSearchBox.setOnEditorActionListener(this);
		InstrumentationCallbacks.setOnFocusChangeListenerCalled(mSearchBox, new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Quick add is visible only while the search box has focus and a show is known.
				// Otherwise it is INVISIBLE, so it keeps its space in the layout.
				if (hasFocus && showId != -1) {
                    UpdatedProductCatalogActivity.this.mQuickAddButton.setVisibility(View.VISIBLE);
                } else {
                    UpdatedProductCatalogActivity.this.mQuickAddButton.setVisibility(View.INVISIBLE);
                }
			}
		});
	
		// Configure the presenter
		mPresenter.setGuest(guestId);
		mPresenter.setShowId(showId);
		// Starts disabled; afterTextChanged enables it once the box holds at least one character.
		mQuickAddButton.setEnabled(false);

		if (showId != -1) {
			initGuestCarousel();
		} else {
			// Without a carousel, the list container's bottom margin is set to zero.
			View aView = findViewById(R.id.listFragmentContainer);
			RelativeLayout.LayoutParams aParams = (RelativeLayout.LayoutParams) aView.getLayoutParams();
			if (aParams != null) {
			    aParams.bottomMargin = 0;
			    aView.setLayoutParams(aParams);
			}
		}

		Utils.addLegacyOverflowButton(getWindow());
    }
	
	@Override
	protected boolean isDragEnabled() {
	    return true;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Registering here and unregistering in onPause means onGuestChange receives bus events
		// only while the activity is resumed.
		mEventBus.register(this);
		mPresenter.go();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		mEventBus.unregister(this);
		mPresenter.unregister();
	}

	@Override
	public void onBackPressed() {
		FragmentManager aFM = getSupportFragmentManager();
		// With an empty back stack the activity finishes; if a carousel exists, its current
		// selection is first returned as position with RESULT_CANCELED. Otherwise the presenter is
		// notified before the top fragment is popped.
		if (aFM.getBackStackEntryCount() == 0) {
			if(guestCarousel != null) {
				Intent aIntent = new Intent();
				aIntent.putExtra("position", guestCarousel.getSelection());
				setResult(RESULT_CANCELED, aIntent);
			}
			super.onBackPressed();
		} else {
			mPresenter.onBack();
			aFM.popBackStack();
		}
	}
	
	@Override
	public ObjectGraph getGraph() {
		return mGraph;
	}

	@Override
	public void setNeedToSync(boolean pVal) {
		mNeedToSync = pVal;
		// The launching intent itself is reused as the result data, with needToSync added to it.
		setResult(RESULT_OK, getIntent().putExtra("needToSync", pVal));
	}

	@Override
	public boolean getNeedToSync() {
		return mNeedToSync;
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {}

	@Override
	public void afterTextChanged(Editable s) {
	    // Example: clearing the box to an empty string disables quick add, and typing one letter
	    // enables it.
	    mQuickAddButton.setEnabled(s.toString().length() != 0);
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		boolean aHandled = false;
		// Handles the keyboard GO action or an Enter key-down event. The event can be null for
		// editor actions, so it is checked before use; returning false leaves other actions to
		// default handling.
		if (actionId == EditorInfo.IME_ACTION_GO || (event != null && event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
			searchButton(v);
			aHandled = true;
		}
		return aHandled;
	}
	
	@Subscribe
	public void onGuestChange(GuestHoverEvent pEvent) {
		onGuestChange(pEvent.guestID);
	}
	
	public void onGuestChange(long pGuestId) {
	    mPresenter.setGuest(pGuestId);
	    // The stored show id is reapplied after each guest change, in the same guest-then-show
	    // order as onCreate.
	    mPresenter.setShowId(showId);
	}
	
	public void searchButton(View pView) {
	    String aText = mSearchBox.getText().toString();
		AnalyticsBuilder.start()
			.category(AnalyticsReference.CATEGORY_SEARCH)
			.action(AnalyticsReference.USE_SEARCH)
			.label(AnalyticsReference.LABEL_VALUE)
			.value(aText)
			.done();
	    mPresenter.onSearch(aText);
	}
	
	public void quickAddButton(View pView) {
	    mPresenter.onQuickAdd(mSearchBox.getText().toString());
	}

	private void initGuestCarousel() {
	    mPresenter.setShowId(showId);
	    // Looking up the tag first reuses a carousel the fragment manager already restored, for
	    // example after recreation, so a second one is not added.
	    guestCarousel = (UpdatedGuestCarouselFragment) getSupportFragmentManager().findFragmentByTag("carousel");
        if (guestCarousel == null) {
            guestCarousel = new UpdatedGuestCarouselFragment();
            Bundle aBundle = new Bundle();
            aBundle.putLong("showGuestId", guestId);
            aBundle.putBoolean("SingleDisplay", true);
            guestCarousel.setArguments(aBundle);
            getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.guestCarouselContainer, guestCarousel, "carousel")
                .commit();
        }
	}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent pData) {
        super.onActivityResult(requestCode, resultCode, pData);
        // Request code 42 matches the code SetupModule's Navigation uses to start the wishlist
        // flow; other request codes are ignored.
        switch(requestCode) {
        // Returning from the wishlist flow
        case 42:
            if (resultCode == RESULT_OK) {
                // Opens the sync dialog for the show id returned by the flow, or -1 if the result
                // has none.
                long aShowId = pData.getLongExtra("showId", -1);
                showSyncDialog(aShowId);
            }
            break;
        }
    }

    protected void showSyncDialog(long pShowId) {
        SyncDialogFragment aFragment = new SyncDialogFragment();
        Bundle aBundle = new Bundle();
        aBundle.putLong("showId", pShowId);
        aFragment.setArguments(aBundle);
        FragmentTransaction aTransaction = getSupportFragmentManager().beginTransaction();
        // Added with a tag but no container view.
        aTransaction.add(aFragment, "Dialog");
        aTransaction.commit();
    }

	@dagger.Module(
			addsTo=ShowGuestModule.ShowProviderModule.class,
			library=true,
	        injects={
		            UpdatedProductCatalogActivity.class
		    })
	public static class SetupModule {
	    protected TextView mSearchBox;
	    protected long guestId;
	    
	    protected SetupModule(TextView pSearchBox, long guestId) {
	        mSearchBox = pSearchBox;
	        this.guestId = guestId;
	    }
	    
	    @Provides FragmentManager getFragmentManager(FragmentActivity pActivity) {
	        return pActivity.getSupportFragmentManager();
	    }
	    
	    @Provides Syncable getSyncable(FragmentActivity pActivity) {
	        // The cast succeeds when the bound activity is this class, which implements Syncable.
	        return (Syncable) pActivity;
	    }
	    
	    @Provides TextView getSearchBox() {
	        return mSearchBox;
	    }
	    
	    @Provides ProductDisplayPresenter.View getView(ProductDisplayView pView) {
	        return pView;
	    }
	    
	    // Returns the Main presenter itself, so category-selection callbacks reach the same object
	    // the activity holds.
	    @Provides @Singleton ProductCategoryPresenter.CategorySelection getSelection(@Named("Main") ProductDisplayPresenter pPresenter) {
	        return pPresenter;
	    }
	    
	    @Provides @Singleton ProductGridPresenter.ProductSelection getProductSelection(@Named("Main") ProductDisplayPresenter pPresenter) {
	    	return pPresenter;
	    }
	    
	    @SuppressWarnings("deprecation")
		@Provides @Named("Main") @Singleton ProductDisplayPresenter getPresenter(ProductDisplayPresenter pPresenter) {
	        return pPresenter;
	    }
	    
	    // The returned Navigation keeps this activity and show id for as long as the graph lives.
	    // guestId is read from the module on each startWishlist call.
	    @Provides @Singleton ProductDisplayPresenter.Navigation getNavigation(@ShowID final long showId, final FragmentActivity activity) {
	    	return new ProductDisplayPresenter.Navigation() {
				@Override
				public void startWishlist(String wishlistId) {
					Intent aIntent = new Intent(activity, WishlistDetailsFlowActivity.class);
					WishlistDetailsFlowActivity.populate(guestId, showId, wishlistId, aIntent);
					// 42 is the request code that onActivityResult checks.
					activity.startActivityForResult(aIntent, 42);
				}
	    	};
	    }
	}
}

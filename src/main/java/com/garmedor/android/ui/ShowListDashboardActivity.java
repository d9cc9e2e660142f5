/*
 * Hosts a list of shows and a dashboard for one show, in a single-pane layout or a two-pane layout
 * chosen by whether a leftPane view exists. onCreate reads the current show id (-1 means none) and
 * builds a Dagger graph whose show module carries that id. onResume clears panes the current
 * layout does not use, attaches the list, then rebuilds the dashboard if a show is set. Dashboard
 * swaps and sync-dialog dismissal are queued on a PauseHandler that is paused in onPause and
 * resumed in onResume. The show id is shared state read by the menu, back handling, list
 * attachment and setDashboard.
 */
package com.garmedor.android.ui;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.garmedor.android.GarmeDorApplication;
import com.garmedor.android.R;
import com.garmedor.android.model.net.RestService;
import com.garmedor.android.net.ConnectivityHandler;
import com.garmedor.android.ui.fragment.ShowAddDelegate;
import com.garmedor.android.ui.fragment.ShowDashboardFragment;
import com.garmedor.android.ui.fragment.ShowListFragment;
import com.garmedor.android.ui.fragment.SyncDialogFragment;
import com.garmedor.android.ui.fragment.UpdatedGuestCarouselFragment;
import com.garmedor.android.ui.fragment.module.BaseModule;
import com.garmedor.android.ui.fragment.module.ProviderModule;
import com.garmedor.android.ui.fragment.module.ShowGuestModule;
import com.garmedor.android.ui.widget.TitleBar;
import com.garmedor.android.util.NavigationHelper;
import com.garmedor.android.util.Utils;

import dagger.ObjectGraph;

import java.util.List;

public class ShowListDashboardActivity extends FragmentActivity implements GraphStep, ShowAddDelegate,
        SyncDialogFragment.SyncDialogCompleteListener, UpdatedGuestCarouselFragment.HideAddGuest {

    /**
     * Intent extra key for a carousel position returned from a child activity, read in
     * onActivityResult.
     */
    public static final String POSITION = "position";

    /**
     * Key for the show id, used both in the saved-instance bundle and in the launching intent's
     * extras.
     */
    public static final String SHOW_ID = "showID";

    /**
     * Actions attached to the menu items so onOptionsItemSelected can tell the two items apart.
     */
    protected static final String ACTION_ADD_GUEST = "AddGuest";
    protected static final String ACTION_SIGN_OUT = "SignOut";
    /**
     * FRAGMENT_DIALOG tags the sync dialog fragment; FRAGMENT_LIST keys the list fragment's state
     * in the saved bundle.
     */
    protected static final String FRAGMENT_DIALOG = "Dialog";
    protected static final String FRAGMENT_LIST = "ListFragment";
    /**
     * Value put in Message.arg1 by onSyncComplete so MyPauseHandler removes the sync dialog.
     */
    protected static final int DISMISS_DIALOG = 1;

    protected ObjectGraph mGraph;

    /**
     * Guards onPause so mHandler is unregistered only after onResume registered it.
     */
    protected boolean isRegistered = false;

    protected ShowGuestModule.ShowProviderModule mShowModule;

    protected View mAdd;
    /**
     * Saved list state handed as arguments to the next ShowListFragment created, then cleared so
     * it is applied once.
     */
    public Bundle mListState;
    /**
     * Pending carousel position, -1 when none; updateCarousel applies it and resets it.
     */
    protected int mSelection = -1;

    protected ConnectivityHandler mHandler;

    protected TitleBar mTitleBar;

    /**
     * Kept so every newly inflated add button gets the same click listener.
     */
    protected View.OnClickListener mAddListener;

    protected PauseHandler mPauseHandler;

    protected long mShowId = -1L;
    
    /**
     * Set by the guest carousel fragment; together with mShowId it decides whether the add-guest
     * menu item is visible.
     */
    public boolean mCanAddGuest = true;

	protected ShowListFragment mListFragment;
	
	protected UpdatedGuestCarouselFragment mGuestFragment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        InstrumentationCallbacks.onCreateCalled(this);
        super.onCreate(savedInstanceState);

        mPauseHandler = new MyPauseHandler();

        mHandler = new ConnectivityHandler();

        setContentView(R.layout.two_pane);

        Utils.lockPortraitIfPhone(this);

        // Saved state wins over the intent extra, so a recreated activity keeps the show that was
        // open.
        mShowId = getShowID(savedInstanceState);

        if(savedInstanceState != null && savedInstanceState.containsKey(FRAGMENT_LIST)) {
        	mListState = savedInstanceState.getBundle(FRAGMENT_LIST);
        }

        SubmitDisplayHelper.displaySubmitOrder(getIntent(), this);

        // The module holds the show id for objects provided from mGraph; setDashboard later
        // updates it through setShowID.
        mShowModule = new ShowGuestModule.ShowProviderModule(mShowId);

        mGraph = ObjectGraph.create(new BaseModule(this), ProviderModule.class, mShowModule);

        // Injects the connectivity receiver's dependencies before onResume registers it.
        mGraph.inject(mHandler);

        mTitleBar = (TitleBar) findViewById(R.id.titleBar);
        mTitleBar.setTitle(R.string.title_my_shows);

        // sync list
        startService(new Intent(this, RestService.class).setAction("com.garmedor.android.ShowList"));

        Utils.addLegacyOverflowButton(getWindow());
    }

    /**
     * Returns the id from the saved bundle if there is one, otherwise from the SHOW_ID extra, else
     * -1. Once read, the extra is removed from the Bundle returned by getExtras.
     */
    private long getShowID(Bundle pSavedInstance) {

        long showId = -1L;
        if(pSavedInstance != null) {
            showId = pSavedInstance.getLong(SHOW_ID, -1L);
        } else {

            Bundle aExtras = this.getIntent().getExtras();

            if(aExtras != null && aExtras.containsKey(SHOW_ID)) {

                showId = aExtras.getLong(SHOW_ID);

                aExtras.remove(SHOW_ID);

            }

        }

        return showId;

    }

    @Override
    protected void onResume() {
        InstrumentationCallbacks.onResumeCalled(this);
        super.onResume();

        mPauseHandler.resume();

	    // Panes of the other layout are cleared before attemptListAttach, so it only looks at
	    // panes the current layout uses.
	    removeInverseItems();

	    attemptListAttach();

        // With a show selected the dashboard is rebuilt; in two-pane with no show, any dashboard
        // left in the right pane is removed.
        if(mShowId != -1L) {
        	setDashboard(mShowId);
        } else if (isTwoPane()){
        	
            Fragment aFragment = getSupportFragmentManager().findFragmentById(R.id.rightPane);
            
            if(aFragment != null) {
            	
            	getSupportFragmentManager().beginTransaction().remove(aFragment).commit();
            	
            }
        	
        }

        // Registered here and unregistered in onPause, so mHandler gets connectivity broadcasts
        // only while the activity is resumed.
        registerReceiver(mHandler, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        isRegistered = true;

    }

    /**
     * Removes fragments from panes the current layout does not use: mainPane in two-pane,
     * rightPane and leftPane in single-pane.
     */
    private void removeInverseItems() {

	    if(isTwoPane()) {

		    Fragment aFragment = getSupportFragmentManager().findFragmentById(R.id.mainPane);

		    if(aFragment != null) {

			    getSupportFragmentManager().beginTransaction().remove(aFragment).commit();

		    }

	    } else {

		    Fragment aFragment = getSupportFragmentManager().findFragmentById(R.id.rightPane);

		    if(aFragment != null) {

			    getSupportFragmentManager().beginTransaction().remove(aFragment).commit();

		    }

		    aFragment = getSupportFragmentManager().findFragmentById(R.id.leftPane);

		    if(aFragment != null) {

			    getSupportFragmentManager().beginTransaction().remove(aFragment).commit();

		    }

	    }

    }

    @Override
    protected void onPause() {
        InstrumentationCallbacks.onPauseCalled(this);
        super.onPause();

        // From here, dashboard swaps and dialog removal sent to mPauseHandler wait until onResume.
        mPauseHandler.pause();

        if(isRegistered) {
            unregisterReceiver(mHandler);
            isRegistered = false;
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Saved even when -1, so after recreation getShowID returns -1 instead of reading the
        // intent again.
        outState.putLong(SHOW_ID, mShowId);

    	// Read back into mListState by onCreate under the same FRAGMENT_LIST key.
    	if(mListFragment != null) {
    		Bundle aBundle = new Bundle();
    		mListFragment.onSave(aBundle);
    		
    		outState.putBundle(FRAGMENT_LIST, aBundle);
    	}
    	
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Sign-out is added first and add-guest second; onPrepareOptionsMenu relies on add-guest
        // being at index 1.
        MenuItem aItem = menu.add(R.string.menu_sign_out);
        aItem.setIntent(new Intent(ACTION_SIGN_OUT));

        aItem = menu.add(R.string.menu_add_guest);
        aItem.setIntent(new Intent(ACTION_ADD_GUEST));

        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Add guest shows only when a show is selected and the carousel has not turned it off.
        menu.getItem(1).setVisible(mShowId != -1L && mCanAddGuest);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if(item.getIntent() != null) {

            if(item.getIntent().getAction() != null && item.getIntent().getAction().equals(ACTION_ADD_GUEST)) {

                // Opens the guest screen for the current show, passing the id under "showId".
                Intent intent = new Intent(this, UpdatedGuestActivity.class);
                intent.putExtra("showId", mShowId);
                startActivity(intent);

            } else if (item.getIntent().getAction() != null && item.getIntent().getAction().equals(ACTION_SIGN_OUT)) {

                // The user manager is logged out before NavigationHelper leaves the screen.
                GarmeDorApplication.getUserManager().logout();

                NavigationHelper.logout(this);

            }

        }

        return true;
    }

    @Override
    public void onBackPressed() {
    	
    	// On a phone with a dashboard open, back returns to the list inside this activity.
    	// Two-pane mode, or a phone already showing the list, falls through to the default
    	// behaviour.
    	if(mShowId != -1L && !isTwoPane()) {
            mShowId = -1L;
            mTitleBar.setTitle(R.string.title_my_shows);
	        addAddButton(false);
	        
	        // The fresh list gets the state setDashboard saved when the dashboard replaced it.
	        mListFragment = new ShowListFragment();
	        
	        if(mListState != null) {
	        	mListFragment.setArguments(mListState);
	        	
	        	mListState = null;
	        }
	        
	        FragmentTransaction aTransaction = getSupportFragmentManager().beginTransaction();

	        aTransaction.replace(R.id.mainPane, mListFragment);

            // The carousel sits in its own container, so it is removed separately from the
            // mainPane replacement.
            if(mGuestFragment != null) {
            	aTransaction.remove(mGuestFragment);
            }
	        aTransaction.commit();

    	} else {
    		super.onBackPressed();
    	}
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for request codes 1 and 100 may carry a POSITION, which the next updateCarousel
        // applies; other codes are ignored.
        switch (requestCode) {
        case 1:
        case 100:
        	if(data != null) {
        		mSelection = data.getIntExtra(POSITION, -1);
        	}
        	
        }
    }

    @Override
    public ObjectGraph getGraph() {
        return mGraph;
    }

    @Override
    public void setAddEnabled(boolean pEnabled) {
        if (mAdd != null) {
            mAdd.setEnabled(pEnabled);
        }
    }

    /**
     * In two-pane, deleting a show clears its dashboard and carousel; in single-pane nothing
     * happens here.
     */
    public void onDelete() {
        if (isTwoPane()) {
            removeRightPane();
        }
    }

    /**
     * Removes the dashboard and carousel in one transaction; either may be absent.
     */
    private void removeRightPane() {
        FragmentTransaction aTransaction = getSupportFragmentManager().beginTransaction();
        Fragment aFragment = getSupportFragmentManager().findFragmentById(R.id.rightPane);
        if (aFragment != null) {
            aTransaction.remove(aFragment);
        }
        aFragment = getSupportFragmentManager().findFragmentById(R.id.carousel);
        if (aFragment != null) {
            aTransaction.remove(aFragment);
        }
        aTransaction.commit();
    }

    @Override
    public void setAddOnClick(View.OnClickListener pClickListener) {
        mAddListener = pClickListener;
        if (mAdd != null) {
            InstrumentationCallbacks.setOnClickListenerCalled(mAdd, pClickListener);
        }
    }

    @Override
    public void onSyncComplete() {
        Message aMessage = Message.obtain();
        aMessage.arg1 = DISMISS_DIALOG;
        mPauseHandler.sendMessage(aMessage);
    }

    @Override
    public void setHideAddGuest(boolean pCanHideGuest) {
        mCanAddGuest = pCanHideGuest;
    }

    /**
     * Shows the list in two-pane mode always, and in single-pane only when no show is selected. An
     * existing ShowListFragment in the target pane is reused with the add button enabled.
     * Otherwise a new list, given any saved mListState, replaces the pane and the add button
     * starts disabled.
     */
    protected void attemptListAttach() {
        boolean aTwoPane = this.isTwoPane();
        if (aTwoPane || mShowId == -1L) {
            int aTargetPane;

            if(aTwoPane) {
                aTargetPane = R.id.leftPane;
            } else {
                aTargetPane = R.id.mainPane;
            }

            Fragment aFragment = getSupportFragmentManager().findFragmentById(aTargetPane);

            if(aFragment != null && aFragment instanceof ShowListFragment) {
                mListFragment = (ShowListFragment) aFragment;
                addAddButton(true);

            } else {

                if(mShowId == -1L || aTargetPane == R.id.leftPane) {

                    mListFragment = new ShowListFragment();

                    if(mListState != null) {
                        mListFragment.setArguments(mListState);

                        mListState = null;

                    }

                    getSupportFragmentManager().beginTransaction().replace(aTargetPane, mListFragment).commit();

                }

                // setAddEnabled can enable the new button later.
                addAddButton(false);
            }
        }
    }


    /**
     * Example: in single-pane with mShowId -1, setDashboard(42) sets shouldSync true, retitles the
     * bar, removes the add button, queues the dashboard for mainPane and shows the sync dialog. A
     * repeat call with 42, as from onResume, shows the dialog only if the intent asks for a sync.
     */
    public void setDashboard(long pID) {

        // An id of -1 only clears the right pane in two-pane mode.
        if (pID == -1L) {
            if (isTwoPane()) {
                removeRightPane();
            }
        } else {
            boolean shouldSync = mShowId != pID;
            mShowId = pID;
	        final ShowDashboardFragment aFragment = new ShowDashboardFragment();

            // The module is updated before the new dashboard is attached, so objects provided from
            // the graph afterwards see the new id.
            mShowModule.setShowID(pID);

            final int aSwapID;
            if (isTwoPane()) {
                aSwapID = R.id.rightPane;
            } else {
                removeAddButton();
                mTitleBar.setTitle(R.string.title_show_dashboard);
	            aSwapID = R.id.mainPane;
            }

	        // The list's state is saved only while the list is still in the fragment manager,
	        // before a mainPane replacement can remove it.
	        List<Fragment> aFragments = getSupportFragmentManager().getFragments();

	        if(aFragments != null && aFragments.contains(mListFragment) && mListFragment != null) {
		        mListState = new Bundle();
		        mListFragment.onSave(mListState);
	        }

	        Message aMessage = Message.obtain();

	        final int paneId = aSwapID;

	        // The replacement and the carousel update run together through MyPauseHandler;
	        // updateCarousel runs after the dashboard commit.
	        aMessage.obj = new Runnable() {
		        @Override
		        public void run() {

			        FragmentTransaction aTransaction = getSupportFragmentManager().beginTransaction().replace(paneId, aFragment);

			        aTransaction.commit();

			        updateCarousel();

		        }
	        };

	        mPauseHandler.sendMessage(aMessage);

            // Because of short-circuiting, the needToSync extra is consumed only when the show id
            // did not change.
            if (shouldSync || consumedSyncRequest()) {
                showSyncDialog(pID);
            }
        }

    }

    /**
     * Reads and removes the needToSync extra, so one request leads to at most one sync dialog.
     */
    private boolean consumedSyncRequest() {
        boolean needsSync = false;
        boolean aNeedToSync = getIntent().getBooleanExtra("needToSync", false);

        if (aNeedToSync) {
            getIntent().removeExtra("needToSync");
            needsSync = true;
        }
        return needsSync;
    }

    /**
     * Creates a new carousel when none exists or no position is pending. Otherwise it keeps the
     * existing carousel, moves it to mSelection and resets the pending value.
     */
    private void updateCarousel() {

	    if (getSupportFragmentManager().findFragmentById(R.id.carousel) == null || mSelection == -1) {

            mGuestFragment = new UpdatedGuestCarouselFragment();

            getSupportFragmentManager().beginTransaction().replace(R.id.carousel, mGuestFragment).commit();

        } else {

            mGuestFragment = (UpdatedGuestCarouselFragment) getSupportFragmentManager().findFragmentById(R.id.carousel);

            mGuestFragment.setSelectedPosition(mSelection);
            mSelection = -1;

        }

    }

    /**
     * Two-pane mode means the content view contains a leftPane view.
     */
    protected boolean isTwoPane() {
        return findViewById(R.id.leftPane) != null;
    }

    protected void addAddButton(boolean pEnabled) {
        // A new button is inflated each time and replaces the title bar's right view; the stored
        // listener is attached again.
        mAdd = getLayoutInflater().inflate(R.layout.but_new_show, mTitleBar, false);
        mAdd.setEnabled(pEnabled);
        if (mAddListener != null) {
            InstrumentationCallbacks.setOnClickListenerCalled(mAdd, mAddListener);
        }
        mTitleBar.setRightView(mAdd);
    }

    protected void removeAddButton() {
        mTitleBar.setRightView(null);
        // Cleared so setAddEnabled and setAddOnClick do nothing while no button is shown.
        mAdd = null;
    }

    protected void showSyncDialog(long pShowID) {
        // The tag lookup keeps at most one sync dialog; its dismiss callback removes it by the
        // same tag. The show id goes in under "showId".
        if (getSupportFragmentManager().findFragmentByTag(FRAGMENT_DIALOG) == null) {
            SyncDialogFragment aFragment = new SyncDialogFragment();
            aFragment.setOnDismiss(new Runnable() {
                @Override
                public void run() {
                    getSupportFragmentManager().beginTransaction().remove(getSupportFragmentManager().findFragmentByTag(FRAGMENT_DIALOG)).commit();
                }
            });

            Bundle aBundle = new Bundle();
            aBundle.putLong("showId", pShowID);
            aFragment.setArguments(aBundle);
            FragmentTransaction aTransaction = getSupportFragmentManager().beginTransaction();
            aTransaction.add(aFragment, FRAGMENT_DIALOG);
            aTransaction.commit();
        }
    }

    /**
     * storeMessage answers true for every message, asking PauseHandler to keep it while paused.
     * processMessage runs a Runnable payload (a dashboard swap), or for arg1 DISMISS_DIALOG
     * removes the sync dialog if it is present.
     */
    protected class MyPauseHandler extends PauseHandler {

        @Override
        protected boolean storeMessage(Message message) {
            return true;
        }

        @Override
        protected void processMessage(Message message) {

            if(message.obj instanceof Runnable) {
                ((Runnable) message.obj).run();
            } else if (message.arg1 == ShowListDashboardActivity.DISMISS_DIALOG) {
                Fragment aFragment = getSupportFragmentManager().findFragmentByTag(ShowListDashboardActivity.FRAGMENT_DIALOG);
                if (aFragment != null) {
                    getSupportFragmentManager().beginTransaction().remove(aFragment).commit();
                }
            }

        }
    }

    /**
     * The remaining lifecycle methods only call the superclass and report the event to the
     * instrumentation callbacks.
     */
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
}

/*
 * Runs a two-step screen inside one FrameLayout: an IOEntryView step and an IOCreateView step,
 * with only one of the two visible once its animation finishes. The done button either looks up
 * the entry or creates the order, depending on which step is visible. Back returns from the second
 * step to the first. The activity builds its own ObjectGraph, and the inner Setup module's
 * NavigationRequest calls back into displayTwo to advance. A contact search is started for result,
 * and its answer feeds a loader with ContactLookupCallback and the injected bus. Each step's
 * state, plus which step is showing, is saved and restored through nested bundles.
 */
package com.garmedor.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.garmedor.android.R;
import com.garmedor.android.data.model.GuestDetails;
import com.garmedor.android.logic.CreateIOFirstNamePresenter;
import com.garmedor.android.logic.CreateIndividualOrderPresenter;
import com.garmedor.android.model.LoaderID;
import com.garmedor.android.model.provider.callback.ContactLookupCallback;
import com.garmedor.android.ui.fragment.module.BaseModule;
import com.garmedor.android.ui.fragment.module.ProviderModule;
import com.garmedor.android.ui.widget.TitleBar;
import com.garmedor.android.ui.widget.individualorder.IOCreateView;
import com.garmedor.android.ui.widget.individualorder.IOEntryView;
import com.squareup.otto.Bus;

import dagger.ObjectGraph;
import dagger.Provides;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

public class NewIOCreateActivity extends FragmentActivity {
    /**
     * Request code for the contact picker; onActivityResult acts only on results carrying this
     * code.
     */
    private static final int CONTACT_ACTIVITY_CODE = 1099;
    /**
     * ENTRY_KEY and SECOND_KEY hold each step's own state bundle, and VISIBLE_KEY records whether
     * the first step was visible.
     */
    private static final String ENTRY_KEY = "entryView";
    private static final String SECOND_KEY = "secondView";
    private static final String VISIBLE_KEY = "visible";
    /**
     * EDIT_KEY and SHOW_KEY are read from the intent extras and copied into the step bundles by
     * updateBundle.
     */
    private static final String EDIT_KEY = "edit";
    private static final String SHOW_KEY = "showId";

    /**
     * True only when the intent's edit extra is true; in that case the title button text switches
     * between edit and done as the steps change.
     */
    protected boolean editChanged = false;

    protected IOEntryView mView;
    protected IOCreateView mCreateView;

    /**
     * Null until onCreate builds it, so inject() called earlier throws a NullPointerException.
     */
    protected ObjectGraph mGraph;
    protected Button mTitleButton;

    @BindView(R.id.titleBar)
    protected TitleBar    mTitleBar;

    /**
     * Injects dependencies into the object.
     *
     * @param pObject to be injected.
     */
    public void inject(Object pObject) {
        mGraph.inject(pObject);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        InstrumentationCallbacks.onCreateCalled(this);
        super.onCreate(bundle);

        // Setup is a non-static inner class, so its navigation callbacks reach this activity's
        // displayTwo methods; the graph exists before any layout is inflated.
        mGraph = ObjectGraph.create(new BaseModule(this), ProviderModule.class, new Setup());

        // Fills mEventBus, which onActivityResult later hands to ContactLookupCallback.
        mGraph.inject(this);

        setContentView(R.layout.io_landing_one);

        // Must follow setContentView so that mTitleBar resolves against the inflated layout.
        ButterKnife.bind(this);

        // getBoolean returns false when the key is absent, so the plain title stays unless edit is
        // explicitly true.
        if (getIntent().getExtras() != null && getIntent().getExtras().getBoolean(EDIT_KEY)) {
            mTitleBar.setTitle(R.string.title_edit_individual_order);
        }

        FrameLayout aContent = (FrameLayout)findViewById(R.id.content);
        // Inflated without attaching so that both steps can be added to the container in a chosen
        // order; mCreateView is added last and therefore sits on top.
        mView = (IOEntryView)getLayoutInflater().inflate(R.layout.io_first_last, aContent, false);
        ImageView search = (ImageView)mView.findViewById(R.id.searchContactsButton);

        InstrumentationCallbacks.setOnClickListenerCalled(search, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent aIntent = new Intent(NewIOCreateActivity.this, MyContactsActivity.class);
                aIntent.putExtra("selectContact", true);
                startActivityForResult(aIntent, CONTACT_ACTIVITY_CODE);
            }
        });
        mCreateView = (IOCreateView)getLayoutInflater().inflate(R.layout.io_address, aContent, false);
        // On a fresh start the first step shows and the second is hidden; a restored bundle
        // overrides this below.
        mCreateView.setVisibility(View.INVISIBLE);

        aContent.addView(mView);
        aContent.addView(mCreateView);

        mTitleButton = (Button)getLayoutInflater().inflate(R.layout.but_done, mTitleBar, false);
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey(EDIT_KEY)
                && getIntent().getExtras().getBoolean(EDIT_KEY)) {
            editChanged = true;
            mTitleButton.setText(R.string.button_edit);
        }

        mTitleBar.setRightView(mTitleButton);

        Bundle aEntryView = null;
        Bundle aSecond = null;
        if (bundle != null) {
            aEntryView = bundle.getBundle(ENTRY_KEY);
            aSecond = bundle.getBundle(SECOND_KEY);

            boolean aVisible = bundle.getBoolean(VISIBLE_KEY);
            // Only one flag is stored, so the second step always gets the opposite visibility of
            // the first.
            mView.setVisibility(aVisible ? View.VISIBLE : View.INVISIBLE);
            mCreateView.setVisibility(aVisible ? View.INVISIBLE : View.VISIBLE);
        }

        // Intent extras fill in only keys that the restored bundle lacks; for example, a saved
        // showId of 5 wins over an intent showId of 3.
        Bundle aExtras = getIntent().getExtras();
        if (aExtras != null) {
            aEntryView = updateBundle(aExtras, aEntryView);
            aSecond = updateBundle(aExtras, aSecond);
        }

        // With no saved state and no extras, both views receive null here.
        mView.onLoad(aEntryView);
        mCreateView.onLoad(aSecond);
    }

    /**
     * Returns pDestination itself, modified in place, or a new Bundle when it is null; values
     * already in the destination are never overwritten.
     */
    protected Bundle updateBundle(Bundle pSource, Bundle pDestination) {
        if (pDestination == null) {
            pDestination = new Bundle();
        }

        if (pSource.containsKey(SHOW_KEY) && !pDestination.containsKey(SHOW_KEY)) {
            pDestination.putLong(SHOW_KEY, pSource.getLong(SHOW_KEY));
        }

        if (pSource.containsKey(EDIT_KEY) && !pDestination.containsKey(EDIT_KEY)) {
            pDestination.putBoolean(EDIT_KEY, pSource.getBoolean(EDIT_KEY));
        }

        return pDestination;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        Bundle aEntryView = new Bundle();
        mView.onSave(aEntryView);
        outState.putBundle(ENTRY_KEY, aEntryView);

        Bundle aSecond = new Bundle();
        mCreateView.onSave(aSecond);
        outState.putBundle(SECOND_KEY, aSecond);

        // True means the first step was showing; onCreate reads this back through VISIBLE_KEY.
        outState.putBoolean(VISIBLE_KEY, mView.getVisibility() == View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        // Only the first step leaves the activity; from the second step, back animates to the
        // first and resets the create view.
        if (mView.getVisibility() == View.VISIBLE) {
            super.onBackPressed();
        } else {
            redisplayOne();
            mCreateView.reset();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == CONTACT_ACTIVITY_CODE && resultCode == RESULT_OK) {
            // A missing contactID extra reads as 0.
            long aContactID = data.getLongExtra("contactID",0);

            Bundle aBundle = new Bundle();
            aBundle.putLong("contactID", aContactID);

            // restartLoader drops any earlier lookup under the same enum-ordinal ID, so only the
            // latest picked contact is looked up.
            getSupportLoaderManager().restartLoader(LoaderID.ContactLookupLoader.ordinal(), aBundle, new ContactLookupCallback(mEventBus,this));
        }
    }

    /**
     * The first step becomes visible when its slide-in starts and the second is hidden when its
     * slide-out ends, so both are drawn during the transition.
     */
    private void redisplayOne() {
        if (editChanged) {
            mTitleButton.setText(R.string.button_edit);
        }

        Animation aFirst = AnimationUtils.loadAnimation(this, R.anim.slide_in_left);
        aFirst.setAnimationListener(new StartVisibilityChange(mView, View.VISIBLE));

        Animation aSecond = AnimationUtils.loadAnimation(this, R.anim.slide_out_right);
        aSecond.setAnimationListener(new EndVisibilityChange(mCreateView, View.INVISIBLE));

        mView.startAnimation(aFirst);

        mCreateView.startAnimation(aSecond);
    }

    /**
     * Both overloads prepare the create view first and then run the shared transition in
     * displayTwo().
     */
    private void displayTwo(CreateIndividualOrderPresenter.IOEntry pEntry, long pShowID) {
        mCreateView.onShowEdit(pEntry, pShowID);

        displayTwo();
    }

    private void displayTwo(CreateIndividualOrderPresenter.IOEntry pEntry, GuestDetails pDetails) {
        mCreateView.onContactMatch(pEntry, pDetails);

        displayTwo();
    }

    /**
     * Mirror of redisplayOne: the first step is hidden at the end of its slide-out and the second
     * is shown at the start of its slide-in.
     */
    private void displayTwo() {
        if (editChanged) {
            mTitleButton.setText(R.string.button_done);
        }

        Animation aFirst = AnimationUtils.loadAnimation(this, R.anim.slide_out_left);
        aFirst.setAnimationListener(new EndVisibilityChange(mView, View.INVISIBLE));

        Animation aSecond = AnimationUtils.loadAnimation(this, R.anim.slide_in_right);
        aSecond.setAnimationListener(new StartVisibilityChange(mCreateView, View.VISIBLE));

        mView.startAnimation(aFirst);

        mCreateView.startAnimation(aSecond);
    }

    /**
     * Looks up the entry while the first view is shown, otherwise creates the order.
     *
     * @param pView the clicked view.
     */
    public void doneButton(View pView) {
        // Visibility of the first step decides the action, so during a transition the first step
        // counts until its slide-out ends.
        if (mView.getVisibility() == View.VISIBLE) {
            mView.lookup();
        } else {
            mCreateView.create();
        }
    }

    /**
     * Applies the given visibility when the animation starts, so a view that slides in is visible
     * for the whole slide.
     */
    static class StartVisibilityChange implements Animation.AnimationListener {
        private View mView;
        private int mValue;

        public StartVisibilityChange(View pView, int pValue) {
            mView = pView;
            mValue = pValue;
        }

        @Override
        public void onAnimationStart(Animation animation) {
            mView.setVisibility(mValue);
        }

        @Override
        public void onAnimationEnd(Animation animation) {

        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }

    /**
     * Applies the given visibility when the animation ends, so a view that slides out stays
     * visible until it has left.
     */
    static class EndVisibilityChange implements Animation.AnimationListener {
        private View mView;
        private int mValue;

        public EndVisibilityChange(View pView, int pValue) {
            mView = pView;
            mValue = pValue;
        }

        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            mView.setVisibility(mValue);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }

    @dagger.Module(
            includes = ProviderModule.class,
            injects = {IOEntryView.class, NewIOCreateActivity.class, IOCreateView.class})
    class Setup {
        @Provides
        CreateIOFirstNamePresenter.NavigationRequest getNavigation() {
            // Each call creates a new listener; every outcome of the first step leads to the
            // second step.
            return new CreateIOFirstNamePresenter.NavigationRequest() {
                @Override
                public void foundContact(CreateIndividualOrderPresenter.IOEntry pEntry, GuestDetails pGuest) {
                    displayTwo(pEntry, pGuest);
                }

                @Override
                public void noContactFound(CreateIndividualOrderPresenter.IOEntry pEntry) {
                    // The cast to GuestDetails selects the contact-match overload, which is passed
                    // a null guest.
                    displayTwo(pEntry, (GuestDetails)null);
                }

                @Override
                public void showEdit(CreateIndividualOrderPresenter.IOEntry pEntry, long pShowID) {
                    displayTwo(pEntry, pShowID);
                }
            };
        }

        // Exposes the graph's plain presenter under @Named("Main"); with @Singleton, one instance
        // serves the whole graph of this activity.
        @Named("Main")
        @Provides
        @Singleton
        CreateIndividualOrderPresenter getPresenter(CreateIndividualOrderPresenter pPresenter) {
            return pPresenter;
        }

        @Named("Main")
        @Provides
        @Singleton
        CreateIOFirstNamePresenter getFirstPresenter(CreateIOFirstNamePresenter pPresenter) {
            return pPresenter;
        }
    }

    /**
     * Set by mGraph.inject(this) in onCreate.
     */
    @Inject
    protected Bus mEventBus;

    /**
     * Each lifecycle override forwards to InstrumentationCallbacks after calling super, while
     * onCreate reports to it before calling super.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        InstrumentationCallbacks.onDestroyCalled(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        InstrumentationCallbacks.onPauseCalled(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        InstrumentationCallbacks.onRestartCalled(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        InstrumentationCallbacks.onResumeCalled(this);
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

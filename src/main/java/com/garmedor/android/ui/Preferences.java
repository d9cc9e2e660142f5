/*
 * Hosts the preference screens in one container view. onCreate recovers or creates the top-level
 * PreferenceList, injects it from an object graph built on BaseModule and SetupModule, and adds it
 * only on a fresh start. Each on...Settings method swaps a detail fragment into the same container
 * with slide animations and pushes it on the back stack, so going back returns to the list. onDone
 * and onBackPressed share one back path, and each lifecycle override also reports the callback to
 * InstrumentationCallbacks.
 */
package com.garmedor.android.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.garmedor.android.R;
import com.garmedor.android.data.FingerprintProvider;
import com.garmedor.android.model.provider.AndroidFingerprintProvider;
import com.garmedor.android.ui.fragment.module.BaseModule;
import com.garmedor.android.ui.fragment.preference.CheckoutPreference;
import com.garmedor.android.ui.fragment.preference.FingerprintPreference;
import com.garmedor.android.ui.fragment.preference.PreferenceList;
import com.garmedor.android.ui.fragment.preference.ReceiptPreference;
import com.garmedor.android.ui.fragment.preference.ShowAmountPreference;
import com.garmedor.android.util.Utils;

import dagger.ObjectGraph;
import dagger.Provides;

import javax.inject.Singleton;

/**
 *  Entry point of the preference list
 */
public class Preferences extends FragmentActivity {
        
    /**
     * Set in onCreate; the navigation and back methods use it, so they rely on onCreate having
     * run.
     */
    protected FragmentManager mManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        InstrumentationCallbacks.onCreateCalled(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.preferences);
        Utils.lockPortraitIfPhone(this);
        
        mManager = getSupportFragmentManager();
        // Inject module onto the top level preference list
        PreferenceList prefList = savedInstanceState == null ? null : (PreferenceList) mManager.findFragmentByTag("PreferenceList");
        boolean restored = prefList != null;
        if (!restored) {
            prefList = new PreferenceList();
        }
        // The list is injected here, before it is attached (or, when restored by the framework,
        // before its view is created), so the FingerprintProvider binding
        // from SetupModule is in place when its own lifecycle starts. The detail fragments below
        // are not injected this way.
        ObjectGraph.create(new BaseModule(this),new SetupModule()).inject(prefList);

        // A restored list is already in the container, so adding it again would stack a second
        // list there.
        if (!restored) {
            FragmentTransaction aTransaction = mManager.beginTransaction();
            aTransaction.add(R.id.preference_content, prefList, "PreferenceList");
            aTransaction.commit();
        }
    }
    
    public void onCheckoutSettings() {
        FragmentTransaction aTransaction = mManager.beginTransaction();
        // The first two animations play when the detail screen enters, and the last two play in
        // reverse when the back stack is popped.
        aTransaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        // replace takes the list out of the container, and because the transaction goes on the
        // back stack, popping it puts the list back.
        aTransaction.replace(R.id.preference_content, new CheckoutPreference());
        aTransaction.addToBackStack("Checkout");
        aTransaction.commit();
    }

    public void onShowSyncSettings() {
        FragmentTransaction aTransaction = mManager.beginTransaction();
        aTransaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        aTransaction.replace(R.id.preference_content, new ShowAmountPreference());
        aTransaction.addToBackStack("ShowSync");
        aTransaction.commit();
    }

    public void onReceiptSettings() {
        FragmentTransaction aTransaction = mManager.beginTransaction();
        aTransaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        aTransaction.replace(R.id.preference_content, new ReceiptPreference());
        aTransaction.addToBackStack("AutoReceipt");
        aTransaction.commit();
    }

    public void onFingerprintSettings() {
        FragmentTransaction aTransaction = mManager.beginTransaction();
        aTransaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        aTransaction.replace(R.id.preference_content, new FingerprintPreference());
        aTransaction.addToBackStack("Fingerprint");
        aTransaction.commit();
    }    
    
    /**
     * The View parameter lets this method be bound from a layout click handler; it takes the same
     * path as the back key.
     */
    public void onDone(View view) {
         onBackPressed();
    }
    
    @Override
    public void onBackPressed() {	
		// With no detail screen on the stack, the default handling runs and finishes the activity;
		// otherwise the top detail fragment is popped and the list returns.
		if (mManager.getBackStackEntryCount() == 0) {
		    super.onBackPressed();
		}
		
		mManager.popBackStack();
    }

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
    
    /** 
     *  Sets up all the dependency injections needed in the Preference class
     */
    @dagger.Module(
        addsTo = BaseModule.class,
        injects = PreferenceList.class
    )
    public static class SetupModule {   
        @Provides
        @Singleton
        FingerprintProvider getFingerprint(Context ctx) {
            return new AndroidFingerprintProvider(ctx);
        }               
    }
}

/*
 * Builds a Dagger graph for its fragments and shows a PromotionItemSelectionFragment filled from
 * the launching intent, reporting each lifecycle step to an instrumentation agent.
 */
package com.garmedor.android.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.garmedor.android.R;
import com.garmedor.android.ui.fragment.PromotionItemSelectionFragment;
import com.garmedor.android.ui.fragment.module.BaseModule;
import com.garmedor.android.ui.fragment.module.ProviderModule;

import dagger.ObjectGraph;

public class UpdatedSpecialsDetailActivity extends FragmentActivity implements GraphStep {
	
	protected ObjectGraph mGraph;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Reported before super.onCreate, while the other lifecycle callbacks report after their
		// super call.
		InstrumentationCallbacks.onCreateCalled(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_swap);
		// The graph is created after setContentView and is never injected into this activity;
		// getGraph hands it to callers.
		mGraph = ObjectGraph.create(new BaseModule(this), ProviderModule.class);
		
		// The fragment is added only when the container is empty, so after recreation the fragment
		// restored by the fragment manager is reused.
		if(getSupportFragmentManager().findFragmentById(R.id.mainFragment) == null) {
			Fragment mFragment = new PromotionItemSelectionFragment();
			Bundle mArgs = new Bundle();
			// The intent keys promotionId and showGuestId become the argument keys Promotion and
			// Guest; a missing extra becomes -1.
			mArgs.putLong("Promotion", getIntent().getLongExtra("promotionId", -1));
			mArgs.putLong("Guest", getIntent().getLongExtra("showGuestId", -1));
			mFragment.setArguments(mArgs);
			getSupportFragmentManager().beginTransaction().replace(R.id.mainFragment, mFragment).commit();
		}
	}

	@Override
	public ObjectGraph getGraph() {
		return mGraph;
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
}

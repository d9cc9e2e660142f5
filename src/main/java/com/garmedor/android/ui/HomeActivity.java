/*
 * Hosts the main screen after login. onCreate starts crash reporting, records a "HomeScreen"
 * analytics view, sets the layout, locks phones to portrait and puts a HomeFragment in the main
 * container. It then builds the Dagger graph that getGraph exposes and adds the legacy overflow
 * button. The other lifecycle callbacks only report to the monitoring library after calling super.
 */
package com.garmedor.android.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.crashlytics.android.Crashlytics;
import com.garmedor.android.R;
import com.garmedor.android.analytics.AnalyticsManager;
import com.garmedor.android.ui.fragment.HomeFragment;
import com.garmedor.android.ui.fragment.module.BaseModule;
import com.garmedor.android.ui.fragment.module.ProviderModule;
import com.garmedor.android.util.Utils;

import dagger.ObjectGraph;

import io.fabric.sdk.android.Fabric;

public class HomeActivity extends FragmentActivity implements GraphStep {

    private static final String TAG = "HomeActivity";
    protected ObjectGraph mGraph;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        InstrumentationCallbacks.onCreateCalled(this);
        super.onCreate(savedInstanceState);
        Fabric.with(this, new Crashlytics());

        // Analytics.
        AnalyticsManager.screen("HomeScreen");

        setContentView(R.layout.main_swap);
        Utils.lockPortraitIfPhone(this);
        HomeFragment aHomeFragment = new HomeFragment();
        // The replace runs on every onCreate, including recreation, so a new HomeFragment takes
        // over the container each time.
        getSupportFragmentManager().beginTransaction()
                                   .replace(R.id.mainFragment, aHomeFragment)
                                   .commit();
        // Built from BaseModule and ProviderModule like the login host's graph, and exposed
        // through getGraph for code that reaches this activity as a GraphStep.
        mGraph = ObjectGraph.create(new BaseModule(this), ProviderModule.class);
        Utils.addLegacyOverflowButton(getWindow());
    }

    @Override
    public ObjectGraph getGraph() {
        return mGraph;
    }

    // MONITORING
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

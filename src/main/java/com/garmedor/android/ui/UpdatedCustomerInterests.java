/*
 * Activity that shows the customer interest layout and owns a Dagger object graph, exposed through
 * getGraph. onCreate locks portrait on phones, builds the graph from BaseModule and ProviderModule
 * and injects mEventBus from it. Only then does it set the content view, so anything created while
 * the layout is inflated can already reach the graph. Each lifecycle method reports to
 * InstrumentationCallbacks; every one calls super first except onCreate, where the report comes
 * first.
 */
package com.garmedor.android.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.garmedor.android.R;
import com.garmedor.android.ui.fragment.module.BaseModule;
import com.garmedor.android.ui.fragment.module.ProviderModule;
import com.garmedor.android.util.Utils;
import com.squareup.otto.Bus;

import dagger.ObjectGraph;

import javax.inject.Inject;

public class UpdatedCustomerInterests extends FragmentActivity implements GraphStep {

    @Inject
    protected Bus mEventBus;

    protected ObjectGraph mGraph;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        InstrumentationCallbacks.onCreateCalled(this);
        super.onCreate(savedInstanceState);
        Utils.lockPortraitIfPhone(this);
        mGraph = ObjectGraph.create(new BaseModule(this), ProviderModule.class);
        // Fills the @Inject field mEventBus through the members binding for this class.
        mGraph.inject(this);

        setContentView(R.layout.customer_interest_container);
        Utils.addLegacyOverflowButton(getWindow());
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

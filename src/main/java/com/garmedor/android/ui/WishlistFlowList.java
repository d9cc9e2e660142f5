/*
 * Hosts a Flow-driven wishlist lists screen, installing Flow on the base context with a
 * WishlistLists key as the default. The platform calls attachBaseContext before onCreate, so start
 * already exists when onCreate copies the email and show id into it ahead of super.onCreate.
 * Callers supply those extras through populate, whose keys are private to this class.
 */
package com.garmedor.android.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.garmedor.android.MainKeyParceler;
import com.garmedor.android.R;
import com.garmedor.android.dispatch.MainDispatcher;
import com.garmedor.android.ui.screen.WishlistLists;

import dagger.ObjectGraph;

import flow.Flow;

public class WishlistFlowList extends FragmentActivity implements GraphStep, FinishDelegate {

  private static final String EMAIL = "email";

  private static final String SHOW = "show";

  @Override
  protected void attachBaseContext(Context newBase) {
    start = new WishlistLists();

    // Install Flow on the base context with the wishlist list screen as default key.
    super.attachBaseContext(
        Flow.configure(newBase, this)
            .addServicesFactory(new AppServices(this, this, getSupportLoaderManager())).dispatcher(
            new MainDispatcher(this)).defaultKey(start).keyParceler(new MainKeyParceler())
            .install()
    );
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    InstrumentationCallbacks.onCreateCalled(this);
    // A missing email gives null and a missing show gives -1.
    start.setEmail(getIntent().getStringExtra(EMAIL));
    start.setShow(getIntent().getLongExtra(SHOW, -1));
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_flow);
  }

  ObjectGraph graph;

  @Override
  public void onBackPressed() {
    // Back moves through Flow's history and falls through to the default behaviour only when Flow
    // cannot go back, so no result is set.
    if (!Flow.get(this).goBack()) {
      super.onBackPressed();
    }
  }

  @Override
  public ObjectGraph getGraph() {
    return graph;
  }

  private WishlistLists start;

  /**
   * Writes the email and show id extras that onCreate copies into the start key.
   */
  public static void populate(String email, long showId, Intent intent) {
    intent.putExtra(EMAIL, email);
    intent.putExtra(SHOW, showId);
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

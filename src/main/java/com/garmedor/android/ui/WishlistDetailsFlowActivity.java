/*
 * Hosts a Flow-driven wishlist details screen and returns the show id when the user backs out of
 * it. The platform calls attachBaseContext before onCreate, and it creates the WishlistDetails key
 * and installs Flow with that key as the default. onCreate then fills the same object from the
 * intent extras written by populate, before calling super.onCreate. Back presses go to Flow's
 * history first.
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
import com.garmedor.android.ui.screen.WishlistDetails;

import dagger.ObjectGraph;

import flow.Flow;

public class WishlistDetailsFlowActivity extends FragmentActivity implements GraphStep,
    FinishDelegate {

  public static final String WISHLISTID = "wishlistId";

  public static final String GUESTID = "guestId";

  public static final String SHOWID = "showId";

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    InstrumentationCallbacks.onCreateCalled(this);
    // Missing extras give -1 for both ids and null for the wishlist id. showId is kept so that
    // onBackPressed can return it.
    showId = getIntent().getLongExtra(SHOWID, -1);
    screen.setShowId(showId);
    screen.setGuestId(getIntent().getLongExtra(GUESTID, -1));
    screen.setWishlistId(getIntent().getStringExtra(WISHLISTID));

    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_flow);
  }

  @Override
  protected void attachBaseContext(Context newBase) {
    // Created here rather than in onCreate because Flow is installed, with this object as its
    // default key, while the base context is attached.
    screen = new WishlistDetails();

    // Install Flow on the base context with the details screen as default key.
    super.attachBaseContext(
        Flow.configure(newBase, this)
            .addServicesFactory(new AppServices(this, this, getSupportLoaderManager())).dispatcher(
            new MainDispatcher(this)).defaultKey(screen).keyParceler(new MainKeyParceler())
            .install()
    );
  }

  ObjectGraph graph;

  @Override
  public void onBackPressed() {
    // Flow returns false when it has nothing to go back to. Only then is the result set and the
    // activity closed, with showId added to the launching intent.
    if (!Flow.get(this).goBack()) {
      Intent data = getIntent().putExtra(SHOWID, showId);
      setResult(RESULT_OK, data);
      super.onBackPressed();
    }
  }

  private long showId;

  @Override
  public ObjectGraph getGraph() {
    return graph;
  }

  private WishlistDetails screen;

  public static final int REQUEST_CODE = 42;

  /**
   * Writes the three extras that onCreate reads; callers use it to fill the launching intent.
   */
  public static void populate(long guestId, long showId, String wishlistId, Intent intent) {
    intent.putExtra(GUESTID, guestId);
    intent.putExtra(SHOWID, showId);
    intent.putExtra(WISHLISTID, wishlistId);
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

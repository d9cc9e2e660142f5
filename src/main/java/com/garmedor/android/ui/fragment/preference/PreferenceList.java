/*
 * Top preferences screen with four option rows, each routed on click to a matching method of the
 * host activity, which must be a Preferences. The receipt row is hidden unless the consultant
 * record allows sending receipts, and the fingerprint row unless the injected provider reports a
 * fingerprint. Click listeners are set through the instrumentation helper in onStart and cleared
 * in onStop, and each view creation logs a screen view.
 */
package com.garmedor.android.ui.fragment.preference;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.garmedor.android.R;
import com.garmedor.android.analytics.AnalyticsManager;
import com.garmedor.android.analytics.AnalyticsReference;
import com.garmedor.android.data.FingerprintProvider;
import com.garmedor.android.model.entity.ConsultantInfo;
import com.garmedor.android.ui.Preferences;
import com.garmedor.android.ui.widget.PreferenceOption;

import javax.inject.Inject;

public class PreferenceList extends Fragment implements View.OnClickListener
{
  protected PreferenceOption mCheckoutOption;
  protected PreferenceOption fingerprintOption, receiptOption;
  protected PreferenceOption mShowSyncOption;

  @Inject
  protected FingerprintProvider fingerprintProvider;

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    // Logged on every view creation, not once per fragment.
    AnalyticsManager.screen(AnalyticsReference.PREFERENCES_SCREEN);
    return inflater.inflate(R.layout.preference_top, container, false);
  }

  @Override public void onStart()
  {
    super.onStart();

    mCheckoutOption = (PreferenceOption)getView().findViewById(R.id.checkout_preference);
    InstrumentationCallbacks.setOnClickListenerCalled(mCheckoutOption, this);

    mShowSyncOption = (PreferenceOption)getView().findViewById(R.id.showSync);
    InstrumentationCallbacks.setOnClickListenerCalled(mShowSyncOption, this);

    receiptOption = (PreferenceOption) getView().findViewById(R.id.receipt_preference);
    InstrumentationCallbacks.setOnClickListenerCalled(receiptOption, this);
    // Hidden rows keep their listener, but a view that is GONE receives no clicks.
    if (!ConsultantInfo.isSendReceipt(getActivity().getContentResolver())){
      receiptOption.setVisibility(View.GONE);
    }

    fingerprintOption = (PreferenceOption) getView().findViewById(R.id.fingerprint_preference);
    InstrumentationCallbacks.setOnClickListenerCalled(fingerprintOption, this);
    if (!fingerprintProvider.hasFingerprint())
    {
      fingerprintOption.setVisibility(View.GONE);
    }
  }

  @Override public void onStop()
  {
    super.onStop();
    // Clears the listeners set in onStart so the rows stop calling back into this fragment while
    // it is stopped.
    InstrumentationCallbacks.setOnClickListenerCalled(mCheckoutOption, null);
    InstrumentationCallbacks.setOnClickListenerCalled(mShowSyncOption, null);
    InstrumentationCallbacks.setOnClickListenerCalled(receiptOption, null);
    InstrumentationCallbacks.setOnClickListenerCalled(fingerprintOption, null);
  }

  @Override public void onClick(View pView)
  {
    // Each cast throws ClassCastException if the fragment sits in any activity other than a
    // Preferences.
    switch (pView.getId())
    {
      case R.id.checkout_preference:
        ((Preferences)getActivity()).onCheckoutSettings();
        break;
      case R.id.showSync:
        ((Preferences)getActivity()).onShowSyncSettings();
        break;
      case R.id.receipt_preference:
        ((Preferences) getActivity()).onReceiptSettings();
        break;
      case R.id.fingerprint_preference:
        ((Preferences) getActivity()).onFingerprintSettings();
        break;
      default:
        break;
    }
  }
}

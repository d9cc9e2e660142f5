/*
 * Lets the user turn express checkout on or off, storing the choice as a boolean in a private
 * shared-preferences file that the static getExpressPreferences helper opens for any caller. The
 * checkbox is bound on resume and released on pause, and each change is logged to analytics before
 * it is saved.
 */
package com.garmedor.android.ui.fragment.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.garmedor.android.R;
import com.garmedor.android.analytics.AnalyticsBuilder;
import com.garmedor.android.analytics.AnalyticsReference;
import com.garmedor.android.ui.widget.PreferenceCheckbox;

public class CheckoutPreference extends Fragment implements CompoundButton.OnCheckedChangeListener
{
  public static final String EXPRESS_ENABLED = "Express Enabled";

  protected PreferenceCheckbox mCheckBox;

  protected SharedPreferences mPreferences;

  /**
   * Opening this name from any context returns the same preferences, so other code can read
   * EXPRESS_ENABLED through it.
   */
  public static SharedPreferences getExpressPreferences(Context pContext)
  {
    return pContext.getSharedPreferences("ExpressCheckout", Context.MODE_PRIVATE);
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    return inflater.inflate(R.layout.preference_checkout, container, false);
  }

  @Override public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);

    mPreferences = getExpressPreferences(getActivity());
  }

  @Override public void onResume()
  {
    super.onResume();

    mCheckBox = (PreferenceCheckbox)getView().findViewById(R.id.preference_express_checkout);
    mCheckBox.setCheckBoxListener(this);
    // Off until the user has saved a choice.
    mCheckBox.setChecked(mPreferences.getBoolean(EXPRESS_ENABLED, false));
  }

  @Override public void onPause()
  {
    super.onPause();

    // Detached so changes while paused are neither logged nor saved.
    mCheckBox.setCheckBoxListener(null);
  }

  @Override public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked)
  {
    AnalyticsBuilder.start()
      .category(AnalyticsReference.CATEGORY_EXPRESS_CHECKOUT)
      .action(AnalyticsReference.SET_EXPRESS_CHECKOUT)
      .label(isChecked ? "On" : "Off")
      .done();

    mCheckBox.displayActivated(isChecked);
    // apply() updates the in-memory value at once and writes to disk in the background.
    mPreferences.edit().putBoolean(EXPRESS_ENABLED, isChecked).apply();
  }

}

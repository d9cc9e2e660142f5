/*
 * Lets the user pick the show-list amount from a spinner, restoring the stored amount on resume
 * and saving each later choice through TPCPreferenceManager.
 */
package com.garmedor.android.ui.fragment.preference;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import com.garmedor.android.R;
import com.garmedor.android.model.TPCPreferenceManager;

public class ShowAmountPreference extends Fragment
{
  protected Spinner mMonthSpinner;
  
  /**
   * Skips the first selection callback, which reports the initial selection rather than a user
   * choice; it is never reset, so later resumes do not skip again.
   */
  protected boolean isSet = false;

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    return inflater.inflate(R.layout.preference_show_sync, container, false);
  }

  @Override public void onResume()
  {
    super.onResume();

    mMonthSpinner = (Spinner)getView().findViewById(R.id.syncAmount);
    mMonthSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
    {
      @Override
      public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
      {
        ((TextView)parent.getChildAt(0)).setTextColor(parent.getResources().getColor(R.color.White));
        if (!isSet)
        {
          isSet = true;
          return;
        }

        if (mMonthSpinner.getSelectedItem() instanceof String)
        {
          // Parses the item text, so the spinner entries must be integer strings; the parsed
          // number is stored as is.
          int aMonthAmount = Integer.parseInt((String)mMonthSpinner.getSelectedItem());
          TPCPreferenceManager.setShowListAmount(getActivity(), aMonthAmount);

        }
      }

      @Override public void onNothingSelected(AdapterView<?> parent)
      {
      }
    });

    int aCurrent = TPCPreferenceManager.getShowListAmount(getActivity());
    // Stored amount N selects position N - 1, e.g. 3 selects the third entry.
    mMonthSpinner.setSelection(aCurrent - 1);
  }
}

/*
 * Shows a checkbox holding the fingerprint setting read through TPCPreferenceManager and writes
 * every toggle back through it.
 */
package com.garmedor.android.ui.fragment.preference;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.garmedor.android.R;
import com.garmedor.android.model.TPCPreferenceManager;
import com.garmedor.android.ui.widget.PreferenceCheckbox;

public class FingerprintPreference extends Fragment implements CompoundButton.OnCheckedChangeListener
{

    protected PreferenceCheckbox checkbox;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.preference_fingerprint, container, false);
    }

    @Override
    public void onResume()
    {
        super.onResume();

        checkbox = (PreferenceCheckbox)getView().findViewById(R.id.fingerprint_checkbox);
        // The stored value is applied before the listener is attached, so restoring it cannot
        // reach onCheckedChanged and write the setting again.
        checkbox.setChecked(TPCPreferenceManager.getFingerprint(getContext()));
        checkbox.setCheckBoxListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        // Saves the new state directly, with no confirmation or analytics.
        TPCPreferenceManager.setFingerprint(getContext(), isChecked);
    }
}

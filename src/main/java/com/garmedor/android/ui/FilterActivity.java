/*
 * Shows five category checkboxes that mirror filter flags stored through TPCPreferenceManager, and
 * writes each change straight back to its flag. onCreate inflates the layout and looks up the
 * views. Each onResume runs initialize, which first loads the stored flags into the boxes, then
 * attaches the per-box listeners, then puts a Done button in the title bar that finishes the
 * activity. The options menu offers add-event, go-to-today and sign-out navigation, with the
 * filters entry shown but disabled.
 */
package com.garmedor.android.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.garmedor.android.R;
import com.garmedor.android.model.TPCPreferenceManager;
import com.garmedor.android.ui.widget.FormCheckBox;
import com.garmedor.android.ui.widget.TitleBar;

public class FilterActivity extends BaseActivity {
    private TitleBar titleBar;
    private FormCheckBox showsCheckBox;
    private FormCheckBox eventsAndDeadlinesCheckBox;
    private FormCheckBox businessCheckBox;
    private FormCheckBox personalCheckBox;
    private FormCheckBox otherCheckBox;
    /**
     * Set to this activity in onCreate; the checkbox listeners read it, and they are only attached
     * in initialize, which runs from onResume after onCreate.
     */
    private Context context;

    private final View.OnClickListener doneButtonOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            doneButtonHandler();
        }
    };

    /**
     * Each of the five checkbox listeners writes the new checked state directly to its own
     * preference flag, so a change is kept even if the user leaves without pressing Done.
     */
    private final CompoundButton.OnCheckedChangeListener showOnCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            TPCPreferenceManager.setShowFilter(context,
                    isChecked);

        }
    };

    private final CompoundButton.OnCheckedChangeListener eventsAndDeadlinesOnCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            TPCPreferenceManager.setEventsFilter(context,
                    isChecked);
        }
    };

    private final CompoundButton.OnCheckedChangeListener businessOnCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            TPCPreferenceManager.setBusinessFilter(context,
                    isChecked);
        }
    };

    private final CompoundButton.OnCheckedChangeListener personalOnCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            TPCPreferenceManager.setPersonalFilter(context,
                    isChecked);
        }
    };

    private final CompoundButton.OnCheckedChangeListener otherOnCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            TPCPreferenceManager.setOtherFilter(context,
                    isChecked);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.filter);
        context = this;
        // Must follow setContentView, since getViews looks the views up in the inflated filter
        // layout.
        getViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume makes the boxes show preference values that may have changed
        // while another screen was in front.
        initialize();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu, menu);
        menu.findItem(R.id.addEvent).setVisible(true);
        menu.findItem(R.id.gotoToday).setVisible(true);
        // The filters entry stays visible but disabled because the user is already on this screen.
        menu.findItem(R.id.filters).setVisible(true).setEnabled(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.signOut) {
            logout();
        } else if (item.getItemId() == R.id.addEvent) {
            startAddEventActivity();
        } else if (item.getItemId() == R.id.gotoToday) {
            gotoToday();
        } else if (item.getItemId() == R.id.filters) {
            //We are currently here - do nothing
        }
        // Every branch falls through to the superclass, and its return value is passed back, so it
        // also sees the items handled here.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Takes the user back to the calendar with today's date in focus
     */
    private void gotoToday() {
        Intent intent = new Intent(this, MyCalendarActivity.class);
        intent.putExtra("calendarTodayView", true);
        // With FLAG_ACTIVITY_CLEAR_TOP, if a calendar activity is already in the task, the
        // activities above it are closed and it receives this intent instead of a second calendar
        // being stacked on top.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * Starts the activity that brings the user to the "add event" screen
     */
    private void startAddEventActivity() {
        Intent intent = new Intent(this, EventActivity.class);
        // The "add" extra set to true marks this launch as the add-event request from the menu.
        intent.putExtra("add", true);
        startActivity(intent);
    }

    private void initialize() {
        showsCheckBox.setChecked(TPCPreferenceManager.getShowFilter(this));
        eventsAndDeadlinesCheckBox.setChecked(TPCPreferenceManager.getEventsFilter(this));
        businessCheckBox.setChecked(TPCPreferenceManager.getBusinessFilter(this));
        personalCheckBox.setChecked(TPCPreferenceManager.getPersonalFilter(this));
        otherCheckBox.setChecked(TPCPreferenceManager.getOtherFilter(this));

        // Listeners are attached only after the stored values are set, so on the first resume
        // loading the boxes does not pass through them back into preferences.
        showsCheckBox.setOnCheckedChangeListener(showOnCheckedChangeListener);
        eventsAndDeadlinesCheckBox.setOnCheckedChangeListener(eventsAndDeadlinesOnCheckedChangeListener);
        businessCheckBox.setOnCheckedChangeListener(businessOnCheckedChangeListener);
        personalCheckBox.setOnCheckedChangeListener(personalOnCheckedChangeListener);
        otherCheckBox.setOnCheckedChangeListener(otherOnCheckedChangeListener);

        initializeTitleBar();
    }

    private void initializeTitleBar() {
        String buttonName = getResources().getString(R.string.button_done);
        // Inflated with the title bar as parent but not attached to it, so its layout parameters
        // come from the title bar while setRightView does the placing.
        Button button = (Button) getLayoutInflater().inflate(
                R.layout.titlebar_button, titleBar, false);
        button.setText(buttonName);
        // The click listener is registered through the monitoring library's hook; clicking ends in
        // doneButtonHandler, which finishes the activity.
        InstrumentationCallbacks.setOnClickListenerCalled(button, doneButtonOnClickListener);
        titleBar.setRightView(button);
    }

    private void doneButtonHandler() {
        finish();
    }

    /**
     * Writes the shows box's current state to the same preference the shows listener writes; it is
     * public and takes a single View, the signature Android uses for click handlers named in
     * layouts.
     */
    public void showOnClickHandler(View v) {
        TPCPreferenceManager.setShowFilter(this,
                showsCheckBox.isChecked());
    }

    /**
     * The IDs must exist in the filter layout with these widget types, or the casts or later calls
     * on the fields fail.
     */
    private void getViews() {
        titleBar = (TitleBar) findViewById(R.id.titleBar);
        showsCheckBox = (FormCheckBox) findViewById(R.id.showsCheckBox);
        eventsAndDeadlinesCheckBox = (FormCheckBox) findViewById(R.id.eventsAndDeadlinesCheckBox);
        businessCheckBox = (FormCheckBox) findViewById(R.id.businessCheckBox);
        personalCheckBox = (FormCheckBox) findViewById(R.id.personalCheckBox);
        otherCheckBox = (FormCheckBox) findViewById(R.id.otherCheckBox);
    }
}

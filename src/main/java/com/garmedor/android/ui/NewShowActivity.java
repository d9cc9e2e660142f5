/*
 * Drives the form for creating a new show or editing an existing one, stored through the app's
 * content provider as a Show row plus host and cohost ShowGuest rows. onCreate binds the views,
 * reads typeId, showId and the edit flag from the intent, and starts cursor loaders. In edit mode
 * the host, cohost, show and order-scan loaders fill the form, and each load or user choice ends
 * in updateLayout, which shows or hides sections for the current logicType. The show and ship-to
 * locations are each kept as an AddressType plus an optional selected Address, and the candidate
 * addresses for the selection dialogs are gathered in customAddresses. The done button starts
 * SaveTask, which validates and writes in the background and then finishes or asks the base
 * activity to sync; onSyncFinished finishes on success or, for a new show, deletes the inserted
 * row so a retry inserts again. logicType must be known before the show-type loader starts,
 * because that loader's query is built from it.
 */
package com.garmedor.android.ui;

import android.animation.LayoutTransition;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.location.Address;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.garmedor.android.Constants;
import com.garmedor.android.R;
import com.garmedor.android.analytics.AnalyticsBuilder;
import com.garmedor.android.analytics.AnalyticsManager;
import com.garmedor.android.analytics.AnalyticsReference;
import com.garmedor.android.data.ConsultantProvider;
import com.garmedor.android.data.model.Show;
import com.garmedor.android.model.ModelDescriptor;
import com.garmedor.android.model.entity.ConsultantInfo;
import com.garmedor.android.model.entity.Order;
import com.garmedor.android.model.entity.ShipToItem;
import com.garmedor.android.model.entity.ShowGuest;
import com.garmedor.android.model.entity.ShowType;
import com.garmedor.android.model.provider.callback.OrderScanLoader;
import com.garmedor.android.model.sqlite.ColumnDescriptor;
import com.garmedor.android.model.sqlite.SqlColumn;
import com.garmedor.android.ui.fragment.HostInformationFragment;
import com.garmedor.android.ui.widget.EventInformationView;
import com.garmedor.android.ui.widget.FormCheckBox;
import com.garmedor.android.ui.widget.FormDate;
import com.garmedor.android.ui.widget.FormDateTime;
import com.garmedor.android.ui.widget.FormDateTimeLimit;
import com.garmedor.android.ui.widget.FormEditText;
import com.garmedor.android.ui.widget.FormSpinner;
import com.garmedor.android.ui.widget.FormTextView;
import com.garmedor.android.ui.widget.TitleBar;
import com.garmedor.android.util.AlertHelper;
import com.garmedor.android.util.FormsHelper;
import com.garmedor.android.util.Utils;
import com.garmedor.android.util.asynctasks.AsyncTaskWithProgressBar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The activity itself listens to the acting-as-host checkbox (CompoundButton), the virtual-show
 * RadioGroup, clicks on the location and check-name fields, and the Cursor loaders. The order-scan
 * loader's Boolean result goes to the separate mOrderScan callbacks instead.
 */
public class NewShowActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener, View.OnClickListener, LoaderManager.LoaderCallbacks<Cursor>, RadioGroup.OnCheckedChangeListener {

    private static final String TAG = NewShowActivity.class.getSimpleName();

    /**
     * Bundle key for whether the cohost section was visible. It is written in onSaveInstanceState
     * and read in onCreate after initialize has hidden the section, so a recreated activity shows
     * it again.
     */
    private static final String COHOST_SHOWN = "cohostShown";

    /**
     * Loader ids shared by onCreateLoader, onLoadFinished and onLoaderReset. LOADER_ORDER_SCAN is
     * started with mOrderScan as its callbacks, so the Cursor switch statements never receive it.
     */
    private static final int LOADER_COHOST = 0;
    private static final int LOADER_HOST = 1;
    private static final int LOADER_SHOW = 2;
    private static final int LOADER_SHOWTYPE = 3;
    private static final int LOADER_ORDER_SCAN = 4;
    /**
     * Inclusive bounds for show numbers. validateForm rejects numbers outside 1..9999, and
     * initializeShowNumberField searches for a gap from 1 upward once the highest stored number
     * reaches 9999.
     */
    private final int minShowNumber = 1;
    private final int maxShowNumber = 9999;
    /**
     * Addresses offered in the location dialogs besides the host and cohost entries. A loaded
     * cohost's address is inserted at index 0. A loaded show appends its location and, when it
     * differs, its ship-to address. Every address returned by NewAddressActivity is appended after
     * those.
     */
    private final ArrayList<Address> customAddresses = new ArrayList<Address>();
    /**
     * Set in doneButton before SaveTask starts, and cleared when validation fails or sync reports
     * an error, so taps on done during a running save start no second task. On success it stays
     * set because the activity finishes.
     */
    protected AtomicBoolean mIsSaving = new AtomicBoolean();
    /**
     * Source of the show and ship-to locations. Both start as Host; getShowContentValues picks the
     * host values, the cohost values or the selected Address from these when it builds the row.
     */
    private AddressType showAddressType = AddressType.Host;
    private AddressType shipToAddressType = AddressType.Host;
    /**
     * Read from the ConsultantInfo row by setCountryCode and written as showCountry and
     * shipToCountry whatever the address source. It stays empty when no ConsultantInfo row exists.
     */
    private String countryCode = "";
    /**
     * Set to true only when the remove-cohost dialog is confirmed, and reset by its No button and
     * by addCohost. saveForm deletes the cohost guest as its last step when it is true.
     */
    private boolean deleteCohost = false;
    private HostInformationFragment cohostFragment;
    private HostInformationFragment hostFragment;
    private FormCheckBox consultantActingAsHostCheckBox;
    /**
     * Boxed so that null means neither radio button has been chosen yet. validateForm reports
     * virtual_not_selected while it is null, and populateShowInformation fills it from the stored
     * show.
     */
    private Boolean isVirtualShow;
    private TitleBar titleBar;
    private FormSpinner showTypeSpinner;
    private FormDateTimeLimit startDateAndTimeView;
    private FormDateTime endDateAndTimeView;
    private FormDate closeDateView;
    private FormDate catalogShowDateView;
    private RadioGroup virtualShowSelector;
    private FormEditText editShowName;
    private FormEditText editShowNumber;
    private FormTextView editShowLocation;
    private FormTextView editShipToLocation;
    private FormEditText editOrganizationName;
    private FormTextView nameToAppearOnCheck;
    private LinearLayout nameToAppearOnCheckContainer;
    /**
     * Handles the edit action beside the show URL and the trailing-space span built by getSpan. It
     * does nothing until a URL has been loaded. Offline it shows an alert instead of opening the
     * editor; online it hands the current URL and the show's uid to EditShowUrlActivity, and the
     * new URL comes back in onActivityResult.
     */
    protected View.OnClickListener showUrlEditAction = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (showUrlValue != null) {
                if (Utils.isUserOnline(NewShowActivity.this)) {
                    Intent intent = new Intent(NewShowActivity.this, EditShowUrlActivity.class);
                    intent.putExtra("ShowUrl", showUrlValue);
                    intent.putExtra("showUid", com.garmedor.android.model.entity.Show.getUidFromId(NewShowActivity.this, showId));
                    startActivityForResult(intent, Constants.REQUEST_EDIT_SHOW_URL);
                } else {
                    AlertHelper.offlineAlertEditUrl(NewShowActivity.this).show();
                }
            }
        }
    };
    private View hostContainer;
    private EventInformationView eventView;
    private ShowTypeAdapter showTypeAdapter;
    private FormTextView partyCode;
    private View cohostContainer;
    private LinearLayout partyCodeContainer;
    private Button addCohostButton;
    private Button removeCohostButton;
    private View cohostButtonContainer;
    private long typeId;
    /**
     * logicType follows the spinner and the loaded show. initialLogicType holds the type the form
     * started with, so saveForm can tell when a show has been switched to CATALOG.
     */
    private Show.LogicType logicType;
    private Show.LogicType initialLogicType;
    /**
     * When either selection is non-null, updateShowAddress or updateShipAddress reclassifies it
     * against the current host and cohost form data on every refresh.
     */
    private Address selectedShowAddress;
    private Address selectedShipAddress;
    /**
     * True once LOADER_COHOST has returned a stored cohost row. It changes how
     * displayLocationSelect indexes customAddresses and keeps the cohost section visible in
     * updateLayout.
     */
    private boolean isCohostData = false;
    private boolean editMode = false;
    /**
     * Stored start, end and close times of the loaded show, or 0 for a new show. validateShowDates
     * skips the past-date check for a date equal to its stored value, so an unchanged older show
     * can still be saved.
     */
    private long previousStart = 0, previousEnd = 0, previousClose = 0;
    private TextView showUrl;
    private TextView showUrlTitle;
    private ViewGroup showUrlContainer;
    private String showUrlValue;
    /**
     * Receives the order-scan result for the loaded show. The Boolean is treated as whether the
     * show already has submitted orders, as the log line labels it. When it is true the show
     * number is locked, and while online the type spinner is disabled too.
     */
    private LoaderManager.LoaderCallbacks<Boolean> mOrderScan = new LoaderManager.LoaderCallbacks<Boolean>() {

        @Override
        public Loader<Boolean> onCreateLoader(int id, Bundle args) {
            // args always carries showId here, because initialize starts this loader only in edit
            // mode, with a bundle holding it.
            return new OrderScanLoader(NewShowActivity.this, args.getLong("showId"));
        }

        @Override
        public void onLoadFinished(Loader<Boolean> loader, Boolean data) {
            Log.i("Tracker", "Has Submitted Orders " + data);
            editShowNumber.setEnabled(!data);
            if (Utils.isUserOnline(NewShowActivity.this)) {
                showTypeSpinner.setEnabled(data ? false : true);
            }
        }

        @Override
        public void onLoaderReset(Loader<Boolean> loader) {

        }

    };
    /**
     * Keeps typeId and logicType in step with the spinner. id is the adapter's row id, the same
     * value getPositionFromId searches for, and getLogicType reads that row's logicType column.
     * updateLayout then redraws the sections for the new type.
     */
    private final AdapterView.OnItemSelectedListener showTypeSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            typeId = id;
            logicType = showTypeAdapter.getLogicType(position);
            updateLayout();
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_show);
        AnalyticsManager.screen(AnalyticsReference.NEW_SHOW_SCREEN);
        // Views and fragments are looked up first, because initialize and updateLayout use the
        // fields without null checks.
        titleBar = (TitleBar) findViewById(R.id.titleBar);
        titleBar.setRightView(getLayoutInflater().inflate(R.layout.but_done, titleBar, false));
        getRegularViews();

        // typeId defaults to -1 when the intent carries none. The logic type derived from it must
        // be set before initialize, because the show-type loader's query is built from logicType.
        // A loaded show later replaces both values.
        typeId = getIntent().getLongExtra("typeId", -1);
        logicType = ShowType.getLogicType(NewShowActivity.this, typeId);
        initialLogicType = logicType;

        initialize();

        // The country code is read once here; every saved address carries it.
        setCountryCode();
        // initialize has just hidden and cleared the cohost section, so a cohost that was visible
        // before recreation is shown again here, and only then is the layout computed.
        if (savedInstanceState != null) {
            Boolean isCohostShown = savedInstanceState.getBoolean(COHOST_SHOWN, false);
            if (isCohostShown) {
                showCohostFragment();
            }
        }
        updateLayout();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picked address is first stored as Custom, but updateShowAddress or updateShipAddress
        // reclassifies it at once against the host and cohost form data, so an address equal to
        // the host's shows the host label. It is then appended to customAddresses so later dialogs
        // offer it.
        switch (requestCode) {
            case Constants.REQUEST_NEW_SHOW_ADDRESS:
                if (resultCode == RESULT_OK) {
                    selectedShowAddress = data.getParcelableExtra("address");
                    showAddressType = AddressType.Custom;
                    updateShowAddress();
                    customAddresses.add(selectedShowAddress);
                }
                break;
            case Constants.REQUEST_NEW_SHIP_ADDRESS:
                if (resultCode == RESULT_OK) {
                    selectedShipAddress = data.getParcelableExtra("address");
                    shipToAddressType = AddressType.Custom;
                    updateShipAddress();
                    customAddresses.add(selectedShipAddress);
                }
                break;
            case Constants.REQUEST_EDIT_SHOW_URL:
                if (resultCode == RESULT_OK) {
                    // The local name hides the TextView field; setShowUrl formats and shows the
                    // returned URL.
                    String showUrl = data.getStringExtra("ShowUrl");
                    setShowUrl(showUrl);
                }
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The second menu item is enabled only for a new show; once showId refers to a stored show
        // it is disabled.
        if (showId != -1) {
            menu.getItem(1).setEnabled(false);
        } else {
            menu.getItem(1).setEnabled(true);
        }
        return true;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The cohost container's visibility is the only record of whether a cohost is added (see
        // isCohostAdded), so that visibility is what survives recreation.
        outState.putBoolean(COHOST_SHOWN, cohostContainer.getVisibility() == View.VISIBLE);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The wishlist is refreshed on each resume, but only when shouldDisplayWishlist allows it.
        if (shouldDisplayWishlist()) {
            hostFragment.displayWishlist();
        }
    }

    /**
     * Sets up spinners and their selection listeners and sets up date time
     * widgets and their respective callbacks
     */
    private void initialize() {
        // Widgets and listeners are wired before any loader can deliver data. The cohost section
        // is hidden before the host and cohost loaders start, so LOADER_COHOST can show it again
        // when a stored cohost exists.
        initializeSpinners();
        initializeTimeWidgets();
        consultantActingAsHostCheckBox.setOnCheckedChangeListener(this);
        virtualShowSelector.setOnCheckedChangeListener(this);
        // The activity's onClick handles these three views by id: the two location fields open the
        // address dialog and the check-name field opens the charity list.
        InstrumentationCallbacks.setOnClickListenerCalled(editShowLocation, this);
        InstrumentationCallbacks.setOnClickListenerCalled(editShipToLocation, this);
        InstrumentationCallbacks.setOnClickListenerCalled(nameToAppearOnCheck, this);
        // The show-type list loads in both modes; its query depends on logicType, which onCreate
        // has already set.
        getSupportLoaderManager().initLoader(LOADER_SHOWTYPE, null, this);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            enableLayoutTransitions();
        }
        // Hiding also clears the cohost form, so the section starts empty.
        hideCohostFragment();
        // A showId of -1 means a new show; any other value switches the form to edit mode and
        // loads that show.
        showId = getIntent().getLongExtra("showId", -1);
        if (showId != -1) {
            editMode = true;
            titleBar.setTitle(getResources().getString(R.string.title_edit_show));
            hostFragment.setShowId(showId);
            cohostFragment.setShowId(showId);
            getSupportLoaderManager().initLoader(LOADER_HOST, null, this);
            getSupportLoaderManager().initLoader(LOADER_COHOST, null, this);
            getSupportLoaderManager().initLoader(LOADER_SHOW, null, this);
            // The scan loader needs the show id in its arguments; forceLoad starts the work at
            // once.
            Bundle aScanBundle = new Bundle();
            aScanBundle.putLong("showId", showId);
            getSupportLoaderManager().initLoader(LOADER_ORDER_SCAN, aScanBundle, mOrderScan).forceLoad();
            hostFragment.setEmailCellEnabled(false);
            hostFragment.toggleContactSearch(showId);
            // Offline, the show type cannot be changed while editing.
            if (!Utils.isUserOnline(this)) {
                showTypeSpinner.setSpinnerEnabled(false);
            }
            // The party code is shown for turbo-checkout consultants except on CATALOG and
            // INDIVIDUAL types. logicType here is still the one derived from the intent's typeId;
            // updateLayout adjusts the party code container again after the show loads.
            if (ConsultantInfo.isTurboCheckout(getContentResolver())
                    && logicType != Show.LogicType.CATALOG
                    && logicType != Show.LogicType.INDIVIDUAL) {
                partyCode.setVisibility(View.VISIBLE);
            }
        } else {
            editMode = false;
            titleBar.setTitle(getResources().getString(R.string.title_new_show));
            // A new show gets the next free number and a default name. The host email is editable
            // only here, not when editing.
            initializeShowNumberField();
            editShowName.setText(getString(R.string.label_come_to_my_show));
            hostFragment.setEmailCellEnabled(true);
        }
    }

    @TargetApi(11)
    private void enableLayoutTransitions() {
        // Animates the children of the scroll view as sections are shown or hidden. initialize
        // guards the call with the Honeycomb check because LayoutTransition needs API 11.
        LayoutTransition transition = new LayoutTransition();
        ((ViewGroup) findViewById(R.id.contentScrollView)).setLayoutTransition(transition);
    }

    /**
     * Sets the adapters for the spinners
     */
    private void initializeSpinners() {
        // The adapter starts with no cursor; LOADER_SHOWTYPE swaps one in and then selects typeId.
        showTypeAdapter = new ShowTypeAdapter(this, null);
        showTypeSpinner.setAdapter(showTypeAdapter);
        showTypeSpinner.setOnItemSelectedListener(showTypeSelectedListener);
    }

    /**
     * Sets the simple date format (MMM d, yyyy, Chicago time) for the close
     * date and catalog show date widgets. Links the end time to the start
     * date, the start date to the end time and close date, and the catalog
     * show date to the close date.
     */
    private void initializeTimeWidgets() {
        // The close and catalog dates are formatted in the America/Chicago zone with a US locale,
        // whatever the device settings are.
        SimpleDateFormat sdf = new SimpleDateFormat("MMM d, yyyy", Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("America/Chicago"));
        closeDateView.setSimpleDateFormat(sdf);
        catalogShowDateView.setSimpleDateFormat(sdf);

        // The widgets are linked so each can consult the one it depends on. The end time depends
        // on the start, the start knows its end time and close date, and the catalog date knows
        // the close date.
        endDateAndTimeView.setDateFormatDependency(startDateAndTimeView);

        startDateAndTimeView.setAssociatedEndTime(endDateAndTimeView);
        startDateAndTimeView.setAssociatedCloseDate(closeDateView);

        catalogShowDateView.setAssociatedCloseDate(closeDateView);
    }

    /**
     * Set default show number to the first available number
     */
    private void initializeShowNumberField() {
        // Finds the highest stored number through a descending sort and takes the first row.
        // Examples: a highest stored number of 41 gives 42, and no shows give 1. Once the highest
        // reaches 9999, the gap search below runs instead.
        Cursor showCursor = getContentResolver().query(ModelDescriptor.getUri("Show"), new String[]{"number"}, null, null, "number DESC");
        int highestShowNumber = 0;
        if (showCursor != null && showCursor.moveToFirst()) {
            highestShowNumber = showCursor.getInt(0);
        }
        Utils.closeQuietly(showCursor);

        if (highestShowNumber >= maxShowNumber) {
            // Walks the numbers in ascending order, counting up from 1 while each row equals the
            // counter, so the first mismatch leaves the counter on the lowest unused number.
            // Example: 1, 2, 3, 5, … stops at 4.
            int currentShowNumber = minShowNumber;
            Cursor minShowCursor = getContentResolver().query(ModelDescriptor.getUri("Show"), new String[]{"number"}, null, null, "number ASC");
            if (minShowCursor != null) {
                while (minShowCursor.moveToNext() && currentShowNumber == minShowCursor.getInt(0)) {
                    currentShowNumber++;
                }
            }
            Utils.closeQuietly(minShowCursor);
            editShowNumber.setText(String.valueOf(currentShowNumber));
        } else if (highestShowNumber > 0) {
            editShowNumber.setText(String.valueOf(highestShowNumber + 1));
        } else {
            editShowNumber.setText(String.valueOf(minShowNumber));
        }
    }

    private boolean shouldDisplayWishlist() {
        // The wishlist appears only when the consultant has the wishlist feature, the show is
        // being edited, and the type is COOKING, CATALOG, WEDDING or FUNDRAISER.
        boolean power = ConsultantInfo.isWishlist(getContentResolver());
        boolean type = logicType == Show.LogicType.COOKING || logicType == Show.LogicType.CATALOG || logicType == Show.LogicType.WEDDING || logicType == Show.LogicType.FUNDRAISER;
        return power && editMode && type;
    }

    /**
     * Updates the views and fragments within the show form
     */
    private void updateLayout() {
        // Pending fragment transactions are run first, so the host and cohost fragments are ready
        // before their methods are called below.
        getSupportFragmentManager().executePendingTransactions();
        // CATALOG shows have no cohost buttons. For other types, exactly one of add or remove is
        // visible, depending on whether the cohost section is showing.
        if (logicType == Show.LogicType.CATALOG) {
            removeCohostButton.setVisibility(View.GONE);
            addCohostButton.setVisibility(View.GONE);
        } else {
            if (isCohostAdded()) {
                removeCohostButton.setVisibility(View.VISIBLE);
                addCohostButton.setVisibility(View.GONE);
            } else {
                removeCohostButton.setVisibility(View.GONE);
                addCohostButton.setVisibility(View.VISIBLE);
            }
        }
        // CATALOG uses one show date in place of start and end times and hides the party code.
        // Other types show start and end; the party code container is made visible only for
        // turbo-checkout consultants in edit mode and is not hidden again in this branch.
        if (logicType == Show.LogicType.CATALOG) {
            catalogShowDateView.setVisibility(View.VISIBLE);
            startDateAndTimeView.setVisibility(View.GONE);
            endDateAndTimeView.setVisibility(View.GONE);
            partyCodeContainer.setVisibility(View.GONE);
        } else {
            catalogShowDateView.setVisibility(View.GONE);
            startDateAndTimeView.setVisibility(View.VISIBLE);
            endDateAndTimeView.setVisibility(View.VISIBLE);
            if (ConsultantInfo.isTurboCheckout(getContentResolver()) && editMode) {
                partyCodeContainer.setVisibility(View.VISIBLE);
            }
        }
        // FUNDRAISER locks the type spinner, relabels the host as chairperson, shows the check
        // name, organisation and event fields, and drops the cohost section, since
        // hideCohostFragment also clears its data.
        if (logicType == Show.LogicType.FUNDRAISER) {
            showTypeSpinner.setSpinnerEnabled(false);
            hostFragment.setHostTitle(getString(R.string.label_chairperson));
            nameToAppearOnCheckContainer.setVisibility(View.VISIBLE);
            editOrganizationName.setVisibility(View.VISIBLE);
            eventView.setVisibility(View.VISIBLE);
            consultantActingAsHostCheckBox.setVisibility(View.VISIBLE);
            cohostButtonContainer.setVisibility(View.GONE);
            hideCohostFragment();
        } else {
            hostFragment.setHostTitle(getString(R.string.label_host));
            cohostFragment.setHostTitle(getString(R.string.label_cohost));
            editShowName.setVisibility(View.VISIBLE);
            nameToAppearOnCheckContainer.setVisibility(View.GONE);
            editOrganizationName.setVisibility(View.GONE);
            eventView.setVisibility(View.GONE);
            consultantActingAsHostCheckBox.setVisibility(View.VISIBLE);
            // The cohost buttons appear only when the type is not CATALOG and the consultant is
            // not acting as host.
            if (logicType != Show.LogicType.CATALOG && !consultantActingAsHostCheckBox.isChecked()) {
                cohostButtonContainer.setVisibility(View.VISIBLE);
            } else {
                cohostButtonContainer.setVisibility(View.GONE);
            }
            // A loaded or already visible cohost section stays visible for non-CATALOG types.
            // Switching to CATALOG hides it without clearing the cohost form.
            if (isCohostData || cohostContainer.getVisibility() == View.VISIBLE) {
                if (logicType == Show.LogicType.CATALOG) {
                    cohostContainer.setVisibility(View.GONE);
                } else {
                    cohostContainer.setVisibility(View.VISIBLE);
                }
            }
        }
        // Applied last, so it overrides the choices above: while editing, every updateLayout hides
        // the acting-as-host checkbox and both cohost buttons.
        if (editMode) {
            consultantActingAsHostCheckBox.setVisibility(View.GONE);
            removeCohostButton.setVisibility(View.GONE);
            addCohostButton.setVisibility(View.GONE);
        }
        // The address labels are refreshed last because the host label text depends on whether the
        // type is FUNDRAISER.
        updateShipAddress();
        updateShowAddress();
    }

    private void updateShowAddress() {
        if (selectedShowAddress != null) {
            showAddressType = setInitialLocationType();
        }
        if (showAddressType == AddressType.Host) {
            editShowLocation.setText(getHostAddressString());
        } else if (showAddressType == AddressType.CoHost) {
            editShowLocation.setText(getString(R.string.label_cohost_address));
        } else if (showAddressType == AddressType.Custom) {
            editShowLocation.setText(selectedShowAddress.getAddressLine(2));
        }
    }

    private void updateShipAddress() {
        // Same rules as updateShowAddress, applied to the ship-to field and its selected address.
        if (selectedShipAddress != null) {
            shipToAddressType = setInitialShipType();
        }
        if (shipToAddressType == AddressType.Host) {
            editShipToLocation.setText(getHostAddressString());
        } else if (shipToAddressType == AddressType.CoHost) {
            editShipToLocation.setText(getString(R.string.label_cohost_address));
        } else if (shipToAddressType == AddressType.Custom) {
            editShipToLocation.setText(selectedShipAddress.getAddressLine(2));
        }
    }

    private String getHostAddressString() {
        // This string serves as display text and, in displayLocationSelect, as the key that
        // recognises the host entry among the dialog items.
        return logicType == Show.LogicType.FUNDRAISER ? getString(R.string.label_chairperson_address) : getString(R.string.label_host_address);
    }

    /**
     * When the consultant acts as host the host section is hidden, along with
     * the cohost section
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The host container is looked up the first time it is needed. Checking hides the host
        // section and also hides and clears the cohost form. Unchecking shows the host section
        // again, but the cohost stays hidden until it is added again. updateLayout then hides the
        // cohost buttons while the box is checked.
        if (hostContainer == null) {
            hostContainer = findViewById(R.id.hostLayoutContainer);
        }
        hostContainer.setVisibility(isChecked ? View.GONE : View.VISIBLE);
        if (isChecked) {
            hideCohostFragment();
        }

        updateLayout();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // Only the two known radio ids change isVirtualShow; it stays null until one of them is
        // picked.
        switch (checkedId) {
            case R.id.virtualYes:
                isVirtualShow = true;
                break;
            case R.id.virtualNo:
                isVirtualShow = false;
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Both location fields share one dialog and are told apart by the sender id; the
        // check-name field opens the charity list.
        if (v.getId() == R.id.editShowLocation || v.getId() == R.id.editShipToLocation) {
            displayLocationSelect(v.getId());
        } else if (v.getId() == R.id.nameToAppearOnCheck) {
            displayNameSelect();
        }
    }

    private void displayNameSelect() {
        // Queries charities whose active range covers the show's start and end dates, sorted by
        // name. A date not yet set is replaced by the current time.
        Cursor charityCursor = getContentResolver().query(ModelDescriptor.getUri("Charity"), new String[]{"name"}, "startDate <= ? AND endDate >= ?", new String[]{String.valueOf((startDateAndTimeView.getCurrentDate() != null) ? startDateAndTimeView.getCurrentDate().getTimeInMillis() : System.currentTimeMillis()), String.valueOf((endDateAndTimeView.getCurrentDate() != null) ? endDateAndTimeView.getCurrentDate().getTimeInMillis() : System.currentTimeMillis())}, "name ASC");
        ArrayList<String> itemList = new ArrayList<String>();
        if (charityCursor != null) {
            while (charityCursor.moveToNext()) {
                String charity = charityCursor.getString(0);
                // Every matching charity is listed only when both dates are set and the start
                // month is May or October (isDateEligibleForHWC). Otherwise only rows named
                // "feeding america" or "other" pass, ignoring case. Example: a June start lists at
                // most those two rows plus the Other entry added below.
                boolean showIsEligibleForHWC = isDateEligibleForHWC(startDateAndTimeView.getCurrentDate());
                if (startDateAndTimeView.getCurrentDate() != null && endDateAndTimeView.getCurrentDate() != null && showIsEligibleForHWC) {
                    itemList.add(charity);
                } else if (charity.equalsIgnoreCase("feeding america") || charity.equalsIgnoreCase("other")) {
                    itemList.add(charity);
                }
            }
        }
        Utils.closeQuietly(charityCursor);
        // The localized Other entry always ends the list; choosing it opens the free-text dialog
        // instead of using the item text.
        itemList.add(getString(R.string.label_other));
        final String[] items = itemList.toArray(new String[itemList.size()]);
        // The free-text dialog is built before the list dialog so the list's click handler can
        // show it. Both of its buttons hide the keyboard, and only OK copies the typed text into
        // the check-name field.
        final EditText nameField = new EditText(this);
        nameField.setInputType(InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.title_new_name);
        builder.setView(nameField);
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(nameField.getWindowToken(), 0);
                updateCheckName(nameField.getText());
            }
        });
        builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(nameField.getWindowToken(), 0);
            }
        });
        final AlertDialog nameDialog = builder.create();

        builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.label_name_to_appear_on_check);
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (TextUtils.equals(getString(R.string.label_other), items[which])) {
                    nameDialog.show();
                } else {
                    updateCheckName(items[which]);
                }
            }
        });
        builder.setNegativeButton(android.R.string.cancel, null);
        builder.create().show();
    }

    private void updateCheckName(CharSequence name) {
        nameToAppearOnCheck.setText(name);
    }

    private void displayLocationSelect(final int senderid) {
        // Size is one host entry, plus one Other entry, plus the entries between. Examples: a
        // cohost shown without loaded data and no custom addresses give 3 items (host, cohost,
        // Other). Two loaded addresses and no cohost give 4. A loaded cohost plus show and ship
        // addresses (3 in the list) give 5, because the cohost's own address appears as the cohost
        // label.
        int itemSize;
        if (customAddresses.size() == 0 && isCohostAdded()) {
            itemSize = 3;
        } else {
            itemSize = customAddresses.size() + 2;
        }
        // cohostSlot is 1 only for a cohost added in this session, whose label takes a slot that
        // no list entry fills. When custom addresses are present, the array grows by one for it.
        // Example: one custom address and a new cohost give 4 items: host, cohost, the address,
        // Other.
        final int cohostSlot = isCohostAdded() && !isCohostData ? 1 : 0;
        if (cohostSlot == 1 && customAddresses.size() > 0) {
            itemSize++;
        }
        final String[] items = new String[itemSize];
        int i = 0;
        items[0] = getHostAddressString();
        // When a loaded cohost is shown, customAddresses[0] holds the cohost's own address
        // (addCohostShippingInfo inserts at 0). Starting i at 1 skips it, because the cohost label
        // already stands for it. A cohost without loaded data takes an extra slot instead.
        if (isCohostAdded()) {
            items[1] = getString(R.string.label_cohost_address);
            if (isCohostData) {
                i++;
            }
        }
        for (; i < customAddresses.size(); i++) {
            // Custom address i sits at items[i + 1 + cohostSlot]. The final else branch reverses
            // this with customAddresses.get(which - 1 - cohostSlot).
            items[i + 1 + cohostSlot] = customAddresses.get(i).getAddressLine(2);
        }
        // The last slot is always Other, whatever the loop filled.
        items[items.length - 1] = getString(R.string.label_other);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        if (senderid == R.id.editShowLocation) {
            builder.setTitle(R.string.title_show_location);
        } else {
            builder.setTitle(R.string.title_ship_to_location);
        }
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Selections are recognised by comparing the item text with the host, cohost and
                // Other labels. Any other item is a custom address, located by its index.
                if (TextUtils.equals(getHostAddressString(), items[which])) {
                    if (senderid == R.id.editShowLocation) {
                        // Choosing host clears the selected address, so updateShowAddress keeps
                        // the Host type instead of reclassifying an address.
                        showAddressType = AddressType.Host;
                        selectedShowAddress = null;
                        updateShowAddress();
                    } else if (senderid == R.id.editShipToLocation) {
                        shipToAddressType = AddressType.Host;
                        selectedShipAddress = null;
                        updateShipAddress();
                    }
                } else if (TextUtils.equals(getString(R.string.label_cohost_address), items[which])) {
                    if (senderid == R.id.editShowLocation) {
                        // Choosing the cohost entry takes customAddresses[0], the slot that holds
                        // a loaded cohost's address. Without a loaded cohost the selection is
                        // cleared and the type alone decides what is saved.
                        if (isCohostData && customAddresses != null && customAddresses.size() > 0) {
                            selectedShowAddress = customAddresses.get(0);
                        } else {
                            selectedShowAddress = null;
                        }
                        showAddressType = AddressType.CoHost;
                        updateShowAddress();
                    } else if (senderid == R.id.editShipToLocation) {
                        if (isCohostData && customAddresses != null && customAddresses.size() > 0) {
                            selectedShipAddress = customAddresses.get(0);
                        } else {
                            selectedShipAddress = null;
                        }
                        shipToAddressType = AddressType.CoHost;
                        updateShipAddress();
                    }
                } else if (TextUtils.equals(getString(R.string.label_other), items[which])) {
                    // The address editor returns its result through onActivityResult under the
                    // request code of the field that asked. Only the show-location request also
                    // passes that code as an extra.
                    Intent intent = new Intent(NewShowActivity.this, NewAddressActivity.class);
                    if (senderid == R.id.editShowLocation) {
                        intent.putExtra("requestCode", Constants.REQUEST_NEW_SHOW_ADDRESS);
                        startActivityForResult(intent, Constants.REQUEST_NEW_SHOW_ADDRESS);
                    } else if (senderid == R.id.editShipToLocation) {
                        startActivityForResult(intent, Constants.REQUEST_NEW_SHIP_ADDRESS);
                    }
                } else {
                    if (senderid == R.id.editShowLocation) {
                        selectedShowAddress = customAddresses.get(which - 1 - cohostSlot);
                        updateShowAddress();
                    } else if (senderid == R.id.editShipToLocation) {
                        selectedShipAddress = customAddresses.get(which - 1 - cohostSlot);
                        updateShipAddress();
                    }
                }
            }
        });
        builder.setNegativeButton(android.R.string.cancel, null);
        builder.create().show();
    }

    /**
     * Called when the terms and conditions text view is clicked
     *
     * @param v - the text view
     */
    public void readTermsAndConditions(View v) {
        // Opens the terms URL in whatever app handles ACTION_VIEW for it.
        Uri uri = Uri.parse(Constants.TERMS_URL);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }

    /**
     * Called when the done button is clicked Hides the keyboard and validates
     * the form. If there are errors the errors will be displayed to the user,
     * otherwise the form will be saved and the activity will finish.
     *
     * @param v - the done button
     */
    public synchronized void doneButton(View v) {
        // Hides the keyboard, then starts SaveTask only when no save is in progress. mIsSaving is
        // cleared again when validation fails or sync reports an error.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

        if (!mIsSaving.get()) {
            mIsSaving.set(true);
            (new SaveTask(this)).execute();
        }
    }

    /**
     * When the add co host button is clicked displays the cohost content
     *
     * @param v - the add cohost button
     */
    public void addCohost(View v) {
        // Adding the cohost again cancels a removal confirmed earlier, so saveForm will not delete
        // the cohost guest.
        deleteCohost = false;
        showCohostFragment();
        updateLayout();
    }

    /**
     * Asks the user if they are sure about the removal of the co host. When
     * pressed yes, a flag is set so the cohost is deleted when the show is
     * saved.
     *
     * @param v - the remove co host button
     */
    public void removeCohost(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(NewShowActivity.this);
        // The dialog cannot be cancelled. On Yes, a show or ship-to location that points at the
        // cohost falls back to the host before the section is hidden and cleared, so neither
        // location still refers to the cohost. The guest row itself is deleted only when the show
        // is saved.
        builder.setMessage(R.string.message_remove_cohost_from_show).setCancelable(false).setPositiveButton(R.string.label_yes, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                if (showAddressType == AddressType.CoHost) {
                    showAddressType = AddressType.Host;
                    selectedShowAddress = null;
                }
                if (shipToAddressType == AddressType.CoHost) {
                    shipToAddressType = AddressType.Host;
                    selectedShipAddress = null;
                }
                hideCohostFragment();
                updateLayout();
                deleteCohost = true;
            }
        }).setNegativeButton(R.string.label_no, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                deleteCohost = false;
            }
        });
        builder.create().show();
    }

    private void addCohostShippingInfo(Cursor cursor) {
        // Builds an Address from the cohost guest row with the same line layout as the show
        // addresses. It is inserted at index 0, the slot that displayLocationSelect and its cohost
        // branch rely on.
        Address location = new Address(Locale.getDefault());
        location.setAddressLine(0, cursor.getString(cursor.getColumnIndex("firstName")));
        location.setAddressLine(1, cursor.getString(cursor.getColumnIndex("lastName")));
        location.setAddressLine(2, cursor.getString(cursor.getColumnIndex("address1")));
        location.setAddressLine(3, cursor.getString(cursor.getColumnIndex("address2")));
        location.setAddressLine(4, cursor.getString(cursor.getColumnIndex("address3")));
        location.setSubAdminArea(cursor.getString(cursor.getColumnIndex("city")));
        location.setAdminArea(cursor.getString(cursor.getColumnIndex("state")));
        location.setPostalCode(cursor.getString(cursor.getColumnIndex("zip")));
        customAddresses.add(0, location);
    }

    private long doesShowNumberAlreadyExist(int currentShowNumber) {
        // Returns the _id of a show already using this number, or -1 when none does. validateForm
        // accepts a match only when it is the show being edited.
        long showId = -1;
        Cursor showCursor = getContentResolver().query(ModelDescriptor.getUri("Show"), new String[]{"_id"}, "number = ?", new String[]{String.valueOf(currentShowNumber)}, null);
        if (showCursor != null && showCursor.moveToFirst()) {
            showId = showCursor.getLong(showCursor.getColumnIndexOrThrow("_id"));
        }
        Utils.closeQuietly(showCursor);
        return showId;
    }

    /**
     * Called to set the close date time to the first second of the close date
     * day
     */
    private void setCloseDateToBeginningOfDay() {
        // Zeroes hour, minute, second and millisecond on the close-date calendar.
        // getShowContentValues calls this in its non-catalog branch before reading closeDate, so
        // the stored close date is midnight of that day in the calendar's zone.
        closeDateView.getCurrentDate().set(Calendar.HOUR_OF_DAY, 0);
        closeDateView.getCurrentDate().set(Calendar.MINUTE, 0);
        closeDateView.getCurrentDate().set(Calendar.SECOND, 0);
        closeDateView.getCurrentDate().set(Calendar.MILLISECOND, 0);
    }

    private void setShowDateToBeginningOfDay() {
        // Same normalisation for the catalog show date, done before that date is read as
        // startDate.
        catalogShowDateView.getCurrentDate().set(Calendar.HOUR_OF_DAY, 0);
        catalogShowDateView.getCurrentDate().set(Calendar.MINUTE, 0);
        catalogShowDateView.getCurrentDate().set(Calendar.SECOND, 0);
        catalogShowDateView.getCurrentDate().set(Calendar.MILLISECOND, 0);
    }

    /**
     * Called to delete the co host form the show
     */
    private void deleteExistingCohost() {
        // A guest id of -1 means the cohost was never stored, so there is nothing to delete.
        long hostId = cohostFragment.getGuestId();
        if (hostId != -1) {
            ShowGuest.deleteShowGuest(this, hostId);
        }
    }

    /**
     * Makes the cohost content invisible
     */
    private void hideCohostFragment() {
        // getRegularViews does not fetch cohostContainer, so the first call looks it up. Clearing
        // the form means a later addCohost starts with a blank cohost.
        if (cohostContainer == null) {
            cohostContainer = findViewById(R.id.cohostLayoutContainer);
        }
        cohostContainer.setVisibility(View.GONE);
        cohostFragment.clearFormData();
    }

    /**
     * Displays the co host content
     */
    private void showCohostFragment() {
        if (cohostContainer == null) {
            cohostContainer = findViewById(R.id.cohostLayoutContainer);
        }
        cohostContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Checks if the cohost content is visible
     *
     * @return true for co host being visible, false for not
     */
    public boolean isCohostAdded() {
        // The container's visibility is the single record of whether a cohost is part of the form.
        // saveForm, validateForm and displayLocationSelect all read it through this method.
        return cohostContainer != null && cohostContainer.getVisibility() == View.VISIBLE;
    }

    /**
     * Set the default locations and dates to the show Set the type from the
     * show type
     *
     * @param cursor - the cursor containing the show
     */
    private void populateShowInformation(Cursor cursor) {
        // Columns are read by ShowEditCols ordinal. LOADER_SHOW builds its projection from
        // ShowEditCols.values() in the same order, so each ordinal is that column's index. The
        // stored logicType integer is mapped back through Show.LogicType.values().
        if (cursor != null && cursor.moveToFirst()) {
            typeId = cursor.getLong(ShowEditCols.TypeId.ordinal());
            logicType = Show.LogicType.values()[cursor.getInt(ShowEditCols.LogicType.ordinal())];
            initialLogicType = logicType;
            showTypeSpinner.setSelection(showTypeAdapter.getPositionFromId(typeId));
            // Setting the checkbox fires onCheckedChanged when its state changes, which re-runs
            // updateLayout. The advertised flag is applied before getFundraiserHostInfo, which
            // reads the event fields only when that flag is set.
            int actingAsHost = cursor.getInt(ShowEditCols.CONSULTANTASHOST.ordinal());
            consultantActingAsHostCheckBox.setChecked(actingAsHost == 1 ? true : false);
            int advertised = cursor.getInt(ShowEditCols.FUNADVERTISED.ordinal());
            eventView.setEnableChecked(advertised == 1 ? true : false);

            if (logicType == Show.LogicType.FUNDRAISER) {
                getFundraiserHostInfo(cursor);
            }
            // handle virtual show
            this.isVirtualShow = cursor.getInt(ShowEditCols.VIRTUALSHOW.ordinal()) == 1;
            this.virtualShowSelector.check(this.isVirtualShow ? R.id.virtualYes : R.id.virtualNo);

            editShowNumber.setText(cursor.getString(ShowEditCols.NUMBER.ordinal()));
            editShowName.setText(cursor.getString(ShowEditCols.NAME.ordinal()));
            // The stored start, end and close times are kept in the previous* fields, so
            // validateShowDates can let an unchanged date stand even when it lies before the start
            // limit. The catalog date reuses the stored start.
            previousStart = cursor.getLong(ShowEditCols.STARTDATE.ordinal());
            startDateAndTimeView.setTimeInMillis(previousStart);
            previousEnd = cursor.getLong(ShowEditCols.ENDDATE.ordinal());
            endDateAndTimeView.setTimeInMillis(previousEnd);
            previousClose = cursor.getLong(ShowEditCols.CLOSEDATE.ordinal());
            closeDateView.setTimeInMillis(previousClose);
            catalogShowDateView.setTimeInMillis(previousStart);
            // The stored show and ship-to addresses become the current selections, so
            // updateShowAddress and updateShipAddress classify them as Host, CoHost or Custom.
            // They are also offered in the location dialogs; the ship-to address is listed only
            // when it differs from the show address.
            Address showLocation = new Address(Locale.getDefault());
            showLocation.setAddressLine(0, cursor.getString(ShowEditCols.SHOWFIRSTNAME.ordinal()));
            showLocation.setAddressLine(1, cursor.getString(ShowEditCols.SHOWLASTNAME.ordinal()));
            showLocation.setAddressLine(2, cursor.getString(ShowEditCols.SHOWADDRESS1.ordinal()));
            showLocation.setAddressLine(3, cursor.getString(ShowEditCols.SHOWADDRESS2.ordinal()));
            showLocation.setAddressLine(4, cursor.getString(ShowEditCols.SHOWADDRESS3.ordinal()));
            showLocation.setSubAdminArea(cursor.getString(ShowEditCols.SHOWCITY.ordinal()));
            showLocation.setAdminArea(cursor.getString(ShowEditCols.SHOWSTATE.ordinal()));
            showLocation.setPostalCode(cursor.getString(ShowEditCols.SHOWZIP.ordinal()));
            selectedShowAddress = showLocation;
            customAddresses.add(showLocation);
            Address shipLocation = new Address(Locale.getDefault());
            shipLocation.setAddressLine(0, cursor.getString(ShowEditCols.SHIPTOFIRSTNAME.ordinal()));
            shipLocation.setAddressLine(1, cursor.getString(ShowEditCols.SHIPTOLASTNAME.ordinal()));
            shipLocation.setAddressLine(2, cursor.getString(ShowEditCols.SHIPTOADDRESS1.ordinal()));
            shipLocation.setAddressLine(3, cursor.getString(ShowEditCols.SHIPTOADDRESS2.ordinal()));
            shipLocation.setAddressLine(4, cursor.getString(ShowEditCols.SHIPTOADDRESS3.ordinal()));
            shipLocation.setPhone(cursor.getString(ShowEditCols.SHIPTOPHONE.ordinal()));
            shipLocation.setSubAdminArea(cursor.getString(ShowEditCols.SHIPTOCITY.ordinal()));
            shipLocation.setAdminArea(cursor.getString(ShowEditCols.SHIPTOSTATE.ordinal()));
            shipLocation.setPostalCode(cursor.getString(ShowEditCols.SHIPTOZIP.ordinal()));
            selectedShipAddress = shipLocation;
            if (!isSameAddress(showLocation, shipLocation)) {
                customAddresses.add(shipLocation);
            }
            // The raw URL is kept for the edit action; setShowUrl hides the URL section when it is
            // empty.
            showUrlValue = cursor.getString(ShowEditCols.SHOWURL.ordinal());
            setShowUrl(showUrlValue);
            partyCode.setText(cursor.getString(ShowEditCols.TURBOCODE.ordinal()));
        }
    }

    private void setShowUrl(String showUrl) {
        if (!TextUtils.isEmpty(showUrl)) {
            // shared links use /party/ instead of /go/
            if (showUrl.contains("/go/")) {
                showUrl = showUrl.replace("/go/", "/party/");
            }
            final String finalUrl = showUrl;
            // Tapping the URL text first records a screen view, then shares the rewritten URL as
            // plain text through ACTION_SEND.
            ClickableSpan clickable = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    AnalyticsManager.screen(AnalyticsReference.SHARE_SHOW_URL);
                    Intent aIntent = new Intent();
                    aIntent.setAction(Intent.ACTION_SEND);
                    aIntent.putExtra(Intent.EXTRA_TEXT, finalUrl);
                    aIntent.setType("text/plain");

                    startActivity(aIntent);
                }
            };

            this.showUrl.setText(getSpan(clickable, showUrlEditAction, showUrl));
            // LinkMovementMethod routes taps on the TextView to its ClickableSpans; without it
            // neither the share span nor the edit span reacts.
            this.showUrl.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            setShowUrlVisible(View.GONE);
        }
    }

    protected SpannableString getSpan(final ClickableSpan pClickable, final View.OnClickListener outside, String text) {
        String newText = text.replace("https://", "").replace("http://", "").replace("www.", "");
        String changeText = newText + " ";

        // The trailing space carries the edit action
        SpannableString aSpan = new SpannableString(changeText);
        if (newText != null) {
            aSpan.setSpan(pClickable, 0, newText.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            // Underline span for region of text from Position 0 - Length of
            // text
            aSpan.setSpan(new UnderlineSpan(), 0, newText.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            aSpan.setSpan(
                    new ClickableSpan() {

                        @Override
                        public void onClick(View widget) {
                            outside.onClick(widget);
                        }
                    },
                    newText.length(),
                    changeText.length(),
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE
            );
        }
        return aSpan;
    }

    private void setShowUrlVisible(int visibility) {
        showUrlContainer.setVisibility(visibility);
        showUrlTitle.setVisibility(visibility);
    }

    /**
     * Checks if two strings are equal.
     *
     * @param str1 - the first string
     * @param str2 - the second string
     * @return true if both strings are equal otherwise false
     */
    private boolean fieldsEqual(String str1, String str2) {
        // Null and empty strings compare equal, so an address field that is missing on one side
        // and blank on the other still matches.
        if (str1 == null) {
            str1 = "";
        }

        if (str2 == null) {
            str2 = "";
        }

        return str1.equals(str2);
    }

    /**
     * Checks if two addresses are the same
     *
     * @param addr1 - the first address
     * @param addr2 - the second address
     * @return true if all the fields match otherwise false
     */
    private boolean isSameAddress(Address addr1, Address addr2) {
        // Compares the five address lines, city (sub-admin area), state and zip. The phone is not
        // compared, so two addresses that differ only in phone count as the same.
        if (fieldsEqual(addr1.getAddressLine(0), addr2.getAddressLine(0))
                && fieldsEqual(addr1.getAddressLine(1), addr2.getAddressLine(1))
                && fieldsEqual(addr1.getAddressLine(2), addr2.getAddressLine(2))
                && fieldsEqual(addr1.getAddressLine(3), addr2.getAddressLine(3))
                && fieldsEqual(addr1.getAddressLine(4), addr2.getAddressLine(4))
                && fieldsEqual(addr1.getSubAdminArea(), addr2.getSubAdminArea())
                && fieldsEqual(addr1.getAdminArea(), addr2.getAdminArea())
                && fieldsEqual(addr1.getPostalCode(), addr2.getPostalCode())) {
            return true;
        }
        return false;
    }

    /**
     * Determines if the ship to address is the Host, CoHost, or a Custom
     * address.
     *
     * @return Return the ship to location type.
     */
    private AddressType setInitialShipType() {
        // Rebuilds the host's address from the host form with the same line layout and compares
        // the selected ship-to address with it. The host wins when both host and cohost match. The
        // cohost is compared only while its section is visible, and any other address is Custom.
        Address hostAddress = new Address(Locale.getDefault());
        ContentValues hostValues = getHostContentValues(hostFragment, false);
        hostAddress.setAddressLine(0, hostValues.getAsString("firstName"));
        hostAddress.setAddressLine(1, hostValues.getAsString("lastName"));
        hostAddress.setAddressLine(2, hostValues.getAsString("address1"));
        hostAddress.setAddressLine(3, hostValues.getAsString("address2"));
        hostAddress.setAddressLine(4, hostValues.getAsString("address3"));
        hostAddress.setSubAdminArea(hostValues.getAsString("city"));
        hostAddress.setAdminArea(hostValues.getAsString("state"));
        hostAddress.setPostalCode(hostValues.getAsString("zip"));
        if (isSameAddress(selectedShipAddress, hostAddress)) {
            return AddressType.Host;
        } else {
            if (isCohostAdded()) {
                Address coHostAddress = new Address(Locale.getDefault());
                ContentValues coHostValues = getHostContentValues(cohostFragment, true);
                coHostAddress.setAddressLine(0, coHostValues.getAsString("firstName"));
                coHostAddress.setAddressLine(1, coHostValues.getAsString("lastName"));
                coHostAddress.setAddressLine(2, coHostValues.getAsString("address1"));
                coHostAddress.setAddressLine(3, coHostValues.getAsString("address2"));
                coHostAddress.setAddressLine(4, coHostValues.getAsString("address3"));
                coHostAddress.setSubAdminArea(coHostValues.getAsString("city"));
                coHostAddress.setAdminArea(coHostValues.getAsString("state"));
                coHostAddress.setPostalCode(coHostValues.getAsString("zip"));
                if (isSameAddress(selectedShipAddress, coHostAddress)) {
                    return AddressType.CoHost;
                }
            }
            return AddressType.Custom;
        }
    }

    /**
     * Determines if the show location is the Host, CoHost, or a Custom
     * address.
     *
     * @return the enum value for host, cohost, or custom.
     */
    private AddressType setInitialLocationType() {
        // Same comparison as setInitialShipType, applied to selectedShowAddress.
        Address hostAddress = new Address(Locale.getDefault());
        ContentValues hostValues = getHostContentValues(hostFragment, false);
        hostAddress.setAddressLine(0, hostValues.getAsString("firstName"));
        hostAddress.setAddressLine(1, hostValues.getAsString("lastName"));
        hostAddress.setAddressLine(2, hostValues.getAsString("address1"));
        hostAddress.setAddressLine(3, hostValues.getAsString("address2"));
        hostAddress.setAddressLine(4, hostValues.getAsString("address3"));
        hostAddress.setSubAdminArea(hostValues.getAsString("city"));
        hostAddress.setAdminArea(hostValues.getAsString("state"));
        hostAddress.setPostalCode(hostValues.getAsString("zip"));
        if (isSameAddress(selectedShowAddress, hostAddress)) {
            return AddressType.Host;
        } else {
            if (isCohostAdded()) {
                Address coHostAddress = new Address(Locale.getDefault());
                ContentValues coHostValues = getHostContentValues(cohostFragment, true);
                coHostAddress.setAddressLine(0, coHostValues.getAsString("firstName"));
                coHostAddress.setAddressLine(1, coHostValues.getAsString("lastName"));
                coHostAddress.setAddressLine(2, coHostValues.getAsString("address1"));
                coHostAddress.setAddressLine(3, coHostValues.getAsString("address2"));
                coHostAddress.setAddressLine(4, coHostValues.getAsString("address3"));
                coHostAddress.setSubAdminArea(coHostValues.getAsString("city"));
                coHostAddress.setAdminArea(coHostValues.getAsString("state"));
                coHostAddress.setPostalCode(coHostValues.getAsString("zip"));
                if (isSameAddress(selectedShowAddress, coHostAddress)) {
                    return AddressType.CoHost;
                }
            }
            return AddressType.Custom;
        }
    }

    /**
     * Sets all of the fundraiser form fields based on the fundraiser cursor and
     * the show cursor
     *
     * @param showCursor - the show cursor
     */
    private void getFundraiserHostInfo(Cursor showCursor) {
        // The fundraiser fields are filled only when the show has a host ShowGuest row. The event
        // details come from the show cursor only when the event is advertised, which
        // populateShowInformation set just before this call.
        Cursor hostCursor = getContentResolver().query(ModelDescriptor.getUri("ShowGuest"), null, "showUID = ? AND host = ?", new String[]{Long.toString(showId), "1"}, null);
        if (hostCursor != null && hostCursor.moveToFirst()) {
            editOrganizationName.setText(showCursor.getString(ShowEditCols.ORGNAME.ordinal()));
            nameToAppearOnCheck.setText(showCursor.getString(ShowEditCols.FUNNAMEONCHECK.ordinal()));
            if (eventView.isEnableChecked()) {
                eventView.setStartTimeInMillis(showCursor.getLong(ShowEditCols.FUNACTIVEFROMDATE.ordinal()));
                eventView.setEndTimeInMillis(showCursor.getLong(ShowEditCols.FUNACTIVEUNTILDATE.ordinal()));
                eventView.setPurpose(showCursor.getString(ShowEditCols.FUNPURPOSE.ordinal()));
                eventView.setWebSite(showCursor.getString(ShowEditCols.FUNURL.ordinal()));
                eventView.setAgreeChecked(showCursor.getInt(ShowEditCols.FUNTERMS.ordinal()) == 1 ? true : false);
            }
        }
        Utils.closeQuietly(hostCursor);
    }

    /**
     * Creates the content values for the show
     *
     * @param values   - the host information built from the ui
     * @param hostName - the cohost information built from the ui, or null
     * @return the show's ContentValues that represents the form
     */
    private ContentValues getShowContentValues(ContentValues values, ContentValues hostName) {
        ContentValues showValues = new ContentValues();
        showValues.put("typeUID", typeId);
        // Parsing cannot fail here: validateForm runs first and reports a non-numeric number as an
        // error, which stops the save. isVirtualShow is non-null for the same reason.
        showValues.put("number", Integer.parseInt(editShowNumber.getText()));
        showValues.put("isVirtualShow", this.isVirtualShow);
        if (logicType != Show.LogicType.CATALOG) {
            // Non-catalog shows store the start and end times as picked and normalise only the
            // close date to midnight. Catalog shows store the show date at midnight as start and
            // add 86399999 ms, one millisecond short of 86400000, for the end, so the span ends
            // within the same day.
            showValues.put("startDate", startDateAndTimeView.getCurrentDate().getTimeInMillis());
            setCloseDateToBeginningOfDay();
            showValues.put("endDate", endDateAndTimeView.getCurrentDate().getTimeInMillis());
        } else {
            setShowDateToBeginningOfDay();
            showValues.put("startDate", catalogShowDateView.getCurrentDate().getTimeInMillis());
            showValues.put("endDate", catalogShowDateView.getCurrentDate().getTimeInMillis() + 86399999);
        }
        showValues.put("closeDate", closeDateView.getCurrentDate().getTimeInMillis());
        showValues.put("name", editShowName.getText());
        // Source of each address field: Host, or CoHost without cohost values (section hidden),
        // uses the host or consultant values. CoHost with values uses the cohost form, and Custom
        // uses the selected Address. The country always comes from countryCode. The ship-to block
        // follows the same rules and stores the phone only for Custom.
        if (showAddressType == AddressType.Host || (showAddressType == AddressType.CoHost && hostName == null)) {
            showValues.put("showFirstName", values.getAsString("firstName"));
            showValues.put("showLastName", values.getAsString("lastName"));
            showValues.put("showAddress1", values.getAsString("address1"));
            showValues.put("showAddress2", values.getAsString("address2"));
            showValues.put("showAddress3", values.getAsString("address3"));
            showValues.put("showCity", values.getAsString("city"));
            showValues.put("showCountry", countryCode);
            showValues.put("showState", values.getAsString("state"));
            showValues.put("showZip", values.getAsString("zip"));
        } else if (showAddressType == AddressType.CoHost && hostName != null) {
            showValues.put("showFirstName", hostName.getAsString("firstName"));
            showValues.put("showLastName", hostName.getAsString("lastName"));
            showValues.put("showAddress1", hostName.getAsString("address1"));
            showValues.put("showAddress2", hostName.getAsString("address2"));
            showValues.put("showAddress3", hostName.getAsString("address3"));
            showValues.put("showCity", hostName.getAsString("city"));
            showValues.put("showCountry", countryCode);
            showValues.put("showState", hostName.getAsString("state"));
            showValues.put("showZip", hostName.getAsString("zip"));
        } else {
            showValues.put("showFirstName", selectedShowAddress.getAddressLine(0));
            showValues.put("showLastName", selectedShowAddress.getAddressLine(1));
            showValues.put("showAddress1", selectedShowAddress.getAddressLine(2));
            showValues.put("showAddress2", selectedShowAddress.getAddressLine(3));
            showValues.put("showAddress3", selectedShowAddress.getAddressLine(4));
            showValues.put("showCity", selectedShowAddress.getSubAdminArea());
            showValues.put("showCountry", countryCode);
            showValues.put("showState", selectedShowAddress.getAdminArea());
            showValues.put("showZip", selectedShowAddress.getPostalCode());
        }
        if (shipToAddressType == AddressType.Host || (shipToAddressType == AddressType.CoHost && hostName == null)) {
            showValues.put("shipToFirstName", values.getAsString("firstName"));
            showValues.put("shipToLastName", values.getAsString("lastName"));
            showValues.put("shipToAddress1", values.getAsString("address1"));
            showValues.put("shipToAddress2", values.getAsString("address2"));
            showValues.put("shipToAddress3", values.getAsString("address3"));
            showValues.put("shipToCity", values.getAsString("city"));
            showValues.put("shipToCountry", countryCode);
            showValues.put("shipToState", values.getAsString("state"));
            showValues.put("shipToZip", values.getAsString("zip"));
        } else if (shipToAddressType == AddressType.CoHost && hostName != null) {
            showValues.put("shipToFirstName", hostName.getAsString("firstName"));
            showValues.put("shipToLastName", hostName.getAsString("lastName"));
            showValues.put("shipToAddress1", hostName.getAsString("address1"));
            showValues.put("shipToAddress2", hostName.getAsString("address2"));
            showValues.put("shipToAddress3", hostName.getAsString("address3"));
            showValues.put("shipToCity", hostName.getAsString("city"));
            showValues.put("shipToCountry", countryCode);
            showValues.put("shipToState", hostName.getAsString("state"));
            showValues.put("shipToZip", hostName.getAsString("zip"));
        } else {
            showValues.put("shipToFirstName", selectedShipAddress.getAddressLine(0));
            showValues.put("shipToLastName", selectedShipAddress.getAddressLine(1));
            showValues.put("shipToPhone", selectedShipAddress.getPhone());
            showValues.put("shipToAddress1", selectedShipAddress.getAddressLine(2));
            showValues.put("shipToAddress2", selectedShipAddress.getAddressLine(3));
            showValues.put("shipToAddress3", selectedShipAddress.getAddressLine(4));
            showValues.put("shipToCity", selectedShipAddress.getSubAdminArea());
            showValues.put("shipToCountry", countryCode);
            showValues.put("shipToState", selectedShipAddress.getAdminArea());
            showValues.put("shipToZip", selectedShipAddress.getPostalCode());
        }
        // consultantActingAsHost is stored for every type. FUNDRAISER adds the organisation and
        // the check name, and adds the event fields only when the event is advertised.
        if (logicType == Show.LogicType.FUNDRAISER) {
            showValues.put("consultantActingAsHost", consultantActingAsHostCheckBox.isChecked());
            showValues.put("orgName", editOrganizationName.getText());
            showValues.put("funNameOnCheck", nameToAppearOnCheck.getText().toString());
            showValues.put("funAdvertised", eventView.isEnableChecked());
            if (eventView.isEnableChecked()) {
                showValues.put("funActiveFromDate", eventView.getStartDate().getTimeInMillis());
                showValues.put("funActiveUntilDate", eventView.getEndDate().getTimeInMillis());
                showValues.put("funPurpose", eventView.getPurpose().toString());
                showValues.put("funURL", eventView.getWebSite().toString());
                showValues.put("funTerms", eventView.isAgreeChecked());
            }
        } else {
            showValues.put("consultantActingAsHost", consultantActingAsHostCheckBox.isChecked());
        }
        return showValues;
    }

    /**
     * Sets the country from the consultant info form field
     */
    private void setCountryCode() {
        // Takes the country from the first ConsultantInfo row; countryCode stays empty when the
        // query returns nothing.
        Cursor consultantInfoCursor = getContentResolver().query(ModelDescriptor.getUri("ConsultantInfo"), null, null, null, null);
        if (consultantInfoCursor != null && consultantInfoCursor.moveToFirst()) {
            countryCode = consultantInfoCursor.getString(consultantInfoCursor.getColumnIndex("country"));
        }
        Utils.closeQuietly(consultantInfoCursor);
    }

    /**
     * Gets the consultant information as a ContentValues object for the ShowGuest table
     *
     * @return the consultant fields as ContentValues or null if there was a problem with the query
     */
    private ContentValues getConsultantContentValues() {
        // Builds host ShowGuest values from the consultant's own profile, used when the consultant
        // acts as host. Returns null when there is no ConsultantInfo row.
        ContentValues values = null;
        Cursor c = getContentResolver().query(ModelDescriptor.getUri("ConsultantInfo"), null, null, null, null);

        if (c != null && c.moveToFirst()) {
            values = new ContentValues();
            values.put("host", true);
            values.put("firstName", c.getString(c.getColumnIndex("firstName")));
            values.put("lastName", c.getString(c.getColumnIndex("lastName")));
            values.put("email", c.getString(c.getColumnIndex("email")));
            values.put("preferredPhone", c.getInt(c.getColumnIndex("preferredPhone")));
            values.put("dayPhone", c.getString(c.getColumnIndex("dayPhone")));
            values.put("eveningPhone", c.getString(c.getColumnIndex("eveningPhone")));
            values.put("cellPhone", c.getString(c.getColumnIndex("cellPhone")));
            values.put("address1", c.getString(c.getColumnIndex("address1")));
            values.put("address2", c.getString(c.getColumnIndex("address2")));
            values.put("address3", c.getString(c.getColumnIndex("address3")));
            values.put("state", c.getString(c.getColumnIndex("state")));
            values.put("city", c.getString(c.getColumnIndex("city")));
            values.put("country", c.getString(c.getColumnIndex("country")));
            values.put("zip", c.getString(c.getColumnIndex("zip")));
            values.put("icon", false);
        }

        Utils.closeQuietly(c);
        return values;
    }

    /**
     * Gets the host/co host information as a ContentValues object for the
     * ShowGuest table
     *
     * @param coHost true if the table is for the cohost, otherwise false
     * @return the host or cohost ui fields as ContentValues
     */
    private ContentValues getHostContentValues(HostInformationFragment view, boolean coHost) {
        // Sets the host or coHost flag and lets the fragment add its own fields. The same values
        // feed saving, the Show address columns, and the address classification in
        // setInitialShipType and setInitialLocationType.
        ContentValues values = new ContentValues();

        if (coHost) {
            values.put("coHost", true);
        } else {
            values.put("host", true);
        }

        view.addDataToContentValues(values);
        return values;
    }

    /**
     * Assigns local variables to the views defined in the layout
     */
    private void getRegularViews() {
        // When the intent's edit extra is false, both fragments and the listed fields are disabled
        // for read-only viewing; a missing extra counts as editable.
        hostFragment = (HostInformationFragment) getSupportFragmentManager().findFragmentById(R.id.hostFragment);
        cohostFragment = (HostInformationFragment) getSupportFragmentManager().findFragmentById(R.id.cohostFragment);
        cohostButtonContainer = findViewById(R.id.cohostButtonContainer);
        nameToAppearOnCheckContainer = (LinearLayout) findViewById(R.id.nameToAppearOnCheckContainer);
        nameToAppearOnCheck = (FormTextView) findViewById(R.id.nameToAppearOnCheck);
        showTypeSpinner = (FormSpinner) findViewById(R.id.showTypeSpinner);
        startDateAndTimeView = (FormDateTimeLimit) findViewById(R.id.startDateAndTimeTextView);
        endDateAndTimeView = (FormDateTime) findViewById(R.id.endTimeTextView);
        closeDateView = (FormDate) findViewById(R.id.closeDateAndTimeTextView);
        catalogShowDateView = (FormDate) findViewById(R.id.catalogShowDateTextView);
        editShowNumber = (FormEditText) findViewById(R.id.editShowNumber);
        editShowName = (FormEditText) findViewById(R.id.editShowName);
        editShowLocation = (FormTextView) findViewById(R.id.editShowLocation);
        editShipToLocation = (FormTextView) findViewById(R.id.editShipToLocation);
        editOrganizationName = (FormEditText) findViewById(R.id.editOrganizationName);
        consultantActingAsHostCheckBox = (FormCheckBox) findViewById(R.id.consultantActingAsHostCheckBox);
        addCohostButton = (Button) findViewById(R.id.addCohostButton);
        removeCohostButton = (Button) findViewById(R.id.removeCohostButton);
        showUrl = (TextView) findViewById(R.id.editShowUrl);
        showUrlTitle = (TextView) findViewById(R.id.showUrlTitle);
        // The edit action view gets the same listener as the trailing space in the URL span.
        InstrumentationCallbacks.setOnClickListenerCalled(findViewById(R.id.editShowAction), showUrlEditAction);
        this.showUrlContainer = (ViewGroup) findViewById(R.id.showUrlContainer);
        partyCode = (FormTextView) findViewById(R.id.editPartyCode);
        partyCodeContainer = (LinearLayout) findViewById(R.id.partyCodeContainer);
        virtualShowSelector = (RadioGroup) findViewById(R.id.virtualShowSelector);
        eventView = (EventInformationView) findViewById(R.id.eventInformationContainer);
        if (!getIntent().getBooleanExtra("edit", true)) {
            hostFragment.setEditEnabled(false);
            cohostFragment.setEditEnabled(false);
            View[] aViews = {
                    nameToAppearOnCheck,
                    showTypeSpinner,
                    startDateAndTimeView,
                    endDateAndTimeView,
                    closeDateView,
                    editShowNumber,
                    editShowName,
                    editShowLocation,
                    editShipToLocation,
                    editOrganizationName,
                    consultantActingAsHostCheckBox};

            for (View aView : aViews) {
                aView.setEnabled(false);
            }
        }

        // The URL section is hidden whenever the intent has no edit extra at all.
        if (!getIntent().hasExtra("edit")) {
            setShowUrlVisible(View.GONE);
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // The host and cohost loaders select this show's ShowGuest rows by flag. LOADER_SHOW joins
        // Show with ShowType and projects ShowEditCols in declaration order, which
        // populateShowInformation relies on. An unknown id returns null.
        CursorLoader loader = null;
        switch (id) {
            case LOADER_COHOST:
                loader = new CursorLoader(this, ModelDescriptor.getUri("ShowGuest"), null, "showUID = ? AND coHost = ?", new String[]{Long.toString(showId), "1"}, null);
                break;
            case LOADER_HOST:
                loader = new CursorLoader(this, ModelDescriptor.getUri("ShowGuest"), null, "showUID = ? AND host = ?", new String[]{Long.toString(showId), "1"}, null);
                break;
            case LOADER_SHOW:
                Uri uri = ModelDescriptor.getJoinUri("Show", "ShowType");
                loader = new CursorLoader(this, uri, Utils.getProjection(ShowEditCols.values()), ShowEditCols.SHOW_ID.getFQName() + "= ?", new String[]{Long.toString(showId)}, null);
                break;
            case LOADER_SHOWTYPE:
                String selection = null;
                String[] selectionArgs = null;
                // CATALOG, COOKING and WEDDING list only those three types, and FUNDRAISER lists
                // only fundraiser types. Any other logic type leaves the selection null, so all
                // types load. Rows are ordered by index, then by id.
                switch (logicType) {
                    case CATALOG:
                    case COOKING:
                    case WEDDING:
                        selection = "logicType IN (?,?,?)";
                        selectionArgs = new String[]{Integer.toString(Show.LogicType.CATALOG.ordinal()), Integer.toString(Show.LogicType.COOKING.ordinal()), Integer.toString(Show.LogicType.WEDDING.ordinal())};
                        break;
                    case FUNDRAISER:
                        selection = "logicType = ?";
                        selectionArgs = new String[]{Integer.toString(Show.LogicType.FUNDRAISER.ordinal())};
                        break;
                }
                loader = new CursorLoader(this, ModelDescriptor.getUri("ShowType"), null, selection, selectionArgs, ShowType.ShowTypeColumns.INDEX.toString() + " ASC, " + ShowType.ShowTypeColumns.ID.toString() + " ASC");
                break;
        }
        return loader;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        // A cohost row sets isCohostData, shows and fills the cohost section, and puts the
        // cohost's address at index 0 of customAddresses. The show row is applied and then the
        // layout is recomputed. For show types the cursor is swapped in and typeId is selected
        // again.
        if (cursor != null) {
            switch (loader.getId()) {
                case LOADER_COHOST:
                    if (cursor.moveToFirst()) {
                        isCohostData = true;
                        showCohostFragment();
                        cohostFragment.populateFromShowGuestCursor(cursor);
                        addCohostShippingInfo(cursor);
                    }
                    break;
                case LOADER_HOST:
                    if (cursor.moveToFirst()) {
                        hostFragment.populateFromShowGuestCursor(cursor);
                    }
                    break;
                case LOADER_SHOW:
                    populateShowInformation(cursor);
                    updateLayout();
                    break;
                case LOADER_SHOWTYPE:
                    showTypeAdapter.swapCursor(cursor);
                    showTypeSpinner.setSelection(showTypeAdapter.getPositionFromId(typeId));
                    break;
            }
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Only the show-type cursor is held by an adapter, so it is the only one released.
        switch (loader.getId()) {
            case LOADER_SHOWTYPE:
                showTypeAdapter.swapCursor(null);
                break;
        }
    }

    @Override
    protected void onSyncFinished(String error) {
        // A null error means sync succeeded, and the activity finishes. On error the alert is
        // shown and saving is allowed again. For a new show, the row inserted by saveForm is
        // deleted and showId reset to -1, so the next save inserts a fresh show instead of
        // updating.
        if (error == null) {
            Log.i(TAG, "Sync was successful");
            finish();
        } else {
            AlertHelper.showAlertMessage(this, getString(R.string.title_error), error);
            mIsSaving.set(false);

            if (!editMode) {
                com.garmedor.android.model.entity.Show.deleteShow(getApplicationContext(), showId);
                showId = -1;
            }
        }
    }

    /**
     * Limits HWC to be able to be applied to May and October only
     *
     * @param currentDate - the start date of the show
     * @return true if event is eligible for HWC else false
     */
    private boolean isDateEligibleForHWC(Calendar currentDate) {
        // Only May and October starts are eligible; a null date returns false.
        boolean eligible = false;
        if (currentDate != null) {
            int month = currentDate.get(Calendar.MONTH);
            if ((month == Calendar.OCTOBER || month == Calendar.MAY)) {
                eligible = true;
            }
        }
        return eligible;
    }

    /**
     * The columns that will be used to populate the show activity
     */
    public enum ShowEditCols implements SqlColumn {
        /**
         * Declaration order is the projection order for LOADER_SHOW, and every read of the show
         * cursor uses ordinal(), so inserting or reordering constants changes which column each
         * read gets. Each constant delegates its name, qualified name and type to the wrapped
         * column.
         */
        SHOW_ID(com.garmedor.android.model.entity.Show.ShowColumns.ID),
        VIRTUALSHOW(com.garmedor.android.model.entity.Show.ShowColumns.VIRTUALSHOW),
        NAME(com.garmedor.android.model.entity.Show.ShowColumns.NAME),
        NUMBER(com.garmedor.android.model.entity.Show.ShowColumns.NUMBER),
        ISPUBLIC(com.garmedor.android.model.entity.Show.ShowColumns.ISPUBLIC),
        STARTDATE(com.garmedor.android.model.entity.Show.ShowColumns.STARTDATE),
        ENDDATE(com.garmedor.android.model.entity.Show.ShowColumns.ENDDATE),
        CLOSEDATE(com.garmedor.android.model.entity.Show.ShowColumns.CLOSEDATE),
        SHOWADDRESS1(com.garmedor.android.model.entity.Show.ShowColumns.SHOWADDRESS1),
        SHOWADDRESS2(com.garmedor.android.model.entity.Show.ShowColumns.SHOWADDRESS2),
        SHOWADDRESS3(com.garmedor.android.model.entity.Show.ShowColumns.SHOWADDRESS3),
        SHOWCITY(com.garmedor.android.model.entity.Show.ShowColumns.SHOWCITY),
        SHOWCOUNTRY(com.garmedor.android.model.entity.Show.ShowColumns.SHOWCOUNTRY),
        SHOWFIRSTNAME(com.garmedor.android.model.entity.Show.ShowColumns.SHOWFIRSTNAME),
        SHOWLASTNAME(com.garmedor.android.model.entity.Show.ShowColumns.SHOWLASTNAME),
        SHOWSTATE(com.garmedor.android.model.entity.Show.ShowColumns.SHOWSTATE),
        SHOWZIP(com.garmedor.android.model.entity.Show.ShowColumns.SHOWZIP),
        SHIPTOADDRESS1(com.garmedor.android.model.entity.Show.ShowColumns.SHIPTOADDRESS1),
        SHIPTOADDRESS2(com.garmedor.android.model.entity.Show.ShowColumns.SHIPTOADDRESS2),
        SHIPTOADDRESS3(com.garmedor.android.model.entity.Show.ShowColumns.SHIPTOADDRESS3),
        SHIPTOCITY(com.garmedor.android.model.entity.Show.ShowColumns.SHIPTOCITY),
        SHIPTOCOUNTRY(com.garmedor.android.model.entity.Show.ShowColumns.SHIPTOCOUNTRY),
        SHIPTOFIRSTNAME(com.garmedor.android.model.entity.Show.ShowColumns.SHIPTOFIRSTNAME),
        SHIPTOLASTNAME(com.garmedor.android.model.entity.Show.ShowColumns.SHIPTOLASTNAME),
        SHIPTOPHONE(com.garmedor.android.model.entity.Show.ShowColumns.SHIPTOPHONE),
        SHIPTOSTATE(com.garmedor.android.model.entity.Show.ShowColumns.SHIPTOSTATE),
        SHIPTOZIP(com.garmedor.android.model.entity.Show.ShowColumns.SHIPTOZIP),
        CONSULTANTASHOST(com.garmedor.android.model.entity.Show.ShowColumns.CONSULTANTASHOST),
        ORGNAME(com.garmedor.android.model.entity.Show.ShowColumns.ORGNAME),
        FUNNAMEONCHECK(com.garmedor.android.model.entity.Show.ShowColumns.FUNNAMEONCHECK),
        FUNACTIVEFROMDATE(com.garmedor.android.model.entity.Show.ShowColumns.FUNACTIVEFROMDATE),
        FUNACTIVEUNTILDATE(com.garmedor.android.model.entity.Show.ShowColumns.FUNACTIVEUNTILDATE),
        FUNADVERTISED(com.garmedor.android.model.entity.Show.ShowColumns.FUNADVERTISED),
        FUNPURPOSE(com.garmedor.android.model.entity.Show.ShowColumns.FUNPURPOSE),
        FUNURL(com.garmedor.android.model.entity.Show.ShowColumns.FUNURL),
        FUNTERMS(com.garmedor.android.model.entity.Show.ShowColumns.FUNTERMS),
        SHOWURL(com.garmedor.android.model.entity.Show.ShowColumns.SHOWURL),
        TURBOCODE(com.garmedor.android.model.entity.Show.ShowColumns.TURBOCODE),
        TypeId(ShowType.ShowTypeColumns.ID),
        LogicType(ShowType.ShowTypeColumns.LOGIC_TYPE);

        private final SqlColumn column;

        ShowEditCols(SqlColumn column) {
            this.column = column;
        }

        @Override
        public String getColumnName() {
            return column.getColumnName();
        }

        @Override
        public String getFQName() {
            return column.getFQName();
        }

        @Override
        public ColumnDescriptor.ColumnType getColumnType() {
            return column.getColumnType();
        }
    }

    /**
     * The enumeration values for the address fields. Representing the different
     * selectable locations.
     */
    private enum AddressType {
        /**
         * Host and CoHost mean the address is taken from that form when saving; Custom means the
         * selected Address object is used.
         */
        Host, CoHost, Custom
    }

    /**
     * Adapter for show types that shows the type name.
     */
    public class ShowTypeAdapter extends FormSpinner.FormSpinnerAdapter {

        /**
         * Constructor for the ShowTypeAdapter
         *
         * @param context - the current activity
         * @param c       - the cursor containing the show types
         */
        public ShowTypeAdapter(Context context, Cursor c) {
            // Displays each row's name column in the spinner.
            super(context, R.layout.form_spinner_item, c, "name");
        }

        /**
         * Get the logic type of the type at the given position
         *
         * @param position - the position
         * @return - the logic type, or null if the position is not in the cursor
         */
        public Show.LogicType getLogicType(int position) {
            // Moves the cursor to the position and maps the stored logicType integer to the enum
            // by ordinal. Returns null when there is no cursor or the position is outside it.
            Cursor cursor = getCursor();
            if (cursor != null && cursor.moveToPosition(position)) {
                return Show.LogicType.values()[cursor.getInt(cursor.getColumnIndex("logicType"))];
            }
            return null;
        }

        /**
         * Searches the backing cursor for a specific type and returns the
         * position of the type if it was found.
         *
         * @param typeId - the type to find
         * @return the position of the type cursor that contains the typeid or
         * -1 if it was not found in the cursor
         */
        public int getPositionFromId(long typeId) {
            // Linear scan over the adapter's row ids. Returns -1 when typeId is not among the
            // loaded types.
            for (int i = 0; i < getCount(); i++) {
                if (getItemId(i) == typeId) {
                    return i;
                }
            }
            return -1;
        }
    }

    /**
     * Runs validation and saving off the main thread behind a progress bar; a null result means
     * success. onPostExecute then shows the errors, or logs analytics and either finishes or
     * starts sync.
     */
    public class SaveTask extends AsyncTaskWithProgressBar<Void, Void, String> {

        /**
         * 1000 × 60 × 60 × 24 = 86,400,000 ms, the longest allowed gap between a non-catalog
         * show's start and end.
         */
        private static final int _24_HOURS = 1000 * 60 * 60 * 24;

        public SaveTask(Context context) {
            super(context, R.string.message_saving_show);
        }

        @Override
        protected String doInBackground(Void... params) {
            // Saving runs only when validation found nothing. An IllegalStateException from saving
            // becomes the error text: its own message if it has one, otherwise the generic
            // submit-failure string. Other exceptions are not caught here.
            String errors = validateForm();
            if (errors == null) {
                try {
                    saveForm();
                } catch (IllegalStateException e) {
                    String errMsg = e.getMessage();
                    errors = errMsg == null ? getContext().getString(R.string.message_submit_show_failed) : errMsg;
                }
            }
            return errors;
        }

        protected String analyticsTranslate(Show.LogicType logicType) {
            // Maps the logic type to its analytics label; types not listed give an empty label.
            String returnme = "";
            switch (logicType) {
                case CATALOG:
                    returnme = "Catalog";
                    break;
                case COOKING:
                    returnme = "Cooking";
                    break;
                case FUNDRAISER:
                    returnme = "Fundraiser";
                    break;
                case WEDDING:
                    returnme = "Wedding";
                    break;
                case INDIVIDUAL:
                    returnme = "Individual Order";
                    break;
            }
            return returnme;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Errors are shown under the missing-fields title, and saving is enabled again.
            if (result != null) {
                AlertHelper.showAlertMessage(getContext(), getString(R.string.message_missing_required_fields), result);
                mIsSaving.set(false);
            } else {
                //Log analytic data
                AnalyticsBuilder.start()
                        .category(AnalyticsReference.CATEGORY_SHOW)
                        .action(AnalyticsReference.CREATE_SHOW)
                        .label(analyticsTranslate(logicType))
                        .done();
                // After saveForm, showId is -1 only if inserting a new show returned no URI; the
                // activity then just finishes. Otherwise it syncs when online and finishes when
                // offline.
                if (NewShowActivity.this.showId == -1) {
                    NewShowActivity.this.finish();
                } else {
                    // only sync if this is online
                    if (Utils.isUserOnline(getContext())) {
                        NewShowActivity.this.startSync(NewShowActivity.this.showId);
                    } else {
                        finish();
                    }
                }
            }
        }

        protected void validateShowDates(StringBuilder builder) {
            // catalogShowDuration is in seconds: the catalog duration is divided by 1000 before
            // the comparison.
            final long catalogShowDuration = 3974400L;
            Calendar aCurrent = Calendar.getInstance();
            aCurrent.setTimeZone(TimeZone.getTimeZone("America/Chicago"));

            // Earliest allowed date: online, the first day of the current month, or of the
            // previous month while today is before the 16th; offline, the current moment. Only the
            // day of month changes, so the time of day is kept. Example: on the 10th the limit is
            // the 1st of last month; on the 20th it is the 1st of this month.
            Calendar aStartLimit = Calendar.getInstance();
            aStartLimit.setTimeZone(TimeZone.getTimeZone("America/Chicago"));
            if (Utils.isUserOnline(getContext())) {
                aStartLimit.set(Calendar.DAY_OF_MONTH, 1);
                if (aCurrent.get(Calendar.DAY_OF_MONTH) < 16) {
                    aStartLimit.add(Calendar.MONTH, -1);
                }
            }
            long showDuration;
            // CATALOG checks the close date against the show date: the gap must be positive and at
            // most catalogShowDuration seconds. The show date must be set, and a changed show date
            // must pass the start-limit check.
            if (NewShowActivity.this.logicType == Show.LogicType.CATALOG) {
                if (closeDateView.getCurrentDate() != null && catalogShowDateView.getCurrentDate() != null) {
                    showDuration = closeDateView.getCurrentDate().getTimeInMillis() - catalogShowDateView.getCurrentDate().getTimeInMillis();
                } else {
                    showDuration = 0;
                }
                if (showDuration <= 0) {
                    builder.append(NewShowActivity.this.getString(R.string.message_invalid_close_date)).append("\n");
                }
                if (showDuration / 1000 > catalogShowDuration) {
                    builder.append(NewShowActivity.this.getString(R.string.message_invalid_end_time_4)).append("\n");
                }
                if (catalogShowDateView.getCurrentDate() == null || (catalogShowDateView.getCurrentDate().getTimeInMillis() != previousStart && FormsHelper.isSourceDateAfterDestDate(aStartLimit.getTime(), catalogShowDateView.getCurrentDate().getTime()))) {
                    builder.append(NewShowActivity.this.getString(R.string.message_show_start_past)).append("\n");
                }
            } else {
                // Other types need both start and end. The end must come after the start by at
                // most _24_HOURS (example: 19:00 to 21:00 is 7,200,000 ms, allowed), and the end
                // is checked against the close date. Start, end and close are each checked against
                // the start limit only when they differ from the stored value.
                if (endDateAndTimeView.getCurrentDate() != null && startDateAndTimeView.getCurrentDate() != null) {
                    showDuration = endDateAndTimeView.getCurrentDate().getTimeInMillis() - startDateAndTimeView.getCurrentDate().getTimeInMillis();
                    if (showDuration <= 0) {
                        builder.append(NewShowActivity.this.getString(R.string.message_invalid_end_time)).append("\n");
                    }
                    if (showDuration > _24_HOURS) {
                        builder.append(NewShowActivity.this.getString(R.string.message_invalid_end_time_3)).append("\n");
                    }
                    if (FormsHelper.isSourceDateAfterDestDate(endDateAndTimeView.getCurrentDate().getTime(), closeDateView.getCurrentDate().getTime())) {
                        builder.append(NewShowActivity.this.getString(R.string.message_invalid_close_date)).append("\n");
                    }
                    if (startDateAndTimeView.getCurrentDate().getTimeInMillis() != previousStart && FormsHelper.isSourceDateAfterDestDate(aStartLimit.getTime(), startDateAndTimeView.getCurrentDate().getTime())) {
                        String aErrorMessage;

                        //if it is the beginning of the new month tell them the show must be scheduled for the current month
                        if (aCurrent.get(Calendar.MONTH) == aStartLimit.get(Calendar.MONTH)) {
                            aErrorMessage = getString(R.string.message_current_month);
                        } else {
                            aErrorMessage = getString(R.string.message_current_prior_month);
                        }

                        builder.append(NewShowActivity.this.getString(R.string.message_show_start_past_month, aErrorMessage)).append('\n');
                    }
                    if (endDateAndTimeView.getCurrentDate().getTimeInMillis() != previousEnd && FormsHelper.isSourceDateAfterDestDate(aStartLimit.getTime(), endDateAndTimeView.getCurrentDate().getTime())) {
                        builder.append(NewShowActivity.this.getString(R.string.message_show_end_past)).append("\n");
                    }
                    if (closeDateView.getCurrentDate().getTimeInMillis() != previousClose && FormsHelper.isSourceDateAfterDestDate(aStartLimit.getTime(), closeDateView.getCurrentDate().getTime())) {
                        builder.append(NewShowActivity.this.getString(R.string.message_show_close_past)).append("\n");
                    }
                } else {
                    builder.append(NewShowActivity.this.getString(R.string.message_invalid_end_time)).append("\n");
                }
            }
        }

        /**
         * Validates that the form has been completely filled out and in the correct format.
         * <li>Verifies the country code is set for ConsultantInfo</li>
         * <li>Verifies the show number is within the valid range and unique</li>
         * <li>Verify the host and when applicable cohost information has email, where if both are present they will not be the same</li>
         * Returns null if validations were successful Returns a String of a any errors
         *
         * @return null or the validation errors
         */
        private String validateForm() {
            // With the consultant acting as host, an empty consultant country stops validation at
            // once with a single message. Everything else is collected into one newline-separated
            // list, and an empty list means success.
            String errors = null;
            boolean canSubmitShow = true;
            if (consultantActingAsHostCheckBox.isChecked()) {
                Cursor consultantCursor = getContentResolver().query(ModelDescriptor.getUri("ConsultantInfo"), new String[]{"country"}, null, null, null);
                if (consultantCursor != null && consultantCursor.moveToFirst()) {
                    String country = consultantCursor.getString(0);
                    if (TextUtils.isEmpty(country)) {
                        canSubmitShow = false;
                    }
                }
                Utils.closeQuietly(consultantCursor);

                if (!canSubmitShow) {
                    errors = getString(R.string.message_fill_out_information_online);
                    return errors;
                }
            }
            StringBuilder builder = new StringBuilder();
            try {
                // An empty number adds the field label, a number outside 1..9999 adds the range
                // message, and a number held by another show adds the duplicate message. Example:
                // editing show 7, which already holds number 42, passes; a new show (showId -1)
                // choosing 42 fails. A non-numeric entry reaches the catch and gets the range
                // message.
                if (TextUtils.isEmpty(editShowNumber.getText())) {
                    builder.append(getString(R.string.label_show_number)).append("\n");
                } else {
                    int showNumber = Integer.valueOf(editShowNumber.getText());
                    if (showNumber < minShowNumber || showNumber > maxShowNumber) {
                        builder.append(String.format(getString(R.string.message_invalid_show_number), minShowNumber, maxShowNumber)).append("\n");
                    }

                    long matchedShowId = doesShowNumberAlreadyExist(showNumber);
                    if (matchedShowId != -1 && matchedShowId != showId) {
                        builder.append(getString(R.string.message_duplicate_show_number)).append("\n");
                    }
                }
            } catch (NumberFormatException e) {
                builder.append(String.format(getString(R.string.message_invalid_show_number), minShowNumber, maxShowNumber)).append("\n");
            }

            if (isVirtualShow == null) {
                builder.append(getString(R.string.virtual_not_selected)).append("\n");
            }
            // FUNDRAISER requires a check name, and the host details unless the consultant hosts.
            // An advertised event also needs valid active dates in order, a purpose, the terms
            // agreement and a website.
            if (logicType == Show.LogicType.FUNDRAISER) {
                if (TextUtils.isEmpty(nameToAppearOnCheck.getText().toString().trim())) {
                    builder.append(getString(R.string.label_name_to_appear_on_check)).append("\n");
                }
                if (!consultantActingAsHostCheckBox.isChecked()) {
                    builder.append(hostFragment.validate());
                }
                if (eventView.isEnableChecked()) {
                    if (!eventView.validateDates()) {
                        builder.append(getString(R.string.label_event_active_dates)).append("\n");
                    } else if (eventView.getEndDate().before(eventView.getStartDate())) {
                        builder.append(getString(R.string.message_invalid_event_active_date)).append("\n");
                    }
                    if (!eventView.validatePurpose()) {
                        builder.append(getString(R.string.label_purpose_of_fundraiser)).append("\n");
                    }
                    if (!eventView.isAgreeChecked()) {
                        builder.append(getString(R.string.message_must_agree_to_terms)).append("\n");
                    }
                    if (TextUtils.isEmpty(eventView.getWebSite())) {
                        builder.append(getString(R.string.message_url_is_required)).append("\n");
                    }
                }
            } else {
                // Other types validate the host unless the consultant hosts. A visible cohost is
                // validated too and must not share the host's email.
                if (!consultantActingAsHostCheckBox.isChecked()) {
                    builder.append(hostFragment.validate());

                    if (isCohostAdded()) {
                        builder.append(cohostFragment.validate());
                        if (TextUtils.equals(hostFragment.getEmail(), cohostFragment.getEmail())) {
                            builder.append(getString(R.string.message_duplicate_email_address)).append("\n");
                        }
                    }
                }
            }

            validateShowDates(builder);
            errors = builder.toString();
            if (TextUtils.isEmpty(errors)) {
                errors = null;
            }
            return errors;
        }

        /**
         * Save the current form fields and originally stored fields to the show, show guest. Including creating and updating a show, show guest, order.
         */
        private void saveForm() {
            // Order of writes matters: the Show row is inserted or updated first because its id
            // becomes showUID on every ShowGuest row written after it, and the cohost removal runs
            // last.
            ContentValues hostValues;

            // build host information
            if (consultantActingAsHostCheckBox.isChecked()) {
                // getConsultantContentValues marks these values as host, so the host guest row is
                // filled from the consultant's profile.
                hostValues = getConsultantContentValues();
            } else {
                hostValues = getHostContentValues(hostFragment, false);
            }

            // build cohost information
            ContentValues cohostValues = null;
            if (isCohostAdded()) {
                cohostValues = getHostContentValues(cohostFragment, true);
            }

            // build show information
            ContentValues showValues = getShowContentValues(hostValues, cohostValues);

            // if the showId is not -1 then it is an edit show instead of a new show
            if (showId != -1) {
                getContentResolver().update(ModelDescriptor.getUri("Show"), showValues, "_id = ?", new String[]{Long.toString(showId)});
            } else {

                // new shows start with no activity
                showValues.put("status", com.garmedor.android.model.entity.Show.ShowStatus.NO_ACTIVITY.ordinal());

                Uri showUri = getContentResolver().insert(ModelDescriptor.getUri("Show"), showValues);

                if (showUri != null) {
                    showId = ContentUris.parseId(showUri);
                }
            }

            // set host information to show UID
            hostValues.put("showUID", showId);

            // create guest or update guest
            if (hostFragment.getGuestId() != -1) {
                long hostOrderId = Order.getGuestsOrderId(getContext(), hostFragment.getGuestId());

                Cursor hostShipToItemCursor = ShipToItem.getShipToItemCursorForNonCustomBox(getContext(), hostOrderId, ShipToItem.ShipType.GUEST.ordinal());

                // if there was an order to ship to the host uncheckout the guest
                if (hostShipToItemCursor != null && hostShipToItemCursor.moveToFirst()) {
                    Order.uncheckoutGuest(getContext(), hostOrderId);
                }
                Utils.closeQuietly(hostShipToItemCursor);

                getContentResolver().update(ModelDescriptor.getUri("ShowGuest"), hostValues, "_id = ?", new String[]{Long.toString(hostFragment.getGuestId())});
            } else {
                // For a new host, the inserted row's _id is read back by querying the returned
                // URI, and a new order is created for that guest and flagged to use the show date.
                Uri hostUri = getContentResolver().insert(ModelDescriptor.getUri("ShowGuest"), hostValues);
                Cursor hostCursor = getContentResolver().query(hostUri, new String[]{"_id"}, null, null, null);
                long hostId = -1;

                if (hostCursor != null && hostCursor.moveToFirst()) {
                    hostId = hostCursor.getLong(0);
                }
                Utils.closeQuietly(hostCursor);

                Log.i(TAG, "host Id is " + Long.toString(hostId));
                long aTargetOrderId = Order.createNewOrder(getContext(), hostId);
                ContentValues aValues = new ContentValues();
                Uri aUri = ModelDescriptor.getUri("OrderTable", aTargetOrderId);
                aValues.put(Order.OrderCol.USESHOWDATE.getColumnName(), Boolean.TRUE);
                getContentResolver().update(aUri, aValues, null, null);
            }
            // don't create showGuest if it is fundraiser or consultant is host
            if (logicType != Show.LogicType.FUNDRAISER && !consultantActingAsHostCheckBox.isChecked() && isCohostAdded()) {
                // The cohost values are rebuilt here with showUID now that the show id is known.
                // An existing cohost guest is updated through its own URI. A new one gets an order
                // flagged to use the show date, and also flagged direct-ship when the consultant's
                // direct-ship power-up is DIRECT_SHIP_2.
                cohostValues = getHostContentValues(cohostFragment, true);
                cohostValues.put("showUID", showId);

                long hostId = cohostFragment.getGuestId();

                if (hostId != -1) {
                    getContentResolver().update(ModelDescriptor.getUri("ShowGuest", hostId), cohostValues, null, null);
                } else {
                    Uri cohostUri = getContentResolver().insert(ModelDescriptor.getUri("ShowGuest"), cohostValues);
                    Cursor cohostCursor = getContentResolver().query(cohostUri, new String[]{"_id"}, null, null, null);
                    hostId = -1;

                    if (cohostCursor != null && cohostCursor.moveToFirst()) {
                        hostId = cohostCursor.getLong(0);
                    }
                    Utils.closeQuietly(cohostCursor);

                    long aCoHostOrderId = Order.createNewOrder(getContext(), hostId);
                    ContentValues aValues = new ContentValues();
                    Uri aUri = ModelDescriptor.getUri("OrderTable", aCoHostOrderId);
                    aValues.put(Order.OrderCol.USESHOWDATE.getColumnName(), Boolean.TRUE);
                    ConsultantProvider.PowerUps aDirectShip = ConsultantInfo.getDirectShip(getContentResolver());
                    if (aDirectShip == ConsultantProvider.PowerUps.DIRECT_SHIP_2) {
                        aValues.put(Order.OrderCol.DIRECTSHIP.getColumnName(), Boolean.TRUE);
                    }

                    getContentResolver().update(aUri, aValues, null, null);
                }
            }

            // When the show has been switched to CATALOG, which has no cohosts, a stored cohost
            // guest is kept but its coHost flag is set to 0.
            if (initialLogicType != Show.LogicType.CATALOG && logicType == Show.LogicType.CATALOG) {
                Cursor cursor = getContentResolver().query(ModelDescriptor.getUri("ShowGuest"), new String[]{"_id"}, "coHost = ? AND showUID = ?", new String[]{"1", Long.toString(showId)}, null);

                ContentValues contentValues;
                long hostId;
                if (cursor != null && cursor.moveToFirst()) {
                    hostId = cursor.getLong(cursor.getColumnIndex("_id"));
                    contentValues = new ContentValues();
                    contentValues.put("coHost", "0");
                    getContentResolver().update(ModelDescriptor.getUri("ShowGuest"), contentValues, "_id = ?", new String[]{Long.toString(hostId)});
                }
                Utils.closeQuietly(cursor);
            }

            // verify whether or not we should delete this show guest
            if (deleteCohost) {
                // Deletes the cohost guest whose id the cohost fragment holds; nothing is deleted
                // when that id is -1.
                deleteExistingCohost();
            }
        }
    }
}

/*
 * Runs a host-information form: inflated inputs for name, email, phones, address, preferred phone
 * and gender are gathered into string-keyed FormRow maps. These maps are used to validate, fill
 * from a cursor, write to ContentValues and clear the form. One map uses the form's own column
 * names and the other uses Contact column names. A contact chosen in MyContactsActivity is loaded
 * back into the form through the second map. When displayWishlist is called, a Dagger graph built
 * from WishlistModule plus the nested SetupModule injects a WishlistAvailableCell found outside
 * this fragment's view. A text watcher then keeps that cell in sync with the email field.
 * onCreateView must finish, which sets view, rows and emailValidator, before most public methods
 * are used.
 */
package com.garmedor.android.ui.fragment;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.garmedor.android.R;
import com.garmedor.android.annotations.ShowID;
import com.garmedor.android.data.WishlistListProvider;
import com.garmedor.android.logic.wishlist.WishlistAvailablePresenter;
import com.garmedor.android.model.ModelDescriptor;
import com.garmedor.android.model.entity.Contact;
import com.garmedor.android.model.entity.ShowGuest;
import com.garmedor.android.model.sqlite.SqlColumn;
import com.garmedor.android.net.MaintenanceServices;
import com.garmedor.android.ui.MyContactsActivity;
import com.garmedor.android.ui.WishlistFlowList;
import com.garmedor.android.ui.adapters.forms.FormRow;
import com.garmedor.android.ui.adapters.forms.Validator;
import com.garmedor.android.ui.widget.FormEditText;
import com.garmedor.android.ui.widget.FormHintSpinner;
import com.garmedor.android.ui.wishlist.AndroidWishlistListProvider;
import com.garmedor.android.ui.wishlist.WishlistAvailableCell;
import com.garmedor.android.ui.wishlist.WishlistModule;
import com.garmedor.android.util.AddressValidationHelper;
import com.garmedor.android.util.AlertHelper;
import com.garmedor.android.util.FormsHelper;
import com.garmedor.android.util.Utils;
import com.garmedor.android.util.ZipLongWatcher;

import dagger.ObjectGraph;
import dagger.Provides;

import java.util.HashMap;
import java.util.LinkedHashMap;

import javax.inject.Singleton;

public class HostInformationFragment extends Fragment
{

    public static final int GENDER_FEMALE = 0;
    public static final int GENDER_MALE = 1;
    protected static final String KEY_SHOW_UID = "showUid";
    protected static final String KEY_TITLE = "title";
    /**
     * Spinner positions for the phone types: 0 day, 1 evening, 2 cell.
     */
    private static final int SPINNER_CELL = 2;
    private static final int SPINNER_DAY = 0;
    private static final int SPINNER_EVENING = 1;
    /**
     * Request code that ties the contact-picker launch to its handling in onActivityResult.
     */
    private static final int CONTACT_ACTIVITY_CODE = 1099;
    protected FormHintSpinner mInvitationSpinner;
    protected RadioGroup mGenderGroup;
    /**
     * Insertion-ordered, so validate() reports errors in the order the rows were added.
     */
    protected LinkedHashMap<String, FormRow> rows = new LinkedHashMap<String, FormRow>();
    /**
     * Holds the same views as rows, keyed by Contact column names, so a contact cursor can be
     * bound and written without the form's own keys.
     */
    protected final LinkedHashMap<String, FormRow> contactRows = new LinkedHashMap<String, FormRow>();
    protected String title = "";
    protected View searchContactButton;
    protected FormsHelper.CheckDuplicatesEmailValidator emailValidator;
    /**
     * -1 means no show guest has been loaded yet; it is set from the "_id" column in
     * populateFromShowGuestCursor.
     */
    protected long guestId = -1;
    /**
     * -1 means no show; initContactSearch and toggleContactSearch use this value to decide whether
     * to hide contact search.
     */
    protected long showId = -1;
    private View view;
    protected FormEditText emailEdit;
    /**
     * overrides = true lets these providers replace the ones from WishlistModule when both are
     * given to ObjectGraph.create.
     */
    @dagger.Module(addsTo = WishlistModule.class, overrides = true, injects = WishlistAvailableCell.class)
    public class SetupModule
    {
        private LoaderManager loaderManager;
        private FormEditText emailView;

        /**
         * Carries the host activity's loader manager and this form's email view into the graph, so
         * injected objects can reach them.
         */
        public SetupModule(LoaderManager loaderManager, FormEditText emailView)
        {
            this.loaderManager = loaderManager;
            this.emailView = emailView;
        }

        @Provides @Singleton LoaderManager getLoaderManager()
        {
            return loaderManager;
        }
        @Provides @Singleton
        public WishlistListProvider getWishlistListProvider(AndroidWishlistListProvider androidWishlistListProvider)
        {
            return androidWishlistListProvider;
        }

        @Provides @Singleton
        public WishlistAvailablePresenter.Navigation navigation(final Context context, @ShowID final long showId)
        {
            // Each call to openWishlists starts WishlistFlowList with the given email and the
            // captured show id.
            return new WishlistAvailablePresenter.Navigation()
            {
                @Override public void openWishlists(String email)
                {
                    Intent intent = new Intent(context, WishlistFlowList.class);
                    WishlistFlowList.populate(email, showId, intent);
                    context.startActivity(intent);
                }
            };
        }
        @Provides FormEditText getEmailView()
        {
            return emailView;
        }
        @Provides MaintenanceServices maintenanceServices(Context context)
        {
            return MaintenanceServices.get(context);
        }

        @Provides
        ConnectivityManager connectivityManager(Context context)
        {
            // Looks up the platform connectivity service from whatever Context the graph provides.
            return (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        }
        @Provides
        Utils.ConnectionManager connectionManager(ConnectivityManager connectivityManager, MaintenanceServices maintenanceServices)
        {
            return new Utils.ConnectionManager(connectivityManager, maintenanceServices);
        }
    }
    /**
     * Puts the show id and title in the arguments, which processArgs reads when there is no saved
     * state.
     */
    public static HostInformationFragment newInstance(String title, long showUid)
    {
        HostInformationFragment dialog = new HostInformationFragment();
        Bundle args = new Bundle();
        args.putLong(KEY_SHOW_UID, showUid);
        args.putString(KEY_TITLE, title);
        dialog.setArguments(args);
        return dialog;
    }
    @Override public void onSaveInstanceState(Bundle outState)
    {
        // Uses the same keys as the arguments, so processArgs can restore either bundle.
        outState.putLong(KEY_SHOW_UID, showId);
        outState.putString(KEY_TITLE, title);
        super.onSaveInstanceState(outState);
    }
    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Saved state takes priority over the arguments, so a show id changed through setShowId
        // survives recreation.
        if(savedInstanceState != null)
        {
            processArgs(savedInstanceState);
        }
        else
        {
            processArgs(getArguments());
        }
        // This runs before init assigns searchContactButton; on a newly created fragment the field
        // is still null, so nothing is hidden here.
        initContactSearch();
        view = inflateView(inflater, container);

        init(view);
        return view;
    }

    /**
     * During onCreateView, super.getView() is still null, yet configureRows and setHostTitle call
     * getView(); returning the cached inflated view lets them find the form's views.
     */
    @Override public View getView()
    {
        super.getView();
        return view;
    }

    public void displayWishlist()
     {

        initWishlist();
     }

     private WishlistAvailableCell getWishlistCell()
     {
         // Requires the fragment's view to have a grandparent that contains R.id.wishlistView;
         // otherwise view.getParent() or the cast fails.
         return (WishlistAvailableCell) ((View) view.getParent().getParent()).findViewById(R.id.wishlistView);
     }

     /**
      * Ensures the cell is looked up and injected only on the first displayWishlist call; later
      * calls reuse wishlistCell.
      */
     private boolean wasInjected = false;
     private void initWishlist()
     {
         if(!wasInjected)
         {
             wishlistCell = getWishlistCell();

             // SetupModule is given the row stored under "email", so the cell receives the same
             // FormEditText as emailEdit.
             ObjectGraph.create(
                     new WishlistModule(getContext(), showId),
                     new SetupModule(getActivity().getSupportLoaderManager(),(FormEditText)rows.get("email"))
             ).inject(wishlistCell);

             wasInjected = true;
         }
         wishlistCell.setVisibility(View.VISIBLE);
         wishlistCell.go();
         // Removing the watcher before adding it keeps a single registration when displayWishlist
         // is called more than once.
         emailEdit.removeTextChangedListener(emailWatcher);
         emailEdit.addTextChangedListner(emailWatcher);
         // Sends the current email at once, because the watcher only reports later edits.
         wishlistCell.onEmailChange(emailEdit.getText());
     }

    protected WishlistAvailableCell wishlistCell;
    private TextWatcher emailWatcher = new TextWatcher() {
        @Override public void beforeTextChanged(CharSequence s, int start, int count, int after)
        {
        }

        @Override public void onTextChanged(CharSequence s, int start, int before, int count)
        {

        }

        @Override public void afterTextChanged(Editable editable)
        {
            // Dereferences wishlistCell, which is safe because the watcher is only registered in
            // initWishlist after the cell is set.
            wishlistCell.onEmailChange(editable.toString());
        }
    };
    protected View inflateView(LayoutInflater inflater, ViewGroup container)
    {
        return inflater.inflate(R.layout.fragment_host, container, false);
    }

    protected void init(View view)
    {
        emailEdit = (FormEditText) view.findViewById(R.id.editEmail);
        searchContactButton = view.findViewById(R.id.searchContactsButton);
        searchContactButton.setOnClickListener(searchContactsButtonOnClickListener);

        FormEditText mZip = ((FormEditText)view.findViewById(R.id.editZip));
        // Attaches a ZipLongWatcher to the zip field as soon as the view is created.
        mZip.addTextChangedListner(new ZipLongWatcher());
        initializeSpinners(view);

        setHostTitle(title);

        configureRows();
    }

    protected void processArgs(Bundle args)
    {
        if(args != null)
        {
            // A missing key gives -1, the no-show value; title becomes null if KEY_TITLE is
            // absent.
            showId = args.getLong(KEY_SHOW_UID, -1);
            title = args.getString(KEY_TITLE);
        }
    }

    protected void initializeSpinners(View view)
    {
        mInvitationSpinner = (FormHintSpinner) view.findViewById(R.id.useOnInvitationsSpinner);
        mInvitationSpinner.setValues(R.string.label_item_please_select, R.array.phone_type);
        mInvitationSpinner.setOnItemSelectedListener(mInvitationSpinnerListener);

        FormHintSpinner state = (FormHintSpinner) view.findViewById(R.id.editState);
        state.setValues(R.array.states_array);
        // Marks the state spinner as holding string values.
        state.setType(Cursor.FIELD_TYPE_STRING);
	}

	public void initContactSearch()
    {
        // Only hides the button; it is never shown again here, so visibility changes go through
        // showSearch or toggleContactSearch.
        if (showId != -1 && searchContactButton != null)
        {
            searchContactButton.setVisibility(View.GONE);
        }
    }

	private final FormHintSpinner.OnItemSelectedListener mInvitationSpinnerListener = new FormHintSpinner.OnItemSelectedListener() {

        @Override
        public void onItemSelected(String value, int position)
        {
            String hostPhoneTitle = null;
            // Validates the phone field for the chosen type; for example, position 2 validates
            // "cellPhone". Any other position leaves the result null, so no alert is shown.
            switch (position)
            {
                case SPINNER_CELL:
                    hostPhoneTitle = rows.get("cellPhone").validate(getHostTitle() + " ");
                    break;
                case SPINNER_DAY:
                    hostPhoneTitle = rows.get("dayPhone").validate(getHostTitle() + " ");
                    break;
                case SPINNER_EVENING:
                    hostPhoneTitle = rows.get("eveningPhone").validate(getHostTitle() + " ");
                    break;
            }

            // A non-null validation result is an error message, which is shown together with the
            // row's text.
            if (hostPhoneTitle != null)
            {
                //alert
                AlertHelper.showAlertMessage(getActivity(), getResources().getString(
                        R.string.message_use_on_invitation_not_selected, hostPhoneTitle));
            }
        }
    };

    protected final Validator preferredPhoneValidator = new Validator()
    {
        @Override
        public String validate(Object data, String column)
        {
            // The data must be an Integer; any other type throws ClassCastException.
            int selection = (Integer) data;
            // a selection outside the known phone types reports the given column
            String message = column;

            // An index outside the enum, such as -1 when nothing is selected, skips the switch and
            // returns the column name as the message.
            if (selection >= 0 && selection < ShowGuest.GuestPreferredPhone.values().length)
            {
                ShowGuest.GuestPreferredPhone preference = ShowGuest.GuestPreferredPhone.values()[selection];
                // For a known type, returns null when the matching phone field has text and the
                // mismatch message when it is empty; any other enum value passes.
                switch (preference)
                {
                    case CELL:
                        boolean isValidCell = !TextUtils.isEmpty(rows.get("cellPhone").getText());
                        message = isValidCell ? null : getActivity().getString(R.string.message_phone_invitation_do_not_match);
                        break;
                    case DAY:
                        boolean isValidDaytime = !TextUtils.isEmpty(rows.get("dayPhone").getText());
                        message = isValidDaytime ? null : getActivity().getString(R.string.message_phone_invitation_do_not_match);
                        break;
                    case EVENING:
                        boolean isValidEvening = !TextUtils.isEmpty(rows.get("eveningPhone").getText());
                        message = isValidEvening ? null : getActivity().getString(R.string.message_phone_invitation_do_not_match);
                        break;
                    default:
                        message = null;
                }
            }

            return message;
        }
    };

    private final View.OnClickListener searchContactsButtonOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v)
        {
            Intent intent = new Intent(HostInformationFragment.this.getActivity(), MyContactsActivity.class);
            intent.putExtra("selectContact", true);
            // The picker is started from the fragment, so the result comes back to this fragment's
            // onActivityResult with CONTACT_ACTIVITY_CODE.
            startActivityForResult(intent, CONTACT_ACTIVITY_CODE);
        }
    };

    protected void configureRows()
    {
        // The map is replaced, not cleared, so each call discards earlier rows and their
        // validators.
        rows = new LinkedHashMap<String, FormRow>();

        addRow(R.id.firstName, "firstName");
        addRow(R.id.lastName, "lastName");
        addRow(R.id.editEmail, "email");
        addRow(R.id.editDayPhone, "dayPhone");
        addRow(R.id.editEveningPhone, "eveningPhone");
        addRow(R.id.editCellPhone, "cellPhone");
        addRow(R.id.editAddress1, "address1");
        addRow(R.id.editAddress2, "address2");
        addRow(R.id.editAddress3, "address3");
        addRow(R.id.editCity, "city");
        addRow(R.id.editState, "state");
        addRow(R.id.editZip, "zip");
        addRow(R.id.useOnInvitationsSpinner, "preferredPhone");

        // Gender is a radio group, not a single FormRow view, so a non-view row under "icon" reads
        // and writes it.
        FormRow gender = new GenderFormRow();
        gender.setBindingColumn("icon");
        rows.put("icon", gender);

        // Must be set before the gender row binds or writes, both of which use mGenderGroup.
        mGenderGroup = (RadioGroup) getView().findViewById(R.id.genderRadioGroup);

        // Must run after every addRow, since configureValidators looks rows up by key.
        configureValidators();

        configureContactRows();
    }

    protected void configureContactRows()
    {
        // contactRows is final and not rebuilt, so running this again replaces entries under the
        // same keys.
        addRow(contactRows, R.id.firstName, Contact.ContactCol.FIRSTNAME);
        addRow(contactRows, R.id.lastName, Contact.ContactCol.LASTNAME);
        addRow(contactRows, R.id.editEmail, Contact.ContactCol.EMAIL);
        addRow(contactRows, R.id.editDayPhone, Contact.ContactCol.DAYTIMEPHONE);
        addRow(contactRows, R.id.editEveningPhone, Contact.ContactCol.EVENINGPHONE);
        addRow(contactRows, R.id.editCellPhone, Contact.ContactCol.CELLPHONE);
        addRow(contactRows, R.id.useOnInvitationsSpinner, Contact.ContactCol.PREFERREDPHONE);
        addRow(contactRows, R.id.editAddress1, Contact.ContactCol.ADDRESS1);
        addRow(contactRows, R.id.editAddress2, Contact.ContactCol.ADDRESS2);
        addRow(contactRows, R.id.editAddress3, Contact.ContactCol.ADDRESS3);
        addRow(contactRows, R.id.editCity, Contact.ContactCol.CITY);
        addRow(contactRows, R.id.editState, Contact.ContactCol.STATE);
        addRow(contactRows, R.id.editZip, Contact.ContactCol.ZIP);
    }

    protected void addRow(int id, String column)
    {
        addRow(rows, id, column);
    }

    protected void addRow(HashMap<String, FormRow> rows, int id, String column)
    {
        // Every id passed in must name a view that implements FormRow, or the cast fails.
        FormRow row = (FormRow) getView().findViewById(id);
        row.setBindingColumn(column);
        rows.put(column, row);
    }

    protected void addRow(int id, SqlColumn column)
    {
        addRow(rows, id, column);
    }

    protected void addRow(HashMap<String, FormRow> rows, int id, SqlColumn column)
    {
        FormRow row = (FormRow) getView().findViewById(id);
        row.setBindingColumn(column.getColumnName());
        // The key and the binding column are both the SQL column name, so the row can bind from
        // and write to that column.
        rows.put(column.getColumnName(), row);
    }

    protected void configureValidators()
    {
        rows.get("firstName").setValidator(new FormsHelper.NameValidatorRequired(getActivity()));
        rows.get("lastName").setValidator(new FormsHelper.NameValidatorRequired(getActivity()));
        // Created with the showId known at this point; setShowId updates it later.
        emailValidator = getEmailValidator(showId);
        rows.get("email").setValidator(emailValidator);

        rows.get("dayPhone").setValidator(new FormsHelper.PhoneValidator(getActivity()));
        rows.get("eveningPhone").setValidator(new FormsHelper.PhoneValidator(getActivity()));
        rows.get("cellPhone").setValidator(new FormsHelper.PhoneValidator(getActivity()));

        rows.get("preferredPhone").setValidator(preferredPhoneValidator);
    }

    protected void populateFromContactCursor(Cursor cursor, int position)
    {
        // When the cursor cannot move to that position, the form is left unchanged.
        if (cursor.moveToPosition(position))
        {
            for (FormRow row : contactRows.values())
            {
                try
                {
                    // A row that throws IndexOutOfBoundsException is skipped and the other rows
                    // are still bound.
                    row.bind(cursor);
                }
                catch (IndexOutOfBoundsException e)
                {
                    // sometimes occurs if column doesn't exist or cursor is bad.
                }
            }
        }
    }

    public void populateFromShowGuestCursor(Cursor cursor)
    {
        boolean enableEmail = cursor.getInt(cursor.getColumnIndex("canChangeEmail")) == 1;
        int emailMessage = cursor.getColumnIndex("messageCannotChangeEmail");
        // wishlistCell stays null until displayWishlist has run.
        if(wishlistCell != null)
            wishlistCell.setEmailAccount(enableEmail);
        enableEmailEdit(enableEmail, cursor.getString(emailMessage));

        for (FormRow row : rows.values())
        {
            // Every row, including gender, needs its binding column in this cursor.
            row.bind(cursor);
        }

        guestId = cursor.getLong(cursor.getColumnIndex("_id"));
        // Passes the loaded guest id to the duplicate-email validator.
        emailValidator.setShowGuestId(guestId);
    }

    public void enableEmailEdit(final boolean enableEmail, final String message)
    {
        // The email row is turned on or off first; when it is off, a click shows why it cannot
        // change.
        rows.get("email").setEnabled(enableEmail);
        if (!enableEmail)
        {
            ((FormEditText)rows.get("email")).setClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Uses the default update text when the cursor gave no message.
                    String emailMessage = message == null ? getString(R.string.message_email_update) : message;
                    AlertHelper.createAlertMessage(getActivity(), getString(R.string.title_email_update), emailMessage)
                               .show();
                }
            });

        }
    }

    public void setHostTitle(String value)
    {
        // The title is stored even without a view, so init later applies it by calling
        // setHostTitle(title).
        title = value;
        if (getView() != null)
        {
            TextView title = (TextView) getView().findViewById(R.id.hostInformationLabel);
            TextView phoneNumber = (TextView) getView().findViewById(R.id.hostPhoneLabel);
            TextView address = (TextView) getView().findViewById(R.id.hostAddressLabel);

            title.setText(getActivity().getString(R.string.title_customer_information));
            // The host title is inserted into the phone and address labels through format strings.
            phoneNumber.setText(String.format(getActivity().getString(R.string.label_person_phone), value));
            address.setText(String.format(getActivity().getString(R.string.label_person_address), value));
        }
    }

    public String getHostTitle()
    {
        return title;
    }

    public void addDataToContentValues(ContentValues cv)
    {
        // Each row writes its own column; the gender row writes 0 or 1.
        for (FormRow row : rows.values())
        {
            row.addToContentValues(cv);
        }

        // strip off last "-" from zip
        FormRow zipRow = rows.get("zip");
        if (zipRow != null)
        {
            String zipRowText = zipRow.getText();
            // For example, "12345-" becomes "12345" and replaces the "zip" value already written
            // by the row loop.
            if (zipRowText != null && zipRowText.length() > 0 && zipRowText.charAt(zipRowText.length() - 1) == '-')
            {
                zipRowText = zipRowText.substring(0, zipRowText.length() - 1);
                cv.put("zip", zipRowText);
            }
        }
    }

    public void addContactDataToContentValues(ContentValues cv)
    {
        for (FormRow row : contactRows.values())
        {
            row.addToContentValues(cv);
        }
    }

    public void clearFormData()
    {
        for (FormRow row : rows.values())
        {
            row.clear();
        }
        // Position -1 clears the spinner selection.
        mInvitationSpinner.setSelection(-1);
        // Resets to female, which matches GENDER_FEMALE and the value written when nothing else is
        // checked.
        mGenderGroup.check(R.id.femaleRadioButton);
    }

    public void setEditEnabled(boolean value)
    {
        // The radio buttons are switched on and off here because GenderFormRow.setEnabled does
        // nothing.
        for (int i = 0; i < mGenderGroup.getChildCount(); i++)
        {
            mGenderGroup.getChildAt(i).setEnabled(value);
        }
        for (String key : rows.keySet())
        {
            FormRow row = rows.get(key);
            row.setEnabled(value);
        }
    }

    public void showSearch(boolean value)
    {
        searchContactButton.setVisibility(value ? View.VISIBLE : View.GONE);
    }

    public long getGuestId()
    {
        return guestId;
    }

    public String getFirstName()
    {
        return rows.get("firstName").getText();
    }

    public String getLastName()
    {
        return rows.get("lastName").getText();
    }

    public String getEmail()
    {
        return rows.get("email").getText();
    }

    public void setEmailCellEnabled(boolean status)
    {
        rows.get("email").setEnabled(status);
    }

    public String validate()
    {

        StringBuilder validation = new StringBuilder();

        // The address check runs first with country "us"; its text comes before the per-row
        // errors.
        String addressResults = AddressValidationHelper.validateAddressFields(
                rows.get("address1").getText(), rows.get("address2").getText(),
                rows.get("address3").getText(), rows.get("city").getText(),
                rows.get("state").getText(), rows.get("zip").getText(), "us",
                getActivity().getResources());

        validation.append(addressResults);

        for (FormRow row : rows.values())
        {
            // Each error gets the host title and a space as a prefix and is followed by a newline;
            // an empty result means every check passed.
            String errors = row.validate(getHostTitle() + " ");

            if (errors != null)
            {
                validation.append(errors).append("\n");
            }
        }
        return validation.toString();
    }

    /**
     * Maps the gender radio group to an integer column: 0 for the female button and any other
     * value for male.
     */
    private class GenderFormRow implements FormRow
    {
        String cursorColumn;

        @Override
        public String validate(String hostTitle)
        {
            return null;
        }

        @Override
        public void bind(Cursor cursor)
        {
            // A disabled button is enabled first; the stored gender is then checked in the group.
            int id = cursor.getInt(cursor.getColumnIndexOrThrow(cursorColumn)) == 0 ? R.id.femaleRadioButton
                    : R.id.maleRadioButton;
            View mGenderButton = mGenderGroup.findViewById(id);
            if (!mGenderButton.isEnabled())
            {
                mGenderButton.setEnabled(true);
            }
            mGenderGroup.check(id);
        }

        @Override
        public void setBindingColumn(String column)
        {
            cursorColumn = column;
        }

        @Override
        public void setValidator(Validator validator)
        {
        }

        @Override
        public void setEnabled(boolean value)
        {
        }

        @Override
        public void clear()
        {
        }

        @Override
        public String getText()
        {
            return null;
        }

        @Override
        public void addToContentValues(ContentValues cv)
        {
            // Any id other than the male button, including -1 when nothing is checked, is stored
            // as GENDER_FEMALE.
            int gender = mGenderGroup.getCheckedRadioButtonId() == R.id.maleRadioButton ? GENDER_MALE : GENDER_FEMALE;
            cv.put(cursorColumn, gender);
        }
    }

    // region Contact Activity
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        if (requestCode == CONTACT_ACTIVITY_CODE && resultCode == Activity.RESULT_OK)
        {
            // The long is read only when "contactID" is present, so its default of 0 is never
            // used.
            if (data.hasExtra("contactID"))
            {
                long uid = data.getLongExtra("contactID", 0);
                // Loads the single contact whose id matches, and binds only the first row.
                Cursor cursor = getActivity().getContentResolver().query(ModelDescriptor.getUri(getActivity(), "Contact"), null, Contact.ContactCol.ID + " = ?", new String[] {Long.toString(uid)}, null);
                if (cursor != null)
                {
                    if (cursor.getCount() > 0)
                    {
                        populateFromContactCursor(cursor, 0);
                    }
                }
                // The cursor is closed whether or not a row was found.
                Utils.closeQuietly(cursor);
            }
        }

    }
    // end region

    public long getShowId()
    {
        return showId;
    }

    public void setShowId(long showId)
    {
        this.showId = showId;
        // emailValidator must already exist, so this is only valid after configureRows has run.
        emailValidator.setShowId(showId);
    }

    protected FormsHelper.CheckDuplicatesEmailValidator getEmailValidator(long showId)
    {
        // The validator gets the current show id right after it is created.
        FormsHelper.CheckDuplicatesEmailValidator validator = new FormsHelper.CheckDuplicatesEmailValidator(getActivity(), 0);
        validator.setShowId(showId);
        return validator;
    }
    public void toggleContactSearch(long showId)
    {
        // -1 looks the button up again and reattaches its listener without changing its
        // visibility; any other id hides it.
        if(showId == -1)
        {
            searchContactButton = view.findViewById(R.id.searchContactsButton);
            searchContactButton.setOnClickListener(searchContactsButtonOnClickListener);
        }
        else
        {
            searchContactButton = view.findViewById(R.id.searchContactsButton);
            searchContactButton.setVisibility(View.GONE);
        }

    }
}

/*
 * Lets the user edit a stored contact or create a new one, optionally prefilled from a contact on
 * the device. initialize picks the mode from the inherited contactId, attaches validators to the
 * form rows and starts cursor loaders. onLoadFinished binds each cursor into the rows and starts
 * the checked-groups loader only after the group list has loaded. Tapping Done runs every row's
 * validator through requiredFieldsComplete; only when all pass does a background task turn the
 * rows into ContentValues and write them through the content resolver. Groups are renamed or
 * deleted from a context menu on their checkbox and created from a name dialog, and each of these
 * writes runs in a static background task.
 */
package com.garmedor.android.ui;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContextMenu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.garmedor.android.R;
import com.garmedor.android.analytics.AnalyticsManager;
import com.garmedor.android.analytics.AnalyticsReference;
import com.garmedor.android.model.ModelDescriptor;
import com.garmedor.android.model.entity.Contact;
import com.garmedor.android.model.sqlite.SqlColumn;
import com.garmedor.android.ui.adapters.forms.FormRow;
import com.garmedor.android.ui.adapters.forms.Validator;
import com.garmedor.android.ui.widget.FormCheckBox;
import com.garmedor.android.ui.widget.FormEditText;
import com.garmedor.android.util.FormsHelper;
import com.garmedor.android.util.LocalizationManager;
import com.garmedor.android.util.Utils;
import com.garmedor.android.util.ZipLongWatcher;
import com.garmedor.android.util.asynctasks.AsyncTaskWithProgressBar;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.json.JSONArray;

/**
 * Adds editing to ContactDetailActivity and uses its rows map, contactId, title bar views, privacy
 * checkbox and custom-groups container, none of which are declared here.
 */
public class ContactDetailEditActivity extends ContactDetailActivity {

    /**
     * Loader ids for the four device-contact queries. onCreateLoader and onLoadFinished dispatch
     * on the id, so these must stay apart from 0 (the contact), 1 (its checked groups) and 2 (all
     * groups).
     */
    private static final int LOADER_NAME = 10;
    private static final int LOADER_EMAIL = 11;
    private static final int LOADER_PHONE = 12;
    private static final int LOADER_ADDRESS = 13;
    
    /**
     * Loads every contact group; when it finishes for an existing contact, onLoadFinished starts
     * loader 1.
     */
    protected static final int LOADER_ALL_GROUPS = 2;
    
    /**
     * Log tag, also used by the static group tasks below, which have no activity instance to ask.
     */
    protected static final String TAG = "ContactDetailEditActivity";
    
    /**
     * The device
     * contact ID to get info about the contact being imported.
     */
    protected String mDeviceContactId;
    /**
     * Group checkbox whose context menu is open. onCreateContextMenu sets it, and editContactGroup
     * and deleteContactGroup read it, so a menu choice acts on whichever checkbox opened the
     * latest menu.
     */
    private FormCheckBox ContextMenuSelected;
    
    @Override
    protected void initialize() {
        // Validators are attached before any loader starts, so rows filled from cursors already
        // carry them when Done is tapped.
        configureValidators();
        Intent i = getIntent();
        // Set only when a device contact is being imported; null otherwise.
        mDeviceContactId = i.getStringExtra("deviceContactId");
        // The group list is loaded in both modes, because a new contact can also be put into
        // groups.
        getSupportLoaderManager().initLoader(LOADER_ALL_GROUPS, i.getExtras(), this);
        // A non-null contactId means a stored contact is being edited. Device import is considered
        // only for a new contact, so an edit never prefills from deviceContactId.
        if (contactId != null) {
            initializeExistingContact();
        } else {
            initializeNewContact();
            if (mDeviceContactId != null) {
                AnalyticsManager.event(AnalyticsReference.CATEGORY_CONTACT, AnalyticsReference.ADD_CONTACT_FROM_DEVICE);
                initializeFromDeviceContact();
            }
        }
        // The privacy checkbox is enabled in both modes, as this screen is always editable.
        mPrivacyRequestedView.setCheckBoxEnabled(true);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The screen view is recorded only after the superclass has set up the activity.
        super.onCreate(savedInstanceState);
        AnalyticsManager.screen(AnalyticsReference.CONTACT_EDIT_SCREEN);
    }
    
    private void initializeExistingContact() {
        // Loader 0, given the intent extras, loads the contact itself; onCreateLoader and
        // onLoadFinished hand this id to the superclass.
        getSupportLoaderManager().initLoader(0, getIntent().getExtras(), this);
        mTitleBar.setTitle(getString(R.string.title_edit_contact));
        mTitleBarButton.setText(getString(R.string.button_done));
        // On an existing contact, Done goes to mDoneEdittingListener, which updates the stored row
        // in place.
        InstrumentationCallbacks.setOnClickListenerCalled(mTitleBarButton, mDoneEdittingListener);
    }
    
    private void initializeNewContact() {
        mTitleBar.setTitle(getString(R.string.title_new_contact));
        mTitleBarButton.setText(getString(R.string.button_done));
        InstrumentationCallbacks.setOnClickListenerCalled(mTitleBarButton, mDoneNewContactListener);
        // A contact that is not yet stored has nothing to delete, so the delete button is hidden
        // and the notes area is shown instead.
        findViewById(R.id.deleteContactButton).setVisibility(View.GONE);
        findViewById(R.id.notesLayout).setVisibility(View.VISIBLE);
    }
    
    private void initializeFromDeviceContact() {
        LoaderManager loaderManager = getSupportLoaderManager();
        // Each query reads mDeviceContactId directly, so no arguments are passed. The four results
        // can reach onLoadFinished in any order, and each fills only its own rows.
        loaderManager.initLoader(LOADER_NAME, null, this);
        loaderManager.initLoader(LOADER_EMAIL, null, this);
        loaderManager.initLoader(LOADER_ADDRESS, null, this);
        loaderManager.initLoader(LOADER_PHONE, null, this);
    }
    
    /**
     * First and last name use the required name validator and the other names the optional one;
     * email and preferred phone use this class's own validators. The ZIP row also gets a
     * ZipLongWatcher on its text, which needs that row to be a FormEditText or the cast throws.
     */
    private void configureValidators() {
        get(Contact.ContactCol.FIRSTNAME).setValidator(new FormsHelper.NameValidatorRequired(this));
        get(Contact.ContactCol.MIDDLENAME).setValidator(new FormsHelper.NameValidator(this));
        get(Contact.ContactCol.LASTNAME).setValidator(new FormsHelper.NameValidatorRequired(this));
        get(Contact.ContactCol.PREFERREDNAME).setValidator(new FormsHelper.NameValidator(this));
        get(Contact.ContactCol.REFERREDBYNAME).setValidator(new FormsHelper.NameValidator(this));
        get(Contact.ContactCol.EMAIL).setValidator(emailValidator);
        get(Contact.ContactCol.CITY).setValidator(new FormsHelper.AddressValidator(this));
        get(Contact.ContactCol.ZIP).setValidator(new FormsHelper.ZipValidator(this));
        ((FormEditText)get(Contact.ContactCol.ZIP)).addTextChangedListner(new ZipLongWatcher());
        get(Contact.ContactCol.DAYTIMEPHONE).setValidator(new FormsHelper.PhoneValidator(this));
        get(Contact.ContactCol.EVENINGPHONE).setValidator(new FormsHelper.PhoneValidator(this));
        get(Contact.ContactCol.CELLPHONE).setValidator(new FormsHelper.PhoneValidator(this));
        get(Contact.ContactCol.PREFERREDPHONE).setValidator(preferredPhoneValidator);
    }
    
    protected FormRow get(SqlColumn pColumn) {
        // Rows are keyed by column name, so this maps a Contact column to the form row that shows
        // it.
        return rows.get(pColumn.getColumnName());
    }
    
    @Override
    protected boolean isEditEnabled() {
        // Always true: this subclass shows the form only in edit mode.
        return true;
    }
    
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // The menu is raised from a view inside a group checkbox, so that view's parent is the
        // FormCheckBox to act on.
        ContextMenuSelected = (FormCheckBox)v.getParent();
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.context_menu, menu);
        menu.setHeaderTitle(R.string.title_contact_group_options);
    }
    
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Returning false for unknown items lets the framework offer them to other handlers.
        boolean handled = true;
        if (item.getItemId() == R.id.menu_context_delete) {
            deleteContactGroup();
        } else if (item.getItemId() == R.id.menu_context_edit) {
            editContactGroup();
        } else {
            handled = false;
        }
        return handled;
    }
    
    private void populateNameFromContact(Cursor pCursor) {
        // Only the first name row of the device contact is read. For the name mimetype, data2
        // holds the given name, data3 the family name and data1 the display name, which goes into
        // preferred name. Setting the binding column before bind makes each row read that provider
        // column instead of its own.
        if (pCursor.moveToFirst()) {
            FormRow frFirstName = get(Contact.ContactCol.FIRSTNAME);
            frFirstName.setBindingColumn("data2");
            frFirstName.bind(pCursor);
            FormRow frLastName = get(Contact.ContactCol.LASTNAME);
            frLastName.setBindingColumn("data3");
            frLastName.bind(pCursor);
            FormRow frPrefName = get(Contact.ContactCol.PREFERREDNAME);
            frPrefName.setBindingColumn("data1");
            frPrefName.bind(pCursor);
        }
    }

    private void populatePhoneFromContact(Cursor pCursor) {
        // Walks every phone row from the first one, since a loader may deliver the same cursor
        // again. Home numbers go to the evening row, mobile to the cell row,
        // and every other type (work, other, custom) to the daytime row. When several rows share a
        // type, the last one bound wins.
        pCursor.moveToPosition(-1);
        while (pCursor.moveToNext()) {
            // In phone rows, data2 is the type and data1 the number; for example, a row typed
            // TYPE_MOBILE binds its number into the cell phone row.
            int phoneType = pCursor.getInt(pCursor.getColumnIndex("data2"));
            FormRow phoneFormRow;
            switch (phoneType) {
                case ContactsContract.CommonDataKinds.Phone.TYPE_HOME:
                    phoneFormRow = get(Contact.ContactCol.EVENINGPHONE);
                    phoneFormRow.setBindingColumn("data1");
                    break;
                case ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE:
                    phoneFormRow = get(Contact.ContactCol.CELLPHONE);
                    phoneFormRow.setBindingColumn("data1");
                    break;
                default:
                    phoneFormRow = get(Contact.ContactCol.DAYTIMEPHONE);
                    phoneFormRow.setBindingColumn("data1");
                    break;
            }
            phoneFormRow.bind(pCursor);
        }
    }
    
    private void populateEmailFromContact(Cursor pCursor) {
        // Only the first email of the device contact is used, taken from data1, the address.
        if (pCursor.moveToFirst()) {
            FormRow emailFormRow = get(Contact.ContactCol.EMAIL);
            emailFormRow.setBindingColumn("data1");
            emailFormRow.bind(pCursor);
        }
    }
    
    private void populateAddressFromContact(Cursor pCursor) {
        // Only the first postal address is used. data4 (street) goes to address 1, data5 (PO box)
        // to address 2, data7 to city and data9 (postcode) to ZIP; region and country are not
        // read.
        if (pCursor.moveToFirst()) {
            FormRow address1 = get(Contact.ContactCol.ADDRESS1);
            address1.setBindingColumn("data4");
            address1.bind(pCursor);

            FormRow address2 = get(Contact.ContactCol.ADDRESS2);
            address2.setBindingColumn("data5");
            address2.bind(pCursor);

            FormRow city = get(Contact.ContactCol.CITY);
            city.setBindingColumn("data7");
            city.bind(pCursor);

            FormRow zip = get(Contact.ContactCol.ZIP);
            zip.setBindingColumn("data9");
            zip.bind(pCursor);
        }
    }
    
    /**
     * An empty email passes, so the field is optional. A non-empty one must first pass the format
     * check, and only then is it looked up for duplicates. Both failures return the same message,
     * but the duplicate case also shows emailIsDuplicate's own dialog.
     */
    private final Validator emailValidator = new Validator() {
        @Override
        public String validate(Object pData, String pColumnDisplayName) {
            String message = null;
            String email = (String)pData;
            if (!TextUtils.isEmpty(email) && !FormsHelper.validateEmailAddress(email)) {
                message = getString(R.string.message_invalid_email_address);
            } else if (!TextUtils.isEmpty(email) && emailIsDuplicate(email)) {
                message = getString(R.string.message_invalid_email_address);
            }
            
            return message;
        }
    };
    
    /**
     * Check if the requested contact's required fields are complete.
     * Shows a dialog listing the validation errors otherwise.
     */
    private boolean requiredFieldsComplete() {
        // Every row is validated, not only the required ones, each with an empty display name.
        // Each non-null message becomes one line of the dialog text.
        StringBuilder sb = new StringBuilder();
        for (FormRow row : rows.values()) {
            String error = row.validate("");
            if (error != null) {
                sb.append(error).append("\n");
            }
        }
        
        // An empty builder means every row passed. Otherwise the caller gets false and does not
        // start the save task.
        if (sb.length() == 0) {
            return true;
        }
        showMissingRequiredFieldsDialog(sb.toString());
        return false;
    }

    /**
     * Checks to see if the submitted email is unique
     * @param pEmail email address
     * @return true if email is in use, false if not
     */
    private boolean emailIsDuplicate(String pEmail) {
        // A new contact has no id to exclude, so an empty string fills the second selection
        // argument.
        String contactId = this.contactId != null ? Long.toString(this.contactId.longValue()) : "";
        Cursor cursor = null;
        
        try {
            // The projection order fixes the indexes read below: 0 is first name, 1 last name, 2
            // email. The selection also skips the contact being edited, so keeping its own address
            // is not a duplicate.
            cursor = getContentResolver().query(ModelDescriptor.getUri("Contact"), 
                    Utils.getProjection(new SqlColumn[] {Contact.ContactCol.FIRSTNAME, Contact.ContactCol.LASTNAME, Contact.ContactCol.EMAIL}), 
                    Contact.ContactCol.EMAIL + " LIKE ? AND " + Contact.ContactCol.ID + " <> ?", new String[] { pEmail, contactId}, 
                    null);
            
            // LIKE reads "_" and "%" as wildcards, so only a row holding this very address counts.
            boolean found = false;
            while (!found && cursor != null && cursor.moveToNext()) {
                found = pEmail.equalsIgnoreCase(cursor.getString(2));
            }
            if (found) {
                // The loop stops on the match, so the cursor still points at the contact that
                // holds the address, and its name fills the dialog text.
                final String name = cursor.getString(0) + " " + cursor.getString(1);
                String title = getString(R.string.title_invalid_email);
                String message = String.format(getString(R.string.dialog_message_email_in_use), name);
                String button = getString(android.R.string.ok);

                new AlertDialog.Builder(this)
                    .setTitle(title).setMessage(message)
                    .setPositiveButton(button, null)
                    .create().show();
                // The dialog is shown here as a side effect of validation, in addition to the
                // missing-fields dialog that requiredFieldsComplete shows afterwards.
                return true;
            }
            
            return false;
        } finally {
            // Runs on both return paths, so the cursor is closed whether or not a match was found.
            Utils.closeQuietly(cursor);
        }

    }
    
    private void showMissingRequiredFieldsDialog(String pMessages) {
        String title = getString(R.string.message_missing_required_fields);
        String button = getString(android.R.string.ok);
        new AlertDialog.Builder(this)
        .setTitle(title).setMessage(pMessages)
        .setPositiveButton(button, null)
        .create().show();
    }
    
    /**
     * Create ContentValues with updated {@link Contact} values.
     * @return the updated values
     */
    private ContentValues getContentValues() {
        // Each row writes its own column. Three values are then adjusted: the preferred phone
        // spinner position, the country, and the privacy flag, which lives outside the rows.
        ContentValues cv = new ContentValues();
        for (FormRow row : rows.values()) {
            row.addToContentValues(cv);
        }
        
        // The spinner lists None first; the column holds the PreferredPhone ordinal (NONE last).
        int phone = cv.getAsInteger(Contact.ContactCol.PREFERREDPHONE.getColumnName());
        // Example: spinner position 2 is stored as 1, and position 0 (None) as 3.
        cv.put(Contact.ContactCol.PREFERREDPHONE.getColumnName(), phone > 0 ? phone - 1 : 3);
        // The country row holds a display name, which is replaced by the code that
        // LocalizationManager returns for that name.
        String countryCode = LocalizationManager.getCodeForCountryName(cv.getAsString(Contact.ContactCol.COUNTRY.getColumnName()));
        cv.put(Contact.ContactCol.COUNTRY.getColumnName(), countryCode);
        
        boolean privacyRequested = mPrivacyRequestedView.isChecked();
        // Privacy comes from a checkbox view rather than a form row, so it is added here.
        cv.put(Contact.ContactCol.PRIVACY_REQUESTED.getColumnName(), privacyRequested);
        
        return cv;
    }
    
    /**
     * Shows a Dialog with an Edit text box.
     * @param name  The name to display in the dialog (pre populated)
     * @param listener The listener to pass the value to when done.
     */
    private void showNameDialog(String name, final OnNameEditDoneListener listener) {
        // Shared by group rename and group creation; the title is the new-group title in both
        // cases.
        final EditText et = new EditText(this);
        et.setLines(1);
        et.setInputType(InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        et.setText(name);
        
        new AlertDialog.Builder(this)
            .setTitle(R.string.title_new_group_dialog)
            .setView(et)
            .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    String groupName = et.getText().toString();
                    // An empty entry is dropped: the listener is not called and nothing is saved.
                    if (!TextUtils.isEmpty(groupName)) {
                        listener.onNameEditDone(groupName);
                    }
                    
                    // Both buttons hide the soft keyboard using the EditText's window token.
                    InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(et.getWindowToken(), 0);
                }
            })
            .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(et.getWindowToken(), 0);
                }
            })
            .create().show();
    }
    
    private void editContactGroup() {
        // The checkbox tag holds the group id as a Long, read now, before the dialog opens.
        final long groupId = (Long)ContextMenuSelected.getTag();
        
        OnNameEditDoneListener listener = new OnNameEditDoneListener() {
            
            @Override
            public void onNameEditDone(String name) {
                // The title changes on screen at once, while UpdateGroupTask stores the new name
                // in the background.
                ContextMenuSelected.setTitle(name);
                UpdateGroupTask t = new UpdateGroupTask(ContactDetailEditActivity.this, groupId, name);
                t.execute();
            }
        };
        
        showNameDialog(ContextMenuSelected.getTitle(), listener);
    }
    
    private void deleteContactGroup() {
        final long groupId = (Long)ContextMenuSelected.getTag();
        // Removing the checkbox first keeps the deleted group out of the group lists that the save
        // tasks build from mCustomGroupsContainer.
        mCustomGroupsContainer.removeView(ContextMenuSelected);
        new DeleteGroupTask(ContactDetailEditActivity.this, groupId).execute();
    }

    public void onDeleteContactClick(View pView) {
        // Deletion runs only after the user confirms with Yes; No just closes the dialog.
        new AlertDialog.Builder(this).setMessage(R.string.message_delete_contact_confirmation)
                .setPositiveButton(R.string.label_yes, new DialogInterface.OnClickListener() {
                    
                    @Override
                    public void onClick(DialogInterface pDialog, int pWhich) {
                        new DeleteContactTask(ContactDetailEditActivity.this).execute();
                    }
                }).setNegativeButton(R.string.label_no, null)
                .create().show();
    }
    
    public void onAddNewGroupClick(View pView) {
        OnNameEditDoneListener listener = new OnNameEditDoneListener() {
            
            @Override
            public void onNameEditDone(String pName) {
                // Here the new group is only written to the provider; this code adds no checkbox
                // for it.
                new CreateNewGroupTask(ContactDetailEditActivity.this, pName).execute();
            }
        };
        
        // Passing null leaves the name box empty for a new group.
        showNameDialog(null, listener);
    }
    
    private final View.OnClickListener mDoneEdittingListener = new View.OnClickListener() {
        
        @Override
        public void onClick(View v) {
            InputMethodManager imm = (InputMethodManager)ContactDetailEditActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
            // The keyboard is hidden first, and the update task runs only if every row validates.
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            
            if (requiredFieldsComplete()) {
                EditContactTask task = new EditContactTask(ContactDetailEditActivity.this);
                task.execute();
            }
        }
    };

    private final View.OnClickListener mDoneNewContactListener = new View.OnClickListener() {
        
        @Override
        public void onClick(View v) {
            InputMethodManager imm = (InputMethodManager)ContactDetailEditActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
            // Same as the edit path, except that a passing form inserts a new contact.
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            
            if (requiredFieldsComplete()) {
                NewContactTask task = new NewContactTask(ContactDetailEditActivity.this);
                task.execute();
            }
        }
    };
    
    protected final Validator preferredPhoneValidator = new Validator() {
        @Override
        public String validate(Object pData, String pColumnDisplayName) {
            String errorMessage = null;
            // pData is the spinner position. Example: 0 becomes index 3, the entry used for None,
            // and 2 becomes index 1. A negative position also falls back to index 3 but keeps its
            // negative value, which is the only case in which the NONE branch reports an error.
            Integer preferredPhone = (Integer)pData;
            if (preferredPhone.intValue() == 0) {
                preferredPhone = 3; // None is 0, selector 1st item is 1 ...
            } else {
                preferredPhone = preferredPhone.intValue() - 1; // Normalize to enum
            }
            Contact.PreferredPhone selectedPref = Contact.PreferredPhone.values()[preferredPhone >= 0 ? preferredPhone : 3];
            // Choosing a specific phone requires the matching number field to be filled; each of
            // the three cases returns the same mismatch message.
            switch (selectedPref) {
                case NONE:
                    if (preferredPhone < 0 && (
                            !TextUtils.isEmpty(get(Contact.ContactCol.CELLPHONE).getText()) ||
                            !TextUtils.isEmpty(get(Contact.ContactCol.DAYTIMEPHONE).getText()) ||
                            !TextUtils.isEmpty(get(Contact.ContactCol.EVENINGPHONE).getText()))) {
                        errorMessage = pColumnDisplayName;
                    }
                    break;
                case DAY:
                    if (TextUtils.isEmpty(get(Contact.ContactCol.DAYTIMEPHONE).getText())) {
                        errorMessage = getString(R.string.message_phone_invitation_do_not_match);
                    }
                    break;
                case EVENING:
                    if (TextUtils.isEmpty(get(Contact.ContactCol.EVENINGPHONE).getText())) {
                        errorMessage = getString(R.string.message_phone_invitation_do_not_match);
                    }
                    break;
                case CELL:
                    if (TextUtils.isEmpty(get(Contact.ContactCol.CELLPHONE).getText())) {
                        errorMessage = getString(R.string.message_phone_invitation_do_not_match);
                    }
                    break;
            }
            return errorMessage;
        }
    };
    
    @Override
    public Loader<Cursor> onCreateLoader(int pId, Bundle pArgs) {
        Loader<Cursor> loader;
        switch (pId) {
            case LOADER_ALL_GROUPS:
                // Groups come from the app's ContactGroup table, all rows, using the inherited
                // GroupCols projection.
                loader = new CursorLoader(this, ModelDescriptor.getUri("ContactGroup"), 
                        Utils.getProjection(GroupCols.values()), 
                        null, null, null);
                break;
            case LOADER_NAME:
                // The device queries use a null projection and so fetch all columns, because the
                // populate methods read generic data columns by name. The name query filters the
                // Data table on the structured-name mimetype; the others use the typed email,
                // phone and postal URIs filtered by contact id.
                loader = new CursorLoader(this, ContactsContract.Data.CONTENT_URI, null, 
                        "mimetype = ? AND contact_id = ?", 
                        new String[] { "vnd.android.cursor.item/name",
                                mDeviceContactId}, 
                        null);
                break;
            case LOADER_EMAIL:
                loader = new CursorLoader(this, Email.CONTENT_URI, null, 
                        Email.CONTACT_ID 
                        + " = ?", 
                        new String[] { 
                            mDeviceContactId}, 
                        null);
                break;
            case LOADER_PHONE:
                loader = new CursorLoader(this, Phone.CONTENT_URI, null, 
                        Phone.CONTACT_ID 
                        + " = ?", 
                        new String[] { 
                            mDeviceContactId}, 
                        null);
                break;
            case LOADER_ADDRESS:
                loader = new CursorLoader(this, StructuredPostal.CONTENT_URI, null, 
                        StructuredPostal.CONTACT_ID
                        + " = ?", 
                        new String[] { 
                            mDeviceContactId}, 
                        null);
                break;
            default:
                // Ids 0 and 1, the contact and its checked groups, are built by the superclass.
                loader = super.onCreateLoader(pId, pArgs);
                break;
        }
        return loader;
    }
    
    @Override
    public void onLoadFinished(Loader<Cursor> pLoader, Cursor pData) {
        // A null cursor is ignored.
        if (pData != null) {
            switch (pLoader.getId()) {
                case LOADER_ALL_GROUPS:
                    populateGroups(pData);
                    if (contactId != null) {
                        // This local Bundle shadows the contactId field, hence this.contactId for
                        // the value. Loader 1 starts only after populateGroups has run, so the
                        // checked-group cursor arrives after the group list.
                        Bundle contactId = new Bundle();
                        contactId.putLong("contactID", this.contactId);
                        getSupportLoaderManager().initLoader(1, contactId, this);
                    }
                    break;
                case LOADER_NAME:
                    populateNameFromContact(pData);
                    // configureRows runs after each device cursor is bound, so during an import it
                    // runs up to four times.
                    configureRows();
                    break;
                case LOADER_EMAIL:
                    populateEmailFromContact(pData);
                    configureRows();
                    break;
                case LOADER_PHONE:
                	populatePhoneFromContact(pData);
                    configureRows();
                    break;
                case LOADER_ADDRESS:
                	populateAddressFromContact(pData);
                    configureRows();
                    break;
                case 1:
                    setCheckedGroups(pData);
                    break;
                default:
                    super.onLoadFinished(pLoader, pData);
                    break;
            }
        }
    }
    
    /**
     * Deletes the contact at its id URI in the background. An IllegalStateException becomes the
     * error string shown in a dialog; a null error finishes the activity.
     */
    public class DeleteContactTask extends AsyncTaskWithProgressBar<String, Void, String> {
        
        public DeleteContactTask(Context pContext) {
            super(pContext, R.string.message_deleting_contact);
        }
        
        @Override
        protected String doInBackground(String... params) {
            String error = null;
            try {
                ContactDetailEditActivity.this.getContentResolver().delete(
                        ModelDescriptor.getUri("Contact", ContactDetailEditActivity.this.contactId.longValue()), 
                        null, null);
            } catch (IllegalStateException e) {
                error = e.getMessage();
            }
            return error;
        }
            
        @Override
        protected void onPostExecute(String error) {
            super.onPostExecute(error);
            
            if (error != null) {
                String title = getString(R.string.message_deleting_contact_error);
                String ok = getString(android.R.string.ok);
                
                new AlertDialog.Builder(getContext())
                    .setTitle(title).setMessage(error)
                    .setPositiveButton(ok, null)
                    .create().show();
            } else {
                // Sets result code 1 (RESULT_FIRST_USER), distinct from the RESULT_OK that a saved
                // edit sets.
                ContactDetailEditActivity.this.setResult(1, null);
                ContactDetailEditActivity.this.finish();
            }
        }
    }
    
    /**
     * Inserts the form as a new contact. The chosen groups travel inside the same ContentValues
     * rather than as separate links.
     */
    public class NewContactTask extends AsyncTaskWithProgressBar<Void, Void, String> {
        
        public NewContactTask(Context pContext) {
            super(pContext, R.string.message_adding_contact);
        }
        
        @Override
        protected String doInBackground(Void... params) {
            String error = null;
            try {
                ContentValues cv = ContactDetailEditActivity.this.getContentValues();
                addContactGroupsToValues(cv);
                
                // The add event is logged before the insert, so it is counted even when the insert
                // throws.
                AnalyticsManager.event(AnalyticsReference.CATEGORY_CONTACT, AnalyticsReference.ADD_NEW_CONTACT);
                
                ContactDetailEditActivity.this.getContentResolver().insert(
                        ModelDescriptor.getUri("Contact"),
                        cv);
            } catch (IllegalStateException e) {
                error = e.getMessage();
            }
            return error;
        }
            
        @Override
        protected void onPostExecute(String error) {
            super.onPostExecute(error);
            
            if (error != null) {
                String title = getString(R.string.message_adding_contact_error);
                String ok = getString(android.R.string.ok);
                
                new AlertDialog.Builder(getContext())
                    .setTitle(title).setMessage(error)
                    .setPositiveButton(ok, null)
                    .create().show();
            } else {
                // A new contact finishes without setting a result.
                ContactDetailEditActivity.this.finish();
            }
        }

        /**
         * Collects the ids of checked group checkboxes as strings and stores them as JSON array
         * text. For example, checked groups 4 and 9 give ["4","9"], and none checked gives [].
         */
        private void addContactGroupsToValues(ContentValues pValues) {
            int childCount = mCustomGroupsContainer.getChildCount();
            ArrayList<String> contactGroups = new ArrayList<String>(childCount);
            for (int i = 0; i < childCount; i++) {
                FormCheckBox checkBox = (FormCheckBox)mCustomGroupsContainer.getChildAt(i);
                if (checkBox.isChecked()) {
                    contactGroups.add(Long.toString((Long)checkBox.getTag()));
                }
            }
            
            pValues.put(Contact.ContactCol.CONTACTGROUPS.toString(), new JSONArray(contactGroups).toString());
        }
    }
    
    /**
     * Saves an existing contact: first the group links, then the contact row itself.
     */
    public class EditContactTask extends AsyncTaskWithProgressBar<Void, Void, String> {
        
        public EditContactTask(Context pContext) {
            super(pContext, R.string.message_updating_contact);
        }
        
        @Override
        protected String doInBackground(Void... params) {
            String error = null;
            try {
                // If a link change throws IllegalStateException, the contact update below is
                // skipped and the error is shown.
                updateContactGroups();
                ContentValues cv = ContactDetailEditActivity.this.getContentValues();
                // The id URI and the ID selection both point at the same contact.
                ContactDetailEditActivity.this.getContentResolver().update(
                        ModelDescriptor.getUri("Contact", ContactDetailEditActivity.this.contactId.longValue()),
                        cv, 
                        Contact.ContactCol.ID + " = ?", 
                        new String[] { Long.toString(ContactDetailEditActivity.this.contactId.longValue()) });
            } catch (IllegalStateException e) {
                error = e.getMessage();
            }
            return error;
        }
        
        /**
         * Each checkbox maps to one relationship URI between this contact and the group in its
         * tag. A checked box inserts that link and an unchecked one deletes it, so every group is
         * written on each save whether or not it changed.
         */
        private void updateContactGroups() {
            final int childCount = mCustomGroupsContainer.getChildCount();
            for (int i = 0; i < childCount; i++) {
                FormCheckBox checkBox = (FormCheckBox)mCustomGroupsContainer.getChildAt(i);
                Uri uri = ModelDescriptor.getRelationshipUri("Contact", 
                        Contact.ContactCol.CONTACTGROUPS.toString(), 
                        ContactDetailEditActivity.this.contactId.longValue(), ((Long)checkBox.getTag()).longValue(), true);
                if (checkBox.isChecked()) {
                    ContactDetailEditActivity.this.getContentResolver().insert(uri, null);
                } else {
                    ContactDetailEditActivity.this.getContentResolver().delete(uri, null, null);
                }
            }
        }
            
        @Override
        protected void onPostExecute(String error) {
            super.onPostExecute(error);
            
            if (error != null) {
                String title = getString(R.string.message_updating_contact_error);
                String ok = getString(android.R.string.ok);
                
                new AlertDialog.Builder(ContactDetailEditActivity.this)
                    .setTitle(title).setMessage(error)
                    .setPositiveButton(ok, null)
                    .create().show();
            } else {
                // RESULT_OK is returned to the caller only after both the link writes and the
                // update succeeded.
                ContactDetailEditActivity.this.setResult(RESULT_OK, null);
                ContactDetailEditActivity.this.finish();
            }
        }
    }
    
    /**
     * Static, and holding the context only weakly, so a pending task does not keep the activity
     * alive. If the context has been collected, the group is not created and a warning is logged.
     */
    public static class CreateNewGroupTask extends AsyncTask<Void, Void, Void> {
        
        private final WeakReference<Context> weakContext;
        private final String groupName;
        
        public CreateNewGroupTask(Context pContext, String pGroupName) {
            weakContext = new WeakReference<Context>(pContext);
            groupName = pGroupName;
        }
        
        @Override
        protected Void doInBackground(Void... pParams) {
            Context context = weakContext.get();
            if (context == null) {
                Log.w(TAG, "Failed to create new contact group <" + groupName + "> weakContext was collected");
            } else {
                ContentValues cv = new ContentValues();
                cv.put("name", groupName);
                cv.put("readonly", 0); // 0 is editable
                context.getContentResolver().insert(
                        ModelDescriptor.getUri("ContactGroup"),
                        cv);
            }
            return null;
        }
    }
    
    /**
     * Renames the group stored at its id URI; like the other group tasks, it skips the write and
     * logs a warning if the context is gone.
     */
    public static class UpdateGroupTask extends AsyncTask<Void, Void, Void> {
        private final WeakReference<Context> weakContext;
        private final String groupName;
        private final long groupId;

        public UpdateGroupTask(Context pContext, long pGroupId, String pNewName) {
            weakContext = new WeakReference<Context>(pContext);
            groupName = pNewName;
            groupId = pGroupId;
        }

        @Override
        protected Void doInBackground(Void... pParams) {
            Context context = weakContext.get();
            if (context == null) {
                Log.w(TAG, "Failed to create new contact group <" + groupName + "> weakContext was collected");
            } else {
                ContentValues cv = new ContentValues();
                cv.put("name", groupName);
                context.getContentResolver().update(
                        ModelDescriptor.getUri("ContactGroup", groupId),
                        cv, null, null);
            }
            return null;
        }
    }
    
    /**
     * Deletes the group at its id URI; deleteContactGroup has already removed its checkbox from
     * the screen.
     */
    public static class DeleteGroupTask extends AsyncTask<Void, Void, Void> {
        
        private final WeakReference<Context> weakContext;
        private final long groupId;
        
        public DeleteGroupTask(Context pContext, long pGroupId) {
            weakContext = new WeakReference<Context>(pContext);
            groupId = pGroupId;
        }
        
        @Override
        protected Void doInBackground(Void... pParams) {
            Context context = weakContext.get();
            if (context == null) {
                Log.w(TAG, "Failed to delete contact group <" + groupId + "> weakContext was collected");
            } else {
                context.getContentResolver().delete(
                        ModelDescriptor.getUri("ContactGroup", groupId),
                        null, null);
            }
            
            return null;
        }
    }
}

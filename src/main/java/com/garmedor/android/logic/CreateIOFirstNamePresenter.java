/*
 * Collects the first name, last name, email and order date for an individual order in a FormStore
 * keyed by Key, and decides where to navigate when the user is done. takeView registers for
 * contact events and dropView removes that registration. onLoad restores the edit flag, show id
 * and form values once, fills the view, and for an existing show requests its details and locks
 * the fields. onDone either passes the values straight to showEdit, or validates them and starts
 * an email lookup whose ContactDetailsByEmail answer picks foundContact or noContactFound.
 * Incoming detail events merge non-null fields into the store and refresh the view.
 */
package com.garmedor.android.logic;

import com.garmedor.android.data.ContactProvider;
import com.garmedor.android.data.ShowProvider;
import com.garmedor.android.data.event.ContactLookupEvent;
import com.garmedor.android.data.event.contact.ContactDetailsByEmail;
import com.garmedor.android.data.event.show.IODetails;
import com.garmedor.android.data.model.GuestDetails;
import com.garmedor.android.data.optimize.JavaBundle;
import com.garmedor.android.logic.formhelper.FormStore;
import com.garmedor.android.logic.validation.ShowGuestValidation;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class CreateIOFirstNamePresenter extends StatePresenter<CreateIOFirstNamePresenter.IOFirstName> {

    protected NavigationRequest mNavigation;

    protected ContactProvider mContactProvider;
    protected ShowProvider mShowProvider;

    protected boolean isEditing = false;
    protected long mShowId = -1;

    /**
     * Values are stored as Object and cast on read, so each key's value must match its FormType:
     * TEXT keys need a String and LONG keys a Long.
     */
    protected FormStore<Key> mFormStore = new FormStore<>(Key.values());

    /**
     * Maps the three text keys to validation items for displayMissingError; OrderDate has no
     * entry.
     */
    protected static final Map<Key, ShowGuestValidation.FormItem> KEY_MAP;

    static {
        HashMap<Key, ShowGuestValidation.FormItem> m = new HashMap<>();

        m.put(Key.FirstName, ShowGuestValidation.FormItem.FirstName);
        m.put(Key.LastName, ShowGuestValidation.FormItem.LastName);
        m.put(Key.Email, ShowGuestValidation.FormItem.Email);

        KEY_MAP = m;
    }

    @Inject
    CreateIOFirstNamePresenter(NavigationRequest pNavigation, ContactProvider pContactProvider, ShowProvider pShowProvider) {
        // The order date defaults to construction time; saved state or an IODetails event can
        // replace it.
        mFormStore.put(Key.OrderDate, System.currentTimeMillis());

        mNavigation = pNavigation;

        mContactProvider = pContactProvider;
        mShowProvider = pShowProvider;
    }

    @Override
    public void takeView(IOFirstName pView) {
        super.takeView(pView);

        // Contact events reach the @Subscribe handlers only while a view is attached.
        mContactProvider.register(this);
    }

    @Override
    public void dropView(IOFirstName pView) {
        super.dropView(pView);

        mContactProvider.unregister(this);
    }

    @Override
    public void onLoad(JavaBundle savedInstance) {
        // The whole block runs only while loaded is false; super.onLoad is called last, after the
        // view has been filled.
        if (!loaded) {
            if (savedInstance != null) {
                if (savedInstance.containsKey("edit")) {
                    isEditing = savedInstance.getBoolean("edit");
                }
                if (savedInstance.containsKey("showId")) {
                    mShowId = savedInstance.getLong("showId");
                }
            }

            mFormStore.populateFromSaved(savedInstance);

            updateViewsFromData();

            // Editing or a known show id both fetch the show's details and make the fields
            // read-only.
            if (isEditing || mShowId != -1) {
                mShowProvider.request(IODetails.Request.get(mShowId));

                getView().setEditable(false);
            }

            super.onLoad(savedInstance);
        }
    }

    @Override
    public void onSave(JavaBundle outState) {
        super.onSave(outState);

        mFormStore.populateOutState(outState);
        // These keys must match the ones read back in onLoad.
        outState.setBoolean("edit", isEditing);
        outState.setLong("showId", mShowId);
    }

    public void onChange(Key pKey, Object pValue) {
        mFormStore.put(pKey, pValue);
    }

    /**
     * Editing skips both validation and the contact lookup.
     */
    public void onDone() {
        if (isEditing) {
            mNavigation.showEdit(CreateIndividualOrderPresenter.IOEntry.get((String) mFormStore.get(Key.FirstName),
                    (String) mFormStore.get(Key.LastName), (String) mFormStore.get(Key.Email),
                    (Long) mFormStore.get(Key.OrderDate)), mShowId);
        } else {
            // Example: a first name of only spaces and a null email put FirstName and Email into
            // one displayMissingError call, because trim turns blank text into empty.
            Key[] aNonEmpties = new Key[]{ Key.FirstName, Key.LastName, Key.Email };
            List<ShowGuestValidation.FormItem> aFormItems = new ArrayList<>(0);

            for (Key aKey : aNonEmpties) {
                if (isEmpty((String) mFormStore.get(aKey))) {
                    aFormItems.add(KEY_MAP.get(aKey));
                }
            }

            if (aFormItems.size() > 0) {
                getView().displayMissingError(aFormItems);
            } else {
                String aEmail = (String) mFormStore.get(Key.Email);

                // Reached only when all three fields are non-empty, so aEmail is not null here.
                if (!Patterns.getEmailPattern().matcher(aEmail).matches()) {
                    getView().displayInvalid(ShowGuestValidation.FormItem.Email);
                } else {
                    // The searching indicator is switched off again in onContactLookup.
                    getView().displaySearching(true);

                    mContactProvider.request(ContactDetailsByEmail.Request.get((String) mFormStore.get(Key.Email)));
                }
            }
        }
    }

    @Subscribe
    public void onIODetails(IODetails pDetails) {
        // The show's stored order date replaces the construction-time default.
        mFormStore.put(Key.OrderDate, pDetails.orderDate);

        updateFromDetails(pDetails.details);
    }

    @Subscribe
    public void onGuestUpdate(ContactLookupEvent pGuestUpdate) {
        updateFromDetails(pGuestUpdate.details);
    }

    /**
     * Null fields leave the existing values, so a partial result does not wipe what the user
     * typed.
     */
    protected void updateFromDetails(GuestDetails aDetails) {
        if (aDetails.getFirstName() != null) {
            mFormStore.put(Key.FirstName, aDetails.getFirstName());
        }

        if (aDetails.getLastName() != null) {
            mFormStore.put(Key.LastName, aDetails.getLastName());
        }

        if (aDetails.getEmail() != null) {
            mFormStore.put(Key.Email, aDetails.getEmail());
        }

        updateViewsFromData();
    }

    @Subscribe
    public void onContactLookup(ContactDetailsByEmail pDetails) {
        getView().displaySearching(false);

        // A consultant error wins over everything else and leads to no navigation.
        if (pDetails.consultantError) {
            getView().displayConsultantError();
        } else {
            // The entry is built from the store when the answer arrives, so it carries the current
            // values.
            CreateIndividualOrderPresenter.IOEntry aEntry = CreateIndividualOrderPresenter.IOEntry.get(
                    (String) mFormStore.get(Key.FirstName),
                    (String) mFormStore.get(Key.LastName),
                    (String) mFormStore.get(Key.Email),
                    (Long) mFormStore.get(Key.OrderDate));

            // Null details means the email matched no contact.
            if (pDetails.details != null) {
                mNavigation.foundContact(aEntry, pDetails.details);
            } else {
                mNavigation.noContactFound(aEntry);
            }
        }
    }

    private boolean isEmpty(String pString) {
        return pString == null || pString.trim().equals("");
    }

    private void updateViewsFromData() {
        // Keys that were never stored are skipped, so their view fields keep their contents.
        for (Key aKey : Key.values()) {
            if (mFormStore.contains(aKey)) {
                switch (aKey.getType()) {
                    case TEXT:
                        String aValue = (String) mFormStore.get(aKey);

                        switch (aKey) {
                            case FirstName:
                                getView().setFirstName(aValue);
                                break;
                            case LastName:
                                getView().setLastName(aValue);
                                break;
                            case Email:
                                getView().setEmail(aValue);
                                break;
                        }

                        break;
                    case LONG:
                        if (aKey == Key.OrderDate) {
                            // Unboxing cast: the stored OrderDate must be a Long.
                            getView().setDate((long) mFormStore.get(aKey));
                        }
                        break;
                }
            }
        }
    }

    public interface IOFirstName {

        void setFirstName(String pName);

        void setLastName(String pName);

        void setEmail(String pEmail);

        void setDate(long pDate);

        void setEditable(boolean pEditable);

        void displaySearching(boolean pDisplay);

        void displayMissingError(List<ShowGuestValidation.FormItem> pFormItems);

        void displayInvalid(ShowGuestValidation.FormItem pKey);

        void displayConsultantError();
    }

    /**
     * Each key carries the FormType that updateViewsFromData switches on to choose the cast.
     */
    public enum Key implements FormStore.FormItem {
        FirstName(FormStore.FormType.TEXT),
        LastName(FormStore.FormType.TEXT),
        Email(FormStore.FormType.TEXT),
        OrderDate(FormStore.FormType.LONG);

        private FormStore.FormType type;

        Key(FormStore.FormType pType) {
            type = pType;
        }

        @Override
        public FormStore.FormType getType() {
            return type;
        }
    }

    public interface NavigationRequest {

        void foundContact(CreateIndividualOrderPresenter.IOEntry pEntry, GuestDetails pDetails);

        void noContactFound(CreateIndividualOrderPresenter.IOEntry pEntry);

        void showEdit(CreateIndividualOrderPresenter.IOEntry pEntry, long pShowId);
    }
}

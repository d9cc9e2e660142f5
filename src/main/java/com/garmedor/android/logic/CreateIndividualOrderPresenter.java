/*
 * Drives the form for creating an individual order, or editing one attached to a show. Form values
 * live in a FormStore keyed by Key, with String values for text keys and a Long for the order
 * date. View edits arrive through onChange, and updateViewsFromNewData pushes the phone and
 * address text back out. Validation reads the store through an adapter that maps validation items
 * to keys. validate() either reports errors or sends a CreateIndividualOrder request through the
 * ShowProvider, whose reply reaches onCreateShowResponse only while the presenter is registered
 * between takeView and dropView.
 */
package com.garmedor.android.logic;

import com.garmedor.android.data.ShowProvider;
import com.garmedor.android.data.event.show.CreateIndividualOrder;
import com.garmedor.android.data.event.show.IODetails;
import com.garmedor.android.data.model.GuestDetails;
import com.garmedor.android.data.optimize.JavaBundle;
import com.garmedor.android.logic.formhelper.FormStore;
import com.garmedor.android.logic.validation.IOGuestValidation;
import com.garmedor.android.logic.validation.ShowGuestValidation;
import com.garmedor.android.view.Gender;
import com.garmedor.android.view.PreferredPhone;
import com.squareup.otto.Subscribe;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class CreateIndividualOrderPresenter extends StatePresenter<CreateIndividualOrderPresenter.IndividualNameAndEmailView> {

	/**
	 * Bundle keys that onSave writes and onLoad reads, so the editing flag and show id survive a
	 * saved-state restore.
	 */
	protected static final String SHOW_KEY = "showId";
	protected static final String EDIT_KEY = "edit";

	// Formatters
	protected SimpleDateFormat ORDER_DATE = new SimpleDateFormat("EEEE MMMM dd, yyyy");

	// Show Data
	protected boolean isEditing = false;
	/**
	 * -1 means no show is attached; validate then sends a create request without a show id, and
	 * onLoad does not lock the form.
	 */
	protected long mShowId = -1;

	// Memory Data
	protected ShowProvider mShowProvider;
	protected HashMap<Key, String> mStringMap = new HashMap<>();
	/**
	 * Built from every Key constant, so each form field has a slot; the order date is the only
	 * entry read back as a Long.
	 */
	protected FormStore<Key> mFormStore = new FormStore<>(Key.values());
	/**
	 * Adapter through which IOGuestValidation reads the form; items with no entry in KEY_MAPPING
	 * read as null rather than failing.
	 */
	protected ShowGuestValidation.ShowGuestData mGuestDataAccess = new ShowGuestValidation.ShowGuestData() {
		@Override
		public String getFormItem(ShowGuestValidation.FormItem pItem) {
			if (KEY_MAPPING.containsKey(pItem)){
				Object aContains = mFormStore.get(KEY_MAPPING.get(pItem));
				return (String)aContains;
			} else {
				return null;
			}
		}

		@Override
		public PreferredPhone getPreferredPhone() {
			// Parses the stored text with PreferredPhone.valueOf, so the value must match a
			// constant name; onLoad seeds it with Day for that reason.
			String aValue = (String)mFormStore.get(KEY_MAPPING.get(ShowGuestValidation.FormItem.PreferredPhone));
			return PreferredPhone.valueOf(aValue);
		}
	};

	/**
	 * Translates validation form items to this presenter's keys; the adapter above treats any item
	 * missing here as having no value.
	 */
	protected static final Map<ShowGuestValidation.FormItem, Key> KEY_MAPPING;
	static {
		Map<ShowGuestValidation.FormItem, Key> aMappings = new HashMap<>();
		aMappings.put(ShowGuestValidation.FormItem.FirstName, Key.FirstName);
		aMappings.put(ShowGuestValidation.FormItem.LastName, Key.LastName);
		aMappings.put(ShowGuestValidation.FormItem.Email, Key.Email);
		aMappings.put(ShowGuestValidation.FormItem.DayPhone, Key.DayPhone);
		aMappings.put(ShowGuestValidation.FormItem.EveningPhone, Key.EveningPhone);
		aMappings.put(ShowGuestValidation.FormItem.CellPhone, Key.CellPhone);
		aMappings.put(ShowGuestValidation.FormItem.Address1, Key.AddressOne);
		aMappings.put(ShowGuestValidation.FormItem.Address2, Key.AddressTwo);
		aMappings.put(ShowGuestValidation.FormItem.Address3, Key.AddressThree);
		aMappings.put(ShowGuestValidation.FormItem.City, Key.City);
		aMappings.put(ShowGuestValidation.FormItem.Zip, Key.Zip);
		aMappings.put(ShowGuestValidation.FormItem.State, Key.State);
		aMappings.put(ShowGuestValidation.FormItem.PreferredPhone, Key.PreferredPhone);
		KEY_MAPPING = aMappings;
	}
	/**
	 * Instance initializers run in textual order, so mGuestDataAccess is already assigned when
	 * this validator is built; moving this field above it would pass null.
	 */
	protected IOGuestValidation mValidation = new IOGuestValidation(mGuestDataAccess);

	//--- View
	public interface PhoneView {
		void setDay(String pDay);
		void setEvening(String pEvening);
		void setCell(String pCell);
		void setPreferred(String pPreferred);
	}

	public interface AddressView {
		void setAddressOne(String pAddressOne);
		void setAddressTwo(String pAddressTwo);
		void setAddressThree(String pAddressThree);
		void setCity(String pCity);
		void setState(String pState);
		void setZip(String pZip);
	}

	/**
	 * Contract the hosting screen implements; the phone and address sub-views receive field
	 * values, and the rest covers locking, progress, errors and closing.
	 */
	public interface IndividualNameAndEmailView {
		AddressView getAddress();
		PhoneView getPhone();
		void setLockdown(boolean pLocked);

		void workingIndicator(boolean pWorking);
		void displayErrors(List<ShowGuestValidation.FormItemError> pErrors);
		void displayError(Error pError);

		void dismiss();
	}

	/**
	 * MissingIOInformation is shown when validation flags the address; ShowError when the create
	 * request comes back with uid -1.
	 */
	public static enum Error {
		MissingIOInformation,
		ShowError
	}

	/**
	 * Name, email and order-date bundle handed in by contactLookup and onShowEdit and copied field
	 * by field into the store.
	 */
	public static class IOEntry {
		public String first;
		public String last;
		public String email;
		public long orderDate;

		public static IOEntry get(String pFirst, String pLast, String pEmail, long pOrderDate){
			IOEntry aEntry = new IOEntry();
			aEntry.first = pFirst;
			aEntry.last = pLast;
			aEntry.email = pEmail;
			aEntry.orderDate = pOrderDate;
			return aEntry;
		}
	}

	//--------------------------------------------------------------------
	/**
	 * Constructor
	 *
	 * @param pShowProvider
	 */
	//--------------------------------------------------------------------
	@Inject
	public CreateIndividualOrderPresenter(ShowProvider pShowProvider) {
		mShowProvider = pShowProvider;
	}

	@Override
	public void takeView(IndividualNameAndEmailView pView) {
		super.takeView(pView);

		// Registering lets the @Subscribe methods below receive IODetails and
		// CreateIndividualOrder replies; dropView unregisters, so replies arriving with no view
		// attached are not delivered here.
		mShowProvider.register(this);
	}

	@Override
	public void dropView(IndividualNameAndEmailView pView) {
		super.dropView(pView);

		mShowProvider.unregister(this);
	}

	@Override
	public void onLoad(JavaBundle savedInstance) {
		// The loaded guard makes the whole restore run once, so a second onLoad does not overwrite
		// edits with saved values.
		if (!loaded){
			if (savedInstance != null){
				if (savedInstance.containsKey(EDIT_KEY)){
					isEditing = savedInstance.getBoolean(EDIT_KEY);
				}
				if (savedInstance.containsKey(SHOW_KEY)){
					mShowId = savedInstance.getLong(SHOW_KEY);
				}
			}

			// Handle lock down
			if (!isEditing && mShowId != -1){
				getView().setLockdown(true);
			}

			mFormStore.populateFromSaved(savedInstance);
			// Default the preferred phone to Day so later parses of this field find a constant
			// name.
			if (mFormStore.get(Key.PreferredPhone) == null){
				mFormStore.put(Key.PreferredPhone, PreferredPhone.Day.toString());
			}
			// The order date defaults to the current time when neither saved state nor a lookup
			// supplied one, and is stored as a Long for the later casts.
			Long aOrderDate = (Long)mFormStore.get(Key.OrderDate);
			if (aOrderDate == null){
				aOrderDate = System.currentTimeMillis();
				mFormStore.put(Key.OrderDate, aOrderDate);
			}
			updateViewsFromNewData();

			super.onLoad(savedInstance);
		}
	}

	@Override
	public void onSave(JavaBundle outState) {
		// Writes the form values plus the editing flag and show id, which onLoad reads back in the
		// same keys.
		mFormStore.populateOutState(outState);
		outState.setBoolean(EDIT_KEY, isEditing);
		outState.setLong(SHOW_KEY, mShowId);
	}

	/**
	 * Name, email and date are always stored, but the views are refreshed only when details are
	 * given; updateViewsFromNewData never pushes name or email to the view in any case.
	 */
	public void contactLookup(IOEntry pEntry, GuestDetails pDetails){
		mFormStore.put(Key.FirstName, pEntry.first);
		mFormStore.put(Key.LastName, pEntry.last);
		mFormStore.put(Key.Email, pEntry.email);
		mFormStore.put(Key.OrderDate, pEntry.orderDate);

		if (pDetails != null){
			updateStoreFromDetails(pDetails);
			updateViewsFromNewData();
		}
	}

	/**
	 * Switches to editing an existing show: stores the entry, then requests that show's details,
	 * which arrive later in onIODetails and fill the address and phone fields.
	 */
	public void onShowEdit(IOEntry pEntry, long pShowID) {
		mShowId = pShowID;

		mFormStore.put(Key.FirstName, pEntry.first);
		mFormStore.put(Key.LastName, pEntry.last);
		mFormStore.put(Key.Email, pEntry.email);
		mFormStore.put(Key.OrderDate, pEntry.orderDate);

		isEditing = true;
		mShowProvider.request(IODetails.Request.get(mShowId));
	}

	/**
	 * Clears the store, unlocks the form and pushes the cleared values, so every phone and address
	 * field is shown blank.
	 */
	public void reset(){
		mFormStore.reset();
		getView().setLockdown(false);
		updateViewsFromNewData();
	}

	/**
	 * Checks in order: field errors first, then the address error, and only when both pass
	 * submits; the working indicator turned on here is turned off in onCreateShowResponse.
	 */
	public void validate(){
		ShowGuestValidation.ValidationResult aResult = mValidation.validate();
		if (aResult.getInvalidItems().size() > 0){
			getView().displayErrors(aResult.getInvalidItems());
		} else if (aResult.displayAddressError()){
			getView().displayError(Error.MissingIOInformation);
		} else {
			getView().workingIndicator(true);
			// With no attached show a new order is created; otherwise the show id is passed so the
			// order is tied to that show.
			if (mShowId == -1){
				mShowProvider.request(CreateIndividualOrder.Request.get(getDetailsFromForm(), (Long)mFormStore.get(Key.OrderDate)));
			} else {
				mShowProvider.request(CreateIndividualOrder.Request.get(getDetailsFromForm(), (Long)mFormStore.get(Key.OrderDate), mShowId));
			}
		}
	}

	//--------------------------------------------------------------------
	// Model Subs
	//--------------------------------------------------------------------
	@Subscribe
	public void onIODetails(IODetails pDetails){
		// Reply to the request made in onShowEdit: order date and guest details go into the store,
		// then the phone and address fields are refreshed.
		updateStoreFromIODetails(pDetails);
		updateViewsFromNewData();
	}

	@Subscribe
	public void onCreateShowResponse(CreateIndividualOrder pCreateOrder){
		// A uid of -1 marks a failed create, which keeps the dialog open with ShowError; any other
		// uid closes it.
		if (pCreateOrder.uid == -1){
			getView().workingIndicator(false);
			getView().displayError(Error.ShowError);
		} else {
			getView().workingIndicator(false);
			getView().dismiss();
		}
	}

	//--------------------------------------------------------------------
	// View Subs
	//--------------------------------------------------------------------
	public void onChange(Key pKey, Object pValue){
		// Drops one trailing hyphen from a zip, e.g. "12345-" becomes "12345", while "12345-6789"
		// is kept; the cast assumes zip values arrive as Strings.
		if (pKey == Key.Zip){
			String pString = (String)pValue;
			if (pString.length() > 0 && pString.charAt(pString.length() - 1) == '-'){
				pValue = pString.substring(0, pString.length() - 1);
			}
		}
		mFormStore.put(pKey, pValue);
	}

	//--------------------------------------------------------------------
	// Util
	//--------------------------------------------------------------------
	private void updateStoreFromIODetails(IODetails pDetails){
		mFormStore.put(Key.OrderDate, pDetails.orderDate);
		updateStoreFromDetails(pDetails.details);
	}

	private void updateStoreFromDetails(final GuestDetails pDetails){
		// Each field is copied only when non-null, so values already in the store survive where
		// the details leave a field empty.
		if (pDetails.getAddress().getAddress1() != null){
			mFormStore.put(Key.AddressOne, pDetails.getAddress().getAddress1());
		}
		if (pDetails.getAddress().getAddress2() != null){
			mFormStore.put(Key.AddressTwo, pDetails.getAddress().getAddress2());
		}
		if (pDetails.getAddress().getAddress3() != null){
			mFormStore.put(Key.AddressThree, pDetails.getAddress().getAddress3());
		}
		if (pDetails.getAddress().getCity() != null){
			mFormStore.put(Key.City, pDetails.getAddress().getCity());
		}
		if (pDetails.getAddress().getState() != null){
			mFormStore.put(Key.State, pDetails.getAddress().getState());
		}
		if (pDetails.getAddress().getZip() != null){
			mFormStore.put(Key.Zip, pDetails.getAddress().getZip());
		}

		if (pDetails.getPhone().getDay() != null) {
			mFormStore.put(Key.DayPhone, pDetails.getPhone().getDay());
		}
		if (pDetails.getPhone().getEvening() != null) {
			mFormStore.put(Key.EveningPhone, pDetails.getPhone().getEvening());
		}
		if (pDetails.getPhone().getCell() != null) {
			mFormStore.put(Key.CellPhone, pDetails.getPhone().getCell());
		}
		if (pDetails.getPhone().getPreferredPhone() != null) {
			mFormStore.put(Key.PreferredPhone, pDetails.getPhone().getPreferredPhone().toString());
		}
	}

	/**
	 * Returns a live view over the store rather than a snapshot: each getter reads the store when
	 * called, so later edits show through.
	 */
	private GuestDetails getDetailsFromForm(){
		return new GuestDetails() {
			private Phone phone = new Phone(){
				@Override
				public String getDay() {
					return (String)mFormStore.get(Key.DayPhone);
				}

				@Override
				public String getEvening() {
					return (String)mFormStore.get(Key.EveningPhone);
				}

				@Override
				public String getCell() {
					return (String)mFormStore.get(Key.CellPhone);
				}

				@Override
				public PreferredPhone getPreferredPhone() {
					// Falls back to Day when no preferred phone has been stored, instead of
					// parsing a missing value.
					if (!mFormStore.contains(Key.PreferredPhone)){
						return PreferredPhone.Day;
					} else {
						return PreferredPhone.valueOf((String)mFormStore.get(Key.PreferredPhone));
					}
				}
			};
			private Address address = new Address(){
				@Override
				public String getAddress1() {
					return (String)mFormStore.get(Key.AddressOne);
				}

				@Override
				public String getAddress2() {
					return (String)mFormStore.get(Key.AddressTwo);
				}

				@Override
				public String getAddress3() {
					return (String)mFormStore.get(Key.AddressThree);
				}

				@Override
				public String getCity() {
					return (String)mFormStore.get(Key.City);
				}

				@Override
				public String getState() {
					return (String)mFormStore.get(Key.State);
				}

				@Override
				public String getZip() {
					return (String)mFormStore.get(Key.Zip);
				}
			};

			// Fixed values for fields this form does not collect: guest id -1, empty middle and
			// preferred names, female gender, and a non-editable email with no message.
			@Override
			public long getGuestID() {
				return -1;
			}

			@Override
			public String getFirstName() {
				return (String)mFormStore.get(Key.FirstName);
			}

			@Override
			public String getMiddleName() {
				return "";
			}

			@Override
			public String getLastName() {
				return (String)mFormStore.get(Key.LastName);
			}

			@Override
			public String getPreferredName() {
				return "";
			}

			@Override
			public String getEmail() {
				return (String)mFormStore.get(Key.Email);
			}

			@Override
			public boolean isEmailEditable() {
				return false;
			}

			@Override
			public String getEmailMessage() {
				return null;
			}

			@Override
			public Gender getGender() {
				return Gender.Female;
			}

			@Override
			public Phone getPhone() {
				return phone;
			}

			@Override
			public Address getAddress() {
				return address;
			}
		};
	}

	/**
	 * Only TEXT keys are pushed and a null value becomes "", so OrderDate (LONG) is skipped and
	 * name and email hit the default branch and never reach the view.
	 */
	private void updateViewsFromNewData(){
		for (Key aKey : Key.values()){

			if (aKey.getType() == FormStore.FormType.TEXT){
				String aValue = (String)mFormStore.get(aKey);
				if (aValue == null){
					aValue = "";
				}
				switch (aKey){
					case DayPhone:
						getView().getPhone().setDay(aValue);
						break;
					case EveningPhone:
						getView().getPhone().setEvening(aValue);
						break;
					case CellPhone:
						getView().getPhone().setCell(aValue);
						break;
					case AddressOne:
						getView().getAddress().setAddressOne(aValue);
						break;
					case AddressTwo:
						getView().getAddress().setAddressTwo(aValue);
						break;
					case AddressThree:
						getView().getAddress().setAddressThree(aValue);
						break;
					case City:
						getView().getAddress().setCity(aValue);
						break;
					case State:
						getView().getAddress().setState(aValue);
						break;
					case Zip:
						getView().getAddress().setZip(aValue);
						break;
					case PreferredPhone:
						getView().getPhone().setPreferred(aValue);
						break;
					default:
						break;
				}
			}

		}
	}

//----------------------------------------------------------------------------
// Enum
//----------------------------------------------------------------------------

	public static enum Key implements FormStore.FormItem{
		/**
		 * Each constant carries its FormStore type; updateViewsFromNewData relies on it to decide
		 * which keys go to the view.
		 */
		FirstName(FormStore.FormType.TEXT),
		LastName(FormStore.FormType.TEXT),
		Email(FormStore.FormType.TEXT),
		DayPhone(FormStore.FormType.TEXT),
		EveningPhone(FormStore.FormType.TEXT),
		CellPhone(FormStore.FormType.TEXT),
		AddressOne(FormStore.FormType.TEXT),
		AddressTwo(FormStore.FormType.TEXT),
		AddressThree(FormStore.FormType.TEXT),
		City(FormStore.FormType.TEXT),
		Zip(FormStore.FormType.TEXT),
		State(FormStore.FormType.TEXT),
		PreferredPhone(FormStore.FormType.TEXT),
		/**
		 * The only LONG key; every read of it is cast to Long.
		 */
		OrderDate(FormStore.FormType.LONG);

		private FormStore.FormType type;
		Key(FormStore.FormType pType){
			type = pType;
		}

		@Override
		public FormStore.FormType getType() {
			return type;
		}
	}

}

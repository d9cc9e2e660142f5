/*
 * Presenter for a guest form that adds or edits a guest in a show, converts a guest to an
 * individual order, and submits a guest's order. go() registers this object on the Otto bus and
 * with each provider, then asks for network state, direct-ship status, the show date and, for an
 * existing guest, its details, balance, direct-shipping flag and conversion eligibility. The
 * asynchronous replies land in the @Subscribe handlers and provider callbacks, which store flags
 * in shared fields and call updateButtons() to recompute which actions the View shows. Form edits
 * accumulate in mStringItems, indexed by FormItem ordinal, and are snapshotted into SaveGuest
 * objects whenever a save or conversion request is sent. unregister() must mirror go() so no
 * callbacks reach a detached View.
 */
package com.garmedor.android.logic;

import static com.garmedor.android.logic.validation.ShowGuestValidation.isEmpty;

import com.garmedor.android.annotations.GuestID;
import com.garmedor.android.annotations.ShowID;
import com.garmedor.android.data.DeviceProvider;
import com.garmedor.android.data.DirectShipProvider;
import com.garmedor.android.data.GuestBalancedProvider;
import com.garmedor.android.data.GuestCheckedOutProvider;
import com.garmedor.android.data.GuestDirectShippingProvider;
import com.garmedor.android.data.GuestProvider;
import com.garmedor.android.data.OrderSubmitProvider;
import com.garmedor.android.data.ShowDateProvider;
import com.garmedor.android.data.ShowProvider;
import com.garmedor.android.data.event.ConsultantDirectShipState;
import com.garmedor.android.data.event.ContactLookupEvent;
import com.garmedor.android.data.event.ConvertToIO;
import com.garmedor.android.data.event.DeviceNetworkEvent;
import com.garmedor.android.data.event.GuestDetailUpdate;
import com.garmedor.android.data.event.GuestIOCheck;
import com.garmedor.android.data.event.ShowDisplayEvent;
import com.garmedor.android.data.event.UniqueEmailUpdate;
import com.garmedor.android.data.event.UpdateComplete;
import com.garmedor.android.data.event.UpdateComplete.Type;
import com.garmedor.android.data.model.GuestDetails;
import com.garmedor.android.data.model.GuestDetails.Address;
import com.garmedor.android.logic.GuestInformationPresenter.View.ButtonState;
import com.garmedor.android.logic.GuestInformationPresenter.View.FormError;
import com.garmedor.android.logic.GuestInformationPresenter.View.MessageError;
import com.garmedor.android.logic.GuestInformationPresenter.View.Processing;
import com.garmedor.android.logic.validation.IOGuestValidation;
import com.garmedor.android.logic.validation.ShowGuestValidation;
import com.garmedor.android.logic.validation.ShowGuestValidation.FormItem;
import com.garmedor.android.logic.validation.ShowGuestValidation.FormItemError;
import com.garmedor.android.logic.validation.ShowGuestValidation.ShowGuestData;
import com.garmedor.android.logic.validation.ShowGuestValidation.ValidationResult;
import com.garmedor.android.view.Gender;
import com.garmedor.android.view.Navigation;
import com.garmedor.android.view.PreferredPhone;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.caldevo.shared.logic.validator.model.response.TPCAddressValidationResponse;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import javax.inject.Inject;

public class GuestInformationPresenter implements Presenter, SelfRegister
{
	/**
	 * Operations the presenter drives on its screen; the presenter only pushes state through these
	 * and never reads values back from the View.
	 */
	public interface View
	{
		public enum FormError
		{
			Empty, AddressPhone, IOValidation;
		}
		public enum MessageError
		{
			IOSync,
			IOSyncFailure,
			Duplicate,
			Consultant
		}
		public enum Processing
		{
			Show, Guest, ConvertIO, Complete;
		}
		public enum ButtonState
		{
			Visible, Disabled, Gone;
		}

		void deleteGuest(ButtonState pState);
		void displayUpdate(Processing pProcessing);
		void displayError(MessageError pError, String pDetails);
		void displayFullAddressWarning();
		void setEnabledInput(boolean pEnable);
		void displayError(List<FormItemError> pErrors, FormError pFormError);
		void displaySubmittingOrder();
		void displaySubmitOrderResult(OrderSubmitStatus pSubmit, String pMsg);
		void setName(String pFirst, String pMiddle, String pLast);
		void setPreferredName(String pName);
		void setEmail(String pEmail);
		void setEmailMessage(String pMessage);
		void setGender(Gender pGender);
		void setState(String pState);
		void setCity(String pCity);
		void setZip(String pZip);
		void setAddress(String pAddress, String pAddress2, String pAddress3);
		void setPhone(String pDay, String pEvening, String pCell, PreferredPhone pPreferred);
		void close(long... pIDs);
		void setPresenter(GuestInformationPresenter pPresenter);
		void convertToIO(ButtonState pState);
		void submitOrder(ButtonState pState);
		void displaySubmitRequest();
		void displaySubmitRequest(String pAmount);
		void displayItemsAndSpecials(boolean pUseShowDate);
		void setItemsAndSpecialsToday(boolean pSelected);
		void displayIOConfirm();
	}
	
	/**
	 * Individual order id reported by a successful conversion; -1 means no conversion has
	 * completed, and onMoveToNewIO ignores the request until it changes.
	 */
	protected long mNewIOID = -1;
	protected View mView;
	protected GuestCheckedOutProvider mCheckoutQuery;
	protected GuestProvider mGuestProvider;
	protected long mGuestID;
	protected long mShowID;
	protected ShowProvider mShowProvider;
	protected Bus mEventBus;
	protected Gender mGender = Gender.Female;
	protected PreferredPhone mPreferredPhone = PreferredPhone.None;
	/**
	 * Set once the first go() finishes, so later go() calls re-register and refresh device and
	 * date state without refetching the guest.
	 */
	protected boolean init = false;
	protected DeviceProvider mDeviceProvider;
	protected DirectShipProvider mDirectShipProvider;
	/**
	 * Set after the incomplete-address warning has been shown once, so the next Done proceeds past
	 * it; onAddAddress clears it again.
	 */
	protected boolean mDirectAddressCheck = false;
	protected boolean mOnline = false;

	/**
	 * True when the guest's items and specials use the show date rather than today; guest details,
	 * the consultant direct-ship state and the today/show-date actions all change it.
	 */
	protected boolean mUseShowDate = false;
	
	protected GuestBalancedProvider mGuestBalanced;
	protected ShowDateProvider mShowDateProvider;
	protected OrderSubmitProvider mOrderSubmitProvider;
	protected GuestDirectShippingProvider mGuestDirectShippingProvider;
	
	protected Navigation mNavigation;
	
	/**
	 * Current form text, one slot per FormItem ordinal; slots stay null until onFormUpdate writes
	 * them.
	 */
	protected String[] mStringItems;
	/**
	 * All three calendars use the America/Chicago zone, so the month comparisons in updateButtons
	 * are made in that zone regardless of device settings.
	 */
	protected Calendar 
		mShowDate,
		mCurrentDate,
		mLastDateCurrentMonth;
	
	/**
	 * The flags below start false and are filled in by asynchronous callbacks; updateButtons reads
	 * them all on each call, so it can run before every answer has arrived.
	 */
	protected boolean mCanConvertToIO;
	protected boolean 
		mIsDirectShipGroup = false,
		mIsBalanced = false, 
		mIsCheckedOut = false, 
		mIsDirectShipping = false, 
		mIsSubmitted = false;

	/**
	 * Amount still owed on the guest, as reported by the balance callback; requestOrderSubmit
	 * shows it only when it is above zero.
	 */
	protected BigDecimal mOPADue = BigDecimal.ZERO;
	
	/**
	 * Dependencies come from injection; a guest id of -1 marks a new guest being added rather than
	 * an existing one being edited.
	 */
	@Inject
	GuestInformationPresenter(View pView, GuestProvider pProvider, @GuestID long pGuestID, @ShowID long pShowID, ShowProvider pShowProvider, DeviceProvider pDeviceProvider, Navigation pNavigation, Bus pEventBus, GuestCheckedOutProvider pCheckedOut, DirectShipProvider pDirectShip, GuestBalancedProvider pGuestBalanced, ShowDateProvider pDateProvider, GuestDirectShippingProvider pGuestDirectShipping, OrderSubmitProvider pOrderSubmitProvider)
	{
		mView = pView;
		mCheckoutQuery = pCheckedOut;
		mGuestProvider = pProvider;
		mShowProvider = pShowProvider;
		mEventBus = pEventBus;
		mGuestID = pGuestID;
		mShowID = pShowID;
		
		mNavigation = pNavigation;
		mStringItems = new String[FormItem.values().length];
		mDeviceProvider = pDeviceProvider;
		mDirectShipProvider = pDirectShip;
		mGuestBalanced = pGuestBalanced;
		mShowDateProvider = pDateProvider;
		mOrderSubmitProvider = pOrderSubmitProvider;
		mGuestDirectShippingProvider = pGuestDirectShipping;

		mShowDate = Calendar.getInstance(TimeZone.getTimeZone("America/Chicago"));
		mCurrentDate = Calendar.getInstance(TimeZone.getTimeZone("America/Chicago"));
		mCurrentDate.setTimeInMillis(System.currentTimeMillis());
		mLastDateCurrentMonth = Calendar.getInstance(TimeZone.getTimeZone("America/Chicago"));
		// Builds the end of the current month: for a current date in a 30-day month this becomes
		// the 30th at 23:59:59, which updateButtons uses to tell whether the show falls in a later
		// month.
		mLastDateCurrentMonth.set(Calendar.DATE, mCurrentDate.getActualMaximum(Calendar.DATE));
		mLastDateCurrentMonth.set(Calendar.HOUR_OF_DAY, 23);
		mLastDateCurrentMonth.set(Calendar.MINUTE, 59);
		mLastDateCurrentMonth.set(Calendar.SECOND, 59);
		// The show date starts at epoch zero so the date comparisons have a defined value before
		// onShowDate supplies the real date.
		mShowDate.setTimeInMillis(0);
	}
		
	/**
	 * Must run before any callback can arrive, since every provider reply and bus event reaches
	 * this object only after the register calls here.
	 */
	@Override
	public void go()
	{
		mEventBus.register(this);
		mCheckoutQuery.register(this);
		mDirectShipProvider.register(this);
		mGuestBalanced.register(this);
		mShowDateProvider.register(this);
		mGuestDirectShippingProvider.register(this);
		mOrderSubmitProvider.register(this);
		mView.setPresenter(this);
		mDeviceProvider.requestDevice(new DeviceNetworkEvent.Request());
		mDirectShipProvider.requestConsultantDirectShip();
		mShowDateProvider.requestShowDate(mShowID);
		updateUseShowDate();

		if (!init)
		{
			// Only an existing guest has stored details, balance and shipping state to fetch; a
			// new guest starts from the defaults.
			if (mGuestID != -1)
			{
				mGuestProvider.requestGuest(mGuestID, GuestDetailUpdate.class);
				mGuestProvider.requestGuest(mGuestID, GuestIOCheck.class);
				mGuestBalanced.isGuestBalanced(mGuestID);
				mGuestDirectShippingProvider.isGuestDirectShipping(mGuestID);
			}
			
			// Sets initial button states from the defaults so the View is consistent before any
			// reply arrives.
			updateButtons();
			init = true;
		}
	}

	@Override
	public void unregister()
	{
		mEventBus.unregister(this);
		mCheckoutQuery.unregister(this);
		mDirectShipProvider.unregister(this);
		mGuestBalanced.unregister(this);
		mShowDateProvider.unregister(this);
		mGuestDirectShippingProvider.unregister(this);
		mOrderSubmitProvider.unregister(this);
	}
	
	/**
	 * Starts the checked-out query for the loaded guest, takes the guest's stored show-date
	 * choice, and fills the form.
	 */
	@Subscribe public void onGuestDetail(GuestDetailUpdate pUpdate)
	{
		mCheckoutQuery.check(pUpdate.guestID);
		mUseShowDate = pUpdate.mUseShowDate;
		updateUseShowDate();
		updateUI(pUpdate.details);
	}
	
	@Subscribe public void onGuestLookup(ContactLookupEvent pEvent)
	{
		updateUI(pEvent.details);
	}
	
	/**
	 * Closes the screen when the update it waits for finishes: a change to this show, to this
	 * guest, or any new guest, passing the new id in that last case.
	 */
	@Subscribe public void onUpdateComplete(UpdateComplete pUpdate)
	{
		// After onDelete this flag is set, so the completion for the delete request does not
		// trigger any of these close calls.
		if (!mDeleteShutdown)
		{
			if (pUpdate.type == Type.Show && pUpdate.id == mShowID)
			{
				mView.close();
			}
			else if (pUpdate.type == Type.Guest && pUpdate.id == mGuestID)
			{
				mView.close();
			}
			else if (pUpdate.type == Type.NewGuest)
			{
				mView.close(pUpdate.id);
			}
		}
	}
	
	/**
	 * Reply to the unique-email test started in isValid; the save itself is triggered here when
	 * the address is accepted.
	 */
	@Subscribe public void onUniqueUpdate(UniqueEmailUpdate pUpdate)
	{
		if (pUpdate.showID == mShowID)
		{
			String aReturnedEmail = mStringItems[FormItem.Email.ordinal()];
			// A reply for an older or different address is ignored, which is why isValid writes
			// any generated email back into mStringItems before testing it.
			if (aReturnedEmail.equals(pUpdate.emailAddress))
			{
				// only process if the emails match
				switch (pUpdate.errorType)
				{
					case None:
						saveGuest();
						break;
					case NotUnique:
						mView.displayError(MessageError.Duplicate, pUpdate.error);
						break;
					case ConsultantEmail:
						mView.displayError(MessageError.Consultant, pUpdate.error);
						break;
					default:
						break;
				}
			}			
		}
	}
	
	@Subscribe public void onGuestIOUpdate(GuestIOCheck pIOCheck)
	{
		mCanConvertToIO = pIOCheck.canConvertToIO;
		updateButtons();
	}
	
	@Subscribe public void onNetworkState(DeviceNetworkEvent pEvent)
	{
		mOnline = pEvent.isConnected;
		updateButtons();
	}
	
	/**
	 * Reply to onConvertToIO; events for other guests are ignored.
	 */
	@Subscribe public void onGuestConvert(ConvertToIO pEvent)
	{
		if (mGuestID == pEvent.guestID)
		{
			switch (pEvent.status)
			{
				case AllSynced:
					// Stores the new order id so onMoveToNewIO can navigate to it after the View
					// shows completion.
					mNewIOID = pEvent.individualOrderId;
					mView.displayUpdate(Processing.Complete);
					break;
				case Failed:
					mView.displayError(MessageError.IOSync, pEvent.message);
					break;
				case MissingIO:
					mView.displayError(MessageError.IOSyncFailure, pEvent.message);
					break;
			}
		}
	}
	
	/**
	 * Provider callback; a checked-out guest loses editing and the delete button, and checked-out
	 * plus submitted state also decides whether the submit button can appear.
	 */
	public void onGuestCheckedOut(long pGuestId, boolean isCheckedOut, boolean pSubmitted)
	{
  		if (mGuestID == pGuestId)
		{
			mIsCheckedOut = isCheckedOut;
			mIsSubmitted = pSubmitted;
			updateButtons();
		}
	}

	/**
	 * Provider callback for the consultant's direct-ship status.
	 */
	public void onConsultantDirectShip(ConsultantDirectShipState pState)
	{
		mIsDirectShipGroup = pState.directShip;
		// Outside a direct-ship group the show date is always used for items and specials.
		if (!mIsDirectShipGroup)
		{
			mUseShowDate = true;
		}
		updateButtons();
	}

	/**
	 * Provider callback carrying whether the guest's balance is settled and the amount still due;
	 * a balanced guest gets an enabled submit button instead of a disabled one.
	 */
	public void onGuestBalanced(long pGuestId, boolean pBalanced, BigDecimal pOpaDue)
	{
		if (pGuestId == mGuestID)
		{
			mIsBalanced = pBalanced;
			mOPADue = pOpaDue;
			updateButtons();
		}
	}

	/**
	 * Replaces the epoch placeholder with the real show date, so month checks in updateButtons
	 * become meaningful.
	 */
	public void onShowDate(long pShowId, Calendar pShowDate)
	{
		if (pShowId == mShowID)
		{
			mShowDate = pShowDate;
			updateButtons();
		}
	}

	public void isDirectShipping(long pGuestId, boolean pIsDirectShipping)
	{
		if (mGuestID == pGuestId)
		{
			mIsDirectShipping = pIsDirectShipping;
		}
		updateButtons();
	}

	/**
	 * Suppresses closing in onUpdateComplete once a delete has been requested.
	 */
	protected boolean mDeleteShutdown = false;
	public void onDelete()
	{
		mDeleteShutdown = true;
		// The request carries only the guest id, with no details, unlike the edit request built in
		// saveGuest.
		mGuestProvider.updateRequest(new UpdateComplete.GuestDetailsUpdateRequest(mGuestID));
	}
	
	/**
	 * isValid starts the asynchronous email check and saves through onUniqueUpdate.
	 */
	public void onDone()
	{
		// everything is in the form
		if (isValid())
		{
			saveGuest();
		}
	}
	
	public void onAddAddress()
	{
		mDirectAddressCheck  = false;
	}
	
	/**
	 * Checks the stricter individual-order rules before asking the user to confirm; an address
	 * problem is reported as IOValidation, other missing fields as Empty.
	 */
	public void validateConvertToIO()
	{
		ValidationResult aResult = new IOGuestValidation(mDataAccess).validate();
		if (aResult.getInvalidItems().size() > 0 || aResult.displayAddressError())
		{
			mView.displayError(aResult.getInvalidItems(), aResult.displayAddressError() ? FormError.IOValidation : FormError.Empty);
		}
		else
		{
			mView.displayIOConfirm();
		}
	}
	
	/**
	 * Sends a snapshot of the current form along with the conversion request; the result arrives
	 * in onGuestConvert.
	 */
	public void onConvertToIO()
	{
		mView.displayUpdate(Processing.ConvertIO);
		mGuestProvider.updateRequest(new ConvertToIO.Request(mGuestID, new SaveGuest(mGuestID, mStringItems, mGender, mPreferredPhone)));		
	}
	
	public void onMoveToNewIO()
	{
		if (mNewIOID != -1)
		{
			mNavigation.request(ShowDisplayEvent.getDisplay(mNewIOID));
		}
	}
	
	public void onTodayDate()
	{
		mUseShowDate = false;
		updateButtons();
	}
	
	public void onShowDate()
	{
		mUseShowDate = true;		
	}

	/**
	 * With 12.5 due, the prompt receives the amount formatted by the default-locale currency
	 * format; with zero or less it gets the plain prompt.
	 */
	public void requestOrderSubmit()
	{
		if (mOPADue.compareTo(BigDecimal.ZERO) > 0)
		{
			mView.displaySubmitRequest(NumberFormat.getCurrencyInstance().format(mOPADue));
		}
		else
		{
			mView.displaySubmitRequest();			
		}
	}
	
	public void onOrderSubmit()
	{
		mView.displaySubmittingOrder();
		mOrderSubmitProvider.submitOrder(mGuestID);
	}
	
	public void onOrderSubmitted(OrderSubmitStatus pStatus, String pMessage)
	{
		mView.displaySubmitOrderResult(pStatus, pMessage);
	}
	
	/**
	 * Stores one field's text in its ordinal slot; for example a zip entered as "60614-" is stored
	 * as "60614", while an empty string passes through unchanged because of the length check.
	 */
	public void onFormUpdate(FormItem pItem, String pString)
	{
		// drop a trailing hyphen from the zip code
		String aValue;
		if (pItem == FormItem.Zip && pString.length() > 0 && pString.charAt(pString.length() - 1) == '-')
		{
			aValue = pString.substring(0, pString.length() - 1);
		}
		else
		{
			aValue = pString;
		}
		
		mStringItems[pItem.ordinal()] = aValue;
	}
	
	public void onGenderSelect(Gender pGender)
	{
		mGender = pGender;
	}
	
	public void onPreferredPhone(PreferredPhone pPhone)
	{
		mPreferredPhone = pPhone;
	}
	
	/** Helpers **/
	
	protected void updateButtons()
	{
		// Recomputes every action's state from the shared flags; each callback calls it, so it
		// must be idempotent.
		boolean enableInput = true;
		// Conversion is offered only outside a direct-ship group; for example, with conversion
		// allowed, no group and no network, the button is shown disabled.
		if (mCanConvertToIO && !mIsDirectShipGroup)
		{
			if (mOnline)
			{
				mView.convertToIO(ButtonState.Visible);
			}
			else
			{
				mView.convertToIO(ButtonState.Disabled);
			}
		}
		else
		{
			mView.convertToIO(ButtonState.Gone);
		}

		// Compares only the month field, so the choice between today and the show date is offered
		// when the show is in a different month from now.
		if (mIsDirectShipGroup)
		{
			mView.displayItemsAndSpecials(mCurrentDate.get(Calendar.MONTH) != mShowDate.get(Calendar.MONTH));
		}

		// Submit is offered only for a direct-ship group guest who is checked out, direct shipping
		// and not yet submitted; otherwise it is hidden.
		if (mIsDirectShipGroup && mIsCheckedOut && mIsDirectShipping && !mIsSubmitted)
		{
			ButtonState aState = ButtonState.Disabled;
			if (mIsBalanced)
			{
				aState = ButtonState.Visible;
			}
			// When the show falls after the current month and the show date is chosen, submitOrder
			// is not called here at all, so the button keeps whatever state it had before.
			if (mShowDate.after(mLastDateCurrentMonth))
			{
				if (!mUseShowDate)
				{
					mView.submitOrder(aState);
				}
			}
			else
			{
				mView.submitOrder(aState);
			}
		}
		else
		{
			mView.submitOrder(ButtonState.Gone);
		}

		// A new guest has no stored record, so input and delete are left as the View set them.
		if (mGuestID != -1)
		{
			mView.setEnabledInput(mIsCheckedOut ? false : enableInput);
			mView.deleteGuest(mIsCheckedOut ? ButtonState.Gone : ButtonState.Visible);
		}
	}

	protected void updateUseShowDate()
	{
		mView.setItemsAndSpecialsToday(!mUseShowDate);
	}
	
	/**
	 * Fills every form field from the details; when none of the three phone numbers has a value,
	 * the phone fields are cleared and the preferred phone set to None.
	 */
	protected void updateUI(GuestDetails pDetails)
	{
		mView.setName(pDetails.getFirstName(), pDetails.getMiddleName(), pDetails.getLastName());
		mView.setPreferredName(pDetails.getPreferredName());
		mView.setEmail(pDetails.getEmail());
		// The explanatory message is shown only when the email cannot be edited.
		if (!pDetails.isEmailEditable())
		{
			mView.setEmailMessage(pDetails.getEmailMessage());
		}
		mView.setGender(pDetails.getGender());
		GuestDetails.Phone aPhone = pDetails.getPhone();
		if (!isEmpty(aPhone.getDay(),aPhone.getEvening(),aPhone.getCell()))
		{
			mView.setPhone(aPhone.getDay(),aPhone.getEvening(),aPhone.getCell(), aPhone.getPreferredPhone());
		}
		else
		{
			mView.setPhone("", "", "", PreferredPhone.None);
		}
		Address aAddress = pDetails.getAddress();
		mView.setAddress(aAddress.getAddress1(), aAddress.getAddress2(), aAddress.getAddress3());
		mView.setCity(aAddress.getCity());
		mView.setState(aAddress.getState());
		mView.setZip(aAddress.getZip());
	}
	
	/**
	 * Returns false on every path; success continues asynchronously through testUniqueEmail and
	 * onUniqueUpdate.
	 */
	protected boolean isValid()
	{
		ShowGuestValidation aValidation = new ShowGuestValidation(mDataAccess);
		ValidationResult aResult = aValidation.validate();
		
		boolean aDisplayAddressError = aResult.displayAddressError();
		// Address errors are reported as AddressPhone; other invalid fields are reported as Empty.
		if (aResult.getInvalidItems().size() > 0 || aDisplayAddressError)
		{
			mView.displayError(aResult.getInvalidItems(), aDisplayAddressError ? FormError.AddressPhone : FormError.Empty);
		}
		else
		{
			TPCAddressValidationResponse aResponse = aValidation.validateAddress(null);
			// The full-address warning applies only to a new guest in a direct-ship group whose
			// address fails validation, and only once until onAddAddress resets it.
			if (aResponse != null && mIsDirectShipGroup && !aResponse.validationPassed() && !mDirectAddressCheck && mGuestID == -1)
			{
				mDirectAddressCheck = true;
				mView.displayFullAddressWarning();
			}
			else
			{
				// all is good start the query
				String aEmail = mStringItems[FormItem.Email.ordinal()];
				// Without an email, SaveGuest builds one from the preferred phone; it is stored
				// back and shown so the later unique-email reply can match it.
				if (aEmail == null || aEmail.equals(""))
				{
					GuestDetails aDetails = new SaveGuest(mGuestID, mStringItems, mGender, mPreferredPhone);
					aEmail = aDetails.getEmail();
					mStringItems[FormItem.Email.ordinal()] = aEmail;
					updateUI(aDetails);
				}
				mShowProvider.testUniqueEmail(aEmail, mShowID, mGuestID);
			}			
		}
		return false;
	}
	
	/**
	 * New guests are added through the show provider and edits go through the guest provider; each
	 * path shows its own processing state, and completion closes the screen in onUpdateComplete.
	 */
	protected void saveGuest()
	{
		GuestDetails aDetails = new SaveGuest(mGuestID, mStringItems, mGender, mPreferredPhone); 
		if (mGuestID == -1) // add guest
		{
			mGuestProvider.updateUseShowDate(mGuestID, true);
			mShowProvider.updateShow(new UpdateComplete.GuestAddRequest(mShowID, aDetails, mUseShowDate));
			mView.displayUpdate(Processing.Show);
		}
		else // edit guest
		{
			mGuestProvider.updateRequest(new UpdateComplete.GuestDetailsUpdateRequest(mGuestID, aDetails, mUseShowDate));
			mView.displayUpdate(Processing.Guest);				
		}		
	}
	
	/**
	 * Class to pass form data in to edit/add details. This allows for data to be passed
	 * and can be checked against properties easily for edit.
	 */
	protected static class SaveGuest extends GuestDetails
	{
		protected Address mAddress;
		protected Phone mPhone;
		protected String[] mStringSource;
		protected long mGuestID;
		protected Gender mGender;
		
		/**
		 * The form array is cloned so later edits to mStringItems do not change a snapshot already
		 * handed to a provider.
		 */
		protected SaveGuest(long pGuestID, String[] pStringSource, Gender pGender, final PreferredPhone pPreferredPhone)
		{
			mStringSource = pStringSource.clone();
			mGuestID = pGuestID;
			mGender = pGender;
			// Address and phone read the cloned array lazily by FormItem ordinal, so they return
			// whatever the form held when the snapshot was taken.
			mAddress = new Address() 
			{
				public String getAddress1() 
				{
					return mStringSource[FormItem.Address1.ordinal()];
				}
				public String getAddress2()
				{
					return mStringSource[FormItem.Address2.ordinal()];
				}
				public String getAddress3() 
				{
					return mStringSource[FormItem.Address3.ordinal()];
				}
				public String getCity() 
				{
					return mStringSource[FormItem.City.ordinal()];
				}
				public String getState() 
				{
					return mStringSource[FormItem.State.ordinal()];
				}
				public String getZip() 
				{
					return mStringSource[FormItem.Zip.ordinal()];
				}
			};
			mPhone = new Phone() 
			{
				public PreferredPhone getPreferredPhone()
				{
					return pPreferredPhone;
				}
				public String getDay() 
				{
					return mStringSource[FormItem.DayPhone.ordinal()];
				}
				public String getEvening() 
				{
					return mStringSource[FormItem.EveningPhone.ordinal()];
				}
				public String getCell()
				{
					return mStringSource[FormItem.CellPhone.ordinal()];
				}
			};
		}

		@Override
		public long getGuestID() { return mGuestID; }

		@Override
		public String getFirstName() 
		{
			return mStringSource[FormItem.FirstName.ordinal()];
		}

		@Override
		public String getMiddleName() 
		{
			return mStringSource[FormItem.MiddleName.ordinal()];
		}

		@Override
		public String getLastName() 
		{
			return mStringSource[FormItem.LastName.ordinal()];
		}

		@Override
		public String getPreferredName() 
		{
			return mStringSource[FormItem.PreferredName.ordinal()];
		}

		/**
		 * An empty or null email is replaced by the preferred phone number followed by a fixed
		 * domain, so a guest without an address still gets a value.
		 */
		@Override
		public String getEmail() 
		{
			String aEmail = mStringSource[FormItem.Email.ordinal()];
			if (aEmail == null || aEmail.equals(""))
			{
				aEmail = getPreferredPhoneRealNumber() + "@guest-mail.example";
			}
			return aEmail;
		}

		/**
		 * With no preference set, returns the first non-empty of day, evening and cell; for
		 * example day "" and evening "5551234" yield "5551234". With a preference it returns that
		 * number as stored, which may be empty or null.
		 */
		protected String getPreferredPhoneRealNumber()
		{
			String aPhone = "";
			switch (mPhone.getPreferredPhone())
			{
				case None:
					for (String aItem : new String[]{mPhone.getDay(), mPhone.getEvening(), mPhone.getCell()})
					{
						if (aItem != null && !aItem.equals(""))
						{
							aPhone = aItem;
							break;
						}
					}
					break;
				case Evening:
					aPhone = mPhone.getEvening();
					break;
				case Day:
					aPhone = mPhone.getDay();
					break;
				case Cell:
					aPhone = mPhone.getCell();
					break;
			}
			return aPhone;
		}
		
		@Override
		public boolean isEmailEditable()
		{
			return true;
		}
		
		@Override
		public String getEmailMessage()
		{
			return null;
		}

		@Override
		public Gender getGender() 
		{
			return mGender;
		}

		@Override
		public Phone getPhone() 
		{
			return mPhone;
		}

		@Override
		public Address getAddress() 
		{
			return mAddress;
		}
	}
	
	/**
	 * Adapter the validators read the form through, backed directly by mStringItems and the
	 * current preferred phone rather than by a snapshot.
	 */
	protected ShowGuestData mDataAccess = new ShowGuestData()
	{
		@Override
		public String getFormItem(FormItem pItem) 
		{
			if (pItem == FormItem.PreferredPhone)
			{
				return "preferred";
			}
			return mStringItems[pItem.ordinal()];
		}
		
		@Override
		public PreferredPhone getPreferredPhone()
		{
			return mPreferredPhone;
		}
	};
	
	/**
	 * Outcome the order-submit provider reports through onOrderSubmitted, which passes it to the
	 * View unchanged.
	 */
	public static enum OrderSubmitStatus
	{
		FailedSubmission,
		SyncFailed,
		Success;
	}
}

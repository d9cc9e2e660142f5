/*
 * Form view for the address and phone part of an individual order, acting as the view side of
 * CreateIndividualOrderPresenter. The host activity injects the presenter in the constructor;
 * after inflation the fields are bound, each field gets a watcher or selection listener that
 * forwards its value to mPresenter.onChange under a Key, and the view then registers with
 * takeView. The presenter pushes data back through the PhoneView and AddressView adapters and
 * drives field locking, the progress dialog and the error dialogs; the view unregisters with
 * dropView on detach.
 */
package com.garmedor.android.ui.widget.individualorder;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.telephony.PhoneNumberUtils;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garmedor.android.R;
import com.garmedor.android.data.model.GuestDetails;
import com.garmedor.android.logic.CreateIndividualOrderPresenter;
import com.garmedor.android.logic.validation.ShowGuestValidation;
import com.garmedor.android.ui.NewIOCreateActivity;
import com.garmedor.android.ui.widget.FormEditText;
import com.garmedor.android.ui.widget.FormHintSpinner;
import com.garmedor.android.util.ZipLongWatcher;
import com.garmedor.android.validation.ErrorBuilder;
import com.garmedor.android.view.PreferredPhone;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * Its context must be a NewIOCreateActivity at runtime, since the constructor casts it for
 * injection and dismiss finishes it as an Activity.
 */
public class IOCreateView extends ScrollView implements CreateIndividualOrderPresenter.IndividualNameAndEmailView {
	
	//-------------------------------------------------------------
	// Members
	//-------------------------------------------------------------
	
	@BindView(R.id.address1)
	protected FormEditText mAddress1;
	
	@BindView(R.id.address2)
	protected FormEditText mAddress2;
	
	@BindView(R.id.address3)
	protected FormEditText mAddress3;
	
	@BindView(R.id.city)
	protected FormEditText mCity;
	
	@BindView(R.id.state)
	protected FormHintSpinner mState;
	
	@BindView(R.id.zip)
	protected FormEditText mZip;

	@BindView(R.id.dayPhone)
	protected FormEditText mDayPhone;
	
	@BindView(R.id.eveningPhone)
	protected FormEditText mEveningPhone;
	
	@BindView(R.id.cellPhone)
	protected FormEditText mCellPhone;
	
	@BindView(R.id.preferredPhone)
	protected FormHintSpinner mPreferredPhone;

	/**
	 * Filled by the host activity's inject call in the constructor, before onFinishInflate first
	 * uses it.
	 */
	@Inject @Named("Main")
	public CreateIndividualOrderPresenter mPresenter;

	//-------------------------------------------------------------
	// State
	//-------------------------------------------------------------
	
	protected ProgressDialog mWorking;
	
	//-------------------------------------------------------------
	// Constructor
	//-------------------------------------------------------------	

	public IOCreateView(Context context) {
		this(context, null);
	}

	public IOCreateView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public IOCreateView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		// Skipped in the layout editor preview; with any other context type the cast throws
		// ClassCastException.
		if(!isInEditMode()){
			((NewIOCreateActivity)context).inject(this);
		}
	}
	
	//-------------------------------------------------------------
	// Inflation
	//-------------------------------------------------------------
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		
		if(!isInEditMode()){
			// Fields must be bound before any listener is attached to them below.
			ButterKnife.bind(this);
			
			mAddress1.addTextChangedListner(new TextUpdate(CreateIndividualOrderPresenter.Key.AddressOne));
			mAddress2.addTextChangedListner(new TextUpdate(CreateIndividualOrderPresenter.Key.AddressTwo));
			mAddress3.addTextChangedListner(new TextUpdate(CreateIndividualOrderPresenter.Key.AddressThree));
			mCity.addTextChangedListner(new TextUpdate(CreateIndividualOrderPresenter.Key.City));
			// Spinner selections report the chosen string value, not its position.
			mState.setOnItemSelectedListener(new FormHintSpinner.OnItemSelectedListener(){
				@Override
				public void onItemSelected(String pValue, int pPosition) {
					mPresenter.onChange(CreateIndividualOrderPresenter.Key.State, pValue);
				}
			});
			mState.setValues(R.array.states_array);
			
			// The zip field gets two watchers: ZipLongWatcher and a TextUpdate that reports its
			// text under Key.Zip.
			mZip.addTextChangedListner(new ZipLongWatcher());
			mZip.addTextChangedListner(new TextUpdate(CreateIndividualOrderPresenter.Key.Zip));
			
			mDayPhone.addTextChangedListner(new PhoneTextUpdate(CreateIndividualOrderPresenter.Key.DayPhone));
			// Caps input at 14 characters with separators included; a formatted "(555) 555-5555"
			// is exactly 14.
			mDayPhone.setFilters(new InputFilter[]{ new InputFilter.LengthFilter(14) });
			
			mEveningPhone.addTextChangedListner(new PhoneTextUpdate(CreateIndividualOrderPresenter.Key.EveningPhone));
			mEveningPhone.setFilters(new InputFilter[]{ new InputFilter.LengthFilter(14) });
			
			mCellPhone.addTextChangedListner(new PhoneTextUpdate(CreateIndividualOrderPresenter.Key.CellPhone));
			mCellPhone.setFilters(new InputFilter[]{ new InputFilter.LengthFilter(14) });
			
			mPreferredPhone.setValues(R.string.label_item_please_select, R.array.phone_type);
			mPreferredPhone.setOnItemSelectedListener(new FormHintSpinner.OnItemSelectedListener(){
				@Override
				public void onItemSelected(String pValue, int pPosition) {
					mPresenter.onChange(CreateIndividualOrderPresenter.Key.PreferredPhone, pValue);
				}
			});
			
			// Called last, once every field is bound and wired, so the presenter can work with the
			// fields from here on.
			mPresenter.takeView(this);
		}
	}

	//-------------------------------------------------------------
	// View Detached From Window
	//-------------------------------------------------------------
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();

		// Pairs with takeView in onFinishInflate, releasing this view from the presenter when it
		// leaves the window.
		mPresenter.dropView(this);
	}
	
	/** -------------------------------------
	 * Save to bundle
	 */
	public void onSave(Bundle pBundle){
		// The platform Bundle is wrapped in JavaBundleImpl before reaching the presenter.
		mPresenter.onSave(new JavaBundleImpl(pBundle));
	}
	
	/** -------------------------------------
	 * Load from bundle
	 */
	public void onLoad(Bundle pBundle){
		// A null bundle reaches the presenter as null rather than as a wrapper around nothing.
		JavaBundleImpl aBundle = (pBundle == null ? null : new JavaBundleImpl(pBundle));
		mPresenter.onLoad(aBundle);
	}

	/** -------------------------------------
	 * Contact matched
	 * 
	 * Passes the matched guest details to the presenter
	 */
	public void onContactMatch(CreateIndividualOrderPresenter.IOEntry pEntry, GuestDetails pDetails){
		mPresenter.contactLookup(pEntry, pDetails);
	}

	/** -------------------------------------
	 * Show edit event fired
	 */
	public void onShowEdit(CreateIndividualOrderPresenter.IOEntry pEntry, long pShowId) {
		mPresenter.onShowEdit(pEntry, pShowId);
	}
	
	/** -------------------------------------
	 * Reset information
	 */
	public void reset(){
		// The presenter clears its state first; both spinners are then cleared with -1, the
		// position this view also uses when no phone type applies, and every field is unlocked.
		mPresenter.reset();

		mState.setSelection(-1);
		mPreferredPhone.setSelection(-1);
		
		setLockdown(false);
	}

	//-------------------------------------------------------------
	// Operations
	//-------------------------------------------------------------

	public void create(){
		// Only asks the presenter to validate; any outcome reaches this view through the callbacks
		// below.
		mPresenter.validate();
	}
	
	//-------------------------------------------------------------
	// IndividualNameAndEmailView
	//-------------------------------------------------------------

	/** -------------------------------------
	 * Show validation errors
	 */
	@Override
	public void displayErrors(List<ShowGuestValidation.FormItemError> pErrors) {
		// ErrorBuilder turns the list of form errors into one message string for the dialog.
		ErrorBuilder aBuilder = ErrorBuilder.getErrors(pErrors, getContext());

		new AlertDialog.Builder(getContext())
				.setTitle(R.string.title_validation_error)
				.setPositiveButton(R.string.button_okay, null)
				.setMessage(aBuilder.toString())
				.show();
	}

	/** -------------------------------------
	 * Show save errors
	 */
	@Override
	public void displayError(CreateIndividualOrderPresenter.Error pError) {
		ErrorBuilder aBuilder = new ErrorBuilder(getContext());
		
		switch(pError){
		case ShowError:
			// ShowError uses a fixed message resource instead of the builder's text.
			new AlertDialog.Builder(getContext())
					.setTitle(R.string.title_validation_error)
					.setMessage(R.string.message_error_syncing_show)
				 	.setPositiveButton(R.string.button_okay, null)
				 	.show();
			
			break;
		case MissingIOInformation:
			// No break: after adding the address error this case falls into default, which shows
			// the builder's text.
			aBuilder.addIOAddressError();
			
		default:
			// Any other error value reaches here with nothing added to the builder beforehand.
			new AlertDialog.Builder(getContext())
					.setTitle(R.string.title_validation_error)
					.setMessage(aBuilder.toString())
				 	.setPositiveButton(R.string.button_okay, null)
				 	.show();
			
		}
	}

	/**
	 * Locks or unlocks all ten form fields together; reset calls this with false.
	 */
	@Override
	public void setLockdown(boolean pLockdown) {
		mAddress1.setEnabled(!pLockdown);
		mAddress2.setEnabled(!pLockdown);
		mAddress3.setEnabled(!pLockdown);
		mCity.setEnabled(!pLockdown);
		mState.setEnabled(!pLockdown);
		mZip.setEnabled(!pLockdown);
		mDayPhone.setEnabled(!pLockdown);
		mEveningPhone.setEnabled(!pLockdown);
		mCellPhone.setEnabled(!pLockdown);
		mPreferredPhone.setEnabled(!pLockdown);
	}

	@Override
	public void workingIndicator(boolean pDisplay) {
		// Hiding dismisses the existing dialog but keeps the instance for later reuse.
		if(pDisplay == false){
			if(mWorking != null)
				mWorking.dismiss();
		} else {
			// One ProgressDialog is created lazily and reused; one already showing is dismissed
			// before being configured and shown again.
			if(mWorking == null)
				mWorking = new ProgressDialog(getContext());
			else
				mWorking.dismiss();
			
			mWorking.setIndeterminate(true);
			mWorking.setMessage(getContext().getString(R.string.message_syncing_show));
			mWorking.show();
		}
	}

	/**
	 * Closes the form by finishing the host activity, so getContext must be an Activity.
	 */
	@Override
	public void dismiss() {
		((Activity)getContext()).finish();
	}

	@Override
	public CreateIndividualOrderPresenter.PhoneView getPhone() {
		// A new adapter is returned on each call; it writes straight into this view's phone
		// fields.
		return new CreateIndividualOrderPresenter.PhoneView(){
			@Override
			public void setDay(String pPhone) {
				mDayPhone.setText("");
				mDayPhone.setText(pPhone);
			}
			
			@Override
			public void setEvening(String pPhone) {
				mEveningPhone.setText("");
				mEveningPhone.setText(pPhone);
			}
			
			@Override
			public void setCell(String pPhone) {
				mCellPhone.setText("");
				mCellPhone.setText(pPhone);
			}
			
			@Override
			public void setPreferred(String pPreferred) {
				// An empty string clears the selection; a null pPreferred throws
				// NullPointerException here.
				if(pPreferred.equals("")){
					mPreferredPhone.setSelection(-1);
				} else {
					// The string must name a PreferredPhone constant exactly, or valueOf throws
					// IllegalArgumentException, which is not caught.
					PreferredPhone aPhone = PreferredPhone.valueOf(pPreferred);
					
					try {
						// The constant's ordinal is taken directly as the spinner position, so
						// ordinal 2 selects position 2; an ordinal outside the spinner's range
						// falls back to no selection.
						mPreferredPhone.setSelection(aPhone.ordinal());
					} catch(IndexOutOfBoundsException pException){
						mPreferredPhone.setSelection(-1);
					}
					
				}
			}
		};
	}

	@Override
	public CreateIndividualOrderPresenter.AddressView getAddress() {
		// Like getPhone, returns a fresh adapter on each call that writes into the address fields.
		return new CreateIndividualOrderPresenter.AddressView(){
			@Override
			public void setAddressOne(String pOne) {
				mAddress1.setText(pOne);
			}
			
			@Override
			public void setAddressTwo(String pTwo) {
				mAddress2.setText(pTwo);
			}

			@Override
			public void setAddressThree(String pThree) {
				mAddress3.setText(pThree);
			}
			
			@Override
			public void setCity(String pCity) {
				mCity.setText(pCity);
			}
			
			@Override
			public void setState(String pState) {
				// The state is selected by its string value, not by position.
				mState.setSelection(pState);
			}
			
			@Override
			public void setZip(String pZip) {
				mZip.setText(pZip);
			}
		};
	}
	
	//-------------------------------------------------------------
	// Subclasses
	//-------------------------------------------------------------

	/** -------------------------------------
	 * Shortcut text watcher
	 */
	class TextUpdate implements TextWatcher {

		/**
		 * Identifies which presenter field this watcher's text feeds.
		 */
		protected CreateIndividualOrderPresenter.Key mKey;

		public TextUpdate(CreateIndividualOrderPresenter.Key pKey){
			mKey = pKey;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Reports the field's whole current text after every edit, not just the changed range.
			mPresenter.onChange(mKey, s.toString());
		}
	}

	/** -------------------------------------
	 * Phone formatter - reports the number without separators
	 */
	class PhoneTextUpdate extends PhoneNumberFormattingTextWatcher {

		protected CreateIndividualOrderPresenter.Key mKey;

		public PhoneTextUpdate(CreateIndividualOrderPresenter.Key pKey){
			mKey = pKey;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			super.beforeTextChanged(s, start, count, after);
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			super.onTextChanged(s, start, before, count);
		}

		@Override
		public void afterTextChanged(Editable s) {
			super.afterTextChanged(s);
			// The formatter runs first, then the text is reported with separators stripped: "(555)
			// 555-5555" reaches the presenter as "5555555555".
			mPresenter.onChange(mKey, PhoneNumberUtils.stripSeparators(s.toString()));
		}
	}
}

/*
 * Butter Knife binding that fills a customer information view's widget fields from its layout and
 * later clears them. The constructor looks up each view by id under the given root and assigns it
 * to the matching field on the target. unbind sets every one of those fields, and the stored
 * target, to null. Each instance can be unbound once, and the target's fields must stay
 * non-private because this class assigns them directly.
 */
package com.garmedor.android.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garmedor.android.R;
import com.garmedor.android.ui.widget.LabeledEditText;
import com.garmedor.android.ui.widget.LabeledSpinner;

public class CustomerInformationView_ViewBinding<T extends CustomerInformationView> implements Unbinder
{
	/**
	 * Target whose fields were bound; it is null once unbind has run, which is how a second unbind
	 * is detected.
	 */
	protected T target;



	/**
	 * Intended for the UI thread, as the annotation marks, since it reads the view hierarchy under
	 * source.
	 */
	@UiThread
	public CustomerInformationView_ViewBinding( T target, View source )
	{
		this.target = target;

		// findRequiredViewAsType throws if the id is absent under source or the view is not of the
		// given class; the quoted field description is what appears in that error message.
		target.mFirstName = Utils.findRequiredViewAsType( source, R.id.firstName, "field 'mFirstName'", LabeledEditText.class );
		target.mMiddleName = Utils.findRequiredViewAsType( source, R.id.middleName, "field 'mMiddleName'", LabeledEditText.class );
		target.mLastName = Utils.findRequiredViewAsType( source, R.id.lastName, "field 'mLastName'", LabeledEditText.class );
		target.mPreferredName = Utils
				.findRequiredViewAsType( source, R.id.preferredName, "field 'mPreferredName'", LabeledEditText.class );
		target.mEmail = Utils.findRequiredViewAsType( source, R.id.editEmail, "field 'mEmail'", LabeledEditText.class );
		// The gender choices are bound as a single RadioGroup rather than as separate buttons.
		target.mGenderGroup = Utils.findRequiredViewAsType( source, R.id.genderRadioGroup, "field 'mGenderGroup'", RadioGroup.class );
		target.mDayPhone = Utils.findRequiredViewAsType( source, R.id.editDayPhone, "field 'mDayPhone'", LabeledEditText.class );
		target.mEveningPhone = Utils.findRequiredViewAsType( source, R.id.editEveningPhone, "field 'mEveningPhone'", LabeledEditText.class );
		target.mCellPhone = Utils.findRequiredViewAsType( source, R.id.editCellPhone, "field 'mCellPhone'", LabeledEditText.class );
		// Preferred phone and state are LabeledSpinner widgets, not edit texts, so a layout change
		// to either id must keep that type.
		target.mPhoneSpinner = Utils.findRequiredViewAsType( source, R.id.preferredPhone, "field 'mPhoneSpinner'", LabeledSpinner.class );
		target.mAddress1 = Utils.findRequiredViewAsType( source, R.id.editAddress1, "field 'mAddress1'", LabeledEditText.class );
		target.mAddress2 = Utils.findRequiredViewAsType( source, R.id.editAddress2, "field 'mAddress2'", LabeledEditText.class );
		target.mAddress3 = Utils.findRequiredViewAsType( source, R.id.editAddress3, "field 'mAddress3'", LabeledEditText.class );
		target.mCity = Utils.findRequiredViewAsType( source, R.id.editCity, "field 'mCity'", LabeledEditText.class );
		target.mStateSpinner = Utils.findRequiredViewAsType( source, R.id.editState, "field 'mStateSpinner'", LabeledSpinner.class );
		target.mZip = Utils.findRequiredViewAsType( source, R.id.editZip, "field 'mZip'", LabeledEditText.class );
		// The contact search control is bound as a plain ImageView.
		target.mSearchButton = Utils.findRequiredViewAsType( source, R.id.searchContactsButton, "field 'mSearchButton'", ImageView.class );
		// The two date options are bound individually as RadioButtons, and their container and
		// title are bound separately below.
		target.mTodayDate = Utils.findRequiredViewAsType( source, R.id.guestTodayDate, "field 'mTodayDate'", RadioButton.class );
		target.mShowDate = Utils.findRequiredViewAsType( source, R.id.guestShowDate, "field 'mShowDate'", RadioButton.class );
		// findRequiredView skips the type check, so these two fields accept any View found under
		// the id.
		target.mShowDateGroup = Utils.findRequiredView( source, R.id.guestShowDateGroup, "field 'mShowDateGroup'" );
		target.mShowDateTitle = Utils.findRequiredView( source, R.id.guestShowDateTitle, "field 'mShowDateTitle'" );
	}



	@Override
	@CallSuper
	public void unbind()
	{
		// Copied to a local so the null check and the clearing work on one reference.
		T target = this.target;
		if ( target == null )
			throw new IllegalStateException( "Bindings already cleared." );

		// Nulling each field drops the view references the target held, covering the same set the
		// constructor assigned.
		target.mFirstName = null;
		target.mMiddleName = null;
		target.mLastName = null;
		target.mPreferredName = null;
		target.mEmail = null;
		target.mGenderGroup = null;
		target.mDayPhone = null;
		target.mEveningPhone = null;
		target.mCellPhone = null;
		target.mPhoneSpinner = null;
		target.mAddress1 = null;
		target.mAddress2 = null;
		target.mAddress3 = null;
		target.mCity = null;
		target.mStateSpinner = null;
		target.mZip = null;
		target.mSearchButton = null;
		target.mTodayDate = null;
		target.mShowDate = null;
		target.mShowDateGroup = null;
		target.mShowDateTitle = null;

		// Clearing the target last makes any later unbind call fail with the already-cleared
		// exception instead of repeating the work.
		this.target = null;
	}
}

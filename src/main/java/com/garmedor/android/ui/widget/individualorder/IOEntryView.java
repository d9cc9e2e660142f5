package com.garmedor.android.ui.widget.individualorder;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.garmedor.android.R;
import com.garmedor.android.logic.CreateIOFirstNamePresenter;
import com.garmedor.android.logic.validation.ShowGuestValidation;
import com.garmedor.android.ui.NewIOCreateActivity;
import com.garmedor.android.ui.widget.FormEditText;
import com.garmedor.android.validation.ErrorBuilder;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * First step of an individual order (layout io_first_last): first name, last name and email. The
 * done button of NewIOCreateActivity calls lookup, which validates the entry and looks the email up
 * among the contacts.
 */
public class IOEntryView extends ScrollView implements CreateIOFirstNamePresenter.IOFirstName {

	@Inject @Named("Main")
	public CreateIOFirstNamePresenter mPresenter;

	protected FormEditText mFirstName;
	protected FormEditText mLastName;
	protected FormEditText mEmail;

	protected ProgressDialog mSearching;

	public IOEntryView(Context context) {
		this(context, null);
	}

	public IOEntryView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * The context must be a NewIOCreateActivity, which performs the injection.
	 */
	public IOEntryView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		if(!isInEditMode()){
			((NewIOCreateActivity)context).inject(this);
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		if(!isInEditMode()){
			mFirstName = (FormEditText) findViewById(R.id.firstName);
			mLastName = (FormEditText) findViewById(R.id.lastName);
			mEmail = (FormEditText) findViewById(R.id.email);

			mFirstName.addTextChangedListner(new TextUpdate(CreateIOFirstNamePresenter.Key.FirstName));
			mLastName.addTextChangedListner(new TextUpdate(CreateIOFirstNamePresenter.Key.LastName));
			mEmail.addTextChangedListner(new TextUpdate(CreateIOFirstNamePresenter.Key.Email));

			// Taken last, so the presenter writes only into fields that are found and watched.
			mPresenter.takeView(this);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();

		mPresenter.dropView(this);
	}

	public void onSave(Bundle pBundle){
		mPresenter.onSave(new JavaBundleImpl(pBundle));
	}

	/**
	 * A null bundle (a fresh start) is passed on as null.
	 */
	public void onLoad(Bundle pBundle){
		mPresenter.onLoad(pBundle == null ? null : new JavaBundleImpl(pBundle));
	}

	public void lookup(){
		mPresenter.onDone();
	}

	@Override
	public void setFirstName(String pName) {
		mFirstName.setText(pName);
	}

	@Override
	public void setLastName(String pName) {
		mLastName.setText(pName);
	}

	@Override
	public void setEmail(String pEmail) {
		mEmail.setText(pEmail);
	}

	/**
	 * This step shows no order date; the presenter keeps it and hands it on with the entry.
	 */
	@Override
	public void setDate(long pDate) {
	}

	@Override
	public void setEditable(boolean pEditable) {
		mFirstName.setEnabled(pEditable);
		mLastName.setEnabled(pEditable);
		mEmail.setEnabled(pEditable);
	}

	@Override
	public void displaySearching(boolean pDisplay) {
		if(!pDisplay){
			if(mSearching != null)
				mSearching.dismiss();
		} else {
			if(mSearching == null)
				mSearching = new ProgressDialog(getContext());
			mSearching.setIndeterminate(true);
			mSearching.setMessage(getContext().getString(R.string.message_looking_up_contact));
			mSearching.show();
		}
	}

	@Override
	public void displayMissingError(List<ShowGuestValidation.FormItem> pFormItems) {
		ErrorBuilder.ShowGuestErrorBuilder aBuilder = new ErrorBuilder.ShowGuestErrorBuilder(getContext());
		for(ShowGuestValidation.FormItem aItem : pFormItems){
			aBuilder.addEmptyError(aItem);
		}
		showError(aBuilder.toString());
	}

	@Override
	public void displayInvalid(ShowGuestValidation.FormItem pKey) {
		ErrorBuilder.ShowGuestErrorBuilder aBuilder = new ErrorBuilder.ShowGuestErrorBuilder(getContext());
		aBuilder.addInvalidError(pKey);
		showError(aBuilder.toString());
	}

	@Override
	public void displayConsultantError() {
		showError(getContext().getString(R.string.dialog_message_consultant_individual));
	}

	protected void showError(String pMessage) {
		new AlertDialog.Builder(getContext())
				.setTitle(R.string.title_validation_error)
				.setMessage(pMessage)
				.setPositiveButton(R.string.button_okay, null)
				.show();
	}

	/**
	 * Reports every edit of one field to the presenter.
	 */
	class TextUpdate implements TextWatcher {
		protected CreateIOFirstNamePresenter.Key mKey;

		TextUpdate(CreateIOFirstNamePresenter.Key pKey) {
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
			mPresenter.onChange(mKey, s.toString());
		}
	}
}

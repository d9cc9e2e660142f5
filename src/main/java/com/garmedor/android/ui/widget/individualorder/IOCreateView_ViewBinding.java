/*
 * Generated ButterKnife binder that looks up each of IOCreateView's ten form widgets by id in the
 * source view and assigns them to its fields, then clears them again on unbind. The constructor
 * fills every field at once and unbind nulls them, so the fields are non-null only between the two
 * calls.
 */
package com.garmedor.android.ui.widget.individualorder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garmedor.android.R;
import com.garmedor.android.ui.widget.FormEditText;
import com.garmedor.android.ui.widget.FormHintSpinner;

public class IOCreateView_ViewBinding<T extends IOCreateView> implements Unbinder {
	protected T target;

	@UiThread
	public IOCreateView_ViewBinding( T target, View source ) {
		// The target is kept so unbind can null the same fields later.
		this.target = target;

		// Each lookup is required: a missing id or a view of another type throws instead of
		// leaving the field null.
		target.mAddress1 = Utils.findRequiredViewAsType( source, R.id.address1, "field 'mAddress1'",
				FormEditText.class );
		target.mAddress2 = Utils.findRequiredViewAsType( source, R.id.address2, "field 'mAddress2'",
				FormEditText.class );
		target.mAddress3 = Utils.findRequiredViewAsType( source, R.id.address3, "field 'mAddress3'",
				FormEditText.class );
		target.mCity = Utils.findRequiredViewAsType( source, R.id.city, "field 'mCity'", FormEditText.class );
		target.mState = Utils.findRequiredViewAsType( source, R.id.state, "field 'mState'", FormHintSpinner.class );
		target.mZip = Utils.findRequiredViewAsType( source, R.id.zip, "field 'mZip'", FormEditText.class );
		target.mDayPhone = Utils.findRequiredViewAsType( source, R.id.dayPhone, "field 'mDayPhone'",
				FormEditText.class );
		target.mEveningPhone = Utils.findRequiredViewAsType( source, R.id.eveningPhone, "field 'mEveningPhone'",
				FormEditText.class );
		target.mCellPhone = Utils.findRequiredViewAsType( source, R.id.cellPhone, "field 'mCellPhone'",
				FormEditText.class );
		target.mPreferredPhone = Utils.findRequiredViewAsType( source, R.id.preferredPhone, "field 'mPreferredPhone'",
				FormHintSpinner.class );
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		// A second unbind on the same binder throws, since the first one set target to null.
		if ( target == null )
			throw new IllegalStateException( "Bindings already cleared." );

		target.mAddress1 = null;
		target.mAddress2 = null;
		target.mAddress3 = null;
		target.mCity = null;
		target.mState = null;
		target.mZip = null;
		target.mDayPhone = null;
		target.mEveningPhone = null;
		target.mCellPhone = null;
		target.mPreferredPhone = null;

		// Clearing target is what marks this binder as spent.
		this.target = null;
	}
}

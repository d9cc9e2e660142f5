/*
 * Masks the parent form field's inner text input for credit card entry. While unfocused, the text
 * is shown through LastFourTransformationMethod. Gaining focus erases the text and removes the
 * mask so the number is typed again, and losing focus brings the mask back. Input is capped at 16
 * characters, and focus changes and each edit are passed to an optional CCNumberCallback.
 */
package com.garmedor.android.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;

import com.garmedor.android.R;
import com.garmedor.android.util.LastFourTransformationMethod;

public class CCNumberFormEditText extends FormEditText {

	private CCNumberCallback ccNumberCallback;

	/**
	 * callback for when the user presses or leaves the credit card number input
	 */
	public interface CCNumberCallback {
		void onHasLostFocus();
		void onHasFocus();
		void onTextChanged(CharSequence s);
	}

	public CCNumberFormEditText(Context context) {
		this(context, null);
	}

	public CCNumberFormEditText(Context context, AttributeSet attrs) {
		this(context, attrs, R.attr.formStyle);
	}

	public CCNumberFormEditText(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);

		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.FormWidget);
		
		a.recycle();
		
		// The field starts unfocused, so the masked display is set here and the focus listener
		// switches it afterward.
		inputEditText.setTransformationMethod(new LastFourTransformationMethod());
		inputEditText.addTextChangedListener(textWatcher);

		final InputFilter[] filterArray = new InputFilter[1];
		filterArray[0] = new InputFilter.LengthFilter(16);
		// setFilters replaces the whole filter array, so the 16-character cap becomes the only
		// filter on the inner input.
		inputEditText.setFilters(filterArray);
		
		super.setOnFocusChangeListener(onFocusChangeListener);
	}

	public CharSequence getCreditCardNumber() {
		return inputEditText.getText();
	}

	public void setCreditCardNumber(CharSequence cc) {
		inputEditText.setText(cc);
	}
	
	public void setCCNumberCallback(CCNumberCallback cb) {
		this.ccNumberCallback = cb;
	}
	
	private final View.OnFocusChangeListener onFocusChangeListener = new View.OnFocusChangeListener() {
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			if (hasFocus == true) {
				// The text is cleared before the mask is removed, so the number is never shown in
				// full. The clear also fires the text watcher, so the callback gets onTextChanged
				// with empty text before onHasFocus.
				inputEditText.setText("");
				inputEditText.setTransformationMethod(null);
				if (ccNumberCallback != null) {
					ccNumberCallback.onHasFocus();
				}
			} else {
				inputEditText.setTransformationMethod(new LastFourTransformationMethod());
				if (ccNumberCallback != null) {
					ccNumberCallback.onHasLostFocus();
				}
			}
		}
	};
	
	/**
	 * Only onTextChanged is passed on, with the full current text rather than the changed range.
	 */
	final TextWatcher textWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			if (ccNumberCallback != null) {
				ccNumberCallback.onTextChanged(s);
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
		}

	};

}

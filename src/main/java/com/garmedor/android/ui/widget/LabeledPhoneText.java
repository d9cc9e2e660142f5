/*
 * A LabeledEditText for phone numbers: it formats input as it is typed and caps its length, except
 * in the layout editor preview.
 */
package com.garmedor.android.ui.widget;

import android.content.Context;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.text.InputFilter;
import android.util.AttributeSet;

import com.garmedor.android.R;

public class LabeledPhoneText extends LabeledEditText {

  public LabeledPhoneText(Context context) {
    this(context, null);
  }

  public LabeledPhoneText(Context context, AttributeSet attrs) {
    this(context, attrs, R.attr.formStyle);
  }

  public LabeledPhoneText(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);

    if (!isInEditMode()) {
        /*Attach the formatter*/
      inputEditText.addTextChangedListener(new PhoneNumberFormattingTextWatcher());

        /*Limit the max size*/
      InputFilter[] filters = new InputFilter[1];
      // The limit counts the formatted text, so separators added by the watcher use part of the 14
      // characters.
      filters[0] = new InputFilter.LengthFilter(14);
      // setFilters replaces any filters already on the EditText rather than adding to them.
      inputEditText.setFilters(filters);
    }
  }
}

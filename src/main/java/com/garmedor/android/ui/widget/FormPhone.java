/*
 * A phone-number form field: outside the layout editor the inner edit text gets a
 * PhoneNumberFormattingTextWatcher and a 14-character limit. getText returns the text with
 * separators stripped, and setText strips separators and drops a leading 1 from 11-digit numbers.
 * setClickableSpan turns the inner field into a display of clickable links.
 */
package com.garmedor.android.ui.widget;

import android.content.Context;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.telephony.PhoneNumberUtils;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;

import com.garmedor.android.R;

public class FormPhone extends FormEditText {

    public FormPhone(final Context context) {
        this(context, null);
    }

    public FormPhone(final Context context, final AttributeSet attrs) {
        this(context, attrs, R.attr.formStyle);
    }

    public FormPhone(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        if (!isInEditMode()) {
            inputEditText.addTextChangedListener(new PhoneNumberFormattingTextWatcher());
            // The limit counts the formatting characters the watcher inserts, since they are part
            // of the same text.
            final InputFilter filters[] = { new InputFilter.LengthFilter(14)};
            inputEditText.setFilters(filters);
        }
    }

    @Override
    public String getText() {
        return PhoneNumberUtils.stripSeparators(super.getText());
    }
    
    @Override
    public void setText(final CharSequence text){
    	CharSequence temp = text;
    	if (temp != null){
    		temp = PhoneNumberUtils.stripSeparators(temp.toString());
    		// "1 (212) 555-0100" strips to "12125550100", 11 digits starting with 1, so
    		// "2125550100" is passed on; a 10-digit number passes unchanged.
    		if(temp.length()==11 && temp.charAt(0) == '1')// if length is 11 and first char is 1 the trim the 1 at the beginning
    			temp = temp.subSequence(1,temp.length());
    	}
    	super.setText(temp);
    }
    
    public void setClickableSpan(SpannableStringBuilder spannableString) {
        super.getInnerEditText().setEnabled(true);
        // TYPE_NULL stops keyboard input while the field stays enabled, so LinkMovementMethod can
        // deliver taps to ClickableSpans; the text is set on the inner view, which skips the
        // stripping in setText.
        super.getInnerEditText().setInputType(InputType.TYPE_NULL);
        super.getInnerEditText().setMovementMethod(LinkMovementMethod.getInstance());
        super.getInnerEditText().setText(spannableString);
    }
}

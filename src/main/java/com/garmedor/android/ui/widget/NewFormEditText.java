package com.garmedor.android.ui.widget;

import android.content.Context;
import android.text.Editable;
import android.text.method.ArrowKeyMovementMethod;
import android.text.method.MovementMethod;
import android.util.AttributeSet;

import com.garmedor.android.R;

/**
 * The editable form element: a NewFormTextView (label drawn over its value, read from
 * R.styleable.NewFormTextView) whose value the user types in, as in an EditText. Styled by
 * R.attr.formEditStyle.
 */
public class NewFormEditText extends NewFormTextView {

	public NewFormEditText(Context context) {
		this(context, null);
	}

	public NewFormEditText(Context context, AttributeSet attrs) {
		this(context, attrs, R.attr.formEditStyle);
	}

	public NewFormEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected boolean getDefaultEditable() {
		return true;
	}

	@Override
	protected MovementMethod getDefaultMovementMethod() {
		return ArrowKeyMovementMethod.getInstance();
	}

	@Override
	public Editable getText() {
		return (Editable) super.getText();
	}

	@Override
	public void setText(CharSequence text, BufferType type) {
		// Always kept editable, whatever buffer type the caller asks for.
		super.setText(text, BufferType.EDITABLE);
	}
}

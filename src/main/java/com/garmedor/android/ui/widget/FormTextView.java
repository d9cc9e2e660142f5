package com.garmedor.android.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garmedor.android.R;

public class FormTextView extends RelativeLayout {

	private final TextView labelTextView;
	private final TextView displayTextView;

	public FormTextView(final Context context) {
		this(context, null);
	}

	public FormTextView(final Context context, final AttributeSet attrs) {
		this(context, attrs, R.attr.formStyle);
	}

	public FormTextView(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
		LayoutInflater.from(context).inflate(R.layout.form_textview, this);
		labelTextView = (TextView) findViewById(R.id.formLabelTextView);
		displayTextView = (TextView) findViewById(R.id.formDisplayText);

		// Read the inherited LabelWidget attributes together with this view's own ones.
		final int[] widget = R.styleable.LabelWidget;
		// LabelWidget attributes sit at indexes 0 to widget.length-1 and FormTextView's follow
		// them. For example, with 3 LabelWidget entries FormTextView's first is at index 3.
		final int[] formText = R.styleable.FormTextView;
		final int[] combined = new int[widget.length + formText.length];
		System.arraycopy(widget, 0, combined, 0, widget.length);
		System.arraycopy(formText, 0, combined, widget.length, formText.length);
		final TypedArray attrsArray = context.obtainStyledAttributes(attrs, combined);
		final String label = attrsArray.getString(1);
		final String hint = attrsArray.getString(2);

		// First FormTextView attribute, offset past the LabelWidget block.
		final String text = attrsArray.getString(widget.length + 0);
		attrsArray.recycle();
		// Missing attributes are null and leave label, hint and text empty.
		setLabel(label);
		setHint(hint);
		setText(text);
	}

	public void setLabel(final CharSequence title) {
		labelTextView.setText(title);
	}

	public void setHint(final CharSequence hint) {
		displayTextView.setHint(hint);
	}

	public CharSequence getText() {
		return displayTextView.getText();
	}

	public void setText(final CharSequence text) {
		displayTextView.setText(text);
	}

	/**
	 * The consumer should be very careful with this method and only use it to
	 * acquire very brief lived information. For instance, in an attempt to
	 * check if the inner text view has a specific sort of text.
	 */
	public TextView getInnerTextView() {
		return displayTextView;
	}

}

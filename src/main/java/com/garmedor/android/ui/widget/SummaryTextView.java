/*
 * Shows a label and a value in an inflated form-style layout. The label text and its typeface
 * style come from the LabelWidget XML attributes, and the value is set through setText.
 */
package com.garmedor.android.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garmedor.android.R;

public class SummaryTextView extends FrameLayout{
	
	private final Context context;
	
	private final LinearLayout formTextViewLayout;	
	private final TextView displayTextView;
	private final TextView labelTextView;
	
	public SummaryTextView(Context context) {
		this(context, null);
	}
	
	public SummaryTextView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public SummaryTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);		
		LayoutInflater.from(context).inflate(R.layout.summary_textview, this);
		this.context = context;
		
		labelTextView = (TextView)findViewById(R.id.formLabelTextView);
		displayTextView = (TextView)findViewById(R.id.formDisplayText);
		formTextViewLayout = (LinearLayout)findViewById(R.id.formTextViewLayout);
		
		// Index 1 holds the label text and index 0 the typeface style, which falls back to NORMAL.
		// The array is recycled once both have been read.
		TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.LabelWidget);
		String title = array.getString(1);
		setLabel(title);
		labelTextView.setTypeface(Typeface.defaultFromStyle(array.getInt(0, Typeface.NORMAL)));
		array.recycle();		
	}
	
	public void setLabel(CharSequence title) {
		labelTextView.setText(title);
	}
	
	public CharSequence getText() {
		return displayTextView.getText();
	}
	
	public void setText(CharSequence text) {
		displayTextView.setText(text);
	}
	
	public void setText(int resId) {
		// Resolves the string first, so the value view receives plain text rather than a resource
		// id.
		displayTextView.setText(context.getResources().getString(resId));
	}
	
	/*
	 * Changes the label text to bold.
	 */
	public void makeLabelBold() {
		// The bold span covers the whole current label; a later setLabel call replaces the text
		// and loses the bold. An empty label gets a zero-length span.
		String aText = labelTextView.getText().toString();
		SpannableStringBuilder aBuilder = new SpannableStringBuilder(aText);	
		aBuilder.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, aText.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);	
		labelTextView.setText(aBuilder);
	}
}

/*
 * Title bar with a title text, a progress spinner and left and right slots that each hold at most
 * one caller-supplied view. It inflates either a caller-given layout or the default titlebar
 * layout, so any layout passed in must contain the same ids.
 */
package com.garmedor.android.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garmedor.android.R;

public class TitleBar extends RelativeLayout {

	protected ProgressBar spinner;
	protected TextView  titleTextView;
	protected View      rightView; // container for right-hand content

	public TitleBar(Context context) {
		// -1 selects the default titlebar layout in the main constructor.
		this(context, null, -1);
	}
	
	public TitleBar(Context context, AttributeSet attrs) {
		this(context, attrs, -1);
	}

	public TitleBar(Context context, AttributeSet attrs, int viewResource) {
		// The third argument is a layout resource, not a style, so it is not passed to the
		// superclass.
		super(context, attrs);
		
		if(viewResource >= 0)
			LayoutInflater.from(context).inflate(viewResource, this);
		else
			LayoutInflater.from(context).inflate(R.layout.titlebar, this);
		
		titleTextView = (TextView) findViewById(R.id.titleBarTitle);
		spinner = (ProgressBar) findViewById(R.id.titleBarProgress);
		
		// get title from attrs if it is set
		TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.TitleBar);
		// Index 0 of the TitleBar styleable supplies the title; when the attribute is unset, the
		// title is null.
		String title = array.getString(0);
		array.recycle();
		setTitle(title);
	}
	
	public void setTapToLoadHome(boolean enable) {
		// Only controls clickability; the action comes from the listener given to
		// setOnClickListener.
		titleTextView.setClickable(enable);
	}
	
	public void setTitle(String title) {
		titleTextView.setText(title);
	}
	
	public void setTitle(int resId) {
		titleTextView.setText(resId);
	}
	
	public void setLeftView(View view) {
		ViewGroup viewGroup = (ViewGroup) findViewById(R.id.titleBarLeft);
		// Clearing first keeps the slot to a single child; passing null just empties it.
		viewGroup.removeAllViews();
		if (view != null) viewGroup.addView(view);
	}
	
	public void setRightView(View view) {
		// Stored even when null, so getRightView reflects the last call.
		rightView = view;
		ViewGroup viewGroup = (ViewGroup) findViewById(R.id.titleBarRight);
		viewGroup.removeAllViews();
		if (view != null) viewGroup.addView(view);
	}
	
	@Override
	public void setOnClickListener(OnClickListener l) {
		// Overridden so that clicks register on the title text instead of on the whole bar.
		titleTextView.setOnClickListener(l);
	}

	/**
	 * rightView is a view on the right side of the titlebar
	 * 
	 * @return View rightView
	 */
	public View getRightView() {
		return rightView;
	}
	
	public void setProgressSpinnerVisible(boolean showSpinner) {
		if (showSpinner) {
			spinner.setVisibility(View.VISIBLE);
		} else {
			// GONE also frees the spinner's space in the layout, unlike INVISIBLE.
			spinner.setVisibility(View.GONE);
		}
	}
}

/*
 * Paints a drawable background behind the text only while enabled, and switches horizontal padding
 * between a density-scaled inset when enabled and none when disabled. setEnabled and onDraw read
 * the same enabled flag, so toggling it changes layout and painting together. Each added text
 * watcher detaches the one added before it.
 */
package com.garmedor.android.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import com.garmedor.android.R;

/**
 * EditText that draws its own edit background while enabled and
 * removes its padding while disabled.
 * 
 * Enabled:
 * [_________________]
 * 
 * Disabled:
 *  _________________ 
 *  ----------------- 
 * 
 * Only the most recently added text watcher is kept attached.
 */
public class WrappedEditText extends EditText {
	
	/**
	 * Cached inset in pixels; zero means it has not been computed yet.
	 */
	protected int mEnabledPadding;
	
	protected TextWatcher mWatcher;
	
	protected final Rect mBackgroundRect = new Rect();
	
	protected final Drawable editBackground;
	
	public WrappedEditText(Context context){
		this(context, null);
	} 
	
	public WrappedEditText(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.editTextStyle);
	}
	
	public WrappedEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		editBackground = context.getResources().getDrawable(R.drawable.edittext_background);
	}
	
	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		
		if(enabled){
			// Only left and right get the inset; top and bottom are 0 in both states.
			setPadding(getEnabledPadding(), 0, getEnabledPadding(), 0);
		} else {
			setPadding(0,0,0,0);
		}
	}
	
	@Override
	protected void onDraw(Canvas canvas) { 
		if(isEnabled()){			
			// Left and top of the reused rect stay 0, so only right and bottom need updating to
			// cover the measured size.
			mBackgroundRect.right = getMeasuredWidth();
			mBackgroundRect.bottom = getMeasuredHeight();
			editBackground.setBounds(mBackgroundRect);
			editBackground.draw(canvas); 
		}
		
		// The background is drawn first so the text lands on top of it.
		super.onDraw(canvas);
	}
	
	protected int getEnabledPadding(){
		if(mEnabledPadding == 0){
			// 5 dp converted to pixels and truncated: density 1.5 gives 7 px, density 2.0 gives
			// 10.
			mEnabledPadding = (int) (getContext().getResources().getDisplayMetrics().density * 5);
		}
		

		return mEnabledPadding;
	}
	
	@Override
	public void removeTextChangedListener(TextWatcher watcher) {
		super.removeTextChangedListener(watcher);
		
		if(mWatcher == watcher)
			mWatcher = null;
		
	}

	@Override
	public void addTextChangedListener(TextWatcher watcher) {		
		super.addTextChangedListener(watcher);
		
		// The new watcher is attached first, then the prior one is detached through the override
		// above, which clears mWatcher before it is reassigned.
		if(mWatcher != null)
			removeTextChangedListener(mWatcher);
		
		// Save watcher
		mWatcher = watcher;
		
	}
}

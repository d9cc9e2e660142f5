package com.garmedor.android.ui.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager whose swipe paging can be turned off, so that only setCurrentItem changes the page.
 */
public class CustomViewPager extends ViewPager {
	/** Swiping between pages is allowed until setPagingEnabled(false). */
	protected boolean mPagingEnabled = true;

	public CustomViewPager(Context context) {
		super(context);
	}

	public CustomViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setPagingEnabled(boolean pEnabled) {
		mPagingEnabled = pEnabled;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// With paging off the touch is left to the pages' own views.
		return mPagingEnabled && super.onTouchEvent(ev);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return mPagingEnabled && super.onInterceptTouchEvent(ev);
	}
}

/*
 * A ScrollView that, only while fling runs, makes findFocus return its directly focused child
 * instead of the deepest focused view.
 */
package com.garmedor.android.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

public class NoFocusScrollView extends ScrollView
	{
		Boolean isFlinging = false;

		public NoFocusScrollView(Context context, AttributeSet attrs)
		{
			super(context, attrs);
		}

		@Override
		public View findFocus()
		{
			if(isFlinging)
				return (getFocusedChild());

			return (super.findFocus());
		}

		@Override
		public void fling(int velocityY)
		{
			// The flag covers only the synchronous super.fling call.
			isFlinging = true;
			super.fling(velocityY);
			isFlinging = false;
		}
	}

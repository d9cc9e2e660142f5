/*
 * A TextView that also paints a label, laid out as a StaticLayout with its own paint, at the left
 * of its content and centered vertically within the padding. The layout is rebuilt whenever the
 * size or label changes, and onDraw paints it after the normal text.
 */
package com.garmedor.android.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.garmedor.android.R;

/**
 * A simple form element with a label drawn over its text value
 *
 */
public class NewFormTextView extends TextView
	{
		private final TextPaint tp;
		private StaticLayout titleLayout;
		private String label = "";

		public NewFormTextView(Context context)
		{
			this(context, null);
		}

		public NewFormTextView(Context context, AttributeSet attrs)
		{
			this(context, attrs, R.attr.formTextStyle);
		}

		public NewFormTextView(Context context, AttributeSet attrs, int defStyle)
		{
			super(context, attrs, defStyle);

			TypedArray attrsArray = context.obtainStyledAttributes(attrs, R.styleable.NewFormTextView);
			int style = attrsArray.getInt(0, -1);
			// Defaults are 15 pixels and black; for style the default -1 has every bit set, so the
			// BOLD test below passes when the attribute is absent.
			int size = attrsArray.getDimensionPixelSize(1, 15);
			int color = attrsArray.getColor(2, getContext().getResources().getColor(android.R.color.black));
			label = attrsArray.getString(3);
			if(label == null)
				label = "";
			attrsArray.recycle();

			tp = new TextPaint(Paint.ANTI_ALIAS_FLAG);
			tp.setTextSize(size);
			tp.setColor(color);
			if((style & Typeface.BOLD) != 0)
				tp.setTypeface(Typeface.DEFAULT_BOLD);
		}

		@Override
		protected void onSizeChanged(int w, int h, int oldw, int oldh)
		{
			super.onSizeChanged(w, h, oldw, oldh);
			titleLayout = new StaticLayout(label, tp, w, Layout.Alignment.ALIGN_NORMAL, 1, 0, true);
		}

		@Override
		protected void onDraw(Canvas canvas)
		{
			super.onDraw(canvas);

			// Example: height 100, paddings of 10 each and a label 20 high give mid = 30.
			final int mid = (getHeight() - getPaddingTop() - getPaddingBottom() - titleLayout.getHeight()) / 2;

			// Label
			canvas.save();
			// Adding the scroll offsets keeps the label fixed in the view while the text scrolls.
			canvas.translate(getScrollX() + getPaddingLeft(), getScrollY() + getPaddingTop() + mid);
			titleLayout.draw(canvas);
			canvas.restore();
		}

		public void setLabel(int resId)
		{
			setLabel(getContext().getString(resId));
		}

		public void setLabel(CharSequence title)
		{
			label = title.toString();
			// getWidth() is 0 before the first layout; onSizeChanged rebuilds the layout with the
			// real width.
			titleLayout = new StaticLayout(title, tp, getWidth(), Layout.Alignment.ALIGN_NORMAL, 1, 0, true);
		}

		public CharSequence getLabel()
		{
			return label;
		}
	}

/*
 * A form row that pairs a text label with a spinner whose adapter list keeps one extra header
 * entry at position 0, taken from the styled initial value. The constructor inflates the row,
 * reads the title and initial value, and installs an adapter that hides the header in the
 * drop-down but shows values right-aligned and colored in the closed spinner. setValues and
 * setSelection both keep the header offset, and onSizeChanged installs a touch delegate so a tap
 * anywhere in the row reaches the spinner.
 */
package com.garmedor.android.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.garmedor.android.R;

import java.util.ArrayList;
import java.util.List;

public class LabeledSpinner extends RelativeLayout
{
	protected TextView mLabel;
	protected Spinner mSelected;
	protected List<String> mStrings = new ArrayList<String>(0);
	protected ArrayAdapter mAdapter;
	protected String mInitialValue = "";

	public LabeledSpinner(Context context)
	{
		this(context, null);
	}

	public LabeledSpinner(Context context, AttributeSet attrs)
	{
		this(context, attrs, R.attr.formStyle);
	}

	public LabeledSpinner(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);

		LayoutInflater.from(context).inflate(R.layout.list_spinner, this);

		mLabel = (TextView) findViewById(R.id.label);
		mSelected = (Spinner) findViewById(R.id.selected);

		TypedArray attrsArray = context.obtainStyledAttributes(attrs, R.styleable.LabeledSpinner);
		// Index 1 of the styleable holds the title and index 0 the initial value; a missing
		// initial value becomes an empty header entry rather than null.
		String title = attrsArray.getString(1);
		mInitialValue = attrsArray.getString(0);
		if(mInitialValue == null)
		{
			mInitialValue = "";
		}
		attrsArray.recycle();
		mStrings.add(mInitialValue);

		mLabel.setText(title);
		mAdapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, mStrings)
		{
			@Override
			public View getDropDownView(int position, View convertView, ViewGroup parent)
			{
				View v;

				// Position 0 is the header: a zero-height GONE view keeps it out of the open list
				// while it still exists in the adapter.
				if(position == 0)
				{
					// Hide our header
					TextView tv = new TextView(getContext());
					tv.setHeight(0);
					tv.setVisibility(View.GONE);
					v = tv;
				}
				else
				{
					// Pass convertView as null to prevent reuse of special case views
					v = super.getDropDownView(position, null, parent);
				}

				// Hide scroll bar in dropdown
				parent.setVerticalScrollBarEnabled(false);

				// Set padding for each view
				final int aPadding = (int) (10 * parent.getContext().getResources().getDisplayMetrics().density);
				v.setPadding(aPadding, aPadding, aPadding, aPadding);

				return (v);
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent)
			{
				View aView = super.getView(position, convertView, parent);

				if(aView instanceof TextView)
				{
					((TextView) aView).setTextColor(parent.getResources().getColor(R.color.LightBlue));
					((TextView) aView).setGravity(Gravity.RIGHT);
				}

				return (aView);
			}
		};
		mSelected.setAdapter(mAdapter);
	}

	private final Rect hitRect = new Rect();
	protected boolean mClickSet = false;

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		super.onSizeChanged(w, h, oldw, oldh);
		if(!isInEditMode())
		{
			// left and top of hitRect stay 0, so the delegate's hit area is the whole row.
			hitRect.right = w;
			hitRect.bottom = h;

			setTouchDelegate(getDelegate());
		}
	}

	protected TouchDelegate getDelegate()
	{
		// When mClickSet is true no delegate is returned, and onInterceptTouchEvent then takes
		// every touch away from the child views.
		return (!mClickSet ? new TouchDelegate(hitRect, mSelected) : null);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev)
	{
		return (mClickSet);
	}

	public void setTitle(String pTitle)
	{
		mLabel.setText(pTitle);
	}

	public void setValues(String[] pValues)
	{
		mStrings.clear();
		mStrings.add(0, mInitialValue);
		for(String aItem : pValues)
		{
			mStrings.add(aItem);
		}
		mAdapter.notifyDataSetChanged();
	}

	public void setSelection(int pPosition)
	{
		// The +1 skips the header, so position 0 selects the first of the values passed to
		// setValues.
		mSelected.setSelection(pPosition + 1);
	}

	public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener pListener)
	{
		// Positions reported to this listener count the header, so the first real value arrives as
		// 1.
		mSelected.setOnItemSelectedListener(pListener);
	}

	@Override
	public void setEnabled(boolean enabled)
	{
		super.setEnabled(enabled);
		mSelected.setEnabled(enabled);
	}
}

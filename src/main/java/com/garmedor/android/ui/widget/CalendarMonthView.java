/*
 * Draws a one-month calendar as a vertical stack: an optional month-and-year header, a row of
 * short weekday names, and a grid with one WeekView row per calendar week, each holding seven
 * checkable DateView cells. mDisplayCal, kept on the first day of the shown month, drives the
 * header and the grid, which is rebuilt when the month or entry adapter changes. Each cell stores
 * its date as a packed int tag. Clicking a cell stores that date in mSelectedCal, notifies the
 * listener and switches to a neighboring month when needed, while onCheckedChanged and
 * DateView.toggle keep one cell checked.
 */
package com.garmedor.android.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.garmedor.android.R;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class CalendarMonthView extends LinearLayout implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
	
	public interface OnCalendarDateSelectedListener {
		public void onCalendarDateSelected(int year, int month, int day);
		public void onMonthDisplayed(int year, int month);
	}
	
	public interface CalendarEntryAdapter {
		public boolean dateHasEntries(int year, int month, int day);
	}
	
	/**
	 * Full month name followed by the year, used for the header text.
	 */
	private final SimpleDateFormat mHeaderFormat = new SimpleDateFormat("MMMM yyyy");
		
	private final LinearLayout mCalendarGrid;
	private final TextView mHeader;
	
	private final int mItemBackgroundResource;
	private final int mCurrentBackgroundResource;
	
	private final int mCurrentMonthItemAppearance;
	private final int mOutsideMonthItemAppearance;
	
	private final int mCurrentMonthMarkerColor;
	private final int mOutsideMonthMarkerColor;
	
	private OnCalendarDateSelectedListener mCalendarDateSelectedListener;
	private CalendarEntryAdapter mEntryAdapter;
	
	/**
	 * Kept on day 1 of the displayed month, so setting MONTH or YEAR in showMonth never rolls a
	 * day such as 31 over into the following month.
	 */
	private Calendar mDisplayCal;
	/**
	 * Defaults to the moment of construction. onClick keeps the old time of day when it stores a
	 * date, so only year, month and day carry meaning.
	 */
	private final Calendar mSelectedCal;
	

	public CalendarMonthView(Context context) {
		this(context, null);
	}

	public CalendarMonthView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		
		//Read the attrs from xml and from themes
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CalendarMonthView);
		// Attributes are read by position in the styleable array, so these indices must follow the
		// attribute order declared for CalendarMonthView.
		mItemBackgroundResource = typedArray.getResourceId(1, 0);
		mCurrentBackgroundResource = typedArray.getResourceId(0, 0);
		mCurrentMonthItemAppearance = typedArray.getResourceId(2, android.R.style.TextAppearance_Medium_Inverse);
		mOutsideMonthItemAppearance = typedArray.getResourceId(3, android.R.style.TextAppearance_Medium_Inverse);
		mCurrentMonthMarkerColor = typedArray.getColor(6, Color.BLACK);
		mOutsideMonthMarkerColor = typedArray.getColor(7, Color.GRAY);
		final int headerAppearance = typedArray.getResourceId(4, android.R.style.TextAppearance_Large_Inverse);
		final boolean headerVisible = typedArray.getBoolean(5, false);
		
		typedArray.recycle();
		
		//Setup date logic
		mDisplayCal = Calendar.getInstance();
		mDisplayCal.setFirstDayOfWeek(Calendar.SUNDAY);
		mDisplayCal.set(Calendar.DAY_OF_MONTH, 1);
		
		//Default to today
		mSelectedCal = Calendar.getInstance();
		
		//Add the header
		mHeader = new TextView(context);
		mHeader.setGravity(Gravity.CENTER_HORIZONTAL);
		mHeader.setTextAppearance(context, headerAppearance);
		// Needs both mDisplayCal and mHeader to be set already, which is why it comes after them.
		updateHeaderDisplay();
		addView(mHeader, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		mHeader.setVisibility(headerVisible ? View.VISIBLE : View.GONE);
		
		//Add the columns for the days of the week
		final LayoutParams lp = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
		// getShortWeekdays is indexed by the Calendar day constants and leaves index 0 unused. The
		// loop therefore runs from SUNDAY (1) to SATURDAY (7), giving Sunday-first labels that
		// match the WeekView cell order.
		final String[] days = new DateFormatSymbols().getShortWeekdays();
		final LinearLayout header = new LinearLayout(context);
		header.setOrientation(HORIZONTAL);
		for(int i = Calendar.SUNDAY; i <= Calendar.SATURDAY; i++) {
			final TextView tv = new TextView(context);
			tv.setTextAppearance(context, headerAppearance);
			tv.setGravity(Gravity.CENTER_HORIZONTAL);
			tv.setText(days[i]);
			header.addView(tv, lp);
		}
		addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		
		//Add the calendar grid for the holding the weeks
		mCalendarGrid = new LinearLayout(context);
		mCalendarGrid.setOrientation(VERTICAL);
		addView(mCalendarGrid, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		// The listener is still null here, so the first build sends no onMonthDisplayed.
		updateWeeksForCurrentMonth();
	}
	
	public void setOnCalendarDateSelectedListener(final OnCalendarDateSelectedListener listener) {
		mCalendarDateSelectedListener = listener;
	}
	
	public void setCalendarEntryAdapter(final CalendarEntryAdapter calendarEntry) {
		this.mEntryAdapter = calendarEntry;
		// Only a non-null adapter triggers a rebuild, so passing null leaves the current markers
		// until the grid is next rebuilt.
		if(mEntryAdapter != null) 
			updateWeeksForCurrentMonth();
	}
	
	public Calendar getCurrentSelectedDate() {
		//Set the time to 0 so that we aren't confused by different times later
		final Calendar calendar = Calendar.getInstance();
		// Builds a fresh instance with the time fields zeroed, so callers can compare dates
		// without the time left in mSelectedCal.
		calendar.set(mSelectedCal.get(Calendar.YEAR), mSelectedCal.get(Calendar.MONTH), mSelectedCal.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar; 
	}

	@Override
	public void onClick(View v) {
		// The tag is the packed date written by WeekView.initializeWeek.
		final int packedDate = (Integer) v.getTag();
		
		//Check against current selected date
		final Calendar cal = Calendar.getInstance();
		cal.set(unpackYear(packedDate), unpackMonth(packedDate), unpackDay(packedDate));
		// Clicking the date that is already selected stores and notifies nothing, but it can still
		// change the month below.
		if(!isSelectedDate(cal)) {
			//Store
			mSelectedCal.set(unpackYear(packedDate), unpackMonth(packedDate), unpackDay(packedDate));
			//Notify
			if(mCalendarDateSelectedListener != null)
				mCalendarDateSelectedListener.onCalendarDateSelected(unpackYear(packedDate), unpackMonth(packedDate), unpackDay(packedDate));
		}
		
		// Only the month field is checked, so a cell from the previous or next month moves the
		// display to that month.
		if(!isThisMonth(cal))
			showMonth(cal.get(Calendar.MONTH), cal.get(Calendar.YEAR));
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Unchecking the other cells calls back into this method with isChecked false, which does
		// nothing, so the recursion stops after one level.
		if(isChecked) {
			//Uncheck the rest
			for(int rows = 0; rows < mCalendarGrid.getChildCount(); rows++) {
				final View child = mCalendarGrid.getChildAt(rows);
				if(child instanceof ViewGroup) {
					final ViewGroup childGroup = (ViewGroup) child;
					for(int cols = 0; cols < childGroup.getChildCount(); cols++) {
						final View grandchild = childGroup.getChildAt(cols);
						if(grandchild instanceof CompoundButton) {
							final CompoundButton button = (CompoundButton) grandchild;
							if(button != buttonView) {
								button.setChecked(false);
							}
						}
					}
				}
			}
		}
	}
	
	public void setMonth(Calendar date) {
		// Cloned so later changes to the caller's Calendar do not move the display.
		mDisplayCal = (Calendar) date.clone();
		mDisplayCal.set(Calendar.DAY_OF_MONTH, 1);
		updateHeaderDisplay();
		updateWeeksForCurrentMonth();
	}
	
	public void showMonth(int month, int year) {
		mDisplayCal.set(Calendar.MONTH, month);
		mDisplayCal.set(Calendar.YEAR, year);
		updateHeaderDisplay();
		updateWeeksForCurrentMonth();
	}
	
	private void updateHeaderDisplay() {
		mHeader.setText(mHeaderFormat.format(mDisplayCal.getTime()));
	}
	
	private void updateWeeksForCurrentMonth() {
		final Calendar cal = Calendar.getInstance();
		cal.set(mDisplayCal.get(Calendar.YEAR), mDisplayCal.get(Calendar.MONTH), mDisplayCal.get(Calendar.DAY_OF_MONTH));
		// With a one-day minimal first week and Sunday as the first day, week 1 is the
		// Sunday-to-Saturday row that contains day 1. getActualMaximum then gives the row count: a
		// 31-day month starting on a Wednesday has 4 days in week 1, then three full weeks, then 6
		// days, so count is 5.
		cal.setMinimalDaysInFirstWeek(1);
		cal.setFirstDayOfWeek(Calendar.SUNDAY);
		
		//Add all the weeks to the calendar grid
		mCalendarGrid.removeAllViews();
		final LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lp.bottomMargin = 2;
		final int count = cal.getActualMaximum(Calendar.WEEK_OF_MONTH);
		// Each WeekView moves its own copy back to Sunday, so the first row begins with days from
		// the previous month and the last row ends with days from the next month.
		cal.set(Calendar.WEEK_OF_MONTH, 1);
		for(int i = 1 ; i <= count ; i++) {
			final WeekView week = new WeekView(getContext());
			week.initializeWeek(cal);
			mCalendarGrid.addView(week, lp);
			cal.add(Calendar.WEEK_OF_MONTH, 1);
		}
		
		//Notify
		if(mCalendarDateSelectedListener != null)
			mCalendarDateSelectedListener.onMonthDisplayed(mDisplayCal.get(Calendar.YEAR), mDisplayCal.get(Calendar.MONTH));
	}
	
	private boolean isToday(Calendar date) {
		// Compares year, month and day only, through the packed form.
		return getPackedDate(date) == getPackedDate(Calendar.getInstance());
	}
	
	private boolean isThisMonth(Calendar date) {
		return date.get(Calendar.MONTH) == mDisplayCal.get(Calendar.MONTH);
	}
	
	private boolean isSelectedDate(Calendar date) {
		return getPackedDate(date) == getPackedDate(mSelectedCal);
	}
	
	/**
	 * Puts the year in bits 16 and up, the zero-based month in bits 8 to 15 and the day in bits 0
	 * to 7, so two dates are equal exactly when their ints are. For example, year 5, month 11, day
	 * 31 gives 327680 + 2816 + 31 = 330527, and the unpack methods recover 5, 11 and 31.
	 */
	private int getPackedDate(Calendar date) {
		int packed = 0;
		packed += ((date.get(Calendar.YEAR) & 0xFFFF) << 16);
		packed += ((date.get(Calendar.MONTH) & 0xFF) << 8);
		packed += (date.get(Calendar.DAY_OF_MONTH) & 0xFF);
		return packed;
	}
	
	private int unpackYear(int packedDate) {
		return (packedDate >>> 16);
	}
	
	private int unpackMonth(int packedDate) {
		return ((packedDate >>> 8) & 0xFF);
	}
	
	private int unpackDay(int packedDate) {
		return (packedDate & 0xFF);
	}
	
	private class WeekView extends LinearLayout {
		
		private static final int DAYS_PER_WEEK = 7;
		
		public WeekView(Context context) {
			this(context, null);
		}

		public WeekView(Context context, AttributeSet attrs) {
			super(context, attrs);
			setOrientation(HORIZONTAL);
			
			//Add day positions
			final LayoutParams lp = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f);
			for(int i = 0; i < DAYS_PER_WEEK; i++) {
				final DateView tv = new DateView(context);
				tv.setGravity(Gravity.CENTER);
				InstrumentationCallbacks.setOnClickListenerCalled(tv, CalendarMonthView.this);
				tv.setOnCheckedChangeListener(CalendarMonthView.this);
				addView(tv, lp);
			}
		}

		/**
		 * <p>Hack to make the view height the same as width.</p>
		 */
		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			// The first pass measures the equal-weight cells so the first child's width is known.
			// The second pass fixes the row height to that width, which makes the cells square.
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			
			final View child = getChildAt(0);
			final int newHeightSpec = MeasureSpec.makeMeasureSpec(child.getMeasuredWidth(), MeasureSpec.EXACTLY);
			super.onMeasure(widthMeasureSpec, newHeightSpec);
		}

		public void initializeWeek(Calendar calendar) {
			// Works on a clone because the caller's calendar advances week by week and must not be
			// moved here.
			final Calendar weekCal = (Calendar) calendar.clone();
			weekCal.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
			
			for(int i = 0; i < this.getChildCount(); i++) {
				final DateView dateView = (DateView) this.getChildAt(i);
				dateView.setText(String.valueOf(weekCal.get(Calendar.DAY_OF_MONTH)));
				
				dateView.setTag(getPackedDate(weekCal));
				
				//Backgrounds
				if(isToday(weekCal) && mCurrentBackgroundResource != 0) {
					dateView.setBackgroundResource(mCurrentBackgroundResource);
				}
				else {
					dateView.setBackgroundResource(mItemBackgroundResource);
				}

				//Current month / selection...
				if(isThisMonth(weekCal)) {
					// Cells outside the displayed month are never checked, even when they hold the
					// selected date.
					if(isSelectedDate(weekCal))
						dateView.setChecked(true);
					
					dateView.setTextAppearance(getContext(), mCurrentMonthItemAppearance);
					dateView.setMarkerColor(mCurrentMonthMarkerColor);
				}
				else {
					dateView.setTextAppearance(getContext(), mOutsideMonthItemAppearance);
					dateView.setMarkerColor(mOutsideMonthMarkerColor);
				}
				
				// Without an adapter, no cell shows a marker.
				dateView.setHasEntries(mEntryAdapter == null ? false : mEntryAdapter.dateHasEntries(weekCal.get(Calendar.YEAR), weekCal.get(Calendar.MONTH), weekCal.get(Calendar.DAY_OF_MONTH)));
				
				// add carries across month and year ends, so one row can span two months.
				weekCal.add(Calendar.DAY_OF_WEEK, 1);
			}
		}
		
	}
	
	private class DateView extends CompoundButton {
		
		/**
		 * Reused by every draw instead of being allocated each time.
		 */
		final Rect area = new Rect();
		private boolean mHasEntries;
		private final Paint mMarkerPaint;

		public DateView(Context context) {
			this(context, null);
		}

		public DateView(Context context, AttributeSet attrs) {
			this(context, attrs, 0);
		}

		public DateView(Context context, AttributeSet attrs, int defStyle) {
			super(context, attrs, defStyle);
			setClickable(true);
			setFocusable(true);
			
			mMarkerPaint = new Paint();
			mMarkerPaint.setAntiAlias(true);
			setMarkerColor(Color.BLACK);
			
			setHasEntries(false);
		}
		
		public void setHasEntries(final boolean b) {
			mHasEntries = b;
		}
		
		public void setMarkerColor(final int markerColor) {
			mMarkerPaint.setColor(markerColor);
		}
		
		/**
		 * <p>Implemented this to mimic the radio button check logic which only allows a single
		 * item to be checked.</p>
		 * 
		 */
		@Override
		public void toggle() {
			// CompoundButton clicks call toggle, so a checked cell stays checked. Only
			// onCheckedChanged clears it, when another cell is picked.
			if(!isChecked())
				super.toggle();
		}

		@Override
		protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);
			
			if(mHasEntries) {
				// The marker area runs from the text baseline to the bottom edge, between the
				// paddings, so the dot is centered below the number.
				area.left = getPaddingLeft();
				area.top = getBaseline();
				area.right = getWidth() - getPaddingRight();
				area.bottom = getHeight();
				// The radius is half of 6dp in pixels, truncated to an int: at density 1.5, 6dp is
				// 9px, and integer halving gives 4.
				final int radius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics()) / 2;
				canvas.drawCircle(area.exactCenterX(), area.exactCenterY(), radius, mMarkerPaint);
			}
		}
		
	}

}

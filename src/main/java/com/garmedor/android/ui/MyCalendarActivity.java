package com.garmedor.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.garmedor.android.R;
import com.garmedor.android.analytics.AnalyticsManager;
import com.garmedor.android.analytics.AnalyticsReference;
import com.garmedor.android.ui.fragment.CalendarDayFragment;
import com.garmedor.android.ui.fragment.CalendarFragment;
import com.garmedor.android.ui.fragment.CalendarListFragment;
import com.garmedor.android.ui.fragment.CalendarMonthFragment;
import com.garmedor.android.ui.fragment.CalendarWeekFragment;
import com.garmedor.android.ui.widget.TitleBar;
import com.garmedor.android.util.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Calendar screen with one pager page and one indicator button for each entry in fragments: day,
 * list, week and month, in that order.
 */
public class MyCalendarActivity extends BaseActivity {
	private ViewPager				calendarPager;
	private CalendarFragmentPagerAdapter	pagerAdapter;
	private TitleBar				titleBar;
	private TextView				subheaderTitle;
	private ImageButton				leftArrowButton;
	private ImageButton				rightArrowButton;

	private final List<Button>	buttons	= new ArrayList<Button>();
	private final List<View>	indicators	= new ArrayList<View>();
	/**
	 * Click listener for each indicator button that selects the matching page
	 * when it is pressed.
	 */
	private final View.OnClickListener indicatorOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The tag is the page index set in buildPagerIndicator.
			final int index = (Integer) v.getTag();
			setSelectedButton(index);
			// The second argument false switches pages without a scroll animation.
			calendarPager.setCurrentItem(index, false);
		}
	};

	/**
	 * The calendar fragments, one page and one indicator button each, in page
	 * order.
	 */
	private final Class<?>[] fragments = new Class[] { CalendarDayFragment.class, CalendarListFragment.class,
			CalendarWeekFragment.class, CalendarMonthFragment.class };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mycalendar);

		AnalyticsManager.screen(AnalyticsReference.CALENDAR_SCREEN);

		calendarPager = (ViewPager) findViewById(R.id.calendarPager);
		calendarPager.setOnPageChangeListener(onPageChangeListener);

		pagerAdapter = new CalendarFragmentPagerAdapter(getSupportFragmentManager());
		calendarPager.setAdapter(pagerAdapter);
		// ViewPager raises limits below 1 to 1, so one page on each side is still kept.
		calendarPager.setOffscreenPageLimit(0);

		// Must run before initialize(), because selecting the first page calls setSelectedButton,
		// which indexes the buttons and indicators lists.
		buildPagerIndicator(getLayoutInflater());

		// Fetch views from the layout
		titleBar = (TitleBar) findViewById(R.id.titleBar);
		subheaderTitle = (TextView) findViewById(R.id.subheaderTitle);
		leftArrowButton = (ImageButton) findViewById(R.id.leftArrowButton);
		rightArrowButton = (ImageButton) findViewById(R.id.rightArrowButton);
		// Comes after the view lookups above, since page selection writes to subheaderTitle and
		// the arrow buttons.
		initialize();
		
		Utils.addLegacyOverflowButton(getWindow());
	}

	private CalendarFragment getCurrentFragment() {
		// instantiateItem returns the fragment the adapter already holds for the current page and
		// creates one only if none is held. The arrows and title therefore act on the visible
		// fragment.
		return (CalendarFragment) pagerAdapter.instantiateItem(calendarPager, calendarPager.getCurrentItem());
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu, menu);
		menu.findItem(R.id.addEvent).setVisible(true);
		menu.findItem(R.id.gotoToday).setVisible(true);
		menu.findItem(R.id.filters).setVisible(true);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		if (item.getItemId() == R.id.signOut) {
			logout();
		} else if (item.getItemId() == R.id.addEvent) {
			startAddEventActivity();
		} else if (item.getItemId() == R.id.gotoToday) {
			// Moves the visible view to today, then refreshes the subheader from that fragment's
			// new range.
			getCurrentFragment().setDateRange(getTodaysDate());
			String dateText = getCurrentFragment().getDateRangeTitle();
			subheaderTitle.setText(dateText);
		} else if (item.getItemId() == R.id.filters) {
			startFilterActivity();
		}

		// Every branch falls through to the superclass, whose result is returned.
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Click listener on the Left Arrows.
	 */
	public void leftButton(View v) {
		CalendarFragment currentFragment = getCurrentFragment();
		currentFragment.prevDateRange();
		String dateText = currentFragment.getDateRangeTitle();
		subheaderTitle.setText(dateText);
	}

	/**
	 * Click listener on the Right Arrows.
	 */
	public void rightButton(View v) {
		CalendarFragment currentFragment = getCurrentFragment();
		currentFragment.nextDateRange();
		String dateText = currentFragment.getDateRangeTitle();
		subheaderTitle.setText(dateText);
	}

	/**
	 * Returns a calendar instance with the time set to midnight.
	 */
	private Calendar getTodaysDate() {
		final Calendar today = Calendar.getInstance();
		today.set(Calendar.HOUR_OF_DAY, 0);
		today.set(Calendar.MINUTE, 0);
		today.set(Calendar.SECOND, 0);

		return today;
	}

	/**
	 * Sets up the Title Bar and selects the initial page from the intent
	 * extras.
	 */
	private void initialize() {
		Bundle extra = getIntent().getExtras();
		intializeTitleBar();
		if (extra == null) {
			// Without extras the month view (index 3) opens. The calendarTodayView key opens the
			// day view (index 0). Other extras leave the pager on its default page.
			calendarPager.setCurrentItem(3);
		} else {
			if (extra.containsKey("calendarTodayView")) {
				calendarPager.setCurrentItem(0);
			}
			// Page 0 is already current here, so the pager reports no selection for it.
			onPageChangeListener.onPageSelected(0);
		}
	}

	/**
	 * Initialize the add button on the top of the title bar.
	 */
	private void intializeTitleBar() {
		ImageButton addEvent = (ImageButton) getLayoutInflater().inflate(R.layout.but_new_show, titleBar, false);
		InstrumentationCallbacks.setOnClickListenerCalled(addEvent, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startAddEventActivity();
			}
		});
		titleBar.setRightView(addEvent);
	}

	/**
	 * Creates a set of views showing currently active page. The views are built
	 * from each fragment in the fragments field.
	 */
	public void buildPagerIndicator(LayoutInflater inflater) {
		final ViewGroup pagerIndicator = (ViewGroup) findViewById(R.id.pagerIndicator);
		try {
			final int length = fragments.length;
			for (int i = 0; i < length; ++i) {
				// This instance is used only to read its title. The pager creates its own pages in
				// getItem. A reflection failure stops the loop, leaving fewer buttons than pages.
				final CalendarFragment fragment = (CalendarFragment) fragments[i].newInstance();
				final View child = inflater.inflate(R.layout.calendar_page_indicator, pagerIndicator, false);
				final Button button = ((Button) child.findViewById(R.id.button));
				button.setText(getString(fragment.getTitleResource()));
				// The index is read back as the page number by indicatorOnClickListener.
				button.setTag(i);
				InstrumentationCallbacks.setOnClickListenerCalled(button, indicatorOnClickListener);
				buttons.add(button);
				indicators.add((View) child.findViewById(R.id.indicator));
				pagerIndicator.addView(child);
			}
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds new intent to start EventActivity.
	 */
	private void startAddEventActivity() {
		Intent intent = new Intent(this, EventActivity.class);
		intent.putExtra("add", true);
		startActivity(intent);
	}

	/**
	 * Starts FilterActivity.
	 */
	private void startFilterActivity() {
		Intent intent = new Intent(this, FilterActivity.class);
		startActivity(intent);
	}

	/**
	 * Sets the current selected page indicator to highlight.
	 */
	private void setSelectedButton(int position) {
		// Sets all indicators to invisible.
		for (View view : indicators) {
			view.setVisibility(View.INVISIBLE);
		}

		// Sets selected page indicator visible.
		indicators.get(position).setVisibility(View.VISIBLE);

		// Set all indicator button text color to normal state.
		for (Button button : buttons) {
			button.setTextColor(getResources().getColor(R.color.calendar_button_text));
		}
		// Sets selected button text color to selected state.
		buttons.get(position).setTextColor(getResources().getColor(R.color.White));

		// If the view is the list view, don't display suh-header bar.
		if (position == 1) {
			setSubheaderVisibility(View.GONE);
		} else {
			setSubheaderVisibility(View.VISIBLE);
		}
	}

	/**
	 * changes the set subheader views to the correct visiblity values.
	 */
	private void setSubheaderVisibility(int visibilty) {
		leftArrowButton.setVisibility(visibilty);
		rightArrowButton.setVisibility(visibilty);
		subheaderTitle.setVisibility(visibilty);
	}

	/**
	 * Handles the page adapter for all the calendar views. As a new page is
	 * selected it will create a copy of the corresponding calendar
	 * CalendarFragment.
	 */
	private class CalendarFragmentPagerAdapter extends FragmentStatePagerAdapter {

		public CalendarFragmentPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			try {
				// Returns a new instance on each call, or null if reflection fails.
				return (Fragment) fragments[position].newInstance();
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		public int getCount() {
			return fragments.length;
		}
	}

	/**
	 * Updates the indicators and the sub-header title when a page is selected.
	 */
	private final ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageSelected(int position) {
			setSelectedButton(position);
			String dateText = getCurrentFragment().getDateRangeTitle();
			subheaderTitle.setText(dateText);
			// Attached again on each selection so that date changes in whichever fragment is now
			// current update the subheader.
			getCurrentFragment().setOnDateChangedListener(new CalendarFragment.OnDateChangedListener() {

				@Override
				public void onDateChanged(Calendar date) {
					String dateText = getCurrentFragment().getDateRangeTitle();
					subheaderTitle.setText(dateText);

				}
			});
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageScrollStateChanged(int state) {

		}
	};

}

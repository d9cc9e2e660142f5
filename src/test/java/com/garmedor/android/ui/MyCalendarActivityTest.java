/*
 * Seeds calendar events in the local store, opens the calendar screen and switches pages through
 * the pager indicator's buttons. visiblePageShows lays out the visible fragment and scans its list
 * rows' text1 views for an exact title. The tests cover four cases: today's noon event on every
 * page, a Sunday event on the week page (indicator 2), and a show held only by the server on the
 * list page (indicator 1) with just the Shows filter on. The fourth checks that the today view
 * gives its subheader a title.
 */
package com.garmedor.android.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.garmedor.android.R;
import com.garmedor.android.model.ModelDescriptor;
import com.garmedor.android.model.TPCPreferenceManager;
import com.garmedor.android.model.net.ServerTest;
import com.garmedor.android.util.FormsHelper;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyCalendarActivityTest extends LoggedInScreenTest {

    /**
     * Scans only the children the list has laid out; rows without a text1 view are skipped, and
     * the title must match the whole text.
     */
    private static boolean shows(ListView pList, String pTitle) {
        for (int i = 0; i < pList.getChildCount(); i++) {
            TextView aText = pList.getChildAt(i).findViewById(android.R.id.text1);
            if (aText != null && pTitle.equals(aText.getText().toString())) {
                return true;
            }
        }
        return false;
    }

    /** Whether the calendar's visible page lists the title; a tall page, so the rows under the month grid are laid out too. */
    private static boolean visiblePageShows(MyCalendarActivity pScreen, String pTitle) {
        // The first fragment with its user-visible hint set is taken as the page the indicator
        // selected; if none has it, the result is false.
        for (Fragment aFragment : pScreen.getSupportFragmentManager().getFragments()) {
            if (aFragment.getUserVisibleHint()) {
                View aRoot = aFragment.getView();
                // Without an explicit measure and layout the ListView under Robolectric has no
                // children to scan; the 4000-pixel height leaves room for the rows below the month
                // grid.
                aRoot.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
                aRoot.layout(0, 0, 480, 4000);
                // Assumes the visible fragment is a ListFragment; any other page type throws a
                // ClassCastException here.
                return shows(((ListFragment) aFragment).getListView(), pTitle);
            }
        }
        return false;
    }

    @Test
    public void everyViewShowsTodaysEvent() throws Exception {
        // Midnight of today plus 12 × 3,600,000 ms gives noon, and the event ends an hour later,
        // so it stays inside today on every page.
        long aNoon = FormsHelper.truncateToDate(System.currentTimeMillis()) + 12 * 3600000L;
        ContentValues aEvent = new ContentValues();
        aEvent.put("title", "Team meeting");
        aEvent.put("type", 0);
        aEvent.put("startDate", aNoon);
        aEvent.put("endDate", aNoon + 3600000);
        aEvent.put("isPublic", 0);
        resolver.insert(ModelDescriptor.getLocalUri("CalendarEvent"), aEvent);

        MyCalendarActivity aScreen = Robolectric.buildActivity(MyCalendarActivity.class).setup().get();
        ViewGroup aIndicators = aScreen.findViewById(R.id.pagerIndicator);
        // One round per indicator child: the click switches the page, settle lets its loader
        // deliver, and the message names the failing page index.
        for (int aPage = 0; aPage < aIndicators.getChildCount(); aPage++) {
            aIndicators.getChildAt(aPage).findViewById(R.id.button).performClick();
            settle();
            assertTrue("page " + aPage, visiblePageShows(aScreen, "Team meeting"));
        }
    }

    @Test
    public void theWeekViewListsTheEventOfItsSunday() throws Exception {
        Calendar aSunday = Calendar.getInstance();
        // Calendar moves to the Sunday of the current week as the locale defines it, so the date
        // can fall before or after today; seconds and milliseconds keep their current values.
        aSunday.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        aSunday.set(Calendar.HOUR_OF_DAY, 12);
        aSunday.set(Calendar.MINUTE, 0);
        ContentValues aEvent = new ContentValues();
        aEvent.put("title", "Sunday brunch");
        aEvent.put("type", 0);
        aEvent.put("startDate", aSunday.getTimeInMillis());
        aEvent.put("endDate", aSunday.getTimeInMillis() + 3600000);
        aEvent.put("isPublic", 0);
        resolver.insert(ModelDescriptor.getLocalUri("CalendarEvent"), aEvent);

        MyCalendarActivity aScreen = Robolectric.buildActivity(MyCalendarActivity.class).setup().get();
        // the week page
        ((ViewGroup) aScreen.findViewById(R.id.pagerIndicator)).getChildAt(2).findViewById(R.id.button).performClick();
        settle();
        assertTrue(visiblePageShows(aScreen, "Sunday brunch"));
    }

    @Test
    public void aShowTheServerHoldsComesDownWithTheCalendarAndIsListedUnderTheShowsFilter() throws Exception {
        // the filter screen left with Shows alone on
        TPCPreferenceManager.setEventsFilter(RuntimeEnvironment.getApplication(), false);
        TPCPreferenceManager.setBusinessFilter(RuntimeEnvironment.getApplication(), false);
        TPCPreferenceManager.setPersonalFilter(RuntimeEnvironment.getApplication(), false);
        TPCPreferenceManager.setOtherFilter(RuntimeEnvironment.getApplication(), false);

        MyCalendarActivity aScreen = Robolectric.buildActivity(MyCalendarActivity.class).setup().get();
        // Lets the calendar's first query run and deliver before the server's queued calls are
        // served.
        settle();
        // the calendar's query started the calendar sync
        ServerTest.drain();
        // the list page, as the data file's show is a week ahead
        ((ViewGroup) aScreen.findViewById(R.id.pagerIndicator)).getChildAt(1).findViewById(R.id.button).performClick();
        // Lets the list page's loader pick up the synced show.
        settle();
        // "Spring Cooking Show" is not seeded here; it reaches the store only through the calendar
        // sync served by the test server.
        assertTrue(visiblePageShows(aScreen, "Spring Cooking Show"));
    }

    @Test
    public void theTodayViewTitlesItsDay() throws Exception {
        // The calendarTodayView extra opens the today view; only a non-empty subheader is checked,
        // not a date format.
        MyCalendarActivity aScreen = Robolectric.buildActivity(MyCalendarActivity.class,
                new Intent().putExtra("calendarTodayView", true)).setup().get();
        settle();
        assertFalse(((TextView) aScreen.findViewById(R.id.subheaderTitle)).getText().toString().isEmpty());
    }
}

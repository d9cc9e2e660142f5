/*
 * Robolectric test that the calendar's filters hide personal events. event() writes events for
 * today straight into the provider. listed() lays out the visible list page and reads the titles
 * of its rows. The test opens the filter screen from the calendar's menu and unchecks personal
 * events. When the calendar is resumed, only the business event is left.
 */
package com.garmedor.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.garmedor.android.R;
import com.garmedor.android.model.ModelDescriptor;
import com.garmedor.android.model.entity.CalendarEvent.CalendarEventType;
import com.garmedor.android.ui.widget.FormCheckBox;
import com.garmedor.android.util.FormsHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class FilterActivityTest extends LoggedInScreenTest {

    private void event(String pTitle, CalendarEventType pType) {
        // truncateToDate gives the start of today. Adding 12 * 3600000L (43,200,000 ms) puts the
        // event at noon. The L keeps the product in long arithmetic.
        long aNoon = FormsHelper.truncateToDate(System.currentTimeMillis()) + 12 * 3600000L;
        ContentValues aEvent = new ContentValues();
        aEvent.put("title", pTitle);
        // The type is stored as the enum ordinal, and the end is one hour after the start.
        aEvent.put("type", pType.ordinal());
        aEvent.put("startDate", aNoon);
        aEvent.put("endDate", aNoon + 3600000);
        aEvent.put("isPublic", 0);
        resolver.insert(ModelDescriptor.getLocalUri("CalendarEvent"), aEvent);
    }

    /** The titles of the events the calendar's visible page lists. */
    private static String listed(MyCalendarActivity pCalendar) {
        StringBuilder aTitles = new StringBuilder();
        // Only the fragment the user can see counts. Other pages of the calendar are skipped.
        for (Fragment aFragment : pCalendar.getSupportFragmentManager().getFragments()) {
            if (aFragment.getUserVisibleHint() && aFragment instanceof ListFragment) {
                View aRoot = aFragment.getView();
                // A ListView makes no child rows until it is measured and laid out. The 4000 px
                // height leaves room for every event row.
                aRoot.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
                aRoot.layout(0, 0, 480, 4000);
                ListView aList = ((ListFragment) aFragment).getListView();
                for (int i = 0; i < aList.getChildCount(); i++) {
                    TextView aText = aList.getChildAt(i).findViewById(android.R.id.text1);
                    // Each row holding a text1 view adds its title and a "|". Rows without one add
                    // nothing.
                    aTitles.append(aText == null ? "" : aText.getText() + "|");
                }
            }
        }
        return aTitles.toString();
    }

    @Test
    public void personalEventsFilteredOutLeaveTheCalendar() throws Exception {
        event("Team meeting", CalendarEventType.BUSINESS);
        event("Dentist", CalendarEventType.PERSONAL);
        ActivityController<MyCalendarActivity> aController = Robolectric.buildActivity(MyCalendarActivity.class).setup();
        settle();
        // Both events show, business first, before any filter is set.
        assertEquals("Team meeting|Dentist|", listed(aController.get()));

        // The filters menu item starts FilterActivity. The calendar is paused by hand while the
        // filter screen is built in front of it.
        shadowOf(aController.get()).clickMenuItem(R.id.filters);
        Intent aFilters = shadowOf(aController.get()).getNextStartedActivity();
        aController.pause();
        FilterActivity aFilter = Robolectric.buildActivity(FilterActivity.class, aFilters).setup().get();
        ((FormCheckBox) aFilter.findViewById(R.id.personalCheckBox)).getCheckBox().performClick();
        // Finds the title bar's Done button by its text and presses it, which applies the filter
        // and finishes the screen.
        CartAndSpecialsTest.withText(aFilter.findViewById(R.id.titleBar), aFilter.getString(R.string.button_done)).performClick();
        assertTrue(aFilter.isFinishing());
        // Resuming the calendar makes it reload with the filter applied, which leaves only the
        // business event.
        aController.resume();
        settle();
        assertEquals("Team meeting|", listed(aController.get()));
    }
}

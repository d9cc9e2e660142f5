/*
 * Opens the home screen as a logged-in consultant and checks its navigation. Each home button must
 * start its own screen, and the menu's sign-out must log the user out and start the flow screen.
 */
package com.garmedor.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import com.garmedor.android.GarmeDorApplication;
import com.garmedor.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeNavigationTest extends LoggedInScreenTest {

    @Test
    public void eachHomeButtonStartsItsScreen() throws Exception {
        HomeActivity aHome = Robolectric.buildActivity(HomeActivity.class).setup().get();
        settle();
        // The two arrays are paired by index: clicking the button at index i must start the
        // activity class at index i. Keep both arrays the same length and order.
        int[] aButtons = {R.id.butHomeShows, R.id.butHomeContacts, R.id.butHomeCalendar, R.id.butProducts,
                R.id.butPreferences, R.id.butNews};
        Class<?>[] aScreens = {ShowListDashboardActivity.class, MyContactsActivity.class, MyCalendarActivity.class,
                UpdatedProductCatalogActivity.class, Preferences.class, NewsActivity.class};
        for (int i = 0; i < aButtons.length; i++) {
            aHome.findViewById(aButtons[i]).performClick();
            // getNextStartedActivity takes the intent off Robolectric's queue, so each click is
            // matched against the intent it started rather than an earlier one.
            assertEquals(aScreens[i].getName(),
                    shadowOf(aHome).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void signOutInTheMenuEndsOnTheLoginScreen() throws Exception {
        HomeActivity aHome = Robolectric.buildActivity(HomeActivity.class).setup().get();
        settle();
        shadowOf(aHome).clickMenuItem(R.id.signOut);
        // A second settle lets the sign-out run through the main looper before the login state and
        // the started screen are read.
        settle();
        assertFalse(GarmeDorApplication.getUserManager().isUserLoggedIn());
        assertEquals(FlowActivity.class.getName(), shadowOf(aHome).getNextStartedActivity().getComponent().getClassName());
    }
}

/*
 * Checks that UserManager's login state outlives the instance that set it. Each test builds a
 * second UserManager on the same application context and reads what the first stored. The
 * PersistenceManager lambdas supply the credentials a restarted manager is given.
 */
package com.garmedor.android.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;


import com.garmedor.android.data.PersistenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A new UserManager stands for the app after a restart.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UserManagerTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * PersistenceManager is used here as a one-method interface. This one always answers with the
     * same user and password that loggedIn sets.
     */
    private final PersistenceManager stored = () -> new String[] {"ann@mail.example", "secret"};

    /**
     * Sets the user and applies the given response code. The tests show that code 1 ends logged in
     * and code 3 does not.
     */
    private UserManager loggedIn(int responseType) {
        UserManager manager = new UserManager(context, stored, null);
        manager.setCurrentUser("ann@mail.example", "secret", "US");
        manager.setAuthenticatedOrError(responseType);
        return manager;
    }

    @Test
    public void loginSurvivesRestart() {
        loggedIn(1);
        UserManager restarted = new UserManager(context, stored, null);
        assertTrue(restarted.isUserLoggedIn());
        assertEquals("ann@mail.example", restarted.getUserName());
        assertEquals("secret", restarted.getUserPassword());
        assertEquals("US", restarted.getCountry());
    }

    @Test
    public void logoutSurvivesRestart() {
        loggedIn(2).logout();
        UserManager restarted = new UserManager(context, stored, null);
        assertFalse(restarted.isUserLoggedIn());
        assertNull(restarted.getUserName());
    }

    @Test
    public void failedLoginIsNotLoggedIn() {
        assertFalse(loggedIn(3).isUserLoggedIn());
    }

    @Test
    public void restartWithoutValidStoredCredentialsIsNotLoggedIn() {
        loggedIn(1);
        // With the same stored state, a manager whose persistence returns null, or returns another
        // user's credentials, must still not be logged in.
        assertFalse(new UserManager(context, () -> null, null).isUserLoggedIn());
        assertFalse(new UserManager(context, () -> new String[] {"bob@mail.example", "x"}, null).isUserLoggedIn());
    }
}

/*
 * Checks that turning on express checkout in the preferences screen survives destroying the
 * activity and building a fresh one. The new screen's checkbox must show it ticked, and the stored
 * express preferences must report it enabled.
 */
package com.garmedor.android.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.garmedor.android.R;
import com.garmedor.android.ui.fragment.preference.CheckoutPreference;
import com.garmedor.android.ui.widget.PreferenceCheckbox;
import com.garmedor.android.util.ExpressCheckoutOptions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PreferencesTest extends LoggedInScreenTest {

    /**
     * Clicks the checkout row and idles the main looper, so the express checkbox is looked up only
     * after the work queued by the click has run.
     */
    private PreferenceCheckbox openExpressCheckout(Preferences pScreen) {
        pScreen.findViewById(R.id.checkout_preference).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (PreferenceCheckbox) pScreen.findViewById(R.id.preference_express_checkout);
    }

    @Test
    public void expressCheckoutTurnedOnIsSeenAgainAfterARestart() {
        ActivityController<Preferences> aFirst = Robolectric.buildActivity(Preferences.class).setup();
        openExpressCheckout(aFirst.get()).findViewById(R.id.preference_option_checkbox).performClick();
        aFirst.pause().stop().destroy();

        Preferences aAgain = Robolectric.buildActivity(Preferences.class).setup().get();
        assertTrue(openExpressCheckout(aAgain).isChecked());
        assertTrue(new ExpressCheckoutOptions(CheckoutPreference.getExpressPreferences(aAgain), null).isExpressEnabled());
    }
}

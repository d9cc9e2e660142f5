/*
 * Robolectric tests that walk a guest's checkout across screens: the guest cart, the checkout
 * popover's steps, the payment form, and back to the cart once checked out. Robolectric does not
 * launch activities, so each test builds the next screen from the intent the previous one started.
 * The tests call work() after any step that starts background work, so queued processors and
 * RestService intents finish before the assertions run. The fixture from GuestOrderScreenTest
 * supplies a show and the guest Bea with one item in her cart. The balance of $59.00 that both
 * tests start from comes from that cart.
 */
package com.garmedor.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.garmedor.android.R;
import com.garmedor.android.model.net.ConsultantInfoProcessor;
import com.garmedor.android.model.net.RestService;
import com.garmedor.android.model.net.ServerTest;
import com.garmedor.android.ui.fragment.billto.CheckFragment;
import com.garmedor.android.ui.widget.TitleBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class CheckoutScreensTest extends GuestOrderScreenTest {

    /** Lets the screens start their work, then works the processor queues and the RestService intents they started. */
    private static void work() throws Exception {
        // Settles first so the screens post the work they start, leaving it queued for the steps
        // below.
        settle();
        // Makes AsyncTasks run inline on the calling thread, so their results are stored by the
        // time drain returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Drains before handling intents, so work queued by the screens runs ahead of the services
        // it may have asked for.
        ServerTest.drain();
        Intent aStarted;
        // The loop repeats until no started service is left, so a RestService intent that starts
        // further services has those handled in the same call. Started intents for any other
        // service are popped and dropped.
        while ((aStarted = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (RestService.class.getName().equals(aStarted.getComponent().getClassName())) {
                Robolectric.buildIntentService(RestService.class, aStarted).handleIntent();
            }
        }
        // Settles again so UI callbacks posted by the handled intents reach the screens before the
        // caller asserts.
        settle();
    }

    private static void pressTitleButton(android.app.Activity pScreen) {
        ((TitleBar) pScreen.findViewById(R.id.titleBar)).getRightView().performClick();
    }

    @Test
    public void aGuestCheckedOutBalancedGetsHerReceiptByEmail() throws Exception {
        // the account's send-receipt power-up comes down with the consultant info
        Robolectric.buildIntentService(RestService.class, new Intent(ConsultantInfoProcessor.NAME)).handleIntent();
        // setup() takes the cart through create, start and resume. The consultant info must be
        // fetched before this so the cart can see the send-receipt power-up.
        ActivityController<ShowGuestCartActivity> aOpenCart = Robolectric.buildActivity(ShowGuestCartActivity.class, forGuest()).setup();
        work();
        // The guest has not checked out yet, so the cart shows no send-receipt button.
        assertNull(aOpenCart.get().findViewById(R.id.sendReceiptButton));
        // Pauses and stops the cart, as it would be when the popover covers it.
        aOpenCart.pause().stop();

        // the cart's checkout opens the popover on shipping; Payment syncs the show first
        ActivityController<CheckoutPopover> aPopover = Robolectric.buildActivity(CheckoutPopover.class,
                forGuest().putExtra(CheckoutPopover.SCREEN_EXTRA, "Shipping")).setup();
        // Lets the popover finish loading the Shipping step before its title button is pressed.
        settle();
        // The title button moves Shipping on to Payment. work() then runs the show sync that
        // Payment starts.
        pressTitleButton(aPopover.get());
        work();
        TextView aRemaining = aPopover.get().findViewById(R.id.remainingTotal);
        // Nothing is paid yet, so the remaining total is the whole cart.
        assertEquals("$59.00", aRemaining.getText().toString());

        // Dropping on carousel item 0 starts the payment form. The popover is paused by hand
        // because Robolectric does not pause it.
        dropOn(aPopover.get().findViewById(R.id.paymentRound), 0);
        aPopover.pause();
        PaymentInformationActivity aCash = Robolectric.buildActivity(PaymentInformationActivity.class,
                shadowOf(aPopover.get()).getNextStartedActivity()).setup().get();
        // The form's title button is pressed with its amount unchanged. The $0.00 asserted below
        // shows that this payment covers the whole $59.00.
        pressTitleButton(aCash);
        settle();
        // Resuming the popover is what makes it re-read its payments and refresh the remaining
        // total.
        aPopover.resume();
        settle();
        assertEquals("$0.00", aRemaining.getText().toString());

        // Once fully paid, the title button finishes checkout and starts the guest cart again.
        pressTitleButton(aPopover.get());
        work();
        ShowGuestCartActivity aCart = Robolectric.buildActivity(ShowGuestCartActivity.class,
                shadowOf(aPopover.get()).getNextStartedActivity()).setup().get();
        work();
        View aDate = aCart.findViewById(R.id.dateLayout);
        // The receipt date stays hidden until a receipt has been sent.
        assertEquals(View.GONE, aDate.getVisibility());
        aCart.findViewById(R.id.sendReceiptButton).performClick();
        work();

        // Exactly one receipt goes out, to the address that person() built from the first name
        // Bea.
        assertEquals(1, server.receipts().size());
        assertEquals("bea@mail.example", server.receipts().get(0).get("email").getAsString());
        assertEquals(View.VISIBLE, aDate.getVisibility());
        assertTrue(((TextView) aCart.findViewById(R.id.sendReceiptDate)).getText().length() > 0);
    }

    /** Presses Done on the payment form and goes back to the popover. */
    private static void done(ActivityController<CheckoutPopover> pPopover, PaymentInformationActivity pForm) throws Exception {
        // Presses Done, then checks that the form finished itself. The popover is then resumed by
        // hand so it recomputes the remaining total.
        pressTitleButton(pForm);
        settle();
        assertTrue(pForm.isFinishing());
        pPopover.resume();
        settle();
    }

    /**
     * The qualifiers give a landscape screen 1280dp wide. On that configuration the cart's title
     * button opens the popover on its Interest step.
     */
    @Test
    @Config(qualifiers = "w1280dp-h800dp-land")
    public void onATabletTheCartsCheckoutRunsThroughThePopover() throws Exception {
        ActivityController<ShowGuestCartActivity> aCart = Robolectric.buildActivity(ShowGuestCartActivity.class, forGuest()).setup();
        work();
        pressTitleButton(aCart.get());
        Intent aOpened = shadowOf(aCart.get()).getNextStartedActivity();
        assertEquals(CheckoutPopover.class.getName(), aOpened.getComponent().getClassName());
        assertEquals("Interest", aOpened.getStringExtra(CheckoutPopover.SCREEN_EXTRA));
        aCart.pause().stop();

        // interests, shipping, then payment (after the show's sync)
        ActivityController<CheckoutPopover> aPopover = Robolectric.buildActivity(CheckoutPopover.class, aOpened).setup();
        settle();
        // The first press moves Interest to Shipping, and the second moves Shipping to Payment.
        // work() then runs Payment's show sync.
        pressTitleButton(aPopover.get());
        settle();
        pressTitleButton(aPopover.get());
        work();
        TextView aRemaining = aPopover.get().findViewById(R.id.remainingTotal);
        assertEquals("$59.00", aRemaining.getText().toString());

        // Item 0 takes a partial payment of 20.00, so 59.00 - 20.00 leaves $39.00.
        PaymentInformationActivity aCash = PaymentScreensTest.startPaying(aPopover, 0);
        PaymentScreensTest.setRow(aCash, CheckFragment.MyRows.Amount, "20.00");
        done(aPopover, aCash);
        assertEquals("$39.00", aRemaining.getText().toString());
        // Item 1 takes a card and covers the remaining $39.00, bringing the total to $0.00.
        PaymentInformationActivity aCredit = PaymentScreensTest.startPaying(aPopover, 1);
        PaymentScreensTest.typeCard(aCredit, "4111111111111111");
        done(aPopover, aCredit);
        assertEquals("$0.00", aRemaining.getText().toString());

        // done: the guest's cart opens again, checked out
        pressTitleButton(aPopover.get());
        // Runs the checkout's background work before building the cart from the intent the popover
        // started.
        work();
        ShowGuestCartActivity aCheckedOut = Robolectric.buildActivity(ShowGuestCartActivity.class,
                shadowOf(aPopover.get()).getNextStartedActivity()).setup().get();
        work();
        // A checked-out cart's title button reads Edit.
        assertEquals(aCheckedOut.getString(R.string.button_edit),
                ((TextView) ((TitleBar) aCheckedOut.findViewById(R.id.titleBar)).getRightView()).getText().toString());
    }
}

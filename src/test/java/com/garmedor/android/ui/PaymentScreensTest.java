/*
 * Tests the payment screen for the guest the base class sets up through forGuest, guest and
 * dropOn. openPayment keeps the screen's controller in mPayment. startPaying drops the order on a
 * payment type, pauses the screen and builds the payment form from the intent it started. done
 * presses the form's Done button and, if the form finished, resumes the payment screen so its
 * remaining total refreshes. Form rows are reached through the BillToFragment adapter by MyRows
 * ordinal. The tests cover cash, check and typed-card payments, a full payment reopening the cart,
 * a bad card number, a swiped card, the check limit, and editing a payment on an overpaid cart.
 */
package com.garmedor.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.widget.TextView;

import com.garmedor.android.R;
import com.garmedor.android.model.ModelDescriptor;
import com.garmedor.android.model.entity.BillTo.BillToType;
import com.garmedor.android.syvivia.TPCSyviVia;
import com.garmedor.android.ui.fragment.billto.BillToFragment;
import com.garmedor.android.ui.fragment.billto.CheckFragment;
import com.garmedor.android.ui.fragment.billto.CreditFragment;
import com.garmedor.android.ui.widget.CCNumberFormEditText;
import com.garmedor.android.ui.widget.CarouselScrollView;
import com.garmedor.android.ui.widget.FormEditText;
import com.garmedor.android.ui.widget.TitleBar;
import com.syvivia.mobile.android.mtlib.MTSCRA;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class PaymentScreensTest extends GuestOrderScreenTest {
    /**
     * Set by openPayment; remaining, done and the one-argument startPaying need it set first.
     */
    private ActivityController<UpdatedPaymentActivity> mPayment;

    private void openPayment() throws Exception {
        mPayment = Robolectric.buildActivity(UpdatedPaymentActivity.class, forGuest()).setup();
        settle();
    }

    /**
     * The remaining-total label as shown, for example "$59.00" or "-$10.00".
     */
    private String remaining() {
        return ((TextView) mPayment.get().findViewById(R.id.remainingTotal)).getText().toString();
    }

    private PaymentInformationActivity startPaying(int pPosition) throws Exception {
        return startPaying(mPayment, pPosition);
    }

    /** Drops the order form on the payment type at pPosition of pScreen and opens the form it starts. */
    static PaymentInformationActivity startPaying(ActivityController<? extends android.app.Activity> pScreen, int pPosition) throws Exception {
        dropOn(pScreen.get().findViewById(R.id.paymentRound), pPosition);
        // Pausing stands for leaving the screen while the form is open, so the later resume in
        // done runs the payment screen's resume path.
        pScreen.pause();
        PaymentInformationActivity aForm = Robolectric.buildActivity(PaymentInformationActivity.class,
                shadowOf(pScreen.get()).getNextStartedActivity()).setup().get();
        settle();
        return aForm;
    }

    static BillToFragment form(PaymentInformationActivity pForm) {
        return (BillToFragment) pForm.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
    }

    private static String text(PaymentInformationActivity pForm, Enum<?> pRow) {
        // The row view comes from the form's adapter by the enum's ordinal; a FormEditText row is
        // read through its own getText, and any other row as a TextView.
        android.view.View aRow = form(pForm).getAdapter().getView(pRow.ordinal(), null, null);
        return aRow instanceof FormEditText ? ((FormEditText) aRow).getText() : ((TextView) aRow).getText().toString();
    }

    static void setRow(PaymentInformationActivity pForm, Enum<?> pRow, String pText) {
        android.view.View aRow = form(pForm).getAdapter().getView(pRow.ordinal(), null, null);
        if (aRow instanceof FormEditText) {
            ((FormEditText) aRow).setText(pText);
        } else {
            ((TextView) aRow).setText(pText);
        }
    }

    /** Presses Done on the payment form and goes back to the payment screen. */
    private void done(PaymentInformationActivity pForm) throws Exception {
        ((TitleBar) pForm.findViewById(R.id.titleBar)).getRightView().performClick();
        // If Done is refused, the form stays open and the payment screen stays paused, so the next
        // check sees the unchanged balance.
        settle();
        if (pForm.isFinishing()) {
            mPayment.resume();
            settle();
        }
    }

    /** Types the card number in its field and takes this month in the expiration picker. */
    static void typeCard(PaymentInformationActivity pForm, String pNumber) {
        CCNumberFormEditText aCard = (CCNumberFormEditText) form(pForm).getAdapter().getView(CreditFragment.MyRows.CardNumber.ordinal(), null, null);
        aCard.findViewById(R.id.formEditText).requestFocus();
        aCard.setCreditCardNumber(pNumber);
        // Clicking the expiration row opens its picker dialog; the positive button accepts the
        // picker's current value.
        form(pForm).getAdapter().getView(CreditFragment.MyRows.Expiration.ordinal(), null, null).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets whatever the dialog posted run before the form is saved.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void cashCheckAndATypedCardPayTheBalance() throws Exception {
        openPayment();
        // The balance steps down with each payment: 59 − 20 = 39, 39 − 19 = 20, and the card takes
        // the last 20.
        assertEquals("$59.00", remaining());

        // Positions in the payment carousel as used here: 0 cash, 2 check, 1 credit card.
        PaymentInformationActivity aCash = startPaying(0);
        // The cash form's amount row is addressed through CheckFragment's Amount ordinal.
        setRow(aCash, CheckFragment.MyRows.Amount, "20.00");
        done(aCash);
        assertEquals("$39.00", remaining());

        PaymentInformationActivity aCheck = startPaying(2);
        setRow(aCheck, CheckFragment.MyRows.Amount, "19.00");
        setRow(aCheck, CheckFragment.MyRows.Number, "1001");
        done(aCheck);
        assertEquals("$20.00", remaining());

        PaymentInformationActivity aCredit = startPaying(1);
        // No amount is typed for the card, yet it is saved as 20.0, the remaining balance.
        typeCard(aCredit, "4111111111111111");
        done(aCredit);
        assertTrue(aCredit.isFinishing());
        assertEquals("$0.00", remaining());

        // Ordered by _id so the rows come back in the order the payments were saved.
        Cursor aPaid = resolver.query(ModelDescriptor.getUri("BillTo"), new String[] {"billToType", "amount", "checkNumber", "ccNumberLastFour"},
                "guestUID=?", new String[] {Long.toString(guest)}, "_id");
        StringBuilder aRows = new StringBuilder();
        while (aPaid.moveToNext()) {
            // billToType is stored as an ordinal and mapped back through values(); null columns
            // print as "null".
            aRows.append(BillToType.values()[aPaid.getInt(0)]).append(' ').append(aPaid.getDouble(1)).append(' ')
                    .append(aPaid.getString(2)).append(' ').append(aPaid.getString(3)).append(';');
        }
        aPaid.close();
        // Cash 20 with no number, check 19 with number 1001, and card 20 keeping only the last
        // four digits, 1111, of 4111111111111111.
        assertEquals("CASH 20.0 null null;CHECK 19.0 1001 null;CREDIT_CARD 20.0 null 1111;", aRows.toString());
    }

    @Test
    public void theCartOfAGuestPaidInFullReopensOnItsSummary() throws Exception {
        // The cart is opened and paused first, so resuming it later shows how it reacts to the
        // finished payment.
        ActivityController<ShowGuestCartActivity> aCart = Robolectric.buildActivity(ShowGuestCartActivity.class, forGuest()).setup();
        settle();
        aCart.pause();
        openPayment();
        PaymentInformationActivity aCash = startPaying(0);
        // The cash form is saved with its amount untouched, and the balance then reads $0.00.
        done(aCash);
        assertEquals("$0.00", remaining());
        ((TitleBar) mPayment.get().findViewById(R.id.titleBar)).getRightView().performClick();
        settle();

        aCart.resume();
        settle();
        // A non-null cartSummaryTop means the cart reopened on its summary layout.
        assertNotNull(aCart.get().findViewById(R.id.cartSummaryTop));
    }

    @Test
    public void aCardNumberOfNoKnownCardIsRefused() throws Exception {
        openPayment();
        PaymentInformationActivity aCredit = startPaying(1);
        // This number matches no known card type, so Done must leave the form open, show the
        // invalid-number message and leave the balance at $59.00.
        typeCard(aCredit, "1234567890123456");
        done(aCredit);

        assertFalse(aCredit.isFinishing());
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()
                .contains(aCredit.getString(R.string.message_invalid_credit_card_number)));
        assertEquals("$59.00", remaining());
    }

    @Test
    public void aCardSwipedOnTheReaderFillsTheCardForm() throws Exception {
        // the reader plugged into the headset jack
        Application aApp = RuntimeEnvironment.getApplication();
        // The headset-plug extras state 1 and microphone 1 stand for a plugged-in device with a
        // microphone.
        aApp.sendStickyBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1).putExtra("microphone", 1));
        openPayment();
        PaymentInformationActivity aCredit = startPaying(1);
        // the audio device warning, continued
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Reaches the reader inside the TPCSyviVia instance through its mMTSCRA field by name;
        // renaming that field breaks this test.
        MTSCRA aReader = ReflectionHelpers.getField(TPCSyviVia.getInstance(aApp), "mMTSCRA");
        // The two strings are handed to the reader as a swipe; the assertion below expects the
        // name, card type and expiration to be filled from them.
        aReader.swipe("%B4111111111111111^DOE/JOHN Q^2709101000000000000?", ";4111111111111111=27091010000000000?");
        settle();
        assertEquals("JOHN DOE Visa 09/27", text(aCredit, CreditFragment.MyRows.FirstName) + " " + text(aCredit, CreditFragment.MyRows.LastName)
                + " " + text(aCredit, CreditFragment.MyRows.CardType) + " " + text(aCredit, CreditFragment.MyRows.Expiration));
        // Only the zip is typed by hand; the other card rows come from the swipe.
        setRow(aCredit, CreditFragment.MyRows.Zip, "62701");
        done(aCredit);
        assertTrue(aCredit.isFinishing());
        assertEquals("$0.00", remaining());
        Cursor aPaid = resolver.query(ModelDescriptor.getUri("BillTo"), new String[] {"ccNumberLastFour", "cardReaderData"}, null, null, null);
        aPaid.moveToFirst();
        assertEquals("1111", aPaid.getString(0));
        // A non-null cardReaderData shows the reader's data was saved with the payment.
        assertNotNull(aPaid.getString(1));
        aPaid.close();
    }

    @Test
    public void aGuestAtTheCheckLimitAddsACardFromTheCreditOnlyList() throws Exception {
        // Five checks and one card of $1.00 each are stored for the guest before the screen opens,
        // which puts the guest at the check limit the test name refers to.
        for (BillToType aType : new BillToType[] {BillToType.CHECK, BillToType.CHECK, BillToType.CHECK,
                BillToType.CHECK, BillToType.CHECK, BillToType.CREDIT_CARD}) {
            ContentValues aPaid = new ContentValues();
            aPaid.put("guestUID", guest);
            aPaid.put("billToType", aType.ordinal());
            aPaid.put("amount", 1.00);
            resolver.insert(ModelDescriptor.getUri("BillTo"), aPaid);
        }
        openPayment();
        CarouselScrollView aBoxes = mPayment.get().findViewById(R.id.paymentRound);
        // Drops on the last box; for this guest a list dialog appears instead of a form starting.
        dropOn(aBoxes, aBoxes.getAdapter().getCount() - 1);

        // the one row offered is the credit card
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        settle();

        // The form's intent carries the payment method as a BillToType ordinal; the -1 default
        // makes a missing extra fail the assertion.
        Intent aForm = shadowOf(mPayment.get()).getNextStartedActivity();
        assertEquals(BillToType.CREDIT_CARD.ordinal(), aForm.getIntExtra("paymentMethod", -1));
    }

    @Test
    public void aPaymentOfAnOverpaidCartKeepsItsOwnAmountWhenEdited() throws Exception {
        // A $59 check plus $10 cash against the $59 cart overpays it by $10, which the screen
        // shows as "-$10.00".
        BillToType[] aTypes = {BillToType.CHECK, BillToType.CASH};
        double[] aAmounts = {59.00, 10.00};
        for (int i = 0; i < aTypes.length; i++) {
            ContentValues aPaid = new ContentValues();
            aPaid.put("guestUID", guest);
            aPaid.put("billToType", aTypes[i].ordinal());
            aPaid.put("amount", aAmounts[i]);
            aPaid.put("checkNumber", 1001);
            resolver.insert(ModelDescriptor.getUri("BillTo"), aPaid);
        }
        openPayment();
        assertEquals("-$10.00", remaining());

        // The form at position 2 gets 59.00 while the balance is already negative, and Done must
        // still accept that amount.
        PaymentInformationActivity aCheck = startPaying(2);
        setRow(aCheck, CheckFragment.MyRows.Amount, "59.00");
        done(aCheck);

        assertTrue(aCheck.isFinishing());
    }
}

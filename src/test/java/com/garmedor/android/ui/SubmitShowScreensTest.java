/*
 * Drives the show submission screens against the stub server: paying by card through
 * SubmitShowActivity, paying from the order payment account straight from PayBalanceActivity, and
 * hiding the dashboard's checkout button while a cart is unpaid. Each test makes a local show and
 * syncs it with ShowSyncProcessor so the show has a server uid. Each later screen is built from
 * the intent the previous screen started. What the server received is read back through
 * server.submissions().
 */
package com.garmedor.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.garmedor.android.R;
import com.garmedor.android.model.ModelDescriptor;
import com.garmedor.android.model.entity.Order;
import com.garmedor.android.model.entity.OrderItem;
import com.garmedor.android.model.net.ConsultantInfoProcessor;
import com.garmedor.android.model.net.GlobalDataProcessor;
import com.garmedor.android.model.net.RestService;
import com.garmedor.android.model.net.ServerTest;
import com.garmedor.android.model.net.ShowSyncProcessor;
import com.garmedor.android.model.entity.Show;
import com.garmedor.android.ui.widget.CCNumberFormEditText;
import com.garmedor.android.ui.widget.MonthYearDialog;
import com.garmedor.android.ui.widget.NumberPicker;
import com.garmedor.android.ui.widget.SecurityCodeFormEditText;
import com.google.gson.JsonObject;

import java.util.Calendar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

public class SubmitShowScreensTest extends ServerTest {
    /**
     * The Robolectric application, used as the Context for content resolver calls and for starting
     * services.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aShowPaidByCardIsSubmittedAndItsOrderNumberShown() throws Exception {
        // Consultant info is fetched from the stub server and its service is run before the pay
        // screen is built.
        app.startService(new Intent(app, RestService.class).setAction(ConsultantInfoProcessor.NAME));
        runStartedServices();
        long aShowId = makeShow("Kitchen Party");
        // The sync gives the local show a server uid, which getUidFromId then reads to compare
        // with showUID in the submission.
        process(new Intent(ShowSyncProcessor.NAME).putExtra("showId", aShowId));
        long aUid = Show.getUidFromId(app, aShowId);

        // As the summary starts it for a consultant who can pay by card and by bank account; she pays by card.
        PayBalanceActivity aPay = Robolectric.buildActivity(PayBalanceActivity.class, new Intent()
                .putExtra("showId", aShowId).putExtra("showGuestId", -1L).putExtra("consultantBalance", 0.0)).setup().get();
        // The card button only starts SubmitShowActivity. The intent it started is replayed so the
        // new screen gets the same extras.
        aPay.payWithCreditCardButton(null);
        SubmitShowActivity aSubmit = Robolectric.buildActivity(SubmitShowActivity.class,
                shadowOf(aPay).getNextStartedActivity()).setup().get();
        ((CCNumberFormEditText) aSubmit.findViewById(R.id.cardNumberFormEditText)).setCreditCardNumber("4111111111111111");
        ((SecurityCodeFormEditText) aSubmit.findViewById(R.id.securityCodeFormEditText)).setSecurityCode("123");
        // Opens a MonthYearDialog, which is then picked up as the latest alert dialog.
        aSubmit.expirationOnClick(null);
        // a card that expires in December of next year
        MonthYearDialog aPick = (MonthYearDialog) ShadowAlertDialog.getLatestAlertDialog();
        NumberPicker aYear = aPick.findViewById(R.id.pickerDialogYear);
        // The year is the picker's current value plus one, so a picker showing N gives N + 1 and
        // the card expires in the future whatever the clock reads.
        int aNextYear = aYear.getCurrent() + 1;
        // onChanged is called directly with the old and new values, so the dialog records the
        // choice as it would after a user change.
        aPick.onChanged(aYear, aYear.getCurrent(), aNextYear);
        NumberPicker aMonth = aPick.findViewById(R.id.pickerDialogMonth);
        // Calendar.DECEMBER is 11 because Calendar months count from zero, yet the submission is
        // expected to carry 12, so the month becomes one-based somewhere between the dialog and
        // the request.
        aPick.onChanged(aMonth, aMonth.getCurrent(), Calendar.DECEMBER);
        aPick.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        LoggedInScreenTest.settle();
        // Submitting starts a service, and runStartedServices runs it so the stub server records
        // the submission before the assertions.
        aSubmit.submitShowButton(null);
        runStartedServices();
        LoggedInScreenTest.settle();

        // Exactly one submission shows that the payment was sent only once.
        assertEquals(1, server.submissions().size());
        assertEquals(aUid, server.submissions().get(0).get("showUID").getAsLong());
        JsonObject aCard = server.submissions().get(0).getAsJsonObject("payment").getAsJsonObject("creditCard");
        assertEquals(12, aCard.get("ccExpirationMonth").getAsInt());
        assertEquals(aNextYear, aCard.get("ccExpirationYear").getAsInt());
        // The submitted show's dashboard (its host Bea) it returns to confirms the order number the server gave.
        ContentValues aHost = new ContentValues();
        aHost.put("host", true);
        // makeGuest adds a guest to the show and the update marks that guest as host, before the
        // dashboard is built from the intent that submit started.
        app.getContentResolver().update(ModelDescriptor.getUri("ShowGuest", makeGuest(aShowId, "Bea")), aHost, null, null);
        ShowListDashboardActivity aDashboard = Robolectric.buildActivity(ShowListDashboardActivity.class,
                shadowOf(aSubmit).getNextStartedActivity()).setup().get();
        // mShowId confirms that the intent from SubmitShowActivity carried the submitted show's
        // id.
        assertEquals(aShowId, aDashboard.mShowId);
        // The alert must contain the orderNumber that the stub server stored with this submission.
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()
                .contains(server.submissions().get(0).get("orderNumber").getAsString()));
    }

    @Test
    public void aBalancePaidFromTheOrderPaymentAccountSubmitsTheShow() throws Exception {
        long aShowId = makeShow("Kitchen Party");
        process(new Intent(ShowSyncProcessor.NAME).putExtra("showId", aShowId));

        // As the summary starts it for a consultant who can pay by card and by bank account.
        PayBalanceActivity aPay = Robolectric.buildActivity(PayBalanceActivity.class, new Intent()
                .putExtra("showId", aShowId).putExtra("showGuestId", -1L).putExtra("consultantBalance", 42.5)).setup().get();
        // This button opens no card screen and submits straight away, so the started services are
        // run at once.
        aPay.payWithOrderPaymentAccountButton(null);
        runStartedServices();
        LoggedInScreenTest.settle();

        assertEquals(1, server.submissions().size());
        assertEquals(Show.getUidFromId(app, aShowId), server.submissions().get(0).get("showUID").getAsLong());
        // balanceDue must equal exactly the consultantBalance extra of 42.5 given to
        // PayBalanceActivity, because the delta is 0.
        assertEquals(42.5, server.submissions().get(0).getAsJsonObject("payment").get("balanceDue").getAsDouble(), 0);
        // The test fixes paymentType at 1 for this button.
        assertEquals(1, server.submissions().get(0).getAsJsonObject("payment").get("paymentType").getAsInt());
        // After submitting, the pay screen moves on to the dashboard and passes the show id under
        // SHOW_ID.
        Intent aNext = shadowOf(aPay).getNextStartedActivity();
        assertEquals(ShowListDashboardActivity.class.getName(), aNext.getComponent().getClassName());
        assertEquals(aShowId, aNext.getLongExtra(ShowListDashboardActivity.SHOW_ID, -1));
    }

    @Test
    public void anUnpaidCartHoldsBackTheSubmit() throws Exception {
        // Runs GlobalDataProcessor first, the same processor that downloads the catalog in
        // WishlistScreensTest, before product 1001 is put into an order.
        process(new Intent(GlobalDataProcessor.NAME));
        long aShowId = makeShow("Kitchen Party");
        long aHost = makeGuest(aShowId, "Bea");
        ContentValues aValues = new ContentValues();
        aValues.put("host", true);
        app.getContentResolver().update(ModelDescriptor.getUri("ShowGuest", aHost), aValues, null, null);
        // Adds product 1001 to the host's order, and the next line sets its quantity to 1, leaving
        // an unpaid item in the cart.
        long aItem = Order.createOrderItem(app, Order.getGuestsOrderId(app, aHost), 1001, -1, false);
        Order.updateOrderItemQuantity(app, aItem, 1);

        ShowListDashboardActivity aDashboard = Robolectric.buildActivity(ShowListDashboardActivity.class,
                new Intent().putExtra(ShowListDashboardActivity.SHOW_ID, aShowId)).setup().get();
        LoggedInScreenTest.settle();
        // Checkout stays GONE while the host's cart holds the unpaid item.
        assertEquals(View.GONE, aDashboard.findViewById(R.id.showDashboardCheckoutShowButton).getVisibility());

        // With the unpaid item taken out of the cart nothing is out of balance.
        OrderItem.deleteOrderItem(app, aItem);
        // A fresh activity is built, so the button's visibility is worked out again from the data
        // as it stands after the delete.
        aDashboard = Robolectric.buildActivity(ShowListDashboardActivity.class,
                new Intent().putExtra(ShowListDashboardActivity.SHOW_ID, aShowId)).setup().get();
        LoggedInScreenTest.settle();
        assertEquals(View.VISIBLE, aDashboard.findViewById(R.id.showDashboardCheckoutShowButton).getVisibility());
    }
}

/*
 * Drives the shipping screen for a guest's order, where one item sits in one box of a carousel of
 * ship-to boxes and can be dropped on another box. Each test prepares rows through the content
 * resolver, then builds UpdatedShippingActivity from the inherited guest intent and settles it. It
 * then compares the carousel against an expected string that boxes() renders as "name:count;" per
 * box. Moves are also checked against the order's stored ship type. Adding or deleting an address
 * goes through AddShippingAddressActivity while the shipping screen is paused and later resumed.
 */
package com.garmedor.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garmedor.android.R;
import com.garmedor.android.data.model.Show;
import com.garmedor.android.model.ModelDescriptor;
import com.garmedor.android.model.entity.Order;
import com.garmedor.android.model.entity.OrderItem;
import com.garmedor.android.model.entity.Show.ShowColumns;
import com.garmedor.android.model.entity.ShipToItem.ShipType;
import com.garmedor.android.model.entity.ShowGuest.GuestCol;
import com.garmedor.android.model.entity.ShowType;
import com.garmedor.android.ui.widget.CarouselScrollView;
import com.garmedor.android.ui.widget.FormEditText;
import com.garmedor.android.ui.widget.FormStateZipPicker;
import com.garmedor.android.ui.widget.TitleBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ShippingScreensTest extends GuestOrderScreenTest {

    /** The carousel's boxes as "name:count;" (the count shown on the box holding the guest's items). */
    private static String boxes(CarouselScrollView pBoxes) {
        // Walks every adapter position rather than the laid-out children. The last box has an
        // empty name, which is why expected strings end in ";;".
        StringBuilder aText = new StringBuilder();
        for (int i = 0; i < pBoxes.getAdapter().getCount(); i++) {
            View aBox = pBoxes.getViewAtPosition(i);
            TextView aCount = aBox.findViewById(R.id.boxInfoCount);
            aText.append(((TextView) aBox.findViewById(R.id.boxName)).getText())
                    .append(aCount.getVisibility() == View.VISIBLE ? ":" + aCount.getText() : "").append(';');
        }
        return aText.toString();
    }

    @Test
    public void theGuestsItemsAreShippedToHerThenToTheHost() throws Exception {
        UpdatedShippingActivity aScreen = Robolectric.buildActivity(UpdatedShippingActivity.class, forGuest()).setup().get();
        settle();
        CarouselScrollView aBoxes = aScreen.findViewById(R.id.boxCarouselContainer);
        // At the start the item sits in the first box, Ann L's. The second box is the guest's, and
        // the empty-named last box is the add-address slot.
        assertEquals("Ann L:1;Bea C;;", boxes(aBoxes));
        long aOrder = Order.getGuestsOrderId(aScreen, guest);

        // Dropping on position 1 moves the item to the guest's box and the stored type becomes
        // GUEST. Dropping back on 0 restores HOST, so the type follows the box each time.
        dropOn(aBoxes, 1);
        assertEquals("Ann L;Bea C:1;;", boxes(aBoxes));
        assertEquals(ShipType.GUEST, Order.getTypeForOrder(resolver, aOrder));

        dropOn(aBoxes, 0);
        assertEquals("Ann L:1;Bea C;;", boxes(aBoxes));
        assertEquals(ShipType.HOST, Order.getTypeForOrder(resolver, aOrder));
    }

    @Test
    public void aGuestWithNoLastNameGetsHerBoxByFirstName() throws Exception {
        // Blanking the guest's last name in her ShowGuest row before the screen is built makes her
        // box read just "Bea", with no initial.
        ContentValues aNoLastName = new ContentValues();
        aNoLastName.put(GuestCol.LASTNAME.toString(), "");
        resolver.update(ModelDescriptor.getUri("ShowGuest", guest), aNoLastName, null, null);

        UpdatedShippingActivity aScreen = Robolectric.buildActivity(UpdatedShippingActivity.class, forGuest()).setup().get();
        settle();
        assertEquals("Ann L:1;Bea;;", boxes(aScreen.findViewById(R.id.boxCarouselContainer)));
    }

    @Test
    public void anIndividualOrderWithNoShipToAddressOffersNoHostBox() throws Exception {
        ContentValues aNoAddress = new ContentValues();
        // Switching the show to the individual type and clearing its ship-to address leaves no
        // host box. Only the guest's box and the add slot remain, and neither shows a count.
        aNoAddress.put(ShowColumns.TYPEID.toString(), ShowType.getShowTypeID(resolver, Show.LogicType.INDIVIDUAL));
        aNoAddress.putNull(ShowColumns.SHIPTOADDRESS1.toString());
        resolver.update(ModelDescriptor.getUri("Show", show), aNoAddress, null, null);

        UpdatedShippingActivity aScreen = Robolectric.buildActivity(UpdatedShippingActivity.class, forGuest()).setup().get();
        settle();
        assertEquals("Bea C;;", boxes(aScreen.findViewById(R.id.boxCarouselContainer)));
    }

    @Test
    public void aNewAddressWithABadZipIsRefusedThenTakesTheItems() throws Exception {
        ActivityController<UpdatedShippingActivity> aShipping = Robolectric.buildActivity(UpdatedShippingActivity.class, forGuest()).setup();
        settle();
        CarouselScrollView aBoxes = aShipping.get().findViewById(R.id.boxCarouselContainer);
        // Position 2 is the add slot. Dropping there starts an activity instead of moving the
        // item, and that started intent is used to build the form. The shipping screen is paused
        // meanwhile.
        dropOn(aBoxes, 2);
        Intent aAdd = shadowOf(aShipping.get()).getNextStartedActivity();
        aShipping.pause();

        AddShippingAddressActivity aForm = Robolectric.buildActivity(AddShippingAddressActivity.class, aAdd).setup().get();
        ((EditText) aForm.findViewById(R.id.addShippingAddressAddressName)).setText("Work");
        ((FormEditText) aForm.findViewById(R.id.addShippingAddressAddressLine1)).setText("9 Pine Rd");
        FormStateZipPicker aZip = aForm.findViewById(R.id.stateZipPicker);
        // A four-digit zip must keep the form open and raise an alert whose message contains the
        // wrong-zip error.
        aZip.setZip("6270");
        TitleBar aBar = aForm.findViewById(R.id.titleBar);
        aBar.getRightView().performClick();
        assertFalse(aForm.isFinishing());
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()
                .contains(aForm.getString(R.string.error_validation_wrong_zip)));

        // With five digits the same save goes through and the form finishes.
        aZip.setZip("62704");
        aBar.getRightView().performClick();
        assertTrue(aForm.isFinishing());

        // Resuming and settling reloads the carousel, so Work appears before the add slot. The
        // item stays in the first box until it is dropped on Work at position 2.
        aShipping.resume();
        settle();
        assertEquals("Ann L:1;Bea C;Work;;", boxes(aBoxes));
        dropOn(aBoxes, 2);
        assertEquals("Ann L;Bea C;Work:1;;", boxes(aBoxes));
    }

    @Test
    public void deletingTheBoxHoldingTheItemsPutsThemInTheHostsBox() throws Exception {
        // A ShipTo row for the guest is written straight to the provider, so the carousel lists
        // Work at position 2 from the start.
        ContentValues aWork = new ContentValues();
        for (String[] aField : new String[][] {{"addressName", "Work"}, {"firstName", "Bea"}, {"lastName", "Cole"},
                {"address1", "9 Pine Rd"}, {"city", "Springfield"}, {"zip", "62704"}, {"country", "us"}, {"phone", "5551234567"}}) {
            aWork.put(aField[0], aField[1]);
        }
        aWork.put("guestUID", guest);
        long aShipTo = ContentUris.parseId(resolver.insert(ModelDescriptor.getUri("ShipTo"), aWork));
        ActivityController<UpdatedShippingActivity> aShipping = Robolectric.buildActivity(UpdatedShippingActivity.class, forGuest()).setup();
        settle();
        CarouselScrollView aBoxes = aShipping.get().findViewById(R.id.boxCarouselContainer);
        dropOn(aBoxes, 2);
        assertEquals("Ann L;Bea C;Work:1;;", boxes(aBoxes));
        long aOrder = Order.getGuestsOrderId(aShipping.get(), guest);
        aShipping.pause();

        // The shipToId extra opens the form on that existing address, which is where the delete
        // button is clicked.
        AddShippingAddressActivity aForm = Robolectric.buildActivity(AddShippingAddressActivity.class,
                forGuest().putExtra("shipToId", aShipTo)).setup().get();
        aForm.findViewById(R.id.deleteShippingBoxButton).performClick();
        assertTrue(aForm.isFinishing());
        // After the delete the order still has its one item, and its ship type falls back to HOST.
        assertEquals(1, OrderItem.getItemsFromOrder(resolver, aOrder).size());
        assertEquals(ShipType.HOST, Order.getTypeForOrder(resolver, aOrder));
    }
}

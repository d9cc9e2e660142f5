/*
 * Shared fixture for guest order screen tests. Before each test it fetches the global data, then
 * inserts a show hosted by Ann plus the guest Bea, then creates Bea's order with product 1002. The
 * show and guest ids are kept in fields so forGuest() can put them on screen intents. dropOn()
 * acts out a drop on a carousel item by calling that item's drag listener directly.
 */
package com.garmedor.android.ui;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.view.DragEvent;
import android.view.View;

import com.garmedor.android.data.model.GuestDetails;
import com.garmedor.android.model.ModelDescriptor;
import com.garmedor.android.model.entity.Order;
import com.garmedor.android.model.entity.ShowGuest.GuestCol;
import com.garmedor.android.model.net.GlobalDataProcessor;
import com.garmedor.android.model.net.RestService;
import com.garmedor.android.model.provider.helper.IOCreateHelper;
import com.garmedor.android.ui.widget.CarouselScrollView;
import com.garmedor.android.view.PreferredPhone;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** A show hosted by Ann with the catalog downloaded, and her guest Bea who has a Chef's Knife in her cart. */
abstract class GuestOrderScreenTest extends LoggedInScreenTest {
    /**
     * Row ids from the inserts in guestWithItem, valid once it has run.
     */
    long show, host, guest;

    private long addGuest(GuestDetails pDetails, boolean pHost) {
        // getHost builds the guest's column values from the details. The host flag and the show
        // are then set over them.
        ContentValues aGuest = IOCreateHelper.getHost(pDetails);
        aGuest.put(GuestCol.ISHOST.toString(), pHost ? 1 : 0);
        aGuest.put(GuestCol.SHOW.toString(), show);
        return ContentUris.parseId(resolver.insert(ModelDescriptor.getUri("ShowGuest"), aGuest));
    }

    private static GuestDetails person(String pFirst, String pLast, String pStreet) {
        return GuestDetails.create(-1, pFirst, null, pLast, null, pFirst.toLowerCase() + "@mail.example", true, null, null,
                GuestDetails.createPhone("5551234567", null, null, PreferredPhone.Day),
                GuestDetails.createAddress(pStreet, null, null, "Springfield", "IL", "62701"));
    }

    @Before
    public void guestWithItem() throws Exception {
        // Handles the GlobalDataProcessor intent first, so the downloaded data is present before
        // the show and order are made.
        Robolectric.buildIntentService(RestService.class, new Intent(GlobalDataProcessor.NAME)).handleIntent();
        GuestDetails aAnn = person("Ann", "Lee", "1 Main St");
        ContentValues aShow = IOCreateHelper.getShow(aAnn, System.currentTimeMillis());
        aShow.put("typeUID", 1);
        show = ContentUris.parseId(resolver.insert(ModelDescriptor.getUri("Show"), aShow));
        host = addGuest(aAnn, true);
        guest = addGuest(person("Bea", "Cole", "2 Oak St"), false);
        // The order must exist before an item from product 1002 can be added to it.
        Order.createNewOrder(RuntimeEnvironment.getApplication(), guest);
        Order.addOrderItemFromProduct(RuntimeEnvironment.getApplication(), guest, 1002);
    }

    Intent forGuest() {
        return new Intent().putExtra("showId", show).putExtra("showGuestId", guest);
    }

    /** Drops the dragged guest icon or order form on the item at pPosition of the carousel, as DragArea hands on a drop. */
    static void dropOn(CarouselScrollView pBoxes, int pPosition) throws Exception {
        // DragEvent offers no public constructor here, so it is built and set to ACTION_DROP by
        // reflection.
        DragEvent aDrop = ReflectionHelpers.callConstructor(DragEvent.class);
        ReflectionHelpers.setField(aDrop, "mAction", DragEvent.ACTION_DROP);
        View aBox = pBoxes.getViewAtPosition(pPosition);
        // Reads the listener the item registered from View's private listener info and calls it
        // directly, with no drag in progress.
        View.OnDragListener aTarget = ReflectionHelpers.getField(ReflectionHelpers.getField(aBox, "mListenerInfo"), "mOnDragListener");
        aTarget.onDrag(aBox, aDrop);
        settle();
    }
}

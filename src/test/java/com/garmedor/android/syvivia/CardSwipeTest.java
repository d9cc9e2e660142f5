/*
 * Drives the MTSCRA reader with swiped track strings and checks what the observers of
 * SCRAHandlerCallback receive. A good swipe gives a map of card fields, and a swipe whose expiry
 * can't be read gives null. Through the app's TPCCardReader, one observer unregistering must still
 * leave another receiving swipes. Reader messages travel through a Handler on the main looper, so
 * each step idles that looper before checking.
 */
package com.garmedor.android.syvivia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import com.garmedor.android.cardreader.TPCCardReader;
import com.syvivia.mobile.android.mtlib.MTSCRA;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Observer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CardSwipeTest {

    /**
     * Each notification's data object, kept in arrival order; a null entry stands for a rejected
     * swipe.
     */
    private final List<Object> received = new ArrayList<>();
    private MTSCRA reader;

    @Before
    public void openReader() {
        Context context = RuntimeEnvironment.getApplication();
        SCRAHandlerCallback callback = new SCRAHandlerCallback(context);
        reader = new MTSCRA(context, new Handler(callback));
        // The callback needs the reader as well as being wrapped by the reader's Handler, so both
        // references are set before openDevice.
        callback.setMTSCRA(reader);
        callback.addObserver((observable, data) -> received.add(data));
        reader.openDevice();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @SuppressWarnings("unchecked")
    @Test
    public void swipeGivesNameNumberAndExpiry() {
        reader.swipe("%B4111111111111111^DOE/JOHN Q^2709101000000000000?", ";4111111111111111=27091010000000000?");
        shadowOf(Looper.getMainLooper()).idle();

        // One swipe gives exactly one notification, with the number masked down to its last four
        // digits and the name split into first, middle and last.
        assertEquals(1, received.size());
        Map<String, Object> card = (Map<String, Object>) received.get(0);
        assertEquals("JOHN", card.get("firstName"));
        assertEquals("Q", card.get("middleName"));
        assertEquals("DOE", card.get("lastName"));
        assertEquals("************1111", card.get("ccNumber"));
        assertEquals(1, card.get("ccType"));
        assertEquals(2027, card.get("ccExpirationYear"));
        assertEquals(8, card.get("ccExpirationMonth"));
    }

    @Test
    public void swipeWithUnreadableExpiryIsRejected() {
        reader.swipe("%B5500000000000004^PUBLIC/ANN^AB09101000000000000?", ";5500000000000004=AB091010000000000?");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, received.size());
        assertNull(received.get(0));
    }

    @Test
    public void aScreenStillListeningGetsSwipesAfterAnotherLeaves() {
        Context context = RuntimeEnvironment.getApplication();
        // A sticky broadcast is kept and handed to receivers registered later, so the headset-plug
        // state with microphone is present when registerForCardSwipe runs.
        context.sendStickyBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1).putExtra("microphone", 1));
        Observer leaving = (observable, data) -> { };
        Observer staying = (observable, data) -> received.add(data);
        TPCCardReader.getInstance().registerForCardSwipe(context, leaving);
        TPCCardReader.getInstance().registerForCardSwipe(context, staying);
        TPCCardReader.getInstance().unregisterForCardSwipe(context, leaving);
        shadowOf(Looper.getMainLooper()).idle();

        // The app's own reader is read from TPCSyviVia's field by reflection, so the swipe goes
        // through the instance the registrations use. The reader built in openReader is not swiped
        // here and adds nothing.
        MTSCRA appReader = ReflectionHelpers.getField(TPCSyviVia.getInstance(context), "mMTSCRA");
        appReader.swipe("%B4111111111111111^DOE/JOHN Q^2709101000000000000?", ";4111111111111111=27091010000000000?");
        shadowOf(Looper.getMainLooper()).idle();
        // The unregister runs before the assertion, so the shared singleton is cleared even when
        // the check fails.
        TPCCardReader.getInstance().unregisterForCardSwipe(context, staying);

        // Only the staying observer adds to the list, so one entry shows that the swipe reached it
        // after the other observer left.
        assertEquals(1, received.size());
    }
}

/*
 * Submits a synced show through RestService with a payment JSON built by
 * WebServices.createSubmitShowJsonRequest. It then checks that the stub server got one submission
 * for the show's uid and that the local row is marked SUBMITTED with the order number the server
 * recorded.
 */
package com.garmedor.android.model.net;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.database.Cursor;

import com.garmedor.android.model.ModelDescriptor;
import com.garmedor.android.model.entity.Show;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class SubmitShowTest extends ServerTest {

    @Test
    public void submittedShowIsStoredAndMarkedSubmitted() {
        long showId = makeShow("Kitchen Party");
        process(new Intent().setAction(ShowSyncProcessor.NAME).putExtra("showId", showId));
        long uid = Show.getUidFromId(RuntimeEnvironment.getApplication(), showId);
        // The request carries the server uid, which is why the show is synced first.
        String payment = WebServices.createSubmitShowJsonRequest(0.0, null, 1, uid, "").toString();

        // Calling onHandleIntent directly runs the submission on the test thread, so its results
        // are in place for the asserts without a drain.
        Robolectric.setupService(RestService.class).onHandleIntent(new Intent(SubmitShowProcessor.NAME)
                .putExtra("paymentInformation", payment).putExtra("paidWithCC", false).putExtra("showId", showId));

        assertEquals(1, server.submissions().size());
        JsonObject submission = server.submissions().get(0);
        assertEquals(uid, submission.get("showUID").getAsLong());
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(ModelDescriptor.getUri("Show", showId),
                new String[] {"status", "orderNumber"}, null, null, null)) {
            c.moveToFirst();
            assertEquals(Show.ShowStatus.SUBMITTED.ordinal(), c.getInt(0));
            // The local order number must match the one in the server's submission record.
            assertEquals(submission.get("orderNumber").getAsString(), c.getString(1));
        }
    }
}

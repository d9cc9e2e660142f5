/*
 * Checks GarmeDorProvider's URI routing in a Robolectric content resolver. It inserts a Charity
 * row through the local URI, reads it back through both the row URI and the table URI with a
 * selection, and checks that an unknown path yields a null cursor.
 */
package com.garmedor.android.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GarmeDorProviderTest {

    @Test
    public void tableAndRowUrisReachTheirRowsAndUnknownPathsMatchNothing() {
        // Registering the provider under its authority lets the application's resolver route the
        // model URIs to it.
        Robolectric.setupContentProvider(GarmeDorProvider.class, GarmeDorProvider.PROVIDER_AUTHORITY);
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

        // Logged out, the provider serves the global database; downloads write there locally.
        ContentValues values = new ContentValues();
        values.put("name", "Food bank");
        values.put("startDate", 5L);
        Uri inserted = resolver.insert(ModelDescriptor.getLocalUri("Charity"), values);
        // The new row's id is taken from the URI that the insert returns.
        long id = ContentUris.parseId(inserted);

        // The row URI with a "name" projection returns the inserted row, whose first column is
        // that name.
        Cursor row = resolver.query(ModelDescriptor.getUri("Charity", id), new String[] { "name" }, null, null, null);
        assertTrue(row.moveToFirst());
        assertEquals("Food bank", row.getString(0));
        row.close();

        // The selection argument "5" matches the startDate stored as 5L, and only that one row is
        // in the table.
        Cursor table = resolver.query(ModelDescriptor.getUri("Charity"), null, "startDate=?", new String[] { "5" }, null);
        assertEquals(1, table.getCount());
        table.close();

        // A path that matches no route gives a null cursor rather than an empty one.
        assertNull(resolver.query(ModelDescriptor.getUri("NoSuchTable/1/2"), null, null, null, null));
    }
}

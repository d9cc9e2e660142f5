/*
 * Opens the global and the user databases through DatabaseHelper for the model's full entity list,
 * then checks that each entity's table exists in the database its entity type selects. It then
 * writes one Contact row with the descriptor's own INSERT statement and bindValues, and reads that
 * row back by id. Both helpers share one ModelDescriptor, so the tables created and the entities
 * iterated come from the same list.
 */
package com.garmedor.android.model.sqlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.garmedor.android.model.EntityType;
import com.garmedor.android.model.ModelDescriptor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {

    @Test
    public void createsEveryEntityAndAContactRowReadsBack() {
        ModelDescriptor model = new ModelDescriptor(new ModelDescriptor.EntityListModule().provideEntities());
        SQLiteDatabase global = new DatabaseHelper(RuntimeEnvironment.getApplication(), EntityType.GLOBAL,
                DatabaseHelper.getDatabaseGlobalVersion(), model).getWritableDatabase();
        SQLiteDatabase user = new DatabaseHelper(RuntimeEnvironment.getApplication(), EntityType.USER,
                DatabaseHelper.getDatabaseUserVersion(), model).getWritableDatabase();

        for (EntityDescriptor entity : model.getEntities()) {
            SQLiteDatabase db = entity.getEntityType() == EntityType.GLOBAL ? global : user;
            // LIMIT 0 returns no rows but still reports the table's columns, while a missing table
            // makes rawQuery throw. The table name is the assertion message, so a failure names
            // the entity.
            Cursor c = db.rawQuery("SELECT * FROM " + entity.getTableName() + " LIMIT 0", null);
            assertTrue(entity.getTableName(), c.getColumnCount() > 0);
            c.close();
        }

        // Written the way the data import writes rows: the descriptor's INSERT and bindValues.
        EntityDescriptor contact = model.getEntity("Contact");
        ContentValues values = new ContentValues();
        values.put("firstName", "Ann");
        values.put("lastName", "Lee");
        values.put("zip", "60101");
        SQLiteStatement insert = user.compileStatement(contact.getInsertSql());
        contact.bindValues(insert, values);
        // executeInsert returns the new row's id, which the query below matches against _id, so
        // the read-back finds exactly this row.
        long id = insert.executeInsert();

        Cursor c = user.query("Contact", new String[] { "firstName", "lastName", "zip" }, "_id=?",
                new String[] { Long.toString(id) }, null, null, null);
        assertTrue(c.moveToFirst());
        assertEquals("Ann", c.getString(0));
        assertEquals("Lee", c.getString(1));
        assertEquals("60101", c.getString(2));
        c.close();
    }
}

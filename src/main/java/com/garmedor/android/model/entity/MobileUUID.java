/*
 * Maps numeric mobile ids to UUID strings stored in a content-provider table, and registers that
 * table's columns with the schema builder when it is constructed. getUUID looks up a mapping by
 * numeric id. When there is none, it generates a random UUID, inserts the pair and returns it, so
 * later calls for the same id read back the stored string. getMobileUID does the reverse lookup
 * and never inserts. Both helpers close their cursor in a finally block and use mappingExists to
 * decide whether the first row can be read.
 */
package com.garmedor.android.model.entity;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.garmedor.android.model.EntityType;
import com.garmedor.android.model.ModelDescriptor;
import com.garmedor.android.model.sqlite.ColumnDescriptor;
import com.garmedor.android.model.sqlite.EntityDescriptor;
import com.garmedor.android.model.sqlite.SqlColumn;

import javax.inject.Inject;

public class MobileUUID extends EntityDescriptor {

    public static final String TABLE_NAME = "mobile_uids";


    /**
     * Each constant carries the name and type the constructor registers; getFQName prefixes the
     * table name so the column stays unambiguous when tables are joined.
     */
    public enum MobileUUIDCol implements SqlColumn {
        ID("_id", ColumnDescriptor.ColumnType.ID),
        MOBILE_UID("mobileUid", ColumnDescriptor.ColumnType.NUMERIC),
        UUID("uuid", ColumnDescriptor.ColumnType.TEXT);

        private final String name;
        private final ColumnDescriptor.ColumnType type;

        MobileUUIDCol(String name, ColumnDescriptor.ColumnType type) {
            this.name = name;
            this.type = type;
        }

        @Override
        public String getColumnName() {
            return this.name;
        }

        @Override
        public String getFQName() {
            return TABLE_NAME + "." + this.name;
        }

        @Override
        public ColumnDescriptor.ColumnType getColumnType() {
            return this.type;
        }
    }

    @Inject
    public MobileUUID() {
        super(TABLE_NAME, "mobileUUIDs", EntityType.USER);

        // Columns are registered in enum declaration order, so reordering the constants changes
        // registration order.
        for (MobileUUIDCol column : MobileUUIDCol.values()) {
            addColumn(column.getColumnName(), column.getColumnType());
        }
    }

    /**
     * The new-mapping branch returns the freshly generated string directly rather than re-reading
     * it from the table.
     */
    public static String getUUID(ContentResolver pResolver, long pMobileUid) {
        Uri aTarget = ModelDescriptor.getUri(TABLE_NAME);
        Cursor aCursor = pResolver.query(aTarget, null,
                MobileUUID.MobileUUIDCol.MOBILE_UID.getColumnName() + " =?",
                new String[] { Long.toString(pMobileUid) }, null);
        try {
            // Only the first matching row is read, so if several rows share a numeric id,
            // whichever the provider returns first wins.
            if (mappingExists(aCursor)) {
                int aIndex = aCursor.getColumnIndex(MobileUUIDCol.UUID.getColumnName());
                String aUUID = aCursor.getString(aIndex);
                return aUUID;
            }
            else {
                ContentValues aValues = new ContentValues();
                String aUUID = java.util.UUID.randomUUID().toString();
                aValues.put(MobileUUIDCol.UUID.getColumnName(), aUUID);
                aValues.put(MobileUUIDCol.MOBILE_UID.getColumnName(), pMobileUid);
                pResolver.insert(aTarget, aValues);
                return aUUID;
            }
        }
        finally {
            if (aCursor != null) {
                aCursor.close();
            }
        }
    }

    /**
     * Returns the numeric id stored for pUUID, or 0 when the query returns null or no row matches,
     * so 0 doubles as "not found".
     */
    public static long getMobileUID(ContentResolver pResolver, String pUUID) {
        Uri aTarget = ModelDescriptor.getUri(TABLE_NAME);
        Cursor aCursor = pResolver.query(aTarget, null,
                MobileUUID.MobileUUIDCol.UUID.getColumnName() + " =?",
                new String[] { pUUID }, null);
        try {
            if (mappingExists(aCursor)) {
                int aIndex = aCursor.getColumnIndex(MobileUUIDCol.MOBILE_UID.getColumnName());
                return aCursor.getLong(aIndex);
            }
            else {
                return 0;
            }
        }
        finally {
            if (aCursor != null) {
                aCursor.close();
            }
        }
    }

    /**
     * The && order keeps getCount and moveToFirst from running on a null cursor; a true result
     * also leaves the cursor on its first row, ready to read.
     */
    private static boolean mappingExists(Cursor pCursor) {
        return (pCursor != null) && (pCursor.getCount() > 0) && pCursor.moveToFirst();
    }
}

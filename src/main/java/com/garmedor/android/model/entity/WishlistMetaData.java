/*
 * Stores one descriptive row per wishlist, holding its uid, name and integer type, in a local user
 * table, with static helpers to build and reach those rows. values builds a row from a
 * WishListData and the wishlist uid, and Resolver queries, inserts and deletes by that uid. Reads
 * use the getUri address, while writes use getLocalUri. The constructor registers every Cols
 * constant as a column with its default clause.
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
import com.garmedor.webservices.model.WishListData;

import java.util.List;

public class WishlistMetaData extends EntityDescriptor {

    public static final String TABLE_NAME = "WishlistMetaData";

    public static class Resolver {
        private ContentResolver resolver;

        public static Resolver get(ContentResolver resolver) {
            return new Resolver(resolver);
        }

        private Resolver(ContentResolver resolver) {
            this.resolver = resolver;
        }

        public Cursor query (String pWishlistUid) {
            // Selects all columns where "uid = ?". Here the wishlist uid sits in a column named
            // uid, unlike the "wishlist" column of the contents table.
            return resolver.query(ModelDescriptor.getUri(TABLE_NAME), null,
                    Cols.WishlistUid.getColumnName() + " = ?",
                    new String[]{pWishlistUid}, null);
        }

        public void insert(ContentValues contentValues) {
            resolver.insert(ModelDescriptor.getLocalUri(TABLE_NAME), contentValues);
        }

        public void insert(List<ContentValues> values) {
            // An empty list passes an empty array to bulkInsert.
            resolver.bulkInsert(ModelDescriptor.getLocalUri(TABLE_NAME), values.toArray(new ContentValues[values.size()]));
        }

        public void deleteAll (String pWishlistUid) {
            Uri uri = ModelDescriptor.getLocalUri(TABLE_NAME);
            // Formats to "uid = ?" because the enum's toString returns its column name.
            resolver.delete(uri, String.format("%s = ?", Cols.WishlistUid), new String[]{pWishlistUid});
        }
    }

    /**
     * Only uid, name and type are put; _id is left out.
     */
    public static ContentValues values (WishListData pData, String pWishlist) {
        ContentValues values = new ContentValues();
        values.put(Cols.WishlistUid.getColumnName(), pWishlist);
        values.put(Cols.Name.getColumnName(), pData.name);
        values.put(Cols.Type.getColumnName(), pData.type);
        return values;
    }

    public enum Cols implements SqlColumn {

        WishlistId("_id", ColumnDescriptor.ColumnType.ID),
        /**
         * The Java name is WishlistUid, but the stored column is "uid".
         */
        WishlistUid("uid", ColumnDescriptor.ColumnType.TEXT),
        Name("name", ColumnDescriptor.ColumnType.TEXT),
        Type("type", ColumnDescriptor.ColumnType.INTEGER);

        private final String name;
        private final ColumnDescriptor.ColumnType type;
        private final String defaultClause;

        Cols(String pName, ColumnDescriptor.ColumnType pType){
            this(pName, pType, "");
        }

        Cols(String pName, ColumnDescriptor.ColumnType pType, String pDefaultClause){
            this.name = pName;
            this.type = pType;
            this.defaultClause = pDefaultClause;
        }

        @Override
        public String getColumnName() {
            return name;
        }

        @Override
        public String toString() {
            return getColumnName();
        }

        @Override
        public ColumnDescriptor.ColumnType getColumnType() {
            return type;
        }

        @Override
        public String getFQName() {
            return TABLE_NAME+'.'+name;
        }

        public String getDefaultClause() { return defaultClause; }
    }

    public WishlistMetaData()
    {
        super(TABLE_NAME, "", EntityType.USER);
        for (Cols col : Cols.values()) {
            // getColumn on the next line relies on this call having just created the column.
            this.addColumn(col.getColumnName(), col.getColumnType());
            this.getColumn(col.getColumnName()).setDefaultClause(col.getDefaultClause());
        }
    }
}

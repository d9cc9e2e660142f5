/*
 * Keeps the items of each wishlist in a local user table and offers static helpers to read and
 * write those rows through a ContentResolver. values turns one WishlistItem plus its wishlist's
 * uid into a row, and Resolver inserts, queries, updates or deletes rows, filtering by wishlist
 * uid or by item uid. Queries go to the getUri address, while every write goes to the getLocalUri
 * one. The constructor registers each Cols constant as a column.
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
import com.garmedor.webservices.model.WishlistItem;

import java.util.List;

public class WishlistContents extends EntityDescriptor {
    public static final String TABLE_NAME = "WishlistContent";

    /**
     * A new instance is built on each get call, and it holds no state besides the resolver.
     */
    public static class Resolver {
        private ContentResolver resolver;

        public static Resolver get(ContentResolver resolver) {
            return new Resolver(resolver);
        }

        private Resolver(ContentResolver resolver) {
            this.resolver = resolver;
        }

        public Cursor query (String pWishlistUid) {
            // A null projection returns every column; the selection is "wishlist = ?" with the uid
            // bound as an argument.
            return resolver.query(ModelDescriptor.getUri(TABLE_NAME), null,
                    Cols.WishlistUid.getColumnName() + " = ?",
                    new String[]{pWishlistUid}, null);
        }

        public void insert(ContentValues contentValues) {
            resolver.insert(ModelDescriptor.getLocalUri(TABLE_NAME), contentValues);
        }

        public void insert(List<ContentValues> values) {
            // The list is copied into an array of matching size; an empty list passes an empty
            // array.
            resolver.bulkInsert(ModelDescriptor.getLocalUri(TABLE_NAME), values.toArray(new ContentValues[values.size()]));
        }

        public void deleteAll (String pWishlistUid) {
            Uri uri = ModelDescriptor.getLocalUri(TABLE_NAME);
            // Cols.WishlistUid formats through toString, which returns the column name, so the
            // clause reads "wishlist = ?" and removes every item of that wishlist.
            resolver.delete(uri, String.format("%s = ?", Cols.WishlistUid), new String[]{pWishlistUid});
        }

        public int update (ContentValues values, String pItemUid) {
            Uri uri = ModelDescriptor.getLocalUri(TABLE_NAME);
            // Matches on the item's uid column, not _id, and returns the row count the resolver
            // reports.
            return resolver.update(uri, values, String.format("%s = ?", Cols.Uid), new String[]{pItemUid});
        }
    }

    /**
     * The _id column is not put; pWishlist fills the wishlist column that the Resolver filters on.
     */
    public static ContentValues values (WishlistItem pItem, String pWishlist) {
        ContentValues values = new ContentValues();
        values.put(Cols.Uid.getColumnName(), pItem.id);
        values.put(Cols.ProductId.getColumnName(), pItem.productUid);
        values.put(Cols.RequestedQuantity.getColumnName(), pItem.requestedQuantity);
        values.put(Cols.PurchasedQuantity.getColumnName(), pItem.purchasedQuantity);
        values.put(Cols.WishlistUid.getColumnName(), pWishlist);
        return values;
    }

    public enum Cols implements SqlColumn {

        /**
         * The Java names differ from the stored names: WishlistId is the row _id, and WishlistUid
         * is stored as "wishlist".
         */
        WishlistId("_id", ColumnDescriptor.ColumnType.ID),
        WishlistUid("wishlist", ColumnDescriptor.ColumnType.TEXT),
        Uid("uid", ColumnDescriptor.ColumnType.TEXT),
        ProductId("productUid", ColumnDescriptor.ColumnType.TEXT),
        RequestedQuantity("requestedQuantity", ColumnDescriptor.ColumnType.INTEGER),
        PurchasedQuantity("purchasedQuantity", ColumnDescriptor.ColumnType.INTEGER);

        private final String name;
        private final ColumnDescriptor.ColumnType type;
        private final String defaultClause;

        Cols(String pName, ColumnDescriptor.ColumnType pType){
            // Every constant uses this constructor, so each default clause is empty.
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

    public WishlistContents()
    {
        super(TABLE_NAME, "", EntityType.USER);
        for (Cols col : Cols.values()) {
            this.addColumn(col.getColumnName(), col.getColumnType());
            this.getColumn(col.getColumnName()).setDefaultClause(col.getDefaultClause());
        }
    }

}

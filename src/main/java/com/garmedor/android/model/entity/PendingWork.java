/*
 * Describes a queue table of pending work entries, plus a URI scheme and a queryable that address
 * a single entry. getPendingUri encodes a table name and id into one path segment joined by "~".
 * PendingWorkQueryable splits that segment back apart and forces every query, update and delete to
 * match exactly that table and id pair, ignoring the selection the caller passes. The constructor
 * registers all columns and flags both _id and tableName as primary key.
 */
package com.garmedor.android.model.entity;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.garmedor.android.model.EntityType;
import com.garmedor.android.model.ModelDescriptor;
import com.garmedor.android.model.GarmeDorProvider;
import com.garmedor.android.model.sqlite.BasicQueryable;
import com.garmedor.android.model.sqlite.ColumnDescriptor;
import com.garmedor.android.model.sqlite.EntityDescriptor;
import com.garmedor.android.model.sqlite.SqlColumn;

import javax.inject.Inject;

public class PendingWork extends EntityDescriptor {

    public static final String TABLE_NAME = "PendingWork";
    public static final String URI_PATH = "PendingWork-Queryable";
    public static Uri getPendingUri(String pTablename, long pID) {
        Uri uri = Uri.parse("content://" + GarmeDorProvider.PROVIDER_AUTHORITY);
        return uri.buildUpon().appendPath(URI_PATH).appendPath(pTablename + "~" + pID).build();
    }

    public enum PendingWorkCol implements SqlColumn {
        ID("_id", ColumnDescriptor.ColumnType.NUMERIC),
        UID("uid", ColumnDescriptor.ColumnType.NUMERIC),
        TABLE("tableName", ColumnDescriptor.ColumnType.TEXT),
        TYPE("type", ColumnDescriptor.ColumnType.INTEGER),
        SHOWRELATED ("showRelated", ColumnDescriptor.ColumnType.BOOLEAN),
        SHOWID ("showId", ColumnDescriptor.ColumnType.NUMERIC),
        FORCESAVE ("forceSave", ColumnDescriptor.ColumnType.BOOLEAN);

        private final String name;
        private final ColumnDescriptor.ColumnType type;

        /**
         * No constant uses the three-argument constructor, so this stays null for every column and
         * null is what the constructor passes to setDefaultClause.
         */
        private String defaultClause;

        PendingWorkCol(String name, ColumnDescriptor.ColumnType type) {
            this.name = name;
            this.type = type;
        }

        PendingWorkCol(String name, ColumnDescriptor.ColumnType type, String defaultClause) {
            this.name = name;
            this.type = type;
            this.defaultClause = defaultClause;
        }

        public String getColumnName() {
            return this.name;
        }

        @Override
        public String toString() {
            return getColumnName();
        }

        @Override
        public ColumnDescriptor.ColumnType getColumnType() {
            return this.type;
        }

        public String getFQName() {
            return TABLE_NAME + "." + this.name;
        }

        public String getDefaultClause() {
            return defaultClause;
        }
    }

    public enum PendingWorkType {
        GET,
        POST,
        PUT,
        DELETE
    }

    public static class PendingWorkQueryable extends BasicQueryable {
        private static final String TAG = "PendingWorkQueryable";
        private final String table;
        private final String id;
        /**
         * Built from the constants' toString, giving "tableName=? AND _id=?", so the arguments
         * must be ordered table first, then id.
         */
        private static final String realSelection = PendingWork.PendingWorkCol.TABLE + "=? AND " + PendingWork.PendingWorkCol.ID + "=?";

        public PendingWorkQueryable(SQLiteDatabase pDb, ModelDescriptor pModel, Uri pUri) {
            super(pDb, pModel, pUri);
            // Segment 0 is URI_PATH and segment 1 is "table~id"; a segment without "~" makes
            // tmp[1] throw ArrayIndexOutOfBoundsException.
            String aPath = pUri.getPathSegments().get(1);
            String [] tmp = aPath.split("~");
            this.table = tmp[0];
            this.id = tmp[1];
        }

        @Override
        public String [] getTableNames() {
            return new String[]{TABLE_NAME};
        }

        @Override
        public int update(ContentValues values, String pSelection, String[] pSelectionArgs) {
            // The caller's selection and arguments are discarded in favour of the URI's table and
            // id.
            return super.update(values, realSelection, new String [] {table, id});
        }

        @Override
        public int delete(String pSelection, String[] pSelectionArgs) {

            int deleted = super.delete(realSelection, new String[]{table, id});
            return deleted;
        }

        @Override
        public Cursor query(String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // The sort order is dropped too and null is passed in its place.
            return super.query(projection, realSelection, new String [] {table, id}, null);
        }
    }

    @Inject
    public PendingWork() {
        super(TABLE_NAME, EntityType.USER);
        for (PendingWorkCol column : PendingWorkCol.values()) {
            addColumn(column.getColumnName(), column.getColumnType());
            getColumn(column.getColumnName()).setDefaultClause(column.getDefaultClause());
        }
        // Both columns are flagged as primary key, matching realSelection, which identifies an
        // entry by table and id together.
        getColumn(PendingWorkCol.ID.getColumnName()).setPrimaryKey(true);
        getColumn(PendingWorkCol.TABLE.getColumnName()).setPrimaryKey(true);
    }
}

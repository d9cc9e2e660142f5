/*
 * Keeps a table in uri.db that pairs content URI strings with a model name, so a change to that
 * model can be announced on every URI registered for it. insertAssociation records a pair at most
 * once, getUris reads back every URI stored for a model, and notifyItems sends ContentResolver
 * change notifications for those URIs. onCreate derives the table schema from the Columns enum.
 */
package com.garmedor.android.model;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.util.Log;

import javax.inject.Inject;

/**
 * SQLite helper for mapping values back to URIs.
 *
 */
public class UriDatabaseHelper extends SQLiteOpenHelper {

    protected static final String DATABASE_NAME = "uri.db";
    protected static final int DATABASE_VERSION = 1;

    protected static final String TEXT_COL = "%s text not null";
    protected static final String AUTO_INCREMENT = "%s integer primary key";

    protected static final String TABLE_NAME = "uriMatch";

    public static final String AUTHORITY = GarmeDorProvider.PROVIDER_AUTHORITY;

    /**
     * Each constant's name is its column name, and mType is a format pattern whose %s receives
     * that name; for example, uri becomes "uri text not null" and id becomes "id integer primary
     * key", which SQLite fills automatically.
     */
    protected enum Columns {

        id(AUTO_INCREMENT),
        uri(TEXT_COL),
        model(TEXT_COL);

        protected String mType;

        Columns(String pType) {
            mType = pType;
        }

        protected String getCreate() {
            return String.format(mType, name());
        }
    }

    @Inject
    UriDatabaseHelper(Context pContext) {
        super(pContext, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        // Builds "create table uriMatch (id integer primary key, uri text not null, model text not
        // null)", with aStart keeping the comma off the first column and the Columns declaration
        // order fixing the column order.
        StringBuilder aCreate = new StringBuilder(String.format("create table %s (", TABLE_NAME));

        boolean aStart = false;

        for (Columns aCol : Columns.values()) {
            if (aStart) {
                aCreate.append(", ");
            }

            aCreate.append(aCol.getCreate());

            if (! aStart) {
                aStart = true;
            }
        }

        aCreate.append(')');

        db.execSQL(aCreate.toString());

    }

    /**
     * Nothing runs on a version change, so raising DATABASE_VERSION leaves the existing table as
     * it is.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }



    /**
     * Skips URIs containing "com.garmedor.uri". A failing notifyChange is logged so the
     * remaining URIs are still notified.
     */
    public void notifyItems(ContentResolver pResolver, String pTable) {
        // URIs come from rows whose model equals pTable; if none are registered, nothing is
        // notified.
        Uri[] aUris = getUris(pTable);
        for (Uri aTarget : aUris) {
            if (! aTarget.toString().contains("com.garmedor.uri")) {
                try {
                    pResolver.notifyChange(aTarget, null);
                } catch (Exception ex) {
                    Log.e("URI", "Issue in notification " + aTarget.toString(), ex);
                }

            }
        }
    }

    public void insertAssociation(String pUri, String pTable) {
        ContentValues aValue = new ContentValues();
        aValue.put(Columns.uri.name(), pUri);
        aValue.put(Columns.model.name(), pTable);

        SQLiteDatabase aDatabase = getWritableDatabase();
        if (aDatabase != null) {
            String aSelection = Columns.uri.name() + "=? AND " + Columns.model.name() + " =?";

            // The empty projection is used only to count matches, so each uri and model pair is
            // stored once however often it is registered.
            Cursor aCursor = aDatabase.query(TABLE_NAME, new String[0], aSelection, new String[]{pUri, pTable}, null, null, null);
            if (aCursor.getCount() == 0) {
                getWritableDatabase().insert(TABLE_NAME, null, aValue);
            }
            aCursor.close();
        }
    }

    /**
     * pUri is compared with the model column, not the uri column. The array is sized from the row
     * count and filled in cursor order, so with no matching rows it is empty, and with no database
     * it is also empty.
     */
    protected Uri[] getUris(String pUri) {
        Uri[] aUris;
        SQLiteDatabase aDatabase = getReadableDatabase();
        if (aDatabase == null) {
            aUris = new Uri[0];
        } else {
            String aSelection = Columns.model.name() + "=?";
            Cursor aCursor = aDatabase.query(TABLE_NAME, new String[] {Columns.uri.name()}, aSelection, new String[]{pUri}, null, null, null);
            aUris = new Uri[aCursor.getCount()];
            int i = 0;
            while (aCursor.moveToNext()) {
                Uri aTarget = Uri.parse(aCursor.getString(0));

                aUris[i] = aTarget;
                ++i;
            }

            aCursor.close();
        }

        return aUris;
    }
}

/*
 * Maps content URIs to handling codes and notifies observers of a whole table when one of its
 * records changes. The constructor builds the UriMatcher and records in UriDatabaseHelper which
 * tables each UriCode's authority URI covers. processUpdate later matches an updated URI and, for
 * record-level matches, asks the helper to notify the items tied to that table.
 */
package com.garmedor.android.model;

import android.content.ContentResolver;
import android.content.UriMatcher;
import android.net.Uri;

import com.garmedor.android.model.provider.UriCode;

import java.util.List;

import javax.inject.Inject;

public class ShortcutProvider {
    protected static final String SHORTCUT_BASE = "shortcut";
    public static final String SHORTCUT_GLOBAL_PATH = String.format("%s/*/*", SHORTCUT_BASE);
    protected ContentResolver mResolver;
    protected UriMatcher mMatcher;
    protected UriDatabaseHelper mUriDatabase;

    @Inject
    ShortcutProvider(ContentResolver pResolver, UriDatabaseHelper pUriDatabase) {
        // Runs before the fields are assigned, so getShortcut must not read them.
        mMatcher = this.getShortcut();
        mResolver = pResolver;
        mUriDatabase = pUriDatabase;

        for(UriCode aCode : UriCode.values()) {
            for(String aTable : aCode.getTables()) {
                // Adds one association per table of each code, so a code covering three tables
                // adds three associations.
                mUriDatabase.insertAssociation(aCode.getAuthUri(UriDatabaseHelper.AUTHORITY).toString(), aTable);
            }
        }
    }

    protected UriMatcher getShortcut() {
        UriMatcher aReturn = new UriMatcher(UriMatcher.NO_MATCH);

        for(UriCode aCode : UriCode.values()) {
            aCode.addUri(aReturn);
        }

        // simple case (record match)
        String aTables[] = new String[] {"Show",
                "OrderTable",
                "ShowGuest",
                "ShowType",
                "Product",
                "OrderItem",
                "ShipToItem"
        };

        for(String aTable : aTables) {
            // The bare table path and table/<any segment> both map to 2000, so processUpdate
            // treats a table URI and a record URI alike.
            aReturn.addURI(GarmeDorProvider.PROVIDER_AUTHORITY, aTable, 2000);
            aReturn.addURI(GarmeDorProvider.PROVIDER_AUTHORITY, aTable + "/*", 2000);
        }

        aReturn.addURI(GarmeDorProvider.PROVIDER_AUTHORITY, "association", 3000);

        return aReturn;
    }

    public void processUpdate(Uri pUri) {
        switch(mMatcher.match(pUri)) {
            case 2000:
                List<String> aSegments = pUri.getPathSegments();
                if(aSegments != null) {
                    mUriDatabase.notifyItems(mResolver, aSegments.get(0));
                }
                break;
        }
    }
}

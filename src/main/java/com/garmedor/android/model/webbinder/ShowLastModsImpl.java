/*
 * Reads local Show rows whose start date is at or after a given time. Each row becomes a
 * ShowListEntry holding its uid and last modification date, and the entries are returned in a map
 * keyed by uid. getShows builds the content resolver query, and getAllShowsAfter walks the
 * resulting cursor and closes it.
 */
package com.garmedor.android.model.webbinder;

import android.content.ContentResolver;
import android.database.Cursor;

import com.garmedor.android.logic.showsync.ShowLastMods;
import com.garmedor.android.model.ModelDescriptor;
import com.garmedor.android.model.entity.Show;
import com.garmedor.webservices.model.ShowListEntry;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

/**
 * Concrete implementation of the ShowLastMods interface.
 */
public class ShowLastModsImpl implements ShowLastMods {

    protected ContentResolver mResolver;
    /**
     * One placeholder, bound to pDate as a string; the comparison is inclusive, so shows starting
     * exactly at pDate are included.
     */
    protected String aSelection = Show.ShowColumns.STARTDATE.toString() + ">=?";

    @Inject
    ShowLastModsImpl(ContentResolver pResolver) {
        mResolver = pResolver;
    }

    @Override
    public Map<Long, ShowListEntry> getAllShowsAfter(long pDate) {
        Cursor aCursor = getShows(pDate);
        // Sized to the row count; if two rows share a uid, the later row overwrites the earlier
        // one.
        Map<Long, ShowListEntry> aMap = new HashMap<>(aCursor.getCount());
        while(aCursor.moveToNext()) {
            // Indexes follow the projection order in getShows (0 ID, 1 UID, 2 LASTMODDATE, 3
            // STARTDATE); reordering that projection breaks these reads.
            long aUid = aCursor.getLong(1);
            long aLastMod = aCursor.getLong(2);
            ShowListEntry aEntry = ShowListEntry.create(aUid, aLastMod);
            aMap.put(aEntry.getUid(), aEntry);
        }
        aCursor.close();
        return aMap;
    }

    protected Cursor getShows(long pDate) {
        return mResolver.query(

        ModelDescriptor.getLocalUri("Show"),
        new String[]{
                Show.ShowColumns.ID.toString(),
                Show.ShowColumns.UID.toString(),
                Show.ShowColumns.LASTMODDATE.toString(),
                Show.ShowColumns.STARTDATE.toString()},
        aSelection,
        new String[]{Long.toString(pDate)}, null);
    }

}

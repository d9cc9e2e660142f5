/*
 * Returns show list entries keyed by long id for shows after a long date.
 */
package com.garmedor.android.logic.showsync;

import com.garmedor.webservices.model.ShowListEntry;

import java.util.Map;

public interface ShowLastMods {
    Map<Long, ShowListEntry> getAllShowsAfter(long pDate);
}

/*
 * AutoValue value type for a show list entry's uid and lastModDate; create builds instances
 * through the generated AutoValue_ShowListEntry.
 */
package com.garmedor.webservices.model;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class ShowListEntry {

    public abstract long getUid();

    public abstract long getLastModDate();

    public static ShowListEntry  create(long pUid, long pLastModDate) {
        return new AutoValue_ShowListEntry(pUid, pLastModDate);
    }
}

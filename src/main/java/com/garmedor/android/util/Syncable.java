/*
 * Lets an object report and set whether it still needs syncing.
 */
package com.garmedor.android.util;

public interface Syncable {
    boolean getNeedToSync();

    void setNeedToSync(boolean needToSync);
}

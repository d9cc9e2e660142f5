/*
 * Returns the stored credentials as a string array.
 */
package com.garmedor.android.data;

public interface PersistenceManager {
    String[] getPersistedCreds();
}

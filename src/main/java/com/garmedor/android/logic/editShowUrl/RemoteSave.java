/*
 * Saves a title and URL remotely; Result names the possible save outcomes.
 */
package com.garmedor.android.logic.editShowUrl;

public interface RemoteSave {
    void save(String title, String url);

    enum Result {
        DuplicateUrl,
        Success,
        SaveFailure
    }
}

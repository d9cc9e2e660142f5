/*
 * Read-only source of the current URL string.
 */
package com.garmedor.android.logic.editShowUrl;

public interface UrlAccess {
    String getCurrentUrl();
}

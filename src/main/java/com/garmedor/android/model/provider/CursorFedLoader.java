/*
 * Queries mQueryUri through the content resolver on the loader's background thread and hands the
 * cursor to the subclass's extractValue, which may receive null. The four query hooks default to
 * null, which returns all columns and rows. The cursor is closed afterwards, so the result must
 * not hold it.
 */
package com.garmedor.android.model.provider;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public abstract class CursorFedLoader<T> extends UriTargetLoader<T> {

    public CursorFedLoader(Context pContext, Uri pUri) {
        super(pContext, pUri);
    }

    public abstract T extractValue(Cursor pCursor);

    protected String[] getProjection() {
        return null;
    }

    protected String getSort() {
        return null;
    }

    protected String getSelection() {
        return null;
    }

    protected String[] getSelectionArgs() {
        return null;
    }

    @Override
    public T loadInBackground() {
        Cursor aCursor = null;
        try {
            aCursor = getContext().getContentResolver().query(mQueryUri, getProjection(),
                    getSelection(), getSelectionArgs(), getSort());

            // getCount forces the query to run here, before extraction.
            if (aCursor != null)
                aCursor.getCount();

            T aValue = extractValue(aCursor);
            return aValue;
        } finally {
            if (aCursor != null)
                aCursor.close();
        }
    }

}

/*
 * Contract for one form field: it binds to a cursor column, validates, enables or disables, clears
 * and writes into ContentValues.
 */
package com.garmedor.android.ui.adapters.forms;

import android.content.ContentValues;
import android.database.Cursor;

public interface FormRow {
    void bind(Cursor cursor);

    void clear();

    void addToContentValues(ContentValues values);

    String getText();

    String validate(String label);

    void setValidator(Validator validator);

    void setEnabled(boolean enabled);

    void setBindingColumn(String column);
}

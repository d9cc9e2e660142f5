/*
 * Stores the preferred-phone choice as an int through an offset mapping instead of the raw
 * position: positions 0, 1, 2 and 3 map to stored values 3, 0, 1 and 2, and bind reverses it. Both
 * overrides ignore type and always use integers.
 */
package com.garmedor.android.ui.widget;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.AttributeSet;

import com.garmedor.android.R;

public class FormPreferredPhoneSpinner extends FormHintSpinner {

    public FormPreferredPhoneSpinner(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.formStyle);
    }

    public FormPreferredPhoneSpinner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void addToContentValues(ContentValues cv) {
        int storedOffset;
        if(getSelectedPosition() == 0){
            storedOffset = 3;
        }else{
            storedOffset = getSelectedPosition()-1;
        }

        cv.put(column, storedOffset);
    }

    @Override
    public void bind(Cursor cursor) {
        int columnIndex = cursor.getColumnIndex(column);
        int item = cursor.getInt(columnIndex);
        // Stored 3 is the only value that maps back to position 0; the result must be a valid
        // index into the items.
        if(item == 3){
            item = 0;
        }else{
            item = item+1;
        }
        setSelection(item);
    }
}

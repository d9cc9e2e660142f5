/*
 * Shows a label and a selected-value line that acts like a spinner: tapping the row opens an
 * AlertDialog listing mItems as single-choice items, and picking one notifies mListener, stores
 * the position and shows the item text. Position AdapterView.INVALID_POSITION means nothing is
 * chosen and shows the hint instead. The type field decides whether getSelected, bind,
 * addToContentValues and validate work with the position as an int or with the item string. bind
 * and addToContentValues read column, so setBindingColumn must come first. Saved state is one
 * Bundle holding the shown text and the position, with the children left out of state saving.
 */
package com.garmedor.android.ui.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.garmedor.android.R;
import com.garmedor.android.ui.adapters.forms.FormRow;
import com.garmedor.android.ui.adapters.forms.Validator;

/**
 * Spinner-like widget that obeys hint, instead of showing first value. This is
 * <strong>not</strong> a Spinner subclass; it shows its choices in a dialog and
 * helps bind the selection to a database cursor using a specific column.
 */
public class FormHintSpinner extends RelativeLayout implements FormRow {

    private static final String TAG = "FormHintSpinner";
    private final TextView mLabelText;
    private final TextView mSelectedText;
    protected String column;
    private final Context mContext;
    private String mPrompt;
    private String mHint;
    /**
     * Starts as an empty array so the dialog and the string lookup work before setValues; every
     * position is an index into this array.
     */
    private String[] mItems = new String[0];
    /**
     * Either INVALID_POSITION (-1), which shows mHint, or an index into mItems; setSelection(int)
     * indexes mItems with it unchecked, so any other value throws.
     */
    private int mSelectedPosition = AdapterView.INVALID_POSITION;
    private Validator validator;
    private OnItemSelectedListener mListener;

    /**
     * Only gates whether a tap opens the dialog; see setEnabled.
     */
    private boolean mEnabled;

    private final View.OnClickListener mSpinnerClickListener = new View.OnClickListener() {
        @Override
		public void onClick(View v) {
            showSpinnerDialog();
        }
    };

    /**
     * The listener runs before setSelection, so inside onItemSelected getSelectedPosition and
     * getText still report the previous choice.
     */
    private final DialogInterface.OnClickListener mDialogClickListener = new DialogInterface.OnClickListener() {
        @Override
		public void onClick(DialogInterface dialog, int which) {
            if (mListener != null) {
                mListener.onItemSelected(mItems[which], which);
            }
            setSelection(which);
            dialog.dismiss();
        }
    };

    public FormHintSpinner(Context context) {
        this(context, null);
    }

    public FormHintSpinner(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.formStyle);
    }

    public FormHintSpinner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // The layout is inflated into this view, so the label and selected text become its
        // children and are found by id below.
        LayoutInflater.from(context).inflate(R.layout.form_hintspinner, this);

        mContext = context;

        mLabelText = (TextView)findViewById(R.id.label);
        mSelectedText = (TextView)findViewById(R.id.selected);
        // With no id the inner text view saves no state of its own; its text is carried in this
        // view's Bundle instead.
        mSelectedText.setId(View.NO_ID);

        TypedArray attrsArray = context.obtainStyledAttributes(attrs, R.styleable.FormWidget);
        // indices 3 and 4 of FormWidget hold the title and the hint
        final String title = attrsArray.getString(3);
        final String hint = attrsArray.getString(4);
        attrsArray.recycle();

        setTitle(title);
        setHint(hint);
        // Set after setTitle so the prompt equals the XML title at construction, even when that is
        // null; a later setTitle then leaves a non-null prompt unchanged.
        mPrompt = title;

        // Attaches mSpinnerClickListener as this view's click listener, so a tap anywhere on the
        // row calls showSpinnerDialog.
        InstrumentationCallbacks.setOnClickListenerCalled(this, mSpinnerClickListener);

        mEnabled = true;
    }

    private static final String KEY_SUPERSTATE = "superState";
    private static final String KEY_SELECTEDSTATE = "selectedState";
    private static final String KEY_SELECTED = "selected";

    /**
     * Save the states of this view to a bundle.
     */
    @Override
    public Parcelable onSaveInstanceState() {
        // The returned Bundle is the only shape onRestoreInstanceState accepts, because it casts
        // the incoming state to Bundle.
        Parcelable superState = super.onSaveInstanceState();
        Bundle b = new Bundle();
        b.putParcelable(KEY_SUPERSTATE, superState);
        b.putString(KEY_SELECTEDSTATE, mSelectedText.getText().toString());
        b.putInt(KEY_SELECTED, mSelectedPosition);
        return b;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        Bundle bundle = (Bundle) state;
        Parcelable superState = bundle.getParcelable(KEY_SUPERSTATE);
        super.onRestoreInstanceState(superState);
        mSelectedText.setText(bundle.getString(KEY_SELECTEDSTATE));
        // Only the position and shown text come back; mItems must already hold the same values for
        // getSelectedItem to match, and a later setValues call resets the position to none.
        mSelectedPosition = bundle.getInt(KEY_SELECTED);
    }

    @Override
    protected void dispatchSaveInstanceState(SparseArray<Parcelable> container) {
        // Saves only this view's own state; the label and selected text are not frozen separately,
        // since the Bundle already carries the shown text.
        dispatchFreezeSelfOnly(container);
    }

    @Override
    protected void dispatchRestoreInstanceState(SparseArray<Parcelable> container) {
        dispatchThawSelfOnly(container);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mListener = listener;
    }

    public void setTitle(String title) {
        // Only fills an unset prompt: constructed with title "A", the prompt is "A", and
        // setTitle("B") relabels the row while the dialog title stays "A" unless setPrompt is
        // called.
        if (mPrompt == null) {
            mPrompt = title;
        }
        mLabelText.setText(title);
    }

    public String getTitle() {
        return mLabelText.getText().toString();
    }

    public void setPrompt(String prompt) {
        mPrompt = prompt;
    }

    public void setHint(String hint) {
        // A null hint is ignored; a new hint replaces the shown text only while nothing is
        // selected.
        if (hint != null) {
            mHint = hint;
            if (mSelectedPosition == AdapterView.INVALID_POSITION) {
                mSelectedText.setText(hint);
            }
        }
    }

    public void setSelection(int position) {
        mSelectedPosition = position;
        // -1 shows the hint; any other value must index mItems.
        if (position == AdapterView.INVALID_POSITION) {
            mSelectedText.setText(mHint);
        } else {
            mSelectedText.setText(mItems[position]);
        }
    }

    public void setValues(String[] items) {
        // New items drop the old selection, because the old position may not exist in the new
        // array.
        mSelectedPosition = Spinner.INVALID_POSITION;
        mSelectedText.setText(mHint);
        mItems = items;
    }

    public void setValues(int hintId, int arrayId) {
        setValues(mContext.getResources().getStringArray(arrayId));
        // setValues has just shown the old hint; since the position is now invalid, setHint
        // replaces it with the new one.
        setHint(mContext.getResources().getString(hintId));
    }

    public void setValues(int arrayId) {
        setValues(mContext.getResources().getStringArray(arrayId));
    }

    public int getSelectedPosition(){
        return mSelectedPosition;
    }

    public String getSelectedItem() {
        // Returns null, not the hint, when nothing is selected.
        return (mSelectedPosition == Spinner.INVALID_POSITION) ? null : mItems[mSelectedPosition];
    }

    /**
     * Empty or null input changes nothing. A number is applied as a position first, then a
     * case-insensitive item match overrides it: with items {"1","2"}, "1" selects position 1 and
     * then position 0. A number out of range of mItems is not applied as a position.
     */
    public void setSelection(String selection) {
        if (!TextUtils.isEmpty(selection)) {
            try {
                int select = Integer.parseInt(selection);
                // -1 passes this check and clears the selection back to the hint.
                if (select >= AdapterView.INVALID_POSITION && select < mItems.length) {
                    setSelection(select);
                }
            } catch (NumberFormatException e) {
                // Non-numeric text only logs here and falls through to the text match.
                e.printStackTrace();
            }
            // The first item that matches case-insensitively wins.
            for (int i = 0; i < mItems.length; i++) {
                if (mItems[i].equalsIgnoreCase(selection)) {
                    setSelection(i);
                    break;
                }
            }
        }
    }

    public boolean isPositionSelected() {
        return mSelectedPosition != Spinner.INVALID_POSITION;
    }

    private void showSpinnerDialog() {
        // A new dialog is built on each tap from the current items and prompt; with position -1 no
        // item starts checked.
        if (mEnabled) {
            Dialog dialog = new AlertDialog.Builder(mContext)
                    .setTitle(mPrompt)
                    .setSingleChoiceItems(mItems, mSelectedPosition, mDialogClickListener)
                    .create();
            dialog.show();
        }
    }

    /**
     * Defaults to integer mode, in which the position itself is the stored value.
     */
    private int type = Cursor.FIELD_TYPE_INTEGER;

    /**
     * Sets the type of the value returned by this spinner.
     *
     * @param type one of {@link Cursor#FIELD_TYPE_INTEGER} or {@link Cursor#FIELD_TYPE_STRING}
     */
    public void setType(final int type) {
        this.type = type;
    }

    public String getSelected() {
        String s = null;
        switch (type) {
            case Cursor.FIELD_TYPE_INTEGER:
                // Integer mode returns the position as text, e.g. "-1" when nothing is selected,
                // whereas string mode returns null then; other types log and return null.
                s = String.valueOf(getSelectedPosition());
                break;
            case Cursor.FIELD_TYPE_STRING:
                s = getSelectedItem();
                break;
            default:
                Log.e(TAG, "Unrecognized column type");
        }
        return s;
    }

    @Override
    public void bind(final Cursor cursor) {
        // column must already be set through setBindingColumn.
        int columnIndex = cursor.getColumnIndex(column);
        switch (type) {
            case Cursor.FIELD_TYPE_INTEGER:
                // The stored int goes straight to setSelection(int), so it must be -1 or a valid
                // index, and mItems must be set before binding.
                setSelection(cursor.getInt(columnIndex));
                break;
            case Cursor.FIELD_TYPE_STRING:
                // String values go through the number-then-text matching of setSelection(String).
                setSelection(cursor.getString(columnIndex));
                break;
            default:
                Log.e(TAG, "Unrecognized column type");
        }
    }

    @Override
    public void setBindingColumn(final String s) {
        column = s;
    }

    @Override
    public void addToContentValues(final ContentValues cv) {
        switch (type) {
            case Cursor.FIELD_TYPE_INTEGER:
                // Writes -1 when nothing is selected; string mode below writes null instead.
                cv.put(column, getSelectedPosition());
                break;
            case Cursor.FIELD_TYPE_STRING:
                cv.put(column, getSelectedItem());
                break;
            default:
                Log.e(TAG, "Unrecognized column type");
        }
    }

    @Override
    public void setValidator(final Validator v) {
        validator = v;
    }

    @Override
    public void clear() {
        setSelection(AdapterView.INVALID_POSITION);
    }

    @Override
    public String validate(String label) {
        String s = null;
        // A null label becomes empty, and the label is prefixed to the title with no separator:
        // label "Home " and title "State" give "Home State".
        if (label == null) {
            label = "";
        }
        if (validator != null) {
            switch (type) {
                case Cursor.FIELD_TYPE_INTEGER:
                    s = validator.validate(getSelectedPosition(), label +getTitle());
                    break;
                case Cursor.FIELD_TYPE_STRING:
                    s = validator.validate(getSelectedItem(), label +getTitle());
                    break;
                default:
                    Log.e(TAG, "Unrecognized column type");
            }
        }
        // Null when no validator is set or the type is unrecognized.
        return s;
    }

    @Override
    public String getText() {
        // Returns the shown text, which is the hint while nothing is selected.
        return mSelectedText.getText().toString();
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Only the dialog flag changes; View.setEnabled is not called, so isEnabled() is
        // unaffected.
        mEnabled = enabled;
    }

    /**
     * Called from the dialog with the chosen item text and its index, before the widget updates
     * its own selection.
     */
    public interface OnItemSelectedListener {
        void onItemSelected(String value, int position);
    }
}

package com.garmedor.android.ui.widget;

import android.content.ContentValues;
import android.content.Context;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.garmedor.android.R;
import com.garmedor.android.ui.adapters.forms.FormRow;
import com.garmedor.android.ui.adapters.forms.Validator;

/**
 * {@link FormEditText} is a class that describes a {@link RelativeLayout} that
 * contains a {@link TextView} and an {@link EditText}. The two components are
 * inflated from R.layout.form_textedit
 *
 */
public class FormEditText extends RelativeLayout implements FormRow {
    private static final String KEY_SUPERSTATE = "superstate";
    private static final String KEY_EDITSTATE = "editstate";
    protected final EditText inputEditText;
    private final TextView labelTextView;
    private String cursorColumn;
    private Validator validator;
    /**
     * Left and top stay 0, so after onSizeChanged the rect covers the whole row in its own
     * coordinates.
     */
    private final Rect hitRect = new Rect();

    public FormEditText(Context context) {
        this(context, null);
    }

    public FormEditText(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.formStyle);
    }

    /**
     * Whether a click listener has been set. While it is, touch events are
     * intercepted by this layout instead of being delegated to the
     * {@link EditText}.
     */
    protected boolean mClickSet = false;

    public FormEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        final LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.form_textedit, this);
        labelTextView = (TextView) findViewById(R.id.formLabelTextView);
        inputEditText = (EditText) findViewById(R.id.formEditText);
        final TypedArray attrsArray = context.obtainStyledAttributes(attrs, R.styleable.FormWidget);
        final String title = attrsArray.getString(3);
        final String hint = attrsArray.getString(4);
        // Positional styleable indices: 0 enabled (default true), 1 background, 3 title, 4 hint, 6
        // input type. They must match the declaration order.
        final boolean enabled = attrsArray.getBoolean(0, true);
        final Drawable drawable = attrsArray.getDrawable(1);
        // -1 means no input type attribute, and the layout's own type is kept.
        final int inputType = attrsArray.getInt(6, -1);
        if (inputType != -1) {
            inputEditText.setInputType(inputType);
        }
        setEditTextEnabled(enabled);
        attrsArray.recycle();
        setTitle(title);
        setHint(hint);
        // Without a background attribute, the form border is used.
        if (drawable == null) {
            setBackgroundResource(R.drawable.form_border);
        } else {
            setBackgroundDrawable(drawable);
        }
    }

    /**
     * Posts the current {@link FormEditText} to the {@link Parcelable}.
     * <p>
     * This is a standard saving procedure / structure.
     */
    @Override
    public Parcelable onSaveInstanceState() {
        final Bundle b = new Bundle();
        b.putParcelable(KEY_SUPERSTATE, super.onSaveInstanceState());
        // Saved untrimmed; getText trims only on read.
        b.putString(KEY_EDITSTATE, inputEditText.getText().toString());
        return b;
    }

    /**
     * Sets the current instance of this state to the state saved in the
     * {@link Parcelable}.
     * <p/>
     * This is a standard restoring procedure.
     */
    @Override
    public void onRestoreInstanceState(final Parcelable state) {
        super.onRestoreInstanceState(((Bundle) state).getParcelable(KEY_SUPERSTATE));
        // setText notifies any registered TextWatchers during restore.
        setText(((Bundle) state).getString(KEY_EDITSTATE));
    }

    @Override
    protected void dispatchSaveInstanceState(final SparseArray<Parcelable> container) {
        // Only this view's Bundle is saved. Rows inflate the same child ids, and per-id child
        // state would otherwise be overwritten by the last row.
        super.dispatchFreezeSelfOnly(container);
    }

    @Override
    protected void dispatchRestoreInstanceState(final SparseArray<Parcelable> container) {
        super.dispatchThawSelfOnly(container);
    }

    /**
     * Resizes the hit box to the new size of this view and, outside of edit
     * mode, installs a {@link TouchDelegate} that forwards touches on it to
     * the {@link EditText} (none while a click listener is set).
     *
     * @param w The current width of this view.
     * @param h The current height of this view.
     * @param oldw The old width before layout was performed
     * @param oldh The old height before layout was performed
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        /*
        * Skip touch delegation while shown in the layout editor.
        */
        if (!isInEditMode()) {
            hitRect.right = w;
            hitRect.bottom = h;
            // Rebuilt on every size change so the delegate uses the current bounds.
            setTouchDelegate(getDelegate());
        }
    }

    protected TouchDelegate getDelegate() {
        // Touches anywhere on the row go to the EditText. There is no delegate while a click
        // listener is set.
        return !mClickSet ? new TouchDelegate(hitRect, inputEditText) : null;
    }

    /**
     * Intercepts touch events while a click listener is set; otherwise lets
     * them reach the children.
     */
    @Override
    public boolean onInterceptTouchEvent(final MotionEvent ev) {
        // While true, every touch goes to this layout, and tapping cannot focus the EditText.
        return mClickSet;
    }

    public void setClickListener(final OnClickListener pClickListener) {
        // A null listener turns interception off and brings delegation back.
        if (pClickListener != null) {
            mClickSet = true;
            setTouchDelegate(null);
        } else {
            mClickSet = false;
            setTouchDelegate(getDelegate());
        }
        InstrumentationCallbacks.setOnClickListenerCalled(this, pClickListener);
    }

    /**
     * Set the hint for this {@link FormEditText}
     *
     * @param hint The new hint
     */
    public void setHint(final CharSequence hint) {
        inputEditText.setHint(hint);
    }

    /**
     * Set the title for this FormEditText
     *
     * @param title The new title
     */
    public void setTitle(final CharSequence title) {
        labelTextView.setText(title);
    }

    /**
     * @return A {@link CharSequence} of the current title
     */
    public CharSequence getTitle() {
        return labelTextView.getText();
    }

    /**
     * Set the visibility for the label
     *
     * @param visible The new visibility mode. One of VISIBLE, INVISIBLE or
     *                GONE.
     */
    public void setTitleVisibility(int visible) {
        labelTextView.setVisibility(visible);
    }

    /**
     * @return The textual input of the associated {@link EditText}
     */
    @Override
    public String getText() {
        // Trimmed, so validation and storage ignore outer whitespace; whitespace-only input counts
        // as empty.
        return inputEditText.getText().toString().trim();
    }

    /**
     * Set the text for this form
     *
     * @param text The new text to set
     */
    public void setText(final CharSequence text) {
        inputEditText.setText(text);
    }

    /**
     * Set the visibility for the {@link EditText}
     *
     * @param visibility The new visibility mode. One of VISIBLE, INVISIBLE or
     *                   GONE.
     */
    public void setEditTextVisibility(int visibility) {
        inputEditText.setVisibility(visibility);
    }

    /**
     * Set the {@link EditText} enabled or disabled
     *
     * @param enabled A boolean indicating whether or not the EditText is
     *                enabled
     */
    public void setEditTextEnabled(boolean enabled) {
        inputEditText.setEnabled(enabled);
    }

    /**
     * An extra convenience method to add a {@link TextWatcher} to the
     * {@link EditText}
     *
     * @param pTextWatcher The {@link TextWatcher} to add to this
     *                     {@link EditText}
     */
    public void addTextChangedListner(final TextWatcher pTextWatcher) {
        inputEditText.addTextChangedListener(pTextWatcher);
    }

    /**
     * An extra convenience method to remove a {@link TextWatcher} to the
     * {@link EditText}
     *
     * @param pTextWatcher The {@link TextWatcher} to remove to this
     *                     {@link EditText}
     */
    public void removeTextChangedListener(final TextWatcher pTextWatcher) {
        inputEditText.removeTextChangedListener(pTextWatcher);
    }

    /**
     * Sets the filters for the {@link EditText}'s input.
     *
     * @param pFilters An {@link InputFilter} array
     */
    public void setFilters(final InputFilter[] pFilters) {
        inputEditText.setFilters(pFilters);
    }

    @Override
    public void setOnFocusChangeListener(final OnFocusChangeListener onFocusChangeListener) {
        // The listener is attached to the inner EditText, not to this layout.
        InstrumentationCallbacks.setOnFocusChangeListenerCalled(inputEditText, onFocusChangeListener);
    }

    public void setDigitOnlyMode() {
        // Phone keypad, then a filter that keeps only the digits 0 to 9, so "555-1234" becomes
        // "5551234". This replaces any filters set before.
        inputEditText.setInputType(InputType.TYPE_CLASS_PHONE);
        InputFilter[] filters = new InputFilter[1];
        filters[0] = new DigitsKeyListener();
        inputEditText.setFilters(filters);
    }

    /**
     * Validate the data in {@link FormEditText} using the report title to give
     * a meaningful validation error.
     *
     * @param reportTitle the title for the Form in the error message
     * @return null if no validation errors or a {@link String} with the run
     * time validation error associated with this field
     */
    @Override
    public String validate(final String reportTitle) {
        String s;
        if (reportTitle == null) {
            s = "";
        } else {
            s = reportTitle;
        }
        // Titles are joined with no separator, as in FormDate.validate.
        return (validator != null) ? validator.validate(getText(), s + getTitle().toString()) : null;
    }

    /**
     * Gets the data from the cursor and sets it in the associated field.
     */
    @Override
    public void bind(final Cursor cursor) {
        // Throws IllegalArgumentException if the column is not in the cursor.
        setText(cursor.getString(cursor.getColumnIndexOrThrow(cursorColumn)));
    }

    @Override
    public void setBindingColumn(final String column) {
        cursorColumn = column;
    }

    /**
     * Add this data object to the content values so that it can be inserted
     * into the database.
     */
    @Override
    public void addToContentValues(final ContentValues cv) {
        final CharSequence text = getText();
        // With no binding column nothing is written. Empty text is stored as NULL rather than "".
        if (!TextUtils.isEmpty(cursorColumn)) {
            if (TextUtils.isEmpty(text)) {
                cv.putNull(cursorColumn);
            } else {
                cv.put(cursorColumn, text.toString());
            }
        }
    }

    @Override
    public void setValidator(final Validator validator) {
        this.validator = validator;
    }

    @Override
    public void clear() {
        setText("");
    }

    @Override
    public void setEnabled(final boolean enabled) {
        // Only the EditText is toggled; the layout's own enabled state is left unchanged.
        inputEditText.setEnabled(enabled);
    }

    /**
     * Set the inputtype for the {@link EditText}. Refer to
     * {@link InputType#TYPE_CLASS_TEXT}, for example for a list of input types.
     *
     * @param type the type of the {@link EditText}
     */
    public void setInputType(int type) {
        inputEditText.setInputType(type);
    }

    public EditText getInnerEditText() {
        return inputEditText;
    }
}

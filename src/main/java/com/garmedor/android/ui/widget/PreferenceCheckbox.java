package com.garmedor.android.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.garmedor.android.R;

/**
 * Control for viewing/editing preferences
 */
public class PreferenceCheckbox extends PreferenceOption {

    protected final TextView mActivated;
    protected final CheckBox mCheckbox;
    protected final TextView mMessage;

    /**
     * @param pContext
     *            Current context
     */
    public PreferenceCheckbox(Context pContext) {
        this(pContext, null);
    }

    /**
     * @param pContext
     *            Current context
     * @param pAttribs
     *            Attributes
     */
    public PreferenceCheckbox(Context pContext, AttributeSet pAttribs) {
        this(pContext, pAttribs, 0);
    }

    /**
     * @param pContext
     *            Current context
     * @param pAttribs
     *            Attributes
     * @param pStyle
     *            Default styles
     */
    public PreferenceCheckbox(Context pContext, AttributeSet pAttribs, int pStyle) {
        // The parent constructor inflates getLayout(), which this class overrides, so the views
        // found below come from checkbox_preference. getLayout must not read this class's fields,
        // because they are unset at that point.
        super(pContext, pAttribs, pStyle);

        mCheckbox = (CheckBox) findViewById(R.id.preference_option_checkbox);
        mActivated = (TextView) findViewById(R.id.preference_option_activated);
        mMessage = (TextView) findViewById(R.id.preference_option_message);

        // Indexes 0 and 1 are positions in R.styleable.PreferenceCheckbox, so the attribute order
        // there decides which value is the active flag and which is the message.
        TypedArray aAttributes = pContext.obtainStyledAttributes(pAttribs, R.styleable.PreferenceCheckbox);
        // A missing flag defaults to false. A missing message gives null, which shows as empty
        // text.
        boolean active = aAttributes.getBoolean(0, false);
        String message = aAttributes.getString(1);
        aAttributes.recycle();

        // At start the same flag both checks the box and shows the activated text. Later
        // setChecked calls leave the activated text alone.
        setMessage(message);
        setChecked(active);
        displayActivated(active);
    }

    /**
     * @see com.garmedor.android.ui.widget.PreferenceOption#getLayout()
     */
    @Override
    protected int getLayout() {
        return R.layout.checkbox_preference;
    }

    /**
     * Set listener to be notified of changes
     * 
     * @param pListener
     *            Listener to be notified
     */
    public void setCheckBoxListener(CompoundButton.OnCheckedChangeListener pListener) {
        // The listener also fires when setChecked changes the state from code, not only on user
        // taps.
        mCheckbox.setOnCheckedChangeListener(pListener);
    }

    /**
     * Set the message text
     * 
     * @param pMessage
     *            Message to show
     */
    public void setMessage(String pMessage) {
        mMessage.setText(pMessage);
    }

    /**
     * Set whether the option is checked
     * 
     * @param pValue
     *            True if enabled; false otherwise
     */
    public void setChecked(boolean pValue) {
        mCheckbox.setChecked(pValue);
    }

    /**
     * Show the activated option
     * 
     * @param pDisplay
     *            Whether to show the activated text
     */
    public void displayActivated(boolean pDisplay) {
        // INVISIBLE keeps the text's space in the layout, so nothing shifts when it toggles.
        mActivated.setVisibility(pDisplay ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * @return Whether the option is checked
     */
    public boolean isChecked() {
        return mCheckbox.isChecked();
    }

}

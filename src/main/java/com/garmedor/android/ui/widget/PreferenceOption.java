package com.garmedor.android.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garmedor.android.R;

/**
 * Control for viewing/editing preferences
 */
public class PreferenceOption extends RelativeLayout {

    protected final TextView mTitle;

    /**
     * @param pContext
     *            Current context
     */
    public PreferenceOption(Context pContext) {
        this(pContext, null);
    }

    /**
     * @param pContext
     *            Current context
     * @param pAttribs
     *            Attributes
     */
    public PreferenceOption(Context pContext, AttributeSet pAttribs) {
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
    public PreferenceOption(Context pContext, AttributeSet pAttribs, int pStyle) {
        super(pContext, pAttribs, pStyle);

        // Subclasses that override getLayout get their layout inflated here, before their own
        // constructor body or field initializers run.
        LayoutInflater.from(pContext)
                .inflate(getLayout(), this);

        // Every layout returned by getLayout must contain preference_option_title.
        mTitle = (TextView) findViewById(R.id.preference_option_title);

        TypedArray aAttributes = pContext.obtainStyledAttributes(pAttribs, R.styleable.PreferenceOption);
        // Index 0 of R.styleable.PreferenceOption is the title. A missing attribute gives null and
        // an empty title.
        String title = aAttributes.getString(0);
        aAttributes.recycle();
        setTitle(title);
    }

    /**
     * Sets the title of the control
     * 
     * @param pString
     *            Title to use
     */
    public void setTitle(String pString) {
        mTitle.setText(pString);
    }

    /**
     * Get the layout to be used for this option
     * 
     * @return Resource ID of layout
     */
    protected int getLayout() {
        return R.layout.preference_option;
    }
}

/*
 * A form row that pairs a label with a checkbox in one RelativeLayout. Its title and starting
 * checked state come from the FormWidget styleable. It saves and restores its own state and the
 * checkbox's together in one Bundle, and keeps the normal per-child save from running. Whenever
 * its size changes, a touch delegate makes the whole row pass touches to the checkbox.
 */
package com.garmedor.android.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.TouchDelegate;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.garmedor.android.R;

public class FormCheckBox extends RelativeLayout {

    /**
     * These are Bundle keys used only inside this class. The key's text has no meaning beyond
     * matching the save and restore calls.
     */
    private static final String CHECKBOX_STATE = "editTextState";
    private static final String SUPER_STATE = "superState";

    private final TextView labelTextView;
    private final CheckBox inputCheckBox;

    public FormCheckBox(Context pContext) {
        this(pContext, null);
    }

    public FormCheckBox(Context pContext, AttributeSet pAttr) {
        this(pContext, pAttr, R.attr.formStyle);
    }

    public FormCheckBox(Context pContext, AttributeSet pAttr, int pDefStyle) {
        super(pContext, pAttr, pDefStyle);

        LayoutInflater.from(pContext).inflate(R.layout.form_checkbox, this);

        labelTextView = (TextView) findViewById(R.id.formLabelTextView);
        inputCheckBox = (CheckBox) findViewById(R.id.formCheckBox);

        // This uses the 2-arg form, so pDefStyle does not affect the values read here, only what
        // the super constructor receives.
        TypedArray aAttrsArray = pContext.obtainStyledAttributes(pAttr, R.styleable.FormWidget);

        // These are raw indices, so they depend on the order of attributes in the FormWidget
        // styleable. If no title is given, null is passed to setTitle.
        String aTitle = aAttrsArray.getString(3);
        boolean aChecked = aAttrsArray.getBoolean(2, false);

        aAttrsArray.recycle();

        inputCheckBox.setChecked(aChecked);
        setTitle(aTitle);

    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle aState = new Bundle();
        aState.putParcelable(SUPER_STATE, super.onSaveInstanceState());
        aState.putParcelable(CHECKBOX_STATE, inputCheckBox.onSaveInstanceState());
        return aState;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable pState) {
        // The cast works only on the Bundle built by onSaveInstanceState, since both methods rely
        // on the same two keys.
        super.onRestoreInstanceState(((Bundle) pState).getParcelable(SUPER_STATE));
        inputCheckBox.onRestoreInstanceState(((Bundle) pState).getParcelable(CHECKBOX_STATE));
    }

    @Override
    protected void dispatchSaveInstanceState(SparseArray<Parcelable> pContainer) {
        // Only this view's state is stored, under its own id. Each instance inflates children with
        // the same ids, so letting children save by id would make rows in one screen overwrite
        // each other in the shared container. Because of this, the checkbox state goes through the
        // Bundle above.
        super.dispatchFreezeSelfOnly(pContainer);
    }

    @Override
    protected void dispatchRestoreInstanceState(SparseArray<Parcelable> pContainer) {
        super.dispatchThawSelfOnly(pContainer);
    }

    final Rect bounds = new Rect();

    @Override
    protected void onSizeChanged(int pW, int pH, int pOldw, int pOldh) {
        super.onSizeChanged(pW, pH, pOldw, pOldh);

        bounds.left = 0;
        bounds.top = 0;
        // The rect is in this view's own coordinates, from 0,0 to the new width and height, so it
        // covers the whole row.
        bounds.right = pW;
        bounds.bottom = pH;

        // A new delegate is made on each size change. The rect object is reused, but each delegate
        // receives the updated bounds.
        TouchDelegate blDelegate = new TouchDelegate(bounds, inputCheckBox);
        setTouchDelegate(blDelegate);

    }

    public CheckBox getCheckBox() {
        return inputCheckBox;
    }

    public void setTitle(String pTitle) {
        labelTextView.setText(pTitle);
    }

    public String getTitle() {
        return labelTextView.getText().toString();
    }

    public void setChecked(boolean pChecked) {
        inputCheckBox.setChecked(pChecked);
    }

    public boolean isChecked() {
        return inputCheckBox.isChecked();
    }

    public void setCheckBoxOnClickListener(View.OnClickListener pListener) {
        // The listener goes through InstrumentationCallbacks instead of a direct
        // setOnClickListener call on the checkbox.
        InstrumentationCallbacks.setOnClickListenerCalled(inputCheckBox, pListener);
    }

    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener pListener) {
        inputCheckBox.setOnCheckedChangeListener(pListener);
    }

    public void setCheckBoxEnabled(boolean pEnabled) {
        inputCheckBox.setEnabled(pEnabled);
    }

}

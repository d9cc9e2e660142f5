/*
 * Offers three shipping-method checkboxes that act as a single choice, and converts that choice to
 * and from ShipTo.ShippingMethod ordinals. Every click and every setSelectedShippingMethod call
 * goes through one of three private setters, each of which checks one box and clears the other
 * two. Standard is checked at construction and the two-day and overnight boxes are hidden, so only
 * standard can be picked by touch.
 */
package com.garmedor.android.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.garmedor.android.R;
import com.garmedor.android.model.entity.ShipTo;

public class ShippingMethodView extends FrameLayout {
    private static final String TAG = "ShippingMethodView";

    private final FormCheckBox standardShippingCheckBox;
    private final FormCheckBox secondDayAirShippingCheckBox;
    private final FormCheckBox overnightShippingCheckBox;

    public ShippingMethodView(Context context) {
        this(context, null);
    }

    public ShippingMethodView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShippingMethodView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.shipping_method_view, this);

        standardShippingCheckBox = (FormCheckBox) findViewById(R.id.standardShippingCheckBox);
        secondDayAirShippingCheckBox =
            (FormCheckBox) findViewById(R.id.secondDayAirShippingCheckBox);
        overnightShippingCheckBox = (FormCheckBox) findViewById(R.id.overnightShippingCheckBox);

        // The listener fields are declared further down, but as instance field initializers they
        // are assigned before this constructor body runs, so they are not null here.
        standardShippingCheckBox.setCheckBoxOnClickListener(standardOnClickListener);
        secondDayAirShippingCheckBox.setCheckBoxOnClickListener(secondOnClickListener);
        overnightShippingCheckBox.setCheckBoxOnClickListener(overnightOnClickListener);

        // Standard starts checked, so one box is checked from construction onward.
        setStandardShippingSelected();

        // Only the standard option is shown
        secondDayAirShippingCheckBox.setVisibility(GONE);
        overnightShippingCheckBox.setVisibility(GONE);
    }

    public void setSelectedShippingMethod(int shippingMethod) {
        // shippingMethod must be a valid ordinal, because indexing values() throws
        // ArrayIndexOutOfBoundsException for a negative or too-large number. A value returned by
        // getSelectedShippingMethod, such as STANDARD.ordinal(), maps back to the same selection.
        switch (ShipTo.ShippingMethod.values()[shippingMethod]) {
            case STANDARD:
                setStandardShippingSelected();
                break;
            case TWO_DAY:
                setTwoDayShippingSelected();
                break;
            case OVERNIGHT:
                setOvernightShippingSelected();
                break;
            default:
                Log.d(TAG, "Default shipping method reached");
                setStandardShippingSelected();
                break;
        }
    }

    public int getSelectedShippingMethod() {
        // Checks the boxes in the order standard, two-day, overnight and returns the ordinal of
        // the first checked one; if none is checked, it falls back to standard.
        int id = 0;
        if (standardShippingCheckBox.isChecked()) {
            id = ShipTo.ShippingMethod.STANDARD.ordinal();
        } else if (secondDayAirShippingCheckBox.isChecked()) {
            id = ShipTo.ShippingMethod.TWO_DAY.ordinal();
        } else if (overnightShippingCheckBox.isChecked()) {
            id = ShipTo.ShippingMethod.OVERNIGHT.ordinal();
        } else {
            Log.d(TAG, "Default shipping method reached");
            id = ShipTo.ShippingMethod.STANDARD.ordinal();
        }
        return id;
    }

    private final OnClickListener standardOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            setStandardShippingSelected();
        }
    };

    /**
     * Each setter sets all three boxes explicitly, so exactly one stays checked after any call,
     * whatever the state before.
     */
    private void setStandardShippingSelected() {
        standardShippingCheckBox.setChecked(true);
        secondDayAirShippingCheckBox.setChecked(false);
        overnightShippingCheckBox.setChecked(false);
    }

    private final OnClickListener secondOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            setTwoDayShippingSelected();
        }
    };

    private void setTwoDayShippingSelected() {
        standardShippingCheckBox.setChecked(false);
        secondDayAirShippingCheckBox.setChecked(true);
        overnightShippingCheckBox.setChecked(false);
    }

    private final OnClickListener overnightOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            setOvernightShippingSelected();
        }
    };

    private void setOvernightShippingSelected() {
        standardShippingCheckBox.setChecked(false);
        secondDayAirShippingCheckBox.setChecked(false);
        overnightShippingCheckBox.setChecked(true);
    }
}

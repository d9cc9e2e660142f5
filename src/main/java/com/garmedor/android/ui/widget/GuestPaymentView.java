/*
 * Writes payment totals into three text views of the screen behind GuestCartSummaryPresenter.View.
 * The views are looked up once from the injected root view and kept. Each setter passes its string
 * through unchanged, with no formatting.
 */
package com.garmedor.android.ui.widget;

import android.view.View;
import android.widget.TextView;

import com.garmedor.android.R;
import com.garmedor.android.logic.GuestCartSummaryPresenter;

import javax.inject.Inject;

/**
 * View for guest payment screen
 */
public class GuestPaymentView implements GuestCartSummaryPresenter.View {

    /** Total Product Price */
    protected NewFormTextView mProductTotal;

    /** Total Additional Savings */
    protected NewFormTextView mAdditionalSavings;

    /** Sub-total */
    protected TextView        mSubTotal;

    /**
     * Inject Time Build
     *
     * @param pView
     *            View being used.
     */
    @Inject GuestPaymentView (View pView) {
        // Two ids are cast to NewFormTextView and one to plain TextView, so the layout must use
        // those types for these ids or construction throws ClassCastException.
        mProductTotal = (NewFormTextView) pView.findViewById(R.id.productsTotal);
        mAdditionalSavings = (NewFormTextView) pView.findViewById(R.id.additionalSavings);
        mSubTotal = (TextView) pView.findViewById(R.id.subtotal);
    }

    @Override public void setProductTotal (String pTotal) {
        mProductTotal.setText(pTotal);
    }

    @Override public void setAdditionalSavings (String pSavings) {
        mAdditionalSavings.setText(pSavings);
    }

    @Override public void setSubTotal (String pSubTotal) {
        mSubTotal.setText(pSubTotal);
    }
}

/*
 * Fills the guest order summary. onCreateView inflates the guest payment layout and keeps its
 * three money fields, and updateOrderTotals reads one payment cursor row, computes the savings and
 * the subtotal, shows them and returns the subtotal. onCreateView must run first, because
 * updateOrderTotals writes into the fields it binds.
 */
package com.garmedor.android.ui.fragment.ordersummary;

import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garmedor.android.R;
import com.garmedor.android.data.model.Show;
import com.garmedor.android.ui.widget.NewFormTextView;
import com.garmedor.android.util.ShowManager;
import com.garmedor.android.util.Utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Show summary for a guest order.
 */
public class GuestSummaryDelegate implements OrderSummaryFragment.OrderSummaryDelegate
{

    private NewFormTextView productsTotalView;
    private NewFormTextView additionalSavingsView;
    private NewFormTextView subTotalView;

    public GuestSummaryDelegate()
    {
        // Default constructor.
    }

    @Override /* OrderSummaryDelegate */
    public View onCreateView(final LayoutInflater pInflater, final ViewGroup pContainer)
    {
        final View aView = pInflater.inflate(R.layout.payment_guest, pContainer, false);
        productsTotalView = (NewFormTextView) aView.findViewById(R.id.productsTotal);
        additionalSavingsView = (NewFormTextView) aView.findViewById(R.id.additionalSavings);
        subTotalView = (NewFormTextView) aView.findViewById(R.id.subtotal);
        return aView;
    }

    @Override /* OrderSummaryDelegate */
    public double updateOrderTotals(final Cursor pCursor)
    {
        // products
        BigDecimal aProductsTotal =
            new BigDecimal("" + pCursor.getDouble(OrderSummaryFragment.PaymentCols.Subtotal.ordinal())).setScale(2,
                RoundingMode.HALF_UP);
        // The amounts are built from the string form of the cursor double and rounded half up to
        // cents, so a value such as 19.99 stays exactly 19.99 instead of carrying its binary
        // expansion.
        productsTotalView.setText(Utils.getMoneyString(aProductsTotal));

        // additional savings
        BigDecimal aAdditionalSavings =
            new BigDecimal("" + pCursor.getDouble(OrderSummaryFragment.PaymentCols.DiscountAmount.ordinal())).setScale(
                2, RoundingMode.HALF_UP);
        // The percent is also rounded to two places, so a stored 0.125 becomes 0.13 before it is
        // used.
        BigDecimal aAdditionalPercent =
            new BigDecimal("" + pCursor.getDouble(OrderSummaryFragment.PaymentCols.DiscountPercent.ordinal())).setScale(
                2, RoundingMode.HALF_UP);
        // The percent is used as a fraction of the amount left after the fixed discount: with
        // products 100.00, discount 10.00 and percent 0.10, (100.00 - 10.00) * 0.10 = 9.0000, so
        // the savings become 19.0000 and the subtotal 81.0000.
        BigDecimal aAdditionalTotal =
            aProductsTotal.subtract(aAdditionalSavings).multiply(aAdditionalPercent);
        aAdditionalSavings = aAdditionalSavings.add(aAdditionalTotal);

			// Individual shows use a different label for the additional savings
			if (ShowManager.getInstance().getLogicType() == Show.LogicType.INDIVIDUAL)
			{
				additionalSavingsView.setLabel(R.string.label_payment_phd);
			}
			// The savings are shown with a minus sign; because multiplying two scale-2 values
			// gives scale 4, that extra precision reaches the money formatter unrounded.
			additionalSavingsView.setText("-" + Utils.getMoneyString(aAdditionalSavings));

        // subtotal
        BigDecimal aSubtotal = aProductsTotal.subtract(aAdditionalSavings);
        subTotalView.setText(Utils.getMoneyString(aSubtotal));

        // Returned as a double, so in the example above the caller gets 81.0.
        return aSubtotal.doubleValue();
    }

    @Override /* OrderSummaryDelegate */
    public void setOrderGuid(final long pOrderId)
    {
        // Nothing to do for guest orders.
    }

}

/*
 * Fills the host order summary by feeding order and host facts into HostSummaryLogic, which can
 * write its figures through two view adapters. onCreateView inflates the host payment layout and
 * keeps every text field. updateOrderTotals reads host flags from the cursor and from the current
 * show, loads per-order subtotals through HostOrderData, runs the logic and returns its order
 * total. setOrderGuid should be called with the order's ID before an update, and onCreateView must
 * run before either adapter writes, since both write into the fields it binds.
 */
package com.garmedor.android.ui.fragment.ordersummary;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garmedor.android.Constants;
import com.garmedor.android.R;
import com.garmedor.android.TabledHostRewards;
import com.garmedor.android.model.ModelDescriptor;
import com.garmedor.android.model.entity.Order;
import com.garmedor.android.model.entity.ShipToItem;
import com.garmedor.android.model.entity.Show;
import com.garmedor.android.util.ShowManager;
import com.garmedor.android.util.Utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class HostSummaryDelegate implements OrderSummaryFragment.OrderSummaryDelegate
{
    /**
     * Stays -1 until setOrderGuid is called; each update copies the current value into a new
     * HostOrderData, so a changed ID takes effect from the next update.
     */
    private long orderId = -1;

    final private Context context;

    private TextView specialItemsView;
    private TextView halfpriceItemsView;
    private TextView pastHostItemsView;
    private TextView specialsSutotalView;
    private TextView additionalProductsView;
    private TextView freeProductValueView;
    private TextView remainingSubtotalView;
    private TextView additionalDiscountLabel;
    private TextView additionalDiscountView;
    private TextView additionalSubtotalView;

    private TextView labelHostSavings;
    private TextView hostSavingsView;

    private TextView subTotalView;

    private BigDecimal halfpriceTotal;
    private BigDecimal pastHostSpecialTotal;

    public HostSummaryDelegate(final Context pContext)
    {
        context = pContext;
    }

    @Override
    public View onCreateView(final LayoutInflater pInflater, final ViewGroup pContainer)
    {
        final View aView = pInflater.inflate(R.layout.payment_host, pContainer, false);

        specialItemsView = (TextView) aView.findViewById(R.id.specialTotal);
        halfpriceItemsView = (TextView) aView.findViewById(R.id.halfPriceTotal);
        pastHostItemsView = (TextView) aView.findViewById(R.id.pastHostTotal);
        specialsSutotalView = (TextView) aView.findViewById(R.id.subtotal_special);
        additionalProductsView = (TextView) aView.findViewById(R.id.additionalProductsTotal);
        additionalDiscountLabel = (TextView) aView.findViewById(R.id.additionalDiscountLabel);

        freeProductValueView = (TextView) aView.findViewById(R.id.freeProductValue);
        remainingSubtotalView = (TextView) aView.findViewById(R.id.remainingSubtotal);

        additionalDiscountView = (TextView) aView.findViewById(R.id.additionalDiscount);
        additionalSubtotalView = (TextView) aView.findViewById(R.id.subtotal_additional);

        labelHostSavings = (TextView) aView.findViewById(R.id.labelHostSavings);
        hostSavingsView = (TextView) aView.findViewById(R.id.hostSavings);

        subTotalView = (TextView) aView.findViewById(R.id.subtotal);

        return aView;
    }

    @Override
    public double updateOrderTotals(final Cursor pCursor)
    {
        // Any nonzero last-host date counts as a past host.
        final boolean isPastHost = pCursor.getLong(OrderSummaryFragment.PaymentCols.LasthostDate.ordinal()) != 0;
        // Cohosting is a property of the current show and is looked up through the entity Show
        // class, while isCohost is this row's own flag.
        final boolean isCohosted =
            com.garmedor.android.model.entity.Show.isCohosted(context,
                ShowManager.getInstance().getShowId());
        final boolean isCohost = pCursor.getInt(OrderSummaryFragment.PaymentCols.IsCohost.ordinal()) != 0;

        // The three flags are captured as final locals, so both the logic and HostOrderData read
        // fixed values for this one update.
        final HostSummaryLogic.HostData aData = new HostSummaryLogic.HostData()
        {
            @Override
            public boolean isPastHost()
            {
                return isPastHost;
            }

            @Override
            public boolean isCoHost()
            {
                return isCohost;
            }

            @Override
            public boolean isCoHosted()
            {
                return isCohosted;
            }
        };

        // The delegate routes the direct-shipping check back to this class, which knows the
        // current show.
        final HostOrderData aOrderData = new HostOrderData(context, orderId,
            new HostOrderData.Delegate()
            {
                @Override
                public boolean orderHasDirect()
                {
                    return orderHasDirectShippingItems();
                }
            });
        // This has to run before the logic reads getFreeProduct; otherwise that getter returns its
        // initial zero.
        aOrderData.updateData(pCursor, aData);

        // The same HostOrderData is passed twice because it implements both OrderData and
        // HostOrderData; HostSpecial and RemainingProduct are the outputs the logic can write to.
        final HostSummaryLogic aLogic =
            new HostSummaryLogic(aOrderData, aOrderData, aData, new HostSpecial(),
                new RemainingProduct(), Constants.SHIPPING_DISCOUNT_FOR_HOST);
        // The fundraiser check uses the data-model Show's LogicType, which comes from a different
        // Show class than the imported entity one.
        aLogic.setFundraiser(ShowManager.getInstance().getLogicType()
            == com.garmedor.android.data.model.Show.LogicType.FUNDRAISER);
        aLogic.go();
        return aLogic.getOrderTotal();
    }

    @Override
    public void setOrderGuid(final long pOrderId)
    {
        orderId = pOrderId;
    }

    /**
     * Scans the ship types of every ShipToItem reachable from the current show through ShowGuest
     * and ShipTo, and returns true at the first GUEST or CUSTOM type. The query filters by show
     * ID, not by orderId, so items belonging to any guest in the show count. A null cursor leaves
     * the result false.
     */
    private boolean orderHasDirectShippingItems()
    {
        boolean hasDirectShipping = false;
        final long showId = ShowManager.getInstance().getShowId();

        final Uri uri = ModelDescriptor.getJoinUri("Show", "ShowGuest", "ShipTo", "ShipToItem");
        final Cursor cursor =
            context.getContentResolver().query(uri,
                new String[] { ShipToItem.ShipToItemCol.SHIP_TYPE.getFQName() },
                Show.ShowColumns.ID.getFQName() + " = ?", new String[] { String.valueOf(showId) },
                null);
        if (cursor != null)
        {
            while (cursor.moveToNext())
            {
                final int shipType = cursor.getInt(0);
                // Ship types are stored as enum ordinals, so reordering ShipToItem.ShipType would
                // change what these comparisons match.
                if (shipType == ShipToItem.ShipType.GUEST.ordinal() ||
                    shipType == ShipToItem.ShipType.CUSTOM.ordinal())
                {
                    hasDirectShipping = true;
                    break;
                }
            }
        }
        Utils.closeQuietly(cursor);
        return hasDirectShipping;
    }

    /**
     * Adapts per-order figures for HostSummaryLogic. The free product value is loaded once by
     * updateData and kept, while every other getter calls the Order helpers again on each call.
     */
    protected static class HostOrderData implements HostSummaryLogic.OrderData, HostSummaryLogic.HostOrderData
    {
        public interface Delegate
        {
            public boolean orderHasDirect();
        }

        protected final Context mContext;
        protected final Delegate mDelegate;
        protected final long mOrderId;
        /**
         * The free product value, which is zero until updateData runs.
         */
        protected BigDecimal mFPV;

        public HostOrderData(final Context pContext, final long pOrderId, final Delegate pDelegate)
        {
            mContext = pContext;
            mOrderId = pOrderId;
            mDelegate = pDelegate;
            mFPV = BigDecimal.ZERO;
        }

        public void updateData(final Cursor pCursor, final HostSummaryLogic.HostData pHostData)
        {
            // For cohosted shows the FPV comes from the Fpv column by its enum position; otherwise
            // ShowFPV is found by column name, so its position in the projection does not have to
            // match its ordinal.
            if (pHostData.isCoHosted())
            {
                mFPV =
                    BigDecimal.valueOf(pCursor.getDouble(OrderSummaryFragment.PaymentCols.Fpv.ordinal())).setScale(2,
                        RoundingMode.HALF_UP);
            }
            else
            {
                final int aCol =
                    pCursor.getColumnIndex(OrderSummaryFragment.PaymentCols.ShowFPV.getColumnName());
                mFPV =
                    BigDecimal.valueOf(pCursor.getDouble(aCol)).setScale(2, RoundingMode.HALF_UP);
            }
        }

        @Override
        public BigDecimal getSavings()
        {
            // Unlike the other getters, the savings are not rounded to two places.
            return BigDecimal.valueOf(Order.getHostSpecialSavings(mContext, mOrderId));
        }

        @Override
        public boolean orderHasDirectShippingItems()
        {
            return mDelegate.orderHasDirect();
        }

        @Override
        public BigDecimal getHostSpecial()
        {
            final double aHostSpecial = Order.getHostSpecialsSubtotal(mContext, mOrderId);
            // Rounded half up to cents like the other subtotals, so 12.345 becomes 12.35.
            return BigDecimal.valueOf(aHostSpecial).setScale(2, RoundingMode.HALF_UP);
        }

        @Override
        public BigDecimal getHostHalfPrice()
        {
            return BigDecimal.valueOf(Order.getHalfPriceSubtotal(mContext, mOrderId)).setScale(2,
                RoundingMode.HALF_UP);
        }

        @Override
        public BigDecimal getPastHostSpecial()
        {
            return BigDecimal.valueOf(Order.getPastHostSpecialsSubtotal(mContext, mOrderId))
                .setScale(2, RoundingMode.HALF_UP);
        }

        @Override
        public BigDecimal getAdditionalProducts()
        {
            return BigDecimal.valueOf(Order.getNonPromoSubtotal(mContext, mOrderId))
                .setScale(2, RoundingMode.HALF_UP);
        }

        @Override
        public BigDecimal getFreeProduct()
        {
            return mFPV;
        }

        @Override
        public TabledHostRewards.HostReward getHostReward()
        {
            return null;
        }
    }

    /**
     * This is an inner class, not a static one, so its setters write straight into the enclosing
     * delegate's fields and work only after onCreateView.
     */
    protected class HostSpecial implements HostSummaryLogic.HostSpecialsView
    {
        @Override
        public void setHostSpecial(final String pHostSpecial)
        {
            specialItemsView.setText(pHostSpecial);
        }

        @Override
        public void setHalfPrice(final String pHalfPrice)
        {
            halfpriceItemsView.setText(pHalfPrice);
        }

        @Override
        public void setPastHost(final String pPastHost)
        {
            pastHostItemsView.setText(pPastHost);
        }

        @Override
        public void setSpecialSubTotal(final String pSubTotal)
        {
            specialsSutotalView.setText(pSubTotal);
        }
    }

    /**
     * Also an inner class that writes into this delegate's fields; it covers the
     * remaining-product, discount and total rows.
     */
    protected class RemainingProduct implements HostSummaryLogic.RemainingProductView
    {
        @Override
        public void setAdditionalProducts(final String pProductTotal)
        {
            additionalProductsView.setText(pProductTotal);
        }

        @Override
        public void setFPV(final String pFPV)
        {
            freeProductValueView.setText(pFPV);
        }

        @Override
        public void setRemainingSubTotal(final String pRemaining)
        {
            remainingSubtotalView.setText(pRemaining);
        }

        @Override
        public void setHostDisplay(final String pPercent)
        {
            // A percent produces the host discount label followed by that percent, while null
            // switches to the past-host discount label.
            if (pPercent != null)
            {
                additionalDiscountLabel.setText(String.format("%s %s",
                    context.getString(R.string.label_host_discount), pPercent));
            }
            else
            {
                additionalDiscountLabel.setText(R.string.label_past_host_discount);
            }
        }

        @Override
        public void setHostDiscount(final String pDiscount)
        {
            additionalDiscountView.setText(pDiscount);
        }

        @Override
        public void setHostSubTotal(final String pSubTotal)
        {
            additionalSubtotalView.setText(pSubTotal);
        }

        @Override
        public void setInvoiceTotal(final String pTotal)
        {
            // The invoice total goes into the field bound to R.id.subtotal.
            subTotalView.setText(pTotal);
        }

        @Override
        public void setFundraiserFlag()
        {
            // Hides the discount and host savings rows; nothing in this class makes them visible
            // again, so a view that is reused stays hidden.
            additionalDiscountLabel.setVisibility(View.GONE);
            additionalDiscountView.setVisibility(View.GONE);
            labelHostSavings.setVisibility(View.GONE);
            hostSavingsView.setVisibility(View.GONE);
        }
        
        @Override
        public void setHostSavings(final String pHostSavings)
		{
        	// The host savings text is set as given, even when setFundraiserFlag has hidden this
        	// row.
        	hostSavingsView.setText(pHostSavings);
		}
    }

}

/*
 * A payment tile that inflates its own layout of icon, badge, amount and label. Its setters either
 * change those child views or store a type code and bill-to id. The amount is hidden at
 * construction and appears once an amount is set. Drop and click handling are opt-in:
 * setDropOnAble registers the drag listener with the hosting activity, and setClickable registers
 * the click listener.
 */
package com.garmedor.android.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.doffman.dragarea.DragEvent;
import com.garmedor.android.R;
import com.garmedor.android.util.Utils;

public class PaymentItemView extends RelativeLayout {

    public interface OnPaymentItemSelectedListener {
        void onItemSelected(long billToId, int paymentType, boolean isOn);
    }

    /**
     * Integer payment-type codes from 0 to 5. The paymentType field starts at -1, outside this
     * range, until setType is called.
     */
    public static class PaymentItemType {
        public static final int CASH = 0;
        public static final int CHECK = 1;
        public static final int CREDIT_CARD = 2;
        public static final int CONSULTANT_GIFT = 3;
        public static final int NOT_YET_PAID = 4;
        public static final int NEW_PAYMENT = 5;
    }

    private final Context context;
    private final ImageView icon;
    private final ImageView badge;
    private final TextView paymentAmount;
    private final TextView paymentLabel;
    private int paymentType = -1;
    /**
     * Stays at -1 until setBillToId is called, and getBillToId returns whatever was last stored.
     */
    private long billToId = -1;

    public PaymentItemView(Context pContext) {
        this(pContext, null);
    }

    public PaymentItemView(Context pContext, AttributeSet pAttribs) {
        this(pContext, pAttribs, 0);
    }

    public PaymentItemView(Context pContext, AttributeSet pAttribs, int pDefaultStyles) {
        super(pContext, pAttribs, pDefaultStyles);

        context = pContext;

        // Attaching the inflated layout to this view lets the findViewById calls below find the
        // four children. Each id must exist in that layout, or the later setters fail on a null
        // field.
        LayoutInflater.from(pContext).inflate(R.layout.payment_item_view, this);

        icon = (ImageView) findViewById(R.id.paymentIcon);
        badge = (ImageView) findViewById(R.id.badgeIcon);
        paymentAmount = (TextView) findViewById(R.id.paymentAmount);
        paymentLabel = (TextView) findViewById(R.id.paymentLabel);

        // A new tile shows only its icon and label until an amount is given.
        paymentAmount.setVisibility(View.GONE);
    }

    public void setPaymentAmount(Double payment) {
        // Unlike the String overload, this one can hide the amount again when passed null.
        if (payment != null) {
            paymentAmount.setText(Utils.getMoneyString(payment));
            paymentAmount.setVisibility(View.VISIBLE);
        } else {
            paymentAmount.setVisibility(View.GONE);
        }
    }

    /**
     * Always makes the amount visible, even for a null or empty string.
     */
    public void setPaymentAmount(String pPayment) {
        paymentAmount.setText(pPayment);
        paymentAmount.setVisibility(View.VISIBLE);
    }

    public void setType(int pPaymentType) {
        paymentType = pPaymentType;
    }

    public void setLabel(String label) {
        paymentLabel.setText(label);
    }

    /**
     * Takes a string resource id rather than literal text.
     */
    public void setLabel(int pLabelId) {
        paymentLabel.setText(pLabelId);
    }

    public void setIcon(int pIconId) {
        icon.setImageResource(pIconId);
    }

    public void setBadgeVisibility(int visibility) {
        badge.setVisibility(visibility);
    }

    public void setBillToId(long pBillToId) {
        billToId = pBillToId;
    }

    public long getBillToId() {
        return billToId;
    }

    private final com.doffman.dragarea.OnDragListener dragListener = new com.doffman.dragarea.OnDragListener() {

        @Override
        public void onDrag(View view, DragEvent event) {
            if (event.getAction() == 4 || event.getAction() != 3) {
            }
        }
    };

    private final OnClickListener onItemClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
        }
    };

    /**
     * The context given at construction must be a DragActivity, or the cast throws
     * ClassCastException.
     */
    public void setDropOnAble() {
        ((DragActivity) context).addDragListener(this, dragListener);
    }

    public void setClickable() {
        InstrumentationCallbacks.setOnClickListenerCalled(this, onItemClickListener);
    }
}

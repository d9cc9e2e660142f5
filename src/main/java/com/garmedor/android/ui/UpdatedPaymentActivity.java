/*
 * Shows the payment screen around a PaymentFragment and turns PaymentRequest events from the Otto
 * bus into an intent for PaymentInformationActivity. onCreate builds the object graph and injects
 * the bus. onResume registers a global-layout listener on the root view and subscribes to the bus,
 * and onPause removes both, so events and layout callbacks arrive only while the activity is
 * resumed. Each layout pass shows or hides the fragment's carousel by comparing the window root
 * height with the content root height.
 */
package com.garmedor.android.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;

import com.garmedor.android.R;
import com.garmedor.android.data.event.PaymentRequest;
import com.garmedor.android.data.model.PaymentItem;
import com.garmedor.android.model.entity.BillTo;
import com.garmedor.android.ui.fragment.PaymentFragment;
import com.garmedor.android.ui.fragment.module.BaseModule;
import com.garmedor.android.ui.fragment.module.ProviderModule;
import com.garmedor.android.ui.widget.DragActivity;
import com.garmedor.android.ui.widget.HostPaymentView;
import com.garmedor.android.util.Utils;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import dagger.ObjectGraph;

import javax.inject.Inject;

public class UpdatedPaymentActivity extends DragActivity implements
    HostPaymentView.Delegate, GraphStep, ViewTreeObserver.OnGlobalLayoutListener
{
    protected ObjectGraph mGraph;
    protected View mRoot;

    protected PaymentFragment mPaymentFragment;

    @Inject
    protected Bus mEventBus;

    public PauseHandler mPauseHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Utils.lockPortraitIfPhone(this);

        mPauseHandler = new PauseHandlerRunnable();

        mGraph = ObjectGraph.create(
                new BaseModule(this),
                ProviderModule.class);
        // Must finish before onResume, which calls mEventBus.register and needs a non-null bus.
        mGraph.inject(this);

        setContentView(R.layout.payment_container);
        mRoot = findViewById(R.id.rootView);
        mPaymentFragment = (PaymentFragment) getSupportFragmentManager().findFragmentById(R.id.paymentFragment);

        Utils.addLegacyOverflowButton(getWindow());
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        mRoot.getViewTreeObserver().addOnGlobalLayoutListener(this);

        mEventBus.register(this);
    }

    @Override
    protected void onPause()
    {
        super.onPause();

        mEventBus.unregister(this);

        // removeOnGlobalLayoutListener exists only from API level 16, so older levels use the
        // deprecated removeGlobalOnLayoutListener.
        if (Build.VERSION.SDK_INT > 15)
        {
            mRoot.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
        else
        {
            mRoot.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
    }

    @Override
    public ObjectGraph getGraph()
    {
        return mGraph;
    }

    @Override
    protected boolean isDragEnabled()
    {
        return true;
    }

    @Subscribe
    public void OnPaymentRequest(PaymentRequest pRequest)
    {
        Intent intent = new Intent(this, PaymentInformationActivity.class);
        intent.putExtra("showGuestId", pRequest.guestId);

        if (pRequest.billToId != 0)
        {
            intent.putExtra("billToId", pRequest.billToId);
        }

        intent.putExtra("paymentMethod", getMethodFromType(pRequest.type));
        // Any negative balance, such as -12.50 or -0.40, is sent as 0 when there is no bill-to.
        if (pRequest.billToId == 0 && pRequest.currentBalance.doubleValue() < 0)
        {
            intent.putExtra("orderAmount", 0);
        }
        else
        {
            intent.putExtra("orderAmount", pRequest.currentBalance.doubleValue());
        }

        intent.putExtra("wasDragged", true);

        intent.putExtra("checkCount", 0);
        intent.putExtra("creditCardCount", 0);

        startActivity(intent);
    }

    @Override
    public void setSavings(String pTitle, String pSavings)
    {
        mPaymentFragment.setSavings(pTitle, pSavings);
    }

    @Override
    public void onGlobalLayout()
    {
        // Worked example: a root view of height 1920 and mRoot of height 1000 give a diff of 920,
        // which is above 100, so the carousel is hidden. Equal heights give 0, and the carousel is
        // shown.
        int diff = mRoot.getRootView().getHeight() - mRoot.getHeight();
        if (diff > 100)
        {
            mPaymentFragment.setCarouselVisible(false);
        }
        else
        {
            mPaymentFragment.setCarouselVisible(true);
        }
    }

    // TODO: Move me out
    protected static int getMethodFromType(PaymentItem.PaymentType pType)
    {
        int result;

        // Converts a payment type into the ordinal of the matching BillToType, the int form sent
        // as the paymentMethod extra. For example, Cash yields BillToType.CASH's ordinal. Any type
        // without a case yields 0.
        switch (pType)
        {
        case NotYetPaid:
            result = BillTo.BillToType.NOT_YET_PAID.ordinal();
            break;
        case Credit:
            result = BillTo.BillToType.CREDIT_CARD.ordinal();
            break;
        case Cash:
            result = BillTo.BillToType.CASH.ordinal();
            break;
        case Gift:
            result = BillTo.BillToType.CONSULTANT_GIFT.ordinal();
            break;
        case Check:
            result = BillTo.BillToType.CHECK.ordinal();
            break;
        default:
            result = 0;
        }

        return result;
    }
}

/*
 * Shows one promotion for one guest and connects the screen to a presenter and an Otto event bus.
 * When its view is created, it reads both IDs from the arguments, looks up the show's start time,
 * and adds a Setup module to the host's graph so the presenter and bus are injected. The presenter
 * and the bus subscription are active only between resume and pause. Bus events either open a
 * manual promotion screen or mark that a sync is needed.
 */
package com.garmedor.android.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garmedor.android.Constants;
import com.garmedor.android.R;
import com.garmedor.android.annotations.GuestID;
import com.garmedor.android.data.event.request.ManualSpecialRequest;
import com.garmedor.android.data.event.request.SyncRequest;
import com.garmedor.android.logic.PromotionSelectionPresenter;
import com.garmedor.android.model.entity.Show;
import com.garmedor.android.model.entity.ShowGuest;
import com.garmedor.android.ui.GraphStep;
import com.garmedor.android.ui.LineItemManualPromotionActivity;
import com.garmedor.android.ui.UpdatedPromotionSelectionActivity;
import com.garmedor.android.ui.fragment.module.ProviderModule;
import com.garmedor.android.ui.view.PromotionItemSelectionView;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import dagger.Provides;

import java.text.NumberFormat;
import java.util.Calendar;
import java.util.TimeZone;

import javax.inject.Inject;

public class PromotionItemSelectionFragment extends Fragment {
    /**
     * These are the argument keys read in onCreateView; getLong returns 0 for a key that is
     * missing.
     */
    public static final String PROMOTION_KEY = "Promotion";
    public static final String GUEST_KEY = "Guest";

    @Inject
    protected PromotionSelectionPresenter mPresenter;

    protected GraphStep mGraphStep;

    @Inject
    Bus mEventBus;


    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // The host context must implement GraphStep, or this cast throws ClassCastException.
        mGraphStep = (GraphStep) activity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View aView = inflater.inflate(R.layout.updated_specials_detail, container, false);

        // Arguments must be set before the view is created, because getArguments returns null
        // otherwise.
        long aPromotionId = getArguments().getLong(PROMOTION_KEY);
        long aGuestId = getArguments().getLong(GUEST_KEY);

        // The start time is read in a fixed Central US time zone, not in the device's zone.
        Calendar aCal = Calendar.getInstance(TimeZone.getTimeZone("America/Chicago"));
        aCal.setTimeInMillis(Show.getShowStartDate(getActivity(), ShowGuest.getShow(getActivity(), aGuestId)));

        if (mGraphStep != null) {
            // Builds a child graph from the host's graph plus this Setup and injects mPresenter
            // and mEventBus; without a graph step, neither field is set.
            mGraphStep.getGraph().plus(new Setup(aView, aPromotionId, aGuestId, aCal)).inject(this);
        }

        return aView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering before go lets the fragment receive events posted while the presenter
        // starts, and onPause undoes both steps in the same order.
        mEventBus.register(this);
        mPresenter.go();
    }

    @Override
    public void onPause() {
        super.onPause();
        mEventBus.unregister(this);
        mPresenter.unregister();
    }

    @Subscribe
    public void onManualSpecial(ManualSpecialRequest pRequest) {
        Intent intent = new Intent(getActivity(), LineItemManualPromotionActivity.class);
        intent.putExtra("productId", pRequest.productID.getRaw());
        intent.putExtra("promotionId", pRequest.promotionID);
        // The order ID comes from the guest named in the request, not from this fragment's guest
        // argument.
        intent.putExtra("orderId", ShowGuest.getOrder(getActivity(), pRequest.guestID));
        // The result returns through onActivityResult with this request code.
        startActivityForResult(intent, Constants.MANUAL_REQUEST);
    }

    @Subscribe
    public void onSyncRequest(SyncRequest pRequest) {
        Activity aActivity = getActivity();
        if (aActivity != null) {
            // Inside the promotion selection activity the flag is set directly; any other host
            // gets a RESULT_OK result carrying needToSync=true for its caller.
            if (aActivity instanceof UpdatedPromotionSelectionActivity) {
                ((UpdatedPromotionSelectionActivity) aActivity).mNeedToSync = true;
            } else {
                Intent aIntent = new Intent();
                aIntent.putExtra("needToSync", true);
                aActivity.setResult(Activity.RESULT_OK, aIntent);
            }

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Activity aActivity = getActivity();
        // Sets the sync flag for every returning activity, whatever the request or result code.
        if (aActivity != null && aActivity instanceof UpdatedPromotionSelectionActivity) {
            ((UpdatedPromotionSelectionActivity) aActivity).mNeedToSync = true;
        }
    }

    @dagger.Module(addsTo = ProviderModule.class, injects = PromotionItemSelectionFragment.class)
    protected static class Setup {
        protected View mView;
        protected long mPromotionID;
        protected long mGuestID;
        protected Calendar mShowStartDate;

        protected Setup(View pView, long pPromotionID, long pGuestId, Calendar pShowStartDate) {
            mView = pView;
            mPromotionID = pPromotionID;
            mGuestID = pGuestId;
            mShowStartDate = pShowStartDate;
        }

        @Provides
        Calendar getShowStartDate() {
            return mShowStartDate;
        }

        @Provides
        NumberFormat getCurrencyFormat() {
            // Uses the default locale's currency, with exactly two fraction digits and at least
            // one integer digit, so in a US locale 0.5 prints as $0.50 and 3.456 as $3.46.
            NumberFormat aFormat = NumberFormat.getCurrencyInstance();
            aFormat.setMinimumIntegerDigits(1);
            aFormat.setMaximumFractionDigits(2);
            aFormat.setMinimumFractionDigits(2);
            return aFormat;
        }

        @Provides
        PromotionSelectionPresenter.View getView(PromotionItemSelectionView pView) {
            return pView;
        }

        @Provides
        View getView() {
            return mView;
        }

        @PromotionSelectionPresenter.PromotionID
        @Provides
        Long getID() {
            return mPromotionID;
        }

        @GuestID
        @Provides
        long getGuestID() {
            return mGuestID;
        }
    }
}

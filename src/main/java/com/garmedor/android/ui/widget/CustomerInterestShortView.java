/*
 * Compact variant of the customer interest widget. The three date rows, their shared summary
 * container and the newsletter row start hidden. Each setter reveals its row, together with the
 * shared container, as soon as the presenter calls it, even with an empty date. The nested
 * SetupModule rebinds CustomerInterestPresenter.View to this class.
 */
package com.garmedor.android.ui.widget;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.garmedor.android.R;
import com.garmedor.android.logic.CustomerInterestPresenter;

import dagger.Provides;

import javax.inject.Inject;

public class CustomerInterestShortView extends CustomerInterestView
{
    protected View mInterestContainer;

    /**
     * Utility view implementation for Leads/Customers.
     */
    @Inject
    CustomerInterestShortView(View pView, FragmentActivity pActivity)
    {
        super(pView, pActivity);
        // Looked up on the same root view the superclass already searched, after super has built
        // the row helpers.
        this.mInterestContainer = pView.findViewById(R.id.summaryInterestContainer);

        // enableDisplay hides and disables each row's container, so no date row is tappable until
        // its setter makes it visible.
        this.mLearnMore.enableDisplay();
        this.mFutureShow.enableDisplay();
        this.mPotentialBooking.enableDisplay();
        this.mInterestContainer.setVisibility(View.GONE);

        // The newsletter row stays hidden and disabled until setSendNewsLetter runs.
        this.mSendLetterContainer.setVisibility(View.GONE);
        this.mSendLetterContainer.setEnabled(false);
    }

    @Override
    public void setLearnMore(String pDate)
    {
        super.setLearnMore(pDate);
        // super runs first so the text and check state are set before the row appears; showing the
        // shared container here means any one of the three setters is enough to reveal it.
        this.mLearnMore.mContainer.setVisibility(View.VISIBLE);
        this.mInterestContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void setFutureShow(String pDate)
    {
        super.setFutureShow(pDate);
        this.mFutureShow.mContainer.setVisibility(View.VISIBLE);
        this.mInterestContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void setPotentialBooking(String pDate)
    {
        super.setPotentialBooking(pDate);
        this.mPotentialBooking.mContainer.setVisibility(View.VISIBLE);
        this.mInterestContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void setSendNewsLetter(boolean pSend)
    {
        super.setSendNewsLetter(pSend);
        this.mNewsLetterCheck.setVisibility(View.VISIBLE);
        this.mSendLetterContainer.setVisibility(View.VISIBLE);
    }

    /** Module provider definition. */
    @dagger.Module(includes = CustomerInterestView.SetupModule.class, overrides = true, library = true)
    public static class SetupModule
    {
        /**
         * With overrides set on the module, requests for CustomerInterestPresenter.View resolve to
         * this compact view rather than the base one.
         */
        @Provides
        public CustomerInterestPresenter.View getInterestView(CustomerInterestShortView pView)
        {
            return pView;
        }
    }
}

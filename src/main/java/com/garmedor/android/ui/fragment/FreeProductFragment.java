/*
 * Hosts the screen for choosing the free product for one show, with the presenter holding the
 * logic. onAttach keeps the host activity as a GraphStep. onCreateView inflates the layout,
 * extends that activity's object graph with Setup and a show module for the show id, and injects
 * the presenter and event bus. The presenter gets bus events only between onResume and onPause,
 * and onResume also starts it. Android calls onAttach before onCreateView, and onCreateView before
 * onResume, so the graph is present before injection and the fields are set before use.
 */
package com.garmedor.android.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garmedor.android.R;
import com.garmedor.android.logic.FPVSplitterPresenter;
import com.garmedor.android.ui.GraphStep;
import com.garmedor.android.ui.UpdatedPromotionSelectionActivity;
import com.garmedor.android.ui.fragment.module.ProviderModule;
import com.garmedor.android.ui.fragment.module.ShowGuestModule;
import com.garmedor.android.ui.widget.FreeProductView;
import com.squareup.otto.Bus;

import dagger.Provides;

import java.text.NumberFormat;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * This works in conjunction with {@link UpdatedPromotionSelectionActivity} to allow specifying which Free Product is
 * chosen for a show.
 */
public class FreeProductFragment
    extends Fragment
    implements UpdatedPromotionSelectionActivity.OnBackCheck
{
    public static final String SHOW_ID = "showID";

    protected GraphStep mGraphStep;
    @Inject
    protected FPVSplitterPresenter mPresenter;
    @Inject
    protected Bus mEventBus;

    @Override
    public void onAttach(Context aActivity)
    {
        super.onAttach(aActivity);
        // Throws ClassCastException if the host activity does not implement GraphStep.
        mGraphStep = (GraphStep)aActivity;
    }

    @Override
    public View onCreateView(LayoutInflater aInflater, @Nullable ViewGroup aContainer, @Nullable Bundle aInstanceState)
    {
        //Inject this fragment through a setup module built around the inflated view and the show id.
        View aParent = aInflater.inflate(R.layout.free_product_value, aContainer, false);
        // Uses -1 when the arguments have no SHOW_ID. getArguments() must not be null here, or
        // this line throws.
        long aShowID = getArguments().getLong(SHOW_ID, -1);
        mGraphStep.getGraph()
                  .plus(new Setup(aParent), new ShowGuestModule.ShowProviderModule(aShowID)).inject(this);
        return aParent;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Registration comes before go(), so the presenter is already subscribed when it starts.
        // onPause undoes it.
        mEventBus.register(mPresenter);
        mPresenter.go();
    }

    @Override
    public void onPause()
    {
        super.onPause();
        mEventBus.unregister(mPresenter);
    }

    @Override
    public boolean allowBackPress()
    {
        mPresenter.checkValid();
        // Always returns false. The result of checkValid does not change the return value.
        return false;
    }

    @dagger.Module(
        includes = ShowGuestModule.ShowProviderModule.class,
        injects = FreeProductFragment.class,
        addsTo = ProviderModule.class
    )
    public static class Setup
    {
        protected View mView;

        public Setup(View aView)
        {
            mView = aView;
        }

        /**
         * Makes the inflated layout available as View to bindings in the extended graph.
         */
        @Provides
        View getView()
        {
            return mView;
        }

        /**
         * Binds the presenter's View interface to the FreeProductView that the graph provides.
         */
        @Provides
        FPVSplitterPresenter.View getView(FreeProductView aView)
        {
            return aView;
        }

        @Provides
        @Singleton
        NumberFormat getCurrencyFormat()
        {
            // With one minimum integer digit and exactly two fraction digits, 0.5 formats as
            // "0.50" and 3 as "3.00", using the default locale's separators. @Singleton keeps one
            // instance per graph.
            NumberFormat aFormat = NumberFormat.getInstance();
            aFormat.setMinimumIntegerDigits(1);
            aFormat.setMaximumFractionDigits(2);
            aFormat.setMinimumFractionDigits(2);
            return aFormat;
        }
    }
}

/*
 * Shows promotions in a list for one guest, and links its presenter to the event bus on resume.
 * onAttach takes the hosting context as a GraphStep. onStart extends that step's graph with a
 * SetupModule that holds the guest ID and the inflated ListView, then injects the bus and
 * presenter. That order requires onCreateView to have run first. onResume and onPause register and
 * unregister the presenter in pairs. onGuestChange swaps the guest in place by changing the shared
 * module and injecting again.
 */
package com.garmedor.android.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.garmedor.android.R;
import com.garmedor.android.annotations.GuestID;
import com.garmedor.android.logic.PromotionPresenter;
import com.garmedor.android.ui.GraphStep;
import com.garmedor.android.ui.fragment.module.ShowGuestModule;
import com.garmedor.android.ui.view.PromotionSelectionView;
import com.squareup.otto.Bus;

import dagger.ObjectGraph;
import dagger.Provides;

import java.text.NumberFormat;
import java.util.Locale;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

public class PromotionSelectionFragment extends Fragment
{
  @Inject
  protected Bus mEventBus;
  @Inject
  protected PromotionPresenter mPresenter;
  protected GraphStep          mGraphStep;
  protected SetupModule        mModule;
  protected ObjectGraph        mGraph;
  protected ListView           mListView;
  protected long               mGuestID;

  @Override
  public void onAttach(Context pActivity)
  {
    super.onAttach(pActivity);
    // The host context must implement GraphStep; otherwise this cast throws.
    mGraphStep = (GraphStep)pActivity;
  }
  @Override
  public void onCreate(Bundle pSavedInstanceState)
  {
    super.onCreate(pSavedInstanceState);
    // Arguments must be set before creation. A missing "showGuestId" entry leaves mGuestID at -1.
    mGuestID = this.getArguments().getLong("showGuestId", -1);
  }
  @Override
  public View onCreateView(LayoutInflater pInflater, @Nullable ViewGroup pContainer, @Nullable Bundle savedInstanceState)
  {
    View aView = pInflater.inflate(R.layout.specials, pContainer, false);
    mListView = (ListView)aView.findViewById(R.id.showSpecialsListView);
    // The empty view is shown when the list has no rows.
    mListView.setEmptyView(aView.findViewById(android.R.id.empty));
    return aView;
  }
  @Override
  public void onStart()
  {
    super.onStart();

    // mListView has to be non-null here, since the module hands this exact view to the graph.
    mModule = new SetupModule(mGuestID, mListView);
    mGraph = mGraphStep.getGraph().plus(mModule);
    mGraph.inject(this);
  }
  @Override
  public void onResume()
  {
    super.onResume();

    // Each register here is paired with the unregister in onPause, so the presenter only gets
    // events while the fragment is resumed.
    mEventBus.register(mPresenter);
    mPresenter.go();
  }
  @Override
  public void onPause()
  {
    super.onPause();

    mEventBus.unregister(mPresenter);
    mPresenter.unregister();
  }

  public void onGuestChange(long pGuestID)
  {
    // Example: with the module holding 5, a call with 5 does nothing, while a call with 7 runs the
    // swap below.
    if (mModule.mGuestID != pGuestID)
    {
      // The old presenter is unregistered first, because injection may replace mPresenter and the
      // old one would otherwise stay subscribed.
      mEventBus.unregister(mPresenter);
      mGuestID = pGuestID;
      // GuestID is not a singleton binding, so writing the module field is enough for the next
      // injection to provide 7.
      mModule.mGuestID = pGuestID;
      mGraph.inject(this);
      mEventBus.register(mPresenter);
      mPresenter.go();
    }
  }

  @dagger.Module(addsTo = ShowGuestModule.ShowProviderModule.class, injects = PromotionSelectionFragment.class)
  protected static class SetupModule
  {
    protected long          mGuestID;
    protected ListView mView;

    protected SetupModule(long pGuestID, ListView pView)
    {
      mGuestID = pGuestID;
      mView = pView;
    }

    @Provides @GuestID long getGuestID()
    {
      return mGuestID;
    }

    @Provides @Named("Main") @Singleton PromotionSelectionView getMain(PromotionSelectionView pView)
    {
      return pView;
    }

    @Provides PromotionPresenter.View getView(@Named("Main") PromotionSelectionView pView)
    {
      return pView;
    }

    @Provides ListView getView()
    {
      return mView;
    }

    @Provides @Singleton NumberFormat getCurrencyFormat(Locale pLocale)
    {
      NumberFormat aFormat = NumberFormat.getCurrencyInstance(pLocale);
      // In Locale.US, 3 formats as "$3.00" and 0.5 as "$0.50": one integer digit is kept, and
      // exactly two fractional digits are shown.
      aFormat.setMinimumIntegerDigits(1);
      aFormat.setMaximumFractionDigits(2);
      aFormat.setMinimumFractionDigits(2);
      return aFormat;
    }

    @Provides Locale getLocale()
    {
      // This is read on every request. Only the singleton currency format stays fixed to its first
      // locale.
      return Locale.getDefault();
    }
  }
}

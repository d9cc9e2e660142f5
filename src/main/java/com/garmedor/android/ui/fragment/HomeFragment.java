/*
 * Shows the home screen by inflating its layout and adding news and logout buttons to the title
 * bar, then drives a HomePresenter through the fragment lifecycle. onAttach keeps the host as a
 * GraphStep. onStart extends the host's graph with a HomeModule wrapping the root view and injects
 * mPresenter; onResume starts the presenter with go() and onPause calls unregister. Because
 * onStart precedes onResume, the presenter is injected before go() runs, and each start builds a
 * new HomeModule and injects again.
 */
package com.garmedor.android.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.garmedor.android.R;
import com.garmedor.android.logic.HomePresenter;
import com.garmedor.android.ui.GraphStep;
import com.garmedor.android.ui.fragment.module.ProviderModule;
import com.garmedor.android.ui.view.HomeView;
import com.garmedor.android.ui.widget.HomeTitlebar;

import dagger.Provides;

import javax.inject.Inject;
import javax.inject.Singleton;

public class HomeFragment extends Fragment
{
	protected GraphStep mGraph;
	@Inject protected HomePresenter mPresenter;

	@Override
	public void onAttach(Context activity)
	{
		super.onAttach(activity);
		// The host must implement GraphStep or this cast throws ClassCastException.
		mGraph = (GraphStep) activity;
	}

	@Override
	public void onDetach()
	{
		super.onDetach();
		mGraph = null;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// inflate view
		final View aMain = inflater.inflate(R.layout.home_fragment, container, false);
			
		// find titlebar
		HomeTitlebar tb = (HomeTitlebar)aMain.findViewById(R.id.titleBar);
		
		// create news button
		Button mNewsButton = (Button)inflater.inflate(R.layout.titlebar_button, tb, false);
		mNewsButton.setId(R.id.butNews);
		mNewsButton.setText(R.string.button_news);
		tb.setRightView(mNewsButton);
		
		// create logout button
		Button logoutButton = (Button)inflater.inflate(R.layout.titlebar_button, tb, false);
		logoutButton.setId(R.id.butLogout);
		logoutButton.setText(R.string.button_logout);
		tb.setLeftView(logoutButton);

        // Without this call onCreateOptionsMenu is never invoked, so the sign-out item would not
        // appear.
        setHasOptionsMenu(true);
		
		// return
		return aMain;
	}

	@Override
	public void onStart()
	{
		super.onStart();
		if (mGraph != null) {
			// getView() returns the root built in onCreateView, which exists by onStart, so
			// HomeModule can hand it out as the View binding.
			mGraph.getGraph().plus(new HomeModule(getView())).inject(this);
		}
		
	}

	@Override
	public void onResume()
	{
		super.onResume();
		mPresenter.go();
	}

	@Override
	public void onPause()
	{
		super.onPause();
		mPresenter.unregister();
	}

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == R.id.signOut) {
            mPresenter.onLogout();
        }

        // The super call runs even after a sign-out, so the return value is whatever the base
        // class decides rather than marking the item handled.
        return super.onOptionsItemSelected(item);
    }


    @dagger.Module(
		addsTo = ProviderModule.class,
		injects = {HomeFragment.class}
	)
	protected static class HomeModule {

		protected View mView;
		
		protected HomeModule(View pView) {
			mView = pView;
		}
		
		@Provides View getView() {
			return mView;
		}
		
		// Overloads the View provider: it exposes the graph's HomeView under the
		// HomePresenter.View key, once per graph because of @Singleton.
		@Provides @Singleton HomePresenter.View getView(HomeView pView) { 
			return pView; 
		}
		
	}

}

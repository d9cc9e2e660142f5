/*
 * Terms-and-conditions screen that shows a bundled HTML page with accept and decline buttons.
 * Accepting records through ConsultantProvider that the terms were read and replaces the Flow
 * history with the login screen; declining finishes through the FINISH delegate. Its
 * ConsultantProvider comes from the Flow-supplied object graph extended with SetupModule.
 */
package com.garmedor.android.ui.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.garmedor.android.R;
import com.garmedor.android.data.ConsultantProvider;
import com.garmedor.android.data.event.ConsultantPreference;
import com.garmedor.android.ui.FinishDelegate;
import com.garmedor.android.ui.fragment.module.ProviderModule;
import com.garmedor.android.ui.screen.LoginScreen;

import dagger.ObjectGraph;

import flow.Direction;
import flow.Flow;

import javax.inject.Inject;

public class TermsView extends LinearLayout implements View.OnClickListener
{
	@BindView(R.id.termsURL) WebView termsWebView;
	@BindView(R.id.accept) Button accept;
	@BindView(R.id.decline) Button decline;

	protected Activity activity;

	@Inject protected ConsultantProvider consultantProvider;

	public TermsView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public TermsView(Context context)
	{
		super(context);
	}

	private ObjectGraph getGraphStep()
	{
		return (ObjectGraph) Flow.getService("GRAPH", getContext());
	}

	private FinishDelegate getFinish()
	{
		return (FinishDelegate) Flow.getService("FINISH", getContext());
	}

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		// Views must be bound before the WebView is used below, and injection must run before any
		// click can reach consultantProvider.
		ButterKnife.bind(this);
		getGraphStep().plus(SetupModule.class).inject(this);

		termsWebView.loadUrl("file:///android_asset/termsConditions.html");

		InstrumentationCallbacks.setOnClickListenerCalled(accept, this);
		InstrumentationCallbacks.setOnClickListenerCalled(decline, this);
	}

	@Override
	public void onClick(View view)
	{
		switch (view.getId())
		{
			case R.id.accept:
				consultantProvider.request(new ConsultantPreference.RequestBuilder().setTermsRead(true).build());
				// replaceHistory drops the terms screen, so going back does not return to it.
				Flow.get(this).replaceHistory(new LoginScreen(), Direction.FORWARD);
				break;

			case R.id.decline:
				getFinish().finish();
				break;
		}
	}

	/**
	 * Empty module whose addsTo and injects let the ProviderModule graph be extended to inject
	 * TermsView.
	 */
	@dagger.Module(addsTo = ProviderModule.class, injects = TermsView.class)
	public static class SetupModule
	{
	}
}

/*
 * Registers the five values SetupModule supplies with the object graph: the root View, the
 * HostCartSummaryPresenter.View implementation, the HostPaymentView.Delegate, the
 * GuestID-qualified guest id and a currency NumberFormat. getBindings hands each key to a small
 * binding that keeps the module instance and calls its matching method on every get(). Only the
 * presenter-view binding depends on another binding: it fetches a HostPaymentView from the linker
 * in attach and passes it to the module in get(), so attach must come first. Every binding here
 * passes false for singleton, so each request calls the module again.
 */
package com.garmedor.android.ui.fragment;

import android.view.View;

import com.garmedor.android.logic.HostCartSummaryPresenter;
import com.garmedor.android.ui.widget.HostPaymentView;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.text.NumberFormat;
import java.util.Set;

/**
 * Module adapter for {@code SetupModule}. Binds the name of each provided
 * type to a factory which computes its value.
 */
public final class HostPaymentFragment$SetupModule$$ModuleAdapter extends
		ModuleAdapter<HostPaymentFragment.SetupModule>
{
	/**
	 * The members/ prefix keys field injection into HostPaymentFragment, the only type this module
	 * lists as injected.
	 */
	private static final String[] INJECTS = { "members/com.garmedor.android.ui.fragment.HostPaymentFragment", };
	private static final Class<?>[] STATIC_INJECTIONS = {};
	private static final Class<?>[] INCLUDES = {};

	public HostPaymentFragment$SetupModule$$ModuleAdapter()
	{
		super(HostPaymentFragment.SetupModule.class, INJECTS, STATIC_INJECTIONS,
				false, INCLUDES, true, false);
	}

	@Override
	public void getBindings(BindingsGroup map, HostPaymentFragment.SetupModule module)
	{
		map.contributeProvidesBinding(
				"android.view.View",
				new GetViewProvidesAdapter(module));

		map.contributeProvidesBinding(
				"com.garmedor.android.logic.HostCartSummaryPresenter$View",
				new GetViewProvidesAdapter2(module));

		map.contributeProvidesBinding(
				"com.garmedor.android.ui.widget.HostPaymentView$Delegate",
				new GetDelegateProvidesAdapter(module));

		// The key joins the qualifier annotation and the boxed type, so only an injection point
		// that carries @GuestID and asks for a long receives this value; a plain Long request does
		// not match it.
		map.contributeProvidesBinding(
				"@com.garmedor.android.annotations.GuestID()/java.lang.Long",
				new GetGuestIDProvidesAdapter(module));

		map.contributeProvidesBinding(
				"java.text.NumberFormat",
				new GetCurrencyFormatProvidesAdapter(module));

	}

	public static final class GetViewProvidesAdapter extends ProvidesBinding<View>
	{
		private final HostPaymentFragment.SetupModule module;

		public GetViewProvidesAdapter(HostPaymentFragment.SetupModule module)
		{
			super(
					"android.view.View",
					false,
					"com.garmedor.android.ui.fragment.HostPaymentFragment.SetupModule",
					"getView");
			this.module = module;
			setLibrary(false);
		}

		@Override
		public View get()
		{
			return module.getView();
		}
	}

	public static final class GetViewProvidesAdapter2 extends ProvidesBinding<HostCartSummaryPresenter.View>
	{
		private final HostPaymentFragment.SetupModule module;
		private Binding<HostPaymentView> pView;

		public GetViewProvidesAdapter2(HostPaymentFragment.SetupModule module)
		{
			super(
					"com.garmedor.android.logic.HostCartSummaryPresenter$View",
					false,
					"com.garmedor.android.ui.fragment.HostPaymentFragment.SetupModule",
					"getView");
			this.module = module;
			setLibrary(false);
		}

		@Override
		@SuppressWarnings("unchecked")
		public void attach(Linker linker)
		{
			pView = (Binding<HostPaymentView>) linker.requestBinding(
					"com.garmedor.android.ui.widget.HostPaymentView",
					HostPaymentFragment.SetupModule.class,
					getClass().getClassLoader());
		}

		@Override
		public void getDependencies(Set<Binding<?>> getBindings,
				Set<Binding<?>> injectMembersBindings)
		{
			getBindings.add(pView);
		}

		@Override
		public HostCartSummaryPresenter.View get()
		{
			return module.getView(pView.get());
		}
	}

	public static final class GetDelegateProvidesAdapter extends ProvidesBinding<HostPaymentView.Delegate>
	{
		private final HostPaymentFragment.SetupModule module;

		public GetDelegateProvidesAdapter(HostPaymentFragment.SetupModule module)
		{
			super(
					"com.garmedor.android.ui.widget.HostPaymentView$Delegate",
					false,
					"com.garmedor.android.ui.fragment.HostPaymentFragment.SetupModule",
					"getDelegate");
			this.module = module;
			setLibrary(false);
		}

		@Override
		public HostPaymentView.Delegate get()
		{
			return module.getDelegate();
		}
	}

	public static final class GetGuestIDProvidesAdapter extends ProvidesBinding<Long>
	{
		private final HostPaymentFragment.SetupModule module;

		public GetGuestIDProvidesAdapter(HostPaymentFragment.SetupModule module)
		{
			super(
					"@com.garmedor.android.annotations.GuestID()/java.lang.Long",
					false,
					"com.garmedor.android.ui.fragment.HostPaymentFragment.SetupModule",
					"getGuestID");
			this.module = module;
			setLibrary(false);
		}

		@Override
		public Long get()
		{
			// The module's long is boxed to a Long here; when the intent has no guest id it is -1.
			return module.getGuestID();
		}
	}

	public static final class GetCurrencyFormatProvidesAdapter extends ProvidesBinding<NumberFormat>
	{
		private final HostPaymentFragment.SetupModule module;

		public GetCurrencyFormatProvidesAdapter(HostPaymentFragment.SetupModule module)
		{
			super(
					"java.text.NumberFormat",
					false,
					"com.garmedor.android.ui.fragment.HostPaymentFragment.SetupModule",
					"getCurrencyFormat");
			this.module = module;
			setLibrary(false);
		}

		@Override
		public NumberFormat get()
		{
			// Each call builds a new formatter, because the binding does not cache it, so separate
			// injection points never share one instance.
			return module.getCurrencyFormat();
		}
	}
}

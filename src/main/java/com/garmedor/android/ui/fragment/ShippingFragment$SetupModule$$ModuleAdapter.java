/*
 * Registers the four @Provides methods of ShippingFragment.SetupModule with Dagger as bindings
 * under string keys. Each method gets a small adapter that keeps the module instance, resolves its
 * single dependency in attach and calls the module method in get. The named MainCart
 * ShippingCartView binding wraps the plain ShippingCartView binding. The ShippingView and
 * CartPresenter.View bindings both resolve through that named key, so all three hand out what the
 * plain binding yields. DragActivity comes from the FragmentActivity binding. attach has to run
 * before get, since each dependency field is null until then.
 */
package com.garmedor.android.ui.fragment;

import android.support.v4.app.FragmentActivity;

import com.garmedor.android.logic.CartPresenter;
import com.garmedor.android.logic.ShippingPresenter;
import com.garmedor.android.ui.fragment.module.CartModule;
import com.garmedor.android.ui.view.SolidShowGuestIcon;
import com.garmedor.android.ui.widget.DragActivity;
import com.garmedor.android.ui.widget.ShippingCartView;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;

/**
 * A {@link ModuleAdapter} for the {@link ShippingFragment.SetupModule}. This class is
 * responsible for aggregating the {@code @Provides} methods from the module
 * into bindings.
 */

public final class ShippingFragment$SetupModule$$ModuleAdapter extends ModuleAdapter<ShippingFragment.SetupModule>
{
	/**
	 * The only injection target is the fragment's members key, which matches the module's injects
	 * value.
	 */
	private static final String[] INJECTS = { "members/com.garmedor.android.ui.fragment.ShippingFragment", };
	private static final Class<?>[] STATIC_INJECTIONS = {};
	/**
	 * Bindings from CartModule and SolidShowGuestIcon.Module become part of the same graph
	 * whenever this module is added with plus.
	 */
	private static final Class<?>[] INCLUDES = { CartModule.class, SolidShowGuestIcon.Module.class, };

	public ShippingFragment$SetupModule$$ModuleAdapter()
	{
		// The flags passed are overrides false, complete true and library false, matching the
		// module annotation's defaults.
		super(ShippingFragment.SetupModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, false);
	}

	@Override
	public void getBindings(BindingsGroup bindings, ShippingFragment.SetupModule module)
	{
		// Each key must match the requested string exactly. For example, the named view key
		// carries the @javax.inject.Named(value=MainCart)/ prefix that the ShippingView and
		// CartView adapters ask for.
		bindings.contributeProvidesBinding("com.garmedor.android.ui.widget.DragActivity", new GetDragProvidesAdapter(module));
		bindings.contributeProvidesBinding("@javax.inject.Named(value=MainCart)/com.garmedor.android.ui.widget.ShippingCartView", new GetViewProvidesAdapter(module));
		bindings.contributeProvidesBinding("com.garmedor.android.logic.ShippingPresenter$ShippingView", new GetShippingViewProvidesAdapter(module));
		bindings.contributeProvidesBinding("com.garmedor.android.logic.CartPresenter$View", new GetCartViewProvidesAdapter(module));
	}

	/**
	 * A {@link ProvidesBinding} whose {@code get()} calls
	 * and returns {@link ShippingFragment.SetupModule#getCartView(ShippingCartView)}.
	 */
	public static final class GetCartViewProvidesAdapter extends ProvidesBinding<CartPresenter.View>
	{
		private final ShippingFragment.SetupModule module;
		private Binding<ShippingCartView> pView;

		public GetCartViewProvidesAdapter(ShippingFragment.SetupModule module)
		{
			// The false argument makes the binding non-singleton, so every get calls getCartView
			// again. The last two strings name the module and method.
			super("com.garmedor.android.logic.CartPresenter$View", false, "com.garmedor.android.ui.fragment.ShippingFragment.SetupModule", "getCartView");
			this.module = module;
			setLibrary(false);
		}

		@Override
		public void attach(Linker linker)
		{
			// Asks for the MainCart-named view rather than the plain one, so this adapter depends
			// on GetViewProvidesAdapter's binding.
			pView = (Binding<ShippingCartView>) linker.requestBinding("@javax.inject.Named(value=MainCart)/com.garmedor.android.ui.widget.ShippingCartView", ShippingFragment.SetupModule.class, getClass().getClassLoader());
		}

		@Override
		public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings)
		{
			// The view goes into getBindings, not injectMembersBindings, because it is a method
			// argument rather than a field.
			getBindings.add(pView);
		}

		@Override
		public CartPresenter.View get()
		{
			// getCartView returns its argument unchanged, typed as CartPresenter.View.
			return module.getCartView(pView.get());
		}
	}

	/**
	 * A {@link ProvidesBinding} whose {@code get()} calls
	 * and returns {@link ShippingFragment.SetupModule#getShippingView(ShippingCartView)}.
	 */
	public static final class GetShippingViewProvidesAdapter extends ProvidesBinding<ShippingPresenter.ShippingView>
	{
		private final ShippingFragment.SetupModule module;
		private Binding<ShippingCartView> pView;

		public GetShippingViewProvidesAdapter(ShippingFragment.SetupModule module)
		{
			super("com.garmedor.android.logic.ShippingPresenter$ShippingView", false, "com.garmedor.android.ui.fragment.ShippingFragment.SetupModule", "getShippingView");
			this.module = module;
			setLibrary(false);
		}

		@Override
		public void attach(Linker linker)
		{
			// Uses the same named key as the cart-view adapter, so both views come from one chain.
			pView = (Binding<ShippingCartView>) linker.requestBinding("@javax.inject.Named(value=MainCart)/com.garmedor.android.ui.widget.ShippingCartView", ShippingFragment.SetupModule.class, getClass().getClassLoader());
		}

		@Override
		public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings)
		{
			getBindings.add(pView);
		}

		@Override
		public ShippingPresenter.ShippingView get()
		{
			// getShippingView returns its argument, so for a given pView the presenter's
			// ShippingView and the cart view are the same object.
			return module.getShippingView(pView.get());
		}
	}

	/**
	 * A {@link ProvidesBinding} whose {@code get()} calls
	 * and returns {@link ShippingFragment.SetupModule#getView(ShippingCartView)}.
	 */
	public static final class GetViewProvidesAdapter extends ProvidesBinding<ShippingCartView>
	{
		private final ShippingFragment.SetupModule module;
		private Binding<ShippingCartView> pView;

		public GetViewProvidesAdapter(ShippingFragment.SetupModule module)
		{
			super("@javax.inject.Named(value=MainCart)/com.garmedor.android.ui.widget.ShippingCartView", false, "com.garmedor.android.ui.fragment.ShippingFragment.SetupModule", "getView");
			this.module = module;
			setLibrary(false);
		}

		@Override
		public void attach(Linker linker)
		{
			// This is the only step that requests the unqualified ShippingCartView key, so
			// whatever binds that key decides what all three views are.
			pView = (Binding<ShippingCartView>) linker.requestBinding("com.garmedor.android.ui.widget.ShippingCartView", ShippingFragment.SetupModule.class, getClass().getClassLoader());
		}

		@Override
		public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings)
		{
			getBindings.add(pView);
		}

		@Override
		public ShippingCartView get()
		{
			// getView passes the view through unchanged and only re-exposes it under the MainCart
			// name.
			return module.getView(pView.get());
		}
	}

	/**
	 * A {@link ProvidesBinding} whose {@code get()} calls
	 * and returns {@link ShippingFragment.SetupModule#getDrag(FragmentActivity)}.
	 */
	public static final class GetDragProvidesAdapter extends ProvidesBinding<DragActivity>
	{
		private final ShippingFragment.SetupModule module;
		private Binding<FragmentActivity> pActivity;

		public GetDragProvidesAdapter(ShippingFragment.SetupModule module)
		{
			super("com.garmedor.android.ui.widget.DragActivity", false, "com.garmedor.android.ui.fragment.ShippingFragment.SetupModule", "getDrag");
			this.module = module;
			setLibrary(false);
		}

		@Override
		public void attach(Linker linker)
		{
			// FragmentActivity must come from the graph this module is added to.
			pActivity = (Binding<FragmentActivity>) linker.requestBinding("android.support.v4.app.FragmentActivity", ShippingFragment.SetupModule.class, getClass().getClassLoader());
		}

		@Override
		public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings)
		{
			getBindings.add(pActivity);
		}

		@Override
		public DragActivity get()
		{
			// getDrag casts the activity, so get throws ClassCastException when the activity does
			// not implement DragActivity.
			return module.getDrag(pActivity.get());
		}
	}
}

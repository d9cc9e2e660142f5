/*
 * Registers the two values HomeModule supplies with the object graph: the fragment's root View and
 * the HomePresenter.View implementation. getBindings hands each key string to a small binding that
 * keeps the module instance and calls back into it, so the module's own fields decide the values.
 * The second binding first asks the linker for a HomeView in attach and lists it in
 * getDependencies. Only after that can get() pass the view to the module, so attach must run
 * before get().
 */
package com.garmedor.android.ui.fragment;

import android.view.View;

import com.garmedor.android.logic.HomePresenter;
import com.garmedor.android.ui.view.HomeView;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;

/**
 * Module adapter for {@code HomeModule}. Binds the name of each provided
 * type to a factory which computes its value.
 */
public final class HomeFragment$HomeModule$$ModuleAdapter extends
		ModuleAdapter<HomeFragment.HomeModule>
{
	/**
	 * The members/ prefix keys field injection into HomeFragment, as opposed to constructing one.
	 */
	private static final String[] INJECTS = {
			"members/com.garmedor.android.ui.fragment.HomeFragment", };
	private static final Class<?>[] STATIC_INJECTIONS = {};
	private static final Class<?>[] INCLUDES = {};

	public HomeFragment$HomeModule$$ModuleAdapter()
	{
		super(HomeFragment.HomeModule.class, INJECTS, STATIC_INJECTIONS, false,
				INCLUDES, true, false);
	}

	@Override
	public void getBindings(BindingsGroup map, HomeFragment.HomeModule module)
	{
		// Keys are binary class names, so the nested HomePresenter.View interface below is written
		// with a $ sign.
		map.contributeProvidesBinding(
				"android.view.View",
				new GetViewProvidesAdapter(module));

		map.contributeProvidesBinding(
				"com.garmedor.android.logic.HomePresenter$View",
				new GetViewProvidesAdapter2(module));

	}

	public static final class GetViewProvidesAdapter extends ProvidesBinding<View>
	{
		private final HomeFragment.HomeModule module;

		public GetViewProvidesAdapter(HomeFragment.HomeModule module)
		{
			super(
					"android.view.View",
					false,
					"com.garmedor.android.ui.fragment.HomeFragment.HomeModule",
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

	public static final class GetViewProvidesAdapter2 extends ProvidesBinding<HomePresenter.View>
	{
		private final HomeFragment.HomeModule module;
		private Binding<HomeView> pView;

		public GetViewProvidesAdapter2(HomeFragment.HomeModule module)
		{
			// The true flag marks this binding as a singleton, matching @Singleton on the module
			// method, so within one graph every request gets the same view object.
			super(
					"com.garmedor.android.logic.HomePresenter$View",
					true,
					"com.garmedor.android.ui.fragment.HomeFragment.HomeModule",
					"getView");
			this.module = module;
			setLibrary(false);
		}

		@Override
		@SuppressWarnings("unchecked")
		public void attach(Linker linker)
		{
			pView = (Binding<HomeView>) linker
					.requestBinding(
							"com.garmedor.android.ui.view.HomeView",
							HomeFragment.HomeModule.class,
							getClass().getClassLoader());
		}

		@Override
		public void getDependencies(Set<Binding<?>> getBindings,
				Set<Binding<?>> injectMembersBindings)
		{
			getBindings.add(pView);
		}

		@Override
		public HomePresenter.View get()
		{
			return module.getView(pView.get());
		}
	}
}

/*
 * Dagger adapter for the SetupModule nested in UpdatedGuestCarouselFragment. It declares members
 * injection of the fragment as the module's one entry point. It contributes one binding,
 * GuestCarouselPresenter$View, whose factory calls getView() on the module instance it was given.
 * That method returns the fragment held by the module, so anything in the extended graph that asks
 * for that view type receives that fragment.
 */
package com.garmedor.android.ui.fragment;

import com.garmedor.android.logic.GuestCarouselPresenter;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

/**
 * Module adapter for {@code SetupModule}. Binds the name of each provided
 * type to a factory which computes its value.
 */
public final class UpdatedGuestCarouselFragment$SetupModule$$ModuleAdapter extends
		ModuleAdapter<UpdatedGuestCarouselFragment.SetupModule>
{
	/**
	 * The entry point is members injection of the fragment, which is what the fragment requests
	 * with inject(this) after plussing this module.
	 */
	private static final String[] INJECTS = { "members/com.garmedor.android.ui.fragment.UpdatedGuestCarouselFragment", };
	private static final Class<?>[] STATIC_INJECTIONS = {};
	private static final Class<?>[] INCLUDES = {};

	public UpdatedGuestCarouselFragment$SetupModule$$ModuleAdapter()
	{
		// Flags in order: not an overriding module, complete, and not a library module.
		super(UpdatedGuestCarouselFragment.SetupModule.class, INJECTS, STATIC_INJECTIONS,
				false, INCLUDES, true, false);
	}

	@Override
	public void getBindings(BindingsGroup map, UpdatedGuestCarouselFragment.SetupModule module)
	{
		// The key must match the provided type's binary name, with $ for the nested interface, or
		// requests for GuestCarouselPresenter.View would not find this factory.
		map.contributeProvidesBinding(
				"com.garmedor.android.logic.GuestCarouselPresenter$View",
				new GetViewProvidesAdapter(module));
	}

	public static final class GetViewProvidesAdapter extends ProvidesBinding<GuestCarouselPresenter.View>
	{
		private final UpdatedGuestCarouselFragment.SetupModule module;

		public GetViewProvidesAdapter(UpdatedGuestCarouselFragment.SetupModule module)
		{
			// Not a singleton, so each get() calls getView() again, and it returns the same
			// fragment every time.
			super(
					"com.garmedor.android.logic.GuestCarouselPresenter$View",
					false,
					"com.garmedor.android.ui.fragment.UpdatedGuestCarouselFragment.SetupModule",
					"getView");
			this.module = module;
			setLibrary(false);
		}

		@Override
		public GuestCarouselPresenter.View get()
		{
			return module.getView();
		}
	}
}

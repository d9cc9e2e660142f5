/*
 * Supplies the ShowID-qualified Long to Dagger from a ShowGuestModule.ShowProviderModule, and ties
 * that module to ShowListView and ProviderModule. Its single binding reads the module's current
 * show ID on every get(), so a value changed through setShowID reaches injections that happen
 * afterwards.
 */
package com.garmedor.android.ui.fragment.module;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

/**
 * Module adapter that contributes the provider bindings of {@link ShowGuestModule.ShowProviderModule}.
 */
public final class ShowGuestModule$ShowProviderModule$$ModuleAdapter extends ModuleAdapter<ShowGuestModule.ShowProviderModule>
{
	/**
	 * The "members/" prefix marks a members-injection key for ShowListView rather than a provided
	 * type.
	 */
	private static final String[] INJECTS = { "members/com.garmedor.android.ui.view.ShowListView" };
	private static final Class<?>[] STATIC_INJECTIONS = {};
	/**
	 * ProviderModule is listed as an include, so its bindings are added whenever this module is
	 * loaded.
	 */
	private static final Class<?>[] INCLUDES = new Class<?>[] { ProviderModule.class };
	
	public ShowGuestModule$ShowProviderModule$$ModuleAdapter()
	{
		super(ShowGuestModule.ShowProviderModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
	}
	
	@Override
	public void getBindings(BindingsGroup map, ShowGuestModule.ShowProviderModule module)
	{
		map.contributeProvidesBinding("@com.garmedor.android.annotations.ShowID()/java.lang.Long", new GetShowIDProvidesAdapter(module));
	}
	
	public static final class GetShowIDProvidesAdapter extends ProvidesBinding<Long>
	{
		private final ShowGuestModule.ShowProviderModule module;
		
		public GetShowIDProvidesAdapter(ShowGuestModule.ShowProviderModule module)
		{
			super("@com.garmedor.android.annotations.ShowID()/java.lang.Long", false, "com.garmedor.android.ui.fragment.module.ShowGuestModule.ShowProviderModule", "getShowID");
			this.module = module;
			setLibrary(true);
		}
		
		@Override
		public Long get()
		{
			return module.getShowID();
		}
	}
}

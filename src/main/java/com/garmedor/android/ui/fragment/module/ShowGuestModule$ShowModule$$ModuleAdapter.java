/*
 * Supplies the ShowID-qualified Long to Dagger from a ShowGuestModule.ShowModule. getBindings
 * contributes a single provider built around the given module, and that provider's get() reads the
 * module's show ID each time it is asked and boxes the long.
 */
package com.garmedor.android.ui.fragment.module;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

/**
 * Module adapter that contributes the provider bindings of {@link ShowGuestModule.ShowModule}.
 */
public final class ShowGuestModule$ShowModule$$ModuleAdapter extends ModuleAdapter<ShowGuestModule.ShowModule>
{
	private static final String[] INJECTS = {};
	private static final Class<?>[] STATIC_INJECTIONS = {};
	private static final Class<?>[] INCLUDES = {};
	
	public ShowGuestModule$ShowModule$$ModuleAdapter()
	{
		// Empty INJECTS and INCLUDES mean this adapter adds only its one binding and pulls in no
		// other module.
		super(ShowGuestModule.ShowModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
	}
	
	@Override
	public void getBindings(BindingsGroup map, ShowGuestModule.ShowModule module)
	{
		map.contributeProvidesBinding("@com.garmedor.android.annotations.ShowID()/java.lang.Long", new GetShowIDProvidesAdapter(module));
	}
	
	public static final class GetShowIDProvidesAdapter extends ProvidesBinding<Long>
	{
		private final ShowGuestModule.ShowModule module;
		
		public GetShowIDProvidesAdapter(ShowGuestModule.ShowModule module)
		{
			// Non-singleton, so no value is cached between calls.
			super("@com.garmedor.android.annotations.ShowID()/java.lang.Long", false, "com.garmedor.android.ui.fragment.module.ShowGuestModule.ShowModule", "getShowID");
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

/*
 * Supplies the GuestID-qualified Long to Dagger from a ShowGuestModule.GuestModule, which carries
 * only a guest ID. getBindings wraps the given module in one provider, and that provider's get()
 * boxes module.getGuestID() on every call.
 */
package com.garmedor.android.ui.fragment.module;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

/**
 * Module adapter that contributes the provider bindings of {@link ShowGuestModule.GuestModule}.
 */
public final class ShowGuestModule$GuestModule$$ModuleAdapter extends ModuleAdapter<ShowGuestModule.GuestModule>
{
	private static final String[] INJECTS = {};
	private static final Class<?>[] STATIC_INJECTIONS = {};
	private static final Class<?>[] INCLUDES = {};
	
	public ShowGuestModule$GuestModule$$ModuleAdapter()
	{
		super(ShowGuestModule.GuestModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
	}
	
	@Override
	public void getBindings(BindingsGroup map, ShowGuestModule.GuestModule module)
	{
		// The key is the qualifier annotation followed by the type, so it matches any injection
		// point that asks for a @GuestID Long.
		map.contributeProvidesBinding("@com.garmedor.android.annotations.GuestID()/java.lang.Long", new GetGuestIDProvidesAdapter(module));
	}
	
	public static final class GetGuestIDProvidesAdapter extends ProvidesBinding<Long>
	{
		private final ShowGuestModule.GuestModule module;
		
		public GetGuestIDProvidesAdapter(ShowGuestModule.GuestModule module)
		{
			super("@com.garmedor.android.annotations.GuestID()/java.lang.Long", false, "com.garmedor.android.ui.fragment.module.ShowGuestModule.GuestModule", "getGuestID");
			this.module = module;
			// The library flag lets this binding stay unused in a graph without a validation
			// error.
			setLibrary(true);
		}
		
		@Override
		public Long get()
		{
			return module.getGuestID();
		}
	}
}

/*
 * Registers two Long bindings with a Dagger graph, one under the ShowID qualifier and one under
 * GuestID, and both are served by the same ShowGuestModule instance. getBindings wraps that module
 * in one provider per key, and each provider's get() calls the matching getter and boxes the long
 * it returns. No injected types, static injections or included modules are declared.
 */
package com.garmedor.android.ui.fragment.module;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

/**
 * Module adapter that contributes the provider bindings of {@link ShowGuestModule}.
 */
public final class ShowGuestModule$$ModuleAdapter extends ModuleAdapter<ShowGuestModule>
{
	private static final String[] INJECTS = {};
	private static final Class<?>[] STATIC_INJECTIONS = {};
	private static final Class<?>[] INCLUDES = {};
	
	public ShowGuestModule$$ModuleAdapter()
	{
		// In Dagger's ModuleAdapter arguments, false means this module does not override other
		// bindings, and the two trues mark it complete and a library.
		super(ShowGuestModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
	}
	
	@Override
	public void getBindings(BindingsGroup map, ShowGuestModule module)
	{
		map.contributeProvidesBinding("@com.garmedor.android.annotations.ShowID()/java.lang.Long", new GetShowIDProvidesAdapter(module));
		map.contributeProvidesBinding("@com.garmedor.android.annotations.GuestID()/java.lang.Long", new GetGuestIDProvidesAdapter(module));
	}
	
	public static final class GetGuestIDProvidesAdapter extends ProvidesBinding<Long>
	{
		private final ShowGuestModule module;
		
		public GetGuestIDProvidesAdapter(ShowGuestModule module)
		{
			// false makes the binding non-singleton, so each get() calls getGuestID again rather
			// than reusing an earlier value.
			super("@com.garmedor.android.annotations.GuestID()/java.lang.Long", false, "com.garmedor.android.ui.fragment.module.ShowGuestModule", "getGuestID");
			this.module = module;
			setLibrary(true);
		}
		
		@Override
		public Long get()
		{
			return module.getGuestID();
		}
	}
	
	public static final class GetShowIDProvidesAdapter extends ProvidesBinding<Long>
	{
		private final ShowGuestModule module;
		
		public GetShowIDProvidesAdapter(ShowGuestModule module)
		{
			super("@com.garmedor.android.annotations.ShowID()/java.lang.Long", false, "com.garmedor.android.ui.fragment.module.ShowGuestModule", "getShowID");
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

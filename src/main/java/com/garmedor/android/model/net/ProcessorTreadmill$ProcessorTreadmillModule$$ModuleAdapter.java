/*
 * Registers ProcessorTreadmillModule's four provider methods with the Dagger 1 graph under string
 * keys, wrapping each one in a binding class. getBindings keys each adapter by the fully qualified
 * type name that requesting bindings ask for, so these key strings must match the ones passed to
 * requestBinding exactly. The ServiceData and ProcessorHandler providers depend on the
 * GarmeDorApplication binding, which they resolve in attach and read in get. The application and
 * scheduler providers take no dependencies. Every adapter holds the same module instance, so all
 * providers share its context.
 */
package com.garmedor.android.model.net;

import com.garmedor.android.GarmeDorApplication;
import com.garmedor.android.GarmeDorScheduler;
import com.garmedor.android.model.net.ProcessorTreadmill.ProcessorTreadmillModule;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;

/**
 * A manifest of {@code com.garmedor.android.model.net.ProcessorTreadmill.ProcessorTreadmillModule}.
 */
public final class ProcessorTreadmill$ProcessorTreadmillModule$$ModuleAdapter extends ModuleAdapter<ProcessorTreadmillModule> {

	/**
	 * Only ProcessorTreadmill's members key is listed, matching the injects value on the module
	 * annotation, so this module is used to inject into that class alone.
	 */
	private static final java.lang.String[] INJECTS = new java.lang.String[]{"members/com.garmedor.android.model.net.ProcessorTreadmill",};
	private static final java.lang.Class<?>[] STATIC_INJECTIONS = new java.lang.Class<?>[]{};

	private static final java.lang.Class<?>[] INCLUDES = new java.lang.Class<?>[]{};

	public ProcessorTreadmill$ProcessorTreadmillModule$$ModuleAdapter() {
		// Declares the module complete, with no includes and no overrides, so every key its
		// bindings request must be resolvable when the graph links.
		super(ProcessorTreadmillModule.class, INJECTS, STATIC_INJECTIONS, false /*overrides*/, INCLUDES, true /*complete*/, false /*library*/);
	}

	@Override
	public void getBindings(BindingsGroup map, ProcessorTreadmillModule module) {
		// No entry is contributed for ExtrasUtil, so the ExtrasUtil key that ProcessorTreadmill
		// requests has to be resolved by the linker without this module.
		map.contributeProvidesBinding("com.garmedor.android.model.net.ServiceData", new GetServiceDataProvidesAdapter(module));
		map.contributeProvidesBinding("com.garmedor.android.GarmeDorApplication", new GetApplicationProvidesAdapter(module));
		map.contributeProvidesBinding("com.garmedor.android.model.net.ProcessorHandler", new GetHandleProvidesAdapter(module));
		map.contributeProvidesBinding("com.garmedor.android.GarmeDorScheduler", new GetSchedulerProvidesAdapter(module));
	}

	/**
	 * A {@link ProvidesBinding @Provides} method binding for {@link ProcessorTreadmillModule#getServiceData(GarmeDorApplication)}.
	 */
	public static final class GetServiceDataProvidesAdapter extends ProvidesBinding<ServiceData> {

		private final ProcessorTreadmillModule module;
		private Binding<GarmeDorApplication> application;

		public GetServiceDataProvidesAdapter(ProcessorTreadmillModule module) {
			// The false argument makes the binding unscoped, so each get calls getServiceData
			// again instead of caching the result.
			super("com.garmedor.android.model.net.ServiceData", false, "com.garmedor.android.model.net.ProcessorTreadmill.ProcessorTreadmillModule", "getServiceData");
			this.module = module;
			setLibrary(false);
		}

		@SuppressWarnings("unchecked")
		@Override
		public void attach(Linker linker) {
			// Resolves the application dependency by its key. This must happen before get runs,
			// because get dereferences the field.
			application = (Binding<GarmeDorApplication>) linker.requestBinding("com.garmedor.android.GarmeDorApplication", ProcessorTreadmillModule.class, getClass().getClassLoader());
		}

		@Override
		public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
			// The application binding goes into getBindings because its value is passed as a
			// method argument each time a ServiceData is provided.
			getBindings.add(application);
		}

		@Override
		public ServiceData get() {
			return module.getServiceData(application.get());
		}
	}

	/**
	 * A {@link ProvidesBinding @Provides} method binding for {@link ProcessorTreadmillModule#getApplication()}.
	 */
	public static final class GetApplicationProvidesAdapter extends ProvidesBinding<GarmeDorApplication> {

		private final ProcessorTreadmillModule module;

		public GetApplicationProvidesAdapter(ProcessorTreadmillModule module) {
			// Has no attach or getDependencies override because getApplication takes no arguments.
			super("com.garmedor.android.GarmeDorApplication", false, "com.garmedor.android.model.net.ProcessorTreadmill.ProcessorTreadmillModule", "getApplication");
			this.module = module;
			setLibrary(false);
		}

		@Override
		public GarmeDorApplication get() {
			return module.getApplication();
		}
	}

	/**
	 * A {@link ProvidesBinding @Provides} method binding for {@link ProcessorTreadmillModule#getHandle(GarmeDorApplication)}.
	 */
	public static final class GetHandleProvidesAdapter extends ProvidesBinding<ProcessorHandler> {

		private final ProcessorTreadmillModule module;
		private Binding<GarmeDorApplication> application;

		public GetHandleProvidesAdapter(ProcessorTreadmillModule module) {
			super("com.garmedor.android.model.net.ProcessorHandler", false, "com.garmedor.android.model.net.ProcessorTreadmill.ProcessorTreadmillModule", "getHandle");
			this.module = module;
			setLibrary(false);
		}

		@SuppressWarnings("unchecked")
		@Override
		public void attach(Linker linker) {
			application = (Binding<GarmeDorApplication>) linker.requestBinding("com.garmedor.android.GarmeDorApplication", ProcessorTreadmillModule.class, getClass().getClassLoader());
		}

		@Override
		public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
			getBindings.add(application);
		}

		@Override
		public ProcessorHandler get() {
			// Uses the same application key as the ServiceData provider, so both obtain the
			// application through the module's getApplication.
			return module.getHandle(application.get());
		}
	}

	/**
	 * A {@link ProvidesBinding @Provides} method binding for {@link ProcessorTreadmillModule#getScheduler()}.
	 */
	public static final class GetSchedulerProvidesAdapter extends ProvidesBinding<GarmeDorScheduler> {

		private final ProcessorTreadmillModule module;

		public GetSchedulerProvidesAdapter(ProcessorTreadmillModule module) {
			super("com.garmedor.android.GarmeDorScheduler", false, "com.garmedor.android.model.net.ProcessorTreadmill.ProcessorTreadmillModule", "getScheduler");
			this.module = module;
			setLibrary(false);
		}

		@Override
		public GarmeDorScheduler get() {
			// getScheduler reads the module's context, which is the ProcessorTreadmill service
			// passed in when the graph is created.
			return module.getScheduler();
		}
	}
}

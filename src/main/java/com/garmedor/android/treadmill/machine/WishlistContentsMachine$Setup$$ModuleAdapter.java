/*
 * Registers the eight provider methods of WishlistContentsMachine.Setup with Dagger's graph,
 * wrapping each in a nested ProvidesBinding that forwards to one module method. getBindings maps a
 * string key to each adapter. Each adapter with parameters requests their bindings by key in
 * attach and reports them in getDependencies, and its get calls the module method with their
 * values. Context feeds MaintenanceServices, ConnectivityManager and ContentResolver; the first
 * two feed the ConnectionManager, and ContentResolver feeds both entity resolvers. Context and
 * Retrofit are requested but contributed by no adapter here, so they must come from the graph this
 * module is added to.
 */
package com.garmedor.android.treadmill.machine;

import android.content.ContentResolver;
import android.content.Context;
import android.net.ConnectivityManager;

import com.garmedor.android.model.entity.WishlistContents;
import com.garmedor.android.model.entity.WishlistMetaData;
import com.garmedor.android.net.MaintenanceServices;
import com.garmedor.android.util.Utils;
import com.garmedor.webservices.WishlistApi;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;

import retrofit2.Retrofit;

/**
 * Contributes the bindings provided by WishlistContentsMachine.Setup.
 *
 */
public final class WishlistContentsMachine$Setup$$ModuleAdapter extends ModuleAdapter<WishlistContentsMachine.Setup>
{

	/**
	 * This is the machine's members key, the same one its inject adapter passes to Binding, which
	 * declares that this module can inject that class.
	 */
	private static final String[] INJECTS = new String[] { "members/com.garmedor.android.treadmill.machine.WishlistContentsMachine", };
	private static final Class<?>[] STATIC_INJECTIONS = new Class<?>[] {  };
	private static final Class<?>[] INCLUDES = new Class<?>[] {  };

	public WishlistContentsMachine$Setup$$ModuleAdapter() {
		// Arguments are the module class, injectable types, static injections, overrides (false),
		// includes, complete (true) and library (false).
		super(WishlistContentsMachine.Setup.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, false);
	}

	@Override
	public void getBindings(BindingsGroup map, WishlistContentsMachine.Setup module) {
		// Each key must equal the string a consumer passes to requestBinding; otherwise that
		// request will not find this adapter.
		map.contributeProvidesBinding("com.garmedor.android.net.MaintenanceServices", new MaintenanceServicesProvidesAdapter(module));
		map.contributeProvidesBinding("android.net.ConnectivityManager", new ConnectivityManagerProvidesAdapter(module));
		map.contributeProvidesBinding("com.garmedor.android.util.Utils$ConnectionManager", new ConnectionManagerProvidesAdapter(module));
		// Two adapters carry the resolver method name. This one serves the ContentResolver key,
		// and ResolverProvidesAdapter2 serves the WishlistContents.Resolver key. Each calls the
		// overload of module.resolver chosen by its argument type.
		map.contributeProvidesBinding("android.content.ContentResolver", new ResolverProvidesAdapter(module));
		map.contributeProvidesBinding("com.garmedor.webservices.WishlistApi", new WishlistApiProvidesAdapter(module));
		map.contributeProvidesBinding("@javax.inject.Named(value=wishlistId)/java.lang.String", new WishlistIdProvidesAdapter(module));
		map.contributeProvidesBinding("com.garmedor.android.model.entity.WishlistContents$Resolver", new ResolverProvidesAdapter2(module));
		map.contributeProvidesBinding("com.garmedor.android.model.entity.WishlistMetaData$Resolver", new MetaDataResolveProvidesAdapter(module));
	}

	public static final class MaintenanceServicesProvidesAdapter extends ProvidesBinding<MaintenanceServices> {
		private Binding<Context> context;
		private final WishlistContentsMachine.Setup module;

		public MaintenanceServicesProvidesAdapter(WishlistContentsMachine.Setup module) {
			// The false flag marks a non-singleton, matching the absence of @Singleton on the
			// provider method, so each get calls the module again.
			super("com.garmedor.android.net.MaintenanceServices", false, "com.garmedor.android.treadmill.machine.WishlistContentsMachine.Setup", "maintenanceServices");
			this.module = module;
			setLibrary(false);
		}

		@SuppressWarnings("unchecked")
		@Override
		public void attach(Linker linker) {
			// No adapter in this module contributes Context, so the linker resolves it from the
			// graph named in addsTo.
			context = (Binding<Context>) linker.requestBinding("android.content.Context", WishlistContentsMachine.Setup.class, getClass().getClassLoader());
		}

		@Override
		public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
			getBindings.add(context);
		}

		@Override
		public MaintenanceServices get() {
			return module.maintenanceServices(context.get());
		}
	}

	public static final class ConnectivityManagerProvidesAdapter extends ProvidesBinding<ConnectivityManager> {
		private Binding<Context> context;
		private final WishlistContentsMachine.Setup module;

		public ConnectivityManagerProvidesAdapter(WishlistContentsMachine.Setup module) {
			super("android.net.ConnectivityManager", false, "com.garmedor.android.treadmill.machine.WishlistContentsMachine.Setup", "connectivityManager");
			this.module = module;
			setLibrary(false);
		}

		@SuppressWarnings("unchecked")
		@Override
		public void attach(Linker linker) {
			context = (Binding<Context>) linker.requestBinding("android.content.Context", WishlistContentsMachine.Setup.class, getClass().getClassLoader());
		}

		@Override
		public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
			getBindings.add(context);
		}

		@Override
		public ConnectivityManager get() {
			return module.connectivityManager(context.get());
		}
	}

	/**
	 * Both of its dependencies are contributed by sibling adapters in this same module rather than
	 * by the parent graph.
	 */
	public static final class ConnectionManagerProvidesAdapter extends ProvidesBinding<Utils.ConnectionManager> {
		private Binding<ConnectivityManager> connectivityManager;
		private Binding<MaintenanceServices> maintenanceServices;
		private final WishlistContentsMachine.Setup module;

		public ConnectionManagerProvidesAdapter(WishlistContentsMachine.Setup module) {
			super("com.garmedor.android.util.Utils$ConnectionManager", false, "com.garmedor.android.treadmill.machine.WishlistContentsMachine.Setup", "connectionManager");
			this.module = module;
			setLibrary(false);
		}

		@SuppressWarnings("unchecked")
		@Override
		public void attach(Linker linker) {
			connectivityManager = (Binding<ConnectivityManager>) linker.requestBinding("android.net.ConnectivityManager", WishlistContentsMachine.Setup.class, getClass().getClassLoader());
			maintenanceServices = (Binding<MaintenanceServices>) linker.requestBinding("com.garmedor.android.net.MaintenanceServices", WishlistContentsMachine.Setup.class, getClass().getClassLoader());
		}

		@Override
		public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
			getBindings.add(connectivityManager);
			getBindings.add(maintenanceServices);
		}

		@Override
		public Utils.ConnectionManager get() {
			// Neither dependency is a singleton, so each ConnectionManager is built from a freshly
			// provided ConnectivityManager and MaintenanceServices.
			return module.connectionManager(connectivityManager.get(), maintenanceServices.get());
		}
	}

	public static final class ResolverProvidesAdapter extends ProvidesBinding<ContentResolver> {
		private Binding<Context> context;
		private final WishlistContentsMachine.Setup module;

		public ResolverProvidesAdapter(WishlistContentsMachine.Setup module) {
			// The true flag marks a singleton, matching @Singleton on Setup.resolver, so one
			// ContentResolver is shared by both entity resolvers.
			super("android.content.ContentResolver", true, "com.garmedor.android.treadmill.machine.WishlistContentsMachine.Setup", "resolver");
			this.module = module;
			setLibrary(false);
		}

		@SuppressWarnings("unchecked")
		@Override
		public void attach(Linker linker) {
			context = (Binding<Context>) linker.requestBinding("android.content.Context", WishlistContentsMachine.Setup.class, getClass().getClassLoader());
		}

		@Override
		public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
			getBindings.add(context);
		}

		@Override
		public ContentResolver get() {
			return module.resolver(context.get());
		}
	}

	public static final class WishlistApiProvidesAdapter extends ProvidesBinding<WishlistApi> {
		private Binding<Retrofit> retrofit;
		private final WishlistContentsMachine.Setup module;

		public WishlistApiProvidesAdapter(WishlistContentsMachine.Setup module) {
			// A singleton like its provider method, so retrofit.create runs at most once per
			// graph.
			super("com.garmedor.webservices.WishlistApi", true, "com.garmedor.android.treadmill.machine.WishlistContentsMachine.Setup", "wishlistApi");
			this.module = module;
			setLibrary(false);
		}

		@SuppressWarnings("unchecked")
		@Override
		public void attach(Linker linker) {
			// Retrofit also comes from outside this module.
			retrofit = (Binding<Retrofit>) linker.requestBinding("retrofit2.Retrofit", WishlistContentsMachine.Setup.class, getClass().getClassLoader());
		}

		@Override
		public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
			getBindings.add(retrofit);
		}

		@Override
		public WishlistApi get() {
			return module.wishlistApi(retrofit.get());
		}
	}

	/**
	 * Has no dependencies, so it overrides neither attach nor getDependencies; the value comes
	 * straight from the Intent held by the module.
	 */
	public static final class WishlistIdProvidesAdapter extends ProvidesBinding<String> {
		private final WishlistContentsMachine.Setup module;

		public WishlistIdProvidesAdapter(WishlistContentsMachine.Setup module) {
			// Not a singleton, so every get reads the Intent extra again.
			super("@javax.inject.Named(value=wishlistId)/java.lang.String", false, "com.garmedor.android.treadmill.machine.WishlistContentsMachine.Setup", "wishlistId");
			this.module = module;
			setLibrary(false);
		}

		@Override
		public String get() {
			return module.wishlistId();
		}
	}

	public static final class ResolverProvidesAdapter2 extends ProvidesBinding<WishlistContents.Resolver> {
		private Binding<ContentResolver> resolver;
		private final WishlistContentsMachine.Setup module;

		public ResolverProvidesAdapter2(WishlistContentsMachine.Setup module) {
			// Records the method name resolver because this provider overloads the ContentResolver
			// provider's name.
			super("com.garmedor.android.model.entity.WishlistContents$Resolver", true, "com.garmedor.android.treadmill.machine.WishlistContentsMachine.Setup", "resolver");
			this.module = module;
			setLibrary(false);
		}

		@SuppressWarnings("unchecked")
		@Override
		public void attach(Linker linker) {
			resolver = (Binding<ContentResolver>) linker.requestBinding("android.content.ContentResolver", WishlistContentsMachine.Setup.class, getClass().getClassLoader());
		}

		@Override
		public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
			getBindings.add(resolver);
		}

		@Override
		public WishlistContents.Resolver get() {
			// Resolves to the module.resolver overload that takes a ContentResolver and returns a
			// WishlistContents.Resolver.
			return module.resolver(resolver.get());
		}
	}

	public static final class MetaDataResolveProvidesAdapter extends ProvidesBinding<WishlistMetaData.Resolver> {
		private Binding<ContentResolver> resolver;
		private final WishlistContentsMachine.Setup module;

		public MetaDataResolveProvidesAdapter(WishlistContentsMachine.Setup module) {
			super("com.garmedor.android.model.entity.WishlistMetaData$Resolver", true, "com.garmedor.android.treadmill.machine.WishlistContentsMachine.Setup", "metaDataResolve");
			this.module = module;
			setLibrary(false);
		}

		@SuppressWarnings("unchecked")
		@Override
		public void attach(Linker linker) {
			resolver = (Binding<ContentResolver>) linker.requestBinding("android.content.ContentResolver", WishlistContentsMachine.Setup.class, getClass().getClassLoader());
		}

		@Override
		public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
			getBindings.add(resolver);
		}

		@Override
		public WishlistMetaData.Resolver get() {
			// Receives the same singleton ContentResolver that the contents resolver receives.
			return module.metaDataResolve(resolver.get());
		}
	}
}

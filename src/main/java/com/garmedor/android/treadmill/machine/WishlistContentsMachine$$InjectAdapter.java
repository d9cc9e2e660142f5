/*
 * Builds WishlistContentsMachine instances for Dagger's object graph without reflection. The
 * linker first calls attach to look up one binding per constructor parameter by its string key.
 * getDependencies then reports those bindings so the graph can check them. Finally, get asks each
 * binding for a value and passes the five values to the constructor in parameter order. Each key
 * must match, character for character, a key that the Setup module adapter contributes.
 */
package com.garmedor.android.treadmill.machine;

import com.garmedor.android.model.entity.WishlistContents;
import com.garmedor.android.model.entity.WishlistMetaData;
import com.garmedor.android.util.Utils;
import com.garmedor.webservices.WishlistApi;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Used by Dagger's generated code to create instances of the WishlistContentsMachine class and inject
 * their dependencies.
 *
 */
public final class WishlistContentsMachine$$InjectAdapter extends Binding<WishlistContentsMachine>
{
	/**
	 * Each field holds the binding for one constructor parameter. All of them stay null until
	 * attach runs, so calling get before attach throws a NullPointerException.
	 */
	private Binding<WishlistApi> api;
	private Binding<String> wishlistId;
	private Binding<WishlistContents.Resolver> contentsResolver;
	private Binding<WishlistMetaData.Resolver> metaDataResolver;
	private Binding<com.garmedor.android.util.Utils.ConnectionManager> connectionManager;

	public WishlistContentsMachine$$InjectAdapter()
	{
		// Passes the provide key and the members key of the machine. The false flag marks the
		// binding as not a singleton, so every get builds a new machine.
		super("com.garmedor.android.treadmill.machine.WishlistContentsMachine", "members/com.garmedor.android.treadmill.machine.WishlistContentsMachine", false, WishlistContentsMachine.class);
	}

	/**
	* Used internally to link bindings/providers together at run time
	* according to their dependency graph.
	*/	
	@SuppressWarnings("unchecked")
	@Override
	public void attach(Linker linker)
	{
		api = (Binding<WishlistApi>) linker.requestBinding("com.garmedor.webservices.WishlistApi", WishlistContentsMachine.class, getClass().getClassLoader());
		// The Named qualifier is part of the key, so this resolves only the String provided under
		// the name wishlistId, never an unqualified String.
		wishlistId = (Binding<String>) linker.requestBinding("@javax.inject.Named(value=wishlistId)/java.lang.String", WishlistContentsMachine.class, getClass().getClassLoader());
		contentsResolver = (Binding<WishlistContents.Resolver>) linker.requestBinding("com.garmedor.android.model.entity.WishlistContents$Resolver", WishlistContentsMachine.class, getClass().getClassLoader());
		metaDataResolver = (Binding<WishlistMetaData.Resolver>) linker.requestBinding("com.garmedor.android.model.entity.WishlistMetaData$Resolver", WishlistContentsMachine.class, getClass().getClassLoader());
		connectionManager = (Binding<com.garmedor.android.util.Utils.ConnectionManager>) linker.requestBinding("com.garmedor.android.util.Utils$ConnectionManager", WishlistContentsMachine.class, getClass().getClassLoader());
	}

	/**
	 * Adds the bindings needed by the injected constructor.
	 */	 
	@Override
	public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings)
	{
		getBindings.add(api);
		getBindings.add(wishlistId);
		getBindings.add(contentsResolver);
		getBindings.add(metaDataResolver);
		getBindings.add(connectionManager);
	}

	@Override
	public WishlistContentsMachine get()
	{
		// Arguments follow the constructor's parameter order: API, id, contents resolver, metadata
		// resolver, connection manager.
		WishlistContentsMachine result = new WishlistContentsMachine(api.get(), wishlistId.get(), contentsResolver.get(), metaDataResolver.get(), connectionManager.get());
		return result;
	}

}

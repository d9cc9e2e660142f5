/*
 * Fills RestService's processors map and UserManager field through Dagger 1 bindings. attach
 * resolves them by string key, getDependencies reports them as members-injection dependencies, and
 * injectMembers copies their values into the fields. get constructs through the no-argument
 * constructor and then calls injectMembers.
 */
package com.garmedor.android.model.net;

import com.garmedor.android.util.UserManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Map;
import java.util.Set;

/**
 * A binding for {@code com.garmedor.android.model.net.RestService}.
 */
public final class RestService$$InjectAdapter extends Binding<RestService> {

	private Binding<Map<String,Processor>> processors;
	private Binding<UserManager> um;

	public RestService$$InjectAdapter() {
		super("com.garmedor.android.model.net.RestService", "members/com.garmedor.android.model.net.RestService", false, RestService.class);
	}

	/**
	 * {@inheritDoc}
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void attach(Linker linker) {
		// The key spells out the generic map type, with a space after the comma. A provider must
		// register under exactly this string for the link to succeed.
		processors = (Binding<Map<String,Processor>>) linker.requestBinding("java.util.Map<java.lang.String, com.garmedor.android.model.net.Processor>", RestService.class, getClass().getClassLoader());
		um = (Binding<UserManager>) linker.requestBinding("com.garmedor.android.util.UserManager", RestService.class, getClass().getClassLoader());
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
		injectMembersBindings.add(processors);
		injectMembersBindings.add(um);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public RestService get() {
		RestService result = new RestService();
		injectMembers(result);
		return result;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void injectMembers(RestService object) {
		object.processors = processors.get();
		object.um = um.get();
	}

}

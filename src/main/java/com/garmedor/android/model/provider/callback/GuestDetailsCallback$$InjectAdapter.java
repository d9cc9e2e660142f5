/*
 * Lets the Dagger graph create GuestDetailsCallback. attach resolves a Context binding and an Otto
 * Bus binding, getDependencies hands both to the linker as constructor dependencies, and get
 * passes their values to the package-private injected constructor.
 */
package com.garmedor.android.model.provider.callback;

import android.content.Context;

import com.squareup.otto.Bus;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class GuestDetailsCallback$$InjectAdapter extends Binding<GuestDetailsCallback> {
	private Binding<Context> pContext;
	private Binding<Bus> pEventBus;

	public GuestDetailsCallback$$InjectAdapter() {
		// The false argument turns off caching, so each get call builds a separate callback.
		super("com.garmedor.android.model.provider.callback.GuestDetailsCallback", "members/com.garmedor.android.model.provider.callback.GuestDetailsCallback", false, GuestDetailsCallback.class);
	}

	@Override
	public void attach(Linker linker) {
		pContext = (Binding<Context>) linker.requestBinding("android.content.Context", GuestDetailsCallback.class, getClass().getClassLoader());
		pEventBus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", GuestDetailsCallback.class, getClass().getClassLoader());
	}

	@Override
	public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
		getBindings.add(pContext);
		getBindings.add(pEventBus);
	}

	@Override
	public GuestDetailsCallback get() {
		// Context comes first and the bus second, as the constructor declares them.
		GuestDetailsCallback result = new GuestDetailsCallback(pContext.get(), pEventBus.get());
		return result;
	}

}

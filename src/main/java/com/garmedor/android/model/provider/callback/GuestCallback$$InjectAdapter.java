/*
 * Builds GuestCallback for the Dagger graph by constructor injection from an Android Context and
 * an Otto Bus. Because the binding is not a singleton, each get creates a new callback.
 */
package com.garmedor.android.model.provider.callback;

import android.content.Context;

import com.squareup.otto.Bus;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class GuestCallback$$InjectAdapter extends Binding<GuestCallback> {
	/**
	 * Each field holds the resolved binding, not the value; get asks it for the value only at
	 * construction time.
	 */
	private Binding<Context> pContext;
	private Binding<Bus> pEventBus;

	public GuestCallback$$InjectAdapter() {
		super("com.garmedor.android.model.provider.callback.GuestCallback", "members/com.garmedor.android.model.provider.callback.GuestCallback", false, GuestCallback.class);
	}

	@Override
	public void attach(Linker linker) {
		pContext = (Binding<Context>) linker.requestBinding("android.content.Context", GuestCallback.class, getClass().getClassLoader());
		pEventBus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", GuestCallback.class, getClass().getClassLoader());
	}

	@Override
	public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
		getBindings.add(pContext);
		getBindings.add(pEventBus);
	}

	@Override
	public GuestCallback get() {
		// Context goes first and the bus second, as GuestCallback's constructor declares them.
		GuestCallback result = new GuestCallback(pContext.get(), pEventBus.get());
		return result;
	}

}

/*
 * Dagger adapter that builds GuestSetShippingCallback through its constructor, using a Context and
 * an event Bus. attach resolves both bindings through the Linker, getDependencies reports them,
 * and get calls them, so attach must run before get or the fields are still null.
 */
package com.garmedor.android.model.provider.callback;

import android.content.Context;

import com.squareup.otto.Bus;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class GuestSetShippingCallback$$InjectAdapter extends Binding<GuestSetShippingCallback> {
	private Binding<Context> pContent;
	private Binding<Bus> pEventBus;

	public GuestSetShippingCallback$$InjectAdapter() {
		// Passes the provide key, the members key, a false singleton flag and the class that
		// requires the bindings.
		super("com.garmedor.android.model.provider.callback.GuestSetShippingCallback", "members/com.garmedor.android.model.provider.callback.GuestSetShippingCallback", false, GuestSetShippingCallback.class);
	}

	@Override
	public void attach(Linker linker) {
		pContent = (Binding<Context>) linker.requestBinding("android.content.Context", GuestSetShippingCallback.class, getClass().getClassLoader());
		pEventBus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", GuestSetShippingCallback.class, getClass().getClassLoader());
	}

	@Override
	public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
		getBindings.add(pContent);
		getBindings.add(pEventBus);
	}

	@Override
	public GuestSetShippingCallback get() {
		// Builds a fresh callback on each call from the two resolved bindings.
		GuestSetShippingCallback result = new GuestSetShippingCallback(pContent.get(), pEventBus.get());
		return result;
	}

}

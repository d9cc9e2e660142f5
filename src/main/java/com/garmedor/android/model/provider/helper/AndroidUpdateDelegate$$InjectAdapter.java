/*
 * Dagger binding that builds AndroidUpdateDelegate from five dependencies: a Context, a
 * ContentResolver, a GuestPriceUpdate, an event Bus and a Provider of IOSplitAsync. attach looks
 * each one up by key, and getDependencies exposes them for linking and validation. get, which
 * needs attach to have run first, calls the constructor with their instances.
 */
package com.garmedor.android.model.provider.helper;

import android.content.ContentResolver;
import android.content.Context;

import com.garmedor.android.model.provider.GuestPriceUpdate;
import com.squareup.otto.Bus;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class AndroidUpdateDelegate$$InjectAdapter extends Binding<AndroidUpdateDelegate>
{
	private Binding<Context> pContext;
	private Binding<ContentResolver> pResolver;
	private Binding<GuestPriceUpdate> pPriceUpdate;
	private Binding<Bus> pEventBus;
	private Binding<Provider<IOSplitAsync>> pSplit;
	
	public AndroidUpdateDelegate$$InjectAdapter()
	{
		// Not a singleton, so each get creates a new AndroidUpdateDelegate.
		super(
				"com.garmedor.android.model.provider.helper.AndroidUpdateDelegate", 
				"members/com.garmedor.android.model.provider.helper.AndroidUpdateDelegate", 
				false, 
				AndroidUpdateDelegate.class
			);
	}
	
	@Override
	public void attach(Linker linker)
	{
		pContext = (Binding<Context>) linker.requestBinding(
				"android.content.Context",
				AndroidUpdateDelegate.class,
				this.getClass().getClassLoader()
			);
		pResolver = (Binding<ContentResolver>) linker.requestBinding(
				"android.content.ContentResolver", 
				AndroidUpdateDelegate.class,
				this.getClass().getClassLoader()
			);
		pPriceUpdate = (Binding<GuestPriceUpdate>) linker.requestBinding(
				"com.garmedor.android.model.provider.GuestPriceUpdate", 
				AndroidUpdateDelegate.class, 
				this.getClass().getClassLoader()
			);
		pEventBus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus",
				AndroidUpdateDelegate.class, this.getClass().getClassLoader()
				);
		// The key asks for a Provider rather than an IOSplitAsync itself, so the delegate receives
		// something it can call later for an instance each time, not one fixed instance.
		pSplit = (Binding<Provider<IOSplitAsync>>) linker.requestBinding(
				"javax.inject.Provider<com.garmedor.android.model.provider.helper.IOSplitAsync>", 
				AndroidUpdateDelegate.class, this.getClass().getClassLoader()
			);
	}
	
	@Override
	public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings)
	{
		getBindings.add(pContext);
		getBindings.add(pResolver);
		getBindings.add(pPriceUpdate);
		getBindings.add(pEventBus);
		getBindings.add(pSplit);
	}
	
	@Override
	public AndroidUpdateDelegate get()
	{
		// Argument order must match the constructor: context, resolver, price update, bus,
		// provider.
		AndroidUpdateDelegate result = new AndroidUpdateDelegate(pContext.get(), pResolver.get(), 
				pPriceUpdate.get(), pEventBus.get(), pSplit.get());
		return result;
	}
}

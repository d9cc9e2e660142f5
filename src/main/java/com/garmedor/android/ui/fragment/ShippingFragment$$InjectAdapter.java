/*
 * Dagger binding that creates and fills a ShippingFragment. attach looks up the ShippingPresenter
 * and Bus bindings by their string keys. getDependencies reports both as members-injection
 * dependencies. injectMembers copies their current values into the fragment's fields. attach must
 * run before get or injectMembers, because both binding fields stay null until it does.
 */
package com.garmedor.android.ui.fragment;

import com.garmedor.android.logic.ShippingPresenter;
import com.squareup.otto.Bus;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class ShippingFragment$$InjectAdapter extends Binding<ShippingFragment>
{
	private Binding<ShippingPresenter> mPresenter;
	private Binding<Bus> mEventBus;
	
	public ShippingFragment$$InjectAdapter()
	{
		super("com.garmedor.android.ui.fragment.ShippingFragment", "members/com.garmedor.android.ui.fragment.ShippingFragment", false, ShippingFragment.class);
	}
	
	@Override
	public void attach(Linker linker)
	{
		mPresenter = (Binding<ShippingPresenter>) linker.requestBinding("com.garmedor.android.logic.ShippingPresenter", ShippingFragment.class, getClass().getClassLoader());
		mEventBus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", ShippingFragment.class, getClass().getClassLoader());
	}
	
	@Override
	public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings)
	{
		injectMembersBindings.add(mPresenter);
		injectMembersBindings.add(mEventBus);
	}

	
	@Override
	public ShippingFragment get()
	{
		ShippingFragment result = new ShippingFragment();
		// get uses the no-argument constructor and then injects, so a fragment built this way
		// already has its presenter and bus set.
		injectMembers(result);
		return result;
	}

	
	@Override
	public void injectMembers(ShippingFragment object)
	{
		object.mPresenter = mPresenter.get();
		object.mEventBus = mEventBus.get();
	}
}

/*
 * Performs field injection for HostPaymentFragment. attach looks up bindings for the presenter and
 * the Otto Bus by class name, and getDependencies reports both as members-injection dependencies.
 * injectMembers then fills the two fields from those bindings. get() builds a fragment with its
 * no-argument constructor and injects it at once. attach must run before injectMembers, or the
 * bindings are still null.
 */
package com.garmedor.android.ui.fragment;

import com.garmedor.android.logic.HostCartSummaryPresenter;
import com.squareup.otto.Bus;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding from Dagger to the com.garmedor.android.ui.fragment.HostPaymentFragment
 * class. This class knows how to inject the (field-level) dependencies of
 * HostPaymentFragment.
 */
public final class HostPaymentFragment$$InjectAdapter extends
		Binding<HostPaymentFragment>
{

	private Binding<HostCartSummaryPresenter> mPresenter;
	private Binding<Bus> mEventBus;

	public HostPaymentFragment$$InjectAdapter()
	{
		super(
				"com.garmedor.android.ui.fragment.HostPaymentFragment",
				"members/com.garmedor.android.ui.fragment.HostPaymentFragment",
				false, HostPaymentFragment.class);
	}

	@Override
	@SuppressWarnings("unchecked")
	public void attach(Linker linker)
	{
		// bind the fields
		mPresenter = (Binding<HostCartSummaryPresenter>) linker.requestBinding(
				"com.garmedor.android.logic.HostCartSummaryPresenter",
				HostPaymentFragment.class, getClass().getClassLoader());
	
		mEventBus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus",
				HostPaymentFragment.class, getClass().getClassLoader());
	}

	@Override
	public void getDependencies(Set<Binding<?>> getBindings,
			Set<Binding<?>> injectMembersBindings)
	{
		// add the fields to the bindings
		injectMembersBindings.add(mPresenter);
		injectMembersBindings.add(mEventBus);
	}

	@Override
	public HostPaymentFragment get()
	{
		HostPaymentFragment result = new HostPaymentFragment();
		injectMembers(result);
		return result;
	}

	@Override
	public void injectMembers(HostPaymentFragment object)
	{
		// inject the fields
		object.mPresenter = mPresenter.get();
		// The fields are protected, so this same-package adapter can assign them directly; each
		// value comes from its binding's get().
		object.mEventBus = mEventBus.get();
	}
}

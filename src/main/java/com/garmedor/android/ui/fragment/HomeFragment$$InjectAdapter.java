package com.garmedor.android.ui.fragment;

import com.garmedor.android.logic.HomePresenter;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding from Dagger to the com.garmedor.android.ui.fragment.HomeFragment
 * class. This class knows how to inject the (field-level) dependencies of
 * HomeFragment.
 */
public final class HomeFragment$$InjectAdapter extends Binding<HomeFragment>
{

	/**
	 * Resolved in attach(). It stays null until the linker has run.
	 */
	private Binding<HomePresenter> mPresenter;

	public HomeFragment$$InjectAdapter()
	{
		super("com.garmedor.android.ui.fragment.HomeFragment",
				"members/com.garmedor.android.ui.fragment.HomeFragment",
				false, HomeFragment.class);
	}

	@Override
	@SuppressWarnings("unchecked")
	public void attach(Linker linker)
	{
		// bind the field
		mPresenter = (Binding<HomePresenter>) linker.requestBinding(
				"com.garmedor.android.logic.HomePresenter",
				HomeFragment.class, getClass().getClassLoader());
	}

	/**
	 * The presenter is needed only for member injection; the no-arg constructor needs nothing.
	 */
	@Override
	public void getDependencies(Set<Binding<?>> getBindings,
			Set<Binding<?>> injectMembersBindings)
	{
		// add the field to the bindings
		injectMembersBindings.add(mPresenter);
	}

	@Override
	public HomeFragment get()
	{
		HomeFragment result = new HomeFragment();
		// Fragments created through get() come back with the presenter already set.
		injectMembers(result);
		return result;
	}

	@Override
	public void injectMembers(HomeFragment object)
	{
		// inject the field
		object.mPresenter = mPresenter.get();
	}
}

package com.garmedor.android.ui.fragment;

import com.garmedor.android.logic.GuestCarouselPresenter;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding from Dagger to the com.garmedor.android.ui.fragment.UpdatedGuestCarouselFragment
 * class. This class knows how to inject the (field-level) dependencies of
 * UpdatedGuestCarouselFragment.
 */
public final class UpdatedGuestCarouselFragment$$InjectAdapter extends
		Binding<UpdatedGuestCarouselFragment>
{
	private Binding<GuestCarouselPresenter> mPresenter;

	public UpdatedGuestCarouselFragment$$InjectAdapter()
	{
		super(
				"com.garmedor.android.ui.fragment.UpdatedGuestCarouselFragment",
				"members/com.garmedor.android.ui.fragment.UpdatedGuestCarouselFragment",
				false, UpdatedGuestCarouselFragment.class);
	}

	@Override
	@SuppressWarnings("unchecked")
	public void attach(Linker linker)
	{
		// bind the fields
		mPresenter = (Binding<GuestCarouselPresenter>) linker.requestBinding(
				"com.garmedor.android.logic.GuestCarouselPresenter",
				UpdatedGuestCarouselFragment.class, getClass().getClassLoader());
	}

	@Override
	public void getDependencies(Set<Binding<?>> getBindings,
			Set<Binding<?>> injectMembersBindings)
	{
		// add the fields to the bindings
		injectMembersBindings.add(mPresenter);
	}

	@Override
	public UpdatedGuestCarouselFragment get()
	{
		UpdatedGuestCarouselFragment result = new UpdatedGuestCarouselFragment();
		injectMembers(result);
		return result;
	}

	@Override
	public void injectMembers(UpdatedGuestCarouselFragment object)
	{
		// inject the fields
		object.mPresenter = mPresenter.get();
	}
}

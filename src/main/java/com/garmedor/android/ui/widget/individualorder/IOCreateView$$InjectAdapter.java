/*
 * Dagger members binding that fills IOCreateView's presenter field: attach resolves the
 * dependency, getDependencies reports it, and injectMembers copies its instance into a view.
 */
package com.garmedor.android.ui.widget.individualorder;

import com.garmedor.android.logic.CreateIndividualOrderPresenter;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding for {@link com.garmedor.android.ui.widget.individualorder.IOCreateView}'s members.
 */
public final class IOCreateView$$InjectAdapter extends Binding<IOCreateView> {
	private Binding<CreateIndividualOrderPresenter> mPresenter;

	public IOCreateView$$InjectAdapter() {
		super( null, "members/com.garmedor.android.ui.widget.individualorder.IOCreateView", false,
				IOCreateView.class );
	}

	@Override public void attach( Linker linker ) {
		// Looks the presenter up under the key carrying the @Named("Main") qualifier, matching the
		// field's annotations.
		mPresenter = ( Binding<CreateIndividualOrderPresenter> )linker.requestBinding( "@javax.inject.Named(value=Main)/com.garmedor.android.logic.CreateIndividualOrderPresenter", IOCreateView.class, getClass().getClassLoader() );
	}

	@Override public void getDependencies( Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings ) {
		injectMembersBindings.add( mPresenter );
	}

	@Override public void injectMembers( IOCreateView object ) {
		// Requires attach to have run first, or mPresenter is still null here.
		object.mPresenter = mPresenter.get();
	}
}

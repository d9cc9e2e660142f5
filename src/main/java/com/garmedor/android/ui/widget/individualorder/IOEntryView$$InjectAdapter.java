/*
 * Injects the Main-named CreateIOFirstNamePresenter into an IOEntryView's public field. attach
 * resolves the presenter's binding, getDependencies reports it, and injectMembers copies its value
 * into the view.
 */
package com.garmedor.android.ui.widget.individualorder;

import com.garmedor.android.logic.CreateIOFirstNamePresenter;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding for {@link com.garmedor.android.ui.widget.individualorder.IOEntryView}'s members.
 */
public final class IOEntryView$$InjectAdapter extends Binding<IOEntryView> {
	private Binding<CreateIOFirstNamePresenter> mPresenter;

	public IOEntryView$$InjectAdapter() {
		// Members only: the view is inflated, never constructed by the graph.
		super( null, "members/com.garmedor.android.ui.widget.individualorder.IOEntryView", false,
				IOEntryView.class );
	}

	@Override public void attach( Linker linker ) {
		// The key carries the Named("Main") qualifier, so it must match the field's @Named
		// annotation exactly, or another presenter binding would be asked for.
		mPresenter = ( Binding<CreateIOFirstNamePresenter> )linker.requestBinding( "@javax.inject.Named(value=Main)/com.garmedor.android.logic.CreateIOFirstNamePresenter", IOEntryView.class, getClass().getClassLoader() );
	}

	@Override public void getDependencies( Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings ) {
		// Listed among the member bindings, not the get bindings, because the presenter goes into
		// a field rather than a constructor argument.
		injectMembersBindings.add( mPresenter );
	}

	@Override public void injectMembers( IOEntryView object ) {
		// Asks the binding on every injection; whether a new presenter results depends on that
		// binding.
		object.mPresenter = mPresenter.get();
	}
}

/*
 * Dagger binding that builds DataSaveImpl by constructor injection. attach asks the linker for the
 * ContentResolver binding, getDependencies reports it, and get passes its value to the
 * constructor, so attach must run before get.
 */
package com.garmedor.android.model.webbinder;

import android.content.ContentResolver;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Dagger-ready injector for {@link com.garmedor.android.model.webbinder.DataSaveImpl}
 */
public final class DataSaveImpl$$InjectAdapter extends Binding<DataSaveImpl> {
	private Binding<ContentResolver> pResolver;

	public DataSaveImpl$$InjectAdapter() {
		super(
				"com.garmedor.android.model.webbinder.DataSaveImpl",
				"members/com.garmedor.android.model.webbinder.DataSaveImpl",
				false, DataSaveImpl.class);
	}

	@Override
	public void attach(Linker linker) {
		// The key string must match the resolver's provider key exactly, and the unchecked cast
		// relies on that binding yielding a ContentResolver.
		this.pResolver = (Binding<ContentResolver>) linker.requestBinding(
				"android.content.ContentResolver", DataSaveImpl.class,
				getClass().getClassLoader());
	}

	@Override
	public void getDependencies(Set<Binding<?>> getBindings,
			Set<Binding<?>> injectMembersBindings) {
		getBindings.add(this.pResolver);
	}

	@Override
	public DataSaveImpl get() {
		final DataSaveImpl result = new DataSaveImpl(this.pResolver.get());
		return result;
	}
}

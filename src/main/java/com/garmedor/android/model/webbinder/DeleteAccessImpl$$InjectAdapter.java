/*
 * Dagger binding that builds DeleteAccessImpl by constructor injection from a ContentResolver and
 * a Long. Both are requested in attach and reported as dependencies, so attach must run before
 * get, and every get call constructs a new instance.
 */
package com.garmedor.android.model.webbinder;

import android.content.ContentResolver;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Dagger-ready injector for {@link com.garmedor.android.model.webbinder.DeleteAccessImpl}
 */
public final class DeleteAccessImpl$$InjectAdapter extends Binding<DeleteAccessImpl> {
	private Binding<ContentResolver> pResolver;
	private Binding<Long> pShowId;

	public DeleteAccessImpl$$InjectAdapter() {
		super(
				"com.garmedor.android.model.webbinder.DeleteAccessImpl",
				"members/com.garmedor.android.model.webbinder.DeleteAccessImpl",
				false, DeleteAccessImpl.class);
	}

	@Override
	public void attach(Linker linker) {
		this.pResolver = (Binding<ContentResolver>) linker.requestBinding(
				"android.content.ContentResolver", DeleteAccessImpl.class,
				getClass().getClassLoader());
		// The show id comes from whatever binding the graph has under the bare java.lang.Long key,
		// with no qualifier.
		this.pShowId = (Binding<Long>) linker.requestBinding("java.lang.Long",
				DeleteAccessImpl.class, getClass().getClassLoader());
	}

	@Override
	public void getDependencies(Set<Binding<?>> getBindings,
			Set<Binding<?>> injectMembersBindings) {
		getBindings.add(this.pResolver);
		getBindings.add(this.pShowId);
	}

	@Override
	public DeleteAccessImpl get() {
		// pShowId.get() is unboxed into the long parameter, so a null Long would throw
		// NullPointerException here.
		final DeleteAccessImpl result = new DeleteAccessImpl(this.pResolver.get(), this.pShowId.get());
		return result;
	}
}

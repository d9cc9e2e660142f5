/*
 * Dagger binding that builds DataChangedAccessImpl instances. attach() resolves the
 * ContentResolver binding through the Linker and getDependencies() reports it, so attach() must
 * run before get(). get() then passes the resolved ContentResolver to the constructor.
 */
package com.garmedor.android.model.webbinder;

import android.content.ContentResolver;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code dagger.internal.Binding} implementation.
 */
public final class DataChangedAccessImpl$$InjectAdapter extends Binding<DataChangedAccessImpl>
	{
	private Binding<ContentResolver> pResolver;

	public DataChangedAccessImpl$$InjectAdapter()
		{
		// The false third argument marks the binding as not a singleton, so every get() call
		// builds a fresh instance.
		super( "com.garmedor.android.model.webbinder.DataChangedAccessImpl",
						"members/com.garmedor.android.model.webbinder.DataChangedAccessImpl", false,
						DataChangedAccessImpl.class );
		}

	@SuppressWarnings( "unchecked" )
	@Override
	public void attach( Linker linker )
		{
		pResolver = (Binding<ContentResolver>) linker.requestBinding( "android.content.ContentResolver", DataChangedAccessImpl.class,
						getClass().getClassLoader() );
		}

	@Override
	public void getDependencies( Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings )
		{
		getBindings.add( pResolver );
		}

	@Override
	public DataChangedAccessImpl get()
		{
		// pResolver is only set by attach(), so calling get() before linking fails here.
		DataChangedAccessImpl result = new DataChangedAccessImpl( pResolver.get() );
		return result;
		}

	}

package com.garmedor.android.model.entity;

import com.garmedor.android.model.sqlite.EntityDescriptor;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binding<Contact>} implementation which creates
 * {@link Contact} instances and injects the members
 * of its {@link EntityDescriptor} supertype.
 */
public final class Contact$$InjectAdapter extends Binding<Contact> {

	private Binding<EntityDescriptor> supertype;
	
	public Contact$$InjectAdapter() {
		// Registers this binding under both the provider key and the "members/" key for Contact,
		// marked not a singleton.
		super(Contact.class.getName(), "members/" + Contact.class.getName(), false, Contact.class);
	}
	
	/* (non-Javadoc)
	 * @see dagger.internal.Binding#attach(dagger.internal.Linker)
	 */
	@Override
	public void attach(Linker linker) {
		// Looks up the members binding of EntityDescriptor. supertype stays null until this runs,
		// so get and injectMembers need attach first.
		supertype = (Binding<EntityDescriptor>) linker.requestBinding("members/" + EntityDescriptor.class.getName(), Contact.class, getClass().getClassLoader(), false, true);
	}

	/* (non-Javadoc)
	 * @see dagger.internal.Binding#getDependencies(java.util.Set, java.util.Set)
	 */
	@Override
	public void getDependencies(
			Set<Binding<?>> getBindings,
			Set<Binding<?>> injectMembersBindings) {
		
		// Reported as a members-injection dependency so the linker resolves it along with this
		// binding.
		injectMembersBindings.add(supertype);
	}

	/* (non-Javadoc)
	 * @see javax.inject.Provider#get()
	 */
	@Override
	public Contact get() {
		// Built with the @Inject constructor, then the superclass fields are filled before the
		// instance is returned.
		Contact result = new Contact();
		injectMembers(result);
		return result;
	}

	/* (non-Javadoc)
	 * @see dagger.MembersInjector#injectMembers(java.lang.Object)
	 */
	@Override
	public void injectMembers(Contact object) {
		supertype.injectMembers(object);
	}

}

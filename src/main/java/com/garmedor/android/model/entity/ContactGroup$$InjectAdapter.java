package com.garmedor.android.model.entity;

import com.garmedor.android.model.sqlite.EntityDescriptor;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binding<ContactGroup>} implementation which creates
 * {@link ContactGroup} instances and injects the members
 * of its {@link EntityDescriptor} supertype.
 */
public final class ContactGroup$$InjectAdapter extends Binding<ContactGroup> {

	private Binding<EntityDescriptor> supertype;

	/**
	 * Registers this binding under both the provider key and the "members/" key for ContactGroup,
	 * marked not a singleton.
	 */
	public ContactGroup$$InjectAdapter() {
		super(ContactGroup.class.getName(), "members/" + ContactGroup.class.getName(), false, ContactGroup.class);
	}
	
	/* (non-Javadoc)
	 * @see dagger.internal.Binding#attach(dagger.internal.Linker)
	 */
	@Override
	public void attach(Linker linker) {
		// Looks up the members binding of EntityDescriptor. supertype stays null until attach
		// runs, so get and injectMembers depend on it.
		supertype = (Binding<EntityDescriptor>) linker.requestBinding("members/" + EntityDescriptor.class.getName(), ContactGroup.class, getClass().getClassLoader(), false, true);
	}

	/* (non-Javadoc)
	 * @see dagger.internal.Binding#getDependencies(java.util.Set, java.util.Set)
	 */
	@Override
	public void getDependencies(
			Set<Binding<?>> getBindings,
			Set<Binding<?>> injectMembersBindings) {
		
		// Declared as a members-injection dependency so the linker resolves it before use.
		injectMembersBindings.add(supertype);
	}

	/* (non-Javadoc)
	 * @see javax.inject.Provider#get()
	 */
	@Override
	public ContactGroup get() {
		// Built with the @Inject constructor, then superclass members are injected before it is
		// returned.
		ContactGroup result = new ContactGroup();
		injectMembers(result);
		return result;
	}

	/* (non-Javadoc)
	 * @see dagger.MembersInjector#injectMembers(java.lang.Object)
	 */
	@Override
	public void injectMembers(ContactGroup object) {		
		supertype.injectMembers(object);
	}

}

package com.garmedor.android.ui;

import com.garmedor.android.ui.widget.DragActivity;
import com.squareup.otto.Bus;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code dagger.internal.Binding} for instances of {@link com.garmedor.android.ui.UpdatedShippingActivity}.
 *
 * @generated
 */
public final class UpdatedShippingActivity$$InjectAdapter
	extends Binding<UpdatedShippingActivity> {

	private Binding<Bus> mEventBus;
	private Binding<DragActivity> supertype;

	public UpdatedShippingActivity$$InjectAdapter() {
		super("com.garmedor.android.ui.UpdatedShippingActivity", "members/com.garmedor.android.ui.UpdatedShippingActivity", false, UpdatedShippingActivity.class);
	}

	/**
	 * Used internally to link bindings/providers together at run time
	 * according to their dependency graph.
	 */
	@Override
	public void attach(Linker linker) {
		mEventBus = (Binding<Bus>) linker.requestBinding(
			"com.squareup.otto.Bus", UpdatedShippingActivity.class,
			getClass().getClassLoader());
		supertype = (Binding<DragActivity>) linker.requestBinding(
			"members/com.garmedor.android.ui.widget.DragActivity",
			UpdatedShippingActivity.class,
			getClass().getClassLoader(),
			false, true);
	}

	/**
	 * Returns the set of all bindings required transitively by this binding.
	 * Adds all requirements to the necessary parameter.
	 */
	@Override
	public void getDependencies(
		Set<Binding<?>> getBindings,
		Set<Binding<?>> injectMembersBindings) {
		injectMembersBindings.add(mEventBus);
		injectMembersBindings.add(supertype);
	}

	/**
	 * Returns a new instance with its {@code @Inject} annotated fields injected.
	 */
	@Override
	public UpdatedShippingActivity get() {
		UpdatedShippingActivity result =
			new UpdatedShippingActivity();
		injectMembers(result);
		return result;
	}

	/**
	 * Injects any {@code @Inject} annotated fields in the given instance,
	 * satisfying their dependencies.
	 */
	@Override
	public void injectMembers(UpdatedShippingActivity object) {
		object.mEventBus = mEventBus.get();
		supertype.injectMembers(object);
	}

}

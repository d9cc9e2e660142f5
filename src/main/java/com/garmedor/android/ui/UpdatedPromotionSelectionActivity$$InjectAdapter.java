package com.garmedor.android.ui;

import com.squareup.otto.Bus;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code dagger.internal.Binding} for instances of {@link com.garmedor.android.ui.UpdatedPromotionSelectionActivity}.
 *
 * @generated
 */
public final class UpdatedPromotionSelectionActivity$$InjectAdapter
	extends Binding<UpdatedPromotionSelectionActivity> {

	private Binding<Bus> mEventBus;

	public UpdatedPromotionSelectionActivity$$InjectAdapter() {
		super("com.garmedor.android.ui.UpdatedPromotionSelectionActivity", "members/com.garmedor.android.ui.UpdatedPromotionSelectionActivity", false, UpdatedPromotionSelectionActivity.class);
	}

	/**
	 * Used internally to link bindings/providers together at run time
	 * according to their dependency graph.
	 */
	@Override
	public void attach(Linker linker) {
		mEventBus = (Binding<Bus>) linker.requestBinding(
			"com.squareup.otto.Bus", UpdatedPromotionSelectionActivity.class,
			getClass().getClassLoader());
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
	}

	/**
	 * Returns a new instance with its {@code @Inject} annotated fields injected.
	 */
	@Override
	public UpdatedPromotionSelectionActivity get() {
		UpdatedPromotionSelectionActivity result =
			new UpdatedPromotionSelectionActivity();
		injectMembers(result);
		return result;
	}

	/**
	 * Injects any {@code @Inject} annotated fields in the given instance,
	 * satisfying their dependencies.
	 */
	@Override
	public void injectMembers(UpdatedPromotionSelectionActivity object) {
		object.mEventBus = mEventBus.get();
	}

}

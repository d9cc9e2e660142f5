/*
 * Lets the Dagger 1 object graph create and fill a GarmeDorProvider. attach looks up one binding
 * per injected field, getDependencies reports those bindings to the graph, and get or
 * injectMembers copies each binding's current value into the provider's matching field. attach has
 * to run before injectMembers, because the binding fields stay null until then.
 */
package com.garmedor.android.model;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding representing a constructor injection and a provider.
 * This binding requests its dependencies and provides an exported
 * injection.
 */
public final class GarmeDorProvider$$InjectAdapter extends Binding<GarmeDorProvider>
    {
      private Binding<ShortcutProvider> mShortcut;
      private Binding<ModelDescriptor> model;
      private Binding<ServiceDelegate> serviceDelegate;

      public GarmeDorProvider$$InjectAdapter() {
        // The two key strings must match the keys the linker uses for this type. Passing false
        // marks the binding as not a singleton, which fits get below building a new provider on
        // every call.
        super("com.garmedor.android.model.GarmeDorProvider", "members/com.garmedor.android.model.GarmeDorProvider", false, GarmeDorProvider.class);
      }

      @SuppressWarnings("unchecked")
      @Override
      public void attach(Linker linker) {
          // Each lookup is keyed by the fully qualified type name and names GarmeDorProvider as
          // the type that requires it.
          model = (Binding<ModelDescriptor>) linker.requestBinding("com.garmedor.android.model.ModelDescriptor", GarmeDorProvider.class, getClass().getClassLoader());
      serviceDelegate = (Binding<ServiceDelegate>) linker.requestBinding("com.garmedor.android.model.ServiceDelegate", GarmeDorProvider.class, getClass().getClassLoader());
      mShortcut = (Binding<ShortcutProvider>) linker.requestBinding("com.garmedor.android.model.ShortcutProvider", GarmeDorProvider.class, getClass().getClassLoader());
          }

      @Override
      public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
          // All three go into the members set rather than the get set, because they are filled as
          // fields after construction and are not constructor arguments.
          injectMembersBindings.add(model);
      injectMembersBindings.add(serviceDelegate);
      injectMembersBindings.add(mShortcut);
      }

      @Override
      public GarmeDorProvider get() {
        // Uses the no-argument constructor and then fills the fields, so injection order is
        // construct first, then inject members.
        GarmeDorProvider result = new GarmeDorProvider();
        injectMembers(result);
        return result;
      }

      @Override
      public void injectMembers(GarmeDorProvider object) {
          // Writes the fields directly, so they must stay non-private in GarmeDorProvider,
          // which shares this package.
          object.model = model.get();
      object.serviceDelegate = serviceDelegate.get();
      object.mShortcut = mShortcut.get();
      }
    }
